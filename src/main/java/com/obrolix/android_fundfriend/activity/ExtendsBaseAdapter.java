/*
 * A list adapter that always reports zero rows and no views, and that also implements the HTTP
 * callback interface. Only the RequestParams post sends anything, through HttpConnctUtil using the
 * adapter's context field. The other post and all result callbacks have empty bodies, so responses
 * are dropped unless a subclass overrides them.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.connect.HttpConnctInterface;
import com.obrolix.android_fundfriend.connect.HttpConnctUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtendsBaseAdapter extends BaseAdapter implements HttpConnctInterface{
    private HttpConnctUtil httpConnctUtil=new HttpConnctUtil(this);
    private Context context;
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void post(String interfacename, RequestParams param, boolean bprogress) {
        System.out.println("sysointerface====:"+interfacename);
        // bprogress is ignored, and null is passed as the last argument.
        httpConnctUtil.post(context,interfacename, param, null);
    }

    @Override
    public void post(String interfacename, HashMap<String, String> sendhasMap, boolean bprogress) {

    }

    @Override
    public void onFailure(String erro) {

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccess(JSONArray response) {

    }

    @Override
    public void onTimeOut(Boolean timeout) {

    }
}
