/*
 * Logs in, opens the Mine tab, and checks the user card and that each menu row and header button
 * starts its screen. The card is read from the flat text list of the whole window, and values are
 * found by their place next to a known label. The entries table pairs a row label with either a
 * screen class or a web address, and the loop tells the two apart by type.
 */
package com.ralsavel.app.ui.main.mine;

import android.view.View;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.*;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J25 the Mine tab and J29 its forum pages. */
public class MineFragmentTest extends MineTestBase {

    @Test
    public void showsTheUserAndOpensEachEntry() {
        MainActivity main = mineTab(logIn(startToMain(), "13800000000", "abc123"));
        List<String> shown = texts(main.findViewById(R.id.mMenuRv).getRootView());
        // The member level and the hospital line come right after the name, and each count sits
        // just before its label.
        int at = shown.indexOf("赵医生");
        assertEquals("注册会员", shown.get(at + 1));
        assertEquals("县人民医院 住院医师 全科", shown.get(at + 2));
        assertEquals("45", shown.get(shown.indexOf("积分") - 1));
        assertEquals("12", shown.get(shown.indexOf("观看") - 1));
        assertEquals(View.GONE, main.findViewById(R.id.mInfoTv).getVisibility());

        Object[][] entries = {{"主讲课程", CourseActivity.class}, {"预约课程", CourseActivity.class},
                {"收藏课程", CollectionActivity.class}, {"关注名师", TeacherActivity.class},
                {"上传证书", UploadCertActivity.class},
                {"我的帖子", "http://www.app-site.example/bbs/home.php?mod=space&do=thread&view=me&mobile=2"},
                {"积分排行", "http://www.app-site.example/bbs/plugin.php?id=qu_ranklist:ranklist"},
                {"我的私信", "http://www.app-site.example/bbs/home.php?mod=space&do=pm"}};
        for (Object[] e : entries) {
            row(main.findViewById(R.id.mMenuRv), (String) e[0]);
            if (e[1] instanceof String) {
                assertEquals(e[1], opened(WebActivity.class).getStringExtra("webUrl"));
            } else {
                // Both course rows open CourseActivity; only 预约课程 sets appion to true.
                assertEquals(e[0].equals("预约课程"), opened((Class<?>) e[1]).getBooleanExtra("appion", false));
            }
        }
        int[] taps = {R.id.mHeadIv, R.id.mSettingIb, R.id.mMessageIb};
        Class<?>[] screens = {UserInfoActivity.class, SettingActivity.class, NoticeActivity.class};
        for (int k = 0; k < taps.length; k++) {
            click(main.findViewById(taps[k]));
            opened(screens[k]);
        }
    }
}
