/*
 * Collects the sections of a home screen payload: feed items, banners, recommended funds and
 * programmes, subject groups, recommendations, a ZhiBoData block, and two strings for login level
 * and notice. Every list field starts as an empty ArrayList, so a section the data leaves out
 * reads as empty. zhibo, loginLevel and notice stay null until set. Accessors store and return
 * references directly with no validation, so a list obtained from a getter is the same list this
 * object holds.
 */
package com.obrolix.android_fundfriend.model;

import com.obrolix.android_fundfriend.adapter.ZhiBoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Homedata implements Serializable{
	private List<TodayMustData> feed = new ArrayList<TodayMustData>(); 
	private List<Banner> banner = new ArrayList<Banner>();
	private List<RecommendFund> recommendFund = new ArrayList<RecommendFund>();
	private List<RecommendProgramme> recommendProgramme = new ArrayList<RecommendProgramme>();
	/**
	 * Unlike the list fields it has no default instance, so getZhibo returns null until setZhibo
	 * is called and callers must check for that.
	 */
	private ZhiBoData zhibo;
	private String loginLevel;
	private String notice;
	private List<LableGroupData> recommendSubject = new ArrayList<LableGroupData>();
	private List<MainRecommenData> recommend = new ArrayList<MainRecommenData>();

	public List<TodayMustData> getFeed() {
		return feed;
	}

	public void setFeed(List<TodayMustData> feed) {
		this.feed = feed;
	}

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	public String getLoginLevel() {
		return loginLevel;
	}

	public void setLoginLevel(String loginLevel) {
		this.loginLevel = loginLevel;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public List<RecommendFund> getRecommendFund() {
		return recommendFund;
	}

	public void setRecommendFund(List<RecommendFund> recommendFund) {
		this.recommendFund = recommendFund;
	}

	public List<RecommendProgramme> getRecommendProgramme() {
		return recommendProgramme;
	}

	public void setRecommendProgramme(List<RecommendProgramme> recommendProgramme) {
		this.recommendProgramme = recommendProgramme;
	}

	public ZhiBoData getZhibo() {
		return zhibo;
	}

	public void setZhibo(ZhiBoData zhibo) {
		this.zhibo = zhibo;
	}

	public List<LableGroupData> getRecommendSubject() {
		return recommendSubject;
	}

	public void setRecommendSubject(List<LableGroupData> recommendSubject) {
		this.recommendSubject = recommendSubject;
	}

	public List<MainRecommenData> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<MainRecommenData> recommend) {
		this.recommend = recommend;
	}
	
}
