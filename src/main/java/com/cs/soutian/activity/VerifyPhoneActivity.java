/*
 * Confirms the user controls the phone number stored under USER_MOBILE before they may change it.
 * The number is read from SharedPreferencesManager in bindViews, shown masked, and sent unchanged
 * with both the code request and the check, so the user only types the code. It reuses
 * UpdatePhonePresenter and the UpdatePhoneView callbacks: getCodeSuccess answers sendCode, and
 * requestSuccess answers checkPhone and on success opens UpdatePhoneActivity. This screen stays
 * open underneath until the finishActivity broadcast sent after a successful change reaches its
 * receiver.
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

public class VerifyPhoneActivity extends BaseMvpActivity<UpdatePhonePresenter>implements UpdatePhoneView {
    @BindView(R.id.verify_phone_titleBar)
    EasyTitleBar verify_phone_titleBar;
    @BindView(R.id.verify_get_code)
    TextView verify_get_code;
    @BindView(R.id.original_phone)
    TextView original_phone;
    @BindView(R.id.verify_code)
    EditText verify_code;
    @BindView(R.id.verify_phone_comfire)
    TextView verify_phone_comfire;

    FinshReceiver mFinsh;
    /**
     * Starts empty and is replaced in bindViews; both presenter calls send it as it is.
     */
    String phone="";
    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_verifica_phone);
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
        phone = SharedPreferencesManager.getValue(SharedPreferencesManager.USER_MOBILE);
        // Masks the middle four of eleven consecutive digits, so 12345678901 becomes 123****8901.
        // A value with fewer than 11 consecutive digits has no match and is shown unmasked.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        String replacement = "$1****$2";
        String changeAfter=phone.replaceAll(regex,replacement);
        original_phone.setText("您的当前手机号为："+changeAfter);

    }
    /**
     * The same 60-second, one-second-tick resend countdown as UpdatePhoneActivity, started only
     * from getCodeSuccess on code 2000.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verify_get_code.setText(millisUntilFinished / 1000 + "秒");
            verify_get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            timer.cancel();
            verify_get_code.setText("获取验证码");
            verify_get_code.setEnabled(true);
        }
    };

    @Override
    protected void setListener() {
        verify_phone_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
        // Only the code field is watched, because the number is not editable here. While the field
        // holds text the confirm view is enabled with color_ff4452; otherwise it is disabled with
        // color_efefef.
        verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(!verify_code.getText().toString().equals("")){
                    verify_phone_comfire.setEnabled(true);
                    verify_phone_comfire.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
                }else{
                    verify_phone_comfire.setEnabled(false);
                    verify_phone_comfire.setBackgroundColor(getResources().getColor(R.color.color_efefef));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @OnClick({R.id.verify_get_code,R.id.verify_phone_comfire})

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.verify_get_code:
                hideKeyboardIfActive();
                // Sends the stored number directly, since this screen has no field for the user to
                // enter one.
                mvpPresenter.sendCode(VerifyPhoneActivity.this,phone);

                break;
            case R.id.verify_phone_comfire:
                if(verify_code.getText().toString().equals("")){
                    ToastUtils.showToast("请输入验证码");
                }else {
                    // Disabled while the check is pending; the error branch of requestSuccess and
                    // requestFailed re-enable it.
                    verify_phone_comfire.setEnabled(false);
                    mvpPresenter.checkPhone(VerifyPhoneActivity.this,phone,verify_code.getText().toString());
                }
                break;
        }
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
        // 2000 is the only code accepted, and only then does the countdown begin; other codes show
        // the server's msg.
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
            // Passes the verified number as the phone extra read in
            // UpdatePhoneActivity.loadViewLayout. This activity is not finished here and stays in
            // the back stack until the finishActivity broadcast arrives.
            Intent intent=new Intent(VerifyPhoneActivity.this,UpdatePhoneActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
        } else{
            ToastUtils.showToast(dataBean.getMsg());
            // Re-enabled so the user can retry with another code after the server rejects this
            // one.
            verify_phone_comfire.setEnabled(true);
        }

    }

    @Override
    public void requestFailed() {
        ToastUtils.showToast("验证原手机号失败");
        verify_phone_comfire.setEnabled(true);

    }
}
