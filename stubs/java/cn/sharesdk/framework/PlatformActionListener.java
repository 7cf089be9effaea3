// Stand-in for ShareSDK (not served here): a plain stand-in of the WeChat / QQ sign-in service,
// not the real service rebuilt; the outcome of a Platform action. Own code, written from the
// app's callers.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
