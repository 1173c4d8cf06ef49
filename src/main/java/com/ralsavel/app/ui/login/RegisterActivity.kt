/*
 * Takes a new password, typed twice, for the phone number and code passed in through the launching
 * intent's extras. It checks the password on the device and then hands all three to
 * RegisterPresent.forgetpwd. The presenter is attached while the activity is being constructed and
 * detached in onDestroy. forgetpwdSuccess shows a confirmation and closes the screen.
 */
package com.ralsavel.app.ui.login

import android.text.TextUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.login.RegisterPresent
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseMvpActivity<RegisterPresent>(){
    init {
        // This runs during construction, before any lifecycle callback, so mPresent is used here
        // before onCreate.
        mPresent.attachView(this)
    }
    override fun createPresent(): RegisterPresent {
        return RegisterPresent()
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        // Missing extras become empty strings rather than null, and they are not checked before
        // being sent.
        val tel = intent?.extras?.getString("tel")?:""
        val code = intent?.extras?.getString("code")?:""
        mRegisterBtn.setOnClickListener {
            val pwd = mPwdEt.text.toString().trim()
            if (TextUtils.isEmpty(pwd)){
                toast("请设置密码")
                return@setOnClickListener
            }
            // The check runs after trimming, so " abc12 " counts as 5 characters and is rejected.
            if (pwd.length<6||pwd.length>16){
                toast("请输入6-16位密码")
                return@setOnClickListener
            }
            // The confirmation is trimmed too, so it matches a password that differs only in
            // surrounding spaces.
            val rePwd = mRePwdEt.text.toString().trim()
            if (TextUtils.isEmpty(rePwd)){
                toast("请确认密码")
                return@setOnClickListener
            }
            if (pwd!=rePwd){
                toast("请确认两次密码是否一致")
                return@setOnClickListener
            }
            mPresent.forgetpwd(tel,code,pwd)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }
    fun forgetpwdSuccess(){
        toast("密码设置成功")
        finish()
    }
}
