/*
 * Robolectric tests of the screens a trade ends on: the first-recharge welcome page, the failure
 * page for each trade type and the cancelled-order page. Before each test, a logged-in and
 * certified user with risk level "2" is written to the LoginMessage preferences. payReply builds
 * PayActivity from a caller's intent and waits for its first request to be answered. It then feeds
 * onSuccess a hand-written reply and returns the activity PayActivity starts next. The other pages
 * are built directly from intents that carry the extras their callers would put in them.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.BankCardTest.text;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;


import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The pages a trade ends on. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
	private static StandInServer server;
	/**
	 * The Robolectric application whose shadow queues every started activity; each test reads the
	 * intents from it in order.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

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
		// The reset also runs here, before the preferences are written, so the first test of a run
		// gets the same start as the others.
		FreshProcess.reset();
		// commit() writes synchronously, unlike apply(), so the values are stored before any
		// screen reads them.
		app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putString("user_id", "1001")
				.putString("userAuthStr", "auth1001").putBoolean("certification", true).putString("risk_level", "2").commit();
	}

	/** The pay screen as its caller opens it, its first request answered; then a trade reply with another code than 100. */
	static Intent payReply(Intent caller, String reply) throws Exception {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, caller).setup().get();
		// The test polls until the progress-dialog field is cleared before replacing the reply.
		await(() -> pay.progrssdialog == null);
		pay.onSuccess(new JSONObject(reply)); // the stand-in answers 100 only
		assertTrue(pay.isFinishing());
		// getNextStartedActivity removes the intent it returns, so repeated calls walk through the
		// started activities in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** 活期宝 转入 (HuoQiBao's btn_input) answered 1300: a first recharge, its welcome page and article. */
	@Test
	public void firstRechargeWelcomeAndArticle() throws Exception {
		// Type 7 is the recharge type (the failure table below maps 7 to 充值). Reply code 1300 with
		// result id 7001 sends the user to the first-recharge page, and the id is carried as
		// recordId.
		Intent next = payReply(new Intent().putExtra("type", 7), "{\"code\":1300,\"message\":\"\",\"systime\":\"1718188200\","
				+ "\"portkey\":\"/money/ReCharge\",\"data\":{\"result\":{\"id\":\"7001\",\"createDate\":\"1718188200\"}}}");
		assertEquals(FirstRechargeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7001", next.getStringExtra("recordId"));
		FirstRechargeActivity page = Robolectric.buildActivity(FirstRechargeActivity.class, next).setup().get();
		assertEquals("转入成功", text(page, R.id.tv_title));
		// tv1 fills only after the page's own record request is answered, so the test waits for
		// its opening words.
		await(() -> text(page, R.id.tv1).startsWith("您的1000.00元在"));
		assertTrue(text(page, R.id.tv1), text(page, R.id.tv1).contains("预计在06-13星期四开始计算收益，第一笔收益会在06-14星期五到账。"));

		TextView tv2 = page.findViewById(R.id.tv2); // the link at the end of the second line
		Spanned link = (Spanned) tv2.getText();
		// Only the first ClickableSpan in the second line is checked, and its covered text must be
		// the link wording.
		ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
		assertEquals("去看看买什么基金>>", link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());
		spans[0].onClick(tv2);
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(H5PageActivity.class.getName(), next.getComponent().getClassName());
		// The article URL is built on the local server's base address.
		assertEquals(server.getBase() + "/h5/article/detail?id=3001", next.getStringExtra("URL"));
		page.findViewById(R.id.btn1).performClick(); // 查看文章: the same page
		assertEquals(server.getBase() + "/h5/article/detail?id=3001", shadowOf(app).getNextStartedActivity().getStringExtra("URL"));
		page.findViewById(R.id.btn2).performClick();
		assertTrue(page.isFinishing());
	}

	/** A first recharge whose start and first-income dates are not known yet (null): the page still shows the transfer. */
	@Test
	public void firstRechargeWithoutDatesYet() throws Exception {
		Intent next = payReply(new Intent().putExtra("type", 7), "{\"code\":1300,\"message\":\"\",\"systime\":\"1718188200\","
				+ "\"portkey\":\"/money/ReCharge\",\"data\":{\"result\":{\"id\":\"7001\",\"createDate\":\"1718188200\"}}}");
		FirstRechargeActivity page = Robolectric.buildActivity(FirstRechargeActivity.class, next).setup().get();
		// Every queued request is cancelled so that the server's own record reply cannot replace
		// the one fed in next.
		com.obrolix.android_fundfriend.connect.VolleySingleton.getVolleySingleton(page).getRequestQueue().cancelAll(request -> true);
		// t1 and t2 are JSON null here, the case the page must get through without the two dates.
		page.onSuccess(new JSONObject("{\"code\":100,\"message\":\"\",\"systime\":\"1718188200\",\"portkey\":\"/userassets/recordInfo\","
				+ "\"data\":{\"result\":{\"create_date\":\"1718188200\",\"amount\":\"500.00\",\"t1\":null,\"t2\":null,\"url\":\"\"}}}"));
		// The amount shown is 500.00 from the reply fed in, which proves it came from this reply
		// and not from the server's.
		assertTrue(text(page, R.id.tv1), text(page, R.id.tv1).startsWith("您的500.00元在"));
	}

	/** The failure page's wording comes from the trade type PayActivity sends. */
	@Test
	public void failurePageWordingByType() {
		// Each row holds a trade type, the wording tv_false must contain for it and the text of
		// the retry button.
		Object[][] cases = { { 0, "支付失败", "重新支付" }, { 10, "卖出失败", "重新卖出" }, { 7, "对不起,充值失败", "重新充值" },
				{ 8, "对不起,提现失败", "重新提现" }, { 13, "对不起,定投失败", "重新定投" } };
		for (Object[] c : cases) {
			Intent intent = new Intent().putExtra("TITLE", "失败").putExtra("type", (Integer) c[0]).putExtra("Message", "余额不足");
			// Each case builds a new page from its own intent, so one case's state cannot carry
			// into the next.
			AttestationFalseActivity page = Robolectric.buildActivity(AttestationFalseActivity.class, intent).setup().get();
			assertTrue(text(page, R.id.tv_false), text(page, R.id.tv_false).contains((String) c[1]));
			assertEquals(c[2], text(page, R.id.btn_return));
			assertEquals("余额不足", text(page, R.id.tv_message));
			page.findViewById(R.id.btn_return).performClick();
			assertTrue(page.isFinishing());
		}
	}

	/** A cancelled order (PayActivity type 4): what was cancelled, then 完成 opens the trade records. */
	@Test
	public void cancelledOrderPage() {
		// The time extra holds seconds as a string; the page turns it into a date string shown in
		// tv_time.
		Intent intent = new Intent().putExtra("title", "撤销成功").putExtra("amountType", "1").putExtra("buytype", "买入")
				.putExtra("name", "朋友稳健成长混合").putExtra("programmId", 0).putExtra("price", "1000.00")
				.putExtra("show", "交易已撤销").putExtra("time", "1718188200");
		FinishDetailActivity page = Robolectric.buildActivity(FinishDetailActivity.class, intent).setup().get();
		assertEquals("撤销成功", text(page, R.id.tv_title));
		// The price extra is shown with 元 appended.
		assertEquals("1000.00元", text(page, R.id.tv_price));
		assertTrue(text(page, R.id.tv_time).startsWith("2024-06-12"));
		page.findViewById(R.id.tv_titleright).performClick();
		// The 完成 click both opens the trade records and finishes the page.
		assertEquals(MyDealListInputActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
