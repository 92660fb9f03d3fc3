/*
 * Tests HomeStoreDetailActivity and the screens it opens, as the seed user, against the test
 * backend on a fixed screen with native graphics. openStore launches a store by dpid and waits for
 * its bound title but does not start the backend, so each test calls Backend.start() first. Tests
 * wait on view-model values or list contents, idle the main looper before reading laid-out rows,
 * and check text, contrast and fit, taking screenshots along the way. The helpers
 * assertCardRecords, assertReadable and texts serve the checks, and assertCardRecords also
 * switches the details page to its second tab.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street.testing.assertStandsOut
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street.testing.tapCentre
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo
import com.rensarix.street_home.binding.BaseListBinding
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import com.rensarix.street_home.ui.dialog.CouponDialog
import com.rensarix.street_home.ui.dialog.MemberCardDialog
import com.rensarix.street_home.ui.dialog.PayDetailsCallback
import com.rensarix.street_home.ui.fragment.MemberCardListFragment
import com.rensarix.street_home.ui.fragment.SignIn
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The store page loads the store from the server, binds its name into the title and shows the coupon the account holds there;
 * its member-card area opens the store's card screen, whose footer asks the server for the recharge entry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeStoreDetailActivityTest {

    @Test
    fun storePageShowsTheStoreFromTheServer() {
        Backend.start()
        SignIn.asSeedUser()
        val (screen, binding) = openStore("D101")
        assertEquals("湖畔小厨", binding.storeTitle.text.toString())
        // The activity keeps the name in storeName besides binding it into the title, and both are
        // checked.
        assertEquals("湖畔小厨", screen.storeName)
        assertShown(binding.nameLayout)
        Shot.of(screen.window.decorView, "HomeStoreDetailActivity")

        // The account's coupon here (满100减20), claimed 2026-12-01 and valid through 2027-12-31.
        val rows = binding.recycleView
        // Items can be present before rows are laid out, so the looper is idled before the first
        // view holder is read.
        Backend.waitFor { rows.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("满100减20", row.findViewById<TextView>(R.id.couponName).text.toString())
        // couponTime joins the start and end dates with slashes and a dash between them.
        assertEquals("2026/12/01-2027/12/31", row.findViewById<TextView>(R.id.couponTime).text.toString())
        assertReadable(row.findViewById(R.id.couponMain), row.texts(R.id.couponLeft, R.id.couponRight, R.id.couponName, R.id.couponLimit, R.id.couponTime))
        Shot.of(screen.window.decorView, "store-held-coupon")

        // The store's coupon, claimed already, opens the coupon dialog, whose 满100减20 reads on its coupon area.
        Backend.waitFor { screen.mViewModel.goodCoupon.value != null }
        binding.couponLayout.performClick()
        // Idling lets the dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle()
        val coupon = ShadowDialog.getLatestDialog() as CouponDialog
        val area = coupon.findViewById<ViewGroup>(R.id.toMiniLayout)
        assertEquals("满100减20", (area.getChildAt(0) as TextView).text.toString())
        // The second child of the coupon area is a group whose first child holds the other text
        // checked.
        assertReadable(area, listOf(area.getChildAt(0) as TextView, (area.getChildAt(1) as ViewGroup).getChildAt(0) as TextView))
        Shot.of(coupon.window!!.decorView, "CouponDialog")
        // The dialog is dismissed before scrolling, so it does not cover the title in the next
        // shot.
        coupon.dismiss()

        // Scrolled past the photos, the title bar shows the store's name in full.
        binding.scrollView.scrollTo(0, binding.scrollView.getChildAt(0).height)
        assertTextFits(binding.storeTitle)
        Shot.of(screen.window.decorView, "HomeStoreDetailActivity-title")
    }

    @Test
    fun memberCardAreaOpensTheCardScreenWhoseFooterAsksForTheRechargeEntry() {
        // server is kept to inspect the recharge request later.
        val server = Backend.start()
        SignIn.asSeedUser()
        val (store, detail) = openStore("D102")
        // The account's one coupon here is the 8.8折: the store's equity lists it and leaves its rate out of the money total.
        Backend.waitFor { store.mViewModel.equity.value != null }
        assertEquals(listOf("新客8.8折"), store.mViewModel.equity.value!!.dataList!!.map { it.qbt })
        // yhzje is the equity's money total, which stays 0.00 because the discount rate is left
        // out of it.
        assertEquals("0.00", store.mViewModel.equity.value!!.yhzje)
        Backend.waitFor { detail.recycleView.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        val row = detail.recycleView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("8.8", row.findViewById<TextView>(R.id.couponLeft).text.toString())
        assertReadable(row.findViewById(R.id.couponMain), row.texts(R.id.couponLeft, R.id.couponRight, R.id.couponName, R.id.couponLimit, R.id.couponTime))
        detail.memberCardLayout.performClick()
        // The card screen is started from the store activity, so its shadow records the intent.
        val opened = shadowOf(store).nextStartedActivity
        assertEquals(HomeStoreVipActivity::class.java.name, opened.component!!.className)

        // D102 sells one card: the single-card block shows it, and the list stays hidden.
        val screen = Robolectric.buildActivity(HomeStoreVipActivity::class.java, opened).setup().get()
        // The card screen also uses data binding, so its binding comes from the content view's
        // first child.
        val binding = DataBindingUtil.getBinding<BaseListBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The title fills in only after the server answers, so the wait ends on non-empty text.
        Backend.waitFor { binding.titleText.text.isNotEmpty() }
        assertEquals("充值200元 享9折", binding.titleText.text.toString())
        assertTextFits(binding.titleText)
        assertEquals(View.GONE, binding.recyclerView.visibility)
        // The footer's second child is its label, read by position.
        val word = binding.footerLayout.getChildAt(1) as TextView
        assertEquals("立即办卡", word.text.toString())
        assertTextFits(word)
        assertShown(binding.backImage)
        Shot.of(screen.window.decorView, "HomeStoreVipActivity")

        // The store has no mini program and no 40001/20001 organisation, so the entry ends in the dialog.
        binding.footerLayout.performClick()
        // The null-safe chain yields empty text while no dialog or message view exists, so the
        // wait keeps polling instead of throwing.
        Backend.waitFor { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text ?: "") == "功能升级中，暂未开放" }
        // single() fails unless exactly one request reached this path, so the tap is also checked
        // not to repeat the request.
        assertEquals("D102", server.requests("/msvr-lz/0221240325000001").single()["storeId"])
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        Shot.of(dialog.window!!.decorView, "HomeStoreVipActivity-dialog")
    }

    @Test
    fun memberCardBandOpensTheCardScreenAndItsWordTheCardsHeld() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val (store, detail) = openStore("D101")
        // The band's label is the first child of tagLayout.
        val label = detail.tagLayout.getChildAt(0) as TextView
        assertEquals("开通会员卡", label.text.toString())
        assertEquals("已办卡", detail.vipText.text.toString())
        assertShown(label)
        assertShown(detail.vipText)
        Shot.of(store.window.decorView, "HomeStoreDetailActivity-member-band")

        tapCentre(label)
        // Reading nextStartedActivity consumes this intent, so the assertNull below sees only what
        // later taps start.
        assertEquals(HomeStoreVipActivity::class.java.name, shadowOf(store).nextStartedActivity.component!!.className)
        tapCentre(detail.vipText)
        // The sheet's view is created after it is added, so the wait ends only once the
        // MemberCardDialog has a view.
        Backend.waitFor { store.supportFragmentManager.fragments.any { it is MemberCardDialog && it.view != null } }
        val sheet = store.supportFragmentManager.fragments.first { it is MemberCardDialog } as MemberCardDialog
        val held = sheet.requireView()
        assertEquals("已办理1张", held.findViewById<TextView>(R.id.vipCountText).text.toString())
        // Tapping vipText shows the sheet in place and starts no activity.
        assertNull(shadowOf(store).nextStartedActivity)

        // The sheet is white and holds the account's one card here: its name, balance and 使用.
        assertEquals(Color.WHITE, (held.background as GradientDrawable).color!!.defaultColor)
        val cards = held.findViewById<RecyclerView>(R.id.recyclerView)
        // The card rows load after the sheet opens, so the wait ends once one row is laid out.
        Backend.waitFor { cards.childCount == 1 }
        val card = cards.getChildAt(0)
        assertEquals(listOf("湖畔小厨储值卡", "余额", "¥356.50", "使用"),
            listOf(R.id.tv_discount, R.id.tvYe, R.id.tv_balance, R.id.tv_to_use).map { card.findViewById<TextView>(it).text.toString() })
        // The card texts are checked against the card's background, and 使用 against its own button
        // background.
        assertReadable(card.findViewById(R.id.llCardBg), card.texts(R.id.tv_discount, R.id.tvYe, R.id.tv_balance))
        assertReadable(card.findViewById(R.id.tv_to_use), card.texts(R.id.tv_to_use))
        listOf(R.id.tv_discount, R.id.tv_balance, R.id.tv_to_use).forEach { assertTextFits(card.findViewById(it)) }
        Shot.of(sheet.dialog!!.window!!.decorView, "MemberCardDialog")

        // The balance opens the card's details; 使用 asks the server for the pay details and opens their page.
        tapCentre(card.findViewById(R.id.tv_balance))
        val opened = shadowOf(store).nextStartedActivity
        assertEquals(MemberCardDetailsActivity::class.java.name, opened.component!!.className)
        // The details screen is built from the captured intent, and assertCardRecords checks both
        // of its tabs.
        assertCardRecords(Robolectric.buildActivity(MemberCardDetailsActivity::class.java, opened).setup().get())
        tapCentre(card.findViewById(R.id.tv_to_use))
        // The pay details come from the server before the page opens, so the wait polls for a
        // started activity.
        Backend.waitFor { shadowOf(store).peekNextStartedActivity() != null }
        assertEquals("D101", server.requests("/msvr-lz/0604211009000007").single()["dpid"])
        assertEquals(CustomWebViewActivity::class.java.name, shadowOf(store).nextStartedActivity.component!!.className)

        // The close control shows on the sheet and closes it; pay details that come back after that open nothing.
        val close = held.findViewById<View>(R.id.closeImg)
        // assertStandsOut checks that the close control is visible against the sheet before it is
        // tapped.
        assertStandsOut(close)
        tapCentre(close)
        assertTrue(sheet.dialog?.isShowing != true)
        // The callback is invoked directly with empty objects after the sheet has closed, as a
        // late server answer would be.
        PayDetailsCallback(sheet, MemberCardInfo()).onSuccess(MemberCardPayDetailsInfo())
        assertNull(shadowOf(store).nextStartedActivity)
    }

    /** The details page is titled and lists the card's records one row each, times in the app's form, in both tabs. */
    private fun assertCardRecords(details: MemberCardDetailsActivity) {
        assertEquals("会员卡详情", details.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Fragments are sorted by pageType, so rows[0] and rows[1] follow the tab order whatever
        // the fragment manager's order.
        val tabs = details.supportFragmentManager.fragments.filterIsInstance<MemberCardListFragment>().sortedBy { it.pageType }
        val rows = tabs.map { tab ->
            val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // Rows are found by their tv_time view, so children without one are skipped and only
            // record rows are counted.
            Backend.waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.tv_time) != null } }
            (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_time) != null }
        }
        assertEquals(listOf(listOf("2025/05/20 12:10:00", "73.50", "73.50"), listOf("2025/03/08 19:30:00", "120.00", "120.00")),
            rows[0].map { row -> row.texts(R.id.tv_time, R.id.tv_money, R.id.tv_amount).map { it.text.toString() } })
        rows[0].forEach { row ->
            val (time, money) = row.texts(R.id.tv_time, R.id.tv_money).map { IntArray(2).also(it::getLocationInWindow) }
            // The amount must lie to the right of the time and within half a row's height
            // vertically; for a 120px row, tops of 300 and 340 differ by 40, which is under 60 and
            // passes.
            assertTrue("a record's time and amount stand on one line", money[0] > time[0] && Math.abs(money[1] - time[1]) < row.height / 2)
        }
        Shot.of(details.window.decorView, "MemberCardDetailsActivity")
        // The second tab is tapped through the indicator's title container, as a user would tap
        // it.
        tapCentre((details.findViewById<MagicIndicator>(R.id.magicIndicator).navigator as CommonNavigator).titleContainer.getChildAt(1))
        // One second of looper time lets the pager's change of page run before currentItem is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = details.findViewById<ViewPager>(R.id.viewpage_member_card)
        assertEquals(1, pager.currentItem)
        pager.computeScroll() // a draw ends the pager's scroll; end it before the shot so the tab line follows
        // rows[1] was captured before the tab switch; the second tab's list holds a single record.
        assertEquals(listOf("2025/01/01 12:00:00", "500.00"), rows[1].single().texts(R.id.tv_time, R.id.tv_money).map { it.text.toString() })
        assertShown(rows[1].single().findViewById(R.id.tv_money))
        Shot.of(details.window.decorView, "MemberCardDetailsActivity-recharge")
    }

    /** Fails unless each of [texts] reads at 3:1 or better on [behind]'s solid background. */
    private fun assertReadable(behind: View, texts: List<TextView>) {
        // The background must be a GradientDrawable with a solid colour, and its default colour is
        // what the text is compared against.
        val colour = (behind.background as GradientDrawable).color!!.defaultColor
        // calculateContrast gives the WCAG ratio, from 1 to 21: black on white is 21 and passes,
        // while #999999 on white is about 2.85 and fails.
        texts.forEach { assertTrue("${it.text} can't be read", ColorUtils.calculateContrast(it.currentTextColor, colour) >= 3.0) }
    }

    /**
     * Maps each id to its TextView on this view, keeping the order of the ids.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it) }

    /** Opens store [dpid]'s page and waits until its name is bound. */
    private fun openStore(dpid: String): Pair<HomeStoreDetailActivity, StoreDetailLayoutBinding> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStoreDetailActivity::class.java)
            .putExtra("dpid", dpid)
        val store = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        val detail = DataBindingUtil.getBinding<StoreDetailLayoutBinding>(store.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The title is bound only after the server returns the store, so callers receive the
        // binding already filled.
        Backend.waitFor { detail.storeTitle.text.isNotEmpty() }
        return store to detail
    }
}
