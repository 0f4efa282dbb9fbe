/*
 * One-button notice whose title, message and button label come from the DialogContentData given at
 * construction; the button label is taken from getDialogLeft. Pressing the button reports 0 to the
 * SingleClickInterface and closes the dialog. Since the dialog is not cancelable, that button is
 * the user's only way to close it.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.Interface.SingleClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;

public class H5ShowSingleDialog extends BaseDialog implements View.OnClickListener{
	private TextView tv_dailoginfo,tv_dailoginfo1;
	private Button btn_dailog;
	private Context Scontext;
	private DialogContentData sets;
	private SingleClickInterface singleClickInterface;

	public H5ShowSingleDialog(Context context,SingleClickInterface click,DialogContentData inputmap) {
		super(context);
		this.Scontext=context;
		this.sets=inputmap;
		this.singleClickInterface=click;
		initData();
	}


	@Override
	protected int getDialogStyleId() {
		return 0;
	}

	@Override
	protected View getView() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_one_button, null);
		tv_dailoginfo=(TextView)v.findViewById(R.id.tv_dailoginfo);
		tv_dailoginfo1=(TextView)v.findViewById(R.id.tv_dailoginfo1);
		btn_dailog=(Button)v.findViewById(R.id.btn_dailog);
		btn_dailog.setOnClickListener(this);
		dialog.setCancelable(false);
		return v;

	}
	
	public void ShowSingleDialog(){
		
	}
	private void initData(){
		tv_dailoginfo.setText(sets.getDialogTitle());
		tv_dailoginfo1.setText(sets.getDialogContent());
		btn_dailog.setText(sets.getDialogLeft());
	}

	@Override
	public void onClick(View view) {
		// The single button is the only view with this listener, so every click reports the fixed
		// value 0 before dismissing.
		singleClickInterface.SingleClicked(0);
		dialog.dismiss();
	}
}
