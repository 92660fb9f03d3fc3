// Stand-in for HMS Core's com.huawei.hms.common.ApiException (vendor SDK, not served).
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
