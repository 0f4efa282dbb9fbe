/*
 * Changes the user's six-character payment password from three inputs: the old password, the new
 * one, and a confirmation. Each field's watcher stores its text into pwd, new_pwd or new_pwd1 and
 * then re-checks all three. The confirm button is clickable and uses the btn_bg background only
 * when all three are six long and the new password equals the confirmation; otherwise it is grey
 * and not clickable. Confirming posts the old and new passwords with the stored login values to
 * /account/changeTradePwd, and onSuccess closes the screen on code 100. Two eye icons switch the
 * new and confirmation fields between masked and plain text.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 更改支付密码
 */
public class ChangePayPswActivity1 extends ActivityTheme {
	private Button btn_titleleft;
	private TextView tv_title;
	private Button btn_sure;
	private ImageView img_openeyes;
	private EditText ed_oldpsw;
	private EditText ed_newpsw;
	private EditText ed_newpsw1;
	private ImageView img_openeyes1;
	/**
	 * Tracks whether ed_newpsw is currently shown as plain text.
	 */
	private boolean bshownewpsd = false;
	/**
	 * Tracks whether ed_newpsw1 is currently shown as plain text.
	 */
	private boolean bshowoldpsd = false;
	private SharedPreferences setting = null;
	private String pwd = "";
	/**
	 * These cached copies start empty and change only through their own field's watcher, so the
	 * button stays disabled until every field has been typed into.
	 */
	private String new_pwd = "", new_pwd1 = "";
	public String userAuthStr;
	public String userid;

	public void initView() {
		super.initView();
		setting = getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
		setContentView(R.layout.activity_changedealpsw_1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("修改支付密码");
		btn_sure = (Button) findViewById(R.id.btn_sure);
		ed_oldpsw = (EditText) findViewById(R.id.ed_oldpsw);
		ed_newpsw = (EditText) findViewById(R.id.ed_newpsw);
		ed_newpsw1 = (EditText) findViewById(R.id.ed_newpsw1);
		img_openeyes = (ImageView) findViewById(R.id.img_openeyes);
		img_openeyes1 = (ImageView) findViewById(R.id.img_openeyes1);
		ed_oldpsw.addTextChangedListener(new TextWatcher() {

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
				// afterTextChanged sees the final text of the edit, so the cached value always
				// matches the field.
				pwd = s.toString().toString();
				if (pwd.length() == 6) {
					// The other two fields are judged by their cached values, so a change in any
					// field re-runs the full check.
					if(new_pwd.length() == 6 && new_pwd1.length() == 6){
						if(new_pwd.equals(new_pwd1)){
							btn_sure.setBackgroundResource(R.drawable.btn_bg);
							btn_sure.setClickable(true);
						}else {
							btn_sure.setBackgroundResource(R.drawable.shape_grey);
							btn_sure.setClickable(false);
						}
					}else {
						btn_sure.setBackgroundResource(R.drawable.shape_grey);
						btn_sure.setClickable(false);
					}
				} else {
					btn_sure.setBackgroundResource(R.drawable.shape_grey);
					btn_sure.setClickable(false);
				}
			}
		});
		ed_newpsw.addTextChangedListener(new TextWatcher() {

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
				// Same rule as the old-password watcher, applied when the new password changes.
				new_pwd = s.toString().toString();
				if (new_pwd.length() == 6) {
					if(pwd.length() == 6 && new_pwd1.length() == 6){
						if(new_pwd.equals(new_pwd1)){
							btn_sure.setBackgroundResource(R.drawable.btn_bg);
							btn_sure.setClickable(true);
						}else {
							btn_sure.setBackgroundResource(R.drawable.shape_grey);
							btn_sure.setClickable(false);
						}
					}else {
						btn_sure.setBackgroundResource(R.drawable.shape_grey);
						btn_sure.setClickable(false);
					}
				} else {
					btn_sure.setBackgroundResource(R.drawable.shape_grey);
					btn_sure.setClickable(false);
				}
			}
		});
		ed_newpsw1.addTextChangedListener(new TextWatcher() {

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
				// Only this watcher warns about a mismatch, and only when all three fields are six
				// long. For example, old "123456", new "654321" and confirmation "654322" shows
				// the toast and leaves the button grey.
				new_pwd1 = s.toString().toString();
				if (new_pwd1.length() == 6) {
					if(pwd.length() == 6 && new_pwd.length() == 6){
						if(new_pwd.equals(new_pwd1)){
							btn_sure.setBackgroundResource(R.drawable.btn_bg);
							btn_sure.setClickable(true);
						}else {
							Toast.makeText(ChangePayPswActivity1.this,"与新密码不相同，请重新输入！",Toast.LENGTH_SHORT).show();
							btn_sure.setBackgroundResource(R.drawable.shape_grey);
							btn_sure.setClickable(false);
						}
					}else {
						btn_sure.setBackgroundResource(R.drawable.shape_grey);
						btn_sure.setClickable(false);
					}
				} else {
					btn_sure.setBackgroundResource(R.drawable.shape_grey);
					btn_sure.setClickable(false);
				}
			}
		});
	}

	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so the button is disabled again afterwards
		// until the watchers enable it.
		btn_sure.setClickable(false);
		img_openeyes.setOnClickListener(this);
		img_openeyes1.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_openeyes:
			// The flag flips after the change, so true means the text is visible and the tap masks
			// it again.
			if (bshownewpsd) {
				ed_newpsw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.close_eyes);
				// Puts the cursor back at the end of the text after the display mode changes, for
				// both branches.
				ed_newpsw.setSelection(ed_newpsw.getText().toString().length());

			} else {
				ed_newpsw
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.open_eyes);
				ed_newpsw.setSelection(ed_newpsw.getText().toString().length());
			}
			bshownewpsd = bshownewpsd ? false : true;
			break;
		case R.id.img_openeyes1:
			if (bshowoldpsd) {
				ed_newpsw1.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				img_openeyes1.setBackgroundResource(R.mipmap.close_eyes);
				ed_newpsw1.setSelection(ed_newpsw1.getText().toString()
						.length());
			} else {
				ed_newpsw1
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				img_openeyes1.setBackgroundResource(R.mipmap.open_eyes);
				ed_newpsw1
						.setSelection(ed_newpsw1.getText().toString().length());
			}
			bshowoldpsd = bshowoldpsd ? false : true;
			break;
		// Reached only while the watchers have left the button clickable.
		case R.id.btn_sure:
			changepwd();
			break;
		case R.id.btn_titleleft:
			bnetwork = false;
			finish();
			break;
		default:
			break;
		}
	}

	/***
	 * 修改支付密码接口
	 */
	private void changepwd() {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		// The confirmation value is not sent; it is only checked on the client.
		parms.put("new_pwd", new_pwd);
		parms.put("pwd", pwd);
		post("/account/changeTradePwd", parms,true);
	}

	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	/**
	 * A reply parsed as an array is passed to the base class and nothing more happens here.
	 */
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);

	}

	public void onSuccess(JSONObject response) {
		super.onSuccess(response);

		try {
			System.out.println("response===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			// On success a fixed toast is shown instead of the server message, and the screen
			// closes; other codes keep the screen open so the user can retry.
			if (code == 100) {
				Toast.makeText(ChangePayPswActivity1.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(ChangePayPswActivity1.this, message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
