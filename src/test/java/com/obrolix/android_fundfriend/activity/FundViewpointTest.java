package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;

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

import standin.StandInServer;

/** Comments on a fund (/comment/getFeedByFundCode, 20 a page), as FundinfoActivity's ll_discussion opens them. */
@RunWith(RobolectricTestRunner.class)
public class FundViewpointTest {
	/**
	 * Static so the class-level start and stop share one server across tests.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger returns 8866 when standin.port is absent or not a number.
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
		// The reset comes before the login values are written, so it cannot clear them.
		FreshProcess.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit()
				.putString("user_id", "201").putString("userAuthStr", "auth201").commit();
	}

	/**
	 * Returns the controller rather than the activity, so a test can drive the lifecycle itself.
	 */
	static ActivityController<FundViewpointActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundViewpointActivity.class);
		intent.putExtra("fundName", "朋友成长混合");
		intent.putExtra("fundCode", "100001");
		intent.putExtra("fund_money_type", "0");
		return Robolectric.buildActivity(FundViewpointActivity.class, intent).setup();
	}

	/** A finger drag of dy pixels over the view (down, two moves, up). */
	static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts 20 px from the edge it moves away from. For dy = 400 the points are 20,
		// 60, 420, 420; for dy = -400 on a view of height h they are h-20, h-60, h-420, h-420.
		int y = dy > 0 ? 20 : view.getHeight() - 20;
		// The first move covers a tenth of the distance and the second covers the rest; the up
		// event repeats the last position.
		int[] ys = { y, y + dy / 10, y + dy, y + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			// Events are 50 ms apart on one start time, and x stays at 100 px.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	static TextView praise(ListView list, int position) {
		// Passing null as convertView builds a new row each time, so the text reflects the
		// adapter's current data rather than a stale view.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_praise_cnt);
	}

	@Test
	public void showsOnePageOncePraisesAndWritesAComment() throws Exception {
		ActivityController<FundViewpointActivity> controller = open();
		FundViewpointActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.lv_viewpoint);
		await(() -> list.getAdapter().getCount() > 0);
		// "赞" is the label shown while the comment has no praises.
		assertEquals("赞", praise(list, 0).getText().toString());

		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_praise).performClick(); // /feed/praisefeed
		await(() -> "1".contentEquals(praise(list, 0).getText()));
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_praise).performClick(); // /feed/delpraise
		await(() -> "赞".contentEquals(praise(list, 0).getText()));
		assertEquals(20, list.getAdapter().getCount()); // the first page once, not twice

		activity.findViewById(R.id.tv_send).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublisActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("type", 0));
		assertEquals("100001", next.getStringExtra("fundCode"));
		// The full pause-to-resume cycle is how returning from PublisActivity looks to the
		// activity.
		controller.pause().stop().restart().start().resume(); // back from 写评论: the list again from its first page
		// Waiting for the dialog field to clear as well as for 20 rows ensures the reload has
		// finished and replaced the rows; appending them would give 40.
		await(() -> activity.progrssdialog == null && list.getAdapter().getCount() == 20);
	}

	@Test
	public void aFullPagePullsUpTheNextOneAndPullingDownStartsAgain() throws Exception {
		FundViewpointActivity activity = open().get();
		ListView list = activity.findViewById(R.id.lv_viewpoint);
		await(() -> list.getAdapter().getCount() == 20);
		// Row 19 is the last of the first page of 20.
		list.setSelection(19); // the user scrolls to the end, then pulls up
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling a full height past the selection keeps the list at its end, so the drag below
		// counts as a pull-up.
		list.scrollListBy(list.getHeight());
		drag(activity.findViewById(R.id.pr_view), -400);
		// 40 means the second page was added after the first.
		await(() -> list.getAdapter().getCount() == 40);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(activity.findViewById(R.id.pr_view), 400);
		// Pulling down replaces the rows with page one, back to 20.
		await(() -> list.getAdapter().getCount() == 20);
	}
}
