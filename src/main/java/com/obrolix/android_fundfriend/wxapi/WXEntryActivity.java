/*
 * Receives the result of a WeChat login or share request and acts on it. onCreate hands the launch
 * intent to the WeChat SDK, which reports back through onResp. The shared Util.WXEINDEX flag, set
 * to 1 for a login, decides between exchanging the auth code with the server and reporting a share
 * outcome. A login reply with code 100 either sends a user with no bound mobile to
 * WeChatLoginActivity1, or stores the session in the LoginMessage preferences and opens
 * GestureEditActivity, whose return closes this screen. A share outcome goes into MyApplication's
 * sevenVipint when that value is -1, and otherwise to a toast.
 */
package com.obrolix.android_fundfriend.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.activity.GestureEditActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MainActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.activity.WeChatLoginActivity1;
import com.obrolix.android_fundfriend.model.Saveuserdata;
import com.obrolix.android_fundfriend.util.Util;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends ActivityTheme implements
        IWXAPIEventHandler {

    private IWXAPI api;

    private boolean bWhatsnewAct = false;

    private boolean ishave = false;

    private final static int ACTIVITYRESOUMECODE=203;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "这里替换第一步申请的APP_ID", false);

        // Passes the result carried by the launch intent to this handler's onReq or onResp.
        api.handleIntent(getIntent(), this);
        bWhatsnewAct = getIntent().getBooleanExtra("bWhatsnewAct", false);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 判断微信登录/分享结果，调用哪个接口
    @Override
    public void onResp(BaseResp resp) {
        // 0, -2 and -4 are the SDK's success, user-cancel and auth-denied codes; any other code
        // falls through the switch and leaves the activity open.
        switch (resp.errCode) {

            // 成功
            case 0:
                if (Util.WXEINDEX == 1) {
                    // 微信登录授权，用 code 换取登录信息
                    String channelid = MyApplication.getInstance()
                            .getChannelId();
                    String code = ((SendAuth.Resp) resp).code;
                    RequestParams param = new RequestParams();
                    param.put("code", code);
                    param.put("channel_id", channelid);
                    param.put("os_type", 2);
                    // The activity is not finished here, so it is still alive for the server reply
                    // that onSuccess(JSONObject) handles.
                    post("/account/loginWx", param, true);

                    // Reset so that a later share result arriving here is not taken for a login.
                    Util.WXEINDEX = 0;
                } else {

					// A sevenVipint of -1 marks a share whose result is read back through
					// MyApplication instead of being shown: 1 records success here, and 2 records
					// cancel below.
					if (MyApplication.getInstance().getSevenVipint() == -1) {
						MyApplication.getInstance().setSevenVipint(1);
					} else {
						Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
					}

                    finish();
                }
                break;
            // 用户取消
            case -2:
                if (MyApplication.getInstance().getSevenVipint() == -1) {
                    MyApplication.getInstance().setSevenVipint(2);
                } else {
				Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                }

                finish();
                break;
            // 拒绝授权
            case -4:
                // Denied authorization closes without a toast or a sevenVipint update, and
                // WXEINDEX is left as it was.
                finish();
                break;
        }

        return;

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
        try {
            // Only code 100 is handled; any other code, or a JSONException from a missing field,
            // leaves the activity open with nothing shown.
            int code = response.getInt("code");

            if (code == 100) {

                JSONObject data = response.getJSONObject("data");
                // The result object is flattened into a string map, so keys the server omits read
                // as null below.
                HashMap<String, String> dataHashMap = Util.toHashMap(data
                        .getJSONObject("result").toString());

                String user_id = dataHashMap.get("user_id");
                String userAuthStr = dataHashMap.get("userAuthStr");
                String id_number = dataHashMap.get("id_number");
                String nickname = dataHashMap.get("nickname");
                String risk_level = dataHashMap.get("risk_level");
                String user_mobile = dataHashMap.get("user_mobile");

                String headimgurl = dataHashMap.get("headimgurl");

                // With no bound mobile nothing is saved yet; the partial session travels to
                // WeChatLoginActivity1 as the saveuserdata extra, together with the nickname.
                if (user_mobile == null || user_mobile.equals("")) {

                    Saveuserdata saveuserdata = new Saveuserdata();
                    saveuserdata.setUser_id(user_id);
                    saveuserdata.setLevel("1");
                    saveuserdata.setRisk_level(risk_level);
                    saveuserdata.setUserAuthStr(userAuthStr);
                    saveuserdata.setWhologin(true);
                    saveuserdata.setLoginby("WX");

                    saveuserdata.setUser_mobile("");
                    saveuserdata.setCertification(false);

                    saveuserdata.setHeadimgurl(headimgurl);

                    Intent intentwx = new Intent(this, WeChatLoginActivity1.class);
                    intentwx.putExtra("nickname", nickname);
                    intentwx.putExtra("saveuserdata", saveuserdata);

                    startActivity(intentwx);
                    finish();

                } else {

                    // All keys go through one editor, and commit writes them synchronously, so the
                    // stored session is complete before the following screens start.
                    SharedPreferences setting = getSharedPreferences(
                            "LoginMessage", MODE_PRIVATE);
                    SharedPreferences.Editor edit = setting.edit();
                    edit.putString("user_id", user_id);

                    edit.putString("level", "1");

                    edit.putString("risk_level", risk_level);
                    edit.putString("userAuthStr", userAuthStr);
                    edit.putString("user_mobile", user_mobile);

                    edit.putBoolean("FundGroupinfor", true);
                    edit.putBoolean("whologin", true);
                    edit.putString("loginby", "WX");

                    // Certification is taken from whether the server returned a non-empty
                    // id_number.
                    if (id_number == null || id_number.equals("")) {
                        edit.putBoolean("certification", false);
                    } else {
                        edit.putBoolean("certification", true);
                    }

                    edit.commit();

                    // 友盟统计
                    MobclickAgent.onProfileSignIn("WX", user_id);

                    MainActivity.blogin = true;
                    // Closes any open login or register screen through their static references, so
                    // that back navigation does not return to them.
                    if (LoginActivity.login != null) {
                        LoginActivity.login.finish();
                    }
                    if (RegisterActivity.registerActivity != null) {
                        RegisterActivity.registerActivity.finish();
                    }

                    MyApplication.getInstance().setMustRed(7);

                    Intent intent = new Intent(WXEntryActivity.this,
                            GestureEditActivity.class);
                    intent.putExtra("PsNumber", ACTIVITYRESOUMECODE);
                    // Started for a result so that onActivityResult can finish this activity once
                    // the gesture screen returns.
                    startActivityForResult(intent, ACTIVITYRESOUMECODE);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back press finishes the activity; repeated back events and other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            finish();

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, switches the home tab to 4 and closes this screen.
        if (requestCode==ACTIVITYRESOUMECODE){
            MyApplication.getInstance().setChangehometab(4);
            finish();
        }
    }
}
