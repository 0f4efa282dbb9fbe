/*
 * Shows one fund the signed-in user holds. From this screen the user can buy, sell, open linked
 * pages and switch the fund's fixed investment plan on or off. initView reads the fund name, code
 * and simulation flag from the launching Intent, binds the views and posts the fund-detail
 * request. onSuccess tells replies apart by their portkey: the detail reply fills the header
 * through upAllData and, while push is true, chains the paged order-record request, whose reply
 * upData merges into the result list that RecordAdapter draws. Pull-down and pull-up refresh share
 * page, switchindex and freshdata, which decide whether records replace the list or extend it. The
 * plan toggle goes through PayShowDialog before fixedEnable posts, and its reply updates the plan
 * panel through fixedSetData.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.HoldeFundData;
import com.obrolix.android_fundfriend.model.HoldeFundListData;
import com.obrolix.android_fundfriend.model.RecordHoldeData;
import com.obrolix.android_fundfriend.model.RecordHoldeListData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.CustomView5;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.PullToRefreshView;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金持仓页面
 */
public class HoldeFundDetailActivity extends ActivityTheme implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, FixedClick, FingerCallBack {

    /**
     * Theme colours looked up by name in initView. The record rows, the profit text and the plan
     * panel read them, so initView must fill them before any reply is drawn.
     */
    private int color_black;
    private int color_blue;
    private int color_666;
    private int color_red;
    private int color_green;
    private int color_white;
    private int color_grey;

    //收益走势图
    private CustomView5 customView5;
    private RelativeLayout rl_customView5;


    //定投
    private ImageView img_fixed;
    private TextView tv_fixedTime;

    //ETF
    private LinearLayout ln_unOpen;
    private TextView tv_ocfollwo;
    private TextView tv_intoetf;
    private LinearLayout ln_etfshow;

    //分红
    private TextView shareout;
    private LinearLayout ln_intoshareout;

    //强增强减提醒
    private TextView tv_powerstr;

    //交易记录
    private LinearLayout ln_transactionrecord;

    //交易记录显示字符
    private TextView recordNb;
    private int colorpart_green;
    private int fundholdyellow;


    /**
     * Static handle to the live instance. initView sets it, and onDestroy clears it only while it
     * still points at this instance.
     */
    public static HoldeFundDetailActivity activity;

    private String fundcode = "";//基金代码
    private String fundname = "";//基金简称
    /**
     * Only filled in simulation mode, from the "av_money" Intent extra.
     */
    private String av_money = "";
    private boolean backflag = false;
    /**
     * Stays true until the first reply with code 100. While it is true, onSuccess does not
     * complete a pull animation and onResume does not re-request the detail.
     */
    private boolean isfist = true; //是否第一次更新
    /**
     * Re-read from the "certification" preference on every buy tap, so a value written elsewhere
     * takes effect without reloading this page.
     */
    private boolean certification = false;//是否实名认证
    private SharedPreferences setting = null;
    /**
     * Held share count parsed from the detail reply, and 0 when that field is empty. The sell
     * button is enabled only when this is above 0 and the fund status allows selling.
     */
    private double share = 0;

    private PullToRefreshView ptr_view;

    private LinearLayout ln_simulatorinto;
    private ImageView img_simulator;
    /**
     * Read from the "simulation" Intent extra. getData maps only 0 and 1 to an endpoint.
     */
    private int simulation = 0;//为 1 时请求模拟接口
    private Button btn_titleleft;
    private TextView tv_title;
    private TextView tv_titleright;

    private Button btn_holdbuy;
    private Button btn_holdsale;
    private NotScrollListview lst_holdrecord;
    private RecordAdapter recordAdapter;


    private LinearLayout ll_nodata;//无数据
    private TextView tv_total;
    private TextView tv_marketvalue;
    private TextView tv_holdshare;
    private TextView tv_toalprofit;
    private TextView tv_profit;
    private TextView tv_showstr;


    private PasswordDialog passwordDialog;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;//指纹支付


    private int postIndex = -1;
    /**
     * Records are fetched this many at a time. upData compares each reply's size with it to decide
     * whether page advances and how many trailing rows to drop before appending.
     */
    private int pageSize = 10;
    /**
     * Page number sent to /userAssets/GetBuyOrderFund, starting at 1. Pull-down refresh resets it
     * to 1, and it goes up only after a reply holding exactly pageSize rows.
     */
    private int page = 1;

    private LinearLayout ln_income;
    private TextView tv_income;
    private String fundType;
    /**
     * While true, every detail reply also triggers the record request. Tapping ln_income sets it
     * to false, which stops that chain.
     */
    private boolean push = true;
    private LinearLayout ll_shouyitu;

    private String titlename;
    private HoldeFundData holdefunddata = null;
    /**
     * Chart points from each detail reply are appended here. The chart view itself is given
     * entity.getProfitChart() directly in upAllData.
     */
    private List<HoldeFundListData> data = new ArrayList<>();
    /**
     * True between a pull-down refresh and the record reply that follows it. It picks which
     * refresh animation to complete, and makes upData replace the list instead of merging into it.
     */
    private boolean switchindex = false;
    /**
     * Set false only by pull-up loading and true by pull-down and onResume. The "no more data"
     * toast in upData appears only while it is false.
     */
    private boolean freshdata = true;

    /**
     * Backing list handed to RecordAdapter by reference in initView. upData edits it in place, and
     * the row click handler indexes it by position, so both always see the same rows.
     */
    private List<RecordHoldeListData> result = new ArrayList<>();

    /**
     * Produces a month-day hour:minute stamp for the pull-down label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private RecordHoldeData recordholde = null;
    /**
     * Set to 0, 1 or 2 by getData and RequestUserprogress before each request.
     */
    private int posttype = 0;
    /**
     * Plan id taken from the detail reply. Empty or "0" means no plan, which shows ln_unOpen
     * instead of ln_etfshow.
     */
    private String fixedid = "";
    private String H5url = "";
    /**
     * Enable value that fixedEnable sends. The click handlers set it to "0" when enable is "1" and
     * to "1" otherwise, so each send flips the current plan state.
     */
    private String openstyle = "";
    /**
     * Current plan state: "1" means on. It comes from the detail reply and is overwritten by each
     * /fixed/enable reply.
     */
    private String enable = "";
    private String wordstr = "";
    private PayShowDialog payShowDialog = null;
    /**
     * Filled from the "fingerkey" preference only after a successful fingerprint check. It is then
     * sent with every later enable request.
     */
    private String figerprint_key = "";

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_holdefunddetail);

        color_black = ActivityTheme.getColor(this, "black");
        color_blue = ActivityTheme.getColor(this, "color_blue");
        color_666 = ActivityTheme.getColor(this, "tv_666");
        color_red = ActivityTheme.getColor(this, "buyred");
        color_green = ActivityTheme.getColor(this, "green");
        color_white = ActivityTheme.getColor(this, "white");
        color_grey = ActivityTheme.getColor(this, "tv_zhibocontext");
        colorpart_green = ActivityTheme.getColor(this, "colorpartgreen");
        fundholdyellow = ActivityTheme.getColor(this, "fundholdyellow");


        // Login preferences. The buy flow reads "certification" and "risk_level" from them, and
        // the fingerprint flow reads "fingerkey".
        setting = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        fundType = getIntent().getStringExtra("fundType");

        ptr_view = (PullToRefreshView) findViewById(R.id.ptr_view);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        tv_profit = (TextView) findViewById(R.id.tv_profit);
        tv_showstr = (TextView) findViewById(R.id.tv_showstr);

        ptr_view.setOnHeaderRefreshListener(this);
        ptr_view.setOnFooterRefreshListener(this);

        activity = this;

        // Must run before the title is set and before the simulation check and getData below,
        // because it fills titlename, fundcode and simulation.
        acceptData();

        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        tv_titleright.setText("基金详情");
        tv_titleright.setVisibility(View.VISIBLE);
        btn_titleleft.setVisibility(View.VISIBLE);

        btn_holdbuy = (Button) findViewById(R.id.btn_holdbuy);
        btn_holdsale = (Button) findViewById(R.id.btn_holdsale);

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_marketvalue = (TextView) findViewById(R.id.tv_marketvalue);
        tv_holdshare = (TextView) findViewById(R.id.tv_holdshare);
        tv_toalprofit = (TextView) findViewById(R.id.tv_toalprofit);

        img_simulator = (ImageView) findViewById(R.id.img_simulator);

        lst_holdrecord = (NotScrollListview) findViewById(R.id.lst_holdrecord);

        lst_holdrecord.setFocusable(false);

        tv_income = (TextView) findViewById(R.id.tv_income);
        ln_income = (LinearLayout) findViewById(R.id.ln_income);

        ll_shouyitu = (LinearLayout) findViewById(R.id.ll_shouyitu);
        customView5 = (CustomView5) findViewById(R.id.customView5);
        rl_customView5 = (RelativeLayout) findViewById(R.id.rl_customView5);

        // Each of the three dialogs is built once with this activity as its callback. That is how
        // fingerclick and toFiexed receive the user's fingerprint or password result.
        passwordDialog = new PasswordDialog(this, this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this, this);
        payShowDialog = new PayShowDialog(this, this, this);


        tv_fixedTime = (TextView) findViewById(R.id.tv_fixedTime);
        img_fixed = (ImageView) findViewById(R.id.img_fixed);

        ln_unOpen = (LinearLayout) findViewById(R.id.ln_unOpen);
        tv_ocfollwo = (TextView) findViewById(R.id.tv_ocfollwo);
        tv_intoetf = (TextView) findViewById(R.id.tv_intoetf);//转入ETF
        ln_etfshow = (LinearLayout) findViewById(R.id.ln_etfshow);

        shareout = (TextView) findViewById(R.id.shareout);
        ln_intoshareout = (LinearLayout) findViewById(R.id.ln_intoshareout);


        ln_transactionrecord = (LinearLayout) findViewById(R.id.ln_transactionrecord);

        recordNb = (TextView) findViewById(R.id.recordNb);

        tv_powerstr = (TextView) findViewById(R.id.tv_powerstr);

        // Binding the adapter to result before any reply arrives means getCount never sees a null
        // list.
        recordAdapter = new RecordAdapter(this);
        recordAdapter.setrList(result);
        lst_holdrecord.setAdapter(recordAdapter);

        ptr_view.setBloodfooter(false);

        img_simulator.setVisibility(View.VISIBLE);

        // fundType "1" gets the seven-day annualised yield label. Any other value, or a missing
        // extra, gets the cumulative return trend label.
        if (!TextUtils.isEmpty(fundType)) {
            if (fundType.equals("1")) {
                tv_income.setText("七日年化收益");
            } else {
                tv_income.setText("累计收益走势");
            }
        } else {
            tv_income.setText("累计收益走势");
        }


        // Simulation mode hides the record list and the chart. Real mode shows both; in both modes
        // the empty-data view starts hidden.
        if (simulation == 1) {
            av_money = getIntent().getStringExtra("av_money");
            ll_nodata.setVisibility(View.GONE);
            lst_holdrecord.setVisibility(View.GONE);
            rl_customView5.setVisibility(View.GONE);


        } else {
            ll_nodata.setVisibility(View.GONE);
            lst_holdrecord.setVisibility(View.VISIBLE);
            rl_customView5.setVisibility(View.VISIBLE);
        }


        lst_holdrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each field is read by position from result. This lines up with the tapped row
                // because the adapter draws that same list.
                String orderid = result.get(position).getOrderId();// orderID
                String type = result.get(position).getAmountType();// 买入卖出定投类型
                String fundname = result.get(position).getFundName();//基金名称
                String ttyid = result.get(position).getTtyId();
                String orderSn = result.get(position).getOrderSn();
                String isFinish = result.get(position).getIsFinish();
                String programmeId = result.get(position).getProgrammeId();
                String amountType = result.get(position).getAmountType();
                String detailId = result.get(position).getDetailId();

                String share = result.get(position).getShare();

                Intent intent = new Intent(HoldeFundDetailActivity.this, MyDealList.class);
                // Rows with amountType "5" or "6" (forced increase or decrease) only open the
                // explanation dialog. Other rows open MyDealList unless isFinish is empty or "3".
                // A row with an empty amountType does nothing, because the whole if-else sits
                // under this braceless if.
                if (!TextUtils.isEmpty(amountType))
                    if (amountType.equals("5") || amountType.equals("6")) {
                        showMyDialogs("强行调增/调减", "基金公司遇到有基金份额拆分或合并、重仓股票停牌、货币基金升级等事件时，为更正持仓信息，基金公司对持有者基金的份额执行（强）增加、或（强）减少的调整。", "确定", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dismissMyDialogs();
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(isFinish)) {
                            if (isFinish.equals("3"))
                                return;
                            else {
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("type", type);
                                intent.putExtra("titlename", fundname);
                                intent.putExtra("ttyId", ttyid);
                                intent.putExtra("snid", orderSn);
                                intent.putExtra("isFinish", isFinish);
                                // Integer.parseInt throws NumberFormatException when programmeId
                                // or amountType is null or not numeric, so both must be numeric
                                // strings for the row to open.
                                intent.putExtra("programmeId", Integer.parseInt(programmeId));
                                intent.putExtra("amountType", Integer.parseInt(amountType));
                                intent.putExtra("detailId", detailId);
                                intent.putExtra("inputtype", "0");
                                intent.putExtra("intenttype", "0");
                                intent.putExtra("share", share);
                                startActivity(intent);
                            }
                        }
                    }

            }
        });

        tv_title.setText(titlename);

        ll_nodata.setVisibility(View.GONE);

        // First detail request. Because push starts true, its reply also triggers the first record
        // page.
        getData(fundcode);


    }

    /**
     * The launching Intent must carry extras: getExtras() returns null otherwise, and these calls
     * fail. A missing "simulation" extra means 0.
     */
    private void acceptData() {
        titlename = getIntent().getExtras().getString("fundname");
        fundcode = getIntent().getExtras().getString("code");
        simulation = getIntent().getIntExtra("simulation", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_titleright.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        btn_holdbuy.setOnClickListener(this);
        btn_holdsale.setOnClickListener(this);

        ln_income.setOnClickListener(this);
        tv_intoetf.setOnClickListener(this);

        ln_intoshareout.setOnClickListener(this);
        tv_ocfollwo.setOnClickListener(this);
        ln_unOpen.setOnClickListener(this);
        ln_transactionrecord.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bnetwork = false;
        // The identity check keeps a newer instance that has already replaced the static handle
        // from being cleared.
        if (activity == this)
            activity = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        bnetwork = false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_titleleft:
                this.finish();
                bnetwork = false;
                break;
            case R.id.tv_titleright:
                // Hands the current type, name, code and user id to Util.fundDetailTypeInto;
                // intent is still null at this point.
                Util.fundDetailTypeInto(this, intent, fundType, titlename, fundcode, userid, 1, null, null);
                break;
            case R.id.btn_holdbuy:
                // Without certification, the confirm button opens BingdingBankCardActivity. With
                // it, the risk level decides whether the purchase page or the risk questionnaire
                // opens.
                certification = setting.getBoolean("certification", false);
                if (!certification) {
                    showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消", "确认", false, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(HoldeFundDetailActivity.this, BingdingBankCardActivity.class);
                            MyApplication.getInstance().setIsstep(1);
                            startActivity(intent);
                            dismissMyDialog();
                        }
                    });
                } else {
                    String risk_level = setting.getString("risk_level", null);
                    // risk_level must be a positive integer string to reach PayActivity. A null,
                    // empty, zero or negative value opens AppraisalActivity instead, and a
                    // non-numeric value makes parseInt throw NumberFormatException.
                    if (risk_level != null && !risk_level.equals("")) {
                        int irisk_level = Integer.parseInt(risk_level);
                        if (irisk_level > 0) {
                            Util.seedyoumen(HoldeFundDetailActivity.this, "FundHoldBuy", "基金持仓页买入", userid);
                            intent = new Intent(HoldeFundDetailActivity.this, PayActivity.class);
                            intent.putExtra("fundCode", fundcode);
                            // The buy button passes amountType 1 and type 0, and the sell button
                            // below passes 2 and 2. These extras are what tell the two PayActivity
                            // launches from this screen apart.
                            intent.putExtra("amountType", 1);
                            intent.putExtra("fundType", fundType);
                            intent.putExtra("orderId", 11);
                            intent.putExtra("title", titlename);
                            intent.putExtra("type", 0);
                            intent.putExtra("Amount", "");
                            startActivity(intent);
                        } else {
                            showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买",
                                    "取消", "评测", false, null, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(HoldeFundDetailActivity.this, AppraisalActivity.class);
                                            startActivity(intent);
                                            dismissMyDialog();

                                        }
                                    });
                        }
                    } else {
                        showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买",
                                "取消", "评测", false, null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(HoldeFundDetailActivity.this, AppraisalActivity.class);
                                        startActivity(intent);
                                        dismissMyDialog();

                                    }
                                });
                    }
                }
                break;
            case R.id.btn_holdsale:
                Util.seedyoumen(HoldeFundDetailActivity.this, "FundHoldSale", "基金持仓页卖出", userid);
                intent = new Intent(HoldeFundDetailActivity.this, PayActivity.class);
                intent.putExtra("fundCode", fundcode);
                intent.putExtra("amountType", 2);
                intent.putExtra("title", titlename);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ln_income:
                // Showing the chart sets push false, so the detail request below no longer chains
                // the record request, and the record list stays hidden.
                ptr_view.setBloodfooter(false);
                push = false;
                lst_holdrecord.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.GONE);
                ll_shouyitu.setVisibility(View.VISIBLE);
                tv_income.setTextColor(color_blue);
                getData(fundcode);
                break;

            case R.id.tv_intoetf:
                Intent intent1 = new Intent(HoldeFundDetailActivity.this, PayActivity.class);
                intent1.putExtra("title", tv_title.getText());
                intent1.putExtra("fundCode", fundcode);
                // The ETF transfer launch passes type 12, the "ETF" flag and the current plan id.
                intent1.putExtra("type", 12);
                intent1.putExtra("ETF", "1");
                intent1.putExtra("Id", fixedid);
                startActivity(intent1);
                break;
            case R.id.ln_intoshareout:
                Intent intent2 = new Intent(HoldeFundDetailActivity.this, H5PageActivity.class);
                // H5url comes from the last detail reply. upAllData makes this row unclickable
                // when that URL is empty.
                intent2.putExtra("URL", H5url);
                intent2.putExtra("PYTE", 0);
                startActivity(intent2);
                break;
            case R.id.ln_unOpen:
                // openstyle is worked out here exactly as for tv_ocfollwo, so a later toFiexed or
                // fingerclick still sends the flipped state even though ETFActivity does not
                // receive it.
                if (TextUtils.isEmpty(enable))
                    openstyle = "1";
                else if (enable.equals("1")) {
                    openstyle = "0";
                } else openstyle = "1";
                Intent intentto = new Intent(HoldeFundDetailActivity.this, ETFActivity.class);
                intentto.putExtra("fundCode", fundcode);
                intentto.putExtra("groupId", "");
                intentto.putExtra("fundName", tv_title.getText());
                startActivity(intentto);

                break;
            case R.id.tv_ocfollwo:
                // Example: with enable "1" the plan is on, so openstyle becomes "0". The request
                // itself is sent later, from fingerclick or toFiexed, using this openstyle.
                if (TextUtils.isEmpty(enable))
                    openstyle = "1";
                else if (enable.equals("1")) {
                    openstyle = "0";
                } else openstyle = "1";
                payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
                break;
            case R.id.ln_transactionrecord:
                Intent intentrecord = new Intent(HoldeFundDetailActivity.this, FundRecordList.class);
                intentrecord.putExtra("fundCode", fundcode);
                startActivity(intentrecord);

                break;
            default:
                break;
        }
    }


    /**
     * Picks the endpoint from simulation, then posts the user id, auth string and fund code.
     * onSuccess recognises the reply by a portkey equal to the path sent here.
     */
    private void getData(String string) {
        if (simulation == 1)
            posttype = 2;
        else posttype = 0;


        String interfacestr = "";
        // simulation 0 asks for the real holding and 1 asks for the simulated one. Any other value
        // leaves the path empty.
        if (simulation == 0)
            interfacestr = "/userassets/fundDetail";
        else if (simulation == 1)
            interfacestr = "/simulation/userFund";

        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("userAuthStr", userAuthStr);
        params.put("fundCode", string);
        post(interfacestr, params, true);
    }


    /**
     * Requests one page of this fund's orders for the current page and pageSize. Its reply lands
     * in upData through onSuccess.
     */
    private void RequestUserprogress() {
        posttype = 1;
        boolean isshow = true;
        // isshow is false only when the request follows a pull-down refresh, that is when push and
        // switchindex are both true. Every other call passes true.
        if (push) {
            if (switchindex)
                isshow = false;
        }

        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("type", -1);
        parms.put("page", page);
        parms.put("pageSize", pageSize);
        parms.put("fundCode", fundcode);
        post("/userAssets/GetBuyOrderFund", parms, isshow);
    }

    /**
     * Sends the plan toggle together with the password held by payShowDialog and figerprint_key.
     * After a password-only check, the key still holds whatever an earlier fingerprint success
     * stored, or "".
     */
    private void fixedEnable(String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        map.put("fixed_id", fixedid);
        map.put("enable", key);
        map.put("figerprint_key", figerprint_key);
        map.put("password", payShowDialog.getPsw());
        post("/fixed/enable", map, true);
    }


    @Override
    public void onFailure(String error) {
        super.onFailure(error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            System.out.println("holddfund======:" + response.toString());
            // getInt and getString throw JSONException when code, message or portkey is missing.
            // The catch below only prints the trace, so the screen stays as it was.
            int code = response.getInt("code");// 状态码
            String message = response.getString("message");// 提示信息
            // portkey repeats the request path. The switch below relies on it to tell the three
            // kinds of reply apart.
            String insertstr = response.getString("portkey");

            if (code == 100) {
                // The first successful reply only clears isfist. Later ones end the header or
                // footer refresh animation, chosen by switchindex.
                if (isfist)
                    isfist = false;
                else {
                    if (switchindex)
                        ptr_view.onHeaderRefreshComplete();
                    else
                        ptr_view.onFooterRefreshComplete();
                }
                // This local holds the JSON payload and hides the chart list field of the same
                // name, hence this.data below.
                JSONObject data = response.getJSONObject("data");
                switch (insertstr) {
                    case "/userassets/fundDetail":
                        // The record request is posted before the detail is parsed, so it is
                        // already sent even if the detail handling below throws.
                        if (push)
                            RequestUserprogress();
                        holdefunddata = Util.jsonStringToObject(data
                                        .getJSONObject("result").toString(),
                                HoldeFundData.class);

                        if (holdefunddata != null) {
                            for (int i = 0; i < holdefunddata.getProfitChart().size(); i++) {
                                this.data.add(holdefunddata.getProfitChart().get(i));
                            }

                            if (holdefunddata.getProfitChart().size() > 0) ;
                        }

                        upAllData(holdefunddata);
                        break;
                    case "/userAssets/GetBuyOrderFund": // 购买订单
                        recordholde = Util.jsonStringToObject(
                                data.toString(), RecordHoldeData.class);
                        if (switchindex)
                            ptr_view.onHeaderRefreshComplete();
                        else
                            ptr_view.onFooterRefreshComplete();

                        if (recordholde != null)
                            upData(recordholde);
                        break;
                    case "/fixed/enable":

                        // Only date, money, dateType and enable are used. enable is overwritten
                        // here so that fixedSetData and the next toggle both see the new state.
                        JSONObject result = data.getJSONObject("result");

                        result.getString("fixedId");
                        String date = result.getString("date");
                        String money = result.getString("money");
                        String dattype = result.getString("dateType");
                        enable = result.getString("enable");

                        // The plan panel is shown only when the plan id is non-empty and not "0".
                        if (!TextUtils.isEmpty(fixedid))
                            if (!fixedid.equals("0"))
                                ln_etfshow.setVisibility(View.VISIBLE);

                        fixedSetData(date, dattype, money);

                        break;
                }
            } else {
                // Any code other than 100 shows the server's message as a toast and leaves the
                // views unchanged.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Pushes one detail reply onto the header, chart, plan panel, buttons and notice texts. Most
     * amounts go through the same df2-then-getmoney formatting.
     */
    private void upAllData(HoldeFundData entity) {

        customView5.setDatas(entity.getProfitChart(), fundType);
        customView5.setVisibility(View.INVISIBLE);
        customView5.setVisibility(View.VISIBLE);


        String yesterday_profit = "";
        String unconfirm = "";
        String fund_net = "";
        String market_value = "";
        String marketvalue = "";
        String haveamount = ""; // 持有份额
        String hold_cost = ""; // 持有份额
        String last_rise = "";
        String fund_net_time = "";
        String countDividend = "";
        // With no fixed object, or a plan id that is empty or "0", the unopened entry is shown
        // instead of the plan panel. Otherwise the plan text is rebuilt through fixedSetData.
        if (entity.getFixed() != null) {
            fixedid = entity.getFixed().getFixedId();
            enable = entity.getFixed().getEnable();

            String date = entity.getFixed().getDate();
            String daytype = entity.getFixed().getStr();
            String money = entity.getFixed().getMoney();

            if (!TextUtils.isEmpty(fixedid))
                if (!fixedid.equals("0")) {
                    ln_unOpen.setVisibility(View.GONE);
                    ln_etfshow.setVisibility(View.VISIBLE);
                } else {
                    ln_unOpen.setVisibility(View.VISIBLE);
                    ln_etfshow.setVisibility(View.GONE);
                }
            else {
                ln_unOpen.setVisibility(View.VISIBLE);
                ln_etfshow.setVisibility(View.GONE);
            }

            fixedSetData(date, daytype, money);
        } else {
            ln_unOpen.setVisibility(View.VISIBLE);
            ln_etfshow.setVisibility(View.GONE);
        }

        // 赎回份额非空判断
        if (simulation == 0) {
            if (!TextUtils.isEmpty(entity.getShare()))
                share = Double.parseDouble(entity.getShare());
            else
                share = 0;

            fundcode = entity.getFundCode();// 基金代码
            yesterday_profit = entity.getLastProfit();// 昨日收益
            String profitDate = entity.getProfitDate();

            unconfirm = entity.getUnconfirm();// 未确认金额
            fund_net = entity.getFundNet();// 基金净值
            market_value = entity.getCountAmount();// 持仓市值
            marketvalue = entity.getCountProfit();// 持仓收益
            last_rise = entity.getLastRise();//涨幅
            haveamount = entity.getHaveAmount();// 持有份额
            hold_cost = entity.getHaveAmount();// 持有份额

            fund_net_time = entity.getFundNetTime();
            countDividend = entity.getCountDividend();

            // A server-supplied profit date label replaces the default "昨日收益" (yesterday's profit)
            // when present.
            if (TextUtils.isEmpty(profitDate)) {
                profitDate = "昨日收益";
            }
            tv_profit.setText(profitDate);

            H5url = entity.getH5url();
            if (TextUtils.isEmpty(H5url)){
                ln_intoshareout.setClickable(false);
            }else {
                ln_intoshareout.setClickable(true);
            }


            //累计分红
            double countdi = 0;
            // The dividend row appears only when countDividend is present, and shows it formatted
            // through Util.df2.
            if (!TextUtils.isEmpty(countDividend)) {
                countdi = Double.parseDouble(countDividend);
                shareout.setText(Util.df2.format(countdi));
                countDividend = Util.df2.format(countdi);
                ln_intoshareout.setVisibility(View.VISIBLE);
            } else {
                ln_intoshareout.setVisibility(View.GONE);
            }

            shareout.setText(countDividend);

            String fund_status = entity.getFundStatus();

            // An empty status defaults to 2, which falls into the "purchase paused" branch. A
            // non-numeric status makes parseInt throw NumberFormatException.
            int fundStatus = 2;
            if (!TextUtils.isEmpty(fund_status)) {
                fundStatus = Integer.parseInt(fund_status);
            }

            // Buying is allowed for status 0, 1 or 6. Status 8 or 9 shows "额度已售罄" (quota sold
            // out), and any other status shows "暂停购买" (purchase paused). Example: status 5
            // disables buying but still allows selling when share is above 0.
            if (fundStatus == 0 || fundStatus == 1 || fundStatus == 6) {
                btn_holdbuy.setTextColor(getResources().getColor(
                        R.color.tv_buyred));
                btn_holdbuy.setClickable(true);
            } else {
                String fundstatus = "";
                if (fundStatus == 8 || fundStatus == 9) {
                    fundstatus = "额度已售罄";
                } else {
                    fundstatus = "暂停购买";
                }
                btn_holdbuy.setTextColor(getResources().getColor(
                        R.color.btn_login));
                btn_holdbuy.setClickable(false);
                btn_holdbuy.setText(fundstatus);
            }
            // Selling needs status 0 or 5 and a share above 0. Status 0 or 5 with no shares shows
            // a greyed "卖出", and every other status shows "暂停卖出".
            if (fundStatus == 0 || fundStatus == 5) {
                if (share > 0) {
                    btn_holdsale.setTextColor(getResources().getColor(
                            R.color.tv_buyred));
                    btn_holdsale.setClickable(true);

                } else {
                    btn_holdsale.setTextColor(getResources().getColor(
                            R.color.btn_login));
                    btn_holdsale.setClickable(false);
                    btn_holdsale.setText("卖出");
                }
            } else {
                btn_holdsale.setTextColor(getResources().getColor(
                        R.color.btn_login));
                btn_holdsale.setClickable(false);
                btn_holdsale.setText("暂停卖出");
            }
        }

        // Pattern used for every amount below: format with Util.df2, split at the dot, pass the
        // integer part to Util.getmoney and keep the first two fraction characters. Example:
        // "1234.50" gives strs[0] "1234" and keeps "50". A fraction shorter than two characters
        // would make substring throw.
        if (hold_cost != null && hold_cost.length() > 0) {
            hold_cost = Util.df2.format(Double.valueOf(hold_cost));
            String strs[] = hold_cost.split("\\.");
            hold_cost = (Util.getmoney(strs[0]) + "."
                    + strs[1].substring(0, 2));// 持有份额
        } else {
            hold_cost = "";
        }

        tv_holdshare.setText(hold_cost);

        String yday = "";
        // The sign is kept apart from the absolute value. Example: "-3.256" gives yday "-" and
        // formats 3.256, while exactly zero gets no sign. A missing value or the text "null" shows
        // "0.00".
        if (yesterday_profit != null && yesterday_profit.length() > 0 && !yesterday_profit.equals("null")) {
            double yesterdaydb = Double.valueOf(yesterday_profit);

            double yestab = Math.abs(yesterdaydb);
            yesterday_profit = Util.df2.format(yestab);
            String strs[] = yesterday_profit.split("\\.");
            yesterday_profit = (Util.getmoney(strs[0]) + "."
                    + strs[1].substring(0, 2));// 昨日收益
            if (yesterdaydb > 0) {
                yday = "+";
            } else if (yesterdaydb < 0) {
                yday = "-";
            }
        } else {
            yesterday_profit = "0.00";
        }

        tv_total.setText(yday + yesterday_profit);

        // Market value is shown unsigned, as an absolute value, and is empty when missing.
        if (market_value != null && market_value.length() > 0) {
            double market_valuedb = Double.valueOf(market_value);
            double shichz = Math.abs(market_valuedb);
            market_value = Util.df2.format(shichz);
            String strs[] = market_value.split("\\.");
            market_value = Util.getmoney(strs[0]) + "."
                    + strs[1].substring(0, 2);// 持仓市值
        } else {
            market_value = "";
        }

        tv_marketvalue.setText(market_value);

        // share is always formatted, even when it is 0, and this text replaces what was set on
        // tv_holdshare earlier.
        String sharestrs = Util.df2.format(share);
        String sharss[] = sharestrs.split("\\.");
        sharestrs = Util.getmoney(sharss[0]) + "." + sharss[1].substring(0, 2);

        tv_holdshare.setText(sharestrs);

        String symbolel = "";

        // Holding profit gets a "+" or "-" prefix from its sign and then goes through the same
        // formatting. Example: "-12.5" shows as "-" followed by the formatted 12.5. The text
        // colour is white in every branch.
        if (!TextUtils.isEmpty(marketvalue)) {
            double haveamountdb = Double.parseDouble(marketvalue);
            if (haveamountdb > 0) {
                symbolel = "+";
                tv_toalprofit.setTextColor(color_white);
            } else if (haveamountdb < 0) {
                symbolel = "-";
                tv_toalprofit.setTextColor(color_white);
            } else {
                tv_toalprofit.setTextColor(color_white);
            }

            haveamountdb = Math.abs(haveamountdb);
            haveamount = Util.df2.format(haveamountdb);
            String nd1s[] = haveamount.split("\\.");
            haveamount = (Util.getmoney(nd1s[0]) + "."
                    + nd1s[1].substring(0, 2));// 持仓收益
        }

        tv_toalprofit.setText(symbolel + haveamount);


        //基金单位净值
        if (!TextUtils.isEmpty(fund_net) && !fund_net.equals("null")) {
            double fundnet = Double.parseDouble(fund_net);
            Util.df4.format(fundnet);
        }

        //待确认金额
        if (unconfirm != null && unconfirm.length() > 0) {
            double unconfirmdb = Double.valueOf(unconfirm);
            unconfirm = Util.df2.format(unconfirmdb);
            String nds[] = unconfirm.split("\\.");
            unconfirm = Util.getmoney(nds[0]) + "." + nds[1].substring(0, 2);
        }


        // The unconfirmed count becomes a notice. Example: "2" becomes "2笔交易确认中" (2 trades being
        // confirmed), while "0" becomes empty text.
        String buyStatus = entity.getCountUnconfirm();
        if (!TextUtils.isEmpty(buyStatus))
            if (buyStatus.equals("0"))
                buyStatus = "";
            else
                buyStatus += "笔交易确认中";

        recordNb.setText(buyStatus);
        recordNb.setVisibility(View.VISIBLE);

        String inputstr = "";
        // getPre_dividend() must be non-null, and only its first entry is used. Type "2" builds
        // the cash-to-bank-card notice; any other non-empty type builds the paid-as-shares notice.
        if (!entity.getPre_dividend().isEmpty()) {
            String hold_share = entity.getPre_dividend().get(0).getHold_share();
            String fund_code = entity.getPre_dividend().get(0).getFund_code();
            String fund_name = entity.getPre_dividend().get(0).getFund_name();
            String type = entity.getPre_dividend().get(0).getType();
            String amount = entity.getPre_dividend().get(0).getAmount();
            String tail_number = entity.getPre_dividend().get(0).getTail_number();
            String send_date = entity.getPre_dividend().get(0).getSend_date();
            String dividend_date = entity.getPre_dividend().get(0).getDividend_date();

            if (!TextUtils.isEmpty(type)) {
                if (type.equals("2")) {
                    String str1 = "分红提醒：";
                    String str2 = "是本基金的除权除息日，当日净值可能大幅下跌，收益下降，但不影响您的实际总资产。预估分红资金";
                    String str3 = "元，正在打款到您尾号";
                    String str4 = "的银行卡中，预计";
                    String str5 = "24点前到账。";
                    // The notice is assembled in this order: the ex-dividend date through
                    // returnStr, the amount, the card tail number and the send date through
                    // returnStr.
                    inputstr = str1 + returnStr(dividend_date) + str2 + amount + str3 + tail_number + str4 + returnStr(send_date) + str5;
                } else {
                    String str11 = "分红提醒：";
                    String str12 = "是本基金的除权除息日，当日净值可能大幅下跌，收益下降，但不影响您的实际总资产。预估分红资金";
                    String str13 = "元，将以份额的方式发放到您的账户中，预计";
                    String str14 = "24点前到账。";
                    inputstr = str11 + returnStr(dividend_date) + str12 + amount + str13 + returnStr(send_date) + str14;
                }

            }

            // When type is empty, inputstr is still "" here, so the notice view is shown with no
            // text.
            tv_showstr.setText(inputstr);
            tv_showstr.setVisibility(View.VISIBLE);
        } else {
            tv_showstr.setVisibility(View.GONE);
        }

        // The first share-conversion entry decides the notice: type "1" builds the forced-increase
        // text, and any other non-empty type builds the forced-decrease text.
        if (!entity.getPre_gfConvert().isEmpty()) {
            String hold_share = entity.getPre_gfConvert().get(0).getHold_share();
            String type = entity.getPre_gfConvert().get(0).getType();
            String amount = entity.getPre_gfConvert().get(0).getAmount();
            String send_date = entity.getPre_gfConvert().get(0).getSend_date();
            String dividend_date = entity.getPre_gfConvert().get(0).getDividend_date();

            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    String string1 = "强增提醒：";
                    String string2 = "是本基金的拆分折算日，当日净值可能大幅下跌，收益下降，但不影响您的实际总资产。预估强增";
                    String string3 = "份，预计";
                    String string4 = "24点前到账。";
                    inputstr = string1 + returnStr(dividend_date) + string2 + amount + string3 + returnStr(send_date) + string4;
                } else {
                    String string1 = "强减提醒：";
                    String string2 = "是本基金的拆分折算日，当日净值可能大幅上升，收益增加，但不代表总资产增加。预估强减";
                    String string3 = "份，预计";
                    String string4 = "24点前到账。";
                    inputstr = string1 + returnStr(dividend_date) + string2 + amount + string3 + returnStr(send_date) + string4;
                }
            }
            tv_powerstr.setVisibility(View.VISIBLE);
            tv_powerstr.setText(inputstr);
        } else {
            tv_powerstr.setVisibility(View.GONE);
        }


    }


    /**
     * Merges one page of records into result. Because page only advances after a full page, the
     * next load asks for the same partial page again, and the trailing partial rows are removed
     * first so they are not duplicated.
     */
    private void upData(RecordHoldeData recorddata) {
        // Pull-down branch: the list is replaced with the first page, and switchindex is reset so
        // the next load merges.
        if (switchindex) {
            result.clear();
            for (int i = 0; i < recorddata.getResult().size(); i++) {
                result.add(recorddata.getResult().get(i));
            }
            if (recorddata.getResult().size() == pageSize)
                page = page + 1;
            switchindex = false;
        } else {

            recorddata.getResult().size();

            // Full page: page advances, any leftover partial rows are dropped and all rows are
            // appended. Example: 23 rows held, pageSize 10: 3 rows are removed, 10 appended,
            // leaving 30.
            if (recorddata.getResult().size() == pageSize) {
                page = page + 1;
                int removedata = result.size() % pageSize;
                for (int i = 0; i < removedata; i++) {
                    result.remove(result.size() - 1);
                }
                for (int i = 0; i < recorddata.getResult().size(); i++) {
                    result.add(recorddata.getResult().get(i));
                }
            } else {
                // Partial page: an empty list just takes the rows, and a list holding whole pages
                // just appends them.
                if (result.size() == 0) {
                    for (int i = 0; i < recorddata.getResult().size(); i++) {
                        result.add(recorddata.getResult().get(i));
                    }
                } else {
                    int removedata = result.size() % pageSize;
                    int size1 = result.size();
                    if (removedata == 0) {
                        for (int i = 0; i < recorddata.getResult().size(); i++) {
                            result.add(recorddata.getResult().get(i));
                        }
                    } else {
                        // Otherwise the trailing partial rows are removed before appending.
                        // Example: 23 rows held and a reply of 5 rows: 3 are removed and 5
                        // appended, leaving 25.
                        for (int i = 1; i <= removedata; i++) {
                            result.remove(size1 - i);
                        }

                        for (int i = 0; i < recorddata.getResult().size(); i++) {
                            result.add(recorddata.getResult().get(i));
                        }

                        // A reply no larger than the rows it replaced means nothing new arrived.
                        // The toast then shows, but only on pull-up loads.
                        if (removedata == recorddata.getResult().size())
                            if (!freshdata)
                                Toast.makeText(HoldeFundDetailActivity.this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // ll_nodata becomes the list's empty view, so it appears only while result is empty.
        lst_holdrecord.setEmptyView(ll_nodata);
        recordAdapter.setrList(result);
        recordAdapter.notifyDataSetChanged();

    }

    /**
     * Draws result as order rows: type, creation time, amount with its unit, and status, with a
     * status colour and a divider that differs on the last row.
     */
    private class RecordAdapter extends BaseAdapter {

        private Context rcontext;
        private List<RecordHoldeListData> rList;
        private LayoutInflater inflater;

        public RecordAdapter(Context context) {
            rcontext = context;
            inflater = LayoutInflater.from(rcontext);
        }

        public List<RecordHoldeListData> getrList() {
            return rList;
        }

        public void setrList(List<RecordHoldeListData> rList) {
            this.rList = rList;
        }

        @Override
        public int getCount() {
            // rList is the same result list set in initView, so its size follows each upData.
            return rList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = null;
            // Inflates and tags a holder only for new rows. Recycled rows reuse the views stored
            // in their tag.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_holdeadetailrecord,
                        null);
                viewholder.tv1 = (TextView) convertView.findViewById(R.id.tv_h1);
                viewholder.tv2 = (TextView) convertView.findViewById(R.id.tv_h2);
                viewholder.tv3 = (TextView) convertView.findViewById(R.id.tv_h3);
                viewholder.tv4 = (TextView) convertView.findViewById(R.id.tv_h4);
                viewholder.imgshor = (ImageView) convertView.findViewById(R.id.img_short);
                viewholder.imglong = (ImageView) convertView.findViewById(R.id.img_long);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            RecordHoldeListData markRecord = rList.get(position);
            String amount = markRecord.getAmount();
            String type = markRecord.getAmountType();
            String createdate = markRecord.getCreateDate();
            String odstatus = markRecord.getIsFinish();
            String share1 = markRecord.getShare();
            String unit = "";
            String typestr = "";
            // Money types (1 buy, 3 fixed investment) get the unit "元". Share types (2 sell, 5
            // forced increase, 6 forced decrease) get "份". Other types leave both label and unit
            // blank.
            if (type.equals("1")) {
                typestr = "买入";
                unit = "元";
            } else if (type.equals("2")) {
                typestr = "卖出";
                unit = "份";
            } else if (type.equals("3")) {
                typestr = "定投";
                unit = "元";
            } else if (type.equals("5")) {
                typestr = "强增";
                unit = "份";
            } else if (type.equals("6")) {
                typestr = "强减";
                unit = "份";
            }


            String status = "";

            // Status codes map to text and colour: -2 and -1 are grey, 0 and 3 red, 1 green and 2
            // part-green. An empty status or the text "null" shows "--" in black.
            if (!TextUtils.isEmpty(odstatus) && !odstatus.equals("null")) {
                switch (odstatus) {
                    case "0":
                        status = "确认中";
                        break;
                    case "1":
                        status = "确认成功";
                        break;
                    case "-2":
                        status = "交易失败";
                        break;
                    case "-1":
                        status = "已撤销";
                        break;
                    case "2":
                        status = "部分已确认";
                        break;
                    case "3":
                        status = "银行处理中";
                        break;
                }
                if (odstatus.equals("-2") || odstatus.equals("-1")) {
                    viewholder.tv4.setTextColor(color_grey);
                } else if (odstatus.equals("3")) {
                    viewholder.tv4.setTextColor(color_red);
                } else if (odstatus.equals("0")) {
                    viewholder.tv4.setTextColor(color_red);
                } else if (odstatus.equals("1")) {
                    viewholder.tv4.setTextColor(color_green);
                } else if (odstatus.equals("2")) {
                    viewholder.tv4.setTextColor(colorpart_green);
                }

            } else {
                status = "--";
                viewholder.tv4.setTextColor(color_black);
            }

            // The last row gets the long divider image and every other row the short one, so the
            // list ends with a full-width line.
            if (position == rList.size() - 1) {
                viewholder.imgshor.setVisibility(View.GONE);
                viewholder.imglong.setVisibility(View.VISIBLE);
            } else {
                viewholder.imgshor.setVisibility(View.VISIBLE);
                viewholder.imglong.setVisibility(View.GONE);
            }

            viewholder.tv1.setText(typestr);// 交易类型
            viewholder.tv3.setText(doubleType(amount) + unit);// 金额或份额
            viewholder.tv2.setText(createdate);// 创建时间
            viewholder.tv4.setText(status);

            return convertView;
        }

    }

    /**
     * Holds the six views of one record row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        ImageView imgshor;
        ImageView imglong;
    }

    @Override
    public void toFiexed() {
        fixedEnable(openstyle);
    }

    @Override
    public void isCancel() {

    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        if (h5DataSets != null) {
            String index = h5DataSets.getStr1();

            if (index.equals("1")) {
                figerprint_key = setting.getString("fingerkey", "");
                fixedEnable(openstyle);
            } else if (index.equals("2")) {
                DialogContentData sets2 = new DialogContentData();
                sets2.setDialogTitle("指纹支付");
                sets2.setDialogContent("指纹支付验证失败，\n请输入密码");
                sets2.setDialogLeft("取消");
                sets2.setDialogRight("确定");
                titleImageSingleButtonDialog.changeView(sets2);
            } else if (index.equals("0"))
                titleImageSingleButtonDialog.dialogShake();
            else if (index.equals("3")) {
                payShowDialog.showPassword(passwordDialog);
            }
        }

    }

    @Override
    public void fingercancel() {

    }

    /**
     * Formats a record amount with the same df2-then-getmoney pattern. Example: "1500.5" goes
     * through Util.df2, and empty text or "null" gives "--".
     */
    private String doubleType(String str) {
        String string = "";
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            string = "--";
        } else {
            double share = Double.parseDouble(str);
            string = Util.df2.format(share);
            String strs2[] = string.split("\\.");
            string = (Util.getmoney(strs2[0]) + "." + strs2[1].substring(0,
                    2));
        }
        return string;
    }


    /**
     * Posts only the fund code to /fundInfo/fundMinPrice, with the progress flag on.
     */
    private void getRate(String fundcode) {
        RequestParams params = new RequestParams();
        params.put("fundCode", fundcode);
        post("/fundInfo/fundMinPrice", params, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // freshdata is reset so a later partial merge does not toast. The detail is re-requested
        // only after the first successful reply, which avoids repeating the request initView
        // already sent.
        freshdata = true;
        if (!isfist)
            getData(fundcode);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        switchindex = false;
        freshdata = false;
        RequestUserprogress();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        switchindex = true;
        freshdata = true;
        page = 1;
        // Sets the updated-at label at once. onSuccess completes the header refresh again when the
        // replies arrive.
        ptr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
        getData(fundcode);

    }

    /**
     * java.sql.Date extends java.util.Date, so the SimpleDateFormat accepts it.
     */
    private String formatDateTime() {
        long time = System.currentTimeMillis();
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, finishes the page and is consumed.
        // Held-key repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            bnetwork = false;
            this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * The dialog is built on the parent activity when this one is hosted inside another. It cannot
     * be cancelled, so its single button is the only way to close it. With bLbtnreturn true the
     * caller's listener is used, and that listener must dismiss the dialog itself.
     */
    public void showMyDialogs(String message1, String message2, String lbtnname,
                              boolean bLbtnreturn, View.OnClickListener listenerLift) {
        Activity view = HoldeFundDetailActivity.this.getParent();
        if (view != null)
            dialogs = new Dialog(view, R.style.paySearch);
        else
            dialogs = new Dialog(HoldeFundDetailActivity.this, R.style.paySearch);
        dialogs.setContentView(R.layout.dialog_one_button);
        Button btnL = (Button) dialogs.findViewById(R.id.btn_dailog);
        if (lbtnname != null)
            btnL.setText(lbtnname);
        TextView tv_message = (TextView) dialogs.findViewById(R.id.tv_dailoginfo);
        tv_message.setText(message1);
        TextView tv_message1 = (TextView) dialogs
                .findViewById(R.id.tv_dailoginfo1);
        tv_message1.setText(message2);
        tv_message1.setVisibility(View.VISIBLE);
        if (!bLbtnreturn) {
            btnL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissMyDialog();
                }
            });
        } else {
            btnL.setOnClickListener(listenerLift);
        }
        dialogs.setCancelable(false);
        dialogs.show();
    }

    /**
     * Clearing the field after cancel makes a second call do nothing.
     */
    public void dismissMyDialogs() {
        if (dialogs != null) {
            dialogs.cancel();
            dialogs = null;
        }
    }


    /**
     * Builds the plan line and toggle text. Example: date "15", dateType "1" and money "100" give
     * "每月15日扣款100元" (15th of each month, deduct 100), with both segments in red. An empty enable
     * leaves the toggle text empty and the icon unchanged.
     */
    private void fixedSetData(String date, String daytype, String money) {
        String s = money + "元";
        String fixedshowstr = "";
        if (!TextUtils.isEmpty(enable)) {
            if (enable.equals("1")) {
                fixedshowstr = "定投中(点击关闭)";
                img_fixed.setImageResource(R.mipmap.fixedopen);
                tv_ocfollwo.setTextColor(fundholdyellow);
            } else {
                fixedshowstr = "定投已关闭(点击开启)";
                img_fixed.setImageResource(R.mipmap.fixedclose);
                tv_ocfollwo.setTextColor(color_grey);

            }
        }
        String cycle = "";
        String fDate = "";
        // The cycle text is set only when both the date type and the date are present. Types other
        // than 1, 2 or 3 leave cycle and day empty.
        if (!TextUtils.isEmpty(daytype) && !TextUtils.isEmpty(date)) {
            if (daytype.equals("1")) {
                cycle = "每月";
                fDate = date + "日";
            } else if (daytype.equals("2")) {
                cycle = "每周";
                fDate = getDateN(date);
            } else if (daytype.equals("3")) {
                cycle = "每两周";
                fDate = getDateN(date);
            }
        }

        String[] strs = new String[]{cycle + fDate, s};
        wordstr = "";
        wordstr = cycle + fDate + "扣款" + s;
        int strscolor[] = new int[]{color_red, color_red};
        Util.changeTextViewColor(tv_fixedTime, strs, strscolor, wordstr);

        tv_ocfollwo.setText(fixedshowstr);
    }


    /**
     * "1" to "5" map to 周一 to 周五 (Monday to Friday). Any other value gives "", so a weekly plan on
     * "6" reads as "每周扣款…" with no day.
     */
    private String getDateN(String str) {
        String outstr = "";
        switch (str) {
            case "1":
                outstr = "周一";
                break;
            case "2":
                outstr = "周二";
                break;
            case "3":
                outstr = "周三";
                break;
            case "4":
                outstr = "周四";
                break;
            case "5":
                outstr = "周五";
                break;
        }

        return outstr;
    }

    /**
     * Keeps the characters at indexes 5 to 10 of Util's converted time. The converted text must be
     * at least 11 characters long, or substring throws.
     */
    private String returnStr(String str) {
        return Util.serverToClientTimeYear1(str).substring(5, 11);
    }


}
