package com.ralsavel.app.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.login.RegisterActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens: a tall screen shows every list row; the start's permissions are granted. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    protected static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static MainActivity mineTab(MainActivity main) {
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "我的"));
        return main;
    }

    /** A first log-in by SMS code (the register screen it opens is left alone), then the Mine tab. */
    protected MainActivity newUser(String tel) {
        MainActivity main = startToMain();
        mineTab(main);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.mTelEt, tel);
        click(login.findViewById(R.id.mGetCodeTv));
        type(login, R.id.mCodeEt, server.lastCode(tel));
        click(login.findViewById(R.id.mLoginBtn));
        next(RegisterActivity.class);
        return mineTab(main);
    }

    /** The screen the app asked for last. */
    protected Intent opened(Class<?> screen) {
        Intent i = nextIntent();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the list row showing this text. */
    protected static void row(View list, String text) {
        View v = withText(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    protected static String title(Activity a) {
        return String.valueOf(((QMUITopBarLayout) a.findViewById(R.id.barLayout)).getTopBar().getTitle());
    }

    protected static String shownDialogText() {
        return String.join("|", texts(shownDialog().getWindow().getDecorView()));
    }

    /** What Glide was asked to show in this view. */
    protected static String shown(View image) {
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    protected static Uri png(Activity a, String name, int w, int h) throws IOException {
        File f = new File(a.getCacheDir(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    /** Answers the image picker the screen opened, as the system picker does. */
    protected static Intent pick(Activity a, Uri picked) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return r.intent;
    }

    /** Seed edits (text, replacement pairs), with 13800000000 keeping one token across server restarts. */
    protected static String[] seed(String... edits) {
        List<String> all = new ArrayList<>(Arrays.asList(edits));
        all.addAll(Arrays.asList("\"uid\": \"105\",", "\"uid\": \"105\", \"token\": \"t105\", \"dztoken\": \"d105\","));
        return all.toArray(new String[0]);
    }

    /** Restarts the server on the edited seed and logs 13800000000 in. */
    protected MainActivity logInOn(String[] seed) throws IOException {
        serverDown();
        serverUp(seed);
        return logIn(startToMain(), "13800000000", "abc123");
    }

    /** count JSON entries, the k-th (from 1) made by entry, joined by commas. */
    protected static String entries(int count, IntFunction<String> entry) {
        StringBuilder b = new StringBuilder();
        for (int k = 1; k <= count; k++) b.append(k > 1 ? ", " : "").append(entry.apply(k));
        return b.toString();
    }

    /**
     * Opens a list with the server's answers held back; answers its first page, then lets the
     * page asked for at its end fail while the server is down, and starts the server again.
     */
    protected static RecyclerView failSecondPage(Supplier<RecyclerView> open, String[] seed) throws IOException {
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        RecyclerView list = open.get();
        network.triggerActions();
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        serverDown();
        network.triggerActions();
        idle();
        serverUp(seed);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return list;
    }

    /** Taps the failed page's footer; the number of entries the list then holds. */
    protected static int retried(RecyclerView list) {
        click(withText(list, "加载失败，点击重试"));
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list on the screen's page (a pager's tab) at this position, once that page is shown. */
    protected static RecyclerView tabList(FragmentActivity screen, int position, Class<?> type) {
        ((ViewPager) screen.findViewById(R.id.mPager)).setCurrentItem(position);
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.mListRv);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The user refuses the permissions the screen asked for. */
    protected static void deny(Activity a) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        idle();
    }
}
