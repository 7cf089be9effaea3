/*
 * Connects MineClickZanFragment's annotated fields to views in its layout and routes clicks on the
 * delete and one-key-clear views to onViewClicked. The constructor does every lookup at once and
 * fails when a required id is missing. unbind reverses this by nulling the fields and removing
 * both click listeners.
 */
package com.cs.soutian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineClickZanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as already cleared.
   */
  private MineClickZanFragment target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View deleteClickView;

  private View oneKeyClearClickView;

  @UiThread
  public MineClickZanFragment_ViewBinding(final MineClickZanFragment target, View source) {
    this.target = target;

    target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
    target.editor_operating = Utils.findRequiredViewAsType(source, R.id.editor_operating, "field 'editor_operating'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteClickView = view;
    // A debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_key_clear, "method 'onViewClicked'");
    oneKeyClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineClickZanFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_list_refresh = null;
    target.news_list = null;
    target.editor_operating = null;
    target.delete = null;

    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    oneKeyClearClickView.setOnClickListener(null);
    oneKeyClearClickView = null;
  }
}
