// Stand-in for com.yanzhuol.freight.network.NetworkClient, written from this app's calls (connect/HttpConnctUtil).
// A small working replacement: posts the params through loopj's AsyncHttpClient to url + interfaceName and
// hands the parsed JSON body to the handler.
package com.yanzhuol.freight.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetworkClient {
    private static NetworkClient instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    private NetworkClient() {
    }

    public static synchronized NetworkClient shareInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /** context may be null; it only groups requests in loopj. The handler is called on the caller's thread. */
    public void post(Context context, String url, String interfaceName, RequestParams params,
            final FreightResponseHandler handler) {
        client.post(context, url + interfaceName, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Object body;
                try {
                    body = new JSONTokener(responseString == null ? "" : responseString).nextValue();
                } catch (JSONException e) {
                    body = null;
                }
                if (body instanceof JSONObject) {
                    handler.onSuccess((JSONObject) body);
                } else if (body instanceof JSONArray) {
                    handler.onSuccess((JSONArray) body);
                } else {
                    handler.onFailure(new ServerError(statusCode, "not a JSON object or array: " + responseString));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(new ServerError(statusCode,
                        responseString != null ? responseString : String.valueOf(throwable)));
            }
        });
    }
}
