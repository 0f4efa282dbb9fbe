/*
 * Robolectric tests that drive the registration screen opened from the login screen, against a
 * local server started once per class. The first test covers the whole flow: the verification-code
 * request and its 60 s countdown, the register call, the automatic login and the gesture screen.
 * Each test is set up by resetting two MyApplication flags, and FreshProcess.reset runs after it.
 * Screens are chained by clicking a view and then building the next activity from LoginTest.next,
 * so each click that starts an activity must come before its next() call. StartTest.await is given
 * a condition for results that arrive through the network.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.LoginTest.next;
import static com.obrolix.android_fundfriend.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Register: SMS code with a 60 s countdown, /account/register, then the automatic login and the gesture offer. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger falls back to 8866 when the standin.port system property is unset or
		// not a number.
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
	public void freshStart() {
		// The second test relies on isstep starting at -1 here, so that only the cancel it
		// performs turns it to 1.
		MyApplication.getInstance().setMustRed(0);
		MyApplication.getInstance().setIsstep(-1);
	}

	/** The register screen as LoginActivity's 注册 opens it. */
	static RegisterActivity register() {
		LoginActivity login = LoginTest.login();
		login.findViewById(R.id.tv_register).performClick();
		// next() returns the intent the tv_register click started, so the activity is built as the
		// login screen would launch it.
		return Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
	}

	@Test
	public void codeCountdownRegisterThenLogin() throws Exception {
		RegisterActivity register = register();
		View getCode = register.findViewById(R.id.btn_getverif);
		View time = register.findViewById(R.id.ll_time);
		type(register, R.id.edt_phone, "13912345678");
		getCode.performClick();
		// The countdown row appears only once the code request has been answered, so the test
		// waits for it instead of asserting at once.
		StartTest.await(() -> time.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, getCode.getVisibility());
		TextView seconds = register.findViewById(R.id.tv_changetime);
		int shown = Integer.parseInt(seconds.getText().toString()); // 60, or 59 when a frame moved the clock first
		// idleFor moves the main looper's clock ahead and runs every tick posted in that time, so
		// a display of 60 must read 50 and one of 59 must read 49.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(String.valueOf(shown - 10), seconds.getText().toString());
		// 10 + 51 = 61 s is past the full 60 s countdown even when it started at 60, so the
		// get-code button must be back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
		assertEquals(View.VISIBLE, getCode.getVisibility());

		type(register, R.id.edt_verification, "123456");
		type(register, R.id.edt_password, "abc12345");
		register.findViewById(R.id.btn_conmmit).performClick();
		// The automatic login writes user_id into the LoginMessage preferences, so its appearance
		// marks both the register call and the login as done.
		SharedPreferences setting = register.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		StartTest.await(() -> setting.contains("user_id"));
		assertEquals("a8f3c2d1e4b5967f0c1d2e3f4a5b6c7d", setting.getString("userAuthStr", null));
		// The intent started after login is the gesture offer, not a close of the register screen.
		Intent gesture = next();
		assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
		assertFalse(register.isFinishing()); // it waits for the gesture screen's result
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, gesture).setup().get();
		GestureTest.draw(edit, "14789");
		GestureTest.draw(edit, "14789");
		// Robolectric does not pass results between activities that were built separately, so the
		// gesture screen's result code and intent are handed to the register screen by hand.
		shadowOf(register).receiveResult(gesture, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertTrue(register.isFinishing()); // came from the mine tab: back to it
		assertEquals(4, MyApplication.getInstance().getChangehometab());
	}

	/** 取消 on a register screen sets isstep 1: the next registration goes on to bind a bank card. */
	@Test
	public void aRegisterAfterACancelledOneGoesOnToBindACard() throws Exception {
		LoginActivity login = LoginTest.login();
		login.findViewById(R.id.tv_register).performClick();
		// The first register screen is only built to press its title-left button and is then left
		// alone.
		Robolectric.buildActivity(RegisterActivity.class, next()).setup().get().findViewById(R.id.tv_titleleft).performClick();
		login.findViewById(R.id.tv_register).performClick();
		// A second click on the same login screen opens a fresh register screen, which sees the
		// isstep that the cancel set.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
		type(register, R.id.edt_phone, "13912345678");
		type(register, R.id.edt_verification, "123456");
		type(register, R.id.edt_password, "abc12345");
		register.findViewById(R.id.btn_conmmit).performClick();
		StartTest.await(() -> register.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).contains("user_id"));
		assertEquals(BingdingBankCardActivity.class.getName(), next().getComponent().getClassName()); // after TuijianActivity
	}

	@Test
	public void agreementLink() {
		RegisterActivity register = register();
		register.findViewById(R.id.tv_textlink).performClick();
		Intent page = next();
		assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
		// The agreement URL is Constant.H5URI with the /Wx/Agreement path appended, carried in the
		// "URL" extra.
		assertEquals(Constant.H5URI + "/Wx/Agreement", page.getStringExtra("URL"));
	}

	/** Phone checked on 获取验证码; 注册 enabled for a 6-16 password and a code, then needs a 6-digit code. */
	@Test
	public void phoneCodeAndPasswordRules() {
		RegisterActivity register = register();
		// An empty phone is refused with the first message before any format check.
		type(register, R.id.edt_phone, "");
		register.findViewById(R.id.btn_getverif).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// "12345678901" has eleven digits and is still refused, so the check is about more than
		// length.
		type(register, R.id.edt_phone, "12345678901");
		register.findViewById(R.id.btn_getverif).performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

		View commit = register.findViewById(R.id.btn_conmmit);
		type(register, R.id.edt_phone, "13912345678");
		type(register, R.id.edt_verification, "123456");
		// "abc12" has 5 characters, one below the 6-16 range, so 注册 stays disabled.
		type(register, R.id.edt_password, "abc12");
		assertFalse(commit.isEnabled());
		// "abcdefgh123456789" has 17 characters, one above the range.
		type(register, R.id.edt_password, "abcdefgh123456789");
		assertFalse(commit.isEnabled());
		// "abc12345" has 8 characters, inside the range, and a code is present, so the button
		// turns on.
		type(register, R.id.edt_password, "abc12345");
		assertTrue(commit.isEnabled());
		// A 5-digit code leaves the button enabled, and only the click rejects it.
		type(register, R.id.edt_verification, "12345");
		commit.performClick();
		assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
	}
}
