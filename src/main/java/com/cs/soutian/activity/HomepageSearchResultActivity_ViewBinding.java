/*
 * Connects a HomepageSearchResultActivity to its views. The constructor looks up five fields by id
 * and hooks the cancel and clear buttons to the activity's single onViewClicked, which receives
 * the tapped view and must tell the two apart by its id. The two button views are kept so that
 * unbind can remove their listeners later. unbind must run at most once, and after it the
 * activity's fields are null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the search result screen's fields and sends clicks on the cancel and clear views to
 * onViewClicked. unbind detaches both.
 */
public class HomepageSearchResultActivity_ViewBinding implements Unbinder {
  private HomepageSearchResultActivity target;

  private View searchResultCancelView;

  private View searchResultInputClearView;

  @UiThread
  public HomepageSearchResultActivity_ViewBinding(HomepageSearchResultActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomepageSearchResultActivity_ViewBinding(final HomepageSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.search_result_title = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'search_result_title'", FrameLayout.class);
    target.search_result_input = Utils.findRequiredViewAsType(source, R.id.search_result_input, "field 'search_result_input'", EditText.class);
    target.search_result_list = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'search_result_list'", RecyclerView.class);
    target.search_result_refresh = Utils.findRequiredViewAsType(source, R.id.search_result_refresh, "field 'search_result_refresh'", SmartRefreshLayout.class);
    target.search_empty_page = Utils.findRequiredViewAsType(source, R.id.search_empty_page, "field 'search_empty_page'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_result_cancel, "method 'onViewClicked'");
    searchResultCancelView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a double tap cancels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_input_clear, "method 'onViewClicked'");
    searchResultInputClearView = view;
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
    HomepageSearchResultActivity target = this.target;
    // A second unbind throws here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_result_title = null;
    target.search_result_input = null;
    target.search_result_list = null;
    target.search_result_refresh = null;
    target.search_empty_page = null;

    // Removing the listeners ends the views' references to the anonymous listeners, which hold the
    // activity.
    searchResultCancelView.setOnClickListener(null);
    searchResultCancelView = null;
    searchResultInputClearView.setOnClickListener(null);
    searchResultInputClearView = null;
  }
}
