package com.rensarix.street.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.utils.QrCodeUtils
import com.rensarix.scancode.ScanCodeActivity
import com.rensarix.street.R
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.scan.ScanCodeUnknownActivity
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.ui.fragment.StageFragment
import com.rensarix.street_user.ui.UserFixActivity
import com.rensarix.street_user.ui.pickAvatar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** What the tab host hands on to its tabs: the scanner's result, and a saved profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityHostTest {

    private fun open(tab: Int): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.JUMP_POSITION, tab)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** A camera preview frame (NV21: luminance, then chroma) of the QR image the app draws for [text]. */
    private fun frameOf(text: String, size: Int): ByteArray {
        val qr = QrCodeUtils.createQrCode(text, size, size)
        val frame = ByteArray(size * size * 3 / 2) { 128.toByte() }
        for (y in 0 until size) for (x in 0 until size) {
            frame[y * size + x] = if (qr.getPixel(x, y) == Color.BLACK) 0 else 255.toByte()
        }
        return frame
    }

    /**
     * Taps the stage's scan button and starts the scan screen it asks for, whose preview surface is
     * reported as created; the screen asks for the camera, which the person grants or refuses, handed
     * back as the framework would. Returns the scan screen.
     */
    private fun openScanner(main: MainActivity, grant: Boolean): ScanCodeActivity {
        Thread.sleep(900) // past the button's double-tap guard (800 ms of wall time)
        val stage = main.supportFragmentManager.findFragmentByTag("main_tab_0") as StageFragment
        DataBindingUtil.getBinding<BaseWalletBinding>(stage.rootView)!!.scanIcon.performClick()
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == ScanCodeActivity::class.java.name }
        val scanner = Robolectric.buildActivity(ScanCodeActivity::class.java, request.intent).setup().get()
        val surface = scanner.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } }
        val asked = shadowOf(scanner).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(scanner).nextStartedActivity.action)
        // the camera opens at once only where the permission was granted before
        val before = scanner.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        assertEquals(before, ReflectionHelpers.getField<Camera?>(scanner, "camera") != null)
        if (grant) shadowOf(scanner.application).grantPermissions(Manifest.permission.CAMERA)
        else shadowOf(scanner.application).denyPermissions(Manifest.permission.CAMERA)
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        return scanner
    }

    /** Scans [code] from the stage with the camera granted; returns the screen that opened. */
    private fun scan(main: MainActivity, code: String): String {
        val scanner = openScanner(main, grant = true)
        val camera = ReflectionHelpers.getField<Camera>(scanner, "camera")
        camera.parameters = camera.parameters.apply { setPreviewSize(300, 300) }
        shadowOf(camera).invokePreviewCallback(frameOf(code, 300))
        assertTrue(scanner.isFinishing)
        shadowOf(main).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return shadowOf(main).nextStartedActivity.component!!.className
    }

    @Test
    fun scanFromTheHomeStageOpensTheStoresPageAndAnUnknownCodeTheUnknownScreen() {
        Backend.start()
        SignIn.asSeedUser()
        val main = open(MainActivity.TAB_HOME)
        assertEquals(CustomWebViewActivity::class.java.name, scan(main, "https://shop.payhub.example/d/store?dpid=D101"))
        assertEquals(ScanCodeUnknownActivity::class.java.name, scan(main, "not a store code"))
    }

    @Test
    fun scanScreenRefusedTheCameraClosesAndTheStageStaysUp() {
        Backend.start()
        SignIn.asSeedUser()
        val main = open(MainActivity.TAB_HOME)
        val scanner = openScanner(main, grant = false)
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        shadowOf(main).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // nothing opened after the scan screen (the last screen started is still the scan screen)
        assertEquals(ScanCodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        Shot.of(main.window.decorView, "scan_refused_stage")
        assertTrue(!main.isFinishing && main.supportFragmentManager.findFragmentByTag("main_tab_0")!!.isVisible)
    }

    @Test
    fun savedProfileShowsOnTheMineTabAtOnce() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val main = open(MainActivity.TAB_MINE)
        val name = main.findViewById<TextView>(R.id.nameText)
        Backend.waitFor { name.text.toString() == "张小逛" }

        val fix = Robolectric.buildActivity(UserFixActivity::class.java).setup().get()
        pickAvatar(fix)
        fix.findViewById<EditText>(R.id.nameEditor).setText("逛街达人")
        fix.findViewById<View>(R.id.confirmBtn).performClick()
        Backend.waitFor { fix.isFinishing }

        Backend.waitFor { name.text.toString() == "逛街达人" }
        // the avatar the Mine tab loads is the new one on the server
        assertEquals(server.user("U1001")!!["txurl"], UserSession.userMoreInfo!!.tx)
        assertTrue(UserSession.userMoreInfo!!.tx!!.contains(server.user("U1001")!!["txzpid"]!!))
    }
}
