/*
 * Stores the Application passed to onCreateInit in a companion field, so map code such as
 * LocationHelper can reach a context statically; onCreateInit must run before any getter is used.
 */
package com.rensarix.baidu_map

import android.app.Application
import android.content.Context
import com.quaravel.libs.common.AppLifecycle
import com.quaravel.libs.common.utils.ToastUtils

class MapApplication : AppLifecycle {

    companion object {
        private val TAG = "MapApplication"
        private var application: Application? = null

        fun getApplication(): Application? {
            return application
        }

        fun getApplicationOrThrow(): Application {
            // If the field is unset, a toast is shown and the !! on the next line still throws.
            getApplication() ?: ToastUtils.showToast("Common模块未初始化")
            return getApplication()!!
        }

        @JvmStatic
        fun getApp(): Application {
            return getApplicationOrThrow()
        }
    }

    override fun onCreateInit(app: Application) {
        MapApplication.application = app
    }

    override fun attachBaseContextInit(base: Context?, arg: Any?) {
    }

    override fun onTerminateInit(application: Context?) {
    }
}
