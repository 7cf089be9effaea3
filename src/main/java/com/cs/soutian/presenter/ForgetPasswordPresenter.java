/*
 * Supports a reset-password flow on a ForgetPasswordView. sendCode requests a verification code
 * for a phone number, and resetPassword submits the new password together with a code. Both
 * requests go through addSubscription with a callback built with true, and the raw String response
 * goes to the view. The presenter does not make sendCode run before resetPassword; that order is
 * left to the caller.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.ForgetPasswordView;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        super(view);
    }

    /**
     * The phone number is forwarded unchanged. LoginPresenter uses the same sendCode API call but
     * reports to different view methods.
     */
    public void sendCode(Context context, String phone) {
        addSubscription(CommonAclient.getApiService(context, false).sendCode(phone), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getCodeSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getCodeFailed();
            }
        });
    }

    /**
     * The result is reported through registerSuccess and registerFailed. All four fields are sent
     * as given, and password is not compared with passwordConfirm here.
     */
    public void resetPassword(Context context, String password, String passwordConfirm,String mobile,String verifyCode) {
        addSubscription(CommonAclient.getApiService(context, false).resetPassword(password,passwordConfirm,mobile,verifyCode), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.registerSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.registerFailed();
            }
        });
    }
}
