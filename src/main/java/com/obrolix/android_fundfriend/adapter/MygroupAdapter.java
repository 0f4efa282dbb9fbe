/*
 * Binds MyGroup records to list_itme_mygroup rows that show a group name, a new-comment count and
 * a profit percentage, with the holder kept in each row's tag. A blank value and the literal text
 * "null" both fall back to "--" placeholders. Numeric text is parsed and decides visibility or
 * colour.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MyGroup;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MygroupAdapter  extends BaseAdapter{
	private List<MyGroup> showData;
	private Context mycontext;
	private MygroupAdapter.ViewHolder viewholder=null;
	/**
	 * The constructor reads "user_id" from the private "LoginMessage" preferences once; a missing
	 * entry leaves userid null.
	 */
	private SharedPreferences setting=null;
	private LayoutInflater inflater;
	private String userid;
	private int color_red,color_black,color_green;
    public MygroupAdapter(Context context){
    	mycontext = context;
    	setting=mycontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
    	userid=setting.getString("user_id", null);
    	color_red=mycontext.getResources().getColor(R.color.tv_red);
		color_black=mycontext.getResources().getColor(R.color.tv_black);
		color_green=mycontext.getResources().getColor(R.color.tv_green);
    	inflater = LayoutInflater.from(context);
    	
    }

    @Override
    public int getCount() {
        // setShowData must be called with a non-null list before the list asks for a count.
        return showData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so records must be read
        // through getShowData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup arg2) { 
         if(convertView==null){
        	 convertView = inflater.inflate(R.layout.list_itme_mygroup, null);
             viewholder = new ViewHolder();
             viewholder.tv_total=(TextView) convertView.findViewById(R.id.tv_total);
             viewholder.tv_groupname= (TextView)convertView.findViewById(R.id.tv_groupname);
             viewholder.tv_new_cnt= (TextView)convertView.findViewById(R.id.tv_new_cnt);
             convertView.setTag(viewholder);
          }
      else
      {
    	  viewholder = (ViewHolder)convertView.getTag();
      }
	  MyGroup userProgramme = showData.get(position);
      viewholder.tv_groupname.setText(userProgramme.getName());
        String item_1=userProgramme.getNew_cnt();
        // Visibility is reset first because a recycled row may still be GONE from an earlier zero
        // count.
        viewholder.tv_new_cnt.setVisibility(View.VISIBLE);
        if (item_1 == null || item_1.equals(""))
		{
			item_1 = "--条新评论";
		} else {
			if (!item_1.equals("null"))
			{
				// Non-numeric text other than "null" throws NumberFormatException. A count of 0 or
				// less hides the view, and "3" shows "3条新评论".
				int count=Integer.parseInt(item_1);
				if (count>0)
				{
					viewholder.tv_new_cnt.setVisibility(View.VISIBLE);
				}
				else
				{
					viewholder.tv_new_cnt.setVisibility(View.GONE);
				}
				item_1 = item_1 + "条新评论";
			}
			else
			{
				item_1 = "--条新评论";
			}
		}
		viewholder.tv_new_cnt.setText(item_1);
        
        
		String item_2=userProgramme.getProfit();
		if (item_2 == null || item_2.equals(""))
		{
			item_2 = "--";
			viewholder.tv_total.setTextColor(color_black);
		} else {
			if (!item_2.equals("null"))
			{
				// Above 0 gets "+" and tv_red, exactly 0 shows the fixed "0.00%" in tv_black, and
				// below 0 keeps its own minus sign and uses tv_green.
				float maxinum=Float.parseFloat(item_2);
				if (maxinum > 0)
				{
					item_2 = "+" + Util.df2.format(maxinum) + "%";
					viewholder.tv_total.setTextColor(color_red);
				} else if (maxinum == 0) {
					item_2 = "0.00%";
					viewholder.tv_total.setTextColor(color_black);
				} else {
					item_2 = Util.df2.format(maxinum) + "%";
					viewholder.tv_total.setTextColor(color_green);
				}
			}
			else
			{
				item_2 = "--";
				viewholder.tv_total.setTextColor(color_black);
			}
		}
		viewholder.tv_total.setText(item_2);
		
        return convertView;
     }
     public class ViewHolder { 
    	 TextView tv_total,tv_groupname,tv_new_cnt;
     }
	public List<MyGroup> getShowData() {
		return showData;
	}

	public void setShowData(List<MyGroup> showData) {
		this.showData = showData;
	}
}
