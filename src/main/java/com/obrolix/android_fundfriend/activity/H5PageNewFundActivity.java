/*
 * Shows a fund's H5 page in a WebView, titled from the intent's fundName and fundCode until the
 * page's own title replaces them. Link clicks go through H5JumpToActivity, which gets this
 * activity as its H5ClickInterface. clicked() then stores the fund the page reports and reveals
 * the share icon. The share icon builds a share link from the loaded url. A what == 1 message on
 * the static handler turns the current fundName and fundCode into an AuthenticationData for
 * jumpToPay, which shows the login dialog when no user id is stored.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import org.json.JSONObject;

/**
 * 新基H5页面
 */
public class H5PageNewFundActivity extends ActivityTheme implements View.OnClickListener, H5ClickInterface {
	private static final String TAG = H5PageNewFundActivity.class.getSimpleName() + "=====:";
	private TextView tv_title;
	/**
	 * Public and static, so it can be reached without a reference to this activity; each initView
	 * replaces it and onDestroy sets it to null, so a sender must check it for null before
	 * posting.
	 */
	public static Handler handler;
	private WebView wv_agreement;
	/**
	 * Preferences file "LoginMessage", which holds the user_id, certification and risk_level
	 * values read in this class.
	 */
	private SharedPreferences setting = null;
	private String url;
	private Button btn_titleleft;
	private LoginDialog loginDialog;
	private H5ClickInterface h5ClickInterface;
	private String fundName;
	private String fundCode;
	private TextView tv_titlecode;
	private ImageView img_new;
	private String shareTitle;// 分享标题
	private String shareContent;// 分享内容

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_h5pagenewfund);
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		// userid is read once here; jumpToPay reads it again so that a login completed since then
		// is seen.
		userid = setting.getString("user_id", null);
		url = getIntent().getStringExtra("url");
		loginDialog = new LoginDialog(H5PageNewFundActivity.this);
		h5ClickInterface = H5PageNewFundActivity.this;

		fundName = getIntent().getStringExtra("fundName");
		fundCode = getIntent().getStringExtra("fundCode");
		shareTitle = getIntent().getStringExtra("shareTitle");
		shareContent = getIntent().getStringExtra("shareContent");

		tv_title = (TextView) findViewById(R.id.tv_title);
		img_new = (ImageView) findViewById(R.id.img_new);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_titlecode = (TextView) findViewById(R.id.tv_titlecode);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titlecode.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(fundName);
		tv_titlecode.setText(fundCode);

		wv_agreement = (WebView) findViewById(R.id.wv_agreement);

		// 设置WebView属性，能够执行Javascript脚本
		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
		wv_agreement.getSettings().setJavaScriptEnabled(true);
		wv_agreement.setWebChromeClient(new WebChromeClient() {
			// 获得网页的加载进度
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Once the page reports its own title, it overwrites the fundName shown in the
				// title bar.
				tv_title.setText(title);
			}
		});

		WebSettings websetting = wv_agreement.getSettings();
		setSettings(websetting);

		wv_agreement.loadUrl(url);

		Log.i("newfund======", url);

		wv_agreement.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(H5PageNewFundActivity.this, true,
						h5ClickInterface);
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
		});

		// Only what == 1 is acted on: it packs the fund last stored in fundName and fundCode, with
		// an empty money type and type 0, and starts the pay flow.
		handler = new Handler() {
			public void handleMessage(Message s) {
				super.handleMessage(s);
				if (s.what == 1) {
					AuthenticationData authenticationData = new AuthenticationData();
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the destroyed activity can no longer be reached through
		// it.
		handler = null;
	}

	/**
	 * webview属性设置
	 * 
	 * @param setting
	 */
	private void setSettings(WebSettings setting) {
		setting.setJavaScriptEnabled(true); // 设置支持javascript脚本
		setting.setBuiltInZoomControls(true); // 设置显示缩放按钮
		setting.setDisplayZoomControls(false); // 隐藏原生的缩放控件
		setting.setSupportZoom(true); // 支持缩放
		// DOM storage and database support let the page's scripts keep data locally.
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
	}

	@Override
	public void initListener() {
		super.initListener();

		btn_titleleft.setOnClickListener(this);
		img_new.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 左边返回键

		case R.id.btn_titleleft:
			H5PageNewFundActivity.this.finish();
			break;

		case R.id.img_new:
			// The share flag is added to a local copy, so the url field keeps its original value:
			// "a?x=1" is shared as "a?x=1&share=1" on every tap.
			String shareUrl;
			if (url.contains("?")) {
				shareUrl = url + "&share=1";
			} else {
				shareUrl = url + "?share=1";
			}
			PackageManager pm = getPackageManager();
			int permission = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName());
			// 0 is PackageManager.PERMISSION_GRANTED; without storage read permission nothing is
			// shared, and Util.Perssion is called with 1 instead.
			if (permission == 0) {
				String title;// 设置默认的标题
				if (!TextUtils.isEmpty(shareTitle)) {
					title = shareTitle;
				} else {
					// An empty or missing shareTitle falls back to the tv_xiaobang string
					// resource, and shareContent likewise falls back to the fixed text below.
					title = getResources().getString(R.string.tv_xiaobang);
				}
				String content;// 设置默认的分享内容
				if (!TextUtils.isEmpty(shareContent)) {
					content = shareContent;
				} else {
					content = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
				}
				// 转发
				showShare(title, content, shareUrl);
			} else {
				Util.Perssion(this, 1);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);

	}

	/**
	 * 判断用户登录信息
	 */
	private void judgeUserMessage(Intent intent) {

		// Checks run in order: logged in, then real-name certification, then a stored risk level;
		// only a user who passes all three reaches startActivity(intent).
		if (userid != null) {// 判断用户是否登录
			boolean certification = setting.getBoolean("certification", false);
			if (!certification) {
				// 弹出框提示用户绑定银行卡
				showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消", "确认", false, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(H5PageNewFundActivity.this, BingdingBankCardActivity.class);
						MyApplication.getInstance().setIsstep(1);
						startActivity(intent);
						dismissMyDialog();
					}
				});

			} else {
				String risk_level = setting.getString("risk_level", null);// 得到经过评测的风险等级
																			// 看是否进行过风险评测
				if (risk_level != null && !risk_level.equals("")) {
					// risk_level must hold an integer string for parseInt; a level of 0 or below
					// is treated like a missing or empty value and leads to the assessment prompt.
					int irisk_level = Integer.parseInt(risk_level);
					System.out.println("irisk_level=====" + irisk_level);
					if (irisk_level > 0) {
						// 存在风险评测数据
						startActivity(intent);
					} else {
						// 弹出框提示用户进行风险评测
						showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消", "评测", false, null, new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(H5PageNewFundActivity.this, AppraisalActivity.class);
								startActivity(intent);
								dismissMyDialog();
							}
						});
					}
				} else {
					// 弹出框提示用户进行风险评测
					showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消", "评测", false, null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(H5PageNewFundActivity.this, AppraisalActivity.class);
							startActivity(intent);
							dismissMyDialog();
						}
					});
				}
			}
		} else {// 弹出登录框
			showlogin();
		}
	}

	/**
	 * 弹出登录框
	 */
	private void showlogin() {
		MyApplication.getInstance().setShowActual(1);
		loginDialog.show();
	}

	/**
	 * 跳转到应用详情设置页
	 */
	private void getAppDetailSettingIntent(Context context) {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and up open the system app-details screen for this package; API 8 and below use
		// the settings app's InstalledAppDetails activity, with the package name passed as an
		// extra.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(localIntent);
	}

	@Override
	public void clicked(H5DataSets h5DataSets) {
		// A null h5DataSets keeps the fund from the intent, but the share icon is shown in either
		// case.
		if (h5DataSets != null) {
			fundName = h5DataSets.getStr1();
			fundCode = h5DataSets.getStr2();
		}
		img_new.setVisibility(View.VISIBLE);
	}

	@Override
	public void h5ToPay(AuthenticationData authenticationDatasend) {

	}

	private void jumpToPay(AuthenticationData authenticationDatasend) {
		// Null and an empty string both count as logged out; re-reading here picks up a login that
		// finished after initView.
		userid = setting.getString("user_id", null);// 得到userid
		// 判断用户是否登录
		if (userid == null || userid.equals("")) {
			MyApplication.getInstance().setIsstep(1);
			showlogin();
		} else { // 跳转到认证页面
			// The JumpToAuthentication instance is not kept; constructing it with this activity
			// and the data is the whole step.
			new JumpToAuthentication(this, authenticationDatasend);// 把基金代码和基金类型传入认证页面

		}
	}
}
