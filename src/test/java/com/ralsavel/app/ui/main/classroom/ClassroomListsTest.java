/*
 * Opens each full list behind the classroom tab's "more" links and checks its rows, its tab
 * filters and the screen each row tap starts. more() taps a link and waits out the list's delayed
 * first fill. row(), titles() and texts() read what is on screen, and sent() takes the next
 * started intent, checks its target and returns one string extra. Two screens are launched
 * directly by intent instead: a clinical list given an unknown position, and the introduce page.
 */
package com.ralsavel.app.ui.main.classroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.Web2Activity;
import com.ralsavel.app.ui.clinical.ClinicalActivity;
import com.ralsavel.app.ui.clinicallist.ClinicalListActivity;
import com.ralsavel.app.ui.famous.FamousActivity;
import com.ralsavel.app.ui.goodclass.GoodClassActivity;
import com.ralsavel.app.ui.introduce.IntroduceActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.meeting.MeetingActivity;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;
import com.ralsavel.app.ui.mine.TeacherInfoActivity;
import com.ralsavel.app.ui.openclass.OpenClassActivity;
import com.ralsavel.app.ui.seriesclass.SeriesClassActivity;
import com.zalnotra.ui.activity.LargeClassRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J6–J11: the full lists behind the classroom tab's "more" links, filled from its cached answer. */
public class ClassroomListsTest extends AppTestBase {

    /** Opens a list from the classroom tab's "more" link, after its delayed first fill. */
    private <T extends Activity> T more(MainActivity main, int link, Class<T> screen) {
        click(main.findViewById(link));
        T a = next(screen);
        later(100);
        return a;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so only rows
     * on screen can be asked for here; any other would end in a NullPointerException.
     */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerViewClass);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of the rows shown, in order. */
    private static List<String> titles(Activity a) {
        // Walks child views rather than adapter items, so only laid-out rows count. Children
        // without txt_title, such as a footer, are skipped.
        List<String> out = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.recyclerViewClass);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Fails unless the next started intent targets the given screen.
     */
    private String sent(Class<?> screen, String key) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(key);
    }

    /**
     * Takes the first QMUIQQFaceView in the window as the top bar title. It is null when none
     * exists, which the unknown clinical case checks.
     */
    private static CharSequence title(Activity a) {
        QMUIQQFaceView t = viewOfType(a.getWindow().getDecorView(), QMUIQQFaceView.class);
        return t == null ? null : t.getText();
    }

    @Test
    public void newClassesOpenDetailsAndLiveOnesNeedLogIn() {
        MainActivity main = startToMain();
        GoodClassActivity list = more(main, R.id.txtHaokexinshangMore, GoodClassActivity.class);
        assertEquals("好课上新", title(list));
        // Row 0 shows title, start time, then teacher and hospital joined by two spaces.
        assertEquals(List.of("心力衰竭的药物治疗", "2026-09-15 19:30", "王建国  市第一人民医院"),
                texts(row(list, 0)));
        click(row(list, 0));
        // Row 0's class id is sent as the string extra lid.
        assertEquals("103", sent(LiveDetailsActivity.class, "lid"));
        // 101 is live: logged out, it asks for log-in
        click(row(list, 2));
        // next(LoginActivity.class) fails unless the log-in screen was started.
        next(LoginActivity.class);

        // The list is opened again from the main screen logIn returned, and the same live row now
        // leads to the classroom.
        list = more(logIn(main, "13800000000", "abc123"), R.id.txtHaokexinshangMore, GoodClassActivity.class);
        click(row(list, 2));
        // the lesson asks for camera and microphone, then the room service lets the user in
        assertEquals(LargeClassRoomActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("android.permission.CAMERA",
                nextIntent().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
    }

    @Test
    public void openClassTabsFilterSeriesSpecialAndHot() {
        OpenClassActivity open = more(startToMain(), R.id.txtDakagongkaikeMore, OpenClassActivity.class);
        View tabs = open.findViewById(R.id.mTabSegment);
        // The first tab shows both courses. The special tab keeps only the series, and the hot tab
        // puts a single class before the series; each switch needs later(100) before the rows are
        // read.
        assertEquals(List.of("糖尿病规范化诊疗系列", "心电图从入门到精通"), titles(open));
        click(withText(tabs, "专题课程"));
        later(100);
        assertEquals(List.of("糖尿病规范化诊疗系列"), titles(open));
        click(withText(tabs, "热点课程"));
        later(100);
        assertEquals(List.of("高血压的诊断与治疗进展", "心电图从入门到精通"), titles(open));
        // a single class opens its details, a series its list
        click(row(open, 0));
        assertEquals("101", sent(LiveDetailsActivity.class, "lid"));
        click(row(open, 1));
        // The series row sends its id as servicesId.
        assertEquals("902", sent(SeriesClassActivity.class, "servicesId"));
    }

    @Test
    public void seriesListsItsClassesFromTheServer() {
        OpenClassActivity open = more(startToMain(), R.id.txtDakagongkaikeMore, OpenClassActivity.class);
        // On the first tab row 0 is the series, so this opens the series list, which is filled
        // from the server.
        click(row(open, 0));
        SeriesClassActivity series = next(SeriesClassActivity.class);
        assertEquals(List.of("糖尿病（一）：诊断标准", "糖尿病（二）：胰岛素使用"), titles(series));
        click(row(series, 1));
        assertEquals("106", sent(LiveDetailsActivity.class, "lid"));
    }

    @Test
    public void meetingTabsShowAllOnlineAndOffline() {
        MeetingActivity meetings = more(startToMain(), R.id.txtJingcaihuiyiMore, MeetingActivity.class);
        View tabs = meetings.findViewById(R.id.mTabSegment);
        // Row 0 shows title, time and speakers, each name followed by two spaces.
        assertEquals(List.of("全国心血管病年会（线上）", "2026-11-20 09:00", "王建国  李秀兰  陈静  "), texts(row(meetings, 0)));
        assertEquals(List.of("全国心血管病年会（线上）", "基层儿科诊疗研讨会（线下）"), titles(meetings));
        click(withText(tabs, "线上会议"));
        assertEquals(List.of("全国心血管病年会（线上）"), titles(meetings));
        click(withText(tabs, "线下会议"));
        assertEquals(List.of("基层儿科诊疗研讨会（线下）"), titles(meetings));
    }

    @Test
    public void famousTeacherOpensTheTeacherPage() {
        FamousActivity famous = more(startToMain(), R.id.txtMingjiazhuanlanMore, FamousActivity.class);
        // three teachers with a poster, then the "no more" footer
        assertEquals(4, ((RecyclerView) famous.findViewById(R.id.recyclerViewClass)).getAdapter().getItemCount());
        click(row(famous, 1));
        // Row 1, the second teacher, sends doctorId "2" as a string.
        assertEquals("2", sent(TeacherInfoActivity.class, "doctorId"));
    }

    @Test
    public void clinicalGroupListsItsVideosAndAnUnknownOneStaysEmpty() {
        ClinicalActivity groups = more(startToMain(), R.id.txtLinchuangMore, ClinicalActivity.class);
        // Row 1 is the pediatric group, and its video list takes the group's name as its title.
        click(row(groups, 1));
        ClinicalListActivity videos = next(ClinicalListActivity.class);
        assertEquals("儿科临床病例", title(videos));
        assertEquals(List.of("小儿发热的处理", "张明  儿童医院"), texts(row(videos, 0)));
        click(row(videos, 1));
        // A video row opens the second web screen with that video's page address.
        assertEquals("http://www.app-site.example/video/4", sent(Web2Activity.class, "webUrl"));

        // Position 2 matches no group, so the screen gets no title and its list never gets an
        // adapter.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ClinicalListActivity.class).putExtra("position", 2);
        videos = launch(ClinicalListActivity.class, unknown);
        assertNull(title(videos));
        assertNull(((RecyclerView) videos.findViewById(R.id.recyclerViewClass)).getAdapter());
    }

    @Test
    public void introduceIsRegisteredAndOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class);
        // resolveActivity returns null for an activity missing from the manifest, so this asserts
        // the screen is registered.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertEquals("名师简介", title(launch(IntroduceActivity.class, intent)));
    }
}
