/*
 * Six-digit password entry dialog that mirrors the typed characters as six filled or empty dots
 * and reports to a FixedClick. getView inflates the layout and looks up the field, the two buttons
 * and the six dot images, and the constructor then wires the listeners and creates a short timer.
 * Each text change updates pw, the dots and whether confirm is enabled. Confirm and cancel both
 * hide the keyboard, notify the FixedClick, dismiss and clear the field. show opens the dialog and
 * the keyboard, and the timer forces the keyboard onto the field shortly afterwards.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;

public class PasswordDialog extends BaseDialog implements View.OnClickListener,TextWatcher {
    private View view;
    EditText ed_psw1;
    ImageView ImageView1,ImageView2,ImageView3,ImageView4,ImageView5,ImageView6;
    private Button btnL,btnR;
    /**
     * Latest field text: updated on every keystroke, trimmed on confirm, and back to "" once the
     * field is cleared after a button tap.
     */
    private String pw;
    private int pswL;
    private InputMethodManager imm;
    private MyCount wrapCountDownTimer;
    private FixedClick   fcl;

    public PasswordDialog(Context context, FixedClick fc) {
        super(context);
        this.context=context;
        fcl=fc;
        // Back presses and outside taps cannot close the dialog, so it ends only through 取消 or 确定,
        // and both of them notify fcl.
        dialog.setCancelable(false);
        // initEvent dereferences the views assigned in getView, so getView must already have run
        // by this point.
        initEvent();
        // The 600 ms interval exceeds the 100 ms total, so onTick has nothing to do and onFinish
        // runs about 100 ms after show() starts the timer.
        wrapCountDownTimer=new MyCount(100,600);

    }

    @Override
    protected int getDialogStyleId() {
        return 0;

    }

    @Override
    protected View getView() {
        view = LayoutInflater.from(context).inflate(R.layout.diloag_rechangeview, null);
        ed_psw1=(EditText)view.findViewById(R.id.ed_psw1);
        btnL= (Button) view.findViewById(R.id.btn_dailogcancel);//取消
        btnR = (Button) view.findViewById(R.id.btn_dailogconfirm);//确定
        ImageView1=(ImageView) view.findViewById(R.id.img_psw_11);
        ImageView2=(ImageView) view.findViewById(R.id.img_psw_22);
        ImageView3=(ImageView) view.findViewById(R.id.img_psw_33);
        ImageView4=(ImageView) view.findViewById(R.id.img_psw_44);
        ImageView5=(ImageView) view.findViewById(R.id.img_psw_55);
        ImageView6=(ImageView) view.findViewById(R.id.img_psw_66);
        return view;
    }


    private void initEvent(){
        btnL.setOnClickListener(this);
        btnR.setOnClickListener(this);
        // Confirm starts disabled; onTextChanged enables it only at exactly six characters.
        btnR.setClickable(false);
        ed_psw1.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            // Cancel hides the keyboard, reports through isCancel and closes without touching pw
            // beyond the clearing below.
            case R.id.btn_dailogcancel:
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_psw1.getWindowToken(), 0);
                fcl.isCancel();
                dialog.dismiss();
                break;
            case R.id.btn_dailogconfirm:
                // pw is stored before toFiexed so the listener's getPw sees the typed password;
                // trim drops surrounding spaces.
                pw=ed_psw1.getText().toString().trim();
                InputMethodManager imms = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imms.hideSoftInputFromWindow(ed_psw1.getWindowToken(), 0);
                fcl.toFiexed();
                dialog.dismiss();
                break;
        }
        // Runs after either button and after the callback. Clearing the text fires onTextChanged,
        // which resets pw to "", empties all six dots and disables confirm for the next use.
        ed_psw1.setText("");
    }


    /**
     * 在输入密码窗口，显示圆点*形式密码
     * @param L 已输入的密码位数
     */
    private void setpswWindowView(int L){
        // For L from 0 to 6 the first L images get paypsw1 and the rest shape_blackfragment; for
        // example L=3 fills slots 1 to 3 and empties 4 to 6. Lengths above 6 match no case and
        // leave the images as they were.
        switch (L){
            case  0 :
                ImageView1.setImageResource(R.drawable.shape_blackfragment);
                ImageView2.setImageResource(R.drawable.shape_blackfragment);
                ImageView3.setImageResource(R.drawable.shape_blackfragment);
                ImageView4.setImageResource(R.drawable.shape_blackfragment);
                ImageView5.setImageResource(R.drawable.shape_blackfragment);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  1 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.drawable.shape_blackfragment);
                ImageView3.setImageResource(R.drawable.shape_blackfragment);
                ImageView4.setImageResource(R.drawable.shape_blackfragment);
                ImageView5.setImageResource(R.drawable.shape_blackfragment);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  2 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.mipmap.paypsw1);
                ImageView3.setImageResource(R.drawable.shape_blackfragment);
                ImageView4.setImageResource(R.drawable.shape_blackfragment);
                ImageView5.setImageResource(R.drawable.shape_blackfragment);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  3 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.mipmap.paypsw1);
                ImageView3.setImageResource(R.mipmap.paypsw1);
                ImageView4.setImageResource(R.drawable.shape_blackfragment);
                ImageView5.setImageResource(R.drawable.shape_blackfragment);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  4 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.mipmap.paypsw1);
                ImageView3.setImageResource(R.mipmap.paypsw1);
                ImageView4.setImageResource(R.mipmap.paypsw1);
                ImageView5.setImageResource(R.drawable.shape_blackfragment);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  5 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.mipmap.paypsw1);
                ImageView3.setImageResource(R.mipmap.paypsw1);
                ImageView4.setImageResource(R.mipmap.paypsw1);
                ImageView5.setImageResource(R.mipmap.paypsw1);
                ImageView6.setImageResource(R.drawable.shape_blackfragment);
                break;
            case  6 :
                ImageView1.setImageResource(R.mipmap.paypsw1);
                ImageView2.setImageResource(R.mipmap.paypsw1);
                ImageView3.setImageResource(R.mipmap.paypsw1);
                ImageView4.setImageResource(R.mipmap.paypsw1);
                ImageView5.setImageResource(R.mipmap.paypsw1);
                ImageView6.setImageResource(R.mipmap.paypsw1);
                break;

        }
    }

    public String getPw() {
        return pw;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // s is the whole current text, so pw always matches the field, untrimmed.
        pw=s.toString();
        pswL= pw.length();
        setpswWindowView(pswL);
        // Exactly six characters turn confirm red and clickable; five or seven, for example, turn
        // it grey and block taps.
        if (pswL==6){
            btnR.setTextColor(context.getResources().getColor(R.color.tv_buyred));
            btnR.setClickable(true);
        }
        else{
            btnR.setTextColor(context.getResources().getColor(R.color.tv_grey));
            btnR.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void show() {
        // Order matters: showKeyBoad assigns imm before the timer starts, and the timer's onFinish
        // uses imm.
        super.show();
        showKeyBoad();
        wrapCountDownTimer.start();
    }

    /**
     * 展示输入密码键盘
     */
    public void showKeyBoad() {

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, and about 100 ms later onFinish
        // calls showSoftInput with SHOW_FORCED on ed_psw1.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Timer whose only effect is onFinish, which pushes the keyboard onto the password field.
     */
    private class MyCount extends CountDownTimer{

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            imm.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
        }

    }
}
