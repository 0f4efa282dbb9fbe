/*
 * Second step of a WeChat sign-up: it shows the user's head image and a suggested nickname from
 * the intent, lets the user choose a nickname and a password of 6 to 16 characters, and posts only
 * the nickname to /account/WxRegisterStep2, along with the user id and auth string from the passed
 * Saveuserdata. On code 100 it opens WeChatLoginActivity2 with the nickname, the password and the
 * same Saveuserdata, so the password goes on to the next screen and is not part of this request.
 * Any other code shows the server's message.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.Saveuserdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信注册：设置昵称和密码
 */
public class WeChatLoginActivity1 extends ActivityTheme {
	private Button btn_titleleft;
	private TextView tv_title;
	private ImageView img_head;
	private AsynImageLoader asynImageLoader = null;
	private EditText ed_nickname;
	private EditText ed_pws;
	private Button btn_next;
	private ImageView img_openeyes;
	/**
	 * False while the password is masked; each tap on the eye icon flips it along with the
	 * transformation method.
	 */
	private boolean bshowoldpsd = false;
	private String userAuthStr;
	private String userid;
	private SharedPreferences setting = null;
	private String nickname;
	/**
	 * Kept from the last tap on the next button, so onSuccess can pass it on.
	 */
	private String pwd;
	/**
	 * Extra from the previous screen; initView reads it with no null check, so the extra must be
	 * present.
	 */
	private Saveuserdata saveuserdata=null;

	/**
	 * Holds this instance once initView runs; cleared when it is destroyed.
	 */
	public static WeChatLoginActivity1 weChatLoginActivity1 = null;

	@Override
	public void initView() {
		super.initView();
		weChatLoginActivity1 = this;
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_wechat1);
		ed_nickname = (EditText) findViewById(R.id.ed_nickname);
		ed_pws = (EditText) findViewById(R.id.ed_pws);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		img_openeyes = (ImageView) findViewById(R.id.img_openeyes);
		img_head = (ImageView) findViewById(R.id.img_head);
		asynImageLoader = new AsynImageLoader();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册小帮投资");
		// 光标移到文字末尾
		lastCursor(ed_nickname);
		lastCursor(ed_pws);

		btn_next = (Button) findViewById(R.id.btn_next);
		nickname = getIntent().getStringExtra("nickname");
		saveuserdata = (Saveuserdata)getIntent().getSerializableExtra("saveuserdata");
		String headurl=saveuserdata.getHeadimgurl();
		// An empty head url shows the default head as both background and image; otherwise the
		// image loads asynchronously, with the default as placeholder.
		if(headurl.equals("")){
			img_head.setBackgroundResource(R.mipmap.other_head);
			img_head.setImageResource(R.mipmap.other_head);
		}else{
			asynImageLoader.showImageAsyn(img_head, headurl,
					R.mipmap.other_head);
		}
		ed_nickname.setText(nickname);
		// setText replaces the text, so the cursor is moved to the end again.
		Editable etext = ed_nickname.getText();
		Selection.setSelection(etext, etext.length());
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_next.setOnClickListener(this);
		btn_titleleft.setOnClickListener(this);
		img_openeyes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_openeyes:// 密码是否可见
			if (bshowoldpsd) {
				ed_pws.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.close_eyes);
			} else {
				// HideReturnsTransformationMethod shows the plain characters.
				ed_pws.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.open_eyes);
			}
			bshowoldpsd = !bshowoldpsd;
			break;
		case R.id.btn_titleleft:
			bnetwork = false;
			finish();
			break;
		case R.id.btn_next:
			nickname = ed_nickname.getText().toString();
			// The nickname is only checked for being empty, so a nickname made of spaces passes.
			if (nickname.equals("")) {
				Toast.makeText(this, "昵称不能为空，请输入昵称！", Toast.LENGTH_LONG).show();
			} else {
			    pwd = ed_pws.getText().toString();
				if (pwd.equals("")) {
					Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
				} else if (6 <= pwd.length() && pwd.length() <= 16) {
					sendnickname(nickname);
				} else {
					Toast.makeText(this, "您输入的密码小于6或者大于16，请重新输入！",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter hides the field of the same name; onClick passes in the field's value.
	 */
	private void sendnickname(String nickname) {
		userid = saveuserdata.getUser_id();
		userAuthStr = saveuserdata.getUserAuthStr();
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("nickname", nickname);
		post("/account/WxRegisterStep2", parms,true);
	}
	
	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		System.out.println("response======:" + response.toString());
		try {
			// A reply without a message throws here and is caught below, so nothing is shown.
			String message = response.getString("message");
			// optInt gives 0 when code is missing, which leads to the toast branch.
			int code = response.optInt("code");
			// A reply without data is tolerated, so the toast is still shown when code is not 100.
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				data.optJSONObject("result");
			}
			if (code == 100) {
				Intent intent = new Intent(WeChatLoginActivity1.this,
						WeChatLoginActivity2.class);
				intent.putExtra("nickname", nickname);
				intent.putExtra("pwd", pwd);
				intent.putExtra("saveuserdata", saveuserdata);
				startActivity(intent);
			} else {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only when it still holds this instance, so a newer instance
		// that replaced it keeps its entry.
		if (weChatLoginActivity1 == this) {
			weChatLoginActivity1 = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, the same way as the title button: bnetwork is
		// cleared and the screen finishes. Repeated events go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			bnetwork = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
