// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): reply to a JS call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
