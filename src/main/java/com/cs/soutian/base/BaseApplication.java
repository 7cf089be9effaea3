/*
 * Sets up the app process in onCreate: it stores a static instance and the application context,
 * tries by reflection to turn off the platform's hidden-API warning, sets title-bar defaults,
 * sharing, crash-log writing and the logger, then registers with the WeChat SDK. BaseActivity adds
 * and removes itself in the static activity list, which removeAllActivity uses to finish every
 * open screen. Resources are returned with a default configuration so the system font scale does
 * not change layouts.
 */
package com.cs.soutian.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;

import com.cs.soutian.R;
import com.mob.MobSDK;
import com.next.easytitlebar.view.EasyTitleBar;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wenming.library.LogReport;
import com.wenming.library.save.imp.CrashWriter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;
    /**
     * Static and filled by BaseActivity.onCreate and onDestroy, so it holds only screens derived
     * from BaseActivity.
     */
    public static List<Activity> activityList = new ArrayList<>();
    public static Context context;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Runs before the SDKs start; both reflection steps catch and print their own failures, so
        // neither stops startup.
        closeAndroidPDialog();

        initEasyTitleBar();
        MobSDK.init(this);//集成分享

        // Crash logs are cached up to 30 MiB in a folder named after the app label on external
        // storage, with uploads limited to Wi-Fi.
        LogReport.getInstance().setCacheSize(30 * 1024 * 1024)
                .setLogDir(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getString(getApplicationInfo().labelRes) + "/")
                .setWifiOnly(true)
                .setLogSaver(new CrashWriter(getApplicationContext()))
                .init(getApplicationContext());

        initLogger();
        initWx(this);
    }

    /**
     * WeChat API handle built and registered in initWx.
     */
    public IWXAPI api;

    public void initWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // A second handle created without an app id is registered as well; only the first is
        // stored in api.
        IWXAPI api2 = WXAPIFactory.createWXAPI(context, null);
        api2.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    private void initLogger() {
        Logger
                .init("soutian")
                .methodCount(3)//打印的方法调用数
                .hideThreadInfo()//隐藏线程信息
                .logLevel(LogLevel.FULL)// 打印全部日志
                .methodOffset(2);//use 2, if you are going to wrap Logger into a helper class.
    }

    /**
     * Iterates by index without removing anything; finish does not destroy the activity at once,
     * so BaseActivity.onDestroy removes each entry later rather than during this loop.
     */
    public void removeAllActivity() {
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) != null) {
                activityList.get(i).finish();
            }
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    @Override
    public Resources getResources() {
        // The shared Resources are updated in place with a default Configuration on every call,
        // which sets fontScale back to 1 so text sizes ignore the system font setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        //恢复默认配置
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void initEasyTitleBar() {
        //修改默认背景颜色
        EasyTitleBar.init().backgroud(R.color.white).titleSize(18).showLine(false)
                .menuTextSize(16).titleColor(Color.parseColor("#ffffff")).menuTextColor(Color.parseColor("#ffffff"))
                .titleBarHeight(50);
    }


    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Sets mHiddenApiWarningShown on the current ActivityThread to true, so the platform
            // treats its hidden-API warning dialog as already shown.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this process by matching its pid among running app processes; returns null when no
     * entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


}
