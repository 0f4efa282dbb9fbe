package com.obrolix.android_fundfriend.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts FundService for any broadcast it receives, with no customJson extra attached.
 */
public class FundFriendBR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent ser=new Intent(context,FundService.class);
		context.startService(ser);
	}
}
