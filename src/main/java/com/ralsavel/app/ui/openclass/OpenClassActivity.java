/*
 * Lists the public classes from the static ClassFragment.liveListEntity in a two-column grid,
 * split across three tabs: series, special and hot courses. initView builds one list, lst, that is
 * shared with the adapter. The tab listener clears and refills that same list, then notifies the
 * adapter. Tapping an item opens either a live-details screen or a series screen, depending on
 * whether the item has a services id. A delayed task selects the first tab after setup, and
 * load-more is ended after every refill because all data is local.
 */
package com.ralsavel.app.ui.openclass;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.databinding.ActivityOpenClassBinding;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.OpenClassAdapter;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;
import com.ralsavel.app.ui.seriesclass.SeriesClassActivity;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OpenClassActivity extends BaseMvpThreeActivity<OpenClassPresenter> implements IOpenClassView
{
    ActivityOpenClassBinding binding;
    OpenClassAdapter openClassAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_class);
        binding.barLayout.setTitle("大咖公开课");
        // The back button uses OnBackClick from the base activity.
        binding.barLayout.addLeftBackImageButton().setOnClickListener(new OnBackClick());

        initView();
    }

    void initView() {
        binding.mTabSegment.setDefaultNormalColor(Color.parseColor("#FF9D9D9D"));
        binding.mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF52C8C8"));
        binding.mTabSegment.addTab(new QMUITabSegment.Tab("系列课程"))
                .addTab(new QMUITabSegment.Tab("专题课程"))
                .addTab(new QMUITabSegment.Tab("热点课程"));
        binding.mTabSegment.notifyDataChanged();

        binding.recyclerViewClass.setHasFixedSize(true);
        // lst starts with only the beans that have a non-empty services id, which matches the
        // index-0 filter below. If the shared entity is null, the grid starts empty.
        List<LiveListEntity.PubliClassBean> lst=new ArrayList<>();
        if (ClassFragment.liveListEntity != null) {
            for (LiveListEntity.PubliClassBean bean:ClassFragment.liveListEntity.getPubliClass()) {
                if(!TextUtils.isEmpty(bean.getByServices_id())) {
                    lst.add(bean);
                }
            }
        }
        binding.recyclerViewClass.setLayoutManager(new GridLayoutManager(context,2));
        // The adapter is given lst itself. The tab listener later refills lst in place and relies
        // on notifyDataSetChanged, so the adapter must keep showing this same list object.
        openClassAdapter=new OpenClassAdapter(R.layout.item_master_open_class,lst);
        binding.recyclerViewClass.setAdapter(openClassAdapter);
        // Two columns with 16 dp spacing, where the column count matches the GridLayoutManager
        // above.
        binding.recyclerViewClass.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context,16), false));
        openClassAdapter.setEnableLoadMore(true);
        openClassAdapter.loadMoreEnd();
        binding.mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(int index)
            {
                // With a null entity, lst is neither cleared nor refilled, so the previous tab's
                // items stay on screen.
                if (ClassFragment.liveListEntity != null) {
                    lst.clear();
                    for (LiveListEntity.PubliClassBean bean:ClassFragment.liveListEntity.getPubliClass()) {
                        // The three filters are independent, so one bean can show up under several
                        // tabs. For example, a bean with an empty services id and isHotCourse true
                        // appears only under index 2.
                        if(index==0){
                            if(!TextUtils.isEmpty(bean.getByServices_id())) {
                                lst.add(bean);
                            }
                        }else if(index==1){
                            if(bean.isSpecialCourse()){
                                lst.add(bean);
                            }
                        }else if(index==2){
                            if(bean.isHotCourse()){
                                lst.add(bean);
                            }
                        }
                    }
                    openClassAdapter.notifyDataSetChanged();
                    // The load-more state is closed 100 ms after the refill rather than at once.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            openClassAdapter.loadMoreComplete();
                            openClassAdapter.loadMoreEnd();
                        }
                    }, 100);
                }
            }

            @Override
            public void onTabUnselected(int index)
            {

            }

            @Override
            public void onTabReselected(int index)
            {

            }

            @Override
            public void onDoubleTap(int index)
            {

            }
        });

        // Runs 100 ms after setup on the thread that created the Handler. It selects the first tab
        // and ends load-more again.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                binding.mTabSegment.selectTab(0);
                openClassAdapter.loadMoreComplete();
                openClassAdapter.loadMoreEnd();
            }
        }, 100);

        // The listener attaches load-more to the RecyclerView, but its body is empty, so nothing
        // is fetched.
        openClassAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        },binding.recyclerViewClass);

        openClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a services id open LiveDetailsActivity, with their numeric id
                // passed as the string extra "lid". All other items open SeriesClassActivity with
                // "servicesId". Under tab 0 every item has a services id, so only tabs 1 and 2 can
                // reach the live-details branch.
                if(TextUtils.isEmpty(openClassAdapter.getData().get(position).getByServices_id())){
                    Bundle bundle = new Bundle();
                    bundle.putString("lid", String.valueOf(openClassAdapter.getData().get(position).getId()));
                    UiHelperKt.openActivity(activity, LiveDetailsActivity.class, bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("servicesId", openClassAdapter.getData().get(position).getByServices_id());
                    UiHelperKt.openActivity(activity, SeriesClassActivity.class, bundle);
                }

            }
        });
    }
    @Override
    protected void createPresent() {
        mPresent = new OpenClassPresenter(this);
    }
}
