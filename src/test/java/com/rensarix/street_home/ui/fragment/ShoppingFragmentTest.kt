/*
 * After sign-in and a stored refusal of location, ShoppingFragment is added to a bare activity.
 * The test waits for streetList to fill, then checks the first street against the backend and
 * checks that likeStreetLayout is shown.
 */
package com.rensarix.street_home.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.assertShown
import com.rensarix.street_common.PermissionPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShoppingFragmentTest {

    @Test
    fun streetsTabShowsTheSeedsStreets() {
        val server = Backend.start()
        SignIn.asSeedUser()
        // The person has turned location down, so the tab asks for streets without a position.
        PermissionPrefs.setLocationRejected(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShoppingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list fills only after the network reply, so it is polled for.
        Backend.waitFor { fragment.streetList.isNotEmpty() }
        // count with a column and value returns the matching rows; exactly 1 means the first
        // listed lzjid is a single street in the seed.
        assertEquals(1, server.count("streets", "lzjid", fragment.streetList[0].lzjid))
        assertShown(fragment.requireView().findViewById(com.rensarix.street_home.R.id.likeStreetLayout))
    }
}
