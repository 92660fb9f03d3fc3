package com.rensarix.street.testing

import android.graphics.Rect
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** Fails unless [view] is shown whole, inside its parents, with room for all of its text. */
fun assertTextFits(view: TextView) {
    assertShown(view)
    val text = view.layout
    assertTrue("$view cuts its text", text.height <= view.height - view.totalPaddingTop - view.totalPaddingBottom)
    assertTrue("$view shortens its text", (0 until text.lineCount).all { text.getEllipsisCount(it) == 0 })
    val seen = Rect()
    assertTrue("$view is hidden", view.getGlobalVisibleRect(seen))
    assertEquals("$view is clipped by a parent", view.height, seen.height())
}
