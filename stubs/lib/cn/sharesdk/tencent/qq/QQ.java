// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform: only the NAME constant this app compares with.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
