// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform: only the NAME constant this app compares with.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
