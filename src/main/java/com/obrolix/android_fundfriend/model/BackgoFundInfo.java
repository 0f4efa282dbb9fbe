/*
 * Serializable bean holding two strings, an action and a request URL, both null until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class BackgoFundInfo implements Serializable {
	private String action;
	private String reqUrl;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

}
