/*
 * Loads the message list for a MessageView. getAllMessage sends one request through
 * addSubscription and passes the raw String to getAllMessageSuccess, or calls getAllMessageFailed
 * on error.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageView> {

    public MessagePresenter(MessageView view) {
        super(view);
    }

    /**
     * Takes no filter or paging arguments; only the Context goes in.
     */
    public void getAllMessage(Context context) {
        addSubscription(CommonAclient.getApiService(context, false).getAllMessage(), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getAllMessageSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getAllMessageFailed();
            }
        });
    }
}
