/*
 * Shows the signed-in user's transaction records in a paged list with four filter tabs, pull-down
 * refresh and pull-up loading of further pages. A tab click or a header pull sets switchindex to
 * true and resets page to 1; a footer pull sets it to false and increments page. Each then calls
 * RequestUserprogress, which posts the current gettype, page and pageSize. onSuccess uses
 * switchindex to replace or append to currentlist. That list object is shared with currentAdapter,
 * so clearing or filling it changes what the ListView shows once the adapter is notified.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.obrolix.android_fundfriend.model.CurrentData;
import com.obrolix.android_fundfriend.model.CurrentDataList;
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
 * Receives the pull-to-refresh header and footer callbacks itself, and takes network results
 * through the overridden onSuccess, onFailure and onTimeOut hooks.
 */
public class IncomeRecordActivity extends ActivityTheme implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private ViewGroup parentView;
	private ListView lv_buy;
	private currentAdapter adapter;
	private Button btn_titleleft;
	private LinearLayout ln_all, ln_loading, ln_finish, ln_sale;
	private TextView tv_text1, tv_text2, tv_text3, tv_stext4, tv_title;
	private ImageView img_imgeview1, img_imgeview2, img_imgeview3,
	img_simgeview4;
	/**
	 * Used only for the "updated at" label that onHeaderRefresh passes to the refresh header.
	 */
	private final SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private int blue, color_green, color_red, color_grey,greny,transparency;
	private PullToRefreshView pr_view;
	/**
	 * The same instance is handed to the adapter with setClist, so clear() and add() here change
	 * the adapter's rows directly.
	 */
	private List<CurrentDataList>currentlist=new ArrayList<CurrentDataList>();
	private boolean fresh = true;
	private int freshindex = 0;
	/**
	 * 动态数据的条数
	 */
	private int typesize = 1;
	/**
	 * page初数据条数
	 */
	private int pageSize = 10;
	/**
	 * 判断刷新的位置
	 */
	private int postIndex = -1;
	/**
	 * 切换条件
	 */
	private boolean switchindex = false;
	/**
	 * Gives each tab an id that is stored in postIndex; these ids differ from the type sent to the
	 * server, e.g. the doing tab has id 0 but requests type 3.
	 */
	private enum typeid {
		all(-1), doing(0), finsh(1), sale(2);
		private int id;

		typeid(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

	};

	private TextView daodaodao;
	private View nodata;
	private GifView gif;
	private LinearLayout ln_gif;
	private LinearLayout ll_nodata;
	private MyDetailListInputData simulat = null;
	/**
	 * One-based page number sent with each request; footer pulls raise it, while tab clicks and
	 * header pulls reset it to 1.
	 */
	private int page=1;
	/**
	 * 获取的数据类型
	 */
	private int gettype=0;
	/**
	 * 显示的类型
	 */
	private int showtype=0;
	private int colorgreen1,colorred1,colorcroci;
	private LayoutInflater inflater;
	/**
	 * 是不是第一次进入页面
	 */
	private boolean isfirst=true;
	/**
	 * 动态数据
	 */
	private CurrentData currentall=null;
	
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_incomerecord);
		// The caller picks the starting tab with the "showType" extra; 0 is used when it is
		// absent.
		showtype=getIntent().getIntExtra("showType", 0);
		// The start values 0, 1 and 2 are also the request types for the all, finish and sale
		// tabs, so showtype can be sent unchanged.
		gettype=showtype;
		colorgreen1=ContextCompat.getColor(IncomeRecordActivity.this, R.color.colorgreen1);
		colorred1=ContextCompat.getColor(IncomeRecordActivity.this, R.color.redlump);
		colorcroci=ContextCompat.getColor(IncomeRecordActivity.this, R.color.coloryellow1);
		blue = getColor(IncomeRecordActivity.this,"buyred");
		greny=getColor(IncomeRecordActivity.this, "grey");
		lv_buy = (ListView) findViewById(R.id.lv_buy);
		color_green = getColor(IncomeRecordActivity.this,"green");
		color_red = getColor(IncomeRecordActivity.this,"red");
		color_grey = getColor(IncomeRecordActivity.this,"grey");
		colorgreen1=ContextCompat.getColor(IncomeRecordActivity.this, R.color.colorgreen1);
		colorred1=ContextCompat.getColor(IncomeRecordActivity.this, R.color.redlump);
		colorcroci=ContextCompat.getColor(IncomeRecordActivity.this, R.color.coloryellow1);
		lv_buy.setFocusable(true);
		pr_view = (PullToRefreshView) findViewById(R.id.pr_view);
		pr_view.setOnHeaderRefreshListener(this);
		pr_view.setOnFooterRefreshListener(this);
		TextView daodaodaoText = (TextView) findViewById(R.id.daodaodao);
		ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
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
		ln_gif=(LinearLayout)findViewById(R.id.ln_gif);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_title.setText("交易记录");
		btn_titleleft.setVisibility(View.VISIBLE);
		adapter=new currentAdapter(this);
		adapter.setClist(currentlist);
		// Indextype 1 draws the colored type marker used by the all tab, matching the default
		// start tab.
		adapter.setIndextype(1);
		lv_buy.setAdapter(adapter);
		// The loading animation stands in as the empty view until the first successful response
		// swaps in the no-data layout.
		lv_buy.setEmptyView(gif);
		lv_buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are read from currentlist by position, because the adapter's getItem always
				// returns null.
				String recordId=currentlist.get(position).getRecordId();
				String createTime=currentlist.get(position).getCreate_date();
				String amouttype=currentlist.get(position).getAmount_type();
				String type=currentlist.get(position).getType();
				String isshare=currentlist.get(position).getIs_share();
				// A detail page opens only when amount_type is empty or not "1" and type is "1" or
				// "2"; is_share is passed as an int, with 0 when it is empty.
				if (TextUtils.isEmpty(amouttype) || !amouttype.equals("1")) {
					int typeint=0;
					if (!TextUtils.isEmpty(isshare)) {
						typeint=Integer.parseInt(isshare);
					}
					if (type.equals("1")||type.equals("2")) {
						Intent intent=new Intent(IncomeRecordActivity.this,CurrentListRecordDetialActivity.class);
						intent.putExtra("recordId", recordId);
						intent.putExtra("createTime", createTime);
						intent.putExtra("gettype", typeint);
						startActivity(intent);
					}
				}
			}
		});
		// Highlights the starting tab; selectColor(1) marks the third tab and selectColor(2) the
		// fourth, matching gettype 1 and 2.
		if (showtype==0) {
			selectColor(0);
		}else if (showtype==1) {
			selectColor(1);
		}else if (showtype==2) {
			selectColor(2);
		}
		RequestUserprogress();
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(IncomeRecordActivity.this);
		ln_all.setOnClickListener(IncomeRecordActivity.this);
		ln_loading.setOnClickListener(IncomeRecordActivity.this);
		ln_finish.setOnClickListener(IncomeRecordActivity.this);
		ln_sale.setOnClickListener(IncomeRecordActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Every click, the back button included, restarts paging at page 1 in replace mode and
		// empties the list so the loading animation shows while the new tab loads.
		page=1;
		switchindex=true;
		int blue = getColor(IncomeRecordActivity.this,"buyred");
		int greny=getColor(IncomeRecordActivity.this, "grey");
		int transparency=getColor(IncomeRecordActivity.this,"transparency");
		gif.setMovieResource(R.drawable.loading);
		currentlist.clear();
		lv_buy.setEmptyView(gif);
		switch (id) {
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.ln_all:
			postIndex = typeid.all.getId();
			gettype=0;
			adapter.setClist(currentlist);
			adapter.setIndextype(1);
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
		case R.id.ln_loading:
			postIndex = typeid.doing.getId();
			// The second tab requests type 3, and the adapter also uses gettype 3 to shorten that
			// tab's dates differently.
			gettype=3;
			adapter.setClist(currentlist);
			adapter.setIndextype(0);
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
		case R.id.ln_finish:
			postIndex = typeid.finsh.getId();
			gettype=1;
			page=1;
			adapter.setClist(currentlist);
			adapter.setIndextype(0);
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
		case R.id.ln_sale:
			postIndex = typeid.sale.getId();
			gettype=2;
			adapter.setClist(currentlist);
			adapter.setIndextype(0);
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

	/**
	 * Formats the current time as "MM-dd HH:mm"; java.sql.Date extends java.util.Date, so the
	 * formatter accepts it.
	 */
	private String formatDateTime() {
		long time = System.currentTimeMillis();
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	
	/**
	 * Posts one page request for the tab selected in gettype; the result arrives in onSuccess, or
	 * onFailure on error.
	 */
	private void RequestUserprogress(){
		// Credentials are read from the stored settings on every call, so each request uses the
		// latest saved login.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams params = new RequestParams();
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
		endRefreshWithoutData();
	}

	/**
	 * Closes whichever refresh indicator started the request, based on switchindex.
	 */
	private void endRefreshWithoutData() {
		if (switchindex) {
			pr_view.onHeaderRefreshComplete();
		} else {
			pr_view.onFooterRefreshComplete();
			// Undoes the increment made in onFooterRefresh so the next pull asks for the same page
			// again: a failed page 3 sets page back to 2, and the next pull requests 3 again.
			if (page > 1) {
				page--;
			}
		}
	}

	@Override
	public void onTimeOut(Boolean istimeout) {
		super.onTimeOut(istimeout);
	}

	@Override
	public void onSuccess(JSONObject datas) {
		super.onSuccess(datas);
		try {
			System.out.println("currentlistrecord======"+datas.toString());
			int code = datas.getInt("code");
			String message = datas.getString("message");
			// Only code 100 updates the list. Any other code ends the pull-to-refresh header or
			// footer, shows the server message and leaves the list as it was.
			if (code == 100) {
				// Ends the header or footer animation before the list is rebuilt.
				if (switchindex) {
					pr_view.onHeaderRefreshComplete();
				} else {
					pr_view.onFooterRefreshComplete();
				}
				
				// The "data" object is converted into a CurrentData whose result list holds the
				// rows of this page.
				currentall=Util.jsonStringToObject(datas.getJSONObject("data").toString(), CurrentData.class);
				
				// Header pulls and tab clicks replace the whole list with the first page.
				if (switchindex) {
					currentlist.clear();
					for (int i = 0; i < currentall.getResult().size(); i++) {
						currentlist.add(currentall.getResult().get(i));
					}
				}else {
					
					if (currentall != null) {
						int datasize = currentall.getResult().size();
						// A full page of 10 rows is always appended, since more pages may follow.
						if (datasize == pageSize) {
							for (int i = 0; i <datasize; i++) {
								currentlist.add(currentall.getResult().get(i));
							}
						}else {
							// A short page into an empty list is kept as it is, for example a
							// first footer result of 3 rows.
							if (currentlist.size() == 0) {

								for (int i = 0; i < currentall.getResult().size(); i++) {
									currentlist.add(currentall.getResult().get(i));
								}

							} else {
								// A list length that is a multiple of pageSize means no short page
								// has been added yet. With 20 rows and a reply of 4, 20 % 10 = 0
								// and the 4 rows are appended, giving 24. A later short reply
								// gives 24 % 10 = 4, so its rows are dropped and a toast says
								// there is no more data. The page value is not rolled back.
								int removedata = currentlist.size() % pageSize;
								int s = currentall.getResult().size();
								/**
								 * 说明之间的数据是没有添加进去,没有更多数据
								 * */
								if (removedata == 0) {
									for (int i = 0; i < currentall.getResult().size(); i++) {
										currentlist.add(currentall.getResult().get(i));
									}
								} else {
									Toast.makeText(IncomeRecordActivity.this, "亲，没有更多数据！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
				// After the first success the empty view switches from the loading animation to
				// the no-data layout, and the animation is hidden.
				lv_buy.setEmptyView(ll_nodata);
				adapter.setClist(currentlist);
				adapter.notifyDataSetChanged();
				gif.setVisibility(View.GONE);
			} else {
				endRefreshWithoutData();
				Toast.makeText(IncomeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pulls append: switchindex false makes onSuccess add rows instead of replacing
		// them.
		switchindex=false;
		freshindex=1;
		page++;
		RequestUserprogress();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
			switchindex=true;
			// The header is completed at once with an "updated at" time label, and onSuccess
			// completes it again when the reply arrives.
			pr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
			typesize = 1;
			freshindex = 0;
			page = 1;
			RequestUserprogress();
	}

	/**
	 * 高亮所选标签
	 * @param type
	 *            0（第一个） 3（第二个） 1（第三个） 2（第四个）
	 */
	private void selectColor(int type) {
		// Highlights one of the four tabs by request type: 0 first, 3 second, 1 third, 2 fourth.
		// It uses the transparency field, which initView does not set, so its default 0 is a fully
		// transparent ARGB color.
		switch (type) {
		case 0:
			tv_text1.setTextColor(blue);
			img_imgeview1.setBackgroundColor(blue);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
		case 1:
			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(blue);
			img_imgeview3.setBackgroundColor(blue);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
		case 2:
			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(greny);
			img_imgeview2.setBackgroundColor(transparency);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(blue);
			img_simgeview4.setBackgroundColor(blue);
			break;
		case 3:
			tv_text1.setTextColor(greny);
			img_imgeview1.setBackgroundColor(transparency);
			tv_text2.setTextColor(blue);
			img_imgeview2.setBackgroundColor(blue);
			tv_text3.setTextColor(greny);
			img_imgeview3.setBackgroundColor(transparency);
			tv_stext4.setTextColor(greny);
			img_simgeview4.setBackgroundColor(transparency);
			break;
			
		}
	}
	/**
	 * Binds CurrentDataList rows to list_itemcurrentlist views and reuses recycled views through a
	 * ViewHolder stored as the view's tag. It reads the activity's gettype, so each row's date
	 * format follows the current tab.
	 */
	private class currentAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context Acontext;
		private List<CurrentDataList>clist;
		/**
		 * 1是是活期头 0不是头
		 */
		private int indextype=0;
		public int getIndextype() {
			return indextype;
		}
		public void setIndextype(int indextype) {
			this.indextype = indextype;
		}
	
		public currentAdapter(Context context){
			this.Acontext=context;
		}
		@Override
		public int getCount() {
			return clist.size();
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
		public View getView(int positon, View convertView, ViewGroup arg2) {
			ViewHolder viewholder = null;
			// Inflates and caches the child views only when no recycled view is given.
			if (convertView==null) {
				viewholder=new ViewHolder();
				inflater=LayoutInflater.from(Acontext);
				convertView=inflater.inflate(R.layout.list_itemcurrentlist, null);
				viewholder.text1=(TextView) convertView.findViewById(R.id.text1);
				viewholder.text2=(TextView) convertView.findViewById(R.id.text2);
				viewholder.text3=(TextView) convertView.findViewById(R.id.text3);
				viewholder.text4=(TextView) convertView.findViewById(R.id.text4);
				viewholder.isamount=(TextView) convertView.findViewById(R.id.isamount);
				viewholder.img_11=(ImageView) convertView.findViewById(R.id.img_11);
				viewholder.img_color=(ImageView) convertView.findViewById(R.id.img_color);
				viewholder.longline=(ImageView) convertView.findViewById(R.id.img_longline);
				viewholder.shortline=(ImageView) convertView.findViewById(R.id.img_shortline);
				convertView.setTag(viewholder);
			}else {
				viewholder=(ViewHolder) convertView.getTag();
			}
			CurrentDataList data=clist.get(positon);
			String recordId=data.getRecordId();
			String creatdata=data.getCreate_date();
			String isaccount=data.getIs_account();
			String desc=data.getDesc();
			String amount=data.getAmount();
			String type=data.getType();
			String is_share=data.getIs_share();
			desc=Util.judgeStringNull(desc, 0);
			// The isamount label is hidden for "0" and shown otherwise; an empty value leaves the
			// recycled view's visibility unchanged.
			if (!TextUtils.isEmpty(isaccount)) {
				if (isaccount.equals("0")) {
					viewholder.isamount.setVisibility(View.GONE);
				}else {
					viewholder.isamount.setVisibility(View.VISIBLE);
				}
			}
			// All three branches set the same amount name.
			if (gettype==1) {
				viewholder.text1.setText(data.getAmount_name());
			}else if (gettype==2) {
				viewholder.text1.setText(data.getAmount_name());
			}else {
				viewholder.text1.setText(data.getAmount_name());
			}
			if (creatdata!=null&&creatdata.length()>0) {
				// Converts the server date with Util.serverToClientTimeYear, then drops the last 8
				// characters for the second tab and the last 3 for the others; a missing date
				// shows "--".
				if (gettype==3) {
					creatdata=Util.serverToClientTimeYear(creatdata);;
					creatdata=creatdata.substring(0,creatdata.length()-8);
				}else {
					creatdata=Util.serverToClientTimeYear(creatdata);;
					creatdata=creatdata.substring(0,creatdata.length()-3);;
				}
			}else {
				creatdata="--";
			}
			String  isint="";
			if (amount!=null&&amount.length()>0) {
				// Formats the amount with Util.df2, splits it at the decimal point, groups the
				// whole part with Util.getmoney and keeps two fraction digits. The formatted text
				// must contain a point followed by at least two digits.
				double amountdb=Double.parseDouble(amount);
				amount=Util.df2.format(amountdb);
				String[]s=amount.split("\\.");
				amount=Util.getmoney(s[0])+"."+s[1].substring(0, 2);
			}else {
				amount="--";
			}
			String symble="元";
			// The all tab (indextype 1) shows the colored type marker and img_11; the other tabs
			// hide them and show the short divider line.
			if (indextype==1) {
				viewholder.img_color.setVisibility(View.VISIBLE);
				viewholder.img_11.setVisibility(View.VISIBLE);
				viewholder.longline.setVisibility(View.GONE);
				viewholder.shortline.setVisibility(View.GONE);
			}else if (indextype==0) {
				viewholder.img_color.setVisibility(View.GONE);
				viewholder.img_11.setVisibility(View.GONE);
				viewholder.longline.setVisibility(View.GONE);
				viewholder.shortline.setVisibility(View.VISIBLE);
			}
			
			// Type "1" is drawn red, "2" green and "3" yellow; any other type keeps the color of
			// the recycled view.
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("1")) {
					viewholder.img_color.setBackgroundColor(colorred1);
				}else  if (type.equals("2")) {
					viewholder.img_color.setBackgroundColor(colorgreen1);
				}else  if (type.equals("3")) {
					viewholder.img_color.setBackgroundColor(colorcroci);
				}
			}
			
			// The unit is 元 unless is_share is "1", which shows 份.
			if (!TextUtils.isEmpty(is_share)) {
				if (is_share.equals("0")) {
					symble="元";
				}else if (is_share.equals("1")) {
					symble="份";
				}
			}
			viewholder.text2.setText(creatdata);
			viewholder.text3.setText(isint+amount+symble);
			viewholder.text4.setText(desc);
			return convertView;
		}
		public List<CurrentDataList> getClist() {
			return clist;
		}
		public void setClist(List<CurrentDataList> clist) {
			this.clist = clist;
		}
		private class ViewHolder{
			TextView text1,text2,text3,text4,isamount;
			ImageView img_color,img_11,longline,shortline;
		}
	}
	

}
