package com.obrolix.android_fundfriend.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrolix.android_fundfriend.activity.MainActivity;

/**
 * Starts FundService for any broadcast it receives, handing on its extras (the pushed message's
 * customJson).
 */
public class FundFriendBR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity.youMengMessage();
		Intent ser=new Intent(context,FundService.class);
		ser.putExtras(intent);
		context.startService(ser);
	}
}
