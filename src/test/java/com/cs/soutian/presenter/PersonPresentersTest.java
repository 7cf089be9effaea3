/*
 * Tests the presenters behind the own profile, messages, feedback and static pages, each recording
 * callbacks in a ViewRecorder. The message test arranges a notice across two accounts. A new user
 * comments on article "1" through a raw post, then the editor account logs in and its token is
 * stored, so MessagePresenter reads that account's notices.
 */
package com.cs.soutian.presenter;

import android.app.Activity;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.view.CommonView;
import com.cs.soutian.view.HelpFeedbackVew;
import com.cs.soutian.view.MessageView;
import com.cs.soutian.view.MineVew;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The person family: own info, messages, feedback, and the contact, about-us and common pages. */
public class PersonPresentersTest extends AppTestBase {

    private final ViewRecorder view = new ViewRecorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void minePresenterLoadsTheOwnInfo() throws Exception {
        login("13944440001");
        new MinePresenter(view.as(MineVew.class)).getMyInfo(activity);
        assertEquals("用户0001", view.ok("getMyInfoSuccess").getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void messagePresenterLoadsTheNoticesOfComments() throws Exception {
        post("article/comment", newUser("13944440002"), "article_id", "1", "content", "收到");
        // The editor's token is parsed from the login answer's data field and written to
        // preferences by hand, so the presenter's request goes out as the editor rather than the
        // commenter.
        String editor = post("auth/login", null, "mobile", "13800000000", "type", "1", "password", "123456");
        SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN,
                new JsonParser().parse(editor).getAsJsonObject().get("data").getAsString());
        new MessagePresenter(view.as(MessageView.class)).getAllMessage(activity);
        String notice = view.ok("getAllMessageSuccess").getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("content").getAsString();
        // The notice combines the commenter's nickname, the article title and the comment text.
        assertEquals("用户0002评论了您的文章《地铁新线今日开通运营》：收到", notice);
    }

    @Test
    public void helpFeedbackPresenterSubmitsTheFeedback() throws Exception {
        login("13944440004");
        // As HelpFeedbackActivity calls it: content, contact, pictures.
        new HelpFeedbackPresenter(view.as(HelpFeedbackVew.class)).feedback(activity, "列表加载慢", "13944440004", "");
        assertEquals("提交成功", view.ok("helpFeedbackSuccess").get("msg").getAsString());
    }

    @Test
    public void contactAboutAndCommonPresentersLoadTheirPages() {
        CommonView v = view.as(CommonView.class);
        new ContactUsPresenter(v).contactUs(activity);
        // The contact page's mobile field is an array; only its first entry is checked.
        assertEquals("400-800-6688", view.ok("getRequestSuccess").getAsJsonObject("data").getAsJsonArray("mobile").get(0).getAsString());
        new AboutUsPresenter(v).aboutUs(activity);
        assertTrue(view.ok("getRequestSuccess").get("data").getAsString().contains("关于搜天"));
        // Common page "2" is the one whose content holds the privacy-policy text.
        new CommonPresenter(v).getCommon(activity, "2");
        assertTrue(view.ok("getRequestSuccess").get("data").getAsString().contains("隐私政策"));
    }
}
