/*
 * Tests the forced-update flow. When the server answers state "2", a ForcedUpdateDialog appears
 * that cannot be cancelled. Its positive button starts ForcedUpdateActivity, and that screen's
 * update button opens MainActivity at tab position 4. Requests finish off the main thread, so
 * Backend.waitFor polls until the dialog exists. Screens are started through the application
 * context, and their intents are read from its shadow.
 */
package com.rensarix.street_common.ui

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.rensarix.lib_widget.dialog.ForcedUpdateDialog
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.R
import com.rensarix.street_user.ui.RecommendManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ForcedUpdateActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun serverStateTwoAsksForTheUpdateAndLeadsToTheForcedUpdateScreen() {
        val server = Backend.start()
        // The server no longer serves this app's version code (1): every call but the version
        // check answers state "2".
        server.setSetting("minimumAppBbm", "150")
        Robolectric.buildActivity(RecommendManagerActivity::class.java).setup()
        Backend.waitFor { ShadowDialog.getLatestDialog() is ForcedUpdateDialog }
        // Request log lines take the form "path -> state"; at least one call to this endpoint must
        // have been answered with "2".
        assertTrue(server.requestLog().any { it.endsWith("/msvr-lz/0210220819000005 -> 2") })
        val dialog = ShadowDialog.getLatestDialog() as ForcedUpdateDialog
        // A dialog that cannot be cancelled cannot be dismissed with back or an outside tap, so
        // the positive button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<View>(R.id.positiveButton).performClick()
        idle()
        assertFalse(dialog.isShowing)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ForcedUpdateActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(ForcedUpdateActivity::class.java, intent).setup().get()
        Thread.sleep(550)
        screen.findViewById<View>(R.id.tv_update).performClick()
        idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The 4 is the position MainActivity is asked to open at; 0 is just the default if the
        // extra is missing.
        assertEquals(4, main.getIntExtra("main_jump_position", 0))
        assertTrue(screen.isFinishing)
    }
}
