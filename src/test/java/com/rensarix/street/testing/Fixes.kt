/*
 * Hands the LocationManager shadow two network location readings, each further north and later
 * than the one before.
 */
package com.rensarix.street.testing

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Hands Android's LocationManager two network fixes, which the app's location helper waits for. */
object Fixes {
    fun simulate() {
        val locations = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
        // For i = 1 and 2, latitude becomes 30.28 and 30.29, and both the wall clock and the
        // elapsed-realtime clock move 5 and 10 seconds ahead.
        for (i in 1..2) {
            shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 30.27 + i * 0.01; longitude = 120.15; time = System.currentTimeMillis() + i * 5000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
            })
        }
    }
}
