/*
 * Lists money market funds, one row per MoneyTpyeData showing name, code, a per-ten-thousand value
 * to four places and a signed seven-day yield coloured by its sign. The data arrives through
 * setList; count and getItem treat a null list as empty, but getView expects it to be set.
 */
package com.obrolix.android_fundfriend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MoneyTpyeData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/**
 * 全部货币基金适配器
 */
@SuppressLint("ResourceAsColor")
public class AllMoneyFundAdapter extends BaseAdapter{
	private Context context;
	private List<MoneyTpyeData> list;
	
	public List<MoneyTpyeData> getList() {
		return list;
	}

	public void setList(List<MoneyTpyeData> list) {
		this.list = list;
	}

	public AllMoneyFundAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the view can be attached before setList.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return list != null ? list.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the row id.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			// The row layout is inflated once per new row and its views are cached in the tag for
			// reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_itme_money_fund, null);
			hold.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			hold.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			hold.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			hold.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			hold.imge1 = (ImageView) convertView.findViewById(R.id.img_shortline);
			hold.imge2 = (ImageView) convertView.findViewById(R.id.img_longline);
			convertView.setTag(hold);
		}else {
			hold = (ViewHold) convertView.getTag();
		}
		MoneyTpyeData mData = list.get(pos);
		hold.tv_1.setText(mData.getFund_name());
		hold.tv_2.setText(mData.getCode());
		// Colour follows the yield's sign: positive is red, negative is green and zero is black.
		changeValue(mData.getYield_7day(),hold.tv_4);
		hold.tv_3.setText(Util.df4.format(mData.getWan_per_nav()));
		// The sign is written by hand, and negatives are formatted from their absolute value so no
		// minus is doubled: 1.5 becomes "+" plus df2 of 1.5 plus "%", and -0.25 becomes "-" plus
		// df2 of 0.25 plus "%".
		if (mData.getYield_7day() > 0) {
			hold.tv_4.setText("+" + Util.df2.format(mData.getYield_7day()) + "%");
		} else if (mData.getYield_7day() < 0) {
			hold.tv_4.setText("-" + Util.df2.format(Math.abs(mData.getYield_7day())) + "%");
		} else {
			hold.tv_4.setText(Util.df2.format(mData.getYield_7day()) + "%");
		}
		// The last row shows the short-line image and every other row the long one.
		if(pos == list.size()-1){
			hold.imge1.setVisibility(View.VISIBLE);
			hold.imge2.setVisibility(View.GONE);
		}else {
			hold.imge1.setVisibility(View.GONE);
			hold.imge2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * The comparisons unbox num, so the yield must be non-null.
	 */
	private void changeValue(Double num, TextView textView) {
		if (num > 0) {
			textView.setTextColor(context.getResources().getColor(R.color.tv_red));
		} else if (num < 0) {
			textView.setTextColor(context.getResources().getColor(R.color.tv_green));
		}else {
			textView.setTextColor(context.getResources().getColor(R.color.tv_black));
		}
	}
	
	static class ViewHold {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		ImageView imge1;
		ImageView imge2;
	}
}
