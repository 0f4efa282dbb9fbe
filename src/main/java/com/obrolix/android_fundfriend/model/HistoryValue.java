/*
 * Serializable record of one history entry with four String fields; three use upper-case names
 * that their accessors repeat, as in getDATE.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HistoryValue implements Serializable {
	private String DATE;
	private String PERNAV;
	private String ACCUNAV;
	private String daygain;

	public String getDATE() {
		return DATE;
	}

	/**
	 * Assigns without this. because the parameter dATE differs in case from the field DATE.
	 */
	public void setDATE(String dATE) {
		DATE = dATE;
	}

	public String getPERNAV() {
		return PERNAV;
	}

	public void setPERNAV(String pERNAV) {
		PERNAV = pERNAV;
	}

	public String getACCUNAV() {
		return ACCUNAV;
	}

	public void setACCUNAV(String aCCUNAV) {
		ACCUNAV = aCCUNAV;
	}

	public String getDaygain() {
		return daygain;
	}

	public void setDaygain(String daygain) {
		this.daygain = daygain;
	}
	
}
