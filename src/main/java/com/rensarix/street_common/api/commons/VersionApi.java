/*
 * Retrofit endpoints for the version check and for signed form submissions. Both send a field map
 * as url-encoded form data together with a sign header. submitSigned takes its target URL per call
 * through @Url.
 */
package com.rensarix.street_common.api.commons;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VersionApi {

    @FormUrlEncoded
    @POST("/pjsvr-app-base/MobileService/checkversion")
    Observable<CommonResp<VersionInfo>> checkVersion(@FieldMap Map<String, String> params, @Header("sign") String sign);


    @FormUrlEncoded
    @POST("")
    Observable<CommonResp<NullInfo>> submitSigned(@Url String url, @FieldMap Map<String, String> params, @Header("sign") String sign);

}
