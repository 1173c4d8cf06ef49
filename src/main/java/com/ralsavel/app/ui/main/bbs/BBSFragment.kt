/*
 * Hosts a forum web page in a BridgeWebView and switches its start address between a token-bearing
 * plugin URL and the plain forum page, depending on login state. onCreateView inflates the layout
 * once and calls initView, which configures the view, registers the JS bridge handlers and
 * installs file-chooser hooks. onCreate subscribes to bus events that reload or re-point the page,
 * and onDestroy unregisters them. When the page asks for a file, take() opens the Matisse picker,
 * and onActivityResult hands the chosen image back to whichever WebView callback was stored.
 */
package com.ralsavel.app.ui.main.bbs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TipsType
import com.ralsavel.app.event.PostEvent
import com.ralsavel.app.event.UserEvent
import com.ralsavel.app.event.UserLogoutEvent
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.mine.AddtipsActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.EncodeUtils
import com.ralsavel.app.utils.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

class BBSFragment : RxFragment() {
    /**
     * Set in onActivityCreated; lazyLoad also requires the visibility hint to be true and
     * isLazyLoaded to be false.
     */
    private var isPrepared: Boolean = false
    /**
     * Cached root view, so a second onCreateView returns the same view without running initView
     * again.
     */
    private var mRootView: View? = null
    private var isLazyLoaded: Boolean = false
    /**
     * Null until initView runs; every use goes through a safe call, so bus events that arrive
     * before the view exists are dropped.
     */
    internal var mWebView: BridgeWebView? = null
    var webUrl = ""
    /**
     * Single-Uri callback stored by the legacy openFileChooser hook and answered in
     * onActivityResult.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Array callback stored by onShowFileChooser, then answered and cleared in
     * onActivityResultAboveL.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Passed to Matisse.forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    private val REQUEST_CODE_CHOOSE = 28


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation and WebView setup happen only the first time this fragment instance creates
        // its view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_bbs, container, false)
            initView()
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // lazyLoad is called here and from setUserVisibleHint, so whichever of readiness or
        // visibility becomes true second triggers it.
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    private fun lazyLoad() {
        if (userVisibleHint && isPrepared && !isLazyLoaded) {
            onLazyLoad()
            // Set after the call, so onLazyLoad runs at most once per fragment instance.
            isLazyLoaded = true
        }
    }

    fun onLazyLoad() {
        if (null == mWebView) {
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        mWebView = mRootView?.findViewById<BridgeWebView>(R.id.web_view)

        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.blockNetworkImage = false
        mWebView?.settings?.setSupportZoom(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The mixed-content setting exists only from API 21, hence the inner version
                // check; it lets http resources load inside https pages.
                mWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        // Handles bridge messages from the page that name no registered handler.
        mWebView?.defaultHandler = DefaultHandler()
        val useragent = mWebView?.settings?.userAgentString
        // Appends a marker to the existing agent string, so each request from this WebView carries
        // the suffix.
        mWebView?.settings?.userAgentString = "$useragent bbsportal"
        mWebView?.webChromeClient = object : WebChromeClient() {

            // Legacy file chooser callback
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                take()
            }

            // Returning true tells the WebView the app will answer the stored callback later,
            // which happens in onActivityResultAboveL.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                mUploadCallbackAboveL = filePathCallback
                take()
                return true
            }
        }
        // When logged in, the token and the URL-encoded forum address go to the plugin endpoint
        // with action=send_url; otherwise the forum page loads directly. The UserEvent subscriber
        // repeats this rule.
        webUrl = if (ConfigHelper.isLogin()) {
            "https://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:extend&token=" + ConfigHelper.getDzToken() + "&action=send_url&url=" + EncodeUtils.urlEncode("http://www.bbs-portal.example/bbs/forum.php")
        } else {
            "http://www.bbs-portal.example/bbs/forum.php"
        }
        mWebView?.loadUrl(webUrl)
        // The page sends JSON that is parsed into TipsType; its tipsId and typeId become extras
        // for AddtipsActivity.
        mWebView?.registerHandler("addtipsfun") { data, function ->
            val tipsType = Gson().fromJson(data, TipsType::class.java)
            val intent = Intent(activity, AddtipsActivity::class.java)
            intent.putExtra("tipsId", tipsType.tipsId)
            intent.putExtra("typeId", tipsType.typeId)
            startActivity(intent)
        }
        // The payload is ignored, and any call from the page simply opens LoginActivity.
        mWebView?.registerHandler("applogin") { data, function -> startActivity(Intent(activity, LoginActivity::class.java)) }



    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate, before onCreateView, means early events find mWebView null and
        // have no effect. registerInBus ties each subscription to this fragment so that
        // Bus.unregister in onDestroy disposes it.
        Bus.observe<PostEvent>()
                .subscribe {
                    mWebView?.reload()
                }
                .registerInBus(this)

        Bus.observe<UserEvent>()
                .subscribe {
                    // Recomputes the start URL with the same login rule as initView and loads it.
                    webUrl = if (ConfigHelper.isLogin()) {
                        "https://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:extend&token=" + ConfigHelper.getDzToken() + "&action=send_url&url=" + EncodeUtils.urlEncode("http://www.bbs-portal.example/bbs/forum.php")
                    } else {
                        "http://www.bbs-portal.example/bbs/forum.php"
                    }
                    mWebView?.loadUrl(webUrl)
                }
                .registerInBus(this)

        Bus.observe<UserLogoutEvent>()
                .subscribe {
                    // First loads the plugin's clear_url action, then 1500 ms later loads the
                    // plain forum page and stores it in webUrl. Handler() binds to the looper of
                    // the thread running this subscriber.
                    mWebView?.loadUrl("http://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:kaifa&action=clear_url")
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            webUrl = "http://www.bbs-portal.example/bbs/forum.php"
                            mWebView?.loadUrl(webUrl)
                        }
                    }, 1500)

                }
                .registerInBus(this)
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription registered with this fragment in onCreate.
        Bus.unregister(this)
    }

    /**
     * Matisse获取图片
     */
    private fun take() {
        // Images only, one selection, with camera capture through the FileProvider authority; each
        // candidate also passes through GifSizeFilter with the given limits.
        Matisse.from(this@BBSFragment)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(
                        CaptureStrategy(true, "com.ralsavel.app.fileProvider"))
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // With no pending WebView callback there is nobody to answer, so the result is
            // dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return
            }

            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                // Only the first selected Uri is kept, matching maxSelectable(1).
                result = Matisse.obtainResult(data).firstOrNull()
            }
            // The array callback takes precedence, so if both callbacks are set, only it is
            // answered.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mUploadMessage != null) {
                if (result != null) {
                    mUploadMessage!!.onReceiveValue(result)
                } else {
                    // A null value tells the WebView that no file was chosen, which covers cancel
                    // and empty results.
                    mUploadMessage!!.onReceiveValue(null)
                }
            }
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CHOOSE && mUploadCallbackAboveL != null) {
            var results: Array<Uri>? = null
            if (data != null) {
                // The path list only checks that something was selected; the Uri that is handed
                // back comes from obtainResult.
                val paths = Matisse.obtainPathResult(data)
                if (!paths.isEmpty()) {
                    try {
                        val uri = Matisse.obtainResult(data)[0]
                        results = arrayOf(uri)
                        mUploadCallbackAboveL?.onReceiveValue(results)
                        mUploadCallbackAboveL = null
                    } catch (e: Exception) {

                    }
                    return
                }
            }
            // Covers cancel, missing data and an empty selection: null results count as no file.
            // Clearing the field lets the next chooser request store a fresh callback.
            mUploadCallbackAboveL?.onReceiveValue(results)
            mUploadCallbackAboveL = null
        }
    }


    /**
     * Removes all session and persistent cookies, sets the appval entry only when logged out, and
     * adds Domain and Path entries, all for the given url. Any exception is printed and ignored.
     */
    private fun setCookie(context: Context, url: String) {
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            if (!ConfigHelper.isLogin()) {
                cookieManager.setCookie(url, "appval=73254")
            }
            cookieManager.setCookie(url, "Domain=.bbs-portal.example")
            cookieManager.setCookie(url, "Path=/")
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
