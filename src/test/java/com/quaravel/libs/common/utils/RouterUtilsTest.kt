/*
 * Checks RouterUtils.handleJumpLink on two kinds of link, using Robolectric's record of started
 * activities. An https URL must start CustomWebViewActivity with the URL under commonUrl. A store
 * link must start HomeStoreDetailActivity with dpid taken from its query string.
 */
package com.quaravel.libs.common.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterUtilsTest {

    @Test
    fun deepLinkOpensTheScreenItNames() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An http(s) link opens the H5 screen.
        RouterUtils.handleJumpLink(app, "https://server.example/h5/page.html?a=1")
        // The start may happen asynchronously, so the test waits for it to be recorded rather than
        // reading it at once.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent it returns, so the second wait can only be
        // satisfied by the store link's start.
        val web = shadowOf(app).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://server.example/h5/page.html?a=1", web.getStringExtra("commonUrl"))

        // A store link reaches the route the mapper names, with its query as extras.
        RouterUtils.handleJumpLink(app, "hyx://lzstreet.com/HYXShopDetailPage?dpid=1001")
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val store = shadowOf(app).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("1001", store.getStringExtra("dpid"))
    }
}
