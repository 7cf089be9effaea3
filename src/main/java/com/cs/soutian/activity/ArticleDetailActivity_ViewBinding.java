/*
 * Connects ArticleDetailActivity's annotated fields and its onViewClicked handler to the views of
 * a layout, and undoes that on unbind. The constructor looks up each view by id, casts it to the
 * field's type and assigns it, failing when a required view is absent or of the wrong type. The
 * praise, favorite and share views also get click listeners that forward to onViewClicked, and
 * those views are held in the three view fields so unbind can remove the listeners. unbind may run
 * only once: it clears the target, nulls every field it set and drops the listeners.
 */
package com.cs.soutian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View view7f080097;

  private View view7f0801f3;

  private View view7f0800e3;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The one-argument form uses the window's decor view as the lookup root, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.article_detail_titleBar = Utils.findRequiredViewAsType(source, R.id.article_detail_titleBar, "field 'article_detail_titleBar'", EasyTitleBar.class);
    target.article_detail_scroll = Utils.findRequiredViewAsType(source, R.id.article_detail_scroll, "field 'article_detail_scroll'", NestedScrollView.class);
    target.article_time = Utils.findRequiredViewAsType(source, R.id.article_time, "field 'article_time'", TextView.class);
    target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", TextView.class);
    target.announcer_nickname = Utils.findRequiredViewAsType(source, R.id.announcer_nickname, "field 'announcer_nickname'", TextView.class);
    target.announcer_head = Utils.findRequiredViewAsType(source, R.id.announcer_head, "field 'announcer_head'", RoundedImageView.class);
    target.article_content = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'article_content'", TextView.class);
    target.article_photo = Utils.findRequiredViewAsType(source, R.id.article_photo, "field 'article_photo'", RecyclerView.class);
    target.user_comment_flag = Utils.findRequiredViewAsType(source, R.id.user_comment_flag, "field 'user_comment_flag'", TextView.class);
    target.user_comment = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'user_comment'", RecyclerView.class);
    target.user_comment_refresh = Utils.findRequiredViewAsType(source, R.id.user_comment_refresh, "field 'user_comment_refresh'", SmartRefreshLayout.class);
    target.inpuit_comment = Utils.findRequiredViewAsType(source, R.id.inpuit_comment, "field 'inpuit_comment'", EditText.class);
    target.comment_amount = Utils.findRequiredViewAsType(source, R.id.comment_amount, "field 'comment_amount'", TextView.class);
    // The praise view is both a field and a click source, so it is found once as a plain view,
    // cast for the field and then given its listener.
    view = Utils.findRequiredView(source, R.id.click_zan, "field 'click_zan' and method 'onViewClicked'");
    target.click_zan = Utils.castView(view, R.id.click_zan, "field 'click_zan'", ImageView.class);
    view7f080097 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not send two
    // operations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'onViewClicked'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.article_labels = Utils.findRequiredViewAsType(source, R.id.article_labels, "field 'article_labels'", RecyclerView.class);
    // The share view has no field on the activity; it is kept only here so its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view7f0801f3 = view;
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
    ArticleDetailActivity target = this.target;
    // A second unbind fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_detail_titleBar = null;
    target.article_detail_scroll = null;
    target.article_time = null;
    target.article_title = null;
    target.announcer_nickname = null;
    target.announcer_head = null;
    target.article_content = null;
    target.article_photo = null;
    target.user_comment_flag = null;
    target.user_comment = null;
    target.user_comment_refresh = null;
    target.inpuit_comment = null;
    target.comment_amount = null;
    target.click_zan = null;
    target.favorite = null;
    target.article_labels = null;

    // Listeners are removed because each one captures the activity, and leaving them on the views
    // would keep references to it.
    view7f080097.setOnClickListener(null);
    view7f080097 = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0801f3.setOnClickListener(null);
    view7f0801f3 = null;
  }
}
