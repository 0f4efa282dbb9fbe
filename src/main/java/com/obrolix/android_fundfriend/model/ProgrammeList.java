/*
 * Holds a description, an added-time string and a list of ProgrammeWhat entries as one
 * Serializable value.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgrammeList implements Serializable{
	private String descrip;
	private String add_time;
	/**
	 * Starts as an empty list, so getProgrammeList never returns null unless setProgrammeList is
	 * given null, and the getter returns this same live list.
	 */
	private List<ProgrammeWhat> programmeList=new ArrayList<ProgrammeWhat>();
	
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getDescrip() {
		return descrip;
	}
	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}
	public List<ProgrammeWhat> getProgrammeList() {
		return programmeList;
	}
	public void setProgrammeList(List<ProgrammeWhat> programmeList) {
		this.programmeList = programmeList;
	}
	
}
