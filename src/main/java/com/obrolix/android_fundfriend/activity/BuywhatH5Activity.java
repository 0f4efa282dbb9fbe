/*
 * Hosts a WebView for an H5 page and keeps its own stack of page URLs in urllist, starting from
 * the "URL" extra. Every link the page tries to open is intercepted. Plain URLs load in place.
 * URLs with a fragment after '#' are parsed into key/value pairs, and their action value decides
 * whether to push a new page onto the stack, open a native screen or reveal the share icon. The
 * title button and the back key pop urllist and reload the previous entry, finishing when one
 * entry is left. onResume reloads the top entry with src and channel_id parameters unless brefresh
 * was cleared by a native-screen launch.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购买页面H5
 */
public class BuywhatH5Activity extends ActivityTheme implements View.OnClickListener {

    private Button btn_titleleft;
    private TextView titlename;
    private WebView wv_buywhat;
    private ProgressBar bar;//loadinon的样式
    /**
     * URL from the "URL" extra; it stays the first urllist entry and is the base of the share link
     * even after other pages are pushed.
     */
    private String loadURL = null;
    private GetAndroidID getAndroidID;
    private ImageView img_show;//分享按钮

    public String userAuthStr;
    public String userid;
    private SharedPreferences setting = null;
    /**
     * Cleared just before opening the dynamic or fund detail screens so the next onResume skips
     * one reload; onResume then sets it back to true.
     */
    private boolean brefresh=true;

    /**
     * Navigation stack whose last element is the page treated as current. Only goNewWebPage pushes
     * and only back presses pop, so plain links loaded in place are never recorded.
     */
    private List<String> urllist=new ArrayList<String>();


    /**
     * Reads the URL extra, wires the title bar and configures the WebView with JavaScript and both
     * clients, but loads no page; the first load happens in onResume.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the login data read later: user_id, certification and risk_level drive the buy
        // flow.
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);

        setContentView(R.layout.activity_buywhath5);
        loadURL = getIntent().getStringExtra("URL");
        System.out.println("url=="+loadURL);
        // Seeds the stack so that back on the first page finishes the activity instead of popping
        // to an empty list.
        urllist.add(loadURL);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        titlename = (TextView) findViewById(R.id.tv_title);
        img_show = (ImageView) findViewById(R.id.img_show);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        img_show.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);

        getAndroidID = new GetAndroidID(this);

        wv_buywhat = (WebView) findViewById(R.id.wv_buywhat);
        wv_buywhat.getSettings().setJavaScriptEnabled(true);
        wv_buywhat.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode only exists from Lollipop on, so it is called only above KitKat; it
        // blocks HTTP subresources on HTTPS pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            wv_buywhat.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wv_buywhat.getSettings().setDefaultTextEncodingName("utf-8");
        wv_buywhat.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                System.out.println("title===="+title);
                // The toolbar title follows the document title of each page loaded.
                titlename.setText(title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }


        });

        wv_buywhat.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url===="+url);
                // URLs without '#' are ordinary navigation and are loaded in the same WebView.
                if (!url.contains("#")) {
                    view.loadUrl(url);
                } else {
                    // Everything after the first '#' goes to Util.toHashMap, and the resulting map
                    // supplies the action and its parameters.
                    String backdata = url.substring(url.indexOf("#") + 1, url.length());
                    HashMap<String, String> dataHashMap = Util.toHashMap(backdata);
                    String action = dataHashMap.get("action");
                    // A missing action becomes empty so the equals checks below cannot throw, and
                    // the request falls through to the final else.
                    if (action == null) {
                        action = "";
                    }
                    if (action.equals("goNewWebPage")) {
                        String gourl = dataHashMap.get("reqUrl");
                        String urlend;
                        // The device/channel string joins with '&' if reqUrl already has a query
                        // and with '?' otherwise, so reqUrl '/a?x=1' becomes H5URI + '/a?x=1&'
                        // followed by that string.
                        if (gourl.indexOf("?") != -1) {
                            urlend = "&" + getAndroidID.getDeviceIDChannelID();
                        } else {
                            urlend = "?" + getAndroidID.getDeviceIDChannelID();
                        }
                        gourl = Constant.H5URI + gourl + urlend;
                        System.out.println("newurl==="+gourl);
                        // Pushed before loading so that back returns to the page that issued the
                        // command.
                        urllist.add(gourl);
                        view.loadUrl(gourl);
                        progrssdialog();
                    } else if (action.equals("dyname")) {
                        // This branch reads backdata by position, not from the map. feedid is the
                        // text between the first '=' and the first '&', and fuserId is everything
                        // after the second '='. For backdata 'a=1&b=2' this gives feedid '1' and
                        // fuserId '2'.
                        int index = lookindex(backdata, "=", 1);
                        int index1 = lookindex(backdata, "&", 1);
                        String feedid = backdata.substring(index + 1, index1);

                        int index2 = lookindex(backdata, "=", 2);
                        String fuserId = backdata.substring(index2 + 1, backdata.length());
                        Intent intent = new Intent(BuywhatH5Activity.this, DynamicH5PageActivity.class);
                        String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                        String title = "动态详情";
                        String postdata = "feedId=" + feedid;
                        intent.putExtra("TITLE", title);
                        intent.putExtra("Type", 0);
                        intent.putExtra("URL", payUrl);
                        intent.putExtra("POST", postdata);
                        intent.putExtra("FEEDUSERID", fuserId);
                        intent.putExtra("zhutieID", feedid);
                        startActivity(intent);
                        // Skips the reload in the next onResume so the current page is kept when
                        // the user returns from the detail screen.
                        brefresh=false;
                    } else if (action.equals("goFundDetail")) {
                        String fundtype = dataHashMap.get("fund_money_type");
                        String fundCode = dataHashMap.get("fundCode");
                        String cahngeDatestr = dataHashMap.get("changeDate");
                        // changeDate defaults to 1 when it is absent, empty or the literal text
                        // 'null'; otherwise it must parse as an integer.
                        int cahngeDate = 1;
                        if (cahngeDatestr != null && !cahngeDatestr.equals("") && !cahngeDatestr.equals("null")) {
                            cahngeDate = Integer.parseInt(cahngeDatestr);
                        }
                        Intent intent;
                        // fund_money_type picks the screen. '1' opens the money-fund detail with
                        // changeDate, '2' the guarantee detail with an H5 URL built from fundCode,
                        // and anything else the general fund detail with changeDate.
                        if (fundtype.equals("1")) {
                            intent = new Intent(BuywhatH5Activity.this, FundinfoMoneyActivity.class);
                            intent.putExtra("changeDate", cahngeDate);
                        } else if (fundtype.equals("2")) {
                            intent = new Intent(BuywhatH5Activity.this, FundBaobeninfoActivity.class);
                            String baobenH5 = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundCode + "&src=android";
                            intent.putExtra("url", baobenH5);
                        } else {
                            intent = new Intent(BuywhatH5Activity.this, FundinfoActivity.class);
                            intent.putExtra("changeDate", cahngeDate);
                        }
                        intent.putExtra("fundCode", fundCode);

                        startActivity(intent);
                        brefresh=false;
                    } else if (action.equals("goGroupDetail")) {
                        userid = setting.getString("user_id", null);
                        String reqUrl = dataHashMap.get("groupUrl");
                        // Opens the group screen with groupUrl from the fragment. brefresh stays
                        // set here, so the page reloads when this activity resumes.
                        Intent intent = new Intent(BuywhatH5Activity.this, FundGruopinfoAcitivty.class);
                        intent.putExtra("GroupUrl", reqUrl);
                        startActivity(intent);
                    } else if (action.equals("buyFundInput")) {
                        String fund_money_type = dataHashMap.get("fund_money_type");
                        String fundName = dataHashMap.get("fundName");
                        String fundCode = dataHashMap.get("fundCode");

                        try {
                            // fundName arrives URL-encoded and is decoded as UTF-8 for the pay
                            // screen title; if decoding throws, the encoded value is kept.
                            fundName = URLDecoder.decode(fundName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        userid = setting.getString("user_id", null);

                        // The checks run in order: logged in, then the certification flag, then a
                        // stored risk level above zero. The first one that fails shows its dialog,
                        // and the pay screen opens only when all pass.
                        if (userid == null || userid.equals("")) {
                            showlogin();
                        } else {
                            if (!setting.getBoolean("certification", false)) {
                                showMyDialog("提示", "您还未实名认证，请先实名认证再购买",
                                        "取消", "确认", false, null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(BuywhatH5Activity.this, BingdingBankCardActivity.class);
                                                startActivity(intent);
                                                MyApplication.getInstance().setIsstep(1);
                                                dismissMyDialog();
                                            }
                                        });
                            } else {
                                String risk_level = setting.getString("risk_level", null);
                                if (risk_level == null || risk_level.equals("")) {
                                    showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买",
                                            "取消", "评测", false, null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(BuywhatH5Activity.this, AppraisalActivity.class);
                                                    startActivity(intent);
                                                    dismissMyDialog();
                                                }
                                            });
                                } else {
                                    // risk_level is stored as text and parsed here. A value of 0
                                    // or below counts as not assessed and shows the same
                                    // assessment prompt as a missing value.
                                    int irisk_level = Integer.parseInt(risk_level);
                                    System.out.println("irisk_level====="+irisk_level);
                                    if (irisk_level > 0) {
                                        Intent intent = new Intent(BuywhatH5Activity.this, PayActivity.class);
                                        intent.putExtra("fundCode", fundCode);
                                        intent.putExtra("amountType", 1);
                                        intent.putExtra("title", fundName);
                                        intent.putExtra("type", 0);
                                        intent.putExtra("fundType", fund_money_type);
                                        intent.putExtra("Amount", "");
                                        startActivity(intent);

                                    } else {
                                        showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买",
                                                "取消", "评测", false, null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(BuywhatH5Activity.this, AppraisalActivity.class);
                                                        startActivity(intent);
                                                        dismissMyDialog();
                                                    }
                                                });

                                    }
                                }

                            }
                        }
                    }else if (action.equals("clickInvestmentTheme")){
                        // Only this action reveals the share icon that onClick handles.
                        img_show.setVisibility(View.VISIBLE);
                        }
                    else {
                        // Unknown or missing actions load the full URL, fragment included, only
                        // when it starts with 'http'; anything else is dropped.
                        String gourl = url.substring(0, 4);
                        System.out.println("gourl===="+gourl);
                        if (gourl.equals("http")) {
                            view.loadUrl(url);
                        }
                    }
                }
                // Every URL is consumed, so the WebView never navigates by itself; each load above
                // goes through view.loadUrl.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

 
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Closes the loading indicator that progrssdialog opened on the load paths.
                dismissprogrssdialog();


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_titleleft) {

            // Same pop as onKeyDown: drop the current entry and load the new top, or finish when
            // only the starting URL remains.
            if (urllist.size()>1){
                urllist.remove(urllist.size()-1);
                String nowurl=urllist.get(urllist.size()-1);
                wv_buywhat.loadUrl(nowurl);
                progrssdialog();
            }else {
                bnetwork = false;
                finish();
            }

        } else if (id == R.id.img_show) {
            String shareURL;
            // The share link is built from loadURL, the first page, not from the top of urllist;
            // share=1 joins with '&' or '?' depending on whether a query already exists.
            if (loadURL.contains("?")){
                shareURL = loadURL + "&share=1";
            }else {
                shareURL = loadURL + "?share=1";
            }
            String shareTitle = getResources().getString(R.string.tv_sharetitle1);
            String shareContent = getResources().getString(R.string.tvsharecontent);
            showShare(shareTitle, shareContent, shareURL);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, which is where the first page actually gets loaded.
        if (brefresh){
            String nowurl="";
            if (urllist.size()>0){
                nowurl=urllist.get(urllist.size()-1);
            }

            // src and channel_id are added only to the URL being loaded, never stored back into
            // urllist, so each resume appends them afresh to the stored entry.
            if (!nowurl.contains("?")) {
                nowurl = nowurl + "?src=android&channel_id="+MyApplication.getInstance().getChannelId();
            } else {
                nowurl = nowurl + "&src=android&channel_id="+MyApplication.getInstance().getChannelId();
            }
            wv_buywhat.loadUrl(nowurl);
            progrssdialog();

            Log.i("Uri==",nowurl);
        }else {
            brefresh=true;
        }

        // Restores bnetwork, which the back paths clear before finishing.
        if (!bnetwork) {
            bnetwork = true;
        }
    }

    /**
     * 判断char出现的位置
     *
     * @param str  字符串
     * @param base 查询特征
     * @param num  第num个字符
     * @return 返回char出现的位置，未找到时返回出现的次数
     */
    private int lookindex(String str, String base, int num) {
        // Counts matches one character at a time and returns the position of the num-th match, or
        // the number of matches found if there are fewer. For str 'a=1&b=2', base '=' and num 2 it
        // returns 5; with num 3 it returns 2. A base longer than one character never matches and
        // gives 0.
        int index = 0;
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if (base.equals(s)) {
                index++;
                if (index == num) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 弹出登录对话框
     */
    private void showlogin() {
        // The first listener opens registration and the second opens login; each dismisses the
        // login dialog after starting its screen.
        showlogindialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuywhatH5Activity.this, RegisterActivity.class);
                startActivity(intent);
                MyApplication.getInstance().setIsstep(1);
                dismisslogindialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuywhatH5Activity.this, LoginActivity.class);
                intent.putExtra("bWhatsnewAct", false);
                MyApplication.getInstance().setIsstep(1);
                startActivity(intent);
                dismisslogindialog();
            }
        });

    }

    /**
     * 返回键：有上一个页面时加载上一个页面，否则关闭当前activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back event is handled, so a held, repeating key does not pop several
        // pages; the event is consumed whether it pops or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            if (urllist.size()>1){
                urllist.remove(urllist.size()-1);
                String nowurl=urllist.get(urllist.size()-1);
                wv_buywhat.loadUrl(nowurl);
                progrssdialog();
            }else {
                bnetwork = false;
                finish();
            }

        } else {
            // Keys other than the first back press go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
