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
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean;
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
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZhiDaoMessageBean> __insertionAdapterOfZhiDaoMessageBean;

  private final EntityDeletionOrUpdateAdapter<ZhiDaoMessageBean> __updateAdapterOfZhiDaoMessageBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTitle;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZhiDaoMessageBean = new EntityInsertionAdapter<ZhiDaoMessageBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zhiDaoMessage` (`xxid`,`uid`,`jsZdhId`,`type`,`bt`,`nr`,`lj`,`tplj`,`xxsj`,`zdsx`,`zdfzmc`,`zdfztx`,`hasRead`,`extra`,`zsys`,`jhms`,`jhid`,`jhcs`,`jhz`,`jhlj`,`disable`,`fjan`,`qbt`,`sxq`,`unsxq`,`qje`,`sytj`,`ffid`,`dpid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMessageBean value) {
        if (value.getXxid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getXxid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getJsZdhId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsZdhId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getBt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBt());
        }
        if (value.getNr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNr());
        }
        if (value.getLj() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLj());
        }
        if (value.getTplj() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTplj());
        }
        if (value.getXxsj() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getXxsj());
        }
        if (value.getZdsx() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZdsx());
        }
        if (value.getZdfzmc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getZdfzmc());
        }
        if (value.getZdfztx() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZdfztx());
        }
        final int _tmp;
        _tmp = value.getHasRead() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getZsys() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getZsys());
        }
        if (value.getJhms() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getJhms());
        }
        if (value.getJhid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getJhid());
        }
        if (value.getJhcs() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getJhcs());
        }
        if (value.getJhz() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJhz());
        }
        if (value.getJhlj() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJhlj());
        }
        final int _tmp_1;
        _tmp_1 = value.getDisable() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        if (value.getFjan() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFjan());
        }
        if (value.getQbt() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getQbt());
        }
        if (value.getSxq() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSxq());
        }
        if (value.getUnsxq() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUnsxq());
        }
        if (value.getQje() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getQje());
        }
        if (value.getSytj() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSytj());
        }
        if (value.getFfid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFfid());
        }
        if (value.getDpid() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDpid());
        }
      }
    };
    this.__updateAdapterOfZhiDaoMessageBean = new EntityDeletionOrUpdateAdapter<ZhiDaoMessageBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `zhiDaoMessage` SET `xxid` = ?,`uid` = ?,`jsZdhId` = ?,`type` = ?,`bt` = ?,`nr` = ?,`lj` = ?,`tplj` = ?,`xxsj` = ?,`zdsx` = ?,`zdfzmc` = ?,`zdfztx` = ?,`hasRead` = ?,`extra` = ?,`zsys` = ?,`jhms` = ?,`jhid` = ?,`jhcs` = ?,`jhz` = ?,`jhlj` = ?,`disable` = ?,`fjan` = ?,`qbt` = ?,`sxq` = ?,`unsxq` = ?,`qje` = ?,`sytj` = ?,`ffid` = ?,`dpid` = ? WHERE `xxid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMessageBean value) {
        if (value.getXxid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getXxid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getJsZdhId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsZdhId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getBt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBt());
        }
        if (value.getNr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNr());
        }
        if (value.getLj() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLj());
        }
        if (value.getTplj() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTplj());
        }
        if (value.getXxsj() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getXxsj());
        }
        if (value.getZdsx() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZdsx());
        }
        if (value.getZdfzmc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getZdfzmc());
        }
        if (value.getZdfztx() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZdfztx());
        }
        final int _tmp;
        _tmp = value.getHasRead() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getZsys() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getZsys());
        }
        if (value.getJhms() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getJhms());
        }
        if (value.getJhid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getJhid());
        }
        if (value.getJhcs() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getJhcs());
        }
        if (value.getJhz() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJhz());
        }
        if (value.getJhlj() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJhlj());
        }
        final int _tmp_1;
        _tmp_1 = value.getDisable() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        if (value.getFjan() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFjan());
        }
        if (value.getQbt() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getQbt());
        }
        if (value.getSxq() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSxq());
        }
        if (value.getUnsxq() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUnsxq());
        }
        if (value.getQje() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getQje());
        }
        if (value.getSytj() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSytj());
        }
        if (value.getFfid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFfid());
        }
        if (value.getDpid() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDpid());
        }
        if (value.getXxid() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getXxid());
        }
      }
    };
    this.__preparedStmtOfDeleteByTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zhiDaoMessage WHERE uid = ? AND zdfzmc = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zhiDaoMessage SET hasRead = 1 WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ZhiDaoMessageBean message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoMessageBean.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ZhiDaoMessageBean> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoMessageBean.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ZhiDaoMessageBean message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZhiDaoMessageBean.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTitle(final String uid, final String zdfzmc) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTitle.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (zdfzmc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zdfzmc);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTitle.release(_stmt);
    }
  }

  @Override
  public void markAllRead(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllRead.release(_stmt);
    }
  }

  @Override
  public List<ZhiDaoMessageBean> findByUid(final String uid) {
    final String _sql = "SELECT * FROM zhiDaoMessage WHERE uid = ?";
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
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJsZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsZdhId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfLj = CursorUtil.getColumnIndexOrThrow(_cursor, "lj");
      final int _cursorIndexOfTplj = CursorUtil.getColumnIndexOrThrow(_cursor, "tplj");
      final int _cursorIndexOfXxsj = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsj");
      final int _cursorIndexOfZdsx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdsx");
      final int _cursorIndexOfZdfzmc = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfzmc");
      final int _cursorIndexOfZdfztx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfztx");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfZsys = CursorUtil.getColumnIndexOrThrow(_cursor, "zsys");
      final int _cursorIndexOfJhms = CursorUtil.getColumnIndexOrThrow(_cursor, "jhms");
      final int _cursorIndexOfJhid = CursorUtil.getColumnIndexOrThrow(_cursor, "jhid");
      final int _cursorIndexOfJhcs = CursorUtil.getColumnIndexOrThrow(_cursor, "jhcs");
      final int _cursorIndexOfJhz = CursorUtil.getColumnIndexOrThrow(_cursor, "jhz");
      final int _cursorIndexOfJhlj = CursorUtil.getColumnIndexOrThrow(_cursor, "jhlj");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfFjan = CursorUtil.getColumnIndexOrThrow(_cursor, "fjan");
      final int _cursorIndexOfQbt = CursorUtil.getColumnIndexOrThrow(_cursor, "qbt");
      final int _cursorIndexOfSxq = CursorUtil.getColumnIndexOrThrow(_cursor, "sxq");
      final int _cursorIndexOfUnsxq = CursorUtil.getColumnIndexOrThrow(_cursor, "unsxq");
      final int _cursorIndexOfQje = CursorUtil.getColumnIndexOrThrow(_cursor, "qje");
      final int _cursorIndexOfSytj = CursorUtil.getColumnIndexOrThrow(_cursor, "sytj");
      final int _cursorIndexOfFfid = CursorUtil.getColumnIndexOrThrow(_cursor, "ffid");
      final int _cursorIndexOfDpid = CursorUtil.getColumnIndexOrThrow(_cursor, "dpid");
      final List<ZhiDaoMessageBean> _result = new ArrayList<ZhiDaoMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageBean _item;
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJsZdhId;
        if (_cursor.isNull(_cursorIndexOfJsZdhId)) {
          _tmpJsZdhId = null;
        } else {
          _tmpJsZdhId = _cursor.getString(_cursorIndexOfJsZdhId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpBt;
        if (_cursor.isNull(_cursorIndexOfBt)) {
          _tmpBt = null;
        } else {
          _tmpBt = _cursor.getString(_cursorIndexOfBt);
        }
        final String _tmpNr;
        if (_cursor.isNull(_cursorIndexOfNr)) {
          _tmpNr = null;
        } else {
          _tmpNr = _cursor.getString(_cursorIndexOfNr);
        }
        final String _tmpLj;
        if (_cursor.isNull(_cursorIndexOfLj)) {
          _tmpLj = null;
        } else {
          _tmpLj = _cursor.getString(_cursorIndexOfLj);
        }
        final String _tmpTplj;
        if (_cursor.isNull(_cursorIndexOfTplj)) {
          _tmpTplj = null;
        } else {
          _tmpTplj = _cursor.getString(_cursorIndexOfTplj);
        }
        final String _tmpXxsj;
        if (_cursor.isNull(_cursorIndexOfXxsj)) {
          _tmpXxsj = null;
        } else {
          _tmpXxsj = _cursor.getString(_cursorIndexOfXxsj);
        }
        final String _tmpZdsx;
        if (_cursor.isNull(_cursorIndexOfZdsx)) {
          _tmpZdsx = null;
        } else {
          _tmpZdsx = _cursor.getString(_cursorIndexOfZdsx);
        }
        final String _tmpZdfzmc;
        if (_cursor.isNull(_cursorIndexOfZdfzmc)) {
          _tmpZdfzmc = null;
        } else {
          _tmpZdfzmc = _cursor.getString(_cursorIndexOfZdfzmc);
        }
        final String _tmpZdfztx;
        if (_cursor.isNull(_cursorIndexOfZdfztx)) {
          _tmpZdfztx = null;
        } else {
          _tmpZdfztx = _cursor.getString(_cursorIndexOfZdfztx);
        }
        final boolean _tmpHasRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp != 0;
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpZsys;
        if (_cursor.isNull(_cursorIndexOfZsys)) {
          _tmpZsys = null;
        } else {
          _tmpZsys = _cursor.getString(_cursorIndexOfZsys);
        }
        final String _tmpJhms;
        if (_cursor.isNull(_cursorIndexOfJhms)) {
          _tmpJhms = null;
        } else {
          _tmpJhms = _cursor.getString(_cursorIndexOfJhms);
        }
        final String _tmpJhid;
        if (_cursor.isNull(_cursorIndexOfJhid)) {
          _tmpJhid = null;
        } else {
          _tmpJhid = _cursor.getString(_cursorIndexOfJhid);
        }
        final String _tmpJhcs;
        if (_cursor.isNull(_cursorIndexOfJhcs)) {
          _tmpJhcs = null;
        } else {
          _tmpJhcs = _cursor.getString(_cursorIndexOfJhcs);
        }
        final String _tmpJhz;
        if (_cursor.isNull(_cursorIndexOfJhz)) {
          _tmpJhz = null;
        } else {
          _tmpJhz = _cursor.getString(_cursorIndexOfJhz);
        }
        final String _tmpJhlj;
        if (_cursor.isNull(_cursorIndexOfJhlj)) {
          _tmpJhlj = null;
        } else {
          _tmpJhlj = _cursor.getString(_cursorIndexOfJhlj);
        }
        final boolean _tmpDisable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmp_1 != 0;
        final String _tmpFjan;
        if (_cursor.isNull(_cursorIndexOfFjan)) {
          _tmpFjan = null;
        } else {
          _tmpFjan = _cursor.getString(_cursorIndexOfFjan);
        }
        final String _tmpQbt;
        if (_cursor.isNull(_cursorIndexOfQbt)) {
          _tmpQbt = null;
        } else {
          _tmpQbt = _cursor.getString(_cursorIndexOfQbt);
        }
        final String _tmpSxq;
        if (_cursor.isNull(_cursorIndexOfSxq)) {
          _tmpSxq = null;
        } else {
          _tmpSxq = _cursor.getString(_cursorIndexOfSxq);
        }
        final String _tmpUnsxq;
        if (_cursor.isNull(_cursorIndexOfUnsxq)) {
          _tmpUnsxq = null;
        } else {
          _tmpUnsxq = _cursor.getString(_cursorIndexOfUnsxq);
        }
        final String _tmpQje;
        if (_cursor.isNull(_cursorIndexOfQje)) {
          _tmpQje = null;
        } else {
          _tmpQje = _cursor.getString(_cursorIndexOfQje);
        }
        final String _tmpSytj;
        if (_cursor.isNull(_cursorIndexOfSytj)) {
          _tmpSytj = null;
        } else {
          _tmpSytj = _cursor.getString(_cursorIndexOfSytj);
        }
        final String _tmpFfid;
        if (_cursor.isNull(_cursorIndexOfFfid)) {
          _tmpFfid = null;
        } else {
          _tmpFfid = _cursor.getString(_cursorIndexOfFfid);
        }
        final String _tmpDpid;
        if (_cursor.isNull(_cursorIndexOfDpid)) {
          _tmpDpid = null;
        } else {
          _tmpDpid = _cursor.getString(_cursorIndexOfDpid);
        }
        _item = new ZhiDaoMessageBean(_tmpXxid,_tmpUid,_tmpJsZdhId,_tmpType,_tmpBt,_tmpNr,_tmpLj,_tmpTplj,_tmpXxsj,_tmpZdsx,_tmpZdfzmc,_tmpZdfztx,_tmpHasRead,_tmpExtra,_tmpZsys,_tmpJhms,_tmpJhid,_tmpJhcs,_tmpJhz,_tmpJhlj,_tmpDisable,_tmpFjan,_tmpQbt,_tmpSxq,_tmpUnsxq,_tmpQje,_tmpSytj,_tmpFfid,_tmpDpid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZhiDaoMessageBean> findByTitle(final String uid, final String zdfzmc) {
    final String _sql = "SELECT * FROM zhiDaoMessage WHERE uid = ? AND zdfzmc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (zdfzmc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdfzmc);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJsZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsZdhId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfLj = CursorUtil.getColumnIndexOrThrow(_cursor, "lj");
      final int _cursorIndexOfTplj = CursorUtil.getColumnIndexOrThrow(_cursor, "tplj");
      final int _cursorIndexOfXxsj = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsj");
      final int _cursorIndexOfZdsx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdsx");
      final int _cursorIndexOfZdfzmc = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfzmc");
      final int _cursorIndexOfZdfztx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfztx");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfZsys = CursorUtil.getColumnIndexOrThrow(_cursor, "zsys");
      final int _cursorIndexOfJhms = CursorUtil.getColumnIndexOrThrow(_cursor, "jhms");
      final int _cursorIndexOfJhid = CursorUtil.getColumnIndexOrThrow(_cursor, "jhid");
      final int _cursorIndexOfJhcs = CursorUtil.getColumnIndexOrThrow(_cursor, "jhcs");
      final int _cursorIndexOfJhz = CursorUtil.getColumnIndexOrThrow(_cursor, "jhz");
      final int _cursorIndexOfJhlj = CursorUtil.getColumnIndexOrThrow(_cursor, "jhlj");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfFjan = CursorUtil.getColumnIndexOrThrow(_cursor, "fjan");
      final int _cursorIndexOfQbt = CursorUtil.getColumnIndexOrThrow(_cursor, "qbt");
      final int _cursorIndexOfSxq = CursorUtil.getColumnIndexOrThrow(_cursor, "sxq");
      final int _cursorIndexOfUnsxq = CursorUtil.getColumnIndexOrThrow(_cursor, "unsxq");
      final int _cursorIndexOfQje = CursorUtil.getColumnIndexOrThrow(_cursor, "qje");
      final int _cursorIndexOfSytj = CursorUtil.getColumnIndexOrThrow(_cursor, "sytj");
      final int _cursorIndexOfFfid = CursorUtil.getColumnIndexOrThrow(_cursor, "ffid");
      final int _cursorIndexOfDpid = CursorUtil.getColumnIndexOrThrow(_cursor, "dpid");
      final List<ZhiDaoMessageBean> _result = new ArrayList<ZhiDaoMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageBean _item;
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJsZdhId;
        if (_cursor.isNull(_cursorIndexOfJsZdhId)) {
          _tmpJsZdhId = null;
        } else {
          _tmpJsZdhId = _cursor.getString(_cursorIndexOfJsZdhId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpBt;
        if (_cursor.isNull(_cursorIndexOfBt)) {
          _tmpBt = null;
        } else {
          _tmpBt = _cursor.getString(_cursorIndexOfBt);
        }
        final String _tmpNr;
        if (_cursor.isNull(_cursorIndexOfNr)) {
          _tmpNr = null;
        } else {
          _tmpNr = _cursor.getString(_cursorIndexOfNr);
        }
        final String _tmpLj;
        if (_cursor.isNull(_cursorIndexOfLj)) {
          _tmpLj = null;
        } else {
          _tmpLj = _cursor.getString(_cursorIndexOfLj);
        }
        final String _tmpTplj;
        if (_cursor.isNull(_cursorIndexOfTplj)) {
          _tmpTplj = null;
        } else {
          _tmpTplj = _cursor.getString(_cursorIndexOfTplj);
        }
        final String _tmpXxsj;
        if (_cursor.isNull(_cursorIndexOfXxsj)) {
          _tmpXxsj = null;
        } else {
          _tmpXxsj = _cursor.getString(_cursorIndexOfXxsj);
        }
        final String _tmpZdsx;
        if (_cursor.isNull(_cursorIndexOfZdsx)) {
          _tmpZdsx = null;
        } else {
          _tmpZdsx = _cursor.getString(_cursorIndexOfZdsx);
        }
        final String _tmpZdfzmc;
        if (_cursor.isNull(_cursorIndexOfZdfzmc)) {
          _tmpZdfzmc = null;
        } else {
          _tmpZdfzmc = _cursor.getString(_cursorIndexOfZdfzmc);
        }
        final String _tmpZdfztx;
        if (_cursor.isNull(_cursorIndexOfZdfztx)) {
          _tmpZdfztx = null;
        } else {
          _tmpZdfztx = _cursor.getString(_cursorIndexOfZdfztx);
        }
        final boolean _tmpHasRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp != 0;
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpZsys;
        if (_cursor.isNull(_cursorIndexOfZsys)) {
          _tmpZsys = null;
        } else {
          _tmpZsys = _cursor.getString(_cursorIndexOfZsys);
        }
        final String _tmpJhms;
        if (_cursor.isNull(_cursorIndexOfJhms)) {
          _tmpJhms = null;
        } else {
          _tmpJhms = _cursor.getString(_cursorIndexOfJhms);
        }
        final String _tmpJhid;
        if (_cursor.isNull(_cursorIndexOfJhid)) {
          _tmpJhid = null;
        } else {
          _tmpJhid = _cursor.getString(_cursorIndexOfJhid);
        }
        final String _tmpJhcs;
        if (_cursor.isNull(_cursorIndexOfJhcs)) {
          _tmpJhcs = null;
        } else {
          _tmpJhcs = _cursor.getString(_cursorIndexOfJhcs);
        }
        final String _tmpJhz;
        if (_cursor.isNull(_cursorIndexOfJhz)) {
          _tmpJhz = null;
        } else {
          _tmpJhz = _cursor.getString(_cursorIndexOfJhz);
        }
        final String _tmpJhlj;
        if (_cursor.isNull(_cursorIndexOfJhlj)) {
          _tmpJhlj = null;
        } else {
          _tmpJhlj = _cursor.getString(_cursorIndexOfJhlj);
        }
        final boolean _tmpDisable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmp_1 != 0;
        final String _tmpFjan;
        if (_cursor.isNull(_cursorIndexOfFjan)) {
          _tmpFjan = null;
        } else {
          _tmpFjan = _cursor.getString(_cursorIndexOfFjan);
        }
        final String _tmpQbt;
        if (_cursor.isNull(_cursorIndexOfQbt)) {
          _tmpQbt = null;
        } else {
          _tmpQbt = _cursor.getString(_cursorIndexOfQbt);
        }
        final String _tmpSxq;
        if (_cursor.isNull(_cursorIndexOfSxq)) {
          _tmpSxq = null;
        } else {
          _tmpSxq = _cursor.getString(_cursorIndexOfSxq);
        }
        final String _tmpUnsxq;
        if (_cursor.isNull(_cursorIndexOfUnsxq)) {
          _tmpUnsxq = null;
        } else {
          _tmpUnsxq = _cursor.getString(_cursorIndexOfUnsxq);
        }
        final String _tmpQje;
        if (_cursor.isNull(_cursorIndexOfQje)) {
          _tmpQje = null;
        } else {
          _tmpQje = _cursor.getString(_cursorIndexOfQje);
        }
        final String _tmpSytj;
        if (_cursor.isNull(_cursorIndexOfSytj)) {
          _tmpSytj = null;
        } else {
          _tmpSytj = _cursor.getString(_cursorIndexOfSytj);
        }
        final String _tmpFfid;
        if (_cursor.isNull(_cursorIndexOfFfid)) {
          _tmpFfid = null;
        } else {
          _tmpFfid = _cursor.getString(_cursorIndexOfFfid);
        }
        final String _tmpDpid;
        if (_cursor.isNull(_cursorIndexOfDpid)) {
          _tmpDpid = null;
        } else {
          _tmpDpid = _cursor.getString(_cursorIndexOfDpid);
        }
        _item = new ZhiDaoMessageBean(_tmpXxid,_tmpUid,_tmpJsZdhId,_tmpType,_tmpBt,_tmpNr,_tmpLj,_tmpTplj,_tmpXxsj,_tmpZdsx,_tmpZdfzmc,_tmpZdfztx,_tmpHasRead,_tmpExtra,_tmpZsys,_tmpJhms,_tmpJhid,_tmpJhcs,_tmpJhz,_tmpJhlj,_tmpDisable,_tmpFjan,_tmpQbt,_tmpSxq,_tmpUnsxq,_tmpQje,_tmpSytj,_tmpFfid,_tmpDpid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String uid) {
    final String _sql = "SELECT COUNT(*) FROM zhiDaoMessage WHERE uid = ?";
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
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int unreadCount(final String uid) {
    final String _sql = "SELECT COUNT(*) FROM zhiDaoMessage WHERE uid = ? AND hasRead = 0";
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
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZhiDaoMessageBean> findListMessages(final String uid) {
    final String _sql = "SELECT * FROM zhiDaoMessage WHERE uid = ? AND (zdsx IS NULL OR zdsx != 'Y') ORDER BY xxsj DESC";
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
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJsZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsZdhId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfLj = CursorUtil.getColumnIndexOrThrow(_cursor, "lj");
      final int _cursorIndexOfTplj = CursorUtil.getColumnIndexOrThrow(_cursor, "tplj");
      final int _cursorIndexOfXxsj = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsj");
      final int _cursorIndexOfZdsx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdsx");
      final int _cursorIndexOfZdfzmc = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfzmc");
      final int _cursorIndexOfZdfztx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfztx");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfZsys = CursorUtil.getColumnIndexOrThrow(_cursor, "zsys");
      final int _cursorIndexOfJhms = CursorUtil.getColumnIndexOrThrow(_cursor, "jhms");
      final int _cursorIndexOfJhid = CursorUtil.getColumnIndexOrThrow(_cursor, "jhid");
      final int _cursorIndexOfJhcs = CursorUtil.getColumnIndexOrThrow(_cursor, "jhcs");
      final int _cursorIndexOfJhz = CursorUtil.getColumnIndexOrThrow(_cursor, "jhz");
      final int _cursorIndexOfJhlj = CursorUtil.getColumnIndexOrThrow(_cursor, "jhlj");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfFjan = CursorUtil.getColumnIndexOrThrow(_cursor, "fjan");
      final int _cursorIndexOfQbt = CursorUtil.getColumnIndexOrThrow(_cursor, "qbt");
      final int _cursorIndexOfSxq = CursorUtil.getColumnIndexOrThrow(_cursor, "sxq");
      final int _cursorIndexOfUnsxq = CursorUtil.getColumnIndexOrThrow(_cursor, "unsxq");
      final int _cursorIndexOfQje = CursorUtil.getColumnIndexOrThrow(_cursor, "qje");
      final int _cursorIndexOfSytj = CursorUtil.getColumnIndexOrThrow(_cursor, "sytj");
      final int _cursorIndexOfFfid = CursorUtil.getColumnIndexOrThrow(_cursor, "ffid");
      final int _cursorIndexOfDpid = CursorUtil.getColumnIndexOrThrow(_cursor, "dpid");
      final List<ZhiDaoMessageBean> _result = new ArrayList<ZhiDaoMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageBean _item;
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJsZdhId;
        if (_cursor.isNull(_cursorIndexOfJsZdhId)) {
          _tmpJsZdhId = null;
        } else {
          _tmpJsZdhId = _cursor.getString(_cursorIndexOfJsZdhId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpBt;
        if (_cursor.isNull(_cursorIndexOfBt)) {
          _tmpBt = null;
        } else {
          _tmpBt = _cursor.getString(_cursorIndexOfBt);
        }
        final String _tmpNr;
        if (_cursor.isNull(_cursorIndexOfNr)) {
          _tmpNr = null;
        } else {
          _tmpNr = _cursor.getString(_cursorIndexOfNr);
        }
        final String _tmpLj;
        if (_cursor.isNull(_cursorIndexOfLj)) {
          _tmpLj = null;
        } else {
          _tmpLj = _cursor.getString(_cursorIndexOfLj);
        }
        final String _tmpTplj;
        if (_cursor.isNull(_cursorIndexOfTplj)) {
          _tmpTplj = null;
        } else {
          _tmpTplj = _cursor.getString(_cursorIndexOfTplj);
        }
        final String _tmpXxsj;
        if (_cursor.isNull(_cursorIndexOfXxsj)) {
          _tmpXxsj = null;
        } else {
          _tmpXxsj = _cursor.getString(_cursorIndexOfXxsj);
        }
        final String _tmpZdsx;
        if (_cursor.isNull(_cursorIndexOfZdsx)) {
          _tmpZdsx = null;
        } else {
          _tmpZdsx = _cursor.getString(_cursorIndexOfZdsx);
        }
        final String _tmpZdfzmc;
        if (_cursor.isNull(_cursorIndexOfZdfzmc)) {
          _tmpZdfzmc = null;
        } else {
          _tmpZdfzmc = _cursor.getString(_cursorIndexOfZdfzmc);
        }
        final String _tmpZdfztx;
        if (_cursor.isNull(_cursorIndexOfZdfztx)) {
          _tmpZdfztx = null;
        } else {
          _tmpZdfztx = _cursor.getString(_cursorIndexOfZdfztx);
        }
        final boolean _tmpHasRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp != 0;
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpZsys;
        if (_cursor.isNull(_cursorIndexOfZsys)) {
          _tmpZsys = null;
        } else {
          _tmpZsys = _cursor.getString(_cursorIndexOfZsys);
        }
        final String _tmpJhms;
        if (_cursor.isNull(_cursorIndexOfJhms)) {
          _tmpJhms = null;
        } else {
          _tmpJhms = _cursor.getString(_cursorIndexOfJhms);
        }
        final String _tmpJhid;
        if (_cursor.isNull(_cursorIndexOfJhid)) {
          _tmpJhid = null;
        } else {
          _tmpJhid = _cursor.getString(_cursorIndexOfJhid);
        }
        final String _tmpJhcs;
        if (_cursor.isNull(_cursorIndexOfJhcs)) {
          _tmpJhcs = null;
        } else {
          _tmpJhcs = _cursor.getString(_cursorIndexOfJhcs);
        }
        final String _tmpJhz;
        if (_cursor.isNull(_cursorIndexOfJhz)) {
          _tmpJhz = null;
        } else {
          _tmpJhz = _cursor.getString(_cursorIndexOfJhz);
        }
        final String _tmpJhlj;
        if (_cursor.isNull(_cursorIndexOfJhlj)) {
          _tmpJhlj = null;
        } else {
          _tmpJhlj = _cursor.getString(_cursorIndexOfJhlj);
        }
        final boolean _tmpDisable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmp_1 != 0;
        final String _tmpFjan;
        if (_cursor.isNull(_cursorIndexOfFjan)) {
          _tmpFjan = null;
        } else {
          _tmpFjan = _cursor.getString(_cursorIndexOfFjan);
        }
        final String _tmpQbt;
        if (_cursor.isNull(_cursorIndexOfQbt)) {
          _tmpQbt = null;
        } else {
          _tmpQbt = _cursor.getString(_cursorIndexOfQbt);
        }
        final String _tmpSxq;
        if (_cursor.isNull(_cursorIndexOfSxq)) {
          _tmpSxq = null;
        } else {
          _tmpSxq = _cursor.getString(_cursorIndexOfSxq);
        }
        final String _tmpUnsxq;
        if (_cursor.isNull(_cursorIndexOfUnsxq)) {
          _tmpUnsxq = null;
        } else {
          _tmpUnsxq = _cursor.getString(_cursorIndexOfUnsxq);
        }
        final String _tmpQje;
        if (_cursor.isNull(_cursorIndexOfQje)) {
          _tmpQje = null;
        } else {
          _tmpQje = _cursor.getString(_cursorIndexOfQje);
        }
        final String _tmpSytj;
        if (_cursor.isNull(_cursorIndexOfSytj)) {
          _tmpSytj = null;
        } else {
          _tmpSytj = _cursor.getString(_cursorIndexOfSytj);
        }
        final String _tmpFfid;
        if (_cursor.isNull(_cursorIndexOfFfid)) {
          _tmpFfid = null;
        } else {
          _tmpFfid = _cursor.getString(_cursorIndexOfFfid);
        }
        final String _tmpDpid;
        if (_cursor.isNull(_cursorIndexOfDpid)) {
          _tmpDpid = null;
        } else {
          _tmpDpid = _cursor.getString(_cursorIndexOfDpid);
        }
        _item = new ZhiDaoMessageBean(_tmpXxid,_tmpUid,_tmpJsZdhId,_tmpType,_tmpBt,_tmpNr,_tmpLj,_tmpTplj,_tmpXxsj,_tmpZdsx,_tmpZdfzmc,_tmpZdfztx,_tmpHasRead,_tmpExtra,_tmpZsys,_tmpJhms,_tmpJhid,_tmpJhcs,_tmpJhz,_tmpJhlj,_tmpDisable,_tmpFjan,_tmpQbt,_tmpSxq,_tmpUnsxq,_tmpQje,_tmpSytj,_tmpFfid,_tmpDpid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZhiDaoMessageBean> findGroupMessages(final String uid) {
    final String _sql = "SELECT * FROM zhiDaoMessage WHERE uid = ? AND zdsx = 'Y'";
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
      final int _cursorIndexOfXxid = CursorUtil.getColumnIndexOrThrow(_cursor, "xxid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJsZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsZdhId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfLj = CursorUtil.getColumnIndexOrThrow(_cursor, "lj");
      final int _cursorIndexOfTplj = CursorUtil.getColumnIndexOrThrow(_cursor, "tplj");
      final int _cursorIndexOfXxsj = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsj");
      final int _cursorIndexOfZdsx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdsx");
      final int _cursorIndexOfZdfzmc = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfzmc");
      final int _cursorIndexOfZdfztx = CursorUtil.getColumnIndexOrThrow(_cursor, "zdfztx");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfZsys = CursorUtil.getColumnIndexOrThrow(_cursor, "zsys");
      final int _cursorIndexOfJhms = CursorUtil.getColumnIndexOrThrow(_cursor, "jhms");
      final int _cursorIndexOfJhid = CursorUtil.getColumnIndexOrThrow(_cursor, "jhid");
      final int _cursorIndexOfJhcs = CursorUtil.getColumnIndexOrThrow(_cursor, "jhcs");
      final int _cursorIndexOfJhz = CursorUtil.getColumnIndexOrThrow(_cursor, "jhz");
      final int _cursorIndexOfJhlj = CursorUtil.getColumnIndexOrThrow(_cursor, "jhlj");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfFjan = CursorUtil.getColumnIndexOrThrow(_cursor, "fjan");
      final int _cursorIndexOfQbt = CursorUtil.getColumnIndexOrThrow(_cursor, "qbt");
      final int _cursorIndexOfSxq = CursorUtil.getColumnIndexOrThrow(_cursor, "sxq");
      final int _cursorIndexOfUnsxq = CursorUtil.getColumnIndexOrThrow(_cursor, "unsxq");
      final int _cursorIndexOfQje = CursorUtil.getColumnIndexOrThrow(_cursor, "qje");
      final int _cursorIndexOfSytj = CursorUtil.getColumnIndexOrThrow(_cursor, "sytj");
      final int _cursorIndexOfFfid = CursorUtil.getColumnIndexOrThrow(_cursor, "ffid");
      final int _cursorIndexOfDpid = CursorUtil.getColumnIndexOrThrow(_cursor, "dpid");
      final List<ZhiDaoMessageBean> _result = new ArrayList<ZhiDaoMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageBean _item;
        final String _tmpXxid;
        if (_cursor.isNull(_cursorIndexOfXxid)) {
          _tmpXxid = null;
        } else {
          _tmpXxid = _cursor.getString(_cursorIndexOfXxid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpJsZdhId;
        if (_cursor.isNull(_cursorIndexOfJsZdhId)) {
          _tmpJsZdhId = null;
        } else {
          _tmpJsZdhId = _cursor.getString(_cursorIndexOfJsZdhId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpBt;
        if (_cursor.isNull(_cursorIndexOfBt)) {
          _tmpBt = null;
        } else {
          _tmpBt = _cursor.getString(_cursorIndexOfBt);
        }
        final String _tmpNr;
        if (_cursor.isNull(_cursorIndexOfNr)) {
          _tmpNr = null;
        } else {
          _tmpNr = _cursor.getString(_cursorIndexOfNr);
        }
        final String _tmpLj;
        if (_cursor.isNull(_cursorIndexOfLj)) {
          _tmpLj = null;
        } else {
          _tmpLj = _cursor.getString(_cursorIndexOfLj);
        }
        final String _tmpTplj;
        if (_cursor.isNull(_cursorIndexOfTplj)) {
          _tmpTplj = null;
        } else {
          _tmpTplj = _cursor.getString(_cursorIndexOfTplj);
        }
        final String _tmpXxsj;
        if (_cursor.isNull(_cursorIndexOfXxsj)) {
          _tmpXxsj = null;
        } else {
          _tmpXxsj = _cursor.getString(_cursorIndexOfXxsj);
        }
        final String _tmpZdsx;
        if (_cursor.isNull(_cursorIndexOfZdsx)) {
          _tmpZdsx = null;
        } else {
          _tmpZdsx = _cursor.getString(_cursorIndexOfZdsx);
        }
        final String _tmpZdfzmc;
        if (_cursor.isNull(_cursorIndexOfZdfzmc)) {
          _tmpZdfzmc = null;
        } else {
          _tmpZdfzmc = _cursor.getString(_cursorIndexOfZdfzmc);
        }
        final String _tmpZdfztx;
        if (_cursor.isNull(_cursorIndexOfZdfztx)) {
          _tmpZdfztx = null;
        } else {
          _tmpZdfztx = _cursor.getString(_cursorIndexOfZdfztx);
        }
        final boolean _tmpHasRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp != 0;
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpZsys;
        if (_cursor.isNull(_cursorIndexOfZsys)) {
          _tmpZsys = null;
        } else {
          _tmpZsys = _cursor.getString(_cursorIndexOfZsys);
        }
        final String _tmpJhms;
        if (_cursor.isNull(_cursorIndexOfJhms)) {
          _tmpJhms = null;
        } else {
          _tmpJhms = _cursor.getString(_cursorIndexOfJhms);
        }
        final String _tmpJhid;
        if (_cursor.isNull(_cursorIndexOfJhid)) {
          _tmpJhid = null;
        } else {
          _tmpJhid = _cursor.getString(_cursorIndexOfJhid);
        }
        final String _tmpJhcs;
        if (_cursor.isNull(_cursorIndexOfJhcs)) {
          _tmpJhcs = null;
        } else {
          _tmpJhcs = _cursor.getString(_cursorIndexOfJhcs);
        }
        final String _tmpJhz;
        if (_cursor.isNull(_cursorIndexOfJhz)) {
          _tmpJhz = null;
        } else {
          _tmpJhz = _cursor.getString(_cursorIndexOfJhz);
        }
        final String _tmpJhlj;
        if (_cursor.isNull(_cursorIndexOfJhlj)) {
          _tmpJhlj = null;
        } else {
          _tmpJhlj = _cursor.getString(_cursorIndexOfJhlj);
        }
        final boolean _tmpDisable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmp_1 != 0;
        final String _tmpFjan;
        if (_cursor.isNull(_cursorIndexOfFjan)) {
          _tmpFjan = null;
        } else {
          _tmpFjan = _cursor.getString(_cursorIndexOfFjan);
        }
        final String _tmpQbt;
        if (_cursor.isNull(_cursorIndexOfQbt)) {
          _tmpQbt = null;
        } else {
          _tmpQbt = _cursor.getString(_cursorIndexOfQbt);
        }
        final String _tmpSxq;
        if (_cursor.isNull(_cursorIndexOfSxq)) {
          _tmpSxq = null;
        } else {
          _tmpSxq = _cursor.getString(_cursorIndexOfSxq);
        }
        final String _tmpUnsxq;
        if (_cursor.isNull(_cursorIndexOfUnsxq)) {
          _tmpUnsxq = null;
        } else {
          _tmpUnsxq = _cursor.getString(_cursorIndexOfUnsxq);
        }
        final String _tmpQje;
        if (_cursor.isNull(_cursorIndexOfQje)) {
          _tmpQje = null;
        } else {
          _tmpQje = _cursor.getString(_cursorIndexOfQje);
        }
        final String _tmpSytj;
        if (_cursor.isNull(_cursorIndexOfSytj)) {
          _tmpSytj = null;
        } else {
          _tmpSytj = _cursor.getString(_cursorIndexOfSytj);
        }
        final String _tmpFfid;
        if (_cursor.isNull(_cursorIndexOfFfid)) {
          _tmpFfid = null;
        } else {
          _tmpFfid = _cursor.getString(_cursorIndexOfFfid);
        }
        final String _tmpDpid;
        if (_cursor.isNull(_cursorIndexOfDpid)) {
          _tmpDpid = null;
        } else {
          _tmpDpid = _cursor.getString(_cursorIndexOfDpid);
        }
        _item = new ZhiDaoMessageBean(_tmpXxid,_tmpUid,_tmpJsZdhId,_tmpType,_tmpBt,_tmpNr,_tmpLj,_tmpTplj,_tmpXxsj,_tmpZdsx,_tmpZdfzmc,_tmpZdfztx,_tmpHasRead,_tmpExtra,_tmpZsys,_tmpJhms,_tmpJhid,_tmpJhcs,_tmpJhz,_tmpJhlj,_tmpDisable,_tmpFjan,_tmpQbt,_tmpSxq,_tmpUnsxq,_tmpQje,_tmpSytj,_tmpFfid,_tmpDpid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findUnreadIds(final String uid) {
    final String _sql = "SELECT xxid FROM zhiDaoMessage WHERE uid = ? AND hasRead = 0";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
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
