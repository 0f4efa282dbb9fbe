/*
 * Lists the comments posted about one fund, whose code, name and money type arrive as intent
 * extras, one page of 20 items at a time. onResume and header pulls reset to page 1; footer pulls
 * ask for the current page. getlist posts the request, and onSuccess parses the reply.
 * setdynamicView merges the reply into dynamicfeedData, which is also the adapter's data. The page
 * counter and the two flags tie these callbacks together, so together they decide what the next
 * request asks for.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.DynamicAdapter;
import com.obrolix.android_fundfriend.model.Dynamicdata;
import com.obrolix.android_fundfriend.model.Feed;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundViewpointActivity extends ActivityTheme implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private String fundCode, fundName, userAuthStr, userid, fund_money_type;
	private Button btn_titleleft;
	private TextView tv_title, tv_title1, tv_send, tv_nodata;
	private DynamicAdapter dynamicAdapter;
	/**
	 * Built from whole pages of pageSize items, possibly followed by one short trailing page;
	 * setdynamicView uses size % pageSize to find that trailing part.
	 */
	private List<Feed> dynamicfeedData = new ArrayList<Feed>();
	private PullToRefreshView pr_view;
	private ListView lv_viewpoint;
	/**
	 * The next page to request. It only advances when a full page arrives, so a footer pull after
	 * a short page asks for the same page again.
	 */
	private int page = 1;
	private int pageSize = 20;
	private String level = "1";
	/**
	 * bfristd stays true until the first successful reply. bdynamicRefresh records whether the
	 * pending request came from a header pull (true) or a footer pull (false), so onSuccess can
	 * complete the matching indicator.
	 */
	private boolean bfristd = true, bdynamicRefresh = false;
	private SharedPreferences setting = null;
	private LinearLayout ll_nodata;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void initView() {
		super.initView();
		setting = getSharedPreferences("LoginMessage",
				Context.MODE_PRIVATE);
		setContentView(R.layout.activity_fundviewpoint);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title1.setVisibility(View.VISIBLE);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		pr_view = (PullToRefreshView) findViewById(R.id.pr_view);
		lv_viewpoint = (ListView) findViewById(R.id.lv_viewpoint);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		dynamicAdapter = new DynamicAdapter(FundViewpointActivity.this,
				lv_viewpoint, userid);
		dynamicAdapter.setShowData(dynamicfeedData);
		lv_viewpoint.setAdapter(dynamicAdapter);
		fundCode = getIntent().getStringExtra("fundCode");
		fundName = getIntent().getStringExtra("fundName");
		fund_money_type = getIntent().getStringExtra("fund_money_type");
		tv_title.setText(fundName);
		tv_title1.setText(fundCode);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		pr_view.setOnHeaderRefreshListener(this);
		pr_view.setOnFooterRefreshListener(this);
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
			// The publish screen gets type 4 plus this fund's extras; when it closes, onResume
			// reloads this list from page 1.
			Intent intentpublishClick = new Intent(FundViewpointActivity.this,
					PublisActivity.class);
			intentpublishClick.putExtra("type", 4);
			intentpublishClick.putExtra("fundCode", fundCode);
			intentpublishClick.putExtra("fundName", fundName);
			intentpublishClick.putExtra("fund_money_type", fund_money_type);
			startActivity(intentpublishClick);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume empties the list and starts again from page 1, so returning to the screen
		// rebuilds the list instead of appending to it.
		page = 1;
		dynamicfeedData.clear();
		getlist(page);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		bdynamicRefresh = false;
		getlist(page);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header indicator is completed with an "updated at" time label before the request is
		// sent; onSuccess completes it again without a label.
		pr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
		bdynamicRefresh = true;
		page = 1;
		dynamicfeedData.clear();
		getlist(page);
	}

	private void getlist(int page) {
		// Credentials are read again from the LoginMessage preferences on every request, so the
		// latest stored login is used.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		HashMap<String, String> sendhm = new HashMap<String, String>();
		sendhm.put("userId", userid);
		sendhm.put("userAuthStr", userAuthStr);
		sendhm.put("fundCode", fundCode);
		sendhm.put("page", "" + page);
		sendhm.put("pageSize", "" + pageSize);
		post("/comment/getFeedByFundCode", sendhm, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("response===" + response.toString());
		try {
			// Only a code of 100 changes the list or the indicators; with any other code the view
			// stays as it is.
			int code = response.getInt("code");
			response.getString("message");
			if (code == 100) {
				JSONObject result = response.getJSONObject("data").getJSONObject(
						"result");
				// The first response comes from onResume rather than a pull gesture, so there is
				// no refresh indicator to complete.
				if (bfristd == true)
					bfristd = false;
				else {
					if (bdynamicRefresh)
						pr_view.onHeaderRefreshComplete();
					else
						pr_view.onFooterRefreshComplete();
				}
				Dynamicdata	dynamicdata = Util.jsonStringToObject(
						result.toString(), Dynamicdata.class);
				// With no items to show, the empty placeholder takes the place of the pull view.
				if (dynamicdata.getList().size() == 0 && dynamicfeedData.isEmpty()) {
					ll_nodata.setVisibility(View.VISIBLE);
					pr_view.setVisibility(View.GONE);
				} else {
					setdynamicView(dynamicdata.getList(), level);
					ll_nodata.setVisibility(View.GONE);
					pr_view.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setdynamicView(List<Feed> showData, String level) {
		// A full page replaces any short trailing page and then advances page. For example, with
		// 45 items (5 from a short page 3) and page still 3, a reply of 20 drops the 5, appends 20
		// to make 60, and sets page to 4.
		if (showData.size() == pageSize) {
			page = page + 1;
			int removedata = dynamicfeedData.size() % pageSize;
			for (int i = 0; i < removedata; i++) {
				dynamicfeedData.remove(dynamicfeedData.size() - 1);
			}
			for (int i = 0; i < showData.size(); i++) {
				dynamicfeedData.add(showData.get(i));
			}
		} else {
			// An empty reply only shows the "no more comments" toast and returns, leaving the
			// adapter untouched.
			if (showData.size() == 0) {
				Toast.makeText(FundViewpointActivity.this, "亲，没有更多评论了！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// On page 1 a short reply replaces whatever the list held.
			if (page == 1) {
				dynamicfeedData.clear();
			}
			if (dynamicfeedData.size() == 0) {
				for (int i = 0; i < showData.size(); i++) {
					dynamicfeedData.add(showData.get(i));
				}
			} else {
				// A short page is appended only when the list ends on a page boundary. For
				// example, 40 items plus a reply of 7 gives 47. When 47 items get a repeat reply
				// for page 3, the remainder is 7, so nothing is added and the toast shows instead
				// of duplicates.
				int removedata = dynamicfeedData.size() % pageSize;
				if (removedata == 0) {
					for (int i = 0; i < showData.size(); i++) {
						dynamicfeedData.add(showData.get(i));
					}
				} else {
					Toast.makeText(FundViewpointActivity.this, "亲，没有更多评论了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// The adapter always receives the same list object, with level set before
		// notifyDataSetChanged redraws the rows.
		if (dynamicfeedData.size() > 0) {
			ll_nodata.setVisibility(View.GONE);
			lv_viewpoint.setVisibility(View.VISIBLE);
			dynamicAdapter.setLevel(level);
			dynamicAdapter.setShowData(dynamicfeedData);
			dynamicAdapter.notifyDataSetChanged();
		} else {
			ll_nodata.setVisibility(View.VISIBLE);
			lv_viewpoint.setVisibility(View.GONE);
		}
	}

	private String formatDateTime() {
		// Builds the "MM-dd HH:mm" label for the refresh header; a clock reading of zero gives an
		// empty string.
		long time = System.currentTimeMillis();
		if (0L == time)
			return "";
		return mDateFormat.format(new Date(time));
	}
}
