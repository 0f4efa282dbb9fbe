/*
 * Follows the app's start sequence under Robolectric against the local server, checking which
 * activity each step starts. The splash stores the server's guide answer in the LoginMessage
 * preferences under the key "/home/guide ", with a trailing space, and the tests wait on that key
 * to know the answer arrived. A first start also saves a poster image on disk, after which a later
 * splash opens AppsPosterActivity instead of the what's-new screen. Time is moved forward by
 * idling the main looper. The helpers await, splash, started and firstStart build on one another,
 * and the other test classes reuse await.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Constant;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** The start: launcher → splash → what's new → main on a first start; splash → poster → main (or its target) later on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Shared by every test in the class: started before the first and stopped after the last.
	 */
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
		// Resetting after each test keeps a late reply or a pending delayed start from reaching
		// the next test.
		FreshProcess.reset();
	}

	/**
	 * Runs at most 500 rounds of queued main-looper tasks, each followed by a 20 ms sleep, which
	 * lets network threads post their replies; that is about 10 s in all. If the condition never
	 * holds, the final assert fails the test; a condition true by round 3 returns after roughly 60
	 * ms.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Builds the launcher's activity, lets the splash get its guide answer and run its 1.5 s. */
	static Intent splash(Application app, SharedPreferences setting) throws Exception {
		// Without the removal, an answer saved by an earlier start would satisfy the wait below at
		// once.
		setting.edit().remove("/home/guide ").commit(); // a later start waits for its own answer
		// The package manager's launch intent starts whatever the manifest marks as the launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(AppstartActivity.class, launcher).setup();
		await(() -> setting.contains("/home/guide "));
		// 1600 ms is just past the splash's 1.5 s, so its delayed start has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(app).getNextStartedActivity();
	}

	static Intent started(Class<? extends Activity> cls, Intent intent) {
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Screens other than what's new are only built and left to their own timers.
		if (cls == WhatsnewActivity.class) { // the user swipes to the last page and taps 立即体验
			ViewPager pager = activity.findViewById(R.id.vp_whatsnew);
			// Jumps to the last page; the idle that follows lets the page change settle.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			ArrayList<View> buttons = new ArrayList<>();
			// ViewPager keeps neighbouring pages built, so more than one button can carry the
			// text; only the one shown is clicked.
			pager.findViewsWithText(buttons, "立即体验", View.FIND_VIEWS_WITH_TEXT);
			for (View button : buttons) {
				if (button.isShown()) {
					button.performClick();
				}
			}
		}
		// Four seconds covers the countdown of the screen just started, such as the poster's.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsWhatsNewThenMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		Intent next = splash(app, setting);
		assertEquals(WhatsnewActivity.class.getName(), next.getComponent().getClassName());
		next = started(WhatsnewActivity.class, next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Finishing what's new records the guidance key, and that key makes later starts skip
		// what's new.
		assertNotNull(setting.getString("guidance", null));
	}

	/** Leaving the app during the splash holds its countdown; back in the app, the splash runs its 1.5 s and goes on. */
	@Test
	public void splashWaitsWhileTheAppIsLeft() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<AppstartActivity> splash = Robolectric.buildActivity(AppstartActivity.class, launcher).setup();
		// Pausing and stopping stand for the home key; no start is recorded during the next 4 s.
		splash.pause().stop(); // the home key
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(app).getNextStartedActivity());
		splash.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(WhatsnewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A first start through what's new, until its poster image is saved: the next splash opens the poster. */
	static void firstStart(Application app, SharedPreferences setting) throws Exception {
		started(WhatsnewActivity.class, splash(app, setting));
		// The cache file name is the hashed guide answer with the suffix .0, inside the start
		// cache directory.
		File cached = new File(ToDiskLruCache.getDiskCacheDir(app, "start"),
				ToDiskLruCache.hashKeyForDisk(setting.getString("/home/guide ", "")) + ".0");
		// The image is saved asynchronously after what's new, so its file is awaited.
		await(cached::exists);
	}

	@Test
	public void laterStartShowsThePosterThenMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		firstStart(app, setting);

		Intent next = splash(app, setting);
		assertEquals(AppsPosterActivity.class.getName(), next.getComponent().getClassName());
		next = started(AppsPosterActivity.class, next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void posterSkipGoesToMainOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		firstStart(app, setting);
		Activity poster = Robolectric.buildActivity(AppsPosterActivity.class, splash(app, setting)).setup().get();
		poster.findViewById(R.id.ln_time).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the countdown was cancelled
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void posterTapOpensMainThenTheGuideTarget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		firstStart(app, setting);
		Intent intent = splash(app, setting);
		// Removed after the splash so the wait below sees the poster's own request answered.
		setting.edit().remove("/home/guide ").commit();
		Activity poster = Robolectric.buildActivity(AppsPosterActivity.class, intent).setup().get();
		await(() -> setting.contains("/home/guide ")); // the poster's own guide answer (first item: type 4, H5 page)
		poster.findViewById(R.id.imageView).performClick();

		// The tap starts the guide target first: the H5 page with PYTE 4 and a URL on the server's
		// base, followed by main.
		Intent target = shadowOf(app).getNextStartedActivity();
		assertEquals(H5PageActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(4, target.getIntExtra("PYTE", -1));
		assertEquals(server.getBase() + "/h5/activity/springfestival", target.getStringExtra("URL"));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// No further start during 4 s shows the tapped poster's countdown no longer starts main.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Without the server's answers the splash goes straight on to main (no poster), and so does the poster, once. */
	@Test
	public void failedRequestsGoStraightToMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		firstStart(app, setting);
		Intent poster = splash(app, setting);
		String uri = Constant.URI;
		// Port 1 on the local host refuses connections, so every request fails quickly; the
		// finally block restores the address for the other tests.
		Constant.URI = "http://127.0.0.1:1";
		try {
			Robolectric.buildActivity(AppstartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
			// The sleep lets the failed request return from its network thread before the looper
			// is idled.
			Thread.sleep(500); // the refused request fails at once
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
			assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// The poster is built from the intent the earlier splash recorded, so it runs while
			// the server is unreachable.
			Robolectric.buildActivity(AppsPosterActivity.class, poster).setup();
			await(() -> shadowOf(app).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// Idling 4 s more with nothing recorded shows main is started only once.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			Constant.URI = uri;
		}
	}
}
