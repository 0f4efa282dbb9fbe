/*
 * Shows one fund's web page in a WebView, using the URL from the starting intent, and wraps it in
 * native controls for an evaluation page, discussion, buying and adding or removing the fund from
 * the user's list. initView must run before onResume and initListener, because it sets up the
 * settings store, the URL and the views they use. The page's H5 callbacks reach clicked(), which
 * replaces fundCode and fundName; those values feed the buy message, the evaluation link and the
 * list request. A list request's reply comes back through onSuccess, which reads backDataType to
 * tell which request was answered.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.BaoBenFund;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保本基金详情
 */
public class FundBaobeninfoActivity extends ActivityTheme implements H5ClickInterface
{
	/**
	 * Static so other code can post to this screen. onDestroy sets it to null when it still
	 * belongs to this screen, so a sender reaching it after this screen closes finds null.
	 */
	public static Handler handler;//用于接收消息
	/**
	 * The instance this screen created. It is kept apart from the static field so onDestroy can
	 * tell whether the static field still points at it.
	 */
	private Handler myHandler;
	// 返回数据类型
	private int backDataType = 0;
	private int iTrendType = 1;
	/**
	 * Starts empty and is replaced in initView by the intent's "url" extra. That extra is
	 * required, because onResume calls contains on it.
	 */
	private String url ="";
	private float density;
	private ProgressBar bar;
	private WebView wv_baobenfund;
	/**
	 * This activity, used as the H5ClickInterface. It is handed to H5JumpToActivity so that links
	 * in the page can call clicked() and h5ToPay().
	 */
	private H5ClickInterface startCountTimerm;
	private SharedPreferences setting = null;
	private Button btn_titleleft;
	private TextView tv_title,tv_titleright;
	private int color_white;
	/**
	 * 0 means the fund is not in the user's list and 1 means it is. It chooses the add or delete
	 * endpoint and sets backDataType to 3 or 4.
	 */
	private int attention = 0;
	private TextView tv_title1;
	private LinearLayout ll_discussion,ll_buy,ll_addattention,ln_rate;
	private ImageView tv_attention,img_showmessage,img_slogen;
	private int color_grey1;
	private TextView tv_peopleNO,tv_rate,tv_old_rate,tv_buystr;
	private int color_blue;
	public String userid;
	public String userAuthStr;
	private int color_black;
	private int color_red;
	private int color_green;
	private int width,height;
	private LoginDialog loginDialog;
	private String fundid ="";
	private String fundCode;
	private String fundName="";
	private boolean certification = false;


	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_fundbaobeninfo);
		// "LoginMessage" holds user_id and userAuthStr. A missing user_id is treated as logged out
		// everywhere below, except in onResume.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		
		userid = setting.getString("user_id", null);
		fundCode = this.getIntent().getStringExtra("fundCode");
		fundName = this.getIntent().getStringExtra("fundName");
		url = this.getIntent().getStringExtra("url");
		DisplayMetrics dm = new DisplayMetrics();
		density = getResources().getDisplayMetrics().density;
		startCountTimerm = this;
		
		loginDialog = new LoginDialog(FundBaobeninfoActivity.this);
		
		
		WindowManager wm = this.getWindowManager();
		 
	    width = wm.getDefaultDisplay().getWidth();
	 
	    height = wm.getDefaultDisplay().getHeight();
		
		// 颜色修改
		color_blue = ActivityTheme.getColor(this, "color_blue");
		color_black = ActivityTheme.getColor(this, "black");
		
		color_red = ActivityTheme.getColor(this, "buyred");
		color_green = ActivityTheme.getColor(this, "green");
		color_white = ActivityTheme.getColor(this, "white");
		color_grey1 = ActivityTheme.getColor(this, "line3");
		
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_buystr = (TextView) findViewById(R.id.tv_buystr);
		bar = (ProgressBar) this.findViewById(R.id.myProgressBar);
		wv_baobenfund = (WebView) this.findViewById(R.id.wv_baobenfund);
		
		
		tv_titleright.setText("查看评测");

		// The secondary title shows the code from the intent. It is not updated when clicked()
		// later changes fundCode.
		tv_title1.setText(fundCode);
		tv_peopleNO = (TextView)findViewById(R.id.tv_peopleNO);
		
		tv_rate = (TextView)findViewById(R.id.tv_rate);
		tv_old_rate = (TextView)findViewById(R.id.tv_old_rate);
		tv_attention = (ImageView)findViewById(R.id.tv_attention);
		ll_discussion = (LinearLayout)findViewById(R.id.ll_discussion);
		ll_buy = (LinearLayout)findViewById(R.id.ll_buy);
		ll_addattention = (LinearLayout)findViewById(R.id.ll_addattention);
		ln_rate = (LinearLayout)findViewById(R.id.ln_rate);
		img_showmessage = (ImageView)findViewById(R.id.img_showmessage);
		img_slogen = (ImageView)findViewById(R.id.img_slogen);
		
		
		// JavaScript is on so the page's scripts run. Navigation inside the page is routed through
		// H5JumpToActivity below.
		wv_baobenfund.getSettings().setJavaScriptEnabled(true);
		wv_baobenfund.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The header title always mirrors the title of the loaded page.
				tv_title.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Example: progress 40 makes the bar visible at 40, and 100 hides it. The first
				// progress below 100 on the next load shows it again.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		wv_baobenfund.setWebViewClient(new WebViewClient() {
			Intent intent = null;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A new H5JumpToActivity is built for each navigation. Its boolean is returned to
				// the WebView, and true means the WebView will not load the URL itself.
				H5JumpToActivity jump = new H5JumpToActivity(FundBaobeninfoActivity.this,true,startCountTimerm);
				return jump.UrlLoading(view, url);
			}

			/** 页面加载完成 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the progress dialog inherited from the base class once the page has
				// finished.
				dismissprogrssdialog();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			/** 页面开始加载 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		
		// The static field and the private field share one Handler on the main thread, so messages
		// posted from other classes run on this screen.
		handler = myHandler = new Handler(){  
		    @Override
		    public void handleMessage(Message msg) {   
		       super.handleMessage(msg);  
		       // Only what == 1 is handled. It uses fundCode and fundName from the intent, or as
		       // last set by clicked().
		       if(msg.what==1){ 
		    	   
		    	   AuthenticationData authenticationData=new AuthenticationData();
	    			authenticationData.setFundCode(fundCode);
	    			authenticationData.setFundMoneyType("");
	    			authenticationData.setType(0);
	    			authenticationData.setFundName(fundName);
		    	   jumpToPay(authenticationData);
		       }
		    }  
		}; 
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		// The default here is "0", not null. Example: if user_id is "123", "...?userId=0" becomes
		// "...?userId=123". The field keeps the rewritten URL, so later resumes skip the replace.
		userid = setting.getString("user_id", "0");
		if(url.contains("userId=0")){
			
			url = url.replace("userId=0","userId="+userid);
			wv_baobenfund.loadUrl(url);
		}
		wv_baobenfund.loadUrl(url);
		Log.i("baoben====", url);
	}
    
    @Override
   	protected void onDestroy() {
   		super.onDestroy();
   		// The field is cleared only if it still holds this screen's handler. A newer instance of
   		// this screen may have replaced it, and that one must stay reachable.
   		if (handler == myHandler) {
   			handler = null;
   		}
   	}
	
	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		ll_buy.setOnClickListener(this);
		ll_addattention.setOnClickListener(this);
		ll_discussion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_titleleft:
			
			//关闭
			if(!MainActivity.bCreate)
			{
				bnetwork = false;
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("blogin", true);
				MyApplication.getInstance().setChangehometab(0);

				MainActivity.tabitem = 0;
				MainActivity.oldtabitem = 0;
				startActivity(intent);
			}
			finish();
			break;
		case R.id.tv_titleright:
			
			// 查看基金评测--跳转
			Intent intentpayment = new Intent(FundBaobeninfoActivity.this, H5PageActivity.class);
			// Opens the evaluation page at Constant.H5URI + "/wx/FundScore" as a POST. For
			// example, fundCode "000001" sends "fCode=000001".
			String payUrl = Constant.H5URI + "/wx/FundScore";
			String postdata = "fCode=" + fundCode;
			intentpayment.putExtra("TITLE", "基金评测");
			intentpayment.putExtra("URL", payUrl);
			intentpayment.putExtra("POST", postdata);
			intentpayment.putExtra("PYTE", 0);
			startActivity(intentpayment);
			
			break;
		
		case R.id.ll_discussion://讨论－－跳转
			
			// user_id is read again here so a login made after initView counts. A null value opens
			// the login dialog and drops the click.
			userid = setting.getString("user_id", null);
			if(userid==null)
			{
				showlogin();
				return;
			}
			Intent intent = new Intent(this, FundViewpointActivity.class);
			// The fund name passed on is the current page title, not fundName.
			intent.putExtra("fundName", tv_title.getText().toString());
			intent.putExtra("fundCode", fundCode);
			intent.putExtra("fund_money_type", "2");
			startActivity(intent);
			break;
		case R.id.ll_buy://购买
			// A buy is queued as message 1 rather than run directly, so it runs from the handler
			// after this click returns.
			myHandler.sendEmptyMessage(1);
			break;
		case R.id.ll_addattention://加自选、删自选
			userid = setting.getString("user_id", null);
			if(userid==null)
			{
				showlogin();
				return;
			}
			// Example: with attention 0, backDataType becomes 3 and "/optional/addoptional" is
			// posted; with attention 1, it becomes 4 and "/optional/DelOptional" is posted. The
			// "type" parameter is always 2.
			backDataType = attention == 0 ? 3 : 4;
			RequestParams parms = new RequestParams();
			parms.put("userAuthStr", setting.getString("userAuthStr", null));
			parms.put("userId", userid);
			parms.put("type", 2);
			parms.put("code", fundCode);
			post(attention == 0 ? "/optional/addoptional" : "/optional/DelOptional", parms, true);
			break;
		}

	}

	private void showlogin() {
		// Flags the application state with 1 before showing the login dialog.
		MyApplication.getInstance().setShowActual(1) ;
		loginDialog.show();
	}

	@Override
	public void onSuccess(JSONObject response) 
	{
		super.onSuccess(response);
		System.out.println("fundinfoactivity==="+response.toString());
		try {

			// Only code 100 counts as success. Any other code shows the server's message as a
			// toast, and the rest of the branch is skipped.
			int code = response.getInt("code");
			String message = response.getString("message");
			// Only the detail branch reads "data"; getJSONObject throws there when it is absent and
			// the catch then prints the trace.
			if (code == 100) {
				// backDataType starts at 0, and in the code shown it is set only by the list
				// click, to 3 or 4.
				if (this.backDataType == 0) {
					JSONObject data = response.getJSONObject("data");
					BaoBenFund baobenfund = Util.jsonStringToObject(data.getJSONObject("result").toString(), BaoBenFund.class);
				} 
				else if (backDataType == 3) {
					// attention and the icon change only after the server confirms. Until the
					// reply arrives, another tap sends the same request again.
					attention = 1;
					Drawable curprofittip = ContextCompat.getDrawable(this,
							R.mipmap.fundoption);
					tv_attention.setImageDrawable(curprofittip);
					Toast.makeText(this, "加入自选成功", Toast.LENGTH_SHORT).show();
				} else if (backDataType == 4) {
					attention = 0;
					Drawable curprofittip = ContextCompat.getDrawable(this,
							R.mipmap.fundnooption);
					tv_attention.setImageDrawable(curprofittip);
					Toast.makeText(this, "删除自选成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(JSONArray response) 
	{
		// Array replies are only passed to the base class.
		super.onSuccess(response);
		
	}

	@Override
	public void onFailure(String erro) 
	{
		// Failures are only passed to the base class, so attention and the icon stay as they were.
		super.onFailure(erro);
	}
	
	@Override
	public void h5ToPay(AuthenticationData authenticationDatasend) 
	{
		
	}
	

	@Override
	public void clicked(H5DataSets h5DataSets) 
	{
		// A null argument is ignored. Otherwise str1 becomes fundName and str2 becomes fundCode,
		// and later buy, evaluation and list actions use them.
		if(h5DataSets!=null)
		{
	    String str1=h5DataSets.getStr1();//基金name
		this.fundName=str1;
		String str2=h5DataSets.getStr2();//基金代码
		this.fundCode=str2;
		}
		
	}

	private void jumpToPay(AuthenticationData authenticationData){
		
		// Both null and an empty user_id count as logged out. Otherwise constructing
		// JumpToAuthentication starts the flow, and the instance is not kept.
		userid = setting.getString("user_id", null);
		if(userid!=null&&!userid.equals(""))
		{
			new JumpToAuthentication(FundBaobeninfoActivity.this,authenticationData);
		}
		else
		{
			showlogin();
		}
    }

}
