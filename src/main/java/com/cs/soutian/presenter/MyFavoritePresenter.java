package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.MyFavoriteVew;

public class MyFavoritePresenter extends BasePresenter<MyFavoriteVew> {

    public MyFavoritePresenter(MyFavoriteVew view) {
        super(view);
    }

    /**
     * page and pageSize are forwarded as strings without checks. The list response goes unparsed
     * to getMyFavoriteSuccess.
     */
    public void getMyFavotite(Context context,String page,String pageSize) {
        addSubscription(CommonAclient.getApiService(context, false).getMyFavotite(page,pageSize), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getMyFavoriteSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getMyFavoriteFailed();
            }
        });
    }

    /**
     * articleId and status are sent as given; this presenter sets no status of its own. Both
     * outcomes have dedicated callbacks.
     */
    public void cancelFavotite(Context context,String articleId,String status) {
        addSubscription(CommonAclient.getApiService(context, false).cancelFavotite(articleId,status), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.cancelFavoriteSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.cancelFavoriteFailed();
            }
        });
    }
}
