/*
 * Helpers that open this app's system settings page, request location permissions and URL-encode
 * file names. Each method that takes an activity does nothing when the activity is null.
 */
package com.rensarix.street_common.misc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 设置页 / 定位权限相关的公共方法
 */
object CommonActivityUtils {

    private const val REQUEST_CODE_LOCATION = 1

    /**
     * 打开本应用的系统设置页（去手动开启权限）
     */
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package-scheme URI tells the settings screen which app's details to show.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    /**
     * 申请定位权限
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity?) {
        activity ?: return
        // Coarse and fine location are requested together, and the answer arrives in the
        // activity's onRequestPermissionsResult under request code 1.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_CODE_LOCATION
        )
    }

    /**
     * 定位服务已开启但权限被永久拒绝：去设置页开启权限
     */
    @JvmStatic
    fun onLocationReady(activity: Activity?) {
        // Only delegates, so it behaves exactly like openAppSettings.
        openAppSettings(activity)
    }

    /**
     * 对文件名进行编码
     */
    @JvmStatic
    fun encodeFileName(fileName: String): String {
        return try {
            // Uses form encoding: "a b/c.txt" becomes "a+b%2Fc.txt", so spaces turn into plus
            // signs, not %20.
            URLEncoder.encode(fileName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            fileName
        }
    }
}
