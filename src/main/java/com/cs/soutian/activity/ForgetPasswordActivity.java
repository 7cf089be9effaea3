/*
 * Lets a user reset a forgotten password using a phone number, an SMS verification code and a new
 * password typed twice. One text watcher on the four inputs enables the submit button only while
 * all four are non-empty. The get-code button checks the phone and asks the presenter to send a
 * code. The submit button runs local checks and then asks the presenter to reset the password. The
 * presenter answers through the four success and failure callbacks, which parse the JSON body and
 * show a toast. phoneFormat fills the phone field that both requests read, and a 60-second
 * countdown blocks the get-code button once a code has been sent.
 */
package com.cs.soutian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.presenter.ForgetPasswordPresenter;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.ForgetPasswordView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordPresenter> implements ForgetPasswordView {

    @BindView(R.id.register_titleBar)
    EasyTitleBar register_titleBar;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.register_input_phone)
    EditText register_input_phone;
    @BindView(R.id.register_input_pwd)
    EditText register_input_pwd;
    @BindView(R.id.register_input_pwd_again)
    EditText register_input_pwd_again;
    @BindView(R.id.register_input_code)
    EditText register_input_code;

    /**
     * phone is overwritten on every phoneFormat call, even one that fails, so it holds the phone
     * box text from the last validation; both presenter requests read it from here.
     */
    String code, phone;

    private final int CODE_TIME_COUNT = 60 ;

    String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";

    /**
     * Runs for 60 seconds in one-second ticks and is started only by getCodeSuccess. Each tick
     * shows whole seconds left, truncated: at 45500 ms remaining, 45500 / 1000 = 45, so the label
     * reads 45秒. The button stays disabled until onFinish restores the label and re-enables it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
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

    /**
     * The same watcher is attached to all four boxes, so a keystroke in any of them re-evaluates
     * whether submit may be pressed.
     */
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

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_password);
        // Binding has to come after setContentView, because the binding looks the ids up in the
        // view tree that call just inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).flymeOSStatusBarFontColor(R.color.white).navigationBarEnable(false).init();
        StatusBarUtil.setColor(this, true);
    }

    @Override
    protected void setListener() {
        register_input_phone.addTextChangedListener(textWatcher);
        register_input_code.addTextChangedListener(textWatcher);
        register_input_pwd.addTextChangedListener(textWatcher);
        register_input_pwd_again.addTextChangedListener(textWatcher);

        // The title bar's left area acts as back and closes this screen.
        register_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.register, R.id.get_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            //注册
            case R.id.register:
                // Checks run in a fixed order and stop at the first failure, with one toast each:
                // phone, code present, password present and at least 6 characters, confirmation
                // present and at least 6, then both equal. For example, a 5-character password
                // such as abc12 stops at the length check before the confirmation is examined.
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

                    code = register_input_code.getText().toString();


                    // Both the password and its confirmation are sent, together with the phone
                    // that phoneFormat has just stored and the code read again from its box.
                    mvpPresenter.resetPassword(this, register_input_pwd.getText().toString(), register_input_pwd_again.getText().toString(), phone, register_input_code.getText().toString());
                }
                break;
            //获取验证码
            case R.id.get_code:
                // The keyboard is hidden before validation, even when the phone check then fails.
                hideKeyboardIfActive();
                if (phoneFormat()) {
                    // Nothing disables the button here, so repeated taps send repeated requests
                    // until getCodeSuccess sees code 2000 and starts the countdown.
                    mvpPresenter.sendCode(this, phone);
                }
                break;
        }
    }

    /**
     * Returns true only for non-empty text of exactly 11 characters, and only the length is
     * checked, not the characters. A 10-character entry shows the 11-digit toast and returns
     * false. The box text is copied into phone before any check.
     */
    public boolean phoneFormat() {

        phone = register_input_phone.getText().toString();

        if (register_input_phone.getText().toString().equals("")) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast("手机号应为11位数");
        } else {
            return true;
        }
        return false;

    }

    @Override
    public void registerSuccess(String body) {
        Gson gson = new Gson();
        CommentResult result = gson.fromJson(body, CommentResult.class);
        if (result.getCode() == 2000) {
            ToastUtils.showToast("密码重置成功");
            finish();
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    @Override
    public void registerFailed() {
        ToastUtils.showToast("密码重置失败，请稍后重试");
    }

    @Override
    public void getCodeSuccess(String body) {
        Gson gson = new Gson();
        CommentResult result = gson.fromJson(body, CommentResult.class);
        if (result.getCode() == 2000) {
            // The countdown starts only on code 2000, so after a rejection the get-code button
            // stays enabled for an immediate retry.
            timer.start();
            ToastUtils.showToast("已发送");
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    @Override
    public void getCodeFailed() {
        ToastUtils.showToast("获取验证码失败");
    }


    //接受广播信息
    private class FinshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with the action finishActivity, registered in onStart, closes this
            // screen from outside it.
            finish();
        }
    }

    /**
     * Null until the first onStart; the null check there keeps a single receiver for the
     * activity's lifetime.
     */
    FinshReceiver mFinsh;

    @Override
    protected void onStart() {
        super.onStart();
        //接受广播信息
        // register only once; onDestroy unregisters just this one
        if (mFinsh == null) {
            mFinsh = new FinshReceiver();
            registerReceiver(mFinsh, new IntentFilter("finishActivity"));
        }
    }

    //关闭广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinsh);
        // Cancelling stops any pending tick or finish callback from touching get_code after the
        // activity is gone.
        timer.cancel();
    }

    /**
     * Enables register and paints it color_ff4452 only when all four boxes are non-empty;
     * otherwise it disables register and paints it color_efefef. Whitespace counts as content, so
     * a lone space passes this gate.
     */
    public void checkButtonEnable() {
        if (register_input_phone.getText().toString().equals("") || register_input_code.getText().toString().equals("") || register_input_pwd.getText().toString().equals("") || register_input_pwd_again.getText().toString().equals("")) {
            register.setEnabled(false);
            register.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        } else {
            register.setEnabled(true);
            register.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        }
    }
}
