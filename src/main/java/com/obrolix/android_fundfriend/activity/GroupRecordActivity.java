/*
 * Shows the user's portfolio trade records in a list inside a pull-to-refresh view. initView gives
 * GroupRecordAdapter two empty lists so it can render before any data arrives, then posts the
 * user-assets request. onSuccess maps response.data.result into ActualGroupData through
 * Util.jsonStringToObject and passes its group and fixedNoBuy lists to the adapter, along with the
 * server's top-level systime, before redrawing. The header and footer refresh callbacks only
 * update the fresh and page fields.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.GroupRecordAdapter;
import com.obrolix.android_fundfriend.model.ActualGroupData;
import com.obrolix.android_fundfriend.model.ActualGroupListData;
import com.obrolix.android_fundfriend.model.GroupHoldDetialFixedBuyData;
import com.obrolix.android_fundfriend.model.MyBuyFundDataList;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合交易记录
 */

public class GroupRecordActivity extends ActivityTheme implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private Button btn_titleleft;
    private NotScrollListview ls_buybund;
    private GroupRecordAdapter gAdapter;

    private TextView tv_title;
    private List<MyBuyFundDataList> glist = new ArrayList<MyBuyFundDataList>();
    private PullToRefreshView ptr_view;
    /**
     * fresh is true after a header refresh and false after a footer refresh; page goes back to 1
     * on a header refresh.
     */
    private boolean fresh = true;
    private int page = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_grouprecord);

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        ptr_view = (PullToRefreshView) findViewById(R.id.ptr_view);
        ls_buybund = (NotScrollListview) findViewById(R.id.ls_buybund);

        MyBuyFundDataList gm = null;
        //占位数据
        for (int i = 0; i < 10; i++) {
            gm = new MyBuyFundDataList();
            gm.setCode("转入" + i);
            gm.setName("保本基金类型" + i);
            gm.setFid("1");
            glist.add(gm);
        }
        gAdapter = new GroupRecordAdapter(this);
        // Setting empty lists here means the adapter starts with non-null data before the assets
        // reply is parsed.
        gAdapter.setGlist(new ArrayList<ActualGroupListData>());
        gAdapter.setGlistadd(new ArrayList<GroupHoldDetialFixedBuyData>());
        ls_buybund.setAdapter(gAdapter);
        // GroupRecordAdapter 的两种数据来自资产接口（ActualGroupData: group、fixedNoBuy）
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        map.put("userAuthStr", userAuthStr);
        post("/userAssets/getUserAssets", map, true);

        tv_title.setText("交易记录");
        btn_titleleft.setVisibility(View.VISIBLE);
        ptr_view.setOnHeaderRefreshListener(this);
        ptr_view.setOnFooterRefreshListener(this);
        ls_buybund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_titleleft:
                finish();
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
            // The result object is turned back into a string so Util.jsonStringToObject can bind
            // it to ActualGroupData; a missing data or result key throws JSONException and leads
            // to the toast below.
            ActualGroupData data = Util.jsonStringToObject(response.getJSONObject("data").getJSONObject("result").toString(), ActualGroupData.class);
            gAdapter.setGlist(data.getGroup());
            gAdapter.setGlistadd(data.getFixedNoBuy());
            // systime is read from the top level of the response, not from data. If it is missing,
            // both lists have already been handed to the adapter, but notifyDataSetChanged is
            // skipped and "数据加载失败" (data load failed) is shown.
            gAdapter.setSystemtime(response.getString("systime"));
            gAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return super.onKey(dialog, keyCode, event);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Marks the next load as an append (fresh false) and leaves page unchanged.
        fresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Marks the next load as a full refresh starting again from page 1.
        fresh = true;
        page = 1;
    }
}
