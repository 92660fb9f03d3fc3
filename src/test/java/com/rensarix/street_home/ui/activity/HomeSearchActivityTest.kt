/*
 * Tests HomeSearchActivity with native graphics on a fixed screen. Text set into the search editor
 * drives a server search whose results fill a RecyclerView. The 搜索 button starts
 * HomeSearchStoreMoreActivity, which is built from the captured intent and shows the typed word
 * and its own results. The same editor then receives an unknown name, and the list's adapter is
 * checked for its empty view and message.
 */
package com.rensarix.street_home.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.BaseSearchListBinding
import com.rensarix.street_home.binding.HomeStoreSearchBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.widget.TextView

/** Typing a store name lists the matching stores, and an unknown name says so; the 搜索 button opens the full result list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeSearchActivityTest {

    @Test
    fun typingAStoreNameListsItAndSearchOpensTheMoreList() {
        Backend.start()
        val screen = Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<HomeStoreSearchBinding>(
            screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        )!!
        // Setting the text is all that triggers the search; no button is pressed for the inline
        // list.
        binding.searchEditor.setText("湖畔")
        val list = binding.searchListView
        Backend.waitFor { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand at exact sizes, because
        // findViewHolderForAdapterPosition returns null until rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("湖畔小厨", first.findViewById<TextView>(R.id.nameText).text.toString())

        assertEquals("搜索", binding.searchText.text.toString())
        assertShown(binding.searchText)
        binding.searchText.performClick()
        // nextStartedActivity consumes the recorded intent, so it is read once and reused below.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeSearchStoreMoreActivity::class.java.name, next.component!!.className)
        // Building from the captured intent passes the typed word on, which wordText must show.
        val more = Robolectric.buildActivity(HomeSearchStoreMoreActivity::class.java, next).setup().get()
        val moreBinding = DataBindingUtil.getBinding<BaseSearchListBinding>(
            more.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        )!!
        assertEquals("湖畔", moreBinding.wordText.text.toString())
        val moreList: RecyclerView = moreBinding.recyclerView
        Backend.waitFor { (moreList.adapter?.itemCount ?: 0) > 0 }
        assertTrue((moreList.adapter?.itemCount ?: 0) >= 1)

        // The first screen is still alive, so the same editor and inline list are reused for the
        // no-match case.
        binding.searchEditor.setText("无此店名")
        // The cast to BaseQuickAdapter exposes its data list and empty view, which plain
        // RecyclerView.Adapter lacks.
        val stores = list.adapter as BaseQuickAdapter<*, *>
        Backend.waitFor { stores.data.isEmpty() && stores.hasEmptyView() }
        // The message is reached through the empty layout's first child and that group's first
        // child; the test depends on this nesting.
        val message = (stores.emptyLayout!!.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals(screen.getString(R.string.home_search_empty), message.text.toString())
        assertShown(message)
        Shot.of(screen.window.decorView, "HomeSearchActivity-none")
    }
}
