/*
 * Exercises search in one module: the search screen, the result list it opens and the stored
 * search history, run against posts the test publishes first. search(...) types a term and fires
 * the keyboard's search action, returning the intent that screen started. titles(...) reads the
 * result adapter's data, so counts include rows not laid out. The first test follows one term from
 * search to paged results and a second search on the result screen, then returns to the first
 * screen to find both terms in history. The other tests cover deleting history and retrying a
 * failed page.
 */
package com.cs.soutian.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.HomepageSearchActivity;
import com.cs.soutian.activity.HomepageSearchResultActivity;
import com.cs.soutian.bean.SearchResultBean;
import com.cs.soutian.customview.DeleteHistoryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SearchJobTest extends AppTestBase {

    @Test
    public void searchSavesHistoryAndPagesResults() throws Exception {
        String token = login("13900000201");
        // Twelve matching titles are more than the ten rows of the first page, and the 门店店长 post
        // does not match 仓库管理员, so it must stay out of these results.
        for (int i = 0; i < 12; i++) {
            post("article/release", token, "module", "2", "cate_id", "14", "title", "仓库管理员招聘" + i,
                    "content", "仓库管理员内容", "address", "北京", "pic", "");
        }
        post("article/release", token, "module", "2", "cate_id", "14", "title", "门店店长招聘",
                "content", "门店店长内容", "address", "北京", "pic", "");
        ActivityController<HomepageSearchActivity> controller = Robolectric.buildActivity(HomepageSearchActivity.class,
                new Intent().putExtra("module", "2")).setup();
        HomepageSearchActivity search = controller.get();
        // No search has been made yet, so the clear-history control is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.delete_history_record).getVisibility());
        Intent open = search(search, R.id.homepage_search_input, "仓库管理员");
        // The search screen shows no results itself; it starts the result screen with the term in
        // "content" and the module passed through.
        assertEquals(HomepageSearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("仓库管理员", open.getStringExtra("content"));
        assertEquals("2", open.getStringExtra("module"));

        HomepageSearchResultActivity result = open(HomepageSearchResultActivity.class, open);
        RecyclerView list = result.findViewById(R.id.search_result_list);
        List<String> first = titles(list);
        assertEquals(10, first.size());
        // Scrolling far past the end triggers load-more; all twelve titles then show, with the
        // first ten unchanged at the front, so page two was appended rather than swapped in.
        list.scrollBy(0, 100000);
        idle();
        List<String> all = titles(list);
        assertEquals(12, all.size());
        assertEquals(first, all.subList(0, 10));

        // A search on the result screen replaces the list instead of adding to it.
        search(result, R.id.search_result_input, "门店店长");
        assertEquals(Arrays.asList("门店店长招聘"), titles(list));

        // pause/resume makes the search screen rebuild its history, which now lists both terms
        // newest first, including the one typed on the result screen.
        controller.pause().resume();
        assertEquals(View.VISIBLE, search.findViewById(R.id.delete_history_record).getVisibility());
        assertEquals(Arrays.asList("门店店长", "仓库管理员"), texts(laidOut(search.findViewById(R.id.history_search))));
    }

    @Test
    public void removingOneTagKeepsTheOthersAndClearAllEmptiesHistory() throws Exception {
        login("13900000202");
        HomepageSearchActivity first = open(HomepageSearchActivity.class, new Intent().putExtra("module", "1"));
        // Three searches on one screen; a freshly opened screen then lists them newest first.
        for (String term : new String[]{"地铁", "老街", "小吃"}) {
            search(first, R.id.homepage_search_input, term);
        }
        HomepageSearchActivity search = open(HomepageSearchActivity.class, new Intent().putExtra("module", "1"));
        RecyclerView history = search.findViewById(R.id.history_search);
        assertEquals(Arrays.asList("小吃", "老街", "地铁"), texts(laidOut(history)));
        // Index 1 is 老街; its delete icon removes only that tag, and both the laid-out tags and
        // getSearchHistory() keep the other two in order.
        laidOut(history).getChildAt(1).findViewById(R.id.alive_type_del).performClick();
        idle();
        assertEquals(Arrays.asList("小吃", "地铁"), texts(laidOut(history)));
        assertEquals(Arrays.asList("小吃", "地铁"), search.getSearchHistory());

        click(search, R.id.delete_history_record);
        // The clear-all confirmation is the latest dialog; confirming empties the tags and hides
        // the control, and a newly opened screen finds no history, so the clear reached storage.
        DeleteHistoryDialog dialog = (DeleteHistoryDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_history_confirm).performClick();
        idle();
        assertEquals(0, laidOut(history).getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.delete_history_record).getVisibility());
        HomepageSearchActivity again = open(HomepageSearchActivity.class, new Intent().putExtra("module", "1"));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.history_search)).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadMoreCanBeRetriedForTheSamePage() throws Exception {
        String token = login("13900000203");
        for (int i = 0; i < 12; i++) {
            post("article/release", token, "module", "2", "cate_id", "14", "title", "保安队长招聘" + i,
                    "content", "保安队长内容", "address", "北京", "pic", "");
        }
        HomepageSearchResultActivity result = open(HomepageSearchResultActivity.class,
                new Intent().putExtra("content", "保安队长").putExtra("module", "2"));
        RecyclerView list = result.findViewById(R.id.search_result_list);
        // The load-more scroll runs inside offline(...) and ends in the 搜索失败 toast checked below.
        offline(() -> {
            list.scrollBy(0, 100000);
            idle();
        });
        assertEquals("搜索失败", toast());
        // Scrolling up a little and back down triggers load-more again; exactly twelve titles
        // shows the failed page was requested again, neither skipped nor loaded twice.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(12, titles(list).size());
    }

    /** Types the term and presses the keyboard's search key; returns the screen started, if any. */
    private static Intent search(android.app.Activity screen, int input, String term) {
        EditText box = screen.findViewById(input);
        box.setText(term);
        // Sends the same editor action as the keyboard's search key, which the screen handles as a
        // search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return next(screen);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The cast is unchecked because the adapter's item type is erased; getData() holds every
        // loaded item, laid out or not.
        for (SearchResultBean.DataBeanX.DataBean item
                : ((BaseQuickAdapter<SearchResultBean.DataBeanX.DataBean, ?>) list.getAdapter()).getData()) {
            out.add(item.getTitle());
        }
        return out;
    }
}
