/*
 * Starts screens that no other screen opens: MyPostActivity by launch, and LetterFragment inside a
 * bare FragmentActivity host. From there it follows them into their detail screens, the reply box,
 * and a second page that fails and is retried. Rows are read through texts and tapped with row,
 * which climbs up to the RecyclerView's item view.
 */
package com.ralsavel.app.ui.mine;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.mine.fragment.LetterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MyPostActivity and LetterFragment → LetterActivity: nothing in the app opens them; their own code, started as their senders would, and their later pages. */
public class UnreachedScreensTest extends MineTestBase {

    @Test
    public void myPosts() {
        logIn(startToMain(), "13800000000", "abc123");
        // Launched directly, as a sender would do it, after logIn has stored the session.
        MyPostActivity posts = launch(MyPostActivity.class);
        assertTrue(texts(posts.findViewById(R.id.mListRv)).containsAll(Arrays.asList("分享一份心电图", "基层高血压用药请教")));
        row(posts.findViewById(R.id.mListRv), "分享一份心电图");
        opened(WebActivity.class);
    }

    @Test
    public void pagesThatFailedComeOnRetry() throws Exception {
        // Puts 20 extra posts, 20 users numbered 9001 to 9020 and 20 letters to those users ahead
        // of the seed's own entries, so each list runs past one page. seed() also adds the uid
        // edit that keeps the token of 13800000000.
        String[] seed = seed("\"posts\": [", "\"posts\": [" + entries(20, k -> "{\"id\": " + (6100 + k) + ", \"userId\": \"5\", \"title\": \"帖子"
                        + k + "\", \"content\": \"\", \"typeId\": \"1\", \"tipsId\": \"0\", \"createTime\": \"2024-01-01 00:00:00\", \"imgs\": []}") + ", ",
                "\"users\": [", "\"users\": [" + entries(20, k -> "{\"id\": \"" + (9000 + k) + "\", \"userName\": \"医生" + k + "\"}") + ", ",
                "\"letters\": [", "\"letters\": [" + entries(20, k -> "{\"id\": \"" + (8100 + k) + "\", \"fromId\": \"5\", \"toId\": \""
                        + (9000 + k) + "\", \"content\": \"您好\", \"createTime\": \"2024-01-01 00:00:00\"}") + ", ");
        // logInOn restarts the server on this seed. failSecondPage is given the same seed, so the
        // server it brings back after the failure still has these entries.
        logInOn(seed);
        RecyclerView posts = failSecondPage(() -> launch(MyPostActivity.class).findViewById(R.id.mListRv), seed);
        // After the retry the posts list holds both pages, 22 entries. A retry that lost or
        // repeated a page would change this count.
        assertEquals(22, retried(posts));

        RecyclerView letters = failSecondPage(() -> {
            FragmentActivity host = launch(FragmentActivity.class);
            // commitNow adds the fragment at once, so its list is among the host's views when
            // findViewById runs.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LetterFragment()).commitNow();
            return host.findViewById(R.id.mListRv);
        }, seed);
        // The letters list holds 21 entries after its retried page.
        assertEquals(21, retried(letters));
    }

    @Test
    public void lettersAndAConversation() {
        logIn(startToMain(), "13800000000", "abc123");
        FragmentActivity host = launch(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LetterFragment()).commitNow();
        // Lets the fragment's request be answered before its rows are read.
        idle();
        assertTrue(texts(host.getWindow().getDecorView()).containsAll(Arrays.asList("王建国", "你好，请把病历发来看看。")));
        row(host.getWindow().getDecorView(), "王建国");
        LetterActivity letter = next(LetterActivity.class);
        // The conversation is opened for pid 1.
        assertEquals("1", letter.getIntent().getStringExtra("pid"));
        assertTrue(texts(letter.findViewById(R.id.mListRv)).containsAll(Arrays.asList("王主任您好，想请教一个病例。", "你好，请把病历发来看看。")));

        // Blank spaces count as empty: the reply only raises a toast and nothing is sent.
        type(letter, R.id.mContentEt, "   ");
        click(letter.findViewById(R.id.mReplyBtn));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        type(letter, R.id.mContentEt, "病历已发到您邮箱");
        click(letter.findViewById(R.id.mReplyBtn));
        // A sent reply empties the box and shows up in the conversation.
        assertEquals("", ((EditText) letter.findViewById(R.id.mContentEt)).getText().toString());
        assertTrue(texts(letter.findViewById(R.id.mListRv)).contains("病历已发到您邮箱"));
    }
}
