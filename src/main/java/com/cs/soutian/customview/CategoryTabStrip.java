/*
 * Builds one TextView tab per ViewPager page inside a horizontal LinearLayout and keeps the tab
 * styling in step with the pager. setViewPager attaches a page listener and then calls
 * notifyDataSetChanged, which rebuilds the tabs from the adapter. Both page changes and rebuilds
 * end in selectTab, which restyles every tab and scrolls the chosen one towards the middle. Taps
 * go the other way: they call setCurrentItem, and the change comes back through onPageSelected.
 */
package com.cs.soutian.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.soutian.R;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle.
 * The current tab is white and bold, the others translucent white, for the appColor title bar.
 * Tapping a tab selects its page.
 */
public class CategoryTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * A single listener instance is kept so that it can be removed from an earlier pager.
     * Otherwise the old pager would keep calling selectTab.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // pager must not be null here, because the call on it would throw a NullPointerException.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's current adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs are cleared before the null check, so a pager without an adapter leaves the
        // strip empty rather than stale.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // This is 12 dp in pixels, truncated. At density 2.0 it gives 24 px on each side of a tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the pager field at tap time. onPageSelected then restyles the tabs,
                    // but only if the page actually changed.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Needed because onPageSelected does not fire for the page already showing when the tabs
        // are built.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(getResources().getColor(selected ? R.color.view_tab_text_selected : R.color.view_tab_text_normal));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // An out-of-range position such as -1 still leaves every tab styled as unselected, then
        // skips the scroll.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        final View tab = tabsContainer.getChildAt(position);
        // After a rebuild the tabs have no size yet, so scroll once they are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab. For example, with tab left 300, tab width 100 and strip width
                // 400, the target is 300 - 150 = 150. A negative target for an early tab is
                // clamped to 0 by the scroll view.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}
