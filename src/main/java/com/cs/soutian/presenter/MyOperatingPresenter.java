package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.MyOperatingView;

public class MyOperatingPresenter extends BasePresenter<MyOperatingView> {

    public MyOperatingPresenter(MyOperatingView view) {
        super(view);
    }

    /**
     * Arguments go out in the order page, pageSize, type. The raw list goes to
     * getMyOperatingSuccess.
     */
    public void getMyOperating(Context context, String page, String pageSize, String type) {
        addSubscription(CommonAclient.getApiService(context, false).myOperating(page,pageSize,type), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getMyOperatingSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getMyOperatingFailed();
            }
        });
    }

    /**
     * Deleting needs the record id, its articleId and the type together. Each one is passed
     * through unchanged.
     */
    public void deleteOperating(Context context, String id, String articleId, String type) {
        addSubscription(CommonAclient.getApiService(context, false).deleteOperating(id,articleId,type), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.deleteOperatingSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.deleteOperatingFailed();
            }
        });
    }
}
