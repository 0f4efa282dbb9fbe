/*
 * Shows a read-only summary of an opened account. initView reads the name, ID number, bank, card
 * number and mobile from the launching intent's extras and copies each one into its own labelled
 * TextView. The visible left title button is the only control, and onClick closes the screen when
 * it is pressed.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class SuccessActualFinishActivity extends ActivityTheme {
	
	private Button btn_titleleft;
	private TextView tv_title;
	private String name;   
	private String idcard;   
	private String user_mobile;
	private String bank;
	private String card_no;
	
	private TextView tv_actualname;
	private TextView tv_idnumber;
	private TextView tv_bankname;
	private TextView tv_bankcark;
	private TextView tv_savephone;
	
	
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_successactual);
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("只需两步急速开户");
		
		// getExtras() is called on each of these lines, so the activity must be started with an
		// extras bundle; a key that is absent reads as null.
		name=getIntent().getExtras().getString("name");
		idcard=getIntent().getExtras().getString("idcard");
		user_mobile=getIntent().getExtras().getString("user_mobile");
		bank=getIntent().getExtras().getString("bank");
		card_no=getIntent().getExtras().getString("card_no");
		
		tv_actualname=(TextView) findViewById(R.id.tv_actualname);
		tv_idnumber=(TextView) findViewById(R.id.tv_idnumber);
		tv_bankname=(TextView) findViewById(R.id.tv_bankname);
		tv_bankcark=(TextView) findViewById(R.id.tv_bankcark);
		tv_savephone=(TextView) findViewById(R.id.tv_savephone);
		
		tv_actualname.setText(name);
		tv_idnumber.setText(idcard);
		tv_bankname.setText(bank);
		tv_bankcark.setText(card_no);
		tv_savephone.setText(user_mobile);
		
	}

	@Override
	public void initListener() {
		super.initListener();
		// btn_titleleft is assigned in initView, so this registration relies on initView having
		// run first.
		btn_titleleft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_titleleft:
			finish();
			break;

		default:
			break;
		}
	}

}
