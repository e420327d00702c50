/*
 * Writes, reads and deletes phone_contact_favourite rows, each holding an id and the favourites
 * string. The constructor prepares two statements on the given database, which are reused across
 * calls: an insert-or-replace adapter for insert and a delete-all statement for deleteAll. getById
 * acquires its query from the pool on each call and releases it afterwards. Writes commit only
 * when their statement finishes without throwing.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.PhoneContactFavouriteListEntity;

/**
 * Room-backed access to the `phone_contact_favourite` table: the favourites list as one JSON
 * string.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class PhoneContactFavouriteDaoImpl implements PhoneContactFavouriteDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfPhoneContactFavouriteListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhoneContactFavouriteDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPhoneContactFavouriteListEntity = new EntityInsertionAdapter<PhoneContactFavouriteListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `phone_contact_favourite`(`id`,`favourites`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneContactFavouriteListEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The entity's getFavouritesList value goes into the favourites column. A null is bound
        // explicitly as NULL rather than passed to bindString.
        if (value.getFavouritesList() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavouritesList());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM phone_contact_favourite";
        return _query;
      }
    };
  }

  @Override
  public PhoneContactFavouriteListEntity getById(final long myId) {
    final String _sql = "SELECT * FROM phone_contact_favourite WHERE phone_contact_favourite.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id argument fills the single placeholder at index 1, matching the argument count of 1
    // given to acquire.
    _statement.bindLong(_argIndex, myId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFavouritesList = _cursor.getColumnIndexOrThrow("favourites");
      final PhoneContactFavouriteListEntity _result;
      // With no row for the id the method returns null, so callers must handle a missing
      // favourites record.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpFavouritesList;
        _tmpFavouritesList = _cursor.getString(_cursorIndexOfFavouritesList);
        _result = new PhoneContactFavouriteListEntity(_tmpId,_tmpFavouritesList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final PhoneContactFavouriteListEntity phoneContactFavouriteListEntity) {
    db.beginTransaction();
    try {
      // An existing row with the same id is replaced. The returned long is the row id SQLite
      // reports for the insert.
      long _result = __insertionAdapterOfPhoneContactFavouriteListEntity.insertAndReturnId(phoneContactFavouriteListEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // The delete and its commit are paired, so if the delete fails, endTransaction rolls back
      // and the table is left unchanged.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
