/*
 * Shows one user's asset records for a chosen type in a paged pull-to-refresh list and lets the
 * user switch type from a drop-down. getBbLog sends the stored login values with the current type,
 * page and page size, and onSuccess merges the returned page into currentlist. The adapter holds
 * the same list object, so each merge shows up on notifyDataSetChanged. Refresh, load-more and
 * type switches all change page, freshindex or the list before calling getBbLog, and each response
 * after the first stops the list's loading indicators through onLoad.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.CurrentData;
import com.obrolix.android_fundfriend.model.CurrentDataList;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentListRecord extends ActivityTheme implements MyListView.IXListViewListener{
	private TextView tv_title,tv_int,tv_out,tv_income;
	private Button btn_titleleft;
	private LinearLayout ln_showchange,ln_income,ln_titletouch,ln_out,ln_int;
	private ImageView img_arrows,img_int,img_out,img_income;
	private RelativeLayout window;
	private MyListView lv_currentlist;
	private LinearLayout ll_nodata;

	//1是转入，2是转出，3是收益
	private int gettype=3;
	/**
	 * Text colours for the selected and unselected type options.
	 */
	private int bluecolor,noclick;
	
	private currentAdapter adapter;

	private CurrentData currentall=null;
	private List<CurrentDataList> currentlist=new ArrayList<CurrentDataList>();

	/**
	 * True until the first response after creation; that response answers initView's own request,
	 * not a pull gesture, so onLoad is skipped for it.
	 */
	private boolean isfirst=true;

	private String userid,userAuthStr;
	private SharedPreferences setting;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * page is the next page to ask for and moves forward only after a full page arrives;
	 * freshindex 0 makes the next success clear the list first, 1 makes it append.
	 */
	private int page=1,pageSize=20,freshindex=0;
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		super.initView();

		setContentView(R.layout.activity_currentlistview);

		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);

		bluecolor=ActivityTheme.getColor(this, "color_blue");
		noclick=ActivityTheme.getColor(this, "black");

		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		img_arrows=(ImageView) findViewById(R.id.img_arrows);
		
		window=(RelativeLayout) findViewById(R.id.window);
		ln_showchange=(LinearLayout) findViewById(R.id.ln_showchange);
		lv_currentlist=(MyListView) findViewById(R.id.lv_currentlist);

		ln_titletouch=(LinearLayout) findViewById(R.id.ln_titletouch);

		ll_nodata=(LinearLayout) findViewById(R.id.ll_nodata);
		
		ln_income=(LinearLayout) findViewById(R.id.ln_income);
		img_income=(ImageView) findViewById(R.id.img_income);
		tv_income=(TextView) findViewById(R.id.tv_income);
		
		ln_out=(LinearLayout) findViewById(R.id.ln_out);
		img_out=(ImageView) findViewById(R.id.img_out);
		tv_out=(TextView) findViewById(R.id.tv_out);

		ln_int=(LinearLayout) findViewById(R.id.ln_int);
		img_int=(ImageView) findViewById(R.id.img_int);
		tv_int=(TextView) findViewById(R.id.tv_int);
		
		ln_showchange.setVisibility(View.GONE);
		
		adapter=new currentAdapter(this);
		adapter.setClist(currentlist);
		lv_currentlist.setAdapter(adapter);
		// 设置listview的item点击事件
		lv_currentlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int positon, long id) {
						// The clicked position is reduced by one before indexing currentlist, so
						// row 1 maps to index 0.
						String recordId=currentlist.get(positon-1).getRecordId();
						String createTime=currentlist.get(positon-1).getCreate_date();
						// Only types 1 and 2 open the detail screen; clicks on type 3 rows do
						// nothing.
						if(gettype==1||gettype==2){
							Intent intent=new Intent(CurrentListRecord.this, CurrentListRecordDetialActivity.class);
							intent.putExtra("recordId", recordId);
							intent.putExtra("createTime", createTime);
							// Sends 1 when the record's is_share is "1", otherwise 0.
							intent.putExtra("gettype", "1".equals(currentlist.get(positon-1).getIs_share()) ? 1 : 0);
							startActivity(intent);
						}
					}
				});

		lv_currentlist.setPullLoadEnable(true);
		lv_currentlist.setXListViewListener(this);

		getBbLog();
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		ln_income.setOnClickListener(this);
		window.setOnClickListener(this);
		ln_out.setOnClickListener(this);
		ln_int.setOnClickListener(this);
		ln_titletouch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vi=v.getId();
		switch (vi) {
			case R.id.btn_titleleft:
				CurrentListRecord.this.finish();
				break;
			case R.id.ln_titletouch:
				// Tapping the title shows or hides the type drop-down.
				int show=ln_showchange.getVisibility();
				if(show==View.VISIBLE){
					ln_showchange.setVisibility(View.GONE);
				}else{
					ln_showchange.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.img_arrows:
				int showtype=ln_showchange.getVisibility();
				if(showtype==View.VISIBLE){
					ln_showchange.setVisibility(View.GONE);
					img_arrows.setImageResource(R.mipmap.downarrows);
				}else{
					ln_showchange.setVisibility(View.VISIBLE);
					img_arrows.setImageResource(R.mipmap.uparrows);
				}
				break;
			case R.id.ln_out:
				// Each type option resets page to 1, clears the list and refreshes the adapter so
				// old rows vanish at once, highlights itself, closes the drop-down and reloads.
				tv_title.setText("收益");
				gettype=3;
				page=1;
				currentlist.clear();
				adapter.notifyDataSetChanged();
				tv_income.setTextColor(noclick);
				tv_out.setTextColor(bluecolor);
				tv_int.setTextColor(noclick);
				img_income.setVisibility(View.GONE);
				img_out.setVisibility(View.VISIBLE);
				img_int.setVisibility(View.GONE);
				ln_showchange.setVisibility(View.GONE);
				img_arrows.setImageResource(R.mipmap.downarrows);
				getBbLog();
				break;
			case R.id.ln_int:
				tv_title.setText("转入");
				gettype=1;
				page=1;
				currentlist.clear();
				adapter.notifyDataSetChanged();
				tv_income.setTextColor(noclick);
				tv_out.setTextColor(noclick);
				tv_int.setTextColor(bluecolor);
				img_income.setVisibility(View.GONE);
				img_out.setVisibility(View.GONE);
				img_int.setVisibility(View.VISIBLE);
				ln_showchange.setVisibility(View.GONE);
				img_arrows.setImageResource(R.mipmap.downarrows);
				getBbLog();
				break;
			case R.id.ln_income:
				gettype=2;
				page=1;
				currentlist.clear();
				adapter.notifyDataSetChanged();
				tv_title.setText("转出");
				tv_income.setTextColor(bluecolor);
				tv_out.setTextColor(noclick);
				tv_int.setTextColor(noclick);
				img_income.setVisibility(View.VISIBLE);
				img_out.setVisibility(View.GONE);
				img_int.setVisibility(View.GONE);
				ln_showchange.setVisibility(View.GONE);
				img_arrows.setImageResource(R.mipmap.downarrows);
				getBbLog();
				break;
		}
	}

	/**
	 * Reads user_id and userAuthStr from the LoginMessage preferences on every call, so a change
	 * to them takes effect on the next request.
	 */
	private void getBbLog(){
		userid=setting.getString("user_id", null);
		userAuthStr=setting.getString("userAuthStr", null);
		RequestParams params=new RequestParams();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("type", gettype);
		params.put("page", page);
		params.put("pageSize", pageSize);
		post("/userassets/GetBbLog", params, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// The first failure only clears isfirst; later failures also stop the refresh and
		// load-more indicators.
		if(isfirst){
			isfirst=false;
		}else{
			onLoad();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		if(isfirst){
			isfirst=false;
		}else{
			onLoad();	//上拉列表返回切换动画
		}
		try {
			System.out.println("currentlistrecord======"+response.toString());
			int code=response.getInt("code");
			response.getString("message");

			// Any other code leaves the list and adapter unchanged.
			if(code==100){
				currentall=Util.jsonStringToObject(response.getJSONObject("data").toString(),CurrentData.class);
				//下拉刷新动作,清除之前的数据
				if(freshindex==0){
					currentlist.clear();
				}
				if(currentall!=null){
					int datasize=currentall.getResult().size();
					// A full page moves page forward, drops any partial trailing page kept from an
					// earlier request and appends: with 45 rows (two full pages plus 5), a new
					// page of 20 removes 5 and leaves 60.
					if(datasize==pageSize){
						page=page+1;
						int removedata=currentlist.size()%pageSize;
						for(int i=0;i<removedata;i++){
							currentlist.remove(currentlist.size()-1);
						}
						for(int i=0;i<datasize;i++){
							currentlist.add(currentall.getResult().get(i));
						}
					}else{
						if(currentlist.size()==0){
							for(int i=0;i<currentall.getResult().size();i++){
								currentlist.add(currentall.getResult().get(i));
							}
						}else{
							int removedata=currentlist.size()%pageSize;
							int size=currentlist.size();
							// The list ends on a page boundary, so the short page is new rows: 40
							// rows plus 7 gives 47.
							if(removedata==0){
								for(int i=0;i<currentall.getResult().size();i++){
									currentlist.add(currentall.getResult().get(i));
								}
							}else{
								Toast.makeText(this, "亲，没有更多数据！", Toast.LENGTH_SHORT).show();
								for(int i=1;i<=removedata;i++){
									currentlist.remove( size- i);
								}
								for(int i=0;i<currentall.getResult().size();i++){
									currentlist.add(currentall.getResult().get(i));
								}
							}
						}
					}
				}
				// The empty view is attached only after a successful response, so ll_nodata does
				// not show while the first load is pending.
				lv_currentlist.setEmptyView(ll_nodata);
				adapter.setClist(currentlist);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onRefresh() {
		page=1;
		freshindex=0;
		getBbLog();
	}

	@Override
	public void onLoadMore() {
		freshindex=1;
		getBbLog();
	}
	/**
	 * Stops both indicators, whichever gesture started the request, and stamps the refresh time.
	 */
	private void onLoad() {
		lv_currentlist.stopRefresh();
		lv_currentlist.stopLoadMore();
		lv_currentlist.setRefreshTime(formatDateTime());
	}
	/**
	 * Formats the current time as "MM-dd HH:mm"; java.sql.Date extends java.util.Date, so
	 * SimpleDateFormat accepts it.
	 */
	private String formatDateTime() {
		long time = System.currentTimeMillis();
		if (0 == time) {
			return "";
		}
		return this.mDateFormat.format(new Date(time));
	}
	/**
	 * Renders currentlist rows; clist must be set through setClist before the list asks for
	 * getCount.
	 */
	private class currentAdapter extends BaseAdapter{
		private Context Acontext;
		private LayoutInflater inflater;
		private List<CurrentDataList> clist;

		public currentAdapter(Context context){
			Acontext=context;
		}
		@Override
		public int getCount() {
			return clist.size();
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
		public View getView(int positon, View view, ViewGroup parent) {
			ViewHolder viewholder;
			// Inflates a row only when none is recycled, and keeps its child views in a ViewHolder
			// tag so recycled rows skip findViewById.
			if(view==null){
				viewholder=new ViewHolder();
				inflater=LayoutInflater.from(Acontext);
				view=inflater.inflate(R.layout.list_itemcurrentlist, null);
				viewholder.text1=(TextView) view.findViewById(R.id.text1);
				viewholder.text2=(TextView) view.findViewById(R.id.text2);
				viewholder.text3=(TextView) view.findViewById(R.id.text3);
				viewholder.img1=(ImageView) view.findViewById(R.id.img1);
				viewholder.longline=(ImageView) view.findViewById(R.id.img_longline);
				viewholder.shortline=(ImageView) view.findViewById(R.id.img_shortline);
				view.setTag(viewholder);
			}else{
				viewholder=(ViewHolder) view.getTag();
			}

			CurrentDataList data=clist.get(positon);

			// The icon shows for types 1 and 2 and is hidden for type 3; every type shows
			// amount_name as its label.
			if(gettype==1){
				viewholder.img1.setVisibility(View.VISIBLE);
				viewholder.text1.setText(data.getAmount_name());
			}else if(gettype==2){
				viewholder.img1.setVisibility(View.VISIBLE);
				viewholder.text1.setText(data.getAmount_name());
			}else{
				viewholder.img1.setVisibility(View.GONE);
				viewholder.text1.setText(data.getAmount_name());
			}
			
			String amount=data.getAmount();
			String creatdata=data.getCreate_date();
			data.getRecordId();

			// A non-empty date goes through Util.serverToClientTimeYear and loses its last three
			// characters; null or empty shows "--".
			if(creatdata!=null&&creatdata.length()>0){
				creatdata=Util.serverToClientTimeYear(creatdata);
				creatdata=creatdata.substring(0, creatdata.length()-3);
			}else{
				creatdata="--";
			}
			
			String amountstr="";
			// The amount is parsed as a double, formatted by Util.df2 and split on the dot; the
			// whole part goes through Util.getmoney and the fraction is cut to two digits. This
			// needs df2 output with a dot and at least two decimals, and a non-numeric amount
			// throws NumberFormatException; null or empty shows "--".
			if(amount!=null&&amount.length()>0){
				double amountdb=Double.parseDouble(amount);
				String[] s=Util.df2.format(amountdb).split("\\.");
				amount=Util.getmoney(s[0])+"."+s[1].substring(0, 2);
			}else{
				amount="--";
			}

			viewholder.text3.setTextColor(ActivityTheme.getColor(CurrentListRecord.this, "black"));
			viewholder.text2.setText(creatdata);
			viewholder.text3.setText(amountstr+amount);
			return view;
		}
		public List<CurrentDataList> getClist() {
			return clist;
		}
		/**
		 * Keeps the caller's list object rather than a copy, so later changes to currentlist are
		 * read directly.
		 */
		public void setClist(List<CurrentDataList> clist) {
			this.clist = clist;
		}
		private class ViewHolder {
			TextView text1;
			TextView text2;
			TextView text3;
			ImageView img1;
			ImageView longline;
			ImageView shortline;
		}
	}
}
