/*
 * Hosts a WebView that shows a feed page and turns in-page link clicks into native actions. Every
 * click goes through shouldOverrideUrlLoading: the part after '#' is parsed into key/value pairs,
 * and its "action" value chooses a branch. Those branches open other screens, share, log in, or
 * fill the shared secondBackdata record that the reply/delete/copy panel and the comment box read
 * later. onResume builds the page address from intent extras, login preferences and the list of
 * share clients. Report, delete and comment requests go out through post(), and backdataType tells
 * onSuccess which kind of reply it is handling.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.Fund;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.model.SecondBackdata;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyEditText;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript is enabled on the WebView, and the page talks back only through '#'-suffixed links.
 * The activity listens to its own buttons and to the comment box text.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DynamicH5PageActivity extends ActivityTheme implements
		OnClickListener, TextWatcher {
	private LoginDialog loginDialog;
	/**
	 * Base page address from the "URL" extra; onResume adds query parameters to it to build
	 * oldurl.
	 */
	private String URL = null;
	private Button btn_titleleft, btn_titleright, btn_report, btn_delete,
			btn_operate_1, btn_operate_2, btn_operate_cancel;
	private ImageView img_l, img_b_line1, btn_input_fund, img_back;
	private TextView titlename, tv_broadsend, tv_operate_no_btn;
	private WebView wv_agreement;
	private String title = "标题";
	private LinearLayout ll_setting, ll_jubao, ll_operate, ln_sendbroadcast;
	private PlatformActionListener paListener;
	private ProgressBar bar;
	private MyEditText edt_broadcast;
	private InputMethodManager imm;
	/**
	 * postData is the "POST" extra, added to the query string in onResume. fundCodes gathers
	 * comma-separated fund codes in replace and keeps them across sends.
	 */
	private String postData, fundCodes = "";
	private SharedPreferences setting = null;
	public String userid;
	public String userAuthStr;
	private String post = null;
	/**
	 * When newurl is empty, the back key and the left title button finish the activity; otherwise
	 * they reload oldurl and clear newurl.
	 */
	private String newurl = "", oldurl = "";
	/**
	 * brefresh false makes the next onResume skip rebuilding oldurl and then set it back to true.
	 * bsetting tracks whether ll_setting is shown.
	 */
	private boolean brefresh = true, bsetting = false;
	/**
	 * Set just before each request (3 report, 4 delete, 5 comment) so onSuccess(JSONObject) knows
	 * which reply it is handling.
	 */
	private int backdataType = 0;
	/**
	 * Comes from the "Type" extra. 1 adds shareEnable to the page address, 0 does not; any other
	 * value, including the default -1, leaves oldurl unbuilt in onResume.
	 */
	private int type = 0;

	/** 评论有关 */
	private SecondBackdata secondBackdata = null;
	/**
	 * Set by setEditViewaddFund to the fund token plus the text that was after the cursor.
	 */
	private String content = "";
	/** 分享平台 */
	private String shareEnable = "";
	/** 操作 0评论 1删除 */
	private int iType = 0;
	/** 删除的操作 0关闭界面 1刷新界面 */
	private int deltype = 0;
	/** 点击输入按钮 */
	private static final int FLAG_CROP_FUND = 100;
	/** 目标用户ID */
	private String tuserid;
	/** 是否首次加载 */
	private boolean firstindex = true;

	/**
	 * Reads the intent extras and login preferences, binds the views, picks report or delete
	 * buttons by comparing users, and sets up the WebView with a progress/title client and a
	 * link-intercepting client.
	 */
	@Override
	public void initView() {
		super.initView();
		// The "LoginMessage" preferences supply user_id and userAuthStr, which are read again
		// before each request so a later login is picked up.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_dynamich5pagr);
		/** 获取传来的URL */
		URL = getIntent().getStringExtra("URL");
		type = getIntent().getIntExtra("Type", -1);
		title = getIntent().getStringExtra("TITLE");
		postData = getIntent().getStringExtra("POST");
		// A fresh index of 1 makes onResume reload oldurl; onPause sets it back to 0.
		MyApplication.getInstance().setFreshindex(1);
		loginDialog = new LoginDialog(this);
		tuserid = getIntent().getStringExtra("FEEDUSERID");
		zhutieID = getIntent().getStringExtra("zhutieID");
		imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		titlename = (TextView) findViewById(R.id.tv_title);
		titlename.setText(title);
		btn_titleright = (Button) findViewById(R.id.btn_titleright);
		btn_titleright.setBackgroundResource(R.mipmap.jubao);
		btn_titleright.setVisibility(View.GONE);
		tv_operate_no_btn = (TextView) findViewById(R.id.tv_operate_no_btn);
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		ll_jubao = (LinearLayout) findViewById(R.id.ll_jubao);
		ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
		ln_sendbroadcast = (LinearLayout) findViewById(R.id.ln_sendbroadcast);
		btn_report = (Button) findViewById(R.id.btn_report);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_operate_1 = (Button) findViewById(R.id.btn_operate_1);
		btn_operate_2 = (Button) findViewById(R.id.btn_operate_2);
		btn_operate_cancel = (Button) findViewById(R.id.btn_operate_cancel);
		img_l = (ImageView) findViewById(R.id.img_l);
		img_b_line1 = (ImageView) findViewById(R.id.img_b_line1);
		btn_input_fund = (ImageView) findViewById(R.id.btn_input_fund);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_broadsend = (TextView) findViewById(R.id.tv_broadsend);
		edt_broadcast = (MyEditText) findViewById(R.id.edt_broadcast);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		/** 取得用户ID判断显示何按钮 */
		userid = setting.getString("user_id", null);
		// The owner of the post (FEEDUSERID equal to the stored user_id) gets delete, anyone else
		// gets report. With an empty FEEDUSERID no button changes, and the title-right menu stays
		// hidden.
		if (userid != null) {
			if (!TextUtils.isEmpty(tuserid)) {
				if (tuserid.equals(userid)) {
					btn_report.setVisibility(View.GONE);
					img_l.setVisibility(View.GONE);
					btn_delete.setVisibility(View.VISIBLE);
					btn_titleright.setVisibility(View.VISIBLE);
				} else {
					btn_report.setVisibility(View.VISIBLE);
					img_l.setVisibility(View.GONE);
					btn_delete.setVisibility(View.GONE);
					btn_titleright.setVisibility(View.VISIBLE);
				}
			}
		} else {
			img_l.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		}
		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
		wv_agreement.getSettings().setJavaScriptEnabled(true);
		wv_agreement.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titlename.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100% and shown again as soon as a lower progress value
				// arrives, so a new load brings it back.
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
		wv_agreement.getSettings().setDefaultTextEncodingName("UTF -8");
		wv_agreement.setWebViewClient(new WebViewClient() {
			Intent intent = null;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url====" + url);
				/** #号后数据 */
				String backdata;
				/** 该字符串的起始位置，等于被切割字符串的#号+1位置 */
				int int_begin = url.indexOf("#") + 1;
				/** 该字符串的结束位置，等于被切割字符串的长度位置 */
				int int_end = url.length();
				backdata = url.substring(int_begin, int_end);
				if (!url.contains("#")) {//不含#号
					btn_titleright.setVisibility(View.INVISIBLE);
					view.loadUrl(url);
				} else {
					/** 回调处理数据 */
					HashMap<String, String> dataHashMap = Util
							.toHashMap(backdata);
					String action = dataHashMap.get("action");
					if (action == null) {
						action = "";
					}
					if (action.equals("commentHotPoint")) {/** 发表热点评论 */
						System.out.println("backdata===" + backdata);
						String feedid = dataHashMap.get("feedId");
						System.out.println("feedid===" + feedid);
						// Opens the compose screen with type 1 for a comment on the given feedId.
						intent = new Intent(DynamicH5PageActivity.this,
								PublisActivity.class);
						intent.putExtra("feedId", feedid);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else if (action.equals("goNewWebPage")) {/** 进入新的h5界面 */
						String reqUrl = dataHashMap.get("reqUrl");
						String intourl;
						// A reqUrl without "http" is taken as a path and prefixed with
						// Constant.H5URI; a full address is loaded as is and hides the title-right
						// menu.
						if (!reqUrl.contains("http")) {
							intourl = Constant.H5URI + reqUrl;
						} else {
							intourl = reqUrl;
							btn_titleright.setVisibility(View.INVISIBLE);
						}
						view.loadUrl(intourl);
					} else if (action.equals("goFundDetail")) {/** 跳转基金详情 */
						// For this action the fragment is parsed as JSON into a Fund instead of
						// the key/value map. brefresh is then cleared so coming back from the
						// detail screen does not rebuild the page address.
						Fund fund = Util.jsonStringToObject(backdata,
								Fund.class);
						String fundtype = fund.getFund_money_type();
						String fundCode = fund.getFundCode();
						String fundName = fund.getFundName();
						if (!TextUtils.isEmpty(fundName)) {
							try {
								fundName = java.net.URLDecoder.decode(fundName,
										"UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						Util.fundDetailTypeInto(DynamicH5PageActivity.this,
								intent, fundtype, fundName, fundCode, userid,
								1, null, null);
						brefresh = false;
					} else if (action.equals("goLogin")) {/** 登录 */
						showlogin();
					} else if (action.equals("shareHotPoint")) {/** 分享 */
						System.out.println("backdataurl======:" + url);
						System.out.println("backdata===" + backdata);
						String shareUrl = dataHashMap.get("shareUrl");
						String title = dataHashMap.get("title");
						String sendtext = dataHashMap.get("summary");
						// A doubled "%%" is folded to "%" before URL-decoding, so the summary
						// decodes as normal percent escapes.
						sendtext = sendtext.replaceAll("%%", "%");
						try {
							title = URLDecoder.decode(title, "UTF-8");
							sendtext = URLDecoder.decode(sendtext, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// An empty title falls back to the decoded summary.
						if (title.equals("")) {
							title = sendtext;
						}
						PackageManager packageManager = getPackageManager();
						int permission = packageManager.checkPermission(
								"android.permission.READ_EXTERNAL_STORAGE",
								getPackageName());
						// Sharing goes ahead only when storage read permission is granted;
						// otherwise Util.Perssion is called with request code 1.
						if (permission == PackageManager.PERMISSION_GRANTED) {
							showShare(Util.htmlToString(title), sendtext,
									shareUrl);
						} else {
							Util.Perssion(DynamicH5PageActivity.this, 1);
						}
					} else if (action.equals("othersUserInfoIndex")) {
						String s = dataHashMap.get("destId");
					} else if (action.equals("tipHotPoint")) {
						String text1 = "";
						String text = dataHashMap.get("tipcnt");
						// A tip count containing '+' has its last two characters split off before
						// decoding and added back after. Example: "12+1" becomes text "12" and
						// text1 "+1", then "   12+1   ".
						if (text.indexOf("+") != -1) {
							text1 = text.substring(text.length() - 2, text.length());
							text = text.substring(0, text.length() - 2);
						}
						try {
							text = URLDecoder.decode(text, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						System.out.println("text=====" + text);
						text = "   "+text+text1+"   ";
					} else if (action.equals("showBigImage")) {
						String imgurl = dataHashMap.get("imgUrl");
						System.out.println("imgurl=====" + imgurl);
						ArrayList<String> list = new ArrayList<String>();
						list.add(imgurl);
						// The single image is passed as a one-item list at index 0. brefresh is
						// cleared so returning from the viewer does not rebuild the page address.
						Intent intent = new Intent(
								DynamicH5PageActivity.this,
								ImagePagerActivity.class);
						intent.putExtra("image_urls", list);
						intent.putExtra("image_index", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.my_scale_action,
								R.anim.my_alpha_action);
						brefresh = false;
					} else if (action.equals("replyHotPoint")) {
						// Shows the reply/delete/copy panel and fills a new secondBackdata from
						// the fragment for the panel buttons to use.
						ll_operate.setVisibility(View.VISIBLE);
						secondBackdata = null;
						secondBackdata = new SecondBackdata();
						/** 回复内容 */
						String content = dataHashMap.get("content");
						/** 被回复人名字 */
						String mingZi = dataHashMap.get("mingZi");
						/** 解码，否则中文乱码 */
						try {
							content = URLDecoder.decode(content, "UTF-8");
							mingZi = URLDecoder.decode(mingZi, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// mingZi gets a second "%%" fold and decode on top of the first decode
						// above.
						mingZi = mingZi.replaceAll("%%", "%");
						try {
							title = URLDecoder.decode(title, "UTF-8");
							mingZi = URLDecoder.decode(mingZi, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						secondBackdata.setContent(content);
						secondBackdata.setCfeedId(dataHashMap.get("cfeedId"));
						secondBackdata.setFeedId(dataHashMap.get("feedId"));
						secondBackdata.setMingZi(mingZi);
						secondBackdata.setUserId(dataHashMap.get("userId"));
						/** 用户ID */
						userid = setting.getString("user_id", null);
						System.out.println("userid====" + userid);
						System.out.println("ttuserid===="
								+ secondBackdata.getUserId());
						if (userid != null && !userid.equals("")
								&& !userid.equals("null")) {
							// A comment by the logged-in user turns the first panel button into
							// delete (iType 1); anyone else's gives reply (iType 0). With no
							// usable user_id, including the literal "null", the login dialog is
							// shown.
							if (secondBackdata.getUserId().equals(userid)) {
								btn_operate_1.setText("删除");
								iType = 1;
							} else {
								btn_operate_1.setText("回复");
								iType = 0;
							}
						} else {
							showlogin();
						}
					} else if (action.equals("goGroupDetail")) {/** 直接进入圈子详情 */
						// changeDate -1 and the page's reqUrl are passed to the group detail
						// screen together with groupId.
						intent = new Intent(DynamicH5PageActivity.this,
								FundGruopinfoAcitivty.class);
						String groupId = dataHashMap.get("groupId");
						String requrl = dataHashMap.get("reqUrl");
						intent.putExtra("groupId", groupId);
						intent.putExtra("changeDate", -1);
						intent.putExtra("GroupUrl", requrl);
						startActivity(intent);
					} else if (action.equals("goOtherhomepageDetail")) {
						userid = setting.getString("user_id", null);
					} else if (action.equals("goGroupList")) {/** 全部圈子 */
					} else if (action.equals("shareHotPointToAlonePlatform")) {/** 分享到单独平台 */
						String platform = dataHashMap.get("platform");
						String shareUrl = dataHashMap.get("shareUrl");
						// Adds the list of unavailable share clients, built in onResume, to the
						// shared link.
						shareUrl = shareUrl + "&shareEnable=" + shareEnable;
						String summary = dataHashMap.get("summary");
						String s = dataHashMap.get("feedId");
						String s1 = dataHashMap.get("userId");
						String title = dataHashMap.get("title");
						PackageManager packageManager = getPackageManager();
						int permission = packageManager.checkPermission(
								"android.permission.READ_EXTERNAL_STORAGE",
								getPackageName());
						if (permission == PackageManager.PERMISSION_GRANTED) {
							// 解码
							summary = Util.urlDecode(summary);
							title = Util.urlDecode(title);

							// The platform code picks the share method: "24" QQ, "23" showWixinF,
							// "22" showshared; "1" and unknown codes do nothing.
							switch (platform) {
							case "24":
								showQQ(shareUrl, Util.htmlToString(title),
										summary, "");
								break;
							case "23":
								showWixinF(shareUrl, Util.htmlToString(title),
										summary);
								break;
							case "22":
								showshared(shareUrl, Util.htmlToString(title),
										summary);
								break;
							case "1":
								break;
							}
						} else {
							// Without storage permission, a dialog offers to open this app's
							// system settings page through getAppDetailSettingIntent.
							showMyDialog(getResources().getString(
									R.string.btn_about_1), "申请‘存储权限’失败将无法提供分享服务，"
									+ "请在系统设置中重新设置？", "取消", "确定", false,
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											dismissMyDialog();
										}
									}, new OnClickListener() {
										@Override
										public void onClick(View v) {
											getAppDetailSettingIntent(DynamicH5PageActivity.this);
											dismissMyDialog();
										}
									});
						}
					} else if (action.equals("CopyOrDelHotPoint")) {/** 复制或删除 */
						// Same panel setup as replyHotPoint but with a single decode of mingZi and
						// content.
						ll_operate.setVisibility(View.VISIBLE);
						secondBackdata = null;
						secondBackdata = new SecondBackdata();
						/** 回复内容 */
						String content = dataHashMap.get("content");
						/** 被回复人名字 */
						String mingZi = dataHashMap.get("mingZi");
						/** 解码，否则中文乱码 */
						try {
							mingZi = URLDecoder.decode(mingZi, "UTF-8");
							content = URLDecoder.decode(content, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						secondBackdata.setContent(content);
						secondBackdata.setCfeedId(dataHashMap.get("cfeedId"));
						secondBackdata.setFeedId(dataHashMap.get("feedId"));
						secondBackdata.setMingZi(mingZi);
						secondBackdata.setUserId(dataHashMap.get("userId"));
						/** 用户ID */
						userid = setting.getString("user_id", null);
						System.out.println("userid====" + userid);
						System.out.println("ttuserid===="
								+ secondBackdata.getUserId());
						if (userid != null && !userid.equals("")
								&& !userid.equals("null")) {
							if (secondBackdata.getUserId().equals(userid)) {
								btn_operate_1.setText("删除");
								iType = 1;
							} else {
								btn_operate_1.setText("回复");
								iType = 0;
							}
						} else {
							showlogin();
						}
					} else if (action.equals("replyAnywhere")) {/** 回复任何人 */
						// Opens the comment box instead of the panel. content is cleared because
						// this is a new reply, not an existing comment, and iType 0 keeps the
						// panel button on reply.
						ln_sendbroadcast.setVisibility(View.VISIBLE);
						btn_operate_1.setText("回复");
						/** 回复内容 */
						String content = dataHashMap.get("content");
						/** 被回复人名字 */
						String mingZi = dataHashMap.get("mingZi");
						String cfeedid = dataHashMap.get("cfeedId");
						String userId = dataHashMap.get("userId");
						String feedId = dataHashMap.get("feedId");
						// The name is decoded only when it contains '%', so plain names are used
						// unchanged.
						if (mingZi != null && mingZi.contains("%")) {
							mingZi = mingZi.replaceAll("%%", "%");
							try {
								mingZi = URLDecoder.decode(mingZi, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						
						edt_broadcast.setHint("回复@" + mingZi + ":");
						content = "";
						secondBackdata = null;
						secondBackdata = new SecondBackdata();
						secondBackdata.setCfeedId(cfeedid);
						secondBackdata.setFeedId(feedId);
						secondBackdata.setMingZi(mingZi);
						secondBackdata.setContent(content);
						secondBackdata.setUserId(userId);
						iType = 0;
					} else if (!action.equals("wsdomTooth")) {
						/** 只加载含http的链接 */
						String gourl = url.substring(0, 6);
						System.out.println("gourl====" + gourl);
						if (url.indexOf("http") != -1
								|| url.indexOf("http") != -1) {
							btn_titleright.setVisibility(View.INVISIBLE);
							view.loadUrl(url);
						}
					}
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the progress dialog opened by progrssdialog() when a reload was started
				// natively.
				dismissprogrssdialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_titleright.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		tv_operate_no_btn.setOnClickListener(this);
		btn_operate_1.setOnClickListener(this);
		btn_operate_2.setOnClickListener(this);
		btn_operate_cancel.setOnClickListener(this);
		img_back.setOnClickListener(this);
		ln_sendbroadcast.setOnClickListener(this);
		btn_input_fund.setOnClickListener(this);
		tv_broadsend.setOnClickListener(this);
		edt_broadcast.addTextChangedListener(this);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			ln_sendbroadcast.setVisibility(View.GONE);
			break;
		case R.id.btn_titleleft:
			bnetwork = false;
			// Same back behaviour as onKeyDown: finish when no page was opened on top, otherwise
			// reload oldurl and show the progress dialog.
			if (newurl.equals("")) {
				finish();
			} else {
				wv_agreement.loadUrl(oldurl);
				progrssdialog();
				newurl = "";
			}
			break;
		case R.id.btn_titleright:
			if (bsetting) {
				ll_setting.setVisibility(View.GONE);
			} else {
				ll_setting.setVisibility(View.VISIBLE);
			}
			bsetting = !bsetting;
			break;
		case R.id.tv_operate_no_btn:
			ll_operate.setVisibility(View.GONE);
			break;
		case R.id.btn_operate_1:// 回复或删除
			ll_operate.setVisibility(View.GONE);
			// iType 0 opens the compose screen (type 6) replying to the comment's author; iType 1
			// deletes that comment, and deltype 1 makes the success handler reload instead of
			// finishing.
			if (iType == 0) {
				/***** 回复接口 ***/
				String feedId = secondBackdata.getFeedId();
				String trenuserId = secondBackdata.getUserId();
				String trenuserName = secondBackdata.getMingZi();
				String ruserid = secondBackdata.getUserId();
				Intent intent = new Intent(DynamicH5PageActivity.this,
						PublisActivity.class);
				intent.putExtra("feedId", feedId);
				intent.putExtra("trenuserId", trenuserId);
				intent.putExtra("trenuserName", trenuserName);
				intent.putExtra("ruserid", ruserid);
				intent.putExtra("type", 6);
				startActivity(intent);
			} else {/** 删除接口 */
				String feedid = secondBackdata.getCfeedId();
				String muserId = secondBackdata.getUserId();
				deltype = 1;
				delpinglun();
			}
			break;
		case R.id.btn_operate_2:// 复制
			ll_operate.setVisibility(View.GONE);
			ClipboardManager myClipboard = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			String copystr = "";
			String content = "";
			/**拼接评论的原始内容，去掉其中的链接标签***/
			content = secondBackdata.getContent();
			String [] arr = content.split("\\<a");
			for (int i = 0; i < arr.length; i++) {
				String adb="";
				if(arr[i].contains("</a")){
					String [] arrdd = arr[i].split("\\&")[0].split("fund_name");
					String [] arsr = arr[i].split("</a");
					// Links without fund_name, such as the reply link from getDarenA, keep the
					// text between the last '>' and "</a", for example "@bob:".
					adb=(arrdd.length > 1 ? arrdd[1].substring(1,arrdd[1].length()) : arsr[0].substring(arsr[0].lastIndexOf(">") + 1))+arsr[1].substring(1,arsr[1].length());
				}else {
					adb=arr[i];
				}
				copystr+=adb;
			}
			ClipData myClip;
			myClip = ClipData.newPlainText("text", copystr);
			myClipboard.setPrimaryClip(myClip);
			Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.btn_operate_cancel:// 取消
			ll_operate.setVisibility(View.GONE);
			break;
		case R.id.ln_sendbroadcast:// 隐藏评论
			ln_sendbroadcast.setVisibility(View.GONE);
			/** 隐藏软键盘 */
			imm.hideSoftInputFromWindow(edt_broadcast.getWindowToken(), 0); 
			break;
		case R.id.tv_broadsend:
			// Copies the reply target into the fields getDarenA reads, turns "$name$" fund tokens
			// into links through replace, and puts the reply link in front before posting.
			trenuserId = secondBackdata.getUserId();
			trenuserName = secondBackdata.getMingZi();
			String text = replace(edt_broadcast.getText().toString().trim());
			text = getDarenA() + text;
			String bzhuanfa = "0";
			commentdynamic(text, bzhuanfa);// 发送接口
			break;
		case R.id.btn_input_fund: // @基金名称
			String content1 = edt_broadcast.getText().toString();
			// The text is split at the cursor into str1 and str2 so that setEditViewaddFund can
			// put the chosen fund token before the text that followed the cursor.
			int index = edt_broadcast.getSelectionStart();// 获取光标位置
			if (content1.length() > 0) {
				str1 = content1.substring(0, index) + "";
				str2 = content1.substring(index, content1.length()) + "";
			} else {
				str1 = "";
				str2 = "";
			}
			Intent intents = new Intent(this, SearchFundActivity.class);
			intents.putExtra("type", 1);
			startActivityForResult(intents, FLAG_CROP_FUND);
			brefresh = true;
			break;
		case R.id.btn_report:// 举报
			getjubao(1);
			break;
		case R.id.btn_delete:
			// Deleting the whole post needs a stored user_id; deltype 0 makes a successful delete
			// close the activity.
			userid = setting.getString("user_id", null);
			if (userid != null) {
				deltype = 0;
				delpinglun();
			} else {
				showlogin();
			}
			brefresh = false;
			break;
		default:
			break;
		}
	}

	private void showlogin() {
		loginDialog.show();
	}

	private int lookindex(String str, String s, int cunt) {
		int j = 0;
		for (int i = 0; i < str.length(); i++) {
			if (s.equals(str.substring(i, i + 1))) {
				if (++j == cunt)
					return i;
			}
		}
		return j;
	}

	/** 输入的基金 */
	private List<InputFund> inputFunds = new ArrayList<>();
	private String groupId = "", groupName = "", trenuserId = "",
			trenuserName = "", ruserid = "", feedId = "";
	/** 截取半截字符串 */
	private String str1 = "", str2 = "";
	/** 要删除或举报的动态ID */
	private String zhutieID;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FLAG_CROP_FUND:
			if (data != null && data.getSerializableExtra("FUND") != null
					&& !data.getSerializableExtra("FUND").equals("")) {
				InputFund inputFund = (InputFund) data
						.getSerializableExtra("FUND");
				System.out.println("name====" + inputFund.getFund_name());
				inputFunds.add(inputFund);
				setEditViewaddFund(inputFund.getFund_name());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// sharelist holds the clients whose availability check returns false. Example: WeChat and
		// QQ missing gives shareEnable "wx,qq". With none missing, shareEnable keeps its earlier
		// value.
		List<String> sharelist = new ArrayList<>();
		userid = setting.getString("user_id", "0");
		userAuthStr = setting.getString("userAuthStr", null);
		if (!isWeixinAvilible(DynamicH5PageActivity.this)) {
			sharelist.add("wx");
		}
		if (!isQQClientAvailable(DynamicH5PageActivity.this)) {
			sharelist.add("qq");
		}
		if (!isSinaClientAvailable(DynamicH5PageActivity.this)) {
			sharelist.add("weibo");
		}
		int sharesize = sharelist.size();
		if (sharesize == 1) {
			shareEnable = sharelist.get(0);
		} else if (sharesize == 2) {
			shareEnable = sharelist.get(0) + "," + sharelist.get(1);
		} else if (sharesize == 3) {
			shareEnable = sharelist.get(0) + "," + sharelist.get(1) + ","
					+ sharelist.get(2);
		}
		// Example: URL "p" with no '?', postData "a=1", user 7, auth "t", type 0 gives oldurl
		// "p?a=1&userId=7&userAuthStr=t&src=android". An existing '?' switches the joiner to '&'.
		if (brefresh) {/** 再登陆状态调用 */
			post = "";
			if (!postData.equals("")) {
				post = postData + "&userId=" + userid + "&userAuthStr="
						+ userAuthStr;
				if (type == 0) {
					if (URL.contains("?")) {
						oldurl = URL + "&" + post + "&src=android";
					} else {
						oldurl = URL + "?" + post + "&src=android";
					}
				} else if (type == 1) {
					if (URL.contains("?")) {
						oldurl = URL + "&" + post
								+ "&src=android&shareEnable=" + shareEnable;
					} else {
						oldurl = URL + "?" + post
								+ "&src=android&shareEnable=" + shareEnable;
					}
				}
			} else {
				if (type == 0) {
					if (URL.contains("?")) {
						oldurl = URL + "&src=android";
					} else {
						oldurl = URL + "?src=android";
					}
				} else if (type == 1) {
					if (URL.contains("?")) {
						oldurl = URL + "&src=android&shareEnable="
								+ shareEnable;
					} else {
						oldurl = URL + "?src=android&shareEnable="
								+ shareEnable;
					}
				}
			}
			if (!newurl.equals("")) {
				wv_agreement.loadUrl(newurl);
				System.out.println("newurl===" + oldurl);
			} else {
				// A non-empty address from Util.freshChangeUrl is loaded and replaces oldurl.
				// Otherwise oldurl is loaded on the first resume and whenever the app-wide fresh
				// index is 1.
				String inputurl = Util.freshChangeUrl(oldurl, userid);// webview刷新
				if (!TextUtils.isEmpty(inputurl)) {
					wv_agreement.loadUrl(inputurl);
					oldurl = inputurl;
				} else {
					if (firstindex) {
						firstindex = false;
						wv_agreement.loadUrl(oldurl);
					}
					int freshindex = MyApplication.getInstance().getFreshindex();// 判断是否刷新
					if (freshindex == 1) {
						wv_agreement.loadUrl(oldurl);
					}
				}
				System.out.println("oldurl===" + oldurl + "**" + inputurl);
			}

		} else {
			// After a detail or image screen (brefresh false) the address is not rebuilt; brefresh
			// is set back to true for the next resume.
			String inputurl = Util.freshChangeUrl(oldurl, userid);// webview刷新
			if (!TextUtils.isEmpty(inputurl)) {
				wv_agreement.loadUrl(inputurl);
				oldurl = inputurl;
			} else {
				if (firstindex) {
					firstindex = false;
					wv_agreement.loadUrl(oldurl);
				}
			}
			System.out.println("oldurl===" + oldurl);
			brefresh = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the index stops a plain pause/resume cycle from reloading the page unless
		// something sets it back to 1.
		MyApplication.getInstance().setFreshindex(0);
	}

	private void showQQ(String url, String title, String content,
			String imageurl) {
		Platform.ShareParams sp;
		sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(content);
		sp.setImageUrl(Constant.IMAGEURI);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(paListener); // 设置分享事件回调
		// 执行图文分享
		qq.share(sp);
	}

	/** 举报入口 */
	private void getjubao(int type) {
		// backdataType is set before the request so that onSuccess shows the report message; the
		// reported post is the zhutieID extra.
		backdataType = 3;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("feedId", zhutieID);
		parms.put("type", type);
		post("/feed/report", parms, true);
	}

	/** 删除评论 */
	private void delpinglun() {
		// deltype 1 deletes the selected comment (cfeedId); deltype 0 deletes the whole post
		// (zhutieID).
		backdataType = 4;
		RequestParams parms = new RequestParams();
		parms.put("userId", userid);
		parms.put("feedId", deltype == 1 ? secondBackdata.getCfeedId() : zhutieID);
		post("/feed/shanchufeed", parms, true);
	}

	/** 动态评论 */
	private void commentdynamic(String content, String bzhuanfa) {
		// Sends the finished comment with forward fixed to "0", replying to the user in
		// secondBackdata. The HashMap overload of post is called with false where the other
		// requests pass true.
		backdataType = 5;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		HashMap<String, String> sendhasMap = new HashMap<>();
		sendhasMap.put("userId", userid);
		sendhasMap.put("userAuthStr", userAuthStr);
		sendhasMap.put("feedId", secondBackdata.getFeedId());
		sendhasMap.put("forward", "0");
		sendhasMap.put("repliedUserId", secondBackdata.getUserId());
		sendhasMap.put("content", content);
		post("/feed/comment", sendhasMap, false);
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
		try {
			System.out.println("response===" + response.toString());
			// Only code 100 counts as success; any other code shows the server message. firstindex
			// is reset on success so a later onResume can load oldurl again.
			int code = response.getInt("code");
			String message = response.getString("message");
			if (code == 100) {
				firstindex = true;
				JSONObject dataobject = response.getJSONObject("data");
				switch (backdataType) {
				case 3:
					/** 举报 */
					Toast.makeText(this, "举报成功，谢谢您！", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					/** 删除 */
					Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
					// A deleted post closes the screen; a deleted comment or a new reply reloads
					// the current page with the progress dialog.
					if (deltype == 0) {
						bnetwork = false;
						finish();
					} else {
						if (!newurl.equals("")) {
							wv_agreement.loadUrl(newurl);
						} else {
							wv_agreement.loadUrl(oldurl);
						}
						progrssdialog();
					}
					break;
				case 5:
					/** 评论 */
					Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
					ln_sendbroadcast.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(edt_broadcast.getWindowToken(),
							0);
					edt_broadcast.setText("");
					if (!newurl.equals("")) {
						wv_agreement.loadUrl(newurl);
					} else {
						wv_agreement.loadUrl(oldurl);
					}
					progrssdialog();
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 返回 重写按钮操作事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press (repeat count 0); held or other keys go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (newurl.equals("")) {
				bnetwork = false;
				finish();
			} else {
				wv_agreement.loadUrl(oldurl);
				progrssdialog();
				newurl = "";
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 字符替换
	 */
	private String replace(String yuansrt) {
		// Works on a copy of inputFunds so that removing duplicates leaves the picked list intact.
		// Each fund's "$name$" is replaced by its link and its code is added to fundCodes.
		String backsrt = yuansrt;
		List<InputFund> inputFundlist = new ArrayList<>();
		for (int i = 0; i < inputFunds.size(); i++) {
			inputFundlist.add(inputFunds.get(i));
		}
		/** 提取不重复的基金 */
		for (int i = 0; i < inputFundlist.size(); i++) {
			// Scanning j from the end down to i+1 removes later entries with the same code without
			// skipping any, so the first pick of each code is kept.
			for (int j = inputFundlist.size() - 1; j > i; j--) {
				if (inputFundlist.get(i).getCode()
						.equals(inputFundlist.get(j).getCode())) {
					inputFundlist.remove(j);
				}
			}
		}
		System.out.println("size==222==" + inputFundlist.size());
		/** 开始替换 */
		for (int i = 0; i < inputFundlist.size(); i++) {
			if (fundCodes.equals("")) {
				fundCodes = inputFundlist.get(i).getCode();
			} else {
				fundCodes = fundCodes + "," + inputFundlist.get(i).getCode();
			}
			String replacestr = backstr(inputFundlist.get(i));
			System.out.println("backsrt===" + backsrt);
			// String.replace changes every occurrence of the token, so a fund mentioned twice
			// becomes two links.
			backsrt = yuansrt.replace("$" + inputFundlist.get(i).getFund_name()
					+ "$", replacestr);
			yuansrt = backsrt;
		}
		return backsrt;
	}

	private String backstr(InputFund inputFund) {
		// The link text keeps the "$name$" form, and the href holds fund_name, which the copy
		// action reads to get the plain name back.
		String srt = "<a class=\"J_dynamicContent\" href= \""
				+ "/fundInfo/fundInfoPc?fund_name=" + inputFund.getFund_name()
				+ "&fCode=" + inputFund.getCode() + "&fund_id="
				+ inputFund.getFund_id() + "&fund_money_type="
				+ inputFund.getFund_money_type() + "\">" + "$"
				+ inputFund.getFund_name() + "$" + "</a>";
		return srt;
	}

	private String getGroupA() {
		String recentHtml = "<a class=\"J_groupinfo\" href= " + "\""
				+ "/groupInfo/groupInfoPc?groupId=" + groupId + "\"" + ">"
				+ "#" + groupName + "#" + "</a>";
		return recentHtml;
	}

	private String getDarenA() {
		// Builds the reply prefix: "回复" followed by a link to the target user's page with text
		// "@name:".
		String recentHtml = "回复" + "<a class=\"J_thomepage\" href= " + "\""
				+ "/user/index?userId=" + trenuserId + "\"" + ">" + "@"
				+ trenuserName + ":" + "</a>";
		return recentHtml;
	}

	private void setEditViewaddFund(String fundname) {
		// The token is inserted together with the text that was after the cursor. The cursor is
		// then moved to the token's length and the keyboard is shown again when the box has focus.
		content = "$" + fundname + "$" + str2;
		edt_broadcast.insertfund(content);
		if (edt_broadcast.hasFocus()) {
			System.out.println("content==");
			edt_broadcast.setSelection(content.length());
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.showSoftInput(edt_broadcast, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The send label is clickable and black only while the box has text; an empty box greys it
		// out.
		if (s.toString().length() > 0) {
			tv_broadsend.setTextColor(getResources().getColor(R.color.tv_black));
			tv_broadsend.setClickable(true);
		} else {
			tv_broadsend.setTextColor(getResources().getColor(R.color.tv_grey));
			tv_broadsend.setClickable(false);
		}
	}

	/**
	 * 跳转到权限设置界面
	 */
	private void getAppDetailSettingIntent(Context context) {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Gingerbread and later open the app details settings page for this package; Froyo and
		// earlier open the installed-app details screen by class name.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		startActivity(localIntent);
	}
}
