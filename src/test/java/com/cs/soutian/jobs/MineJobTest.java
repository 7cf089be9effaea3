/*
 * Checks the 我的 tab of MainActivity and the screens its rows open, using the test backend: profile
 * edit, message notices, feedback, phone change, contact page, about page, error toasts and
 * logout. mine() logs in, opens the main screen and selects the tab, and row() clicks a row and
 * returns the intent it started. Both helpers depend on the main field that mine() sets. Server
 * state is read back through person/myInfo or, for feedback, through BackendServer's private list.
 */
package com.cs.soutian.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.ContactUsActivity;
import com.cs.soutian.activity.HelpFeedbackActivity;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.activity.MessageNotifyActivity;
import com.cs.soutian.activity.MineUserInfoActivity;
import com.cs.soutian.activity.RegisterProtocolActivity;
import com.cs.soutian.activity.UpdatePhoneActivity;
import com.cs.soutian.activity.VerifyPhoneActivity;
import com.cs.soutian.bean.MyInfoBean;
import com.cs.soutian.bean.MyReleaseBean;
import com.cs.soutian.util.SharedPreferencesManager;
import com.google.gson.Gson;
import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 我的 tab and the screens its rows open. */
public class MineJobTest extends AppTestBase {

    /**
     * Set by mine() or directly by a test; row() clicks on this screen, so it must be assigned
     * first.
     */
    private MainActivity main;

    /** Logs in, opens the main screen and its 我的 tab. */
    private String mine(String mobile) throws Exception {
        // The token is stored by login before MainActivity opens, so the tab loads this user's
        // data.
        String token = login(mobile);
        main = open(MainActivity.class);
        click(main, R.id.message_layout);
        return token;
    }

    /** Clicks a row of the 我的 tab and returns the screen it starts. */
    private Intent row(int id) {
        click(main, id);
        return next(main);
    }

    private static MyInfoBean.DataBean myInfo(String token) throws Exception {
        return new Gson().fromJson(post("person/myInfo", token), MyInfoBean.class).getData();
    }

    @Test
    public void mineTabShowsNicknameAndStoresMobile() throws Exception {
        login("13900000501");
        // The stored mobile is cleared so that only the tab's own load can write it back.
        SharedPreferencesManager.setValue(SharedPreferencesManager.USER_MOBILE, "");
        main = open(MainActivity.class);
        click(main, R.id.message_layout);
        // The expected nickname is 用户 followed by the number's last four digits, so 13900000501
        // gives 用户0501.
        assertEquals("用户0501", ((TextView) main.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals("13900000501", SharedPreferencesManager.getValue(SharedPreferencesManager.USER_MOBILE));
    }

    @Test
    public void editProfileSavesNickname() throws Exception {
        String token = mine("13900000502");
        MineUserInfoActivity info = open(MineUserInfoActivity.class, row(R.id.mine_info));
        assertEquals("用户0502", ((TextView) info.findViewById(R.id.nick_tv)).getText().toString());
        type(info, R.id.nick_tv, "新昵称");
        ((EasyTitleBar) info.findViewById(R.id.mine_info_titleBar)).getRightLayout(0).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存信息成功", toast());
        assertEquals("新昵称", myInfo(token).getNickname());
    }

    @Test
    public void messagesListTheServersNotices() throws Exception {
        String token = mine("13900000503");
        post("article/release", token, "module", "1", "cate_id", "2", "title", "我的新闻", "content", "内容");
        // The id of the post just released is read from the first entry of the user's release
        // list, and then another user comments on it.
        String id = new Gson().fromJson(post("person/myRelease", token, "type", "1"), MyReleaseBean.class)
                .getData().getData().get(0).getId() + "";
        post("article/comment", newUser("13900000504"), "article_id", id, "content", "写得好");
        MessageNotifyActivity messages = open(MessageNotifyActivity.class, row(R.id.mine_message));
        RecyclerView list = messages.findViewById(R.id.message_notify_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("用户0504评论了您的文章《我的新闻》：写得好",
                ((TextView) list.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackReachesServer() throws Exception {
        mine("13900000505");
        HelpFeedbackActivity help = open(HelpFeedbackActivity.class, row(R.id.mine_help));
        type(help, R.id.help_feedback_content, "希望增加夜间模式");
        type(help, R.id.input_phone_or_email, "a@b.cn");
        click(help, R.id.commit_feedback);
        assertEquals("提交成功", toast());
        assertTrue(help.isFinishing());
        // BackendServer keeps submitted feedback in a private feedback field, read here by
        // reflection; entry 0 is the first submission.
        Field field = BackendServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        Map<String, Object> saved = ((List<Map<String, Object>>) field.get(server)).get(0);
        assertEquals("希望增加夜间模式", saved.get("content"));
        assertEquals("a@b.cn", saved.get("contact"));
    }

    @Test
    public void feedbackWithAFailedPhotoUploadIsNotSubmitted() throws Exception {
        mine("13900000510");
        HelpFeedbackActivity help = open(HelpFeedbackActivity.class, row(R.id.mine_help));
        type(help, R.id.help_feedback_content, "希望增加夜间模式");
        // SendPostJobTest.failToSend handles the case where the photo upload fails and the
        // feedback is not submitted.
        SendPostJobTest.failToSend(help, R.id.commit_feedback);
    }

    @Test
    public void changePhoneVerifiesOldThenSetsNew() throws Exception {
        String token = mine("13900000506");
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class, row(R.id.mine_update_phone));
        // The current number is shown masked, keeping the first three and last four digits.
        assertEquals("您的当前手机号为：139****0506", ((TextView) verify.findViewById(R.id.original_phone)).getText().toString());
        click(verify, R.id.verify_get_code);
        type(verify, R.id.verify_code, "000000");
        click(verify, R.id.verify_phone_comfire);
        assertEquals("验证码错误", toast());
        // A wrong code toasts the server text and leaves the confirm button enabled, so the user
        // can try again.
        assertTrue(verify.findViewById(R.id.verify_phone_comfire).isEnabled());
        type(verify, R.id.verify_code, server.codeFor("13900000506"));
        click(verify, R.id.verify_phone_comfire);
        UpdatePhoneActivity update = open(UpdatePhoneActivity.class, next(verify));
        type(update, R.id.update_phone, "13900000599");
        click(update, R.id.update_phone_get_code);
        type(update, R.id.update_phone_code, server.codeFor("13900000599"));
        click(update, R.id.update);
        assertEquals("修改成功", toast());
        // A successful change closes both the update screen and the verify screen, and the server
        // and local store then hold the new number.
        assertTrue(update.isFinishing());
        assertTrue(verify.isFinishing());
        assertEquals("13900000599", myInfo(token).getMobile());
        assertEquals("13900000599", SharedPreferencesManager.getValue(SharedPreferencesManager.USER_MOBILE));
    }

    @Test
    public void contactUsShowsHotlinesAndImages() throws Exception {
        mine("13900000507");
        ContactUsActivity contact = open(ContactUsActivity.class, row(R.id.mine_contact));
        List<String> shown = texts(contact.findViewById(R.id.consumer_hotline_list));
        assertTrue(shown.toString(), shown.contains("400-800-6688") && shown.contains("010-66668888"));
        assertEquals("[微信客服1, 微信客服2]", texts(contact.findViewById(R.id.customer_service_list)).toString());
    }

    @Test
    public void contactUsCallsOnceAllowedAndLongPressOnlyOffersSave() throws Exception {
        mine("13900000517");
        ContactUsActivity contact = open(ContactUsActivity.class, row(R.id.mine_contact));
        View number = row((RecyclerView) contact.findViewById(R.id.consumer_hotline_list), "400-800-6688")
                .findViewById(R.id.consumer_hotline);
        // next(contact) takes the permission request started when the screen opened, and the
        // screen receives RESULT_CANCELED for it.
        Shadows.shadowOf(contact).receiveResult(next(contact), Activity.RESULT_CANCELED, null); // CALL_PHONE turned down
        number.performClick();
        // Position 1 of the action sheet is the call choice.
        sheetItem(1);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(contact).getAction()); // asks, doesn't call
        assertNull(next(contact));
        // Once CALL_PHONE is granted, the same tap and choice start ACTION_CALL with a tel: URI.
        Shadows.shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        sheetItem(1);
        Intent call = next(contact);
        assertEquals("android.intent.action.CALL tel:400-800-6688", call.getAction() + " " + call.getData());

        View image = laidOut(contact.findViewById(R.id.customer_service_list)).getChildAt(0).findViewById(R.id.customer_service_img);
        // The touch goes down at 0 ms and up at 2000 ms, with the looper idled for 2 s in between,
        // which makes it a long press.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals("[保存图片, 取消]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        assertNull(next(contact)); // the pager stays closed
    }

    /** Taps an item of the action sheet shown now. */
    private static void sheetItem(int position) {
        // Clicks the given position of the first ListView found in the latest dialog's view tree.
        sheet(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
        idle();
    }

    private static ListView sheet(View view) {
        // Searches depth first and returns the first ListView found, or null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        ListView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = sheet(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void aboutUsShowsServersHtml() throws Exception {
        mine("13900000508");
        RegisterProtocolActivity about = open(RegisterProtocolActivity.class, row(R.id.mine_about));
        // The about page reuses the WebView id of the agreement screen and is checked for the
        // backend's HTML.
        WebView page = about.findViewById(R.id.register_protocol);
        waitFor(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>关于搜天</h3>"));
    }

    @Test
    public void errorPagesAreToasted() throws Exception {
        mine("13900000518");
        // Requests go to the host without /api/, where they fail. Both the about page and the
        // profile save must toast their failure text, and the info screen must stay open.
        withHost(server.base().replace("/api/", "/"), () -> { // the stand-in answers "Not Found" there
            open(RegisterProtocolActivity.class, row(R.id.mine_about));
            waitFor(() -> "获取数据失败".equals(toast()));
            MineUserInfoActivity info = open(MineUserInfoActivity.class, row(R.id.mine_info));
            ((EasyTitleBar) info.findViewById(R.id.mine_info_titleBar)).getRightLayout(0).performClick();
            waitFor(() -> "保存信息失败".equals(toast()));
            assertFalse(info.isFinishing());
        });
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() throws Exception {
        mine("13900000509");
        // Logout starts LoginActivity, clears the stored token and finishes the main screen.
        Intent login = row(R.id.mine_logout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SharedPreferencesManager.getToken());
        assertTrue(main.isFinishing());
    }
}
