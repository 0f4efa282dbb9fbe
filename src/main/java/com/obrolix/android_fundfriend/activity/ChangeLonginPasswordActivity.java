/*
 * Changes the login password using two password fields, each with an eye icon that toggles whether
 * its text is shown. The confirm button is enabled only while both trimmed entries are 6 to 16
 * characters long. Confirm posts the mobile number from the "phonenb" extra, with the old and new
 * passwords, to /account/changePwd through the inherited post helper. onSuccess shows the server
 * message and closes the screen when code is 100.
 */
package com.obrolix.android_fundfriend.activity;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLonginPasswordActivity extends ActivityTheme {
    private TextView tv_title;
    private Button btn_titleleft;
    private ImageView img_old;
    private ImageView img_new;

    private EditText ed_oldpsd;//旧密码
    private EditText ed_newpsd;//新密码

    private Button btn_changepassword;//确定按钮

    /**
     * Each flag tracks whether its field is in plain-text mode, so the next tap on its eye icon
     * switches to the other state.
     */
    private boolean bshowoldpsd = false;//判断是否显示旧密码
    private boolean bshownewpsd = false;//判断是否显示新密码

    private String phonenumb;

    @Override
    public void initView() {
        super.initView();

        // The extras must be present and carry phonenb; the value is used only when the request is
        // built.
        phonenumb = getIntent().getExtras().getString("phonenb");

        setContentView(R.layout.activity_changeloninpassword);
        btn_changepassword = (Button) findViewById(R.id.btn_changepassword);

        ed_oldpsd = (EditText) findViewById(R.id.ed_oldpsd);
        ed_newpsd = (EditText) findViewById(R.id.ed_newpsd);


        img_old = (ImageView) findViewById(R.id.img_show_old);
        img_new = (ImageView) findViewById(R.id.img_show_new);

        // Starts disabled; the text watchers below are the only code that enables it.
        btn_changepassword.setEnabled(false);

        ed_oldpsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lengths are recomputed from the fields on every edit, so the button state
                // reflects the pair and not just the field that changed. Trimming means
                // surrounding spaces don't count toward the 6–16 range, so '  abc123  ' counts as
                // 6.
                int oldsize = ed_oldpsd.getText().toString().trim().length();
                int newsize = ed_newpsd.getText().toString().trim().length();

                if (6 <= newsize && newsize <= 16) {
                    if (6 <= oldsize && oldsize <= 16) {
                        btn_changepassword.setTextColor(getColor(ChangeLonginPasswordActivity.this, "white"));
                        btn_changepassword.setEnabled(true);
                    } else {
                        btn_changepassword.setTextColor(getColor(ChangeLonginPasswordActivity.this, "btn_login"));
                        btn_changepassword.setEnabled(false);

                    }
                } else {
                    btn_changepassword.setTextColor(getColor(ChangeLonginPasswordActivity.this, "btn_login"));
                    btn_changepassword.setEnabled(false);
                }
            }
        });
        ed_newpsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int oldsize = ed_oldpsd.getText().toString().trim().length();
                int newsize = ed_newpsd.getText().toString().trim().length();
                // Mirrors the other watcher with the fields swapped. When the old password is out
                // of range, only enabled is cleared here and the text colour stays as it was.
                if (6 <= oldsize && oldsize <= 16) {
                    if (6 <= newsize && newsize <= 16) {
                        btn_changepassword.setTextColor(getColor(ChangeLonginPasswordActivity.this, "white"));
                        btn_changepassword.setEnabled(true);
                    } else {
                        btn_changepassword.setTextColor(getColor(ChangeLonginPasswordActivity.this, "btn_login"));
                        btn_changepassword.setEnabled(false);
                    }
                } else {
                    btn_changepassword.setEnabled(false);
                }


            }
        });


        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("修改登录密码");
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_changepassword.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        img_new.setOnClickListener(this);
        img_old.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.img_show_new:
                if (bshownewpsd) {//正在显示新密码
                    // Each branch moves the cursor to the end after swapping the transformation
                    // method, so typing continues after the last character.
                    ed_newpsd.setTransformationMethod(PasswordTransformationMethod.getInstance());//不显示输入的内容
                    img_new.setBackgroundResource(R.mipmap.close_eyes);
                    ed_newpsd.setSelection(ed_newpsd.getText().toString().length());
                } else {
                    ed_newpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示输入内容
                    img_new.setBackgroundResource(R.mipmap.open_eyes);

                    ed_newpsd.setSelection(ed_newpsd.getText().toString().length());

                }
                // Flipped after the change so the flag always matches the mode just applied.
                bshownewpsd = !bshownewpsd;
                break;
            case R.id.img_show_old:
                if (bshowoldpsd) {//正在显示旧密码
                    ed_oldpsd.setTransformationMethod(PasswordTransformationMethod.getInstance());//不显示输入的内容
                    img_old.setBackgroundResource(R.mipmap.close_eyes);
                    ed_oldpsd.setSelection(ed_oldpsd.getText().toString().length());
                } else {
                    ed_oldpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示输入内容
                    img_old.setBackgroundResource(R.mipmap.open_eyes);
                    ed_oldpsd.setSelection(ed_oldpsd.getText().toString().length());
                }
                bshowoldpsd = !bshowoldpsd;
                break;
            case R.id.btn_changepassword:
                //点击确定
                RequestUserprogress();
                break;

            case R.id.btn_titleleft:
                finish();
                break;
        }

    }

    /**
     * 修改登录密码
     */
    private void RequestUserprogress() {
        RequestParams parms = new RequestParams();
        parms.put("user_mobile", phonenumb);
        // The untrimmed field text is sent, although the button check used trimmed lengths.
        parms.put("pwd", ed_oldpsd.getText().toString());
        parms.put("new_pwd", ed_newpsd.getText().toString());

        // The server reply is handled in onSuccess below.
        post("/account/changePwd", parms, false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code = response.getInt("code");
            String message = response.getString("message");

            // Code 100 counts as success: the message is shown and the screen closes. Any other
            // code shows the message and keeps the form for another try. A reply without code or
            // message ends in the catch with no message shown.
            if (code == 100) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }
}
