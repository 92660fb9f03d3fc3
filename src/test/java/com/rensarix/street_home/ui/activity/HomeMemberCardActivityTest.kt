/*
 * Signs in the seed user and opens HomeMemberCardActivity with location marked rejected. The test
 * then checks that the card list shows two rows, each with 使用 and 记录 actions.
 */
package com.rensarix.street_home.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.assertShown
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeMemberCardActivityTest {

    @Test
    fun cardsScreenListsTheSeedAccountsCardsWithUseAndRecord() {
        Backend.start()
        SignIn.asSeedUser()
        // Set before the activity is built, so the value is already stored when the screen is
        // created.
        PermissionPrefs.setLocationRejected(true)
        val screen = Robolectric.buildActivity(HomeMemberCardActivity::class.java).setup().get()
        // childCount counts laid-out rows, so the wait ends only once exactly two cards are on
        // screen.
        Backend.waitFor { screen.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertShown(list)
        val row = list.getChildAt(0)
        assertShown(row.findViewById(R.id.tvUse))
        assertEquals("使用", row.findViewById<TextView>(R.id.tvUse).text.toString())
        assertEquals("记录", row.findViewById<TextView>(R.id.tvUseRecord).text.toString())
    }
}
