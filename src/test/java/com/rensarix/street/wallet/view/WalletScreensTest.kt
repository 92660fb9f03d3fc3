package com.rensarix.street.wallet.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.adapter.HomeMemberCardAdapter
import com.rensarix.street.wallet.adapter.StoreDiscountListAdapter
import com.rensarix.street.wallet.bean.BaseBean
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.ui.activity.HomeCouponHistoryActivity
import com.rensarix.street_home.ui.fragment.CouponHistoryFragment
import com.rensarix.street_home.ui.fragment.SignIn
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The wallet's screens reach the server that street.server names and show the account's coupons, their history and cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WalletScreensTest {

    @Before
    fun signIn() {
        Backend.start()
        SignIn.asSeedUser()
        // The wallet's own sign-in call goes to a blank (hidden) path; the app's session stands in for its answer.
        WalletConfig.user = BaseBean(UserSession.pjid, UserSession.uid, UserSession.token, UserSession.bdsjh)
    }

    @Test
    fun purseShowsTheServersCoupons() {
        val purse = Robolectric.buildActivity(PurseActivity::class.java).setup().get()
        val page = purse.fragments[0]
        Backend.waitFor { page.bindingView.discountNum.text.toString() == "1" }
        assertEquals("1", page.bindingView.storeCount.text.toString())
        assertEquals("¥20.00", page.bindingView.discountAmount.text.toString())

        // 全部 lists the stores the coupons are for
        (page.bindingView.magicIndicator.navigator as CommonNavigator).titleContainer.getChildAt(0).performClick()
        val list = page.bindingView.dicRecyclerView.adapter as StoreDiscountListAdapter
        assertEquals(listOf("D101"), list.data.map { it.dpid })
    }

    @Test
    fun memberCardScreenShowsTheServersCards() {
        val screen = Robolectric.buildActivity(HomeMemberCardActivity::class.java).setup().get()
        val page = screen.supportFragmentManager.fragments.single { it is MemberCardFragment }.requireView()
        val count = page.findViewById<TextView>(R.id.tv_member_card_count)
        Backend.waitFor { count.text.toString() == "2" }
        val cards = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as HomeMemberCardAdapter
        Backend.waitFor { cards.data.isNotEmpty() }
        assertEquals(listOf("湖畔小厨储值卡", "山茶会员折扣卡"), cards.data.map { it.kmc })
    }

    @Test
    fun couponHistoryShowsEachCouponsValidity() {
        val screen = Robolectric.buildActivity(HomeCouponHistoryActivity::class.java).setup().get()
        val page = screen.supportFragmentManager.fragments.first { it is CouponHistoryFragment && it.pageType == 0 }.requireView()
        val rows = page.findViewById<RecyclerView>(com.rensarix.street_home.R.id.recyclerView)
        val time = { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(com.rensarix.street_home.R.id.couponTime) }
        Backend.waitFor { time() != null }
        // The account's 满30减5 at 山茶小馆, claimed 2026-01-01, expired after 2026-02-01.
        assertEquals("2026/01/01-2026/02/01", time()!!.text.toString())
        Shot.of(screen.window.decorView, "wallet-coupon-history")
    }
}
