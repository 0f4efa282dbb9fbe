// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, written from this app's calls.
package cn.sharesdk.framework;

public class ShareSDK {

    /** A platform object carrying the name; it has no share service behind it (see Platform.share). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
