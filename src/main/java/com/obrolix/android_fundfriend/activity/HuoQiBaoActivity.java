/*
 * Shows a savings-account screen whose main content is a WebView loaded from the "reqUrl" intent
 * extra, with native buttons for transfer in, transfer out, help and income records. Transfer in
 * and out open PayActivity only when the "certification" flag in the "LoginMessage" preferences is
 * true; otherwise they offer the bank-card binding screen. Callbacks from the web page through
 * h5ToPay store fixedid and enable, then either open PayActivity or start a fingerprint or
 * password confirmation through the dialogs built in initView. A confirmed request posts to
 * "/fixed/enable", and onSuccess shows a toast and reloads the page. h5ToPay must therefore run
 * before toFiexed or fingerclick, or the post carries the empty initial values.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.HuoQiBao7day;
import com.obrolix.android_fundfriend.util.Type;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.CustomView4;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoQiBaoActivity extends ActivityTheme implements
		H5ClickInterface, FixedClick, FingerCallBack {
	private int backdataType = 0;
	private CustomView4 customView4;
	private WebView hqwebview;
	private Button btn_titleleft, btn_input, btn_output, btn_help;
	private ImageView img_intoyingmi;
	private LinearLayout ln_yingmi;
	private TextView tv_title, tv_date, tv_total, tv_d_earnings, tv_wanrate,
			tv_guangfa, tv_sevenrate, tv_unreceived, tv_total_earnings,
			tv_titleright;
	private Context context;
	private H5JumpToActivity h5JumpToActivity;
	private ProgressBar hqProgressBar;

	/**
	 * Resolved once in initView from theme color names.
	 */
	private int color_red;
	private int color_black;
	private int color_green;

	// 跳转H5
	private H5ClickInterface h5ClickInterface;
	private PasswordDialog passwordDialog;
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
	/**
	 * Built in initView. The setting field is read again on every transfer click and in
	 * fixedEnable.
	 */
	private PayShowDialog payShowDialog = null;
	private SharedPreferences setting = null;
	private boolean certification = false;
	private String h5url = "";

	/**
	 * fixedid and enable are written by h5ToPay and read by fixedEnable. userid is filled from
	 * preferences only when fixedEnable runs.
	 */
	private String fixedid = "", enable = "", userid;

	/**
	 * The dialog last built by showMyDialogs. Each call overwrites this field, and
	 * dismissMyDialogs sets it back to null.
	 */
	public Dialog dialogs;

	@Override
	public void initView() {
		super.initView();
		// Preferences and the "reqUrl" extra are read first. h5url is null if the extra is absent.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		TAG = HuoQiBaoActivity.class.getSimpleName();
		h5url = getIntent().getStringExtra("reqUrl");

		// setContentView must run before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_huoqibao);
		color_red = ActivityTheme.getColor(HuoQiBaoActivity.this, "tv_red");
		color_black = ActivityTheme.getColor(HuoQiBaoActivity.this, "tv_title");
		color_green = ActivityTheme.getColor(HuoQiBaoActivity.this, "green");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("活期宝");

		h5ClickInterface = this;
		// Each dialog receives this activity, which implements FixedClick and FingerCallBack.
		// payShowDialog later chooses between the other two dialogs in jundgeTo.
		passwordDialog = new PasswordDialog(this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this,
				this);

		payShowDialog = new PayShowDialog(this, this, this);

		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);

		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("记录");
		tv_titleright.setVisibility(View.VISIBLE);
		ln_yingmi = (LinearLayout) findViewById(R.id.ln_yingmi);
		ln_yingmi.setBackgroundColor(ActivityTheme.getColor(this, "white"));
		img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);

		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_d_earnings = (TextView) findViewById(R.id.tv_d_earnings);
		tv_total_earnings = (TextView) findViewById(R.id.tv_total_earnings);
		btn_input = (Button) findViewById(R.id.btn_input);
		btn_output = (Button) findViewById(R.id.btn_output);
		btn_help = (Button) findViewById(R.id.btn_help);

		tv_unreceived = (TextView) findViewById(R.id.tv_unreceived);
		tv_sevenrate = (TextView) findViewById(R.id.tv_sevenrate);
		tv_wanrate = (TextView) findViewById(R.id.tv_wanrate);

		tv_guangfa = (TextView) findViewById(R.id.tv_guangfa);
		hqProgressBar = (ProgressBar) findViewById(R.id.hqProgressBar);

		hqwebview = (WebView) findViewById(R.id.hqwebview);
		// Cache settings are applied before loadUrl so that the first load already uses them.
		Util.setWebViewCache(this, hqwebview, "HqbwebviewCache", 0);
		hqwebview.loadUrl(h5url);

		h5JumpToActivity = new H5JumpToActivity(this, true, this);

		hqwebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is set GONE. Any hidden bar is made visible again when a new
				// load reports progress.
				if (newProgress == 100) {
					hqProgressBar.setVisibility(View.GONE);
				} else {
					if (View.VISIBLE != hqProgressBar.getVisibility()) {
						hqProgressBar.setVisibility(View.VISIBLE);
					}
					hqProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title replaces the fixed title set earlier in initView.
				tv_title.setText(title);
			}
		});

		hqwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each navigation is handed to h5JumpToActivity, whose boolean result tells the
				// WebView whether the URL was handled, so the WebView does not load it itself.
				return h5JumpToActivity.UrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		customView4 = (CustomView4) this.findViewById(R.id.customView4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads only when the app-wide flag is 1. The flag is then reset to 0, so later
		// resumes skip the reload until something sets it again.
		if (MyApplication.getInstance().getFreshindex() == 1) {
			hqwebview.reload();
			MyApplication.getInstance().setFreshindex(0);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_input.setOnClickListener(this);
		btn_output.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		tv_guangfa.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_guangfa:
			intoYingmi(this);
			break;
		case R.id.img_intoyingmi:
			intoYingmi(this);
			break;
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.tv_titleright: {
			Intent intent = new Intent(HuoQiBaoActivity.this,
					IncomeRecordActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btn_help:
			// The listener passed here closes the dialog itself, because bLbtnreturn is true.
			showMyDialogs("提示",
					"转入资金自动买入广发钱袋子货币基金(000509)每日结息，随取随用。(双休日收益累计到周一计算)\n提取资金，T+1到账。",
					"确定", true, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dismissMyDialogs();
						}
					});
			break;
		case R.id.btn_input:
			// The flag is re-read on every click, so a certification stored by another screen
			// takes effect without restarting this one. A missing key counts as not certified.
			certification = setting.getBoolean("certification", false);
			if (certification == false) {
				// Cancel has no listener. Confirm opens BingdingBankCardActivity and closes the
				// dialog.
				showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消", "确认", false, null,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(
										HuoQiBaoActivity.this,
										BingdingBankCardActivity.class);
								startActivity(intent);
								dismissMyDialog();
							}
						});
			} else {
				Intent intent_in = new Intent(HuoQiBaoActivity.this,
						PayActivity.class);
				// The type extra tells PayActivity which mode to use: Rechange here, withDraw for
				// the output button.
				intent_in.putExtra("type", Type.Rechange.getValue());
				startActivity(intent_in);
			}
			break;
		case R.id.btn_output:
			certification = setting.getBoolean("certification", false);
			if (certification == false) {
				showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消", "确认", false, null,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(
										HuoQiBaoActivity.this,
										BingdingBankCardActivity.class);
								startActivity(intent);
								dismissMyDialog();
							}
						});
			} else {
				Intent intent = new Intent(HuoQiBaoActivity.this,
						PayActivity.class);
				intent.putExtra("type", Type.withDraw.getValue());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the fixed-investment switch request. The password comes from whatever passwordDialog
	 * holds at call time, and fingerkey defaults to "" when not stored. The reply arrives in
	 * onSuccess keyed by the "/fixed/enable" portkey.
	 */
	private void fixedEnable(String enable) {
		// Refreshed from preferences on each call. It is null if "user_id" was never saved.
		userid = setting.getString("user_id", null);
		String figerprint_key = setting.getString("fingerkey", "");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("fixed_id", fixedid);
		map.put("enable", enable);
		map.put("password", passwordDialog.getPw());
		map.put("figerprint_key", figerprint_key);
		post("/fixed/enable", map, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Reads code, message, portkey and data before branching. If any of them is missing,
		// getString or getJSONObject throws, and the catch only prints the stack trace, so no
		// toast appears.
		super.onSuccess(response);
		int code;
		try {
			code = response.getInt("code");
			String message = response.getString("message");
			String insertstr = response.getString("portkey");
			JSONObject data = response.getJSONObject("data");

			if (code == 100) {
				// data.result.enable is read for every code-100 reply, before the portkey is
				// checked.
				String enable = data.getJSONObject("result").getString(
						"enable");
				if (insertstr.equals("/fixed/enable")) {
					if (!TextUtils.isEmpty(enable)) {
						// An enable of "0" means the plan was cancelled. Any other non-empty value
						// is reported as started. An empty value shows no toast and skips the
						// reload.
						if (enable.equals("0")) {
							Toast.makeText(this, "取消定投成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(this, "定投成功", Toast.LENGTH_SHORT)
									.show();
						}
						hqwebview.reload();
					}
				}
			} else {
				// Any code other than 100 shows the server's message text.
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void clicked(H5DataSets h5DataSets) {
	}

	@Override
	public void h5ToPay(AuthenticationData authenticationDatasend) {
		fixedid = authenticationDatasend.getFixedid(); // 定投id
		enable = authenticationDatasend.getEnable(); // 是否定投 0否 1是
		// A fixedid of "0" sends the user to PayActivity as a plain transfer with type 12. Any
		// other id goes through the dialog confirmation chain.
		if (fixedid.equals("0")) { // 转入
			Intent firstintent = new Intent(HuoQiBaoActivity.this,
					PayActivity.class);
			firstintent.putExtra("fundName", authenticationDatasend.getFundName());
			firstintent.putExtra("type", 12);
			firstintent.putExtra("ETF", "1"); // 默认转入显示
			firstintent.putExtra("Id", fixedid);

			startActivity(firstintent);
		} else { // 定投
			// jundgeTo receives both dialogs and decides which confirmation to show.
			payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
		}
	}

	@Override
	public void toFiexed() {
		// Reuses the enable value stored by the last h5ToPay call.
		fixedEnable(enable);
	}

	@Override
	public void isCancel() {
	}

	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		// str1 selects the fingerprint outcome. "1" posts the request, "2" turns the fingerprint
		// dialog into a password prompt, "0" shakes it, and "3" shows the password dialog. Other
		// values do nothing.
		if (h5DataSets != null) {
			String index = h5DataSets.getStr1();
			if (index.equals("1")) {
				fixedEnable(enable);
			} else if (index.equals("2")) {
				DialogContentData sets = new DialogContentData();
				sets.setDialogTitle("指纹支付");
				sets.setDialogContent("指纹支付验证失败，\n请输入密码");
				sets.setDialogLeft("取消");
				sets.setDialogRight("确定");
				titleImageSingleButtonDialog.changeView(sets);
			} else if (index.equals("0")) {
				titleImageSingleButtonDialog.dialogShake();
			} else if (index.equals("3")) {
				payShowDialog.showPassword(passwordDialog);
			}
		}
	}

	@Override
	public void fingercancel() {

	}

	/**
	 * Builds a one-button dialog that the back key cannot close. With bLbtnreturn true the
	 * caller's listener must close it itself. With false the button calls dismissMyDialogs.
	 */
	public void showMyDialogs(String message1, String message2,
			String lbtnname, boolean bLbtnreturn,
			View.OnClickListener listenerLift) {
		Button btnL;
		TextView tv, tv_message;
		// getParent is non-null only when this activity is embedded in another one, and the dialog
		// then uses that parent as its context.
		Activity view = HuoQiBaoActivity.this.getParent();
		if (view != null) {
			dialogs = new Dialog(view, R.style.paySearch);
		} else {
			dialogs = new Dialog(HuoQiBaoActivity.this, R.style.paySearch);
		}
		dialogs.setContentView(R.layout.dialog_one_button);
		btnL = (Button) dialogs.findViewById(R.id.btn_dailog);
		if (lbtnname != null)
			btnL.setText(lbtnname);
		tv = (TextView) dialogs.findViewById(R.id.tv_dailoginfo);
		tv.setText(message1);

		tv_message = (TextView) dialogs.findViewById(R.id.tv_dailoginfo1);
		tv_message.setText(message2);
		tv_message.setVisibility(View.VISIBLE);

		if (!bLbtnreturn)
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissMyDialogs();
				}
			});
		else
			btnL.setOnClickListener(listenerLift);
		// setCancelable(false) makes the button listener the only way to close the dialog.
		dialogs.setCancelable(false);
		dialogs.show();
	}

	public void dismissMyDialogs() {
		// The field is cleared after cancelling, so a repeated call does nothing.
		if (dialogs != null) {
			dialogs.cancel();
			dialogs = null;
		}
	}

	/**
	 * 取列表最后一项的七日年化收益率，保留两位小数
	 */
	private String listOrderRa(List<HuoQiBao7day> list) {
		// The list must be non-empty, or list.get(-1) throws. A null or empty YIELD7DAY is
		// formatted as 0.0.
		String dd = list.get(list.size() - 1).getYIELD7DAY();
		double db = 0.0;
		if (!TextUtils.isEmpty(dd)) {
			db = Double.parseDouble(dd);
		}
		return Util.df2.format(db);
	}

}
