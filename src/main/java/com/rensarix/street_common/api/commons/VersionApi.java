package com.rensarix.street_common.api.commons;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.i;
import retrofit2.b.o;

public interface VersionApi {

    @e
    @o(a = "/pjsvr-app-base/MobileService/checkversion")
    l<CommonResp<VersionInfo>> checkVersion(@d Map<String, String> params, @i(a = "sign") String sign);


    @e
    @o(a = "")
    l<CommonResp<NullInfo>> submitSigned(@d Map<String, String> params, @i(a = "sign") String sign);

}
