/*
 * Tests the recommendation settings screen for a logged-in user against the server from
 * Backend.start(). The tests log in through PhoneNumLoginPresenter and open the screen only after
 * its own load request reaches the server. They then check that the main switch follows the
 * server's kg field, that closing it needs a confirming dialog, and that picking a range from the
 * bottom sheet writes kg and tjfw on the server and in UserSession's LoginInitInfo. The notify
 * switch starts and stops RecommendService, which posts a foreground notification. The second test
 * cancels the dialog and checks that nothing changes.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.app.Service
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kyleduo.switchbutton.SwitchButton
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.PhoneNumLoginPresenter
import com.rensarix.street_user.service.RecommendService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RecommendManagerActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This runs the tasks already posted to the paused main looper, without moving its clock
     * forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in with the login screen's own presenter call, as the password form does. */
    private fun logIn(phone: String, password: String) {
        val host = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        // attachView must come before login; done is set only when info is not null, so a failed
        // login leaves waitFor with nothing to wait for.
        PhoneNumLoginPresenter().apply { attachView(host) }
            .login(host, phone, password, "", "pass") { info, _ -> done = info != null }
        Backend.waitFor { done }
        // Clears any activity intents queued during login, so later checks start with none.
        shadowOf(app).clearNextStartedActivities()
    }

    private fun open(server: StandInServer): RecommendManagerActivity {
        // Counting earlier requests makes the wait below end on this screen's own request, not on
        // one left from an earlier open against the same server.
        val before = server.requests("/msvr-lz/0210220819000005").size
        val activity = Robolectric.buildActivity(RecommendManagerActivity::class.java).setup().get()
        Backend.waitFor { server.requests("/msvr-lz/0210220819000005").size > before }
        idle()
        return activity
    }

    private fun tap(view: View) {
        // unlockClick ignores taps within 500 ms of the last one.
        Thread.sleep(550)
        view.performClick()
    }

    @Test
    fun switchShowsTheServersStateClosingAndChoosingARangeAreStored() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        val activity = open(server)
        val switch = activity.findViewById<SwitchButton>(R.id.switchBtn)
        // The switch starts checked only once the loaded state has been applied.
        Backend.waitFor { switch.isChecked }

        // Turning it off asks first; the switch stays on until the server agrees.
        switch.performClick()
        idle()
        // Still checked, because the change waits for the answer to the dialog.
        assertTrue(switch.isChecked)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.positive).performClick()
        Backend.waitFor { server.user("U1001")!!["kg"] == "N" }
        Backend.waitFor { !switch.isChecked }
        // With the switch off, the server keeps tjfw at "3", and the session's copy of kg follows
        // the server's "N".
        assertEquals("3", server.user("U1001")!!["tjfw"])
        assertEquals("N", UserSession.getLoginInitInfo()!!.kg)

        // Choosing "500m" switches it back on with that range.
        tap(activity.findViewById(R.id.aroundLayout))
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet's option goes through tap() because it is guarded by unlockClick.
        tap(sheet.findViewById<View>(R.id.recommend500)!!)
        Backend.waitFor { server.user("U1001")!!["kg"] == "Y" }
        Backend.waitFor { switch.isChecked }
        assertFalse(sheet.isShowing)
        assertEquals("1", server.user("U1001")!!["tjfw"])
        // Picking "500m" stores tjfw "1" on both the server and the session, and closes the sheet.
        assertEquals("1", UserSession.getLoginInitInfo()!!.tjfw)

        // The local notification switch runs the recommendation service in the foreground.
        activity.findViewById<SwitchButton>(R.id.notifySwitch).performClick()
        // This takes the start intent that the switch sent, and the service is then built from
        // that same intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(RecommendService::class.java.name, start.component!!.className)
        // create() followed by startCommand with flags 0 and startId 1, as a normal start would
        // do.
        val service = Robolectric.buildService(RecommendService::class.java, start).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("蓝知街正在为您搜寻优惠", shadowOf(notification).contentTitle.toString())
        assertEquals("附近优惠，随身而动", shadowOf(notification).contentText.toString())
        // Tapping the notification leads back to this settings screen.
        assertEquals(RecommendManagerActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // A sticky service that the system restarts gets no intent and stays in the foreground.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2))

        activity.findViewById<SwitchButton>(R.id.notifySwitch).performClick()
        // Turning the switch off again stops the same service.
        assertEquals(RecommendService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun cancellingTheCloseQuestionLeavesRecommendationOn() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        val activity = open(server)
        val switch = activity.findViewById<SwitchButton>(R.id.switchBtn)
        Backend.waitFor { switch.isChecked }

        switch.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.negative).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(switch.isChecked)
        // Cancelling sends no change: the server keeps kg "Y", and the local switch stays on.
        assertEquals("Y", server.user("U1001")!!["kg"])
        assertTrue(server.requests("/msvr-lz/0210220819000004").isEmpty())
    }
}
