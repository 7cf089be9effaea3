/*
 * Holds the view a presenter reports to and the Rx subscriptions it starts. addSubscription runs
 * each request on the io scheduler and delivers results on the main thread. It keeps each
 * subscription so that detachView can cancel them all before dropping the view.
 */
package com.cs.soutian.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> {

    protected V mvpView;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        this.mvpView = null;
    }

    protected void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            // Created on first use. After detachView has unsubscribed it, any subscription added
            // to it is cancelled immediately.
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
