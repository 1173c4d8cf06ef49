package com.ralsavel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.ralsavel.app.ui.StartActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.login.LoginPwdActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.widget.TabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ReplacementServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement server, started once in-process; the
 * app is pointed at it through the app.baseUrl setting. Requests run on the calling thread so a
 * click has its answer once the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ReplacementServer server;
    private static int port;
    private static boolean serverChanged;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndClearState() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("app.baseUrl", server.baseUrl());
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // ConfigHelper keeps its preferences for the whole run: start each test logged out
        Method prefs = ConfigHelper.Companion.getClass().getDeclaredMethod("getPrefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.invoke(ConfigHelper.Companion)).edit().clear().commit();
    }

    /** Stops the server, as a lost connection does; serverUp starts it again on the same port. */
    protected static void serverDown() {
        port = Integer.parseInt(server.baseUrl().replaceAll("\\D", ""));
        server.stop();
        serverChanged = true;
    }

    /** Starts the server again with fresh data: its seed, with each (text, replacement) pair applied. */
    protected static void serverUp(String... replacements) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        for (int k = 0; k < replacements.length; k += 2) seed = seed.replace(replacements[k], replacements[k + 1]);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
        server = new ReplacementServer(port, file.toString());
        Files.delete(file);
        serverChanged = replacements.length > 0;
    }

    @After
    public void restoreServer() throws IOException {
        if (serverChanged) {
            server.stop();
            serverUp();
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        c.setup();
        idle();
        return c.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The launch path of a returning user (consent given, guide seen): the launcher, then the
     * main screen it opens after its 2 s splash.
     */
    protected MainActivity startToMain() {
        ConfigHelper.Companion.putBoolean("isFirst", true);
        ConfigHelper.Companion.putString("app_version",
                QMUIPackageHelper.getAppVersion(RuntimeEnvironment.getApplication()));
        launch(StartActivity.class);
        later(2000);
        return next(MainActivity.class);
    }

    /** Logs in from the main screen as a user does: the Mine tab, then password log-in. */
    protected MainActivity logIn(MainActivity main, String tel, String pwd) {
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "我的"));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.mPwdLoginTv));
        LoginPwdActivity pwdLogin = next(LoginPwdActivity.class);
        type(pwdLogin, R.id.mTelEt, tel);
        type(pwdLogin, R.id.mPwdEt, pwd);
        click(pwdLogin.findViewById(R.id.mLoginBtn));
        org.junit.Assert.assertTrue(ConfigHelper.Companion.isLogin());
        // log-in opens a new main screen and leaves the log-in screens open
        return next(MainActivity.class);
    }

    /** The visible texts under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first visible view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T viewOfType(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = viewOfType(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
