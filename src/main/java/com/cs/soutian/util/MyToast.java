/*
 * Shows short or long toasts through the application context, so callers need no Activity and the
 * toast is not tied to any screen.
 */
package com.cs.soutian.util;

import android.widget.Toast;

import com.cs.soutian.base.BaseApplication;

public class MyToast {

    public static void showToastSHORT(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLONG(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
