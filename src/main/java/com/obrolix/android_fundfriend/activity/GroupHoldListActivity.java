/*
 * Shows the user's held fund portfolios as a list and routes taps to related screens. initView
 * builds the title bar, sends the user-assets request and binds MyBuyGroupAdapter to glist, the
 * same list object that onSuccess later fills from the reply's group array. After adding rows,
 * onSuccess calls notifyDataSetChanged so the list redraws; list_nodata is shown while the adapter
 * has no rows. Tapping a row opens GroupHoldDetailActivity for that portfolio. The title-right
 * text opens GroupRecordActivity, and both "to group" views open MainActivity.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.MyBuyGroupAdapter;
import com.obrolix.android_fundfriend.model.MyBuyFundDataList;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupHoldListActivity extends ActivityTheme {

    private Button btn_titleleft;

    private TextView tv_title, tv_titleright, tv_togroup, tv_total, tv_dayincome, tv_total_earnings, tv_d_earnings;
    private int color_red, color_black, color_green;
    private NotScrollListview ls_buybund;
    private MyBuyGroupAdapter gouradapter;
    /**
     * Owned by this activity and shared with the adapter through setGlist, so rows added here
     * become visible once the adapter is notified.
     */
    private List<MyBuyFundDataList> glist = new ArrayList<MyBuyFundDataList>();

    private LinearLayout list_nodata;
    private ImageView img_togroup;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_grouphold);

        color_red = getResources().getColor(R.color.tv_red);
        color_black = getResources().getColor(R.color.tv_title);
        color_green = getResources().getColor(R.color.tv_green);

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_dayincome = (TextView) findViewById(R.id.tv_dayincome);
        tv_d_earnings = (TextView) findViewById(R.id.tv_d_earnings);
        tv_total_earnings = (TextView) findViewById(R.id.tv_total_earnings);
        ls_buybund = (NotScrollListview) findViewById(R.id.ls_buybund);
        ls_buybund.setFocusable(false);
        list_nodata = (LinearLayout) findViewById(R.id.list_nodata);
        img_togroup = (ImageView) findViewById(R.id.img_togroup);
        tv_togroup = (TextView) findViewById(R.id.tv_togroup);

        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);

        // Shows "记录" (records) as the right title action and "基金组合" (fund portfolio) as the screen
        // title.
        tv_titleright.setText("记录");
        tv_titleright.setVisibility(View.VISIBLE);
        tv_title.setText("基金组合");

        // 持有的组合：资产接口的 group，同实盘账户
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        // The reply is parsed in onSuccess, which reads data.result.group from it.
        post("/userAssets/getUserAssets", map, true);
        gouradapter = new MyBuyGroupAdapter(this);
        gouradapter.setGlist(glist);
        ls_buybund.setAdapter(gouradapter);
        // Until onSuccess adds rows, and also when the group array is empty, the list shows
        // list_nodata in place of rows.
        ls_buybund.setEmptyView(list_nodata);

        ls_buybund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupHoldListActivity.this, GroupHoldDetailActivity.class);
                // position indexes glist directly, which works because the adapter was given this
                // same list; getFid holds the portfolio id copied from groupId in onSuccess.
                intent.putExtra("groupId", glist.get(position).getFid());
                intent.putExtra("groupName", glist.get(position).getName());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        // These four views route to onClick below; btn_titleleft is only handled by the
        // superclass's onClick, since the switch here has no case for it.
        tv_titleright.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        img_togroup.setOnClickListener(this);
        tv_togroup.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titleright:
                Intent intent1 = new Intent(this, GroupRecordActivity.class);
                startActivity(intent1);
                break;
            // tv_togroup and img_togroup take the same path, setting MainActivity.tabitem to 1
            // before starting MainActivity.
            case R.id.tv_togroup:
                Intent intent_group = new Intent(this, MainActivity.class);
                MainActivity.tabitem = 1;
                startActivity(intent_group);
                break;
            case R.id.img_togroup:
                Intent intent = new Intent(this, MainActivity.class);
                MainActivity.tabitem = 1;
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            // Walks response.data.result.group; a missing key at any level throws JSONException,
            // which is caught below, so no rows are added and the adapter is not notified.
            JSONArray group = response.getJSONObject("data").getJSONObject("result").getJSONArray("group");
            for (int i = 0; i < group.length(); i++) {
                MyBuyFundDataList gm = new MyBuyFundDataList();
                gm.setName(group.getJSONObject(i).getString("groupName"));
                // 资产接口不带跟投人数
                gm.setCode("");
                // Each entry becomes one row: groupName as name, amount as the count amount,
                // groupId as fid.
                gm.setCountAmount(group.getJSONObject(i).getString("amount"));
                // fid 存组合ID
                gm.setFid(group.getJSONObject(i).getString("groupId"));
                // Rows are appended to glist without clearing it first, so every successful reply
                // adds its entries after the ones already there.
                glist.add(gm);
            }
            gouradapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return super.onKey(dialog, keyCode, event);
    }
}
