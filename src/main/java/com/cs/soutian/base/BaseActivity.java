/*
 * Shared base for the app's screens: onCreate adds the activity to the application-wide activity
 * list, applies a status-bar style chosen by the subclass, then runs four subclass hooks in a
 * fixed order to build the screen. On Android 8.0 it uses reflection to clear the fixed screen
 * orientation of translucent or floating activities and to drop later orientation requests.
 * Background work started through addSubscription runs on the io scheduler, delivers results on
 * the main thread and is cancelled in onDestroy. The rest is small helpers for views, navigation,
 * toasts, hiding the keyboard and dp-to-pixel conversion.
 */
package com.cs.soutian.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cs.soutian.R;
import com.cs.soutian.util.StatusBarUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; intent2Activity uses it to build intents.
     */
    protected Context mContext;
    /**
     * Looked up lazily by hideSoftKeyBoard and cleared in onDestroy.
     */
    private InputMethodManager imm;
    /**
     * Single subscription a subclass may assign; onDestroy unsubscribes it separately from the
     * composite.
     */
    protected Subscription mSubscription;
    /**
     * Created on the first addSubscription call, so it stays null for screens that never call it.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.getInstance().activityList.add(this);
        // Has to run before super.onCreate, because on Android 8.0 the framework throws when a
        // translucent or floating activity declares a fixed orientation; clearing it first lets
        // the activity start.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Log.i("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        mContext = this;

        // getScreenMode is called again in each branch, so it should return the same value every
        // time; a value other than 0 to 3 leaves the system bars untouched.
        if (getScreenMode() == 0) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .navigationBarEnable(false)
                    .statusBarColor(R.color.appColor).flymeOSStatusBarFontColor(R.color.appColor)
                    .init();
        } else if (getScreenMode() == 1) {

            ImmersionBar.with(this)
                    .statusBarColor(R.color.appColor).flymeOSStatusBarFontColor(R.color.appColor)
                    .navigationBarEnable(false)
                    .init();
        } else if (getScreenMode() == 2) {
            ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .navigationBarEnable(false)
                    .init();

            // Runs after the ImmersionBar setup, so whatever it applies sits on top of the
            // transparent bar.
            StatusBarUtil.setColor(this, true);
        } else if (getScreenMode() == 3) {

            ImmersionBar.with(this)
                    .statusBarColor(R.color.white).flymeOSStatusBarFontColor(R.color.appColor)
                    .statusBarDarkFont(true)
                    .fullScreen(true)
                    .navigationBarEnable(false)   //是否可以修改虚拟导航栏颜色，默认为true
                    .fitsSystemWindows(true)
                    .init();
        }

        // Runs after the bar styling, so hook code sees the window already configured.
        initView(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish while the window still exists, so the focused view still has a
        // token to hide the keyboard from.
        hideSoftKeyBoard();
    }

    /**
     * Android 8.0 上透明或浮动主题的 Activity 清除固定的屏幕方向
     */
    private boolean fixOrientation() {
        try {
            // mActivityInfo is a private field of Activity, so it is reached by reflection; it is
            // set back to inaccessible after the orientation is changed.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the field is missing or inaccessible; the activity then keeps whatever
        // orientation its manifest declared.
        return false;
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Loads the internal Window attribute array and asks ActivityInfo's static
            // isTranslucentOrFloating, hence the null receiver, whether this activity's theme is
            // translucent or floating; any reflection failure leaves the result false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same check as in onCreate; on Android 8.0 a translucent or floating activity ignores
        // every orientation request instead of passing it to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.i("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void hideSoftKeyBoard() {
        View focusView = getCurrentFocus();
        // The manager is cached after the first lookup; with no focused view nothing is hidden.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if ((focusView != null) && (imm != null)) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added at the start of onCreate, so BaseApplication's list only holds
        // activities that have not been destroyed.
        BaseApplication.getInstance().activityList.remove(this);
        imm = null;
        // Cancels every request added through addSubscription so its result is not delivered to a
        // destroyed screen.
        onUnsubscribe();

        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
        System.gc();
        // Releases the ImmersionBar state created for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /***************************
     * abstract methods
     ***************************/
    protected void initView(Bundle savedInstanceState) {
        // Fixed order: the layout is set first, then views are looked up, then data logic runs
        // with the saved state, and listeners are attached last, so each hook can rely on the
        // previous one.
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }


    /**
     * 状态栏模式：0、1 为应用主色，2 为透明，3 为白色全屏
     */
    protected abstract int getScreenMode();

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);


    /**
     * @return true: has same main activity , and false: not has same main activity
     */
    public boolean isExsitMianActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean running = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    running = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return running;
    }

    /***************************************
     * interval tool methods, common api
     ****************************************/
    @SuppressWarnings("unchecked")
    protected <E extends View> E get(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and a missing id returns null.
        return (E) findViewById(id);
    }

    protected void intent2Activity(Class<? extends Activity> cls) {
        Intent i = new Intent(mContext, cls);
        startActivity(i);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onUnsubscribe() {
        // Skips the call when the composite was never created or currently holds nothing.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the Android main thread, so the subscriber
     * can touch views; the resulting subscription is kept for onUnsubscribe.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the one that reopened the
        // activity, not the one it was first created with.
        setIntent(intent);
    }

    /***
     * 隐藏输入法键盘
     */
    public void hideKeyboardIfActive() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideSoftKeyBoard this looks the manager up on every call and also checks that the
        // input method is active and that the focused view has a window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static int dip2px(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23, and at density 3.0, 16 dp gives 48.5, cut to 48.
        return (int) (dpValue * scale + 0.5f);
    }

}
