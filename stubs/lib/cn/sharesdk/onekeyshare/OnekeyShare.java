// Stand-in for the ShareSDK OnekeyShare panel (cn.sharesdk.onekeyshare.OnekeyShare), written from this
// app's calls. No share service here: show() hands the text and link to the system share sheet; a share with a
// WeChat platform set is also sent to the WeChat SDK stand-in, which answers as the WeChat app does (through
// <package>.wxapi.WXEntryActivity).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OnekeyShare {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String platform;

    public OnekeyShare() {
    }

    /** The system sheet has no sign-in step: nothing to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        // same link as setUrl in every caller; the sheet sends one link
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        // no comment field on the system sheet
    }

    public void setSite(String site) {
        // no site field on the system sheet
    }

    public void setSiteUrl(String siteUrl) {
        // no site field on the system sheet
    }

    /** The user picks the target app in the system sheet; a WeChat platform also gets WeChat's answer (see show). */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** The system sheet lists the apps itself, so platforms cannot be hidden. */
    public void addHiddenPlatform(String platform) {
    }

    /** Per-platform changes need a platform; the system sheet gives none, so it is never called. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /** Opens the system share sheet with the title as subject and text + link as body. */
    public void show(Context context) {
        if (context == null) {
            return;
        }
        String body = join(text, url);
        // image-only shares (text and link empty) send the image address
        if (TextUtils.isEmpty(body)) {
            body = imageUrl == null ? "" : imageUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // WeChat answers a share it was sent by starting WXEntryActivity with the result (here: sent)
        if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {
            WXAPIFactory.createWXAPI(context, null, false).sendReq(new SendMessageToWX.Req());
        }
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        if (TextUtils.isEmpty(b) || a.contains(b)) {
            return a;
        }
        return a + "\n" + b;
    }
}
