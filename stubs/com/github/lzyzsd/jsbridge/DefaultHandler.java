// Stand-in for jsbridge's DefaultHandler: answers calls to handler names nobody registered.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // No handler knows this name: answer with no data so the page's callback still runs.
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
