/*
 * Reaches ForgetPassWordActivity the way a user does: LoginActivity's tv_forget is clicked, and
 * the activity is built from next() rather than from a new Intent. One test requests a code, then
 * submits a new password and waits for the screen to close. Another requests the code through the
 * keyboard's SEND action. The third checks only local rules, through toasts and the enabled state
 * of 确定, and waits on no reply.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.LoginTest.next;
import static com.obrolix.android_fundfriend.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Forgot password: SMS code (/account/GetCodeForForget), then the new password (/account/forgetPwd). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordTest {
	/**
	 * Static so the class-level start and stop methods share one server.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port is 8866 unless the standin.port property holds another number.
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		// Resetting after each test is the only reset here, since this class has no @Before.
		FreshProcess.reset();
	}

	/** The screen as LoginActivity's 忘记密码 opens it. */
	static ForgetPassWordActivity forget() {
		LoginActivity login = LoginTest.login();
		// The click comes first so that next() has the intent LoginActivity started.
		login.findViewById(R.id.tv_forget).performClick();
		return Robolectric.buildActivity(ForgetPassWordActivity.class, next()).setup().get();
	}

	@Test
	public void codeThenNewPassword() throws Exception {
		ForgetPassWordActivity forget = forget();
		type(forget, R.id.edt_phone, "13812345678");
		forget.findViewById(R.id.btn_getverif).performClick();
		// The countdown row showing means the code request was accepted.
		StartTest.await(() -> forget.findViewById(R.id.ll_time).getVisibility() == View.VISIBLE);

		type(forget, R.id.edt_verification, "123456");
		type(forget, R.id.edt_password, "new12345");
		forget.findViewById(R.id.btn_conmmit).performClick();
		// The screen closes once the new password is accepted.
		StartTest.await(forget::isFinishing);
	}

	/** The keyboard's SEND (on the password field) asks for the code as 获取验证码 does: the countdown shows. */
	@Test
	public void keyboardSendAsksForTheCode() throws Exception {
		ForgetPassWordActivity forget = forget();
		type(forget, R.id.edt_phone, "13812345678");
		((EditText) forget.findViewById(R.id.edt_password)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		StartTest.await(() -> forget.findViewById(R.id.ll_time).getVisibility() == View.VISIBLE);
	}

	/** Phone checked on 获取验证码; 确定 enabled for a 6-16 password and a code, then needs a 6-digit code. */
	@Test
	public void phoneCodeAndPasswordRules() {
		ForgetPassWordActivity forget = forget();
		// Ten digits, one short of a mobile number, so the code request is refused locally.
		type(forget, R.id.edt_phone, "1381234567");
		forget.findViewById(R.id.btn_getverif).performClick();
		assertEquals("手机号码不正确,请重新输入", ShadowToast.getTextOfLatestToast());

		View commit = forget.findViewById(R.id.btn_conmmit);
		// Disabled while the code and password fields are empty.
		assertFalse(commit.isEnabled());
		type(forget, R.id.edt_phone, "13812345678");
		type(forget, R.id.edt_verification, "123456");
		// "new12" is 5 characters, under the minimum of 6, so 确定 stays disabled.
		type(forget, R.id.edt_password, "new12");
		assertFalse(commit.isEnabled());
		// "new12345" is 8 characters, within 6 to 16, so 确定 turns on.
		type(forget, R.id.edt_password, "new12345");
		assertTrue(commit.isEnabled());
		// A 5-digit code still leaves 确定 enabled, since the field is not empty; the 6-digit rule
		// is checked only on the click.
		type(forget, R.id.edt_verification, "12345");
		commit.performClick();
		assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
	}
}
