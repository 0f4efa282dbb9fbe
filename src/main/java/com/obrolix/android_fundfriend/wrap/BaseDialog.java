package com.obrolix.android_fundfriend.wrap;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 自定义对话框的基类。
 * The constructor sets context, creates dialog (no title; theme getDialogStyleId(), 0 = the
 * default dialog theme) and sets getView() as its content before returning, so subclasses may
 * use dialog inside getView() and their views right after super(context).
 */
public abstract class BaseDialog {

	protected Context context;
	protected Dialog dialog;

	public BaseDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, getDialogStyleId());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(getView());
	}

	/**
	 * 对话框主题，0 为默认
	 */
	protected abstract int getDialogStyleId();

	/**
	 * 对话框内容，构造时调用一次
	 */
	protected abstract View getView();

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
