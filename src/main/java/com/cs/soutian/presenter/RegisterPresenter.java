/*
 * Sends the two register requests through the shared API service and forwards each outcome to the
 * view. On success the view gets the raw JSON reply, and on error it gets a failure call with no
 * arguments. Parsing the reply is left to the view.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.RegisterView;

/**
 * Sending a register code and registering with a phone number and password.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /**
     * The phone string goes to the API unchanged. The view then receives either getCodeSuccess or
     * getCodeFailed.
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
     * All six strings go to the API in this order. The presenter checks none of them, not even
     * that the password matches its confirmation.
     */
    public void register(Context context, String phone, String code, String password, String passwordConfirm,
                         String scene, String isAgree) {
        addSubscription(CommonAclient.getApiService(context, false).register(phone,code,password,passwordConfirm,scene,isAgree), new SubscriberCallBack<String>(context,true) {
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
