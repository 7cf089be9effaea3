/*
 * Lists and removes a user's favorites for a MyFavoriteVew. Unlike most presenters here, both
 * methods take a token argument and send it with the request. Each call goes through
 * addSubscription with a callback built with true, and the String response reaches the view
 * unparsed.
 */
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
     * token and page are forwarded as strings without checks. The list response goes unparsed
     * to getMyFavoriteSuccess.
     */
    public void getMyFavotite(Context context,String token,String page) {
        addSubscription(CommonAclient.getApiService(context, false).getMyFavotite(token,page), new SubscriberCallBack<String>(context,true) {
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
     * token and id are sent as given. Both outcomes have dedicated callbacks.
     */
    public void cancelFavotite(Context context,String token,String id) {
        // Removing a favorite does not refresh the list here. Reloading it through getMyFavotite
        // is left to the view.
        addSubscription(CommonAclient.getApiService(context, false).cancelFavotite(token,id), new SubscriberCallBack<String>(context,true) {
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
