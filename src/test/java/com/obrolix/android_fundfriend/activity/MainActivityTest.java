/*
 * Robolectric tests of the main screen. Each test first runs the real splash, then builds main
 * from the Intent the splash started, and works against a local server on the "standin.port" port.
 * Helpers write a login straight into prefs, click and idle the main looper, read the last URL
 * each tab's WebView loaded, and pop recorded activity starts. Server replies and failures are
 * also fed in by calling onSuccess and onFailure directly. Statics that outlive an activity are
 * reset before each test, and start() must run before mineTab, which uses the controller it sets.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The main screen: tabs and their H5 URLs, the header buttons, the gesture check, the popup ad, the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static StandInServer server;
	/**
	 * setting is the same "LoginMessage" prefs file the app reads, so writing to it changes what
	 * the app sees.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
	/**
	 * Set by start(). mineTab pauses and resumes main through it to mimic coming back from another
	 * screen.
	 */
	private ActivityController<MainActivity> controller;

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

	/**
	 * These statics live as long as the app's process: one per test here. The Volley queue must go too: a reply
	 * still undelivered when a test ends is never finished, and the queue then holds back every later request
	 * to that URL.
	 */
	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		// The tab and page statics would otherwise keep the last test's tab.
		MainActivity.setTabitem(0);
		MainActivity.setGopage(0);
		MainActivity.setCounter(0);
		Util.sysversion = "";
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times, idling the main looper before each 20 ms sleep so posted Volley
		// deliveries run. That is at least 10 s (500 × 20 ms) before the final assert fails the
		// test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A later start of the app (this version seen before, no poster cached): splash, then main with the splash's Intent. */
	private MainActivity start() throws Exception {
		// With this value under "version", the splash treats this as a later start and skips the
		// first-run guide.
		setting.edit().putString("version", Util.packageName(app)).commit();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(AppstartActivity.class, launcher).setup();
		// Waits until the splash has written the key "/home/guide " (trailing space included)
		// before its timer is advanced.
		await(() -> setting.contains("/home/guide "));
		// Advances the clock 1600 ms so the splash's delayed start of main fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		// start() returns only once the mine tab's WebView (page 4) has loaded a URL.
		await(() -> url(main, 4, R.id.web_person) != null);
		// Dropping the recorded starts means next() in a test sees only starts caused by its own
		// clicks.
		shadowOf(app).clearNextStartedActivities(); // the permission request of initView
		return main;
	}

	private void login() {
		// Writes the session straight into prefs, with no request. It must run before start() so
		// main reads it.
		setting.edit().putString("user_id", "1001").putString("userAuthStr", "auth1001").commit();
	}

	private static String url(MainActivity main, int page, int id) {
		// main.views is indexed by pager page. The last loaded URL is null until the page has
		// loaded something.
		return shadowOf((WebView) main.views.get(page).findViewById(id)).getLastLoadedUrl();
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String next() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Draws frames so the view animations run to their end (Robolectric draws none by itself). */
	private static void animate(MainActivity main) throws Exception {
		View decor = main.getWindow().getDecorView();
		// The bitmap takes the decor's laid-out size, so setup() must already have measured the
		// window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Six frames, each followed by 100 ms of looper time, advance the animations by 600 ms.
		for (int i = 0; i < 6; i++) {
			decor.draw(new Canvas(bitmap));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void tabBarSwitchesTabsAndTheTabsLoadTheServersUrls() throws Exception {
		MainActivity main = start();
		String h5 = server.getBase() + "/h5";
		// Every tab URL ends with the source, the channel and this device's id.
		String suffix = "&src=android&channel_id=yingyongbao&device_id=" + new GetAndroidID(app).getDeviceUuid();
		assertEquals(h5 + "/index/indexview?from=app" + suffix, url(main, 0, R.id.mainwebview));
		assertEquals(h5 + "/index/buyfund?from=app" + suffix, url(main, 2, R.id.wv_buywhat));
		assertEquals(h5 + "/index/study?from=app" + suffix, url(main, 3, R.id.mustwebview));
		assertEquals(h5 + "/userassets/index?from=app" + suffix, url(main, 4, R.id.web_person));

		ViewPager pager = main.findViewById(R.id.vp_tab);
		click(main, R.id.ll_buywhat);
		assertEquals(2, pager.getCurrentItem());
		click(main, R.id.btn_titleright);
		assertEquals(SearchActivity.class.getName(), next());
		click(main, R.id.ll_home_search);
		assertEquals(SearchActivity.class.getName(), next());
		click(main, R.id.tv_titleleft); // the watch-list star, logged out
		assertEquals(LoginActivity.class.getName(), next());
		click(main, R.id.ll_dynamic);
		assertEquals(3, pager.getCurrentItem());
		click(main, R.id.ll_home);
		assertEquals(0, pager.getCurrentItem());
		// logged out: the mine tab and the buy button ask for a login
		click(main, R.id.ll_userinfo);
		assertEquals(LoginActivity.class.getName(), next());
		click(main, R.id.img_buyfund);
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void headerButtonsOpenTheirScreens() throws Exception {
		login();
		MainActivity main = start();
		click(main, R.id.img_selfimg);
		assertEquals(SearchActivity.class.getName(), next());
		click(main, R.id.img_buyfund);
		assertEquals(SelfFundActivity.class.getName(), next());

		click(main, R.id.ll_userinfo); // no gesture set: straight to the mine tab
		assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_tab)).getCurrentItem());
		click(main, R.id.img_message);
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(H5PageActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(server.getBase() + "/h5/message/index", message.getStringExtra("URL"));
		click(main, R.id.img_ltitle);
		assertEquals(UserInfoActivity.class.getName(), next());
	}

	/** The mine tab opens the gesture screen for result; returns the tab shown once main is back. */
	private int mineTab(String screen, int requestCode, Intent result) {
		MainActivity main = controller.get();
		click(main, R.id.ll_userinfo);
		// The click must have asked for the given screen with the given request code; any other
		// start fails here.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(screen, asked.intent.getComponent().getClassName());
		assertEquals(requestCode, asked.requestCode);
		shadowOf(app).clearNextStartedActivities();
		// Pause, result, then resume is the order a real return from the gesture screen delivers.
		controller.pause();
		shadowOf(main).receiveResult(asked.intent, requestCode, result);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		return ((ViewPager) main.findViewById(R.id.vp_tab)).getCurrentItem();
	}

	@Test
	public void mineTabAsksForTheGestureAndFollowsItsResult() throws Exception {
		login();
		setting.edit().putString("GesturePs", "0,1,2,5,8").commit();
		MainActivity main = start();
		String verify = GestureVerifyActivity.class.getName();
		// With change=false, main returns to the home tab (0).
		assertEquals(0, mineTab(verify, 201, new Intent().putExtra("change", false)));
		// With change=true but no intoLogin, main sends the user to log in again.
		mineTab(verify, 201, new Intent().putExtra("change", true)); // forgotten gesture: log in again
		assertEquals(LoginActivity.class.getName(), next());
		// Adding intoLogin makes main open the mine tab (4) and toast success.
		assertEquals(4, mineTab(verify, 201, new Intent().putExtra("change", true).putExtra("intoLogin", true)));
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

		// after a login with no gesture set, the mine tab offers to set one first
		click(main, R.id.ll_home);
		// An empty GesturePs together with gesture index 2 makes the mine tab open the gesture
		// editor (202) instead of the verifier.
		setting.edit().putString("GesturePs", "").commit();
		MyApplication.getInstance().setGestureindex(2);
		assertEquals(4, mineTab(GestureEditActivity.class.getName(), 202, null));
	}

	@Test
	public void noNetworkPanelRetries() throws Exception {
		MainActivity main = start();
		WebView home = main.views.get(0).findViewById(R.id.mainwebview);
		View panel = main.views.get(0).findViewById(R.id.ln_mainnotwork);
		String url = shadowOf(home).getLastLoadedUrl();
		WebViewClient client = shadowOf(home).getWebViewClient();
		// An error followed by page-finished is how a failed load reaches the client, and it swaps
		// in the no-network panel.
		client.onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		client.onPageFinished(home, url);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, home.getVisibility());

		// Loading another URL first lets the wait below tell a reload of the home URL apart from
		// the old load.
		home.loadUrl("about:blank");
		panel.performClick();
		await(() -> url.equals(shadowOf(home).getLastLoadedUrl()));
		client.onPageFinished(home, url);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, home.getVisibility());
	}

	@Test
	public void savedPagesAfterAFailedUrlRequestMayStillComeFromTheNetwork() throws Exception {
		MainActivity main = start(); // its /index/h5url answer saved the pages' URLs
		// Called directly, as if the request for the tab URLs had failed.
		main.onFailure("/index/h5url"); // a later request fails on a connected device
		WebView home = main.views.get(0).findViewById(R.id.mainwebview);
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, home.getSettings().getCacheMode());
	}

	@Test
	public void popupAdShowsClosesAndOpensItsTarget() throws Exception {
		MainActivity main = start();
		// the first reply only puts the popup image on disk; the next visit of home shows it
		File image = new File(ToDiskLruCache.getDiskCacheDir(app, "img_push"),
				ToDiskLruCache.hashKeyForDisk(server.getBase() + "/image/floatwindow.png") + ".0");
		await(image::exists);
		View window = main.findViewById(R.id.ln_window);
		assertNotEquals(View.VISIBLE, window.getVisibility());
		// Leaving home and coming back is what makes main show the cached popup.
		click(main, R.id.ll_buywhat);
		click(main, R.id.ll_home);
		await(() -> window.getVisibility() == View.VISIBLE);
		// Lets the opening animation finish before the close button is clicked.
		animate(main);

		click(main, R.id.img_winclose);
		animate(main);
		assertNotEquals(View.VISIBLE, window.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.img_slogen).getVisibility());

		click(main, R.id.img_slogen); // the small slogan reopens it
		assertEquals(View.VISIBLE, window.getVisibility());
		animate(main);
		click(main, R.id.img_push); // type "4": the H5 page
		Intent target = shadowOf(app).getNextStartedActivity();
		assertEquals(H5PageActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(server.getBase() + "/h5/activity/newuser", target.getStringExtra("URL"));
	}

	@Test
	public void popupShownWithinTimeShowHoursStaysASloganThenComesBack() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// The key holds seconds. One hour ago (now − 3600) is inside the 2-hour window (7200 s),
		// so only the slogan shows.
		setting.edit().putString("slogenkey", String.valueOf(now - 3600)).commit(); // time_show is 2 hours
		MainActivity main = start();
		await(() -> MyApplication.getInstance().getHomeslogen() == 1);
		View window = main.findViewById(R.id.ln_window);
		assertNotEquals(View.VISIBLE, window.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.img_slogen).getVisibility());

		// Three hours ago (now − 10800) is past 7200 s, so the next home visit shows the popup and
		// clears the key to "".
		setting.edit().putString("slogenkey", String.valueOf(now - 3 * 3600)).commit();
		click(main, R.id.ll_buywhat);
		click(main, R.id.ll_home);
		await(() -> window.getVisibility() == View.VISIBLE);
		assertEquals("", setting.getString("slogenkey", null));
	}

	@Test
	public void sameVersionAsTheServersShowsNoDialog() throws Exception {
		MainActivity main = start();
		// Once the version reply has stored the server's version, no update dialog may have been
		// created.
		await(() -> "3.3.2".equals(Util.sysversion));
		assertNull(main.dialog);
	}

	/** The reply /version/getVersion would give for a server with another version. */
	private static JSONObject versionReply(String version, int isUpdate) throws Exception {
		// Matches the reply's shape: code 100, the portkey of the version request, and data.result
		// holding the version, the download URL and isUpdate.
		return new JSONObject("{\"newCnt\":\"0\",\"code\":100,\"message\":\"\",\"systime\":\"" + System.currentTimeMillis() / 1000
				+ "\",\"portkey\":\"/version/getVersion\",\"data\":{\"result\":{\"androidVersion\":\"" + version
				+ "\",\"androidUrl\":\"" + server.getBase() + "/download/fundfriend.apk\",\"isUpdate\":" + isUpdate + "}}}");
	}

	@Test
	public void newerVersionOffersAnUpdate() throws Exception {
		MainActivity main = start();
		// With isUpdate 0, the dialog has two buttons, and the right one opens the download.
		main.onSuccess(versionReply("3.4.0", 0));
		Dialog dialog = main.dialog;
		assertTrue(dialog.isShowing());
		assertEquals("发现最新版本V3.4.0", ((TextView) dialog.findViewById(R.id.tv_dailoginfo)).getText().toString());
		dialog.findViewById(R.id.btn_dailog_reght).performClick(); // 现在升级
		Intent browser = shadowOf(app).getNextStartedActivity();
		// The update opens the APK URL with a VIEW Intent and closes the dialog.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.getBase() + "/download/fundfriend.apk", browser.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void forcedUpdateClearsTheLogin() throws Exception {
		login();
		MainActivity main = start();
		// With isUpdate 1, the dialog has a single button, which also removes the saved session.
		main.onSuccess(versionReply("3.4.0", 1));
		Dialog dialog = main.dialog;
		dialog.findViewById(R.id.btn_dailog).performClick(); // 更新, the only button
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
		assertNull(setting.getString("user_id", null));
		assertNull(setting.getString("userAuthStr", null));
		assertFalse(dialog.isShowing());
	}
}
