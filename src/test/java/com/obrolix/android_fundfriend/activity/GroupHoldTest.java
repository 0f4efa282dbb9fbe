/*
 * Robolectric tests for one held group, run against the local server with a logged-in user who has
 * no gesture. detail opens the holding from the mine tab's H5 action and waits until its three
 * replies are shown. The other tests go on from there to trade records, selling, cancelling and
 * syncing, or build a screen straight from an Intent. Before each test the form posts are recorded
 * into posted, so lastPost can check what a screen sent. password fills the latest password
 * dialog, and fingerprint prepares a phone whose authentication the test completes by hand. text
 * and await come from the other screen tests through static imports.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.AccountTest.text;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.GroupHoldDetailTopAdapter;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.view.WheelView;

import java.util.List;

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

/** A held group: its detail, selling it, its trade records, the group buy's result page, the held-groups list. */
@RunWith(RobolectricTestRunner.class)
public class GroupHoldTest {
	/**
	 * The base of the action URLs and of the URL extras the tests expect.
	 */
	private static final String H5 = Constant.H5URI;
	private static StandInServer server;
	private Application app;
	private SharedPreferences setting;
	/** What the app posted: "path?form" (decoded), in order. */
	private List<String> posted;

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
	public void freshProcess() throws Exception {
		// Reset comes first, then the login prefs (user 2001, no gesture, fingerOpen false), then
		// a new post record, so posted only holds what this test sends.
		FreshProcess.reset();
		app = RuntimeEnvironment.getApplication();
		setting = GestureTest.login("");
		posted = FreshProcess.recordPosts();
	}

	private Intent next() {
		// Pops the oldest started Intent not yet read; returns null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	private String nextName() {
		Intent intent = next();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The page in a WebView navigates to a URL carrying #{json}. */
	private static void navigate(WebView view, String json) {
		// The JSON goes after "/page#" under H5. The looper is then idled so the screens and
		// dialogs the client posts are ready.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, H5 + "/page#" + json);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lastPost(String path) {
		// The scan runs from the end, so the latest post to the path wins. Matching path + "?"
		// stops a longer path with the same start from matching. Returns null if nothing was
		// posted there.
		for (int i = posted.size() - 1; i >= 0; i--) {
			if (posted.get(i).startsWith(path + "?")) {
				return posted.get(i);
			}
		}
		return null;
	}

	/** Types the trade password into the password dialog shown last and confirms. */
	private static void password(String pw) {
		// The latest dialog must be the password dialog; any other dialog has no ed_psw1 and
		// throws NullPointerException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_psw1)).setText(pw);
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
	}

	/** A phone with a finger enrolled and a key store. */
	private static ShadowFingerprintManager fingerprint(Application app) {
		// Feature flag, detected hardware, one enrolled finger and an installed key store are all
		// set before the app checks for fingerprint pay. The shadow is returned so the test can
		// call authenticationSucceeds once the app has started listening.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
		finger.setIsHardwareDetected(true);
		finger.setDefaultFingerprints(1);
		AndroidKeyStoreStandIn.install();
		return finger;
	}

	/** The mine tab's page opens the holding of group 88 (H5 action PersonGroup); its three answers shown. */
	private GroupHoldDetailActivity detail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities(); // the start's permission request
		// Page 4 of the main screen's views is the mine tab, whose WebView is web_person.
		navigate(main.views.get(4).findViewById(R.id.web_person), "{\"action\":\"PersonGroup\",\"groupId\":\"88\","
				+ "\"groupName\":\"稳健增长\",\"reqUrl\":\"" + H5 + "/userassets/groupHold?groupId=88\","
				+ "\"groupDetailUrl\":\"" + H5 + "/userassets/groupDatil?groupId=88\"}");
		Intent intent = next();
		assertEquals(GroupHoldDetailActivity.class.getName(), intent.getComponent().getClassName());
		GroupHoldDetailActivity detail = Robolectric.buildActivity(GroupHoldDetailActivity.class, intent).setup().get();
		ExpandableListView records = detail.findViewById(R.id.lv_recordlist);
		ListView profits = detail.findViewById(R.id.lv_incomelist);
		// A total of 25,630.48, six profit rows and three record groups show that all three
		// replies were handled.
		await(() -> "25,630.48".equals(text(detail, R.id.tv_total)) && profits.getAdapter().getCount() == 6
				&& records.getExpandableListAdapter().getGroupCount() == 3);
		return detail;
	}

	@Test
	public void holdDetailShowsTheHoldingAndOpensItsScreens() throws Exception {
		GroupHoldDetailActivity detail = detail();
		assertEquals("稳健增长", text(detail, R.id.tv_title));
		assertEquals("1,630.48", text(detail, R.id.tv_marketvalue));
		assertEquals("(+6.79%)", text(detail, R.id.tv_markerate));
		assertEquals("-35.20", text(detail, R.id.tv_lastprice));
		assertEquals("定投已开启", text(detail, R.id.tv_ocfollwo));
		assertEquals("五月调仓：增配稳健增长", text(detail, R.id.tv_dytielt));

		// tabs: profit list, then the trade records
		detail.findViewById(R.id.tv_record).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_recordlist).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ln_incomshow).getVisibility());
		detail.findViewById(R.id.tv_income).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ln_incomshow).getVisibility());

		detail.findViewById(R.id.btn_holdbuy).performClick();
		Intent buy = next();
		assertEquals(PayActivity.class.getName(), buy.getComponent().getClassName());
		// A group buy opens the pay screen with type 9 and passes on the group id and a fund code.
		assertEquals(9, buy.getIntExtra("type", 0));
		assertEquals("88", buy.getStringExtra("groupId"));
		assertEquals("000101", buy.getStringExtra("fundCode"));
		detail.findViewById(R.id.btn_holdsale).performClick();
		Intent sell = next();
		assertEquals(GroupSaleAllActivity.class.getName(), sell.getComponent().getClassName());
		assertEquals("稳健增长", sell.getStringExtra("groupName"));
		detail.findViewById(R.id.tv_titleright).performClick();
		// The title-right link passes on the groupDetailUrl from the opening action unchanged.
		assertEquals(H5 + "/userassets/groupDatil?groupId=88", next().getStringExtra("GroupUrl"));
		detail.findViewById(R.id.tv_checkall).performClick();
		Intent feed = next();
		assertEquals(DynamicH5PageActivity.class.getName(), feed.getComponent().getClassName());
		assertEquals("feedId=9001", feed.getStringExtra("POST"));

		// sort: by day's rise, back, by share of the holding
		GroupHoldDetailTopAdapter top = (GroupHoldDetailTopAdapter) ((ListView) detail.findViewById(R.id.lv_toplist)).getAdapter();
		// The first btn_2 tap orders by the day's rise, with 中证红利指数 on top. btn_2 is tapped once
		// more before btn_1, and the order that btn_1 gives is checked next.
		detail.findViewById(R.id.btn_2).performClick();
		assertEquals("中证红利指数", top.getTlist().get(0).getFundName());
		detail.findViewById(R.id.btn_2).performClick();
		detail.findViewById(R.id.btn_1).performClick();
		assertEquals("稳健增长混合", top.getTlist().get(0).getFundName());
		assertEquals("活期宝", top.getTlist().get(3).getFundName());
	}

	/** The page's fixed-plan switch: off with the trade password, on with a finger; each reloads the page. */
	@Test
	public void fixedPlanOffWithPasswordOnWithFinger() throws Exception {
		GroupHoldDetailActivity detail = detail();
		WebView page = detail.findViewById(R.id.groupholdwebview);
		// enable "0" with fingerOpen false asks for the trade password. Completion is seen when
		// the page's reload count reaches 1.
		navigate(page, "{\"action\":\"fixedSet\",\"fixeid\":\"501\",\"enable\":\"0\"}");
		password("123456");
		await(() -> shadowOf(page).getReloadInvocations() == 1);
		String off = lastPost("/fixed/enable");
		assertTrue(off, off.contains("fixed_id=501") && off.contains("enable=0") && off.contains("password=123456"));

		// Turning on fingerOpen and storing a fingerkey makes the next switch use the fingerprint
		// path. The key is posted under the field name figerprint_key.
		ShadowFingerprintManager finger = fingerprint(app);
		setting.edit().putBoolean("fingerOpen", true).putString("fingerkey", "fk2001").commit();
		navigate(page, "{\"action\":\"fixedSet\",\"fixeid\":\"501\",\"enable\":\"1\"}");
		// This completes the authentication the app started when it handled the action, and that
		// sends the post. The page then reloads a second time.
		finger.authenticationSucceeds();
		await(() -> shadowOf(page).getReloadInvocations() == 2);
		String on = lastPost("/fixed/enable");
		assertTrue(on, on.contains("enable=1") && on.contains("figerprint_key=fk2001"));
	}

	/** The records tab: amounts keep their sign (a rebalance's sale is minus, a sale of a part in percent); a record opens its deal. */
	@Test
	public void recordsTabShowsSignedAmountsAndOpensARecord() throws Exception {
		GroupHoldDetailActivity detail = detail();
		detail.findViewById(R.id.tv_record).performClick();
		ExpandableListView list = detail.findViewById(R.id.lv_recordlist);
		ExpandableListAdapter records = list.getExpandableListAdapter();
		// getChildView and getGroupView inflate rows directly, so no row needs to be expanded or
		// on screen. Child 0 of group 1 is a share amount with its minus sign, child 1 is a money
		// amount, and group 2 shows a percentage.
		assertEquals("-1,520.36份", ((TextView) records.getChildView(1, 0, false, null, list).findViewById(R.id.tv_4)).getText().toString());
		assertEquals("1,536.00元", ((TextView) records.getChildView(1, 1, false, null, list).findViewById(R.id.tv_4)).getText().toString());
		assertEquals("20.00%", ((TextView) records.getGroupView(2, true, null, list).findViewById(R.id.tv_4)).getText().toString());

		// The first record's first fund opens MyDealList with its ttyId and the group id.
		list.performItemClick(null, 1, 0); // the first record's first fund
		Intent deal = next();
		assertEquals(MyDealList.class.getName(), deal.getComponent().getClassName());
		assertEquals("81001", deal.getStringExtra("ttyId"));
		assertEquals("88", deal.getStringExtra("groupId"));
	}

	private GroupSaleAllActivity sale(Intent intent) throws Exception {
		// A beginrate of 10% shows the sale reply has arrived. The dialog listing the paused funds
		// must be closed before the wheel and the buttons are used.
		GroupSaleAllActivity sale = Robolectric.buildActivity(GroupSaleAllActivity.class, intent).setup().get();
		await(() -> "10%".equals(text(sale, R.id.tv_beginrate)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog).performClick(); // the paused funds shown first
		return sale;
	}

	/** Sell from the holding: a percentage on the wheel (its first item is the minimum) or everything (100). */
	@Test
	public void sellAPercentageOrEverything() throws Exception {
		detail().findViewById(R.id.btn_holdsale).performClick();
		Intent intent = next();
		GroupSaleAllActivity sale = sale(intent);
		assertEquals("25,630.48", text(sale, R.id.tv_total)); // count_amount
		assertEquals("1,630.48", text(sale, R.id.tv_marketvalue));
		assertEquals("(6.79%)", text(sale, R.id.tv_marketrate)); // profit / sellable amount
		assertEquals("90%", text(sale, R.id.tv_finalrate));

		sale.findViewById(R.id.img_help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals("重要提醒", ((TextView) help.findViewById(R.id.tv_dailoginfo)).getText().toString());
		assertEquals(2, ((ListView) help.findViewById(R.id.lv_grouptop)).getAdapter().getCount());
		help.findViewById(R.id.btn_dailog).performClick();

		((WheelView) sale.findViewById(R.id.cycle)).setCurrentItem(20);
		sale.findViewById(R.id.commit).performClick();
		password("123456");
		// The method reference works as the BooleanSupplier, so the wait ends once the sale reply
		// finishes the screen.
		await(sale::isFinishing);
		assertEquals("卖出成功", ShadowToast.getTextOfLatestToast());
		String part = lastPost("/fundinfo/redemptionGroup");
		assertTrue(part, part.contains("rate=30") && part.contains("groupId=88") && part.contains("password=123456"));

		// A new screen from the same Intent: 卖出全部 posts rate=100 with the other password.
		GroupSaleAllActivity all = sale(intent);
		all.findViewById(R.id.btn_saleall).performClick();
		password("654321");
		await(all::isFinishing);
		assertTrue(lastPost("/fundinfo/redemptionGroup").contains("rate=100"));
	}

	/** The holding page's records link: cancel a pending trade, open a record. */
	@Test
	public void holdRecordsCancelATradeAndOpenARecord() throws Exception {
		// The page's records link (action GroupHoldRecodr, as spelled) opens a screen whose URL
		// extra is the reqUrl from the action.
		navigate(detail().findViewById(R.id.groupholdwebview), "{\"action\":\"GroupHoldRecodr\",\"groupId\":\"88\","
				+ "\"reqUrl\":\"" + H5 + "/userassets/groupRecord?groupId=88\"}");
		Intent intent = next();
		assertEquals(H5 + "/userassets/groupRecord?groupId=88", intent.getStringExtra("URL"));
		GroupHoldRecordActivity records = Robolectric.buildActivity(GroupHoldRecordActivity.class, intent).setup().get();
		WebView page = records.findViewById(R.id.recordwebview);

		// Cancelling asks for the trade password, posts groupCarryId, and reloads the page once
		// with a toast.
		navigate(page, "{\"action\":\"GroupCancel\",\"groupId\":\"88\",\"groupCarryId\":\"7003\"}");
		password("123456");
		await(() -> shadowOf(page).getReloadInvocations() == 1);
		assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
		String cancel = lastPost("/fundinfo/cancelGroup");
		assertTrue(cancel, cancel.contains("groupCarryId=7003") && cancel.contains("password=123456"));

		// A FundDetail action opens MyDealList. The test checks its titlename, its inputtype and
		// the detailId it passes on.
		navigate(page, "{\"action\":\"FundDetail\",\"amountType\":\"1\",\"status\":\"0\",\"share\":\"800.00\","
				+ "\"ttyId\":\"81001\",\"detailId\":\"91001\"}");
		Intent deal = next();
		assertEquals(MyDealList.class.getName(), deal.getComponent().getClassName());
		assertEquals("买入", deal.getStringExtra("titlename"));
		assertEquals("0", deal.getStringExtra("inputtype"));
		assertEquals("91001", deal.getStringExtra("detailId"));
	}

	/** The page PayActivity opens after a group buy (type 9): the result, then fingerprint pay turned on. */
	@Test
	public void buyResultTurnsOnFingerprintPay() throws Exception {
		ShadowFingerprintManager finger = fingerprint(app);
		// The extras PayActivity passes after a group buy. otherid is an explicit null, and the
		// password is kept for the fingerprint registration.
		Intent intent = new Intent(app, FinishFollowCombiningFundActivity.class).putExtra("orderFunds", "6001")
				.putExtra("otherid", (String) null).putExtra("groupName", "稳健增长").putExtra("password", "123456");
		FinishFollowCombiningFundActivity result = Robolectric.buildActivity(FinishFollowCombiningFundActivity.class, intent).setup().get();
		ListView funds = result.findViewById(R.id.lv_flist);
		await(() -> funds.getAdapter().getCount() == 4);
		assertEquals("稳健增长", text(result, R.id.tv_groupname));
		assertEquals("买入3只基金,1只活期宝", text(result, R.id.tv_holdfund));
		assertEquals("10,000.00元", text(result, R.id.tv_allamount));

		// The right-hand button accepts the prompt, and authenticationSucceeds completes the scan
		// that follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick(); // "turn on fingerprint pay?"
		finger.authenticationSucceeds();
		// fingerOpen turns true only after the registration reply, which posts the buy's password.
		await(() -> setting.getBoolean("fingerOpen", false));
		assertEquals("指纹支付已开启", ShadowToast.getTextOfLatestToast());
		assertTrue(lastPost("/account/fingerprint_register").contains("password=123456"));

		result.findViewById(R.id.tv_titleright).performClick(); // 完成
		assertTrue(result.isFinishing());
		// A second screen from the same Intent: btn_allrecord starts MainActivity and finishes the
		// result screen.
		Activity again = Robolectric.buildActivity(FinishFollowCombiningFundActivity.class, intent).setup().get();
		again.findViewById(R.id.btn_allrecord).performClick();
		assertEquals(MainActivity.class.getName(), nextName());
		assertTrue(again.isFinishing());
	}

	/** The records tab's 撤单: the trade password, then the cancel is posted. */
	@Test
	public void recordsTabCancelsAPendingTrade() throws Exception {
		GroupHoldDetailActivity detail = detail();
		detail.findViewById(R.id.tv_record).performClick();
		ExpandableListView list = detail.findViewById(R.id.lv_recordlist);
		// The cancel button is taken from a freshly inflated row for group 0. The idle lets its
		// click show the password dialog before password() reads the latest dialog.
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tv_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		password("123456");
		await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
		String cancel = lastPost("/fundinfo/cancelGroup");
		assertTrue(cancel, cancel.contains("groupCarryId=7003") && cancel.contains("password=123456"));
	}

	/** A holding out of step with its group: 同步 asks the server, and the bar then tells the sync is under way. */
	@Test
	public void syncTheHoldingWithItsGroup() throws Exception {
		GroupHoldDetailActivity detail = detail();
		View sync = detail.findViewById(R.id.tv_synbutton);
		assertEquals(View.VISIBLE, sync.getVisibility());
		// The tap posts the group id to /group/doSync. The button then hides and the bar shows the
		// sync text.
		sync.performClick();
		await(() -> sync.getVisibility() == View.GONE);
		assertEquals("仓位同步中，下一交易日确认", text(detail, R.id.tv_synchronism));
		assertTrue(lastPost("/group/doSync").contains("groupId=88"));
	}

	private static String shown(ListView list, int position, int id) {
		// Inflates a fresh row for the position and reads one TextView from it, without scrolling
		// the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The held-groups list (the overview's 我的组合): the user's groups, one opened with its ids; 记录 lists the groups and fixed plans. */
	@Test
	public void heldGroupsListOpensRecordsAndAHolding() throws Exception {
		GroupHoldListActivity groups = Robolectric.buildActivity(GroupHoldListActivity.class,
				new Intent(app, GroupHoldListActivity.class)).setup().get();
		ListView list = groups.findViewById(R.id.ls_buybund);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("均衡配置组合", shown(list, 1, R.id.tv_name));
		assertEquals("4000.00", shown(list, 1, R.id.tv_lastincome));
		// Row 1 is the second group, which opens its holding with groupId 302 and its name.
		list.performItemClick(null, 1, 0);
		Intent holding = next();
		assertEquals(GroupHoldDetailActivity.class.getName(), holding.getComponent().getClassName());
		assertEquals("302", holding.getStringExtra("groupId"));
		assertEquals("均衡配置组合", holding.getStringExtra("groupName"));

		groups.findViewById(R.id.tv_titleright).performClick();
		Intent intent = next();
		assertEquals(GroupRecordActivity.class.getName(), intent.getComponent().getClassName());
		GroupRecordActivity records = Robolectric.buildActivity(GroupRecordActivity.class, intent).setup().get();
		assertEquals("交易记录", text(records, R.id.tv_title));
		ListView rows = records.findViewById(R.id.ls_buybund);
		await(() -> rows.getAdapter().getCount() == 4); // 2 groups, 2 fixed plans
		assertEquals("稳健增长组合", shown(rows, 0, R.id.tv_1));
		assertEquals("均衡配置组合", shown(rows, 3, R.id.tv_etfadd1));
	}
}
