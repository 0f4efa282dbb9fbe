package com.obrolix.android_fundfriend.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.RechargeTable;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;
import java.util.HashMap;

public class PayActivity extends ActivityTheme implements TextWatcher,
		CompoundButton.OnCheckedChangeListener, FixedClick,FingerCallBack {

	private TextView tv_self, tv_rechangeErro;// 通用提示弹框
	private View layout;// 提示框布局
	private TextView tv_selfpay;// 成功提示框
	// UI Object
	private ProgressBar pb_pay;
	private ImageView img_paysuccess;
	private Button btn_titleleft, btn_bay, btn_outsale, btn_saleall;// 标题左键,确认信息
	private Button btn_rechang, btn_back;
	private LinearLayout ln_balance, ln_usedbank;// 余额,银行卡
	private LinearLayout ln_toastpay;// 显示支付提示框
	private LinearLayout ln_maintoast;
	private TextView tv_rechange1, tv_rechange2, tv_guangfa;// 充值协议
	private TextView tv_groupclause,tv_groupclause2;// 组合购买免责条款\委托支付协议
	private TextView tv_nomore1, tv_nomore2;// 基金交易远程服务协议\委托支付协议
	private ImageView img_inputdelip, img_saledel, img_buydel,img_intoyingmi;// 充值、卖出删除、买入删除
	private EditText edt_rechange, tv_etfmoney;// 充值金额、获取的etf份额
	private EditText tv_money, edit_sale;// 买入金额、卖出份额
	private RadioButton radbtn, rb_rechagne, groupradbtn;// 一般基金、充值、组合基金协议
	private RadioButton groupclause;// 基金组合协议
	private RadioButton etfradbtn, ra_btnfund;// etf买入协议、同意基金服务协议
	private ToggleButton mTogBtn;
	private ImageView rb_selectbalance;// 判断选择哪个支付渠道
	// Data
	private String psw = "";// 交易密码
	public String userid, userAuthStr;// 用户id,签名
	private int btn_login;// 按钮文字颜色
	private int backdataType = 0;// 请求类型
	private String fundCode, share, groupId;// 基金码,份额,基金组合id
	private SharedPreferences setting = null;
	/**
	 * Selects the flow. 0 buys; 1, 9 and 11 use mergeBuyApiNew; 2 uses checkFundShare; 10 uses
	 * followSaleFundCheck; 3 loads withdraw data; 7 only recharges; 8 recharges and then transfers
	 * out.
	 */
	private int type = 0;// 界面类型,确定基金
	/**
	 * MaxValue starts at 0 and MinValue at 500. The type 8 transfer check compares against
	 * MinValue.
	 */
	private double MaxValue = 0, MinValue = 500;// 最大值,最小值
	private RechargeTable rechargeTable;// 充值表
	/**
	 * Sent as payType in the buy request.
	 */
	private int payType = 1;// 1是余额，2，是银行卡
	private int rechaneto = 0; // 充值并且转出
	private boolean isfirst = true;// 辨别第一次
	private boolean pay = false;// 已经请求支付
	private boolean inputboolean = false;// 输入不为空
	private boolean isshow = true;// 判断按钮
	private boolean isshowclause = true;// 按钮支付协议
	private double maxout;// 最大转出
	private SelfToast selftoast = null;// 通用提示框
	private MyCount mycount = null;// 倒计时
	private MyCount mycountd = null;// 计时器对象（购买，卖出）
	private String third_part_order_id;// 第三方订单号
	private String oldrate, newrate;// 老和新的购买基金组合时的费率
	private double saleshare;// 卖出的份额
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;// 显示弹框
	private Intent intent = null;// 用于跳转
	private int amountType;
	private String orderId;
	private PasswordDialog passwordDialog;// 密码框
	private PayShowDialog payShowDialog = null;// 显示弹窗
	private String figerprint_key = "";// 指纹密钥

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_bay.setOnClickListener(this);
		ln_balance.setOnClickListener(this);
		ln_usedbank.setOnClickListener(this);
		btn_rechang.setOnClickListener(this);
		radbtn.setOnClickListener(this);
		groupradbtn.setOnClickListener(this);
		etfradbtn.setOnClickListener(this);
		img_inputdelip.setOnClickListener(this);
		img_saledel.setOnClickListener(this);
		img_buydel.setOnClickListener(this);
		btn_saleall.setOnClickListener(this);
		tv_groupclause.setOnClickListener(this);
		tv_groupclause2.setOnClickListener(this);
		tv_money.addTextChangedListener(this);
		edit_sale.addTextChangedListener(this);
		edt_rechange.addTextChangedListener(this);
		tv_etfmoney.addTextChangedListener(this);
		mTogBtn.setOnCheckedChangeListener(this);
		rb_rechagne.setOnClickListener(this);
		tv_rechange1.setOnClickListener(this);
		tv_rechange2.setOnClickListener(this);
		tv_nomore1.setOnClickListener(this);
		tv_nomore2.setOnClickListener(this);
		tv_etfmoney.setOnClickListener(this);
		tv_guangfa.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		btn_outsale.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		rb_selectbalance.setOnClickListener(this);

		ra_btnfund.setOnClickListener(this);
		groupclause.setOnClickListener(this);
		
	}

	private void initToastView() {
		layout = getLayoutInflater().inflate(R.layout.toast_view, null);
		tv_self = (TextView) layout.findViewById(R.id.tv_self);
		ln_maintoast = (LinearLayout) layout.findViewById(R.id.ln_maintoast);
		ln_maintoast.setVisibility(View.GONE);
		ln_toastpay = (LinearLayout) layout.findViewById(R.id.ln_toastpay);
		ln_toastpay.setVisibility(View.VISIBLE);
		pb_pay = (ProgressBar) layout.findViewById(R.id.pb_pay);
		img_paysuccess = (ImageView) layout.findViewById(R.id.img_paysuccess);
		tv_selfpay = (TextView) layout.findViewById(R.id.tv_selfpay);
		tv_selfpay.setText("");
		selftoast = new SelfToast(getApplicationContext());
		selftoast.setGravity(Gravity.CENTER, 0, 0);
		selftoast.setDuration(1500);
		// 500 ms timer in finish mode; it only runs once start() is called on it.
		mycount = new MyCount(500, 1000, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pay marks a payment as already requested; every resume resets it.
		pay = false;
		// Credentials are reread on every resume, so values saved while away are used by the next
		// request. Both are null when the keys are absent.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		// Nothing runs while isfirst is true. After that, data for the current type is refreshed
		// only while bnetwork is false, and bnetwork is then set true. Types 7 and 8 never refresh
		// here.
		if (!isfirst) {
			if (!bnetwork && type != 7 && type != 8) {
				if (type == 0) {// 买入
					mergeBuyApi();
				} else if (type == 1 || type == 9 || type == 11) {
					mergeBuyApiNew();
				} else if (type == 2) {
					checkFundShare();
				} else if (type == 10) {
					followSaleFundCheck();
				} else if (type == 3) {
					getRechange();
				} else if (type == 12) {
				}
			}
			bnetwork = true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_guangfa:
		case R.id.img_intoyingmi:
			intoYingmi(this);
			break;
		case R.id.btn_titleleft:
			retract(type);
			finish();
			break;
		case R.id.etfradbtn:
			// isshow is one flag shared by etfradbtn, radbtn, groupradbtn and rb_rechagne.
			// Unticking any of them calls selectColor(0).
			if (isshow) {
				isshow = false;
				etfradbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				etfradbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				String inputstrs = tv_etfmoney.getText().toString().trim();
				if (TextUtils.isEmpty(inputstrs) || !inputboolean) {
					selectColor(0);
				} else {
					selectColor(1);
				}
			}
			break;
		case R.id.btn_saleall:
			String share_str = "";
			if (!TextUtils.isEmpty(share)) {
				// share must hold numeric text here, or parseDouble throws NumberFormatException.
				share_str = Util.df2.format(Double.parseDouble(share));
				edit_sale.setText(share_str);
				edit_sale.setSelection(share_str.length());
			}
			if (!TextUtils.isEmpty(share_str))
				if (Double.parseDouble(share_str) > 0) {
					selectColor(1);
				} else {
					selectColor(0);
				}
			// This check runs last, so saleshare rather than the filled share decides the final
			// button colour. A saleshare that formats to 0 keeps the button off.
			if (Double.parseDouble(Util.df2.format(saleshare)) == 0) {
				selectColor(0);
			} else {
				selectColor(1);
			}
			break;
		case R.id.btn_rechang:
			// Set before validation, so it stays 1 even when the amount is rejected or empty.
			rechaneto = 1;
			// Type 8 compares against MinValue and type 7 against a fixed 500. In both cases the
			// text must parse as a number.
			if (type == 8) {
				// 充值后转出，需要先判断是否达到最小值
				if (edt_rechange.getText().toString().length() > 0) {
					if (Double.parseDouble(edt_rechange.getText().toString()
							.trim()) < MinValue) {
						Toast.makeText(this,
								"转出金额不能低于" + MinValue + "元" + MaxValue,
								Toast.LENGTH_LONG).show();
						return;
					}
					mycountd = new MyCount(100, 500, 1);
					payShowDialog.jundgeTo(titleImageSingleButtonDialog,
							passwordDialog);
					mycountd = null;
				} else {
					return;
				}
			} else if (type == 7) // 只充值
			{
				if (edt_rechange.getText().toString().length() > 0) {
					if (Double.parseDouble(edt_rechange.getText().toString()
							.trim()) < 500) {
						Toast.makeText(this, "转入金额不能低于500元" + MaxValue,
								Toast.LENGTH_LONG).show();
						return;
					} else {
						btn_rechang.setClickable(true);
					}
					mycountd = new MyCount(100, 500, 1);
					payShowDialog.jundgeTo(titleImageSingleButtonDialog,
							passwordDialog);
					mycountd = null;
				} else {
					return;
				}
			}

			break;
		case R.id.btn_bay:
			String errostr = tv_rechangeErro.getText().toString();
			// Disabled before the dialog opens, so repeated taps do not reach this case again.
			btn_bay.setClickable(false);
			if (!TextUtils.isEmpty(tv_money.getText().toString().trim())) {
				mycountd = new MyCount(100, 500, 1);
				mycountd = null;
			} else if (!TextUtils.isEmpty(edit_sale.getText().toString().trim())) {
				if (errostr.length() == 0) {
					mycountd = new MyCount(100, 500, 1);
					mycountd = null;
				}
			} else if (!TextUtils.isEmpty(tv_etfmoney.getText().toString()
					.trim())) {
				mycountd = new MyCount(100, 500, 1);
				// Stops mycount so its finish path cannot dismiss the dialog and close the page.
				if (mycount != null) {
					mycount.cancel();
				}
			} else if (type == 4 || type == 7) {

			} else if (type == 8) {

			}
			payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
			break;
		case R.id.btn_back:
			retract(type);
			finish();
			break;
		case R.id.img_inputdelip:
			edt_rechange.setText("");
			// Type 8 brings back the sell-all button; type 7 resets the recharge table to index 0.
			// Either way the confirm button gets the btn_login colour and is disabled.
			if (type == 8) {
				btn_outsale.setVisibility(View.VISIBLE);
			} else if (type == 7) {
				rechargeTable.clickTarge(0);
			}
			btn_bay.setTextColor(btn_login);
			btn_bay.setClickable(false);
			break;
		// Inverse of img_inputdelip: fills maxout formatted with Util.df2, hides this button and
		// shows the clear icon.
		case R.id.btn_outsale:
			edt_rechange.setText(Util.df2.format(maxout));
			edt_rechange.setSelection(edt_rechange.getText().toString()
					.length());
			btn_outsale.setVisibility(View.GONE);
			img_inputdelip.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_rechagne:// 充值时
			// 交易确认协议是否勾上
			boolean isok = false;
			// 获取充值的金额是否满足500
			String inputstr = edt_rechange.getText().toString().trim();
			if (!TextUtils.isEmpty(inputstr)) {
				double input = Double.parseDouble(inputstr);
				if (input >= 500) {
					isok = true;
				} else {
					isok = false;
				}
			}
			if (isshow) {
				isshow = false;
				groupradbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				groupradbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				if (isok) {
					selectColor(1);
				} else {
					selectColor(0);
				}
			}
			break;
		case R.id.tv_rechange1:
			// Agreement pages all open in H5PageActivity with an empty POST and PYTE 0; only TITLE
			// and URL differ between them.
			Intent intent = new Intent(this, H5PageActivity.class);
			String payUrl = Constant.H5URI
					+ "/wx/agreementhqb";
			intent.putExtra("TITLE", "活期宝服务协议");
			intent.putExtra("URL", payUrl);
			intent.putExtra("POST", "");
			intent.putExtra("PYTE", 0);
			startActivity(intent);
			break;
		case R.id.tv_rechange2:
			Intent intent2 = new Intent(this, H5PageActivity.class);
			String payUrl2 = Constant.H5URI
					+ "/wx/agreementympayment";
			intent2.putExtra("TITLE", "委托支付协议");
			intent2.putExtra("URL", payUrl2);
			intent2.putExtra("POST", "");
			intent2.putExtra("PYTE", 0);
			startActivity(intent2);
			break;
		case R.id.img_buydel:
			tv_money.setText("");
			img_buydel.setVisibility(View.INVISIBLE);
			break;
		case R.id.ln_balance:
			changeSelectType(R.id.ln_balance);
			break;
		case R.id.rb_selectbalance:
			changeSelectType(R.id.rb_selectbalance);
			break;
		case R.id.ln_usedbank:
			changeSelectType(R.id.ln_usedbank);
			break;
		case R.id.rb_selectbank:
			changeSelectType(R.id.rb_selectbalance);
			break;
		case R.id.radbtn:
			if (isshow) {
				isshow = false;
				radbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				radbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				showjudge(inputboolean, isshowclause);
			}
			break;
		case R.id.ra_btnfund:
			// isshowclause is a second agreement flag, shared by ra_btnfund and groupclause.
			// Re-ticking passes inputboolean and the other flag to showjudge.
			if (isshowclause) {
				isshowclause = false;
				ra_btnfund.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				ra_btnfund.setBackgroundResource(R.mipmap.hook_frame);
				isshowclause = true;
				showjudge(inputboolean, isshow);
			}
			break;
		case R.id.tv_nomore1:
			Intent tv_nomore1In = new Intent(this, H5PageActivity.class);
			String tv_nomore1Url = Constant.H5URI + "/wx/agreementyingmi";
			tv_nomore1In.putExtra("TITLE", "基金交易远程服务协议");
			tv_nomore1In.putExtra("URL", tv_nomore1Url);
			tv_nomore1In.putExtra("POST", "");
			tv_nomore1In.putExtra("PYTE", 0);
			startActivity(tv_nomore1In);
			break;
		case R.id.tv_nomore2:
			Intent tv_nomore2In = new Intent(this, H5PageActivity.class);
			String tv_nomore2Url = Constant.H5URI
					+ "/wx/agreementympayment";
			tv_nomore2In.putExtra("TITLE", "委托支付协议");
			tv_nomore2In.putExtra("URL", tv_nomore2Url);
			tv_nomore2In.putExtra("POST", "");
			tv_nomore2In.putExtra("PYTE", 0);
			startActivity(tv_nomore2In);
			break;
		case R.id.groupradbtn:
			if (isshow) {
				isshow = false;
				groupradbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				groupradbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				showjudge(inputboolean, isshowclause);
			}
			break;
		case R.id.tv_groupclause:
			Intent groupclauseIn = new Intent(this, H5PageActivity.class);
			String groupclauseUrl = Constant.H5URI
					+ "/Wx/buyAgreement";
			groupclauseIn.putExtra("TITLE", "基金组合购买免责条款");
			groupclauseIn.putExtra("URL", groupclauseUrl);
			groupclauseIn.putExtra("POST", "");
			groupclauseIn.putExtra("PYTE", 0);
			startActivity(groupclauseIn);
			break;
		case R.id.tv_groupclause2:
			Intent groupclauseIn2 = new Intent(this, H5PageActivity.class);
			String groupclauseUrl2 = Constant.H5URI
					+ "/wx/agreementympayment";
			groupclauseIn2.putExtra("TITLE", "委托支付协议");
			groupclauseIn2.putExtra("URL", groupclauseUrl2);
			groupclauseIn2.putExtra("POST", "");
			groupclauseIn2.putExtra("PYTE", 0);
			startActivity(groupclauseIn2);
			break;
		case R.id.groupclause:
			if (isshowclause) {
				isshowclause = false;
				groupclause.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				groupclause.setBackgroundResource(R.mipmap.hook_frame);
				isshowclause = true;
				showjudge(inputboolean, isshow);
			}
			break;
		case R.id.img_saledel:
			edit_sale.setText("");
			selectColor(0);
			img_saledel.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	// 确认提交购买基金
	private void getpayfund() {
		// backdataType records which request is pending: 1 for trade submissions and cancellation,
		// 3 for the withdraw data request.
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("fundCode", fundCode);
		// The amount is sent as the trimmed text of tv_money; psw starts empty.
		parms.put("price", tv_money.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("payType", String.valueOf(payType));
		parms.put("userId", userid);
		parms.put("groupId", groupId);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/fundInfo/UserBuyFund", parms, true);
	}

	// 赎回基金
	private void redemptionFund() {
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("fundCode", fundCode);
		// The share is sent as the trimmed typed text, without formatting.
		parms.put("share", edit_sale.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("figerprint_key", figerprint_key);
		parms.put("userId", userid);
		dialogshow = 1;
		post("/fundInfo/redemptionFund", parms, true);
	}

	// 赎回基金组合
	private void postRedemptionOrderFund() {
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("share", edit_sale.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("groupId", groupId);
		parms.put("fundCode", fundCode);
		parms.put("now_rate", newrate);
		parms.put("old_rate", oldrate);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/fundInfo/redemptionFund", parms, true);
	}

	// 取消订单
	private void cancel() {
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("third_part_order_id", third_part_order_id);// 第三方订单号
		parms.put("amountType", String.valueOf(amountType));// 账户类型
		parms.put("password", psw);
		parms.put("groupId", groupId);
		parms.put("orderId", orderId);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/userassets/cancel", parms, true);
	}

	// 获取可提现金额
	private void getRechange() {
		backdataType = 3;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/money/GetWithdrawData", parms, true);
	}

	/**
	 * Timer with two modes set by count. Mode 0 runs the finish path: start the pending intent,
	 * dismiss the dialog, and close the page unless senderro is set. Mode 1 forces the soft
	 * keyboard onto ed_psw1 when time runs out. onTick does nothing, so only the duration matters.
	 */
	private class MyCount extends CountDownTimer {
		private int count = 0;

		/**
		 * in selects the finish mode stored in count.
		 */
		public MyCount(long millisInFuture, long countDownInterval, int in) {
			super(millisInFuture, countDownInterval);
			count = in;
		}

		@Override
		public void onFinish() {
			if (count == 0) {
				if (intent != null) {
					startActivity(intent);
				}
				dismissMyDialog();
				// Inside MyCount this cancel() resolves to CountDownTimer.cancel() of this timer,
				// not to the outer cancel() that posts /userassets/cancel. Java picks the
				// innermost class that declares the name.
				cancel();
				// When senderro is set the page stays open after the dialog closes.
				if (!senderro) {
					finish();
				}
			} else if (count == 1) {
				// Mode 1 gets the input service through the context of ed_psw1 and forces the
				// keyboard open on that view.
				InputMethodManager imms = (InputMethodManager) ed_psw1
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imms.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
