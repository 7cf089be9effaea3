/*
 * Finds the refresh layout and the list in the given root view by id and stores them in the
 * fragment's fields. If either view is missing or has the wrong type, Utils.findRequiredViewAsType
 * throws and the constructor fails. unbind sets those fields and the stored fragment to null.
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

public class MineRecruuitmentFragment_ViewBinding implements Unbinder {
    private MineRecruuitmentFragment target;

    @UiThread
    public MineRecruuitmentFragment_ViewBinding(MineRecruuitmentFragment target, View source) {
        this.target = target;

        target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
        target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineRecruuitmentFragment target = this.target;
        // target is cleared below, so a repeated unbind finds null here and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after its view is destroyed.
        target.news_list_refresh = null;
        target.news_list = null;
    }
}
