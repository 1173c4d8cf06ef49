/*
 * Publishes a post from AddtipsActivity: it writes the chosen images to cache files, wraps them as
 * multipart parts and sends them together with the text fields. A successful send broadcasts a
 * PostEvent on the bus, shows a toast and closes the activity. The loading indicator is shown
 * before any file work, and the observer's complete callback hides it.
 */
package com.ralsavel.app.present.mine

import android.graphics.Bitmap
import android.net.Uri

import com.eightbitlab.rxbus.Bus
import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.AddtipsEntity
import com.ralsavel.app.event.PostEvent
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.AddtipsActivity
import com.ralsavel.app.utils.BitmapUtils
import com.ralsavel.app.utils.toast

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddtipsPresent : BasePresenter<AddtipsActivity>() {
    /**
     * 发布帖子
     */
    fun addtips(title: String, message: String, typeId: Int?, tipsId: Int?, uriList: List<Uri>) {
        // Does nothing when no activity is attached. Otherwise it captures the activity as it for
        // the file work and for complete.
        mRootView?.let {
            it.showLoading()
            // Collects one part per uploaded image. An empty or single-entry uriList gives an
            // empty range, so the post is sent with no images.
            val list = ArrayList<MultipartBody.Part>()

            // the last entry of uriList is not uploaded
            for (index in 0 until uriList.size - 1) {
                //创建文件
                val file = File(it.cacheDir, "${UUID.randomUUID()}.png")
                try {
                    val bitmapFormUri = BitmapUtils.getBitmapFormUri(it, uriList[index])
                    val fos = FileOutputStream(file)
                    // Quality 100 keeps full JPEG quality, so the upload size depends only on the
                    // bitmap getBitmapFormUri returns. The file is closed before it is sent.
                    fos.use { bitmapFormUri.compress(Bitmap.CompressFormat.JPEG, 100, fos) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mRootView?.showMessage("上传图片失败")
                    // Returns before any request is made, so one unreadable image stops the whole
                    // post.
                    return
                }
                val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                // Part names follow the list index: with three URIs, indexes 0 and 1 give parts
                // img0 and img1.
                list.add(MultipartBody.Part.createFormData("img${index}", file.name, body))
            }
            // The literal mobileapp is sent as the third field, between the message and the type
            // id.
            RetrofitHelper.apiService
                .addtips(title, message, "mobileapp", typeId, tipsId, list)
                .compose(RxSchedulers.ioToMain())
                .compose(mRootView?.bindToLifecycle())
                .subscribe(object : HttpResultObserver<AddtipsEntity>(mRootView) {
                    override fun success(addtipsEntity: AddtipsEntity) {
                        Bus.send(PostEvent())
                        mRootView?.toast("发布成功")
                        mRootView?.finish()
                    }

                    // Calls the base complete first, then hides loading on the activity captured
                    // at the start rather than reading mRootView again.
                    override fun complete() {
                        super.complete()
                        it.hideLoading()
                    }
                })
        }
    }
}
