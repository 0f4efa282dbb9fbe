/*
 * Lists fund search results, each row showing the fund name, code, up to three labels and a button
 * that adds the fund to, or removes it from, the user's watchlist. When a user_id is stored in the
 * LoginMessage preferences, tapping the button flips the row's isAdd flag in fundlist, sends the
 * add or delete request through the inherited post method and refreshes the list; without a stored
 * id it opens a login-or-register dialog instead. The tapped position is remembered in postionint,
 * and onSuccess uses that row's updated flag to choose which result to toast. setFundlist and
 * setListsize must both be set before display, because getCount returns listsize while rows are
 * read from fundlist.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ExtendsBaseAdapter;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.activity.SearchActivity;
import com.obrolix.android_fundfriend.model.SearchFundResultData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** 基金搜索adapter****/
public class SearchFundAdapter extends ExtendsBaseAdapter {
	private List<SearchFundResultData> fundlist;
	
	public List<SearchFundResultData> getFundlist() {
		return fundlist;
	}

	public void setFundlist(List<SearchFundResultData> fundlist) {
		this.fundlist = fundlist;
	}

	ViewHolder viewholder = null;
	private LayoutInflater inflater;
	private Context fcontext;

	/**
	 * Row count reported to the list, kept separately from fundlist; it must not exceed
	 * fundlist.size(), since getView reads fundlist at each position up to listsize - 1.
	 */
	private int listsize;
	/**
	 * Position of the last tapped add/remove button, read back in onSuccess to pick the toast
	 * text.
	 */
	private int postionint=0;
	private TextView imageadd;
	
	public int getListsize() {
		return listsize;
	}

	public void setListsize(int listsize) {
		this.listsize = listsize;
	}

	private SharedPreferences setting=null;
	private String userAuthStr;
	private String userid;
	private SearchActivity addsearch;
	public SearchFundAdapter(Context context) {
		this.fcontext = context;
		inflater = LayoutInflater.from(context);
		addsearch=new SearchActivity();
		// Credentials are read here once and again on each tap and request, so a login made after
		// the adapter was built is still picked up.
		setting=fcontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		userAuthStr=setting.getString("userAuthStr", null);
		userid=setting.getString("user_id", null);
	}

	@Override
	public int getCount() {
		return listsize;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_itme_search_fund, null);
			viewholder.fundname = (TextView) convertView.findViewById(R.id.tv_itemname);
			viewholder.fundcode = (TextView) convertView.findViewById(R.id.tv_itemcode);
			viewholder.fundfirst = (TextView) convertView.findViewById(R.id.tv_1);
			viewholder.fundsecond = (TextView) convertView.findViewById(R.id.tv_2);
			viewholder.fundthird = (TextView) convertView.findViewById(R.id.tv_3);
			viewholder.imageadd = (TextView) convertView.findViewById(R.id.btn_add);
			viewholder.ln_long = (ImageView) convertView.findViewById(R.id.ln_long);
			viewholder.ln_short = (ImageView) convertView.findViewById(R.id.ln_short);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// An empty fundlist leaves the row unbound.
		if (fundlist.size() != 0) {
			SearchFundResultData item = fundlist.get(position);
			String name = item.getFund_name();
			final String code = item.getCode();
			final int isadd = item.getIsAdd();
			String first = "";
			String second = "";
			String third = "";
			// Only the first three labels are kept. For example, labels ["A","B"] fill first and
			// second and leave third empty.
			if (item.getLabel().size() > 0) {
				for (int i = 0; i < item.getLabel().size(); i++) {
					if (i == 0) {
						first = item.getLabel().get(i);
					}
					if (i == 1) {
						second = item.getLabel().get(i);
					}
					if (i == 2) {
						third = item.getLabel().get(i);
					}
				}
			}
			viewholder.imageadd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The position is recorded before any request so that onSuccess can find the
					// row it concerns.
					postionint=position;
					userid = setting.getString("user_id", null);
					// Logged-in branch: a zero flag turns to 1 and sends an add request, and any
					// other value turns to 0 and sends a delete request; both send type 2.
					if(userid!=null){
						// 自选状态：1:添加 0:未添加
					    if (isadd == 0) {
						fundlist.get(position).setIsAdd(1);
						viewholder.imageadd.setBackgroundResource(R.mipmap.redaddself);
						addOptional(code, 2);
					    } else {
						viewholder.imageadd.setBackgroundResource(R.mipmap.allfund_selecticon);
						fundlist.get(position).setIsAdd(0);
						delOptional(code, 2);
					    }
					}else{
						// 非登录状态下弹出登录注册
						showlogindialog(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(fcontext, RegisterActivity.class);  
								fcontext.startActivity(intent);  
								dismisslogindialog();
							}
						},   new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(fcontext,LoginActivity.class);
								intent.putExtra("bWhatsnewAct", false);// 从最新活动那里跳过来的？false：不是
								MyApplication.getInstance().setMustRed(6);
								fcontext.startActivity(intent);
								dismisslogindialog();
							}
						});
					}
					// Rebinding every row redraws each button from its updated isAdd flag and
					// creates new click listeners, so the isadd value captured at bind time is
					// refreshed after every toggle.
					notifyDataSetChanged();
				}
			});
			// Empty labels are made INVISIBLE rather than GONE, so the label slots keep their
			// place and the filled ones do not shift.
			if (TextUtils.isEmpty(first)) {
				viewholder.fundfirst.setVisibility(View.INVISIBLE);
			} else {
				viewholder.fundfirst.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(second)) {
				viewholder.fundsecond.setVisibility(View.INVISIBLE);
			} else {
				viewholder.fundsecond.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(third)) {
				viewholder.fundthird.setVisibility(View.INVISIBLE);
			} else {
				viewholder.fundthird.setVisibility(View.VISIBLE);
			}
			// A zero flag shows the redaddself icon; any other value shows allfund_selecticon.
			if (isadd == 0) {
				viewholder.imageadd.setBackgroundResource(R.mipmap.redaddself);
			} else {
				viewholder.imageadd.setBackgroundResource(R.mipmap.allfund_selecticon);
			}
			viewholder.fundname.setText(name);
			viewholder.fundcode.setText(code);
			viewholder.fundfirst.setText(first);
			viewholder.fundsecond.setText(second);
			viewholder.fundthird.setText(third);
			// The last row is found by comparing with listsize, not fundlist.size(), and gets the
			// long divider; every other row gets the short one.
			if (position == listsize - 1) {
				viewholder.ln_long.setVisibility(View.VISIBLE);
				viewholder.ln_short.setVisibility(View.GONE);
			} else {
				viewholder.ln_long.setVisibility(View.GONE);
				viewholder.ln_short.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/***添加自选***/
	private void addOptional(String code,int type){
		// Both requests re-read userId and userAuthStr, so the latest stored login is sent
		// together with the fund code and type.
		userAuthStr=setting.getString("userAuthStr", null);
		userid=setting.getString("user_id", null);
		RequestParams rp = new RequestParams();
		rp.put("userId",userid);
		rp.put("userAuthStr",userAuthStr);
		rp.put("code",code);
		rp.put("type",type);
		post("/optional/addoptional", rp, false);
	}
	/****取消自选****/
	private void delOptional(String code,int type){
		userAuthStr=setting.getString("userAuthStr", null);
		userid=setting.getString("user_id", null);
		RequestParams rp = new RequestParams();
		rp.put("userId",userid);
		rp.put("userAuthStr",userAuthStr);
		rp.put("code",code);
		rp.put("type",type);
		post("/optional/DelOptional", rp, false);
	}
	
	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("searchfundadapter:=======:"+response.toString());
		try {
			String message=response.getString("message");
			// A code of 100 counts as success. The flag was already flipped before the request, so
			// a non-zero flag means the request was an add. If the "message" or "code" key is
			// missing, control jumps to the catch and no toast is shown.
			if(response.getInt("code")==100){
				if(fundlist.get(postionint).getIsAdd()!=0){
					Toast.makeText(fcontext, "添加自选成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(fcontext, "取消自选成功", Toast.LENGTH_SHORT).show();
				}
			}else{
				if(fundlist.get(postionint).getIsAdd()!=0){
					Toast.makeText(fcontext, "添加自选失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(fcontext, "取消自选失败", Toast.LENGTH_SHORT).show();
				}
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//友盟统计事件
	private void seedyoumen(String youmenkey){
		HashMap<String ,String> map = new HashMap<String ,String>();
		map.put("form","搜索页");
		map.put("userID",userid);
		Util.youmenonEvent(fcontext,youmenkey,map);
	}
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}
	
	public Dialog logindialog;
	public void showlogindialog(View.OnClickListener listenerregister,View.OnClickListener listenerlogin){
		 // The context must be an Activity for this cast to succeed; the dialog uses the paySearch
		 // style.
		 Activity view = (Activity) fcontext;
		  if (view!= null) {
			  logindialog = new Dialog(view , R.style.paySearch);
		  }else{
			  logindialog = new Dialog(fcontext , R.style.paySearch);
		  }
		 logindialog.setContentView(R.layout.dialog_login);
			LinearLayout btn_close = (LinearLayout) logindialog.findViewById(R.id.btn_close);
			Button btn_register=(Button) logindialog.findViewById(R.id.btn_register);
			TextView tv_login=(TextView) logindialog.findViewById(R.id.tv_login);
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismisslogindialog();
				}
			});
			btn_register.setOnClickListener(listenerregister);
			tv_login.setOnClickListener(listenerlogin);
			// The dialog is not cancelable, so back presses and outside taps leave it open; only
			// the close, register or login controls remove it, each by calling dismisslogindialog.
			logindialog.setCancelable(false);
			logindialog.show();
	}
	/**
	 * Clearing the field makes repeated calls harmless: a later call finds null and does nothing.
	 */
	public void dismisslogindialog(){
		if (logindialog!=null) {
			logindialog.cancel();
			logindialog=null;
		}
	 }
		
	
	private class ViewHolder {
		TextView fundname;
		TextView fundcode;
		TextView fundfirst;
		TextView fundsecond;
		TextView fundthird;
		ImageView imageselect;
		TextView imageadd;
		ImageView ln_long;
		ImageView ln_short;
	}
	 
}
