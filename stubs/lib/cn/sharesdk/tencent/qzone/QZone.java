// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform: only the NAME constant this app compares with.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
