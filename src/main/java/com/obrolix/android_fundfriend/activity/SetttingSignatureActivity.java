/*
 * Lets the user edit a signature, shows how many of 35 characters remain and submits it. initView
 * reads the current signature from the launching intent's signature extra and puts it in the
 * field. Only then does it attach a watcher, so only later edits update the counter and whether
 * the finish label is visible. Pressing that label posts the field's text with the stored
 * credentials to /account/changeSign. onSuccess closes the screen only when the reply's code is
 * 100; otherwise the screen stays open and shows the message.
 */
package com.obrolix.android_fundfriend.activity;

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

public class SetttingSignatureActivity extends ActivityTheme {

    private EditText ed_signature;
    private TextView tv_title;
    private TextView tv_titleright;
    private Button btn_titleleft;
    private SharedPreferences setting = null;
    private String signature = "";
    private TextView counttext;
    private String oldsignature;
    /**
     * Filled from the stored login just before each submit.
     */
    public String userAuthStr, userid;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_setting_signature);
        setting = this.getSharedPreferences("LoginMessage", MODE_PRIVATE);
        ed_signature = (EditText) findViewById(R.id.ed_signature);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_titleright.setText("完成");
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("个性签名");
        counttext = (TextView) findViewById(R.id.counttext);
        oldsignature = getIntent().getStringExtra("signature");
        // The counter shown before any edit is 35 minus the old length. For example, an
        // 8-character signature shows 27.
        counttext.setText("" + (35 - oldsignature.length()));
        ed_signature.setText(oldsignature);
        lastCursor(ed_signature);
        // The watcher is attached after setText, so placing the old signature in the field does
        // not fire it.
        ed_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                signature = s.toString();
                int inputsize = signature.length();
                // With text present, the counter is 35 minus its length, for example 29 for six
                // characters. The finish label shows only while the text differs from the old
                // signature, so typing and then undoing back to it hides the label again.
                if (inputsize > 0) {
                    int finlatext = 35 - inputsize;
                    counttext.setText(String.valueOf(finlatext));
                    if (!signature.equals(oldsignature))
                        tv_titleright.setVisibility(View.VISIBLE);
                    else
                        tv_titleright.setVisibility(View.GONE);
                } else {
                    // An empty field resets the counter to 35 and always shows the finish label,
                    // so a cleared signature can be submitted.
                    counttext.setText("35");
                    tv_titleright.setVisibility(View.VISIBLE);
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

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_titleleft:
                this.finish();
                break;
            case R.id.tv_titleright:
                RequestUserprogress();
                break;
            default:
                break;
        }
    }

    private void RequestUserprogress() {
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userId", userid);
        parms.put("userAuthStr", userAuthStr);
        // The text is taken from the field at submit time, not from the signature field the
        // watcher keeps.
        parms.put("sign", ed_signature.getText().toString());
        post("/account/changeSign", parms, false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code = response.getInt("code");
            String message = response.getString("message");
            // The server's message is shown either way; only code 100 finishes the screen.
            if (code == 100) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                this.bnetwork = false;
                this.finish();
            } else
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

}
