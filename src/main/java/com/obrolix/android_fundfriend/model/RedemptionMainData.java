/*
 * Wraps a pauseFund list of RedemptionData that is not pre-initialized, so getPauseFund returns
 * null until setPauseFund runs.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class RedemptionMainData  implements Serializable{
	private List<RedemptionData> pauseFund;

	public List<RedemptionData> getPauseFund() {
		return pauseFund;
	}

	public void setPauseFund(List<RedemptionData> pauseFund) {
		this.pauseFund = pauseFund;
	}
}
