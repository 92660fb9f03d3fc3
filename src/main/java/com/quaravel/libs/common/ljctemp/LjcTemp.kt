/*
 * Init step whose only work is one DeviceIdUtil call; its return value is discarded.
 */
package com.quaravel.libs.common.ljctemp

import android.app.Application
import com.quaravel.libs.common.utils.DeviceIdUtil

/**
 * 公共库的后台初始化（在子线程调用）
 */
object LjcTemp {
    @JvmStatic
    fun init(application: Application) {
        // 设备标识首次生成需读写存储，提前在子线程完成
        DeviceIdUtil.getDeviceUUID(application)
    }
}
