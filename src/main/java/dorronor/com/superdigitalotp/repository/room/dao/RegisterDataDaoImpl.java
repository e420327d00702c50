/*
 * Persists register_data_steps rows, each an id plus three nullable strings for register data,
 * phone list and address list. The constructor builds one insert-or-replace adapter and one shared
 * delete statement, and both are reused. getById acquires a pooled single-argument query per call
 * and maps at most the first row it returns. insert returns the row id SQLite reports. Each write
 * is committed only if its statement completes; otherwise endTransaction rolls it back.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.RegisterDataEntitiy;

/**
 * Room-backed access to the `register_data_steps` table: the register data and its phone and
 * address lists as JSON strings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RegisterDataDaoImpl implements RegisterDataDao {
  private final RoomDatabase db;

  // Its bind method maps fields to placeholders 1 to 4 in the order id, register_data, phone_list,
  // address_list. This order has to match the column list in the INSERT text.
  private final EntityInsertionAdapter __insertionAdapterOfRegisterDataEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RegisterDataDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRegisterDataEntitiy = new EntityInsertionAdapter<RegisterDataEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `register_data_steps`(`id`,`register_data`,`phone_list`,`address_list`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegisterDataEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each string is bound as SQL NULL when absent, so a partly filled entity can still be
        // written.
        if (value.getRegisterData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegisterData());
        }
        if (value.getPhoneList() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneList());
        }
        if (value.getAddressList() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddressList());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM register_data_steps";
        return _query;
      }
    };
  }

  @Override
  public RegisterDataEntitiy getById(final long myId) {
    final String _sql = "SELECT * FROM register_data_steps WHERE register_data_steps.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myId);
    // The cursor is closed and the pooled query released in the finally block, including when a
    // required column is missing and getColumnIndexOrThrow throws.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegisterData = _cursor.getColumnIndexOrThrow("register_data");
      final int _cursorIndexOfPhoneList = _cursor.getColumnIndexOrThrow("phone_list");
      final int _cursorIndexOfAddressList = _cursor.getColumnIndexOrThrow("address_list");
      final RegisterDataEntitiy _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpRegisterData;
        _tmpRegisterData = _cursor.getString(_cursorIndexOfRegisterData);
        final String _tmpPhoneList;
        _tmpPhoneList = _cursor.getString(_cursorIndexOfPhoneList);
        final String _tmpAddressList;
        _tmpAddressList = _cursor.getString(_cursorIndexOfAddressList);
        // The three strings are passed by position, so the values read above must line up with the
        // order of the entity constructor's parameters.
        _result = new RegisterDataEntitiy(_tmpId,_tmpRegisterData,_tmpPhoneList,_tmpAddressList);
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
  public long insert(final RegisterDataEntitiy registerDataStepsEntity) {
    db.beginTransaction();
    try {
      // A second insert with the same id replaces the first row rather than adding another.
      long _result = __insertionAdapterOfRegisterDataEntitiy.insertAndReturnId(registerDataStepsEntity);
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
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, rolling back if the delete threw, then returns the shared
      // statement for later deleteAll calls.
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
