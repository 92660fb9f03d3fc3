/*
 * Tests the treasure map: stores with red-packet coupons shown as markers, selecting a marker,
 * switching to another city, and searching by coupon title. A Geocoder shadow stands in for the
 * device's geocoder with two fixed cities, so the city can be worked out offline from the
 * simulated GPS fix. Each test uses openMap, which writes the login info that picks the map
 * backend and a distance setting, grants location, builds the activity and feeds one position,
 * then waits for at least three markers. The city and search screens are built from the intents
 * the map starts for a result, and their result intents are returned to the map by hand.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.ui.MapNavDialog
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.ui.fragment.StageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stub.map.MapSurface
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * 藏宝地图: the red-packet stores of the located city stand on the map, a tap shows one and
 * navigates; another city moves the map there; a search by a word of the pack's name picks a store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [TreasureMapActivityTest.DeviceGeocoder::class])
class TreasureMapActivityTest {

    /** The device's geocoder: two cities, found by name or as the nearest to a point. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * Builds a Chinese-locale Address that holds just a locality name and coordinates.
         */
        private fun city(name: String, lat: Double, lng: Double) =
            Address(Locale.CHINA).apply { locality = name; latitude = lat; longitude = lng }

        private val cities = listOf(city("杭州市", 30.2741, 120.1551), city("宁波市", 29.8683, 121.5440))

        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            listOf(cities.minByOrNull { Math.abs(it.latitude - lat) + Math.abs(it.longitude - lng) }!!)

        @Implementation
        fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(cities.filter { it.locality == name })
    }

    /**
     * Backend.start is called separately in each test; this is only the application context.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the map on the chosen map SDK and hands it the device's position by the lake. */
    private fun openMap(aMap: Boolean, intent: Intent = Intent(app, TreasureMapActivity::class.java)): TreasureMapActivity {
        UserRepository.getInstance().saveLoginInitInfo(LoginInitInfo().apply {
            // locate selects the map backend ("1" when aMap is true, otherwise "0"), and ljjl is
            // set to "1000".
            xtyxcs = LoginInitInfo.SystemRunInfo().apply { locate = if (aMap) "1" else "0"; ljjl = "1000" }
        })
        // Granting both permissions before the activity is built means the screen does not ask for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val map = Robolectric.buildActivity(TreasureMapActivity::class.java, intent).setup().get()
        // The fix is dated now with the current elapsed-realtime stamp, so the location manager
        // treats it as fresh.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.2551; longitude = 120.1513; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Three markers means the own-position dot plus at least two stores; callers wait on this
        // before making their checks.
        Backend.waitFor { markers(map).size >= 3 }
        return map
    }

    /**
     * The map stub view is expected as the wrapper's first child, and each marker is one of its
     * child views.
     */
    private fun surface(map: TreasureMapActivity) = map.getBinding().mapViewWrapper.getChildAt(0) as MapSurface

    private fun markers(map: TreasureMapActivity): List<View> = (0 until surface(map).childCount).map { surface(map).getChildAt(it) }

    /** Lets the screen lay out and its delayed steps and animations run. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Settles the looper, then draws the whole window into an ARGB bitmap and writes it as a PNG
     * under target/screens, creating the folder if needed.
     */
    private fun shot(activity: Activity, name: String) {
        settle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/treasure-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun storesStandOnTheMapAndATapShowsOneAndNavigates() {
        Backend.start()
        // One navigation app package is installed, so the navigation dialog lists exactly one
        // choice.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        val map = openMap(aMap = false)
        val binding = map.getBinding()
        assertEquals("杭州市", binding.tvCity.text.toString())
        // The own-position dot and the two Hangzhou stores with coupons in stock.
        assertEquals(3, markers(map).size)
        shot(map, "map")

        // Marker 0 is the own-position dot, so index 1 is the first store marker.
        markers(map)[1].performClick()
        Backend.waitFor { binding.tvRouteInfo.visibility == View.VISIBLE }
        // The nearest store comes first: its name, address and the walk there.
        assertEquals("山茶小馆 满30减5", binding.tvPackName.text.toString())
        assertEquals("浙江省杭州市上城区湖滨路 26 号", binding.tvAddress.text.toString())
        // The route text is a distance in m or km, which may start with "<", then "·" and a number
        // of minutes; the message shows the actual text if it does not match.
        assertTrue(binding.tvRouteInfo.text.toString(), binding.tvRouteInfo.text.matches(Regex("<?[0-9.]+k?m·\\d+分钟")))
        shot(map, "selected")

        binding.tvNavigate.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MapNavDialog
        assertTrue(dialog.isShowing)
        assertEquals("选择地图", dialog.findViewById<TextView>(R.id.titleText)!!.text.toString())
        // One entry matches the single installed map package.
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
    }

    @Test
    fun theStagesMapEntryOpensTheMapAtTheDeviceWithTheServersStores() {
        Backend.start()
        SignIn.asSeedUser()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stage = StageFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, stage).commitNow()
        stage.requireView().findViewById<View>(R.id.tvMapSearch).performClick()
        // The stage fragment's map entry is captured as an intent and passed into openMap, so the
        // map opens exactly as that tap would start it.
        val open = shadowOf(host).nextStartedActivity
        assertEquals(TreasureMapActivity::class.java.name, open.component!!.className)
        val map = openMap(aMap = false, open)
        // The own-position dot and the two Hangzhou stores with coupons in stock.
        assertEquals(3, markers(map).size)
        // The camera stands on the device (Baidu's datum shifts it by about 1 km).
        assertEquals(30.2551, surface(map).targetLat(), 0.02)
        assertEquals(120.1513, surface(map).targetLng(), 0.02)
        shot(map, "from-stage")
    }

    @Test
    fun anotherCityMovesTheMapThereAndLoadsItsStores() {
        val server = Backend.start()
        val map = openMap(aMap = true)
        map.getBinding().tvCity.performClick()
        // The city picker is started for a result; the recorded request is kept so the result can
        // be sent back to the map.
        val pick = shadowOf(map).nextStartedActivityForResult
        val cities = Robolectric.buildActivity(TreasureCityActivity::class.java, pick.intent).setup().get()
        val list = cities.getBinding().recyclerView
        settle()
        assertEquals(2, list.adapter!!.itemCount)
        shot(cities, "cities")
        // Row 1 is the second city, 宁波市; choosing it sets a result and closes the picker.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(cities.isFinishing)

        // Sending the picker's result intent back to the map by hand stands in for the real return
        // from the picker.
        shadowOf(map).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).resultIntent)
        assertEquals("宁波市", map.getBinding().tvCity.text.toString())
        // The camera moves over Ningbo and its one store stands there (the own-position dot stays in Hangzhou).
        val inNingbo = { markers(map).count { Math.abs((it.tag as DoubleArray)[0] - 29.87) < 0.01 } }
        // The wait needs both a store request carrying cs = 宁波市 and a Ningbo marker on the map,
        // since the markers appear only after that reply.
        Backend.waitFor { server.requests("/msvr-lz/0605230106000008").any { it["cs"] == "宁波市" } && inNingbo() > 0 }
        assertEquals(1, inNingbo())
        assertEquals(29.87, surface(map).targetLat(), 0.01)
        assertEquals(121.54, surface(map).targetLng(), 0.01)
        shot(map, "city")
    }

    @Test
    fun searchByCodeOpensTheFoundStore() {
        val server = Backend.start()
        val map = openMap(aMap = false)
        map.getBinding().tvSearch.performClick()
        val open = shadowOf(map).nextStartedActivityForResult
        val search = Robolectric.buildActivity(TreasureSearchActivity::class.java, open.intent).setup().get()
        val binding = search.getBinding()
        // Only requests that carry the "mch" key are searches, which keeps them apart from the
        // map's own store loads.
        val searches = { server.requests("/msvr-lz/0605230106000008").count { it.containsKey("mch") } }

        // One character or an emptied field asks nothing; an unknown word finds nothing.
        binding.searchEdit.setText("湖")
        binding.searchEdit.setText("")
        assertEquals(View.GONE, binding.clearImage.visibility)
        binding.searchEdit.setText("火星")
        // The adapter reports one item while its data is empty because the empty-result view
        // counts as a row.
        Backend.waitFor { searches() == 1 && binding.recyclerView.adapter!!.itemCount == 1 }
        assertEquals(0, (binding.recyclerView.adapter as BaseQuickAdapter<*, *>).data.size)
        settle()
        // The empty view must show the text 没有找到相关结果.
        val empty = ArrayList<View>().also { binding.recyclerView.findViewsWithText(it, "没有找到相关结果", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, empty.size)

        // A word of the coupon's title finds its store's pack.
        binding.searchEdit.setText("满100")
        val rows = binding.recyclerView
        // The second search must return exactly one pack, the one whose coupon title contains
        // 满100.
        Backend.waitFor { searches() == 2 && (rows.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        settle()
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("湖畔小厨 满100减20", row.findViewById<TextView>(R.id.nameText).text.toString())
        shot(search, "search")
        row.performClick()
        // Picking a result sets it as the search screen's result and closes the screen.
        assertTrue(search.isFinishing)

        // Back on the map the found store is shown; its panel opens the store.
        shadowOf(map).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        assertEquals("湖畔小厨 满100减20", map.getBinding().tvPackName.text.toString())
        // Tapping the pack panel opens the store page, and the store id travels in the "dpid"
        // extra.
        map.getBinding().clPackPanel.performClick()
        val store = shadowOf(map).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("D101", store.getStringExtra("dpid"))
    }
}
