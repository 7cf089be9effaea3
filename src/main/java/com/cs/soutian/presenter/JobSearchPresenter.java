/*
 * Serves the same HomepageVew as HomepagePresenter. It loads the header and subscribes or
 * unsubscribes labels, but fixes the first API argument to the literal "3". Each method sends one
 * request through addSubscription and forwards the raw String result to the view's shared
 * callbacks.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.HomepageVew;

public class JobSearchPresenter extends BasePresenter<HomepageVew> {

    public JobSearchPresenter(HomepageVew view) {
        super(view);
    }

    public void getHomepage(Context context) {
        // Unlike HomepagePresenter, this call takes no name and passes only the literal.
        addSubscription(CommonAclient.getApiService(context, false).getHomepage("3"), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getHomepageTop(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getHomepageTopFailed();
            }
        });
    }

    public void subscribeLable(Context context, String name) {
        // The label name is forwarded unchanged. The callback is built with false, unlike the true
        // used by getHomepage.
        addSubscription(CommonAclient.getApiService(context, false).subscribeLable("3",name), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.subscribeLableSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.subscribeLableFailed();
            }
        });
    }

    public void deleteSubscribeLable(Context context, String name) {
        // Uses the same "3" literal as the other two methods, so a subscription made here is
        // removed through this presenter as well.
        addSubscription(CommonAclient.getApiService(context, false).deleteSubscribeLable("3",name), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.deleteSubscribeLableSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.deleteSubscribeLableFailed();
            }
        });
    }
}
