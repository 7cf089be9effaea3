// Stand-in for ShareSDK (not served here): a plain stand-in of the WeChat / QQ sign-in service,
// not the real service rebuilt. showUser signs in as the user this stand-in created for the
// platform (see PlatformDb) and reports it on the main thread. Own code, written from the app's
// callers.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    /**
     * Signs in and calls onComplete with "nickname" and the icon ("headimgurl" on WeChat,
     * "figureurl" on QQ). The account is not used: it is always the stand-in's user.
     */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.createUserOnce();
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", db.getUserName());
                res.put(name.startsWith("Wechat") ? "headimgurl" : "figureurl", db.getUserIcon());
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
