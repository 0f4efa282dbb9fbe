/*
 * Two-button confirmation that reports the user's choice through a FingerCallBack. No labels are
 * set at construction: setSets stores a DialogContentData and fills the title, message and both
 * buttons. It must therefore be called after the views exist and before the texts are needed. The
 * right button hands the callback an H5DataSets whose str1 is "3", and the left one reports a
 * cancel.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;

public class DoubleButtonDialog extends BaseDialog implements View.OnClickListener{
	private TextView tv_dailoginfo,tv_dailoginfo1;
	private Button btn_dailog_lift,btn_dailog_right;
	private Context Scontext;
	private DialogContentData sets;
	private FingerCallBack callBack;

	public DoubleButtonDialog(Context context,FingerCallBack callBack1) {
		super(context);
		this.Scontext=context;
		this.callBack=callBack1;
	}


	@Override
	protected int getDialogStyleId() {
		return 0;
	}

	@Override
	protected View getView() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_two_button, null);
		tv_dailoginfo=(TextView)v.findViewById(R.id.tv_dailoginfo);
		tv_dailoginfo1=(TextView)v.findViewById(R.id.tv_dailoginfo1);
		btn_dailog_lift=(Button)v.findViewById(R.id.btn_dailog_lift);
		btn_dailog_right=(Button)v.findViewById(R.id.btn_dailog_reght);
		btn_dailog_lift.setOnClickListener(this);
		btn_dailog_right.setOnClickListener(this);
		// Because the dialog is not cancelable, the back key and taps outside do not close it, so
		// the user can leave only through a button, and each button notifies the callback.
		dialog.setCancelable(false);
		return v;

	}

	private void initData(){
		tv_dailoginfo.setText(sets.getDialogTitle());
		tv_dailoginfo1.setText(sets.getDialogContent());
		btn_dailog_lift.setText(sets.getDialogLeft());
		btn_dailog_right.setText(sets.getDialogRight());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			// The right button calls the callback before dismissing, while the left one dismisses
			// first and then calls fingercancel.
			case R.id.btn_dailog_reght:
				H5DataSets h5DataSets = new H5DataSets();
				h5DataSets.setStr1("3");
				callBack.fingerclick(h5DataSets);
				dialog.dismiss();
				break;
			case R.id.btn_dailog_lift:
				dialog.dismiss();
				callBack.fingercancel();
				break;
			default:
				break;
		}
	}

	//=============getter===============
	public DialogContentData getSets() {
		return sets;
	}

	public void setSets(DialogContentData sets) {
		this.sets = sets;
		initData();
	}
}
