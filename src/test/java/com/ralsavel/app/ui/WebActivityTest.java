/*
 * Checks the two in-app web screens through their BridgeWebView, using Robolectric's shadow to
 * read the loaded URL, the reload count and the installed WebChromeClient. Each test reaches its
 * screen as a user does: through the log-in screen's service link, or, once logged in, through the
 * clinical group and video lists. It then calls chrome-client callbacks and JS-bridge handlers
 * directly, as a page would, and checks the screens the app starts.
 */
package com.ralsavel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.clinical.ClinicalActivity;
import com.ralsavel.app.ui.clinicallist.ClinicalListActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.AddtipsActivity;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the in-app web pages: WebActivity (from the log-in screen) and Web2Activity (clinical videos). */
public class WebActivityTest extends AppTestBase {

    /**
     * The top bar title is the first QMUIQQFaceView under the decor view; if there is none,
     * viewOfType returns null and getText throws NullPointerException.
     */
    private static CharSequence title(Activity a) {
        return viewOfType(a.getWindow().getDecorView(), QMUIQQFaceView.class).getText();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * first idle for 100 ms to let the list load.
     */
    private static View row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerViewClass)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A page's video goes full screen in landscape and comes back. */
    private static void fullScreenVideo(Activity a, BridgeWebView web) {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View video = new View(a);
        // The callback passed is a no-op; only the activity's handling of show and hide is
        // checked.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, web.getVisibility());
        // Showing moves the video view into flVideoContainer and hides the page; hiding must
        // detach it again, which leaves its parent null.
        assertEquals(video.getParent(), a.findViewById(R.id.flVideoContainer));
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNull(video.getParent());
    }

    private Intent pageAsksToPost(BridgeWebView web) {
        // Sends the JSON a page would send to the addtipsfun handler. The app must answer by
        // starting AddtipsActivity with tipsId 5 and typeId 1 as int extras.
        web.callHandler("addtipsfun", "{\"tipsId\":5,\"typeId\":1}", null);
        idle();
        Intent add = nextIntent();
        assertEquals(AddtipsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(5, add.getIntExtra("tipsId", -1));
        assertEquals(1, add.getIntExtra("typeId", -1));
        return add;
    }

    @Test
    public void webPageFromTheLogInScreen() {
        MainActivity main = startToMain();
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "我的"));
        click(next(LoginActivity.class).findViewById(R.id.mServiceTv));
        WebActivity page = next(WebActivity.class);
        BridgeWebView web = page.findViewById(R.id.mWebView);
        assertEquals("http://www.vendor.example/#/treaty", shadowOf(web).getLastLoadedUrl());
        // WebActivity's user agent ends with " appshell"; Web2Activity's ends with " acmeapp"
        // instead.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" appshell"));

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onReceivedTitle(web, "服务协议");
        assertEquals("服务协议", title(page));
        // The title 网页无法打开 is not shown; the app name takes its place.
        chrome.onReceivedTitle(web, "网页无法打开");
        assertEquals(page.getString(R.string.app_name), title(page));
        fullScreenVideo(page, web);

        // A one-slot array, so the lambda can store the URIs the chooser hands back.
        Uri[][] got = new Uri[1][];
        chrome.onShowFileChooser(web, uris -> got[0] = uris, null);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Answers the picker intent the app started with a single image URI; the page's callback
        // must receive exactly that one-element array.
        shadowOf(page).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);

        pageAsksToPost(web);
        // The page's applogin call must open the log-in screen.
        web.callHandler("applogin", null, null);
        idle();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void clinicalVideoPageReloadsAfterAPost() {
        MainActivity main = logIn(startToMain(), "13900000001", "123456");
        click(main.findViewById(R.id.txtLinchuangMore));
        ClinicalActivity groups = next(ClinicalActivity.class);
        // Each list is given 100 ms to load before row 1 is read. Row 1 of the video list leads to
        // the page at /video/4.
        later(100);
        click(row(groups, 1));
        ClinicalListActivity videos = next(ClinicalListActivity.class);
        later(100);
        click(row(videos, 1));
        Web2Activity page = next(Web2Activity.class);
        BridgeWebView web = page.findViewById(R.id.mWebView);
        assertEquals("http://www.app-site.example/video/4", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" acmeapp"));
        fullScreenVideo(page, web);
        // Unlike WebActivity, this screen declines file choosing: onShowFileChooser returns false.
        assertFalse(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null));

        // a post without images, from the page's bridge
        AddtipsActivity add = launch(AddtipsActivity.class, pageAsksToPost(web));
        type(add, R.id.mTitleEt, "小儿发热讨论");
        type(add, R.id.mMessageEt, "退热药如何选择");
        click(add.findViewById(R.id.topbarRight));
        assertTrue(add.isFinishing());
        // Sending the post finishes AddtipsActivity and reloads the web page exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
