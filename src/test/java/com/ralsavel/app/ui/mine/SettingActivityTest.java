/*
 * Drives the settings screen through its links, update check, cache clearing and log-out. It reads
 * the results from started intents, toasts, files, dialogs and the session stored in ConfigHelper.
 * Each test logs in as 13800000000 first, and the log-out test also watches the main screen left
 * behind it.
 */
package com.ralsavel.app.ui.mine;

import android.app.Dialog;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 settings and about, J34 update check, J35 clearing the cache, J36 log-out. */
public class SettingActivityTest extends MineTestBase {

    /**
     * Needs a logged-in main screen. Once logged out, the Mine tab opens the log-in screen
     * instead, as the end of logOutAfterConfirming shows.
     */
    private SettingActivity settings(MainActivity main) {
        click(mineTab(main).findViewById(R.id.mSettingIb));
        return next(SettingActivity.class);
    }

    @Test
    public void settingsPagesUpdateCheckAndCache() throws IOException {
        SettingActivity s = settings(logIn(startToMain(), "13800000000", "abc123"));
        click(s.findViewById(R.id.mAboutTv));
        assertTrue(texts(next(AboutActivity.class).getWindow().getDecorView()).contains("版本号：V1.0.0"));
        click(s.findViewById(R.id.mNoticeTv));
        assertEquals("提醒设置", title(next(WarnSettingActivity.class)));
        click(s.findViewById(R.id.mPrivacyTv));
        // The privacy link is shown in the app's own web screen and passed in the webUrl extra.
        // The rating link below goes straight out as a market intent instead.
        assertEquals("http://www.vendor.example/#/selfinfo", opened(WebActivity.class).getStringExtra("webUrl"));
        click(s.findViewById(R.id.mStartTv));
        assertEquals("market://details?id=com.ralsavel.app", nextIntent().getDataString());

        // Bugly is asked; its server can't be had, and the app goes on
        click(s.findViewById(R.id.mCheckTv));
        // After a second of looper time nothing has been started and settings is still open, so a
        // failed update check stays silent.
        later(1000);
        assertNull(nextIntent());
        assertFalse(s.isFinishing());

        File mine = new File(s.getCacheDir(), "pages/page.html");
        File external = new File(s.getExternalCacheDir(), "img.png");
        // Makes one file in a subfolder of the internal cache and one in the external cache. The
        // && chain fails the test if either can't be made.
        assertTrue(mine.getParentFile().mkdirs() && mine.createNewFile() && external.createNewFile());
        click(s.findViewById(R.id.mClearTv));
        assertFalse(mine.getParentFile().exists());
        assertFalse(external.exists());
        // Clearing empties both caches but must leave the internal cache folder itself in place.
        assertTrue(s.getCacheDir().exists());
        // The done toast comes only after a delay, so it is checked a second later.
        later(1000);
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAfterConfirming() {
        MainActivity main = logIn(startToMain(), "13800000000", "abc123");
        SettingActivity s = settings(main);
        click(s.findViewById(R.id.mQuitTv));
        Dialog confirm = shownDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        click(withText(confirm.getWindow().getDecorView(), "取消"));
        // Cancel leaves the session as it was.
        assertTrue(ConfigHelper.Companion.isLogin());

        click(s.findViewById(R.id.mQuitTv));
        click(withText(shownDialog().getWindow().getDecorView(), "退出"));
        assertTrue(s.isFinishing());
        // Confirming wipes both tokens and the stored user.
        assertEquals("", ConfigHelper.Companion.getToken());
        assertEquals("", ConfigHelper.Companion.getDzToken());
        assertNull(ConfigHelper.Companion.getUserInfo());
        // The main screen goes back to its first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mPager)).getCurrentItem());
        WebView forum = main.findViewById(R.id.web_view);
        // The forum web view first loads a clearing page, then 1.5 s later its forum home page.
        assertEquals("http://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:kaifa&action=clear_url", shadowOf(forum).getLastLoadedUrl());
        later(1500);
        assertEquals("http://www.bbs-portal.example/bbs/forum.php", shadowOf(forum).getLastLoadedUrl());
        // The user is logged out now, so the Mine tab asks for the log-in screen.
        mineTab(main);
        opened(LoginActivity.class);
    }
}
