/*
 * Finds the list and the refresh layout in the given root view by id and stores them in the
 * fragment's fields. If either view is missing or has the wrong type, Utils.findRequiredViewAsType
 * throws. unbind sets those fields and the stored fragment to null.
 */
package com.cs.soutian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.home_news_list = Utils.findRequiredViewAsType(source, R.id.home_news_list, "field 'home_news_list'", RecyclerView.class);
        target.home_news_refresh = Utils.findRequiredViewAsType(source, R.id.home_news_refresh, "field 'home_news_refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // target is cleared below, so a second unbind reaches this check and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its view is destroyed.
        target.home_news_list = null;
        target.home_news_refresh = null;
    }
}
