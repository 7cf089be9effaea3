/*
 * Looks up RegisterProtocolActivity's title bar and WebView in its layout and assigns them to the
 * activity's fields. With no click bindings, unbind only nulls those two fields, and it throws if
 * the bindings were already cleared.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class RegisterProtocolActivity_ViewBinding implements Unbinder {
  private RegisterProtocolActivity target;

  @UiThread
  public RegisterProtocolActivity_ViewBinding(RegisterProtocolActivity target) {
    // The decor view is the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterProtocolActivity_ViewBinding(RegisterProtocolActivity target, View source) {
    this.target = target;

    target.register_protocol_titleBar = Utils.findRequiredViewAsType(source, R.id.register_protocol_titleBar, "field 'register_protocol_titleBar'", EasyTitleBar.class);
    target.register_protocol = Utils.findRequiredViewAsType(source, R.id.register_protocol, "field 'register_protocol'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_protocol_titleBar = null;
    target.register_protocol = null;
  }
}
