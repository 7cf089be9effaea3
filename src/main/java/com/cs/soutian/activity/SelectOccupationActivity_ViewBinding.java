/*
 * Connects the five view fields of SelectOccupationActivity to views found by id under a root
 * view, and clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if
 * the id is absent or the view has another type, naming the field in the message.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class SelectOccupationActivity_ViewBinding implements Unbinder {
  private SelectOccupationActivity target;

  @UiThread
  public SelectOccupationActivity_ViewBinding(SelectOccupationActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOccupationActivity_ViewBinding(SelectOccupationActivity target, View source) {
    this.target = target;

    target.select_occupation_titleBar = Utils.findRequiredViewAsType(source, R.id.select_occupation_titleBar, "field 'select_occupation_titleBar'", EasyTitleBar.class);
    target.occuption_list = Utils.findRequiredViewAsType(source, R.id.occuption_list, "field 'occuption_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", LinearLayout.class);
    target.search_button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search_button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOccupationActivity target = this.target;
    // target doubles as the bound marker. It is nulled first, so a second unbind throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_occupation_titleBar = null;
    target.occuption_list = null;
    target.et_search = null;
    target.search_view = null;
    target.search_button = null;
  }
}
