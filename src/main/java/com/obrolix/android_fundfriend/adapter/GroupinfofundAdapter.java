/*
 * Shows fund categories as expandable groups, each of whose children are the funds in that
 * category's fund list. A group row shows the category's type name. A child row shows the fund's
 * short name, its rate formatted with Util.df2 plus a percent sign, and a status label that
 * depends on the fund status code. The divider line is hidden under the last child of each group.
 * Both row kinds cache their views in holders stored as view tags. The data comes in through
 * setDatas and must be set before the adapter is attached.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.GroupinfoFund;
import com.obrolix.android_fundfriend.model.GroupinfoFundType;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class GroupinfofundAdapter extends BaseExpandableListAdapter {

	/**
	 * Null until setDatas; every entry's getFundList must also be non-null, because child counts
	 * and lookups index into it directly.
	 */
	private List<GroupinfoFundType> datas;
	private LayoutInflater inflater;
	private Context mycontext;

	private int color_red;
	private int color_green;
	private int color_black;

	public GroupinfofundAdapter(Context context) {
		this.mycontext = context;
		this.inflater = LayoutInflater.from(mycontext);

		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);

	}

	@Override
	public GroupinfoFund getChild(int groupPosition, int childPosition) {
		// Indexes straight into the list, so a position outside the group's fund list throws
		// IndexOutOfBoundsException.
		GroupinfoFund groupFund = datas.get(groupPosition).getFundList()
				.get(childPosition);
		return groupFund;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderfund holderfund = null;
		// Inflates and caches views only when no recycled row is offered; otherwise the holder
		// saved in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_groupinfo, null);
			holderfund = new ViewHolderfund();
			holderfund.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holderfund.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holderfund.tv_stop = (TextView) convertView
					.findViewById(R.id.tv_stop);
			holderfund.img_line = (ImageView) convertView
					.findViewById(R.id.img_line);
			convertView.setTag(holderfund);
		} else {
			holderfund = (ViewHolderfund) convertView.getTag();
		}

		GroupinfoFund fund = datas.get(groupPosition).getFundList()
				.get(childPosition);

		// Codes "4", "5", "8" and "9" show tv_stop with one shared label. Code "6" sets a
		// different label but hides tv_stop. Any other non-empty code hides it. When the status is
		// null or empty the switch is skipped, so tv_stop keeps whatever visibility the recycled
		// row last had, while its text is still reset below.
		String fund_status = fund.getFund_status();
		String stopfund = "";
		if (!TextUtils.isEmpty(fund_status)) {
			switch (fund_status) {
			case "4":
				 stopfund = "额度已售罄";
				holderfund.tv_stop.setVisibility(TextView.VISIBLE);
				break;
			case "5":
				 stopfund = "额度已售罄";
				holderfund.tv_stop.setVisibility(TextView.VISIBLE);
				break;
			case "6":
				 stopfund = "(停止赎回)";
				 holderfund.tv_stop.setVisibility(TextView.GONE);
				 break;
			case "8":
				 stopfund = "额度已售罄";
				 holderfund.tv_stop.setVisibility(TextView.VISIBLE);
				break;
			case "9":
				 stopfund = "额度已售罄";
				holderfund.tv_stop.setVisibility(TextView.VISIBLE);
				break;
			default:
				holderfund.tv_stop.setVisibility(TextView.GONE);
				break;
			}
		}

		// Outside codes 4, 5, 6, 8 and 9 stopfund stays empty, which clears any label left over
		// from a recycled row.
		holderfund.tv_stop.setText(stopfund);
		holderfund.tv_1.setText(fund.getSort_name());

		// Null, empty and the literal text "null" all show "--". Any other value goes to
		// Double.parseDouble, which throws NumberFormatException if the value is not numeric.
		String rate = fund.getRate();
		if (rate != null && !rate.equals("") && !rate.equals("null")) {
			rate = Util.df2.format(Double.parseDouble(rate)) + "%";
		} else {
			rate = "--";
		}
		holderfund.tv_2.setText(rate);

		// The divider is hidden only under the final child. For example, with three funds it is
		// hidden at childPosition 2 and shown at 0 and 1. Both branches set visibility because
		// rows are recycled.
		if (childPosition == (datas.get(groupPosition).getFundList().size() - 1)) {
			holderfund.img_line.setVisibility(View.GONE);
		} else {
			holderfund.img_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).getFundList().size();
	}

	@Override
	public GroupinfoFundType getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are all zero, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DViewHolder dv = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_groupinfotitle,
					null);
			dv = new DViewHolder();
			dv.tv_title_1 = (TextView) convertView
					.findViewById(R.id.tv_title_1);
			convertView.setTag(dv);
		} else {
			dv = (DViewHolder) convertView.getTag();
		}
		GroupinfoFundType leaseinfo = getGroup(groupPosition);
		String date = leaseinfo.getType_name();

		dv.tv_title_1.setText(date);

		// A clickable row consumes taps itself, so taps on it are not passed on to the list's own
		// group-click handling.
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public List<GroupinfoFundType> getDatas() {
		return datas;
	}

	/**
	 * Stores the caller's list reference; call notifyDataSetChanged afterwards so an attached list
	 * picks up the change.
	 */
	public void setDatas(List<GroupinfoFundType> datalist) {
		this.datas = datalist;
	}

	/**
	 * Holder for a fund row: name, rate, status label and the divider image.
	 */
	public class ViewHolderfund {
		TextView tv_1;
		TextView tv_2;
		TextView tv_stop;
		ImageView img_line;
	}

	public class DViewHolder {
		TextView tv_title_1;
	}

}
