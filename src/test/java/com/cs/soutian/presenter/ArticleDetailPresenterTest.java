/*
 * Drives one ArticleDetailPresenter through a logged-in user's comment, comment list, like and
 * detail calls on article "2", reading each result from a ViewRecorder proxy of ArticleDetailView.
 * The order matters. The list is fetched after the comment, so the new comment can be found at its
 * head. The detail is fetched after the like, so its is_praise flag already reflects it.
 */
package com.cs.soutian.presenter;

import android.app.Activity;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.view.ArticleDetailView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The detail/comments/praise family, as ArticleDetailActivity uses it. */
public class ArticleDetailPresenterTest extends AppTestBase {

    @Test
    public void commentsAndLikesReachTheDetailAndTheCommentList() throws Exception {
        login("13933330001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewRecorder view = new ViewRecorder();
        ArticleDetailPresenter presenter = new ArticleDetailPresenter(view.as(ArticleDetailView.class));

        presenter.commentArticle(activity, "2", "豆花真不错");
        assertEquals("评论成功", view.ok("commentArticleSuccess").get("msg").getAsString());
        presenter.getArticleComment(activity, "2", "10", "1");
        JsonObject comments = view.ok("getCommentListSuccess").getAsJsonObject("data").getAsJsonObject("comment");
        // Index 0 is checked, so the comment just posted must be the first entry of page 1.
        assertEquals("豆花真不错", comments.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        presenter.articleOperating(activity, "2", "1", R.id.click_zan);
        assertEquals("点赞成功", view.ok("articleOperatingSuccess").get("msg").getAsString());
        // The click_zan id passed in comes back as the callback's second argument.
        assertEquals(R.id.click_zan, view.args.get(view.args.size() - 1)[1]);

        presenter.getArticleDetail(activity, "2");
        JsonObject detail = view.ok("getArticleDetailSuccess").getAsJsonObject("data");
        assertEquals("周末逛吃：老街小吃推荐", detail.get("title").getAsString());
        assertEquals(1, detail.get("is_praise").getAsInt());
        assertEquals(0, detail.get("is_collect").getAsInt());
    }
}
