package com.rensarix.street_home.ui.activity

import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The store page loads the store from the server and binds its name into the title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeStoreDetailActivityTest {

    @Test
    fun storePageShowsTheStoreFromTheServer() {
        Backend.start()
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

        // Scrolled past the photos, the title bar shows the store's name in full.
        binding.scrollView.scrollTo(0, binding.scrollView.getChildAt(0).height)
        assertTextFits(binding.storeTitle)
        Shot.of(screen.window.decorView, "HomeStoreDetailActivity-title")
    }
}
