/*
 * Fetches about-us content for a CommonView. aboutUs sends one API request through addSubscription
 * and hands the raw String response to getRequestSuccess, or calls getRequestFailed when the
 * callback reports an error.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.CommonView;

public class AboutUsPresenter extends BasePresenter<CommonView> {

    public AboutUsPresenter(CommonView view) {
        super(view);
    }

    /**
     * Takes nothing but the Context, which is used both to get the API service and to build the
     * callback.
     */
    public void aboutUs(Context context) {
        addSubscription(CommonAclient.getApiService(context, false).aboutUs(), new SubscriberCallBack<String>(context,true) {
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
