/*
 * Binds MyOperatingActivity's title bar, four TextViews, four plain views, four RelativeLayouts
 * and a LinearLayout by resource id, and sends clicks on the four RelativeLayouts to the
 * activity's onViewClicked. The constructor fills the activity's fields and attaches listeners,
 * and unbind reverses both. unbind may run only once. Every lookup is required, so the layout must
 * already hold each id.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class MyOperatingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is null after unbind, which is how a second
   * unbind is detected.
   */
  private MyOperatingActivity target;

  /**
   * Kept so unbind can detach this layout's click listener. The four view fields match the four
   * clickable layouts in the order they are bound.
   */
  private View view2131230990;

  private View view2131231185;

  private View view2131231181;

  private View view2131231187;

  @UiThread
  public MyOperatingActivity_ViewBinding(MyOperatingActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOperatingActivity_ViewBinding(final MyOperatingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change that drops or retypes a view therefore
    // fails here, at bind time.
    target.mine_operating_titleBar = Utils.findRequiredViewAsType(source, R.id.mine_operating_titleBar, "field 'mine_operating_titleBar'", EasyTitleBar.class);
    target.all_order_text = Utils.findRequiredViewAsType(source, R.id.all_order_text, "field 'all_order_text'", TextView.class);
    target.all_order_line = Utils.findRequiredView(source, R.id.all_order_line, "field 'all_order_line'");
    target.wait_pay_text = Utils.findRequiredViewAsType(source, R.id.wait_pay_text, "field 'wait_pay_text'", TextView.class);
    target.wait_pay_line = Utils.findRequiredView(source, R.id.wait_pay_line, "field 'wait_pay_line'");
    target.wait_send_text = Utils.findRequiredViewAsType(source, R.id.wait_send_text, "field 'wait_send_text'", TextView.class);
    target.wait_send_line = Utils.findRequiredView(source, R.id.wait_send_line, "field 'wait_send_line'");
    target.wait_receive_text = Utils.findRequiredViewAsType(source, R.id.wait_receive_text, "field 'wait_receive_text'", TextView.class);
    target.wait_receive_line = Utils.findRequiredView(source, R.id.wait_receive_line, "field 'wait_receive_line'");
    // Looked up once as a plain View so the same object can be cast into the field, stored for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.all_order_layout, "field 'all_order_layout' and method 'onViewClicked'");
    target.all_order_layout = Utils.castView(view, R.id.all_order_layout, "field 'all_order_layout'", RelativeLayout.class);
    view2131230990 = view;
    // DebouncingOnClickListener suppresses a second click arriving in quick succession, so a
    // double tap gives one onViewClicked call. All four layouts share that method and pass the
    // clicked view, which lets the activity tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_pay_layout, "field 'wait_pay_layout' and method 'onViewClicked'");
    target.wait_pay_layout = Utils.castView(view, R.id.wait_pay_layout, "field 'wait_pay_layout'", RelativeLayout.class);
    view2131231185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_send_layout, "field 'wait_send_layout' and method 'onViewClicked'");
    target.wait_send_layout = Utils.castView(view, R.id.wait_send_layout, "field 'wait_send_layout'", RelativeLayout.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_receive_layout, "field 'wait_receive_layout' and method 'onViewClicked'");
    target.wait_receive_layout = Utils.castView(view, R.id.wait_receive_layout, "field 'wait_receive_layout'", RelativeLayout.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editor_operating = Utils.findRequiredViewAsType(source, R.id.editor_operating, "field 'editor_operating'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target first makes a repeat call throw instead of clearing the
    // fields twice.
    MyOperatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_operating_titleBar = null;
    target.all_order_text = null;
    target.all_order_line = null;
    target.wait_pay_text = null;
    target.wait_pay_line = null;
    target.wait_send_text = null;
    target.wait_send_line = null;
    target.wait_receive_text = null;
    target.wait_receive_line = null;
    target.all_order_layout = null;
    target.wait_pay_layout = null;
    target.wait_send_layout = null;
    target.wait_receive_layout = null;
    target.editor_operating = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so these views
    // no longer keep it reachable.
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231185.setOnClickListener(null);
    view2131231185 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
  }
}
