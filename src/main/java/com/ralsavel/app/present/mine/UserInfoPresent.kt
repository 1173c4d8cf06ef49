/*
 * Sends the user's profile fields and a new profile photo to the server for UserInfoActivity.
 * perfectUserInfo posts the text fields and then tells the view to refresh. uploadimg writes the
 * chosen image to a cache file, uploads it as a single multipart part named file, and passes the
 * returned newPhoto value to the view. Both requests run on an IO thread, deliver on the main
 * thread and are bound to the view's lifecycle.
 */
package com.ralsavel.app.present.mine

import android.graphics.Bitmap
import android.net.Uri

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.NewPhotoEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.UserInfoActivity
import com.ralsavel.app.utils.BitmapUtils

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserInfoPresent : BasePresenter<UserInfoActivity>() {

    /**
     * Passes the five strings through unchanged. Only success is handled here, and updateUi is
     * called without data.
     */
    fun perfectUserInfo(realName:String, sex:String, majorDoctor:String, hospital:String, zhiwei:String)
    {
        RetrofitHelper.apiService
            .perfectUserInfo(realName, sex, majorDoctor, hospital,zhiwei)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                    mRootView?.updateUi()

                }
            })
    }

    fun uploadimg(uri: Uri?)
    {
        // The whole method is skipped when no view is attached. The loading indicator appears
        // before the image is read.
        mRootView?.let {

            it.showLoading()

            // The random UUID name keeps each upload in its own cache file.
            var file = File(it.cacheDir, UUID.randomUUID().toString() + ".png")

            // If decoding or writing the bitmap fails, a message is shown and the method returns
            // before any request is built.
            try {
                val bitmap: Bitmap = BitmapUtils.getBitmapFormUri(it, uri)
                val outStream = FileOutputStream(file)
                outStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream) }
            } catch (e: Exception) {
                e.printStackTrace()
                mRootView?.showMessage("上传图片失败")
                return
            }

            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            var img = MultipartBody.Part.createFormData("file", file.name, requestBody)

            RetrofitHelper.apiService
                .getUserProfiles(img)
                .compose(RxSchedulers.ioToMain())
                .compose(mRootView?.bindToLifecycle())
                .subscribe(object : HttpResultObserver<NewPhotoEntity>(mRootView) {
                    override fun success(data: NewPhotoEntity) {
                        mRootView?.uploadImg(data.newPhoto)
                    }

                    // Hides the loading indicator after the upload stream finishes.
                    override fun complete() {
                        super.complete()
                        it.hideLoading()
                    }


                })
        }
    }
}
