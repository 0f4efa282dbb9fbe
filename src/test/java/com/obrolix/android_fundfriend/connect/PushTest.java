/*
 * Exercises the push path under Robolectric. Each test delivers a JSON message through
 * PushManager.deliver, runs the FundService that the app's receiver starts, takes the notification
 * it posts, and fires that notification's content intent to see which activity opens and with
 * which extras. startApp runs before each test because launching AppstartActivity is what gives
 * PushManager the context deliver broadcasts from. Messages differ in relate_type; a truncated
 * message must produce no notification.
 */
package com.obrolix.android_fundfriend.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.activity.AppstartActivity;
import com.obrolix.android_fundfriend.activity.FundGruopinfoAcitivty;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.GroupHoldDetailActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A pushed message: push service → FundFriendBR → FundService → notification → the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static StandInServer server;
	private Application app;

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

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(AppstartActivity.class, launcher).setup(); // starts the push service's work
	}

	/** Delivers the message, runs the service the receiver starts and returns the posted notification (null: none). */
	private Notification push(String customJson) throws InterruptedException {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first means a null from getNotification(100) can only mean this message posted
		// nothing.
		manager.cancelAll();
		PushManager.deliver(customJson);
		// The broadcast is dispatched on the main looper; idling it runs the receiver, which must
		// queue the FundService start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		// If nothing was started, getNextStartedService gives null and getComponent throws here.
		assertEquals(FundService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(FundService.class, service).create().startCommand(0, 1);
		// Waits up to 100 × 20 ms, about 2 s, and then returns whatever id 100 holds.
		for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) { // onHandleIntent runs on the service's thread
			Thread.sleep(20);
		}
		// Only id 100 is read, so a notification posted under another id would not be seen.
		return shadowOf(manager).getNotification(100);
	}

	/** Taps the notification and returns the screen it opens. */
	private Intent tap(Notification notification) throws Exception {
		// send fires the PendingIntent; idling the main looper lets the start happen before the
		// queue is read.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pushedMessageShowsNotificationOpeningItsScreen() throws Exception {
		// relate_type 3 carries group_id 88; changeDate 1 is not in the message, so the app adds
		// it for this type.
		Notification notification = push("{\"type\":\"1\",\"relate_type\":\"3\",\"description\":\"组合调仓了\","
				+ "\"array\":{\"group_id\":\"88\"}}");
		assertEquals("组合调仓了", shadowOf(notification).getContentText());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(manager.getNotificationChannel(notification.getChannelId())); // shown on API 26+
		Intent opened = tap(notification);
		assertEquals(FundGruopinfoAcitivty.class.getName(), opened.getComponent().getClassName());
		assertEquals("88", opened.getStringExtra("groupId"));
		assertEquals(1, opened.getIntExtra("changeDate", -1));
	}

	@Test
	public void fundMessageOpensTheScreenOfItsFundType() throws Exception {
		// Both fund messages have relate_type 2: fund_money_type 1 must open FundinfoMoneyActivity
		// and 0 must open FundinfoActivity, with fund_code passed on as fundCode.
		Intent opened = tap(push("{\"type\":\"1\",\"relate_type\":\"2\",\"description\":\"净值更新\","
				+ "\"array\":{\"fund_name\":\"稳健债券\",\"fund_money_type\":\"1\",\"fund_code\":\"000001\"}}"));
		assertEquals(FundinfoMoneyActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("000001", opened.getStringExtra("fundCode"));
		opened = tap(push("{\"type\":\"1\",\"relate_type\":\"2\",\"description\":\"净值更新\","
				+ "\"array\":{\"fund_name\":\"成长混合\",\"fund_money_type\":\"0\",\"fund_code\":\"000002\"}}"));
		assertEquals(FundinfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("000002", opened.getStringExtra("fundCode"));
	}

	@Test
	public void holdingMessageOpensLoginForALoggedOutUser() throws Exception {
		// relate_type 5: the same message opens LoginActivity while LoginMessage has no user_id,
		// and opens the holding detail once one is stored.
		String message = "{\"type\":\"1\",\"relate_type\":\"5\",\"description\":\"持仓提醒\","
				+ "\"array\":{\"groupId\":\"88\",\"groupName\":\"稳健组合\"}}";
		assertEquals(LoginActivity.class.getName(), tap(push(message)).getComponent().getClassName());
		// commit writes the value synchronously, so it is in place before the next push is
		// handled.
		app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putString("user_id", "1001").commit();
		Intent opened = tap(push(message));
		assertEquals(GroupHoldDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("稳健组合", opened.getStringExtra("groupName"));
	}

	@Test
	public void malformedMessageShowsNoNotification() throws Exception {
		// With no notification posted, push waits out its whole loop, about 2 s, before returning
		// null.
		assertNull(push("{\"type\":\"1\",\"relate_type\""));
	}
}
