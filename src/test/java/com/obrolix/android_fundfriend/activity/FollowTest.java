package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.TuijianAdapter;
import com.obrolix.android_fundfriend.model.Tuijian;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Recommended users to follow (after registering) and the feedback after a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
	/**
	 * Static so the class-level start and stop methods share one server across all tests.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger uses 8866 when standin.port is unset or not a number.
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		// This class has no @Before, so this reset after each test is the only reset between
		// tests.
		FreshProcess.reset();
	}

	@Test
	public void followAndUnfollowRecommendedUsers() throws Exception {
		GestureTest.login("");
		TuijianActivity tuijian = Robolectric.buildActivity(TuijianActivity.class, new Intent()).setup().get();
		ListView list = tuijian.findViewById(R.id.lv_tuijian);
		// Waits for all three rows from the server's list before any row is tapped.
		await(() -> list.getChildCount() == 3);
		list.getChildAt(0).findViewById(R.id.tv_attention).performClick(); // "0": not followed yet
		// The list is fetched once, so the checks below see changes only if the adapter updates
		// entries of this same list.
		List<Tuijian> users = ((TuijianAdapter) list.getAdapter()).getShowData();
		// The follow reply turns row 0 from "0" to "2".
		await(() -> "2".equals(users.get(0).getAttention()));
		list.getChildAt(2).findViewById(R.id.tv_attention).performClick(); // "2": followed
		// The unfollow reply turns row 2 from "2" to "0".
		await(() -> "0".equals(users.get(2).getAttention()));
		tuijian.findViewById(R.id.tv_titleright).performClick(); // 立即进入
		// Checked with no wait, so the click must finish the activity at once.
		assertTrue(tuijian.isFinishing());
	}

	/** A second row tapped before the first row's reply: each reply lands on the row it was sent for. */
	@Test
	public void twoRowsTappedBeforeTheFirstReplyEachGetTheirOwn() throws Exception {
		GestureTest.login("");
		TuijianActivity tuijian = Robolectric.buildActivity(TuijianActivity.class, new Intent()).setup().get();
		ListView list = tuijian.findViewById(R.id.lv_tuijian);
		await(() -> list.getChildCount() == 3);
		List<Tuijian> users = ((TuijianAdapter) list.getAdapter()).getShowData();
		list.getChildAt(0).findViewById(R.id.tv_attention).performClick(); // "0": /relate/follow
		// Idling here makes sure the second tap comes while the first request is still in flight,
		// which is the case under test.
		shadowOf(Looper.getMainLooper()).idle(); // the tap's message sends the request
		list.getChildAt(2).findViewById(R.id.tv_attention).performClick(); // "2": /relate/unfollow
		// Both conditions are checked together; a reply applied to the wrong row would leave one
		// of them unmet.
		await(() -> "2".equals(users.get(0).getAttention()) && "0".equals(users.get(2).getAttention()));
	}

	@Test
	public void withdrawalFeedback() throws Exception {
		GestureTest.login("");
		// as PayActivity starts it when a withdrawal answers code 1400
		Intent intent = new Intent().putExtra("payment_name", "招商银行").putExtra("createTime", "1797487197")
				.putExtra("amount", "1000").putExtra("payment_no", "8888");
		ClearAccountActivity clear = Robolectric.buildActivity(ClearAccountActivity.class, intent).setup().get();
		TextView commit = clear.findViewById(R.id.btn_commit);
		// The amount extra "1000" is shown with two decimals, as 1000.00.
		assertTrue(((TextView) clear.findViewById(R.id.tv_describe)).getText().toString().startsWith("您好，您转出的1000.00元"));
		commit.performClick(); // neither a reason nor a text
		assertEquals("您还未提交反馈信息。", ShadowToast.getTextOfLatestToast());
		// Picking a reason is enough for the commit to go through without a typed text.
		clear.findViewById(R.id.rb_2).performClick();
		commit.performClick();
		// Success shows as new text on the commit button itself, not as a toast.
		await(() -> commit.getText().toString().equals("非常感谢，我们会做的更好"));
	}
}
