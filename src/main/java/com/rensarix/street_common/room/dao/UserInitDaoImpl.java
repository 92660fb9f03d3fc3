/*
 * Implements LoginInitDao over the `userInit` table, binding each LoginInitInfo field to the
 * column of the same name and storing xtyxcs as JSON text through SystemRunInfoConverts. The three
 * entity adapters and the clear statement are built once in the constructor and reused by every
 * call on the shared RoomDatabase. insert, delete, update and deleteAll each run one statement in
 * a transaction of their own, which commits only if that statement returns without throwing.
 * findLoginInit reads the whole table but maps only the first row. Every method first asserts that
 * no suspending transaction is open, so none of them may be called from inside one.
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

import com.quaravel.lib_bean.bean.user.LoginInitInfo;

@SuppressWarnings({"unchecked","deprecation"})
public final class UserInitDaoImpl implements LoginInitDao {
  // Shared database that owns the transactions and statement pools used by every method below.
  private final RoomDatabase database;

  // Writes a whole row with INSERT OR REPLACE, so an object whose id matches an existing row
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<LoginInitInfo> __insertionAdapterOfLoginInitInfo;

  private final EntityDeletionOrUpdateAdapter<LoginInitInfo> __deletionAdapterOfLoginInitInfo;

  private final EntityDeletionOrUpdateAdapter<LoginInitInfo> __updateAdapterOfLoginInitInfo;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserInitDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfLoginInitInfo = new EntityInsertionAdapter<LoginInitInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new object still holding id 0 is not written
        // with key 0; any other id, such as 5, goes in as given and replaces row 5 through OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `userInit` (`id`,`wxsqbz`,`zfbsqbz`,`txurl`,`nc`,`txbs`,`jd`,`wd`,`csmc`,`kg`,`tjfw`,`tjjg`,`xtyxcs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        // Parameter indexes 1 to 13 follow the column order in createQuery and must stay aligned
        // with it; each nullable string is bound with bindNull because bindString does not accept
        // null.
        stmt.bindLong(1, value.id);
        if (value.wxsqbz == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.wxsqbz);
        }
        if (value.zfbsqbz == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zfbsqbz);
        }
        if (value.txurl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.txurl);
        }
        if (value.nc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nc);
        }
        if (value.txbs == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.txbs);
        }
        if (value.jd == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.jd);
        }
        if (value.wd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.wd);
        }
        if (value.csmc == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.csmc);
        }
        if (value.kg == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.kg);
        }
        if (value.tjfw == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tjfw);
        }
        if (value.tjjg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tjjg);
        }
        final String _tmp;
        // xtyxcs is not a string, so it is stored as the JSON text from beanToJson; findLoginInit
        // turns that text back with fromStrToBean, and a null result is stored as NULL.
        _tmp = LoginInitInfo.SystemRunInfoConverts.beanToJson(value.xtyxcs);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
      }
    };
    // Deletion matches on id alone; the other fields of the passed object are ignored.
    this.__deletionAdapterOfLoginInitInfo = new EntityDeletionOrUpdateAdapter<LoginInitInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userInit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Rewrites every column of the row whose id matches; OR REPLACE resolves a unique conflict by
    // removing the other row.
    this.__updateAdapterOfLoginInitInfo = new EntityDeletionOrUpdateAdapter<LoginInitInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `userInit` SET `id` = ?,`wxsqbz` = ?,`zfbsqbz` = ?,`txurl` = ?,`nc` = ?,`txbs` = ?,`jd` = ?,`wd` = ?,`csmc` = ?,`kg` = ?,`tjfw` = ?,`tjjg` = ?,`xtyxcs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        stmt.bindLong(1, value.id);
        if (value.wxsqbz == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.wxsqbz);
        }
        if (value.zfbsqbz == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zfbsqbz);
        }
        if (value.txurl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.txurl);
        }
        if (value.nc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nc);
        }
        if (value.txbs == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.txbs);
        }
        if (value.jd == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.jd);
        }
        if (value.wd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.wd);
        }
        if (value.csmc == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.csmc);
        }
        if (value.kg == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.kg);
        }
        if (value.tjfw == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tjfw);
        }
        if (value.tjjg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tjjg);
        }
        final String _tmp;
        _tmp = LoginInitInfo.SystemRunInfoConverts.beanToJson(value.xtyxcs);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // Parameter 14 is the WHERE id, bound from the same value as the SET id in position 1, so
        // the row keeps its key.
        stmt.bindLong(14, value.id);
      }
    };
    // Statement that empties the whole table, acquired for each deleteAll call and returned to the
    // pool afterwards.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userInit";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LoginInitInfo data) {
    // Room throws here if the calling thread is inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfLoginInitInfo.insert(data);
      // Only reached when insert did not throw; endTransaction in finally then commits, otherwise
      // it rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final LoginInitInfo data) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows affected, which is dropped, so deleting an id that is
      // not stored quietly changes nothing.
      __deletionAdapterOfLoginInitInfo.handle(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final LoginInitInfo data) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // As with delete, an object whose id matches no row updates nothing and raises no error.
      __updateAdapterOfLoginInitInfo.handle(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back to the pool even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LoginInitInfo findLoginInit() {
    final String _sql = "SELECT * FROM userInit";
    // The query takes 0 bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result, so a table lacking
      // any of these 13 columns fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWxsqbz = CursorUtil.getColumnIndexOrThrow(_cursor, "wxsqbz");
      final int _cursorIndexOfZfbsqbz = CursorUtil.getColumnIndexOrThrow(_cursor, "zfbsqbz");
      final int _cursorIndexOfTxurl = CursorUtil.getColumnIndexOrThrow(_cursor, "txurl");
      final int _cursorIndexOfNc = CursorUtil.getColumnIndexOrThrow(_cursor, "nc");
      final int _cursorIndexOfTxbs = CursorUtil.getColumnIndexOrThrow(_cursor, "txbs");
      final int _cursorIndexOfJd = CursorUtil.getColumnIndexOrThrow(_cursor, "jd");
      final int _cursorIndexOfWd = CursorUtil.getColumnIndexOrThrow(_cursor, "wd");
      final int _cursorIndexOfCsmc = CursorUtil.getColumnIndexOrThrow(_cursor, "csmc");
      final int _cursorIndexOfKg = CursorUtil.getColumnIndexOrThrow(_cursor, "kg");
      final int _cursorIndexOfTjfw = CursorUtil.getColumnIndexOrThrow(_cursor, "tjfw");
      final int _cursorIndexOfTjjg = CursorUtil.getColumnIndexOrThrow(_cursor, "tjjg");
      final int _cursorIndexOfXtyxcs = CursorUtil.getColumnIndexOrThrow(_cursor, "xtyxcs");
      final LoginInitInfo _result;
      // Only the first row becomes a result; with no ORDER BY, SQLite decides which row that is if
      // there are several, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        _result = new LoginInitInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.wxsqbz = _cursor.getString(_cursorIndexOfWxsqbz);
        _result.zfbsqbz = _cursor.getString(_cursorIndexOfZfbsqbz);
        _result.txurl = _cursor.getString(_cursorIndexOfTxurl);
        _result.nc = _cursor.getString(_cursorIndexOfNc);
        _result.txbs = _cursor.getString(_cursorIndexOfTxbs);
        _result.jd = _cursor.getString(_cursorIndexOfJd);
        _result.wd = _cursor.getString(_cursorIndexOfWd);
        _result.csmc = _cursor.getString(_cursorIndexOfCsmc);
        _result.kg = _cursor.getString(_cursorIndexOfKg);
        _result.tjfw = _cursor.getString(_cursorIndexOfTjfw);
        _result.tjjg = _cursor.getString(_cursorIndexOfTjjg);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfXtyxcs);
        // The stored JSON text, possibly null, is turned back into the object that insert and
        // update converted with beanToJson.
        _result.xtyxcs = LoginInitInfo.SystemRunInfoConverts.fromStrToBean(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
