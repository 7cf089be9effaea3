package com.cs.soutian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cs.soutian.R;
import com.cs.soutian.inter.CheckPermissionsListener;
import com.cs.soutian.util.LocationUtil;
import com.cs.soutian.util.SharedPreferencesManager;

import java.util.List;

/**
 * 启动页: asks the permissions, starts locating, then opens the main screen when a token is
 * stored, else the login screen.
 */
public class SplashActivity extends CheckPermissionsActivity {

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

    private void start() {
        LocationUtil.start(this);
        Intent intent = new Intent(this, TextUtils.isEmpty(SharedPreferencesManager.getToken()) ? LoginActivity.class : MainActivity.class);
        intent.putExtra("isFirst", SharedPreferencesManager.getValue("isFirst", true));
        startActivity(intent);
        finish();
    }
}
