/*
 * Fills list_allfundcontent rows from AllFundDetialData records, caching the row's views in a
 * ViewHolderItem stored as its tag. Each field takes the same path: emptystr chooses between a
 * parsed, formatted percentage and the placeholder "- -". Before that, changeValue colours the
 * growth fields by sign. Fields formatted with changeDouble get a "+" on positive values, and
 * those formatted with changeDoubleBlack show no plus sign.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AllFundDetialData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MyRightAdapter extends BaseAdapter {

	private List<AllFundDetialData> list;

	public List<AllFundDetialData> getDatalist() {
		return list;
	}

	public void setDatalist(List<AllFundDetialData> datalist) {
		this.list = datalist;
	}

	private Context mcontext;
	private LayoutInflater inflater;
	private int color_red, color_black, color_green;

	public MyRightAdapter(Context context) {
		mcontext = context;
		color_red = mcontext.getResources().getColor(R.color.tv_red);
		color_green = mcontext.getResources().getColor(R.color.tv_green);
		color_black = mcontext.getResources().getColor(R.color.tv_black);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setDatalist is
		// called, and getView then never runs.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id changes whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolderItem holder;
		if (convertView == null) {
			holder = new ViewHolderItem();
			// The inflater is only created when a new row has to be inflated; recycled rows skip
			// this whole block.
			inflater = LayoutInflater.from(mcontext);
			convertView = inflater.inflate(R.layout.list_allfundcontent, null);
			holder.textview2 = (TextView) convertView.findViewById(R.id.item2);
			holder.textview3 = (TextView) convertView.findViewById(R.id.item3);
			holder.textview4 = (TextView) convertView.findViewById(R.id.item4);
			holder.textview5 = (TextView) convertView.findViewById(R.id.item5);
			holder.textview6 = (TextView) convertView.findViewById(R.id.item6);
			holder.textview7 = (TextView) convertView.findViewById(R.id.item7);
			holder.textview8 = (TextView) convertView.findViewById(R.id.item8);
			holder.textview9 = (TextView) convertView.findViewById(R.id.item9);
			holder.ln_allfund = (LinearLayout) convertView
					.findViewById(R.id.ln_allfund);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}

		AllFundDetialData data = list.get(position);
		
		data.getFund_name();
		
		String Lishinianhua = data.getYear_income();
		String Maxhuiche = data.getMaxinum();
		data.getCode();
		String  fund_net= data.getFund_net();
		String  month_rise= data.getMonth_rise();
		String month_rate_3 = data.getMonth_rate_3();
		String month_rate_6 = data.getMonth_rate_6();
		String year_rate_1 = data.getYear_rate_1();
         data.getFund_money_type();
		String month_rise_chance = data.getMonth_rise_chance();

		// 黑色字体
		holder.textview2.setTextColor(color_black);

		// Colour is set before text. Non-blank values get tv_red above zero, tv_green below zero
		// and tv_black at zero. textview8 and textview9 keep this sign colour but are formatted
		// without a "+".
		changeValue(Lishinianhua, holder.textview3);
		changeValue(month_rise, holder.textview6);
		changeValue(month_rate_3, holder.textview7);
		changeValue(month_rate_6, holder.textview8);
		changeValue(year_rate_1, holder.textview9);

		// Net value is formatted with Util.df4 and always shown in black, because textview2 was
		// set black just above.
		if (emptystr(fund_net)) {
			double fundNetValue = Double.parseDouble(fund_net);
			fund_net = Util.df4.format(fundNetValue);
			holder.textview2.setText(fund_net);
		} else {
			holder.textview2.setText("- -");
			holder.textview2.setTextColor(color_black);
		}

		if (emptystr(Lishinianhua)) {
			Lishinianhua = changeDouble(Lishinianhua);
			holder.textview3.setText(Lishinianhua);
		} else {
			holder.textview3.setText("- -");
			holder.textview3.setTextColor(color_black);
		}
		

		// Drawdown is shown as a magnitude in black: a negative value loses its first character
		// before formatting. Example: "-12.5" becomes "12.5", then Util.df2 output plus "%". This
		// field is never passed to changeValue.
		if (emptystr(Maxhuiche)) {
			 if (Double.parseDouble(Maxhuiche) < 0)
			 {
			 Maxhuiche = Maxhuiche.substring(1, Maxhuiche.length());
			 }
			Maxhuiche = changeDoubleBlack(Maxhuiche);
			holder.textview4.setText(Maxhuiche);
			holder.textview4.setTextColor(color_black);
		} else {
			holder.textview4.setText("- -");
			holder.textview4.setTextColor(color_black);
		}

		// textview5 gets no sign colour; its colour is set only when the value is blank.
		if (emptystr(month_rise_chance)) {
			month_rise_chance = changeDoubleBlack(month_rise_chance);
			holder.textview5.setText(month_rise_chance);
		} else {
			holder.textview5.setText("- -");
			holder.textview5.setTextColor(color_black);
		}

		if (emptystr(month_rise)) {
			month_rise = changeDouble(month_rise);
			holder.textview6.setText(month_rise);
		} else {
			holder.textview6.setText("- -");
			holder.textview6.setTextColor(color_black);
		}

		if (emptystr(month_rate_3)) {
			month_rate_3 = changeDouble(month_rate_3);
			holder.textview7.setText(month_rate_3);
		} else {
			holder.textview7.setText("- -");
			holder.textview7.setTextColor(color_black);
		}

		if (emptystr(month_rate_6)) {
			month_rate_6 = changeDoubleBlack(month_rate_6);
			holder.textview8.setText(month_rate_6);
		} else {
			holder.textview8.setText("- -");
			holder.textview8.setTextColor(color_black);
		}

		if (emptystr(year_rate_1)) {
			year_rate_1 = changeDoubleBlack(year_rate_1);
			holder.textview9.setText(year_rate_1);
		} else {
			holder.textview9.setText("- -");
			holder.textview9.setTextColor(color_black);
		}

		return convertView;
	}

	/**
	 * 将数值格式化为两位小数的百分比，正数前加“+”号
	 */
	private String changeDouble(String str) {
		// Non-numeric text throws NumberFormatException, which getView does not catch, because
		// emptystr only screens out null and blank strings. Zero and negative values take the else
		// branch and keep the minus sign produced by formatting.
		double db = Double.parseDouble(str);
		if (db > 0) {
			str = "+" + Util.df2.format(db) + "%";

		} else {
			str = Util.df2.format(db) + "%";
		}
		return str;
	}

	/**
	 * 将数值格式化为两位小数的百分比
	 */
	private String changeDoubleBlack(String str) {
		double db = Double.parseDouble(str);
		str = Util.df2.format(db) + "%";
		return str;

	}

	/**
	 * 判断字符串去掉首尾空白后是否非空
	 */
	private boolean emptystr(String str) {
		// The trim only affects this test. Callers still parse the untrimmed string, which
		// Double.parseDouble accepts because it ignores surrounding whitespace.
		if (str != null) {
			str = str.trim();
		}
		if (str != null && str.length() > 0) {

			return true;
		}
		return false;
	}

	/**
	 * 改变textview中的值的颜色，根据值得正负改变其颜色
	 */
	private void changeValue(String str, TextView tx) {
		// Null or blank input leaves the colour unchanged; getView sets black itself in that case.
		if (emptystr(str)) {
			Double db = Double.parseDouble(str);
			if (db > 0.0) {
				tx.setTextColor(color_red);
			} else if (db < 0.0) {
				tx.setTextColor(color_green);
			} else {
				tx.setTextColor(color_black);
			}
		}
	}

	/**
	 * getView assigns only textview2 to textview9 and ln_allfund.
	 */
	static class ViewHolderItem {
		TextView textview1, textview2, textview3, textview4, textview5,
				textview6, textview7, textview8, textview9;
		LinearLayout ln_allfund, allfundlines, allfundlinel;
	}

}
