package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StreetHomeCityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The business-district page shows its name, adds the server's categories as tabs and lists stores on the first tab. */
@RunWith(RobolectricTestRunner::class)
class HomeCityDetailActivity3Test {

    @Test
    fun districtPageListsCategoriesAndStores() {
        Backend.start()
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeCityDetailActivity3::class.java)
            .putExtra("id", "D101").putExtra("name", "湖畔商圈").putExtra("msg", "").putExtra("img", "")
            .putExtra("ztimg", "").putExtra("city", "")
        val screen = Robolectric.buildActivity(HomeCityDetailActivity3::class.java, intent).setup().get()
        val binding = DataBindingUtil.getBinding<StreetHomeCityBinding>(
            screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        )!!
        assertEquals("湖畔商圈", binding.cityName.text.toString())
        // The page loads its categories once the location helper has two fixes.
        val locations = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
        for (i in 1..2) {
            shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 30.27 + i * 0.01; longitude = 120.15; time = System.currentTimeMillis() + i * 5000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
            })
        }
        // Two fixed tabs (优惠, 会员) and then the server's categories.
        Backend.waitFor { (binding.viewPage.adapter?.count ?: 0) > 2 }
        assertEquals("优惠", binding.viewPage.adapter!!.getPageTitle(0))
        val list = { screen.findViewById<RecyclerView>(R.id.rv_store) }
        Backend.waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list()!!.adapter!!.itemCount > 0)
    }
}
