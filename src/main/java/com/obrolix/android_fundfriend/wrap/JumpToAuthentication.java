/*
 * Gates a purchase on the stored login state, then opens the matching purchase page for the fund
 * described by an AuthenticationData. The constructor reads the LoginMessage preferences. No
 * user_id shows the login prompt, certification false shows the real-name prompt, a missing
 * risk_level shows the risk prompt, and otherwise risk decides where to go. The chosen intent is
 * kept in a field so that timerBegin can launch it after ToPayDialog has been shown.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.StartCountTimer;
import com.obrolix.android_fundfriend.Interface.TimerFish;
import com.obrolix.android_fundfriend.activity.ETFActivity;
import com.obrolix.android_fundfriend.activity.H5PageActivity;
import com.obrolix.android_fundfriend.activity.PayActivity;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.DialogContentData;

/**
 * @模块描述 : 描述 从偏好设置里面获取登录用户信息
 */
public class JumpToAuthentication implements StartCountTimer,TimerFish{
    private Authentication authentication;
    private String userid = "";
    private DialogContentData riskmap = new DialogContentData();
    private DialogContentData authenticationmap = new DialogContentData();

    SharedPreferences setting = null;

    private Intent intent = null;
    private AuthenticationData sets;
    private Context Jcontext;

    private ToPayDialog toPayDialog;
    private WrapCountDownTimer wrapCountDownTimer;
    private RiskDialog riskDialog;

    public JumpToAuthentication(Context context, AuthenticationData atd) {
        this.sets = atd;
        Jcontext = context;
        initMap();
        toPayDialog = new ToPayDialog(context, this);
        // The timer is built with 3000 and 1000 and this object as its listener; risk starts it
        // only when the data asks for a timer.
        wrapCountDownTimer = new WrapCountDownTimer(3000, 1000, this);
        setting = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userid = setting.getString("user_id", null);
        boolean certification = setting.getBoolean("certification", false);

        if (TextUtils.isEmpty(userid)) {
            LoginDialog loginDialog = new LoginDialog(Jcontext);
            loginDialog.show();
        } else {
            String risk_level = setting.getString("risk_level", null);
            if (!certification) {
                authentication();
            } else if (!TextUtils.isEmpty(risk_level)) {
                // risk_level must be a decimal integer string. A value such as "abc" makes
                // parseInt throw NumberFormatException out of the constructor, and "0" or a
                // negative value is sent back to the risk prompt by risk.
                int irisk_level = Integer.parseInt(risk_level);
                risk(irisk_level);
            } else {
                riskDialog = new RiskDialog(Jcontext,riskmap);
                riskDialog.show();
            }
        }
    }

    private void risk(int irisk_level) {
        // A level above 0 counts as assessed. Within this branch the PayActivity intent is always
        // built first, and later branches either keep it or replace it.
        if (irisk_level > 0) {
            String fundCode = sets.getFundCode();
            String fundName = sets.getFundName();
            String groupId = sets.getGroupId();
            String fund_money_type = sets.getFundMoneyType();
            String fixeid = sets.getFixedid();
            int type = sets.getType();
            intent = new Intent(Jcontext, PayActivity.class);
            intent.putExtra("fundCode", fundCode);
            intent.putExtra("groupId", groupId);
            intent.putExtra("title", fundName);
            intent.putExtra("Id", fixeid);
            intent.putExtra("type", type);
            intent.putExtra("fundType", fund_money_type);
            intent.putExtra("Amount", "");
            // Any non-empty showTimer skips the type checks: the pay intent stays in the field,
            // ToPayDialog is shown and the countdown started, and timerBegin dismisses the dialog
            // and launches that intent.
            if(!TextUtils.isEmpty(sets.getShowTimer())){
                toPayDialog.show();
                wrapCountDownTimer.start();
            }else{
                // Type 12 without a fixed id goes to ETFActivity instead; with a fixed id it falls
                // through to the pay intent. For example, type 12 with fixedid "" and groupId "G1"
                // starts ETFActivity, while an empty groupId only shows a toast.
                if (type == 12) {
                    if (TextUtils.isEmpty(fixeid)) {
                        intent = null;
                        intent = new Intent(Jcontext, ETFActivity.class);
                        intent.putExtra("fundCode", fundCode);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("fundName", fundName);
                        if (!TextUtils.isEmpty(groupId)) {
                            Jcontext.startActivity(intent);
                        } else {
                            Toast.makeText(Jcontext, "获取信息失败，请重试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // the ETF page was either started above or must not be started
                        return;
                    }
                } else if (type == 14) {
                    // Type 14 replaces the pay intent with an H5PageActivity intent built from the
                    // URL and share fields; every other type starts PayActivity.
                    String reqUrl =sets.getReqUrl();
                    String enableSharc = sets.getEnableShare();
                    String shareTitle = sets.getShareTitle();
                    String shareContent = sets.getShareContent();
                    String shareUrlc = sets.getShareUrl();
                    String title = sets.getFundName();
                    intent = new Intent(Jcontext, H5PageActivity.class);
                    intent.putExtra("URL", reqUrl);
                    intent.putExtra("shareTitle", shareTitle);
                    intent.putExtra("shareContent", shareContent);
                    intent.putExtra("shareUrl", shareUrlc);
                    intent.putExtra("enableShare", enableSharc);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("PYTE", 0);
                }
                Jcontext.startActivity(intent);
            }
        } else {
            riskDialog = new RiskDialog(Jcontext,riskmap);
            riskDialog.show();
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
        // Launches whatever intent risk stored, so it depends on risk having taken the showTimer
        // path first.
        toPayDialog.dismiss();
        Jcontext.startActivity(intent);
    }

    @Override
    public void timerFinish() {
        toPayDialog.dismiss();
        wrapCountDownTimer.onFinish();
    }
}
