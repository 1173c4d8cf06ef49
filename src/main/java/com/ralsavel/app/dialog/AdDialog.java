/*
 * Shows a post's image in a borderless dialog 80% of the screen wide. A caller builds it with
 * newInstance and setPost, then calls show. onCreateView inflates the layout, and onViewCreated
 * loads the image, wiring the image to openLink and the close button to dismiss. onStart then
 * sizes the window. The post lives only in a field set by setPost.
 */
package com.ralsavel.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.MainPostEntity;
import com.ralsavel.app.utils.GlideHelper;
import com.ralsavel.app.utils.UiHelperKt;

/**
 * 首页广告弹窗: shows the post's image; a tap on it opens the post's link in WebActivity.
 */
public class AdDialog extends DialogFragment {

    /**
     * Inflated once per instance; a later onCreateView returns the same view instead of inflating
     * again.
     */
    private View rootView;

    /**
     * May stay null: then no image loads, and a tap on the image only closes the dialog.
     */
    private MainPostEntity post;

    /**
     * 创建 AdDialog
     *
     * @return AdDialog
     */
    public static AdDialog newInstance() {
        return new AdDialog();
    }

    /**
     * 设置广告内容
     *
     * @param post 广告
     * @return AdDialog
     */
    public AdDialog setPost(MainPostEntity post) {
        this.post = post;
        // Returns this so the calls chain, as in newInstance().setPost(post).show(manager, tag).
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing is skipped when there is no dialog, window or activity yet.
        if (dialog != null && dialog.getWindow() != null && getActivity() != null && getActivity().getWindowManager() != null) {
            // 设置宽度为屏宽的80%
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For a screen 1080 pixels wide the width is (int) (1080 * 0.80) = 864; the height
            // follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
            // dialog背景去掉白色边框
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        if (getDialog() != null) {
            // A window feature must be requested before content is added, so this runs before the
            // view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_ad, container);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView adIv = rootView.findViewById(R.id.mAdIv);
        if (post != null) {
            GlideHelper.load(getContext(), adIv, post.getImg());
        }
        adIv.setOnClickListener(v -> openLink());
        rootView.findViewById(R.id.mCloseBtn).setOnClickListener(v -> dismiss());
    }

    /**
     * A post without a link only closes the dialog.
     */
    private void openLink() {
        if (post != null && !TextUtils.isEmpty(post.getTolink()) && getActivity() != null) {
            UiHelperKt.openWeb(getActivity(), post.getTolink());
        }
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An already added dialog is not added again.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
