package com.rensarix.street_common.api.commons

import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.rensarix.lib_net.ApiClient
import com.rensarix.lib_net.ssl.JsonUtils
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

    private val apiService: UrlPostApi = ApiClient.retrofit.create(UrlPostApi::class.java)

    /**
     * Every branch of ApiResponseCallback must resume exactly once. suspendCoroutine throws on a
     * second resume and hangs without one.
     */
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

    class ApiResponseCallback<T>(val type: Type,
                                 private val continuation: Continuation<T?>,
                                 private val needDeal: (Throwable) -> Boolean) : Callback<ResponseBody> {
        /**
         * The cast to T is unchecked, so a type that does not match T fails only where the caller
         * uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Retrofit gives a null body for non-2xx responses, so those land in the state "100"
            // branch.
            val body = response.body()
            if (body != null) {
                // A parse failure yields null, which is posted below as state "501".
                val resp: Any? = try {
                    JsonUtils.fromJson(body.string(), type)
                } catch (e: Exception) {
                    null
                }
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
                    when {
                        "200" == resp.state -> {
                            EventBus.getDefault().post(ClientException(resp as CommonResp<*>))
                            continuation.resume(null)
                        }
                        // List responses are judged by isSuccess, not by state "0".
                        !resp.isSuccess -> {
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

        /**
         * Transport failures always resume with null. needDeal only decides whether the error is
         * posted.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            if (needDeal(t)) {
                EventBus.getDefault().post(ClientException(t))
            }
            continuation.resume(null)
        }
    }
}
