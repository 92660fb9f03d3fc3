package com.rensarix.street_home.ui.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.assertShown
import com.rensarix.street_home.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StageFragmentTest {

    @Test
    fun homeTabBuildsItsStagePagesFromTheServersTotals() {
        Backend.start()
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
    }
}
