/*
 * Saves, lists and clears rows of the seedEntitiy table, each an id with nullable hash and series
 * strings. The entity's serial value is written to and read from the column named series. getAll
 * returns every row ordered by id. insert uses a reused insert-or-replace adapter and returns the
 * row id, and deleteAll uses a shared delete statement. Each write runs inside its own
 * transaction.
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

import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy;

/**
 * Room-backed access to the `seedEntitiy` table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SeedDaoImpl implements SeedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfSeedEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SeedDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSeedEntitiy = new EntityInsertionAdapter<SeedEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `seedEntitiy`(`id`,`hash`,`series`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeedEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM seedEntitiy";
        return _query;
      }
    };
  }

  @Override
  public List<SeedEntitiy> getAll() {
    final String _sql = "SELECT * FROM seedEntitiy ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      // The series column is named both here and in the INSERT text, so renaming it needs a change
      // in both places.
      final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("series");
      // Sizing the list by getCount avoids regrowth. An empty table returns an empty list rather
      // than null.
      final List<SeedEntitiy> _result = new ArrayList<SeedEntitiy>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once in ascending
      // id order.
      while(_cursor.moveToNext()) {
        final SeedEntitiy _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpSerial;
        _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        _item = new SeedEntitiy(_tmpId,_tmpHash,_tmpSerial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final SeedEntitiy seedEntitiy) {
    db.beginTransaction();
    try {
      // An existing id is replaced rather than duplicated. The returned long is the row id SQLite
      // reports.
      long _result = __insertionAdapterOfSeedEntitiy.insertAndReturnId(seedEntitiy);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The shared statement is acquired before the transaction opens and released in the finally
    // block after endTransaction, so the next deleteAll can reuse it.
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
