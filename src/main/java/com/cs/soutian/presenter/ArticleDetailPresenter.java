/*
 * Drives an article detail screen. Each of the four methods sends one request through
 * CommonAclient's API service, registers it with addSubscription, and routes the String response
 * to a matching success and failure pair on ArticleDetailView. The presenter keeps no state of its
 * own, so every call stands alone. The view is reached only through the inherited mvpView field.
 */
package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.ArticleDetailView;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {

    public ArticleDetailPresenter(ArticleDetailView view) {
        super(view);
    }

    /**
     * The id is forwarded unchanged, and the response reaches the view unparsed.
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

    /**
     * id, limit and page are forwarded as strings exactly as given, with no defaults or checks
     * here.
     */
    public void getArticleComment(Context context, String id, String limit, String page) {
        addSubscription(CommonAclient.getApiService(context, false).getArticleComment(id,limit,page), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getCommentListSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getCommentListFailed();
            }
        });
    }

    /**
     * clickpPosition is not sent to the server. The anonymous callback captures it so the view
     * gets back the same position it passed in. For example, a call with position 3 ends in
     * articleOperatingSuccess(json, 3).
     */
    public void articleOperating(Context context, String id, String type,int clickpPosition) {
        addSubscription(CommonAclient.getApiService(context, false).articleOperating(id,type), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.articleOperatingSuccess(jsonObject,clickpPosition);
            }

            // Unlike the success path, the failure callback carries no position.
            @Override
            protected void onError() {
                mvpView.articleOperatingFailed();
            }
        });
    }

    /**
     * id and comment are sent as given. The comment text is not trimmed or checked for emptiness
     * here.
     */
    public void commentArticle(Context context, String id, String comment) {
        addSubscription(CommonAclient.getApiService(context, false).commentArticle(id,comment), new SubscriberCallBack<String>(context,true) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.commentArticleSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.commentArticleFailed();
            }
        });
    }
}
