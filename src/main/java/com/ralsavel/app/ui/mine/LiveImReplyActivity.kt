/*
 * Lets the user write a reply in a live lesson's discussion and send it. The "lid" and "type"
 * extras choose the target and which presenter request is used. Trimmed text is sent only when it
 * is non-empty. On success, replySuccess posts ImReplyEvent, hides the keyboard and closes the
 * screen.
 */
package com.ralsavel.app.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.event.ImReplyEvent
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.LiveImReplyPresent
import com.ralsavel.app.utils.TopbarUtils
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_live_im_reply.*

class LiveImReplyActivity : BaseMvpActivity<LiveImReplyPresent>() {
    // Both are read from the extras at the end of initView, with "" when an extra is missing.
    private lateinit var lid: String
    private lateinit var type: String

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): LiveImReplyPresent {
        return LiveImReplyPresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("回复")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        var btn: TextView = TopbarUtils.getTopBarRightTxt(activity, "发送", Color.parseColor("#FF59CACA"))
        barLayout.addRightView(btn, R.id.topbarRight)
        btn.setOnClickListener {
            // Text is trimmed first, so whitespace-only input is rejected with a toast.
            val content = mMessageEt.text.toString().trim()
            if(TextUtils.isEmpty(content)){
                toast("回复内容不可以为空")
                return@setOnClickListener
            }
            // Only the exact value "1" uses liveMinorFloor; any other value, including "", uses
            // liveSelfFloor.
            if(type=="1"){
                mPresent.liveMinorFloor(lid,content)
            }else{
                mPresent.liveSelfFloor(lid,content)
            }

        }
         // Assigned after the listener is set up, but the listener reads these fields only when
         // clicked, after initView has returned.
         lid = intent?.extras?.getString("lid") ?: ""
         type = intent?.extras?.getString("type") ?: ""
    }

    //回复成功
    fun replySuccess() {
        // The event is posted before finish, so subscribers hear of the new reply.
        Bus.send(ImReplyEvent())
        QMUIKeyboardHelper.hideKeyboard(mMessageEt)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_im_reply

    }
}
