/*
 * Collects a name and a free-text description for a new group, checks them, and hands them on to
 * HoldSearchActivity. A text watcher on each field gives live feedback: a toast for a name of the
 * wrong length, and a count of characters left for the description. The next button checks both
 * fields again before starting the next screen, so the watchers only inform and never block. The
 * static activity field exposes the live instance from initView until that instance is destroyed.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupFirstActivity extends ActivityTheme{
	private TextView tv_title,tv_outtv,tv_titleright;
	private EditText edt_investm;
	private Button btn_titleleft;

	private EditText edit_investmentshow;

	private boolean titleb=false,content=false;
	private int maxsize=300;

	/**
	 * Set in initView and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance never clears a newer one that has already replaced it.
	 */
	public static CreateGroupFirstActivity activity=null;
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(activity==this){
			activity=null;
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		super.initView();
		
		activity=this;

		setContentView(R.layout.activity_creategroupfirst);

		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_titleleft=(Button) findViewById(R.id.btn_titleleft);
		tv_titleright=(TextView) findViewById(R.id.tv_titleright);

		tv_outtv=(TextView) findViewById(R.id.tv_outtv);

		tv_titleright.setText("下一步");
		tv_title.setText("创建组合");

		edt_investm=(EditText) findViewById(R.id.edt_investm);
		
		edit_investmentshow=(EditText) findViewById(R.id.edit_investmentshow);

		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titleright.setVisibility(View.VISIBLE);

		// Uses the untrimmed length on each edit: 1 character or more than 8 raises a toast, and
		// empty text is ignored; onClick trims first, so "a " passes here (length 2) but is
		// rejected on submit (length 1).
		edt_investm.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String inputstr=s.toString();
				if(!TextUtils.isEmpty(inputstr)){
					if(inputstr.length()<2){
						Toast.makeText(CreateGroupFirstActivity.this, "组合名称太短了，最少填写2个字", Toast.LENGTH_SHORT).show();
						titleb=false;
					}else if(inputstr.length()>8){
						Toast.makeText(CreateGroupFirstActivity.this, "组合名称不应不超过8个字", Toast.LENGTH_SHORT).show();
						titleb=false;
					}else{
						titleb=true;
					}
				}
			}
		});

		edit_investmentshow.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			// Counts trimmed characters against 100: 30 characters shows 还能输入70字, 100 or more
			// shows the limit text, and clearing the field resets the count to 100; only the first
			// branch makes the counter visible.
			@Override
			public void afterTextChanged(Editable s) {
				String inputstring=s.toString().trim();
				if(!TextUtils.isEmpty(inputstring)){
					if(inputstring.length()<100){
						tv_outtv.setVisibility(View.VISIBLE);
						tv_outtv.setText("还能输入"+String.valueOf(100-inputstring.length())+"字");
					}else{
						tv_outtv.setText("已达到最大字数");
					}
				}else{
					tv_outtv.setText("还能输入"+String.valueOf(100)+"字");
				}
			}
		});
	}

	@Override
	public void initListener() {
		super.initListener();
		tv_titleright.setOnClickListener(this);
		btn_titleleft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_titleleft:
				CreateGroupFirstActivity.this.finish();
				break;
			case R.id.tv_titleright:
				// The rules run in this order and the first failure shows its toast and ends the
				// click: name not empty, name at least 2 and at most 8 characters after trimming,
				// description not empty.
				String invest=edt_investm.getText().toString().trim();
				String show=edit_investmentshow.getText().toString().trim();
				if(TextUtils.isEmpty(invest)){
					Toast.makeText(this, "组合名称不能为空", Toast.LENGTH_LONG).show();
					break;
				}
				if(invest.length()<2){
					Toast.makeText(this, "组合名称太短了，最少填写2个字", Toast.LENGTH_LONG).show();
					break;
				}
				if(invest.length()>8){
					Toast.makeText(this, "组合名称不应不超过8个字", Toast.LENGTH_LONG).show();
					break;
				}
				if(TextUtils.isEmpty(show)){
					Toast.makeText(this, "还没填写你的投资想法", Toast.LENGTH_LONG).show();
					break;
				}
				// The type this screen was started with, or 0 if absent, is forwarded unchanged
				// together with the trimmed name and description.
				int typeindex=getIntent().getIntExtra("type",0);
				Intent intent=new Intent(this,HoldSearchActivity.class);
				Bundle bd=new Bundle();
				bd.putString("name",edt_investm.getText().toString().trim());
				bd.putString("content", edit_investmentshow.getText().toString().trim());
				bd.putInt("type",typeindex);
				intent.putExtras(bd);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
	}
}
