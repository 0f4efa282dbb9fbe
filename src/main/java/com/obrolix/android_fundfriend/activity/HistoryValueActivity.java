/*
 * Shows a fund's history of net values as a paged list, requesting 40 rows per page from
 * /fund/GetHisNet for the fund code passed in the intent. Pull-to-refresh reloads from page 1, and
 * load-more asks for the current page. Every reply arrives in onSuccess, which merges it into
 * showData through sethomeView. bfrist, brefresh and page carry state from a request to its reply.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.HistoryValueAdapter;
import com.obrolix.android_fundfriend.model.HistoryValue;
import com.obrolix.android_fundfriend.model.HistoryValueList;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史净值页面
 */
public class HistoryValueActivity extends ActivityTheme implements MyListView.IXListViewListener {

	private TextView tv_title;
	private TextView tv_title1;
	private Button btn_titleleft;
	private String fundname;
	private String fundcode;
	private LinearLayout ll_nodata;// 没有数据加载

	private List<HistoryValue> showData = new ArrayList<HistoryValue>();
	private MyListView lv_data;
	private HistoryValueAdapter historyValueAdapter;
	// 每页请求数量
	private int pageSize = 40;
	/**
	 * Next page to request; it only advances after a full page arrives, so the next load-more
	 * fetches a short last page again.
	 */
	private int page = 1;
	/**
	 * True until the first reply or failure; that first reply skips onLoad.
	 */
	private boolean bfrist = true;
	// 是否为下拉刷新请求
	private boolean brefresh = false;
	// 刷新时间格式
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_history_value);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		lv_data = (MyListView) findViewById(R.id.lv_data);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		lv_data.setPullLoadEnable(true);
		lv_data.setEmptyView(ll_nodata);
		historyValueAdapter = new HistoryValueAdapter(this);
		historyValueAdapter.setShowData(showData);
		lv_data.setAdapter(historyValueAdapter);
		lv_data.setXListViewListener(this);

		fundname = getIntent().getStringExtra("fundname");
		fundcode = getIntent().getStringExtra("fundcode");
		// 设置标题
		tv_title.setText(fundname);
		tv_title1.setText(fundcode);
		gethomedata(page);
		// bnetwork marks that data was requested; onResume only fetches again after the back
		// button clears it.
		bnetwork = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!bnetwork) {
			gethomedata(page);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 左边返回键
		case R.id.btn_titleleft:
			finish();
			bnetwork = false;
			break;

		default:
			break;
		}
	}

	/**
	 * 通过网络获取历史净值数据
	 */
	private void gethomedata(int page) {
		// 传递的参数
		RequestParams parms = new RequestParams();
		parms.put("fCode", fundcode);
		parms.put("Page", page);
		parms.put("pageNum", pageSize);
		// bfrist is passed to post as its third argument and is true only for the first request.
		post("/fund/GetHisNet", parms, bfrist);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		bfrist = false;
		brefresh = false;
		lv_data.stopRefresh();
		lv_data.stopLoadMore();
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		JSONObject data;
		try {
			System.out.println("response===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			// Code 100 is the success case; any other code stops both list indicators and shows
			// the server message as a toast.
			if (code == 100) {
				data = response.getJSONObject("data");
				if (bfrist) {// 如果是第一次请求，直接加载没有下拉刷新和加载
					bfrist = false;
				} else {
					onLoad();// 下拉加载完毕，并显示更新时间
				}
				HistoryValueList historyValueList = Util.jsonStringToObject(data.toString(),
						HistoryValueList.class);
				// A refresh reply resets page to 1 and empties the list before the merge, so
				// sethomeView starts from an empty list.
				if (brefresh) {
					brefresh = false;
					page = 1;
					showData.clear();
				}
				// 把历史净值设置到视图上
				sethomeView(historyValueList);
			} else {
				bfrist = false;
				brefresh = false;
				lv_data.stopRefresh();
				lv_data.stopLoadMore();
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed reply only prints the stack trace; the flags and list indicators stay as
			// they were.
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	/**
	 * 把历史净值设置到视图上
	 * 
	 * @param historyValueList
	 */
	private void sethomeView(HistoryValueList historyValueList) {
		// Example with pageSize 40: 95 rows are shown (two full pages and a 15-row tail) and page
		// is 3; a full reply of 40 removes the 15-row tail, appends 40 for 120 rows and moves page
		// to 4.
		if (historyValueList.getResult().size() == pageSize) {// 如果大小等于pagesize 直接添加
			// 启动加页码的增加
			page++;
			int tail = showData.size() % pageSize;
			for (int j = 0; j < tail; j++) {
				showData.remove(showData.size() - 1);
			}
			for (int i = 0; i < historyValueList.getResult().size(); i++) {
				showData.add(historyValueList.getResult().get(i));
			}
		} else {
			if (showData.size() == 0) {
				for (int i = 0; i < historyValueList.getResult().size(); i++) {
					showData.add(historyValueList.getResult().get(i));
				}
			} else {
				// 获取最后一页数据的大小
				int removedata = showData.size() % pageSize;
				int size = showData.size();
				if (removedata == 0) {// 如果最后一页数据等于0，直接添加
					for (int i = 0; i < historyValueList.getResult().size(); i++) {
						showData.add(historyValueList.getResult().get(i));
					}

				} else {
					// 删除最后一页数据
					int i = 1;
					for (; i <= removedata; i++) {
						showData.remove(size - i);
					}
					for (i = 0; i < historyValueList.getResult().size(); i++) {
						showData.add(historyValueList.getResult().get(i));
					}
				}

			}

		}
		historyValueAdapter.setShowData(showData);
		historyValueAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// page is reset and the list cleared when a successful reply arrives, so the reply
		// rebuilds the list from page 1.
		brefresh = true;
		gethomedata(1);
	}

	@Override
	public void onLoadMore() {
		// 加载当前页数据
		gethomedata(page);
	}

	private void onLoad() {
		lv_data.stopRefresh();
		lv_data.stopLoadMore();
		lv_data.setRefreshTime(formatDateTime());
	}

	private String formatDateTime() {
		long time = System.currentTimeMillis();
		// Returns an empty string only when the clock reads exactly the epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
