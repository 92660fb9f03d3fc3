/*
 * Shows one status row per system permission and routes taps either to the system settings or to a
 * runtime permission request. The rows cover location, camera, storage (shown on both the album
 * and save rows), notifications and phone state. onResume recomputes every row from live checks,
 * so the rows reflect changes made in settings or in a prompt once the screen is visible again. An
 * empty permission string selects the notification check in getPermissionStatus and
 * isPermissionDenied. Each row's selected state is set when its permission is denied, which lets
 * the layout style denied rows differently.
 */
package com.rensarix.street_user.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_user.R

class AuthManagerActivity2 : BaseActivity<BasePresenter?>() {

    /**
     * Row views are looked up in initData and kept nullable; onResume writes to them only through
     * safe calls, so a missing view is skipped.
     */
    private var locationText: TextView? = null
    private var cameraText: TextView? = null
    private var albumText: TextView? = null
    private var notificationText: TextView? = null
    private var phoneStatusText: TextView? = null
    private var saveText: TextView? = null
    private var notificationsEnabled = false

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_auth_manager
    }

    override fun initData() {
        setTitleText("系统权限管理")
        locationText = findViewById(R.id.location)
        cameraText = findViewById(R.id.camera)
        albumText = findViewById(R.id.album)
        notificationText = findViewById(R.id.notification)
        phoneStatusText = findViewById(R.id.phoneStatus)
        saveText = findViewById(R.id.save)

        notificationsEnabled = isNotificationEnabled(this)
    }

    /**
     * Dispatches on the tapped row's id. A row whose permission is already granted opens the app's
     * settings page. Otherwise a runtime request is made, and settings opens only when the
     * callback reports the permission can no longer be asked.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.notification) {
            val intent = Intent()
            // On O and later the package name goes in EXTRA_APP_PACKAGE; the else branch sends it
            // as app_package together with the app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0 以上
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    packageName
                )
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            // NEW_TASK starts the settings screen in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (id == R.id.location) {
            // Only coarse location is checked here, so a granted coarse permission sends the tap
            // to settings even if fine location is not granted.
            if (PermissionViewModel.checker.hasPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                CommonActivityUtils.openAppSettings(this)
            } else {
                // On a grant, both stored location flags are reset to false, clearing any earlier
                // rejection or closed-tips state; a denial that can still be asked again does
                // nothing further.
                checkLocationPermissions { isGranted, isNeverAsk ->
                    if (isGranted) {
                        PermissionPrefs.isLocationRejected = false
                        PermissionPrefs.isLocationTipsClosed = false
                    } else {
                        if (isNeverAsk) CommonActivityUtils.openAppSettings(
                            this@AuthManagerActivity2
                        )
                    }
                }
            }
        } else if (id == R.id.camera) {
            if (PermissionViewModel.checker.hasPermission(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                CommonActivityUtils.openAppSettings(this)
            } else {
                // The granted flag is not used here; only the never-ask case leads to the settings
                // page.
                checkPermission(Manifest.permission.CAMERA) { isTrue, isNeverAsk ->
                    if (isNeverAsk) CommonActivityUtils.openAppSettings(
                        this
                    )
                }
            }
        } else if (id == R.id.album || id == R.id.save) {
            // The album and save rows share READ_EXTERNAL_STORAGE and the same storage request.
            if (PermissionViewModel.checker.hasPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                CommonActivityUtils.openAppSettings(this)
            } else {
                checkStoragePermissions { isTrue, isNeverAsk ->
                    if (isNeverAsk) CommonActivityUtils.openAppSettings(
                        this
                    )
                }
            }
        } else if (id == R.id.phoneStatus) {
            if (PermissionViewModel.checker.hasPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                CommonActivityUtils.openAppSettings(this)
            } else {
                checkPermission(Manifest.permission.READ_PHONE_STATE) { isTrue, isNeverAsk ->
                    if (isNeverAsk) CommonActivityUtils.openAppSettings(
                        this
                    )
                }
            }
        }
    }

    /**
     * Returns one of two fixed labels and never null. A null or empty argument checks
     * notifications, so getPermissionStatus("") gives "已允许" when the app's notifications are on
     * and "未允许，去设置" when they are off.
     */
    fun getPermissionStatus(permission: String?): String? {
        if (permission.isNullOrEmpty()) {
            // 通知
            return if (!isNotificationEnabled(this)) {
                "未允许，去设置"
            } else {
                "已允许"
            }
        } else {
            return if (!hasPermission(this, permission)) {
                "未允许，去设置"
            } else {
                "已允许"
            }
        }
    }

    /**
     * Boolean counterpart of getPermissionStatus, used for each row's selected state; the
     * parameter is non-null here, so only the empty string selects notifications.
     */
    fun isPermissionDenied(permission: String): Boolean {
        if (permission.isEmpty()) {
            // 通知
            return !isNotificationEnabled(this)
        } else {
            return !hasPermission(this, permission)
        }
    }

    /**
     * 检查权限
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Reads the app-wide notification switch through NotificationManagerCompat.
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun onResume() {
        super.onResume()
        // Every status is recomputed on each resume; the storage result is computed once and
        // written to both the album and save rows.
        val getLocationStatus = getPermissionStatus(Manifest.permission.ACCESS_COARSE_LOCATION)
        val getCameraStatus = getPermissionStatus(Manifest.permission.CAMERA)
        val getAlbumStatus = getPermissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)
        val getNotificationStatus = getPermissionStatus("")
        val getPhoneStatus = getPermissionStatus(Manifest.permission.READ_PHONE_STATE)

        val isLocationDenied = isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
        val isCameraDenied = isPermissionDenied(Manifest.permission.CAMERA)
        val isAlbumDenied = isPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
        val isNotificationDenied = isPermissionDenied("")
        val isPhoneStatusDenied = isPermissionDenied(Manifest.permission.READ_PHONE_STATE)

        locationText?.text = getLocationStatus
        // isSelected is true exactly when the permission is denied, so denied rows can take the
        // selected style.
        locationText?.isSelected = isLocationDenied

        cameraText?.text = getCameraStatus
        cameraText?.isSelected = isCameraDenied

        albumText?.text = getAlbumStatus
        albumText?.isSelected = isAlbumDenied

        saveText?.text = getAlbumStatus
        saveText?.isSelected = isAlbumDenied

        notificationText?.text = getNotificationStatus
        notificationText?.isSelected = isNotificationDenied

        phoneStatusText?.text = getPhoneStatus
        phoneStatusText?.isSelected = isPhoneStatusDenied
    }
}
