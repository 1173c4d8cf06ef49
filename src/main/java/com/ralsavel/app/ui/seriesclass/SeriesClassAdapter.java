/*
 * Binds each SericeMeetingsEntity to one grid cell: a cover image with rounded corners, the title
 * and the produce text. The activity supplies and replaces the data through setNewData.
 */
package com.ralsavel.app.ui.seriesclass;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.SericeMeetingsEntity;
import com.ralsavel.app.utils.GlideHelper;

import java.util.List;

public class SeriesClassAdapter extends BaseQuickAdapter<SericeMeetingsEntity, BaseViewHolder> {

    public SeriesClassAdapter(int layoutResId, List<SericeMeetingsEntity> data) {
        super(layoutResId, data);
    }

    /**
     * The 6 goes to GlideHelper.load as the corner radius. Any non-zero value there becomes a
     * RoundedCorners transform measured in pixels.
     */
    @Override
    protected void convert(BaseViewHolder helper, SericeMeetingsEntity item) {
        //加载图片
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getCover(),6);
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_produce,item.getProduce());
    }
}
