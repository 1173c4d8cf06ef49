/*
 * Handles password login: it checks that the phone and the password are both non-blank, passes
 * them to the presenter's login, and in loginSuccess stores the returned tokens, posts a UserEvent
 * and opens MainActivity. The back button and the code-login link only finish this screen. The
 * forgot-password link opens ForgetPwdActivity.
 */
package com.ralsavel.app.ui.login

import android.text.TextUtils

import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LoginEntity
import com.ralsavel.app.event.UserEvent
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.login.LoginPwdPresent
import com.ralsavel.app.ui.main.MainActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_login_pwd.*

class LoginPwdActivity : BaseMvpActivity<LoginPwdPresent>() {

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): LoginPwdPresent {
        return LoginPwdPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_pwd
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("密码登录")
        barLayout.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        mCodeLoginTv.setOnClickListener {
            finish()
        }
        mLoginBtn.setOnClickListener { 
            val tel = mTelEt.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("手机号码不可以为空")
                return@setOnClickListener
            }
            // Trimming means a password of only spaces counts as empty, and leading or trailing
            // spaces are never sent.
            val pwd = mPwdEt.text.toString().trim()
            if (TextUtils.isEmpty(pwd)) {
                toast("密码不可以为空")
                return@setOnClickListener
            }
            mPresent.login(tel, pwd)
        }
        
        mForgetPwdTv.setOnClickListener { 
            openActivity(ForgetPwdActivity::class.java)
        }
    }

    // Unlike the SMS-code login, there is no new-user branch. It always opens MainActivity and
    // leaves this screen open behind it.
    fun loginSuccess(data: LoginEntity) {
        toast("登录成功")
        ConfigHelper.setToken(data.token)
        ConfigHelper.setDzToken(data.dztoken)
        Bus.send(UserEvent())
        openActivity(MainActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This screen has no countdown, so detaching the presenter is the only cleanup.
        mPresent.detachView()
    }
}
