/*
 * Keyed store with put, get and remove for four kinds of content: bitmaps, V values under the Gson
 * methods, lists of any type, and plain objects.
 */
package com.obrolix.android_fundfriend.util;

import android.graphics.Bitmap;

import java.util.List;

public interface Cache<K, V> {

	public void putBitmap(K key, Bitmap bm);
	
	public Bitmap getBitmap(K key);
	
	public void removeBitmap(K key);

	public void putGson(K key, V value);

	public V getGson(K key);

	public void removeGson(K key);

	public void putList(K key, List<?> list);

	public List<?> getList(K key);

	public void removeList(K key);
	
	public void putObject(K key,Object object);

	public Object getObject(K key);

	public void removeObject(K key);
}
