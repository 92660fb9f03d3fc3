/*
 * Exercises FeedBackActivity against the test Backend after a real login. One test types content,
 * adds a photo through a faked gallery result and submits. It then checks that the server got the
 * feedback with the uploaded bytes, the success toast and RESULT_OK. The other test enters a
 * malformed contact phone and checks that the screen refuses it locally, sends nothing and stays
 * open.
 */
package com.rensarix.lanzhi_mine.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.R
import com.rensarix.street_user.ui.PhoneNumLoginActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Feedback with a photo, sent to the blank-path submit endpoint. */
@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Logs in through the presenter and waits for its callback. It then finishes the login screen
     * and clears the recorded starts, so later lookups only see intents from the feedback screen.
     */
    private fun logIn(phone: String, password: String) {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        screen.presenter.login(screen, phone, password, "", "pass") { _, _ -> done = true }
        Backend.waitFor { done }
        screen.finish()
        shadowOf(app).clearNextStartedActivities()
    }

    private fun type(screen: Activity, id: Int, text: String) {
        screen.findViewById<EditText>(id).setText(text)
        // Advances the main looper by 250 ms of simulated time after each edit, so that delayed
        // work started by the text change runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    @Test
    fun feedbackWithAPhotoReachesTheServer() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        val controller = Robolectric.buildActivity(FeedBackActivity::class.java).setup()
        val screen = controller.get()
        type(screen, R.id.et_content, "地图上的店铺位置不准")
        assertTrue(screen.findViewById<TextView>(R.id.tv_commit).isEnabled)

        // the "add" tile opens the gallery; the test hands back a photo
        val list = screen.findViewById<RecyclerView>(R.id.rv_media)
        // Measuring and laying out by hand creates the list's children, so the add tile can be
        // clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 300)
        list.getChildAt(0).findViewById<android.view.View>(R.id.riv_content).performClick()
        // Pops for-result starts until it reaches the ACTION_GET_CONTENT one; first throws
        // NoSuchElementException if the queue runs out first.
        val picker = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.action == Intent.ACTION_GET_CONTENT }
        val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + "feedback-photo".toByteArray()
        val file = File(app.cacheDir, "feedback-photo.jpg").apply { writeBytes(photo) }
        // Returns the file URI as the picker's result, as a gallery app would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(4, list.adapter!!.getItemViewType(0))

        screen.findViewById<TextView>(R.id.tv_commit).performClick()
        Backend.waitFor { server.feedback().isNotEmpty() }
        // Each poll advances the main looper 350 ms, so the activity's work after the upload can
        // run until it finishes itself.
        Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350)); screen.isFinishing }

        assertTrue(server.requestLog().any { it.startsWith("POST / -> 0") })
        // The first stored feedback entry is taken as the one this submit produced.
        val entry = server.feedback()[0]
        assertEquals("U1001", entry["uid"])
        // the form's field names are blank in the app: the last value put under "" is the photo's fjid
        assertArrayEquals(photo, server.upload(entry[""]!!))
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun badContactPhoneIsRefusedBeforeAnythingIsSent() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        val screen = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        type(screen, R.id.et_content, "希望增加夜间模式")
        type(screen, R.id.et_phone, "1380000")

        screen.findViewById<TextView>(R.id.tv_commit).performClick()
        // Runs the posted main-thread work, so any toast or request would already have happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback().isEmpty())
        assertFalse(screen.isFinishing)
    }
}
