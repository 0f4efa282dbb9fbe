/*
 * Search screen that sends each non-empty query typed, tapped from the hot-tag grid or picked from
 * history to "/search/index", and fills a fund list from the reply. initView wires the views and
 * adapters, loads saved history and requests the hot tags; every server reply comes back through
 * onSuccess(JSONObject), which fills the tag grid or stores the result and passes it to udData to
 * redraw the result panels. The history list is shared with the historyNote adapter, kept to the
 * five newest queries, and written to SharedPreferences by saveList when the screen closes or an
 * entry is deleted. Typing swaps the history/tag panel for the result panel, and clearing the text
 * swaps it back.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.SearchFundAdapter;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.AboutCustomerData;
import com.obrolix.android_fundfriend.model.SearchFundResultData;
import com.obrolix.android_fundfriend.model.SearchResultData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.FastBlur;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends ActivityTheme {
	private NotScrollListview lv_search_fund,lv_search_history,lv_search_customer; //基金列表
	private ArrayAdapter arrayadapter; 	//热门搜索适配器
	private Button btn_cancel;
	private EditText ed_search;	//输入框
	private TextView tv_hotsearch,tv_hotsearchdown,tv_hotsearchclear;	//热门搜索图标
	private TextView tv_fundmore;	//基金更多
	private Context context;
	public Dialog dialogs;
	public SearchFundAdapter fundadapter;	//基金搜索集合
	/**
	 * Backs the hot-tag grid; arrayadapter holds this same list, so tags appended in onSuccess
	 * show after notifyDataSetChanged.
	 */
	private List<String> strlist = new ArrayList<String>();	//热门搜索列表
	private GridView gv_sumlist;
	private static final int GETSERCH = 1;	//获得搜索标签
	private static final int SERCHINIT = 2;	//获得搜索基金
	/**
	 * Kind of the most recent request sent (GETSERCH or SERCHINIT); udData only rebuilds the fund
	 * list when it is SERCHINIT.
	 */
	private int getdata = GETSERCH;
	private SearchResultData resultdata = null;
	private ImageView img_backgroup;	//背景
	private List<SearchFundResultData> fundlist = new ArrayList<SearchFundResultData>();	//基金列表集合
	private LinearLayout ll_search_front,ll_search_fund;	//加载标签
	private ImageView img_del;
	private List<AboutCustomerData> customerlist = new ArrayList<>();
	private String inputstr = "";
	private SharedPreferences setting = null;	//历史数据
	private SharedPreferences setting1 = null; //登录信息
	/**
	 * Reused by saveList, which clears it and stores at most one joined string in it on each save.
	 */
	private Set set = new HashSet();
	private Set historylist;
	/**
	 * Newest query first, at most five entries; the history adapter is given this same list
	 * object.
	 */
	private List<String> list = new ArrayList<>(); //历史记录列表
	private historyNote historyadapter;	//历史记录适配器
	private TextView tv_nodatasearch;
	private LinearLayout nodatasearch;	//无数据搜索
	private ImageView img_searchcustomer,img_searchfund;
	private LinearLayout img_division;	//分隔符
	private TextView tv_customer,tv_cunstomerabout,tv_aboutfund;
	private boolean fundmore = false;	//基金更多是否打开
	private int pageSize = 20;	//搜索基金数量
	private int pageNo = 1;		//页数
	private Intent intent = null;
	/**
	 * Set to true by any successful reply; onResume then re-sends the current query once and
	 * resets it.
	 */
	private boolean isfirst = false;
	private Handler myHandler = null;
	private Bitmap bmp = null;
	private String searchstr = "";
	@SuppressLint("NewApi")
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_search);
		gv_sumlist = (GridView) findViewById(R.id.gv_sumlist);
		ed_search = (EditText) findViewById(R.id.ed_search);
		ed_search.setSingleLine();
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		tv_hotsearchdown = (TextView) findViewById(R.id.tv_hotsearchdown);
		tv_hotsearch = (TextView) findViewById(R.id.tv_hotsearch);
		ll_search_fund = (LinearLayout) findViewById(R.id.ll_search_fund);
		ll_search_fund.setVisibility(View.GONE);
		lv_search_fund = (NotScrollListview) findViewById(R.id.lv_search_fund);
		lv_search_history = (NotScrollListview) findViewById(R.id.lv_search_history);
		lv_search_history.setVisibility(View.GONE);
		ll_search_front = (LinearLayout) findViewById(R.id.ll_search_front);
		tv_hotsearchclear = (TextView) findViewById(R.id.tv_hotsearchclear);
		lv_search_customer = (NotScrollListview) findViewById(R.id.lv_search_customer);	//潜在客户列表
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_cunstomerabout = (TextView) findViewById(R.id.tv_cunstomerabout);
		tv_aboutfund = (TextView) findViewById(R.id.tv_aboutfundstr);
		img_searchcustomer = (ImageView) findViewById(R.id.img_searchcustomer);
		img_searchfund = (ImageView) findViewById(R.id.img_searchfund);
		tv_fundmore = (TextView) findViewById(R.id.tv_fundmore);
		img_del=(ImageView)findViewById(R.id.img_del);
		nodatasearch = (LinearLayout) findViewById(R.id.nodatasearch);
		nodatasearch.setVisibility(View.GONE);
		tv_nodatasearch = (TextView) findViewById(R.id.tv_nodatasearch);
		img_backgroup = (ImageView) findViewById(R.id.img_backgroup);
		img_backgroup.setImageResource(R.mipmap.searchdata);
		img_backgroup.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_division = (LinearLayout) findViewById(R.id.img_division);
		img_division.setVisibility(View.GONE);
		historylist = new HashSet<>();
		// "SaveHistory" keeps the search history under key "save"; "LoginMessage" supplies the
		// user id and auth string read on every search.
		setting = getSharedPreferences("SaveHistory", MODE_PRIVATE);
		setting1 = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		list.clear();
		arrayadapter = new ArrayAdapter<String>(this, R.layout.list_searchgridview, R.id.tv_hot_1, strlist);
		gv_sumlist.setAdapter(arrayadapter);
		gv_sumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// setText fires afterTextChanged, which already searches; the searchInit call
				// below then cancels that request and sends its own.
				ed_search.setText(strlist.get(position));
				searchstr = strlist.get(position);
				searchInit(searchstr);
				// A tag already in history ends the handler here, so it is not moved to the front
				// and no refresh is made.
				for(int j=0;j<list.size();j++){
					String abs = strlist.get(position);
					if(list.get(j).equals(abs)){
						return;
					}
				}
				// Keeps history at five: with five entries the oldest (last) is dropped before the
				// new one goes to index 0, so the size stays 5.
				if(list.size()>4){
					list.remove(list.size()-1);
					list.add(0,strlist.get(position));
				}else{
					list.add(0,strlist.get(position));
				}
				historyadapter.notifyDataSetChanged();
			}
		});

		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int size = s.length();
				inputstr = s.toString();
				// Any non-empty text starts a search on each change, so typing "gold" sends four
				// requests, each cancelling the one before it.
				if(size>0){
					searchstr = s.toString();
					searchInit(searchstr);
					ll_search_fund.setVisibility(View.VISIBLE);
					ll_search_front.setVisibility(View.GONE);
					img_del.setVisibility(View.VISIBLE);
				}else{
					ll_search_fund.setVisibility(View.GONE);
					ll_search_front.setVisibility(View.VISIBLE);
					img_del.setVisibility(View.GONE);
				}
				// Keeps the cursor at the end of the text after every change.
				ed_search.setSelection(size);
			}
		});
		// The adapter must exist before gethistorysearch, which calls setHistorylist and
		// notifyDataSetChanged on it.
		historyadapter = new historyNote(SearchActivity.this);
		historyadapter.setHistorylist(list);
		lv_search_history.setAdapter(historyadapter);
		gethistorysearch();
		if(list.size()>0){
			lv_search_history.setVisibility(View.VISIBLE);
		}else{
			lv_search_history.setVisibility(View.GONE);
		}
		historyadapter = new historyNote(SearchActivity.this);
		historyadapter.setHistorylist(list);
		lv_search_history.setAdapter(historyadapter);
		historyadapter.notifyDataSetChanged();
		//基金适配器
		fundadapter = new SearchFundAdapter(SearchActivity.this);
		// The fund adapter is given fundlist itself, so udData only has to change this list and
		// notify.
		fundadapter.setFundlist(fundlist);
		lv_search_fund.setAdapter(fundadapter);
		lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// As with hot tags, setText already triggers a search through the text watcher;
				// the explicit call replaces it.
				ed_search.setText(list.get(i));
				searchstr = list.get(i);
				searchInit(searchstr);
				ll_search_fund.setVisibility(View.VISIBLE);
				ll_search_front.setVisibility(View.GONE);
			}
		});
		lv_search_fund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parend, View view, int position, long id) {
				// Opens the fund's detail from the tapped row, then records the query text as
				// typed (inputstr), not the fund name, in history.
				String name = fundlist.get(position).getFund_name();
				int fundtype = fundlist.get(position).getFund_money_type();
				String code = fundlist.get(position).getCode();
				Util.fundDetailTypeInto(SearchActivity.this, intent, fundtype + "", name, code, userid,1,null,null);
				// A query already in history stops here, leaving the order as it was.
				for(int j=0;j<list.size();j++){
					if(list.get(j).equals(inputstr)){
						return;
					}
				}
				if(list.size()>4){
					list.remove(list.size()-1);
					list.add(0,inputstr);
				}else{
					list.add(0,inputstr);
				}
				historyadapter.notifyDataSetChanged();
			}
		});
		myHandler = new Handler();
		getSearchTag();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				applyBlur();
			}
		});
		myHandler.postDelayed(thread,1000);
		myHandler.removeCallbacks(thread);

	}

	//DAILOG消息
	public void showMyDialogs(String message1,String lbtnname, String rbtnname, boolean bLbtnreturn, boolean rbtnreturn, View.OnClickListener listenerLift, View.OnClickListener listnenerRight) {
		// When this activity is hosted inside a parent activity the dialog is built on the parent;
		// otherwise on this activity.
		Activity view = getParent();
		if(view!=null) {
			dialogs = new Dialog(view, R.style.paySearch);
		}
		else{
			dialogs = new Dialog(SearchActivity.this, R.style.paySearch);
		}
		dialogs.setContentView(R.layout.dialog_two_button);
		TextView textstr =(TextView)dialogs.findViewById(R.id.tv_dailoginfo);
		TextView texts =(TextView)dialogs.findViewById(R.id.tv_dailoginfo1);
		textstr.setText(message1);
		texts.setText("");
		textstr.setVisibility(View.VISIBLE);
		Button btnL = (Button) dialogs.findViewById(R.id.btn_dailog_lift);
		Button btnR = (Button) dialogs.findViewById(R.id.btn_dailog_reght);

		btnL.setText(lbtnname);
		btnR.setText(rbtnname);
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}

		// With the flag false the button gets a handler that calls dismissMyDialog; with true it
		// uses the listener passed in.
		if (!bLbtnreturn) {
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissMyDialog();
				}
			});
		} else {
			btnL.setOnClickListener(listenerLift);
		}
		if (!rbtnreturn) {
			btnR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissMyDialog();
				}
			});
		} else {
			btnR.setOnClickListener(listnenerRight);
		}
		// Not cancelable, so back and outside touches do nothing; only the two buttons can act.
		dialogs.setCancelable(false);
		dialogs.show();
	}

	//DAILOG消息
	public void dismissMyDialogs() {
		//释放DAILOG事件
		if(dialogs!=null){
			// Nulling the field makes a second call do nothing.
			dialogs.cancel();
			dialogs=null;
		}
	}


	private void applyBlur() {
		// Waits for the next draw pass so the image has been laid out; the listener removes itself
		// so the blur happens once.
		img_backgroup.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				img_backgroup.getViewTreeObserver().removeOnPreDrawListener(this);
				img_backgroup.buildDrawingCache();
				bmp = img_backgroup.getDrawingCache();
				blur(bmp, tv_nodatasearch);
				return true;
			}
		});
	}

	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();

		float scaleFactor = 1;
		float radius = 20;

		// The overlay is the size of the target view; shifting the canvas by the view's left and
		// top draws only the part of the background behind it at the origin, and a scale factor of
		// 1 keeps full resolution.
		Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft()/scaleFactor, -view.getTop()/scaleFactor);
		canvas.scale(1/scaleFactor, 1/scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		// The blurred copy of the background under the view becomes that view's background.
		overlay = FastBlur.doBlur(overlay, (int)radius, true);
		view.setBackground(new BitmapDrawable(getResources(),overlay));
		nodatasearch.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the box still holds a query on return, it is searched again if a successful reply
		// was seen (isfirst) and again if bnetwork is false; each branch resets its flag.
		searchstr = ed_search.getText().toString();
		ed_search.setSelection(searchstr.length());
		if(searchstr.length()>0){
			if(isfirst){
				searchInit(searchstr);
				isfirst = false;
			}
			if(!bnetwork){
				System.out.println("searchstr===" + searchstr);
				searchInit(searchstr);
				bnetwork =true;
			}
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_cancel.setOnClickListener(this);
		tv_fundmore.setOnClickListener(this);
		tv_hotsearchclear.setOnClickListener(this);
		img_del.setOnClickListener(this);
		tv_customer.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id){
			// History is written before finishing so the next visit can reload it.
			case R.id.btn_cancel:
				saveList(list);
				bnetwork = false;
				finish();
				break;
			// Clearing the text fires afterTextChanged's empty branch, which shows the history/tag
			// panel again.
			case R.id.img_del:
				ed_search.setText("");
				nodatasearch.setVisibility(View.GONE);
				img_division.setVisibility(View.GONE);
				break;
			// Asks for confirmation only when there is history; the right button empties the list
			// and every key in "SaveHistory".
			case R.id.tv_hotsearchclear:
				if(list.size()>0) {
					showMyDialogs("确定清空搜索历史？", "取消", "确定", true, true,new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dismissMyDialogs();
						}
					},new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							list.clear();
							SharedPreferences.Editor edit = setting.edit();
							edit.clear();
							edit.commit();
							historyadapter.notifyDataSetChanged();
							dismissMyDialogs();
						}
					});
				}else{
					Toast.makeText(SearchActivity.this,"无历史记录",Toast.LENGTH_SHORT).show();
				}
				break;
			// Shows every fund result instead of the first five that udData sets.
			case R.id.tv_fundmore:
				fundadapter.setListsize(fundlist.size());
				fundadapter.notifyDataSetChanged();
				tv_fundmore.setVisibility(View.GONE);
				break;
		}
	}



	@SuppressLint("NewApi")
	private void gethistorysearch(){
		historylist = setting.getStringSet("save", null);
		list.clear();
		if (historylist != null) {
			// The stored set holds one comma-joined string, so toString gives e.g. "[gold,bond]";
			// stripping the brackets and splitting on commas yields ["gold","bond"]. An entry that
			// itself contained a comma comes back as separate entries.
			String[] name = historylist.toString().substring(1, historylist.toString().length() - 1).split(",");
			for (int i = 0; i < name.length; i++) {
				list.add(name[i]);
			}
		}
		if(list.size()>0){
			lv_search_history.setVisibility(View.VISIBLE);
		}else{
			lv_search_history.setVisibility(View.GONE);
		}
		historyadapter.setHistorylist(list);
		historyadapter.notifyDataSetChanged();
	}

	//获得标签
	private void getSearchTag(){
		// Marks the pending request as a tag fetch so udData leaves fundlist unchanged if a reply
		// arrives.
		getdata = GETSERCH;
		RequestParams params = new RequestParams();
		post("/Search/GetTag", params, true);
	}

	//获得搜索
	private void searchInit(String str){
		getdata = SERCHINIT;
		// Credentials are read fresh for each search, falling back to empty strings when none are
		// stored.
		userid = setting1.getString("user_id","");
		userAuthStr = setting1.getString("userAuthStr","");
		RequestParams params = new RequestParams();
		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("text", str);
		// pageNo stays 1 in this class, so each search asks for the first 20 results.
		params.put("pageSize", pageSize);
		params.put("pageNo", pageNo);
		// A search still on its way is cancelled, so its result can't arrive after this newer one.
		VolleySingleton.getVolleySingleton(getApplicationContext()).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return request.getUrl().endsWith("/search/index");
			}
		});
		post("/search/index", params, false);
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
		super.onSuccess(response);
		System.out.println("hotsearch======:" + response.toString());
		JSONObject data ;
		JSONArray result;
		int code;
		try {
			code = response.getInt("code");
			String message = response.getString("message");
			// Only code 100 is handled; any other code, and the message, are ignored.
			if(code==100){
				if(!isfirst){
					isfirst = true;
				}
				data = response.getJSONObject("data");
				// Each reply is parsed by the path it answers (portkey), not by the kind of the
				// most recent request sent.
				if(response.getString("portkey").equals("/Search/GetTag")){
					// Tags are appended to strlist without clearing it first.
					result = data.getJSONArray("result");
					for(int i=0;i<result.length();i++){
						String an = result.getString(i);
						strlist.add(an);
					}
					if(strlist.size()>0){
						nodatasearch.setVisibility(View.GONE);
					}else{
						nodatasearch.setVisibility(View.VISIBLE);
					}
					arrayadapter.notifyDataSetChanged();
				}else{
					// Search replies are parsed into resultdata, which replaces the previous
					// result.
					resultdata = Util.jsonStringToObject(data.getJSONObject("result").toString(), SearchResultData.class);
				}
				// Runs for tag replies too. Then resultdata is whatever the last search left (null
				// at first, which makes udData do nothing).
				udData(resultdata);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void udData(SearchResultData data){
		if(data!=null){
			int fundsize = data.getData_fund().size();
			// fundlist is rebuilt only after a search request; customerlist is cleared here and
			// not filled by this method.
			if(getdata==SERCHINIT){
				fundlist.clear();
				customerlist.clear();
				for(int i=0;i<fundsize;i++){
					fundlist.add(data.getData_fund().get(i));
				}
		}
			ed_search.setFocusable(true);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInputFromInputMethod(ed_search.getWindowToken(), 0);//强制显示键盘
			if(fundlist.size()==0){
				tv_aboutfund.setVisibility(View.GONE);
				tv_fundmore.setVisibility(View.GONE);
				img_searchfund.setVisibility(View.GONE);
			}else{
				tv_aboutfund.setVisibility(View.VISIBLE);
				tv_fundmore.setVisibility(View.VISIBLE);
				img_searchfund.setVisibility(View.VISIBLE);
			}
			if(customerlist.size()==0){
				tv_cunstomerabout.setVisibility(View.GONE);
				img_searchcustomer.setVisibility(View.GONE);
			}else{
				tv_cunstomerabout.setVisibility(View.VISIBLE);
				img_searchcustomer.setVisibility(View.VISIBLE);
			}
			// Shows at most five funds until "more" is tapped; e.g. 12 results show 5 rows plus
			// the more link, and tapping it sets the size to 12.
			if(fundlist.size()>5){
				fundadapter.setListsize(5);
				tv_fundmore.setVisibility(View.VISIBLE);
			}else{
				fundadapter.setListsize(fundlist.size());
				tv_fundmore.setVisibility(View.GONE);
			}
			if(fundlist.size()==0){
				nodatasearch.setVisibility(View.VISIBLE);
			}else{
				nodatasearch.setVisibility(View.GONE);
			}
			// The divider is visible only when both the customer and fund lists are non-empty.
			if(customerlist.size()==0){
				img_division.setVisibility(View.GONE);
			}else if(customerlist.size()>0 && fundlist.size()==0){
				img_division.setVisibility(View.GONE);
			}else if(customerlist.size()==0 && fundlist.size()==0){
				img_division.setVisibility(View.GONE);
			}else{
				img_division.setVisibility(View.VISIBLE);
			}
			fundadapter.notifyDataSetChanged();
		}
	}

	//保存历史记录到本地
	@SuppressLint("NewApi")
	private void saveList(List<String> list){
		// Joins entries with commas, e.g. ["gold","bond"] becomes "gold,bond", stored as the set's
		// only element.
		String str = "";
		for(int i=0;i<list.size();i++){
			if(i==0){
				str = list.get(i);
			}else{
				str = str + "," + list.get(i);
			}
		}
		set.clear();
		// An empty list writes nothing, so any older stored value stays unless the preferences
		// were cleared first.
		if(str!=null && str.length()>0) {
			set.add(str);
			SharedPreferences.Editor edit = setting.edit();
			edit.putStringSet("save", set);
			edit.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held key act once. History is
		// saved before finishing, as with the cancel button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount()==0)) {
			bnetwork = false;
			saveList(list);
			img_division.setVisibility(View.GONE);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Row views cached on each recycled history row through setTag, so findViewById runs only when
	 * a row is first inflated.
	 */
	private class viewHolder{
		ImageView delimage,ln_long,ln_short;
		TextView name;
	}

	//历史记录适配器
	private class historyNote extends BaseAdapter{
		private LayoutInflater inflater;
		private Context hcontext = null;
		private List<String> historylist;

		public List<String> getHistorylist() {
			return historylist;
		}

		/**
		 * Stores the reference, not a copy.
		 */
		public void setHistorylist(List<String> historylist) {
			this.historylist = historylist;
		}

		public historyNote(Context context) {
			super();
			hcontext = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return historylist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView and its cached holder when given one, otherwise inflates
		 * list_searchhistory and caches its views.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final  viewHolder viewholder;
			if(convertView==null) {
				viewholder = new viewHolder();
				convertView= inflater.inflate(R.layout.list_searchhistory, null);
				viewholder.delimage = (ImageView) convertView.findViewById(R.id.img_delimage);
				viewholder.name = (TextView) convertView.findViewById(R.id.tv_deltext);
				viewholder.ln_long = (ImageView) convertView.findViewById(R.id.ln_long);
				viewholder.ln_short = (ImageView) convertView.findViewById(R.id.ln_short);
				convertView.setTag(viewholder);
			}else{
				viewholder=(viewHolder)convertView.getTag();
			}
			if(!fundmore){
				if(position>5){

				}
			}
			// The last row shows the long divider, every other row the short one.
			if(position==historylist.size()-1){
				viewholder.ln_long.setVisibility(View.VISIBLE);
				viewholder.ln_short.setVisibility(View.GONE);
			}else{
				viewholder.ln_long.setVisibility(View.GONE);
				viewholder.ln_short.setVisibility(View.VISIBLE);
			}
			viewholder.name.setText(historylist.get(position));
			viewholder.delimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes the entry, clears every key in "SaveHistory", then re-saves;
					// clearing first means deleting the last entry leaves no stored history, since
					// saveList writes nothing for an empty list.
					list.remove(position);
					SharedPreferences.Editor edit = setting.edit();
					edit.clear();
					edit.commit();
					saveList(list);
					historyadapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
