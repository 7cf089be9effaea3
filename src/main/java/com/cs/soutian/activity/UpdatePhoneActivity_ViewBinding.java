/*
 * Connects UpdatePhoneActivity's annotated fields to its layout, routes clicks to its OnClick
 * handler, and undoes all of it on unbind. The constructor looks up each view by id under the
 * given root and throws if a required view is missing or has the wrong type. It attaches a
 * debouncing listener to the get-code and update views and keeps those two views in fields so
 * unbind can detach the listeners. Unbind nulls the activity's view fields and may run only once.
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

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View updatePhoneGetCodeView;

  private View updateView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Searches from the window's decor view, so the content view must already be set;
    // loadViewLayout calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.update_phone_titleBar = Utils.findRequiredViewAsType(source, R.id.update_phone_titleBar, "field 'update_phone_titleBar'", EasyTitleBar.class);
    // The description string goes into the exception message when the id is missing, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.update_phone_get_code, "field 'update_phone_get_code' and method 'OnClick'");
    target.update_phone_get_code = Utils.castView(view, R.id.update_phone_get_code, "field 'update_phone_get_code'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    updatePhoneGetCodeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach OnClick. This is in
    // addition to the submit view being disabled inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.update_phone = Utils.findRequiredViewAsType(source, R.id.update_phone, "field 'update_phone'", EditText.class);
    target.update_phone_code = Utils.findRequiredViewAsType(source, R.id.update_phone_code, "field 'update_phone_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'OnClick'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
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
    UpdatePhoneActivity target = this.target;
    // A second call throws, because target is cleared right after this check on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_phone_titleBar = null;
    target.update_phone_get_code = null;
    target.update_phone = null;
    target.update_phone_code = null;
    target.update = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click classes.
    updatePhoneGetCodeView.setOnClickListener(null);
    updatePhoneGetCodeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
