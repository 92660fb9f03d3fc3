/*
 * Adds one HomeStreetImageFragment per label to the same host, each built by newInstance with S01
 * and XC01, and collects how many photos each lists once its adapter has data. All three pages are
 * stacked in android.R.id.content, and each is read through its own requireView().
 */
package com.rensarix.street_home.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The street photo pages: one per label, each listing the street's photos of that label ("" = all). */
@RunWith(RobolectricTestRunner::class)
class HomeStreetImageFragmentTest {

    @Test
    fun labelsFilterTheStreetsPhotos() {
        Backend.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val counts = listOf("", "街景", "美食").map { label ->
            val page = HomeStreetImageFragment.newInstance("S01", "XC01", label)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val adapter = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
            // The wait returns as soon as the data is non-empty, so the count is whatever the
            // first load delivered; a label with no photos would never pass it.
            Backend.waitFor { adapter.data.isNotEmpty() }
            adapter.data.size
        }
        // Counts follow the seed: three photos in all, two with the first label and one with the
        // second.
        assertEquals(listOf(3, 2, 1), counts)
    }
}
