/*
 * Follows a locate-coupon deep link into HomeCouponRecommendActivity. handleJumpLink starts an
 * activity from the application context; the test takes that intent from the shadow application
 * and builds the screen from it. It then checks the title and that the screen's request carries
 * the link's wd and jd values unchanged.
 */
package com.rensarix.street_home.ui.activity

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.street.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "locate coupon" deep link opens the coupon picks screen, which asks the server for nearby industries. */
@RunWith(RobolectricTestRunner::class)
class HomeCouponRecommendActivityTest {

    @Test
    fun locateCouponLinkOpensThePicksScreen() {
        val server = Backend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        RouterUtils.handleJumpLink(app, "hyx://LocateCouponPage?wd=30.2741&jd=120.1551")
        // peekNextStartedActivity does not consume the intent, so the wait can poll it repeatedly.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeCouponRecommendActivity::class.java.name, intent.component!!.className)

        // Robolectric records started activities without launching them, so the screen is built
        // from the captured intent.
        val screen = Robolectric.buildActivity(HomeCouponRecommendActivity::class.java, intent).setup().get()
        assertEquals("精选好券", screen.findViewById<TextView>(com.rensarix.street_common.R.id.toolbar_title).text.toString())
        Backend.waitFor { server.requests("/msvr-lz/0210220819000002").isNotEmpty() }
        // requests(path) lists each request the backend received on that path, read here as
        // parameter maps.
        val asked = server.requests("/msvr-lz/0210220819000002")[0]
        assertEquals("30.2741", asked["wd"])
        assertEquals("120.1551", asked["jd"])
    }
}
