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
     * Arguments go out in the order type, limit, page. The raw list goes to
     * getMyOperatingSuccess.
     */
    public void getMyOperating(Context context, String type, String limit, String page) {
        addSubscription(CommonAclient.getApiService(context, false).myOperating(type,limit,page), new SubscriberCallBack<String>(context,true) {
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
     * Deleting needs the type, the mode and the ids together. Each one is passed
     * through unchanged.
     */
    public void deleteOperating(Context context, String type, String mode, String ids) {
        addSubscription(CommonAclient.getApiService(context, false).deleteOperating(type,mode,ids), new SubscriberCallBack<String>(context,true) {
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
