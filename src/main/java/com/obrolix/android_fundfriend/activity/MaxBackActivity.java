/*
 * Informational screen titled with the three-year maximum drawdown; its title-bar back button and
 * its close button both just finish it.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class MaxBackActivity extends ActivityTheme {

	private Button btn_titleleft;
	private TextView tv_title;
	private Button btn_close;
	
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_maxback);
		tv_title  =(TextView)findViewById(R.id.tv_title);
		tv_title.setText("近三年最大回撤");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_titleleft.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// Both handled ids end the activity; the superclass has already seen the click, and any
		// other id does nothing more here.
		switch (id) {
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.btn_close:
			finish();
			break;
		}
	}
}
