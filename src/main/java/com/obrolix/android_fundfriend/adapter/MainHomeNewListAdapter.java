/*
 * Binds a list of MainRecommenData records to rows of the list_homelistmain layout, and picks one
 * of three row styles from each record's type. The caller must supply the list through setShowData
 * before the list view asks for rows. systemtime, set through setSystemtime, is read only for type
 * "3" rows, where it is compared with the record's end_time. getView first turns empty fields into
 * "--", then inflates a new row or reuses one through its ViewHolder1 tag, and then toggles the
 * two section layouts and fills that style's views. Separators and section visibility are set on
 * every call because rows are recycled across positions.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MainRecommenData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MainHomeNewListAdapter extends BaseAdapter {
	private Context mycontext;
	private LayoutInflater inflater;
	private List<MainRecommenData> showData;
	private int color_red,color_black,color_green,color_white;
	/**
	 * Reference time passed to Util.JudgeSuplusDates with each activity row's end time. It stays
	 * an empty string until setSystemtime is called.
	 */
	private String systemtime="";
	/**
	 * Holder of the row being bound. Each getView reassigns it, either from a new inflation or
	 * from the recycled row's tag, so it carries no state between calls.
	 */
	ViewHolder1 viewHolder1 = null;

	public String getSystemtime() {
		return systemtime;
	}

	public void setSystemtime(String systemtime) {
		this.systemtime = systemtime;
	}

	/**
	 * Resolves the four colors from resources once. The inflater is created in getView, when a row
	 * is first inflated.
	 */
	public MainHomeNewListAdapter(Context applicationContext) {
		mycontext = applicationContext;
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		color_white = mycontext.getResources().getColor(R.color.white);
	}

	/**
	 * Throws NullPointerException if setShowData has not been called, because showData has no
	 * initial value.
	 */
	@Override
	public int getCount() {
		return showData.size();
	}

	/**
	 * Returns null for every position, so callers that need a record must read it from
	 * getShowData.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the row's view lookups so that recycled rows skip findViewById. It is stored as the
	 * row's tag.
	 */
	public class ViewHolder1 {
		LinearLayout ll_show1;
		LinearLayout ll_show2;
		LinearLayout ll_show3;
		TextView tv_1;
		TextView tv_1t;
		TextView tv_1e;
		TextView tv_2;
		TextView tv_2t;
		TextView tv_2e;
		TextView tv_3;
		TextView tv_3t;
		TextView tv_3e;
		TextView tv_4;
		TextView tv_4t;
		TextView tv_4e;
		TextView tv_5;
		TextView tv_5t;
		TextView tv_5e;
		TextView tv_6;
		TextView tv_6t;
		TextView tv_6e;
		TextView tv_7;
		TextView tv_7t;
		TextView tv_7e;
		TextView tv_8;
		TextView tv_8t;
		TextView tv_8e;
		TextView tv_moredays;
		LinearLayout ln_cancel;
		TextView tv_finish;
		ImageView img_line;
		ImageView img_bootonline;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MainRecommenData data = showData.get(position);
		
		String type=data.getType();
		String moneytype=data.getFund_money_type();
		data.getFundCode();
		String fundname=data.getFundName();
		String risename=data.getRiseName();
		String risenumber=data.getRiseNum();
		String title=data.getTitle();
		List<String> tags=data.getTags();
		String changedate=data.getChangeDate();
		String follownumstr=data.getFollowNum();
		data.getTotalRise();//整支组合涨幅
		String fundnumber=data.getGroupName();
		data.getGroup_id();
		data.getUrl();
		String end_time=data.getEnd_time();
		
		if(!TextUtils.isEmpty(moneytype)){
		}
		// Empty name, rise label, change date and group name fall back to "--", so blank fields
		// never render as empty text.
		if(TextUtils.isEmpty(fundname)){
			fundname="--";
		}
		if(TextUtils.isEmpty(risename)){
			risename="--";
		}
		if(TextUtils.isEmpty(changedate)){
			changedate="--";
		}
		
			// A non-empty rise value must parse as a double, or parseDouble throws
			// NumberFormatException. The parsed value is reformatted with Util.df2, and an empty
			// value becomes "--".
			if(!TextUtils.isEmpty(risenumber)){
				double risenumdb=Double.parseDouble(risenumber);
				risenumber=Util.df2.format(risenumdb);
			}else{
				risenumber="--";
			}
		if(TextUtils.isEmpty(fundnumber)){
			fundnumber="--";
		}
		
		if (convertView == null) {
			// The row is inflated with a null parent and tagged with its holder, so later calls
			// can reuse it.
			inflater = LayoutInflater.from(mycontext);
			viewHolder1 = new ViewHolder1();
			
			convertView = inflater.inflate(R.layout.list_homelistmain, null);
			viewHolder1.ll_show2 = (LinearLayout) convertView.findViewById(R.id.ln_show2);
			viewHolder1.ll_show3 = (LinearLayout) convertView.findViewById(R.id.ln_show3);

			viewHolder1.img_bootonline = (ImageView) convertView.findViewById(R.id.img_bootonline);
			// tv_1 to tv_7 are looked up by the same ids as tv_1t to tv_7t. Each pair therefore
			// refers to one view, and the type 1 and type 2 cases fill the same TextViews.
			viewHolder1.tv_1 = (TextView) convertView.findViewById(R.id.tv_1t);
			viewHolder1.tv_2 = (TextView) convertView.findViewById(R.id.tv_2t);
			viewHolder1.tv_3 = (TextView) convertView.findViewById(R.id.tv_3t);
			viewHolder1.tv_4 = (TextView) convertView.findViewById(R.id.tv_4t);
			viewHolder1.tv_5 = (TextView) convertView.findViewById(R.id.tv_5t);
			viewHolder1.tv_6 = (TextView) convertView.findViewById(R.id.tv_6t);
			viewHolder1.tv_7 = (TextView) convertView.findViewById(R.id.tv_7t);
			
			viewHolder1.tv_1t = (TextView) convertView.findViewById(R.id.tv_1t);
			viewHolder1.tv_2t = (TextView) convertView.findViewById(R.id.tv_2t);
			viewHolder1.tv_3t = (TextView) convertView.findViewById(R.id.tv_3t);
			viewHolder1.tv_4t = (TextView) convertView.findViewById(R.id.tv_4t);
			viewHolder1.tv_5t = (TextView) convertView.findViewById(R.id.tv_5t);
			viewHolder1.tv_6t = (TextView) convertView.findViewById(R.id.tv_6t);
			viewHolder1.tv_7t = (TextView) convertView.findViewById(R.id.tv_7t);
			
			viewHolder1.tv_1e = (TextView) convertView.findViewById(R.id.tv_1e);
			viewHolder1.tv_2e = (TextView) convertView.findViewById(R.id.tv_2e);
			viewHolder1.tv_3e = (TextView) convertView.findViewById(R.id.tv_3e);
			viewHolder1.tv_4e = (TextView) convertView.findViewById(R.id.tv_4e);
			viewHolder1.tv_5e = (TextView) convertView.findViewById(R.id.tv_5e);
			viewHolder1.tv_6e = (TextView) convertView.findViewById(R.id.tv_6e);

			viewHolder1.tv_moredays = (TextView) convertView.findViewById(R.id.tv_moredays);
			viewHolder1.ln_cancel = (LinearLayout) convertView.findViewById(R.id.ln_cancel);
			viewHolder1.tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
			viewHolder1.img_line = (ImageView) convertView.findViewById(R.id.img_line);
			
			convertView.setTag(viewHolder1);
		}else{
			viewHolder1 = (ViewHolder1) convertView.getTag();
		}
		// The top separator is hidden only on the first row, and the bottom line is shown only on
		// the last row. Both are set every time because a recycled row may have held another
		// position.
		if(position==0){
			viewHolder1.img_line.setVisibility(View.GONE);
		}else{
			viewHolder1.img_line.setVisibility(View.VISIBLE);
		}
		if(position==showData.size()-1){
			viewHolder1.img_bootonline.setVisibility(View.VISIBLE);
		}else{
			viewHolder1.img_bootonline.setVisibility(View.GONE);
		}
		
		
		// Switching on a String throws NullPointerException when type is null. A type other than
		// "1", "2" or "3" leaves the reused row's sections and texts as they were last bound.
		switch (type) {
		case "1"://基金封面

			viewHolder1.ll_show2.setVisibility(View.VISIBLE);
			viewHolder1.ll_show3.setVisibility(View.GONE);
			// Only the first two tags are shown. An empty list hides the tag views,
			// and a null list throws.
			if(tags.size()>0){
				if(tags.size()==1){
					viewHolder1.tv_4.setVisibility(View.VISIBLE);
					viewHolder1.tv_4.setText(tags.get(0));
					viewHolder1.tv_5.setVisibility(View.GONE);
				}else{
					viewHolder1.tv_4.setVisibility(View.VISIBLE);
					viewHolder1.tv_4.setText(tags.get(0));	
					viewHolder1.tv_5.setVisibility(View.VISIBLE);
					viewHolder1.tv_5.setText(tags.get(1));
				}
			}else{
				viewHolder1.tv_4.setVisibility(View.GONE);
				viewHolder1.tv_5.setVisibility(View.GONE);
			}
			// tv_1 is cleared because the same view shows the follower count in type 2 rows.
			viewHolder1.tv_1.setText("");
			viewHolder1.tv_2.setText(risenumber);
			viewHolder1.tv_3.setText(risename);
			viewHolder1.tv_6.setText(fundname);
			// An empty title hides tv_7 without clearing its text. The text is set again when a
			// later row makes the view visible.
			if(TextUtils.isEmpty(title)){
				viewHolder1.tv_7.setVisibility(View.GONE);
				
			}else{
				viewHolder1.tv_7.setVisibility(View.VISIBLE);
				viewHolder1.tv_7.setText(title);
			}
			
			break;
		case "2"://组合封面

			viewHolder1.ll_show2.setVisibility(View.VISIBLE);
			viewHolder1.ll_show3.setVisibility(View.GONE);
			// Same two-tag rule as type 1, applied to tv_4t and tv_5t, which are the same views as
			// tv_4 and tv_5.
			if(tags.size()>0){
				if(tags.size()==1){
					viewHolder1.tv_4t.setVisibility(View.VISIBLE);
					viewHolder1.tv_4t.setText(tags.get(0));
					viewHolder1.tv_5t.setVisibility(View.GONE);
				}else{
					viewHolder1.tv_4t.setVisibility(View.VISIBLE);
					viewHolder1.tv_4t.setText(tags.get(0));	
					viewHolder1.tv_5t.setVisibility(View.VISIBLE);
					viewHolder1.tv_5t.setText(tags.get(1));
				}
			}else{
				viewHolder1.tv_4t.setVisibility(View.GONE);
				viewHolder1.tv_5t.setVisibility(View.GONE);
			}
			// A count of "0" or an empty count drops the number. So "12" shows as 12 followed by
			// the suffix, while "0" shows the suffix alone.
			if(!TextUtils.isEmpty(follownumstr)){
				if(follownumstr.equals("0")){
					follownumstr="";
				}
			}else{
				follownumstr="";
			}
			viewHolder1.tv_1t.setText(follownumstr+"人跟投");
			viewHolder1.tv_2t.setText(risenumber);
			viewHolder1.tv_3t.setText(risename);
			viewHolder1.tv_6t.setText(fundnumber);
			// The title is blanked before setText, so a hidden view never keeps an earlier row's
			// title.
			if(TextUtils.isEmpty(title)){
				title="";
				viewHolder1.tv_7t.setVisibility(View.GONE);
			}else{
				viewHolder1.tv_7t.setVisibility(View.VISIBLE);
			}
			viewHolder1.tv_7t.setText(title);
			
			break;
		case "3"://活动封面
			viewHolder1.ll_show2.setVisibility(View.GONE);
			viewHolder1.ll_show3.setVisibility(View.VISIBLE);
			if(tags.size()>0){
				if(tags.size()==1){
					viewHolder1.tv_3e.setVisibility(View.VISIBLE);
					viewHolder1.tv_3e.setText(tags.get(0));
					viewHolder1.tv_4e.setVisibility(View.GONE);
				}else{
					viewHolder1.tv_3e.setVisibility(View.VISIBLE);
					viewHolder1.tv_3e.setText(tags.get(0));	
					viewHolder1.tv_4e.setVisibility(View.VISIBLE);
					viewHolder1.tv_4e.setText(tags.get(1));
				}
			}else{
				viewHolder1.tv_3e.setVisibility(View.GONE);
				viewHolder1.tv_4e.setVisibility(View.GONE);
			}
			// dats is the count returned by Util.JudgeSuplusDates for systemtime and end_time.
			// Zero switches the row to the finished view.
			int dats=Util.JudgeSuplusDates(systemtime, end_time);
			// The prefix label is reset on every bind because the branch for 100 and above
			// replaces it.
			viewHolder1.tv_moredays.setText("还剩");
			if(dats==0){
				viewHolder1.ln_cancel.setVisibility(View.GONE);
				viewHolder1.tv_finish.setVisibility(View.VISIBLE);
			}else{
				// The count is split across two single-digit views: 7 shows as 0 and 7, and 42 as
				// 4 and 2. Any value from 100 up shows as 9 and 9 with the alternate prefix. A
				// negative count such as -3 takes this branch and shows 0 beside -3.
				if(dats<10){
					viewHolder1.tv_1e.setText("0");
					viewHolder1.tv_2e.setText(dats+"");
				}else if(dats>=10&&dats<100){
					String datstr=dats+"";
					viewHolder1.tv_1e.setText(datstr.substring(0, 1));
					viewHolder1.tv_2e.setText(datstr.substring(1, 2));
				}else if(dats>=100){
					viewHolder1.tv_moredays.setText("多于");
					viewHolder1.tv_1e.setText("9");
					viewHolder1.tv_2e.setText("9");
				}
				// A nonzero count restores the countdown block and hides the finished view,
				// undoing a finished state that a recycled row may carry.
				viewHolder1.ln_cancel.setVisibility(View.VISIBLE);
				viewHolder1.tv_finish.setVisibility(View.GONE);
			}
			viewHolder1.tv_5e.setText(fundname);
			// An empty title becomes "" so that tv_6e is cleared, but its visibility is left as it
			// was.
			if(TextUtils.isEmpty(title)){
				title="";
			}else{
				viewHolder1.tv_6e.setVisibility(View.VISIBLE);
			}
			viewHolder1.tv_6e.setText(title);

			break;
		}

		return convertView;
	}

	public List<MainRecommenData> getShowData() {
		return showData;
	}

	/**
	 * Stores the list reference as given. getCount and getView read it directly, so it must be
	 * non-null before the adapter is used.
	 */
	public void setShowData(List<MainRecommenData> showData) {
		this.showData = showData;
	}

}
