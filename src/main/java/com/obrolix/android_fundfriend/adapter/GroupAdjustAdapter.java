/*
 * Backs an expandable list of portfolio adjustments: each group is a GroupAdjustShow shown as a
 * date header, and each child is a GroupFund row with fund name, net value, old rate and new rate.
 * setDatas has to be called before the list asks for counts, since every accessor reads datas
 * directly. Each row's follow button builds a PayActivity intent for a buy (type "1") or sell
 * (type "2") and then passes three gates in order, read from the "LoginMessage" preferences at
 * click time: a stored user_id, the certification flag, and a risk_level above 0. A failed gate
 * opens either the login dialog or the two-button dialog instead; both dialogs are kept in public
 * fields and their dismiss methods cancel them and clear those fields.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.AppraisalActivity;
import com.obrolix.android_fundfriend.activity.BingdingBankCardActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.PayActivity;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.model.GroupAdjustShow;
import com.obrolix.android_fundfriend.model.GroupFund;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class GroupAdjustAdapter extends BaseExpandableListAdapter {

	private List<GroupAdjustShow> datas;
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context mycontext;// 自定义的上下文，主要是为写的适配器所添加的
	private int color_red, color_black, color_green;
	private String groupId;
	private String oldrate, newrate;
	/**
	 * At most one of each dialog is referenced at a time; the dismiss methods cancel it and set
	 * the field back to null.
	 */
	public Dialog dialog, logindialog;
	private String amount = "", userid;
	private boolean certification = false;// 是否实名认证
	private String rateacont = "";
	/**
	 * Preferences are read again on each click rather than cached as values, so a login or
	 * certification done after a row was bound is still seen.
	 */
	private SharedPreferences setting = null;

	public GroupAdjustAdapter(Context context) {
		mycontext = context;
		setting = mycontext.getSharedPreferences("LoginMessage",
				Context.MODE_PRIVATE);

		this.inflater = LayoutInflater.from(context);
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public GroupFund getChild(int groupPosition, int childPosition) {
		GroupFund groupFund = datas.get(groupPosition).getChilddata()
				.get(childPosition);
		return groupFund;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderfund viewholderfund;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_adjust_info, null);

			viewholderfund = new ViewHolderfund();

			viewholderfund.tv_top = (TextView) convertView
					.findViewById(R.id.tv_top);
			viewholderfund.tv_typename = (TextView) convertView
					.findViewById(R.id.tv_typename);
			viewholderfund.tv_1 = (TextView) convertView
					.findViewById(R.id.tv_1);
			viewholderfund.tv_2 = (TextView) convertView
					.findViewById(R.id.tv_2);
			viewholderfund.tv_3 = (TextView) convertView
					.findViewById(R.id.tv_3);
			viewholderfund.tv_4 = (TextView) convertView
					.findViewById(R.id.tv_4);
			viewholderfund.tv_uncomfirm = (TextView) convertView
					.findViewById(R.id.tv_uncomfirm);
			viewholderfund.tv_follow_buy = (TextView) convertView
					.findViewById(R.id.tv_follow_buy);
			viewholderfund.img_type = (ImageView) convertView
					.findViewById(R.id.img_type);
			viewholderfund.ll_type = (LinearLayout) convertView
					.findViewById(R.id.ll_type);

			convertView.setTag(viewholderfund);
		} else {
			viewholderfund = (ViewHolderfund) convertView.getTag();
		}

		final GroupFund groupFund = getChild(groupPosition, childPosition);

		// buysplit and salesplit are child indexes where a section label is drawn; with buysplit 0
		// and salesplit 3, row 0 shows "买入" in red, row 3 shows "卖出" in green plus tv_top, and the
		// rest show no label. If both indexes are equal, the buy branch wins. Every branch sets
		// visibility because recycled rows keep the old state.
		if (childPosition == datas.get(groupPosition).getBuysplit()) {
			viewholderfund.tv_top.setVisibility(View.GONE);
			viewholderfund.ll_type.setVisibility(View.VISIBLE);
			viewholderfund.tv_typename.setText("买入");
			viewholderfund.img_type.setBackgroundColor(color_red);
		} else if (childPosition == datas.get(groupPosition).getSalesplit()) {
			viewholderfund.tv_top.setVisibility(View.VISIBLE);
			viewholderfund.ll_type.setVisibility(View.VISIBLE);
			viewholderfund.tv_typename.setText("卖出");
			viewholderfund.img_type.setBackgroundColor(color_green);
		} else {
			viewholderfund.tv_top.setVisibility(View.GONE);
			viewholderfund.ll_type.setVisibility(View.GONE);
		}

		String is_finish = groupFund.getIs_finish();
		// 第1列 基金名称
		viewholderfund.tv_1.setText(groupFund.getFund_name());

		// 第2列 净值
		String value = groupFund.getFund_net();
		// groupId is an adapter field, so it holds the group id of the most recently bound child;
		// the click handler reads this field at click time.
		groupId = groupFund.getGroup_id();
		if (value == null || value.equals("") || value.equals("null")) {
			value = "--";
		} else {
			// The literal text "null" counts as missing; any other value that is not a number
			// makes parseDouble throw NumberFormatException.
			value = Util.df4.format(Double.parseDouble(value));
		}
		// 待确认处理
		if (!TextUtils.isEmpty(is_finish) && is_finish.equals("0")) {
			value = "确认中";
		}
		viewholderfund.tv_2.setText(value);

		value = groupFund.getOld_rate();
		oldrate = groupFund.getOld_rate();
		String value1 = groupFund.getNew_rate();
		newrate = groupFund.getNew_rate();
		// Both rates use the same rule: a numeric text is formatted by df2 with "%" appended, and
		// an empty, null or "null" value becomes "--".
		if (value != null && !value.equals("") && !value.equals("null")) {
			value = Util.df2.format(Double.parseDouble(value)) + '%';
		} else {
			value = "--";
		}
		viewholderfund.tv_3.setText(value);
		if (value1 != null && !value1.equals("") && !value1.equals("null")) {
			value1 = Util.df2.format(Double.parseDouble(value1)) + '%';
		} else {
			value1 = "--";
		}
		viewholderfund.tv_4.setText(value1);

		// A new listener is attached on every bind, replacing the one a recycled view carried, so
		// the captured groupFund always belongs to the row being shown.
		viewholderfund.tv_follow_buy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A sell row marked can_follow "2" stops here with a toast, before any
						// intent extras are set or login checks run.
						if (groupFund.getType().equals("2")&&groupFund.getCan_follow().equals("2")) {
							Toast.makeText(mycontext, "您的持仓没有该基金，暂不能卖出。", Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(mycontext,
									PayActivity.class);

							// Buy rows send type code 11 with "Amount"; sell rows send type code
							// 10 with "share" and rateAccont 0. Both pass the row's old and new
							// rates read straight from datas. A row of any other type gets none of
							// these extras but still goes through the gates below.
							if (groupFund.getType().equals("1")) {
								// 跟投买入基金
								amount = groupFund.getAmount();

								intent.putExtra("Amount", amount);
								intent.putExtra("type", 11);
								intent.putExtra("groupId", groupId);
								intent.putExtra(
										"oldrate",
										datas.get(groupPosition).getChilddata()
												.get(childPosition)
												.getOld_rate());
								intent.putExtra(
										"newrate",
										datas.get(groupPosition).getChilddata()
												.get(childPosition)
												.getNew_rate());
							} else if (groupFund.getType().equals("2")) {
								intent.putExtra("type", 10);
								intent.putExtra("share", groupFund.getAmount());
								intent.putExtra("rateAccont", 0);
								intent.putExtra("groupId", groupId);
								intent.putExtra(
										"oldrate",
										datas.get(groupPosition).getChilddata()
												.get(childPosition)
												.getOld_rate());
								intent.putExtra(
										"newrate",
										datas.get(groupPosition).getChilddata()
												.get(childPosition)
												.getNew_rate());
							}

							certification = setting.getBoolean("certification",
									false);
							userid = setting.getString("user_id", null);

							// With no stored user id, the application's step value is set to 1 and
							// the login dialog offers register or login; both of those actions
							// close the dialog after starting their activity.
							if (TextUtils.isEmpty(userid)) {
								MyApplication.getInstance().setIsstep(1);
								showlogindialog(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mycontext,
												RegisterActivity.class);
										mycontext.startActivity(intent);
										dismisslogindialog();
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mycontext,
												LoginActivity.class);
										intent.putExtra("bWhatsnewAct", false);
										mycontext.startActivity(intent);
										dismisslogindialog();
									}
								});
							} else {
								// An uncertified user gets the two-button dialog, whose right
								// button opens BingdingBankCardActivity; its left button only
								// dismisses, since bLbtnreturn is false.
								if (!certification) {
									showMyDialog("提示", "您还未实名认证，请先实名认证再购买",
											"取消", "确认", false, null,
											new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Intent intent = new Intent(
															mycontext,
															BingdingBankCardActivity.class);
													MyApplication.getInstance()
															.setIsstep(1);
													mycontext
															.startActivity(intent);
													dismissMyDialog();
												}
											});

								} else {
									// 判断风险类型
									String risk_level = setting.getString(
											"risk_level", null);
									int irisk_level = 0;

									if (risk_level != null
											&& !risk_level.equals("")) {

										// risk_level must be an integer text or parseInt throws
										// NumberFormatException; 0 or below, like a missing or
										// empty value, leads to the appraisal prompt instead of
										// payment.
										irisk_level = Integer
												.parseInt(risk_level);

										System.out
												.println("irisk_level====="
														+ irisk_level);

										if (irisk_level > 0) {
											// These extras are added only on the path that
											// actually starts PayActivity.
											intent.putExtra("amountType",
													groupFund.getType());
											intent.putExtra("title",
													groupFund.getFund_name());
											intent.putExtra("fundType",
													groupFund.getFund_money_type());
											intent.putExtra("fundCode",
													groupFund.getFund_code());

											mycontext.startActivity(intent);

										} else {
											// 需要评测
											showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买",
													"取消", "评测", false, null,
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															Intent intent = new Intent(
																	mycontext,
																	AppraisalActivity.class);
															mycontext
																	.startActivity(intent);
															dismissMyDialog();
														}
													});

										}
									} else {
										// 需要评测
										showMyDialog("提示",
												"您还未进行风险测评，请先进行风险评测在购买",
												"取消", "评测", false, null,
												new OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														Intent intent = new Intent(
																mycontext,
																AppraisalActivity.class);
														mycontext
																.startActivity(intent);
														dismissMyDialog();
													}
												});
									}
								}
							}

						}

					}
				});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).getChilddata().size();
	}

	@Override
	public GroupAdjustShow getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DViewHolder leaseview;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_adjust_title,
					null);
			leaseview = new DViewHolder();

			leaseview.tv_datetime = (TextView) convertView
					.findViewById(R.id.tv_datetime);

			convertView.setTag(leaseview);
		} else {
			leaseview = (DViewHolder) convertView.getTag();
		}
		final GroupAdjustShow groupAdjustShow = getGroup(groupPosition);
		String date = groupAdjustShow.getAdjiustdate();
		// 去掉末尾8个字符的时间部分
		if (date != null && !date.equals("")) {
			// Drops the last 8 characters; a 18-character value keeps its first 10. A date shorter
			// than 8 characters makes substring throw StringIndexOutOfBoundsException.
			date = date.substring(0, date.length()-8);
		} else {
			date = "--";
		}

		leaseview.tv_datetime.setText(date);

		// A clickable header view handles the touch itself, so a tap on it does not reach the
		// list's own group click handling.
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable, which matches every group and child id being returned as 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public List<GroupAdjustShow> getDatas() {
		return datas;
	}

	public void setDatas(List<GroupAdjustShow> datas) {
		this.datas = datas;
	}

	public class DViewHolder {
		TextView tv_datetime;

	}

	public class ViewHolderfund {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_typename;
		TextView tv_top;
		TextView tv_uncomfirm;
		TextView tv_follow_buy;
		ImageView img_type;
		LinearLayout ll_type;
	}

	// 提示登陆Dialog
	public void showlogindialog(OnClickListener listenerregister,
			OnClickListener listenerlogin) {
		Activity view = (Activity) mycontext;
		if (view != null) {
			logindialog = new Dialog(view, R.style.paySearch);
		} else {
			logindialog = new Dialog(mycontext, R.style.paySearch);
		}
		logindialog.setContentView(R.layout.dialog_login);
		LinearLayout btn_close = (LinearLayout) logindialog
				.findViewById(R.id.btn_close);
		Button btn_register = (Button) logindialog
				.findViewById(R.id.btn_register);
		TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);

		btn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismisslogindialog();
			}
		});

		btn_register.setOnClickListener(listenerregister);
		tv_login.setOnClickListener(listenerlogin);

		logindialog.setCancelable(false);
		logindialog.show();
	}

	/**
	 * 注销对话框
	 */
	public void dismisslogindialog() {
		// Clearing the field after cancel makes a second call a no-op.
		if (logindialog != null) {
			logindialog.cancel();
			logindialog = null;
		}
	}

	/**
	 * 
	 * @param message1
	 *            第一行提示文字
	 * @param message2
	 *            第二行提示文字可以为null
	 * @param lbtnname
	 *            左边按钮名称可以为空 默认取消
	 * @param rbtnname
	 *            右边按钮名称可以为空 默认确定
	 * @param bLbtnreturn
	 *            左边按钮是否将值返回 true 代表返回值，false代表直接隐藏
	 * @param listenerLift
	 *            回调事件左边 可以为null
	 * @param listenerRight
	 *            回调事件右边
	 */
	public void showMyDialog(String message1, String message2,
			String lbtnname, String rbtnname, boolean bLbtnreturn,
			OnClickListener listenerLift, OnClickListener listenerRight) {
		// Any dialog still showing is closed first, so only one two-button dialog is referenced at
		// a time.
		dismissMyDialog();

		Activity view = (Activity) mycontext;
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(mycontext, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_two_button);
		Button btnL = (Button) dialog.findViewById(R.id.btn_dailog_lift);
		Button btnR = (Button) dialog.findViewById(R.id.btn_dailog_reght);

		// A null button name keeps whatever text the layout defines.
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}
		if (rbtnname != null) {
			btnR.setText(rbtnname);
		}

		TextView tv0 = (TextView) dialog.findViewById(R.id.tv_dailoginfo);
		tv0.setText(message1);

		TextView tv1 = (TextView) dialog.findViewById(R.id.tv_dailoginfo1);
		if (message2 != null) {
			tv1.setVisibility(View.VISIBLE);
			tv1.setText(message2);
		} else {
			tv1.setVisibility(View.GONE);
		}

		// When bLbtnreturn is false, listenerLift is ignored and the left button just dismisses;
		// every caller in this adapter passes false.
		if (!bLbtnreturn) {
			btnL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}
			});
		} else {
			btnL.setOnClickListener(listenerLift);
		}

		// The right listener is responsible for closing the dialog; the callers here call
		// dismissMyDialog themselves.
		btnR.setOnClickListener(listenerRight);
		// Not cancelable, so the back key cannot close it; only the two buttons can.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 注销对话框
	 */
	public void dismissMyDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
}
