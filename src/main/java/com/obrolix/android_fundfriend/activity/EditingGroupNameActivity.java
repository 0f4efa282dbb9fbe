/*
 * Lets the user edit a fund group's name and description, which arrive as intent extras with the
 * group id. After local checks and a confirm dialog, it posts the edit to the server and closes
 * when the reply for that request reports success.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditingGroupNameActivity extends ActivityTheme {

    private TextView tv_title,tv_titleleft,tv_titleright;
    private EditText ed_groupname,ed_groupIP;
    private String groupname="";
    private String groupIP="";
    private String userid;
    private String userAuthStr;
    /**
     * A field of this class, filled in initView from the "LoginMessage" preferences;
     * getgroupinfodata reads the login values from it.
     */
    private SharedPreferences setting=null;
    private String groupId="";
    private String sendname="";
    private String senddescribe="";
    @Override
    public void initView() {
        super.initView();
        setting=getSharedPreferences("LoginMessage", MODE_PRIVATE);
        // groupId is sent as-is with the edit request; this screen does not check it.
        groupId=getIntent().getStringExtra("groupId");
        setContentView(R.layout.activity_editinggroupname);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("修改组合信息");
        tv_titleleft=(TextView)findViewById(R.id.tv_titleleft);
        tv_titleleft.setText("关闭");
        tv_titleleft.setVisibility(View.VISIBLE);
        tv_titleright=(TextView)findViewById(R.id.tv_titleright);
        tv_titleright.setText("确定");
        tv_titleright.setVisibility(View.VISIBLE);
        ed_groupname=(EditText)findViewById(R.id.ed_groupname);
        ed_groupIP=(EditText)findViewById(R.id.ed_groupIP);
        groupname=getIntent().getStringExtra("groupname");
        groupIP=getIntent().getStringExtra("groupIP");
        ed_groupname.setText(groupname);
        ed_groupIP.setText(groupIP);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_titleleft:
                finish();
                break;
            case R.id.tv_titleright:
                // The input is copied into fields so the confirm button's listener, which runs
                // later, sends exactly what was checked here.
                sendname=ed_groupname.getText().toString();
                senddescribe=ed_groupIP.getText().toString();
                    // Each failed check shows a toast and leaves the switch without opening the
                    // dialog. Length counts characters, so "a" is rejected and "ab" passes.
                    if (sendname.equals("")){
                        Toast.makeText(this,"组合名称不能为空",Toast.LENGTH_SHORT).show();
                        break;
                    }else if (sendname.length()<2){
                        Toast.makeText(this,"组合名称不得少于两个字",Toast.LENGTH_SHORT).show();
                        break;
                    }else if (senddescribe.equals("")){
                        Toast.makeText(this,"投资理念不能为空",Toast.LENGTH_SHORT).show();
                        break;
                    }
                showMyDialog("确认修改？","组合名称修改后将不再和历史动态内名称同步", "取消", "确定",
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dismissMyDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The request is posted before the dialog closes, and its reply
                                // arrives in onSuccess.
                                getgroupinfodata(sendname, senddescribe);
                                dismissMyDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void getgroupinfodata(String name,String describe){
        // User id and auth string are read from preferences at send time, with "" when missing,
        // instead of being cached from initView.
        userid=setting.getString("user_id", "");
        userAuthStr=setting.getString("userAuthStr","");
        HashMap<String,String> parms=new HashMap<>();
        parms.put("userId",userid);
        parms.put("userAuthStr",userAuthStr);
        parms.put("groupId",groupId);
        parms.put("name",name);
        parms.put("describe",describe);
        post("/fundGroup/editGroup", parms, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
            try {
                System.out.println("response===" + response.toString());
                int code=response.getInt("code");
                String message=response.getString("message");
                setting.edit();
                String portkey;
                if (code==100){
                    // getJSONObject throws when "data" is missing or is not an object. The catch
                    // then skips the success toast and finish, even when the code is 100.
                    response.getJSONObject("data");
                    portkey = response.getString("portkey");
                    // Only the editGroup reply closes the screen; replies for other interface
                    // names with code 100 do nothing here.
                    switch (portkey) {
                        case "/fundGroup/editGroup":
                            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
                            bnetwork=false;
                            finish();
                            break;

                    }
                }else {
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

}
