/*
 * Shows a failure screen for a money operation. The title and message come from the "TITLE" and
 * "Message" intent extras, and the integer "type" extra (default 1) chooses the failure heading
 * and the retry button label. Both buttons just close the screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class AttestationFalseActivity extends ActivityTheme {

	private Button btn_titleleft;
	private String Message;
	private String TITLE;
	private TextView tv_title,tv_message,tv_false;
	private Button btn_return;
	private int type = 1;
	
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_falseview);

		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_false = (TextView) findViewById(R.id.tv_false);
		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_return = (Button) findViewById(R.id.btn_return);

		Message = getIntent().getStringExtra("Message");
		TITLE = getIntent().getStringExtra("TITLE");
		type = getIntent().getIntExtra("type", 1);

		tv_title.setText(TITLE);
		tv_message.setText(Message);

		// Types 0, 1, 9 and 11 are payment failures; 2, 3 and 10 are sell failures; 4 is cancel, 7
		// recharge and 8 withdrawal. Any other value, such as 5 or 6, falls into the
		// investment-plan failure branch.
		if (type ==0||type==1||type==9||type==11) {//支付失败
			tv_false.setText(getResources().getString(R.string.tv_payfailure));
			btn_return.setText(getResources().getString(R.string.tv_replay));
			btn_return.setVisibility(View.VISIBLE);
		}else if (type==2||type==3||type==10) {//卖出失败
			tv_false.setText(getResources().getString(R.string.tv_sorryfailure));
			btn_return.setText("重新卖出");
			btn_return.setVisibility(View.VISIBLE);
		}else if(type==4){//撤销失败
			btn_return.setText("重新撤销");
			tv_false.setText("对不起,撤销失败");
			btn_return.setVisibility(View.VISIBLE);
		}else if(type==7){//充值失败
			btn_return.setText("重新充值");
			tv_false.setText("对不起,充值失败");
			btn_return.setVisibility(View.VISIBLE);
		}else if(type==8){//提现失败
			btn_return.setText("重新提现");
			tv_false.setText("对不起,提现失败");
			btn_return.setVisibility(View.VISIBLE);
		}else{
			btn_return.setText("重新定投");
			tv_false.setText("对不起,定投失败");
			btn_return.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_return.setOnClickListener(this);
	}

	/**
	 * The retry button only finishes this screen, so the retry happens back on the previous
	 * screen.
	 */
	@Override
	public void onClick(View v) { 

		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_titleleft:
			finish();
			break;

		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}



}
