/*
 * Binds MyPropertyGroupList records to list_itme_peoperty rows, caching each row's TextViews in a
 * ViewHolder kept in the row's tag. Each row shows the name plus an order prefix, a date and four
 * money figures. Every figure is formatted with Util.df2 and split at the decimal point, and only
 * the integer part goes through Util.getmoney. For the two earnings figures the sign is removed
 * and then added back by hand, and it also sets the colour.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MyPropertyGroupList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MyPropertyGroupAdapter extends BaseAdapter{
	/**
	 * Set only through setShowData and read directly by getCount and getView, so it must be
	 * non-null before the list asks for a count.
	 */
	private List<MyPropertyGroupList> showData;
    
	private Context mycontext;
	/**
	 * Holds the holder of the row currently being bound; every getView call reassigns it.
	 */
	private MyPropertyGroupAdapter.ViewHolder viewholder=null;
	private LayoutInflater inflater;
	/**
	 * Resolved once in the constructor and used for positive (tv_red), zero (tv_black) and
	 * negative (tv_green) earnings.
	 */
	private int color_red,color_black,color_green;
	/**
	 * Scratch array reused by each money block: element 0 is the integer part and element 1 the
	 * fraction, so the formatted text must contain a '.'.
	 */
	private String[] numberParts;

    public MyPropertyGroupAdapter(Context context){
    	mycontext = context;
    	inflater = LayoutInflater.from(context);
    	color_red=mycontext.getResources().getColor(R.color.tv_red);
		color_black=mycontext.getResources().getColor(R.color.tv_black);
		color_green=mycontext.getResources().getColor(R.color.tv_green);
    }

    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so the record behind a row
        // must be read through getShowData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup arg2) { 
         if(convertView==null){
        	 convertView = inflater.inflate(R.layout.list_itme_peoperty, null);
             viewholder = new ViewHolder();
             viewholder.tv_t=(TextView) convertView.findViewById(R.id.tv_t);
             viewholder.tv_itemname= (TextView)convertView.findViewById(R.id.tv_itemname);
             viewholder.tv_itemdate= (TextView)convertView.findViewById(R.id.tv_itemdate);
             viewholder.tv_item_money= (TextView)convertView.findViewById(R.id.tv_item_money);
             viewholder.tv_total_market_value= (TextView)convertView.findViewById(R.id.tv_total_market_value);
             viewholder.tv_total_earnings= (TextView)convertView.findViewById(R.id.tv_total_earnings);
             viewholder.tv_d_earnings= (TextView)convertView.findViewById(R.id.tv_d_earnings);
             convertView.setTag(viewholder);
          }
      else
      {
    	  viewholder = (ViewHolder)convertView.getTag();
      }
	  // Visibility is set both ways because a recycled view that was once row 0 would otherwise
	  // keep GONE.
	  if (position==0)
	  {
		  viewholder.tv_t.setVisibility(View.GONE);
	  }
	  else
	  {
		  viewholder.tv_t.setVisibility(View.VISIBLE);
	  }
	  MyPropertyGroupList userProgramme = showData.get(position);
	  // The order serial must have at least 11 characters, or substring throws
	  // StringIndexOutOfBoundsException.
	  viewholder.tv_itemname.setText(userProgramme.getName()+userProgramme.getOrderSn().substring(0,11));
	  viewholder.tv_itemdate.setText(userProgramme.getAddTime());
	  String PlanPrice=userProgramme.getPlanPrice();
	  
	  //金额处理
	  PlanPrice=Util.df2.format(Double.valueOf(PlanPrice));
	  numberParts = PlanPrice.split("\\.");
	  // The fraction is appended unchanged, and "元" is added only for this field.
	  PlanPrice=Util.getmoney(numberParts[0])+"."+numberParts[1]+"元";
	  viewholder.tv_item_money.setText(PlanPrice);
	  
	  String total_market_value=userProgramme.getCountAmount();
	  total_market_value=Util.df2.format(Double.valueOf(total_market_value));
	  numberParts =null;
	  numberParts = total_market_value.split("\\.");
	  total_market_value=Util.getmoney(numberParts[0])+"."+numberParts[1];
	  viewholder.tv_total_market_value.setText(total_market_value);
	  
	  double  ftotal_earnings=Double.parseDouble(userProgramme.getCountProfit());
	  String total_earnings=Util.df2.format(Double.valueOf(ftotal_earnings));
	  numberParts =null;
	  numberParts = total_earnings.split("\\.");
	  // The formatted integer part of a negative value starts with '-', which is cut off so that
	  // Util.getmoney gets digits only. Example: "-1234.50" splits into "-1234" and "50", becomes
	  // "1234", and ends as "-" + getmoney("1234") + ".50" in green.
	  if (ftotal_earnings<0)
	  {
		  numberParts[0]=numberParts[0].substring(1,numberParts[0].length());
	  }
	  total_earnings=Util.getmoney(numberParts[0])+"."+numberParts[1];
	  
	  // Above 0 gets "+" and tv_red, exactly 0 gets no sign and tv_black, and below 0 gets "-" and
	  // tv_green.
	  if (ftotal_earnings > 0)
		{
			total_earnings = "+" + total_earnings;
			viewholder.tv_total_earnings.setTextColor(color_red);
		} else if (ftotal_earnings == 0) {
			viewholder.tv_total_earnings.setTextColor(color_black);
		} else {
			total_earnings = "-" + total_earnings;
			viewholder.tv_total_earnings.setTextColor(color_green);
		}
	  viewholder.tv_total_earnings.setText(total_earnings);
	  
	  // The last-profit value goes through the same split, sign strip and colouring as total
	  // earnings.
	  double  fd_earnings=Double.parseDouble(userProgramme.getLastProfit());
	  String d_earnings=Util.df2.format(Double.valueOf(fd_earnings));
	  numberParts =null;
	  numberParts = d_earnings.split("\\.");
	  if (fd_earnings<0)
	  {
		  numberParts[0]=numberParts[0].substring(1,numberParts[0].length());
	  }
	  d_earnings=Util.getmoney(numberParts[0])+"."+numberParts[1];
	  if (fd_earnings > 0)
		{
			d_earnings = "+" + d_earnings;
			viewholder.tv_d_earnings.setTextColor(color_red);
		} else if (fd_earnings == 0) {
			viewholder.tv_d_earnings.setTextColor(color_black);
		} else {
			d_earnings = "-" + d_earnings;
			viewholder.tv_d_earnings.setTextColor(color_green);
		}
	  viewholder.tv_d_earnings.setText(d_earnings);
	  
        return convertView;
     }
  
     public class ViewHolder { 
    	 TextView tv_t,tv_itemname,tv_itemdate,tv_item_money,tv_total_market_value,tv_total_earnings,tv_d_earnings;
     }

	public List<MyPropertyGroupList> getShowData() {
		return showData;
	}

	public void setShowData(List<MyPropertyGroupList> showData) {
		this.showData = showData;
	}
}
