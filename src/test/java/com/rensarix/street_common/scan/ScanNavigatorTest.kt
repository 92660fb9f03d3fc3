/*
 * Tests how ScanNavigator.handleScanResult routes a scanned string: to CustomWebViewActivity with
 * the link, or to ScanCodeUnknownActivity. All calls go through one bare host activity.
 * nextStartedActivity removes and returns the most recently started intent, so each check reads
 * the intent from the call just before it. The cases are a link that is accepted, plain text, a
 * well-formed https link on another host, and text that contains the scheme name but no address.
 */
package com.rensarix.street_common.scan

import android.app.Activity
import android.widget.TextView
import com.rensarix.street_common.R
import com.rensarix.street_common.ui.CustomWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanNavigatorTest {

    @Test
    fun scannedCodeOpensItsTargetAndAnUnknownOneTheUnknownScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://shop.payhub.example/d/store?dpid=1001"

        // A trusted link opens the H5 screen on it.
        ScanNavigator.handleScanResult(host, url)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, web.component!!.className)
        // Because the link already has a query, "&pjid=&uid=" is added to it; both values are
        // empty because nothing in this test stores a user.
        assertEquals("$url&pjid=&uid=", web.getStringExtra("commonUrl"))

        // Anything else opens the unknown-code screen.
        ScanNavigator.handleScanResult(host, "not a link")
        val unknown = shadowOf(host).nextStartedActivity
        assertEquals(ScanCodeUnknownActivity::class.java.name, unknown.component!!.className)
        // Builds the unknown screen from the very intent that routing produced, to check the
        // screen's title.
        val screen = Robolectric.buildActivity(ScanCodeUnknownActivity::class.java, unknown).setup().get()
        assertEquals("扫码结果", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // A well-formed https address on a host outside the accepted set is still treated as
        // unknown.
        ScanNavigator.handleScanResult(host, "https://evil.example/m/x")
        assertEquals(ScanCodeUnknownActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Plain text that names the scheme but is no address is unknown too.
        ScanNavigator.handleScanResult(host, "请用https访问")
        assertEquals(ScanCodeUnknownActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
