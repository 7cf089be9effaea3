/*
 * Drives the account screens reached from login (register, forgotten password and the agreement
 * page) against the test backend. Each test types into the shared four-field form through submit
 * and reads the toast or the next started screen. Results are checked by logging in with the new
 * credentials or by watching the screen stay open. A final test checks the finishActivity receiver
 * and BaseApplication.activityList through a stop/restart cycle.
 */
package com.cs.soutian.jobs;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.ForgetPasswordActivity;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.activity.RegisterActivity;
import com.cs.soutian.activity.RegisterProtocolActivity;
import com.cs.soutian.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobTest extends AppTestBase {

    /** Opens the screen that the login screen's link starts. */
    private static <T extends Activity> T fromLogin(int link, Class<T> type) {
        LoginActivity login = open(LoginActivity.class);
        click(login, link);
        Intent intent = next(login);
        // Fails fast if the login link opens a different screen than expected, before the intent
        // is used to open it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * The field order here is the order of the values passed to submit: phone, code, password,
     * confirmation.
     */
    private static final int[] FORM = {R.id.register_input_phone, R.id.register_input_code,
            R.id.register_input_pwd, R.id.register_input_pwd_again};

    /** Types the four fields of the register / reset form and taps its button (tappable once all are filled). */
    private static void submit(Activity screen, String... fields) {
        // Only the first four values are typed, so a case row that carries an expected toast at
        // index 4 can be passed whole.
        for (int i = 0; i < FORM.length; i++) type(screen, FORM[i], fields[i]);
        assertTrue(screen.findViewById(R.id.register).isEnabled());
        click(screen, R.id.register);
    }

    private static void assertPasswordLogin(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_input_phone, mobile);
        type(login, R.id.login_input_pwd, password);
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void registerWithAgreementThenLogIn() throws Exception {
        RegisterActivity register = fromLogin(R.id.login_register, RegisterActivity.class);
        type(register, R.id.register_input_phone, "13900000201");
        click(register, R.id.get_code);
        // Requesting a code starts the countdown, whose first label is 60秒.
        assertEquals("60秒", ((TextView) register.findViewById(R.id.get_code)).getText().toString());

        TextView protocol = register.findViewById(R.id.register_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The agreement sentence carries a ClickableSpan over 注册协议; calling its onClick is how the
        // test follows the link.
        ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("注册协议", text.subSequence(text.getSpanStart(link[0]), text.getSpanEnd(link[0])).toString());
        link[0].onClick(protocol);
        RegisterProtocolActivity page = open(RegisterProtocolActivity.class, next(register));
        final WebView web = page.findViewById(R.id.register_protocol);
        // The agreement HTML is loaded into the WebView after the screen opens, so the test waits
        // until loadDataWithBaseURL has been called before reading the data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("搜天用户注册协议"));

        // server.codeFor supplies the code the test backend holds for this number, so the
        // registration succeeds.
        submit(register, "13900000201", server.codeFor("13900000201"), "abcdef", "abcdef");
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        // A password login that reaches MainActivity proves the account was created with these
        // credentials.
        assertPasswordLogin("13900000201", "abcdef");
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // The number is registered first so that the reset applies to an existing account.
        newUser("13900000202");
        ForgetPasswordActivity forget = fromLogin(R.id.login_forget, ForgetPasswordActivity.class);
        type(forget, R.id.register_input_phone, "13900000202");
        click(forget, R.id.get_code);
        assertEquals("已发送", toast());
        submit(forget, "13900000202", server.codeFor("13900000202"), "newpass", "newpass");
        assertEquals("密码重置成功", toast());
        assertTrue(forget.isFinishing());
        assertPasswordLogin("13900000202", "newpass");
    }

    @Test
    public void formRulesAreToasted() {
        // Both screens use the same view ids and the same validation, so each pass of the loop
        // runs the same checks on one of them.
        for (Class<? extends Activity> type : Arrays.asList(RegisterActivity.class, ForgetPasswordActivity.class)) {
            Activity screen = open(type);
            click(screen, R.id.get_code);
            assertEquals("请输入手机号", toast());
            // Each pass leaves exactly one field empty and fills the rest with 123456; the button
            // must be disabled whichever field is empty.
            for (int empty : FORM) {
                for (int field : FORM) type(screen, field, field == empty ? "" : "123456");
                assertFalse(screen.findViewById(R.id.register).isEnabled());
            }
            // Each row is phone, code, password, confirmation and expected toast; for example,
            // 1390000020 has ten digits and hits the length rule, while 12345 against 123456 hits
            // the password-length rule.
            String[][] cases = {
                    {"1390000020", "1", "123456", "123456", "手机号应为11位数"},
                    {"13900000203", "1", "12345", "123456", "密码长度应大于等于6位"},
                    {"13900000203", "1", "123456", "12345", "确认密码长度应大于等于6位"},
                    {"13900000203", "1", "123456", "1234567", "两次密码不一致"},
            };
            for (String[] c : cases) {
                submit(screen, c);
                assertEquals(type.getSimpleName(), c[4], toast());
            }
            // No rejected submission may close the screen.
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        newUser("13900000204");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        // 000000 is not the issued code, so the server's error text is toasted on both screens and
        // neither closes.
        submit(forget, "13900000204", "000000", "newpass", "newpass");
        assertEquals("验证码错误", toast());
        RegisterActivity register = open(RegisterActivity.class);
        submit(register, "13900000205", "000000", "123456", "123456");
        assertEquals("验证码错误", toast());
        assertFalse(forget.isFinishing() || register.isFinishing());
    }

    @Test
    public void failedResetRequestIsToasted() throws Exception {
        // The reset request is made while the backend cannot be reached, so the client's own
        // failure text is toasted.
        offline(() -> {
            ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
            submit(forget, "13900000206", "123456", "newpass", "newpass");
            assertEquals("密码重置失败，请稍后重试", toast());
            assertFalse(forget.isFinishing());
        });
    }

    @Test
    public void formLeftAndReturnedToKeepsOneReceiverAndIsDroppedWhenClosed() {
        for (Class<? extends Activity> type : Arrays.asList(RegisterActivity.class, ForgetPasswordActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            screen.pause().stop().restart().resume();
            assertEquals(type.getSimpleName(), 1, shadowOf(RuntimeEnvironment.getApplication())
                    .getReceiversForIntent(new Intent("finishActivity")).size());
            screen.pause().stop().destroy();
            assertFalse(BaseApplication.activityList.contains(screen.get()));
        }
    }
}
