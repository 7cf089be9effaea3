// Stand-in for ShareSDK (not served here): a plain stand-in of the WeChat / QQ sign-in service,
// not the real service rebuilt (see Platform). Own code, written from the app's callers.
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform of this name, e.g. Wechat.NAME or QQ.NAME. */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
