/*
 * Saves, loads and clears rows of others_banks. The constructor prepares an insert-or-replace
 * adapter and a shared delete statement on the given database, while getById builds a pooled
 * one-argument query per call. insert and deleteAll each open a transaction and commit only if
 * their statement completes. The pooled query, the cursor and the shared statement are freed in
 * finally blocks whatever the outcome.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.OthersBanksListEntity;

/**
 * Room-backed access to the `others_banks` table: a single string column keyed by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class OthersBanksDaoImpl implements OthersBanksDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfOthersBanksListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OthersBanksDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfOthersBanksListEntity = new EntityInsertionAdapter<OthersBanksListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `others_banks`(`id`,`banks`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OthersBanksListEntity value) {
        // A null id or banks value is bound as SQL NULL; present values are bound as a long and a
        // string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBanks() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBanks());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM others_banks";
        return _query;
      }
    };
  }

  @Override
  public OthersBanksListEntity getById(final long myId) {
    // The id is passed as a bound parameter rather than joined into the SQL. Only the first
    // matching row is turned into an entity, and no match yields null.
    final String _sql = "SELECT * FROM others_banks WHERE others_banks.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBanks = _cursor.getColumnIndexOrThrow("banks");
      final OthersBanksListEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpBanks;
        _tmpBanks = _cursor.getString(_cursorIndexOfBanks);
        _result = new OthersBanksListEntity(_tmpId,_tmpBanks);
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
  public long insert(final OthersBanksListEntity banks) {
    db.beginTransaction();
    try {
      // Writing an entity whose id already exists replaces the stored row. The returned value is
      // the row id SQLite reports for the write.
      long _result = __insertionAdapterOfOthersBanksListEntity.insertAndReturnId(banks);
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
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement goes back to the shared slot, and it rolls back
      // when setTransactionSuccessful was not reached.
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
