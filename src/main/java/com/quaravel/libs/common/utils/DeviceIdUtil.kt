/*
 * Returns one stable device identifier per install. It checks an in-memory copy first, then a
 * value saved in private preferences, and only if both are missing builds a UUID from ANDROID_ID
 * and saves it. getDeviceId and get are aliases of getDeviceUUID.
 */
package com.quaravel.libs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.quaravel.libs.common.CommonApplication
import java.util.UUID

/**
 * 设备唯一标识：由 ANDROID_ID 生成的 UUID，首次生成后保存，之后不变
 */
object DeviceIdUtil {

    private const val PREFS_NAME = "device_id"
    private const val KEY_UUID = "uuid"

    /**
     * Volatile so the unlocked read in getDeviceUUID sees a value written by another thread inside
     * the lock.
     */
    @Volatile
    private var deviceId: String? = null

    /** A null context falls back to the application. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceUUID(context: Context?): String {
        deviceId?.let { return it }
        synchronized(this) {
            // Checked again inside the lock because another thread may have filled it while this
            // one waited; without this, two threads could each generate and save a different
            // random id.
            deviceId?.let { return it }
            val appContext = context?.applicationContext ?: CommonApplication.app
            val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            var id = prefs.getString(KEY_UUID, null)
            if (id.isNullOrEmpty()) {
                val androidId = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
                // The same ANDROID_ID always yields the same name-based UUID, so clearing the
                // preferences recreates the same id; with no ANDROID_ID a random UUID is used
                // instead.
                id = if (androidId.isNullOrEmpty()) UUID.randomUUID().toString()
                else UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8)).toString()
                // apply writes in the background; setting deviceId right after covers reads until
                // the write lands.
                prefs.edit().putString(KEY_UUID, id).apply()
            }
            deviceId = id
            return id!!
        }
    }

    @JvmStatic
    fun getDeviceId(context: Context?): String = getDeviceUUID(context)

    @JvmStatic
    fun get(context: Context?): String = getDeviceUUID(context)
}
