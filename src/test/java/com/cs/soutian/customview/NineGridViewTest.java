/*
 * Checks NineGridView under Robolectric by giving it an adapter that reports twelve images,
 * measuring and laying it out at 900 px wide, and then inspecting its children. The test expects
 * the grid to keep nine images in three rows and to pass the position of a clicked image to its
 * image-click listener.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NineGridViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns an adapter with a fixed count that builds a new ImageView for every position and
     * ignores convertView, so the result depends only on how many views the grid asks for.
     */
    private NineGridView.Adapter images(final int count) {
        return new NineGridView.Adapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public ImageView getImageView(int position, ImageView convertView) {
                return new ImageView(activity);
            }
        };
    }

    @Test
    public void showsAtMostNineImagesInThreeRowsAndReportsTheTappedOne() {
        NineGridView grid = new NineGridView(activity, null);
        grid.setAdapter(images(12));
        List<Integer> tapped = new ArrayList<>();
        grid.setOnImageClickListener((position, view) -> tapped.add(position));
        // The width is exact and the height is unspecified, so the grid chooses its own height;
        // the last image's bottom is compared against that height below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 900, grid.getMeasuredHeight());

        assertEquals(9, grid.getChildCount());
        View last = grid.getChildAt(8);
        // Child 8 shares child 2's left edge and child 6's top edge, which places it in the third
        // column of the third row.
        assertEquals(grid.getChildAt(2).getLeft(), last.getLeft());
        assertEquals(grid.getChildAt(6).getTop(), last.getTop());
        assertEquals(grid.getMeasuredHeight(), last.getBottom());
        // Clicking child 4 should record exactly one position, and it should be 4.
        grid.getChildAt(4).performClick();
        assertEquals("[4]", tapped.toString());
    }
}
