/*
 * Shows the signed-in user's profile. On every resume it fills the screen from cached preference
 * values at once, then asks the server for the full record. A successful reply updates the fields,
 * writes nickname and headimgurl back to preferences and fills the screen again. Tapping a row
 * passes the current field values to the next screen as extras, so that screen gets whatever the
 * last reply left, or empty strings before any reply has arrived. Logout clears the login keys and
 * closes the screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 * Opened from MainActivity's img_ltitle. Shows what the "LoginMessage" preferences hold and the
 * rest (signature, real name, bank card, invite link) from /account/getUserInfo, and is the entry
 * to nickname, signature, my posts, password management, the real account (实盘账户), about and logout.
 */
public class UserInfoActivity extends ActivityTheme {

	private Button btn_titleleft;
	private TextView tv_title;
	private ImageView img_head;
	private TextView tv_nickname;
	private TextView tv_signature;
	private TextView tv_mobile;
	private TextView tv_certification;
	private TextView tv_risklevel;
	private LinearLayout ll_nickname, ll_signature, ll_pswmanage, ll_about;
	private Button btn_logout;
	/**
	 * nickname and headimgurl are reloaded from preferences in onResume. The four fields below
	 * start as "" and are reset with optString defaults, so the extras built from them are never
	 * null.
	 */
	private String nickname = "";
	private String signature = "";
	private String headimgurl = "";
	// 实名认证的姓名和银行卡，"" 表示未实名认证
	private String username = "";
	private String banktitle = "";
	private String invite_url = "";

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_userinfo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("个人信息");
		img_head = (ImageView) findViewById(R.id.img_head);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_certification = (TextView) findViewById(R.id.tv_certification);
		tv_risklevel = (TextView) findViewById(R.id.tv_risklevel);
		ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
		ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
		ll_pswmanage = (LinearLayout) findViewById(R.id.ll_pswmanage);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		btn_logout = (Button) findViewById(R.id.btn_logout);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		ll_nickname.setOnClickListener(this);
		ll_signature.setOnClickListener(this);
		findViewById(R.id.ll_actualaccount).setOnClickListener(this);
		ll_pswmanage.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		findViewById(R.id.ll_mydynamic).setOnClickListener(this);
	}

	/**
	 * The nickname and signature screens close after a change, so the data is shown and fetched
	 * again on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read first so the last known values appear before the network reply.
		// Signature, real name and bank card keep whatever the previous reply set, which is empty
		// on the first open.
		nickname = setting.getString("nickname", "");
		headimgurl = setting.getString("headimgurl", "");
		showInfo();
		// getUserInfo returns without sending a request when no user_id is stored, so a logged-out
		// user sees only the cached values.
		getUserInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.ll_nickname:
			Intent intent1 = new Intent(UserInfoActivity.this, ChangeNicknameActivity.class);
			// Passes the in-memory nickname, which is the server's value once a reply has
			// succeeded.
			intent1.putExtra("nickname", nickname);
			startActivity(intent1);
			break;
		case R.id.ll_signature:
			// SetttingSignatureActivity needs a non-null signature
			Intent intent2 = new Intent(UserInfoActivity.this, SetttingSignatureActivity.class);
			intent2.putExtra("signature", signature);
			startActivity(intent2);
			break;
		case R.id.ll_actualaccount:
			startActivity(new Intent(UserInfoActivity.this, ActualAccountActivity.class));
			break;
		case R.id.ll_pswmanage:
			// PswManageActivity needs a non-null username ("" = 未实名认证)
			Intent intent3 = new Intent(UserInfoActivity.this, PswManageActivity.class);
			// The phone number is read unmasked from preferences, not taken from the masked
			// tv_mobile text.
			intent3.putExtra("phonenb", setting.getString("user_mobile", ""));
			intent3.putExtra("username", username);
			intent3.putExtra("banktitle", banktitle);
			startActivity(intent3);
			break;
		case R.id.ll_about:
			Intent intent4 = new Intent(UserInfoActivity.this, AboutFundfriendActivity.class);
			intent4.putExtra("invite_url", invite_url);
			startActivity(intent4);
			break;
		case R.id.ll_mydynamic:
			startActivity(new Intent(UserInfoActivity.this, MydynamicActivity.class));
			break;
		case R.id.btn_logout:
			// Only the second button is given a listener, so logout runs only after 确定 is tapped.
			showMyDialog("确定退出登录吗？", null, "取消", "确定", false, null, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissMyDialog();
					logout();
				}
			});
			break;
		default:
			break;
		}
	}

	private void showInfo() {
		tv_nickname.setText(nickname);
		tv_signature.setText(TextUtils.isEmpty(signature) ? "未设置" : signature);
		// 手机号中间四位隐藏，如 138****8888
		String mobile = setting.getString("user_mobile", "");
		// Only an 11-character number is masked. For example, 13912345678 becomes "139" + "****" +
		// substring(7) = 139****5678. Any other length, including "", is shown as stored.
		if (mobile != null && mobile.length() == 11) {
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		tv_mobile.setText(mobile);
		// The certified flag comes from preferences, but the name and card come from the reply.
		// Before the reply arrives, a certified user sees 已认证 alone.
		if (setting.getBoolean("certification", false)) {
			tv_certification.setText(TextUtils.isEmpty(username) ? "已认证" : username + " " + banktitle);
		} else {
			tv_certification.setText("未认证");
		}
		// risk_level: 1保守型，2稳健型，3进取型
		String risk_level = setting.getString("risk_level", null);
		// Any value other than "1", "2" or "3" shows 未测评, including the null that logout stores.
		if ("1".equals(risk_level)) {
			tv_risklevel.setText("保守型");
		} else if ("2".equals(risk_level)) {
			tv_risklevel.setText("稳健型");
		} else if ("3".equals(risk_level)) {
			tv_risklevel.setText("进取型");
		} else {
			tv_risklevel.setText("未测评");
		}
		// The literal text "null" is treated the same as no picture.
		if (!TextUtils.isEmpty(headimgurl) && !headimgurl.equals("null")) {
			ImageURLLoader(UserInfoActivity.this, headimgurl, img_head);
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getUserInfo() {
		// userid and userAuthStr are re-read from preferences on every call, so a logout or login
		// made elsewhere is picked up.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		if (userid == null) {
			return;
		}
		RequestParams parms = new RequestParams();
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		// The reply is handled in onSuccess below.
		post("/account/getUserInfo", parms, false);
	}

	/**
	 * 退出登录
	 * Clears the same keys as MainActivity's forced-update logout; MainActivity goes back to the
	 * home tab and reloads.
	 */
	private void logout() {
		SharedPreferences.Editor edit = setting.edit();
		// A null user_id is what getUserInfo here and goToMain in WhatsnewActivity read as logged
		// out.
		edit.putString("user_id", null);
		edit.putString("userAuthStr", null);
		edit.putString("risk_level", null);
		edit.putString("level", "0");
		edit.putBoolean("certification", false); //判断是否填写过身份证
		edit.putBoolean("whologin", false);
		edit.putBoolean("havebuy", false);   //是否购买过
		edit.putString("loginby", null);
		edit.putBoolean("homefirst", false);
		edit.putLong("feedlastTime", 0l);
		edit.putLong("groupinfolastTime", 0l);
		edit.putBoolean("groupinfotishi", false); //是否第一次加入小组小组
		edit.commit();
		// bnetwork is cleared and the home tab set to 0 before finishing. goToMain in
		// WhatsnewActivity takes the same two steps before opening MainActivity.
		bnetwork = false;
		MyApplication.getInstance().setChangehometab(0);
		finish();
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			// Only code 100 counts as success. Any other code shows the server's message as a
			// toast and leaves the fields unchanged.
			if (code == 100) {
				JSONObject result = response.getJSONObject("data").getJSONObject("result");
				// nickname and headimgurl keep their current values when the reply leaves them
				// out. The other four fall back to "" and so are cleared.
				nickname = result.optString("nickname", nickname);
				headimgurl = result.optString("headimgurl", headimgurl);
				signature = result.optString("sign", "");
				username = result.optString("username", "");
				banktitle = result.optString("banktitle", "");
				invite_url = result.optString("invite_url", "");
				// Saving these two values lets the next onResume show them before its request
				// returns.
				SharedPreferences.Editor edit = setting.edit();
				edit.putString("nickname", nickname);
				edit.putString("headimgurl", headimgurl);
				edit.commit();
				showInfo();
			} else {
				Toast.makeText(UserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
}
