/*
 * Renders each fund of a plan as a list row with a colour swatch, the fund name and its share of
 * the plan as a percentage. setShowData must be called before the list asks for rows, because
 * getCount and getView read showData directly. Colours are resolved once in the constructor into a
 * ten-slot palette indexed by row position, and each row's divider style depends on whether it is
 * the last row.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.ProgramFund;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/**
 * 理财计划中单只基金投资占比adapter
 */
public class ProgramFundInfoAdapter extends BaseAdapter {
	
	/**
	 * Holds the row currently being bound; it only has meaning inside a single getView call.
	 */
	private ViewHolder viewholder=null;
	private Context context;
	private LayoutInflater inflater;
	private List<ProgramFund> showData;	
	private int color_0;
	private int color_1;
	private int color_2;
	private int color_3;
	private int color_4;
	private int color_5;
	private int color_6;
	private int color_7;
	private int color_8;
	private int color_9;
	/**
	 * Palette indexed directly by row position: rows 0 to 9 map to fund_01 to fund_10, so the list
	 * must hold no more than ten funds.
	 */
	private int[] color=new int[10];
	
	public ProgramFundInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		color_0=this.context.getResources().getColor(R.color.fund_01);
		color_1=this.context.getResources().getColor(R.color.fund_02);
		color_2=this.context.getResources().getColor(R.color.fund_03);
		color_3=this.context.getResources().getColor(R.color.fund_04);
		color_4=this.context.getResources().getColor(R.color.fund_05);
		color_5=this.context.getResources().getColor(R.color.fund_06);
		color_6=this.context.getResources().getColor(R.color.fund_07);
		color_7=this.context.getResources().getColor(R.color.fund_08);
		color_8=this.context.getResources().getColor(R.color.fund_09);
		color_9=this.context.getResources().getColor(R.color.fund_10);
		color[0]=color_0;
		color[1]=color_1;
		color[2]=color_2;
		color[3]=color_3;
		color[4]=color_4;
		color[5]=color_5;
		color[6]=color_6;
		color[7]=color_7;
		color[8]=color_8;
		color[9]=color_9;
	}
	
	@Override
	public int getCount() {
		// showData starts null, so this needs setShowData to have been called first.
		return showData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views cached in a holder tag only when no recycled view is
		// offered; a recycled row reuses its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_programinfo, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_per = (TextView) convertView.findViewById(R.id.tv_per);
			viewholder.img_line1 = (ImageView) convertView.findViewById(R.id.img_line1);
			viewholder.img_line2 = (ImageView) convertView.findViewById(R.id.img_line2);
			viewholder.img_color = (ImageView) convertView.findViewById(R.id.img_color);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ProgramFund item = showData.get(position);
		viewholder.img_color.setBackgroundColor(color[position]);
		viewholder.tv_name.setText(item.getFundName());
		// The proportion is a fraction: 0.25 becomes 25 before Util.df2 formats it, and a "%" is
		// appended.
		String _per=Util.df2.format(item.getProportion()*100)+"";
		viewholder.tv_per.setText(_per+"%");
		// Both divider images are set on every bind because a recycled row keeps the visibility
		// from its previous position; only the last row shows img_line2.
		if(position==showData.size()-1){
			viewholder.img_line1.setVisibility(View.GONE);
			viewholder.img_line2.setVisibility(View.VISIBLE);
		}else{
			viewholder.img_line2.setVisibility(View.GONE);
			viewholder.img_line1.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	
	public List<ProgramFund> getShowData() {
		return showData;
	}

	public void setShowData(List<ProgramFund> showData) {
		this.showData = showData;
	}

	public class ViewHolder {
		TextView tv_name;
		TextView tv_per;
		ImageView img_line1;
		ImageView img_line2;
		ImageView img_color;
	}

}
