/*
 * Runs HomeCityDetailActivity under Robolectric against the test backend, with native graphics on
 * a fixed 360×640dp xhdpi screen. The open helper starts the backend, grants both location
 * permissions, launches the activity with the district's extras, reads its data binding and then
 * feeds location fixes. Each test then polls with Backend.waitFor until the pager or store list
 * has filled. The @After method feeds more fixes and idles the main looper so that store pages
 * still locating can finish.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Fixes
import com.rensarix.street.testing.Shot
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StreetHomeCityAltBinding
import com.rensarix.street_home.ui.fragment.FindItemStoreFragment2
import com.rensarix.street_home.ui.fragment.StageLocationAndRefreshTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The first business-district page adds the server's categories after its fixed tabs, lists stores below its header and chips, and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeCityDetailActivityTest {

    /** The store pages ask for a location too; later fixes end that request, as on a device. */
    @After
    fun endTheStorePagesLocating() {
        // Fixes are fed before idling, so the callbacks they cause run within this method rather
        // than leaking into the next test.
        Fixes.simulate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Opens the district page of [city] and gives the location helper its two fixes. */
    private fun open(city: String): Pair<HomeCityDetailActivity, StreetHomeCityAltBinding> {
        // open does not sign anyone in; it relies only on the backend and the granted permissions.
        Backend.start()
        // Both permissions are granted before the activity is built, so its location request is
        // already allowed when it is created.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeCityDetailActivity::class.java)
            .putExtra("id", "D101").putExtra("name", "湖畔商圈").putExtra("msg", "").putExtra("img", "")
            .putExtra("ztimg", "").putExtra("city", city)
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when get() returns.
        val screen = Robolectric.buildActivity(HomeCityDetailActivity::class.java, intent).setup().get()
        // The layout is inflated through data binding, so its binding is recovered from the
        // content view's first child; the !! fails the test if that child has no binding.
        val binding = DataBindingUtil.getBinding<StreetHomeCityAltBinding>(
            screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        )!!
        Fixes.simulate()
        return screen to binding
    }

    @Test
    fun districtListsCategoriesAndStoresAndOpensOne() {
        val (screen, binding) = open("")
        assertEquals("湖畔商圈", binding.cityName.text.toString())
        // The wait ends only once the pager has more than three pages, so server categories have
        // been added after the fixed tabs.
        Backend.waitFor { (binding.viewPager.adapter?.count ?: 0) > 3 }
        val list = { screen.findViewById<RecyclerView>(R.id.rv_store) }
        // A view holder for position 0 exists only after the list has laid out at least one row,
        // which the location checks below need.
        Backend.waitFor { list()?.findViewHolderForAdapterPosition(0) != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // getLocationInWindow fills [x, y], so index 1 is the top; adding the height gives the
        // bottom edge, for example top 400 and height 96 end at 496.
        val chipsBottom = IntArray(2).also { binding.checkLayout.getLocationInWindow(it) }[1] + binding.checkLayout.height
        val storeTop = IntArray(2).also { list()!!.findViewHolderForAdapterPosition(0)!!.itemView.getLocationInWindow(it) }[1]
        assertTrue("store at $storeTop, chips end at $chipsBottom", storeTop >= chipsBottom)
        Shot.of(screen.window.decorView, "HomeCityDetailActivity")
        // The click is expected to start the store page, which the shadow records as the next
        // started activity.
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(HomeStoreDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(shadows = [StageLocationAndRefreshTest.HangzhouGeocoder::class])
    fun inTheDistrictsCityANearbyTabLeadsTheFixedTabs() {
        // The city extra names the district's city; the HangzhouGeocoder shadow configured on this
        // test supplies the location side of the match.
        val pager = open("杭州市").second.viewPager
        Backend.waitFor { pager.adapter?.getPageTitle(0) == "附近" }
        // Advancing the looper clock by 400 ms runs delayed tasks posted within that span before
        // the titles are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val adapter = pager.adapter!!
        assertEquals(listOf("附近", "优惠", "会员"), (0..2).map { adapter.getPageTitle(it) })
        // The first page is the nearby stores' own.
        val first = adapter.instantiateItem(pager, 0) as FindItemStoreFragment2
        // The nearby page's id sits in the private field flid, so it is read by reflection after
        // setting it accessible.
        assertEquals(" ", FindItemStoreFragment2::class.java.getDeclaredField("flid").apply { isAccessible = true }.get(first))
    }
}
