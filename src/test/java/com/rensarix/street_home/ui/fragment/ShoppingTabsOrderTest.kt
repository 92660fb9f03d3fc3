package com.rensarix.street_home.ui.fragment

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_common.PermissionPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** The streets tab lists a street's stores nearest first; its second tab ranks them by purchases, and shaking the device moves on to the next street. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShoppingTabsOrderTest {

    /** Jolts of the linear-acceleration sensor, more than 100 ms apart, strong enough for ShakeEngine to count a shake. */
    private fun shake(sensors: SensorManager, sensor: Sensor) {
        for (i in 0..4) {
            Thread.sleep(110)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110))
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(if (i % 2 == 0) 15f else -15f, 0f, 0f)).build()
            )
        }
    }

    /** Lets Lottie's and the slide-out's frames run until the tab shows street [index] of its recommended streets. */
    private fun waitForStreet(fragment: ShoppingFragment, index: Int) = Backend.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        fragment.binding.streetDetail?.lzjid == fragment.packList[index].lzjid
    }

    @Test
    fun switchingTabsReordersTheStreetsStores() {
        val server = Backend.start()
        SignIn.asSeedUser()
        PermissionPrefs.setLocationRejected(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sensors = activity.getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION).also { shadowOf(sensors).addSensor(it) }
        val fragment = ShoppingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Backend.waitFor { fragment.pickAdapter.data.isNotEmpty() && fragment.binding.ratingText.text.isNotEmpty() }
        assertEquals(listOf("素衣织造", "湖畔小厨", "山茶小馆"), fragment.pickAdapter.data.map { it.dpmc })

        fragment.binding.distanceText.performClick()
        assertEquals(View.VISIBLE, fragment.binding.promoRecyclerView.visibility)
        // 山茶小馆's coupons were claimed most often, so it leads the 精选好店 card.
        assertEquals("山茶小馆", fragment.binding.ratingText.text.toString())
        assertEquals(listOf("湖畔小厨", "素衣织造"), fragment.storeAdapter.data.map { it.dpmc })

        // A shake plays the shake animation, then moves on to the next recommended street and loads its stores.
        assertEquals(fragment.packList[0].lzjid, fragment.binding.streetDetail!!.lzjid)
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the animation can be seen midway
        shake(sensors, sensor)
        Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); fragment.binding.footerLayout.translationY == 50f }
        Shot.of(activity.window.decorView, "ShoppingFragment-shake")
        waitForStreet(fragment, 1)
        Backend.waitFor { server.requests("/msvr-lz/0623230212000007").any { it["lzjid"] == fragment.packList[1].lzjid } }
        shake(sensors, sensor)
        waitForStreet(fragment, 2)
        Shot.of(activity.window.decorView, "ShoppingFragment-shaken-twice")
    }

    @Test
    fun withoutAMotionSensorTheSecondTabStillShowsItsStores() {
        Backend.start()
        SignIn.asSeedUser()
        PermissionPrefs.setLocationRejected(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShoppingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Backend.waitFor { fragment.pickAdapter.data.isNotEmpty() && fragment.binding.ratingText.text.isNotEmpty() }

        fragment.binding.distanceText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(View.VISIBLE, fragment.binding.promoRecyclerView.visibility)
        assertEquals(listOf("湖畔小厨", "素衣织造"), fragment.storeAdapter.data.map { it.dpmc })
    }

    @Test
    fun aClosedTabEndsItsShakeThread() {
        Backend.start()
        SignIn.asSeedUser()
        PermissionPrefs.setLocationRejected(true)
        val shakeThreads = { Thread.getAllStackTraces().keys.filter { it.name == "ShakeListenThread" && it.isAlive }.toSet() }
        val before = shakeThreads()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShoppingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Backend.waitFor { fragment.pickAdapter.data.isNotEmpty() }
        // The resumed tab's shake engine listens on its own thread.
        val mine = shakeThreads() - before
        assertTrue(mine.isNotEmpty())
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        mine.forEach { it.join(2_000) }
        assertTrue(mine.none { it.isAlive })
    }
}
