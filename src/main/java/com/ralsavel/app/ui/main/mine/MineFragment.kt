/*
 * Drives the profile tab, made of a fixed menu of eight entries and a header filled from the user
 * info cached in ConfigHelper. The menu entries open course, collection, teacher, certificate and
 * message screens or web pages. initView builds the menu and click handlers and shows the cached
 * user at once. onLazyLoad and every UserEvent on the bus ask MinePresent to reload the user. The
 * bus subscription made in onCreate and the presenter attached on construction are both released
 * in onDestroy.
 */
package com.ralsavel.app.ui.main.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.MineMenuEntity
import com.ralsavel.app.event.UserEvent
import com.ralsavel.app.mvp.BaseMvpFragment
import com.ralsavel.app.present.main.MinePresent
import com.ralsavel.app.ui.mine.CollectionActivity
import com.ralsavel.app.ui.mine.CourseActivity
import com.ralsavel.app.ui.mine.NoticeActivity
import com.ralsavel.app.ui.mine.SettingActivity
import com.ralsavel.app.ui.mine.TeacherActivity
import com.ralsavel.app.ui.mine.UploadCertActivity
import com.ralsavel.app.ui.mine.UserInfoActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.GlideHelper
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import kotlinx.android.synthetic.main.fragment_mine.view.*

class MineFragment : BaseMvpFragment<MinePresent>() {

    init {
        mPresent.attachView(this)
    }

    private val mMenuEntityList: ArrayList<MineMenuEntity> = ArrayList()
    private val mMenuAdapter: MineMenuAdapter = MineMenuAdapter(R.layout.item_mine_menu)

    override fun createPresent(): MinePresent {
        return MinePresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
        Bus.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any UserEvent, whatever it carries, triggers a new user info request. registerInBus ties
        // the subscription to this fragment so that Bus.unregister in onDestroy ends it.
        Bus.observe<UserEvent>().subscribe{
            mPresent.getUserInfo()
        }.registerInBus(this)
    }

    override fun initView() {
        requireView().mMenuRv.layoutManager = LinearLayoutManager(activity)
        requireView().mMenuRv.adapter = mMenuAdapter

        // Clearing first keeps the menu at eight entries if initView runs again on the same
        // fragment instance.
        mMenuEntityList.clear()
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_0, "主讲课程"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_1, "预约课程"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_2, "收藏课程"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_3, "关注名师"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_4, "我的帖子"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_6, "积分排行"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_5, "上传证书"))
        mMenuEntityList.add(MineMenuEntity(R.mipmap.ic_mine_menu_7, "我的私信"))
        mMenuAdapter.setNewData(mMenuEntityList)
        // Clicks dispatch on the entry's title text, so each branch string must match its list
        // string exactly, and a title with no branch does nothing. The first two course entries
        // open the same CourseActivity, told apart by the "appion" flag.
        mMenuAdapter.setOnItemClickListener { adapter, _, position ->
            when ((adapter.getItem(position) as MineMenuEntity).title) {
                "主讲课程" -> {
                    openActivity(CourseActivity::class.java)
                }
                "预约课程" -> {
                    openActivity(CourseActivity::class.java, Bundle().apply {
                        putBoolean("appion", true)
                    })
                }
                "收藏课程" -> {
                    openActivity(CollectionActivity::class.java)
                }
                "关注名师" -> {
                    openActivity(TeacherActivity::class.java)
                }
                "我的帖子" -> {
                    openWeb("http://www.app-site.example/bbs/home.php?mod=space&do=thread&view=me&mobile=2")
                }
                "我的私信" -> {
                    openWeb("http://www.app-site.example/bbs/home.php?mod=space&do=pm")
                }
                "上传证书" -> {
                    openActivity(UploadCertActivity::class.java)
                }
                "积分排行" -> {
                    openWeb("http://www.app-site.example/bbs/plugin.php?id=qu_ranklist:ranklist")
                }
            }
        }
        // The avatar and the info text both open UserInfoActivity.
        requireView().mHeadIv.setOnClickListener {
            openActivity(UserInfoActivity::class.java)
        }
        requireView().mInfoTv.setOnClickListener {
            openActivity(UserInfoActivity::class.java)
        }
        requireView().mSettingIb.setOnClickListener {
            openActivity(SettingActivity::class.java)
        }
        requireView().mMessageIb.setOnClickListener {
            openActivity(NoticeActivity::class.java)
        }
        // Fills the header from cached values without waiting for a request.
        updateUi()
    }

    override fun onLazyLoad() {
        mPresent.getUserInfo()
    }

    // Does nothing when no user info is cached or the fragment has no activity.
    @SuppressLint("SetTextI18n")
    fun updateUi() {
        ConfigHelper.getUserInfo()?.let {
            activity?.let { ac ->
                GlideHelper.setHead(ac, requireView().mHeadIv, it.photo)
                requireView().mNameTv?.text = it.userName
                // Counters are paired by code, not by view name: mLookNumTv shows focusNum,
                // mFocusNumTv shows credits and mKeynoteNumTv shows lookNum.
                requireView().mReserveNumTv?.text = it.appionNum.toString()
                requireView().mLookNumTv?.text = it.focusNum.toString()
                requireView().mFocusNumTv?.text = it.credits
                requireView().mKeynoteNumTv?.text = it.lookNum.toString()
                // An authstatus of 0 shows the info prompt and hides the badge and affiliation
                // line. Any other value hides the prompt and puts groupidname in the badge. The
                // affiliation line then shows hospital, title and department joined by single
                // spaces, as in "A B C".
                if (it.authstatus == 0) {
                    requireView().mInfoTv?.visibility = View.VISIBLE
                    requireView().mAuthIv?.visibility = View.GONE
                    requireView().mAuthTv?.visibility = View.GONE
                } else {
                    requireView().mInfoTv?.visibility = View.GONE
                    requireView().mAuthIv?.visibility = View.VISIBLE
                    requireView().mAuthIv?.text = it.groupidname
                    requireView().mAuthTv?.visibility = View.VISIBLE
                    requireView().mAuthTv?.text =
                        "${it.hospital} ${it.title} ${it.department}"
                }
            }
        }
    }
}
