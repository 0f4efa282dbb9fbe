/*
 * Drives the publishing screen through Robolectric against a local HTTP server started once for
 * the class. Each test reaches PublisActivity the way a user would: from my posts, from an action
 * URL of the home WebView, or from a fund's viewpoints. It then fills the title and body and
 * sends. Before each test, process-wide statics are wiped (FreshProcess, LruMemCache's instance,
 * FileProvider's path cache) so that drafts and storage roots from one test never reach the next.
 * The nested ContentProvider answers the gallery with one temp picture, and the camera test itself
 * writes that picture to the Uri the camera intent names.
 */
package com.obrolix.android_fundfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.style.ImageSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.LruMemCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Publishing (PublisActivity): a post from my posts with gallery and camera pictures, comments, replies, fund and group comments. */
@RunWith(RobolectricTestRunner.class)
public class PublisTest {
	private static StandInServer server;
	/**
	 * Static because Gallery is created by Robolectric, not by the test, and reads it from there;
	 * it must be assigned before the picker's result is delivered.
	 */
	private static File photo; // the gallery's picture
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the system property standin.port, falling back to 8866; all tests of
		// the class share this one server.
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

	/** The statics of the app's process (drafts live in LruMemCache), as after a fresh start; a user who may post. */
	@Before
	public void freshProcessLoggedIn() throws Exception {
		FreshProcess.reset();
		// Nulling the static singleton through reflection throws away any draft an earlier test
		// left in the cache, so draftIsKeptUntilSent sees only its own text.
		Field cache = LruMemCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		// A static flag on ActivityTheme outlives activities within the JVM, so it is put back to
		// false before every test.
		ActivityTheme.bnetwork = false;
		Field paths = FileProvider.class.getDeclaredField("sCache"); // the external storage root is new in each test
		paths.setAccessible(true);
		((Map<?, ?>) paths.get(null)).clear();
		// commit() writes synchronously, so screens built right after this line already read the
		// logged-in user.
		app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putString("user_id", "10086")
				.putString("userAuthStr", "a8f3c2d1e4b5967f0c1d2e3f4a5b6c7d").putString("level", "2").commit();
	}

	/**
	 * Consumes the oldest intent started on the application and returns null when nothing was
	 * started, which lets a test assert that a tap opened no screen.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Main screen → personal info → 我的动态. */
	private MydynamicActivity myPosts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops whatever MainActivity started during setup, so the next() calls below return the
		// intents of these clicks.
		shadowOf(app).clearNextStartedActivities();
		main.findViewById(R.id.img_ltitle).performClick();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next()).setup().get();
		info.findViewById(R.id.ll_mydynamic).performClick();
		return Robolectric.buildActivity(MydynamicActivity.class, next()).setup().get();
	}

	/** A page of the home WebView navigates to an action URL; returns the screen it opens. */
	private Intent pageAction(String action) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView home = main.findViewById(R.id.mainwebview);
		// The override is only called once the home page has loaded a URL, i.e. after MainActivity
		// has finished wiring its WebView; the action is JSON placed after the "#".
		StartTest.await(() -> shadowOf(home).getLastLoadedUrl() != null);
		shadowOf(app).clearNextStartedActivities();
		// The boolean result is ignored here; only the screen started by the action matters.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, Constant.H5URI + "/index/indexview#" + action);
		return next();
	}

	private static PublisActivity open(Intent intent) {
		return Robolectric.buildActivity(PublisActivity.class, intent).setup().get();
	}

	private static EditText body(Activity publis) {
		return publis.findViewById(R.id.ed_dynamic);
	}

	/** Sends and waits for the server's answer: the screen closes with the toast. */
	private static void send(PublisActivity publis, String toast) throws Exception {
		// tv_titleright is the send button of the title bar.
		publis.findViewById(R.id.tv_titleright).performClick();
		// The screen finishes only once the server's reply has been handled, so after this wait
		// the latest toast is that reply's message.
		StartTest.await(publis::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPostsListTheServersPostsAndOpenTheirDetail() throws Exception {
		MydynamicActivity mine = myPosts();
		ListView list = mine.findViewById(R.id.lv_mydynamic);
		// The adapter's count includes header and footer rows; subtracting both leaves exactly the
		// two posts the server returns.
		StartTest.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// performItemClick positions count header rows too.
		list.performItemClick(null, 1, 1);
		Intent detail = next();
		assertEquals(DynamicH5PageActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the feed id as a query-string extra.
		assertEquals("feedId=5001", detail.getStringExtra("POST"));
	}

	/** The gallery's stand-in: one picture, with its file path in _data. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row in the _data column, whatever the Uri, projection or selection, so code that
			// resolves a picked image to a file path gets the temp file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { photo.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Every Uri opens the same temp picture, read-only.
			return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void postWithAGalleryAndACameraPicture() throws Exception {
		MydynamicActivity mine = myPosts();
		mine.findViewById(R.id.btn_titleright).performClick();
		PublisActivity publis = open(next());
		assertEquals("发动态", ((TextView) publis.findViewById(R.id.tv_title)).getText().toString());
		((EditText) publis.findViewById(R.id.ed_dynamic_title)).setText("周末随笔");
		body(publis).setText("这周看的两张收益图：");
		body(publis).setSelection(body(publis).length());

		// 图片 → 从相册选择: the gallery answers a picture of its own
		photo = File.createTempFile("gallery", ".png");
		Files.copy(Paths.get("src/main/res/mipmap-xhdpi/other_head.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Robolectric.setupContentProvider(Gallery.class, "media");
		publis.findViewById(R.id.btn_input_pic).performClick();
		publis.findViewById(R.id.btn_photo).performClick();
		IntentForResult album = shadowOf(publis).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// The id in this Uri is never read, because Gallery answers every Uri with the same
		// picture.
		shadowOf(publis).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/42")));

		// 图片 → 拍照: the camera writes its photo to the file behind the app's content Uri (res/xml/file_paths.xml)
		publis.findViewById(R.id.btn_input_pic).performClick();
		publis.findViewById(R.id.btn_camera).performClick();
		IntentForResult camera = shadowOf(publis).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The regex strips the last path segment (the generated file name), leaving the authority
		// and the camera path to compare.
		assertEquals("content://" + app.getPackageName() + ".fileprovider/camera/", output.toString().replaceAll("[^/]*$", ""));
		// No camera runs under Robolectric, so the test puts the photo where the provider maps
		// that file name: the external storage root.
		Files.copy(photo.toPath(), new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath());
		// The result carries no data, since with EXTRA_OUTPUT the picture is only in the output
		// file.
		shadowOf(publis).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// Each inserted picture becomes one ImageSpan in the body, one from the gallery and one
		// from the camera.
		assertEquals(2, body(publis).getText().getSpans(0, body(publis).length(), ImageSpan.class).length);
		send(publis, "发布成功！"); // multipart /feed/publish with both pictures
	}

	@Test
	public void commentAndReplyFromAFeedPage() throws Exception {
		PublisActivity comment = open(pageAction("{\"action\":\"commentHotPoint\",\"feedId\":\"5001\"}"));
		assertEquals("发表评论", ((TextView) comment.findViewById(R.id.tv_title)).getText().toString());
		body(comment).setText("说得在理");
		send(comment, "发布评论成功！");

		PublisActivity reply = open(pageAction("{\"action\":\"replyHandle\",\"feedId\":\"5001\",\"userId\":\"20031\","
				+ "\"mingZi\":\"%E8%80%81%E9%9F%AD%E8%8F%9C\"}"));
		// mingZi is sent percent-encoded in the action and appears decoded in the hint that names
		// the replied user.
		assertEquals("回复@老韭菜:", body(reply).getHint().toString());
		body(reply).setText("谢谢");
		send(reply, "回复成功！");
	}

	@Test
	public void fundAndGroupComments() throws Exception {
		Intent fromFund = new Intent(app, FundViewpointActivity.class).putExtra("fundCode", "880001")
				.putExtra("fundName", "朋友稳健成长混合").putExtra("fund_money_type", "0");
		FundViewpointActivity viewpoints = Robolectric.buildActivity(FundViewpointActivity.class, fromFund).setup().get();
		viewpoints.findViewById(R.id.tv_send).performClick();
		PublisActivity fund = open(next());
		// A fund comment starts with the fund name between $ signs, while a group comment uses #
		// signs below.
		assertEquals("$朋友稳健成长混合$", ((TextView) fund.findViewById(R.id.ed_dynamic_title)).getText().toString());
		body(fund).setText("经理换人了，先观望");
		send(fund, "发布成功！");

		PublisActivity group = open(pageAction("{\"action\":\"GroupDetailMainComment\",\"groupId\":\"88\",\"groupName\":\"稳健组合\"}"));
		assertEquals("#稳健组合#", ((TextView) group.findViewById(R.id.ed_dynamic_title)).getText().toString());
		body(group).setText("这个组合回撤小");
		send(group, "发布成功！");
	}

	/** Nothing is sent without a body; an emoji typed into the body is taken out of it again. */
	@Test
	public void emptyBodyIsRefusedAndEmojiIsRemoved() throws Exception {
		PublisActivity comment = open(pageAction("{\"action\":\"commentHotPoint\",\"feedId\":\"5001\"}"));
		// Send with an empty body must not reach the server.
		comment.findViewById(R.id.tv_titleright).performClick();
		assertEquals("您还未填发布内容，请填写。", ShadowToast.getTextOfLatestToast());
		// About half a second of idling with short sleeps gives any delayed finish or late reply
		// the chance to run before asserting that the screen stays open.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(comment.isFinishing());

		body(comment).setText("好的");
		body(comment).setSelection(2);
		// A surrogate pair forms a single emoji code point, inserted at the cursor after the text.
		body(comment).getText().insert(2, "\uD83D\uDE00");
		assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
		assertEquals("好的", body(comment).getText().toString());
	}

	/** Back keeps the text as a draft for the next open of the same kind; a sent post leaves none. */
	@Test
	public void draftIsKeptUntilSent() throws Exception {
		MydynamicActivity mine = myPosts();
		mine.findViewById(R.id.btn_titleright).performClick();
		Intent post = next();
		PublisActivity first = open(post);
		body(first).setText("还没想好怎么写");
		first.findViewById(R.id.btn_titleleft).performClick();
		assertTrue(first.isFinishing());

		// The same intent reopens the same kind of post, which is why the back-pressed text comes
		// back as the draft.
		PublisActivity second = open(post);
		assertEquals("还没想好怎么写", body(second).getText().toString());
		send(second, "发布成功！");
		// A third open after a successful send shows an empty body, so sending removed the draft.
		assertEquals("", body(open(post)).getText().toString());
	}

	/** The camera without its permission asks for it. */
	@Test
	public void cameraAsksForTheCameraPermission() throws Exception {
		MydynamicActivity mine = myPosts();
		mine.findViewById(R.id.btn_titleright).performClick();
		PublisActivity publis = open(next());
		// Robolectric grants what the manifest asks for: take CAMERA out
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.requestedPermissions = Arrays.stream(installed.requestedPermissions)
				.filter(p -> !p.equals(Manifest.permission.CAMERA)).toArray(String[]::new);
		publis.findViewById(R.id.btn_camera).performClick();
		Intent asked = next(); // AndPermission's screen
		assertTrue(Arrays.asList(asked.getStringArrayExtra("KEY_INPUT_PERMISSIONS")).contains(Manifest.permission.CAMERA));
	}
}
