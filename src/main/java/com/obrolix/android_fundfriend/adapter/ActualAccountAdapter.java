/*
 * Binds one of two lists to rows of a layout the caller supplies, and the groupType fixed at
 * construction chooses which. With 0 it shows fund records (name, code, price, share) with a
 * divider that depends on the row's position. With any other value it shows grouped records in
 * seven text fields. The caller must hand the matching list in through setList or setGrouplist
 * before the list view asks for a count, because getCount reads it without a null check. The
 * request and callback overrides only pass through to ExtendsBaseAdapter.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ExtendsBaseAdapter;
import com.obrolix.android_fundfriend.model.ActualAccountFundData;
import com.obrolix.android_fundfriend.model.ActualAccountGroupData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActualAccountAdapter extends ExtendsBaseAdapter{
	 private LayoutInflater inflater;
	 private Context Acontext;
	 /**
	  * getView inflates and builds a holder only when this id is nonzero, so callers are expected
	  * to pass a real layout resource.
	  */
	 private int inputview=0;//listview的布局
	 /**
	  * Zero selects fund mode (list); any other value selects grouped mode (grouplist), both for
	  * counting and for binding.
	  */
	 private int group=0;
	private List<ActualAccountFundData> list;
	private List<ActualAccountGroupData> grouplist;
	 public ActualAccountAdapter(Context context,int view,int groupType){
	       Acontext=context;
		   inputview=view;
		   group=groupType;
		   inflater = LayoutInflater.from(context);
		}
	@Override
	public int getCount() {
		int p;
		
		// The count comes from whichever list the mode selects, so that list has to be set first.
		if(group==0)
		{
			p=list.size();
		}
		else
		{
			p=grouplist.size();
		}
		return p;
	}
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		// A new row is inflated once and its views are cached in a holder stored as the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			if(inputview!=0)
			{
				convertView=inflater.inflate(inputview, null);
				viewholder = new ViewHolder();
				viewholder.line_long=(TextView)convertView.findViewById(R.id.line_long);
				viewholder.line_short=(TextView)convertView.findViewById(R.id.line_short);
				viewholder.tv_text1=(TextView)convertView.findViewById(R.id.tv_text1);
				viewholder.tv_text2=(TextView)convertView.findViewById(R.id.tv_text2);
				viewholder.tv_text3=(TextView)convertView.findViewById(R.id.tv_text3);
				viewholder.tv_text4=(TextView)convertView.findViewById(R.id.tv_text4);
				// Only grouped rows look up the three extra fields, so a fund-mode holder keeps
				// tv_text5 to tv_text7 null and must never be bound as grouped.
				if(group!=0)
				{
					//分组显示的数据
					viewholder.tv_text5=(TextView)convertView.findViewById(R.id.tv_text5);
					viewholder.tv_text6=(TextView)convertView.findViewById(R.id.tv_text6);
					viewholder.tv_text7=(TextView)convertView.findViewById(R.id.tv_text7);
					
				}
				convertView.setTag(viewholder);
			}
		}

		else {
			viewholder=(ViewHolder)convertView.getTag();
		}
		
        if(group==0)
		{
        	ActualAccountFundData data=list.get(position);
        	String first=data.getName();
        	String second=data.getCode();
        	String third=data.getPrice();
        	String four=data.getShare();
        	viewholder.tv_text1.setText(first);
        	viewholder.tv_text2.setText(second);
        	viewholder.tv_text3.setText(third);
        	viewholder.tv_text4.setText(four);
        	// Only the last row shows the long divider; with three items, position 2 gets the long
        	// line and positions 0 and 1 get the short one.
        	if(position==list.size()-1)
        	{
        		viewholder.line_long.setVisibility(View.VISIBLE);
        		viewholder.line_short.setVisibility(View.GONE);
        	}
        	else
        	{
        		viewholder.line_long.setVisibility(View.GONE);
        		viewholder.line_short.setVisibility(View.VISIBLE);
        	}
		}
		else
		{
			ActualAccountGroupData data=grouplist.get(position);
        	String first=data.getName();
        	String second=data.getCode();
        	String third=data.getPrice();
        	String four=data.getDate();
        	String five=data.getEarning();
        	String six=data.getLastearning();
        	String seven=data.getToal();
        	// The columns differ from the getter order: tv_text3 gets the date, tv_text4 the
        	// price, tv_text5 the total, tv_text6 the earning and tv_text7 the last earning.
        	viewholder.tv_text1.setText(first);
        	viewholder.tv_text2.setText(second);
        	viewholder.tv_text3.setText(four);
        	viewholder.tv_text4.setText(third);
        	viewholder.tv_text5.setText(seven);
        	viewholder.tv_text6.setText(five);
        	viewholder.tv_text7.setText(six);
		}
		return convertView;
	}

	/**
	 * Caches one row's views; fields 5 to 7 are filled only for grouped layouts.
	 */
	class ViewHolder
	{
		 TextView line_long;
		 TextView line_short;
		 TextView tv_text1;
		 TextView tv_text2;
		 TextView tv_text3;
		 TextView tv_text4;
		 TextView tv_text5;
		 TextView tv_text6;
		 TextView tv_text7;
	}
	/**
	 * These overrides add no behaviour and defer entirely to ExtendsBaseAdapter.
	 */
	@Override
	public void post(String aimurl, RequestParams params,boolean progress) {
		super.post(aimurl, params,progress);

	}
	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
	}
	@Override
	public void onSuccess(JSONArray json) {
		super.onSuccess(json);
	}
	public List<ActualAccountFundData> getList() {
		return list;
	}
	/**
	 * Only the reference is stored; nothing here refreshes rows that are already shown.
	 */
	public void setList(List<ActualAccountFundData> list) {
		this.list = list;
	}
	public List<ActualAccountGroupData> getGrouplist() {
		return grouplist;
	}
	public void setGrouplist(List<ActualAccountGroupData> grouplist) {
		this.grouplist = grouplist;
	}
	

}
