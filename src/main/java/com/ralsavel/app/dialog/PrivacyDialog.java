/*
 * Shows a privacy consent dialog at 80% of the screen width that cannot be cancelled. Its text
 * carries two tappable titles, and each one opens WebActivity with a page address in the "webUrl"
 * extra. The view is inflated once and cached in rootView, and onViewCreated then fills in the
 * text and wires both buttons. Cancel only shows a toast and leaves the dialog open. Confirm
 * passes the tap to the listener given through setOnClickListener and then dismisses. show ignores
 * calls made while the fragment is already added.
 */
package com.ralsavel.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends DialogFragment {

    /**
     * Kept so that later onCreateView calls return the same view instead of inflating it again.
     */
    private View rootView;

    private QMUISpanTouchFixTextView mFixTvPrivacy;

    /**
     * Confirm callback; while it is null, confirming only dismisses the dialog.
     */
    private View.OnClickListener onClickListener;

    /**
     * 创建 PrivacyDialog
     *
     * @return PrivacyDialog
     */
    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // These checks guard the window and display lookups below; if any of them fails, the
        // dialog keeps its default size, background and cancel behaviour.
        if (dialog != null && dialog.getWindow() != null && getActivity() != null && getActivity().getWindowManager() != null) {
            dialog.setCanceledOnTouchOutside(false);
            // With both turned off, neither an outside tap nor the back key closes the dialog, so
            // of the two buttons only confirm closes it.
            dialog.setCancelable(false);
            // 设置宽度为屏宽的80%
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = getActivity().getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(dm);
            // The cast truncates; for example, a screen 1081 px wide gives 864.8, so the width is
            // 864 px.
            int width = (int) (dm.widthPixels * 0.80);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // dialog背景去掉白色边框
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        if (getDialog() != null) {
            // A window feature must be requested before the dialog's content is set, which is why
            // this runs here rather than in onStart.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_privacy, container);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLayout();
    }

    private void setLayout() {
        mFixTvPrivacy = rootView.findViewById(R.id.fixTvPrivacy);
        // Turns on QMUI's touch handling so that taps on the spans built by generateSp reach their
        // onSpanClick.
        mFixTvPrivacy.setMovementMethodDefault();
        mFixTvPrivacy.setText(generateSp("欢迎使用“SampleApp”!我们非常重视您的个人信息和隐私保护。在您使用“SampleApp”服务之前，请仔细阅读《服务协议》和《隐私政策》我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n如您同意此政策，请点击“同意并授权”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。"));
        rootView.findViewById(R.id.btnCancel).setOnClickListener(view -> cancel());
        rootView.findViewById(R.id.btnSure).setOnClickListener(view -> sure(view));
    }

    /**
     * 点击确定按钮的回调
     *
     * @param onClickListener 回调
     * @return PrivacyDialog
     */
    public PrivacyDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    private void cancel() {
        Toast.makeText(getContext(), "您需要同意SampleApp用户协议和隐私政策才可使用本平台服务。", Toast.LENGTH_SHORT).show();
    }

    private void sure(View view) {
        if (onClickListener != null) {
            // The listener runs before dismiss and receives the confirm button as its view.
            onClickListener.onClick(view);
        }
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips the call when the fragment is already added, so a repeated show does not add a
        // second copy.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * 为服务协议和隐私政策添加点击事件
     */
    private SpannableString generateSp(String text) {
        // Each occurrence of the two bracketed titles is made clickable, and the characters of the
        // text stay unchanged.
        SpannableString sp = new SpannableString(text);
        int end = 0;
        int index = 0;
        // indexOf resumes at the end of the previous match and returns -1 once no match is left,
        // which ends the loop. A text without the title gets no span, and each match gets a new
        // span object.
        while ((index = text.indexOf("《服务协议》", end)) > -1) {
            // The span covers the whole title with its brackets, six characters; for example, a
            // match at 30 spans 30 up to 36. SPAN_INCLUSIVE_EXCLUSIVE widens it only for text
            // inserted at its start.
            end = index + "《服务协议》".length();
            sp.setSpan(new QMUITouchableSpan(Color.parseColor("#FF4BC8C9"), Color.parseColor("#FF4BC8C9"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {

                        @Override
                        public void onSpanClick(View widget) {
                            // A tap that arrives after the fragment has left its activity does
                            // nothing.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("webUrl", "http://www.academy.example/#/treaty");
                            startActivity(intent);
                            // The custom animation applies to the WebActivity just started and
                            // slides it in from the right.
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        // Reset so that the second search starts again from the beginning of the text.
        end = 0;
        index = 0;

        // Same colours as the first link, but this span opens the personal information page.
        QMUITouchableSpan touchableSpan = new QMUITouchableSpan(Color.parseColor("#FF4BC8C9"), Color.parseColor("#FF4BC8C9"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
            @Override
            public void onSpanClick(View widget) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("webUrl", "http://www.academy.example/#/selfinfo");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        };
        touchableSpan.setPressed(true);
        while ((index = text.indexOf("《隐私政策》", end)) > -1) {
            end = index + "《隐私政策》".length();
            sp.setSpan(touchableSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
