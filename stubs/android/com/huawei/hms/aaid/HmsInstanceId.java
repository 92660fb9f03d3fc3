// Stand-in for HMS Push's com.huawei.hms.aaid.HmsInstanceId (vendor SDK, not served): without HMS
// Core on the device no push token is issued, so getToken fails with ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core not available");
    }
}
