/*
 * Tests SettingActivity's version check against the server from Backend.start(), whose version
 * fields setVersion can change before the screen opens. The check on opening is silent when
 * nothing is newer. A newer version shows an UpdateDialog and a red point, and confirming it
 * starts AppUpdataService. Driven by hand, that service downloads the package into
 * FileUtils.getAPKPath, posts a completion notification and starts an install intent. The tests
 * also cover deleting old packages, a manual check that reports the app is up to date, and a
 * minimum version that makes the dialog impossible to dismiss.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.utils.FileUtils
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.ui.AppUpdataService
import com.rensarix.street_common.ui.UpdateDialog
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Used both to wait for the first check and to count the checks made.
     */
    private val checkVersion = "/pjsvr-app-base/MobileService/checkversion"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the settings screen and lets its silent version check come back. */
    private fun open(server: StandInServer): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // This waits only for the request to arrive; the tests wait again for its result, such as
        // the dialog or the deleted file.
        Backend.waitFor { server.requests(checkVersion).isNotEmpty() }
        return activity
    }

    @Test
    fun newerVersionIsOfferedAndItsApkIsDownloadedFromTheServerAndInstalled() {
        val server = Backend.start()
        // Makes canRequestPackageInstalls() report true for this app.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = open(server)
        Backend.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.isShowing)
        assertEquals("2.0.0", dialog.findViewById<TextView>(R.id.version_name).text.toString())
        assertEquals("发现新版本 2.0.0", dialog.findViewById<TextView>(R.id.update_title).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.message).text.startsWith("1. 逛街页面全新改版"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.redPoint).visibility)
        // The server offers 2.0.0, while this build reports 1.0.0.
        assertEquals("当前版本V1.0.0", activity.findViewById<TextView>(R.id.versionText).text.toString())

        dialog.findViewById<View>(R.id.positiveButton).performClick()
        // In the ordinary case, confirming closes the dialog; compare the minimum-version test.
        assertFalse(dialog.isShowing)
        val start = shadowOf(app).nextStartedService
        assertEquals(AppUpdataService::class.java.name, start.component!!.className)

        // The download service fetches the package from the server with xUtils, then asks to install it.
        Robolectric.buildService(AppUpdataService::class.java, start).create().startCommand(0, 1)
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is handed over as a content URI, not a file path.
        assertEquals("content", install.data!!.scheme)
        val apk = File(FileUtils.getAPKPath(app), "Lanzhi_V2.0.0.apk")
        // The server's body for this path names the path itself, which shows that the file on disk
        // came from this one download.
        assertEquals("stand-in APK 2.0.0 (/download/street-2.0.0.apk)", apk.readText())
        assertEquals(1, server.requests("/download/street-2.0.0.apk").size)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        assertEquals("应用下载完成，点击安装", shadowOf(shadowOf(nm).allNotifications.single()).contentTitle.toString())
    }

    @Test
    fun noNewerVersionShowsNoDialogClearsOldApksAndAManualCheckSaysUpToDate() {
        val server = Backend.start()
        server.setVersion("bbm", "1")
        // Written before the screen opens, so the check on opening can delete it.
        val old = File(FileUtils.getAPKPath(app), "Lanzhi_V0.9.0.apk").apply { writeText("old") }
        val activity = open(server)
        Backend.waitFor { !old.exists() }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.redPoint).visibility)
        // The check on opening is silent.
        assertNull(ShadowToast.getTextOfLatestToast())

        Thread.sleep(550)
        activity.findViewById<View>(R.id.updateLayout).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        // One silent check on opening plus the manual one.
        assertEquals(2, server.requests(checkVersion).size)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun versionBelowTheServersMinimumGetsAnUpdateDialogThatCannotBeDismissed() {
        val server = Backend.start()
        // Raises the server's minimum above this build's version.
        server.setVersion("minBbm", "150")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        open(server)
        Backend.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertFalse(shadowOf(dialog).isCancelable)
        // Neither back nor cancelling closes a non-cancelable dialog.
        dialog.onBackPressed()
        idle()
        assertTrue(dialog.isShowing)
        // Updating starts the download and the dialog stays over the outdated app.
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        idle()
        // Unlike the ordinary update, the dialog stays open after confirming while the download
        // service starts.
        assertTrue(dialog.isShowing)
        assertEquals(AppUpdataService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
