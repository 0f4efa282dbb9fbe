/*
 * Drives a password reset in two server calls. First a verification code is requested for the
 * entered mobile number. Then the number, the code and a new password are submitted. The field
 * lable records which call is in flight, so the shared onSuccess can tell the replies apart. Text
 * watchers enable the submit button from the field lengths, and a 60-second countdown replaces the
 * get-code button after a code is sent. A focus listener and PhoneNumberShow keep a separate
 * display of the typed number in step.
 */
package com.obrolix.android_fundfriend.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.wrap.PhoneNumberShow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordActivity extends ActivityTheme implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener{
    private EditText  edt_phone;
    private EditText  edt_verification;
    private EditText    edt_password;
    private Button    btn_getverif;
    private Button    btn_conmmit;
    private ImageView img_openeyes;
    private ImageView   img_closeeyes;
    private EditText   phoneshow;
    private TextView    tv_changetime;
    /**
     * Last trimmed text of edt_phone, refreshed on each edit and when the field gains focus.
     */
    private String  phonestr="";
    private MyCount mycount;
    private PhoneNumberShow phoneNumberShow;
    private LinearLayout    ll_time;
    private TextView    tv_title;
    private Button  btn_titleleft;
    /**
     * Values for lable; 0 means no request has been sent yet.
     */
    private static final int    VERIFICATION=1;
    private static final int    GETPASSWORD=2;
    private int lable=0;

    @Override
    public void initView() {
        super.initView();
        // The layout is set here rather than in onCreate, so every findViewById below depends on
        // this call coming first.
        setContentView(R.layout.activity_getpassword);
        edt_phone = (EditText)findViewById(R.id.edt_phone);
        edt_verification = (EditText)findViewById(R.id.edt_verification);
        edt_password = (EditText)findViewById(R.id.edt_password);
        btn_getverif = (Button)findViewById(R.id.btn_getverif);
        btn_conmmit = (Button)findViewById(R.id.btn_conmmit);
        // Starts disabled; only the password and code watchers below turn it on.
        btn_conmmit.setEnabled(false);
        tv_changetime = (TextView)findViewById(R.id.tv_changetime);
        ll_time = (LinearLayout)findViewById(R.id.ll_time);
        img_openeyes = (ImageView)findViewById(R.id.img_openeyes);
        img_closeeyes = (ImageView)findViewById(R.id.img_closeeyes);
        phoneshow =(EditText)findViewById(R.id.phoneshow);
        phoneNumberShow=new PhoneNumberShow(this,phoneshow);
        lastCursor(edt_password);
        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_titleleft = (Button)findViewById(R.id.btn_titleleft);
        tv_title.setText(getResources().getString(R.string.tv_forget));
        btn_titleleft.setVisibility(View.VISIBLE);

        // On each change the trimmed number is pushed to PhoneNumberShow, which drives the
        // phoneshow field.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                phonestr = s.toString().trim();
                phoneNumberShow.setInputString(phonestr);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The submit button is enabled only when the trimmed password is 6 to 16 characters
            // and the code is non-empty. For example, password "abc123" with code "5" enables it,
            // and "abc12" disables it.
            @Override
            public void afterTextChanged(Editable editable) {

                String phScan=edt_password.getText().toString().trim();
                String phdirective=edt_verification.getText().toString().trim();
                int phsize=phScan.length();
                int phdividesize=phdirective.length();
                if((6<=phsize&&phsize<=16)&&phdividesize>0){
                    btn_conmmit.setEnabled(true);
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ActivityTheme.getColor(ForgetPassWordActivity.this, "white"));
                }else{
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ActivityTheme.getColor(ForgetPassWordActivity.this, "btn_login"));
                    btn_conmmit.setEnabled(false);
                }

            }
        });
        // Repeats the password watcher's rule, so editing either field re-evaluates the button.
        edt_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String phScan=edt_password.getText().toString().trim();
                String phdirective=edt_verification.getText().toString().trim();
                int phsize=phScan.length();
                int phdividesize=phdirective.length();
                if((6<=phsize&&phsize<=16)&&phdividesize>0){
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ActivityTheme.getColor(ForgetPassWordActivity.this, "white"));
                    btn_conmmit.setEnabled(true);
                }else {
                    btn_conmmit.setBackgroundResource(R.drawable.shape_btn_normal);
                    btn_conmmit.setTextColor(ActivityTheme.getColor(ForgetPassWordActivity.this, "btn_login"));
                    btn_conmmit.setEnabled(false);
                }

            }
        });
        // 60 seconds in total, ticking once per second; it is started only after a successful code
        // request.
        mycount = new MyCount(60000,1000);

    }
    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        btn_getverif.setOnClickListener(this);
        btn_conmmit.setOnClickListener(this);
        img_openeyes.setOnClickListener(this);
        img_closeeyes.setOnClickListener(this);
        edt_phone.setOnFocusChangeListener(this);
        edt_password.setOnFocusChangeListener(this);
        edt_verification.setOnFocusChangeListener(this);
        edt_password.setOnEditorActionListener(this);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId=view.getId();
        switch (viewId){
            // Tapping the open-eye icon masks the password and shows the closed-eye icon;
            // lastCursor is called again after the transformation change.
            case R.id.img_openeyes:
                img_closeeyes.setVisibility(View.VISIBLE);
                img_openeyes.setVisibility(View.INVISIBLE);
                edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                lastCursor(edt_password);
                break;
            case R.id.btn_titleleft:
                finish();
                break;
            // lable is set before posting so the reply is handled as a code request.
            case R.id.btn_getverif:
                String phonenumber=edt_phone.getText().toString().trim();
                if(isMobileNO(phonenumber)){
                    lable=VERIFICATION;
                    getForgetWord(phonenumber);
                }else{
                    Toast.makeText(this,"手机号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.img_closeeyes:
                img_closeeyes.setVisibility(View.INVISIBLE);
                img_openeyes.setVisibility(View.VISIBLE);
                edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                lastCursor(edt_password);
                break;
            // Checked in order: code of at least 6 characters, password of at least 6, then a
            // valid mobile. The first failure shows its toast and stops. The code check is
            // stricter than the watchers, which enable the button at one character.
            case R.id.btn_conmmit:
                if(edt_verification.getText().length()<6){
                    Toast.makeText(this,"请输入正确验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edt_password.getText().length()<6){
                    Toast.makeText(this,"密码长度不少于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mobile=edt_phone.getText().toString().trim();
                if(!isMobileNO(mobile)){
                    Toast.makeText(this,"手机号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                lable=GETPASSWORD;
                RequestParams params = new RequestParams();
                params.put("user_mobile",mobile);
                params.put("code",edt_verification.getText().toString());
                params.put("new_pwd",edt_password.getText().toString());
                post("/account/forgetPwd", params, false);
                break;
        }
    }
    private void getForgetWord(String phonenumber) {
        RequestParams params = new RequestParams();
        params.put("user_mobile",phonenumber);
        post("/account/GetCodeForForget", params, false);
    }
    @Override
    public void post(String interfacename, RequestParams param, boolean bprogress) {
        super.post(interfacename, param, bprogress);
    }

    /**
     * With code 100, a code request hides the get-code button, shows the timer and starts the
     * countdown, while a reset closes the screen. Any other code only shows the server's message.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code=response.getInt("code");
            String message=response.getString("message");
           if(code==100){
               if(lable==VERIFICATION){
                   Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
                   btn_getverif.setVisibility(View.INVISIBLE);
                   ll_time.setVisibility(View.VISIBLE);
                   mycount.start();
               }else if(lable==GETPASSWORD){
                   Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
                   finish();
               }

           }else {
               Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
           }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Focusing the code or password field hides phoneshow. Refocusing the phone field reloads it
     * from the untrimmed text.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        int viewId=view.getId();
        if(b){
            switch (viewId){
                case R.id.edt_verification:
                    phoneshow.setVisibility(View.GONE);
                    break;
                case R.id.edt_password:
                    phoneshow.setVisibility(View.GONE);
                    break;
                case R.id.edt_phone:
                    phonestr=edt_phone.getText().toString();
                    phoneNumberShow.setInputString(phonestr);
                    break;
            }
        }
    }
    /**
     * The send action on the password field requests a code only while btn_getverif is visible,
     * meaning no countdown is running. It returns false in every case, so the keyboard's default
     * handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND && btn_getverif.getVisibility()==View.VISIBLE){
            String phonenumber=edt_phone.getText().toString().trim();
            if(!isMobileNO(phonenumber)){
                Toast.makeText(this,"手机号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                return false;
            }
            lable=VERIFICATION;
            getForgetWord(phonenumber);
        }
        return false;
    }
    /**
     * Accepts exactly 11 digits beginning 13, 14, 15, 17 or 18; a number beginning 16 or 19, or
     * with spaces, fails.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        super.onDestroy();
        mycount.cancel();
    }
    private   class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Brings back the get-code button so a new code can be requested.
            ll_time.setVisibility(View.GONE);
            btn_getverif.setVisibility(View.VISIBLE);
            Toast.makeText(ForgetPassWordActivity.this,"验证码超时", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onTick(long untilFinished) {
            // Shows whole seconds left, truncated; for example, 59400 ms remaining displays "59".
            tv_changetime.setText(untilFinished / 1000+"");
        }

    }
}
