/*
 * Stores and fetches historic rows made of an id and two nullable strings for input and output
 * balances. The constructor creates one insert-or-replace adapter and one shared delete statement
 * on the given database, and every call reuses them. getById instead acquires a pooled query per
 * call and returns it in a finally block. insert reports the row id SQLite gives back for the
 * write, and deleteAll empties the table; each runs in its own transaction.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.HistoricEntitiy;

/**
 * Room-backed access to the `historic` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class HistoricDaoImpl implements HistoricDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfHistoricEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoricDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHistoricEntitiy = new EntityInsertionAdapter<HistoricEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `historic`(`id`,`input_balances`,`output_balances`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoricEntitiy value) {
        // Each nullable field is bound as SQL NULL when absent, because unboxing the Long or
        // binding a null String directly would fail.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getInputBalances() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInputBalances());
        }
        if (value.getOutputsBalances() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOutputsBalances());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM historic";
        return _query;
      }
    };
  }

  @Override
  public HistoricEntitiy getById(final long myId) {
    final String _sql = "SELECT * FROM historic WHERE historic.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    // The cursor and the pooled query are released in the finally block even when a column lookup
    // throws, as getColumnIndexOrThrow does when the named column is absent.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInputBalances = _cursor.getColumnIndexOrThrow("input_balances");
      final int _cursorIndexOfOutputsBalances = _cursor.getColumnIndexOrThrow("output_balances");
      final HistoricEntitiy _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpInputBalances;
        _tmpInputBalances = _cursor.getString(_cursorIndexOfInputBalances);
        final String _tmpOutputsBalances;
        _tmpOutputsBalances = _cursor.getString(_cursorIndexOfOutputsBalances);
        _result = new HistoricEntitiy(_tmpId,_tmpInputBalances,_tmpOutputsBalances);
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
  public long insert(final HistoricEntitiy histEntity) {
    db.beginTransaction();
    try {
      // Because the statement is INSERT OR REPLACE, an entity whose id matches an existing row
      // replaces that row rather than raising a constraint error.
      long _result = __insertionAdapterOfHistoricEntitiy.insertAndReturnId(histEntity);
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
      // If the delete throws, setTransactionSuccessful is never reached and endTransaction rolls
      // back. The shared statement is handed back afterwards so the next call can reuse it.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
