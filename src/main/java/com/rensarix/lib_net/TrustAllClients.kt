package com.rensarix.lib_net

import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object TrustAllClients {

    @JvmStatic
    fun createTrustAllBuilder(): OkHttpClient.Builder {
        try {

            @Suppress("CustomX509TrustManager")
            val trustManager = object : X509TrustManager {
                override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {

                }

                override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {

                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
            }


            val trustAllCerts: Array<TrustManager> = arrayOf(trustManager)

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            return OkHttpClient.Builder()
                .hostnameVerifier { s, sslSession -> true }
                .sslSocketFactory(sslSocketFactory)
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

}
