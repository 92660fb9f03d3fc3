package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Fixes
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StreetHomeCityBinding
import com.rensarix.street_home.ui.fragment.FindItemStoreFragment
import com.rensarix.street_home.ui.fragment.StageLocationAndRefreshTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The business-district page shows its name, adds the server's categories as tabs and lists stores on the first tab. */
@RunWith(RobolectricTestRunner::class)
class HomeCityDetailActivity3Test {

    /** The store pages ask for a location too; later fixes end that request, as on a device. */
    @After
    fun endTheStorePagesLocating() {
        Fixes.simulate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the district page of [city] and gives the location helper its two fixes. */
    private fun open(city: String): Pair<HomeCityDetailActivity3, StreetHomeCityBinding> {
        Backend.start()
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeCityDetailActivity3::class.java)
            .putExtra("id", "D101").putExtra("name", "湖畔商圈").putExtra("msg", "").putExtra("img", "")
            .putExtra("ztimg", "").putExtra("city", city)
        val screen = Robolectric.buildActivity(HomeCityDetailActivity3::class.java, intent).setup().get()
        val binding = DataBindingUtil.getBinding<StreetHomeCityBinding>(
            screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        )!!
        // The page loads its categories once the location helper has two fixes.
        Fixes.simulate()
        return screen to binding
    }

    @Test
    fun districtPageListsCategoriesAndStores() {
        val (screen, binding) = open("")
        assertEquals("湖畔商圈", binding.cityName.text.toString())
        // Two fixed tabs (优惠, 会员) and then the server's categories.
        Backend.waitFor { (binding.viewPage.adapter?.count ?: 0) > 2 }
        assertEquals("优惠", binding.viewPage.adapter!!.getPageTitle(0))
        val list = { screen.findViewById<RecyclerView>(R.id.rv_store) }
        Backend.waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list()!!.adapter!!.itemCount > 0)
    }

    @Test
    @Config(shadows = [StageLocationAndRefreshTest.HangzhouGeocoder::class])
    fun inTheDistrictsCityANearbyTabLeadsTheFixedTabs() {
        val (screen, binding) = open("杭州市")
        Backend.waitFor { binding.viewPage.adapter?.getPageTitle(0) == "附近" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val adapter = binding.viewPage.adapter!!
        assertEquals(listOf("附近", "优惠", "会员"), (0..2).map { adapter.getPageTitle(it) })
        // The first page is the nearby stores' own.
        val first = adapter.instantiateItem(binding.viewPage, 0) as FindItemStoreFragment
        assertEquals(" ", first.requireArguments().getString("key_fl_id"))
    }
}
