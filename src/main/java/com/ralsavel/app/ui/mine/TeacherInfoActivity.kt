/*
 * Shows one teacher's profile and course grid, fetched through the presenter for the doctorId
 * taken from the launching intent. The follow, unfollow and message buttons each send a logged-out
 * user to the login screen instead of acting. Follow state is shown by either the follow button
 * alone or the unfollow and message buttons together. updateUi sets this from the server flag, and
 * focusSuccess or cancelSuccess flip it after the presenter confirms a change. updateUi also
 * stores the teacher's uid, which the message button puts into the URL it opens.
 */
package com.ralsavel.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.DoctorInfoEntity
import com.ralsavel.app.data.entity.TeaCourseEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.TeacherInfoPresent
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import kotlinx.android.synthetic.main.activity_teacher_info.*

/**
 *
 * Description：老师详情
 *
 */
class TeacherInfoActivity : BaseMvpActivity<TeacherInfoPresent>() {

    init {
        mPresent.attachView(this)
    }

    // Assigned at the end of initView before any click can run, so the button handlers always see
    // a value.
    private lateinit var doctorId: String
    // Empty until updateUi runs, so a message opened before the profile loads carries an empty
    // touid.
    private var touid: String = ""

    private val mAdapter = object : BaseQuickAdapter<TeaCourseEntity, BaseViewHolder>(R.layout.item_classroom) {
        override fun convert(helper: BaseViewHolder?, item: TeaCourseEntity?) {
            GlideHelper.load(mContext, helper?.getView<ImageView>(R.id.mIconIv), item?.cover, 10)
            helper?.setText(R.id.mTitleTv, item?.title)
            // With false, setGone hides the live badge on every course card in this list.
            helper?.setGone(R.id.mLiveTv, false)
        }
    }

    override fun createPresent(): TeacherInfoPresent {
        return TeacherInfoPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_info
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        // 状态栏文字改为深色
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("名师简介")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }

        // Each course opens its detail screen, keyed by the course id under "lid".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var entity = adapter.getItem(position) as TeaCourseEntity
            var bundle = Bundle()
            bundle.putString("lid", entity.id)
            openActivity(LiveDetailsActivity::class.java, bundle)
        }

        mTeaCourseRv.layoutManager = GridLayoutManager(activity, 2)
        mTeaCourseRv.adapter = mAdapter

        mAttentionBtn.setOnClickListener {
            if (!ConfigHelper.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            mPresent.focusDoct(doctorId)
        }

        mFollowedBtn.setOnClickListener {
            if (!ConfigHelper.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            mPresent.cancelFocus(doctorId)
        }

        mLetterBtn.setOnClickListener {
            if (!ConfigHelper.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // touid comes from the uid stored by the latest updateUi.
            var url = "http://www.forum.example/bbs/home.php?mod=spacecp&ac=pm&subop=view&touid=$touid"
            openWeb(url)
        }

        // A missing extra becomes an empty id, which is still sent to getDoctorInfo.
        doctorId = intent?.extras?.getString("doctorId") ?: ""
        mPresent.getDoctorInfo(doctorId)

    }

    fun updateUi(data: DoctorInfoEntity) {
        touid = data.uid
        GlideHelper.setHead(this, mHeadIv, data.photo)
        mNameTv.text = data.realName
        mHospitalTv.text = data.hospital
        mDepartmentTv.text = data.department + " " + data.title
        mTeaInfoTv.text = data.produce
        mCreditsTv.text = data.credits
        mGroupidNameTv.text = data.groupidname
        // Following shows unfollow and message and hides follow; not following shows only follow.
        if (data.focusNowTea) {
            mAttentionBtn.visibility = View.GONE
            mFollowedBtn.visibility = View.VISIBLE
            mLetterBtn.visibility = View.VISIBLE
        } else {
            mAttentionBtn.visibility = View.VISIBLE
            mFollowedBtn.visibility = View.GONE
            mLetterBtn.visibility = View.GONE
        }
        // Replaces the whole course list with the one page embedded in the profile; this screen
        // has no load-more.
        mAdapter.setNewData(data.liveLists.list)
    }

    // Called after a successful unfollow, and returns the buttons to the not-following layout.
    fun cancelSuccess() {
        showMessage("取消关注成功")
        mAttentionBtn.visibility = View.VISIBLE
        mFollowedBtn.visibility = View.GONE
        mLetterBtn.visibility = View.GONE
    }

    // Called after a successful follow, and switches to the following layout, which also shows the
    // message button.
    fun focusSuccess() {
        showMessage("关注成功")
        mAttentionBtn.visibility = View.GONE
        mFollowedBtn.visibility = View.VISIBLE
        mLetterBtn.visibility = View.VISIBLE
    }
}
