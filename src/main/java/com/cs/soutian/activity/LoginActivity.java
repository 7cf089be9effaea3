/*
 * Signs a user in by mobile and password, by mobile and SMS code, or through WeChat or QQ; on
 * success it stores the returned token and opens the main screen. Clicks on seven views all reach
 * onClick, which validates input with phoneFormat and then calls the presenter. The presenter
 * answers through the LoginVew callbacks, and every successful login response passes through
 * loginResult. A 60-second timer locks the get-code button after a code is sent and is cancelled
 * when the activity is destroyed.
 */
package com.cs.soutian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.presenter.LoginPresenter;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.LoginVew;
import com.google.gson.Gson;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/*
登录页面: 密码登录 / 验证码登录, 微信和QQ登录
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginVew, View.OnClickListener {

    EditText login_input_phone;
    EditText login_input_pwd;
    EditText login_input_code;
    View login_code_layout;
    TextView get_code;
    TextView login_switch;
    /**
     * false: mobile + password, true: mobile + SMS code.
     */
    private boolean isCodeLogin = false;
    /**
     * Holds the last number that passed phoneFormat. The success callback stores this value as the
     * user's mobile, so it must be set before any login call.
     */
    String phone;
    private final int CODE_TIME_COUNT = 60;
    /**
     * Counts down 60 000 ms in 1 000 ms steps. It is started only by getCode, after the server
     * accepts a code request.
     */
    CountDownTimer timer = new CountDownTimer(CODE_TIME_COUNT * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, e.g. 42 500 ms left shows "42秒".
            // Disabling the button on each tick keeps it locked for the whole count.
            get_code.setText(millisUntilFinished / 1000 + "秒");
            get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            timer.cancel();
            get_code.setText("获取验证码");
            get_code.setEnabled(true);
        }
    };

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void bindViews() {
        login_input_phone = findViewById(R.id.login_input_phone);
        login_input_pwd = findViewById(R.id.login_input_pwd);
        login_input_code = findViewById(R.id.login_input_code);
        login_code_layout = findViewById(R.id.login_code_layout);
        get_code = findViewById(R.id.get_code);
        login_switch = findViewById(R.id.login_switch);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Every id here needs a case in onClick. An id absent from the layout makes findViewById
        // return null, and this loop then throws.
        int[] ids = {R.id.get_code, R.id.login_switch, R.id.login, R.id.login_register, R.id.login_forget, R.id.login_wechat, R.id.login_qq};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                hideKeyboardIfActive();
                // Sends only when the number is non-empty and 11 characters long; otherwise
                // phoneFormat shows its own toast.
                if (phoneFormat())
                    mvpPresenter.sendCode(this, phone);
                break;
            case R.id.login_switch:
                // Toggles which second field is shown while the phone field stays. The label names
                // the mode that a further tap would switch to.
                isCodeLogin = !isCodeLogin;
                login_input_pwd.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                login_code_layout.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
                login_switch.setText(isCodeLogin ? "密码登录" : "验证码登录");
                break;
            case R.id.login:
                hideKeyboardIfActive();
                // The phone is checked before the second field, so an empty phone and an empty
                // password show only the phone message.
                if (!phoneFormat()) {
                    return;
                }
                if (isCodeLogin) {
                    if (login_input_code.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入验证码");
                        return;
                    }
                    mvpPresenter.codeLogin(this, phone, login_input_code.getText().toString());
                } else {
                    if (login_input_pwd.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入密码");
                        return;
                    }
                    mvpPresenter.passwordLogin(this, phone, login_input_pwd.getText().toString());
                }
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_wechat:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.login_qq:
                thirdLogin(QQ.NAME);
                break;
        }
    }

    /**
     * Same rule as RegisterActivity: non-empty and 11 characters. Also stores phone.
     */
    public boolean phoneFormat() {
        // The text is not trimmed, so spaces count toward the 11 characters.
        phone = login_input_phone.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast("请输入手机号");
            return false;
        } else if (phone.length() != 11) {
            ToastUtils.showToast("手机号应为11位数");
            return false;
        }
        return true;
    }

    /**
     * Signs in with the WeChat or QQ platform, then logs in on the server with its identity.
     */
    private void thirdLogin(final String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                // WeChat sends the platform's user id, name and avatar. The other platform, QQ,
                // sends the user id and access token.
                if (Wechat.NAME.equals(name)) {
                    mvpPresenter.wxLogin(LoginActivity.this, db.getUserId(), db.getUserName(), db.getUserIcon());
                } else {
                    mvpPresenter.qqLogin(LoginActivity.this, db.getUserId(), db.getToken());
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showToast("已取消授权");
            }
        });
        // Starts the platform sign-in. Its outcome arrives only through the listener set above, so
        // the listener must be set first.
        platform.showUser(null);
    }

    /**
     * data is the token. mobile is null for WeChat and QQ.
     */
    private void loginResult(String response, String mobile) {
        // Any code but 2000 shows the server's msg and leaves the user on this screen.
        CommentResult mData = new Gson().fromJson(response, CommentResult.class);
        if (mData.getCode() == 2000) {
            SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, mData.getData());
            // Third-party logins pass null and so keep whatever mobile was stored before.
            if (mobile != null) {
                SharedPreferencesManager.setValue(SharedPreferencesManager.USER_MOBILE, mobile);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isFirstLogin", true);
            // The "isFirst" extra this activity was started with takes precedence. Without it the
            // stored preference is used, defaulting to true.
            intent.putExtra("isFirst", getIntent().getBooleanExtra("isFirst", SharedPreferencesManager.getValue("isFirst", true)));
            startActivity(intent);
            // Finished so that Back from the main screen does not return here.
            finish();
        } else {
            ToastUtils.showToast(mData.getMsg());
        }
    }

    @Override
    public void getCode(String response) {
        CommentResult mData = new Gson().fromJson(response, CommentResult.class);
        if (mData.getCode() == 2000) {
            // The countdown starts only on a 2000 reply, so a refused request leaves the button
            // usable at once.
            timer.start();
            ToastUtils.showToast("已发送");
        } else {
            ToastUtils.showToast(mData.getMsg());
        }
    }

    @Override
    public void getCodeFailed() {
        ToastUtils.showToast("获取验证码失败");
    }

    @Override
    public void loginSuccess(String response) {
        // Passes phone as read by the last phoneFormat check, which both the password and code
        // logins ran before calling the presenter.
        loginResult(response, phone);
    }

    @Override
    public void loginFailed() {
        ToastUtils.showToast("登录失败，请稍后重试");
    }

    @Override
    public void wechatLoginSuccess(String response) {
        loginResult(response, null);
    }

    @Override
    public void wechatLoginFailed() {
        ToastUtils.showToast("微信登录失败");
    }

    @Override
    public void qqLoginSuccess(String response) {
        loginResult(response, null);
    }

    @Override
    public void qqLoginFailed() {
        ToastUtils.showToast("QQ登录失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, which would otherwise keep writing to get_code after the screen is
        // gone.
        timer.cancel();
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }
}
