/*
 * Shows the group screen for a user who has no group yet. Both the add-fund area and the "创建"
 * title-bar text open CreateGroupFirstActivity, and the title-bar back button finishes the screen.
 * initView sets the layout and titles before initListener attaches this activity as the click
 * listener. onResume and the network callbacks only defer to the base class.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithoutGroupActivity extends ActivityTheme {

    private TextView tv_title;
    private Button btn_titleleft;
    private TextView tv_titleright;
    private LinearLayout ln_addfund;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_withoutgroupactivity);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        ln_addfund = (LinearLayout) findViewById(R.id.ln_addfund);
        tv_title.setText("组合");
        tv_titleright.setText("创建");
        tv_titleright.setVisibility(View.VISIBLE);
        btn_titleleft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
        ln_addfund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // The add-fund area and the title-bar "创建" text lead to the same screen, which gives
            // two entry points for creating a group.
            case R.id.ln_addfund:
                intent = new Intent(WithoutGroupActivity.this, CreateGroupFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_titleleft:
                finish();
                break;
            case R.id.tv_titleright:
                intent = new Intent(WithoutGroupActivity.this, CreateGroupFirstActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * No request is sent from this screen, so the callbacks only pass through to the base class.
     */
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
    }
}
