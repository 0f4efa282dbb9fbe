/*
 * Binds DarenGroup entries to list_itme_darengroup rows, each showing a name and a profit
 * percentage colored by sign, with a divider image under every row except the last. The owner
 * supplies the list with setShowData before the list is drawn. getView reuses recycled rows
 * through a ViewHolder stored in the view tag.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DarenGroup;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class DarenGroupAdapter extends BaseAdapter {
    private Context mycontext;
    /**
     * Has no default, and getCount and getView read it directly, so setShowData must come first.
     */
    private List<DarenGroup> showData;
    private ViewHolder viewholder = null;
    private LayoutInflater inflater;
    private int color_red, color_black, color_green, color_white;

    public DarenGroupAdapter(Context context) {
        mycontext = context;
        inflater = LayoutInflater.from(context);

        color_red = mycontext.getResources().getColor(R.color.tv_red);
        color_black = mycontext.getResources().getColor(R.color.tv_black);
        color_green = mycontext.getResources().getColor(R.color.tv_green);
        color_white = mycontext.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_itme_darengroup, null);
            viewholder = new ViewHolder();
            viewholder.tv_1 = (TextView) view.findViewById(R.id.tv_1);
            viewholder.tv_2 = (TextView) view.findViewById(R.id.tv_2);
            viewholder.img_line=(ImageView)view.findViewById(R.id.img_line);

            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        DarenGroup DarenGroup1 = showData.get(position);
        String item_1 = null, item_2 = null;

        item_1 = DarenGroup1.getName();
        viewholder.tv_1.setText(item_1);

        item_2 = DarenGroup1.getProfit();
        float Year_income;
        if (item_2 != null && !item_2.equals("")) {
            // Only null and "" are screened before parsing; other non-numeric text makes
            // Float.parseFloat throw NumberFormatException.
            Year_income = Float.parseFloat(item_2);
            item_2 = Util.df2.format(Year_income) + "%";
            // Color and sign follow the parsed value, not the formatted text. A positive value
            // gets a "+" prefix and red, a negative value turns green with no added sign, and
            // exactly 0 stays black.
            if (Year_income > 0) {
                viewholder.tv_2.setTextColor(color_red);
                item_2 = "+" + item_2;

            } else if (Year_income == 0) {
                viewholder.tv_2.setTextColor(color_black);
            } else {
                viewholder.tv_2.setTextColor(color_green);
            }
        } else {
            // A missing profit shows "--" in black.
            viewholder.tv_2.setTextColor(color_black);
            item_2 = "--";
        }

        viewholder.tv_2.setText(item_2);
        // Hides the divider under the last row; recycled rows set it back to visible so a reused
        // last row does not keep it hidden.
        if(position==showData.size()- 1){
			viewholder.img_line.setVisibility(View.GONE);

		}else{
			viewholder.img_line.setVisibility(View.VISIBLE);
		}

        return view;
    }

    public List<DarenGroup> getShowData() {
        return showData;
    }

    public void setShowData(List<DarenGroup> showData) {
        this.showData = showData;
    }

    public class ViewHolder {
        TextView tv_1,tv_2;
		ImageView img_line;
    }

}
