package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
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
 * 忘记支付密码
 * Opened from PayPswManageActivity with the real name ("username") and the bank card label
 * ("banktitle"). The user proves the identity with the ID number and sets a new 6-digit trade
 * password, entered twice, as in ChangePayPswActivity1.
 */
public class ChangePayPswActivity2 extends ActivityTheme {
	private Button btn_titleleft;
	private TextView tv_title;
	private TextView tv_username;
	private TextView tv_banktitle;
	private Button btn_sure;
	private EditText ed_idcard;
	private EditText ed_newpsw;
	private EditText ed_newpsw1;
	private ImageView img_openeyes;
	private ImageView img_openeyes1;
	private boolean bshownewpsd = false;
	private boolean bshownewpsd1 = false;
	private String username;
	private String banktitle;
	private String idcard = "";
	private String new_pwd = "", new_pwd1 = "";

	public void initView() {
		super.initView();
		setting = getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
		setContentView(R.layout.activity_changedealpsw_2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("找回支付密码");
		username = getIntent().getStringExtra("username");
		banktitle = getIntent().getStringExtra("banktitle");
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_banktitle = (TextView) findViewById(R.id.tv_banktitle);
		tv_username.setText(username);
		tv_banktitle.setText(banktitle);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		ed_idcard = (EditText) findViewById(R.id.ed_idcard);
		ed_newpsw = (EditText) findViewById(R.id.ed_newpsw);
		ed_newpsw1 = (EditText) findViewById(R.id.ed_newpsw1);
		img_openeyes = (ImageView) findViewById(R.id.img_openeyes);
		img_openeyes1 = (ImageView) findViewById(R.id.img_openeyes1);
		ed_idcard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				idcard = s.toString().trim();
				checkButton();
			}
		});
		ed_newpsw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				new_pwd = s.toString();
				checkButton();
			}
		});
		ed_newpsw1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				new_pwd1 = s.toString();
				// 与 ChangePayPswActivity1 相同，只有重复输入框提示不一致
				if (new_pwd.length() == 6 && new_pwd1.length() == 6 && !new_pwd.equals(new_pwd1)) {
					Toast.makeText(ChangePayPswActivity2.this, "与新密码不相同，请重新输入！", Toast.LENGTH_SHORT).show();
				}
				checkButton();
			}
		});
	}

	/**
	 * 身份证号 18 位，新密码和重复密码都是 6 位且相同时才能提交
	 */
	private boolean checkButton() {
		if (idcard.length() == 18 && new_pwd.length() == 6 && new_pwd1.length() == 6
				&& new_pwd.equals(new_pwd1)) {
			btn_sure.setBackgroundResource(R.drawable.btn_bg);
			return true;
		} else {
			btn_sure.setBackgroundResource(R.drawable.shape_grey);
			return false;
		}
	}

	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		img_openeyes.setOnClickListener(this);
		img_openeyes1.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_openeyes:
			if (bshownewpsd) {
				ed_newpsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.close_eyes);
			} else {
				ed_newpsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.open_eyes);
			}
			ed_newpsw.setSelection(ed_newpsw.getText().toString().length());
			bshownewpsd = !bshownewpsd;
			break;
		case R.id.img_openeyes1:
			if (bshownewpsd1) {
				ed_newpsw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
				img_openeyes1.setBackgroundResource(R.mipmap.close_eyes);
			} else {
				ed_newpsw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				img_openeyes1.setBackgroundResource(R.mipmap.open_eyes);
			}
			ed_newpsw1.setSelection(ed_newpsw1.getText().toString().length());
			bshownewpsd1 = !bshownewpsd1;
			break;
		case R.id.btn_sure:
			// 按钮状态不满足时不提交
			if (checkButton()) {
				resetpwd();
			}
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
	 * 重置支付密码接口
	 */
	private void resetpwd() {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("username", username);
		parms.put("id_number", idcard);
		parms.put("new_pwd", new_pwd);
		post("/account/forgetTradePwd", parms, true);
	}

	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			if (code == 100) {
				Toast.makeText(ChangePayPswActivity2.this, "修改成功", Toast.LENGTH_SHORT).show();
				bnetwork = false;
				finish();
			} else {
				Toast.makeText(ChangePayPswActivity2.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
