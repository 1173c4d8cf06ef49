/*
 * Builds the classroom home tab: a banner plus five preview lists for new classes, open classes,
 * meetings, famous teachers and clinical items. Each list has its own adapter, tap routing and a
 * "more" link to a full-list screen. The presenter fetches the page data. showData then caps each
 * list with subList, fills the adapters, and stores the whole response in the static
 * liveListEntity, which the meeting tabs and GoodClassActivity read later. Pull-to-refresh repeats
 * the fetch, and updatePost shows an ad dialog for a separately fetched post.
 */
package com.ralsavel.app.ui.main.classroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.data.entity.MainPostEntity;
import com.ralsavel.app.databinding.FragmentClassBinding;
import com.ralsavel.app.dialog.AdDialog;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeFragment;
import com.ralsavel.app.ui.clinical.ClinicalActivity;
import com.ralsavel.app.ui.clinicallist.ClinicalListActivity;
import com.ralsavel.app.ui.famous.FamousActivity;
import com.ralsavel.app.ui.goodclass.GoodClassActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.search.SerachNewActivity;
import com.ralsavel.app.ui.meeting.MeetingActivity;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;
import com.ralsavel.app.ui.mine.TeacherInfoActivity;
import com.ralsavel.app.ui.openclass.OpenClassActivity;
import com.ralsavel.app.ui.seriesclass.SeriesClassActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.utils.LessonHelper;
import com.ralsavel.app.utils.UiHelperKt;
import com.ralsavel.app.widget.GridSpacingItemDecoration;
import com.ralsavel.app.widget.SpacesItemDecoration;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseMvpThreeFragment<ClassPrensener> implements IBaseView {
    private FragmentClassBinding binding;
    /**
     * Each adapter starts with an empty list in initView and receives its data in showData.
     */
    ImageAdapter imageAdapter;
    GoodClassAdapter goodClassAdapter;
    OpenClassAdapter openClassAdapter;
    MeetingAdapter meetingAdapter;
    FamousAdapter famousAdapter;
    ClinicalAdapter clinicalAdapter;

    @Override
    public View initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_class, container, false);
        mRootView = binding.getRoot();
        initView();
        // initView runs first, so every adapter that showData fills already exists when data comes
        // back.
        mPresent.getDate();
        return mRootView;
    }

    void initView() {
        // Pull-to-refresh only repeats getDate. The spinner is turned off at the end of showData.
        binding.mRefresh.setOnRefreshListener(() -> {
            mPresent.getDate();
        });
        binding.mSearchTv.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), SerachNewActivity.class));
        });
        imageAdapter = new ImageAdapter(new ArrayList<>());
        // The banner starts with an empty adapter and is filled through setDatas in showData. It
        // is registered with this fragment's lifecycle, has rounded corners and uses a circle
        // indicator.
        binding.banner.addBannerLifecycleObserver(this).setAdapter(imageAdapter).setBannerRound(12.0f).setIndicator(new CircleIndicator(getContext()));
        binding.banner.setIndicatorSelectedColorRes(R.color.white);
        binding.banner.setIndicatorNormalColorRes(R.color.grey_50);
        // Routes a banner tap by its liveInfo. Status 1 goes to login when logged out, and
        // otherwise opens the lesson if the serial is non-zero. Status 2 with a non-zero serial
        // plays the recording. Every remaining case opens LiveDetailsActivity with the id as the
        // string extra "lid".
        binding.banner.setOnBannerListener(new OnBannerListener<LiveListEntity.SwipperListBean>() {
            @Override
            public void OnBannerClick(LiveListEntity.SwipperListBean data, int position) {
                // A banner with no liveInfo does nothing when tapped.
                if (data.getLiveInfo() == null) {
                    return;
                }
                //直播
                if (data.getLiveInfo().getLiveStatus() == 1) {
                    // Status 1 needs a login, as in the class list: without one, the click goes to
                    // the login screen and stops. With a serial it opens the lesson.
                    if (!ConfigHelper.Companion.isLogin()) {
                        UiHelperKt.openActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                    if (data.getLiveInfo().getSerial() != 0) {
                        LessonHelper.openLesson(getActivity(), data.getLiveInfo().getSerial());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("lid", String.valueOf(data.getLiveInfo().getId()));
                        UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                    }

                } else if (data.getLiveInfo().getLiveStatus() == 2) {
                    if (data.getLiveInfo().getSerial() != 0) {
                        LessonHelper.playBlackRoom(getActivity(), data.getLiveInfo().getBackUrl(), data.getLiveInfo().getSerial(), data.getLiveInfo().getRecordtitle());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("lid", String.valueOf(data.getLiveInfo().getId()));
                        UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lid", String.valueOf(data.getLiveInfo().getId()));
                    UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                }
            }
        });
        binding.recyclerViewGoodClass.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with the page around it. The other
        // preview lists below do the same.
        binding.recyclerViewGoodClass.setNestedScrollingEnabled(false);
        binding.recyclerViewGoodClass.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewGoodClass.addItemDecoration(new SpacesItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 16)));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_goodclassnew, new ArrayList<>());
        binding.recyclerViewGoodClass.setAdapter(goodClassAdapter);
        // Uses the same routing as GoodClassActivity's list. Unlike the banner, status 2 gets no
        // special case here and falls through to the details screen.
        goodClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveListEntity.NewestClassListBean bean = goodClassAdapter.getData().get(position);
                //直播
                if (bean.getLiveStatus() == 1) {
                    if (!ConfigHelper.Companion.isLogin()) {
                        UiHelperKt.openActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                    if (bean.getSerial() != 0) {
                        LessonHelper.openLesson(getActivity(), bean.getSerial());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("lid", String.valueOf(goodClassAdapter.getData().get(position).getId()));
                        UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lid", String.valueOf(goodClassAdapter.getData().get(position).getId()));
                    UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                }
            }
        });
        binding.recyclerViewOpenClass.setHasFixedSize(true);
        binding.recyclerViewOpenClass.setNestedScrollingEnabled(false);
        // Open classes are shown in two columns, with a 16 dp gap handled by the grid decoration.
        binding.recyclerViewOpenClass.setLayoutManager(new GridLayoutManager(getContext(), 2));
        openClassAdapter = new OpenClassAdapter(R.layout.item_master_open_class, new ArrayList<>());
        binding.recyclerViewOpenClass.setAdapter(openClassAdapter);
        binding.recyclerViewOpenClass.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 16), false));
        // An empty or null byServices_id, as TextUtils.isEmpty treats both, means a single class,
        // which opens by id under "lid". Otherwise the series screen opens with that id under
        // "servicesId".
        openClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //系列课程
                if (TextUtils.isEmpty(openClassAdapter.getData().get(position).getByServices_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lid", String.valueOf(openClassAdapter.getData().get(position).getId()));
                    UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("servicesId", openClassAdapter.getData().get(position).getByServices_id());
                    UiHelperKt.openActivity(getActivity(), SeriesClassActivity.class, bundle);
                }
            }
        });
        binding.mTabSegment.setDefaultNormalColor(Color.parseColor("#FF9D9D9D"));
        binding.mTabSegment.setDefaultSelectedColor(Color.parseColor("#FF52C8C8"));
        // The tab order matters. The listener maps index 0 to all meetings, 1 to online and 2 to
        // offline.
        binding.mTabSegment.addTab(new QMUITabSegment.Tab("全部"))
                .addTab(new QMUITabSegment.Tab("线上会议"))
                .addTab(new QMUITabSegment.Tab("线下会议"));
        binding.mTabSegment.notifyDataChanged();
        binding.mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // The listener reads the shared static response. A tab change before the first
                // load, or with a response that has no meetings, leaves the list as it is.
                if (liveListEntity == null || liveListEntity.getMeetings() == null) {
                    return;
                }
                // Each tab shows at most 2 meetings from its own list. For example, 5 online
                // meetings on tab 1 become subList(online, 2), which is the first two.
                if (index == 0) {
                    meetingAdapter.setNewData(subList(liveListEntity.getMeetings().getAll(), 2));
                } else if (index == 1) {
                    meetingAdapter.setNewData(subList(liveListEntity.getMeetings().getOnline(), 2));
                } else if (index == 2) {
                    meetingAdapter.setNewData(subList(liveListEntity.getMeetings().getOffline(), 2));
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        binding.recyclerViewMeeting.setHasFixedSize(true);
        binding.recyclerViewMeeting.setNestedScrollingEnabled(false);
        binding.recyclerViewMeeting.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewMeeting.addItemDecoration(new SpacesItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 16)));
        // Meeting rows reuse the same row layout as the new-class list.
        meetingAdapter = new MeetingAdapter(R.layout.item_goodclassnew, new ArrayList<>());
        binding.recyclerViewMeeting.setAdapter(meetingAdapter);
        // Meeting taps always open the details screen by id, with no login or status check.
        meetingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("lid", String.valueOf(meetingAdapter.getData().get(position).getId()));
                UiHelperKt.openActivity(getActivity(), LiveDetailsActivity.class, bundle);
            }
        });

        binding.recyclerFamous.setHasFixedSize(true);
        binding.recyclerFamous.setNestedScrollingEnabled(false);
        binding.recyclerFamous.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerFamous.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 16), false));
        famousAdapter = new FamousAdapter(R.layout.item_famous_special_column, new ArrayList<>());
        binding.recyclerFamous.setAdapter(famousAdapter);
        // Opens the teacher page, passing the item's doctor info teaId as the string extra
        // "doctorId".
        famousAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", String.valueOf(famousAdapter.getData().get(position).getDoctorInfo().getTeaId()));
                UiHelperKt.openActivity(getActivity(), TeacherInfoActivity.class, bundle);
            }
        });

        binding.recyclerClinical.setHasFixedSize(true);
        binding.recyclerClinical.setNestedScrollingEnabled(false);
        binding.recyclerClinical.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerClinical.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 16), false));
        clinicalAdapter = new ClinicalAdapter(R.layout.item_clinical, new ArrayList<>());
        binding.recyclerClinical.setAdapter(clinicalAdapter);
        // Passes only the tapped index among the shown items, of which there are at most 6, under
        // "position". No id is passed.
        clinicalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ClinicalListActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // The "more" links open the full-list screens. GoodClassActivity builds its list from the
        // static liveListEntity that showData stores.
        binding.txtHaokexinshangMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GoodClassActivity.class);
                startActivity(intent);
            }
        });
        binding.txtDakagongkaikeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OpenClassActivity.class);
                startActivity(intent);
            }
        });
        binding.txtJingcaihuiyiMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MeetingActivity.class);
                startActivity(intent);
            }
        });
        binding.txtMingjiazhuanlanMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FamousActivity.class);
                startActivity(intent);
            }
        });
        binding.txtLinchuangMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClinicalActivity.class);
                startActivity(intent);
            }
        });
        // appindexpost is requested only during this setup, so a pull-to-refresh does not show the
        // ad dialog again.
        mPresent.getDate();
        mPresent.appindexpost();
    }

    @Override
    public void createPresent() {
        mPresent = new ClassPrensener(this);
    }

    /**
     * Fills the whole page from one response. The response is stored in the static field first, so
     * the meeting tabs and GoodClassActivity see the latest data.
     */
    void showData(LiveListEntity liveListEntity) {
        ClassFragment.liveListEntity = liveListEntity;
        imageAdapter.setDatas(liveListEntity.getSwipperList());
        imageAdapter.notifyDataSetChanged();
        // Preview caps: 4 new classes, 2 open classes, 2 meetings, 4 teachers and 6 clinical
        // items. A response without meetings empties the meeting list.
        goodClassAdapter.setNewData(subList(liveListEntity.getNewestClassList(), 4));
        openClassAdapter.setNewData(subList(liveListEntity.getPubliClass(), 2));
        // The meeting list starts with the "all" meetings, capped at 2, to match the first tab
        // that is selected next.
        meetingAdapter.setNewData(liveListEntity.getMeetings() == null ? null : subList(liveListEntity.getMeetings().getAll(), 2));
        // Returns the meeting tabs to the first tab, so the highlighted tab matches the "all" list
        // just set.
        binding.mTabSegment.selectTab(0);
        famousAdapter.setNewData(subList(liveListEntity.getFamousTea(), 4));
        clinicalAdapter.setNewData(subList(liveListEntity.getTmpList(), 6));
        // The content root becomes visible once data has arrived, and the refresh spinner stops.
        binding.rootView.setVisibility(View.VISIBLE);
        binding.mRefresh.setRefreshing(false);
    }

    /**
     * Shared by every instance and by other screens. It holds the last response passed to showData
     * and is null until the first call.
     */
    public static LiveListEntity liveListEntity;

    /**
     * Returns the first count items as a List.subList view backed by data. For example, 3 items
     * with count 4 give subList(0, min(4, 3)), which is all 3 items. 10 items with count 2 give
     * the first 2.
     */
    public <T> List<T> subList(List<T> data, int count) {
        return data.subList(0, Math.min(count, data.size()));
    }

    /**
     * Builds an AdDialog from the post and shows it on this fragment's fragment manager under the
     * tag "Ad".
     */
    void updatePost(MainPostEntity mainPostEntity) {
        AdDialog adDialog = AdDialog.newInstance().setPost(mainPostEntity);
        adDialog.show(getFragmentManager(), "Ad");
    }
}
