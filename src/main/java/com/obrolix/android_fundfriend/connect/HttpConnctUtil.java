/*
 * Sends POST requests through one of two clients and relays each outcome to the
 * HttpConnctInterface given to the constructor. post(interfacename, params) uses an
 * AsyncHttpClient against Constant.URI. post(context, ...) uses the NetworkClient instance and can
 * target another URL. An object built with the no-argument constructor has no client or callback,
 * so only the one-argument constructor yields a usable instance.
 */
package com.obrolix.android_fundfriend.connect;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.util.Constant;
import com.yanzhuol.freight.network.FreightResponseHandler;
import com.yanzhuol.freight.network.NetworkClient;
import com.yanzhuol.freight.network.ServerError;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConnctUtil {

    private AsyncHttpClient client = null;
	private NetworkClient networkClient=null;
    private HttpConnctInterface httpConnctInterface;
    public HttpConnctUtil() {
    	
	}
	
	public HttpConnctUtil(HttpConnctInterface httpConnctInterface) {
        client = new AsyncHttpClient();
        this.httpConnctInterface = httpConnctInterface;
	}
	
	public void post(String interfacename,RequestParams params) {
		// Timeout of 15000 ms, applied before every request.
		client.setTimeout(15000);
		client.post(Constant.URI,params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
					httpConnctInterface.onSuccess(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				httpConnctInterface.onFailure(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Prefers the JSON error body; when there is none, String.valueOf(throwable) gives
				// the exception text, or "null" when throwable is null too.
				httpConnctInterface.onFailure(errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				httpConnctInterface.onFailure(errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
			}
		});
	}

	public void post(Context context, String interfacename,RequestParams params,String isUrl) {
		String url=null;
		// A null isUrl sends to Constant.URI; any other value, including "", is used as the URL.
		if (isUrl==null){
			url=Constant.URI;
		}else{
			url=isUrl;
		}
		if (networkClient==null){
			// Fetched on first use and kept for later calls on this object.
			networkClient=NetworkClient.shareInstance();
		}
		networkClient.post(context, url, interfacename, params, new FreightResponseHandler() {
			@Override
			public void onFailure(ServerError erro) {
				// The ServerError's toString text is what the callback receives as its failure
				// message.
				httpConnctInterface.onFailure(erro.toString());
			}

			@Override
			public void onSuccess(JSONObject response) {
				httpConnctInterface.onSuccess(response);
			}

			@Override
			public void onSuccess(JSONArray response) {
				httpConnctInterface.onSuccess(response);
			}
		});

	}



}
