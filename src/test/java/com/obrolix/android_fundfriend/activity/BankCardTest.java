/*
 * Drives the bank-card binding flow in Robolectric against a local HTTP server that is started
 * once for the whole class. For an uncertified user, a buy tap on a fund page opens a
 * certification dialog, then the card form and its checks, then the trade-password screen.
 * Submitting that screen sets the stored certification flag and opens the risk test, after which
 * the same buy tap reaches PayActivity. Before each test, the SharedPreferences file
 * "LoginMessage" holds a logged-in, uncertified user. FreshProcess.reset runs both before and
 * after every test, and asynchronous steps are waited for with StartTest.await on a condition.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Binding a bank card (real-name certification): card data, then SMS code and trade password; it opens buying. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	/**
	 * Shared by every test in the class: set in startServer and stopped in stopServer.
	 */
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The app writes certification into this same file, which is why the first test can read the
	 * flag back after binding.
	 */
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger returns 8866 when the property standin.port is absent or not an
		// integer.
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

	/** A logged-in user with a risk level but no bank card yet; a fresh request queue. */
	@Before
	public void loggedInNotCertified() throws Exception {
		FreshProcess.reset();
		// commit() writes synchronously, so activities built right after see these values;
		// certification false is what makes the first buy tap ask for certification.
		setting.edit().putString("user_id", "1001").putString("userAuthStr", "auth1001").putString("user_mobile", "13812345678")
				.putBoolean("certification", false).putString("risk_level", "2").commit();
		// Clears the card screen's static reference to itself, so an instance from an earlier test
		// cannot carry over into this one.
		BingdingBankCardActivity.bingdingBankCardActivity = null;
	}

	/** The main screen's home page taps a fund (H5 action goFundDetail): the fund page, its detail answered. */
	static FundinfoActivity fundPage(StandInServer server) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home WebView lives in the first of MainActivity's pages, so index 0 has to stay the
		// home page.
		WebView home = main.views.get(0).findViewById(R.id.mainwebview);
		// Emptied so that the next started activity read below is the one the goFundDetail URL
		// opens, not one started during MainActivity's setup.
		shadowOf(app).clearNextStartedActivities();
		// Handing the URL straight to the WebViewClient acts like the H5 page navigating: the JSON
		// after # names the action and the fund, 880001.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, server.getBase()
				+ "/h5/index/indexview#{\"action\":\"goFundDetail\",\"fund_money_type\":\"0\",\"fundCode\":\"880001\",\"fundName\":\"朋友稳健成长混合\"}");
		FundinfoActivity page = Robolectric.buildActivity(FundinfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The net value 2.3517 appears only after the fund detail reply is applied, so returning
		// after it means the page is loaded.
		await(() -> "2.3517".equals(text(page, R.id.tv_netvalue)));
		return page;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Card data as the user types it, with 招商银行 chosen from /account/GetBankList. */
	private BingdingBankCardActivity cardForm(Intent intent) throws Exception {
		BingdingBankCardActivity card = Robolectric.buildActivity(BingdingBankCardActivity.class, intent).setup().get();
		assertEquals("13812345678", text(card, R.id.edt_phone)); // the login phone
		// No dialog opens before the bank list arrives, so repeating the click until one exists
		// both waits for the reply and opens the picker.
		await(() -> { // before /account/GetBankList's answer a tap asks again; after it, the list shows
			card.findViewById(R.id.tv_bank).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		// Index 3 of the server's bank list must be 招商银行; changing that order breaks this check
		// and the CMB backtype checked later.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("招商银行", text(card, R.id.tv_bank));
		type(card, R.id.edt_name, "李四");
		type(card, R.id.edt_idcard, "110101199001011234");
		type(card, R.id.edt_cardid, "6225880112345678");
		return card;
	}

	@Test
	public void bindCardFromTheFundPageThenBuy() throws Exception {
		FundinfoActivity page = fundPage(server);
		// Because the user is uncertified, this tap opens a dialog instead of the pay countdown,
		// and its right button leads to the card form.
		page.findViewById(R.id.ll_buy).performClick(); // not certified: "请先实名认证再购买"
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(BingdingBankCardActivity.class.getName(), next.getComponent().getClassName());

		BingdingBankCardActivity card = cardForm(next);
		// One digit short: the next tap only toasts, so no activity is queued before the valid
		// retry.
		type(card, R.id.edt_idcard, "11010119900101123"); // 17 digits
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edt_idcard, "110101199001011234");
		card.findViewById(R.id.btn_next).performClick(); // /account/PrepareBandCard sends the SMS code
		// btn_next posts first and starts the next screen only after the reply; peeking waits
		// without taking the intent off the queue.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		next = shadowOf(app).getNextStartedActivity();
		// The bank travels as a code: choosing 招商银行 gives CMB.
		assertEquals("CMB", next.getStringExtra("backtype"));
		assertEquals("6225880112345678", next.getStringExtra("cardid"));

		ActualTransactionPassWordActivity password = Robolectric.buildActivity(ActualTransactionPassWordActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, password.findViewById(R.id.ll_time).getVisibility()); // the 60 s countdown runs
		type(password, R.id.edt_password, "135790");
		type(password, R.id.edt_confirmpw, "135790");
		// Five digits, so the code's length check fires before any request is made.
		type(password, R.id.edt_verification, "12345");
		password.findViewById(R.id.btn_conmmit).performClick();
		assertEquals("手机验证码必须是六位", ShadowToast.getTextOfLatestToast());
		type(password, R.id.edt_verification, "123456");
		password.findViewById(R.id.btn_conmmit).performClick(); // /account/BandCard
		// The bind post is asynchronous; once the password screen finishes, the flag, the toast
		// and the finished card form can be checked.
		await(password::isFinishing);
		assertTrue(setting.getBoolean("certification", false));
		assertEquals("实名认证成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());
		next = shadowOf(app).getNextStartedActivity(); // then the risk test
		assertEquals(AppraisalActivity.class.getName(), next.getComponent().getClassName());
		// userId=1001 is the user_id stored in setup.
		assertEquals(server.getBase() + "/h5/userassets/riskAssessment?userId=1001", next.getStringExtra("URL"));

		page.findViewById(R.id.ll_buy).performClick(); // certified: the pay dialog counts down 3 s, then the pay screen
		// Advances the main looper past the 3 s countdown so the delayed start of PayActivity
		// runs; 4 s leaves a margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("880001", next.getStringExtra("fundCode"));
	}

	/** A buy the bank has not confirmed yet (code 1129): the bank-processing page. */
	@Test
	public void bankProcessingPage() throws Exception {
		// The pay intent is built by hand, so this flag alone stands for a certified user.
		setting.edit().putBoolean("certification", true).commit();
		Intent buy = new Intent().putExtra("fundCode", "880001").putExtra("amountType", 1).putExtra("title", "朋友稳健成长混合")
				.putExtra("type", 0).putExtra("fundType", "0").putExtra("Amount", ""); // the fund page's pay intent
		Intent next = ResultPagesTest.payReply(buy, "{\"code\":1129,\"message\":\"银行处理中\",\"systime\":\"1718188200\","
				+ "\"portkey\":\"/fundInfo/UserBuyFund\",\"data\":{}}");
		PayingBankProgressActivity page = Robolectric.buildActivity(PayingBankProgressActivity.class, next).setup().get();
		assertEquals("支付处理中", text(page, R.id.tv_title));
		page.findViewById(R.id.btn_finish).performClick();
		assertTrue(page.isFinishing());
	}

	/** What the two forms check before they post. */
	@Test
	public void cardAndPasswordChecks() throws Exception {
		BingdingBankCardActivity card = cardForm(new Intent());
		// Each row holds a field's id name, a wrong value and the expected toast; an 11-digit card
		// number and a 10-digit phone each fail.
		String[][] wrong = { { "edt_name", "", "请输入真实姓名" }, { "edt_cardid", "62258801123", "请输入正确的银行卡号" },
				{ "edt_phone", "1381234567", "请输入银行预留手机号" } };
		for (String[] w : wrong) {
			// Resolves the id from its name at run time, because the table stores names as
			// strings.
			int id = card.getResources().getIdentifier(w[0], "id", card.getPackageName());
			// Keeps the valid value and restores it after the check, so each row breaks only its
			// own field.
			String good = text(card, id);
			type(card, id, w[1]);
			card.findViewById(R.id.btn_next).performClick();
			assertEquals(w[2], ShadowToast.getTextOfLatestToast());
			type(card, id, good);
		}
		// A second form with no bank picked, which reaches the bank check once name and ID card
		// are valid.
		BingdingBankCardActivity noBank = Robolectric.buildActivity(BingdingBankCardActivity.class).setup().get();
		type(noBank, R.id.edt_name, "李四");
		type(noBank, R.id.edt_idcard, "110101199001011234");
		noBank.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

		// The extras the card form passes on, so the password screen can be tested without running
		// the card flow.
		Intent extras = new Intent().putExtra("name", "李四").putExtra("phone", "13812345678").putExtra("bankcar", "招商银行")
				.putExtra("idcard", "110101199001011234").putExtra("cardid", "6225880112345678").putExtra("backtype", "CMB");
		ActualTransactionPassWordActivity password = Robolectric.buildActivity(ActualTransactionPassWordActivity.class, extras).setup().get();
		View commit = password.findViewById(R.id.btn_conmmit);
		type(password, R.id.edt_password, "135790");
		// Typing the mismatched confirmation toasts at once and makes the commit button
		// unclickable.
		type(password, R.id.edt_confirmpw, "135791"); // the two passwords differ
		assertEquals("两次输入密码不同请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(commit.isClickable());
		// View.performClick runs the listener even on an unclickable view, so the submit checks
		// still run, and the empty code is reported before anything about the passwords.
		commit.performClick(); // the code is checked first
		assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(password, R.id.edt_verification, "123456");
		commit.performClick();
		assertEquals("两次密码输入内容不相同请检查后重新提交", ShadowToast.getTextOfLatestToast());
		// Five characters that also differ from 135790, yet the length toast shows, so length is
		// checked before the match.
		type(password, R.id.edt_confirmpw, "13579");
		commit.performClick();
		assertEquals("密码不得少于六位", ShadowToast.getTextOfLatestToast());
		type(password, R.id.edt_confirmpw, "135790");
		assertTrue(commit.isClickable());
		// 61 s of looper time exhausts the 60 s countdown that started when the screen opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown ends: 重新获取 comes back
		assertEquals(View.VISIBLE, password.findViewById(R.id.btn_getverif).getVisibility());
		password.findViewById(R.id.btn_getverif).performClick(); // /account/PrepareBandCard again
		await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Resending the code only toasts; with no bind submitted, certification stays false.
		assertFalse(setting.getBoolean("certification", false));
	}
}
