/*
 * Shows the user's fund holdings: total assets, the latest and cumulative profit, a paged list of
 * held funds, and the fixed-investment plans without purchases. initView builds the views and the
 * adapter, then sends the first asset request through getdata. Replies come back in onSuccess,
 * which routes by portkey either to update/sethomeView, which merge pages into buydata, or to the
 * plan-switch branch. Pulling the header resets paging to page 1, and pulling the footer requests
 * the current page. A plan switch starts when code holding the static handler posts arg1 1; the
 * dialogs then call toFiexed or fingerclick to send /fixed/enable, and isCancel or a failed reply
 * flips the switch back.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.MyBuyFundAdapter;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.MyBuyFundData;
import com.obrolix.android_fundfriend.model.MyBuyFundDataList;
import com.obrolix.android_fundfriend.model.MyBuyFundDataListTwo;
import com.obrolix.android_fundfriend.util.Cache;
import com.obrolix.android_fundfriend.util.LruMemCache;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.GifView;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.PullToRefreshView;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyFundActivity extends ActivityTheme implements
   PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,FixedClick,
   FingerCallBack {
	/**
	 * Static, so every instance shares it; onSuccess stores the newest asset result under the key
	 * "add".
	 */
	private static Cache<String, String> mReqCache = LruMemCache.getInstance();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PullToRefreshView ptr_view;
	/**
	 * Public and static so other classes can post plan-switch messages here; it holds the same
	 * object as ownHandler until onDestroy.
	 */
	public static Handler handler=null;
	private Handler ownHandler;
	private boolean first =true;
  	private LinearLayout ll_d_earnings;
  	private LinearLayout ll_total_earnings;
	private Button btn_titleleft;
	private LinearLayout ll_nodata;
	private LinearLayout ln_showpart;

	private LinearLayout ll_titleall;
	private ImageView img_tile;
	private TextView tv_title;
	private TextView tv_titleright;


	private TextView tv_d_earnings;
	private TextView tv_total;
	private TextView tv_total_earnings;
	private TextView tv_showpatr;
	private ImageView showline;
	/**
	 * Page size sent to the server; sethomeView counts a full page with homepageSize, so the two
	 * must stay equal for the page arithmetic to hold.
	 */
	private int pagesize =10;

	private String systemtime;
	private GifView gif;
	private NotScrollListview ls_buybund;
	private MyBuyFundData mybuyfund=null;
	/**
	 * Held funds gathered across pages; the adapter receives this same list, so clearing or
	 * filling it changes what the list shows after notifyDataSetChanged.
	 */
	private List<MyBuyFundDataList> buydata =new ArrayList<MyBuyFundDataList>();
	/**
	 * True until the first successful reply, which has no pull animation to finish.
	 */
	private boolean bfrist =true;
	/**
	 * Next page to request; only a full page advances it in sethomeView.
	 */
	private int page=1;
	private int homepageSize =10;
	/**
	 * When true, the next asset reply in update clears buydata and rewrites the asset header;
	 * afterwards it is false until onResume reloads.
	 */
	private boolean isfist =true;
    /**
     * False only while a footer refresh is running, so the "no more funds" toast appears only for
     * footer pulls.
     */
    private boolean freshdata =true;
	/**
	 * Plan rows follow the held funds in the adapter, so plan i sits at list row buydata.size() +
	 * i.
	 */
	private List<MyBuyFundDataListTwo> fixedNoBuy =new ArrayList<MyBuyFundDataListTwo>();
	/**
	 * Chooses which pull animation onSuccess completes: header when true, footer when false.
	 */
	private boolean switchindex =false;
	private LinearLayout ln_gif;

	private TextView tv_htodayincome;
	private TextView tv_ftodayincome;
	private TextView tv_gtodayincome;
	/**
	 * Requested switch value read from the handler message; it is sent as "enable" and used to
	 * undo the switch when the request fails or is cancelled.
	 */
	private String itemBln;
    private LinearLayout ln_tvnote;
    private TextView tv_incomedata;
	private ImageView img_intoyingmi;
	private TextView tv_guangfa;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private PasswordDialog passwordDialog;
	private String itemFixed ="";
	/**
	 * Index into fixedNoBuy set from the handler message; list item clicks also write the clicked
	 * row here.
	 */
	private int lposition =0;
	private PayShowDialog payShowDialog=null;
	private MyBuyFundAdapter adapter;
	private int color_red;
	private int color_black;
	private int color_green;
	private int colorwhite;
	/**
	 * Stays empty until a fingerprint success in fingerclick reads the stored key from settings.
	 */
	private String figerprint_key ="";
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_mybuyfund);
		color_red=getResources().getColor(R.color.tv_red);
		color_black =getResources().getColor(R.color.tv_title);
		color_green=getResources().getColor(R.color.tv_green);
		colorwhite =getResources().getColor(R.color.white);
		int backred =getResources().getColor(R.color.back_red);
		// All three dialogs receive this activity as their callback, which leads back to toFiexed,
		// isCancel and fingerclick.
		passwordDialog=new PasswordDialog(MyBuyFundActivity.this,this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(MyBuyFundActivity.this,this);
		payShowDialog=new PayShowDialog(this,MyBuyFundActivity.this,this);
		//设置沉浸式通知栏背景
		Util.navigation(MyBuyFundActivity.this,backred);
		ls_buybund =(NotScrollListview) findViewById(R.id.ls_buybund);
		ls_buybund.setFocusable(false);
		ln_showpart =(LinearLayout) findViewById(R.id.ln_showpart);

		ll_titleall =(LinearLayout) findViewById(R.id.ll_titleall);
		img_tile =(ImageView) findViewById(R.id.img_tile);
		img_tile.setVisibility(View.GONE);
		ll_titleall.setBackgroundColor(backred);


		 tv_total =(TextView) findViewById(R.id.tv_total);
		 tv_d_earnings =(TextView) findViewById(R.id.tv_d_earnings);
		 tv_total_earnings =(TextView) findViewById(R.id.tv_total_earnings);
		ll_nodata =(LinearLayout) findViewById(R.id.ll_nodata);
		ll_d_earnings =(LinearLayout) findViewById(R.id.ll_d_earnings);
		ll_total_earnings =(LinearLayout) findViewById(R.id.ll_total_earnings);
		tv_showpatr =(TextView) findViewById(R.id.tv_showpatr);
		showline =(ImageView) findViewById(R.id.showline);
		 ptr_view =(PullToRefreshView) findViewById(R.id.ptr_view);
		 ln_gif =(LinearLayout) findViewById(R.id.ln_gif);
		tv_htodayincome =(TextView) findViewById(R.id.tv_htodayincome);
		tv_ftodayincome =(TextView) findViewById(R.id.tv_ftodayincome);
		tv_gtodayincome = (TextView) findViewById(R.id.tv_gtodayincome);
		ln_tvnote =(LinearLayout) findViewById(R.id.ln_tvnote);
        tv_incomedata =(TextView) findViewById(R.id.tv_incomedata);
		img_intoyingmi=(ImageView) findViewById(R.id.img_intoyingmi);
		tv_guangfa=(TextView) findViewById(R.id.tv_guangfa);
		gif=(GifView) findViewById(R.id.gif);
		gif.setMovieResource(R.drawable.loading);
  //注册上下拉监听器
		ptr_view.setOnHeaderRefreshListener(this);
		ptr_view.setOnFooterRefreshListener(this);
		ptr_view.setBloodfooter(false);
		tv_titleright=(TextView) findViewById(R.id.tv_titleright);
		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_titleleft.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_backwhite));
		btn_titleleft.setTextColor(colorwhite);
		tv_titleright.setText("记录");
		tv_titleright.setTextColor(colorwhite);
		tv_titleright.setVisibility(View.VISIBLE);
		tv_title.setTextColor(colorwhite);
		tv_title.setText("基金");
//注册适配器
		adapter =new MyBuyFundAdapter(MyBuyFundActivity.this);
		adapter.setList(buydata);
		adapter.setListadd(fixedNoBuy);
		// systemtime is still null here; sethomeView hands the server time to the adapter after
		// each reply.
		adapter.setSystemtime(systemtime);
		ls_buybund.setAdapter(adapter);
		ls_buybund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				lposition =position;
				// Only rows below buydata.size() are held funds; taps on plan rows below them
				// start nothing here.
				if(position<buydata.size()) {
					Intent intent = new Intent(MyBuyFundActivity.this, HoldeFundDetailActivity.class);
					intent.putExtra("fundname", mybuyfund.getList().getHold().get(position).getName());
					intent.putExtra("code",mybuyfund.getList().getHold().get(position).getCode());
					intent.putExtra("fundType", mybuyfund.getList().getHold().get(position).getFund_money_type());
					startActivity(intent);
				}
			}
		});
		 // Reads fixId, boolean and position from every message before the switch, so later dialog
		 // callbacks use them; only arg1 1 opens payment verification.
		 handler=ownHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				int mg=msg.arg1;
				Bundle db =msg.getData();
                itemFixed =db.getString("fixId");
				itemBln=db.getString("boolean");
				lposition =db.getInt("position");
				switch(mg)
				{
					case 1:
						payShowDialog.jundgeTo(titleImageSingleButtonDialog,passwordDialog);
						break;
					default:
						break;
				}
			}
		};
       //首次加载数据
		getdata(page);
	}
	/*对监听器进行设置
   *  	*/
	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		ll_d_earnings.setOnClickListener(this);
		ll_total_earnings.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		tv_guangfa.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_guangfa:
				intoYingmi(this);
				break;
			case R.id.img_intoyingmi:
				intoYingmi(this);
				break;
			case R.id.btn_titleleft:
				// Sets the inherited flag that onResume checks, so no reload starts while the
				// screen closes.
				bnetwork =true;
				finish();
				break;
			case R.id.tv_titleright:
				Intent intent =new Intent(MyBuyFundActivity.this, MyDealListInputActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	/**
	 * Returns "" only when the clock reads 0; otherwise the month, day, hour and minute for the
	 * refresh label.
	 */
	private String formatDateTime() {
		long time = System.currentTimeMillis();
		if ((0 == time) ) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Requests one page of asset data; the reply comes back in onSuccess with portkey
	 * "/userassets/GetFundAssets".
	 */
	private void getdata(int page)
	{
		RequestParams params =new RequestParams();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("page", page);
		params.put("pageSize",pagesize);
		post("/userassets/GetFundAssets", params, first);//总资产服务
	}

	/**
	 * Shows the loading animation as the list's empty view, then sends the plan id, requested
	 * value, fingerprint key and password; the reply comes back under portkey "/fixed/enable".
	 */
	private void fixedEnable(String enable,String fixed_id,String password)
	{
        ls_buybund.setEmptyView(gif);
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("fixed_id", fixed_id);
		map.put("enable",enable);
		map.put("figerprint_key", figerprint_key);
		map.put("password", password);
		post("/fixed/enable", map, true);
	}
	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("mybuyfund======:"+response.toString());
			int code =response.getInt("code");
			systemtime =response.getString("systime");
			String message =response.getString("message");
			String portkey=response.getString("portkey");
			// 100 marks success; any other code shows the server message and, for a plan switch,
			// undoes it.
			if(code==100)
			{
				JSONObject result =response.getJSONObject("data").getJSONObject("result");
				if(bfrist)
				{

					 bfrist =false;
				}else
				{
					if(switchindex)
					{
						ptr_view.onHeaderRefreshComplete();

					}else
					{
						ptr_view.onFooterRefreshComplete();
					}
				}
				// An unknown portkey keeps -1, and the result is then ignored.
				int funindex=-1;
				switch (portkey)
				{
					case "/userassets/GetFundAssets":
						funindex =0;
						break;
					case "/fixed/enable":
						 funindex =1;
						 break;
				}
                switch (funindex)
				{
					case 0:
						//缓存结果并刷新页面
						mReqCache.putGson("add", result.toString());
						mybuyfund = Util.jsonStringToObject(result.toString(),MyBuyFundData.class);
						update(mybuyfund,systemtime);
					    break;
					case 1:
						// The server's enable value goes into plan lposition, and only that row is
						// redrawn at lposition + buydata.size() instead of reloading the list.
						String enable =result.getString("enable");
						MyBuyFundDataListTwo one2 =new MyBuyFundDataListTwo();
						one2 =fixedNoBuy.get(lposition);
						one2.setIsCheck(enable);
						updateView(lposition + buydata.size(), one2);
						if(enable.equals("1"))
						{
							Toast.makeText(this,"定投已开启",Toast.LENGTH_SHORT).show();
						}else
						{
							Toast.makeText(this,"定投已关闭",Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}else
			{
				//定投开关失败时恢复开关状态
				if("/fixed/enable".equals(portkey))
				{
	                MyBuyFundDataListTwo one2 =new MyBuyFundDataListTwo();
					one2 =fixedNoBuy.get(lposition);
					String ischeck ="";
					if(itemBln.equals("0"))
					{
						ischeck ="1";
					}else
					{
						ischeck ="0";
					}
					one2.setIsCheck(ischeck);
					updateView(lposition + buydata.size(), one2);
				}
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void update(MyBuyFundData mybuyfund,String system)
	{
		// Fixed plans are fully replaced on every reply. Held funds are cleared only on the first
		// reply and are otherwise merged through sethomeView.
		fixedNoBuy.clear();
		for(int i=0;i<mybuyfund.getList().getFixedNoBuy().size();i++)
		{
			fixedNoBuy.add(mybuyfund.getList().getFixedNoBuy().get(i));
		}
		if(isfist)
		{
			page =1;
			buydata.clear();
				String total;
				// Example: an amount of -1234.5 becomes its absolute value, is formatted with df2
				// and split at the dot; the integer part goes through Util.getmoney and the first
				// two fraction digits are kept. The formatted text must contain a dot followed by
				// at least two digits.
				if (!TextUtils.isEmpty(mybuyfund.getAssets().getCountAmount())) {
					double totaldb =Math.abs(Double.valueOf(mybuyfund.getAssets().getCountAmount()));
					total =Util.df2.format(totaldb);
					String[] s =total.split("\\.");
					total =Util.getmoney(s[0])+"."+s[1].substring(0, 2);
				} else {
					total = "0.00";
				}
				 tv_total.setText(total);
			      // An empty buying value shows as empty text instead of a formatted amount.
			      String buying =mybuyfund.getAssets().getBuying();
			     double  buyingdb =0.00;
			if(!TextUtils.isEmpty(buying))
			{
				 buyingdb =Double.parseDouble(buying);
			}
				if(buyingdb>0.00)
				{
					 ln_showpart.setVisibility(View.GONE);
				}else
				{
					 ln_showpart.setVisibility(View.GONE);
				}
				if(buying!=null&&buying.length()>0)
				{
					Double.parseDouble(buying);
					buying =Util.df2.format(Double.valueOf(buying));
					String[] s1 =buying.split("\\.");
					buying =Util.getmoney(s1[0])+"."+s1[1].substring(0, 2);

				}else
				{
					buying="";
				}
		       tv_showpatr.setText(buying);
			    String lastprofit ="";
			    double lastprofitdb =0.00;
			    String addlogn ="";
			// The sign is prefixed by hand because the formatting uses the absolute value; zero
			// gets no sign, and a missing value shows "- -".
			if(!TextUtils.isEmpty(mybuyfund.getAssets().getLastProfit()))
			{
				lastprofitdb =Double.valueOf(mybuyfund.getAssets().getLastProfit());
		          double abs =Math.abs(lastprofitdb);
				lastprofit  = Util.df2.format(abs);
				String[] parts=lastprofit.split("\\.");
				lastprofit =Util.getmoney(parts[0])+"."+parts[1].substring(0, 2);
				if(lastprofitdb>0.00)
				{
					addlogn ="+";
				}else if(lastprofitdb<0.00)
				{

					addlogn ="-";
				}
			}else
			{
				lastprofit  ="- -";
			}
			tv_d_earnings.setText(addlogn+lastprofit);
			double countprofitdb =0.00;
			String countprofit ="";
			String addlogn1 ="";
			// Unlike the latest profit, a missing cumulative profit leaves the field empty.
			if(!TextUtils.isEmpty(mybuyfund.getAssets().getCountProfit()))
			{
		        countprofitdb =Double.valueOf(mybuyfund.getAssets().getCountProfit());
				double abs =Math.abs(countprofitdb);
			    countprofit  = Util.df2.format(abs);
			    String[] parts=countprofit.split("\\.");
			    countprofit =Util.getmoney(parts[0])+"."+parts[1].substring(0, 2);

				if(countprofitdb>0.00)
				{
					addlogn1 ="+";
				}else if(countprofitdb<0.00)
				{

					addlogn1 ="-";
				}
			}
			String lastProfitTime =mybuyfund.getAssets().getLastProfitTime();
			// The profit label comes from Util.JudgeDate, which is given the last profit time and
			// the server time.
			tv_incomedata.setText(Util.JudgeDate(lastProfitTime,systemtime)+"(元)");
			tv_total_earnings.setText(addlogn1+countprofit);
			 sethomeView(mybuyfund.getList().getHold());
		 isfist =false;
		}else
		{
			 sethomeView(mybuyfund.getList().getHold());
		}
	}
	private void sethomeView(List<MyBuyFundDataList> backbuydata)
	{
		// A full page of homepageSize (10) rows replaces any short page held before it, is appended
		// and advances page. A shorter page
		// leaves page unchanged, so the next footer refresh asks for the same page again.
		if(backbuydata.size()==homepageSize)
		{
			page++;
			int removedata =buydata.size() % homepageSize;
			for(int i=0;i<removedata;i++)
			{
				buydata.remove(buydata.size()-1);
			}
			for(int i=0;i<backbuydata.size();i++)
			{
				buydata.add(backbuydata.get(i));;
			}
		}else
		{
			if(buydata.size()==0)
			{
				for(int i=0;i<backbuydata.size();i++)
				{
					buydata.add(backbuydata.get(i));;
				}
			}else
			{
				// Example: 23 rows held and page 3 returns 3 rows again: indices 22, 21 and 20 are
				// removed and the 3 added back, so the count stays 23; removedata equals the reply
				// size, so a footer pull reports no more funds.
				int removedata =buydata.size() % homepageSize;
				int size =buydata.size();
				// The held rows end on a page boundary (for example 20), so a short reply is
				// simply appended (20 + 4 = 24).
				if(removedata==0)
				{
					for(int i=0;i<backbuydata.size();i++)
					{
						buydata.add(backbuydata.get(i));;
					}
				}else
				{
					for(int i=1;i<=removedata;i++)
					{
						buydata.remove(size-i);
					}
					for(int i=0;i<backbuydata.size();i++)
					{
						buydata.add(backbuydata.get(i));;
					}
					if(removedata==backbuydata.size()) {

                         if (!freshdata) {
							 Toast.makeText(this, "亲，没有更多基金信息了", Toast.LENGTH_SHORT).show();
						 }
					}
				}
			}

		}

		// The divider and income note appear when the reply has held funds or there are plans.
		if(backbuydata.size()==0&& fixedNoBuy.size()==0)
		{
			showline.setVisibility(View.GONE);
			ln_tvnote.setVisibility(View.GONE);
		}else
		{
			showline.setVisibility(View.VISIBLE);
			ln_tvnote.setVisibility(View.VISIBLE);

		}
		// The no-data view is set only when nothing is held; fixedEnable sets the loading
		// animation as the empty view instead.
		if(buydata.size()==0)
		{
			ls_buybund.setEmptyView(ll_nodata);
		}
		ls_buybund.setVisibility(View.VISIBLE);
		adapter.setList(buydata);
		adapter.setListadd(fixedNoBuy);
		adapter.setSystemtime(systemtime);
		adapter.notifyDataSetChanged();
		ln_gif.setVisibility(View.GONE);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// When bnetwork is false, the current page is fetched again and isfist makes update clear
		// the list and rebuild the header.
		freshdata =true;
		if(!bnetwork)
		{
			getdata(page);
			isfist =true;
			bnetwork=true;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages, and clears the static reference only if it still points at this
		// instance's handler, so a newer instance keeps its own.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
			}
			ownHandler = null;
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		switchindex =false;
		freshdata =false;
		getdata(page);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        switchindex =true;
		freshdata =true;
		buydata.clear();
		fixedNoBuy.clear();
		page =1;
		ptr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
		getdata(page);
	}
	@Override
	public void progrssdialog()
	{
		super.progrssdialog();
	}
	@Override
	public void toFiexed() {
		fixedEnable(itemBln,itemFixed,passwordDialog.getPw());
	}
	@Override
	public void isCancel() {
		MyBuyFundDataListTwo one =new MyBuyFundDataListTwo();
		one =fixedNoBuy.get(lposition);
		String ischeck ="";
		if(itemBln.equals("0"))
		{
			ischeck ="1";
		}else
		{
			ischeck ="0";
		}
		one.setIsCheck(ischeck);
		updateView(lposition+buydata.size(),one);
	}
	/**
	 * Turns the adapter position into a child index relative to the first visible row; rows that
	 * have scrolled above it are skipped.
	 */
	private void updateView(int itemIndex, MyBuyFundDataListTwo myBuyFundDataListTwo) {
		//得到第一个可显示控件的位置，
		int visiblePosition = ls_buybund.getFirstVisiblePosition();
		if (itemIndex - visiblePosition >= 0) {
			//得到要更新的item的view
			View view = ls_buybund.getChildAt(itemIndex - visiblePosition);
			adapter.updateView(view, itemIndex,myBuyFundDataListTwo);
		}
	}

	@Override
	public void fingercancel() {

	}

	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		if(h5DataSets!=null) {
			String index = h5DataSets.getStr1();
			if (index.equals("1")) {
				figerprint_key=setting.getString("fingerkey","");
				fixedEnable(itemBln,itemFixed,payShowDialog.getPsw());
			} else if(index.equals("2")) {
				DialogContentData sets= new DialogContentData();
				sets.setDialogTitle("指纹支付");
				sets.setDialogContent("指纹支付验证失败，\n请输入密码");
				sets.setDialogLeft("取消");
				sets.setDialogRight("确定");
				titleImageSingleButtonDialog.changeView(sets);
			}else if(index.equals("0"))
			{
                titleImageSingleButtonDialog.dialogShake();
			}else if(index.equals("3"))
			{
                payShowDialog.showPassword(passwordDialog);
			}
		}
	}
}
