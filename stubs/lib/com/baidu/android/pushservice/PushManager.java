// Stand-in for Baidu push com.baidu.android.pushservice.PushManager, written from this app's call.
// No device push service here: startWork does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
