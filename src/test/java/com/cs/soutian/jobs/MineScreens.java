package com.cs.soutian.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the tests of MyArticleActivity and MyOperatingActivity share: the shown tab and the dialogs. */
abstract class MineScreens extends AppTestBase {

    /** Opens the main screen's 我的 tab and clicks one of its rows; returns the screen it starts. */
    static Intent fromMine(int row) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.message_layout);
        click(main, row);
        return next(main);
    }

    /** The view of the tab fragment shown now. */
    static View tab(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.operating_layout && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab shown");
    }

    /** The shown tab's list, laid out after the last data change. */
    static RecyclerView list(FragmentActivity screen, int id) {
        return laidOut(tab(screen).findViewById(id));
    }

    /** Pulls the shown tab's list up at its end, as a user who asks for the next page. */
    static void pullUp(FragmentActivity screen) {
        View layout = tab(screen).findViewById(R.id.news_list_refresh);
        list(screen, R.id.news_list);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        idle();
    }

    /** Texts of the dialog shown now. */
    static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses 确认 in the dialog shown now. */
    static void confirm() {
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        idle();
    }

    private static boolean press(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
