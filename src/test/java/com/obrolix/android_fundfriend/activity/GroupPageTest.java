package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.CreateGroupTest.posted;
import static com.obrolix.android_fundfriend.activity.CreateGroupTest.row;
import static com.obrolix.android_fundfriend.activity.CreateGroupTest.sent;
import static com.obrolix.android_fundfriend.activity.CreateGroupTest.share;
import static com.obrolix.android_fundfriend.activity.CreateGroupTest.text;
import static com.obrolix.android_fundfriend.activity.LoginTest.next;
import static com.obrolix.android_fundfriend.activity.LoginTest.type;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A group's page, my groups, rebalancing a group and its records, from the main screen and its H5 actions. */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {
	private static StandInServer server;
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
	public void fresh() throws Exception {
		CreateGroupTest.freshStart();
		MainActivity.setTabitem(0);
	}

	/** The main screen once its home page has loaded. */
	private MainActivity main() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		WebView home = main.findViewById(R.id.mainwebview);
		await(() -> shadowOf(home).getLastLoadedUrl() != null);
		shadowOf(app).clearNextStartedActivities(); // the start's permission request
		return main;
	}

	/** A page of this WebView navigates to #{json}: the screen started (null: none). */
	static Intent navigate(WebView view, String json) {
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Constant.H5URI + "/page#" + json));
		shadowOf(Looper.getMainLooper()).idle();
		return next();
	}

	/** A finger pulls the view down (dy > 0) or up, then lets go. */
	static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	/** Taps the row of a list that shows this text. */
	static void clickRow(AbsListView list, String text) {
		View row = row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static int count(String path) {
		return (int) posted.stream().filter(form -> form.startsWith(path + "?")).count();
	}

	/** 调仓 from a page: the holding and its pending trades; lower one fund, remove one, one to 0%, submit; then 发动态. */
	@Test
	public void rebalanceAGroup() throws Exception {
		Intent intent = navigate(main().findViewById(R.id.mainwebview),
				"{\"action\":\"tiaoCanga\",\"groupId\":\"88\",\"groupName\":\"稳健配置\"}");
		ConfirmCreatGroupActivity confirm = Robolectric.buildActivity(ConfirmCreatGroupActivity.class, intent).setup().get();
		await(() -> posted("/fundGroup/chcekRedemption") != null);
		assertEquals("37.00%", text(confirm, R.id.tv_2));
		assertEquals("朋友蓝筹股票", text(confirm, R.id.tv_firstfundname)); // the first pending trade
		confirm.findViewById(R.id.ln_confirm).performClick(); // all pending trades
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.ln_showconfirm).getVisibility());
		ViewGroup pending = confirm.findViewById(R.id.lv_noconfirm);
		await(() -> pending.getChildCount() == 2);
		confirm.findViewById(R.id.ln_showconfirm).performClick();
		assertEquals(View.GONE, confirm.findViewById(R.id.ln_showconfirm).getVisibility());

		assertEquals("20", share(confirm, "100001", 20, true)); // 30% → 20%: a sale of 10% waits
		confirm.findViewById(R.id.ln_confirm).performClick();
		assertNotNull(row(confirm.findViewById(R.id.lv_salse), "10.00"));
		confirm.findViewById(R.id.ln_showconfirm).performClick();
		row(confirm.findViewById(R.id.el_list), "100005").findViewById(R.id.img_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确认从持仓中移除该基金？", ((TextView) dialog.findViewById(R.id.tv_dailoginfo)).getText());
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
		assertEquals("0", share(confirm, "100010", 0, true)); // 20% → 0%: removed at 确定, sold as a removed fund
		confirm.findViewById(R.id.tv_titleright).performClick(); // 确定
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("持仓中仓位0%的基金将被移除，确定继续吗？", ((TextView) dialog.findViewById(R.id.tv_dailoginfo)).getText());
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
		confirm.findViewById(R.id.tv_titleright).performClick(); // 确定
		await(() -> posted("/fundGroup/adjust") != null);
		assertTrue(sent("/fundGroup/adjust", "fundList=[{\"fundCode\":\"100001\",\"type\":\"1\",\"proportion\":\"20\"},"
				+ "{\"fundCode\":\"100005\",\"type\":\"-1\",\"proportion\":\"3\"},"
				+ "{\"fundCode\":\"100010\",\"type\":\"-1\",\"proportion\":\"20\"}]"));
		assertEquals("调仓成功", ShadowToast.getTextOfLatestToast());
		intent = next();
		assertEquals(PublisActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, intent.getIntExtra("type", -1));
		assertEquals("稳健配置", intent.getStringExtra("groupName"));
		assertEquals("88", intent.getStringExtra("groupId"));
	}

	/**
	 * Rebalancing, the slider by the zone a drag starts in (below the minimum, down to the reducible-to share, the gap
	 * up to the buy minimum, above): from the gap a raise short of a minimum step goes up to the buy minimum, a cut
	 * within the reducible zone is taken as is, a cut below the minimum sells all. 重置 brings back the holding as loaded.
	 */
	@Test
	public void rebalanceSliderZones() throws Exception {
		Intent intent = new Intent(app, ConfirmCreatGroupActivity.class).putExtra("groupId", "88").putExtra("type", 1);
		ConfirmCreatGroupActivity confirm = Robolectric.buildActivity(ConfirmCreatGroupActivity.class, intent).setup().get();
		await(() -> posted("/fundGroup/chcekRedemption") != null);
		assertEquals("35", share(confirm, "100001", 32, false)); // held 30%: minimum 5, reducible to 25, buy from 35
		assertEquals("0", share(confirm, "100001", 3, false));
		assertEquals("25", share(confirm, "100001", 25, true));
		assertNotNull(row(confirm.findViewById(R.id.el_list), "25.00%"));

		confirm.findViewById(R.id.tv_resetting).performClick(); // 重置: the holding as loaded
		await(() -> count("/fundGroup/chcekRedemption") == 2);
		assertNotNull(row(confirm.findViewById(R.id.el_list), "30.00%"));
	}

	/** 我的组合 (the main screen's title button): the list, pull to refresh, a group's page, create. */
	@Test
	public void myGroups() throws Exception {
		main().findViewById(R.id.tv_titleright).performClick();
		Intent intent = next();
		assertEquals("0", intent.getStringExtra("type"));
		MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class, intent).setup().get();
		ViewGroup list = mine.findViewById(R.id.lv_mygroup);
		await(() -> list.getChildCount() == 2);
		assertNotNull(row(list, "+5.20%"));
		int before = count("/fundgroup/getSelfList");
		pull(mine.findViewById(R.id.pr_view), 600);
		await(() -> count("/fundgroup/getSelfList") == before + 1);

		clickRow(mine.findViewById(R.id.lv_mygroup), "稳健配置");
		intent = next();
		assertEquals(FundGruopinfoAcitivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("88", intent.getStringExtra("groupId"));
		assertEquals("10086", intent.getStringExtra("tuserId"));
		mine.findViewById(R.id.tv_titleright).performClick(); // 创建
		assertEquals(CreateGroupFirstActivity.class.getName(), next().getComponent().getClassName());
	}

	/** A group's page: share; for its owner the menu → edit name and idea; buy from the page. */
	@Test
	public void groupPage() throws Exception {
		Intent intent = navigate(main().findViewById(R.id.mainwebview),
				"{\"action\":\"goGroupDetail\",\"groupUrl\":\"" + Constant.H5URI + "/group/detail?id=88\"}");
		FundGruopinfoAcitivty page = Robolectric.buildActivity(FundGruopinfoAcitivty.class, intent).setup().get();
		page.findViewById(R.id.img_show).performClick();
		Intent shared = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.H5URI + "/group/detail?id=88&"
				+ new com.obrolix.android_fundfriend.wrap.GetAndroidID(app).getDeviceIDChannelID() + "&share=1"));

		// the owner's page, as 我的组合 opens it
		intent = new Intent(app, FundGruopinfoAcitivty.class).putExtra("groupId", "88").putExtra("tuserId", "10086");
		page = Robolectric.buildActivity(FundGruopinfoAcitivty.class, intent).setup().get();
		page.findViewById(R.id.btn_titleright).performClick();
		page.findViewById(R.id.btn_editing).performClick();
		EditingGroupNameActivity edit = Robolectric.buildActivity(EditingGroupNameActivity.class, next()).setup().get();
		String[][] refused = { { "", "股债平衡", "组合名称不能为空" }, { "稳", "股债平衡", "组合名称不得少于两个字" },
				{ "稳健优选", "", "投资理念不能为空" } };
		for (String[] c : refused) {
			type(edit, R.id.ed_groupname, c[0]);
			type(edit, R.id.ed_groupIP, c[1]);
			edit.findViewById(R.id.tv_titleright).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		type(edit, R.id.ed_groupIP, "股债平衡，长期持有");
		edit.findViewById(R.id.tv_titleright).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick(); // 确认修改？
		await(edit::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(sent("/fundGroup/editGroup", "name=稳健优选"));
		assertTrue(sent("/fundGroup/editGroup", "groupId=88"));

		// 买入 on the page: after the 3 s notice, the group's pay screen
		assertNull(navigate(page.findViewById(R.id.groupwebview),
				"{\"action\":\"GroupHoldBuy\",\"groupId\":\"88\",\"groupName\":\"稳健配置\",\"fundCode\":\"100001\"}"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		intent = next();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9, intent.getIntExtra("type", -1));
		assertEquals("88", intent.getStringExtra("groupId"));
	}

	/** 调仓记录 from a page: pages of records, a fund's page, following a buy or a sale. */
	@Test
	@Config(qualifiers = "h1400dp") // all nine rows on the screen
	public void rebalanceRecords() throws Exception {
		Intent intent = navigate(main().findViewById(R.id.mainwebview), "{\"action\":\"GroupDetailRecord\",\"groupId\":\"88\"}");
		GroupAdjustActivity records = Robolectric.buildActivity(GroupAdjustActivity.class, intent).setup().get();
		ViewGroup list = records.findViewById(R.id.lv_groupadjust);
		await(() -> list.getChildCount() == 9); // 3 dates, 6 funds
		assertTrue(sent("/fundGroup/GetConvertPositionLog", "page=1"));
		pull(records.findViewById(R.id.pr_view), -600); // a short page: nothing more
		await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(9, list.getChildCount());

		clickRow(records.findViewById(R.id.lv_groupadjust), "朋友稳利货币A");
		intent = next();
		assertEquals(FundinfoMoneyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("100002", intent.getStringExtra("fundCode"));
		row(list, "朋友成长混合").findViewById(R.id.tv_follow_buy).performClick();
		intent = next();
		assertEquals(11, intent.getIntExtra("type", -1));
		assertEquals("2000.00", intent.getStringExtra("Amount"));
		row(list, "朋友沪深300指数").findViewById(R.id.tv_follow_buy).performClick();
		intent = next();
		assertEquals(10, intent.getIntExtra("type", -1));
		assertEquals("100005", intent.getStringExtra("fundCode"));
		assertEquals("1200.00", intent.getStringExtra("share")); // the sale's own amount
		row(list, "朋友信用债A").findViewById(R.id.tv_follow_buy).performClick(); // a fund not held
		assertEquals("您的持仓没有该基金，暂不能卖出。", ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}
}
