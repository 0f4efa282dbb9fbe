/*
 * Shows one feed post with its comment tree, and lets a signed-in user like or unlike it, report
 * it, delete it, delete a comment, load more second-level replies, or open a fund page from the
 * post. initView builds the views and asks for "/feed/detail". Each action method sets
 * backdataType, reads credentials from the "LoginMessage" preferences and calls the inherited
 * post(). onSuccess(JSONObject) then sorts replies by their "portkey", and setView fills the
 * header and rebuilds the comment list from the detail reply. The static handler and static item
 * let a sender pick a comment: message 1 opens the delete prompt for that comment, and message 2
 * fetches the rest of its replies. zhutieID comes only from the detail reply, so the like, report,
 * delete and comment actions send an empty id until that reply has arrived.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.FeedInfoAdapter;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.FeedFirst;
import com.obrolix.android_fundfriend.model.FeedInfo;
import com.obrolix.android_fundfriend.model.FeedSecond;
import com.obrolix.android_fundfriend.model.FeedSecondList;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *动态详情
 */
public class DynamicInfoActivity extends ActivityTheme {
	private ImageView img_head, img_myzan, img_l, img_type, img_b_line1, img_b_line2;// 头像,图标//举报线
	private TextView tv_title, tv_name, tv_datetime, tv_pingluntitle, tv_pingluncontent, tv_ping_count, tv_zan_count, tv_simulationname, tv_money, tv_no_btn;
	private Button btn_titleleft, btn_titleright, btn_report, btn_delete, btn_jubaotype_1, btn_jubaotype_2, btn_jubaotype_3, btn_cancel;// 头部左按钮//右按钮
	private LinearLayout ll_setting, ll_pinglun_nodata, ll_pinglun, ll_zan, ll_simulation, ll_jubao;
	private NotScrollExpandableListView mg_listView;// 评论列表
	private FeedInfoAdapter feedInfoAdapter;

	/**
	 * Index into datas of the comment that handler messages and the delete or reply-list responses
	 * act on. It is public and static, so it is set from outside this class; onSuccess sets it to
	 * -1 after removing a comment or appending its replies.
	 */
	public static int item = 0;
	/**
	 * The kind of the latest request sent; each request method sets it just before post().
	 * onSuccess reads a reply by its own portkey, and this field only tells apart the two deletes
	 * that share "/feed/shanchufeed" (4 the main post, 5 a comment).
	 */
	private int backdataType = 0;// 0代表动态详情接口，1代表赞接口，2代表取消赞接口 3举报，4删除主帖，5删除评论，6获取二级评论
	/**
	 * Mirrors whether ll_setting is showing, so the title's right button can toggle the panel;
	 * opening the report panel resets it to false.
	 */
	private boolean bsetting = false;// 设置窗口是否显示
	/**
	 * A level of "0" blocks commenting in onClick; the adapter gets the same value.
	 */
	private String userid, userAuthStr, feedId, level;// 用户id,用户认证字符串,动态id,是否是种子用户
	private SharedPreferences setting = null;
	private AsynImageLoader asynImageLoader = null;
	/**
	 * Replaced wholesale by setView with the reply's comment list, which is why every change is
	 * followed by feedInfoAdapter.setDatas(datas).
	 */
	private List<FeedFirst> datas = new ArrayList<FeedFirst>();
	/**
	 * Chooses between like and unlike on the next tap of ll_zan; set from is_praise in setView and
	 * flipped by the like and unlike replies.
	 */
	private boolean bzan = false;// 用户是否赞过
	public static Handler handler = null;
	/**
	 * True while ll_jubao is in delete-comment mode (set by handler message 1) and false in report
	 * mode; btn_jubaotype_3 reads it to decide between deleting and reporting.
	 */
	private boolean btype = false;
	/**
	 * "1" opens the money-fund page, "2" opens the guaranteed-fund page with an H5 url, and any
	 * other value opens the regular fund page; setView resets it to "0" for ordinary posts.
	 */
	private String fundtype ="0";
	/**
	 * Null means the post is not a simulated trade, so tapping ll_simulation does nothing.
	 */
	private String fundcode = null;

	/**
	 * Id of the comment chosen for deletion, copied from datas.get(item) by handler message 1 and
	 * sent by getdelpinglun.
	 */
	private String fid = "";
	/**
	 * Id of the main post, taken from the detail reply and used by like, report, delete and
	 * new-comment actions.
	 */
	private String zhutieID = "";
	private String dynamic_userid = "";//这个动态的用户id

	@Override
	public void initView() {
		super.initView();
		asynImageLoader = new AsynImageLoader();
		// Every request method reads user_id and userAuthStr from this store just before it posts,
		// so a login made on another screen is picked up without restarting.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);// 用户信息
		setContentView(R.layout.activity_dynamicinfo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("动态详情");
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_titleright = (Button) findViewById(R.id.btn_titleright);
		btn_titleright.setBackgroundResource(R.mipmap.jubao);
		btn_titleright.setVisibility(View.VISIBLE);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_datetime = (TextView) findViewById(R.id.tv_datetime);
		tv_pingluntitle = (TextView) findViewById(R.id.tv_pingluntitle);
		tv_pingluncontent = (TextView) findViewById(R.id.tv_pingluncontent);
		tv_ping_count = (TextView) findViewById(R.id.tv_ping_count);
		tv_zan_count = (TextView) findViewById(R.id.tv_zan_count);
		tv_simulationname = (TextView) findViewById(R.id.tv_simulationname);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_no_btn = (TextView) findViewById(R.id.tv_no_btn);
		btn_report = (Button) findViewById(R.id.btn_report);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_jubaotype_1 = (Button) findViewById(R.id.btn_jubaotype_1);
		btn_jubaotype_2 = (Button) findViewById(R.id.btn_jubaotype_2);
		btn_jubaotype_3 = (Button) findViewById(R.id.btn_jubaotype_3);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		img_head = (ImageView) findViewById(R.id.img_head);
		img_myzan = (ImageView) findViewById(R.id.img_myzan);
		img_l = (ImageView) findViewById(R.id.img_l);
		img_type = (ImageView) findViewById(R.id.img_type);
		img_b_line1 = (ImageView) findViewById(R.id.img_b_line1);
		img_b_line2 = (ImageView) findViewById(R.id.img_b_line2);

		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		ll_pinglun_nodata = (LinearLayout) findViewById(R.id.ll_pinglun_nodata);
		ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
		ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
		ll_simulation = (LinearLayout) findViewById(R.id.ll_simulation);
		ll_jubao = (LinearLayout) findViewById(R.id.ll_jubao);

		mg_listView = (NotScrollExpandableListView) findViewById(R.id.mg_listView);
		// When the adapter has no groups, the list shows the "no comments" layout instead.
		mg_listView.setEmptyView(ll_pinglun_nodata);
		level = getIntent().getStringExtra("level");
		feedInfoAdapter = new FeedInfoAdapter(this, mg_listView);
		// The adapter starts with this same empty list; setView later replaces datas, so the
		// adapter has to be given the new list again.
		feedInfoAdapter.setDatas(datas);
		feedInfoAdapter.setLevel(level);
		mg_listView.setAdapter(feedInfoAdapter);

		// The user id is read again on every message, so both message kinds are ignored while no
		// one is logged in.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("msg.what" + msg.what);
				userid = setting.getString("user_id", null);

				if (userid != null) {
					// 显示删除按钮
					if (msg.what == 1) {
						System.out.println("item====" + item);
						// item must be a valid index when message 1 arrives; the prompt opens only
						// if that comment's author is the current user.
						String fuserid = datas.get(item).getUser_id();
						if (userid.equals(fuserid)) {
							ll_jubao.setVisibility(View.VISIBLE);
							btype = true;
							// 点击删除
							img_b_line1.setVisibility(View.GONE);
							img_b_line2.setVisibility(View.GONE);
							btn_jubaotype_1.setVisibility(View.GONE);
							btn_jubaotype_2.setVisibility(View.GONE);
							btn_jubaotype_3.setText("确认删除");
							fid = datas.get(item).getFid();
						}
					} else if (msg.what == 2) {
						System.out.println("item====" + item);
						// Sends the comment's fid; the reply appends the fetched replies to
						// datas.get(item), so item must stay unchanged until the reply arrives.
						get2pinglun(datas.get(item).getFid());
					}
				}
			}

		};

		// feedId must be in the Intent before getdata runs, because it is the only key sent to
		// "/feed/detail".
		feedId = getIntent().getStringExtra("feedId");
		getdata();

	}

	/**
	 * Requests the detail again whenever the inherited bnetwork flag is false. initView has
	 * already made one request, so this flag decides whether resuming repeats it.
	 */
	protected void onResume() {
		super.onResume();
		if (!bnetwork) {
			getdata();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages and clears the static reference, so a sender that checks for
			// null stops posting to a destroyed screen.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_titleright.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		ll_pinglun.setOnClickListener(this);
		ll_zan.setOnClickListener(this);
		ll_simulation.setOnClickListener(this);
		tv_no_btn.setOnClickListener(this);

		btn_jubaotype_1.setOnClickListener(this);
		btn_jubaotype_2.setOnClickListener(this);
		btn_jubaotype_3.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_titleleft:// 头部左按钮
			finish();
			break;
		case R.id.btn_titleright:
			// Toggles the settings panel and keeps bsetting in step with what is visible.
			if (bsetting) {
				ll_setting.setVisibility(View.GONE);
			} else {
				ll_setting.setVisibility(View.VISIBLE);
			}
			bsetting = !bsetting;
			break;
		case R.id.btn_report:// 举报
			userid = setting.getString("user_id", null);
			if (userid != null) {
				// Report mode restores the buttons and dividers that delete mode hid, and closes
				// the settings panel.
				ll_jubao.setVisibility(View.VISIBLE);
				ll_setting.setVisibility(View.GONE);
				bsetting = false;
				btype = false;

				img_b_line1.setVisibility(View.VISIBLE);
				img_b_line2.setVisibility(View.VISIBLE);
				btn_jubaotype_1.setVisibility(View.VISIBLE);
				btn_jubaotype_2.setVisibility(View.VISIBLE);
				btn_jubaotype_3.setText("违法/政治敏感");
			} else {
				showlogin();
			}

			break;
		case R.id.btn_delete:// 删除按钮
			userid = setting.getString("user_id", null);
			if (userid != null) {
				// Deletes the main post; the button is only shown to the post's author (see
				// setView).
				getdel();
			} else {
				showlogin();
			}
			break;
		case R.id.ll_simulation:// 模似买入按钮

			if (fundcode != null) {
				Intent intent;
				// Routes by fundtype from the order info: "1" goes to the money-fund page, "2"
				// goes to the guaranteed-fund page with an H5 url built from the code, and
				// anything else goes to the regular fund page.
				if(fundtype.equals("1")){
					intent = new Intent(DynamicInfoActivity.this, FundinfoMoneyActivity.class);
				}else if(fundtype.equals("2")){
					intent = new Intent(DynamicInfoActivity.this, FundBaobeninfoActivity.class);
					String url = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundcode;
					intent.putExtra("url", url);
				}else{
					intent = new Intent(DynamicInfoActivity.this, FundinfoActivity.class);
				}
				intent.putExtra("fundCode", fundcode);
				startActivity(intent);
			}

			break;
		case R.id.ll_pinglun:// 评论
			userid = setting.getString("user_id", null);

			if (userid != null) {
				// Only users whose level is not "0" may comment; the comment page gets the main
				// post id and type 1.
				if (!level.equals("0")) {
					Intent intentPingLun = new Intent(DynamicInfoActivity.this, PublisActivity.class);
					intentPingLun.putExtra("feedId", zhutieID);
					intentPingLun.putExtra("type", 1);
					startActivity(intentPingLun);
				} else {
					Toast.makeText(DynamicInfoActivity.this, "您不是种子用户不能评论，请先去认证种子用户！", Toast.LENGTH_SHORT).show();
				}
			} else {
				showlogin();
			}
			break;
		case R.id.ll_zan:// 赞
			userid = setting.getString("user_id", null);

			if (userid != null) {
				// An already-liked post sends type 1 (unlike), otherwise type 0 (like).
				if (bzan) {
					sendaddpraise(zhutieID, 1);
				} else {
					sendaddpraise(zhutieID, 0);
				}
			} else {
				showlogin();
			}

			break;
		case R.id.tv_no_btn:// 取消举报
			ll_jubao.setVisibility(View.GONE);
			break;
		case R.id.btn_jubaotype_1:// 举报类型1
			getjubao(1);
			ll_jubao.setVisibility(View.GONE);
			break;
		case R.id.btn_jubaotype_2:// 举报类型2
			getjubao(2);
			ll_jubao.setVisibility(View.GONE);
			break;
		case R.id.btn_jubaotype_3:// 违法/政治敏感，或确认删除评论
			userid = setting.getString("user_id", null);

			// In delete mode the third button deletes the chosen comment, which requires a login;
			// in report mode it files report type 3 without checking the login.
			if (btype) {
				// 删除评论
				if (userid != null) {
					getdelpinglun(fid);
				} else {
					showlogin();
				}
			} else {
				getjubao(3);
			}

			// Every choice closes the panel, whether or not a request was sent.
			ll_jubao.setVisibility(View.GONE);
			break;
		case R.id.btn_cancel:// 取消举报或取消删除
			ll_jubao.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The first listener opens registration and the second opens login; each closes the dialog
	 * after starting its page.
	 */
	private void showlogin() {
		showlogindialog(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到注册页面
				Intent intent = new Intent(DynamicInfoActivity.this, RegisterActivity.class);
				startActivity(intent);
				dismisslogindialog();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到登录页面
				Intent intent = new Intent(DynamicInfoActivity.this, LoginActivity.class);
				intent.putExtra("bWhatsnewAct", false);
				startActivity(intent);
				dismisslogindialog();
			}
		});
	}

	@Override
	public void onFailure(String err) {
		super.onFailure(err);
	}

	/**
	 * 访问网络获取数据
	 */
	private void getdata() {
		// Marks the pending request as a detail request; the reply is still matched by its
		// portkey.
		backdataType = 0;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("feedId", feedId);
		post("/feed/detail", parms, true);
	}

	/**
	 * 发送点赞或取消点赞数据
	 * 
	 * @param feedId
	 * @param type
	 *            是点赞还是取消点赞，0是点赞，1是取消点赞
	 */
	private void sendaddpraise(String feedId, int type) {
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("feedId", feedId);
		String interfacename = null;
		// Type 0 posts to the like endpoint with backdataType 1; any other value posts to the
		// unlike endpoint with backdataType 2.
		if (type == 0) {
			backdataType = 1;
			// 点赞
			interfacename = "/feed/praisefeed";
		} else {
			backdataType = 2;
			// 取消点赞
			interfacename = "/feed/delpraise";
		}
		post(interfacename, parms, true);
	}

	/**
	 * 举报
	 * 
	 * @param type 举报类型，3 违法/政治敏感
	 */
	private void getjubao(int type) {
		backdataType = 3;

		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		// Reports the main post, not a comment, with type 1, 2 or 3 matching the three buttons.
		parms.put("feedId", zhutieID);
		parms.put("type", type);
		post("/feed/report", parms, true);
	}

	/**
	 * 删除数据
	 */
	private void getdel() {
		// 4 tells onSuccess that this "/feed/shanchufeed" reply deleted the main post, so the
		// screen closes.
		backdataType = 4;

		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("feedId", zhutieID);
		post("/feed/shanchufeed", parms, true);
	}

	/**
	 * 删除评论
	 */
	private void getdelpinglun(String commentId) {
		// 5 shares the endpoint with getdel; onSuccess tells them apart only by this value.
		backdataType = 5;

		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);

		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		// The id sent is the fid field set by handler message 1.
		parms.put("feedId", fid);
		post("/feed/shanchufeed", parms, true);
	}

	/**
	 * 加载更多评论
	 */
	private void get2pinglun(String commentId) {
		// This request carries no credentials, only the comment's id.
		backdataType = 6;

		RequestParams parms = new RequestParams();
		parms.put("feedId", commentId);
		post("/feed/getRestOfSecondCommentList", parms, true);
	}

	@Override
	public void onSuccess(JSONArray array) {
		super.onSuccess(array);
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			System.out.println("response===" + json.toString());
			// Only code 100 counts as success; any other code shows the server's message as a
			// toast and leaves the screen unchanged.
			int code = json.getInt("code");
			String message = json.getString("message");

			if (code == 100) {
				JSONObject data = json.getJSONObject("data");
				switch (json.getString("portkey")) {
				case "/feed/detail":
					FeedInfo feedInfo = Util.jsonStringToObject(data.getJSONObject("result").toString(), FeedInfo.class);

					setView(feedInfo);
					break;
				case "/feed/praisefeed":
					// Updates the count shown on screen rather than reloading; "12" becomes "13"
					// here and "12" becomes "11" in the unlike branch. A label that is not a
					// number throws NumberFormatException, which this catch does not handle.
					int cunt = Integer.parseInt(tv_zan_count.getText().toString());
					cunt++;
					tv_zan_count.setText(cunt + "");
					img_myzan.setBackgroundResource(R.mipmap.praise);
					bzan = true;
					break;
				case "/feed/delpraise":
					int cunt1 = Integer.parseInt(tv_zan_count.getText().toString());
					cunt1--;
					tv_zan_count.setText(cunt1 + "");
					img_myzan.setBackgroundResource(R.mipmap.praise_cloce);
					bzan = false;
					break;
				case "/feed/report":
					Toast.makeText(DynamicInfoActivity.this, "举报成功，谢谢您！", Toast.LENGTH_SHORT).show();
					break;
				case "/feed/shanchufeed":
					// backdataType still holds the kind of the most recent request, so a comment
					// delete followed quickly by a post delete would be treated as the post
					// delete.
					if (backdataType == 4) {
						Toast.makeText(DynamicInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
						// Clears the inherited flag before finishing.
						bnetwork = false;
						finish();
						break;
					}
					Toast.makeText(DynamicInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
					// Removes the comment at item locally instead of reloading, so item must still
					// point at the deleted comment.
					datas.remove(item);// 删除一条评论
					feedInfoAdapter.setDatas(datas);
					System.out.println("datas=111==" + datas.size());
					// Groups are expanded again after each data change so all second-level replies
					// stay visible.
					for (int i = 0; i < datas.size(); i++) {
						mg_listView.expandGroup(i);
					}
					feedInfoAdapter.notifyDataSetChanged();
					item = -1;
					break;
				case "/feed/getRestOfSecondCommentList":
					// 显示评论
					FeedSecondList feedSecondList = Util.jsonStringToObject(data.toString(), FeedSecondList.class);

					List<FeedSecond> feedSecondlist = feedSecondList.getResult();

					for (int i = 0; i < feedSecondlist.size(); i++) {
						// Appends the fetched replies to the comment at item, after the ones it
						// already holds.
						datas.get(item).getSecond_list().add(feedSecondlist.get(i));
					}
					feedInfoAdapter.setDatas(datas);
					System.out.println("datas=111==" + datas.size());
					for (int i = 0; i < datas.size(); i++) {
						mg_listView.expandGroup(i);
					}
					feedInfoAdapter.notifyDataSetChanged();
					item = -1;
					break;
				}
			} else {
				Toast.makeText(DynamicInfoActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置界面ui的显示
	 * 
	 * @param feedInfo
	 */
	private void setView(FeedInfo feedInfo) {
		dynamic_userid = feedInfo.getDetail().getUser_id();
		//取主帖id给发评论使用
		zhutieID = feedInfo.getDetail().getFid();
		if (userid != null) {
			// The delete button and its divider show only when the logged-in user wrote the post;
			// they stay hidden while logged out.
			if (userid.equals(feedInfo.getDetail().getUser_id())) {
				// 显示删除按钮
				img_l.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
			} else {
				img_l.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);
			}
		} else {
			img_l.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		}

		tv_name.setText(feedInfo.getDetail().getNickname());
		tv_datetime.setText(Util.serverToClientTimeYear(feedInfo.getDetail().getCreate_time()));

		// 标题
		String pingluntitle = feedInfo.getDetail().getTitle();
		if (pingluntitle != null && !pingluntitle.equals("")) {
			tv_pingluntitle.setText(pingluntitle);
			tv_pingluntitle.setVisibility(View.VISIBLE);
		} else {
			tv_pingluntitle.setVisibility(View.GONE);
		}

		// 判断是否是模拟买入还是普通动态
		if (feedInfo.getDetail().getType().equals("3")) { // 模似买入
			ll_simulation.setVisibility(View.VISIBLE);
			fundcode = feedInfo.getDetail().getOrder_info().getFund_code();
			fundtype = feedInfo.getDetail().getOrder_info().getFund_money_type();

			// Amount type "1" shows the buy icon; any other value shows the sell icon.
			if (feedInfo.getDetail().getOrder_info().getAmount_type().equals("1")) { // 买入
				img_type.setBackgroundResource(R.mipmap.simulation_buy);
			} else {
				// 卖出
				img_type.setBackgroundResource(R.mipmap.simulation_sale);
			}
			tv_simulationname.setText(feedInfo.getDetail().getOrder_info().getFund_name());
			String money = feedInfo.getDetail().getOrder_info().getAmount();
			if (money != null && !money.equals("")) {
				// The amount is formatted with df2, split at the dot, the integer part passed
				// through getmoney, and the first two fraction digits kept. If df2 gave "1234.50",
				// the result is getmoney("1234") + ".50"; df2 output must contain a dot and at
				// least two decimals.
				money = Util.df2.format(Double.parseDouble(money));
				String mmm[] = money.split("\\.");
				money = Util.getmoney(mmm[0]) + "." + mmm[1].substring(0,2);
			} else {
				money = "--";
			}

			tv_money.setText(money);
			String name = feedInfo.getDetail().getNickname() + ":";
			String fundname = feedInfo.getDetail().getOrder_info().getFund_name();
			// Fund names are cut to 12 characters, so "刚刚买入了" plus the name stays short.
			if(fundname.length()>12){
				fundname = fundname.substring(0,12);
			}
			String content = "刚刚买入了" + fundname;
			tv_pingluncontent.setText(content);
		} else {
			// Resets the fund fields so a reload that turns a trade into an ordinary post stops
			// the fund card from linking anywhere.
			fundcode = null;
			fundtype = "0";
			ll_simulation.setVisibility(View.GONE);

			// 内容，普通动态时才显示内容
			String pingluncontent = feedInfo.getDetail().getContent();
			if (pingluncontent != null && !pingluncontent.equals("")) {
				// Html.fromHtml collapses plain newlines, so they become <br> to keep the line
				// breaks.
				String texts = pingluncontent.replace("\n", "<br>");
				tv_pingluncontent.setText(Html.fromHtml(texts));
				// Without a movement method, spans in the TextView do not receive taps.
				tv_pingluncontent.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = tv_pingluncontent.getText();
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable spannable = (Spannable) tv_pingluncontent.getText();
					URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
					// The text is copied and all its spans are cleared, then a MyURLSpan is put
					// over each link's range, so tapping a link opens a fund page in the app
					// instead of the browser.
					SpannableStringBuilder style = new SpannableStringBuilder(text);
					style.clearSpans();// should clear old spans
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
						style.setSpan(myURLSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					tv_pingluncontent.setText(style);
				}
				tv_pingluncontent.setVisibility(View.VISIBLE);
			} else {
				tv_pingluncontent.setVisibility(View.GONE);
			}
		}

		// The comment count is shown as the server sends it, while the like count falls back to
		// "0" when empty, because the like handlers parse it as an integer.
		tv_ping_count.setText(feedInfo.getDetail().getComment_cnt());
		String zan_count = feedInfo.getDetail().getPraise_cnt();
		if (zan_count != null && !zan_count.equals("")) {
			tv_zan_count.setText(zan_count);
		} else {
			tv_zan_count.setText("0");
		}

		// is_praise 0 means not liked; any other value counts as liked and sets the filled icon.
		if (feedInfo.getDetail().getIs_praise() == 0) {// 未点赞
			bzan = false;
			img_myzan.setBackgroundResource(R.mipmap.praise_cloce);
		} else {
			bzan = true;
			img_myzan.setBackgroundResource(R.mipmap.praise);
		}

		String url = feedInfo.getDetail().getHeadimgurl();
		if (url != null && !url.equals("")) {
			// The loader is created again if missing; the default head image shows while loading
			// and when no url is given.
			if (asynImageLoader == null) {
				asynImageLoader = new AsynImageLoader();
			}
			asynImageLoader.showImageAsyn(img_head, url, R.mipmap.other_head);

		} else {

			img_head.setImageResource(R.mipmap.other_head);

		}
		// 评论
		datas = feedInfo.getComment_list();
		feedInfoAdapter.setDatas(datas);
		System.out.println("datas=111==" + datas.size());
		for (int i = 0; i < datas.size(); i++) {
			mg_listView.expandGroup(i);
		}
		feedInfoAdapter.notifyDataSetChanged();
	}

	/**
	 * 内容下划线的点击方法
	 * 
	 */
	private class MyURLSpan extends ClickableSpan {

		/**
		 * The link's full href; the fund parameters are parsed from its query only when it is
		 * tapped.
		 */
		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
			System.out.println("33333====" + mUrl);

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Links are drawn in a fixed blue without an underline.
			ds.setColor(Color.parseColor("#4a91d3"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			System.out.println("33333====" + mUrl);
			// Builds the fund page request from the href's query parameters: fund_money_type "1"
			// opens the money-fund page, and fCode becomes the fundCode extra.
			InputFund inputfund = getInputFund(mUrl);
			widget.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("name==" + inputfund.getFund_name());

			Intent intentPingLun;
			// Written with the constant first, so a missing fund_money_type falls through to the
			// regular fund page instead of throwing.
			if ("1".equals(inputfund.getFund_money_type())) {
				intentPingLun = new Intent(DynamicInfoActivity.this, FundinfoMoneyActivity.class);
			} else {
				intentPingLun = new Intent(DynamicInfoActivity.this, FundinfoActivity.class);
			}
			String code = inputfund.getCode();
			intentPingLun.putExtra("fundCode", code);

			startActivity(intentPingLun);
		}

	}

	/**
	 * 获取参数信息
	 * 
	 * @param str
	 *            要截取的链接字符串
	 * @return 返回解析出的基金参数
	 */
	private InputFund getInputFund(String str) {

		// 跳过"?"本身，只取查询参数部分
		String substr1 = str.substring(str.indexOf("?") + 1, str.length());
		// If the url has no "?", indexOf returns -1 and the whole string is parsed. For
		// "x?fCode=000001&fund_money_type=1" the pairs are "fCode=000001" and "fund_money_type=1".
		String[] ss1 = substr1.split("&");
		InputFund inputFund = new InputFund();
		String ss[] = null;
		for (int i = 0; i < ss1.length; i++) {
			// The -1 limit keeps trailing empty strings, so "fund_name=" yields ["fund_name", ""]
			// and ss[1] exists. A pair without "=" yields one element, and its key is matched
			// against the known names before ss[1] is read.
			ss = ss1[i].split("=", -1);
			if (ss[0].equals("fund_name")) {
				inputFund.setFund_name(ss[1]);
			}
			if (ss[0].equals("fund_id")) {
				inputFund.setFund_id(ss[1]);
			}
			if (ss[0].equals("fund_money_type")) {
				inputFund.setFund_money_type(ss[1]);
			}
			if (ss[0].equals("fCode")) {
				inputFund.setCode(ss[1]);
			}

		}
		// Keys other than fund_name, fund_id, fund_money_type and fCode are ignored; when a key
		// repeats, its last value wins, and any field not found is left as InputFund sets it.
		return inputFund;
	}
}
