/*
 * Holds the shared Retrofit instance, which RetrofitInitializer builds only when retrofit is first
 * read.
 */
package com.rensarix.street.wallet.network

import java.nio.charset.Charset
import retrofit2.Retrofit

object RetrofitClient {

    private val utf8Charset = Charset.forName("UTF-8")//utf-8 字符集

    private val retrofitLazy = lazy { RetrofitInitializer.createRetrofit() }

    val retrofit: Retrofit by retrofitLazy

}
