package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.ViewpointAdapter1;
import com.obrolix.android_fundfriend.model.Viewpoint;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The viewpoint screens (an older copy of FundViewpointActivity that nothing starts): the list of a fund's viewpoints,
 * one viewpoint with its replies and praise, writing one.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewpointTest {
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
	public void freshProcessLoggedIn() throws Exception {
		FreshProcess.reset();
		ActivityTheme.bnetwork = false;
		app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putString("user_id", "10086")
				.putString("userAuthStr", "a8f3c2d1e4b5967f0c1d2e3f4a5b6c7d").commit();
	}

	/** The list with the extras it reads, once /comment/GetListByFundId has answered. */
	private ViewpointListActivity list() throws Exception {
		Intent intent = new Intent(app, ViewpointListActivity.class).putExtra("fundname", "朋友稳健成长混合")
				.putExtra("fundcode", "880001").putExtra("fundid", "301");
		ViewpointListActivity list = Robolectric.buildActivity(ViewpointListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(R.id.lv_data);
		StartTest.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
		return list;
	}

	private static int icon(ImageView view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void viewpointPraiseTogglesItsCountAndIcon() throws Exception {
		((ListView) list().findViewById(R.id.lv_data)).performItemClick(null, 1, 1);
		ViewpointInfoActivity info = Robolectric.buildActivity(ViewpointInfoActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView replies = info.findViewById(R.id.lv_data);
		StartTest.await(() -> replies.getAdapter().getCount() == 2); // /comment/GetListByCommentId
		TextView count = info.findViewById(R.id.tv_praise_cnt);
		ImageView zan = info.findViewById(R.id.img_zan);
		assertEquals("点赞", count.getText().toString());
		assertEquals(R.mipmap.praise_cloce, icon(zan));

		info.findViewById(R.id.ll_praise).performClick(); // /comment/addpraise
		StartTest.await(() -> count.getText().toString().equals("1"));
		assertEquals(R.mipmap.praise, icon(zan));
		info.findViewById(R.id.ll_praise).performClick(); // /comment/delpraise
		StartTest.await(() -> count.getText().toString().equals("0"));
		assertEquals(R.mipmap.praise_cloce, icon(zan));
	}

	/** Two viewpoints of the list praised before the first answer: each answer counts for the row it was sent for. */
	@Test
	public void twoListRowsPraisedBeforeTheFirstAnswerEachCount() throws Exception {
		ViewpointListActivity list = list();
		ListView rows = list.findViewById(R.id.lv_data);
		Field showData = ViewpointListActivity.class.getDeclaredField("showData");
		showData.setAccessible(true);
		List<?> viewpoints = (List<?>) showData.get(list);
		Viewpoint first = (Viewpoint) viewpoints.get(0), second = (Viewpoint) viewpoints.get(1);
		assertEquals("4", second.getPraise_cnt()); // praised already
		int header = rows.getHeaderViewsCount();
		View firstRow = rows.getAdapter().getView(header, null, rows), secondRow = rows.getAdapter().getView(header + 1, null, rows);
		shadowOf(Looper.getMainLooper()).idle();
		firstRow.findViewById(R.id.ll_praise).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the screen's handler sends /comment/addpraise
		backOnTheLoadingDialog();
		secondRow.findViewById(R.id.ll_praise).performClick(); // /comment/delpraise
		StartTest.await(() -> "1".equals(first.getPraise_cnt()) && "3".equals(second.getPraise_cnt()));
	}

	/** The back key on the loading dialog a request shows: it gives way, the request stays on its way. */
	static void backOnTheLoadingDialog() {
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(loading.isShowing());
	}

	/** A viewpoint opened from the list, once its replies (/comment/GetListByCommentId) are shown. */
	private ViewpointInfoActivity info() throws Exception {
		((ListView) list().findViewById(R.id.lv_data)).performItemClick(null, 1, 1);
		ViewpointInfoActivity info = Robolectric.buildActivity(ViewpointInfoActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView replies = info.findViewById(R.id.lv_data);
		StartTest.await(() -> replies.getAdapter().getCount() == 2);
		return info;
	}

	/** Praise tapped while the next page of replies is on its way: each reply is read as what it answers. */
	@Test
	public void praiseTappedWhileAPageLoadsKeepsBoth() throws Exception {
		ViewpointInfoActivity info = info();
		ListView replies = info.findViewById(R.id.lv_data);
		View scroll = info.findViewById(R.id.scrollview), footer = info.findViewById(R.id.ll_property_footer);
		scroll.scrollTo(0, 10000); // a pull up to the bottom
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0)); // at the bottom: the next page
		assertEquals(View.VISIBLE, footer.getVisibility());
		info.findViewById(R.id.ll_praise).performClick(); // /comment/addpraise, the page still pending
		TextView count = info.findViewById(R.id.tv_praise_cnt);
		StartTest.await(() -> count.getText().toString().equals("1") && footer.getVisibility() == View.GONE);
		assertEquals(2, replies.getAdapter().getCount());
	}

	/** The viewpoint praised, then a reply praised before the first answer: each answer counts for what it was sent for. */
	@Test
	public void viewpointAndReplyPraisedBeforeTheFirstAnswerEachCount() throws Exception {
		ViewpointInfoActivity info = info();
		ListView replies = info.findViewById(R.id.lv_data);
		Viewpoint reply = ((ViewpointAdapter1) replies.getAdapter()).getShowData().get(0);
		info.findViewById(R.id.ll_praise).performClick(); // the viewpoint's /comment/addpraise
		backOnTheLoadingDialog();
		replies.getChildAt(0).findViewById(R.id.ll_praise).performClick(); // the reply's, through the screen's handler
		TextView count = info.findViewById(R.id.tv_praise_cnt);
		StartTest.await(() -> count.getText().toString().equals("1") && "2".equals(reply.getPraise_cnt()));
		assertEquals(1, reply.getHaveZan());
	}

	/** 发表评论 from the list: an empty comment is refused, a written one goes to /comment/add. */
	@Test
	public void writeAViewpoint() throws Exception {
		list().findViewById(R.id.tv_send).performClick();
		ViewpointActivity write = Robolectric.buildActivity(ViewpointActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		write.findViewById(R.id.tv_titleright).performClick();
		assertEquals("不能发表空评论！", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());

		((EditText) write.findViewById(R.id.ed_text)).setText("换了经理，再观察一个季度");
		write.findViewById(R.id.tv_titleright).performClick();
		StartTest.await(write::isFinishing);
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
	}
}
