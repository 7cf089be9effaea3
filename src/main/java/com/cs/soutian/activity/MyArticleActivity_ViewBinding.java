/*
 * Connects a MyArticleActivity to its layout. The constructors find the title bar, the three tab
 * labels and underlines, and the three tab rows under a root view, and assign them to the
 * activity's fields. Each tab row also gets a debounced click listener that forwards to
 * onViewClicked, which is how the activity's performClick calls switch tabs. unbind clears these
 * fields and listeners once.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class MyArticleActivity_ViewBinding implements Unbinder {
  private MyArticleActivity target;

  /**
   * These three fields keep the tab rows so unbind can detach their listeners.
   */
  private View view2131230795;

  private View view2131231332;

  private View view2131231338;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(final MyArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mine_operating_titleBar = Utils.findRequiredViewAsType(source, R.id.mine_operating_titleBar, "field 'mine_operating_titleBar'", EasyTitleBar.class);
    target.all_order_text = Utils.findRequiredViewAsType(source, R.id.all_order_text, "field 'all_order_text'", TextView.class);
    target.all_order_line = Utils.findRequiredView(source, R.id.all_order_line, "field 'all_order_line'");
    target.wait_pay_text = Utils.findRequiredViewAsType(source, R.id.wait_pay_text, "field 'wait_pay_text'", TextView.class);
    target.wait_pay_line = Utils.findRequiredView(source, R.id.wait_pay_line, "field 'wait_pay_line'");
    target.wait_send_text = Utils.findRequiredViewAsType(source, R.id.wait_send_text, "field 'wait_send_text'", TextView.class);
    target.wait_send_line = Utils.findRequiredView(source, R.id.wait_send_line, "field 'wait_send_line'");
    // One lookup serves both the field and the listener; the description string only appears in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.all_order_layout, "field 'all_order_layout' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and fails with the field description
    // if it is another type.
    target.all_order_layout = Utils.castView(view, R.id.all_order_layout, "field 'all_order_layout'", RelativeLayout.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_pay_layout, "field 'wait_pay_layout' and method 'onViewClicked'");
    target.wait_pay_layout = Utils.castView(view, R.id.wait_pay_layout, "field 'wait_pay_layout'", RelativeLayout.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_send_layout, "field 'wait_send_layout' and method 'onViewClicked'");
    target.wait_send_layout = Utils.castView(view, R.id.wait_send_layout, "field 'wait_send_layout'", RelativeLayout.class);
    view2131231338 = view;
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
    MyArticleActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_operating_titleBar = null;
    target.all_order_text = null;
    target.all_order_line = null;
    target.wait_pay_text = null;
    target.wait_pay_line = null;
    target.wait_send_text = null;
    target.wait_send_line = null;
    target.all_order_layout = null;
    target.wait_pay_layout = null;
    target.wait_send_layout = null;

    // The listeners capture target, so removing them stops the rows from referencing the activity
    // after unbind.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
  }
}
