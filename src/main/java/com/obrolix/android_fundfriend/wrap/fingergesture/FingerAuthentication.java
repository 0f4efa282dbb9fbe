/*
 * Fills the AbstractFinger flow for enabling fingerprint payment. Because fisrtOpeh stays false,
 * Flow always opens the two-button dialog from showDialog, while authenticationPW and
 * authenticationFinger do nothing. As FingerCallBack it receives both the request to start
 * scanning, signalled by a null H5DataSets, and the results FingerAction reports; on success it
 * saves fingerOpen as true in LoginMessage.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.wrap.DoubleButtonDialog;

public class FingerAuthentication extends AbstractFinger implements FingerCallBack, FixedClick {

    private DoubleButtonDialog doubleButtonDialog;
    //指纹
    private FingerAction fingerAction;
    private boolean finger = false;
    //指纹界面
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog = null;
    private Context Fcontext;
    public SharedPreferences setting;
    private SharedPreferences.Editor edit = null;


    FingerAuthentication(Context context) {
        this.Fcontext = context;
        setting = Fcontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        finger = setting.getBoolean("fingerOpen", false);
        // Created once per instance and handed to every FingerAction, so it outlives the
        // fingerAction reset done for code 2.
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(Fcontext, this);
    }

    @Override
    void init() {
    }

    @Override
    boolean fisrtOpeh() {
        return super.fisrtOpeh();
    }

    @Override
    boolean isShowDialog() {
        // A new checker on each call reads the preferences fresh; the result only decides whether
        // the empty authenticationPW runs.
        CheckFingerIsUseable fitst = new CheckFingerIsUseable(Fcontext);
        return fitst.isUseable();
    }

    @Override
    void showDialog() {
        //对话框
        DialogContentData inputmap = new DialogContentData();
        inputmap.setDialogTitle(Fcontext.getResources().getString(R.string.tv_fingertitle));
        inputmap.setDialogContent(Fcontext.getResources().getString(R.string.tv_fingercontent));
        inputmap.setDialogLeft("取消");
        inputmap.setDialogRight("确定");
        doubleButtonDialog = new DoubleButtonDialog(Fcontext, this);
        doubleButtonDialog.setSets(inputmap);
        doubleButtonDialog.show();
    }

    @Override
    void authenticationPW() {
    }

    @Override
    void authenticationFinger() {
    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        // A null argument is taken as the start request: the confirm dialog is closed and a new
        // FingerAction begins scanning.
        if (h5DataSets == null) {
            doubleButtonDialog.dismiss();
            fingerAction = new FingerAction(Fcontext, titleImageSingleButtonDialog, this);
            fingerAction.showFinger();
        } else {
            String index = h5DataSets.getStr1();
            if (!TextUtils.isEmpty(index)) {
                // Code 0 repeats the shake FingerAction already started and replaces the prompt
                // text.
                if (index.equals("0")) {
                    //认证失败意外抖动
                    if (fingerAction != null) {
                        fingerAction.titleImageSingleButtonDialog.tv_dailoginfo1.setText("失败");
                        Animation animation = AnimationUtils.loadAnimation(Fcontext, R.anim.shake);
                        fingerAction.titleImageSingleButtonDialog.tv_dailoginfo1.startAnimation(animation);
                    }
                } else if (index.equals("1")) {
                    // commit writes synchronously, so fingerOpen is stored before the toast
                    // appears.
                    edit = setting.edit();
                    edit.putBoolean("fingerOpen", true);
                    edit.commit();
                    Toast.makeText(Fcontext, "指纹支付已开启", Toast.LENGTH_SHORT).show();
                } else if (index.equals("2")) {
                    Toast.makeText(Fcontext, "验证失败", Toast.LENGTH_SHORT).show();
                    fingerAction.titleImageSingleButtonDialog.dismiss();
                    fingerAction.titleImageSingleButtonDialog = null;
                    fingerAction = null;
                }
            }
        }

    }

    private void addTitle() {
        //重新创建指纹界面
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(Fcontext, this);
    }


    @Override
    public void fingercancel() {
        // The prompt has already dismissed itself before calling this, so here only the running
        // scan is cancelled.
        if (fingerAction != null) {
            fingerAction.cancelFinger();
        }
    }

    @Override
    public void toFiexed() {

    }

    @Override
    public void isCancel() {

    }
}
