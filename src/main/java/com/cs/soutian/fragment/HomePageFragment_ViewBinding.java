/*
 * Connects HomePageFragment to its inflated layout. The constructor finds each required view by
 * id, casts it into the fragment's field, and sends clicks on the city, the send button, subscribe
 * and the search input to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and the listeners, and it may run only once.
 */
package com.cs.soutian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.soutian.R;
import com.cs.soutian.customview.CategoryTabStrip;

/**
 * ButterKnife binding for HomePageFragment. It sets the view fields and routes clicks to
 * onViewClicked.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private HomePageFragment target;

    /**
     * Each view that carries a click listener is kept here so unbind can remove it, including
     * subscribe and the search input, which have no fragment field.
     */
    private View cityView;
    private View recruitmentSendView;
    private View subscribeView;
    private View homepageSearchInputView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout or the view has another
        // type.
        target.category_strip = Utils.findRequiredViewAsType(source, R.id.category_strip, "field 'category_strip'", CategoryTabStrip.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onViewClicked'");
        target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
        cityView = view;
        // The debouncing wrapper drops rapid repeat clicks and then passes the clicked view on, so
        // one switch on its id in onViewClicked serves all four views.
        cityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.recruitment_send, "field 'recruitment_send' and method 'onViewClicked'");
        target.recruitment_send = Utils.castView(view, R.id.recruitment_send, "field 'recruitment_send'", LinearLayout.class);
        recruitmentSendView = view;
        recruitmentSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // subscribe is only a click target, and no fragment field receives it.
        subscribeView = Utils.findRequiredView(source, R.id.subscribe, "method 'onViewClicked'");
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        homepageSearchInputView = Utils.findRequiredView(source, R.id.homepage_search_input, "method 'onViewClicked'");
        homepageSearchInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws instead of failing later on cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.category_strip = null;
        target.view_pager = null;
        target.common_title = null;
        target.city = null;
        target.recruitment_send = null;

        // Clearing the listeners stops the views from calling a fragment whose fields are now
        // null.
        cityView.setOnClickListener(null);
        cityView = null;
        recruitmentSendView.setOnClickListener(null);
        recruitmentSendView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        homepageSearchInputView.setOnClickListener(null);
        homepageSearchInputView = null;
    }
}
