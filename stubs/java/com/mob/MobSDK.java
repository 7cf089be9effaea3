// Stand-in for MobSDK (not served here): keeps the application context, which the ShareSDK
// stand-in (cn.sharesdk.framework) uses for its SharedPreferences. Own code, written from the
// app's callers.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
