/*
 * processResult prints the object, then requires a numeric "type" field. getInt throws
 * JSONException when that field is missing or not a number, which skips the notification.
 * Otherwise the object goes to FundService.sws.inform, so the service must already exist. post
 * builds header {type, action, isApp 1} and data {userId} into a NetTask.
 */
package com.obrolix.android_fundfriend.connect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 接收消息
 * */
public class ReceiveData implements FundDelegate {
	@Override
	public void processResult(JSONObject obj) {
			System.out.println("obj===="+obj.toString());
		JSONObject messageobj=obj;
		try {
			messageobj.getInt("type");
			FundService.sws.inform(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void post(String type,int action,String userId){
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> header = new HashMap<String, Object>();
		Map<String, Object> data = new HashMap<String, Object>();
		header.put("type",type );
		header.put("action", action);
		header.put("isApp", 1);
		data.put("userId", userId);
		params.put("header", header);
		params.put("data", data);
		NetTask task=new NetTask();
		task.setParams(params);
		task.setTaskId(type);
		task.setStatus("unsend");
	
		System.out.println("发送type===="+type);
	}
}
