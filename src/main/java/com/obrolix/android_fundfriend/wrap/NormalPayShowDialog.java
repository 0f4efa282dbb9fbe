/*
 * Chooses between fingerprint and six-digit password confirmation for a payment as soon as it is
 * constructed. A successful fingerprint or a confirmed password ends in FingerPay.topay. The
 * constructor reads the "fingerOpen" flag, builds the message handler and a PasswordDialog with
 * this object as its FixedClick, then calls jundgeTo, so creating an instance already opens a
 * dialog. Fingerprint results arrive from MyAuthCallback as handler messages, taps on the
 * fingerprint dialog come back through fingerclick and fingercancel, and the password dialog's
 * confirm comes back through toFiexed. jundgeTo and fingercancel share the cancellation signal.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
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
import com.obrolix.android_fundfriend.Interface.FingerPay;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.wrap.fingergesture.CryptoObjectHelper;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.MyAuthCallback;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

/**
 * Shows the fingerprint dialog when the device and the stored "fingerOpen" flag allow it, otherwise
 * the six-digit password dialog, and forwards the result to FingerPay.
 */
public class NormalPayShowDialog implements FingerCallBack,FixedClick{
    public TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private  boolean fingerIndex=false;
    private  SharedPreferences setting=null;
    private FingerprintManagerCompat fingerprintManager;// 指纹管理对象
    /**
     * Log lines from the handler are tagged with FingerAction's simple name, not this class's.
     */
    private final String TAG = FingerAction.class.getSimpleName();
    private  Handler handler =null;
    private FingerPay fingerPay;
    private   MyAuthCallback myAuthCallback=null;
    private PasswordDialog passwordDialog;

    private CancellationSignal cancellationSignal=null;
    /**
     * Codes expected in msg.what from MyAuthCallback; an error message also carries the platform
     * error code in arg1, which handleErrorCode reads.
     */
    public static final int MSG_AUTH_SUCCESS = 100;// 认证成功
    public static final int MSG_AUTH_FAILED = 101;// 认证失败
    public static final int MSG_AUTH_ERROR = 102;// 认证出错
    public static final int MSG_AUTH_HELP = 103;// 认证帮助
    private Context Pcontext;
    private boolean finger=false;
    private H5DataSets h5DataSets;


    public NormalPayShowDialog(Context context,FingerPay fingerPay){

        setting = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        finger=setting.getBoolean("fingerOpen",false);
        this.fingerPay=fingerPay;
        // The handler must exist before jundgeTo hands it to MyAuthCallback; Handler() binds to
        // the calling thread's Looper, so construct this on a thread that has one, normally the
        // main thread.
        initHandler();
        h5DataSets=new H5DataSets();
        Pcontext=context;
        passwordDialog=new PasswordDialog(Pcontext,this);
        fingerprintManager=FingerprintManagerCompat.from(context);
        // Runs last because it needs passwordDialog, fingerprintManager, Pcontext and the handler,
        // all assigned above.
        jundgeTo();


    }

    /**
     * Falls back to the password dialog when there is no sensor, no enrolled fingerprint, or the
     * stored "fingerOpen" flag is false.
     */
    public void jundgeTo(){
        // Builds titleImageSingleButtonDialog first, because the handler, shake() and the end of
        // the fingerprint branch all dereference it.
        initDialog();

        if (!fingerprintManager.isHardwareDetected()){//判断是否支持指纹识别
            passwordDialog.show();
        }
        else if (!fingerprintManager.hasEnrolledFingerprints()){//判断请求指纹识别的app中是否录入了指纹信息
            passwordDialog.show();

        }
        else if (!finger){//判断该app是否被允许使用指纹识别。
            passwordDialog.show();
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
                // Created when none is held, and reused by later calls until cancelled.
                if (cancellationSignal==null){
                    cancellationSignal=new CancellationSignal();
                }
                // Authentication is started only from API 23 (M) on; the fingerprint dialog below
                // is shown either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject(), 0, cancellationSignal, myAuthCallback, null);
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(Pcontext,"验证信息错误，请重试",Toast.LENGTH_SHORT).show();
            }
            // Reached even when starting authentication threw, in which case the toast appears as
            // well.
            titleImageSingleButtonDialog.show();
        }
    }

    private void initHandler() {

        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "msg: " + msg.what + " ,arg1: " + msg.arg1);
                switch (msg.what) {
                    // Success records "1", closes the dialog and pays with an empty password.
                    case MSG_AUTH_SUCCESS:
                        h5DataSets.setStr1("1");
                        h5DataSets.setStr2("验证成功");
                        titleImageSingleButtonDialog.dismiss();
                        fingerPay.topay("");
                        break;
                    // A rejected finger and a help hint are handled alike: the prompt text shakes,
                    // "0" is recorded, and the dialog stays open for another try.
                    case MSG_AUTH_FAILED:
                    case MSG_AUTH_HELP:
                        shake();
                        h5DataSets.setStr1("0");
                        h5DataSets.setStr2("验证失败");
                        break;
                    case MSG_AUTH_ERROR:
                        shake();
                        handleErrorCode(msg.arg1);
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
         titleImageSingleButtonDialog= TitleImageSingleButtonDialog.getInstance(Pcontext,this);
         titleImageSingleButtonDialog.setSets(sets);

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
        // Only a lockout changes the dialog, to a two-button prompt that suggests password
        // payment; every other error code leaves it as it was after the shake.
        switch (errMsgId){
             case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                 DialogContentData sets =new DialogContentData();
                 sets.setDialogTitle("指纹支付");
                 sets.setDialogContent("验证失败次数过多,\n请使用密码支付");
                 sets.setDialogLeft("取消");
                 sets.setDialogRight("确定");
                 titleImageSingleButtonDialog.changeView(sets);

                 break;
             default:
                 break;


        }
    }

    @Override
    public void toFiexed() {
        fingerPay.topay(passwordDialog.getPw());
    }

    @Override
    public void isCancel() {

    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        // 1 验证成功，3 改用密码验证
        if(h5DataSets!=null){
            String index=h5DataSets.getStr1();
            if (index.equals("3")){
                passwordDialog.show();

            } else if (index.equals("1")) {
                fingerPay.topay("");
            }
        }
    }
    //如果要验证取消
    @Override
    public void fingercancel() {
        // Set to null after cancelling so the next jundgeTo builds a new signal instead of reusing
        // a cancelled one.
        if (cancellationSignal!=null){
            cancellationSignal.cancel();
            cancellationSignal=null;
        }
    }



}
