/*
 * Publishes and edits posts through the three editor screens (article, job offer, job wish) and
 * checks the outcome on the server through person/myRelease and article/detail. chooseCategory and
 * chooseCity open the picker the editor starts, pick a row, and hand the picker's result back to
 * the editor with receiveResult. addPhoto answers the photo sheet and SelectPhotoActivity with a
 * PNG file written to the cache directory. Sends that upload photos finish later, so those tests
 * wait on isFinishing; the rest check it right after the click. Answers come on the main looper
 * during each test and are set back to immediate delivery after it.
 */
package com.cs.soutian.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.soutian.AppTestBase;
import com.cs.soutian.R;
import com.cs.soutian.activity.CityPickerActivity;
import com.cs.soutian.activity.SelectOccupationActivity;
import com.cs.soutian.activity.SelectPhotoActivity;
import com.cs.soutian.activity.SendArticleActivity;
import com.cs.soutian.activity.SendJobSearchActivity;
import com.cs.soutian.activity.SendRecruitmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendPostJobTest extends AppTestBase {

    /**
     * The bytes written into each photo file; assertUploadedPhoto compares the downloaded picture
     * with them byte for byte.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Answers arrive on the main looper, as in the app: SelectOccupationActivity asks for its labels
     * before it creates its adapter, which only works when the answer comes after onCreate.
     */
    @Before
    public void setUp() {
        answerOnMainLooper();
    }

    @After
    public void tearDown() {
        answerImmediately();
    }

    @Test
    public void articleIsPublishedWithCategoryAndPhoto() throws Exception {
        String token = login("13900000101");
        SendArticleActivity send = open(SendArticleActivity.class);
        // The hint shows which editor layout is in use, module 1 here.
        assertEquals("请输入正文（5-1000字），分享你身边的新鲜事", hint(send));
        chooseCategory(send, R.id.article_type, "1", "生活");
        assertEquals("生活", text(send, R.id.article_type));
        type(send, R.id.article_title, "周末的菜市场");
        type(send, R.id.article_content, "新开的菜市场很热闹");
        addPhoto(send);
        // With a photo attached the send uploads it first, so the screen finishes later and the
        // test waits for it.
        click(send, R.id.right_tv);
        waitFor(send::isFinishing);
        assertEquals("发布成功", toast());
        // 生活 in module 1 is stored as cate_id 2.
        JsonObject post = onlyPost(token, "1", "周末的菜市场");
        assertEquals(2, post.get("cate_id").getAsInt());
        assertUploadedPhoto(post);
    }

    @Test
    public void jobOfferIsPublishedWithCityCategoryAndPhoto() throws Exception {
        String token = login("13900000102");
        SendRecruitmentActivity send = open(SendRecruitmentActivity.class);
        assertEquals("请填写职位要求、薪资待遇、工作地点和联系方式", hint(send));
        // A job offer needs a city; 深圳 later comes back in address_name.
        chooseCity(send, "深圳");
        chooseCategory(send, R.id.recruitment_post, "2", "餐饮");
        type(send, R.id.article_title, "招聘厨师两名");
        type(send, R.id.article_content, "包吃住，月薪面议");
        addPhoto(send);
        click(send, R.id.right_tv);
        waitFor(send::isFinishing);
        JsonObject post = onlyPost(token, "2", "招聘厨师两名");
        // 餐饮 in module 2 is stored as cate_id 13.
        assertEquals(13, post.get("cate_id").getAsInt());
        assertEquals("深圳", post.get("address_name").getAsString());
        assertUploadedPhoto(post);
    }

    @Test
    public void jobWishIsPublishedInModule3() throws Exception {
        String token = login("13900000103");
        SendJobSearchActivity send = open(SendJobSearchActivity.class);
        // The job-wish editor's title bar reads 发布求职.
        assertTrue(texts(send.findViewById(R.id.send_article_titleBar)).contains("发布求职"));
        assertEquals("请填写求职意向、工作经验、期望薪资和联系方式", hint(send));
        chooseCategory(send, R.id.recruitment_post, "3", "教育");
        type(send, R.id.article_title, "求职小学数学老师");
        type(send, R.id.article_content, "三年教学经验");
        // Title, content and category alone leave send disabled; it enables only once a city is
        // chosen.
        assertFalse(send.findViewById(R.id.right_tv).isEnabled());
        chooseCity(send, "上海");
        assertTrue(send.findViewById(R.id.right_tv).isEnabled());
        // With no photo to upload the screen finishes within the click, so no wait is needed.
        click(send, R.id.right_tv);
        assertTrue(send.isFinishing());
        JsonObject post = onlyPost(token, "3", "求职小学数学老师");
        // 教育 in module 3 is stored as cate_id 22, and the post has an empty pic array.
        assertEquals(22, post.get("cate_id").getAsInt());
        assertEquals("上海", post.get("address_name").getAsString());
        assertEquals(0, post.getAsJsonArray("pic").size());
    }

    @Test
    public void titleShorterThanFiveCharsIsRefused() throws Exception {
        String token = login("13900000104");
        SendArticleActivity article = open(SendArticleActivity.class);
        chooseCategory(article, R.id.article_type, "1", "美食");
        // 好吃的 is three characters, below the five named in the toast; content and category are
        // valid, so the title alone is refused.
        type(article, R.id.article_title, "好吃的");
        type(article, R.id.article_content, "楼下的面馆");
        click(article, R.id.right_tv);
        assertEquals("标题应该5到30个字符", toast());
        assertFalse(article.isFinishing());
        // The job-offer editor applies the same title rule to 招销售.
        SendRecruitmentActivity offer = open(SendRecruitmentActivity.class);
        chooseCity(offer, "北京");
        chooseCategory(offer, R.id.recruitment_post, "2", "销售");
        type(offer, R.id.article_title, "招销售");
        type(offer, R.id.article_content, "底薪加提成");
        click(offer, R.id.right_tv);
        assertEquals("标题应该5到30个字符", toast());
        assertFalse(offer.isFinishing());
        // Neither module holds a post for this user, so both refusals stopped the send before
        // anything was stored.
        assertEquals(0, mine(token, "1").get("total").getAsInt());
        assertEquals(0, mine(token, "2").get("total").getAsInt());
    }

    @Test
    public void ownArticleIsEditedInPlace() throws Exception {
        String token = login("13900000105");
        // The post starts in module 1 under cate_id 5 with one picture URL already on the server.
        String pic = server.base() + "uploads/phone.png";
        post("article/release", token, "module", "1", "cate_id", "5", "address", "", "pic", pic,
                "title", "新手机上手体验", "content", "屏幕很亮");

        // editIntent passes the post id; the editor loads the post and fills title, content and
        // category label, 科技 for cate_id 5.
        SendArticleActivity edit = open(SendArticleActivity.class, editIntent(SendArticleActivity.class, token, "1"));
        assertEquals("新手机上手体验", text(edit, R.id.article_title));
        assertEquals("屏幕很亮", text(edit, R.id.article_content));
        assertEquals("科技", text(edit, R.id.article_type));
        // Only the title changes; cate_id and the picture URL must come back as they were.
        type(edit, R.id.article_title, "新手机一周体验");
        click(edit, R.id.right_tv);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", toast());
        // The latest dialog, shown while sending, must be closed once the edit has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject post = onlyPost(token, "1", "新手机一周体验");
        assertEquals(5, post.get("cate_id").getAsInt());
        assertEquals(pic, post.getAsJsonArray("pic").get(0).getAsString());
    }

    @Test
    public void jobOfferWhosePhotosAreRemovedAfterARefusalIsEditedWithoutThem() throws Exception {
        String token = login("13900000106");
        // Two picture URLs joined by a comma in one pic field.
        String pics = server.base() + "uploads/a.png," + server.base() + "uploads/b.png";
        post("article/release", token, "module", "2", "cate_id", "15", "address", "广州", "pic", pics,
                "title", "招聘仓库管理员", "content", "熟悉进销存");
        SendRecruitmentActivity edit = open(SendRecruitmentActivity.class, editIntent(SendRecruitmentActivity.class, token, "2"));
        // The editor shows city 广州 and 物流, the label for cate_id 15.
        assertEquals("广州", text(edit, R.id.recruitment_city));
        assertEquals("物流", text(edit, R.id.recruitment_post));
        // Content of a single space is refused with 请输入内容, and that refusal must close the dialog
        // the send opened.
        type(edit, R.id.article_content, " ");
        click(edit, R.id.right_tv);
        waitFor(() -> "请输入内容".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView photos = laidOut(edit.findViewById(R.id.photo_list));
        // Deleting from the last index down keeps each index valid, since removing a photo shifts
        // the rows after it.
        for (int i = 1; i >= 0; i--) {
            photos.getChildAt(i).findViewById(R.id.photo_delete).performClick();
        }
        // A valid title and content with no photos left; the edit finishes at once and the stored
        // post has no pictures.
        type(edit, R.id.article_title, "招聘仓库主管一名");
        type(edit, R.id.article_content, "熟悉进销存");
        click(edit, R.id.right_tv);
        assertEquals("编辑成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(0, onlyPost(token, "2", "招聘仓库主管一名").getAsJsonArray("pic").size());
    }

    @Test
    public void articleAndJobOfferWithAFailedPhotoUploadAreNotPublished() throws Exception {
        String token = login("13900000107");
        SendArticleActivity article = open(SendArticleActivity.class);
        chooseCategory(article, R.id.article_type, "1", "生活");
        type(article, R.id.article_title, "周末的菜市场");
        type(article, R.id.article_content, "新开的菜市场很热闹");
        failToSend(article, R.id.right_tv);
        SendRecruitmentActivity offer = open(SendRecruitmentActivity.class);
        chooseCity(offer, "深圳");
        chooseCategory(offer, R.id.recruitment_post, "2", "餐饮");
        type(offer, R.id.article_title, "招聘厨师两名");
        type(offer, R.id.article_content, "包吃住，月薪面议");
        failToSend(offer, R.id.right_tv);
        assertEquals(0, mine(token, "1").get("total").getAsInt());
        assertEquals(0, mine(token, "2").get("total").getAsInt());
    }

    /**
     * Sends with an empty photo file (refused by the server) ahead of a good one, then through a host
     * that answers the upload with an error page; each failure is shown and nothing is published.
     */
    static void failToSend(Activity send, int button) throws Exception {
        // The empty file goes ahead of the good PNG that addPhoto adds; the server refuses it with
        // 请选择图片.
        addPhoto(send, File.createTempFile("empty", ".png", RuntimeEnvironment.getApplication().getCacheDir()).getAbsolutePath());
        click(send, button);
        waitFor(() -> "请选择图片".equals(toast()));
        // The extra 1.5 seconds and idle() check that no later toast has replaced the refusal.
        Thread.sleep(1500);
        idle();
        assertEquals("请选择图片", toast());
        // withHost runs the second send against the base address with /api/ replaced by /, and
        // that send ends in 上传失败.
        withHost(server.base().replace("/api/", "/"), () -> {
            click(send, button);
            waitFor(() -> "上传失败".equals(toast()));
        });
        // After both failures the dialog is closed and the editor stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
    }

    /** Taps the category row, picks the label in SelectOccupationActivity and hands its result back. */
    private static void chooseCategory(Activity send, int row, String module, String name) {
        // The category row starts SelectOccupationActivity with the editor's module in "module".
        click(send, row);
        Intent started = next(send);
        assertEquals(SelectOccupationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(module, started.getStringExtra("module"));
        SelectOccupationActivity picker = open(SelectOccupationActivity.class, started);
        RecyclerView list = picker.findViewById(R.id.occuption_list);
        // Every row whose texts contain the name is clicked; the picker must have finished, so at
        // least one matched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and intent to the editor as its
        // onActivityResult would receive them.
        shadowOf(send).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void chooseCity(Activity send, String city) {
        click(send, R.id.recruitment_city);
        Intent started = next(send);
        CityPickerActivity picker = open(CityPickerActivity.class, started);
        // Typing filters the city list, and position 0 is the first match.
        type(picker, R.id.city_picker_input, city);
        ((ListView) picker.findViewById(R.id.city_picker_list)).performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(city, text(send, R.id.recruitment_city));
    }

    /** 从手机相册选择 in the photo sheet, then SelectPhotoActivity's result with the paths given and one real PNG file. */
    private static void addPhoto(Activity send, String... before) throws Exception {
        click(send, R.id.add_photo);
        // The photo sheet is the latest dialog; its options sit in the first ListView of its view
        // tree, and position 1 is 从手机相册选择.
        ListView items = first(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(null, 1, 1);
        Intent started = next(send);
        assertEquals(SelectPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("ForWhat", 0));
        File png = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(PNG);
        }
        // The given paths come first and the real PNG last, so failToSend's empty file precedes
        // the good one; the adapter then holds one photo more than the paths passed.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(before));
        paths.add(png.getAbsolutePath());
        shadowOf(send).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("oriPathList", paths));
        RecyclerView photos = send.findViewById(R.id.photo_list);
        assertEquals(before.length + 1, photos.getAdapter().getItemCount());
    }

    private static ListView first(View view) {
        // Depth-first search of the view tree; returns the first ListView met, or null when there
        // is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The intent the "my posts" list opens the editor with: int "id" of the user's newest post. */
    private static Intent editIntent(Class<?> screen, String token, String module) throws Exception {
        // Takes data[0] of the module's myRelease page; each test releases one post per module, so
        // that is the post just made.
        int id = mine(token, module).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    private static JsonObject mine(String token, String module) throws Exception {
        // Returns the "data" object, which holds "total" and the "data" array of posts.
        return new JsonParser().parse(post("person/myRelease", token, "type", module)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Asserts the user holds exactly one post in the module and returns its detail. */
    private static JsonObject onlyPost(String token, String module, String title) throws Exception {
        JsonObject page = mine(token, module);
        // Exactly one post with the expected title; its id then fetches article/detail, whose data
        // carries cate_id, pic and address_name.
        assertEquals(1, page.get("total").getAsInt());
        JsonObject item = page.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(title, item.get("title").getAsString());
        return new JsonParser().parse(post("article/detail", token, "article_id", item.get("id").getAsString()))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The post holds one picture URL, which serves the PNG file the screen uploaded. */
    private static void assertUploadedPhoto(JsonObject post) throws Exception {
        assertEquals(1, post.getAsJsonArray("pic").size());
        String url = post.getAsJsonArray("pic").get(0).getAsString();
        // Fetched with a separate OkHttpClient, so the check is on what the server stores and
        // serves.
        assertArrayEquals(PNG, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    private static String hint(Activity send) {
        return ((TextView) send.findViewById(R.id.article_content)).getHint().toString();
    }
}
