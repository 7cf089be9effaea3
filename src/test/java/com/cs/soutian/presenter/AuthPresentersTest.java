/*
 * Exercises the login, forget-password, register and update-phone presenters. Each sends a code
 * for a mobile and then spends the value server.codeFor returns for that same mobile. All
 * presenters share one ViewRecorder, whose ok checks only the latest callback, so each assertion
 * must follow the call it checks. The last test shows that a token-error answer, once toasted,
 * clears the token and opens LoginActivity.
 */
package com.cs.soutian.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.ForgetPasswordView;
import com.cs.soutian.view.LoginVew;
import com.cs.soutian.view.MineVew;
import com.cs.soutian.view.RegisterView;
import com.cs.soutian.view.UpdatePhoneView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The auth family: codes, logins, register, password reset, phone change, and the token-error answer. */
public class AuthPresentersTest extends AppTestBase {

    private final ViewRecorder view = new ViewRecorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loginPresenterLogsInByCodeAndByPassword() throws Exception {
        newUser("13911110001");
        LoginPresenter presenter = new LoginPresenter(view.as(LoginVew.class));
        presenter.sendCode(activity, "13911110001");
        assertEquals("发送成功", view.ok("getCode").get("msg").getAsString());
        presenter.codeLogin(activity, "13911110001", server.codeFor("13911110001"));
        String byCode = view.ok("loginSuccess").get("data").getAsString();
        presenter.passwordLogin(activity, "13911110001", "123456");
        String byPassword = view.ok("loginSuccess").get("data").getAsString();
        // Both tokens are posted to person/myInfo, proving that either login path yields a token
        // the server accepts for this mobile.
        assertTrue(post("person/myInfo", byCode).contains("13911110001"));
        assertTrue(post("person/myInfo", byPassword).contains("13911110001"));
    }

    @Test
    public void forgetPasswordPresenterResetsThePassword() throws Exception {
        newUser("13911110002");
        ForgetPasswordPresenter presenter = new ForgetPasswordPresenter(view.as(ForgetPasswordView.class));
        presenter.sendCode(activity, "13911110002");
        view.ok("getCodeSuccess");
        // As ForgetPasswordActivity calls it: password, confirmation, mobile, code.
        presenter.resetPassword(activity, "abcdef", "abcdef", "13911110002", server.codeFor("13911110002"));
        assertEquals("密码重置成功", view.ok("registerSuccess").get("msg").getAsString());
        // A fresh password login with the new password proves the reset took effect on the server,
        // not only in the callback's message.
        assertTrue(post("auth/login", null, "mobile", "13911110002", "type", "1", "password", "abcdef").contains("登录成功"));
    }

    @Test
    public void registerPresenterRegistersWithTheSentCode() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(view.as(RegisterView.class));
        presenter.sendCode(activity, "13911110003");
        view.ok("getCodeSuccess");
        presenter.register(activity, "13911110003", server.codeFor("13911110003"), "123456", "123456", "1", "1");
        assertEquals("注册成功", view.ok("registerSuccess").get("msg").getAsString());
    }

    @Test
    public void updatePhonePresenterChecksTheOldPhoneAndSetsTheNew() throws Exception {
        login("13911110004");
        UpdatePhonePresenter presenter = new UpdatePhonePresenter(view.as(UpdatePhoneView.class));
        presenter.sendCode(activity, "13911110004");
        view.ok("getCodeSuccess");
        // The old phone is verified first with its own code, before any code goes to the new
        // number.
        presenter.checkPhone(activity, "13911110004", server.codeFor("13911110004"));
        assertEquals("验证成功", view.ok("requestSuccess").get("msg").getAsString());
        // A second code is sent to the new mobile, and that code, not the old one, is what
        // updatePhone receives.
        presenter.sendCode(activity, "13911110005");
        presenter.updatePhone(activity, "13911110005", server.codeFor("13911110005"));
        assertEquals("手机号修改成功", view.ok("requestSuccess").get("msg").getAsString());
        new MinePresenter(view.as(MineVew.class)).getMyInfo(activity);
        assertEquals("13911110005", view.ok("getMyInfoSuccess").getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void unknownTokenIsAnsweredWithTokenErrorAndTheToastSendsToLogin() {
        // A token the server never issued, so the request still reaches the server but comes back
        // with an error message.
        SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "0123abcd");
        new MinePresenter(view.as(MineVew.class)).getMyInfo(activity);
        // Uses json, which does not check the code, and the token error still arrives through the
        // getMyInfoSuccess callback.
        String msg = view.json("getMyInfoSuccess").get("msg").getAsString();
        assertEquals("token验证错误", msg);

        ToastUtils.showToast(msg);
        // Showing that exact message as a toast empties the stored token, which then reads back as
        // the empty string.
        assertEquals("", SharedPreferencesManager.getToken());
        Intent next = Shadows.shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Together the two flags start the login screen in a new task with the previous task
        // cleared, so Back cannot return to the page where the token failed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
