/*
 * Binds SendRecruitmentActivity's annotated fields: the constructor finds each required view under
 * the given root, casts it, stores it on the activity, and attaches debounced click listeners to
 * the city, category and add-photo views that all forward to onViewClicked. unbind reverses this
 * by nulling the activity's fields and removing the three listeners, and it may run only once.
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

public class SendRecruitmentActivity_ViewBinding implements Unbinder {
  private SendRecruitmentActivity target;

  private View recruitmentCityView;
  private View recruitmentPostView;
  private View addPhotoView;

  @UiThread
  public SendRecruitmentActivity_ViewBinding(SendRecruitmentActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRecruitmentActivity_ViewBinding(final SendRecruitmentActivity target, View source) {
    this.target = target;

    target.send_article_titleBar = Utils.findRequiredViewAsType(source, R.id.send_article_titleBar, "field 'send_article_titleBar'", EasyTitleBar.class);
    View view;
    // The city and category views are kept both as activity fields and in local fields here, so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.recruitment_city, "field 'recruitment_city' and method 'onViewClicked'");
    target.recruitment_city = Utils.castView(view, R.id.recruitment_city, "field 'recruitment_city'", TextView.class);
    recruitmentCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruitment_post, "field 'recruitment_post' and method 'onViewClicked'");
    target.recruitment_post = Utils.castView(view, R.id.recruitment_post, "field 'recruitment_post'", TextView.class);
    recruitmentPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", EditText.class);
    target.article_content = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'article_content'", EditText.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    // The add-photo view only gets a click listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'onViewClicked'");
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRecruitmentActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_article_titleBar = null;
    target.recruitment_city = null;
    target.recruitment_post = null;
    target.article_title = null;
    target.article_content = null;
    target.photo_list = null;

    // Removing the listeners stops later clicks from reaching onViewClicked on an activity whose
    // fields are now null.
    recruitmentCityView.setOnClickListener(null);
    recruitmentCityView = null;
    recruitmentPostView.setOnClickListener(null);
    recruitmentPostView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
