/*
 * Sends four article requests through CommonAclient's API service and hands each one to
 * addSubscription with a SubscriberCallBack. Each callback passes the raw answer string, unparsed,
 * to the matching success method of SendArticleView, or calls the matching failure method with no
 * detail. The presenter keeps no state of its own between calls, and no method depends on another
 * having run first.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.SendArticleView;

/**
 * Hint, detail, send and edit-send for the article and recruitment editors. Sending and editing
 * show no loading dialog here, because both screens show their own while the photos upload.
 */
public class SendArticlePresenter extends BasePresenter<SendArticleView> {

    public SendArticlePresenter(SendArticleView view) {
        super(view);
    }

    /**
     * module is passed to the API unchanged, and nothing here checks it. The second
     * SubscriberCallBack argument is true here, unlike in the two sending methods.
     */
    public void getArticleHint(Context context, String module) {
        addSubscription(CommonAclient.getApiService(context, false).getArticleHint(module), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getArticleHintSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getArticleHintFailed();
            }
        });
    }

    /**
     * All six values reach the API in this order with no checks, so empty or null fields go to the
     * server as given. pic is a single String passed through whole.
     */
    public void sendArticle(Context context, String module, String cateId, String address, String pic,
                            String title, String content) {
        addSubscription(CommonAclient.getApiService(context, false).sendArticle(module,cateId,address,pic,title,content), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.sendSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.sendFailed();
            }
        });
    }

    /**
     * Same shape as sendArticle, but the article id takes the place of module. Results go to the
     * editSend pair, so the screen can tell an edit apart from a new post.
     */
    public void editSendArticle(Context context, String id, String cateId, String address, String pic,
                                String title, String content) {
        addSubscription(CommonAclient.getApiService(context, false).editSendArticle(id,cateId,address,pic,title,content), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.editSendSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.editSendFailed();
            }
        });
    }

    /**
     * Answers with the raw string, like getArticleHint, and likewise passes true as
     * SubscriberCallBack's second argument.
     */
    public void getArticleDetail(Context context, String id) {
        addSubscription(CommonAclient.getApiService(context, false).getArticleDetail(id), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getArticleDetailSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getArticleDetailFailed();
            }
        });
    }
}
