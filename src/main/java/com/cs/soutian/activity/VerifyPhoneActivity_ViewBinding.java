/*
 * Connects VerifyPhoneActivity's annotated fields to the views in its layout and forwards clicks
 * on the get-code and confirm views to its OnClick handler. The constructor finds each view by id
 * under the source root and throws if a required view is absent or is not the expected type. Both
 * clickable views get a debouncing listener and are kept in fields for later cleanup. Unbind
 * reverses everything: it nulls the five view fields on the activity, detaches both listeners, and
 * refuses to run a second time.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View verifyGetCodeView;

  private View verifyComfireView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // Uses the decor view as the search root, so setContentView must run before binding, as it
    // does in loadViewLayout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.verify_phone_titleBar = Utils.findRequiredViewAsType(source, R.id.verify_phone_titleBar, "field 'verify_phone_titleBar'", EasyTitleBar.class);
    // The string argument names the field and click method in the exception message when the view
    // is not found.
    view = Utils.findRequiredView(source, R.id.verify_get_code, "field 'verify_get_code' and method 'OnClick'");
    target.verify_get_code = Utils.castView(view, R.id.verify_get_code, "field 'verify_get_code'", TextView.class);
    // Stored so unbind can clear this view's click listener later.
    verifyGetCodeView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding them to OnClick, which
    // is the same handler used for the confirm view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.original_phone = Utils.findRequiredViewAsType(source, R.id.original_phone, "field 'original_phone'", TextView.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_phone_comfire, "field 'verify_phone_comfire' and method 'OnClick'");
    target.verify_phone_comfire = Utils.castView(view, R.id.verify_phone_comfire, "field 'verify_phone_comfire'", TextView.class);
    verifyComfireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Clearing target right after this check means any further unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verify_phone_titleBar = null;
    target.verify_get_code = null;
    target.original_phone = null;
    target.verify_code = null;
    target.verify_phone_comfire = null;

    // Detaching the listeners releases the anonymous classes that hold the activity, after the
    // activity's own fields have already been nulled.
    verifyGetCodeView.setOnClickListener(null);
    verifyGetCodeView = null;
    verifyComfireView.setOnClickListener(null);
    verifyComfireView = null;
  }
}
