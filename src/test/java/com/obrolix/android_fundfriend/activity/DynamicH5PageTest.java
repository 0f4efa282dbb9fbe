/*
 * Tests the feed detail screen through its H5 routing. Each test opens the page from the home
 * page's MZMessageTypeHotPoint action, then passes JSON action fragments to the WebView through
 * H5PageTest.navigate. It then checks the native views, the started intents and the forms posted
 * to the local server. posted records every form as "path?a=1&b=2", and lastSent reads only the
 * newest post to a path. The feed author compared with the logged-in user 10086 decides the title
 * menu (删除 or 举报); a comment's userId decides its first menu button (删除 or 回复).
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.ShareUtil;
import com.obrolix.android_fundfriend.wxapi.WXEntryActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The feed detail page opened from the home page: reply bar, comment menu, big image, delete, share, its own router. */
@RunWith(RobolectricTestRunner.class)
public class DynamicH5PageTest {
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
	/** The forms the app posted, decoded: "path?a=1&b=2". */
	private List<String> posted;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger falls back to 8866 when standin.port is unset or not an integer.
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
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		// Both values appear in the URL that feed expects the page to load, so changing them
		// changes that expected URL.
		setting.edit().putString("user_id", "10086").putString("userAuthStr", "auth10086").commit();
		// A new list for each test; lastSent and the checks read only this list.
		posted = FreshProcess.recordPosts();
	}

	/** Whether the last form posted to the path holds this name=value. */
	private boolean lastSent(String path, String param) {
		// Scans from the newest entry, so only the last post to the path decides the answer;
		// returns false if the path was never posted.
		for (int i = posted.size() - 1; i >= 0; i--) {
			if (posted.get(i).startsWith(path + "?")) {
				// Splitting on ? and & gives the path, then each name=value pair, so the match is
				// exact: "feedId=9001" does not match "feedId=90011".
				return Arrays.asList(posted.get(i).split("[?&]")).contains(param);
			}
		}
		return false;
	}

	/** The home page's message action opens the post of the given author. */
	private DynamicH5PageActivity feed(String feedUserId) throws Exception {
		// The action JSON as the home page sends it; only feedUserId varies, and it decides
		// whether the post counts as the user's own.
		Intent intent = H5PageTest.fromHome("{\"action\":\"MZMessageTypeHotPoint\",\"feedId\":\"9001\",\"feedUserId\":\"" + feedUserId + "\"}");
		assertEquals(DynamicH5PageActivity.class.getName(), intent.getComponent().getClassName());
		DynamicH5PageActivity page = Robolectric.buildActivity(DynamicH5PageActivity.class, intent).setup().get();
		assertEquals("动态详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// The page builds this URL from the feed id, the stored user_id and userAuthStr, plus the
		// share platforms.
		assertEquals(Constant.H5URI + "/Dynamic/Detail15?src=android&channel_id=yingyongbao&feedId=9001&userId=10086&userAuthStr=auth10086"
				+ "&src=android&shareEnable=wx,qq,weibo", shadowOf(web(page)).getLastLoadedUrl());
		return page;
	}

	private static WebView web(DynamicH5PageActivity page) {
		return page.findViewById(R.id.wv_agreement);
	}

	private static Intent navigate(DynamicH5PageActivity page, String fragment) {
		return H5PageTest.navigate(web(page), fragment);
	}

	private static String encode(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void replyBarInsertsAFundAndSendsTheReply() throws Exception {
		DynamicH5PageActivity page = feed("20002");
		// replyAnywhere shows the reply bar addressed to mingZi, which becomes the hint 回复@老王:.
		navigate(page, "{\"action\":\"replyAnywhere\",\"content\":\"\",\"mingZi\":\"老王\",\"cfeedId\":\"9101\",\"userId\":\"20002\",\"feedId\":\"9001\"}");
		View bar = page.findViewById(R.id.ln_sendbroadcast);
		assertEquals(View.VISIBLE, bar.getVisibility());
		EditText edit = page.findViewById(R.id.edt_broadcast);
		assertEquals("回复@老王:", edit.getHint().toString());
		// The cursor sits after 看好, so the fund chosen next is inserted at index 2, here the end
		// of the text.
		edit.setText("看好");
		edit.setSelection(2);

		page.findViewById(R.id.btn_input_fund).performClick();
		IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(SearchFundActivity.class.getName(), search.intent.getComponent().getClassName());
		InputFund fund = new InputFund(); // the row the user picks in the fund search
		fund.setCode("100001");
		fund.setFund_id("301");
		fund.setFund_money_type("0");
		fund.setFund_name("朋友成长混合");
		// Result code 100 with the fund under FUND; the page inserts its name wrapped in $ at the
		// cursor, giving 看好$朋友成长混合$.
		shadowOf(page).receiveResult(search.intent, 100, new Intent().putExtra("FUND", fund));
		assertEquals("看好$朋友成长混合$", edit.getText().toString());

		// Blanking the WebView first lets the check below prove that sending reloads the feed,
		// rather than seeing the URL loaded at open.
		web(page).loadUrl("about:blank");
		page.findViewById(R.id.tv_broadsend).performClick();
		StartTest.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals("", edit.getText().toString());
		assertTrue(shadowOf(web(page)).getLastLoadedUrl().contains("feedId=9001&userId=10086"));
	}

	@Test
	public void commentMenuCopiesAndDeletesBigImageOpensOwnPostIsDeleted() throws Exception {
		DynamicH5PageActivity page = feed("10086");
		// The comment's HTML as the page sends it, with a fund link inside.
		String comment = "看好<a class=\"J_dynamicContent\" href= \"/fundInfo/fundInfoPc?fund_name=朋友成长混合&fCode=100001&fund_id=301"
				+ "&fund_money_type=0\">$朋友成长混合$</a>，继续持有";
		// URL-encoded because the action JSON travels in the URL fragment; the page decodes
		// content and mingZi.
		navigate(page, "{\"action\":\"CopyOrDelHotPoint\",\"content\":\"" + encode(comment) + "\",\"mingZi\":\"" + encode("老王")
				+ "\",\"cfeedId\":\"9101\",\"userId\":\"20002\",\"feedId\":\"9001\"}");
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_operate).getVisibility());
		assertEquals("回复", ((Button) page.findViewById(R.id.btn_operate_1)).getText().toString());
		page.findViewById(R.id.btn_operate_2).performClick();
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text drops the anchor tag and the $ marks around the fund name.
		assertEquals("看好朋友成长混合，继续持有", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.ll_operate).getVisibility());

		// one's own comment: 删除
		navigate(page, "{\"action\":\"CopyOrDelHotPoint\",\"content\":\"" + encode("加仓了") + "\",\"mingZi\":\"" + encode("基金小白")
				+ "\",\"cfeedId\":\"9102\",\"userId\":\"10086\",\"feedId\":\"9001\"}");
		// The comment's userId 10086 is the logged-in user, so the first button reads 删除 instead
		// of 回复.
		Button first = page.findViewById(R.id.btn_operate_1);
		assertEquals("删除", first.getText().toString());
		web(page).loadUrl("about:blank");
		first.performClick();
		StartTest.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The comment delete sends its cfeedId, 9102, as feedId.
		assertTrue(lastSent("/feed/shanchufeed", "feedId=9102")); // the comment
		assertTrue(shadowOf(web(page)).getLastLoadedUrl().contains("feedId=9001"));

		// showBigImage opens the image pager with a one-element list holding the image URL.
		Intent image = navigate(page, "{\"action\":\"showBigImage\",\"imgUrl\":\"" + server.getBase() + "/image/feed1.png\"}");
		assertEquals(ImagePagerActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(new ArrayList<>(Arrays.asList(server.getBase() + "/image/feed1.png")), image.getStringArrayListExtra("image_urls"));

		// one's own post: the title bar's button opens 删除
		page.findViewById(R.id.btn_titleright).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_setting).getVisibility());
		// Clears the earlier 删除成功！ toast, so the check after finishing proves the post delete
		// produced its own.
		ShadowToast.reset();
		page.findViewById(R.id.btn_delete).performClick();
		StartTest.await(page::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// lastSent reads the newest shanchufeed post, which proves the second delete sent 9001 and
		// not 9102.
		assertTrue(lastSent("/feed/shanchufeed", "feedId=9001")); // the post, not the comment again
	}

	@Test
	public void anotherUsersPostIsReported() throws Exception {
		DynamicH5PageActivity page = feed("20002");
		// The author 20002 is not the user, so the title button's menu offers 举报.
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_titleright).getVisibility());
		page.findViewById(R.id.btn_titleright).performClick(); // the title bar's button opens 举报
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_setting).getVisibility());
		page.findViewById(R.id.btn_report).performClick();
		StartTest.await(() -> "举报成功，谢谢您！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lastSent("/feed/report", "feedId=9001"));
	}

	@Test
	public void sharesOpenTheSystemShareSheetWithThePost() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // allowed at the app's start
		DynamicH5PageActivity page = feed("20002");
		String share = Constant.H5URI + "/Dynamic/share?feedId=9001";
		String post = "\"shareUrl\":\"" + share + "\",\"title\":\"" + encode("定投三年的心得") + "\",\"summary\":\"" + encode("坚持就是收益") + "\"";
		// shareHotPoint opens the system share sheet; shareSheet returns its subject at [0] and
		// its text at [1], which is the summary, a newline and the share URL.
		String[] sheet = H5PageTest.shareSheet(navigate(page, "{\"action\":\"shareHotPoint\"," + post + "}"));
		assertEquals("定投三年的心得", sheet[0]);
		assertEquals("坚持就是收益\n" + share, sheet[1]);

		for (String platform : new String[] { "22", "23", "24" }) { // WeChat, Moments, QQ
			Intent next = navigate(page, "{\"action\":\"shareHotPointToAlonePlatform\",\"platform\":\"" + platform + "\"," + post + "}");
			// For 22 and 23 the started intent is WXEntryActivity and the sheet is the next
			// started activity; 24 yields the sheet directly.
			if (!platform.equals("24")) { // WeChat's answer (WXEntryActivity) comes over the sheet
				assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
				next = shadowOf(app).getNextStartedActivity();
			}
			sheet = H5PageTest.shareSheet(next);
			assertEquals("定投三年的心得", sheet[0]);
			// Sharing to one platform adds &shareEnable=wx,qq,weibo to the URL, which the plain
			// shareHotPoint sheet above does not have.
			assertEquals("坚持就是收益\n" + share + "&shareEnable=wx,qq,weibo", sheet[1]);
		}

		// the app's one share with a PlatformActionListener: the sheet opened, the listener says so
		ShareUtil.dfdf(page, server.getBase() + "/image/poster.png");
		// Idling runs the queued main-thread work, so the sheet has started and the listener's
		// toast is set before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(server.getBase() + "/image/poster.png", H5PageTest.shareSheet(shadowOf(app).getNextStartedActivity())[1]);
		assertEquals("定义分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void routerOpensScreensLoadsLinksAndAsksForALogin() throws Exception {
		DynamicH5PageActivity page = feed("20002");
		// commentHotPoint opens the compose screen with the feed id and type 1.
		Intent opened = navigate(page, "{\"action\":\"commentHotPoint\",\"feedId\":\"9001\"}");
		assertEquals(PublisActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("9001", opened.getStringExtra("feedId"));
		assertEquals(1, opened.getIntExtra("type", 0));
		opened = navigate(page, "{\"action\":\"goGroupDetail\",\"groupId\":\"88\",\"reqUrl\":\"" + Constant.H5URI + "/group/detail?id=88\"}");
		assertEquals(FundGruopinfoAcitivty.class.getName(), opened.getComponent().getClassName());
		assertEquals("88", opened.getStringExtra("groupId"));
		assertEquals(Constant.H5URI + "/group/detail?id=88", opened.getStringExtra("GroupUrl"));
		opened = navigate(page, "{\"action\":\"goFundDetail\",\"fund_money_type\":\"0\",\"fundCode\":\"100001\",\"fundName\":\"" + encode("朋友成长混合") + "\"}");
		assertEquals(FundinfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("100001", opened.getStringExtra("fundCode"));

		// A relative reqUrl gets Constant.H5URI in front and loads in this same WebView, not on a
		// new screen.
		navigate(page, "{\"action\":\"goNewWebPage\",\"reqUrl\":\"/Dynamic/list?userId=20002\"}");
		assertEquals(Constant.H5URI + "/Dynamic/list?userId=20002", shadowOf(web(page)).getLastLoadedUrl());
		String link = Constant.H5URI + "/Dynamic/Detail15?feedId=9005";
		// For a link under H5URI, shouldOverrideUrlLoading returns true and the page loads the
		// link itself.
		assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), link));
		assertEquals(link, shadowOf(web(page)).getLastLoadedUrl());

		// goLogin shows a dialog; the check is only that a dialog is showing.
		navigate(page, "{\"action\":\"goLogin\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
