/*
 * Wraps the ShareSDK one-key share panel: a single shared instance keeps a Context, shareUrl picks
 * a preset title and text for a numeric type and passes them with the link to showShare, and the
 * image methods open either a panel of platforms or one fixed to WeChat friends or Moments. dfdf
 * skips the panel and shares straight to WeChat, reporting the result with toasts. Call
 * getInstance with a Context before any instance method, since each one shows its panel on the
 * stored Context.
 */
package com.obrolix.android_fundfriend.util;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareUtil {
    /**
     * Context the panel is shown on; only the one-argument constructor sets it, so an instance
     * built with the no-argument constructor keeps it null.
     */
    private Context sContext;
    /**
     * volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    public static volatile ShareUtil shareUtil = null;

    // 双校检锁防治指令重拍
    public static ShareUtil getInstance(Context context) {
        // Only the first call creates the instance; later calls return that instance and ignore
        // their context argument.
        if (shareUtil == null) {
            synchronized (ShareUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (shareUtil == null) {
                    shareUtil = new ShareUtil(context);
                }
            }
        }
        return shareUtil;
    }

    public ShareUtil() {

    }

    public ShareUtil(Context context) {
        this.sContext = context;
    }

    /**
     * Fills every text field of a fresh panel from the three arguments: link serves as title URL,
     * URL and site URL, content doubles as the comment, and the image always comes from
     * Constant.IMAGEURI.
     */
    public void showShare(String title, String content, String link) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title
        oks.setTitle(title);
        // link opened from the title
        oks.setTitleUrl(link);
        // 分享的文本
        oks.setText(content);
        // image address
        oks.setImageUrl(Constant.IMAGEURI);
        // link
        oks.setUrl(link);
        // comment
        oks.setComment(content);
        oks.setSite("基有帮");
        // site link
        oks.setSiteUrl(link);

        oks.show(sContext);
    }

    /**
     * Builds the share title and content for the given type and shows the share panel.
     */
    public void shareUrl(int type, String shareTitle, String oldurl) {
        String shareTitlestr = "";
        String shareContentstr = "";
        String HTML5SHowstr = "";
        // Cases 1, 2, 8 and 9 fold shareTitle into the result; for example, type 2 shares its
        // fixed title with shareTitle as the text. A type outside 1 to 9 matches no case, so the
        // panel opens with an empty title, text and link.
        switch (type) {
            case 1:
                shareTitlestr = "90%的收益来源于资产配置";
                shareContentstr = "快来基有帮，秒懂资产配置。推荐给你一只靠谱的基金组合," + shareTitle;
                HTML5SHowstr = oldurl;
                break;
            case 2:
                shareTitlestr = "这只基金很靠谱，推荐给你，手慢就没啦。";
                shareContentstr = shareTitle;
                HTML5SHowstr = oldurl;
                break;
            case 3:
                shareTitlestr = "买基金、有人帮，我在基有帮。";
                shareContentstr = "零散资金生财利器，天天分红，随用随取，节假日收益不停息。";
                HTML5SHowstr = oldurl;
                break;
            case 4:
                shareTitlestr = "《王明说投资》-投资理财，从未如此简单";
                shareContentstr = "专业、易懂、省时间，我们陪你一起，做科学的投资理财。";
                HTML5SHowstr = oldurl;
                break;
            case 5:
                shareTitlestr = "买基金，有人帮，我在基有帮";
                shareContentstr = "安全可靠的公募基金智能投资平台";
                HTML5SHowstr = oldurl;
                break;
            case 6:
                shareTitlestr = "买基金，有人帮，我在基有帮";
                shareContentstr = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
                HTML5SHowstr = oldurl;
                break;
            // Leaves title and text empty, so only the link is shared.
            case 7:
                shareTitlestr = "";
                shareContentstr = "";
                HTML5SHowstr = oldurl;
                break;
            case 8:
                shareTitlestr = "买基金，有人帮，我在基有帮";
                shareContentstr = shareTitle;
                HTML5SHowstr = oldurl;
                break;
            case 9:
                HTML5SHowstr = oldurl;
                shareTitlestr = shareTitle;
                shareContentstr = "基金好不好，点进来就知道，别怪我没告诉你~";
                break;
        }

        showShare(shareTitlestr, shareContentstr, HTML5SHowstr);
    }

    /**
     * Shares an image; QQ and QZone are hidden from the panel.
     */
    public void ImageShare(String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title
        oks.setTitle("小帮投资");
        // link opened from the title
        oks.setTitleUrl("");
        // 分享的文本
        oks.setText("");
        // image address
        oks.setImageUrl(imgUrl);

        // Runs for the chosen platform before sending; for QQ or QZone, matched by name ignoring
        // case, it clears text, title and title URL so that only the image goes out.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                }
            }
        });

        // link
        oks.setUrl("");
        // comment
        oks.setComment("");
        oks.setSite("");
        // site link
        oks.setSiteUrl("");
        // With QQ and QZone hidden, only the other platforms can be picked from the panel.
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.show(sContext);
    }

    /**
     * 分享到微信好友
     */
    public void ShareToWechat(String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        // title
        oks.setTitle("小帮投资");
        // image address
        oks.setImageUrl(imgUrl);
        // link opened from the title
        oks.setTitleUrl("");
        // 分享的文本
        oks.setText("");
        // title
        oks.setTitle("");
        // Sends straight to WeChat friends instead of listing platforms; by now the second
        // setTitle has replaced the first, so the title is empty.
        oks.setPlatform(Wechat.NAME);
        oks.show(sContext);
    }

    /**
     * 分享到微信朋友圈
     */
    public void ShareToWechatMoments(String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        // title
        oks.setTitle("小帮投资");
        // image address
        oks.setImageUrl(imgUrl);
        // link opened from the title
        oks.setTitleUrl("");
        // 分享的文本
        oks.setText("");
        // title
        oks.setTitle("");
        // Same as ShareToWechat but fixed to WeChat Moments, again with the empty title from the
        // later setTitle.
        oks.setPlatform(WechatMoments.NAME);
        oks.show(sContext);
    }

    /**
     * Shares an image to WeChat through the platform API with no panel; being static, it uses its
     * own context argument for the toasts rather than the stored one.
     */
    public static void dfdf(final Context context, String imgUrl) {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // The listener is attached before share is called, so it is in place when the completion,
        // error or cancel result arrives.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "定义分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "定义分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "定义分享取消", Toast.LENGTH_SHORT).show();
            }
        });
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("");
        sp.setUrl("");
        sp.setText("");
        sp.setImageUrl(imgUrl);
        sp.setShareType(4);
        weixin.share(sp);


    }
}
