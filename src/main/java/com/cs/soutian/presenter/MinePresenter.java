/*
 * Fetches the current user's profile data for a MineVew. getMyInfo sends one request and routes
 * the raw String to getMyInfoSuccess, or calls getMyInfoFailed on error.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.MineVew;

public class MinePresenter extends BasePresenter<MineVew> {

    public MinePresenter(MineVew view) {
        super(view);
    }

    /**
     * No user identifier is passed here; the request carries only what the API service itself
     * supplies.
     */
    public void getMyInfo(Context context) {
        addSubscription(CommonAclient.getApiService(context, false).getMyInfo(), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getMyInfoSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getMyInfoFailed();
            }
        });
    }
}
