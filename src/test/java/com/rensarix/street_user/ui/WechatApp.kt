package com.rensarix.street_user.ui

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.utils.ActivityTracker
import com.rensarix.street.testing.Backend
import com.rensarix.street.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the WeChat app (not to be had here): once the person confirmed the sign-in it
 * answers the app's SendAuth.Req with a SendAuth.Resp carrying WeChat's code, sent to the app's
 * WXEntryActivity the way WeChat sends it (the SDK's message channel with WeChat's token key).
 * The code is one of the stand-in server's wechatAccounts, which its /sns endpoints exchange.
 */
object WechatApp {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The intent that opens WXEntryActivity with WeChat's answer. */
    fun answersSignIn(code: String): Intent {
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; state = "none" }
        val extras = Bundle().also { resp.toBundle(it) }
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val wechat = object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }
        MMessageActV2.send(wechat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            bundle = extras
            content = "weixin://sendresp?errcode=0"
        })
        return awaitStart(WXEntryActivity::class.java)
    }
}

/** The next activity the app started that is [cls] (those started before it are skipped). */
fun awaitStart(cls: Class<*>): Intent {
    val app: Application = ApplicationProvider.getApplicationContext()
    var found: Intent? = null
    Backend.waitFor {
        while (found == null) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == cls.name) found = next
        }
        found != null
    }
    return found!!
}

/**
 * ARouter and ActivityTracker (which shows the app's toasts) take the Application once per JVM,
 * at the first test's start: point them at this test's Application, so routes and toasts reach
 * it rather than a stale one.
 */
fun attachToThisApp() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
    context.isAccessible = true
    context.set(null, app)
    val tracker = ActivityTracker::class.java.getDeclaredField("instance")
    tracker.isAccessible = true
    tracker.set(null, null)
    ActivityTracker.install(app)
}
