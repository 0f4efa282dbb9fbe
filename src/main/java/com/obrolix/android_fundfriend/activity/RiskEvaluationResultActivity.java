/*
 * Shows the user's risk category and description, alongside a web page for the risk assessment.
 * With intent extra type 0, the level and description come from the questionnaire screen; any
 * other type, including a missing extra, asks /userassets/getRiskLevel and fills the same views in
 * onSuccess. The WebView loads the intent's URL, or a default built from H5URI and the stored user
 * id, tracks load progress in a bar, and swaps to a retry panel after a load error. Leaving
 * through either title button or the back key finishes the screen and sends message 1 to the first
 * non-null handler among six fund and page activities.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:风险评测结果
 */
public class RiskEvaluationResultActivity extends ActivityTheme {

	private Button btn_titleleft;
	private TextView tv_titleright;
	private TextView tv_title;
	private int type;//0刚完成测评，结果由上一页传入；其它需向服务器查询
	private int level;//1保守型，2稳健型，3进取型
	private int score;
	private int color_red,color_grey,color_black;
	private Button btn_return;
	private TextView tv_explain;
	private TextView tv_result;
	private String riskDesc;//用户风险类型说明
	public String userAuthStr;
	public String userid;
	private SharedPreferences setting = null;
	private LinearLayout ln_view, ln_notwork,ln_webview;
	private ProgressBar appraisProgressBar;
	private WebView appraiswebview;
	private String url = "";//风险测评地址
	/**
	 * Cleared by onReceivedError and set again only by a tap on the retry panel; onPageFinished
	 * reads it to choose between the page and that panel.
	 */
	private boolean network=true;


	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_riskevaluationresult);
		url=getIntent().getStringExtra("URL");
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		userid=setting.getString("user_id", null);
		color_red=ActivityTheme.getColor(this, "tv_red");
		color_grey=ActivityTheme.getColor(this, "tv_grey1");
		color_black=ActivityTheme.getColor(this, "black");
		btn_return=(Button) findViewById(R.id.btn_return);
		tv_explain=(TextView) findViewById(R.id.tv_explain);
		tv_result=(TextView) findViewById(R.id.tv_result);
		ln_notwork = (LinearLayout) findViewById(R.id.ln_notwork);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("完成");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_title.setText(getResources().getString(R.string.tv_rskresulttitle));
		tv_titleright.setVisibility(View.VISIBLE);
		// Any value other than 0, including the default 1 when the extra is absent, leads to the
		// server query below.
		type=getIntent().getIntExtra("type", 1);
		if(type==0){//风险测评
			// A level outside 1 to 3 leaves tv_result with its layout text, while the description
			// is still shown.
			level=getIntent().getIntExtra("level", 1);
			riskDesc=getIntent().getStringExtra("riskDesc");
			if(level==1)
				tv_result.setText("保守型投资者");
			else if(level==2)
				tv_result.setText("稳健性投资者");
			else if(level==3)
				tv_result.setText("进取型投资者");
			tv_explain.setText(riskDesc);
			tv_titleright.setVisibility(View.VISIBLE);
			btn_titleleft.setVisibility(View.INVISIBLE);
		}else{
			// Queries the stored level; the reply is handled in onSuccess(JSONObject).
			getlever(score);
			// When a stored result is viewed, only the left button is offered, the reverse of the
			// fresh-evaluation case above.
			tv_titleright.setVisibility(View.INVISIBLE);
			btn_titleleft.setVisibility(View.VISIBLE);
		}

		ln_webview = (LinearLayout) findViewById(R.id.ln_webview);
		ln_view = (LinearLayout) findViewById(R.id.ln_view);
		appraisProgressBar = (ProgressBar) findViewById(R.id.appraisProgressBar);
		appraiswebview = (WebView) findViewById(R.id.appraiswebview);

		Util.setWebViewCache(this, appraiswebview, "appraisewebviewCache", 0);
		// An empty or missing URL extra falls back to the assessment page for the stored user id,
		// i.e. H5URI followed by /userassets/riskAssessment?userId= and the id.
		if(!TextUtils.isEmpty(url))
			appraiswebview.loadUrl(url);
		else{
			url = Constant.H5URI+"/userassets/riskAssessment?userId="+userid;
			appraiswebview.loadUrl(url);
		}

		appraiswebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {//webview加载进度条
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value shows it again if hidden and updates
				// its progress, so a later reload shows the bar again.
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
				// The page title replaces the screen title only when it is non-empty.
				if (!TextUtils.isEmpty(title)) {
					tv_title.setText(title);
				}
			}

		});

		// Apart from onPageFinished and onReceivedError, these overrides only defer to the default
		// behaviour.
		appraiswebview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				// The error flag set during the load decides what is shown once loading ends; on
				// error the WebView is also disabled.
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
				// The flag stays false until the retry panel is tapped.
				network = false;
			}
		});
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_return.setOnClickListener(this);
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		ln_notwork.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ln_notwork://无网络
				// Retry hides the page, clears the error flag and bypasses the cache so the reload
				// goes to the network; this cache mode stays set for later loads in this WebView.
				appraiswebview.setVisibility(View.INVISIBLE);
				network = true;
				appraiswebview.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				ln_notwork.setVisibility(View.GONE);
				appraiswebview.loadUrl(url);
				break;
			case R.id.btn_titleleft:
				MyApplication.getInstance().setIsstep(-1);//重置引导界面
				finish();
				// Only the first non-null handler in this fixed order receives message 1; the same
				// chain appears in the title-right branch and in onKeyDown, so the three must
				// change together.
				if(FundinfoActivity.handler!=null){
					FundinfoActivity.handler.sendEmptyMessage(1);
				}else if(FundBaobeninfoActivity.handler!=null){
					FundBaobeninfoActivity.handler.sendEmptyMessage(1);
				}else if(FundinfoMoneyActivity.handler!=null){
					FundinfoMoneyActivity.handler.sendEmptyMessage(1);
				}else if(FundGruopinfoAcitivty.handler!=null){
					FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
				}else if(H5PageNewFundActivity.handler!=null){
					H5PageNewFundActivity.handler.sendEmptyMessage(1);
				}else if(H5PageActivity.handler!=null){
					H5PageActivity.handler.sendEmptyMessage(1);
				}
				break;
			case R.id.tv_titleright:
				// Unlike the left button, this path also clears bnetwork before finishing.
				bnetwork=false;
				MyApplication.getInstance().setIsstep(-1);//重置引导界面
				finish();
				if(FundinfoActivity.handler!=null){
					FundinfoActivity.handler.sendEmptyMessage(1);
				}else if(FundBaobeninfoActivity.handler!=null){
					FundBaobeninfoActivity.handler.sendEmptyMessage(1);
				}else if(FundinfoMoneyActivity.handler!=null){
					FundinfoMoneyActivity.handler.sendEmptyMessage(1);
				}else if(FundGruopinfoAcitivty.handler!=null){
					FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
				}else if(H5PageNewFundActivity.handler!=null){
					H5PageNewFundActivity.handler.sendEmptyMessage(1);
				}else if(H5PageActivity.handler!=null){
					H5PageActivity.handler.sendEmptyMessage(1);
				}
				break;
			case R.id.btn_return:
				// Swaps the result panel for the web page panel; nothing on this screen switches
				// back.
				ln_view.setVisibility(View.GONE);
				ln_webview.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * 获取用户等级
	 */
	private void getlever(int score) {
		// Credentials are re-read from preferences; the server's reply carries the level that
		// onSuccess(JSONObject) displays.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId",userid);
		post("/userassets/getRiskLevel", parms, true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			if (code == 100) {// 获取数据成功
				JSONObject data = response.getJSONObject("data");
				JSONObject result = data.getJSONObject("result");
				System.out.println("data==="+data.toString());
				// Same level-to-label mapping as initView, applied to the stored level from the
				// server; the local riskDesc below shadows the field, which is left unset on this
				// path.
				level=result.getInt("riskLevel");
				String riskDesc=result.getString("riskDesc");
				if(level==1)
					tv_result.setText("保守型投资者");
				else if(level==2)
					tv_result.setText("稳健性投资者");
				else if(level==3)
					tv_result.setText("进取型投资者");
				tv_explain.setText(riskDesc);
			} else {// 获取数据失败
				// A code other than 100 only shows the server's message; the result text stays as
				// laid out.
				Toast.makeText(RiskEvaluationResultActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Array replies and failures get only the base class handling; nothing on this screen changes
	 * for them.
	 */
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press notifies the waiting activity and finishes; returning false means no key is
		// reported as handled, and keys other than back are not passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (FundinfoActivity.handler != null) {
				FundinfoActivity.handler.sendEmptyMessage(1);
			} else if (FundBaobeninfoActivity.handler != null) {
				FundBaobeninfoActivity.handler.sendEmptyMessage(1);
			} else if (FundinfoMoneyActivity.handler != null) {
				FundinfoMoneyActivity.handler.sendEmptyMessage(1);
			} else if (FundGruopinfoAcitivty.handler!=null) {
				FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
			} else if (H5PageNewFundActivity.handler!=null) {
				H5PageNewFundActivity.handler.sendEmptyMessage(1);
			} else if (H5PageActivity.handler!=null) {
				H5PageActivity.handler.sendEmptyMessage(1);
			}
			finish();
		}
		return false;
	}
}
