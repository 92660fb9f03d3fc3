package com.rensarix.street_user.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PrivacyManagerActivityTest {
    // One test in this class: ARouter keeps the Application it was first started with for the
    // whole JVM (one per test class), and the router starts the H5 screen from that Application.

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The H5 screen started through the router (from the application, as ARouter does). */
    private fun openedPage(): String {
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("commonUrl")!!
    }

    @Test
    fun legalPagesOpenInTheH5ScreenFromTheServer() {
        Backend.start()
        val activity = Robolectric.buildActivity(PrivacyManagerActivity::class.java).setup().get()
        assertEquals("隐私管理", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val base = System.getProperty("street.server") + "/pjsvr-app-web/assets/html/street/"

        val pages = listOf(
            R.id.privacyText to "privacy.html",
            R.id.privacySummaryText to "privacy_abs.html",
            R.id.messageText to "street_collection_list.html",
            R.id.descText to "street_app_permission.html",
            R.id.thirdSdk to "street_third_sdk.html",
        )
        for ((id, page) in pages) {
            activity.findViewById<View>(id).performClick()
            val url = openedPage()
            assertEquals(base + page, url)
            // The page the H5 screen loads is there on the server.
            val conn = URL(url).openConnection() as HttpURLConnection
            assertEquals(200, conn.responseCode)
            conn.disconnect()
        }

        activity.findViewById<View>(R.id.authManager).performClick()
        assertEquals(AuthManagerActivity2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.recommendService).performClick()
        assertEquals(RecommendManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
