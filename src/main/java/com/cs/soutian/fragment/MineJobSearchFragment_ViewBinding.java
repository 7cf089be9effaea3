/*
 * Connects `MineJobSearchFragment` to its layout. The constructor looks up the refresh layout and
 * the list by id in `source` and stores them in the fragment's fields, and `unbind` clears them
 * again.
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

public class MineJobSearchFragment_ViewBinding implements Unbinder {
  private MineJobSearchFragment target;

  @UiThread
  public MineJobSearchFragment_ViewBinding(MineJobSearchFragment target, View source) {
    this.target = target;

    target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineJobSearchFragment target = this.target;
    // Clearing `target` makes `unbind` work only once; a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_list_refresh = null;
    target.news_list = null;
  }
}
