/*
 * Runs the last step of account opening, where the user sets a six-digit trade password twice and
 * enters an SMS verification code. Two text watchers copy the fields into trade_password and pwd1
 * and enable the commit button only while both hold six matching characters. The resend button
 * posts to /account/PrepareBandCard, and commit posts the same identity fields plus the code and
 * password to /account/BandCard. The shared index field records which request was sent last, so
 * onSuccess knows how to react. A code-100 reply to the final request marks the user certified in
 * the LoginMessage preferences, opens AppraisalActivity and closes both bank-card screens.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易密码
 */
public class ActualTransactionPassWordActivity extends ActivityTheme {

	private Button btn_conmmit;
	private Button btn_titleleft;
	private ImageView img_intoyingmi;
	private String backtype;
	private String bankcar;
	private String cardid;
	private String idcard;
	private String name;
	private String phone;
	/**
	 * Starts empty rather than null so the length checks in the watchers and in onClick work
	 * before anything is typed.
	 */
	private String trade_password = "";
	/**
	 * 0 until a button is pressed, 1 after a resend and 2 after a submit; with 0 a code-100 reply
	 * has no effect in onSuccess.
	 */
	private int index = 0;
	private Bundle bundle;
	private EditText edt_password;
	private EditText edt_confirmpw;
	private Button btn_back;
	private TextView tv_title;
	private Button btn_getverif;
	private LinearLayout ll_time;
	private TextView tv_changetime;
	private EditText edt_verification;
	private String verificationstr;
	private MyCount mycount;
	private String pwd1 = "";

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_optionpassword);
		btn_conmmit = (Button) findViewById(R.id.btn_conmmit);
		// Commit starts disabled; only the watchers below turn it on.
		btn_conmmit.setClickable(false);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_confirmpw = (EditText) findViewById(R.id.edt_confirmpw);
		edt_verification = (EditText) findViewById(R.id.edt_verification);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("只需两步极速开户");
		bundle = getIntent().getExtras();
		name = bundle.getString("name");
		phone = bundle.getString("phone");
		bankcar = bundle.getString("bankcar");
		idcard = bundle.getString("idcard");
		cardid = bundle.getString("cardid");
		backtype = bundle.getString("backtype");

		// Watches the first password field; it tests for a mismatch only once the confirmation
		// also has six characters, so a half-typed confirmation raises no toast.
		edt_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				trade_password = s.toString();
				if (trade_password.length() != 6) {
					btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
					btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
					btn_conmmit.setClickable(false);
				} else if (pwd1.length() == 6){
					if (!pwd1.equals(trade_password)) {
						Toast.makeText(ActualTransactionPassWordActivity.this,
								"两次输入密码不同请重新输入", Toast.LENGTH_LONG).show();
						btn_conmmit  
								.setBackgroundResource(R.drawable.shape_btn_normal);
						btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
						btn_conmmit.setClickable(false);
						return;
					}else {
						btn_conmmit.setBackgroundResource(R.drawable.btn_bg);
						btn_conmmit.setTextColor(getResources().getColor(R.color.white));
						btn_conmmit.setClickable(true);
					}
				} else {
					btn_conmmit  
							.setBackgroundResource(R.drawable.shape_btn_normal);
					btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
					btn_conmmit.setClickable(false);
				}
			}

		});

		edt_confirmpw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the first watcher from the confirmation side, so typing the fields in
				// either order gives the same button state.
				pwd1 = s.toString();
				if (pwd1.length() == 6) {
					if (trade_password.length() == 6) {
						if (!pwd1.equals(trade_password)) {
							Toast.makeText(ActualTransactionPassWordActivity.this,
									"两次输入密码不同请重新输入", Toast.LENGTH_LONG).show();
							btn_conmmit
									.setBackgroundResource(R.drawable.shape_btn_normal);
							btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
							btn_conmmit.setClickable(false);
							return;
						}else {
							btn_conmmit.setBackgroundResource(R.drawable.btn_bg);
							btn_conmmit.setTextColor(getResources().getColor(R.color.white));
							btn_conmmit.setClickable(true);
						}
					} else {
						btn_conmmit  
								.setBackgroundResource(R.drawable.shape_btn_normal);
						btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
						btn_conmmit.setClickable(false);
					}
				} else {
					btn_conmmit
							.setBackgroundResource(R.drawable.shape_btn_normal);
					btn_conmmit.setTextColor(getResources().getColor(R.color.btn_login));
					btn_conmmit.setClickable(false);
				}
			}

		});

		btn_getverif = (Button) findViewById(R.id.btn_getverif);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tv_changetime = (TextView) findViewById(R.id.tv_changetime);
		// 60 seconds with one tick per second, shown as whole seconds left in tv_changetime.
		mycount = new MyCount(60000, 1000);
		// The countdown starts as soon as the screen opens, and the resend button stays hidden
		// until it ends.
		ll_time.setVisibility(View.VISIBLE);
		btn_getverif.setVisibility(View.INVISIBLE);
		mycount.start();

	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_conmmit.setOnClickListener(this);
		btn_getverif.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_intoyingmi:
			intoYingmi(this);
			break;
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.btn_getverif:
			// Set before the request so the reply is treated as a send confirmation.
			index = 1;
			ll_time.setVisibility(View.VISIBLE);
			btn_getverif.setVisibility(View.INVISIBLE);
			// The same timer object is restarted for each resend.
			mycount.start();
			getActual();
			break;
		case R.id.btn_conmmit:
			// The checks below repeat the watchers' rules, so a submit is rejected even if the
			// button state is out of date; the code is checked first, then the password lengths,
			// then equality.
			index = 2;
			verificationstr = edt_verification.getText().toString();
			if (TextUtils.isEmpty(verificationstr)) {
				Toast.makeText(ActualTransactionPassWordActivity.this,
						"手机验证码不能为空", Toast.LENGTH_LONG).show();
				return;
			} else if (verificationstr.length() != 6) {
				Toast.makeText(ActualTransactionPassWordActivity.this,
						"手机验证码必须是六位", Toast.LENGTH_LONG).show();
				return;
			}else if (pwd1.length() != 6 || trade_password.length() != 6) {
				Toast.makeText(ActualTransactionPassWordActivity.this,
						"密码不得少于六位", Toast.LENGTH_LONG).show();
				return;
			} else if (!pwd1.equals(trade_password)) {
				Toast.makeText(ActualTransactionPassWordActivity.this,
						"两次密码输入内容不相同请检查后重新提交", Toast.LENGTH_LONG).show();
				return;
			} else {
				getActualFinal();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void getActual() {
		RequestParams params = new RequestParams();
		params.put("username", name);
		// userAuthStr and userid are not declared here and come from the base class.
		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("paymentType", backtype);
		params.put("paymentNo", cardid);
		params.put("user_mobile", phone);
		params.put("id_number", idcard);
		post("/account/PrepareBandCard", params, false);
	}

	private void getActualFinal() {
		// dialogshow is set before the final request and cleared only by its code-100 reply.
		dialogshow = 1;
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("paymentType", backtype);
		params.put("paymentNo", cardid);
		params.put("user_mobile", phone);
		params.put("id_number", idcard);
		params.put("verifyCode", verificationstr);
		params.put("trade_password", trade_password);

		// Same fields as getActual plus verifyCode and trade_password.
		post("/account/BandCard", params, true);
	}

	@Override
	public void onTimeOut(Boolean timeout) {
		super.onTimeOut(timeout);
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);

	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("acrual======:" + response.toString());
		try {
			int code = response.getInt("code");
			String messag = response.getString("message");
			// 100 is the success code; any other code shows the server's message. A missing code
			// or message throws JSONException, which is only printed.
			if (code == 100) {
				if (index == 1) {
					Toast.makeText(ActualTransactionPassWordActivity.this,
							"发送成功！", Toast.LENGTH_SHORT).show();
				} else if (index == 2) {
					dialogshow = 0;
					Util.seedyoumen(ActualTransactionPassWordActivity.this,
							"ActualAuthenticationPasswordNext", "实名认证成功",
							userid);
					// Written with commit, so the certified flag is saved before the next screen
					// starts.
					SharedPreferences setting = getSharedPreferences(
							"LoginMessage", Context.MODE_PRIVATE);
					Editor edit = setting.edit();
					edit.putBoolean("certification", true);
					edit.commit();
					Toast.makeText(ActualTransactionPassWordActivity.this,
								"实名认证成功！", Toast.LENGTH_SHORT).show();
					// The target reads the URL and Type extras; Type "1" is its default value
					// anyway.
					String url = Constant.H5URI + "/userassets/riskAssessment?userId="
							+ userid;
					Intent intent = new Intent(this, AppraisalActivity.class);
					intent.putExtra("URL", url);
					intent.putExtra("Type", "1");
					startActivity(intent);
					
					// The bank-card screen is reached through a static reference, and both screens
					// close so neither stays behind the assessment page.
					if (BingdingBankCardActivity.bingdingBankCardActivity != null) {
						BingdingBankCardActivity.bingdingBankCardActivity.finish();
					}
					finish();
				}
			} else {
				Toast.makeText(ActualTransactionPassWordActivity.this, messag,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so onTick and onFinish do not update views of a destroyed screen.
		if (mycount != null) {
			mycount.cancel();
		}
		super.onDestroy();
	}

	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕
			btn_getverif.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 59999 ms left shows as 59.
			tv_changetime.setText(millisUntilFinished / 1000 + "");
		}
	}
}
