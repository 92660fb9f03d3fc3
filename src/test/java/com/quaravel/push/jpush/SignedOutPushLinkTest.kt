package com.quaravel.push.jpush

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.service.JPushMessageReceiver
import com.quaravel.push.PushHelper
import com.quaravel.push.jpush.JPushReceiverTest.Companion.push
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_user.ui.LoginActivity
import com.rensarix.street_user.ui.PhoneNumLoginActivity
import org.junit.Assert.assertEquals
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
        Backend.start()
        PushHelper.init(app)
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup()
        JPushMessageReceiver.deliver(app, push(7, "P1", "hyx://lzstreet.com/HYXShopDetailPage?dpid=D101"))
        Backend.waitFor { tray.allNotifications.isNotEmpty() }

        tray.allNotifications.single().contentIntent.send()
        // Signed out: the login screen comes forward and the store waits.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        SignIn.asSeedUser()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("D101", store.getStringExtra("dpid"))
    }
}
