/*
 * Shows the group-creation screen with an add-fund row and a create button in the title bar.
 * Tapping the row opens HoldSearchActivity and keeps this screen underneath. Tapping create opens
 * ConfirmCreatGroupActivity and finishes this screen, so going back from the confirmation skips
 * it. The network callbacks only defer to the parent class.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGoupSencondActivity extends ActivityTheme{

    private TextView tv_titleright;
    private TextView tv_title;
    private Button btn_titleleft;
    private LinearLayout ln_addfund;
    private NotScrollListview listview;
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Views are looked up after setContentView, and the title-bar buttons are made visible because
     * the layout does not show them by default.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_creategoupsecond);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        ln_addfund = (LinearLayout) findViewById(R.id.ln_addfund);
        listview = (NotScrollListview) findViewById(R.id.listview);
        tv_title.setText("创建组合");
        tv_titleright.setText("创建");
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_titleright.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        super.initListener();
        tv_titleright.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        ln_addfund.setOnClickListener(this);
    }

    /**
     * btn_titleleft is registered but has no case here, so its click is handled, if at all, by
     * super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ln_addfund:
                Intent intent = new Intent(CreateGoupSencondActivity.this,HoldSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_titleright:
                Intent intentFinish = new Intent(CreateGoupSencondActivity.this,ConfirmCreatGroupActivity.class);
                startActivity(intentFinish);
                finish();
                break;
        }
    }
    /**
     * This overload and the JSONObject one only defer to ActivityTheme, adding no handling of
     * their own.
     */
    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }
}
