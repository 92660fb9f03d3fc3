/*
 * Room's implementation of CouponHistoryDao. On writes, CouponListConverter turns the coupon list
 * into a JSON string for the couponList column. On reads, it turns that string back into a list
 * before a CouponHistoryInfo is built. Each write runs inside its own transaction, and each method
 * first asserts that no suspending transaction is open. The insert adapter and the delete
 * statement are built once in the constructor and reused for every call.
 */
package com.rensarix.street_common.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rensarix.street_common.bean.CouponHistoryInfo;
import com.rensarix.street_common.bean.CouponListConverter;
import com.rensarix.street_common.bean.CouponInfo;

import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public final class CouponHistoryDaoImpl implements CouponHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CouponHistoryInfo> __insertionAdapterOfCouponHistoryInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CouponHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column order in the INSERT: couponList is 1 and id is 2.
    this.__insertionAdapterOfCouponHistoryInfo = new EntityInsertionAdapter<CouponHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `couponHistory` (`couponList`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponHistoryInfo value) {
        final String _tmp;
        _tmp = CouponListConverter.fromBeanToJson(value.getCouponList());
        // A null JSON string is stored as SQL NULL rather than as text.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM couponHistory WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CouponHistoryInfo info) {
    // The transaction makes the replace atomic; endTransaction in finally rolls back if the
    // adapter throws before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponHistoryInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, and the release in finally returns it even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row in SQL, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public CouponHistoryInfo findById(final String id) {
    final String _sql = "SELECT * FROM couponHistory WHERE id = ?";
    // 1 is the number of bind arguments in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteById, a null id finds nothing, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCouponList = CursorUtil.getColumnIndexOrThrow(_cursor, "couponList");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final CouponHistoryInfo _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final List<CouponInfo> _tmpCouponList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCouponList);
        // A null column value is handed to the converter as null, and whatever it returns is
        // passed on unchanged.
        _tmpCouponList = CouponListConverter.fromStrToBean(_tmp);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new CouponHistoryInfo(_tmpCouponList, _tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws for a missing
      // column.
      _cursor.close();
      _statement.release();
    }
  }
}
