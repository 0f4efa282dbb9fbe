/*
 * Robolectric tests of the asset screens against a StandInServer started once per class. Before
 * each test, FreshProcess.reset, a cleared ActivityTheme.bnetwork and a fresh login set a known
 * start; after each test another reset drops replies still in flight. Screens are reached through
 * clicks followed by next(), through mineTab (which calls the mine tab WebView client as the page
 * would when it navigates), or through explicit intents. Expected values come from the server's
 * replies, so each test first awaits one field that the reply fills. password() completes the
 * trade-password dialog that plan switches and 活期宝 changes raise.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.util.Constant;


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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Assets: the account overview from the personal-info page, holdings from the mine tab, one holding, 活期宝. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	private static StandInServer server;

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

	/** The statics that outlive a test (see MainActivityTest), and a logged-in user with a bank card and a risk level. */
	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		// A static field, so it keeps whatever an earlier test left; it is set back to false
		// before each test.
		ActivityTheme.bnetwork = false;
		GestureTest.login("");
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		// Same as the activity overload, but for a list row or any other view.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The mine tab's page navigates to #{"action":...}: the screen its H5JumpToActivity starts. */
	static Intent mineTab(String action) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView home = main.findViewById(R.id.mainwebview);
		// A URL loaded into the home WebView means the /index/h5url reply has been handled, which
		// the tab pages need before use.
		await(() -> shadowOf(home).getLastLoadedUrl() != null); // /index/h5url answered
		// Drops intents started while MainActivity was being set up, so the returned next() is the
		// one the navigation starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Index 4 of main.views is the page that holds web_person, the mine tab's WebView.
		WebView person = main.views.get(4).findViewById(R.id.web_person);
		// Calls the client directly with a URL whose fragment carries the action JSON. No page has
		// to load for the client to start its screen.
		shadowOf(person).getWebViewClient().shouldOverrideUrlLoading(person, Constant.H5URI + "/userassets/index#" + action);
		return next();
	}

	/** The trade password dialog that PayShowDialog shows (no fingerprint here): 6 digits, 确定. */
	static void password() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_psw1)).setText("123456");
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
	}

	@Test
	public void accountOverview() throws Exception {
		AccountTest.hub().findViewById(R.id.ll_actualaccount).performClick();
		ActualAccountActivity account = Robolectric.buildActivity(ActualAccountActivity.class, next()).setup().get();
		// Amounts appear with thousands separators, two decimals and a sign on earnings. The other
		// fields are read right after the total, on the assumption that they are filled by then.
		await(() -> text(account, R.id.tv_total).equals("128,560.52"));
		assertEquals("+36.42", text(account, R.id.tv_d_earnings));
		assertEquals("+5,230.18", text(account, R.id.tv_total_earningss));
		assertEquals("86,320.40", text(account, R.id.tv_fundhave));
		assertEquals("-12.35", text(account, R.id.tv_fundearnings));
		assertEquals("+8.27", text(account, R.id.tv_currentearnings));
		assertEquals("12-30收益", text(account, R.id.tv_ftodayincome));
		ListView groups = account.findViewById(R.id.lv_grouplist);
		assertEquals(2, groups.getAdapter().getCount());

		account.findViewById(R.id.ll_myfund).performClick();
		assertEquals(MyBuyFundActivity.class.getName(), started(next()));
		account.findViewById(R.id.ll_mygroup).performClick();
		assertEquals(GroupHoldListActivity.class.getName(), started(next()));
		account.findViewById(R.id.ll_current).performClick();
		assertEquals(HuoQiBaoActivity.class.getName(), started(next()));
		account.findViewById(R.id.ln_assetchange).performClick();
		assertEquals(CurrentListRecord.class.getName(), started(next()));
		// Position 1 is the second group, whose extras are expected to be groupId 302 and its
		// name.
		groups.performItemClick(null, 1, 0);
		Intent group = next();
		assertEquals(GroupHoldDetailActivity.class.getName(), started(group));
		assertEquals("302", group.getStringExtra("groupId"));
		assertEquals("均衡配置组合", group.getStringExtra("groupName"));
	}

	/** No 活期宝 profit yet (an empty lastProfit): the overview shows "--" for it. */
	@Test
	public void accountOverviewWithout活期宝Profit() throws Exception {
		// Without an intent, Robolectric supplies a default one with no extras.
		ActualAccountActivity account = Robolectric.buildActivity(ActualAccountActivity.class).setup().get(); // UserInfoActivity starts it without extras
		await(() -> text(account, R.id.tv_total).equals("128,560.52"));
		// Called only after the first reply has been handled, so this JSON replaces what is shown.
		// An empty lastProfit gives "--", and countAmount 0 gives "0.00".
		account.onSuccess(new JSONObject("{\"code\":100,\"message\":\"\",\"systime\":\"1767100000\",\"data\":{\"result\":{"
				+ "\"assets\":{\"countAmount\":0,\"lastProfit\":\"\",\"countProfit\":\"\",\"lastTime\":\"1767096000\"},"
				+ "\"fund\":{\"amount\":\"\",\"lastProfit\":\"\",\"lastTime\":\"1767096000\"},"
				+ "\"BB\":{\"lastProfit\":\"\",\"amount\":\"\",\"lastTime\":\"1767096000\"},\"group\":[]}}}"));
		assertEquals("--", text(account, R.id.tv_currentearnings));
		assertEquals("0.00", text(account, R.id.tv_total));
	}

	@Test
	public void holdingsOpenAHoldingSwitchAPlanAndRecords() throws Exception {
		Intent intent = mineTab("{\"action\":\"PersonFund\"}");
		MyBuyFundActivity funds = Robolectric.buildActivity(MyBuyFundActivity.class, intent).setup().get();
		await(() -> text(funds, R.id.tv_total).equals("86,320.40"));
		assertEquals("+28.15", text(funds, R.id.tv_d_earnings));
		assertEquals("+4,210.66", text(funds, R.id.tv_total_earnings));
		ListView list = funds.findViewById(R.id.ls_buybund);
		// Rows 0 to 2 are holdings and rows 3 and 4 are plans; the test later switches row 3 and
		// checks row 4 before that.
		assertEquals(5, list.getAdapter().getCount()); // 3 held funds, 2 plans without a holding
		assertEquals("(待确认金额1,000.00)", text(list.getChildAt(0), R.id.tv_moneytv2));
		assertEquals("-8.46", text(list.getChildAt(1), R.id.tv_todayincome));
		assertEquals("已暂停", text(list.getChildAt(4), R.id.tv_ocfollwo1)); // a paused plan, before any switch

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent holding = next();
		assertEquals(HoldeFundDetailActivity.class.getName(), started(holding));
		assertEquals("朋友稳健成长混合", holding.getStringExtra("fundname"));
		assertEquals("110011", holding.getStringExtra("code"));

		list.getChildAt(3).findViewById(R.id.ln_etf1).performClick(); // the running plan of 朋友中证500指数
		// The click hands the work to a Handler, so the main looper has to run before password()
		// can find the dialog.
		shadowOf(Looper.getMainLooper()).idle(); // its handler
		password();
		await(() -> "定投已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已暂停", text(list.getChildAt(3), R.id.tv_ocfollwo1));

		funds.findViewById(R.id.tv_titleright).performClick();
		assertEquals(MyDealListInputActivity.class.getName(), started(next()));
	}

	@Test
	public void holdingDetail() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HoldeFundDetailActivity.class)
				.putExtra("fundname", "朋友稳健成长混合").putExtra("code", "110011").putExtra("fundType", "0");
		HoldeFundDetailActivity fund = Robolectric.buildActivity(HoldeFundDetailActivity.class, intent).setup().get();
		ListView records = fund.findViewById(R.id.lst_holdrecord);
		// Ten records is the first page, which arrives after the detail; the detail fields are
		// read once it is there.
		await(() -> records.getAdapter().getCount() == 10); // the fund's records, after its detail
		assertEquals("+15.32", text(fund, R.id.tv_total));
		assertEquals("35,620.18", text(fund, R.id.tv_marketvalue));
		assertEquals("18,980.52", text(fund, R.id.tv_holdshare));
		assertEquals("+2,630.18", text(fund, R.id.tv_toalprofit));
		assertEquals("1笔交易确认中", text(fund, R.id.recordNb));
		assertEquals("每月3日扣款500元", text(fund, R.id.tv_fixedTime));
		assertTrue(text(fund, R.id.tv_showstr).startsWith("分红提醒：01月05日是本基金的除权除息日"));
		assertTrue(text(fund, R.id.tv_showstr).endsWith("预估分红资金189.81元，正在打款到您尾号8888的银行卡中，预计01月08日24点前到账。"));

		fund.findViewById(R.id.btn_holdbuy).performClick();
		Intent buy = next();
		assertEquals(PayActivity.class.getName(), started(buy));
		assertEquals(0, buy.getIntExtra("type", -1));
		fund.findViewById(R.id.btn_holdsale).performClick();
		assertEquals(2, next().getIntExtra("type", -1));
		fund.findViewById(R.id.tv_titleright).performClick();
		Intent page = next();
		assertEquals(FundinfoActivity.class.getName(), started(page));
		assertEquals("朋友稳健成长混合", page.getStringExtra("fundName"));
		fund.findViewById(R.id.ln_intoshareout).performClick();
		assertTrue(next().getStringExtra("URL").endsWith("/h5/fund/dividend?code=110011"));
		fund.findViewById(R.id.tv_intoetf).performClick();
		Intent plan = next();
		assertEquals(12, plan.getIntExtra("type", -1));
		assertEquals("401", plan.getStringExtra("Id"));
		// Row 0's record is expected to carry detailId 1801.
		records.performItemClick(null, 0, 0);
		Intent record = next();
		assertEquals(MyDealList.class.getName(), started(record));
		assertEquals("1801", record.getStringExtra("detailId"));
		fund.findViewById(R.id.ln_transactionrecord).performClick();
		assertEquals("110011", next().getStringExtra("fundCode"));

		fund.findViewById(R.id.tv_ocfollwo).performClick(); // 定投中(点击关闭)
		password();
		await(() -> text(fund, R.id.tv_ocfollwo).equals("定投已关闭(点击开启)"));
	}

	/** After a pull-down the pull-up fetches page 2, not page 1 again. */
	@Test
	public void holdingRecordsLoadTheNextPageAfterARefresh() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HoldeFundDetailActivity.class)
				.putExtra("fundname", "朋友稳健成长混合").putExtra("code", "110011").putExtra("fundType", "0");
		HoldeFundDetailActivity fund = Robolectric.buildActivity(HoldeFundDetailActivity.class, intent).setup().get();
		ListView records = fund.findViewById(R.id.lst_holdrecord);
		await(() -> records.getAdapter().getCount() == 10);
		// Fetched so the test can count requests still pending in the queue.
		RequestQueue queue = VolleySingleton.getVolleySingleton(RuntimeEnvironment.getApplication()).getRequestQueue();
		fund.onHeaderRefresh(fund.findViewById(R.id.ptr_view));
		// The pull-up must not start until the refresh's two requests are done. Otherwise it could
		// race with page 1 and the wrong page would be appended.
		await(() -> HistoryValueTest.inQueue(queue) == 0); // the detail, then page 1 of the records
		fund.onFooterRefresh(fund.findViewById(R.id.ptr_view));
		await(() -> records.getAdapter().getCount() == 20);
		// After the refresh, page 2 fills rows 10 to 19, so row 10 is its first record, with
		// detailId 2801.
		records.performItemClick(null, 10, 10);
		assertEquals("2801", next().getStringExtra("detailId"));
	}

	@Test
	public void huoQiBaoInOutHelpRecordsAndPlan() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoQiBaoActivity.class)
				.putExtra("reqUrl", Constant.H5URI + "/hqb/index?src=android");
		HuoQiBaoActivity hqb = Robolectric.buildActivity(HuoQiBaoActivity.class, intent).setup().get();
		hqb.findViewById(R.id.btn_input).performClick();
		// In and out open their screen with type 7 and type 8 respectively.
		assertEquals(7, next().getIntExtra("type", -1));
		hqb.findViewById(R.id.btn_output).performClick();
		assertEquals(8, next().getIntExtra("type", -1));
		hqb.findViewById(R.id.tv_titleright).performClick();
		assertEquals(IncomeRecordActivity.class.getName(), started(next()));
		hqb.findViewById(R.id.btn_help).performClick();
		assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dailoginfo)).getText().toString());
		// btn_dailog closes the 提示 dialog, so the dialog that password() later picks up is the
		// trade-password one.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog).performClick();

		WebView page = hqb.findViewById(R.id.hqwebview);
		// The fragment asks to switch plan 601 with enable "0". After the password, the cancel
		// toast is awaited.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				Constant.H5URI + "/hqb/index#{\"action\":\"fixedSet\",\"fixeid\":\"601\",\"enable\":\"0\"}");
		password();
		await(() -> "取消定投成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
