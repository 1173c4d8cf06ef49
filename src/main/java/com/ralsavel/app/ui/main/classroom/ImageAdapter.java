/*
 * Supplies the banner with one full-size ImageView per SwipperListBean and loads each bean's image
 * into it. onCreateHolder builds the view in code with no layout file, and onBindView only swaps
 * the image, so any holder can be reused for any slide.
 */
package com.ralsavel.app.ui.main.classroom;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.utils.GlideHelper;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<LiveListEntity.SwipperListBean, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<LiveListEntity.SwipperListBean> mDatas) {
        super(mDatas);
    }

    /**
     * Holds the single ImageView that forms the whole page, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to fill both dimensions without keeping its aspect ratio, so
        // slides of differing proportions fill the banner without gaps.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, LiveListEntity.SwipperListBean bean, int position, int size) {
        // Uses the overload without the trailing number the list adapters pass, and takes the
        // context from the view because this adapter keeps none of its own.
        GlideHelper.load(holder.imageView.getContext(), holder.imageView, bean.getImg());
    }
}
