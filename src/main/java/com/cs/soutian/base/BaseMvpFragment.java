/*
 * Base for fragments driven by a presenter. The presenter is made in onCreate and the layout is
 * inflated in onCreateView; onViewCreated then binds, fills and wires the views, in that order.
 * onDestroy detaches the presenter, cancelling its requests.
 */
package com.cs.soutian.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {

    protected P mvpPresenter;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that subclasses have a Context from onAttach onward, before their views exist.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so processLogic can already use it. It stays across view
        // recreation until onDestroy.
        mvpPresenter = createPresenter();
    }

    /**
     * Only inflates: subclasses bind their views (ButterKnife) after this returns, so
     * bindViews / processLogic / setListener run from onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return loadViewLayout(inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The order matters: processLogic relies on the views that bindViews has bound.
        processLogic();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();
}
