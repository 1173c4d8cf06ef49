/*
 * Binds each PubliClassBean to a row with a cover image, a title, and a caption of the doctor's
 * real name and hospital joined by two spaces.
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

public class OpenClassAdapter extends BaseQuickAdapter<LiveListEntity.PubliClassBean, BaseViewHolder> {

    public OpenClassAdapter(int layoutResId, @Nullable List<LiveListEntity.PubliClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.PubliClassBean item) {
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getCover(),6);
        helper.setText(R.id.txt_title,item.getTitle());
        // Both caption parts come from getDoctorInfo(), which this method requires to be non-null;
        // GoodClassAdapter is the adapter that handles a missing doctor by clearing the caption.
        helper.setText(R.id.txt_produce,item.getDoctorInfo().getRealName() + "  "+item.getDoctorInfo().getHospital());
    }
}
