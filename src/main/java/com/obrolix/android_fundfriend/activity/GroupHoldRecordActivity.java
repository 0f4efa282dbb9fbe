/*
 * Hosts a web page of portfolio trade records, loaded from the "URL" intent extra, and turns
 * special links in it into native actions. Links without "#" load in the same WebView; for links
 * with "#", the text after it is parsed into a key/value map by Util.toHashMap and dispatched on
 * its action value. "GroupCancel" stores the portfolio ids and opens the payment check through
 * payShowDialog.jundgeTo, and "FundDetail" opens MyDealList with extras built from the link. A
 * confirmed password (toFiexed) or a fingerprint success (fingerclick with "1") calls groupCancel,
 * which posts the cancel request. onSuccess and onFailure then handle the reply, reloading the
 * page when the cancel succeeds and whenever the request fails.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合交易记录wabview
 */

public class GroupHoldRecordActivity extends ActivityTheme implements FixedClick, FingerCallBack {

    private Button btn_titleleft;
    private TextView tv_title;
    private ProgressBar recordProgressBar;
    private WebView recordwebview;

    /**
     * Set to true when a page finishes loading and again in onPause.
     */
    private boolean webnetwork = false;
    private PayShowDialog payShowDialog = null;
    private String figerprint_key = "";
    /**
     * Filled from the last "GroupCancel" link and read later by groupCancel, because the cancel
     * request is sent from a dialog callback after the link has been handled.
     */
    private String groupId, groupCarryId;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private PasswordDialog passwordDialog;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_groupholdrecord);


        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        // Each of these dialogs is given this activity as its callback, so password and
        // fingerprint results come back through toFiexed and fingerclick.
        passwordDialog = new PasswordDialog(this, this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this, this);
        payShowDialog = new PayShowDialog(this, this, this);

        recordProgressBar = (ProgressBar) findViewById(R.id.recordProgressBar);
        recordwebview = (WebView) findViewById(R.id.recordwebview);

        // Gives this WebView its own private cache named "recordwebviewCache".
        Util.setWebViewCache(GroupHoldRecordActivity.this, recordwebview, "recordwebviewCache", Context.MODE_PRIVATE);

        String Url = getIntent().getStringExtra("URL");

        recordwebview.loadUrl(Url);
        recordwebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; for any lower value it is shown again if hidden, which
                // brings it back when a later page starts loading, and is set to the current
                // percent.
                if (newProgress == 100) {
                    recordProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == recordProgressBar.getVisibility()) {
                        recordProgressBar.setVisibility(View.VISIBLE);

                    }
                    recordProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page with an empty or null title falls back to "交易记录" (trade records).
                if (!TextUtils.isEmpty(title)) {
                } else {
                    title = "交易记录";
                }
                tv_title.setText(title);
            }
        });

        recordwebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                // Only URLs containing "#" are treated as native actions; for example, in
                // "page#abc" the text "abc" is handed to Util.toHashMap.
                if (!url.contains("#")) {
                    view.loadUrl(url);
                } else {
                    // "#"之后为页面回传的参数
                    String backdata = url.substring(url.indexOf("#") + 1,
                            url.length());
                    HashMap<String, String> dataHashMap = Util.toHashMap(backdata);
                    String action = dataHashMap.get("action");

                    // A null action becomes "" because switching on a null String throws
                    // NullPointerException; actions matching neither case are ignored.
                    switch (action == null ? "" : action) {
                        case "GroupCancel":
                            groupId = dataHashMap.get("groupId");
                            groupCarryId = dataHashMap.get("groupCarryId");
                            payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
                            break;
                        case "FundDetail":
                            String amountType = dataHashMap.get("amountType");
                            String status = dataHashMap.get("status");

                            String share = dataHashMap.get("share");
                            String ttyId = dataHashMap.get("ttyId");
                            String detailId = dataHashMap.get("detailId");

                            String inputtype = "";
                            String isFinish = "";
                            String title = "";
                            int amountTypeint = 1;
                            // amountTypeint stays 1 when amountType is empty; otherwise it takes
                            // the parsed value, and only "1" (buy) and "2" (sell) set a title, so
                            // "3" gives 3 with an empty title.
                            if (!TextUtils.isEmpty(amountType)) {

                                amountTypeint = Integer.parseInt(amountType);
                                if (amountType.equals("1")) {
                                    title = "买入";
                                } else if (amountType.equals("2")) {
                                    title = "卖出";
                                }
                            }

                            // Status "0" maps to inputtype "0"; "1", "-2" and "-1" all map to
                            // inputtype "1"; isFinish is "0" in all four cases, and any other
                            // status leaves both as "".
                            if (status.equals("0")) {
                                inputtype = "0";
                                isFinish = "0";
                            } else if (status.equals("1")) {
                                inputtype = "1";
                                isFinish = "0";
                            } else if (status.equals("-2")) {
                                inputtype = "1";
                                isFinish = "0";
                            } else if (status.equals("-1")) {
                                inputtype = "1";
                                isFinish = "0";
                            }

                            MyApplication.getInstance().setOrdercancel(1);

                            // MyDealList gets empty groupId, snid and userId extras, with only
                            // share, ttyId and detailId taken from the link.
                            Intent intent = new Intent(GroupHoldRecordActivity.this, MyDealList.class);
                            intent.putExtra("programmeId", 1);
                            intent.putExtra("amountType", amountTypeint);
                            intent.putExtra("isFinish", isFinish);
                            intent.putExtra("inputtype", inputtype);
                            intent.putExtra("intenttype", "0");
                            intent.putExtra("titlename", title);

                            intent.putExtra("groupId", "");
                            intent.putExtra("type", "0");
                            intent.putExtra("share", share);
                            intent.putExtra("ttyId", ttyId);
                            intent.putExtra("snid", "");
                            intent.putExtra("detailId", detailId);
                            intent.putExtra("userId", "");
                            startActivity(intent);
                            break;
                    }
                }

                // Returning true for every URL keeps the WebView from handling the load itself;
                // plain links were already loaded into this view above.
                return true;
            }

            public void onPageStarted(WebView view, String url,
                                      android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webnetwork = true;
            }

            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);


            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_titleleft:
                finish();
                // Cleared after finish() so the flag is already false by the time the activity is
                // torn down.
                bnetwork = false;
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        webnetwork = true;
    }

    /**
     * Sends the cancel for the ids stored from the last "GroupCancel" link, together with the
     * stored fingerprint key (the "fingerkey" setting, "" if unset) and the given password; the
     * reply arrives in onSuccess or onFailure.
     */
    private void groupCancel(String pw) {
        figerprint_key = setting.getString("fingerkey", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        map.put("groupId", groupId);
        map.put("groupCarryId", groupCarryId);
        map.put("figerprint_key", figerprint_key);
        map.put("password", pw);
        dialogshow = 1;
        post("/fundinfo/cancelGroup", map, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
        // Reloads the page after any failed request, so it shows the current server state.
        recordwebview.reload();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            // Code 100 reloads the page and shows "撤销成功" (cancel succeeded); any other code toasts
            // the server's message. Because message is read first, a reply with no message throws
            // JSONException even with code 100, so there is no reload and no toast.
            int responsecode = response.getInt("code");
            String message = response.getString("message");
            if (responsecode == 100) {
                recordwebview.reload();
                Toast.makeText(this, "撤销成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void toFiexed() {
        // Password path: cancels using the password that payShowDialog holds.
        groupCancel(payShowDialog.getPsw());
    }

    @Override
    public void isCancel() {

    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        // Dispatches on getStr1: "1" is a fingerprint match, which dismisses the dialog and
        // cancels; "2" is a failed match, which turns the dialog into a password prompt; "0"
        // shakes the dialog; "3" opens the manual password entry. Other values and a null argument
        // do nothing.
        if (h5DataSets != null) {
            String index = h5DataSets.getStr1();
            if (index.equals("1")) {
                titleImageSingleButtonDialog.dismiss();
                groupCancel(payShowDialog.getPsw());
            } else if (index.equals("2")) {           //指纹支付失败返回结果
                DialogContentData sets = new DialogContentData();
                sets.setDialogTitle("指纹支付");
                sets.setDialogContent("指纹支付验证失败，\n请输入密码");
                sets.setDialogLeft("取消");
                sets.setDialogRight("确定");
                titleImageSingleButtonDialog.changeView(sets);
            } else if (index.equals("0")) {
                titleImageSingleButtonDialog.dialogShake();
            } else if (index.equals("3")) {             //手动输入, 弹出密码框
                payShowDialog.showPassword(passwordDialog);
            }
        }
    }

    @Override
    public void fingercancel() {

    }


}
