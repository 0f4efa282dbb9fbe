package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.obrolix.android_fundfriend.activity.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识（device_id）和渠道号。
 * The uuid is the name-based UUID of Settings.Secure.ANDROID_ID. Where that id is missing or is
 * the value many old devices share, a random uuid is made once and kept in the preferences file
 * "device_id", so the id stays the same until the app data is cleared.
 */
public class GetAndroidID {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	//部分 Android 2.2 设备共用的 ANDROID_ID
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";
	private static volatile UUID uuid;
	private Context context;

	public GetAndroidID(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
	}

	public UUID getDeviceUuid() {
		if (uuid == null) {
			synchronized (GetAndroidID.class) {
				if (uuid == null) {
					uuid = makeUuid();
				}
			}
		}
		return uuid;
	}

	private UUID makeUuid() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String saved = prefs.getString(PREFS_DEVICE_ID, null);
		if (saved != null) {
			return UUID.fromString(saved);
		}
		UUID id = null;
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (androidId != null && androidId.length() > 0 && !BAD_ANDROID_ID.equals(androidId)) {
			try {
				id = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (id == null) {
			id = UUID.randomUUID();
		}
		prefs.edit().putString(PREFS_DEVICE_ID, id.toString()).commit();
		return id;
	}

	/**
	 * H5 地址后追加的参数，不带开头的 "?" 或 "&"：
	 * "src=android&channel_id=<渠道号>&device_id=<uuid>"（与 MainActivity 拼首页地址的顺序相同）
	 */
	public String getDeviceIDChannelID() {
		String channelId = MyApplication.getInstance().getChannelId();
		return "src=android&channel_id=" + (channelId == null ? "" : channelId)
				+ "&device_id=" + getDeviceUuid();
	}
}
