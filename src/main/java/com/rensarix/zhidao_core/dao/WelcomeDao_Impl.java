package com.rensarix.zhidao_core.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean;
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WelcomeDao_Impl implements WelcomeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZhiDaoWelcomeBean> __insertionAdapterOfZhiDaoWelcomeBean;

  private final EntityInsertionAdapter<ZhiDaoMainStageBean> __insertionAdapterOfZhiDaoMainStageBean;

  private final EntityDeletionOrUpdateAdapter<ZhiDaoMainStageBean> __updateAdapterOfZhiDaoMainStageBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWelcome;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMainStage;

  public WelcomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZhiDaoWelcomeBean = new EntityInsertionAdapter<ZhiDaoWelcomeBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zhiDaoWelcome` (`id`,`tpid`,`uid`,`jgid`,`xxid`,`tpUrl`,`yxj`,`fbrq`,`xjrq`,`localPath`,`zssc`,`tzlj`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoWelcomeBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTpid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTpid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getJgid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJgid());
        }
        if (value.getXxid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getXxid());
        }
        if (value.getTpUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTpUrl());
        }
        if (value.getYxj() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYxj());
        }
        if (value.getFbrq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFbrq());
        }
        if (value.getXjrq() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getXjrq());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalPath());
        }
        if (value.getZssc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getZssc());
        }
        if (value.getTzlj() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTzlj());
        }
      }
    };
    this.__insertionAdapterOfZhiDaoMainStageBean = new EntityInsertionAdapter<ZhiDaoMainStageBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zhiDaoMainStageBean` (`tpid`,`tpUrl`,`xjrq`,`yxj`,`bjtwz`,`uid`,`initTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMainStageBean value) {
        if (value.getTpid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTpid());
        }
        if (value.getTpUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTpUrl());
        }
        if (value.getXjrq() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getXjrq());
        }
        if (value.getYxj() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYxj());
        }
        if (value.getBjtwz() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBjtwz());
        }
        if (value.getUid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid());
        }
        if (value.getInitTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInitTime());
        }
      }
    };
    this.__updateAdapterOfZhiDaoMainStageBean = new EntityDeletionOrUpdateAdapter<ZhiDaoMainStageBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `zhiDaoMainStageBean` SET `tpid` = ?,`tpUrl` = ?,`xjrq` = ?,`yxj` = ?,`bjtwz` = ?,`uid` = ?,`initTime` = ? WHERE `tpid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMainStageBean value) {
        if (value.getTpid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTpid());
        }
        if (value.getTpUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTpUrl());
        }
        if (value.getXjrq() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getXjrq());
        }
        if (value.getYxj() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYxj());
        }
        if (value.getBjtwz() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBjtwz());
        }
        if (value.getUid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid());
        }
        if (value.getInitTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInitTime());
        }
        if (value.getTpid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTpid());
        }
      }
    };
    this.__preparedStmtOfDeleteWelcome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zhiDaoWelcome WHERE tpid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMainStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zhiDaoMainStageBean WHERE tpid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertWelcome(final ZhiDaoWelcomeBean welcome) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoWelcomeBean.insert(welcome);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMainStage(final ZhiDaoMainStageBean stage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoMainStageBean.insert(stage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMainStage(final ZhiDaoMainStageBean stage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZhiDaoMainStageBean.handle(stage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWelcome(final String tpid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWelcome.acquire();
    int _argIndex = 1;
    if (tpid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tpid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWelcome.release(_stmt);
    }
  }

  @Override
  public void deleteMainStage(final String tpid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMainStage.acquire();
    int _argIndex = 1;
    if (tpid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tpid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMainStage.release(_stmt);
    }
  }

  @Override
  public List<ZhiDaoWelcomeBean> listWelcomes() {
    final String _sql = "SELECT * FROM zhiDaoWelcome";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTpid = CursorUtil.getColumnIndexOrThrow(_cursor, "tpid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJgid = CursorUtil.getColumnIndexOrThrow(_cursor, "jgid");
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfTpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tpUrl");
      final int _cursorIndexOfYxj = CursorUtil.getColumnIndexOrThrow(_cursor, "yxj");
      final int _cursorIndexOfFbrq = CursorUtil.getColumnIndexOrThrow(_cursor, "fbrq");
      final int _cursorIndexOfXjrq = CursorUtil.getColumnIndexOrThrow(_cursor, "xjrq");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfZssc = CursorUtil.getColumnIndexOrThrow(_cursor, "zssc");
      final int _cursorIndexOfTzlj = CursorUtil.getColumnIndexOrThrow(_cursor, "tzlj");
      final List<ZhiDaoWelcomeBean> _result = new ArrayList<ZhiDaoWelcomeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoWelcomeBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTpid;
        if (_cursor.isNull(_cursorIndexOfTpid)) {
          _tmpTpid = null;
        } else {
          _tmpTpid = _cursor.getString(_cursorIndexOfTpid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJgid;
        if (_cursor.isNull(_cursorIndexOfJgid)) {
          _tmpJgid = null;
        } else {
          _tmpJgid = _cursor.getString(_cursorIndexOfJgid);
        }
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpTpUrl;
        if (_cursor.isNull(_cursorIndexOfTpUrl)) {
          _tmpTpUrl = null;
        } else {
          _tmpTpUrl = _cursor.getString(_cursorIndexOfTpUrl);
        }
        final String _tmpYxj;
        if (_cursor.isNull(_cursorIndexOfYxj)) {
          _tmpYxj = null;
        } else {
          _tmpYxj = _cursor.getString(_cursorIndexOfYxj);
        }
        final String _tmpFbrq;
        if (_cursor.isNull(_cursorIndexOfFbrq)) {
          _tmpFbrq = null;
        } else {
          _tmpFbrq = _cursor.getString(_cursorIndexOfFbrq);
        }
        final String _tmpXjrq;
        if (_cursor.isNull(_cursorIndexOfXjrq)) {
          _tmpXjrq = null;
        } else {
          _tmpXjrq = _cursor.getString(_cursorIndexOfXjrq);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpZssc;
        if (_cursor.isNull(_cursorIndexOfZssc)) {
          _tmpZssc = null;
        } else {
          _tmpZssc = _cursor.getString(_cursorIndexOfZssc);
        }
        final String _tmpTzlj;
        if (_cursor.isNull(_cursorIndexOfTzlj)) {
          _tmpTzlj = null;
        } else {
          _tmpTzlj = _cursor.getString(_cursorIndexOfTzlj);
        }
        _item = new ZhiDaoWelcomeBean(_tmpId,_tmpTpid,_tmpUid,_tmpJgid,_tmpXxid,_tmpTpUrl,_tmpYxj,_tmpFbrq,_tmpXjrq,_tmpLocalPath,_tmpZssc,_tmpTzlj);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ZhiDaoWelcomeBean findWelcome(final String tpid) {
    final String _sql = "SELECT * FROM zhiDaoWelcome WHERE tpid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tpid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTpid = CursorUtil.getColumnIndexOrThrow(_cursor, "tpid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJgid = CursorUtil.getColumnIndexOrThrow(_cursor, "jgid");
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfTpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tpUrl");
      final int _cursorIndexOfYxj = CursorUtil.getColumnIndexOrThrow(_cursor, "yxj");
      final int _cursorIndexOfFbrq = CursorUtil.getColumnIndexOrThrow(_cursor, "fbrq");
      final int _cursorIndexOfXjrq = CursorUtil.getColumnIndexOrThrow(_cursor, "xjrq");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfZssc = CursorUtil.getColumnIndexOrThrow(_cursor, "zssc");
      final int _cursorIndexOfTzlj = CursorUtil.getColumnIndexOrThrow(_cursor, "tzlj");
      final ZhiDaoWelcomeBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTpid;
        if (_cursor.isNull(_cursorIndexOfTpid)) {
          _tmpTpid = null;
        } else {
          _tmpTpid = _cursor.getString(_cursorIndexOfTpid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJgid;
        if (_cursor.isNull(_cursorIndexOfJgid)) {
          _tmpJgid = null;
        } else {
          _tmpJgid = _cursor.getString(_cursorIndexOfJgid);
        }
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpTpUrl;
        if (_cursor.isNull(_cursorIndexOfTpUrl)) {
          _tmpTpUrl = null;
        } else {
          _tmpTpUrl = _cursor.getString(_cursorIndexOfTpUrl);
        }
        final String _tmpYxj;
        if (_cursor.isNull(_cursorIndexOfYxj)) {
          _tmpYxj = null;
        } else {
          _tmpYxj = _cursor.getString(_cursorIndexOfYxj);
        }
        final String _tmpFbrq;
        if (_cursor.isNull(_cursorIndexOfFbrq)) {
          _tmpFbrq = null;
        } else {
          _tmpFbrq = _cursor.getString(_cursorIndexOfFbrq);
        }
        final String _tmpXjrq;
        if (_cursor.isNull(_cursorIndexOfXjrq)) {
          _tmpXjrq = null;
        } else {
          _tmpXjrq = _cursor.getString(_cursorIndexOfXjrq);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpZssc;
        if (_cursor.isNull(_cursorIndexOfZssc)) {
          _tmpZssc = null;
        } else {
          _tmpZssc = _cursor.getString(_cursorIndexOfZssc);
        }
        final String _tmpTzlj;
        if (_cursor.isNull(_cursorIndexOfTzlj)) {
          _tmpTzlj = null;
        } else {
          _tmpTzlj = _cursor.getString(_cursorIndexOfTzlj);
        }
        _result = new ZhiDaoWelcomeBean(_tmpId,_tmpTpid,_tmpUid,_tmpJgid,_tmpXxid,_tmpTpUrl,_tmpYxj,_tmpFbrq,_tmpXjrq,_tmpLocalPath,_tmpZssc,_tmpTzlj);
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
  public List<ZhiDaoMainStageBean> findMainStages(final String uid) {
    final String _sql = "SELECT * FROM zhiDaoMainStageBean WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTpid = CursorUtil.getColumnIndexOrThrow(_cursor, "tpid");
      final int _cursorIndexOfTpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tpUrl");
      final int _cursorIndexOfXjrq = CursorUtil.getColumnIndexOrThrow(_cursor, "xjrq");
      final int _cursorIndexOfYxj = CursorUtil.getColumnIndexOrThrow(_cursor, "yxj");
      final int _cursorIndexOfBjtwz = CursorUtil.getColumnIndexOrThrow(_cursor, "bjtwz");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final List<ZhiDaoMainStageBean> _result = new ArrayList<ZhiDaoMainStageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMainStageBean _item;
        final String _tmpTpid;
        if (_cursor.isNull(_cursorIndexOfTpid)) {
          _tmpTpid = null;
        } else {
          _tmpTpid = _cursor.getString(_cursorIndexOfTpid);
        }
        final String _tmpTpUrl;
        if (_cursor.isNull(_cursorIndexOfTpUrl)) {
          _tmpTpUrl = null;
        } else {
          _tmpTpUrl = _cursor.getString(_cursorIndexOfTpUrl);
        }
        final String _tmpXjrq;
        if (_cursor.isNull(_cursorIndexOfXjrq)) {
          _tmpXjrq = null;
        } else {
          _tmpXjrq = _cursor.getString(_cursorIndexOfXjrq);
        }
        final String _tmpYxj;
        if (_cursor.isNull(_cursorIndexOfYxj)) {
          _tmpYxj = null;
        } else {
          _tmpYxj = _cursor.getString(_cursorIndexOfYxj);
        }
        final String _tmpBjtwz;
        if (_cursor.isNull(_cursorIndexOfBjtwz)) {
          _tmpBjtwz = null;
        } else {
          _tmpBjtwz = _cursor.getString(_cursorIndexOfBjtwz);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpInitTime;
        if (_cursor.isNull(_cursorIndexOfInitTime)) {
          _tmpInitTime = null;
        } else {
          _tmpInitTime = _cursor.getString(_cursorIndexOfInitTime);
        }
        _item = new ZhiDaoMainStageBean(_tmpTpid,_tmpTpUrl,_tmpXjrq,_tmpYxj,_tmpBjtwz,_tmpUid,_tmpInitTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
