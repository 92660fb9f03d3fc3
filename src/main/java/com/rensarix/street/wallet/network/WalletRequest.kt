/*
 * Suspends a coroutine until the fetch of path with params completes. The call then resumes with
 * what WalletCallback produces: the parsed object, raw JSON for String, or null on any failure.
 */
package com.rensarix.street.wallet.network

import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

object WalletRequest {

    private val mApi = RetrofitClient.retrofit.create(WalletService::class.java)

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(
        path: String,
        params: Map<String, String>,
        type: Type
    ): T {
        return suspendCoroutine { continuation ->
            mApi.fetch(path, params).enqueue(
                WalletCallback(
                    type,
                    continuation as Continuation<Any?>
                )
            )
        }
    }



}
