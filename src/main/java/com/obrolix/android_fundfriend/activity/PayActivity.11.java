package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for buy, redeem, combination-follow and cancel orders, chosen by type. After a
 * success it shows a toast and waits for MyCount to finish before opening the result page.
 */
public class PayActivity extends ActivityTheme implements  TextWatcher,CompoundButton.OnCheckedChangeListener , FixedClick, FingerCallBack{


    private TextView tv_buymax;
    private TextView tv_rechangeErro;
    private EditText tv_money;
    private TextView tv_selfpay;
    private TextView tv_buycount;
    private TextView tv_groupbuycount;
    private TextView tv_oldrate;
    private TextView tv_etfoldrate;
    private TextView tv_newrate;
    private TextView tv_etfnewrate;
    private TextView tv_describerate;
    private EditText ed_psw1;

    private String buynum;
    private String buytype;
    private String holdRate;

    private String amountstr;

    private ImageView img_paysuccess;
    private ImageView rb_selectbank;
    private ImageView rb_selectbalance;

    private ProgressBar pb_pay;

    private String otherid;

    private ArrayAdapter<String> arrcycle_adapter;
    private ArrayAdapter<String> arrday_adapter;
    private ArrayAdapter<String> arrweek_adapter;
    private Spinner sp_spinnercycle;
    private Spinner sp_spinnerday;
    private String cycleindex;

    private String snid;
    private String orderId;
    private String share;
    private String psw = "";
    private String selectdata;
    private String fundname;
    public String userid;

    private String groupName;

    private int type = 0, amountType, colortransparency;
    private double MaxValue = 0.0, amount;
    private int payType = 1;

    private SelfToast selftoast = null;
    private View layout;
    private MyCount mycount = null;

    private Intent intent = null;

    private double buynumdb, yamount = 0, holdratedb;
    private boolean senderro = false;
    private RateCountTool rateCountTool = null;

    /**
     * Restores both spinners from cycleindex and selectdata, so both must be non-null. A switch on
     * a null String and equals on null both throw. selectdata "n" selects position n-1, for
     * example "15" gives position 14. Values outside 1 to 28 leave the day spinner where it was.
     */
    private void selectSpinner() {

        sp_spinnercycle.setAdapter(arrcycle_adapter);
        // A cycleindex other than "1", "2" or "3" keeps the cycle spinner's default position.
        if (cycleindex.equals("1")) {
            sp_spinnercycle.setSelection(0, true);
        } else if (cycleindex.equals("2")) {
            sp_spinnercycle.setSelection(1, true);
        } else if (cycleindex.equals("3")) {
            sp_spinnercycle.setSelection(2, true);
        }
        // Only cycle "1" uses the day list. Cycles "2", "3" and any other value use the week list,
        // so selectdata then means a position in the week list.
        if (cycleindex.equals("1"))
            sp_spinnerday.setAdapter(arrday_adapter);
        else
            sp_spinnerday.setAdapter(arrweek_adapter);
        switch (selectdata) {
            case "1":
                sp_spinnerday.setSelection(0, true);
                break;
            case "2":
                sp_spinnerday.setSelection(1, true);
                break;
            case "3":
                sp_spinnerday.setSelection(2, true);
                break;
            case "4":
                sp_spinnerday.setSelection(3, true);
                break;
            case "5":
                sp_spinnerday.setSelection(4, true);
                break;
            case "6":
                sp_spinnerday.setSelection(5, true);
                break;
            case "7":
                sp_spinnerday.setSelection(6, true);
                break;
            case "8":
                sp_spinnerday.setSelection(7, true);
                break;
            case "9":
                sp_spinnerday.setSelection(8, true);
                break;
            case "10":
                sp_spinnerday.setSelection(9, true);
                break;
            case "11":
                sp_spinnerday.setSelection(10, true);
                break;
            case "12":
                sp_spinnerday.setSelection(11, true);
                break;
            case "13":
                sp_spinnerday.setSelection(12, true);
                break;
            case "14":
                sp_spinnerday.setSelection(13, true);
                break;
            case "15":
                sp_spinnerday.setSelection(14, true);
                break;
            case "16":
                sp_spinnerday.setSelection(15, true);
                break;
            case "17":
                sp_spinnerday.setSelection(16, true);
                break;
            case "18":
                sp_spinnerday.setSelection(17, true);
                break;
            case "19":
                sp_spinnerday.setSelection(18, true);
                break;
            case "20":
                sp_spinnerday.setSelection(19, true);
                break;
            case "21":
                sp_spinnerday.setSelection(20, true);
                break;
            case "22":
                sp_spinnerday.setSelection(21, true);
                break;
            case "23":
                sp_spinnerday.setSelection(22, true);
                break;
            case "24":
                sp_spinnerday.setSelection(23, true);
                break;
            case "25":
                sp_spinnerday.setSelection(24, true);
                break;
            case "26":
                sp_spinnerday.setSelection(25, true);
                break;
            case "27":
                sp_spinnerday.setSelection(26, true);
                break;
            case "28":
                sp_spinnerday.setSelection(27, true);
                break;

        }
    }



    @SuppressWarnings("deprecation")
    private void spinnerDay(String spinner) {
        switch (spinner) {
            case "周一":
                selectdata = "1";
                break;
            case "周二":
                selectdata = "2";
                break;
            case "周三":
                selectdata = "3";
                break;
            case "周四":
                selectdata = "4";
                break;
            case "周五":
                selectdata = "5";
                break;

            case "1日":
                selectdata = "1";
                break;
            case "2日":
                selectdata = "2";
                break;
            case "3日":
                selectdata = "3";
                break;
            case "4日":
                selectdata = "4";
                break;
            case "5日":
                selectdata = "5";
                break;
            case "6日":
                selectdata = "6";
                break;
            case "7日":
                selectdata = "7";
                break;
            case "8日":
                selectdata = "8";
                break;
            case "9日":
                selectdata = "9";
                break;
            case "10日":
                selectdata = "10";
                break;
            case "11日":
                selectdata = "11";
                break;
            case "12日":
                selectdata = "12";
                break;
            case "13日":
                selectdata = "13";
                break;
            case "14日":
                selectdata = "14";
                break;
            case "15日":
                selectdata = "15";
                break;
            case "16日":
                selectdata = "16";
                break;
            case "17日":
                selectdata = "17";
                break;
            case "18日":
                selectdata = "18";
                break;
            case "19日":
                selectdata = "19";
                break;
            case "20日":
                selectdata = "20";
                break;
            case "21日":
                selectdata = "21";
                break;
            case "22日":
                selectdata = "22";
                break;
            case "23日":
                selectdata = "23";
                break;
            case "24日":
                selectdata = "24";
                break;
            case "25日":
                selectdata = "25";
                break;
            case "26日":
                selectdata = "26";
                break;
            case "27日":
                selectdata = "27";
                break;
            case "28日":
                selectdata = "28";
                break;
        }
    }

    /**
     * 判断数据类型
     */
    public static <T> String getType(T cls) {
        String d = "other";
        if (cls instanceof String) {
            d = "string";
        } else if (cls instanceof Double) {
            d = "double";
        } else if (cls instanceof Float) {
            d = "float";
        } else if (cls instanceof Boolean) {
            d = "boolean";
        } else if (cls instanceof Integer) {
            d = "int";
        } else if (cls instanceof Object) {
            d = "object";
        }
        return d;
    }

    /**
     * Both the row and its radio image lead to the same case. payType becomes 1 for balance and 2
     * for bank card, and setRate runs after the switch so the fee is recomputed for the new
     * payType.
     */
    private void changeSelectType(int id) {
        switch (id) {
            case R.id.ln_balance:
            case R.id.rb_selectbalance:
                rb_selectbank.setImageDrawable(getResources().getDrawable(
                        R.mipmap.pay_noselect));
                rb_selectbalance.setImageDrawable(getResources().getDrawable(
                        R.mipmap.pay_select));
                if (type == 0) {
                    tv_buymax.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    tv_buymax.setVisibility(View.VISIBLE);
                    holdratedb = 0;
                    // An empty holdRate counts as 0. buynum, however, must be a parseable number,
                    // or parseDouble throws.
                    if (!TextUtils.isEmpty(holdRate)) {
                        holdratedb = Double.parseDouble(holdRate);
                    }
                    double buydb = Double.parseDouble(buynum);
                    Util.df2.format(holdratedb * buydb);
                    // With balance payment, the limit checked is yamount. With bank payment, it is
                    // MaxValue.
                    if (buynumdb > yamount) {
                        selectColor(0);
                        tv_rechangeErro.setText("买入金额超过余额宝金额");
                    } else {
                        selectColor(1);
                        tv_rechangeErro.setText("");
                    }
                }
                if (!TextUtils.isEmpty(amountstr)) {
                    String apstr = "可用余额" + amountstr + "一个yige";
                    String[] inner2 = {amountstr, "yige"};
                    int[] innercolor = {ContextCompat.getColor(this,R.color.tv_buyred),
                            ContextCompat.getColor(this,R.color.tv_buyred)};
                }
                payType = 1;
                amountQualified(tv_money.getText().toString().trim());
                break;
            case R.id.ln_usedbank:
            case R.id.rb_selectbank:
                rb_selectbank.setImageResource(R.mipmap.pay_select);
                rb_selectbalance.setImageResource(R.mipmap.pay_noselect);
                if (type != 0)
                    if (type == 1) {
                        if (buynumdb > MaxValue) {
                            selectColor(0);
                        } else {
                            selectColor(1);
                        }
                    }
                tv_buymax.setVisibility(View.VISIBLE);
                payType = 2;
                amountQualified(tv_money.getText().toString().trim());
                break;

        }
        setRate();
    }

    /**
     * If the terms box is unchecked, only the toast shows and the colour is left unchanged.
     */
    private void showjudge(boolean buyrate, boolean buyuncheck) {
        if (buyuncheck) {
            if (buyrate) {
                selectColor(1);
            } else {
                selectColor(0);
            }
        } else {
            Toast.makeText(PayActivity.this, "请阅读并勾选相关声明条款", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * 操作成功后的提示与跳转设置
    * */
    private void toSuccessDisplay(JSONObject reason, String time) {
        // Each getString throws JSONException when its key is missing from "result". That skips
        // the rest of the branch, including the extras not yet added.
        try {
            if (type == 0) {
                if (payType == 1) {
                    Util.seedyoumen(PayActivity.this, "PayTypeHB", "基金活期宝买入",userid);
                } else {
                    Util.seedyoumen(PayActivity.this, "PayTypeBank", "基金银行卡买入",userid);
                }
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("买入成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject msgob = reason.getJSONObject("result");
                String detailId = msgob.getString("detailId");
                String orderSn = msgob.getString("orderSn");
                String Amount = msgob.getString("amount");
                // An empty amount is passed on as "" and is not parsed. A non-empty one must be
                // numeric, because a NumberFormatException is not caught by this try block.
                // Example: "100.5" is reformatted with Util.df2.
                if (!TextUtils.isEmpty(Amount)){
                    Amount = Util.df2.format(Double.parseDouble(Amount));
                }else {
                    Amount = "";
                }
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);

                intent.putExtra("amountType", amountType);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("type", "0");
                intent.putExtra("share", Amount);
                intent.putExtra("password", psw);
                intent.putExtra("isFinish", "0");
                intent.putExtra("snid", orderSn);
                intent.putExtra("detailId", detailId);
            } else if (type == 11) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("买入成功");
                selftoast.setView(layout);
                selftoast.show();

                JSONObject msg = reason.getJSONObject("result");
                String third_part_order_id = msg.getString("third_part_order_id");
                String detailId = msg.getString("detailId");
                String orderSn = msg.getString("orderSn");
                String Amount = msg.getString("amount");
                if (!TextUtils.isEmpty(Amount)){
                    Amount = Util.df2.format(Double.parseDouble(Amount));
                }else {
                    Amount = "";
                }
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("amountType", 1);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("password", psw);
                intent.putExtra("type", "0");
                intent.putExtra("share", Amount);
                intent.putExtra("isFinish", "0");
                intent.putExtra("snid", orderSn);
                intent.putExtra("detailId", detailId);
            } else if (type == 1) {
                String content = reason.getJSONObject("result").getString("orderFunds");
                intent = new Intent(PayActivity.this, FinishFollowCombiningFundActivity.class);
                intent.putExtra("orderFunds", content);
                intent.putExtra("otherid", otherid);
                intent.putExtra("password", psw);
            } else if (type == 2) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("赎回成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject data = reason.getJSONObject("result");
                // The shown share comes from the launching intent, not from the server reply.
                share = getIntent().getStringExtra("share");
                String third_part_order_id = data.getString("third_part_order_id");
                String order_detail_id = data.getString("order_detail_id");
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("ttyId", third_part_order_id);
                intent.putExtra("isFinish", "0");
                intent.putExtra("password", psw);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("amountType", amountType);
                intent.putExtra("share", share);
                intent.putExtra("type", "0");
                intent.putExtra("detailId", order_detail_id);
            } else if (type == 10) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("赎回成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject data = reason.getJSONObject("result");
                share = getIntent().getStringExtra("share");
                String third_part_order_id = data.getString("third_part_order_id");
                String order_detail_id = data.getString("order_detail_id");
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("ttyId", third_part_order_id);
                intent.putExtra("isFinish", "0");
                intent.putExtra("password", psw);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                // Type 10 always sends amountType 2, while type 2 sends the field value.
                intent.putExtra("amountType", 2);
                intent.putExtra("share", share);
                intent.putExtra("type", "0");
                intent.putExtra("detailId", order_detail_id);
            } else if (type == 3) {
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 1);
                intent.putExtra("type", "1");
                intent.putExtra("amountType", amountType);
                intent.putExtra("inputtype", "1");
                intent.putExtra("snid", snid);
                intent.putExtra("isFinish", "0");
                intent.putExtra("titlename", fundname);
                intent.putExtra("password",psw);
                intent.putExtra("orderid",orderId);
            } else if (type == 4) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("撤销成功");
                selftoast.setView(layout);
                selftoast.show();
                intent = new Intent(PayActivity.this, FinishDetailActivity.class);
                intent.putExtra("title", "撤销成功");
                intent.putExtra("amountType", amountType);
                intent.putExtra("buytype", buytype);
                intent.putExtra("name", fundname);
                intent.putExtra("programmId", 0);
                intent.putExtra("price", share);
                intent.putExtra("show", "交易已撤销");
                intent.putExtra("time", time);
            } else if (type == 5) {
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("撤销成功");
                selftoast.setView(layout);
                selftoast.show();
                intent = new Intent(PayActivity.this, FinishDetailActivity.class);
                intent.putExtra("title", "撤销成功");
                intent.putExtra("amountType", amountType);
                intent.putExtra("programmId", 1);
                intent.putExtra("buytype", buytype);
                intent.putExtra("name", fundname);
                intent.putExtra("price", share);
                intent.putExtra("show", "交易已撤销");
                intent.putExtra("time", time);
            } else if (type == 9) {
                String content = reason.getJSONObject("result").getString("orderFunds");
                intent = new Intent(PayActivity.this, FinishFollowCombiningFundActivity.class);
                intent.putExtra("orderFunds", content);
                intent.putExtra("otherid", otherid);
                intent.putExtra("groupName", groupName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*
        * 倒计时结束（toast消失）后再跳转页面
        * */
        mycount.start();
        bnetwork = false;

    }

    /**
     * @param trade,设置交易类型,说明文字
     */
    private void describe(String trade) {

        // The highlighted segment is the same "费率" plus old and new rate text that starts ds, so
        // it colours exactly the rate part of the line.
        String ds,constr="费率";
        ds="费率";
        ds+=tv_oldrate.getText().toString()+tv_newrate.getText().toString()
                +"                "+trade;
        String inner2[] = {constr+tv_oldrate.getText().toString()+tv_newrate.getText().toString()};
        int innercolor[] = {colortransparency};
        Util.changeTextViewColor(tv_buycount, inner2, innercolor,
                ds);
    }

    /**
     * Above a MatrixingRate of 5 only the estimated fee is shown, and it is also written to
     * tv_describerate. Otherwise the text adds the saving but is only returned.
     */
    private String rateDescribe() {
        String any = "";
        if (rateCountTool != null) {
            if (rateCountTool.MatrixingRate() > 5) {
                any = "（估算费用"+rateCountTool.forecast()+"元）";
                tv_describerate.setText(any);
            }else {
                any = "（估算费用"+rateCountTool.forecast()+"元省"+rateCountTool.spare()+"元）";
            }
        }
        return any;
    }

    private void setRate() {
        if (rateCountTool != null) {
            // The pay type must be set before MatrixingRate is read, since the rate depends on the
            // payment channel.
            rateCountTool.setPayType(payType);

            // Above 5 all rate views are hidden. Otherwise both old and discount rates are shown
            // with a "%" suffix.
            if (rateCountTool.MatrixingRate() > 5) {

                tv_oldrate.setVisibility(View.GONE);
                tv_etfoldrate.setVisibility(View.GONE);
                tv_newrate.setVisibility(View.GONE);
                tv_etfnewrate.setVisibility(View.GONE);

                tv_groupbuycount.setVisibility(View.GONE);
                tv_buycount.setVisibility(View.GONE);
            }else  {
                tv_oldrate.setVisibility(View.VISIBLE);
                tv_etfoldrate.setVisibility(View.VISIBLE);
                tv_newrate.setVisibility(View.VISIBLE);
                tv_etfnewrate.setVisibility(View.VISIBLE);

                tv_groupbuycount.setVisibility(View.VISIBLE);
                tv_buycount.setVisibility(View.VISIBLE);
                tv_oldrate.setText(rateCountTool.oldRate()+"%");
                tv_etfoldrate.setText(rateCountTool.oldRate()+"%");
                tv_newrate.setText(rateCountTool.discountRate()+"%");
                tv_etfnewrate.setText(rateCountTool.discountRate()+"%");
                tv_describerate.setText("费率");
            }
            rateDescribe();
        }
    }
/*
* 倒计时类：结束后跳转页面，或弹出密码输入键盘
* */
    private class MyCount extends CountDownTimer {
        /**
         * Chosen at construction. 0 means open the prepared intent and close this screen when time
         * runs out. 1 means pop up the keyboard for the password field instead. Any other value
         * does nothing.
         */
        private int count = 0;

        public MyCount(long millisInFuture, long countDownInterval, int count) {
            super(millisInFuture, countDownInterval);
            this.count = count;
        }

        @Override
        public void onFinish() {
            // The intent may be null here, for example when a JSONException stopped the success
            // branch before it was built. Then no page opens, but the dialog is still dismissed.
            if (count == 0) {
                if (intent != null) {
                    startActivity(intent);
                }
                dismissMyDialog();
                this.cancel();
                // This screen stays open when senderro is set, so the user can try again on the
                // same page.
                if (!senderro)
                    finish();
            } else if (count == 1) {
                InputMethodManager imms = (InputMethodManager) ed_psw1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up even if the field did not take focus by a
                // touch.
                imms.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
            }
        }

        @Override
        public void onTick(long l) {

        }

    }
}
