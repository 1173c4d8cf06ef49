/*
 * Shows a private-message thread for the id passed as the "pid" extra and lets the user reply. The
 * presenter loads the thread through getrecordbydoctid and hands it to updateUi. A non-empty reply
 * goes to sendPrivateLetter, and on success sendSuccess clears the input and reloads the whole
 * thread, so the list is rebuilt from a fresh load instead of having the reply appended locally.
 */
package com.ralsavel.app.ui.mine

import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LetterImEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.LetterDetailPresent
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.toast

class LetterActivity : BaseMvpActivity<LetterDetailPresent>() {
    private lateinit var pid: String

    override fun createPresent(): LetterDetailPresent {
        return LetterDetailPresent()
    }
    init {
        mPresent.attachView(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    /**
     * Each entity's item type, ME or OTHER, picks its bubble layout, and one convert fills the
     * same view ids in either layout.
     */
    private val mAdapter: BaseMultiItemQuickAdapter<LetterImEntity, BaseViewHolder>
            = object : BaseMultiItemQuickAdapter<LetterImEntity, BaseViewHolder>(null) {
        init {
            addItemType(LetterImEntity.ME, R.layout.item_im_letter_me)
            addItemType(LetterImEntity.OTHER, R.layout.item_im_letter_other)
        }

        override fun convert(helper: BaseViewHolder?, item: LetterImEntity?) {
            GlideHelper.setHead(mContext, helper?.getView<ImageView>(R.id.mHeadIv), item?.photo)
            helper?.setText(R.id.mNameTv, item?.userName)
            helper?.setText(R.id.mTimeTv, item?.createTime)
            helper?.setText(R.id.mMsgTv, item?.content)
        }
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        findViewById<QMUITopBarLayout>(R.id.barLayout).setTitle("私信")
        findViewById<QMUITopBarLayout>(R.id.barLayout).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.mListRv).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.mListRv).adapter = mAdapter
        // Falls back to an empty string when the extra is missing. pid is reused by
        // sendPrivateLetter and by the reload in sendSuccess.
        pid = intent?.extras?.getString("pid") ?: ""
        mPresent.getrecordbydoctid(pid)
        findViewById<AppCompatButton>(R.id.mReplyBtn).setOnClickListener {
            // Trimming first means input of only spaces counts as empty and is turned away with a
            // toast.
            val content = findViewById<AppCompatEditText>(R.id.mContentEt).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                toast("请输入回复内容")
                return@setOnClickListener
            }
            mPresent.sendPrivateLetter(pid, content)
        }
    }

    fun updateUi(data: List<LetterImEntity>) {
        mAdapter.setNewData(data)
        // Jumps to the last index, size minus one, so the newest message is visible; for example,
        // 5 messages scroll to position 4.
        findViewById<RecyclerView>(R.id.mListRv).scrollToPosition(mAdapter.data.size - 1)

    }

    fun sendSuccess() {
        findViewById<AppCompatEditText>(R.id.mContentEt).setText("")
        mPresent.getrecordbydoctid(pid)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_letter
    }
}
