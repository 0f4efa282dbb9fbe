package com.obrolix.android_fundfriend;

import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.LruMemCache;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * What a new app process starts with, for tests that share one JVM: no Volley queue (the old one's undelivered
 * replies are cancelled, so none reaches a screen of a later test), no MyApplication flags and an empty LruMemCache.
 * Tests call it before and after each test: Robolectric runs the main looper while it sets up the next test, before
 * the app's package is installed again, so a reply still on its way then would be handled there.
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
		Field cache = LruMemCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	/** From now on, each form the app posts, decoded, as "path?a=1&b=2", in order (image GETs left out). */
	public static List<String> recordPosts() {
		List<String> posted = new CopyOnWriteArrayList<>();
		VolleySingleton.getVolleySingleton(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestFinishedListener(request -> {
			try {
				if (request.getBody() != null) {
					posted.add(URLDecoder.decode(request.getUrl().substring(Constant.URI.length()) + "?" + new String(request.getBody(), "UTF-8"), "UTF-8"));
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		return posted;
	}
}
