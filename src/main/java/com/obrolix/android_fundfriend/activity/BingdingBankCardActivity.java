package com.obrolix.android_fundfriend.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.BankNameDetialData;
import com.obrolix.android_fundfriend.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡（实名认证第一步）
 * The user enters name, ID number, bank, card number and phone. /account/PrepareBandCard sends the
 * SMS code, then ActualTransactionPassWordActivity (second step: code and trade password) opens
 * with the extras it reads. That screen finishes this one through bingdingBankCardActivity once
 * the card is bound.
 */
public class BingdingBankCardActivity extends ActivityTheme {

	public static BingdingBankCardActivity bingdingBankCardActivity = null;
	private Button btn_titleleft;
	private TextView tv_title;
	private EditText edt_name;
	private EditText edt_idcard;
	private TextView tv_bank;
	private EditText edt_cardid;
	private EditText edt_phone;
	private Button btn_next;
	private List<BankNameDetialData> banklist = new ArrayList<BankNameDetialData>();
	private BankNameDetialData bank = null;
	private String name, idcard, cardid, phone;

	@Override
	public void initView() {
		super.initView();
		bingdingBankCardActivity = this;
		setContentView(R.layout.activity_bingdingbankcard);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_title.setText("实名认证");
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_idcard = (EditText) findViewById(R.id.edt_idcard);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		edt_cardid = (EditText) findViewById(R.id.edt_cardid);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		btn_next = (Button) findViewById(R.id.btn_next);
		// 默认填入登录手机号
		edt_phone.setText(setting.getString("user_mobile", ""));
		getBankList();
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.tv_bank:
			if (banklist.size() == 0) {
				getBankList();
			} else {
				showBankList();
			}
			break;
		case R.id.btn_next:
			name = edt_name.getText().toString().trim();
			idcard = edt_idcard.getText().toString().trim();
			cardid = edt_cardid.getText().toString().trim();
			phone = edt_phone.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			} else if (idcard.length() != 18) {
				Toast.makeText(this, "请输入18位身份证号", Toast.LENGTH_SHORT).show();
			} else if (bank == null) {
				Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
			} else if (cardid.length() < 12) {
				Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
			} else if (phone.length() != 11) {
				Toast.makeText(this, "请输入银行预留手机号", Toast.LENGTH_SHORT).show();
			} else {
				getActual();
			}
			break;
		default:
			break;
		}
	}

	private void showBankList() {
		String[] names = new String[banklist.size()];
		for (int i = 0; i < banklist.size(); i++) {
			names[i] = banklist.get(i).getBank_name();
		}
		new AlertDialog.Builder(this).setTitle("选择银行")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bank = banklist.get(which);
						tv_bank.setText(bank.getBank_name());
					}
				}).show();
	}

	/**
	 * 获取可绑定的银行列表
	 */
	private void getBankList() {
		RequestParams params = new RequestParams();
		params.put("userAuthStr", setting.getString("userAuthStr", null));
		params.put("userId", setting.getString("user_id", null));
		post("/account/GetBankList", params, false);
	}

	/**
	 * 发送验证码，参数与 ActualTransactionPassWordActivity 重新发送时相同
	 */
	private void getActual() {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("paymentType", bank.getBank_code());
		params.put("paymentNo", cardid);
		params.put("user_mobile", phone);
		params.put("id_number", idcard);
		post("/account/PrepareBandCard", params, true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			String portkey = response.getString("portkey");
			if (code != 100) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				return;
			}
			if (portkey.equals("/account/GetBankList")) {
				JSONArray result = response.getJSONObject("data").getJSONArray("result");
				banklist.clear();
				for (int i = 0; i < result.length(); i++) {
					BankNameDetialData data = Util.jsonStringToObject(result.getJSONObject(i).toString(),
							BankNameDetialData.class);
					if (data != null) {
						banklist.add(data);
					}
				}
			} else if (portkey.equals("/account/PrepareBandCard")) {
				// 验证码已发送，第二步页面一打开就开始倒计时
				Intent intent = new Intent(this, ActualTransactionPassWordActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("phone", phone);
				intent.putExtra("bankcar", bank.getBank_name());
				intent.putExtra("idcard", idcard);
				intent.putExtra("cardid", cardid);
				intent.putExtra("backtype", bank.getBank_code());
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bingdingBankCardActivity == this) {
			bingdingBankCardActivity = null;
		}
	}
}
