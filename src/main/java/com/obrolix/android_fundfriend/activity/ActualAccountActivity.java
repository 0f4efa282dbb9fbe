/*
 * Shows the user's real-money account: total assets, yesterday's and cumulative profit, fund
 * holdings, the current-deposit balance and a list of portfolio groups. initView binds the views
 * and calls getUserAssets, which posts the stored user id and auth string through the inherited
 * post method. The JSON reply arrives in onSuccess(JSONObject), which fills the labels and refills
 * the list behind the group adapter. A header pull always repeats the same request, and onResume
 * repeats it only after the first reply and only while the inherited bnetwork flag is not true.
 * Taps on the summary blocks and on group rows open other activities.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.ActualAccountAdapter;
import com.obrolix.android_fundfriend.adapter.GroupRecordAdapter;
import com.obrolix.android_fundfriend.model.ActualAccountFundData;
import com.obrolix.android_fundfriend.model.ActualAccountGroupData;
import com.obrolix.android_fundfriend.model.ActualGroupListData;
import com.obrolix.android_fundfriend.model.GroupHoldDetialFixedBuyData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the pull-to-refresh header and footer. Click handling goes through
 * the inherited onClick, which this class overrides.
 */
public class ActualAccountActivity extends ActivityTheme implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView tv_total;
	private TextView tv_title;
	// 右上角
	private TextView tv_titleright;
	// 左上角
	private Button btn_titleleft;
	private LinearLayout ln_popu;
	// 组合列表
	private NotScrollListview grouplist;
	// 基金列表
	private NotScrollListview fundlist;
	// 基金的总金额数
	private TextView tv_fundhave;
	// 基金昨日收益
	private TextView tv_fundearnings;
	// 资产最后更新日期
	private TextView tv_amountlast;
	private TextView tv_prohave;
	private TextView tv_proearnings;
	private LinearLayout ll_myfund, ll_mypro;
	private LinearLayout ll_d_earnings, ll_total_earningss;
	// 昨日收益的文字
	private TextView tv_d_earnings;
	// 累计收益
	private TextView tv_total_earningss;
	// 活期宝最后更新日期
	private TextView tv_htodayincome;
	// 基金最后更新日期
	private TextView tv_ftodayincome;
	// 账户资产变化记录
	private LinearLayout ln_assetchange;
	// ***************************************//
	// 资产的list
	private List<ActualAccountFundData> funddata = new ArrayList<ActualAccountFundData>();
	// 组合的list
	private List<ActualAccountGroupData> groupdata = new ArrayList<ActualAccountGroupData>();
	// 基金的adaper
	private ActualAccountAdapter fundadapter;

	private ActualAccountAdapter fundadapter1;
	// 屏幕的宽
	private int mScreenWidth;
	// 屏幕的高
	private int mScreenHeight;

	private int mainheight;
	private int mainwidth;

	private PopupWindow mypopupwindow;

	// 弹出的View
	private View popw;

	private LinearLayout ll_current;
	private TextView tv_currentearnings, tv_currentprice;
	private SharedPreferences setting;

	// 总资产
	private double countAmount;

	// 吐司
	private Toast toast;

	private PullToRefreshView ptr_view;

	// 服务器返回的系统时间
	private String systemtime = "";

	private ImageView img_groupline;

	private LinearLayout ll_mygroup;

	private GroupRecordAdapter gAdapter;

	/**
	 * Passed to gAdapter through setGlist. onSuccess clears and refills it, then calls
	 * notifyDataSetChanged, and the row click listener reads the tapped group from it by position.
	 */
	private List<ActualGroupListData> glist = new ArrayList<ActualGroupListData>();

	// 是否第一次加载
	private boolean isfist = true;

	/**
	 * Never changed in this class, so every onSuccess call that gets past the first four JSON
	 * reads ends the header refresh animation.
	 */
	private boolean attention = true;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_actualaccount);

		// userid and userAuthStr are null if never stored, and they are
		// sent as they are.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		// Both values go into every getUserAssets request, so they must be read before the
		// getUserAssets call at the end of this method.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_d_earnings = (TextView) findViewById(R.id.tv_d_earnings);
		tv_total_earningss = (TextView) findViewById(R.id.tv_total_earningss);
		ln_popu = (LinearLayout) findViewById(R.id.ln_popu);
		grouplist = (NotScrollListview) findViewById(R.id.lv_grouplist);

		tv_fundhave = (TextView) findViewById(R.id.tv_fundhave);
		tv_fundearnings = (TextView) findViewById(R.id.tv_fundearnings);
		tv_amountlast = (TextView) findViewById(R.id.tv_amountlast);
		tv_prohave = (TextView) findViewById(R.id.tv_prohave);
		tv_proearnings = (TextView) findViewById(R.id.tv_proearnings);
		ll_myfund = (LinearLayout) findViewById(R.id.ll_myfund);
		ll_mypro = (LinearLayout) findViewById(R.id.ll_mypro);
		// **************************************
		ll_d_earnings = (LinearLayout) findViewById(R.id.ll_d_earnings);
		ll_total_earningss = (LinearLayout) findViewById(R.id.ll_total_earningss);

		tv_htodayincome = (TextView) findViewById(R.id.tv_htodayincome);
		tv_ftodayincome = (TextView) findViewById(R.id.tv_ftodayincome);
		ln_assetchange = (LinearLayout) findViewById(R.id.ln_assetchange);

		tv_currentearnings = (TextView) findViewById(R.id.tv_currentearnings);
		tv_currentprice = (TextView) findViewById(R.id.tv_currentprice);
		ll_current = (LinearLayout) findViewById(R.id.ll_current);

		// 获取布局文件id
		ptr_view = (PullToRefreshView) findViewById(R.id.ptr_view);
		// 设置监听
		ptr_view.setOnFooterRefreshListener(this);
		ptr_view.setOnHeaderRefreshListener(this);

		// 关闭底部加载
		ptr_view.setBloodfooter(false);

		// 组合列表的分隔线
		img_groupline = (ImageView) findViewById(R.id.img_groupline);
		
		// 组合列表
		ll_mygroup = (LinearLayout) findViewById(R.id.ll_mygroup);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕的宽
		mScreenWidth = dm.widthPixels;
		// 获取屏幕的高
		mScreenHeight = dm.heightPixels;
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("实盘账户");
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titleright.setText("记录");
		tv_titleright.setVisibility(View.INVISIBLE);

		// 防止刷新的时候 listview滚动
		grouplist.setFocusable(false);

		// 初始化GroupRecordAdapter
		gAdapter = new GroupRecordAdapter(ActualAccountActivity.this);
		// 传递过去一些数据 --来设置加载不同的布局样式
		gAdapter.setGlist(glist);
		gAdapter.setGlistadd(new ArrayList<GroupHoldDetialFixedBuyData>());
		// systemtime is still empty here. Each successful reply replaces it, and onSuccess passes
		// the new value to the adapter.
		gAdapter.setSystemtime(systemtime);
		grouplist.setAdapter(gAdapter);

		grouplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Looks up the tapped row in glist by its position, so this assumes the adapter
				// lists the groups in glist order. The id and name are passed as extras to the
				// detail screen.
				String groupId = glist.get(position).getGroupId();
				String groupname = glist.get(position).getGroupName();

				Intent intent = new Intent(ActualAccountActivity.this,
						GroupHoldDetailActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("groupName", groupname);
				startActivity(intent);

			}
		});

		// Runs the first load. Its reply clears isfist, and only after that can onResume reload.
		getUserAssets();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On the first resume isfist is still true, so nothing is sent twice while the initView
		// request is still pending. Later resumes reload only if bnetwork is not true. This method
		// then sets bnetwork to true, so one reload is allowed per time the flag is cleared
		// elsewhere, for example by the back button.
		if (isfist == false && bnetwork != true) {
			getUserAssets();
		}

		if (bnetwork != true) {
			bnetwork = true;
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		ll_myfund.setOnClickListener(this);
		ll_mypro.setOnClickListener(this);
		ln_assetchange.setOnClickListener(this);
		ll_d_earnings.setOnClickListener(this);
		ll_total_earningss.setOnClickListener(this);
		ll_current.setOnClickListener(this);
		ll_mygroup.setOnClickListener(this);
	}



	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.ll_current:
			// 跳转活期宝
			Intent intent = new Intent(this, HuoQiBaoActivity.class);
			startActivity(intent);

			break;
		case R.id.ln_assetchange:
			// 账户资产变化记录
			Intent ir = new Intent(this, CurrentListRecord.class);
			startActivity(ir);
			break;
		case R.id.ll_myfund:
			Intent ins = new Intent(this, MyBuyFundActivity.class);
			startActivity(ins);
			break;
		case R.id.ll_mygroup:
			//组合列表
			Intent ii = new Intent(this, GroupHoldListActivity.class);
			startActivity(ii);
			break;
		case R.id.btn_titleleft:
			// Clears the inherited bnetwork flag before the activity closes.
			bnetwork = false;
			finish();
			break;
		case R.id.tv_titleright:
			Intent ih = new Intent(this, MyDealListInputActivity.class);
			startActivity(ih);
			break;
		default:
			break;
		}

	}

	// 获取数据的接口
	private void getUserAssets() {
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		// The reply is handled asynchronously by the onSuccess and onFailure overrides below.
		post("/userAssets/getUserAssets", params, true);

	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);

	}

	@Override
	public void onSuccess(JSONObject response) {
		// Reads code, message, data and systime before anything else. If any of them is missing, a
		// JSONException jumps to the catch, so the header refresh is not marked complete and
		// isfist stays true.
		super.onSuccess(response);
		try {
			System.out.println("actualaccountresponse===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			JSONObject data = response.getJSONObject("data");
			systemtime = response.getString("systime");
			if (isfist == true) {
				isfist = false;
			}
			if (attention == true) {
				// 手动刷新完成
				ptr_view.onHeaderRefreshComplete();
			}
			// Only code 100 updates the screen. Any other code shows the server's message in a
			// toast and leaves every label as it was.
			if (code == 100) {
				JSONObject result = data.getJSONObject("result");

				// 资产的数据
				JSONObject assets = result.getJSONObject("assets");
				// getDouble throws JSONException for a missing or non-numeric value. That abandons
				// the whole update, because all steps after it are skipped.
				countAmount = assets.getDouble("countAmount");

				// 昨日收益
				String lastProfit = assets.getString("lastProfit");

				// stringValue turns a null or empty string into "--". The later checks use "--" as
				// the no-value marker.
				lastProfit = stringValue(lastProfit);

				// 累计收益
				String countProfit = assets.getString("countProfit");

				// 最后日期
				String lastTime = assets.getString("lastTime");

				countProfit = stringValue(countProfit);

				// 资产最后更新的时间
				tv_amountlast
						.setText(Util.JudgeDate((lastTime), systemtime));

				// 基金的数据
				JSONObject fund = result.getJSONObject("fund");

				// 持有金额
				String fcountAmount = fund.getString("amount");

				fcountAmount = stringValue(fcountAmount);

				// 昨日收益
				String flastProfit = fund.getString("lastProfit");

				flastProfit = stringValue(flastProfit);

				// 最后日期
				String flastTime = fund.getString("lastTime");

				// 最后更新的时间
				tv_ftodayincome
						.setText(Util.JudgeDate((flastTime), systemtime));

				// *******************************************//
				// 活期宝的数据
				JSONObject bb = result.getJSONObject("BB");

				String bblastProfit = bb.getString("lastProfit");

				bblastProfit = stringValue(bblastProfit);

				String bbcountAmount = bb.getString("amount");

				bbcountAmount = stringValue(bbcountAmount);

				// 活期宝的每日收益最后一天
				String blastTime = bb.getString("lastTime");

				// 最后的活期宝的收益时间
				tv_htodayincome.setText(Util.JudgeDate(blastTime,
						systemtime));

				// *******************************************//
				glist.clear();
				// 某个组合的数据 --group 是个数组
				JSONArray group = result.getJSONArray("group");

				for (int i = 0; i < group.length(); i++) {
					JSONObject groupitem = group.getJSONObject(i);
					ActualGroupListData item = new ActualGroupListData();
					item.setAmount(groupitem.getString("amount"));
					item.setGroupName(groupitem.getString("groupName"));
					item.setLastProfit(groupitem.getString("lastProfit"));
					item.setRuningNum(groupitem.getString("runingNum"));
					item.setLastTime(groupitem.getString("lastTime"));
					item.setGroupId(groupitem.getString("groupId"));

					glist.add(item);
				}
				// The divider above the group list is hidden when the reply has no groups.
				if (glist.size() == 0) {
					//没有组合时隐藏
					img_groupline.setVisibility(View.GONE);
				}else {
					//有组合时显示
					img_groupline.setVisibility(View.VISIBLE);
				}
				gAdapter.setGlist(glist);
				// 传递过去一些数据 --来设置加载不同的布局样式
				gAdapter.setSystemtime(systemtime);
				gAdapter.notifyDataSetChanged();
				// 活期宝不为空的处理
				if (bblastProfit != null && bblastProfit.length() > 0
						&& !bblastProfit.equals("--")) {
					
					
					// Any value that is neither empty nor "--" must parse as a number. Otherwise
					// NumberFormatException is thrown, and the JSONException catch does not handle
					// it. The absolute value is formatted here, and the sign is added back below.
					double bblastProfitdb = Double.parseDouble(bblastProfit);
					bblastProfit = Util.df2.format(Math.abs(bblastProfitdb));
					String bbs[] =bblastProfit.split("\\.");
					
					// Depends on df2's output containing a '.' with at least two digits after it.
					// The integer part goes through Util.getmoney, and the first two fraction
					// digits are appended.
					bblastProfit = Util.getmoney(bbs[0]) + "."+ bbs[1].substring(0, 2);
					
					
					// Positive values get "+" in red, zero shows no sign in grey, and negative
					// values get "-" in green. Adding the sign back is needed because the
					// formatting above worked on the absolute value.
					if (bblastProfitdb > 0) {
						bblastProfit = "+" + bblastProfit;
						tv_currentearnings.setTextColor(getColor(this, "red"));
					} else if (bblastProfitdb == 0) {
						tv_currentearnings.setTextColor(getColor(this, "grey"));
					} else {
						bblastProfit = "-" + bblastProfit;
						tv_currentearnings.setTextColor(getColor(this, "green"));
					}
					tv_currentearnings.setText(bblastProfit);
				} else {
					tv_currentearnings.setText("--");
				}

				// 活期宝的钱
				if (bbcountAmount != null && bbcountAmount.length() > 0) {
					tv_currentprice.setText(bbcountAmount);
				} else {
					tv_currentprice.setText("--");
				}

				// 赋值
				String invest_moneys = Util.df2.format(countAmount);
				String s[] =invest_moneys.split("\\.");
				
				// Same split as for the current-deposit profit. countAmount is not given a sign
				// because it is a holding, not a profit.
				invest_moneys = Util.getmoney(s[0]) + "."+ s[1].substring(0, 2);
				
				tv_total.setText(invest_moneys);

				// *******************************************//
				if (!stringValue(lastProfit).equals("--")) {
					// getMoneyType adds "+" or "-" and formats the number. For example, a value of
					// 0 comes back with no sign.
					lastProfit = this.getMoneyType(Double
							.parseDouble(lastProfit));
				}
				tv_d_earnings.setText(lastProfit + "");

				// *******************************************//
				if (!stringValue(countProfit).equals("--")) {
					countProfit = this.getMoneyType(Double
							.parseDouble(countProfit));
				}
				tv_total_earningss.setText(countProfit + "");

				// *******************************************//
				if (!stringValue(fcountAmount).equals("--")) {
					// 持有资产,去掉正负号
					fcountAmount = this.getMoneyType(Double
							.parseDouble(fcountAmount));
					// The holding amount is shown unsigned, so the sign getMoneyType added is
					// removed here. A zero amount carries no sign, so nothing is cut from it.
					if (fcountAmount.substring(0, 1).equals("+")
							|| fcountAmount.substring(0, 1).equals("-")) {
						fcountAmount = fcountAmount.substring(1,
								fcountAmount.length());
					}
				}
				tv_fundhave.setText(fcountAmount + "");

				// parseDouble is called up to three times on the same string. Colour follows the
				// sign of the raw value: red above zero, green below zero, grey at zero. The text
				// is formatted only after the colour is chosen.
				if (!stringValue(flastProfit).equals("--")) {
					if (Double.parseDouble(flastProfit) > 0) {
						tv_fundearnings.setTextColor(getColor(this, "red"));
					} else if (Double.parseDouble(flastProfit) < 0) {
						tv_fundearnings.setTextColor(getColor(this, "green"));
					} else {
						tv_fundearnings.setTextColor(getColor(this, "grey"));
					}

					// 昨日收益
					flastProfit = this.getMoneyType(Double
							.parseDouble(flastProfit));
				}

				// 基金昨日收益
				tv_fundearnings.setText(flastProfit + "");

			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			// Only JSON errors are caught and logged here. The screen keeps whatever values were
			// set before the failing read.
			System.out.println("erro======" + e.toString());
			e.printStackTrace();
		}
	}

	// 创建popupwindow
	private void popupWindow() {

		popw = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_textview, null);
		mypopupwindow = new PopupWindow(popw, mScreenWidth, mScreenHeight);

		TextView textstr = (TextView) popw.findViewById(R.id.tv_popup);
		textstr.setText(getResources().getString(R.string.tv_pay));
	}

	// 创建popupwindow,已存在时关闭
	private void getPopupWindowInstance() {
		if (null != mypopupwindow) {
			mypopupwindow.dismiss();
			return;
		} else {
			popupWindow();
			mypopupwindow.setFocusable(true);

			mypopupwindow.setOutsideTouchable(false);

		}
	}

	/**
	 * 控制+- 符号
	 */
	private String getMoneyType(Double db) {
		// An empty symbol is kept for zero. For example, if df2 renders 1234.5 as "1234.50", then
		// -1234.5 gives the parts "1234" and "50", and the result is "-" + getmoney("1234") +
		// ".50".
		String symbol = "";
		if (db > 0) {
			symbol = "+";
		} else if (db < 0) {
			symbol = "-";
		}
		double abs = Math.abs(db);

		String s[] =Util.df2.format(abs).split("\\.");
		
		return symbol + Util.getmoney(s[0]) + "."+ s[1].substring(0, 2);
	}

	public void showMyDialog(String message1, String lbtnname,
			boolean bLbtnreturn, View.OnClickListener listenerLift) {
		Activity view;
		// When this activity is hosted inside a parent activity, the dialog is built on the
		// parent's context. Otherwise it is built on this activity's context.
		view = this.getParent();
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(this, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_one_button);
		Button btnL = (Button) dialog.findViewById(R.id.btn_dailog);
		// A null lbtnname keeps the button text from the layout.
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}
		TextView tvololdinfo = (TextView) dialog
				.findViewById(R.id.tv_dailoginfo);
		tvololdinfo.setText(message1);

		// 默认关闭对话框
		if (bLbtnreturn == false) {
			btnL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}
			});
		}
		// 传入函数listener
		else {
			btnL.setOnClickListener(listenerLift);
		}

		// Not cancelable, so back presses and outside touches cannot close it. Only the button
		// path can.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void dismissMyDialog() {
		if (dialog != null) {
			// Setting the field to null after cancel makes a repeated call do nothing.
			dialog.cancel();
			dialog = null;
		}
	}

	// 判断是否为空的条件
	private String stringValue(String str) {
		String ssr;
		// TextUtils.isEmpty treats both null and "" as empty, so either one becomes "--".
		ssr = TextUtils.isEmpty(str) ? "--" : str;
		return ssr;
	}

	private boolean stringIsValue(String str) {
		boolean isvalue = false;
		if (str != null && str.length() > 0) {
			isvalue = true;
		}
		return isvalue;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Stamps the pull header with the local device time before sending the request. onSuccess
		// ends the refresh animation once the reply is parsed.
		ptr_view.setLastUpdated("更新于:" + formatDateTime());
		getUserAssets();
	}

	private String formatDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss ");
		// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it, and the
		// time-of-day fields in the pattern are still filled from the millisecond value.
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
}
