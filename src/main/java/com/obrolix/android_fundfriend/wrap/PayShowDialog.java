/*
 * Drives fingerprint payment authentication on dialogs supplied by the caller. It reports outcomes
 * to a FingerCallBack through one shared H5DataSets whose Str1 is "0" for a failed try, "1" for
 * success and "2" when password payment should be used. jundgeTo falls back to the password dialog
 * when there is no sensor, no enrolled finger, the "fingerOpen" flag is off or a lockout-only
 * notice was shown; otherwise it starts authentication and shows the fingerprint dialog.
 * MyAuthCallback posts results to the handler, which counts failures in countIndex and after three
 * swaps the dialog for a password notice. Lockout state carries across calls in the static
 * dialogonly and the application's isOut flag.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.wrap.fingergesture.CryptoObjectHelper;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.MyAuthCallback;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

public class PayShowDialog{
    public TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private  boolean fingerIndex=false;
    private  SharedPreferences setting=null;
    private final String TAG = FingerAction.class.getSimpleName();
    private  Handler handler =null;
    private FingerCallBack fingerCallBack;
    private   MyAuthCallback myAuthCallback=null;
    private PasswordDialog passwordDialog;
    private CancellationSignal cancellationSignal=null;

    public static final int MSG_AUTH_SUCCESS = 100;// 认证成功
    public static final int MSG_AUTH_FAILED = 101;// 认证失败
    public static final int MSG_AUTH_ERROR = 102;// 认证出错    //指纹系统错误失败
    public static final int MSG_AUTH_HELP = 103;// 认证帮助   无法识别指纹
    private Context Pcontext;
    private boolean finger=false;
    /**
     * Static, so every instance shares it; toOnlyShow sets it, and the constructor and the
     * success, failure and help messages clear it.
     */
    private static boolean dialogonly=false;  //仅仅出现dialog框是还是要去验证指纹（这里错误次数多请输入密码）
    /**
     * Failed fingerprint tries in the current prompt; jundgeTo resets it, and so does the third
     * failure.
     */
    private int countIndex=0;
    /**
     * One instance is reused and changed for every callback, so a receiver that keeps the
     * reference sees later results overwrite Str1 and Str2.
     */
    private H5DataSets h5DataSets;

    public PayShowDialog(Context context,FingerCallBack callBack,FixedClick fc){
        setting = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        finger=setting.getBoolean("fingerOpen",false);
        initHandler();
        h5DataSets=new H5DataSets();
        Pcontext=context;
        fingerCallBack=callBack;
        // A new instance clears any lockout-only state left behind by an earlier one.
        dialogonly= false;
        //只要初始化了就一定要包含密码验证。
        PasswordDialog  passwordDialog1=new PasswordDialog(Pcontext,fc);
        // Replaced by the dialog passed to jundgeTo or showPassword.
        passwordDialog=passwordDialog1;

    }

    public void jundgeTo(TitleImageSingleButtonDialog titleImageSingleButtonDialog,PasswordDialog passwordDialog) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(Pcontext);
        FingerprintManagerCompat fingerprintManager1=fingerprintManager;
        // Must be assigned before initDialog, which writes the content into this dialog.
        this.titleImageSingleButtonDialog = titleImageSingleButtonDialog;
        this.passwordDialog=passwordDialog;
        countIndex=0;
        // Read again on each call so a change to "fingerOpen" since construction takes effect.
        finger=setting.getBoolean("fingerOpen",false);
        initDialog();  //初始化个各种dialog 组件
        if (!fingerprintManager1.isHardwareDetected()) {//判断是否支持指纹识别

            passwordDialog.show();

        } else if (!fingerprintManager1.hasEnrolledFingerprints()) {//判断请求指纹识别的app中是否录入了指纹信息

            passwordDialog.show();

        } else if (!finger) {//判断该app是否被允许使用指纹识别。

            passwordDialog.show();
        } else if(dialogonly){
            Log.i("payshow======","dialogonly");
            passwordDialog.show();
        }
        else if(MyApplication.getInstance().isOut()&&countIndex==0){
            Log.i("payshow======","toonlyshow");
            toOnlyShow();
        }
        else {

            try{
                myAuthCallback = new MyAuthCallback(handler);
            }catch (Exception e){
                e.printStackTrace();
            }
            //开始指纹认证
            try {
                CryptoObjectHelper cryptoObjectHelper=new CryptoObjectHelper();
                // Created when none is held, and reused by later calls until the dialog is dismissed.
                if (cancellationSignal==null){
                    cancellationSignal=new CancellationSignal();
                }
                // 取消, or 确定 to pay by password, dismisses the dialog: the sensor stops listening.
                titleImageSingleButtonDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (cancellationSignal!=null){
                            cancellationSignal.cancel();
                            cancellationSignal=null;
                        }
                    }
                });
                // Authentication is started only from API 23 (M) on; the dialog below is shown
                // either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fingerprintManager1.authenticate(cryptoObjectHelper.buildCryptoObject(), 0, cancellationSignal, myAuthCallback, null);
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(Pcontext,"验证信息错误，请重试",Toast.LENGTH_SHORT).show();
            }
            titleImageSingleButtonDialog.show();
        }
    }

    public void showPassword(PasswordDialog passwordDialog) {
        this.passwordDialog=passwordDialog;
        passwordDialog.show();
    }

    private void initHandler() {
        handler=null;
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "msg: " + msg.what + " ,arg1: " + msg.arg1);
                switch (msg.what) {
                    case MSG_AUTH_SUCCESS:
                        h5DataSets.setStr1("1");
                        h5DataSets.setStr2("验证成功");
                        // The callback receives Str1 "1" before the dialog is dismissed.
                        fingerCallBack.fingerclick(h5DataSets);
                        titleImageSingleButtonDialog.dismiss();
                        dialogonly=false;
                        break;
                    case MSG_AUTH_FAILED:  //验证失败。      相应事件
                        failureAction();
                        dialogonly=false;

                        break;
                    case MSG_AUTH_HELP:  //无法验证，没保持充分按压   相应事件
                        failureAction();
                        dialogonly=false;
                        break;
                    case MSG_AUTH_ERROR: //验证错误（如过于频繁尝试）。
                        // Error codes go to handleErrorCode unless countIndex is 3, in which case
                        // the error is counted as one more failure instead.
                        if (countIndex!=3){
                            handleErrorCode(msg.arg1);
                        }
                        else
                        {
                            failureAction();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initDialog() {
        DialogContentData sets =new DialogContentData();
        sets.setDialogContent("请验证指纹");
        sets.setDialogLeft("取消");
        titleImageSingleButtonDialog.setSets(sets);
        titleImageSingleButtonDialog.dismissBtn();  //没有点击事件。等待回调再说
    }
    /**
     * 当验证出现错误时，左右晃动提示窗口
     * 应用在左右晃动动画
     */
    private void shake() {
        Animation shake= AnimationUtils.loadAnimation(Pcontext,R.anim.shake);//加载动画资源文件
        titleImageSingleButtonDialog.tv_dailoginfo1.startAnimation(shake); //给组件播放动画效果
    }

    /**
     * 看是否要变换View
     * @param errMsgId 指纹错误码
     */

    private void handleErrorCode(int errMsgId){
             switch (errMsgId){
                 // Lockout example: with no failed try yet (countIndex 0), setOut(true) is undone
                 // at once by toOnlyShow, which shows the notice and sets dialogonly, and the
                 // callback is not called. After one or two failed tries the flag stays true, the
                 // note dialog opens and the callback gets Str1 "2".
                 case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                          {
                              h5DataSets.setStr1("2");
                              h5DataSets.setStr2("验证失败次数过多");
                              titleImageSingleButtonDialog.dismiss();
                             MyApplication.getInstance().setOut(true);
                              if (countIndex==0){      //弹出去以后给一个标志。
                                  toOnlyShow();
                              }
                              else if (countIndex!=0){
                                  toNoteDialog();
                                  fingerCallBack.fingerclick(h5DataSets);
                              }
                           }
                     break;
                 case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                     // An unreadable press shakes and reports "0" but does not count toward the
                     // three failures.
                     shake();
                     h5DataSets.setStr1("0");
                     h5DataSets.setStr2("无法识别指纹，请保证指纹充分按压");
                     fingerCallBack.fingerclick(h5DataSets);
                     break;
                 default:
                     break;
        }
    }
    /**
     * Reads from whichever PasswordDialog was last passed in, or from the one built in the
     * constructor.
     */
    public String getPsw() {
        return  passwordDialog.getPw();
    }

    private  void failureAction(){
        // Example: the first and second failures leave countIndex at 1 and 2, shake and report
        // "0"; the third reports "2", swaps in the password notice and resets the count to 0.
        countIndex++;

        if (countIndex==3){
            h5DataSets.setStr1("2");
            h5DataSets.setStr2("请输入密码");
            fingerCallBack.fingerclick(h5DataSets);
            toNoteDialog();
            countIndex=0;
        }
        else{
            shake();
            h5DataSets.setStr1("0");
            h5DataSets.setStr2("验证失败");
            fingerCallBack.fingerclick(h5DataSets);
        }
    }

    /**
     * Unlike toNoteDialog, this also clears the application's out flag and sets dialogonly, so the
     * next jundgeTo opens the password dialog directly.
     */
    private void toOnlyShow() {
        DialogContentData sets =new DialogContentData();
        sets.setDialogTitle("指纹支付");
        sets.setDialogContent("连续验证失败次数过多\n请使用密码支付");
        sets.setDialogLeft("取消");
        sets.setDialogRight("确定");
        titleImageSingleButtonDialog.changeView(sets);
        titleImageSingleButtonDialog.show();
        MyApplication.getInstance().setOut(false);
        dialogonly=true;
    }

    /**
     * Shows the same two-button password notice but changes neither dialogonly nor the out flag;
     * callers set those themselves where needed.
     */
    private void toNoteDialog() {
        DialogContentData sets =new DialogContentData();
        sets.setDialogTitle("指纹支付");
        sets.setDialogContent("指纹验证失败\n请使用密码支付");
        sets.setDialogLeft("取消");
        sets.setDialogRight("确定");
        titleImageSingleButtonDialog.changeView(sets);
        titleImageSingleButtonDialog.show();
    }


}
