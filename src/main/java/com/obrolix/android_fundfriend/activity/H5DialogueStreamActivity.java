/*
 * Shows a web page in a WebView and runs the payment and sharing actions that the page asks for.
 * onCreate adds device and channel identifiers to the intent URL, and onResume later adds the
 * user's id, auth string and mobile number in a way chosen by the integer type extra. Navigation
 * goes through H5JumpToActivity, which reports page actions back through clicked, h5ToPay and
 * fingerclick. clicked stores paytype and fund fields that the static handler reads later, while
 * urllist acts as a back stack for the title button and the hardware back key. Replies to post
 * requests come back to onSuccess, and MyApplication holds the flags shared with other screens:
 * freshindex, sevenVipint, partFresh and changehometab.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.Interface.SingleClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.ShareUtil;
import com.obrolix.android_fundfriend.util.Type;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.H5ShowSingleDialog;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//基金h5
public class H5DialogueStreamActivity extends ActivityTheme implements View.OnClickListener, H5ClickInterface, FixedClick, FingerCallBack, SingleClickInterface {
	private WebView wv_agreement;
	private Button btn_titleleft;
	private ImageView img_show, img_wechat, img_wechatmoments;
	private ProgressBar bar;
	/**
	 * Address of the current page: the intent URL with device identifiers at first, then rebuilt
	 * from baseURL or patched with userId on each resume.
	 */
	private String URL = null;
	/**
	 * Set once in onCreate and never changed, so each rebuild in onResume or AddMobile appends
	 * user parameters to a fresh copy instead of stacking them on an earlier result.
	 */
	private String baseURL = null;
	private String tvtitle = "";
	private String fundCode = "";
	private String fundName = "";
	private String groupId = "";
	private String fundMoneyType = "";
	private String groupName = "";
	private String reqURl = "";

	/**
	 * Page kind read from the "PYTE" extra, -1 when absent; it chooses the share text in onClick
	 * and how onResume builds URL.
	 */
	private int type = -1;
	private String Title = "";
	private SharedPreferences setting = null;

	private TextView titlename;
	private String post = null;
	private String postData;
	/**
	 * When non-empty, onResume and AddMobile load this address instead of URL; it is cleared at
	 * the start of onResume and after back navigation.
	 */
	private String newurl = "";
	private String level = "0";
	/**
	 * When false, the next onResume skips the URL rebuild once and then sets this back to true.
	 */
	private boolean brefresh = true;
	public String userid;
	private boolean isFirst = true;
	private String HTML5SHow = "";
	private String special = "http://share.fundapp.example/product--with-downloadapp.html";
	private String HTMLEND = "?#demandTrease";
	private String shareTitle = "";
	private String shareContent = "";
	private String reqUrl = "";
	/**
	 * Back stack of visited addresses; its size after a pop decides between finish (0), reloading
	 * URL (1) or loading the new top entry (more than 1).
	 */
	private List<String> urllist = new ArrayList<String>();
	private int showindex = 0;

	private String shareImgSrc;// 分享图片

	// Dialog
	private LinearLayout ln_cancel, ln_invited;
	private Button btn_cancel;
	public String userAuthStr;
	private boolean network = true;
	private TextView tv_titlecode;

	private String enableShare = "";

	private String H5userid = "";
	/**
	 * Action name saved by clicked from str5; the handler later reads it to choose which
	 * AuthenticationData to build. The default "0" matches no branch.
	 */
	private String paytype = "0";
	private String password = "";//密码
	private String figerprint_key = "";//指纹支付
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;//指纹支付dialog
	private PasswordDialog passwordDialog;//手势支付
	/**
	 * Static, so it can be reached without a reference to this activity; it is set to null in
	 * onDestroy.
	 */
	public static Handler handler;
	private String from = "";
	private LoginDialog loginDialog;

	private H5ShowSingleDialog singleButtonDialog;
	private DialogContentData inputmap;
	private H5ClickInterface startCountTimerm;
	private String money;
	private String date_type;
	private String title;
	private String fixed;
	private PayShowDialog payShowDialog = null;
	private ShareUtil shareUtil = null;
	private int showSuccess = 0;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputmap = new DialogContentData();
		// Reads the saved login; H5userid falls back to "0" when no user is stored.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		H5userid = setting.getString("user_id", "0");

		loginDialog = new LoginDialog(this);
		setContentView(R.layout.activity_h5pagr);
		urllist.clear();


		enableShare = getIntent().getStringExtra("enableShare");

		GetAndroidID getAndroidID = new GetAndroidID(this);// 唯一标识符
		URL = getIntent().getStringExtra("URL");

		// Uses "?" or "&" depending on whether a query already exists, e.g. page.html becomes
		// page.html?<ids> and page.html?a=1 becomes page.html?a=1&<ids>. Throws if the URL extra
		// is missing.
		if (!URL.contains("?")) {
			URL = URL + "?" + getAndroidID.getDeviceIDChannelID();
		} else {
			URL = URL + "&" + getAndroidID.getDeviceIDChannelID();
		}
		// The decorated URL becomes the bottom of the back stack and the base for later rebuilds.
		urllist.add(URL);
		baseURL = URL;
		// Passed to each H5JumpToActivity so that page actions come back into clicked, h5ToPay and
		// fingerclick here.
		startCountTimerm = this;
		passwordDialog = new PasswordDialog(this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this, this);

/**
 * 强制弹出支付框
 */
		payShowDialog = new PayShowDialog(this, this, this);

		/**调用分享*/
		shareUtil = new ShareUtil(this);

		// Keeps the raw intent URL, without device identifiers, as the default share link.
		HTML5SHow = getIntent().getStringExtra("URL");
		tvtitle = getIntent().getStringExtra("TITLE");
		postData = getIntent().getStringExtra("POST");
		type = getIntent().getIntExtra("PYTE", -1);
		from = getIntent().getStringExtra("from");

		shareImgSrc = getIntent().getStringExtra("shareImgSrc");

		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		titlename = (TextView) findViewById(R.id.tv_title);
		img_show = (ImageView) findViewById(R.id.img_show);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		img_wechat = (ImageView) findViewById(R.id.img_wechat);
		img_wechatmoments = (ImageView) findViewById(R.id.img_wechatmonments);
		ln_cancel = (LinearLayout) findViewById(R.id.ln_cancel);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ln_invited = (LinearLayout) findViewById(R.id.ln_invited);
		tv_titlecode = (TextView) findViewById(R.id.tv_titlecode);
		String titlecode = getIntent().getStringExtra("titlecode");

		// A secondary title label appears only when a titlecode extra is given.
		if (!TextUtils.isEmpty(titlecode)) {
			titlename.setText(tvtitle);
			tv_titlecode.setVisibility(View.VISIBLE);
			tv_titlecode.setText(titlecode);
		}

		// The share icon stays hidden until onResume decides for each type whether to show it.
		img_show.setVisibility(View.INVISIBLE);
		titlename.setText(tvtitle);

		img_show.setOnClickListener(this);
		btn_titleleft.setOnClickListener(this);

		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
		wv_agreement.getSettings().setJavaScriptEnabled(true);// 开启js
		wv_agreement.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title is used only when no TITLE extra was supplied.
				if (TextUtils.isEmpty(tvtitle)) {
					titlename.setText(title);
				}

			}
		});

		wv_agreement.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// A new H5JumpToActivity handles each navigation; returning true tells the WebView
				// the load was handled, and false lets it load the URL itself.
				H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(H5DialogueStreamActivity.this, true, startCountTimerm);
				return h5JumpToActivity.UrlLoading(view,url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Records that the last page load failed.
				network = false;
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView stop the load when certificate validation fails,
				// instead of proceeding to the page.
				handler.cancel(); // 证书校验失败时不加载页面

			}

		});

		ln_cancel.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		img_wechat.setOnClickListener(this);
		img_wechatmoments.setOnClickListener(this);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1 starts a purchase using the fields that clicked stored for the current
				// paytype; any other paytype does nothing.
				if (msg.what == 1) {// 转入
					// 跳转
					if (paytype.equals("buyFundInput")) {

						AuthenticationData authenticationData = new AuthenticationData();
						authenticationData.setFundCode(fundCode);
						authenticationData.setType(0);
						authenticationData.setFundName(fundName);
						jumpToPay(authenticationData);

					} else if (paytype.equals("goToBuyPro")) {

						AuthenticationData authenticationData = new AuthenticationData();
						authenticationData.setFundCode("");
						authenticationData.setGroupId(groupId);
						authenticationData.setFundMoneyType(fundMoneyType);
						authenticationData.setType(0);
						authenticationData.setFundName(groupName);
						jumpToPay(authenticationData);
					} else if (paytype.equals("HQBShiftTo")) {

						// Uses the Rechange enum value as the type instead of a literal.
						AuthenticationData authenticationData = new AuthenticationData();
						authenticationData.setFundCode("");
						authenticationData.setFundMoneyType("");
						authenticationData.setType(Type.Rechange.getValue());
						authenticationData.setFundName("");
						jumpToPay(authenticationData);
					} else if (paytype.equals("hqbToFixed")) {

						// Type 13 carries the fixed id, which comes from str3 in clicked or from
						// h5ToPay, whichever ran last.
						AuthenticationData authenticationData = new AuthenticationData();
						authenticationData.setFundCode(fundCode);
						authenticationData.setType(13);
						authenticationData.setFixedid(fixed);//用到fixed
						authenticationData.setFundName(groupName);
						jumpToPay(authenticationData);

					} else if (paytype.equals("cutAuthen")) {
						// Type 14 needs only an empty timer field and no fund data.
						AuthenticationData authenticationData = new AuthenticationData();
						authenticationData.setShowTimer("");
						authenticationData.setType(14);
						jumpToPay(authenticationData);
					}
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ln_cancel) {
			// 关闭邀请码
			ln_invited.setVisibility(View.GONE);
		} else if (id == R.id.btn_cancel) {
			ln_invited.setVisibility(View.GONE);

		} else if (id == R.id.img_wechat) {
			// 微信
			showshared(reqUrl, Util.deCode(shareTitle),
					Util.deCode(shareContent));
			ln_invited.setVisibility(View.GONE);

		} else if (id == R.id.img_wechatmonments) {
			// 微信朋友圈
			showWixinF(reqUrl, Util.deCode(shareTitle),
					Util.deCode(shareContent));
			ln_invited.setVisibility(View.GONE);

		} else if (id == R.id.btn_titleleft) {
			// Shows the share icon again once, after an earlier screen set showindex to 1.
			if (showindex == 1) {
				img_show.setVisibility(View.VISIBLE);
				showindex = 0;

			}

			// Only types 4 and 6 keep the share icon visible after going back.
			if (type == 4 || type == 6) {
				img_show.setVisibility(View.VISIBLE);
			} else {
				img_show.setVisibility(View.INVISIBLE);

			}

			// Pops the current page; e.g. [URL, a, b] becomes [URL, a] and a is loaded, while
			// [URL] becomes empty and the activity finishes.
			if (urllist != null && urllist.size() > 0) {
				urllist.remove(urllist.size() - 1);
			}

			if (urllist.size() == 0) {
				// Before closing, tells the calling screen through MyApplication which part to
				// refresh.
				if (!TextUtils.isEmpty(from)) {
					MyApplication.getInstance().setPartFresh(from);
				}
				finish();
			} else if (urllist.size() == 1) {
				// When only the bottom entry is left, it loads the latest rebuilt URL with user
				// parameters, not urllist.get(0).
				wv_agreement.loadUrl(URL);
			} else if (urllist.size() > 1) {
				wv_agreement.loadUrl(urllist.get(urllist.size() - 1));
				Log.i(TAG, urllist.get(urllist.size() - 1));
				newurl = "";
			}

		} else if (id == R.id.img_show) {

			// Chooses share text for each type; a type with no branch keeps whatever shareTitle
			// and shareContent onResume or clicked set earlier.
			if (type == 0) {
				shareTitle = getResources()
						.getString(R.string.tv_xiaobang);
				shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
				HTML5SHow = getIntent().getStringExtra("URL");
			} else if (type == 7) {
				HTML5SHow = URL;
				shareTitle = getIntent().getStringExtra("sharetitle");
				shareContent = "基金好不好，点进来就知道，别怪我没告诉你~";
			} else if (type == 6) {
				shareTitle = getResources()
						.getString(R.string.tv_xiaobang);
				shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
				HTML5SHow = getIntent().getStringExtra("URL");
			} else if (type == 5) {
				shareTitle = titlename.getText().toString();
				shareContent = getResources()
						.getString(R.string.tv_xiaobang);
				HTML5SHow = getIntent().getStringExtra("URL");
			} else if (type == 8) {
				shareTitle = "《李明说投资》-投资理财，从未如此简单";
				shareContent = "专业、易懂、省时间，我们陪你一起，做科学的投资理财。";
				HTML5SHow = special;
			} else if (type == 9) {
				shareTitle = getResources()
						.getString(R.string.tv_xiaobang);
				shareContent = "安全可靠的公募基金智能投资平台";
				HTML5SHow = URL;
			} else if (type == 10) {
				if ("1".equals(enableShare)) {

					// These are encoded here, so the share buttons' Util.deCode calls turn them
					// back into readable text.
					shareTitle = Util.enCode(getIntent().getStringExtra(
							"shareTitle"));
					shareContent = Util.enCode(getIntent().getStringExtra(
							"shareContent"));
				}
				HTML5SHow = getIntent().getStringExtra("shareUrl");
			} else if (type == 11) {
				shareTitle = getResources()
						.getString(R.string.tv_xiaobang);
				shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
				HTML5SHow = URL;
			} else if (type == 12) {
				shareTitle = "90%的收益来源于资产配置";
				shareContent = "快来安盈投资，秒懂资产配置。推荐给你一只靠谱的基金组合(组合名称)。";
				HTML5SHow = URL;
			}

			// Adds share=1 only once, e.g. x.html?a=1 becomes x.html?a=1&share=1 and x.html
			// becomes x.html?share=1.
			if (!HTML5SHow.contains("share=1")) {
				if (HTML5SHow.contains("?")) {
					HTML5SHow = HTML5SHow + "&share=1";
				} else {
					HTML5SHow = HTML5SHow + "?share=1";
				}
			}
			PackageManager pm = getPackageManager();
			// 0 is PackageManager.PERMISSION_GRANTED; without the permission, Util.Perssion is
			// called instead of sharing.
			int permission = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName());
			if (permission == 0) {
				// An empty title falls back to the visible page title, and empty content falls
				// back to the share link.
				if (TextUtils.isEmpty(shareTitle)) {
					shareTitle = titlename.getText().toString().trim();
				}
				if (TextUtils.isEmpty(shareContent)) {
					shareContent = HTML5SHow;
				}
				// The image variant is used only when the intent supplied shareImgSrc.
				if (!TextUtils.isEmpty(shareImgSrc)) {
					showShareImage(shareTitle, shareContent, HTML5SHow);
				} else {
					showShare(shareTitle, shareContent, HTML5SHow);
				}

			} else {
				Util.Perssion(this, 1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs first so that the result of a pending share for the free course (sevenVipint) is
		// handled on return to this screen.
		shareOnly();
		newurl = "";
		// The stored login is read again on each resume because it may have changed while another
		// screen was on top; a missing value becomes "0".
		userid = setting.getString("user_id", "0");
		userAuthStr = setting.getString("userAuthStr", "0");
		figerprint_key = setting.getString("fingerkey", "");
		String user_mobile = setting.getString("user_mobile", "0");
		String mobilestr = "";
		if (brefresh) {

			// Type 0 keeps the share icon hidden and rebuilds URL with user and mobile parameters.
			if (type == 0) {
				img_show.setVisibility(View.INVISIBLE);
				AddMobile(user_mobile, mobilestr);
			} else if (type == 7) {
				img_show.setVisibility(View.VISIBLE);
				userid = setting.getString("user_id", null);
				userAuthStr = setting.getString("userAuthStr", null);
				post = "";
				if (!TextUtils.isEmpty(postData)) {
					post = postData + "&" + "userId=" + userid + "&"
							+ "userAuthStr=" + userAuthStr;
				} else {
					post = "userId=" + userid + "&" + "userAuthStr="
							+ userAuthStr;
				}
				// E.g. baseURL p?ids with no POST extra gives p?ids&userId=12&userAuthStr=abc.
				URL = baseURL + "&" + post;
				if (!newurl.equals("")) {
					wv_agreement.loadUrl(newurl);
				} else {
					wv_agreement.loadUrl(URL);
				}
			} else {
				img_show.setVisibility(View.VISIBLE);
				if (type == 5) {
					AddMobile(user_mobile, mobilestr);
				} else if (type == 8) {
					AddMobile(user_mobile, mobilestr);
				} else if (type == 10) {
					if (!TextUtils.isEmpty(enableShare)) {
						if (enableShare.equals("1")) {
							img_show.setVisibility(View.VISIBLE);
						} else {
							img_show.setVisibility(View.INVISIBLE);
						}
					} else {
						img_show.setVisibility(View.INVISIBLE);
					}

					AddMobile(user_mobile, mobilestr);
				} else {
					// Patches URL in place; the contains check stops repeated resumes from adding
					// a second userId, and a placeholder userId=0 is replaced, e.g. to userId=12.
					if (!URL.contains("userId")) {

						URL = URL + "&userId=" + userid;
					} else if (URL.contains("userId=0")) {
						URL = URL.replace("userId=0", "userId=" + userid);
					}
					// For these types the share text comes from intent extras instead of the
					// per-type text in onClick.
					shareTitle = getIntent().getStringExtra("shareTitle");
					shareContent = getIntent().getStringExtra("shareContent");
				}
			}
		} else {
			brefresh = true;
		}

		// The first resume always loads URL, after any rebuild above.
		if (isFirst) {
			wv_agreement.loadUrl(URL);
			isFirst = false;
		}

		// H5userid falls back to "0", so this reload happens only when an empty user id was stored
		// and a user id is now present.
		if (TextUtils.isEmpty(H5userid) && !TextUtils.isEmpty(userid)) {
			wv_agreement.loadUrl(URL);
			H5userid = userid;
		}
		// Another screen can ask for a reload by setting freshindex to 1; it is cleared after one
		// reload.
		if (MyApplication.getInstance().getFreshindex() == 1) {
			wv_agreement.loadUrl(URL);
			MyApplication.getInstance().setFreshindex(0);
		}

	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, and afterwards the static handler no
		// longer points at this activity.
		if (wv_agreement != null) {
			wv_agreement.destroy();
		}
		super.onDestroy();
		handler = null;
	}

	// 返回 key 在 string 中第 num 次出现的位置，不足 num 次时返回出现次数
	private int lookindex(String string, String key, int num) {
		int index = 0;
		char c;
		for (int i = 0; i < string.length(); i++) {
			c = string.charAt(i);
			if (key.equals(String.valueOf(c))) {
				index++;
				if (index == num) {
					return i;
				}
			}
		}
		return index;
	}

	private void confirmJoin() {
		userid = setting.getString("mobile", null);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userid);
		post("/fundGroup/groupActivity ", params, true);
	}

	private void requestInvintCode(String invitedcode) {
		// A mobile number that was never stored is sent as "0".
		String user_mobile = setting.getString("user_mobile", "0");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", user_mobile);
		params.put("article_id", invitedcode);
		post("/wx/AppShareArticles", params, true);
	}

	private void getFredd() {
		String user_mobile = setting.getString("user_mobile", "0");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userid);
		params.put("device_id", "" + (new GetAndroidID(this)).getDeviceUuid());
		params.put("share", "1");
		post("/activity/getfree?", params, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("H5Page======:" + response.toString());
		try {
			// Reading code, portkey or message throws JSONException when a key is missing, and the
			// catch below only prints it.
			int code = response.getInt("code");
			String portkey = response.getString("portkey");
			String message = response.getString("message");
			if (code == 100) {
				// Chooses the reply handler by matching portkey against the same path strings this
				// class passes to post, so each case label must match them exactly.
				switch (portkey) {

					case "/fundGroup/groupActivity ":
						JSONObject result0 = response.getJSONObject("data").getJSONObject(
								"result");
						processConfirm(result0);
						break;
					case "/wx/AppShareArticles":
						// 分享成功，返回邀请码
						String invitedcode = response.getJSONObject("data")
								.getJSONObject("result").getString("invite_code");
						// Adds the returned invite code to the share link and opens the panel
						// whose share buttons use reqUrl.
						reqUrl = reqUrl + "&inviteKey=" + invitedcode;
						ln_invited.setVisibility(View.VISIBLE);
						break;
					case "/fixed/editUserFixed":
						Toast.makeText(this,"定投设置成功",Toast.LENGTH_SHORT).show();
						String fundname="定投成功";
						String fundtype1="2";
						// The id of the new fixed-investment record goes into the result page URL;
						// this activity then finishes, so going back skips the payment page.
						String Id=response.getJSONObject("data").getJSONObject("result").getString("id");
						String url1 = Constant.H5URI+"/fixed/fixedResult?"+"userId="+userid +"&"+"fixedId=" +Id;
						Intent intent = new Intent(this,ETFConfirmActivity.class);
						intent.putExtra("URL",url1);
						intent.putExtra("name",fundname);
						intent.putExtra("FType",fundtype1);

						intent.putExtra("password",password);

						startActivity(intent);
						finish();
						break;

					case "/activity/getfree?":
						// The free course was granted, so sevenVipint is reset to keep shareOnly
						// from asking again.
						inputmap=new DialogContentData();
						inputmap.setDialogTitle("");
						inputmap.setDialogContent("恭喜你，分享成功，你已获赠7天会员课程。");
						inputmap.setDialogLeft("好极了");

						singleButtonDialog=new H5ShowSingleDialog(this,this,inputmap);
						singleButtonDialog.show();
						MyApplication.getInstance().setSevenVipint(0);
						break;
					default:
						break;
				}
			} else if (code == 101) {
				// Non-success replies also reset sevenVipint, so a failed free-course request is
				// not repeated on the next resume.
				MyApplication.getInstance().setSevenVipint(0);
				Toast.makeText(H5DialogueStreamActivity.this, "您已领取过，无需再次领取",
						Toast.LENGTH_SHORT).show();
			} else {
				MyApplication.getInstance().setSevenVipint(0);
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void processConfirm(JSONObject response) {
		try {
			// activity "1" means the user has already joined; any other value opens the group
			// creation screen with type 3.
			if (response.getString("activity").equals("1")) {
				Toast.makeText(H5DialogueStreamActivity.this, "已参加过，不能重复参加",Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(H5DialogueStreamActivity.this,
						CreateGroupFirstActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ignores auto-repeat so that holding back pops only one page; the return of true below
		// consumes the key, so the WebView's own history is not used.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// Same stack handling as the title back button, but without the showindex step.
			if (type == 4 || type == 6) {
				img_show.setVisibility(View.VISIBLE);
			} else {
				img_show.setVisibility(View.INVISIBLE);
			}

			if (urllist != null && urllist.size() > 0) {
				urllist.remove(urllist.size() - 1);
			}

			if (urllist.size() == 0) {
				if (!TextUtils.isEmpty(from)) {
					MyApplication.getInstance().setPartFresh(from);
				}
				finish();

			} else if (urllist.size() == 1) {
				wv_agreement.loadUrl(URL);
			} else {
				wv_agreement.loadUrl(urllist.get(urllist.size() - 1));
				newurl = "";
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void AddMobile(String user_mobile, String mobilestr) {
		// Same query building as type 7 in onResume; the mobilestr argument is replaced when a
		// mobile number is stored.
		post = "";
		if (!TextUtils.isEmpty(postData)) {
			post = postData + "&" + "userId=" + userid + "&" + "userAuthStr="
					+ userAuthStr;
		} else {
			post = "userId=" + userid + "&" + "userAuthStr=" + userAuthStr;
		}
		// "0" is the default for a missing mobile number, so no mobile parameter is added in that
		// case.
		if (!user_mobile.equals("0")) {
			mobilestr = "&" + "mobile=" + user_mobile;
		}
		GetAndroidID getAndroidID = new GetAndroidID(this);// 唯一标识符

		// E.g. p?ids plus userId=12&userAuthStr=abc and a mobile number gives
		// p?ids&userId=12&userAuthStr=abc&mobile=138.
		URL = baseURL + "&" + post + mobilestr;
		if (!URL.contains("userId")) {
			URL = URL + "&userId=" + userid;
		} else if (URL.contains("userId=0")) {
			URL = URL.replace("userId=0", "userId=" + userid);
		}

		// Loads only when newurl is set or a reload was requested; otherwise URL is only updated
		// and the checks in onResume load it.
		if (!newurl.equals("")) {
			wv_agreement.loadUrl(newurl);
		} else if (MyApplication.getInstance().getFreshindex() == 1) {
			wv_agreement.loadUrl(URL);
		}

	}

	@Override
	public void clicked(H5DataSets h5DataSets) {

		String typestr;
		if (h5DataSets != null) {
			// str5 names the action; the meaning of str1 to str3 depends on it, and the stored
			// values wait until the handler receives message 1.
			paytype = h5DataSets.getStr5();

			if (!TextUtils.isEmpty(paytype)) {

				if (paytype.equals("buyFundInput")) {
					fundName = h5DataSets.getStr1();
					fundCode = h5DataSets.getStr2();

				} else if (paytype.equals("goToBuyPro")) {
					groupName = h5DataSets.getStr1();
					groupId = h5DataSets.getStr2();
					fundMoneyType = h5DataSets.getStr3();

				} else if (paytype.equals("hqbToFixed")) {
					groupName = h5DataSets.getStr1();
					fundCode = h5DataSets.getStr2();
					fixed = h5DataSets.getStr3();
				} else if (paytype.equals("cutAuthen")) {

					reqURl = h5DataSets.getStr1();
				} else if (paytype.equals("goStudyTab")) {
					typestr = h5DataSets.getStr1();
				} else if (paytype.equals("sevendayWechatSessionShare")) {
					String imageurl = h5DataSets.getStr1();
					// These share branches act at once instead of waiting for the handler.
					shareUtil.ShareToWechat(imageurl);

				} else if (paytype.equals("sevendayWechatTimelineShare")) {
					String imageurl = h5DataSets.getStr1();
					shareUtil.ShareToWechatMoments(imageurl);

				} else if (paytype.equals("normalBack")) {
					// Closes the page and tells the caller through partFresh which part to
					// refresh.
					MyApplication.getInstance().setPartFresh(from);
					finish();
				} else if (paytype.equals("ToArticle")) {//原文
					wv_agreement.reload();
				}
			}

			// The type field is handled separately from paytype: "1" switches the home screen to
			// tab 3, "0" saves the share text and asks for an invite code, and "2" shows the share
			// icon.
			typestr = h5DataSets.getType();

			if (!TextUtils.isEmpty(typestr)) {
				if (typestr.equals("1")) {
					if (MyApplication.getInstance().getChangehometab() != 3) {
						MyApplication.getInstance().setChangehometab(3);
					}

					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
				} else if (typestr.equals("0")) {
					shareTitle = h5DataSets.getStr1();
					shareContent = h5DataSets.getStr2();
					reqUrl = h5DataSets.getStr3();
					String invitedcode = h5DataSets.getStr4();
					requestInvintCode(invitedcode);
				} else if (typestr.equals("2")) {
					img_show.setVisibility(View.VISIBLE);
				}
			}

		} else {
			Toast.makeText(this, "未获取到数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void h5ToPay(AuthenticationData dataHashMap) {

		// Keeps the order values so that fixedFundShare can send them once the user has confirmed
		// with a fingerprint or a password.
		date_type = dataHashMap.getDate_type();
		money = dataHashMap.getMoney();
		title = dataHashMap.getFundName();
		fixed=dataHashMap.getFixedid();

		if (!TextUtils.isEmpty(title)) {
			title = Util.enCode(title);
		}

		// payShowDialog decides which of the two confirmation dialogs to show; it reports back
		// through toFiexed or fingerclick.
		payShowDialog.jundgeTo(titleImageSingleButtonDialog,passwordDialog);
	}

	private void fixedFundShare( String PassWord) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("fixed_id", fixed);
		params.put("money", money);
		// date_type is always sent as "1", while the chosen period from h5ToPay goes out as
		// day_type.
		params.put("date_type", "1");
		params.put("day_type", date_type);
		params.put("is_balane", "0");
		params.put("password", PassWord);
		params.put("figerprint_key", figerprint_key);

		// dialogshow is an inherited flag, set here before the request.
		dialogshow=1;
		post("/fixed/editUserFixed", params, true);// 定投
	}

	@Override
	public void toFiexed() {
		// Password confirmation path: the password typed in payShowDialog is sent together with
		// the stored fingerprint key.
		password = payShowDialog.getPsw();
		fixedFundShare(password);
	}

	@Override
	public void isCancel() {

	}

	/**
	 * 统一跳转
	 *
	 * @param authenticationData
	 */
	private void jumpToPay(AuthenticationData authenticationData) {
		// Reads the user id again with a null default; a missing or empty id opens the login
		// dialog instead of the payment flow.
		userid = setting.getString("user_id", null);
		if (userid == null || userid.equals("")) {
			showlogin();
		} else {
			new JumpToAuthentication(this, authenticationData);
		}
	}

	private void showlogin() {
		loginDialog.show();
	}

	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		if (h5DataSets != null) {
			// str1 is the fingerprint result: "1" succeeded, "0" asks the dialog to shake, "3"
			// switches to password entry, and "2" does nothing.
			String index = h5DataSets.getStr1();
			if (index.equals("1")) {
				figerprint_key = setting.getString("fingerkey", "");
				// Success is accepted only when a fingerprint key has been stored; otherwise a
				// failure toast is shown.
				if (TextUtils.isEmpty(figerprint_key)) {
					Toast.makeText(H5DialogueStreamActivity.this, "指纹验证失败",
							Toast.LENGTH_SHORT).show();
				} else {
					titleImageSingleButtonDialog.dismiss();
					progressid = 1;
					// Even on the fingerprint path, the password dialog's current value is sent
					// together with the key.
					password=passwordDialog.getPw();
					fixedFundShare(password);
				}
			} else if (index.equals("2")) {

			} else if (index.equals("0")) {
				titleImageSingleButtonDialog.dialogShake();
			} else if (index.equals("3")) {
				// 显示输入密码dialog
				payShowDialog.showPassword(passwordDialog);

			}
		}
	}

	/**
	 *界面分享方法
	 *
	 */
	public void showShareImage(String title, String content, String link) {

		// Shares through OnekeyShare with SSO authorisation disabled; the image always comes from
		// the shareImgSrc field, whatever the parameters say.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);// 分享标题
		oks.setTitleUrl(link);// 点击后跳转外链
		oks.setText(content);// 分享文字
		oks.setImageUrl(shareImgSrc);//分享图片
		oks.setUrl(link);// 分享链接
		oks.setComment(content);
		oks.setSite(getResources().getString(R.string.btn_about_1));// 分享此信息的可分享内容的网站名称

		oks.setSiteUrl(link);// 分享此信息的可分享内容的网站地址
		oks.show(this);
	}





	@Override
	public void fingercancel() {

	}

	@Override
	public void SingleClicked(int index) {
	}


	private void shareOnly() {

		// sevenVipint set elsewhere gives the result of a share: 1 asks the server for the free
		// course, and 2 shows the failure dialog and resets the flag.
		int type= MyApplication.getInstance().getSevenVipint();
		if(type==1){


			getFredd();

		}else if(type==2){
			showSuccess=0;
			inputmap=new DialogContentData();
			inputmap.setDialogTitle("");
			inputmap.setDialogContent("抱歉，分享失败");
			inputmap.setDialogLeft("知道了");
			inputmap.setDialogRight("");
			singleButtonDialog=new H5ShowSingleDialog(this,this,inputmap);
			singleButtonDialog.show();
			MyApplication.getInstance().setSevenVipint(0);
		}
	}


}
