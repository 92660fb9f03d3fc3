package com.rensarix.street.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Fails unless [view] is on screen with a non-zero size once the main looper has laid it out. */
fun assertShown(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("$view is not shown", view.isShown)
    assertTrue("$view has no size", view.width > 0 && view.height > 0)
}

/** Presses and lifts at [view]'s centre through its window, so the tap takes the real hit path. */
fun tapCentre(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Fails unless [view]'s centre is drawn in another colour than its window just left of it, so a control on a sheet can be seen. */
fun assertStandsOut(view: View) {
    assertShown(view)
    val root = view.rootView
    val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val y = at[1] + view.height / 2
    assertTrue("$view blends into what is around it", window.getPixel(at[0] + view.width / 2, y) != window.getPixel(at[0] - 4, y))
}
