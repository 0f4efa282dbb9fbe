/*
 * Robolectric tests that drive the account screens against a StandInServer, which is started once
 * for the class and stopped after it. Each test logs in through GestureTest.login and opens
 * screens either by clicking and then building the activity from the next started intent, or by
 * building it from an explicit intent. StartTest.await covers the steps that wait for a server
 * reply. After every test, FreshProcess.reset drops the Volley queue and the app statics. The
 * fingerprint tests combine Robolectric's ShadowFingerprintManager with the AndroidKeyStoreStandIn
 * provider, so CryptoObjectHelper can make its key inside the JVM.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The account screens behind the personal-info hub: fingerprint pay, nickname, signature, passwords, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger reads the standin.port system property and falls back to 8866 when it
		// is unset or not a number.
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

	static Intent next() {
		// Robolectric records each startActivity, and this call removes and returns the oldest
		// intent not yet taken, or null when none is left. Callers must therefore take intents in
		// the same order the clicks started them.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The hub as MainActivity's img_ltitle opens it, with /account/getUserInfo answered. */
	static UserInfoActivity hub() throws Exception {
		// setup() runs the activity through create, start and resume, so its request for the user
		// info goes out at once.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// The signature is the field the tests wait on to know the reply has been handled. Once it
		// shows, callers read the other fields without waiting.
		await(() -> "长期持有，定投致富".equals(text(info, R.id.tv_signature)));
		return info;
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException when the view is not a TextView. EditText is a TextView, so
		// this also reads input fields.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void fingerprintPayOnAndOff() throws Exception {
		// The returned preferences are where the test later reads fingerOpen.
		SharedPreferences setting = GestureTest.login("");
		Application app = RuntimeEnvironment.getApplication();
		// Feature, hardware and one enrolled finger are all set before PswManageActivity is built,
		// and that screen is then expected to show the fingerprint row.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
		finger.setIsHardwareDetected(true);
		finger.setDefaultFingerprints(1);
		// Must run before the helper is created. Without it,
		// KeyStore.getInstance("AndroidKeyStore") finds no provider in the JVM.
		AndroidKeyStoreStandIn.install();
		hub().findViewById(R.id.ll_pswmanage).performClick();
		PswManageActivity psw = Robolectric.buildActivity(PswManageActivity.class, next()).setup().get();
		assertEquals(View.VISIBLE, psw.findViewById(R.id.ln_finger).getVisibility());
		ToggleButton toggle = psw.findViewById(R.id.fTogBtn);

		toggle.performClick(); // on: the trade password, then the finger
		Dialog password = ShadowDialog.getLatestDialog();
		EditText pw = password.findViewById(R.id.ed_psw1);
		pw.setText("12345");
		// Five digits keep confirm unclickable, and the sixth digit makes it usable.
		assertFalse(password.findViewById(R.id.btn_dailogconfirm).isClickable());
		pw.setText("123456");
		password.findViewById(R.id.btn_dailogconfirm).performClick();
		// A failed match comes first and must leave the toggle off. The authenticationSucceeds
		// that follows must still find the same authentication pending.
		finger.authenticationFails();
		// The result reaches the screen through MyAuthCallback's Handler, not within this call, so
		// the test waits instead of asserting at once.
		await(() -> !toggle.isChecked());
		finger.authenticationSucceeds();
		await(() -> setting.getBoolean("fingerOpen", false));
		assertTrue(toggle.isChecked());

		toggle.performClick(); // off: "close fingerprint pay?" 取消 keeps it on, 确定 turns it off
		// btn_dailog_lift is the 取消 side and btn_dailog_reght the 确定 side of the two-button
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_lift).performClick();
		assertTrue(setting.getBoolean("fingerOpen", false));
		assertTrue(toggle.isChecked());
		toggle.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		assertFalse(setting.getBoolean("fingerOpen", true));
		assertFalse(toggle.isChecked());
	}

	/** Turning fingerprint pay on, 取消 in the finger dialog: the toggle stays off and the sensor stops listening. */
	@Test
	public void fingerprintCancelStopsTheSensor() throws Exception {
		GestureTest.login("");
		ShadowFingerprintManager finger = PayTest.fingerprintDevice();
		hub().findViewById(R.id.ll_pswmanage).performClick();
		PswManageActivity psw = Robolectric.buildActivity(PswManageActivity.class, next()).setup().get();
		ToggleButton toggle = psw.findViewById(R.id.fTogBtn);
		toggle.performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.ed_psw1)).setText("123456");
		password.findViewById(R.id.btn_dailogconfirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog).performClick(); // 取消
		assertFalse(toggle.isChecked());
		// Robolectric throws IllegalStateException when no authentication is pending. The test
		// therefore passes only if 取消 ended the authentication, not merely closed the dialog.
		assertThrows(IllegalStateException.class, finger::authenticationSucceeds); // no authentication is pending
	}

	@Test
	public void hubNicknameSignatureLogout() throws Exception {
		SharedPreferences setting = GestureTest.login("");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the intents MainActivity started during setup, so the following next() returns the
		// one from the img_ltitle click.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(R.id.img_ltitle).performClick();
		assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
		// The intent from MainActivity is only checked by class name. The hub is built on its own
		// through hub(), which waits for its reply.
		UserInfoActivity info = hub();
		assertEquals("138****5678", text(info, R.id.tv_mobile));

		info.findViewById(R.id.ll_nickname).performClick();
		ChangeNicknameActivity nick = Robolectric.buildActivity(ChangeNicknameActivity.class, next()).setup().get();
		((EditText) nick.findViewById(R.id.ed_nickname)).setText("基金大白");
		nick.findViewById(R.id.tv_titleright).performClick();
		// Saving waits for the server before finishing, so finishing shows the change was
		// accepted.
		await(nick::isFinishing);

		info.findViewById(R.id.ll_signature).performClick();
		SetttingSignatureActivity sign = Robolectric.buildActivity(SetttingSignatureActivity.class, next()).setup().get();
		assertEquals("长期持有，定投致富", text(sign, R.id.ed_signature));
		((EditText) sign.findViewById(R.id.ed_signature)).setText("慢慢变富");
		sign.findViewById(R.id.tv_titleright).performClick();
		await(sign::isFinishing);

		info.findViewById(R.id.btn_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		// Logout is checked straight after the click with no await, so finishing and clearing
		// user_id are expected to happen synchronously.
		assertTrue(info.isFinishing());
		assertNull(setting.getString("user_id", null));
	}

	@Test
	public void signatureCounterShowsWhatIsLeftOf35() throws Exception {
		GestureTest.login("");
		hub().findViewById(R.id.ll_signature).performClick();
		SetttingSignatureActivity sign = Robolectric.buildActivity(SetttingSignatureActivity.class, next()).setup().get();
		// 长期持有，定投致富 is nine characters, the full-width comma included, so 35 - 9 = 26.
		assertEquals("26", text(sign, R.id.counttext)); // 35 less the 9 of 长期持有，定投致富
	}

	@Test
	public void passwordManagement() throws Exception {
		GestureTest.login("");
		hub().findViewById(R.id.ll_pswmanage).performClick();
		PswManageActivity psw = Robolectric.buildActivity(PswManageActivity.class, next()).setup().get();

		psw.findViewById(R.id.ll_change_loginpsw).performClick();
		ChangeLonginPasswordActivity login = Robolectric.buildActivity(ChangeLonginPasswordActivity.class, next()).setup().get();
		((EditText) login.findViewById(R.id.ed_oldpsd)).setText("oldpass1");
		((EditText) login.findViewById(R.id.ed_newpsd)).setText("newpass1");
		login.findViewById(R.id.btn_changepassword).performClick();
		// Checked before any waiting, to show the screen stays open until the reply arrives.
		assertFalse(login.isFinishing()); // it waits for /account/changePwd's reply
		await(login::isFinishing);

		psw.findViewById(R.id.ll_change_dealpsw).performClick();
		Intent intent = next();
		// The real name from the hub's reply is expected to be passed on through
		// PswManageActivity's extras.
		assertEquals("张三", intent.getStringExtra("username"));
		PayPswManageActivity pay = Robolectric.buildActivity(PayPswManageActivity.class, intent).setup().get();
		pay.findViewById(R.id.ll_raw_psw).performClick();
		ChangePayPswActivity1 change = Robolectric.buildActivity(ChangePayPswActivity1.class, next()).setup().get();
		((EditText) change.findViewById(R.id.ed_oldpsw)).setText("111111");
		((EditText) change.findViewById(R.id.ed_newpsw)).setText("222222");
		((EditText) change.findViewById(R.id.ed_newpsw1)).setText("222222");
		change.findViewById(R.id.btn_sure).performClick();
		await(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		pay.findViewById(R.id.ll_no_raw_psw).performClick();
		ChangePayPswActivity2 reset = Robolectric.buildActivity(ChangePayPswActivity2.class, next()).setup().get();
		assertEquals("招商银行(尾号8888)", text(reset, R.id.tv_banktitle));
		((EditText) reset.findViewById(R.id.ed_idcard)).setText("110101199001011234");
		((EditText) reset.findViewById(R.id.ed_newpsw)).setText("333333");
		((EditText) reset.findViewById(R.id.ed_newpsw1)).setText("333333");
		reset.findViewById(R.id.btn_sure).performClick();
		await(reset::isFinishing);
	}

	@Test
	public void aboutPage() throws Exception {
		GestureTest.login("");
		hub().findViewById(R.id.ll_about).performClick();
		AboutFundfriendActivity about = Robolectric.buildActivity(AboutFundfriendActivity.class, next()).setup().get();
		about.findViewById(R.id.tv_qq).performLongClick();
		assertEquals(View.VISIBLE, about.findViewById(R.id.tv_qqcopy).getVisibility());
		about.findViewById(R.id.tv_qqcopy).performClick();
		ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("800000000", clip.getText().toString());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		about.findViewById(R.id.tv_call).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		about.findViewById(R.id.tv_ip).performClick();
		assertTrue(next().getStringExtra("URL").endsWith("/h5/Wx/Agreement"));

		about.findViewById(R.id.ll_invit).performClick(); // the system share sheet: title, then text and link
		// The share goes through a chooser, so the started intent is the chooser and the share
		// intent sits in its EXTRA_INTENT.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("邀请好友一起用基金朋友", share.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = share.getStringExtra(Intent.EXTRA_TEXT);
		// Passing body as the message shows the whole text when the check fails.
		assertTrue(body, body.startsWith("买基金，有人帮") && body.contains("/h5/invite/index?code=FF8888"));
	}

	/** What the forms check before they post. */
	@Test
	public void inputRules() {
		GestureTest.login("");
		// Empty username and banktitle make the trade-password row refuse with the tv_toActual
		// toast instead of starting a screen.
		Intent pswIntent = new Intent().putExtra("phonenb", "13812345678").putExtra("username", "").putExtra("banktitle", "");
		PswManageActivity psw = Robolectric.buildActivity(PswManageActivity.class, pswIntent).setup().get();
		psw.findViewById(R.id.ll_change_dealpsw).performClick(); // no real name yet
		assertEquals(psw.getString(R.string.tv_toActual), ShadowToast.getTextOfLatestToast());

		// login password: old and new 6-16 characters
		ChangeLonginPasswordActivity login = Robolectric.buildActivity(ChangeLonginPasswordActivity.class, pswIntent).setup().get();
		View sure = login.findViewById(R.id.btn_changepassword);
		((EditText) login.findViewById(R.id.ed_oldpsd)).setText("abc12");
		((EditText) login.findViewById(R.id.ed_newpsd)).setText("newpass1");
		// Old password "abc12" has 5 characters, one short of 6, so the button is disabled.
		// "abc123" enables it. A 17-character new password disables it again.
		assertFalse(sure.isEnabled());
		((EditText) login.findViewById(R.id.ed_oldpsd)).setText("abc123");
		assertTrue(sure.isEnabled());
		((EditText) login.findViewById(R.id.ed_newpsd)).setText("12345678901234567");
		assertFalse(sure.isEnabled());

		// trade password: three times 6 characters, the new one repeated
		ChangePayPswActivity1 change = Robolectric.buildActivity(ChangePayPswActivity1.class).setup().get();
		View ok = change.findViewById(R.id.btn_sure);
		// This form's button is tested with isClickable, not isEnabled. It starts unclickable with
		// all three fields empty.
		assertFalse(ok.isClickable());
		((EditText) change.findViewById(R.id.ed_oldpsw)).setText("111111");
		((EditText) change.findViewById(R.id.ed_newpsw)).setText("222222");
		((EditText) change.findViewById(R.id.ed_newpsw1)).setText("222223");
		assertFalse(ok.isClickable());
		// The mismatch toast appears while the repeat is being typed, before any tap.
		assertEquals("与新密码不相同，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) change.findViewById(R.id.ed_newpsw1)).setText("222222");
		assertTrue(ok.isClickable());

		// nickname: 保存 only while the text differs from the old one
		ChangeNicknameActivity nick = Robolectric.buildActivity(ChangeNicknameActivity.class,
				new Intent().putExtra("nickname", "基金小白")).setup().get();
		EditText name = nick.findViewById(R.id.ed_nickname);
		name.setText("基金大白");
		assertEquals(View.VISIBLE, nick.findViewById(R.id.tv_titleright).getVisibility());
		name.setText("基金小白");
		// Setting the text back to the starting nickname hides 保存 again.
		assertEquals(View.GONE, nick.findViewById(R.id.tv_titleright).getVisibility());
	}
}
