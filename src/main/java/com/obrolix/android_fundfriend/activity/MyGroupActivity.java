/*
 * Lists fund groups: the logged-in user's own, or, when the intent's type is "1", those of the
 * user named by tuserId. It posts to /fundgroup/getSelfList with ids and credentials read from the
 * LoginMessage preferences. A code-100 reply whose portkey names that path becomes a MyGroupList
 * copied into showData, the list the adapter shares, and the screen switches between the list and
 * the no-data layout. Pulling the header re-sends the same request, and bfrist separates the first
 * load from refreshes. Tapping a row opens FundGruopinfoAcitivty, and both create controls open
 * CreateGroupFirstActivity.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.MygroupAdapter;
import com.obrolix.android_fundfriend.model.MyGroup;
import com.obrolix.android_fundfriend.model.MyGroupList;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupActivity extends ActivityTheme implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private LinearLayout ll_nodata;
    private Button btn_titleleft,
            btn_creatgroup;
    private TextView tv_title;
    private TextView tv_titleright;
    private ListView lv_mygroup;
    private MygroupAdapter mygroupAdapter;
    private PullToRefreshView pr_view;
    private List<MyGroup> showData = new ArrayList<>();
    /**
     * True until the first code-100 reply; passed as post's third argument and used to decide
     * whether a header refresh is pending and must be ended.
     */
    private boolean bfrist = true;
    public static int item = 0;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static Handler handler = null;
    public String userAuthStr, userid;
    private SharedPreferences setting = null;
    /**
     * type chooses whose groups are requested: "1" means tuserid's, anything else the logged-in
     * user's; both are overwritten from the intent in initView.
     */
    private String type = "0", tname = "", tuserid = "";

    @Override
    public void initView() {
        super.initView();
        // LoginMessage holds user_id and userAuthStr; both are re-read before each request, so a
        // changed login is picked up.
        setting = getSharedPreferences("LoginMessage",
                Context.MODE_PRIVATE);
        userid = setting.getString("user_id", "");
        setContentView(R.layout.activity_mygroup);

        type = getIntent().getStringExtra("type");
        tuserid = getIntent().getStringExtra("tuserId");

        pr_view = (PullToRefreshView) findViewById(R.id.pr_view);
        pr_view.setOnHeaderRefreshListener(this);
        pr_view.setOnFooterRefreshListener(this);
        pr_view.setBloodfooter(false);
        // Hidden until the first reply lets sethomeView choose between the list and the no-data
        // layout.
        pr_view.setVisibility(View.INVISIBLE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_titleright.setVisibility(View.VISIBLE);
        tv_titleright.setText("创建");
        btn_creatgroup = (Button) findViewById(R.id.btn_creatgroup);
        tv_title.setText("我的组合");

        lv_mygroup = (ListView) findViewById(R.id.lv_mygroup);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        mygroupAdapter = new MygroupAdapter(this);
        mygroupAdapter.setShowData(showData);
        lv_mygroup.setAdapter(mygroupAdapter);
        lv_mygroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyGroupActivity.this,
                        FundGruopinfoAcitivty.class);
                // Position indexes showData directly; the group's id and its owner's id are
                // forwarded as extras.
                String groupId = showData.get(position).getId();
                String tuserId = showData.get(position).getUser_id();
                intent.putExtra("groupId", groupId);
                intent.putExtra("tuserId", tuserId);
                startActivity(intent);
            }
        });
        getmygroupdata();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Credentials are refreshed on every resume; the list is re-requested only when the
        // inherited bnetwork flag is false.
        userid = setting.getString("user_id", "");
        userAuthStr = setting.getString("userAuthStr", "");

        if (!bnetwork) {
            getmygroupdata();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
        btn_creatgroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_titleleft:
                bnetwork = false;
                dismissprogrssdialog();
                finish();
                break;
            case R.id.tv_titleright:
                Intent intent = new Intent(
                        MyGroupActivity.this,
                        CreateGroupFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_creatgroup:
                Intent intent1 = new Intent(
                        MyGroupActivity.this,
                        CreateGroupFirstActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void getmygroupdata() {
        userAuthStr = setting.getString("userAuthStr", "");

        HashMap<String, String> parms = new HashMap<>();

        String senuserid;
        if (type.equals("1")) {
            // another user's groups: no auth string is sent
            senuserid = tuserid;
        } else {
            // Own groups: the stored user id is sent together with userAuthStr.
            senuserid = setting.getString("user_id", "");
            parms.put("userAuthStr", userAuthStr);
        }

        parms.put("userId", senuserid);

        // Only requests sent before the first successful reply pass true as post's third argument.
        post("/fundgroup/getSelfList", parms, bfrist);
    }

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
        try {
            System.out.println("response===" + response.toString());
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                // The first success only clears bfrist; later successes come from header pulls,
                // whose refresh animation is ended here.
                if (bfrist) {
                    bfrist = false;
                } else {
                    pr_view.onHeaderRefreshComplete();
                }
                // Dispatches on the portkey the reply carries; only /fundgroup/getSelfList is
                // handled, and any other key is ignored.
                String portkey = response.getString("portkey");
                switch (portkey) {
                    case "/fundgroup/getSelfList":
                        MyGroupList personList = Util.jsonStringToObject(data.toString(), MyGroupList.class);
                        sethomeView(personList);
                        break;
                }
            } else {
                // On a non-100 code the header animation is ended only for refreshes, and the
                // server's message is shown as a toast.
                if (!bfrist) {
                    pr_view.onHeaderRefreshComplete();
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply also ends a pending header refresh, so the pull indicator does not
            // stay open.
            if (!bfrist) {
                pr_view.onHeaderRefreshComplete();
            }
            e.printStackTrace();
        }
    }

    private void sethomeView(MyGroupList myGroupList) {
        // showData is cleared and refilled, so each reply replaces the list rather than adding to
        // it; an empty result hides the pull view and shows ll_nodata.
        showData.clear();
        for (int i = 0; i < myGroupList.getResult().size(); i++) {
            showData.add(myGroupList.getResult().get(i));
        }
        if (showData.size() > 0) {
            pr_view.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            pr_view.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
        mygroupAdapter.setShowData(showData);
        mygroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Sends the same request as the first load.
        getmygroupdata();
    }

    private String formatDateTime() {
        long time = System.currentTimeMillis();
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

}
