/*
 * Runs the main tabbed screen: a ViewPager of five pages (home web view, optional group page,
 * fund-buying web view, study web view and personal-center web view) with a bottom tab bar and a
 * title bar that changes per tab. initView inflates the pages and gives each web view a client
 * that hands link clicks to H5JumpToActivity and records load errors, then asks the server for the
 * page URLs. Server replies come back through onSuccess and onFailure keyed by request path, and
 * drive page loading, the update dialog, a floating promotion window and the fixed-plan toggle.
 * The current tab lives in the static fields tabitem, oldtabitem and gopage plus the application's
 * changehometab value; onStart, onResume and the click handlers reconcile these and then call one
 * of sethome, setbuywhat, setMustRead or setuserinfo. Login state is the user_id and userAuthStr
 * pair read from the "LoginMessage" preferences.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.MainH5urlData;
import com.obrolix.android_fundfriend.model.MainWindowData;
import com.obrolix.android_fundfriend.model.MainWindowDataDetail;
import com.obrolix.android_fundfriend.model.TodayMustData;
import com.obrolix.android_fundfriend.sql.DiskLruCache;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyViewPager;
import com.obrolix.android_fundfriend.view.ObservableWebView;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.CheckFingerIsUseable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityTheme implements H5ClickInterface, FixedClick, ObservableWebView.OnScrollChangedCallback {


    private boolean bdown = true;

    private ObservableWebView mainwebview;
    /**
     * Index of the page now shown, in the order the pages are added to views in initView: 0 home,
     * 1 optional group, 2 buy fund, 3 study, 4 personal center. It is static and shared with
     * setTabitem.
     */
    public static int tabitem = 0;
    /**
     * Tab index last applied by a setup method; the click handlers compare it with tabitem so that
     * tapping the tab already shown does not run its setup again.
     */
    public static int oldtabitem = 0;
    //首页
    private LinearLayout ll_home;

    private TextView tv_home;
    private ImageView img_title;
    private TextView tv_title;
    private TextView tv_titleleft;
    private TextView tv_titleleft1;
    private ImageView img_show;
    private TextView tv_study;
    /**
     * 右边上部按钮
     */
    private TextView tv_titleright;
    private Button btn_titleright;
    private TextView tv_titleright1;

    private Button btn_left;
    private Button btn_right;
    /**
     * 总的title
     */
    private LinearLayout ll_title;
    /**
     * 是否登录
     */
    public static boolean blogin = false;
    /**
     * 首页自选主页
     */
    private LinearLayout ll_home_title;
    private LinearLayout ll_home_search;

    /**
     * Theme colors looked up by name in initView; newcolor_red marks the selected tab label and
     * color_grey marks the others.
     */
    private int color_musts;
    private int color_white;
    private int newcolor_red;
    private int colorred;


    //appbar
    private LinearLayout ll_optional;
    private ImageView img_tile;
    //ViewPager的页面
    public ArrayList<View> views = new ArrayList<>();
    public HashMap<String, Bitmap> imagesCache = new HashMap<>();
    private List<TodayMustData> todaylist = new ArrayList<>();
    private MyViewPager vp_tab;


    /**
     * Opened in initView on the "LoginMessage" file. It is read for user_id, userAuthStr, gesture,
     * level and popup-time keys, and written through the inherited editor.
     */
    private SharedPreferences setting = null;

    /**
     * 我的基金
     */
    private LinearLayout ll_myself;
    // 动态
    private LinearLayout ll_dynamic;
    //个人中心
    private LinearLayout ll_userinfo;
    //购买基金
    private LinearLayout ll_buywhat;
    //首页小圆点
    private ImageView img_home;
    private RelativeLayout rlhuawei;
    //我的基金小圆点
    private ImageView img_myself;
    //动态小圆点
    private ImageView img_dynamic;
    //个人中心小圆点
    private ImageView img_userinfo;
    //购买基金小圆点
    private ImageView img_buywhat;
    /*我的基金字*/
    private TextView tv_myself;
    // 动态字
    private TextView tv_dynamic;
    //个人中心字
    private TextView tv_userinfo;
    //购买基金字
    private TextView tv_buywhat;

    /**
     * Static, so the static youMengMessage can pass it. A null value means no stored login, which
     * onResume turns into blogin being false.
     */
    private static String userid;


    public static int item = 0;
    public static boolean bCreate = false;
    private WebView wv_buywhat;
    private int color_grey;

    private ImageView img_ltitle;
    private ImageView img_selfimg;
    private ImageView img_message;

    private WebView web_person;
    private LinearLayout ln_mainnotwork;
    private LinearLayout ln_maintitle;
    private LinearLayout ln_buywhatnotwork;
    private LinearLayout ln_personnotwork;
    /**
     * Auth string from the preferences; it is sent with every server request made here.
     */
    private static String userAuthStr;
    private DisplayMetrics dm;
    private WindowManager.LayoutParams param;
    private ImageView img_new;
    private LinearLayout Rl_webview;
    /**
     * Request code for GestureVerifyActivity; onActivityResult branches on it.
     */
    private final int MAINRESOUMECODE = 201;
    private static final int groupRecode = 4;
    /**
     * Request code for GestureEditActivity, also passed to it as the "PsNumber" extra.
     */
    private static final int PSRESOUMECODEOPEN = 202;
    /**
     * Tab the screen should move to. onResume reloads it from the application's changehometab and
     * compares it with tabitem to decide whether the pager has to change page.
     */
    public static int gopage = 0;
    private LinearLayout ll_mygroup;
    /**
     * Set to 1 when the buy-fund entry is tapped while logged out, just before LoginActivity is
     * opened.
     */
    public static int selffund = 0;
    private ProgressBar myProgressBar;
    private ProgressBar personProgressBar;
    private ProgressBar bar;
    /**
     * Last /index/floatwindow reply; setWindowData reads its first result entry when the popup
     * image is tapped.
     */
    private MainWindowData mainWindowData = null;
    private RelativeLayout ln_window;
    private ImageView img_push;
    private ImageView img_winclose;
    private int lposition;
    private String MainH5url = Constant.H5URI + "/index/indexview";
    /**
     * Parsed /index/h5url reply holding one URL per web page. It is also saved through
     * saveObjectUtils under "mainH5url" so that onFailure can reload the pages from the saved
     * copy.
     */
    private MainH5urlData mainH5url = null;
    private ImageView img_slogen;
    /**
     * True only when SaveImageDisk found the popup image in the disk cache on its last call;
     * getWindowDat opens the popup for the first time only in that case.
     */
    private boolean pushImage = false;
    /**
     * Preference key holding the server time at which the popup was first shown; an empty value
     * means it has not been shown yet.
     */
    private static final String SOLOGENKEY = "slogenkey";

    private WebView mustwebview;
    private View tab_main_userinfo;
    private View tab_main_optional;
    private View tab_mustread;
    private View tab_main_buywhat;
    private View tab_main_home;

    /**
     * Suffix put after each server H5 URL, followed by the channel id and deviceid.
     */
    private String h5urlend = "&src=android&channel_id=";

    private double statusBarHeight;
    /**
     * Measured from the title bar in initView, but onScroll replaces it with 150dp on every scroll
     * event.
     */
    private int titleHieght;
    private ImageView img_buyfund;
    /**
     * This activity as its own H5ClickInterface; it is handed to every H5JumpToActivity the web
     * clients create.
     */
    private H5ClickInterface startCountTimerm;
    /**
     * Plan id and enable flag from the last h5ToPay call; they stay here until toFiexed sends them
     * through fixedEnable.
     */
    private String fixedid;
    private String enable;
    /**
     * Passed to every H5JumpToActivity. onFailure clears it on each failed request and sets it
     * back to true only when the failure is for /index/h5url.
     */
    private boolean failure = true;

    /**
     * Synchronized on the class; code inside this activity assigns oldtabitem directly without
     * this setter.
     */
    public static synchronized void setCounter(int c) {//修改oldtabitem的值
        oldtabitem = c;
    }

    private int homepage = 1;
    private int page = 1;
    private int pageSize = 10;
    private int mspage = 1;
    private String level = "0";
    private String tagIdin = "0";
    private boolean bfristd = true;
    /**
     * Reset to 0 whenever a tab setup runs from a click or an activity result.
     */
    private int runindex = 2;

    /**
     * Query fragment "&device_id=" followed by GetAndroidID's uuid, built in initView and appended
     * to H5 URLs; it stays empty until initView runs.
     */
    private String deviceid = "";
    private ImageView img_maintitle;
    private int transparency;


    public static synchronized void setGopage(int c) {
        gopage = c;
    }

    public static synchronized void setTabitem(int c) {
        tabitem = c;
    }

    private LinearLayout list_nodata;

    /**
     * Builds the whole screen in a fixed order. Preferences are read first, so userid and
     * userAuthStr exist for the requests sent at the end. The five page views are inflated and
     * added to views before the adapter is set, because the adapter's getCount reads views.size().
     * getIndexH5url is sent last, so its reply finds every web view already set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_main);
        this.TAG = MainActivity.class.getSimpleName();
        // The same "LoginMessage" file stores login and gesture state.
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        editor = setting.edit();
        // Marks that initView has run; the flag is static and public.
        bCreate = true;
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        // Reports two 0/1 flags through Util.seedyoumen, each appended after "*": whether
        // CheckFingerIsUseable finds a usable fingerprint check, and whether the fingerOpen
        // preference is on. A usable device with the option off sends 1 and 0.
        Boolean finger = setting.getBoolean("fingerOpen", false);
        CheckFingerIsUseable checkFingerIsUseable = new CheckFingerIsUseable(MainActivity.this);
        int openfinger = (finger) ? 1 : 0;
        int fingerisuse = (checkFingerIsUseable.isUseable()) ? 1 : 0;
        Util.seedyoumen(this, "phonefinger", "是否支持指纹*" + fingerisuse, userid);
        Util.seedyoumen(this, "appfinger", "是否开启指纹*" + openfinger, userid);
        // Built once here and reused both in every H5 URL and in the first-run study lesson URL.
        deviceid = "&device_id=" + new GetAndroidID(this).getDeviceUuid();
        Util.Perssion(MainActivity.this, 0);
        dm = getResources().getDisplayMetrics();
        // A single dialog reused by every h5ToPay call; fixedEnable later reads its password.
        passwordDialog = new PasswordDialog(this, this);

        mImageLoader = VolleySingleton.getVolleySingleton(this).getImageLoader();

        color_musts = ActivityTheme.getColor(this, "btn_mustt");
        color_white = ActivityTheme.getColor(this, "white");

        newcolor_red = ActivityTheme.getColor(this, "color_red");
        colorred = ActivityTheme.getColor(this, "red");
        color_grey = ActivityTheme.getColor(this, "line3");
        transparency = ActivityTheme.getColor(this, "transparency");

        rlhuawei = (RelativeLayout) findViewById(R.id.rlhuawei);
        ln_maintitle = (LinearLayout) findViewById(R.id.ln_maintitle);
        img_maintitle = (ImageView) findViewById(R.id.img_maintitle);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_titleleft = (TextView) findViewById(R.id.tv_titleleft);
        tv_study = (TextView) findViewById(R.id.tv_study);
        img_show = (ImageView) findViewById(R.id.img_show);
        img_selfimg = (ImageView) findViewById(R.id.img_selfimg);
        img_ltitle = (ImageView) findViewById(R.id.img_ltitle);
        img_new = (ImageView) findViewById(R.id.img_new);
        img_title = (ImageView) findViewById(R.id.img_title); //title背景
        tv_title.setText(getResources().getString(R.string.logindescrib));
        // Stored so that the anonymous web clients below can pass this activity to
        // H5JumpToActivity.
        startCountTimerm = this;

        tv_titleleft1 = (TextView) findViewById(R.id.tv_titleleft1);
        tv_titleright1 = (TextView) findViewById(R.id.tv_titleright1);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        btn_titleright = (Button) findViewById(R.id.btn_titleright);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        //自选
        ll_optional = (LinearLayout) findViewById(R.id.ll_optional);
        //title
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        //自选
        ll_home_title = (LinearLayout) findViewById(R.id.ll_home_title);
        ll_home_search = (LinearLayout) findViewById(R.id.ll_home_search);
        //内容
        vp_tab = (MyViewPager) findViewById(R.id.vp_tab);
        //首页
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        //我的基金
        ll_myself = (LinearLayout) findViewById(R.id.ll_myself);
        //动态
        ll_dynamic = (LinearLayout) findViewById(R.id.ll_dynamic);
        //个人中心
        ll_userinfo = (LinearLayout) findViewById(R.id.ll_userinfo);
        //购买基金
        ll_buywhat = (LinearLayout) findViewById(R.id.ll_buywhat);
        //首页
        img_home = (ImageView) findViewById(R.id.img_home);
        //我的基金
        img_myself = (ImageView) findViewById(R.id.img_myself);
        //动态
        img_dynamic = (ImageView) findViewById(R.id.img_dynamic);
        //个人中心
        img_userinfo = (ImageView) findViewById(R.id.img_userinfo);
        //购买基金
        img_buywhat = (ImageView) findViewById(R.id.img_buywhat);
        img_message = (ImageView) findViewById(R.id.img_message);
        //首页
        tv_home = (TextView) findViewById(R.id.tv_home);
        //我的基金
        tv_myself = (TextView) findViewById(R.id.tv_myself);
        //动态
        tv_dynamic = (TextView) findViewById(R.id.tv_dynamic);
        //个人中心
        tv_userinfo = (TextView) findViewById(R.id.tv_userinfo);
        //购买基金
        tv_buywhat = (TextView) findViewById(R.id.tv_buywhat);

        ll_titleall = (LinearLayout) findViewById(R.id.ll_titleall);
        ln_window = (RelativeLayout) findViewById(R.id.ln_window);
        img_push = (ImageView) findViewById(R.id.img_push);
        img_winclose = (ImageView) findViewById(R.id.img_winclose);


        //设置隐藏
        tv_titleright1.setVisibility(View.INVISIBLE);

        img_tile = (ImageView) findViewById(R.id.img_tile);
        img_buyfund = (ImageView) findViewById(R.id.img_buyfund);
        img_tile.setVisibility(View.GONE);
        Rl_webview = (LinearLayout) findViewById(R.id.Rl_webview);

        LayoutInflater mLi = LayoutInflater.from(this);
        // An UNSPECIFIED spec of size 0, together with the 0 passed for height (whose mode is also
        // UNSPECIFIED), lets the title bar measure its natural size before layout, so
        // getMeasuredHeight just below gives a real value.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ll_titleall.measure(w, 0);
        // The title starts fully transparent over the home page; onScroll later fades it in.
        ll_title.setBackgroundColor(transparency);

        // An estimate of 25dp rather than a measured value; see getStatusBarHeight.
        statusBarHeight = getStatusBarHeight(this);
        titleHieght = ll_titleall.getMeasuredHeight();
        //首页
        tab_main_home = mLi.inflate(R.layout.tab_main_home, null);
        mainwebview = (ObservableWebView) tab_main_home.findViewById(R.id.mainwebview); //webview


        ln_mainnotwork = (LinearLayout) tab_main_home.findViewById(R.id.ln_mainnotwork); //没有网络
        myProgressBar = (ProgressBar) tab_main_home.findViewById(R.id.mainProgressBar);
        img_slogen = (ImageView) findViewById(R.id.img_slogen);
        mainwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Every link in the home page goes to a fresh H5JumpToActivity built with the current
        // failure flag; its return value tells the WebView whether it should load the URL itself
        // (false) or leave it to the app (true).
        mainwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(MainActivity.this, failure, startCountTimerm);
                return h5JumpToActivity.UrlLoading(view, url);
            }

            // When onReceivedError ran during this load, mainnetwork is already true here, so
            // Util.webViewErro gets the failed state for this page; the flag is then cleared so
            // the next load starts clean.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Util.webViewErro(mainnetwork, ln_mainnotwork, mainwebview);
                if (mainnetwork) {
                    mainnetwork = false;
                }
            }

            // Only records the failure; the no-network view is updated in onPageFinished.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mainnetwork = true;
            }

            // Cancelling the handler stops the load on any certificate error instead of
            // continuing.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        //购买基金
        tab_main_buywhat = mLi.inflate(R.layout.tab_main_buywhat, null);
        //购买
        wv_buywhat = (WebView) tab_main_buywhat.findViewById(R.id.wv_buywhat);
        // Buy-fund page parts: the web view, its progress bar and the no-network view that
        // Util.webViewErro toggles.
        bar = (ProgressBar) tab_main_buywhat.findViewById(R.id.myProgressBar);
        ln_buywhatnotwork = (LinearLayout) tab_main_buywhat.findViewById(R.id.ln_buywhatnotwork); //没有网络
        wv_buywhat.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        wv_buywhat.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(MainActivity.this, failure, startCountTimerm);
                return h5JumpToActivity.UrlLoading(view, url);
            }

            // Besides the error handling shared with the home page, this also closes the progress
            // dialog once the buy-fund page finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissprogrssdialog();
                Util.webViewErro(buywhtanetwork, ln_buywhatnotwork, wv_buywhat);
                if (buywhtanetwork) {
                    buywhtanetwork = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                buywhtanetwork = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        //自选
        tab_main_optional = mLi.inflate(R.layout.tab_group, null);
        //必读
        tab_mustread = mLi.inflate(R.layout.lable_mustread, null);
        // The study page client keeps no error flag: both onReceivedError overloads only call
        // super and there is no onPageFinished, so Util.webViewErro is never called for this page.
        mustwebview = (WebView) tab_mustread.findViewById(R.id.mustwebview);
        mustwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mustwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(MainActivity.this, failure, startCountTimerm);
                return h5JumpToActivity.UrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Must run on the UI setup path; see setOverflowShowingAlways for the reflection it uses.
        setOverflowShowingAlways();
        list_nodata = (LinearLayout) tab_mustread.findViewById(R.id.list_nodata);
        //个人中心
        tab_main_userinfo = mLi.inflate(R.layout.activity_actualaccount, null);
        personProgressBar = (ProgressBar) tab_main_userinfo.findViewById(R.id.personProgressBar);
        web_person = (WebView) tab_main_userinfo.findViewById(R.id.web_person);
        ln_personnotwork = (LinearLayout) tab_main_userinfo.findViewById(R.id.ln_personnotwork); //没有网络
        ll_mygroup = (LinearLayout) tab_main_userinfo.findViewById(R.id.ll_mygroup);
        web_person.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });

        // Personal-center client; same link and error handling as the home page, but with its own
        // personnetwork flag and no-network view, plus a log of each link.
        web_person.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Main=======", url);
                H5JumpToActivity h5JumpToActivity = new H5JumpToActivity(MainActivity.this, failure, startCountTimerm);
                return h5JumpToActivity.UrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Util.webViewErro(personnetwork, ln_personnotwork, web_person);
                if (personnetwork) {
                    personnetwork = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                personnetwork = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // This add order sets the page indexes that tabitem, gopage, onPageSelected and
        // changehometab all use: 0 home, 1 optional group, 2 buy fund, 3 study, 4 personal center.
        views.add(tab_main_home);
        views.add(tab_main_optional);
        views.add(tab_main_buywhat);
        views.add(tab_mustread);
        views.add(tab_main_userinfo);
        vp_tab.setAdapter(mPagerAdapter);
        vp_tab.setOnPageChangeListener(new MyOnPageChangeListener());

        // Fetches the page URLs; the reply loads all four web views at once.
        getIndexH5url();//首页webview
        // Alpha 0 makes the home title fully transparent until the page is scrolled.
        changeMainAlph(0);
        // Starts the background wait that may open the first-run study lesson about six seconds
        // later.
        timer();
    }

    /**
     * Restores the tab stored in the application's changehometab. Values 0, 2, 3 and 4 run their
     * setup method; 1 and any other value match no branch, so nothing is set up here for them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MyApplication.getInstance().getChangehometab() == 0) {
            sethome();
        } else if (MyApplication.getInstance().getChangehometab() == 2) {
            setbuywhat();
        } else if (MyApplication.getInstance().getChangehometab() == 3) {
            setMustRead();
        } else if (MyApplication.getInstance().getChangehometab() == 4) {
            setuserinfo();
        }
    }

    /**
     * Home tab setup. initHome makes the window draw edge to edge, the navigation color becomes
     * the transparency color, the title parts used by the other tabs are hidden, and Rl_webview
     * gets a zero top margin. oldtabitem ends equal to tabitem, so tapping home again skips this.
     */
    private void sethome() {
        initHome();
        int backred = getResources().getColor(R.color.transparency);
        Util.navigation(MainActivity.this, backred);
        Util.seedyoumen(MainActivity.this, "showIndex", "首页", userid);
        img_title.setVisibility(View.VISIBLE);
        img_new.setVisibility(View.INVISIBLE);
        vp_tab.setCurrentItem(tabitem);
        ln_maintitle.setVisibility(View.VISIBLE);
        img_tile.setVisibility(View.GONE);
        ll_optional.setVisibility(View.GONE);
        ll_title.setVisibility(View.GONE);
        ll_home_title.setVisibility(View.GONE);
        tv_study.setVisibility(View.GONE);
        img_show.setVisibility(View.INVISIBLE);
        tv_titleleft.setVisibility(View.INVISIBLE);
        tv_titleright.setVisibility(View.INVISIBLE);
        img_message.setVisibility(View.INVISIBLE);

        img_ltitle.setVisibility(View.INVISIBLE);
        btn_titleright.setBackgroundResource(R.mipmap.home_search);
        btn_titleright.setVisibility(View.INVISIBLE);
        // 0.0f times density is always 0, so the home page sits directly under the overlaid title.
        Util.MargiTop(Rl_webview, (int) (0.0f * density));
        oldtabitem = tabitem;
    }

    /**
     * Buy-fund tab setup. cancelFullScreen undoes the edge-to-edge flags set by initHome, the
     * home-style title with the star button on the left and the search button on the right is
     * shown, and the tab label is colored red.
     */
    private void setbuywhat() {
        int backred = getResources().getColor(R.color.black);
        cancelFullScreen(this);
        Util.navigation(this, backred);
        img_title.setVisibility(View.GONE);
        ln_maintitle.setVisibility(View.GONE);
        vp_tab.setCurrentItem(tabitem);
        img_tile.setVisibility(View.GONE);
        ll_optional.setVisibility(View.GONE);
        ll_title.setVisibility(View.GONE);
        ll_home_title.setVisibility(View.VISIBLE);
        tv_study.setVisibility(View.GONE);
        img_show.setVisibility(View.INVISIBLE);
        tv_titleleft.setVisibility(View.VISIBLE);
        tv_titleright.setVisibility(View.INVISIBLE);
        tv_titleleft1.setText("自选");
        tv_titleleft1.setVisibility(View.INVISIBLE);
        tv_titleleft.setBackgroundResource(R.mipmap.selfstar);
        btn_titleright.setBackgroundResource(R.mipmap.home_search);
        btn_titleright.setVisibility(View.VISIBLE);
        oldtabitem = tabitem;
        tv_buywhat.setTextColor(newcolor_red);
        Util.MargiTop(Rl_webview, (int) (0.0f * density));

    }

    /**
     * Study tab setup. After the title bar is reset and paging state cleared, it runs a
     * freshOnBack script in the already loaded study page, with the arguments chosen from the
     * application's partfresh value.
     */
    private void setMustRead() {
        cancelFullScreen(this);
        ln_maintitle.setVisibility(View.GONE);
        int backred = getResources().getColor(R.color.black);
        Util.navigation(this, backred);
        img_title.setVisibility(View.GONE);
        vp_tab.setCurrentItem(tabitem);
        tv_titleright.setVisibility(View.INVISIBLE);
        img_tile.setVisibility(View.GONE);
        ll_optional.setVisibility(View.GONE);
        img_new.setVisibility(View.INVISIBLE);
        img_show.setVisibility(View.INVISIBLE);
        tv_title.setVisibility(View.GONE);
        tv_study.setVisibility(View.VISIBLE);
        tv_study.setText("学理财");
        btn_titleright.setVisibility(View.INVISIBLE);
        vp_tab.setCurrentItem(tabitem);
        ll_title.setVisibility(View.GONE);
        ll_home_title.setVisibility(View.GONE);
        tv_titleleft.setVisibility(View.INVISIBLE);
        level = setting.getString("level", "0");
        btn_left.setBackgroundResource(R.drawable.shape_titleleftcircle);
        btn_right.setBackgroundResource(R.drawable.shape_titlerightcircle_1);
        btn_right.setTextColor(0xFF282D3E);
        btn_left.setTextColor(0xFFC1CDD9);
        oldtabitem = tabitem;
        bfristd = true;
        page = 1;
        String partfreshindex = MyApplication.getInstance().getPartFresh();
        String tabIndex, h5type, function;
        // For "task" the call is freshOnBack("0", Util.H5FunctionIndex("task")); for "commandBack"
        // it is freshOnBack("1", Util.H5FunctionAllIndex()); any other value gives
        // freshOnBack("1", Util.H5FunctionIndex("study")). The first argument is a quoted string,
        // so the script reads it as text.
        if (partfreshindex.equals("task")) {
            tabIndex = "\"0\"";
            h5type = Util.H5FunctionIndex(partfreshindex);
            function = "javascript:freshOnBack(" + tabIndex + "," + h5type + ")";
        } else if (partfreshindex.equals("commandBack")) {
            tabIndex = "\"1\"";
            h5type = Util.H5FunctionAllIndex();
            function = "javascript:freshOnBack(" + tabIndex + "," + h5type + ")";
        } else {
            tabIndex = "\"1\"";
            h5type = Util.H5FunctionIndex("study");
            function = "javascript:freshOnBack(" + tabIndex + "," + h5type + ")";
        }
        // A "javascript:" URL runs the script inside the current page instead of navigating away
        // from it.
        mustwebview.loadUrl(function);
        // Only the study tab pushes the content down by 50dp; at density 3.0 that is 150 pixels.
        Util.MargiTop(Rl_webview, (int) (50.0f * density));
    }

    /**
     * Personal-center tab setup. It shows the red title bar with the profile and message icons,
     * stores 4 in the application's changehometab, and requests version and message info through
     * getVersionCode when no URL list has arrived yet or its myassets entry is empty.
     */
    private void setuserinfo() {
        cancelFullScreen(this);
        int backred = getResources().getColor(R.color.back_red);
        Util.navigation(MainActivity.this, backred);
        ln_maintitle.setVisibility(View.GONE);
        img_title.setVisibility(View.GONE);
        img_slogen.setVisibility(View.GONE);
        vp_tab.setCurrentItem(tabitem);
        tv_titleright.setVisibility(View.INVISIBLE);
        img_tile.setVisibility(View.GONE);
        img_ltitle.setVisibility(View.VISIBLE);
        ll_optional.setVisibility(View.GONE);
        tv_title.setVisibility(View.INVISIBLE);
        ll_title.setVisibility(View.VISIBLE);
        tv_study.setVisibility(View.GONE);
        img_show.setVisibility(View.GONE);
        ll_home_title.setVisibility(View.GONE);
        img_ltitle.setImageResource(R.mipmap.intoperson);
        tv_title.setText("");
        tv_titleleft.setVisibility(View.INVISIBLE);
        ll_title.setBackgroundColor(colorred);
        btn_titleright.setVisibility(View.VISIBLE);
        img_message.setVisibility(View.VISIBLE);

        img_new.setVisibility(View.INVISIBLE);
        MyApplication.getInstance().setChangehometab(4);
        if (blogin) {
            btn_titleright.setVisibility(View.INVISIBLE);
        } else {
            btn_titleright.setVisibility(View.INVISIBLE);
        }
        oldtabitem = tabitem;
        if (mainH5url != null) {
            // Util.getFieldValueByName reads the field by name from mainH5url and returns it as an
            // Object, hence the cast.
            String myassets = (String) Util.getFieldValueByName("myassets", mainH5url);
            if (TextUtils.isEmpty(myassets)) {
                getVersionCode();
            }
        } else {
            getVersionCode();
        }
        Util.MargiTop(Rl_webview, (int) (0.0f * density));
    }

    /**
     * userid is reread before the branches so that they see the login state as it is stored now.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userid = setting.getString("user_id", null);
        // GestureVerifyActivity result. With "change" and "intoLogin" both true, a toast is shown
        // and the personal center opens; "change" true alone opens LoginActivity; "change" false,
        // or no data at all, returns to home with paging reset.
        if (requestCode == MAINRESOUMECODE) {
            boolean isture = false;
            boolean intoLogin = false;
            if (data != null) {
                isture = data.getBooleanExtra("change", false);
                intoLogin = data.getBooleanExtra("intoLogin", false);
            }
            if (isture) {
                userid = setting.getString("user_id", null);
                if (intoLogin) {
                    Toast.makeText(MainActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    runindex = 0;
                    setuserinfo();
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            } else {
                runindex = 0;
                gopage = 0;
                sethome();
                homepage = 1;
            }
        } else if (requestCode == PSRESOUMECODEOPEN) {
            runindex = 0;
            setuserinfo();
        }
    }

    /**
     * Re-enables the tab clicks, rereads userid, asks for version info, reloads the URLs when the
     * application's freshindex is set, and then sets blogin from userid. gopage comes from
     * changehometab: when it differs from tabitem the pager moves there and that tab is set up;
     * otherwise the current tab is refreshed in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clickOn(true);
        userid = setting.getString("user_id", null);
        getVersionCode();
        userid = setting.getString("user_id", null);

        // freshindex and outfreshindex are reset after the reload so that the next resume does not
        // fetch the URLs again.
        if (MyApplication.getInstance().getFreshindex() != 0) {
            getIndexH5url();//首页webview
            MyApplication.getInstance().setFreshindex(0);
            MyApplication.getInstance().setOutfreshindex(0);

        }
        gopage = MyApplication.getInstance().getChangehometab();//自定义tab
        if (userid != null) {
            blogin = true;
        } else {
            blogin = false;
        }
        // Example: changehometab 2 while tabitem is 0 makes tabitem and oldtabitem both 2, so the
        // later oldtabitem check fails and setbuywhat does not run; home, by contrast, always
        // calls sethome here.
        if (gopage != tabitem) {
            tabitem = gopage;
            vp_tab.setCurrentItem(tabitem);
            oldtabitem = tabitem;
            if (gopage == 0) {
                tabitem = 0;
                getWindowData();
                gopage = tabitem;
                // The application's homeslogen value decides whether the small popup icon is
                // shown; 0 hides the icon and the whole popup overlay.
                if (MyApplication.getInstance().getHomeslogen() == 0) {
                    img_slogen.setVisibility(View.GONE);
                    img_winclose.setVisibility(View.INVISIBLE);
                    ln_window.setVisibility(View.INVISIBLE);
                } else {
                    img_slogen.setVisibility(View.VISIBLE);
                }
                sethome();
                if (MyApplication.getInstance().getFreshindex() != 0) {
                    getIndexH5url();//首页webview
                }
            } else if (gopage == 4) {
                //我的页面
                if (img_slogen.getVisibility() == View.VISIBLE) {
                    img_slogen.setVisibility(View.INVISIBLE);
                }
                if (blogin) {
                    tabitem = 4;
                    gopage = tabitem;
                    setuserinfo();
                } else {
                    gopage = 4;
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("bWhatsnewAct", true);
                    MyApplication.getInstance().setMustRed(0);
                    startActivity(intent);
                }
            } else if (gopage == 2) {
                tabitem = 2;
                gopage = tabitem;
                if (oldtabitem != tabitem) {
                    setbuywhat();
                }
            }
        } else {
            // Same tab as before: the pager is re-pinned to tabitem and only the refresh for that
            // tab runs.
            vp_tab.setCurrentItem(tabitem);
            oldtabitem = tabitem;
            tabitem = gopage;
            if (gopage == 3) {
                setMustRead();
            } else if (gopage == 1) {
                // 自选页无需刷新
            } else if (gopage == 0) {
                tabitem = 0;
                gopage = tabitem;
                getWindowData();
                if (MyApplication.getInstance().getHomeslogen() == 0) {
                    img_slogen.setVisibility(View.GONE);
                    img_winclose.setVisibility(View.INVISIBLE);
                    ln_window.setVisibility(View.INVISIBLE);
                } else {
                    img_slogen.setVisibility(View.VISIBLE);
                }
                sethome();
            } else if (gopage == 4) {
                //我的页面
                if (img_slogen.getVisibility() == View.VISIBLE) {
                    img_slogen.setVisibility(View.INVISIBLE);
                }
                if (blogin) {
                    tabitem = 4;
                    gopage = tabitem;
                    setuserinfo();
                }
            } else if (gopage == 2) {
                tabitem = 2;
                gopage = tabitem;
                if (oldtabitem != tabitem) {
                    setbuywhat();
                }
            }

            // Inherited flag, set only on this same-tab path.
            bnetwork = true;
        }

    }


    /**
     * Loop flag for the thread started by timer. It is cleared before the sleep, so the loop body
     * runs exactly once.
     */
    boolean execute = true;

    /**
     * Waits six seconds on a plain background thread and then calls jumptoStudyLesson once; that
     * call therefore runs off the UI thread.
     */
    private void timer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (execute) {
                        execute = false;
                        Thread.sleep(6 * 1000);
                        jumptoStudyLesson();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registers this activity as the click listener for the tab bar, the title buttons, the popup
     * parts and the three no-network views, and sets onScroll as the home page's scroll callback.
     * Every view used here comes from initView, so that method has to run first.
     */
    @Override
    public void initListener() {
        super.initListener();
        //首页
        ll_home.setOnClickListener(this);
        //我的基金
        ll_myself.setOnClickListener(this);
        //动态
        ll_dynamic.setOnClickListener(this);
        //个人中心
        ll_userinfo.setOnClickListener(this);
        //购买基金
        ll_buywhat.setOnClickListener(this);
        tv_titleleft.setOnClickListener(this);
        btn_titleright.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        ll_home_search.setOnClickListener(this);
        tv_titleleft1.setOnClickListener(this);
        img_show.setOnClickListener(this);

        tv_titleright.setOnClickListener(this);
        ll_mygroup.setOnClickListener(this);
        img_ltitle.setOnClickListener(this);
        img_message.setOnClickListener(this);
        img_selfimg.setOnClickListener(this);
        ln_window.setOnClickListener(this);
        img_push.setOnClickListener(this);
        img_winclose.setOnClickListener(this);
        img_slogen.setOnClickListener(this);
        ln_mainnotwork.setOnClickListener(this);
        ln_buywhatnotwork.setOnClickListener(this);
        ln_personnotwork.setOnClickListener(this);
        img_buyfund.setOnClickListener(this);
        mainwebview.setOnScrollChangedCallback(this);
    }

    /**
     * Dispatches every registered click by view id; tab entries update changehometab, tabitem and
     * gopage before any setup method runs.
     */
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
            // All three no-network views call getIndexH5url, whose reply reloads all four pages,
            // not only the one that failed.
            case R.id.ln_personnotwork:
                getIndexH5url();//首页webview
                break;
            // Logged out, this opens LoginActivity after setMustRed(1); logged in, it opens
            // PublisActivity with type 0 and an empty "POST" extra.
            case R.id.img_show:
                if (!blogin) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    MyApplication.getInstance().setMustRed(1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, PublisActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("POST", "");
                    startActivity(intent);
                }
                break;
            // Search opens only while tab 0, 1 or 2 is current; on tabs 3 and 4 the tap does
            // nothing.
            case R.id.ll_home_search:
            case R.id.btn_titleright:
                //搜索
                if (tabitem == 0 || tabitem == 1 || tabitem == 2) {
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    startActivity(intent);

                }
                break;
            // userid is reread from the preferences; empty or null shows the login/register dialog
            // instead of opening MyGroupActivity.
            case R.id.tv_titleright:
                userid = setting.getString("user_id", null);
                if (!TextUtils.isEmpty(userid)) {
                    Intent intent = new Intent(MainActivity.this, MyGroupActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    showlogin();
                }
                break;
            // Opens the popup window with its zoom-in animation.
            case R.id.img_slogen:
                animationBegin();
                break;
            // Closes the popup and then opens whatever its first result entry points to, through
            // setWindowData.
            case R.id.img_push:
                img_slogen.setVisibility(View.VISIBLE);
                clickOn(true);
                animationEnd();
                setWindowData(mainWindowData);
                break;
            // Closes the popup without opening anything; the small icon comes back.
            case R.id.img_winclose:
                clickOn(true);
                img_slogen.setVisibility(View.VISIBLE);
                animationEnd();
                break;
            case R.id.ln_buywhatnotwork:
                getIndexH5url();//首页webview
                break;

            case R.id.ln_mainnotwork:
                getIndexH5url();//首页webview
                break;
            case R.id.img_ltitle:
                //个人信息
                Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                startActivity(intent);
                break;
            // Opens the message page in H5PageActivity with an empty POST body and PYTE 0.
            case R.id.img_message:
                //消息
                Intent intentm = new Intent(this, H5PageActivity.class);
                String payUrl = Constant.H5URI + "/message/index";
                String postdata = "";
                intentm.putExtra("TITLE", "消息");
                intentm.putExtra("URL", payUrl);
                intentm.putExtra("POST", postdata);
                intentm.putExtra("PYTE", 0);
                startActivity(intentm);
                break;
            case R.id.img_selfimg:
                //搜索
                Util.seedyoumen(MainActivity.this, "MainSearch", "首页点击搜索框", userid);
                Intent intentselSearch = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intentselSearch);
                break;
            // Logged out, this sets gopage to 2 and selffund to 1 and opens LoginActivity; logged
            // in, it opens SelfFundActivity directly.
            case R.id.tv_titleleft:
            case R.id.img_buyfund:
                //购买基金
                if (!blogin) {
                    //登录
                    gopage = 2;
                    selffund = 1;
                    Intent intent2 = new Intent(MainActivity.this, LoginActivity.class);
                    intent2.putExtra("bWhatsnewAct", true);
                    MyApplication.getInstance().setMustRed(6);
                    startActivity(intent2);
                } else {
                    Intent intentbuy = new Intent(MainActivity.this, SelfFundActivity.class);
                    startActivity(intentbuy);
                }
                break;
            // The home tab clears todaylist and resets the title, but runs sethome and the popup
            // request only when home was not already the applied tab.
            case R.id.ll_home:
                Util.seedyoumen(MainActivity.this, "HomeClick", "首页点击", userid);
                //首页
                MyApplication.getInstance().setChangehometab(0);
                tabitem = 0;
                gopage = tabitem;
                todaylist.clear();
                ll_titleall.setBackgroundColor(ActivityTheme.getColor(this, "transparency"));
                img_ltitle.setVisibility(View.INVISIBLE);
                img_message.setVisibility(View.INVISIBLE);
                if (MyApplication.getInstance().getHomeslogen() == 0) {
                    img_slogen.setVisibility(View.GONE);
                } else {
                    img_slogen.setVisibility(View.VISIBLE);
                }

                if (oldtabitem != tabitem) {
                    runindex = 0;
                    sethome();
                    getWindowData();
                    homepage = 1;
                }
                break;
            // The buy-fund web view is shown only if Util.isNetworkConnected reports a connection
            // at the moment of the tap.
            case R.id.ll_buywhat:
                MyApplication.getInstance().setChangehometab(2);
                boolean is = Util.isNetworkConnected(this);
                Util.seedyoumen(MainActivity.this, "HomeBuyWhatClick", "首页买什么点击", userid);
                //购买
                img_slogen.setVisibility(View.GONE);
                tabitem = 2;
                gopage = tabitem;
                if (is) {
                    wv_buywhat.setVisibility(View.VISIBLE);
                } else {
                    wv_buywhat.setVisibility(View.GONE);
                }
                ll_titleall.setBackgroundColor(ActivityTheme.getColor(this, "transparency"));
                ll_home_title.setBackgroundResource(R.mipmap.hometitlenormal);
                img_ltitle.setVisibility(View.INVISIBLE);
                img_message.setVisibility(View.INVISIBLE);
                if (oldtabitem != tabitem) {
                    setbuywhat();
                }
                break;
            case R.id.ll_dynamic:
                Util.seedyoumen(MainActivity.this, "HomeMustReadClick", "首页必读点击", userid);
                //动态
                MyApplication.getInstance().setChangehometab(3);
                jumpToStudy();
                break;
            // Logged out, the tab is stored as 4 and LoginActivity opens. Logged in, a stored
            // gesture (GesturePs) with gestureindex 1 goes to GestureVerifyActivity; no gesture
            // with gestureindex 2 goes to GestureEditActivity; every other case shows the personal
            // center at once.
            case R.id.ll_userinfo:
                Util.seedyoumen(MainActivity.this, "HomeMineClick", "首页个人中心点击", userid);
                //个人中心
                img_ltitle.setVisibility(View.VISIBLE);
                img_message.setVisibility(View.VISIBLE);

                img_slogen.setVisibility(View.GONE);
                if (!blogin) {
                    MyApplication.getInstance().setChangehometab(4);
                    myApplication.setIntoindex(4);

                    Intent inte2 = new Intent(MainActivity.this, LoginActivity.class);
                    inte2.putExtra("bWhatsnewAct", true);
                    startActivity(inte2);
                } else {
                    getVersionCode();
                    tabitem = 4;
                    gopage = tabitem;
                    if (oldtabitem != tabitem) {
                        String gesture = setting.getString("GesturePs", "");
                        setting.getString("GestureOpen", null);
                        if (!TextUtils.isEmpty(gesture)) {
                            if (MyApplication.getInstance().getGestureindex() == 1) {
                                Intent verfi = new Intent(MainActivity.this, GestureVerifyActivity.class);
                                verfi.putExtra("Maininto", true);
                                // The result returns to onActivityResult under MAINRESOUMECODE,
                                // which decides whether the personal center opens.
                                startActivityForResult(verfi, MAINRESOUMECODE);

                            } else {
                                runindex = 0;
                                setuserinfo();
                            }

                        } else {
                            if (MyApplication.getInstance().getGestureindex() == 2) {
                                Intent editf = new Intent(MainActivity.this, GestureEditActivity.class);
                                editf.putExtra("PsNumber", PSRESOUMECODEOPEN);
                                startActivityForResult(editf, PSRESOUMECODEOPEN);
                                // Resets the application's loginindex once the gesture edit screen
                                // has been started.
                                MyApplication.getInstance().setLoginindex(0);
                            } else {
                                runindex = 0;
                                setuserinfo();
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Uses reflection to set ViewConfiguration's private static sHasPermanentMenuKey field to
     * false on the shared configuration, so the platform acts as if there were no hardware menu
     * key and shows an overflow menu. Any reflection exception is printed and ignored.
     */
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hview点击返回事件
     *
     * @param h5DataSets
     */
    @Override
    public void clicked(H5DataSets h5DataSets) {
        if (h5DataSets != null) {
            String type = h5DataSets.getStr5();
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("goStudyTab")) {
                    jumpToStudy();
                } else if (type.equals("commandBack")) {
                    String str1 = h5DataSets.getStr1();
                    String function = "javascript:" + str1 + "()";
                    mustwebview.loadUrl(function);
                }

            }
        }
    }

    /**
     * 跳转定投还是交易
     *
     * @param authenticationDatasend
     */
    @Override
    public void h5ToPay(AuthenticationData authenticationDatasend) {
        fixedid = authenticationDatasend.getFixedid();
        enable = authenticationDatasend.getEnable();
        if (!TextUtils.isEmpty(fixedid)) {
            passwordDialog.show();
        } else {
            Toast.makeText(this, "获取id失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toFiexed() {
        fixedEnable(enable);
    }

    @Override
    public void isCancel() {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScroll(int oldl, int l, int oldt, int scrollY) {
        titleHieght = (int) (150.0f * density);
        if (scrollY < 0) {
            scrollY = 0;
        }
        double scale = 255.0 / titleHieght;
        double alpha = scale * scrollY;
        if (alpha > 255) {
            alpha = 255;
        }
        if (scrollY <= titleHieght) {
            changeMainAlph((int) alpha);
            img_slogen.setImageResource(R.mipmap.mainlogwhite);
        } else {
            img_slogen.setImageResource(R.mipmap.mainlog);
            changeMainAlph(255);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void changeMainAlph(int alpha) {
        img_title.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        ln_maintitle.setBackgroundColor(Color.argb(alpha, 246, 246, 247));
        img_maintitle.setImageAlpha(alpha);
    }


    /**
     * The reply comes back to onSuccess, which dispatches on the response's portkey using these
     * same path strings.
     */
    private void getVersionCode() {
        RequestParams param = new RequestParams();
        param.put("userAuthStr", userAuthStr);
        param.put("userId", userid);
        post("/version/getVersion", param, false);
    }

    /**
     * Requests the floating popup data for the user and the application's channel id; the reply is
     * used only while gopage is 0.
     */
    private void getWindowData() {
        String channelid = MyApplication.getInstance().getChannelId();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        map.put("channel_id", channelid);
        post("/index/floatwindow", map, true);
    }

    /**
     * A missing login is sent as userId "0"; "excp" carries the platform API level as text, such
     * as "23".
     */
    private void getIndexH5url() {
        HashMap<String, String> map = new HashMap<>();
        String useridstr = TextUtils.isEmpty(userid) ? "0" : userid;
        map.put("userId", useridstr);
        map.put("userAuthStr", userAuthStr);
        map.put("excp", Build.VERSION.SDK_INT + "");
        post("/index/h5url", map, true);
    }


    /**
     * Sends the stored plan id and enable flag with the password typed into the dialog; on success
     * onSuccess reloads the personal page.
     */
    private void fixedEnable(String enable) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        map.put("fixed_id", fixedid);
        map.put("enable", enable);
        map.put("password", passwordDialog.getPw());
        post("/fixed/enable", map, true);
    }


    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
        failure = false;
        String erroMessage = erro.toString();
        System.out.println("mainfailure=====" + erroMessage);

        if (erroMessage.equals("/index/h5url")) {
            mainH5url = (MainH5urlData) saveObjectUtils.getObject("mainH5url",
                    MainH5urlData.class);
            bnetwork = false;
            failure = true;
            if (mainH5url != null) {
                String fieldValueByName = (String) Util.getFieldValueByName("home", mainH5url);

                Util.setWebViewCache(MainActivity.this, mainwebview, "mainwebviewCache", 1);
                mainwebview.loadUrl((String) Util.getFieldValueByName("home", mainH5url));
                Util.setWebViewCache(MainActivity.this, wv_buywhat, "buywhat", 1);
                wv_buywhat.loadUrl((String) Util.getFieldValueByName("buyfund", mainH5url));

                Util.setWebViewCache(MainActivity.this, mustwebview, "study", 1);
                mustwebview.loadUrl((String) Util.getFieldValueByName("study", mainH5url));
                Util.setWebViewCache(MainActivity.this, web_person, "personwebviewCache", 1);
                web_person.loadUrl((String) Util.getFieldValueByName("myassets", mainH5url));
            }
        } else {
            selftoast.show();
        }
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
            int code = response.getInt("code");
            String message = response.getString("message");
            String portkey = response.getString("portkey");
            String systemtime = response.getString("systime");  //系统时间
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                switch (portkey) {
                    case "/index/h5url":
                        // The URL fields sit under data.result; when parsing gives null, this
                        // whole branch is skipped.
                        mainH5url = Util.jsonStringToObject(data.getJSONObject("result").toString(), MainH5urlData.class);
                        if (mainH5url != null) {
                            if (mainH5url.getAndroidexpc() != null) {
                                List<String> excp = new ArrayList<String>();
                                for (String srt : mainH5url.getAndroidexpc()) {
                                    excp.add(srt);
                                }
                            }
                            //设置新的网址
                            saveObjectUtils.setObject("mainH5url", "");
                            // Each non-empty H5 base URL gets h5urlend, the channel id and deviceid
                            // appended; a missing one stays empty. For example, base "B", channel "C"
                            // and uuid "U" give "B&src=android&channel_id=C&device_id=U".
                            String home = TextUtils.isEmpty((String) Util.getFieldValueByName("home", mainH5url)) ? "" : (String) Util.getFieldValueByName("home", mainH5url) + h5urlend + MyApplication.getInstance().getChannelId() + deviceid;
                            String buyfund = TextUtils.isEmpty((String) Util.getFieldValueByName("buyfund", mainH5url)) ? "" : (String) Util.getFieldValueByName("buyfund", mainH5url) + h5urlend + MyApplication.getInstance().getChannelId() + deviceid;
                            String study = TextUtils.isEmpty((String) Util.getFieldValueByName("study", mainH5url)) ? "" : (String) Util.getFieldValueByName("study", mainH5url) + h5urlend + MyApplication.getInstance().getChannelId() + deviceid;
                            String myassets = TextUtils.isEmpty((String) Util.getFieldValueByName("myassets", mainH5url)) ? "" : (String) Util.getFieldValueByName("myassets", mainH5url) + h5urlend + MyApplication.getInstance().getChannelId() + deviceid;
                            Log.i("main=======", study);
                            // Only buyfund is written back with the suffix, so the saved copy
                            // keeps home, study and myassets without it, and onFailure loads those
                            // three without the channel and device parts.
                            mainH5url.setBuyfund(buyfund);

                            // Each page with a URL drops its old cache, switches to cache mode 0
                            // and loads the new address; a page whose URL is empty keeps what it
                            // shows.
                            if (!TextUtils.isEmpty(home)) {
                                mainwebview.clearCache(true);
                                Util.setWebViewCache(MainActivity.this, mainwebview, "mainwebviewCache", 0);
                                mainwebview.loadUrl(home);
                            }
                            if (!TextUtils.isEmpty(buyfund)) {
                                wv_buywhat.clearCache(true);
                                Util.setWebViewCache(MainActivity.this, wv_buywhat, "buywhat", 0);
                                wv_buywhat.loadUrl(buyfund);
                            }
                            if (!TextUtils.isEmpty(study)) {
                                mustwebview.clearCache(true);
                                Util.setWebViewCache(MainActivity.this, mustwebview, "study", 0);
                                mustwebview.loadUrl(study);
                            }

                            if (!TextUtils.isEmpty(myassets)) {
                                web_person.clearCache(true);
                                Util.setWebViewCache(MainActivity.this, web_person, "personwebviewCache", 0);
                                web_person.loadUrl(myassets);
                            }

                            saveObjectUtils.setObject("mainH5url", mainH5url);
                        }
                        break;
                    case "/version/getVersion":
                        // newCnt sits at the top level of the reply, not under data. A positive
                        // count switches the message icon to its marked image; zero restores the
                        // plain icon and hides img_new.
                        newCnt = response.getString("newCnt"); //消息
                        if (!TextUtils.isEmpty(newCnt)) {
                            int news = Integer.parseInt(newCnt);
                            if (news > 0) {
                                img_message.setImageResource(R.mipmap.actualmessagemessage);
                            } else {
                                img_message.setImageResource(R.mipmap.actualmessage);
                                img_new.setVisibility(View.GONE);
                            }
                        }
                        JSONObject result = data.getJSONObject("result");
                        //设置是否更新
                        String sysversion = result.getString("androidVersion"); //系统版本
                        String androidUrl = result.getString("androidUrl"); //系统版本网址
                        int isUpdate = result.getInt("isUpdate");    //是否强制更新 1：强制更新 0：不强制
                        // Stored on Util's static fields so other screens can read the latest
                        // version info.
                        Util.sysversion = sysversion;
                        Util.androidUrl = androidUrl;
                        Util.isUpdate = isUpdate;
                        String myversion = Util.getClientVersion(this);
                        // Version strings are compared part by part as integers. For example,
                        // "2.3.1" is older than "2.4.0", so the update dialog is shown.
                        if (!Util.sysversion.equals("")) {
                            if (compareVersion(myversion, Util.sysversion) < 0) {
                                // isUpdate 0 gives the two-button dialog the user can postpone;
                                // any other value gives the one-button dialog that also clears the
                                // login.
                                if (Util.isUpdate == 0) {
                                    showDlg(Util.androidUrl, Util.sysversion, false);
                                } else {
                                    showDlg(Util.androidUrl, Util.sysversion, true);
                                }
                            }
                        }
                        break;
                    case "/index/floatwindow":
                        // The popup is processed only while home is the target tab; otherwise the
                        // data is only kept for later.
                        mainWindowData = Util.jsonStringToObject(data.toString(), MainWindowData.class);
                        if (mainWindowData != null && gopage == 0) {
                            getWindowDat(mainWindowData, systemtime);
                        }
                        break;
                    case "/fixed/enable":
                        //刷新定投列表
                        web_person.reload();
                        break;
                }
            } else {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result hides the popup and its icon and stores homeslogen 0. Otherwise the first
     * entry's image is loaded into img_push and cached on disk. With no saved time, the popup
     * opens only if that image was already cached, and the current server time is saved. With a
     * saved time, the popup opens again once the elapsed time passes time_show.
     */
    private void getWindowDat(MainWindowData mainWindowData, String nowsystime) {
        if (mainWindowData.getResult().size() == 0) { //不需要弹出窗口
            img_slogen.setVisibility(View.GONE);
            img_winclose.setVisibility(View.INVISIBLE);
            ln_window.setVisibility(View.INVISIBLE);
            MyApplication.getInstance().setHomeslogen(0);
        } else {
            String normalurl = "";
            String type = "";
            if (mainWindowData.getResult().size() > 0) {
                normalurl = mainWindowData.getResult().get(0).getNormal_image_url(); //弹出窗口图片
                type = mainWindowData.getResult().get(0).getType();
            }
            if (!TextUtils.isEmpty(type)) {
                // The literal text "null" counts as no image, as an empty URL does.
                if (!TextUtils.isEmpty(normalurl) && !normalurl.equals("null")) {
                    mImageLoader.get(normalurl, com.android.volley.toolbox.
                            ImageLoader.getImageListener(img_push, R.mipmap.bankimg, R.mipmap.bankimg));
                    mRequestQueue = VolleySingleton.getVolleySingleton(this).getRequestQueue();
                    SaveImageDisk(normalurl, img_push, MainActivity.this, "img_push");
                }

                if (TextUtils.isEmpty(setting.getString(SOLOGENKEY, ""))) {
                    if (pushImage) {
                        editor.putString(SOLOGENKEY, nowsystime);
                        editor.commit();
                        animationBegin();
                    }
                } else {
                    MyApplication.getInstance().setHomeslogen(1);
                    String systime = setting.getString(SOLOGENKEY, ""); //保存的时间
                    // The elapsed time is compared with time_show times 3600, so both times are
                    // treated as seconds and time_show as hours. With time_show "2" the limit is
                    // 7200; saved 1000 and now 8000 give 7000, so only the small icon shows, while
                    // now 9000 gives 8000 and the popup opens again.
                    double lastdb = Double.parseDouble(nowsystime);
                    double datedb = Double.parseDouble(systime);
                    double count = lastdb - datedb;
                    String load = mainWindowData.getResult().get(0).getTime_show();
                    Log.i("MainShowslogen--", count + "*" + load);
                    // The small icon appears only while home is the stored tab, and again only if
                    // tabitem is 0.
                    if (MyApplication.getInstance().getChangehometab() == 0) {
                        if (!TextUtils.isEmpty(load)) {
                            if (count <= Double.parseDouble(load) * 60.0 * 60) {
                                if (tabitem == 0) {
                                    img_slogen.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //超过显示时长，重新弹出窗口
                                animationBegin();
                                // Clearing the key makes the next reply treat the popup as not yet
                                // shown.
                                editor.putString(SOLOGENKEY, "");
                                editor.commit();
                            }
                        } else {
                            if (tabitem == 0) {
                                img_slogen.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        img_slogen.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the small icon, shows the overlay with the image and turns off the buy-fund, study and
     * personal tab clicks until animationEnd turns them on again. setFillAfter keeps the final
     * frame of the zoom. When it ends, the close button appears only if gopage is still 0.
     */
    private void animationBegin() {
        img_slogen.setVisibility(View.GONE);
        ln_window.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.player_double_click_animation);
        img_push.setVisibility(View.VISIBLE);
        animation.setFillAfter(true);
        clickOn(false);

        img_push.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (gopage != 0) {
                    img_push.setVisibility(View.INVISIBLE);
                    img_winclose.setVisibility(View.INVISIBLE);
                } else {
                    img_push.setVisibility(View.INVISIBLE);
                    img_winclose.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Plays the zoom-out animation; when it ends the overlay is hidden, the small icon returns and
     * the three tab entries become clickable again.
     */
    private void animationEnd() {
        img_winclose.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.player_double_click_animation_zoome);
        img_push.startAnimation(animation);
        //动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ln_window.setVisibility(View.INVISIBLE);
                img_slogen.setVisibility(View.VISIBLE);
                img_winclose.setVisibility(View.INVISIBLE);
                clickOn(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the target of the first result entry, chosen by type. "1" is a fund detail through
     * Util.fundDetailTypeInto; "2" is a group page by code, or h5_url in H5PageActivity when
     * present; "3" is a dynamic detail posted as "feedId=" plus the code; "4" is a link with share
     * text; "5" does nothing; "6" is a link without share text.
     */
    private void setWindowData(MainWindowData mainWindowData) {
        if (mainWindowData != null) {
            Intent intent = null;
            String title = mainWindowData.getResult().get(0).getTitle();
            String code = mainWindowData.getResult().get(0).getCode();
            String h5_url = mainWindowData.getResult().get(0).getH5_url();
            String type = mainWindowData.getResult().get(0).getType();
            String fund_money_type = mainWindowData.getResult().get(0).getFund_money_type();
            String fund_name = mainWindowData.getResult().get(0).getFund_name();
            String shareContent = mainWindowData.getResult().get(0).getShareContent();
            String shareTitle = mainWindowData.getResult().get(0).getShareTitle();

            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "1": //基金详情
                        Util.fundDetailTypeInto(MainActivity.this, intent, fund_money_type, fund_name, code, userid, 1, shareTitle, shareContent);
                        break;
                    case "2":  //基金详情小组类型
                        if (TextUtils.isEmpty(h5_url)) {
                            userid = setting.getString("user_id", null);
                            Intent intent1 = new Intent(MainActivity.this, FundGruopinfoAcitivty.class);
                            intent1.putExtra("groupId", code);
                            intent1.putExtra("changeDate", 1);
                            startActivity(intent1);
                        } else {
                            Intent intentgoh5 = new Intent(MainActivity.this, H5PageActivity.class);
                            intentgoh5.putExtra("PYTE", 4);
                            intentgoh5.putExtra("URL", h5_url);
                            startActivity(intentgoh5);
                        }
                        break;
                    case "3": //H5动态详情
                        Intent intentDynamic = new Intent(MainActivity.this, DynamicH5PageActivity.class);
                        String payUrl = Constant.H5URI + "/Dynamic/Detail15";
                        int type1 = 1;
                        String postdata = "";
                        // This sets the shared static userid to "0", and it stays "0" until it is
                        // next reread from the preferences.
                        if (TextUtils.isEmpty(userid)) {
                            userid = "0";
                        }
                        //动态详情
                        title = "动态详情";
                        postdata = "feedId=" + code;
                        intentDynamic.putExtra("TITLE", title);
                        intentDynamic.putExtra("Type", type1);
                        intentDynamic.putExtra("URL", payUrl);
                        intentDynamic.putExtra("POST", postdata);
                        intentDynamic.putExtra("FEEDUSERID", "0");
                        intentDynamic.putExtra("zhutieID", code);
                        startActivity(intentDynamic);
                        break;
                    case "4": //链接
                        Intent intentgoh5 = new Intent(MainActivity.this, H5PageActivity.class);
                        intentgoh5.putExtra("PYTE", 4);
                        intentgoh5.putExtra("URL", h5_url);
                        intentgoh5.putExtra("shareTitle", shareTitle);
                        intentgoh5.putExtra("shareContent", shareContent);
                        startActivity(intentgoh5);
                        break;
                    case "5":  //纯图片， 不存在点击事件，只是展示

                        break;
                    case "6":
                        Intent intentgoh = new Intent(MainActivity.this, H5PageActivity.class);
                        intentgoh.putExtra("PYTE", 4);
                        intentgoh.putExtra("URL", h5_url);
                        startActivity(intentgoh);
                        break;
                }
            }
        }
    }

    /**
     * 自定义dialog
     */
    private void showDlg(String url, String sysversion, boolean isupdata) {
        String urls = url;
        Activity view = getParent();
        if (view != null) {
            dialog = new Dialog(view, R.style.paySearch);
        } else {
            dialog = new Dialog(MainActivity.this, R.style.paySearch);
        }
        if (isupdata) {
            dialog.setContentView(R.layout.dialog_one_button);
            Button btn_dailog = (Button) dialog.findViewById(R.id.btn_dailog);
            btn_dailog.setText("更新");
            TextView tv_dailoginfo = (TextView) dialog.findViewById(R.id.tv_dailoginfo);
            tv_dailoginfo.setTextSize(18);
            tv_dailoginfo.setText("发现最新版本V" + sysversion);
            btn_dailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMyDialog();
                    bdown = true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse(urls);
                    intent.setData(url);
                    startActivity(intent);
                    // Clears the login keys: user_id and userAuthStr become null and level becomes
                    // "0", so the next onResume finds userid null and sets blogin to false.
                    SharedPreferences.Editor edit = setting.edit();
                    edit.putString("user_id", null);
                    edit.putString("userAuthStr", null);
                    edit.putString("risk_level", null);
                    edit.putString("level", "0");
                    edit.putBoolean("certification", false); //判断是否填写过身份证
                    edit.putBoolean("whologin", false);
                    edit.putBoolean("havebuy", false);   //是否购买过
                    edit.putString("loginby", null);
                    edit.putBoolean("homefirst", false);
                    edit.putLong("feedlastTime", 0l);
                    edit.putLong("groupinfolastTime", 0l);
                    edit.putBoolean("groupinfotishi", false); //是否第一次加入小组小组
                    edit.commit();
                }
            });
        } else {
            dialog.setContentView(R.layout.dialog_two_button);
            Button btnL = (Button) dialog.findViewById(R.id.btn_dailog_lift);
            Button btnR = (Button) dialog.findViewById(R.id.btn_dailog_reght);
            btnL.setText("稍后再说");
            btnR.setText("现在升级");
            TextView tv_dailoginfo = (TextView) dialog.findViewById(R.id.tv_dailoginfo);
            tv_dailoginfo.setText("发现最新版本V" + sysversion);
            btnL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bdown = true;
                    dismissMyDialog();
                }
            });
            btnR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMyDialog();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse(urls);
                    intent.setData(url);
                    startActivity(intent);
                }
            });
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismissMyDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }


    /**
     * Passes two listeners to the inherited login dialog: the first opens RegisterActivity and the
     * second opens LoginActivity with bWhatsnewAct false. Both set mustRed to 1 and then close the
     * dialog.
     */
    private void showlogin() {
        showlogindialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                                MyApplication.getInstance().setMustRed(1);
                                startActivity(intent);
                                dismisslogindialog();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bWhatsnewAct", false);
                                MyApplication.getInstance().setMustRed(1);
                                startActivity(intent);
                                dismisslogindialog();
                            }
                        }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String path = "/fundfriend";
        String real_path;
        if (Util.getInstance().hasSDCard()) {
            real_path = Util.getInstance().getExtPath() + (path != null && path.startsWith("/") ? path : "/" + path);
        } else {
            real_path = Util.getInstance().getPackagePath(this) + (path != null && path.startsWith("/") ? path : "/" + path);
        }
        File file = new File(real_path);
        Util.DeleteFile(file);
        myApplication.setGestureindex(1);
        if (img_slogen != null) {
        }

    }

    /**
     * Static, so it uses the static context and userid and needs no activity instance.
     */
    public static void youMengMessage() {
        Util.seedyoumen(context, "MessageGet", "通知栏收到信息", userid);
    }


    private PasswordDialog passwordDialog;
    private String newCnt = "";
    private LinearLayout ll_titleall;

    /**
     * Load-error flags, one per web page with a no-network view: set by onReceivedError and passed
     * to Util.webViewErro and then cleared in onPageFinished.
     */
    private boolean mainnetwork = false;
    private boolean buywhtanetwork = false;
    private boolean personnetwork = false;

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return super.onKey(dialog, keyCode, event);
    }

    /**
     * Reads the channel name from the application meta-data, stores it in Constant.invite_name and
     * sets Constant.invite_code from the table below. "selfchannel" gives an empty code, and an
     * unknown name leaves the previous code unchanged.
     */
    public void getChannelName(Activity ctx) throws PackageManager.NameNotFoundException {
        String channelName = null;
        if (ctx != null) {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL").toString();
                        Constant.invite_name = channelName;
                        switch (channelName) {
                            case "yingyongbao":
                                Constant.invite_code = "315587";
                                break;
                            case "shichang360":
                                Constant.invite_code = "685532";
                                break;
                            case "baiduzhushou":
                                Constant.invite_code = "877070";
                                break;
                            case "androidshichang":
                                Constant.invite_code = "374060";
                                break;
                            case "zhushou91":
                                Constant.invite_code = "759489";
                                break;
                            case "xiaomishangdian":
                                Constant.invite_code = "298158";
                                break;
                            case "huaweishichang":
                                Constant.invite_code = "760023";
                                break;
                            case "wandoujia":
                                Constant.invite_code = "836996";
                                break;
                            case "jifengsihchang":
                                Constant.invite_code = "253110";
                                break;
                            case "yingyonghui":
                                Constant.invite_code = "497083";
                                break;
                            case "youyishichang":
                                Constant.invite_code = "456015";
                                break;
                            case "ucshichang":
                                Constant.invite_code = "226009";
                                break;
                            case "meizushichang":
                                Constant.invite_code = "641101";
                                break;
                            case "mumayi":
                                Constant.invite_code = "360663";
                                break;
                            case "lianxiangleshangdian":
                                Constant.invite_code = "258927";
                                break;
                            case "jinliyiyonghui":
                                Constant.invite_code = "367392";
                                break;
                            case "chuizishouji":
                                Constant.invite_code = "195376";
                                break;
                            case "sanxingshouji":
                                Constant.invite_code = "735651";
                                break;
                            case "selfchannel":
                                Constant.invite_code = "";
                                break;
                            case "oppo":
                                Constant.invite_code = "521141";
                                break;
                            case "anzhishichang":
                                Constant.invite_code = "111788";
                                break;
                            case "sougoushichang":
                                Constant.invite_code = "756144";
                                break;
                            case "aiqiyishichang":
                                Constant.invite_code = "656389";
                                break;
                            case "vivoshoujishichang":
                                Constant.invite_code = "579777";
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Countdown that starts the intent it was built with and closes the dialog when it finishes;
     * onTick does nothing.
     */
    private class MyCount extends CountDownTimer {
        private Intent intent;

        public MyCount(long millisInFuture, long countDownInterval, Intent intentclass) {
            super(millisInFuture, countDownInterval);
            intent = intentclass;
        }

        @Override
        public void onFinish() {
            startActivity(intent);
            dismissMyDialog();
            this.cancel();//停止定时器
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }


    /**
     * Switches the tab bar highlight when a page is selected: the icon and label at the selected
     * index get the pressed image and red text, all others the normal image and grey text, and
     * tv_title gets the tab name.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_title.setText("首页");
                    img_home.setBackgroundResource(R.mipmap.bar_home_pressed);
                    img_myself.setBackgroundResource(R.mipmap.bar_self_normal);
                    img_buywhat.setImageResource(R.mipmap.noselectbuywhat);
                    img_dynamic.setBackgroundResource(R.mipmap.bar_dynamic_normal);
                    img_userinfo.setBackgroundResource(R.mipmap.bar_userinfo_normal);
                    tv_home.setTextColor(newcolor_red);
                    tv_myself.setTextColor(color_grey);
                    tv_buywhat.setTextColor(color_grey);
                    tv_dynamic.setTextColor(color_grey);
                    tv_userinfo.setTextColor(color_grey);
                    break;
                case 1:
                    tv_title.setText("自选");
                    img_home.setBackgroundResource(R.mipmap.bar_home_normal);
                    img_myself.setBackgroundResource(R.mipmap.bar_self_pressed);
                    img_buywhat.setImageResource(R.mipmap.noselectbuywhat);
                    img_dynamic.setBackgroundResource(R.mipmap.bar_dynamic_normal);
                    img_userinfo.setBackgroundResource(R.mipmap.bar_userinfo_normal);
                    tv_home.setTextColor(color_grey);
                    tv_myself.setTextColor(newcolor_red);
                    tv_buywhat.setTextColor(color_grey);
                    tv_dynamic.setTextColor(color_grey);
                    tv_userinfo.setTextColor(color_grey);
                    break;
                case 2:
                    tv_title.setText("买基金");
                    img_home.setBackgroundResource(R.mipmap.bar_home_normal);
                    img_myself.setBackgroundResource(R.mipmap.bar_self_normal);
                    img_buywhat.setImageResource(R.mipmap.selectbuywhat);
                    img_dynamic.setBackgroundResource(R.mipmap.bar_dynamic_normal);
                    img_userinfo.setBackgroundResource(R.mipmap.bar_userinfo_normal);
                    tv_home.setTextColor(color_grey);
                    tv_myself.setTextColor(color_grey);
                    tv_buywhat.setTextColor(newcolor_red);
                    tv_dynamic.setTextColor(color_grey);
                    tv_userinfo.setTextColor(color_grey);
                    break;
                case 3:
                    tv_title.setText("学理财");
                    img_home.setBackgroundResource(R.mipmap.bar_home_normal);
                    img_myself.setBackgroundResource(R.mipmap.bar_self_normal);
                    img_buywhat.setImageResource(R.mipmap.noselectbuywhat);
                    img_dynamic.setBackgroundResource(R.mipmap.bar_dynamic_pressed);
                    img_userinfo.setBackgroundResource(R.mipmap.bar_userinfo_normal);
                    tv_home.setTextColor(color_grey);
                    tv_myself.setTextColor(color_grey);
                    tv_buywhat.setTextColor(color_grey);
                    tv_dynamic.setTextColor(newcolor_red);
                    tv_userinfo.setTextColor(color_grey);
                    break;
                case 4:
                    tv_title.setText("我的");
                    img_home.setBackgroundResource(R.mipmap.bar_home_normal);
                    img_myself.setBackgroundResource(R.mipmap.bar_self_normal);
                    img_buywhat.setImageResource(R.mipmap.noselectbuywhat);
                    img_dynamic.setBackgroundResource(R.mipmap.bar_dynamic_normal);
                    img_userinfo.setBackgroundResource(R.mipmap.bar_userinfo_pressed);
                    tv_home.setTextColor(color_grey);
                    tv_myself.setTextColor(color_grey);
                    tv_buywhat.setTextColor(color_grey);
                    tv_dynamic.setTextColor(color_grey);
                    tv_userinfo.setTextColor(newcolor_red);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 采用PagerAdapter作为页面内容填充到ViewPager中
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }


        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }


    };

    /**
     * Turns the buy-fund, study and personal tab entries on or off together; the home and optional
     * entries are not changed.
     */
    private void clickOn(boolean click) {
        if (click) {
            //设置可点击
            ll_buywhat.setClickable(true);
            ll_dynamic.setClickable(true);
            ll_userinfo.setClickable(true);
        } else {
            //设置不可点击
            ll_buywhat.setClickable(false);
            ll_dynamic.setClickable(false);
            ll_userinfo.setClickable(false);
        }
    }

    /**
     * 获取图片，加载
     *
     * @param image_url
     * @param imageView
     * @param sendcontext
     * @param path
     */
    public void SaveImageDisk(final String image_url, final ImageView imageView, Context sendcontext, String path) {
        if (!TextUtils.isEmpty(image_url)) {
            if (!image_url.equals("null")) {
                mImageLoader = VolleySingleton.getVolleySingleton(sendcontext).getImageLoader(); //获取实例
                try {
                    File diskCacheDir = ToDiskLruCache.getDiskCacheDir(sendcontext, path);         //获取磁盘缓存路径
                    if (!diskCacheDir.exists()) {   //目录不存在，创建
                        diskCacheDir.mkdirs();
                    }
                    try {   //打开
                        // Cache version 1, one value per entry, with a size limit of 10 * 1024 *
                        // 1024 = 10485760 bytes. The cache is opened once and reused on later calls.
                        if (mDiskLruCache == null) {
                            mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, 10 * 1024 * 1024);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final String key = ToDiskLruCache.hashKeyForDisk(image_url);
                    DiskLruCache.Snapshot snapShot = null;   //缓存快照，即缓存目录节点
                    if (mDiskLruCache != null) {
                        snapShot = mDiskLruCache.get(key); //通过key获取快照
                    }
                    // A snapshot exists only for a fully written entry, so this branch reads a
                    // complete image.
                    if (null != snapShot) { //获取到镜像
                        InputStream is = snapShot.getInputStream(0); //获取该镜像的数据流   0代表第一个index
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        imageView.setImageBitmap(bitmap);
                        pushImage = true;
                    } else {    //未获取到镜像
                        pushImage = false;
                        mImageLoader.get(image_url, com.android.volley.toolbox.
                                ImageLoader.getImageListener(imageView, R.mipmap.other_head, R.mipmap.other_head));
                        mRequestQueue = VolleySingleton.getVolleySingleton(sendcontext).getRequestQueue();
                        new Thread(new Runnable() {   //开启储存缓存的线程
                            @Override
                            public void run() {
                                try {
                                    String key = ToDiskLruCache.hashKeyForDisk(image_url);
                                    // When no editor is returned nothing is written, but flush
                                    // still runs.
                                    DiskLruCache.Editor editor = mDiskLruCache.edit(key); //通过key获取缓存编辑器
                                    if (editor != null) {
                                        OutputStream outputStream = editor.newOutputStream(0);   //通过key.0获取该缓存目录节点数据输出流
                                        // A failed download calls abort so that no partial file
                                        // stays under the key.
                                        if (ToDiskLruCache.downloadUrlToStream(image_url, outputStream)) {  //下载
                                            editor.commit();
                                        } else {    //下载失败，停止
                                            editor.abort();
                                        }
                                    }
                                    mDiskLruCache.flush();   //写入缓存
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Switches to the study tab and hides the home-only title parts; setMustRead and its page
     * refresh run only when the study tab was not already applied.
     */
    private void jumpToStudy() {
        tabitem = 3;
        gopage = tabitem;
        img_slogen.setVisibility(View.GONE);
        ll_home_title.setBackgroundResource(R.mipmap.hometitlenormal);
        ll_title.setBackgroundResource(R.mipmap.hometitlenormal);
        img_ltitle.setVisibility(View.INVISIBLE);
        img_message.setVisibility(View.INVISIBLE);
        if (oldtabitem != tabitem) {
            runindex = 0;
            mspage = 1;
            setMustRead();
        }
    }

    /**
     * An estimate of 25dp rounded up to whole pixels: density 2.75 gives 68.75, returned as 69.0.
     */
    private double getStatusBarHeight(Context context) {
        return Math.ceil(25.0f * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Compares dot-separated versions part by part as integers, and a missing part counts as 0.
     * "2.10" against "2.9" returns 1 because 10 > 9, and "1.2" against "1.2.0" returns 0. A part
     * that is not a number throws NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * On API levels above KITKAT a bottom spacer is sized to Util.getBottomStatusHeight, and it is
     * shown only for the two device brand names checked. The window is then laid out full screen
     * under the system bars.
     */
    private void initHome() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams df = (LinearLayout.LayoutParams) rlhuawei.getLayoutParams();
            final int color = Util.getBottomStatusHeight(this);
            df.height = color;
            rlhuawei.setLayoutParams(df);
        }
        String mobilebrand = Util.getDeviceBrand(); //设备品牌
        if (!TextUtils.isEmpty(mobilebrand)) {
            if (mobilebrand.equals("HUAWEI") || mobilebrand.equals("HONOR")) {
                rlhuawei.setVisibility(View.VISIBLE);
            } else {
                rlhuawei.setVisibility(View.GONE);
            }
        } else {
            rlhuawei.setVisibility(View.GONE);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Clears FLAG_LAYOUT_NO_LIMITS and FLAG_FULLSCREEN and hides the bottom spacer;
     * FLAG_LAYOUT_IN_SCREEN and the system UI flag set by initHome stay as they were.
     */
    public void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rlhuawei.setVisibility(View.GONE);
    }

    private MyCount mc;

    /**
     * Opens the study intro page once: only when the stored tab is 3 and the firstbigen preference
     * is still true (its default). It then stores false so the page does not open again. It is
     * called from the timer thread.
     */
    public void jumptoStudyLesson() {
        boolean firstbigen = setting.getBoolean("firstbigen", true);
        if (MyApplication.getInstance().getChangehometab() == 3 && firstbigen  ) {
            String H5url = Constant.H5URI + "/index/xbindex?wend=2&tree_id=1&user_id=0&status=now" + deviceid
                    +"&virgin=0";
            Intent intent = new Intent(this, H5PageActivity.class);
            intent.putExtra("URL", H5url);
            intent.putExtra("PYTE", 0);
            intent.putExtra("from", "task");
            startActivity(intent);
            editor.putBoolean("firstbigen",false);
            editor.commit();
        }
    }

}
