/*
 * Robolectric tests for the gesture lock behind the main screen's mine tab. login writes the
 * logged-in prefs with a chosen gesture, and mineTab builds MainActivity, sets the application's
 * gesture index, taps ll_userinfo and returns the Intent it started. draw replays touch events
 * over the pad's point views. The tests then check the tip text, the stored gesture, result codes
 * and extras, the lock-out dialog, and that LoginActivity starts.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Gesture lock: set it from the mine tab by drawing twice, unlock it, five failures, forgotten gesture, another account. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	/**
	 * Started once for the class, with the same port rule as the other screen tests.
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
		FreshProcess.reset();
	}

	/** The prefs LoginActivity's handler writes for a logged-in user (and a stored gesture). */
	static SharedPreferences login(String gesture) {
		// Static, so GroupHoldTest reuses it with an empty gesture. commit() stores the values
		// before any activity built later reads them.
		SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		setting.edit().putString("user_id", "2001").putString("userAuthStr", "auth2001").putString("user_mobile", "13812345678")
				.putString("nickname", "基金小白").putString("level", "1").putString("risk_level", "2").putString("headimgurl", "")
				.putString("GesturePs", gesture).putBoolean("fingerOpen", false).putBoolean("certification", true).commit();
		MyApplication.getInstance().setChangehometab(0); // the app object outlives a test
		return setting;
	}

	private MainActivity main;

	/** MainActivity's mine tab (ll_userinfo) for a logged-in user: the screen it starts. */
	private Intent mineTab(int gestureindex) {
		// A new MainActivity is built on each call and kept in main, so the forgotten-gesture test
		// can pass a result back to it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its permission request
		// This is set before the tap. In these tests, index 2 with no stored gesture opens the
		// edit screen, and index 1 with a stored gesture opens the verify screen.
		MyApplication.getInstance().setGestureindex(gestureindex);
		main.findViewById(R.id.ll_userinfo).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Draws through the points (1-9, left to right, top to bottom) of the screen's gesture pad. */
	static void draw(Activity activity, String code) {
		// The pad is the first child of gesture_container. Its children 0 to 8 are the points, and
		// child 9 is the line view that receives the touches.
		ViewGroup pad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
		View line = pad.getChildAt(9);
		// Every event uses the same down and event time; only the action and position change.
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < code.length(); i++) {
			// The digit '1' maps to child 0 and '9' to child 8. Any other character picks a wrong
			// index or a null child and throws.
			View point = pad.getChildAt(code.charAt(i) - '1');
			// The point's centre in its parent's coordinates, sent to the line view unchanged.
			x = (point.getLeft() + point.getRight()) / 2f;
			y = (point.getTop() + point.getBottom()) / 2f;
			line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The UP is sent at the last point. An empty code sends only an UP at (0, 0).
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// The main looper is idled so work posted by the pad, such as tip updates, runs before the
		// caller reads the tip.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String tip(Activity activity) {
		return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
	}

	@Test
	public void setGestureByDrawingTwice() {
		SharedPreferences setting = login("");
		// With GesturePs empty, the mine tab opens the edit screen with request number 202.
		Intent intent = mineTab(2); // no gesture yet: the mine tab asks for one
		assertEquals(GestureEditActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(202, intent.getIntExtra("PsNumber", 0));
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, intent).setup().get();
		// Three points fall below the four-point minimum, so the tip asks for a new drawing.
		draw(edit, "123");
		assertEquals("最少链接4个点, 请重新输入", tip(edit));
		// Two different drawings in a row give the mismatch tip; tv_reset then clears the first
		// drawing so the next two start over.
		draw(edit, "1235");
		draw(edit, "1236");
		assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
		edit.findViewById(R.id.tv_reset).performClick();
		draw(edit, "14789");
		draw(edit, "14789");
		// Two matching drawings store the gesture and finish with result code 200.
		assertEquals("14789", setting.getString("GesturePs", ""));
		assertEquals(200, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void unlockAndFiveFailuresForceLogin() {
		SharedPreferences setting = login("1235");
		Intent intent = mineTab(1); // a stored gesture: the mine tab asks to unlock
		assertEquals(GestureVerifyActivity.class.getName(), intent.getComponent().getClassName());
		GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
		assertEquals("基金小白", ((TextView) verify.findViewById(R.id.customerName)).getText().toString());
		draw(verify, "1235");
		// The right gesture finishes with result code 201 and intoLogin true.
		assertEquals(201, shadowOf(verify).getResultCode());
		assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("intoLogin", false));

		// A new activity is built from the same Intent, so the failure count starts at zero.
		verify = Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
		// Four wrong drawings leave the tip reading "密码错误", and the fifth brings up the lock-out
		// dialog.
		for (int i = 0; i < 4; i++) {
			draw(verify, "7895");
		}
		assertEquals("密码错误", tip(verify));
		draw(verify, "7895");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog button removes user_id, empties GesturePs and starts LoginActivity.
		dialog.findViewById(R.id.btn_gesture).performClick();
		assertNull(setting.getString("user_id", null));
		assertEquals("", setting.getString("GesturePs", null));
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotGestureOrOtherAccountOpensLogin() {
		login("1235");
		Intent intent = mineTab(1);
		// Each link is tried on a new verify screen. Its result, with change true and intoLogin
		// false, is passed back to main through receiveResult, and main then starts LoginActivity.
		for (int id : new int[] {R.id.text_forget_gesture, R.id.text_other_account}) {
			GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
			verify.findViewById(id).performClick();
			Intent result = shadowOf(verify).getResultIntent();
			assertTrue(result.getBooleanExtra("change", false));
			assertFalse(result.getBooleanExtra("intoLogin", true));
			// The original Intent is passed as the request so main handles the result as the
			// answer to the screen it started.
			shadowOf(main).receiveResult(intent, shadowOf(verify).getResultCode(), result);
			Application app = RuntimeEnvironment.getApplication();
			assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
