package com.rensarix.street_home.ui.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.dialog.GetCouponListDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home stage's coupon card claims what the account may still claim and lists it in the coupon dialog. */
@RunWith(RobolectricTestRunner::class)
class StageCouponClaimTest {

    @Test
    fun couponCardClaimsAndOpensTheCouponList() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stage = StageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, stage).commitNow()
        Backend.waitFor { stage.childFragmentManager.fragments.any { it is StageCouponFragment && it.view != null } }
        val card = stage.childFragmentManager.fragments.first { it is StageCouponFragment }
        Backend.waitFor { card.requireView().findViewById<TextView>(R.id.amountText).text.isNotEmpty() }

        // The seed leaves the account one coupon to claim: 山茶小馆's 满30减5, one in stock.
        card.requireView().findViewById<android.view.View>(R.id.getImage).performClick()
        Backend.waitFor {
            card.childFragmentManager.fragments.any { it is GetCouponListDialog && it.view?.findViewById<TextView>(R.id.nameText)?.text?.isNotEmpty() == true }
        }
        val dialog = card.childFragmentManager.fragments.first { it is GetCouponListDialog }
        assertEquals("满30减5", dialog.requireView().findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("0", server.field("coupons", "qydm", "Q1021", "kc"))
    }
}
