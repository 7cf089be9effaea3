/*
 * Manages a user's released articles for a MyReleaseView. It lists them page by page, deletes or
 * withdraws one, sends one again, and looks up the reason attached to one. Each method forwards
 * its arguments to one API call and routes the String response to a matching success or failure
 * method. All calls but lookoverReason build their callback with true.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.MyReleaseView;

public class MyReleasePresenter extends BasePresenter<MyReleaseView> {

    public MyReleasePresenter(MyReleaseView view) {
        super(view);
    }

    /**
     * type is forwarded alongside limit and page as strings. No defaults are filled in here.
     */
    public void getMyRelease(Context context, String type, String limit, String page) {
        addSubscription(CommonAclient.getApiService(context, false).getMyRelease(type,limit,page), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getMyReleaseSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getMyReleaseFailed();
            }
        });
    }

    /**
     * One API call serves both delete and withdraw. Only the type string from the caller differs,
     * and it is forwarded unchanged.
     */
    public void articleDeleteWithdraw(Context context, String id, String type) {
        addSubscription(CommonAclient.getApiService(context, false).articleDeleteWithdraw(id,type), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.articleDeleteWithdrawSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.articleDeleteWithdrawFailed();
            }
        });
    }

    /**
     * Needs only the article id. The response goes unparsed to againSendSuccess.
     */
    public void againSend(Context context, String id) {
        addSubscription(CommonAclient.getApiService(context, false).againSend(id), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.againSendSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.againSendFailed();
            }
        });
    }

    /**
     * lookoverReason is the only call in this class whose callback is built with false.
     */
    public void lookoverReason(Context context, String id) {
        addSubscription(CommonAclient.getApiService(context, false).lookoverReason(id), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.lookoverReasonSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.lookoverReasonFailed();
            }
        });
    }
}
