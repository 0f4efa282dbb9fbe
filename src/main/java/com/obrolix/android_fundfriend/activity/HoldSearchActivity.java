/*
 * Lets the user pick funds for a new group: it shows the user's own fund list, searches funds as
 * text is typed, and marks each row as added ("1") or not ("0") by matching its code against the
 * shared static cachelist. Requests go through the inherited post(), and replies return to
 * onSuccess(JSONObject), which dispatches on the reply's "portkey" to rebuild either the own-fund
 * list or the search results. On "完成" the selected funds are grouped by first-level fund type and
 * sent to ConfirmCreatGroupActivity. The static handler and activity references let other code
 * post messages here; a HoldSearchAdapter.MAXMESSAGE message opens the limit dialog.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.Adapter;
import com.obrolix.android_fundfriend.adapter.AdapterModel;
import com.obrolix.android_fundfriend.adapter.HoldSearchAdapter;
import com.obrolix.android_fundfriend.adapter.ViewHolderHoldSearchFund;
import com.obrolix.android_fundfriend.adapter.ViewHolderHoldSearchSelf;
import com.obrolix.android_fundfriend.model.AjustmentConfirmData;
import com.obrolix.android_fundfriend.model.AjustmentConfirmDataList;
import com.obrolix.android_fundfriend.model.HoldSearchFund;
import com.obrolix.android_fundfriend.model.HoldSearchFundData;
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.model.SelfFundlist;
import com.obrolix.android_fundfriend.util.IAdapter;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoldSearchActivity extends ActivityTheme implements TextWatcher{
	
	public static final String TAG="HoldSearchActivity."; 

	/**
	 * Public static so other classes can share the selection; onResume clears it, so each return
	 * to this screen starts with no funds selected.
	 */
	public static List<HoldSearchFund> cachelist=new ArrayList<>();//创建更新页面上修改的cache数据
	/**
	 * Set in initView and cleared in onDestroy only while activity still points at this instance,
	 * so a newer instance's handler is not dropped.
	 */
	public static Handler handler=null;
	public static HoldSearchActivity activity = null;
	
	/**
	 * Only read and written through the static accessors at the end of this class.
	 */
	public static int maxmount;
	
	private TextView tv_title;
	private TextView tv_morefund;

	private Button btn_titleleft;
	private TextView tv_titleright;
	
	private LinearLayout ln_search;
	
	private LinearLayout ln_myself;
	private LinearLayout ln_second;

	private LinearLayout ln_aboutfund;
	private LinearLayout ln_addfund;//添加基金
	private EditText ed_search;

	private Adapter adapter;
	private NotScrollListview listview;//查找列表
	private NotScrollListview lv_myself;//我定投的
	private NotScrollListview relatedlist;//查找的相关列表
	
	/**
	 * Rows of the own-fund list, rebuilt on each GetOptionalFund reply and cleared in onResume.
	 */
	private List<Object> datalist =new ArrayList<>();
	/**
	 * Rows of the search-result list: the first five hits, extended up to PAGESIZE by the "more"
	 * button.
	 */
	private List<Object> related =new ArrayList<>();
	private ScrollView scrollview;
	private Map testMap;
	private SharedPreferences setting=null;
	private SelfFundlist selfFundlists=null;
	private HoldSearchFundData holdsearchfunddata=null;
	
	private List<HoldSearchFund> fundlist=new ArrayList<>();
	private List<SelfFund> selfFundlist=new ArrayList<>();
	
	private List<AjustmentConfirmDataList> childs=new ArrayList<>();
	private List<AjustmentConfirmData> parends=new ArrayList<>();
	
	private List<String> firstorder=new ArrayList<>();

	private boolean samedata=false;
	/**
	 * Set to 1 by showMyself and 2 by showRelatedFund and appended to TAG, giving adapter tags
	 * such as "HoldSearchActivity.1".
	 */
	private int sendtype=1;
	
	/**
	 * Sent as pageSize with each search and also caps the "more" loop, so at most 10 results are
	 * ever shown.
	 */
	private static final int PAGESIZE = 10;//每页显示条数
	private int page = 1; //当前页码
	
	/**
	 * Reset to true on back and set false by the first successful reply; nothing else here reads
	 * it.
	 */
	private boolean isFirst=true;//用于区分翻页
	private ConfirmCreatGroupActivity confirmactivity = null;
	/**
	 * 0 while the own-fund view is shown, 1 while the search view is shown; the back and right
	 * title buttons branch on it.
	 */
	private int fundindex=0;//切换布局使用参数
	
	/**
	 * Read from the "type" intent extra (default 0) and forwarded to the confirm screen.
	 */
	private int type=0;//传入参数
	
	/**
	 * Returns to the first view and drops both the row list and every selection whenever the
	 * screen comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ln_second.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);
		datalist.clear();
		cachelist.clear();

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			handler = null;
		}
	}

	/**
	 * Loads the login values from the "LoginMessage" preferences into the inherited userid and
	 * userAuthStr fields, which every request here sends.
	 */
	@Override
	public void initView() {
		super.initView();

		activity = this;
		setContentView(R.layout.activity_holdaddfund);
		
		confirmactivity = new ConfirmCreatGroupActivity();
		
		setting=getSharedPreferences("LoginMessage", MODE_PRIVATE);
		userid=setting.getString("user_id", null);
		userAuthStr=setting.getString("userAuthStr", null);
		
		type=getIntent().getIntExtra("type", 0);
		
		tv_title=(TextView) findViewById(R.id.tv_title);//标题
		tv_morefund=(TextView) findViewById(R.id.tv_morefund);//搜索更多
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);//上一页按钮
		tv_titleright=(TextView) findViewById(R.id.tv_titleright);//“完成”按钮
		ln_search=(LinearLayout) findViewById(R.id.ln_search);//搜索部分布局，包括EditText和“取消”
		ln_myself=(LinearLayout) findViewById(R.id.ln_myself);//当前自定投列表
		ln_second=(LinearLayout) findViewById(R.id.ln_second);
		ln_aboutfund=(LinearLayout) findViewById(R.id.ln_aboutfund);
		ln_addfund=(LinearLayout) findViewById(R.id.ln_addfund);
		ed_search=(EditText) findViewById(R.id.ed_search);//搜索基金编辑框
		lv_myself=(NotScrollListview) findViewById(R.id.lv_myself);//自定投列表
		relatedlist=(NotScrollListview) findViewById(R.id.relatedlist);//相关基金列表

		scrollview=(ScrollView) findViewById(R.id.scrollview);//搜索布局
		
		value();
		// Created after the views are bound, because handlerProcess may build a dialog.
		handler=new Handler(){
			 public void handleMessage(android.os.Message msg) {
				 super.handleMessage(msg);
				 handlerProcess(msg);

			 };
		};
	}
	
	private void value() {
		ln_second.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);
		tv_titleright.setVisibility(View.VISIBLE);
		tv_titleright.setText("创建");
		tv_titleright.setVisibility(View.VISIBLE);
		tv_title.setText("添加基金");
		btn_titleleft.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Each call builds a new Adapter over the given list and replaces the adapter field; testMap
	 * pairs data keys with view ids in list_showselffund.
	 */
	private void showMyself(List<Object> data,NotScrollListview listview){
		sendtype=1;
		int layoutId=R.layout.list_showselffund;
		IAdapter model=new AdapterModel(HoldSearchActivity.this,data,layoutId);
		Map testMap=new HashMap();
		testMap.put("name", R.id.name);	
		testMap.put("code", R.id.code);
		testMap.put("isadd", R.id.isadd);
		testMap.put("fund_type_first_name", R.id.fund_type_first_name);
		testMap.put("tv4", R.id.tv4);
		testMap.put("tv5", R.id.tv5);

		ViewHolderHoldSearchSelf holder=new ViewHolderHoldSearchSelf();
		adapter=new Adapter(HoldSearchActivity.this,data,model, testMap,holder,TAG+sendtype);
		listview.setAdapter(adapter);
	}
		
	/**
	 * Same wiring as showMyself, but uses the search-row layout and holder, and the key
	 * "fund_name" in place of "name".
	 */
	private void showRelatedFund(List<Object> data,NotScrollListview listview){
		sendtype=2;
		int layoutId = R.layout.list_showsearchfund;
		IAdapter model = new AdapterModel(HoldSearchActivity.this, data, layoutId);
		Map testMap = new HashMap();
		testMap.put("fund_name", R.id.fund_name);
		testMap.put("code", R.id.code);
		testMap.put("isadd", R.id.isadd);
		testMap.put("fund_type_first_name", R.id.fund_type_first_name);
		testMap.put("tv4", R.id.tv4);
		testMap.put("tv5", R.id.tv5);
		
		ViewHolderHoldSearchFund holder=new ViewHolderHoldSearchFund();
		adapter = new Adapter(HoldSearchActivity.this, data, model, testMap,holder,TAG+sendtype);
		listview.setAdapter(adapter);
	};

	@Override
	public void initListener() {
		super.initListener();

		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		ln_search.setOnClickListener(this);
		ed_search.addTextChangedListener(this);
		ln_addfund.setOnClickListener(this);
		tv_morefund.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Clearing the search box triggers afterTextChanged, which shows the own-fund list again
		// while getOptionaldata fetches a fresh copy.
		case R.id.ln_addfund://切换到添加基金功能
			fundindex=1;
			tv_titleright.setText("完成");
			ed_search.setText("");
			getOptionaldata();
			ln_second.setVisibility(View.GONE);
			scrollview.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_morefund:
			// Appends results at indices 5 to 9. For example, with 8 results it adds indices 5, 6
			// and 7, so related holds 8 rows; the button is then hidden so they are not added
			// twice.
			for (int i = 5; i < PAGESIZE && i < fundlist.size(); i++) {
				String getstr=fundlist.get(i).getCode();
				fundlist.get(i).setIsadd(processList(getstr));
				related.add(fundlist.get(i));
			}
			if (related.size()>0) {
				showRelatedFund(related, relatedlist);
				tv_morefund.setVisibility(View.GONE);
			}			
			break;
		case R.id.btn_titleleft:
			// In the own-fund view back closes the screen; in the search view it only hides the
			// keyboard and switches views.
			if(fundindex==0){
				finish();
			}else{
				hideKeyBoard(ed_search);
				fundindex=0;
				scrollview.setVisibility(View.GONE);
				ln_second.setVisibility(View.VISIBLE);				
			}
			isFirst=true;
			break;
		case R.id.tv_titleright:
			if(fundindex==1){
				if (cachelist.size()==0) {
					Toast.makeText(this, "未添加任何基金", Toast.LENGTH_LONG).show();
				}else{
					// Same grouping as orderList. Funds whose first-level type matches none of the
					// eight names are left out, and groups keep this fixed order. For example, two
					// 股票型 funds and one 债券型 fund give two groups, 股票型 first with two children, all
					// proportions "0".
					String[] firststrs={"股票型","混合型","债券型","货币理财型","商品型","QDII","指数型","封闭式"};
					List<AjustmentConfirmData> parends=new ArrayList<>();
					for(int j=0;j<firststrs.length;j++){//股票型、混合型、债券型、货币理财型、商品型、QDII、指数型、封闭式
						//根据字符串创建一次性数据
						List<AjustmentConfirmDataList> childss=new ArrayList<>();
						AjustmentConfirmData senddata=new AjustmentConfirmData();
						String fundtype=firststrs[j];
						for(int k=0;k<cachelist.size();k++){
							AjustmentConfirmDataList sendchild=new AjustmentConfirmDataList();
							String local=cachelist.get(k).getFund_type_first_name();
							String fundcode=cachelist.get(k).getCode();
							String fundname=cachelist.get(k).getFund_name();
							System.out.println("longlong======:"+fundtype+"****"+local);
							if(local.equals(fundtype)){
								sendchild.setProportion("0");
								sendchild.setFund_name(fundname);
								sendchild.setFund_code(fundcode);
								childss.add(sendchild);
							}
						}
						if(childss.size()>0){
							senddata.setProportion("0");
							senddata.setFundTypeName(fundtype);
							senddata.setHoldfund(childss);
							parends.add(senddata);
						}
					}
					
					Intent intent=new Intent(this, ConfirmCreatGroupActivity.class);
					// Reuses the extras this screen was started with, so everything passed in is
					// forwarded along with the three added keys.
					Bundle bd = getIntent().getExtras();
					System.out.println("getcachelist===========:"+cachelist.size()+"***"+bd.toString());
					bd.putSerializable("cachelist", (Serializable)cachelist);//1
					bd.putSerializable("expandableList", (Serializable) parends);//2
					bd.putInt("type",type);//3
					intent.putExtras(bd);
					startActivity(intent);
				}				
			}else{
				// Outside the search view the button only warns when nothing is selected; it never
				// opens the confirm screen.
				if (cachelist.size()==0) {
					Toast.makeText(this, "未添加任何基金", Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			break;
		}
	}

	

	/**
	 * The GetOptionalFund reply is handled in onSuccess under the same portkey string.
	 */
	private void getOptionaldata() {
		HashMap<String, String> parms = new HashMap<>();
		parms.put("userAuthStr",userAuthStr);
		parms.put("userId",userid);
		String interfacename="/optional/GetOptionalFund";
		post(interfacename, parms, true);
	};

	/**
	 * Sends only the text and page size, so every search returns the first page of at most 10
	 * hits.
	 */
	private void searchInit(String str) {
		
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("text", str);
		params.put("pageSize", String.valueOf(PAGESIZE));
		
		post("/search/Fund", params, false);
	}
		
	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	/**
	 * The "code" and "message" values are read and discarded; a missing key or a non-object "data"
	 * throws JSONException, which is printed and ends handling with no view changes.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("holdsearchactivity======"+response.toString()+"***"+cachelist.size());
			try {
				response.getInt("code");
				String insertstr=response.getString("portkey");
				response.getString("message");
				JSONObject data = response.getJSONObject("data");

				if (isFirst){
					
					isFirst = false;
				}
				
				switch (insertstr) {	
				// Copies the result into selfFundlist, marks each entry's isadd from cachelist,
				// and rebuilds datalist, so the marks match the current selection.
				case "/optional/GetOptionalFund"://获取自定投列表
					//注意，自定投查询的字符串必须与查询的字符串分开进行判断，否则将无法显示自定投列表
					datalist.clear();
					selfFundlist.clear();
					selfFundlists=Util.jsonStringToObject(data.toString(), SelfFundlist.class);
					if (selfFundlists!=null) {
						for (int s = 0; s < selfFundlists.getResult().size(); s++){
							selfFundlist.add(selfFundlists.getResult().get(s));
						}
						for (int i=0;i<selfFundlist.size();i++) {
							String getstr=selfFundlist.get(i).getCode();
							selfFundlist.get(i).setIsadd(processList(getstr));
							datalist.add(selfFundlist.get(i));
						}
						showMyself(datalist, lv_myself);
					}
					
					break;
				// Shows at most the first five hits. For example, 12 hits show 5 rows and the
				// "more" button; pressing it adds rows 5 to 9, and hits 10 and 11 are never shown.
				case "/search/Fund"://查询基金列表
					related.clear();
					fundlist.clear();
					holdsearchfunddata=Util.jsonStringToObject(data.toString(), HoldSearchFundData.class);
					if (holdsearchfunddata!=null) {
						for (int f = 0; f < holdsearchfunddata.getResult().size(); f++){
							fundlist.add(holdsearchfunddata.getResult().get(f));
						}
						if (fundlist.size()>0) {
							int getsize=0;
							// With five or fewer hits everything fits at once, so the "more"
							// button is hidden.
							if (fundlist.size()>5) {
								getsize=5;
							}else {
								getsize=fundlist.size();
								tv_morefund.setVisibility(View.GONE);
							}
							for (int i = 0; i < getsize; i++) {
								String getstr=fundlist.get(i).getCode();
								fundlist.get(i).setIsadd(processList(getstr));
								System.out.println("holdhodlre==============:"+processList(getstr)+"**"+getstr);
								related.add(fundlist.get(i));
							}
							if (related.size()>0) {
								showRelatedFund(related, relatedlist);
								// Search results replace the own-fund section until the search box
								// is emptied.
								ln_myself.setVisibility(View.GONE);
								tv_morefund.setVisibility(fundlist.size()>5 ? View.VISIBLE : View.GONE);
								ln_aboutfund.setVisibility(View.VISIBLE);
							}
							if (related.size()==0) {
								tv_morefund.setVisibility(View.GONE);
							}
						}
						
					}
					

					break;
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Only HoldSearchAdapter.MAXMESSAGE has an effect; every other message id is ignored.
	 */
	private void handlerProcess(Message msg) {
		int id = msg.what;
		new HoldSearchFund();
		if (id == HoldSearchAdapter.MAXMESSAGE) {
			showMyDialog(false);
		}
	}
	
	/**
	 * When hosted inside a parent activity, the dialog uses the parent as its context. With bRbtn
	 * true the confirm button gets no listener, and because the dialog cannot be cancelled it then
	 * cannot be dismissed from here.
	 */
	public void showMyDialog(boolean bRbtn) {
		Activity view = getParent();
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(this, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_maxfund);
		Button btnR = (Button) dialog.findViewById(R.id.btn_dailogconfirm);
		if (!bRbtn) {
			btnR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}
			});	
		}
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Returns "1" if any cached fund has the given code and "0" otherwise, including when
	 * cachelist is empty; the loop scans the whole list without stopping early.
	 */
	private String processList(String contrast){//遍历已有基金列表，确定该基金在列表中是否存在。
		//参数为基金代码。
		String liststr="0";
		String adstr="";
		int size=cachelist.size();
		for (int i = 0; i < size; i++) {
			adstr=cachelist.get(i).getCode();
			if (contrast.equals(adstr)) {			
				liststr="1";
			}
			System.out.println("process======:"+adstr+"**"+contrast);
		}
		return liststr;
	}
	
	/**
	 * Static form of the grouping done in onClick: returns one AjustmentConfirmData per type name
	 * that has at least one match, in the fixed order, each with proportion "0".
	 */
	public static List<AjustmentConfirmData> orderList(List<HoldSearchFund> cachielist){//按基金类型将已添加的基金分组
		String[] firststrs={"股票型","混合型","债券型","货币理财型","商品型","QDII","指数型","封闭式"};
		List<AjustmentConfirmData> parends=new ArrayList<>();
		for(int j=0;j<firststrs.length;j++){//股票型、混合型、债券型、货币理财型、商品型、QDII、指数型、封闭式
			//根据字符串创建一次性数据
			List<AjustmentConfirmDataList> childss=new ArrayList<>();
			AjustmentConfirmData senddata=new AjustmentConfirmData();
			String fundtype=firststrs[j];
			for(int k=0;k<cachielist.size();k++){
				AjustmentConfirmDataList sendchild=new AjustmentConfirmDataList();
				String local=cachielist.get(k).getFund_type_first_name();
				String fundcode=cachielist.get(k).getCode();
				String fundname=cachielist.get(k).getFund_name();
				System.out.println("longlong======:"+fundtype+"****"+local);
				if(local.equals(fundtype)){
					sendchild.setProportion("0");
					sendchild.setFund_name(fundname);
					sendchild.setFund_code(fundcode);
					childss.add(sendchild);
				}
			}
			if(childss.size()>0){
				senddata.setProportion("0");
				senddata.setFundTypeName(fundtype);
				senddata.setHoldfund(childss);
				parends.add(senddata);
			}
		}
		return parends;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Every edit clears related and, for non-empty text, sends a new search, so typing "110" sends
	 * three requests; empty text restores the own-fund view from the current datalist.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 搜索窗口内容清空后，显示该用户持有基金列表
		String ed_searchstr=ed_search.getText().toString().trim();
		related.clear();
		if (!TextUtils.isEmpty(ed_searchstr)) {
			searchInit(s.toString().trim());
		}else{
			ln_myself.setVisibility(View.VISIBLE);
			ln_aboutfund.setVisibility(View.GONE);
			showMyself(datalist, lv_myself);
		}


	}
	
	/**
	 * Getter and setter for the shared static limit value.
	 */
	public static int getMaxmount() {
		return maxmount;
	}

	public static void setMaxmount(int maxmount) {
		HoldSearchActivity.maxmount = maxmount;
	}
	
	
}
