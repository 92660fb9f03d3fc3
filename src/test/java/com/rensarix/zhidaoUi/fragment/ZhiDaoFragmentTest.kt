/*
 * Tests the message list fragment against the test backend and the local message store. Messages
 * are saved straight into the store, and the fragment is hosted in a bare FragmentActivity. The
 * list's contents, order and layout under the group band are checked before clearing. Read state
 * is checked on both sides: locally through unreadCount, and on the server through the message's
 * ydbs field, which each test waits to see turn to 1.
 */
package com.rensarix.zhidaoUi.fragment

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.commonui.dialog.CommonDialog
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.zhidaoUi.R
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.room.ZhiDaoHaoDataBase
import com.rensarix.zhidao_core.support.ZhiDaoStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZhiDaoFragmentTest {

    @Test
    fun showsStoredMessagesAndClearingMarksThemReadOnTheServer() {
        val server = Backend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The store's database is set up with this test's Application before any message is saved.
        ZhiDaoHaoDataBase.init(app)
        PushManager2.saveUser("U1001", "Z1")
        // The three messages carry the same two ids handed to saveUser; only X0 has Y where the
        // others have N, and the list is expected to hold two of the three.
        ZhiDaoStore.saveMessage(ZhiDaoMessageBean("X1", "U1001", "Z1", "1", "欢迎来到逛街", "新人礼包已放入钱包", null, null, "2026-12-01 09:00:00", "N", "通知"))
        ZhiDaoStore.saveMessage(ZhiDaoMessageBean("X0", "U1001", "Z1", "1", "本周好店", "三家新店开业", null, null, "2026-12-05 09:00:00", "Y", "逛街小助手"))
        ZhiDaoStore.saveMessage(ZhiDaoMessageBean("X2", "U1001", "Z1", "1", "优惠券即将到期", "满100减20优惠券将于月底到期", null, null, "2026-12-10 09:00:00", "N", "营销"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ZhiDaoFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter fills asynchronously, hence the wait on its count.
        Backend.waitFor { list.adapter!!.itemCount == 2 }
        // X2 carries the latest time stamp of the three, so its title must lead the list.
        assertShown(list)
        // Newest first.
        assertEquals("优惠券即将到期", list.getChildAt(0).findViewById<TextView>(R.id.titleText).text.toString())
        // The groups sit in their band, and the list starts right under it.
        val groups = fragment.requireView().findViewById<RecyclerView>(R.id.groupList)
        val band = fragment.requireView().findViewById<android.view.View>(R.id.groupBackground)
        Backend.waitFor { groups.childCount == 1 }
        assertShown(groups.getChildAt(0))
        // at gives a view's top in window coordinates, so the band's bottom is its top plus its
        // height.
        val bandBottom = band.at() + band.height
        assertTrue(groups.at() + groups.height <= bandBottom)
        // Equality rather than order means the first row starts exactly at the band's bottom edge,
        // with no gap or overlap.
        assertEquals(bandBottom, list.getChildAt(0).at())
        Shot.of(activity.window.decorView, "ZhiDaoFragment")

        fragment.requireView().findViewById<android.view.View>(R.id.imgClear).performClick()
        // The clear icon is expected to open a CommonDialog; the cast fails the test otherwise.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        dialog.findViewById<android.view.View>(R.id.positiveButton).performClick()
        // The local unread count is checked right after the tap with no wait, so the store is
        // cleared on the click itself.
        assertEquals(0, ZhiDaoStore.unreadCount())
        // The newest unread id goes to the server's readMessage.
        Backend.waitFor { server.field("messages", "xxid", "X2", "ydbs") == "1" }
    }

    @Test
    fun openingAnUnreadMessageMarksItReadOnTheServer() {
        val server = Backend.start()
        ZhiDaoHaoDataBase.init(ApplicationProvider.getApplicationContext<Application>())
        PushManager2.saveUser("U1001", "Z1")
        ZhiDaoStore.saveMessage(ZhiDaoMessageBean("X1", "U1001", "Z1", "1", "欢迎来到逛街", "新人礼包已放入钱包", null, null, "2026-12-01 09:00:00", "N", "通知"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ZhiDaoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { list.adapter!!.itemCount == 1 }

        // Tapping the one unread row must send the read mark; the server is polled until its ydbs
        // turns 1, and the local count must be 0 as well.
        list.getChildAt(0).performClick()
        Backend.waitFor { server.field("messages", "xxid", "X1", "ydbs") == "1" }
        assertEquals(0, ZhiDaoStore.unreadCount())
    }

    /**
     * Index 1 of the pair getLocationInWindow fills is the y coordinate, the view's top edge in
     * the window.
     */
    private fun android.view.View.at() = IntArray(2).also { getLocationInWindow(it) }[1]
}
