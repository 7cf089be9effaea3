/*
 * Connects SendArticleActivity's annotated view fields to the views under a root view and sends
 * clicks on the category label and the add-photo button to onViewClicked through debouncing
 * listeners. The single-argument constructor uses the activity window's decor view as that root.
 * unbind clears the fields and listeners, and a second call throws IllegalStateException.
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

public class SendArticleActivity_ViewBinding implements Unbinder {
  private SendArticleActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View articleTypeView;

  private View addPhotoView;

  @UiThread
  public SendArticleActivity_ViewBinding(SendArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendArticleActivity_ViewBinding(final SendArticleActivity target, View source) {
    this.target = target;

    View view;
    target.send_article_titleBar = Utils.findRequiredViewAsType(source, R.id.send_article_titleBar, "field 'send_article_titleBar'", EasyTitleBar.class);
    // article_type is both a bound field and a click target, so it is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.article_type, "field 'article_type' and method 'onViewClicked'");
    target.article_type = Utils.castView(view, R.id.article_type, "field 'article_type'", TextView.class);
    articleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", EditText.class);
    target.article_content = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'article_content'", EditText.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    // add_photo is only a click target, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'onViewClicked'");
    addPhotoView = view;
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
    SendArticleActivity target = this.target;
    // target is set to null before the cleanup, which is how a repeated unbind is detected and
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_article_titleBar = null;
    target.article_type = null;
    target.article_title = null;
    target.article_content = null;
    target.photo_list = null;

    articleTypeView.setOnClickListener(null);
    articleTypeView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
