/*
 * Maps rows of the balance table to BalanceEntitiy objects and back, through the RoomDatabase
 * passed to the constructor. The constructor builds one statement holder per SQL write. insert and
 * deleteAll each run their holder inside a transaction of their own. getAll reads every row
 * through a pooled query and a cursor. Each writer binds entity getters to placeholders by
 * position and turns null getters into SQL NULL, and getAll reverses that mapping column by
 * column.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import dorronor.com.superdigitalotp.repository.room.entities.BalanceEntitiy;

@SuppressWarnings({"unchecked", "deprecation"})
public class BalanceDaoImpl implements BalanceDao {
  // Database that every statement holder below is compiled against and that every transaction runs
  // on.
  private final RoomDatabase db;

  // Replaces a stored row whose key clashes with the new one; insert uses this holder.
  private final EntityInsertionAdapter __insertionAdapterOfBalanceEntitiy;

  // Same column order as the holder above, but a row whose key already exists is skipped instead
  // of replacing the stored one.
  private final EntityInsertionAdapter __insertionAdapterOfBalanceEntitiy_1;

  // Deletes one row matched on id alone, so only the id is bound.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBalanceEntitiy;

  // Rewrites all five columns of the row whose id matches, binding the id twice.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBalanceEntitiy;

  // One reusable DELETE statement for the whole table; each acquire must be followed by a release
  // so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BalanceDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // Placeholder order is the contract here: bind indexes 1 to 5 must follow id, currency, value,
    // currency_symbol and account_type as listed in the INSERT. Adding a column means changing
    // both the SQL and every bind sequence.
    this.__insertionAdapterOfBalanceEntitiy = new EntityInsertionAdapter<BalanceEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `balance`(`id`,`currency`,`value`,`currency_symbol`,`account_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceEntitiy value) {
        // Boxed getters are checked for null first because bindLong and bindDouble take
        // primitives, and unboxing a null would throw NullPointerException.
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
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValue());
        }
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencySymbol());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountType());
        }
      }
    };
    this.__insertionAdapterOfBalanceEntitiy_1 = new EntityInsertionAdapter<BalanceEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `balance`(`id`,`currency`,`value`,`currency_symbol`,`account_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceEntitiy value) {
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
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValue());
        }
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencySymbol());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountType());
        }
      }
    };
    this.__deletionAdapterOfBalanceEntitiy = new EntityDeletionOrUpdateAdapter<BalanceEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `balance` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfBalanceEntitiy = new EntityDeletionOrUpdateAdapter<BalanceEntitiy>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint failure stop this statement, undo its own change and
        // raise an error.
        return "UPDATE OR ABORT `balance` SET `id` = ?,`currency` = ?,`value` = ?,`currency_symbol` = ?,`account_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceEntitiy value) {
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
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValue());
        }
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencySymbol());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountType());
        }
        // Index 6 is the WHERE id. With a null id the test id = NULL is never true, so no row
        // changes.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM balance";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BalanceEntitiy balance) {
    // The insert commits only when setTransactionSuccessful is reached. If insertAndReturnId
    // throws, endTransaction in finally rolls the row back and the exception propagates.
    db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row.
      long _result = __insertionAdapterOfBalanceEntitiy.insertAndReturnId(balance);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement returns to its holder even when the delete fails.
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
  public List<BalanceEntitiy> getAll() {
    // Ordering by id gives a stable list order: rows stored with ids 3, 1, 2 come back as 1, 2, 3.
    final String _sql = "SELECT * FROM balance ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      // Capacity is the row count, and an empty table yields an empty list, never null.
      final List<BalanceEntitiy> _result = new ArrayList<BalanceEntitiy>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BalanceEntitiy _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final Double _tmpValue;
        // getDouble returns 0.0 for NULL, so the isNull check keeps a missing value as null rather
        // than a zero balance.
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        _item = new BalanceEntitiy(_tmpId,_tmpCurrency,_tmpValue,_tmpCurrencySymbol,_tmpAccountType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally, so neither leaks when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
