/*
 * Stores and reads saved transfer recipients at other banks through Room. insert binds each entity
 * field to its column, and getAll maps every row back into an entity in id order. deleteAll
 * empties the table with one shared DELETE statement. Both writes run in their own transaction,
 * and every read closes its cursor.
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

import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy;

/**
 * Room-backed access to the `favourite_other_banks` table. Every column but id is NOT NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FavouriteOtherBanksDaoImpl implements FavouriteOtherBanksDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfFavouriteAccoountOtherBankEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavouriteOtherBanksDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE overwrites the row with the same id; a null id is bound as NULL.
    this.__insertionAdapterOfFavouriteAccoountOtherBankEntitiy = new EntityInsertionAdapter<FavouriteAccoountOtherBankEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favourite_other_banks`(`id`,`Destinatario`,`TipoPessoa`,`Documento`,`Banco`,`Agencia`,`Conta`,`Digito`,`TipoConta`,`Valor`,`Pin`,`Favorito`,`Contato`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteAccoountOtherBankEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Nullable strings are bound as NULL when absent, while the person type, account type and
        // value are bound directly from primitives.
        if (value.getRecipient() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecipient());
        }
        stmt.bindLong(3, value.getPersonType());
        if (value.getDocument() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocument());
        }
        if (value.getBank() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBank());
        }
        if (value.getAgency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAgency());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccount());
        }
        if (value.getDigit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDigit());
        }
        // The int account type is widened to a long for binding, and the value keeps its double
        // precision, so 150.75 is stored as 150.75.
        stmt.bindLong(9, value.getAccountType());
        stmt.bindDouble(10, value.getValue());
        if (value.getPin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPin());
        }
        final int _tmp_12;
        // SQLite has no boolean type, so the favourite flag is stored as 1 for true and 0 for
        // false.
        _tmp_12 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(12, _tmp_12);
        if (value.getContact() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContact());
        }
      }
    };
    // One compiled DELETE is shared by all deleteAll calls instead of being rebuilt each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourite_other_banks";
        return _query;
      }
    };
  }

  @Override
  public List<FavouriteAccoountOtherBankEntitiy> getAll() {
    final String _sql = "SELECT * FROM favourite_other_banks ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Columns are looked up by name, so the order SELECT * returns them in does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecipient = _cursor.getColumnIndexOrThrow("Destinatario");
      final int _cursorIndexOfPersonType = _cursor.getColumnIndexOrThrow("TipoPessoa");
      final int _cursorIndexOfDocument = _cursor.getColumnIndexOrThrow("Documento");
      final int _cursorIndexOfBank = _cursor.getColumnIndexOrThrow("Banco");
      final int _cursorIndexOfAgency = _cursor.getColumnIndexOrThrow("Agencia");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("Conta");
      final int _cursorIndexOfDigit = _cursor.getColumnIndexOrThrow("Digito");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("TipoConta");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("Valor");
      final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("Pin");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("Favorito");
      final int _cursorIndexOfContact = _cursor.getColumnIndexOrThrow("Contato");
      // The list is sized from the row count up front, so adding rows does not make it grow.
      final List<FavouriteAccoountOtherBankEntitiy> _result = new ArrayList<FavouriteAccoountOtherBankEntitiy>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteAccoountOtherBankEntitiy _item;
        final Long _tmpId;
        // A NULL id becomes a null Long, keeping it distinct from an id of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpRecipient;
        _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
        final int _tmpPersonType;
        _tmpPersonType = _cursor.getInt(_cursorIndexOfPersonType);
        final String _tmpDocument;
        _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        final String _tmpAgency;
        _tmpAgency = _cursor.getString(_cursorIndexOfAgency);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpDigit;
        _tmpDigit = _cursor.getString(_cursorIndexOfDigit);
        final int _tmpAccountType;
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        final boolean _tmpIsFavorite;
        // Any non-zero stored value reads back as true, not only 1.
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        final String _tmpContact;
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
        // Arguments follow the entity constructor's order, which differs from nothing here but
        // must match it if fields are added or moved.
        _item = new FavouriteAccoountOtherBankEntitiy(_tmpId,_tmpRecipient,_tmpPersonType,_tmpDocument,_tmpBank,_tmpAgency,_tmpAccount,_tmpDigit,_tmpAccountType,_tmpValue,_tmpPin,_tmpIsFavorite,_tmpContact);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final FavouriteAccoountOtherBankEntitiy favouriteAccountOtherBankEntity) {
    // The insert commits only when setTransactionSuccessful runs; on an exception endTransaction
    // rolls it back. The returned value is the inserted row id.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavouriteAccoountOtherBankEntitiy.insertAndReturnId(favouriteAccountOtherBankEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is handed back in finally after the transaction ends, so it is returned even
    // when the delete fails.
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
