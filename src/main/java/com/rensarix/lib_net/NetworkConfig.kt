package com.rensarix.lib_net

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * 网络模块配置
 */
object NetworkConfig {

    /**
     * 调试包且配置了证书时为 true，ApiClient 此时用 assets 中的证书建立 SSL 连接
     */
    var debug = false

    /**
     * assets 下的证书文件名，为空时不使用证书
     */
    var certFile = ""

    fun initApp(app: Application) {
        debug = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 && certFile.isNotEmpty()
    }
}
