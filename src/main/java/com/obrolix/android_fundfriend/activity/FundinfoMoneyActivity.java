/*
 * Shows the detail screen for one money-market fund and lets the user buy it, set up a regular
 * investment or add it to a watch list. initView reads the fund code, name and preferred trend
 * period from the launching Intent and posts a fund-info request. onSuccess dispatches each reply
 * by its portkey: fund info goes to setView, trend series into the programTrend cache, and
 * watch-list replies to the icon. setTrend and setTrendView look periods up in that cache by
 * changeDate and request a period only when it is missing. Buy clicks record buytype and go
 * through authentication or judgeUserMessage, and the static handler can replay the recorded path
 * when it receives message 1.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.StartCountTimer;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.MoneyFund;
import com.obrolix.android_fundfriend.model.MoneyFundInfo;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.CustomView2;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wrap.JumpShowActual;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ActivityTheme, from which the unqualified post, dialog, showMyDialog, dismissMyDialog
 * and bnetwork members are inherited; initView, initListener, onClick and the onSuccess/onFailure
 * callbacks override hooks of that base.
 */
public class FundinfoMoneyActivity extends ActivityTheme{
	/**
	 * Besides tagging the last request sent, it steers onResume: 0 reloads the fund info, and any
	 * other value reloads the trend series for iTrendType, so 3 and 4 also lead to a trend reload
	 * on return.
	 */
	private int backDataType=0;//0基本信息1是获取七天收益数据3加入自选4删除自选
	private GetAndroidID getAndroidID;
	private Button btn_titleleft;
	private TextView tv_title,tv_title1,tv_titleright,tv_w_earnings_title,tv_intoetf,tv_w_earnings;
	/**
	 * setView fills slots 1 to 4 on the first row and slots 6 to 9 inside ll_label_2, which is
	 * made visible whenever slot 6 is used.
	 */
	private TextView tv_label_1;//收益的分类
	private TextView tv_label_2;
	private TextView tv_label_3;
	private TextView tv_label_4;
	private TextView tv_label_5;
	private TextView tv_label_6;
	private TextView tv_label_7;
	private TextView tv_label_8;
	private TextView tv_label_9;
	private TextView tv_label_10;
	private TextView tv_7d_rate;//7日年化收益
	private TextView tv_1y_rate;
	private TextView tv_1m;//收益一月按钮
	private TextView tv_3m;//收益三月按钮
	private TextView tv_6m;//收益六月按钮
	private TextView tv_1y;//收益一年按钮
	private TextView tv_fund_firmname;//基金公司
	private TextView tv_managername;//基金管理人
	/**
	 * Cache of seven-day-yield series, one MoneyFund per reply, matched by getChangeDate();
	 * entries are only appended, so a period loaded twice has two entries and setTrendView uses
	 * the later one.
	 */
	private ArrayList<MoneyFund> programTrend = new ArrayList<>();
	/**
	 * Set from the "changeDate" extra (default 1) and by the four trend tabs; onSuccess clamps
	 * values above 12 to 12 before choosing a tab.
	 */
	private int iTrendType=1;//月历史数据1,3,6,12,
	private CustomView2  customView;
	private ImageView tv_attention,img_showmessage;
	private TextView tv_peopleNO,tv_rate,tv_old_rate;//参与人数。费率，原价
	private LinearLayout ll_fund_firmname,ll_managername,ll_record,ll_discussion,  ll_seting_buytype,  ln_buyclick,ll_knowned;
	private LinearLayout ll_buy,ll_label_1,ll_label_2;
 	private Button btn_actualbuy,btn_simulation,btn_cancel;
 	private TextView tv_fundbuy,tv_guangfa;
 	private LoginDialog loginDialog;
 	/**
 	 * Built in initView with a 3000 ms span and 1000 ms ticks; the only other use is the dialog
 	 * button in showMyDialogGoIn, which calls onFinish directly.
 	 */
 	private MyCount myCount;
 	private StartCountTimer startCountTimer;
 	private int width;
	private int height; 
	/**
	 * Both are re-read from the LoginMessage preferences before each request or login check, and
	 * are null when no user is stored.
	 */
	public  String userAuthStr ;
	public  String userid;
 	private float density;
	/**
	 * Replaced in initView by the "fundCode" extra, which may be null; the TextUtils.isEmpty
	 * checks treat null and empty the same way.
	 */
	private String fundCode = "";//基金代码
	private String fundname="";//基金名称
	/**
	 * Public and static, so code outside this activity can post to it; each initView replaces it
	 * and onDestroy sets it to null.
	 */
	public static  Handler handler;
	private int color_white,color_blue,color_black,color_red,color_green,color_grey,color_grey1,color_black1;
	private SharedPreferences setting = null;
	private ImageView img_intoyingmi;
	private  int attention=0;
	private String fundid="";
	/**
	 * Copied from each fund-info reply; until the first reply arrives it is "", so the
	 * regular-investment click opens ETFActivity.
	 */
	private String fixed_id="";//用来判断是否是etf基金
    private String  fundMoneytype="";
	/**
	 * Cleared only by a code-100 reply; until then onResume does not re-request, so the load
	 * started in initView is not repeated by the first onResume.
	 */
	private  boolean isfist=true;//判断是否是第一次进入
	private boolean certification=false;//是否实名认证
	/**
	 * ln_buyclick is hidden for this code, checked in initView and again at the end of setView.
	 */
	private String HQ="000509";//不显示购买布局的基金代码
	/**
	 * Written by the ll_buy click ("1") and the tv_intoetf click ("2") and read by handler to
	 * replay that path; onDestroy resets it to "0".
	 */
	private String buytype="0";//判断用户是立即购买还是定投0没有选择，1立即购买，2是定投
	/*** 初始化界面控件* */
	@Override
	public void initView(){
    
		 // The base hook runs first, then activity_fundinfo1 is inflated; every findViewById below
		 // depends on this layout being set.
		 super.initView();
		//判断主体具体到那一个layout布局
		setContentView(R.layout.activity_fundinfo1);
		// A missing user_id gives null, which the click handlers and judgeUserMessage treat as
		// logged out.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		 userid = setting.getString("user_id", null);
		DisplayMetrics metric = new DisplayMetrics();
		metric = getResources().getDisplayMetrics();
		// Resets the show-actual flag to 0 so the first onResume does not open JumpShowActual;
		// showlogin is what sets it to 1.
		MyApplication.getInstance().setShowActual(0);
		 getAndroidID=new GetAndroidID(FundinfoMoneyActivity.this);
		 // The Intent argument is null here and onFinish builds its own Intent, so nothing passed
		 // to the constructor reaches PayActivity.
		 myCount = new MyCount(3000, 1000, null);
		 density = metric.density;
     //认证完成后继续用户之前选择的购买方式
	     handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){//进入实名认证
					  if(buytype.equals("1")){
						  AuthenticationData  authenticationData=new AuthenticationData();
						  authenticationData.setShowTimer("1");
						  authenticationData.setFundName(fundname);
						  authenticationData.setFundCode(fundCode);
						  authenticationData.setFundMoneyType("1");
						  authenticationData.setType(0);
						  // Only the constructor is called; the reference is not used afterwards.
						  JumpToAuthentication jumpToAuthentication=new JumpToAuthentication(FundinfoMoneyActivity.this,authenticationData);
					  }else if (buytype.equals("2")){
						  //普通定投
						  //获得用户Id
						    userid=setting.getString("user_id",null);
						  //友盟统计定投代码
						    Util.seedyoumen(FundinfoMoneyActivity.this, "FundRegularBuy", "基金详情定投", userid);	 		  		
							//界面的跳转
						    Constant.intentindex=1;
						    // When fundCode is null or empty no Intent is built and nothing opens.
						    if(!TextUtils.isEmpty(fundCode)){
								Intent intent=null;
								if(!TextUtils.isEmpty(fixed_id)){//是（ETF）界面跳转格式为支付界面,
									 intent = new Intent(FundinfoMoneyActivity.this,PayActivity.class);
									 intent.putExtra("title", fundname);
									 intent.putExtra("fundCode", fundCode);
									 intent.putExtra("fundMoneytype", fundMoneytype);
									 intent.putExtra("type", 12);
									 intent.putExtra("ETF", "1");
									 intent.putExtra("Id", fixed_id);

								}else{
									 intent= new Intent(FundinfoMoneyActivity.this,ETFActivity.class);
									 intent.putExtra("fundCode", fundCode);
									 intent.putExtra("fundName", fundname);								
								}
								// judgeUserMessage decides between starting this Intent, a
								// certification dialog, a risk-assessment dialog and the login
								// dialog.
								judgeUserMessage(intent);
							}
					  }		
				}  
			}
	      };
	    //初始化整体布局
		loginDialog=new LoginDialog(FundinfoMoneyActivity.this);
 		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Colours are resolved once by resource name: red marks positive yields and idle trend
		// tabs, green negative yields, black zero yields, grey1 disabled buy controls, and white
		// the selected tab.
		color_blue=ActivityTheme.getColor(FundinfoMoneyActivity.this, "color_blue");
		color_black=ActivityTheme.getColor(FundinfoMoneyActivity.this, "tv_666");
		color_red=ActivityTheme.getColor(FundinfoMoneyActivity.this, "red");
		color_green=ActivityTheme.getColor(FundinfoMoneyActivity.this, "green");
		color_white=ActivityTheme.getColor(FundinfoMoneyActivity.this, "white");
		color_grey=ActivityTheme.getColor(FundinfoMoneyActivity.this, "tv_zhibocontext");
		color_grey1=ActivityTheme.getColor(FundinfoMoneyActivity.this, "line3");
		color_black1=ActivityTheme.getColor(FundinfoMoneyActivity.this, "color_black1");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1=(TextView)findViewById(R.id.tv_title1);
		// Placeholder title; it is replaced by the fund name further down and again by setView.
		tv_title.setText("购买方案明细");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titleright=(TextView)findViewById(R.id.tv_titleright);
		tv_titleright.setText("查看评测");
		tv_intoetf=(TextView)findViewById(R.id.tv_intoetf);
	  
		//**********************下面是动态控件的数量的布局**********************************************************************
		tv_label_1=(TextView)findViewById(R.id.tv_label_1);
		tv_label_2=(TextView)findViewById(R.id.tv_label_2);
		tv_label_3=(TextView)findViewById(R.id.tv_label_3);
		tv_label_4=(TextView)findViewById(R.id.tv_label_4);
		tv_label_5=(TextView)findViewById(R.id.tv_label_5);
		tv_label_6=(TextView)findViewById(R.id.tv_label_6);
		tv_label_7=(TextView)findViewById(R.id.tv_label_7);
		tv_label_8=(TextView)findViewById(R.id.tv_label_8);
		tv_label_9=(TextView)findViewById(R.id.tv_label_9);
		tv_label_10=(TextView)findViewById(R.id.tv_label_10);
		ll_label_2=(LinearLayout)findViewById(R.id.ll_label_2);
				
		//七日收益最上面显示日收益、全生年收益布局（三个view，七日年化七日收益）
		tv_7d_rate=(TextView)findViewById(R.id.tv_7d_rate);
		tv_1y_rate=(TextView)findViewById(R.id.tv_1y_rate);
		tv_w_earnings_title=(TextView)findViewById(R.id.tv_w_earnings_title);//万份收益
		tv_w_earnings=(TextView)findViewById(R.id.tv_w_earnings);
		//最上面七日收益数据图
 		tv_1m = (TextView) findViewById(R.id.tv_1m);
		tv_3m= (TextView) findViewById(R.id.tv_3m);
		tv_6m = (TextView) findViewById(R.id.tv_6m);
		tv_1y= (TextView) findViewById(R.id.tv_1y);
		//***七日收益数据图   基金公司和基金经理*******//
		tv_fund_firmname=(TextView)findViewById(R.id.tv_fund_firmname);
		tv_managername=(TextView)findViewById(R.id.tv_managername);

		// 返回意见数量
		tv_peopleNO=(TextView)findViewById(R.id.tv_peopleNO);
		img_showmessage=(ImageView)findViewById(R.id.img_showmessage);
		// 费率和原价
		tv_rate=(TextView)findViewById(R.id.tv_rate);
		tv_old_rate=(TextView)findViewById(R.id.tv_old_rate);
		// 关注
		tv_attention=(ImageView)findViewById(R.id.tv_attention);

		// *****************七日收益数据Ilu_fund_info布局*************************************************
		customView=(CustomView2)findViewById(R.id.customView);
		// 基金公司布局
		ll_fund_firmname = (LinearLayout) findViewById(R.id.ll_fund_firmname);
		ll_managername = (LinearLayout) findViewById(R.id.ll_managername);
		ll_record = (LinearLayout) findViewById(R.id.ll_record);
		ll_discussion = (LinearLayout) findViewById(R.id.ll_discussion);
		//************下面是购买界面**********************************************
 		// 按钮布局
		tv_fundbuy=(TextView)findViewById(R.id.tv_fundbuy);
		ll_buy = (LinearLayout) findViewById(R.id.ll_buy);

		ll_seting_buytype=(LinearLayout)findViewById(R.id.ll_seting_buytype);
		btn_actualbuy = (Button) findViewById(R.id.btn_actualbuy);
		btn_simulation = (Button) findViewById(R.id.btn_simulation);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_guangfa=(TextView)findViewById(R.id.tv_guangfa);
		// The buy-type panel starts hidden; btn_cancel and judgeUserMessage hide it again.
		ll_seting_buytype.setVisibility(View.GONE);
		//判断基金布局
		ln_buyclick=(LinearLayout)findViewById(R.id.ln_buyclick);
		ll_knowned=(LinearLayout)findViewById(R.id.ll_knowned);
		img_intoyingmi=(ImageView)findViewById(R.id.img_intoyingmi);
	 
		//**************界面数据数据加载**************************************************************************************************************
    		 iTrendType=getIntent().getIntExtra("changeDate",1);//1，3，6，12是月数选择
        	 fundMoneytype=getIntent().getStringExtra("fundMoneytype");
			 fundCode = getIntent().getStringExtra("fundCode");
			 fundname=getIntent().getStringExtra("fundName");
			 // The buy area is hidden for a missing code or for HQ and shown otherwise; setView
			 // repeats the same check after each load.
			 if(!TextUtils.isEmpty(fundCode)){//由fundcode判断是否显示购买布局
				 if(fundCode.equals(HQ)){
					 ln_buyclick.setVisibility(View.GONE);//隐藏购买布局
				 }else{
					 ln_buyclick.setVisibility(View.VISIBLE);//显示购买布局
				 }

			 }else{//没有基金代码
				 ln_buyclick.setVisibility(View.GONE);//隐藏购买布局
			 }
			
			tv_title1.setVisibility(View.VISIBLE);
			tv_title.setText(fundname);
	    	tv_title1.setText(fundCode);
	     // The reply reaches onSuccess with portkey /fund/GetMoneyFundInfo.
	     getData(fundCode);//得到基金基本数据
		
	} 
	/**
	 * When showActual is 1 (set by showlogin) it opens JumpShowActual, resets the flag and reloads
	 * nothing. Otherwise, once a successful reply has arrived and while the inherited bnetwork
	 * flag is false, it re-requests fund info for backDataType 0 or the current period's trend for
	 * any other value. It then sets bnetwork to true, so the reload happens once until that flag
	 * is cleared again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
 		if (MyApplication.getInstance().getShowActual() == 1) {
	    	JumpShowActual jumpShowActual=new JumpShowActual(FundinfoMoneyActivity.this);
			MyApplication.getInstance().setShowActual(0);
		}else{//进入其他界面
 			if(!isfist&&!bnetwork){//不是第一次进入
			 
 				if(backDataType==0){
					getData(fundCode);//得到基金基本数据
				}else {
					getTrendData(fundCode,iTrendType);
				}
				bnetwork=true;
			}
 		}
	};


 	/**
 	 * Clearing the static handler means a later post through it finds null instead of reaching
 	 * this destroyed activity; buytype goes back to "0".
 	 */
 	@Override
	protected void onDestroy(){
		super.onDestroy();
		handler=null;
		 buytype="0";

	}

	/*** 监听事件 */
	@Override
	public void initListener(){

	    // Registers this activity as the click listener for each interactive view; onClick tells
	    // them apart by view id.
	    super.initListener();
	    btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		tv_1m.setOnClickListener(this); 
		tv_3m.setOnClickListener(this);
		tv_6m.setOnClickListener(this);
		tv_1y.setOnClickListener(this);
		ll_fund_firmname.setOnClickListener(this);
		ll_managername.setOnClickListener(this);
		ll_record.setOnClickListener(this);
		ll_buy.setOnClickListener(this);
		ll_discussion.setOnClickListener(this);
		btn_simulation.setOnClickListener(this);
		btn_actualbuy.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		tv_intoetf.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		tv_guangfa.setOnClickListener(this);
		ll_knowned.setOnClickListener(this);
 
	}

	/**
	 * Dispatches by view id. The comment and watch-list actions re-read user_id and show the login
	 * dialog when it is null. The trend tabs set iTrendType and pass a tab index of 1 to 4 to
	 * setTrend, and the two buy entries store buytype before leaving so handler can replay them.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		setting.edit();
		switch (v.getId()) {
		// 进入盈米界面
		case R.id.tv_guangfa:
			intoYingmi(FundinfoMoneyActivity.this);
		  break;
		case R.id.img_intoyingmi:
         intoYingmi(FundinfoMoneyActivity.this);
            
			break;
		case R.id.btn_titleleft:
			finish();
		   break;
		case R.id.btn_cancel:
			ll_seting_buytype.setVisibility(View.GONE);
 			break;
		//基金评测界面
		case R.id.tv_titleright:

			// Each H5PageActivity launch here passes a title, a URL built on Constant.H5URI, a
			// POST extra of "fCode=" plus the code, and PYTE 0.
			Intent  intent1= new Intent(FundinfoMoneyActivity.this, H5PageActivity.class);
			String	payUrl1 = Constant.H5URI + "/wx/FundScore";
    	 	String	postdata1 = "fCode=" + fundCode;
			intent1.putExtra("TITLE", "基金评测");
			intent1.putExtra("URL", payUrl1);
			intent1.putExtra("POST", postdata1);
			intent1.putExtra("PYTE", 0);
			startActivity(intent1);
			break;
		// 基金评论
		case R.id.ll_discussion:
			// user_id is read again on each tap, so a login made since the screen opened is seen.
			userid=setting.getString("user_id",null );
			if(userid==null){              //判断未登录状态(弹框提示登录)
				this.showlogin();
			}else{	
					 Intent	intent = new Intent( FundinfoMoneyActivity.this,
							FundViewpointActivity.class);
					 intent.putExtra("fundName", fundname);
					 intent.putExtra("fundCode", fundCode);
					 intent.putExtra("fund_money_type", "1");//货币基金
					// Setting 0 makes onResume reload the fund info when the user returns from the
					// comment screen.
					backDataType=0;
					startActivity(intent);

			}
			break;
        // This case uses the userid field as last stored and does not re-read preferences as the
        // tv_attention case does.
        case R.id.ll_addattention:
        	if(userid!=null){
        		if(attention==0){
        			getaddattention(fundCode);
        		}else{
        			getdelattention(fundCode);
        		}
        	}else{
        		this.showlogin();
        	}
             break;
		//添加自选
		case R.id.tv_attention:
			// attention chooses the request (0 adds, any other value deletes); the field and the
			// icon change only when a code-100 reply comes back.
			userid=setting.getString("user_id",null );
			if(userid!=null){
				System.out.println("attention===="+attention);
				if(attention==0){
					getaddattention(fundCode);
				}else{
					getdelattention(fundCode);
				}
			}else{
				this.showlogin();
			}
		 	break;
		//进入认证界面

		case R.id.ll_buy:
			// ShowTimer "1", money type "1" and type 0 are the same values handler uses for its
			// replay, so both paths start authentication the same way.
			buytype="1";
			AuthenticationData  authenticationData=new AuthenticationData();
			authenticationData.setShowTimer("1");
			authenticationData.setFundName(fundname);
			authenticationData.setFundCode(fundCode);
			authenticationData.setFundMoneyType("1");
			authenticationData.setType(0);
			JumpToAuthentication jumpToAuthentication=new JumpToAuthentication(FundinfoMoneyActivity.this,authenticationData);
			break;

		 //**********进入ETF基金*************************************************************/
		 case R.id.tv_intoetf:
			 //判断用户选择定投类型(1是立即购买点击，2是普通定投)
			 buytype="2";
			 //获得用户Id
			 userid=setting.getString("user_id",null);
			 //友盟统计定投代码
			 Util.seedyoumen(FundinfoMoneyActivity.this, "FundRegularBuy", "基金详情定投", userid);
			 //界面的跳转
			 Constant.intentindex=1;
			 if(!TextUtils.isEmpty(fundCode)){
				 Intent intent2=null;
				 // A non-empty fixed_id from the last fund-info reply sends the user to
				 // PayActivity with type 12, ETF "1" and the id; otherwise ETFActivity gets only
				 // the code and name.
				 if(!TextUtils.isEmpty(fixed_id)){//是（ETF）界面跳转格式为支付界面,
					 intent2 = new Intent(FundinfoMoneyActivity.this,PayActivity.class);
					 intent2.putExtra("title", fundname);
					 intent2.putExtra("fundCode", fundCode);
					 intent2.putExtra("fundMoneytype", fundMoneytype);
					 intent2.putExtra("type", 12);
					 intent2.putExtra("ETF", "1");
					 intent2.putExtra("Id", fixed_id);

				 }else{ //进入普通定投
					 intent2= new Intent(FundinfoMoneyActivity.this,ETFActivity.class);
					 intent2.putExtra("fundCode", fundCode);
					 intent2.putExtra("fundName", fundname);
				 }
				 judgeUserMessage(intent2);

			 }

			 break;
		//*********************七日收益按钮设置***************************************************************/
 		//一个月的七日收益
		case R.id.tv_1m:
			// Tabs map months to index as 1→1, 3→2, 6→3 and 12→4; iTrendType has to be set before
			// setTrend, which looks up and requests data by that field.
			iTrendType = 1;
			setTrend(1);
			break;
		//3个月的七日收益
		case R.id.tv_3m:
			iTrendType = 3;
			setTrend(2);
			break;
		//六个月的七日收益
		case R.id.tv_6m:
			iTrendType = 6;
			setTrend(3);
			break;
		//十二个月的七日收益
		case R.id.tv_1y:
			iTrendType = 12;
			setTrend(4);
			break;

		//******点击进入基金公司*******//
		case R.id.ll_fund_firmname:
			Intent intent3 = new Intent(FundinfoMoneyActivity.this, H5PageActivity.class);
			String	payUrl3 = Constant.H5URI + "/fundinfo/company";
 			String	postdata3 = "fCode=" + fundCode;
			intent3.putExtra("TITLE", "基金公司");
			intent3.putExtra("URL", payUrl3);
			intent3.putExtra("POST", postdata3);
			intent3.putExtra("PYTE", 0);
			startActivity(intent3);
			break;
	    //*******基金经理********//
		case R.id.ll_managername:
			// Passes the title text, which setView sets to the fund name, instead of the fundname
			// field.
			Intent intent4 = new Intent(FundinfoMoneyActivity.this,FundManagerListActivity.class);
			intent4.putExtra("fCode", fundCode); 
			intent4.putExtra("fName", tv_title.getText().toString());
			startActivity(intent4);
			break;
	  //****点击进入基金记录**********//
		case R.id.ll_record:
			Intent intent2 = new Intent(FundinfoMoneyActivity.this,FundRecordActivity.class);
			intent2.putExtra("fundtype", 1);
			intent2.putExtra("fundCode", fundCode);
			startActivity(intent2);
			
			break;
	       //交易须知
		case R.id.ll_knowned:
			// Here the fund code goes in the query string, joined by "&" to
			// getDeviceIDChannelID(), instead of in a POST extra.
			String H5url=Constant.H5URI+"/fundinfo/fundtransabout?fundCode="+fundCode+"&"+getAndroidID.getDeviceIDChannelID();
			Intent intent5 = new Intent(this,H5PageActivity.class);
			intent5.putExtra("URL", H5url);
			intent5.putExtra("TITLE", tv_title.getText());
			intent5.putExtra("titlecode", "基金交易须知");//标记H5页面id
			intent5.putExtra("PYTE",0);
			startActivity(intent5);
			break;

		default:
			break;
		}

	}
	//切换七日收益的时间段
	private void setTrend(int tab) {
		 
			// Highlights tab 1 to 4 with white text and the pressed shape and resets the other
			// three to red text and the normal shape; any other index leaves the styles alone but
			// still runs the data step below.
			switch (tab) {
			case 1:
				tv_1m.setTextColor(color_white);
				tv_3m.setTextColor(color_red);
				tv_6m.setTextColor(color_red);
				tv_1y.setTextColor(color_red);
			    tv_1m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
			    tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
			    tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
			    tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);

				break;
			case 2:
				tv_1m.setTextColor(color_red);
				tv_3m.setTextColor(color_white);
				tv_6m.setTextColor(color_red);
				tv_1y.setTextColor(color_red);
				tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_3m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
				tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);
				break;
			case 3:
				tv_1m.setTextColor(color_red);
				tv_3m.setTextColor(color_red);
				tv_6m.setTextColor(color_white);
				tv_1y.setTextColor(color_red);
				tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_6m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
				tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);
				break;
			case 4:
				tv_1m.setTextColor(color_red);
				tv_3m.setTextColor(color_red);
				tv_6m.setTextColor(color_red);
				tv_1y.setTextColor(color_white);
				tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
				tv_1y.setBackgroundResource(R.drawable.shape_fund_date_pressed) ;
				break;

			default:
				break;
			}
			// The lookup uses the field iTrendType, not tab. If any cached entry matches, the
			// chart is redrawn from it; otherwise a request goes out and onSuccess caches and
			// draws the reply. For example, the first tap on 3M sends a request, and later taps on
			// 3M draw from the cache once that reply is stored.
			boolean bget=true;//该时间段的数据是否还需要请求
			for(int i=0;i<programTrend.size();i++){
				if(programTrend.get(i).getChangeDate()==iTrendType){
					bget=false;
				}
			}
			if(bget){
				getTrendData(fundCode,iTrendType);
			}else{
				setTrendView(iTrendType);
			}

		}

      //未登录时弹出登录框
        private void showlogin(){
    	  // Setting showActual to 1 first makes the next onResume open JumpShowActual instead of
    	  // reloading data.
    	  MyApplication.getInstance().setShowActual(1);
    	  loginDialog.show(); 
      }
	
	/***
	 * 查询基金详情
	 ***/
	private void getData(String fundCode) {
		
		// getData always sets 0, whichever path calls it, so onResume reloads the fund info.
		backDataType = 0;
		// The user id and auth string are read fresh and neither is checked for null before the
		// request is sent.
		userid = setting.getString("user_id",null);
		userAuthStr = setting.getString("userAuthStr",null);
		RequestParams parms = new RequestParams();	
		parms.put("fCode", fundCode);
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		// The third argument to post is true here and for both watch-list requests, and false for
		// the trend request.
		post("/fund/GetMoneyFundInfo", parms, true);
	}
	/*****
	 * 货币型近七日收益接口	
	 * ****/
	private void getTrendData(String fundCode,int changeDate) {
		// Setting 1 makes a return to this screen re-request this trend; changeDate carries the
		// month count.
		backDataType=1;
		RequestParams parms = new RequestParams();
		parms.put("fCode", fundCode);
		parms.put("changeDate", changeDate);
		post("/fund/GetSevenHisInfo", parms, false);

	}

/*******如果自选没有则添加自选**********/
	private void getaddattention(String code) {
		// Sends type 2, the same value as the delete request; the reply is matched by portkey
		// /optional/addoptional.
		backDataType=3;
	    userid=(setting.getString("user_id", null));
		userAuthStr = setting.getString("userAuthStr",null);
		RequestParams  parms2 = new RequestParams();
		parms2.put("userAuthStr", userAuthStr);//*******账户验证*******//
		parms2.put("userId", userid);
		parms2.put("type", 2);
  		parms2.put("code", code);
		post("/optional/addoptional", parms2, true);
	}
	/***
	 * 删除某个自选
	 * 接口名 /optional/DelOptional
	 * userId 用户id
	 * type 基金接口类型
	 * code 基金代码
	 * */
	private void getdelattention(String code) {
		// The reply is matched by portkey /optional/DelOptional, which resets attention and the
		// icon.
		backDataType=4;
		userid=setting.getString("user_id",null);
		userAuthStr = setting.getString("userAuthStr",null);
		RequestParams  parms2 = new RequestParams();
		parms2.put("userAuthStr", userAuthStr);//*******账户验证*******//
		parms2.put("userId", userid);
		parms2.put("type", 2);
		parms2.put("code", code);
   		post("/optional/DelOptional", parms2, true);
	}

	/**
	 * Handles every JSON-object reply for this screen. A reply lacking code, message or portkey
	 * makes the org.json getters throw JSONException, which is caught and only printed, so the
	 * screen stays as it was.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("fundinfoactivity==="+response.toString());
		try {
 			// Code 100 is success. Any other code toasts the server message. "data" is read only
 			// after the code is checked, so an error response without it still shows the message.
 			int code = response.getInt("code");
			String message = response.getString("message");
			// The reply's own path says which request it answers; backDataType only holds the
			// last one sent.
			String portkey = response.getString("portkey");
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				// From here on onResume may reload; only a successful reply clears this flag.
				isfist=false;
				if(portkey.equals("/fund/GetMoneyFundInfo")){
					// The object under data.result is turned back into a string and mapped onto
					// MoneyFundInfo; a null result from the mapper skips all view updates.
					MoneyFundInfo moneyFundInfo = Util.jsonStringToObject(data.getJSONObject("result").toString(),  MoneyFundInfo.class);
 					if (moneyFundInfo != null) {
 						setView(moneyFundInfo);
 						//*********根据传入的月数切换展示的时间段
 						if(iTrendType>1){
                        	int type=1;//默认值；
                        	 if(iTrendType>12){
                        		 iTrendType=12;
                        	 }
                        	 switch (iTrendType){
								case 3:
									type=2;
									break;
                        		case 6:
									type=3;
									break;
                        		case 12:
									type=4;
									break;
								default:
									break;
							}
                        	 setTrend(type);
                         }

					}
				}else if(portkey.equals("/fund/GetSevenHisInfo")){
					// The trend reply is appended even if that period is already cached, and it is
					// drawn by the current iTrendType rather than by the period inside the reply.
					MoneyFund moneyFund = Util.jsonStringToObject(
							data.getJSONObject("result").toString(),
							MoneyFund.class);
					programTrend.add(moneyFund);
 	  			   setTrendView(iTrendType);
				}
                 else if(portkey.equals("/optional/addoptional")){
					// attention and the icon change only after a confirmed reply, so the next tap
					// on tv_attention sends the opposite request.
					attention=1;
					Drawable	img =ContextCompat.getDrawable(this, R.mipmap.fundoption);
					tv_attention.setImageDrawable(img);
					Toast.makeText(this, "加入自选成功", Toast.LENGTH_SHORT).show();
				}else if(portkey.equals("/optional/DelOptional")){
					attention=0;
					Drawable	img =ContextCompat.getDrawable(this, R.mipmap.fundnooption);
					tv_attention.setImageDrawable(img);
					Toast.makeText(this, "删除自选成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
			 
		 } catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	 

	/**
	 * Array replies and failures get only the base behaviour; no view is updated.
	 */
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
	//友盟统计(不要删除)
	private void seedyoumen(String youmenkey) {
		// Sends an event with the given key and a map of the page name and the current user id,
		// which may be null.
		userid = setting.getString("user_id", null);
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("form", "基金详情页");
		map.put("userID", userid);
		Util.youmenonEvent(this, youmenkey, map);
	}
	/**
	 * Fills the detail view from one fund-info reply, in this order: status text and tv_intoetf
	 * state, buy button, title and labels, seven-day figures, earnings and date, company and
	 * manager, comment count, watch-list icon, the one-month chart and buy-area visibility. It
	 * also updates fixed_id, fundname and attention, which later clicks read.
	 */
	private void setView(MoneyFundInfo moneyFundInfo){
		//**************基金状体************************** ************************************************/
		String status=moneyFundInfo.getFundTypeInfo().getFund_status();
		this.fixed_id=moneyFundInfo.getFundTypeInfo().getFixed_id();
   		fundname=moneyFundInfo.getFundTypeInfo().getFund_name();
 		// fund_status stays 0 when status is null or empty, and 0 is shown as open for buying and
 		// selling; non-numeric status text throws NumberFormatException out of setView.
 		int fund_status=0;
		if(status!=null&&!status.equals("")){
			fund_status=Integer.parseInt(status);
		}
		String textView1str="";
		// Codes 1, 4, 5, 8 and 9 disable tv_intoetf and grey it, and 0 re-enables it in white.
		// Codes 2, 6 and any unknown code leave its clickable state as the layout or an earlier
		// reply set it, and an unknown code also gives an empty status text.
		switch (fund_status) {
			case 1:
				textView1str = "基金募集中";
				tv_intoetf.setClickable(false);
 		    	tv_intoetf.setTextColor(color_grey1);
				break;
            case 6:
				textView1str = "开放买入 暂停卖出";
				break;
            case 2:
				textView1str = "暂停买入 暂停卖出";
				break;
            case 5:
				textView1str = "暂停买入 暂停卖出";
 				tv_intoetf.setClickable(false);
 				tv_intoetf.setTextColor(color_grey1);
				break;

            case 8:
				textView1str = "暂停买入 暂停卖出";
 				tv_intoetf.setClickable(false);
 				tv_intoetf.setTextColor(color_grey1);
				break;
   
            case 4:
				textView1str = "本平台暂不销售";
 				tv_intoetf.setClickable(false);
 				tv_intoetf.setTextColor(color_grey1);
				break;
			case 9:
				textView1str = "暂不销售";
 				tv_intoetf.setClickable(false);
				tv_intoetf.setTextColor(color_grey1);
				break;

            case 0:
            	textView1str = "开放买入 开放卖出";
 				tv_intoetf.setClickable(true);
 		    	tv_intoetf.setTextColor(color_white);
				break;
			default:
				break;
				 
			}
		
		  tv_title1.setText(textView1str);
		//**************基金购买交易状态************************** ************************************************/
		//判断基金购买状体
		String bySstatus=moneyFundInfo.getBuyStatus();
		// buyStatus "0" disables buying and hides tv_intoetf whatever fund_status is. Any other
		// value, or an empty one, falls back to fund_status: 0, 1 and 6 enable buying, 8 and 9
		// show the sold-out text, and every other code shows the paused text. Only the non-empty
		// branch makes tv_intoetf visible again. Example: buyStatus "1" with status "8" gives a
		// grey sold-out button and a hidden tv_intoetf.
		if(!TextUtils.isEmpty(bySstatus)){
			if(bySstatus.equals("0")){
				tv_fundbuy.setText("系统维护中");
				tv_fundbuy.setTextColor(color_grey1);
				ll_buy.setClickable(false);
				tv_intoetf.setVisibility(View.GONE);

			}else{
				//********不是维护中的状态，按基金状态判断******************************/
				tv_intoetf.setVisibility(View.VISIBLE);
				if (fund_status == 1 ||fund_status==0||fund_status==6 ) {
						ll_buy.setBackgroundResource(R.drawable.ll_btn_bg);
						tv_fundbuy.setText("立即购买");
						tv_fundbuy.setTextColor(color_white);
						ll_buy.setClickable(true);
					} else {
						String  fundstatus="暂停购买";
						if(fund_status==8||fund_status==9){
							fundstatus="额度已售罄";

						}
						ll_buy.setBackgroundResource(R.color.tv_fundgrey);
						tv_fundbuy.setText(fundstatus);
						tv_fundbuy.setTextColor(color_grey1);
						tv_intoetf.setVisibility(View.GONE);
						ll_buy.setClickable(false);
					}
 			}
		}else{//没有查询到购买状态时按基金状态判断
			 if (fund_status == 1 ||fund_status==0||fund_status==6 ) {
					ll_buy.setBackgroundResource(R.drawable.ll_btn_bg);
					tv_fundbuy.setText("立即购买");
					tv_fundbuy.setTextColor(color_white);
					ll_buy.setClickable(true);
				} else {
					String  fundstatus="暂停购买";
					if(fund_status==8||fund_status==9){
						fundstatus="额度已售罄";

					}
					ll_buy.setBackgroundResource(R.color.tv_fundgrey);
					tv_fundbuy.setText(fundstatus);
					tv_fundbuy.setTextColor(color_grey1);
					tv_intoetf.setVisibility(View.GONE);
					ll_buy.setClickable(false);
				}
		}
		fundid=moneyFundInfo.getFundTypeInfo().getFundId();
	
		//*****************基金名称、代码、分类标签***********************************************
		//根据基金名称的长度调整字号
	    String fundname=moneyFundInfo.getFundTypeInfo().getFund_name();
		if(fundname.length()>8&&fundname.length()<=10){
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}else if(fundname.length()>10){
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}
		tv_title.setText(fundname);
		tv_title1.setText(this.fundCode);
		// type must not be null; an empty array shows no labels, since length 0 matches none of
		// the 1 to 3 cases.
		String[] type=moneyFundInfo.getFundTypeInfo().getType();
		//**************控制布局中有几个类型输出的标签**************************************************************************************************
		int length=type.length;//标签个数
		if(length<=3){
			if(length==1){
				tv_label_1.setText(type[0]);
				tv_label_1.setVisibility(View.VISIBLE);
			}else if(length==2){
				tv_label_1.setText(type[0]);
				tv_label_2.setText(type[1]);
				tv_label_1.setVisibility(View.VISIBLE);
				tv_label_2.setVisibility(View.VISIBLE);
			}else if(length==3){
				tv_label_1.setText(type[0]);	
				tv_label_2.setText(type[1]);
				tv_label_3.setText(type[2]);
				tv_label_1.setVisibility(View.VISIBLE);
				tv_label_2.setVisibility(View.VISIBLE);
				tv_label_3.setVisibility(View.VISIBLE);
				
			}
		}else {//除了前三的长度
			//首先前三
			tv_label_1.setText(type[0]);
			tv_label_2.setText(type[1]);
			tv_label_3.setText(type[2]);
			tv_label_1.setVisibility(View.VISIBLE);
			tv_label_2.setVisibility(View.VISIBLE);
			tv_label_3.setVisibility(View.VISIBLE);			
			// With all first three at 7 or more characters, or all at 6 or more, a fourth of 3 or
			// more characters moves to slot 6; otherwise it stays in slot 4 and ll_label_2 stays
			// as it was. Example: lengths 7, 7, 7, 2 keep the fourth in slot 4, and lengths 7, 7,
			// 7, 3 move it to slot 6.
			if(length==4){//长度为4
				if(type[0].length()>=7&&type[1].length()>=7&&type[2].length()>=7){
					if(type[3].length()>=3){
						//显示
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						
					}else{//实现前三行为第一行
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
					}
				}else if(type[0].length()>=6&&type[1].length()>=6&&type[2].length()>=6){
					if(type[3].length()>=3){
						//显示
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						
					}else{//实现前三行为第一行模式
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
					}
				}else {
					tv_label_4.setText(type[3]);
					tv_label_4.setVisibility(View.VISIBLE);
				}
				
			}else if(length==5){
				if(type[0].length()>=7&&type[1].length()>=7&&type[2].length()>=7){
					if(type[3].length()>=3){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一列
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
					}
				}else if(type[0].length()>=6&&type[1].length()>=6&&type[2].length()>=6){
					if(type[3].length()>=4){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一列
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
					}
				}else if(type[0].length()>=5&&type[1].length()>=5&&type[2].length()>=5){
					if(type[3].length()>=4){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一列
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
					}
				}else{
					if(type[3].length()>=3){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一列
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
					}
				}
				
			}else if(length==6){//六个，进行分行管理
				if(type[0].length()>=7&&type[1].length()>=7&&type[2].length()>=7){
					if(type[3].length()>=3){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						
					}else{//第一列三个，第二列三个
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);

					}
					
				}else if(type[0].length()>=6&&type[1].length()>=6&&type[2].length()>=6){
					if(type[3].length()>=4){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一列
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);
					}
					
				}else if(type[0].length()>=5&&type[1].length()>=5&&type[2].length()>=5){
					if(type[3].length()>=4){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);
					}
				}else{
					if(type[3].length()>=5){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						
					}else{//前三个在第一
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);
					}
				}
			}else if(length>=7){//添加七行
				if(type[0].length()>=7&&type[1].length()>=7&&type[2].length()>=7){
					if(type[3].length()>=3){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						tv_label_9.setText(type[6]);
						tv_label_9.setVisibility(View.VISIBLE);
					}else{//前三个在第一
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[6]);
						tv_label_8.setVisibility(View.VISIBLE);
					}
				}else{
					// For seven labels whose first three are not all 7 or more long, the fourth
					// needs length 6 or more to move to row two. In the else branch the fifth to
					// seventh labels still fill row two.
					if(type[3].length()>=6){
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[3]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[4]);
						tv_label_7.setVisibility(View.VISIBLE);
						tv_label_8.setText(type[5]);
						tv_label_8.setVisibility(View.VISIBLE);
						tv_label_9.setText(type[6]);
						tv_label_9.setVisibility(View.VISIBLE);
					}else{//前三个在第一
						ll_label_2.setVisibility(View.VISIBLE);
						tv_label_4.setText(type[3]);
						tv_label_4.setVisibility(View.VISIBLE);
						tv_label_6.setText(type[4]);
						tv_label_6.setVisibility(View.VISIBLE);
						tv_label_7.setText(type[5]);
						tv_label_7.setVisibility(View.VISIBLE);
                        tv_label_8.setText(type[6]);
						tv_label_8.setVisibility(View.VISIBLE);
                    }
				}
			}
		}
		
		//**************************7日收益数据lu_fund_info布局*************************************************************************
		//近七日收益
		//****************七日年化率*******************************
		float YIELD7DAY = moneyFundInfo.getSevenRateInfo().getYIELD7DAY();//七日年化率
		String d7_rate = "";
		// Positive yields get a leading "+" and red, zero black, negative green with the sign
		// coming from the df2 formatter; the same rules are applied to the second figure below.
		if (YIELD7DAY > 0) {
			d7_rate = "+" + Util.df2.format(YIELD7DAY) + "%";
			tv_7d_rate.setTextColor(color_red);
		} else if (YIELD7DAY == 0) {
			d7_rate = Util.df2.format(YIELD7DAY) + "%";
			tv_7d_rate.setTextColor(color_black);
		} else {
		 	tv_7d_rate.setTextColor(color_green);
			d7_rate = Util.df2.format(YIELD7DAY) + "%";
		}
		tv_7d_rate.setText(d7_rate);
		String d7_updown = "";
		// This value arrives as a string: empty shows the nullvalue resource, and non-numeric text
		// throws NumberFormatException.
		String week_risestr=moneyFundInfo.getSevenRateInfo().getWANPERNAV();
		if(!TextUtils.isEmpty(week_risestr )) {
			double week_rise = Double.parseDouble(week_risestr );
			if (week_rise > 0) {
				d7_updown = "+" + Util.df2.format(week_rise) + "%";
				tv_1y_rate.setTextColor(color_red);
			} else if (week_rise == 0) {
				d7_updown = Util.df2.format(week_rise) + "%";
				tv_1y_rate.setTextColor(color_black);
			} else {
				tv_1y_rate.setTextColor(color_green);
				d7_updown = Util.df2.format(week_rise) + "%";
			}
		}else{
			d7_updown=getResources().getString(R.string.nullvalue);
		}
		tv_1y_rate.setText(d7_updown);

		//*************************万份收益****************************************************
		float fund_net = moneyFundInfo.getSevenRateInfo().getNVGR52W();
 		// Formatted with df4 and always shown in the black colour.
 		String netvalue = Util.df4.format(fund_net);
		tv_w_earnings.setTextColor(color_black);
		tv_w_earnings.setText(netvalue);
		//**************************万份收益日期**********************************************
		String date=Util.serverToClientTimeYear(moneyFundInfo.getSevenRateInfo().getCHANGEDATE()).substring(5, 10);//月份
		System.out.println("date==="+date);
		String title = "万份收益(" +date+ ")";
		tv_w_earnings_title.setText(title);
		// *****************近七日收益底部/基金经理基金公司标签********************************
		tv_fund_firmname.setText(moneyFundInfo.getFundTypeInfo().getTa_name());
		tv_managername.setText(moneyFundInfo.getFundTypeInfo().getManager_name());
 
		//***************************基金评论**********************************************************
      //*****初始化SharedPerferencce****/
		 setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		 userid = setting.getString("user_id", null);
		 DisplayMetrics	metric = new DisplayMetrics();
		 metric = getResources().getDisplayMetrics();
		 density = metric.density;
		 WindowManager wm = this.getWindowManager();
		 width = wm.getDefaultDisplay().getWidth();
		 height = wm.getDefaultDisplay().getHeight();
		 //***************  调用评论的数量**************************************************************************************
		 String message=moneyFundInfo.getFundTypeInfo().getMessageNum();
		 if(!TextUtils.isEmpty(message)){
			 int messageint=Integer.parseInt(message);
				 if(messageint>0){//显示有用评论
					 tv_peopleNO.setTextColor(ActivityTheme.getColor(this, "white"));
					 img_showmessage.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.message));
				 }

		 }else{
		 	 message="--";
		 }
		 tv_peopleNO.setText(message);
		//**************************添加关注***************************************************************************************************** 
  		//*****判断加关注符号********//
		 attention=moneyFundInfo.getFundTypeInfo().getAttention();
		 if(attention==0){
			 Drawable	img =ContextCompat.getDrawable(this, R.mipmap.fundnooption);
			 tv_attention.setImageDrawable(img);
		 }else{
			 Drawable	img =ContextCompat.getDrawable(this, R.mipmap.fundoption);
			 tv_attention.setImageDrawable(img);
		 }
		 //***********七日收益图************/
		programTrend.add(moneyFundInfo.getOneMonthData());
		setTrendView(1);//1个月
		// Repeats the buy-area check from initView with the same fundCode field.
		if(!TextUtils.isEmpty(fundCode)){//由fundcode判断是否显示购买布局
			if(fundCode.equals(HQ)){
				ln_buyclick.setVisibility(View.GONE);//隐藏购买布局
			}else{
				ln_buyclick.setVisibility(View.VISIBLE);//显示购买布局
			}
		}else{//没有基金代码
			ln_buyclick.setVisibility(View.GONE);//隐藏购买布局
		}

	}

	/**
	 * Shows the cached series whose changeDate equals types. If several entries match, the last
	 * one wins, so a repeated load of the same period replaces the one shown. If no entry
	 * matches, the chart is left as it is.
	 */
	private void setTrendView(int types){
		MoneyFund moneyFund= null;
		if (programTrend.size()!=0) {
			for (int i = 0; i < programTrend.size(); i++) {
				if (programTrend.get(i).getChangeDate() == types) {
					moneyFund=programTrend.get(i) ;
				}
			}if (moneyFund != null && moneyFund.getMoneyFundInfo() != null) {
 				customView.setDatas(moneyFund.getMoneyFundInfo());
   				customView.invalidate();
			}
			
		}
		
	}
	//判断用户信息有无实名认证

	private void judgeUserMessage(final Intent intent){//判断是否实名认证
		// Not logged in shows the login dialog. Logged in without the certification flag shows a
		// dialog leading to BingdingBankCardActivity. Certified with a positive risk_level starts
		// the given Intent, and certified with a missing, empty, zero or negative risk_level shows
		// a dialog leading to AppraisalActivity. Example: certification true and risk_level "3"
		// open the Intent at once.
		if(userid!=null){
			 // The flag is read fresh on each call, so a certification finished on another screen
			 // counts immediately.
			 certification=setting.getBoolean("certification", false);
			if(!certification){//没有实名认证
				 ll_seting_buytype .setVisibility(View.GONE);
				showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消",
						"确认", false, null, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent( FundinfoMoneyActivity.this,BingdingBankCardActivity.class);
						MyApplication.getInstance().setIsstep(1);
						startActivity(intent);
						dismissMyDialog();
					}
				});
			}else{
               String risk_level=setting.getString("risk_level",null);//风险测评等级
 			      if(risk_level!=null&&!risk_level.equals("")){//测评级别
 			    	  // A non-numeric risk_level throws NumberFormatException here.
 			    	  int  irisk_level=Integer.parseInt(risk_level);
						System.out.println("irisk_level====="+irisk_level);
 			    	  if(irisk_level>0){//进入实名认证等级判段
						  startActivity(intent);
					}else{
			    		 showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消",
			    				 "评测", false, null, new View.OnClickListener() {
			    			 @Override
			    			 public void onClick(View v) {
			    				 Intent intent = new Intent( FundinfoMoneyActivity.this,AppraisalActivity.class);
			    				 startActivity(intent);
			    				 dismissMyDialog();
			    			 }
			    		 });
			    	 }

			    }else{
			    	 showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消",
			    			 "评测", false, null, new View.OnClickListener() {
			    		 @Override
			    		 public void onClick(View v) {
			    			 Intent intent = new Intent( FundinfoMoneyActivity.this,AppraisalActivity.class);
			    			 startActivity(intent);
			    			 dismissMyDialog();
			    		 }
			    	 });
			    } 
			}
		}else{//用户未登录
			 this.showlogin();
    		}
    	 
		}
	 
// 跳入盈米界面的弹框
	public void showMyDialogGoIn() {
		// The dialog is built on the parent activity when this one has a parent, and on itself
		// otherwise. setCancelable(false) means back and outside touches do not close it. The
		// button is its only exit, and it calls myCount.onFinish, which opens PayActivity and
		// calls dismissMyDialog.
		Activity view = this.getParent();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(this, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_goupdetail);
		Button btn =(Button) dialog.findViewById(R.id.btn_goYingmi);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 				myCount.onFinish();
 	 
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	//********倒数计时器****************//
	private class MyCount extends CountDownTimer {
		private Intent intent;
		public MyCount(long millisInFuture, long countDownInterval,Intent intentclass) {
			super(millisInFuture, countDownInterval); 
			intent=intentclass;
		}

		@Override
		public void onFinish() {
			// The Intent from the constructor is replaced here, so every finish opens the same
			// PayActivity screen for the current fund.
			intent=new Intent(FundinfoMoneyActivity.this,PayActivity.class);
			intent.putExtra("fundCode",fundCode); 
			intent.putExtra("amountType",1);
			intent.putExtra("title",fundname); 
			intent.putExtra("type",0); 
			intent.putExtra("fundType","0"); 
			intent.putExtra("Amount","");
 			startActivity(intent);

			dismissMyDialog();
			// cancel stops the timer if it was started, so a direct call from the button is not
			// followed by a second onFinish from the timer.
			cancel();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("fundinfor====onTick:",""+millisUntilFinished);

		}
	}
}
