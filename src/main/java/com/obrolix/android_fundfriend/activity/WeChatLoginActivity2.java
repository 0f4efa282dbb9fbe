/*
 * Binds a mobile number to an account reached through a WeChat login, in two server steps. The
 * user first requests a verification code for a valid number, then submits that code together with
 * the nickname, password and saved user data that arrived in the Intent. Both requests go through
 * the inherited post method, and the shared backdatetype field tells onSuccess(JSONObject) which
 * reply it holds. A code reply starts a 60-second countdown in place of the request button. A bind
 * reply stores the login in the "LoginMessage" preferences, starts FundService and closes this
 * screen along with the two earlier login screens.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.FundService;
import com.obrolix.android_fundfriend.model.Saveuserdata;
import com.obrolix.android_fundfriend.util.Constant;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginActivity2 extends ActivityTheme {

    private TextView tv_title;
    private Button btn_titleleft;
    private EditText ed_phoneno;
    private Button btn_send;
    private TextView tv_changetime;
    private EditText ed_authcode;
    private Button btn_getverif;
    private LinearLayout ll_time;
    private String code;
    /**
     * Marks which request the next JSONObject reply answers: 1 for the code request, 0 for the
     * bind request. It is set just before each post, so sending a second request before the first
     * one answers overwrites it.
     */
    private int backdatetype = 0;
    private String user_mobile;
    private SharedPreferences setting = null;
    private Saveuserdata saveuserdata = null;
    private String userid;
    private String userAuthStr;
    private MyCount mycount;
    private String nickname;
    private String pwd;

    @Override
    public void initView() {
        super.initView();
        // Opened here because onSuccess writes the login data to these preferences after a
        // successful bind.
        setting = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_wechat2);
        ed_phoneno = (EditText) findViewById(R.id.ed_phoneno);
        ed_authcode = (EditText) findViewById(R.id.ed_authcode);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定手机号");

        lastCursor(ed_phoneno);
        lastCursor(ed_authcode);

        tv_changetime = (TextView) findViewById(R.id.tv_changetime);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        btn_getverif = (Button) findViewById(R.id.btn_getverif);
        btn_send = (Button) findViewById(R.id.btn_send);

        // 实例化计时器
        mycount = new MyCount(60000, 1000);
        // sendphoneno and onSuccess read saveuserdata without checking it, so whoever starts this
        // screen must supply the "saveuserdata" extra.
        nickname = getIntent().getStringExtra("nickname");
        pwd = getIntent().getStringExtra("pwd");
        saveuserdata = (Saveuserdata) getIntent().getSerializableExtra("saveuserdata");

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_getverif.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        btn_send.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_titleleft:
                finish();
                break;
            case R.id.btn_getverif:
                // An empty number or one that fails isMobileNO stops here with a toast, so only a
                // well-formed number reaches getauthcode.
                user_mobile = ed_phoneno.getText().toString();
                if (user_mobile == null || user_mobile.length() == 0) {
                    Toast.makeText(WeChatLoginActivity2.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                Boolean boolmobile = isMobileNO(user_mobile);
                if (!boolmobile) {
                    Toast.makeText(WeChatLoginActivity2.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                getauthcode();
                break;
            case R.id.btn_send:
                // The checks run in order (code, then number, then its format), and the first one
                // that fails shows its toast and breaks, so only one message appears.
                code = ed_authcode.getText().toString();
                user_mobile = ed_phoneno.getText().toString();
                if (code.equals("")) {
                    Toast.makeText(WeChatLoginActivity2.this, "验证码不能为空，请输入验证码！", Toast.LENGTH_LONG).show();
                    break;
                }
                if (user_mobile.equals("")) {
                    Toast.makeText(WeChatLoginActivity2.this, "手机号不能为空，请输入手机号！", Toast.LENGTH_LONG).show();
                    break;
                }
                if (!isMobileNO(user_mobile)) {
                    Toast.makeText(WeChatLoginActivity2.this, "请输入正确手机号!", Toast.LENGTH_LONG).show();
                    break;
                }
                sendphoneno();
                break;
        }
    }

    // 获取验证码
    private void getauthcode() {
        // Set before posting so the reply starts the countdown rather than being handled as a
        // bind.
        backdatetype = 1;
        RequestParams params = new RequestParams();
        params.put("user_mobile", user_mobile);
        post("/account/GetCodeForRegister", params, false);
    }


    private void sendphoneno() {
        // The user id and auth string come from the saved data passed in, and the invite code
        // comes from Constant.
        backdatetype = 0;
        userid = saveuserdata.getUser_id();
        userAuthStr = saveuserdata.getUserAuthStr();
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("nickname", nickname);
        parms.put("code", code);
        parms.put("pwd", pwd);
        parms.put("user_mobile", user_mobile);
        parms.put("invite_code", Constant.invite_code);
        post("/account/WxRegisterStep3", parms, true);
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
            // If "message" is missing, getString throws into the catch below, and the user sees
            // nothing.
            String message = response.getString("message");
            // This local code shadows the verification-code field of the same name.
            int code = response.optInt("code");
            // "data" may be missing when code is not 100.
            JSONObject data = response.optJSONObject("data");
            JSONObject result = data != null ? data.optJSONObject("result") : null;
            // Only 100 counts as success; any other code shows the server's message as a long
            // toast.
            if (code == 100) {// 成功
                if (backdatetype == 0) {
                    bnetwork = false;
                    // Records the login as a WeChat one ("loginby" "WX", "whologin" true),
                    // combining the saved ids and levels with the number just bound.
                    SharedPreferences.Editor edit = setting.edit();
                    edit.putString("user_id", saveuserdata.getUser_id());
                    edit.putString("level", saveuserdata.getLevel());
                    edit.putString("risk_level", saveuserdata.getRisk_level());
                    edit.putString("userAuthStr", saveuserdata.getUserAuthStr());
                    edit.putString("user_mobile", user_mobile);
                    edit.putBoolean("whologin", true);
                    edit.putString("loginby", "WX");
                    edit.putBoolean("certification", true);
                    // commit writes synchronously, so the values are stored before the screens
                    // below are closed.
                    edit.commit();
                    // 友盟统计
                    MobclickAgent.onProfileSignIn("WX", saveuserdata.getUser_id());

                    Intent ser = new Intent(WeChatLoginActivity2.this, FundService.class);
                    startService(ser);
                    // Relies on the static instances held by WeChatLoginActivity1 and
                    // LoginActivity still being set. Closing them with this screen leaves the
                    // whole login flow at once.
                    WeChatLoginActivity1.weChatLoginActivity1.finish();
                    LoginActivity.login.finish();
                    finish();
                } else if (backdatetype == 1) {
                    // Swaps the request button for the countdown display until MyCount.onFinish
                    // swaps them back.
                    ll_time.setVisibility(View.VISIBLE);
                    btn_getverif.setVisibility(View.INVISIBLE);
                    mycount.start();
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * new MyCount（总毫秒数， 间隔时间）
     */
    private class MyCount extends CountDownTimer {

        /**
         * Built in initView with 60000 ms in total and a 1000 ms tick, so it counts down for one
         * minute.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Brings the request button back so a new code can be asked for, then reports the
            // timeout.
            btn_getverif.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.INVISIBLE);
            Toast.makeText(WeChatLoginActivity2.this, "验证码超时", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left using integer division: 59000 ms shows "59", and 59999 ms
            // also shows "59".
            tv_changetime.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * 手机号验证
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits beginning with 13, 14, 15, 17 or 18. For example,
        // "13812345678" matches, while "16812345678" and "+8613812345678" do not. The pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes the screen; repeats from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views of a destroyed screen if
        // the countdown is still running.
        if (mycount != null) {
            mycount.cancel();
        }
        super.onDestroy();
    }
}
