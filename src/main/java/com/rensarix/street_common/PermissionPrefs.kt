/*
 * Keeps two location-permission flags in the default MMKV store, each under its own fixed key and
 * read as false until first written. Each flag is exposed both as a get/set function pair and as a
 * property that delegates to those functions. A plain in-memory string, cachedValue, sits beside
 * them and is not persisted.
 */
package com.rensarix.street_common

import com.quaravel.libs.common.utils.MmkvUtils

object PermissionPrefs {

    // 是否已拒绝定位权限
    fun isLocationRejected(): Boolean = MmkvUtils.getDefault().decodeBool("perm_location_reject", false)

    fun setLocationRejected(value: Boolean) {
        MmkvUtils.getDefault().encode("perm_location_reject", value)
    }

    var isLocationRejected: Boolean
        @JvmName("locationRejected") get() = isLocationRejected()
        @JvmName("locationRejected") set(value) = setLocationRejected(value)

    // 是否关闭过定位权限提示
    fun isLocationTipsClosed(): Boolean = MmkvUtils.getDefault().decodeBool("perm_location_tips_close", false)

    fun setLocationTipsClosed(value: Boolean) {
        MmkvUtils.getDefault().encode("perm_location_tips_close", value)
    }

    var isLocationTipsClosed: Boolean
        @JvmName("locationTipsClosed") get() = isLocationTipsClosed()
        @JvmName("locationTipsClosed") set(value) = setLocationTipsClosed(value)

    var cachedValue: String = ""
        @JvmName("cachedValue") set

    fun setCachedValue(value: String) {
        cachedValue = value
    }
}
