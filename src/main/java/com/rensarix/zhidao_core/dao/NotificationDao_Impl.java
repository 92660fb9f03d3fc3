package com.rensarix.zhidao_core.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZhiDaoNotificationDialogBean> __insertionAdapterOfZhiDaoNotificationDialogBean;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZhiDaoNotificationDialogBean = new EntityInsertionAdapter<ZhiDaoNotificationDialogBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zhiDaoNotificationDialog` (`id`,`jsZdhId`,`jssj`,`yxj`,`tcmbId`,`bt`,`nr`,`jhms`,`lj`,`fjan`,`mblj`,`zswz`,`jgid`,`xxid`,`bjt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoNotificationDialogBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getJsZdhId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsZdhId());
        }
        stmt.bindLong(3, value.getJssj());
        if (value.getYxj() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYxj());
        }
        if (value.getTcmbId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTcmbId());
        }
        if (value.getBt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBt());
        }
        if (value.getNr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNr());
        }
        if (value.getJhms() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJhms());
        }
        if (value.getLj() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLj());
        }
        if (value.getFjan() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFjan());
        }
        if (value.getMblj() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMblj());
        }
        if (value.getZswz() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZswz());
        }
        if (value.getJgid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJgid());
        }
        if (value.getXxid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getXxid());
        }
        if (value.getBjt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBjt());
        }
      }
    };
  }

  @Override
  public void insert(final ZhiDaoNotificationDialogBean notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoNotificationDialogBean.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
