/*
 * Shows a two-column grid of the meetings in one series, identified by the servicesId extra of the
 * launching intent. onCreate binds the layout, sets the title and back button, builds the grid and
 * adapter in initView, and only then asks the presenter to load data. The presenter hands the
 * result back through showData, which fills the adapter in one go. Tapping a cell opens
 * LiveDetailsActivity with that item's id. initView must run before the request, because showData
 * writes into seriesClassAdapter.
 */
package com.ralsavel.app.ui.seriesclass;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.SericeMeetingsEntity;
import com.ralsavel.app.databinding.ActivitySeriesClassBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SeriesClassActivity extends BaseMvpThreeActivity<SeriesClassPresenter> implements IBaseView {
    ActivitySeriesClassBinding binding;
    SeriesClassAdapter seriesClassAdapter;
    String servicesId;

    @Override
    protected void createPresent() {
        mPresent = new SeriesClassPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_series_class);
        binding.barLayout.setTitle("系列课程");
        binding.barLayout.addLeftBackImageButton().setOnClickListener(new OnBackClick());
        initView();
        // The launching intent must carry an extras bundle with "servicesId"; the value is passed
        // to the presenter unchanged.
        servicesId = getIntent().getExtras().getString("servicesId");
        // Called after initView so the adapter already exists when the presenter's success
        // callback reaches showData.
        mPresent.getSericeMeetings(servicesId);
    }

    void initView(){
        binding.recyclerViewClass.setHasFixedSize(true);
        // Two columns here, matching the span count of 2 given to the spacing decoration below.
        binding.recyclerViewClass.setLayoutManager(new GridLayoutManager(context,2));

        seriesClassAdapter=new SeriesClassAdapter(R.layout.item_master_open_class,new ArrayList<SericeMeetingsEntity>());
        binding.recyclerViewClass.setAdapter(seriesClassAdapter);
        // The 16dp gap is converted to pixels for the current screen density before it reaches the
        // decoration.
        binding.recyclerViewClass.addItemDecoration(new GridSpacingItemDecoration(2,QMUIDisplayHelper.dp2px(context,16),false));
        // Load-more is switched on, but showData ends it as soon as the first list arrives, so the
        // callback below has no further page to fetch.
        seriesClassAdapter.setEnableLoadMore(true);
        seriesClassAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, binding.recyclerViewClass);
        seriesClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The entity id is sent as a string under "lid". The position indexes the
                // adapter's current list, which is the list last passed to setNewData.
                bundle.putString("lid", String.valueOf(seriesClassAdapter.getData().get(position).getId()));
                UiHelperKt.openActivity(activity, LiveDetailsActivity.class,bundle);
            }
        });
    }

    public void showData(List<SericeMeetingsEntity> sericeMeetingsHomeEntityList) {
        seriesClassAdapter.setNewData(sericeMeetingsHomeEntityList);
        // The whole list comes in one response, so loading is marked complete and then ended. The
        // adapter then shows its end state instead of asking for more pages.
        seriesClassAdapter.loadMoreComplete();
        seriesClassAdapter.loadMoreEnd();
    }
}
