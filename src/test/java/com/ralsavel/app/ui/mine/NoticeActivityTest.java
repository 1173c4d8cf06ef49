/*
 * Opens the notices screen from the Mine tab's message button and checks its two pager tabs:
 * notices, and replies to the user's posts. It covers the web page a reply opens and the retry of
 * a later page that failed while the server was down.
 */
package com.ralsavel.app.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.fragment.MessageFragment;
import com.ralsavel.app.ui.mine.fragment.NoticeFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32: notices and the replies to my posts, and their pages after the first. */
public class NoticeActivityTest extends MineTestBase {

    @Test
    public void noticesAndMessages() {
        MainActivity main = mineTab(logIn(startToMain(), "13800000000", "abc123"));
        click(main.findViewById(R.id.mMessageIb));
        NoticeActivity notice = next(NoticeActivity.class);
        ViewPager pager = notice.findViewById(R.id.mPager);
        // Tab 0 shows the seeded notice titles.
        assertTrue(texts(pager).containsAll(Arrays.asList("平台升级公告", "新课程上线", "学分规则说明")));

        pager.setCurrentItem(1);
        idle();
        // the item binds these two through their fixed numeric ids
        TextView name = pager.findViewById(R.id.mMessageNameTv);
        TextView content = pager.findViewById(R.id.mMessageContentTv);
        assertEquals("陈静", name.getText().toString());
        assertEquals("这是典型的房颤心电图表现。", content.getText().toString());
        // Tapping a reply row opens the post it belongs to in WebActivity, with the post id in the
        // address.
        row(pager, "王建国");
        assertEquals("http://app.example/mobileindex#/mobilechatindex2?tipsdetail_tipId=601",
                opened(WebActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void pagesThatFailedComeOnRetry() throws Exception {
        // Twenty notices and twenty replies are added to the seed, so each tab is long enough to
        // need a page after the first.
        String[] seed = seed("\"notices\": [", "\"notices\": [" + entries(20, k -> "{\"id\": " + (100 + k)
                        + ", \"title\": \"通知" + k + "\", \"content\": \"\", \"createTime\": \"2024-01-01 00:00:00\"}") + ", ",
                "\"messages\": [", "\"messages\": [" + entries(20, k -> "{\"id\": \"" + (900 + k) + "\", \"tipsId\": \"601\", "
                        + "\"userId\": \"1\", \"content\": \"回复" + k + "\", \"createTime\": \"2024-01-01 00:00:00\", \"good\": 0}") + ", ");
        MainActivity main = mineTab(logInOn(seed));
        for (int position = 0; position < 2; position++) {
            final int tab = position;
            RecyclerView list = failSecondPage(() -> {
                click(main.findViewById(R.id.mMessageIb));
                return tabList(next(NoticeActivity.class), tab, tab == 0 ? NoticeFragment.class : MessageFragment.class);
            }, seed);
            // After the retry, notices total 23: the 20 added plus the 3 shown in
            // noticesAndMessages. Replies total 22: the 20 added plus the 2 seeded rows seen
            // there.
            assertEquals(tab == 0 ? 23 : 22, retried(list));
        }
    }
}
