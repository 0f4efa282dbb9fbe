/*
 * Screen that, once its view is built, starts the fingerprint setup flow and posts a fingerprint
 * registration request. initView runs FingerAuthentication's Flow, then builds a seconds
 * timestamp, a signature and the parameter map sent to /account/fingerprint_register. Results of
 * fingerprint checks arrive through fingerclick as H5DataSets whose str1 code picks a toast and,
 * for code 2, closes the screen.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.activity.PswManageActivity;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ActivityTestAll extends ActivityTheme implements FingerCallBack, FixedClick {


    private PasswordDialog passwordDialog = null;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog = null;
    private FingerAction fingerAction = null;

    @Override
    public void initView() {
        super.initView();
        new FingerAuthentication(this).Flow();
        // Formatting to whole seconds and parsing back drops the milliseconds, so getTime ends in
        // 000 before it is cut to 10 digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        //秒级时间戳
        String datestr = "";
        Date date = null;
        try {
            date = formatter.parse(str);
            datestr = date.getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A 13-digit millisecond value keeps its first 10 digits, which is the seconds count; if
        // parsing failed, datestr stays empty and is sent as is.
        if (datestr.length() > 10)
            datestr = datestr.substring(0, 10);
        Log.i("time dfdf====", datestr);

        userid = setting.getString("user_id", null);
        String paw = getIntent().getStringExtra("password");
        String key = PswManageActivity.newFingerKey();
        // sign is md5(h + h), where h is the md5 of user id, password, key and timestamp joined in
        // that order, so any change to that order or to ts changes the signature.
        String sign = Util.md5(Util.md5(userid + paw + key + datestr) + Util.md5(userid + paw + key + datestr));
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userid);
        params.put("password", paw);
        params.put("key", key);
        params.put("ts", datestr);
        params.put("sign", sign);
        dialogshow = 0;
        post("/account/fingerprint_register", params, true);

    }


    @Override
    public void toFiexed() {
        toFingerAction();
    }

    @Override
    public void isCancel() {

    }


    private void toFingerAction() {
    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        // Code "0" shows the message carried in str2, "1" and "2" show fixed texts, and "2" also
        // finishes the activity; an empty code or any other value such as "3" does nothing.
        String index = h5DataSets.getStr1();
        if (!TextUtils.isEmpty(index)) {
            if (index.equals("0")) {
                String message = h5DataSets.getStr2();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else if (index.equals("1")) {
                h5DataSets.getStr2();
                Toast.makeText(this, "指纹支付已开启", Toast.LENGTH_SHORT).show();
            } else if (index.equals("2")) {
                h5DataSets.getStr2();
                Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void fingercancel() {

    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
    }
}
