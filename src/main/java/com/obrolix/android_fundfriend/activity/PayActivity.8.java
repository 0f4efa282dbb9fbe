package com.obrolix.android_fundfriend.activity;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.ETFGetData;
import com.obrolix.android_fundfriend.model.MergeInterfaceDataHQB;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment screen for fund purchases. It fills its views from a merged fund/withdraw response or
 * from an ETF response, and listens to text and toggle changes.
 */
public class PayActivity extends ActivityTheme implements TextWatcher, CompoundButton.OnCheckedChangeListener,
		FixedClick, FingerCallBack {
	private ImageView img_bankimg, img_etfbankimg, img_rechange;
	private TextView tv_balance, tv_etfnewrate, tv_etfoldrate, tv_title, tv_titlecode;
	private LinearLayout ln_prompting, ln_list1, ln_list2, ln_list3, ln_showRate,
			ln_etfgrouptype, ln_etffundtype, ln_etfshowRate, ln_etfclause,ln_groupclause1;
	private TextView tv_unreceived, tv_buymax, tv_rechagemax, tv_buynote1, tv_buynote2, tv_buynote3, tv_etfnormal, tv_grouprate;

	private Button btn_bay;
	private int color_white;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private String maxpaystr;//最大限额
	private double buynumdb;
	private String payment_name;
	private String money, amountstr;
	private EditText tv_money, tv_etfmoney;
	private double amount, old_ratedb, fee_ratedb;
	/**
	 * maxout holds the raw account amount before formatting. maxprice and minprice are the
	 * purchase bounds the two parsers write.
	 */
	private double maxout, maxprice, minprice;
	private String maxpricestr, fundCode;
	private String famount;//金额充足情况
	private String selectdata;
	private String cycleindex;
	private TextView tv_etfbuycount, tv_dialognb, tv_dialogbc, tv_etfdialognb, tv_etfdialogbc, tv_unpay;
	private ToggleButton mTogBtn;
	private double freezing_amount;
	public String Id;
	/**
	 * Defaults to "1", the value that turns the balance toggle on in getETFData.
	 */
	private String is_balane = "1";
	private int type = 0;
	private double MaxValue = 0.0;
	private AsynImageLoader asynImageLoader = null;
	private double yamount = 0.0;
	private String Etftype = "";
	private RateCountTool rateCountTool = null;
	
	/**
	 * 解析聚合接口数据
	 * @param intyDatas 数据源
	 */

	private void MergeHQBinterface(MergeInterfaceDataHQB intyDatas) {
		String tail_nuber, income_time, timedata, amount1, MaxGroup;

		url = intyDatas.getWithdraw().getLogo();
		tail_nuber = intyDatas.getWithdraw().getTail_nuber();
		payment_name = intyDatas.getWithdraw().getPayment_name();
		income_time = intyDatas.getWithdraw().getIncome_time();
		timedata = intyDatas.getWithdraw().getIncome_time();
		amount1 = intyDatas.getWithdraw().getAmount();
		MaxGroup = intyDatas.getMaxGroup();
		String freezingamount = intyDatas.getWithdraw().getFreezing_amount();
		String[] ss = null;
		if (!TextUtils.isEmpty(amount1)) {
			// The unformatted value is kept in maxout before amount1 is replaced by its display
			// text.
			maxout = Double.parseDouble(amount1);
			amount1 = Util.df2.format(Double.parseDouble(amount1));
			ss = amount1.split("\\.");
			// This needs df2 output to contain a '.' followed by at least two digits; otherwise
			// ss[1] or substring throws.
			amount1 = Util.getmoney(ss[0]) + "." + ss[1].substring(0, 2);
		}
		tv_rechagemax.setText(amount1 + "元");
		tv_unreceived.setText("(元未到账)");
		tv_dialogbc.setText(payment_name);
		tv_etfdialogbc.setText(payment_name);
		tv_dialognb.setText("(尾号" + tail_nuber + ")");
		tv_etfdialognb.setText("(尾号" + tail_nuber + ")");
		if (income_time != null && income_time.length() > 0) {
			Util.serverToClientTimeYear(income_time).substring(5, 16);
		}
		if (!TextUtils.isEmpty(timedata)) {
			Util.serverToClientTimeYear(timedata);
		}
		asynImageLoader.showImageAsyn(img_bankimg, url, R.mipmap.other_head);
		asynImageLoader.showImageAsyn(img_etfbankimg, url, R.mipmap.other_head);
		asynImageLoader.showImageAsyn(img_rechange, url, R.mipmap.other_head);
		
		if (!TextUtils.isEmpty(freezingamount)) {
			freezing_amount = Double.parseDouble(intyDatas.getWithdraw().getFreezing_amount());
		} else {
			freezing_amount = 0;
		}
		// Unlike the frozen amount, there is no empty fallback here, so getAmount must hold a
		// parsable number.
		amount = Double.parseDouble(intyDatas.getWithdraw().getAmount());
		if (money != null && money.length() > 0) {
			// The notice only shows when typed money is above the available amount. The frozen
			// part is not counted, and empty money leaves the notice unchanged.
			if (Double.parseDouble(money) > amount) {
				tv_unpay.setVisibility(View.VISIBLE);
			} else {
				tv_unpay.setVisibility(View.GONE);
			}
		}
		String frase = Util.df2.format(freezing_amount);
		ss = frase.split("\\.");
		String namestr = Util.getmoney(ss[0]) + "." + ss[1].substring(0, 2);

		// Displayed balance is available plus frozen, e.g. 100 + 20.5 = 120.5.
		yamount = amount + freezing_amount;

		amountstr = Util.df2.format(amount + freezing_amount);
		String[] s = amountstr.split("\\.");
		amountstr = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);

		tv_balance.setText(amountstr);

		String max_per_txn = intyDatas.getGetBankLimit().getMax_per_txn();
		double maxdb = 0.0;
		if (!TextUtils.isEmpty(max_per_txn)) {
			maxdb = Double.parseDouble(max_per_txn);
		}
		// Rounding through df2 and back gives 0 when max_per_txn is empty.
		MaxValue = Double.parseDouble(Util.df2.format(maxdb));

		maxprice = Double.parseDouble(Util.df2.format(maxprice));
		String maxdecmal = Util.df2.format(MaxValue);

		maxpaystr = Util.df2.format(MaxValue);

		tv_buymax.setText(maxdecmal);
		List<String> listData = new ArrayList<String>();

		String note = "";
		// 页面提示消息
		if (listData.size() > 0) {
			ln_list1.setVisibility(View.VISIBLE);
			if (listData.size() == 1) {
				note = "•" + listData.get(0);
			} else if (listData.size() == 2) {
				note = "•" + listData.get(0) + "\n" + listData.get(1);
			} else if (listData.size() == 3) {

				note = listData.get(0) + "\n" + listData.get(1) + "\n" + listData.get(2);
			}

			tv_buynote1.setText(note);

			ln_prompting.setVisibility(View.VISIBLE);
		} else {
			ln_prompting.setVisibility(View.GONE);
			ln_list1.setVisibility(View.GONE);
		}

		if (listData.size() > 0) {
			if (listData.size() == 3) {
				tv_buynote1.setText(listData.get(0));
				tv_buynote2.setText(listData.get(1));
				tv_buynote3.setText(listData.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
			} else if (listData.size() == 2) {
				tv_buynote1.setText(listData.get(0));
				tv_buynote2.setText(listData.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
			} else if (listData.size() == 1) {
				tv_buynote1.setText(listData.get(0));
				ln_list1.setVisibility(View.VISIBLE);
			}

			ln_prompting.setVisibility(View.VISIBLE);
		} else {
			ln_prompting.setVisibility(View.GONE);
		}

		String oldrate = rateCountTool.oldRate();
		String newRate = rateCountTool.discountRate();
		// 有费率折扣降显示
		if (oldrate.equals("0.00") || newRate.equals("0.00")) {
			ln_showRate.setVisibility(View.GONE);
		} else {
			ln_showRate.setVisibility(View.VISIBLE);
		}
		setRate();
		String min_price = null;
		// Type 9 skips minimum-price handling, so minprice keeps whatever value it already had.
		if (type != 9 ) {
			double min_pricedb = 0;
		    min_price = intyDatas.getFundMinPrice();
			if (!TextUtils.isEmpty(min_price)) {
				min_pricedb = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}
			if (!TextUtils.isEmpty(min_price)) {
				
				String minstr = Util.df.format(min_pricedb);
				// Type 0 leaves the amount box empty with a hint. Other types prefill the minimum
				// and put the cursor after it.
				if (type == 0) {
					tv_money.setHint("最低买入金额" + min_price + "元");
				} else {
					tv_money.setText(minstr);
					tv_money.setHint("最低买入金额" + min_price + "元");
					tv_money.setSelection(minstr.length());
				}
			} else {
				tv_money.setHint("最低买入金额0元");
			}
			if (!TextUtils.isEmpty(min_price)) {
				minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
				minprice = Double.parseDouble(Util.df2.format(minprice));
			} else {
				minprice = 0;
			}
			
		} else {
            
            tv_grouprate.setText(groupstr+buynumdb+"元");
            
        }
		
		// Both branches take maxpricestr when present, else MaxValue. When MaxGroup is empty,
		// maxpricestr is whatever was stored before.
		if (!TextUtils.isEmpty(MaxGroup)) {
			maxpricestr = intyDatas.getMaxGroup();
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice = Double.parseDouble(maxpricestr);
				maxprice = Double.parseDouble(Util.df2.format(maxprice));
			} else {
				maxprice = Double.parseDouble(Util.df2.format(MaxValue));
			}
		} else {
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice = Double.parseDouble(maxpricestr);
				maxprice = Double.parseDouble(Util.df2.format(maxprice));
			} else {
				maxprice = Double.parseDouble(Util.df2.format(MaxValue));
			}
		}
		// This runs after maxprice and minprice are set, so amountQualified sees the new bounds.
		if (!TextUtils.isEmpty(famount)) {
			amountQualified(famount);
		}
		tv_etfmoney.setHint(Util.df.format(minprice) + "-100万元");
	}
	
	/**
	 * 获取ETF数据返回结果
	 * @param etfGetData 数据来源
	 */
	private void getETFData(ETFGetData etfGetData) {
		Id = etfGetData.getResult().getId();

		// This local shadows the money field. The field used by the unpaid check is not updated
		// here.
		String money = etfGetData.getResult().getMoney();

		cycleindex = etfGetData.getResult().getDate_type();
		selectdata = etfGetData.getResult().getDay_type();
		String fundcode = etfGetData.getResult().getFund_code();
		// The result may be null; the toggle block below then leaves mTogBtn unchanged.
		is_balane = etfGetData.getResult().getIs_balance();

		Etftype = etfGetData.getResult().getType();
		String max_per_txn = etfGetData.getResult().getGetBankLimit().getMax_per_txn();
		String min_price = etfGetData.getResult().getFundMinPrice().getMin_price();
		String max_price = etfGetData.getResult().getFundMinPrice().getMax_price();
		String freerate = etfGetData.getResult().getFundMinPrice().getFee_rate();
		String oldrate = etfGetData.getResult().getFundMinPrice().getOld_rate();
		String url = etfGetData.getResult().getWithdraw().getLogo();
		String payment_name = etfGetData.getResult().getWithdraw().getPayment_name();
		String tail_nuber = etfGetData.getResult().getWithdraw().getTail_nuber();
		String fund_money_type = etfGetData.getResult().getFundMinPrice().getFund_money_type();
		String title = etfGetData.getResult().getFundMinPrice()
				.getFund_name();
		tv_title.setText(title);
		ln_groupclause1.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(fund_money_type)){
			if(fund_money_type.equals("1")){
				ln_etfclause.setVisibility(View.GONE);
			}else{
				ln_etfclause.setVisibility(View.VISIBLE);
			}
		}else{
			ln_etfclause.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(Etftype)){
			if(Etftype.equals("1")){
				tv_title.setVisibility(View.VISIBLE);
				tv_titlecode.setVisibility(View.VISIBLE);
				tv_etfnormal.setText("该基金为高风险基金，本人同意并接受超出风险承受能力的投资行为");
			}else{
				tv_title.setVisibility(View.VISIBLE);
				tv_titlecode.setVisibility(View.GONE);
				tv_etfnormal.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			}
		}
		

		if (!TextUtils.isEmpty(fundcode)) {
			fundCode = fundcode;
		} else {
			fundCode = "--";
		}
		if (!TextUtils.isEmpty(min_price)) {
			double pricedb = Double.parseDouble(min_price);
			// Minimums under 500 are raised to 500, e.g. "100" gives 500. Larger values are kept
			// after df2 rounding.
			if (pricedb < 500) {
				minprice = 500;
			} else {
				minprice = Double.parseDouble(min_price);
				minprice = Double.parseDouble(Util.df2.format(minprice));
			}
		} else {
			minprice = 0;
		}

		if (!TextUtils.isEmpty(max_per_txn)) {
			MaxValue = Double.parseDouble(max_per_txn);
			MaxValue = Double.parseDouble(Util.df2.format(MaxValue));
		} else {
			MaxValue = 0;
		}
		if (!TextUtils.isEmpty(max_price)) {
			maxprice = Double.parseDouble(max_price);
			maxprice = Double.parseDouble(Util.df2.format(maxprice));
		} else {
			// With no fund maximum, the cap falls back to the bank per-transaction limit, which is
			// 0 if that is also empty.
			maxprice = Double.parseDouble(Util.df2.format(MaxValue));
		}
		String freerates = "";
		if (!TextUtils.isEmpty(freerate)) {
			fee_ratedb = Double.parseDouble(freerate);
			freerates = Util.df2.format(Double.parseDouble(freerate)) + "";
		}
		tv_etfnewrate.setText(freerate + "%");
		String oldrats = "";

		if (!TextUtils.isEmpty(oldrate)) {
			old_ratedb = Double.parseDouble(oldrate);
			oldrats = Util.df2.format(Double.parseDouble(oldrate)) + "";
		}
		tv_etfoldrate.setText(oldrats + "%");
		if (!TextUtils.isEmpty(Etftype)) {
			if (Etftype.equals("1")) {
				tv_etfbuycount.setVisibility(View.VISIBLE);
				ln_etfgrouptype.setVisibility(View.GONE);
				ln_etffundtype.setVisibility(View.VISIBLE);

				// The old/new rate row for type "1" needs both rates present.
				if (TextUtils.isEmpty(oldrate) || TextUtils.isEmpty(freerates)) {
					ln_etfshowRate.setVisibility(View.GONE);
				} else {
					ln_etfshowRate.setVisibility(View.VISIBLE);
				}
			} else if (Etftype.equals("2")) {
				ln_etfshowRate.setVisibility(View.GONE);
				ln_etffundtype.setVisibility(View.GONE);
				tv_etfbuycount.setVisibility(View.GONE);
				ln_etfgrouptype.setVisibility(View.VISIBLE);
			}
		}
		payment_name = Util.judgeStringNull(payment_name, 0);
		tail_nuber = Util.judgeStringNull(tail_nuber, 0);
		tv_etfdialogbc.setText(payment_name);
		tv_etfdialognb.setText("(" + tail_nuber + ")");
		double moneydb = 0.0;
		if (!TextUtils.isEmpty(money)) {
			moneydb = Double.parseDouble(money);
		}
		// The note is given the minimum, bank limit, fund maximum and prefilled money, all
		// df-formatted.
		etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue),
				Util.df.format(maxprice), Util.df.format(moneydb));

		Util.df2.format(moneydb);

		tv_etfmoney.setText(money);
		// money must be non-null here, since its length sets the cursor.
		tv_etfmoney.setSelection(money.length());

		if (MaxValue > maxprice) {
			tv_etfmoney.setHint(Util.df.format(minprice) + "一" + Util.df2.format(maxprice) + "万");
		} else {
			// MaxValue is in yuan; dividing by 10000 gives 万, e.g. 50000 becomes 5.
			tv_etfmoney.setHint(Util.df.format(minprice) + "一" + Util.df.format(MaxValue / 10000) + "万");
		}

		// Missing cycle and day types default to "1" before selectSpinner reads them.
		if (TextUtils.isEmpty(cycleindex)) {
			cycleindex = "1";
		}
		if (TextUtils.isEmpty(selectdata)) {
			selectdata = "1";
		}
		if (!TextUtils.isEmpty(is_balane)) {
			// Only "1" also enables the buy button and whitens its text. Other values just uncheck
			// the toggle.
			if (is_balane.equals("1")) {

				btn_bay.setClickable(true);
				btn_bay.setTextColor(color_white);
				mTogBtn.setChecked(true);
			} else {
				mTogBtn.setChecked(false);
			}
		}

		selectSpinner();

		if (!TextUtils.isEmpty(url)) {
			// mImageLoader must already exist; the request queue is only fetched after this call.
			mImageLoader.get(url, ImageLoader.getImageListener(img_etfbankimg, R.mipmap.other_head, R.mipmap.other_head));
			mRequestQueue = VolleySingleton.getVolleySingleton(PayActivity.this).getRequestQueue();
		}
	}

}
