package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;

import java.util.ArrayList;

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

/** NAV history of a fund (/fund/GetHisNet), as FundinfoActivity's ll_history_value opens it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryValueTest {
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
	public void freshProcess() throws Exception {
		FreshProcess.reset();
	}

	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Requests still in the app's queue (cancelAll visits each; none is cancelled). */
	static int inQueue(RequestQueue queue) {
		int[] n = { 0 };
		queue.cancelAll(request -> n[0]++ < 0);
		return n[0];
	}

	@Test
	public void showsTheHistoryAndLoadsMoreWithoutRepeatingAShortPage() throws Exception {
		ActivityTheme.bnetwork = false; // as a new process, or the back button of a visit before, leaves it
		RequestQueue queue = VolleySingleton.getVolleySingleton(RuntimeEnvironment.getApplication()).getRequestQueue();
		int[] asked = { 0 };
		queue.addRequestFinishedListener(request -> asked[0]++);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryValueActivity.class);
		intent.putExtra("fundname", "朋友成长混合");
		intent.putExtra("fundcode", "100001");
		HistoryValueActivity activity = Robolectric.buildActivity(HistoryValueActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_data);
		await(() -> rows(list) == 12 && inQueue(queue) == 0);
		assertEquals(1, asked[0]); // page 1 asked once, not by initView and again by onResume
		assertEquals("朋友成长混合", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		View row = list.getAdapter().getView(1, null, list); // position 0 is the pull header
		assertEquals("2024-05-31", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
		assertEquals("+0.52%", ((TextView) row.findViewById(R.id.tv_4)).getText().toString());

		// 12 rows is a short page (40 a page): 查看更多 asks for page 1 again and its rows replace the tail
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		ArrayList<View> more = new ArrayList<>();
		footer.findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
		more.get(0).performClick();
		await(() -> "查看更多".contentEquals(((TextView) more.get(0)).getText()));
		assertEquals(12, rows(list));
	}
}
