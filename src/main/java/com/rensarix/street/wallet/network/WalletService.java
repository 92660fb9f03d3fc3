/*
 * Retrofit interface that form-encodes a string map and POSTs it to a URL given per call,
 * returning the raw response body.
 */
package com.rensarix.street.wallet.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WalletService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetch(@Url String url, @FieldMap Map<String, String> fields);
}
