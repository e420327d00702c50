/*
 * Stores and reads saved recipients with accounts at the same institution through Room. insert
 * binds each entity field to its column, and getAll rebuilds the entities in id order. deleteAll
 * empties the table through one shared DELETE statement. Each write runs in its own transaction.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity;

/**
 * Room-backed access to the `favourite_account_super` table. Every column but id is NOT NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FavouriteSuperDaoImpl implements FavouriteSuperDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfFavouriteAccountSuperEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavouriteSuperDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE overwrites the row with the same id; a null id is bound as NULL.
    this.__insertionAdapterOfFavouriteAccountSuperEntity = new EntityInsertionAdapter<FavouriteAccountSuperEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favourite_account_super`(`id`,`Tipo`,`DadosContaCorrenteCredito`,`Descricao`,`Valor`,`Pin`,`Favorito`,`Contato`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteAccountSuperEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The int type is widened to a long for binding; nullable strings below are bound as NULL
        // when absent.
        stmt.bindLong(2, value.getType());
        if (value.getCurrentData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentData());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // The value keeps its double precision, so 99.9 is stored and read back as a double.
        stmt.bindDouble(5, value.getValue());
        if (value.getPin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPin());
        }
        final int _tmp_7;
        // The favourite flag is stored as 1 for true and 0 for false, since SQLite has no boolean
        // type.
        _tmp_7 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        if (value.getContact() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContact());
        }
      }
    };
    // One compiled DELETE is shared across deleteAll calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourite_account_super";
        return _query;
      }
    };
  }

  @Override
  public List<FavouriteAccountSuperEntity> getAll() {
    final String _sql = "SELECT * FROM favourite_account_super ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Columns are found by name, so their order in SELECT * does not matter; a missing column
      // throws before any row is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Tipo");
      final int _cursorIndexOfCurrentData = _cursor.getColumnIndexOrThrow("DadosContaCorrenteCredito");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Descricao");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("Valor");
      final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("Pin");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("Favorito");
      final int _cursorIndexOfContact = _cursor.getColumnIndexOrThrow("Contato");
      // Pre-sized from the row count so adding rows does not make the list grow.
      final List<FavouriteAccountSuperEntity> _result = new ArrayList<FavouriteAccountSuperEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteAccountSuperEntity _item;
        final Long _tmpId;
        // A NULL id is read as a null Long, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCurrentData;
        _tmpCurrentData = _cursor.getString(_cursorIndexOfCurrentData);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        final boolean _tmpIsFavorite;
        // Any non-zero stored value reads back as true.
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        final String _tmpContact;
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
        // Arguments follow the entity constructor's parameter order, which must be kept in step
        // with it.
        _item = new FavouriteAccountSuperEntity(_tmpId,_tmpType,_tmpCurrentData,_tmpDescription,_tmpValue,_tmpPin,_tmpIsFavorite,_tmpContact);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final FavouriteAccountSuperEntity favouriteAccountSuperEntity) {
    // The insert commits only once setTransactionSuccessful runs; an exception leaves
    // endTransaction to roll it back. The inserted row id is returned.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavouriteAccountSuperEntity.insertAndReturnId(favouriteAccountSuperEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The borrowed statement is released in finally after endTransaction, whether or not the
    // delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
