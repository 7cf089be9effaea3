/*
 * Runs one search request and hands the raw reply, or a failure, to the view.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.SearchVew;

/**
 * Paged search in one module. The results reach the view through hotSearchSuccess.
 */
public class SearchPresenter extends BasePresenter<SearchVew> {

    public SearchPresenter(SearchVew view) {
        super(view);
    }

    /**
     * limit and page are strings passed through unchanged, so the caller does the paging
     * arithmetic. onError calls hotSearchFailed.
     */
    public void search(Context context, String module, String keywords, String limit, String page) {
        addSubscription(CommonAclient.getApiService(context, false).search(module,keywords,limit,page), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.hotSearchSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.hotSearchFailed();
            }
        });
    }
}
