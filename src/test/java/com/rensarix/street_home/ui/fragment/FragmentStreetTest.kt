/*
 * Checks that FragmentStreet, added to a bare activity without sign-in, loads every street the
 * backend holds into its BaseQuickAdapter. It also checks that tapping a row starts
 * HomeStreetDetailActivity with that row's StreetBean. Robolectric records the started intent
 * instead of launching it, and shadowOf(host).nextStartedActivity reads it.
 */
package com.rensarix.street_home.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.ui.activity.HomeStreetDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentStreetTest {

    @Test
    fun listsTheNearbyStreetsAndOpensTheTappedOne() {
        val server = Backend.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FragmentStreet()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // page rises above 1 once a page has loaded, and that is the signal used here that the
        // data is in.
        Backend.waitFor { fragment.page > 1 }
        @Suppress("UNCHECKED_CAST")
        val streets = (list.adapter as BaseQuickAdapter<StreetBean, *>).data
        // count with null column and value counts every row, so the list must hold all streets.
        assertEquals(server.count("streets", null, null), streets.size)

        // The list is measured and laid out by hand at 1080 by 4000 px so that a view holder
        // exists for position 1.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(HomeStreetDetailActivity::class.java.name, next.component!!.className)
        // The extra is compared with the adapter's second item by lzjid rather than by reference.
        assertEquals(streets[1].lzjid, (next.getSerializableExtra("key_street") as StreetBean).lzjid)
    }
}
