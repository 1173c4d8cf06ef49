/*
 * Binds each ListBean nested in a TmpListBean to a row with a cover image, a title, and a caption
 * made from the doctor's name and hospital.
 */
package com.ralsavel.app.ui.main.classroom;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.utils.GlideHelper;

import java.util.List;

public class ClinicalListAdapter extends BaseQuickAdapter<LiveListEntity.TmpListBean.ListBean, BaseViewHolder> {

    public ClinicalListAdapter(int layoutResId, @Nullable List<LiveListEntity.TmpListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.TmpListBean.ListBean item) {
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getImage(),6);
        helper.setText(R.id.txt_title,item.getTitle());
        // The two parts are joined with two spaces, e.g. doctor "A" at hospital "B" shows "A  B";
        // a null part would appear as the text "null" through string concatenation.
        helper.setText(R.id.txt_produce,item.getDoctorName()+ "  "+item.getHospitalName());
    }
}
