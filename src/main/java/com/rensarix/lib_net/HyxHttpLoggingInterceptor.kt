/*
 * Logs each OkHttp call as text at the chosen Level and, whatever the level, reports one
 * HyxExtraNetBean per call through Logger.logBean. Timing starts before request logging. A failed
 * call reports code -1 with the exception text and is then rethrown.
 */
package com.rensarix.lib_net

import com.rensarix.analytics.HyxExtraNetBean
import com.rensarix.analytics.HyxTimeUtil
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

/**
 * 网络日志拦截器：按 Level 输出请求和响应，并把每次请求的统计数据交给 Logger.logBean
 */
class HyxHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    enum class Level {
        //不输出日志
        NONE,
        //请求行和响应行
        BASIC,
        //另加请求头和响应头
        HEADERS,
        //另加请求体和响应体
        BODY
    }

    interface Logger {
        fun logMessage(message: String?)

        fun logBean(bean: HyxExtraNetBean?)
    }

    /**
     * Volatile so setLevel from one thread applies to the next request on OkHttp's threads.
     */
    @Volatile
    private var level = Level.NONE

    /**
     * Returns this so the level can be set inline while building the client.
     */
    fun setLevel(level: Level): HyxHttpLoggingInterceptor {
        this.level = level
        return this
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startMs = System.currentTimeMillis()
        val requestTime = HyxTimeUtil.format(startMs, HyxTimeUtil.FORMAT_DATE_TIME_SECOND)
        val url = request.url().toString()
        if (level != Level.NONE) {
            logger.logMessage("--> ${request.method()} $url")
            if (level == Level.HEADERS || level == Level.BODY) {
                logger.logMessage(request.headers().toString())
            }
            val body = request.body()
            if (level == Level.BODY && body != null) {
                val contentType = body.contentType()
                // 文件上传的请求体只记长度
                if (contentType != null && contentType.type() == "multipart") {
                    // contentLength can be -1 when the size is unknown.
                    logger.logMessage("(multipart body, ${body.contentLength()} bytes)")
                } else {
                    val buffer = Buffer()
                    // writeTo copies the body into a local buffer only for logging; the charset
                    // comes from the content type, falling back to UTF-8.
                    body.writeTo(buffer)
                    logger.logMessage(buffer.readString(contentType?.charset(UTF8) ?: UTF8))
                }
            }
        }

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            if (level != Level.NONE) logger.logMessage("<-- HTTP FAILED: $e")
            // Reported even at Level.NONE so failures always reach the statistics; only
            // IOException is caught, so other exceptions produce no bean.
            logger.logBean(HyxExtraNetBean(url, request.method(), -1, requestTime,
                System.currentTimeMillis() - startMs, e.toString()))
            throw e
        }
        // Measured before response logging, so time spent printing headers and body is not
        // counted.
        val tookMs = System.currentTimeMillis() - startMs
        if (level != Level.NONE) {
            logger.logMessage("<-- ${response.code()} ${response.message()} $url (${tookMs}ms)")
            if (level == Level.HEADERS || level == Level.BODY) {
                logger.logMessage(response.headers().toString())
            }
            if (level == Level.BODY && response.body() != null) {
                // peekBody reads a copy of at most MAX_BODY_LOG bytes and leaves the body readable
                // for the caller; longer bodies are cut off in the log.
                logger.logMessage(response.peekBody(MAX_BODY_LOG).string())
            }
        }
        logger.logBean(HyxExtraNetBean(url, request.method(), response.code(), requestTime, tookMs))
        return response
    }

    companion object {
        private val UTF8: Charset = Charset.forName("UTF-8")

        //响应体最多记录 1MB
        private const val MAX_BODY_LOG = 1024L * 1024L
    }
}
