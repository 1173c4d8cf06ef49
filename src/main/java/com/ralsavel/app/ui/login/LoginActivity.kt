/*
 * Drives SMS-code login: the user requests a code for a phone number and enters it, and the
 * presenter reports success through loginSuccess with a LoginEntity. loginSuccess saves both
 * tokens through ConfigHelper and posts a UserEvent on the bus. It then opens RegisterActivity
 * with the phone and code for a new user, or MainActivity otherwise. Other links open the
 * password-login screen and the service and privacy agreement pages, and a sixty-second TimeCount
 * limits how often a code can be requested.
 */
package com.ralsavel.app.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LoginEntity
import com.ralsavel.app.event.UserEvent
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.login.LoginPresent
import com.ralsavel.app.ui.main.MainActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseMvpActivity<LoginPresent>() {

    private lateinit var mTimeCount: TimeCount

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): LoginPresent {
        return LoginPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        // Counts down 60000 ms in 1000 ms steps. The timer is created here, so it must exist
        // before any click or onDestroy touches it.
        mTimeCount = TimeCount(1000 * 60, 1000)

        //去注册
        mLoginBtn.setOnClickListener {
            openActivity(RegisterActivity::class.java)
        }
        //去密码登录
        mPwdLoginTv.setOnClickListener {
            openActivity(LoginPwdActivity::class.java)
        }
        // 获取验证码
        mGetCodeTv.setOnClickListener {
            val tel = mTelEt.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            mPresent.sendCode(tel)
            // Started right after the request is handed over, so the send button is locked even if
            // sending fails.
            mTimeCount.start()
        }
        // 跳转注册协议
        mServiceTv.setOnClickListener {
            openWeb("http://www.vendor.example/#/treaty")
        }
        // 跳转隐私协议
        mPrivacyTv.setOnClickListener {
            openWeb("http://www.vendor.example/#/selfinfo")
        }
        // 登录
        mLoginBtn.setOnClickListener {
            val tel = mTelEt.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            val code = mCodeEt.result
            // A code with fewer than four characters is rejected before any login request is made.
            if (TextUtils.isEmpty(tel) || code.length < 4) {
                toast("请输入手机验证码")
                return@setOnClickListener
            }
            mPresent.loginCode(tel, code)
        }
    }

    // Stops the countdown first, because the code has already been used to log in.
    fun loginSuccess(tel: String, code: String, data: LoginEntity) {
        mTimeCount.cancel()
        toast("登录成功")
        // Both tokens are stored before the UserEvent is sent, so a subscriber that reacts to it
        // can already read them from ConfigHelper.
        ConfigHelper.setToken(data.token)
        ConfigHelper.setDzToken(data.dztoken)
        Bus.send(UserEvent())
        // A new user is sent on with the phone and code already used, and this screen is finished.
        // An existing user opens MainActivity while this activity stays open behind it.
        if (data.newUser) {
            val bundle = Bundle()
            bundle.putString("tel", tel)
            bundle.putString("code", code)
            openActivity(RegisterActivity::class.java, bundle)
            finish()
        } else {
            openActivity(MainActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        // Also cancels here in case the user leaves during the countdown, so no tick reaches a
        // destroyed view.
        mTimeCount.cancel()
    }


    // Declared inner so its callbacks can update this activity's send-code view, and any exception
    // raised while doing so is ignored.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
        millisInFuture,
        countDownInterval
    ) {
        override fun onFinish() {
            try {
                mGetCodeTv.text = "重新获取"
                mGetCodeTv.isClickable = true
            } catch (e: Exception) {}
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                mGetCodeTv.text = "${millisUntilFinished / 1000}秒"
                mGetCodeTv.isClickable = false
            } catch (e: Exception) {

            }
        }
    }
}
