/*
 * Manages the account's security settings: rows that open the login-password and payment-password
 * screens, a gesture-password toggle and a fingerprint-payment toggle. The toggles mirror the
 * shared preferences "GesturePs" and "fingerOpen" and are re-synced in onResume and onPause.
 * Gesture changes go through GestureVerifyActivity or GestureEditActivity and come back through
 * onActivityResult, keyed by the two request codes. Enabling fingerprint payment shows a password
 * dialog. toFiexed starts the fingerprint prompt, and a "1" result builds a signed
 * /account/fingerprint_register request. onSuccess stores fingerOpen and the new key when the
 * server answers code 100.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.DoubleButtonDialog;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FingerCallBack brings the fingerprint results (fingerclick, fingercancel) and FixedClick brings
 * the dialog callbacks (toFiexed, isCancel). The dialogs and FingerAction are all given this
 * activity as their callback.
 */
public class PswManageActivity extends ActivityTheme implements
		FingerCallBack,FixedClick {
	private TextView tv_title;
	private Button btn_titleleft;
	private LinearLayout ll_change_loginpsw, ll_change_dealpsw;
	private ToggleButton mTogBtn, fTogBtn;
	private ImageView img_finger;
	private LinearLayout ln_finger;
	/**
	 * An empty gesture string means the gesture password is off. onOrOff and onResume check the
	 * toggle only when it is non-empty.
	 */
	private String phonenb = "", gesture = "";
	/**
	 * Each code is sent as the "PsNumber" extra and is also the request code that onActivityResult
	 * matches.
	 */
	private static final int PSRESOUMECODECLOSE = 201;// 手势关闭对应的值
	private static final int PSRESOUMECODEOPEN = 202;// 手势打开对应的值
	private String username;
	private boolean finger = false;
	private FingerprintManagerCompat fingerprintManager = null;
	private SharedPreferences.Editor edit = null;
	private Context Pcontext;
	private FingerAction fingerAction;
	private FingerCallBack fingerCallBack;
	private PasswordDialog passwordDialog;
	public TitleImageSingleButtonDialog titleImageSingleButtonDialog;
	/**
	 * password is filled from passwordDialog in toFiexed. key is regenerated on each
	 * fingerChecking call and kept here so that onSuccess can save it as "fingerkey".
	 */
	private String password="",key="";
	private String banktitle;

	@Override
	public void initView() {
		super.initView();
		gesture = setting.getString("GesturePs", "");
		finger = setting.getBoolean("fingerOpen", false);
		setContentView(R.layout.activity_managepsw);
		Pcontext=this;
		fingerCallBack=this;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		// One editor serves the whole screen; fingerChecking, onSuccess and fingerclick all commit
		// through it.
		edit = setting.edit();
		passwordDialog = new PasswordDialog(PswManageActivity.this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(PswManageActivity.this, this);
		ll_change_loginpsw = (LinearLayout) findViewById(R.id.ll_change_loginpsw);
		ll_change_dealpsw = (LinearLayout) findViewById(R.id.ll_change_dealpsw);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		fTogBtn = (ToggleButton) findViewById(R.id.fTogBtn);
		img_finger = (ImageView) findViewById(R.id.img_finger);
		ln_finger = (LinearLayout) findViewById(R.id.ln_finger);
		tv_title.setText(getResources().getString(R.string.tv_passwordM));
		phonenb = this.getIntent().getStringExtra("phonenb");
		username = this.getIntent().getStringExtra("username");
		banktitle = this.getIntent().getStringExtra("banktitle");
		// The fingerprint row is hidden entirely when the device cannot use fingerprints.
		if (fingerUseing()) {
			img_finger.setVisibility(View.VISIBLE);
			ln_finger.setVisibility(View.VISIBLE);
		} else {
			img_finger.setVisibility(View.GONE);
			ln_finger.setVisibility(View.GONE);
		}
		onOrOff();
	}

	/**
	 * Returns true only when fingerprint hardware is present and at least one fingerprint is
	 * enrolled. It also stores the manager in fingerprintManager.
	 */
	private boolean fingerUseing() {
		fingerprintManager = FingerprintManagerCompat.from(this);
		if (!fingerprintManager.isHardwareDetected()
				|| !fingerprintManager.hasEnrolledFingerprints()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets the gesture toggle from whether a stored pattern exists and the fingerprint toggle from
	 * fingerOpen, both read in initView.
	 */
	private void onOrOff() {
		if (!TextUtils.isEmpty(gesture)) {
			mTogBtn.setChecked(true);

		} else {
			mTogBtn.setChecked(false);
		}
		if (finger) {
			fTogBtn.setChecked(true);
		} else {
			fTogBtn.setChecked(false);
		}

	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		ll_change_loginpsw.setOnClickListener(this);
		ll_change_dealpsw.setOnClickListener(this);
		mTogBtn.setOnClickListener(this);
		fTogBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.btn_titleleft:
			bnetwork = false;
			finish();
			break;

		// A ToggleButton flips its checked state before the click listener runs. Unchecked here
		// means the user just turned the gesture password off, which must first be verified;
		// checked means it was just turned on and a new pattern must be drawn. onActivityResult
		// then sets the toggle's final state.
		case R.id.mTogBtn://手势密码
			if (!mTogBtn.isChecked()) {// 未打开
				Intent intent3 = new Intent(PswManageActivity.this,
						GestureVerifyActivity.class);
				intent3.putExtra("username", username);
				intent3.putExtra("PsNumber", PSRESOUMECODECLOSE);
				startActivityForResult(intent3, PSRESOUMECODECLOSE);
			} else {// 打开状态
				Intent intent = new Intent(PswManageActivity.this,
						GestureEditActivity.class);
				intent.putExtra("PsNumber", PSRESOUMECODEOPEN);
				startActivityForResult(intent, PSRESOUMECODEOPEN);

			}
			break;
		case R.id.ll_change_loginpsw://登陆密码
			Intent intent1 = new Intent(PswManageActivity.this,
					ChangeLonginPasswordActivity.class);
			intent1.putExtra("phonenb", phonenb);
			startActivity(intent1);
			break;
		case R.id.ll_change_dealpsw://支付密码
			
		
			// An empty username shows the tv_toActual hint instead of opening the payment-password
			// screen.
			if(username.equals("")){
				Toast.makeText(this, getResources().getString(R.string.tv_toActual), Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(PswManageActivity.this,PayPswManageActivity.class);
				intent.putExtra("username", username);
				intent.putExtra("banktitle", banktitle);
				startActivity(intent);	
			}
			
			break;
			
		case R.id.fTogBtn://指纹支付
			// The same flip-before-listener rule applies. Unchecked means turning fingerprint
			// payment off, which asks for confirmation in a two-button dialog; checked means
			// turning it on, which starts with the password dialog.
			if (!fTogBtn.isChecked()) {// 未打开

				DialogContentData inputmap = new DialogContentData();
				inputmap.setDialogTitle(getResources().getString(R.string.tv_fingertitle));
				inputmap.setDialogContent(getResources().getString(R.string.tv_fingerclose));
				inputmap.setDialogLeft("取消");
				inputmap.setDialogRight("确定");
				DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog(
						PswManageActivity.this, this);
				doubleButtonDialog.setSets(inputmap);
				doubleButtonDialog.show();
			}else{//打开状态
				passwordDialog.show();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * A new FingerAction is built on every call. fingerclick and fingercancel use its null check
	 * to tell whether a prompt is active.
	 */
	private void toFingerAction() {
		fingerAction = new FingerAction(Pcontext,titleImageSingleButtonDialog, fingerCallBack);
		fingerAction.showFinger();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// When data is null, both flags stay false and the toggle is set back to checked, undoing
		// the user's flip.
		if (requestCode == PSRESOUMECODECLOSE) {// 关闭手势密码

			boolean change = false;
			boolean intologin = false;
			if(data!=null){
				change=data.getBooleanExtra("change", false);
				intologin=data.getBooleanExtra("intoLogin", false);
			}

			if (change) {
				Util.seedyoumen(this, "PatternPwdState", "手势密码*关", userid);

				// With change set but intoLogin false, LoginActivity opens with an empty "index"
				// extra. Only when both are set is the stored pattern cleared and the toggle left
				// off.
				if (!intologin) {
					Intent intent = new Intent(PswManageActivity.this,
							LoginActivity.class);
					intent.putExtra("index", "");
					startActivity(intent);
				} else {
					mTogBtn.setChecked(false);
					SharedPreferences.Editor edtor = setting.edit();
					edtor.putString("GesturePs", "");
					edtor.commit();
					Toast.makeText(PswManageActivity.this, getResources().getString(R.string.gestureclose), Toast.LENGTH_SHORT).show();
				}
			} else {
				mTogBtn.setChecked(true);
			}
		}
		/* 打开手势密码返回数据 */
		else if (requestCode == PSRESOUMECODEOPEN) {

			// Without the change flag the toggle reverts to unchecked, undoing the flip made by
			// the click.
			boolean change = false;
			if(data!=null){
				change = data.getBooleanExtra("change", false);
			}
			if (change) {
				Toast.makeText(PswManageActivity.this, getResources().getString(R.string.gestureopen), Toast.LENGTH_SHORT)
						.show();
				mTogBtn.setChecked(true);

			} else {
				mTogBtn.setChecked(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This only ever checks the toggle. A non-empty stored pattern turns it on, but an empty
		// one leaves it as it is.
		gesture = setting.getString("GesturePs", "");
		if (!TextUtils.isEmpty(gesture)) {
			mTogBtn.setChecked(true);
		} 
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Whenever the screen pauses, this closes the fingerprint dialog and resets the toggle to
		// the stored fingerOpen value, so an unfinished attempt to enable it shows the saved state
		// again.
		finger=setting.getBoolean("fingerOpen", false);

		titleImageSingleButtonDialog.dismiss();
		
		if (!finger) {
			fTogBtn.setChecked(false);
		} else {
			fTogBtn.setChecked(true);
		}
	}
	
	
	private void fingerChecking(){
		// Formatting to whole seconds and parsing back drops the milliseconds, and the 13-digit
		// result is cut to its first 10 digits, which gives seconds. For example, 1234567890987 ms
		// becomes 1234567890000 and ts becomes "1234567890". If parsing fails, datestr stays
		// empty.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		String datestr = "";
		try {
			Date date = formatter.parse(str);
			datestr = date.getTime() + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (datestr.length() > 10)
			datestr = datestr.substring(0, 10);

			// The new key is committed under "key" before the password check, so it is saved even
			// when no request is sent.
			key = newFingerKey();
			edit.putString("key", key);
			edit.commit();

			if (!TextUtils.isEmpty(password)) {
				// sign is the MD5 of two identical MD5 hashes joined together. Each hash is taken
				// over user_id, password, key and ts, concatenated in that order.
				String sign = Util
						.md5(Util.md5(userid + password + key + datestr) + Util
								.md5(userid + password + key + datestr));
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userAuthStr", userAuthStr);
				params.put("user_id", userid);
				params.put("password", password);
				params.put("key", key);
				params.put("ts", datestr);
				params.put("sign", sign);

				dialogshow = 0;
				post("/account/fingerprint_register", params, true);
			} else {
				Toast.makeText(PswManageActivity.this, "密码获取失败", Toast.LENGTH_SHORT)
						.show();
			}
	}

	/**
	 * Returns 32 lowercase hex characters from 16 SecureRandom bytes. Masking with 0xff turns a
	 * negative byte such as -1 into 255, printed as "ff", so every byte gives exactly two digits.
	 */
	public static String newFingerKey() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
	

	
	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			// A missing code, message, systime or portkey makes getInt or getString throw. The
			// catch only logs the error, so the toggle and preferences stay unchanged.
			int code = json.getInt("code");
			String message = json.getString("message");
			json.getString("systime");
			String insertstr = json.getString("portkey");

			switch (code) {
			// Code 100 from the register path sets fingerOpen and firstauthentication and saves
			// the key from fingerChecking as "fingerkey". Code 100 from any other path changes
			// nothing here.
			case 100:
				if (insertstr.equals("/account/fingerprint_register")) {
					fTogBtn.setChecked(true);
					edit.putBoolean("fingerOpen", true);
					edit.putString("fingerkey", key);
					edit.putBoolean("firstauthentication", true);
					edit.commit();
					Toast.makeText(PswManageActivity.this, "指纹支付已开启", Toast.LENGTH_SHORT).show();
				}

				break;
			// Any other code shows the server's message and unchecks the toggle.
			default:
				Toast.makeText(PswManageActivity.this, message, Toast.LENGTH_SHORT).show();
				fTogBtn.setChecked(false);
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}
	

	/**
	 * Acts on str1 from the fingerprint prompt. "0" unchecks the toggle and shakes the dialog
	 * while a FingerAction exists. "1" registers through fingerChecking. "2" unchecks and reports
	 * too many failures. "3" unchecks and commits fingerOpen as false. Null data, an empty value
	 * or any other value does nothing.
	 */
	@Override
	public void fingerclick(H5DataSets h5DataSets) {// 指纹回掉
		
		if(h5DataSets!=null){
		String index=h5DataSets.getStr1();
		
			if (!TextUtils.isEmpty(index)) {
				if (index.equals("0")) {
					fTogBtn.setChecked(false);
					if(fingerAction!=null){
						titleImageSingleButtonDialog.dialogShake();
					}
				} else if (index.equals("1")) {
					fingerChecking();
				} else if (index.equals("2")) {
					fTogBtn.setChecked(false);
					Toast.makeText(PswManageActivity.this,
							"指纹验证失败次数过多，请稍后再试", Toast.LENGTH_SHORT).show();
				} else if (index.equals("3")) {
					fTogBtn.setChecked(false);
					edit.putBoolean("fingerOpen", false);
					edit.commit();

					Toast.makeText(PswManageActivity.this, "指纹支付已关闭",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	

	/**
	 * Cancels a running prompt, if there is one, and resets the toggle to the stored fingerOpen
	 * value.
	 */
	@Override
	public void fingercancel() {
		if(fingerAction!=null){
			fingerAction.cancelFinger();
		}
		fTogBtn.setChecked(setting.getBoolean("fingerOpen", false));
	}

	/**
	 * Starts the fingerprint prompt, then copies the typed password from passwordDialog into
	 * password, which fingerChecking later signs and sends.
	 */
	@Override
	public void toFiexed() {
		toFingerAction();
		password=passwordDialog.getPw();
	}

	/**
	 * Drops the FingerAction reference and resets the toggle from fingerOpen. With fingerAction
	 * null, a later "0" result no longer shakes the dialog.
	 */
	@Override
	public void isCancel() {
		fingerAction=null;
		fTogBtn.setChecked(setting.getBoolean("fingerOpen", false));
	}
}
