/*
 * Lists banks with a logo, a name and a one-line summary of quick-payment limits per transaction,
 * per day and per month. Limit strings are parsed as numbers, and values at or above a threshold
 * are divided by 10000 and marked 万. An empty monthly limit reads as no monthly limit. Logos load
 * through the Volley ImageLoader from the shared VolleySingleton, and each row holder keeps its
 * in-flight request so that reusing the row cancels the old load.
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

import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.BankData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mycontext;
	private List<BankData> list;
	public BankListAdapter(Context context){
		mycontext=context;
		inflater=LayoutInflater.from(mycontext);
	    mImageLoader=VolleySingleton.getVolleySingleton(mycontext).getImageLoader();
	}
	@Override
	public int getCount() {
		// setList must run before the list view asks for a count.
		return list.size();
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
		// A fresh holder is built on every call but is replaced by the tagged one when a row is
		// recycled.
		bViewHolder bViewHolder=new bViewHolder();
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_banklist, null);
			bViewHolder.img_bank=(ImageView)convertView.findViewById(R.id.img_bank);
			bViewHolder.tv_bankeacount=(TextView)convertView.findViewById(R.id.tv_bankeacount);
			bViewHolder.tv_bankname=(TextView)convertView.findViewById(R.id.tv_bankname);
			convertView.setTag(bViewHolder);
		}else{
			bViewHolder = (bViewHolder)convertView.getTag();
		}	
		initData(position,bViewHolder);
		return convertView;
	}

	public BankData getBankData() {
		return bankData;
	}

	public void setBankData(BankData bankData) {
		this.bankData = bankData;
	}

	private BankData bankData;
	private ImageLoader mImageLoader;
	class bViewHolder{
		ImageView img_bank;
		TextView tv_bankname;
		TextView tv_bankeacount;
		/**
		 * The pending logo load for this row, kept so it can be cancelled when the row is reused.
		 */
		ImageLoader.ImageContainer logoRequest;
	}
	private void initData(int position, bViewHolder bViewHolder) {
		BankData bd = list.get(position);
		String bankname = bd.getName();
		String imgurl =bd.getLogo();
		String maxRapidPayAmountPerTxn=bd.getMaxRapidPayAmountPerTxn();//单笔限额
		String maxRapidPayAmountPerDay=bd.getMaxRapidPayAmountPerDay();//每天限额
		String maxRapidPayAmountPerMonth=bd.getMaxRapidPayAmountPerMonth();//每月限额
		
		
		// The per-transaction and per-day strings must parse as numbers; below 10000 they show as
		// they are, otherwise divided by 10000 with 万, so 50000 shows as df of 5 plus "万,". Each
		// piece ends with a comma so the three join into one line.
		if(Double.parseDouble(maxRapidPayAmountPerTxn) < 10000){
			maxRapidPayAmountPerTxn="单笔限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerTxn))+",";
		}else{
			maxRapidPayAmountPerTxn="单笔限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerTxn) / 10000)+"万,";//转成单位是万元
		}
		if(Double.parseDouble(maxRapidPayAmountPerDay) < 10000){
			maxRapidPayAmountPerDay="单日限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerDay))+",";
		}else{
			maxRapidPayAmountPerDay="单日限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerDay) / 10000)+"万,";//转成单位是等同于万元
		}
		
		// The monthly threshold is 100000, not 10000: 50000 shows as df of 50000, while 200000
		// shows as df of 20 plus "万".
		if(!TextUtils.isEmpty(maxRapidPayAmountPerMonth)){
			if(Double.parseDouble(maxRapidPayAmountPerMonth) < 100000){
				maxRapidPayAmountPerMonth="单月限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerMonth));
			}else{
				maxRapidPayAmountPerMonth="单月限额"+Util.df.format(Double.parseDouble(maxRapidPayAmountPerMonth) / 10000)+"万";//转成单位是等同于万元
			}
		}else{
			maxRapidPayAmountPerMonth="单月无限额";
		}
		 
		 

		
		bViewHolder.tv_bankname.setText(bankname);
		bViewHolder.tv_bankeacount.setText(maxRapidPayAmountPerTxn+maxRapidPayAmountPerDay+maxRapidPayAmountPerMonth);
		// The default logo is set first, so a recycled row does not keep the previous bank's logo
		// while the new one loads.
		bViewHolder.img_bank.setImageResource(R.mipmap.bankimg);
		// Cancelling the old request stops a late response from landing on an ImageView that now
		// belongs to another bank.
		if(bViewHolder.logoRequest!=null){
			bViewHolder.logoRequest.cancelRequest();
			bViewHolder.logoRequest=null;
		}
		if(!TextUtils.isEmpty(imgurl)){
			 // The listener shows bankimg both as the placeholder and on error; with an empty URL
			 // the default image set above stays.
			 bViewHolder.logoRequest=mImageLoader.get(imgurl, ImageLoader.getImageListener(bViewHolder.img_bank, R.mipmap.bankimg , R.mipmap.bankimg));	
		}		
	}
	public List<BankData> getList() {
		return list;
	}

	public void setList(List<BankData> list) {
		this.list = list;
	}
	
	
	
}
