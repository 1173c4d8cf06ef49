/*
 * Hosts a WebView that loads the URL passed in the "webUrl" extra, shows each page's title in the
 * top bar, and maps two named JavaScript bridge calls to native screens. initView configures the
 * view, attaches the chrome client and registers the bridge handlers. onCreate subscribes to
 * PostEvent on the bus so that any posted event reloads the page, and onDestroy stops the WebView
 * and unregisters. When a page asks for a file, its callback is stored in one of two fields,
 * take() opens a single-image picker, and onActivityResult hands the picked Uri, or null, back to
 * whichever callback is set. Fullscreen video swaps the WebView and top bar for a container view
 * and back.
 */
package com.ralsavel.app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TipsType
import com.ralsavel.app.event.PostEvent
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.mine.AddtipsActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import kotlinx.android.synthetic.main.activity_web.*

/**
 * app内部webview
 */
class WebActivity : BaseActivity() {

    /**
     * 打开文件操作相关
     */
    private val REQUEST_CODE_CHOOSE = 28
    //Android 5.0以上操作
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    //5.0以下操作
    private var mUploadMessage: ValueCallback<Uri>? = null


    // The subscription lasts until onDestroy calls Bus.unregister(this), and every PostEvent
    // reloads the current page.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bus.observe<PostEvent>().subscribe {
            mWebView?.let {
                mWebView.reload()
            }
        }.registerInBus(this)
    }

    // Stops any load in progress and releases the WebView, then drops the bus subscription made in
    // onCreate.
    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        Bus.unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle(getString(R.string.app_name))
        barLayout.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // The URL is read once and loaded only after the chrome client is attached, so the first
        // page's title also reaches the bar.
        val webUrl = intent.getStringExtra("webUrl")

        // Settings are applied before loadUrl so the first load already uses them; zoom support is
        // turned off even though built-in zoom controls are requested.
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.blockNetworkImage = false
        settings.builtInZoomControls = true
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)

        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(Long.MAX_VALUE)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        // 不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Pages see the WebView's default user agent followed by a space and "appshell".
        val invokerUserAgent = mWebView?.settings?.userAgentString;
        mWebView?.settings?.userAgentString = "$invokerUserAgent appshell"

        // Mixed-content mode exists only from Lollipop (API 21), so it is guarded; the outer
        // KitKat check adds no other step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
                mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        // DefaultHandler receives bridge messages that name no registered handler; the named
        // handlers are registered after loadUrl below.
        mWebView.defaultHandler = DefaultHandler()
        mWebView.webChromeClient = object : WebChromeClient() {
            //获取H5标题设置到APP标题上
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title);
                // A null or empty title leaves the bar unchanged, the fixed error-page title is
                // replaced with the app name, and any other title is shown as it is.
                barLayout?.let {
                    if (!TextUtils.isEmpty(title)) {
                        if ("网页无法打开" == title) {
                            barLayout.setTitle(getString(R.string.app_name));
                        } else {
                            barLayout.setTitle(title)
                        }
                    }
                }
            }

            //For Android >= 4.1
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                // Older path: stores the single-Uri callback, which onActivityResult answers
                // later.
                mUploadMessage = uploadMsg
                take()
            }

            // For Android >= 5.0
            override fun onShowFileChooser(webView: WebView?,
                                           filePathCallback: ValueCallback<Array<Uri>>?,
                                           fileChooserParams: FileChooserParams?): Boolean {
                // Returning true tells the WebView the app will answer filePathCallback itself;
                // onActivityResultAboveL sends it one Uri or null.
                mUploadCallbackAboveL = filePathCallback
                take()
                return true
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)

                // Entering fullscreen video locks landscape, switches the window to fullscreen,
                // hides the WebView and bar, and puts the supplied view in flVideoContainer; the
                // status view's top margin drops to 0 because the bar is gone.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                mWebView.visibility = View.GONE
                barLayout.visibility = View.GONE
                flVideoContainer.visibility = View.VISIBLE
                flVideoContainer.addView(view)

                (multipleStatusView.layoutParams as FrameLayout.LayoutParams).topMargin = 0
            }

            override fun onHideCustomView() {
                super.onHideCustomView()

                // Reverses onShowCustomView: portrait orientation, the window flags swapped back,
                // the container emptied, and the status view's top margin restored to the top-bar
                // height attribute.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)

                mWebView.visibility = View.VISIBLE
                barLayout.visibility = View.VISIBLE
                flVideoContainer.visibility = View.GONE
                flVideoContainer.removeAllViews()

                (multipleStatusView.layoutParams as FrameLayout.LayoutParams).topMargin =
                    QMUIResHelper.getAttrDimen(this@WebActivity, R.attr.qmui_topbar_height)
            }
        }

        mWebView.loadUrl(webUrl)
        // "addtipsfun" expects JSON data parsed into TipsType, and its tipsId and typeId are
        // passed as extras to AddtipsActivity; the bridge callback is not invoked.
        mWebView.registerHandler("addtipsfun", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                val tipsInfo = Gson().fromJson<TipsType>(data, TipsType::class.java)
                val intent = Intent(activity, AddtipsActivity::class.java)
                intent.putExtra("tipsId", tipsInfo.tipsId)
                intent.putExtra("typeId", tipsInfo.typeId)
                startActivity(intent)
            }
        })
        // "applogin" ignores its data and only opens LoginActivity.
        mWebView?.registerHandler("applogin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        })
    }


    private fun take() {
        // Opens the picker for one image only, with camera capture through the app's file
        // provider, a GifSizeFilter(320, 320, 5 * K * K) and a portrait-only orientation; the
        // result comes back through onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(
                        CaptureStrategy(true, "com.ralsavel.app.fileProvider"))
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // The result is ignored when neither callback is pending. The newer callback takes
            // precedence; otherwise the single-Uri callback gets data.data, or null when the
            // picker was cancelled or returned no intent.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return
            var result = if (data == null || resultCode != RESULT_OK) null else data.data

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mUploadMessage != null) {
                if (result != null) {

                    mUploadMessage?.onReceiveValue(result)
                } else {
                    mUploadMessage?.onReceiveValue(null)
                }
            }
        }

    }

    /**
     * 用来处理5.0以上上传文件返回值, 挑选资源
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_CHOOSE || mUploadCallbackAboveL == null) {
            return
        }
        // A missing intent or an empty path list answers the callback with null and clears it, so
        // the next chooser request starts with an empty field.
        if (data == null || Matisse.obtainPathResult(data).isEmpty()) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL?.onReceiveValue(null)
            }
            mUploadCallbackAboveL = null
            return
        }
        try {
            // Only the first picked Uri is sent, which matches maxSelectable(1) in take(), and the
            // callback is cleared after use.
            var uris = arrayOf(Matisse.obtainResult(data)[0])
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL?.onReceiveValue(uris)
            }
            mUploadCallbackAboveL = null
        } catch (e: Exception) {

        }

    }

    // All existing cookies are removed first, so only the values written here remain for url. The
    // fixed appval cookie is added only when ConfigHelper reports that no user is logged in, and
    // Domain and Path are each written by a separate setCookie call.
    private fun setCookie(context: Context, url: String?) {
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            // 设置是否支持cookie
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()

            if (!ConfigHelper.isLogin()) {
                cookieManager.setCookie(url, "appval=73254")
            }
            cookieManager.setCookie(url, "Domain=.appshell.example")
            cookieManager.setCookie(url, "Path=/")

            // Pushes the cookie changes through the CookieSyncManager instance created at the
            // start of this method.
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
