/*
 * Base for screens driven by a presenter. createPresenter supplies it before BaseActivity's setup
 * runs, and onDestroy detaches it, cancelling its pending requests and clearing its view
 * reference.
 */
package com.cs.soutian.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate runs processLogic, which already uses the presenter.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
