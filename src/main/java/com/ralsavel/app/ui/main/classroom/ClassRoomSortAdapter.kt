/*
 * Binds each live course row: the cover and doctor photo images through GlideHelper, then the
 * title, doctor name, live time, hospital and status word texts.
 */
package com.ralsavel.app.ui.main.classroom

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.LiveCourseEntity
import com.ralsavel.app.utils.GlideHelper

class ClassRoomSortAdapter(layoutId: Int) : BaseQuickAdapter<LiveCourseEntity, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder?, item: LiveCourseEntity?) {
        GlideHelper.load(mContext,helper?.getView(R.id.mIconIv),item?.cover,6)
        GlideHelper.setHead(mContext,helper?.getView(R.id.mPhotoIv),item?.byDoctor__photo)
        helper?.setText(R.id.mTitleTv,item?.title)
        helper?.setText(R.id.mNameTv,item?.byDoctor__userName)
        helper?.setText(R.id.mDateTv,item?.liveTime)
        helper?.setText(R.id.mHospitalTv,item?.byDoctor__hospital)
        // The status label is taken as given from statusWord and is not derived from the numeric
        // status used by the click handling.
        helper?.setText(R.id.mLiveTv,item?.statusWord)
    }
}
