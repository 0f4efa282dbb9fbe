package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.PayTest.open;
import static com.obrolix.android_fundfriend.activity.PayTest.password;
import static com.obrolix.android_fundfriend.activity.PayTest.result;
import static com.obrolix.android_fundfriend.activity.PayTest.text;
import static com.obrolix.android_fundfriend.activity.PayTest.type;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;


import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A fixed plan: the wizard (ETFActivity) → the plan's pay screen (PayActivity type 12) → its result (ETFConfirmActivity). */
@RunWith(RobolectricTestRunner.class)
public class ETFTest {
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

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		setting.edit().putString("user_id", "2001").putString("userAuthStr", "auth2001").putBoolean("certification", true)
				.putString("risk_level", "3").putBoolean("fingerOpen", false).putBoolean("firstauthentication", false).commit();
	}

	private static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The wizard with its limits in (/money/MergeBuyApi), on its third step: the amount. */
	private ETFActivity amountStep(Intent intent) throws Exception {
		ETFActivity wizard = open(ETFActivity.class, intent);
		await(() -> "最低买入金额100.00元".equals(((EditText) wizard.findViewById(R.id.edt_input)).getHint().toString()));
		wizard.findViewById(R.id.btn_next).performClick();
		wizard.findViewById(R.id.btn_next).performClick();
		return wizard;
	}

	/** The existing plan's pay screen, as a fund page opens it, once /fixed/getUserFixed is in (优先使用活期宝 on). */
	private PayActivity planPage() throws Exception {
		PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("title", "朋友稳健成长混合")
				.putExtra("fundCode", "880001").putExtra("type", 12).putExtra("ETF", "1").putExtra("Id", "3001"));
		await(() -> ((ToggleButton) pay.findViewById(R.id.mTogBtn)).isChecked());
		return pay;
	}

	/** A fund page's 定投 (no plan yet): cycle, day, amount → /fixed/saveFixed → the plan's pay screen → its result, which offers fingerprint pay. */
	@Test
	public void setUpAFixedPlan() throws Exception {
		ShadowFingerprintManager finger = PayTest.fingerprintDevice();
		ETFActivity wizard = open(ETFActivity.class, new Intent(app, ETFActivity.class).putExtra("fundCode", "880001")
				.putExtra("fundName", "朋友稳健成长混合"));
		await(() -> "最低买入金额100.00元".equals(((EditText) wizard.findViewById(R.id.edt_input)).getHint().toString())); // /money/MergeBuyApi
		Spinner spinner = wizard.findViewById(R.id.sp_etfspinnerday);
		pick(spinner, 0); // 每月
		wizard.findViewById(R.id.btn_next).performClick();
		assertEquals(28, spinner.getAdapter().getCount());
		pick(spinner, 14); // 15日
		wizard.findViewById(R.id.btn_next).performClick();
		assertEquals("每月15日定投", text(wizard, R.id.tv_notecommit));
		assertFalse(wizard.findViewById(R.id.btn_next).isClickable()); // no amount yet
		type(wizard, R.id.edt_input, "1000");
		shadowOf(app).clearNextStartedActivities();
		wizard.findViewById(R.id.btn_next).performClick();
		await(wizard::isFinishing);
		Intent plan = shadowOf(app).getNextStartedActivity();
		assertEquals("3001", plan.getStringExtra("Id"));
		assertEquals("1000", plan.getStringExtra("inputStr"));

		PayActivity pay = open(PayActivity.class, plan);
		await(() -> ((ToggleButton) pay.findViewById(R.id.mTogBtn)).isChecked()); // 优先使用活期宝, from /fixed/getUserFixed
		assertEquals("朋友稳健成长混合", text(pay, R.id.tv_title));
		assertEquals("1000", text(pay, R.id.tv_etfmoney));
		type(pay, R.id.tv_etfmoney, "300"); // under the plan's minimum of 500
		assertEquals("最低买入金额500.00元", text(pay, R.id.tv_etfrechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_etfmoney, "60000");
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable()); // within the fund's maximum
		pay.findViewById(R.id.mTogBtn).performClick(); // card only: its limit of 50000
		assertEquals("定投金额大于银行单次限额，请开启'优先使用活期宝'", text(pay, R.id.tv_etfrechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_etfmoney, "2000");
		pay.findViewById(R.id.btn_bay).performClick();
		password();
		Intent done = result();
		assertEquals("定投设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(ETFConfirmActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(Constant.H5URI + "/fixed/fixedResult?userId=2001&fixedId=5001", done.getStringExtra("URL"));
		assertEquals("0", done.getStringExtra("FType"));

		ETFConfirmActivity confirm = open(ETFConfirmActivity.class, done); // "turn on fingerprint pay?"
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		finger.authenticationSucceeds();
		await(() -> setting.getBoolean("fingerOpen", false)); // /account/fingerprint_register
		assertEquals("指纹支付已开启", ShadowToast.getTextOfLatestToast());
		assertEquals("定投成功", text(confirm, R.id.tv_title));
	}

	/** 活期宝's new plan (H5 hqbToFixed, no plan id): its minimum, → /fixed/editUserFixed → its result. */
	@Test
	public void setUpAHuoQiBaoPlan() throws Exception {
		setting.edit().putBoolean("firstauthentication", true).commit();
		PayActivity pay = open(PayActivity.class, PayTest.h5("{\"action\":\"hqbToFixed\",\"fixeid\":\"\",\"fundCode\":\"000509\","
				+ "\"groupName\":\"活期宝\"}"));
		assertEquals(13, pay.getIntent().getIntExtra("type", -1));
		assertEquals("活期宝", text(pay, R.id.tv_title));
		await(() -> text(pay, R.id.tv_dialogbc).equals("招商银行")); // /money/MergeBuyApi
		type(pay, R.id.tv_etfmoney, "50");
		assertEquals("最低买入金额100.00元", text(pay, R.id.tv_etfrechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_etfmoney, "2000");
		pay.findViewById(R.id.btn_bay).performClick();
		password();
		Intent done = result();
		assertEquals(ETFConfirmActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("2", done.getStringExtra("FType"));
	}

	/** The wizard's amount: under the fund's minimum or over the card's limit, 确认定投 stays off, also after a step back and forth. */
	@Test
	public void aPlanAmountOutsideTheLimitsCannotBeSubmitted() throws Exception {
		ETFActivity wizard = amountStep(new Intent(app, ETFActivity.class).putExtra("fundCode", "880001")
				.putExtra("fundName", "朋友稳健成长混合"));
		type(wizard, R.id.edt_input, "."); // the point typed first
		assertEquals("最低买入金额100.00元", text(wizard, R.id.tv_erro));
		assertFalse(wizard.findViewById(R.id.btn_next).isClickable());
		type(wizard, R.id.edt_input, "60000");
		assertEquals("买入金额超过银行卡限额", text(wizard, R.id.tv_erro));
		assertFalse(wizard.findViewById(R.id.btn_next).isClickable());
		wizard.findViewById(R.id.btn_titleleft).performClick(); // back to the day
		wizard.findViewById(R.id.btn_next).performClick();
		assertFalse(wizard.findViewById(R.id.btn_next).isClickable());
		type(wizard, R.id.edt_input, "1000");
		assertEquals("", text(wizard, R.id.tv_erro));
		assertTrue(wizard.findViewById(R.id.btn_next).isClickable());
	}

	/** Over the card's limit: a group's plan (an H5 toFixed, no fund code) and a fund with a foreign-exchange cap tell so. */
	@Test
	public void aGroupOrCappedFundPlanOverTheCardLimit() throws Exception {
		ETFActivity group = amountStep(new Intent(app, ETFActivity.class).putExtra("fundCode", (String) null)
				.putExtra("groupId", "88").putExtra("fundName", "稳健组合"));
		type(group, R.id.edt_input, "60000");
		assertEquals("买入金额超过银行卡限额", text(group, R.id.tv_erro));
		assertFalse(group.findViewById(R.id.btn_next).isClickable());

		ETFActivity capped = amountStep(new Intent(app, ETFActivity.class).putExtra("fundCode", "002400")
				.putExtra("fundName", "朋友海外收益"));
		type(capped, R.id.edt_input, "60000");
		assertEquals("由于外汇管制，该基金单日投资上限1000000.00元", text(capped, R.id.tv_erro));
		assertFalse(capped.findViewById(R.id.btn_next).isClickable());
	}

	/** 活期宝's new plan is paid by card: an amount over the card's limit after a good one turns 确认 off. */
	@Test
	public void aHuoQiBaoPlanOverTheCardLimit() throws Exception {
		PayActivity pay = open(PayActivity.class, PayTest.h5("{\"action\":\"hqbToFixed\",\"fixeid\":\"\",\"fundCode\":\"000509\","
				+ "\"groupName\":\"活期宝\"}"));
		await(() -> text(pay, R.id.tv_dialogbc).equals("招商银行")); // /money/MergeBuyApi: a card limit of 50000
		type(pay, R.id.tv_etfmoney, "2000");
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());
		type(pay, R.id.tv_etfmoney, "60000");
		assertEquals("定投金额大于银行单次限额", text(pay, R.id.tv_etfrechangeErro));
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
	}

	/** 优先使用活期宝 turned on under the minimum keeps the error; turned off over the card's limit, re-ticking the clause keeps 确认 off. */
	@Test
	public void theBalanceToggleKeepsAnInvalidAmountOut() throws Exception {
		PayActivity pay = planPage();
		pay.findViewById(R.id.mTogBtn).performClick(); // off
		type(pay, R.id.tv_etfmoney, "300"); // under the plan's minimum of 500
		pay.findViewById(R.id.mTogBtn).performClick(); // on
		assertEquals("最低买入金额500.00元", text(pay, R.id.tv_etfrechangeErro));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_etfrechangeErro).getVisibility());
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());

		type(pay, R.id.tv_etfmoney, "60000");
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());
		pay.findViewById(R.id.mTogBtn).performClick(); // off: the card's limit of 50000
		pay.findViewById(R.id.etfradbtn).performClick(); // the clause unticked
		pay.findViewById(R.id.etfradbtn).performClick(); // and ticked again
		assertFalse(pay.findViewById(R.id.btn_bay).isClickable());
	}

	/** A plan's details without is_balance are shown. */
	@Test
	public void aPlanWithoutTheBalanceFlag() throws Exception {
		PayActivity pay = planPage();
		pay.onSuccess(new JSONObject("{\"code\":100,\"message\":\"\",\"systime\":\"1718188200\",\"portkey\":\"/fixed/getUserFixed\","
				+ "\"data\":{\"result\":{\"id\":\"3001\",\"money\":\"2000\",\"type\":\"1\",\"fund_code\":\"880001\",\"date_type\":\"1\","
				+ "\"day_type\":\"15\",\"getBankLimit\":{\"max_per_txn\":\"50000\"},\"withdraw\":{\"logo\":\"\",\"payment_name\":\"招商银行\","
				+ "\"tail_nuber\":\"8888\"},\"fundMinPrice\":{\"fund_name\":\"朋友稳健成长混合\",\"min_price\":\"100\",\"max_price\":\"1000000\","
				+ "\"fee_rate\":\"0.15\",\"old_rate\":\"1.50\",\"fund_money_type\":\"0\"}}}}"));
		assertEquals("2000", text(pay, R.id.tv_etfmoney));
		assertTrue(pay.findViewById(R.id.btn_bay).isClickable());
	}
}
