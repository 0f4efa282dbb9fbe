// Stand-in for com.mob.MobSDK (ShareSDK set-up), written from this app's call. No share service here: nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
