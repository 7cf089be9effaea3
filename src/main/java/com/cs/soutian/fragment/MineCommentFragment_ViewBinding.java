/*
 * Connects the fragment's annotated view fields and its click handler to a layout. The constructor
 * looks up each required view by id and assigns it, cast to its type, to the fragment. It also
 * installs debounced click listeners on the delete and one-key-clear views, and both forward to
 * onViewClicked. unbind undoes all of this and nulls the fields and listeners.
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

public class MineCommentFragment_ViewBinding implements Unbinder {
  private MineCommentFragment target;

  private View oneKeyClearClickView;
  private View deleteClickView;

  @UiThread
  public MineCommentFragment_ViewBinding(final MineCommentFragment target, View source) {
    this.target = target;

    View view;
    target.news_list_refresh = Utils.findRequiredViewAsType(source, R.id.news_list_refresh, "field 'news_list_refresh'", SmartRefreshLayout.class);
    target.news_list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'news_list'", RecyclerView.class);
    target.editor_operating = Utils.findRequiredViewAsType(source, R.id.editor_operating, "field 'editor_operating'", LinearLayout.class);
    // The delete view serves as both a field and a click target, so it is found once, then cast
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_key_clear, "method 'onViewClicked'");
    oneKeyClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCommentFragment target = this.target;
    // A second unbind throws because target has already been cleared.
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
