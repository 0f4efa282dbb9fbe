// Stand-in for com.mob.MobSDK (ShareSDK set-up), written from this app's call. No share service here: it only keeps
// the application context, with which Platform.share opens the system share sheet.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
