/*
 * Drives the course details screen end to end under Robolectric. Each test reaches MainActivity
 * through startToMain, logging in with logIn where needed, and taps a home list row through
 * openCourse. It then works the page's buttons and checks view state, toasts, the intents the app
 * started, and server state read back through the ApiService. openCourse holds the details request
 * on a TestScheduler until the page exists, then restores a trampoline io scheduler, so later
 * requests in a test run at once on the calling thread. started and next both consume queued
 * intents, so the order of those calls within a test matters.
 */
package com.ralsavel.app.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.data.ApiService;
import com.ralsavel.app.data.RetrofitHelper;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.login.LoginPwdActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.fragment.LiveDetails3Fragment;
import com.ralsavel.app.utils.ConfigHelper;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.VideoViewPlayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13–J17: a course's page reached from the home page; its main button, favourite, booking, share and discussion. */
@Config(qualifiers = "h2000dp") // tall enough for every row of the lists to be laid out
public class LiveDetailsActivityTest extends AppTestBase {
    /**
     * Colours of the favourite icon's text: TEAL when the course is favourited, GREY when it
     * isn't. Each toggle in the tests below is checked against one of these.
     */
    private static final int TEAL = Color.parseColor("#FF52C8C8"), GREY = Color.parseColor("#ff333333");

    /**
     * Set at the start of every test, because openCourse(int, int) looks its list up here. It is
     * reassigned whenever a login yields the MainActivity that is now shown.
     */
    private MainActivity main;

    @Test
    public void detailsFillTheTabsAndActionsAskForLogin() {
        main = startToMain();
        // Position 0 of the open-class list is the live course. Its title, description, related
        // course, teacher bio and status sit on different parts of the page, so the whole decor
        // view is searched.
        LiveDetailsActivity page = openCourse(R.id.recyclerViewOpenClass, 0);
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("高血压的诊断与治疗进展",
                "介绍最新高血压指南及临床用药要点。", "冠心病二级预防", "从事心血管内科临床工作二十余年，擅长高血压与冠心病诊治。", "直播中")));
        // A guest sees the icon in GREY, the not-favourited colour.
        assertEquals(GREY, ((TextView) page.findViewById(R.id.mCollectIv)).getCurrentTextColor());
        click(page.findViewById(R.id.mInfoLayout));
        // The teacher block opens TeacherInfoActivity with the teacher id as the string extra
        // doctorId.
        assertEquals("1", started(TeacherInfoActivity.class).getStringExtra("doctorId"));
        click(page.findViewById(R.id.mOperateLayout));
        // Without a login, both the main button and the favourite icon lead to LoginActivity
        // instead of acting.
        next(LoginActivity.class);
        click(page.findViewById(R.id.mCollectIv));
        next(LoginActivity.class);
    }

    @Test
    public void mainButtonHandsTheSerialToTheRoomOrOpensTheReplayPage() {
        main = logIn(startToMain(), "13800000000", "abc123");
        LiveDetailsActivity live = openCourse(R.id.recyclerViewOpenClass, 0);
        click(live.findViewById(R.id.mOperateLayout));
        // For a live course, the main button opens the classroom and writes the room serial into
        // the RoomNuberAndNick preferences under parentSerial.
        assertTrue(started(LargeClassRoomActivity.class) != null);
        assertEquals("1000101", live.getSharedPreferences("RoomNuberAndNick", 0).getString("parentSerial", ""));

        // The first related course in the live page's mOtherRv is a replay. Its button reads 回看
        // and opens the video player with the recording's address as mp4Url.
        LiveDetailsActivity replay = openCourse(live.findViewById(R.id.mOtherRv), 0);
        assertEquals("回看", label(replay));
        click(replay.findViewById(R.id.mOperateLayout));
        assertEquals("https://global.talk-cloud.net:8081/record/1000102/", started(VideoViewPlayActivity.class).getStringExtra("mp4Url"));

        // The second open-class course opens its replay in WebActivity rather than in the video
        // player.
        click(openCourse(R.id.recyclerViewOpenClass, 1).findViewById(R.id.mOperateLayout));
        assertEquals("http://www.app-site.example/replay/104", started(WebActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void bookingShowsAsBookedAndInMyBookings() {
        // the teacher's account: a booking can't be undone, and the other tests use 赵医生's
        main = logIn(startToMain(), "13900000001", "123456");
        // The first meeting course (id 109, as the booking check below shows) is not yet booked
        // for this account, so its label offers booking.
        LiveDetailsActivity page = openCourse(R.id.recyclerViewMeeting, 0);
        assertEquals("立即预约", label(page));
        click(page.findViewById(R.id.mOperateLayout));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", label(page));
        // Reads the booking back from the server by scanning the account's booked courses for id
        // 109.
        assertTrue(api().myAppion().blockingFirst().getData().getReturnData().stream().anyMatch(c -> c.getId().equals("109")));
        // With the toasts cleared, the final assertion proves that a second tap on a booked course
        // shows no toast at all.
        ShadowToast.reset();
        click(page.findViewById(R.id.mOperateLayout));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteFlipsTheIconAndShowsInMyFavourites() {
        main = logIn(startToMain(), "13800000000", "abc123");
        // The favourite is toggled on the first meeting course, which is read back below by its
        // live id, 109.
        TextView favourite = openCourse(R.id.recyclerViewMeeting, 0).findViewById(R.id.mCollectIv);
        click(favourite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TEAL, favourite.getCurrentTextColor());
        // Asks for page 1 with 20 entries per page; the new favourite is its first entry.
        assertEquals("109", api().myCollectLive(1, 20).blockingFirst().getData().getReturnData().getList().get(0).getByLive__id());
        click(favourite);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GREY, favourite.getCurrentTextColor());
        // Removing the favourite also removes it on the server, leaving that page empty.
        assertTrue(api().myCollectLive(1, 20).blockingFirst().getData().getReturnData().getList().isEmpty());
    }

    @Test
    public void shareSendsTheCoursePoster() {
        main = startToMain();
        // Sharing needs no login: the share icon opens a dialog whose button sends the course
        // poster.
        click(openCourse(R.id.recyclerViewOpenClass, 0).findViewById(R.id.mShareIv));
        Dialog dialog = shownDialog();
        click(dialog.findViewById(R.id.mShareBtn));
        // The app starts a chooser, and the real send intent sits in its EXTRA_INTENT. That
        // intent's text ends with the poster's file path.
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/files/share101.png"));
        // Sending also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void discussionPostsLikesAndReplies() {
        main = logIn(startToMain(), "13800000000", "abc123");
        LiveDetailsActivity page = openCourse(R.id.recyclerViewOpenClass, 0);
        // Once the discussion tab is shown, the page's bottom tool layout is hidden.
        View talk = discussion(page);
        assertEquals(View.GONE, page.findViewById(R.id.mToolLayout).getVisibility());
        RecyclerView rows = talk.findViewById(R.id.mImRv);
        // Row 1 shows a seeded comment before anything is posted.
        assertEquals("老师讲得很清楚，受益匪浅！", text(row(rows, 1), R.id.mMessageTv));
        click(talk.findViewById(R.id.mSendBtn));
        // An empty message is refused with this toast and is not posted.
        assertEquals("内容不可以未空", ShadowToast.getTextOfLatestToast());
        ((TextView) talk.findViewById(R.id.mMessageEt)).setText(" 讲得好 ");
        // The typed text has spaces on both sides, and the posted row shows it trimmed. New
        // comments land at row 0.
        click(talk.findViewById(R.id.mSendBtn));
        assertEquals("讲得好", text(row(rows, 0), R.id.mMessageTv));
        // Liking the new comment updates its counter in place to 1.
        click(row(rows, 0).findViewById(R.id.mDianZanTv));
        assertEquals("1", text(row(rows, 0), R.id.mDianZanTv));

        // Replying opens LiveImReplyActivity. Its top bar's right button sends the reply, and
        // refuses an empty one with a toast.
        click(row(rows, 1).findViewById(R.id.mHuifuTv));
        LiveImReplyActivity reply = next(LiveImReplyActivity.class);
        click(reply.findViewById(R.id.topbarRight));
        assertEquals("回复内容不可以为空", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.mMessageEt, "谢谢老师");
        click(reply.findViewById(R.id.topbarRight));
        // A sent reply finishes the reply screen and reloads the discussion list, which the next
        // two assertions read.
        assertTrue(reply.isFinishing());
        // reloaded from the server: the like is kept and the reply sits under its comment
        assertEquals("1", text(row(rows, 0), R.id.mDianZanTv));
        // Row 1's reply counter now includes the reply just sent.
        assertEquals("2", text(row(rows, 1), R.id.mHuifuTv));

        // A second tap on the like undoes it. Both this change and a reply to a nested reply show
        // after the next reload.
        click(row(rows, 0).findViewById(R.id.mDianZanTv));
        RecyclerView replies = row(rows, 1).findViewById(R.id.mReplayRv);
        // A reply started from a nested reply inside row 1's mReplayRv is posted under the same
        // comment, so both replies appear in row 1.
        click(row(replies, 0).findViewById(R.id.mHuifuTv));
        reply = next(LiveImReplyActivity.class);
        type(reply, R.id.mMessageEt, "同问");
        click(reply.findViewById(R.id.topbarRight));
        assertEquals("0", text(row(rows, 0), R.id.mDianZanTv));
        assertTrue(texts(row(rows, 1)).containsAll(Arrays.asList("谢谢老师", "同问")));
    }

    @Test
    public void discussionAsksForLoginAndEmptyOneOpensTheForumThread() throws Exception {
        main = startToMain();
        View talk = discussion(openCourse(R.id.recyclerViewOpenClass, 0));
        // As a guest, sending a message and liking a comment both lead to LoginActivity.
        click(talk.findViewById(R.id.mSendBtn));
        next(LoginActivity.class);
        click(row(talk.findViewById(R.id.mImRv), 0).findViewById(R.id.mDianZanTv));
        next(LoginActivity.class);

        // As a guest, btnBbs on this course's discussion tab opens the thread address unchanged.
        talk = discussion(openCourse(R.id.recyclerViewMeeting, 0));
        click(talk.findViewById(R.id.btnBbs));
        String thread = "http://www.forum-site.example/bbs/forum.php?mod=viewthread&tid=2009&extra=page01";
        assertEquals(thread, started(WebActivity.class).getStringExtra("webUrl"));

        // logged in, the thread opens through the forum's sign-on, which carries the token over https
        main = logIn(main, "13800000000", "abc123");
        click(discussion(openCourse(R.id.recyclerViewMeeting, 0)).findViewById(R.id.btnBbs));
        // Logged in, the thread address is URL-encoded as UTF-8 into the sign-on address's url
        // parameter, next to the token ConfigHelper holds after logIn.
        assertEquals("https://www.forum-site.example/bbs/plugin.php?id=xinxiu_network:extend&token="
                        + ConfigHelper.Companion.getDzToken() + "&action=send_url&url=" + URLEncoder.encode(thread, "UTF-8"),
                started(WebActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void courseOpenedAfterLoggingInFromAnEarlierPagesDiscussionShowsItsDetails() {
        // The login here starts from a guest's discussion tab and passes through the password
        // screen, ending on a new MainActivity. main is replaced so openCourse reads that
        // activity's lists. The course opened there must then show its own details.
        main = startToMain();
        LiveDetailsActivity first = openCourse(R.id.recyclerViewOpenClass, 0);
        // The tab is chosen by tapping its label rather than through discussion, so the send
        // button is looked up on the activity.
        click(withText(first.findViewById(R.id.mTabSegment), "交流"));
        click(first.findViewById(R.id.mSendBtn));
        // From LoginActivity, the password option leads to LoginPwdActivity, where phone and
        // password are typed before logging in.
        click(next(LoginActivity.class).findViewById(R.id.mPwdLoginTv));
        LoginPwdActivity pwdLogin = next(LoginPwdActivity.class);
        type(pwdLogin, R.id.mTelEt, "13800000000");
        type(pwdLogin, R.id.mPwdEt, "abc123");
        click(pwdLogin.findViewById(R.id.mLoginBtn));
        main = next(MainActivity.class);
        LiveDetailsActivity page = openCourse(R.id.recyclerViewMeeting, 0);
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("全国心血管病年会（线上）", "年度心血管领域进展汇报。")));
    }

    /**
     * Looks the list up in main, so main must be the MainActivity currently shown.
     */
    private LiveDetailsActivity openCourse(int homeList, int position) {
        return openCourse(main.findViewById(homeList), position);
    }

    /** Taps a course row; the details answer arrives after the page is drawn, as it does over a network. */
    private LiveDetailsActivity openCourse(RecyclerView list, int position) {
        // Every io task started by the tap queues on this scheduler, so the page is created before
        // its details arrive. triggerActions then delivers them, and idle lets the main looper
        // draw the result.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        click(row(list, position));
        LiveDetailsActivity page = next(LiveDetailsActivity.class);
        network.triggerActions();
        idle();
        // From here on, requests run at once on the calling thread, as the rest of each test
        // expects.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return page;
    }

    /** Swipes to the 交流 tab and returns its page. */
    private static View discussion(LiveDetailsActivity page) {
        ((ViewPager) page.findViewById(R.id.mPager)).setCurrentItem(2);
        // Item 2 is the discussion tab. Its fragment is found by type among the attached
        // fragments; if none is attached the method returns null, and the caller's findViewById
        // then throws.
        idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveDetails3Fragment) return f.getView();
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have a view holder. For any other position this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String label(LiveDetailsActivity page) {
        // mOperateTv holds the main button's label, such as 立即预约, 已预约 or 回看.
        return ((TextView) page.findViewById(R.id.mOperateTv)).getText().toString();
    }

    /** The last started screen of this type, skipping others (e.g. a permission request). */
    private Intent started(Class<?> type) {
        // Each intent read here is consumed. An intent skipped on the way to a match can't be
        // found by a later started or next. When the queue runs out, the method returns null.
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    private static ApiService api() {
        // The app's own API client, used to read back server state the screens changed.
        return RetrofitHelper.Companion.getApiService();
    }
}
