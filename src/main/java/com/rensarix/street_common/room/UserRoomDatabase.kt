/*
 * Defines the Room database file User.db at schema version 8 with four entity tables and hands out
 * one shared instance. getDatabase builds it on first use with the upgrade steps below, and
 * UserRepository reaches the tables through the DAO getters. Each Migration object moves the
 * on-disk schema forward one version with raw SQL, and Room chains them in order on open, so a
 * device at version 5 runs 5 to 6, 6 to 7 and 7 to 8.
 */
package com.rensarix.street_common.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.rensarix.street_common.bean.CouponHistoryInfo
import com.rensarix.street_common.bean.StorePosterInfo
import com.rensarix.street_common.room.dao.CouponHistoryDao
import com.rensarix.street_common.room.dao.LoginInitDao
import com.rensarix.street_common.room.dao.StorePosterDao
import com.rensarix.street_common.room.dao.UserDao

/**
 * Raising version needs a matching Migration registered in getDatabase; without one, and with no
 * destructive fallback configured, Room refuses to open an older database.
 */
@Database(
    entities = [LoginUserInfo::class, LoginInitInfo::class, CouponHistoryInfo::class, StorePosterInfo::class],
    version = 8,
    exportSchema = false
)
/**
 * The user and init DAO getters are declared nullable, which is why UserRepository reaches them
 * with safe calls while the coupon and poster DAOs are used directly.
 */
abstract class UserRoomDatabase : RoomDatabase() {

    //用户信息
    abstract fun getUserDao() : UserDao?
    //登录初始化信息
    abstract fun getUserInitDao() : LoginInitDao?
    //核销记录
    abstract fun getCouponHistoryDao(): CouponHistoryDao
    //海报信息
    abstract fun getStorePosterDao() : StorePosterDao


    companion object {

        /**
         * Volatile so a thread that sees a non-null value in the double-checked lock of
         * getDatabase also sees the fully built database.
         */
        @Volatile
        private var INSTANCE : UserRoomDatabase? = null

        internal fun setInstance(db: UserRoomDatabase?) {
            INSTANCE = db
        }

        /**
         * Returns null until getDatabase has completed once.
         */
        fun getInstance(): UserRoomDatabase? {
            return INSTANCE

        }

        /**
         * Adds three nullable text columns to userInit and creates the attentionStore table with a
         * non-null text primary key; IF NOT EXISTS lets the step run when the table is already
         * present.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'txurl' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'nc' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'txbs' TEXT")
                //创建新表
                database.execSQL("CREATE TABLE IF NOT EXISTS `attentionStore` ('id' TEXT PRIMARY KEY NOT NULL, " +
                        "'dpid' TEXT, 'dpmc' TEXT, 'ddsj' TEXT, 'dz' TEXT, " +
                        "'jl' TEXT, 'jd' TEXT, 'wd' Text)")
            }
        }

        /**
         * Creates the message table with an auto-increment integer id and three non-null integer
         * columns that default to 0.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //创建新表
                database.execSQL("CREATE TABLE IF NOT EXISTS `LanzhiStreetMessageInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT " +
                        "NULL, `userId` TEXT, `lzjId` TEXT, `zdhid` TEXT, `jdh` TEXT, " +
                        "`jsdx` TEXT, `xxlx` TEXT, `bt` TEXT, `nr` TEXT, `tplb` TEXT, `wjid` TEXT, `wjxxList` TEXT, " +
                        "`fbsj` TEXT, `xxsx` TEXT, `xm` TEXT, `notifyMsg` TEXT, `msgId` TEXT, `illegalWord` TEXT, " +
                        "`fszt` INTEGER NOT NULL DEFAULT 0, `msgType` INTEGER " +
                        "NOT NULL DEFAULT 0, `hasRead` INTEGER NOT NULL DEFAULT 0)")
            }
        }

        /**
         * Adds five nullable text columns to the user table; rows that already exist read null in
         * each new column.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'cwcs' TEXT")
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'sjbdbs' TEXT")
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'szmmbs' TEXT")
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'bdsjh' TEXT")
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'aqm' TEXT")

            }
        }

        /**
         * Touches two tables in one step: attentionStore gains txUrl and userInit gains xtyxcs.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `attentionStore` ADD COLUMN 'txUrl' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'xtyxcs' TEXT")

            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `user` ADD COLUMN 'hytcbs' TEXT")

            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'jd' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'wd' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'csmc' TEXT")

            }
        }

        /**
         * Like the steps before it, this only adds nullable text columns, so existing rows keep
         * their data.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //向表中添加新字段
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'kg' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'tjfw' TEXT")
                database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'tjjg' TEXT")

            }
        }

        /**
         * Each getter returns the shared private Migration object for getDatabase to register.
         */
        fun getMigration1To2(): Migration {
            return MIGRATION_1_2
        }

        fun getMigration2To3(): Migration {
            return MIGRATION_2_3
        }

        fun getMigration3To4(): Migration {
            return MIGRATION_3_4
        }

        fun getMigration4To5(): Migration {
            return MIGRATION_4_5
        }

        fun getMigration5To6(): Migration {
            return MIGRATION_5_6
        }

        fun getMigration6To7(): Migration {
            return MIGRATION_6_7
        }

        fun getMigration7To8(): Migration {
            return MIGRATION_7_8
        }


        /**
         * Builds on the application context so no activity is held, and uses double-checked
         * locking so concurrent first calls create a single instance.
         */
        fun getDatabase(context: Context): UserRoomDatabase {
            if (getInstance() == null) {
                synchronized(
                    UserRoomDatabase::class.java) {
                    if (getInstance() == null) {
                        // allowMainThreadQueries lets the repository's synchronous DAO calls run
                        // on the UI thread without Room throwing.
                        setInstance(Room.databaseBuilder(
                            context.applicationContext,
                            UserRoomDatabase::class.java, "User.db")
                            .allowMainThreadQueries()
                            .addMigrations(getMigration1To2())
                            .addMigrations(getMigration2To3())
                            .addMigrations(getMigration3To4())
                            .addMigrations(getMigration4To5())
                            .addMigrations(getMigration4To5())
                            .addMigrations(getMigration5To6())
                            .addMigrations(getMigration6To7())
                            .addMigrations(getMigration7To8())
                            .build())
                    }
                }
            }

            // Not null here, because a successful pass through the block above has set the
            // instance before this line.
            return getInstance()!!
        }
    }
}
