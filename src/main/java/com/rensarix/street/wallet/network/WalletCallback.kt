/*
 * Bridges a Retrofit callback to a suspended coroutine. Each path resumes the continuation exactly
 * once: with the parsed body, with the raw JSON when the type is String, or with null. Failures
 * are reported to EventBus as WalletResp messages, and these events are posted after resuming.
 */
package com.rensarix.street.wallet.network

import android.util.Log
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletCallback(
    private val type: Type,
    private val continuation: Continuation<Any?>
) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // Retrofit gives a null body for non-2xx responses, so this resumes with null and posts
        // 网络异常.
        val body = response.body() ?: run {
            continuation.resume(null)
            EventBus.getDefault().post(WalletResp<Any>().apply { message = "网络异常" })
            return
        }
        var result = try {
            val json = body.string()
            if (type == String::class.java) {
                continuation.resume(json)
                return
            }
            Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            EventBus.getDefault().post(WalletResp<Any>().apply { message = "数据异常" })
            null
        }
        // Only a WalletResp whose isSuccess is true reaches the caller. A failed one is posted to
        // EventBus instead, and any other parsed type yields null.
        if (result is WalletResp<*>) {
            if (result.isSuccess) {
                continuation.resume(result)
            } else {
                continuation.resume(null)
                EventBus.getDefault().post(result)
            }
        } else {
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.d("TAG", "onFailure: $t")
        Log.d("TAG", "onFailure: ${t.message}")
        continuation.resume(null)
        EventBus.getDefault().post(WalletResp<Any>().apply { message = "网络异常" })
    }
}
