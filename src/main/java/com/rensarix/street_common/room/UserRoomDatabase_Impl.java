/*
 * Builds and checks the on-disk SQLite schema for a Room database of ten tables, and hands out
 * lazily created DAO objects bound to it. createOpenHelper wraps a RoomOpenHelper.Delegate whose
 * callbacks create, drop, open, pre-migrate and validate the schema. It passes that callback to
 * the SupportSQLiteOpenHelper factory taken from the DatabaseConfiguration.
 * createInvalidationTracker registers the same ten table names so observers hear of writes to
 * them. clearAllTables empties every table in one transaction, then checkpoints and vacuums the
 * file. The four DAO getters share one lock, this instance, and each builds its DAO at most once.
 */
package com.rensarix.street_common.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rensarix.street_common.room.dao.CouponHistoryDao;
import com.rensarix.street_common.room.dao.CouponHistoryDaoImpl;
import com.rensarix.street_common.room.dao.LoginInitDao;
import com.rensarix.street_common.room.dao.StorePosterDao;
import com.rensarix.street_common.room.dao.StorePosterDaoImpl;
import com.rensarix.street_common.room.dao.UserDao;
import com.rensarix.street_common.room.dao.UserDaoImpl;
import com.rensarix.street_common.room.dao.UserInitDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database built by Room's runtime; every abstract member of UserRoomDatabase used here
 * is answered with the fixed schema below and the DAO implementation classes imported above.
 */
public final class UserRoomDatabase_Impl extends UserRoomDatabase {
  /**
   * Cached UserDao, despite the field name; volatile so a DAO built under the lock in getUserDao
   * is seen fully constructed by threads that read it without the lock.
   */
  private volatile UserDao concernDao;

  /**
   * Cached LoginInitDao, filled by getUserInitDao with a UserInitDaoImpl; volatile for the same
   * unlocked fast-path read.
   */
  private volatile LoginInitDao storeDao;

  /**
   * Cached CouponHistoryDao, filled once by getCouponHistoryDao.
   */
  private volatile CouponHistoryDao couponDao;

  /**
   * Cached StorePosterDao, despite the field name; filled once by getStorePosterDao.
   */
  private volatile StorePosterDao messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 is the schema version handed to RoomOpenHelper; a file opened with a lower stored
    // version goes through the configured migrations, and the tables are then checked by
    // onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primary key is the non-null text uid; the other eight columns are nullable TEXT,
        // matching the notNull=false, primary-key-position 0 descriptors in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` TEXT NOT NULL, `tk` TEXT, `pjid` TEXT, `cwcs` TEXT, `sjbdbs` TEXT, `szmmbs` TEXT, `bdsjh` TEXT, `aqm` TEXT, `hytcbs` TEXT, PRIMARY KEY(`uid`))");
        // The only table besides LanzhiStreetMessageInfo with an integer AUTOINCREMENT key; SQLite
        // assigns id when a row is inserted with a null or absent id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userInit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wxsqbz` TEXT, `zfbsqbz` TEXT, `txurl` TEXT, `nc` TEXT, `txbs` TEXT, `jd` TEXT, `wd` TEXT, `csmc` TEXT, `kg` TEXT, `tjfw` TEXT, `tjjg` TEXT, `xtyxcs` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dataInfo` (`userId` TEXT NOT NULL, `axqSignCount` INTEGER NOT NULL, `axqSignTime` INTEGER NOT NULL, `discoveryText` TEXT, `discoveryImages` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storeCoupon` (`storeList` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `concern` (`mdid` TEXT, `mdmc` TEXT, `mdxcy` TEXT, `mdtxurl` TEXT, `sccksj` TEXT, `jl` TEXT, `yhqsl` TEXT, `datalist` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streetAlways` (`storeList` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `couponHistory` (`couponList` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attentionStore` (`dpid` TEXT, `dpmc` TEXT, `ddsj` TEXT, `dz` TEXT, `jl` TEXT, `jd` TEXT, `wd` TEXT, `txUrl` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Widest table: 21 columns, three of them (fszt, msgType, hasRead) non-null INTEGER, so
        // inserts must always supply values for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LanzhiStreetMessageInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `lzjId` TEXT, `zdhid` TEXT, `jdh` TEXT, `jsdx` TEXT, `xxlx` TEXT, `bt` TEXT, `nr` TEXT, `tplb` TEXT, `wjid` TEXT, `fbsj` TEXT, `wjxxList` TEXT, `fszt` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `hasRead` INTEGER NOT NULL, `xxsx` TEXT, `xm` TEXT, `notifyMsg` TEXT, `msgId` TEXT, `illegalWord` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storePoster` (`id` TEXT NOT NULL, `posterList` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table the library reads on later opens to compare the stored schema hash
        // with the one passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, overwriting any old hash rather
        // than adding a second one; the literal must equal the identity hash given to
        // RoomOpenHelper, or later opens report a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f220be53014e3896cac6040f6281a79c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `userInit`");
        _db.execSQL("DROP TABLE IF EXISTS `dataInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `storeCoupon`");
        _db.execSQL("DROP TABLE IF EXISTS `concern`");
        _db.execSQL("DROP TABLE IF EXISTS `streetAlways`");
        _db.execSQL("DROP TABLE IF EXISTS `couponHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `attentionStore`");
        _db.execSQL("DROP TABLE IF EXISTS `LanzhiStreetMessageInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `storePoster`");
        // mCallbacks stays null when the builder received no callbacks, hence the guard; each
        // registered callback is told after all drops have run.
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
        // mDatabase must be set before the tracker is initialised, because
        // internalInitInvalidationTracker and later queries through the base class work on this
        // handle; callbacks are notified last, so they see a tracker already in place.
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
        // Initial capacity equals the column count. Each Column takes name, declared type,
        // not-null flag, primary-key position (1 for the single key column, 0 otherwise), default
        // value (none here) and its origin.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tk", new TableInfo.Column("tk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pjid", new TableInfo.Column("pjid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cwcs", new TableInfo.Column("cwcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sjbdbs", new TableInfo.Column("sjbdbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("szmmbs", new TableInfo.Column("szmmbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bdsjh", new TableInfo.Column("bdsjh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("aqm", new TableInfo.Column("aqm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hytcbs", new TableInfo.Column("hytcbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table's columns, foreign keys and indices from the open database; a
        // missing table yields a description with no columns, which then fails the equals check.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Example: a file whose user table lacks hytcbs reads back eight columns against the nine
        // expected, equals is false, and the message names the table and its entity class and
        // prints both the Expected and the Found descriptions.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.quaravel.lib_bean.bean.user.LoginUserInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInit = new HashMap<String, TableInfo.Column>(13);
        // The descriptor holds no AUTOINCREMENT flag, so only the name, INTEGER type, not-null
        // flag and key position 1 of id are compared.
        _columnsUserInit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("wxsqbz", new TableInfo.Column("wxsqbz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("zfbsqbz", new TableInfo.Column("zfbsqbz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("txurl", new TableInfo.Column("txurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("nc", new TableInfo.Column("nc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("txbs", new TableInfo.Column("txbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("jd", new TableInfo.Column("jd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("wd", new TableInfo.Column("wd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("csmc", new TableInfo.Column("csmc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("kg", new TableInfo.Column("kg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("tjfw", new TableInfo.Column("tjfw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("tjjg", new TableInfo.Column("tjjg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("xtyxcs", new TableInfo.Column("xtyxcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInit = new TableInfo("userInit", _columnsUserInit, _foreignKeysUserInit, _indicesUserInit);
        final TableInfo _existingUserInit = TableInfo.read(_db, "userInit");
        if (! _infoUserInit.equals(_existingUserInit)) {
          return new RoomOpenHelper.ValidationResult(false, "userInit(com.quaravel.lib_bean.bean.user.LoginInitInfo).\n"
                  + " Expected:\n" + _infoUserInit + "\n"
                  + " Found:\n" + _existingUserInit);
        }
        final HashMap<String, TableInfo.Column> _columnsDataInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsDataInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // These two INTEGER columns are declared NOT NULL in createAllTables, so notNull is true
        // here; a file where either allows NULL fails validation.
        _columnsDataInfo.put("axqSignCount", new TableInfo.Column("axqSignCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("axqSignTime", new TableInfo.Column("axqSignTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("discoveryText", new TableInfo.Column("discoveryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("discoveryImages", new TableInfo.Column("discoveryImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataInfo = new TableInfo("dataInfo", _columnsDataInfo, _foreignKeysDataInfo, _indicesDataInfo);
        final TableInfo _existingDataInfo = TableInfo.read(_db, "dataInfo");
        if (! _infoDataInfo.equals(_existingDataInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "dataInfo(com.quaravel.lib_bean.bean.mine.UserDataInfo).\n"
                  + " Expected:\n" + _infoDataInfo + "\n"
                  + " Found:\n" + _existingDataInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreCoupon = new HashMap<String, TableInfo.Column>(2);
        // Here storeList is NOT NULL, unlike the storeList column of streetAlways, which is
        // nullable; each descriptor follows its own CREATE TABLE statement.
        _columnsStoreCoupon.put("storeList", new TableInfo.Column("storeList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreCoupon.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreCoupon = new TableInfo("storeCoupon", _columnsStoreCoupon, _foreignKeysStoreCoupon, _indicesStoreCoupon);
        final TableInfo _existingStoreCoupon = TableInfo.read(_db, "storeCoupon");
        if (! _infoStoreCoupon.equals(_existingStoreCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "storeCoupon(com.rensarix.street_common.bean.StoreCouponInfo).\n"
                  + " Expected:\n" + _infoStoreCoupon + "\n"
                  + " Found:\n" + _existingStoreCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsConcern = new HashMap<String, TableInfo.Column>(9);
        _columnsConcern.put("mdid", new TableInfo.Column("mdid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("mdmc", new TableInfo.Column("mdmc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("mdxcy", new TableInfo.Column("mdxcy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("mdtxurl", new TableInfo.Column("mdtxurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("sccksj", new TableInfo.Column("sccksj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("jl", new TableInfo.Column("jl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("yhqsl", new TableInfo.Column("yhqsl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("datalist", new TableInfo.Column("datalist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcern.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConcern = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConcern = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConcern = new TableInfo("concern", _columnsConcern, _foreignKeysConcern, _indicesConcern);
        final TableInfo _existingConcern = TableInfo.read(_db, "concern");
        if (! _infoConcern.equals(_existingConcern)) {
          return new RoomOpenHelper.ValidationResult(false, "concern(com.rensarix.street_common.bean.StreetConcernInfo).\n"
                  + " Expected:\n" + _infoConcern + "\n"
                  + " Found:\n" + _existingConcern);
        }
        final HashMap<String, TableInfo.Column> _columnsStreetAlways = new HashMap<String, TableInfo.Column>(2);
        _columnsStreetAlways.put("storeList", new TableInfo.Column("storeList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreetAlways.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreetAlways = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreetAlways = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreetAlways = new TableInfo("streetAlways", _columnsStreetAlways, _foreignKeysStreetAlways, _indicesStreetAlways);
        final TableInfo _existingStreetAlways = TableInfo.read(_db, "streetAlways");
        if (! _infoStreetAlways.equals(_existingStreetAlways)) {
          return new RoomOpenHelper.ValidationResult(false, "streetAlways(com.rensarix.street_common.bean.StreetAlways).\n"
                  + " Expected:\n" + _infoStreetAlways + "\n"
                  + " Found:\n" + _existingStreetAlways);
        }
        final HashMap<String, TableInfo.Column> _columnsCouponHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsCouponHistory.put("couponList", new TableInfo.Column("couponList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouponHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouponHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCouponHistory = new TableInfo("couponHistory", _columnsCouponHistory, _foreignKeysCouponHistory, _indicesCouponHistory);
        final TableInfo _existingCouponHistory = TableInfo.read(_db, "couponHistory");
        if (! _infoCouponHistory.equals(_existingCouponHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "couponHistory(com.rensarix.street_common.bean.CouponHistoryInfo).\n"
                  + " Expected:\n" + _infoCouponHistory + "\n"
                  + " Found:\n" + _existingCouponHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsAttentionStore = new HashMap<String, TableInfo.Column>(9);
        _columnsAttentionStore.put("dpid", new TableInfo.Column("dpid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("dpmc", new TableInfo.Column("dpmc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("ddsj", new TableInfo.Column("ddsj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("dz", new TableInfo.Column("dz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("jl", new TableInfo.Column("jl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("jd", new TableInfo.Column("jd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("wd", new TableInfo.Column("wd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("txUrl", new TableInfo.Column("txUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttentionStore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttentionStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttentionStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttentionStore = new TableInfo("attentionStore", _columnsAttentionStore, _foreignKeysAttentionStore, _indicesAttentionStore);
        final TableInfo _existingAttentionStore = TableInfo.read(_db, "attentionStore");
        if (! _infoAttentionStore.equals(_existingAttentionStore)) {
          return new RoomOpenHelper.ValidationResult(false, "attentionStore(com.rensarix.street_common.bean.AttentionStoreInfo).\n"
                  + " Expected:\n" + _infoAttentionStore + "\n"
                  + " Found:\n" + _existingAttentionStore);
        }
        // Capacity 21 matches the 21 column descriptors added below, the same set as the CREATE
        // TABLE statement for this table.
        final HashMap<String, TableInfo.Column> _columnsLanzhiStreetMessageInfo = new HashMap<String, TableInfo.Column>(21);
        _columnsLanzhiStreetMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("lzjId", new TableInfo.Column("lzjId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("zdhid", new TableInfo.Column("zdhid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("jdh", new TableInfo.Column("jdh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("jsdx", new TableInfo.Column("jsdx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xxlx", new TableInfo.Column("xxlx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("bt", new TableInfo.Column("bt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("nr", new TableInfo.Column("nr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("tplb", new TableInfo.Column("tplb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("wjid", new TableInfo.Column("wjid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("fbsj", new TableInfo.Column("fbsj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("wjxxList", new TableInfo.Column("wjxxList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("fszt", new TableInfo.Column("fszt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xxsx", new TableInfo.Column("xxsx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xm", new TableInfo.Column("xm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("notifyMsg", new TableInfo.Column("notifyMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("illegalWord", new TableInfo.Column("illegalWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanzhiStreetMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanzhiStreetMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanzhiStreetMessageInfo = new TableInfo("LanzhiStreetMessageInfo", _columnsLanzhiStreetMessageInfo, _foreignKeysLanzhiStreetMessageInfo, _indicesLanzhiStreetMessageInfo);
        final TableInfo _existingLanzhiStreetMessageInfo = TableInfo.read(_db, "LanzhiStreetMessageInfo");
        if (! _infoLanzhiStreetMessageInfo.equals(_existingLanzhiStreetMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LanzhiStreetMessageInfo(com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMessageInfo).\n"
                  + " Expected:\n" + _infoLanzhiStreetMessageInfo + "\n"
                  + " Found:\n" + _existingLanzhiStreetMessageInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsStorePoster = new HashMap<String, TableInfo.Column>(2);
        _columnsStorePoster.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorePoster.put("posterList", new TableInfo.Column("posterList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorePoster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorePoster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorePoster = new TableInfo("storePoster", _columnsStorePoster, _foreignKeysStorePoster, _indicesStorePoster);
        final TableInfo _existingStorePoster = TableInfo.read(_db, "storePoster");
        if (! _infoStorePoster.equals(_existingStorePoster)) {
          return new RoomOpenHelper.ValidationResult(false, "storePoster(com.rensarix.street_common.bean.StorePosterInfo).\n"
                  + " Expected:\n" + _infoStorePoster + "\n"
                  + " Found:\n" + _existingStorePoster);
        }
        // Reached only when all ten tables matched; no message is needed on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f220be53014e3896cac6040f6281a79c", "d6172ddfacf7007bff42f41c31d921a2");
    // A null configuration.name gives an in-memory database in SupportSQLiteOpenHelper, so the
    // file name passes through unchanged and the RoomOpenHelper callback receives every create,
    // upgrade and open event.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory, usually the framework SQLite one unless the builder supplied another, builds
    // the actual helper; no connection is opened until a readable or writable database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views that would need
    // mapping to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","userInit","dataInfo","storeCoupon","concern","streetAlways","couponHistory","attentionStore","LanzhiStreetMessageInfo","storePoster");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread while main-thread queries are not allowed, since the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wraps the ten DELETE statements so they succeed or fail together; if one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `userInit`");
      _db.execSQL("DELETE FROM `dataInfo`");
      _db.execSQL("DELETE FROM `storeCoupon`");
      _db.execSQL("DELETE FROM `concern`");
      _db.execSQL("DELETE FROM `streetAlways`");
      _db.execSQL("DELETE FROM `couponHistory`");
      _db.execSQL("DELETE FROM `attentionStore`");
      _db.execSQL("DELETE FROM `LanzhiStreetMessageInfo`");
      _db.execSQL("DELETE FROM `storePoster`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on success and on failure alike, so the checkpoint and VACUUM also
      // happen after a rolled-back clear, before any exception propagates.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file; the returned cursor
      // must be closed or it stays open on the connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, which is the case when clearAllTables is
      // called from within an outer transaction; the rebuild is then skipped instead of throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (concernDao != null) {
      return concernDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have built the DAO between the
        // unlocked null check and entering synchronized; without it two instances could be
        // created.
        if(concernDao == null) {
          concernDao = new UserDaoImpl(this);
        }
        return concernDao;
      }
    }
  }

  @Override
  public LoginInitDao getUserInitDao() {
    if (storeDao != null) {
      return storeDao;
    } else {
      synchronized(this) {
        if(storeDao == null) {
          storeDao = new UserInitDaoImpl(this);
        }
        return storeDao;
      }
    }
  }

  @Override
  public CouponHistoryDao getCouponHistoryDao() {
    if (couponDao != null) {
      return couponDao;
    } else {
      synchronized(this) {
        if(couponDao == null) {
          couponDao = new CouponHistoryDaoImpl(this);
        }
        return couponDao;
      }
    }
  }

  @Override
  public StorePosterDao getStorePosterDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new StorePosterDaoImpl(this);
        }
        return messageDao;
      }
    }
  }
}
