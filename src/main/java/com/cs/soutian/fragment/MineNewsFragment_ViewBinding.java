/*
 * Binds MineNewsFragment's two view fields. The constructor finds each id in the given root view
 * and casts it to the field's type; unbind nulls both fields and clears the target, so a second
 * unbind throws.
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

public class MineNewsFragment_ViewBinding implements Unbinder {
  private MineNewsFragment target;

  @UiThread
  public MineNewsFragment_ViewBinding(MineNewsFragment target, View source) {
    this.target = target;

    // If the id is missing, or the view has another type, ButterKnife throws an error that names
    // the quoted field.
    target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_list_refresh = null;
    target.news_list = null;
  }
}
