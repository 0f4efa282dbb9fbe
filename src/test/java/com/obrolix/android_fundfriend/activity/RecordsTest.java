/*
 * Drives the record screens against a local server: paging of the deal list, one deal's progress,
 * a fund's records, 活期宝 transfer and income records, and an order's income detail. Each screen is
 * built from the intent its caller would send, or reached through a WebView action URL. Helpers
 * come from AssetsTest (next, started, text) and StartTest.await. rows() counts only data rows
 * behind any header wrapper, and tap() clicks a row and returns the intent it started. Some tests
 * cancel the queued requests and call onSuccess with their own JSON to fix one page's contents.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.AssetsTest.next;
import static com.obrolix.android_fundfriend.activity.AssetsTest.started;
import static com.obrolix.android_fundfriend.activity.AssetsTest.text;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.view.PullToRefreshView;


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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Records: deal lists and one deal, a fund's records, 活期宝 transfer and income records, an order's income detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Not final: it is assigned in setup from GestureTest.login, and the fingerprint test polls
	 * fingerOpen through it.
	 */
	private SharedPreferences setting;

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

	/** The statics that outlive a test (see MainActivityTest), and a logged-in user. */
	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		ActivityTheme.bnetwork = false;
		// The returned preferences are kept so a test can wait on values the app writes later.
		setting = GestureTest.login("");
	}

	/** The rows of a list, without a MyListView's header and footer. */
	private static int rows(ListView list) {
		// Once a ListView has headers or footers, its adapter is a HeaderViewListAdapter, whose
		// own count includes them; the wrapped adapter's count is data rows only, so 10 deals
		// behind one header give 10, not 11.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
	}

	/** A row tapped: the screen it starts (null: none). */
	private static Intent tap(ListView list, int position) {
		// The position includes header rows and the view is null; next() yields null when the row
		// started nothing.
		list.performItemClick(null, position, 0);
		return next();
	}

	@Test
	public void dealsPageAndOneDealShowsItsProgress() throws Exception {
		MyDealListInputActivity deals = Robolectric.buildActivity(MyDealListInputActivity.class).setup().get(); // 记录
		ListView list = deals.findViewById(R.id.lv_buy);
		// The first page holds ten deals; each footer pull appends the next page of ten.
		await(() -> rows(list) == 10);
		View buy = list.getChildAt(0);
		assertEquals("1,000.00元", text(buy, R.id.tv_fundpricesingle));
		assertEquals("2025-12-30 14:32:05", text(buy, R.id.tv_addtimesingle));
		assertEquals("确认中", text(buy, R.id.tv_returntypesingle));
		assertEquals("1,065.83份", text(list.getChildAt(1), R.id.tv_fundpricesingle));
		deals.onFooterRefresh(deals.findViewById(R.id.pr_view));
		await(() -> rows(list) == 20);
		// Position 10 is the eleventh row: page 2's first deal, since lv_buy has no header before
		// page 1's rows.
		assertEquals("2101", tap(list, 10).getStringExtra("orderid")); // page 2's first deal

		Intent intent = tap(list, 0);
		assertEquals(MyDealList.class.getName(), started(intent));
		MyDealList deal = Robolectric.buildActivity(MyDealList.class, intent).setup().get();
		await(() -> text(deal, R.id.tv_fundshare).equals("5,000.00元"));
		assertEquals("买入记录", text(deal, R.id.tv_title));
		assertEquals("朋友稳健成长混合", text(deal, R.id.tv_fundname2));
		assertEquals("申请已受理", text(deal, R.id.tv_texttitle1));
		assertEquals("06-13 星期四", text(deal, R.id.tv_time3)); // 确认净值和预估份额
		assertEquals("订单编号：YM202406120001", text(deal, R.id.tv_snid));
		assertEquals("撤销", text(deal, R.id.tv_titleright));
		assertEquals(View.VISIBLE, deal.findViewById(R.id.tv_titleright).getVisibility());
	}

	@Test
	public void aPullAfterAShortLastPageAsksForThatPageAgain() throws Exception {
		MyDealListInputActivity deals = Robolectric.buildActivity(MyDealListInputActivity.class).setup().get();
		ListView list = deals.findViewById(R.id.lv_buy);
		PullToRefreshView pull = deals.findViewById(R.id.pr_view);
		await(() -> rows(list) == 10);
		deals.onFooterRefresh(pull);
		await(() -> rows(list) == 20);
		// The third pull sends its request; cancelling every queued request keeps the server's
		// full page 3 off the list, so the short reply fed next decides the result.
		deals.onFooterRefresh(pull); // page 3: here the last one, 3 deals in place of the stand-in's answer
		VolleySingleton.getVolleySingleton(deals).getRequestQueue().cancelAll(request -> true);
		deals.onSuccess(new JSONObject("{\"code\":100,\"message\":\"\",\"data\":{\"result\":["
				+ "{\"orderId\":\"3101\",\"amountType\":\"1\"},{\"orderId\":\"3102\",\"amountType\":\"1\"},{\"orderId\":\"3103\",\"amountType\":\"1\"}]}}"));
		// The three deals are appended: 20 + 3 = 23.
		assertEquals(23, rows(list));
		deals.onFooterRefresh(pull); // page 3 again, not page 4 (the stand-in answers every page in full), in place of the short one
		// The repeated page 3 replaces its short form rather than adding to it: 20 + 10 = 30, not
		// 23 + 10 = 33.
		await(() -> rows(list) == 30);
		assertEquals("3101", tap(list, 20).getStringExtra("orderid"));
	}

	@Test
	public void backFromADealAfterAPullTheListStartsAtPageOneAgain() throws Exception {
		ActivityController<MyDealListInputActivity> controller = Robolectric.buildActivity(MyDealListInputActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.lv_buy);
		await(() -> rows(list) == 10);
		controller.get().onFooterRefresh(controller.get().findViewById(R.id.pr_view));
		await(() -> rows(list) == 20);
		Intent intent = tap(list, 0);
		// This replays the lifecycle of opening a screen on top of the list and pressing back:
		// list paused, deal created, list stopped, deal paused, list restarted, started and
		// resumed.
		controller.pause();
		ActivityController<MyDealList> deal = Robolectric.buildActivity(MyDealList.class, intent).setup();
		controller.stop();
		deal.pause(); // back to the list
		controller.restart().start().resume();
		// Coming back reloads from page 1, so the 20 pulled rows shrink to 10.
		await(() -> rows(list) == 10);
		assertEquals("1101", tap(list, 0).getStringExtra("orderid")); // page 1's first deal, not page 2's
	}

	@Test
	public void aBuyResultOffersFingerprintPay() throws Exception {
		// A device with fingerprint hardware and one enrolled print, plus the keystore the app
		// needs for fingerprint keys.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
		finger.setIsHardwareDetected(true);
		finger.setDefaultFingerprints(1);
		AndroidKeyStoreStandIn.install();
		// intenttype "1" marks a buy result, which is the case that offers turning on fingerprint
		// pay.
		Intent intent = new Intent(app, MyDealList.class).putExtra("programmeId", 0).putExtra("amountType", 1) // as PayActivity after a buy
				.putExtra("inputtype", "1").putExtra("intenttype", "1").putExtra("type", "0").putExtra("share", "5000.00")
				.putExtra("password", "123456").putExtra("isFinish", "0").putExtra("snid", "YM202406120001").putExtra("detailId", "70001");
		MyDealList deal = Robolectric.buildActivity(MyDealList.class, intent).setup().get();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dailoginfo) != null); // not /userassets/transactionDetail's loading one
		assertEquals("买入结果", text(deal, R.id.tv_title));
		assertEquals("指纹支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dailoginfo)).getText().toString());
		// btn_dailog_reght accepts the offer and starts listening for a fingerprint; the success
		// below completes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		finger.authenticationSucceeds();
		// The app stores fingerOpen only after authentication succeeds, so polling the preference
		// waits for that step.
		await(() -> setting.getBoolean("fingerOpen", false));
		assertEquals("指纹支付已开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFundsRecordsPageAndOpen() throws Exception {
		Intent intent = new Intent(app, FundRecordList.class).putExtra("fundCode", "110011"); // as HoldeFundDetail sends
		FundRecordList records = Robolectric.buildActivity(FundRecordList.class, intent).setup().get();
		ListView list = records.findViewById(R.id.lv_list);
		await(() -> rows(list) == 10);
		View sell = list.getChildAt(2);
		assertEquals("卖出", text(sell, R.id.tv_h1));
		assertEquals("1,065.83份", text(sell, R.id.tv_h3));
		assertEquals("确认成功", text(sell, R.id.tv_h4));
		records.onFooterRefresh(records.findViewById(R.id.ptr_view));
		await(() -> rows(list) == 20);

		// A forced-adjustment row opens no screen; it only shows a dialog explaining the term.
		assertNull(tap(list, 6)); // 强增: an explanation only
		assertEquals("强行调增/调减", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dailoginfo)).getText().toString());
		assertNull(tap(list, 8)); // 银行处理中
		Intent deal = tap(list, 0);
		assertEquals(MyDealList.class.getName(), started(deal));
		assertEquals("1801", deal.getStringExtra("detailId"));
		// amountType is read as an int extra; -1 would mean it was missing.
		assertEquals(1, deal.getIntExtra("amountType", -1));
	}

	@Test
	public void aFundsRecordsPulledDownThenUpGoOnWithPageTwo() throws Exception {
		Intent intent = new Intent(app, FundRecordList.class).putExtra("fundCode", "110011"); // as HoldeFundDetail sends
		FundRecordList records = Robolectric.buildActivity(FundRecordList.class, intent).setup().get();
		ListView list = records.findViewById(R.id.lv_list);
		await(() -> rows(list) == 10);
		records.onHeaderRefresh(records.findViewById(R.id.ptr_view)); // page 1 again, in place of the list
		// progrssdialog is read directly; it going back to null marks the header reload's reply as
		// handled, before the footer pull starts.
		await(() -> records.progrssdialog == null);
		records.onFooterRefresh(records.findViewById(R.id.ptr_view));
		await(() -> rows(list) == 20);
		// Row 10 being page 2's first shows the header pull reset the page counter to 1 instead of
		// leaving it to fetch page 1 again.
		assertEquals("2801", tap(list, 10).getStringExtra("detailId")); // page 2's first, not page 1's again
	}

	@Test
	public void transferRecordsAndATransfersTimeline() throws Exception {
		CurrentListRecord records = Robolectric.buildActivity(CurrentListRecord.class).setup().get(); // 账户资产变化记录
		assertEquals(View.VISIBLE, records.findViewById(R.id.btn_titleleft).getVisibility());
		ListView list = records.findViewById(R.id.lv_currentlist);
		await(() -> rows(list) == 10);
		assertEquals("5,000.00", text(list.getChildAt(1), R.id.text3));
		assertEquals("2025-12-30 12:00", text(list.getChildAt(1), R.id.text2));
		// A page shorter than the page size (10 of 20) is requested again and replaces itself, so
		// the row count stays at 10 and the no-more-data toast appears.
		records.onLoadMore(); // 查看更多: a short page (10 of 20) is asked for again and replaces itself
		await(() -> "亲，没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows(list));

		// ln_titletouch opens the type filter, and ln_int then chooses transfers in, which reloads
		// the list.
		records.findViewById(R.id.ln_titletouch).performClick();
		records.findViewById(R.id.ln_int).performClick(); // 转入
		assertEquals("转入", text(records, R.id.tv_title));
		await(() -> rows(list) == 10);
		// This list has a header row at position 0, so position 1 is the first record.
		Intent intent = tap(list, 1); // the header row comes first
		assertEquals("1701", intent.getStringExtra("recordId"));
		assertEquals(0, intent.getIntExtra("gettype", -1)); // is_share 0: 元
		CurrentListRecordDetialActivity detail = Robolectric.buildActivity(CurrentListRecordDetialActivity.class, intent).setup().get();
		await(() -> detail.findViewById(R.id.ln_showlist).getVisibility() == View.VISIBLE);
		assertEquals("元", text(detail, R.id.tv_fundstr));
		assertEquals("06-12转入活期宝", text(detail, R.id.tv_texttitle1));
		assertEquals("06-13星期四", text(detail, R.id.tv_texttitle2));
		assertEquals("开始计算收益", text(detail, R.id.tv_time2));
	}

	@Test
	public void incomeRecordsFromThe活期宝Page() throws Exception {
		Intent hqb = new Intent(app, HuoQiBaoActivity.class).putExtra("reqUrl", Constant.H5URI + "/hqb/index");
		WebView page = Robolectric.buildActivity(HuoQiBaoActivity.class, hqb).setup().get().findViewById(R.id.hqwebview);
		// The HQBShiftToAcoumt action with type 1 makes the 活期宝 page start the income record
		// screen that next() returns.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constant.H5URI + "/hqb/index#{\"action\":\"HQBShiftToAcoumt\",\"type\":\"1\"}");
		IncomeRecordActivity records = Robolectric.buildActivity(IncomeRecordActivity.class, next()).setup().get();
		ListView list = records.findViewById(R.id.lv_buy);
		await(() -> rows(list) == 10);
		View in = list.getChildAt(0);
		assertEquals("5,000.00元", text(in, R.id.text3));
		assertEquals("2025-12-30 12:00", text(in, R.id.text2));
		// isamount is the marker shown on a row whose transfer is still processing.
		assertEquals(View.VISIBLE, in.findViewById(R.id.isamount).getVisibility()); // 处理中
		records.onFooterRefresh(records.findViewById(R.id.pr_view));
		await(() -> rows(list) == 20);

		// Row 4 is a fund bought with 活期宝 money, so tapping it starts nothing.
		assertNull(tap(list, 4)); // paid for a fund from 活期宝: no transfer detail
		Intent detail = tap(list, 0);
		assertEquals(CurrentListRecordDetialActivity.class.getName(), started(detail));
		assertEquals("1701", detail.getStringExtra("recordId"));
		assertEquals(0, detail.getIntExtra("gettype", -1));
	}

	@Test
	public void anOrdersIncomeDetailFromTheMineTab() throws Exception {
		Intent intent = AssetsTest.mineTab("{\"action\":\"incomeDetail\",\"orderId\":\"305\"}");
		// The orderId sent as a JSON string arrives as an int extra.
		assertEquals(305, intent.getIntExtra("orderid", -1));
		IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
		await(() -> text(income, R.id.tv_addup).equals("86.42"));
		assertEquals("稳健增长组合YM202512220", text(income, R.id.tv_singletop));
		ListView list = income.findViewById(R.id.lst_income);
		assertEquals(4, rows(list));
		// The time text keeps a trailing space, and the assertion includes it.
		assertEquals("2025-12-30 ", text(list.getChildAt(0), R.id.tv_incometext));
		assertEquals("-3.05", text(list.getChildAt(1), R.id.tv_incomevalue));
	}
}
