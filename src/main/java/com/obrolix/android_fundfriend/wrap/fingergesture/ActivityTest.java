package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obrolix.android_fundfriend.activity.ActivityTheme;

/**
 * 顺序
 * 初始化init()
 * 是否首次显示dialog(通过SharedPreferences 记录判断)
 * 是否使用指纹支付
 * 若不使用 立即切换密码界面
 * <p>
 * 流程顺序（登录完全）必须进入指纹
 * 初始化
 * 判断是否首次显示dialog
 * 是否可以使用
 * 不能使用->dialog 是否使用指纹支付->否
 */

public abstract class ActivityTest extends ActivityTheme {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        if (fisrtOpeh())
            showDialog();
        if (isShowDialog())
            authenticationPW();
        authenticationFinger();
    }

    abstract void init();//初始化

    /**
     * 是否首次使用
     */
    boolean fisrtOpeh() {
        return false;
    }

    /**
     * 是否使用指纹且是否设DialogSuccess
     */
    boolean isShowDialog() {
        return false;
    }

    abstract void showDialog();//不能使用指纹时显示 是否设置指纹 确定是否使用 密码还是直接切换 密码

    abstract void authenticationPW();//密码支付

    abstract void authenticationFinger();//指纹支付
}
