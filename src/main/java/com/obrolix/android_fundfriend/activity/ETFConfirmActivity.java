/*
 * Hosts a WebView showing a fund confirmation page and reacts to in-page links whose fragment
 * carries an action, either leaving for another screen or showing a fixed-investment notice. It
 * also runs fingerprint payment setup: on first use it offers a prompt, and FingerAction and the
 * dialogs call back into fingerclick and fingercancel. A fingerprint choice leads to
 * fingerChecking, which posts a signed registration request; onSuccess then saves the fingerprint
 * state. The network flag is shared by the error callback, the page-finished callback and the
 * retry click, which together decide whether the no-network layout shows.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.DoubleButtonDialog;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.CheckFingerIsUseable;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ETFConfirmActivity extends ActivityTheme implements FingerCallBack,FixedClick {

    private TextView tv_title;
    private Button btn_titleright;
    private WebView recordwebview;
    private LinearLayout ln_notwork;

    private ProgressBar recordProgressBar;
    private boolean network=false;
    private String url="";
    private SharedPreferences.Editor edit=null;

    /**
     * Not assigned in the code shown here; the fingerprint flow goes through passwordDialog,
     * fingerAction and titleImageSingleButtonDialog instead.
     */
    private PayShowDialog payShowDialog = null;
    //指纹支付
    private CheckFingerIsUseable checkFingerIsUseable;
    private PasswordDialog passwordDialog;
    private FingerAction fingerAction;//指纹操作工具类
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    /**
     * Fingerprint key made in fingerChecking and kept here so onSuccess can save the same value
     * under "fingerkey" once the server accepts it.
     */
    private String key;
    private String figerprint_key = "";
    /**
     * Payment password passed in by the caller; fingerChecking needs it for both the signature and
     * the request, and shows a toast instead of posting when it is empty.
     */
    private String password;

    @Override
    public void initView() {
        super.initView();
        String name=getIntent().getStringExtra("name");
        url=getIntent().getStringExtra("URL");
        setContentView(R.layout.activity_etfconfirm);
        // setting, userid and userAuthStr come from the base class; the editor is kept because
        // later steps write the fingerprint flags through it.
        edit=setting.edit();
        userid=setting.getString("user_id",null);
        userAuthStr=setting.getString("userAuthStr",null);
        password = getIntent().getStringExtra("password");

        tv_title = (TextView) findViewById(R.id.tv_title);
        TAG=ETFConfirmActivity.class.getSimpleName();

        passwordDialog = new PasswordDialog(this, this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this, this);
        // 指纹操作类
        fingerAction = new FingerAction(this, titleImageSingleButtonDialog, this);
        checkFingerIsUseable = new CheckFingerIsUseable(this);



        tv_title.setText(name);
        btn_titleright=(Button) findViewById(R.id.btn_titleright);
        btn_titleright.setText("完成");
        btn_titleright.setVisibility(View.VISIBLE);
        recordProgressBar=(ProgressBar)findViewById(R.id.incomeProgressBar);
        recordwebview=(WebView)findViewById(R.id.incomewebview);
        ln_notwork=(LinearLayout) findViewById(R.id.ln_notwork);
        Util.setWebViewCache(this, recordwebview, "incomewebviewCache", 0);
        //先判断是否用过指纹,没有用过就提示是否使用
        if(!checkFingerIsUseable.showFirstFingerAuthentication()){
            DoubleButtonDialog doubleButtonDialog=new DoubleButtonDialog(this, this);
            DialogContentData sets=new DialogContentData();
            sets.setDialogTitle(getResources().getString(R.string.tv_fingertitle));
            sets.setDialogLeft("取消");
            sets.setDialogRight("确定");
            sets.setDialogContent(getResources().getString(R.string.tv_fingercontent));
            doubleButtonDialog.setSets(sets);
            doubleButtonDialog.show();
        }


        recordwebview.loadUrl(url);
        recordwebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Every navigation inside the page comes through here, and because the method always
        // returns true the WebView never loads a link on its own.
        recordwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links without '#' are loaded again in the same WebView, so browsing stays inside
                // this screen.
                if (url.contains("#")==false){
                    view.loadUrl(url);
                }else {
                    // The text after the first '#' is read as key-value pairs, and its "action"
                    // entry picks the response; any other action, or none, does nothing.
                    String backdata = url.substring(url.indexOf("#") + 1, url.length());
                    String action=Util.toHashMap(backdata).get("action");
                    if ("backAcount".equals(action)){
                        String FType=getIntent().getStringExtra("FType");
                        // A missing or empty FType opens no new screen, but the activity still
                        // finishes. "0" opens MyBuyFundActivity, and any other value opens
                        // MainActivity after setting the home tab to 4.
                        if (!TextUtils.isEmpty(FType)){
                            if (FType.equals("0")){
                                Intent intent=new Intent(ETFConfirmActivity.this, MyBuyFundActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent=new Intent(ETFConfirmActivity.this, MainActivity.class);
                                MyApplication.getInstance().setChangehometab(4);
                                startActivity(intent);
                            }
                        }
                        finish();
                    }else if ("fiexedResult".equals(action)){
                         showMyDialogs("定投扣款日","当日14点30分前，成功设置定投，才会执行扣款；\n扣款日如遇非交易日，则顺延至下一个交易日；",
                                 "知道了",true,new View.OnClickListener() {
                                     @Override
                                     public void onClick(View arg0) {
                                         dismissMyDialogs();
                                     }
                                 });
                    }
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Util.webViewErro gets the current network flag after each page, so a failure
                // recorded in onReceivedError can switch the view to the no-network layout.
                Util.webViewErro(network,ln_notwork,recordwebview);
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed; only a retry through Util.freshWebview on the
                // no-network layout sets the flag again.
                network=false;
            }

        });

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleright.setOnClickListener(this);
        ln_notwork.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id=view.getId();
        switch (id){
            case R.id.ln_notwork:
                // Reloads url and stores the result as the new network state that onPageFinished
                // reads.
                network=Util.freshWebview(recordwebview,ln_notwork,url);
                break;
            case R.id.btn_titleright:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Builds a one-button, two-line dialog in the inherited dialogs field. It is attached to the
     * parent activity when this one is embedded in another, otherwise to itself.
     */
    public void showMyDialogs(String message1, String message2, String lbtnname,boolean bLbtnreturn, View.OnClickListener listenerLift) {
        if (getParent()!=null){
            dialogs = new Dialog(getParent(), R.style.paySearch);
        }else {
            dialogs = new Dialog(this, R.style.paySearch);
        }

        dialogs.setContentView(R.layout.dialog_one_button);
        Button btnL = (Button) dialogs.findViewById(R.id.btn_dailog);
        if (lbtnname!=null){
            btnL.setText(lbtnname);
        }
        TextView tv_dailoginfo = (TextView) dialogs.findViewById(R.id.tv_dailoginfo);
        tv_dailoginfo.setText(message1);

        TextView tv_dailoginfo1 = (TextView) dialogs.findViewById(R.id.tv_dailoginfo1);
        tv_dailoginfo1.setText(message2);
        tv_dailoginfo1.setVisibility(View.VISIBLE);
        // When bLbtnreturn is false the button only calls the base dismissMyDialog; otherwise the
        // caller's listener runs and must close the dialog itself.
        if (!bLbtnreturn){
            btnL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMyDialog();
                }
            });
        }else {
            btnL.setOnClickListener(listenerLift);
        }
        // Back presses do not close the dialog, so the button is the only way out.
        dialogs.setCancelable(false);
        dialogs.show();
    }
    /**
     * Cancels and clears the dialog from showMyDialogs; calling it twice is harmless because of
     * the null check.
     */
    public void dismissMyDialogs() {
        if (dialogs != null) {
            dialogs.cancel();
            dialogs = null;
        }
    }


    /**
     * These lifecycle and post overrides only pass through to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void post(String interfacename, RequestParams param, boolean bprogress) {
        super.post(interfacename, param, bprogress);
    }

    @Override
    public void post(String interfacename, HashMap<String, String> sendhasMap, boolean bprogress) {
        super.post(interfacename, sendhasMap, bprogress);
    }
    private void fingerChecking(){
        // The time is formatted to whole seconds and parsed back, which drops the milliseconds.
        // The resulting 13-digit millisecond count is then cut to its first 10 digits, the count
        // of whole seconds, and sent as "ts".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String datestr="";
        try {
            Date date = formatter.parse(str);
            datestr=date.getTime()+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (datestr.length() > 10) {
            datestr = datestr.substring(0, 10);
        }
        //生成key
        key = PswManageActivity.newFingerKey();
        edit.putString("key", key);
        edit.commit();
        if (!TextUtils.isEmpty(password)){
            // The signature is the MD5 of the first hash joined with itself, where the first hash
            // covers user id, password, key and ts in that order, so the server can rebuild it
            // from the same fields.
            String md5_key_password = Util.md5(userid + password + key + datestr);
            String sign = Util.md5(md5_key_password + md5_key_password);
            HashMap<String,String> params=new HashMap<>();
            params.put("userAuthStr",userAuthStr);
            params.put("user_id",userid);
            params.put("password",password);
            params.put("key",key);
            params.put("ts",datestr);
            params.put("sign",sign);
            dialogshow=0;
            post("/account/fingerprint_register",params,true);
        }else {
            Toast.makeText(this, "密码获取失败", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println(TAG+response.toString());
            // getString throws when systime, message or portkey is missing, and the catch then
            // skips both the saved flags and the toast.
            try {
                int code=response.getInt("code");
                String systime=response.getString("systime");
                String message=response.getString("message");
                String portkey=response.getString("portkey");
                // Code 100 turns fingerprint payment on by saving fingerOpen, the key from
                // fingerChecking, and firstauthentication. Any other code shows the server
                // message.
                if (code==100){
                    edit.putBoolean("fingerOpen",true);
                    edit.putString("fingerkey", key);
                    edit.putBoolean("firstauthentication",true);
                    edit.commit();
                    Toast.makeText(this, "指纹支付已开启", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     *  定投
     */
    @Override
    public void toFiexed() {

    }
    /**
     * 指纹按钮点击回调
     */
    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        if (h5DataSets != null) {
            String index = h5DataSets.getStr1();
            if (!TextUtils.isEmpty(index)) {
                // "3" shows the fingerprint prompt, "1" registers a fingerprint through
                // fingerChecking, and "2" records a failed check; other values, null data or an
                // empty value are ignored.
                if (index.equals("3")) {
                    fingerAction.showFinger();
                } else if (index.equals("1")) {
                    fingerChecking();
                } else if (index.equals("2")) {
                    // firstauthentication is saved here as well, so a failed attempt also records
                    // that fingerprint setup has been tried.
                    edit.putBoolean("firstauthentication",true);
                    edit.commit();
                    titleImageSingleButtonDialog.dismiss();
                    Toast.makeText(this, "指纹认证失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * 指纹取消返回
     */
    @Override
    public void fingercancel() {
        fingerAction.cancelFinger();
        // Cancelling also saves firstauthentication as true.
        edit.putBoolean("firstauthentication",true);
        edit.commit();
    }

    /**
     *  取消定投
     */
    @Override
    public void isCancel() {

    }
}
