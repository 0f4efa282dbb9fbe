package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The native feed detail (an older copy of DynamicH5PageActivity that nothing starts). */
@RunWith(RobolectricTestRunner.class)
public class DynamicInfoTest {
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger falls back to 8866 when the property is unset or not a number.
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		// Resetting after the test as well as before keeps work left by one test from reaching the
		// next.
		FreshProcess.reset();
	}

	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		// Set after the reset, so the reset cannot undo it.
		ActivityTheme.bnetwork = false;
	}

	/** A fund link as PublisActivity writes it (…&fCode=880001&…) opens that fund. */
	@Test
	public void detailFromTheServerAndItsFundLink() throws Exception {
		Intent intent = new Intent(app, DynamicInfoActivity.class).putExtra("feedId", "5001").putExtra("level", "2");
		DynamicInfoActivity info = Robolectric.buildActivity(DynamicInfoActivity.class, intent).setup().get();
		TextView name = info.findViewById(R.id.tv_name);
		// The poster's name comes from the /feed/detail reply, so once it shows, the content read
		// below is the server's and not the layout's.
		StartTest.await(() -> "基金小白".equals(name.getText().toString())); // /feed/detail
		TextView content = info.findViewById(R.id.tv_pingluncontent);
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		// Exactly one span is expected over the whole text: the fund link.
		assertEquals(1, links.length);
		// The span's onClick is called directly, with no touch dispatch, so only the link's own
		// handling is tested.
		links[0].onClick(content);
		Intent fund = shadowOf(app).getNextStartedActivity();
		assertEquals(FundinfoActivity.class.getName(), fund.getComponent().getClassName());
		// The fund code comes from the link's fCode parameter, 880001.
		assertEquals("880001", fund.getStringExtra("fundCode"));
	}

	/** Praise tapped before the report's answer: each reply is read as what it answers. */
	@Test
	public void praiseTappedBeforeTheReportAnswersKeepsBoth() throws Exception {
		GestureTest.login("");
		Intent intent = new Intent(app, DynamicInfoActivity.class).putExtra("feedId", "5001").putExtra("level", "2");
		DynamicInfoActivity info = Robolectric.buildActivity(DynamicInfoActivity.class, intent).setup().get();
		TextView count = info.findViewById(R.id.tv_zan_count);
		// 12 is the praise count in the detail reply, so a praise must raise it to 13.
		StartTest.await(() -> "12".equals(count.getText().toString())); // /feed/detail
		info.findViewById(R.id.btn_report).performClick();
		info.findViewById(R.id.btn_jubaotype_1).performClick(); // /feed/report
		ViewpointTest.backOnTheLoadingDialog();
		info.findViewById(R.id.ll_zan).performClick(); // /feed/praisefeed, the report still pending
		// Both must hold in one check: if a reply were taken for the other request, either the
		// count or the toast would never appear.
		StartTest.await(() -> "13".equals(count.getText().toString()) && "举报成功，谢谢您！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
