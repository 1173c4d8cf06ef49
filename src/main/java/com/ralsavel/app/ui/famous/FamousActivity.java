/*
 * Shows the famous teachers as a two-column grid, taken from the static
 * ClassFragment.liveListEntity. They are copied into a new list, which stays empty when that
 * entity is null. Load-more is enabled and then ended after 100 ms, because all data is already in
 * memory. Tapping a teacher opens TeacherInfoActivity with a Bundle whose "doctorId" is that
 * teacher's doctorInfo teaId as a string.
 */
package com.ralsavel.app.ui.famous;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.databinding.ActivityFamousBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.FamousAdapter;
import com.ralsavel.app.ui.mine.TeacherInfoActivity;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FamousActivity extends BaseMvpThreeActivity<FamousPresenter> implements IBaseView {
    ActivityFamousBinding binding;
    FamousAdapter famousAdapter;

    @Override
    protected void createPresent() {
        mPresent = new FamousPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       binding = DataBindingUtil.setContentView(this, R.layout.activity_famous);
        binding.barLayout.setTitle("名家专栏");
        binding.barLayout.addLeftBackImageButton(). setOnClickListener(new OnBackClick());
        // Called after setContentView, because initView uses the binding.
        initView();
    }


    void initView() {
        binding.recyclerViewClass.setHasFixedSize(true);
        List<LiveListEntity.FamousTeaBean> teachers = new ArrayList<>();
        if (ClassFragment.liveListEntity != null)
            teachers.addAll(ClassFragment.liveListEntity.getFamousTea());
        binding.recyclerViewClass.setLayoutManager(new GridLayoutManager(context, 2));
        famousAdapter = new FamousAdapter(R.layout.item_famous_special_column, teachers);
        binding.recyclerViewClass.setAdapter(famousAdapter);
        binding.recyclerViewClass.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 16), false));
        famousAdapter.setEnableLoadMore(true);
        Handler handler = new Handler();
        // Marks loading as finished and the data as ended after 100 ms, so the load-more footer
        // shows that there is nothing more.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                famousAdapter.loadMoreComplete();
                famousAdapter.loadMoreEnd();

            }
        }, 100);
        famousAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        },binding.recyclerViewClass);

        famousAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is turned into text with String.valueOf, so the bundle always holds a
                // string. For example, teaId 42 is stored as "42".
                bundle.putString("doctorId", String.valueOf(famousAdapter.getData().get(position).getDoctorInfo().getTeaId()));
                UiHelperKt.openActivity(activity, TeacherInfoActivity.class, bundle);
            }
        });
    }


}
