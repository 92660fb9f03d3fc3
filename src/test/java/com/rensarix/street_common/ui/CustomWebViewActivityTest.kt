/*
 * Tests CustomWebViewActivity against the local Backend server: the page it loads, the error page
 * and reload, the JS bridge handlers, and the native title bar. open() starts the screen with the
 * url in the "commonUrl" extra. webView.dispatch calls a bridge handler by name with a data string
 * and a reply callback, and returns whether that handler exists. Handlers that close the screen
 * leave it finishing, so later cases open a fresh screen.
 */
package com.rensarix.street_common.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.testing.assertShown
import com.rensarix.street.testing.assertTextFits
import com.rensarix.street_common.R
import com.rensarix.street_common.room.UserRepository
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomWebViewActivityTest {

    private fun open(url: String): CustomWebViewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CustomWebViewActivity::class.java)
            .putExtra("commonUrl", url)
        return Robolectric.buildActivity(CustomWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun h5PageOpensAndBridgeCallsReachTheirHandlers() {
        val server = Backend.start()
        val url = server.baseUrl() + "/pjsvr-app-web/assets/html/street/privacy.html"
        val page = open(url)
        // The page the WebView was given is the one the stand-in server serves.
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith("$url?"))
        assertTrue(URL(url).readText().contains("privacy.html"))

        // A page that fails to load shows the app's own error page; its button's "reload" loads the page again.
        shadowOf(page.webView).webViewClient.onReceivedError(page.webView, -2, "", url)
        assertEquals("file:///android_asset/netError/net_error.html", shadowOf(page.webView).lastLoadedUrl)
        // The error page's button calls the bridge's reload handler, so the dispatch below stands
        // for tapping it.
        assertTrue(page.assets.open("netError/net_error.html").reader().readText().contains("callHandler('reload'"))
        page.webView.dispatch("reload", "", {})
        // Reload loads the original url with its query again, not the error page.
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith("$url?"))

        // getBaseInfo answers with the request base fields and the nickname.
        UserRepository.getInstance().saveLoginInitInfo(LoginInitInfo().apply { nc = "小明" })
        var reply: String? = null
        // The reply reaches the callback; dispatch returns true because the handler exists.
        assertTrue(page.webView.dispatch("getBaseInfo", "", { reply = it }))
        assertEquals("小明", JSONObject(reply!!).getString("nc"))
        assertEquals("06", JSONObject(reply!!).getString("base_appid"))

        // openNewWeb starts another H5 screen on the given url and closes this one.
        val next = "$url?from=bridge"
        // With isClose set to true, the handler finishes this screen after it starts the next one.
        page.webView.dispatch("openNewWeb", JSONObject().put("url", next).put("isClose", true).toString()) {}
        val started = shadowOf(page).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, started.component!!.className)
        assertEquals(next, started.getStringExtra("commonUrl"))
        assertTrue(page.isFinishing)

        // closeWindow closes the page.
        val second = open(url)
        assertFalse(second.isFinishing)
        second.webView.dispatch("closeWindow", "", {})
        assertTrue(second.isFinishing)

        // goToStore opens the store page for the given dpid and closes.
        val third = open(url)
        third.webView.dispatch("goToStore", JSONObject().put("dpid", "1001").toString(), {})
        assertTrue(third.isFinishing)
        // The store screen is started through the application context, so its intent is read from
        // the application's shadow and not from the activity's.
        val store = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("com.rensarix.street_home.ui.activity.HomeStoreDetailActivity", store.component!!.className)
        assertEquals("1001", store.getStringExtra("dpid"))
    }

    @Test
    fun titleBarShowsThePageTitleAndItsBackButtonClosesThePage() {
        val server = Backend.start()
        val page = open(server.baseUrl() + "/pjsvr-app-web/assets/html/street/privacy.html")
        // Calls the chrome client directly, as if the page had reported this title.
        shadowOf(page.webView).webChromeClient.onReceivedTitle(page.webView, "隐私政策")
        val title = page.findViewById<TextView>(R.id.toolbar_title)
        assertEquals("隐私政策", title.text.toString())
        assertTextFits(title)
        assertShown(page.findViewById(R.id.img_back))
        Shot.of(page.window.decorView, "CustomWebViewActivity")

        // The page hides the bar and shows it again.
        val bar = page.findViewById<View>(R.id.app_bar_layout)
        // The argument "1" hides the bar and "0" shows it again.
        page.webView.dispatch("setNativeTitlebarVisible", "1") {}
        assertEquals(View.GONE, bar.visibility)
        page.webView.dispatch("setNativeTitlebarVisible", "0") {}
        assertShown(title)

        page.findViewById<View>(R.id.img_back).performClick()
        assertTrue(page.isFinishing)
    }
}
