/*
 * Handles four sign-in methods plus verification-code requests for a LoginVew. Code login and
 * password login call different API methods but share loginSuccess and loginFailed, so the view
 * cannot tell them apart by callback. The WeChat and QQ logins each have their own pair. Every
 * request goes through addSubscription with a callback built with true, and no login state is kept
 * in the presenter.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.LoginVew;

public class LoginPresenter extends BasePresenter<LoginVew> {

    public LoginPresenter(LoginVew view) {
        super(view);
    }

    public void codeLogin(Context context, String phone, String code) {
        // The literal "2" sits between phone and code. passwordLogin puts "1" in the same
        // position, so the two calls differ in that argument as well as in the API method.
        addSubscription(CommonAclient.getApiService(context, false).codeLogin(phone,"2",code), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.loginSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.loginFailed();
            }
        });
    }

    public void wxLogin(Context context, String openId, String nickname,String headerImage) {
        // openId, nickname and headerImage are forwarded unchanged. The response goes to
        // wechatLoginSuccess rather than the shared loginSuccess.
        addSubscription(CommonAclient.getApiService(context, false).wxLogin(openId,nickname,headerImage), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.wechatLoginSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.wechatLoginFailed();
            }
        });
    }

    public void qqLogin(Context context, String openId, String accessToken) {
        // openId and accessToken are forwarded unchanged. The result reaches qqLoginSuccess or
        // qqLoginFailed.
        addSubscription(CommonAclient.getApiService(context, false).qqLogin(openId,accessToken), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.qqLoginSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.qqLoginFailed();
            }
        });
    }

    public void passwordLogin(Context context, String phone, String password) {
        // Same argument layout as codeLogin, with "1" in the middle slot and the password in place
        // of the code.
        addSubscription(CommonAclient.getApiService(context, false).passwordLogin(phone,"1",password), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.loginSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.loginFailed();
            }
        });
    }

    /**
     * Uses the same sendCode API call as ForgetPasswordPresenter but reports success through
     * getCode rather than getCodeSuccess.
     */
    public void sendCode(Context context, String phone) {
        addSubscription(CommonAclient.getApiService(context, false).sendCode(phone), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getCode(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getCodeFailed();
            }
        });
    }
}
