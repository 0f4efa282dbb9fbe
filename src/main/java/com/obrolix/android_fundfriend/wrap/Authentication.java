/*
 * Shows a two-button prompt whose title, message and button labels come from the DialogContentData
 * passed in at construction. The left button only closes the dialog. The right one opens
 * BingdingBankCardActivity, sets isstep to 1 on the MyApplication instance and closes the dialog.
 * getView binds the view fields and wires the clicks, and initData fills them from the
 * constructor.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.BingdingBankCardActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.model.DialogContentData;

public class Authentication extends BaseDialog implements View.OnClickListener{
    private TextView tv_dailoginfo,tv_dailoginfo1;
    private Button btnL,btnR;
    private DialogContentData sets;
    public Authentication(Context context,DialogContentData inputmap) {
        super(context);
        this.context=context;
        sets=inputmap;
        // initData writes into the views that getView binds, so those views must already exist
        // when the constructor reaches this call; a null inputmap fails here.
        initData();
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_two_button, null);
        btnL=(Button)v.findViewById(R.id.btn_dailog_lift);
        btnR=(Button)v.findViewById(R.id.btn_dailog_reght);
        tv_dailoginfo=(TextView)v.findViewById(R.id.tv_dailoginfo);
        tv_dailoginfo1=(TextView)v.findViewById(R.id.tv_dailoginfo1);
        initEvent();
        return v;
    }

    private void initData(){
        tv_dailoginfo.setText(sets.getDialogTitle());
        tv_dailoginfo1.setText(sets.getDialogContent());
        btnL.setText(sets.getDialogLeft());
        btnR.setText(sets.getDialogRight());
    }

    private void initEvent() {
        btnL.setOnClickListener(this);
        btnR.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_dailog_lift:
                dialog.dismiss();
                break;
            case R.id.btn_dailog_reght:
                // Unlike the left button, this path leaves state behind: a new activity started
                // from the dialog's context and isstep set to 1 on the shared MyApplication
                // instance.
                Intent intent=new Intent(context, BingdingBankCardActivity.class);
                context.startActivity(intent);
                MyApplication.getInstance().setIsstep(1);
                dialog.dismiss();
                break;
        }
    }
}
