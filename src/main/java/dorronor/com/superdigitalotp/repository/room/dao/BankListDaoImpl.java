/*
 * Stores and reads rows of the banks table, each an id plus one banks text value, as
 * BankListEntity objects. insert writes a row with replace-on-conflict inside its own transaction.
 * deleteAll empties the table through a reusable statement. getById looks up one row by id through
 * a pooled query and a cursor.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.BankListEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class BankListDaoImpl implements BankListDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfBankListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BankListDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfBankListEntity = new EntityInsertionAdapter<BankListEntity>(__db) {
      @Override
      public String createQuery() {
        // On a clashing key the stored row is removed and this one is written, so inserting id 1
        // twice leaves a single row holding the later banks value.
        return "INSERT OR REPLACE INTO `banks`(`id`,`banks`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankListEntity value) {
        // A null id is bound as SQL NULL because bindLong needs a primitive long.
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
        final String _query = "DELETE FROM banks";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BankListEntity bankListEntity) {
    // Commits only if insertAndReturnId returns normally. A throw leaves setTransactionSuccessful
    // unreached, so endTransaction rolls back.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBankListEntity.insertAndReturnId(bankListEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released after endTransaction in finally, so the shared statement can be acquired again even
    // after a failed delete.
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

  @Override
  public BankListEntity getById(final long id) {
    final String _sql = "SELECT * FROM banks WHERE banks.id = ?";
    // The second argument is the number of placeholders, here the single id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBanks = _cursor.getColumnIndexOrThrow("banks");
      final BankListEntity _result;
      // Only the first matching row is read. With no match, moveToFirst is false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpBanks;
        _tmpBanks = _cursor.getString(_cursorIndexOfBanks);
        _result = new BankListEntity(_tmpId,_tmpBanks);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
