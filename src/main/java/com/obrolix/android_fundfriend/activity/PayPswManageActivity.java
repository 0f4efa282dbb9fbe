/*
 * Offers two ways to change the payment password: one row opens ChangePayPswActivity1 with no
 * extras, and the other opens ChangePayPswActivity2 and passes on the username and banktitle
 * extras this screen was started with. The title-bar back button closes the screen. Listeners are
 * attached to the fields that initView fills, so initView must run before initListener.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class PayPswManageActivity extends ActivityTheme{

	private TextView tv_title;
	private Button btn_titleleft;
	private LinearLayout ll_raw_psw, ll_no_raw_psw;
	private String username;
	private String banktitle;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_changedealpsw_mian);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);

		btn_titleleft.setVisibility(View.VISIBLE);
		ll_raw_psw = (LinearLayout) findViewById(R.id.ll_raw_psw);
		ll_no_raw_psw = (LinearLayout) findViewById(R.id.ll_no_raw_psw);
		tv_title.setText(getResources().getString(R.string.tv_passwordchange));
		// Either extra is null when the launching intent leaves it out. Both are only stored here
		// and passed on unchanged in onClick.
		username = this.getIntent().getStringExtra("username");
		banktitle = this.getIntent().getStringExtra("banktitle");
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);

		ll_raw_psw.setOnClickListener(this);
		ll_no_raw_psw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick sees every click first. The switch then handles only the three views
		// registered in initListener.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_raw_psw:
			Intent intent1 = new Intent(PayPswManageActivity.this, ChangePayPswActivity1.class);
			startActivity(intent1);
			break;
		case R.id.ll_no_raw_psw:
			Intent intent2 = new Intent(PayPswManageActivity.this, ChangePayPswActivity2.class);
			intent2.putExtra("username", username);
			intent2.putExtra("banktitle", banktitle);
			startActivity(intent2);

			break;

		case R.id.btn_titleleft:
			bnetwork = false;
			finish();
			break;
		}
	}


}
