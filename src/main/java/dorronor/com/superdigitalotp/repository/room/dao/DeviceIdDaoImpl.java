/*
 * Stores and reads device id rows through Room. Inserts and deletes each run in their own
 * transaction. getAll returns only the row with the lowest id. One shared DELETE statement is
 * reused across deleteAll calls.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy;

/**
 * Room-backed access to the `deviceid` table. getAll maps only the first row, or gives null when
 * the table is empty.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class DeviceIdDaoImpl implements DeviceIdDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfDeviceIdEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceIdDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a row with an existing id is overwritten, not rejected.
    this.__insertionAdapterOfDeviceIdEntitiy = new EntityInsertionAdapter<DeviceIdEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `deviceid`(`id`,`device_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceIdEntitiy value) {
        // A null id is bound as NULL, leaving the key for SQLite to assign.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deviceid";
        return _query;
      }
    };
  }

  @Override
  public DeviceIdEntitiy getAll() {
    final String _sql = "SELECT * FROM deviceid ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final DeviceIdEntitiy _result;
      // Only the first row after ORDER BY id ASC is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL id column is read back as a null Long, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result = new DeviceIdEntitiy(_tmpId,_tmpDeviceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are released even when a column lookup throws because a column is
      // missing.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final DeviceIdEntitiy deviceId) {
    // The insert is committed only if setTransactionSuccessful is reached; an exception rolls it
    // back in endTransaction.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceIdEntitiy.insertAndReturnId(deviceId);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The compiled DELETE is borrowed from the shared statement and handed back in finally after
    // the transaction ends, so the next call can reuse it.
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
