/*
 * Implements UserDao on a RoomDatabase, with one SQL statement per method on the user table.
 * Insert and update go through adapters built once in the constructor, and each adapter binds the
 * nine string fields of a LoginUserInfo by position. deleteAll borrows one shared DELETE
 * statement. findUser copies the first cursor row into a new LoginUserInfo. Each write runs in its
 * own transaction and is committed only if the statement returns without throwing, and every
 * method first checks that no suspending Room transaction is active.
 */
package com.rensarix.street_common.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravel.lib_bean.bean.user.LoginUserInfo;

@SuppressWarnings({"unchecked","deprecation"})
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoginUserInfo> __insertionAdapterOfLoginUserInfo;

  private final EntityDeletionOrUpdateAdapter<LoginUserInfo> __updateAdapterOfLoginUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: when the new row clashes with an existing one on a unique or primary key,
    // SQLite deletes the old row and writes this one, which matches the REPLACE strategy on
    // UserDao.insert.
    this.__insertionAdapterOfLoginUserInfo = new EntityInsertionAdapter<LoginUserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`uid`,`tk`,`pjid`,`cwcs`,`sjbdbs`,`szmmbs`,`bdsjh`,`aqm`,`hytcbs`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUserInfo value) {
        // Placeholders count from 1 in the order of the column list, and each null field is bound
        // as SQL NULL rather than handed to bindString.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.tk == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tk);
        }
        if (value.pjid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pjid);
        }
        if (value.cwcs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cwcs);
        }
        if (value.sjbdbs == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sjbdbs);
        }
        if (value.szmmbs == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.szmmbs);
        }
        if (value.bdsjh == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bdsjh);
        }
        if (value.aqm == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.aqm);
        }
        if (value.hytcbs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.hytcbs);
        }
      }
    };
    this.__updateAdapterOfLoginUserInfo = new EntityDeletionOrUpdateAdapter<LoginUserInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation undoes this statement's changes and throws. The
        // WHERE on uid picks the row, so an object whose uid is in no row changes nothing.
        return "UPDATE OR ABORT `user` SET `uid` = ?,`tk` = ?,`pjid` = ?,`cwcs` = ?,`sjbdbs` = ?,`szmmbs` = ?,`bdsjh` = ?,`aqm` = ?,`hytcbs` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUserInfo value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.tk == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tk);
        }
        if (value.pjid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pjid);
        }
        if (value.cwcs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cwcs);
        }
        if (value.sjbdbs == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sjbdbs);
        }
        if (value.szmmbs == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.szmmbs);
        }
        if (value.bdsjh == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bdsjh);
        }
        if (value.aqm == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.aqm);
        }
        if (value.hytcbs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.hytcbs);
        }
        // Placeholder 10 is the WHERE key, bound from uid a second time. A null uid makes the
        // condition uid = NULL, which no row satisfies.
        if (value.uid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.uid);
        }
      }
    };
    // One compiled DELETE is shared between calls, and deleteAll acquires and releases it instead
    // of compiling the SQL again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LoginUserInfo user) {
    // Checks that no suspending Room transaction is in progress before blocking SQL runs here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back when the flag was skipped.
    try {
      __insertionAdapterOfLoginUserInfo.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoginUserInfo user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and update discards it, so a caller cannot tell
      // whether a row with that uid existed.
      __updateAdapterOfLoginUserInfo.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LoginUserInfo findUser() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position, so their order in the table does not matter. A
      // missing column throws here before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTk = CursorUtil.getColumnIndexOrThrow(_cursor, "tk");
      final int _cursorIndexOfPjid = CursorUtil.getColumnIndexOrThrow(_cursor, "pjid");
      final int _cursorIndexOfCwcs = CursorUtil.getColumnIndexOrThrow(_cursor, "cwcs");
      final int _cursorIndexOfSjbdbs = CursorUtil.getColumnIndexOrThrow(_cursor, "sjbdbs");
      final int _cursorIndexOfSzmmbs = CursorUtil.getColumnIndexOrThrow(_cursor, "szmmbs");
      final int _cursorIndexOfBdsjh = CursorUtil.getColumnIndexOrThrow(_cursor, "bdsjh");
      final int _cursorIndexOfAqm = CursorUtil.getColumnIndexOrThrow(_cursor, "aqm");
      final int _cursorIndexOfHytcbs = CursorUtil.getColumnIndexOrThrow(_cursor, "hytcbs");
      final LoginUserInfo _result;
      // Only the first row is read. An empty table leaves moveToFirst false, and findUser then
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new LoginUserInfo();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.tk = _cursor.getString(_cursorIndexOfTk);
        _result.pjid = _cursor.getString(_cursorIndexOfPjid);
        _result.cwcs = _cursor.getString(_cursorIndexOfCwcs);
        _result.sjbdbs = _cursor.getString(_cursorIndexOfSjbdbs);
        _result.szmmbs = _cursor.getString(_cursorIndexOfSzmmbs);
        _result.bdsjh = _cursor.getString(_cursorIndexOfBdsjh);
        _result.aqm = _cursor.getString(_cursorIndexOfAqm);
        _result.hytcbs = _cursor.getString(_cursorIndexOfHytcbs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the query, also when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
