package com.cs.soutian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cs.soutian.R;
import com.cs.soutian.inter.CheckPermissionsListener;
import com.cs.soutian.util.LocationUtil;
import com.cs.soutian.util.SharedPreferencesManager;

import java.util.List;

/**
 * 启动页: asks the permissions, locates the city that the module tabs start with, then opens the
 * main screen when a token is stored, else the login screen.
 */
public class SplashActivity extends CheckPermissionsActivity {

    private boolean opened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setStatusBar(getResources().getColor(R.color.appColor));
        requestPermissions(this, neededPermissions, new CheckPermissionsListener() {
            @Override
            public void onGranted() {
                start();
            }

            @Override
            public void onDenied(List<String> permissions) {
                start();
            }
        });
    }

    /** Opens the next screen once the lookup has ended, or after three seconds at most. */
    private void start() {
        Runnable open = new Runnable() {
            @Override
            public void run() {
                open();
            }
        };
        new Handler().postDelayed(open, 3000);
        LocationUtil.start(this, open);
    }

    private void open() {
        if (opened) {
            return;
        }
        opened = true;
        Intent intent = new Intent(this, TextUtils.isEmpty(SharedPreferencesManager.getToken()) ? LoginActivity.class : MainActivity.class);
        intent.putExtra("isFirst", SharedPreferencesManager.getValue("isFirst", true));
        startActivity(intent);
        finish();
    }
}
