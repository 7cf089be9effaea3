/*
 * Builds four of the user's own posts with statuses 0 to 3, shows them in a RecyclerView through
 * ArticleAdapter, and opens each row's more menu. The test records the three action labels each
 * dialog offers and the callback each third button sends. Status 0 hides the more button. Statuses
 * 1 to 3 share 删除 and 编辑, and each adds its own third action.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.adapter.ArticleAdapter;
import com.cs.soutian.bean.MyReleaseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The actions the own-post menu (ArticleAdapter's more button) offers for each post status. */
@RunWith(RobolectricTestRunner.class)
public class OperatingArticleDialogTest {

    @Test
    public void eachStatusOffersDeleteEditAndItsOwnThirdAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each post is parsed from JSON with id 10+status, so status 0 gets id 10 and status 3
        // gets id 13, and list position equals status.
        List<MyReleaseBean.DataBeanX.DataBean> posts = new ArrayList<>();
        for (int status = 0; status <= 3; status++) {
            MyReleaseBean.DataBeanX.DataBean post = new Gson().fromJson("{\"id\":" + (10 + status) + ",\"status\":" + status
                    + ",\"title\":\"标题\",\"content\":\"内容\",\"pic\":[],\"cate\":[\"生活\"]}", MyReleaseBean.DataBeanX.DataBean.class);
            // Item type 1 is set on each post before it goes to ArticleAdapter.
            post.setItemType(1);
            posts.add(post);
        }
        List<String> clicks = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The listener records button, status and position as one string, so a tap on button 3 of
        // the status-2 row becomes "3,2,2".
        list.setAdapter(new ArticleAdapter(posts, (button, status, position) -> clicks.add(button + "," + status + "," + position)));
        activity.setContentView(list);
        // A 4000 px exact height leaves room for all four rows, so getChildAt(0..3) returns the
        // rows in post order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.more_operating).getVisibility());
        List<String> offered = new ArrayList<>();
        // Positions 1 to 3 are the rows whose more button is visible; the status-0 row is checked
        // separately above.
        for (int position = 1; position <= 3; position++) {
            list.getChildAt(position).findViewById(R.id.more_operating).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            offered.add(text(dialog, R.id.operating_text1) + text(dialog, R.id.operating_text2) + text(dialog, R.id.operating_text3));
            // Tapping the third action must both dismiss the dialog and call the listener once.
            dialog.findViewById(R.id.operating_button3).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[删除编辑撤回, 删除编辑不通过原因, 删除编辑重新发布]", offered.toString());
        assertEquals("[3,1,1, 3,2,2, 3,3,3]", clicks.toString());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
