/*
 * Shows an H5 page in a WebView and connects actions on that page to native screens for buying,
 * fixed investment, sharing and login. onCreate takes the URL from the intent and adds the
 * device/channel query. onResume adds the user parameters, loads the page and reloads it when
 * needed. Each link load goes through a new H5JumpToActivity, which is handed this activity as its
 * H5ClickInterface, so clicked and h5ToPay act as page callbacks. clicked records a paytype that
 * message 1 of the static handler later turns into an AuthenticationData for jumpToPay.
 * Fixed-investment edits pass through PayShowDialog, then fingerclick or toFiexed, then
 * fixedFundShare, and the server reply is dispatched by portkey in onSuccess.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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

public class H5PageActivity extends ActivityTheme implements View.OnClickListener, H5ClickInterface, FixedClick, FingerCallBack,SingleClickInterface {
    /**
     * The URL currently shown. It starts as the intent URL plus the device/channel query, and
     * onResume or AddMobile rebuild it from baseURL so that user parameters are not added twice.
     */
    private String URL = null;
    /**
     * Holds the intent URL together with its device/channel suffix. Rebuilds start from this
     * value, so each rebuild replaces the earlier user query instead of adding to it.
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
     * Comes from the intent's "PYTE" extra and is -1 when that extra is absent. It selects the
     * onResume branch, the share texts and whether back navigation shows the share button.
     */
    private int type = -1;
    private String Title = "";
    private SharedPreferences setting = null;
    private String post = null;
    private String postData;
    private TextView titlename;
    public String userid;
    public String userAuthStr;
    private WebView wv_agreement;
    private String newurl = "";
    private String level = "0";
    /**
     * When this is false, the next onResume skips rebuilding the URL once and then sets it back to
     * true.
     */
    private boolean brefresh = true;
    /**
     * Lets the first onResume load URL unconditionally; later resumes reload only on a login
     * change or a refresh request.
     */
    private boolean isFirst = true;
    /**
     * The link handed to the share dialogs. It starts as the raw intent URL, without the device
     * suffix.
     */
    private String HTML5SHow = "";
    private String special = "http://share.example/product--with-downloadapp.html";
    private String HTMLEND = "?#demandTrease";
    private Button btn_titleleft;
    private ImageView img_show;
    private ProgressBar bar;
    private String shareImgSrc;
    private String shareTitle = "";
    private String shareContent = "";
    private String reqUrl = "";
    /**
     * Back stack of page URLs. onCreate puts the first URL in it, and both back handlers pop from
     * it.
     */
    private List<String> urllist = new ArrayList();
    private int showindex = 0;
    /**
     * Set to false when the WebView reports a load error.
     */
    private boolean network = true;
    private String enableShare = "";
    private String H5userid = "";
    private ImageView img_wechat;
    private ImageView img_wechatmoments;
    private LinearLayout ln_cancel;
    private Button btn_cancel;
    private LinearLayout ln_invited;
    /**
     * Action name sent by the page through clicked. It defaults to "0", which matches no handler
     * branch.
     */
    private String paytype = "0";
    private String password = "";
    private String figerprint_key = "";
    private String from = "";
    private PasswordDialog passwordDialog;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private PayShowDialog payShowDialog = null;
    private String date_type;
    private String money;
    private String fixed;
    private String title;
    private ShareUtil shareUtil = null;
    private int showSuccess = 0;
    /**
     * "1" asks MyApplication to refresh when this page is left. Otherwise the freshindex is
     * cleared.
     */
    private String freshOnBack = "0";
    /**
     * This activity, typed as H5ClickInterface, so that the anonymous WebViewClient can pass it to
     * H5JumpToActivity.
     */
    private H5ClickInterface startCountTimerm;
    private LoginDialog loginDialog;
    private DialogContentData inputmap;
    private H5ShowSingleDialog singleButtonDialog;
    private TextView tv_titlecode;

    /**
     * Reads the login preferences and the intent extras, then sets up the views, the dialogs, the
     * WebView clients and the static handler. The page itself is not loaded here; the first
     * onResume loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputmap = new DialogContentData();
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        H5userid = setting.getString("user_id", "0");
        loginDialog = new LoginDialog(this);
        setContentView(R.layout.activity_h5pagr);
        urllist.clear();
        enableShare = getIntent().getStringExtra("enableShare");
        GetAndroidID id = new GetAndroidID(this);
        URL = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(URL)) {
            // Starts a query with "?" if there is none, and otherwise adds to it with "&". For
            // example, "p" becomes "p?<id>" and "p?x=1" becomes "p?x=1&<id>".
            if (!URL.contains("?"))
                URL = URL + "?" + id.getDeviceIDChannelID();
            else URL = URL + "&" + id.getDeviceIDChannelID();
            urllist.add(URL);
        }
        // baseURL is copied after the suffix is added, so every later rebuild keeps the
        // device/channel parameters.
        baseURL = URL;
        startCountTimerm = this;
        passwordDialog = new PasswordDialog(this, this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this, this);
        payShowDialog = new PayShowDialog(this, this, this);
        shareUtil = new ShareUtil(this);
        HTML5SHow = getIntent().getStringExtra("URL");
        tvtitle = getIntent().getStringExtra("TITLE");
        postData = getIntent().getStringExtra("POST");
        type = getIntent().getIntExtra("PYTE", -1);
        from = getIntent().getStringExtra("from");
        freshOnBack = getIntent().getStringExtra("freshOnBack");
        shareImgSrc = getIntent().getStringExtra("shareImgSrc");
        // The default of "0" means the equals("1") checks on back never see null.
        if (TextUtils.isEmpty(freshOnBack))
            freshOnBack = "0";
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
        // The title code is shown only when the intent provides one. In that case the title is set
        // here and again just below.
        if (!TextUtils.isEmpty(titlecode)) {
            titlename.setText(tvtitle);
            tv_titlecode.setVisibility(View.VISIBLE);
            tv_titlecode.setText(titlecode);
        }
        img_show.setVisibility(View.INVISIBLE);
        titlename.setText(tvtitle);
        img_show.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);
        Util.setWebViewCache(this, wv_agreement, "h5Page", 0);
        wv_agreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The document title from the page is used only when the intent gave no title.
                if (TextUtils.isEmpty(tvtitle)) {
                    titlename.setText(title);
                }
            }
        });
        wv_agreement.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5JumpToActivity h5jumpToActivity = new H5JumpToActivity(H5PageActivity.this, true,startCountTimerm);
                return h5jumpToActivity.UrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                network = false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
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
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载
            }
        });
        ln_cancel.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        img_wechatmoments.setOnClickListener(this);
        // The handler is assigned on each onCreate and cleared in onDestroy. Message 1 uses the
        // paytype and the data that clicked stored earlier, builds the matching AuthenticationData
        // and passes it to jumpToPay.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // A single-fund purchase uses the name (str1) and code (str2) saved by
                        // clicked, with type 0.
                        if (paytype.equals("buyFundInput")) {
                            AuthenticationData dataHashMap = new AuthenticationData();
                            dataHashMap.setFundCode(fundCode);
                            dataHashMap.setType(0);
                            dataHashMap.setFundName(fundName);
                            jumpToPay(dataHashMap);
                        } else if (paytype.equals("goToBuyPro")) {
                            AuthenticationData dataHashMap = new AuthenticationData();
                            dataHashMap.setFundCode("");
                            dataHashMap.setGroupId(groupId);
                            dataHashMap.setFundMoneyType(fundMoneyType);
                            dataHashMap.setType(0);
                            dataHashMap.setFundName(groupName);
                            jumpToPay(dataHashMap);
                        } else if (paytype.equals("HQBShiftTo")) {
                            AuthenticationData dataHashMap = new AuthenticationData();
                            dataHashMap.setFundCode("");
                            dataHashMap.setFundMoneyType("");
                            dataHashMap.setType(Type.Rechange.getValue());
                            dataHashMap.setFundName("");
                            jumpToPay(dataHashMap);
                        } else if (paytype.equals("hqbToFixed")) {
                            AuthenticationData dataHashMap = new AuthenticationData();
                            dataHashMap.setFundCode(fundCode);
                            dataHashMap.setType(13);
                            dataHashMap.setFixedid(fixed);
                            dataHashMap.setFundName(groupName);
                            jumpToPay(dataHashMap);
                        } else if (paytype.equals("cutAuthen")) {
                            AuthenticationData dataHashMap = new AuthenticationData();
                            dataHashMap.setShowTimer("");
                            // Type 14 with an empty timer value.
                            dataHashMap.setType(14);
                            jumpToPay(dataHashMap);
                        }

                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Both cancel controls only hide the invite share panel.
            case R.id.ln_cancel:
                //取消按钮
                ln_invited.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                ln_invited.setVisibility(View.GONE);
                break;
            case R.id.img_wechat:
                // The share texts are stored URL-encoded, so they are decoded here. reqUrl already
                // includes the inviteKey that onSuccess added.
                showshared(reqUrl, Util.deCode(shareTitle), Util.deCode(shareContent));
                ln_invited.setVisibility(View.GONE);
                break;
            case R.id.img_wechatmonments:
                showWixinF(reqUrl, Util.deCode(shareTitle), Util.deCode(shareContent));
                ln_invited.setVisibility(View.GONE);
                break;
            case R.id.btn_titleleft:
                if (showindex == 1) {
                    img_show.setVisibility(View.VISIBLE);
                    showindex = 0;
                }
                // After going back, the share button stays visible only for types 4 and 6. This
                // overrides the showindex branch above.
                if (type == 4 || type == 6)
                    img_show.setVisibility(View.VISIBLE);
                else img_show.setVisibility(View.INVISIBLE);
                // Pops the current page. If the stack is then empty, the activity finishes with
                // its refresh flags. If one entry is left, URL is reloaded, which is the rebuilt
                // URL and not the stored entry. If more are left, the new top is loaded; for
                // example, [A,B,C] becomes [A,B] and B is loaded.
                if (urllist != null && urllist.size() > 0)
                    urllist.remove(urllist.size() - 1);
                if (urllist.size() == 0) {
                    // from tells MyApplication which section to refresh after this page closes.
                    if (!TextUtils.isEmpty(from)) {
                        MyApplication.getInstance().setPartFresh(from);
                    }
                    if (freshOnBack.equals("1"))
                        MyApplication.getInstance().setFreshindex(1);
                    else MyApplication.getInstance().setFreshindex(0);
                    finish();
                } else if (urllist.size() == 1) {
                    wv_agreement.loadUrl(URL);
                } else if (urllist.size() > 1) {
                    wv_agreement.loadUrl(urllist.get(urllist.size() - 1));
                    Log.i(TAG, urllist.get(urllist.size() - 1));
                    newurl = "";
                }
                break;
            case R.id.img_show:
                // Chooses the share title, content and link by type. Types not listed here keep
                // the values that shareTitle, shareContent and HTML5SHow already hold, such as the
                // intent texts set in onResume.
                if (type == 0) {
                    shareTitle = getResources().getString(R.string.tv_xiaobang);
                    shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
                    HTML5SHow = getIntent().getStringExtra("URL");
                } else if (type == 7) {
                    HTML5SHow = URL;
                    shareTitle = getIntent().getStringExtra("sharetitle");
                    shareContent = "基金好不好，点进来就知道，别怪我没告诉你~";
                } else if (type == 6) {
                    shareTitle = getResources().getString(R.string.tv_xiaobang);
                    shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
                    HTML5SHow = getIntent().getStringExtra("URL");
                } else if (type == 5) {
                    shareTitle = titlename.getText().toString();
                    shareContent = getResources().getString(R.string.tv_xiaobang);
                    HTML5SHow = getIntent().getStringExtra("URL");
                } else if (type == 8) {
                    shareTitle = "《张三说投资》-投资理财，从未如此简单";
                    shareContent = "专业、易懂、省时间，我们陪你一起，做科学的投资理财。";
                    HTML5SHow = special;
                } else if (type == 9) {
                    shareTitle = getResources().getString(R.string.tv_xiaobang);
                    shareContent = "安全可靠的公募基金智能投资平台";
                    HTML5SHow = URL;
                } else if (type == 10) {
                    // Type 10 uses the intent texts only when enableShare is "1", and its link
                    // comes from the "shareUrl" extra.
                    if ("1".equals(enableShare)) {
                        shareTitle = Util.enCode(getIntent().getStringExtra("shareTitle"));
                        shareContent = Util.enCode(getIntent().getStringExtra("shareContent"));
                    }
                    HTML5SHow = getIntent().getStringExtra("shareUrl");
                } else if (type == 11) {
                    shareTitle = getResources().getString(R.string.tv_xiaobang);
                    shareContent = "亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人";
                    HTML5SHow = URL;
                } else if (type == 12) {
                    shareTitle = "90%的收益来源于资产配置";
                    shareContent = "快来小帮投资，秒懂资产配置。推荐给你一只靠谱的基金组合(组合名称)。";
                    HTML5SHow = URL;
                }
                // Marks the link with share=1 only once. For example, "p?x=1" becomes
                // "p?x=1&share=1" and "p" becomes "p?share=1".
                if (!HTML5SHow.contains("share=1")) {
                    if (HTML5SHow.contains("?"))
                        HTML5SHow = HTML5SHow + "&share=1";
                    else HTML5SHow = HTML5SHow + "?share=1";
                }
                PackageManager manager = this.getPackageManager();
                // The read-storage permission is checked first. If it is missing,
                // Util.Perssion(this, 1) runs instead and nothing is shared on this tap.
                int permission = manager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", this.getPackageName());
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    // Empty texts fall back to the title-bar text and to the link itself.
                    if (TextUtils.isEmpty(shareTitle))
                        shareTitle = titlename.getText().toString().trim();
                    if (TextUtils.isEmpty(shareContent))
                        shareContent = HTML5SHow;
                    // If an image source was given, the OnekeyShare dialog with that image is
                    // used. Otherwise showShare from the base class is used.
                    if (!TextUtils.isEmpty(shareImgSrc))
                        showShareImage(shareTitle, shareContent, HTML5SHow);
                    else
                        showShare(shareTitle, shareContent, HTML5SHow);
                } else {
                    Util.Perssion(this, 1);
                }

                System.out.println("http======:" + HTML5SHow);
                break;
            default:
                break;
        }
    }

    /**
     * Runs any pending seven-day share result first, then reads the login values again so that a
     * login made on another screen takes effect here. After that it rebuilds or reloads the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shareOnly();
        newurl = "";
        userid = setting.getString("user_id", "0");
        userAuthStr = setting.getString("userAuthStr", "0");
        figerprint_key = setting.getString("fingerkey", "");
        String user_mobile = setting.getString("user_mobile", "0");
        String mobilestr = "";
        if (brefresh) {
            // Types 0, 5, 8 and 10 rebuild URL through AddMobile. Type 7 rebuilds and loads it
            // directly. Other types only patch userId into the existing URL.
            if (type == 0) {
                img_show.setVisibility(View.INVISIBLE);
                AddMobile(user_mobile, mobilestr);
            } else if (type == 7) {
                img_show.setVisibility(View.VISIBLE);
                userid = setting.getString("user_id", null);
                userAuthStr = setting.getString("userAuthStr", null);
                post = "";
                if (!TextUtils.isEmpty(postData))
                    post = postData + "&userId=" + userid + "&userAuthStr=" + userAuthStr;
                else post = "userId=" + userid + "&userAuthStr=" + userAuthStr;
                URL = baseURL + "&" + post;
                if (!newurl.equals(""))
                    wv_agreement.loadUrl(newurl);
                else wv_agreement.loadUrl(URL);

            } else {
                img_show.setVisibility(View.VISIBLE);
                if (type == 5)
                    AddMobile(user_mobile, mobilestr);
                else if (type == 8)
                    AddMobile(user_mobile, mobilestr);
                else if (type == 10) {
                    // For type 10 the share button appears only when enableShare is exactly "1";
                    // if it is empty or any other value, the button is hidden.
                    if (!TextUtils.isEmpty(enableShare)) {
                        if (enableShare.equals("1"))
                            img_show.setVisibility(View.VISIBLE);
                        else img_show.setVisibility(View.INVISIBLE);
                    } else img_show.setVisibility(View.INVISIBLE);
                    AddMobile(user_mobile, mobilestr);
                } else {
                    // Adds userId if it is missing, and replaces the logged-out value. For
                    // example, "...&userId=0" with user 42 becomes "...&userId=42".
                    if (!URL.contains("userId"))
                        URL = URL + "&userId=" + userid;
                    else if (URL.contains("userId=0")) {
                        URL = URL.replace("userId=0", "userId=" + userid);
                    }
                    // These types take their share texts from the intent extras.
                    shareTitle = getIntent().getStringExtra("shareTitle");
                    shareContent = getIntent().getStringExtra("shareContent");
                }
            }
        } else {
            brefresh = true;
        }
        // Beyond the first load, the page reloads in two cases: H5userid read in onCreate was
        // empty and a user id now exists, or another screen set freshindex to 1, which is then
        // reset so the reload happens once.
        if (isFirst) {
            wv_agreement.loadUrl(URL);
            isFirst = false;
        }
        if (TextUtils.isEmpty(H5userid) && !TextUtils.isEmpty(userid)) {
            wv_agreement.loadUrl(URL);
            H5userid = userid;
        }
        if (MyApplication.getInstance().getFreshindex() == 1) {
            wv_agreement.loadUrl(URL);
            MyApplication.getInstance().setFreshindex(0);
        }
        System.out.println("oldurl=======" + URL);

    }

    /**
     * The WebView is destroyed before super.onDestroy, and the static handler is cleared so that
     * it no longer holds this activity's handler.
     */
    @Override
    protected void onDestroy() {
        if (wv_agreement != null) {
            wv_agreement.destroy();
        }
        super.onDestroy();
        handler = null;
    }

    /**
     * Returns the index of the cunt-th occurrence of the one-character string go in str. If there
     * are fewer occurrences, it returns how many were found. For example, with "a&b&c" and "&",
     * cunt 2 gives 3 and cunt 5 gives 2.
     */
    private int lookindex(String str, String go, int cunt) {
        int j = 0;
        for (int i = 0; i < str.length(); i++) {
            String str1 = str.substring(i, i + 1);
            if (go.equals(str1)) {
                j++;
                if (j == cunt)
                    return i;
            }
        }
        return j;
    }


    /**
     * The user id is read from the "mobile" key. The portkey has a trailing space, and the case
     * label in onSuccess must match it exactly.
     */
    private void confirmJoin() {
        userid = setting.getString("mobile", null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        post("/fundGroup/groupActivity ", map, true);
    }

    /**
     * 邀请码
     */
    private void requestInvintCode(String invitedcode) {
        // Sends the user's mobile and the article id. onSuccess adds the returned invite_code to
        // reqUrl and only then shows the share panel.
        String user_mobile = setting.getString("user_mobile", "0");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", user_mobile);
        map.put("article_id", invitedcode);
        post("/wx/AppShareArticles", map, true);
    }

    private void getFredd() {
        setting.getString("user_mobile", "0");
        // The portkey ends with "?", and that string is what onSuccess matches. The result shows
        // the reward dialog and resets sevenVipint.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        map.put("device_id", "" + new GetAndroidID(this).getDeviceUuid());
        map.put("share", "1");
        post("/activity/getfree?", map, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * Every reply must contain code, portkey and message. If any is missing, a JSONException is
     * thrown and printed, and nothing is handled. Code 100 is dispatched by portkey, code 101
     * means the reward was already claimed, and any other code shows the server message.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println("H5Page======:" + response.toString());
        try {
            int code = response.getInt("code");
            String portkey = response.getString("portkey");
            String message = response.getString("message");
            if (code == 100) {
                switch (portkey) {
                    case "/fundGroup/groupActivity ":
                        JSONObject result = response.getJSONObject("data").getJSONObject("result");
                        processConfirm(result);
                        break;
                    case "/wx/AppShareArticles":
                        String invitedcode = response.getJSONObject("data").getJSONObject("result").getString("invite_code");
                        // reqUrl must already contain a query for "&inviteKey=" to form a valid
                        // parameter.
                        reqUrl = reqUrl + "&inviteKey=" + invitedcode;
                        ln_invited.setVisibility(View.VISIBLE);
                        break;
                    case "/fixed/editUserFixed":
                        Toast.makeText(H5PageActivity.this, "定投设置成功", Toast.LENGTH_SHORT).show();
                        String fundname = "定投成功";
                        String fundtype1 = "2";
                        // The returned plan id builds the result URL for ETFConfirmActivity, which
                        // also receives the password. This page then finishes.
                        String Id = response.getJSONObject("data").getJSONObject("result").getString("id");
                        String url1 = Constant.H5URI + "/fixed/fixedResult?userId=" + userid + "&fixedId=" + Id;
                        Intent intent = new Intent(H5PageActivity.this, ETFConfirmActivity.class);
                        intent.putExtra("URL", url1);
                        intent.putExtra("name", fundname);
                        intent.putExtra("FType", fundtype1);
                        intent.putExtra("password", password);
                        startActivity(intent);
                        finish();
                        break;
                    case "/activity/getfree?":
                        inputmap = new DialogContentData();
                        inputmap.setDialogTitle("");
                        inputmap.setDialogContent("恭喜你，分享成功，你已获得7天会员课程。");
                        inputmap.setDialogLeft("好极了");
                        singleButtonDialog = new H5ShowSingleDialog(this,
                                this, inputmap);
                        singleButtonDialog.show();
                        // sevenVipint is reset on every outcome, so shareOnly does not claim the
                        // reward again on the next resume.
                        MyApplication.getInstance().setSevenVipint(0);
                        break;
                }
            } else if (code == 101) {
                MyApplication.getInstance().setSevenVipint(0);
                Toast.makeText(this, "您已领取过，无需再次领取", Toast.LENGTH_SHORT).show();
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
            // An "activity" value of "1" means the user has already joined. Otherwise the
            // group-creation screen opens with type 3.
            if (response.getString("activity").equals("1")) {
                Toast.makeText(H5PageActivity.this, "已参加过，不能重复参加", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(H5PageActivity.this, CreateGroupFirstActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first back press is handled, with the same pop logic as the title-bar button but
     * without the showindex reset. Repeat events and other keys go to super. A handled back
     * returns true, so the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (type == 4 || type == 6)
                img_show.setVisibility(View.VISIBLE);
            else img_show.setVisibility(View.INVISIBLE);
            if (urllist != null && urllist.size() > 0)
                urllist.remove(urllist.size() - 1);
            if (urllist.size() == 0) {
                if (!TextUtils.isEmpty(from)) {
                    MyApplication.getInstance().setPartFresh(from);
                }
                if (freshOnBack.equals("1"))
                    MyApplication.getInstance().setFreshindex(1);
                else MyApplication.getInstance().setFreshindex(0);
                finish();
            } else if (urllist.size() == 1) {
                wv_agreement.loadUrl(URL);
            } else {
                wv_agreement.loadUrl(urllist.get(urllist.size() - 1));
                newurl = "";
            }
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }


    /**
     * On GINGERBREAD and later, opens this app's details page through a package URI. On FROYO and
     * earlier, uses the InstalledAppDetails component of the settings app.
     */
    private void getAppDetailSettingIntent(Context paramActivity) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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


    /**
     * Rebuilds URL from baseURL, the post string and an optional mobile. For example, baseURL
     * "h?d", no postData, user 7, auth "t" and mobile "138" give
     * "h?d&userId=7&userAuthStr=t&mobile=138". A mobile of "0" means no mobile was stored.
     */
    private void AddMobile(String user_mobile, String mobilestr) {
        post = "";
        if (!TextUtils.isEmpty(postData))
            post = postData + "&userId=" + userid + "&userAuthStr=" + userAuthStr;
        else post = "userId=" + userid + "&userAuthStr=" + userAuthStr;
        System.out.println("post==" + post);
        if (!user_mobile.equals("0")) {
            mobilestr = "&mobile=" + user_mobile;

        }
        GetAndroidID info = new GetAndroidID(this);
        URL = baseURL + "&" + post + mobilestr;
        if (!URL.contains("userId"))
            URL = URL + "&userId=" + userid;
        else if (URL.contains("userId=0")) {
            URL = URL.replace("userId=0", "userId=" + userid);
        }
        // The page loads here only when newurl is set or a refresh is pending. Otherwise the load
        // is left to the checks later in onResume.
        if (!newurl.equals(""))
            wv_agreement.loadUrl(newurl);
        else if (MyApplication.getInstance().getFreshindex() == 1)
            wv_agreement.loadUrl(URL);
    }

    /**
     * requrl must not contain a query already, because "?" is added unconditionally.
     */
    private void AddMobileLocal(String user_mobile, String requrl) {
        String mobilestr = "";
        String post = "userId=" + userid + "&userAuthStr=" + userAuthStr;
        if (!user_mobile.equals("0")) {
            mobilestr = "&mobile=" + user_mobile;
        }
        String Url = requrl + "?" + post + mobilestr;
        wv_agreement.loadUrl(Url);
        Log.i("dfdfdf====", Url);
    }

    /**
     * 通用接口：type=1 跳转到原生主页面；type=0 分享，调用原生分享方法；type=2 显示分享按钮
     *
     * @param h5DataSets
     */
    @Override
    public void clicked(H5DataSets h5DataSets) {
        // str5 is stored in paytype for message 1 of the handler, with str1 to str3 as its data. A
        // missing str5 becomes "0" and matches none of the branches below.
        if (h5DataSets != null) {
            paytype = TextUtils.isEmpty(h5DataSets.getStr5()) ? "0" : h5DataSets.getStr5();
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
                    h5DataSets.getStr1();
                }else if (paytype.equals("sevendayWechatSessionShare")) {
                    // The share actions for the seven-day reward pass str1 straight to ShareUtil.
                    String url = h5DataSets.getStr1();
                    shareUtil.ShareToWechat(url);
                }else if (paytype.equals("sevendayWechatTimelineShare")) {
                    String url = h5DataSets.getStr1();
                    shareUtil.ShareToWechatMoments(url);
                }else if (paytype.equals("normalBack")) {
                    // finish() does not end this method, so typestr below is still processed.
                    MyApplication.getInstance().setPartFresh(from);
                    finish();
                }else if (paytype.equals("commandBack")) {
                    MyApplication.getInstance().setPartFresh("commandBack");
                    finish();
                }

            }
            String typestr = h5DataSets.getType();
            if (!TextUtils.isEmpty(typestr)) {
                if (typestr.equals("1")) {
                    // The home tab is set to 3 before MainActivity starts.
                    if (MyApplication.getInstance().getChangehometab() != 3) {
                        MyApplication.getInstance().setChangehometab(3);
                    }
                    Intent intent = new Intent(this,
                            MainActivity.class);
                    startActivity(intent);
                } else if (typestr.equals("0")) {
                    shareTitle = h5DataSets.getStr1();
                    shareContent = h5DataSets.getStr2();
                    // str3 is the share link and str4 is the article id used to request an invite
                    // code. The panel opens only after the server replies.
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

    /**
     * Stores the plan details, with the title URL-encoded, then lets PayShowDialog choose between
     * the fingerprint and password dialogs. Those lead to fingerclick or toFiexed.
     */
    @Override
    public void h5ToPay(AuthenticationData dataHashMap) {
        date_type = dataHashMap.getDate_type();
        money = dataHashMap.getMoney();
        title = dataHashMap.getFundName();
        fixed = dataHashMap.getFixedid();
        if (!TextUtils.isEmpty(title)) {
            title = Util.enCode(title);
        }
        payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
    }

    /**
     * 提交定投设置修改
     */
    private void fixedFundShare(String password) {
        // day_type takes the page's date_type, while date_type is always sent as "1". The reply is
        // handled under "/fixed/editUserFixed" in onSuccess.
        HashMap<String, String> fundMap = new HashMap<String, String>();
        {
            fundMap.put("userAuthStr", userAuthStr);
            fundMap.put("userId", userid);
            fundMap.put("fixed_id", fixed);
            fundMap.put("money", money);
            fundMap.put("date_type", "1");
            fundMap.put("day_type", date_type);
            fundMap.put("is_balane", "0");
            fundMap.put("password", password);
            fundMap.put("figerprint_key", figerprint_key);
            dialogshow = 1;
            post("/fixed/editUserFixed", fundMap, true);
        }
    }

    /**
     * Password path: the password entered in PayShowDialog goes straight into the fixed-plan edit
     * request.
     */
    @Override
    public void toFiexed() {
        password = payShowDialog.getPsw();
        fixedFundShare(password);
    }

    @Override
    public void isCancel() {

    }

    /**
     * Reads the user id again. If it is present, constructing JumpToAuthentication starts the flow
     * and the object is not kept. If it is null or empty, the login dialog opens instead.
     */
    private void jumpToPay(AuthenticationData authenticationData) {
        userid = setting.getString("user_id", null);
        if (userid != null && !userid.equals("")) {
            JumpToAuthentication jumpToBuyFund = new JumpToAuthentication(this, authenticationData);
        } else {
            showlogin();
        }
    }

    private void showlogin() {
        loginDialog.show();
    }

    /**
     * 指纹回调
     *
     * @param h5DataSets 1--指纹验证通过，提交定投设置
     *                   0--验证失败，抖动提示
     *                   2--不处理
     *                   3--改用密码支付
     */
    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        if (h5DataSets != null) {
            String index = h5DataSets.getStr1();
            // A fingerprint pass is accepted only if a stored fingerkey exists. If so, the dialog
            // closes and the edit is sent with the password dialog's value.
            if (index.equals("1")) {
                figerprint_key = setting.getString("fingerkey", "");
                if (TextUtils.isEmpty(figerprint_key)) {
                    Toast.makeText(H5PageActivity.this, "指纹验证失败", Toast.LENGTH_SHORT).show();
                } else {
                    titleImageSingleButtonDialog.dismiss();
                    progressid = 1;
                    password = passwordDialog.getPw();
                    fixedFundShare(password);
                }
            } else if (index.equals("2")) {

            } else if (index.equals("0")) {
                titleImageSingleButtonDialog.dialogShake();
            } else if (index.equals("3")) {
                payShowDialog.showPassword(passwordDialog);
            }
        }
    }

    public void showShareImage(String title, String content, String link) {

        // Unlike showShare, this also sets shareImgSrc as the image, and it uses the link as the
        // title URL, the target URL and the site URL.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题及链接
        oks.setTitle(title);
        oks.setTitleUrl(link);
        // 分享文本
        oks.setText(content);

        oks.setImageUrl(shareImgSrc);
        oks.setUrl(link);
        oks.setComment(content);
        oks.setSite(getResources().getString(R.string.btn_about_1));
        oks.setSiteUrl(link);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 指纹取消
     */
    @Override
    public void fingercancel() {

    }

    /**
     * Reads the seven-day share result from MyApplication. A value of 1 claims the reward through
     * getFredd, and onSuccess resets it. A value of 2 shows the failure dialog and resets it
     * immediately. The local type hides the field with the same name.
     */
    private void shareOnly() {
        int type = MyApplication.getInstance().getSevenVipint();
        if (type == 1) {
            getFredd();
        } else if (type == 2) {
            showSuccess = 0;
            inputmap = new DialogContentData();
            inputmap.setDialogTitle("");
            inputmap.setDialogContent("抱歉，分享失败");
            inputmap.setDialogLeft("知道了");
            inputmap.setDialogRight("");
            singleButtonDialog = new H5ShowSingleDialog(this,
                    this, inputmap);
            singleButtonDialog.show();
            MyApplication.getInstance().setSevenVipint(0);
        }

    }
    /**
     * Static so that other classes can post message 1. It is reset on every onCreate and cleared
     * on destroy.
     */
    public static Handler handler;
    @Override
    public void SingleClicked(int reqDataSuccess) {

    }
}
