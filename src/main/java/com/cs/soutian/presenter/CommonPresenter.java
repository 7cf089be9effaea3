/*
 * Sends one request keyed by an order number and reports the raw String result to a CommonView.
 * Success goes through getRequestSuccess and an error through getRequestFailed.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.CommonView;

public class CommonPresenter extends BasePresenter<CommonView> {

    public CommonPresenter(CommonView view) {
        super(view);
    }

    /**
     * orderNo is handed to the API's common call unchanged. A null or empty value is not caught
     * here.
     */
    public void getCommon(Context context, String orderNo) {
        addSubscription(CommonAclient.getApiService(context, false).common(orderNo), new SubscriberCallBack<String>(context,true) {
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
