package com.obrolix.android_fundfriend.activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.BuyBottomData;
import com.obrolix.android_fundfriend.model.ETFGetData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.model.GroupMergeApiData;
import com.obrolix.android_fundfriend.model.GroupPauseData;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.model.MergeInterfaceDataHQB;
import com.obrolix.android_fundfriend.model.PayGroupBuyData;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Type;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.obrolix.android_fundfriend.wrap.RechargeTable;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends ActivityTheme implements TextWatcher, CompoundButton.OnCheckedChangeListener,
        FixedClick, FingerCallBack {
    private String ETFfundCode;
    public String Id;
    private double amount;
    private String amountstr;
    private Button btn_bay;
    private Button btn_rechang;
    private Button btn_saleall;
    private double buying;
    private double buynumdb;
    private int color_black;
    private int color_red;
    private double count;
    private EditText edit_sale;
    private EditText edt_rechange;
    private String famount;
    private double fee_ratedb;
    private String followamount;
    private double freezing_amount;
    private String fundCode;
    private double fund_netdb;
    private String fundname;
    private ImageView img_bankimg;
    private ImageView img_etfbankimg;
    private ImageView img_paysuccess;
    private ImageView img_rechange;
    private ImageView img_saledel;
    private TextView inputmax;
    private View layout;
    private LinearLayout ln_etfshowRate;
    private LinearLayout ln_fundpayrate;
    private LinearLayout ln_groutop;
    private LinearLayout ln_list1;
    private LinearLayout ln_list2;
    private LinearLayout ln_list3;
    private LinearLayout ln_prompting;
    private LinearLayout ln_showRate;
    private LinearLayout ln_targshow;
    private NotScrollListview lv_grouptop;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    private double maxout;
    private String maxpaystr;
    private double maxprice;
    private String maxpricestr;
    private double maxsale;
    private double minprice;
    private double minsale;
    private String money;
    private double old_ratedb;
    private String payment_name;
    private ProgressBar pb_pay;
    private RechargeTable rechargeTable;
    private double saleshare;
    private String share;
    private TextView tail_nuber;
    private TextView tv_balance;
    private TextView tv_buymax;
    private TextView tv_buynote1;
    private TextView tv_buynote2;
    private TextView tv_buynote3;
    private TextView tv_canceltime;
    private TextView tv_dialogbc;
    private TextView tv_dialognb;
    private TextView tv_discount;
    private TextView tv_etfdialogbc;
    private TextView tv_etfdialognb;
    private TextView tv_etfnewrate;
    private TextView tv_etfoldrate;
    private TextView tv_getAccount;
    private TextView tv_groupbuycount;
    private TextView tv_grouprate;
    private TextView tv_inputbank;
    private TextView tv_inputname;
    private TextView tv_maxsale;
    private EditText tv_money;
    private TextView tv_newrate;
    private TextView tv_oldrate;
    private TextView tv_rechagecardname;
    private TextView tv_rechagemax;
    private TextView tv_rechangeErro;
    private TextView tv_rechangecardnb;
    private TextView tv_rechangeout;
    private TextView tv_rerro;
    private TextView tv_salecount;
    private TextView tv_saleerro;
    private TextView tv_salenote;
    private TextView tv_selfpay;
    private TextView tv_unpay;
    private TextView tv_unreceived;
    public String userid;
    private String psw = "";
    private int backdataType = 0;
    private String error_msg = "";
    private int type = 0;
    private double Withdraw = 100.0;
    private double personLowestHoldingShare = 0.0;
    private double personLowestRedeemShare = 0.0;
    private double MaxValue = 0.0;
    private int pass = 0;
    private boolean isfirst = true;
    private boolean inputboolean = false;
    private boolean isshow = true;
    private BuyBottomData buybottom = null;
    private SelfToast selftoast = null;
    private MergeInterfaceData mergedata = null;
    private MergeInterfaceDataHQB mergeInterfaceDataHQB = null;
    private MyCount mycount = null;
    private Intent intent = null;
    private double yamount = 0.0;
    private FollowCombiningFundData funddata = null;
    private List<FollowCombiningFundListData> buylist = new ArrayList<>();
    private ETFGetData etfgetdata = null;
    private PayGroupBuyData paygroupbuy = null;
    private List<GroupPauseData> pause = new ArrayList<>();
    private boolean senderro = false;
    private List<String> countlist = new ArrayList<>();
    private RateCountTool rateCountTool = null;

    /**
     * Handles every server response for this screen; the "portkey" field names the endpoint that
     * answered and picks the branch. The dialog flag is reset and both buttons are made clickable
     * again before any parsing, so they come back even when the body later fails to parse. Any
     * JSONException thrown inside a branch jumps to the outer catch and skips the rest of that
     * branch, leaving the views as far as they had been updated.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        dialogshow = 0;
        //重新设置按钮是可点击状态
        btn_bay.setClickable(true);
        btn_rechang.setClickable(true);
        try {
            int code = 0;
            JSONObject data = null;
            String systemtime = "";
            String insertstr = "";
            String message = "";
            System.out.println("payactivityresponse===" + jsonObject.toString());
            // Header fields are read in order (code, systime, portkey, message, data), and a
            // missing one stops the reads after it. If "code" itself is missing, code stays 0,
            // which matches none of the handled codes and falls to the final else as a failure.
            try {
                code = jsonObject.getInt("code");
                systemtime = jsonObject.getString("systime");
                insertstr = jsonObject.getString("portkey");
                message = jsonObject.getString("message");
                data = jsonObject.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code == 100) {
                senderro = false;
                // "data" is read again without a guard, so a success response without a data
                // object throws here and none of the branches run.
                data = jsonObject.getJSONObject("data");
                if (isfirst) {
                    isfirst = false;
                }
                switch (insertstr) {
                    case "/fundInfo/UserBuyFund":    //基金购买调数据
                    case "/fundinfo/buyFundGroup":    //组合投资调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/fundInfo/redemptionFund":   //基金赎回调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/userassets/cancel":   //基金撤单调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/money/MergeBuyApiNew": {
                        GroupMergeApiData groupmergeapi = (GroupMergeApiData) Util.jsonStringToObject(data.toString(), GroupMergeApiData.class);
                        if (groupmergeapi != null) {
                            mergeApiNew(groupmergeapi.getResult());
                        }
                    }
                    break;
                    case "/fundinfo/checkFundShare": {//获取基金最大可赎回份额
                        JSONObject result = data.getJSONObject("result");
                        share = result.getString("share");
                        String max_sale = result.getString("maxShare");
                        String min_sale = result.getString("minShare");
                        String fund_net = result.getString("fund_net");
                        String yDate = result.getString("yDate");
                        String depicts = result.getString("depict");
                        if (!TextUtils.isEmpty(fund_net)) {
                            fund_netdb = Double.parseDouble(fund_net);
                        } else {
                            fund_netdb = 0.00;
                        }
                        if (!TextUtils.isEmpty(depicts)) {
                            tv_salenote.setText(depicts);
                        } else {
                            tv_salenote.setText("");
                        }


                        if (!TextUtils.isEmpty(yDate)) {
                            // Keeps characters 5 to 9 of the converted date, so the converted
                            // string must be at least 10 characters long. Only these characters
                            // are coloured red below.
                            yDate = Util.serverToClientTimeYear(yDate).substring(5, 10);
                        } else {
                            yDate = "--";
                        }

                        String stypestr = "预计";
                        String stylestr = "24点前到账活期宝";
                        String allstr = stypestr + yDate + getResources().getString(R.string.blank) + stylestr;
                        SpannableString ss = new SpannableString(allstr);
                        // The red span starts right after the two-character prefix and covers only
                        // yDate. With yDate "03-15" that is [2, 7). 0xffff0000 is opaque red in
                        // ARGB.
                        ss.setSpan(new ForegroundColorSpan(0xffff0000), stypestr.length(), stypestr.length() + yDate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        tv_canceltime.setText(ss);
                        //赋值全部份额
                        if (share != null && share.length() > 0 && !share.equals("null")) {
                            saleshare = Double.parseDouble(share);
                            share = Util.df2.format(saleshare);
                            tv_maxsale.setText("最多可卖出份额" + Util.df2.format(saleshare) + "份");
                        } else {
                            saleshare = 0.00;
                            share = "0";
                            tv_maxsale.setText("最多可卖出份额" + Util.df2.format(saleshare) + "份");
                        }
                        if (max_sale != null && max_sale.length() > 0 && !max_sale.equals("null")) {
                            personLowestHoldingShare = Double.parseDouble(max_sale);
                            maxsale = Double.parseDouble(max_sale);
                            Util.df2.format(personLowestHoldingShare);
                        } else {
                            personLowestHoldingShare = 0.00;
                            maxsale = 0.00;
                        }
                        if (saleshare == 0.00) {
                            selectColor(0);
                        }
                        if (min_sale != null && min_sale.length() > 0 && !min_sale.equals("null")) {
                            personLowestRedeemShare = Double.parseDouble(min_sale);
                            minsale = Double.parseDouble(min_sale);
                        } else {
                            personLowestRedeemShare = 0.00;
                            minsale = 0.00;
                        }

                        //获取默认的份额
                        String salestr = getIntent().getStringExtra("share");
                        if (!TextUtils.isEmpty(salestr)) {
                            edit_sale.setText(salestr);
                            edit_sale.setSelection(salestr.length());
                            double inputsale = 0;
                            double mincount = 0, maxcount = 0;
                            if (!TextUtils.isEmpty(salestr)) {
                                img_saledel.setVisibility(View.VISIBLE);
                                inputsale = Double.parseDouble(salestr);
                                if (inputsale > saleshare) {
                                    // The estimate is net value times shares, plus or minus 10%,
                                    // with shares capped at the holding. Example: 1000 shares at a
                                    // net value of 1.2345 give 1111.05 ~ 1357.95. The text is
                                    // filled in but the view stays invisible.
                                    mincount = saleshare * fund_netdb * 0.9;
                                    maxcount = saleshare * fund_netdb * 1.1;
                                } else {
                                    mincount = fund_netdb * inputsale * 0.9;
                                    maxcount = fund_netdb * inputsale * 1.1;
                                }
                                tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元" + "~" + Util.df2.format(maxcount) + "元" + ")");
                                tv_salecount.setVisibility(View.INVISIBLE);
                            } else {
                                img_saledel.setVisibility(View.INVISIBLE);
                                tv_salecount.setVisibility(View.INVISIBLE);
                                selectColor(0);
                            }
                            //当输入份额不小于最低赎回份额且不大于最高可赎回份额时，确认按钮可点击,否则不可点击
                            if (inputsale >= personLowestRedeemShare && inputsale <= personLowestHoldingShare) {
                                selectColor(1);
                            } else {
                                selectColor(0);
                            }
                            if (inputsale < personLowestRedeemShare || share.length() < 1) {
                                String[] ass = Util.df2.format(personLowestRedeemShare).split("\\.");
                                String amountstrs = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                                tv_saleerro.setText("最少赎回" + amountstrs + "份");
                                tv_saleerro.setVisibility(View.VISIBLE);
                            } else {
                                tv_saleerro.setVisibility(View.INVISIBLE);
                            }

                            String[] ass = Util.df2.format(personLowestHoldingShare).split("\\.");
                            String holdStr = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                            if (inputsale > saleshare) {
                                tv_saleerro.setText("输入份额大于持有份额");
                                tv_saleerro.setVisibility(View.VISIBLE);
                                tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元" + "~" + Util.df2.format(maxcount) + "元" + ")");
                                selectColor(0);
                            } else if (inputsale > personLowestHoldingShare && inputsale < saleshare) {
                                String salestrd = Util.df2.format(saleshare - inputsale);
                                tv_saleerro.setText("剩余" + salestrd + ",已小于最低持有份额，需一起赎回");
                                tv_saleerro.setVisibility(View.VISIBLE);
                                selectColor(0);
                            }
                            if (inputsale == saleshare) {
                                selectColor(1);
                                tv_saleerro.setVisibility(View.INVISIBLE);
                            }


                        } else {
                            edit_sale.setText("");
                            btn_saleall.setVisibility(View.VISIBLE);
                        }

                        edit_sale.setHint("最低赎回" + Util.df2.format(minsale) + "份");

                        // Flag 2 is InputMethodManager.SHOW_FORCED, which shows the keyboard for
                        // the share input once the limits are known.
                        InputMethodManager imms = (InputMethodManager) edit_sale.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imms.showSoftInput(edit_sale, 2); // 显示输入法
                    }
                    break;
                    case "/money/GetWithdrawData": //获取银行卡与可转出金额数据
                    {
                        // Types 7 and 8 do not request the fee rate.
                        if (type != 7 && type != 8) {
                            getRate(fundCode);
                        }
                        JSONObject result = data.getJSONObject("result");
                        url = result.getString("logo");
                        String tail_nuber = result.getString("tail_nuber");
                        payment_name = result.getString("payment_name");
                        String income_time = result.getString("income_time");
                        String income_time_one = result.getString("income_time");
                        String amount = result.getString("amount");
                        String passageAmount = result.getString("passageAmount");
                        String max_per_txn = result.getString("max_per_txn");
                        JSONArray moneyList = result.getJSONArray("money_list");
                        for (int i = 0; i < moneyList.length(); i++) {
                            // Each money_list element must be a string, or the cast throws
                            // ClassCastException, which this method does not catch. countlist is
                            // only appended to here, so a second response adds its entries after
                            // those already present.
                            countlist.add((String) moneyList.get(i));
                        }
                        // A new RechargeTable is built on every response, using the accumulated
                        // countlist.
                        rechargeTable = new RechargeTable(this, countlist, edt_rechange, ln_targshow);

                        if (!TextUtils.isEmpty(max_per_txn)) {
                            MaxValue = Double.parseDouble(max_per_txn);
                            // Rounds the per-transaction limit to two places by formatting it and
                            // parsing it back.
                            MaxValue = Double.parseDouble(Util.df2.format(MaxValue));
                            inputmax.setText("该卡本次最多可转入" + Util.df2.format(Double.parseDouble(max_per_txn)) + "元");
                        }
                        tv_inputname.setText(payment_name);
                        tv_inputbank.setText("(" + tail_nuber + ")");
                        double passageAmountdb = 0.00;
                        if (!TextUtils.isEmpty(passageAmount)) {
                            passageAmountdb = Double.parseDouble(passageAmount);
                            if (passageAmountdb > 0) {
                                tv_unreceived.setVisibility(View.VISIBLE);
                                tv_unreceived.setText("(" + Util.df2.format(passageAmountdb) + "元暂未到账)");
                            } else {
                                tv_unreceived.setVisibility(View.GONE);
                            }
                        } else {
                            tv_unreceived.setVisibility(View.GONE);
                            tv_unreceived.setText("");
                        }
                        // The amount that can be taken out is the balance minus the amount still
                        // in transit, rounded to two places through df2. Example: amount 350.456
                        // with passageAmount 50 gives maxout 300.46. When amount is empty, maxout
                        // keeps its earlier value and the label shows "--".
                        if (!TextUtils.isEmpty(amount)) {
                            maxout = Double.parseDouble(amount);
                            maxout = maxout - passageAmountdb;
                            amount = Util.df2.format(maxout);
                            maxout = Double.parseDouble(amount);
                            // This relies on the df2 output containing "." followed by at least
                            // two digits; otherwise ass[1] or the substring throws. The same split
                            // is used for every formatted amount on this screen.
                            String[] ass = amount.split("\\.");
                            amount = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                        } else {
                            amount = "--";
                        }


                        // When 100 or less can be taken out, the user must take out everything.
                        // The 100 threshold here, the "100.00" in the text below and Withdraw =
                        // 100 further down are separate literals and must change together.
                        if (maxout <= 100) {
                            String outstr1 = "当前可转出金额为";
                            String outstr2 = amount;
                            String outstr3 = "元,小于100元,需";
                            String outstr4 = "全部";
                            String outstr5 = "转出";
                            String allstr = outstr1 + outstr2 + outstr3 + outstr4 + outstr5;
                            SpannableStringBuilder style = new SpannableStringBuilder(allstr);
                            // Span offsets are cumulative lengths of the segments, so a segment's
                            // text can be changed without recomputing any indexes. The colours
                            // alternate black and red, with the amount and "全部" in red.
                            style.setSpan(new ForegroundColorSpan(color_black), 0, outstr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length(), outstr1.length() + outstr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length(), outstr1.length() + outstr2.length() + outstr3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length() + outstr2.length() + outstr3.length(), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), allstr.length() - outstr5.length(), allstr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_rechangeout.setText(style);
                        } else {
                            String outstr1 = "最少转出";
                            String outstr2 = "100.00";
                            String outstr3 = "元,余额不足100.00元,需";
                            String outstr4 = "全部";
                            String outstr5 = "转出,最多可转出金额";
                            String outstr6 = amount;
                            String outstr7 = "元";
                            String allstr = outstr1 + outstr2 + outstr3 + outstr4 + outstr5 + outstr6 + outstr7;
                            SpannableStringBuilder style = new SpannableStringBuilder(allstr);
                            style.setSpan(new ForegroundColorSpan(color_black), 0, outstr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length(), outstr1.length() + outstr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length(), outstr1.length() + outstr2.length() + outstr3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length() + outstr2.length() + outstr3.length(), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // This black span runs from the end of "全部" up to the start of the
                            // amount, and covers outstr5. The amount is measured from the end of
                            // the string, so its length can vary.
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), allstr.length() - outstr6.length() - outstr7.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), allstr.length() - outstr6.length() - outstr7.length(), allstr.length() - outstr7.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), allstr.length() - outstr7.length(), allstr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_rechangeout.setText(style);
                        }
                        tv_rechagemax.setText(amount + "元");
                        //给支付弹框赋值
                        tv_dialogbc.setText(payment_name);
                        tv_etfdialogbc.setText(payment_name);
                        tv_dialognb.setText("(尾号" + tail_nuber + ")");
                        tv_etfdialognb.setText("(尾号" + tail_nuber + ")");
                        // Keeps characters 5 to 15 of the converted time, so the converted string
                        // must be at least 16 characters long.
                        if (income_time != null && income_time.length() > 0) {
                            income_time = Util.serverToClientTimeYear(income_time).substring(5, 16);
                        } else {
                            income_time = "--";
                        }

                        mImageLoader.get(url, ImageLoader.getImageListener(img_bankimg, R.mipmap.bankimg, R.mipmap.bankimg));
                        mImageLoader.get(url, ImageLoader.getImageListener(img_etfbankimg, R.mipmap.bankimg, R.mipmap.bankimg));
                        mImageLoader.get(url, ImageLoader.getImageListener(img_rechange, R.mipmap.bankimg, R.mipmap.bankimg));
                        mRequestQueue = VolleySingleton.getVolleySingleton(this).getRequestQueue();
                        // The tail number must have at least four characters for the substring
                        // here and in the withdraw branch, or StringIndexOutOfBoundsException is
                        // thrown. That exception is not a JSONException and is not caught by this
                        // method.
                        if (type == Type.Rechange.getValue()) {
                            tv_rechangecardnb.setText("尾号(" + tail_nuber.substring(tail_nuber.length() - 4, tail_nuber.length()) + ")");
                            tv_rechagecardname.setText(payment_name);
                        }
                        //如果是转出页面显示银行卡提现日期
                        else if (type == Type.withDraw.getValue()) {
                            tv_rechangecardnb.setText("尾号" + tail_nuber.substring(tail_nuber.length() - 4, tail_nuber.length()));
                            tv_rechagecardname.setText(payment_name);
                            String timeup = (String) this.getResources().getText(R.string.text24);
                            // Drops the last six characters of income_time. For an 11-character
                            // "MM-dd HH:mm"-style value this leaves the first five. When
                            // income_time is "--", the end index is negative and the substring
                            // throws.
                            Util.changeTextView("预计", income_time.substring(0, income_time.length() - 6) + timeup, "前到账", tv_getAccount);
                        } else if (type == 0 || type == 1 || type == 2) {
                            // getDouble throws if either field is missing. That aborts the branch
                            // after the card views above have already been filled.
                            freezing_amount = result.getDouble("freezing_amount");
                            this.amount = result.getDouble("amount");
                            //如果输入的金额大于可用余额显示未付款
                            if (money != null && money.length() > 0) {
                                if (Double.parseDouble(money) > this.amount) {
                                    tv_unpay.setVisibility(View.VISIBLE);
                                } else {
                                    tv_unpay.setVisibility(View.GONE);
                                }
                            }
                            String freezing = Util.df2.format(freezing_amount);
                            //为冻结金额赋值
                            String[] freezingamount = freezing.split("\\.");
                            String freezingstr = Util.getmoney(freezingamount[0]) + "." + freezingamount[1].substring(0, 2);
                            //获取可用余额
                            yamount = this.amount + freezing_amount;
                            amountstr = Util.df2.format(this.amount + freezing_amount);
                            String[] ass = amountstr.split("\\.");
                            amountstr = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                            tv_balance.setText(amountstr);
                        }
                        if (type == 0 || type != 2) {
                        }
                        Withdraw = 100;
                        // For type 8, a balance at or below the threshold is prefilled in full
                        // because it has to be withdrawn all at once.
                        if (type == 8 && maxout <= Withdraw) {
                            edt_rechange.setText(Util.df2.format(maxout));
                        }
                    }
                    break;
                    case "/Money/GetBankLimit": //获取银行卡限额接口
                    {
                        final JSONObject results = data.getJSONObject("result");
                        double max_per_txn = results.getDouble("max_per_txn");
                        // MaxValue is rounded to two places before every limit comparison below.
                        // pass is only overwritten when the field is non-empty; otherwise it keeps
                        // its previous value.
                        MaxValue = Double.parseDouble(Util.df2.format(max_per_txn));
                        error_msg = results.getString("error_msg");
                        String passstr = results.getString("pass");
                        if (!TextUtils.isEmpty(passstr)) {
                            pass = Integer.parseInt(passstr);
                        }
                        String max = (Util.df2.format(MaxValue));
                        maxpaystr = Util.df2.format(MaxValue);
                        if (type == 8) {
                            if (error_msg != null && error_msg.length() > 0) {
                                tv_rerro.setVisibility(View.VISIBLE);
                            } else {
                                tv_rerro.setVisibility(View.GONE);
                            }
                            tv_rerro.setText(error_msg);
                        } else if (type == 7) {
                            String strs1 = "该卡本次最多可转入";
                            String strs2 = max;
                            String strs3 = "元";
                            String allstr = strs1 + strs2 + strs3;
                            SpannableString sps = new SpannableString(allstr);
                            sps.setSpan(new ForegroundColorSpan(0xffff0000), strs1.length(), strs1.length() + strs2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_getAccount.setText(sps);
                        }
                        //获取最多转入金额
                        tv_buymax.setText(max);
                        // An amount already typed above the card limit puts the button in state 0,
                        // and any other amount puts it in state 1. The prefill checks below may
                        // set it again.
                        if (buynumdb > MaxValue) {
                            selectColor(0);
                        } else {
                            selectColor(1);
                        }
                        //收益跟随组合带过来的数据
                        followamount = getIntent().getStringExtra("Amount");
                        if (!TextUtils.isEmpty(followamount)) {
                            double inputdb = Double.parseDouble(followamount);
                            tv_money.setText(followamount);
                            tv_money.setSelection(followamount.length());
                            // minprice, fee_ratedb and old_ratedb come from the fundMinPrice,
                            // MergeBuyApi or buyOtherPlan handling. Until one of those has
                            // arrived, they are still 0.
                            if (inputdb < minprice) {
                                inputboolean = false;
                                tv_rechangeErro.setText("最低买入金额" + minprice + "元");
                                tv_rechangeErro.setVisibility(View.VISIBLE);
                                selectColor(0);
                            } else if (inputdb > MaxValue) {
                                inputboolean = false;
                                tv_rechangeErro.setText("买入金额超过银行卡限额");
                                // Rates are percentages, hence the division by 100. At the limit,
                                // with MaxValue 50000, a fee of 0.15 and an old rate of 1.5, the
                                // estimated fee is 75 and the saving is 675.
                                buying = MaxValue * fee_ratedb / 100;
                                count = MaxValue * (old_ratedb - fee_ratedb) / 100;
                                describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                tv_groupbuycount.setText("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                tv_rechangeErro.setVisibility(View.VISIBLE);
                                selectColor(0);
                                tv_money.setSelection(tv_money.getText().toString().trim().length());
                            } else if (inputdb >= minprice && inputdb <= MaxValue) {
                                inputboolean = true;
                                tv_rechangeErro.setVisibility(View.INVISIBLE);
                                //设置确认按钮为蓝色可以点击
                                if (isshow) {
                                    selectColor(1);
                                }
                            }
                        } else {
                            // famount is set only here. The estimate in the fundMinPrice branch
                            // uses it only if this response was handled first.
                            famount = getIntent().getStringExtra("buynum");
                            if (!TextUtils.isEmpty(famount)) {
                                double inputdb = Double.parseDouble(famount);
                                tv_money.setText(famount);
                                tv_money.setSelection(famount.length());
                                if (inputdb < minprice) {
                                    inputboolean = false;
                                    tv_rechangeErro.setText("最低买入金额" + minprice + "元");
                                    tv_rechangeErro.setVisibility(View.VISIBLE);
                                    selectColor(0);
                                } else if (inputdb > MaxValue) {
                                    inputboolean = false;
                                    tv_rechangeErro.setText("买入金额超过银行卡限额");
                                    buying = MaxValue * fee_ratedb / 100;
                                    count = MaxValue * (old_ratedb - fee_ratedb) / 100;
                                    describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                    tv_rechangeErro.setVisibility(View.VISIBLE);
                                    selectColor(0);
                                    tv_money.setSelection(tv_money.getText().toString().trim().length());
                                } else if (inputdb >= minprice && inputdb <= MaxValue) {
                                    inputboolean = true;
                                    tv_rechangeErro.setVisibility(View.INVISIBLE);
                                    //设置确认按钮为蓝色可以点击
                                    if (isshow) {
                                        selectColor(1);
                                    }
                                }
                            } else {
                                tv_money.setText("");
                            }
                        }
                        tv_grouprate.setText(groupstr + buynumdb + "元");
                        //弹出键盘
                        InputMethodManager imm = (InputMethodManager) tv_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(tv_money, 2); // 显示输入法
                    }
                    break;
                    case "/money/Withdraw": {//转出成功
                        JSONObject result = data.getJSONObject("result");
                        JSONObject mResult = result.getJSONObject("data");
                        String id = mResult.getString("id");
                        String createTime = mResult.getString("createDate");

                        // The detail intent is only stored in the field, not started. The success
                        // toast is shown and the countdown is started last.
                        intent = new Intent(this, CurrentListRecordDetialActivity.class);
                        intent.putExtra("title", "提现明细");
                        intent.putExtra("recordId", id);
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("type", Type.withDraw.getValue());
                        img_paysuccess.setVisibility(View.VISIBLE);
                        pb_pay.setVisibility(View.GONE);
                        tv_selfpay.setVisibility(View.VISIBLE);
                        tv_selfpay.setText("转出成功");
                        selftoast.setView(layout);
                        selftoast.show();
                        mycount.start();
                    }
                    break;
                    case "/money/ReCharge": {//转入成功
                        JSONObject result = data.getJSONObject("result");
                        JSONObject mResult = result.getJSONObject("data");
                        String id = mResult.getString("id");
                        String createTime = mResult.getString("createDate");

                        intent = new Intent(this, CurrentListRecordDetialActivity.class);
                        intent.putExtra("title", "充值明细");
                        intent.putExtra("recordId", id);
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("type", Type.Rechange.getValue());
                        img_paysuccess.setVisibility(View.VISIBLE);
                        pb_pay.setVisibility(View.GONE);
                        tv_selfpay.setVisibility(View.VISIBLE);
                        tv_selfpay.setText("转入成功");
                        selftoast.setView(layout);
                        selftoast.show();
                        mycount.start();
                    }
                    break;
                    case "/fundInfo/fundMinPrice": {//获取单只基金申购最小金额
                        // The bank limit is requested before the minimum price is parsed. The
                        // GetBankLimit branch then reads the minprice and fee rates set below.
                        getBankLimit();
                        JSONObject result = data.getJSONObject("result");
                        List<String> list = new ArrayList<>();
                        buybottom = (BuyBottomData) Util.jsonStringToObject(result.toString(), BuyBottomData.class);
                        if (buybottom != null) {
                            String min_price = buybottom.getMin_price();
                            maxpricestr = buybottom.getMax_price();
                            String fee_rate = buybottom.getFee_rate();
                            String old_rate = buybottom.getOld_rate();
                            String discount = buybottom.getDiscount();
                            List<String> lists = new ArrayList<>();
                            for (int i = 0; i < buybottom.getDepict().size(); i++) {
                                list.add(buybottom.getDepict().get(i));
                            }
                            // Only one to three notes are laid out. With more than three, the
                            // prompt block is shown but none of the note rows is made visible
                            // here.
                            if (list.size() > 0) {
                                if (list.size() == 3) {
                                    tv_buynote1.setText(list.get(0));
                                    tv_buynote2.setText(list.get(1));
                                    tv_buynote3.setText(list.get(2));
                                    ln_list1.setVisibility(View.VISIBLE);
                                    ln_list2.setVisibility(View.VISIBLE);
                                    ln_list3.setVisibility(View.VISIBLE);

                                } else if (list.size() == 2) {
                                    tv_buynote1.setText(list.get(0));
                                    tv_buynote2.setText(list.get(1));
                                    ln_list1.setVisibility(View.VISIBLE);
                                    ln_list2.setVisibility(View.VISIBLE);
                                } else if (list.size() == 1) {
                                    tv_buynote1.setText(list.get(0));
                                    ln_list1.setVisibility(View.VISIBLE);
                                }
                                ln_prompting.setVisibility(View.VISIBLE);
                            } else {
                                ln_prompting.setVisibility(View.GONE);
                            }
                            //判断原费率和最新费率是否为空
                            if (!TextUtils.isEmpty(old_rate) && !old_rate.equals("null")) {
                                old_ratedb = Double.parseDouble(old_rate);
                                old_rate = Util.df2.format(old_ratedb);
                                tv_oldrate.setText(old_rate + "%");
                                tv_etfoldrate.setText(old_rate + "%");
                            } else {
                                tv_oldrate.setText("--");
                                tv_etfoldrate.setText("--");
                                old_ratedb = 0.00;
                                ln_fundpayrate.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(fee_rate) && !fee_rate.equals("null")) {
                                fee_ratedb = Double.parseDouble(fee_rate);
                                fee_rate = Util.df2.format(fee_ratedb);
                                tv_newrate.setText(fee_rate + "%");
                                tv_etfnewrate.setText(fee_rate + "%");
                                ln_etfshowRate.setVisibility(View.VISIBLE);
                            } else {
                                tv_newrate.setText("--");
                                tv_etfnewrate.setText("--");
                                fee_ratedb = 0.00;
                                ln_showRate.setVisibility(View.GONE);
                                ln_etfshowRate.setVisibility(View.GONE);
                            }
                            // This check runs last, so it decides the final visibility of both
                            // rate rows and overrides the settings made in the two blocks above.
                            if (!TextUtils.isEmpty(old_rate) && !TextUtils.isEmpty(fee_rate)) {
                                ln_showRate.setVisibility(View.VISIBLE);
                                ln_etfshowRate.setVisibility(View.VISIBLE);
                            } else {
                                ln_showRate.setVisibility(View.GONE);
                                ln_etfshowRate.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(discount)) {
                                tv_discount.setText(discount);
                            } else {
                                tv_discount.setText("--");
                            }
                            if (!TextUtils.isEmpty(min_price)) {
                                tv_money.setHint("最低买入金额" + min_price + "元");
                            } else {
                                tv_money.setHint("");
                            }
                            //当type=9时不需要赋值，手续费数据都是调用接口赋值的
                            if (!TextUtils.isEmpty(min_price) && type != 9) {
                                minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
                            } else {
                                minprice = 0.00;
                            }
                            // Without a server maximum, the card limit from the last GetBankLimit
                            // response is used. If none has arrived yet, that limit is 0.
                            if (!TextUtils.isEmpty(maxpricestr)) {
                                maxprice = Double.parseDouble(maxpricestr);
                                maxprice = Double.parseDouble(Util.df2.format(maxprice));
                            } else {
                                maxprice = Double.parseDouble(Util.df2.format(MaxValue));
                            }
                            // Estimates the fee and the saving for the prefilled buy amount.
                            // Example: 10000 at a fee of 0.15 and an old rate of 1.5 gives 15 and
                            // 135.
                            if (!TextUtils.isEmpty(famount)) {
                                double famountd = Double.parseDouble((famount));
                                buying = famountd * fee_ratedb / 100;
                                count = famountd * (old_ratedb - fee_ratedb) / 100;

                                describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                            }
                        }
                    }
                    break;
                    case "/money/MergeBuyApi": {//获取21组合的最低买入金额和费率
                        JSONObject result = data.getJSONObject("result");
                        Gson gson = new Gson();
                        Map<String, Object> mapType = new HashMap<String, Object>();
                        // fundMinPrice is parsed into a raw map first so its JSON kind can be
                        // tested. An object means the MergeInterfaceData shape is used.
                        Map<String, Object> fundMap = gson.fromJson(result.toString(), mapType.getClass());
                        String ipstrs = getType(fundMap.get("fundMinPrice"));
                        if (ipstrs.equals("object")) {
                            mergedata = (MergeInterfaceData) Util.jsonStringToObject(result.toString(), MergeInterfaceData.class);
                        } else {
                            String fundpricestr = (result.getString("fundMinPrice"));
                            if (!fundpricestr.contains("\\{")) {
                                mergeInterfaceDataHQB = (MergeInterfaceDataHQB) Util.jsonStringToObject(result.toString(), MergeInterfaceDataHQB.class);
                            } else {
                                mergedata = (MergeInterfaceData) Util.jsonStringToObject(result.toString(), MergeInterfaceData.class);
                            }
                        }
                        // mergedata and mergeInterfaceDataHQB are fields and are not reset here. A
                        // value left over from an earlier response still triggers its branch.
                        if (mergedata != null) {
                            rateCountTool = new RateCountTool(this, this.mergedata);
                            MergeInterface(mergedata);
                        }
                        if (mergeInterfaceDataHQB != null) {
                            rateCountTool = new RateCountTool(this, this.mergedata);
                            MergeHQBinterface(mergeInterfaceDataHQB);
                        }
                        // For type 9, the minimum is computed later by buyOtherPlan. Only the hint
                        // and the optional maximum for the group are set here.
                        if (type == 9) {
                            String defaultAmount = (result.getString("defaultAmount"));
                            String maxGroup = (result.optString("maxGroup"));
                            if (!TextUtils.isEmpty(maxGroup)) {
                                maxprice = Double.parseDouble(maxGroup);
                                maxprice = Double.parseDouble(Util.df2.format(maxprice));
                            }
                            tv_money.setHint("最低买入金额" + defaultAmount + "元");
                            buyOtherPlan();
                        } else if (type == 11) {
                            String defaultAmount = (result.getString("defaultAmount"));
                            if (!TextUtils.isEmpty(defaultAmount)) {
                                double defaultAmountdb = Double.parseDouble(defaultAmount);
                                defaultAmount = Util.df2.format(defaultAmountdb);
                            } else {
                                defaultAmount = "";
                            }
                            tv_money.setHint("最低买入金额" + defaultAmount + "元");
                        }
                    }
                    break;
                    case "/account/buyOtherPlan": {//21组合计算费率
                        JSONObject result = data.getJSONObject("result");
                        String min_pic = result.getString("min_pic");//买入最低金额
                        if (!TextUtils.isEmpty(min_pic)) {
                            // minprice uses the df2 rounding, while the hint is formatted with df,
                            // so the two may show different decimals.
                            minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_pic)));
                            String minstr = Util.df.format(Double.parseDouble(min_pic));
                            if (!TextUtils.isEmpty(min_pic)) {
                                tv_money.setHint("最低买入金额" + minstr + "元");
                            } else {
                                tv_money.setHint("最低买入金额" + "0元");
                            }

                        } else {
                            minprice = 0.00;
                        }
                        funddata = (FollowCombiningFundData) Util.jsonStringToObject(result.toString(), FollowCombiningFundData.class);
                        //组合中有暂停交易的基金时，列出这些基金提醒用户
                        if (!result.isNull("pauseFund")) {
                            paygroupbuy = (PayGroupBuyData) Util.jsonStringToObject(result.toString(), PayGroupBuyData.class);
                            if (paygroupbuy != null) {
                                if (paygroupbuy.getPauseFund().size() > 0) {
                                    // The list of paused funds is rebuilt on each response, and
                                    // the adapter is replaced, so earlier entries are dropped.
                                    pause = new ArrayList<>();
                                    for (int i = 0; i < paygroupbuy.getPauseFund().size(); i++) {
                                        pause.add(paygroupbuy.getPauseFund().get(i));
                                    }
                                    List<Map<String, Object>> listems = new ArrayList<>();
                                    if (pause != null) {
                                        if (pause.size() != 0) {
                                            ln_groutop.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < pause.size(); i++) {
                                                Map<String, Object> listem = new HashMap<>();
                                                listem.put("topname", pause.get(i).getSort_name());
                                                String content = "";
                                                // Statuses other than 4, 5, 6, 8 and 9 are listed
                                                // with empty text.
                                                switch (pause.get(i).getFund_status()) {
                                                    case "4":
                                                        content = ",停止申购赎回";
                                                        break;
                                                    case "5":
                                                        content = ",停止申购";
                                                        break;
                                                    case "6":
                                                        content = ",停止赎回";
                                                        break;
                                                    case "8":
                                                        content = ",基金终止";
                                                        break;
                                                    case "9":
                                                        content = ",基金封闭";
                                                        break;
                                                }
                                                listem.put("topcontent", content);
                                                listems.add(listem);
                                            }
                                        }
                                        lv_grouptop = (NotScrollListview) findViewById(R.id.lv_grouptop);
                                        SimpleAdapter simplead = new SimpleAdapter(this, listems, R.layout.list_simplelistonepay,
                                                new String[]{"topname", "topcontent"}, new int[]{R.id.tv_topname, R.id.tv_topcontent});
                                        lv_grouptop.setAdapter(simplead);
                                    }
                                }
                            }

                        }

                        double oldedb = 0.00;
                        double freesdb = 0.00;
                        if (funddata.getFund_list().size() > 0) {
                            for (int i = 0; i < funddata.getFund_list().size(); i++) {
                                // buylist is only appended to here, so repeated responses
                                // accumulate funds.
                                buylist.add(funddata.getFund_list().get(i));
                                String oldstr = funddata.getFund_list().get(i).getOld_rate();
                                String freestr = funddata.getFund_list().get(i).getFee_rate();
                                if (i == 0) {
                                    if (!TextUtils.isEmpty(oldstr)) {
                                        oldedb = Double.parseDouble(oldstr);
                                    }
                                    if (!TextUtils.isEmpty(freestr)) {
                                        freesdb = Double.parseDouble(freestr);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(oldstr)) {
                                        oldedb += Double.parseDouble(oldstr);
                                    }
                                    if (!TextUtils.isEmpty(freestr)) {
                                        freesdb += Double.parseDouble(freestr);
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case "/fixed/editUserFixed": {//定投设置成功
                        Toast.makeText(this, "定投设置成功", Toast.LENGTH_SHORT).show();
                        fundname = "定投成功";
                        int fundtype = 0;
                        // Type 13 is reported as 2. Otherwise, having an ETF code gives 0, and
                        // anything else gives 1.
                        if (type == 13) {
                            fundtype = 2;
                        } else if (!TextUtils.isEmpty(ETFfundCode)) {
                            fundtype = 0;
                        } else {
                            fundtype = 1;
                        }
                        JSONObject result = data.getJSONObject("result");
                        Id = result.getString("id");
                        // The result page is an H5 address built from the user and the id of the
                        // new fixed plan. This screen finishes after starting it.
                        String Url = Constant.H5URI + "/fixed/fixedResult?userId=" + userid + "&fixedId=" + Id;
                        intent = new Intent(this, ETFConfirmActivity.class);
                        intent.putExtra("URL", Url);
                        intent.putExtra("name", fundname);
                        intent.putExtra("password", psw);
                        intent.putExtra("FType", fundtype + "");
                        startActivity(intent);
                        finish();
                    }
                    break;
                    case "/fixed/getUserFixed": {//ETF获取定投信息
                        etfgetdata = (ETFGetData) Util.jsonStringToObject(data.toString(), ETFGetData.class);
                        if (etfgetdata != null) {
                            getETFData(etfgetdata);
                        }
                    }
                }
            } else if (code == 1129) {
                intent = new Intent(this, PayingBankProgressActivity.class);
                startActivity(intent);
                finish();
            } else if (code == 1300) {
                intent = new Intent(this, FirstRechargeActivity.class);
                JSONObject result = data.getJSONObject("result");
                String id = result.getString("id");
                String createTime = result.getString("createDate");

                intent = new Intent(this, FirstRechargeActivity.class);
                intent.putExtra("title", "欢迎使用小帮投资");
                intent.putExtra("recordId", id);
                intent.putExtra("createTime", createTime);
                startActivity(intent);
                finish();
            } else if (code == 1400) {
                intent = new Intent(this, ClearAccountActivity.class);
                JSONObject result = data.getJSONObject("result");
                String amount = result.getString("amount");
                String createTime = result.getString("date");
                String bankName = result.getString("payment_name");
                String tail_number = result.getString("payment_no");
                intent.putExtra("payment_name", bankName);
                intent.putExtra("createTime", createTime);
                intent.putExtra("amount", amount);
                intent.putExtra("payment_no", tail_number);
                startActivity(intent);
                finish();
            } else if (code == 7) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                // senderro stays true until a later response with code 100. backdataType picks how
                // the failure is shown, and only types 1, 5, 13 and 15 prepare a failure screen.
                senderro = true;
                if (backdataType == 1 || backdataType == 5) {
                    intent = new Intent(this, AttestationFalseActivity.class);
                    String Title;
                    // The numeric type lists are tested before the Rechange and withDraw values,
                    // so an enum value equal to one of these numbers gets the earlier title.
                    if (type == 0 || type == 1 || type == 11 || type == 9) {
                        Title = "支付失败";
                    } else if (type == 2 || type == 3 || type == 10) {
                        Title = "赎回失败";
                    } else if (type == 4 || type == 5) {
                        Title = "撤销失败";
                    } else if (type == Type.Rechange.getValue()) {
                        Title = "充值失败";
                    } else if (type == Type.withDraw.getValue()) {
                        Title = "提现失败";
                    } else {
                        Title = "组合操作失败";
                    }
                    intent.putExtra("TITLE", Title);
                    intent.putExtra("type", type);
                    intent.putExtra("Message", message);
                    // The failure intent is only stored in the field here; it is not started. The
                    // countdown is started after it has been prepared.
                    mycount.start();
                } else if (backdataType == 7) {
                    ln_prompting.setVisibility(View.GONE);
                } else if (backdataType == 13 || backdataType == 15) {
                    intent = new Intent(this, AttestationFalseActivity.class);
                    String Title = "定投失败";
                    intent.putExtra("TITLE", Title);
                    intent.putExtra("type", type);
                    intent.putExtra("Message", message);
                    mycount.start();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
