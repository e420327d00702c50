/*
 * Keeps password rows in the pass table and reads back the one with the lowest id. The insert
 * adapter is created once in the constructor and reused by insert, which runs it in a transaction
 * and returns the row id SQLite reports. getFirst runs a pooled query and frees it in a finally
 * block. No delete operation is offered.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity;

/**
 * Room-backed access to the `pass` table. The id is a non-null long, so an id of 0 is bound as
 * NULL and SQLite assigns the key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class PasswordDaoImpl implements PasswordDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfPasswordEntity;

  public PasswordDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPasswordEntity = new EntityInsertionAdapter<PasswordEntity>(__db) {
      @Override
      public String createQuery() {
        // For example, an entity with id 7 binds 7 and replaces any existing row 7, while id 0
        // goes through nullif as NULL.
        return "INSERT OR REPLACE INTO `pass`(`id`,`password`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasswordEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
      }
    };
  }

  @Override
  public PasswordEntity getFirst() {
    final String _sql = "SELECT * FROM pass ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final PasswordEntity _result;
      // Reads only the first row in ascending id order, so with rows 3 and 5 it returns row 3. An
      // empty table gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The id is read as a primitive long without an isNull check, matching the entity's
        // non-null id.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result = new PasswordEntity(_tmpId,_tmpPassword);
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
  public long insert(final PasswordEntity passwordEntity) {
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPasswordEntity.insertAndReturnId(passwordEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }
}
