/*
 * Shows the clinical teaching entries as a two-column grid, taken from the static
 * ClassFragment.liveListEntity without any request of its own. The entries are copied into a new
 * list, which stays empty when that entity is null. Load-more is switched on and then marked
 * finished after 100 ms, because every item is already in memory. Tapping an entry opens
 * ClinicalListActivity with the tapped index as the "position" extra. That screen uses the index
 * to look up the same entry in tmpList, so both screens depend on the static entity holding the
 * same list.
 */
package com.ralsavel.app.ui.clinical;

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
import com.ralsavel.app.databinding.ActivityClinicalBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.clinicallist.ClinicalListActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.ClinicalAdapter;
import com.ralsavel.app.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClinicalActivity extends BaseMvpThreeActivity<ClinocalPresenter> implements IBaseView {
    ActivityClinicalBinding binding;
    ClinicalAdapter clinicalAdapter;

    @Override
    protected void createPresent() {
        // The presenter attaches this activity as its view when it is built.
        mPresent = new ClinocalPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       binding = DataBindingUtil.setContentView(this, R.layout.activity_clinical);
        binding.barLayout.setTitle("临床示教");
        binding.barLayout.addLeftBackImageButton(). setOnClickListener(new OnBackClick());

        // Runs after setContentView, because initView needs the inflated binding.
        initView();
    }

    void initView() {
        binding.recyclerViewClass.setHasFixedSize(true);
        binding.recyclerViewClass.setLayoutManager(new GridLayoutManager(context, 2));

        // Converts 16 dp to pixels for the spacing between the two columns.
        binding.recyclerViewClass.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 16), false));

        List<LiveListEntity.TmpListBean> clinicals = new ArrayList<>();
        // Guards against the static entity not being loaded yet; in that case the grid simply
        // shows no items.
        if (ClassFragment.liveListEntity != null)
            clinicals.addAll(ClassFragment.liveListEntity.getTmpList());
        clinicalAdapter = new ClinicalAdapter(R.layout.item_clinical, clinicals);
        binding.recyclerViewClass.setAdapter(clinicalAdapter);
        clinicalAdapter.setEnableLoadMore(true);
        clinicalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        },binding.recyclerViewClass);
        Handler handler = new Handler();
        // The posted task signals that loading is done and that the data has ended, so the
        // adapter's load-more footer reports that there are no more items. It runs on the handler
        // of the thread that created it, here the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clinicalAdapter.loadMoreComplete();
                clinicalAdapter.loadMoreEnd();
            }
        }, 100);

        clinicalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ClinicalListActivity.class);
                // The receiving screen treats this value as an index into
                // ClassFragment.liveListEntity.getTmpList(), so the order of items here has to
                // match that list.
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });
    }


}
