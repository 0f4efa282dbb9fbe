// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, written from this app's calls.
// No share service here: share() hands the title, text and link to the system share sheet (the user picks the app
// there) and reports to the listener whether the sheet could be opened.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Opens the system share sheet with the title as subject and text + link (or the image address) as body. */
    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        String link = TextUtils.isEmpty(params.url) ? params.titleUrl : params.url;
        String body = TextUtils.isEmpty(params.text) ? "" : params.text;
        if (!TextUtils.isEmpty(link) && !body.contains(link)) {
            body = body.isEmpty() ? link : body + "\n" + link;
        }
        if (body.isEmpty() && params.imageUrl != null) {
            body = params.imageUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(params.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, params.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (context == null) {
                throw new IllegalStateException("MobSDK.init was not called");
            }
            context.startActivity(chooser);
        } catch (RuntimeException e) { // no set-up, or no activity for the sheet
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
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

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
