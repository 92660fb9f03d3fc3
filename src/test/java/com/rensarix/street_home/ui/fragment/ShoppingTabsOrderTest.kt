package com.rensarix.street_home.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.PermissionPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The streets tab lists a street's stores nearest first; its second tab ranks them by purchases. */
@RunWith(RobolectricTestRunner::class)
class ShoppingTabsOrderTest {

    @Test
    fun switchingTabsReordersTheStreetsStores() {
        val server = Backend.start()
        SignIn.asSeedUser()
        PermissionPrefs.setLocationRejected(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShoppingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Backend.waitFor { fragment.pickAdapter.data.isNotEmpty() && fragment.binding.ratingText.text.isNotEmpty() }
        assertEquals(listOf("素衣织造", "湖畔小厨", "山茶小馆"), fragment.pickAdapter.data.map { it.dpmc })

        fragment.binding.distanceText.performClick()
        assertEquals(View.VISIBLE, fragment.binding.promoRecyclerView.visibility)
        // 山茶小馆's coupons were claimed most often, so it leads the 精选好店 card.
        assertEquals("山茶小馆", fragment.binding.ratingText.text.toString())
        assertEquals(listOf("湖畔小厨", "素衣织造"), fragment.storeAdapter.data.map { it.dpmc })

        // A shake moves on to the next recommended street and loads its stores.
        ShakeCallback(fragment).onSlideEnd()
        assertEquals(fragment.packList[1].lzjid, fragment.binding.streetDetail!!.lzjid)
        Backend.waitFor { server.requests("/msvr-lz/0623230212000007").any { it["lzjid"] == fragment.packList[1].lzjid } }
    }
}
