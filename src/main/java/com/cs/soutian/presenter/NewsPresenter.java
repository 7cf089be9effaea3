package com.cs.soutian.presenter;

import android.content.Context;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.SubscriberCallBack;
import com.cs.soutian.view.NewsView;

public class NewsPresenter extends BasePresenter<NewsView> {

    public NewsPresenter(NewsView view) {
        super(view);
    }

    /**
     * Arguments go out in the order cateId, module, address, limit, page. The callback is
     * built with false, unlike most list loads in these presenters.
     */
    public void getArticleList(Context context, String cateId, String module, String address, String limit,String page) {
        addSubscription(CommonAclient.getApiService(context, false).getArticleList(cateId,module,address,limit,page), new SubscriberCallBack<String>(context,false) {
            @Override
            protected void onSuccess(String jsonObject) {
                mvpView.getArticleListSuccess(jsonObject);
            }

            @Override
            protected void onError() {
                mvpView.getArticleListFailed();
            }
        });
    }
}
