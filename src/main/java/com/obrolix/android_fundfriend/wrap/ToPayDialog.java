/*
 * Shows a dialog with one button; a tap reports to the TimerFish passed in the constructor and
 * then closes the dialog.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obrolix.android_fundfriend.Interface.TimerFish;
import com.obrolix.android_fundfriend.R;

public class ToPayDialog extends BaseDialog implements View.OnClickListener {

    private Context tContext;
    private TimerFish timerFish;
    private Button btn_goYingmi;
    public ToPayDialog(Context context, TimerFish fish) {
        super(context);
        this.tContext=context;
        this.timerFish=fish;
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_goupdetail,null);
        btn_goYingmi= (Button) view.findViewById(R.id.btn_goYingmi);
        btn_goYingmi.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so the listener acts while the dialog is still
        // showing.
        timerFish.timerFinish();
        dialog.dismiss();
    }
}
