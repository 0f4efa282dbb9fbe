/*
 * Robolectric tests for the fund detail screens, driven the way the main screen reaches them.
 * goFundDetail feeds a goFundDetail action to the home WebView's client and captures the Intent it
 * starts. open builds the target activity from that Intent, and the tests then poll with await
 * until the local server's replies show up as texts, toasts or started Intents. The
 * SharedPreferences file "LoginMessage" is written before each test. FreshProcess.reset runs
 * before and after every test, and the server is started once for the whole class. click and
 * assertLinks empty the started-activity queue before each tap, so the Intent they return is the
 * one that tap caused.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.view.CustomView2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Fund detail pages reached from the main screen's H5 action goFundDetail, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class FundinfoTest {
	/**
	 * Shared by every test in the class: started once in startServer and stopped in stopServer.
	 * Its getBase() is the prefix of the URLs handed to the home page's WebViewClient.
	 */
	private static StandInServer server;
	/**
	 * JUnit makes a new instance for each test, so app, setting and main start over each time;
	 * main is therefore null when a test begins.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
	/**
	 * Built lazily by goFundDetail and reused within one test, so a test that routes two funds
	 * drives the same main screen twice.
	 */
	private MainActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the system property standin.port and falls back to 8866 when that
		// property is unset.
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

	/** A logged-in, certified user with a risk level; a fresh request queue (a reply left over from another test holds back its URL). */
	@Before
	public void loggedIn() throws Exception {
		// commit() writes synchronously, so these values are already stored before any activity
		// built later in the test reads them.
		FreshProcess.reset();
		setting.edit().putString("user_id", "1001").putString("userAuthStr", "auth1001")
				.putBoolean("certification", true).putString("risk_level", "3").commit();
	}

	/**
	 * Polls at most 500 times, idling the main looper and then sleeping 20 ms, which is a little
	 * over 10 s in all. Each idle runs callbacks that were posted to the main thread, such as
	 * reply handling. If the condition never holds, the final assertTrue fails without a message.
	 * The method is package-visible and static, so it keeps no per-test state.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The main screen's home page taps a fund (H5 action goFundDetail); returns the Intent it starts. */
	private Intent goFundDetail(String type, String code, String name) {
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		// Page 0 of the main screen's views holds the home WebView whose client handles the action
		// URL.
		WebView home = main.views.get(0).findViewById(R.id.mainwebview);
		// Clearing first means the Intent returned below is the one this action started, not one
		// left from building MainActivity or from an earlier route. getNextStartedActivity returns
		// null if the action starts nothing.
		shadowOf(app).clearNextStartedActivities();
		// The JSON is built by concatenation without escaping, so type, code and name must not
		// contain quotes or backslashes. For example, ("0", "880001", name) yields
		// {"action":"goFundDetail","fund_money_type":"0","fundCode":"880001","fundName":...}.
		String action = "{\"action\":\"goFundDetail\",\"fund_money_type\":\"" + type + "\",\"fundCode\":\"" + code
				+ "\",\"fundName\":\"" + name + "\"}";
		// Calls the client's shouldOverrideUrlLoading directly with the action after "#", the same
		// way a page navigation would.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, server.getBase() + "/h5/index/indexview#" + action);
		return shadowOf(app).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// If the Intent is null or has no component, this throws NullPointerException instead of
		// failing the assertion.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() carries the activity through create, start, resume and visible, so any request
		// it sends at start-up is already on its way.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a view; returns the Intent of the screen it starts. */
	private Intent click(Activity activity, int id) {
		shadowOf(app).clearNextStartedActivities();
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Each link of a detail page starts its screen with the fund's code. */
	private void assertLinks(Activity page, String code, Object... idsAndScreens) {
		// The varargs alternate a view id and the screen class it should open, read two at a time.
		// An odd count throws ArrayIndexOutOfBoundsException on the last id.
		for (int i = 0; i < idsAndScreens.length; i += 2) {
			Intent next = click(page, (Integer) idsAndScreens[i]);
			assertEquals(((Class<?>) idsAndScreens[i + 1]).getName(), next.getComponent().getClassName());
			// The extras' toString plus the URL and POST extras are joined into one string, so the
			// code may appear in any extra. A missing string extra adds the text "null", while a
			// missing extras bundle throws NullPointerException.
			String all = next.getExtras().toString() + next.getStringExtra("URL") + next.getStringExtra("POST");
			assertTrue(all, all.contains(code));
		}
	}

	private void assertWatchListToggles(Activity page, int id, String first, String second) throws Exception {
		// Each tap is followed by a wait for its own toast, so the second tap is sent only after
		// the first reply has been handled. The expected pair is reversed for a fund that is
		// already on the list.
		page.findViewById(id).performClick();
		await(() -> first.equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(id).performClick();
		await(() -> second.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ordinaryFundShowsItsValuesAndStartsItsJobs() throws Exception {
		// A fund_money_type of "0" routes to the ordinary page.
		FundinfoActivity page = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		assertEquals("朋友稳健成长混合", text(page, R.id.tv_title)); // the name before the reply
		// The net value arrives only with the server's reply, so await idles until it is drawn.
		await(() -> text(page, R.id.tv_netvalue).equals("2.3517"));
		assertEquals("单位净值(06-12)", text(page, R.id.tv_netvalue_title));
		assertEquals("3.42%", text(page, R.id.tv_fund_profit));
		assertEquals("牛市", text(page, R.id.tv_trait_3));

		page.findViewById(R.id.tv_time_value).performClick(); // real-time valuation tab
		await(() -> text(page, R.id.tv_net_value).equals("2.3688"));
		assertEquals("+0.73%", text(page, R.id.tv_profit));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_time_value).getVisibility());

		assertWatchListToggles(page, R.id.tv_attention, "加入自选成功", "删除自选成功");

		// open consumed the routing Intent, and no tap since then has started a screen, so the
		// next started activity read below is the pay screen. Advancing the clock by 4 s runs the
		// 3 s countdown to its end.
		page.findViewById(R.id.ll_buy).performClick(); // the pay dialog counts down 3 s, then the pay screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("朋友稳健成长混合", pay.getStringExtra("title"));
		// Here the type is an int extra 0; the money fund's pay Intent instead carries a String
		// fundType "1".
		assertEquals(0, pay.getIntExtra("type", -1));
		Intent etf = click(page, R.id.tv_intoetf); // no fixed_id: the regular-investment set-up
		assertEquals(ETFActivity.class.getName(), etf.getComponent().getClassName());
		assertEquals("朋友稳健成长混合", etf.getStringExtra("fundName"));

		// Seven links are checked; the money fund's list further down has no history-value link.
		assertLinks(page, "880001", R.id.tv_titleright, H5PageActivity.class, R.id.ll_discussion, FundViewpointActivity.class,
				R.id.ll_history_value, HistoryValueActivity.class,
				R.id.ll_fund_firmname, H5PageActivity.class, R.id.ll_managername, FundManagerListActivity.class,
				R.id.ll_record, FundRecordActivity.class, R.id.ll_knowned, H5PageActivity.class);
		// The whole POST body must equal the comment's feed id, nothing more.
		assertEquals("feedId=5001", click(page, R.id.ll_pinglun).getStringExtra("POST")); // the latest comment
		Intent help = click(page, R.id.ll_back);
		assertTrue(help.getStringExtra("URL").endsWith("/h5/userassets/maxWithdrawal"));
	}

	/** 1M comes with the detail; another period is asked for once, and drawn again from what was kept. */
	@Test
	public void periodTabsAskOnceAndDrawWhatWasKept() throws Exception {
		FundinfoActivity page = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		await(() -> text(page, R.id.tv_fund_profit).equals("3.42%"));
		page.findViewById(R.id.tv_1y).performClick();
		await(() -> text(page, R.id.tv_fund_profit).equals("9.87%"));
		assertEquals("4.36%", text(page, R.id.tv_HS300_profit));
		// There is no await here: the value is asserted straight after the tap, which only passes
		// if the 1M data is drawn synchronously without a request.
		page.findViewById(R.id.tv_1m).performClick(); // no request: drawn at once
		assertEquals("3.42%", text(page, R.id.tv_fund_profit));
		// This is also checked without await, so the 1Y data that was fetched once is reused.
		page.findViewById(R.id.tv_1y).performClick();
		assertEquals("9.87%", text(page, R.id.tv_fund_profit));
	}

	/** A second fund opens with its own name, not with the detail kept for the first one. */
	@Test
	public void anotherFundDoesNotShowTheFirstFundsDetail() throws Exception {
		FundinfoActivity first = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		await(() -> text(first, R.id.tv_netvalue).equals("2.3517"));
		// The main screen built for the first fund is reused, and it routes a second fund code.
		Intent second = goFundDetail("0", "880005", "朋友价值精选股票");
		// Only create() runs and nothing is idled, so the title and code can come only from the
		// Intent, before any reply for either fund is handled.
		FundinfoActivity page = Robolectric.buildActivity(FundinfoActivity.class, second).create().get();
		assertEquals("朋友价值精选股票", text(page, R.id.tv_title));
		assertEquals("880005", text(page, R.id.tv_title1));
	}

	/** fund_money_type picks the page: 1 money fund, 2 guaranteed fund (H5 with ?code=), 3 new fund, else ordinary. */
	@Test
	public void fundTypeRoutesToItsPageWithTheName() throws Exception {
		// Each pair is a fund_money_type and the page it should open. The empty type falls through
		// to the ordinary page, the same as "0".
		String[][] cases = { { "0", FundinfoActivity.class.getName() }, { "", FundinfoActivity.class.getName() },
				{ "1", FundinfoMoneyActivity.class.getName() }, { "2", FundBaobeninfoActivity.class.getName() },
				{ "3", H5PageNewFundActivity.class.getName() } };
		for (String[] c : cases) {
			Intent intent = goFundDetail(c[0], "880002", "朋友现金宝货币A");
			assertEquals(c[1], intent.getComponent().getClassName());
			assertEquals("朋友现金宝货币A", intent.getStringExtra("fundName"));
		}
		// For type 2, the Intent's url extra carries the fund code as code= and, as the main
		// screen builds it, userId=0; the page itself later loads its own URL (see the
		// guaranteed-fund test).
		assertTrue(goFundDetail("2", "880003", "").getStringExtra("url").contains("/guarantee/GuaraFundDetail.html?code=880003&userId=0&"));
		Intent money = goFundDetail("1", "880002", "朋友现金宝货币A");
		// As in the second-fund test, only create() runs, so the title is read from the extras
		// before any reply.
		FundinfoMoneyActivity page = Robolectric.buildActivity(FundinfoMoneyActivity.class, money).create().get();
		assertEquals("朋友现金宝货币A", text(page, R.id.tv_title));
	}

	/** How many points the money fund's seven-day yield chart draws. */
	private static int chartPoints(FundinfoMoneyActivity page) {
		// The chart's point list is the private field programTrend, read through reflection. A
		// failed lookup is turned into an AssertionError, an unchecked exception, so the helper
		// can be called inside an await lambda, which cannot throw checked exceptions.
		try {
			Field trend = CustomView2.class.getDeclaredField("programTrend");
			trend.setAccessible(true);
			return ((List<?>) trend.get(page.findViewById(R.id.customView))).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void moneyFundShowsItsYieldsAndStartsItsJobs() throws Exception {
		FundinfoMoneyActivity page = open(FundinfoMoneyActivity.class, goFundDetail("1", "880002", "朋友现金宝货币A"));
		await(() -> text(page, R.id.tv_7d_rate).equals("+2.16%"));
		assertEquals("0.5912", text(page, R.id.tv_w_earnings));
		assertEquals("880002", text(page, R.id.tv_title1));

		page.findViewById(R.id.tv_6m).performClick(); // the 6-month seven-day yield chart
		// Seven entries in programTrend mean the 6-month reply has been drawn.
		await(() -> chartPoints(page) == 7);

		// The money fund's reply marks it as already on the list, so the first tap removes it and
		// the second adds it back.
		assertWatchListToggles(page, R.id.tv_attention, "删除自选成功", "加入自选成功"); // already on the list

		page.findViewById(R.id.ll_buy).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("朋友现金宝货币A", pay.getStringExtra("title"));
		// The money fund passes its type as the String "1", unlike the ordinary fund's int type 0.
		assertEquals("1", pay.getStringExtra("fundType"));
		assertEquals("朋友现金宝货币A", click(page, R.id.tv_intoetf).getStringExtra("fundName"));

		assertLinks(page, "880002", R.id.tv_titleright, H5PageActivity.class, R.id.ll_discussion, FundViewpointActivity.class,
				R.id.ll_fund_firmname, H5PageActivity.class, R.id.ll_managername, FundManagerListActivity.class,
				R.id.ll_record, FundRecordActivity.class, R.id.ll_knowned, H5PageActivity.class);
	}

	/** The watch-list star tapped while another period's trend is on its way: each reply is read as what it answers. */
	@Test
	public void watchListTappedBeforeTheTrendArrivesKeepsTheTrend() throws Exception {
		FundinfoActivity page = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		await(() -> text(page, R.id.tv_fund_profit).equals("3.42%"));
		// Nothing is idled between the two taps, so both requests are pending when await starts
		// running their replies. The single combined condition only holds if each reply has its
		// own effect: the 1Y profit and the toast.
		page.findViewById(R.id.tv_1y).performClick(); // /fund/GetHisData
		page.findViewById(R.id.tv_attention).performClick(); // /optional/addoptional, the trend still pending
		await(() -> text(page, R.id.tv_fund_profit).equals("9.87%") && "加入自选成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moneyFundWatchListTappedBeforeTheTrendArrivesKeepsTheTrend() throws Exception {
		FundinfoMoneyActivity page = open(FundinfoMoneyActivity.class, goFundDetail("1", "880002", "朋友现金宝货币A"));
		await(() -> text(page, R.id.tv_7d_rate).equals("+2.16%"));
		page.findViewById(R.id.tv_6m).performClick(); // /fund/GetSevenHisInfo
		page.findViewById(R.id.tv_attention).performClick(); // /optional/DelOptional (already on the list), the trend still pending
		await(() -> chartPoints(page) == 7 && "删除自选成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moneyFundWithFiveLabelsShowsTheSecondRow() throws Exception {
		FundinfoMoneyActivity page = open(FundinfoMoneyActivity.class, goFundDetail("1", "880002", "朋友现金宝货币A"));
		await(() -> text(page, R.id.tv_7d_rate).equals("+2.16%"));
		// Reads the reply data file relative to the working directory and appends two labels after
		// the one ending the list. If the file text does not contain that exact ending, replace
		// changes nothing and the label assertions below fail.
		String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/fund.GetMoneyFundInfo.json")), "UTF-8")
				.replace("\"T+1赎回\"]", "\"T+1赎回\", \"7*24购买\", \"可定投\"]");
		// Calls onSuccess directly with a full reply envelope whose portkey names the fund-info
		// endpoint, so the page handles it as a fresh detail reply, with no server round trip.
		page.onSuccess(new org.json.JSONObject("{\"code\":100,\"message\":\"\",\"systime\":\"1718188200\","
				+ "\"portkey\":\"/fund/GetMoneyFundInfo\",\"data\":" + data + "}")); // the same fund with five labels
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_label_2).getVisibility());
		assertEquals("7*24购买", text(page, R.id.tv_label_6));
		assertEquals("可定投", text(page, R.id.tv_label_7));
	}

	@Test
	public void guaranteedFundShowsItsH5PageAndStartsItsJobs() throws Exception {
		FundBaobeninfoActivity page = open(FundBaobeninfoActivity.class, goFundDetail("2", "880003", "朋友安心保本混合"));
		WebView web = page.findViewById(R.id.wv_baobenfund);
		// Unlike the routed Intent's userId=0, the page puts the logged-in user_id 1001 from the
		// prefs into the URL it loads.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBase() + "/h5/guarantee/GuaraFundDetail.html?code=880003&userId=1001&"));

		assertLinks(page, "880003", R.id.tv_titleright, H5PageActivity.class, R.id.ll_discussion, FundViewpointActivity.class);
		assertWatchListToggles(page, R.id.ll_addattention, "加入自选成功", "删除自选成功");
		// Unlike the other two fund pages, this buy opens the pay screen straight away, with no
		// countdown to idle through.
		Intent pay = click(page, R.id.ll_buy);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("880003", pay.getStringExtra("fundCode"));
		assertEquals("朋友安心保本混合", pay.getStringExtra("title")); // the caller's fundName, before the page reports one
	}

	@Test
	public void managersListOpensAManagersPage() throws Exception {
		FundinfoActivity fund = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		await(() -> text(fund, R.id.tv_netvalue).equals("2.3517"));
		FundManagerListActivity page = open(FundManagerListActivity.class, click(fund, R.id.ll_managername));
		assertEquals("朋友稳健成长混合", text(page, R.id.tv_title));
		ListView list = page.findViewById(R.id.lv_data);
		// The list reply holds three managers; the tests below tap the second one and read the
		// third.
		await(() -> list.getAdapter().getCount() == 3);

		shadowOf(app).clearNextStartedActivities();
		// Position 1 is the second manager, whose personCode is sent in the POST body along with
		// the fund code.
		shadowOf(list).performItemClick(1);
		Intent manager = shadowOf(app).getNextStartedActivity();
		assertEquals(H5PageActivity.class.getName(), manager.getComponent().getClassName());
		assertTrue(manager.getStringExtra("URL").endsWith("/h5/fundinfo/manager"));
		assertEquals("fCode=880001&personCode=30027", manager.getStringExtra("POST"));
	}

	@Test
	public void aFormerManagersTermShowsBothDatesApart() throws Exception {
		FundinfoActivity fund = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		await(() -> text(fund, R.id.tv_netvalue).equals("2.3517"));
		FundManagerListActivity page = open(FundManagerListActivity.class, click(fund, R.id.ll_managername));
		ListView list = page.findViewById(R.id.lv_data);
		await(() -> list.getAdapter().getCount() == 3);
		// getView(2, null, list) inflates a fresh row for the third manager instead of reading a
		// row on screen. The regex requires two yyyy-MM-dd dates joined by " 至 ".
		String term = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_item_datetime)).getText().toString();
		assertTrue(term, term.matches("\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}"));
	}

	@Test
	public void fundRecordShowsBasicsFeesAndPortfolioCharts() throws Exception {
		FundinfoActivity fund = open(FundinfoActivity.class, goFundDetail("0", "880001", "朋友稳健成长混合"));
		// No await on the detail page first: the record screen fetches its own data and needs only
		// the code carried in the Intent.
		FundRecordActivity page = open(FundRecordActivity.class, click(fund, R.id.ll_record));
		await(() -> text(page, R.id.tv_fundname).equals("朋友稳健成长混合"));
		assertEquals("32560.00万", text(page, R.id.tv_fundasset));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ln_ratemessage).getVisibility()); // fees
		assertEquals(3, ((ListView) page.findViewById(R.id.lv_buy_rate)).getAdapter().getCount());
		assertEquals(3, ((ListView) page.findViewById(R.id.lv_sale_rate)).getAdapter().getCount());
		assertEquals("1.20%", text(page, R.id.tv_custodian_cost));

		page.findViewById(R.id.tv_group).performClick(); // portfolio tab
		// A non-null bond adapter is taken as the sign that the portfolio reply has been handled.
		// The pie charts and the other lists are checked only after that.
		await(() -> ((ListView) page.findViewById(R.id.lv_bond)).getAdapter() != null);
		// Exactly one child in each container means one pie chart was added.
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_aa_ping)).getChildCount()); // pie charts
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_ia_ping)).getChildCount());
		assertEquals(5, ((ListView) page.findViewById(R.id.lv_ia)).getAdapter().getCount());
		assertEquals(5, ((ListView) page.findViewById(R.id.lv_stock)).getAdapter().getCount());
		assertEquals(3, ((ListView) page.findViewById(R.id.lv_bond)).getAdapter().getCount());
		assertEquals("9.25%", text(page, R.id.tv_per));
	}
}
