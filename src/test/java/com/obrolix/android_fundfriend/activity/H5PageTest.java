package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wxapi.WXEntryActivity;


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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** H5 pages opened from the home page: the generic page (its actions, share, invite code, log-in and pay hand-offs, plan edit) and the new-fund page. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
	/**
	 * The address every simulated navigation starts from; navigate appends "#" and the JSON action
	 * to it.
	 */
	private static final String PAGE = Constant.H5URI + "/index/indexview?from=app";
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file fromHome, login and the app's log-in write to;
	 * logInThroughTheDialog polls it for "user_id".
	 */
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; the port comes from the system property standin.port, or
		// 8866 when it is unset.
		server = StandInServer.start(Integer.getInteger("standin.port", 8866));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void dropRepliesInFlight() throws Exception {
		// Runs after every test as well as before it, so replies still in flight are dropped
		// before the next test starts.
		FreshProcess.reset();
	}

	/** Statics live as long as the app's process; the login tells the first waiting screen it finds, so none from earlier tests. */
	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		// Cleared together with the other four handlers so that a log-in in this test can only
		// reach a screen built in this test.
		FundinfoActivity.handler = null;
		FundBaobeninfoActivity.handler = null;
		FundinfoMoneyActivity.handler = null;
		FundGruopinfoAcitivty.handler = null;
		H5PageNewFundActivity.handler = null;
	}

	private void login() {
		// commit, not apply, so the values are on disk before the next screen reads them.
		setting.edit().putString("user_id", "10086").putString("userAuthStr", "auth10086").putString("user_mobile", "13812345678")
				.putBoolean("certification", true).putString("risk_level", "2").commit();
	}

	/** The page navigates to a URL carrying #{...}; returns the screen started (null: none). */
	static Intent navigate(WebView view, String fragment) {
		// The client has to claim the URL (return true); a false return means the page would have
		// loaded it as an ordinary page.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "#" + fragment));
		// Runs the work the client posted to the main thread, such as starting an activity or
		// showing a dialog, before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Consumes the next started activity, so a later call sees only screens started after this
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen the home page's action opens, from a later start of the app (splash, then main). */
	static Intent fromHome(String fragment) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// Stores the package name under "version" before the splash intent is built from these
		// preferences.
		setting.edit().putString("version", Util.packageName(app)).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.splash(app, setting)).setup().get();
		WebView home = main.findViewById(R.id.mainwebview);
		// Waits until the home page has loaded, so its WebView client is in place before any
		// action is routed.
		StartTest.await(() -> shadowOf(home).getLastLoadedUrl() != null);
		// Drops what the start launched (such as the permission request), so navigate returns only
		// the action's screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return navigate(home, fragment);
	}

	private static ActivityController<H5PageActivity> page(Intent intent) {
		assertEquals(H5PageActivity.class.getName(), intent.getComponent().getClassName());
		// setup() creates, starts and resumes the screen; the controller is returned so tests can
		// pause and resume it around other screens.
		return Robolectric.buildActivity(H5PageActivity.class, intent).setup();
	}

	private static WebView web(Activity page) {
		// H5PageNewFundActivity also keeps its WebView under this id, so the helper serves both
		// screens.
		return page.findViewById(R.id.wv_agreement);
	}

	private static String className(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The log-in dialog's 登录, then the log-in screen with the stand-in's account. */
	private void logInThroughTheDialog() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tv_login).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.edt_inputphone)).setText("13812345678");
		((EditText) login.findViewById(R.id.edt_loginpw)).setText("abc12345");
		login.findViewById(R.id.btn_login).performClick();
		StartTest.await(() -> setting.contains("user_id"));
		// Lets the screen that asked for the log-in act on it (for example, start the pay screen)
		// before the test reads the next intent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The system share sheet started: {subject, text}. */
	static String[] shareSheet(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent, whose subject and text are what the page
		// shared.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return new String[] { send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT) };
	}

	@Test
	public void pageShowsItsTitleRoutesItsActionsAndReloadsAsTheUserAfterALogin() throws Exception {
		ActivityController<H5PageActivity> controller = page(fromHome("{\"action\":\"Fundcompany\",\"fCode\":\"100001\"}"));
		H5PageActivity page = controller.get();
		assertEquals("基金公司", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		String url = Constant.H5URI + "/fundinfo/company?src=android&channel_id=yingyongbao&"
				+ new GetAndroidID(app).getDeviceIDChannelID() + "&fCode=100001";
		// Without a log-in, userId and userAuthStr are both sent as 0.
		assertEquals(url + "&userId=0&userAuthStr=0", shadowOf(web(page)).getLastLoadedUrl());

		// freshOnBack "1" is checked at the end of the test: closing this article must reload the
		// page that opened it.
		Intent article = navigate(web(page), "{\"action\":\"ToArticle\",\"reqUrl\":\"" + Constant.H5URI + "/article/12\",\"freshOnBack\":\"1\"}");
		assertEquals(Constant.H5URI + "/article/12", article.getStringExtra("URL"));
		Intent opened = navigate(web(page), "{\"action\":\"goGroupInfo\",\"groupId\":\"88\",\"changeDate\":\"3\"}");
		assertEquals(FundGruopinfoAcitivty.class.getName(), className(opened));
		assertEquals("88", opened.getStringExtra("groupId"));
		assertEquals(3, opened.getIntExtra("changeDate", 0));
		opened = navigate(web(page), "{\"action\":\"goFundDetail59\",\"fundCode\":\"100002\",\"fundName\":\"朋友稳利货币A\"}");
		assertEquals(FundinfoMoneyActivity.class.getName(), className(opened));
		assertEquals("100002", opened.getStringExtra("fundCode"));

		// the page shows its share button, then asks for a log-in; back from it the page reloads as the user
		navigate(web(page), "{\"action\":\"clickInvestmentTheme\"}");
		assertEquals(View.VISIBLE, page.findViewById(R.id.img_show).getVisibility());
		navigate(web(page), "{\"action\":\"goLogin\"}");
		// Paused so the page goes through onResume when the log-in screen is done, as it would on
		// a device.
		controller.pause();
		logInThroughTheDialog();
		controller.resume();
		String asUser = url + "&userId=10086&userAuthStr=a8f3c2d1e4b5967f0c1d2e3f4a5b6c7d&mobile=13812345678";
		assertEquals(asUser, shadowOf(web(page)).getLastLoadedUrl());

		// the article asked to refresh this page when it closes: the same address again
		controller.pause();
		ActivityController<H5PageActivity> child = page(article);
		child.get().findViewById(R.id.btn_titleleft).performClick();
		assertTrue(child.get().isFinishing());
		child.pause().stop().destroy();
		// Blanks the WebView so the next check can only pass if resuming the page really loads the
		// user's URL again.
		web(page).loadUrl("about:blank");
		controller.resume();
		assertEquals(asUser, shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void buyWaitsForTheLoginThenOpensThePayScreen() throws Exception {
		H5PageActivity page = page(fromHome("{\"action\":\"index2Article\",\"reqUrl\":\"" + Constant.H5URI + "/article/7\"}")).get();
		// Not logged in: no screen starts, only the log-in dialog; the pay screen follows the
		// log-in.
		assertEquals(null, navigate(web(page), "{\"action\":\"buyFundInput\",\"fund_money_type\":\"0\",\"fundName\":\"朋友成长混合\",\"fundCode\":\"100001\"}"));
		logInThroughTheDialog();
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), className(pay));
		assertEquals("100001", pay.getStringExtra("fundCode"));
		assertEquals("朋友成长混合", pay.getStringExtra("title"));
		assertEquals(0, pay.getIntExtra("type", -1));
	}

	@Test
	public void planActionsOpenTheWizardOrEditWithThePassword() throws Exception {
		login();
		H5PageActivity page = page(fromHome("{\"action\":\"index2Article\",\"reqUrl\":\"" + Constant.H5URI + "/fixed/list\"}")).get();
		// An empty fixeid opens the plan wizard with the group's id.
		Intent wizard = navigate(web(page), "{\"action\":\"toFixed\",\"fixeid\":\"\",\"groupName\":\"稳健组合\",\"groupId\":\"88\"}");
		assertEquals(ETFActivity.class.getName(), className(wizard));
		assertEquals("88", wizard.getStringExtra("groupId"));

		navigate(web(page), "{\"action\":\"h5InputPwdAction\",\"date_type\":\"15\",\"money\":\"500\",\"title\":\"稳健组合\",\"fixeid\":\"77\"}");
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.ed_psw1)).setText("123456");
		password.findViewById(R.id.btn_dailogconfirm).performClick();
		StartTest.await(page::isFinishing);
		assertEquals("定投设置成功", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(app).getNextStartedActivity();
		assertEquals(ETFConfirmActivity.class.getName(), className(result));
		assertEquals(Constant.H5URI + "/fixed/fixedResult?userId=10086&fixedId=5001", result.getStringExtra("URL"));
		assertEquals("123456", result.getStringExtra("password"));
	}

	@Test
	public void shareButtonAndInviteCodeOpenTheShareSheet() throws Exception {
		login();
		// Without this permission, sharing would first ask for it and no share sheet would start.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // allowed at the app's start
		String url = Constant.H5URI + "/fund/story?code=100001";
		H5PageActivity page = page(fromHome("{\"action\":\"goFundDetail\",\"reqUrl\":\"" + url + "\",\"shareTitle\":\"朋友成长混合\","
				+ "\"shareCnt\":\"十年稳健成长\",\"fundCode\":\"100001\"}")).get();
		page.findViewById(R.id.img_show).performClick();
		String[] sheet = shareSheet(shadowOf(app).getNextStartedActivity());
		assertEquals("朋友成长混合", sheet[0]);
		// The story URL already carries a query, so the share marker is joined with "&".
		assertEquals("十年稳健成长\n" + url + "&share=1", sheet[1]);

		String article = Constant.H5URI + "/article/12";
		// The title and content are percent-encoded in the action and must show up decoded in the
		// sheet.
		navigate(web(page), "{\"action\":\"invokeShare\",\"shareTitle\":\"%E5%A5%BD%E6%96%87\",\"shareContent\":\"%E4%B8%80%E8%B5%B7%E8%AF%BB\","
				+ "\"reqUrl\":\"" + article + "\",\"articleId\":\"12\"}");
		View invited = page.findViewById(R.id.ln_invited);
		StartTest.await(() -> invited.getVisibility() == View.VISIBLE);
		page.findViewById(R.id.img_wechat).performClick();
		assertEquals(WXEntryActivity.class.getName(), className(shadowOf(app).getNextStartedActivity())); // WeChat's answer, over the sheet
		sheet = shareSheet(shadowOf(app).getNextStartedActivity());
		assertEquals("好文", sheet[0]);
		// The article URL has no query, so the app's own parameters start with "?" and end with
		// the invite key.
		assertEquals("一起读\n" + article + "?src=android&channel_id=yingyongbao&inviteKey=INV8A2F", sheet[1]);
		// Picking WeChat also hides the invite panel.
		assertEquals(View.GONE, invited.getVisibility());
	}

	/** A "thunder" page without enableShare whose page shows the share button: the share sheet opens. */
	@Test
	public void thunderPageWithoutEnableShareShares() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		String url = Constant.H5URI + "/activity/thunder";
		H5PageActivity page = page(fromHome("{\"action\":\"thunder\",\"reqUrl\":\"" + url + "\",\"shareUrl\":\"" + url + "\"}")).get();
		navigate(web(page), "{\"action\":\"clickInvestmentTheme\"}");
		page.findViewById(R.id.img_show).performClick();
		// The thunder URL has no query, so "?share=1" is appended directly to it.
		assertTrue(shareSheet(shadowOf(app).getNextStartedActivity())[1].endsWith(url + "?share=1"));
	}

	/** The seven-day offer's WeChat share: WeChat answers through WXEntryActivity, then the page asks for the reward. */
	@Test
	public void sevenDayWechatShareIsAnsweredThroughWXEntryAndGetsTheReward() throws Exception {
		login();
		ActivityController<H5PageActivity> controller = page(fromHome("{\"action\":\"index2Article\",\"reqUrl\":\"" + Constant.H5URI + "/activity/sevenday\"}"));
		Intent answer = navigate(web(controller.get()), "{\"action\":\"sevendayWechatSessionShare\",\"imgUrl\":\"" + server.getBase() + "/image/poster.png\"}");
		assertEquals(WXEntryActivity.class.getName(), className(answer));
		controller.pause();
		// WXEntryActivity finishes as soon as it is set up; resuming the page afterwards stands in
		// for the return from WeChat.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
		controller.resume(); // /activity/getfree?, then its dialog
		StartTest.await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Either the dialog or its text view may be missing while the reward request is still
			// in flight, so both are checked before the text.
			TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_dailoginfo1);
			return text != null && text.getText().toString().equals("恭喜你，分享成功，你已获得7天会员课程。");
		});
	}

	@Test
	public void newFundPageSharesAndBuysAfterTheLogin() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Intent intent = fromHome("{\"action\":\"goFundDetail\",\"fund_money_type\":\"3\",\"fundCode\":\"100006\",\"fundName\":\"朋友新锐成长\"}");
		assertEquals(H5PageNewFundActivity.class.getName(), className(intent));
		// Not logged in, so the new-fund URL carries userId=0.
		String url = Constant.H5URI + "/fundinfo/newfund?fCode=100006&userId=0&src=android";
		assertEquals(url, intent.getStringExtra("url"));
		H5PageNewFundActivity page = Robolectric.buildActivity(H5PageNewFundActivity.class, intent).setup().get();
		assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
		assertEquals("100006", ((TextView) page.findViewById(R.id.tv_titlecode)).getText().toString());

		// The buy waits behind the log-in dialog; the share below opens before that log-in, and
		// the pay screen starts only after it.
		assertEquals(null, navigate(web(page), "{\"action\":\"fundBuy\",\"fundName\":\"朋友新锐成长\",\"fundCode\":\"100006\"}"));
		page.findViewById(R.id.img_new).performClick();
		String[] sheet = shareSheet(shadowOf(app).getNextStartedActivity());
		assertEquals(page.getString(R.string.tv_xiaobang), sheet[0]);
		assertEquals("亲爱的，我挑选了几只非常优秀的基金，只告诉了你一个人\n" + url + "&share=1", sheet[1]);

		logInThroughTheDialog();
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), className(pay));
		assertEquals("100006", pay.getStringExtra("fundCode"));
		assertEquals("朋友新锐成长", pay.getStringExtra("title"));
	}

	/** A second share of the new-fund page sends the same link as the first. */
	@Test
	public void newFundPageSharesTheSameLinkTwice() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Intent intent = fromHome("{\"action\":\"goFundDetail\",\"fund_money_type\":\"3\",\"fundCode\":\"100006\",\"fundName\":\"朋友新锐成长\"}");
		H5PageNewFundActivity page = Robolectric.buildActivity(H5PageNewFundActivity.class, intent).setup().get();
		page.findViewById(R.id.img_new).performClick();
		// Consumes the first share sheet so the next read returns the second.
		shadowOf(app).getNextStartedActivity();
		page.findViewById(R.id.img_new).performClick();
		// The suffix shows the share marker is not appended again on the second share, for example
		// no "&share=1&share=1".
		assertTrue(shareSheet(shadowOf(app).getNextStartedActivity())[1].endsWith("?fCode=100006&userId=0&src=android&share=1"));
	}
}
