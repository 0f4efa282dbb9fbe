package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

/**
 * 银行支付处理中
 * PayActivity opens it with no extras when the pay reply has code 1129 (the bank has not
 * confirmed the payment yet), and finishes itself.
 */
public class PayingBankProgressActivity extends ActivityTheme {

	private Button btn_titleleft;
	private TextView tv_title;
	private Button btn_finish;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_payingbankprogress);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("支付处理中");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_finish = (Button) findViewById(R.id.btn_finish);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
	}

	/**
	 * Both buttons close the screen; the previous screen reloads because bnetwork is cleared.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_titleleft:
		case R.id.btn_finish:
			bnetwork = false;
			finish();
			break;
		default:
			break;
		}
	}
}
