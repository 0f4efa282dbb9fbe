/*
 * Shows the funds of a followed combination as rows of the list_followcombiningfund layout, one
 * FollowCombiningFundListData per row. setMylist must supply a non-null list before the list view
 * queries the adapter. Each row shows the name and code, the amount with a 元 suffix, and the
 * holding and fee rates. Both rates are formatted with Util.df2 and given a percent sign, and "--"
 * stands in for empty fields.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MyBuyCombiningAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context mycontext;
	private List<FollowCombiningFundListData> mylist;
	
	
	/**
	 * The inflater is created once here and reused for every new row.
	 */
	public MyBuyCombiningAdapter(Context context) {
		super();
		mycontext = context;
		inflater = LayoutInflater.from(mycontext);
	}
	
	
	public List<FollowCombiningFundListData> getMylist() {
		return mylist;
	}


	public void setMylist(List<FollowCombiningFundListData> mylist) {
		this.mylist = mylist;
	}


	/**
	 * Throws NullPointerException until setMylist has supplied a list.
	 */
	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder viewholder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_followcombiningfund, null);
			viewholder=new ViewHolder();
			
			viewholder.tv1=(TextView) convertView.findViewById(R.id.tv1);
			viewholder.tv2=(TextView) convertView.findViewById(R.id.tv2);
			viewholder.tv3=(TextView) convertView.findViewById(R.id.tv3);
			viewholder.tv4=(TextView) convertView.findViewById(R.id.tv4);
			viewholder.tv5=(TextView) convertView.findViewById(R.id.tv5);
			
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		
		FollowCombiningFundListData mydata=mylist.get(position);
		
		String name=mydata.getSort_name();
		String code =mydata.getFund_code();
		String money=mydata.getAmount();
		String holdrate=mydata.getHold_rate();
		String feereate=mydata.getFee_rate();
		
		if(!TextUtils.isEmpty(name)){
			viewholder.tv1.setText(name);
		}else{
			viewholder.tv1.setText("--");
		}
		if(!TextUtils.isEmpty(code)){
			viewholder.tv2.setText(code);
			// For the entry named 活期宝, the code view is made INVISIBLE rather than GONE, so it
			// keeps its space in the row.
			if("活期宝".equals(name)){
				viewholder.tv2.setVisibility(View.INVISIBLE);
			}else{
				viewholder.tv2.setVisibility(View.VISIBLE);
			}
		}else{
			viewholder.tv2.setText("--");
			viewholder.tv2.setVisibility(View.VISIBLE);
		}
		
		if(!TextUtils.isEmpty(money)){
			// Util.changeTextView receives an empty prefix, the amount and the 元 suffix. An empty
			// amount passes "--" in its place.
			Util.changeTextView("", money, "元", viewholder.tv3);
		}else{
			Util.changeTextView("", "--", "元", viewholder.tv3);
		}
		
		// A non-empty rate must parse as a double, or NumberFormatException is thrown. The parsed
		// value is formatted by Util.df2 and shown with a trailing percent sign.
		if(!TextUtils.isEmpty(holdrate)){
			double holddb=Double.parseDouble(holdrate);
			String holdstr=Util.df2.format(holddb);
			viewholder.tv4.setText(holdstr+"%");
		}else{
			viewholder.tv4.setText("--");
		}
		//手续费
		if(!TextUtils.isEmpty(feereate)){
			// Same parse, format and percent steps as the holding rate, and it also throws
			// NumberFormatException on non-numeric text.
			feereate=Util.df2.format(Double.parseDouble(feereate));
			viewholder.tv5.setText(feereate+"%");
		}else{
			viewholder.tv5.setText("--");
		}
		return convertView;
	}

}
