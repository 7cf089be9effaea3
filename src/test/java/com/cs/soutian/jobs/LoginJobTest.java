/*
 * Checks LoginActivity against the test backend for password, SMS-code, WeChat and QQ sign-in,
 * plus its field checks and server errors. The stored token is cleared before each test, so
 * assertMainOpened's non-empty token check shows the login itself saved one. A successful login
 * must start MainActivity with isFirstLogin set and finish the login screen.
 */
package com.cs.soutian.jobs;

import android.content.Intent;
import android.widget.TextView;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends AppTestBase {

    @Before
    public void noTokenStored() {
        // Without this, a token left by an earlier test would pass the non-empty check in
        // assertMainOpened.
        SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "");
    }

    private static void assertMainOpened(LoginActivity login) {
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isFirstLogin", false));
        assertFalse(SharedPreferencesManager.getToken().isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginOpensMainScreen() throws Exception {
        newUser("13900000001");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_input_phone, "13900000001");
        type(login, R.id.login_input_pwd, "123456");
        click(login, R.id.login);
        assertMainOpened(login);
        assertEquals("13900000001", SharedPreferencesManager.getValue(SharedPreferencesManager.USER_MOBILE));
    }

    @Test
    public void codeLoginCountsDownAndOpensMainScreen() {
        LoginActivity login = open(LoginActivity.class);
        // The switch moves to code login, and its label then offers the way back, 密码登录.
        click(login, R.id.login_switch);
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.login_switch)).getText().toString());
        type(login, R.id.login_input_phone, "13900000002");
        click(login, R.id.get_code);
        TextView getCode = login.findViewById(R.id.get_code);
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Moving the main looper's clock 60 s forward ends the countdown, which restores the label
        // and enables the button again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(login, R.id.login_input_code, server.codeFor("13900000002"));
        click(login, R.id.login);
        assertMainOpened(login);
    }

    @Test
    public void wechatAndQqSignInOpenMainScreen() {
        for (int button : new int[]{R.id.login_wechat, R.id.login_qq}) {
            // The token is cleared on every pass because the previous pass stored one.
            SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "");
            LoginActivity login = open(LoginActivity.class);
            click(login, button);
            assertMainOpened(login);
        }
    }

    @Test
    public void emptyFieldsAreToasted() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_input_phone, "1390000000");
        click(login, R.id.get_code);
        assertEquals("手机号应为11位数", toast());
        type(login, R.id.login_input_phone, "13900000003");
        click(login, R.id.login);
        assertEquals("请输入密码", toast());
        click(login, R.id.login_switch);
        click(login, R.id.login);
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void wrongPasswordOrCodeShowsServerMessage() throws Exception {
        newUser("13900000004");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_input_phone, "13900000004");
        type(login, R.id.login_input_pwd, "654321");
        click(login, R.id.login);
        // With a registered number, a wrong password and then a wrong code each toast the server's
        // message.
        assertEquals("密码错误", toast());
        click(login, R.id.login_switch);
        type(login, R.id.login_input_code, "000000");
        click(login, R.id.login);
        assertEquals("验证码错误", toast());
        // Neither failure starts a screen or closes the login screen.
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }
}
