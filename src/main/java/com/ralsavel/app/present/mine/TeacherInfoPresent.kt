/*
 * Loads a doctor's profile for TeacherInfoActivity and follows or unfollows that doctor by id.
 * getDoctorInfo hands the DoctorInfoEntity to updateUi. cancelFocus and focusDoct pass true as the
 * observer's second argument and on success call cancelSuccess or focusSuccess.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.DoctorInfoEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.TeacherInfoActivity

class TeacherInfoPresent :BasePresenter<TeacherInfoActivity>() {

    /**
     * 获取医生信息
     */
    fun getDoctorInfo(doctId:String){
        RetrofitHelper.apiService.getDoctorInfo(doctId)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<DoctorInfoEntity>(mRootView){
                override fun success(data: DoctorInfoEntity) {
                   // There is no error override, so a failed profile load produces no activity
                   // callback from this class.
                   mRootView?.updateUi(data)
                }
            })
    }
    /**
     * 取关
     */
    fun cancelFocus(doctId:String){
        RetrofitHelper.apiService.cancelFocus(doctId)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                   // The returned string is ignored and nothing here changes local follow state;
                   // the activity decides what cancelSuccess shows.
                   mRootView?.cancelSuccess()
                }
            })
    }

    /**
     * 关注
     */
    fun focusDoct(doctId:String){
        RetrofitHelper.apiService.focusDoct(doctId)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                    // focusDoct mirrors cancelFocus: the same id in, the response string dropped,
                    // and only the callback differs.
                    mRootView?.focusSuccess()
                }
            })
    }
}
