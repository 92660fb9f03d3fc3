package com.rensarix.street_common.api.commons;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.x;
import retrofit2.b_2;

public interface UrlPostApi {

    @e
    @o
    b_2<ResponseBody> postToUrl(@x String url, @d Map<String, String> params);

}
