package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends ActivityTheme implements TextWatcher, CompoundButton.OnCheckedChangeListener,FixedClick,FingerCallBack{
	private Button  btn_bay,btn_rechang;
	private int btn_login;
	private EditText tv_money,edt_rechange,edit_sale,tv_etfmoney; //输入购买金额的edittext
	private ImageView img_buydel;
	private double fee_ratedb;
	private TextView tv_rechangeErro,tv_groupbuycount;
	private TextView tv_etfrechangeErro;
	private TextView tv_grouprate;
	private String fundCode;
	private TextView tv_buycount,tv_etfbuycount;
	private double buying;
	private double count;
	private TextView tv_self;
	private LinearLayout ln_fundpayrate;
	private LinearLayout ln_toastpay;
	private double old_ratedb;
	private double maxprice;
	private double minprice;
	private String oldrate;
	
	public String Id;
	private LinearLayout ln_fundtype,ln_etffundtype;
	private LinearLayout ln_grouptype,ln_etfgrouptype;
	private int color_white;
	private PasswordDialog passwordDialog;//支付密码框
	private String psw = "";
	private String ETF = "";
	private SharedPreferences setting = null;
	private int type = 0;
	private double MaxValue = 0.0;
	private int payType = 1;
	private boolean inputboolean = false;//金额输入框金额是否符合条件
	private boolean isshow = true;//一切验证都通过，但还需要验证这个按钮是否可以点击
	private LinearLayout ln_maintoast;
	private MergeInterfaceData mergedata = null;
	private double yamount = 0.0;
	private List<FollowCombiningFundListData> buylist = new ArrayList<>();
	private PayShowDialog payShowDialog = null;
	
	private String figerprint_key = "";//指纹密钥
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;//指纹弹框

	/**
	 * Runs with the fingerprint result. str1 "1" means success and sends the request; "0" shakes
	 * the dialog; "3" switches to the password dialog; "2" does nothing. The buy button is made
	 * clickable first, so every outcome leaves it usable.
	 */
	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		btn_bay.setClickable(true);
		if(h5DataSets != null){
			String index = h5DataSets.getStr1();
			if(index.equals("1")){
				figerprint_key = setting.getString("fingerkey", "");
				// If no fingerprint key is stored, the check counts as failed. The dialog stays
				// open and no request is sent.
				if(TextUtils.isEmpty(figerprint_key)){
					Toast.makeText(this, "指纹验证失败", Toast.LENGTH_SHORT).show();
					return;
				}
				titleImageSingleButtonDialog.dismiss();
				btn_bay.setClickable(true);
				btn_rechang.setClickable(true);
				progressid =1;
				psw=passwordDialog.getPw();
				// The type field picks the request. Types 0 and 11 buy a fund, 1 and 9 buy a
				// group, 7 and 8 pass the password to toRechangeWithDraw, and 13 falls back to
				// HQBfixedFundShare when Id is empty. Any other type sends nothing.
				if (type == 0) {
					getpayfund();
				} else if(type == 1 || type == 9){
					buyFundGroup();//组合基金网络请求
				}else if(type == 2){
					redemptionFund();
				}else if(type==7||type==8){
					toRechangeWithDraw(psw);
				}else if(type==10){
					postRedemptionOrderFund();
				}else if(type==11){
					getpayfund();
				}else if(type==12){
					fixedFundShare();
				}else if(type==13){
					if(!TextUtils.isEmpty(Id)){
						fixedFundShare();
					}else {
						HQBfixedFundShare();
					}
				}
				btn_bay.setClickable(true);
			}else if(index.equals("2")){

			}else if(index.equals("0")){
				titleImageSingleButtonDialog.dialogShake();
			}else if(index.equals("3")){
				payShowDialog.showPassword(passwordDialog);
			}
		}
	}

	@Override
	public void fingercancel() {
		btn_bay.setClickable(true);
	}
	
	//监听物理按键
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		return false;
	}
	//收起软键盘
	private void retract(int type){
		switch (type) {
		case 0:
			InputMethodManager inputManager0 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager0.hideSoftInputFromWindow(tv_money.getWindowToken(),0);
			break;
		case 1:
			InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(edit_sale.getWindowToken(),0);
			break;
		case 2:
			InputMethodManager inputManager1 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager1.hideSoftInputFromWindow(edit_sale.getWindowToken(),0);
			break;
		case 7:
			InputMethodManager inputManagerz =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManagerz.hideSoftInputFromWindow(edt_rechange.getWindowToken(),0);
			break;
		case 8:
			InputMethodManager inputManager2 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager2.hideSoftInputFromWindow(edt_rechange.getWindowToken(), 0);
			break;
		case 9:
			InputMethodManager inputManager3 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager3.hideSoftInputFromWindow(tv_money.getWindowToken(), 0);
			break;
		case 12:
			InputMethodManager inputManager5 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager5.hideSoftInputFromWindow(tv_etfmoney.getWindowToken(), 0);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Checks the amount against the minimum and against the balance, fund or card maximum. It sets
	 * inputboolean and the error texts, and enables the buy button only when the amount is in
	 * range and isshow is true.
	 */
	private void amountQualified(String inputstr){ //判断金额是否符合
		double moneys = 0;
		String str = "";
		if (!TextUtils.isEmpty(inputstr)) {
			Double.parseDouble(inputstr);
		}
		if(!TextUtils.isEmpty(inputstr)&&inputstr.length()>0){
			if (type==1) {
				// Type 1 keeps the clear icon hidden even when the field has text.
				img_buydel.setVisibility(View.INVISIBLE);
			}else {
				img_buydel.setVisibility(View.VISIBLE);
			}
			Double.parseDouble(inputstr);
		}else {
			tv_grouprate.setText(groupstr+"元");
			img_buydel.setVisibility(View.INVISIBLE);
		}
		// The check here is on tv_money, but inputstr is what gets parsed. inputstr must hold a
		// number whenever tv_money has text, or parseDouble throws NumberFormatException.
		if (!TextUtils.isEmpty(tv_money.getText().toString().trim())) {
			moneys = Double.parseDouble(inputstr);
			// fee_ratedb and old_ratedb are percentages. For 1000 at a fee of 0.15 and an old rate
			// of 1.5, buying is 1.5 and count is 13.5. When buylist has items, countData then
			// replaces count.
			buying = fee_ratedb * moneys/100;
			count = (old_ratedb-fee_ratedb)* moneys/100;
			countData(moneys,buying,count);
			if (type == 9||type==1) {
				// Group types overwrite fundCode with this fixed code before the limit checks. So
				// the three-code exchange-limit branches below never match these types.
				fundCode="000509";
				// If the maximum is below the minimum, no amount can pass. The method returns
				// before inputboolean or the button state changes, so both keep their previous
				// values.
				if(maxprice<minprice)
				{
					str=getResources().getString(R.string.payerro);
					tv_rechangeErro.setText(str);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					return ;
				}else{
					tv_groupbuycount.setText(rateDescribe());
				}
				
			}else {
				describe(rateDescribe());
				tv_etfbuycount.setText(rateDescribe());
				tv_groupbuycount.setText(rateDescribe());
			}
			if (type==1) {
				tv_buycount.setVisibility(View.GONE);
			}else {
				tv_buycount.setVisibility(View.VISIBLE);
			}
		}else {
			tv_buycount.setVisibility(View.GONE);
		}
		// When ETF is set, moneys is taken from tv_etfmoney. The balance and card-limit checks
		// below then test the ETF amount.
		if (!TextUtils.isEmpty(tv_etfmoney.getText().toString().trim())) {
			if (!TextUtils.isEmpty(ETF)) {
				moneys = Double.parseDouble(tv_etfmoney.getText().toString().trim());
				buying = fee_ratedb * moneys/100;
				count = (old_ratedb-fee_ratedb)* moneys/100;
				Log.i("buyingbuying",buying+"**"+count);
				tv_etfbuycount.setText(rateDescribe());
			}else {
				describe(rateDescribe());
				tv_groupbuycount.setText(rateDescribe());
			}
		}
		// With balance payment the effective limit is the smaller of maxprice and yamount. If both
		// amount fields are empty, moneys stays 0, so the minimum-amount error shows whenever
		// minprice is above 0.
		if (payType==1) {//余额支付
			if (maxprice>yamount) {//最大购买量大于余额
				if (moneys>yamount) {
					str="您购买的金额已超出账户余额";
					tv_rechangeErro.setText(str);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if(moneys<minprice){
						inputboolean=false;
						tv_rechangeErro.setText("最低买入金额"+minprice+"元");
						tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						tv_rechangeErro.setVisibility(View.VISIBLE);
						selectColor(0);
					}else if(moneys > yamount){
							inputboolean=false;
							ln_maintoast.setVisibility(View.VISIBLE);
							str="您购买的金额已超出账户余额";
							tv_rechangeErro.setText(str);
							tv_self.setText(str);
							tv_rechangeErro.setText(str);
							tv_rechangeErro.setVisibility(View.VISIBLE);
							// The fee preview is recomputed on the balance, not on the amount
							// typed. The typed amount is still passed on to countData.
							buying = yamount * fee_ratedb/100;
							count = yamount*(old_ratedb-fee_ratedb)/100;
							countData(moneys,buying,count);
							if(type==9){
								describe(rateDescribe());
								tv_groupbuycount.setText(rateDescribe());
							}else {
								describe(rateDescribe());
								tv_groupbuycount.setText(rateDescribe());
							}
							ln_toastpay.setVisibility(View.GONE);
							tv_money.setSelection(tv_money.getText().toString().length());
							selectColor(0);
					}else if(moneys>=minprice&&moneys<=yamount){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}else {
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>maxprice) {
						inputboolean=false;
						ln_maintoast.setVisibility(View.VISIBLE);
						// Only these three codes get the exchange-control message. Here
						// tv_etfrechangeErro is not set, so it keeps whatever text it had before.
						if (fundCode.equals("002400")
								|| fundCode.equals("002391")
								|| fundCode.equals("000290")) {
							// 这三个基金有单日投资额度限制
							str = "由于外汇管制，该基金单日投资上限"
									+ Util.df2.format(maxprice) + "元";
							tv_rechangeErro.setText(str);
						} else {
							if (type==0) {
								str = "该基金单日购买上限"
										+ Util.df2.format(maxprice)
										+ "元,如果您在其他平台购买过该基金，也会消耗您的单日购买额度";
							}else {
								str = "您购买的金额已超出最大购买金额"
										+ Util.df2.format(maxprice) + "元";
							}
							tv_rechangeErro.setText(str);
							tv_etfrechangeErro.setText(str);
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						// The fee preview here is based on yamount, even though the limit broken
						// is maxprice.
						buying = yamount * fee_ratedb/100;
						count = yamount*(old_ratedb-fee_ratedb)/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						ln_toastpay.setVisibility(View.GONE);
						tv_money.setSelection(tv_money.getText().toString().length());
						selectColor(0);
					}else if(moneys>=minprice&&moneys<=maxprice){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}
		}else{//银行卡支付
			// With card payment the effective limit is the smaller of maxprice and MaxValue. In
			// this branch the fund maximum is the lower one, and the fee preview uses maxprice.
			if(MaxValue > maxprice){//银行卡最大购买量大于最大购买量
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>maxprice) {
						inputboolean=false;
						if (fundCode.equals("002400")
								|| fundCode.equals("002391")
								|| fundCode.equals("000290")) {
							// 这三个基金有单日投资额度限制
							str = "由于外汇管制，该基金单日投资上限"
									+ Util.df2.format(maxprice) + "元";
							tv_rechangeErro.setText(str);
						} else {
							// Without mergedata the generic over-maximum message is used whatever
							// the type.
							if (mergedata!=null) {
								if (type==0) {
									str = "该基金单日购买上限"
											+ Util.df2.format(maxprice)
											+ "元,如果您在其他平台购买过该基金，也会消耗您的单日购买额度";
								}else {
									str = "您购买的金额已超出最大购买金额"
											+ Util.df2.format(maxprice) + "元";
								}
							}else {
								str = "您购买的金额已超出最大购买金额"
										+ Util.df2.format(maxprice) + "元";
							}
							tv_rechangeErro.setText(str);
							tv_etfrechangeErro.setText(str);
						}
						buying = maxprice * fee_ratedb/100;
						count = maxprice*(old_ratedb-fee_ratedb)/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						tv_money.setSelection(tv_money.getText().toString().length());
						selectColor(0);
					}else if(moneys>=minprice&&moneys<=maxprice){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}else if(MaxValue<=maxprice){//银行卡最大购买量小于等于最大购买量
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>MaxValue) {
						inputboolean=false;
						tv_rechangeErro.setText("买入金额超过银行卡限额");
						tv_etfrechangeErro.setText("买入金额超过银行卡限额");
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						buying = MaxValue * fee_ratedb/100;
						count = (old_ratedb-fee_ratedb)*MaxValue/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						selectColor(0);
						tv_money.setSelection(tv_money.getText().toString().trim().length());
					}else if(moneys>=minprice&&moneys<=MaxValue){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}
		}
	}
	//给说明半段添加颜色/参数1，参数2，参数3部分颜色改变  text 输入内容
	public static void changeTextView(String string1, String string2,String string3, TextView text){
		String string = string1+string2+string3;
		SpannableString  sp = new SpannableString(string);
		//设置参数2部分的字体颜色

		sp.setSpan(new ForegroundColorSpan(0xff4fa0f1), string1.length(), (string1.length()+string2.length()),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		text.setText(sp);
	}
	//预估份额
	private void countData(double moneys,double buyingd2,double countstrd1){
		if (type==0) {
			ln_grouptype.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.VISIBLE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			ln_fundtype.setVisibility(View.VISIBLE);
			ln_etffundtype.setVisibility(View.GONE);
		}else {
			ln_grouptype.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.GONE);
			ln_fundtype.setVisibility(View.VISIBLE);
			ln_etffundtype.setVisibility(View.VISIBLE);
		}
		String oldrate,freerate,hold;
		for(int i = 0;i < buylist.size();i++){
			oldrate = buylist.get(i).getOld_rate();
			freerate = buylist.get(i).getFee_rate();
			hold = buylist.get(i).getHold_rate();
			double olddb = 0,freedb = 0,holddb=0;
			if(!TextUtils.isEmpty(oldrate)){
				olddb = Double.parseDouble(oldrate)/100.0;
			}
			if(!TextUtils.isEmpty(freerate)){
				freedb = Double.parseDouble(freerate)/100.0;
			}
			if(!TextUtils.isEmpty(hold)){
				holddb = Double.parseDouble(hold)/100.0;
			}
			// The first item assigns rather than adds, so the count set by the caller is dropped.
			if(i==0){
				count = moneys*olddb*holddb;
			}else{
				count += moneys*olddb*holddb;
			}

		}
	}
	/**
	 * 1 makes the buy button clickable with white text. Any other value makes it unclickable and
	 * uses btn_login as the text color.
	 */
	private void selectColor(int which){
		if (which==1) {
			btn_bay.setTextColor(color_white);
            btn_bay.setClickable(true);
		}else {
			btn_bay.setTextColor(btn_login);
			btn_bay.setClickable(false);
		}
	}

}
