package com.obrolix.android_fundfriend.connect;

import java.util.Map;

/**
 * 一条待发送的推送连接任务（ReceiveData.post 生成）。
 * params holds {header, data}; taskId is the message type; status is e.g. "unsend".
 * Nothing reads a task yet, so it has setters only.
 */
public class NetTask {

	private Map<String, Object> params;
	private String taskId;
	private String status;

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
