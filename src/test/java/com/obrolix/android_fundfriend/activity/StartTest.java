package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The start: launcher → splash → what's new → main on a first start; splash → poster → main later on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Builds the launcher's activity, lets the splash get its guide answer and run its 1.5 s. */
	static Intent splash(Application app, SharedPreferences setting) throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(AppstartActivity.class, launcher).setup();
		await(() -> setting.contains("/home/guide "));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(app).getNextStartedActivity();
	}

	static Intent started(Class<? extends Activity> cls, Intent intent) {
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		if (cls == WhatsnewActivity.class) { // the user swipes to the last page and taps 立即体验
			ViewPager pager = activity.findViewById(R.id.vp_whatsnew);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			ArrayList<View> buttons = new ArrayList<>();
			pager.findViewsWithText(buttons, "立即体验", View.FIND_VIEWS_WITH_TEXT);
			for (View button : buttons) {
				if (button.isShown()) {
					button.performClick();
				}
			}
		}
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
		assertNotNull(setting.getString("guidance", null));
	}

	@Test
	public void laterStartShowsThePosterThenMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		started(WhatsnewActivity.class, splash(app, setting));
		// the first start saved the poster image in the background
		File cached = new File(ToDiskLruCache.getDiskCacheDir(app, "start"),
				ToDiskLruCache.hashKeyForDisk(setting.getString("/home/guide ", "")) + ".0");
		await(cached::exists);

		Intent next = splash(app, setting);
		assertEquals(AppsPosterActivity.class.getName(), next.getComponent().getClassName());
		next = started(AppsPosterActivity.class, next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
