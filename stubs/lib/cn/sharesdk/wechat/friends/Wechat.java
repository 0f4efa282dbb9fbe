// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform: only the NAME constant this app compares with.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
