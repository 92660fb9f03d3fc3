/*
 * Gives the app one entry point for locally stored user data, backed by the Room database from
 * UserRoomDatabase. Login user and login init info are read through UserCache: a read checks
 * memory first and falls back to the database, and each write goes to the database and then to the
 * cache so both agree. Coupon history and store posters skip the cache and go straight to their
 * DAOs.
 */
package com.rensarix.street_common.room

import android.app.Application
import android.util.Log
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.bean.CouponHistoryInfo
import com.rensarix.street_common.bean.StorePosterInfo
import com.rensarix.street_common.bean.UserMoreInfo

class UserRepository private constructor(application: Application) {
    /**
     * getDatabase hands back the same shared database object for every repository built.
     */
    private val database: UserRoomDatabase = UserRoomDatabase.getDatabase(application)

    companion object {
        @Volatile
        private var instance: UserRepository? = null

        internal fun setInstance(userRepository: UserRepository) {
            instance = userRepository
        }

        @JvmStatic
        fun getInstance(): UserRepository {
            if (instance == null) {
                synchronized(UserRepository::class.java) {
                    if (instance == null) {
                        // The repository is built from CommonApplication.app, so that application
                        // must already be set before the first call.
                        setInstance(UserRepository(CommonApplication.app))
                    }
                }
            }
            return instance!!
        }
    }

    /***
     * 获取当前登录用户
     */
    fun getUser(): LoginUserInfo? {
        var userModel = UserCache.getInstance()?.getLoginUserInfo()
        // A null here means nothing was loaded yet or no user is stored; a null from the DAO is
        // cached as null, so each later call reads the database again until a user is inserted.
        if (userModel == null) {
            userModel = database.getUserDao()?.findUser()
            UserCache.getInstance()?.setLoginUserInfo(userModel)
        }
        return userModel

    }

    /**
     * 保存用户信息
     */
    fun insertUser(loginUserModel: LoginUserInfo?) {
        Log.d("UserRepository", "insertUser")
        // The DAO getter is nullable, so with no DAO the database write is skipped while the cache
        // below is still updated.
        database.getUserDao()?.insert(loginUserModel)

        UserCache.getInstance()?.setLoginUserInfo(loginUserModel)

    }


    /**
     * 更新用户信息
     *
     */
    fun updateUser(loginUserModel: LoginUserInfo?) {
        Log.d("UserRepository", "updateUser")
        database.getUserDao()?.update(loginUserModel)

        UserCache.getInstance()?.setLoginUserInfo(loginUserModel)
    }

    /**
     * 删除用户信息
     */
    fun deleteUser(){
        Log.d("UserRepository", "deleteUser")
        database.getUserDao()?.deleteAll()

        // Clearing the cache too keeps getUser from returning the removed user; its next call
        // reads the now emptied table instead.
        UserCache.getInstance()?.setLoginUserInfo(null)
    }

    /***
     * 获取用户信息
     */
    fun getLoginInitInfo(): LoginInitInfo? {
        var userInitModel = UserCache.getInstance()?.getLoginInitInfo()
        if (userInitModel == null) {
            userInitModel = database.getUserInitDao()?.findLoginInit()
            UserCache.getInstance()?.setLoginInitInfo(userInitModel)
        }
        return userInitModel
    }

    /***
     * 获取缓存的userMoreInfo
     */
    fun getUserMoreInfo(): UserMoreInfo? {
        return UserCache.getInstance()?.getUserMoreInfo()
    }

    /**
     * 保存用户信息
     */
    fun saveLoginInitInfo(loginUserInitModel: LoginInitInfo?) {
        database.getUserInitDao()?.insert(loginUserInitModel)
        UserCache.getInstance()?.setLoginInitInfo(loginUserInitModel)
        // 同步登录埋点信息
        BaseApplication.setLoggedIn(true)
        // Runs after the cache is updated, sending the values UserSession returns from getBdsjh
        // and getUid with the app version name and device UUID to analytics.
        HyxAnalytics.setUser(UserSession.instance.getBdsjh(), UserSession.instance.getUid(),
            AppUtils.getVersionName(BaseApplication.getApplication()), DeviceIdUtil.getDeviceUUID(BaseApplication.getApplication()))
    }

    /**
     * 客户端授权
     */
    fun markAuthorized(isAlipay: Boolean) {
        // With no stored init info there is nothing to mark, so the method returns without
        // writing.
        val init = getLoginInitInfo() ?: return
        if (isAlipay) {
            // The flag is set on the same object the cache holds, then written back so the
            // database row matches memory.
            init.zfbsqbz = "1"
        } else {
            init.wxsqbz = "1"
        }
        database.getUserInitDao()?.update(init)
        UserCache.getInstance()?.setLoginInitInfo(init)
    }

    /**
     * 清空用户初始化信息
     */
    fun clearLoginInitInfo() {
        database.getUserInitDao()?.deleteAll()
        UserCache.getInstance()?.setLoginInitInfo(null)
    }

    // region 核销记录开始

    /**
     * 通过用户名查询核销记录
     */
    fun getCouponHistory(): CouponHistoryInfo? {
        // Records are keyed by the current UserSession uid, so the result depends on who is signed
        // in when this is called.
        return database.getCouponHistoryDao().findById(UserSession.instance.getUid())
    }

    /**
     * 保存核销记录
     */
    fun saveCouponHistory(history: CouponHistoryInfo?) {
        database.getCouponHistoryDao().insert(history)
    }

    /**
     * 清空福券核销记录
     */
    fun clearCouponHistory() {
        // Deletes by the same current uid that getCouponHistory reads by.
        database.getCouponHistoryDao().deleteById(UserSession.instance.getUid())
    }
    // region 核销记录结束

    // region 海报开始

    /**
     * 通过id查询海报记录
     */
    fun getStorePoster(id: String): StorePosterInfo? {
        // Posters are looked up by the caller's id straight from the database; nothing is cached
        // for them.
        return database.getStorePosterDao().findById(id)
    }

    /**
     * 新增海报
     * */
    fun saveStorePoster(info: StorePosterInfo?) {
        database.getStorePosterDao().insert(info)
    }

    /**
     * 更新海报
     * */
    fun updateStorePoster(info: StorePosterInfo?) {
        database.getStorePosterDao().update(info)
    }

    /**
     * 通过id删除
     * */
    fun deleteStorePoster(id: String) {
        database.getStorePosterDao().deleteById(id)
    }
    // region 海报结束
}
