/*
 * Checks MainActivity's tab switching, its state after recreation, the double back press to leave,
 * its response to an expired token, and its broadcast receivers. shown() returns the single
 * visible fragment and fails if two are visible at once. Tabs are driven by clicking their layouts
 * and compared by fragment class.
 */
package com.cs.soutian.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.fragment.HomePageFragment;
import com.cs.soutian.fragment.JobSearchFragment;
import com.cs.soutian.fragment.MineFragment;
import com.cs.soutian.fragment.RecruitmentFragment;
import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobTest extends AppTestBase {

    /** The one fragment shown in the tab container. */
    private static Fragment shown(MainActivity main) {
        // Returns null when no fragment is visible; the assertNull inside the loop fails as soon
        // as a second visible fragment is found.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void bottomTabsShowTheirFragments() throws Exception {
        login("13900000301");
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof HomePageFragment);
        // Tabs and expected fragments run in parallel; the last click returns to HomePageFragment.
        int[] tabs = {R.id.jiankangweihu_layout, R.id.gongxiangjiancha_layout, R.id.message_layout, R.id.yunxingyi_layout};
        Class<?>[] fragments = {RecruitmentFragment.class, JobSearchFragment.class, MineFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void recreatedMainTakesUpItsRestoredTabs() throws Exception {
        login("13900000317");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.message_layout);
        // After recreation the screen shows the home tab again, even though 我的 was selected
        // before.
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main) instanceof HomePageFragment);
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        login("13900000302");
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.backTime -= 4000; // the second press comes 4 s later: toasts again
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press follows the previous one with no time moved, so the screen finishes and
        // starts an intent with the home category.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void wrongTokenLeadsBackToLogin() {
        SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "expired");
        MainActivity main = open(MainActivity.class);
        // Opening the screen with an expired token starts nothing yet. Only the request made by
        // the 我的 tab leads back to login and clears the stored token.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(main, R.id.message_layout);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SharedPreferencesManager.getToken());
    }

    @Test
    public void returningToMainKeepsOneReceiverEach() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // After a pause/stop/restart/resume cycle, each of the four actions must have exactly one
        // receiver.
        main.pause().stop().restart().resume();
        for (String action : new String[]{"finishMainActivity", "click_shopping_car", "to_homgpage", "refresh_shopping_car"}) {
            assertEquals(action, 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size());
        }
    }
}
