/*
 * Checks AuthManagerActivity2's permission rows against the state Robolectric reports: granted
 * rows read 已允许 and are not selected, while denied rows read 未允许，去设置 and are selected. Clicking
 * the camera or notification row starts a system settings intent. Clicking the location row
 * requests the permission, and granting it resets the stored rejection flags in PermissionPrefs.
 * Each test sets permissions, notification state and prefs before setup(), and calls
 * pause().resume() when the rows must re-read the state.
 */
package com.rensarix.street_user.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthManagerActivity2Test {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun permissionRowsShowLiveStateAndAGrantedRowOpensSystemSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        // Notifications are switched off through the NotificationManager shadow, so the
        // notification row starts out in the denied state.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(AuthManagerActivity2::class.java).setup()
        val activity = controller.get()
        val camera = activity.findViewById<TextView>(R.id.camera)
        val location = activity.findViewById<TextView>(R.id.location)
        val notification = activity.findViewById<TextView>(R.id.notification)
        assertEquals("已允许", camera.text.toString())
        // isSelected is false for the granted camera row and true for the denied location row, so
        // selection marks the rows that still need action.
        assertFalse(camera.isSelected)
        assertEquals("未允许，去设置", location.text.toString())
        assertTrue(location.isSelected)
        assertEquals("未允许，去设置", notification.text.toString())
        assertEquals("未允许，去设置", activity.findViewById<TextView>(R.id.phoneStatus).text.toString())

        // A granted permission can't be taken back in the app: its row opens the app's settings.
        camera.performClick()
        // nextStartedActivity also removes the intent from the queue, so the following check reads
        // only the notification row's intent.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // The notification row opens the app's notification settings.
        notification.performClick()
        val notify = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.action)
        assertEquals(app.packageName, notify.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Back from system settings with notifications switched on: the row follows.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        // The rows do not follow the system on their own, and only a resume makes the activity
        // read the new notification state.
        controller.pause().resume()
        assertEquals("已允许", notification.text.toString())
        assertFalse(notification.isSelected)
    }

    @Test
    fun grantingLocationFromItsRowClearsTheEarlierRejection() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Both flags start as true, so the asserts after the grant show that the result handler
        // resets them.
        PermissionPrefs.isLocationRejected = true
        PermissionPrefs.isLocationTipsClosed = true
        val controller = Robolectric.buildActivity(AuthManagerActivity2::class.java).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.location).performClick()
        // Robolectric only records the request and shows no dialog, so the test must grant the
        // permissions and deliver the result itself.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            request.requestedPermissions.toList()
        )
        // The person allows it in the system dialog.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The same request code and permissions are passed back with every entry set to
        // PERMISSION_GRANTED, as the system would report an acceptance.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        assertFalse(PermissionPrefs.isLocationRejected)
        assertFalse(PermissionPrefs.isLocationTipsClosed)
        // After the resume, the row reads the newly granted permission again.
        controller.pause().resume()
        assertEquals("已允许", activity.findViewById<TextView>(R.id.location).text.toString())
    }
}
