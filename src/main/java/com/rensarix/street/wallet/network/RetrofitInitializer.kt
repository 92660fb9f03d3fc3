/*
 * Builds the single Retrofit instance behind RetrofitClient. It pairs a Gson converter with an
 * OkHttp client that checks server certificates against the platform defaults, and adds an
 * interceptor that rewrites each request's host. Requests are built against one base URL.
 * redirectBaseUrl reads EnvConfig on every call, so an environment change applies to later
 * requests without rebuilding the client.
 */
package com.rensarix.street.wallet.network

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 初始化
 */
internal object RetrofitInitializer {

    /**
     * Every request is built against the main host (or the street.server setting that
     * lib_net.ApiClient follows), and the interceptor swaps the host per
     * environment. Connecting may take up to 10 s; reading and writing up to 8 s each.
     */
    internal fun createRetrofit(): Retrofit {
        // platform default trust managers, so server certificates are verified
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            // A null KeyStore makes the factory fall back to the system's default trusted
            // certificates.
            init(null as KeyStore?)
        }.trustManagers
        val sslContext = SSLContext.getInstance("SSL").apply {
            init(null, trustManagers, SecureRandom())
        }
        val sslSocketFactory = sslContext.socketFactory
        return Retrofit.Builder()
            .baseUrl(System.getProperty("street.server", "https://main.service.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                    .addInterceptor { chain -> redirectBaseUrl(chain) }
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(8000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(8000L, TimeUnit.MILLISECONDS)
                    .build()
            ).build()
    }

    private fun redirectBaseUrl(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var url = request.url().toString()
        if (EnvConfig.getEnv() == "hjcys" && url.startsWith("https://main.service.example")) {
            url = url.replace("https://main.service.example", "https://demo.service.example")
        } else if (EnvConfig.getEnv() == "test" && url.startsWith("https://main.service.example")) {
            url = url.replace("https://main.service.example", "https://test.service.example")
        } else if (EnvConfig.getEnv() == "pre" && url.startsWith("https://main.service.example")) {
            url = url.replace("https://main.service.example", "https://pre.service.example")
        }
        // The rebuilt request keeps its method, headers and body; only the URL can differ.
        return chain.proceed(request.newBuilder().url(url).build())
    }

}
