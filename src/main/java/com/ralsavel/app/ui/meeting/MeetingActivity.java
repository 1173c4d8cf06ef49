/*
 * Shows the meetings held in the static ClassFragment.liveListEntity as a vertical list, with
 * three tabs that switch between all, online and offline meetings. onCreate sets up the title bar,
 * picks up the shared entity and calls initView. initView builds the tabs and adapter and
 * registers a tab listener that swaps the adapter data. A delayed task then selects the first tab.
 * No paging happens, so each data swap ends the load-more state at once.
 */
package com.ralsavel.app.ui.meeting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.databinding.ActivityMeetingBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.MeetingAdapter;
import com.ralsavel.app.widget.SpacesItemDecoration;

public class MeetingActivity extends BaseMvpThreeActivity<MeetingPresenter> implements IBaseView
{
    ActivityMeetingBinding binding;

    LiveListEntity liveListEntity;
    MeetingAdapter meetingAdapter;

    @Override
    protected void createPresent(){
        mPresent = new MeetingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting);
        // The back button uses OnBackClick from the base activity.
        binding.barLayout.addLeftBackImageButton().setOnClickListener(new OnBackClick());
        binding.barLayout.setTitle("精彩会议");

        // Data is read from the static field rather than from intent extras. A null falls back to
        // a fresh empty entity, so later calls on liveListEntity have an object to work on.
        this.liveListEntity = ClassFragment.liveListEntity;
        if (this.liveListEntity == null)
        {
            liveListEntity = new LiveListEntity();
        }

        initView();
    }

    void initView()
    {
        binding.mTabSegment.setDefaultNormalColor(Color.parseColor("#FF9D9D9D"));
        binding.mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF52C8C8"));
        binding.mTabSegment.addTab(new QMUITabSegment.Tab("全部"))
                .addTab(new QMUITabSegment.Tab("线上会议"))
                .addTab(new QMUITabSegment.Tab("线下会议"));
        binding.mTabSegment.notifyDataChanged();

        binding.recyclerViewClass.setHasFixedSize(true);
        binding.recyclerViewClass.setLayoutManager(new LinearLayoutManager(context));
        // The list starts with the "all" meetings, the same data the index-0 tab shows.
        meetingAdapter = new MeetingAdapter(R.layout.item_goodclassnew, liveListEntity.getMeetings().getAll());
        binding.recyclerViewClass.setAdapter(meetingAdapter);
        binding.recyclerViewClass.addItemDecoration(new SpacesItemDecoration(QMUIDisplayHelper.dp2px(context, 16)));
        // Load-more is switched on here, but every data change below immediately calls
        // loadMoreEnd, so the footer only ever shows its ended state.
        meetingAdapter.setEnableLoadMore(true);
        binding.mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(int index)
            {
                // If the entity or its meetings are null, the adapter keeps its current data, but
                // the load-more calls below still run.
                if (liveListEntity != null && liveListEntity.getMeetings() != null)
                {
                    //全部
                    if (index == 0)
                    {
                        meetingAdapter.setNewData(liveListEntity.getMeetings().getAll());
                    }
                    //线上会议
                    else if (index == 1)
                    {
                        meetingAdapter.setNewData(liveListEntity.getMeetings().getOnline());
                    }
                    //线下会议
                    else if (index == 2)
                    {
                        meetingAdapter.setNewData(liveListEntity.getMeetings().getOffline());
                    }
                }
                // Completing and then ending load-more after each swap tells the adapter that the
                // freshly set list is the whole data set.
                meetingAdapter.loadMoreComplete();
                meetingAdapter.loadMoreEnd();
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

        // Runs on the thread that created the Handler 100 ms after setup. It selects the first tab
        // and closes the load-more state again.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                binding.mTabSegment.selectTab(0);
                meetingAdapter.loadMoreComplete();
                meetingAdapter.loadMoreEnd();
            }
        }, 100);

        // Registering the listener together with the RecyclerView attaches load-more to this list.
        // The callback body is empty, so a load-more request fetches nothing.
        meetingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        },binding.recyclerViewClass);
    }

}
