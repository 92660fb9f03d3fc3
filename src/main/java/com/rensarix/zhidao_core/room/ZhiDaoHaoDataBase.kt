/*
 * Room database holding six entity tables at schema version 13, with five DAO getters and one
 * shared instance in the companion. init must run before getDataBase; until then getDataBase logs
 * an error and returns null. The Migration objects upgrade older files, and Room chains them from
 * the on-disk version up to 13. Tables they create must match the entity classes exactly, or
 * Room's schema check fails when the file is opened.
 */
package com.rensarix.zhidao_core.room

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.rensarix.zhidao_core.bean.ToFreeMessageZhiDaoBean
import com.rensarix.zhidao_core.bean.ZhiDaoHaoBean
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.rensarix.zhidao_core.dao.ContactDao
import com.rensarix.zhidao_core.dao.HaoDao
import com.rensarix.zhidao_core.dao.MessageDao
import com.rensarix.zhidao_core.dao.NotificationDao
import com.rensarix.zhidao_core.dao.WelcomeDao

/**
 * Raising version needs a new Migration starting at 13 added in init. exportSchema=false means no
 * schema file is written at build time.
 */
@Database(entities = [
    ZhiDaoHaoBean::class,
    ToFreeMessageZhiDaoBean::class,
    ZhiDaoWelcomeBean::class,
    ZhiDaoNotificationDialogBean::class,
    ZhiDaoMessageBean::class,
    ZhiDaoMainStageBean::class
], version = 13, exportSchema = false)
abstract class ZhiDaoHaoDataBase : RoomDatabase(){

    /**
     * Room's generated subclass implements these getters, each returning a DAO bound to this
     * database.
     */
    abstract fun getHaoDao(): HaoDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getWelcomeDao(): WelcomeDao
    abstract fun getNotificationDao(): NotificationDao
    abstract fun getContactDao(): ContactDao

    companion object Companion{

        /**
         * Creates three tables and adds columns to tables that must already exist at version 2.
         * SQLite rejects ADD COLUMN on a missing table or an existing column, which aborts the
         * upgrade. zhiDaoWelcome is created without zssc, tzlj, jgid and xxid because later steps
         * add them. Its NOT NULL columns id, tpid and uid mirror the entity's non-null fields.
         */
        private val migration2To8: Migration = object : Migration(2,8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //获取消息
                database.execSQL("CREATE TABLE IF NOT EXISTS `toFreeMessage` (`xxid` INTEGER PRIMARY KEY NOT NULL, 'jsZdhId' TEXT NOT NULL, 'xxnr' TEXT NOT NULL, 'tzlbs' TEXT NOT NULL)")
                //弹窗表
                database.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoNotificationDialog` (`id` TEXT PRIMARY KEY NOT NULL, 'jsZdhId' TEXT, 'jssj' INTEGER NOT NULL, 'yxj' TEXT, 'tcmbId' TEXT, 'bt' TEXT, 'nr' TEXT, 'jhms' TEXT, 'lj' TEXT, 'fjan' TEXT, 'mblj' TEXT, 'zswz' TEXT)")

                //欢迎页面
                database.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoWelcome` (`id` INTEGER PRIMARY KEY NOT NULL, 'tpid' TEXT NOT NULL, 'uid' TEXT NOT NULL, 'tpUrl' TEXT, 'yxj' TEXT, 'fbrq' TEXT, 'xjrq' TEXT, 'localPath' TEXT)")
                //增加zdhID
                database.execSQL("ALTER TABLE `zhiDaoHao` ADD COLUMN 'jsZdhId' TEXT")
                //增加消息列表接收zdhID
                database.execSQL("ALTER TABLE `zhiDaoNotificationSystem` ADD COLUMN 'jsZdhId' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationSystem` ADD COLUMN 'exposeState' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationMarket` ADD COLUMN 'jsZdhId' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationMarket` ADD COLUMN 'exposeState' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationFunction` ADD COLUMN 'jsZdhId' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationFunction` ADD COLUMN 'tplj' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationFunction` ADD COLUMN 'exposeState' TEXT")
            }
        }

        /**
         * Same statements as migration8To9. Room uses this one for a version-7 file, jumping
         * straight to 9, so the two columns are added once.
         */
        private val migration7To9: Migration = object : Migration(7,9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //欢迎页面 增加zssc tzlj字段
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'zssc' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'tzlj' TEXT")
            }
        }

        /**
         * A file upgraded by migration2To8 lands on 8 and continues here; the 7To9 path never
         * passes through 8.
         */
        private val migration8To9: Migration = object : Migration(8,9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //欢迎页面 增加zssc tzlj字段
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'zssc' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'tzlj' TEXT")
            }
        }

        /**
         * Adds jgid to every listed table, but xxid only to zhiDaoNotificationDialog,
         * zhiDaoWelcome and zhiDaoHao, matching the welcome entity's two nullable fields.
         */
        private val migration9To10: Migration = object : Migration(9,10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //各表增加jgid xxid 字段
                database.execSQL("ALTER TABLE `zhiDaoNotificationDialog` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationDialog` ADD COLUMN 'xxid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationFunction` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationMarket` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoNotificationSystem` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoWelcome` ADD COLUMN 'xxid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoHao` ADD COLUMN 'jgid' TEXT")
                database.execSQL("ALTER TABLE `zhiDaoHao` ADD COLUMN 'xxid' TEXT")
            }
        }

        /**
         * Only hasRead and disable are INTEGER NOT NULL; every other column is nullable TEXT,
         * keyed by xxid. These must agree with the entity for Room's post-migration check.
         */
        private val migration10To11: Migration = object:Migration(10,11){
            override fun migrate(database: SupportSQLiteDatabase) {
                //增加消息表
                database.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoMessage` (`xxid` TEXT PRIMARY KEY NOT NULL, 'uid' TEXT, 'jsZdhId' TEXT, 'type' TEXT, 'bt' TEXT, 'nr' TEXT, 'lj' TEXT, 'tplj' TEXT, 'xxsj' TEXT, 'zdsx' TEXT, 'zdfzmc' TEXT,'zdfztx' TEXT, 'hasRead' INTEGER NOT NULL, 'extra' TEXT, 'zsys' TEXT, 'jhms' TEXT, 'jhid' TEXT, 'jhcs' TEXT, 'jhz' TEXT, 'jhlj' TEXT, 'disable' INTEGER NOT NULL, 'fjan' TEXT, 'qbt' TEXT, 'sxq' TEXT, 'unsxq' TEXT, 'qje' TEXT, 'sytj' TEXT, 'ffid' TEXT, 'dpid' TEXT)")
            }

        }

        private val migration11To12: Migration = object:Migration(11,12){
            override fun migrate(database: SupportSQLiteDatabase) {
                //弹窗表增加bjt字段
                database.execSQL("ALTER TABLE `zhiDaoNotificationDialog` ADD COLUMN 'bjt' TEXT")
            }

        }

        /**
         * The table is named zhiDaoMainStageBean, so the entity's table name must use that
         * spelling for validation to pass.
         */
        private val migration12To13: Migration = object:Migration(12,13){
            override fun migrate(database: SupportSQLiteDatabase) {
                //增加首页图片表
                database.execSQL("CREATE TABLE IF NOT EXISTS `zhiDaoMainStageBean` (`tpid` TEXT PRIMARY KEY NOT NULL, 'tpUrl' TEXT, 'xjrq' TEXT, 'yxj' TEXT, 'bjtwz' TEXT, 'uid' TEXT, 'initTime' TEXT)")
            }

        }

        /**
         * The one shared database: null until init runs, and replaced by each later init call.
         */
        private var instance:ZhiDaoHaoDataBase? = null

        /**
         * Returns null with an error log when init hasn't run, so each caller must handle null
         * before reaching a DAO.
         */
        fun getDataBase():ZhiDaoHaoDataBase? {
            if(instance == null) {
                Log.e("ZhiDaoHaoDataBase","知道号数据库未初始化！！！")
            }
            return instance
        }

        /**
         * Uses the application context so the database does not hold on to any Activity passed in.
         * Room opens the file lazily, so migrations run on the first DAO access, not here.
         */
        fun init(context: Context) {
            // allowMainThreadQueries stops Room from throwing when DAO calls run on the main
            // thread.
            val builder: RoomDatabase.Builder<ZhiDaoHaoDataBase> =
                Room.databaseBuilder(context.applicationContext, ZhiDaoHaoDataBase::class.java, "ZhiDao.db")
                    .allowMainThreadQueries()
                    .addMigrations(
                        migration2To8,
                        migration7To9,
                        migration8To9,
                        migration9To10,
                        migration10To11,
                        migration11To12,
                        migration12To13,
                        )
            instance = builder.build()
        }
    }
}
