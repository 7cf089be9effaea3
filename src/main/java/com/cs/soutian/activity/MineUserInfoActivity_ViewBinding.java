/*
 * Connects a MineUserInfoActivity to its layout. The constructors find the title bar, the rounded
 * head image and the nickname EditText under a root view and store them in the activity's fields.
 * They also route debounced clicks on the head row to the activity's onViewClicked. unbind undoes
 * all of this once.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;

public class MineUserInfoActivity_ViewBinding implements Unbinder {
  private MineUserInfoActivity target;

  /**
   * Holds the head row only so unbind can remove its click listener.
   */
  private View view2131230975;

  @UiThread
  public MineUserInfoActivity_ViewBinding(MineUserInfoActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineUserInfoActivity_ViewBinding(final MineUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mine_info_titleBar = Utils.findRequiredViewAsType(source, R.id.mine_info_titleBar, "field 'mine_info_titleBar'", EasyTitleBar.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    target.nick_tv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nick_tv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.head_ll, "method 'onViewClicked'");
    view2131230975 = view;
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
    MineUserInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_info_titleBar = null;
    target.head_iv = null;
    target.nick_tv = null;

    view2131230975.setOnClickListener(null);
    view2131230975 = null;
  }
}
