/*
 * Login prompt that offers registration, sign-in or closing. getView binds the buttons and
 * initEvent wires them from the constructor, so those views must already exist when the
 * constructor runs. Register and sign-in each dismiss the dialog, set flags on the MyApplication
 * singleton and start the matching activity. show widens the window to 80% of the screen width.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.RegisterActivity;

public class LoginDialog extends BaseDialog  implements  View.OnClickListener{
    // 定义一个volatile变量，只要变量变量发生改变，其他线程会相应改变
    private static volatile LoginDialog uniqueSingleton = null;
    private LinearLayout btn_close;
    private Button btn_register;
    private TextView tv_login;
    private Context Lcontext;
    private View logindialog;

    public LoginDialog(Context context) {
        super(context);
        this.Lcontext = context;
        initEvent();
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }


    @Override
    protected View getView() {
        logindialog = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        btn_close = (LinearLayout) logindialog.findViewById(R.id.btn_close);
        btn_register = (Button) logindialog.findViewById(R.id.btn_register);
        tv_login = (TextView) logindialog.findViewById(R.id.tv_login);
        return logindialog;
    }


    private void initEvent() {
        btn_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Register sets mustRed and showActual to 1 and isstep to 0 before starting
            // RegisterActivity; sign-in sets only mustRed and passes bWhatsnewAct false to
            // LoginActivity.
            case R.id.btn_register:
                this.dismiss();
                Intent intent=new Intent(Lcontext,RegisterActivity.class);
                MyApplication.getInstance().setMustRed(1);
                MyApplication.getInstance().setShowActual(1);
                MyApplication.getInstance().setIsstep(0);
                Lcontext.startActivity(intent);
                break;
            case R.id.tv_login:
                this.dismiss();
                Intent intent1=new Intent(Lcontext,LoginActivity.class);
                intent1.putExtra("bWhatsnewAct",false);
                MyApplication.getInstance().setMustRed(1);
                Lcontext.startActivity(intent1);
                break;
            case R.id.btn_close:
                this.dismiss();
            break;
        }
    }

    @Override
    public void show() {
        // The window width is adjusted after super.show() and the height is left as it was. The
        // int cast truncates, so a 1080 px wide screen gives 864, and 1079 px gives 863 (from
        // 863.2).
        super.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
//		得到屏幕宽和高
        Resources resources = context.getResources();
        DisplayMetrics d = resources.getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }


}
