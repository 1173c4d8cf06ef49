/*
 * Shows the full list of newest classes in one column, filled from the response that ClassFragment
 * last stored in its static liveListEntity rather than from a request of its own. The presenter is
 * created and attached but is not called here. Taps route by live status: status 1 needs a login
 * and then opens the lesson by serial or the details screen by id. Any other status opens the
 * details screen.
 */
package com.ralsavel.app.ui.goodclass;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.databinding.ActivityGoogClassBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.classroom.ClassFragment;
import com.ralsavel.app.ui.main.classroom.GoodClassAdapter;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.utils.LessonHelper;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoodClassActivity extends BaseMvpThreeActivity<GoodClassPresenter> implements IBaseView {
    ActivityGoogClassBinding binding;
    GoodClassAdapter goodClassAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goog_class);
        binding.barLayout.setTitle("好课上新");
        binding.barLayout.addLeftBackImageButton().setOnClickListener(new OnBackClick());
        initView();
    }

    @Override
    protected void createPresent() {
        mPresent = new GoodClassPresenter(this);
    }

    void initView() {
        binding.recyclerViewClass.setHasFixedSize(true);
        binding.recyclerViewClass.setLayoutManager(new LinearLayoutManager(context));
        // Copies the newest classes from the shared response into a fresh list. If this screen
        // opens before ClassFragment has loaded, the list starts empty. The home tab caps this
        // list at 4, but here every item is shown.
        List<LiveListEntity.NewestClassListBean> datas = new ArrayList<>();
        if (ClassFragment.liveListEntity != null) {
            datas.addAll(ClassFragment.liveListEntity.getNewestClassList());
        }
        goodClassAdapter = new GoodClassAdapter(R.layout.item_goodclassnew, datas);
        binding.recyclerViewClass.setAdapter(goodClassAdapter);
        // The 16 dp gap is converted to pixels for the current screen density.
        binding.recyclerViewClass.addItemDecoration(new SpacesItemDecoration(QMUIDisplayHelper.dp2px(context, 16)));
        // Load-more is switched on, and 100 ms later it is marked complete and then ended. The
        // adapter therefore shows that there are no further pages.
        goodClassAdapter.setEnableLoadMore(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
            }
        }, 100);
        goodClassAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, binding.recyclerViewClass);
        // Reads the bean by adapter position. Only status 1 checks login and serial. A non-zero
        // serial opens the lesson directly, and otherwise the details screen gets the id as the
        // string extra "lid".
        goodClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveListEntity.NewestClassListBean bean = goodClassAdapter.getData().get(position);
                //直播
                if (bean.getLiveStatus() == 1) {
                    if (!ConfigHelper.Companion.isLogin()) {
                        UiHelperKt.openActivity(activity, LoginActivity.class);
                        return;
                    }
                    if (bean.getSerial() != 0) {
                        LessonHelper.openLesson(activity, bean.getSerial());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("lid", String.valueOf(goodClassAdapter.getData().get(position).getId()));
                        UiHelperKt.openActivity(activity, LiveDetailsActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lid", String.valueOf(goodClassAdapter.getData().get(position).getId()));
                    UiHelperKt.openActivity(activity, LiveDetailsActivity.class, bundle);
                }
            }
        });
    }

}
