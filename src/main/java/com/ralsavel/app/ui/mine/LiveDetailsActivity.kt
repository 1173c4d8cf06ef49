/*
 * Shows the details of one live lesson, identified by the "lid" intent extra, with a three-tab
 * pager and buttons to collect, share and act on the lesson. initView sets up the tabs, pager and
 * click handlers, then asks the presenter for the details. The loaded entity arrives in updateUi,
 * which stores it in mEntity, posts it on the bus and redraws the cover, the collect button and
 * the operate button. Every click handler reads mEntity, so none of them does anything before the
 * first updateUi. joincolllive and cancolllive change only the local collect flag and icon, while
 * appionow reloads the whole detail.
 */
package com.ralsavel.app.ui.mine

import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveDetailsEntity
import com.ralsavel.app.dialog.IndexShareDialog
import com.ralsavel.app.event.LiveDetailsEvent
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.LiveDetailsPresent
import com.ralsavel.app.ui.login.LoginActivity
import com.ralsavel.app.ui.mine.fragment.LiveDetails1Fragment
import com.ralsavel.app.ui.mine.fragment.LiveDetails2Fragment
import com.ralsavel.app.ui.mine.fragment.LiveDetails3Fragment
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.LessonHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import com.ralsavel.app.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_live_details.*

class LiveDetailsActivity : BaseMvpActivity<LiveDetailsPresent>() {
    // Attaching in the initializer registers this view before any lifecycle callback runs;
    // onDestroy detaches it after super.onDestroy().
    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): LiveDetailsPresent {
        return LiveDetailsPresent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    // Empty string when the extra is missing; every presenter request and the third tab use it.
    private lateinit var lid: String
    // Null until updateUi runs; the click handlers skip their work while it is null.
    private  var mEntity:LiveDetailsEntity?=null
    // Copied from each loaded entity and read only when the pager builds the third fragment, so a
    // fragment built before the first load gets "".
    private var dzTid:String?=""
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("课堂")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
         // Set before initPagers and liveDetail, both of which read it.
         lid = intent?.extras?.getString("lid") ?: ""
        initTabs()
        initPagers()
        mCollectIv.setOnClickListener {
            mEntity?.let {
                // Users who are not logged in are sent to login, and no collect request is made.
                if (!ConfigHelper.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return@setOnClickListener
                }

                // The request is chosen from the current flag, which joincolllive and cancolllive
                // keep in step after each request.
                if(it.collect){
                    mPresent.cancolllive(lid)
                }else{
                    mPresent.joincolllive(lid)
                }
            }

        }
        mShareIv.setOnClickListener {
            mEntity?.let {
                IndexShareDialog.newInstance().setShareImg(it.sharePost).show(supportFragmentManager,"shareImg")
            }
        }
        mOperateLayout.setOnClickListener {
            mEntity?.let {
                if (!ConfigHelper.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return@setOnClickListener
                }

                // Status 2 opens the lesson only when serial is non-zero; otherwise the click does
                // nothing.
                if(it.status == 2){//直播中
                    if(it.serial!=0L){
                        LessonHelper.openLesson(activity,it.serial)
                    }
                }else if(it.status == 3){//已结束
                    // A serial of 0 on a finished lesson means the web page at callbackurl is
                    // opened instead of the in-app replay; for example status 3 with serial 0
                    // calls openWeb.
                    if(it.serial==0L){
                        openWeb(it.callbackurl)
                    }else{
                        LessonHelper.playBlackRoom(activity,it.backUrl,it.serial,it.recordtitle)
                    }
                }else{//未开始
                    // For any other status, appionStatus 1 sends a booking, 2 does nothing, and
                    // any other value falls through to replay.
                    if(it.appionStatus == 1){//没有 预约
                        mPresent.appionow(lid)
                    }else if(it.appionStatus == 2){//已经预约了
                        return@setOnClickListener
                    }else{
                        LessonHelper.playBlackRoom(activity,it.backUrl,it.serial,it.recordtitle)
                    }
                }

            }

        }
        // Sent last, after all handlers are in place; the result is shown by updateUi.
        mPresent.liveDetail(lid)
    }

    private fun initTabs() {
        mTabSegment.defaultNormalColor = Color.parseColor("#FF999999")
        mTabSegment.defaultSelectedColor = Color.parseColor("#FF151515")
        // Tab order must match the pager positions 0, 1 and 2, because setupWithViewPager links
        // them by position.
        mTabSegment.addTab(QMUITabSegment.Tab("课程简介"))
            .addTab(QMUITabSegment.Tab("名师简介"))
            .addTab(QMUITabSegment.Tab("交流"))
    }

    private fun initPagers() {
        mPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun createFragment(position: Int): RxFragment {
                when (position) {
                    0 ->{
                        return LiveDetails1Fragment()
                    }
                    1 -> {
                        return LiveDetails2Fragment()
                    }
                    2->{
                        // Only this tab receives arguments, with a null dzTid passed as "".
                        return LiveDetails3Fragment.newInstance(lid,dzTid ?: "")
                    }
                    else ->{
                        return LiveDetails1Fragment()
                    }
                }
            }

            override fun getCount(): Int {
                return 3
            }
        }
        // The false argument keeps the tabs added in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mPager, false)//绑定viewpager
        mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The tool bar is hidden only on the third tab and shown again on the others.
                if(position==2){
                    mToolLayout.visibility=View.GONE
                }else{
                    mToolLayout.visibility=View.VISIBLE
                }
            }
        })
    }

    // Each load replaces mEntity and dzTid, then sends the whole entity on the bus for any
    // subscriber.
    fun updateUi(data: LiveDetailsEntity) {
        mEntity = data
        dzTid= data.dzTid
        Bus.send(LiveDetailsEvent(data))
        GlideHelper.load(activity,mCoverIv,data.cover)
        // Same styling as joincolllive and cancolllive, so the icon shows the loaded flag.
        if(data.collect){
            val drawable = resources.getDrawable(R.mipmap.ic_collect_pre)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mCollectIv.setCompoundDrawables(drawable, null, null,null)
            mCollectIv.setTextColor(Color.parseColor("#FF52C8C8"))
        }else{
            val drawable = resources.getDrawable(R.mipmap.ic_collect_nor)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mCollectIv.setCompoundDrawables(drawable, null, null,null)
            mCollectIv.setTextColor(Color.parseColor("#ff333333"))
        }
        // Labels follow the same status and appionStatus branches as the operate click handler;
        // status 2 changes only the text and leaves mOperateIv as it was.
        if(data.status==2){
            mOperateTv.text="直播中"
        }else if(data.status==3){
            mOperateTv.text="回看"
            mOperateIv.setImageResource(R.mipmap.ic_btn_live)
        }else{
            if(data.appionStatus == 1){
                mOperateTv.text = "立即预约"
                mOperateIv.setImageResource(R.mipmap.ic_btn_add_w)
            }else if(data.appionStatus == 2){
                mOperateTv.text = "已预约"
                mOperateIv.setImageResource(R.mipmap.ic_btn_ok)
            }else{
                mOperateTv.text = "回看"
                mOperateIv.setImageResource(R.mipmap.ic_btn_live)
            }
        }
    }

    fun joincolllive() {
        // Only the local flag and icon change, so the next click sends cancolllive without
        // reloading.
        mEntity?.collect=true
        val drawable = resources.getDrawable(R.mipmap.ic_collect_pre)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mCollectIv.setCompoundDrawables(drawable, null, null,null)
        mCollectIv.setTextColor(Color.parseColor("#FF52C8C8"))
    }

    fun cancolllive() {
        mEntity?.collect=false
        val drawable = resources.getDrawable(R.mipmap.ic_collect_nor)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mCollectIv.setCompoundDrawables(drawable, null, null,null)
        mCollectIv.setTextColor(Color.parseColor("#ff333333"))
    }

    // Reloads after a booking, so appionStatus and the button label are taken from freshly loaded
    // data.
    fun appionow() {
        mPresent.liveDetail(lid)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_details
    }
}
