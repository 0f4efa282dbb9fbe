/*
 * Shows a two-button dialog whose title, message and button labels come from a DialogContentData.
 * getView inflates the layout, finds the views and wires both buttons to this class. The
 * constructor stores the data and calls initData, which fills the views, so those view fields must
 * already be set by getView. The left button only dismisses the dialog. The right button starts
 * AppraisalActivity and then dismisses.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.AppraisalActivity;
import com.obrolix.android_fundfriend.model.DialogContentData;

public class RiskDialog extends BaseDialog implements View.OnClickListener {
    private Button btnL;
    private Button btnR;
    private DialogContentData sets;
    private TextView tv_dailoginfo,tv_dailoginfo1;
    public RiskDialog(Context context, DialogContentData inputmap) {
        super(context);
        this.context=context;
        this.sets=inputmap;
        // initData reads btnL, btnR and both text views, which are assigned only in getView; it
        // fails if getView has not run yet.
        initData();
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_two_button,null);
        btnL = (Button) view.findViewById(R.id.btn_dailog_lift);
        btnR = (Button) view.findViewById(R.id.btn_dailog_reght);
        tv_dailoginfo= (TextView) view.findViewById(R.id.tv_dailoginfo);
        tv_dailoginfo1= (TextView) view.findViewById(R.id.tv_dailoginfo1);
        initEvent();
        return view;
    }

    private void initEvent() {
        btnL.setOnClickListener(this);
        btnR.setOnClickListener(this);
    }

    private void initData() {
        tv_dailoginfo.setText(sets.getDialogTitle());
        tv_dailoginfo1.setText(sets.getDialogContent());
        // The left and right button labels come from the data's left and right texts; onClick
        // tells the buttons apart by id, not by label.
        btnL.setText(sets.getDialogLeft());
        btnR.setText(sets.getDialogRight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dailog_lift:
                dialog.dismiss();
                break;
            case R.id.btn_dailog_reght:
                // Uses the inherited context to start the activity, then dismisses so the dialog
                // does not stay over the new screen when the user returns.
                Intent intent = new Intent(context, AppraisalActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
