/*
 * Lists purchase fee tiers: each row shows the amount range, the original rate struck through and
 * the current rate. Row backgrounds alternate between white and light grey. The last tier is
 * formatted in 元, a fixed amount, while all others are percentages. Colours are resolved once in
 * the constructor, and setShowData must run before the list view counts rows.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.BuyRate;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/*
 * 申购费率的适配器
 */
public class BuyRateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mycontext;
	private List<BuyRate> showData;
	private int color_red;
	private int color_black;
	private int color_green;
	private int color_white;
	/**
	 * A single holder field is reassigned on every getView call rather than kept per row.
	 */
	private ViewHolder viewholder = null;// 定义缓冲布局
	public BuyRateAdapter(Context context) {
		this.mycontext = context;
		inflater = LayoutInflater.from(context);// 转换视图下的机制
		//获取相关的颜色值
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		color_white = mycontext.getResources().getColor(R.color.white);
	}

	@Override
	public int getCount() {
		return showData.size();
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
	public View getView(int position, View setView, ViewGroup parent) {

		if (setView == null) {
			setView = inflater.inflate(R.layout.list_itme_buy_rate, null);
			viewholder = new ViewHolder();
			viewholder.tv_1 = (TextView) setView.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) setView.findViewById(R.id.tv_2);
			viewholder.tv_buy_rate = (TextView) setView.findViewById(R.id.tv_buy_rate);
			viewholder.ll_bg = (LinearLayout) setView.findViewById(R.id.ll_bg);
			setView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) setView.getTag();
		}
		BuyRate buyRate = showData.get(position);
		
		// Even positions are white and odd ones are the opaque ARGB grey 0xfff8f8f8, so rows 0, 2
		// and 4 are white.
		if(position % 2 == 0){
			viewholder.ll_bg.setBackgroundColor(color_white);
		}else{
			viewholder.ll_bg.setBackgroundColor(0xfff8f8f8);
		}
		
		viewholder.tv_1.setText(buyRate.getRANGE());
		String item_1 = buyRate.getRATET();
		if (item_1 !=null && !item_1.equals("")) {
			// Only the final tier is in 元; with four tiers, position 3 shows "元" and positions 0
			// to 2 show "%". Non-numeric text throws NumberFormatException.
			if(position == showData.size() -1){
				item_1 = Util.df2.format(Float.parseFloat(item_1))+ "元";
			}else{
				item_1 = Util.df2.format(Float.parseFloat(item_1))+ "%";
			}
			
		} else {
			item_1 = "--";
		}
		// Strike-through is added to the paint's existing flags on tv_2.
		viewholder.tv_2.getPaint().setFlags(viewholder.tv_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewholder.tv_2.setText(item_1);
		
		// The current rate follows the same last-row and empty-value rules but is shown without a
		// strike-through.
		String item_2 = buyRate.getPRERATET();
		if (item_2 !=null && !item_2.equals("")) {
			if(position == showData.size() -1){
				item_2 = Util.df2.format(Float.parseFloat(item_2))+ "元";
			}else{
				item_2 = Util.df2.format(Float.parseFloat(item_2))+ "%";
			}
		} else {
			item_2 = "--";
		}
		viewholder.tv_buy_rate.setText(item_2);
		
		return setView;
	}

	public List<BuyRate> getShowData() {
		return showData;
	}

	public void setShowData(List<BuyRate> showData) {
		this.showData = showData;
	}

	public class ViewHolder {
		TextView tv_1;
		TextView tv_2;
		TextView tv_buy_rate;
		LinearLayout ll_bg;
	}
}
