/*
 * Binds HelpFeedbackActivity's layout views to the activity's fields and sends clicks on the
 * add_photo view to the activity's onViewClicked. The constructor looks up each required view by
 * id under a source view and casts it to the field's type. unbind later clears those fields and
 * detaches the click listener, and it may run only once per binding object.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  /**
   * Holds the add_photo view so that unbind can remove the click listener attached in the
   * constructor.
   */
  private View view7f080041;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be somewhere in
    // the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.help_feedback_titleBar = Utils.findRequiredViewAsType(source, R.id.help_feedback_titleBar, "field 'help_feedback_titleBar'", EasyTitleBar.class);
    target.commit_feedback = Utils.findRequiredViewAsType(source, R.id.commit_feedback, "field 'commit_feedback'", TextView.class);
    target.help_feedback_content = Utils.findRequiredViewAsType(source, R.id.help_feedback_content, "field 'help_feedback_content'", EditText.class);
    target.help_feedback_number = Utils.findRequiredViewAsType(source, R.id.help_feedback_number, "field 'help_feedback_number'", TextView.class);
    target.input_phone_or_email = Utils.findRequiredViewAsType(source, R.id.input_phone_or_email, "field 'input_phone_or_email'", EditText.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'onViewClicked'");
    view7f080041 = view;
    // DebouncingOnClickListener hands each accepted click to doClick, so a tap on add_photo
    // reaches target.onViewClicked with the tapped view.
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
    HelpFeedbackActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared both the
    // target and the bound fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help_feedback_titleBar = null;
    target.commit_feedback = null;
    target.help_feedback_content = null;
    target.help_feedback_number = null;
    target.input_phone_or_email = null;
    target.photo_list = null;

    view7f080041.setOnClickListener(null);
    view7f080041 = null;
  }
}
