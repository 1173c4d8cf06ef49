/*
 * Follows the classroom banner into live rooms and recordings. tapBanner taps a banner page,
 * started reads back the screen the app asked for, and the room or player is then launched with
 * that intent so its views can be checked. Other tests cut the network while a room is up, log in
 * while the profile request fails, and restart the server on an edited seed so rooms are refused.
 * The last test rejoins a room through TransparentActivity. Where a test stops the shared server,
 * it starts it again on the same port.
 */
package com.zalnotra.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.login.LoginPwdActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import backend.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5, J37–J39: live lessons and recordings from the classroom tab's banner, the room's refusals, and the rejoin. */
public class ClassroomTest extends AppTestBase {

    /** Taps the banner's item at this position, as a user does once it is shown. */
    private static void tapBanner(MainActivity main, int position) {
        // The banner loops, so its real pages begin at getStartPosition rather than at 0; adding
        // position picks the position-th real page. Moving without animation and then idling lays
        // that page out before its holder is looked up.
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        banner.setCurrentItem(banner.getStartPosition() + position, false);
        idle();
        // ViewPager2 keeps its pages in a RecyclerView, which is its first child; the holder for
        // the current item is the page on show.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
    }

    /** The screen of this type the app started last, skipping others (permission requests). */
    private Intent started(Class<?> type) {
        // Drains the queue of started intents, skipping any with no component and any for other
        // screens, and returns null when the queue runs out. Each call uses up what it passed
        // over, so a second call searches only the intents after that.
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    private Intent joinLiveFromBanner() {
        // Joining a live room needs a logged-in user; banner page 0 is the live lesson.
        MainActivity main = logIn(startToMain(), "13800000000", "abc123");
        tapBanner(main, 0);
        return started(LargeClassRoomActivity.class);
    }

    private static void visible(int expected, LargeClassRoomActivity room, int... ids) {
        for (int id : ids) assertEquals(expected, room.findViewById(id).getVisibility());
    }

    @Test
    public void liveLessonFromTheBannerPlaysTheRoomsStream() {
        LargeClassRoomActivity room = launch(LargeClassRoomActivity.class, joinLiveFromBanner());
        // The room stores the joined room's serial in its preferences. 1000101 is the serial in
        // the seed, which the refusal test edits.
        assertEquals("1000101", room.getSharedPreferences("RoomNuberAndNick", 0).getString("parentSerial", ""));
        // the player showed its first frame: the video is up, status and loading are gone
        visible(View.VISIBLE, room, R.id.sv_live);
        // The teacher background stays hidden too once the video is up.
        visible(View.GONE, room, R.id.ll_live_status, R.id.rl_loadding, R.id.rl_live_teabg);
    }

    @Test
    public void lostStreamShowsItsStatusAndAsksToReconnect() {
        Intent intent = joinLiveFromBanner();
        // Keeps the online network so it can be put back later; setting null makes the room start
        // with no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built through a controller rather than launch, so the test can pause, resume and destroy
        // the room itself.
        ActivityController<LargeClassRoomActivity> c = Robolectric.buildActivity(LargeClassRoomActivity.class, intent).setup();
        idle();
        LargeClassRoomActivity room = c.get();
        // With no network at the start, the status area shows only the network failure text.
        assertEquals(List.of("网络连接失败，请检查网络"), texts(room.findViewById(R.id.ll_live_status)));
        // back in the room while the network returns: the class has begun, so it offers to reconnect
        c.pause().resume();
        shadowOf(cm).setActiveNetworkInfo(online);
        idle();
        // Resuming while the network comes back raises the reconnect question. Its positive button
        // hides the status area again.
        AlertDialog ask = (AlertDialog) shownDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("直播连接中断，是否重新连接？"));
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        visible(View.GONE, room, R.id.ll_live_status);
        // Takes the room through the rest of its lifecycle at the end.
        c.pause().stop().destroy();
    }

    @Test
    public void liveLessonFromTheBannerAsksALoggedOutUserToLogIn() {
        tapBanner(startToMain(), 0);
        // started uses up intents until it reaches the log-in screen, so the second call finds no
        // room in what remains.
        assertTrue(started(LoginActivity.class) != null);
        assertNull(started(LargeClassRoomActivity.class));
    }

    @Test
    public void liveLessonOpensForAUserWhoseProfileFailedToLoadAtLogIn() throws Exception {
        tapBanner(startToMain(), 0);
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.mPwdLoginTv));
        LoginPwdActivity pwdLogin = next(LoginPwdActivity.class);
        type(pwdLogin, R.id.mTelEt, "13800000000");
        type(pwdLogin, R.id.mPwdEt, "abc123");
        // performClick taps without idling, so the looper runs the requests that follow the log-in
        // only after serverDown.
        pwdLogin.findViewById(R.id.mLoginBtn).performClick();
        // the log-in answer has come; the profile asked for after it fails
        serverDown();
        idle();
        serverUp();
        // The profile failed to load, yet the banner still reaches the room for this logged-in
        // user.
        tapBanner(next(MainActivity.class), 0);
        assertTrue(started(LargeClassRoomActivity.class) != null);
    }

    @Test
    public void recordingFromTheBannerPlaysItsMp4() {
        // Recordings open without logging in; banner page 1 is the recording.
        tapBanner(startToMain(), 1);
        VideoViewPlayActivity player = launch(VideoViewPlayActivity.class, started(VideoViewPlayActivity.class));
        // The player gets the recording's path from the seed, the same path the refusal test
        // replaces.
        assertEquals("https://global.talk-cloud.net:8081/record/1000102/",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        click(player.findViewById(R.id.btn_back));
        assertTrue(player.isFinishing());
    }

    @Test
    public void roomsAndRecordingsTheRoomServiceLacksAreRefused() throws Exception {
        // the backend names a room that has closed and a recording that is gone
        int port = Integer.parseInt(server.baseUrl().replaceAll("\\D", ""));
        // The edited seed copies the seed file with the room serial changed to 1000100 and the
        // record path changed to one named gone. The temp file is deleted once the new server has
        // been built on it.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"serial\": 1000101", "\"serial\": 1000100").replace("/record/1000102/", "/record/gone/")
                .getBytes(StandardCharsets.UTF_8));
        // The shared server is stopped first so that the other one can take its port.
        server.stop();
        ReplacementServer other = new ReplacementServer(port, seed.toString());
        Files.delete(seed);
        try {
            MainActivity main = logIn(startToMain(), "13800000000", "abc123");
            tapBanner(main, 0);
            // Page 0, the room, and page 1, the recording, both end in the same refusal dialog,
            // and no room is started.
            assertEquals(List.of("房间不存在"), texts(shownDialog().getWindow().getDecorView()));
            later(1500);
            tapBanner(main, 1);
            assertEquals(List.of("房间不存在"), texts(shownDialog().getWindow().getDecorView()));
            assertNull(started(LargeClassRoomActivity.class));
        } finally {
            other.stop();
            // Restores a server on the original seed and port and puts it back in the shared
            // field, even when an assertion above has failed.
            server = ReplacementServer.start(port);
        }
    }

    @Test
    public void rejoinClosesTheRoomAndJoinsItAgain() {
        LargeClassRoomActivity room = launch(LargeClassRoomActivity.class, joinLiveFromBanner());
        // statuetype 1 sets TransparentActivity to rejoin: it shows the entering text and finishes
        // the open room at once.
        TransparentActivity rejoin = launch(TransparentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class).putExtra("statuetype", 1));
        assertEquals(List.of("正在进入大班课…"), texts(rejoin.getWindow().getDecorView()));
        assertTrue(room.isFinishing());
        // A second later it starts the room again and finishes itself.
        later(1000);
        assertTrue(started(LargeClassRoomActivity.class) != null);
        assertTrue(rejoin.isFinishing());
    }
}
