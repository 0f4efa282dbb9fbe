/*
 * Lets the user edit their nickname, starting from the value passed in the "nickname" intent
 * extra, and submits it to the server. initView builds the screen and watches the text field,
 * initListener sends the delete, back and save clicks to onClick, and the server's reply comes
 * back through onSuccess. The save label is shown only while the text differs from the starting
 * nickname. On reply code 100 the screen closes; any other code only shows the server's message
 * and the screen stays open.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改用户昵称界面
 */
public class ChangeNicknameActivity extends ActivityTheme {
	private Button btn_titleleft;
	private TextView tv_title,tv_titleright;
	private Button btn_del;
	private boolean bshowsave = false;
	private EditText ed_nickname;
	private SharedPreferences setting = null;
	private String nickname = "";
	private String oldnickname;
	public String userAuthStr;
	public String userid;
	
	public void initView(){
		super.initView();
		setContentView(R.layout.activity_changenickname);
		setting = getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
		btn_del = (Button)findViewById(R.id.btn_del);
		ed_nickname = (EditText)findViewById(R.id.ed_nickname);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titleright = (TextView)findViewById(R.id.tv_titleright);
		tv_titleright.setText("保存");
		tv_titleright.setTextColor(getColor(this,"color_blue"));
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("修改昵称");
		
		
		// Kept so the text watcher can tell whether the current text is actually a change.
		oldnickname = getIntent().getStringExtra("nickname");
		
		
		ed_nickname.setText(oldnickname);
		
		lastCursor(ed_nickname);
		
		
		ed_nickname.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Runs on every edit, including the clear done by the delete button. For example,
				// with an old nickname of "Tom", typing "Tom1" shows the save label, and deleting
				// back to "Tom" hides it again.
				nickname = s.toString();
				if(nickname.length() >= 0){
					if(!nickname.equals(oldnickname)){
						bshowsave = true;
						tv_titleright.setVisibility(View.VISIBLE);
					}else {
						bshowsave = false;
						tv_titleright.setVisibility(View.GONE);
					}
				}else {
					bshowsave = false;
					tv_titleright.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	public void initListener(){
		super.initListener();
		btn_del.setOnClickListener(this);;
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
	}
	
	
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_del:
			// Setting empty text fires the watcher above, so the save label appears whenever the
			// old nickname was not empty.
			ed_nickname.setText("");
			break;
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.tv_titleright:
			RequestUserprogress();
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * 提交修改后的昵称
	 */
	private void RequestUserprogress() {
		// Both values come from the login data stored under "LoginMessage"; getString returns null
		// if a key was never saved.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		// The current field text is sent, not the cached nickname field.
		parms.put("nickname", ed_nickname.getText().toString());
		post("/account/changeNick", parms,false);
	}
	
	public void onSuccess(JSONObject response){
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message =response.getString("message");
			// Code 100 is the success code; either way the server's message is shown to the user.
			if(code == 100){
				Toast.makeText(ChangeNicknameActivity.this, message, Toast.LENGTH_LONG).show();
				bnetwork = false;
				finish();
			}else {
				Toast.makeText(ChangeNicknameActivity.this, message, Toast.LENGTH_LONG).show();
				
			}
		} catch (JSONException e) {
			// A reply missing "code" or "message" ends here, so nothing is shown and the screen
			// stays open.
			e.printStackTrace();
		}
	}
	
	public void onFailure(String erro){
		super.onFailure(erro);
	}
}
