/*
 * Checks HomeStoreImagePreviewActivity against the test backend on a fixed screen. The test
 * fetches the store's images synchronously through the API client, passes them to start() from a
 * bare host activity and builds the preview from the captured intent. It checks the per-section
 * counter, then taps a section tab and checks both the page it jumps to and the counter.
 */
package com.rensarix.street_home.ui.activity

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rensarix.lib_net.ApiClient
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.api.StreetHomeApi
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The store-image preview pages through the server's poster, inside and outside photos; a section tab jumps to its first photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeStoreImagePreviewActivityTest {

    @Test
    fun previewCountsPerSectionAndTabsJump() {
        Backend.start()
        // The base request's map is copied into a mutable one, so dpid can be added without
        // changing the original.
        val req = BaseReq().toMap().toMutableMap().apply { put("dpid", "D101") }
        // execute() runs the call on the test thread, so the images are ready before start() is
        // called.
        val images = ApiClient.getInstance().create(StreetHomeApi::class.java).queryStoreImages(req).execute().body()!!.result!!
        // The bare host activity only gives start() something to launch from and a shadow to read
        // the intent from.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        HomeStoreImagePreviewActivity.start(host, images, 2, true)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(HomeStoreImagePreviewActivity::class.java, intent).setup().get()
        // Idling lets the pager and tabs finish setting up before the title is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val title = screen.findViewById<TextView>(R.id.titleText)
        // D101: one poster, two inside photos, one outside photo; position 2 is the second inside photo.
        assertEquals("2/2", title.text.toString())
        Shot.of(screen.window.decorView, "HomeStoreImagePreviewActivity")
        val tabs = screen.findViewById<MagicIndicator>(R.id.indicator).navigator as CommonNavigator
        // Pages run poster 0, inside 1–2 and outside 3, so the third tab jumps to page 3, the only
        // outside photo, and the counter reads 1/1.
        tabs.titleContainer.getChildAt(2).performClick()
        assertEquals(3, screen.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals("1/1", title.text.toString())
    }
}
