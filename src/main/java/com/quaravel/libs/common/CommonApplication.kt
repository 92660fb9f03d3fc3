/*
 * Keeps the Application passed to onCreateInit in a companion field and exposes it through several
 * static accessors that all go through the app getter. The other two lifecycle hooks do nothing.
 */
package com.quaravel.libs.common

import android.app.Application
import android.content.Context

import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.ToastUtils

class CommonApplication : AppLifecycle {
    override fun onCreateInit(app: Application) {
        CommonApplication.application = app
        LogUtil.debug("CommonApplication", "app = $app")
    }

    override fun attachBaseContextInit(base: Context?, app: Any?) {

    }

    override fun onTerminateInit(application: Context?) {

    }

    companion object {
        private var application: Application? = null

        /**
         * Precondition: onCreateInit must have run first. Otherwise this getter shows a toast and
         * then the !! throws a NullPointerException.
         */
        @JvmStatic
        val app: Application
            get() {
                if (application == null) {
                    ToastUtils.showToast("Common模块未初始化")
                }
                return application!!
            }

        @JvmStatic
        fun get(): Application = app

        @JvmStatic
        fun getInstance(): Application = app

        val instance: Application
            /**
             * JvmName makes Java see this getter as instance(), because the default name
             * getInstance() would clash with the function above.
             */
            @JvmName("instance") get() = app
    }
}
