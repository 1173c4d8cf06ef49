/*
 * Drives the launcher flow under Robolectric. Each test starts StartActivity or MainActivity, uses
 * later to move the main looper past the 2 s splash, and follows the screens the app starts with
 * next. Consent and the guide's version live in ConfigHelper preferences, which AppTestBase clears
 * before each test, so every test begins as a first launch.
 */
package com.ralsavel.app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1–J3: privacy consent, the welcome guide and the main tabs, from the launcher. */
public class StartTest extends AppTestBase {

    @Test
    public void privacyIsAskedOnceAndCancelOnlyWarns() {
        StartActivity start = launch(StartActivity.class);
        later(2000);
        Dialog privacy = shownDialog();
        assertNotNull(privacy);
        // texts lists the visible texts in layout order, so index 1 is the dialog's second text;
        // it must mention the service agreement.
        assertTrue(texts(privacy.getWindow().getDecorView()).get(1).contains("《服务协议》"));

        click(privacy.findViewById(R.id.btnCancel));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您需要同意"));
        // Cancel only shows a toast; the same dialog stays up, so consent can still be given.
        assertTrue(privacy.isShowing());

        click(privacy.findViewById(R.id.btnSure));
        assertTrue(start.isFinishing());
        next(WelActivity.class);

        // consent is kept: the next start goes on without asking
        launch(StartActivity.class);
        // Consent was stored by the first run, so after the splash no dialog appears and the guide
        // follows directly.
        later(2000);
        assertNull(shownDialog());
        next(WelActivity.class);
    }

    @Test
    public void leavingTheSplashWithinItsTwoSecondsEndsTheStart() {
        // The activity is built here rather than through launch so the test holds the controller
        // and can destroy it inside the 2 s splash. Two idles of 1000 ms would reach the timer, so
        // a dialog or a started screen would show that it still fired.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        later(1000);
        c.get().onBackPressed();
        c.pause().stop().destroy();
        later(1000);
        assertNull(shownDialog());
        assertNull(nextIntent());
    }

    @Test
    public void welcomeGuideShowsOncePerVersion() {
        // isFirst is set but app_version is not, so consent is skipped and the guide still opens;
        // startToMain sets both to skip the guide too.
        ConfigHelper.Companion.putBoolean("isFirst", true);
        launch(StartActivity.class);
        later(2000);
        WelActivity wel = next(WelActivity.class);
        ViewPager pager = wel.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, which holds the button into the main screen.
        pager.setCurrentItem(2);
        idle();
        click(pager.findViewById(R.id.btnMain));
        assertEquals(QMUIPackageHelper.getAppVersion(RuntimeEnvironment.getApplication()),
                ConfigHelper.Companion.getString("app_version"));
        next(MainActivity.class);

        // The stored version now matches the app's, so the second start goes straight to
        // MainActivity.
        launch(StartActivity.class);
        later(2000);
        next(MainActivity.class);
    }

    @Test
    public void mineTabAsksForLoginAndBackTwiceExits() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.mPager);
        assertEquals(3, pager.getAdapter().getCount());
        View tabs = viewOfType(main.getWindow().getDecorView(), TabSegment.class);

        click(withText(tabs, "我的"));
        next(LoginActivity.class);
        // While logged out, tapping Mine opens log-in and leaves the pager on page 0.
        assertEquals(0, pager.getCurrentItem());

        click(withText(tabs, "社区"));
        assertEquals(1, pager.getCurrentItem());

        // The first back press only warns with a toast; the second one finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
