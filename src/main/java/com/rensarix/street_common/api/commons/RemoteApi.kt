/*
 * Turns Retrofit POST calls to arbitrary URLs into suspend functions that return the parsed body
 * or null. Every overload of request and postMultipart funnels into ApiResponseCallback. That
 * callback parses the body into the given Type, resumes the coroutine once and reports errors as
 * ClientException events on the default EventBus. A needDeal predicate decides whether ordinary
 * failures are posted, and the overloads either fix it to true or derive it from showError and
 * onError.
 */
package com.rensarix.street_common.api.commons

import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.rensarix.lib_net.ApiClient
import com.rensarix.lib_net.ssl.JsonUtils
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object RemoteApi {

    /**
     * Built eagerly when the object is first accessed, from ApiClient.retrofit.
     */
    private val apiService: UrlPostApi = ApiClient.retrofit.create(UrlPostApi::class.java)

    suspend fun <T> request(
        url: String,
        params: Map<String,String>,
        type: Type,
        needDeal: (Throwable) -> Boolean
    ): T? {
        return suspendCoroutine{ c ->
            apiService.postToUrl(url, params).enqueue(ApiResponseCallback(type, c, needDeal))
        }
    }

    /**
     * JvmName renames the generated getter to instance(), so it does not clash on the JVM with the
     * explicit getInstance().
     */
    @get:JvmName("instance")
    val instance: RemoteApi
        get() = this

    fun getInstance(): RemoteApi = this

    /**
     * An error is posted when showError is true, or, when onError is given, when onError returns
     * true.
     */
    suspend fun <T> request(
        url: String,
        params: Map<String, String>,
        type: Type,
        showError: Boolean = true,
        onError: ((Throwable) -> Boolean)? = null
    ): T? = request(url, params, type, needDeal = { onError?.invoke(it) ?: showError })

    /**
     * The response type is T itself, e.g. request<CommonListResp<X>>(url, params).
     */
    suspend inline fun <reified T> request(url: String, params: Map<String, String>): T? =
        request(url, params, object : TypeToken<T>() {}.type, needDeal = { true })

    /**
     * Multipart POST to url; the body is parsed as type like in request.
     */
    suspend fun <T> postMultipart(
        url: String,
        parts: List<MultipartBody.Part>,
        type: Type,
        needDeal: (Throwable) -> Boolean
    ): T? {
        return suspendCoroutine { c ->
            apiService.postMultipartToUrl(url, parts).enqueue(ApiResponseCallback(type, c, needDeal))
        }
    }

    /**
     * Parses the body as CommonResp<Any?>.
     */
    suspend fun postMultipart(
        url: String,
        parts: List<MultipartBody.Part>,
        callback: (Throwable) -> Boolean
    ): CommonResp<Any?>? = postMultipart(url, parts, object : TypeToken<CommonResp<Any?>>() {}.type, callback)

    /**
     * The type is built from T's raw class, so a generic T loses its arguments: T = List<String>
     * parses as CommonResp<List>. needDeal is fixed to true, so non-success states are always
     * posted.
     */
    suspend inline fun <reified T> uploadFiles(url: String, parts: List<MultipartBody.Part>): CommonResp<T>? =
        postMultipart(url, parts, TypeToken.getParameterized(CommonResp::class.java, T::class.java).type) { true }

    suspend inline fun <reified T> upload(url: String, parts: List<MultipartBody.Part>): CommonResp<T>? =
        uploadFiles<T>(url, parts)

    /**
     * Completes one suspended call; each branch below resumes the continuation exactly once, since
     * resuming twice would throw.
     */
    class ApiResponseCallback<T>(val type: Type,
                                 private val continuation: Continuation<T?>,
                                 private val needDeal: (Throwable) -> Boolean) : Callback<ResponseBody> {
        @Suppress("UNCHECKED_CAST")
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // A null body, which Retrofit gives for a non-2xx status, posts a "100" error and
            // resumes with null.
            val body = response.body()
            if (body != null) {
                // Any parse failure becomes null and falls through to the final branch.
                val resp: Any? = try {
                    JsonUtils.fromJson<Any?>(body.string(), type)
                } catch (e: Exception) {
                    null
                }
                // State "200" is handled as an error here: it is posted regardless of needDeal,
                // and the caller gets null. Any other state besides "0" is posted only if needDeal
                // agrees, and the caller still receives the response; for example, state "500"
                // with needDeal false returns resp silently.
                if (resp is CommonResp<*>) {
                    when {
                        "200" == resp.state -> {
                            EventBus.getDefault().post(ClientException(resp))
                            continuation.resume(null)
                        }
                        "0" != resp.state -> {
                            val e = ClientException(resp)
                            if (needDeal(e)) {
                                EventBus.getDefault().post(e)
                            }
                            continuation.resume(resp as T)
                        }
                        else -> {
                            continuation.resume(resp as T)
                        }
                    }
                } else if (resp is CommonListResp<*>) {
                    // List responses follow the same routing, except that success is judged by
                    // isSuccess() instead of state "0".
                    when {
                        "200" == resp.state -> {
                            EventBus.getDefault().post(ClientException(resp as CommonResp<*>))
                            continuation.resume(null)
                        }
                        !resp.isSuccess() -> {
                            val e = ClientException(resp as CommonResp<*>)
                            if (needDeal(e)) {
                                EventBus.getDefault().post(e)
                            }
                            continuation.resume(resp as T)
                        }
                        else -> {
                            continuation.resume(resp as T)
                        }
                    }
                } else {
                    // Other parsed types pass through unchecked; a null result is resumed first
                    // and then reported as a "501" error.
                    continuation.resume(resp as T)
                    if (resp == null) {
                        EventBus.getDefault().post(ClientException(CommonResp<Any?>("501", "数据异常")))
                    }
                }
            } else {
                EventBus.getDefault().post(ClientException(CommonResp<Any?>("100", "网络异常")))
                continuation.resume(null)
            }
        }

        // Transport failures such as timeouts are posted only when needDeal returns true; the
        // caller always gets null.
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            if (needDeal(t)) {
                EventBus.getDefault().post(ClientException(t))
            }
            continuation.resume(null)
        }
    }
}
