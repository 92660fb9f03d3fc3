/*
 * Forwards extra network data reported by ApiClient to HyxAnalytics as "net" events, once
 * registerNetListener installs the listener as ApiClient's callback.
 */
package com.rensarix.street_common.analysis

import com.rensarix.analytics.HyxAnalytics
import com.rensarix.analytics.HyxExtraNetBean
import com.rensarix.lib_net.ApiClient

class NetAnalyticsHook {

    fun registerNetListener() {
        ApiClient.setCallback(NetEventListener())
    }

    class NetEventListener : ApiClient.ExtraDataCallback {
        override fun onExtraData(bean: HyxExtraNetBean) {
            HyxAnalytics.onEvent("net", bean)
        }
    }
}
