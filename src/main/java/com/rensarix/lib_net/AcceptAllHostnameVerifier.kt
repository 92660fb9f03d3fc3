/*
 * Hostname verifier that returns true for every host name and session.
 */
package com.rensarix.lib_net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(s: String, sslSession: SSLSession): Boolean {
        return true
    }
}
