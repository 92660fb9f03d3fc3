/*
 * Builds an OkHttpClient.Builder whose TLS uses the platform's default X509 trust manager inside
 * an SSLContext obtained by the name "SSL". Any exception during setup is rethrown wrapped in
 * RuntimeException.
 */
package com.rensarix.lib_net

import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TrustAllClients {

    @JvmStatic
    fun createTrustAllBuilder(): OkHttpClient.Builder {
        try {

            // The platform's own trust manager checks the server's certificate chain.
            val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers.first { it is X509TrustManager } as X509TrustManager


            val trustAllCerts: Array<TrustManager> = arrayOf(trustManager)

            // The context holds only the platform trust manager, and passing null for key managers
            // means it presents no client certificate.
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            // OkHttp gets the same trust manager as the factory. Only HTTP/1.1 is offered, so
            // HTTP/2 is never negotiated.
            return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

}
