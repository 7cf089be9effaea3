// Stand-in for ShareSDK (not served here): the name of this platform. Own code, written from the
// app's callers.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
