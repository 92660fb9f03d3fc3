/*
 * Tests liking on HomeStorePosterActivity as the seed user. The poster list loads from the
 * backend, and the like control is laid out by hand and tapped twice. Each tap is checked both on
 * screen and in the backend's stored likedBy list.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeStorePosterActivityTest {

    @Test
    fun likeAndUnlikeChangeThePostersCountOnTheServer() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStorePosterActivity::class.java)
            .putExtra("storeId", "D101")
        val screen = Robolectric.buildActivity(HomeStorePosterActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The wait needs both the discover request and a single poster, so the list has loaded
        // from this request.
        Backend.waitFor { server.requests("/lzsvr-app-photo/discover/discover").isNotEmpty() && list.adapter!!.itemCount == 1 }
        // measure(0, 0) uses unspecified sizes; the explicit layout then creates the first view
        // holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val like = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.posterLike)
        Backend.waitFor { like.text == "1" }

        like.performClick()
        Backend.waitFor { like.text == "2" }
        // The signed-in account's id is added after the existing like in the stored list.
        assertEquals("[\"U1002\",\"U1001\"]", server.field("posters", "tpid", "T1011", "likedBy"))

        like.performClick()
        Backend.waitFor { like.text == "1" }
        // A second tap removes only that id and leaves the earlier like.
        assertEquals("[\"U1002\"]", server.field("posters", "tpid", "T1011", "likedBy"))
    }
}
