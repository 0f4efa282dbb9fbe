/*
 * Serializable holder for a single destId String, null until setDestId is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class H5otherIndex implements Serializable{
	private String destId;

	public String getDestId() {
		return destId;
	}

	public void setDestId(String destId) {
		this.destId = destId;
	}
	
}
