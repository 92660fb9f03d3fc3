package com.rensarix.street_common.scan

import android.app.Activity
import android.graphics.Color
import android.hardware.Camera
import android.widget.TextView
import com.quaravel.libs.common.utils.QrCodeUtils
import com.rensarix.scancode.ScanCodeActivity
import com.rensarix.street_common.R
import com.rensarix.street_common.ui.CustomWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanNavigatorTest {

    /** A camera preview frame (NV21: luminance, then chroma) of the QR image the app draws for [text]. */
    private fun frameOf(text: String, size: Int): ByteArray {
        val qr = QrCodeUtils.createQrCode(text, size, size)
        val frame = ByteArray(size * size * 3 / 2) { 128.toByte() }
        for (y in 0 until size) for (x in 0 until size) {
            frame[y * size + x] = if (qr.getPixel(x, y) == Color.BLACK) 0 else 255.toByte()
        }
        return frame
    }

    @Test
    fun scannedCodeOpensItsTargetAndAnUnknownOneTheUnknownScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://shop.payhub.example/d/store?dpid=1001"

        // The camera (Robolectric's stand-in) hands the scanner a frame showing the code.
        val scanner = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        val camera = Camera.open()
        camera.parameters = camera.parameters.apply { setPreviewSize(300, 300) }
        scanner.onPreviewFrame(frameOf(url, 300), camera)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        val code = shadowOf(scanner).resultIntent.getStringExtra(ScanCodeActivity.EXTRA_CODE)!!
        assertEquals(url, code)

        // A trusted link opens the H5 screen on it.
        ScanNavigator.handleScanResult(host, code)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("$url&pjid=&uid=", web.getStringExtra("commonUrl"))

        // Anything else opens the unknown-code screen.
        ScanNavigator.handleScanResult(host, "not a link")
        val unknown = shadowOf(host).nextStartedActivity
        assertEquals(ScanCodeUnknownActivity::class.java.name, unknown.component!!.className)
        val screen = Robolectric.buildActivity(ScanCodeUnknownActivity::class.java, unknown).setup().get()
        assertEquals("扫码结果", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        ScanNavigator.handleScanResult(host, "https://evil.example/m/x")
        assertEquals(ScanCodeUnknownActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
