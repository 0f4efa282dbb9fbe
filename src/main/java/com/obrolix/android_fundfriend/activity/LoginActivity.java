/*
 * Phone-and-password login screen. It checks the input on the device, posts the credentials to the
 * account login endpoint, and on success writes the returned session into the LoginMessage
 * preferences before moving on to gesture-password setup or closing. initView binds the views and
 * text watchers, and initListener routes clicks, focus changes and IME actions back to this class.
 * onClick runs the checks and starts the request, and onSuccess/onFailure toggle the login button
 * so a second submit is blocked. Shared MyApplication flags, other activities' static handlers and
 * MainActivity/Constant statics decide where the user goes after login, after cancelling, or after
 * the gesture-setup result.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.PhoneNumberShow;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ActivityTheme implements View.OnFocusChangeListener,TextView.OnEditorActionListener{
	/**
	 * Holds the running instance from initView until onDestroy clears it, so other classes can
	 * reach this screen statically without keeping a finished activity alive.
	 */
	public static LoginActivity login = null;
	private Button btn_login;
	private TextView tv_forget;
	private EditText edt_inputphone;
	private EditText edt_loginpw;
	private TextView tv_register;
	private ImageView img_openeyes;
	private ImageView img_del;
	private boolean isPhone = false;
	/**
	 * phonestr and passwordstr cache the field contents; the watchers, focus changes and the login
	 * click refresh them before goLogin sends them.
	 */
	private String phonestr = "";
    private String passwordstr = "";
    /**
     * Comes from the caller's "index" extra; when it equals "Ps", closing through the title button
     * or the back key opens MainActivity on tab 0 before this screen finishes.
     */
    private String index =""; 
    private boolean bWhatsnewAct = false;
    private int inputIndex = 0;
    private String showStringN = "";
    private boolean ishave = false;
    private EditText phoneshow;
    private PhoneNumberShow phoneNumberShow;
    /**
     * Tracks whether the password is shown in plain text; onClick flips it on each eye-icon tap.
     */
    private boolean bshowoldpsd = false;//显示旧密码
    /**
     * Request code for GestureEditActivity, also passed as its "PsNumber" extra; onActivityResult
     * acts on the gesture result only when this code comes back.
     */
    private static final int ACTIVITYRESOUMECODE = 200;
    private TextView tv_title;
  	private Button btn_titleleft;
  	private SharedPreferences setting = null;
	@Override
	public void initView() {
		super.initView();
		// This file holds the session fields written after a successful
		// login.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_login);
		edt_inputphone = (EditText)findViewById(R.id.edt_inputphone);
		edt_loginpw = (EditText)findViewById(R.id.edt_loginpw);
		index = getIntent().getStringExtra("index");
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_login = (Button)findViewById(R.id.btn_login);
		tv_forget = (TextView)findViewById(R.id.tv_forget);
		phoneshow = (EditText)findViewById(R.id.phoneshow);
		phoneNumberShow = new PhoneNumberShow(this, phoneshow);
		login = this;
		img_openeyes = (ImageView)findViewById(R.id.img_openeyes);
		img_del = (ImageView)findViewById(R.id.img_del);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_register = (TextView)findViewById(R.id.tv_register);
		tv_title.setText("登录");
		lastCursor(edt_loginpw);
		String user_mobile = setting.getString("user_mobile", null);
		// A mobile number saved by an earlier login prefills the field; null, empty and the
		// literal text "null" all count as absent.
		if (user_mobile!=null&&!user_mobile.equals("")&&!user_mobile.equals("null")){
			edt_inputphone.setText(user_mobile);
			edt_inputphone.setSelection(user_mobile.length());
			phonestr = user_mobile;
			img_del.setVisibility(View.VISIBLE);
		}
		edt_inputphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				int edtinput = edt_inputphone.length();
				phonestr = edt_inputphone.getText().toString();
				passwordstr = edt_loginpw.getText().toString();
				// Each edit is mirrored into the PhoneNumberShow helper bound to phoneshow.
				phoneNumberShow.setInputString(phonestr);

				// 获取焦点的时候对输入框的判断的响应
				if (edtinput == 11) {
					img_del.setVisibility(View.VISIBLE);
					isPhone = isMobileNO(phonestr);
					if (!isPhone) {
						Toast.makeText(LoginActivity.this,
								"您输入的电话号码不正确,请重新输入", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						isPhone = false;
						if (6<=passwordstr.length() && passwordstr.length() <11) {
						} 
					}
				} else if (edtinput > 0) {
					img_del.setVisibility(View.VISIBLE);
				} else if (edtinput == 0) {
					// An empty field hides the clear icon; any non-empty length shows it.
					img_del.setVisibility(View.INVISIBLE);
				}
			}
		});
		edt_loginpw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				passwordstr = edt_loginpw.getText().toString();
				int loginpwlength = edt_loginpw.length();
				if ( 6<=loginpwlength&&phonestr.length()==11) {
				}
			}
		});
	}
	@Override
	public void initListener() {
		super.initListener();
		// Every click target goes to this class's onClick, which lets the superclass handle the
		// view first.
		btn_login.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		btn_titleleft.setOnClickListener(this);
		img_openeyes.setOnClickListener(this);
		img_del.setOnClickListener(this);
		// Both fields report focus to onFocusChange, and only the password field wires the IME
		// send action to onEditorAction.
		edt_loginpw.setOnFocusChangeListener(this);
		edt_inputphone.setOnFocusChangeListener(this);
		edt_loginpw.setOnEditorActionListener(this);
		findViewById(R.id.ll_weixinlogin).setOnClickListener(this);
	}
    
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		Intent intent = null;
		switch (id) {
		case R.id.img_openeyes:// 密码可显问题
			// HideReturnsTransformationMethod shows the password as plain text. After each swap
			// the selection is set to the end, so the cursor stays after the last character.
			if (bshowoldpsd) {
				edt_loginpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.close_eyes);
				edt_loginpw.setSelection(edt_loginpw.getText().toString()
						.length());
			} else {
				edt_loginpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				img_openeyes.setBackgroundResource(R.mipmap.open_eyes);
				edt_loginpw.setSelection(edt_loginpw.getText().toString()
						.length());
			}
			bshowoldpsd = !bshowoldpsd;
			break;
		case R.id.btn_titleleft:// 关闭登录
			// Cancelling login clears MainActivity.blogin. If outfreshindex was 1, it becomes
			// freshindex 1 and outfreshindex is reset; otherwise freshindex becomes 0.
			MainActivity.blogin = false;
			if (MyApplication.getInstance().getOutfreshindex()==1) {
				MyApplication.getInstance().setFreshindex(1);
				MyApplication.getInstance().setOutfreshindex(0);
			}else{
				MyApplication.getInstance().setFreshindex(0);
			}
			bnetwork = false;
			// A pending home tab of 4 is turned back to 0 when the user leaves this way.
			if (MyApplication.getInstance().getChangehometab() == 4) {
				MyApplication.getInstance().setChangehometab(0);
			} 
			if (!TextUtils.isEmpty(index)) {
				if (index.equals("Ps")) {
					intent = new Intent(this, MainActivity.class);
					MyApplication.getInstance().setChangehometab(0);
				    startActivity(intent);
				}else{
					finish();
				}
			}
            finish();
			break;
		case R.id.img_del:
			edt_inputphone.setText("");
			phoneNumberShow.setInputString("");
			break;
		case R.id.btn_login://登录
			// The checks run in order: exact length 11, then the mobile pattern, then a password
			// length of 6 to 16 inclusive. The first failure shows a toast and returns without
			// sending.
			int edtinput = edt_inputphone.length();
			phonestr = edt_inputphone.getText().toString();
			passwordstr = edt_loginpw.getText().toString();
			isPhone = isMobileNO(phonestr);
			if (edtinput!=11) {
				Toast.makeText(LoginActivity.this,"您输入的电话号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			img_del.setVisibility(View.VISIBLE);
			isPhone = isMobileNO(phonestr);
			if (!isPhone) {
				Toast.makeText(LoginActivity.this,"您输入的电话号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
				return;
			} else if(6>passwordstr.length() ||passwordstr.length()>16) {
				// For example, a 5-character or 17-character password stops here, while 6 and 16
				// characters both pass.
				Toast.makeText(LoginActivity.this, "请输入6-16位字符", Toast.LENGTH_SHORT).show();
				return;
			}
			if( 6<=passwordstr.length() && passwordstr.length() <=16){
				goLogin();
				// Disabling the button after sending stops taps and the IME send action, which
				// checks isClickable, from issuing a second request. It is re-enabled in
				// onFailure, on a non-100 reply, or before gesture setup starts.
				btn_login.setClickable(false);
			}else{
				Toast.makeText(LoginActivity.this, "请输入6-16位字符", Toast.LENGTH_SHORT).show();
				return;
			}
			
			break;
		case R.id.tv_register://注册
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forget://忘记密码
			intent = new Intent(this,ForgetPassWordActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_weixinlogin://微信登录
			SendAuth.Req req = new SendAuth.Req();  
			// Util.WXEINDEX is set to 1 before the WeChat authorization request goes out through
			// the inherited api with the user-info scope.
			Util.WXEINDEX =1;
			req.scope = "snsapi_userinfo";  
	        req.state = "wechat_sdk_demo";  
	        api.sendReq(req);  
			break;
		}
	}
	
	/**
	 * Builds the /account/login form from the cached mobile and password, the app's channel id and
	 * os_type 2, then hands it to the inherited post helper.
	 */
	private void goLogin() {
		// 渠道
		String channelid = MyApplication.getInstance().getChannelId();
		RequestParams params = new RequestParams();
		params.put("user_mobile", phonestr);
		params.put("pwd", passwordstr);
		params.put("channel_id", channelid);
		params.put("os_type", 2);
		post("/account/login", params,true);
	}

	@Override
    public void onFailure(String erro) {
        super.onFailure(erro);
        // A failed request makes the login button clickable again so the user can retry.
        btn_login.setClickable(true);
    }
    
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}
	
	@Override
	public void onSuccess(final JSONObject response) {
		super.onSuccess(response);
			// Code 100 is the only success value; any other code shows the server's message and
			// re-enables the button.
			int	code = response.optInt("code");
		try {
			// getString and getJSONObject throw when message or data is missing; the catch only
			// prints the trace, so nothing is stored.
			String  message = response.getString("message");
			JSONObject data = response.getJSONObject("data");
			final JSONObject result = data.optJSONObject("result");
            if (code==100) {
            	// optString returns an empty string for absent keys, so missing profile fields are
            	// stored as "" instead of failing.
            	String userAuthStr = result.optString("userAuthStr");
    			String user_id = result.optString("user_id");
    			String user_mobile = result.optString("user_mobile");
    			String id_number = result.optString("id_number");
    			String risk_level = result.optString("risk_level");
    			String sex = result.optString("sex");
    			String nickname = result.optString("nickname");
    			String level = result.optString("level");
    			String headimgurl = result.optString("headimgurl");
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                MyApplication.getInstance().setIsstep(1);
    			// The edits store the token and profile, set gesture to true, clear the
    			// fingerprint and gesture-password entries, and zero the feed and group
    			// timestamps; none of this reaches the file until commit().
    			SharedPreferences.Editor edit = setting.edit();
    			edit.putString("user_id", user_id);//userid
    			edit.putString("user_mobile", user_mobile);//手机号
    			edit.putString("userAuthStr", userAuthStr);//token
    			edit.putString("risk_level", risk_level);//风险测评
    			edit.putString("level", level);//风险等级
    			edit.putString("sex", sex);//性别
    			edit.putString("headimgurl", headimgurl);
    			edit.putString("nickname", nickname);//昵称
    			edit.putBoolean("FundGroupinfor", true);
    			edit.putBoolean("homefirst", false);
    			edit.putLong("feedlastTime", 0);
    			edit.putLong("groupinfolastTime", 0);
    			edit.putBoolean("groupinfotishi", false);
    			edit.putBoolean("FundGroupinfor", true);
				edit.putString("GesturePs", "");
    			edit.putBoolean("whologin", false);
				edit.putBoolean("gesture", true);
    			edit.putString("loginby", "obrolix");
    			edit.putBoolean("fingerOpen", false);
    			edit.putString("fingerkey", "");
    			edit.putBoolean("firstauthentication", false);
    			// An empty id_number, including one absent from the reply, marks the account as
    			// not certified.
    			if (id_number.equals("")) {
    				edit.putBoolean("certification", false);// 是否实名认证
    			}else{
    				edit.putBoolean("certification", true);// 是否实名认证
    			}
    			edit.commit();
    			MyApplication.getInstance().setOutfreshindex(1);
    			// Records the sign-in with Umeng analytics under the returned user id.
    			MobclickAgent.onProfileSignIn("obrolix", user_id);
    			MyApplication.getInstance().setLoginindex(1);
    			MyApplication.getInstance().setFreshindex(1);
    			MyApplication.getInstance().setOutfreshindex(0);
    			// Only the first non-null handler in this chain receives message 1; later ones are
    			// skipped even when they are also set.
    			if(FundinfoActivity.handler!=null){//基金详情
    				FundinfoActivity.handler.sendEmptyMessage(1);
    			}else if (FundBaobeninfoActivity.handler!=null){
    				FundBaobeninfoActivity.handler.sendEmptyMessage(1);
    			}else if (FundinfoMoneyActivity.handler!=null){
    				FundinfoMoneyActivity.handler.sendEmptyMessage(1);
    			}else if (FundGruopinfoAcitivty.handler!=null){
    				FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
    			}else if (H5PageNewFundActivity.handler!=null){
    				H5PageNewFundActivity.handler.sendEmptyMessage(1);
    			}else if (H5PageActivity.handler!=null){
    				H5PageActivity.handler .sendEmptyMessage(1);
    			}
    			// With MustRed 0 the user goes to GestureEditActivity and the outcome arrives in
    			// onActivityResult. Otherwise MustRed is reset, gestureindex is set to 2 and the
    			// screen closes directly.
    			if(MyApplication.getInstance().getMustRed()==0){
    				Intent intent = new Intent(this, GestureEditActivity.class);
    				intent.putExtra("PsNumber", ACTIVITYRESOUMECODE);
    				
    				startActivityForResult(intent, ACTIVITYRESOUMECODE);
    				
    				btn_login.setClickable(true);
    			}else{
    				MyApplication.getInstance().setMustRed(0);
    				MyApplication.getInstance().setGestureindex(2);
    				MyApplication.getInstance().setFreshindex(1);
    				finish();
    			}
    			
            }else{
            	btn_login.setClickable(true);
                Toast.makeText(LoginActivity.this,message, Toast.LENGTH_LONG).show();
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Accepts exactly 11 digits beginning with 13, 14, 15, 17 or 18; "13812345678" matches, while
	 * "16012345678" and any 10-digit number do not. A null argument makes matcher throw.
	 */
	public static boolean isMobileNO(String mobiles) {

		Pattern p = Pattern
				.compile("^((13[0-9])|(17[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	 * 监听返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled (repeat count 0); held-key repeats
		// fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Either branch is followed by freshindex 0, so the back key leaves freshindex at 0
			// whatever outfreshindex was.
			if (MyApplication.getInstance().getOutfreshindex()==1) {
				MyApplication.getInstance().setOutfreshindex(0);
			}else{
				MyApplication.getInstance().setFreshindex(0);
			}
			MyApplication.getInstance().setFreshindex(0);
			bnetwork = false;
			if (MyApplication.getInstance().getChangehometab() == 4) {
				MyApplication.getInstance().setChangehometab(0);
			} 
			if (!TextUtils.isEmpty(index)) {
				if (index.equals("Ps")) {
					Intent intent = new Intent(this, MainActivity.class);
					MyApplication.getInstance().setChangehometab(0);
				    startActivity(intent);
				}
			}
            finish();
			// Returning true consumes the back event once the screen has finished.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive this activity.
		login = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// freshindex is set to 1 for any request code before the gesture result is examined.
		MyApplication.getInstance().setFreshindex(1);
		/** 设手势密码 */
		if (requestCode == ACTIVITYRESOUMECODE) {
			boolean change = false;
			// A missing result Intent counts as change being false.
			if(data!=null){
				change = data.getBooleanExtra("change",false);
			}
			int jumpinto = MyApplication.getInstance().getMustRed();
			bnetwork=false;
			// When a gesture was set, the destination is chosen in priority order.
			// MainActivity.selffund 1 opens SelfFundActivity, Constant.intentindex 1 opens
			// FundinfoActivity, and intentindex 2 or 3 just closes; each flag used is reset to 0.
			if (change) {
				if(MainActivity.selffund==1){
					Intent intent = new Intent(this,SelfFundActivity.class);
					MainActivity.selffund=0;
					startActivity(intent);
					finish();
				}else if(Constant.intentindex==1){
					Constant.intentindex=0;
					Intent intent = new Intent(this,FundinfoActivity.class);
					startActivity(intent);
					finish();
				}else if(Constant.intentindex==2 || Constant.intentindex==3 ){
					Constant.intentindex=0;
					finish();
				}else if(jumpinto==2 || jumpinto==3 ){ 
					finish();
					MyApplication.getInstance().setMustRed(0);
				}else{
					finish();
				}
			}else{
				// Without a gesture, the "gesture" flag written true at login is switched off.
				// Unless MustRed was 2 or 3, home tab 4 is requested before closing.
				SharedPreferences.Editor edit = setting.edit();
				edit.putBoolean("gesture", false);
				edit.commit();
				if(jumpinto==2 || jumpinto==3 ){ 
					finish();
					MyApplication.getInstance().setMustRed(0);
				}else{
					MyApplication.getInstance().setChangehometab(4);
					finish();
				}
			}
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 获取焦点
		int id = v.getId();
		// Focusing the phone field feeds its current text to PhoneNumberShow again; focusing the
		// password field hides phoneshow.
		if (hasFocus) {
			if (id == R.id.edt_inputphone) {
				phonestr = edt_inputphone.getText().toString();
				phoneNumberShow.setInputString(phonestr);
			}else if(id ==R.id.edt_loginpw){
				phoneshow.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The IME send action goes through the login button's checks while the button is enabled.
		// Returning false leaves further handling of the key to the system.
		if (actionId == EditorInfo.IME_ACTION_SEND && btn_login.isClickable()) {
			btn_login.performClick();
		}
		return false;
	}
	

	
}
