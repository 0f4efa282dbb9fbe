package com.obrolix.android_fundfriend.activity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.GroupMergeApiDataChild;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase screen that watches the entered amount and checks it against the limits loaded from the
 * server.
 */
public class PayActivity extends ActivityTheme implements TextWatcher,CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {

	private ImageLoader mImageLoader;
	
	private double freezing_amount;
	private double amount;

	private EditText tv_money;
	
	private TextView tv_balance,tv_buymax,tv_rechagemax;
	
	private TextView tv_buynote1,tv_buynote2,tv_buynote3;
	
	private TextView tv_dialogbc,tv_dialognb;
	
	private LinearLayout ln_clause,ln_prompting;
	
	private LinearLayout ln_list1,ln_list2,ln_list3;

	private TextView tv_discount,tv_grouprate;
	
	private ImageView img_bankimg;
	
	private int type=0;
	
	
	private TextView tv_unreceived;
	
	private TextView tv_unpay;
	//充值金额
	private String money;
	private double maxout;
	
	private String maxpaystr;
	
	private String amountstr;
	//金额
	private double buynumdb;
	
	private double maxprice;
	private double minprice;
	private ImageView img_rechange;
	
	private ImageView img_etfbankimg;
	private LinearLayout ln_showRate;
	private TextView tv_etfdialogbc,tv_etfdialognb;

	private String payment_name;
	
	private String famount;
	
	/**
	 * MinValue keeps 500 until a response supplies min_price.
	 */
	private double MaxValue=0,MinValue=500;

	/**
	 * Available plus frozen balance, the same total shown in tv_balance.
	 */
	private double yamount=0;

	private RateCountTool rateCountTool=null;

	/**
	 * Fills limits, balance, bank details and notes from a grouped response. Each empty numeric
	 * field leaves its current value unchanged.
	 */
	private void mergeApiNew(GroupMergeApiDataChild mergedata){
		
		//最大限额
		String max_per_txn = mergedata.getMax_per_txn();
		//最小购买金额
		String min_price = mergedata.getMin_price();
		//最大购买金额
		String max_price = mergedata.getMax_price();
		//可提现金额
		String amount = mergedata.getWithdraw().getAmount();
		//冻结金额
		String freezing_amount = mergedata.getWithdraw().getFreezing_amount();
		//银行名
		String payment_name = mergedata.getWithdraw().getPayment_name();
		//银行卡号尾数
		String tail_nuber = mergedata.getWithdraw().getTail_nuber();
		String income_time = mergedata.getWithdraw().getIncome_time();
		String logo = mergedata.getWithdraw().getLogo();
		//提示
		List<String> list = new ArrayList<>(); 
		
		for (int i = 0; i < mergedata.getDepict().size(); i++) {
			
			list.add(mergedata.getDepict().get(i));
		}
		//logo
		if (!TextUtils.isEmpty(logo)) {
			
			mImageLoader.get(logo, ImageLoader.getImageListener(img_bankimg,
					R.mipmap.other_head, R.mipmap.other_head));
		}
		
		// Only one to three notes fill rows; with more, the prompt area shows but no row text is
		// set.
		if (list.size()>0) {
			
			if (list.size()==3) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				tv_buynote3.setText(list.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
				
			}else if (list.size()==2) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);

			}else if (list.size()==1) {
				tv_buynote1.setText(list.get(0));
				ln_list1.setVisibility(View.VISIBLE);

			}
			
			ln_prompting.setVisibility(View.VISIBLE);
		}else{
			
			ln_prompting.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(max_price)) {
			// Formatting with Util.df and parsing back rounds the value to that pattern's
			// precision.
			maxprice=Double.parseDouble(Util.df.format(Double.parseDouble(max_price)));
		}
		if (!TextUtils.isEmpty(min_price)) {
			MinValue=Double.parseDouble(Util.df.format(Double.parseDouble(min_price)));
			minprice=MinValue;
		}
		if (!TextUtils.isEmpty(max_per_txn)) {
			max_per_txn=Util.df.format(Double.parseDouble(max_per_txn));
			MaxValue=Double.parseDouble(max_per_txn);
		}
		// These two fallbacks fill each other in: a zero maxprice takes the per-transaction limit,
		// then a zero limit takes maxprice. If both are zero they stay zero.
		if (maxprice==0) {
			maxprice=MaxValue;
		}
		if (MaxValue==0) {
			MaxValue=maxprice;
		}
		tv_buymax.setText(max_per_txn+"元");
		
		double amountdb=0,freezingdb=0;
		
		if (!TextUtils.isEmpty(amount)) {
			amountdb=Double.parseDouble(amount);
		}
		
		if (!TextUtils.isEmpty(freezing_amount)) {
			freezingdb=Double.parseDouble(freezing_amount);
		}
		
		yamount=amountdb+freezingdb;
		tv_balance.setText(Util.df2.format(amountdb+freezingdb));
		
		tv_money.setHint("最低买入金额"+Util.df2.format(MinValue)+"元");
		
		tv_dialogbc.setText(payment_name);
		
		tv_dialognb.setText("("+tail_nuber+")");
	}
	
	/**
	 * Fills balances, bank display, notes, rates and purchase limits from a merged response.
	 * minprice and maxprice are final only near the end.
	 */
	private void MergeInterface(MergeInterfaceData mergedata) {
		
		//银行卡logo
		url = mergedata.getWithdraw().getLogo();
		//用户账户的尾号
		String tail_nuber = mergedata.getWithdraw().getTail_nuber();
		//银行卡名称
		payment_name = mergedata.getWithdraw().getPayment_name();
		//收益到账的日期
		String income_time = mergedata.getWithdraw().getIncome_time();
		//收益到账的日期
		String income_longtime = mergedata.getWithdraw().getIncome_time();
		String amount1= mergedata.getWithdraw().getAmount();
		String maxGroup= mergedata.getMaxGroup();
		//冻结金额
		String freezing_amount = mergedata.getWithdraw().getFreezing_amount();

		if (!TextUtils.isEmpty(amount1)) {
			maxout=Double.parseDouble(amount1);
			amount1=Util.df2.format(Double.parseDouble(amount1));
			// Expects df2 output with a decimal point and at least two fraction digits; otherwise
			// s[1] or substring(0, 2) throws. The integer part goes through Util.getmoney, and the
			// fraction is cut to two digits.
			String [] s= amount1.split("\\.");
			amount1=Util.getmoney(s[0])+"."+s[1].substring(0, 2);
		}
		
		String fundmoneytype=mergedata.getFundMinPrice().getFund_money_type();//快速到账得资金 block 1 开启 0 不开启
		
		// "1" hides the clause and any other value shows it. An empty value leaves the current
		// visibility as it is.
		if (!TextUtils.isEmpty(fundmoneytype)) {
			if (fundmoneytype.equals("1")) {
				ln_clause.setVisibility(View.GONE);
			}else{
				ln_clause.setVisibility(View.VISIBLE);
			}
		}
		tv_rechagemax.setText(amount1+"元");
		tv_unreceived.setText("(元未到账)");
		tv_dialogbc.setText(payment_name);
		tv_etfdialogbc.setText(payment_name);
		tv_dialognb.setText("(尾号" + tail_nuber + ")");
		tv_etfdialognb.setText("(尾号" + tail_nuber + ")");

		if (income_time != null && income_time.length() > 0) {
			income_time = Util.serverToClientTimeYear(income_time);
			// Relies on the converted time being at least 16 characters long; a shorter string
			// throws here.
			income_time = income_time.substring(5, 16);
		}
		if (!TextUtils.isEmpty(income_longtime)) {
			income_longtime=Util.serverToClientTimeYear(income_longtime);
		}
		
		ImageURLLoader(PayActivity.this, url, img_bankimg,
				R.mipmap.bankimg);
		ImageURLLoader(PayActivity.this, url, img_etfbankimg,
				R.mipmap.bankimg);

		ImageURLLoader(PayActivity.this, url, img_rechange,
				R.mipmap.bankimg);
		
		if (!TextUtils.isEmpty(freezing_amount)) {
		this.freezing_amount=Double.parseDouble(freezing_amount);
		}else{
			this.freezing_amount=0;
		}
		
		// Unlike the other fields, the withdraw amount is parsed without an empty check, so it
		// must be present.
		amount=Double.parseDouble(mergedata.getWithdraw().getAmount());
		
		// Only the available amount counts here; frozen funds are left out. Nothing changes while
		// no money has been entered.
		if (money!=null&&money.length()>0) {
			if (Double.parseDouble(money)>amount) {
				tv_unpay.setVisibility(View.VISIBLE);
			}else{
				tv_unpay.setVisibility(View.GONE);
			}
		}
		 
		
		String x=Util.df2.format(this.freezing_amount);

		String [] s= x.split("\\.");
		
		x=Util.getmoney(s[0])+"."+s[1].substring(0, 2);

		yamount=amount+this.freezing_amount;
		amountstr=Util.df2.format(amount+this.freezing_amount);
		
		String mon[]=amountstr.split("\\.");
		amountstr=Util.getmoney(mon[0])+"."+mon[1].substring(0, 2);
		
		tv_balance.setText(amountstr);
		
		String max_per_txn = mergedata.getGetBankLimit().getMax_per_txn();
		
		String maxpricestr= mergedata.getFundMinPrice().getMax_price();
		
		
		// A missing bank limit resets MaxValue to 0 instead of keeping an earlier value.
		if (!TextUtils.isEmpty(max_per_txn)) {
			MaxValue=Double.parseDouble(max_per_txn);
		}else{
			MaxValue=0;
		}
		
		MaxValue=Double.parseDouble(Util.df2.format(MaxValue));
		maxprice=Double.parseDouble(Util.df2.format(maxprice));
		
		max_per_txn=Util.df2.format(MaxValue);
		maxpaystr=max_per_txn;
		tv_buymax.setText(max_per_txn);
		
		//提示
		List<String> list = new ArrayList(); 
		
		String fee_rate=mergedata.getFundMinPrice().getFee_rate();//手续费
		String old_rate=mergedata.getFundMinPrice().getOld_rate();//原费率
		//折扣:5折 原价0.8%
		String discount=mergedata.getFundMinPrice().getDiscount();

		for (int i = 0; i < mergedata.getFundMinPrice().getDepict().size(); i++) {
			
			list.add(mergedata.getFundMinPrice().getDepict().get(i));
		}
		
		String note="";
	
		if (list.size()>0) {
			
			ln_list1.setVisibility(View.VISIBLE);
			
			if (list.size()==1) {
				note="•"+list.get(0);
			}else if (list.size()==2) {

				note="•"+list.get(0)+"\n"+list.get(1);
			}else if (list.size()==3) {
				note=list.get(0)+"\n"+list.get(1)+"\n"+list.get(2);
			}
			tv_buynote1.setText(note);
			ln_prompting.setVisibility(View.VISIBLE);
			
		}else{
			
			ln_prompting.setVisibility(View.GONE);
			ln_list1.setVisibility(View.GONE);
		}
		
		if (list.size()>0) {
			
			if (list.size()==3) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				tv_buynote3.setText(list.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
				
			}else if (list.size()==2) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);

			}else if (list.size()==1) {
				tv_buynote1.setText(list.get(0));
				ln_list1.setVisibility(View.VISIBLE);

			}
			
			ln_prompting.setVisibility(View.VISIBLE);
		}else{
			
			ln_prompting.setVisibility(View.GONE);
		}
		
		
		//调整费率判断是否展示原费率
		if (!rateCountTool.oldRate().equals("0.00")&&!rateCountTool.discountRate().equals("0.00")) {
			ln_showRate.setVisibility(View.VISIBLE);
		} else {
			ln_showRate.setVisibility(View.GONE);
		}

		setRate();
		
		//购买金额
		if (type != 9) {

			String min_price = mergedata.getFundMinPrice().getMin_price();

			double min_pricedb=0;
			
			if (!TextUtils.isEmpty(min_price)) {
				min_pricedb=Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}
			
			if (!TextUtils.isEmpty(min_price)) {
					String minstr=Util.df.format(min_pricedb);
					// Type 0 only sets the hint. Other types prefill the minimum and put the
					// cursor at the end of the text.
					if (type != 0) {
						tv_money.setText(minstr);
						tv_money.setHint("最低买入金额"+min_price+"元");
						tv_money.setSelection(minstr.length());
					}else{
						tv_money.setHint("最低买入金额"+min_price+"元");
					}
					
			}else{
				tv_money.setHint("最低买入金额0元");
			}
			
			if (!TextUtils.isEmpty(min_price)) {
				minprice=Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}else{
				// With no minimum from the server, any amount passes the lower bound.
				minprice=0;
			}
		}else{
			
			tv_grouprate.setText(groupstr+buynumdb+"元");
		}

		if (!TextUtils.isEmpty(discount)) {
			tv_discount.setText(discount);
		}else{
			tv_discount.setText("--");
		}
		
		// A non-empty group maximum takes precedence over the fund's max price. When neither is
		// present, maxprice falls back to the per-transaction limit, rounded with df2.
		if (!TextUtils.isEmpty(maxGroup)) {
			maxpricestr=mergedata.getMaxGroup();
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice=Double.parseDouble(maxpricestr);
				maxprice=Double.parseDouble(Util.df2.format(maxprice));
			}else{
				maxprice=Double.parseDouble(Util.df2.format(MaxValue));
			}
		}else{
			
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice=Double.parseDouble(maxpricestr);
				maxprice=Double.parseDouble(Util.df2.format(maxprice));
			}else{
				maxprice=Double.parseDouble(Util.df2.format(MaxValue));
			}
		}
		
		// Runs last because re-checking a pending amount depends on minprice and maxprice having
		// been set from this response.
		if (!TextUtils.isEmpty(famount)) {
			amountQualified(famount);
		}
	}

}
