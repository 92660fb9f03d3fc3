package com.rensarix.street.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/**
 * The backend stand-in for tests, on the port that the build reserved and handed to the app as
 * the system property street.server.
 */
object Backend {
    private val port = System.getProperty("street.server")!!.substringAfterLast(':').toInt()
    private var current: StandInServer? = null

    /** A fresh server holding the seed's data. */
    fun start(): StandInServer {
        current?.stop()
        return StandInServer.start(port).also { current = it }
    }

    /** A fresh server holding the data of the [seed] file. */
    fun start(seed: java.nio.file.Path): StandInServer {
        current?.stop()
        return StandInServer.start(port, seed).also { current = it }
    }

    /** Runs the main looper until [done] holds, while the app's network threads answer. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            Thread.sleep(20)
        }
    }
}
