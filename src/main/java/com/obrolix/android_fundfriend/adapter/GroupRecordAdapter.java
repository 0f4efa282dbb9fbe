/*
 * Shows two sections in one list. The first rows come from glist and show each group's name, a
 * relative last-update date, last profit, amount, pending-trade count and an optional
 * fixed-investment hint. The rows after them come from glistadd and show fixed-investment plans,
 * each with a toggle and an edit link. getCount adds both list sizes, and getView picks the
 * section by comparing position with glist.size(), switching one recycled row between the
 * ln_normal and ln_second layouts. setGlist, setGlistadd and, for dates, setSystemtime must be
 * called before rows are bound.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.activity.PayActivity;
import com.obrolix.android_fundfriend.model.ActualGroupListData;
import com.obrolix.android_fundfriend.model.GroupHoldDetialFixedBuyData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class GroupRecordAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * First-section rows, occupying positions 0 to glist.size() - 1.
     */
    private List<ActualGroupListData> glist;
    /**
     * Second-section rows; list position p maps to index p - glist.size().
     */
    private List<GroupHoldDetialFixedBuyData> glistadd;

    public List<GroupHoldDetialFixedBuyData> getGlistadd() {
        return glistadd;
    }

    public void setGlistadd(List<GroupHoldDetialFixedBuyData> glistadd) {
        this.glistadd = glistadd;
    }

    public List<ActualGroupListData> getGlist() {
        return glist;
    }

    public void setGlist(List<ActualGroupListData> glist) {
        this.glist = glist;
    }

    private LayoutInflater inflater;//布局
    /**
     * Reference time passed to Util.JudgeDate. While it is empty, the date column keeps whatever
     * the recycled row showed.
     */
    private String systemtime;//系统时间
    private String ischeck;//是否选择
    private String fixedId;
    private String fundname;
    private Context gContext;//该view所在的Context
    /**
     * Holds the position of the most recent getView call.
     */
    private int sendPosition = 0;
    public String getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }


    /*构造函数，传入Context参数*/
    public GroupRecordAdapter(Context context) {
        gContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {//返回list的个数
        // Both lists must be non-null. For example, 3 groups and 2 plans give 5 rows.
        return glist.size() + glistadd.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        sendPosition = position;
        final GroupHolder gholder;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = inflater.inflate(R.layout.list_grouprecord, null);
            gholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            gholder.tv_1d = (ImageView) convertView.findViewById(R.id.tv_1d);

            gholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            gholder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            gholder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            gholder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            gholder.tv_etf1 = (TextView) convertView.findViewById(R.id.tv_etf1);
            gholder.tv_etf2 = (TextView) convertView.findViewById(R.id.tv_etf2);
            gholder.ln_etf = (LinearLayout) convertView.findViewById(R.id.ln_etf);
            gholder.img_long = (ImageView) convertView.findViewById(R.id.img_long);
            gholder.img_short = (ImageView) convertView.findViewById(R.id.img_short);
            gholder.tv_etfadd1 = (TextView) convertView.findViewById(R.id.tv_etfadd1);
            gholder.tv_etfadd2 = (TextView) convertView.findViewById(R.id.tv_etfadd2);
            gholder.tv_etfadd3 = (TextView) convertView.findViewById(R.id.tv_etfadd3);
            gholder.tv_etfadd4 = (TextView) convertView.findViewById(R.id.tv_etfadd4);
            gholder.ln_normal = (LinearLayout) convertView.findViewById(R.id.ln_normal);
            gholder.ln_second = (LinearLayout) convertView.findViewById(R.id.ln_second);
            gholder.mTogBtn = (ToggleButton) convertView.findViewById(R.id.mTogBtn);
            // The adapter's own empty onClick is only the initial listener. Each second-section
            // bind replaces it with a listener for that row.
            gholder.mTogBtn.setOnClickListener(this);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }

        // Both branches set ln_normal and ln_second, because one recycled view can serve either
        // section.
        if (position < glist.size()) {
            gholder.ln_normal.setVisibility(View.VISIBLE);
            gholder.ln_second.setVisibility(View.GONE);
            ActualGroupListData data = glist.get(position);
            String name = data.getGroupName();
            String amount = data.getAmount();
            String lastprofit = data.getLastProfit();
            String lastTime = data.getLastTime();
            String running = data.getRuningNum();
            String fixmoney = "";
            String fixday = "";
            String fixable = "";
            // Without a fixed plan the three strings stay empty, which hides ln_etf and makes
            // tv_1d invisible below.
            if (data.getFixed() != null) {
                fixmoney = data.getFixed().getMoney();
                fixday = data.getFixed().getDay();
                fixable = data.getFixed().getEnable();
            }
            if (!TextUtils.isEmpty(fixmoney)) {
                fixmoney = Util.df2.format(Double.parseDouble(fixmoney));
                gholder.ln_etf.setVisibility(View.VISIBLE);
            } else {
                gholder.ln_etf.setVisibility(View.GONE);
            }
            // This check runs after the fixmoney check and overwrites its visibility, so the final
            // state of ln_etf follows fixday alone. For example, money "100" with an empty day
            // ends GONE.
            if (!TextUtils.isEmpty(fixday)) {
                fixday = Util.df.format(Double.parseDouble(fixday));
                gholder.ln_etf.setVisibility(View.VISIBLE);
            } else {
                gholder.ln_etf.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fixable)) {
                fixable = Util.df1.format(Double.parseDouble(fixable));
                gholder.tv_1d.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                gholder.tv_1d.setVisibility(View.INVISIBLE);
            }
            // These texts are built even when ln_etf is hidden, using whatever formatted or empty
            // strings are present.
            Util.changeTextView("还有", fixday + "天", "开始定投，", gholder.tv_etf1);
            Util.changeTextView("金额", fixmoney + "元", "", gholder.tv_etf2);
            name = Util.judgeStringNull(name, 0);
            amount = Util.judgeStringNull(amount, 0);
            // An empty running count leaves tv_5's visibility as the recycled row had it. A
            // non-numeric count makes Integer.parseInt throw.
            if (!TextUtils.isEmpty(running)) {
                if (Integer.parseInt(running) > 0) {
                    gholder.tv_5.setVisibility(View.VISIBLE);
                } else {
                    gholder.tv_5.setVisibility(View.GONE);
                }
            }
            // A null or empty lastprofit is treated as 0. Non-numeric text throws
            // NumberFormatException.
            if (TextUtils.isEmpty(lastprofit)) {
                lastprofit = "0";
            }
            // The colour follows the sign of last profit: red above zero, green below, black at
            // zero.
            if (Double.parseDouble(lastprofit) > 0) {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(gContext, "red"));
            } else if (Double.parseDouble(lastprofit) < 0) {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(gContext, "green"));
            } else {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(gContext, "black"));
            }
            gholder.tv_1.setText(name);
            if (!TextUtils.isEmpty(systemtime)) {
                gholder.tv_2.setText(Util.JudgeDate(lastTime, systemtime));
            }

            gholder.tv_3.setText(Util.df2.format(Double.parseDouble(lastprofit)));
            Util.changeTextView("(", running, "笔交易确认中)", gholder.tv_5);
            // amount is parsed after Util.judgeStringNull, so a non-numeric result throws
            // NumberFormatException.
            gholder.tv_4.setText(Util.df2.format(Double.parseDouble(amount)));
            // Within the first section every row except the last shows the short image, and the
            // last one, just before the plan rows, shows the long one. For example, with 3 groups,
            // positions 0 and 1 get short and position 2 gets long.
            if (position < glist.size() - 1) {
                gholder.img_short.setVisibility(View.VISIBLE);
                gholder.img_long.setVisibility(View.GONE);
            } else {
                gholder.img_short.setVisibility(View.GONE);
                gholder.img_long.setVisibility(View.VISIBLE);
            }
        } else {
            gholder.ln_normal.setVisibility(View.GONE);
            gholder.ln_second.setVisibility(View.VISIBLE);
            // The index reduces to position - glist.size(). With 3 groups, position 4 reads
            // glistadd element 1.
            final GroupHoldDetialFixedBuyData dataadd = glistadd.get(glistadd.size() + position - (glistadd.size() + glist.size()));
            String money = dataadd.getMoney();
            String dateType = dataadd.getDateType();
            String dayType = dataadd.getDayType();
            final String fixedid = dataadd.getFixedId();
            // fundname and fixedId are adapter fields overwritten on every second-section bind.
            // They therefore hold the most recently bound plan, not necessarily the one the user
            // taps.
            fundname = dataadd.getName();
            String ischeck = dataadd.getIsCheck();
            fixedId = dataadd.getFixedId();
            String moneystr;
            // An empty money value shows "0"; otherwise it is parsed and formatted with Util.df2.
            if (!TextUtils.isEmpty(money)) {
                double moneydb = Double.parseDouble(money);
                moneystr = Util.df2.format(moneydb);
            } else {
                moneystr = "0";
            }
            String bigenstr = "";
            String endstr = "";
            // dateType "1" is monthly, with dayType as the day number plus the day suffix. "2" is
            // weekly and "3" is every two weeks, and both name the weekday through setDayType. A
            // missing dayType shows "--". An unknown dateType leaves both strings empty, and an
            // empty one shows "--" with no ending.
            if (!TextUtils.isEmpty(dateType)) {
                if (dateType.equals("1")) {
                    bigenstr = "每月";
                    if (!TextUtils.isEmpty(dayType)) {
                        endstr = dayType + "日";
                    } else {
                        endstr = "--";
                    }
                } else if (dateType.equals("2")) {
                    bigenstr = "每周";
                    if (!TextUtils.isEmpty(dayType)) {
                        endstr = setDayType(dayType);
                    } else {
                        endstr = "--";
                    }
                } else if (dateType.equals("3")) {
                    bigenstr = "每两周";
                    if (!TextUtils.isEmpty(dayType)) {
                        endstr = setDayType(dayType);
                    } else {
                        endstr = "--";
                    }
                }
            } else {
                bigenstr = "--";
            }
            if (TextUtils.isEmpty(fundname)) {
                fundname = "";
            }
            // The text colour starts black and turns grey only for a plan flagged "0".
            int color = ContextCompat.getColor(gContext, R.color.tv_black);
            // A missing check flag counts as enabled. Values other than "1" and "0" leave the
            // toggle's checked state as the recycled row had it.
            if (TextUtils.isEmpty(ischeck)) {
                ischeck = "1";
            }
            if (ischeck.equals("1")) {
                //开启
                gholder.mTogBtn.setChecked(true);
                color = ContextCompat.getColor(gContext, R.color.tv_black);
            } else if (ischeck.equals("0")) {
                //关闭
                gholder.mTogBtn.setChecked(false);
                color = ContextCompat.getColor(gContext, R.color.tv_grey);
            }
            // Listeners are set on every bind so the anonymous classes capture this row's
            // position. The click looks the plan up again in glistadd at click time, so it reads
            // the list as it is then.
            gholder.tv_etfadd4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupHoldDetialFixedBuyData dataadd = glistadd.get(position + glistadd.size() - (glistadd.size() + glist.size()));
                    Intent intent = new Intent(gContext, PayActivity.class);
                    intent.putExtra("fundName", dataadd.getName());
                    // PayActivity receives the plan's fund name, its fixed id under "Id", type 12
                    // and an "ETF" flag of "1".
                    intent.putExtra("type", 12);
                    intent.putExtra("ETF", "1");
                    intent.putExtra("Id", dataadd.getFixedId());
                    gContext.startActivity(intent);
                }
            });
            // Replaces, for this row, the adapter-level listener set when the view was inflated.
            gholder.mTogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupHoldDetialFixedBuyData dataadd = glistadd.get(position + glistadd.size() - (glistadd.size() + glist.size()));
                    // Reads the flag at click time, treating empty as "1", then stores the plan
                    // id, the row position and the opposite value under "boolean". An enabled plan
                    // gives "0" and a disabled one gives "1". The bundle is attached to a Message
                    // whose what is 4.
                    String ischecks = dataadd.getIsCheck();
                    if (TextUtils.isEmpty(ischecks)) {
                        ischecks = "1";
                    }
                    Bundle bd = new Bundle();
                    bd.putString("fixId", fixedid);
                    bd.putInt("position", position);
                    if (ischecks.equals("1")) {
                        //开启
                        bd.putString("boolean", "0");
                        Message mg = new Message();
                        mg.what = 4;
                        mg.setData(bd);
                    } else if (ischecks.equals("0")) {
                        //关闭
                        bd.putString("boolean", "1");
                        Message mg = new Message();
                        mg.what = 4;
                        mg.setData(bd);
                    }
                }
            });
            Util.changeTextView(bigenstr, endstr, "", gholder.tv_etfadd2);
            Util.changeTextView("扣款", moneystr, "元", gholder.tv_etfadd3);
            gholder.tv_etfadd1.setText(fundname);
            // For a disabled plan, both texts are replaced by plain concatenations, overwriting
            // what Util.changeTextView set just above.
            if (ischeck.equals("0")) {
                gholder.tv_etfadd2.setText(bigenstr + endstr);
                gholder.tv_etfadd3.setText("扣款" + moneystr + "元");
            }
            gholder.tv_etfadd1.setTextColor(color);
            gholder.tv_etfadd2.setTextColor(color);
            gholder.tv_etfadd3.setTextColor(color);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps "1" to "5" to the Monday to Friday labels, and any other value returns an empty string.
     * A null argument would throw in the string switch, but callers pass only non-empty values.
     */
    private String setDayType(String str) {
        String strs = "";
        switch (str) {
            case "1":
                strs = "周一";
                break;
            case "2":
                strs = "周二";
                break;
            case "3":
                strs = "周三";
                break;
            case "4":
                strs = "周四";
                break;
            case "5":
                strs = "周五";
                break;
        }
        return strs;
    }

    class GroupHolder {
        TextView tv_1;
        ImageView tv_1d;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_etf1;
        TextView tv_etf2;
        LinearLayout ln_etf;
        ImageView img_long;
        ImageView img_short;
        LinearLayout ln_normal;
        LinearLayout ln_second;
        TextView tv_etfadd1;
        TextView tv_etfadd2;
        TextView tv_etfadd3;
        TextView tv_etfadd4;
        ToggleButton mTogBtn;
    }
}
