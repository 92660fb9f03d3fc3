/*
 * Robolectric tests that drive two activities against the backend from Backend.start(), after
 * SignIn.asSeedUser(). The first test redeems a coupon code through the app's own API so the
 * discount list has a bill to show. The second registers an EventBus subscriber, then taps a shop
 * and reads what the subscriber caught. Each test waits with Backend.waitFor until the first
 * RecyclerView row is bound, takes a screenshot with Shot, and runs warns over the whole decor
 * view.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.lib_net.ApiClient
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.api.StreetHomeApi
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.events.EventMessage
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.FJShopesInfo
import com.rensarix.street_home.ui.fragment.SignIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The used-discounts list shows the account's bills; the nearby-shop picker posts the tapped shop as event 511. Neither shows SmartRefreshLayout's empty-content warning. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UsedDiscountsAndShopPickTest {

    /**
     * Walks the view tree depth first and returns true as soon as any TextView's text equals
     * SmartRefreshLayout's srl_content_empty string, so one nested warning anywhere under the
     * decor view fails the assertion.
     */
    private fun warns(view: View): Boolean =
        (view as? TextView)?.text?.toString() == view.context.getString(com.scwang.smart.refresh.layout.kernel.R.string.srl_content_empty) ||
            view is ViewGroup && (0 until view.childCount).any { warns(view.getChildAt(it)) }

    @Test
    fun usedDiscountsListTheAccountsBills() {
        val server = Backend.start()
        SignIn.asSeedUser()
        // The account uses its coupon at the store: the app shows the code, the merchant redeems it.
        val req = BaseReq().toMap().toMutableMap().apply { put("ffid", "FF9001") }
        // The !! chain fails the test with a NullPointerException if the body, result or code is
        // missing, before any screen opens.
        val code = ApiClient.getInstance().create(StreetHomeApi::class.java).queryEncryptTicketCode(req).execute().body()!!.result!!.code!!
        // Redemption happens before the activity is built, so the list's first load can already
        // include the bill.
        assertTrue(server.redeemCouponCode(code))
        val intent = Intent(ApplicationProvider.getApplicationContext(), AlreadyDiscountActivity::class.java).putExtra("TOTAL", "12.5")
        val screen = Robolectric.buildActivity(AlreadyDiscountActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rc)
        // Rows bind only after the network reply, so the wait polls until position 0 has a view
        // holder.
        Backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The expected shop name comes from the backend's stores table (dpmc of the row whose dpid
        // is D101), so the test follows the seed data rather than a hard-coded name.
        assertEquals(server.field("stores", "dpid", "D101", "dpmc"),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.shop_name).text.toString())
        Shot.of(screen.window.decorView, "AlreadyDiscountActivity")
        assertFalse(warns(screen.window.decorView))
    }

    /**
     * EventBus subscriber that keeps only messages with code 511 and casts their data to a shop
     * bean; any other code leaves shop unchanged.
     */
    class Picked {
        var shop: FJShopesInfo.FjShopesBean? = null
        @Subscribe
        fun onMessage(message: EventMessage<Any>) {
            if (message.code == 511) shop = message.data as FJShopesInfo.FjShopesBean
        }
    }

    @Test
    fun shopPickerPostsTheChosenShop() {
        Backend.start()
        SignIn.asSeedUser()
        // Registered before the activity is built, so a post during setup or the click is not
        // missed.
        val picked = Picked().also { EventBus.getDefault().register(it) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShopesCheckActivity::class.java)
            .putExtra("WD", "30.28").putExtra("JD", "120.15")
        val screen = Robolectric.buildActivity(ShopesCheckActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rc)
        Backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        Shot.of(screen.window.decorView, "ShopesCheckActivity")
        assertFalse(warns(screen.window.decorView))
        // The subscriber is unregistered on the next line and read right after, so the test relies
        // on the post being delivered during this click.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        EventBus.getDefault().unregister(picked)
        assertEquals(screen.adapter!!.getItem(0).dpid, picked.shop!!.dpid)
        // isFinishing shows the picker closes itself after posting.
        assertTrue(screen.isFinishing)
    }
}
