/*
 * Connects ForgetPasswordActivity's annotated fields to the views in its layout and routes clicks
 * on get_code and register to the activity's OnClick method. The constructor finds each id under a
 * source view and assigns the typed view directly into the activity's fields, which therefore
 * cannot be private. unbind later nulls those same fields and removes both click listeners. The
 * two clickable views are kept in their own fields so unbind can detach them.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * The get_code view, kept only so unbind can remove its listener.
   */
  private View view7f0800f7;

  /**
   * The register view, kept for the same reason.
   */
  private View view7f0801b7;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // has the wrong type, instead of leaving the field null.
    target.register_titleBar = Utils.findRequiredViewAsType(source, R.id.register_titleBar, "field 'register_titleBar'", EasyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'OnClick'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    view7f0800f7 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap yields one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.register_input_pwd = Utils.findRequiredViewAsType(source, R.id.register_input_pwd, "field 'register_input_pwd'", EditText.class);
    target.register_input_pwd_again = Utils.findRequiredViewAsType(source, R.id.register_input_pwd_again, "field 'register_input_pwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'OnClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view7f0801b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.register_input_phone = Utils.findRequiredViewAsType(source, R.id.register_input_phone, "field 'register_input_phone'", EditText.class);
    target.register_input_code = Utils.findRequiredViewAsType(source, R.id.register_input_code, "field 'register_input_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_titleBar = null;
    target.get_code = null;
    target.register_input_pwd = null;
    target.register_input_pwd_again = null;
    target.register = null;
    target.register_input_phone = null;
    target.register_input_code = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f0801b7.setOnClickListener(null);
    view7f0801b7 = null;
  }
}
