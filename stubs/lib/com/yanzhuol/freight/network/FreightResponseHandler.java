// Stand-in for com.yanzhuol.freight.network.FreightResponseHandler, written from this app's calls (connect/HttpConnctUtil).
package com.yanzhuol.freight.network;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FreightResponseHandler {

    /** The body was a JSON object. */
    public abstract void onSuccess(JSONObject response);

    /** The body was a JSON array. */
    public abstract void onSuccess(JSONArray response);

    /** HTTP or network error, or a body that is neither a JSON object nor a JSON array. */
    public abstract void onFailure(ServerError error);
}
