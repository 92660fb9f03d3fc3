/*
 * Builds signed requests to the VersionApi endpoints. Each public request method starts from the
 * BaseReq parameter map, adds its own fields and attaches a sign header from generateSign. It
 * returns an Observable that subscribes on the RxJava io scheduler and delivers on the Android
 * main thread. The VersionApi proxy is created lazily from the shared Retrofit instance and reused
 * by later calls.
 */
package com.rensarix.street_common.api.commons;

import android.text.TextUtils;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.utils.AppUtils;
import com.rensarix.lib_net.ApiClient;
import com.rensarix.street_common.base.BaseReq;
import com.rensarix.street_common.base.app.BaseApplication;
import com.rensarix.street_common.room.UserSession;

import io.reactivex.Observable;

import java.security.SecureRandom;
import java.util.Map;

public class CommonApiClient {

    private static final SecureRandom SIGN_RANDOM = new SecureRandom();

    private static VersionApi apiService;


    /**
     * Creates the proxy on first use under the class lock. The null check is repeated inside the
     * lock so that a caller who waited on the lock does not build a second proxy.
     */
    public static VersionApi getApiService() {
        if (apiService == null) {
            synchronized (CommonApiClient.class) {
                if (apiService == null) {
                    apiService = ApiClient.getRetrofit().create(VersionApi.class);
                }
            }
        }
        return apiService;
    }

    /**
     * 检查应用更新
     */
    public static Observable<CommonResp<VersionInfo>> requestVersionCheck() {
        Map<String, String> params = new BaseReq().toMap();
        // The value is the installed version code of the application context.
        params.put("", String.valueOf(AppUtils.getVersionCode(BaseApplication.getInstance())));
        params.put("", AppUtils.getBrandChannel());

        return getApiService().checkVersion(params, generateSign())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResp<NullInfo>> submitDeviceInfo(String registerId, String bizUid, String userId) {
        Map<String, String> params = new BaseReq().toMap();
        params.put("", UserSession.instance.getUserInfo().uid);
        params.put("dpid", UserSession.instance.getUid());
        params.put("", registerId);
        // These fields are optional: a null or empty bizUid or userId is left out of the form
        // rather than sent blank.
        if (!TextUtils.isEmpty(bizUid)) {
            params.put("", bizUid);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("", userId);
        }
        return getApiService().submitSigned("", params, generateSign())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }



    /**
     * Reads the decimal string from buildSignSource as a long and sends it as lowercase hex. For
     * example, prefix 1000 and a clock of 5 give "10005", sent as "2715". Any parse failure
     * returns an empty string instead of throwing.
     */
    public static String generateSign() {
        try {
            return Long.toHexString(Long.parseLong(buildSignSource()));
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String buildSignSource() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(randomPrefix());
        buffer.append(System.currentTimeMillis());
        return buffer.toString();
    }

    private static String randomPrefix() {
        // nextInt(9999) yields 0..9998, the modulo folds that to 0..8999, and adding 1000 gives a
        // four-digit prefix in 1000..9999.
        int num = SIGN_RANDOM.nextInt(9999) % 9000 + 1000;
        return num + "";
    }

}
