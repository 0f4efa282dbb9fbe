/*
 * Shows the result of a finished transaction, taking every value from the launching Intent's
 * extras. initView inflates the layout, reads programmId, binds the views and then calls getrecive
 * to fill them. The title-right button opens MyDealListInputActivity unless programmId is 1, and
 * then closes this screen. The left button only closes it, while the back key always opens the
 * deal list first.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinishDetailActivity extends ActivityTheme {
    private TextView tv_buytype;//买入
    private TextView tv_name;//名称
    private TextView tv_price;//价钱
    private TextView tv_transaction;//追加交易
    private TextView tv_time;//时间
    private Button btn_titleleft;//完成返回
    private TextView tv_title, tv_titleright;//完成返回

    /**
     * Stays -1 when the "programmId" extra is absent. Only the value 1 changes behaviour, in
     * onClick.
     */
    private int programmId = -1;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_successview);
        programmId = getIntent().getIntExtra("programmId", -1);
        tv_buytype = (TextView) findViewById(R.id.tv_buytype);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_transaction = (TextView) findViewById(R.id.tv_transaction);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_titleright.setVisibility(View.VISIBLE);
        tv_titleright.setText("完成");
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("");
        getrecive();
    }

    /**
     * The unit suffix depends on buytype: "买入", "充值" and "提现" get "元", and any other non-empty
     * type gets "份". A null or empty type gets no suffix. Example: buytype "赎回" with price
     * "100.00" shows "100.00份".
     */
    private void getrecive() {//接收跳转传来的参数并显示
        String symbole = "";
        String buytype = getIntent().getStringExtra("buytype");
        if (!TextUtils.isEmpty(buytype)) {
            if (buytype.equals("买入") || buytype.equals("充值") || buytype.equals("提现")) {
                symbole = "元";
            } else {
                symbole = "份";
            }
        }
        tv_buytype.setText(buytype);
        String name = getIntent().getStringExtra("name");
        tv_name.setText(name);
        String price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            tv_price.setText(price + symbole);
        } else {
            // A null or empty price is shown as it is, without the unit.
            tv_price.setText(price);
        }
        String time = getIntent().getStringExtra("time");
        // Only a non-empty time goes through Util.serverToClientTimeYear. A null time is passed
        // straight to setText.
        if (time != null && time.length() > 0) {
            time = Util.serverToClientTimeYear(time);
        }
        tv_time.setText(time);
        String show = getIntent().getStringExtra("show");
        tv_transaction.setText(show);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_titleleft:
                // Clears the inherited bnetwork flag before this screen closes, and the
                // title-right branch does the same.
                bnetwork = false;
                finish();
                break;
            case R.id.tv_titleright:
                bnetwork = false;
                // Any value other than 1, including the default -1, opens the deal list before
                // finishing.
                if (programmId != 1) {
                    Intent intent = new Intent(this, MyDealListInputActivity.class);
                    startActivity(intent);
                }
                finish();

                break;
        }

    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONArray responseArray) {
        super.onSuccess(responseArray);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Checking for a repeat count of 0 makes a held key act only once. Unlike the title-right
        // button, this path ignores programmId and always opens MyDealListInputActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MyDealListInputActivity.class);
            startActivity(intent);
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
