/*
 * Drives the WeChat sign-in screens under Robolectric against a local HTTP server that is started
 * once for the class and stopped after all tests. step1 clicks the login screen's WeChat row, runs
 * the WXEntryActivity it starts, and builds WeChatLoginActivity1 from the intent that activity
 * starts next. Both tests begin with step1. The first follows the accepted path through password,
 * SMS code and the saved login preferences. The second feeds invalid input and checks each toast.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.LoginTest.next;
import static com.obrolix.android_fundfriend.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.Saveuserdata;
import com.obrolix.android_fundfriend.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * WeChat login: 微信登录 → (WeChat grants the sign-in) WXEntryActivity → /account/loginWx → no bound phone:
 * WeChatLoginActivity1 (nickname, password) → WeChatLoginActivity2 (bind a phone by SMS code).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger falls back to 8866 when the standin.port property is unset or not an
		// integer.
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
	 * For starts that come after a server reply: peekNextStartedActivity leaves the intent queued,
	 * so next still finds it once the condition holds.
	 */
	static Intent awaitNext() throws Exception {
		StartTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next();
	}

	/** From the login screen's 微信登录 to WeChatLoginActivity1. */
	static WeChatLoginActivity1 step1(LoginActivity login) throws Exception {
		login.findViewById(R.id.ll_weixinlogin).performClick();
		// Taken with next right after the click, with no waiting; the intent must name
		// WXEntryActivity.
		Intent entry = next();
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		// Running setup lets WXEntryActivity make its sign-in call; it must then start the
		// nickname screen and finish itself.
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
		Intent step1 = awaitNext();
		assertTrue(wx.isFinishing());
		assertEquals("微信用户小钱", step1.getStringExtra("nickname"));
		return Robolectric.buildActivity(WeChatLoginActivity1.class, step1).setup().get();
	}

	@Test
	public void weChatSignInThenNicknameThenPhone() throws Exception {
		LoginActivity login = LoginTest.login();
		WeChatLoginActivity1 step1 = step1(login);
		// No nickname is typed, so the field must already hold a non-empty value; an empty one
		// stops btn_next with a toast (see the rules test).
		type(step1, R.id.ed_pws, "abc12345");
		step1.findViewById(R.id.btn_next).performClick();
		Intent next = awaitNext();
		assertEquals("abc12345", next.getStringExtra("pwd"));
		// user_id comes from the server's answer and reaches step 2 inside the serialized
		// Saveuserdata.
		assertEquals("10087", ((Saveuserdata) next.getSerializableExtra("saveuserdata")).getUser_id());

		WeChatLoginActivity2 step2 = Robolectric.buildActivity(WeChatLoginActivity2.class, next).setup().get();
		type(step2, R.id.ed_phoneno, "13912345678");
		step2.findViewById(R.id.btn_getverif).performClick();
		// ll_time turning visible is the sign that the code request was accepted; the code is
		// typed only after that.
		StartTest.await(() -> step2.findViewById(R.id.ll_time).getVisibility() == View.VISIBLE);
		type(step2, R.id.ed_authcode, "654321");
		step2.findViewById(R.id.btn_send).performClick();
		// The preferences are read only once step 2 is finishing, so the saved values are in
		// place.
		StartTest.await(step2::isFinishing);
		SharedPreferences setting = step2.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		assertEquals("10087", setting.getString("user_id", null));
		assertEquals("13912345678", setting.getString("user_mobile", null));
		assertEquals("WX", setting.getString("loginby", null));
		// Binding the phone also finishes step 1 and the login screen.
		assertTrue(step1.isFinishing() && login.isFinishing());
	}

	/** Step 1 needs a nickname and a 6-16 password; step 2 a code and a valid phone. */
	@Test
	public void nicknamePasswordCodeAndPhoneRules() throws Exception {
		WeChatLoginActivity1 step1 = step1(LoginTest.login());
		// Each row is nickname, password, expected toast. Both password bounds are probed: abc12
		// has 5 characters and abcdefgh123456789 has 17 (8 + 9), and both give the length toast.
		String[][] cases = { { "", "abc12345", "昵称不能为空，请输入昵称！" }, { "小钱", "", "密码不能为空！" },
				{ "小钱", "abc12", "您输入的密码小于6或者大于16，请重新输入！" },
				{ "小钱", "abcdefgh123456789", "您输入的密码小于6或者大于16，请重新输入！" } };
		for (String[] c : cases) {
			type(step1, R.id.ed_nickname, c[0]);
			type(step1, R.id.ed_pws, c[1]);
			step1.findViewById(R.id.btn_next).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}

		// Built directly from an intent holding only an empty Saveuserdata, skipping step 1; every
		// click below must stop at a toast.
		WeChatLoginActivity2 step2 = Robolectric.buildActivity(WeChatLoginActivity2.class,
				new Intent().putExtra("saveuserdata", new Saveuserdata())).setup().get();
		// Ten digits, one fewer than the number used in the accepted path.
		type(step2, R.id.ed_phoneno, "1391234567");
		step2.findViewById(R.id.btn_getverif).performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		// btn_send checks the code before the phone: an empty code gives the code toast, and only
		// once a code is typed does the phone check answer, with a trailing "!" unlike the
		// get-code toast.
		step2.findViewById(R.id.btn_send).performClick();
		assertEquals("验证码不能为空，请输入验证码！", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.ed_authcode, "654321");
		step2.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
	}
}
