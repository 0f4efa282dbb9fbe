/*
 * Drives the watch-list, SelfFundActivity, and its editor, CompileSelfSelectActivity, against the
 * same local server, with the same per-class server and per-test reset and login as SearchTest.
 * The list switches between six fund rows and three group rows (a SelfGroupAdapter) through
 * btn_right and btn_left. The started helper checks which screen each tap opens. The editor is
 * built from the intent the list sends, and FundViewpointTest.drag performs the pull-down reload.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.FundViewpointTest.drag;
import static com.obrolix.android_fundfriend.activity.SearchTest.open;
import static com.obrolix.android_fundfriend.activity.SearchTest.tap;
import static com.obrolix.android_fundfriend.activity.SearchTest.text;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.SelfGroupAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The watch-list (SelfFundActivity, as MainActivity's img_buyfund opens it when logged in) and its editor. */
@RunWith(RobolectricTestRunner.class)
public class SelfFundTest {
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

	@Before
	public void logIn() throws Exception {
		FreshProcess.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit()
				.putString("user_id", "201").putString("userAuthStr", "auth201").commit();
	}

	/**
	 * Returns the class name of the next recorded start and consumes it, so consecutive calls each
	 * see only the start made since the previous call.
	 */
	static String started(ActivityTheme activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void fundsTogglesGroupsOpenSearchAndEdit() throws Exception {
		SelfFundActivity activity = open(SelfFundActivity.class, new Intent());
		ListView list = activity.findViewById(R.id.lv_selffund);
		await(() -> list.getAdapter().getCount() == 6);
		assertEquals("+1.23%", text(list, 0, R.id.tv_2));
		// Switching the column changes row 0's figure from +1.23% to +4.56% without a new request.
		activity.findViewById(R.id.tv_chose).performClick(); // 月涨幅
		assertEquals("+4.56%", text(list, 0, R.id.tv_2));

		// Rows 0 and 1 open different detail screens: FundinfoActivity and FundinfoMoneyActivity.
		tap(list, 0);
		assertEquals(FundinfoActivity.class.getName(), started(activity));
		tap(list, 1);
		assertEquals(FundinfoMoneyActivity.class.getName(), started(activity));
		activity.findViewById(R.id.img_show).performClick();
		assertEquals(SearchActivity.class.getName(), started(activity));

		activity.findViewById(R.id.btn_right).performClick(); // /optional/GetOptionalProgramme
		// Waits for both the adapter swap and the count, since the six-row fund adapter stays
		// attached until the group reply arrives.
		await(() -> list.getAdapter() instanceof SelfGroupAdapter && list.getAdapter().getCount() == 3);
		assertEquals("+8.36%", text(list, 0, R.id.tv_1));
		tap(list, 1);
		assertEquals(FundGruopinfoAcitivty.class.getName(), started(activity));

		activity.findViewById(R.id.btn_left).performClick();
		// Going back to funds is awaited because the six rows come back only after a reply.
		await(() -> list.getAdapter().getCount() == 6);
		activity.findViewById(R.id.img_editor).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		// The editor is asked for with type 2 and opened from that same intent.
		assertEquals(2, edit.getIntExtra("type", 0));
		CompileSelfSelectActivity editor = open(CompileSelfSelectActivity.class, edit);
		RecyclerView rows = editor.findViewById(R.id.recylist);
		assertEquals(6, rows.getAdapter().getItemCount());
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_compiledelete).performClick();
		// Deleting row 0 leaves five rows, and fund 100002 moves up to the first place.
		assertEquals(5, rows.getAdapter().getItemCount());
		assertEquals("100002", editor.getDatalsit().get(0).getCode());
		// The toast count taken before saving lets the wait detect any new toast, whatever its
		// text.
		int toasts = ShadowToast.shownToastCount();
		editor.findViewById(R.id.tv_titleright).performClick(); // /optional/EditOptional with the five codes left
		// The editor finishes on the click itself, before the save reply; that reply's toast
		// arrives afterwards.
		assertTrue(editor.isFinishing());
		await(() -> ShadowToast.shownToastCount() > toasts); // the reply's message
	}

	@Test
	public void aFundTappedBeforeTheGroupsArriveOpensThatFund() throws Exception {
		SelfFundActivity activity = open(SelfFundActivity.class, new Intent());
		ListView list = activity.findViewById(R.id.lv_selffund);
		await(() -> list.getAdapter().getCount() == 6);
		// With no wait, the fund adapter is still attached, so tapping row 0 must open that fund
		// rather than be read as a group row.
		activity.findViewById(R.id.btn_right).performClick(); // groups asked for, the funds still shown
		tap(list, 0);
		assertEquals(FundinfoActivity.class.getName(), started(activity));
	}

	@Test
	public void pullingDownInFundModeReloadsTheFunds() throws Exception {
		SelfFundActivity activity = open(SelfFundActivity.class, new Intent());
		ListView list = activity.findViewById(R.id.lv_selffund);
		await(() -> list.getAdapter().getCount() == 6);
		// A 400-pixel pull down on the refresh view starts the reload.
		drag(activity.findViewById(R.id.pr_optional_view), 400);
		assertEquals(0, list.getAdapter().getCount()); // cleared for the reload
		await(() -> list.getAdapter().getCount() == 6);
	}
}
