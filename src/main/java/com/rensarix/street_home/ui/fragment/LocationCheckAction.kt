/*
 * Runs as the location guide dialog's action. It refreshes the fragment's location when location
 * services are on and permissions are granted. It requests location permission when services are
 * on but permissions are missing, and it opens the system location settings when services are off.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.baidu_map.LocationHelper
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_home.ui.dialog.LocationGuideDialog

/**
 * 定位检查操作函数类，用于定位引导弹窗
 */
internal class LocationCheckAction(private val dialog: LocationGuideDialog, private val fragment: StageFragment) : () -> Unit {
    override fun invoke() {
        checkLocationAndLoad()
    }

    fun checkLocationAndLoad() {
        // The rejected flag is cleared first on every path, including the one that only opens
        // settings.
        PermissionPrefs.setLocationRejected(false)
        if (LocationHelper.isLocationEnabled(dialog.context)) {
            if (fragment.hasPermissions()) {
                fragment.refreshLocation()
            } else {
                // 申请定位权限
                CommonActivityUtils.requestLocationPermission(fragment.activity)
            }
        } else {
            // 定位服务未开启，跳转定位设置
            LocationHelper.openLocationSettings(fragment.requireActivity())
        }
    }
}
