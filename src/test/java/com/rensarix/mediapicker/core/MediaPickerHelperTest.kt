/*
 * Drives the media picker from start to result under Robolectric. A plain host activity starts
 * MediaPickerHelper with the camera on, and the test reads the chooser intent that the helper
 * launched. It then builds the camera screen from the chooser's one initial intent, grants its
 * permissions and taps capture. Once the preview screen it starts is answered with OK,
 * MediaPickerHelper.obtainResult must give back one item whose file holds exactly the bytes put
 * into CameraView.Device.picture. Backend.waitFor idles the main looper until the capture has
 * reached the preview.
 */
package com.rensarix.mediapicker.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.camera.view.CameraView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.mediapicker.R
import com.rensarix.mediapicker.ui.CameraActivity2
import com.rensarix.mediapicker.ui.MediaPreviewActivity
import com.rensarix.street.testing.Backend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** With the camera on (street photos), the picker offers the camera beside the gallery, and the photo taken is the result. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerHelperTest {

    @Test
    fun cameraBesideTheGalleryHandsBackThePhotoTaken() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaPickerHelper.maxCount(9).showCamera(true).mediaType(1).start(host, 7)
        // nextStartedActivityForResult takes the earliest recorded start, so this is the first
        // activity the helper launched.
        val chooser = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser must wrap a gallery GET_CONTENT intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // single() fails unless exactly one extra choice is offered beside the gallery, and that
        // choice must target the camera screen.
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(CameraActivity2::class.java.name, camera.component!!.className)

        // The person picks the camera and takes a photo (the camera device stand-in hands the frame).
        val frame = "street-photo-frame".toByteArray()
        // These bytes come back as the taken picture, and the saved file is compared with them at
        // the end.
        CameraView.Device.picture = frame
        // The screen is built from the chooser's own camera intent, so it receives whatever extras
        // the helper put there.
        val screen = Robolectric.buildActivity(CameraActivity2::class.java, camera).setup().get()
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // The grant goes on the application first and is then reported through
        // onRequestPermissionsResult, as the framework does after its dialog; the result array has
        // one PERMISSION_GRANTED per permission.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*permissions)
        screen.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        screen.findViewById<View>(R.id.mCaptureButton).performClick()
        var preview: Intent? = null
        // This drains the started activities until the preview screen turns up and skips any
        // others. An empty queue breaks out, so waitFor can idle the looper and look again.
        Backend.waitFor {
            while (preview == null) {
                val next = shadowOf(screen).nextStartedActivityForResult ?: break
                if (next.intent.component?.className == MediaPreviewActivity::class.java.name) preview = next.intent
            }
            preview != null
        }
        // Answering the preview with OK is what makes the camera screen set its own result.
        shadowOf(screen).receiveResult(preview, Activity.RESULT_OK, null)

        // The chooser hands the camera's result on to the screen that asked.
        val photo = MediaPickerHelper.obtainResult(shadowOf(screen).resultIntent).single()
        assertArrayEquals(frame, File(photo.path).readBytes())
    }
}
