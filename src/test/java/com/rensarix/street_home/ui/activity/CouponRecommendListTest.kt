/*
 * Tests the 精选好券 screen end to end. A seed user signs in, the screen starts with "wd" and "jd"
 * extras, and Backend.waitFor polls until the adapter has data. The test then reads the parameters
 * of the last request to the coupon endpoint. It checks that the first industry was asked for,
 * that the listed stores match the seed data, and that the summary text matches them.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.CouponRecommendBean
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 精选好券 lists the coupons in stock of the first nearby industry's stores. */
@RunWith(RobolectricTestRunner::class)
class CouponRecommendListTest {

    @Test
    fun picksScreenListsTheNearbyCouponStoresOfAnIndustry() {
        val server = Backend.start()
        // Signs in the seed user, whose data on the server sets which industries and stores are
        // returned.
        SignIn.asSeedUser()
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeCouponRecommendActivity::class.java)
            .putExtra("wd", "30.2741").putExtra("jd", "120.1551")
        val screen = Robolectric.buildActivity(HomeCouponRecommendActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<CouponRecommendBean, *>
        Backend.waitFor { list.data.isNotEmpty() }
        // Takes the last request so that the check sees the screen's most recent query and its
        // parameter map.
        val asked = server.requests("/msvr-lz/0210220819000003").last()
        // The seed's industries with coupons in stock are 美食 (10000) and 饮品 (20000); the pager starts at the first.
        assertEquals("10000", asked["syrflId"])
        assertEquals(listOf("湖畔小厨"), list.data.map { it.hxfczbt })
        // The summary shows one store with a total discount of 20 yuan, which matches the single
        // listed store.
        assertEquals("附近1家店铺，累计优惠20元", screen.findViewById<TextView>(R.id.totalText).text.toString())
    }
}
