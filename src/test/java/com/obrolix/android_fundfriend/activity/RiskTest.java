/*
 * Robolectric tests of the risk assessment a certified user without a risk level meets when buying
 * from the fund page. They cover the one-tap choice, the web test inside AppraisalActivity, the
 * native eleven-question quiz and the result page. Each way ends by storing risk_level in the
 * LoginMessage preferences, which the tests read back through the setting field. appraisalFrom
 * opens the assessment from the fund page's buy dialog. buyGoesOn then runs the main looper for 4
 * s and checks that the buy continues to PayActivity for fund 880001.
 */
package com.obrolix.android_fundfriend.activity;

import static com.obrolix.android_fundfriend.activity.BankCardTest.fundPage;
import static com.obrolix.android_fundfriend.activity.BankCardTest.text;
import static com.obrolix.android_fundfriend.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.obrolix.android_fundfriend.FreshProcess;
import com.obrolix.android_fundfriend.R;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The risk test the fund page asks for before buying: web test or one tap, the native quiz, the result page. */
@RunWith(RobolectricTestRunner.class)
public class RiskTest {
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * It is the same preferences file the activities write to, so values they store can be read
	 * here without reopening it.
	 */
	private final SharedPreferences setting = app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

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

	/** A logged-in, certified user without a risk level; a fresh request queue. */
	@Before
	public void certifiedWithoutRiskLevel() throws Exception {
		FreshProcess.reset();
		// risk_level is removed so that the fund page's buy asks for the assessment; commit()
		// stores this before the fund page is built.
		setting.edit().putString("user_id", "1001").putString("userAuthStr", "auth1001").putBoolean("certification", true)
				.remove("risk_level").commit();
	}

	/** The fund page's buy: "请先进行风险评测" → 评测 opens the risk test. */
	private AppraisalActivity appraisalFrom(FundinfoActivity page) {
		page.findViewById(R.id.ll_buy).performClick();
		// The latest dialog is the one the buy click just opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dailog_reght).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AppraisalActivity.class.getName(), next.getComponent().getClassName());
		AppraisalActivity appraisal = Robolectric.buildActivity(AppraisalActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, appraisal.findViewById(R.id.ln_appraisal).getVisibility()); // the intro
		return appraisal;
	}

	/** After the test the fund page's buy goes on: the pay dialog counts down 3 s, then the pay screen. */
	private void buyGoesOn() {
		// 4 s covers the 3 s countdown with a second to spare, so the pay screen has started by
		// the time the queue is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen must carry the fund code of the page that fundPage built.
		assertEquals("880001", pay.getStringExtra("fundCode"));
	}

	@Test
	public void oneTapConservativeThenBuy() throws Exception {
		FundinfoActivity page = fundPage(server);
		AppraisalActivity appraisal = appraisalFrom(page);
		appraisal.findViewById(R.id.tv_baoshou).performClick(); // /userassets/fraction with "1,1,1,1,1,1"
		// The screen finishes only after the server has answered, so the test waits for it.
		await(appraisal::isFinishing);
		// The one-tap conservative choice stores level "1".
		assertEquals("1", setting.getString("risk_level", null));
		Intent next = shadowOf(app).getNextStartedActivity();
		RiskEvaluationResultActivity result = Robolectric.buildActivity(RiskEvaluationResultActivity.class, next).setup().get();
		assertEquals("保守型投资者", text(result, R.id.tv_result));
		assertTrue(text(result, R.id.tv_explain).startsWith("您的风险承受能力较低"));
		result.findViewById(R.id.tv_titleright).performClick(); // 完成
		assertTrue(result.isFinishing());
		buyGoesOn();
	}

	@Test
	public void webTestThenBuy() throws Exception {
		FundinfoActivity page = fundPage(server);
		AppraisalActivity appraisal = appraisalFrom(page);
		appraisal.findViewById(R.id.btn_go).performClick();
		// btn_go replaces the intro with the web view.
		assertEquals(View.VISIBLE, appraisal.findViewById(R.id.ln_webview).getVisibility());
		WebView web = appraisal.findViewById(R.id.appraiswebview);
		// The userId in the URL is the user_id "1001" written in the setup.
		assertEquals(server.getBase() + "/h5/userassets/riskAssessment?userId=1001", shadowOf(web).getLastLoadedUrl());
		// the page reports its result in the fragment of a link
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getBase()
				+ "/h5/userassets/riskAssessment#{\"action\":\"assessMentSubmitOk\",\"riskType\":\"3\"}");
		// The riskType "3" from the link fragment is stored without any wait, so it is saved
		// within shouldOverrideUrlLoading itself.
		assertEquals("3", setting.getString("risk_level", null));
		appraisal.findViewById(R.id.btn_back).performClick(); // 关闭
		assertTrue(appraisal.isFinishing());
		buyGoesOn();
	}

	/** The native quiz (nothing starts it): an answer per question before the next, back drops one, the eleventh posts. */
	@Test
	public void quizOfElevenQuestions() throws Exception {
		// Built without an intent, since no screen opens it.
		RiskEvaluationActivity quiz = Robolectric.buildActivity(RiskEvaluationActivity.class).setup().get();
		View next = quiz.findViewById(R.id.btn_riskone);
		assertEquals("1、您的年龄是？", text(quiz, R.id.tv_subhead));
		next.performClick();
		assertEquals("您还未选择答案，请选择", ShadowToast.getTextOfLatestToast());
		assertEquals("1、您的年龄是？", text(quiz, R.id.tv_subhead));
		quiz.findViewById(R.id.ln_risktwo).performClick();
		// Tapping the second answer row checks that row's box.
		assertTrue(((CheckBox) quiz.findViewById(R.id.rdb_selecttwo)).isChecked());
		next.performClick();
		quiz.findViewById(R.id.ln_riskfive).performClick();
		next.performClick();
		assertEquals(View.GONE, quiz.findViewById(R.id.ln_riskfive).getVisibility()); // question 3 has four answers
		quiz.findViewById(R.id.btn_titleleft).performClick(); // back to question 2, its answer dropped
		assertEquals("2、您的家庭年收入是？", text(quiz, R.id.tv_subhead));
		// Question 2 shows its fifth answer again after going back.
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.ln_riskfive).getVisibility());
		next.performClick();
		assertEquals("您还未选择答案，请选择", ShadowToast.getTextOfLatestToast());
		// i is the question being answered, from 2 to 11. Answering question 10 brings up question
		// 11 and the submit wording. The click at i = 11 sends the answers.
		for (int i = 2; i <= 11; i++) {
			// The first answer is chosen every time; with the first question's second answer, this
			// ends in level 1.
			quiz.findViewById(R.id.ln_riskone).performClick();
			next.performClick();
			if (i == 10) {
				assertEquals("11、您家庭的负债情况是？", text(quiz, R.id.tv_subhead));
				assertEquals("获取风险评测结果", text(quiz, R.id.btn_riskone));
			}
		}
		await(quiz::isFinishing); // /userassets/fraction answered
		assertEquals("1", setting.getString("risk_level", null));
		Intent result = shadowOf(app).getNextStartedActivity();
		assertEquals(RiskEvaluationResultActivity.class.getName(), result.getComponent().getClassName());
		// The result page gets level 1 and type 0 as int extras.
		assertEquals(1, result.getIntExtra("level", 0));
		assertEquals(0, result.getIntExtra("type", -1));
	}

	/** Opened without a level (nothing does so), the result page asks /userassets/getRiskLevel. */
	@Test
	public void resultPageAsksTheServerWithoutALevel() throws Exception {
		RiskEvaluationResultActivity result = Robolectric.buildActivity(RiskEvaluationResultActivity.class).setup().get();
		// With no level extra, the page must fetch one, so the test waits for the fetched wording
		// to appear.
		await(() -> "稳健性投资者".equals(text(result, R.id.tv_result)));
		assertEquals(View.VISIBLE, result.findViewById(R.id.btn_titleleft).getVisibility());
		result.findViewById(R.id.btn_return).performClick(); // 重新测评: the web test
		assertEquals(View.VISIBLE, result.findViewById(R.id.ln_webview).getVisibility());
	}
}
