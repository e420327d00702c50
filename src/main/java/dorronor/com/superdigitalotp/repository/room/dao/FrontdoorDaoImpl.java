/*
 * Reads, writes and clears rows of the frontdoor table, each holding an id and an int count. The
 * constructor builds two reusable statements on the given database: an insert-or-replace adapter
 * used by insert, and a delete-all statement used by deleteAll. getById instead acquires a pooled
 * query on each call. Each write wraps its statement in a database transaction that commits only
 * when the statement returns without throwing.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy;

/**
 * Room-backed access to the `frontdoor` table, a single counter row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FrontdoorDaoImpl implements FrontdoorDao {
  private final RoomDatabase db;

  // Binds each entity into the INSERT OR REPLACE statement, so writing an id that already exists
  // replaces that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfFrontdoorEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FrontdoorDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFrontdoorEntitiy = new EntityInsertionAdapter<FrontdoorEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `frontdoor`(`id`,`times_shown`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrontdoorEntitiy value) {
        // A null id is bound as SQL NULL; passing the Long straight to bindLong would unbox it and
        // throw.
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
        final String _query = "DELETE FROM frontdoor";
        return _query;
      }
    };
  }

  @Override
  public FrontdoorEntitiy getById(final long myId) {
    final String _sql = "SELECT * FROM frontdoor WHERE frontdoor.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimesShown = _cursor.getColumnIndexOrThrow("times_shown");
      final FrontdoorEntitiy _result;
      // Only the first cursor row is read, and an empty result makes the method return null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpTimesShown;
        _tmpTimesShown = _cursor.getInt(_cursorIndexOfTimesShown);
        _result = new FrontdoorEntitiy(_tmpId,_tmpTimesShown);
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
  public void insert(final FrontdoorEntitiy... frontDoorEntitiy) {
    db.beginTransaction();
    try {
      __insertionAdapterOfFrontdoorEntitiy.insert(frontDoorEntitiy);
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
