/*
 * Registration screen: the user enters a phone number, a verification code, a password and its
 * repeat, and the presenter sends them to the server. A shared TextWatcher enables or disables the
 * register button on each edit. The click handler checks phone length, password length and match
 * before calling RegisterPresenter.register. Requesting a code calls RegisterPresenter.sendCode,
 * and a 2000 reply starts a 60-second countdown that locks the get-code button. Replies come back
 * through the RegisterView callbacks as JSON parsed into CommentResult, and a "finishActivity"
 * broadcast or the title bar's left area closes the screen.
 */
package com.cs.soutian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.base.ApiService;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.presenter.RegisterPresenter;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.RegisterView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;

/*
注册页面
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.register_titleBar)
    EasyTitleBar register_titleBar;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.register_input_pwd)
    EditText register_input_pwd;
    @BindView(R.id.register_input_pwd_again)
    EditText register_input_pwd_again;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.register_protocol)
    TextView register_protocol;
    @BindView(R.id.register_input_phone)
    EditText register_input_phone;
    @BindView(R.id.register_input_code)
    EditText register_input_code;
    /**
     * Copy of the entered code, written just before the register request.
     */
    String code;
    /**
     * Sent as the last argument of every register request; nothing in this class changes it.
     */
    private String isAgree = "1";
    String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";
    private final int CODE_TIME_COUNT=60;
    FinshReceiver mFinsh;
    /**
     * Runs 60 000 ms in total with a tick every 1000 ms. Each tick shows the whole seconds left
     * (59 400 ms left gives "59秒") and keeps get_code disabled, so no second code request can
     * start during the countdown.
     */
    CountDownTimer  timer = new CountDownTimer(CODE_TIME_COUNT*1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setText(millisUntilFinished/1000+"秒");
            get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables get_code so the user can ask for a new code.
            timer.cancel();
            get_code.setText("获取验证码");
            get_code.setEnabled(true);
        }
    };
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_register);
        // Runs after setContentView because ButterKnife resolves each @BindView and @OnClick id in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // All four fields share one watcher, so editing any of them re-checks the button.
        register_input_phone.addTextChangedListener(textWatcher);
        register_input_code.addTextChangedListener(textWatcher);
        register_input_pwd.addTextChangedListener(textWatcher);
        register_input_pwd_again.addTextChangedListener(textWatcher);
        register_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).
                flymeOSStatusBarFontColor(R.color.white).
                navigationBarEnable(false).
                init();
        StatusBarUtil.setColor(RegisterActivity.this, true);
        // The protocol sentence from the layout is wrapped so its characters at indexes 11 to 14
        // become a tappable link. setSpan throws IndexOutOfBoundsException if that text is shorter
        // than 15 characters.
        SpannableStringBuilder spanable = new SpannableStringBuilder();
        spanable.append(register_protocol.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // RegisterProtocolActivity reads the "url" and "title" extras in its
                // loadViewLayout, fetches that url and shows the returned HTML.
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, RegisterProtocolActivity.class);
                intent.putExtra("url", CommonAclient.host() + ApiService.REGISTER_PROTOCOL);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }

            //取消掉超链接自带的那一条下划线,而且前景颜色可以自己定义
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spanable.setSpan(clickableSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        register_protocol.setText(spanable);

        // The colour span is added after the first setText, and the text is set again so the shown
        // text carries both spans.
        spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#383838")), 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        register_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        register_protocol.setText(spanable);
        //去掉长按时文本的选中状态
        register_protocol.setHighlightColor(this.getResources().getColor(R.color.transparent));

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The disabled state uses color_efefef and the enabled state uses color_ff4452. For example,
     * with phone, code and password filled but the repeat empty, the button stays disabled.
     */
    public void checkButtonEnable() {
        if (register_input_phone.getText().toString().equals("") || register_input_code.getText().toString().equals("") ||
                register_input_pwd.getText().toString().equals("") || register_input_pwd_again.getText().toString().equals("") ) {
            register.setEnabled(false);
            register.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        } else {
            register.setEnabled(true);
            register.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        }
    }

    @OnClick({R.id.get_code, R.id.register,R.id.return_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The code is requested only when phoneFormat passes, and the phone it stores is
                // the number sent.
                hideKeyboardIfActive();
                if (phoneFormat())
                    mvpPresenter.sendCode(this, phone);
                break;
            case R.id.return_login:
                finish();
            break;
            case R.id.register:
                // Checks run in order and stop at the first failure with one toast: code empty,
                // password empty, password under 6 characters, repeat empty, repeat under 6, then
                // mismatch. For example, "12345" fails the length check, while "123456" with
                // repeat "123457" fails only at the mismatch.
                if (phoneFormat()) {
                    if (register_input_code.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入验证码");
                        return;
                    }
                    if (register_input_pwd.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入密码");
                        return;
                    }
                    if (register_input_pwd.getText().toString().length() < 6) {
                        ToastUtils.showToast("密码长度应大于等于6位");
                        return;
                    }
                     if (register_input_pwd_again.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入确认密码");
                        return;
                    }
                    if (register_input_pwd_again.getText().toString().length() < 6) {
                        ToastUtils.showToast("确认密码长度应大于等于6位");
                        return;
                    }
                    if (!register_input_pwd_again.getText().toString().equals(register_input_pwd.getText().toString())) {
                        ToastUtils.showToast("两次密码不一致");
                        return;
                    }
                    code=register_input_code.getText().toString();
                    // phone comes from the phoneFormat call above; the constant "1" and isAgree
                    // follow the two passwords.
                    mvpPresenter.register(this, phone, register_input_code.getText().toString(),
                            register_input_pwd.getText().toString(),register_input_pwd_again.getText().toString(), "1",isAgree);
                }
                break;
        }
    }
    String phone;
    /**
     * Also sets the phone field that the callers read. Only emptiness and a length of exactly 11
     * characters are tested, so a 10-digit entry is rejected.
     */
    public boolean phoneFormat() {
        phone = register_input_phone.getText().toString();
        if (register_input_phone.getText().toString().equals("")) {
            ToastUtils.showToast("请输入手机号");
            return false;
        } else if (phone.length() != 11) {
            ToastUtils.showToast("手机号应为11位数");
            return false;
        }
        return true;
    }


    @Override
    public void registerSuccess(String result) {
        Gson gson=new Gson();
        CommentResult mData=gson.fromJson(result,CommentResult.class);
        if (mData.getCode() == 2000) {
            ToastUtils.showToast("注册成功");
            finish();
        } else {
            ToastUtils.showToast(mData.getMsg());
        }
    }

    @Override
    public void registerFailed() {
        ToastUtils.showToast("注册失败，请稍后重试");
    }


    @Override
    public void getCodeSuccess(String result) {
        Gson gson=new Gson();
        CommentResult mData=gson.fromJson(result,CommentResult.class);
        // The countdown starts only on code 2000, so a rejected request leaves get_code enabled
        // for an immediate retry.
        if (mData.getCode() == 2000) {
            timer.start();
            ToastUtils.showToast("已发送");
        }else{
            ToastUtils.showToast(mData.getMsg());
        }
    }

    @Override
    public void getCodeFailed() {
        ToastUtils.showToast("获取验证码失败");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Any "finishActivity" broadcast closes this screen.
        // register only once; onDestroy unregisters just this one
        if (mFinsh == null) {
            mFinsh = new FinshReceiver();
            IntentFilter inten = new IntentFilter("finishActivity");
            registerReceiver(mFinsh, inten);
        }
    }

    /**
     * Closes the activity on any broadcast that matches the filter set up in onStart.
     */
    private class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in onStart and cancels the countdown, so onTick no
        // longer updates get_code after the screen is gone.
        unregisterReceiver(mFinsh);
        timer.cancel();
    }

    /* 返回页面的模式 */
    @Override
    protected int getScreenMode() {
        return 2;
    }
}
