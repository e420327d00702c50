/*
 * Implements UniqueTicketFavouritesDao on a RoomDatabase: the constructor builds one insert
 * adapter and one shared delete statement on that database, and each method runs its SQL through
 * them. getById binds the id into a pooled query and maps the first matching row into a
 * UniqueTicketFavouritesListEntity, or returns null when none matches. insert writes one entity
 * and returns the row id SQLite reports for it. Both writes commit only after the statement ran,
 * and endTransaction in finally rolls back a write that threw.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.UniqueTicketFavouritesListEntity;

/**
 * Room-backed access to the `unique_ticket_favourites` table: the favourites list as one JSON
 * string.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class UniqueTicketFavouritesDaoImpl implements UniqueTicketFavouritesDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfUniqueTicketFavouritesListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UniqueTicketFavouritesDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUniqueTicketFavouritesListEntity = new EntityInsertionAdapter<UniqueTicketFavouritesListEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a clash on a unique column into a replacement of the old row, so a
        // clashing row is overwritten rather than the insert failing.
        return "INSERT OR REPLACE INTO `unique_ticket_favourites`(`id`,`favourites`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniqueTicketFavouritesListEntity value) {
        // Both columns may be null here: a null id or a null list is bound as SQL NULL rather than
        // passed to bindLong or bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFavouriteList() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavouriteList());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unique_ticket_favourites";
        return _query;
      }
    };
  }

  @Override
  public UniqueTicketFavouritesListEntity getById(final long myId) {
    final String _sql = "SELECT * FROM unique_ticket_favourites WHERE unique_ticket_favourites.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // getColumnIndexOrThrow fails at once if the result lacks a column the entity needs.
      final int _cursorIndexOfFavouriteList = _cursor.getColumnIndexOrThrow("favourites");
      final UniqueTicketFavouritesListEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpFavouriteList;
        _tmpFavouriteList = _cursor.getString(_cursorIndexOfFavouriteList);
        _result = new UniqueTicketFavouritesListEntity(_tmpId,_tmpFavouriteList);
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
  public long insert(final UniqueTicketFavouritesListEntity uniqueTicketFavouritesEntity) {
    db.beginTransaction();
    try {
      // insertAndReturnId hands back the written row's id, and insert returns it only after
      // marking the transaction successful.
      long _result = __insertionAdapterOfUniqueTicketFavouritesListEntity.insertAndReturnId(uniqueTicketFavouritesEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so later calls can reuse it.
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
