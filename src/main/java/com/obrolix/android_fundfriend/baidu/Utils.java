/*
 * Reads one value from the application's manifest meta-data and returns it as a string, or null.
 */
package com.obrolix.android_fundfriend.baidu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 百度推送用的工具方法。
 */
public class Utils {

	/**
	 * 读取 AndroidManifest.xml 中 application 下的 meta-data，如 "api_key"；没有则返回 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			// GET_META_DATA must be requested; without it ai.metaData is null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				// 纯数字的值会被解析成数字，这里统一转成字符串
				Object value = metaData.get(metaKey);
				// A key missing from the bundle yields null, not the text "null".
				return value == null ? null : value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
