/*
 * Hosts MainFragment in a bare FragmentActivity and checks its tabs against the seed data. It
 * covers the knowledge tree expanding and opening articles, the class filters, retrying a page
 * that failed, and a seed with one filter type's values removed. Lists are compared as their
 * visible texts in layout order, so each assertion fixes both content and order.
 */
package com.ralsavel.app.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.present.StartPresent;
import com.ralsavel.app.ui.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * MainFragment (knowledge, classroom, forum, mine) hosted as its code implies: the caller starts
 * the pre-loader with StartActivity.Loader and hands its id on as the activity's "preLoaderId".
 */
public class MainFragmentTest extends AppTestBase {

    private View host() {
        // The pre-loader is started before the activity exists, so its id can be put into the
        // launching intent.
        int id = PreLoader.preLoad(new StartActivity.Loader(new StartPresent()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("preLoaderId", id);
        FragmentActivity activity = launch(FragmentActivity.class, intent);
        MainFragment main = new MainFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null right after; idle
        // then runs the work the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        idle();
        return main.getView();
    }

    /** The list row holding this text. */
    private static View row(RecyclerView list, String text) {
        View v = withText(list, text);
        while (v != null && v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private static String opened(Intent intent) {
        // The short name is relative to the app package, for example .ui.WebActivity.
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void knowledgeTreeComesThroughThePreLoaderAndOpensArticles() {
        View main = host();
        RecyclerView tree = main.findViewById(R.id.mSortRv);
        // the loader runs on its own thread and posts its answer to the main looper
        long end = System.currentTimeMillis() + 10000;
        while (tree.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) later(10);
        assertEquals("[内科, 心血管, 内分泌, 儿科, 呼吸, 保健]", texts(tree).toString());

        // Tapping a branch lists its articles right under it; tapping it again collapses the tree
        // back to the six original rows.
        click(row(tree, "心血管"));
        assertEquals("[内科, 心血管, 高血压患者的家庭血压监测, 他汀类药物的合理使用, 内分泌, 儿科]",
                texts(tree).toString());
        click(row(tree, "他汀类药物的合理使用"));
        Intent web = nextIntent();
        assertEquals(".ui.WebActivity", opened(web));
        assertEquals("http://www.app-site.example/mobileindex#/mobilearticle_app?article_id=502",
                web.getStringExtra("webUrl"));
        click(row(tree, "心血管"));
        assertEquals("[内科, 心血管, 内分泌, 儿科, 呼吸, 保健]", texts(tree).toString());

        click(withText(main, "搜索知识"));
        assertEquals(".ui.main.search.SearchActivity", opened(nextIntent()));
    }

    @Test
    public void classFiltersNarrowTheList() {
        View main = host();
        click(withText(main.findViewById(R.id.mTabSegment), "课堂"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mPager)).getCurrentItem());
        // the ad of appindexpost
        assertNotNull(shownDialog().findViewById(R.id.mAdIv));

        RecyclerView types = main.findViewById(R.id.mTypeRv);
        // The class list is looked up from mTypeRv's parent, so it is not taken for the knowledge
        // tab's mSortRv.
        RecyclerView list = ((View) types.getParent()).findViewById(R.id.mSortRv);
        assertEquals("[科室：, 全部, 心血管, 内分泌, 儿科, 类型：, 全部, 热门, 精品, 综合, 最新]",
                texts(types).toString());
        // 30 classes: the end of the first page asked for the second; then the end row
        assertEquals(31, list.getAdapter().getItemCount());

        click(withText(types, "心血管"));
        assertEquals(7, list.getAdapter().getItemCount());
        click(withText(types, "热门"));
        assertEquals("[全国心血管病年会（线上）, 高血压的诊断与治疗进展, 心电图基础：正常心电图]",
                titles(list));
        // The 最新 row of the types list holds its own nested list of screen options; the clicks
        // below go to rows of that nested list.
        RecyclerView screen = row(types, "最新").findViewById(R.id.recyclerView);
        click(row(screen, "最新"));
        // With 最新 selected no class matches, so the list shows only its empty row.
        assertEquals("[暂无课程]", texts(list).toString());
        // Selecting 综合 brings back a list that holds the live class tapped next.
        click(row(screen, "综合"));

        // a live class asks a logged-out user to log in; the search opens on the classroom page
        click(row(list, "高血压的诊断与治疗进展"));
        assertEquals(".ui.login.LoginActivity", opened(nextIntent()));
        click(withText(main, "搜索课程"));
        Intent search = nextIntent();
        assertEquals(".ui.main.search.SearchActivity", opened(search));
        // searchIndex 1 is the classroom page, the same pager position checked above.
        assertEquals(1, search.getIntExtra("searchIndex", 0));
    }

    @Test
    public void classListAsksAgainForThePageThatFailed() throws Exception {
        View main = host();
        click(withText(main.findViewById(R.id.mTabSegment), "课堂"));
        RecyclerView types = main.findViewById(R.id.mTypeRv);
        RecyclerView list = ((View) types.getParent()).findViewById(R.id.mSortRv);
        click(withText(types, "心血管"));
        // back to all: the first page comes, and the second, asked for at its end, fails
        withText(types, "全部").performClick();
        // Requests run on the calling thread, so the first page was fetched inside performClick.
        // The second page is asked for only when idle reaches the list's end, and by then the
        // server is down, so that request fails and a retry row appears. serverUp restarts the
        // server on the same port with the unchanged seed.
        serverDown();
        idle();
        serverUp();
        click(withText(list, "加载失败，点击重试"));
        // The retry fetches the second page: 30 classes plus the end row make 31.
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void filterTypeWithoutValuesStillListsTheClasses() throws Exception {
        serverDown();
        // Deletes the two screen entries from the seed, which leaves that filter type with no
        // values; restoreServer brings the full seed back after the test.
        serverUp("{\"id\": \"0\", \"title\": \"综合\", \"types\": \"screen\"}, {\"id\": \"41\", \"title\": \"最新\", \"types\": \"screen\"}", "");
        View main = host();
        click(withText(main.findViewById(R.id.mTabSegment), "课堂"));
        RecyclerView types = main.findViewById(R.id.mTypeRv);
        // The type row now ends after 精品, yet the class list still loads all 31 items.
        assertEquals("[科室：, 全部, 心血管, 内分泌, 儿科, 类型：, 全部, 热门, 精品]", texts(types).toString());
        assertEquals(31, ((RecyclerView) ((View) types.getParent()).findViewById(R.id.mSortRv)).getAdapter().getItemCount());
    }

    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder("[");
        // The last laid-out child is left out; every other child must have an mTitleTv.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            out.append(i > 0 ? ", " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.mTitleTv)).getText());
        }
        return out.append("]").toString();
    }
}
