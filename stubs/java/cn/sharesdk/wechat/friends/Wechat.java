// Stand-in for ShareSDK (not served here): the name of this platform. Own code, written from the
// app's callers.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
