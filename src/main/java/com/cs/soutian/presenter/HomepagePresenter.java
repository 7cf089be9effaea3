/*
 * Loads a homepage header and manages label subscriptions for a HomepageVew. Each of the three
 * methods sends the literal "1" as the first API argument. JobSearchPresenter sends "3" and
 * RecruitmentPresenter sends "2" in that same slot, against the same view type. Results arrive as
 * raw Strings on paired success and failure methods.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.HomepageVew;

public class HomepagePresenter extends BasePresenter<HomepageVew> {

    public HomepagePresenter(HomepageVew view) {
        super(view);
    }

    public void getHomepage(Context context, String name) {
        // This getHomepage passes a name as a second argument. The other two presenters call a
        // one-argument getHomepage with only their own literal.
        addSubscription(CommonAclient.getApiService(context, false).getHomepage("1",name), new SubscriberCallBack<String>(context,true) {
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

    public void subscribeLable(Context context, String lableName) {
        // The subscribe and delete label calls build their callbacks with false, while getHomepage
        // uses true.
        addSubscription(CommonAclient.getApiService(context, false).subscribeLable("1",lableName), new SubscriberCallBack<String>(context,false) {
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

    /**
     * name is forwarded unchanged. The outcome goes to deleteSubscribeLableSuccess or
     * deleteSubscribeLableFailed.
     */
    public void deleteSubscribeLable(Context context, String name) {
        addSubscription(CommonAclient.getApiService(context, false).deleteSubscribeLable("1",name), new SubscriberCallBack<String>(context,false) {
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
