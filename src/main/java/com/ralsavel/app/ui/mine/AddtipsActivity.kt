/*
 * Publishes a post with a title, body text and up to six picked images, handing validated input to
 * AddtipsPresent. The presenter is attached at construction and detached in onDestroy. The image
 * grid is driven by mBitmaps, a list that always ends with an "add picture" resource Uri. Tapping
 * that last cell asks for storage and camera permissions and opens the Matisse picker. The
 * picker's result replaces the list before the placeholder is re-appended.
 */
package com.ralsavel.app.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.adapter.SelectImgAdapter
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.AddtipsPresent
import com.ralsavel.app.utils.GifSizeFilter
import com.ralsavel.app.utils.TopbarUtils
import com.ralsavel.app.utils.toast
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_addtips.*

/**
 *发布帖子
 */

class AddtipsActivity: BaseMvpActivity<AddtipsPresent>() {

    // Both ids are read from the launching intent in initView and passed unchanged to the
    // presenter; they fall back to 0 when the extra is absent.
    private var tipsId: Int? = null
    private var typeId:Int? = null

    override fun createPresent(): AddtipsPresent {
        return AddtipsPresent()

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("发布帖子")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        // The right-hand "发布" text in the top bar acts as the submit button.
        val tv = TopbarUtils.getTopBarRightTxt(activity,"发布",Color.parseColor("#FF59CACA"))
        barLayout.addRightView(tv,R.id.topbarRight)

        tv.setOnClickListener {
            // The title is trimmed before checks, so "  abcd " passes as 4 characters while "abc"
            // is rejected.
            val title  = mTitleEt.text.toString().trim()
            if(TextUtils.isEmpty(title)){
                toast("标题不可以为空")
                return@setOnClickListener
            }
            if(title.length < 4){
                toast("标题不可以少于4个字")
                return@setOnClickListener
            }
            val content  = mMessageEt.text.toString().trim()
            if(TextUtils.isEmpty(content)){
                toast("内容不可以为空")
                return@setOnClickListener
            }

            // mBitmaps is passed as it stands, which includes the trailing placeholder Uri.
            mPresent.addtips(title,content,typeId,tipsId,mBitmaps)


        }

        // These are set after the submit listener is built, but the listener reads them only when
        // tapped, so it sees these values.
        tipsId = intent?.getIntExtra("tipsId",0)
        typeId = intent?.getIntExtra("typeId",0)

        // A picker opens only when all three permissions are granted.
        mSelectImgAdapter.setOnItemClickListener{ adapter, view, position ->
            RxPermissions(this)
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ).subscribe {
                        // With one item the grid holds only the placeholder; otherwise only the
                        // last position, the placeholder, opens the picker.
                        if(it){
                            //需要的权限都允许了
                            if(adapter.itemCount == 1){
                                selectImg()
                            }else{
                                if(position == adapter.itemCount - 1){
                                    selectImg()
                                }
                            }
                        }else{
                            showMessage("权限不够")
                        }
                    }

        }

        // A child-view tap removes that entry from the adapter's data.
        mSelectImgAdapter.setOnItemChildClickListener{ adapter, view, position ->
            adapter.remove(position)
        }
        mImgRv.layoutManager = GridLayoutManager(activity,3)
        mImgRv.adapter = mSelectImgAdapter
        // Builds an android.resource Uri for the add-picture icon so it can live in the same Uri
        // list as picked images.
        mAddBitmap = Uri.parse(
                "android.resource://" + applicationInfo.packageName
                        + "/" + R.mipmap.icon_add_pic)
        mBitmaps.add(mAddBitmap)
        mSelectImgAdapter.setNewData(mBitmaps)
    }

    // Request code used to match the Matisse result in onActivityResult.
    private val REQUEST_CODE_CHOOSE = 23

    // Runs during construction, before initView, so the presenter has its view before any submit.
    init {
        mPresent.attachView(this)
    }

    // Assigned in initView; it must be set before onActivityResult re-appends it.
    private lateinit var mAddBitmap :Uri
    private val mSelectImgAdapter = SelectImgAdapter()
    // Shared list backing the adapter; callers keep the placeholder as its last element.
    private val mBitmaps:ArrayList<Uri> = arrayListOf()

    fun selectImg(){
        // Picks images only, up to six, with camera capture stored through the app's file
        // provider, in portrait orientation.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(true,"com.ralsavel.app.fileProvider"))
                .maxSelectable(6)  
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine( GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves the current selection untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The new picks replace, rather than add to, earlier ones; for example, choosing 2
            // images gives a list of 3 with the placeholder.
            mBitmaps.clear()
            mBitmaps.addAll(Matisse.obtainResult(data))
            mBitmaps.add(mAddBitmap)
            mSelectImgAdapter.setNewData(mBitmaps)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_addtips
    }

}
