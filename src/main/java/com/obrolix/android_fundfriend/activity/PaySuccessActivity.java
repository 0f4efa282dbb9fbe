/*
 * Shows a result screen whose title bar and message both display the TITLE intent extra. The
 * success button is hidden, and although it still gets this click listener, its clicks reach the
 * default branch and do nothing. Going back also finishes the object held in MyDealList.myDealList
 * when that field is set, then finishes this screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class PaySuccessActivity extends ActivityTheme {

	private TextView tv_title;
	private Button btn_titleleft;
	private TextView tv_success;
	private String TITLE;
	private Button btn_successbt;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_paysuccessview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_success = (TextView) findViewById(R.id.tv_success);
		btn_successbt = (Button) findViewById(R.id.btn_successbt);
		TITLE = getIntent().getStringExtra("TITLE");
		tv_title.setText(TITLE);
		tv_success.setText(TITLE);
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		btn_successbt.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_successbt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		switch (i) {

		case R.id.btn_titleleft:

			// The null check lets back work when no MyDealList instance is held.
			if (MyDealList.myDealList != null) {
				MyDealList.myDealList.finish();
			}

			bnetwork = false;
			finish();

			break;

		default:
			break;
		}
	}
}
