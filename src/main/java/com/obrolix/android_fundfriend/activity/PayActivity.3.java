package com.obrolix.android_fundfriend.activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

public class PayActivity extends ActivityTheme implements TextWatcher, CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {

	private ImageView img_inputdelip;
	private EditText edt_rechange;
	private int type = 0;// 区分
	private int amountType;
	private String share;// 可赎回份额
	private String snid;
	private String third_part_order_id;
	private String orderId;
	private String groupId;
	private String buynum;// 购买金额
	private String famount;
	private String fundCode;// 基金代码
	private String fundname;// 基金名
	private String groupName;// 组合名称
	private String oldrate;// 旧费率
	private String newrate;// 新费率
	private String otherid;
	private View layout;
	private LinearLayout ln_pay;
	private LinearLayout ln_saleview;
	private EditText tv_money;// 要显示的钱
	private TextView tv_titlecode;// 标题行代码
	private TextView tv_title;// 标题
	private Button btn_bay;
	private TextView tv_clause;// 购买条款
	private TextView tv_inputerro;
	private LinearLayout ln_clause;// 购买条款
	private LinearLayout ln_nomore;

	private LinearLayout ln_rechange;// 转入
	private LinearLayout ln_cancell;// 撤单
	private LinearLayout ln_withdraw;// 转出
	private LinearLayout ln_out;// 转出
	private LinearLayout ln_prompting;// 提示是否显示 是否需要显示显示
	private LinearLayout ln_chargemessage;// 显示提示信息

	private LinearLayout ln_groupclause;// 组合
	private LinearLayout ln_groupclause1;// 组合
	private TextView tv_grouprate;// 组合费率

	private TextView tv_canceltype;
	private TextView tv_cancelbuysale;
	private TextView tv_cancelunit;
	private TextView tv_buystr;
	private int payType = 1;
	private int rechaneto = 0;
	private TextView tv_buymax;

	private LinearLayout ln_showarrival;// 显示到账日期

	private LinearLayout ln_targshow;
	private LinearLayout ln_showRate;
	private LinearLayout ln_groupRate;
	private Button btn_rechang;
	private Button btn_outsale;
	private LinearLayout ln_fundtype;
	private LinearLayout ln_grouptype;
	private String cycleindex;//周期索引
	private String selectdata;
	private String buytype;
	private LinearLayout ln_grouppayrate;//组合份额
	private LinearLayout ln_fundpayrate;//基金金额
	private String holdRate;
	private double holdratedb;
	private LinearLayout ln_buysaleshow;
	private LinearLayout ln_etfshow;
	private LinearLayout ln_etffundtype;
	private LinearLayout ln_etfgrouptype;
	private LinearLayout ln_etfclause;
	private String ETFfundCode;
	private String Etftype = "";
	private boolean etffirst = true;
	/**
	 * MinValue starts at 500, matching the 转入 hint "最少转入500元". The 转出 branch lowers it to 0.
	 */
	private double MaxValue = 0.00, MinValue = 500;//etf  的里面的值
	private LinearLayout ln_useringHQ;//组合使用活期宝的提示
	private LinearLayout ln_etfshowRate;//费率显示
	private EditText tv_etfmoney;

	private Spinner sp_spinnercycle;

	private Spinner sp_spinnerday;
	private ArrayAdapter<String> arrcycle_adapter;// 周期数据
	private ArrayAdapter<String> arrday_adapter;// 日数据
	private ArrayAdapter<String> arrweek_adapter;// 周数据

	public String Id;
	private double minprice;
	private double maxprice;
	private String rateAccont;

	/**
	 * type chooses the page mode. Each branch sets the visibility of the panels it uses and starts
	 * its own data request. A type with no matching branch leaves the layout as inflated. type
	 * defaults to 0, which is the buy page.
	 */
	private void showInitialization()// 页面初始化
	{
		if (type == 0)// 买
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
			ln_grouppayrate.setVisibility(View.GONE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			// This is -1 when the caller sends no amountType.
			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			famount = getIntent().getStringExtra("Amount");
			if (!TextUtils.isEmpty(famount)) {
				tv_money.setText(famount);
				// The cursor is placed after the prefilled amount so the user can keep typing.
				tv_money.setSelection(famount.length());
			} else {
				tv_money.setText("");
			}
			tv_titlecode.setText(fundCode);
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buystr.setText("购买金额");
			tv_clause.setText("该基金为高风险基金,本人同意并接受超出风险承受能力的投资行为。");
			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);

			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			mergeBuyApi();
		} else if (type == 11)//  普通基金的定投页面
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
			ln_grouppayrate.setVisibility(View.GONE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);

			fundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			oldrate = getIntent().getStringExtra("oldrate");
			newrate = getIntent().getStringExtra("newrate");

			tv_clause.setText("该基金为高风险基金,本人同意并接受超出风险承受能力的投资行为。");
			famount = getIntent().getStringExtra("Amount");

			if (!TextUtils.isEmpty(famount)) {
				tv_money.setText(famount);
				tv_money.setSelection(famount.length());
			} else {
				tv_money.setText("");
			}

			tv_titlecode.setText(fundCode);
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buystr.setText("购买金额");

			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);

			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			// Plain buy (type 0) uses mergeBuyApi. Types 11, 1 and 9 use mergeBuyApiNew.
			mergeBuyApiNew();
		}
		else if (type == 1)// 定存
		{
			holdRate = getIntent().getStringExtra("holdRate");
			ln_grouppayrate.setVisibility(View.VISIBLE);
			fundCode = getIntent().getStringExtra("fundCode");
			otherid = getIntent().getStringExtra("otherid");
			groupId = getIntent().getStringExtra("groupId");
			buynum = getIntent().getStringExtra("buynum");
			famount = getIntent().getStringExtra("buynum");

			if (TextUtils.isEmpty(buynum)) {
				buynum = "0";
			}

			if (!TextUtils.isEmpty(famount)) {
				famount = "0";
			}

			// holdRate must be a parseable number. Double.parseDouble throws on null or
			// non-numeric text. An empty buynum has already been replaced by "0" above.
			double holdRatedb = Double.parseDouble(holdRate);
			double buydb = Double.parseDouble(buynum);
			// This is the amount after the holding rate. For example, buynum 1000 with holdRate
			// 0.015 gives 1000 × 0.985 = 985, formatted with Util.df2.
			String buystr = Util.df2.format(buydb * (1 - holdRatedb));

			tv_titlecode.setVisibility(View.GONE);
			tv_title.setText("确认订单");
			tv_money.setText(buynum);
			tv_money.setSelection(buynum.length());
			tv_grouprate.setText(groupstr + buystr + "元");
			// For a 定存 order the amount comes from the intent. The field cannot be focused and the
			// buy button is set not clickable.
			tv_money.setFocusable(false);
			btn_bay.setClickable(false);
			amountType = getIntent().getIntExtra("amountType", -1);
			orderId = getIntent().getStringExtra("orderId");
			fundname = getIntent().getStringExtra("fundname");
			tv_clause.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			snid = getIntent().getStringExtra("snid");
			tv_buystr.setText("购买金额");
			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);
			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			mergeBuyApiNew();
		} else if (type == 9)// 组合购买
		{
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("title");
			fundCode = getIntent().getStringExtra("fundCode");
			tv_title.setText(groupName);
			tv_titlecode.setVisibility(View.GONE);
			tv_money.setFocusable(true);
			holdratedb = 0;
			ln_grouptype.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.VISIBLE);
			ln_fundtype.setVisibility(View.GONE);
			ln_etffundtype.setVisibility(View.GONE);
			// holdratedb stays 0 unless holdRate already holds text when this branch runs.
			if (!TextUtils.isEmpty(holdRate))
				holdratedb = Double.parseDouble(holdRate);
			tv_buystr.setText("购买金额");
			tv_clause.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			ln_groupclause.setVisibility(View.VISIBLE);
			ln_groupclause1.setVisibility(View.VISIBLE);
			ln_clause.setVisibility(View.GONE);
			ln_nomore.setVisibility(View.GONE);
			ln_grouppayrate.setVisibility(View.VISIBLE);// 显示份额
			ln_fundpayrate.setVisibility(View.GONE);// 隐藏基金小数点0.01

			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			mergeBuyApiNew();
		} else if (type == 2)// 普通基金赎回
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			tv_titlecode.setText(fundCode);
			share = getIntent().getStringExtra("share");

			String fundname = getIntent().getStringExtra("fundName");
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buymax.setVisibility(View.VISIBLE);
			// On redemption pages the amount field shows the fund name, so it is drawn in black.
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname);
			tv_buystr.setText("赎回");

			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			selectColor(0);
			checkFundShare();
		} else if (type == 10)//普通基金定赎
		{
			tv_titlecode.setVisibility(View.VISIBLE);

			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			tv_titlecode.setText(fundCode);
			share = getIntent().getStringExtra("share");
			groupId = getIntent().getStringExtra("groupId");

			oldrate = getIntent().getStringExtra("oldrate");
			newrate = getIntent().getStringExtra("newrate");
			rateAccont = getIntent().getStringExtra("rateAccont");
			if (!TextUtils.isEmpty(oldrate) && !TextUtils.isEmpty(newrate)) {
				// When both rates are present, their difference replaces the rateAccont extra. For
				// example, oldrate 1.2 and newrate 0.6 give 0.6, formatted with Util.df2.
				rateAccont = Util.df2.format(Double.parseDouble(oldrate) - Double.parseDouble(newrate));
			}
			String fundname = getIntent().getStringExtra("fundName");
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buymax.setVisibility(View.VISIBLE);
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname);
			tv_buystr.setText("赎回");

			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			selectColor(0);
			followSaleFundCheck();
		} else if (type == 3)// k快钱基金赎回
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			amountType = getIntent().getIntExtra("amountType", -1);
			orderId = getIntent().getStringExtra("orderId");
			fundname = getIntent().getStringExtra("fundname");
			snid = getIntent().getStringExtra("snid");
			tv_buymax.setVisibility(View.VISIBLE);
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname + snid);
			tv_buystr.setText("赎回");
			tv_title.setText("赎回");
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			getRechange();
		} else if (type == 4) {// 撤单基金
			tv_titlecode.setVisibility(View.GONE);
			amountType = getIntent().getIntExtra("amountType", -1);
			// The cancel pages need an extras bundle, because getExtras() is called directly. The
			// order id is read under the key "oderid", spelled that way, so senders must use the
			// same key.
			third_part_order_id = this.getIntent().getExtras().getString("third_part_order_id");
			orderId = getIntent().getExtras().getString("oderid");
			share = this.getIntent().getExtras().getString("share");
			// share is reformatted with Util.df2 when present and becomes "" when missing. Text
			// that is present but not numeric makes parseDouble throw.
			if (share != null && share.length() > 0) {
				share = Util.df2.format(Double.parseDouble(share));
			} else {
				share = "";
			}
			snid = this.getIntent().getExtras().getString("snid");
			buytype = this.getIntent().getExtras().getString("amountType");
			fundname = getIntent().getExtras().getString("fundname");
			String buystr, amouttype;
			// Only amountType 1 is an amount in 元. Every other value, including the default -1
			// when the extra is missing, is treated as shares (份).
			if (amountType == 1) {
				buystr = "元";
				buytype = "买入";
				amouttype = "撤销金额";
			} else {
				buystr = "份";
				buytype = "赎回";
				amouttype = "撤销份额";
			}
			tv_canceltype.setText(amouttype);
			tv_cancelbuysale.setText(share);// share

			tv_cancelunit.setText(buystr);// 份额

			tv_buystr.setText(amouttype);
			tv_money.setText(share);
			tv_title.setText("撤销交易");
			selectColor(1);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.VISIBLE);
		} else if (type == 5) {// 撤单组合
			tv_titlecode.setVisibility(View.GONE);
			amountType = getIntent().getIntExtra("amountType", -1);
			third_part_order_id = this.getIntent().getExtras().getString("third_part_order_id");
			orderId = getIntent().getExtras().getString("oderid");
			groupId = getIntent().getStringExtra("groupId");
			share = this.getIntent().getExtras().getString("share");
			if (share != null && share.length() > 0) {
				share = Util.df2.format(Double.parseDouble(share));
			} else {
				share = "";
			}
			snid = this.getIntent().getExtras().getString("snid");
			buytype = this.getIntent().getExtras().getString("amountType");
			fundname = this.getIntent().getExtras().getString("fundname");
			String buystr, amouttype;
			if (amountType == 1) {
				buystr = "元";
				buytype = "买入";
				amouttype = "撤销金额";
			} else {
				buystr = "份";
				buytype = "赎回";
				amouttype = "撤销份额";
			}
			tv_canceltype.setText(amouttype);
			tv_cancelbuysale.setText(share);// share

			tv_cancelunit.setText(buystr);// 份额

			tv_buystr.setText(amouttype);
			tv_money.setText(share);
			tv_title.setText("撤销交易");
			selectColor(1);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.VISIBLE);
		} else if (type == 7) {// 转入
			ln_chargemessage.setVisibility(View.VISIBLE);
			ln_out.setVisibility(View.GONE);
			ln_targshow.setVisibility(View.VISIBLE);
			tv_inputerro.setVisibility(View.VISIBLE);
			ln_showarrival.setVisibility(View.GONE);
			img_inputdelip.setVisibility(View.GONE);
			btn_outsale.setVisibility(View.GONE);
			tv_titlecode.setVisibility(View.GONE);
			fundCode = getIntent().getStringExtra("fundCode");
			ln_rechange.setVisibility(View.VISIBLE);
			ln_withdraw.setVisibility(View.GONE);
			btn_rechang.setText("确认");
			btn_rechang.setVisibility(View.VISIBLE);
			btn_bay.setVisibility(View.GONE);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			edt_rechange.setFocusable(true);

			edt_rechange.setHint("最少转入500元");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Transfer-in opens the keyboard for the amount field straight away.
			imm.showSoftInput(edt_rechange, 0);
			rechaneto = 0;
			tv_title.setText("转入");
			getRechange();
		} else if (type == 8)// 转出
		{
			// Transfer-out has no minimum amount, unlike transfer-in's default of 500.
			MinValue = 0.00;
			ln_chargemessage.setVisibility(View.GONE);
			ln_out.setVisibility(View.VISIBLE);
			btn_outsale.setVisibility(View.VISIBLE);
			img_inputdelip.setVisibility(View.GONE);
			tv_inputerro.setVisibility(View.INVISIBLE);
			ln_targshow.setVisibility(View.GONE);
			tv_titlecode.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.VISIBLE);
			ln_withdraw.setVisibility(View.VISIBLE);
			ln_showarrival.setVisibility(View.VISIBLE);
			btn_rechang.setText("确认");
			btn_rechang.setVisibility(View.VISIBLE);
			btn_bay.setVisibility(View.GONE);
			ln_pay.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Transfer-out asks the input method through the field's window token rather than the
			// view itself.
			imm.showSoftInputFromInputMethod(edt_rechange.getWindowToken(), 0);
			rechaneto = 0;
			tv_title.setText("转出");
			getRechange();
		} else if (type == 12) {// etf购买页面
			ln_etfshow.setVisibility(View.VISIBLE);
			ln_buysaleshow.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfclause.setVisibility(View.VISIBLE);
			ln_useringHQ.setVisibility(View.VISIBLE);
			ETFfundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			String title = getIntent().getStringExtra("title");
			Id = getIntent().getStringExtra("Id");
			String inputStr = getIntent().getStringExtra("inputStr");
			arrcycle_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarr));
			arrday_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarrday));
			arrweek_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingweek));
			// 得到下拉列表的样式
			arrcycle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrday_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrweek_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// These plan pages set payType to 2. The field's default is 1.
			payType = 2;//定投

			if (!TextUtils.isEmpty(inputStr)) {
				tv_etfmoney.setText(inputStr);
				selectColor(1);
			} else {
				tv_etfmoney.setText("");
				selectColor(0);
			}
			// The rate row is shown only when a fund code was passed.
			if (TextUtils.isEmpty(ETFfundCode)) {
				ln_etfshowRate.setVisibility(View.GONE);
			} else {
				ln_etfshowRate.setVisibility(View.VISIBLE);
			}
			tv_titlecode.setText(ETFfundCode);

			tv_title.setText(title);
			sp_spinnercycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选到数据
					String cycle = sp_spinnercycle.getSelectedItem().toString();

					// 第一次回调只清除标记
					if (etffirst) {
						etffirst = false;
					} else {
						if (cycle.equals("每月")) {
							cycleindex = "1";
						} else if (cycle.equals("每周")) {
							cycleindex = "2";
						} else if (cycle.equals("每两周")) {
							cycleindex = "3";
						}

						if (cycleindex.equals("1"))//选中了月 时
						{
							sp_spinnerday.setAdapter(arrday_adapter);

						} else {
							sp_spinnerday.setAdapter(arrweek_adapter);

						}
						if (!TextUtils.isEmpty(selectdata)) {
							// This carries the earlier day choice over to the new day list. For
							// example, selectdata "3" selects index 2. On a weekly list, any index
							// above 4 goes back to 0, so "15" (index 14) lands on the first entry.
							// selectdata must hold only digits here, or parseInt throws.
							int typeindex = Integer.parseInt(selectdata) - 1;
							if (!cycleindex.equals("1")) {
								if (typeindex > 4)
									typeindex = 0;
							}
							// The index must exist in the adapter just set. The monthly list gets
							// the carried index unchanged.
							sp_spinnerday.setSelection(typeindex, true);
						} else {
							sp_spinnerday.setSelection(0, true);
						}
					}
					// The 日 suffix is stripped so the value stays numeric, for example "15日"
					// becomes "15". The weekday names map to 1 through 5, matching the range
					// allowed for weekly lists above.
					if (cycle.contains("日")) {
						cycle = cycle.replaceAll("日", "");
						selectdata = cycle;
					}
					if (cycle.equals("周一")) {
						selectdata = "1";
					} else if (cycle.equals("周二")) {
						selectdata = "2";
					} else if (cycle.equals("周三")) {
						selectdata = "3";
					} else if (cycle.equals("周四")) {
						selectdata = "4";
					} else if (cycle.equals("周五")) {
						selectdata = "5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});
			sp_spinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选定数据
					String str = sp_spinnerday.getSelectedItem().toString();
					// Both plan pages send the chosen day text through spinnerDay.
					spinnerDay(str);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});

			tv_etfmoney.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (s.toString().contains(".")) {
						// This keeps at most two decimals. For "12.345" the dot is at index 2, and
						// 6 - 1 - 2 = 3 is more than 2, so the text is cut to "12.34". Calling
						// setText here fires this watcher again. That second pass sees only two
						// decimals and makes no change, so the loop ends.
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
							tv_etfmoney.setText(s);
							tv_etfmoney.setSelection(s.length());
						}
					}
					//不允许直接输入小数点.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						tv_etfmoney.setText(s);
						tv_etfmoney.setSelection(2);
					}
					// A leading zero may only be followed by a dot. For example, "05" is cut back
					// to "0".
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							tv_etfmoney.setText(s.subSequence(0, 1));
							tv_etfmoney.setSelection(1);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

					// When Etftype is empty, no limit check runs. Type "1" goes to
					// amountQualified. Every other value is checked against minprice, MaxValue and
					// maxprice. Each value is formatted with Util.df first.
					if (!TextUtils.isEmpty(Etftype)) {
						if (Etftype.equals("1")) {
							String inputstr = tv_etfmoney.getText().toString();
							amountQualified(inputstr);
						} else if (Etftype.equals("2")) { //申购

							if (!TextUtils.isEmpty(tv_etfmoney.getText().toString())) {
								// Double.parseDouble accepts "0." and the two-decimal text left by
								// onTextChanged. Any other non-numeric text would throw here.
								double inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
								etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue), Util.df.format(maxprice), Util.df.format(inputdbs));
							}
						} else {// 申购与赎回
							if (!TextUtils.isEmpty(tv_etfmoney.getText().toString())) {
								double inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
								etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue), Util.df.format(maxprice), Util.df.format(inputdbs));
							}
						}
					}
				}
			});
			getFixedDetail();
		} else if (type == 13) {// 活期宝购买页面
			ln_etfshow.setVisibility(View.VISIBLE);
			ln_buysaleshow.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfclause.setVisibility(View.GONE);
			ln_useringHQ.setVisibility(View.GONE);
			ln_etfshowRate.setVisibility(View.GONE);
			ln_prompting.setVisibility(View.GONE);

			ETFfundCode = getIntent().getStringExtra("fundCode");
			fundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			fundname = getIntent().getStringExtra("title");

			Id = getIntent().getStringExtra("Id");

			// These values start as monthly, day 1, so the day spinner has a valid selection
			// before any spinner callback sets them.
			cycleindex = "1";
			selectdata = "1";

			String inputStr = getIntent().getStringExtra("inputStr");
			arrcycle_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarr));
			arrday_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarrday));
			arrweek_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingweek));
			// 得到下拉列表的样式
			arrcycle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrday_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrweek_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			payType = 2;//定投
			if (!TextUtils.isEmpty(inputStr)) {
				tv_etfmoney.setText(inputStr);
				selectColor(1);
			} else {
				tv_etfmoney.setText("");
				selectColor(0);
			}
			tv_titlecode.setVisibility(View.GONE);

			tv_title.setText(fundname);
			sp_spinnercycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选到数据
					String cycle = sp_spinnercycle.getSelectedItem().toString();

					// 第一次回调只清除标记
					if (etffirst) {
						etffirst = false;
					} else {
						if (cycle.equals("每月")) {
							cycleindex = "1";
						} else if (cycle.equals("每周")) {
							cycleindex = "2";
						} else if (cycle.equals("每两周")) {
							cycleindex = "3";
						}

						if (cycleindex.equals("1"))//选中了月 时
						{
							sp_spinnerday.setAdapter(arrday_adapter);

						} else {
							sp_spinnerday.setAdapter(arrweek_adapter);

						}
						if (!TextUtils.isEmpty(selectdata)) {
							int typeindex = Integer.parseInt(selectdata) - 1;
							if (!cycleindex.equals("1")) {
								if (typeindex > 4)
									typeindex = 0;
							}
							sp_spinnerday.setSelection(typeindex, true);
						} else {
							sp_spinnerday.setSelection(0, true);
						}

					}
					if (cycle.contains("日")) {
						cycle = cycle.replaceAll("日", "");
						selectdata = cycle;
					}
					if (cycle.equals("周一")) {
						selectdata = "1";
					} else if (cycle.equals("周二")) {
						selectdata = "2";
					} else if (cycle.equals("周三")) {
						selectdata = "3";
					} else if (cycle.equals("周四")) {
						selectdata = "4";
					} else if (cycle.equals("周五")) {
						selectdata = "5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});
			sp_spinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选定数据
					String str = sp_spinnerday.getSelectedItem().toString();
					spinnerDay(str);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});

			tv_etfmoney.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
							tv_etfmoney.setText(s);
							tv_etfmoney.setSelection(s.length());
						}
					}
					//不允许直接输入小数点.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						tv_etfmoney.setText(s);
						tv_etfmoney.setSelection(2);
					}
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							tv_etfmoney.setText(s.subSequence(0, 1));
							tv_etfmoney.setSelection(1);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Unlike the ETF page, empty input is treated as 0 here, so etfHQBInput also
					// runs when the field is cleared.
					double inputdbs = 0;
					if (TextUtils.isEmpty(s.toString()))
						inputdbs = 0;
					else
						inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
					etfHQBInput(minprice, MaxValue, inputdbs);
				}
			});
			// With no Id this is a new plan. It starts on monthly, day 1, and loads purchase data.
			// With an Id, the existing plan's details are loaded instead.
			if (TextUtils.isEmpty(Id)) {
				cycleindex = "1";
				selectdata = "1";
				selectSpinner();
				mergeBuyApi();
			} else
				getFixedDetail();
		}
	}

}
