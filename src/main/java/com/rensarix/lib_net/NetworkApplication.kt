/*
 * Lifecycle hook that stores the Application in onCreateInit and hands it to
 * NetworkConfig.initApp; other network code reads it through app.
 */
package com.rensarix.lib_net

import android.app.Application
import android.content.Context
import com.quaravel.libs.common.AppLifecycle
import com.quaravel.libs.common.utils.ToastUtils

class NetworkApplication : AppLifecycle {

    companion object {
        private var application: Application? = null

        @JvmStatic
        val app: Application
            get() {
                // Before onCreateInit has run, app shows a toast and then throws
                // NullPointerException at the !! access.
                if (application == null) {
                    ToastUtils.showToast("网络模块未初始化！")
                }
                return application!!
            }
    }

    override fun attachBaseContextInit(base: Context?, app: Any?) {

    }

    override fun onCreateInit(app: Application) {
        Companion.application = app
        NetworkConfig.initApp(app)
    }

    override fun onTerminateInit(app: Context?) {

    }
}
