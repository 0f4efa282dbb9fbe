/*
 * Lists a group's profit history, one row per entry from setPrifictlist, with the profit date, the
 * rate and the profit amount. getView reuses rows through the gHolder tag and sets the rate colour
 * on every bind, choosing red, green or grey from the sign. Money text comes from the static
 * helper GroupHoldDetailActivity.getMoneyType. The list must be set before getCount is called.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.activity.GroupHoldDetailActivity;
import com.obrolix.android_fundfriend.model.GroupProfictDataList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;

public class GroupProfictListAdapter extends BaseAdapter {
    /**
     * Backing rows read by getCount and getView; this must be non-null once the adapter is
     * attached.
     */
    private ArrayList<GroupProfictDataList> prifictlist;//收益曲线列表

    public ArrayList<GroupProfictDataList> getPrifictlist() {
        return prifictlist;
    }

    public void setPrifictlist(ArrayList<GroupProfictDataList> prifictlist) {
        this.prifictlist = prifictlist;
    }

    private LayoutInflater inflater;//布局

    private Context Gcontext;//该view所在的Context

    /*构造函数，传入Context参数*/
    public GroupProfictListAdapter(Context context) {
        Gcontext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {//返回list的个数
        return prifictlist.size();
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
        final gHolder gholder;
        if (convertView == null) {
            gholder = new gHolder();
            convertView = inflater.inflate(R.layout.list_groupprofictlist, null);
            gholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            gholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            gholder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            gholder.img_1 = (ImageView) convertView.findViewById(R.id.img_short);
            gholder.img_2 = (ImageView) convertView.findViewById(R.id.img_long);
            convertView.setTag(gholder);
        } else {
            gholder = (gHolder) convertView.getTag();
        }
        GroupProfictDataList data = prifictlist.get(position);
        String rate = data.getRate();
        String profit = data.getProfit();
        String proficttime = data.getProfit_time();
        // Keeps the first ten characters of the converted server time. substring(0, 10) throws if
        // the converted string is shorter than that, and an empty time shows "--".
        if (!TextUtils.isEmpty(proficttime)) {
            proficttime = Util.serverToClientTimeYear(proficttime).substring(0, 10);
        } else {
            proficttime = "--";
        }
        String symbol = "";
        // Positive rates get a "+" prefix and red text, negative rates get green, and zero gets
        // grey. An empty rate is shown as "--" in grey.
        if (!TextUtils.isEmpty(rate)) {
            double ratedb = Double.parseDouble(rate);
            if (ratedb > 0) {
                symbol = "+";
                gholder.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "red"));
                // Only the positive branch adds a "+". A negative rate keeps the minus sign that
                // the formatter produces.
                rate = symbol + Util.df2.format(ratedb);
            } else if (ratedb < 0) {
                gholder.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "green"));
                rate = Util.df2.format(ratedb);
            } else {
                gholder.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "grey"));
                rate = Util.df2.format(ratedb);
            }
        } else {
            gholder.tv_2.setTextColor(ActivityTheme.getColor(Gcontext, "grey"));
        }
        // Colour and text are updated only when profit is non-empty. An empty profit is shown as
        // is, and its colour stays whatever the recycled row had. All three signs format the
        // amount the same way; only the colour differs.
        if (!TextUtils.isEmpty(profit)) {
            double profitdb = Double.parseDouble(profit);
            if (profitdb > 0) {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(Gcontext, "red"));
                profit = GroupHoldDetailActivity.getMoneyType(profit);
            } else if (profitdb < 0) {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(Gcontext, "green"));
                profit = GroupHoldDetailActivity.getMoneyType(profit);
            } else {
                gholder.tv_3.setTextColor(ActivityTheme.getColor(Gcontext, "grey"));
                profit = GroupHoldDetailActivity.getMoneyType(profit);
            }
        }

        // Hides the short image on the last row only.
        if (position == (prifictlist.size() - 1)) {
            gholder.img_1.setVisibility(View.GONE);
        } else {
            gholder.img_1.setVisibility(View.VISIBLE);
        }
        gholder.tv_1.setText(proficttime);
        // "%" is appended only when a rate was formatted.
        gholder.tv_2.setText(TextUtils.isEmpty(rate) ? "--" : rate + "%");
        gholder.tv_3.setText(profit);
        return convertView;
    }

    class gHolder {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        ImageView img_1;
        ImageView img_2;
    }
}
