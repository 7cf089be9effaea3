/*
 * Binds HomepageSearchActivity's layout views to its fields and sends clicks on the delete-history
 * row and the cancel view to the activity's onViewClicked. The constructor looks up and casts each
 * required view under a source view and attaches debounced click listeners. unbind clears the
 * fields, detaches both listeners and may run only once per binding object.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;

public class HomepageSearchActivity_ViewBinding implements Unbinder {
  private HomepageSearchActivity target;

  /**
   * Both click views are kept so that unbind can detach their listeners. view7f0800c1 is
   * delete_history_record and view7f080108 is homepage_search_cancel.
   */
  private View view7f0800c1;

  private View view7f080108;

  @UiThread
  public HomepageSearchActivity_ViewBinding(HomepageSearchActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomepageSearchActivity_ViewBinding(final HomepageSearchActivity target, View source) {
    this.target = target;

    View view;
    target.homepage_search_title = Utils.findRequiredViewAsType(source, R.id.homepage_search_title, "field 'homepage_search_title'", FrameLayout.class);
    target.history_search = Utils.findRequiredViewAsType(source, R.id.history_search, "field 'history_search'", RecyclerView.class);
    // delete_history_record is both a field and a click target. The view is therefore found once,
    // cast into the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delete_history_record, "field 'delete_history_record' and method 'onViewClicked'");
    target.delete_history_record = Utils.castView(view, R.id.delete_history_record, "field 'delete_history_record'", LinearLayout.class);
    view7f0800c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homepage_search_input = Utils.findRequiredViewAsType(source, R.id.homepage_search_input, "field 'homepage_search_input'", EditText.class);
    // homepage_search_cancel has no field and is looked up only so that a click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.homepage_search_cancel, "method 'onViewClicked'");
    view7f080108 = view;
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
    HomepageSearchActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared both the
    // target and the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homepage_search_title = null;
    target.history_search = null;
    target.delete_history_record = null;
    target.homepage_search_input = null;

    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
  }
}
