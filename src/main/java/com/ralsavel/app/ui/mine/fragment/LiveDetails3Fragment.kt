/*
 * Shows the messages of one live entry and lets the user post messages, like them and reply to
 * them. The presenter loads and changes the data, then calls back: updateUi with the message list,
 * replaylives after a post, and addlivemajorgood or cancelivemajorgood with the row position after
 * a like changes. Bus events keep the fragment in step: an ImReplyEvent reloads the list, and a
 * LiveDetailsEvent replaces dzTid, which the forum button on the empty view uses. A user who is
 * not logged in is sent to the login screen instead of sending, liking or replying.
 */
package com.ralsavel.app.ui.mine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveDetailsImEntity
import com.ralsavel.app.event.ImReplyEvent
import com.ralsavel.app.event.LiveDetailsEvent
import com.ralsavel.app.mvp.BaseMvpTwoFragment
import com.ralsavel.app.present.mine.LiveDetails3Present
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.mine.LiveImReplyActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.EncodeUtils
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import com.ralsavel.app.utils.toast

/**
 * 留言
 */
class LiveDetails3Fragment : BaseMvpTwoFragment<LiveDetails3Present>() {

    companion object {

        /**
         * Stores lid and dzTid under these keys. initView reads them back with the same keys and
         * falls back to empty strings.
         */
        fun newInstance(lid: String, dzTid: String): RxFragment {
            val fragment = LiveDetails3Fragment()
            val bundle = Bundle()
            bundle.putString("lid", lid)
            bundle.putString("dzTid", dzTid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mImRv: RecyclerView? = null
    private var mSendBtn: Button? = null
    private var mMessageEt: EditText? = null
    private lateinit var lid: String
    /**
     * Starts empty and may later be replaced by a LiveDetailsEvent. The forum URL is built inside
     * the click handler, so it always uses the latest value.
     */
    private var dzTid = ""

    init {
        mPresent.attachView(this)
    }

    /**
     * Created together with the fragment rather than the view, so its rows outlive a rebuilt view.
     * initView reloads only when the adapter has no rows.
     */
    private val mAdapter: LiveDetailsImAdapter = LiveDetailsImAdapter(this, R.layout.item_live_details_im)

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_details_3
    }

    override fun onLazyLoad() {
    }

    override fun createPresent(): LiveDetails3Present {
        return LiveDetails3Present()
    }

    /**
     * Pairs with the attachView in init and with the Bus subscriptions made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        Bus.unregister(this)
    }

    override fun initView() {
        mImRv = mRootView?.findViewById(R.id.mImRv)
        mSendBtn = mRootView?.findViewById(R.id.mSendBtn)
        mMessageEt = mRootView?.findViewById(R.id.mMessageEt)
        arguments?.apply {
            lid = getString("lid", "")
            dzTid = getString("dzTid", "")
            // When the adapter still holds rows, a rebuilt view shows them without a new request.
            if (mAdapter.data.isEmpty()) {
                mPresent.liveDetail2(lid)
            }
        }
        // Fires only for the like and reply views, because the adapter registers child clicks just
        // for those two.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ConfigHelper.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnItemChildClickListener
            }
            val entity = adapter.getItem(position) as LiveDetailsImEntity
            if (view.id == R.id.mDianZanTv) {
                // goodbool records whether this user already liked the row, so each tap toggles
                // the like. The count changes only when the presenter calls back with the
                // position.
                if (entity.goodbool) {
                    mPresent.cancelivemajorgood(entity.id, position)
                } else {
                    mPresent.addlivemajorgood(entity.id, position)
                }
            } else if (view.id == R.id.mHuifuTv) {
                // The reply screen receives the message id under the key lid, along with type "1".
                val bundle = Bundle().apply {
                    putString("type", "1")
                    putString("lid", entity.id)
                }
                openActivity(LiveImReplyActivity::class.java, bundle)
            }
        }
        mImRv?.layoutManager = LinearLayoutManager(activity)
        // The parent is passed only to get layout params; attach is false. The adapter shows this
        // view while it has no rows.
        val empDefault = LayoutInflater.from(context).inflate(R.layout.layout_default_empty_data2, mImRv?.parent as ViewGroup, false)
        empDefault.findViewById<Button>(R.id.btnBbs).setOnClickListener {
            // When logged in, the encoded thread URL is wrapped in a plugin URL that carries the
            // forum token. Otherwise the plain thread URL is opened.
            val url = if (ConfigHelper.isLogin()) {
                "https://www.forum-site.example/bbs/plugin.php?id=xinxiu_network:extend&token=${ConfigHelper.getDzToken()}&action=send_url&url=${EncodeUtils.urlEncode("http://www.forum-site.example/bbs/forum.php?mod=viewthread&tid=${dzTid}&extra=page01")}"
            } else {
                "http://www.forum-site.example/bbs/forum.php?mod=viewthread&tid=${dzTid}&extra=page01"
            }
            openWeb(url)
        }
        mAdapter.emptyView = empDefault
        mImRv?.adapter = mAdapter
        mSendBtn?.setOnClickListener {
            if (!ConfigHelper.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // The text is trimmed, so a message of only spaces counts as empty and is rejected
            // with a toast.
            val msg = mMessageEt?.text.toString().trim()
            if (TextUtils.isEmpty(msg)) {
                toast("内容不可以未空")
                return@setOnClickListener
            }
            mPresent.replaylives(lid, msg)
        }
        mMessageEt?.setOnClickListener {
            QMUIKeyboardHelper.showKeyboard(mMessageEt, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed before the view exists and released in onDestroy, so events are handled for
        // the fragment's whole life.
        Bus.observe<ImReplyEvent>()
                .subscribe {
                    mPresent.liveDetail2(lid)
                }
                .registerInBus(this)
        Bus.observe<LiveDetailsEvent>()
                .subscribe {
                    dzTid = it.entity.dzTid
                }
                .registerInBus(this)
    }

    /**
     * Replaces every row with the presenter's list. An empty list brings up the empty view.
     */
    fun updateUi(data: MutableList<LiveDetailsImEntity>) {
        mAdapter.setNewData(data)
    }

    /**
     * Called after a successful post. It clears the input and reloads the list so the new message
     * appears.
     */
    fun replaylives() {
        mMessageEt?.setText("")
        mPresent.liveDetail2(lid)
    }

    /**
     * Updates the row in place instead of reloading. For example, a count of 4 becomes 5, and the
     * liked icon is drawn on rebind.
     */
    fun addlivemajorgood(position: Int) {
        mAdapter.getItem(position)?.goodbool = true
        mAdapter.getItem(position)?.good = mAdapter.getItem(position)!!.good + 1
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Mirrors addlivemajorgood: a count of 5 becomes 4, and goodbool false brings back the plain
     * icon.
     */
    fun cancelivemajorgood(position: Int) {
        mAdapter.getItem(position)?.goodbool = false
        mAdapter.getItem(position)?.good = mAdapter.getItem(position)!!.good - 1
        mAdapter.notifyDataSetChanged()
    }
}
