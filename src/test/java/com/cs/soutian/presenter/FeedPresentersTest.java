/*
 * Tests the presenters that load labels and feeds, all through one ViewRecorder. The first test
 * shares one HomepageVew proxy among the homepage, recruitment and job-search presenters. Each
 * subscribes one label, drops another, then reloads to see its module's my_label ids change. The
 * others check one label's news feed for a city, keyword search within a module, and a module's
 * category list.
 */
package com.cs.soutian.presenter;

import android.app.Activity;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.view.CommonView;
import com.cs.soutian.view.HomepageVew;
import com.cs.soutian.view.NewsView;
import com.cs.soutian.view.SearchVew;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The labels/feed family: each module tab's labels and subscriptions, the feed, search and the category list. */
public class FeedPresentersTest extends AppTestBase {

    private final ViewRecorder view = new ViewRecorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The given field of each element, as "[a, b]". */
    private static String each(JsonArray array, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : array) {
            values.add(e.getAsJsonObject().get(field).getAsString());
        }
        return values.toString();
    }

    /**
     * Reads only the latest callback, so it must directly follow a getHomepage call; any other
     * callback in between fails the ok check.
     */
    private String myLabelIds() {
        return each(view.ok("getHomepageTop").getAsJsonObject("data").getAsJsonArray("my_label"), "id");
    }

    /** Homepage, recruitment and job-search tabs each load, subscribe and drop labels of their own module. */
    @Test
    public void eachTabPresenterManagesTheLabelsOfItsModule() throws Exception {
        login("13922220001");
        HomepageVew v = view.as(HomepageVew.class);
        HomepagePresenter homepage = new HomepagePresenter(v);
        RecruitmentPresenter recruitment = new RecruitmentPresenter(v);
        JobSearchPresenter jobSearch = new JobSearchPresenter(v);

        homepage.getHomepage(activity, "北京");
        // Subscribing 4 and dropping 2 turns [1, 2, 3] into [1, 3, 4] on the next load.
        assertEquals("[1, 2, 3]", myLabelIds());
        homepage.subscribeLable(activity, "4");
        assertEquals("订阅成功", view.ok("subscribeLableSuccess").get("msg").getAsString());
        homepage.deleteSubscribeLable(activity, "2");
        assertEquals("取消订阅成功", view.ok("deleteSubscribeLableSuccess").get("msg").getAsString());
        homepage.getHomepage(activity, "北京");
        assertEquals("[1, 3, 4]", myLabelIds());

        recruitment.subscribeLable(activity, "14");
        view.ok("subscribeLableSuccess");
        recruitment.deleteSubscribeLable(activity, "12");
        view.ok("deleteSubscribeLableSuccess");
        // Recruitment's getHomepage takes no city, unlike the homepage tab's. The asserted [11,
        // 13, 14] holds only this module's labels, so the homepage changes above do not leak into
        // it.
        recruitment.getHomepage(activity);
        assertEquals("[11, 13, 14]", myLabelIds());

        jobSearch.subscribeLable(activity, "24");
        view.ok("subscribeLableSuccess");
        jobSearch.deleteSubscribeLable(activity, "22");
        view.ok("deleteSubscribeLableSuccess");
        jobSearch.getHomepage(activity);
        assertEquals("[21, 23, 24]", myLabelIds());
    }

    @Test
    public void newsPresenterLoadsOneLabelsFeedOfTheCity() {
        // As NewsFragment calls it: label id, module, city, limit, page.
        new NewsPresenter(view.as(NewsView.class)).getArticleList(activity, "11", "2", "北京", "10", "1");
        JsonObject article = view.ok("getArticleListSuccess").getAsJsonObject("data").getAsJsonObject("article");
        JsonArray items = article.getAsJsonArray("data");
        // Exactly one article of label "11" in that city is expected on page 1.
        assertEquals(1, items.size());
        assertEquals("招聘Android开发工程师", items.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void searchPresenterFindsPostsOfTheModule() {
        // As HomepageSearchResultActivity calls it: module, keywords, limit, page.
        new SearchPresenter(view.as(SearchVew.class)).search(activity, "3", "求职", "10", "1");
        JsonObject page = view.ok("hotSearchSuccess").getAsJsonObject("data");
        assertEquals(2, page.get("total").getAsInt());
        assertEquals("求职前端开发岗位", page.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void selectPresenterListsTheCategoriesOfTheModule() {
        new SelectPresenter(view.as(CommonView.class)).getArticleLabel(activity, "2");
        JsonArray data = view.ok("getRequestSuccess").getAsJsonArray("data");
        assertEquals("[互联网, 教育, 餐饮, 销售, 物流, 医疗]", each(data, "name"));
        // Names are checked in list order, and the first id, 11, is the same id the recruitment
        // tab's labels use.
        assertEquals(11, data.get(0).getAsJsonObject().get("id").getAsInt());
    }
}
