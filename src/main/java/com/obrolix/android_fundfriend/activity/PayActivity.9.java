package com.obrolix.android_fundfriend.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.RechargeTable;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

public class PayActivity extends ActivityTheme implements TextWatcher,
		CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {

	private EditText tv_etfmoney = null;
	
	private Button btn_outsale = null;
	private Button btn_rechang = null;
	private Button btn_bay = null;
	private ImageView img_saledel = null;
	private EditText edit_sale = null; // 赎回份额
	private EditText edt_rechange = null;
	private TextView tv_etfrechangeErro = null;
	private TextView tv_rechangeErro = null;
	private double buying, count;
	private String rechangestr, amountstr;
	private double old_ratedb, fee_ratedb;
	private double buynumdb;
	private ImageView img_inputdelip = null;
	private TextView tv_saleerro = null;

	private String famount;
	private TextView tv_buycount = null;
	private TextView tv_oldrate = null;
	private TextView tv_newrate = null;
	private EditText tv_money = null;
	private TextView tv_inputerro = null;

	private String share; // 赎回份额
	private TextView tv_salecount;// 赎回金额
	public String Id;

	private String psw = "";
	private String is_balane = "1";// 是否使用活期宝
	private int type = 0;
	private double Withdraw = 100; // 最小提现金额
	private int colortransparency;
	private double personLowestHoldingShare = 0.0, // 客户最小保留份额
			personLowestRedeemShare = 0.0, // 客户最小赎回/转换份额
			saleshare = 0.0, maxout = 0.0;

	private double minprice = 0.00d;
	private double maxprice = 0.00d, MaxValue = 0.00d, fund_netdb = 0.0;

	private RechargeTable rechargeTable;
	private double MinValue = 500;
	private int payType = 1;
	private boolean inputboolean = false;

	private PayShowDialog payShowDialog = null;

	private RateCountTool rateCountTool = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press handles this. The progress dialog is closed before finish, and
		// the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (progrssdialog != null) {
				dismissprogrssdialog();
			}
			this.finish();
			return true;
		}

		return false;
	}

	@Override
	public void dismissMyDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 处理金额小数点后面两位数字
		if (s.toString().contains(".")) {
			// Cut to two decimal places: "12.345" has 3 digits after the point (6 - 1 - 2), so it
			// becomes "12.34" and the cursor moves to the end.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				// The type decides which field is being typed in: 0, 1 and 9 use tv_money, 2 uses
				// edit_sale, and 7 and 8 use edt_rechange. The setText call runs this watcher
				// again on the shortened text.
				if (type == 1 || type == 0 || type == 9) {
					tv_money.setText(s);
					tv_money.setSelection(s.length());
				} else if (type == 2) {
					edit_sale.setText(s);
					edit_sale.setSelection(s.length());
				} else if (type == 7 || type == 8) {// 转账提现
					edt_rechange.setText(s);
					edt_rechange.setSelection(s.length());
				}
			}
		}
		// 只输入小数点时前面补0
		if (s.toString().trim().substring(0).equals(".")) {
			// A lone "." becomes "0.", and the cursor goes after the point at index 2.
			s = "0" + s;
			if (type == 1 || type == 0 || type == 9) {
				tv_money.setText(s);
				tv_money.setSelection(2);
			} else if (type == 2) {
				edit_sale.setText(s);
				edit_sale.setSelection(2);
			} else if (type == 7 || type == 8) {
				edt_rechange.setText(s);
				edt_rechange.setSelection(2);

			}
		}

		// 如果第一个数字为0，第二个不为点，就不允许输入了
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			// A leading zero must be followed by a point, so "05" is cut back to "0".
			if (!s.toString().substring(1, 2).equals(".")) {
				if (type == 1 || type == 0 || type == 9) {
					tv_money.setText(s.subSequence(0, 1));
					tv_money.setSelection(1);
				} else if (type == 2) {
					edit_sale.setText(s.subSequence(0, 1));
					edit_sale.setSelection(1);
				} else if (type == 7 || type == 8) {
					edt_rechange.setText(s.subSequence(0, 1));
					edt_rechange.setSelection(1);

				}
			}
		}
	}

	private void etfNoteInput(String minpricestr, String maxvaluestr,
			String maxpricestr,String inputdbstr) {
		// 空输入按0处理，以小数点开头时前面补0
		if (!TextUtils.isEmpty(inputdbstr)) {
			if (inputdbstr.indexOf(".") == 0) {
				inputdbstr = "0" + inputdbstr;
			}
		} else {
			inputdbstr = "0";
		}
		
		// Each value is formatted with Util.df and parsed again, so the limit checks compare
		// numbers rounded to that format.
		double minprice = Double.parseDouble(Util.df.format(Double
				.parseDouble(minpricestr)));
		double maxvalue = Double.parseDouble(Util.df.format(Double
				.parseDouble(maxvaluestr)));
		double maxprice = Double.parseDouble(Util.df.format(Double
				.parseDouble(maxpricestr)));
		double inputdb = Double.parseDouble(Util.df.format(Double
				.parseDouble(inputdbstr)));
		Log.i("dfdfdf=====", maxprice + "**" + inputdb);
		// When is_balane is "1" the cap is maxprice, the single purchase amount. Otherwise it is
		// maxvalue, the bank's single limit.
		if(is_balane.equals("1")){
			String errostr = "";
			if (inputdb < minprice) {
				inputboolean = false;
				errostr = "最低买入金额" + Util.df2.format(minprice) + "元";
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else if (inputdb > maxprice) {
				inputboolean = false;
				errostr = "定投金额大于单次购买金额";
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else {
				inputboolean = true;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				selectColor(1);
			}
			
			tv_etfrechangeErro.setText(errostr);
		}else{
			if (inputdb < minprice) {
				inputboolean = false;
				tv_etfrechangeErro.setText("最低买入金额" + Util.df2.format(minprice) + "元");
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else if (inputdb > maxvalue) {
				inputboolean = false;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				String errostr;
				// Type 13 leaves out the hint to turn on the balance option.
				if (type == 13) {
					errostr = "定投金额大于银行单次限额";
				} else {
					errostr = "定投金额大于银行单次限额，请开启'优先使用活期宝'";
				}
				tv_etfrechangeErro.setText(errostr);
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else {
				inputboolean = true;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				selectColor(1);
			}

		}
	}

	private void etfHQBInput(double minprice, double maxvalue, double inputdb) {
		if (inputdb < minprice) {
			inputboolean = false;
			tv_etfrechangeErro.setText("最低买入金额" + Util.df2.format(minprice) + "元");
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
			selectColor(0);
		} else if (inputdb > maxvalue) {
			inputboolean = false;
			tv_etfrechangeErro.setText("定投金额大于银行单次限额");
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
		} else {
			inputboolean = true;
			tv_etfrechangeErro.setVisibility(View.INVISIBLE);
			selectColor(1);
		}

	}

	// 判断输入是否大于限额，小于最小买入额，计算利率等
	private void judgeAcount(double min_pricedb) {
		if (MaxValue < buynumdb) { // 最大限额小于购买金额
			tv_rechangeErro.setVisibility(View.VISIBLE); // 提示
			tv_rechangeErro.setText("买入金额超过银行卡限额");
			btn_bay.setClickable(false);
		} else if (min_pricedb > buynumdb) { // 基金最小购买金额 大于 购买金额
			tv_rechangeErro.setVisibility(View.VISIBLE);
			tv_rechangeErro.setText("最低买入金额" + min_pricedb + "元");
			btn_bay.setClickable(false);
		} else if (MaxValue >= buynumdb && buynumdb >= min_pricedb) // 基金最小购买金额
																	// 小于
																	// 购买金额 小于
																	// 最大限额
		{
			selectColor(1);
		} else {
			tv_rechangeErro.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(famount)) {
			double famountd = Double.parseDouble(famount);
			// Rates are percentages. With famount 1000, fee_ratedb 0.6 and old_ratedb 1.5, the fee
			// is 6.00 and the saving is 9.00.
			buying = fee_ratedb * (famountd) / 100; // 购买手续费
			count = (old_ratedb - fee_ratedb) * (famountd) / 100; // 节省费用

			// Only the rate prefix in strlengh is recoloured with colortransparency. The estimate
			// in parentheses keeps the default colour.
			String describe = "费率" + tv_oldrate.getText().toString()
					+ tv_newrate.getText().toString() + "      （估算费用"
					+ Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）";
			String[] strlengh = { "费率" + tv_oldrate.getText().toString()
					+ tv_newrate.getText().toString() };
			int[] colorsize = { colortransparency };
			Util.changeTextViewColor(tv_buycount, strlengh, colorsize, describe);

			tv_money.setSelection(famount.length());
		}
	}

@Override
protected void onPause() {
	super.onPause();
	// dialogshow is reset whenever the screen leaves the foreground, so a dialog can be shown
	// again later.
	dialogshow = 0;
}

@Override
protected void onDestroy() {
	super.onDestroy();
	dialogshow = 0;
	rateCountTool = null;
}
@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	String input = tv_etfmoney.getText().toString().trim();
	double inputdb = 0;
	if(!TextUtils.isEmpty(input)){
		inputdb = Double.parseDouble(input);
	}
	String errostr = "";
	// Checking the box removes the over-limit error. Unchecking it brings the error back when the
	// input is above MaxValue.
	if (isChecked) {
		is_balane = "1";
		if(!inputboolean){
			tv_etfrechangeErro.setVisibility(View.INVISIBLE);
			selectColor(1);
		}
		
	} else {
		is_balane = "0";
		if (inputdb > MaxValue) {
			if (type == 13) {
				errostr = "定投金额大于银行单次限额";
			} else {
				errostr = "定投金额大于银行单次限额，请开启'优先使用活期宝'";
			}
			tv_etfrechangeErro.setText(errostr);
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
			selectColor(0);
		}
	}

}


@Override
public void afterTextChanged(Editable s) {
	// A leading point gets a 0 in front, so the value parses the same way onTextChanged shows it.
	String inputstr = s.toString();
	if(inputstr.indexOf(".") == 0){
		 inputstr = "0"+inputstr;
	}
	// rateCountTool is set to null in onDestroy, so a late text change skips it.
	if(null != rateCountTool){
		rateCountTool.setInputstr(inputstr);
		rateCountTool.setPayType(payType);
	}
	if (type == 0|| type == 1||type==9 ||type == 11) { // 购买
		amountQualified(inputstr); // 判断输入额是否符合
		setRate();
	} else if (type == 2 || type == 10) { // 赎回

		double inputsale = 0;// 输入份额
		double mincount = 0;
		double maxcount = 0;

		Double.parseDouble(share);

		String salestr = edit_sale.getText().toString().trim();// 输入份额
		if (!TextUtils.isEmpty(salestr)){
			img_saledel.setVisibility(View.VISIBLE);
			
			
			if(salestr.indexOf(".") == 0){
				salestr = "0"+inputstr;
			}
			inputsale = Double.parseDouble(salestr);
			// The estimate uses the held share when the input is larger. It spans plus or minus
			// 10% of share times fund_netdb: 500 shares at a net value of 1.2 give 540.00 to
			// 660.00.
			if (inputsale > saleshare) {
				mincount = (saleshare) * fund_netdb * 0.9;
				maxcount = (saleshare) * fund_netdb * 1.1;
			} else {
				mincount = (inputsale) * fund_netdb * 0.9;
				maxcount = (inputsale) * fund_netdb * 1.1;
			}
			tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元~"
					+ Util.df2.format(maxcount) + "元)");
			tv_salecount.setVisibility(View.INVISIBLE);
		} else {
			img_saledel.setVisibility(View.INVISIBLE);
			tv_salecount.setVisibility(View.INVISIBLE);
			selectColor(0);
		}
		
		if(inputsale<personLowestRedeemShare||inputsale>personLowestHoldingShare){
			selectColor(0);
		}else{
			selectColor(1);
		}
		

		if (inputsale < personLowestRedeemShare    || salestr.length() < 1 ) { 
			
			// 输入为空或小于最低赎回份额

			String amountstrs = Util.df2.format(personLowestRedeemShare);
			// Only the first two digits after the point are kept, so the formatted value needs a
			// point with at least two digits after it.
			String[] ass = amountstrs.split("\\.");

			amountstrs = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
			tv_saleerro.setText("最少赎回"+ amountstrs + "份");
			
			tv_saleerro.setVisibility(View.VISIBLE); // 提示出现
			
		}else{
			tv_saleerro.setVisibility(View.INVISIBLE);
		}
		
		
		String amountstr = Util.df2.format(personLowestHoldingShare);
		String[] ass = amountstr.split("\\.");

		amountstr = Util.getmoney(ass[0])
				+ "."
				+ ass[1].substring(0, 2);

		// These messages come after the minimum-share check, so they replace its text when both
		// apply.
		if (inputsale > saleshare) { // 高于持有份额
				tv_saleerro.setText("输入份额大于持有份额"); // erro
				tv_saleerro.setVisibility(View.VISIBLE);
				tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount)
						+ "元~" + Util.df2.format(maxcount) + "元)"); // 估算到账金额
				selectColor(0);
			} else if(inputsale>personLowestHoldingShare &&inputsale<saleshare) {
				String salestrd = Util.df2.format(saleshare - inputsale); // 份额
				tv_saleerro.setText("剩余"
						+ salestrd
						+ ","
						+ "已小于最低持有份额，需一起赎回");
				tv_saleerro.setVisibility(View.VISIBLE);// 错误显示
				selectColor(0);
			}
		
		// Redeeming exactly the held share always enables the button and hides any earlier
		// message.
		if(inputsale==saleshare){//赎回全部
			selectColor(1);
			tv_saleerro.setVisibility(View.INVISIBLE);
		}

	} else if (type == 12||type==13) {// 定投管理

		etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue),Util.df.format(maxprice),inputstr);
		
	} else {
		
		rechangestr = s.toString().trim();// 充值金额
		
		if(rechangestr.indexOf(".") == 0){
			rechangestr = "0"+inputstr;
		}
		
		// For type 7, amounts below MinValue grey the button. Amounts above MaxValue are replaced
		// by MaxValue, and that setText runs this watcher again.
		if (type == 7) {
			rechargeTable.clickTarge(0);
			double dbs = 0;
			if (!(TextUtils.isEmpty(rechangestr)) && rechangestr.length() > 0) {
				dbs = Double.parseDouble(rechangestr);
				img_inputdelip.setVisibility(View.VISIBLE);
				btn_outsale.setVisibility(View.GONE);
				if (dbs < MinValue) { // 最少转入金额
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					tv_inputerro.setText("最少转入500.00元");
					edt_rechange.setClickable(false);
					
				} else if (dbs > MaxValue) { // 最大限额
					tv_inputerro.setText("");
					edt_rechange.setText(MaxValue + "");
					edt_rechange.setSelection(edt_rechange.getText().toString().length());
				} else {
					tv_inputerro.setText("");
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					edt_rechange.setClickable(true);
				}
			} else {
				btn_rechang.setBackgroundResource(R.drawable.shape_grey); // 为空的时候转入按钮灰色
				edt_rechange.setClickable(false);
				img_inputdelip.setVisibility(View.INVISIBLE);
				btn_outsale.setVisibility(View.GONE);
			}
		} else if (type == 8) {// 提现
			rechangestr = s.toString().trim();// 充值金额
			double dbs = 0;
			if(!TextUtils.isEmpty(rechangestr)){
				dbs = Double.parseDouble(rechangestr);
			}
			// 最大可提现额度不超过最小提现金额时不可输入
			if (maxout <= Withdraw) {
				if (maxout == 0) {
					edt_rechange.setFocusable(false);
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else {
					edt_rechange.setFocusable(false);
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				}

			} else {
				// Inputs above 0 but below Withdraw keep the button disabled. An empty field or 0
				// shows btn_outsale instead of the delete icon.
				if (dbs > 0 && dbs < Withdraw) { // 输入小于可提现最小额度
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else if (dbs == 0) {// 输入金额为0 ,
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.VISIBLE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else if (dbs > maxout) {// 最大可提现额度
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					edt_rechange.setText(Util.df2.format(maxout));
					edt_rechange.setSelection(edt_rechange.getText()
							.toString().trim().length());
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				} else {
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				}

			}

		}
		
		
	}
}

	
	@Override
	public void toFiexed() {
		btn_bay.setClickable(true);
		btn_rechang.setClickable(true);
		progressid = 1;
		psw = payShowDialog.getPsw();
		if (type == 0) {
			getpayfund();
		} else if (type == 1||type==9) {
			buyFundGroup();
		} else if (type == 2) {
			redemptionFund();
		} else if (type == 7||type==8) {
			toRechangeWithDraw(psw);
		} else if(type ==10){
			postRedemptionOrderFund();
		} else if(type==11){
			getpayfund();
		} else if (type == 12) {// 定投
			fixedFundShare();
		} else if (type == 13) {
			// For type 13, a non-empty Id goes through fixedFundShare; otherwise HQBfixedFundShare
			// is used.
			if (!TextUtils.isEmpty(Id)) {
				fixedFundShare();
			} else {
				HQBfixedFundShare();
			}

		}
		
		// The buy button is made clickable again both before and after the request call.
		btn_bay.setClickable(true);
	}

	@Override
	public void isCancel() {
		
		// Cancelling the dialog re-enables the buy button so the user can try again.
		btn_bay.setClickable(true);
	}
}
