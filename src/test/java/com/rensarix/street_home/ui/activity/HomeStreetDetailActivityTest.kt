/*
 * Follows the street flow from the streets tab into a street's detail page and its sub-screens,
 * using the local backend and the seed user. The main test gets a real launch intent by tapping a
 * street in ShoppingFragment, then reuses that same intent to check the page count, the first
 * category list, the "more" screen's tabs and colours, the photo and description entries, and that
 * the guide is not shown on a second visit. The other two tests change the backend: one stops it
 * before the "more" screen loads, and one seeds extra stores to test paging after a refresh.
 * Screens are drawn natively at a fixed 360×640 dp size so Shot captures and contrast checks are
 * repeatable.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertStandsOut
import com.rensarix.street.testing.tapCentre
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.binding.StreetHomeBinding2
import com.rensarix.street_home.ui.dialog.StreetDescDialog
import com.rensarix.street_home.ui.dialog.StreetDetailGuideDialog
import com.rensarix.street_home.ui.fragment.ShoppingFragment
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.ui.fragment.StreetCategoryDetailFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** Streets tab → a street's detail: its category pages, "more" (whose selected tab can be read), its photos, the description and the first-visit guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeStreetDetailActivityTest {

    @Test
    fun tappedStreetOpensItsDetailWithCategoryPages() {
        // The returned server handle is used later to count the seeded stores the list should
        // match.
        val server = Backend.start()
        SignIn.asSeedUser()
        // A stored refusal of location keeps the tab from asking for the permission, so it loads
        // streets right away.
        PermissionPrefs.setLocationRejected(true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = ShoppingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        Backend.waitFor { tab.streetList.isNotEmpty() }
        // Tapping the content block starts the detail activity; the started intent is captured and
        // replayed below instead of launching it for real.
        tab.binding.contentLayout.performClick()
        val intent = shadowOf(host).nextStartedActivity
        val street = intent.getSerializableExtra("key_street") as StreetBean

        val screen = Robolectric.buildActivity(HomeStreetDetailActivity::class.java, intent).setup().get()
        // The guide dialog appears on the first opening of a street page and must be dismissed
        // before the page is used.
        assertTrue(ShadowDialog.getLatestDialog() is StreetDetailGuideDialog)
        ShadowDialog.getLatestDialog().dismiss()
        // The binding hangs off the first child of the content frame, where the activity's
        // data-bound layout was set.
        val binding = DataBindingUtil.getBinding<StreetHomeBinding2>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        Backend.waitFor { binding.viewPage.adapter != null }
        // The pager holds three fixed pages plus one page for each category in the street's
        // syrflList.
        assertEquals(3 + street.syrflList!!.size, binding.viewPage.adapter!!.count)
        // the first page ("全部") lists the street's stores
        val stores = binding.viewPage.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        Backend.waitFor { (stores.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // The first page must show exactly as many stores as the backend holds with this street's
        // lzjid.
        assertEquals(server.count("stores", "lzjid", street.lzjid), (stores.adapter as BaseQuickAdapter<*, *>).data.size)

        binding.moreText.performClick()
        val more = shadowOf(screen).nextStartedActivity
        assertEquals(HomeStreetDetailMoreActivity::class.java.name, more.component!!.className)
        // The "more" entry passes a category bean whose flid is empty; the test treats it as the
        // 全部 tab.
        assertEquals("", (more.getSerializableExtra(HomeStreetDetailMoreActivity.keyBean) as StoreRecommendClassBean).flid)
        val moreScreen = Robolectric.buildActivity(HomeStreetDetailMoreActivity::class.java, more).setup().get()
        val tabs = moreScreen.findViewById<MagicIndicator>(R.id.magicIndicatorDetail)
        // The navigator is attached only after the categories arrive, so this poll waits for that
        // load.
        Backend.waitFor { tabs.navigator != null }
        // 全部 once, the screen's two lists, then the server's categories
        val navigator = tabs.navigator as CommonNavigator
        assertEquals(listOf("全部", "人气榜", "回购榜", "美食", "饮品", "服饰", "丽人"),
                (0 until navigator.adapter.count).map { (navigator.getPagerTitleView(it) as TextView).text.toString() })
        val selected = (tabs.navigator as CommonNavigator).getPagerTitleView(0) as TextView
        val behind = (selected.background as GradientDrawable).color!!.defaultColor
        // The selected tab's text must reach a contrast ratio of at least 3.0 against its own
        // background fill.
        assertTrue(ColorUtils.calculateContrast(selected.currentTextColor, behind) >= 3.0)
        // Selection must be visible: the unselected second tab has a different fill from the
        // selected first tab.
        assertTrue(behind != ((tabs.navigator as CommonNavigator).getPagerTitleView(1) as TextView).background.let { (it as GradientDrawable).color!!.defaultColor })
        Shot.of(moreScreen.window.decorView, "HomeStreetDetailMoreActivity")
        // a tap on a category tab (the last one, 丽人) selects it and its page
        val last = navigator.adapter.count - 1
        val category = navigator.getPagerTitleView(last) as TextView
        category.performClick()
        // Draining the main looper lets the click's page switch and tab restyling run before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(last, moreScreen.findViewById<ViewPager>(R.id.viewPagerDetail).currentItem)
        // The newly selected tab takes the same fill the first tab had when it was selected.
        assertEquals(behind, (category.background as GradientDrawable).color!!.defaultColor)
        // The tap must not close the screen.
        assertFalse(moreScreen.isFinishing)
        Shot.of(moreScreen.window.decorView, "HomeStreetDetailMoreActivity-category")

        // 街景 opens the street's photos
        binding.picText.performClick()
        val photos = shadowOf(screen).nextStartedActivity
        assertEquals(HomeStreetImageActivity::class.java.name, photos.component!!.className)
        assertEquals(street.lzjid, photos.getStringExtra(""))
        assertEquals(street.xcid, photos.getStringExtra("xcid"))

        binding.descText.performClick()
        val desc = ShadowDialog.getLatestDialog() as StreetDescDialog
        assertEquals(street.jms, desc.findViewById<TextView>(R.id.tvDesc)!!.text.toString())
        // its close control shows on the white sheet and closes it
        val close = desc.findViewById<View>(R.id.ivClose)!!
        // assertStandsOut and tapCentre act on the close icon as it is drawn, so it must be
        // visible on the sheet and respond to a tap at its centre.
        assertStandsOut(close)
        Shot.of(desc.window!!.decorView, "StreetDescDialog")
        tapCentre(close)
        assertFalse(desc.isShowing)

        // the guide shows on the first visit only
        val shown = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(HomeStreetDetailActivity::class.java, intent).setup()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // 湖滨步行街, where the account ordered, tells what it saved there and what its money coupons there come to (满100减20;
        // the 8.8折 is no money); 河坊老街, never visited, shows its address.
        val lines = listOf("S01", "S02").map { id ->
            HomeStreetDetailActivity.start(host, null, tab.streetList.first { it.lzjid == id })
            val detail = Robolectric.buildActivity(HomeStreetDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // Idling lets the address line be replaced once the account's data for the street
            // arrives.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Shot.of(detail.window.decorView, "HomeStreetDetailActivity-$id")
            detail.findViewById<TextView>(R.id.addressText).text.toString()
        }
        // S01 shows ¥0.00 saved and the ¥20.00 of the 满100减20 coupon, which is the only money
        // coupon; S02 falls back to getAddress("0").
        assertEquals(listOf("在本街已优惠¥0.00 可用¥20.00", tab.streetList.first { it.lzjid == "S02" }.getAddress("0")), lines)
    }

    @Test
    fun moreScreenKeepsItsThreeFixedPagesWhenTheCategoriesFail() {
        val server = Backend.start()
        SignIn.asSeedUser()
        // Stopping the server after sign-in makes the category request fail, so only the screen's
        // fixed pages can appear.
        server.stop()
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStreetDetailMoreActivity::class.java)
            .putExtra(HomeStreetDetailMoreActivity.keyBean, StoreRecommendClassBean(StoreRecommendClassBean.ID_RENQI, "人气榜"))
        val screen = Robolectric.buildActivity(HomeStreetDetailMoreActivity::class.java, intent).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.viewPagerDetail)
        Backend.waitFor { pager.adapter != null }
        assertEquals(3, pager.adapter!!.count)
        // 人气榜 is the second of the three fixed pages, hence index 1 even though the category load
        // failed.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun aStreetCategoryPageLoadsMoreAgainAfterARefresh() {
        // 23 stores on street S01: two pages of 20.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        val stores = seed.getAsJsonArray("stores")
        val model = stores.first { it.asJsonObject["lzjid"].asString == "S01" }.asJsonObject
        // S01 already has 3 seed stores; 20 copies with new dpid values bring it to 23, which
        // splits into a full page of 20 and a second page of 3.
        repeat(20) { i -> stores.add(model.deepCopy().apply { addProperty("dpid", "X$i") }) }
        // The backend is started on a temporary seed file written from the edited JSON, so the
        // shared seed file is left as it is.
        val server = Backend.start(Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed.toString()) })
        SignIn.asSeedUser()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // newInstance puts the street id and the location under one (blanked) key, so the id is handed in alone.
        val page = StreetCategoryDetailFragment().apply {
            arguments = Bundle().apply {
                // The street id goes in alone under ARG_STRING_KEY, with a category bean whose
                // empty flid marks the 全部 list.
                putString(StreetCategoryDetailFragment.ARG_STRING_KEY, "S01")
                putSerializable(StreetCategoryDetailFragment.ARG_DATA_KEY, StoreRecommendClassBean("", "全部"))
            }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Each call advances the main looper clock by 100 ms so the refresh layout's timed
        // animations and callbacks can finish.
        val idle = { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        Backend.waitFor { page.stores.size == 20 }
        // autoLoadMore returns true only if the layout actually starts a load, which should fetch
        // the second page and bring the total to 23.
        assertTrue(refresh.autoLoadMore())
        Backend.waitFor { idle(); page.stores.size == 23 }
        // Extra idling lets the load-more footer finish closing before the refresh starts.
        repeat(10) { idle() }
        assertTrue(refresh.autoRefresh())
        // Three calls to the list endpoint are first page, second page and refreshed first page,
        // and the refresh must replace the list with 20 stores rather than add to it.
        Backend.waitFor { idle(); server.requests("/msvr-lz/0623220913000002").size == 3 && page.stores.size == 20 }
        repeat(10) { idle() }
        // The second page can be loaded again.
        assertTrue(refresh.autoLoadMore())
    }
}
