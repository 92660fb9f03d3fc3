/*
 * Tests the camera screen on its own. openWithPermissions builds it, grants four permissions on
 * the application and reports them granted with request code 1, after which a capture tap takes
 * the frame set in CameraView.Device.picture. The first test follows the started activities to the
 * preview screen and answers it with OK. It then checks the screen's own result: RESULT_OK, not a
 * video, and a file holding the frame. The second test reports the camera permission denied and
 * checks that a dialog shows and that a capture tap leaves the screen open.
 */
package com.rensarix.mediapicker.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import androidx.camera.view.CameraView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.mediapicker.R
import com.rensarix.street.testing.Backend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.io.File

/** Taking a photo: the camera device hands a frame, the preview confirms, the path comes back. */
@RunWith(RobolectricTestRunner::class)
class CameraActivity2Test {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The order and count matter because the grant results passed to onRequestPermissionsResult
     * line up with this array index by index.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
    )

    private fun openWithPermissions(): CameraActivity2 {
        val screen = Robolectric.buildActivity(CameraActivity2::class.java).setup().get()
        shadowOf(app).grantPermissions(*permissions)
        // The IntArray is sized from the array, so each requested permission gets one
        // PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        return screen
    }

    @Test
    fun tappedPhotoIsPreviewedAndReturned() {
        val frame = "frame-from-the-camera".toByteArray()
        CameraView.Device.picture = frame
        val screen = openWithPermissions()

        screen.findViewById<View>(R.id.mCaptureButton).performClick()
        // Keeps the whole IntentForResult, so its intent can be handed back to receiveResult
        // below.
        var preview: ShadowActivity.IntentForResult? = null
        Backend.waitFor {
            // Other started activities are skipped. An empty queue breaks out so that waitFor
            // idles the looper and tries again.
            while (preview == null) {
                val next = shadowOf(screen).nextStartedActivityForResult ?: break
                if (next.intent.component?.className == MediaPreviewActivity::class.java.name) preview = next
            }
            preview != null
        }
        shadowOf(screen).receiveResult(preview!!.intent, Activity.RESULT_OK, null)

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The default is true, so the assertion also fails when the isVideo extra is missing, not
        // only when it is true.
        assertFalse(result.getBooleanExtra("isVideo", true))
        // outputFilePath must name a file whose bytes equal the frame byte for byte.
        assertArrayEquals(frame, File(result.getStringExtra("outputFilePath")!!).readBytes())
    }

    @Test
    fun deniedPermissionShowsTheDialogAndLeavesTheCameraUnbound() {
        CameraView.Device.picture = "frame".toByteArray()
        val screen = Robolectric.buildActivity(CameraActivity2::class.java).setup().get()
        // Only CAMERA, the first entry, is denied; the other three report 0, which is
        // PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(1, permissions, intArrayOf(PackageManager.PERMISSION_DENIED, 0, 0, 0))
        // The safe call turns a missing dialog into null, so the assertion fails instead of
        // throwing.
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing)

        // an unbound camera can't take the photo: nothing is returned
        screen.findViewById<View>(R.id.mCaptureButton).performClick()
        // Waits until the progress layout is gone, which marks the end of the capture attempt.
        Backend.waitFor { screen.findViewById<View>(R.id.layoutProgressBar).visibility == View.GONE }
        // The screen stays open: with no camera bound, the tap ends nothing.
        assertFalse(screen.isFinishing)
    }
}
