/*
 * Persists and lists historic_item rows. Each row is a nine-column record: an id, currency,
 * amount, date, description, establishment, numeric type, receipt flag and the id of a historic
 * row. Inserts go through one insert-or-replace adapter built in the constructor. getAll reads
 * every row into entities in ascending id order, and deleteAll empties the table through a shared
 * statement. The getter and cursor index for the establishment column use the spelling
 * Establichment while the column itself is establishment, so both must be kept in step when either
 * changes.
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

import dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy;

/**
 * Room-backed access to the `historic_item` table. The nullable receipt flag is stored as 1, 0
 * or NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class HistoricItemDaoImpl implements HistoricItemDao {
  private final RoomDatabase db;

  // Holds the compiled INSERT OR REPLACE statement. Its nine placeholders are bound by position in
  // bind, so the column list and bind indexes 1 to 9 must stay in the same order.
  private final EntityInsertionAdapter __insertionAdapterOfHistoricItemEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoricItemDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHistoricItemEntitiy = new EntityInsertionAdapter<HistoricItemEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `historic_item`(`id`,`currency`,`value`,`date`,`description`,`establishment`,`type`,`receipt`,`historic_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoricItemEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrency());
        }
        // The amount is a boxed Double, bound with bindDouble when present and as NULL otherwise.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValue());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getEstablichment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEstablichment());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        final Integer _tmp_8;
        // The nested conditional keeps null distinct from false. Unboxing getHasReceipt directly
        // would throw when the flag is null.
        _tmp_8 = value.getHasReceipt() == null ? null : (value.getHasReceipt() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_8);
        }
        if (value.getHistoricId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getHistoricId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM historic_item";
        return _query;
      }
    };
  }

  @Override
  public List<HistoricItemEntitiy> getAll() {
    final String _sql = "SELECT * FROM historic_item ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfEstablichment = _cursor.getColumnIndexOrThrow("establishment");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfHasReceipt = _cursor.getColumnIndexOrThrow("receipt");
      final int _cursorIndexOfHistoricId = _cursor.getColumnIndexOrThrow("historic_id");
      // Sizes the list to the cursor's row count up front. With no rows the method returns an
      // empty list, not null.
      final List<HistoricItemEntitiy> _result = new ArrayList<HistoricItemEntitiy>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoricItemEntitiy _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final Double _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpEstablichment;
        _tmpEstablichment = _cursor.getString(_cursorIndexOfEstablichment);
        final Integer _tmpType;
        // Each nullable numeric column is checked with isNull first, because getInt and getLong
        // return a primitive and cannot report a missing value.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Boolean _tmpHasReceipt;
        final Integer _tmp_HasReceipt;
        if (_cursor.isNull(_cursorIndexOfHasReceipt)) {
          _tmp_HasReceipt = null;
        } else {
          _tmp_HasReceipt = _cursor.getInt(_cursorIndexOfHasReceipt);
        }
        // Any nonzero stored value reads back as true, so a stored 2 becomes true and a stored 0
        // becomes false. NULL stays null.
        _tmpHasReceipt = _tmp_HasReceipt == null ? null : _tmp_HasReceipt != 0;
        final Long _tmpHistoricId;
        if (_cursor.isNull(_cursorIndexOfHistoricId)) {
          _tmpHistoricId = null;
        } else {
          _tmpHistoricId = _cursor.getLong(_cursorIndexOfHistoricId);
        }
        // Arguments are passed by position and several are Strings, so a change in the order of
        // the entity constructor's parameters would swap values without a compile error.
        _item = new HistoricItemEntitiy(_tmpId,_tmpCurrency,_tmpValue,_tmpDate,_tmpDescription,_tmpEstablichment,_tmpType,_tmpHasReceipt,_tmpHistoricId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final HistoricItemEntitiy histEntity) {
    db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. A row with an existing id is replaced
      // rather than rejected.
      long _result = __insertionAdapterOfHistoricItemEntitiy.insertAndReturnId(histEntity);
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
      // A failing delete leaves the transaction unmarked, so endTransaction rolls it back before
      // the statement is released for reuse.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
