/*
 * Walks the app from its launcher activity and saves a PNG of each screen it reaches. start builds
 * WelcomeActivity from the package's launch intent. It accepts the privacy dialog and the guide
 * button only when they are showing, then follows up to five started activities in turn, each
 * built from the intent the previous one started. shot idles the main looper and draws the window,
 * then every showing dialog centred over it, onto one bitmap. It writes the bitmap numbered in
 * order of capture, so the files sort in the order the screens were reached.
 */
package com.rensarix.street

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.welcome.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start (`mvn -B test -Pstart`, not part of the test run): Robolectric boots
 * StreetApplication from the manifest, the launcher activity starts as a person's tap would start
 * it, and each screen reached is written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStart {
    /**
     * mkdirs runs once when the instance is created, so shot can write without checking.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Incremented before use, so the first file is numbered 01.
     */
    private var count = 0

    @Test
    fun start() {
        val launch = ApplicationProvider.getApplicationContext<StreetApplication>().packageManager
            .getLaunchIntentForPackage("com.rensarix.street")!!
        // A var, because each screen followed below replaces it.
        var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        shot(activity)
        // First start: agree to the privacy terms, then confirm the guide.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            dialog.findViewById<View>(R.id.tv_agree).performClick()
            // Runs the work posted by the tap before the dialog's result is shot.
            idle()
            shot(activity)
        }
        // The guide button is tapped only if it exists and is visible; a missing one is passed
        // over.
        activity.findViewById<View>(R.id.confirmBtn)?.takeIf { it.visibility == View.VISIBLE }?.performClick()
        idle()
        // Follow each screen the program opens.
        repeat(5) {
            // The return ends the walk early as soon as a screen starts nothing further.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return
            // asSubclass throws if the started component is not an Activity.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            idle()
            shot(activity)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shot(activity: Activity) {
        idle()
        val root = activity.window.decorView
        // Falls back to 720 by 1280 when the window has no size yet, because createBitmap needs
        // positive sizes; at xhdpi (2x) that matches the configured 360dp by 640dp.
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A white base makes transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { dialog ->
            val view = dialog.window!!.decorView
            // save and restore undo each translation before the next dialog is drawn.
            canvas.save()
            // Centres the dialog: a 600-pixel-wide dialog in a 720-pixel window moves right by
            // (720 - 600) / 2 = 60.
            canvas.translate((w - view.width) / 2f, (h - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        // %02d pads the count, so the third shot of WelcomeActivity is named
        // 03-WelcomeActivity.png.
        val file = File(screens, "%02d-%s.png".format(++count, activity.javaClass.simpleName))
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
