/*
 * Binds each FamousTeaBean to a row by loading its post image into the img view.
 */
package com.ralsavel.app.ui.main.classroom;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.utils.GlideHelper;

import java.util.List;

public class FamousAdapter extends BaseQuickAdapter<LiveListEntity.FamousTeaBean, BaseViewHolder> {

    public FamousAdapter(int layoutResId, @Nullable List<LiveListEntity.FamousTeaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity.FamousTeaBean item) {
        // These lines log the img view's current width and height at error level on every bind;
        // before the view's first layout pass both read 0.
        Log.e(TAG, "convert:wang " + helper.getView(R.id.img).getWidth());
        Log.e(TAG, "convert:wang " + helper.getView(R.id.img).getHeight());
        GlideHelper.load(mContext,helper.getView(R.id.img),item.getPostImg(),6);
    }
}
