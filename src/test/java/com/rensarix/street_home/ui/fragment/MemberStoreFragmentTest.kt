/*
 * Signs in, grants location permissions, then adds MemberStoreFragment to a bare activity. It
 * waits for the child MemberStoreCardFragment to have a view before touching its list.
 * Fixes.simulate() runs only after that, and the test then checks the position logged by the
 * backend and the distance text on the first card row.
 */
package com.rensarix.street_home.ui.fragment

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Fixes
import com.rensarix.street.testing.Shot
import com.rensarix.street_home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The member-store page puts the account's member stores (cards page) in once the server's summary arrives. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemberStoreFragmentTest {

    @Test
    fun memberStorePageShowsTheAccountsMemberStores() {
        val server = Backend.start()
        SignIn.asSeedUser()
        // Coarse and fine location are both granted on the application through Robolectric, so the
        // fragment's permission checks pass without a prompt.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MemberStoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The card page is a child fragment that appears later, so its presence is polled for
        // rather than assumed after commitNow.
        Backend.waitFor { fragment.childFragmentManager.fragments.any { it is MemberStoreCardFragment && it.view != null } }
        Fixes.simulate()
        val cards = fragment.childFragmentManager.fragments.first { it is MemberStoreCardFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The card list fills after its own request, so it is polled separately from the page's
        // creation.
        Backend.waitFor { ((cards.adapter as BaseQuickAdapter<*, *>).data.size) > 0 }
        Shot.of(activity.window.decorView, "MemberStoreFragment")
        // The device is by the lake (30.28-30.29 N, 120.15 E): the cards' stores are a few km away.
        assertEquals(30.28, server.requests("/msvr-lz/0605230413000001").last()["wd"]!!.toDouble(), 0.02)
        val distance = cards.getChildAt(0).findViewById<TextView>(R.id.tvDistance).text.toString()
        // The regex accepts one non-zero digit, a point, one digit and km, such as 3.4km; 0.9km or
        // 12.0km fail, and the text itself is the failure message.
        assertTrue(distance, distance.matches(Regex("[1-9]\\.\\dkm")))
    }
}
