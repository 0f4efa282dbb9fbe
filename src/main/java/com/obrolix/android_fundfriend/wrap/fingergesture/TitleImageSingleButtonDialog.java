/*
 * Prompt dialog for fingerprint scanning with a message line and two buttons, forwarding taps to a
 * FingerCallBack. getView inflates the layout and binds the public views that FingerAction and
 * FingerAuthentication update directly; setSets, changeView and dialogShake rewrite them from a
 * DialogContentData. A lazily created shared instance is offered through getInstance, while the
 * public constructor still allows separate ones.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.wrap.BaseDialog;

/**
 * 指纹的对话框提示
 * 取消：Dismiss对话框
 */

public class TitleImageSingleButtonDialog extends BaseDialog implements View.OnClickListener {


    private static volatile TitleImageSingleButtonDialog uniqueSingleton = null;
    private View view = null;
    public TextView tv_dailoginfo1;
    public Button btn_dailog, btn_r;
    private ImageView img_divide;
    private DialogContentData sets;
    private Context Scontext;
    private FingerCallBack fixedClick;
    private Animation animation;

    public TitleImageSingleButtonDialog(Context context, FingerCallBack fixedClick) {
        super(context);
        this.Scontext = context;
        this.fixedClick = fixedClick;
        animation = AnimationUtils.loadAnimation(Scontext, R.anim.shake);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; the context and
     * callback passed in later calls are ignored.
     */
    public static TitleImageSingleButtonDialog getInstance(Context context, FingerCallBack fixedClick) {
        if (uniqueSingleton == null) {
            synchronized (TitleImageSingleButtonDialog.class) {
                if (uniqueSingleton == null) {
                    uniqueSingleton = new TitleImageSingleButtonDialog(context, fixedClick);
                }
            }
        }
        return uniqueSingleton;
    }

    public DialogContentData getSets() {
        return sets;
    }

    public void setSets(DialogContentData sets) {
        // A null value is stored but leaves the views untouched.
        this.sets = sets;
        if (sets != null)
            initData(sets);
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_one_imagetitlebutton, null);
        tv_dailoginfo1 = (TextView) view.findViewById(R.id.tv_dailoginfo1);
        img_divide = (ImageView) view.findViewById(R.id.img_divide);
        btn_dailog = (Button) view.findViewById(R.id.btn_dailog);
        btn_r = (Button) view.findViewById(R.id.btn_r);
        btn_dailog.setOnClickListener(this);
        btn_r.setOnClickListener(this);
        // Not cancelable, so back and outside taps do nothing and only the buttons close it.
        dialog.setCancelable(false);
        return view;
    }

    private void initData(DialogContentData sets) {
        tv_dailoginfo1.setText(sets.getDialogContent());
        btn_dailog.setText(sets.getDialogLeft());
        btn_r.setText(sets.getDialogRight());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_dailog://left 取消：Dismiss对话框
                // Each button dismisses before calling back, so the callback runs with the dialog
                // already hidden.
                dialog.dismiss();
                fixedClick.fingercancel();
                break;
            case R.id.btn_r://right 密码支付（显示指纹时）
                dialog.dismiss();
                H5DataSets h5DataSets = new H5DataSets();
                // Code 3 tells the callback that the password option was chosen.
                h5DataSets.setStr1("3");
                fixedClick.fingerclick(h5DataSets);
                break;
        }
    }

    /**
     * Applies new texts, then restores the divider and the right button that dismissBtn hides.
     */
    public void changeView(DialogContentData sets) {
        initData(sets);
        img_divide.setVisibility(View.VISIBLE);
        btn_r.setVisibility(View.VISIBLE);
    }

    public void dismissBtn() {
        btn_r.setVisibility(View.GONE);
    }

    /**
     * 抖动
     */
    public void dialogShake() {
        //效果
        sets.setDialogTitle("指纹支付");
        // Writes into the stored sets object, so setSets must have been given a non-null value
        // first, and these texts persist for later initData calls.
        sets.setDialogContent("再试一次");
        sets.setDialogLeft("取消");
        sets.setDialogRight("密码支付");
        initData(sets);
        tv_dailoginfo1.startAnimation(animation);
    }
}
