/*
 * Binds the three TextView fields of CallPhoneDialog2 to views by id and clears them again in
 * unbind. ButterKnife.bind(this) in the dialog's onCreate reaches the one-argument constructor,
 * which searches the window's decor view, so the content view has to be set first. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.cs.soutian.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;

public class CallPhoneDialog2_ViewBinding implements Unbinder {
  private CallPhoneDialog2 target;

  @UiThread
  public CallPhoneDialog2_ViewBinding(CallPhoneDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPhoneDialog2_ViewBinding(CallPhoneDialog2 target, View source) {
    this.target = target;

    target.call_phone_comfire = Utils.findRequiredViewAsType(source, R.id.call_phone_comfire, "field 'call_phone_comfire'", TextView.class);
    target.call_phone_cancle = Utils.findRequiredViewAsType(source, R.id.call_phone_cancle, "field 'call_phone_cancle'", TextView.class);
    // The layout id phone feeds the field phone_tv. The quoted text names that field in the
    // exception findRequiredViewAsType raises when the view is absent or not a TextView.
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above throw on any later call.
    this.target = null;

    target.call_phone_comfire = null;
    target.call_phone_cancle = null;
    target.phone_tv = null;
  }
}
