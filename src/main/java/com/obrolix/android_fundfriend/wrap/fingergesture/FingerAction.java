/*
 * Runs one fingerprint scan behind a prompt dialog and reports outcomes to a FingerCallBack.
 * showFinger starts FingerprintManagerCompat.authenticate with a crypto object and a
 * MyAuthCallback that is given the handler; handleMessage then turns the MSG_ codes into
 * H5DataSets results, shakes the dialog text on failure, and dismisses it on success or lockout.
 * cancelFinger cancels the current scan and drops its CancellationSignal so the next showFinger
 * starts with a new one.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;

public class FingerAction {

    public static final int MSG_AUTH_SUCCESS = 100;
    public static final int MSG_AUTH_FAILED = 101;
    public static final int MSG_AUTH_ERROR = 102;
    public static final int MSG_AUTH_HELP = 103;
    private final String TAG = FingerAction.class.getSimpleName();
    /**
     * One instance is reused for every result, so a receiver holding it sees its str1 and str2
     * change on the next message.
     */
    private H5DataSets h5DataSets;
    private Handler handler = null;
    private MyAuthCallback myAuthCallback = null;
    private CancellationSignal cancellationSignal = null;
    private FingerprintManagerCompat fingerprintManager;
    public TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private Context Fcontext;
    private FingerCallBack fingerCallBack;

    public FingerAction(Context context, TitleImageSingleButtonDialog titleImageSingleButtonDialog, FingerCallBack fingerCallBack) {
        // The Handler is created with no Looper argument, so it binds to the Looper of the
        // constructing thread, which must have one.
        this.initHandler();
        h5DataSets = new H5DataSets();
        this.Fcontext = context;
        this.fingerCallBack = fingerCallBack;
        this.titleImageSingleButtonDialog = titleImageSingleButtonDialog;
        initDialog();
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    public void showFinger() {
        // Without hardware or an enrolled fingerprint the method returns before showing the
        // dialog.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            try {
                myAuthCallback = new MyAuthCallback(handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
        try {
            CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
            // A signal kept from an earlier call is reused; cancelFinger nulls it after cancelling
            // because a cancelled signal stays cancelled.
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
            }
            // Below API 23 no scan is started, but the dialog below is still shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject(), 0, cancellationSignal, myAuthCallback, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Fcontext, "验证信息错误，请重试", Toast.LENGTH_SHORT).show();
        }
        // Also reached after an exception from building the crypto object or authenticating, so
        // the prompt appears even when no scan runs.
        titleImageSingleButtonDialog.show();
    }

    //取消按钮：停止指纹监听，下次 showFinger 重新创建
    public void cancelFinger() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "msg: " + msg.what + " ,arg1: " + msg.arg1);
                switch (msg.what) {
                    case MSG_AUTH_SUCCESS:
                        h5DataSets.setStr1("1");
                        h5DataSets.setStr2("验证成功");
                        fingerCallBack.fingerclick(h5DataSets);
                        titleImageSingleButtonDialog.dismiss();
                        break;
                    // Failed and help messages both report code 0 with the same text and keep the
                    // dialog open for another try.
                    case MSG_AUTH_FAILED:
                        shake();
                        h5DataSets.setStr1("0");
                        h5DataSets.setStr2("验证失败");
                        fingerCallBack.fingerclick(h5DataSets);
                        break;
                    case MSG_AUTH_HELP:
                        shake();
                        h5DataSets.setStr1("0");
                        h5DataSets.setStr2("验证失败");
                        fingerCallBack.fingerclick(h5DataSets);
                        break;
                    // Errors shake the dialog; only lockout is turned into a result, and other
                    // error codes stop after the shake.
                    case MSG_AUTH_ERROR:
                        shake();
                        handleErrorCode(msg.arg1);
                        break;

                }
            }
        };
    }

    private void initDialog() {
        DialogContentData inputmap = new DialogContentData();
        inputmap.setDialogContent("请验证指纹");
        inputmap.setDialogLeft("取消");
        // Sets the prompt text and the caption of the left button, whose tap calls fingercancel.
        titleImageSingleButtonDialog.setSets(inputmap);
    }

    private void shake() {
        //效果
        Animation animation = AnimationUtils.loadAnimation(Fcontext, R.anim.shake);
        titleImageSingleButtonDialog.tv_dailoginfo1.startAnimation(animation);
    }

    private void handleErrorCode(int errMsgId) {
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                titleImageSingleButtonDialog.dismiss();
                h5DataSets.setStr1("2");
                h5DataSets.setStr2("验证失败次数过多");
                fingerCallBack.fingerclick(h5DataSets);
                break;
        }
    }




}
