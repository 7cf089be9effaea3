/*
 * ButterKnife binding for MessageNotifyActivity: it finds the title bar, refresh layout and
 * RecyclerView by id in the given view, which defaults to the window's decor view, and assigns
 * them to the activity's fields. findRequiredViewAsType fails if a view is missing or of another
 * type. unbind nulls all three fields and refuses a second call.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
  private MessageNotifyActivity target;

  @UiThread
  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target) {
    // Uses the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.message_titleBar = Utils.findRequiredViewAsType(source, R.id.message_titleBar, "field 'message_titleBar'", EasyTitleBar.class);
    target.message_notify_refresh = Utils.findRequiredViewAsType(source, R.id.message_notify_refresh, "field 'message_notify_refresh'", SmartRefreshLayout.class);
    target.message_notify_list = Utils.findRequiredViewAsType(source, R.id.message_notify_list, "field 'message_notify_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_titleBar = null;
    target.message_notify_refresh = null;
    target.message_notify_list = null;
  }
}
