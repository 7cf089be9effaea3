package com.cs.soutian.base;

import android.app.Activity;
import android.content.Context;

import com.cs.soutian.R;
import com.cs.soutian.customview.CustomLoadingDialog;

import rx.Subscriber;

/**
 * onSuccess gets the raw response body; any failure (network, HTTP, parsing) ends in onError().
 * With showLoading true and a live Activity as context, a loading dialog shows while the request
 * runs.
 */
public abstract class SubscriberCallBack<T> extends Subscriber<T> {

    private Context context;
    private boolean showLoading;
    private CustomLoadingDialog loadingDialog;

    public SubscriberCallBack(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new CustomLoadingDialog(context, R.style.myProgressDialog);
            loadingDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissLoading();
        onError();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError();
}
