/*
 * Drives SearchActivity and SearchFundActivity under Robolectric against a local HTTP server,
 * checking what their lists show once the server's replies arrive. One server is shared by the
 * whole class. Each test starts from FreshProcess.reset() with user 201's login written into the
 * LoginMessage preferences, and is reset again afterwards. SelfFundTest reuses the helpers open,
 * tap and text, and waiting goes through StartTest.await, which runs the main looper until a
 * condition holds. Rows are read by building each adapter view directly, so the checks never
 * depend on the ListView having been laid out.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.InputFund;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Search (SearchActivity, as MainActivity's img_selfimg opens it) and the fund picker (SearchFundActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Shared by every test in the class: started before the first and stopped after the last.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the standin.port system property, or 8866 when it is unset.
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		// Resetting here as well keeps replies that arrive late from landing in the next test's
		// state.
		FreshProcess.reset();
	}

	@Before
	public void logIn() throws Exception {
		// The reset runs before the login is written, so the login is part of the state each test
		// starts from.
		FreshProcess.reset();
		// commit() writes synchronously, so the activity built right after already reads user 201.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit()
				.putString("user_id", "201").putString("userAuthStr", "auth201").commit();
	}

	/**
	 * setClass overwrites the intent's component with cls in the application's package, so an
	 * intent taken from getNextStartedActivity can be passed as is; setup() runs create, start and
	 * resume.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * Builds a fresh row for the position and passes the position as both position and id, so
	 * listeners that read either value see the same number.
	 */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Reads the TextView with the given id from a freshly built row; the id must exist in that
	 * row, or the lookup returns null.
	 */
	static String text(AdapterView<?> list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void searchesRowsWatchAndOpenAFund() throws Exception {
		SearchActivity activity = open(SearchActivity.class, new Intent());
		AdapterView<?> tags = activity.findViewById(R.id.gv_sumlist);
		// Waiting for all six tags first keeps the tag reply from arriving in the middle of the
		// search.
		await(() -> tags.getAdapter().getCount() == 6);
		((EditText) activity.findViewById(R.id.ed_search)).setText("朋友"); // one /search/index (a tag tap sends two)
		ListView funds = activity.findViewById(R.id.lv_search_fund);
		await(() -> funds.getAdapter().getCount() == 5); // five of six until 更多
		// The count changes on the click itself, with no request, so it is asserted without
		// waiting.
		activity.findViewById(R.id.tv_fundmore).performClick();
		assertEquals(6, funds.getAdapter().getCount());

		funds.getAdapter().getView(0, null, funds).findViewById(R.id.btn_add).performClick(); // /optional/addoptional
		// The toast text comes from the server's reply, so it must be awaited.
		await(() -> "添加自选成功".equals(ShadowToast.getTextOfLatestToast()));
		funds.getAdapter().getView(1, null, funds).findViewById(R.id.btn_add).performClick(); // /optional/DelOptional
		await(() -> "取消自选成功".equals(ShadowToast.getTextOfLatestToast()));

		// Row 0's fund code goes to FundinfoActivity as the fundCode extra; getNextStartedActivity
		// consumes the recorded intent.
		tap(funds, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FundinfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100001", next.getStringExtra("fundCode"));
	}

	@Test
	public void typingBeforeTheTagsArriveKeepsTheTags() throws Exception {
		RequestQueue queue = VolleySingleton.getVolleySingleton(RuntimeEnvironment.getApplication()).getRequestQueue();
		// A stopped Volley queue keeps requests waiting, so the tag request is still pending when
		// the search term is typed.
		queue.stop(); // a slow network: the tags' /Search/GetTag is still on its way when the user types
		SearchActivity activity = open(SearchActivity.class, new Intent());
		((EditText) activity.findViewById(R.id.ed_search)).setText("朋友");
		// Restarting lets both replies through; the combined wait checks that neither reply wiped
		// the other's list.
		queue.start();
		AdapterView<?> tags = activity.findViewById(R.id.gv_sumlist);
		ListView funds = activity.findViewById(R.id.lv_search_fund);
		await(() -> tags.getAdapter().getCount() == 6 && funds.getAdapter().getCount() == 5);
	}

	@Test
	public void searchHistoryKeepsTheFiveNewestOnceEachAndComesBack() throws Exception {
		SearchActivity activity = open(SearchActivity.class, new Intent());
		AdapterView<?> tags = activity.findViewById(R.id.gv_sumlist);
		await(() -> tags.getAdapter().getCount() == 6);
		// Each tap searches that tag's term and records it in the history; tapping tag 5 again
		// below repeats a term that is already recorded.
		for (int i = 0; i < 6; i++) {
			tap(tags, i);
		}
		tap(tags, 5);
		// History is written only on cancel, so the next open reads what these taps left.
		activity.findViewById(R.id.btn_cancel).performClick(); // saves the history

		activity = open(SearchActivity.class, new Intent());
		ListView history = activity.findViewById(R.id.lv_search_history);
		// Six distinct terms, newest first and capped at five: 5, 4, 3, 2, 1. The repeat of tag 5
		// moves it to the front instead of adding a second copy, and tag 0 drops off.
		assertEquals(5, history.getAdapter().getCount());
		assertEquals("货币基金", text(history, 0, R.id.tv_deltext));
		assertEquals("医药", text(history, 4, R.id.tv_deltext));
		// Deleting row 0 saves the change at once: the next open shows four rows with no cancel in
		// between.
		history.getAdapter().getView(0, null, history).findViewById(R.id.img_delimage).performClick();
		assertEquals("沪深300", text(history, 0, R.id.tv_deltext));
		assertEquals(4, open(SearchActivity.class, new Intent()).<ListView>findViewById(R.id.lv_search_history).getAdapter().getCount());

		// Clear-all asks through a dialog; its right button confirms, emptying both the shown list
		// and the saved history.
		activity.findViewById(R.id.tv_hotsearchclear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick(); // 确定
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, open(SearchActivity.class, new Intent()).<ListView>findViewById(R.id.lv_search_history).getAdapter().getCount());
	}

	@Test
	public void aPickedFundGoesBackIntoTheComment() throws Exception {
		Intent write = new Intent().putExtra("type", 4).putExtra("fundCode", "100001").putExtra("fundName", "朋友成长混合")
				.putExtra("fund_money_type", "0"); // as FundViewpointActivity's tv_send
		PublisActivity publis = open(PublisActivity.class, write);
		// The picker is started for a result; its recorded intent is reused both to build the
		// picker and to deliver the result.
		publis.findViewById(R.id.btn_input_fund).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(publis).getNextStartedActivityForResult();
		SearchFundActivity search = open(SearchFundActivity.class, pick.intent);
		((EditText) search.findViewById(R.id.ed_search)).setText("朋友"); // /search/Fund
		ListView funds = search.findViewById(R.id.lv_search_fund);
		// The picker's /search/Fund reply yields seven rows, with no five-row cut like
		// SearchActivity's.
		await(() -> funds.getAdapter().getCount() == 7);
		tap(funds, 1);
		assertTrue(search.isFinishing());
		// Picking row 1 finishes the picker with result code 100 and the chosen fund as an
		// InputFund under FUND.
		assertEquals(100, shadowOf(search).getResultCode());
		Intent result = shadowOf(search).getResultIntent();
		assertEquals("100002", ((InputFund) result.getSerializableExtra("FUND")).getCode());

		// Delivering the result back makes the editor insert the picked fund's name, wrapped in $
		// signs, into ed_dynamic.
		shadowOf(publis).receiveResult(pick.intent, 100, result);
		assertTrue(((EditText) publis.findViewById(R.id.ed_dynamic)).getText().toString().contains("$朋友稳利货币A$"));
	}

	@Test
	public void pickerRowShowsEachLabelOnce() throws Exception {
		SearchFundActivity search = open(SearchFundActivity.class, new Intent().putExtra("type", 1)); // as PublisActivity sends it
		((EditText) search.findViewById(R.id.ed_search)).setText("朋友");
		ListView funds = search.findViewById(R.id.lv_search_fund);
		await(() -> funds.getAdapter().getCount() == 7);
		// Row 0's three labels each appear in their own TextView, tv_1 to tv_3.
		assertEquals("混合型", text(funds, 0, R.id.tv_1));
		assertEquals("中风险", text(funds, 0, R.id.tv_2));
		assertEquals("五星", text(funds, 0, R.id.tv_3));
	}

	@Test
	public void pickerHistoryIsClearedOnlyByItsClearButton() throws Exception {
		SearchFundActivity search = open(SearchFundActivity.class, new Intent().putExtra("type", 1));
		((EditText) search.findViewById(R.id.ed_search)).setText("朋友");
		ListView funds = search.findViewById(R.id.lv_search_fund);
		await(() -> funds.getAdapter().getCount() == 7);
		// Picking a row stores the typed term in the SaveinputHistory preferences.
		tap(funds, 0); // saves 朋友

		search = open(SearchFundActivity.class, new Intent().putExtra("type", 1));
		ListView history = search.findViewById(R.id.lv_search_history);
		assertEquals("朋友", text(history, 0, R.id.tv_deltext));
		// A tap outside the rows leaves the history as it was.
		search.findViewById(R.id.ll_search_front).performClick(); // a tap beside the rows
		assertEquals(1, history.getAdapter().getCount());
		// The picker's clear works without a dialog and removes the save key altogether.
		search.findViewById(R.id.tv_hotsearchclear).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SaveinputHistory", Context.MODE_PRIVATE)
				.contains("save"));
	}
}
