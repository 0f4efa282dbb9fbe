/*
 * Reads the stored login state on construction and shows the first gate the user has not passed.
 * With no user_id saved it shows the login prompt; with certification false, the real-name prompt;
 * with no risk_level saved, the risk-assessment prompt. When all three are present, nothing is
 * shown. initMap prepares the prompt texts before any dialog is built, and ToPayDialog is created
 * with this object as its listener.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obrolix.android_fundfriend.Interface.StartCountTimer;
import com.obrolix.android_fundfriend.Interface.TimerFish;
import com.obrolix.android_fundfriend.model.DialogContentData;

/**
 * @desc 描述 从偏好设置里面获取登录用户信息
 */
public class JumpShowActual implements StartCountTimer,TimerFish{
    private Authentication authentication;
    private String userid = "";
    private DialogContentData riskmap = new DialogContentData();
    private DialogContentData authenticationmap = new DialogContentData();

    SharedPreferences setting = null;

    private Intent intent = null;
    private Context Jcontext;

    private ToPayDialog toPayDialog;
    private RiskDialog riskDialog;

    public JumpShowActual(Context context) {
        Jcontext = context;
        initMap();
        toPayDialog = new ToPayDialog(context, this);
        setting = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        // A missing key yields null, and TextUtils.isEmpty treats null and an empty string alike,
        // so both lead to the login dialog.
        userid = setting.getString("user_id", null);
        boolean certification = setting.getBoolean("certification", false);

        if (TextUtils.isEmpty(userid)) {
            LoginDialog loginDialog = new LoginDialog(Jcontext);
            loginDialog.show();
        } else {
            String risk_level = setting.getString("risk_level", null);
            if (!certification) {
                authentication();
            } else if (TextUtils.isEmpty(risk_level)) {
                riskDialog = new RiskDialog(Jcontext,riskmap);
                riskDialog.show();
            }
        }
    }

    private void authentication() {
        authentication = new Authentication(Jcontext, authenticationmap);
        authentication.show();
    }

    private void initMap() {
//        风险测评
        riskmap.setDialogTitle("提示");
        riskmap.setDialogContent("您还未进行风险测评，请先进行风险评测在购买");
        riskmap.setDialogLeft("取消");
        riskmap.setDialogRight("评测");


//        实名认证
        authenticationmap.setDialogTitle("提示");
        authenticationmap.setDialogContent("您还未实名认证，请先实名认证再购买");
        authenticationmap.setDialogLeft("取消");
        authenticationmap.setDialogRight("确定");


    }

    @Override
    public void timerBegin() {
        toPayDialog.dismiss();
        Jcontext.startActivity(intent);
    }

    @Override
    public void timerFinish() {
        toPayDialog.dismiss();
    }
}
