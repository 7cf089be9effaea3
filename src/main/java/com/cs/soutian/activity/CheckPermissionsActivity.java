/*
 * A base activity that runs a runtime permission request and reports the outcome to a
 * CheckPermissionsListener. requestPermissions first checks which of the given permissions are not
 * yet granted; if none, it calls onGranted right away, otherwise it asks the system for the whole
 * given set under a fixed request code. onRequestPermissionsResult, for that code only, collects
 * the refused permissions and passes them to onDenied, or calls onGranted when none were refused.
 * The listener waits in a field between request and result, so requestPermissions must come before
 * the result callback. setStatusBar is a separate helper for tinting the status bar.
 */
package com.cs.soutian.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.cs.soutian.inter.CheckPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 检测app所需权限<br>
 */
@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CheckPermissionsActivity extends AppCompatActivity {
    /**
     * Location, storage and phone-state permissions that subclasses can pass as the permissions
     * argument.
     */
    protected final String[] neededPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private CheckPermissionsListener mListener;
    /**
     * Ties the system's result back to this class; results with any other code are only passed to
     * super.
     */
    private static final int REQUEST_CODE = 2333;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestPermissions(Activity context, String[] permissions, CheckPermissionsListener listener) {
        // A null activity returns without calling the listener, so neither callback fires.
        if (context == null) return;

        mListener = listener;
        // The check runs against the passed activity, while the request itself is made through
        // this activity.
        List<String> needRequestPermissonList = findDeniedPermissions(context, permissions);
        if (!needRequestPermissonList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            // No system dialog appears in this case, and the listener is called synchronously.
            mListener.onGranted();
        }
    }

    /**
     * Returns the permissions not yet granted, in input order; empty when all are granted or none
     * are given.
     */
    private List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permission) {
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            List<String> deniedList = new ArrayList<>();
            // grantResults and permissions are parallel arrays, so index i names the permission
            // whose result is being checked.
            for (int i = 0, len = grantResults.length; i < len; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            // Empty arrays mean the request was interrupted, which counts as denied.
            if (deniedList.size() > 0 || grantResults.length == 0) {
                mListener.onDenied(deniedList);
            } else {
                mListener.onGranted();
            }
        }
    }

    protected void setStatusBar(@ColorInt int color) {
        // Below API 21 the call does nothing, since setStatusBarColor first appears in that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }
}
