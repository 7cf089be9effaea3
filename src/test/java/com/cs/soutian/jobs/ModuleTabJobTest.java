/*
 * Robolectric tests that drive the main screen's module tabs against the server. Each test logs in
 * with its own phone number, seeds posts with post("article/release", ...), opens MainActivity and
 * reads the visible tab: its category strip, its city text and the adapter data of the feed page
 * the ViewPager shows. The private helpers at the end find the non-hidden fragment in
 * R.id.content, that tab's current NewsFragment and the send popup's window. Tests that change
 * global state (the geocoder latch, LocationUtil.city, the RxJava error hook, the reply mode) put
 * it back in finally blocks.
 */
package com.cs.soutian.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.CityPickerActivity;
import com.cs.soutian.activity.HomepageSearchActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.activity.SendArticleActivity;
import com.cs.soutian.activity.SendJobSearchActivity;
import com.cs.soutian.activity.SendRecruitmentActivity;
import com.cs.soutian.activity.SplashActivity;
import com.cs.soutian.bean.ArticleListBean;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.fragment.NewsFragment;
import com.cs.soutian.util.LocationUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModuleTabJobTest extends AppTestBase {

    @Test
    public void homePageFeedPagesOnLoadMore() throws Exception {
        String token = login("13900000101");
        // Eleven posts is one more than the ten-item first page asserted below, so at least one
        // item has to come from a second page.
        for (int i = 0; i < 11; i++) {
            post("article/release", token, "module", "1", "cate_id", "2", "title", "生活新闻" + i,
                    "content", "生活新闻内容" + i, "address", "北京", "pic", "");
        }
        MainActivity main = open(MainActivity.class);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView feed = feed(tab);
        List<String> first = titles(feed);
        assertEquals(10, first.size());
        // Scrolling far past the end reaches the last row and asks for the next page; idle lets
        // that reply reach the adapter.
        feed.scrollBy(0, 100000);
        idle();
        List<String> all = titles(feed);
        assertTrue(all.size() > 10);
        // The first ten titles must still head the list in the same order, so the next page is
        // appended rather than replacing the first.
        assertEquals(first, all.subList(0, 10));
        assertTrue(all.contains("生活新闻0"));
    }

    @Test
    public void eachTabShowsItsLabelsFeedCityAndSearch() throws Exception {
        String token = login("13900000102");
        int[] tabs = {R.id.yunxingyi_layout, R.id.jiankangweihu_layout, R.id.gongxiangjiancha_layout};
        // labels[m] and cates[m] belong to tabs[m]; the second and third modules expect the same
        // four labels.
        String[][] labels = {{"推荐", "本地新闻", "生活", "美食"}, {"推荐", "互联网", "教育", "餐饮"}, {"推荐", "互联网", "教育", "餐饮"}};
        String[] cates = {"1", "11", "21"};
        // Titles expected in each module's default feed, and expected gone once 上海 is picked.
        String[] beijing = {"地铁新线今日开通运营", "招聘Android开发工程师", "求职前端开发岗位"};
        MainActivity main = open(MainActivity.class);
        for (int m = 0; m < 3; m++) {
            // Module numbers start at 1, so tabs[0] is module "1".
            String module = String.valueOf(m + 1);
            // The 上海 post is made just before its tab is opened, with address 上海, so it should
            // show only after the city changes.
            post("article/release", token, "module", module, "cate_id", cates[m], "title", "上海帖子" + module,
                    "content", "上海的内容", "address", "上海", "pic", "");
            click(main, tabs[m]);
            Fragment tab = visibleTab(main);
            assertEquals(Arrays.asList(labels[m]), texts(tab.getView().findViewById(R.id.category_strip)));
            assertTrue(titles(feed(tab)).contains(beijing[m]));

            tap(tab.getView().findViewById(R.id.city));
            // The city button starts the picker for a result; the test opens the picker itself
            // with that same intent.
            ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
            CityPickerActivity picker = open(CityPickerActivity.class, request.intent);
            // Typing 上 must narrow the picker to one row, checked next, so item 0 is 上海.
            type(picker, R.id.city_picker_input, "上");
            ListView list = picker.findViewById(R.id.city_picker_list);
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());
            Intent result = Shadows.shadowOf(picker).getResultIntent();
            assertEquals("上海", result.getStringExtra("picked_city"));
            // Hands the picker's result back to MainActivity the way onActivityResult would
            // receive it.
            Shadows.shadowOf(main).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(), result);
            idle();
            assertEquals("上海", ((TextView) tab.getView().findViewById(R.id.city)).getText().toString());
            List<String> shown = titles(feed(tab));
            assertTrue(shown.contains("上海帖子" + module));
            assertFalse(shown.contains(beijing[m]));

            tap(tab.getView().findViewById(R.id.homepage_search_input));
            Intent search = next(main);
            assertEquals(HomepageSearchActivity.class.getName(), search.getComponent().getClassName());
            // The search screen gets the tab's module number as a string extra.
            assertEquals(module, search.getStringExtra("module"));
        }
    }

    /** Plays the device's geocoder: every Geocoder instance answers 成都市, once the test lets it. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Count of 1, so every lookup blocks until the test calls countDown; being static, one
         * latch serves every Geocoder instance.
         */
        static final CountDownLatch answer = new CountDownLatch(1);

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws InterruptedException {
            // Waits at most ten seconds and then answers anyway, since the result of await is
            // ignored; the coordinates and maxResults are never read.
            answer.await(10, TimeUnit.SECONDS);
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            // The tab is expected to show 成都, so the trailing 市 of this locality does not reach
            // the city text.
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void locatedCityReachesTheHomeTabOfAReturningUser() throws Exception {
        String token = login("13900000105");
        post("article/release", token, "module", "1", "cate_id", "2", "title", "成都生活新闻",
                "content", "春熙路", "address", "成都", "pic", "");
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the splash opens, because it asks for the location while
        // starting.
        grantPermissions();
        Location chengdu = new Location(LocationManager.NETWORK_PROVIDER);
        // The coordinates only have to be present; the shadow geocoder answers 成都市 for any
        // position.
        chengdu.setLatitude(30.66);
        chengdu.setLongitude(104.07);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, chengdu);
        try {
            SplashActivity splash = open(SplashActivity.class);
            // The splash must still be open while the geocoder is held, which shows it waits for
            // the lookup before moving on.
            assertFalse(splash.isFinishing());
            ChengduGeocoder.answer.countDown();
            waitFor(splash::isFinishing);
            // The main screen is opened with the intent the splash started, as a returning user
            // would reach it.
            Fragment tab = visibleTab(open(MainActivity.class, next(splash)));
            assertEquals("成都", ((TextView) tab.getView().findViewById(R.id.city)).getText().toString());
            List<String> shown = titles(feed(tab));
            assertTrue(shown.contains("成都生活新闻"));
            assertFalse(shown.contains("地铁新线今日开通运营"));
        } finally {
            // LocationUtil.city is static, so it is cleared to keep 成都 from leaking into later
            // tests.
            LocationUtil.city = null;
        }
    }

    @Test
    public void subscriptionDialogSubscribesAndRemovesLabels() throws Exception {
        String token = login("13900000103");
        MainActivity main = open(MainActivity.class);
        Fragment tab = visibleTab(main);
        tap(tab.getView().findViewById(R.id.subscribe));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView mine = dialog.findViewById(R.id.mine_subscribe);
        RecyclerView canAdd = dialog.findViewById(R.id.add_subscribe);
        // Tapping 娱乐 in the addable list must both move it into the user's list and store it on
        // the server, read back by myLabels.
        tap(row(canAdd, "娱乐"));
        assertEquals(Arrays.asList("推荐", "本地新闻", "生活", "美食", "娱乐"), texts(laidOut(mine)));
        assertTrue(myLabels(token).contains("娱乐"));

        // In edit mode each of the user's rows shows a delete button, except 本地新闻, whose button
        // stays GONE.
        tap(dialog.findViewById(R.id.subscribe_editor));
        assertEquals(View.GONE, row(mine, "本地新闻").findViewById(R.id.alive_type_del).getVisibility());
        tap(row(mine, "生活").findViewById(R.id.alive_type_del));
        assertFalse(myLabels(token).contains("生活"));
        assertFalse(texts(laidOut(mine)).contains("生活"));
        assertTrue(texts(laidOut(canAdd)).contains("生活"));

        tap(dialog.findViewById(R.id.subscribe_close));
        // Closing the dialog rebuilds the strip from the final list: 生活 gone, 娱乐 last.
        assertEquals(Arrays.asList("推荐", "本地新闻", "美食", "娱乐"), texts(tab.getView().findViewById(R.id.category_strip)));
    }

    @Test
    public void jobLabelsTappedBeforeTheRepliesMoveEachOne() throws Exception {
        login("13900000106");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.gongxiangjiancha_layout);
        Fragment tab = visibleTab(main);
        tap(tab.getView().findViewById(R.id.subscribe));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView canAdd = dialog.findViewById(R.id.add_subscribe);
        tap(dialog.findViewById(R.id.subscribe_editor));
        // Replies are now queued on the main looper, so the three clicks below all happen before
        // any reply arrives.
        answerOnMainLooper();
        try {
            // performClick is used instead of tap because tap runs the looper, which would deliver
            // each reply before the next click.
            row(canAdd, "销售").performClick();
            row(canAdd, "医疗").performClick();
            row(dialog.findViewById(R.id.mine_subscribe), "教育").findViewById(R.id.alive_type_del).performClick();
            idle();
        } finally {
            // Restores immediate replies even if a click throws, so later tests are not left with
            // queued replies.
            answerImmediately();
        }
        // 销售 and 医疗 left the addable list and 教育 joined it; all three moves must stick although
        // their replies came late.
        assertEquals(Arrays.asList("物流", "教育"), texts(laidOut(canAdd)));
        tap(dialog.findViewById(R.id.subscribe_close));
        assertEquals(Arrays.asList("推荐", "互联网", "餐饮", "销售", "医疗"), texts(tab.getView().findViewById(R.id.category_strip)));
    }

    @Test
    public void recruitmentCityPickedAfterTheTabsRebuildReachesTheFeed() throws Exception {
        String token = login("13900000107");
        post("article/release", token, "module", "2", "cate_id", "11", "title", "上海招聘", "content", "上海的内容", "address", "上海", "pic", "");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.jiankangweihu_layout);
        Fragment tab = visibleTab(main);
        tap(tab.getView().findViewById(R.id.subscribe));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adding 销售 changes the tab's labels, so the city below is picked after the tab pages have
        // been rebuilt.
        tap(row(dialog.findViewById(R.id.add_subscribe), "销售"));
        tap(dialog.findViewById(R.id.subscribe_close));
        tap(tab.getView().findViewById(R.id.city));
        Intent request = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // The global RxJava error hook is swapped for a list, so an error raised inside a
        // subscription while the result is handled gets recorded; the old hook is restored in
        // finally.
        Action1<Throwable> onError = RxJavaHooks.getOnError();
        List<Throwable> errors = new ArrayList<>();
        RxJavaHooks.setOnError(errors::add);
        try {
            Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
        } finally {
            RxJavaHooks.setOnError(onError);
        }
        assertEquals(Collections.emptyList(), errors);
        // After the rebuild the feed must hold exactly the one 上海 post of module 2.
        assertEquals(Collections.singletonList("上海招聘"), titles(feed(tab)));
    }

    @Test
    public void pageRestoredAfterRecreationStillRefreshes() throws Exception {
        login("13900000108");
        // setup followed by recreate brings the screen back from saved state, so the feed belongs
        // to a restored page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        RecyclerView feed = feed(visibleTab(main));
        ((SmartRefreshLayout) feed.getParent()).autoRefresh();
        assertTrue(titles(feed).contains("地铁新线今日开通运营"));
    }

    @Test
    public void sendPopupRowsOpenThePostScreens() throws Exception {
        login("13900000104");
        MainActivity main = open(MainActivity.class);
        Fragment tab = visibleTab(main);
        int[] rows = {R.id.send_article, R.id.send_recruitment, R.id.send_job_search};
        Class<?>[] screens = {SendArticleActivity.class, SendRecruitmentActivity.class, SendJobSearchActivity.class};
        for (int i = 0; i < 3; i++) {
            // The popup is opened again on every pass because tapping a row dismisses it, as
            // checked below.
            tap(tab.getView().findViewById(R.id.recruitment_send));
            View popup = popup(main);
            tap(popup.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
            assertFalse(popup.isAttachedToWindow());
        }
    }

    /** Clicks and runs the looper, which also re-enables ButterKnife's debounced clicks. */
    private static void tap(View view) {
        // Without idle, a second tap on the same view could be ignored by the debounce.
        view.performClick();
        idle();
    }

    /**
     * Returns the first fragment in R.id.content that is not hidden; throws AssertionError if
     * every one is hidden.
     */
    private static Fragment visibleTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) return f;
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * The tab's child manager can hold several NewsFragment pages, so the one whose "position"
     * argument equals the ViewPager's current item is chosen.
     */
    private static RecyclerView feed(Fragment tab) {
        int current = ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && f.getArguments().getInt("position") == current) {
                return f.getView().findViewById(R.id.home_news_list);
            }
        }
        throw new AssertionError("no page " + current);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView feed) {
        List<String> out = new ArrayList<>();
        for (ArticleListBean.DataBeanX.ArticleBean.DataBean item
                : ((BaseQuickAdapter<ArticleListBean.DataBeanX.ArticleBean.DataBean, ?>) feed.getAdapter()).getData()) {
            out.add(item.getTitle());
        }
        return out;
    }

    private static List<String> myLabels(String token) throws Exception {
        List<String> names = new ArrayList<>();
        // Always asks for module "1", so it reflects only the first tab's labels.
        for (LableBean.DataBean.MyLabelBean l : new Gson().fromJson(post("index/label", token, "module", "1"), LableBean.class).getData().getMy_label()) {
            names.add(l.getName());
        }
        return names;
    }

    private static View popup(MainActivity main) {
        // Popup windows are added to the activity's window manager, so its shadow's root views are
        // searched for the one holding send_article.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        for (View v : views) {
            if (v.findViewById(R.id.send_article) != null) return v;
        }
        throw new AssertionError("popup not shown");
    }
}
