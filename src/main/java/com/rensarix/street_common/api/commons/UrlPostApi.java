/*
 * Retrofit calls that POST either url-encoded form fields or multipart parts to a URL chosen per
 * call. They return the raw ResponseBody for the caller to parse.
 */
package com.rensarix.street_common.api.commons;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import retrofit2.Call;

public interface UrlPostApi {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postToUrl(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Call<ResponseBody> postMultipartToUrl(@Url String url, @Part List<MultipartBody.Part> parts);

}
