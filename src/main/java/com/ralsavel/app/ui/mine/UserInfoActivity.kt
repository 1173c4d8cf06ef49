/*
 * Shows the user's stored profile in an editable form and sends edits and a new avatar to
 * UserInfoPresent. The avatar goes through two activity results. RxPermissions must grant storage
 * and camera access first. The Matisse picker then returns a single image, which startCrop passes
 * to UCrop, and UCrop writes a square PNG into the cache directory. The cropped Uri is then handed
 * to the presenter. The callbacks updateUi and uploadImg each post a UserEvent on the Bus.
 * updateUi then closes the screen, while uploadImg only refreshes the avatar.
 */
package com.ralsavel.app.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri

import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yalantis.ucrop.UCrop
import com.ralsavel.app.R
import com.ralsavel.app.event.UserEvent
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.mine.UserInfoPresent
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.DataUtils
import com.ralsavel.app.utils.GifSizeFilter
import com.ralsavel.app.utils.GlideHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity : BaseMvpActivity<UserInfoPresent>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    init {
        mPresent.attachView(this)
    }

    // Request code that onActivityResult uses to recognise the Matisse result; the crop result is
    // recognised by UCrop.REQUEST_CROP instead.
    val REQUEST_CODE_CHOOSE: Int = 23

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("完善个人资料")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }

        val userInfo = ConfigHelper.getUserInfo()
        // With no stored user, the screen closes before any field or listener is set up.
        if (userInfo == null) {
            finish()
            return
        }
        GlideHelper.setHead(this, mHeadIv, userInfo.photo)

        mNameEt.setText(userInfo.userName)
        mJobEt.setText(userInfo.department)
        mHospitalEt.setText(userInfo.hospital)
        mDepartmentEt.setText(userInfo.title)
        // The phone number is only shown masked and is never read back, so the commit below does
        // not send it.
        mTelEt.setText(DataUtils.hidePhone(userInfo.tele))
        if (userInfo.sex == 1) {
            mSex0Rb.isChecked = true
        } else {
            mSex1Rb.isChecked = true
        }
        mHeadView.setOnClickListener {
            RxPermissions(this)
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                ).subscribe(object : Consumer<Boolean> {
                    @Throws(Exception::class)
                    override fun accept(granted: Boolean?) {
                        // RxPermissions' request emits one combined value, true only when all
                        // three permissions are granted.
                        if (granted!!) {
                            // Single-image picker with an in-app camera option; captured photos
                            // are exposed through the given FileProvider authority, and GIFs over
                            // the size filter are rejected.
                            Matisse.from(activity)
                                .choose(MimeType.ofImage(), false)
                                .countable(false)
                                .capture(true)
                                .captureStrategy(CaptureStrategy(true, "com.ralsavel.app.fileProvider"))
                                .maxSelectable(1)
                                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE)
                        } else {
                            showMessage("权限不够")
                        }
                    }
                })

        }
        mCommitBtn.setOnClickListener {
            // Values are trimmed but not checked for emptiness here before going to the presenter.
            val name = mNameEt.getText().toString().trim()
            val job = mJobEt.getText().toString().trim()
            val hospital = mHospitalEt.getText().toString().trim()
            val department = mDepartmentEt.getText().toString().trim()
            val sex = if (mSex0Rb.isChecked) "1" else "2"
            mPresent.perfectUserInfo(name, sex, job, hospital, department)
        }
    }

    fun updateUi() {
        // The event is posted before finish so bus subscribers still learn of the change after
        // this screen is gone.
        Bus.send(UserEvent())
        finish()
    }

    // Unlike updateUi, this keeps the screen open and only swaps the avatar to the returned photo.
    fun uploadImg(photo: String) {
        Bus.send(UserEvent())
        GlideHelper.setHead(this, mHeadIv, photo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            if (data == null) return
            // Guards the [0] access below against an empty selection.
            if (Matisse.obtainResult(data).isEmpty()) return
            val imageUri: Uri = Matisse.obtainResult(data)[0];//获取图片uri
            startCrop(imageUri)
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            // Second stage: the Uri is the cropped PNG in cacheDir produced by startCrop.
            mPresent.uploadimg(UCrop.getOutput(data))
        }
    }

    private fun startCrop(uri: Uri) {
        // The millisecond timestamp gives each crop its own file in cacheDir.
        val destinationUri =
            Uri.fromFile(File(cacheDir, System.currentTimeMillis().toString() + ".png"))
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setCompressionQuality(100)
        options.setHideBottomControls(true)
        // A 16:16 ratio is square, and output is capped at 480×480. PNG is lossless, so the
        // quality of 100 does not change the output size.
        UCrop.of(uri, destinationUri)
            .withAspectRatio(16f, 16f)
            .withMaxResultSize(480, 480)
            .withOptions(options)
            .start(this)
    }

    override fun createPresent(): UserInfoPresent  = UserInfoPresent()

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super.onDestroy so presenter callbacks stop reaching this activity.
        mPresent.detachView()
    }

}
