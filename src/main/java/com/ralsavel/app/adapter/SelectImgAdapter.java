/*
 * Shows a list of image Uris, loading each into ivIcon through GlideHelper. Each row registers a
 * click listener on its ivDelete view.
 */
package com.ralsavel.app.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsavel.app.R;
import com.ralsavel.app.utils.GlideHelper;

public class SelectImgAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {
    public SelectImgAdapter() {
        super(R.layout.item_select_img, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri item) {
        GlideHelper.load(mContext, helper.getView(R.id.ivIcon), item);
        // The delete icon gets setGone false when the list holds one item or the row is the last
        // one; every other row passes true. With three items, rows 0 and 1 pass true and row 2
        // passes false.
        if (getItemCount() == 1) {
            helper.setGone(R.id.ivDelete,false);
        } else {
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setGone(R.id.ivDelete,false);
            } else {
                helper.setGone(R.id.ivDelete,true);
            }
        }
        helper.addOnClickListener(R.id.ivDelete);
    }
}
