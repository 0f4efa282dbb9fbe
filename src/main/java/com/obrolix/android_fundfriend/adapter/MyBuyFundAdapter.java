/*
 * Feeds a ListView with two kinds of rows taken from two lists joined end to end. Positions below
 * list.size() draw a holding from list: name, code, amount, pending amount, last and total profit,
 * and an optional plan hint. The remaining positions draw a plan from listadd: schedule, deduction
 * amount and on/off state. setList and setListadd must both be called before the adapter is
 * attached, because getCount and getView read both lists without null checks. Tapping a plan's
 * toggle posts a Message to MyBuyFundActivity.handler, tapping its tv_etfadd4 opens PayActivity,
 * and updateView redraws one plan row in place with new data.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.MyBuyFundActivity;
import com.obrolix.android_fundfriend.activity.PayActivity;
import com.obrolix.android_fundfriend.model.FixedBean;
import com.obrolix.android_fundfriend.model.MyBuyFundDataList;
import com.obrolix.android_fundfriend.model.MyBuyFundDataListTwo;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MyBuyFundAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private Context mcontext;
    private LayoutInflater inflater;
    private List<MyBuyFundDataList> list;
    private List<MyBuyFundDataListTwo> listadd;
    private int sendPosition = 0;
    private String ischeck;
    /**
     * Reference time handed, together with each holding's last-profit time, to Util.JudgeDate to
     * pick the label text; set it before rows are drawn.
     */
    private String systemtime;
    /**
     * These three fields are overwritten every time a plan row is bound, in getView or updateView,
     * so they hold the values of whichever row was bound last, not of any particular row.
     */
    private String fundname;
    private String fundCode;
    private String fixedId;

    public MyBuyFundAdapter(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
    }

    public String getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }

    public List<MyBuyFundDataListTwo> getListadd() {
        return listadd;
    }

    public void setListadd(List<MyBuyFundDataListTwo> listadd) {
        this.listadd = listadd;
    }

    @Override
    public int getCount() {
        // Example: 3 holdings and 2 plans give 5 rows, with positions 0 to 2 for holdings and 3 to
        // 4 for plans.
        return list.size() + listadd.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<MyBuyFundDataList> getList() {
        return list;
    }

    public void setList(List<MyBuyFundDataList> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        sendPosition = position;

        ViewHolder viewholder;
        // A recycled row reuses the ViewHolder stored in its tag, so each branch below must set
        // every visibility, text and color it relies on, or the previous row's values stay on
        // screen.
        if (view == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.list_mybuyfunditem, null);
            viewholder.tv_mbfundname = (TextView) view.findViewById(R.id.tv_mbfundname); // 基金名称
            viewholder.tv_mbfundnumber = (TextView) view.findViewById(R.id.tv_mbfundnumber);
            viewholder.tv_mbfundsum = (TextView) view.findViewById(R.id.tv_mbfundsum);
            viewholder.tv_mbfundlastsum = (TextView) view.findViewById(R.id.tv_mbfundlastsum);
            viewholder.tv_moneytv = (TextView) view.findViewById(R.id.tv_moneytv);
            viewholder.tv_moneytv2 = (TextView) view.findViewById(R.id.tv_moneytv2);
            viewholder.ln_etf = (LinearLayout) view.findViewById(R.id.ln_etf);
            viewholder.ln_etf1 = (LinearLayout) view.findViewById(R.id.ln_etf1);
            viewholder.tv_todayincome = (TextView) view.findViewById(R.id.tv_todayincome);
            viewholder.tv_todayincomestr = (TextView) view.findViewById(R.id.tv_todayincomestr);
            viewholder.tv_changelast = (TextView) view.findViewById(R.id.tv_changelast);
            viewholder.tv_etfadd1 = (TextView) view.findViewById(R.id.tv_etfadd1);
            viewholder.tv_etfadd2 = (TextView) view.findViewById(R.id.tv_etfadd2);
            viewholder.tv_etfaddcode = (TextView) view.findViewById(R.id.tv_etfaddcode);
            viewholder.tv_etfadd3 = (TextView) view.findViewById(R.id.tv_etfadd3);
            viewholder.tv_etfadd4 = (TextView) view.findViewById(R.id.tv_etfadd4);
            viewholder.ln_second = (LinearLayout) view.findViewById(R.id.ln_second);
            viewholder.ln_etfamount = (LinearLayout) view.findViewById(R.id.ln_etfamount);
            viewholder.ln_normal = (LinearLayout) view.findViewById(R.id.ln_normal);
            viewholder.tv_etf1 = (TextView) view.findViewById(R.id.tv_etf1);
            viewholder.tv_etf2 = (TextView) view.findViewById(R.id.tv_etf2);
            viewholder.tv_ocfollwo = (TextView) view.findViewById(R.id.tv_ocfollwo1);
            viewholder.img_fixed = (ImageView) view.findViewById(R.id.img_fixed1);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // Each row shows exactly one of the two layouts: ln_normal for holdings, ln_second for
        // plans.
        if (position < list.size()) {
            viewholder.ln_normal.setVisibility(View.VISIBLE);
            viewholder.ln_second.setVisibility(View.GONE);
            MyBuyFundDataList datalist = list.get(position);
            String name = datalist.getName();
            String fid = datalist.getCode();
            String sum = datalist.getCountAmount();
            String lastsum = datalist.getLastProfit();

            String lasttime = datalist.getLastProfitTime();
            String unconfirm = datalist.getUnconfirm();
            String countProfit = datalist.getCountProfit();

            FixedBean fixed = datalist.getFixed();
            // A null or empty pending amount counts as zero; any other text must parse as a
            // double, or Double.parseDouble throws NumberFormatException.
            double unconfirmdb = 0;
            if (unconfirm != null) {
                if (unconfirm.length() > 0) {
                    unconfirmdb = Double.parseDouble(unconfirm);
                }
            }
            // Zero hides the pending line entirely; a non-zero value is shown as its absolute
            // value, so a negative pending amount appears without its sign.
            if (unconfirmdb == 0.0) {
                viewholder.tv_moneytv2.setText(unconfirm);
                viewholder.tv_moneytv2.setVisibility(View.GONE);
            } else {
                unconfirmdb = Math.abs(unconfirmdb);
                unconfirm = Util.df2.format(unconfirmdb);
                // The formatted text must contain a '.' with at least two characters after it, or
                // the array index or substring throws; the integer part goes through Util.getmoney
                // and is rejoined with the first two fraction characters.
                String[] ass = unconfirm.split("\\.");
                unconfirm = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                viewholder.tv_moneytv2.setText("(待确认金额" + unconfirm + ")");
                viewholder.tv_moneytv2.setVisibility(View.VISIBLE);
            }
            // The sign is removed before formatting and put back as a "-" prefix, so the
            // integer-part handling only sees digits; e.g. "-12.5" sets symbole to "-" and formats
            // 12.5. An empty total shows "0.00".
            String symbole = "";
            if (!TextUtils.isEmpty(sum)) {
                double sumdb = Double.parseDouble(sum);
                if (sumdb < 0.0) {
                    symbole = "-";
                }
                sumdb = Math.abs(sumdb);
                sum = Util.df2.format(sumdb);
                String[] ass = sum.split("\\.");
                sum = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
            } else {
                symbole = "";
                sum = "0.00";
            }

            viewholder.tv_mbfundsum.setText(symbole + sum);
            viewholder.tv_mbfundname.setText(name);
            viewholder.tv_mbfundnumber.setText("(" + fid + ")");

            int color_red = mcontext.getResources().getColor(R.color.tv_red);
            int color_green = mcontext.getResources().getColor(R.color.tv_green);
            int color_black = mcontext.getResources().getColor(R.color.tv_black);

            // A missing, empty or literal "null" last profit shows "0.00" in black.
            if (lastsum == null || lastsum.equals("") || lastsum.equals("null")) {
                lastsum = "0.00";
                viewholder.tv_todayincome.setTextColor(color_black);
            } else {

                // The color is chosen from the value after it has been passed through Util.df2 and
                // parsed back: above zero gives red, below zero green, exactly zero black.
                lastsum = Util.df2.format(Double.parseDouble(lastsum));
                double lastsumdb = Double.parseDouble(lastsum);
                if (lastsumdb > 0.0) {
                    viewholder.tv_todayincome.setTextColor(color_red);
                } else if (lastsumdb < 0.0) {
                    viewholder.tv_todayincome.setTextColor(color_green);
                } else {
                    viewholder.tv_todayincome.setTextColor(color_black);
                }
                lastsum = Util.setMoney(lastsum);
            }

            // Total profit follows the same red, green and black rule, using the raw value before
            // Util.setMoney; an empty total shows "0.00".
            if (!TextUtils.isEmpty(countProfit)) {
                double contprofitdb = Double.parseDouble(countProfit);
                if (contprofitdb > 0.0) {
                    viewholder.tv_mbfundlastsum.setTextColor(color_red);
                } else if (contprofitdb < 0.0) {
                    viewholder.tv_mbfundlastsum.setTextColor(color_green);
                } else {
                    viewholder.tv_mbfundlastsum.setTextColor(color_black);
                }
                countProfit = Util.setMoney(countProfit);
            } else {
                countProfit = "0.00";
            }
            // Values "true" and "false" are replaced with "0" before Util.JudgeDate; lasttime
            // itself must not be null, because equals is called on it directly.
            if (lasttime.equals("true") || lasttime.equals("false")) {
                lasttime = "0";
            }

            String money = "";
            String day = "";
            // When a plan exists, ln_etf is shown; the amount row appears only when both money and
            // day are present, otherwise day shows "--" and money is blank.
            if (fixed != null) {
                viewholder.ln_etf.setVisibility(View.VISIBLE);
                money = fixed.getMoney();
                day = fixed.getDay();
                String state = fixed.getEnable();
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(day)) {

                    money = "";
                    day = "--";
                    viewholder.ln_etfamount.setVisibility(View.GONE);
                } else {
                    viewholder.ln_etfamount.setVisibility(View.VISIBLE);
                    money = Util.df2.format(Double.parseDouble(money));
                }

            } else {

                // INVISIBLE rather than GONE keeps the space ln_etf takes in the layout while
                // hiding its content.
                viewholder.ln_etf.setVisibility(View.INVISIBLE);
                viewholder.ln_etfamount.setVisibility(View.GONE);
            }
            String str1 = "还有";
            String str2 = "天开始定投,";
            String str3 = "金额";
            // Both hint lines are filled even when ln_etf is hidden; without a plan, day and money
            // stay empty strings.
            Util.changeTextView(str1, day, str2, viewholder.tv_etf1);
            Util.changeTextView(str3, money + "元", "", viewholder.tv_etf2);
            viewholder.tv_todayincomestr.setText(Util.JudgeDate(lasttime, systemtime));
            viewholder.tv_todayincome.setText(lastsum);
            viewholder.tv_mbfundlastsum.setText(countProfit);
        } else {
            // ETF视图
            viewholder.ln_normal.setVisibility(View.GONE);
            viewholder.ln_second.setVisibility(View.VISIBLE);
            // The plan index is position minus list.size(); e.g. with 3 holdings, position 3 reads
            // listadd item 0.
            MyBuyFundDataListTwo dataadd = listadd.get(position - list.size());

            String money = dataadd.getMoney();
            fundname = dataadd.getName();
            String fundcode = dataadd.getFundCode();
            String dateType = dataadd.getDateType();
            String dayType = dataadd.getDayType();
            String ischeck = dataadd.getIsCheck();
            fundCode = dataadd.getFundCode();
            fixedId = dataadd.getFixedId();

            viewholder.tv_etfaddcode.setText("(" + fundcode + ")");

            String moneystr;
            // An empty deduction amount shows "0"; otherwise it must parse as a double.
            if (!TextUtils.isEmpty(money)) {
                double moneydb = Double.parseDouble(money);
                moneystr = Util.df2.format(moneydb);
            } else {
                moneystr = "0";
            }
            String bigenstr = "";
            String endstr = "";
            // dateType "1" is monthly, with dayType as the day of the month (e.g. "15" gives
            // 每月15日). "2" is weekly and "3" is every two weeks, both with dayType mapped by
            // setDayType. A missing dayType shows "--", an empty dateType shows "--" as the
            // prefix, and any other dateType leaves both parts empty.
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
            int color = ContextCompat.getColor(mcontext, R.color.tv_black);
            // An empty on/off flag is treated as "1", the same default the toggle click uses
            // below.
            if (TextUtils.isEmpty(ischeck)) {

                ischeck = "1";
            }
            // "1" draws the row black, with the open icon and the on-status text in tv_croci; "0"
            // greys the text and status and uses the closed icon. Any other value keeps black text
            // but leaves the icon and status text from the row's previous binding.
            if (ischeck.equals("1")) {
                color = ContextCompat.getColor(mcontext, R.color.tv_black);
                viewholder.img_fixed.setImageResource(R.mipmap.fixedopen);
                viewholder.tv_ocfollwo.setText(R.string.fixeding);
                viewholder.tv_ocfollwo.setTextColor(ContextCompat.getColor(mcontext, R.color.tv_croci));
            } else if (ischeck.equals("0")) {
                color = ContextCompat.getColor(mcontext, R.color.tv_grey);
                viewholder.img_fixed.setImageResource(R.mipmap.fixedclose);
                viewholder.tv_ocfollwo.setText(R.string.fixedingclose);
                viewholder.tv_ocfollwo.setTextColor(color);
            }

            // Listeners are created again on every bind, so the captured position always matches
            // the row currently shown.
            viewholder.ln_etf1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This equals position - list.size(), computed with the list sizes at click
                    // time; e.g. 3 holdings, 2 plans and position 4 give 4 + 2 - 5 = 1.
                    int positions = position + listadd.size() - (list.size() + listadd.size());
                    MyBuyFundDataListTwo dataadd = listadd.get(positions);
                    String fixedid = dataadd.getFixedId();
                    String ischeck = dataadd.getIsCheck();
                    if (TextUtils.isEmpty(ischeck)) {

                        ischeck = "1";
                    }
                    Bundle bd = new Bundle();
                    bd.putString("fixId", fixedid);
                    bd.putInt("position", positions);
                    // The Bundle carries the plan's fixedId, its listadd index and the requested
                    // new state under "boolean", which is the opposite of the current flag. Both
                    // branches send arg1 = 1 through the static MyBuyFundActivity.handler, and a
                    // flag other than "0" or "1" sends nothing.
                    if (ischeck.equals("1")) {
                        bd.putString("boolean", "0");
                        Message mg = new Message();
                        mg.arg1 = 1;
                        mg.setData(bd);
                        MyBuyFundActivity.handler.sendMessage(mg);
                    } else if (ischeck.equals("0")) {

                        bd.putString("boolean", "1");
                        Message mg = new Message();
                        mg.arg1 = 1;
                        mg.setData(bd);
                        MyBuyFundActivity.handler.sendMessage(mg);
                    }

                }
            });

            viewholder.tv_etfadd4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    int positions = position + listadd.size() - (list.size() + listadd.size());
                    MyBuyFundDataListTwo dataadd = listadd.get(positions);
                    // Opens PayActivity for this plan with type 12 and ETF "1", passing the name,
                    // fund code and fixedId as extras.
                    Intent intent = new Intent(mcontext, PayActivity.class);
                    intent.putExtra("fundName", dataadd.getName());
                    intent.putExtra("fundCode", dataadd.getFundCode());
                    intent.putExtra("type", 12);
                    intent.putExtra("ETF", "1");
                    intent.putExtra("Id", dataadd.getFixedId());
                    mcontext.startActivity(intent);
                }
            });

            Util.changeTextView(bigenstr, endstr, "", viewholder.tv_etfadd2);
            Util.changeTextView("扣款", moneystr, "元", viewholder.tv_etfadd3);
            viewholder.tv_etfadd1.setText(fundname);

            // For a paused plan, both lines are replaced with plain concatenated text, which drops
            // whatever Util.changeTextView set just above.
            if (ischeck.equals("0")) {
                viewholder.tv_etfadd2.setText(bigenstr + endstr);
                viewholder.tv_etfadd3.setText("扣款" + moneystr + "元");

            }
            viewholder.tv_etfadd1.setTextColor(color);
            viewholder.tv_etfadd2.setTextColor(color);
            viewholder.tv_etfadd3.setTextColor(color);
        }

        return view;
    }

    /**
     * 更新相应的item视图
     *
     * @param view 需要更新的item
     * @param itemIndex 在listView 中的索引
     */

    public void updateView(View view, int itemIndex, MyBuyFundDataListTwo dataadd) {
        // Expects a row view built by getView, since its tag must hold a ViewHolder; a null view
        // is ignored. Unlike getView, it does not rebind the click listeners or the fund code
        // text, so those keep the values from the last getView call for that row.
        if (view != null) {
            ViewHolder viewholder;
            viewholder = (ViewHolder) view.getTag();

            viewholder.ln_normal.setVisibility(View.GONE);
            viewholder.ln_second.setVisibility(View.VISIBLE);

            String money = dataadd.getMoney();
            fundname = dataadd.getName();
            String dateType = dataadd.getDateType();
            String dayType = dataadd.getDayType();
            String ischeck = dataadd.getIsCheck();
            fundCode = dataadd.getFundCode();
            fixedId = dataadd.getFixedId();

            String moneystr;
            if (!TextUtils.isEmpty(money)) {
                double moneydb = Double.parseDouble(money);
                moneystr = Util.df2.format(moneydb);
            } else {
                moneystr = "0";
            }
            String bigenstr = "";
            String endstr = "";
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

            // fixedcolor tracks the status text color separately from color: it stays tv_croci for
            // an active plan, and both become tv_grey for a paused one.
            int fixedcolor = ContextCompat.getColor(mcontext, R.color.tv_croci);
            int color = ContextCompat.getColor(mcontext, R.color.tv_black);
            if (TextUtils.isEmpty(ischeck)) {

                ischeck = "1";
            }
            // fixstr stays empty when the flag is neither "0" nor "1", so the status text is then
            // cleared, unlike in getView.
            String fixstr = "";
            if (ischeck.equals("1")) {
                color = ContextCompat.getColor(mcontext, R.color.tv_black);
                viewholder.img_fixed.setImageResource(R.mipmap.fixedopen);
                fixstr = mcontext.getResources().getString(R.string.fixeding);
            } else if (ischeck.equals("0")) {
                fixstr = mcontext.getResources().getString(R.string.fixedingclose);
                fixedcolor = color = ContextCompat.getColor(mcontext, R.color.tv_grey);
                viewholder.img_fixed.setImageResource(R.mipmap.fixedclose);
            }
            Util.changeTextView(bigenstr, endstr, "", viewholder.tv_etfadd2);
            Util.changeTextView("扣款", moneystr, "元", viewholder.tv_etfadd3);
            viewholder.tv_etfadd1.setText(fundname);

            // Same plain-text replacement for a paused plan as in getView.
            if (ischeck.equals("0")) {
                viewholder.tv_etfadd2.setText(bigenstr + endstr);
                viewholder.tv_etfadd3.setText("扣款" + moneystr + "元");

            }
            viewholder.tv_etfadd1.setTextColor(color);
            viewholder.tv_etfadd2.setTextColor(color);
            viewholder.tv_etfadd3.setTextColor(color);
            viewholder.tv_ocfollwo.setTextColor(fixedcolor);
            viewholder.tv_ocfollwo.setText(fixstr);
        }
    }

    private class ViewHolder {
        TextView tv_mbfundname;
        TextView tv_mbfundsum;
        TextView tv_mbfundlastsum;
        TextView tv_moneytv;
        TextView tv_moneytv2;
        TextView tv_todayincome;
        TextView tv_todayincomestr;
        TextView tv_changelast;
        TextView tv_mbfundnumber;
        TextView tv_etfadd1;
        TextView tv_etfadd2;
        TextView tv_etfaddcode;
        TextView tv_etfadd3;
        TextView tv_etfadd4;
        TextView tv_etf1;
        TextView tv_etf2;
        TextView tv_ocfollwo;
        LinearLayout ln_etf;
        LinearLayout ln_etf1;
        LinearLayout ln_second;
        LinearLayout ln_etfamount;
        LinearLayout ln_normal;

        ImageView img_fixed;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 设置星期转换
     */
    private String setDayType(String str) {
        // Maps "1" to "5" to 周一 through 周五 (Monday to Friday); any other value, including "6" or
        // "7", yields an empty string.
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

    @Override
    public void onClick(View arg0) {
    }

}
