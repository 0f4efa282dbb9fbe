/*
 * Tests the actions a web page triggers through a '#' fragment holding JSON. navigate hands PAGE
 * plus a fragment to the WebViewClient of a MainActivity WebView and returns the activity, if any,
 * that this started. startMain builds MainActivity, waits for the home WebView's first loaded URL
 * and drops queued starts, so navigate sees only its own. The cases cover native screens, a tab
 * switch, a JavaScript callback, feed ids after the JSON, login dialogs for logged-out users, and
 * URLs left for the WebView to load.
 */
package com.obrolix.android_fundfriend.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.DynamicH5PageActivity;
import com.obrolix.android_fundfriend.activity.FundGruopinfoAcitivty;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.H5PageActivity;
import com.obrolix.android_fundfriend.activity.HuoQiBaoActivity;
import com.obrolix.android_fundfriend.activity.MainActivity;
import com.obrolix.android_fundfriend.util.Constant;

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

import standin.StandInServer;

/** A page's navigation to a URL carrying #{"action":...}, through the home screen's WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class H5JumpToActivityTest {
	/**
	 * Base of every URL navigate builds: PAGE, then '#', then the fragment.
	 */
	private static final String PAGE = Constant.H5URI + "/index/indexview?from=app";
	private static StandInServer server;
	private Application app;
	private MainActivity main;
	private WebView home;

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
	public void startMain() throws InterruptedException {
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		home = main.findViewById(R.id.mainwebview);
		// Polls up to 500 × 20 ms (about 10 s), idling the main looper each time so the reply can
		// be handled.
		for (int i = 0; i < 500 && shadowOf(home).getLastLoadedUrl() == null; i++) { // the /index/h5url answer
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull(shadowOf(home).getLastLoadedUrl());
		shadowOf(app).clearNextStartedActivities(); // the start's permission request
	}

	/** The page navigates: returns the screen started (null: none). */
	private Intent navigate(WebView view, String fragment) {
		// Must be true for every fragment, including the ones the WebView then loads itself (see
		// the last test).
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "#" + fragment));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent from the queue, so each call sees only what
		// this navigation started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void h5ActionsOpenNativeScreensAndTabs() {
		// HQBUrl passes reqUrl on with ?src=android&channel_id= and a channel value appended; only
		// that prefix is checked.
		Intent opened = navigate(home, "{\"action\":\"HQBUrl\",\"reqUrl\":\"" + Constant.H5URI + "/hqb/index\"}");
		assertEquals(HuoQiBaoActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("reqUrl").startsWith(Constant.H5URI + "/hqb/index?src=android&channel_id="));

		// goStudyTab starts no screen; it only moves the pager to index 3.
		navigate(home, "{\"action\":\"goStudyTab\"}");
		assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_tab)).getCurrentItem());
		WebView study = main.findViewById(R.id.mustwebview);
		// commandBack loads javascript:<command>() into the WebView that navigated, here the study
		// one.
		navigate(study, "{\"action\":\"commandBack\",\"command\":\"refreshList\"}");
		assertEquals("javascript:refreshList()", shadowOf(study).getLastLoadedUrl());
	}

	@Test
	public void actionsRouteByTheirFields() {
		// goGroupDetail chooses by field: groupUrl opens FundGruopinfoAcitivty with the URL as
		// GroupUrl, while reqUrl with share fields opens H5PageActivity with URL and PYTE 4.
		Intent opened = navigate(home, "{\"action\":\"goGroupDetail\",\"groupUrl\":\"" + Constant.H5URI + "/group/detail?id=88\"}");
		assertEquals(FundGruopinfoAcitivty.class.getName(), opened.getComponent().getClassName());
		assertEquals(Constant.H5URI + "/group/detail?id=88", opened.getStringExtra("GroupUrl"));
		opened = navigate(home, "{\"action\":\"goGroupDetail\",\"reqUrl\":\"" + Constant.H5URI + "/activity/group\","
				+ "\"shareTitle\":\"稳健组合\",\"shareCnt\":\"一起来看\"}");
		assertEquals(H5PageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Constant.H5URI + "/activity/group", opened.getStringExtra("URL"));
		assertEquals(4, opened.getIntExtra("PYTE", -1));

		// changeDate arrives as the string "3" and must be passed on as the int 3; fund_money_type
		// 1 picks the money-fund screen, as in the push tests.
		opened = navigate(home, "{\"action\":\"goFundDetail\",\"fund_money_type\":\"1\",\"fundCode\":\"000001\","
				+ "\"fundName\":\"稳健货币\",\"changeDate\":\"3\"}");
		assertEquals(FundinfoMoneyActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("000001", opened.getStringExtra("fundCode"));
		assertEquals(3, opened.getIntExtra("changeDate", -1));
	}

	/** The feed's ids follow the action in the fragment; the page's own address has a query string too. */
	@Test
	public void feedActionOpensThatFeedOnAPageWithAQuery() {
		// After the closing brace, "feedId=9001&userId=20002" is read as a query: the whole
		// feedId=9001 pair goes to POST, 9001 to zhutieID and 20002 to FEEDUSERID.
		Intent opened = navigate(home, "{\"action\":\"dyname\"}feedId=9001&userId=20002");
		assertEquals(DynamicH5PageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("feedId=9001", opened.getStringExtra("POST"));
		assertEquals("9001", opened.getStringExtra("zhutieID"));
		assertEquals("20002", opened.getStringExtra("FEEDUSERID"));
	}

	@Test
	public void payActionAsksALoggedOutUserToLogIn() {
		// No screen starts; the latest dialog must be showing and contain a tv_login view.
		assertNull(navigate(home, "{\"action\":\"fundBuy\",\"fundName\":\"稳健货币\",\"fundCode\":\"000001\"}"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.tv_login));
	}

	@Test
	public void commentActionAsksALoggedOutUserToLogIn() {
		// Same outcome as fundBuy: the comment action gets a login dialog instead of a screen.
		assertNull(navigate(home, "{\"action\":\"GroupDetailComment\",\"feedId\":\"9001\"}"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.tv_login));
	}

	@Test
	public void urlWithoutAKnownActionIsLoadedByTheWebView() {
		// Plain text and JSON with an unknown action both start nothing; the whole URL, fragment
		// included, is loaded into the same WebView.
		assertNull(navigate(home, "section2"));
		assertEquals(PAGE + "#section2", shadowOf(home).getLastLoadedUrl());
		assertNull(navigate(home, "{\"action\":\"noSuchAction\"}"));
		assertEquals(PAGE + "#{\"action\":\"noSuchAction\"}", shadowOf(home).getLastLoadedUrl());
	}
}
