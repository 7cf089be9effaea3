/*
 * Tests posting, editing and managing one's own posts and likes. Each test learns the
 * server-assigned id from the own lists: myRelease fetches page 1 of module "1" and the newest
 * entry sits at index 0. The withdraw test walks one post through withdraw, send again, a review
 * rejection and delete, reading its status back after each step. The likes test deletes one like
 * by id, then clears the rest.
 */
package com.cs.soutian.presenter;

import android.app.Activity;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.view.MyOperatingView;
import com.cs.soutian.view.MyReleaseView;
import com.cs.soutian.view.SendArticleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The release/mine family: posting and editing, the own posts, and the own likes/comments/favourites. */
public class ReleasePresentersTest extends AppTestBase {

    private final ViewRecorder view = new ViewRecorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Asserts through ok, so it fails unless getMyRelease answers with its success callback; each
     * call overwrites the latest recording.
     */
    private JsonArray myRelease(MyReleasePresenter presenter) {
        // As MineNewsFragment calls it: module, limit, page.
        presenter.getMyRelease(activity, "1", "10", "1");
        return view.ok("getMyReleaseSuccess").getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void sendArticlePresenterPostsAndEditsAnArticle() throws Exception {
        login("13955550001");
        SendArticlePresenter presenter = new SendArticlePresenter(view.as(SendArticleView.class));
        presenter.getArticleHint(activity, "1");
        assertEquals("请输入正文（5-1000字），分享你身边的新鲜事", view.ok("getArticleHintSuccess").getAsJsonObject("data").get("write").getAsString());
        presenter.sendArticle(activity, "1", "2", "", "", "小区新开便利店", "二十四小时营业");
        assertEquals("发布成功", view.ok("sendSuccess").get("msg").getAsString());

        // The post just made is the first entry of the own list, which is how its id is learned
        // for the edit.
        String id = myRelease(new MyReleasePresenter(view.as(MyReleaseView.class))).get(0).getAsJsonObject().get("id").getAsString();
        presenter.editSendArticle(activity, id, "3", "北京", "", "小区便利店开业", "二十四小时营业");
        assertEquals("编辑成功", view.ok("editSendSuccess").get("msg").getAsString());
        presenter.getArticleDetail(activity, id);
        JsonObject detail = view.ok("getArticleDetailSuccess").getAsJsonObject("data");
        assertEquals("小区便利店开业", detail.get("title").getAsString());
        assertEquals("美食", detail.get("cate_name").getAsString());
    }

    @Test
    public void myReleasePresenterWithdrawsSendsAgainShowsTheReasonAndDeletes() throws Exception {
        String token = login("13955550002");
        // The post is made through the raw endpoint, so the presenter is used only for the steps
        // under test.
        post("article/release", token, "module", "1", "cate_id", "2", "title", "旧书转让", "content", "九成新");
        MyReleasePresenter presenter = new MyReleasePresenter(view.as(MyReleaseView.class));
        String id = myRelease(presenter).get(0).getAsJsonObject().get("id").getAsString();

        // The last argument picks the action: "1" withdraws here and "2" deletes below, and both
        // answer through articleDeleteWithdrawSuccess.
        presenter.articleDeleteWithdraw(activity, id, "1");
        assertEquals("撤回成功", view.ok("articleDeleteWithdrawSuccess").get("msg").getAsString());
        // A withdrawn post stays in the own list, now with status 3; againSend brings it back to
        // status 1.
        assertEquals(3, myRelease(presenter).get(0).getAsJsonObject().get("status").getAsInt());
        presenter.againSend(activity, id);
        view.ok("againSendSuccess");
        assertEquals(1, myRelease(presenter).get(0).getAsJsonObject().get("status").getAsInt());

        // The review is posted with a null token. Its reason is what lookoverReason then returns
        // as the data string.
        post("desk/review", null, "article_id", id, "status", "2", "reason", "含有广告");
        presenter.lookoverReason(activity, id);
        assertEquals("含有广告", view.ok("lookoverReasonSuccess").get("data").getAsString());

        presenter.articleDeleteWithdraw(activity, id, "2");
        assertEquals("删除成功", view.ok("articleDeleteWithdrawSuccess").get("msg").getAsString());
        // Deleting, unlike withdrawing, removes the post from the own list entirely.
        assertEquals(0, myRelease(presenter).size());
    }

    @Test
    public void myOperatingPresenterListsAndDeletesTheOwnLikes() throws Exception {
        String token = login("13955550003");
        // Articles 1 then 2 are liked, so the newest like, at index 0, is for article 2.
        post("article/praise", token, "article_id", "1", "type", "1");
        post("article/praise", token, "article_id", "2", "type", "1");
        MyOperatingPresenter presenter = new MyOperatingPresenter(view.as(MyOperatingView.class));
        // As MineClickZanFragment calls them: type, limit, page; and type, mode, ids.
        presenter.getMyOperating(activity, "4", "10", "1");
        JsonObject newest = view.ok("getMyOperatingSuccess").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(2, newest.get("article_id").getAsInt());

        // Mode "2" deletes only the listed ids, here the like record's own id rather than the
        // article id.
        presenter.deleteOperating(activity, "4", "2", newest.get("id").getAsString());
        assertEquals("删除成功", view.ok("deleteOperatingSuccess").get("msg").getAsString());
        presenter.getMyOperating(activity, "4", "10", "1");
        JsonArray left = view.ok("getMyOperatingSuccess").getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getAsJsonObject().get("article_id").getAsInt());

        // Mode "1" with an empty id list clears every like of type "4", so total reads 0
        // afterwards.
        presenter.deleteOperating(activity, "4", "1", "");
        assertEquals("清空成功", view.ok("deleteOperatingSuccess").get("msg").getAsString());
        presenter.getMyOperating(activity, "4", "10", "1");
        assertEquals(0, view.ok("getMyOperatingSuccess").getAsJsonObject("data").get("total").getAsInt());
    }
}
