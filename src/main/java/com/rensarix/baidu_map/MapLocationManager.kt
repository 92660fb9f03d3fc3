/*
 * Facade that chooses AMap or Baidu from the logged-in user's init info and forwards location work
 * to LocationHelper.
 */
package com.rensarix.baidu_map

import android.app.Activity
import android.content.Context
import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_common.room.UserSession

/**
 * 地图与定位入口：登录初始化信息选高德或百度地图，定位与设置页见 LocationHelper
 */
object MapLocationManager {

    /** 后台 xtyxcs.locate 为 "1" 时用高德地图，否则用百度地图 */
    val isAMap: Boolean
        get() = UserSession.getLoginInitInfo()?.isAMap() == true

    /**
     * isAMap is re-read on every call, so it is false until login info exists and follows later
     * changes.
     */
    fun useAmap(): Boolean = isAMap

    fun isLocationEnabled(context: Context?): Boolean = LocationHelper.isLocationEnabled(context)

    /** 一次定位：location().setLocationListener { }.start() */
    fun location(): MapLocationManager = this

    /**
     * Returns LocationHelper, not this, so the start() at the end of the documented chain belongs
     * to LocationHelper.
     */
    fun setLocationListener(listener: (CommonLocation?) -> Unit): LocationHelper = LocationHelper.addCallback(listener)

    fun openLocationSettings(activity: Activity) = LocationHelper.openLocationSettings(activity)

    /** 本应用的系统设置页（去开启定位权限） */
    fun openPermissionSettings() = CommonActivityUtils.openAppSettings(ActivityStack.getInstance().currentActivity)
}
