/*
 * Drives an expandable list whose groups are the elements of datas, each a FundList or a
 * ProgrammeList, with FundWhat or ProgrammeWhat entries as children. Every group and child method
 * matches getClass() exactly against FundList and casts anything else to ProgrammeList. Group rows
 * show a date with weekday and a description that collapses to three lines or expands, with
 * per-group state in the pull array, which setDatas resizes while keeping old values by index.
 * setDatas must run before the list queries the adapter, because datas and pull start null.
 */
package com.obrolix.android_fundfriend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.FundList;
import com.obrolix.android_fundfriend.model.FundWhat;
import com.obrolix.android_fundfriend.model.ProgrammeList;
import com.obrolix.android_fundfriend.model.ProgrammeWhat;
import com.obrolix.android_fundfriend.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WhatAdapter<T> extends BaseExpandableListAdapter {
	private List<T> datas;
	private LayoutInflater inflater;
	private Context mycontext;
	private int[] pull = null;
	private int[] oldpull = null;
	private int color_red;
	private int color_black;
	private int color_green;
	private String date="";

	@SuppressLint("SimpleDateFormat")
	public WhatAdapter(Context context) {
		this.mycontext = context;
		// 生成的inflater可以按照给定的layout里的标签自动生成界面
		inflater = LayoutInflater.from(context);
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
		date = sDateFormat.format(new Date()).substring(0,10);
	}

	public List<T> getDatas() {
		return datas;
	}

	/**
	 * The expand state is carried over by position: an old pull of [1,0,1] with a new list of five
	 * gives [1,0,1,0,0], and with a list of two gives [1,0]. State follows index, not group
	 * identity, so reordered groups can inherit another group's expanded state. A null list throws
	 * here.
	 */
	public void setDatas(List<T> datalist) {
		this.datas = datalist;
		if (pull != null) {
			pull = null;
			pull = new int[datas.size()];
			for (int i = 0; i < pull.length; i++) {
				if (i < oldpull.length)
					pull[i] = oldpull[i];
				else
					pull[i] = 0;
			}
		} else {
			pull = new int[datas.size()];
			for (int i = 0; i < pull.length; i++) {
				pull[i] = 0;
			}
		}
		// oldpull becomes the same array as pull, so the toggles getGroupView writes into pull are
		// what the next setDatas copies.
		oldpull = pull;
	}

	public class ViewHolderfund {
		TextView tv_item_name;// 基金名字
		TextView tv_item_code;// 基金代码
		TextView tv_item_1;
		TextView tv_item_2;
		ImageView img_1;
		ImageView img_2;
	}
	public class  ViewHoldergroup{
		TextView tv_itemname;
		TextView tv_item_describe;
		TextView tv_item_money;
		TextView tv_itme_1m_earnings;
		TextView tv_itme_6m_earnings;
		TextView tv_itme_year_earnings;
		ImageView img_picture;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object object = null;
		// Only an object whose class is exactly FundList takes this branch; any other element, a
		// FundList subclass included, is cast to ProgrammeList and throws ClassCastException if it
		// is not one.
		if (datas.get(groupPosition).getClass() == FundList.class) {
			FundList fundList;
			fundList = (FundList) datas.get(groupPosition);
			object = fundList.getFundList().get(childPosition);
		} else{
			ProgrammeList programmeList;
			programmeList =  (ProgrammeList) datas.get(groupPosition);
			object = programmeList.getProgrammeList().get(childPosition);
		}
		return object;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0; hasStableIds returns false, so the list does not rely on
		// them.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ViewHolderfund viewholderfund = null;
		// With an empty list the passed view is returned as is, possibly null. Otherwise a fresh
		// row is inflated on each call, so convertView is never reused and no leftover state needs
		// resetting.
		if (datas.size() > 0) {
			if (datas.get(groupPosition).getClass() == FundList.class) {
				view = inflater.inflate(R.layout.list_itme_whatfund, null);
				viewholderfund = new ViewHolderfund();
				viewholderfund.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
				viewholderfund.tv_item_code = (TextView) view.findViewById(R.id.tv_item_code);
				viewholderfund.tv_item_1 = (TextView) view.findViewById(R.id.tv_itme_1);
				viewholderfund.tv_item_2 = (TextView) view.findViewById(R.id.tv_itme_2);
				viewholderfund.img_1 = (ImageView) view.findViewById(R.id.img_1);
				viewholderfund.img_2 = (ImageView) view.findViewById(R.id.img_2);
				view.setTag(viewholderfund);
				FundList fundList;
				fundList = (FundList) datas.get(groupPosition);
				FundWhat fundWhat = fundList.getFundList().get(childPosition);
				// Only the last child of a group shows img_2 instead of img_1.
				if (childPosition == fundList.getFundList().size() - 1) {
					viewholderfund.img_1.setVisibility(View.GONE);
					viewholderfund.img_2.setVisibility(View.VISIBLE);
				} else {
					viewholderfund.img_1.setVisibility(View.VISIBLE);
					viewholderfund.img_2.setVisibility(View.GONE);
				}
				viewholderfund.tv_item_name.setText(fundWhat.getFund_name());
				viewholderfund.tv_item_code.setText(fundWhat.getFund_code());
				String item_1 = fundWhat.getDiscount();
				// A missing discount, an empty string and the literal text "null" all show the
				// placeholder; any other value goes between the fixed prefix and suffix as stored.
				if (item_1 == null || item_1.equals("")) {
					item_1 = "买入费率--折";
				} else {
					if (!item_1.equals("null"))
						item_1 = "买入费率" + item_1 + "折";
					else {
						item_1 = "买入费率--折";
					}
				}
				viewholderfund.tv_item_1.setText(item_1);
				String item_2 = fundWhat.getYear_income();
				// Same placeholder rule as the discount. Other values go through Float.parseFloat,
				// so non-numeric text throws NumberFormatException; a positive value gets "+" and
				// red, zero a fixed "0.00%" in black, and a negative keeps its sign from Util.df2
				// and turns green.
				if (item_2 == null || item_2.equals("")) {
					item_2 = "--";
					viewholderfund.tv_item_2.setTextColor(color_black);
				} else {
					if (!item_2.equals("null")) {
						float maxinum = Float.parseFloat(item_2);
						if (maxinum > 0) {
							item_2 = "+" + Util.df2.format(maxinum) + "%";
							viewholderfund.tv_item_2.setTextColor(color_red);
						} else if (maxinum == 0) {
							item_2 = "0.00%";
							viewholderfund.tv_item_2.setTextColor(color_black);
						} else {
							item_2 = Util.df2.format(maxinum) + "%";
							viewholderfund.tv_item_2.setTextColor(color_green);
						}
					} else {
						item_2 = "--";
						viewholderfund.tv_item_2.setTextColor(color_black);
					}
				}
				viewholderfund.tv_item_2.setText(item_2);
			} else {
				view = inflater.inflate(R.layout.list_itme_whatprogram, null);
				ViewHoldergroup viewHoldergroup = new ViewHoldergroup();
				viewHoldergroup.tv_itemname = (TextView) view.findViewById(R.id.tv_itemname);
				viewHoldergroup.tv_item_describe = (TextView) view.findViewById(R.id.tv_item_describe);
				viewHoldergroup.tv_item_money = (TextView) view.findViewById(R.id.tv_item_money);
				viewHoldergroup.tv_itme_1m_earnings = (TextView) view.findViewById(R.id.tv_itme_1m_earnings);
				viewHoldergroup.tv_itme_6m_earnings = (TextView) view.findViewById(R.id.tv_itme_6m_earnings);
				viewHoldergroup.tv_itme_year_earnings = (TextView) view.findViewById(R.id.tv_itme_year_earnings);
				viewHoldergroup.img_picture = (ImageView) view.findViewById(R.id.img_picture);
				view.setTag(viewholderfund);
				ProgrammeList programmeList;
				programmeList = (ProgrammeList) datas.get(groupPosition);
				ProgrammeWhat programmeWhat = programmeList.getProgrammeList().get(childPosition);
				// Deadline values 1, 2 and 3 pick the short, interim and long period icons; any
				// other value leaves the layout's own background.
				if(programmeWhat.getDeadline() == 1){
					viewHoldergroup.img_picture.setBackgroundResource(R.mipmap.short_period);
				}else if(programmeWhat.getDeadline() == 2){
					viewHoldergroup.img_picture.setBackgroundResource(R.mipmap.interim_period);
				}else if(programmeWhat.getDeadline() == 3){
					viewHoldergroup.img_picture.setBackgroundResource(R.mipmap.long_period);
				}
				viewHoldergroup.tv_itemname.setText(programmeWhat.getProgrammeName());
				viewHoldergroup.tv_item_describe.setVisibility(View.GONE);
				// The formatted price is split at '.', its integer part goes through Util.getmoney
				// and is rejoined with the fraction and the 元 suffix, so the Util.df2 output must
				// contain a '.' for s[1] to exist.
				String item_money = Util.df2.format(programmeWhat.getMinPrice());
				String s[] = item_money.split("\\.");
				item_money = Util.getmoney(s[0])+ "." + s[1]+"元";
				viewHoldergroup.tv_item_money.setText(item_money);
				// All three return figures follow one rule: above zero gets "+" and red, exactly
				// zero black, below zero green with the minus sign from the formatter.
				String itme_1m_earnings = Util.df2.format(programmeWhat.getOne_months())+ "%";
				if(programmeWhat.getOne_months()>0){
					viewHoldergroup.tv_itme_1m_earnings.setTextColor(color_red);
					itme_1m_earnings = "+"+itme_1m_earnings;
				}else if(programmeWhat.getOne_months() == 0f){
					viewHoldergroup.tv_itme_1m_earnings.setTextColor(color_black);
				}else{
					viewHoldergroup.tv_itme_1m_earnings.setTextColor(color_green);
				}
				viewHoldergroup.tv_itme_1m_earnings.setText(itme_1m_earnings);
				
				String itme_6m_earnings = Util.df2.format(programmeWhat.getSix_months())+ "%";
				if(programmeWhat.getSix_months()>0){
					itme_6m_earnings = "+"+itme_6m_earnings;
					viewHoldergroup.tv_itme_6m_earnings.setTextColor(color_red);
				}else if(programmeWhat.getSix_months() == 0f){
					viewHoldergroup.tv_itme_6m_earnings.setTextColor(color_black);
				}else{
					viewHoldergroup.tv_itme_6m_earnings.setTextColor(color_green);
				}
				viewHoldergroup.tv_itme_6m_earnings.setText(itme_6m_earnings);
				
				String itme_year_earnings = Util.df2.format(programmeWhat.getYear_rate())+ "%";
				if(programmeWhat.getYear_rate()>0){
					itme_year_earnings = "+"+itme_year_earnings;
					viewHoldergroup.tv_itme_year_earnings.setTextColor(color_red);
				}else if(programmeWhat.getYear_rate() == 0f){
					viewHoldergroup.tv_itme_year_earnings.setTextColor(color_black);
				}else{
					viewHoldergroup.tv_itme_year_earnings.setTextColor(color_green);
				}
				viewHoldergroup.tv_itme_year_earnings.setText(itme_year_earnings);
			}

		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// Same exact-class dispatch as getChild; the count is the size of the group's inner list.
		if (datas.get(groupPosition).getClass() == FundList.class) {
			FundList fundList;
			fundList = (FundList) datas.get(groupPosition);
			size = fundList.getFundList().size();
		} else {
			ProgrammeList programmeList;
			programmeList =  (ProgrammeList) datas.get(groupPosition);
			size = programmeList.getProgrammeList().size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;

	}

	public class DViewHolder {
		TextView tv_reason;
		TextView tv_check;
		TextView tv_tiem;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row and holder are built on each call, so the holder captured by the Runnable and
		// the click listener always belongs to this row.
		final DViewHolder leaseview = new DViewHolder();
		View view = inflater.inflate(R.layout.list_itme_what, null);
		leaseview.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
		leaseview.tv_check = (TextView) view.findViewById(R.id.tv_check);
		leaseview.tv_tiem = (TextView) view.findViewById(R.id.tv_tiem);
		if (datas.size() > 0) {
			String tiem;
			String name;
			String reason;
			if (datas.get(groupPosition).getClass() == FundList.class) {
				FundList fundList;
				fundList = (FundList) datas.get(groupPosition);
				// The FundList branch passes the full converted time to Util.getWeek, the
				// ProgrammeList branch only its first ten characters. If tiem has yyyy-MM-dd form,
				// substring(2, 10) gives yy-MM-dd, followed by a full-width comma and the weekday.
				tiem = Util.serverToClientTimeYear(fundList.getAdd_time()).substring(0, 10);
				String week = Util.getWeek(Util.serverToClientTimeYear(fundList.getAdd_time()));
				System.out.println("week======" + week);
				name = tiem.substring(2, 10) + "，" + week;
				System.out.println("name==111111==" + name);
				reason = fundList.getDescribe();
			} else{
				ProgrammeList programmeList;
				programmeList = (ProgrammeList) datas.get(groupPosition);
				tiem = Util.serverToClientTimeYear(programmeList.getAdd_time()).substring(0, 10);
				String week = Util.getWeek(tiem);
				System.out.println("week======" + week);
				name = tiem.substring(2, 10) + "，" + week;
				System.out.println("name==222222==" + name);
				reason = programmeList.getDescrip();
			}
			leaseview.tv_tiem.setText(name);
			// reason must not be null, since equals is called on it; an empty description hides
			// the text view.
			if (reason.equals("")) {
				leaseview.tv_reason.setVisibility(View.GONE);
			} else {
				leaseview.tv_reason.setVisibility(View.VISIBLE);
			}
			// Saved state is applied before the text is set, so a rebuilt row keeps its collapsed
			// (3 lines) or expanded (30 lines) form and matching label.
			if (pull[groupPosition] == 0) {
				leaseview.tv_reason.setMaxLines(3);
				leaseview.tv_check.setText("查看原文");
			} else {
				leaseview.tv_reason.setMaxLines(30);
				leaseview.tv_check.setText("收起原文");
			}
			leaseview.tv_reason.setText(reason);
			// The line count is known only after layout, so the check is posted; the toggle shows
			// only when the text needs more than three lines, and INVISIBLE keeps its space in the
			// row.
			leaseview.tv_reason.post(new Runnable() {
				@Override
				public void run() {
					System.out.println("line==" + groupPosition + "==" + leaseview.tv_reason.getLineCount());
					if (leaseview.tv_reason.getLineCount() > 3)
						leaseview.tv_check.setVisibility(View.VISIBLE);
					else
						leaseview.tv_check.setVisibility(View.INVISIBLE);
				}
			});
			System.out.println("line==" + leaseview.tv_reason.getLineCount());
			// The tap updates both the visible row and pull[groupPosition], so the state survives
			// the row being rebuilt.
			leaseview.tv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (pull[groupPosition] == 0) {
						leaseview.tv_reason.setMaxLines(30);
						leaseview.tv_check.setText("收起原文");
						pull[groupPosition] = 1;
					} else {
						leaseview.tv_reason.setMaxLines(3);
						leaseview.tv_check.setText("查看原文");
						pull[groupPosition] = 0;
					}
				}
			});
			view.setClickable(true);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
