/*
 * Collects a phone number and an SMS code for password recovery, asks the presenter to send and
 * then check the code, and on success hands both to RegisterActivity marked as the forgot-password
 * case. initView wires the title bar, the send-code button and the submit button, and the
 * presenter reports a passed check through validateCodeSuccess. Each send request starts a
 * TimeCount that shows the remaining seconds on the send button and keeps it unclickable for sixty
 * seconds, and onDestroy detaches the presenter and cancels that countdown.
 */
package com.ralsavel.app.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.login.ForgetPwdPresent
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseMvpActivity<ForgetPwdPresent>() {

    private lateinit var mTimeCount: TimeCount

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): ForgetPwdPresent {
        return ForgetPwdPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("忘记密码")
        barLayout.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Runs for 60000 ms with a tick every 1000 ms, so the button shows 59秒, 58秒 and so on down
        // to 1秒 before onFinish restores it.
        mTimeCount = TimeCount(1000 * 60, 1000)

        mGetCodeTv.setOnClickListener {
            val tel = mTelEt.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            mPresent.sendCode(tel)
            // The countdown starts as soon as the request is handed to the presenter, whatever the
            // send result turns out to be.
            mTimeCount.start()
        }

        mLoginBtn.setOnClickListener {
            val tel = mTelEt.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            val code = mCodeEt.result
            // A code with fewer than four characters is rejected.
            if (TextUtils.isEmpty(tel) || code.length < 4) {
                toast("请输入手机验证码")
                return@setOnClickListener
            }
            mPresent.validateCode(tel, code)
        }
    }

    // Called with the phone and code that passed the check, and this screen finishes so Back does
    // not return to it.
    fun validateCodeSuccess(tel: String, code: String) {
        val bundle = Bundle()
        // The "forget" flag set to "1" is the only thing that sets this hand-off apart from the
        // new-user one in LoginActivity, which sends the same "tel" and "code" keys.
        bundle.putString("forget", "1") // 是否是忘记密码
        bundle.putString("tel", tel)
        bundle.putString("code", code)
        openActivity(RegisterActivity::class.java, bundle)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        mTimeCount.cancel()
    }


    // Declared inner so its callbacks can reach this activity's send-code view, and any exception
    // raised while updating that view is swallowed.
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
