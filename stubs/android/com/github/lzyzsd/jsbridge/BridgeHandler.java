// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): native handler called from JS.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
