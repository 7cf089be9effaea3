/*
 * Runs three phone requests through CommonAclient's API service, each with a SubscriberCallBack
 * that forwards the raw answer string or a bare failure to UpdatePhoneView. checkPhone and
 * updatePhone share one callback pair, so the callback alone can't show which of them answered.
 * The view has to remember which of the two it started last.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.UpdatePhoneView;

/**
 * Sending a code, checking the current phone number and changing to a new one. Checking and
 * changing both report through requestSuccess and requestFailed.
 */
public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneView> {

    public UpdatePhonePresenter(UpdatePhoneView view) {
        super(view);
    }

    /**
     * The answer string goes to getCodeSuccess unparsed. Failure carries no reason.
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
     * Goes through the API's updateUserInfo method rather than a phone-specific one, passing phone
     * and code in that order.
     */
    public void updatePhone(Context context, String phone, String code) {
        addSubscription(CommonAclient.getApiService(context, false).updateUserInfo(phone,code), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.requestSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.requestFailed();
            }
        });
    }

    /**
     * Sends phone and code to the API's checkPhone. On the view side its answer looks the same as
     * updatePhone's.
     */
    public void checkPhone(Context context, String phone, String code) {
        addSubscription(CommonAclient.getApiService(context, false).checkPhone(phone,code), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.requestSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.requestFailed();
            }
        });
    }
}
