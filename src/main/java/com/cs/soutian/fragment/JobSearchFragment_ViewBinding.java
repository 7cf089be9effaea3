/*
 * Connects JobSearchFragment's annotated fields and click handler to its inflated views, and
 * undoes that on unbind. The constructor looks up each required view by id, stores five of them in
 * the fragment's fields, and gives four clickable views a debouncing listener that forwards to
 * onViewClicked. References to those four views are kept here so that unbind can clear their
 * listeners after nulling the fragment's fields.
 */
package com.cs.soutian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.cs.soutian.customview.CategoryTabStrip;

public class JobSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private JobSearchFragment target;

  private View cityView;
  private View recruitmentSendView;
  private View subscribeView;
  private View homepageSearchInputView;

  @UiThread
  public JobSearchFragment_ViewBinding(final JobSearchFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type, naming the field
    // in its message.
    target.category_strip = Utils.findRequiredViewAsType(source, R.id.category_strip, "field 'category_strip'", CategoryTabStrip.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", FrameLayout.class);
    // city and recruitment_send are both stored on the fragment and made clickable, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onViewClicked'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
    // The debouncing listener drops further clicks until it is re-enabled on the next main-thread
    // pass, then passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruitment_send, "field 'recruitment_send' and method 'onViewClicked'");
    target.recruitment_send = Utils.castView(view, R.id.recruitment_send, "field 'recruitment_send'", LinearLayout.class);
    recruitmentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // subscribe and the search input have no field in the fragment; they are looked up only to
    // attach the listener.
    subscribeView = Utils.findRequiredView(source, R.id.subscribe, "method 'onViewClicked'");
    subscribeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    homepageSearchInputView = Utils.findRequiredView(source, R.id.homepage_search_input, "method 'onViewClicked'");
    homepageSearchInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_strip = null;
    target.view_pager = null;
    target.common_title = null;
    target.city = null;
    target.recruitment_send = null;

    // Listeners are removed before the view references are dropped, so the old views no longer
    // call into the fragment.
    cityView.setOnClickListener(null);
    cityView = null;
    recruitmentSendView.setOnClickListener(null);
    recruitmentSendView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    homepageSearchInputView.setOnClickListener(null);
    homepageSearchInputView = null;
  }
}
