/*
 * Sends form-encoded POST requests through a shared Volley queue and reports each outcome to an
 * HttpConnctInterface callback. The constructor takes the queue from VolleySingleton. jsonPost
 * fills in blank parameter values, joins the base and path into a URL, builds a NormalPostRequest
 * with fixed headers and a 60-second timeout, and enqueues it. NormalPostRequest posts the map as
 * parameters and decodes the body as JSON. The listener then adds a "portkey" entry holding the
 * path, so one callback can tell apart answers to several calls; a failure hands the callback the
 * path alone.
 */
package com.obrolix.android_fundfriend.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {
	public static final String TAG = "MyTag";
	/**
	 * Receives every success and failure from requests built by this instance.
	 */
	private HttpConnctInterface posthttp;
	public RequestQueue mRequestQueue;
	private Context pcontext;
	private Message msg;
	public Handler handler;
	/**
	 * Socket timeout in milliseconds for each attempt, applied in setRetryPolicy.
	 */
	private static final int TIMEOUT = 60000;
	int count = 0;

	public VolleyUtil(Context context, HttpConnctInterface posthttp) {
		this.posthttp = null;
		this.handler = null;
		this.pcontext = context;
		this.posthttp = posthttp;
		this.handler = new Handler();
		// The queue is fetched with the application context rather than the caller's context.
		this.mRequestQueue = VolleySingleton.getVolleySingleton(
				pcontext.getApplicationContext()).getRequestQueue();
	}

	/**
	 * The full URL is URI followed by uri, so URI "api/" and uri "login" give "api/login"; params
	 * is changed in place.
	 */
	public void jsonPost(final String uri, HashMap<String, String> params,
			String URI) {
		// replace empty values with "" so no null is posted
		for (Map.Entry<String, String> m : params.entrySet()) {
			String name = m.getKey();
			String key = m.getValue();
			
				// Replacing the value of a key that is already present does not change the map's
				// structure, so the loop keeps iterating without a
				// ConcurrentModificationException.
				if (TextUtils.isEmpty(key)) {
					params.put(name, "");
				}
		}
		
		Request<JSONObject> normalPostRequest = new NormalPostRequest(URI + uri,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							response.put("portkey", uri);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					    System.out.println("volleyvalue=:"+response.toString());
						posthttp.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only the path reaches the callback; the VolleyError itself is not passed
						// on.
						posthttp.onFailure(uri);
					}
				}, params) {
			@Override
			protected VolleyError parseNetworkError(VolleyError volleyError) {
				// When the server sent a body, that body becomes the message of a new VolleyError,
				// decoded with the platform default charset.
				if ((volleyError.networkResponse != null)
						&& (volleyError.networkResponse.data != null)) {
					String str = new String(
							volleyError.networkResponse.data);
					volleyError = new VolleyError(str);
				}
				return volleyError;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				GetAndroidID getAndroidID = new GetAndroidID(pcontext);
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", "Agent-FundFriends-Android");
				headers.put("device_id", getAndroidID.getDeviceUuid()
						.toString());
				headers.put("Referer", "godlike.com/godlike");
				return headers;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(
					NetworkResponse response) {
				return super.parseNetworkResponse(response);
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}

			@Override
			public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
				// Any policy passed in is discarded: each request gets a 60000 ms timeout, one
				// retry and a backoff multiplier of 1.
				RetryPolicy rp = (RetryPolicy) new DefaultRetryPolicy(
						TIMEOUT, 1, 1);
				return super.setRetryPolicy(rp);
			}

		};
		
		normalPostRequest.setShouldCache(true);
		mRequestQueue.add(normalPostRequest);
	}

	private class NormalPostRequest extends Request<JSONObject> {
		private Map<String, String> mMap;
		private Response.Listener<JSONObject> mListener;

		public NormalPostRequest(String url,
				Response.Listener<JSONObject> listener,
				Response.ErrorListener errorListener, Map<String, String> map) {
			super(Request.Method.POST, url, errorListener);

			mListener = listener;
			mMap = map;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return mMap;
		}

		@Override
		protected Response<JSONObject> parseNetworkResponse(
				NetworkResponse response) {
			Response<JSONObject> result;
			try {
				// The charset comes from the Content-Type header, with Volley's default used when
				// none is given.
				String jsonString = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				result = Response.success(new JSONObject(jsonString),
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				// Both decoding and JSON failures become a ParseError, which Volley routes to the
				// error listener and so to onFailure.
				result = Response.error(new ParseError(e));
			} catch (JSONException je) {
				result = Response.error(new ParseError(je));
			}
			return result;
		}

		@Override
		protected void deliverResponse(JSONObject response) {
			mListener.onResponse(response);
		}
	}

}
