/*
 * Robolectric tests for StageFragment that add it to a bare activity after sign-in and read which
 * pages its ViewPager holds. pageKinds waits until the adapter has more than one page and reports
 * their classes in order. swipeTo builds on pageKinds to jump to a page kind, wait until that
 * fragment is resumed, idle the main looper and take a screenshot. The tests compare two seed
 * accounts, step into single pages and exercise the store page's retry.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street_home.ui.dialog.StagePackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StageFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so its view exists on return; its data still
     * arrives later.
     */
    private fun openStage(): StageFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = StageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The pager comes from the data-binding object already attached to rootView; the !! fails if
     * rootView was not inflated through data binding.
     */
    private fun StageFragment.pager() = DataBindingUtil.getBinding<BaseWalletBinding>(rootView)!!.stagePager

    /** The kinds of page in the stage's pager, once the totals have built them (the store page closes the loop). */
    private fun StageFragment.pageKinds(): List<Class<*>> {
        Backend.waitFor { pager().adapter!!.count > 1 }
        val adapter = pager().adapter as FragmentPagerAdapter
        // Only each page's class is kept, in pager order.
        return (0 until adapter.count).map { adapter.getItem(it).javaClass }
    }

    /** Swipes the pager to the first page of [kind], as a person would, and returns it once it shows. */
    private fun <T : Fragment> StageFragment.swipeTo(kind: Class<T>, shot: String): T {
        // indexOf gives the first position of the kind; store and coupon pages also appear at the
        // end, and the first copy is the one chosen.
        val index = pageKinds().indexOf(kind)
        // Passing false turns off smooth scrolling, so the page changes at once.
        pager().setCurrentItem(index, false)
        Backend.waitFor { childFragmentManager.fragments.any { kind.isInstance(it) && it.isResumed && it.view != null } }
        // Idling the main looper lets pending layout work finish before the screenshot.
        shadowOf(Looper.getMainLooper()).idle()
        Shot.of(requireActivity().window.decorView, "stage-$shot")
        // The resumed instance is returned, because another instance of a repeated kind can sit
        // unresumed at the other end of the loop.
        return kind.cast(childFragmentManager.fragments.first { kind.isInstance(it) && it.isResumed })!!
    }

    @Test
    fun homeTabBuildsItsStagePagesFromTheServersTotals() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val fragment = openStage()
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
        Shot.of(fragment.requireActivity().window.decorView, "StageFragment")
        // tvCouponCount staying "0" shows the wallet strip kept its starting value after that
        // request.
        assertEquals("0", fragment.requireView().findViewById<TextView>(R.id.tvCouponCount).text.toString())
    }

    @Test
    fun seedUsersBillsOrdersRedPacketAndLjjEachGetAPage() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val stage = openStage()
        // Ten entries are expected: store and coupon at both ends, with six account-specific pages
        // between them in this order.
        assertEquals(
            listOf(StageStoreFragment::class.java, StageCouponFragment::class.java, StageDisCountFragment::class.java,
                StageKtkFragment::class.java, StagePackFragment::class.java, StageAwardFragment::class.java,
                StageOrderFragment::class.java, StageBillFragment::class.java, StageStoreFragment::class.java,
                StageCouponFragment::class.java),
            stage.pageKinds()
        )
        // The newest card payment: 30.00 at 山茶小馆, 27.00 after the card's discount.
        val bill = stage.swipeTo(StageBillFragment::class.java, "bill").requireView()
        assertEquals("山茶小馆", bill.findViewById<TextView>(R.id.nameText).text.toString())
        // endsWith leaves room for any prefix before the number.
        assertTrue(bill.findViewById<TextView>(R.id.amountText).text.toString().endsWith("27.00"))
        // The order page is only swiped to and captured; nothing in it is asserted.
        stage.swipeTo(StageOrderFragment::class.java, "order")
        // Two grants of one kind of 立减金, 5.00 and 8.00.
        val ljj = stage.swipeTo(StageKtkFragment::class.java, "ljj").requireView()
        // 13.00 is the sum of the two grants, 5.00 + 8.00.
        assertEquals("13.00", ljj.findViewById<TextView>(R.id.ljjzjeText).text.toString())

        // The red packet (河坊葱包烩's 满20减3): a tap claims it and the pack dialog shows it.
        val pack = stage.swipeTo(StagePackFragment::class.java, "pack")
        // The pack pager's first child is the red-packet card, and clicking it starts the claim.
        pack.requireView().findViewById<ViewPager>(R.id.viewPager).getChildAt(0).performClick()
        Backend.waitFor { pack.childFragmentManager.fragments.any { it is StagePackDialog && it.view != null } }
        val dialog = pack.childFragmentManager.fragments.first { it is StagePackDialog } as StagePackDialog
        // Idle first, so the dialog's texts are set before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("满20减3", dialog.requireView().findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("满20元可用", dialog.requireView().findViewById<TextView>(R.id.limitText).text.toString())
        Shot.of(dialog.dialog!!.window!!.decorView, "stage-pack-dialog")
        // These read the backend's state after the claim: the FH9101 pack's ylq is "0", and the
        // userCoupons row with that ffid belongs to U1001.
        assertEquals("0", server.field("packs", "ffid", "FH9101", "ylq"))
        assertEquals("U1001", server.field("userCoupons", "ffid", "FH9101", "uid"))
    }

    @Test
    fun anAccountWithoutThemGetsNoneOfThosePages() {
        Backend.start()
        // A second seed account with its own password, which has none of the account-specific
        // pages.
        SignIn.asSeedUser("13800000002", "Street2024")
        val stage = openStage()
        // Waits only for a coupon page to exist; pageKinds then waits for more than one page.
        Backend.waitFor { stage.childFragmentManager.fragments.any { it is StageCouponFragment } }
        // Only the store and coupon pairs remain, still doubled at the end.
        assertEquals(
            listOf(StageStoreFragment::class.java, StageCouponFragment::class.java, StageStoreFragment::class.java, StageCouponFragment::class.java),
            stage.pageKinds()
        )
    }

    @Test
    fun aFailedStorePageCanBeTriedAgain() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val stage = openStage()
        // The store page's request goes to a blank path, which the stand-in refuses, so it shows its retry layout.
        val error = { stage.childFragmentManager.fragments.filterIsInstance<StageStoreFragment>().mapNotNull { it.view?.findViewById<View>(R.id.errorLayout) } }
        // Polls every StageStoreFragment instance, since either copy may be the one showing the
        // error.
        Backend.waitFor { error().any { it.isShown && it.isClickable } }
        val retry = error().first { it.isShown && it.isClickable }
        // Requests to "/" are counted before the retry so the later check can see a new one.
        val asked = server.requests("/").size
        retry.performClick()
        // The layout must stop being clickable at once and become clickable again when the retry
        // ends.
        assertFalse(retry.isClickable)
        Backend.waitFor { retry.isClickable }
        assertTrue(server.requests("/").size > asked)
    }
}
