/*
 * Drives the screen that lists a user's own comments, favourites, shares and likes, against
 * records the test first creates on the server through post(...). Each test opens the screen from
 * the 我的 row chosen by fromMine(...). After each action it checks two things: the rows the current
 * tab shows, and what person/myArticle reports for the same type. The token and screen fields are
 * shared by the helpers, so act or login must run before server(...), and screen must be set
 * before rows(), editMode() or deleteButton().
 */
package com.cs.soutian.jobs;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.activity.MyOperatingActivity;
import com.cs.soutian.bean.MyReleaseBean;
import com.cs.soutian.bean.OperatingBean;
import com.google.gson.Gson;
import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的评论 / 收藏 / 转发 / 点赞 (MyOperatingActivity, "type" 1..4) and its edit mode. */
public class MyOperatingJobTest extends MineScreens {

    /**
     * Set by act or login; server(...) sends it with every query.
     */
    private String token;
    /**
     * The screen under test; rows(), editMode() and deleteButton() all read from it, so each test
     * assigns it before calling them.
     */
    private MyOperatingActivity screen;

    /** Comments twice on the seed post 1, favourites, shares and likes it. */
    private void act(String mobile) throws Exception {
        token = login(mobile);
        post("article/comment", token, "article_id", "1", "content", "评论一");
        post("article/comment", token, "article_id", "1", "content", "评论二");
        post("article/praise", token, "article_id", "1", "type", "2");
        post("article/praise", token, "article_id", "1", "type", "3");
        post("article/praise", token, "article_id", "1", "type", "1");
    }

    /** The server's records of the user (type 1 comments, 2 favourites, 3 shares, 4 likes), by content. */
    private List<String> server(String type) throws Exception {
        List<String> out = new ArrayList<>();
        // Parses the response into OperatingBean and walks the inner data list, keeping only the
        // content so assertions compare by text, e.g. "[评论一]" once one of the two comments is
        // gone.
        for (OperatingBean.DataBeanX.DataBean item : new Gson().fromJson(post("person/myArticle", token, "type", type),
                OperatingBean.class).getData().getData()) {
            out.add(item.getContent());
        }
        return out;
    }

    private RecyclerView rows() {
        return list(screen, R.id.news_list);
    }

    private void editMode() {
        ((EasyTitleBar) screen.findViewById(R.id.mine_operating_titleBar)).getRightLayout(0).performClick();
        idle();
    }

    private TextView deleteButton() {
        return tab(screen).findViewById(R.id.delete);
    }

    @Test
    public void myActivityListsAndDeletes() throws Exception {
        act("13900000701");
        screen = open(MyOperatingActivity.class, fromMine(R.id.mine_comment));
        // Both comments from act show, newest first: 评论二 was posted second and sits at index 0.
        assertEquals(2, rows().getChildCount());
        assertEquals("评论二", ((TextView) rows().getChildAt(0).findViewById(R.id.article_comment)).getText().toString());

        // Deleting the top row removes 评论二 on the server, so the comment query returns only 评论一
        // and the list drops to one row without the test reloading it.
        rows().getChildAt(0).findViewById(R.id.comment_delete).performClick();
        confirm();
        assertEquals("[评论一]", server("1").toString());
        assertEquals(1, rows().getChildCount());

        // Edit-mode path: select the one remaining row and delete it with the tab's delete button,
        // after which the server holds no comments.
        editMode();
        rows().getChildAt(0).findViewById(R.id.select_icon).performClick();
        deleteButton().performClick();
        confirm();
        assertEquals("[]", server("1").toString());

        // This tab holds favourites, as its one-key clear dialog shows; clearing empties type 2
        // while the share record (type 3) stays at one, so the clear touches only its own type.
        click(screen, R.id.wait_pay_layout);
        assertEquals(1, rows().getChildCount());
        tab(screen).findViewById(R.id.one_key_clear).performClick();
        assertTrue(dialog().contains("确认要清空收藏吗？"));
        confirm();
        assertEquals(0, server("2").size());
        assertEquals(1, server("3").size());

        // The two remaining tabs each still show the single record act made for them.
        click(screen, R.id.wait_send_layout);
        assertEquals(1, rows().getChildCount());
        click(screen, R.id.wait_receive_layout);
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void deleteButtonCountsSelectedRows() throws Exception {
        act("13900000702");
        // Opens straight on the likes tab; act left one like, so row 0 exists.
        screen = open(MyOperatingActivity.class, fromMine(R.id.mine_zan));
        editMode();
        // With nothing selected the button is disabled and its label carries no count.
        assertFalse(deleteButton().isEnabled());
        assertEquals("删除", deleteButton().getText().toString());

        // The label gives the count in full-width brackets: one selected row reads 删除（1）.
        rows().getChildAt(0).findViewById(R.id.select_icon).performClick();
        assertTrue(deleteButton().isEnabled());
        assertEquals("删除（1）", deleteButton().getText().toString());

        // A second tap on the same icon deselects it, so the count returns to zero and the button
        // to its disabled plain label.
        rows().getChildAt(0).findViewById(R.id.select_icon).performClick();
        assertFalse(deleteButton().isEnabled());
        assertEquals("删除", deleteButton().getText().toString());
    }

    /** Opens the screen on a tab, as the 我的 row does, and then opens the other tabs. */
    private ActivityController<MyOperatingActivity> openAll(int row, int... tabs) {
        // setup() takes the activity through create, start and resume; the controller is returned
        // so callers can drive later steps such as pause, resume or recreate.
        ActivityController<MyOperatingActivity> controller = Robolectric.buildActivity(MyOperatingActivity.class, fromMine(row)).setup();
        screen = controller.get();
        // Each click opens one more tab, so every listed tab exists before the caller continues.
        for (int tab : tabs) {
            click(screen, tab);
        }
        return controller;
    }

    @Test
    public void failedRefreshAndLoadMoreLeaveEachTabPaging() throws Exception {
        token = login("13900000703");
        for (int i = 0; i < 11; i++) {
            post("article/release", token, "module", "1", "cate_id", "2", "title", "帖子" + i, "content", "内容");
        }
        // limit 20 lets one myRelease call return all eleven posts, and each is marked with types
        // 1, 2 and 3, giving eleven records to each of the three tabs opened below.
        for (MyReleaseBean.DataBeanX.DataBean item : new Gson().fromJson(post("person/myRelease", token, "type", "1",
                "limit", "20"), MyReleaseBean.class).getData().getData()) {
            for (String type : new String[]{"1", "2", "3"}) {
                post("article/praise", token, "article_id", "" + item.getId(), "type", type);
            }
        }
        int[] tabs = {R.id.wait_send_layout, R.id.wait_receive_layout, R.id.wait_pay_layout};
        // Opens on favourites, then visits the other two tabs so all three exist before the
        // requests inside offline(...).
        ActivityController<MyOperatingActivity> controller = openAll(R.id.mine_favorite, tabs);
        // The pause/resume pair and the pull-up on each tab run their requests inside
        // offline(...); the loop after it checks that a tab can still page afterwards.
        offline(() -> {
            controller.pause().resume();
            for (int tab : tabs) {
                click(screen, tab);
                pullUp(screen);
            }
        });
        // Afterwards one pull-up per tab must bring its adapter to all eleven records.
        for (int tab : tabs) {
            click(screen, tab);
            pullUp(screen);
            assertEquals(11, rows().getAdapter().getItemCount());
        }
    }

    @Test
    public void recreatedScreenKeepsItsTabs() throws Exception {
        act("13900000704");
        // All four tabs are visited before recreate(), so there are four tab fragments to restore.
        screen = openAll(R.id.mine_comment, R.id.wait_pay_layout, R.id.wait_send_layout, R.id.wait_receive_layout)
                .recreate().get();
        // Exactly one fragment in operating_layout may be visible after recreation; more would
        // mean restored tabs drawn over one another.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.operating_layout && !f.isHidden()).count());
        assertEquals(2, rows().getChildCount()); // the start tab, 评论, with its two comments
    }
}
