/*
 * Backs a list of fund search results, where each row shows a fund's name, code, up to three
 * labels and a divider. setFundlist must be called before the list is shown, since getCount and
 * getView read the list directly and a null list throws NullPointerException. Each row view keeps
 * a ViewHolder in its tag so recycled rows skip the findViewById lookups.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ExtendsBaseAdapter;
import com.obrolix.android_fundfriend.model.InputFund;

import java.util.List;

public class InputSearchFundAdapter  extends ExtendsBaseAdapter {
    private Context fcontext;
    private LayoutInflater inflater;
    /**
     * Shared by all getView calls and overwritten on each one, so it always points at the holder
     * of the row being bound.
     */
    private ViewHolder viewholder=null;
    private List<InputFund> fundlist;
    public InputSearchFundAdapter(Context context) {
        this.fcontext=context;
        inflater= LayoutInflater.from(fcontext);
    }
    public List<InputFund> getFundlist() {
        return fundlist;
    }

    public void setFundlist(List<InputFund> fundlist) {
        this.fundlist = fundlist;
    }

    @Override
    public int getCount() {
        return fundlist.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0. The row data is reachable through
     * getFundlist.
     */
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
        if (convertView == null) {
            viewholder=new ViewHolder();
            convertView = inflater.inflate(R.layout.list_itme_inputsearch_fund, null);
            viewholder.fundname = (TextView)convertView.findViewById(R.id.tv_itemname);
            viewholder.fundcode = (TextView)convertView.findViewById(R.id.tv_itemcode);
            viewholder.fundfirst=(TextView)convertView.findViewById(R.id.tv_1);
            viewholder.fundsecond=(TextView)convertView.findViewById(R.id.tv_2);
            viewholder.fundthird=(TextView)convertView.findViewById(R.id.tv_3);
            viewholder.ln_long=(ImageView) convertView.findViewById(R.id.ln_long);
            viewholder.ln_short=(ImageView) convertView.findViewById(R.id.ln_short);
            convertView.setTag(viewholder);
        }
        else{
            viewholder=(ViewHolder) convertView.getTag();
        }
            // With an empty list nothing is bound, and the view is returned as it is.
            if (fundlist.size() != 0) {
                InputFund fund=fundlist.get(position);
                String  name=fund.getFund_name();
                String  code=fund.getCode();
                String tv1="";
                String tv2="";
                String tv3="";
                // Labels 0, 1 and 2 go to tv1, tv2 and tv3. Later labels are ignored. Example:
                // {"A","B","C"} gives tv1 "A", tv2 "B" and tv3 "C".
                if( fund.getLabel()!=null&&fund.getLabel().length>0){
                    for (int i=0;i<fund.getLabel().length;i++) {
                        if (i == 0) {
                            tv1 = fund.getLabel()[i];
                        } else if (i == 1) {
                            tv2 =fund.getLabel()[i];
                        } else if (i == 2) {
                            tv3 = fund.getLabel()[i];
                        }

                    }
                }
                // An empty label leaves its text view INVISIBLE rather than GONE, so the three
                // label slots keep their places. Labels {"A"} show only tv_1, while tv_2 and tv_3
                // still take space.
                if(tv1!=null&&tv1.length()>0){
                    viewholder.fundfirst.setVisibility(View.VISIBLE);
                }else{
                    viewholder.fundfirst.setVisibility(View.INVISIBLE);
                }
                if(tv2!=null&&tv2.length()>0){
                    viewholder.fundsecond.setVisibility(View.VISIBLE);
                }else{
                    viewholder.fundsecond.setVisibility(View.INVISIBLE);
                }
                if(tv3!=null&&tv3.length()>0){
                    viewholder.fundthird.setVisibility(View.VISIBLE);
                }else{
                    viewholder.fundthird.setVisibility(View.INVISIBLE);
                }
                viewholder.fundname.setText(name);
                viewholder.fundcode.setText(code);
                viewholder.fundfirst.setText(tv1);
                viewholder.fundsecond.setText(tv2);
                viewholder.fundthird.setText(tv3);
                // The last row gets the long divider and every other row the short one. With three
                // funds, positions 0 and 1 show ln_short and position 2 shows ln_long.
                if(position==fundlist.size()-1){
                    viewholder.ln_long.setVisibility(View.VISIBLE);
                    viewholder.ln_short.setVisibility(View.GONE);
                }else{
                    viewholder.ln_long.setVisibility(View.GONE);
                    viewholder.ln_short.setVisibility(View.VISIBLE);
                }

        }
        return convertView;
    }
    private class ViewHolder {
        TextView fundname;
        TextView fundcode;
        TextView fundfirst;
        TextView fundsecond;
        TextView fundthird;
        ImageView ln_long,ln_short;
    }
}
