/*
 * Opens the look-store list with the backend running, the seed user signed in and location marked
 * as refused, waits for rows from the server, then taps the first row and checks that the store
 * browsing screen is started.
 */
package com.rensarix.street_home.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.assertShown
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookStoreActivityTest {

    @Test
    fun lookStoreListShowsTheServersStoresAndOpensTheBrowsingPage() {
        Backend.start()
        SignIn.asSeedUser()
        // Location was refused earlier, so the list loads at once without asking again.
        PermissionPrefs.setLocationRejected(true)
        val activity = Robolectric.buildActivity(LookStoreActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter's data fills in only after the async request returns, so this polls until it
        // is not empty.
        Backend.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        assertShown(list)
        // getChildAt(0) is the first laid-out row, which exists once the list has shown its data.
        val row = list.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.nameText).text.isNotEmpty())
        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HomeLookStoreDetailActivity::class.java.name, started.component?.className)
    }
}
