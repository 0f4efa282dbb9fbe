package com.obrolix.android_fundfriend;

import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.connect.VolleySingleton;

import java.lang.reflect.Field;

/**
 * What a new app process starts with, for tests that share one JVM: no Volley queue (the old one's undelivered
 * replies are cancelled, so none reaches a screen of a later test) and no MyApplication flags.
 */
public final class FreshProcess {
	public static void reset() throws Exception {
		Field queue = VolleySingleton.class.getDeclaredField("volleySingleton");
		queue.setAccessible(true);
		VolleySingleton old = (VolleySingleton) queue.get(null);
		if (old != null) {
			old.getRequestQueue().cancelAll(request -> true);
			old.getRequestQueue().stop();
		}
		queue.set(null, null);
		Field app = MyApplication.class.getDeclaredField("myApplication");
		app.setAccessible(true);
		app.set(null, null);
	}
}
