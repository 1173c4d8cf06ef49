/*
 * Uploads up to two certificate photos for UploadCertActivity and reads back the certificate
 * status. upcer decodes each chosen Uri into a bitmap, writes it to a cache file, wraps it as a
 * multipart part and sends both parts in one request. On success it calls cerliststatus, which
 * fetches the status and hands it to the view through updateUi. Both requests run on an IO thread,
 * deliver on the main thread and are bound to the view's lifecycle.
 */
package com.ralsavel.app.present.mine

import android.graphics.Bitmap
import android.net.Uri

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.CerStatusEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.UploadCertActivity
import com.ralsavel.app.utils.BitmapUtils
import com.ralsavel.app.utils.toast

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadCertPresent : BasePresenter<UploadCertActivity>()
{

    /**
     * Fetches the status and forwards it to the view. There is no error override, so failures
     * reach only the base observer.
     */
    fun cerliststatus() {
        RetrofitHelper.apiService
            .cerliststatus()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<CerStatusEntity>(mRootView,true) {
                override fun success(data: CerStatusEntity) {
                    mRootView?.updateUi(data)

                }
            })
    }

    fun upcer(uri1: Uri?,uri2:Uri?)
    {
        // Nothing happens when no view is attached. Inside this block, it is the activity, which
        // supplies the cache directory and the loading indicator.
        mRootView?.let {

            // At least one image is required. If both Uris are null, a toast is shown and no
            // request is sent.
            if(uri1==null&&uri2==null)
            {
                mRootView?.let {
                    it.toast("请至少选择一张证件照片")
                }
                return
            }

            it.showLoading()

            var file1: File? = null

            var file2: File? = null

            var img1:MultipartBody.Part?=null

            var img2:MultipartBody.Part?=null

            var requestBody1: RequestBody? = null

            var requestBody2: RequestBody? = null

            // Each file gets a random UUID name in the cache directory, so uploads do not collide.
            // use closes the stream even if compress throws.
            if(uri1!=null) {
                file1 = File(it.cacheDir, UUID.randomUUID().toString() + ".png")
                try {
                    val bitmap: Bitmap = BitmapUtils.getBitmapFormUri(it, uri1)
                    val outStream = FileOutputStream(file1)
                    outStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream) }
                } catch (e: Exception) {
                    // A failure on either image aborts the whole upload before any request is
                    // made.
                    e.printStackTrace()
                    mRootView?.showMessage("上传图片失败")
                    return
                }
                // The part names file1 and file2 mark each slot. A slot that was not chosen stays
                // null and is passed to upcer as null.
                requestBody1 = file1.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                img1= MultipartBody.Part.createFormData("file1", file1.name, requestBody1)
            }

            if(uri2!=null) {
                file2 = File(it.cacheDir, UUID.randomUUID().toString() + ".png")
                try {
                    val bitmap: Bitmap = BitmapUtils.getBitmapFormUri(it, uri2)
                    val outStream = FileOutputStream(file2)
                    outStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mRootView?.showMessage("上传图片失败")
                    return
                }
                requestBody2 = file2.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                img2= MultipartBody.Part.createFormData("file2", file2.name, requestBody2)
            }




            RetrofitHelper.apiService
                .upcer(img1,img2)
                .compose(RxSchedulers.ioToMain())
                .compose(mRootView?.bindToLifecycle())
                .subscribe(object : HttpResultObserver<String>(mRootView) {
                    override fun success(data: String) {
                        cerliststatus()
                    }

                    // Hides the loading indicator that was shown before the files were written.
                    override fun complete() {
                        super.complete()
                        it.hideLoading()
                    }

                })
        }
    }

}
