/*
 * Process-wide display name, empty until setAppName is called.
 */
package com.rensarix.commonui

/**
 * 保存应用显示名称，供公共界面使用
 */
object AppNameHolder {
    private var appName: String = ""

    fun setAppName(name: String) {
        appName = name
    }

    fun getAppName(): String = appName
}
