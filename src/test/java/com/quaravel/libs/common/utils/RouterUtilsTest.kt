package com.quaravel.libs.common.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.scan.ScanCodeUnknownActivity
import com.rensarix.street_common.ui.CustomWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterUtilsTest {

    @Test
    fun deepLinkOpensTheScreenItNames() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ARouter is initialised once per JVM and starts routed screens from the Application it
        // was given then; each test has its own Application, so point it at this one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)

        // An http(s) link opens the H5 screen.
        RouterUtils.handleJumpLink(app, "https://server.example/h5/page.html?a=1")
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals(CustomWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://server.example/h5/page.html?a=1", web.getStringExtra("commonUrl"))

        // The purse screen may not be in the build: then its link opens nothing and does no harm.
        RouterUtils.handleJumpLink(app, "hyx://CouponPage")
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val purse = shadowOf(app).nextStartedActivity
        assertTrue(purse == null || purse.component!!.className.endsWith(".PurseActivity"))

        // A store link reaches the route the mapper names, with its query as extras. A compiled
        // activity stands at that route for the test; ARouter's table is put back afterwards.
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        val path = "/home/HomeStoreDetailActivity"
        val before = routes[path]
        routes[path] = RouteMeta.build(RouteType.ACTIVITY, ScanCodeUnknownActivity::class.java, path, "home", null, -1, Int.MIN_VALUE)
        try {
            RouterUtils.handleJumpLink(app, "hyx://lzstreet.com/HYXShopDetailPage?dpid=1001")
            Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
            val store = shadowOf(app).nextStartedActivity
            assertEquals(ScanCodeUnknownActivity::class.java.name, store.component!!.className)
            assertEquals("1001", store.getStringExtra("dpid"))
        } finally {
            if (before == null) routes.remove(path) else routes[path] = before
        }
    }
}
