/*
 * Callback contract for HTTP calls: post sends a request, and onSuccess with a JSON object or
 * array, onFailure with a message, or onTimeOut reports the outcome. HttpConnctUtil calls only the
 * onSuccess and onFailure methods.
 */
package com.obrolix.android_fundfriend.connect;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpConnctInterface {

    public abstract void post(String interfacename,RequestParams params, boolean isLoading);
    public abstract void post(String interfacename,HashMap<String, String> params, boolean isLoading);

    public abstract void onSuccess( JSONObject response);
    public abstract void onSuccess(JSONArray object);
    public abstract void onFailure(String msg);
	public abstract void onTimeOut(Boolean flag);
}
