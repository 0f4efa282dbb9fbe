/*
 * Shows the viewpoints posted about one fund, named by the fundname, fundcode and fundid extras,
 * in a pull-to-refresh list fetched page by page from /comment/GetListByFundId. Each list reply
 * goes through sethomeView, which merges the page into showData, the list the adapter draws.
 * Praise toggles and reply screens are started from outside through the static handler and the
 * static item index, which must point into showData when a message is sent. Each praise request
 * queues its row in addItems or delItems, and onSuccess or onFailure dequeues it by reply path
 * before the row's count is changed.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.ViewpointAdapter;
import com.obrolix.android_fundfriend.model.ViewpiontList;
import com.obrolix.android_fundfriend.model.Viewpoint;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewpointListActivity extends ActivityTheme implements MyListView.IXListViewListener{

	private TextView tv_title;
	private TextView tv_title1;
	private TextView tv_send;
	private Button btn_titleleft;
	private LinearLayout ll_nodata;
	private MyListView lv_data;
	private ViewpointAdapter viewpointAdapter;
	/**
	 * Static so that code outside the activity can post messages to it; it is null before initView
	 * runs and again after onDestroy.
	 */
	public static Handler handler=null;
	private List<Viewpoint> showData = new ArrayList<Viewpoint>();
	private int pageSize =10;
	private int page = 1;
	/**
	 * True until the first list reply is handled; that reply skips onLoad, and the flag is passed
	 * to post on each list request.
	 */
	private boolean bfrist =true;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Index into showData read by the handler; it is -1 after onResume and after each praise
	 * reply, so it must be set again before a message is sent.
	 */
	public static int item=0;
	/**
	 * The rows whose praise (add) or unpraise (del) is not answered yet, oldest first; the rows
	 * themselves, as a pull to refresh empties showData meanwhile. A reply names only its path,
	 * and Volley answers one path's requests in the order they were sent.
	 */
	private LinkedList<Viewpoint> addItems = new LinkedList<Viewpoint>();
	private LinkedList<Viewpoint> delItems = new LinkedList<Viewpoint>();
	private SharedPreferences setting=null;
    public String userAuthStr;
	public String userid;	
	private String fundname;
	private String fundcode;
	private String fundid;
	@Override
	public void initView() {
		super.initView();
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_viewpointlist);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_send = (TextView) findViewById(R.id.tv_send);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		lv_data = (MyListView) findViewById(R.id.lv_data);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		lv_data.setPullLoadEnable(true);
		lv_data.setEmptyView(ll_nodata);// 添加list空提示
		viewpointAdapter = new ViewpointAdapter(this);
		viewpointAdapter.setType(0);
		viewpointAdapter.setShowData(showData);
		lv_data.setAdapter(viewpointAdapter);
		lv_data.setXListViewListener(this);
		
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent intent = new Intent(ViewpointListActivity.this, ViewpointInfoActivity.class);
				// The position is lowered by one, so position 1 maps to showData index 0.
				intent.putExtra("viewpoint", (Serializable)showData.get(arg2-1));
				startActivity(intent);
			}
		});
		
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("msg.what"+msg.what);
				if (msg.what == 1) {// 点赞或取消点赞
					// haveZan 0 means the row is not praised yet, so the tap praises it; any other
					// value unpraises it.
					String cid =showData.get(item).getComment_id();
					int haveZan = showData.get(item).getHaveZan();
					if (haveZan == 0) {
						addItems.add(showData.get(item));
						getaddattention(cid);
					} else {
						delItems.add(showData.get(item));
						getdelattention(cid);
					}
				} else if (msg.what == 2) {// 进入回复
					Intent intent=new Intent(ViewpointListActivity.this,ViewpointActivity.class);
					// The viewpoint's own comment id as pid, with an empty replyCommentId, opens a
					// reply to that viewpoint.
					intent.putExtra("pid", showData.get(item).getComment_id());
					intent.putExtra("objId", showData.get(item).getObj_id());
					intent.putExtra("replyCommentId", "");
					intent.putExtra("type", 2);
					startActivity(intent);
				} else if (msg.what == 3) {
					
				} else if (msg.what == 4) {
				}
			}
		};
		fundname = getIntent().getStringExtra("fundname");
		fundcode = getIntent().getStringExtra("fundcode");
		fundid = getIntent().getStringExtra("fundid");
		
		tv_title.setText(fundname);
		tv_title1.setText(fundcode);
		
		gethomedata(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userid = setting.getString("user_id", null);
		item = -1;
		// bnetwork belongs to the base class and is cleared by the back button here; when it is
		// false, the current page is fetched again and the flag is set back to true.
		if(!bnetwork){
			gethomedata(page);
		}
		if(!bnetwork){
			bnetwork=true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}

    @Override
    public void initListener() {
    	super.initListener();
    	btn_titleleft.setOnClickListener(this);
    	tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.btn_titleleft:
			bnetwork = false;
			finish();
			break;
		case R.id.tv_send:
			Intent intent=new Intent(ViewpointListActivity.this,ViewpointActivity.class);
			// Unlike the reply in handleMessage, pid is empty and objId is the fund id.
			intent.putExtra("pid", "");
			intent.putExtra("objId", fundid);
			intent.putExtra("replyCommentId", "");
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
    }
	
	/**
	 * The login id and auth string are read again from preferences on each call, so they follow a
	 * login made on another screen; both may be null when nobody is logged in.
	 */
	private void gethomedata(int page) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("fundId", fundid);
		parms.put("page", page);	
		parms.put("pageSize", pageSize);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		post("/comment/GetListByFundId", parms, bfrist);
	}

	private void getaddattention(String cid) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("cid", cid);
		post("/comment/addpraise", parms, true);
	}

	private void getdelattention(String cid) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("cid", cid);
		post("/comment/delpraise", parms,true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// erro is the failed request's path; a failed praise drops its row as its reply would
		if (erro.equals("/comment/GetListByFundId")) {
			// A failed list load only stops the refresh and load-more indicators; showData is left
			// as it was.
			onLoad();
		} else if (erro.equals("/comment/addpraise")) {
			addItems.poll();
		} else if (erro.equals("/comment/delpraise")) {
			delItems.poll();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("response==="+response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			String portkey = response.getString("portkey");
			// The row is dequeued before code is checked, so a reply with any code uses up one
			// queued row of its path; a second praise sent before the first reply waits behind it.
			Viewpoint row = portkey.equals("/comment/addpraise") ? addItems.poll()
					: portkey.equals("/comment/delpraise") ? delItems.poll() : null;
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				switch (portkey) {
				case "/comment/GetListByFundId":// 列表数据
					// The first list reply comes from initView, where no pull gesture is running,
					// so onLoad is skipped only for that reply.
					if (bfrist) {
						bfrist = false;
					} else {
						onLoad();
					}
					ViewpiontList viewpiontList=Util.jsonStringToObject(data.toString(), ViewpiontList.class);
					sethomeView(viewpiontList);
					break;
				case "/comment/addpraise":// 点赞
					// 数据更新显示
					
					row.setHaveZan(1);
					// praise_cnt is stored as a string. An empty count counts as 0.
					String cnt=row.getPraise_cnt();
					int praiseCnt=(cnt==null||cnt.equals(""))?0:Integer.parseInt(cnt);
					// Example: a count of "7" becomes "8".
					row.setPraise_cnt((praiseCnt+1)+"");
					
					// The same list is set again and redrawn, so the changed row shows wherever it
					// sits now.
					viewpointAdapter.setShowData(showData);
					viewpointAdapter.notifyDataSetChanged();
					item = -1;
					break;
				case "/comment/delpraise":// 取消点赞
					// 数据更新显示
					
					row.setHaveZan(0);
					// Unlike the praise case, the count is parsed as it is; "8" becomes "7".
					int praiseCnt1=Integer.parseInt(row.getPraise_cnt());
					row.setPraise_cnt((praiseCnt1-1)+"");
					
					viewpointAdapter.setShowData(showData);
					viewpointAdapter.notifyDataSetChanged();
					item = -1;
					break;
				}
			} else {
				// Any code other than 100 shows the server's message; a queued praise row was
				// already dropped above.
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	/**
	 * Merges one page into showData. page only moves on after a full page, so after a short page
	 * the next load-more asks for the same page again, and the rows kept from that page last time
	 * are removed first so that none is listed twice.
	 */
	private void sethomeView(ViewpiontList viewpiontList) {
		int  removedata=0;
		int  leave =0;
		// Example: 23 rows shown and 10 arrive. removedata is 3, so rows 22, 21 and 20 go, 20
		// stay, the 10 are appended to make 30, and page moves on.
		if (viewpiontList.getResult().size() == pageSize) {
			page++;
			removedata =showData.size()%pageSize;
			leave =showData.size();
			for (int i = 1; i <=removedata; i++) {
				showData.remove(leave- i);
			}
			for (int i = 0; i < viewpiontList.getResult().size(); i++) {
				showData.add(viewpiontList.getResult().get(i));
			}
		} else if (showData.size() == 0) {
			for (int i = 0; i < viewpiontList.getResult().size(); i++) {
				showData.add(viewpiontList.getResult().get(i));
			}
		} else {
			// 去掉上次不满一页的数据，再追加本页
			removedata =showData.size()%pageSize;
			leave =showData.size();
			// Example: 20 rows shown and 4 arrive, so removedata is 0 and the list grows to 24. On
			// the next call with 6 rows, removedata is 4, those 4 go and the 6 make 26.
			if(removedata==0){
				for (int i = 0; i < viewpiontList.getResult().size(); i++) {
					showData.add(viewpiontList.getResult().get(i));
				}
			}else{
				for (int i = 1; i <=removedata; i++) {
					showData.remove(leave- i);
				}
				for (int i = 0; i < viewpiontList.getResult().size(); i++) {
					showData.add(viewpiontList.getResult().get(i));
				}
			}
		}
		viewpointAdapter.setShowData(showData);
		viewpointAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 with an empty showData makes sethomeView take its empty-list or
		// full-page branch.
		page = 1;
		showData.clear();
		gethomedata(page);
	}

	@Override
	public void onLoadMore() {
		// With fewer than 8 rows shown, no request is made and only the footer is stopped.
		if(showData.size()<8){
			onLoad();
		}else{
			gethomedata(page);
		}
	}

	private void onLoad() {
		lv_data.stopRefresh();
		lv_data.stopLoadMore();
		// The refresh time is the current month, day, hour and minute, formatted by mDateFormat.
		lv_data.setRefreshTime(formatDateTime());
	}

	private String formatDateTime() {
		long time = System.currentTimeMillis();
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

}
