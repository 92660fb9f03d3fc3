/*
 * Runs one check on two recommendation screens, the wallet one and the member-store one. Before
 * each test the backend is started and both location permissions are granted, so the screens can
 * locate the device and load nearby stores without asking. The shared helper waits for a bound
 * first row, checks that its name is filled in, saves a Shot capture and taps the row, which must
 * start the store detail activity.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Fixes
import com.rensarix.street.testing.Shot
import com.rensarix.street_home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The wallet and member-store recommendation screens list the server's stores; a tap opens the store's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreRecommendScreensTest {

    /**
     * JUnit runs this before each test, so each screen starts with a fresh backend and location
     * already granted.
     */
    @Before
    fun located() {
        Backend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }


    /**
     * The name argument is used only for the screenshot file.
     */
    private fun listsStoresAndOpensOne(screen: Activity, name: String) {
        Fixes.simulate()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Both conditions are needed: the adapter may report items before a layout pass has bound
        // position 0.
        Backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.nameText).text.isNotEmpty())
        Shot.of(screen.window.decorView, name)
        row.performClick()
        // Started activities are recorded on the screen's shadow, so the row's tap is read back
        // from there.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun walletRecommendationsOpenStoreDetail() {
        val screen = Robolectric.buildActivity(WalletStoreRecommendActivity::class.java).setup().get()
        listsStoresAndOpensOne(screen, "WalletStoreRecommendActivity")
    }

    @Test
    fun memberStoreRecommendationsOpenStoreDetail() {
        val screen = Robolectric.buildActivity(MemberStoreRecommendActivity::class.java).setup().get()
        listsStoresAndOpensOne(screen, "MemberStoreRecommendActivity")
    }
}
