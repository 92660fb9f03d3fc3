/*
 * Suspends a coroutine on a Retrofit call and resumes it with the parsed envelope only when the
 * server state is "0", or whenever error reporting is off. When reporting is on, every other
 * outcome is posted as a ClientException on the default EventBus, and the coroutine resumes with
 * null. Those outcomes are a business error code, a missing body, or a transport or parse failure.
 * Callers get either a successful envelope or null, and learn the reason only by subscribing to
 * EventBus. The list variant repeats the same flow for CommonListResp.
 */
package com.quaravel.libs.common.helper

import android.text.TextUtils
import com.google.gson.JsonParseException
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * With showError false nothing is posted and any non-null body is returned whatever its state, so
 * the caller must check isSuccess itself; a missing body or a failure still yields null.
 */
suspend fun <T : Any> Call<CommonResp<T>>.awaitResponse(showError: Boolean = true): CommonResp<T>? {
    // enqueue runs the request asynchronously and the callbacks below end the suspension; every
    // branch resumes exactly once, because resuming twice would throw.
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<CommonResp<T>> {
            override fun onResponse(call: Call<CommonResp<T>>, response: Response<CommonResp<T>>) {
                // Retrofit gives a null body for non-2xx HTTP responses, so those fall through to
                // the run block below instead of this when.
                response.body()?.let {
                    when {
                        !showError -> continuation.resume(it)
                        // Codes "200" and "299" are treated as failures, not successes: the whole
                        // envelope is posted so subscribers see its own message.
                        TextUtils.equals("200", it.state) || TextUtils.equals("299", it.state) -> {
                            EventBus.getDefault()
                                .post(ClientException(it))
                            continuation.resume(null)
                        }
                        // Any state other than "0", null included, is an error; e.g. state "1"
                        // with message "x" posts that envelope unchanged and resumes with null.
                        !TextUtils.equals("0", it.state) -> {
                            // A message naming MySQLSyntaxErrorException is never forwarded; a
                            // fresh envelope with state "500" and a fixed user-facing text is
                            // posted in its place.
                            if (it.message != null && it.message!!.contains("MySQLSyntaxErrorException")) {
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("500", "网络不稳定,请稍后再试")))
                                continuation.resume(null)
                            } else {
                                EventBus.getDefault()
                                    .post(ClientException(it))
                                continuation.resume(null)
                            }
                        }
                        else -> continuation.resume(it)
                    }
                } ?: run {
                    // For a null body the posted envelope takes the HTTP status code as its state,
                    // e.g. a 502 response posts state "502" with a fixed message.
                    if (showError) {
                        EventBus.getDefault()
                            .post(ClientException(CommonResp<T>(response.code().toString(), "太受欢迎了，请稍后再来")))
                    }
                    continuation.resume(null)
                }
            }

            // Transport failures map to fixed envelopes: network-level exceptions to state "400",
            // stream end or JSON parse errors to "501".
            override fun onFailure(call: Call<CommonResp<T>>, t: Throwable) {
                if (!showError) {
                    continuation.resume(null)
                } else {
                    t.also {
                        when (it) {
                            is HttpException,
                            is SocketTimeoutException,
                            is SocketException,
                            is UnknownHostException -> {
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("400", "网络异常")))
                                continuation.resume(null)
                            }
                            is EOFException,
                            is JsonParseException -> { // 解析异常
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("501", "数据异常")))
                                continuation.resume(null)
                            }
                            else -> {
                                // Throwables not matched by type are checked by their text, so any
                                // whose description mentions MalformedJsonException still maps to
                                // "501".
                                if (it.toString().contains("MalformedJsonException")) {
                                    //json解析异常
                                    EventBus.getDefault()
                                        .post(ClientException(CommonResp<T>("501", "数据异常")))
                                    continuation.resume(null)
                                } else {
                                    // Anything else is wrapped directly as the throwable instead
                                    // of being mapped to a state code.
                                    EventBus.getDefault().post(ClientException(it))
                                    continuation.resume(null)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}

/**
 * Same flow as awaitResponse for list envelopes; the replacement error envelopes are still built
 * as plain CommonResp, since they are only ever posted, never returned.
 */
suspend fun <T : Any> Call<CommonListResp<T>>.awaitListResponse(
    showError: Boolean = true
): CommonListResp<T>? {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<CommonListResp<T>> {
            override fun onResponse(
                call: Call<CommonListResp<T>>,
                response: Response<CommonListResp<T>>
            ) {
                response.body()?.let {
                    when {
                        !showError -> continuation.resume(it)
                        TextUtils.equals("200", it.state) || TextUtils.equals("299", it.state) -> {
                            EventBus.getDefault().post(ClientException(it))
                            continuation.resume(null)
                        }
                        !TextUtils.equals("0", it.state) -> {
                            if (it.message != null && it.message!!.contains("MySQLSyntaxErrorException")) {
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("500", "网络不稳定,请稍后再试")))
                                continuation.resume(null)
                            } else {
                                EventBus.getDefault()
                                    .post(ClientException(it))
                                continuation.resume(null)
                            }
                        }
                        else -> continuation.resume(it)
                    }
                } ?: run {
                    if (showError) {
                        EventBus.getDefault()
                            .post(ClientException(CommonResp<T>(response.code().toString(), "太受欢迎了，请稍后再来")))
                    }
                    continuation.resume(null)
                }
            }

            override fun onFailure(call: Call<CommonListResp<T>>, t: Throwable) {
                if (!showError) {
                    continuation.resume(null)
                } else {
                    t.also {
                        when (it) {
                            is HttpException,
                            is SocketTimeoutException,
                            is SocketException,
                            is UnknownHostException -> {
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("400", "网络异常")))
                                continuation.resume(null)
                            }
                            is EOFException,
                            is JsonParseException -> { // 解析异常
                                EventBus.getDefault()
                                    .post(ClientException(CommonResp<T>("501", "数据异常")))
                                continuation.resume(null)
                            }
                            else -> {
                                if (it.toString().contains("MalformedJsonException")) {
                                    //json解析异常
                                    EventBus.getDefault()
                                        .post(ClientException(CommonResp<T>("501", "数据异常")))
                                    continuation.resume(null)
                                } else {
                                    EventBus.getDefault().post(ClientException(it))
                                    continuation.resume(null)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
