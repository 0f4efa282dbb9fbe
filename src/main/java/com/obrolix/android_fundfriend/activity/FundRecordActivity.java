/*
 * Shows one fund's profile screen with two tabs: basic information and portfolio. initView reads
 * the fund code and type from the intent, configures the views and immediately posts the
 * basic-info request; the portfolio request is posted only when the second tab is first selected.
 * Both requests answer through the shared onSuccess callback, which uses backDataType to decide
 * whether to parse a FundRecordInfo for setView or a FundRecordGroupInfo for setgroupView. A
 * fundtype of 1 hides the allocation and stock sections in initView, and setgroupView skips
 * filling them.
 */
package com.obrolix.android_fundfriend.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.BondAdapter;
import com.obrolix.android_fundfriend.adapter.BuyRateAdapter;
import com.obrolix.android_fundfriend.adapter.ConfigInfoAdapter;
import com.obrolix.android_fundfriend.adapter.SaleRateAdapter;
import com.obrolix.android_fundfriend.adapter.StockAdapter;
import com.obrolix.android_fundfriend.model.Bond;
import com.obrolix.android_fundfriend.model.BuyRate;
import com.obrolix.android_fundfriend.model.FundConfigInfo;
import com.obrolix.android_fundfriend.model.FundRecordGroupInfo;
import com.obrolix.android_fundfriend.model.FundRecordInfo;
import com.obrolix.android_fundfriend.model.SaleRate;
import com.obrolix.android_fundfriend.model.TenStock;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.BudgetPieChart;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金档案
 *
 */
public class FundRecordActivity extends ActivityTheme {
    private Button btn_titleleft;
    private TextView tv_fund, tv_group;
    private ImageView img_fund, img_group;
    private LinearLayout ll_fund, ll_group, ll_tactics_pull, ll_idea_pull;

    private TextView tv_fundname, tv_fundcreate, tv_fundasset, tv_fundcustodian, tv_fundtrustee, tv_idea, tv_tactics;
    private TextView tv_title, tv_title1;
    private TextView tv_custodian_cost, tv_trustee_cost;
    private LinearLayout ll_circle, ll_ia_ping, ll_aa_ping;
    private NotScrollListview lv_buy_rate, lv_sale_rate;
    /**
     * Each flag is true while its text is collapsed to five lines: bdown1 for the strategy text
     * and bdown2 for the idea text. onClick flips the flag after every toggle so that the next
     * click reverses the previous one.
     */
    private boolean bdown1 = true, bdown2 = true;
    private ImageView btn_tactics_pull, btn_idea_pull;
    /**
     * Rows are appended in setView and then handed to the adapter; both rate lists start empty, so
     * the sections that hold them can be hidden when nothing arrives.
     */
    private List<BuyRate> buyRateData = new ArrayList<>();
    private BuyRateAdapter buyRateAdapter;
    private List<SaleRate> saleRateData = new ArrayList<>();
    private SaleRateAdapter saleRateAdapter;
    private LinearLayout ln_salemessage, ln_buymessage, ln_ratemessage;//销售、申购、费率

    //资产配置
    private TextView tv_aa_time, tv_ia_time, tv_stock_time, tv_bond_time, tv_stock_per, tv_bond_per, tv_per;

    private LinearLayout ll_aa, ll_ia, ll_stock, ll_bond, ln_message;//基本的layout
    private LinearLayout ln_idea, ln_tactics;//投资观点，投资策略

    private NotScrollListview lv_ia, lv_stock, lv_bond;
    private ConfigInfoAdapter configInfoAdapter;
    private StockAdapter stockAdapter;
    private BondAdapter bondAdapter;
    private List<FundConfigInfo> fundConfigInfoData = new ArrayList<>();
    private List<TenStock> tenStockData = new ArrayList<>();
    private List<Bond> bondData = new ArrayList<>();

    /**
     * Read from the intent with a default of 0; 0 enables the allocation pie and top-ten stock
     * list, 1 hides them, and the value is also sent to the portfolio request as fCodeType.
     */
    private int fundtype = 0;
    /**
     * Stays true until a portfolio response with code 100 has been handled, so a failed request is
     * retried the next time the second tab is tapped.
     */
    private boolean bfirst = true;
    /**
     * Set just before each request (0 for basic info, 1 for portfolio); onSuccess reads it when a
     * response arrives, so it reflects the most recently issued request.
     */
    private int backDataType;

    /**
     * values1 always has three slices for the ll_aa_ping chart; values2 has one slice per
     * allocation entry for the ll_ia_ping chart.
     */
    private double[] values1, values2;
    private BudgetPieChart budgetPieChart1;
    private BudgetPieChart budgetPieChart2;
    private String fundCode;
    private String[] stockname1, stockname2;

    /**
     * Resolved by resource name in initView; color_red marks the selected tab and color_black
     * (from tv_666) marks the other one in setAsset.
     */
    private int color_blue;
    private int color_black;
    private int color_red;
    private int color_green;
    private int color_white;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_record);
        // Colors are looked up by theme name rather than by resource id, so the names must exist
        // for the active theme.
        color_blue = ActivityTheme.getColor(this, "color_blue");
        color_black = ActivityTheme.getColor(this, "tv_666");
        color_red = ActivityTheme.getColor(this, "buyred");
        color_green = ActivityTheme.getColor(this, "green");
        color_white = ActivityTheme.getColor(this, "white");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_fund = (TextView) findViewById(R.id.tv_fund);
        tv_group = (TextView) findViewById(R.id.tv_group);
        img_fund = (ImageView) findViewById(R.id.img_fund);
        img_group = (ImageView) findViewById(R.id.img_group);
        ll_fund = (LinearLayout) findViewById(R.id.ll_fund);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);

        ll_tactics_pull = (LinearLayout) findViewById(R.id.ll_tactics_pull);
        ll_idea_pull = (LinearLayout) findViewById(R.id.ll_idea_pull);
        ll_circle = (LinearLayout) findViewById(R.id.ll_circle);

        tv_fundname = (TextView) findViewById(R.id.tv_fundname);
        tv_fundcreate = (TextView) findViewById(R.id.tv_fundcreate);
        tv_fundasset = (TextView) findViewById(R.id.tv_fundasset);
        tv_fundcustodian = (TextView) findViewById(R.id.tv_fundcustodian);
        tv_fundtrustee = (TextView) findViewById(R.id.tv_fundtrustee);
        tv_idea = (TextView) findViewById(R.id.tv_idea);
        tv_tactics = (TextView) findViewById(R.id.tv_tactics);
        tv_custodian_cost = (TextView) findViewById(R.id.tv_custodian_cost);
        tv_trustee_cost = (TextView) findViewById(R.id.tv_trustee_cost);
        lv_buy_rate = (NotScrollListview) findViewById(R.id.lv_buy_rate);
        lv_sale_rate = (NotScrollListview) findViewById(R.id.lv_sale_rate);
        btn_tactics_pull = (ImageView) findViewById(R.id.btn_tactics_pull);
        btn_idea_pull = (ImageView) findViewById(R.id.btn_idea_pull);

        ln_salemessage = (LinearLayout) findViewById(R.id.ln_salemessage);
        ln_buymessage = (LinearLayout) findViewById(R.id.ln_buymessage);
        ln_ratemessage = (LinearLayout) findViewById(R.id.ln_ratemessage);

        // Both rate lists are told not to take focus when the screen is laid out.
        lv_buy_rate.setFocusable(false);
        lv_sale_rate.setFocusable(false);

        //资产配置
        tv_aa_time = (TextView) findViewById(R.id.tv_aa_time);
        tv_ia_time = (TextView) findViewById(R.id.tv_ia_time);
        tv_stock_time = (TextView) findViewById(R.id.tv_stock_time);
        tv_bond_time = (TextView) findViewById(R.id.tv_bond_time);
        tv_stock_per = (TextView) findViewById(R.id.tv_stock_per);
        tv_bond_per = (TextView) findViewById(R.id.tv_bond_per);
        tv_per = (TextView) findViewById(R.id.tv_per);
        ll_aa = (LinearLayout) findViewById(R.id.ll_aa);
        ll_aa_ping = (LinearLayout) findViewById(R.id.ll_aa_ping);
        ll_ia = (LinearLayout) findViewById(R.id.ll_ia);
        ll_ia_ping = (LinearLayout) findViewById(R.id.ll_ia_ping);
        ll_stock = (LinearLayout) findViewById(R.id.ll_stock);
        ll_bond = (LinearLayout) findViewById(R.id.ll_bond);
        ln_message = (LinearLayout) findViewById(R.id.ln_message);
        ln_idea = (LinearLayout) findViewById(R.id.ln_idea);
        ln_tactics = (LinearLayout) findViewById(R.id.ln_tactics);

        lv_ia = (NotScrollListview) findViewById(R.id.lv_ia);
        lv_stock = (NotScrollListview) findViewById(R.id.lv_stock);
        lv_bond = (NotScrollListview) findViewById(R.id.lv_bond);

        lv_ia.setFocusable(false);
        lv_stock.setFocusable(false);
        lv_bond.setFocusable(false);

        // A missing fundtype extra falls back to 0, which shows the full portfolio layout;
        // fundCode is shown in the second title line and used as fCode in both requests.
        fundtype = getIntent().getIntExtra("fundtype", 0);
        fundCode = getIntent().getStringExtra("fundCode");
        tv_title1.setText(fundCode);
        // Hiding these containers here matters because setgroupView never fills them for type 1,
        // so they would otherwise stay empty.
        if (fundtype == 1) {
            ll_ia.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
        }
        // Only the basic-info request starts here; the portfolio request waits for the tab switch
        // in setAsset.
        getData(fundCode);
    }

    @Override
    public void initListener() {
        super.initListener();

        btn_titleleft.setOnClickListener(this);
        tv_fund.setOnClickListener(this);
        tv_group.setOnClickListener(this);
        ll_tactics_pull.setOnClickListener(this);
        ll_idea_pull.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tab taps go through setAsset; the two pull rows expand or collapse their text between 5
        // and 300 visible lines and swap the arrow icon.
        switch (v.getId()) {
            case R.id.btn_titleleft:
                finish();

                break;
            case R.id.tv_fund:
                setAsset(1);
                break;
            case R.id.tv_group:
                setAsset(2);
                break;
            case R.id.ll_tactics_pull:
                // When collapsed (true), expand to 300 lines and show the up arrow; otherwise go
                // back to 5 lines and the down arrow.
                if (bdown1) {
                    tv_tactics.setMaxLines(300);
                    btn_tactics_pull.setBackgroundResource(R.mipmap.pull_up1);
                } else {
                    tv_tactics.setMaxLines(5);
                    btn_tactics_pull.setBackgroundResource(R.mipmap.pull_down1);
                }
                bdown1 = !bdown1;
                break;
            case R.id.ll_idea_pull:
                if (bdown2) {
                    tv_idea.setMaxLines(300);
                    btn_idea_pull.setBackgroundResource(R.mipmap.pull_up1);
                } else {
                    tv_idea.setMaxLines(5);
                    btn_idea_pull.setBackgroundResource(R.mipmap.pull_down1);
                }
                bdown2 = !bdown2;
                break;
        }
    }

    /**
     * 设置切换
     */
    private void setAsset(int itme) {
        // 1 selects the basic tab and 2 the portfolio tab; any other value changes nothing. The
        // selected tab gets its underline image and red text, and its panel is made VISIBLE while
        // the other panel is GONE.
        switch (itme) {
            case 1:
                img_fund.setVisibility(View.VISIBLE);
                img_group.setVisibility(View.INVISIBLE);
                tv_fund.setTextColor(color_red);
                tv_group.setTextColor(color_black);

                ll_fund.setVisibility(View.VISIBLE);
                ll_group.setVisibility(View.GONE);
                break;
            case 2:
                img_fund.setVisibility(View.INVISIBLE);
                img_group.setVisibility(View.VISIBLE);
                tv_fund.setTextColor(color_black);
                tv_group.setTextColor(color_red);

                ll_fund.setVisibility(View.GONE);
                ll_group.setVisibility(View.VISIBLE);
                // The portfolio request is sent only while no portfolio response has succeeded
                // yet, so repeated tab switches do not reload it or add a second set of pie
                // charts.
                if (bfirst) {
                    getgroupData(fundCode, fundtype);
                }
                break;
        }
    }

    /**
     * 获取基金档案信息
     */
    private void getData(String fundCode) {
        // The response type must be recorded before posting, because onSuccess picks the parser
        // from this field.
        backDataType = 0;
        RequestParams parms = new RequestParams();
        parms.put("fCode", fundCode);
        post("/fund/GetFundBasic", parms, true);
    }

    /**
     * 基金组合
     */
    private void getgroupData(String fundCode, int fCodeType) {
        backDataType = 1;
        RequestParams parms = new RequestParams();
        parms.put("fCode", fundCode);
        parms.put("fCodeType", fCodeType);
        post("/fund/GetPortfolio", parms, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            // The data object is read before the code is checked, so a response without data
            // throws JSONException and is only logged, and no toast is shown.
            int code = response.getInt("code");
            String message = response.getString("message");
            JSONObject data = response.getJSONObject("data");
            // Only code 100 counts as success; for any other code the server's message is shown as
            // a toast and the views are left unchanged.
            if (code == 100) {
                JSONObject result = data.getJSONObject("result");
                System.out.println("result===" + result);
                if (backDataType == 0) {
                    FundRecordInfo fundRecordInfo = Util.jsonStringToObject(result.toString(), FundRecordInfo.class);
                    setView(fundRecordInfo);
                } else if (backDataType == 1) {
                    // bfirst is cleared before parsing, so even if setgroupView fails afterward,
                    // setAsset will not ask for the portfolio again.
                    bfirst = false;
                    FundRecordGroupInfo fundRecordGroupInfo = Util.jsonStringToObject(result.toString(), FundRecordGroupInfo.class);
                    setgroupView(fundRecordGroupInfo);
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    private void setView(FundRecordInfo fundRecordInfo) {
        tv_title.setText(fundRecordInfo.getSECURITYNAME());
        //概况
        tv_fundname.setText(fundRecordInfo.getSECURITYNAME());
        tv_fundcreate.setText(fundRecordInfo.getFOUNDDATE());
        // Missing, empty or "false" values show "--"; otherwise the number is divided by 10000 and
        // marked with 万, for example "12345678" becomes 1234.5678 before Util.df2 formats it.
        String num = fundRecordInfo.getFNVSUM();
        if (num == null || num.equals("") || num.equals("false")) {
            num = "--";
        } else {
            double ff = Double.parseDouble(num) / 10000;
            num = Util.df2.format(ff) + "万";
        }
        tv_fundasset.setText(num);
        tv_fundcustodian.setText(fundRecordInfo.getCOMPANYNAME_M());
        tv_fundtrustee.setText(fundRecordInfo.getCOMPANYNAME_T());
        //投资观点
        if (!TextUtils.isEmpty(fundRecordInfo.getIIDEA())) {
            ln_idea.setVisibility(View.VISIBLE);
            tv_idea.setText(fundRecordInfo.getIIDEA());
            if (tv_idea.getLineCount() <= 5) {
                ll_idea_pull.setFocusable(false);
                ll_idea_pull.setVisibility(View.INVISIBLE);
            } else {
                ll_idea_pull.setFocusable(true);
                ll_idea_pull.setVisibility(View.VISIBLE);
            }
        } else {
            ln_idea.setVisibility(View.GONE);
        }
        //投资策略
        if (!TextUtils.isEmpty(fundRecordInfo.getISTRATERGY())) {
            ln_tactics.setVisibility(View.VISIBLE);
            tv_tactics.setText(fundRecordInfo.getISTRATERGY());
            if (tv_tactics.getLineCount() <= 5) {
                ll_tactics_pull.setFocusable(false);
                ll_tactics_pull.setVisibility(View.INVISIBLE);
            } else {
                ll_tactics_pull.setFocusable(true);
                ll_tactics_pull.setVisibility(View.VISIBLE);
            }
        } else {
            ln_tactics.setVisibility(View.GONE);
        }
        //申购
        buyRateAdapter = new BuyRateAdapter(this);
        for (int i = 0; i < fundRecordInfo.getPayInfo().size(); i++) {
            buyRateData.add(fundRecordInfo.getPayInfo().get(i));
        }
        // The purchase section is hidden when no rows arrived; the adapter is still attached, with
        // its empty list.
        if (buyRateData.size() == 0) {
            ln_buymessage.setVisibility(View.GONE);
        } else {
            ln_buymessage.setVisibility(View.VISIBLE);
        }
        buyRateAdapter.setShowData(buyRateData);
        lv_buy_rate.setAdapter(buyRateAdapter);
        //赎回
        saleRateAdapter = new SaleRateAdapter(this);
        for (int i = 0; i < fundRecordInfo.getSaleInfo().size(); i++) {
            saleRateData.add(fundRecordInfo.getSaleInfo().get(i));
        }
        if (saleRateData.size() == 0) {
            ln_salemessage.setVisibility(View.GONE);
        } else {
            ln_salemessage.setVisibility(View.VISIBLE);
        }
        saleRateAdapter.setShowData(saleRateData);
        lv_sale_rate.setAdapter(saleRateAdapter);

        // The shared rate heading stays visible if either the purchase or the redemption list has
        // rows.
        if (buyRateData.size() == 0 && saleRateData.size() == 0) {
            ln_ratemessage.setVisibility(View.GONE);
        } else {
            ln_ratemessage.setVisibility(View.VISIBLE);
        }
        // The rate strings are used as percentages as they come: the number is formatted with
        // Util.df2 and a % sign is appended, and an empty value shows "--".
        String custodian_cost = fundRecordInfo.getADMINRATET();
        if (custodian_cost == null || custodian_cost.equals("")) {
            custodian_cost = "--";
        } else {
            custodian_cost = Util.df2.format(Double.parseDouble(custodian_cost)) + "%";
        }
        tv_custodian_cost.setText(custodian_cost);
        String trustee_cost = fundRecordInfo.getTRUSTRATET();
        if (trustee_cost == null || trustee_cost.equals("")) {
            trustee_cost = "--";
        } else {
            trustee_cost = Util.df2.format(Double.parseDouble(trustee_cost)) + "%";
        }
        tv_trustee_cost.setText(trustee_cost);
    }

    private void setgroupView(FundRecordGroupInfo fundRecordGroupInfo) {
        // All four date labels show the same ENDDATE from the asset info, and each is blanked when
        // that date is empty.
        if (!TextUtils.isEmpty(fundRecordGroupInfo.getFundAssetInfo().getENDDATE())) {
            tv_aa_time.setText(fundRecordGroupInfo.getFundAssetInfo().getENDDATE());
        } else {
            tv_aa_time.setText("");
        }
        if (!TextUtils.isEmpty(fundRecordGroupInfo.getFundAssetInfo().getENDDATE())) {
            tv_ia_time.setText(fundRecordGroupInfo.getFundAssetInfo().getENDDATE());
        } else {
            tv_ia_time.setText("");
        }
        if (!TextUtils.isEmpty(fundRecordGroupInfo.getFundAssetInfo().getENDDATE())) {
            tv_stock_time.setText(fundRecordGroupInfo.getFundAssetInfo().getENDDATE());
        } else {
            tv_stock_time.setText("");
        }
        if (!TextUtils.isEmpty(fundRecordGroupInfo.getFundAssetInfo().getENDDATE())) {
            tv_bond_time.setText(fundRecordGroupInfo.getFundAssetInfo().getENDDATE());
        } else {
            tv_bond_time.setText("");
        }

        // Only type 0 fills the allocation list, its pie and the top-ten stock list; each
        // allocation entry contributes its proportion as one slice with an empty label.
        if (fundtype == 0) {//资产配置
            configInfoAdapter = new ConfigInfoAdapter(this);
            fundConfigInfoData = fundRecordGroupInfo.getFundConfigInfo();
            values2 = new double[fundConfigInfoData.size()];
            stockname2 = new String[fundConfigInfoData.size()];
            for (int i = 0; i < fundConfigInfoData.size(); i++) {
                values2[i] = fundConfigInfoData.get(i).getProportion();
                stockname2[i] = "";
            }
            configInfoAdapter.setdata(values2);
            configInfoAdapter.setShowData(fundConfigInfoData);
            lv_ia.setAdapter(configInfoAdapter);

            budgetPieChart2 = new BudgetPieChart();
            ll_ia_ping.addView(budgetPieChart2.execute(this, values2, stockname2));
            // With no allocation entries the chart view is still added, but ll_circle is made
            // INVISIBLE.
            if (values2.length == 0) {
                ll_circle.setVisibility(View.INVISIBLE);
            } else {
                ll_circle.setVisibility(View.VISIBLE);
            }

            //股票前十
            stockAdapter = new StockAdapter(this);
            tenStockData = fundRecordGroupInfo.getTenStock();
            stockAdapter.setShowData(tenStockData);
            lv_stock.setAdapter(stockAdapter);
        }
        // per is the share left after stocks and bonds, using the displayed SIPCTNV and BSPCTNV.
        // For example 62.5 and 20.25 give 100 - 82.75 = 17.25. A sum above 100 gives "0.00", one
        // missing value is treated as 0, and both missing give "100".
        String per;
        String stock_per_show = fundRecordGroupInfo.getFundAssetInfo().getSIPCTNV();
        String stock_per = fundRecordGroupInfo.getFundAssetInfo().getSCTNV();
        String bond_per_show = fundRecordGroupInfo.getFundAssetInfo().getBSPCTNV();
        String bond_per = fundRecordGroupInfo.getFundAssetInfo().getBCTNV();
        if (stock_per_show != null && !stock_per_show.equals("")) {
            if (bond_per_show != null && !bond_per_show.equals("")) {
                if (Float.parseFloat(stock_per_show) + Float.parseFloat(bond_per_show) > 100) {
                    per = "0.00";
                } else {
                    per = "" + (100 - (Float.parseFloat(stock_per_show) + Float.parseFloat(bond_per_show)));
                }
            } else {
                if (Float.parseFloat(stock_per_show) > 100) {
                    per = "0.00";
                } else {
                    per = "" + (100 - Float.parseFloat(stock_per_show));
                }
            }
        } else {
            if (bond_per_show != null && !bond_per_show.equals("")) {
                if (Float.parseFloat(bond_per_show) > 100) {
                    per = "0.00";
                } else {
                    per = "" + (100 - Float.parseFloat(bond_per_show));
                }
            } else {
                per = "100";
            }
        }

        // Every branch above assigns per a numeric string, so it is parsed and shown with Util.df2
        // and a % sign.
        if (per == null || per.equals("")) {
            per = "--";
        } else {
            per = Util.df2.format(Double.parseDouble(per)) + "%";
        }
        tv_per.setText(per);
        if (stock_per_show == null || stock_per_show.equals("")) {
            stock_per_show = "--";
        } else {
            stock_per_show = Util.df2.format(Double.parseDouble(stock_per_show)) + "%";
        }
        tv_stock_per.setText(stock_per_show);
        if (bond_per_show == null || bond_per_show.equals("")) {
            bond_per_show = "--";
        } else {
            bond_per_show = Util.df2.format(Double.parseDouble(bond_per_show)) + "%";
        }
        tv_bond_per.setText(bond_per_show);

        // These two values are formatted without a % sign so that they can be parsed back into pie
        // slices below, and "--" is the marker those parsers check for absence.
        if (stock_per == null || stock_per.equals("")) {
            stock_per = "--";
        } else {
            stock_per = Util.df2.format(Double.parseDouble(stock_per));
        }

        if (bond_per == null || bond_per.equals("")) {
            bond_per = "--";
        } else {
            bond_per = Util.df2.format(Double.parseDouble(bond_per));
        }

        // The pie uses SCTNV and BCTNV rather than the displayed fields. Absent values count as 0,
        // and the third slice is whatever is left of 100. Like tv_per, this slice is
        // clamped at 0.
        values1 = new double[3];
        stockname1 = new String[3];
        double d1 = 0;
        if (stock_per.equals("--")) {
            d1 = 0;
        } else {
            d1 = Double.parseDouble(stock_per);
        }
        values1[0] = d1;

        double d2 = 0;
        if (bond_per.equals("--")) {
            d2 = 0;
        } else {
            d2 = Double.parseDouble(bond_per);
        }
        values1[1] = d2;

        // With 55 and 30 the remainder slice is 15; with 70 and 40 the sum is 110, so the slice is
        // max(0, -10) = 0.
        double d3 = Math.max(0, 100 - (d1 + d2));
        values1[2] = d3;

        for (int i = 0; i < 3; i++) {
            stockname1[i] = "";
        }

        // addView appends a new chart each time; because bfirst blocks later portfolio requests
        // after the first success, this normally runs once.
        budgetPieChart1 = new BudgetPieChart();
        ll_aa_ping.addView(budgetPieChart1.execute(this, values1, stockname1));

        //债券前十
        bondAdapter = new BondAdapter(this);
        bondData = fundRecordGroupInfo.getBondInfo();
        bondAdapter.setShowData(bondData);
        lv_bond.setAdapter(bondAdapter);
    }

}
