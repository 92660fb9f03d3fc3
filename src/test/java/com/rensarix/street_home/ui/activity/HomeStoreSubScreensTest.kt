/*
 * Tests the store page's secondary screens and two sheets against the local test backend. The
 * screen tests start the backend, open an activity for store D101, poll until the list's adapter
 * reports rows, and then check a row count or the text of the first bound row. The sheet tests
 * start no backend: they open HomeStoreDishActivity only to get a FragmentManager, hand the data
 * to the dialog before showing it, and force the fragment transaction so the dialog's view exists.
 * The preview test builds its image groups in memory and passes them in the intent.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.bean.GroupStoreImageEntity
import com.rensarix.street_home.bean.StoreImageBean
import androidx.databinding.DataBindingUtil
import com.rensarix.street_home.binding.DialogHomeStoreCommentBinding
import com.rensarix.street_home.ui.dialog.HomeStoreCommentDialog
import com.rensarix.street_home.ui.dialog.MemberCardDialog
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The store page's dish, comment (newest first), member-card and image screens list what the server
 * holds for the store; the member-card sheet lists the cards it is given; the preview pages through
 * all groups' images; the comment sheet offers the tags of the rating it was opened with.
 */
@RunWith(RobolectricTestRunner::class)
class HomeStoreSubScreensTest {

    /**
     * Every screen here reads the store id from the "dpid" extra; the class argument only names
     * the activity to start.
     */
    private fun intent(cls: Class<*>) =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("dpid", "D101")

    @Test
    fun dishScreenListsTheStoresDishes() {
        Backend.start()
        val screen = Robolectric.buildActivity(HomeStoreDishActivity::class.java, intent(HomeStoreDishActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The load is asynchronous, so this polls; `?: 0` covers the moment before the adapter is
        // attached.
        Backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun commentScreenListsTheStoresComments() {
        Backend.start()
        val screen = Robolectric.buildActivity(HomeStoreCommentActivity::class.java, intent(HomeStoreCommentActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Without a measure and layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition would return null and the `!!` would throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The list is newest first, so position 0 holds the latest comment.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("王新客", first.findViewById<TextView>(R.id.commentNameText).text.toString())
    }

    @Test
    fun vipScreenListsTheStoresCardProducts() {
        Backend.start()
        // The card screen also needs the "ztid" and "sjid" ids on top of the store's "dpid".
        val intent = intent(HomeStoreVipActivity::class.java).putExtra("ztid", "Z101").putExtra("sjid", "M101")
        val screen = Robolectric.buildActivity(HomeStoreVipActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        // Two cards show as two rows of the list, with the single-card block hidden.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // childCount counts only laid-out rows, so a 2000-pixel tall layout must be enough to show
        // both cards at once.
        assertEquals(2, list.childCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.singleLayout).visibility)
    }

    @Test
    fun imageScreenGroupsTheStoresImages() {
        Backend.start()
        // "dptx" passes the store's cover image path, which the screen uses for the cover group.
        val intent = intent(HomeStoreImageActivity::class.java).putExtra("dptx", "/static/cover.png")
        val screen = Robolectric.buildActivity(HomeStoreImageActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The group title carries its image count in parentheses, so "(2)" checks how many cover
        // images were grouped.
        assertEquals("封面(2)", first.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun memberCardSheetListsTheGivenCards() {
        // The host only supplies a FragmentManager for the dialog; this test makes no server call.
        val host = Robolectric.buildActivity(HomeStoreDishActivity::class.java, intent(HomeStoreDishActivity::class.java)).setup().get()
        val card = MemberCardInfo().apply { kmc = "湖畔小厨储值卡"; kyye = "550" }
        val dialog = MemberCardDialog()
        // Data is bound before show(), so the sheet's views are filled from this one card when
        // they are created, and the header reads "已办理1张" for a list of size 1.
        dialog.bind(mutableListOf(card), "1", "D101", "湖畔小厨")
        dialog.show(host.supportFragmentManager, null)
        // show() only queues the transaction; executing it now creates the dialog's view, so
        // requireView() does not throw.
        host.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals("已办理1张", view.findViewById<TextView>(R.id.vipCountText).text.toString())
        assertEquals("湖畔小厨储值卡", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_discount).text.toString())
    }

    @Test
    fun previewPagesThroughAllGroupsImages() {
        val cover = StoreImageBean("/static/cover.png")
        // Two groups with 1 and 2 images make 3 images in all, which is the pager count expected
        // below.
        val groups = arrayListOf(
            GroupStoreImageEntity("1", "封面(1)", listOf(cover)),
            GroupStoreImageEntity("3", "店内环境(2)", listOf(StoreImageBean("/static/in1.png"), StoreImageBean("/static/in2.png"))),
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStoreImagePreviewNewActivity::class.java)
        intent.putExtra("storeImageBean", cover).putExtra("index", 0).putExtra("groupStoreImageDatas", groups)
        val screen = Robolectric.buildActivity(HomeStoreImagePreviewNewActivity::class.java, intent).setup().get()
        assertEquals(3, screen.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // Index 0 is the first image of the cover's own group, and that group holds one image, so
        // the title reads "1/1" rather than a position out of all 3.
        assertEquals("1/1", screen.findViewById<TextView>(R.id.titleText).text.toString())
    }

    @Test
    fun commentSheetOffersTheRatingsTags() {
        val host = Robolectric.buildActivity(HomeStoreDishActivity::class.java, intent(HomeStoreDishActivity::class.java)).setup().get()
        val dialog = HomeStoreCommentDialog()
        // Both setters run before show(), so the sheet is built for store D101 with rating type
        // "4".
        dialog.setDpid("D101")
        dialog.setType("4")
        dialog.show(host.supportFragmentManager, null)
        host.supportFragmentManager.executePendingTransactions()
        // getBinding returns null for a view that was not inflated through data binding, so the
        // `!!` also checks how the sheet was inflated.
        val binding = DataBindingUtil.getBinding<DialogHomeStoreCommentBinding>(dialog.requireView())!!
        assertEquals(4, binding.recyclerView.adapter!!.itemCount)
        // The adapter is cast to KotlinAdapter so its backing list can be read, and the first tag
        // is checked directly.
        assertEquals("服务很热情", (binding.recyclerView.adapter as com.quaravel.libs.common.kotlin.adapter.KotlinAdapter<*>).data[0])
        // The rating's clock-in animation loads from the app's assets.
        Backend.waitFor { binding.clockAnimView.composition != null }
    }
}
