package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.HelpFeedbackVew;

/**
 * Submits user feedback for a HelpFeedbackVew. One request carries the text, the contact detail
 * and a picture value, and its outcome reaches helpFeedbackSuccess or helpFeedbackFailed.
 */
public class HelpFeedbackPresenter extends BasePresenter<HelpFeedbackVew> {

    public HelpFeedbackPresenter(HelpFeedbackVew view) {
        super(view);
    }

    /**
     * content, contact and pic are forwarded unchanged and in this order. The raw response goes
     * to helpFeedbackSuccess.
     */
    public void feedback(Context context, String content, String contact, String pic) {
        addSubscription(CommonAclient.getApiService(context, false).feedback(content,contact,pic), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.helpFeedbackSuccess(jsonObject);
            }

            // On failure the view receives no error detail, only the helpFeedbackFailed call.
            @Override
            protected void onError() {
                mvpView.helpFeedbackFailed();
            }
        });
    }
}
