/*
 * Composes a comment, or a reply to a feed entry, that can mention funds. A fund picked in
 * SearchFundActivity is inserted at the cursor as "$name$" and remembered in inputFunds, and the
 * delete key removes such a token as a whole. On send, types 1 and 2 turn each token into anchor
 * markup and post to /comment/add, while type 3 posts the raw text to /feed/comment. content
 * mirrors the edit box through the TextWatcher and is the text every other step reads. str1 and
 * str2 carry the split at the cursor from the fund button click to onActivityResult, and a
 * successful reply closes the screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.InputFund;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ViewpointActivity extends ActivityTheme implements
		View.OnLayoutChangeListener {

	// 输入法
	private InputMethodManager imm;
	// 保存用户数据
	// 保存userid
	public String userid;
	// 保存userAuthStr
	public String userAuthStr;
	
	private SharedPreferences setting = null;

	// 根试图
	private View activityRootView;
	/**
	 * Bar holding the fund button; onLayoutChange shows it only while the keyboard is judged to be
	 * open.
	 */
	private LinearLayout ll_input_fund;
	private Button btn_input_fund;
	// 内容输入框
	private EditText ed_text;
	// 计数文本框
	private TextView tv_counttext;
	// 标题
	private TextView tv_title;
	// 标题左边
	private TextView tv_titleleft;
	// 标题右边
	private TextView tv_titleright;

	// 输入的内容
	private String content = "";
	// 判断输入法是否显示
	private boolean binput = false;
	// 此类型是属于回复时用的
	private int type;
	// 类型是属于回复时用的
	private String pid;
	// 观点id类型是属于回复时用的
	private String objId;
	// 被回复论点id类型是属于回复时用的
	private String replyCommentId;
	// 最新动态id
	private String feedId;

	// 保存基金插入数据
	private List<InputFund> inputFunds = new ArrayList<InputFund>();
	// 光标前的内容
	private String str1 = "";
	// 光标后的内容
	private String str2 = "";

	public void initView() {
		super.initView();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_viewpoint);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("发表评论");
		tv_titleleft = (TextView) findViewById(R.id.tv_titleleft);
		tv_titleleft.setText("取消");
		tv_titleleft.setVisibility(View.VISIBLE);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("发送");
		tv_titleright.setVisibility(View.VISIBLE);
		tv_counttext = (TextView) findViewById(R.id.tv_counttext);
		ed_text = (EditText) findViewById(R.id.ed_text);
		tv_counttext.setVisibility(View.GONE);
		activityRootView = (LinearLayout) findViewById(R.id.ll_all);
		ll_input_fund = (LinearLayout) findViewById(R.id.ll_input_fund);
		btn_input_fund = (Button) findViewById(R.id.btn_input_fund);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.showSoftInputFromInputMethod(
				ViewpointActivity.this.ed_text.getWindowToken(), 0);

		// Keeps content equal to the box text after every change, including the setText calls this
		// class makes itself, and writes its length into the counter view, which initView hides.
		ed_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				content = s.toString();
				int inputsize = content.length();
				if (inputsize > 0) {
					tv_counttext.setText("" + inputsize);
				} else {
					tv_counttext.setText("" + 0);
				}
			}
		});
		// On delete with a '$' just before the cursor, looks back to the previous '$' and, if the
		// text between them equals a remembered fund name, removes the whole token and the first
		// matching fund. For example, "a$X$bc" with the cursor at 4 gives tlast 1 and enclosed
		// text "X", so the box becomes "abc" with the cursor at 1. Returning true consumes the key
		// so the default one-character delete does not also run; other keys and unmatched text
		// return false.
		ed_text.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					// 获取当前光标位置
					int index = ed_text.getSelectionStart();
					if (content.length() > 0 && index > 0) {
						String s = content.substring(index - 1, index);
						if (s.equals("$")) {
							// 获取当前光标前方出现的基金名字
							String fundname;
							// 获取前一个$的位置
							int tlast = content.substring(0, index - 1)
									.lastIndexOf("$");
							if (tlast != -1) {

								for (int i = 0; i < inputFunds.size(); i++) {
									fundname = inputFunds.get(i).getFund_name();
									if (fundname.equals(content.substring(
											tlast + 1, index - 1))) {
										ed_text.setText(content.substring(0,
												tlast)
												+ content.substring(index,
														content.length()));
										ed_text.setSelection(tlast);
										inputFunds.remove(i);
										return true;
									}
								}
							}
						}
					}
				}
				return false;
			}
		});

		// 此类型是属于回复时用的
		type = getIntent().getIntExtra("type", 2);
		if (type == 1 || type == 2) {
			pid = getIntent().getStringExtra("pid");
			objId = getIntent().getStringExtra("objId");
			replyCommentId = getIntent().getStringExtra("replyCommentId");
		} else if (type == 3) {
			feedId = getIntent().getStringExtra("feedId");
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		tv_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		btn_input_fund.setOnClickListener(this);
		activityRootView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_input_fund:
			// 获取当前光标位置
			int index = ed_text.getSelectionStart();
			// The text is split at the cursor now because the search screen answers later; with an
			// empty box both halves are empty.
			if (content.length() > 0) {
				str1 = content.substring(0, index);
				str2 = content.substring(index, content.length());
			} else {
				str1 = "";
				str2 = "";
			}

			// 打开基金搜索界面
			Intent intent = new Intent(this, SearchFundActivity.class);
			intent.putExtra("type", 2);
			// Request code 124 is the only one onActivityResult accepts.
			startActivityForResult(intent, 124);
			break;
		// 取消
		case R.id.tv_titleleft:
			finish();
			break;
		case R.id.tv_titleright:
			if (content.length() == 0) {
				Toast.makeText(this, "不能发表空评论！", Toast.LENGTH_SHORT).show();
			} else {
				// Only types 1 and 2 turn fund tokens into markup; type 3 sends the $ tokens as
				// typed, and other types send nothing.
				if (type == 1 || type == 2) {
					String text = replace(content);
					System.out.println("text====" + text);
					gethomedata(text);
				} else if (type == 3) {
					sendViewpoint(content);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		InputFund inputFund;
		// The fund is appended to inputFunds before its token is inserted; both the delete
		// handling and replace look names up in that list.
		if (requestCode == 124 && data != null) {
			if (!data.getSerializableExtra("FUND").equals("")) {
				inputFund = (InputFund) data.getSerializableExtra("FUND");
				System.out.println("name====" + inputFund.getFund_name());
				inputFunds.add(inputFund);
				setEditViewaddFund(inputFund.getFund_name());
			}
		}
	}

	// 设置内容向编辑框
	private void setEditViewaddFund(String fundname) {
		// 加入到编辑框
		content = str1 + "$" + fundname + "$" + str2;
		// The token goes between str1 and str2, so "ab" split after "a" with fund X gives "a$X$b".
		// The cursor moves to the end and the keyboard is shown again only when the box has focus
		// and binput says the keyboard was open.
		ed_text.setText(content);
		if (ed_text.hasFocus() && binput) {
			System.out.println("content==");
			ed_text.setSelection(content.length());
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.showSoftInput(ed_text, 0);
		}
	}

	// 第一个参数表示输入文字，$$包起来的
	private String replace(String yuansrt) {
		// Works on a copy of inputFunds with later entries that repeat an earlier code removed, so
		// each fund is substituted once. String.replace then turns every "$name$" occurrence into
		// the anchor from backstr; a token whose name is not in the list stays as typed.
		String backsrt = yuansrt;
		List<InputFund> inputFundlist = new ArrayList<InputFund>();
		for (int i = 0; i < inputFunds.size(); i++) {
			inputFundlist.add(inputFunds.get(i));
		}
		System.out.println("size==111==" + inputFundlist.size());
		for (int i = 0; i < inputFunds.size(); i++) {
			for (int j = i + 1; j < inputFunds.size(); j++) {
				if (inputFunds.get(i).getCode()
						.equals(inputFunds.get(j).getCode())) {
					inputFundlist.remove(inputFunds.get(j));
				}
			}
		}
		System.out.println("size==222==" + inputFundlist.size());
		String replacestr;
		for (int i = 0; i < inputFundlist.size(); i++) {
			replacestr = backstr(inputFundlist.get(i));
			System.out.println("backsrt===" + backsrt);
			System.out.println("replacestr==" + replacestr);
			backsrt = backsrt.replace(
					"$" + inputFundlist.get(i).getFund_name() + "$", replacestr);
		}
		return backsrt;
	}

	private String backstr(InputFund inputFund) {
		// Builds an anchor whose href points at /fundInfo/fundInfoPc with the fund's name, code
		// (sent as both fCode and code), id and money type as query values, and whose text keeps
		// the $name$ form; each quote around the href is written with a backslash before it.
		return "<a href= "
				+ "\\\""
				+ "/fundInfo/fundInfoPc?fund_name="
				+ inputFund.getFund_name()
				+ "&fCode="
				+ inputFund.getCode()
				+ "&fund_id="
				+ inputFund.getFund_id()
				+ "&code="
				+ inputFund.getCode()
				+ "&fund_money_type="
				+ inputFund.getFund_money_type()
				+ "\\\""
				+ ">$"
				+ inputFund.getFund_name()
				+ "$</a>";
	}

	/**
	 * 试图发生变化时
	 */
	@Override
	public void onLayoutChange(View view, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Runs on every layout change of the root view, and the boolean from the hide request is
		// taken as the sign that the keyboard was open. If it was, the keyboard is shown again for
		// a focused box, the fund bar appears and binput becomes true; otherwise the bar is hidden
		// and binput is false.
		if (imm.hideSoftInputFromWindow(ed_text.getWindowToken(), 0)) {
			if (ed_text.hasFocus()) {
				imm.showSoftInput(ed_text, 0);
			}
			ll_input_fund.setVisibility(View.VISIBLE);
			binput = true;
		} else {
			ll_input_fund.setVisibility(View.GONE);
			binput = false;
		}
	}

	// 发表评论
	private void gethomedata(String content) {

		// The credentials come from the LoginMessage preferences, where a missing key reads as
		// null. replyCommentId and pid are sent only when non-empty, while objId, content and type
		// are always sent.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		if (!replyCommentId.equals("")) {
			parms.put("replyCommentId", replyCommentId);
		}
		if (!pid.equals("")) {
			parms.put("pid", pid);
		}
		parms.put("objId", objId);
		parms.put("content", content);
		parms.put("type", type);
		post("/comment/add", parms, true);
	}

	// 提交最新动态回复
	private void sendViewpoint(String content) {

		// A feed reply needs only feedId besides the credentials and the text.
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("feedId", feedId);
		parms.put("content", content);

		post("/feed/comment", parms, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);

	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("response===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			// On code 100 the data object must be present, because a missing one throws and skips
			// both the toast and finish. Any other code shows the server message and keeps the
			// screen open so the text can be sent again.
			if (code == 100) {
				response.getJSONObject("data");
				Toast.makeText(this, "发表成功！", Toast.LENGTH_SHORT).show();
				bnetwork = false;
				finish();

			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

}
