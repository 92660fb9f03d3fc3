/*
 * Drives the home tab's StageFragment inside a full MainActivity against the test Backend, then
 * checks three things: the location guide when permission is missing, the city and position once
 * the location manager reports a place, and the coupon page being rebuilt after a pull. openStage
 * must run first in each test, because it starts the Backend and signs in before the activity is
 * built. The binding and couponPage helpers then read the fragment's live views, and
 * Backend.waitFor polls until the asynchronous loads show their result.
 */
package com.rensarix.street_home.ui.fragment

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Fixes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The home stage asks for the location it lacks, loads for the position it has, and reloads its cards on a pull. */
@RunWith(RobolectricTestRunner::class)
class StageLocationAndRefreshTest {

    /** The device's geocoder: every position is in Hangzhou. */
    @Implements(Geocoder::class)
    class HangzhouGeocoder {
        /**
         * Shadows Geocoder.getFromLocation, so a lookup for any coordinates yields a single
         * address whose locality is 杭州市 and whose latitude and longitude are the ones asked for.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { locality = "杭州市"; setLatitude(latitude); setLongitude(longitude) })
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The Backend must be started and the seed user signed in before MainActivity is built,
     * because setup() runs the activity's whole creation path at once. The fragment is then found
     * under the tag main_tab_0, and the cast throws if another fragment type sits there.
     */
    private fun openStage(): StageFragment {
        Backend.start()
        SignIn.asSeedUser()
        // The JUMP_POSITION extra set to TAB_HOME makes the activity open straight onto the home
        // tab, so the stage fragment exists when setup() returns.
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.JUMP_POSITION, MainActivity.TAB_HOME)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return main.supportFragmentManager.findFragmentByTag("main_tab_0") as StageFragment
    }

    /**
     * Fetches the data binding already attached to the fragment's root view; the !! turns a view
     * without a binding into an immediate failure rather than a null.
     */
    private fun StageFragment.binding() = DataBindingUtil.getBinding<BaseWalletBinding>(rootView)!!

    /**
     * Only a StageCouponFragment that is added and has a view counts, so a page that is being torn
     * down during a reload is not mistaken for the current one.
     */
    private fun StageFragment.couponPage() =
        childFragmentManager.fragments.firstOrNull { it is StageCouponFragment && it.view != null && it.isAdded }

    @Test
    fun withoutLocationPermissionTheStageShowsTheLocationGuide() {
        // No permission is granted here, so the stage takes the branch that shows locationTipView.
        val stage = openStage()
        assertEquals(View.VISIBLE, stage.binding().locationTipView.visibility)
    }

    @Test
    @Config(shadows = [HangzhouGeocoder::class])
    fun withLocationPermissionTheStageLoadsForThePosition() {
        // Both coarse and fine location are granted before the activity starts, so the stage skips
        // the guide and listens for positions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val stage = openStage()
        assertEquals(View.GONE, stage.binding().locationTipView.visibility)
        val locations = app.getSystemService(LocationManager::class.java)
        // The location carries the current wall-clock time and elapsed-realtime stamp, so it reads
        // as a new position. Delivering it through the shadowed LocationManager reaches whatever
        // listener the stage registered.
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val city = stage.binding().locationText
        // The shadowed geocoder turns 30.27/120.15 into 杭州市, so the title reaching that text shows
        // the geocoding result got to the view.
        Backend.waitFor { city.text.toString() == "杭州市" }
        // The stored location must lie within 0.02 of the simulated latitude, that is between
        // 30.25 and 30.29.
        assertEquals(30.27, stage.location!!.latitude, 0.02)
    }

    @Test
    fun aPositionWithoutACityStillEndsTheLocating() {
        // Robolectric's own geocoder finds no address for any position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val stage = openStage()
        // Without the custom geocoder shadow, the position delivered by Fixes.simulate resolves to
        // no city.
        Fixes.simulate()
        val city = stage.binding().locationText
        // With no city the title shows the location icon after its empty name.
        Backend.waitFor { city.compoundDrawables[2] != null }
        assertEquals("", city.text.toString())
        // The tolerance accepts any latitude from 30.27 to 30.31 for the position Fixes.simulate
        // supplies.
        assertEquals(30.29, stage.location!!.latitude, 0.02)
    }

    @Test
    fun pullToRefreshReloadsTheCards() {
        val stage = openStage()
        Backend.waitFor { stage.couponPage() != null }
        // Keeps the first page instance, so a reload is detected by identity rather than by
        // content.
        val before = stage.couponPage()
        // The stage's first store load may still finish (and end a pull) while the header moves
        // down: pull again, as a person would, until the cards reload.
        val refresh = stage.binding().refreshLayout
        Backend.waitFor {
            // Each poll advances the main looper by 50 ms, so the refresh header's animation and
            // any pending load can move on.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            val reloaded = stage.couponPage().let { it != null && it !== before }
            // autoRefresh is started only while the layout is idle (RefreshState.None), so a pull
            // already in progress is never restarted. A pull that ended early is simply retried on
            // the next poll.
            if (!reloaded && refresh.state == RefreshState.None) refresh.autoRefresh()
            reloaded
        }
        assertNotSame(before, stage.couponPage())
    }
}
