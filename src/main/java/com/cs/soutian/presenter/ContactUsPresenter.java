/*
 * Fetches contact-us content for a CommonView. contactUs sends one API request through
 * addSubscription and passes the raw String response to getRequestSuccess, or calls
 * getRequestFailed on error.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.CommonView;

public class ContactUsPresenter extends BasePresenter<CommonView> {

    public ContactUsPresenter(CommonView view) {
        super(view);
    }

    /**
     * Needs only the Context, which serves both the API service lookup and the callback.
     */
    public void contactUs(Context context) {
        addSubscription(CommonAclient.getApiService(context, false).contactUs(), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getRequestSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getRequestFailed();
            }
        });
    }
}
