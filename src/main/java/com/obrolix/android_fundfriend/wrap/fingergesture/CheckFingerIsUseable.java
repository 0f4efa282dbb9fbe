/*
 * Decides whether fingerprint authentication can be offered by combining device checks from
 * FingerprintManagerCompat with two flags in the LoginMessage preferences, fingerOpen and
 * firstauthentication. Each check builds the manager fresh from the stored context; fingerOpen is
 * read once in the constructor for isUseable and read again by showFingerAuthentication.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

public class CheckFingerIsUseable {

    private Context Ccontext;
    public SharedPreferences setting;
    //设置页面中是否打开指纹
    private boolean finger = false;
    private FingerprintManagerCompat fingerprintManager;

    public CheckFingerIsUseable(Context context) {
        this.Ccontext = context;
        setting = Ccontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        // Cached here, so a later change to fingerOpen is not seen by isUseable on this instance.
        finger = setting.getBoolean("fingerOpen", false);
    }


    /**
     * 指纹是否可用
     */
    public boolean isUseable() {
        fingerprintManager = FingerprintManagerCompat.from(Ccontext);
        boolean isuseable = false;
        if (fingerprintManager.isHardwareDetected()) {//是否支持指纹识别
            if (fingerprintManager.hasEnrolledFingerprints()) {//是否录入指纹
                //设置页面中是否打开指纹
                isuseable = finger;
            }
        }
        return isuseable;
    }

    /**
     * Returns 1 when hardware is present and a fingerprint is enrolled, else 0, ignoring the
     * user's switch.
     */
    public int isUseableint() {
        fingerprintManager = FingerprintManagerCompat.from(Ccontext);
        int isuseable = 0;
        if (fingerprintManager.isHardwareDetected()) {//是否支持指纹识别
            if (fingerprintManager.hasEnrolledFingerprints()) {//是否录入指纹
                isuseable = 1;
            }
        }
        return isuseable;
    }

    /**
     * 首次打开指纹是否可用
     */

    public boolean firstIsUseable() {
        fingerprintManager = FingerprintManagerCompat.from(Ccontext);
        // Every branch below overwrites this start value, so the result is true only with hardware
        // and an enrolled fingerprint.
        boolean isuseable = true;
        if (fingerprintManager.isHardwareDetected()) {//是否支持指纹识别
            if (fingerprintManager.hasEnrolledFingerprints()) {//是否录入指纹
                isuseable = true;
            } else {
                isuseable = false;
            }
        } else {
            isuseable = false;
        }
        return isuseable;
    }

    /**
     * 是否显示指纹
     */
    public boolean showFingerAuthentication() {
        boolean isopen = setting.getBoolean("firstauthentication", false);
        boolean finger = setting.getBoolean("fingerOpen", false);
        //首次开启， 手机可用、用户开关字开启
        if (!isopen || !isUseable() || !finger) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否显示指纹
     */
    public boolean showFirstFingerAuthentication() {
        boolean isopen = setting.getBoolean("firstauthentication", false);
        //手机不可用时直接视为已开启
        if (!firstIsUseable()) {
            isopen = true;
        }
        return isopen;
    }
}
