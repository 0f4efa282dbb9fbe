/*
 * Shows the user's fund transaction records as a paged, pull-to-refresh list with four filter tabs
 * whose ids (-1 all, 0 confirming, 1 confirmed, 2 sold) go to "/userAssets/getBuyOrderFund" as
 * "type". RequestUserprogress posts postIndex, typesize and pageSize, and the reply comes back
 * through the inherited onSuccess/onFailure callbacks. onSuccess parses "data" into
 * MyDetailListInputData, and sethomeView merges it into simulatlist. switchindex picks the merge
 * mode: tab clicks, header pulls and onRestart set it true to replace the list, and footer pulls
 * set it false to append. The MyDealView adapter shares simulatlist and draws each row from its
 * amount type and isFinish status; tapping a row opens MyDealList or an explanatory dialog.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MyDetailInputListData;
import com.obrolix.android_fundfriend.model.MyDetailListInputData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.GifView;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录列表
 */
public class MyDealListInputActivity extends ActivityTheme implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView lv_buy;
	private ImageView img_imgeview1, img_imgeview2, img_imgeview3,
			img_simgeview4;
	private TextView tv_stext4, tv_text1, tv_text2, tv_text3, tv_title;
	private PullToRefreshView pr_view;
	private Button btn_titleleft;
	/**
	 * Handed to the adapter by reference in setList, so clearing or filling it and then calling
	 * notifyDataSetChanged is all a refresh needs.
	 */
	private List<MyDetailInputListData> simulatlist = new ArrayList<MyDetailInputListData>();

	/**
	 * Holds the most recent parsed server reply; sethomeView reads it right away, and it is
	 * replaced on every successful response.
	 */
	private MyDetailListInputData simulat = null;
	private MyDealView adapter;
	/**
	 * Used only by formatDateTime to build the "更新于:" label shown on a header pull.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Resolved once in initView from theme color names; getView reads them to tint the status text
	 * and the amount-type bars of each row.
	 */
	private int color_red, color_green, colorpart_green, color_blue,
			color_grey, color_croci;
	private LayoutInflater inflater;
	/**
	 * True until the first successful response. While true, onSuccess makes no refresh-complete
	 * call, onResume skips reloading, and the flag is passed along as the third argument of post.
	 */
	private boolean fresh = true;

	/**
	 * typesize is the 1-based page number sent as "page". Footer pulls set it to the page after the
	 * last full one, so a short last page is asked for again. Header pulls, tab switches and
	 * onRestart reset it to 1.
	 */
	private int freshindex = 0;
	private int typesize = 1;
	/**
	 * Also the page boundary sethomeView uses to work out how many trailing rows belong to a
	 * partial last page.
	 */
	private int pageSize = 10;
	private LinearLayout ln_all, ln_loading, ln_finish, ln_sale;
	private GifView gif;
	private LinearLayout ll_nodata;
	private View nodata;
	private ViewGroup parentView;

	/**
	 * Each constant's id is sent verbatim as the "type" request parameter; postIndex holds the
	 * chosen id.
	 */
	private enum typeid {
		all(-1), doing(0), finsh(1), sale(2);
		private int id;

		private typeid(int ids) {
			id = ids;
		}

		public int getId() {
			return id;
		}
	};

	/**
	 * Starts at -1, which equals typeid.all, so the first request made from initView fetches every
	 * record.
	 */
	private int postIndex = -1;
	/**
	 * True means the next response replaces simulatlist and ends a header refresh; false means it
	 * is merged as another page and ends a footer refresh.
	 */
	private boolean switchindex = false;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_mydeallistinput);
		lv_buy = (ListView) findViewById(R.id.lv_buy);
		color_green = ActivityTheme.getColor(this, "green");
		colorpart_green = ActivityTheme.getColor(this, "colorpartgreen");
		color_red = ActivityTheme.getColor(this, "red");
		color_grey = ActivityTheme.getColor(this, "grey");
		color_blue = ActivityTheme.getColor(this, "color_blue");
		color_croci = ActivityTheme.getColor(this, "tv_croci");

		lv_buy.setFocusable(true);
		pr_view = (PullToRefreshView) findViewById(R.id.pr_view);
		pr_view.setOnHeaderRefreshListener(this);
		pr_view.setOnFooterRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		ln_all = (LinearLayout) findViewById(R.id.ln_all);
		ln_loading = (LinearLayout) findViewById(R.id.ln_loading);
		ln_finish = (LinearLayout) findViewById(R.id.ln_finish);
		ln_sale = (LinearLayout) findViewById(R.id.ln_sale);

		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_stext4 = (TextView) findViewById(R.id.tv_stext1);
		img_imgeview1 = (ImageView) findViewById(R.id.img_imgeview1);
		img_imgeview2 = (ImageView) findViewById(R.id.img_imgeview2);
		img_imgeview3 = (ImageView) findViewById(R.id.img_imgeview3);
		img_simgeview4 = (ImageView) findViewById(R.id.img_simgeview1);

		gif = (GifView) findViewById(R.id.gif);
		gif.setMovieResource(R.drawable.loading);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_title.setText("交易记录");
		btn_titleleft.setVisibility(View.VISIBLE);

		adapter = new MyDealView(this);
		adapter.setList(simulatlist);
		lv_buy.setAdapter(adapter);
		// The loading gif stands in for the list while it is empty; sethomeView swaps in ll_nodata
		// when a response comes back with no rows.
		lv_buy.setEmptyView(gif);

		lv_buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Reads the tapped record straight from simulatlist, which is the adapter's own
				// list, so the position always lines up with the row shown.
				String isFinish = simulatlist.get(position).getIsFinish();
				String oderid = simulatlist.get(position).getOrderId();
				String titlename = simulatlist.get(position).getFundName();
				String snid = simulatlist.get(position).getOrderSn();
				String ttyid = simulatlist.get(position).getTtyId();
				String amountType = simulatlist.get(position).getAmountType();
				String programmeid = simulatlist.get(position)
						.getProgrammeId();
				String createDate = simulatlist.get(position).getCreateDate();
				String share = simulatlist.get(position).getShare();
				String detailid = simulatlist.get(position).getDetailId();

				// The order number is cut to its first 7 characters, and the fund name to at most
				// 11, before being passed on as display extras.
				if (snid != null && snid.length() > 0) {
					snid = snid.substring(0, 7);
				} else {
					snid = "";
				}
				if (titlename != null && titlename.length() > 0) {
					if (titlename.length() > 11) {
						titlename = titlename.substring(0, 11);
					}
				} else {
					titlename = "";
				}
				// Type "4" (recharge) rows have no action on tap, and types "5"/"6" (forced
				// increase/decrease) only show an explanation dialog.
				if (amountType.equals("4")) {

				} else if (amountType.equals("5") || amountType.equals("6")) {
					showMyDialogs("强行调增/调减",
							"基金公司遇到有基金份额拆分或合并、重仓股票停牌、货币基金升级等事件时，为更正持仓信息，基金公司对持有者基金的份额执行（强）增加、或（强）减少的调整。",
							"确定", true, new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dismissMyDialogs();
								}
							});
				} else if (!TextUtils.isEmpty(isFinish)
						&& !isFinish.equals("3")) {
					// Reached only when isFinish is present and is not "3" (bank card processing).
					// Rows with an empty status open nothing.
					Intent intent = new Intent(
							MyDealListInputActivity.this,
							MyDealList.class);
					intent.putExtra("orderid", oderid);
					intent.putExtra("titlename", titlename);
					intent.putExtra("snid", snid);
					intent.putExtra("ttyId", ttyid);
					intent.putExtra("createDate", createDate);
					intent.putExtra("share", share);
					intent.putExtra("inputtype", "0");
					intent.putExtra("detailId", detailid);
					intent.putExtra("isFinish", isFinish);
					intent.putExtra("intenttype", "0");
					// Both values are parsed to ints here, so programmeId and amountType must be
					// numeric strings for these record types.
					intent.putExtra("programmeId", Integer.parseInt(programmeid));
					intent.putExtra("amountType", Integer.parseInt(amountType));
					intent.putExtra("type", "0");// 跳转至交易详情
					startActivity(intent);
				}
			}
		});

		// Loads the first page for the default tab as soon as the views and adapter exist, because
		// every response handler touches them.
		RequestUserprogress();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onrestart======:");
		// Returning to the screen always reloads from page 1 in replace mode.
		switchindex = true;
		typesize = 1;
		// bnetwork is an inherited flag. When it is false the reload starts here, and it is then
		// set true. onResume, which runs next, also reloads once fresh has gone false.
		if (!bnetwork) {
			typesize = 1;
			RequestUserprogress();
		}
		if (!bnetwork)
			bnetwork = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the first successful load, every resume fetches again, using the page and mode
		// last set.
		if (!fresh) {
			RequestUserprogress();// 更新
			bnetwork = true;
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		ln_all.setOnClickListener(this);
		ln_loading.setOnClickListener(this);
		ln_finish.setOnClickListener(this);
		ln_sale.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		int blue = getResources().getColor(R.color.back_red);
		int greny = getResources().getColor(R.color.tv_grey);
		int transparency = getResources().getColor(R.color.transparency);
		// The list is emptied before any tab action, the back button included, so the gif empty
		// view shows while the new tab's first page loads.
		simulatlist.clear();
		lv_buy.setEmptyView(gif);
		switch (id) {
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.ln_all:// 全部
			switchindex = true;
			// Each tab follows the same steps: replace mode, its type id, page 1, an immediate
			// empty redraw, the request, and then its label and underline set to highlight with
			// the other three greyed out.
			postIndex = typeid.all.getId();
			typesize = 1;
			adapter.setList(simulatlist);
			adapter.notifyDataSetChanged();
			RequestUserprogress();

			tv_text1.setTextColor(blue);
			img_imgeview1.setBackgroundColor(blue);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
		case R.id.ln_loading:// 确认中
			switchindex = true;
			postIndex = typeid.doing.getId();
			typesize = 1;
			adapter.setList(simulatlist);
			adapter.notifyDataSetChanged();
			RequestUserprogress();

			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(blue);
			img_imgeview2.setBackgroundColor(blue);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
		case R.id.ln_finish:// 确认完成
			switchindex = true;
			postIndex = typeid.finsh.getId();
			typesize = 1;
			adapter.setList(simulatlist);
			adapter.notifyDataSetChanged();
			RequestUserprogress();

			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(blue);
			img_imgeview3.setBackgroundColor(blue);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
		case R.id.ln_sale:// 已卖出
			switchindex = true;
			postIndex = typeid.sale.getId();
			typesize = 1;
			adapter.setList(simulatlist);
			adapter.notifyDataSetChanged();
			RequestUserprogress();

			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(blue);
			img_simgeview4.setBackgroundColor(blue);
			break;
		}
	}

	private void RequestUserprogress() {
		// Shown here because the list may still hold rows, in which case the empty-view mechanism
		// alone would not show the gif; sethomeView and onFailure hide it again.
		gif.setVisibility(View.VISIBLE);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("type", postIndex);
		parms.put("page", typesize);
		parms.put("pageSize", pageSize);
		System.out.println("postIndex======:" + postIndex);
		// The answer is delivered asynchronously to onSuccess or onFailure, both of which read
		// switchindex and fresh as they stand at that moment.
		post("/userAssets/getBuyOrderFund", parms, fresh);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// Only a footer pull leaves the pull-to-refresh view waiting for a completion call here. A
		// failed header pull was already completed in onHeaderRefresh.
		if (!fresh && !switchindex) {
			pr_view.onFooterRefreshComplete();
		}
		gif.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("mydetailINPUT=======:" + response.toString());

			int code = response.getInt("code");
			String message = response.getString("message");
			// Read before the code is checked, so a reply without a "data" object ends in the
			// JSONException catch even when the code signals an error.
			JSONObject data = response.getJSONObject("data");
			// 100 is the only code handled. Other codes leave the list, the gif and any pending
			// pull state untouched in this class.
			if (code == 100) {
				// 成功
				if (fresh) {// 第一次成功联网获取
					// The first load was not started by a pull, so there is no refresh header or
					// footer to complete.
					fresh = false;
				} else {
					if (switchindex) {
						pr_view.onHeaderRefreshComplete();
					} else {
						pr_view.onFooterRefreshComplete();
					}
				}
				// A null result (unparseable data) skips the view update, so the gif stays
				// visible.
				simulat = Util.jsonStringToObject(
						data.toString(), MyDetailListInputData.class);
				if (simulat != null) {
					sethomeView(simulat);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String formatDateTime() {
		long time = System.currentTimeMillis();

		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it directly as
		// "MM-dd HH:mm".
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	private void sethomeView(MyDetailListInputData programmeList) {
		// Replace mode copies the reply's rows into a freshly cleared list, so page 1 of a tab or
		// a reload always shows only server rows.
		if (switchindex) {
			simulatlist.clear();
			for (int i = 0; i < programmeList.getResult().size(); i++) {
				simulatlist.add(programmeList.getResult().get(i));
			}
		} else {
			if (programmeList != null) {
				int listindex = programmeList.getResult().size();
				// A full page (pageSize rows) after only full pages is appended as is. Otherwise
				// the trim-and-replace logic below runs.
				if (programmeList.getResult().size() == pageSize
						&& simulatlist.size() % pageSize == 0) {
					for (int i = 0; i < programmeList.getResult().size(); i++) {
						simulatlist.add(programmeList.getResult().get(i));
					}
				} else {
					if (simulatlist.size() == 0) {
						for (int i = 0; i < programmeList.getResult().size(); i++) {
							simulatlist.add(programmeList.getResult().get(i));
						}
					} else {
						// The number of rows beyond the last full page. Example with pageSize 10:
						// the list holds 24 rows and a footer pull asks for page 3 again. The
						// reply has 4 rows, so removedata is 4; the old 4 are removed and the 4
						// new ones appended, leaving 24.
						int removedata = simulatlist.size() % pageSize;
						int size1 = simulatlist.size();
						if (removedata == 0) {
							for (int i = 0; i < programmeList.getResult()
									.size(); i++) {
								simulatlist.add(programmeList.getResult().get(
										i));
							}
						} else {
							// 去掉上一页不满的部分，再追加本次返回的数据
							for (int j = 1; j <= removedata; j++) {
								simulatlist.remove(size1 - j);
							}
							for (int i = 0; i < programmeList.getResult()
									.size(); i++) {
								simulatlist.add(programmeList.getResult().get(
										i));
							}
							// An unchanged partial page (same row count as before) is taken to
							// mean there is nothing more, so a toast says so. In the example
							// above, 4 == 4 shows it.
							if (removedata == programmeList.getResult().size()) {
								Toast.makeText(this, "亲，没有更多交易记录了",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}

		// Only when the merged list is empty does "no data" replace the gif as the empty view.
		// That view stays until a tab click sets the gif back.
		if (simulatlist.size() == 0) {
			lv_buy.setEmptyView(ll_nodata);
		}
		adapter.setList(simulatlist);
		adapter.notifyDataSetChanged();// 刷新
		gif.setVisibility(View.GONE);
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById. Fields not
	 * assigned in getView (tv_name is, tv_time and tv_match are not) stay null.
	 */
	private class ViewHolder {
		LinearLayout ln_groupbuy, ln_colorbar, ln_colorbarsingle;
		TextView tv_inputtype, tv_fundname, tv_fundprice, tv_addtime,
				tv_returntype, tv_name, tv_returntypesingle;
		LinearLayout ln_singlebuy;
		TextView tv_fundnamesingle;
		TextView tv_fundpricesingle, tv_addtimesingle;

		ImageView tv_inputtypesingle, img_groupinto;
		TextView tv_time,tv_match;
	}

	/**
	 * 交易记录适配器
	 */
	private class MyDealView extends BaseAdapter {
		private Context mcontext;
		/**
		 * The same list instance as the activity's simulatlist, set from initView, onClick and
		 * sethomeView.
		 */
		private List<MyDetailInputListData> list;
		private int datatype = 0;
		private LayoutInflater inflater;

		public List<MyDetailInputListData> getList() {
			return list;
		}

		public void setList(List<MyDetailInputListData> list) {
			this.list = list;
		}

		public int getDatatype() {
			return datatype;
		}

		public void setDatatype(int datatype) {
			this.datatype = datatype;
		}

		public MyDealView(Context context) {
			mcontext = context;
			inflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {
			// setList must run before the ListView asks for rows, which initView does before
			// calling setAdapter.
			return list.size();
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
		public View getView(int position, View view, ViewGroup arg2) {
			 MyDealListInputActivity.ViewHolder holder = null;
			// A recycled row keeps its previous colors, icon and visibility. The branches below
			// must therefore set every view that varies per row, or stale values will show.
			if (view == null) {
				holder =  MyDealListInputActivity.this.new ViewHolder();
				view = inflater.inflate(R.layout.list_mydeallistinput,null);
				holder.ln_groupbuy = (LinearLayout) view.findViewById(R.id.ln_groupbuy);
				holder.ln_colorbar = (LinearLayout) view.findViewById(R.id.ln_colorbar);
				holder.tv_inputtype = (TextView) view.findViewById(R.id.tv_inputtype);
				holder.tv_fundname = (TextView) view.findViewById(R.id.tv_fundname);
				holder.tv_fundprice = (TextView) view.findViewById(R.id.tv_fundprice);
				holder.tv_addtime = (TextView) view.findViewById(R.id.tv_addtime);
				holder.tv_returntype = (TextView) view.findViewById(R.id.tv_returntype);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				holder.ln_singlebuy = (LinearLayout) view.findViewById(R.id.ln_singlebuy);
				holder.ln_colorbarsingle = (LinearLayout) view.findViewById(R.id.ln_colorbarsingle);
				holder.tv_fundnamesingle = (TextView) view.findViewById(R.id.tv_fundnamesingle);
				holder.tv_fundpricesingle = (TextView) view.findViewById(R.id.tv_fundpricesingle);
				holder.tv_addtimesingle = (TextView) view.findViewById(R.id.tv_addtimesingle);
				holder.tv_returntypesingle = (TextView) view.findViewById(R.id.tv_returntypesingle);
				holder.tv_inputtypesingle = (ImageView) view.findViewById(R.id.tv_inputtypesingle);
				holder.img_groupinto = (ImageView) view.findViewById(R.id.img_groupinto);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			MyDetailInputListData bean = list.get(position);
			String name = bean.getFundName();
			stringOrNull(name);

			String tv_inputtype = bean.getAmountType();
			stringOrNull(tv_inputtype);
			Log.i("mydeallist====", String.valueOf(tv_inputtype));

			String tv_fundname = bean.getFundName();
			stringOrNull(tv_fundname);

			String tv_fundprice = bean.getAmount();
			stringOrNull(tv_fundprice);

			String isFinish = bean.getIsFinish();
			stringOrNull(isFinish);

			String tv_addtime = bean.getCreateDate();
			stringOrNull(tv_addtime);
			String tv_programmeId = bean.getProgrammeId();
			String odStatustype = "";

			// The literal string "null" counts as no status. Such rows get an empty status label
			// and keep whatever text color the recycled view had.
			boolean notNullstate = (!TextUtils.isEmpty(isFinish))
					&& (!isFinish.equals("null"));
			if (notNullstate) {
				switch (isFinish) {
				case "-2":
					odStatustype = "交易失败";
					holder.tv_returntypesingle.setTextColor(color_grey);
					break;
				case "-1":
					odStatustype = "已撤销";
					holder.tv_returntypesingle.setTextColor(color_grey);
					break;
				case "0":
					odStatustype = "确认中";
					holder.tv_returntypesingle.setTextColor(color_red);
					break;
				case "1":
					odStatustype = "确认成功";
					holder.tv_returntypesingle.setTextColor(color_green);
					break;
				case "2":
					odStatustype = "部分已确认";
					holder.tv_returntypesingle.setTextColor(colorpart_green);
					break;
				case "3":
					odStatustype = "银行卡处理中";
					holder.tv_returntypesingle.setTextColor(color_red);
					break;
				// Unknown status codes leave odStatustype empty and do not change the text color.
				default:
					break;
				}
			} else {
				isFinish = "0";
			}

			stringOrNull(tv_programmeId);
			if (tv_programmeId != null && tv_programmeId.length() == 0) {
			}
			if (name != null && name.length() == 0) {
			}
			// Defaulting to "-1" keeps the equals chain below from failing on null; "-1" matches
			// no branch, so the row keeps its recycled icon and colors.
			if (tv_inputtype == null || tv_inputtype.length() == 0) {
				tv_inputtype = "-1";
			}
			if (tv_fundname == null || tv_fundname.length() == 0) {
				tv_fundname = "";
			}
			// Defaulted to "0" because parseDouble below needs numeric text; for example "0" shows
			// as a zero amount with the type's unit.
			if (tv_fundprice == null || tv_fundprice.length() == 0) {
				tv_fundprice = "0";
			}
			if (isFinish != null && isFinish.length() == 0) {
			}

			if (tv_addtime == null || tv_addtime.length() == 0) {
				tv_addtime = "";
			}
			String share = bean.getShare();
			String symbole = "";
			String strinputtype = "";
			// Amount types 1, 3 add a "元" unit and types 2, 5, 6 a "份" (shares) unit. Type 4 has
			// no unit and hides the group layout inside its branch.
			if (tv_inputtype.equals("1")) {
				symbole = "元";
				strinputtype = "买入";
				holder.tv_inputtypesingle.setImageResource(R.mipmap.recordbuy);
				holder.ln_colorbar.setBackgroundColor(color_blue);
				holder.tv_inputtype.setTextColor(color_blue);
				holder.ln_colorbarsingle.setBackgroundColor(color_blue);
				holder.img_groupinto.setVisibility(View.VISIBLE);
			} else if (tv_inputtype.equals("2")) {
				strinputtype = "赎回";
				symbole = "份";
				holder.tv_inputtypesingle.setImageResource(R.mipmap.recordsale);
				holder.ln_colorbar.setBackgroundColor(color_croci);
				holder.tv_inputtype.setTextColor(color_croci);
				holder.ln_colorbarsingle.setBackgroundColor(color_croci);
				holder.img_groupinto.setVisibility(View.VISIBLE);
			} else if (tv_inputtype.equals("3")) {
				strinputtype = "定投";
				symbole = "元";
				holder.tv_inputtypesingle.setImageResource(R.mipmap.etf);
				holder.ln_colorbar.setBackgroundColor(color_red);
				holder.tv_inputtype.setTextColor(color_red);
				holder.ln_colorbarsingle.setBackgroundColor(color_red);
				holder.img_groupinto.setVisibility(View.INVISIBLE);
			} else if (tv_inputtype.equals("4")) {
				strinputtype = "充值";
				holder.tv_inputtypesingle.setImageResource(R.mipmap.record_recharge);
				holder.ln_colorbar.setBackgroundColor(color_blue);
				holder.tv_inputtype.setTextColor(color_blue);
				holder.ln_colorbarsingle.setBackgroundColor(color_blue);
				holder.img_groupinto.setVisibility(View.VISIBLE);
				holder.ln_groupbuy.setVisibility(View.GONE);
				holder.ln_singlebuy.setVisibility(View.VISIBLE);
			} else if (tv_inputtype.equals("5")) {
				strinputtype = "强增";
				symbole = "份";
				holder.tv_inputtypesingle
						.setImageResource(R.mipmap.strongincrease);
				holder.ln_colorbar.setBackgroundColor(color_croci);
				holder.tv_inputtype.setTextColor(color_croci);
				holder.ln_colorbarsingle.setBackgroundColor(color_croci);
				holder.img_groupinto.setVisibility(View.VISIBLE);
			} else if (tv_inputtype.equals("6")) {
				strinputtype = "强减";
				symbole = "份";
				holder.tv_inputtypesingle.setImageResource(R.mipmap.weakincrease);
				holder.ln_colorbar.setBackgroundColor(color_croci);
				holder.tv_inputtype.setTextColor(color_croci);
				holder.ln_colorbarsingle.setBackgroundColor(color_croci);
				holder.img_groupinto.setVisibility(View.VISIBLE);
			}

			// Applied to every row after the type branches, so only the single-record layout is
			// ever displayed.
			holder.ln_groupbuy.setVisibility(View.GONE);
			holder.ln_singlebuy.setVisibility(View.VISIBLE);
			holder.tv_fundnamesingle.setText(tv_fundname);
			// Depends on Util.df2 output holding a '.' with at least two digits after it. The
			// integer part is passed through Util.getmoney, and the first two fraction digits are
			// re-attached.
			String pp =Util.df2.format(Double.parseDouble(tv_fundprice));
			String[] s1 = pp.split("\\.");
			pp = Util.getmoney(s1[0]) + "." + s1[1].substring(0, 2);
			holder.tv_fundpricesingle.setText(pp + symbole);
			holder.tv_addtimesingle.setText(tv_addtime);
			holder.tv_returntypesingle.setText(odStatustype);
			holder.tv_inputtype.setText(strinputtype);
			return view;
		}
	}

	/**
	 * 获取数字串
	 */
	private void getmoney(double db, TextView str) {
		// Uses the same split-and-rejoin formatting as getView's amount, then writes the result
		// into the given TextView.
		String[] s = Util.df2.format(db).split("\\.");
		String total = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
		str.setText(total);
	}

	private void stringOrNull(String str) {
		if (str != null && str.length() == 0) {
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		switchindex = false;
		freshindex = 1;
		// Integer division gives the page just after the last full one. For example, 24 rows with
		// pageSize 10 gives page 3, and sethomeView then trims and replaces the 4 rows it already
		// holds.
		typesize = simulatlist.size() / pageSize + 1;
		RequestUserprogress();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switchindex = true;
		// The header is completed right away with a timestamp label, before the request goes out;
		// onSuccess calls onHeaderRefreshComplete again when the reply arrives.
		pr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
		typesize = 1;
		freshindex = 0;
		RequestUserprogress();
	}

	/**
	 * 自定义弹框
	 * 
	 * @param message1
	 *            标题
	 * @param message2
	 *            提示信息
	 * @param lbtnname
	 *            按钮显示
	 * @param bLbtnreturn
	 *            是否使用传入的点击监听
	 * @param listenerLift
	 *            按钮点击监听
	 */
	public void showMyDialogs(String message1, String message2,
			String lbtnname, boolean bLbtnreturn,
			View.OnClickListener listenerLift) {
		// When hosted inside a parent activity, the dialog is built on the parent's context; a
		// standalone activity uses itself.
		Activity view = this.getParent();

		if (view != null) {
			dialogs = new Dialog(view, R.style.paySearch);
		} else {
			dialogs = new Dialog(this, R.style.paySearch);
		}
		dialogs.setContentView(R.layout.dialog_one_button);
		Button btnL = (Button) dialogs.findViewById(R.id.btn_dailog);
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}
		TextView tv = (TextView) dialogs.findViewById(R.id.tv_dailoginfo);
		tv.setText(message1);
		TextView tv_message = (TextView) dialogs
				.findViewById(R.id.tv_dailoginfo1);
		tv_message.setText(message2);
		tv_message.setVisibility(View.VISIBLE);
		// With bLbtnreturn false the caller's listener is ignored and the button calls the
		// inherited dismissMyDialog, not dismissMyDialogs below.
		if (!bLbtnreturn) {
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}
			});
		} else {
			btnL.setOnClickListener(listenerLift);
		}

		// Not cancelable, so the back key cannot close it and the button's listener must dismiss
		// it; the row-click dialog uses dismissMyDialogs for this.
		dialogs.setCancelable(false);
		dialogs.show();
	}

	public void dismissMyDialogs() {
		// Setting the field to null after cancel makes a repeated call do nothing and lets the
		// next showMyDialogs build a new dialog.
		if (dialogs != null) {
			dialogs.cancel();
			dialogs = null;
		}
	}
}
