/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code and a password, then
 * registers and is signed in. Every request goes through the inherited post helper, and all
 * replies come back to the one onSuccess callback. The regiter field records which request was
 * sent last (1 code, 2 register, 3 login), so onSuccess can choose the matching branch. A
 * successful register reply triggers a login request at once. The login reply saves the session in
 * the "LoginMessage" preferences and opens the next screens. The gesture setup screen, when
 * opened, reports back through onActivityResult, which decides where to go next.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.wrap.PhoneNumberShow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for focus changes on all three inputs and for editor actions on the password field.
 * Click handling comes through the inherited onClick, which initListener wires to every tappable
 * view.
 */
public class RegisterActivity extends ActivityTheme implements View.OnFocusChangeListener ,TextView.OnEditorActionListener{

    private Button btn_conmmit;
    private Button btn_getverif;
    private TextView tv_textlink;
    private TextView tv_titleleft;
    private TextView tv_title;
    private ImageView img_eyes;
    private EditText edt_phone;
    private EditText edt_verification;
    private EditText edt_password;

    private LinearLayout ll_time;
    private TextView tv_changetime;
    private LinearLayout ln_verfication;

    /**
     * A second field fed by PhoneNumberShow with whatever is typed into edt_phone.
     */
    private EditText phoneshow;
    private PhoneNumberShow phoneNumberShow;
    /**
     * Last text seen by the phone watcher. The commit check validates this copy, so it must stay
     * in step with edt_phone.
     */
    private String phonestr = "";

    /**
     * Request phase read by onSuccess: 0 before any request, 1 after asking for a code, 2 after
     * register, 3 after login. Each sender must set it, because onSuccess has no other way to tell
     * the replies apart.
     */
    private int regiter = 0;

    private SharedPreferences setting = null;
    /**
     * Static handle to the live instance. It is set in initView and cleared in onDestroy, so other
     * screens only see it while this activity exists.
     */
    public static RegisterActivity registerActivity = null;
    
    private ImageView img_verfication;
    /**
     * 60-second countdown, shown while a sent code is pending. It is created once in initView and
     * started from the code-request reply.
     */
    private MyCount mycount;
    /**
     * 手势密码页面的请求码
     */
    private static final int ACTIVITYRESOUMECODE = 200;

    /**
     * Builds the views and attaches the text watchers. The static instance and the preferences are
     * set up first, and the remaining views are looked up after setContentView.
     */
    @Override
    public void initView() {
        super.initView();
        this.registerActivity=this;
        this.setting= getSharedPreferences("LoginMessage", MODE_PRIVATE);
        setContentView(R.layout.activity_register);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_verification = (EditText) findViewById(R.id.edt_verification);
        edt_password = (EditText) findViewById(R.id.edt_password);

        btn_conmmit = (Button) findViewById(R.id.btn_conmmit);
        btn_conmmit.setClickable(true);
        btn_getverif = (Button) findViewById(R.id.btn_getverif);
        tv_textlink = (TextView) findViewById(R.id.tv_textlink);
        img_eyes = (ImageView) findViewById(R.id.img_eyes);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_changetime = (TextView) findViewById(R.id.tv_changetime);
        ln_verfication = (LinearLayout) findViewById(R.id.ln_verfication);
        phoneshow = (EditText) findViewById(R.id.phoneshow);
        img_verfication = (ImageView) findViewById(R.id.img_verfication);
        phoneNumberShow = new PhoneNumberShow(this,phoneshow);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_titleleft = (TextView) findViewById(R.id.tv_titleleft);

        tv_titleleft.setVisibility(View.VISIBLE);
        tv_titleleft.setText("取消");


        tv_title.setText("注册小帮投资");

        // 60000 ms total at 1000 ms steps gives about sixty ticks, with each shown as whole
        // seconds left.
        mycount=new MyCount(60000,1000);
        edt_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edtitable) {
				phonestr = edt_phone.getText().toString();
	            phoneNumberShow.setInputString(phonestr);

	            if(edt_phone.getText().toString().length() == 11)
	            {
	                if(!isMobileNO(phonestr))
	                {
	                    Toast.makeText(RegisterActivity.this, "手机号码格式有误,请重新输入",Toast.LENGTH_SHORT).show();
	                    return;
	                }
	            }
			}
		});

        edt_password.addTextChangedListener(new TextWatcher() {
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
                String password = edt_password.getText().toString().trim();
                String verification = edt_verification.getText().toString()
                        .trim();
                int passwordsize = password.length();
                int verifications = verification.length();
                if (6 <= passwordsize && passwordsize <= 16 && verifications > 0) {
                    // Both branches set the same background, so only the text colour and the
                    // enabled state show whether the form can be sent.
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
                    btn_conmmit.setEnabled(true);
                } else {
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.btn_login));
                    btn_conmmit.setEnabled(false);
                }
            }
        });

        edt_verification.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String password = edt_password.getText().toString().trim();
                        String verification = edt_verification.getText().toString().trim();
                        int passwordsize = password.length();
                        int verifications = verification.length();
                        if (6 <= passwordsize && passwordsize <= 16 && verifications > 0) {
                            btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                            btn_conmmit.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
                            btn_conmmit.setEnabled(true);
                        } else {
                            btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                            btn_conmmit.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.btn_login));
                            btn_conmmit.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every click target routes to this activity's onClick, which tells them apart by view id.
        tv_titleleft.setOnClickListener(this);
        btn_getverif.setOnClickListener(this);
        btn_conmmit.setOnClickListener(this);
        tv_textlink.setOnClickListener(this);
        img_eyes.setOnClickListener(this);
        img_verfication.setOnClickListener(this);
        edt_password.setOnFocusChangeListener(this);
        edt_password.setOnEditorActionListener(this);
        edt_phone.setOnFocusChangeListener(this);
        edt_verification.setOnFocusChangeListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titleleft: {
                // Sets step 1 on the application before leaving. This is the same value the login
                // branch of onSuccess compares against 1.
                MyApplication.getInstance().setIsstep(1);
                RegisterActivity.this.finish();
                break;
            }
            case R.id.btn_getverif: {
                // Checks the raw field text here, not phonestr, so an empty entry gets its own
                // message before the pattern test.
                String phoneNumber = edt_phone.getText().toString();
                if(null==phoneNumber|| phoneNumber.length()==0)
                {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMobileNO(phoneNumber)) {
                    Toast.makeText(RegisterActivity.this, "请输入正确手机号",Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params=new RequestParams();
                    params.put("user_mobile",edt_phone.getText().toString());
                    post("/account/GetCodeForRegister", params,false);

                    // Marks the reply that comes next as a code-request reply, so onSuccess shows
                    // the countdown.
                    regiter = 1;
                }

                break;
            }
            case R.id.btn_conmmit: {
                // Validates phonestr, the copy kept by the phone watcher. Length is checked first,
                // then the number prefix, then the code and password lengths. The first check that
                // fails shows its message and stops the submit.
                if(phonestr.length()!=11)
                {
                    Toast.makeText(RegisterActivity.this,"手机号码不正确,请重新输入",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!isMobileNO(phonestr))
                {
                    Toast.makeText(RegisterActivity.this, "手机号码不正确,请重新输入",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Requires at least 6 characters in the code. The watcher only enables the button
                // once the code is non-empty, so this check is the stricter one.
                if (edt_verification.getText().length() < 6) {
                    Toast.makeText(RegisterActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_password.getText().length() < 6) {
                    Toast.makeText(RegisterActivity.this, "密码长度不少于6位", Toast.LENGTH_SHORT).show();
                    return;
                }


                setRegiter();
                break;
            }

            case R.id.img_eyes: {
                // bshowoldpsd is true while the password is shown as plain text. Each tap swaps
                // the transformation and the eye icon, then flips the flag.
                if (bshowoldpsd) {
                    edt_password
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    img_eyes.setBackgroundResource(R.mipmap.close_eyes);
                    // Puts the cursor back at the end of the text after the display mode changes.
                    edt_password.setSelection(edt_password.getText().toString()
                            .length());
                } else {
                    edt_password
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    img_eyes.setBackgroundResource(R.mipmap.open_eyes);
                    edt_password.setSelection(edt_password.getText().toString()
                            .length());
                }
                bshowoldpsd = !bshowoldpsd;
                break;
            }
            case R.id.tv_textlink: {
                // Opens the agreement page in H5PageActivity. The URL is the configured H5 base
                // plus a fixed path, and the POST and PYTE extras are sent empty and 0.
                Intent intent = new Intent(RegisterActivity.this,
                        H5PageActivity.class);
                String payUrl = Constant.H5URI+"/Wx/Agreement";
                intent.putExtra("TITLE", getResources().getString(R.string.aboutfundfriend));
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", "");
                intent.putExtra("PYTE", 0);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Password visibility state for the eye toggle; it starts hidden.
     */
    private boolean bshowoldpsd = false;

    /**
     * Sends the register request with the phone, code, password and the invite code held in
     * Constant. A code-100 reply leads on to login().
     */
    private void setRegiter() {
        this.regiter = 2;
        RequestParams params=new RequestParams();
        params.put("user_mobile",edt_phone.getText().toString());
        params.put("code",edt_verification.getText().toString());
        params.put("pwd",edt_password.getText().toString());
        params.put("invite_code",Constant.invite_code);
        post("/account/register", params,false);

    }

    /**
     * Logs in right after registering, reusing the phone and password still in the fields. The
     * channel id comes from the application and os_type is 2. Setting phase 3 routes the reply to
     * the session-saving branch.
     */
    private void login(){
        this.regiter = 3;

        String channelid =  MyApplication.getInstance().getChannelId();

        RequestParams params=new RequestParams();
        params.put("user_mobile",edt_phone.getText().toString());
        params.put("pwd",edt_password.getText().toString());
        params.put("channel_id",channelid);
        params.put("os_type", 2);
        post("/account/login", params,true);
    }


    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        try {
            int code = obj.getInt("code");
            String message = obj.getString("message");
            if(code == 100){
                // The register reply chains into login() and closes the login screen if its static
                // reference is set. The session itself is saved later, when the login reply
                // arrives.
                if (regiter == 2) {
                    //注册成功
                    login();
                    if(LoginActivity.login!=null)
                    {
                        LoginActivity.login.finish();
                    }
                    
                } else if (regiter == 1) {
                    // Hides the code button without removing its space, and shows the countdown
                    // until MyCount.onFinish brings the button back.
                    ll_time.setVisibility(View.VISIBLE);
                    btn_getverif.setVisibility(View.INVISIBLE);
                    mycount.start();

                } else if( regiter==3){
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // optJSONObject returns null when "result" is absent, and the optString calls
                    // below depend on it being present.
                    JSONObject result = jsonObject.optJSONObject("result");

                    Toast.makeText(RegisterActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
                    String userAuthStr = result.optString("userAuthStr");
                    String user_id = result.optString("user_id");
                    String user_mobile = result.optString("user_mobile");
                    String id_number = result.optString("id_number");
                    String level = result.optString("level");

                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString("user_id", user_id);
                    editor.putString("user_mobile", user_mobile);
                    editor.putString("userAuthStr", userAuthStr);
                    editor.putBoolean("FundGroupinfor", true);
                    editor.putString("level", level);
                    editor.putBoolean("whologin", false);
                    // An empty id_number marks the user as not yet certified, and any other value
                    // marks them certified.
                    if (id_number.equals("")) {
                        editor.putBoolean("certification", false);
                    } else {
                        editor.putBoolean("certification", true);
                    }
                    // commit writes synchronously, so the saved session is in place before the
                    // next screens start.
                    editor.commit();
                    // The recommendation screen always opens first. The checks that follow decide
                    // whether this screen also opens bank-card binding, opens gesture setup, or
                    // just closes.
                    startActivity(new Intent(RegisterActivity.this, TuijianActivity.class));//推荐关注
                    if (MyApplication.getInstance().getIsstep() == 1) {
                        Intent int1 = new Intent(RegisterActivity.this,
                                BingdingBankCardActivity.class);
                        startActivity(int1);
                        finish();
                    } else {
                        // A must-red value of 0 opens gesture setup and waits for its result in
                        // onActivityResult. Any other value is reset to 0 with gesture index 2,
                        // and the screen closes without gesture setup.
                        if (MyApplication.getInstance().getMustRed() == 0) {
                            Intent intent = new Intent(RegisterActivity.this,
                                    GestureEditActivity.class);
                            intent.putExtra("PsNumber", ACTIVITYRESOUMECODE);
                            startActivityForResult(intent, ACTIVITYRESOUMECODE);
                        }else {
                            MyApplication.getInstance().setMustRed(0);
                            MyApplication.getInstance().setGestureindex(2);
                            finish();
                        }
                    }
                    // Only the first non-null handler in this order receives message 1. If
                    // FundinfoActivity's handler is set, for example, the others are not notified.
                    if (FundinfoActivity.handler != null) {
                        FundinfoActivity.handler.sendEmptyMessage(1);
                    } else if (FundBaobeninfoActivity.handler != null) {
                        FundBaobeninfoActivity.handler.sendEmptyMessage(1);
                    } else if (FundinfoMoneyActivity.handler != null) {
                        FundinfoMoneyActivity.handler.sendEmptyMessage(1);
                    } else if (FundGruopinfoAcitivty.handler != null) {
                        FundGruopinfoAcitivty.handler.sendEmptyMessage(1);
                    } else if (H5PageNewFundActivity.handler != null) {
                        H5PageNewFundActivity.handler.sendEmptyMessage(1);
                    } else if (H5PageActivity.handler != null) {
                        H5PageActivity.handler.sendEmptyMessage(1);
                    }
                }else{
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);//跳转到登录界面
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            switch (id) {
                case R.id.edt_phone:
                    phoneNumberShow.setInputString(edt_phone.getText().toString());
                    break;
                case R.id.edt_verification:
                    phoneNumberShow.JundgeShow(false);
                    break;
                case R.id.edt_password:
                    phoneNumberShow.JundgeShow(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND. It submits through the commit button, so the same
        // checks apply. Returning false leaves the default editor handling in place.
        if (actionId == 4) {
            btn_conmmit.performClick();
        }
        return false;
    }

    /**
     * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example, 13812345678
     * matches, while 16612345678 fails on its prefix and 1381234567 fails on length.
     */
    public static boolean isMobileNO(String mobiles) {

        Pattern p = Pattern
                .compile("^((13[0-9])|(17[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

    /**
     * Inner class, so its callbacks reach the activity's views directly; they run on the thread
     * that started the timer.
     */
    private class MyCount extends CountDownTimer{
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        private MyCount getinstance = null;
        private Toast toast = null;

        public MyCount getIntance(long millisInFuture, long countDownInterval) {
            if (this.getinstance == null) {
                this.getinstance = new MyCount(millisInFuture,
                        countDownInterval);
            }
            return mycount;
        }

        @Override
        public void onFinish() {
            btn_getverif.setVisibility(View.VISIBLE);
            Toast.makeText(RegisterActivity.this, "验证码超时", Toast.LENGTH_SHORT).show();
            ll_time.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_changetime.setText(millisUntilFinished / 1000
                    + "");

        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further tick and finish callbacks from touching views of a destroyed
        // activity, and clearing the static handle stops it from keeping this instance reachable.
        super.onDestroy();
        mycount.cancel();
        this.registerActivity=null;
    }
   

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        MyApplication.getInstance().setFreshindex(1);
        if (requestCode == ACTIVITYRESOUMECODE) {
            boolean change = false;
            if (data != null)
                change = data.getBooleanExtra("change", false);
            int jumpinto = MyApplication.getInstance().getMustRed();
            bnetwork = false;
            // After a change: when MainActivity.selffund is 1, the self-fund screen opens.
            // Otherwise Constant.intentindex 1 opens fund info, 2 or 3 just close, and any other
            // value closes. Each flag that is acted on is reset to 0 so it fires only once.
            if (change) {
                if (MainActivity.selffund == 1) {
                    Intent int1 = new Intent(RegisterActivity.this,
                            SelfFundActivity.class);
                    MainActivity.selffund = 0;
                    startActivity(int1);
                    finish();
                } else {
                    if (Constant.intentindex == 1) {
                        Constant.intentindex = 0;
                        Intent int1 = new Intent(RegisterActivity.this,
                                FundinfoActivity.class);
                        startActivity(int1);
                        finish();
                    } else if (Constant.intentindex == 2
                            || Constant.intentindex == 3) {
                        Constant.intentindex = 0;
                        finish();
                    } else {
                        if (jumpinto == 2 || jumpinto == 3) {
                            finish();
                            MyApplication.getInstance().setMustRed(0);
                        } else
                            finish();
                    }
                }
            } else {
                // Without a change, gesture is saved as off. Then, unless must-red is 2 or 3, the
                // home tab is set to 4 before the screen closes.
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean("gesture", false);
                editor.commit();

                if (jumpinto == 2 || jumpinto == 3) {
                    finish();
                    MyApplication.getInstance().setMustRed(0);
                } else {
                    MyApplication.getInstance().setChangehometab(4);
                    finish();
                }
            }
        }
    }
}
