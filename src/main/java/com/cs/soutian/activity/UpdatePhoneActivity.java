/*
 * Lets the user replace their phone number by typing a new 11-character number and a verification
 * code, requesting the code through UpdatePhonePresenter, then submitting both. Presenter results
 * come back through the UpdatePhoneView callbacks: getCodeSuccess starts the 60-second resend
 * countdown, and requestSuccess stores the new number in SharedPreferencesManager. Every click
 * runs phoneFormat, which refreshes the phone field, so each presenter call uses the value checked
 * just before it. On success the activity finishes and broadcasts finishActivity; the receivers
 * registered in onStart here and in VerifyPhoneActivity answer by finishing.
 */
package com.cs.soutian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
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
import com.cs.soutian.presenter.UpdatePhonePresenter;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.UpdatePhoneView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;

public class UpdatePhoneActivity extends BaseMvpActivity<UpdatePhonePresenter>implements UpdatePhoneView {
    @BindView(R.id.update_phone_titleBar)
    EasyTitleBar update_phone_titleBar;
    @BindView(R.id.update_phone_get_code)
    TextView update_phone_get_code;
    @BindView(R.id.update_phone)
    EditText update_phone;
    @BindView(R.id.update_phone_code)
    EditText update_phone_code;
    @BindView(R.id.update)
    TextView update;
    /**
     * phone holds the last value read by phoneFormat, and requestSuccess saves it; originalPhone
     * is taken from the launching intent's phone extra.
     */
    String originalPhone,phone;

    /**
     * Created and registered in onStart and unregistered in onDestroy; it stays null until the
     * first onStart.
     */
    FinshReceiver mFinsh;

    @Override
    protected int getScreenMode() {
        return 2;
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    protected void loadViewLayout() {
        // VerifyPhoneActivity puts the number it verified under this same extra key before
        // starting this screen.
        originalPhone=getIntent().getStringExtra("phone");
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .flymeOSStatusBarFontColor(R.color.white)  //修改flyme OS状态栏字体颜色
                .navigationBarEnable(false)
                .init();
        StatusBarUtil.setColor(this, true);
    }
    /**
     * A 60-second resend countdown that ticks once per second and is started only after the server
     * accepts a code request. Integer division truncates, so 59,400 ms remaining shows as 59.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            update_phone_get_code.setText(millisUntilFinished / 1000 + "秒");
            // Keeps the get-code view disabled for the whole countdown, so no second code request
            // can start until onFinish re-enables it.
            update_phone_get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            timer.cancel();
            update_phone_get_code.setText("获取验证码");
            update_phone_get_code.setEnabled(true);
        }
    };
    /**
     * Enables the submit view only when both fields are non-empty. It also swaps the background
     * between color_efefef when disabled and color_ff4452 when enabled, so the look follows the
     * state.
     */
    public void checkButtonEnable(){
        if(update_phone.getText().toString().equals("")||update_phone_code.getText().toString().equals("")){
            update.setEnabled(false);
            update.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        }else{
            update.setEnabled(true);
            update.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        }
    }
    /**
     * One watcher is shared by both fields, so editing either one re-evaluates the submit view on
     * each change.
     */
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    @Override
    protected void setListener() {
            update_phone.addTextChangedListener(textWatcher);
            update_phone_code.addTextChangedListener(textWatcher);
       update_phone_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }
    @OnClick({R.id.update,R.id.update_phone_get_code})

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.update_phone_get_code:
                hideKeyboardIfActive();
                if(phoneFormat()){
                    mvpPresenter.sendCode(UpdatePhoneActivity.this,phone);
                }
                break;
            case R.id.update:

               if(phoneFormat()){
                   if(update_phone_code.getText().toString().equals("")){
                       ToastUtils.showToast("请输入验证码");
                   }else {
                       // Disabled before the request so repeated taps cannot send duplicates; the
                       // error branch of requestSuccess and requestFailed turn it back on.
                       update.setEnabled(false);
                       mvpPresenter.updatePhone(UpdatePhoneActivity.this,phone,update_phone_code.getText().toString());
                   }
               }

                break;
        }
    }
    /**
     * Copies the field into phone as a side effect, then rejects an empty value and any length
     * other than 11; for example "12345" gets the length toast and returns false. Only the length
     * is checked, not whether the characters are digits.
     */
    public boolean phoneFormat(){
        phone=update_phone.getText().toString();
        if(update_phone.getText().toString().equals("")){
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        else if(phone.length()!=11){
            ToastUtils.showToast("手机号应为11位数");
            return false;
        }
        return true;
    }
    @Override
    protected UpdatePhonePresenter createPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinsh);
        timer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // register only once; onDestroy unregisters just this one
        if (mFinsh == null) {
            mFinsh=new FinshReceiver();
            registerReceiver(mFinsh,new IntentFilter("finishActivity"));
        }
    }
    private class FinshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    }

    @Override
    public void getCodeSuccess(String jsonStr) {
        Gson gson = new Gson();
        CommentResult dataBean = gson.fromJson(jsonStr, CommentResult.class);
        // A code of 2000 is the only one treated as success, and only then does the countdown
        // start; any other code shows the server's msg.
        if (dataBean.getCode() == 2000) {
            timer.start();
            ToastUtils.showToast("已发送");
        } else{
            ToastUtils.showToast(dataBean.getMsg());
        }

    }

    @Override
    public void getCodeFailed() {
        ToastUtils.showToast("获取验证码失败");
    }

    @Override
    public void requestSuccess(String jsonStr) {
        Gson gson = new Gson();
        CommentResult dataBean = gson.fromJson(jsonStr, CommentResult.class);
        if (dataBean.getCode() == 2000) {
            ToastUtils.showToast("修改成功");
            // Persists the new number before finishing, so later reads of USER_MOBILE, such as
            // VerifyPhoneActivity's masked display, see it.
            SharedPreferencesManager.setValue(SharedPreferencesManager.USER_MOBILE,phone);
            finish();
            Intent intent=new Intent();
            intent.setAction("finishActivity");
            // VerifyPhoneActivity also registers for this action, so the verification screen that
            // launched this one closes as well.
            sendBroadcast(intent);
        } else{
            ToastUtils.showToast(dataBean.getMsg());
            // Re-enabled so the user can correct the code and submit again after a rejected
            // change.
            update.setEnabled(true);
        }

    }

    @Override
    public void requestFailed() {
        ToastUtils.showToast("修改手机号失败");
        update.setEnabled(true);
    }


}
