/*
 * Checks the classroom home tab against the replacement server. The first test reads the banner,
 * each section list and the home ad dialog. The second test stops that server to see how each kind
 * of failed load is shown, and that a pull reloads once a server answers again. Between those
 * steps it binds a raw HttpServer to the same port, whose status and body come from the two
 * volatile fields that failedPull sets before each pull. Its finally block leaves a replacement
 * server on that port for the tests that follow.
 */
package com.ralsavel.app.ui.main.classroom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import org.junit.Test;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4: the classroom home page on the main screen's first tab, and how a failed load shows. */
public class ClassFragmentTest extends AppTestBase {
    /**
     * Written by the test thread and read on the HttpServer's handler thread, hence volatile.
     * status is the HTTP code sent and body the UTF-8 text returned for every path.
     */
    private volatile int status;
    private volatile String body;

    @Test
    public void homePageShowsTheServersSectionsAndTheAd() {
        MainActivity main = startToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rootView).getVisibility());
        // The banner's item count, then each list's first row texts and item counts, must match
        // the replacement server's data.
        assertEquals(3, ((Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount());
        assertEquals("[心力衰竭的药物治疗, 2026-09-15 19:30, 王建国  市第一人民医院]",
                texts(main.findViewById(R.id.recyclerViewGoodClass)).subList(0, 3).toString());
        assertEquals(4, count(main, R.id.recyclerViewGoodClass));
        assertEquals("[高血压的诊断与治疗进展, 王建国  市第一人民医院, 小儿哮喘的规范管理, 张明  儿童医院]",
                texts(main.findViewById(R.id.recyclerViewOpenClass)).toString());
        assertEquals(2, count(main, R.id.recyclerViewMeeting));
        View tabs = main.findViewById(R.id.mTabSegment);
        // The meeting tabs filter one list: 2 rows before any tab is chosen, 1 on the online tab,
        // and the offline tab shows its own first row.
        click(withText(tabs, "线上会议"));
        assertEquals("全国心血管病年会（线上）", texts(main.findViewById(R.id.recyclerViewMeeting)).get(0));
        assertEquals(1, count(main, R.id.recyclerViewMeeting));
        click(withText(tabs, "线下会议"));
        assertEquals("基层儿科诊疗研讨会（线下）", texts(main.findViewById(R.id.recyclerViewMeeting)).get(0));
        assertEquals(3, count(main, R.id.recyclerFamous));
        assertEquals(2, count(main, R.id.recyclerClinical));

        // the home ad: its image is asked of the server, a tap opens its link
        Dialog ad = shownDialog();
        View image = ad.findViewById(R.id.mAdIv);
        // Glide keeps its request in a view tag whose string form includes model=<url>. This shows
        // the image was requested as files/ad.png under the server's base URL.
        assertTrue(String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains("model=" + server.baseUrl() + "files/ad.png"));
        click(image);
        Intent web = nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-site.example/mobileindex", web.getStringExtra("webUrl"));
        // Tapping the image also closes the ad, so no dialog remains.
        assertNull(shownDialog());
    }

    @Test
    public void failedLoadsShowTheirMessageAndPullReloads() throws Exception {
        // The port is taken from the base URL by deleting every non-digit, so the host part must
        // hold no digits. A base URL whose only digits are 8123 yields 8123.
        int port = Integer.parseInt(server.baseUrl().replaceAll("\\D", ""));
        server.stop();
        HttpServer other = null;
        // back records whether a replacement server was started inside try, so that finally does
        // not bind a second one to the same port.
        boolean back = false;
        try {
            MainActivity main = startToMain();
            // With nothing listening, the start shows the connection-failure message in a dialog
            // and the content root stays hidden.
            assertEquals("连接失败", tip());
            assertEquals(View.GONE, main.findViewById(R.id.rootView).getVisibility());

            // another server on the same port, with answers the replacement server never gives
            other = HttpServer.create(new InetSocketAddress(port), 0);
            // The server binds the port just freed, and a backlog of 0 asks for the system
            // default. One context on "/" answers every path.
            other.createContext("/", ex -> {
                // The fields are read on each request, so every failedPull answer replaces the one
                // before it.
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(status, b.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(b);
                }
            });
            other.start();
            SwipeRefreshLayout refresh = main.findViewById(R.id.mRefresh);
            // Each failure kind shows its own tip. A code-200 answer with data.stateCode 0 still
            // counts as failed and shows its message, as does code 503. HTML, or JSON without
            // data, shows the parse error, and an HTTP 502 shows the network error with its code.
            assertEquals("课程更新中", failedPull(refresh, 200, "{\"code\":200,\"message\":\"课程更新中\",\"data\":{\"stateCode\":0}}"));
            assertEquals("服务器维护中", failedPull(refresh, 200, "{\"code\":503,\"message\":\"服务器维护中\",\"data\":{\"stateCode\":1}}"));
            assertEquals("解析错误", failedPull(refresh, 200, "<html>Bad Gateway</html>"));
            assertEquals("解析错误", failedPull(refresh, 200, "{\"code\":200,\"message\":\"ok\"}"));
            assertEquals("网络错误 (502)", failedPull(refresh, 502, ""));
            // The failed loads leave the spinner turning; the successful pull below is what turns
            // it off.
            assertTrue(refresh.isRefreshing());

            other.stop(0);
            other = null;
            // The raw server is stopped first, so the replacement server can bind the same port.
            server = ReplacementServer.start(port);
            back = true;
            pull(refresh);
            assertFalse(refresh.isRefreshing());
            assertEquals(View.VISIBLE, main.findViewById(R.id.rootView).getVisibility());
            assertEquals(4, count(main, R.id.recyclerViewGoodClass));
        } finally {
            // the other tests go on against a fresh replacement server
            if (other != null) other.stop(0);
            if (!back) server = ReplacementServer.start(port);
        }
    }

    /**
     * Sets what the raw server returns, pulls, and gives back the first text of the dialog that is
     * then shown.
     */
    private String failedPull(SwipeRefreshLayout refresh, int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        pull(refresh);
        return tip();
    }

    /**
     * A pull as the page gets it: the spinner turns and the listener the screen set runs (the
     * spinner's own animation, which would call it, needs frames drawn, which Robolectric doesn't).
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener is read by reflection from SwipeRefreshLayout's private field mListener. If
        // the field were not there under that name, getDeclaredField would throw
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set turning before the listener runs, so the screen sees the same state a
        // real pull would give it.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
    }

    /**
     * Assumes a dialog is showing and takes its first text as the message.
     */
    private static String tip() {
        return texts(shownDialog().getWindow().getDecorView()).get(0);
    }

    private static int count(MainActivity main, int list) {
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }
}
