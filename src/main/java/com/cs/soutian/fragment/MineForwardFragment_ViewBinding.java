/*
 * Finds the fragment's refresh layout, list and edit bar in the fragment's view and stores them in
 * its fields. Taps on the delete and one-key-clear views both go to the fragment's onViewClicked,
 * which tells them apart by the view it gets. unbind reverses all of this once: it nulls the
 * fields and removes both listeners.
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

/**
 * Wires views and clicks for MineForwardFragment. Each required lookup throws if the layout lacks
 * that id.
 */
public class MineForwardFragment_ViewBinding implements Unbinder {
  private MineForwardFragment target;

  /**
   * Kept apart from target.delete so unbind can still reach this view after it has nulled the
   * fragment's field.
   */
  private View deleteViewRef;
  /**
   * one_key_clear has no field on the fragment, so this is the only reference unbind has to it.
   */
  private View oneKeyClearView;

  @UiThread
  public MineForwardFragment_ViewBinding(final MineForwardFragment target, View source) {
    this.target = target;

    target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
    target.editor_operating = Utils.findRequiredViewAsType(source, R.id.editor_operating, "field 'editor_operating'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.one_key_clear, "method 'onViewClicked'");
    oneKeyClearView = view;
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
    MineForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.news_list_refresh = null;
    target.news_list = null;
    target.editor_operating = null;
    target.delete = null;

    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;
    oneKeyClearView.setOnClickListener(null);
    oneKeyClearView = null;
  }
}
