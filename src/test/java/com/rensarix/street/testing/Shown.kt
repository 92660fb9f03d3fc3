package com.rensarix.street.testing

import android.os.Looper
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Fails unless [view] is on screen with a non-zero size once the main looper has laid it out. */
fun assertShown(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("$view is not shown", view.isShown)
    assertTrue("$view has no size", view.width > 0 && view.height > 0)
}
