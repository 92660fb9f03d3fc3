package com.rensarix.street_home.ui.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StageGetCouponBean
import com.rensarix.street_home.ui.dialog.GetCouponListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home stage's coupon card claims what the account may still claim and lists it in the coupon dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

        // The seed leaves the account two coupons to claim, one in stock each at 山茶小馆 (满30减5)
        // and three at 三江海鲜 (满200减30): the card claims both, and the dialog lists them.
        card.requireView().findViewById<android.view.View>(R.id.getImage).performClick()
        Backend.waitFor {
            card.childFragmentManager.fragments.any { it is GetCouponListDialog && it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        }
        val dialog = card.childFragmentManager.fragments.first { it is GetCouponListDialog } as GetCouponListDialog
        val names = (dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data
            .map { (it as StageGetCouponBean).qbt }
        assertEquals(setOf("满30减5", "满200减30"), names.toSet())
        assertEquals("0", server.field("coupons", "qydm", "Q1021", "kc"))
        assertEquals("2", server.field("coupons", "qydm", "Q4001", "kc"))
        // Nothing left to claim, the card shows the held total: the money coupons 20 + 5 + 15 + 40 + 30, without the 8.8折 and 7.5折.
        val amount = card.requireView().findViewById<TextView>(R.id.amountText)
        Backend.waitFor { amount.text.toString() != "35" }
        assertEquals("110", amount.text.toString())

        // each coupon is a readable row, with 开心收下 below the list; 开心收下 closes the dialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertShown(list)
        assertEquals(2, list.childCount)
        (0 until list.childCount).forEach {
            assertTextFits(list.getChildAt(it).findViewById(R.id.nameText))
            assertTextFits(list.getChildAt(it).findViewById(R.id.limitText))
        }
        val get = dialog.requireView().findViewById<TextView>(R.id.getText)
        assertTextFits(get)
        assertEquals("开心收下", get.text.toString())
        val (listAt, getAt) = IntArray(2).also { list.getLocationOnScreen(it) } to IntArray(2).also { get.getLocationOnScreen(it) }
        assertTrue(getAt[1] >= listAt[1] + list.height)
        val window = dialog.dialog!!
        Shot.of(window.window!!.decorView, "GetCouponListDialog")
        get.performClick()
        Backend.waitFor { !dialog.isAdded }
        assertFalse(window.isShowing)
    }
}
