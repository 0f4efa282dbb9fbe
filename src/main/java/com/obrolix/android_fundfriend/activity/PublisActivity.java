/*
 * Screen for writing and sending posts, comments, questions, answers and replies. The integer
 * extra "type" (0 to 7) picks the title, the visible fields, the draft key and the request made. A
 * watcher copies the body text into content. Funds picked in SearchFundActivity are kept in
 * inputFunds and shown as "$name$" markers, and chosen or captured pictures are kept as file paths
 * in the static urlList, matched to "^" marks by their order. On send, markers become HTML links
 * and "<imageN>" tags: types 0, 4, 5 and 7 go out as a multipart upload through UploadUtil whose
 * result comes back through handler, and the rest are posted with post() and answered in onSuccess
 * or onFailure; the back button saves the text and fund list in LruMemCache as a draft, which a
 * successful send removes.
 */
package com.obrolix.android_fundfriend.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.LruMemCache;
import com.obrolix.android_fundfriend.util.UploadUtil;
import com.obrolix.android_fundfriend.util.UploadUtil.OnUploadProcessListener;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PublisActivity extends ActivityTheme implements
		OnLayoutChangeListener,OnUploadProcessListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: fund search,
	 * album pick and camera capture.
	 */
	private static final int FLAG_CROP_FUND = 100;
	private static final int FLAG_CHOOSE_PHONE = 101;
	private static final int FLAG_CROP_PHONE = 102;
	private TextView tv_title, tv_titleright;
	private Button btn_titleleft;
	private View activityRootView;
	private LinearLayout ll_input_fund;
	private Button  btn_input_fund,btn_photo,btn_camera,btn_cancel;
	private InputMethodManager imm;
	private MyEditText ed_dynamic_title, ed_dynamic;
	private ImageView img_line;
	/**
	 * Keys for the per-mode draft text in LruMemCache; INPUTFUND plus the type number keys the
	 * matching cached fund list, for example "inputfund4" for a fund comment.
	 */
	private String DYNAMIC = "dynamic";
	private String GROUPDYNAMIC = "groupdynamic";
	private String QUESTION = "question";
	private String ANSWER = "answer";
	private String COMMENT = "comment";
	private String FUNDCOMMENT = "fundcomment";
	private String INPUTFUND = "inputfund";
	private TextView tv_no_btn, counttext;
	private LinearLayout ll_jianpan, ll_pic, ll_zhuanfa;
	private Button btn_input_pic;
	private boolean bshowsave = false;
	private SharedPreferences setting = null;
	/**
	 * content tracks the body text, updated by its watcher and by setEditViewaddFund; contentcopy
	 * holds the prefilled title for types 4, 5 and 7, and the body watcher compares lengths with
	 * it.
	 */
	private String content = "", contentcopy = "";
	public  String userid, userAuthStr;
	private CheckBox cb_agree;
	private TextView tv_retv, tv_retv1;
	private String feedId;
	private String qid;
	private String auser_id;
	/**
	 * Screen mode from the intent: 0 post, 1 comment on a feed, 2 question, 3 answer, 4 fund
	 * comment, 5 group comment, 6 reply to a user, 7 rebalancing note.
	 */
	private int type = 0;
	/**
	 * Set while onLayoutChange finds the keyboard up; setEditViewaddFund moves the cursor and
	 * reopens the keyboard only when it is true.
	 */
	private boolean binput = false;
	/**
	 * Funds inserted into the body in insertion order, possibly with repeats; replace() drops
	 * repeated codes before building links and fundCodes.
	 */
	private List<InputFund> inputFunds = new ArrayList<InputFund>();
	
	
	/**
	 * Text of content before and after the cursor, captured when the fund search opens so the
	 * result can be placed after it.
	 */
	private String str1 = "", str2 = "";
	/**
	 * Screen density and display size, used to fit inserted pictures to the screen width less 70
	 * dp.
	 */
	private float densitys = 1.0f;
	private int widtha,heighta;
	/**
	 * fundCodes is the comma list built by replace() and sent with uploads; Vfundcode is the
	 * subject fund of a type 4 comment, which replace() keeps in fundCodes.
	 */
	private String fundCodes = "", Vfundcode = "";
	/**
	 * Folder for bitmaps saved from the album when no file path is found; onDestroy deletes it and
	 * everything in it.
	 */
	private String filePath = Environment.getExternalStorageDirectory().getPath() + "/fundfriend/";
	/**
	 * Paths of the pictures to upload, in the order their "^" marks appear in the body. Being
	 * static, it is shared by every instance and is cleared in initView, in onDestroy and after a
	 * successful upload.
	 */
	private static List<String> urlList = new ArrayList<String>();

	/**
	 * Blocks double sending: cleared when a send starts and set again on each failure path.
	 */
	private boolean bclick = true;
	/**
	 * Timestamp name of the current camera picture, kept static so onActivityResult can find
	 * <name>.png after the camera returns.
	 */
	private static String linshiname="";
	private String groupId = "";
	private String groupName = "";
	private String fundCode = "";
	private String fundName;
	private String fund_money_type = "";
	private String trenuserId="";
	private String trenuserName = "";
	private String ruserid = "";

	/**
	 * The "feed" preferences file, whose "feedimgnames" entry lists the camera picture names taken
	 * here, comma separated.
	 */
	private SharedPreferences sharedPreferences ;
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_publish);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setting = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		sharedPreferences = getSharedPreferences("feed", Context.MODE_PRIVATE);
		// The name list starts empty each time the screen is built, so getCamera only collects
		// names from this session.
		Editor editor = sharedPreferences.edit();
		editor.putString("feedimgnames","");
		editor.commit();

		
		ed_dynamic_title = (MyEditText) findViewById(R.id.ed_dynamic_title);
		tv_retv = (TextView) findViewById(R.id.tv_retv);
		tv_retv1 = (TextView) findViewById(R.id.tv_retv1);
		ed_dynamic = (MyEditText) findViewById(R.id.ed_dynamic);
		img_line = (ImageView) findViewById(R.id.img_line);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("发布");
		tv_titleright.setTextColor(ActivityTheme.getColor(PublisActivity.this,"grey"));
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		activityRootView = (LinearLayout) findViewById(R.id.ll_all);
		ll_input_fund = (LinearLayout) findViewById(R.id.ll_input_fund);
		btn_input_fund = (Button) findViewById(R.id.btn_input_fund);
		tv_no_btn = (TextView) findViewById(R.id.tv_no_btn);

		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_camera = (Button) findViewById(R.id.btn_camera);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_input_pic = (Button) findViewById(R.id.btn_input_pic);
		ll_jianpan = (LinearLayout) findViewById(R.id.ll_jianpan);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		ll_zhuanfa = (LinearLayout) findViewById(R.id.ll_zhuanfa);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		tv_titleright.setVisibility(View.VISIBLE);
		
		File files = new File(filePath);
		// Pictures left in the static list by an earlier instance are dropped here.
		urlList.clear();
		counttext = (TextView) findViewById(R.id.counttext);
		counttext.setVisibility(View.GONE);
		lastCursor(ed_dynamic_title);
		lastCursor(ed_dynamic);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densitys = metric.density;  // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		
		// 获取屏幕的宽高
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		
		widtha = wm.getDefaultDisplay().getWidth();
		heighta = wm.getDefaultDisplay().getHeight();
		

		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		ed_dynamic_title.addTextChangedListener(new TextWatcher() {
		
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// The two chars before the cursor are checked because a character above the 16-bit
				// range is stored as a surrogate pair. If containsEmoji flags them, both are cut
				// out, the text is reset and the cursor goes back to where the pair began; e.g.
				// "ab" plus a pair with the cursor at 4 becomes "ab" with the cursor at 2.
				String content = s.toString();
				if (content.length() > 0) {
					int index = ed_dynamic_title.getSelectionStart();
					if(index>1){
						 String s2 = content.substring(index - 2, index);
							if (containsEmoji(s2)) {
								Toast.makeText(PublisActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
								content = content.substring(0, index - 2)
										+ content.substring(index, content.length());
								ed_dynamic_title.setText(content);
								ed_dynamic_title.setSelection(index - 2);							
								return;
							}
					}
					// The limit toast shows only at the moment the title is exactly 35 chars long.
					if(content.length()==35){
						Toast.makeText(PublisActivity.this, "标题已达到最大输入字数！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		ed_dynamic.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int arg1, int arg2,
					int arg3) {
				// Keeps content in step with the body; the key listener, the fund insert and the
				// send handler read this field rather than the view.
				content = text.toString();
				if (content.length() <= 0) {
					bshowsave = false;
				} else {
					// Same surrogate-pair check as the title; returning early skips the counter
					// update, and the setText call fires this watcher again with the cleaned text.
					int index = ed_dynamic.getSelectionStart();
					if(index>1){
						 String s = content.substring(index - 2, index);
							if (containsEmoji(s)) {
								Toast.makeText(PublisActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
								content = content.substring(0, index - 2)
										+ content.substring(index, content.length());
								ed_dynamic.setText(content);
								ed_dynamic.setSelection(index - 2);							
								return;
							}
					}
					
					int inputsize = content.length();
					if (inputsize > 0) {
						if (inputsize == contentcopy.length()) {
							tv_retv1.setText("");
						}else{
							tv_retv1.setVisibility(View.GONE);
						}
						// Remaining count against a budget of 2000 chars, e.g. 150 typed chars
						// leaves 1850; any text also enables sending.
						int backintsize = 2000 - inputsize;
						counttext.setText(String.valueOf(backintsize));
						bshowsave = true;
					} else {
						counttext.setText("2000");

						bshowsave = false;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The send label turns black when the body has text and grey when it is empty,
				// matching bshowsave.
				int indexs = arg0.toString().length();
				if (indexs > 0) {
					tv_titleright.setTextColor(getResources().getColor(
							R.color.tv_black));
				} else {
					tv_titleright.setTextColor(getResources().getColor(
							R.color.tv_grey));
				}

			}
		});
		ed_dynamic.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Handles backspace on key down, before the editor deletes anything, using content
				// and the cursor position.
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					int index = ed_dynamic.getSelectionStart();
					if (index > 0) {
						if (content.length() > 0) {

							String strs = content.substring(index - 1, index);

							// Deleting the closing "$" of a fund marker removes the whole "$name$"
							// span at once and drops that fund from inputFunds, returning true so
							// the key is consumed. E.g. "x$ABC$" with the cursor at 6 finds the
							// earlier "$" at 1 and compares "ABC" with the fund names.
							if (strs.equals("$")) {
								int ind = content.substring(0, index - 1).lastIndexOf("$");
								if (ind != -1) {

									for (int i = 0; i < inputFunds.size(); i++) {
										if (inputFunds.get(i).getFund_name().equals(
												content.substring(ind + 1, index - 1))) {
											Editable editable = ed_dynamic.getText();
											editable.delete(ind, index);
											ed_dynamic.setSelection(ind);
											inputFunds.remove(i);
											return true;
										}
									}
								}
							} else if (strs.equals("^")) {
								String ss = content.substring(0, index - 1);
								int picn = 0;
								for (int i = 0; i < ss.length(); i++) {
									// Both branches read the single char at position i.
									if (i < ss.length() - 1) {
										if (ss.substring(i, i + 1).equals("^")) {
											picn++;
										}
									} else {
										if (ss.substring(ss.length() - 1, ss.length())
												.equals("^")) {
											picn++;
										}
									}
								}
								int urlListsize = urlList.size();

								if (urlListsize > 0 ) {
									// Removes only when urlList has an entry at that index.
									if( (urlListsize - 1) >= picn){
										urlList.remove(picn);
									}
								}
							}
						}
					}
				}
				return false;
			}
		});
		// The mode sets the title, the visible fields, the hint and which draft gethuancun
		// restores.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			ed_dynamic_title.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			tv_title.setText("发动态");
			ed_dynamic.requestFocus();
			btn_input_pic.setVisibility(View.VISIBLE);
			// Besides returning the cached text, gethuancun appends the cached funds for this mode
			// to inputFunds.
			content = gethuancun(DYNAMIC);
			ed_dynamic.insertfund(content);
			ll_zhuanfa.setVisibility(View.GONE);
		} else if (type == 1) {
			ed_dynamic_title.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			ed_dynamic.setHint("在此输入您要评论的内容……");
			feedId = getIntent().getStringExtra("feedId");
			tv_title.setText("发表评论");
			btn_input_pic.setVisibility(View.INVISIBLE);
			ll_zhuanfa.setVisibility(View.GONE);
			content = gethuancun(COMMENT);
			ed_dynamic.insertfund(content);
			ed_dynamic_title.insertfund(content);
		} else if (type == 2) {
			tv_title.setText("提问");
			ed_dynamic_title.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			auser_id = getIntent().getStringExtra("auser_id");
			btn_input_pic.setVisibility(View.INVISIBLE);
			content = gethuancun(QUESTION);
			ed_dynamic.insertfund(content);
		} else if (type == 3) {
			tv_title.setText("回答");
			ed_dynamic_title.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			qid = getIntent().getStringExtra("qid");
			btn_input_pic.setVisibility(View.INVISIBLE);
			content = gethuancun(ANSWER);
			ed_dynamic.insertfund(content);
		}
		else if (type == 4) {
			ed_dynamic_title.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			ll_zhuanfa.setVisibility(View.GONE);
			tv_title.setText("评论");
			ed_dynamic.requestFocus();
			btn_input_pic.setVisibility(View.VISIBLE);
			fundCode = getIntent().getStringExtra("fundCode");
			fundName = getIntent().getStringExtra("fundName");
			fund_money_type = getIntent().getStringExtra("fund_money_type");
			// The fund from the intent is added first, so in this mode inputFunds[0] is the
			// subject fund; the back handler drops it before caching, and any cached funds come
			// after it.
			Vfundcode = fundCode;
			InputFund inputFund = new InputFund();
			inputFund.setCode(fundCode);
			inputFund.setFund_name(fundName);
			inputFund.setFund_money_type(fund_money_type);
			inputFunds.add(inputFund);
			content = "";
			// The title starts with the "$name$" marker followed by the cached draft, and the body
			// starts empty.
			contentcopy = "$" + fundName + "$" + gethuancun(FUNDCOMMENT);
			ed_dynamic_title.insertfund(contentcopy);
			ed_dynamic.insertfund(content);
		}
		else if (type == 5) {
			ed_dynamic_title.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			ll_zhuanfa.setVisibility(View.GONE);
			tv_title.setText("评论");
			ed_dynamic.requestFocus();
			btn_input_pic.setVisibility(View.VISIBLE);
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			content = "";
			// The title starts with the "#name#" marker, which toUploadFile later swaps for a
			// group link.
			contentcopy = "#" + groupName + "#" + gethuancun(GROUPDYNAMIC);
			ed_dynamic_title.insertfund(contentcopy);
			ed_dynamic.insertfund(content);
		}
		else if (type == 6) {
			// Replies restore no draft; the "@user" prefix is added only at send time by
			// getDarenA.
			ed_dynamic_title.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			trenuserId = getIntent().getStringExtra("trenuserId");
			trenuserName = getIntent().getStringExtra("trenuserName");
			feedId = getIntent().getStringExtra("feedId");
			ruserid = getIntent().getStringExtra("ruserid");
			ed_dynamic.setHint("回复@"+trenuserName+":");
			tv_title.setText("回复");
			btn_input_pic.setVisibility(View.INVISIBLE);
			ll_zhuanfa.setVisibility(View.GONE);
		}
		else if (type == 7) {
			tv_title.setText("调仓笔记");

			groupName = getIntent().getStringExtra("groupName");
			ed_dynamic_title.setText("调仓笔记");
			ed_dynamic.setHint("写写你的调仓思路和投资历程吧");
			tv_retv.setText(groupName);
			ed_dynamic_title.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			ll_zhuanfa.setVisibility(View.GONE);
			ed_dynamic.requestFocus();
			btn_input_pic.setVisibility(View.VISIBLE);
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			content = "";
			contentcopy = "#" + groupName + "#" + gethuancun(GROUPDYNAMIC);
			ed_dynamic.insertfund(content);
			ed_dynamic_title.insertfund(contentcopy);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		btn_input_fund.setOnClickListener(this);
		// Layout changes of the root view are used to track the soft keyboard.
		activityRootView.addOnLayoutChangeListener(this);
		tv_no_btn.setOnClickListener(PublisActivity.this);
		btn_photo.setOnClickListener(PublisActivity.this);
		btn_camera.setOnClickListener(PublisActivity.this);
		btn_cancel.setOnClickListener(PublisActivity.this);
		btn_input_pic.setOnClickListener(PublisActivity.this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String str = "";
		int ids = v.getId();
		switch (ids) {
		case R.id.btn_titleleft:
			// Back saves a draft for the current mode before closing: empty text clears the cached
			// text and fund list, otherwise both are stored. Types 6 and 7 fall to default and
			// store nothing.
			str = ed_dynamic.getText().toString().trim();
			switch (type) {
			case 0:
				// Picture marks and newlines are stripped from the saved text.
				str = str.replaceAll("\\^", "").replaceAll("\n", "");
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(DYNAMIC);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(DYNAMIC, str);
					if (inputFunds.size() > 0) {
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;
			case 1:
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(COMMENT);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(COMMENT, str);
					if (inputFunds.size() > 0) {
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;
			case 2:
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(QUESTION);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(QUESTION, str);
					if (inputFunds.size() > 0) {
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;
			case 3:
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(ANSWER);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(ANSWER, str);
					if (inputFunds.size() > 0) {
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;

			case 4:
				// Keeps only what follows the second "$", e.g. "$ABC$hello" gives "hello"; with
				// fewer than two "$", lookindex returns -1 and the whole text is kept.
				if (!str.equals("")) {
					str = str.substring(lookindex(str, "$", 2) + 1,
							str.length());

				}
				str = str.replaceAll("\\^", "").replaceAll("\n", "");
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(FUNDCOMMENT);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(FUNDCOMMENT, str);
					// Index 0 is the subject fund added in initView, so it is removed first, and
					// the list is cached only if other funds remain.
					if (inputFunds.size() > 1) {
						inputFunds.remove(0);
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;
			case 5:

				if (!str.equals("")) {
					// Same cut as type 4, after the second "#" of the group marker.
					str = str.substring(lookindex(str, "#", 2) + 1,
							str.length());

				}
				str = str.replaceAll("\\^", "").replaceAll("\n", "");
				if (TextUtils.isEmpty(str)) {
					LruMemCache.getInstance().removeGson(GROUPDYNAMIC);
					LruMemCache.getInstance().removeList(INPUTFUND + type);
				} else {
					LruMemCache.getInstance().putGson(GROUPDYNAMIC, str);
					if (inputFunds.size() > 0) {
						LruMemCache.getInstance().putList(INPUTFUND + type,
								inputFunds);
					}
				}
				break;
			default:
				break;
			}
			finish();
			break;
		case R.id.btn_input_fund:
			// Funds may only be inserted into the body.
			if (ed_dynamic_title.hasFocus()) {
				Toast.makeText(this, "标题不能添加基金！", Toast.LENGTH_LONG).show();
			} else {
				// Splits content at the cursor; setEditViewaddFund later puts str2 after the new
				// marker.
				int index = ed_dynamic.getSelectionStart();
				if (content.length() > 0) {
					str1 = content.substring(0, index);
					str2 = content.substring(index, content.length());
				} else {
					str1 = "";
					str2 = "";
				}

				Intent intent = new Intent(PublisActivity.this,
						SearchFundActivity.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, FLAG_CROP_FUND);

			}
			break;
		case R.id.btn_input_pic:

			if (ed_dynamic_title.hasFocus()) {
				Toast.makeText(this, "标题不能插入图片！", Toast.LENGTH_LONG).show();
			} else {
				// Up to five pictures: the picture panel replaces the keyboard toolbar and the
				// keyboard is hidden.
				if(urlList.size()<5){ 
					ll_pic.setVisibility(View.VISIBLE);
					ll_jianpan.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_dynamic.getWindowToken(), 0);

				}else{
					Toast.makeText(this, "最多添加五张！", Toast.LENGTH_LONG).show();
				}
			}
			
			break;
		case R.id.tv_no_btn:
			ll_pic.setVisibility(View.GONE);
			ll_jianpan.setVisibility(View.GONE);
			break;
		case R.id.btn_cancel:
			ll_pic.setVisibility(View.GONE);
			ll_jianpan.setVisibility(View.GONE);
			break;
		case R.id.tv_titleright:
			// bshowsave is true only while the body has text; bclick then blocks further taps
			// until onFailure, a non-100 response or an upload failure sets it again.
			if (bshowsave) {
				if (bclick) {
					bclick = false;
					switch (type) {
					case 0:
					case 4:
					case 5:
					case 7:
						// Picture marks become <imageN> tags first, then fund markers become links
						// and fundCodes is rebuilt; the upload carries the picture flag when
						// urlList is not empty.
						String text = replacepic(content);
						String text1 = replace(text);
						boolean btyep = false;
						if (urlList.size() > 0) {
							btyep = true;
						}
						if(type==5){
						//组合评论	
						}else if(type==7){
							//调仓笔记
							
						}
						toUploadFile(urlList, text1, btyep);
						break;
					case 1:
					case 6:
						// Plain requests: only fund markers are converted, and forward is "1" when
						// cb_agree is checked.
						String textcomment = replace(content);
						String bzhuanfa = "0";
						if (cb_agree.isChecked()) {
							bzhuanfa = "1";
						}
						/**
						 * 这里是回复功能@某某某
						 */
						if(type==6){
							textcomment = getDarenA()+textcomment;
							bzhuanfa = "0";
						}
						commentdynamic(textcomment, bzhuanfa);
						break;
					case 2:
						String textquestion = replace(content);
						commentquestion(textquestion);

						break;
					case 3:
						String textanswer = replace(content);
						commentanswer(textanswer);

						break;
					default:
						break;
					}

				}

			} else {
				Toast.makeText(this, "您还未填发布内容，请填写。", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case R.id.btn_photo:
			ll_pic.setVisibility(View.GONE);
			ll_jianpan.setVisibility(View.GONE);
			// Picking from the album needs storage read permission; without it Util.Perssion is
			// called with 4.
			PackageManager packageManager = getPackageManager();
			int permission = packageManager.checkPermission( Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
			if (permission == PackageManager.PERMISSION_GRANTED) {
				getAlbum();
			}else{
				Util.Perssion(PublisActivity.this,4);
			}			
			break;
		case R.id.btn_camera:
			ll_pic.setVisibility(View.GONE);
			ll_jianpan.setVisibility(View.GONE);
			getCamera();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		String path;
		switch (requestCode) {
		case FLAG_CROP_FUND:
			// The returned fund is recorded and its marker inserted using the cursor split made in
			// onClick.
			if (!data.getSerializableExtra("FUND").equals("")) {
				InputFund inputFund = (InputFund) data
						.getSerializableExtra("FUND");
				inputFunds.add(inputFund);
				setEditViewaddFund(inputFund.getFund_name());
			}

			break;

		case FLAG_CHOOSE_PHONE:
			if (data != null) {
				uri = data.getData();
				// Resolves the picked URI to a file path through the MediaStore DATA column; the
				// cursor is closed before the bitmap is loaded.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					path = null;
					if (column_index != -1 && cursor.moveToFirst()) {
						path = cursor.getString(column_index);
					}
					cursor.close();

					try {
						Bitmap bitmap = Images.Media.getBitmap(
								getContentResolver(), uri);
						// When no path is found, the bitmap is written under filePath so there is
						// still a file to upload.
						if (bitmap != null && (path == null || path.equals(""))) {
							String savepath = saveBitmap(bitmap);
							System.out.println("savepath==11===" + savepath);
							if (savepath != null && !savepath.equals("")) {
								System.out.println("savepath==22===" + savepath);
								path = savepath;
							}

						}
						// Pictures wider than the screen shrink to the screen width minus 70 dp;
						// e.g. widtha 1080 at density 3 gives a target of 870 px.
						int bitmapWs = bitmap.getWidth();
						if (bitmapWs > widtha) {
							ed_dynamic.insertDrawable(zoomImg(bitmap, widtha-(int)(70*densitys), heighta));
						} else {
							ed_dynamic.insertDrawable(bitmap);
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					System.out.println("path===" + path);
					// Only pictures with a file path are added to urlList.
					if (path != null && !path.equals("")) {
						urlList.add(path);
					}
				} else {
					Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "获取图片失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			break;
		case FLAG_CROP_PHONE:
			Bitmap photo = null;
			// The camera wrote to <linshiname>.png in the external storage root, the file passed
			// as EXTRA_OUTPUT in getCamera.
			Uri uris = Uri.fromFile(new File(Environment.getExternalStorageDirectory() , linshiname + ".png"));
			
			 try {
				photo = Images.Media.getBitmap(getContentResolver(), uris);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
			if (photo != null) {
				float bitmapW,bitmapH;
				bitmapW = photo.getWidth(); 
				bitmapH = photo.getWidth();
				float f;
				// f ends up equal to bitmapW on every branch, so the zoom branch below is always
				// taken.
				if (bitmapW >= bitmapH) {
					f = bitmapW;

				} else {
					if (bitmapW >= widtha) {
						f = bitmapW;
					} else {
						f = bitmapW;
					}
				}
				if (bitmapW >= f) {
					ed_dynamic.insertDrawable(zoomImg(photo, widtha-(int)(70*densitys), heighta));
				} else {
					ed_dynamic.insertDrawable(photo);
				}
				// The upload uses the camera file's own path.
				urlList.add(uris.getPath());
			}else{
				Toast.makeText(this, "获取图片失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Sets the body to the new "$name$" marker followed by str2, the text that was after the
	 * cursor, through insertfund; if the keyboard was up, the cursor goes to the end and the
	 * keyboard is shown again.
	 */
	private void setEditViewaddFund(String fundname) {
		content = "$" + fundname + "$" + str2;
		ed_dynamic.insertfund(content);
		if (ed_dynamic.hasFocus() && binput) {
			ed_dynamic.setSelection(content.length());
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.showSoftInput(ed_dynamic, 0);
		}
	}

	/**
	 * Rewrites each "^" in turn as "<image0>", "<image1>" and so on, dropping the char before it
	 * and skipping the one after, so one mark spans three chars: "xA^Bz" becomes "x<image0>z". The
	 * numbers follow the same left-to-right order used to index urlList.
	 */
	private String replacepic(String yuansrt) {
		String backstr = "";
		if (yuansrt.indexOf("^") != -1) {
			int unt = 0;
			for (int i = 0; i < yuansrt.length(); i++) {
				String s = "";
				if (i < yuansrt.length() - 1) {
					s = yuansrt.substring(i, i + 1);
				} else {
					s = yuansrt.substring(yuansrt.length() - 1, yuansrt.length());
				}
				if (s.equals("^")) {
					String ineturl = "<image" + unt + ">";
					s = ineturl;
					unt++;
					i++;
					backstr = backstr.substring(0, backstr.length() - 1) + s;
				} else {
					backstr = backstr + s;
				}

			}
		} else {
			backstr = yuansrt;
		}
		return backstr;
	}

	/**
	 * Works on a copy of inputFunds with repeated codes removed, so each fund gives one link and
	 * one code. E.g. codes A, B, A give fundCodes "A,B", and each "$name$" of A and B is replaced
	 * by its link; for type 4, Vfundcode is put first unless the list already contains it as a
	 * substring.
	 */
	private String replace(String yuansrt) {
		String backsrt = yuansrt;
		fundCodes = "";
		List<InputFund> inputFundlist = new ArrayList<InputFund>();
		for (int i = 0; i < inputFunds.size(); i++) {
			inputFundlist.add(inputFunds.get(i));
		}
		for (int i = 0; i < inputFundlist.size(); i++) {
			// j-- keeps the scan on the element that slid into slot j after the removal.
			for (int j = i + 1; j < inputFundlist.size(); j++) {
				if (inputFundlist.get(i).getCode().equals(inputFundlist.get(j).getCode())) {
					inputFundlist.remove(j);
					j--;
				}
			}
		}
		for (int i = 0; i < inputFundlist.size(); i++) {
			if (fundCodes.equals("")) {
				fundCodes = inputFundlist.get(i).getCode();
			} else {
				fundCodes = fundCodes + "," + inputFundlist.get(i).getCode();
			}
			String replacestr = backstr(inputFundlist.get(i));
			// Each pass works on the previous result, so the text carries every link made so far.
			backsrt = yuansrt.replace("$" + inputFundlist.get(i).getFund_name()
					+ "$", replacestr);
			yuansrt = backsrt;
		}
		if (type == 4) {
			if (fundCodes == null || fundCodes.equals("")) {
				fundCodes = Vfundcode;
			} else {
				if (fundCodes.indexOf(Vfundcode) == -1) {
					fundCodes = Vfundcode+","+fundCodes;
				}
			}
		}
		return backsrt;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Hiding the keyboard on either field serves as a test: if either call reports success,
		// the keyboard is requested again on the focused field, the fund bar and keyboard toolbar
		// show, and binput is set. Otherwise both bars hide. Every root layout change, including
		// the keyboard opening or closing, runs this.
		if (imm.hideSoftInputFromWindow(ed_dynamic.getWindowToken(), 0)
				|| imm.hideSoftInputFromWindow(ed_dynamic_title.getWindowToken(), 0)) {
			if (ed_dynamic.hasFocus()) {
				imm.showSoftInput(ed_dynamic, 0);
			}else{
				imm.showSoftInput(ed_dynamic_title, 0);
			}			
			ll_input_fund.setVisibility(View.VISIBLE);
			ll_jianpan.setVisibility(View.VISIBLE);
			binput = true;
		} else {
			ll_input_fund.setVisibility(View.GONE);
			ll_jianpan.setVisibility(View.GONE);
			binput = false;
		}
	}

	/**
	 * Posts title and body to /feed/publish as a plain request without files.
	 */
	private void publisdynamic(String content) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		parms.put("title", ed_dynamic_title.getText().toString());
		parms.put("content", content);
		post("/feed/publish", parms, false);
	}

	/**
	 * Comment request for types 1 and 6; repliedUserId is ruserid, replaced by trenuserId for
	 * replies.
	 */
	private void commentdynamic(String content, String bzhuanfa) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		HashMap<String, String> sendhasMap = new HashMap<String, String>();
		sendhasMap.put("userId", userid);
		sendhasMap.put("userAuthStr", userAuthStr);
		sendhasMap.put("feedId", feedId);
		sendhasMap.put("forward", bzhuanfa);
		sendhasMap.put("repliedUserId", ruserid);
		sendhasMap.put("content", content);
		if(type ==6){
			sendhasMap.put("repliedUserId", trenuserId);
		}
		post("/feed/comment", sendhasMap, false);
	}

	/**
	 * Question addressed to auser_id; the sender's id goes in both quserId and userId.
	 */
	private void commentquestion(String content) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		HashMap<String, String> sendhasMap = new HashMap<String, String>();
		sendhasMap.put("quserId", userid);
		sendhasMap.put("userId", userid);
		sendhasMap.put("userAuthStr", userAuthStr);
		sendhasMap.put("auserId", auser_id);
		sendhasMap.put("content", content);
		post("/userqa/question", sendhasMap, false);
	}

	/**
	 * Answer to the question qid from the intent.
	 */
	private void commentanswer(String content) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		HashMap<String, String> sendhasMap = new HashMap<String, String>();
		sendhasMap.put("userId", userid);
		sendhasMap.put("userAuthStr", userAuthStr);
		sendhasMap.put("qid", qid);
		sendhasMap.put("content", content);
		post("/userqa/answer", sendhasMap, false);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			// Code 100 means success: the feed refresh flag is set, the draft for this mode is
			// removed (type 6 has none), and the screen closes. Any other code shows the server
			// message and re-enables sending.
			int code = response.getInt("code");
			String message = response.getString("message");

			if (code == 100) {
				String messages = "";
				//刷新查看
				MyApplication.getInstance().setFreshindex(1);
				if (type == 0 || type ==4 || type ==5 || type ==7) {
					if (type == 0) {
						messages = "发布动态成功！";
						removehuancun(DYNAMIC);
					} else if (type == 4) {
						removehuancun(FUNDCOMMENT);
						messages = "基金评论成功！";
					} else if (type == 5 || type ==7) {
						removehuancun(GROUPDYNAMIC);
						messages = "组合评论成功！";
					}

				} else if (type == 1) {
					removehuancun(COMMENT);
					messages = "发布评论成功！";
				} else if (type == 2) {
					removehuancun(QUESTION);
					messages = "提问成功！";
				} else if (type == 3) {
					removehuancun(ANSWER);
					messages = "回答成功！";
				}else if (type == 6) {
					messages = "回复成功！";
				}
				

				Toast.makeText(this, messages, Toast.LENGTH_LONG).show();
				bnetwork = false;
				finish();
			} else {
				bclick = true;
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// Re-enables the send button after a failed request.
		bclick = true;

	}

	/**
	 * 设置View距离顶部的距离
	 */
	public static void setLayoutY(View view, int y) {
		// Copies the current margins, moves the top margin to y and the bottom margin to y plus
		// the height, then sets them as RelativeLayout params.
		MarginLayoutParams margin = new MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(margin.leftMargin, y, margin.rightMargin, y
				+ margin.height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		view.setLayoutParams(layoutParams);
	}
	/**
	 * True when any char lies outside the ranges isEmojiCharacter accepts. A char is 16-bit, so
	 * the 0x10000 range can never match; every surrogate half (0xD800 to 0xDFFF) is flagged, as
	 * are 0xFFFE, 0xFFFF and control chars below 0x20 other than tab, newline and carriage return.
	 */
	public static boolean containsEmoji(String source) {  
        int len = source.length();  
        for (int i = 0; i < len; i++) {  
            char codePoint = source.charAt(i);  
  
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情  
                return true;  
            }  
        }  
  
        return false;  
    }  
  
private static  boolean isEmojiCharacter(char codePoint) {  
        return (codePoint == 0x0) ||  
                (codePoint == 0x9) ||                            //水平制表符  
                (codePoint == 0xA) ||                            //换行符  
                (codePoint == 0xD) ||                            //回车符  
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||  
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||  
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));  
    }  
	/**
	 * 打开相机
	 * 
	 */
	private void getCamera() {
		// Names the picture by the current time and adds it to the feedimgnames list, e.g. "t1"
		// and then "t1,t2"; the camera is asked to write to that file only when camera permission
		// is granted, otherwise Util.Perssion is called with 3.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		String imgnames = sharedPreferences.getString("feedimgnames", null);
		linshiname = String.valueOf(System.currentTimeMillis());
		if(imgnames != null){
			if(!imgnames.equals("")){
				imgnames +=","+linshiname;
			}else{
				imgnames = linshiname;
			}
		}else{
			imgnames = linshiname;
		}
		Editor editor = sharedPreferences.edit();
		editor.putString("feedimgnames", imgnames);
		editor.commit();
		// The authority is the package name plus ".fileprovider"; FileProvider throws if no
		// provider with that authority covers the file's path.
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() , linshiname +".png"));
		PackageManager packageManager = getPackageManager();
		int permission = packageManager.checkPermission( Manifest.permission.CAMERA, getPackageName());
		if (permission == PackageManager.PERMISSION_GRANTED) {
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			openCameraIntent.putExtra("name", linshiname);
			startActivityForResult(openCameraIntent, FLAG_CROP_PHONE);
		}else{
			Util.Perssion(PublisActivity.this,3);
		}
		
	}

	/**
	 * 打开相册
	 * 
	 */
	private void getAlbum() {
		String intentactiong;
		// Up to API 19 ACTION_PICK is used and later ACTION_GET_CONTENT; both return through
		// FLAG_CHOOSE_PHONE.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			intentactiong = android.content.Intent.ACTION_PICK;
		} else {
			intentactiong = android.content.Intent.ACTION_GET_CONTENT;
		}
		Intent openAlbumIntent = new Intent(
				intentactiong);
		openAlbumIntent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(openAlbumIntent, FLAG_CHOOSE_PHONE);
	}
	/**
	 * 图片压缩
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight){
		// 获得图片的宽高
		int width = bm.getWidth();		
		// A single factor, newWidth over the width, scales both axes, so the aspect ratio is kept:
		// 1440x1080 scaled to 870 wide gives about 870x652.
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = (float) newWidth / width;
		// 取得想要缩放的matrix参数
		String scaleStr = String.valueOf(scaleWidth);
		Matrix matrix = new Matrix();
		matrix.postScale(Float.parseFloat(scaleStr), Float.parseFloat(scaleStr));
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Sends the body, title, fund codes and picture files in one multipart request to Constant.URI
	 * plus /feed/publish, with this activity as the upload listener.
	 */
	private void toUploadFile(List<String> filePaths, String content, boolean typepic) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		String requestURL = Constant.URI + "/feed/publish";
		String fileKey = "file[]";

		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAuthStr", userAuthStr);
		params.put("userId", userid);
		params.put("fundCodes", fundCodes);
		String texts = ed_dynamic_title.getText().toString();
		// Type 4 titles are split on "$": "$ABC$nice" gives "", "ABC" and "nice", and the result
		// is the fund link from getFund followed by "nice"; with no text after the marker only the
		// link follows index[0].
		if(type == 4){
			texts.indexOf("\\$");
			String[] index = texts.split("\\$");
			String fundstr ;
			if(index.length >2){
				fundstr = index[0]+getFund()+index[2];
			}else{
				fundstr = index[0]+getFund();

			}
			params.put("title", fundstr);
		}else{
			params.put("title", ed_dynamic_title.getText().toString().replace("#"+groupName+"#", getGroupA()));

		}
		// Type "16" is sent only when pictures are attached.
		if (typepic) {
			params.put("type", "16");
		}
		if(type == 5 || type ==7){
			params.put("groupId", groupId);
		}
		params.put("content", content);
		params.put("keyForFile", fileKey);
		
		// The progress dialog stays up until handler gets the upload result.
		progrssdialog();
		Log.i("publish=====",filePaths.toString());
		uploadUtil.uploadFile(filePaths, fileKey,
				requestURL, params);
		
	}
	
	// 上传结果处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, the activity's own, so the UI work
			// happens there. Code 1 means uploaded: urlList and the draft for this mode are
			// cleared and the screen closes; code 3 shows msg.obj and re-enables sending.
			switch (msg.what) {
			case 1:
				dismissprogrssdialog();
				Toast.makeText(PublisActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
				urlList.clear();
				String flage = "";
				switch (type) {
				case 0:
					flage = DYNAMIC;
					break;
				case 1:
					flage = COMMENT;
					break;
				case 2:
					flage = QUESTION;
					break;
				case 3:
					flage = ANSWER;
					break;
				case 4:
					flage = FUNDCOMMENT;
					break;
				case 5:
				case 7:
					flage = GROUPDYNAMIC;
					break;
				default:
					break;
				}
				removehuancun(flage);
				bnetwork = false;
				finish();
				break;
			case 3:
				
				bclick = true;
				dismissprogrssdialog();
				Toast.makeText(PublisActivity.this, msg.obj.toString() , Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onUploadDone(int responseCode, String message) {

		// UploadUtil's response code becomes msg.what; the result is passed to handler instead of
		// touching views here.
		Message msg = Message.obtain();
		msg.what = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {
	}

	/**
	 * 保存图片
	 */
	public void saveBitmap(String url, Bitmap bm, String name) {
		// Replaces any file of that name with a PNG of the bitmap; errors are only printed.
		File f = new File(url, name);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of the cunt-th occurrence of the one-char string s, or -1 when there are
	 * fewer; e.g. "$" and 2 in "$ABC$x" gives 4.
	 */
	private int lookindex(String str, String s, int cunt) {
		int count = 0;
		int index = -1;
		for (int i = 0; i < str.length(); i++) {
			if (s.equals(str.substring(i, i + 1))) {
				count++;
				if (count == cunt) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Both null and the literal "null" from the cache count as no draft. As a side effect, any
	 * cached fund list for this mode is appended to inputFunds.
	 */
	private String gethuancun(String key) {
		String huancunstr = LruMemCache.getInstance().getGson(key);
		if (huancunstr != null) {
			if (huancunstr.equals("null")) {
				huancunstr = "";
			}
		} else {
			huancunstr = "";
		}
		List<InputFund> huancunfund = (List<InputFund>) LruMemCache
				.getInstance().getList(INPUTFUND + type);
		if (huancunfund != null) {
			for (int i = 0; i < huancunfund.size(); i++) {
				inputFunds.add(huancunfund.get(i));
			}
		}
		return huancunstr;
	}

	/**
	 * Clears both the draft text and the cached fund list for the current mode.
	 */
	private void removehuancun(String key) {
		LruMemCache.getInstance().removeGson(key);
		LruMemCache.getInstance().removeList(INPUTFUND + type);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the folder of saved album bitmaps and empties the shared picture list.
		File file =new File(filePath);
		DeleteFile(file);
		urlList.clear();
	}
	
	
	/**
	 * 保存图片，返回保存路径，失败时返回null
	 */
	private String saveBitmap(Bitmap bm) {
		
		// Writes the bitmap as a timestamp-named PNG under filePath, creating the folder first,
		// and returns its path, or null if writing fails.
		String picname = String.valueOf(System.currentTimeMillis()) + ".png";
		String backpath;
		new File(filePath).mkdirs();
		File f = new File(filePath + picname);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			backpath = filePath + picname;

		} catch (FileNotFoundException e) {
			backpath = null;
			e.printStackTrace();
		} catch (IOException e) {
			backpath = null;
			e.printStackTrace();
		}
		return backpath;
	}
	
	/**
	 * 删除文件
	 * @param file
	 */
	public void DeleteFile(File file){
		// Deletes children before their folder, since File.delete does not remove a non-empty
		// directory.
		if(file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
            else if(file.isDirectory()) {
            	//如果文件夹不为空，则先删除文件夹当中的文件 
                File[] childFile = file.listFiles();
                if(childFile == null || childFile.length ==0) { 
                    file.delete(); 
                    return; 
                }
                for (File f : childFile) {
                    DeleteFile(f);
                }
                file.delete();
            }
            
	    }
	}
	private String htmlText(Object value){
		// String.valueOf turns null into "null" before HTML escaping.
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	private String backstr(InputFund inputFund){
		// Link for one fund with its escaped name, code, id and money type; the visible text keeps
		// the "$name$" form.
		return "<a href= \"/fundInfo/fundInfoPc?fund_name="+htmlText(inputFund.getFund_name())+"&fCode="+htmlText(inputFund.getCode())+"&fund_id="+htmlText(inputFund.getFund_id())+"&fund_money_type="+htmlText(inputFund.getFund_money_type())+"\">$"+htmlText(inputFund.getFund_name())+"$</a>";
	}
	private String getFund(){
		// Same link form for the type 4 subject fund from the intent extras, with an empty
		// fund_id.
		return "<a href= \"/fundInfo/fundInfoPc?fund_name="+htmlText(fundName)+"&fCode="+htmlText(fundCode)+"&fund_id="+""+"&fund_money_type="+htmlText(fund_money_type)+"\">$"+htmlText(fundName)+"$</a>";
	}
	
	private String getGroupA(){
		// Group link whose visible text keeps the "#name#" form.
		return "<a href= \"/groupInfo/groupInfoPc?groupId="+htmlText(groupId)+"\">#"+htmlText(groupName)+"#</a>";
	}
	private String getDarenA(){
		// Reply prefix linking to the replied user, shown as "@name:".
		return "回复<a href= \"/user/index?userId="+htmlText(trenuserId)+"\">@"+htmlText(trenuserName)+":</a>";
	}
}
