/*
 * Shows a course's share poster in a dialog 80% of the screen wide, with a button that shares it
 * to WeChat. A caller builds it with newInstance and setShareImg, then calls show. onViewCreated
 * loads the poster and wires the button to share, and onStart sizes the window, keeping the
 * dialog's default background. The poster address is the only state, held in a field.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralsavel.app.R;
import com.ralsavel.app.utils.GlideHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 课程分享弹窗: shows the course's share poster, and the button shares it to WeChat.
 */
public class IndexShareDialog extends DialogFragment {

    /**
     * Inflated once per instance; a later onCreateView returns the same view.
     */
    private View rootView;

    /**
     * Poster image address, used as the displayed image, as the shared link and as its thumbnail.
     */
    private String shareImg;

    /**
     * 创建 IndexShareDialog
     *
     * @return IndexShareDialog
     */
    public static IndexShareDialog newInstance() {
        return new IndexShareDialog();
    }

    /**
     * 设置分享海报
     *
     * @param shareImg 海报图片地址
     * @return IndexShareDialog
     */
    public IndexShareDialog setShareImg(String shareImg) {
        this.shareImg = shareImg;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getActivity() != null && getActivity().getWindowManager() != null) {
            // 设置宽度为屏宽的80%
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For a screen 720 pixels wide the width is (int) (720 * 0.80) = 576; the height
            // follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        if (getDialog() != null) {
            // Requested before the content view is returned, since window features must come
            // before content.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_index_share, container);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlideHelper.load(getContext(), rootView.findViewById(R.id.mShareImgIv), shareImg);
        rootView.findViewById(R.id.mShareBtn).setOnClickListener(v -> share());
    }

    /**
     * The poster goes out as a link with itself as the thumbnail. Without a poster there is nothing
     * to share, and the dialog just closes.
     */
    private void share() {
        if (!TextUtils.isEmpty(shareImg) && getActivity() != null) {
            // Umeng web share: the link target is the poster address itself, titled with the app
            // name.
            UMWeb web = new UMWeb(shareImg);
            web.setTitle(getString(R.string.app_name));
            web.setThumb(new UMImage(getActivity(), shareImg));
            // Only WeChat is used as the platform; the dialog closes once this call returns.
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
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
