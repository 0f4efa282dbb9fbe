/*
 * Carries the pauseFund list of GroupPauseData; unlike the other list wrappers, it stays null
 * until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class PayGroupBuyData implements Serializable
{
	private List<GroupPauseData> pauseFund;

	public List<GroupPauseData> getPauseFund() {
		return pauseFund;
	}

	public void setPauseFund(List<GroupPauseData> pauseFund) {
		this.pauseFund = pauseFund;
	}

}
