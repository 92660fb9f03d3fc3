/*
 * Drives the wallet's screens against the Backend server with the seed account signed in. The
 * screens covered are the purse's coupon and 立减金 pages and their filter tabs, the bank dialog, the
 * new-customer check, folded store lists, the member card screen, a store paging model and the
 * coupon history. signIn runs before each test: it starts a fresh server, signs in and copies the
 * app's session into WalletConfig.user. Checks read the views after Backend.waitFor has idled the
 * main looper until the server's answers show. Layout checks compare window positions or pixels of
 * the drawn window, and Shot saves PNGs for a person to look at.
 */
package com.rensarix.street.wallet.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertStandsOut
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street.testing.tapCentre
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.adapter.HomeMemberCardAdapter
import com.rensarix.street.wallet.adapter.StoreDiscountListAdapter
import com.rensarix.street.wallet.bean.BaseBean
import com.rensarix.street.wallet.binding.ActivityWalletPurseBinding
import com.rensarix.street.wallet.coupon.BankCardDialog
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import com.rensarix.street_home.ui.activity.HomeCouponHistoryActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.fragment.CouponHistoryFragment
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.viewmodel.HomeStoreViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The wallet's screens reach the server that street.server names and show the account's coupons, 立减金, the coupons' history and cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WalletScreensTest {

    @Before
    fun signIn() {
        // A fresh server for each test, so a coupon claimed in one test is not seen by the next.
        Backend.start()
        SignIn.asSeedUser()
        // The wallet's own sign-in call goes to a blank (hidden) path; the app's session stands in for its answer.
        WalletConfig.user = BaseBean(UserSession.pjid, UserSession.uid, UserSession.token, UserSession.bdsjh)
    }

    @Test
    fun purseShowsTheServersCoupons() {
        val purse = Robolectric.buildActivity(PurseActivity::class.java).setup().get()
        // fragments[0] is the coupon page and fragments[1] the 立减金 page.
        val page = purse.fragments[0]
        // Waits for the server's answer; the seed account holds 5 coupons across 3 stores.
        Backend.waitFor { page.bindingView.discountNum.text.toString() == "5" }
        assertEquals("3", page.bindingView.storeCount.text.toString())
        // the discount coupons' rates are no money: 20 + 15 + 40
        assertEquals("¥75.00", page.bindingView.discountAmount.text.toString())

        // 全部 lists the stores the coupons are for
        (page.bindingView.magicIndicator.navigator as CommonNavigator).titleContainer.getChildAt(0).performClick()
        // On the 全部 tab, the stores are listed as D101, D102, D202, in that order.
        val list = page.bindingView.dicRecyclerView.adapter as StoreDiscountListAdapter
        assertEquals(listOf("D101", "D102", "D202"), list.data.map { it.dpid })

        // The white titles 优惠券 and 立减金 lie whole on the page's header, not on the window behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the tabs settle under the header
        val root = purse.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val bar = DataBindingUtil.getBinding<ActivityWalletPurseBinding>(root)!!.magicIndicator
        val titles = (bar.navigator as CommonNavigator).titleContainer
        // The title bar holds exactly these two titles, in this order.
        assertEquals(listOf("优惠券", "立减金"), (0 until titles.childCount).map { (titles.getChildAt(it) as TextView).text.toString() })
        (0 until titles.childCount).forEach { assertTextFits(titles.getChildAt(it) as TextView) }
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The same pixel colour at the bar's top and bottom edge shows that one background lies
        // behind the whole bar.
        assertEquals(screen.getPixel(bar.left + 1, bar.top + 1), screen.getPixel(bar.left + 1, bar.bottom - 1))

        // A coupon row reads ¥, 20, then its name, left to right.
        Backend.waitFor { (page.bindingView.dicRecyclerView.getChildAt(0)?.findViewById<RecyclerView>(R.id.disc_rc)?.childCount ?: 0) > 0 }
        val coupon = page.bindingView.dicRecyclerView.getChildAt(0).findViewById<RecyclerView>(R.id.disc_rc).getChildAt(0)
        val row = listOf(R.id.couponLeft, R.id.item_q_num, R.id.item_q_name).map { coupon.findViewById<TextView>(it) }
        row.forEach { assertTextFits(it) }
        // For each neighbouring pair, a must end at or before b's left edge, and a's top must lie
        // above b's bottom, so they share a line and read left to right.
        row.zipWithNext().forEach { (a, b) -> assertTrue("${a.text} before ${b.text}", a.at()[0] + a.width <= b.at()[0] && a.at()[1] < b.at()[1] + b.height) }
        Shot.of(purse.window.decorView, "PurseActivity")

        // 立减金 lists the account's 立减金 by store, with their count and total.
        (titles.getChildAt(1) as TextView).performClick()
        // Taken after the title click that brings page 1 into view.
        val ljj = purse.fragments[1]
        Backend.waitFor { ljj.bindingView.discountNum.text.toString() == "2" }
        // Two stores with a total of ¥13.00, made of the 5.00 and 8.00 checked next.
        assertEquals(listOf("2", "¥13.00"), listOf(ljj.bindingView.storeCount, ljj.bindingView.discountAmount).map { it.text.toString() })
        val stores = ljj.bindingView.dicRecyclerView.adapter as StoreDiscountListAdapter
        Backend.waitFor { stores.data.isNotEmpty() }
        // flatMap joins each store's yhList in store order; the !! fails on a store without a
        // list.
        assertEquals(listOf("5.00", "8.00"), stores.data.flatMap { it.yhList!! }.map { it.je })
        Backend.waitFor { (ljj.bindingView.dicRecyclerView.getChildAt(0)?.findViewById<RecyclerView>(R.id.disc_rc)?.childCount ?: 0) > 0 }
        val first = ljj.bindingView.dicRecyclerView.getChildAt(0).findViewById<RecyclerView>(R.id.disc_rc).getChildAt(0)
        assertEquals(listOf("立减金", "5"), listOf(R.id.couponLimit, R.id.item_q_num).map { first.findViewById<TextView>(it).text.toString() })
        // One second lets the pager finish scrolling before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager settles on the page
        Shot.of(purse.window.decorView, "PurseActivity-ljj")
    }

    @Test
    fun purseOfAnAccountWithNoneShowsTheEmptyState() {
        // Switches to a second seed account with an empty wallet, so WalletConfig.user has to be
        // rebuilt from the new session.
        SignIn.asSeedUser("13800000002", "Street2024")
        WalletConfig.user = BaseBean(UserSession.pjid, UserSession.uid, UserSession.token, UserSession.bdsjh)
        val purse = Robolectric.buildActivity(PurseActivity::class.java).setup().get()
        val root = purse.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val bar = DataBindingUtil.getBinding<ActivityWalletPurseBinding>(root)!!.magicIndicator
        (bar.navigator as CommonNavigator).titleContainer.getChildAt(1).performClick()
        // Page i must show a count of 0 and its own empty text, the coupon text for 0 and the 立减金
        // text for 1.
        purse.fragments.forEachIndexed { i, page ->
            Backend.waitFor { page.bindingView.discountNum.text.toString() == "0" }
            // A lambda, so every waitFor pass reads again the empty view that appears later.
            val empty = { page.bindingView.dicRecyclerView.findViewById<TextView>(R.id.emptyText)?.text?.toString() }
            Backend.waitFor { empty() != null }
            assertEquals(listOf("你还没有优惠券哦", "你还没有立减金哦")[i], empty())
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager settles on the page
        Shot.of(purse.window.decorView, "PurseActivity-empty")
    }

    /**
     * The view's position in its window as [x, y].
     */
    private fun View.at() = IntArray(2).also { getLocationInWindow(it) }

    /**
     * Clicks filter tab i on the page's own indicator; 0 is the 全部 tab.
     */
    private fun DiscountFragment.tab(i: Int) = (bindingView.magicIndicator.navigator as CommonNavigator).titleContainer.getChildAt(i).performClick()

    /** The coupon rows shown under store [dpid] of the page's list, once they are laid out. */
    private fun DiscountFragment.coupons(dpid: String): RecyclerView {
        val stores = bindingView.dicRecyclerView
        // Evaluated again on each call, so it sees the adapter's data once loaded; it gives -1
        // while the store is missing.
        val at = { (stores.adapter as StoreDiscountListAdapter).data.indexOfFirst { it.dpid == dpid } }
        val rows = { stores.findViewHolderForAdapterPosition(at())?.itemView?.findViewById<RecyclerView>(R.id.disc_rc) }
        // Waits for both the store and its inner rows, because the holder and its list are null
        // until that row is bound.
        Backend.waitFor { at() >= 0 && (rows()?.childCount ?: 0) > 0 }
        return rows()!!
    }

    /**
     * single fails unless exactly one laid-out row carries the name; rows that are not laid out
     * are not searched.
     */
    private fun RecyclerView.named(name: String) =
        (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.item_q_name).text.toString() == name }

    private fun openPurse(): Pair<PurseActivity, DiscountFragment> {
        val purse = Robolectric.buildActivity(PurseActivity::class.java).setup().get()
        val page = purse.fragments[0]
        // Any non-empty count shows that the first answer has arrived.
        Backend.waitFor { page.bindingView.discountNum.text.toString() != "" }
        // Starts each test from the 全部 filter.
        page.tab(0)
        return purse to page
    }

    @Test
    fun eachFilterTabListsOnlyItsOwnCoupons() {
        // The account claims 山茶小馆's 满30减5 on the store page: it is new.
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStoreDetailActivity::class.java).putExtra("dpid", "D102")
        val store = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        // Asks the activity's own ViewModel store, so this is the instance the screen uses.
        val vm = ViewModelProvider(store).get(HomeStoreViewModel::class.java)
        val good = vm.goodCoupon
        // qzt reads "1" before the claim and "2" after it, and the test waits for each.
        Backend.waitFor { vm.detail.value != null && good.value?.qzt == "1" }
        DataBindingUtil.getBinding<StoreDetailLayoutBinding>(store.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.couponLayout.performClick()
        Backend.waitFor { good.value?.qzt == "2" }

        val (purse, page) = openPurse()
        // A lambda mapping each store's dpid to its coupon names, read again after each tab loads.
        val names = { (page.bindingView.dicRecyclerView.adapter as StoreDiscountListAdapter).data.map { s -> s.dpid to s.yhList!!.map { it.zbt } } }
        page.tab(1)
        // Waits until the view model reports no more pages for this tab, so the list is complete
        // before it is compared.
        Backend.waitFor { page.viewModel.activeHasMore.value == false }
        // Tab 1 holds only D101's 满100减20.
        assertEquals(listOf("D101" to listOf("满100减20")), names())
        page.tab(2)
        Backend.waitFor { page.viewModel.newHasMore.value == false }
        // Tab 2 holds only the coupon just claimed on the store page.
        assertEquals(listOf("D102" to listOf("满30减5")), names())
        Shot.of(purse.window.decorView, "PurseActivity-new")
        page.tab(3)
        val tip = { page.bindingView.dicRecyclerView.findViewById<TextView>(R.id.emptyTip)?.text?.toString() }
        // Tab 3 is empty for this account and shows its tip instead of rows.
        Backend.waitFor { tip() == "暂无即将失效的优惠券" }
        Shot.of(purse.window.decorView, "PurseActivity-ending-empty")

        // 立减金 needs no activation
        (DataBindingUtil.getBinding<ActivityWalletPurseBinding>(purse.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
            .magicIndicator.navigator as CommonNavigator).titleContainer.getChildAt(1).performClick()
        val ljj = purse.fragments[1]
        Backend.waitFor { ljj.bindingView.discountNum.text.toString() == "2" }
        ljj.tab(1)
        // On the 立减金 page, tab 1 shows its empty tip, and the adapter below holds no stores.
        Backend.waitFor { ljj.bindingView.dicRecyclerView.findViewById<TextView>(R.id.emptyTip)?.text?.toString() == "暂无待激活的立减金" }
        assertEquals(0, (ljj.bindingView.dicRecyclerView.adapter as StoreDiscountListAdapter).data.size)
    }

    @Test
    fun activationCouponOpensTheBankDialog() {
        val (purse, page) = openPurse()
        // D101's row named 满100减20, once laid out.
        val row = page.coupons("D101").named("满100减20")
        assertEquals("去激活", row.findViewById<TextView>(R.id.tvUse).text.toString())
        row.findViewById<View>(R.id.couponUse).performClick()
        // The dialog opens only after a server answer, so the test waits for it to show.
        Backend.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as BankCardDialog
        assertEquals("逛街银行湖滨支行", dialog.ticket!!.yhmc)
        assertEquals("逛街银行湖滨支行", dialog.findViewById<TextView>(R.id.nameText).text.toString())
        Shot.of(dialog.window!!.decorView, "PurseActivity-bank-dialog")
        // The close control shows on the white card, and a tap closes the dialog.
        val close = dialog.findViewById<View>(R.id.closeImg)
        // The centre of the close control must differ in colour from the pixel four to its left.
        assertStandsOut(close)
        close.performClick()
        // The tap closes the dialog at once, without idling the looper.
        assertTrue(!dialog.isShowing)
        purse.finish()
    }

    @Test
    fun newCustomerDiscountIsCheckedAtItsStore() {
        val (purse, page) = openPurse()
        // 山茶小馆: the account holds its card, so it is no new customer there.
        page.coupons("D102").named("新客8.8折").findViewById<View>(R.id.couponUse).performClick()
        // D102 is refused with a toast, and the next line checks that no screen was started.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "该券仅限新客使用" }
        assertEquals(null, shadowOf(purse).nextStartedActivity)
        // 青丝发艺: never a customer there, so the cancellation page opens for that coupon.
        page.coupons("D202").named("新客7.5折").findViewById<View>(R.id.couponUse).performClick()
        // peek leaves the start queued, so the next line can take it.
        Backend.waitFor { shadowOf(purse).peekNextStartedActivity() != null }
        val url = shadowOf(purse).nextStartedActivity.getStringExtra("url")!!
        // The url is the failure message, so a mismatch prints it.
        assertTrue(url, "cancellationC.html?ffid=FF9005&" in url)
    }

    @Test
    fun storeWithThreeCouponsFoldsAndShowsRules() {
        val (purse, page) = openPurse()
        val rows = page.coupons("D202")
        // The inner list's parent is the store row, which holds the fold controls.
        val store = rows.parent as View
        // Folded, a store with three coupons shows two of them.
        assertEquals(2, rows.childCount)
        assertEquals("展开全部(3张)", store.findViewById<TextView>(R.id.disc_show_msg).text.toString())
        store.findViewById<View>(R.id.disc_show_layout).performClick()
        Backend.waitFor { page.coupons("D202").childCount == 3 }
        // Puts the store 300 pixels below the scroll view's top: the list's top within the scroll
        // view plus the store's top within the list, minus 300.
        page.bindingView.dicScrollView.scrollTo(0, page.bindingView.dicRecyclerView.top + store.top - 300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the title settles
        Shot.of(purse.window.decorView, "PurseActivity-unfolded")

        // 满100减15's rule text opens as three lines.
        page.coupons("D202").named("满100减15").findViewById<View>(R.id.item_q_time).performClick()
        // A lambda, so each waitFor pass finds the row as it is laid out at that moment.
        val rules = { page.coupons("D202").named("满100减15").findViewById<RecyclerView>(R.id.ruleList) }
        // Waits until the rule list is visible and has all three rules.
        Backend.waitFor { rules().visibility == View.VISIBLE && rules().childCount == 3 }
        assertEquals(listOf("周一至周五可用", "每单限用一张", "不与其他优惠同享"),
            (0 until 3).map { rules().getChildAt(it).findViewById<TextView>(R.id.tv_rule).text.toString() })
        // The rule arrow has its own room: each date reads on one line.
        page.coupons("D202").let { rows -> (0 until rows.childCount).forEach { assertEquals(1, rows.getChildAt(it).findViewById<TextView>(R.id.item_q_time).lineCount) } }
        Shot.of(purse.window.decorView, "PurseActivity-rules")
    }

    @Test
    fun scrolledPurseKeepsItsTitleAboveTheFilterBar() {
        val (purse, page) = openPurse()
        // Unfolds D202 first, giving the page its longest list.
        page.coupons("D202").let { (it.parent as View).findViewById<View>(R.id.disc_show_layout).performClick() }
        Backend.waitFor { page.coupons("D202").childCount == 3 }
        // Asks for far more than the page's height, so the scroll ends at the bottom.
        page.bindingView.dicScrollView.scrollTo(0, 10000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val title = DataBindingUtil.getBinding<ActivityWalletPurseBinding>(purse.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The filter bar's top in window pixels, the limit for the title controls.
        val barTop = page.bindingView.discCheckLayout.at()[1]
        // Each title control's bottom must be at or above that top.
        listOf(title.magicIndicator, title.backImg).forEach { assertTrue("$it above the filter bar", it.at()[1] + it.height <= barTop) }
        Shot.of(purse.window.decorView, "PurseActivity-scrolled")
        // A tap on 立减金 reaches the title and switches page.
        tapCentre((title.magicIndicator.navigator as CommonNavigator).titleContainer.getChildAt(1))
        // Page 1 is the 立减金 page.
        assertEquals(1, title.viewPager.currentItem)
    }

    @Test
    fun memberCardScreenShowsTheServersCards() {
        val screen = Robolectric.buildActivity(HomeMemberCardActivity::class.java).setup().get()
        // single fails unless the screen holds exactly one MemberCardFragment.
        val page = screen.supportFragmentManager.fragments.single { it is MemberCardFragment }.requireView()
        val count = page.findViewById<TextView>(R.id.tv_member_card_count)
        // The seed account holds two cards, named in the assertion below.
        Backend.waitFor { count.text.toString() == "2" }
        val cards = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as HomeMemberCardAdapter
        Backend.waitFor { cards.data.isNotEmpty() }
        assertEquals(listOf("湖畔小厨储值卡", "山茶会员折扣卡"), cards.data.map { it.kmc })
    }

    @Test
    fun recommendedStoresOfThreePagesLoadTheLastPage() {
        // As after the first of three pages: page 2 is asked for, and page 3 is still to come.
        val model = MemberStoreViewModel().apply { storeTotal = 3; storePage = 2 }
        model.loadStoreMoreList(false)
        // Waits for any state to be posted, then expects exactly 1.
        Backend.waitFor { model.storeListState.value != null }
        assertEquals(1, model.storeListState.value)
    }

    @Test
    fun couponHistoryShowsEachCouponsValidity() {
        val screen = Robolectric.buildActivity(HomeCouponHistoryActivity::class.java).setup().get()
        // Picks the history fragment whose pageType is 0; first takes the earliest such fragment.
        val page = screen.supportFragmentManager.fragments.first { it is CouponHistoryFragment && it.pageType == 0 }.requireView()
        val rows = page.findViewById<RecyclerView>(com.rensarix.street_home.R.id.recyclerView)
        // A lambda, because the first row's holder exists only after the list has bound it.
        val time = { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(com.rensarix.street_home.R.id.couponTime) }
        Backend.waitFor { time() != null }
        // The account's 满30减5 at 山茶小馆, claimed 2026-01-01, expired after 2026-02-01.
        assertEquals("2026/01/01-2026/02/01", time()!!.text.toString())
        Shot.of(screen.window.decorView, "wallet-coupon-history")
    }
}
