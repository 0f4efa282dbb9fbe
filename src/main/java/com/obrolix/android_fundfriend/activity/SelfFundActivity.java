/*
 * Shows the logged-in user's saved funds or saved groups in one pull-to-refresh list, and opens
 * detail, search and edit screens from it. The field fundtype selects the tab: the left button
 * sets 1 and loads funds, and the right button sets 2 and loads groups. onResume, the tab buttons
 * and a pull-down all call getOptionaldata with it. getOptionaldata posts to one of two paths, and
 * onSuccess matches the response's portkey against those same paths to fill selfFundlist or
 * selfGrouplist and put the matching adapter on the single ListView. The item click handler tells
 * the tabs apart by which adapter is installed, so the lists it indexes must be the ones last
 * handed to the adapters.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.SelfFundAdapter;
import com.obrolix.android_fundfriend.adapter.SelfGroupAdapter;
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.model.SelfFundlist;
import com.obrolix.android_fundfriend.model.SelfGroup;
import com.obrolix.android_fundfriend.model.SelfGrouplist;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Self fund activity.
 */
public class SelfFundActivity extends ActivityTheme implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private final static String TAG = SelfFundActivity.class.getSimpleName() + "======:";
    private List<SelfFund> selfFundlist = new ArrayList<>();
    private List<SelfGroup> selfGrouplist = new ArrayList<>();
    private SelfFundAdapter selfFundAdapter;
    private SelfGroupAdapter selfGroupAdapter;
    private LinearLayout ll_optional;
    private Button btn_left;
    private Button btn_right;
    private Button btn_titleleft;
    private TextView tv_title;
    private ImageView img_show;
    private ImageView img_editor;
    private ImageView img_add;
    private TextView tv_chose;
    private TextView tv_titleCh;
    private TextView tv_nodata;
    private PullToRefreshView pr_optional_view;
    private ListView lv_selffund;
    private LinearLayout ll_nodata;
    private SharedPreferences setting = null;
    /**
     * 1 selects the fund list and its endpoint, 2 the group list; onResume, onHeaderRefresh and
     * the editor button all branch on it.
     */
    private int fundtype = 1;//默认基金
    /**
     * Last parsed fund response, kept whole so the editor button can pass it as a Serializable; it
     * stays null until a fund response has been parsed.
     */
    private SelfFundlist selfFundlists = null;
    private SelfGrouplist selfGrouplists = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * onSuccess skips onHeaderRefreshComplete for the first response with code 100, clears this
     * flag, and calls it for every later one.
     */
    private boolean isfirst = true;
    /**
     * 月涨幅
     */
    private boolean showMonthlyRise = false;

    @Override
    protected void onResume() {
        // Reloads the current tab each time the screen comes back to the foreground, so the list
        // reflects changes made while another screen was on top; the search icon is visible only
        // on the fund tab.
        super.onResume();
        if (fundtype == 1) {
            img_show.setVisibility(View.VISIBLE);
        } else {
            img_show.setVisibility(View.INVISIBLE);
        }
        getOptionaldata(fundtype);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_selffund);
        // user_id is null when nobody has logged in, which triggers the
        // login redirect at the end of initView.
        setting = this.getSharedPreferences("LoginMessage", MODE_PRIVATE);
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        ll_optional = (LinearLayout) findViewById(R.id.ll_optional);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_show = (ImageView) findViewById(R.id.img_show);
        pr_optional_view = (PullToRefreshView) findViewById(R.id.pr_optional_view);
        tv_chose = (TextView) findViewById(R.id.tv_chose);
        tv_titleCh = (TextView) findViewById(R.id.tv_titleCh);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pr_optional_view.setOnHeaderRefreshListener(this);
        pr_optional_view.setOnFooterRefreshListener(this);
        pr_optional_view.setBloodfooter(false);
        lv_selffund = (ListView) findViewById(R.id.lv_selffund);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_editor = (ImageView) findViewById(R.id.img_editor);
        tv_title.setVisibility(View.INVISIBLE);
        img_show.setImageResource(R.mipmap.search);
        ll_optional.setVisibility(View.VISIBLE);
        // The fund adapter is installed first; onSuccess may later replace it on the same ListView
        // with selfGroupAdapter.
        selfFundAdapter = new SelfFundAdapter(this);
        selfFundAdapter.setList(selfFundlist);
        lv_selffund.setAdapter(selfFundAdapter);
        lv_selffund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // One ListView shows either adapter, so the installed adapter, not fundtype,
                // decides whether position i indexes selfFundlist or selfGrouplist.
                if (adapterView.getAdapter() == selfFundAdapter) {
                    Intent intent;
                    String fundname = selfFundlist.get(i).getName();
                    // This local fundtype shadows the field and holds the fund's money type: 1
                    // opens FundinfoMoneyActivity, 2 opens FundBaobeninfoActivity with a page URL,
                    // and any other value opens FundinfoActivity.
                    int fundtype = selfFundlist.get(i).getFund_money_type();
                    String fundCode = selfFundlist.get(i).getCode();

                    final int cahngeData = 1;
                    if (fundtype == 1) {
                        intent = new Intent(SelfFundActivity.this, FundinfoMoneyActivity.class);
                        intent.putExtra("changeDate", cahngeData);
                    } else if (fundtype == 2) {
                        intent = new Intent(SelfFundActivity.this, FundBaobeninfoActivity.class);
                        // For example, code 000001 gives Constant.H5URI followed by
                        // /guarantee/GuaraFundDetail.html?code=000001; this branch passes no
                        // changeDate extra.
                        String baobenH5 = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundCode;
                        intent.putExtra("url",baobenH5);
                    } else {
                        intent = new Intent(SelfFundActivity.this, FundinfoActivity.class);
                        intent.putExtra("changeDate", cahngeData);
                    }
                    intent.putExtra("fundName", fundname);
                    intent.putExtra("fundCode", fundCode);
                    startActivity(intent);
                } else {
                    userid = setting.getString("user_id", null);
                    Intent intent = new Intent(SelfFundActivity.this, FundGruopinfoAcitivty.class);
                    // A group is opened by its code, which is passed as groupId.
                    String groupId = selfGrouplist.get(i).getCode();
                    final int cahngeData = 1;
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("changeDate", cahngeData);
                    startActivity(intent);
                }
            }
        });
        // The group adapter is built here but is only put on the ListView once a group response
        // arrives in onSuccess.
        selfGroupAdapter = new SelfGroupAdapter(this);
        selfGroupAdapter.setList(selfGrouplist);
        // The activity is not finished here, so it stays underneath the login screen and loads
        // again when it resumes.
        if (TextUtils.isEmpty(userid)) {
            Intent intent = new Intent(SelfFundActivity.this, LoginActivity.class);
            intent.putExtra("bWhatsnewAct", true);
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        img_show.setOnClickListener(this);
        img_editor.setOnClickListener(this);
        tv_chose.setOnClickListener(this);
        img_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_show:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_titleleft:
                bnetwork = false;
                this.finish();
                break;
            // Left tab: switches to funds, restores the daily-rise label and the search and add
            // icons, then reloads.
            case R.id.btn_left:
                fundtype = 1;
                showMonthlyRise = false;
                btn_left.setBackgroundResource(R.drawable.shape_titleleftcircle);
                btn_right.setBackgroundResource(R.drawable.shape_titlerightcircle_1);
                btn_right.setTextColor(ActivityTheme.getColor(this, "tv_666"));
                btn_left.setTextColor(ActivityTheme.getColor(this, "white"));
                tv_chose.setText("日涨幅");
                tv_chose.setBackgroundResource(R.mipmap.self_trangle);
                tv_titleCh.setVisibility(View.VISIBLE);
                img_show.setVisibility(View.VISIBLE);
                img_add.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                getOptionaldata(fundtype);
                break;
            // Right tab: switches to groups, shows a fixed total-return heading that tv_chose no
            // longer toggles, hides search and add, then reloads.
            case R.id.btn_right:
                btn_left.setBackgroundResource(R.drawable.shape_titleleftcircle_1);
                btn_right.setBackgroundResource(R.drawable.shape_titlerightcircle);
                btn_right.setTextColor(ActivityTheme.getColor(this, "white"));
                btn_left.setTextColor(ActivityTheme.getColor(this, "tv_666"));
                fundtype = 2;
                showMonthlyRise = false;
                tv_titleCh.setVisibility(View.GONE);
                tv_chose.setText("总收益");
                tv_chose.setBackgroundResource(R.color.transparency);
                img_show.setVisibility(View.INVISIBLE);
                img_add.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                getOptionaldata(fundtype);
                break;
            case R.id.img_editor:
                Intent intent1 = new Intent(SelfFundActivity.this, CompileSelfSelectActivity.class);
                Bundle selfbundle = new Bundle();
                // The editor's type numbering is the reverse of fundtype: funds go as 2 and groups
                // as 1, the same values SelfSelectAdapter's showtype uses for funds and groups.
                // The list passed is the last parsed response for that tab and is null if none has
                // arrived.
                if (fundtype == 1) {
                    intent1.putExtra("type", 2);
                    selfbundle.putSerializable("data", selfFundlists);
                } else if (fundtype == 2) {
                    intent1.putExtra("type", 1);
                    selfbundle.putSerializable("data", selfGrouplists);
                }
                intent1.putExtras(selfbundle);
                startActivity(intent1);
                break;
            case R.id.tv_chose:
                // Only the fund tab toggles. Each press flips between the monthly label with
                // adapter type 0 and the daily label with adapter type 1, then redraws the rows.
                if (fundtype == 1) {
                    if (showMonthlyRise) {
                        tv_chose.setText("日涨幅");
                        showMonthlyRise = false;
                        selfFundAdapter.setType(1);
                        selfFundAdapter.notifyDataSetChanged();
                    } else {
                        tv_chose.setText("月涨幅");
                        showMonthlyRise = true;
                        selfFundAdapter.setType(0);
                        selfFundAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.img_add:
                Intent addintent = new Intent(this, SearchActivity.class);
                startActivity(addintent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取自选基金或者组合
     *
     * @param type type
     */
    private void getOptionaldata(int type) {
        // Credentials are read again on every call, so a login saved after initView is used by the
        // next load.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        String interfacename = null;
        // Any type other than 1 requests groups; onSuccess recognises the reply by comparing its
        // portkey with these exact strings.
        if (type == 1) {
            interfacename = "/optional/GetOptionalFund";
        } else {
            interfacename = "/optional/GetOptionalProgramme";
        }
        post(interfacename, parms, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println(TAG + response.toString());
        try {
            // getString and getJSONObject throw if a key is missing, so a response without
            // message, portkey or data skips every update and only prints the stack trace.
            int code = response.getInt("code");
            String message = response.getString("message");
            String portkey = response.getString("portkey");
            JSONObject data = response.getJSONObject("data");
            // A response with any code other than 100 changes nothing on screen.
            if (code == 100) {
                if (isfirst) {
                    isfirst = false;
                } else {
                    pr_optional_view.onHeaderRefreshComplete();
                }
                switch (portkey) {
                    case "/optional/GetOptionalFund":
                        // The fund list is cleared and refilled in place, so the click handler
                        // keeps indexing the same object that setList receives below.
                        selfFundlist.clear();
                        selfFundlists = Util.jsonStringToObject(data.toString(), SelfFundlist.class);
                        // A failed parse or an empty result leaves the list empty, which shows the
                        // no-data panel and the add icon.
                        if (selfFundlists != null) {
                            if (selfFundlists.getResult().size() > 0) {
                                for (int i = 0; i < selfFundlists.getResult().size(); i++) {
                                    selfFundlist.add(selfFundlists.getResult().get(i));
                                }
                            }
                        }
                        selfFundAdapter.setList(selfFundlist);
                        if(selfFundlist.size() == 0)
                        {
                            img_add.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            pr_optional_view.setVisibility(View.GONE);
                        }
                        else
                        {
                            pr_optional_view.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                        // The fund adapter is set again because the ListView may still be showing
                        // the group adapter from the other tab.
                        lv_selffund.setAdapter(selfFundAdapter);
                        selfFundAdapter.notifyDataSetChanged();
                        break;
                    case "/optional/GetOptionalProgramme":
                        selfGrouplists = Util.jsonStringToObject(data.toString(), SelfGrouplist.class);
                        // Unlike the fund list, the group list is replaced by the parsed result,
                        // or by a new empty list when parsing fails or the result is null. It is
                        // handed to the adapter at once, so the adapter and the click handler see
                        // the same list.
                        selfGrouplist = selfGrouplists != null && selfGrouplists.getResult() != null ? selfGrouplists.getResult() : new ArrayList<SelfGroup>();
                        selfGroupAdapter.setList(selfGrouplist);
                        if(selfGrouplist.size() == 0)
                        {
                            ll_nodata.setVisibility(View.VISIBLE);
                            pr_optional_view.setVisibility(View.GONE);
                            // An empty group list hides the add icon and shows tv_nodata inside
                            // the no-data panel.
                            img_add.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            pr_optional_view.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                        lv_selffund.setAdapter(selfGroupAdapter);
                        selfGroupAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time for the refresh label, for example 03-07 14:05; the result is an
     * empty string only if the clock reads exactly 0.
     */
    private String formatDateTime() {
        long time = System.currentTimeMillis();
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * Only pull-down triggers a reload; pull-up is ignored.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The active tab's list is emptied and redrawn before the reload, so old rows disappear
        // while the request runs.
        if (fundtype == 1) {
            selfFundlist.clear();
            selfFundAdapter.notifyDataSetChanged();
        } else {
            selfGrouplist.clear();
            selfGroupAdapter.notifyDataSetChanged();
        }
        getOptionaldata(fundtype);
        pr_optional_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // A back press while the progress dialog is up dismisses it; returning false leaves the
        // key event unconsumed, so the dialog's default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissprogrssdialog();
        }
        return false;
    }
}
