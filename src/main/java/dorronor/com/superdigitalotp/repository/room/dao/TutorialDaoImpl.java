/*
 * Implements TutorialDao on a RoomDatabase: the constructor builds one insert adapter and one
 * shared delete statement on that database, and the three methods run their SQL through them.
 * getById binds the id into a pooled query, maps only the first matching row into a
 * TutorialEntitiy and returns null when no row matches. insert and deleteAll mark their
 * transaction successful only after the write ran, so a write that throws is rolled back when
 * endTransaction runs in finally.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy;

/**
 * Room-backed access to the `tutorial` table, a single counter row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class TutorialDaoImpl implements TutorialDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfTutorialEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TutorialDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTutorialEntitiy = new EntityInsertionAdapter<TutorialEntitiy>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique column is deleted and replaced instead
        // of the insert aborting.
        return "INSERT OR REPLACE INTO `tutorial`(`id`,`times_shown`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TutorialEntitiy value) {
        // A null id goes in as SQL NULL, because unboxing it for bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTimesShown());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tutorial";
        return _query;
      }
    };
  }

  @Override
  public TutorialEntitiy getById(final long myId) {
    final String _sql = "SELECT * FROM tutorial WHERE tutorial.id = ?";
    // The pooled query is sized for one argument and goes back to the pool in finally, even when
    // reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimesShown = _cursor.getColumnIndexOrThrow("times_shown");
      final TutorialEntitiy _result;
      // Only the first row is read; with no matching row the result is null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpTimesShown;
        _tmpTimesShown = _cursor.getInt(_cursorIndexOfTimesShown);
        _result = new TutorialEntitiy(_tmpId,_tmpTimesShown);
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
  public void insert(final TutorialEntitiy... tutorialEntitiy) {
    // All given entities are written in one transaction, so either all of them land or none do.
    db.beginTransaction();
    try {
      __insertionAdapterOfTutorialEntitiy.insert(tutorialEntitiy);
      db.setTransactionSuccessful();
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
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
