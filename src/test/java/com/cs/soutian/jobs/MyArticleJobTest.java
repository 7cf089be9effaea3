/*
 * Robolectric tests of MyArticleActivity and the row menu dialog it opens. Each test logs in,
 * seeds posts with publish and opens the screen with the intent a 我的 row starts through fromMine.
 * It then compares the rows the list draws with what person/myRelease reports for that user. menu
 * finds a row by its title's position among the drawn rows and presses a button of the dialog that
 * opens; dialog() and confirm() from MineScreens read and confirm what follows. Each test sets the
 * token and screen fields first, because publish, server, titles and menu all read them.
 */
package com.cs.soutian.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.activity.MyArticleActivity;
import com.cs.soutian.activity.SendArticleActivity;
import com.cs.soutian.bean.MyReleaseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的文章 / 我的招聘 / 我的求职 (MyArticleActivity) and the row menu OperatingArticleDialog. */
public class MyArticleJobTest extends MineScreens {

    private String token;
    private MyArticleActivity screen;

    /** Publishes posts in a module (1 news, 2 recruitment, 3 job search) as the logged-in user. */
    private void publish(String module, String... titles) throws Exception {
        for (String title : titles) {
            // Category id by module: "1" sends 2, "2" sends 12, and any other module sends 22, so
            // publish("3", ...) posts with cate_id 22.
            post("article/release", token, "module", module, "cate_id", module.equals("1") ? "2" : module.equals("2") ? "12" : "22",
                    "title", title, "content", "内容");
        }
    }

    /** The server's post of this user with this title, or null. */
    private MyReleaseBean.DataBeanX.DataBean server(String module, String title) throws Exception {
        for (MyReleaseBean.DataBeanX.DataBean item : new Gson().fromJson(post("person/myRelease", token, "type", module),
                MyReleaseBean.class).getData().getData()) {
            // Returns the first post with a matching title; the null returned when none is left
            // lets tests check that a delete reached the server.
            if (item.getTitle().equals(title)) return item;
        }
        return null;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(screen, R.id.news_list);
        // Only rows the RecyclerView has laid out are read, so a title scrolled off screen is not
        // listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.article_title)).getText().toString());
        }
        return out;
    }

    /** Opens the row's menu and presses its button 1 (删除), 2 (编辑) or 3 (the status action). */
    private void menu(String title, int button) {
        RecyclerView rv = list(screen, R.id.news_list);
        // The child index equals the title's index in titles(), since both walk the same drawn
        // rows; button is 1-based, so button 2 presses ids[1].
        rv.getChildAt(titles().indexOf(title)).findViewById(R.id.more_operating).performClick();
        int[] ids = {R.id.operating_button1, R.id.operating_button2, R.id.operating_button3};
        ShadowDialog.getLatestDialog().findViewById(ids[button - 1]).performClick();
        idle();
    }

    @Test
    public void myNewsRowMenuActsOnServer() throws Exception {
        token = login("13900000601");
        publish("1", "新闻甲", "新闻乙", "新闻丙");
        publish("3", "求职甲");
        // The review is posted with no token and marks 新闻乙 as status 2 with a reason, which its
        // status action must then show.
        post("desk/review", null, "article_id", "" + server("1", "新闻乙").getId(), "status", "2", "reason", "内容不实");
        screen = open(MyArticleActivity.class, fromMine(R.id.mine_article));
        // Rows are ordered newest first.
        assertEquals("[新闻丙, 新闻乙, 新闻甲]", titles().toString());

        menu("新闻乙", 3);
        assertTrue(dialog().toString(), dialog().contains("不通过原因") && dialog().contains("内容不实"));

        // On a post not yet withdrawn the status action asks for confirmation and sets status 3;
        // pressed again at 473 it restores status 1 with no dialog.
        menu("新闻甲", 3);
        confirm();
        assertEquals(3, server("1", "新闻甲").getStatus());
        menu("新闻甲", 3);
        assertEquals(1, server("1", "新闻甲").getStatus());

        menu("新闻丙", 2);
        Intent edit = next(screen);
        assertEquals(SendArticleActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the post's server id as the "id" extra.
        assertEquals(server("1", "新闻丙").getId(), edit.getIntExtra("id", 0));

        menu("新闻丙", 1);
        confirm();
        assertEquals(null, server("1", "新闻丙"));
        assertEquals("[新闻乙, 新闻甲]", titles().toString());

        // The other tab lists the module 3 post.
        click(screen, R.id.wait_send_layout);
        assertEquals("[求职甲]", titles().toString());
    }

    @Test
    public void recruitmentDeleteAndWithdrawAskTheirOwnConfirmation() throws Exception {
        token = login("13900000602");
        publish("2", "招聘甲", "招聘乙");
        screen = open(MyArticleActivity.class, fromMine(R.id.mine_recruitment));
        assertEquals("[招聘乙, 招聘甲]", titles().toString());

        menu("招聘乙", 1);
        assertTrue(dialog().toString(), dialog().contains("删除后内容不可恢复"));
        confirm();
        assertEquals(null, server("2", "招聘乙"));

        menu("招聘甲", 3);
        // The withdraw text contains a line break, so both lines are matched together.
        assertTrue(dialog().toString(), dialog().contains("撤回后其他用户将访问不到\n您发布的内容"));
        confirm();
        assertEquals(3, server("2", "招聘甲").getStatus());
    }

    @Test
    public void recreatedScreenShowsOneTabWithoutCopies() throws Exception {
        token = login("13900000603");
        publish("1", "新闻丁");
        publish("3", "求职乙");
        ActivityController<MyArticleActivity> controller = Robolectric.buildActivity(MyArticleActivity.class,
                fromMine(R.id.mine_article)).setup();
        // The second tab is selected before recreation, so the restored fragment manager already
        // holds both tab fragments.
        click(controller.get(), R.id.wait_send_layout);
        screen = controller.recreate().get();
        List<Boolean> hidden = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.operating_layout) hidden.add(f.isHidden());
        }
        // Exactly two tab fragments survive, the first shown and the second hidden, and the list
        // shows the first tab's post.
        assertEquals("[false, true]", hidden.toString());
        assertEquals("[新闻丁]", titles().toString());
    }

    @Test
    public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
        token = login("13900000604");
        for (int i = 0; i < 11; i++) {
            publish("1", "新闻" + i);
        }
        screen = open(MyArticleActivity.class, fromMine(R.id.mine_article));
        // The first pull runs offline so the page request fails; the second pull must ask for the
        // same page and bring the count to 11.
        offline(() -> pullUp(screen));
        pullUp(screen);
        assertEquals(11, list(screen, R.id.news_list).getAdapter().getItemCount());
    }
}
