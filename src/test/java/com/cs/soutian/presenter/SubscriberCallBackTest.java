/*
 * Checks the loading dialog and the error path around presenter requests, using a hand-written
 * CommonView that appends to a shared StringBuilder. The success callback records whether the
 * latest dialog is a showing CustomLoadingDialog at that moment. So "shown success" proves the
 * dialog was up during the request, and the later isShowing check proves it was closed afterwards.
 */
package com.cs.soutian.presenter;

import android.app.Activity;
import android.app.Dialog;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.customview.CustomLoadingDialog;
import com.cs.soutian.view.CommonView;
import com.cs.soutian.view.NewsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The loading dialog and the error path every presenter request goes through. */
public class SubscriberCallBackTest extends AppTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Fresh for each test, so each test sees only its own callback text.
     */
    private final StringBuilder arrived = new StringBuilder();

    private final CommonView view = new CommonView() {
        @Override
        public void getRequestSuccess(String response) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            arrived.append(dialog instanceof CustomLoadingDialog && dialog.isShowing() ? "shown " : "none ").append("success");
        }

        @Override
        public void getRequestFailed() {
            arrived.append("failed");
        }
    };

    @Test
    public void loadingDialogShowsWhileTheRequestRunsAndIsDismissedAfter() {
        new ContactUsPresenter(view).contactUs(activity);
        assertEquals("shown success", arrived.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestWithoutLoadingShowsNoDialog() {
        ViewRecorder news = new ViewRecorder();
        new NewsPresenter(news.as(NewsView.class)).getArticleList(activity, "1", "1", "", "10", "1");
        news.ok("getArticleListSuccess");
        // NewsPresenter's list request creates no dialog at all, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRequestEndsInOnErrorAndDismissesTheDialog() throws Exception {
        // offline makes the request fail, so getRequestFailed runs; the dialog was still created
        // and is dismissed on the error path.
        offline(() -> new ContactUsPresenter(view).contactUs(activity));
        assertEquals("failed", arrived.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomLoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
