/*
 * Opens posts from the home feed or by id and checks ArticleDetailActivity against the test
 * backend: paged comments, sending a comment, like and favourite toggles, sharing, the photo
 * viewer and failure toasts. Posts are created through release, and server state is read back
 * through detail or direct posts. UI effects are read from the comment adapter's data and from
 * drawable resource ids. Server answers are delivered on the main looper, so idle() is called
 * wherever a screen must see them.
 */
package com.cs.soutian.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.ArticleDetailActivity;
import com.cs.soutian.activity.ImagePagerActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.bean.CommentListBean;
import com.cs.soutian.customview.ShareDialog;
import com.cs.soutian.fragment.NewsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArticleDetailJobTest extends AppTestBase {

    /**
     * Answers reach the screen through the main looper, as on a device: ArticleDetailActivity asks
     * for the post before it builds the comment adapter, which exists by the time the answer is
     * delivered.
     */
    @Before
    public void setUp() {
        answerOnMainLooper();
    }

    @AfterClass
    public static void tearDown() {
        answerImmediately();
    }

    @Test
    public void feedRowOpensPostWithPagedCommentsAndTakesAComment() throws Exception {
        String author = newUser("13900000301");
        int id = release(author, "社区图书馆开放夜读", "");
        // Twelve comments are posted, 评论0 first; the list shows newest first, so 评论0 ends up at
        // index 11 once both pages are loaded.
        for (int i = 0; i < 12; i++) {
            post("article/comment", author, "article_id", String.valueOf(id), "content", "评论" + i);
        }
        String token = login("13900000302");
        MainActivity main = open(MainActivity.class);
        RecyclerView feed = feed(main);
        row(feed, "社区图书馆开放夜读").performClick();
        Intent open = next(main);
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("id", 0));

        ArticleDetailActivity detail = open(ArticleDetailActivity.class, open);
        assertEquals("社区图书馆开放夜读", text(detail, R.id.article_title));
        assertEquals("社区图书馆开放夜读的正文", text(detail, R.id.article_content));
        assertEquals("12", text(detail, R.id.comment_amount));
        RecyclerView comments = detail.findViewById(R.id.user_comment);
        // The first page holds 10 comments; scrolling far past the bottom requests the next page,
        // and idle() delivers it, giving 12.
        assertEquals(10, comments(comments).size());
        ((NestedScrollView) detail.findViewById(R.id.article_detail_scroll)).scrollTo(0, 100000);
        idle();
        assertEquals(12, comments(comments).size());
        assertEquals("评论0", comments(comments).get(11));

        EditText input = detail.findViewById(R.id.inpuit_comment);
        input.setText("周末一定去");
        // Sending through the IME send action posts the comment, clears the input and reloads page
        // one. The new comment is on top, and the list is back to 10 items even though the server
        // now has 13.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("评论成功", toast());
        assertEquals("", input.getText().toString());
        assertEquals("周末一定去", comments(comments).get(0));
        assertEquals(10, comments(comments).size());
        // The server's review list for the post must also contain the new comment.
        assertTrue(post("article/review", token, "article_id", String.valueOf(id)).contains("周末一定去"));
    }

    @Test
    public void likeAndFavouriteFlipIconsAndToggleOnServer() throws Exception {
        String token = login("13900000303");
        int id = release(token, "老城区改造方案公示", "");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        // The four arrays run in parallel: index 0 is like (is_praise) and index 1 is favourite
        // (is_collect). Each click flips both the icon and the server flag, 0 to 1 and back to 0.
        int[] buttons = {R.id.click_zan, R.id.favorite};
        String[] flags = {"is_praise", "is_collect"};
        int[] on = {R.mipmap.dianzanhong, R.mipmap.shoucanghong};
        int[] off = {R.mipmap.dianzan, R.mipmap.shoucang};
        for (int i = 0; i < 2; i++) {
            assertEquals(off[i], icon(detail, buttons[i]));
            click(detail, buttons[i]);
            assertEquals(on[i], icon(detail, buttons[i]));
            assertEquals(1, detail(token, id).get(flags[i]).getAsInt());
            click(detail, buttons[i]);
            assertEquals(off[i], icon(detail, buttons[i]));
            assertEquals(0, detail(token, id).get(flags[i]).getAsInt());
        }
    }

    @Test
    public void shareRecordsAndShowsShareDialog() throws Exception {
        String token = login("13900000304");
        int id = release(token, "夏季游泳馆延长开放", "");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        click(detail, R.id.share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Sharing is expected to appear on the user's person/myArticle list of type 3 with this
        // post's id.
        String shares = post("person/myArticle", token, "type", "3", "limit", "10", "page", "1");
        assertTrue(shares.contains("\"article_id\":" + id));
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtThatPhoto() throws Exception {
        String token = login("13900000305");
        // Two picture URLs are joined by a comma. Tapping child 1 must pass both URLs as a list
        // with image_index 1, and the viewer shows 1+1 over 2 as 2/2.
        String pics = server.base() + "static/cover1.png," + server.base() + "static/kefu1.png";
        int id = release(token, "湖边新开两家书店", pics);
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        laidOut(detail.findViewById(R.id.article_photo)).getChildAt(1).performClick();
        Intent open = next(detail);
        assertEquals(ImagePagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList(pics.split(",")), open.getStringArrayListExtra("image_urls"));
        assertEquals(1, open.getIntExtra("image_index", -1));

        ImagePagerActivity viewer = open(ImagePagerActivity.class, open);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.image_pager)).getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.image_indicator));
    }

    @Test
    public void failedLikeSaysOperationFailed() throws Exception {
        String token = login("13900000306");
        int id = release(token, "地铁站新增无障碍电梯", "");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        // The like request fails while offline, so the icon stays off and the server flag stays 0.
        offline(() -> click(detail, R.id.click_zan));
        assertEquals("操作失败", toast());
        assertEquals(R.mipmap.dianzan, icon(detail, R.id.click_zan));
        assertEquals(0, detail(token, id).get("is_praise").getAsInt());
    }

    @Test
    public void likeAfterAFailedDetailStillSaysTheServerAnswer() throws Exception {
        String token = login("13900000307");
        int id = release(token, "河道清淤周末开工", "");
        ActivityController<ArticleDetailActivity> detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("id", id));
        // The detail request fails at setup, yet a later like is answered by the server and toasts
        // its own message, 点赞成功.
        offline(detail::setup);
        assertEquals("获取文章详情失败", toast());
        click(detail.get(), R.id.click_zan);
        assertEquals("点赞成功", toast());
        assertEquals(1, detail(token, id).get("is_praise").getAsInt());
    }

    /** Publishes a module-1 post and returns its id, read from the author's own list. */
    private static int release(String token, String title, String pics) throws Exception {
        post("article/release", token, "module", "1", "cate_id", "2", "title", title,
                "content", title + "的正文", "address", "北京", "pic", pics);
        // Entry 0 of page 1 of the author's releases is taken as the post just published.
        String mine = post("person/myRelease", token, "type", "1", "limit", "10", "page", "1");
        return new JsonParser().parse(mine).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Returns the data object of article/detail as seen by the given user, which holds that user's
     * is_praise and is_collect flags.
     */
    private static JsonObject detail(String token, int id) throws Exception {
        return new JsonParser().parse(post("article/detail", token, "article_id", String.valueOf(id)))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Finds the feed list in the NewsFragment whose position argument is 0 among the child
     * fragments of the tab in R.id.content, and fails if there is none.
     */
    private static RecyclerView feed(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && f.getArguments().getInt("position") == 0) {
                return f.getView().findViewById(R.id.home_news_list);
            }
        }
        throw new AssertionError("no feed");
    }

    @SuppressWarnings("unchecked")
    private static List<String> comments(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (CommentListBean.DataBeanX.CommentBean.DataBean c
                : ((BaseQuickAdapter<CommentListBean.DataBeanX.CommentBean.DataBean, ?>) list.getAdapter()).getData()) {
            out.add(c.getContent());
        }
        return out;
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so it can be compared
     * with the R.mipmap on and off icons.
     */
    private static int icon(android.app.Activity screen, int id) {
        return Shadows.shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
