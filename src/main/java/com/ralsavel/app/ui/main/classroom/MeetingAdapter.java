/*
 * Binds each MeetingslineBean to a row with title, live time, cover image and a speaker caption;
 * the status badge is hidden for every row.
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

public class MeetingAdapter extends BaseQuickAdapter<LiveListEntity.MeetingsBean.MeetingslineBean, BaseViewHolder> {

    public MeetingAdapter(int layoutResId, @Nullable List<LiveListEntity.MeetingsBean.MeetingslineBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.MeetingsBean.MeetingslineBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_date,item.getLiveTime());
        // With other teachers present the caption lists the main doctor and then each other
        // teacher's real name, each followed by two spaces, e.g. main A with others B and C gives
        // "A  B  C  "; otherwise it shows the main doctor's name and hospital.
        if(item.getOthersTea().size()>0){
            String others = "";
            for (LiveListEntity.MeetingsBean.MeetingslineBean.OthersTeaBean bean : item.getOthersTea()) {
                others += bean.getRealName() + "  ";
            }
            helper.setText(R.id.txt_produce,item.getDoctorInfo().getRealName() + "  "+others);
        }else{
            helper.setText(R.id.txt_produce,item.getDoctorInfo().getRealName() + "  "+item.getDoctorInfo().getHospital());
        }

        // Hidden on every bind, so a row never shows the badge whatever its earlier use.
        helper.setVisible(R.id.img_tips,false);
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getCover(),6);

    }
}
