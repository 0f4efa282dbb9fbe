/*
 * Lists the managers of one fund and opens a manager's web page when a row is tapped. initView
 * binds the adapter to showData, reads fCode and fName from the intent, and posts fCode to
 * /fund/GetManagerList. The reply arrives in onSuccess(JSONObject): code 100 replaces showData and
 * refreshes the adapter, and any other code shows the server message. After the first successful
 * load, onResume repeats the request when the inherited bnetwork flag is false.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.FundManagerAdapter;
import com.obrolix.android_fundfriend.model.FundManager;
import com.obrolix.android_fundfriend.model.FundManagerList;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundManagerListActivity extends ActivityTheme {

    // 控件显示
    private TextView tv_title;
    private Button btn_titleleft;
    private LinearLayout ll_nodata;

    // 数据
    private String fCode;
    private String fName;
    private FundManagerAdapter fundManagerAdapter;

    // ListView
    private ListView lv_data;
    /**
     * Shared with the adapter; onSuccess replaces the reference, so the adapter is handed the new
     * list and the click listener reads the field at click time.
     */
    private List<FundManager> showData = new ArrayList<>();

    /**
     * True until the first code-100 reply; until then onResume never requests again.
     */
    private boolean isfirst = true;

    @Override
    public void initView() {
        super.initView();
        // 设置布局
        setContentView(R.layout.activity_fund_manager);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("基金经理");
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);

        lv_data = (ListView) findViewById(R.id.lv_data);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        // The empty view shows whenever the list has no rows, including before the first reply
        // arrives.
        lv_data.setEmptyView(ll_nodata);
        fundManagerAdapter = new FundManagerAdapter(this,lv_data);
        fundManagerAdapter.setShowData(showData);
        lv_data.setAdapter(fundManagerAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3)
            {
                // Reads the current showData at click time, so positions match the latest data
                // passed to the adapter.
                String fCode = showData.get(position).getSECURITYCODE();
                String personCode = showData.get(position).getPERSONCODE();
                Intent intent = new Intent(FundManagerListActivity.this, H5PageActivity.class);
                String payUrl = Constant.H5URI + "/fundinfo/manager";
                // The fund and manager codes travel as a form-style POST body string alongside the
                // manager page URL.
                String postdata = "fCode="+fCode+"&personCode=" + personCode;
                intent.putExtra("TITLE","基金经理");
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("PYTE", 0);
                startActivity(intent);
            }
        });

        //取出基金code
        fCode = getIntent().getStringExtra("fCode");
        fName = getIntent().getStringExtra("fName");
        // Names longer than 12 characters are cut to 12 plus "...", so a 15-character name becomes
        // 15 characters; this replaces the fixed title set above.
        if (fName.length()>12){
            fName = fName.substring(0,12) + "...";
        }
        tv_title.setText(fName);

        // The request runs last, after fCode has been read from the intent.
        getdata();
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_titleleft:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first success, a resume with bnetwork false reloads and then sets the flag to
        // true; with the flag already true, nothing happens.
        if(isfirst!= true){
            if(bnetwork != true){
                getdata();
            }
            if(bnetwork == false) {
                bnetwork = true;
            }
        }
    }

    private void getdata(){
            // 网络请求查询
            RequestParams parms = new RequestParams();
            parms.put("fCode",fCode);
            post("/fund/GetManagerList", parms, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            System.out.println("response==="+response.toString());
            // "message" is read before the code is checked, so a reply without it throws
            // JSONException, which is only printed, and the list stays unchanged.
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                if(isfirst){
                    isfirst = false;
                }
                // The data object is converted into FundManagerList, and its result list becomes
                // the new rows.
                FundManagerList fundManagerList = Util.jsonStringToObject(response.getJSONObject("data").toString(), FundManagerList.class);
                showData = fundManagerList.getResult();
                System.out.println("showData====="+showData.size());
                fundManagerAdapter.setShowData(showData);
                fundManagerAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Array replies are only passed to the superclass.
     */
    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

}
