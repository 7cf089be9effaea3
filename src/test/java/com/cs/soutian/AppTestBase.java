package com.cs.soutian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free
 * loopback port; Rx work runs on the test thread so each request is answered before the next line.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("soutian.host", server.base());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        answerImmediately();
    }

    /** Answers reach the screens at once, on the test thread. */
    protected static void answerImmediately() {
        answerOn(Schedulers.immediate());
    }

    /**
     * Answers reach the screens through the main looper, as on a device, for screens that ask
     * before they build the list the answer fills.
     */
    protected static void answerOnMainLooper() {
        answerOn(AndroidSchedulers.from(Looper.getMainLooper()));
    }

    private static void answerOn(Scheduler scheduler) {
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return scheduler;
            }
        });
        AndroidSchedulers.reset();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        RxJavaHooks.reset();
    }

    /** Posts a form to the server as the app would, outside the screens. */
    protected static String post(String path, String token, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request.Builder request = new Request.Builder().url(server.base() + path).post(form.build());
        if (token != null) request.header("Authorization", token);
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Registers a new user through the SMS code and logs in; returns the token. */
    protected static String newUser(String mobile) throws Exception {
        post("auth/sendMsg", null, "mobile", mobile);
        post("auth/register", null, "mobile", mobile, "verify_code", server.codeFor(mobile),
                "password", "123456", "password_confirm", "123456", "scene", "1", "is_agree", "1");
        String body = post("auth/login", null, "mobile", mobile, "type", "1", "password", "123456");
        return new com.google.gson.Gson().fromJson(body, com.cs.soutian.bean.CommentResult.class).getData();
    }

    /** Stores a logged-in user's token and mobile, as LoginActivity does. */
    protected static String login(String mobile) throws Exception {
        String token = newUser(mobile);
        SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, token);
        SharedPreferencesManager.setValue(SharedPreferencesManager.USER_MOBILE, mobile);
        return token;
    }

    /** Grants the permissions the launcher asks for, as a user who allows them all. */
    protected static void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** A step of a test that runs with the app pointed elsewhere. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the app pointed at another host, then points it back at the server. */
    protected static void withHost(String host, Step step) throws Exception {
        System.setProperty("soutian.host", host);
        try {
            step.run();
        } finally {
            System.setProperty("soutian.host", server.base());
        }
    }

    /** Runs the step while the server can't be reached, as when the network drops. */
    protected static void offline(Step step) throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        withHost("http://127.0.0.1:" + port + "/api/", step);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs the main looper until the condition holds (the direct OkHttp calls answer on their own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out on a tall screen, so that its rows after the last data change are its children. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The row of the list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
