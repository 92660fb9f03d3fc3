package com.rensarix.zhidao_core.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.rensarix.zhidao_core.dao.ContactDao;
import com.rensarix.zhidao_core.dao.ContactDao_Impl;
import com.rensarix.zhidao_core.dao.HaoDao;
import com.rensarix.zhidao_core.dao.HaoDao_Impl;
import com.rensarix.zhidao_core.dao.MessageDao;
import com.rensarix.zhidao_core.dao.MessageDao_Impl;
import com.rensarix.zhidao_core.dao.NotificationDao;
import com.rensarix.zhidao_core.dao.NotificationDao_Impl;
import com.rensarix.zhidao_core.dao.WelcomeDao;
import com.rensarix.zhidao_core.dao.WelcomeDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZhiDaoHaoDataBase_Impl extends ZhiDaoHaoDataBase {
  private volatile HaoDao _haoDao;

  private volatile MessageDao _messageDao;

  private volatile WelcomeDao _welcomeDao;

  private volatile NotificationDao _notificationDao;

  private volatile ContactDao _contactDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoHao` (`zdhId` TEXT NOT NULL, `jsZdhId` TEXT, `jgid` TEXT, `xxid` TEXT, PRIMARY KEY(`zdhId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `toFreeMessage` (`xxid` INTEGER NOT NULL, `jsZdhId` TEXT NOT NULL, `xxnr` TEXT NOT NULL, `tzlbs` TEXT NOT NULL, PRIMARY KEY(`xxid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoWelcome` (`id` INTEGER NOT NULL, `tpid` TEXT NOT NULL, `uid` TEXT NOT NULL, `jgid` TEXT, `xxid` TEXT, `tpUrl` TEXT, `yxj` TEXT, `fbrq` TEXT, `xjrq` TEXT, `localPath` TEXT, `zssc` TEXT, `tzlj` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoNotificationDialog` (`id` TEXT NOT NULL, `jsZdhId` TEXT, `jssj` INTEGER NOT NULL, `yxj` TEXT, `tcmbId` TEXT, `bt` TEXT, `nr` TEXT, `jhms` TEXT, `lj` TEXT, `fjan` TEXT, `mblj` TEXT, `zswz` TEXT, `jgid` TEXT, `xxid` TEXT, `bjt` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoMessage` (`xxid` TEXT NOT NULL, `uid` TEXT, `jsZdhId` TEXT, `type` TEXT, `bt` TEXT, `nr` TEXT, `lj` TEXT, `tplj` TEXT, `xxsj` TEXT, `zdsx` TEXT, `zdfzmc` TEXT, `zdfztx` TEXT, `hasRead` INTEGER NOT NULL, `extra` TEXT, `zsys` TEXT, `jhms` TEXT, `jhid` TEXT, `jhcs` TEXT, `jhz` TEXT, `jhlj` TEXT, `disable` INTEGER NOT NULL, `fjan` TEXT, `qbt` TEXT, `sxq` TEXT, `unsxq` TEXT, `qje` TEXT, `sytj` TEXT, `ffid` TEXT, `dpid` TEXT, PRIMARY KEY(`xxid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoMainStageBean` (`tpid` TEXT NOT NULL, `tpUrl` TEXT, `xjrq` TEXT, `yxj` TEXT, `bjtwz` TEXT, `uid` TEXT, `initTime` TEXT, PRIMARY KEY(`tpid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de9e302e37077b18e4e2e5a62b1bbd41')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `zhiDaoHao`");
        _db.execSQL("DROP TABLE IF EXISTS `toFreeMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `zhiDaoWelcome`");
        _db.execSQL("DROP TABLE IF EXISTS `zhiDaoNotificationDialog`");
        _db.execSQL("DROP TABLE IF EXISTS `zhiDaoMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `zhiDaoMainStageBean`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsZhiDaoHao = new HashMap<String, TableInfo.Column>(4);
        _columnsZhiDaoHao.put("zdhId", new TableInfo.Column("zdhId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoHao.put("jsZdhId", new TableInfo.Column("jsZdhId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoHao.put("jgid", new TableInfo.Column("jgid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoHao.put("xxid", new TableInfo.Column("xxid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoHao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoHao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoHao = new TableInfo("zhiDaoHao", _columnsZhiDaoHao, _foreignKeysZhiDaoHao, _indicesZhiDaoHao);
        final TableInfo _existingZhiDaoHao = TableInfo.read(_db, "zhiDaoHao");
        if (! _infoZhiDaoHao.equals(_existingZhiDaoHao)) {
          return new RoomOpenHelper.ValidationResult(false, "zhiDaoHao(com.rensarix.zhidao_core.bean.ZhiDaoHaoBean).\n"
                  + " Expected:\n" + _infoZhiDaoHao + "\n"
                  + " Found:\n" + _existingZhiDaoHao);
        }
        final HashMap<String, TableInfo.Column> _columnsToFreeMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsToFreeMessage.put("xxid", new TableInfo.Column("xxid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToFreeMessage.put("jsZdhId", new TableInfo.Column("jsZdhId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToFreeMessage.put("xxnr", new TableInfo.Column("xxnr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToFreeMessage.put("tzlbs", new TableInfo.Column("tzlbs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToFreeMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToFreeMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToFreeMessage = new TableInfo("toFreeMessage", _columnsToFreeMessage, _foreignKeysToFreeMessage, _indicesToFreeMessage);
        final TableInfo _existingToFreeMessage = TableInfo.read(_db, "toFreeMessage");
        if (! _infoToFreeMessage.equals(_existingToFreeMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "toFreeMessage(com.rensarix.zhidao_core.bean.ToFreeMessageZhiDaoBean).\n"
                  + " Expected:\n" + _infoToFreeMessage + "\n"
                  + " Found:\n" + _existingToFreeMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsZhiDaoWelcome = new HashMap<String, TableInfo.Column>(12);
        _columnsZhiDaoWelcome.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("tpid", new TableInfo.Column("tpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("jgid", new TableInfo.Column("jgid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("xxid", new TableInfo.Column("xxid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("tpUrl", new TableInfo.Column("tpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("yxj", new TableInfo.Column("yxj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("fbrq", new TableInfo.Column("fbrq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("xjrq", new TableInfo.Column("xjrq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("zssc", new TableInfo.Column("zssc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoWelcome.put("tzlj", new TableInfo.Column("tzlj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoWelcome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoWelcome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoWelcome = new TableInfo("zhiDaoWelcome", _columnsZhiDaoWelcome, _foreignKeysZhiDaoWelcome, _indicesZhiDaoWelcome);
        final TableInfo _existingZhiDaoWelcome = TableInfo.read(_db, "zhiDaoWelcome");
        if (! _infoZhiDaoWelcome.equals(_existingZhiDaoWelcome)) {
          return new RoomOpenHelper.ValidationResult(false, "zhiDaoWelcome(com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean).\n"
                  + " Expected:\n" + _infoZhiDaoWelcome + "\n"
                  + " Found:\n" + _existingZhiDaoWelcome);
        }
        final HashMap<String, TableInfo.Column> _columnsZhiDaoNotificationDialog = new HashMap<String, TableInfo.Column>(15);
        _columnsZhiDaoNotificationDialog.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("jsZdhId", new TableInfo.Column("jsZdhId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("jssj", new TableInfo.Column("jssj", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("yxj", new TableInfo.Column("yxj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("tcmbId", new TableInfo.Column("tcmbId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("bt", new TableInfo.Column("bt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("nr", new TableInfo.Column("nr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("jhms", new TableInfo.Column("jhms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("lj", new TableInfo.Column("lj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("fjan", new TableInfo.Column("fjan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("mblj", new TableInfo.Column("mblj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("zswz", new TableInfo.Column("zswz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("jgid", new TableInfo.Column("jgid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("xxid", new TableInfo.Column("xxid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoNotificationDialog.put("bjt", new TableInfo.Column("bjt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoNotificationDialog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoNotificationDialog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoNotificationDialog = new TableInfo("zhiDaoNotificationDialog", _columnsZhiDaoNotificationDialog, _foreignKeysZhiDaoNotificationDialog, _indicesZhiDaoNotificationDialog);
        final TableInfo _existingZhiDaoNotificationDialog = TableInfo.read(_db, "zhiDaoNotificationDialog");
        if (! _infoZhiDaoNotificationDialog.equals(_existingZhiDaoNotificationDialog)) {
          return new RoomOpenHelper.ValidationResult(false, "zhiDaoNotificationDialog(com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean).\n"
                  + " Expected:\n" + _infoZhiDaoNotificationDialog + "\n"
                  + " Found:\n" + _existingZhiDaoNotificationDialog);
        }
        final HashMap<String, TableInfo.Column> _columnsZhiDaoMessage = new HashMap<String, TableInfo.Column>(29);
        _columnsZhiDaoMessage.put("xxid", new TableInfo.Column("xxid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jsZdhId", new TableInfo.Column("jsZdhId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("bt", new TableInfo.Column("bt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("nr", new TableInfo.Column("nr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("lj", new TableInfo.Column("lj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("tplj", new TableInfo.Column("tplj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("xxsj", new TableInfo.Column("xxsj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("zdsx", new TableInfo.Column("zdsx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("zdfzmc", new TableInfo.Column("zdfzmc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("zdfztx", new TableInfo.Column("zdfztx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("zsys", new TableInfo.Column("zsys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jhms", new TableInfo.Column("jhms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jhid", new TableInfo.Column("jhid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jhcs", new TableInfo.Column("jhcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jhz", new TableInfo.Column("jhz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("jhlj", new TableInfo.Column("jhlj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("disable", new TableInfo.Column("disable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("fjan", new TableInfo.Column("fjan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("qbt", new TableInfo.Column("qbt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("sxq", new TableInfo.Column("sxq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("unsxq", new TableInfo.Column("unsxq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("qje", new TableInfo.Column("qje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("sytj", new TableInfo.Column("sytj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("ffid", new TableInfo.Column("ffid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessage.put("dpid", new TableInfo.Column("dpid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoMessage = new TableInfo("zhiDaoMessage", _columnsZhiDaoMessage, _foreignKeysZhiDaoMessage, _indicesZhiDaoMessage);
        final TableInfo _existingZhiDaoMessage = TableInfo.read(_db, "zhiDaoMessage");
        if (! _infoZhiDaoMessage.equals(_existingZhiDaoMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "zhiDaoMessage(com.rensarix.zhidao_core.bean.ZhiDaoMessageBean).\n"
                  + " Expected:\n" + _infoZhiDaoMessage + "\n"
                  + " Found:\n" + _existingZhiDaoMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsZhiDaoMainStageBean = new HashMap<String, TableInfo.Column>(7);
        _columnsZhiDaoMainStageBean.put("tpid", new TableInfo.Column("tpid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("tpUrl", new TableInfo.Column("tpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("xjrq", new TableInfo.Column("xjrq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("yxj", new TableInfo.Column("yxj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("bjtwz", new TableInfo.Column("bjtwz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMainStageBean.put("initTime", new TableInfo.Column("initTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoMainStageBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoMainStageBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoMainStageBean = new TableInfo("zhiDaoMainStageBean", _columnsZhiDaoMainStageBean, _foreignKeysZhiDaoMainStageBean, _indicesZhiDaoMainStageBean);
        final TableInfo _existingZhiDaoMainStageBean = TableInfo.read(_db, "zhiDaoMainStageBean");
        if (! _infoZhiDaoMainStageBean.equals(_existingZhiDaoMainStageBean)) {
          return new RoomOpenHelper.ValidationResult(false, "zhiDaoMainStageBean(com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean).\n"
                  + " Expected:\n" + _infoZhiDaoMainStageBean + "\n"
                  + " Found:\n" + _existingZhiDaoMainStageBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de9e302e37077b18e4e2e5a62b1bbd41", "93b31a1e86638c33f5e55c5e20044fc7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zhiDaoHao","toFreeMessage","zhiDaoWelcome","zhiDaoNotificationDialog","zhiDaoMessage","zhiDaoMainStageBean");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `zhiDaoHao`");
      _db.execSQL("DELETE FROM `toFreeMessage`");
      _db.execSQL("DELETE FROM `zhiDaoWelcome`");
      _db.execSQL("DELETE FROM `zhiDaoNotificationDialog`");
      _db.execSQL("DELETE FROM `zhiDaoMessage`");
      _db.execSQL("DELETE FROM `zhiDaoMainStageBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HaoDao.class, HaoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WelcomeDao.class, WelcomeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HaoDao getHaoDao() {
    if (_haoDao != null) {
      return _haoDao;
    } else {
      synchronized(this) {
        if(_haoDao == null) {
          _haoDao = new HaoDao_Impl(this);
        }
        return _haoDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public WelcomeDao getWelcomeDao() {
    if (_welcomeDao != null) {
      return _welcomeDao;
    } else {
      synchronized(this) {
        if(_welcomeDao == null) {
          _welcomeDao = new WelcomeDao_Impl(this);
        }
        return _welcomeDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}
