// Stand-in for ShareSDK (not served here): the name of this platform. Own code, written from the
// app's callers.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
