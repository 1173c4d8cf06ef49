/*
 * Builds a web-link share from a share bean and, if WeChat is installed, opens a bottom share
 * board offering WeChat and WeChat Moments. All of it runs from the constructor. setInitData fills
 * the UMWeb, sets up the board and opens it. The board's click listener then shares that UMWeb to
 * the chosen platform, using the caller's UMShareListener. Subclasses supply dissmiss, which runs
 * when the board closes and when a platform is tapped.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.entity.CheckRoomBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public abstract class UMengShareUtil {

    private Activity activity;
    private UMShareListener umShareListener;
    private CheckRoomBean.ShareBean shareBean;
    private UMWeb web;

    /**
     * Construction itself builds the share and may open the board, so no further call is needed.
     */
    protected UMengShareUtil(Activity activity, UMShareListener umShareListener, CheckRoomBean.ShareBean shareBean) {
        this.activity = activity;
        this.umShareListener = umShareListener;
        this.shareBean = shareBean;
        setInitData();
    }

    private void setInitData() {
        // Without a non-empty link and title, nothing is built or shown and web stays null; the
        // picture and description are optional.
        if (shareBean != null && shareBean.getShare_link() != null && !shareBean.getShare_link().isEmpty()
        && shareBean.getShare_title() != null && !shareBean.getShare_title().isEmpty()){
            web = new UMWeb(shareBean.getShare_link());
            web.setTitle(shareBean.getShare_title());
            if (shareBean.getShare_pic() != null && !shareBean.getShare_pic().isEmpty()) {
                UMImage image = new UMImage(activity, shareBean.getShare_pic());
                web.setThumb(image);
            } else {
                // With no picture URL the bundled drawable becomes the thumbnail, so a built share
                // always has one.
                UMImage image = new UMImage(activity, R.drawable.tk_umshare_img);
                web.setThumb(image);
            }
            if (shareBean.getShare_description() != null && !shareBean.getShare_description().isEmpty()) {
                web.setDescription(shareBean.getShare_description());
            }

            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setCancelButtonVisibility(true);
            config.setIndicatorVisibility(false);
            config.setTitleVisibility(false);
            config.setCancelButtonText(activity.getString(R.string.cancel_sharing));
            config.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dissmiss();
                }
            });

            // If WeChat is missing the board is never opened, so neither dissmiss nor the share
            // listener is ever called.
            if (UShareInstallAppUtil.getInstallApp(activity, SHARE_MEDIA.WEIXIN)){
                // This action only shows the board and its text is not what gets shared, because
                // the click callback builds a new ShareAction carrying web.
                new ShareAction(activity).withText("hello")
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open(config);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setInitData hands it to the board.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            dissmiss();
            new ShareAction(activity).setPlatform(share_media)//传入平台
                    .setCallback(umShareListener)//回调监听器
                    .withMedia(web)
                    .share();
        }
    };

    public abstract void dissmiss();

}
