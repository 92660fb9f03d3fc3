/*
 * Starts the code scanner and routes its text result: a URL whose host passes the check opens in
 * the in-app web view, with session ids added for two path patterns, and anything else opens an
 * unknown-code screen. Accepted hosts are a fixed domain list plus hosts listed in the login info
 * kept in UserSession.
 */
package com.rensarix.street_common.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.rensarix.scancode.ScanCodeActivity
import com.rensarix.scancode.ScanCodeHolder
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import java.net.MalformedURLException
import java.net.URL

object ScanNavigator {
    /**
     * The scanner holder is configured before the launch, and the scan result comes back to the
     * caller's onActivityResult under requestCode.
     */
    fun startScanForResult(activity: Activity, requestCode: Int) {
        ScanCodeHolder.INSTANCE.configure(false, null)
        activity.startActivityForResult(Intent(activity, ScanCodeActivity::class.java), requestCode)
    }

    fun handleScanResult(context: Context, result: String) {
        if (isValidScanUrl(result)) {
            when {
                // The /m/ form starts a new query string with ?, while the /d/ form joins its ids
                // onto the URL with &.
                result.contains("/m/") -> CustomWebViewActivity.start(
                    context,
                    "$result?pjid=${UserSession.pjid}&uid=${UserSession.uid}",
                )

                result.contains("/d/") -> CustomWebViewActivity.start(
                    context,
                    "$result&pjid=${UserSession.pjid}&uid=${UserSession.uid}",
                )

                else -> CustomWebViewActivity.startWithTitleOption(context, result, false)
            }
        } else {
            context.startActivity(Intent(context, ScanCodeUnknownActivity::class.java))
        }
    }

    private fun isValidScanUrl(url: String): Boolean {
        if (url.isEmpty() || !url.contains("http") || !url.contains("https")) {
            return false
        }
        val host = try {
            URL(url).host
        } catch (e: MalformedURLException) {
            return false
        }
        // This host is rejected even though it also matches a trusted domain below
        if (host.contains("qr.sportsclub.example")) {
            return false
        }
        return matchesDomain(host, "payhub.example") ||
            matchesDomain(host, "sportsclub.example") ||
            matchesDomain(host, "shopnet.example") ||
            (UserSession.loginInitInfo?.xtyxcs?.ewmjh?.contains(host) == true)
    }

    /**
     * Matches the domain itself or any subdomain: a.example.org matches example.org, but
     * badexample.org does not, because the suffix must begin with a dot.
     */
    private fun matchesDomain(host: String, domain: String): Boolean {
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true)
    }
}
