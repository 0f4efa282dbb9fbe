/*
 * Sets a gesture unlock pattern by asking for the same drawing twice. GestureContentView draws the
 * dots inside gesture_container and passes each finished code to the callback. The first valid
 * code is kept in mFirstPassword and shown on LockIndicator, and a matching second code is saved
 * under GesturePs, after which the activity finishes with result 200. The title-bar button and the
 * back key leave without saving. Both write the same GestureOpen and gesture values and reset the
 * application's gesture and login indexes. The two reset views return the flow to the first
 * drawing.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wedget.GestureContentView;
import com.obrolix.android_fundfriend.wedget.GestureDrawline;
import com.obrolix.android_fundfriend.wedget.LockIndicator;

public class GestureEditActivity extends ActivityTheme {

	/** <Boolean> 设置手势图案: 第一次输入的标记 **/
	private boolean mIsFirstInput = true;
	private Button btn_titleleft;
	private TextView tv_title, mTextReset, tv_reset;
	/** <String> 设置手势图案: 第一次输入的图案 **/
	private String mFirstPassword = null;
	/** <String> 设置手势图案: 用于确认的第二次输入的图案 **/
	private String mConfirmPassword = null;
	private String mParamSetUpcode = null;

	private LockIndicator mLockIndicator;
	private TextView mTextTip;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;

	public final static String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

	public final static String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

	public final static String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

	private String mParamPhoneNumber;
	/**
	 * Read from the "PsNumber" extra, 0 if absent. It is the result code when leaving without a
	 * saved pattern, and onKeyDown checks it for 201 or 202.
	 */
	private int mParamIntentCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		setUpViews();
		setUpListeners();
	}

	/**
	 * 创建手势密码片;
	 */
	private void setUpViews() {
		mParamIntentCode = getIntent().getIntExtra("PsNumber", 0);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("设置手势密码");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {
					@Override
					public void onGestureCodeInput(String inputCode) {
						if (!isInputPassValidate(inputCode)) {
							// 输入的长度不够，进行提示
							mTextTip
									.setText(Html
											.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
							// 重置
							mGestureContentView.clearDrawlineState(0L);
							
							return;
						}
						// The first valid drawing is stored and drawn on the indicator, so it
						// stays visible while the user repeats it; text_reset only becomes
						// clickable from here on.
						if (mIsFirstInput) {
							mFirstPassword = inputCode;
							updateCodeList(inputCode);
							mTextTip
									.setText(Html
											.fromHtml("<font color='#9aa2a4'>绘制解锁密码</font>"));
							mGestureContentView.clearDrawlineState(0L);
							mTextReset.setClickable(true);

						} else {
							// A matching second drawing saves mFirstPassword and commits the
							// preferences before setting the result, so the caller sees the stored
							// values once it resumes.
							if (inputCode.equals(mFirstPassword)) {
								mGestureContentView.clearDrawlineState(0L);
								SharedPreferences.Editor editor = setting.edit();
								editor.putString("GesturePs", mFirstPassword);
								editor.putString("GestureOpen", "0");
								editor.putBoolean("gesture", false);
								bnetwork = false;
								editor.commit();
								Util.seedyoumen(GestureEditActivity.this, "PatternPwdState", "手势密码*开",userid);
								Toast.makeText(GestureEditActivity.this,
										"设置成功", Toast.LENGTH_SHORT).show();
								myApplication.setGestureindex(0);
								// The "change" extra is true only when MyApplication.getMustRed()
								// returns non-zero; the result code is always 200 on this path.
								Intent i = new Intent();
					        	if(MyApplication.getInstance().getMustRed()!=0){
					        		i.putExtra("change", true);
					        	}else{
					        		i.putExtra("change", false);
					        	}
								GestureEditActivity.this.setResult(200, i);
								GestureEditActivity.this.finish();
							} else {

								// On a mismatch tv_reset appears so the user can start over; the
								// indicator still shows the first pattern.
								tv_reset.setVisibility(View.VISIBLE);
								mTextTip
										.setText(Html
												.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
								// 左右移动动画
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(GestureEditActivity.this,
												R.anim.shake);
								mTextTip.startAnimation(shakeAnimation);
								// 清除绘制的线
								mGestureContentView.clearDrawlineState(0L);
							}
						}
						// After the first valid drawing, every later one is a confirmation against
						// mFirstPassword. A mismatch keeps mFirstPassword, so only tv_reset or
						// text_reset starts over.
						mIsFirstInput = false;
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		// The indicator starts empty until the first valid drawing.
		updateCodeList("");
	}

	private void setUpListeners() {
		// Click handling for the three views goes to onClick below; super.initListener runs first.
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_reset.setOnClickListener(this);
		mTextReset.setOnClickListener(this);
	}

	/**
	 * <p>
	 * 更新界面状态
	 * </p>
	 * 
	 * @param inputCode
	 *            本次输入
	 */
	private void updateCodeList(String inputCode) {
		// 更新输入的图案，或者为空
		mLockIndicator.setPath(inputCode);
	}

	/**
	 * 点击事件处理;
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving by the title button saves no pattern and finishes with mParamIntentCode and
		// change=false.
		case R.id.btn_titleleft:
			Intent i = new Intent();
			i.putExtra("change", false);
			setResult(mParamIntentCode, i);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("GestureOpen", "0");
			editor.putBoolean("gesture",false);
			MyApplication.getInstance().setGestureindex(0);
			editor.commit();
			if (MyApplication.getInstance().getLoginindex() == 1)
				MyApplication.getInstance().setLoginindex(0);
			bnetwork = false;
			finish();
			break;
		// Returns to the first-drawing step and clears the indicator, but keeps the current tip
		// text.
		case R.id.text_reset:
			mIsFirstInput = true;
			mTextReset.setVisibility(View.INVISIBLE);
			updateCodeList("");
			break;
		// Like text_reset, but it also hides itself and puts the tip back to its initial prompt.
		case R.id.tv_reset:
			updateCodeList("");
			mIsFirstInput = true;
			tv_reset.setVisibility(View.INVISIBLE);
			mTextTip.setText(Html.fromHtml("<font color='#9aa2a4'>设置密码</font>"));
			break;
		}
	}

	/**
	 * <p>
	 * 输入的密码是否符合要求
	 * </p>
	 * 
	 * @param inputPassword
	 * @return 非空且不少于4个点时为true
	 */
	private boolean isInputPassValidate(String inputPassword) {
		// Null, empty, or fewer than 4 characters fail, matching the tip's minimum of 4 points; a
		// failed drawing leaves mIsFirstInput unchanged.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause of this screen sets the application's freshindex to 1.
		MyApplication.getInstance().setFreshindex(1);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the title-button exit, but the "change" extra depends on the code:
		// 201 gives true, 202 gives false, and any other code, including the default 0, adds no
		// extra.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dismissprogrssdialog();
			Intent i = new Intent();
			if (mParamIntentCode == 201) {
				i.putExtra("change", true);
				
			} else if (mParamIntentCode == 202) {
				i.putExtra("change", false);
			}
			setResult(mParamIntentCode, i);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("GestureOpen", "0");
			editor.putBoolean("gesture",false);
			MyApplication.getInstance().setGestureindex(0);
			editor.commit();
			if (MyApplication.getInstance().getLoginindex() == 1)
				MyApplication.getInstance().setLoginindex(0);
			bnetwork = false;
			finish();
		}
		// Returns false in every case, including after finish has been called above.
		return false;
	}
}
