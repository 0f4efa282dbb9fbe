/*
 * Turns the four fingerprint authentication callbacks into Handler messages, so the screen that
 * started authentication handles each result on its handler's thread. Each callback first lets the
 * superclass run, then sends exactly one message, or none when the handler is null.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.os.Handler;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * 指纹认证结果转发给 Handler，what 与各使用者的 MSG_AUTH_* 常量一致：
 * 100 成功，101 失败（指纹不匹配），102 出错（arg1 = errMsgId，如 FINGERPRINT_ERROR_LOCKOUT），
 * 103 帮助（arg1 = helpMsgId）。obj carries the system's message text for 102 and 103.
 */
public class MyAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    public static final int MSG_AUTH_SUCCESS = 100;
    public static final int MSG_AUTH_FAILED = 101;
    public static final int MSG_AUTH_ERROR = 102;
    public static final int MSG_AUTH_HELP = 103;
    /**
     * May be null. Every callback checks it before sending, so with a null handler results are
     * dropped quietly.
     */
    private Handler handler = null;

    public MyAuthCallback(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        if (handler != null) {
            // Fills obtainMessage(what, arg1, arg2, obj) with the error id in arg1, 0 in arg2 and
            // the message text in obj.
            handler.obtainMessage(MSG_AUTH_ERROR, errMsgId, 0, errString).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        if (handler != null) {
            handler.obtainMessage(MSG_AUTH_HELP, helpMsgId, 0, helpString).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (handler != null) {
            // The AuthenticationResult is not forwarded, so whoever receives the message cannot
            // get the authenticated cipher from it.
            handler.obtainMessage(MSG_AUTH_SUCCESS).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (handler != null) {
            handler.obtainMessage(MSG_AUTH_FAILED).sendToTarget();
        }
    }
}
