package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The pay screen (PayActivity) reached from the app's callers: buy a fund or a group, redeem, 活期宝 in/out, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		FreshProcess.reset();
	}

	/** A logged-in, certified user with a risk level and no fingerprint pay; a fresh request queue. */
	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		setting.edit().putString("user_id", "2001").putString("userAuthStr", "auth2001").putBoolean("certification", true)
				.putString("risk_level", "3").putBoolean("fingerOpen", false).commit();
		MyApplication.getInstance().setOut(false);
	}

	/** A page of the main screen's home tab asks for an action; returns the screen it starts (after the pay dialog's 3 s). */
	static Intent h5(String action) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView home = main.findViewById(R.id.mainwebview);
		shadowOf(app).clearNextStartedActivities();
		assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
				Constant.H5URI + "/index/indexview#" + action));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return shadowOf(app).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The trade password dialog: six digits, 确定. */
	static void password() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_psw1)).setText("123456");
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
	}

	/** After a trade's reply: the toast's 0.5 s, then the result screen. */
	static Intent result() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		return shadowOf(app).getNextStartedActivity();
	}

	private static int selectedImage(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static ShadowFingerprintManager fingerprintDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
		finger.setIsHardwareDetected(true);
		finger.setDefaultFingerprints(1);
		AndroidKeyStoreStandIn.install();
		return finger;
	}

	/** The H5 action buyFundInput → the buy screen; an amount under the minimum, then one paid with the fingerprint. */
	@Test
	public void buyAFund() throws Exception {
		ShadowFingerprintManager finger = fingerprintDevice();
		setting.edit().putBoolean("fingerOpen", true).putString("fingerkey", "key2001").commit();
		PayActivity pay = open(PayActivity.class,
				h5("{\"action\":\"buyFundInput\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}"));
		assertEquals("朋友稳健成长混合", text(pay, R.id.tv_title));
		await(() -> text(pay, R.id.tv_balance).equals("8,200.00")); // /money/MergeBuyApi: balance plus frozen
		assertEquals("最低买入金额100元", ((EditText) pay.findViewById(R.id.tv_money)).getHint().toString());
		assertEquals("招商银行", text(pay, R.id.tv_dialogbc));

		type(pay, R.id.tv_money, "50");
		assertEquals("最低买入金额100.0元", text(pay, R.id.tv_rechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_money, "5000");
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());

		pay.findViewById(R.id.btn_bay).performClick(); // the fingerprint dialog instead of the password
		finger.authenticationSucceeds();
		Intent deal = result();
		assertEquals(MyDealList.class.getName(), deal.getComponent().getClassName());
		assertEquals("5000.00", deal.getStringExtra("share"));
		assertEquals("FF202406120001", deal.getStringExtra("snid"));
		assertEquals("1", deal.getStringExtra("intenttype")); // the buy result, which offers fingerprint pay
		assertTrue(pay.isFinishing());
		MyDealList done = open(MyDealList.class, deal);
		await(() -> text(done, R.id.tv_title).equals("买入结果"));
		assertEquals("买入成功", text(done, R.id.tv_success));
	}

	/** The same buy, 取消 in the fingerprint dialog: the sensor stops listening until the user buys again. */
	@Test
	public void cancelledFingerprintPayStopsTheSensor() throws Exception {
		ShadowFingerprintManager finger = fingerprintDevice();
		setting.edit().putBoolean("fingerOpen", true).putString("fingerkey", "key2001").commit();
		PayActivity pay = open(PayActivity.class,
				h5("{\"action\":\"buyFundInput\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}"));
		await(() -> text(pay, R.id.tv_balance).equals("8,200.00"));
		type(pay, R.id.tv_money, "5000");
		pay.findViewById(R.id.btn_bay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog).performClick(); // 取消
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());
		assertThrows(IllegalStateException.class, finger::authenticationSucceeds); // no authentication is pending
		pay.findViewById(R.id.btn_bay).performClick(); // buying again listens again
		finger.authenticationSucceeds();
		assertEquals(MyDealList.class.getName(), result().getComponent().getClassName());
	}

	/** The group page's buy (H5 GroupHoldBuy) → /money/MergeBuyApi, the group's minimum and paused funds, → its result page. */
	@Test
	public void buyAGroup() throws Exception {
		PayActivity pay = open(PayActivity.class, h5("{\"action\":\"GroupHoldBuy\",\"groupId\":\"88\",\"groupName\":\"稳健增长组合\",\"fundCode\":\"880001\"}"));
		assertEquals(9, pay.getIntent().getIntExtra("type", -1));
		assertEquals("稳健增长组合", text(pay, R.id.tv_title));
		ListView paused = pay.findViewById(R.id.lv_grouptop); // /account/buyOtherPlan
		await(() -> paused.getAdapter() != null);
		assertEquals(2, paused.getAdapter().getCount());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ln_groutop).getVisibility());
		assertEquals("最低买入金额1000元", ((EditText) pay.findViewById(R.id.tv_money)).getHint().toString());

		type(pay, R.id.tv_money, "500");
		assertEquals("最低买入金额1000.0元", text(pay, R.id.tv_rechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_money, "2000");
		await(() -> text(pay, R.id.tv_grouprate).endsWith("实际支付金额2000.0元"));
		pay.findViewById(R.id.btn_bay).performClick();
		password();
		Intent done = result();
		assertEquals(FinishFollowCombiningFundActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("G202406120001", done.getStringExtra("orderFunds"));
		assertEquals("稳健增长组合", done.getStringExtra("groupName"));
	}

	/** A holding's sell (HoldeFundDetailActivity btn_holdsale) → the shares it may sell, → its deal page. */
	@Test
	public void redeemAFund() throws Exception {
		Intent sell = new Intent(app, PayActivity.class).putExtra("fundCode", "880001").putExtra("amountType", 2)
				.putExtra("title", "朋友稳健成长混合").putExtra("type", 2);
		PayActivity pay = open(PayActivity.class, sell);
		await(() -> text(pay, R.id.tv_maxsale).equals("最多可卖出份额1200.50份")); // /fundinfo/checkFundShare
		assertEquals("朋友稳健成长混合", text(pay, R.id.tv_money));

		type(pay, R.id.edit_sale, "50");
		assertEquals("最少赎回100.00份", text(pay, R.id.tv_saleerro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.edit_sale, "1150"); // would leave less than the minimum holding
		assertEquals("剩余50.50,已小于最低持有份额，需一起赎回", text(pay, R.id.tv_saleerro));
		pay.findViewById(R.id.btn_saleall).performClick();
		assertEquals("1200.50", text(pay, R.id.edit_sale));
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());

		pay.findViewById(R.id.btn_bay).performClick();
		password();
		Intent deal = result();
		assertEquals(MyDealList.class.getName(), deal.getComponent().getClassName());
		assertEquals("YM202406120002", deal.getStringExtra("ttyId"));
		assertEquals("70002", deal.getStringExtra("detailId"));
	}

	/** 活期宝 transfer in (H5 HQBShiftTo, at least 500) and out (H5 HQBRollOut, at least 100, at most the balance). */
	@Test
	public void transferInAndOutOfHuoQiBao() throws Exception {
		PayActivity in = open(PayActivity.class, h5("{\"action\":\"HQBShiftTo\"}"));
		await(() -> text(in, R.id.tv_rechangecardnb).equals("尾号(8888)")); // /money/GetWithdrawData
		in.findViewById(R.id.tv_tag2).performClick(); // the preset amounts from money_list
		assertEquals("5000", text(in, R.id.edt_rechange));
		type(in, R.id.edt_rechange, "300");
		assertEquals("最少转入500.00元", text(in, R.id.tv_inputerro));
		in.findViewById(R.id.btn_rechang).performClick();
		assertEquals("转入金额不能低于500元", ShadowToast.getTextOfLatestToast());
		type(in, R.id.edt_rechange, "2000");
		in.findViewById(R.id.btn_rechang).performClick();
		password();
		Intent record = result();
		assertEquals(CurrentListRecordDetialActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("90001", record.getStringExtra("recordId"));
		assertEquals(7, record.getIntExtra("type", -1));

		PayActivity out = open(PayActivity.class, h5("{\"action\":\"HQBRollOut\"}"));
		await(() -> text(out, R.id.tv_rechagemax).equals("7,500.00元")); // amount less what is on its way
		type(out, R.id.edt_rechange, "50");
		assertFalse(out.findViewById(R.id.btn_rechang).isClickable());
		type(out, R.id.edt_rechange, "9000"); // more than the balance: the balance
		assertEquals("7500.00", text(out, R.id.edt_rechange));
		out.findViewById(R.id.btn_rechang).performClick();
		password();
		record = result();
		assertEquals("90002", record.getStringExtra("recordId"));
		assertEquals(8, record.getIntExtra("type", -1));
	}

	@Test
	public void aWithdrawalWithoutAnIncomeTimeShowsDashes() throws Exception {
		PayActivity out = open(PayActivity.class, h5("{\"action\":\"HQBRollOut\"}"));
		await(() -> text(out, R.id.tv_rechagemax).equals("7,500.00元")); // /money/GetWithdrawData
		String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/money.GetWithdrawData.json")), "UTF-8")
				.replace("${base}", server.getBase()).replace("\"1718236800\"", "\"\"");
		out.onSuccess(new org.json.JSONObject("{\"code\":100,\"message\":\"\",\"systime\":\"1718188200\","
				+ "\"portkey\":\"/money/GetWithdrawData\",\"data\":" + data + "}")); // the server names no income time
		assertEquals("预计--前到账", text(out, R.id.tv_getAccount));
	}

	/** A pending buy (a deal list row, whose money is in amount, not share) → 撤销 → the cancel screen (type 4) → its result page. */
	@Test
	public void cancelAnOrder() throws Exception {
		ListView deals = Robolectric.buildActivity(MyDealListInputActivity.class).setup().get().findViewById(R.id.lv_buy);
		await(() -> deals.getAdapter().getCount() > 0); // /userAssets/getBuyOrderFund
		shadowOf(app).clearNextStartedActivities();
		deals.performItemClick(null, 0, 0);
		MyDealList deal = open(MyDealList.class, shadowOf(app).getNextStartedActivity());
		await(() -> deal.findViewById(R.id.tv_titleright).getVisibility() == View.VISIBLE); // /userassets/transactionDetail
		assertEquals("撤销", text(deal, R.id.tv_titleright));
		deal.findViewById(R.id.tv_titleright).performClick();
		Intent cancel = shadowOf(app).getNextStartedActivity();
		assertEquals(4, cancel.getIntExtra("type", -1));
		assertEquals("1101", cancel.getStringExtra("oderid"));

		PayActivity pay = open(PayActivity.class, cancel);
		assertEquals("撤销交易", text(pay, R.id.tv_title));
		assertEquals("撤销金额", text(pay, R.id.tv_canceltype));
		assertEquals("5000.00", text(pay, R.id.tv_cancelbuysale));
		pay.findViewById(R.id.btn_bay).performClick();
		password();
		Intent done = result();
		assertEquals(FinishDetailActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("撤销成功", done.getStringExtra("title"));
		assertEquals("买入", done.getStringExtra("buytype"));
		assertEquals("5000.00", done.getStringExtra("price"));
	}

	/** A fund's buy: the minimum, the balance (活期宝 pay) and the card's limit (bank pay). */
	@Test
	public void buyAmountLimits() throws Exception {
		PayActivity pay = open(PayActivity.class, h5("{\"action\":\"buyFundInput\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}"));
		await(() -> text(pay, R.id.tv_buymax).equals("50000.00"));
		assertEquals(R.mipmap.pay_select, selectedImage(pay, R.id.rb_selectbalance)); // 活期宝 pays (payType 1)
		View buy = pay.findViewById(R.id.btn_bay);
		type(pay, R.id.tv_money, "99.99");
		assertEquals("最低买入金额100.0元", text(pay, R.id.tv_rechangeErro));
		assertFalse(buy.isClickable());
		type(pay, R.id.tv_money, "8200");
		assertTrue(buy.isClickable());
		type(pay, R.id.tv_money, "8200.01");
		assertEquals("您购买的金额已超出账户余额", text(pay, R.id.tv_rechangeErro));
		assertFalse(buy.isClickable());

		pay.findViewById(R.id.ln_usedbank).performClick(); // the bank card: its limit instead of the balance
		assertEquals(R.mipmap.pay_select, selectedImage(pay, R.id.rb_selectbank));
		assertEquals(R.mipmap.pay_noselect, selectedImage(pay, R.id.rb_selectbalance));
		assertTrue(buy.isClickable());
		type(pay, R.id.tv_money, "50000.01");
		assertEquals("买入金额超过银行卡限额", text(pay, R.id.tv_rechangeErro));
		assertFalse(buy.isClickable());
		type(pay, R.id.tv_money, "50000");
		assertTrue(buy.isClickable());
	}

	/** An amount over the 活期宝 balance after a good one: unticking and ticking the clause again keeps 确认 off. */
	@Test
	public void reTickingTheClauseKeepsAnAmountOverTheBalanceOut() throws Exception {
		PayActivity pay = open(PayActivity.class, h5("{\"action\":\"buyFundInput\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}"));
		await(() -> text(pay, R.id.tv_buymax).equals("50000.00"));
		type(pay, R.id.tv_money, "5000");
		type(pay, R.id.tv_money, "8200.01");
		assertEquals("您购买的金额已超出账户余额", text(pay, R.id.tv_rechangeErro));
		pay.findViewById(R.id.radbtn).performClick();
		pay.findViewById(R.id.radbtn).performClick();
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
	}

	/** The fee (RateCountTool): the amount's band of old_rate_list, times the discount of 活期宝 / card ≥ 500 / card < 500. */
	@Test
	public void buyFeeByBandAndPayment() throws Exception {
		PayActivity pay = open(PayActivity.class, h5("{\"action\":\"buyFundInput\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}"));
		await(() -> text(pay, R.id.tv_buymax).equals("50000.00"));
		type(pay, R.id.tv_money, "5000"); // band 1.5%, 活期宝 discount 0.1
		assertEquals("1.50%", text(pay, R.id.tv_oldrate));
		assertEquals("0.15%", text(pay, R.id.tv_newrate));
		assertTrue(text(pay, R.id.tv_buycount), text(pay, R.id.tv_buycount).endsWith("（估算费用7.50元省67.50元）"));

		pay.findViewById(R.id.ln_usedbank).performClick();
		type(pay, R.id.tv_money, "300"); // a card under 500: discount 0.4
		assertEquals("0.60%", text(pay, R.id.tv_newrate));
		assertTrue(text(pay, R.id.tv_buycount).endsWith("（估算费用1.80元省2.70元）"));
		type(pay, R.id.tv_money, "2000000"); // band 1.0%, over the card's limit but still estimated
		assertEquals("1.00%", text(pay, R.id.tv_oldrate));
		assertTrue(text(pay, R.id.tv_buycount).endsWith("（估算费用2000.00元省18000.00元）"));
		type(pay, R.id.tv_money, "6000000"); // the last band: a fixed fee, no rates shown
		assertEquals("（估算费用1000.00元）", text(pay, R.id.tv_describerate));
		assertEquals(View.GONE, pay.findViewById(R.id.tv_oldrate).getVisibility());
	}
}
