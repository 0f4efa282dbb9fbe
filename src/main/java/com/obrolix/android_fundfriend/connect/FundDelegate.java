/*
 * Callback taking one JSON object; ReceiveData implements it and forwards the object to
 * FundService.
 */
package com.obrolix.android_fundfriend.connect;

import org.json.JSONObject;

public interface FundDelegate {
	public abstract void processResult(JSONObject object);
}
