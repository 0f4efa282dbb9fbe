package com.obrolix.android_fundfriend.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.List;

/**
 * 内存缓存（单例），进程结束即失效。
 * Bitmaps have their own cache limited to 1/8 of the VM heap; Gson strings, lists and objects share
 * one cache of 100 entries, with the kind put in front of the key so that the same key may be used
 * by each kind.
 */
public class LruMemCache implements Cache<String, String> {

	private static final String GSON = "gson:";
	private static final String LIST = "list:";
	private static final String OBJECT = "object:";
	private static LruMemCache instance;

	private LruCache<String, Bitmap> mBitmapCache;
	private LruCache<String, Object> mCache;

	private LruMemCache() {
		// 单位 KB
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		mBitmapCache = new LruCache<String, Bitmap>(maxMemory / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
		mCache = new LruCache<String, Object>(100);
	}

	public static synchronized LruMemCache getInstance() {
		if (instance == null) {
			instance = new LruMemCache();
		}
		return instance;
	}

	// A null key reads as a miss; a null value removes the entry (LruCache takes no nulls).
	private void put(String key, Object value) {
		if (value == null) {
			mCache.remove(key);
		} else {
			mCache.put(key, value);
		}
	}

	@Override
	public void putBitmap(String key, Bitmap bm) {
		if (key == null) {
			return;
		}
		if (bm == null) {
			mBitmapCache.remove(key);
		} else {
			mBitmapCache.put(key, bm);
		}
	}

	@Override
	public Bitmap getBitmap(String key) {
		return key == null ? null : mBitmapCache.get(key);
	}

	@Override
	public void removeBitmap(String key) {
		if (key != null) {
			mBitmapCache.remove(key);
		}
	}

	@Override
	public void putGson(String key, String value) {
		put(GSON + key, value);
	}

	@Override
	public String getGson(String key) {
		return (String) mCache.get(GSON + key);
	}

	@Override
	public void removeGson(String key) {
		mCache.remove(GSON + key);
	}

	@Override
	public void putList(String key, List<?> list) {
		put(LIST + key, list);
	}

	@Override
	public List<?> getList(String key) {
		return (List<?>) mCache.get(LIST + key);
	}

	@Override
	public void removeList(String key) {
		mCache.remove(LIST + key);
	}

	@Override
	public void putObject(String key, Object object) {
		put(OBJECT + key, object);
	}

	@Override
	public Object getObject(String key) {
		return mCache.get(OBJECT + key);
	}

	@Override
	public void removeObject(String key) {
		mCache.remove(OBJECT + key);
	}
}
