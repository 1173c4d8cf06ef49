// Stand-in for jsbridge's BridgeWebView: a WebView whose page calls registered Java handlers by name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page calls {@code AndroidBridge.callHandler(name, data, callbackId)}; the answer comes back as
 * {@code window.onBridgeCallBack(callbackId, data)} when the page gave a callback id.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In this stub the default handler starts as null, so a call to a name nobody registered gets
     * no handler and no answer until setDefaultHandler is called. jsbridge's BridgeWebView starts
     * with a DefaultHandler instead.
     */
    private volatile BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addJavascriptInterface(this, "AndroidBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Called by the page (on the JavaScript thread); runs the named handler on the main thread. */
    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            answer(callbackId, reply);
                        }
                    });
                }
            }
        });
    }

    private void answer(String callbackId, String reply) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        final String script = "window.onBridgeCallBack && window.onBridgeCallBack("
                + JSONObject.quote(callbackId) + ", " + (reply == null ? "null" : JSONObject.quote(reply)) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
