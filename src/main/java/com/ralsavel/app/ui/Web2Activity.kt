/*
 * Shows a JavaScript-bridge WebView that loads the URL passed in the "webUrl" extra. A bus
 * subscription made in onCreate reloads the page on each PostEvent. onDestroy destroys the WebView
 * and then unregisters from the bus. The chrome client swaps the WebView for a landscape
 * full-screen container when the page enters custom view, and reverses every step on exit. The
 * page can call the "addtipsfun" bridge handler with JSON, which opens AddtipsActivity.
 */
package com.ralsavel.app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TipsType
import com.ralsavel.app.event.PostEvent
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.ui.mine.AddtipsActivity
import com.ralsavel.app.utils.ConfigHelper
import kotlinx.android.synthetic.main.activity_web2.*

class Web2Activity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_web2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The event's contents are ignored; any PostEvent triggers a reload of the current page.
        Bus.observe<PostEvent>().subscribe {
            mWebView?.reload()
        }.registerInBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.destroy()
        // Unregistering ends the subscription tied to this activity, so later PostEvents no longer
        // call reload on the destroyed WebView.
        Bus.unregister(this)
    }

    override fun initView() {

        QMUIStatusBarHelper.setStatusBarLightMode(activity)

        val webUrl = intent.getStringExtra("webUrl")

        //设置支持javascript脚本
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.blockNetworkImage = false
        //支持缩放
        mWebView.settings.setSupportZoom(true)

        //自定义userAgent
        val userAgent = mWebView?.settings?.userAgentString
        // Appending keeps the default agent string and adds the " acmeapp" token after it.
        mWebView?.settings?.userAgentString = "$userAgent acmeapp"

        //允许http和https混合显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a page load http sub-resources inside an https page. Below LOLLIPOP this
            // setting is not applied.
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Bridge messages sent without a registered handler name go to this DefaultHandler.
        mWebView.setDefaultHandler(DefaultHandler())
        mWebView.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            // The system hands over its full-screen view. It goes into flVideoContainer while the
            // WebView is hidden, and the status view's top margin drops to 0 so the view fills the
            // screen.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                //设置横屏
                this@Web2Activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                this@Web2Activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                this@Web2Activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mWebView!!.visibility = View.GONE
                flVideoContainer!!.visibility = View.VISIBLE
                flVideoContainer.addView(view)
                val params = multipleStatusView!!.layoutParams as FrameLayout.LayoutParams
                params.topMargin = 0
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                //竖屏
                this@Web2Activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                this@Web2Activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                this@Web2Activity.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                mWebView!!.visibility = View.VISIBLE
                flVideoContainer!!.visibility = View.GONE
                flVideoContainer.removeAllViews()
                val params = multipleStatusView!!.layoutParams as FrameLayout.LayoutParams
                // Restores the margin to the theme's QMUI top-bar height, undoing the 0 set when
                // entering full screen.
                params.topMargin = QMUIResHelper.getAttrDimen(this@Web2Activity, R.attr.qmui_topbar_height)
            }
        }

        // The "addtipsfun" handler is registered after loadUrl is called.
        mWebView.loadUrl(webUrl)

        //接收h5的参数，然后跳转到AddtipsActivity
        mWebView.registerHandler("addtipsfun") { data, function ->
            val tipsType = Gson().fromJson(data, TipsType::class.java)
            // Parses data as JSON into TipsType and forwards its tipsId and typeId as extras. The
            // bridge callback is not invoked, so the page receives no reply.
            val intent = Intent(activity, AddtipsActivity::class.java)
            intent.putExtra("tipsId", tipsType.tipsId)
            intent.putExtra("typeId", tipsType.typeId)
            startActivity(intent)
        }
    }


    // Removes session and all stored cookies first, then writes the new values for webUrl. Any
    // exception is printed and swallowed, leaving cookies as far as they got.
    private fun setCookie(context: Context, webUrl: String) {
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()//移除
            cookieManager.removeAllCookie()
            if (!ConfigHelper.isLogin())
            cookieManager.setCookie(webUrl, "appval=73254")
            cookieManager.setCookie(webUrl, "Domain=.acmeapp.example")
            cookieManager.setCookie(webUrl, "Path=/")
            // sync flushes the cookie changes to persistent storage.
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
