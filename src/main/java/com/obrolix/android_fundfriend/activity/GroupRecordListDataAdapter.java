/*
 * Adapts a list of group trade records, each holding child records, to an expandable list, with
 * one row per record and one per child. The caller must set the record list with setParendlist
 * before the list view asks for counts, and each view method reads it by position. Rows are
 * recycled through the holder classes stored as view tags. getGroupView maps the type and status
 * codes to labels, colours and visibility, and wires a cancel button. That button posts the
 * record's group carry id to GroupHoldDetailActivity's handler once, until setReclick(true)
 * re-arms it.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.GroupRecordListChildData;
import com.obrolix.android_fundfriend.model.GroupRecordListData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class GroupRecordListDataAdapter extends BaseExpandableListAdapter {
	/**
	 * Source list for both groups and children; every count and lookup indexes into it directly,
	 * so it must be non-null before the adapter is attached.
	 */
	private List<GroupRecordListData> parendlist;

	private Context Gcontext;

	private LayoutInflater inflater;

	/**
	 * Overwritten by each getGroupView call, so it holds the id of whichever group row was bound
	 * last, not of any particular row.
	 */
	private String groupCarryId;

	/**
	 * Gates the cancel button: one tap sends a message and clears it, and further taps do nothing
	 * until setReclick(true) is called.
	 */
	private boolean reclick = true;

	public GroupRecordListDataAdapter(Context context) {
		Gcontext = context;
		inflater = LayoutInflater.from(Gcontext);
	}

	public List<GroupRecordListData> getParendlist() {
		return parendlist;
	}

	public void setParendlist(List<GroupRecordListData> parendlist) {
		this.parendlist = parendlist;
	}

	public boolean isReclick() {
		return reclick;
	}

	public void setReclick(boolean reclick) {
		this.reclick = reclick;
	}

	/**
	 * The group count comes straight from the list size, and each child count from that group's
	 * child list size.
	 */
	@Override
	public int getGroupCount() {
		return parendlist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return parendlist.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parendlist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parendlist.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Reuses the holder tagged on a recycled row so the findViewById lookups run only when a
		// row is first inflated.
		parendview parendview;
		if (convertView == null) {
			parendview = new parendview();
			// Inflated with a null parent, so the layout's root parameters are not applied against
			// the list view.
			convertView = inflater.inflate(R.layout.list_exggrouprecordparends,
					null);
			parendview.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			parendview.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			parendview.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			parendview.tv_cancel = (TextView) convertView
					.findViewById(R.id.tv_cancel);
			parendview.img_lump = (ImageView) convertView
					.findViewById(R.id.img_lump);
			parendview.ln_linelump = (LinearLayout) convertView
					.findViewById(R.id.ln_linelump);
			parendview.ln_sale = (LinearLayout) convertView
					.findViewById(R.id.ln_sale);
			parendview.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(parendview);
		} else {
			parendview = (com.obrolix.android_fundfriend.activity.GroupRecordListDataAdapter.parendview) convertView
					.getTag();
		}
		GroupRecordListData parendData = parendlist.get(groupPosition);
		String name = parendData.getName();
		
		String amount = parendData.getAmount();
		String addtime = parendData.getAddTime();
		String sortType = parendData.getSortType();
		String status = parendData.getStatus();
		String type = parendData.getType();
		String is_cancel = parendData.getIs_cancel();
		groupCarryId = parendData.getGroupCarryId();
		String statustr = parendData.getStatus();
		String unit = "";
		// A missing add time shows as "--"; otherwise the server time is converted by
		// Util.serverToClientTimeYear.
		if (!TextUtils.isEmpty(addtime)) {
			addtime = Util.serverToClientTimeYear(addtime);
		} else {
			addtime = "--";
		}
		// An is_cancel of "1" shows the cancel button in place of the status text, and any other
		// non-empty value does the reverse. Amount is reformatted with Util.df2 only inside this
		// branch; when is_cancel is empty the raw amount string is shown unchanged.
		if(!TextUtils.isEmpty(is_cancel)){
			if(is_cancel.equals("1")){
				parendview.tv_cancel.setVisibility(View.VISIBLE);
				parendview.tv_status.setVisibility(View.GONE);			
			}else{
				parendview.tv_cancel.setVisibility(View.GONE);	
				parendview.tv_status.setVisibility(View.VISIBLE);								
			}
			if (TextUtils.isEmpty(amount)) {
				// An empty amount shows as "0" rather than going through Double.parseDouble, which
				// would throw on it.
				amount = "0";
			} else {
				amount = Util.df2.format(Double.parseDouble(amount));
			}
		}else{
			parendview.tv_cancel.setVisibility(View.GONE);
			parendview.tv_status.setVisibility(View.VISIBLE);						
		}
		String statustype = "";
		// Maps status codes 1, -2, -1 and 0 to a label and colour; any other code leaves the label
		// empty and keeps the colour the recycled view already had.
		if (!TextUtils.isEmpty(statustr)) {
			if (status.equals("1")) {
				statustype = "确认成功";
				parendview.tv_status.setTextColor(ActivityTheme.getColor(Gcontext, "green"));
			} else if (status.equals("-2")) {
				statustype = "交易失败";
				parendview.tv_status.setTextColor(ActivityTheme.getColor(Gcontext, "grey"));
			} else if (status.equals("-1")) {
				statustype = "已撤销";
				parendview.tv_status.setTextColor(ActivityTheme.getColor(Gcontext, "tv_666"));
			} else if (status.equals("0")) {
				statustype = "确认中";
				parendview.tv_status.setTextColor(ActivityTheme.getColor(Gcontext, "red"));
			}
		}
		parendview.tv_status.setText(statustype);
		// The type code replaces the record's own name with a fixed label and sets the unit. Types
		// 1 and 4 use a currency unit, and type 2 uses "%", so 12.5 renders as "12.5%". Type 3
		// hides the sale row, the amount and the status, and an unmatched type changes nothing.
		// Every visibility is set explicitly because recycled rows keep the state left by earlier
		// bindings.
		switch (type) {
		case "1":
			name = "买入";
			parendview.ln_linelump.setVisibility(View.VISIBLE);
			unit = "元";
			parendview.ln_sale.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);			
			parendview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "111e24"));
			parendview.img_lump.setBackgroundColor(ActivityTheme.getColor(Gcontext, "red"));
			parendview.tv_4.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);			
			break;
		case "2":
			name = "卖出";
			parendview.ln_linelump.setVisibility(View.VISIBLE);
			unit = "%";
			parendview.ln_sale.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);			
			parendview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "111e24"));
			parendview.img_lump.setBackgroundColor(ActivityTheme.getColor(Gcontext, "green"));
			parendview.tv_4.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);						
			break;
		case "3":
			name = "调仓";
			parendview.ln_sale.setVisibility(View.GONE);
			parendview.ln_linelump.setVisibility(View.GONE);
			parendview.tv_4.setVisibility(View.INVISIBLE);
			parendview.tv_status.setVisibility(View.GONE);			
			parendview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "111e24"));
			parendview.img_lump.setBackgroundColor(ActivityTheme.getColor(Gcontext, "crocilump"));
			parendview.tv_status.setVisibility(View.INVISIBLE);			
			break;
		case "4":
			name = "定投";
			parendview.ln_linelump.setVisibility(View.VISIBLE);
			unit = "元";
			parendview.ln_sale.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);			
			parendview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "111e24"));
			parendview.img_lump.setBackgroundColor(ActivityTheme.getColor(Gcontext, "normal"));
			parendview.tv_4.setVisibility(View.VISIBLE);
			parendview.tv_status.setVisibility(View.VISIBLE);			
			break;

		default:
			break;
		}
		// Runs after the switch because the cases re-show the status; a cancellable record of any
		// type but 3 must end with the status hidden.
		if ("1".equals(is_cancel) && !"3".equals(type)) {
			parendview.tv_status.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so the click uses this row's captured
		// groupPosition. That position is read again at click time because the shared groupCarryId
		// field may belong to another row by then.
		parendview.tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (reclick) {
					Bundle db = new Bundle(); 				
					GroupRecordListData parendData = parendlist.get(groupPosition);
					groupCarryId = parendData.getGroupCarryId();
					db.putString("groupCarryId", groupCarryId);
					Log.i("grouprrecord====:", groupCarryId);
					// arg1 = 1 together with the "groupCarryId" bundle key is what the receiving
					// handler gets; reclick is cleared only after the message is sent.
					Message ms = new Message();
					ms.arg1 = 1;
					ms.setData(db);
					GroupHoldDetailActivity.handler.sendMessage(ms); 
					reclick=false;
				}
			}
		});
		parendview.tv_2.setText(name);			
		parendview.tv_4.setText(amount + unit);
		parendview.tv_3.setText(addtime);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		childView childview;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_exggrouprecord, null);
			childview = new childView();
			childview.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			childview.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			childview.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			childview.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			childview.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			childview.img_long = (ImageView) convertView
					.findViewById(R.id.img_long);
			childview.img_short = (ImageView) convertView
					.findViewById(R.id.img_short);
			childview.img_lump = (ImageView) convertView
					.findViewById(R.id.img_lump);
			childview.ln_linelump = (LinearLayout) convertView
					.findViewById(R.id.ln_linelump);
			childview.ln_sale = (LinearLayout) convertView
					.findViewById(R.id.ln_sale);	
			childview.imageframe=(ImageView)convertView.findViewById(R.id.imageframe);
			convertView.setTag(childview);
		} else {
			childview = (com.obrolix.android_fundfriend.activity.GroupRecordListDataAdapter.childView) convertView
					.getTag();
		}
		// Children are looked up through the same parent list, so its shape must not change
		// between the count calls and this bind.
		GroupRecordListChildData childData = parendlist
				.get(groupPosition).getChild().get(childPosition);
		String addtime = childData.getAddTime();
		String name = childData.getName();
		String amount = childData.getAmount();
		String sortType = childData.getSortType();
		String status = childData.getStatus();
		String type = childData.getType();
		String unit = "";
		if (TextUtils.isEmpty(name)) {
			name = "--";
		}
		// Drops the first five characters of the converted time, so the converted string must be
		// at least five characters long.
		if (!TextUtils.isEmpty(addtime)) {
			addtime = Util.serverToClientTimeYear(addtime);
			addtime = addtime.substring(5, addtime.length());
		} else {
			addtime = "--";
		}
		// Child type 2 formats the amount as a percentage, so 3.456 goes through df2 and gets a
		// "%" suffix. Other types format the absolute value through getMoneyType and prefix "-"
		// only when the value is negative, so -1234.5 renders as "-" plus the grouped integer part
		// and two decimals. An empty amount is left as it is.
		if (!TextUtils.isEmpty(amount)) {
			double amountdb = Double.parseDouble(amount);
			if(type.equals("2")){
				amount=Util.df2.format(amountdb)+"%";
			}else{
				if (amountdb > 0) {
					amount = getMoneyType(amountdb);
				} else if (amountdb < 0) {
					amount = "-" + getMoneyType(amountdb);
				} else {
					amount = getMoneyType(amountdb);
				}					
			}
		}
		// Child types 3 and 4 show the amount and status and replace the time text with a fixed
		// trade label; type 3 uses a currency unit and type 4 a share unit. Every other type hides
		// both and shows the coloured marker instead.
		if (!TextUtils.isEmpty(type)) {
				switch (type) {
				case "3":
					addtime = "买入";
					childview.tv_4.setVisibility(View.VISIBLE);
					unit = "元";
					childview.ln_sale.setVisibility(View.GONE);
					childview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "black"));
					childview.ln_linelump.setVisibility(View.GONE);
					childview.img_lump.setVisibility(View.GONE);
					childview.tv_5.setVisibility(View.VISIBLE);
					break;
				case "4":
					unit = "份";
					addtime = "卖出";
					childview.tv_4.setVisibility(View.VISIBLE);
					childview.ln_sale.setVisibility(View.GONE);
					childview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "black"));
					childview.ln_linelump.setVisibility(View.GONE);
					childview.img_lump.setVisibility(View.GONE);
					childview.tv_5.setVisibility(View.VISIBLE);
					break;
				default:
					childview.ln_sale.setVisibility(View.GONE);
					childview.ln_linelump.setVisibility(View.GONE);
					childview.tv_4.setVisibility(View.INVISIBLE);
					childview.tv_5.setVisibility(View.INVISIBLE);
					childview.img_lump.setVisibility(View.VISIBLE);
					childview.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "crocilump"));
					childview.img_lump.setBackgroundColor(ActivityTheme.getColor(Gcontext, "crocilump"));				
					break;
				}		
		}
		String statustype = "";
		// Uses the same status code to label and colour mapping as the group rows, but applied to
		// tv_5.
		if (!TextUtils.isEmpty(status)) {
			if (status.equals("1")) {
				statustype = "确认成功";
				childview.tv_5.setTextColor(ActivityTheme.getColor(Gcontext, "green"));
			} else if (status.equals("-2")) {
				statustype = "交易失败";
				childview.tv_5.setTextColor(ActivityTheme.getColor(Gcontext, "grey"));
			} else if (status.equals("-1")) {
				statustype = "已撤销";
				childview.tv_5.setTextColor(ActivityTheme.getColor(Gcontext, "tv_666"));
			} else if (status.equals("0")) {
				statustype = "确认中";
				childview.tv_5.setTextColor(ActivityTheme.getColor(Gcontext, "red"));
			}
		}
		// The frame image appears only under the last child of a group, so each group ends with a
		// closing frame.
		if((parendlist.get(groupPosition).getChild().size()-1)==childPosition){
			childview.imageframe.setVisibility(View.VISIBLE);
		}else{
			childview.imageframe.setVisibility(View.GONE);
		}
		childview.tv_2.setText(name);
		childview.tv_3.setText(addtime);
		childview.tv_4.setText(amount + unit);
		childview.tv_5.setText(statustype);
		return convertView;
	}

	/**
	 * Every child can be selected.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holder cached as the tag of a group row; tv_sale, img_long and img_short are never assigned
	 * in getGroupView.
	 */
	class parendview {
		TextView tv_2, tv_3, tv_4, tv_sale,tv_cancel;
		ImageView img_lump, img_long, img_short;
		LinearLayout ln_linelump;
		LinearLayout ln_sale;
		TextView tv_status;

	}

	/**
	 * Holder cached as the tag of a child row so getChildView can rebind a recycled row without
	 * new lookups.
	 */
	class childView {
		ImageView img_lump, img_long, img_short,imageframe;
		LinearLayout ln_linelump;
		LinearLayout ln_sale;
		TextView tv_1, tv_2, tv_3, tv_4, tv_sale, tv_5;
	}

	/**
	 * 获取金额的格式
	 * 
	 * @param num
	 */
	private String getMoneyType(Double num) {
		// 取绝对值
		double num2 = Math.abs(num);
		// Splits the df2 output at the decimal point, formats the integer part with Util.getmoney,
		// and keeps the first two fractional characters. If df2 gives "1234.50", the result is
		// getmoney("1234") + ".50". The df2 output must contain a point and at least two
		// fractional digits, or the array index or substring fails.
		String str1 = Util.df2.format(num2);
		String arr1[] = str1.split("\\.");
		String money = Util.getmoney(arr1[0]);
		return money + "." + arr1[1].substring(0, 2);
	}
}
