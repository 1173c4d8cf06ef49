package com.ralsavel.app.ui.mine;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32: notices and the replies to my posts. */
public class NoticeActivityTest extends MineTestBase {

    @Test
    public void noticesAndMessages() {
        MainActivity main = mineTab(logIn(startToMain(), "13800000000", "abc123"));
        click(main.findViewById(R.id.mMessageIb));
        NoticeActivity notice = next(NoticeActivity.class);
        ViewPager pager = notice.findViewById(R.id.mPager);
        assertTrue(texts(pager).containsAll(Arrays.asList("平台升级公告", "新课程上线", "学分规则说明")));

        pager.setCurrentItem(1);
        idle();
        // the item binds these two through their fixed numeric ids
        TextView name = pager.findViewById(R.id.mMessageNameTv);
        TextView content = pager.findViewById(R.id.mMessageContentTv);
        assertEquals("陈静", name.getText().toString());
        assertEquals("这是典型的房颤心电图表现。", content.getText().toString());
        row(pager, "王建国");
        assertEquals("http://app.example/mobileindex#/mobilechatindex2?tipsdetail_tipId=601",
                opened(WebActivity.class).getStringExtra("webUrl"));
    }
}
