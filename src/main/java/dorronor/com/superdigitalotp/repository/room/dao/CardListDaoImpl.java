/*
 * Persists card data in the cards table as CardListEntity objects, each an id and a text value
 * kept in the cards_json column. Writes go through a replace-on-conflict insert and a whole-table
 * delete, each committed in its own transaction. getById reads back a single row by id.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.CardListEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class CardListDaoImpl implements CardListDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfCardListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CardListDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCardListEntity = new EntityInsertionAdapter<CardListEntity>(__db) {
      @Override
      public String createQuery() {
        // The entity's cards value maps to the column cards_json, not cards; getById's column
        // lookup must use the same name.
        return "INSERT OR REPLACE INTO `cards`(`id`,`cards_json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardListEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Null card text is stored as SQL NULL and comes back as null from getString.
        if (value.getCards() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCards());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cards";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CardListEntity cardListEntity) {
    db.beginTransaction();
    try {
      // Returns the id of the written row. With REPLACE, an existing row with that key is deleted
      // first.
      long _result = __insertionAdapterOfCardListEntity.insertAndReturnId(cardListEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released after endTransaction in finally, so the shared statement stays reusable when
    // executeUpdateDelete throws and the delete is rolled back.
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
  public CardListEntity getById(final long id) {
    final String _sql = "SELECT * FROM cards WHERE cards.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Looked up by the column name cards_json; if that column is renamed, getColumnIndexOrThrow
      // throws.
      final int _cursorIndexOfCards = _cursor.getColumnIndexOrThrow("cards_json");
      final CardListEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is checked because getLong would give 0 for a NULL id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCards;
        _tmpCards = _cursor.getString(_cursorIndexOfCards);
        _result = new CardListEntity(_tmpId,_tmpCards);
      } else {
        // No row for the id gives null, so callers must handle an absent record.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
