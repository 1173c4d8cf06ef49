/*
 * Lets the user pick two certificate images, one for the main slot and one for the back slot, and
 * shows the review progress of the certificate. Each slot asks for storage and camera permissions,
 * then opens the Matisse gallery with its own request code. onActivityResult uses that code to
 * decide which Uri field and preview ImageView receive the picked image. The commit button hands
 * both stored Uris to the presenter. The cerliststatus request is sent at the end of initView, and
 * updateUi turns the returned status into a three-step progress indicator.
 */
package com.ralsavel.app.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.view.View

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.CerStatusEntity
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.UploadCertPresent
import com.ralsavel.app.utils.GifSizeFilter
import com.ralsavel.app.utils.GlideHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_upload_cert.*

class UploadCertActivity : BaseMvpActivity<UploadCertPresent>() {

    // Runs during construction, after the base class constructor, so mPresent must already hold a
    // presenter at that point.
    init {
        mPresent.attachView(this)
    }
    override fun createPresent(): UploadCertPresent {
        return UploadCertPresent()
    }

    // Detaches the view after the base teardown so that later presenter callbacks do not reach
    // this destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    // Request codes that tell the two picker results apart in onActivityResult; they must stay
    // distinct.
    val REQUEST_CODE1_CHOOSE = 23

    val REQUEST_CODE2_CHOOSE = 24

    // Holds the last image picked for each slot; it stays null until a pick succeeds and is kept
    // when the picker is cancelled.
    private var mainUri: Uri? = null

    private var backUri: Uri? = null

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("上传证书")
        barLayout.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Either Uri may still be null here if its slot was never filled; the presenter receives
        // them exactly as stored.
        mCommitBtn.setOnClickListener {
            mPresent.upcer(mainUri,backUri)
        }

        mAddMainLayout.setOnClickListener {
            // A new RxPermissions is built on each click, and the subscriber gets one combined
            // result that is true only when all three permissions are granted.
            val rxPermissions = RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            // Opens an image-only gallery limited to one selection in portrait, so
                            // at most one Uri comes back under REQUEST_CODE1_CHOOSE.
                            Matisse.from(activity)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(false)
                                    .capture(false)
                                    .captureStrategy(
                                            CaptureStrategy(true, "com.ralsavel.app.fileProvider"))
                                    .maxSelectable(1)
                                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                            resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(GlideEngine())
                                    .forResult(REQUEST_CODE1_CHOOSE)
                        } else {
                            // Shows a short notice (roughly "not enough permissions") when any
                            // permission is denied, and the gallery is not opened.
                            showMessage("权限不够")
                        }
                    }
        }

        // Does the same as the main slot, but the result comes back under REQUEST_CODE2_CHOOSE so
        // that it fills backUri instead.
        mAddBackLayout.setOnClickListener {
            val rxPermissions = RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            Matisse.from(activity)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(false)
                                    .capture(false)
                                    .captureStrategy(
                                            CaptureStrategy(true, "com.ralsavel.app.fileProvider"))
                                    .maxSelectable(1)
                                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                            resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(GlideEngine())
                                    .forResult(REQUEST_CODE2_CHOOSE)
                        } else {
                            showMessage("权限不够")
                        }
                    }
        }
        // Asks for the current certificate status once the listeners are set; the answer is
        // expected to reach updateUi.
        mPresent.cerliststatus()

    }

    // The request code decides which slot gets updated. Cancelled or unknown results change
    // nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE1_CHOOSE) {
            if (data == null) return
            // Guards against an empty selection before index 0 is read below.
            if (Matisse.obtainResult(data).isEmpty()) return
            // Only the first Uri is used, which matches maxSelectable(1). The preview is loaded
            // straight from that Uri.
            mainUri = Matisse.obtainResult(data)[0]
            GlideHelper.load(activity,mMainIv,mainUri)
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE2_CHOOSE) {
            if (data == null) return
            if (Matisse.obtainResult(data).isEmpty()) return
            // Mirrors the main slot. For example, a pick under code 24 fills backUri and mBackIv
            // and leaves mainUri untouched.
            backUri = Matisse.obtainResult(data)[0]
            GlideHelper.load(activity,mBackIv,backUri)
        }
    }

    // Maps the status code to the step dots and connecting lines. A status outside 0 to 3 matches
    // no branch, so the views stay as they were.
    fun updateUi(data: CerStatusEntity) {
        when(data.status){
            0,2->{
                mCertStatusLayout.visibility = View.GONE
                mStep1View.setBackgroundResource(R.drawable.shape_step_done)
                mStep2View.setBackgroundResource(R.drawable.shape_step_undone)
                mStep3View.setBackgroundResource(R.drawable.shape_step_undone)
                mStepLine1View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine2View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine3View.setBackgroundColor(Color.parseColor("#FFE5E5E5"))
                mStepLine4View.setBackgroundColor(Color.parseColor("#FFE5E5E5"))
            }
            // With status 1, the banner shows "审核中" (under review). Steps 1 and 2 are done and all
            // four lines are coloured, while step 3 is still pending.
            1->{
                //审核中
                mCertStatusLayout.visibility = View.VISIBLE
                mCertStatusIv.setImageResource(R.mipmap.ic_cret_status_1)
                mCertStatusTv.text = "审核中"
                mStep1View.setBackgroundResource(R.drawable.shape_step_done)
                mStep2View.setBackgroundResource(R.drawable.shape_step_done)
                mStep3View.setBackgroundResource(R.drawable.shape_step_undone)
                mStepLine1View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine2View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine3View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine4View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
            }
            // With status 3, the banner shows "认证通过" (certification passed), and every step and
            // line is drawn done.
            3->{
                //审核通过
                mCertStatusLayout.visibility = View.VISIBLE
                mCertStatusIv.setImageResource(R.mipmap.ic_cret_status_2)
                mCertStatusTv.text = "认证通过"
                mStep1View.setBackgroundResource(R.drawable.shape_step_done)
                mStep2View.setBackgroundResource(R.drawable.shape_step_done)
                mStep3View.setBackgroundResource(R.drawable.shape_step_done)
                mStepLine1View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine2View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine3View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
                mStepLine4View.setBackgroundColor(Color.parseColor("#FF52C8C8"))
            }
        }
    }

    // Supplies the layout whose view ids the synthetic imports above resolve, such as barLayout
    // and mMainIv.
    override fun getLayoutId(): Int {
        return R.layout.activity_upload_cert
    }
}
