package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The store page loads the store from the server, binds its name into the title and shows the coupon the account holds there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeStoreDetailActivityTest {

    @Test
    fun storePageShowsTheStoreFromTheServer() {
        Backend.start()
        SignIn.asSeedUser()
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStoreDetailActivity::class.java)
            .putExtra("dpid", "D101")
        val screen = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = DataBindingUtil.getBinding<StoreDetailLayoutBinding>(root)!!
        Backend.waitFor { binding.storeTitle.text.isNotEmpty() }
        assertEquals("湖畔小厨", binding.storeTitle.text.toString())
        assertEquals("湖畔小厨", screen.storeName)
        assertShown(binding.nameLayout)
        Shot.of(screen.window.decorView, "HomeStoreDetailActivity")

        // The account's coupon here (满100减20), claimed 2026-12-01 and valid through 2027-12-31.
        val rows = binding.recycleView
        Backend.waitFor { rows.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("满100减20", row.findViewById<TextView>(R.id.couponName).text.toString())
        assertEquals("2026/12/01-2027/12/31", row.findViewById<TextView>(R.id.couponTime).text.toString())
        Shot.of(screen.window.decorView, "store-held-coupon")

        // Scrolled past the photos, the title bar shows the store's name in full.
        binding.scrollView.scrollTo(0, binding.scrollView.getChildAt(0).height)
        assertTextFits(binding.storeTitle)
        Shot.of(screen.window.decorView, "HomeStoreDetailActivity-title")
    }
}
