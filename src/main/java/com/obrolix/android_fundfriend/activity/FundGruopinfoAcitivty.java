/*
 * Shows a portfolio detail page in a WebView and connects that page's actions to native screens.
 * initView builds the detail URL from intent extras and the stored login id. It also attaches a
 * chrome client that drives the progress bar and title, and a web client that hands each
 * navigation to H5JumpToActivity with this activity as its H5ClickInterface callback. Page
 * selections arrive through clicked(), which stores the pay type, group id and name; a later
 * message to the static handler reads those fields and routes to payment through jumpToPay.
 * onResume reloads the page for a logged-in user, and back navigation reopens MainActivity when
 * needed before finishing.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.FloatView;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 组合页面
 */
public class FundGruopinfoAcitivty extends ActivityTheme implements H5ClickInterface {
    private static final String GROUPINFOSTR = "GROUPINFOSTR";
    /**
     * Replaced in initView by either the incoming URL or a built detail URL, and in onResume by
     * the refreshed URL, so it always holds the address last loaded for this group.
     */
    private String DetailH5 = Constant.H5URI + "/userassets/groupDatil";
    /**
     * Built from the GroupUrl extra plus the device and channel id; also the base of the share
     * link, so sharing uses this address rather than DetailH5.
     */
    private String h5url = "";
    private GetAndroidID getAndroidID;
    // 标题
    public static Handler handler;
    private LinearLayout ll_titleall;
    private TextView tv_title;
    private Button btn_titleleft;
    private Button btn_titleright;
    private ImageView img_tile;
    private ImageView img_show;
    private ProgressBar groupProgressBar;
    // webview
    private WebView groupwebview;
    // 浮动布局
    private FloatView mLayout;
    private LinearLayout ll_setting;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams param;
    // 浮动事件
    private Button btn_editing;
    // 讨论区
    private LinearLayout ll_discussion;
    private SharedPreferences setting = null;
    private String userid;
    private String groupId = "";
    private String groupName = "";
    /**
     * Default 1, but initView overwrites it with the changeDate extra, which gives -1 when the
     * extra is absent; the value goes straight into the detail URL.
     */
    private int iTrendType = 1;
    private String showlog = "";
    private String name = "", describe = "", systime = "";
    private AsynImageLoader asynImageLoader = null;
    private boolean certification = false;
    private String fundCode = "", userAuthStr;
    private String h5end = "src=android";
    private LinearLayout ln_notwork;
    /**
     * Comma-joined names of the share clients whose availability check returned false; stays empty
     * when all three checks pass.
     */
    private String shareEnable = "";
    private boolean more = false;
    /**
     * Set false when a page starts and on pause, and true when a page finishes.
     */
    private boolean webviewfinish = false;
    /**
     * Cleared by onReceivedError and set back to true at each page start; onPageFinished and the
     * title handler read it.
     */
    private boolean network = true;
    /**
     * Written by clicked(); only "1" and "2" make the handler start a payment, and any other value
     * makes a handler message do nothing.
     */
    private String paytype = "0";
    /**
     * Only assigned when clicked() receives pay type "2", so it can keep a value from an earlier
     * selection.
     */
    private String fixed_id;
    private H5JumpToActivity h5JumpToActivity;
    private LoginDialog loginDialog;
    /**
     * 3000 ms timer whose expiry opens PayActivity for the current group.
     */
    private MyCount myCount;
    /**
     * Set to this activity in initView and passed to every H5JumpToActivity as its callback.
     */
    private H5ClickInterface startCountTimerm;

    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Builds a type-9 PayActivity intent from the current groupId, name and fundCode, starts
         * it, dismisses the dialog and cancels the timer so it cannot fire again.
         */
        public void onFinish() {
            Intent intent = new Intent(FundGruopinfoAcitivty.this, PayActivity.class);
            intent.putExtra("type", 9);
            intent.putExtra("groupId", groupId);
            intent.putExtra("title", name);
            intent.putExtra("fundCode", fundCode);
            Bundle bd = new Bundle();
            intent.putExtras(bd);
            startActivity(intent);
            dismissMyDialog();
            cancel();
        }

        /**
         * Left empty, so only the expiry after the full duration has any effect.
         */
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Inherited flag, set to 1 here and reset to 0 in onPause and onDestroy.
        dialogshow = 1;
        TAG = FundGruopinfoAcitivty.class.getSimpleName() + "======:";
        // A missing login id yields "", which is still embedded in the detail URL below.
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        userid = setting.getString("user_id", "");
        asynImageLoader = new AsynImageLoader();
        setContentView(R.layout.activity_fundgroupinfo);
        loginDialog = new LoginDialog(this);

        // 3000 ms total with 1000 ms ticks; the ticks do nothing.
        myCount = new MyCount(3000, 1000);
        startCountTimerm = this;

        getAndroidID = new GetAndroidID(this);
        h5url = getIntent().getStringExtra("GroupUrl") + "&" + getAndroidID.getDeviceIDChannelID();

        groupId = getIntent().getStringExtra("groupId");
        // -1 when the extra is missing.
        iTrendType = getIntent().getIntExtra("changeDate", -1);
        List<String> sharelist = new ArrayList<>();
        // Each client is added when its check returns false, in the order wx, qq, weibo.
        if (!(isWeixinAvilible(this))) {
            sharelist.add("wx");
        }
        if (!(isQQClientAvailable(this))) {
            sharelist.add("qq");
        }
        if (!(isSinaClientAvailable(this))) {
            sharelist.add("weibo");
        }
        // Joins up to three entries with commas; for example, if only the QQ and Weibo checks
        // fail, shareEnable becomes "qq,weibo", and with no entries it stays "".
        int sharesize = sharelist.size();
        if (sharesize == 1)
            shareEnable = sharelist.get(0);
        else if (sharesize == 2)
            shareEnable = sharelist.get(0) + "," + sharelist.get(1);
        else if (sharesize == 3)
            shareEnable = sharelist.get(0) + "," + sharelist.get(1) + "," + sharelist.get(2);
        // Without a groupId the incoming URL is used as is; otherwise the URL is rebuilt, e.g.
        // user "42", changeDate 1 and group "7" give
        // …/userassets/groupDatil?userId=42&changeDate=1&groupId=7.
        if (TextUtils.isEmpty(groupId)) {
            DetailH5 = h5url;
        } else {
            DetailH5 = Constant.H5URI + "/userassets/groupDatil?userId=" + userid + "&changeDate=" + iTrendType + "&groupId=" + groupId;
        }
        Log.i("FundGroup===h5:", DetailH5);

        // 标题栏
        ll_titleall = (LinearLayout) findViewById(R.id.ll_titleall);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);

        btn_titleright = (Button) findViewById(R.id.btn_titleright);
        btn_titleright.setBackgroundResource(R.mipmap.jubao);

        btn_editing = (Button) findViewById(R.id.btn_editing);
        ll_discussion = (LinearLayout) findViewById(R.id.ll_discussion);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);

        // 没找到H5解决加载异常或者加载失败
        ln_notwork = (LinearLayout) findViewById(R.id.ln_notwork);

        img_tile = (ImageView) findViewById(R.id.img_tile);
        img_show = (ImageView) findViewById(R.id.img_show);
        img_show.setVisibility(View.VISIBLE);
        img_tile.setVisibility(View.GONE);
        String tuserId = getIntent().getStringExtra("tuserId");

        // When tuserId matches the logged-in user, the right button is shown and the share icon is
        // hidden. In every other case, including a missing tuserId, the button becomes INVISIBLE
        // so it keeps its space, and the share icon shows.
        if (!(TextUtils.isEmpty(tuserId))) {
            if (tuserId.equals(userid)) {
                btn_titleright.setVisibility(View.VISIBLE);
                img_show.setVisibility(View.GONE);
            } else {
                btn_titleright.setVisibility(View.INVISIBLE);
                img_show.setVisibility(View.VISIBLE);
            }
        } else {
            btn_titleright.setVisibility(View.INVISIBLE);
            img_show.setVisibility(View.VISIBLE);
        }

        groupProgressBar = (ProgressBar) findViewById(R.id.groupProgressBar);
        groupwebview = (WebView) findViewById(R.id.groupwebview);

        // Cache settings are applied before the first loadUrl so that they cover the initial load.
        Util.setWebViewCache(this, groupwebview, "mainwebviewCache", 0);

        groupwebview.loadUrl(DetailH5);
        groupwebview.setWebChromeClient(new WebChromeClient() {
            // 设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it again and updates it, so each
                // new load brings the bar back.
                if (newProgress == 100) {
                    groupProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == groupProgressBar.getVisibility()) {
                        groupProgressBar.setVisibility(View.VISIBLE);
                    }
                    groupProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String titlestr = "";
                // An empty title leaves the current title text unchanged.
                if (TextUtils.isEmpty(title)) {
                    return;
                } else {
                    // After a reported error the title reads "加载失败". Otherwise a title containing
                    // the detail path, which means the page exposed its URL as its title, becomes
                    // empty, and any other title goes through Util.enCode.
                    if (!network) {
                        titlestr = "加载失败";
                    } else {
                        if (!title.contains("/userassets/groupDatil"))
                            titlestr = Util.enCode(title);
                    }
                    tv_title.setText(titlestr);
                }
            }
        });
        groupwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A fresh H5JumpToActivity is built for each navigation with this activity as the
                // callback; returning true tells the WebView not to load the URL itself.
                h5JumpToActivity = new H5JumpToActivity(FundGruopinfoAcitivty.this,true,startCountTimerm);
                return h5JumpToActivity.UrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset so each new page starts out assumed successful until an error arrives.
                webviewfinish = false;
                network = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getTitle();
                webviewfinish = true;
                // The network flag is cleared in onReceivedError and set back to true when the
                // next page starts. After a reported error, the finished page hides the WebView and
                // shows the no-network layout.
                if (network) {
                    groupwebview.setEnabled(true);
                    ln_notwork.setVisibility(View.GONE);
                    groupwebview.setVisibility(View.VISIBLE);
                } else {
                    groupwebview.setEnabled(false);
                    groupwebview.setVisibility(View.GONE);
                    ln_notwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Makes the following onPageFinished swap the WebView for ln_notwork.
                network = false;
            }
        });
        /***网页跳转过来进行跳转支付***/
        handler = new Handler()
        {
            // Any message triggers this, whatever its content. Pay type "1" sends a type-9 request
            // with the timer flag "1" and the fund code; "2" sends a type-12 request with the
            // fixed id and no timer. Both use the group name and id last stored by clicked().
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if(paytype.equals("1"))
                {
                    AuthenticationData authenticationData = new AuthenticationData();
                    authenticationData.setShowTimer("1");
                    authenticationData.setFundName(groupName);
                    authenticationData.setGroupId(groupId);
                    authenticationData.setFundCode(fundCode);
                    authenticationData.setType(9);
                    jumpToPay(authenticationData);
                }
                else if(paytype.equals("2"))
                {
                    AuthenticationData authenticationData = new AuthenticationData();
                    authenticationData.setShowTimer("");
                    authenticationData.setFundName(groupName);
                    authenticationData.setGroupId(groupId);
                    authenticationData.setFixedid(fixed_id);
                    authenticationData.setType(12);
                    jumpToPay(authenticationData);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login id is read again because it may have changed while the activity was paused.
        // The page is reloaded only when both the id and the refreshed URL are non-empty, and
        // DetailH5 keeps that URL for the next resume.
        userid = setting.getString("user_id", "");
        String inputurl = Util.freshChangeUrl(DetailH5, userid);
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(inputurl)) {
            groupwebview.loadUrl(inputurl);
            DetailH5 = inputurl;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dialogshow = 0;
        webviewfinish = false;
        // Inherited network flag, cleared along with the page flags on pause.
        bnetwork = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogshow = 0;
        // The anonymous handler holds a reference to this activity, so the static field is cleared
        // to stop it pointing at a destroyed instance.
        handler = null;
    }

    // 监听事件
    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        btn_titleright.setOnClickListener(this);
        btn_editing.setOnClickListener(this);
        ll_discussion.setOnClickListener(this);
        img_show.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_show:
                // The share text embeds the current title and links to the incoming group URL with
                // "&share=1" appended.
                String title = "90%的收益来源于资产配置";
                String content = "快来小帮投资，秒懂资产配置。推荐给你一只靠谱的组合：" + tv_title.getText() + "。";
                showShare(title, content, h5url + "&share=1");
                break;
            case R.id.btn_titleleft:
                // If MainActivity is not created, it is started on page, tab and counter 0 with
                // blogin. Then the create-group and hold-search screens held in static fields are
                // finished, and this activity finishes last.
                if (!(MainActivity.bCreate)){
                    bnetwork = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("blogin", true);
                    MainActivity.setGopage(0);
                    MainActivity.setTabitem(0);
                    MainActivity.setCounter(0);
                    startActivity(intent);
                }

                if(CreateGroupFirstActivity.activity != null){
                    CreateGroupFirstActivity.activity.finish();
                }
                if(HoldSearchActivity.activity != null){
                    HoldSearchActivity.activity.finish();
                }
                finish();
                break;
            case R.id.btn_titleright:
                // Toggles the settings panel that holds the rename button.
                if (ll_setting.getVisibility() == View.VISIBLE) {
                    ll_setting.setVisibility(View.GONE);
                } else {
                    ll_setting.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_editing:
                // The panel is closed before the rename screen opens for the current groupId.
                ll_setting.setVisibility(View.GONE);
                Intent intent = new Intent(this, EditingGroupNameActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    private void showlogin() {
        // Sets the application's show flag to 1 before showing the login dialog.
        MyApplication.getInstance().setShowActual(1);
        loginDialog.show();
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, with repeat count 0. It mirrors the title-left path but
        // sets the home tab through MyApplication and MainActivity's fields, and still passes the
        // key to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (MainActivity.bCreate == false) {
                bnetwork = false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("blogin", true);
                MyApplication.getInstance().setChangehometab(0);
                MainActivity.tabitem = 0;
                MainActivity.oldtabitem = 0;
                startActivity(intent);
            }
            if (CreateGroupFirstActivity.activity != null) {
                CreateGroupFirstActivity.activity.finish();
            }
            if (HoldSearchActivity.activity != null) {
                HoldSearchActivity.activity.finish();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clicked(H5DataSets h5DataSets) {
        // A null selection changes nothing. Otherwise the pay type, name and group id are
        // overwritten, so groupId from the web page replaces the intent value for later renaming
        // and payment.
        if(h5DataSets != null)
        {
            paytype = h5DataSets.getStr5();
            if(paytype.equals("2"))
            {
                fixed_id = h5DataSets.getStr2();
            }
            groupName = h5DataSets.getStr1();
            groupId = h5DataSets.getStr3();
        }
    }

    @Override
    public void h5ToPay(AuthenticationData authenticationDatasend) {

    }

    /***跳转到支付页面***/
    private void jumpToPay(AuthenticationData authenticationData)
    {
        // Rereads the id with a null default. A missing or empty id shows the login dialog and
        // drops this payment request; otherwise JumpToAuthentication is constructed for its
        // effects and not kept.
        userid = setting.getString("user_id", null);
        if (userid ==null || userid.equals("")) {
            showlogin();
        }
        else
            new JumpToAuthentication(FundGruopinfoAcitivty.this, authenticationData);
    }
}
