/*
 * Binds the confirm and cancel TextViews of CancelOrderDialog by id and nulls them on unbind. The
 * dialog's ButterKnife.bind(this) uses the one-argument constructor, which searches the window's
 * decor view, so the content view must already be set. unbind works only once.
 */
package com.cs.soutian.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
  private CancelOrderDialog target;

  @UiThread
  public CancelOrderDialog_ViewBinding(CancelOrderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDialog_ViewBinding(CancelOrderDialog target, View source) {
    this.target = target;

    target.cancel_order_comfire = Utils.findRequiredViewAsType(source, R.id.cancel_order_comfire, "field 'cancel_order_comfire'", TextView.class);
    // A missing view or one that is not a TextView makes findRequiredViewAsType throw, and the
    // quoted text names the field in that exception.
    target.cancel_order_cancle = Utils.findRequiredViewAsType(source, R.id.cancel_order_cancle, "field 'cancel_order_cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target turns any second unbind into the IllegalStateException above.
    this.target = null;

    target.cancel_order_comfire = null;
    target.cancel_order_cancle = null;
  }
}
