/*
 * Checks the occupation picker's filter: typed text narrows the label list when the search button
 * or the keyboard's search action is used, and clearing the text restores the full list. Tapping a
 * row finishes the picker with that label's id and name as its result. Answers are queued on the
 * main looper for this test and set back to immediate delivery afterwards.
 */
package com.cs.soutian.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.SelectOccupationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectOccupationTest extends AppTestBase {

    @Before
    public void setUp() {
        answerOnMainLooper();
    }

    @After
    public void tearDown() {
        answerImmediately();
    }

    @Test
    public void secondSearchNarrowsThePreviousResult() {
        SelectOccupationActivity picker = open(SelectOccupationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOccupationActivity.class).putExtra("module", "2"));
        RecyclerView list = picker.findViewById(R.id.occuption_list);
        EditText box = picker.findViewById(R.id.et_search);
        // Each search below, by button or by the keyboard action, leaves only 医疗; searching 疗
        // after 医疗 still finds it.
        type(picker, R.id.et_search, "医");
        click(picker, R.id.search_button);
        assertEquals(Arrays.asList("医疗"), rows(list));
        type(picker, R.id.et_search, "医疗");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("医疗"), rows(list));
        type(picker, R.id.et_search, "疗");
        click(picker, R.id.search_button);
        assertEquals(Arrays.asList("医疗"), rows(list));

        // Emptying the box brings back all six labels in their first order, with no search
        // pressed.
        type(picker, R.id.et_search, "");
        assertEquals(Arrays.asList("互联网", "教育", "餐饮", "销售", "物流", "医疗"), rows(list));
        type(picker, R.id.et_search, "物");
        click(picker, R.id.search_button);
        // Called only to idle and lay out the list so row 0 exists as a child view; after
        // searching 物 it is 物流.
        rows(list);
        list.getChildAt(0).performClick();
        // The tap sets RESULT_OK and returns the label's id, 15 for 物流, with its name.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(15, shadowOf(picker).getResultIntent().getIntExtra("id", 0));
        assertEquals("物流", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    /** The rows the list shows, laid out after the data changed. */
    private static List<String> rows(RecyclerView list) {
        // idle() lets the queued answer and the adapter update run before layout.
        idle();
        // RecyclerView makes child views only during layout; measuring with zero specs and laying
        // out at 1080 by 1920 gives it room for all six rows read above.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.addAll(texts(list.getChildAt(i)));
        return out;
    }
}
