/*
 * Shows the risk assessment web page and stores the user's risk level in the LoginMessage
 * preferences. On open, a stored level above zero shows the page at once; otherwise an intro panel
 * is shown until btn_go reveals the page. The page reports results through links whose text after
 * '#' the WebViewClient parses, saving riskType when the action is assessMentSubmitOk. tv_baoshou
 * instead posts a fixed answer string to /userassets/fraction. A code-100 reply saves the returned
 * level and opens RiskEvaluationResultActivity. The back button and back key notify one open fund
 * screen through its static handler, then close this screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalActivity extends ActivityTheme {

	private Button btn_titleleft;
	private Button btn_titleright;
	private ImageView img_intoyingmi;
	/**
	 * These private fields hide the base class fields of the same names, so the code here fills
	 * them from preferences.
	 */
	private String userid;
	private String userAuthStr;
	private Button btn_back;
	private WebView appraiswebview;
	private Button btn_go;
	private LinearLayout ln_webview;
	private LinearLayout ln_appraisal;
	private LinearLayout ln_notwork;
	private TextView tv_title;
	private TextView tv_baoshou;
	private ProgressBar appraisProgressBar;
	private SharedPreferences setting = null;
	private String Type = "1";
	private String url = "";

	/**
	 * Set to false by onReceivedError and read by onPageFinished to choose between the page and
	 * the no-network panel; a retry click sets it back to true.
	 */
	private boolean network = true;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_appraisal);
		setting = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		userid = setting.getString("user_id", null);
		 // If the caller gives no URL, the default assessment address is built for the stored user
		 // id.
		 url = getIntent().getStringExtra("URL");
		 Type = getIntent().getStringExtra("Type");
		 if (TextUtils.isEmpty(url)) {
			 url = Constant.H5URI + "/userassets/riskAssessment?userId=" + userid;
		 }
		 if(TextUtils.isEmpty(Type)) {
			 Type = "1";
		 }

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_baoshou = (TextView) findViewById(R.id.tv_baoshou);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleright = (Button) findViewById(R.id.btn_titleright);
		img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_titleright.setVisibility(View.INVISIBLE);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_titleleft.setVisibility(View.INVISIBLE);
		btn_go = (Button) findViewById(R.id.btn_go);
		ln_webview = (LinearLayout) findViewById(R.id.ln_webview);
		ln_appraisal = (LinearLayout) findViewById(R.id.ln_appraisal);
		ln_notwork = (LinearLayout) findViewById(R.id.ln_notwork);

		String risk_level = setting.getString("risk_level", null);
		if (!TextUtils.isEmpty(risk_level)) {
			// The stored level must be an integer string: "3" shows the web page directly, while
			// "0" or a missing value shows the intro panel.
			int irisk_level = Integer.parseInt(risk_level);
			if (irisk_level > 0) {
				ln_webview.setVisibility(View.VISIBLE);
				ln_appraisal.setVisibility(View.GONE);
			} else {
				ln_webview.setVisibility(View.GONE);
				ln_appraisal.setVisibility(View.VISIBLE);
			}
		} else {
			
			ln_webview.setVisibility(View.GONE);
			ln_appraisal.setVisibility(View.VISIBLE);
			
		}
		tv_title.setText("风险测评");
		
		appraisProgressBar = (ProgressBar) findViewById(R.id.appraisProgressBar);
		appraiswebview = (WebView) findViewById(R.id.appraiswebview);

		Util.setWebViewCache(this, appraiswebview, "appraisewebviewCache", 0);

		if (!TextUtils.isEmpty(url)) {
			appraiswebview.loadUrl(url);
		}
		appraiswebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value shows it again if hidden and updates
				// it, so each new page load shows its progress.
				if (newProgress == 100) {
					appraisProgressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == appraisProgressBar.getVisibility()) {
						appraisProgressBar.setVisibility(View.VISIBLE);
					}
					appraisProgressBar.setProgress(newProgress);
				}
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(title)) {
					tv_title.setText(title);
				}
			}
			
			
		});
		appraiswebview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("appraisal===:", url);
				// Every link is handled here because the method always returns true: plain URLs
				// load in this same view, and URLs containing '#' are read for results and never
				// loaded.
				if (!url.contains("#")) {
					view.loadUrl(url);
				} else {
					// the page reports its result in the fragment after '#'
					String backdata = url.substring(url.indexOf("#") + 1,
							url.length());
					// Only the text after the first '#' is parsed; other actions are ignored.
					HashMap<String, String> dataHashMap = Util
							.toHashMap(backdata);
					
					if ("assessMentSubmitOk".equals(dataHashMap.get("action"))) {
						String riskType = dataHashMap.get("riskType");
						Editor edtor = setting.edit();
						edtor.putString("risk_level", riskType);
						edtor.commit();
					}
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The no-network panel shows when an error was recorded for the load that just
				// finished.
				if (network) {
					ln_notwork.setVisibility(View.GONE);
					appraiswebview.setVisibility(View.VISIBLE);
				} else {
					appraiswebview.setEnabled(false);
					appraiswebview.setVisibility(View.GONE);
					ln_notwork.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			@Override
			public void onPageCommitVisible(WebView view, String url) {
				super.onPageCommitVisible(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				network = false;
			}
			
		});
		
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		tv_baoshou.setOnClickListener(this);
		btn_titleright.setOnClickListener(this);
		ln_notwork.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_intoyingmi:
			intoYingmi(this);
			break;
		case R.id.ln_notwork:
			appraiswebview.setVisibility(View.INVISIBLE);
			network = true;
			// The retry skips the cache, and that mode stays set for later loads in this view.
			appraiswebview.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			ln_notwork.setVisibility(View.GONE);
			appraiswebview.loadUrl(url);
			break;
		case R.id.btn_go:
			ln_webview.setVisibility(View.VISIBLE);
			ln_appraisal.setVisibility(View.GONE);
			break;
		case R.id.tv_baoshou: 
			// Six fixed answers of 1 are sent; user_id and userAuthStr are read again from
			// preferences just before the request.
			String scoreStr = "1,1,1,1,1,1";
			userid = setting.getString("user_id", null);
			userAuthStr = setting.getString("userAuthStr", null);
			
			RequestParams parms = new RequestParams();
			parms.put("userAuthStr", userAuthStr);
			parms.put("userId", userid);
			parms.put("answerText", scoreStr);
			post("/userassets/fraction", parms, true);
			break;
		case R.id.btn_titleleft:
			MyApplication.getInstance().setIsstep(-1);
			finish();
			break;
		case R.id.btn_titleright:
			finish();
			break;
		case R.id.btn_back:
			// Only the first non-null handler in this fixed order gets message 1, even if several
			// screens are open.
			if (FundinfoActivity.handler != null) {
				FundinfoActivity.handler.sendEmptyMessage(1);
			} else if (FundBaobeninfoActivity.handler != null){
				FundBaobeninfoActivity.handler.sendEmptyMessage(1);
			} else if (FundinfoMoneyActivity.handler != null) {
				FundinfoMoneyActivity.handler.sendEmptyMessage(1);
			} else if (FundGruopinfoAcitivty.handler != null) {
				FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
			} else if (H5PageNewFundActivity.handler != null) {
				H5PageNewFundActivity.handler.sendEmptyMessage(1);
			} else if (H5PageActivity.handler != null) {
				H5PageActivity.handler.sendEmptyMessage(1);
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				JSONObject result = data.getJSONObject("result");
				System.out.println("data===" + data.toString());
				// riskLevel is stored as a string so the parseInt in initView can read it later; a
				// missing data, result, riskLevel or riskDesc throws JSONException, which is only
				// printed, and the screen stays open.
				int level = result.getInt("riskLevel");
				Editor edit = setting.edit();
				edit.putString("risk_level", level + "");
				edit.commit();
				String riskDesc = result.getString("riskDesc");
				Intent intent = new Intent(this, RiskEvaluationResultActivity.class);
				intent.putExtra("level", level);
				intent.putExtra("riskDesc", riskDesc);
				// The URL is passed on so the result screen can reopen this same assessment
				// address.
				intent.putExtra("type", 0);
				intent.putExtra("URL", url);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(AppraisalActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	/**
	 * 考虑返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key like btn_back, notifying the first non-null handler in the same
		// order, then closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (FundinfoActivity.handler != null) {
				FundinfoActivity.handler.sendEmptyMessage(1);
			} else if (FundBaobeninfoActivity.handler != null){
				FundBaobeninfoActivity.handler.sendEmptyMessage(1);
			} else if (FundinfoMoneyActivity.handler != null) {
				FundinfoMoneyActivity.handler.sendEmptyMessage(1);
			} else if (FundGruopinfoAcitivty.handler != null) {
				FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
			} else if (H5PageNewFundActivity.handler != null) {
				H5PageNewFundActivity.handler.sendEmptyMessage(1);
			} else if (H5PageActivity.handler != null) {
				H5PageActivity.handler.sendEmptyMessage(1);
			}
			finish();
		}
		
		// Returns false for every key, including after the back key has closed the screen.
		return false;
	}

}
