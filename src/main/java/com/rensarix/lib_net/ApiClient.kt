/*
 * Lazily builds one OkHttpClient and one Retrofit and caches both for the app. The retrofit getter
 * builds Retrofit over httpClient on first use, with the base URL taken from the street.server
 * system property or a fixed fallback. httpClient picks the builder that uses the bundled
 * certificate in debug mode, or the platform-trust builder otherwise. Both builders add a logging
 * interceptor and then a pass-through interceptor. The logging listener sends text to LogUtil and
 * extra beans to the callback set through setCallback.
 */
package com.rensarix.lib_net

import android.content.res.AssetManager
import com.google.gson.GsonBuilder
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.analytics.HyxExtraNetBean
import com.rensarix.lib_net.adapter.DoubleTypeAdapter
import com.rensarix.lib_net.adapter.IntegerTypeAdapter
import com.rensarix.lib_net.adapter.StringTypeAdapter
import com.rensarix.lib_net.adapter.ResponseConverterFactory
import com.rensarix.lib_net.ssl.SslHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object ApiClient {
    private var retrofitInstance: Retrofit? = null

    /**
     * Both caches are filled only inside this object's synchronized getters, so concurrent first
     * calls build one client and one Retrofit.
     */
    private var client: OkHttpClient? = null
    /**
     * Read on every logged bean; while it is null, the beans are dropped.
     */
    private var callback: ExtraDataCallback? = null

    @JvmStatic
    private val httpClient: OkHttpClient
        @Synchronized
        get() {
            if (client == null) {
                // Debug mode uses the bundled-certificate client, whose hostname verifier returns
                // true; other modes use the platform-trust builder.
                if (NetworkConfig.debug) {
                    client = createSslBuilder(true).build()
                } else {
                    client = createClientBuilder(true).build()
                }
            }
            return client!!
        }

    @JvmStatic
    val retrofit: Retrofit
        @Synchronized get() {
            // Retrofit asks converter factories in the order they were added, so
            // ResponseConverterFactory gets the first chance at each type and Gson takes what it
            // declines; the custom adapters cover both primitive and boxed Int and Double.
            if (retrofitInstance == null) {
                retrofitInstance = Retrofit.Builder()
                        .baseUrl(System.getProperty("street.server", "https://server.example"))
                        .addConverterFactory(ResponseConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                                .registerTypeAdapter(String::class.java, StringTypeAdapter())
                                .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerTypeAdapter())
                                .registerTypeAdapter(Int::class.javaObjectType, IntegerTypeAdapter())
                                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
                                .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
                                .create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(httpClient)
                        .build()
            }
            return retrofitInstance!!
        }

    @JvmStatic
    fun getInstance(): Retrofit = retrofit

    private fun createLoggingInterceptor(): Interceptor {
        val interceptor = HyxHttpLoggingInterceptor(LoggingListener())
                .setLevel(HyxHttpLoggingInterceptor.Level.BODY)
        return interceptor
    }

    private fun createSslBuilder(addPassThrough: Boolean): OkHttpClient.Builder {
        var sslConfig: SslHelper.SslConfig? = null
        try {
            // If the certificate named by NetworkConfig.certFile can't be opened, the exception is
            // printed, sslConfig stays null and OkHttp keeps its default socket factory.
            val certificate = NetworkApplication.app.assets.open(NetworkConfig.certFile, AssetManager.ACCESS_RANDOM)
            sslConfig = SslHelper.createSslConfig(arrayOf(certificate), null, null)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val builder = OkHttpClient.Builder()
                .hostnameVerifier(AcceptAllHostnameVerifier())
        sslConfig?.let { builder.sslSocketFactory(it.socketFactory, it.trustManager) }

        // Debug client: 10-second connect, read and write timeouts, then logging, then
        // pass-through.
        return builder.connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .also {
                    it.addInterceptor(createLoggingInterceptor())
                    if (addPassThrough) {
                        addPassThroughInterceptor(it)
                    }
                }
    }

    private fun createClientBuilder(addPassThrough: Boolean): OkHttpClient.Builder {
        val builder = TrustAllClients.createTrustAllBuilder()
        // Outside the production channel, a host-switching interceptor is loaded by reflection
        // through its static getInstance. If the class is absent or the cast fails, the error is
        // printed and the client is built without it. It is added before logging, so the logger
        // sees the request after it.
        if (!ViewUtils.isProductChannel()) {
            try {
                val baseUrlInterceptorClz = Class.forName("com.rensarix.developer_switch_host.interceptor.BaseUrlInterceptor")
                val baseUrlInterceptorObj = baseUrlInterceptorClz.getMethod("getInstance")
                        .invoke(null)
                builder.addInterceptor(baseUrlInterceptorObj as Interceptor)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Release timeouts: 10 s to connect, 8 s to read and write.
        return builder.connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .writeTimeout(8000, TimeUnit.MILLISECONDS)
                .also {
                    it.addInterceptor(createLoggingInterceptor())
                    if (addPassThrough) {
                        addPassThroughInterceptor(it)
                    }
                }
    }

    private fun addPassThroughInterceptor(builder: OkHttpClient.Builder) {
        // Added last, so it rebuilds each request unchanged right before the chain proceeds.
        builder.addInterceptor { chain -> passThrough(chain) }
    }

    private fun passThrough(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().build())
    }

    private class LoggingListener : HyxHttpLoggingInterceptor.Logger {
        override fun logMessage(message: String?) {
            LogUtil.info("serverdata", message)
        }

        override fun logBean(bean: HyxExtraNetBean?) {
            // Forwards only when both a callback and the bean are present.
            callback?.let {bean?.let { it1 -> it.onExtraData(it1) } }
        }
    }

    @JvmStatic
    @Synchronized
    fun setCallback(callback: ExtraDataCallback?) {
        this.callback = callback
    }

    interface ExtraDataCallback {
        fun onExtraData(bean: HyxExtraNetBean)
    }
}
