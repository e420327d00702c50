/*
 * Maps the user table's thirteen columns to UserEntitiy objects and back through the RoomDatabase
 * passed to the constructor. The constructor prepares one statement holder for each write. insert
 * runs the replace-on-conflict insert and deleteAll clears the table, each in its own transaction.
 * getById reads one row by id through a pooled query and a cursor. Text columns map directly, id
 * and plan_id pass through boxed Long values so NULL survives, and user_saved is stored as 1 or 0
 * and read back as a boolean.
 */
package dorronor.com.superdigitalotp.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserDaoImpl implements UserDao {
  // Database that all holders are compiled against and all transactions run on.
  private final RoomDatabase db;

  // Replace-on-conflict insert used by insert; it binds all thirteen columns.
  private final EntityInsertionAdapter __insertionAdapterOfUserEntitiy;

  // Deletes the single row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserEntitiy;

  // Rewrites every column of the row matched by id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserEntitiy;

  // Reusable whole-table DELETE, acquired and released by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUserEntitiy = new EntityInsertionAdapter<UserEntitiy>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 13 follow the column list in this INSERT. A new column has to be
        // added to the SQL, to each bind sequence and to getById's reads at the same position.
        return "INSERT OR REPLACE INTO `user`(`id`,`name`,`cpf`,`profile_image`,`bank`,`ag`,`cc`,`user_saved`,`email`,`phone`,`acc`,`plan_id`,`plan_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCpf() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCpf());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileImage());
        }
        if (value.getBank() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBank());
        }
        if (value.getAg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAg());
        }
        if (value.getCc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCc());
        }
        // SQLite has no boolean type, so user_saved is written as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getUserSaved() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getAcc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAcc());
        }
        // planId is boxed and checked for null before bindLong, so a user with no plan keeps NULL
        // in plan_id rather than 0.
        if (value.getPlanId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPlanId());
        }
        if (value.getPlanName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlanName());
        }
      }
    };
    this.__deletionAdapterOfUserEntitiy = new EntityDeletionOrUpdateAdapter<UserEntitiy>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserEntitiy = new EntityDeletionOrUpdateAdapter<UserEntitiy>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop and undo just this statement and raise an
        // error.
        return "UPDATE OR ABORT `user` SET `id` = ?,`name` = ?,`cpf` = ?,`profile_image` = ?,`bank` = ?,`ag` = ?,`cc` = ?,`user_saved` = ?,`email` = ?,`phone` = ?,`acc` = ?,`plan_id` = ?,`plan_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntitiy value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCpf() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCpf());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileImage());
        }
        if (value.getBank() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBank());
        }
        if (value.getAg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAg());
        }
        if (value.getCc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCc());
        }
        final int _tmp;
        _tmp = value.getUserSaved() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getAcc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAcc());
        }
        if (value.getPlanId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPlanId());
        }
        if (value.getPlanName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlanName());
        }
        // Position 14 is the WHERE id, bound from the same getter as position 1, so the row is
        // found and rewritten under the same key.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserEntitiy user) {
    // Commit happens only when setTransactionSuccessful is reached. Any exception leaves it unset,
    // and endTransaction rolls the insert back.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserEntitiy.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Held from before the transaction until after endTransaction, then released in finally so the
    // shared statement is reusable after a failure.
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
  public UserEntitiy getById(final long id) {
    // The id is the only bound argument. The query comes from a pool and must be released after
    // use.
    final String _sql = "SELECT * FROM user WHERE user.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      // All thirteen indexes are resolved before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCpf = _cursor.getColumnIndexOrThrow("cpf");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profile_image");
      final int _cursorIndexOfBank = _cursor.getColumnIndexOrThrow("bank");
      final int _cursorIndexOfAg = _cursor.getColumnIndexOrThrow("ag");
      final int _cursorIndexOfCc = _cursor.getColumnIndexOrThrow("cc");
      final int _cursorIndexOfUserSaved = _cursor.getColumnIndexOrThrow("user_saved");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfAcc = _cursor.getColumnIndexOrThrow("acc");
      final int _cursorIndexOfPlanId = _cursor.getColumnIndexOrThrow("plan_id");
      final int _cursorIndexOfPlanName = _cursor.getColumnIndexOrThrow("plan_name");
      final UserEntitiy _result;
      // Only the first row is used. An unknown id leaves the cursor empty and returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCpf;
        _tmpCpf = _cursor.getString(_cursorIndexOfCpf);
        final String _tmpProfileImage;
        _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        final String _tmpAg;
        _tmpAg = _cursor.getString(_cursorIndexOfAg);
        final String _tmpCc;
        _tmpCc = _cursor.getString(_cursorIndexOfCc);
        final boolean _tmpUserSaved;
        final int _tmp;
        // Any nonzero value reads as true, so 1 becomes true and 0 becomes false. A NULL cell
        // reads as 0 and so becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfUserSaved);
        _tmpUserSaved = _tmp != 0;
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpAcc;
        _tmpAcc = _cursor.getString(_cursorIndexOfAcc);
        final Long _tmpPlanId;
        // isNull keeps a missing plan as null, where getLong alone would give 0.
        if (_cursor.isNull(_cursorIndexOfPlanId)) {
          _tmpPlanId = null;
        } else {
          _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
        }
        final String _tmpPlanName;
        _tmpPlanName = _cursor.getString(_cursorIndexOfPlanName);
        _result = new UserEntitiy(_tmpId,_tmpName,_tmpCpf,_tmpProfileImage,_tmpBank,_tmpAg,_tmpCc,_tmpUserSaved,_tmpEmail,_tmpPhone,_tmpAcc,_tmpPlanId,_tmpPlanName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally even if building the entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}
