/*
 * Checks a stored unlock gesture and reports the outcome to the calling activity as result code
 * 201, with boolean extras "change" and "intoLogin". initView reads the saved gesture, nickname
 * and avatar URL from the shared preferences in setting. It then gives the gesture to a
 * GestureContentView, whose callback decides the outcome. A matching gesture commits GestureOpen
 * as "0" and finishes; every fifth wrong attempt opens a non-cancelable dialog that wipes the
 * login preferences and opens LoginActivity. The back key and the forget/other-account texts
 * finish with their own extras, the cancel text finishes without a result, and the app-indexing
 * client is connected in onStart and released in onStop.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wedget.GestureContentView;
import com.obrolix.android_fundfriend.wedget.GestureDrawline;

public class GestureVerifyActivity extends ActivityTheme {

    /**
     * Intent extra keys: ObtainExtraData reads the phone number under PARAM_PHONE_NUMBER and an
     * int under PARAM_INTENT_CODE, which defaults to 0 when absent.
     */
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    private GoogleApiClient client;
    private TextView customerName;
    /**
     * 后退键退出的时间
     */
    private long mExitTime = 0;

    private RelativeLayout mTopLayout;
    private TextView mTextTitle;
    private TextView mTextCancel;
    private ImageView mImgUserLogo;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private TextView mTextForget, mTextOther;

    private TextView mTextTip;
    // 传入进页面的号码
    private String mParamPhoneNumber;
    private int mParamIntentCode;
    private ImageView user_logo;
    private String gesture = "";
    private String username = "";
    /**
     * Set from the "Maininto" extra; it decides whether the back key leaves GestureOpen at "1" or
     * "0".
     */
    private boolean Maininto = false;
    private String headurl = "";
    /**
     * Wrong attempts in this activity instance; checkedFail resets it to 0 on the fifth failure,
     * when the lockout dialog is shown.
     */
    private int count = 0;

    private AsynImageLoader asynImageLoader = null;

    /**
     * The preferences must be read before setUpViews, because the stored gesture and nickname are
     * passed into the views built there. setUpListeners needs the TextViews that setUpViews looks
     * up.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_gesture_verify);
        gesture = setting.getString("GesturePs", "");
        username = setting.getString("nickname", "");
        Maininto = getIntent().getBooleanExtra("Maininto", false);
        headurl = setting.getString("change", "");
        asynImageLoader = new AsynImageLoader();
        ObtainExtraData();
        setUpViews();

        setUpListeners();
    }

    private void ObtainExtraData() {
        mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);

        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
    }

    private void setUpViews() {

        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);

        mTextTitle = (TextView) findViewById(R.id.text_title);

        mTextCancel = (TextView) findViewById(R.id.text_cancel);

        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        customerName = (TextView) findViewById(R.id.customerName);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);

        mTextOther = (TextView) findViewById(R.id.text_other_account);

        mTextTip = (TextView) findViewById(R.id.text_tip);
        user_logo = (ImageView) findViewById(R.id.user_logo);
        customerName.setText(username);

        // The true flag and the stored gesture go to the widget; this activity acts only on
        // checkedSuccess and checkedFail, and onGestureCodeInput does nothing here.
        mGestureContentView = new GestureContentView(this, true, gesture, new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // On a match the drawn path is cleared at once and GestureOpen is committed as
                // "0". The caller receives 201 with change and intoLogin both true, and the
                // application singleton is given gesture index 0 and home tab 4 before the
                // activity finishes.
                mGestureContentView.clearDrawlineState(0L);
                SharedPreferences.Editor edt = setting.edit();
                MyApplication.getInstance().setGestureindex(0);
                edt.putString("GestureOpen", "0");
                edt.commit();
                Intent intent = new Intent();
                intent.putExtra("change", true);
                intent.putExtra("intoLogin", true);
                GestureVerifyActivity.this.setResult(201, intent);
                MyApplication.getInstance().setChangehometab(4);
                finish();
            }

            @Override
            public void checkedFail() {
                mGestureContentView.clearDrawlineState(0L);
                // The Spanned is kept as a CharSequence, so the font colour reaches the tip view
                // along with the characters.
                CharSequence errostr = Html.fromHtml("<font color='#c70c1e'>密码错误</font>");

                // Example: failures one to four show the plain red error. The fifth resets count
                // to 0, swaps in the five-errors message and opens the lockout dialog, and the tip
                // still shakes behind it.
                count++;
                if (count == 5) {
                    count = 0;
                    errostr = Html.fromHtml("<font color='#c70c1e'>密碼輸入錯誤5次</font>");
                    showDialogG(true);
                }

                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(errostr);

                // 左右移动动画
                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);

        // An empty headimgurl falls back to the bundled other_head image as both background and
        // source. Otherwise the image is loaded from the URL; user_logo and mImgUserLogo are the
        // same view, both looked up by R.id.user_logo.
        url = setting.getString("headimgurl", "");
        if (TextUtils.isEmpty(url)) {
            user_logo.setBackgroundResource(R.mipmap.other_head);
            user_logo.setImageResource(R.mipmap.other_head);
        } else {
            ImageURLLoader(GestureVerifyActivity.this, url, user_logo);
        }
    }

    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);

        mTextForget.setOnClickListener(this);

        mTextOther.setOnClickListener(this);
    }

    /**
     * 隐藏用户部分手机号码
     */
    private String getProtectedMobile(String phoneNumber) {
        // Masks the middle digits of an 11-character number: "12345678901" becomes "123****8901",
        // keeping indices 0–2 and 7–10. Characters after the eleventh are dropped, and null, empty
        // or shorter input returns "".
        String protectedMobile = "";
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {

            StringBuilder builder = new StringBuilder();
            builder.append(phoneNumber.subSequence(0, 3));
            builder.append("****");
            builder.append(phoneNumber.subSequence(7, 11));
            protectedMobile = builder.toString();
        }
        return protectedMobile;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Cancel finishes without calling setResult, so the caller gets the activity's default
            // cancelled result with no extras.
            case R.id.text_cancel:
                finish();
                break;
            // Forgetting the gesture or another account returns 201 with change=true and
            // intoLogin=false, then finishes.
            case R.id.text_other_account:
            case R.id.text_forget_gesture:

                Intent intent = new Intent();
                intent.putExtra("change", true);
                intent.putExtra("intoLogin", false);
                setResult(201, intent);

                // Records a "PatternPwdState" event for the current userid. The extras are set
                // first so they are in place when finish delivers the result.
                Util.seedyoumen(this, "PatternPwdState", "手势密码*关", userid);

                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The App Indexing client is built here, so it exists by the time onStart connects it.
        super.onCreate(savedInstanceState);

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds the view action reported to App Indexing; onStart and onStop each build it afresh, so
     * start and end report equal actions for this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("GestureVerify Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    // 退出的对话框
    private void showDialogG(boolean bLbtnreturn) {
        // When this activity is embedded in a parent activity, the dialog is built on the parent's
        // context, otherwise on this activity. The dialog is kept in the dialog field inherited
        // from the base class.
        Activity view = getParent();
        if (view != null)
            dialog = new Dialog(view, R.style.paySearch);
        else
            dialog = new Dialog(this, R.style.paySearch);
        dialog.setContentView(R.layout.dialog_gesture);
        Button btn_gesture = (Button) dialog.findViewById(R.id.btn_gesture);
        // Only with true does the button get a listener. The dialog is non-cancelable, so this
        // listener is its way out.
        if (bLbtnreturn) {
            btn_gesture.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Logout: user id, auth string, risk level, login source and the stored
                    // gesture are wiped, flags are reset, and the feed and group-info timestamps
                    // are zeroed, all in one commit before the login screen opens.
                    SharedPreferences.Editor edit = setting.edit();
                    edit.putString("user_id", null);
                    edit.putString("userAuthStr", null);
                    edit.putString("risk_level", null);
                    edit.putString("level", "0");
                    edit.putBoolean("certification", false);
                    edit.putBoolean("whologin", false);
                    edit.putBoolean("havebuy", false);
                    edit.putString("loginby", null);
                    edit.putBoolean("homefirst", false);
                    edit.putLong("feedlastTime", 0);
                    edit.putLong("groupinfolastTime", 0);
                    edit.putBoolean("groupinfotishi", false);
                    edit.putBoolean("FundGroupinfor", true);
                    edit.putString("GesturePs", "");
                    edit.commit();

                    // The caller gets 201 with change and intoLogin false, while LoginActivity is
                    // started directly from here rather than by the caller.
                    Intent intent = new Intent();
                    intent.putExtra("change", false);
                    intent.putExtra("intoLogin", false);
                    GestureVerifyActivity.this.setResult(201, intent);
                    Intent loginIntent = new Intent(
                            GestureVerifyActivity.this,
                            com.obrolix.android_fundfriend.activity.LoginActivity.class);
                    GestureVerifyActivity.this.startActivity(loginIntent);
                    finish();
                    dialog.cancel();
                }
            });
        }

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only the back key's down event acts: any progress dialog is dismissed, 201 is returned with
     * change=false, and GestureOpen becomes "1" when opened with Maininto and "0" otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕获返回键

        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissprogrssdialog();
            Intent intent = new Intent();
            intent.putExtra("change", false);
            setResult(201, intent);
            SharedPreferences.Editor edt = setting.edit();
            if (Maininto) {
                edt.putString("GestureOpen", "1");
            } else {
                edt.putString("GestureOpen", "0");
            }

            edt.commit();
            finish();

        }

        // False is returned for every key, including after finishing on back, so this override
        // never reports an event as consumed.
        return false;
    }

}
