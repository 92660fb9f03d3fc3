/*
 * Application base class that records itself in a static slot during attachBaseContext, so the
 * companion's static accessors can reach it afterwards. The companion also keeps in-memory login
 * and push-upload flags. init restores the login flag from the stored user's token, and
 * resetUserState clears per-user memory. Privacy consent and the push key are read on demand from
 * storage and the manifest rather than cached.
 */
package com.rensarix.street_common.base.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.street_common.room.UserCache
import com.rensarix.street_common.room.UserRepository

/**
 * App base: holds the global application and the login / privacy / push-upload flags.
 */
open class BaseApplication : Application() {

    val context: Context
        get() = this

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set here, before onCreate, so code running during onCreate can already call getInstance.
        application = this
    }

    companion object {
        private var application: BaseApplication? = null
        private var loggedIn = false
        private var pushIdUploaded = false

        @JvmStatic
        fun getInstance(): BaseApplication = application!!

        @get:JvmName("instance")
        val instance: BaseApplication
            get() = getInstance()

        @JvmStatic
        fun getApplication(): Application? = application

        @JvmStatic
        fun getAppContext(): Context? = application?.applicationContext

        /**
         * 隐私协议已同意（欢迎页同意后 isFirstUseApp 记为 false）
         */
        @JvmStatic
        val isPrivacyAgreed: Boolean
            get() = !MmkvUtils.getDefault().decodeBool("isFirstUseApp", true)

        @JvmStatic
        fun isLoggedIn(): Boolean = loggedIn

        @JvmStatic
        fun setLoggedIn(loggedIn: Boolean) {
            // Held only in memory, so it starts false in each process until init or a caller sets
            // it.
            this.loggedIn = loggedIn
        }

        @JvmStatic
        fun setPushIdUploaded(uploaded: Boolean) {
            pushIdUploaded = uploaded
        }

        /**
         * 清空内存中的用户状态
         */
        @JvmStatic
        fun resetUserState() {
            // The login flag is left unchanged; setLoggedIn is a separate call.
            pushIdUploaded = false
            UserCache.getInstance()?.setUserMoreInfo(null)
        }

        /**
         * 推送 AppKey，取自清单 meta-data JPUSH_APPKEY
         */
        @JvmStatic
        fun getAppKey(): String {
            // Returns an empty string when the application is not attached yet, when the meta-data
            // bundle or key is absent, or when the package lookup fails.
            val app = application ?: return ""
            return try {
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getString("JPUSH_APPKEY") ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        @JvmStatic
        fun getPushKey(): String = getAppKey()

        /**
         * 恢复上次登录用户的状态
         */
        @JvmStatic
        fun init() {
            // Only a non-empty token turns the flag on. A missing user or an empty token leaves
            // the current value as it is rather than setting it false.
            if (!UserRepository.getInstance().getUser()?.tk.isNullOrEmpty()) {
                setLoggedIn(true)
            }
        }
    }
}
