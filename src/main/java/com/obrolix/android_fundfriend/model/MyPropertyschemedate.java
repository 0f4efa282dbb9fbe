/*
 * Plain holder for a held name and price, a not-held name and price, and an int flag.
 */
package com.obrolix.android_fundfriend.model;

/**
 * This is the only class among these models that does not implement Serializable, so it cannot go
 * through Java serialization the way the others do.
 */
public class MyPropertyschemedate {
	private String holdname;
	private String holdprice;
	private String noholdname;
	private String nohoeprice;
	/**
	 * flag defaults to 0, and no meaning for its values is defined here.
	 */
	private int flag;
	public String getHoldname() {
		return holdname;
	}
	public void setHoldname(String holdname) {
		this.holdname = holdname;
	}
	public String getHoldprice() {
		return holdprice;
	}
	public void setHoldprice(String holdprice) {
		this.holdprice = holdprice;
	}
	public String getNoholdname() {
		return noholdname;
	}
	public void setNoholdname(String noholdname) {
		this.noholdname = noholdname;
	}
	public String getNohoeprice() {
		return nohoeprice;
	}
	public void setNohoeprice(String nohoeprice) {
		this.nohoeprice = nohoeprice;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
