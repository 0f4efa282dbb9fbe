/*
 * Shows a group's adjustment log as an expandable list, with one group per record date and its
 * bought funds followed by its sold funds as children. Records are paged ten at a time.
 * getadjustdata posts paging, group, user and auth fields to "/fundGroup/GetConvertPositionLog",
 * and the base class delivers the reply to onSuccess or onFailure. A header pull resets to page 1
 * and replaces the list, and a footer pull requests the current page and merges it in. switchindex
 * tells the shared reply handling which of the two is in flight.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.GroupAdjustAdapter;
import com.obrolix.android_fundfriend.model.GroupAdjust;
import com.obrolix.android_fundfriend.model.GroupAdjustData;
import com.obrolix.android_fundfriend.model.GroupAdjustShow;
import com.obrolix.android_fundfriend.model.GroupFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdjustActivity extends ActivityTheme implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private TextView tv_title;
    private Button btn_titleleft;

    private ExpandableListView lv_groupadjust;
    public String userid;
    public String userAuthStr;

    private PullToRefreshView pr_view;
    private GroupAdjustAdapter groupAdjustAdapter;
    /**
     * Rows backing the adapter; sethomeView either replaces this list on a header refresh or trims
     * and appends to it on a footer load.
     */
    private List<GroupAdjustShow> showData = new ArrayList<GroupAdjustShow>();

    /**
     * page is the next page to request. It advances only when a full pageSize of rows arrives, so
     * a short last page is requested again on the next footer pull.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * True only until the first response. It is passed to post for that request.
     */
    private boolean bfrist = true;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private SharedPreferences setting = null;

    private TextView tv_nodata;
    private LinearLayout ll_nodata;

    public static int item = 0;
    public static Handler handler = null;
    private String groupId = "";
    private String tuserId = "";

    /**
     * True while a header refresh is in flight and false for a footer load. It picks which refresh
     * indicator to close and whether replies replace or extend showData. The first load leaves it
     * false, so the first reply takes the appending path.
     */
    private boolean switchindex = false;

    @Override
    public void initView() {
        super.initView();
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        setContentView(R.layout.activity_groupadjust);
        pr_view = (PullToRefreshView) findViewById(R.id.pr_view);
        pr_view.setOnHeaderRefreshListener(this);
        pr_view.setOnFooterRefreshListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("调仓记录");
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        lv_groupadjust = (ExpandableListView) findViewById(R.id.lv_groupadjust);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        groupAdjustAdapter = new GroupAdjustAdapter(this);
        groupAdjustAdapter.setDatas(showData);
        lv_groupadjust.setAdapter(groupAdjustAdapter);

        lv_groupadjust
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        // Money type "1" opens FundinfoMoneyActivity. "2" opens
                        // FundBaobeninfoActivity with an H5 detail URL built from Constant.H5URI
                        // and the fund code. Any other value opens FundinfoActivity, and each
                        // intent carries fundCode. The positions must line up with showData and
                        // the child lists built by backdataTOshowdata.
                        String fundtype = showData.get(groupPosition).getChilddata().get(childPosition).getFund_money_type();
                        String fundCode = showData.get(groupPosition).getChilddata().get(childPosition)
                                .getFund_code();
                        Intent intent;
                        if (fundtype.equals("1")) {
                            intent = new Intent(GroupAdjustActivity.this, FundinfoMoneyActivity.class);
                        } else if (fundtype.equals("2")) {
                            intent = new Intent(GroupAdjustActivity.this, FundBaobeninfoActivity.class);

                            String baobenH5 = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundCode;

                            intent.putExtra("url", baobenH5);
                        } else {
                            intent = new Intent(GroupAdjustActivity.this, FundinfoActivity.class);
                        }

                        intent.putExtra("fundCode",
                                fundCode);
                        startActivity(intent);
                        return false;
                    }
                });
        // groupId has to be read before the first request, which is sent here for page 1.
        groupId = getIntent().getStringExtra("groupId");
        getadjustdata(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each request reads these again with "" defaults, so a missing login is sent as empty
        // strings rather than null.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_titleleft:
                finish();
                break;
            default:
                break;
        }

    }

    private void getadjustdata(int page) {
        userid = setting.getString("user_id", "");
        userAuthStr = setting.getString("userAuthStr", "");
        // Without a tuserId extra, the log is requested for the signed-in user. With one, it is
        // requested for that user under the signed-in user's auth string.
        tuserId = getIntent().getStringExtra("tuserId");
        if (TextUtils.isEmpty(tuserId)) {
            tuserId = userid;
        }

        RequestParams parms = new RequestParams();
        parms.put("groupId", groupId);
        parms.put("userId", tuserId);
        parms.put("userAuthStr", userAuthStr);
        parms.put("page", page);
        parms.put("pageSize", pageSize);
        // bfrist goes through to the base post; it is true only for the request sent from
        // initView.
        post("/fundGroup/GetConvertPositionLog", parms, bfrist);

    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
        completeRefresh();
    }

    /**
     * Closes whichever pull indicator started the request. The first request was not started by a
     * pull, so for it this only clears bfrist. Used for failures and for replies whose code is not
     * 100.
     */
    private void completeRefresh() {
        if (bfrist) {
            bfrist = false;
        } else if (switchindex) {
            pr_view.onHeaderRefreshComplete();
        } else {
            pr_view.onFooterRefreshComplete();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            System.out.println("response===" + response.toString());
            // Only code 100 is treated as success; any other code closes the indicator and toasts
            // the server's message.
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");

                if (bfrist) {
                    bfrist = false;
                } else {
                    if (switchindex) {
                        pr_view.onHeaderRefreshComplete();
                    } else {
                        pr_view.onFooterRefreshComplete();
                    }
                }

                // data is converted to GroupAdjustData through its JSON string, flattened into
                // display rows, and then merged into the list.
                GroupAdjustData groupAdjustData = Util
                        .jsonStringToObject(data.toString(), com.obrolix.android_fundfriend.model.GroupAdjustData.class);
                sethomeView(backdataTOshowdata(groupAdjustData));


            } else {
                completeRefresh();
                Toast.makeText(this, message, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sethomeView(List<GroupAdjustShow> showdata) {

        // Header refresh: the fresh rows replace the list outright. page was reset to 1, so a
        // short first page keeps it there.
        if (switchindex) {
            showData.clear();
            showData = showdata;
            // 刷新后的下一次加载从第二页开始
            if (showdata.size() == pageSize) {
                page++;
            }
        } else if (showdata.size() == pageSize) {
            page++;
            int shortTail = showData.size() % pageSize;
            for (int i = 0; i < shortTail; i++) {
                showData.remove(showData.size() - 1);
            }
            for (int i = 0; i < showdata.size(); i++) {
                showData.add(showdata.get(i));
            }
        } else {
            // Short page: an empty list just takes the rows. On a list that is a whole number of
            // pages (e.g. 20), the rows are appended with no message. If the list already ends in
            // a short tail (e.g. 23), that tail is replaced by the new rows and "no more data" is
            // toasted.
            if (showData.size() == 0) {
                for (int i = 0; i < showdata.size(); i++) {
                    showData.add(showdata.get(i));
                }
            } else {
                int removedata = showData.size() % pageSize;
                int size = showData.size();
                if (removedata == 0) {
                    for (int i = 0; i < showdata.size(); i++) {
                        showData.add(showdata.get(i));
                    }
                } else {
                    Toast.makeText(this, "没有更多数据了！",
                            Toast.LENGTH_SHORT).show();
                    for (int i = 1; i <= removedata; i++) {
                        showData.remove(size - i);
                    }
                    for (int i = 0; i < showdata.size(); i++) {
                        showData.add(showdata.get(i));
                    }
                }
            }

        }

        // Every group is expanded after the data is set, so each date shows its funds without a
        // tap. An empty result swaps the pull view for the no-data layout.
        if (showData.size() > 0) {

            ll_nodata.setVisibility(View.GONE);
            pr_view.setVisibility(View.VISIBLE);

            groupAdjustAdapter.setDatas(showData);

            for (int i = 0; i < showData.size(); i++) {
                lv_groupadjust.expandGroup(i);
            }

            groupAdjustAdapter.notifyDataSetChanged();
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            pr_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    /**
     * 刷新头部文字
     *
     * @return 现在的刷新时间
     */
    private String formatDateTime() {
        // Current time in month-day hour:minute form for the header label; the zero check returns
        // "" only if the clock reads the epoch.
        long time = System.currentTimeMillis();
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer load re-requests the current page value, which may be a page already shown in
        // part.
        switchindex = false;
        System.out.println("加载更多------->>>>>");
        getadjustdata(page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header indicator gets its "更新于:" time label right away, and the reply later closes
        // it through onHeaderRefreshComplete(). page is reset before the request so the reply
        // replaces the list.
        switchindex = true;
        System.out.println("刷新------->>>>>");
        pr_view.onHeaderRefreshComplete("更新于:"
                + formatDateTime());
        page = 1;
        getadjustdata(page);
    }

    /**
     * 转换数据
     */
    private List<GroupAdjustShow> backdataTOshowdata(GroupAdjustData groupAdjustData) {
        // Each record becomes one display group whose children are its buys, then its sells.
        // buysplit is 0 when there are buys, and salesplit is the index where sells start.
        // Example: 2 buys and 3 sells give children b0,b1,s0,s1,s2 with buysplit 0 and salesplit
        // 2. No buys and 1 sell give buysplit -1 and salesplit 0, and an empty side always gets
        // -1.
        List<GroupAdjustShow> showdata = new ArrayList<GroupAdjustShow>();
        List<GroupFund> buy = new ArrayList<GroupFund>();
        List<GroupFund> sale = new ArrayList<GroupFund>();

        for (int i = 0; i < groupAdjustData.getResult().size(); i++) {
            GroupAdjustShow groupAdjustShow = new GroupAdjustShow();
            GroupAdjust groupAdjust = groupAdjustData.getResult().get(i);
            groupAdjustShow.setAdjiustdate(groupAdjust.getDate());
            buy.clear();
            sale.clear();
            buy = groupAdjust.getBuy();
            sale = groupAdjust.getSale();


            if (buy.size() > 0) {
                groupAdjustShow.setBuysplit(0);
            } else {
                groupAdjustShow.setBuysplit(-1);
            }

            if (sale.size() > 0) {
                groupAdjustShow.setSalesplit(buy.size());
            } else {
                groupAdjustShow.setSalesplit(-1);
            }

            for (int j = 0; j < buy.size(); j++) {
                GroupFund groupFund = buy.get(j);
                groupAdjustShow.getChilddata().add(groupFund);
            }
            for (int z = 0; z < sale.size(); z++) {
                GroupFund groupFund = sale.get(z);
                groupAdjustShow.getChilddata().add(groupFund);
            }
            showdata.add(groupAdjustShow);
        }
        return showdata;
    }

}
