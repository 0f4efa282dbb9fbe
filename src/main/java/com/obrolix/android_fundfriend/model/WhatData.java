/*
 * Serializable pair of lists, FundList entries under fund and ProgrammeList entries under
 * programme. Both start empty and non-null, and the setters keep the references they are given.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WhatData implements Serializable {

	private List<FundList> fund = new ArrayList<FundList>();
	private List<ProgrammeList> programme = new ArrayList<ProgrammeList>();
	public List<FundList> getFund() {
		return fund;
	}
	public void setFund(List<FundList> fund) {
		this.fund = fund;
	}
	public List<ProgrammeList> getProgramme() {
		return programme;
	}
	public void setProgramme(List<ProgrammeList> programme) {
		this.programme = programme;
	}
	
}
