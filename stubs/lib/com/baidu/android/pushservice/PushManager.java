// Stand-in for Baidu push com.baidu.android.pushservice.PushManager, written from this app's call.
// No device push service here: startWork keeps the app's context, and deliver(json) is a message
// arriving from the push server: it is broadcast to the app (ACTION_MESSAGE, package-targeted) with
// the message JSON in the extra "customJson"; the app's receiver for that action takes it from there.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    private static Context context;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.context = context.getApplicationContext();
    }

    /** A message pushed to this device (called by the host or a test after startWork). */
    public static void deliver(String customJson) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("customJson", customJson));
    }
}
