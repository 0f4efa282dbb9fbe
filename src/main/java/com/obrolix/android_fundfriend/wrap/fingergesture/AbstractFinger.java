/*
 * Fixes the order of an authentication flow as a template: Flow runs init, then showDialog unless
 * fisrtOpeh is true, then authenticationPW when isShowDialog is true, and always
 * authenticationFinger last.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

/**
 * 登录认证 流程
 */

public abstract class AbstractFinger {
    abstract void init();//初始化

    /**
     * 是否首次使用
     */
    boolean fisrtOpeh() {
        return false;
    }

    /**
     * 是否使用指纹且是否设Dialog
     */
    boolean isShowDialog() {
        return false;
    }

    abstract void showDialog();//不能使用指纹时显示 是否设置指纹 确定是否使用 密码还是直接切换 密码

    abstract void authenticationPW();//密码支付

    abstract void authenticationFinger();//指纹支付


    public final void Flow() {
        init();
        if (!fisrtOpeh()) showDialog();
        if (isShowDialog()) authenticationPW();
        authenticationFinger();
    }
}
