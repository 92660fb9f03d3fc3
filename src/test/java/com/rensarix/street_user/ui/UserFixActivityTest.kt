/*
 * Drives the profile-completion screen end to end under Robolectric against the test backend. Each
 * test starts the backend, logs in through the login screen's presenter and caches the fetched
 * profile. It then opens UserFixActivity and runs pickAvatar, which plays the avatar tap, the
 * gallery pick and the clip screen by hand. The tests then read the server's stored user and
 * upload. They check that the new nickname and the exact clipped bytes arrived, that the clip
 * result survives a rebuilt clip screen, and that a refused upload leaves the screen open and the
 * stored nickname unchanged.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.mediapicker.ui.IMGClipActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.UserMoreInfo
import com.rensarix.street_common.room.UserCache
import com.rensarix.street_user.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer
import java.io.File

/**
 * Taps the avatar, hands the clip screen a 60x40 picture from the gallery and confirms the clip;
 * returns the bytes of the clipped picture that goes back to the profile screen. With [turnBeforeConfirm]
 * the clip screen is rebuilt, as on turning the device, between the pick and the confirm.
 */
internal fun pickAvatar(screen: UserFixActivity, turnBeforeConfirm: Boolean = false): ByteArray {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val file = File(app.cacheDir, "gallery-avatar.png")
    // A solid-colour 60x40 PNG at full quality; since it is wider than tall, a square clip of it
    // can be at most 40x40, the size the tests later decode.
    file.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3A7BD5.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    screen.findViewById<View>(R.id.iconView).performClick()
    // Taking the next activity started for result also removes it from the queue, and the returned
    // record keeps the request intent needed to deliver the answer later.
    val clip = shadowOf(screen).nextStartedActivityForResult
    assertEquals(IMGClipActivity::class.java.name, clip.intent.component!!.className)
    // The clip screen is built from the very intent the profile screen sent, so it sees the same
    // extras; setup runs it through create, start and resume.
    val controller = Robolectric.buildActivity(IMGClipActivity::class.java, clip.intent).setup()
    var clipper = controller.get()
    // Once set up, the clip screen is expected to have asked for a gallery pick on its own, before
    // any tap.
    val gallery = shadowOf(clipper).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
    // The gallery's answer is a file Uri to the PNG written above, delivered as a successful
    // result to that pick request.
    shadowOf(clipper).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    // The whole picture shows, and both buttons read in full.
    val picture = clipper.findViewById<ImageView>(com.rensarix.mediapicker.R.id.clipImage)
    // The picture's own 60x40 bounds are mapped through the view's image matrix into view
    // coordinates; every edge must land inside the view, so no part is cut off.
    val shown = RectF(0f, 0f, 60f, 40f).also { picture.imageMatrix.mapRect(it) }
    assertTrue(shown.left >= 0f && shown.top >= 0f && shown.right <= picture.width && shown.bottom <= picture.height)
    assertTextFits(clipper.findViewById(com.rensarix.mediapicker.R.id.clipCancel))
    assertTextFits(clipper.findViewById(com.rensarix.mediapicker.R.id.clipConfirm))
    Shot.of(clipper.window.decorView, "IMGClipActivity")
    // recreate destroys the clip screen and builds a new one, so the reference is swapped and the
    // confirm tap reaches the new instance, which must still hold the loaded picture.
    if (turnBeforeConfirm) clipper = controller.recreate().get()
    clipper.findViewById<View>(com.rensarix.mediapicker.R.id.clipConfirm).performClick()
    val clipped = shadowOf(clipper).resultIntent
    // receiveResult finds the request by the intent passed to startActivityForResult, so the
    // original clip intent is given, with the clip screen's own result code and data.
    shadowOf(screen).receiveResult(clip.intent, shadowOf(clipper).resultCode, clipped)
    // The clipped picture travels as a file Uri; the bytes read here are what the upload is later
    // compared with.
    return File(clipped.data!!.path!!).readBytes()
}

/** Completing the profile: a new nickname and an avatar picked from the gallery, cropped square and uploaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserFixActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in through the login screen's presenter, then loads the profile the way the main screen does. */
    private fun logIn(phone: String, password: String) {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        // The callback's arguments are ignored and only its call ends the wait, so a refused login
        // still lets the profile fetch run.
        screen.presenter.login(screen, phone, password, "", "pass") { _, _ -> done = true }
        Backend.waitFor { done }
        screen.finish()
        // Clearing the started-activity queue drops whatever the login screen launched, so later
        // reads of that queue see only the screen under test.
        shadowOf(app).clearNextStartedActivities()
        var loaded = false
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main) {
            val type = object : TypeToken<CommonResp<UserMoreInfo?>?>() {}.type
            val resp = RemoteApi.request<CommonResp<UserMoreInfo?>>("/msvr-lz/0602231216000001", BaseReq().toMap(), type, { true })
            // With a null response null is passed on; otherwise this cached profile is what the
            // opened screen shows, as the nickname check in the first test expects.
            UserCache.getInstance()?.setUserMoreInfo(resp?.result)
            loaded = true
        }
        Backend.waitFor { loaded }
    }

    private fun open(): UserFixActivity =
        Robolectric.buildActivity(UserFixActivity::class.java).setup().get()

    @Test
    fun newNicknameAndPickedAvatarAreUploadedAndSaved() {
        val server: StandInServer = Backend.start()
        logIn("13800000001", "Abc12345")
        val screen = open()
        // The name editor starts with the nickname from the cached profile.
        assertEquals("张小逛", screen.findViewById<EditText>(R.id.nameEditor).text.toString())

        val picture = pickAvatar(screen)
        screen.findViewById<EditText>(R.id.nameEditor).setText("逛街达人")
        assertTrue(screen.findViewById<View>(R.id.confirmBtn).isEnabled)
        screen.findViewById<View>(R.id.confirmBtn).performClick()
        // Finishing is taken as the sign that the save went through; the server is read only after
        // it.
        Backend.waitFor { screen.isFinishing }

        val user = server.user("U1001")!!
        assertEquals("逛街达人", user["nc"])
        // txzpid holds the id of the stored upload, and the upload must equal the clipped bytes
        // exactly, so nothing re-encodes the picture on the way.
        val fjid = user["txzpid"]!!
        assertArrayEquals(picture, server.upload(fjid))
        val uploaded = BitmapFactory.decodeByteArray(picture, 0, picture.size)
        // Worked case: the 60x40 picture clipped square comes back as 40x40.
        assertEquals(40, uploaded.width)
        assertEquals(40, uploaded.height)
    }

    @Test
    fun aPictureClippedAfterTheScreenTurnsStillComesBack() {
        Backend.start()
        logIn("13800000001", "Abc12345")
        val picture = pickAvatar(open(), turnBeforeConfirm = true)
        val clipped = BitmapFactory.decodeByteArray(picture, 0, picture.size)
        // The same 40x40 square as without the turn, so the clip survived the rebuild.
        assertEquals(40, clipped.width)
        assertEquals(40, clipped.height)
    }

    @Test
    fun refusedUploadKeepsTheScreenAndTheOldProfile() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        // An 8-byte limit refuses any PNG: its signature alone takes 8 bytes, so the clipped file
        // is always larger.
        server.setSetting("maxUploadBytes", "8")
        val screen = open()

        pickAvatar(screen)
        screen.findViewById<EditText>(R.id.nameEditor).setText("逛街达人")
        screen.findViewById<View>(R.id.confirmBtn).performClick()
        // Both the upload request and a toast must appear; idling the main looper afterwards lets
        // work queued after the refusal run before the checks.
        Backend.waitFor { server.requests("/lzsvr-app-file/files/fastdfs/fileUpload").isNotEmpty() && ShadowToast.getTextOfLatestToast() != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("文件过大", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertEquals("张小逛", server.user("U1001")!!["nc"])
        // No request reached this other profile path and the stored nickname is unchanged, so the
        // refusal stopped the save.
        assertTrue(server.requests("/msvr-lz/0602231216000002").isEmpty())
    }
}
