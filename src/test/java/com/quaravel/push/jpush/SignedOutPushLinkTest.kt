/*
 * Uses JPushReceiverTest's push and tap helpers to follow a store link tapped while signed out.
 * With only LoginActivity open, the tap brings the login screen forward. After sign-in, the first
 * MainActivity starts HomeStoreDetailActivity with dpid D101. A second MainActivity must start
 * nothing, so the held link is used only once.
 */
package com.quaravel.push.jpush

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.service.JPushMessageReceiver
import com.quaravel.push.PushHelper
import com.quaravel.push.jpush.JPushReceiverTest.Companion.push
import com.quaravel.push.jpush.JPushReceiverTest.Companion.tap
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_user.ui.LoginActivity
import com.rensarix.street_user.ui.attachToThisApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignedOutPushLinkTest {

    @Test
    fun aStoreLinkTappedWhileSignedOutOpensOnceSignedIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val tray = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        attachToThisApp()
        Backend.start()
        PushHelper.init(app)
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        JPushMessageReceiver.deliver(app, push(7, "P1", "hyx://lzstreet.com/HYXShopDetailPage?dpid=D101"))
        // Waits for the notification to be posted, because tap() requires exactly one in the tray.
        Backend.waitFor { tray.allNotifications.isNotEmpty() }

        // Signed out, with only the login screen open: it comes forward and the store waits.
        tap()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        SignIn.asSeedUser()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Read straight after setup with no wait, so the store start must be issued while
        // MainActivity is being created.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("D101", store.getStringExtra("dpid"))
        // Once: a later main screen finds no link waiting.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Backend.waitFor { true }
        // peek leaves the queue alone, and the store intent was already removed above, so null
        // means the second MainActivity started nothing.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
