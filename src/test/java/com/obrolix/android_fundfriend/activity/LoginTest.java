/*
 * Robolectric tests of the login screen, which is always opened the way the main screen's mine tab
 * opens it while logged out. Each test types a phone and password and submits, by the button or by
 * the keyboard's send action, then reads the "LoginMessage" prefs and the next started activity.
 * They also check the input checks, the password eye, the clear button, the links, and the
 * mobile-number pattern shared by four account screens. One server serves the class, and
 * FreshProcess.reset runs after each test.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

/** Login: phone + password → /account/login, the session in prefs, then the gesture set-up offer. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Shared by all tests. It is started once before the first test and stopped after the last.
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
		// Clears process-wide state after each test, so a login reply still on its way does not
		// land in the next test.
		FreshProcess.reset();
	}

	@Before
	public void freshStart() {
		// the flags the app's start leaves (they live in a static singleton)
		MyApplication.getInstance().setMustRed(0);
		// The app object is a static singleton, so these flags would otherwise carry over from an
		// earlier test in the same JVM.
		MyApplication.getInstance().setIsstep(-1);
	}

	/** The Intent the main screen's mine tab sends when nobody is logged in. */
	static Intent fromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each call removes one recorded start, so this loop drains everything main started on its
		// own; after it, next() returns only what the click below starts.
		while (next() != null) {
			// what the main screen started by itself
		}
		main.findViewById(R.id.ll_userinfo).performClick();
		return next();
	}

	static LoginActivity login() {
		// The login screen is built from the real Intent, so it sees the same extras a real launch
		// would give it.
		return Robolectric.buildActivity(LoginActivity.class, fromMain()).setup().get();
	}

	static Intent next() {
		// Returns the oldest recorded start and removes it, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginSavesTheSessionThenOffersTheGesture() throws Exception {
		LoginActivity login = login();
		type(login, R.id.edt_inputphone, "13812345678");
		type(login, R.id.edt_loginpw, "abc12345");
		login.findViewById(R.id.btn_login).performClick();

		SharedPreferences setting = login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// The login request is asynchronous, so the checks wait until the reply has written
		// user_id.
		StartTest.await(() -> setting.contains("user_id"));
		assertEquals("10086", setting.getString("user_id", null));
		assertEquals("obrolix", setting.getString("loginby", null));
		assertTrue(setting.getBoolean("certification", false));
		Intent gesture = next();
		assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
		// The same 200 is passed back below as the gesture screen's result code.
		assertEquals(200, gesture.getIntExtra("PsNumber", 0));

		// the user leaves the gesture screen without drawing one
		assertTrue(setting.getBoolean("gesture", false));
		// A result with change=false is what leaving the gesture screen yields; the login screen
		// then turns the flag off and finishes.
		shadowOf(login).receiveResult(gesture, 200, new Intent().putExtra("change", false));
		assertFalse(setting.getBoolean("gesture", true));
		assertTrue(login.isFinishing());
	}

	@Test
	public void imeSendLogsIn() throws Exception {
		LoginActivity login = login();
		type(login, R.id.edt_inputphone, "13812345678");
		type(login, R.id.edt_loginpw, "abc12345");
		((EditText) login.findViewById(R.id.edt_loginpw)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		StartTest.await(() -> login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).contains("user_id"));
	}

	@Test
	public void showPasswordClearPhoneRegisterAndForget() {
		LoginActivity login = login();
		EditText password = login.findViewById(R.id.edt_loginpw);
		// The eye toggles: the first click shows the password, and the second hides it again.
		login.findViewById(R.id.img_openeyes).performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		login.findViewById(R.id.img_openeyes).performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		type(login, R.id.edt_inputphone, "13812345678");
		login.findViewById(R.id.img_del).performClick();
		assertEquals("", ((EditText) login.findViewById(R.id.edt_inputphone)).getText().toString());

		login.findViewById(R.id.tv_register).performClick();
		assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
		login.findViewById(R.id.tv_forget).performClick();
		assertEquals(ForgetPassWordActivity.class.getName(), next().getComponent().getClassName());
	}

	/** A wrong phone or a password outside 6-16 is refused with a toast and sends nothing. */
	@Test
	public void wrongPhoneOrPasswordLengthSendsNothing() {
		LoginActivity login = login();
		// Each row holds a phone, a password and the toast expected. The first phone has 6 as its
		// second digit, outside [34578], and the second has only 10 digits. The passwords have 5
		// and 17 characters, just outside 6-16.
		String[][] cases = { { "16812345678", "abc12345", "您输入的电话号码不正确,请重新输入" },
				{ "1381234567", "abc12345", "您输入的电话号码不正确,请重新输入" },
				{ "13812345678", "abc12", "请输入6-16位字符" },
				{ "13812345678", "abcdefgh123456789", "请输入6-16位字符" } };
		for (String[] c : cases) {
			type(login, R.id.edt_inputphone, c[0]);
			type(login, R.id.edt_loginpw, c[1]);
			login.findViewById(R.id.btn_login).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The progress dialog is created only when a request is sent, so it stays null here.
		assertNull(login.progrssdialog); // no request went out
	}

	/** The mobile pattern ^1[34578]\d{9}$, the same in every account form. */
	@Test
	public void mobilePattern() {
		for (String ok : new String[] { "13812345678", "14712345678", "15012345678", "17712345678", "18912345678" }) {
			// All four screens must accept each valid number, so their copies of the pattern
			// cannot drift apart.
			assertTrue(ok, LoginActivity.isMobileNO(ok) && RegisterActivity.isMobileNO(ok)
					&& ForgetPassWordActivity.isMobileNO(ok) && WeChatLoginActivity2.isMobileNO(ok));
		}
		for (String bad : new String[] { "16812345678", "12345678901", "1381234567", "138123456789", "1381234567a", "" }) {
			// The bad numbers cover a wrong second digit, 10 and 12 digits, a letter and the empty
			// string; none of the four screens may accept any of them.
			assertFalse(bad, LoginActivity.isMobileNO(bad) || RegisterActivity.isMobileNO(bad)
					|| ForgetPassWordActivity.isMobileNO(bad) || WeChatLoginActivity2.isMobileNO(bad));
		}
	}
}
