/*
 * Binds each TmpListBean row of the live list by loading only its image into the row's img view;
 * this adapter sets no text.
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

public class ClinicalAdapter extends BaseQuickAdapter<LiveListEntity.TmpListBean, BaseViewHolder> {

    public ClinicalAdapter(int layoutResId, @Nullable List<LiveListEntity.TmpListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.TmpListBean item) {
        // The trailing 6 is passed to GlideHelper.load along with the view and URL; the other
        // classroom list adapters pass the same value.
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getImg(),6);


    }
}
