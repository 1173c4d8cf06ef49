/*
 * Drives the main screen's forum tab under Robolectric. forum() taps the tab and returns the
 * page's BridgeWebView. The two tests check what that view loads, what its bridge handlers start,
 * how its file chooser hands a picked image back, and how logging in and out changes the loaded
 * address. signOn() builds the address expected once a forum token is stored, so it is only called
 * after logIn has run. Each test starts from startToMain(), so no screen carries over between
 * tests.
 */
package com.ralsavel.app.ui.main.bbs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.AddtipsActivity;
import com.ralsavel.app.ui.mine.SettingActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the forum tab, its page's bridge and file chooser, and its reloads on log-in and log-out. */
public class BBSFragmentTest extends AppTestBase {
    private static final String FORUM = "http://www.bbs-portal.example/bbs/forum.php";

    /**
     * The web view is searched for only after the tap on the "社区" tab, and the first BridgeWebView
     * in the window is taken as the forum page.
     */
    private static BridgeWebView forum(MainActivity main) {
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "社区"));
        return viewOfType(main.getWindow().getDecorView(), BridgeWebView.class);
    }

    /**
     * The sign-on address appends the stored token as it is, while the forum address is
     * URL-encoded as the url parameter, so its ':' and '/' arrive escaped. Asserting the token is
     * non-empty first makes a missing log-in fail here rather than as a URL mismatch later.
     */
    private static String signOn() throws Exception {
        assertFalse(ConfigHelper.Companion.getDzToken().isEmpty());
        // the token goes over https
        return "https://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:extend&token=" + ConfigHelper.Companion.getDzToken()
                + "&action=send_url&url=" + URLEncoder.encode(FORUM, "UTF-8");
    }

    @Test
    public void forumPageBridgeAndFileChooser() {
        // the permissions the main screen asks for at start are granted, as a user answers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startToMain();
        BridgeWebView web = forum(main);
        // Before any log-in the tab loads the plain forum address, and the view's user agent is
        // checked to end with " bbsportal".
        assertEquals(FORUM, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" bbsportal"));

        // the page calls the bridge it was given
        BridgeWebView bridge = (BridgeWebView) shadowOf(web).getJavascriptInterface("AndroidBridge");
        // The handler's data is a JSON string whose tipsId and typeId must arrive as int extras;
        // -1 is only the default that would show they were missing.
        bridge.callHandler("addtipsfun", "{\"tipsId\":3,\"typeId\":2}", "cb1");
        idle();
        Intent add = nextIntent();
        assertEquals(AddtipsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(3, add.getIntExtra("tipsId", -1));
        assertEquals(2, add.getIntExtra("typeId", -1));
        // applogin is sent with empty data and is expected to start only the log-in screen.
        bridge.callHandler("applogin", "", "cb2");
        idle();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        // an upload field: the picker's image goes back to the page
        Uri[][] got = new Uri[1][];
        // The chrome client is called the way a page's upload field would call it. The lambda
        // stores the array it receives in got[0], which stays null until a result comes back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> got[0] = uris, null);
        Intent picker = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picker's result is delivered to the main activity rather than to the web view. The
        // assert after idle() shows it reaches the stored callback as a one-element array.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertArrayEquals(new Uri[]{image}, got[0]);
    }

    @Test
    public void logInAndLogOutReloadTheForum() throws Exception {
        MainActivity first = startToMain();
        BridgeWebView before = forum(first);
        MainActivity main = logIn(first, "13800000000", "abc123");
        // logIn may return a different MainActivity, so the view captured before log-in is checked
        // first. It must also have loaded the sign-on address.
        assertEquals(signOn(), shadowOf(before).getLastLoadedUrl());
        // The forum is looked up again in the activity logIn returned and must show the same
        // sign-on address.
        BridgeWebView web = forum(main);
        assertEquals(signOn(), shadowOf(web).getLastLoadedUrl());

        // Log-out goes from the Mine tab to the settings button, then the quit text, then the
        // dialog's confirm button.
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "我的"));
        click(main.findViewById(R.id.mSettingIb));
        click(next(SettingActivity.class).findViewById(R.id.mQuitTv));
        click(withText(shownDialog().getWindow().getDecorView(), "退出"));
        // Right after confirming, the page loads the clear address. Only after later(1500) is it
        // back on the plain forum address.
        assertEquals("http://www.bbs-portal.example/bbs/plugin.php?id=xinxiu_network:kaifa&action=clear_url",
                shadowOf(web).getLastLoadedUrl());
        later(1500);
        assertEquals(FORUM, shadowOf(web).getLastLoadedUrl());
    }
}
