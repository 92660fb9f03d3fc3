/*
 * Serializable package name and display name of a navigation map app.
 */
package com.quaravel.lib_bean.bean

import java.io.Serializable

/**
 * 导航地图应用
 */
data class NavMapAppInfo(
    val packageName: String,
    val appName: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -89L
    }
}
