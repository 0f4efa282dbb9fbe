/*
 * Parcelable bean carrying fund, group, amount, timing and sharing values between Android
 * components. It holds fourteen strings and one int, type. writeToParcel writes every field, and
 * the Parcel constructor reads them back in exactly the same order. Android rebuilds instances
 * through CREATOR.
 */
package com.obrolix.android_fundfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationData implements Parcelable {
	private String fundCode;
	private String fundName;
	private String fundMoneyType;
	private String fixedid;
	private String groupId;
	private String date_type;
	private String money;
	private String showTimer;
	private String enable;
	private int type;
	private String reqUrl;
	private String enableShare;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;

	/**
	 * Leaves every string null and type 0.
	 */
	public AuthenticationData() {
		super();
	}

	/**
	 * Must read fields in the same order writeToParcel writes them. If one side changes alone,
	 * every later read shifts and picks up a neighbouring value.
	 */
	protected AuthenticationData(Parcel in) {
		fundCode = in.readString();
		fundName = in.readString();
		fundMoneyType = in.readString();
		fixedid = in.readString();
		groupId = in.readString();
		date_type = in.readString();
		money = in.readString();
		showTimer = in.readString();
		enable = in.readString();
		// The one readInt call; it sits tenth, matching the writeInt call in writeToParcel, so
		// reading it as a string would misalign the remaining fields.
		type = in.readInt();
		reqUrl = in.readString();
		enableShare = in.readString();
		shareTitle = in.readString();
		shareContent = in.readString();
		shareUrl = in.readString();
	}

	/**
	 * Android looks up this static field by name to turn a Parcel back into an AuthenticationData,
	 * so it must stay public, static and named CREATOR.
	 */
	public static final Creator<AuthenticationData> CREATOR = new Creator<AuthenticationData>() {
		@Override
		public AuthenticationData createFromParcel(Parcel in) {
			return new AuthenticationData(in);
		}

		@Override
		public AuthenticationData[] newArray(int size) {
			// Returns an array of nulls of the requested size; the framework fills it in.
			return new AuthenticationData[size];
		}
	};

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getFundMoneyType() {
		return fundMoneyType;
	}

	public void setFundMoneyType(String fundMoneyType) {
		this.fundMoneyType = fundMoneyType;
	}

	public String getFixedid() {
		return fixedid;
	}

	public void setFixedid(String fixedid) {
		this.fixedid = fixedid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getDate_type() {
		return date_type;
	}

	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getShowTimer() {
		return showTimer;
	}

	public void setShowTimer(String showTimer) {
		this.showTimer = showTimer;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public String getEnableShare() {
		return enableShare;
	}

	public void setEnableShare(String enableShare) {
		this.enableShare = enableShare;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here defines the wire order, and the Parcel constructor must mirror it
		// field for field.
		dest.writeString(fundCode);
		dest.writeString(fundName);
		dest.writeString(fundMoneyType);
		dest.writeString(fixedid);
		dest.writeString(groupId);
		dest.writeString(date_type);
		dest.writeString(money);
		dest.writeString(showTimer);
		dest.writeString(enable);
		// Written as an int at the tenth position, matching readInt in the Parcel constructor.
		dest.writeInt(type);
		dest.writeString(reqUrl);
		dest.writeString(enableShare);
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeString(shareUrl);
	}

}
