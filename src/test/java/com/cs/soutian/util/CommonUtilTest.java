/*
 * Tests CommonUtil.setListData against an ArticleLabelAdapter. A first page hands the adapter the
 * caller's own list, and a later page appends to it. An empty first page shows an empty-state row
 * only when the last argument is not 0.
 */
package com.cs.soutian.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.adapter.ArticleLabelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private final ArticleLabelAdapter adapter = new ArticleLabelAdapter();

    @Test
    public void firstPageKeepsTheCallersListAndLaterPagesAppend() {
        List<String> first = new ArrayList<>(Arrays.asList("生活", "美食"));
        CommonUtil.setListData(adapter, true, first, 0, 20, 9);
        // assertSame, not equals: the adapter keeps the very list passed in, so later changes to
        // that list show in the adapter.
        assertSame(first, adapter.getData());
        // The other arguments match the first call; only the second, false, switches from replace
        // to append.
        CommonUtil.setListData(adapter, false, Arrays.asList("娱乐"), 0, 20, 9);
        assertEquals(Arrays.asList("生活", "美食", "娱乐"), adapter.getData());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyViewOnlyWithAnEmptyType() {
        CommonUtil.setListData(adapter, true, new ArrayList<String>(), 0, 20, 0);
        // With 0 as the last argument, nothing is added, not even an empty row.
        assertEquals(0, adapter.getItemCount());

        CommonUtil.setListData(adapter, true, new ArrayList<String>(), 0, 20, 9);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list must be measured and laid out before getChildCount reports the single
        // empty-state row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("暂无数据", ((TextView) list.getChildAt(0).findViewById(R.id.empty_text)).getText().toString());
    }
}
