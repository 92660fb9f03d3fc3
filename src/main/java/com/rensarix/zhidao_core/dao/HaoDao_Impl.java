package com.rensarix.zhidao_core.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rensarix.zhidao_core.bean.ToFreeMessageZhiDaoBean;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class HaoDao_Impl implements HaoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ToFreeMessageZhiDaoBean> __insertionAdapterOfToFreeMessageZhiDaoBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFreeMessage;

  public HaoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfToFreeMessageZhiDaoBean = new EntityInsertionAdapter<ToFreeMessageZhiDaoBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `toFreeMessage` (`xxid`,`jsZdhId`,`xxnr`,`tzlbs`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ToFreeMessageZhiDaoBean value) {
        stmt.bindLong(1, value.getXxid());
        if (value.getJsZdhId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsZdhId());
        }
        if (value.getXxnr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getXxnr());
        }
        if (value.getTzlbs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTzlbs());
        }
      }
    };
    this.__preparedStmtOfDeleteFreeMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM toFreeMessage WHERE xxid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFreeMessage(final ToFreeMessageZhiDaoBean message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfToFreeMessageZhiDaoBean.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFreeMessage(final int xxid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFreeMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, xxid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFreeMessage.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
