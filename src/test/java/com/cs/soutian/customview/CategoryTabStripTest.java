/*
 * Builds a bare Activity and a ViewPager with three titled blank pages, attaches a
 * CategoryTabStrip, and checks both the tabs the strip builds from the titles and how a tap moves
 * the pager and the bold style. It runs under Robolectric alone, without the app's backend.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabStripTest {

    @Test
    public void buildsOneTabPerPageTitleAndATapSelectsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"本地新闻", "生活", "美食"};
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter in which only count and titles matter to the strip. Each page is an
        // empty View added to and removed from the container.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // A null AttributeSet builds the strip with its default attributes, and setViewPager must
        // come before the tabs exist.
        CategoryTabStrip strip = new CategoryTabStrip(activity, null);
        strip.setViewPager(pager);

        // The tabs sit in the strip's first child as one TextView per page, in page order.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("美食", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Page 0 is current before any tap, so its tab starts bold.
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) tabs.getChildAt(0)).getTypeface());

        // The click on the third tab must set the pager to page 2, make tab 2 bold and return tab
        // 0 to Typeface.DEFAULT.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) tabs.getChildAt(2)).getTypeface());
        assertEquals(Typeface.DEFAULT, ((TextView) tabs.getChildAt(0)).getTypeface());
    }
}
