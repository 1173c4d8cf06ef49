/*
 * Follows search from the home page's search box into SerachNewActivity and on to SearchActivity,
 * whose two fragments list matching classes and articles. openSearch() and results() step along
 * that path; results() also checks the searchText extra and waits for the first results. list()
 * finds a fragment's list by its type. The tests cover a keyboard search followed by a re-search
 * on typing, a second page that fails and is retried, and a tag search kept in history until
 * cleared.
 */
package com.ralsavel.app.ui.main.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.ui.mine.LiveDetailsActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: search from the classroom home page's search box, its tags and both result tabs. */
public class SearchTest extends AppTestBase {

    private SerachNewActivity openSearch(MainActivity main) {
        click(main.findViewById(R.id.mSearchTv));
        return next(SerachNewActivity.class);
    }

    private SearchActivity results(String word) {
        SearchActivity search = next(SearchActivity.class);
        assertEquals(word, search.getIntent().getStringExtra("searchText"));
        later(200);
        return search;
    }

    private static RecyclerView list(SearchActivity search, Class<? extends Fragment> tab) {
        // Throws an AssertionError naming the fragment type when no attached fragment matches.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.mListRv);
        }
        throw new AssertionError(tab.getSimpleName());
    }

    @Test
    public void keyboardSearchFindsClassesAndArticlesThenNothing() {
        SerachNewActivity entry = openSearch(startToMain());
        // Before any search the history title is hidden, while the hot tags are shown.
        assertEquals(View.GONE, entry.findViewById(R.id.txtHisSearchTitle).getVisibility());
        assertTrue(texts(entry.findViewById(R.id.flowLayoutHotSearch)).contains("高血压"));
        EditText box = entry.findViewById(R.id.mSearchTv);
        box.setText("糖尿病");
        // onEditorAction with the search action runs the box's editor listener, as the keyboard's
        // search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        SearchActivity search = results("糖尿病");

        RecyclerView classes = list(search, SearchClassRoomFragment.class);
        RecyclerView articles = list(search, SearchLoreFragment.class);
        // The class list ends with the no-more footer. Position 1 is the second result and opens
        // lid 105.
        assertEquals(Arrays.asList("糖尿病（二）：胰岛素使用", "糖尿病（一）：诊断标准", "没有更多了"), texts(classes));
        assertEquals(Arrays.asList("糖尿病饮食指导"), texts(articles));
        click(classes.findViewHolderForAdapterPosition(1).itemView);
        Intent course = nextIntent();
        assertEquals(LiveDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("105", course.getStringExtra("lid"));
        click(articles.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(nextIntent().getStringExtra("webUrl").endsWith("article_id=503"));

        // every change of the text searches again; a word in no title finds nothing
        type(search, R.id.mSearchTv, "骨折");
        idle();
        // The empty message is read from the list's parent view, not from the list itself.
        assertEquals(Arrays.asList("暂无课程"), texts((View) classes.getParent()));
        assertEquals(0, articles.getAdapter().getItemCount());
    }

    @Test
    public void classesLoadTheSecondPageAgainAfterItFailed() throws Exception {
        SerachNewActivity entry = openSearch(startToMain());
        click(withText(entry.findViewById(R.id.flowLayoutHotSearch), "心电图"));
        SearchActivity search = results("心电图");
        RecyclerView classes = list(search, SearchClassRoomFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) classes.getAdapter();
        // The first page holds 20 items. Scrolling to the last row while the server is down makes
        // the next page's load fail.
        assertEquals(20, adapter.getData().size());

        serverDown();
        classes.scrollToPosition(adapter.getItemCount() - 1);
        idle();
        serverUp();
        // Tapping the retry footer loads that page again. Reaching 21 items shows it brought one
        // more, and the next scroll ends on the no-more footer.
        click(withText(classes, "加载失败，点击重试"));
        assertEquals(21, adapter.getData().size());
        classes.scrollToPosition(adapter.getItemCount() - 1);
        idle();
        assertEquals("没有更多了", texts(classes).get(texts(classes).size() - 1));
    }

    @Test
    public void tagSearchIsKeptInHistoryUntilCleared() {
        SerachNewActivity entry = openSearch(logIn(startToMain(), "13800000000", "abc123"));
        click(withText(entry.findViewById(R.id.flowLayoutHotSearch), "儿科"));
        // The results screen is finished and the entry screen paused and resumed, as when the user
        // comes back, so the history must be shown again on resume.
        results("儿科").finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(entry);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(entry);
        idle();
        assertEquals("儿科", texts(entry.findViewById(R.id.flowLayoutHisSearch)).get(0));

        // Clearing hides both the history title and the tag area and removes every tag view.
        click(entry.findViewById(R.id.txtHisClear));
        assertEquals(View.GONE, entry.findViewById(R.id.txtHisSearchTitle).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.flowLayoutHisSearch).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) entry.findViewById(R.id.flowLayoutHisSearch)).getChildCount());
    }
}
