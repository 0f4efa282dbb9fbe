/*
 * Lets the user buy into another user's fund portfolio. initView reads the owner name, group id
 * and owner id from the starting intent, builds the screen and posts the group id to
 * /account/buyOtherPlan. The JSON reply handled in onSuccess fills buylist, which the adapter
 * shares, with every fund at amount "0". It also keeps one fund's hold rate and shows the fund
 * count and minimum amount. Typing an amount re-splits it over the funds by their hold_rate
 * percentages, and the next button works only once the reply has set funddata, then opening
 * PayActivity.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.MyBuyCombiningAdapter;
import com.obrolix.android_fundfriend.model.FollowCombiningFundData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买某人组合*/
public class MyBuyPropertyCombiningActivity extends ActivityTheme {

    private static final String TAG = "mybuypropertycombiningactivity";
    private static final String BUY_PREFIX = "购买";
    private static final String COMBINING_SUFFIX = "组合";
    private Button btn_titleleft;
    private Button btn_mbcnext;
    private NotScrollListview lv_mbclist;
    private EditText edt_mbeinput;
    private MyBuyCombiningAdapter adapter;
    private List<FollowCombiningFundListData> buylist = new ArrayList<>();
    private TextView tv_title,
            tv_buynum,
            tv_minbuy;
    private String title = "";
    private String groupId = "";
    private String otherid = "";
    private FollowCombiningFundListData item = new FollowCombiningFundListData();//选择前
    /**
     * Stored as a fraction, not a percent: the matched fund's hold_rate divided by 100, so "25"
     * becomes 0.25; it stays 0 if no fund matches.
     */
    private double holdrate = 0;
    /**
     * Minimum purchase amount, parsed from the reply in updatalist; it is 0 until then, so the
     * watcher compares against 0 before the reply arrives.
     */
    private double minpricedb;
    /**
     * Holds the most recent instance; set in initView and cleared when it is destroyed.
     */
    public static MyBuyPropertyCombiningActivity activity = null;

    private int colorwhite,//可正常点击
            colorgrey;//置灰

    public MyBuyPropertyCombiningActivity() {
        adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only while it still refers to this instance, so a newer instance that
        // already set itself in its initView keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.activity_mybuycombining);
        activity = this;

        colorgrey = ActivityTheme.getColor(this, "btn_login");
        colorwhite = ActivityTheme.getColor(this, "white");

        // othername only feeds the title; groupId is sent with the request, and groupId and
        // otherid are forwarded to payment.
        title = getIntent().getStringExtra("othername");
        groupId = getIntent().getStringExtra("groupId");
        otherid = getIntent().getStringExtra("otherid");

        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);

        btn_mbcnext = (Button) findViewById(R.id.btn_mbcnext);
        // The next button starts greyed and unclickable; afterTextChanged and initListener keep it
        // so until an amount reaches the minimum.
        btn_mbcnext.setTextColor(colorgrey);
        btn_mbcnext.setClickable(false);

        lv_mbclist = (NotScrollListview) findViewById(R.id.lv_mbclist);
        edt_mbeinput = (EditText) findViewById(R.id.edt_mbeinput);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_buynum = (TextView) findViewById(R.id.tv_buynum);
        tv_minbuy = (TextView) findViewById(R.id.tv_minbuy);

        tv_title.setText(BUY_PREFIX + title + COMBINING_SUFFIX);

        adapter = new MyBuyCombiningAdapter(this);
        adapter.setMylist(buylist);
        lv_mbclist.setAdapter(adapter);

        edt_mbeinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field skips the recomputation and leaves inputdb at 0; text that does
                // not parse is treated as 0, which still sets every fund's amount from 0.
                String inputstr = s.toString();
                double inputdb = 0;
                if (!TextUtils.isEmpty(inputstr))
                {
                    item = null;
                    try {
                        inputdb = Double.parseDouble(inputstr);
                    } catch (NumberFormatException e) {
                        inputdb = 0;
                    }
                    inputAmount(inputdb);
                }

                // With a minimum of 1000, typing 999 greys the button and 1000 enables it.
                if (inputdb >= minpricedb)
                {
                    btn_mbcnext.setTextColor(colorwhite);
                    btn_mbcnext.setClickable(true);
                }
                else
                {
                    btn_mbcnext.setTextColor(colorgrey);
                    btn_mbcnext.setClickable(false);
                }
            }
        });

        buyOtherPlan();
    }

    private void inputAmount(Double db)
    {

        // Each fund's share is the amount times its percentage: 1000 with hold_rate "30" gives
        // 1000 × 0.30 = 300, formatted by Util.df2 and stored on the item the adapter draws.
        int size = buylist.size();
        for (int i = 0; i < size; i++)
        {
            String rate = buylist.get(i).getHold_rate();
            double retedb = (Double.parseDouble(rate) / 100);
            double hold = db * retedb;
            buylist.get(i).setAmount(Util.df2.format(hold));
        }
        // The adapter is re-bound to the same list and told to redraw, so the new amounts show.
        adapter.setMylist(buylist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_mbcnext.setOnClickListener(this);
        // setOnClickListener makes an Android view clickable, so clickability is switched off
        // again right after registering.
        btn_mbcnext.setClickable(false);
        btn_titleleft.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_titleleft:
                finish();
                break;
            case R.id.btn_mbcnext:
                // funddata stays null until the buyOtherPlan reply is parsed, so taps before that
                // are ignored.
                if (funddata == null) {
                    break;
                }
                // The payment amount is re-read from the field, not summed from the fund list,
                // then normalised through Util.df2.
                String buystr = edt_mbeinput.getText().toString().trim();
                double buydb = Double.parseDouble(buystr);
                String buynum = Util.df2.format(buydb);

                Intent intent = new Intent(MyBuyPropertyCombiningActivity.this,
                        PayActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("groupId", groupId);
                intent.putExtra("otherid", otherid);
                // Only the first fund's code is forwarded, even when the portfolio holds several
                // funds.
                intent.putExtra("fundCode", funddata.getFund_list().get(0).getFund_code());
                intent.putExtra("buynum", buynum);
                // holdrate is already a fraction, so Util.df4 formats it as such, not as a
                // percentage.
                intent.putExtra("holdRate", Util.df4.format(holdrate));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called once, from initView, so buylist is still empty when its reply is processed; the index
     * use in onSuccess relies on that.
     */
    private void buyOtherPlan()
    {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        post("/account/buyOtherPlan", params, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    private FollowCombiningFundData funddata = null;

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        System.out.println("mybuypropertycombiningactivity" + response.toString());

        try {
            int code = response.getInt("code");
            response.getString("message");
            // Only a reply whose code is 100 is parsed; any other code leaves the screen
            // unchanged.
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                JSONObject result = data.getJSONObject("result");

                funddata = Util.jsonStringToObject(result.toString(), FollowCombiningFundData.class);
                if (funddata.getFund_list().size() > 0) {
                    for (int i = 0; i < funddata.getFund_list().size(); i++) {
                        // The hold rate kept for payment comes from the fund whose sort name
                        // equals this literal; if several match the last wins, if none match
                        // holdrate stays 0.
                        if (funddata.getFund_list().get(i).getSort_name().equals("活期宝")) {
                            holdrate = (Double.parseDouble(funddata.getFund_list().get(i).getHold_rate()) / 100);
                        }
                        buylist.add(funddata.getFund_list().get(i));
                        // buylist.get(i) is the fund just added only because buylist was empty
                        // when the loop began; each amount starts at "0" until the user types.
                        buylist.get(i).setAmount("0");
                    }
                    updatalist(funddata);
                    // Writing the field's own text back fires afterTextChanged. An amount typed
                    // before the reply is then split over the new funds and checked against the
                    // minimum that updatalist just set, and the cursor moves to the end.
                    edt_mbeinput.setText(edt_mbeinput.getText());
                    edt_mbeinput.setSelection(edt_mbeinput.length());
                    adapter.setMylist(buylist);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updatalist(FollowCombiningFundData fund) {
        // The fund count and minimum come straight from the reply's buy_num and min_pic strings.
        String buynum = fund.getBuy_num();
        tv_buynum.setText("买入" + buynum + "只基金");

        String minprice = fund.getMin_pic();
        minpricedb =  Double.parseDouble(minprice);
        // The minimum is formatted with Util.df2 and split at the decimal point. The integer part
        // goes through Util.getmoney and the first two fraction characters are kept, so df2's
        // output must contain a '.' followed by at least two characters.
        String[] s = Util.df2.format(minpricedb).split("\\.");
        minprice = Util.getmoney(s[0]) + "." + s[1].substring(0,2);

        String str1 = "最低买入金额";
        String str2 = minprice;
        String str3 = "元";
        // Label, amount and unit are handed separately to Util.changeTextView to fill tv_minbuy.
        Util.changeTextView(str1, str2 , str3 ,tv_minbuy);
    }

}
