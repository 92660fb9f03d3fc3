package com.rensarix.street_home.ui.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street_home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StageFragmentTest {

    @Test
    fun homeTabBuildsItsStagePagesFromTheServersTotals() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = StageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The seed still has coupons the account has not claimed, so the totals ask for the coupon page.
        Backend.waitFor { fragment.childFragmentManager.fragments.any { it is StageCouponFragment && it.view != null } }
        val page = fragment.childFragmentManager.fragments.first { it is StageCouponFragment }
        val amount = page.requireView().findViewById<TextView>(R.id.amountText)
        Backend.waitFor { amount.text.isNotEmpty() }
        assertTrue(amount.text.toString().toDouble() > 0)
        assertShown(fragment.requireView().findViewById(R.id.viewPager))
        // The wallet strip asks for its account (a blank path, answered at "/") and keeps its zeros.
        Backend.waitFor { server.requests("/").any { it.containsKey("appid") && it.containsKey("signature") } }
        assertTrue(fragment.isResumed)
        Shot.of(activity.window.decorView, "StageFragment")
        assertEquals("0", fragment.requireView().findViewById<TextView>(R.id.tvCouponCount).text.toString())
    }
}
