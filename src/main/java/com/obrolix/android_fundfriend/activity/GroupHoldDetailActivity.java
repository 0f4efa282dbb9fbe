/*
 * Shows one fund portfolio the user holds. initView binds the views, loads an H5 page into a
 * WebView, and posts three requests keyed by the groupId extra: holding detail, profit history and
 * rebalance records. Each response returns through onSuccess, which maps the echoed portkey to a
 * case and passes the parsed model to MainData, progressProfict or RecordData. Those methods fill
 * the header, the chart, the lists and the notices. Two actions need fingerprint or six-digit
 * password dialogs, whose results come back through the callback overrides and the static handler:
 * the /fixed/enable toggle and the /fundinfo/cancelGroup cancel.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.GroupHoldDetailTopAdapter;
import com.obrolix.android_fundfriend.adapter.GroupProfictListAdapter;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.GroupDetailListData;
import com.obrolix.android_fundfriend.model.GroupProfictData;
import com.obrolix.android_fundfriend.model.GroupProfictDataList;
import com.obrolix.android_fundfriend.model.GroupRecordData;
import com.obrolix.android_fundfriend.model.GroupRecordListChildData;
import com.obrolix.android_fundfriend.model.GroupRecordListData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.HoldRateBean;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.CustomViewGroup;
import com.obrolix.android_fundfriend.view.GroupClickButton;
import com.obrolix.android_fundfriend.view.GroupClickButtonRight;
import com.obrolix.android_fundfriend.view.NotScrollExpandableListView;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.wrap.H5JumpToActivity;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces so the H5 jump helper and the pay, password and fingerprint
 * dialogs can report back to this activity. clicked, isCancel and fingercancel have empty bodies.
 */
public class GroupHoldDetailActivity extends ActivityTheme implements H5ClickInterface,FixedClick,FingerCallBack{
    /**
     * Read from the "groupDetailUrl" intent extra in initView and forwarded as "GroupUrl" when the
     * title-right text is tapped.
     */
    private String groupDetailUrl;
    // 用户ID
    public String userid;
    // 获取用户ID的变量
    private SharedPreferences setting = null;
    /**
     * Sort state shared by both header buttons. 0 means the top list shows uplist and item clicks
     * read uplist. 1 means it shows the sorted, reversed uplistcopy and item clicks read
     * uplistcopy.
     */
    private int btnChange = 0;

    private ScrollView scrollview;
    private TextView tv_total;
    private TextView tv_marketvalue;
    private TextView tv_income;
    private TextView tv_record;
    private TextView tv_ocfollwo;
    private NotScrollListview lv_toplist;
    private NotScrollListview lv_incomelist;
    private TextView tv_dytielt;
    private TextView tv_dydescribe;
    private TextView tv_dytext;
    private TextView tv_dytime;
    private TextView tv_title;
    private GroupClickButton btn_1;
    private GroupClickButtonRight btn_2;
    private LinearLayout ln_notwork;
    private LinearLayout ln_incomel;
    private LinearLayout ln_incomshow;
    private LinearLayout ln_inservice;
    private LinearLayout ln_synchronism;
    // 服务器请求回来的数据主要内容，也就是屏幕顶部的数据
    private GroupDetailListData groudetaillistdata;
    /**
     * Holdings from the detail response, refilled by MainData. The two sort methods reorder this
     * list in place, so its order after a sort is ascending by the last key used.
     */
    private List<HoldRateBean> uplist = new ArrayList<>();
    /**
     * Descending copy of uplist built by listOrderRa or listOrderRi; shown while btnChange is 1.
     */
    private List<HoldRateBean> uplistcopy = new ArrayList<>();
    // 曲线图列表数据
    private ArrayList<GroupProfictDataList> prifictlist = new ArrayList<>();
    /**
     * First given prifictlist. progressProfict later hands it a separate reversed copy, capped at
     * 20 rows, while the chart keeps the ascending prifictlist.
     */
    private GroupProfictListAdapter gpladapter;
    private GroupHoldDetailTopAdapter topadapter;
    private Button btn_titleleft;
    private TextView tv_titleright;
    private NotScrollExpandableListView lv_recordlist;
    private List<GroupRecordListData> glist = new ArrayList<>();
    /**
     * Group rows of the record list. The group and child click handlers index it by adapter
     * position, so RecordData must pass this same list to the adapter.
     */
    private List<GroupRecordListData> parendlist = new ArrayList<>();
    private List<GroupRecordListChildData> childlist = new ArrayList<>();
    private GroupRecordListDataAdapter recordAdapter;
    private ImageView img_income;
    private ImageView img_record;
    private Button btn_holdbuy;
    private Button btn_holdsale;
    private CustomViewGroup customviewgroup;
    /**
     * Active tab below the chart: 0 for income (tv_income), 1 for the record list (tv_record).
     */
    private int record = 0;
    // 组合ID
    private String groupId;
    private String groupid;

    private String groupName;
    //点击撤销接口的group carry ID
    private String groupCarryId;

    private String userId;
    /**
     * Rate of the holding whose fund name matches the literal checked in MainData; unchanged when
     * no holding matches.
     */
    private String holdRate;
    /**
     * Regular-investment id. MainData sets it from the detail's fixed block and h5ToPay sets it
     * from the H5 data; fixedEnable and the tv_intoetf click send it.
     */
    private String fixedid="";
    /**
     * Enable flag sent by fixedEnable. Only h5ToPay writes this field, because MainData uses a
     * local of the same name.
     */
    private String enable="";
    /**
     * Feed body from the last detail response, shown as HTML in tv_dytext.
     */
    private String content="";
    private TextView tv_checkall;
    private TextView tv_more;
    private boolean first=true;
    private H5JumpToActivity h5JumpToActivity;
    /**
     * Cache name given to Util.setWebViewCache for this screen's WebView.
     */
    private String webviewcachw="groupHoldwebviewCache";


    /**
     * Runs setup in a fixed order: layout, stored login values, dialogs, view lookup, WebView,
     * adapters, list listeners, handler, and last the three requests. Every view and adapter
     * therefore exists before a response can reach onSuccess.
     */
    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.activity_groupholddetail);
        // user_id and userAuthStr are null when not stored.
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        userid = setting.getString("user_id", null);
        groupDetailUrl=getIntent().getStringExtra("groupDetailUrl");

        TAG=GroupHoldDetailActivity.class.getSimpleName();
        bnetwork=false;
        // This activity, as H5ClickInterface, is handed to each H5JumpToActivity built when the
        // WebView intercepts a URL.
        startCountTimerm=this;
        // The three dialogs are created once here and reused by h5ToPay and fingerclick.
        passwordDialog=new PasswordDialog(this,this);
        titleImageSingleButtonDialog=new TitleImageSingleButtonDialog(this,this);
        payShowDialog=new PayShowDialog(this,GroupHoldDetailActivity.this,this);

        userAuthStr=setting.getString("userAuthStr",null);

        scrollview=(ScrollView) findViewById(R.id.scrollview);
        tv_total=(TextView) findViewById(R.id.tv_total);
        tv_marketvalue=(TextView) findViewById(R.id.tv_marketvalue);
        lv_toplist=(NotScrollListview) findViewById(R.id.lv_toplist);
        // 顶部数据listview不获取焦点
        lv_toplist.setFocusable(false);
        tv_income=(TextView) findViewById(R.id.tv_income);

        btn_1=(GroupClickButton) findViewById(R.id.btn_1);
        btn_2=(GroupClickButtonRight) findViewById(R.id.btn_2);
        ln_incomel=(LinearLayout) findViewById(R.id.ln_incomel);
        lv_incomelist=(NotScrollListview) findViewById(R.id.lv_incomelist);
        lv_recordlist=(NotScrollExpandableListView) findViewById(R.id.lv_recordlist);
        lv_recordlist.setVisibility(View.GONE);

        img_income=(ImageView) findViewById(R.id.img_income);
        tv_record=(TextView) findViewById(R.id.tv_record);
        tv_titleright=(TextView) findViewById(R.id.tv_titleright);

        customviewgroup=(CustomViewGroup) findViewById(R.id.customViewgroup);

        ln_notwork=(LinearLayout) findViewById(R.id.ln_notwork);

        img_record=(ImageView) findViewById(R.id.img_record);
        btn_holdbuy=(Button) findViewById(R.id.btn_holdbuy);
        btn_holdsale=(Button) findViewById(R.id.btn_holdsale);


        tv_markerate=(TextView) findViewById(R.id.tv_markerate);
        tv_titleright.setText(getResources().getString(R.string.tv_groupdetail));
        btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
        ln_incomshow=(LinearLayout) findViewById(R.id.ln_incomshow);
        ln_inservice=(LinearLayout) findViewById(R.id.ln_inservice);
        ln_synchronism=(LinearLayout) findViewById(R.id.ln_synchronism);
        ln_etfshow=(LinearLayout) findViewById(R.id.ln_etfshow);
        tv_intoetf=(TextView) findViewById(R.id.tv_intoetf);
        ln_investment=(LinearLayout) findViewById(R.id.ln_investment);
        rl_customView5=(RelativeLayout) findViewById(R.id.rl_customView5);
        //定投
        mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
        tv_ocfollwo=(TextView) findViewById(R.id.tv_ocfollwo);
        tv_dytielt=(TextView) findViewById(R.id.tv_dytielt);
        tv_dydescribe=(TextView) findViewById(R.id.tv_dydescribe);
        tv_dytext=(TextView) findViewById(R.id.tv_dytext);
        tv_dytime=(TextView) findViewById(R.id.tv_dytime);

        tv_checkall=(TextView) findViewById(R.id.tv_checkall);
        tv_more=(TextView) findViewById(R.id.tv_more);

        tv_synchronism=(TextView) findViewById(R.id.tv_synchronism);
        tv_synbutton=(TextView) findViewById(R.id.tv_synbutton);
        img_cancelanyc=(ImageView) findViewById(R.id.img_cancelanyc);
        tv_lastprice=(TextView) findViewById(R.id.tv_lastprice);
        tv_lasttitle=(TextView) findViewById(R.id.tv_lasttitle);
        groupholdProgressBar=(ProgressBar) findViewById(R.id.groupholdProgressBar);
        groupholdwebview=(WebView) findViewById(R.id.groupholdwebview);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_titleright.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gpladapter=new GroupProfictListAdapter(this);
        gpladapter.setPrifictlist(prifictlist);
        lv_incomelist.setAdapter(gpladapter);

        groupId=getIntent().getStringExtra("groupId");
        groupName=getIntent().getStringExtra("groupName");
        tv_title.setText(groupName);
        Util.setWebViewCache(this,groupholdwebview,webviewcachw,0);

        MaingroupUrl=getIntent().getStringExtra("groupUrl");
        groupholdwebview.loadUrl(MaingroupUrl);
        groupholdwebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress==100){
                    groupholdProgressBar.setVisibility(View.INVISIBLE);
                }else{
                    if(View.INVISIBLE==groupholdProgressBar.getVisibility()){
                        groupholdProgressBar.setVisibility(View.VISIBLE);
                    }
                    groupholdProgressBar.setProgress(newProgress);
                }

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String titlestr="";
                if(!TextUtils.isEmpty(title)){
                    if(!network){
                       titlestr="加载失败";
                    }else{
                        if(!title.contains("comboHeld")){
                            titlestr=Util.enCode(title);
                        }
                    }
                    tv_title.setText(titlestr);
                }
            }
        });
        groupholdwebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                h5JumpToActivity=new H5JumpToActivity(GroupHoldDetailActivity.this,true,startCountTimerm);
                return h5JumpToActivity.UrlLoading(view,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.i("onpage=====start:","");
                // Cleared at each page start and set again in onPageFinished, so it is true only
                // after a finished load with no newer start.
                webviewfinish=false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The network flag was set by the error callback during this load. A failed load
                // ends here with the WebView disabled and hidden and the retry panel shown; a good
                // load hides the panel.
                webviewfinish=true;

                if(network){
                    // 有网络
                    ln_notwork.setVisibility(View.GONE);
                    groupholdwebview.setVisibility(View.VISIBLE);
                }else{
                    // 无网络
                    groupholdwebview.setEnabled(false);
                    // 设置webView不显示
                    groupholdwebview.setVisibility(View.GONE);
                    ln_notwork.setVisibility(View.VISIBLE);
                }

                Log.i("onpage=====finished:","");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i("onpage=====Resource:","");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Calling super lets the framework's default route main-frame errors to the
                // four-argument overload below, which is the one that clears network.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only clears the flag. The view switch to the retry panel happens later in
                // onPageFinished.
                network = false;
            }
        });
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_titleright.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gpladapter=new GroupProfictListAdapter(this);
        gpladapter.setPrifictlist(prifictlist);
        lv_incomelist.setAdapter(gpladapter);

        groupId=getIntent().getStringExtra("groupId");
        groupName=getIntent().getStringExtra("groupName");
        tv_title.setText(groupName);
        topadapter=new GroupHoldDetailTopAdapter(this);
        topadapter.setTlist(uplist);
        lv_toplist.setAdapter(topadapter);
        // Opens the fund detail page for the tapped holding. The position refers to whichever list
        // the adapter currently shows.
        lv_toplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fundName="";
                String fundCode="";
                String fundmoneytpye="";
                String changedata="";
                // The list read here must match the one given to topadapter: uplist when btnChange
                // is 0, uplistcopy when it is 1. Otherwise the position points at a different
                // fund.
                if(btnChange==0){
                    fundName=uplist.get(position).getFundName();
                    fundCode=uplist.get(position).getFundCode();
                    fundmoneytpye=uplist.get(position).getFund_money_type();
                    changedata=uplist.get(position).getChangeDate();
                }else{
                    fundName=uplistcopy.get(position).getFundName();
                    fundCode=uplistcopy.get(position).getFundCode();
                    fundmoneytpye=uplistcopy.get(position).getFund_money_type();
                    changedata=uplistcopy.get(position).getChangeDate();
                }
                // A holding with an empty fund_money_type opens nothing. An empty changeDate
                // defaults to 1; a non-numeric one makes parseInt throw.
                if(!TextUtils.isEmpty(fundmoneytpye)){
                    int changedatas;
                    if(!TextUtils.isEmpty(changedata)){
                        changedatas=Integer.parseInt(changedata);
                    }else{
                        changedatas=1;
                    }
                    Intent intent=null;
                    Util.fundDetailTypeInto(GroupHoldDetailActivity.this,intent,fundmoneytpye,fundName,fundCode,userid,changedatas,null,null);
                }
            }
        });

        recordAdapter=new GroupRecordListDataAdapter(this);
        recordAdapter.setParendlist(parendlist);
        lv_recordlist.setAdapter(recordAdapter);
        lv_recordlist.setFocusable(false);
        //把 列表中的默认的group indicator去掉.
        lv_recordlist.setGroupIndicator(null);
        //group有多个,那么就要让他们一开始就全部展开.
        for (int i = 0; i < recordAdapter.getGroupCount(); i++)
            {
                lv_recordlist.expandGroup(i);
            }
        //点击父选项时返回true,不收起子选项.
        lv_recordlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Stores the tapped group's carry id for a later cancel request. Returning
                        // true keeps the group expanded, and nothing is posted from here.
                        groupCarryId=parendlist.get(groupPosition).getGroupCarryId();
                        Log.i("childclick==:",""+groupCarryId);
                        return true;
                    }
            });

        //设置子选项(就是那些group对应的child)的点击事件用setOnChildClickListener,返回true表示拦截了事件.
        lv_recordlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Reads type, status and typeClass from the tapped child. All three must
                        // be non-null, because equals is called on them directly.
                        Log.i("childclick==:lisenner","1111");
                        String input=parendlist.get(groupPosition).getChild().get(childPosition).getType();
                        String status=parendlist.get(groupPosition).getChild().get(childPosition).getStatus();
                        String typeClass=parendlist.get(groupPosition).getChild().get(childPosition).getTypeClass();
                        String inputtype="";
                        String isFinish="";
                        int amountType=0;
                        // Status "0" maps to inputtype "0"; status "1", "-2" or "-1" maps to
                        // inputtype "1". isFinish is "0" in all four cases. Any other status
                        // leaves both as empty strings.
                        if(status.equals("0")){
                            inputtype="0";
                            isFinish="0";
                        }else if(status.equals("1")){
                            inputtype="1";
                            isFinish="0";
                        }else if(status.equals("-2")){
                            inputtype="1";
                            isFinish="0";
                        }else if(status.equals("-1")){
                            inputtype="1";
                            isFinish="0";
                        }
                        // Type "3" gives amountType 1 and type "4" gives amountType 2; anything
                        // else stays 0.
                        if(input.equals("3")){
                            amountType=1;
                        }else if(input.equals("4")){
                            amountType=2;
                        }
                        // Only children whose typeClass is "2" open MyDealList; other child taps
                        // are consumed without effect.
                        if(typeClass.equals("2")){
                            Intent intent=new Intent(GroupHoldDetailActivity.this,MyDealList.class);
                            intent.putExtra("programmeId",1);
                            intent.putExtra("amountType", amountType);
                            intent.putExtra("isFinish", isFinish);
                            intent.putExtra("inputtype", inputtype);
                            intent.putExtra("intenttype", "0");
                            intent.putExtra("titlename","");
                            intent.putExtra("groupId",groupId);
                            intent.putExtra("type","0");
                            intent.putExtra("share",parendlist.get(groupPosition).getChild().get(childPosition).getAmount());
                            intent.putExtra("ttyId",parendlist.get(groupPosition).getChild().get(childPosition).getTtyId());
                            intent.putExtra("snid","");
                            intent.putExtra("detailId",parendlist.get(groupPosition).getChild().get(childPosition).getDetailId());
                            intent.putExtra("userId",parendlist.get(groupPosition).getChild().get(childPosition).getUserId());
                            startActivity(intent);
                        }
                        return true;
                    }
            });

        btn_holdbuy=(Button) findViewById(R.id.btn_holdbuy);
        // Both header buttons start with btnChange 0, so they draw their unsorted image until a
        // tap.
        btn_1.setText("仓位");
        btn_1.setTextSize(15);
        btn_1.setChangeImage(btnChange);
        btn_2.setText("日涨跌幅");
        btn_2.setTextSize(15);
        btn_2.setChangeImage(btnChange);


        // The same instance goes into the static handler and into ownHandler. onDestroy can then
        // tell whether the static field still points at this activity's handler.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bd=msg.getData();
                // A message with arg1 == 1 carries groupCarryId in its data bundle. It opens the
                // password dialog for cancelling that rebalance and marks the record adapter as
                // re-clicked. Other arg1 values are ignored.
                if(msg.arg1==1){
                    groupCarryId=bd.getString("groupCarryId");
                    msg.getData().getString("fixId");
                    Log.i("groupRecord===:",""+groupCarryId+"**");
                    showMyDialog(false,false);
                    recordAdapter.setReclick(true);
                }
            }
        };

        // 持仓详情、收益走势和交易记录
        HashMap<String,String> map=new HashMap<>();
        // One parameter map serves all three requests. Each response is told apart in onSuccess by
        // its portkey, not by the order of arrival.
        map.put("userId",userid);
        map.put("userAuthStr",userAuthStr);
        map.put("groupId",groupId);
        post("/userAssets/GetHoldGroupDetail",map,true);
        post("/userassets/GetHoldGroupProfit",map,false);
        post("/fundinfo/groupCarry",map,false);
    }


    @Override
    public void clicked(H5DataSets h5DataSets) {

    }

    @Override
    public void h5ToPay(AuthenticationData authenticationDatasend){
        fixedid=authenticationDatasend.getFixedid();
        enable=authenticationDatasend.getEnable();
        if(!TextUtils.isEmpty(fixedid)){
            payShowDialog.jundgeTo(titleImageSingleButtonDialog,passwordDialog);
        }else{
            String groupId=authenticationDatasend.getGroupId();
            Intent intent=new Intent(GroupHoldDetailActivity.this,ETFActivity.class);
            intent.putExtra("fundCode","");
            intent.putExtra("groupId",groupId);
            intent.putExtra("fundName", tv_title.getText());
            startActivity(intent);
        }
    }

    @Override
    public void toFiexed() {
        fixedEnable(enable);
    }

    @Override
    public void isCancel() {

    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        if(h5DataSets!=null){
            String index=h5DataSets.getStr1();
            if(index.equals("1")){
                figerprint_key=setting.getString("fingerkey","");
                fixedEnable(enable);
            }else if(index.equals("2")){
                DialogContentData sets=new DialogContentData();
                sets.setDialogTitle("指纹支付");
                sets.setDialogContent("指纹支付验证失败，\n请输入密码");
                sets.setDialogLeft("取消");
                sets.setDialogRight("确定");
                titleImageSingleButtonDialog.changeView(sets);
            }else if(index.equals("0")){
                //震动
                titleImageSingleButtonDialog.dialogShake();
            }else if(index.equals("3")){
                payShowDialog.showPassword(passwordDialog);
            }
        }
    }

    @Override
    public void fingercancel() {

    }



    // 从h5链接的参数中解析基金信息
    private InputFund getInputFund(String strfund){
        // 取?之后的参数部分
        String btrfund=strfund.substring(strfund.indexOf("?")+1,strfund.length());
        // 每个参数一个数组
        String[] strs=btrfund.split("&");
        // With no '?' in the URL, indexOf gives -1 and the substring starts at 0, so the whole URL
        // is parsed as parameters. Values are taken as they are, with no URL decoding.
        InputFund inputfund=new InputFund();
        // 遍历参数，取出基金名称、id、类型和代码
        for(int i=0;i<strs.length;i++){
            // A limit of -1 keeps empty values, so "fund_name=" yields an empty name rather than a
            // one-element array. Later keys overwrite earlier ones: "?fCode=001&code=002" sets the
            // code to "002".
            String[] strs1=strs[i].split("=",-1);
            if(strs1[0].equals("fund_name")){
                inputfund.setFund_name(strs1[1]);
            }
            if(strs1[0].equals("fund_id")){
                inputfund.setFund_id(strs1[1]);
            }
            if(strs1[0].equals("fund_money_type")){
                inputfund.setFund_money_type(strs1[1]);
            }
            if(strs1[0].equals("fCode")){
                inputfund.setCode(strs1[1]);
            }
            if(strs1[0].equals("code")){
                inputfund.setCode(strs1[1]);
            }

        }
        return inputfund;
    }


    // 从h5链接中取出组合ID
    private String getGroupId(String strdata){
        // With no '?' in the URL, indexOf returns -1 and parsing starts at index 0.
        String sback="";
        // 取?之后的参数部分
        String str=strdata.substring(strdata.indexOf("?")+1,strdata.length());
        System.out.println("str===="+str);
        // Only the first parameter is read, so groupId must be the first parameter:
        // "?groupId=12&x=3" gives "12". Any other first key returns "".
        String[] strs=str.split("&")[0].split("=",-1);
        if(strs[0].equals("groupId")){
            sback=strs[1];
        }
        return sback;
    }

    // 从h5链接中取出用户ID
    private String getUserId(String strdata){
        String sback="";
        // 取?之后的参数部分
        String str=strdata.substring(strdata.indexOf("?")+1,strdata.length());
        System.out.println("str===="+str);
        // The whole query is split on '=', so the value is the text between the first and second
        // '='. For "?userId=7" that is "7"; any other first key returns "".
        String[] strs=str.split("=");
        if(strs[0].equals("userId")){
            sback=strs[1];
        }
        return sback;
    }

    private TextView tv_markerate;
    private ImageView img_cancelanyc;

    private RelativeLayout rl_customView5;

    private ToggleButton mTogBtn;
    private TextView tv_intoetf;
    private LinearLayout ln_etfshow;
    private LinearLayout ln_investment;
    private WebView groupholdwebview;
    private ProgressBar groupholdProgressBar;
    private TextView tv_synchronism;
    private TextView tv_synbutton;
    private TextView tv_lasttitle;
    private TextView tv_lastprice;
    /**
     * This activity as H5ClickInterface, passed to every H5JumpToActivity.
     */
    private H5ClickInterface startCountTimerm;
    /**
     * URL from the "groupUrl" extra; loaded at start and again by the retry panel.
     */
    private String MaingroupUrl="";
    private boolean webviewfinish=false;
    private PayShowDialog payShowDialog=null;
    private String figerprint_key="";


    /**
     * Changed only through setTitlestr. onReceivedTitle writes a local of the same name.
     */
    private String titlestr="";

    public String getTitlestr() {
        return titlestr;
    }

    public void setTitlestr(String titlestr) {
        this.titlestr = titlestr;
    }



    @Override
    public void initListener() {
        super.initListener();
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_holdbuy.setOnClickListener(this);
        btn_holdsale.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        tv_income.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        tv_checkall.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_intoetf.setOnClickListener(this);
        img_cancelanyc.setOnClickListener(this);
        tv_synbutton.setOnClickListener(this);
        ln_notwork.setOnClickListener(this);

    }


    /**
     * Starts true, is cleared by the page-load error callback and is reset by the retry panel.
     * onPageFinished and onReceivedTitle read it.
     */
    private boolean network=true;

    @Override
    public void onClick(View view){
        super.onClick(view);
        switch(view.getId()){
            case R.id.ln_notwork:
                // Retry: hides the page, clears the error flag and reloads MaingroupUrl with
                // LOAD_NO_CACHE. onPageFinished then shows the page or the panel again, depending
                // on whether this load fails.
                groupholdwebview.setVisibility(View.INVISIBLE);
                network=true;
                groupholdwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                ln_notwork.setVisibility(View.GONE);
                groupholdwebview.loadUrl(MaingroupUrl);
                break;

            case R.id.btn_titleleft:
                finish();
                break;
            case R.id.tv_income:
                // Switches to the income tab: the income panel shows, the record list hides, and
                // the red and grey colours swap between the two tab labels.
                record=0;

                ln_incomshow.setVisibility(View.VISIBLE);
                lv_recordlist.setVisibility(View.GONE);
                img_income.setBackgroundColor(ActivityTheme.getColor(this,"red"));
                tv_income.setTextColor(ActivityTheme.getColor(this,"red"));
                tv_record.setTextColor(ActivityTheme.getColor(this,"tv_666"));
                img_record.setBackgroundColor(ActivityTheme.getColor(this,"white"));
                break;

            case R.id.tv_titleright:
                // Logs the jump with Util.seedyoumen before opening the group info page with
                // groupDetailUrl.
                Util.seedyoumen(GroupHoldDetailActivity.this,"MineGroupDetail","个人中心跳转组合详情",userid);
                Intent intent=new Intent(GroupHoldDetailActivity.this,FundGruopinfoAcitivty.class);
                intent.putExtra("GroupUrl",groupDetailUrl);
                startActivity(intent);
                break;

            case R.id.tv_intoetf:
                // Sends fixedid as "Id" together with type 12 and ETF "2". If neither MainData nor
                // h5ToPay has run, the id is the initial empty string.
                Intent intent2=new Intent(GroupHoldDetailActivity.this,PayActivity.class);
                intent2.putExtra("fundName", tv_title.getText());
                intent2.putExtra("type", 12);
                intent2.putExtra("ETF", "2");
                intent2.putExtra("Id",fixedid);
                startActivity(intent2);
                break;
            case R.id.tv_more:
                Intent intent1=new Intent(GroupHoldDetailActivity.this,FundGruopinfoAcitivty.class);
                intent1.putExtra("groupId",groupId);
                intent1.putExtra("changeDate", "-1");
                intent1.putExtra("more",true);
                startActivity(intent1);
                break;

            case R.id.tv_checkall:
                // Builds the feed detail page from groudetaillistdata, so it needs a finished
                // detail response. Before that the field is null and this tap throws.
                Intent ntent=new Intent(GroupHoldDetailActivity.this,DynamicH5PageActivity.class);
                String payUrl= Constant.H5URI + "/Dynamic/Detail15";
                String title="动态详情";
                String postdata="feedId="+groudetaillistdata.getFeed().getFid();
                ntent.putExtra("TITLE", title);
                ntent.putExtra("Type",1);
                ntent.putExtra("URL",payUrl);
                ntent.putExtra("POST",postdata);
                ntent.putExtra("FEEDUSERID",groudetaillistdata.getFeed().getUser_id());
                ntent.putExtra("zhutieID",groudetaillistdata.getFeed().getFid());
                startActivity(ntent);
                break;

            case R.id.btn_1:
                // Both buttons share btnChange. Tapping one flips the shared state, and the other
                // button is reset to its unsorted image.
                changeButtonMethod(btn_1);
                btn_2.setChangeImage(0);
                break;
            case R.id.btn_2:
                changeButtonMethod(btn_2);
                btn_1.setChangeImage(0);
                break;
            // Switches to the rebalance tab. Groups are expanded again because the list may have
            // been refilled while hidden.
            case R.id.tv_record:
                //调仓记录处理
                record=1;

                ln_incomshow.setVisibility(View.GONE);
                lv_recordlist.setVisibility(View.VISIBLE);
                 for (int i = 0; i < recordAdapter.getGroupCount(); i++)
                    {
                        lv_recordlist.expandGroup(i);
                    }
                img_income.setBackgroundColor(ActivityTheme.getColor(this,"white"));
                tv_income.setTextColor(ActivityTheme.getColor(this,"tv_666"));
                tv_record.setTextColor(ActivityTheme.getColor(this,"red"));
                img_record.setBackgroundColor(ActivityTheme.getColor(this,"red"));
                break;

            case R.id.btn_holdbuy:
                // Sends the fund code of uplist's first entry, so at least one holding must be
                // loaded. After a sort that entry is the lowest by the last key used.
                Intent intent11=new Intent(GroupHoldDetailActivity.this,PayActivity.class);
                intent11.putExtra("type",9);
                intent11.putExtra("groupId",groupId);
                intent11.putExtra("title",groupName);
                intent11.putExtra("fundCode",uplist.get(0).getFundCode());
                startActivity(intent11);


                break;

            case R.id.btn_holdsale:
                Intent intent12=new Intent(GroupHoldDetailActivity.this,GroupSaleAllActivity.class);
                    intent12.putExtra("groupId",groupId);
                    intent12.putExtra("groupName",groupName);
                    startActivity(intent12);
                break;

            case R.id.img_cancelanyc:
                ln_synchronism.setVisibility(View.GONE);
                break;

            case R.id.tv_synbutton:
                // 同步仓位，结果在 onSuccess case 6
                HashMap<String,String> syncmap=new HashMap<>();
                syncmap.put("userId",userid);
                syncmap.put("userAuthStr",userAuthStr);
                syncmap.put("groupId",groupId);
                post("/group/doSync",syncmap,true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webviewfinish=false;
    }

    @Override
    protected void onDestroy() {
        if(handler!=null&&handler==ownHandler){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        super.onDestroy();
    }

    /**
     * Posts the regular-investment toggle with fixedid, the given enable flag, the password typed
     * into passwordDialog and the stored fingerprint key. A success reloads the WebView (onSuccess
     * case 3).
     */
    private void fixedEnable(String enable){
        figerprint_key=setting.getString("fingerkey","");
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",userid);
        map.put("userAuthStr",userAuthStr);
        map.put("fixed_id",fixedid);
        map.put("enable",enable);
        map.put("password",passwordDialog.getPw());
        map.put("figerprint_key",figerprint_key);
        post("/fixed/enable",map,true);
    }


    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(MyApplication.getInstance().getFreshindex()==1){
            groupholdwebview.reload();
            MyApplication.getInstance().setFreshindex(0);
        }

    }

    @Override
    public void onSuccess(JSONObject response) {
        int kport=0;
        super.onSuccess(response);
        try {
            JSONObject data=response.getJSONObject("data");
            int code=response.getInt("code");
            String messag=response.getString("message");
            String systemtime=response.getString("systime");
            String insertstr=response.getString("portkey");
            // Any code other than 100 shows the server message as a toast, whatever the request.
            if(code==100){
                if(first){
                    first=false;
                }
                // Maps the echoed request path to a case. The holding detail path keeps kport 0,
                // and unknown paths become -1, which matches no case and is ignored.
                switch(insertstr){
                    case "/userassets/GetHoldGroupProfit":
                        kport=1;
                        break;
                    case "/fundinfo/groupCarry":
                        kport=2;
                        break;
                    case "/fixed/enable":
                        kport=3;
                        break;
                    case "/userAssets/cancel":
                        kport=4;
                        break;
                    case "/fundinfo/cancelGroup":
                        kport=5;
                        break;

                    case "/group/doSync":
                        kport=6;
                        break;

                    case  "/userAssets/GetHoldGroupDetail":
                        break;

                    default:
                        kport=-1;
                        break;
                }
                switch(kport){
                    case 0:
                        // The detail lives under data.result, while cases 1 and 2 parse the whole
                        // data object.
                        groudetaillistdata=Util.jsonStringToObject(data.getJSONObject("result").toString(),GroupDetailListData.class);
                        if(groudetaillistdata!=null){
                            MainData(groudetaillistdata,systemtime);
                        }
                        break;

                    case 1:
                        GroupProfictData groupprofictdata=Util.jsonStringToObject(data.toString(),GroupProfictData.class);
                        if(groupprofictdata!=null){
                           progressProfict(groupprofictdata);
                        }
                        break;

                    case 2:
                        GroupRecordData grouprecord=Util.jsonStringToObject(data.toString(),GroupRecordData.class);
                        if(grouprecord!=null){
                            RecordData(grouprecord);
                        }
                        break;
                    case 3:
                        groupholdwebview.reload();
                        break;
                    case 4:
                        Toast.makeText(this, messag, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(this, "撤销成功", Toast.LENGTH_SHORT).show();
                        // Resets the flag set to 1 when the cancel request was posted from the
                        // password dialog.
                        dialogshow=0;
                        break;
                    case 6:
                        // A non-empty holdRateSync shows the notice, with the sync button only for
                        // "2". An empty one hides the notice. A missing message shows as empty
                        // text.
                        JSONObject result=data.getJSONObject("result");

                        String holdRateSync=result.getString("holdRateSync");
                        String holdMessage=result.getString("holdRateSyncMsg");
                        if(!TextUtils.isEmpty(holdRateSync)){
                            ln_synchronism.setVisibility(View.VISIBLE);
                            if(holdRateSync.equals("2")){
                                tv_synbutton.setVisibility(View.VISIBLE);
                            }else{
                                tv_synbutton.setVisibility(View.GONE);
                            }
                        }else{
                            ln_synchronism.setVisibility(View.GONE);
                        }
                        if(TextUtils.isEmpty(holdMessage)){
                            holdMessage="";
                        }
                        tv_synchronism.setText(holdMessage);
                        break;
                    default:
                        break;
                }
            }else{
                Toast.makeText(this, messag, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private boolean firstmap=true;
    /**
     * Copies the profit points into prifictlist and hides the income block when there are none.
     * The chart gets the list sorted ascending by profit_time. The list view gets a reversed copy
     * cut to 20 rows, so the newest points come first.
     */
    private void progressProfict(GroupProfictData data){
        prifictlist.clear();
        int size=data.getResult().size();
        for(int i=0;i<size;i++){
            prifictlist.add(data.getResult().get(i));
        }
        if(prifictlist.size()==0){
            ln_incomel.setVisibility(View.GONE);
        }else{
            ln_incomel.setVisibility(View.VISIBLE);
        }
        // listOrderMap sorts prifictlist in place and returns the same list, so later calls in the
        // loop below find it already sorted.
        customviewgroup.setDatas(listOrderMap(prifictlist),"1");
        customviewgroup.setVisibility(View.INVISIBLE);
        customviewgroup.setVisibility(View.VISIBLE);
        ArrayList<GroupProfictDataList> listp=new ArrayList<>();
        // Walks the sorted list backwards. For times 1, 2, 3 the chart shows 1, 2, 3 and the list
        // shows 3, 2, 1.
        for(int i=listOrderMap(prifictlist).size()-1;i>-1;i--){
            listp.add((GroupProfictDataList) listOrderMap(prifictlist).get(i));
        }
        // 列表最多保留20条
        if(listp.size()>20){
            // Removes every index from 20 upward, from the end. With 25 points, indexes 24 down to
            // 20 go and the 20 newest stay.
            for(int j=listp.size()-1;j>19;j--){
                listp.remove(j);
            }
        }
        gpladapter.setPrifictlist(listp);
        gpladapter.notifyDataSetChanged();

        lv_incomelist.setFocusable(false);
        rl_customView5.setFocusable(false);
        // Scrolls to the top only after the first profit response, so later refreshes keep the
        // scroll position.
        if(firstmap){
            scrollview.fullScroll(ScrollView.FOCUS_UP);
            firstmap=false;
        }
    }
    /**
     * Fills the header and notices from the holding detail. It expects getFeed() and getHoldRate()
     * to be non-null, since both are dereferenced without checks.
     */
    private void MainData(GroupDetailListData data,String systemtime){
        uplist.clear();
        String tv_totals=data.getCountAmount();
        String countProfits=data.getCountProfit();
        String riseRate=data.getRiseRate();
        String lastrate=data.getLastProfit();
        String lastprofitpertain=data.getLastTime();
        String canbuy=data.getCanBuy();

        // This local shadows the enable field, so the field used by toFiexed is not changed here.
        String enable = "";
        String fixStr = "";
        String judgedtat="";
        // canBuy "0" or empty shows the sold-out text in the disabled colour and makes the buy
        // button unclickable. Any other value shows the buy label in red.
        if(!TextUtils.isEmpty(canbuy)){
            if(canbuy.equals("0")){
                btn_holdbuy.setText("额度已售罄");
                btn_holdbuy.setClickable(false);
                btn_holdbuy.setTextColor(ContextCompat.getColor(this,R.color.btn_login));
            }else{
                btn_holdbuy.setText("买入");
                btn_holdbuy.setTextColor(ContextCompat.getColor(this,R.color.tv_buyred));
            }
        }else{
            btn_holdbuy.setText("额度已售罄");
            btn_holdbuy.setClickable(false);
            btn_holdbuy.setTextColor(ContextCompat.getColor(this,R.color.btn_login));
        }
        // An empty last-profit time leaves the title text empty; otherwise Util.JudgeDate compares
        // it with the server time from the response.
        if(!TextUtils.isEmpty(lastprofitpertain)){
            judgedtat=Util.JudgeDate(lastprofitpertain,systemtime);
        }
        tv_lasttitle.setText(judgedtat);
        // An all-digit value shows "--". Only a value with a non-digit character, such as a
        // decimal point, is parsed and formatted with Util.df2.
        if(TextUtils.isDigitsOnly(lastrate)){
            lastrate="--";
        }else{
            double lastratdb=Double.parseDouble(lastrate);
            lastrate= Util.df2.format(lastratdb);
        }
        tv_lastprice.setText(lastrate);

        // 设置定投可不可以
        if(data.getFixed()!=null){
            // With a fixed block the regular-investment row shows and fixedid, enable and the
            // server text are taken from it; without one the row is hidden.
            fixedid=data.getFixed().getFixedId();
            enable=data.getFixed().getEnable();
            fixStr = data.getFixed().getStr();
            ln_etfshow.setVisibility(View.VISIBLE);
        }else{
            ln_etfshow.setVisibility(View.GONE);
        }

        String holdRateSync=data.getHoldRateSync();
        String holdMessage=data.getHoldRateSyncMsg();
        // "2" shows the notice with its sync button, "1" shows it without the button, and "0" or
        // an empty value hides it. Any other value leaves the notice as it was.
        if(!TextUtils.isEmpty(holdRateSync)){
            if(holdRateSync.equals("2")){
                ln_synchronism.setVisibility(View.VISIBLE);
                tv_synbutton.setVisibility(View.VISIBLE);
            }else if(holdRateSync.equals("1")){
                ln_synchronism.setVisibility(View.VISIBLE);
                tv_synbutton.setVisibility(View.GONE);
            }else if(holdRateSync.equals("0")){
                ln_synchronism.setVisibility(View.GONE);
            }
        }else{
            ln_synchronism.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(holdMessage)){
            holdMessage="";
        }
        tv_synchronism.setText(holdMessage);

        // The feed block is hidden only when its title, content and create time are all empty.
        ln_inservice.setVisibility(View.VISIBLE);
        String inftitle=data.getFeed().getTitle();
        content=data.getFeed().getContent();
        String infcreate_time=data.getFeed().getCreate_time();
        if(TextUtils.isEmpty(content)&&TextUtils.isEmpty(infcreate_time)&&TextUtils.isEmpty(inftitle)){
            ln_inservice.setVisibility(View.GONE);
        }else{
            ln_inservice.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(content)){
            // In Java "\b" is the backspace character, so each one becomes an HTML line break
            // before rendering.
            String texts = content.replace("\b", "<br>");//先把\b替换成<br>
            tv_dytext.setText(Html.fromHtml(texts));//再由Html显示为换行

            tv_dytext.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text=tv_dytext.getText();
            if(text instanceof Spannable){
                int end=text.length();
                Spannable sp=(Spannable)tv_dytext.getText();
                URLSpan[] urls=sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style=new SpannableStringBuilder(text);
                // clearSpans removes every span from the copy, including any styling from
                // fromHtml, so only the MyURLSpan links added below remain.
                style.clearSpans();  // should clear old spans
                for(URLSpan urlspan:urls){
                    MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                    // Each link keeps the start and end it had in the rendered text, so the
                    // clickable ranges match the visible link text.
                    style.setSpan(myURLSpan,sp.getSpanStart(urlspan),sp.getSpanEnd(urlspan),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_dytext.setText(style);
            }
        }else{
            tv_dytext.setVisibility(View.GONE);
        }

        // The title goes through the same break replacement and link conversion as the content, so
        // links in the title also open through MyURLSpan.
        if(TextUtils.isEmpty(inftitle)){
            tv_dytielt.setVisibility(View.GONE);
            inftitle="";
            tv_dytielt.setText(inftitle);
        }else{
            tv_dytielt.setVisibility(View.VISIBLE);
            String texts = inftitle.replace("\b", "<br>");//先把\b替换成<br>
            tv_dytielt.setText(Html.fromHtml(texts));//再由Html显示为换行

            tv_dytielt.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text=tv_dytielt.getText();
            if(text instanceof Spannable){
                int end=text.length();
                Spannable sp=(Spannable)tv_dytielt.getText();
                URLSpan[] urls=sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style=new SpannableStringBuilder(text);
                style.clearSpans();  // should clear old spans
                for(URLSpan urlspan:urls){
                    MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                    style.setSpan(myURLSpan,sp.getSpanStart(urlspan),sp.getSpanEnd(urlspan),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_dytielt.setText(style);
            }
        }
        // A missing create time shows "--"; otherwise Util.serverToClientTimeYear converts it.
        if(!TextUtils.isEmpty(infcreate_time)){
            infcreate_time= Util.serverToClientTimeYear(infcreate_time);
        }else{
            infcreate_time="--";
        }
        tv_dytime.setText(infcreate_time);
        // With a flag, "0" means closed and anything else means open, and the text follows the
        // switch. Without a flag the switch is off and the server text is kept, falling back to
        // the closed text when empty.
        if (!TextUtils.isEmpty(enable)) {
            if (enable.equals("0")) {
                fixStr = "定投已关闭";
                mTogBtn.setChecked(false);
            } else {
                fixStr = "定投已开启";
                mTogBtn.setChecked(true);
            }
        }else{
            mTogBtn.setChecked(false);
        }
        if(TextUtils.isEmpty(fixStr)){
            fixStr="定投已关闭";
        }
        tv_ocfollwo.setText(fixStr);
        String totals="";
        // Money values go through getMoneyType; empty ones show "--".
        if(!TextUtils.isEmpty(tv_totals)){
            totals=getMoneyType(tv_totals);
        }else{
            totals="--";
        }

        if(!TextUtils.isEmpty(countProfits)){
            countProfits=getMoneyType(countProfits);
        }else{
            countProfits="--";
        }

        String countp="";
        // A positive rate gets a "+" prefix, and a negative one keeps the sign from df2. A rate of
        // exactly zero leaves countp empty, which shows "(%)". An empty riseRate leaves the rate
        // view blank.
        if (!TextUtils.isEmpty(riseRate)) {
            double riseRatedb=Double.parseDouble(riseRate);
            if(riseRatedb>0){
                countp="+"+ Util.df2.format(riseRatedb);
            }else if(riseRatedb<0){
                countp =Util.df2.format(riseRatedb);
            }
            countp="("+countp+"%)";
        }
        tv_total.setText(totals);
        tv_marketvalue.setText(countProfits);
        tv_markerate.setText(countp);

        // Appends the holdings to the cleared uplist. If several holdings match the name, holdRate
        // keeps the last one's rate.
        int upsize=data.getHoldRate().size();
        for(int i=0;i<upsize;i++){
            HoldRateBean holdbean=new HoldRateBean();
            uplist.add(data.getHoldRate().get(i));
            String name = uplist.get(i).getFundName();
            if (name.equals("活期宝")) {
                holdRate = uplist.get(i).getRate();
            }
        }
        topadapter.setTlist(uplist);
        topadapter.notifyDataSetChanged();
    }


    /**
     * Replaces the record groups and expands every group, because groups added after the initial
     * expand loop in initView start collapsed.
     */
    private void RecordData(GroupRecordData data){
        glist.clear();
        parendlist.clear();
        int datasize=data.getResult().size();
        for (int i = 0; i < datasize; i++){
            parendlist.add(data.getResult().get(i));
        }
        recordAdapter.setParendlist(parendlist);
        recordAdapter.notifyDataSetChanged();

        for (int i = 0; i < recordAdapter.getGroupCount(); i++)
        {
            lv_recordlist.expandGroup(i);
        }
    }

    /**
     * Formats an amount as sign, grouped integer part and two fraction digits. Zero gets no sign,
     * and a non-numeric string makes parseDouble throw.
     */
    public static String getMoneyType(String bblastProfit){
        String symbol="";
        double bblastProfitdb=Double.parseDouble(bblastProfit);
        if(bblastProfitdb>0){
            symbol="";
        }else if(bblastProfitdb<0){
            symbol="-";
        }
        bblastProfitdb=Math.abs(bblastProfitdb);
        // The df2 output must contain '.' followed by at least two digits. If df2 gives "1234.50"
        // for -1234.5, the result is "-" + Util.getmoney("1234") + ".50".
        String[] bbs=Util.df2.format(bblastProfitdb).split("\\.");
        String s=Util.getmoney(bbs[0])+"."+bbs[1].substring(0,2);
        return symbol+s;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return super.onKey(dialog, keyCode, event);
    }


    /**
     * Toggles the position sort. The first tap sorts by rate and shows the descending copy. The
     * next tap shows uplist again, which is now in ascending rate order after the in-place sort.
     */
    private void changeButtonMethod(GroupClickButton btn){
        if (btnChange==0){
            btnChange=1;
            listOrderRa(uplist);
        }else if (btnChange==1){
            btnChange=0;
            topadapter.setTlist(uplist);
            topadapter.notifyDataSetChanged();
        }
        btn.setChangeImage(btnChange);
    }

    /**
     * Same toggle as above for the daily rise column, sorting by getLastRise. It shares btnChange
     * with the left button.
     */
    private void changeButtonMethod(GroupClickButtonRight btn){
        if (btnChange==0){
            btnChange=1;
            listOrderRi(uplist);
        }else if (btnChange==1){
            btnChange=0;
            topadapter.setTlist(uplist);
            topadapter.notifyDataSetChanged();
        }
        btn.setChangeImage(btnChange);
    }

    //从小到大排序，再倒序复制到uplistcopy
    private void listOrderRa(List<HoldRateBean> list){
        // Stable insertion sort by the numeric rate, done in place on the given list. Rates "3",
        // "1", "2" become 1, 2, 3. A non-numeric rate makes parseDouble throw.
        for(int i=0;i<list.size();i++){
            HoldRateBean temp=new HoldRateBean();
            temp=list.get(i);
            int j =i-1;
            for(; j>=0 && Double.parseDouble(list.get(j).getRate())>Double.parseDouble(temp.getRate());j--){
                list.set(j+1, list.get(j));
            }
            list.set(j+1, temp);
        }


        // Reversing into uplistcopy gives the descending order shown, 3, 2, 1 in the example
        // above.
        uplistcopy.clear();
        for(int i=list.size()-1;i>-1;i--) {
            uplistcopy.add(list.get(i));
        }
        topadapter.setTlist(uplistcopy);
        topadapter.notifyDataSetChanged();
    }

    private void listOrderRi(List<HoldRateBean> list){
        // Same insertion sort as listOrderRa but keyed on getLastRise, with the result copied in
        // descending order.
        for(int i=0;i<list.size();i++){
            HoldRateBean temp=new HoldRateBean();
            temp=list.get(i);
            int j =i-1;
            for(; j>=0 && Double.parseDouble(list.get(j).getLastRise())>Double.parseDouble(temp.getLastRise());j--){
                list.set(j+1, list.get(j));
            }
            list.set(j+1, temp);
        }
        uplistcopy.clear();
        for(int i=list.size()-1;i>-1;i--){
            uplistcopy.add(list.get(i));
        }
        topadapter.setTlist(uplistcopy);
        topadapter.notifyDataSetChanged();
    }


    private ArrayList listOrderMap(ArrayList<GroupProfictDataList> list){
        // Sorts the given list in place, ascending by profit_time parsed as a double, and returns
        // that same list. Equal times keep their order.
        for(int i=0;i<list.size();i++){
            GroupProfictDataList temp=new GroupProfictDataList();
            temp=list.get(i);
            int j =i-1;
            for(; j>=0 && Double.parseDouble(list.get(j).getProfit_time())>Double.parseDouble(temp.getProfit_time());j--){
                list.set(j+1, list.get(j));
            }
            list.set(j+1, temp);
        }
        return list;
    }


    /**
     * Replaces each HTML link in the feed so taps are handled in the app rather than by a browser.
     */
    private class MyURLSpan extends ClickableSpan{
        private String mUrl;
        MyURLSpan(String url){
            mUrl=url;
            System.out.println("33333===="+mUrl);
        }
        @Override
        public void updateDrawState(TextPaint ds){
            // Draws links in a fixed blue without the underline.
            ds.setColor(Color.parseColor("#4a91d3"));
            ds.setUnderlineText(false); // 去掉下划线

        }
        @Override
        public void onClick(View widget){

            System.out.println("33333===="+mUrl);

            // Routes by substring in this order: a fund info URL opens the fund detail with
            // changeDate 1, a group info URL opens group info for the parsed groupId, and a user
            // index URL re-reads the stored user id. Other URLs do nothing.
            Intent intent=null;
            widget.setBackgroundColor(Color.TRANSPARENT);
            if (mUrl.indexOf("/fundInfo/fundInfoPc")!=-1){
               // 跳转基金详情页
                InputFund inputFund=getInputFund(mUrl);
                System.out.println("name=="+inputFund.getFund_name());
                String fundtype=inputFund.getFund_money_type();
                String fundCode = inputFund.getCode();
                Util.fundDetailTypeInto(GroupHoldDetailActivity.this,intent,fundtype,inputFund.getFund_name(), fundCode,userid,1,null,null);

            }else if(mUrl.indexOf("/groupInfo/groupInfoPc")!=-1){
                //跳转组合详情,获取组合ID
                Intent intent1=new Intent(GroupHoldDetailActivity.this,FundGruopinfoAcitivty.class);
                // getGroupId returns "" unless groupId is the first query parameter, and that
                // empty id is still sent.
                String groupId=getGroupId(mUrl);
                System.out.println("groupId===="+groupId);

                intent1.putExtra("groupId",groupId);
                intent1.putExtra("changeDate", 1);
                startActivity(intent1);

            }else if(mUrl.indexOf("/user/index")!= -1){
                getUserId(mUrl);// 获取用户的Id
                // 重新读取保存的用户ID
                userid = setting.getString("user_id", null);
            }
        }
    }


    /**
     * Builds the six-digit password dialog used to cancel a rebalance. The request it posts uses
     * groupCarryId, which a group click or a handler message must have set before.
     */
    public void showMyDialog(boolean bLbtnreturn,boolean bRbtn) {
        // When hosted inside a parent activity the dialog is attached to the parent; otherwise it
        // is attached to this activity.
        Activity view = getParent();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != view) {
            dialog=new Dialog(view,R.style.paySearch);
        } else {
            dialog=new Dialog(this,R.style.paySearch);
        }

        dialog.setContentView(R.layout.diloag_rechangeview);

        ed_psw1 = (EditText)dialog.findViewById(R.id.ed_psw1);
        // Fires once after 100 ms and forces the keyboard up for the password field. The 500 ms
        // interval is longer than the total time, so onTick does not run before onFinish.
        MyCount myCount=new MyCount(100,500,ed_psw1);
        myCount.start();

        Button btnL=(Button) dialog.findViewById(R.id.btn_dailogcancel);
        final Button btnR=(Button) dialog.findViewById(R.id.btn_dailogconfirm);

        img_psw_11=(ImageView) dialog.findViewById(R.id.img_psw_11);
        img_psw_22=(ImageView) dialog.findViewById(R.id.img_psw_22);
        img_psw_33=(ImageView) dialog.findViewById(R.id.img_psw_33);
        img_psw_44=(ImageView) dialog.findViewById(R.id.img_psw_44);
        img_psw_55=(ImageView) dialog.findViewById(R.id.img_psw_55);
        img_psw_66=(ImageView) dialog.findViewById(R.id.img_psw_66);


        // Passing true leaves the cancel button with no listener.
        if(!bLbtnreturn){

            btnL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(ed_psw1.getWindowToken(), 0);
                    dismissMyDialog();
                }
            });

        }

        ed_psw1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Each edit redraws the six boxes for the current length. The confirm button
                // becomes clickable only at exactly six characters.
                String psw=arg0.toString();
                 pswL=psw.length();
                setpswWindowView(pswL);
                if(pswL==6){
                    btnR.setBackgroundResource(R.drawable.btn_bg);
                    btnR.setTextColor(getResources().getColor(R.color.white));
                    btnR.setClickable(true);
                }else{
                    btnR.setBackgroundResource(R.drawable.dialog_btn_b);
                    btnR.setTextColor(getResources().getColor(R.color.tv_blue));
                    btnR.setClickable(false);
                }
            }
        });

        // Passing true leaves the confirm button with no listener.
        if(!bRbtn){

            btnR.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String pws=ed_psw1.getText().toString();
                    progressid=1;
                    // Any non-empty text passes this check. The six-character limit comes from the
                    // text watcher switching clickable on and off.
                    if(!TextUtils.isEmpty(pws)||pws.length()==6){
                        imm.hideSoftInputFromWindow(ed_psw1.getWindowToken(), 0);
                        dismissMyDialog();
                        btnR.setClickable(false);
                        // 撤单，参数同 GroupHoldRecordActivity
                        HashMap<String,String> map=new HashMap<>();
                        map.put("userId",userid);
                        map.put("userAuthStr",userAuthStr);
                        map.put("groupId",groupId);
                        map.put("groupCarryId",groupCarryId);
                        map.put("figerprint_key",setting.getString("fingerkey",""));
                        map.put("password",pws);
                        // Set to 1 while the cancel request is in flight; onSuccess case 5 sets it
                        // back to 0.
                        dialogshow=1;
                        post("/fundinfo/cancelGroup",map,true);
                    }
                }
            });
        }
        // Back presses do not close the dialog, so it closes only through the cancel or confirm
        // handlers.
        dialog.setCancelable(false);
        dialog.show();
        InputMethodManager imms = (InputMethodManager) ed_psw1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imms.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
    }

    private EditText ed_psw1;
    private PasswordDialog passwordDialog;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    public String userAuthStr;

    private ImageView img_psw_11;
    private ImageView img_psw_22;
    private ImageView img_psw_33;
    private ImageView img_psw_44;
    private ImageView img_psw_55;
    private ImageView img_psw_66;

    private int pswL=0;

    /**
     * Fills the first L boxes with the typed image and the rest with the empty image. For L = 3,
     * boxes one to three are filled. Values outside 0 to 6 leave the boxes unchanged.
     */
    private void setpswWindowView(int L){
        switch (L){
            case 0:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 1:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 2:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 3:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 4:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw2);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 5:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw2);
                break;
            case 6:
                img_psw_11.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_22.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_33.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_44.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_55.setBackgroundResource(R.mipmap.paypsw1);
                img_psw_66.setBackgroundResource(R.mipmap.paypsw1);
                break;
            default:
                break;
        }
    }

    private class MyCount extends CountDownTimer {
        private EditText editText;
        private int count=0;

        /**
         * 参数为：millisInFuture 持续时间   countDownInterval   间隔时间
         * @param millisInFuture
         * @param countDownInterval
         */
        public MyCount(long millisInFuture, long countDownInterval,EditText ed_psw1) {
            super(millisInFuture, countDownInterval);
            this.editText=ed_psw1;
        }
        @Override
        public void onFinish() {
            // When the timer ends, the keyboard is forced up for the field passed in, in case the
            // first request in showMyDialog came before the dialog had focus.
            InputMethodManager imms = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imms.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * Static so other screens can post to this activity. onDestroy sets it back to null when it
     * still holds this instance's handler.
     */
    public static Handler handler = null;
    private Handler ownHandler;

}
