/*
 * Works the Mine tab's menu lists against the test server. Each test logs in with logIn, or
 * registers a fresh number through newUser, then taps a menu row by its label. It checks the list
 * screen that opens and the screen a row opens, read through opened. Course pages are launched
 * directly with course(lid) rather than through the home page, and actions taken on them must show
 * up in the lists. The retry test restarts the server on an edited seed so that the favourite
 * lists need a page after the first.
 */
package com.ralsavel.app.ui.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.login.LoginActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.fragment.ClassRoomFragment;
import com.ralsavel.app.ui.mine.fragment.LoreFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26 my courses, J27 favourites and their later pages, J28 followed teachers and J18 a teacher's page, from the Mine menu. */
public class MyListsTest extends MineTestBase {

    /**
     * Builds the intent that opens a course page; lid is the course id, the same extra that opened
     * rows are checked for.
     */
    private static Intent course(String lid) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class).putExtra("lid", lid);
    }

    @Test
    public void taughtCourses() {
        // The teacher's account, whose taught-course list holds the four titles asserted below.
        MainActivity main = mineTab(logIn(startToMain(), "13900000001", "123456"));
        row(main.findViewById(R.id.mMenuRv), "主讲课程");
        CourseActivity courses = next(CourseActivity.class);
        List<String> shown = texts(courses.findViewById(R.id.mListRv));
        assertTrue(shown.containsAll(Arrays.asList("高血压的诊断与治疗进展", "冠心病二级预防", "心力衰竭的药物治疗", "全国心血管病年会（线上）")));
        assertEquals("主讲课程", title(courses));
        row(courses.findViewById(R.id.mListRv), "心力衰竭的药物治疗");
        // Tapping a course row opens its details with the course id as lid.
        assertEquals("103", opened(LiveDetailsActivity.class).getStringExtra("lid"));
    }

    @Test
    public void bookedCourses() {
        // A new number has no bookings, so the list shows the 暂无课程 placeholder.
        MainActivity main = newUser("13712348826");
        row(main.findViewById(R.id.mMenuRv), "预约课程");
        CourseActivity booked = next(CourseActivity.class);
        assertEquals("预约课程", title(booked));
        assertTrue(texts(booked.getWindow().getDecorView()).contains("暂无课程"));

        // Booking course 111 from its page is enough for it to appear when the booked list is
        // opened again.
        click(launch(LiveDetailsActivity.class, course("111")).findViewById(R.id.mOperateLayout));
        row(main.findViewById(R.id.mMenuRv), "预约课程");
        booked = next(CourseActivity.class);
        assertTrue(texts(booked.findViewById(R.id.mListRv)).contains("甲状腺结节的处理"));
    }

    @Test
    public void favouriteArticles() {
        MainActivity main = mineTab(logIn(startToMain(), "13800000000", "abc123"));
        row(main.findViewById(R.id.mMenuRv), "收藏课程");
        CollectionActivity favourites = next(CollectionActivity.class);
        View articles = favourites.findViewById(R.id.mPager);
        // The favourites pager's first tab holds articles. A tapped article opens in WebActivity
        // with the article id in its address.
        assertTrue(texts(articles).containsAll(Arrays.asList("高血压患者的家庭血压监测", "糖尿病饮食指导")));
        row(articles, "糖尿病饮食指导");
        assertEquals("http://app.example/mobileindex#/mobilearticle_app?article_id=503", opened(WebActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void favouriteClasses() {
        MainActivity main = newUser("13712348827");
        // After the new user favourites course 103, the article tab still shows its empty
        // placeholder and the course appears on tab 1.
        click(launch(LiveDetailsActivity.class, course("103")).findViewById(R.id.mCollectIv));
        row(main.findViewById(R.id.mMenuRv), "收藏课程");
        CollectionActivity favourites = next(CollectionActivity.class);
        ViewPager pager = favourites.findViewById(R.id.mPager);
        assertTrue(texts(pager).contains("暂无数据"));
        pager.setCurrentItem(1);
        idle();
        row(pager, "心力衰竭的药物治疗");
        // the course's own id, not the favourite's
        assertEquals("103", opened(LiveDetailsActivity.class).getStringExtra("lid"));
    }

    @Test
    public void favouritePagesThatFailedComeOnRetry() throws Exception {
        // Each pair replaces a text in the server's seed: 20 more articles, all favourited, and 21
        // favourite courses. seed appends the pair that keeps this account's token.
        String[] seed = seed("\"articles\": [", "\"articles\": [" + entries(20, k -> "{\"id\": \"" + (5100 + k)
                        + "\", \"title\": \"文章" + k + "\", \"doctorId\": \"1\", \"createTime\": \"2024-01-01 10:00:00\"}") + ", ",
                "\"collectArticles\": [", "\"collectArticles\": [" + entries(20, k -> "\"" + (5100 + k) + "\"") + ", ",
                "\"follows\": [\"1\"],", "\"follows\": [\"1\"], \"collects\": [" + entries(21, k -> "{\"id\": \"" + (900 + k)
                        + "\", \"courseId\": \"" + (100 + k) + "\", \"createTime\": \"2025-01-01 00:00:00\"}") + "],");
        MainActivity main = mineTab(logInOn(seed));
        // Tab 0 is LoreFragment with articles and tab 1 is ClassRoomFragment with courses. Each
        // pass reopens the favourites screen from the menu.
        for (int position = 0; position < 2; position++) {
            final int tab = position;
            RecyclerView list = failSecondPage(() -> {
                row(main.findViewById(R.id.mMenuRv), "收藏课程");
                return tabList(next(CollectionActivity.class), tab, tab == 0 ? LoreFragment.class : ClassRoomFragment.class);
            }, seed);
            // After the retry, the article tab holds 22 entries: the 20 added plus the 2
            // favourited in the plain seed (see favouriteArticles). The course tab holds the 21
            // favourites added.
            assertEquals(tab == 0 ? 22 : 21, retried(list));
        }
    }

    @Test
    public void followAndUnfollowATeacher() {
        // as J10 opens it; a guest is sent to log in
        Intent teacher = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("doctorId", "4");
        // A guest tapping follow is sent to log in.
        click(launch(TeacherInfoActivity.class, teacher).findViewById(R.id.mAttentionBtn));
        opened(LoginActivity.class);

        MainActivity main = newUser("13712348828");
        TeacherInfoActivity info = launch(TeacherInfoActivity.class, teacher);
        // The page shows the teacher's name, hospital, department and title, a count and the
        // certified badge.
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("陈静", "医科大学附属医院", "心电图室 主任医师", "1200", "认证讲师")));
        click(info.findViewById(R.id.mAttentionBtn));
        // Following is confirmed in a dialog, and the letter button appears.
        assertEquals("关注成功", shownDialogText());
        assertEquals(View.VISIBLE, info.findViewById(R.id.mLetterBtn).getVisibility());

        row(main.findViewById(R.id.mMenuRv), "关注名师");
        TeacherActivity followed = next(TeacherActivity.class);
        row(followed.findViewById(R.id.mListRv), "陈静");
        info = next(TeacherInfoActivity.class);
        // Opened from the followed list, the page hides the follow button. Its letter button opens
        // a private-message address for this teacher in WebActivity.
        assertEquals(View.GONE, info.findViewById(R.id.mAttentionBtn).getVisibility());
        click(info.findViewById(R.id.mLetterBtn));
        assertEquals("http://www.forum.example/bbs/home.php?mod=spacecp&ac=pm&subop=view&touid=104", opened(WebActivity.class).getStringExtra("webUrl"));
        row(info.findViewById(R.id.mTeaCourseRv), "心电图基础：正常心电图");
        assertEquals("107", opened(LiveDetailsActivity.class).getStringExtra("lid"));
        // Unfollowing shows the follow button again and hides the letter button; afterwards the
        // followed list is empty again.
        click(info.findViewById(R.id.mFollowedBtn));
        assertEquals("取消关注成功", shownDialogText());
        assertEquals(View.VISIBLE, info.findViewById(R.id.mAttentionBtn).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.mLetterBtn).getVisibility());

        row(main.findViewById(R.id.mMenuRv), "关注名师");
        assertTrue(texts(next(TeacherActivity.class).getWindow().getDecorView()).contains("暂无数据"));
    }
}
