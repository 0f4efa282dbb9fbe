/*
 * Feeds an expandable list that confirms a new fund group. Each group row is an
 * AjustmentConfirmData fund type showing its proportion as text and as a progress bar. Its
 * children are the funds in getHoldfund, each showing name, code and proportion. Two image buttons
 * on each child post messages 21 and 22, carrying the group and child positions, to
 * ConfirmCreatGroupActivity.handler. setParends must be called before the list queries counts, and
 * divider and background images depend on whether a row is the last child or in the last group.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ConfirmCreatGroupActivity;
import com.obrolix.android_fundfriend.model.AjustmentConfirmData;
import com.obrolix.android_fundfriend.model.AjustmentConfirmDataList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class CreatGroupAdapter extends BaseExpandableListAdapter {
	private Context Leasecontext;
	private Handler hander = null;
	private boolean show = false;
	private LayoutInflater inflater;
	/**
	 * Read directly by the count and view methods, so the list and each group's getHoldfund list
	 * must be non-null.
	 */
	private List<AjustmentConfirmData> parends;

	public CreatGroupAdapter(Context context) {
		Leasecontext = context;
		hander = new Handler();
		inflater = LayoutInflater.from(Leasecontext);
	}

	public List<AjustmentConfirmData> getParends() {
		return parends;
	}

	public void setParends(List<AjustmentConfirmData> parends) {
		this.parends = parends;
	}

	@Override
	public int getGroupCount() {
		return parends.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		System.out.println("cccccc===" + parends.get(groupPosition).getHoldfund().size());
		return parends.get(groupPosition).getHoldfund().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parends.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		AjustmentConfirmData group = parends.get(groupPosition);
		group.getHoldfund().get(childPosition);
		return group.getHoldfund().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are constant 0 and hasStableIds is false, so the list cannot tell rows apart by id.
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParendsView parendsview;
		if (convertView == null) {
			parendsview = new ParendsView();
			convertView = inflater.inflate(R.layout.liset_expandableparend, null);
			parendsview.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
			parendsview.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
			parendsview.pb = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
			convertView.setTag(parendsview);
		} else {
			parendsview = (ParendsView) convertView.getTag();
		}

		AjustmentConfirmData group = parends.get(groupPosition);
		int rateint;
		String name = group.getFundTypeName();
		String rate = group.getProportion();
		// Both an empty value and the literal text "null" count as missing and show "--".
		if(TextUtils.isEmpty(name)||name.equals("null")){
			name = "--";
		}
		// A missing proportion sets the progress bar to 0.
		if (TextUtils.isEmpty(rate) || rate.equals("null")) {
			rateint = 0;
			rate = "--";

		} else {
			// The proportion is formatted by Util.df2, and that text is reparsed and formatted by
			// Util.df for the progress bar. Integer.parseInt requires df's output to have no
			// decimal part. The label keeps the df2 text with "%" appended.
			rate = Util.df2.format(Double.parseDouble(rate));
			rateint = Integer.parseInt(Util.df.format(Double.parseDouble(rate)));
			rate = rate + "%";
		}
		parendsview.tv1.setText(name);
		parendsview.tv2.setText(rate);
		parendsview.pb.setProgress(rateint);
		if (groupPosition < parends.size() - 1) {
			show = true;
		} else {
			show = false;
		}


		return convertView;
	}
	public class ParendsView {
		ProgressBar pb;
		TextView tv1, tv2;
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_expanablechild, null);
			childview = new ChildView();
			childview.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
			childview.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
			childview.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
			childview.img_1 = (ImageView) convertView.findViewById(R.id.img_1);
			childview.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
			childview.img_long = (ImageView) convertView.findViewById(R.id.img_long);
			childview.img_short = (ImageView) convertView.findViewById(R.id.img_short);
			childview.img_bg = (ImageView) convertView.findViewById(R.id.img_bg);
			convertView.setTag(childview);
		} else {
			childview = (ChildView) convertView.getTag();
		}
		// Every entry of getHoldfund must be an AjustmentConfirmDataList.
		final AjustmentConfirmDataList child = parends.get(groupPosition).getHoldfund().get(childPosition);

		String name = child.getFund_name();
		String code = child.getFund_code();
		String rate = child.getProportion();
		if(TextUtils.isEmpty(code) || code.equals("null")){
			code="--";
		}
		if(TextUtils.isEmpty(name) || name.equals("null")){
			name = "--";
		}
		if (!TextUtils.isEmpty(rate) && !rate.equals("null")) {

			rate = Util.df2.format(Double.parseDouble(rate)) + "%";
		} else {

			rate =  "--";
		}

		childview.tv1.setText(name);
		childview.tv2.setText(code);
		childview.tv3.setText(rate);


		// Listeners are set on every bind, so a recycled row always reports the positions of the
		// child it now shows; the final parameters are captured by the anonymous classes.
		childview.img_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Code 21 is sent for img_1 and code 22 for img_2; the "groupposition" and
				// "childposition" Bundle keys carry the positions.
				msg.what = 21;
				Bundle bd = new Bundle();
				bd.putInt("groupposition", groupPosition);
				bd.putInt("childposition", childPosition);
				msg.setData(bd);
				ConfirmCreatGroupActivity.handler.sendMessage(msg);
			}
		});
		childview.img_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 22;
				Bundle bd = new Bundle();
				bd.putInt("groupposition", groupPosition);
				bd.putInt("childposition", childPosition);
				msg.setData(bd);
				ConfirmCreatGroupActivity.handler.sendMessage(msg);
			}
		});

		// Every child except the last in its group shows the short divider, and the last child
		// shows the long one.
		if (childPosition < parends.get(groupPosition).getHoldfund().size() - 1) {
			childview.img_short.setVisibility(View.VISIBLE);
			childview.img_long.setVisibility(View.GONE);
		} else {
			childview.img_short.setVisibility(View.GONE);
			childview.img_long.setVisibility(View.VISIBLE);
		}
		// The background image appears only under the last child of the last group; for example,
		// with 3 groups it shows only for group 2's final child.
		if(groupPosition>=parends.size()-1){
			if (childPosition < parends.get(groupPosition).getHoldfund().size() - 1){
				childview.img_bg.setVisibility(View.GONE);
			}else{
				childview.img_bg.setVisibility(View.VISIBLE);
			}
		}else{
			childview.img_bg.setVisibility(View.GONE);
		}



		return convertView;
	}

	public class ChildView {
		TextView tv1, tv2,tv3;
		ImageView img_long, img_short, img_1, img_2,img_bg;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child row can be selected.
		return true;
	}

}
