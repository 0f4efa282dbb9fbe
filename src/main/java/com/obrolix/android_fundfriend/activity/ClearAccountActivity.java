/*
 * Shows a transfer-out confirmation built from intent extras, with the amount coloured, and
 * collects a feedback reason to post to the server. A reason comes from four radio buttons
 * (reasonId "1" to "4") and from free text in edt1. Both the radio group's change listener and
 * onClick write reasonId. After the commit button sends the request, it stays unclickable until
 * onFailure or a non-100 response code re-enables it. onSuccess dispatches on the echoed portkey,
 * so one callback serves both the feedback post and a record-info response.
 */
package com.obrolix.android_fundfriend.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearAccountActivity extends ActivityTheme{

    @InjectView(R.id.tv_describe)
    TextView tv_describe;
    @InjectView(R.id.rb_1)
    RadioButton rb_1;
    @InjectView(R.id.rb_2)
    RadioButton rb_2;
    @InjectView(R.id.rb_3)
    RadioButton rb_3;
    @InjectView(R.id.rb_4)
    RadioButton rb_4;
    @InjectView(R.id.rb_5)
    RadioButton rb_5;
    @InjectView(R.id.edt1)
    EditText edt1;
    @InjectView(R.id.rg_group)
    RadioGroup rg_group;
    @InjectView(R.id.btn_commit)
    Button btn_commit;
    @InjectView(R.id.btn_titleleft)
    Button btn_titleleft;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    /**
     * An empty reasonId means no reason has been picked yet. Commit is refused only when this is
     * empty and edt1 is blank.
     */
    private String reasonId = "";
    private String reasonDes = "";
    /**
     * Resolved in onCreate from the theme colour named "buyred" and used only to highlight the
     * amount text.
     */
    private int color_red;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearaccount);
        ButterKnife.inject(this);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("转出成功");
        // The activity itself is the listener, so every click lands in onClick and is dispatched
        // by view id.
        btn_commit.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
        color_red = ActivityTheme.getColor(ClearAccountActivity.this,"buyred");
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        rb_3.setOnClickListener(this);
        rb_4.setOnClickListener(this);
        rb_5.setOnClickListener(this);
        // Fires on every change of the group's checked button. rb_5 is unchecked on each change,
        // and only ids rb_1 to rb_4 set reasonId, so any other selection leaves reasonId
        // unchanged.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int selectid = group.getCheckedRadioButtonId();
                rb_5.setChecked(false);
                switch (selectid){
                    case R.id.rb_1:
                        reasonId = "1";
                        break;
                    case R.id.rb_2:
                        reasonId = "2";
                        break;
                    case R.id.rb_3:
                        reasonId = "3";
                        break;
                    case R.id.rb_4:
                        reasonId = "4";
                        break;
                }
            }
        });
        // Missing extras come back null. Java string concatenation then prints payment_name or
        // payment_no as "null" in the message below.
        String payment_name = getIntent().getStringExtra("payment_name");
        String create_date = getIntent().getStringExtra("createTime");;
        String amount = getIntent().getStringExtra("amount");
        String payment_no = getIntent().getStringExtra("payment_no");
        if(!TextUtils.isEmpty(amount)){
            // Reformats the amount through Util.df2. A non-empty amount that is not numeric makes
            // parseDouble throw here.
            amount = Util.df2.format(Double.parseDouble(amount)).toString();
        }
        // The literal text "null" is treated like a missing date, so create_date ends up empty
        // rather than converted.
        if(!TextUtils.isEmpty(create_date) && !create_date.equals("null")) {
            create_date = Util.serverToClientTimeYear(create_date);
        }else{
            create_date = "";
        }

        // The date part appears only when the converted date has at least 10 characters. It is
        // then the characters at indexes 5 to 9, followed by Util.getWeek's result; a shorter or
        // empty date leaves that part out entirely.
        String showstr = "您好，您转出的"+amount+"元，将于"+(create_date.length() >= 10 ? create_date.subSequence(5,10)+""+Util.getWeek(create_date) : "")+"，打款到您的"+payment_name+"（尾号"+payment_no+"），请留意银行短信。";
        // strs and colors are paired by index, so only the amount followed by "元" is coloured red.
        String[] strs = {amount+"元"};
        int[] colors = {color_red};
        Util.changeTextViewColor(tv_describe,strs,colors,showstr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_commit:
                // trim() makes whitespace-only text count as empty. Disabling the button right
                // after sending blocks repeat posts while the request is pending.
                if(TextUtils.isEmpty(reasonId) && TextUtils.isEmpty(edt1.getText().toString().trim())){
                    Toast.makeText(ClearAccountActivity.this,"您还未提交反馈信息。",Toast.LENGTH_SHORT).show();
                }else{
                    request();
                    btn_commit.setClickable(false);
                }
                break;
            // Clicking a radio sets reasonId directly, and selectButton keeps only the clicked
            // button checked.
            case R.id.rb_1:
                reasonId = "1";
                selectButton(rb_1);
                break;
            case R.id.rb_2:
                reasonId = "2";
                selectButton(rb_2);
                break;
            case R.id.rb_3:
                reasonId = "3";
                selectButton(rb_3);
                break;
            case R.id.rb_4:
                reasonId = "4";
                selectButton(rb_4);
                break;
            case R.id.btn_titleleft:
                finish();
                break;
        }
    }

    /**
     * User id and auth string are read from the inherited setting store at send time and may be
     * null. The reason text is sent trimmed, as in the empty check in onClick.
     */
    private void request(){
        userid = setting.getString("user_id",null);
        userAuthStr = setting.getString("userAuthStr",null);
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("userId",userid);
        map.put("userAuthStr",userAuthStr);
        map.put("reasonId",reasonId);
        map.put("reasonDes",edt1.getText().toString().trim());
        post("/money/GetReason",map,false);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
        // Re-enables commit so the user can retry after a failed request.
        btn_commit.setClickable(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code = response.getInt("code");
            String systime = response.getString("systime");
            String insertstr = response.getString("portkey");
            String message = response.getString("message");
            if(code ==100){
                switch (insertstr){
                    // Rewrites the description from the record returned by the server. The same
                    // "null" and empty handling as in onCreate is applied to t1 and t2 before
                    // their date parts are cut out.
                    case "/userassets/recordInfo":
                        JSONObject defaultdata = response.getJSONObject("data");
                        JSONObject result = defaultdata.getJSONObject("result");
                        String create_date = result.getString("create_date");
                        String amount = result.getString("amount");
                        String t1 = result.getString("t1");
                        String t2 = result.getString("t2");
                        url = result.getString("url");
                        if(!TextUtils.isEmpty(amount)){
                            amount = Util.df2.format(Double.parseDouble(amount)).toString();
                        }
                        if(!TextUtils.isEmpty(create_date)){
                            create_date = Util.serverToClientTimeYearnumber(create_date);
                        }
                        if(!TextUtils.isEmpty(t1) && !t1.equals("null")) {
                            t1 = Util.serverToClientTimeYear(t1);
                        }else{
                            t1 = "";
                        }
                        if(!TextUtils.isEmpty(t2) && !t2.equals("null")){
                            t2 = Util.serverToClientTimeYear(t2);
                        }else{
                            t2 = "";
                        }
                        String showstr = "您的"+amount+"元在"+create_date+"已成功转入。"+(t1.isEmpty()?"":t1.subSequence(5,10))+""+Util.getWeek(t1)
                                +"开始计算收益，第一笔收益会在"+(t2.isEmpty()?"":t2.subSequence(5,10))+""+Util.getWeek(t2)+"到账";
                        tv_describe.setText(showstr);
                        break;
                    // Switches commit to a greyed thank-you state and keeps it unclickable, so
                    // feedback is sent at most once per successful post.
                    case "/money/GetReason":
                        btn_commit.setTextColor(ActivityTheme.getColor(ClearAccountActivity.this,"tv_666"));
                        btn_commit.setBackground(getResources().getDrawable(R.drawable.shape_bl1));
                        btn_commit.setText("非常感谢，我们会做的更好");
                        btn_commit.setClickable(false);
                        String finishTag = "青山不改,绿水长流,他日江湖再见!";
                        Toast.makeText(ClearAccountActivity.this,finishTag,Toast.LENGTH_SHORT).show();

                        break;
                }
            }else{
                btn_commit.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks all five buttons and then checks the given one, so exactly that one stays checked
     * whichever group they sit in.
     */
    private void selectButton(RadioButton id){
        rb_1.setChecked(false);
        rb_2.setChecked(false);
        rb_3.setChecked(false);
        rb_4.setChecked(false);
        rb_5.setChecked(false);
        id.setChecked(true);

    }
}
