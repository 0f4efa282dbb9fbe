package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.LoginTest.next;
import static com.obrolix.android_fundfriend.activity.LoginTest.type;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AjustmentConfirmData;
import com.obrolix.android_fundfriend.model.AjustmentConfirmDataList;
import com.obrolix.android_fundfriend.model.HoldSearchFund;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Creating a group: name and idea, picking funds, setting their shares, submitting; the name and share rules. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
	private static StandInServer server;
	/** The forms posted, decoded: "path?a=1&b=2". */
	static List<String> posted;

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

	/** A logged-in user (the stand-in's), a fresh Volley queue, and the group screens' static lists emptied. */
	@Before
	public void fresh() throws Exception {
		freshStart();
	}

	static void freshStart() throws Exception {
		FreshProcess.reset();
		GestureTest.login("").edit().putString("user_id", "10086").commit();
		ConfirmCreatGroupActivity.parends = new ArrayList<>();
		ConfirmCreatGroupActivity.cachelist = new ArrayList<>();
		HoldSearchActivity.cachelist.clear();
		posted = FreshProcess.recordPosts();
	}

	/** The row of a list that shows this text (after the list has laid out). */
	static View row(ViewGroup list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String posted(String path) {
		for (String form : posted) {
			if (form.startsWith(path + "?")) {
				return form;
			}
		}
		return null;
	}

	/** Whether the form posted to the path holds this name=value. */
	static boolean sent(String path, String param) {
		return posted(path) != null && Arrays.asList(posted(path).split("[?&]")).contains(param);
	}

	/** Opens a fund's share editor (its row's pencil), drags the slider from where it stands to the value, confirms. */
	static String share(ConfirmCreatGroupActivity confirm, String code, int value, boolean save) {
		ViewGroup list = confirm.findViewById(R.id.el_list);
		row(list, code).findViewById(R.id.img_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SeekBar seekbar = confirm.findViewById(R.id.skb_seekbar);
		confirm.onStartTrackingTouch(seekbar);
		seekbar.setProgress(value);
		confirm.onStopTrackingTouch(seekbar);
		String shown = text(confirm, R.id.tv_seekchange);
		if (save) {
			confirm.findViewById(R.id.btn_confirm).performClick();
		}
		return shown;
	}

	/** The Intent HoldSearchActivity sends for these picks (code, name, type each). */
	static Intent picked(String... funds) {
		List<HoldSearchFund> cachelist = new ArrayList<>();
		List<AjustmentConfirmData> parends = new ArrayList<>();
		for (int i = 0; i < funds.length; i += 3) {
			HoldSearchFund fund = new HoldSearchFund();
			fund.setCode(funds[i]);
			fund.setFund_name(funds[i + 1]);
			fund.setFund_type_first_name(funds[i + 2]);
			cachelist.add(fund);
			AjustmentConfirmDataList child = new AjustmentConfirmDataList();
			child.setFund_code(funds[i]);
			child.setFund_name(funds[i + 1]);
			child.setProportion("0");
			AjustmentConfirmData group = new AjustmentConfirmData();
			group.setFundTypeName(funds[i + 2]);
			group.setProportion("0");
			group.setHoldfund(new ArrayList<>(List.of(child)));
			parends.add(group);
		}
		return new Intent(RuntimeEnvironment.getApplication(), ConfirmCreatGroupActivity.class).putExtra("name", "稳健配置")
				.putExtra("content", "股债平衡").putExtra("type", 0).putExtra("cachelist", (java.io.Serializable) cachelist)
				.putExtra("expandableList", (java.io.Serializable) parends);
	}

	/** Name and idea, funds from the watch-list, a search and its "more", shares, submit: the new group's page. */
	@Test
	public void createAGroup() throws Exception {
		// as MyGroupActivity's 创建 sends it
		CreateGroupFirstActivity first = Robolectric.buildActivity(CreateGroupFirstActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreateGroupFirstActivity.class)).setup().get();
		type(first, R.id.edt_investm, "稳健配置");
		type(first, R.id.edit_investmentshow, "股债平衡，长期持有");
		first.findViewById(R.id.tv_titleright).performClick();
		HoldSearchActivity search = Robolectric.buildActivity(HoldSearchActivity.class, next()).setup().get();

		search.findViewById(R.id.ln_addfund).performClick(); // the watch-list
		ViewGroup mine = search.findViewById(R.id.lv_myself);
		await(() -> mine.getChildCount() == 6);
		row(mine, "100001").findViewById(R.id.isadd).performClick();
		type(search, R.id.ed_search, "朋友"); // a search: five shown, then the rest
		ViewGroup related = search.findViewById(R.id.relatedlist);
		await(() -> related.getChildCount() == 5);
		row(related, "100005").findViewById(R.id.isadd).performClick();
		search.findViewById(R.id.tv_morefund).performClick();
		row(related, "100008").findViewById(R.id.isadd).performClick();
		type(search, R.id.ed_search, ""); // the watch-list again, where 100005 is not marked yet
		row(mine, "100005").findViewById(R.id.isadd).performClick();
		assertEquals(3, HoldSearchActivity.cachelist.size()); // picked once only
		search.findViewById(R.id.tv_titleright).performClick(); // 完成

		Intent intent = next();
		assertEquals(0, intent.getIntExtra("type", -1));
		ConfirmCreatGroupActivity confirm = Robolectric.buildActivity(ConfirmCreatGroupActivity.class, intent).setup().get();
		await(() -> posted("/fundGroup/getFund") != null);
		share(confirm, "100001", 50, true);
		share(confirm, "100005", 30, true);
		share(confirm, "100008", 20, true);
		assertEquals("0.00%", text(confirm, R.id.tv_2)); // nothing left for 活期宝
		confirm.findViewById(R.id.tv_titleright).performClick(); // 确定
		await(() -> posted("/fundGroup/add") != null);
		assertTrue(sent("/fundGroup/add", "fundCodes=100001,100008,100005")); // by type: 混合型, QDII, 指数型
		assertTrue(sent("/fundGroup/add", "proportions=50,20,30"));
		assertTrue(sent("/fundGroup/add", "name=稳健配置"));

		intent = next();
		assertEquals(FundGruopinfoAcitivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("89", intent.getStringExtra("groupId"));
	}

	/** On the shares screen: remove a fund; add one from the watch-list, whose minimum share is then fetched. */
	@Test
	public void removeAndAddFunds() throws Exception {
		ConfirmCreatGroupActivity confirm = Robolectric.buildActivity(ConfirmCreatGroupActivity.class,
				picked("100001", "朋友成长混合", "混合型", "100005", "朋友沪深300指数", "指数型")).setup().get();
		await(() -> posted("/fundGroup/getFund") != null);
		ViewGroup list = confirm.findViewById(R.id.el_list);
		row(list, "100005").findViewById(R.id.img_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.tv_dailoginfo)).getText());
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
		assertEquals(1, ConfirmCreatGroupActivity.parends.size());

		posted.clear();
		confirm.findViewById(R.id.ln_addfund).performClick(); // + 添加基金: the watch-list
		ViewGroup mine = confirm.findViewById(R.id.selflist);
		await(() -> mine.getChildCount() == 6);
		row(mine, "100010").findViewById(R.id.isadd).performClick();
		confirm.findViewById(R.id.tv_titleright).performClick();
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.ln_selectiveshow).getVisibility());
		assertNotNull(row(list, "100010"));
		await(() -> sent("/fundGroup/getFund", "fundCodes=100001,100010"));
	}

	/** Reopening a fund's share editor puts the slider at the share it holds, whatever the last editor's maximum was. */
	@Test
	public void aReopenedShareStartsAtItsValue() throws Exception {
		ConfirmCreatGroupActivity confirm = Robolectric.buildActivity(ConfirmCreatGroupActivity.class,
				picked("100001", "朋友成长混合", "混合型", "100008", "朋友全球精选QDII", "QDII")).setup().get();
		await(() -> posted("/fundGroup/getFund") != null);
		share(confirm, "100001", 60, true);
		share(confirm, "100008", 30, true); // this editor's maximum is 40
		row(confirm.findViewById(R.id.el_list), "100001").findViewById(R.id.img_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SeekBar seekbar = confirm.findViewById(R.id.skb_seekbar);
		assertEquals(70, seekbar.getMax()); // 10 left, 60 its own
		assertEquals(60, seekbar.getProgress());
	}

	/** A name of 2 to 8 characters and an idea go on; anything else is refused with a toast. */
	@Test
	public void nameLengthAndIdea() {
		CreateGroupFirstActivity first = Robolectric.buildActivity(CreateGroupFirstActivity.class, new Intent()).setup().get();
		String[][] cases = { { "", "想法", "组合名称不能为空" }, { "稳", "想法", "组合名称太短了，最少填写2个字" },
				{ "稳健配置股债平衡型", "想法", "组合名称不应不超过8个字" }, { "稳健", "", "还没填写你的投资想法" } };
		for (String[] c : cases) {
			type(first, R.id.edt_investm, c[0]);
			type(first, R.id.edit_investmentshow, c[1]);
			first.findViewById(R.id.tv_titleright).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(next());
		}
		for (String name : new String[] { "稳健", "稳健配置股债平衡" }) {
			type(first, R.id.edt_investm, name);
			type(first, R.id.edit_investmentshow, "想法");
			first.findViewById(R.id.tv_titleright).performClick();
			assertEquals(name, next().getStringExtra("name"));
		}
	}

	/**
	 * The slider: below a fund's minimum share it snaps to 0; at most what is left plus the fund's own share; the
	 * remainder (活期宝) is 100% less the shares. A 0% fund anywhere is offered for removal before submitting.
	 */
	@Test
	public void shareSliderRules() throws Exception {
		ActivityController<ConfirmCreatGroupActivity> controller = Robolectric.buildActivity(ConfirmCreatGroupActivity.class,
				picked("100001", "朋友成长混合", "混合型", "100005", "朋友沪深300指数", "指数型", "100008", "朋友全球精选QDII", "QDII"))
				.setup();
		ConfirmCreatGroupActivity confirm = controller.get();
		await(() -> posted("/fundGroup/getFund") != null);
		SeekBar seekbar = confirm.findViewById(R.id.skb_seekbar);
		assertEquals("0", share(confirm, "100001", 4, false)); // minimum 5%
		assertEquals(100, seekbar.getMax());
		assertEquals("5", share(confirm, "100001", 5, false));
		assertEquals("60", share(confirm, "100001", 60, true));
		assertEquals("40.00%", text(confirm, R.id.tv_2));
		assertEquals("0", share(confirm, "100008", 2, false)); // minimum 3%
		assertEquals("40", share(confirm, "100008", 40, true));
		assertEquals(40, seekbar.getMax()); // 40 left, 0 its own
		assertEquals("0.00%", text(confirm, R.id.tv_2));

		confirm.findViewById(R.id.tv_titleright).performClick(); // 100005 still at 0%, between the others
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("持仓中仓位0%的基金将被移除，确定继续吗？", ((TextView) dialog.findViewById(R.id.tv_dailoginfo)).getText());
		dialog.findViewById(R.id.btn_dailogconfirm).performClick();
		assertTrue(confirm.isFinishing());
		controller.pause().stop().destroy(); // as the system does after finish()
		Intent mine = next();
		assertEquals(MyGroupActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals("0", mine.getStringExtra("type"));
		await(() -> posted("/fundGroup/add") != null);
		assertTrue(sent("/fundGroup/add", "fundCodes=100001,100008"));
		assertTrue(sent("/fundGroup/add", "proportions=60,40"));
	}
}
