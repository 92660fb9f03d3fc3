/*
 * Gets a one-shot device location for queued callbacks using the platform LocationManager. Callers
 * register with addCallback and then call start. If location is off, start shows a settings dialog
 * and reports null at once; otherwise it registers one listener with the network, GPS and, where
 * present, fused providers. Each fix is reverse-geocoded, converted from WGS84 to BD09 and stored
 * as currentLocation. A usable first fix, or any second fix, is sent to every queued callback,
 * after which reset clears the queue and removes the listener. The locating flag and updateCount
 * are the shared state tying start, the listener and reset together.
 */
package com.rensarix.baidu_map

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.dialog.SmartDialog
import java.io.IOException

object LocationHelper {
    private val TAG = LocationHelper::class.java.simpleName
    /**
     * Pending one-shot listeners; each runs at most once, because the list is cleared after
     * delivery, after the disabled-location path and in reset.
     */
    private val callbacks = ArrayList<(CommonLocation?) -> Unit>()

    /**
     * True from start until reset; while it is set, start returns early, so callbacks added
     * meanwhile are served by the running request.
     */
    private var locating = false
    /**
     * Counts fixes in the current request; the second fix forces delivery even if geocoding
     * failed.
     */
    private var updateCount = 0

    /**
     * Replaced by a fresh CommonLocation on every fix, so it may hold a first fix that was not yet
     * delivered; it is set to null when location is disabled.
     */
    private var currentLocation: CommonLocation? = null

    fun getCurrentLocation(): CommonLocation? = currentLocation

    fun setCurrentLocation(location: CommonLocation?) {
        currentLocation = location
    }

    fun start() {
        if (locating) {
            return
        }
        // When neither GPS nor network is enabled, waiting callbacks get null immediately, and the
        // dialog is shown over the top activity with both its Cancel and Settings buttons set to
        // dismiss it.
        if (!isLocationEnabled(MapApplication.getApplicationOrThrow())) {
            val topActivity = ActivityStack.getInstance().currentActivity
            showEnableLocationDialog(topActivity, true, true)
            currentLocation = null
            callbacks.forEach { it.invoke(null) }
            callbacks.clear()
            return
        }

        // Cleared before registering so a count left from an earlier request cannot skip the
        // first-fix check.
        updateCount = 0
        locating = true
        startLocationUpdates()
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Log.d(TAG, String.format("location: longitude: %f, latitude: %f", location.longitude, location.latitude))
            // Geocoding runs inline in the listener for every fix, before the count is checked.
            val reverseGeocode = reverseGeocode(location.latitude, location.longitude)
            Log.d(TAG, reverseGeocode.toString())
            currentLocation = CommonLocation()
            updateCount++
            if (updateCount >= 2) {
                val bd09 = CoordinateTransform.wgs84ToBd09(location.longitude, location.latitude)
                currentLocation?.setLongitude(bd09[0])
                currentLocation?.setLatitude(bd09[1])
                currentLocation?.setCity(reverseGeocode?.locality.orEmpty())
                currentLocation?.setAddress(reverseGeocode?.getAddressLine(0))
                callbacks.forEach { it.invoke(currentLocation) }
                callbacks.clear()
                // reset clears the callbacks and removes this listener from all providers, which
                // ends the request.
                reset()
                updateCount = 0
            } else {
                val bd09 = CoordinateTransform.wgs84ToBd09(location.longitude, location.latitude)
                currentLocation?.setLongitude(bd09[0])
                currentLocation?.setLatitude(bd09[1])
                currentLocation?.setCity(reverseGeocode?.locality.orEmpty())
                currentLocation?.setAddress(reverseGeocode?.getAddressLine(0))

                // A first fix is accepted only when geocoding returned an address with a non-empty
                // locality and both converted coordinates are above zero; otherwise the listener
                // stays registered for the next fix.
                if (reverseGeocode != null && currentLocation!!.getLatitude() > 0 && currentLocation!!.getLongitude() > 0 && !reverseGeocode.locality.isNullOrEmpty()) {
                    callbacks.forEach { it.invoke(currentLocation) }
                    callbacks.clear()
                    reset()
                    updateCount = 0
                }
            }
        }

        // 可选的回调方法
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Log.d(TAG, "onStatusChanged")
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "onProviderEnabled")
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "onProviderDisabled")
        }
    }


    /**
     * 使用系统定位服务请求位置更新。
     */
    private fun startLocationUpdates() {
        // The same listener is registered on every provider, so whichever provider reports first
        // advances the fix count; each registration asks for a 1 s minimum interval and a 10 m
        // minimum distance.
        val locationManager = MapApplication.getApplicationOrThrow().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return

        // 使用网络位置提供者
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1000L, // 更新间隔 (毫秒)
            10f, // 最小移动距离 (米)
            locationListener
        )

        // 使用GPS位置提供者
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1000L, // 更新间隔 (毫秒)
            10f, // 最小移动距离 (米)
            locationListener
        )

        // 使用Fused位置提供者
        if (locationManager.allProviders.contains(LocationManager.FUSED_PROVIDER)) {
            // Fused is registered only when the device lists it among its providers.
            locationManager.requestLocationUpdates(
                LocationManager.FUSED_PROVIDER,
                1000L, // 更新间隔 (毫秒)
                10f, // 最小移动距离 (米)
                locationListener
            )
        }

    }

    private fun stopLocationUpdates() {
        val locationManager = MapApplication.getApplicationOrThrow().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return
        // One call removes the listener from every provider it was registered with.
        locationManager.removeUpdates(locationListener)
    }

    /**
     * Ends the current request; called after each delivery.
     */
    private fun reset() {
        updateCount = 0
        locating = false
        callbacks.clear()

        stopLocationUpdates()
    }

    /**
     * Queues a callback and returns the object, so the call can be chained with start, as in
     * addCallback { }.start().
     */
    fun addCallback(callBack: (CommonLocation?) -> Unit): LocationHelper {
        callbacks.add(callBack)
        return LocationHelper
    }

    /**
     * 显示启用定位服务的提示对话框
     *
     * @param activity 当前活动上下文,用于获取字符串资源和打开设置
     */
    fun showEnableLocationDialog(activity: Activity, cancelableOnTouchOutside: Boolean, dismissOnSetting: Boolean) {
        // Touching outside never closes the dialog. cancelableOnTouchOutside only decides whether
        // Cancel dismisses it, and dismissOnSetting decides whether Settings dismisses it before
        // opening the location settings.
        val dialog: SmartDialog = SmartDialog.with(activity)
            .setTitle(activity.getString(com.quaravel.libs.common.R.string.location_service_disabled))
            .setTitleTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setMessage(activity.getString(com.quaravel.libs.common.R.string.location_service_setting_hint))
            .setMessageTextColor(Color.parseColor("#8A8A8A"))
            .setMessageTextSize(15)
            .setCancelableOnTouchOutside(false)
            .setPositive(com.quaravel.libs.common.R.string.common_setting) { dialog ->
                dismissAndOpenSettings(dismissOnSetting, activity, dialog)
            }
            .setNegative(com.quaravel.libs.common.R.string.common_cancel) { dialog -> dismissDialog(cancelableOnTouchOutside, dialog) }
        dialog.show()
    }

    private fun dismissAndOpenSettings(dismissOnSetting: Boolean, activity: Activity, dialog: Dialog) {
        if (dismissOnSetting) {
            dialog.dismiss()
        }
        openLocationSettings(activity)
    }

    private fun dismissDialog(cancelableOnTouchOutside: Boolean, dialog: Dialog) {
        if (cancelableOnTouchOutside) {
            dialog.dismiss()
        }
    }

    fun isLocationEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A null context or a missing service counts as disabled; only the GPS and network
        // providers are checked.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun openLocationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Settings are opened only if some activity handles the intent; otherwise nothing happens.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Returns the single geocoder result requested, or null when none is found or the lookup
     * throws IOException.
     */
    fun reverseGeocode(lat: Double, lon: Double): Address? {
        val geocoder = Geocoder(MapApplication.getApplication())
        try {
            val addresses = geocoder.getFromLocation(lat, lon, 1)
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0] // 获取第一个地址
                return address
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null

    }

    fun distanceBetween(latA: Double, lngA: Double, latB: Double, lngB: Double): Double {
        val results = FloatArray(1)
        // Distance in meters between the two points, which Location.distanceBetween writes into
        // the first array slot.
        Location.distanceBetween(latA, lngA, latB, lngB, results)
        return results[0].toDouble()
    }

}
