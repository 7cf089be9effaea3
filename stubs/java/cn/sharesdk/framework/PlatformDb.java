// Stand-in for ShareSDK (not served here): a plain stand-in of the WeChat / QQ sign-in service,
// not the real service rebuilt. The identity of a platform's user: created once (openid = a
// random UUID, a token, a nickname like "微信用户1234" / "QQ用户1234", no icon) and kept in the
// app's SharedPreferences "sharesdk_standin", so the same user signs in each time. Own code,
// written from the app's callers.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.Random;
import java.util.UUID;

public class PlatformDb {
    private final String platform;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
    }

    /** Creates this platform's user the first time. */
    void createUserOnce() {
        if (getUserId() != null) {
            return;
        }
        String prefix = platform.startsWith("Wechat") ? "微信用户" : "QQ用户";
        prefs().edit()
                .putString(platform + ".id", UUID.randomUUID().toString())
                .putString(platform + ".token", UUID.randomUUID().toString())
                .putString(platform + ".name", prefix + (1000 + new Random().nextInt(9000)))
                .putString(platform + ".icon", "")
                .apply();
    }

    /** The openid; null before the first sign-in. */
    public String getUserId() {
        return prefs().getString(platform + ".id", null);
    }

    public String getUserName() {
        return prefs().getString(platform + ".name", null);
    }

    public String getUserIcon() {
        return prefs().getString(platform + ".icon", null);
    }

    public String getToken() {
        return prefs().getString(platform + ".token", null);
    }
}
