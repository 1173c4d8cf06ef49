/*
 * Binds each NewestClassListBean to a row showing title, live time, doctor caption, cover image
 * and a status badge. The badge is chosen per row from the status word and the appointment flag,
 * and its visibility is set on every bind, so a recycled row does not carry a previous item's
 * badge state.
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

public class GoodClassAdapter extends BaseQuickAdapter<LiveListEntity.NewestClassListBean, BaseViewHolder> {

    public GoodClassAdapter(int layoutResId, @Nullable List<LiveListEntity.NewestClassListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.NewestClassListBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_date,item.getLiveTime());
        // When doctor info is null, txt_produce is cleared, so a recycled row keeps no earlier
        // class's doctor.
        if(item.getDoctorInfo()!=null){
            helper.setText(R.id.txt_produce,item.getDoctorInfo().getUserName()+ "  "+item.getDoctorInfo().getHospital());
        } else {
            helper.setText(R.id.txt_produce, "");
        }
        // The badge is made visible first and hidden again only in the final branch, so a row
        // reused from a hidden-badge item still shows its badge when needed.
        helper.setVisible(R.id.img_tips,true);
        // The live status word wins over the appointment flag, so an item that is both live and
        // booked shows the live icon; comparing from the literal means a null status word just
        // fails the test.
        if ("直播中".equals(item.getStatusWord())) {
            helper.setBackgroundRes(R.id.img_tips,R.mipmap.icon_tips_living);
        } else if (item.isAppionStatus()) {
            helper.setBackgroundRes(R.id.img_tips,R.mipmap.icon_tips_yuyue);
        } else {
            helper.setVisible(R.id.img_tips,false);
        }
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getCover(),6);
    }
}
