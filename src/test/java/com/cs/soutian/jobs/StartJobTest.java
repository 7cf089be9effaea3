/*
 * Runs the launcher from a fresh install and checks where it sends the user. With no one logged in
 * it goes to login with isFirst true; otherwise it goes to the main screen, where the registration
 * notice shows until agreed. Agreeing stores isFirst false, which the next launch passes on, so
 * the notice stays hidden.
 */
package com.cs.soutian.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MainActivity;
import com.cs.soutian.activity.SplashActivity;
import com.cs.soutian.customview.RegisterNoticeDialog;
import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends AppTestBase {

    /** A fresh install: nothing stored, the launcher's permissions granted. */
    @Before
    public void freshInstall() {
        // commit() writes synchronously, so no token or isFirst flag stored earlier survives into
        // this test.
        SharedPreferencesManager.getInstance().edit().clear().commit();
        grantPermissions();
    }

    /** Opens the launcher, which waits at most three seconds for a location fix that never comes, and returns the screen it starts. */
    private static Intent start() {
        SplashActivity splash = open(SplashActivity.class);
        assertFalse(splash.isFinishing());
        // Moves the main looper clock three seconds forward, past the launcher's wait, after which
        // it has finished and started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    private static RegisterNoticeDialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing counts; null when there is none, as the second launch
            // expects.
            if (dialog instanceof RegisterNoticeDialog && dialog.isShowing()) return (RegisterNoticeDialog) dialog;
        }
        return null;
    }

    @Test
    public void withoutTokenSplashOpensLogin() {
        Intent next = start();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
    }

    @Test
    public void firstRunShowsNoticeUntilAgreed() throws Exception {
        // With a stored login the launcher goes to MainActivity instead of login.
        login("13900000101");
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        open(MainActivity.class, next);
        RegisterNoticeDialog dialog = notice();
        // Agreeing closes the notice and stores isFirst as false.
        dialog.findViewById(R.id.register_notice_agree).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(SharedPreferencesManager.getValue("isFirst", true));

        // On the second launch the launcher reads isFirst false and passes it on, so MainActivity
        // shows no notice.
        next = start();
        assertFalse(next.getBooleanExtra("isFirst", true));
        open(MainActivity.class, next);
        assertNull(notice());
    }
}
