/*
 * Loads the labels for one module through the shared API service and passes the raw reply, or a
 * failure, to the view.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.CommonView;

/**
 * The labels a post of one module can be filed under.
 */
public class SelectPresenter extends BasePresenter<CommonView> {

    public SelectPresenter(CommonView view) {
        super(view);
    }

    /**
     * The module string is sent as given. The generic callbacks getRequestSuccess and
     * getRequestFailed carry the outcome.
     */
    public void getArticleLabel(Context context, String module) {
        addSubscription(CommonAclient.getApiService(context, false).getArticleLabel(module), new SubscriberCallBack<String>(context,true) {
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
