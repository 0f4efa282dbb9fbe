/*
 * Checks VolleyUtil.jsonPost against the local server and against a closed port. Answers records
 * the reply: a success must be JSON whose portkey echoes the posted path exactly, and a failure
 * must report that same path as its message.
 */
package com.obrolix.android_fundfriend.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.util.Constant;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Every screen routes its answers on "portkey" and its failures on the posted path: VolleyUtil gives both. */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {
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

	/**
	 * Keeps the JSONObject success or the failure message; the other interface methods do nothing.
	 */
	static class Answers implements HttpConnctInterface {
		JSONObject success;
		String failure;
		public void post(String interfacename, RequestParams params, boolean isLoading) {}
		public void post(String interfacename, HashMap<String, String> params, boolean isLoading) {}
		public void onSuccess(JSONObject response) { success = response; }
		public void onSuccess(JSONArray object) {}
		public void onFailure(String msg) { failure = msg; }
		public void onTimeOut(Boolean flag) {}

		/**
		 * Idles the main looper every 20 ms, up to 500 times (about 10 s), until either field is
		 * set; callbacks posted to the main looper run only when it is idled.
		 */
		void await() throws InterruptedException {
			for (int i = 0; i < 500 && success == null && failure == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		}
	}

	@Test
	public void answerCarriesThePostedPathAsPortkey() throws Exception {
		Answers answers = new Answers();
		HashMap<String, String> params = new HashMap<String, String>();
		// A null value: the last assertion shows jsonPost replaces it with "" in the caller's own
		// map.
		params.put("userId", null);
		// The trailing space is part of the path, and portkey must echo it unchanged.
		new VolleyUtil(RuntimeEnvironment.getApplication(), answers).jsonPost("/home/guide ", params, Constant.URI);
		answers.await();
		assertNull(answers.failure);
		assertEquals("/home/guide ", answers.success.getString("portkey"));
		assertEquals(100, answers.success.getInt("code"));
		assertEquals("", params.get("userId"));
	}

	@Test
	public void unreachableServerReportsThePath() throws Exception {
		Answers answers = new Answers();
		new VolleyUtil(RuntimeEnvironment.getApplication(), answers).jsonPost("/index/h5url",
				new HashMap<String, String>(), "http://127.0.0.1:1");
		answers.await();
		assertNull(answers.success);
		assertEquals("/index/h5url", answers.failure);
	}
}
