package com.obrolix.android_fundfriend.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.util.Type;
import java.util.HashMap;

/**
 * Payment screen. Builds the requests for fund purchases, recharge and withdrawal,
 * bank limits, fixed-investment plans and related checks.
 */
public class PayActivity extends ActivityTheme implements TextWatcher,
        CompoundButton.OnCheckedChangeListener, FixedClick,FingerCallBack {

    private SharedPreferences setting = null;
    private EditText tv_money;
    private EditText tv_etfmoney;
    private String fundCode;
    private String groupId;
    private String psw = "";
    /**
     * Sent as is_balane by fixedFundShare. It stays "1" unless changed elsewhere.
     */
    private String is_balane="1";
    private int type=0;
    private int payType = 1;
    private int backdataType = 0;
    private String buynum;
    private String cycleindex;
    private String selectdata;
    private String ETFfundCode;
    public String userAuthStr;
    public String userid ;
    private EditText edt_rechange ;
    public String Id;
    private String oldrate;
    private String newrate;
    private String otherid;
    private String figerprint_key="";


// userAuthStr	登录用户真实性验证密钥
// userId	用户ID
// fundCode	基金代码
    private void checkFundShare() {
        backdataType = 2;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fundCode", fundCode);
        dialogshow=0;
        post("/fundinfo/checkFundShare", parms, true);
    }



    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
    // reChargeMoney	充值金额
    // withdrawMoney	提现金额
    // 充值时传reChargeMoney，提现时传withdrawMoney。
    private void toRechangeWithDraw(String pwd) {
        backdataType = 5;
        final String withdrawMoney = edt_rechange.getText().toString().trim();
        String possstr;
        String interfacestr;
        // Only Type.Rechange goes to the recharge endpoint with reChargeMoney. Every other type
        // value, not just withdrawal, goes to /money/Withdraw with withdrawMoney. The amount comes
        // from the same field either way.
        if(type == Type.Rechange.getValue()){
            possstr = "reChargeMoney";
            interfacestr = "/money/ReCharge";
        }else{
            possstr = "withdrawMoney";
            interfacestr = "/money/Withdraw";
        }

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put(possstr, withdrawMoney);
        parms.put("pwd", pwd);
        parms.put("figerprint_key", figerprint_key);
        dialogshow =1;
        post(interfacestr, parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
    // money	输入金额，为空时传空串
    private void getBankLimit() {
        backdataType = 4;
        String inputmoney = edt_rechange.getText().toString().trim();
        // An empty amount is still sent, as an empty string.
        if(inputmoney == null || inputmoney.length() ==0){
            inputmoney = "";
        }
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("money", inputmoney);

        dialogshow =0;
        post("/Money/GetBankLimit", parms, false);
    }

// fundCode	基金代码
    private void getRate(String code) {
        // The code comes from the argument, not the fundCode field. No user fields are sent.
        backdataType = 7;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("fundCode", code);
        dialogshow =0;
        post("/fundInfo/fundMinPrice", parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
// fundCode	基金代码
    private void mergeBuyApi() {
        // Tag 10 is shared by mergeBuyApi, mergeBuyApiNew and mergeBuyApiGroup, so the tag alone
        // does not say which one was sent.
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fundCode", fundCode);
        dialogshow=0;
        // The parameters are built first, but an empty fundCode only shows a toast and posts
        // nothing.
        if(TextUtils.isEmpty(fundCode)){
            Toast.makeText(this,"基金code为空，请重试",Toast.LENGTH_SHORT).show();
            return;
        }
        post("/money/MergeBuyApi", parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
// groupId	组合ID
    private void mergeBuyApiNew() {
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("groupId", groupId);
        dialogshow=0;
        post("/money/MergeBuyApiNew", parms, true);
    }

    // userId	用户ID
    // groupId	组合ID
    // price	价格
    // password	用户密码
    private void buyFundGroup() {
        backdataType = 1;
        // These reread the stored login and overwrite the fields, so later requests use them too.
        // A missing key gives null.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);

        String price =  buynum;
        // Type 9 sends the amount typed in tv_money. Every other type sends buynum.
        if(type==9){
            price = tv_money.getText().toString().trim();
        }


        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userId", userid);
        parms.put("vuserId", otherid);
        parms.put("groupId", groupId);
        parms.put("payType", String.valueOf(payType));
        parms.put("price", price);
        parms.put("password", psw);
        parms.put("figerprint_key", figerprint_key);
        // The requests that carry a password or fingerprint key set dialogshow to 1. The lookups
        // set it to 0.
        dialogshow = 1;

        post("/fundinfo/buyFundGroup", parms, true);
    }

    private void buyOtherPlan() {
        backdataType = 11;
        // Unlike the others, this sends only groupId through RequestParams, with no user fields.
        RequestParams parms = new RequestParams();
        parms.put("groupId", groupId);
        dialogshow=0;
        post("/account/buyOtherPlan", parms, false);
    }

    //userAuthStr	登录用户真实性验证密钥
    //userId	用户ID
    //groupId	跟卖的跟单组合ID
    //old_rate	老组合权重
    //now_rate	新组合权重
    //fundCode	基金代码
    private void followSaleFundCheck() {
        // Same endpoint as checkFundShare, but this one adds groupId and both rates. Tag 12
        // separates it from tag 2.
        backdataType = 12;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("groupId", groupId);
        parms.put("fundCode", fundCode);
        parms.put("now_rate",newrate);
        parms.put("old_rate",oldrate);

        dialogshow=0;
        post("/fundinfo/checkFundShare", parms, true);
    }
    //userAuthStr	登录用户真实性验证密钥
    //userId	用户ID
    //fundCode	基金代码，为空时使用默认基金
    private void mergeBuyApiGroup() {
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        // An empty fundCode is replaced by a fixed code. The field keeps it, so later requests in
        // this screen send that code too.
        if(TextUtils.isEmpty(fundCode)){
            fundCode = "000509";
        }
        parms.put("fundCode", fundCode);
        parms.put("groupId", groupId);
        parms.put("now_rate",newrate);
        parms.put("old_rate",oldrate);
        parms.put("figerprint_key", figerprint_key);
        dialogshow = 1;
        post("/money/MergeBuyApi", parms, true);
    }

    //userId	用户ID
    //fixed_id	定投ID
    //money	投注金额
    //date_type	执行周期
    //day_type	周期时间点
    //is_balane 是否连续购买
    private void fixedFundShare() {
        backdataType = 13;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", Id);
        parms.put("money",tv_etfmoney.getText().toString().trim());
        parms.put("date_type",cycleindex);
        parms.put("day_type",selectdata);
        parms.put("is_balane",is_balane);
        parms.put("figerprint_key", figerprint_key);
        parms.put("password", psw);
        dialogshow=1;
        post("/fixed/editUserFixed", parms, true);
    }

    /**
     * Same endpoint as fixedFundShare, with tag 15 instead of 13. fixed_id and is_balane are
     * always "0" here, and the fund comes from ETFfundCode as code.
     */
    private void HQBfixedFundShare() {
        backdataType = 15;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", "0");
        parms.put("money",tv_etfmoney.getText().toString().trim());
        parms.put("date_type",cycleindex);
        parms.put("day_type",selectdata);
        parms.put("is_balane","0");
        parms.put("password", psw);
        parms.put("code",ETFfundCode);
        parms.put("figerprint_key", figerprint_key);
        dialogshow=1;
        post("/fixed/editUserFixed", parms, true);
    }
    //userId	用户ID
    //fixed_id	定投ID
    //userAuthStr	登录用户真实性验证密钥
    private void getFixedDetail() {
        backdataType = 14;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", Id);
        dialogshow=0;
        post("/fixed/getUserFixed", parms, true);
    }


    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

}
