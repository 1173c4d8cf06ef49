/*
 * Lists the items of one clinical entry. The entry is chosen by the "position" extra, which
 * indexes the static ClassFragment.liveListEntity tmpList. The entry's title becomes the bar title
 * and its list fills a two-column grid. Tapping an item opens that item's video link through
 * UiHelperKt.openWeb2. If the static entity is null or the position is out of range, onCreate
 * returns early, leaving only the back button, with no title and no list.
 */
package com.ralsavel.app.ui.clinicallist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.databinding.ActivityClinicalListBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.ClinicalListAdapter;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.GridSpacingItemDecoration;

public class ClinicalListActivity extends BaseMvpThreeActivity<ClinicalListPresnter> implements IBaseView {
    ActivityClinicalListBinding binding;
    ClinicalListAdapter clinicalListAdapter;
    /**
     * Index into tmpList, read from the intent in onCreate. initView relies on it being valid.
     */
    int position;

    @Override
    protected void createPresent() {
        mPresent = new ClinicalListPresnter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clinical_list);
        binding.barLayout.addLeftBackImageButton(). setOnClickListener(new OnBackClick());
        Intent intent = getIntent();
        // -1 marks that the extra is missing.
        position = intent.getIntExtra("position", -1);
        if (ClassFragment.liveListEntity == null)
            return;
        // Stops before any lookup when the extra is missing or the index is past the end. For
        // example, position 3 with a tmpList of size 3 returns here.
        if (position == -1 || position >= ClassFragment.liveListEntity.getTmpList().size())
            return;
        String title = ClassFragment.liveListEntity.getTmpList().get(position).getTitle();
        binding.barLayout.setTitle(title);
        // Called only after the guards pass, because initView indexes tmpList with the same
        // position again.
        initView();
    }


    void initView() {
        binding.recyclerViewClass.setHasFixedSize(true);
        binding.recyclerViewClass.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter is given the selected entry's list as getList() returns it.
        clinicalListAdapter = new ClinicalListAdapter(R.layout.item_master_open_class, ClassFragment.liveListEntity.getTmpList().get(position).getList());
        binding.recyclerViewClass.setAdapter(clinicalListAdapter);
        binding.recyclerViewClass.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 16), false));
        clinicalListAdapter.setEnableLoadMore(true);
        Handler handler = new Handler();
        // After 100 ms the adapter is told that loading finished and the data has ended, since all
        // items come from memory.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clinicalListAdapter.loadMoreComplete();
                clinicalListAdapter.loadMoreEnd();

            }
        }, 100);
        clinicalListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        },binding.recyclerViewClass);

        clinicalListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position parameter shadows the field. It is the tapped index in the
                // adapter's data, not the tmpList index.
                UiHelperKt.openWeb2(ClinicalListActivity.this.activity, clinicalListAdapter.getData().get( position).getVideoLink());
            }
        });
    }


}
