/*
 * Shows a one-button dialog that cannot be cancelled, with text from a DialogContentData. getView
 * inflates the layout, finds the views and wires the button. initData, called from the
 * constructor, needs those views already assigned. The title is hidden when it is empty, and
 * tapping the button only dismisses the dialog.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;

public class SingleButtonDialog extends BaseDialog implements View.OnClickListener {

    private Button btn_dailog;
    private TextView tv_dailoginfo, tv_dailoginfo1;
    private DialogContentData sets;
    private Context Scontext;

    public SingleButtonDialog(Context context, DialogContentData inputmap) {
        super(context);
        this.Scontext = context;
        this.sets = inputmap;
        initData();
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);
        tv_dailoginfo = (TextView) view.findViewById(R.id.tv_dailoginfo);
        tv_dailoginfo1 = (TextView) view.findViewById(R.id.tv_dailoginfo1);
        btn_dailog= (Button) view.findViewById(R.id.btn_dailog);
        btn_dailog.setOnClickListener(this);
        // The back key and outside touches cannot close it, so the button is the only way to
        // dismiss it.
        dialog.setCancelable(false);
        return view;
    }

    private void initData() {
        if(sets!=null){
            // A null or empty title hides the title view, so only the message and the button show.
            if (!TextUtils.isEmpty(sets.getDialogTitle())) {
                tv_dailoginfo.setVisibility(View.VISIBLE);
            } else {
                tv_dailoginfo.setVisibility(View.GONE);
            }
        }
         tv_dailoginfo.setText(sets.getDialogTitle());
         tv_dailoginfo1.setText(sets.getDialogContent());
         // The single button takes its label from the data's right-button text.
         btn_dailog.setText(sets.getDialogRight());
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
