/*
 * Builds a member-card payment page URL from the session's wallet and user ids, the card code and
 * the fields of a pay-details object, then opens it in CustomWebViewActivity.
 */
package com.rensarix.street_home.pay

import android.content.Context
import com.quaravel.libs.common.route.WebUrls
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo
import java.net.URLEncoder

object MemberCardWebOpener {
    // 将支付详情拼接为查询参数并打开会员卡网页
    fun openPayDetails(context: Context, info: MemberCardPayDetailsInfo?, kcpdm: String) {
        // A null info opens nothing.
        if (info != null) {
            val paramsMap = mutableMapOf<String, Any?>().apply {
                // Each property JsonUtils extracts from info becomes a query key, so the key names
                // follow JsonUtils output.
                putAll(JsonUtils.toMap(info))
            }
            var url = "?browser=APP" +
                    "&walletId=${UserSession.instance.pjid}" +
                    "&userId=${UserSession.instance.uid}" +
                    "&vipCardCode=$kcpdm"
            // Values are URL-encoded; null values are skipped.
            paramsMap.forEach { (key, value) ->
                if (value != null) {
                    // Only values are encoded; keys and the session values above are appended as
                    // they are.
                    url += "&$key=${URLEncoder.encode(value.toString(), "UTF-8")}"
                }
            }
            // The built string begins with "?" and is appended directly to the VIP pay base URL.
            CustomWebViewActivity.start(context, WebUrls.instance.getVipPayUrl() + url)
        }
    }

}
