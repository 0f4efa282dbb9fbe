/*
 * Shows one viewpoint, passed in the "viewpoint" intent extra, at the top and the paged replies to
 * it below, fetched from /comment/GetListByCommentId whenever the user drags to the bottom of the
 * scroll view. Praise taps on the header or on a list row send /comment/addpraise or
 * /comment/delpraise. Each praise request's target is queued in addItems or delItems and taken
 * back out in onSuccess or onFailure, matched by the path the reply names in portkey. List rows
 * reach this screen through the static handler, which reads the row index from the static item, so
 * item must name a row of showData before message 1 or 2 is sent.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.ViewpointAdapter1;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.model.ViewpiontList;
import com.obrolix.android_fundfriend.model.Viewpoint;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewpointInfoActivity extends ActivityTheme {
	private String fundname;
	private String fundcode;

	private TextView tv_title, tv_title1;
	private Button btn_titleleft;

	private TextView tv_itemname, tv_item_datetime, tv_content,
			tv_comment_cnt, tv_praise_cnt;
	private ImageView img_head, img_zan;
	private NotScrollListview lv_data;
	private LinearLayout ll_viewpoint, ll_praise, ll_nodata,
			ll_property_footer;
	/**
	 * The adapter is handed this same list, so rows edited here show up after
	 * notifyDataSetChanged.
	 */
	private List<Viewpoint> showData = new ArrayList<Viewpoint>();
	private ViewpointAdapter1 viewpointAdapter;

	private int pageSize = 10;
	/**
	 * Next page to request, starting at 1; only sethomeView advances it, and only when a full page
	 * arrives, so after a short page the same page is asked for again.
	 */
	private int page = 1;
	/**
	 * Counts ACTION_MOVE events since the last ACTION_UP, so a plain tap at the bottom does not
	 * start a load.
	 */
	private int index = 0;
	/**
	 * True until the first list reply arrives; that reply leaves the footer alone, and later ones
	 * hide it.
	 */
	private boolean bfrist = true;
	public String userid, userAuthStr;
	/**
	 * Set in initView and cleared in onDestroy; message 1 toggles the praise of row item, 2 opens
	 * the reply screen for it, and 3 does nothing.
	 */
	public static Handler handler = null;
	public static int item;
	/**
	 * What each praise (add) or unpraise (del) not answered yet is for, oldest first: -1 the
	 * viewpoint at the top, else its row of showData. A reply names only its path, and Volley
	 * answers one path's requests in the order they were sent.
	 */
	private LinkedList<Integer> addItems = new LinkedList<Integer>();
	private LinkedList<Integer> delItems = new LinkedList<Integer>();
	public static String itemfundcode = null;
	private SharedPreferences setting = null;
	private Viewpoint viewpoint = null;
	private int downimg = 0;

	private ScrollView scrollview;
	// 加载数据的动画开始
	private View property_foot_progressbar;
	private AnimationDrawable loadingAnimation;
	// 加载数据的动画结束

	private String commentId, fundid;

	/**
	 * True sends praise results to the header viewpoint, false to the list row at item.
	 */
	private boolean bBen = true;

	@Override
	public void initView() {
		super.initView();
		// user_id and userAuthStr are read from these preferences again before every request.
		this.setting = this.getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_viewpointinfo);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);

		tv_itemname = (TextView) findViewById(R.id.tv_itemname);
		tv_item_datetime = (TextView) findViewById(R.id.tv_item_datetime);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_comment_cnt = (TextView) findViewById(R.id.tv_comment_cnt);
		tv_praise_cnt = (TextView) findViewById(R.id.tv_praise_cnt);
		img_head = (ImageView) findViewById(R.id.img_head);
		img_zan = (ImageView) findViewById(R.id.img_zan);
		ll_viewpoint = (LinearLayout) findViewById(R.id.ll_viewpoint);
		ll_praise = (LinearLayout) findViewById(R.id.ll_praise);

		ll_property_footer = (LinearLayout) findViewById(R.id.ll_property_footer);
		lv_data = (NotScrollListview) findViewById(R.id.lv_data);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		viewpointAdapter = new ViewpointAdapter1(this);
		viewpointAdapter.setShowData(showData);
		lv_data.setAdapter(viewpointAdapter);
		lv_data.setEmptyView(ll_nodata);

		property_foot_progressbar = findViewById(R.id.property_foot_progressbar);
		// The progress view's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) property_foot_progressbar.getBackground();

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		// Returning false lets the ScrollView still handle the touch and scroll.
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE: //移动动作
						index++;
						break;
				}
				// 按键还原
				if (event.getAction() == MotionEvent.ACTION_UP && index > 0) {
					index = 0;
					// 事件操作
					ScrollView scrollerView = (ScrollView) v;
					View view = scrollerView.getChildAt(0); // 子view，就一个子布局
					// 滚动到底部时加载更多
					if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
						System.out.println("加载数据代码----->>>>>>>");
						ll_property_footer.setVisibility(View.VISIBLE);

						loadingAnimation.start();
						gethomedata(page);

					}
				}
				return false;
			}
		});

		ViewpointInfoActivity.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("msg.what" + msg.what);
				System.out.println("item=====" + ViewpointInfoActivity.item);
				// haveZan of the row decides whether the tap adds or removes its praise.
				if (msg.what == 1) {
					int haveZan = showData.get(
							ViewpointInfoActivity.item)
							.getHaveZan();
					String cid = showData.get(
							ViewpointInfoActivity.item)
							.getComment_id();
					if (haveZan == 0) {
						// bBen false makes the praise sent next update the list row at item instead
						// of the header viewpoint. The header click in onClick sets it back to true.
						bBen = false;
						getaddattention(cid);
					} else {
						bBen = false;
						getdelattention(cid);
					}
				} else if (msg.what == 2) {
					Intent intent = new Intent(ViewpointInfoActivity.this,
							ViewpointActivity.class);
					intent.putExtra("pid", showData.get(
							ViewpointInfoActivity.item).getComment_id());
					intent.putExtra("objId", showData.get(
							ViewpointInfoActivity.item).getObj_id());
					intent.putExtra("replyCommentId", commentId);
					intent.putExtra("type", 2);
					startActivity(intent);
				} else if (msg.what == 3) {

				}
			}
		};

		// If the extra is missing, the header stays empty and the titles and list request carry
		// null values.
		viewpoint = (Viewpoint) this.getIntent().getSerializableExtra("viewpoint");
		if (viewpoint != null) {
			fundname = viewpoint.getFund_name();
			fundcode = viewpoint.getCode();
			commentId = viewpoint.getComment_id();
			fundid = viewpoint.getObj_id();
			String ccontent = viewpoint.getContent();
			if (ccontent != null && !ccontent.equals("")) {
				// HTML treats newlines as spaces, so they become <br> to keep the line breaks.
				String neirong = ccontent.replace("\n", "<br>");
				tv_content.setText(Html.fromHtml(neirong));
				tv_content.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = tv_content.getText();
				// Each URLSpan the HTML produced is rebuilt as a MyURLSpan over the same range, so
				// a link tap runs MyURLSpan.onClick instead of the URLSpan's own action.
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) tv_content.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					// clearSpans removes every copied span, so other HTML formatting is dropped
					// along with the old links.
					style.clearSpans();// should clear old spans

					for (URLSpan urlspan : urls) {

						MyURLSpan myURLSpan = new MyURLSpan(
								urlspan.getURL());
						style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
								sp.getSpanEnd(urlspan),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}
					tv_content.setText(style);
				}
			} else {
				tv_content.setText("");
				tv_content.setVisibility(View.GONE);
			}

			String zancnt = viewpoint.getPraise_cnt();
			int zan = 0;
			// A null or empty count counts as zero; a non-numeric string throws
			// NumberFormatException.
			if (zancnt != null && !zancnt.equals("")) {
				zan = Integer.parseInt(zancnt);
			}
			// A zero count shows the label 点赞 instead of 0, and onSuccess reads that label back as
			// zero.
			if (zan == 0) {
				img_zan.setBackgroundResource(R.mipmap.praise_cloce);
				tv_praise_cnt.setText("点赞");
			} else {
				img_zan.setBackgroundResource(R.mipmap.praise);
				tv_praise_cnt.setText(viewpoint.getPraise_cnt());
			}


			String comentcnt = viewpoint.getComment_cnt();
			int pingcnt = 0;
			if (comentcnt != null && !comentcnt.equals("")) {
				pingcnt = Integer.parseInt(comentcnt);
			}
			// As with praise, a zero comment count shows the label 评论.
			if (pingcnt == 0) {
				tv_comment_cnt.setText("评论");
			} else {
				tv_comment_cnt.setText(viewpoint.getComment_cnt());
			}
			tv_itemname.setText(viewpoint.getNickname());
			tv_item_datetime.setText(viewpoint.getCreate_time());

			String url = viewpoint.getHeadimgurl();
			if (url != null && !url.equals("")) {
				AsynImageLoader asynImageLoader = new AsynImageLoader();
				// downimg becomes 1 only if the loader's downS is already true right after
				// showImageAsyn returns.
				if (downimg == 0) {
					asynImageLoader.showImageAsyn(img_head, url,
							R.mipmap.other_head);
				}
				if (asynImageLoader.downS) {
					downimg = 1;
				}
			} else {
				img_head.setImageResource(R.mipmap.other_head);
			}
		}
		tv_title.setText(fundname);
		tv_title1.setText(fundcode);
		// First page request; later pages come from the scroll listener.
		gethomedata(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userid = setting.getString("user_id", null);
		// No row is selected until a list row sets item again.
		ViewpointInfoActivity.item = -1;

		if (!ActivityTheme.bnetwork) {

			gethomedata(page);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewpointInfoActivity.handler = null;
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		ll_viewpoint.setOnClickListener(this);
		ll_praise.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_titleleft:
				this.finish();
				break;
			case R.id.img_head:
				userid = setting.getString("user_id", null);

				break;
			case R.id.ll_viewpoint:
				Intent intent = new Intent(ViewpointInfoActivity.this,
						ViewpointActivity.class);
				intent.putExtra("pid", commentId);
				intent.putExtra("objId", fundid);
				intent.putExtra("replyCommentId", "");
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.ll_praise:
				// bBen is set before the request so the reply updates the header, whatever row was
				// last touched.
				int haveZan = viewpoint.getHaveZan();
				bBen = true;
				if (haveZan == 0) {
					getaddattention(commentId);
				} else {
					getdelattention(commentId);
				}

				break;
			default:
				break;
		}

	}

	private void gethomedata(int page) {

		// Credentials are read fresh each time, so a login change takes effect on the next page.
		this.userid = this.setting.getString("user_id", null);
		this.userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("commentId", commentId);
		parms.put("page", page);
		parms.put("pageSize", pageSize);
		parms.put("userAuthStr", this.userAuthStr);
		parms.put("userId", this.userid);
		post("/comment/GetListByCommentId", parms, this.bfrist);
	}

	/**
	 * 点赞
	 */
	private void getaddattention(String cid) {
		// The target is queued before sending so the reply finds it at the head of addItems: -1
		// for the header, else the current item.
		addItems.add(bBen ? -1 : ViewpointInfoActivity.item);
		this.userid = this.setting.getString("user_id", null);
		this.userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", this.userAuthStr);
		parms.put("userId", this.userid);
		parms.put("cid", cid);
		post("/comment/addpraise", parms, true);
	}

	/**
	 * 取消点赞
	 */
	private void getdelattention(String cid) {
		// Same queueing as getaddattention, for delItems.
		delItems.add(bBen ? -1 : ViewpointInfoActivity.item);
		this.userid = this.setting.getString("user_id", null);
		this.userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", this.userAuthStr);
		parms.put("userId", this.userid);
		parms.put("cid", cid);
		post("/comment/delpraise", parms, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// erro is the failed request's path; what it was for is dropped as its reply would take it
		if (erro.equals("/comment/addpraise")) {
			addItems.poll();
		} else if (erro.equals("/comment/delpraise")) {
			delItems.poll();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("response===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			String portkey = response.getString("portkey");
			// The queue entry is polled before code is checked, so a praise reply with an error
			// code still removes its entry and keeps later replies aligned.
			Integer row = portkey.equals("/comment/addpraise") ? addItems.poll()
					: portkey.equals("/comment/delpraise") ? delItems.poll() : null;
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				switch (portkey) {
					case "/comment/GetListByCommentId":
						if (bfrist) {
							bfrist = false;
						} else {
							ll_property_footer.setVisibility(View.GONE);
							if (loadingAnimation != null
									&& loadingAnimation.isRunning()) {
								loadingAnimation.stop();

							}

						}
						ViewpiontList viewpiontList = Util
								.jsonStringToObject(data.toString(),
										ViewpiontList.class);
						sethomeView(viewpiontList);
						break;
					case "/comment/addpraise":

						// Header praise: the count comes from the text shown, e.g. label 点赞 gives
						// 0 and shows "1", "4" shows "5".
						if (row < 0) {
							String neirong = tv_praise_cnt.getText().toString();
							int num = 0;
							if (!neirong.equals("点赞")) {
								num = Integer.parseInt(tv_praise_cnt.getText().toString());
							}

							tv_praise_cnt.setText((num + 1) + "");

							viewpoint.setHaveZan(1);
							img_zan.setBackgroundResource(R.mipmap.praise);

						} else {
							showData.get(row)
									.setHaveZan(1);
							int p = 0;
							String cnt = showData.get(row)
									.getPraise_cnt();
							// An empty count or the label 评论 counts as zero before adding one.
							if (!cnt.equals("") && !cnt.equals("评论")) {
								p = Integer.parseInt(showData.get(row)
										.getPraise_cnt());
							}

							showData.get(row)
									.setPraise_cnt((p + 1) + "");
							viewpointAdapter.setShowData(showData);
							viewpointAdapter.notifyDataSetChanged();
							// Clears the row selection once its praise has been applied.
							ViewpointInfoActivity.item = -1;
						}

						break;

					case "/comment/delpraise":
						if (row < 0) {
							// Header count is parsed as shown, e.g. "3" becomes "2"; a non-numeric
							// label would throw NumberFormatException here.
							int num = Integer.parseInt(tv_praise_cnt.getText().toString());
							tv_praise_cnt.setText((num - 1) + "");
							viewpoint.setHaveZan(0);
							img_zan.setBackgroundResource(R.mipmap.praise_cloce);
						} else {
							showData.get(row)
									.setHaveZan(0);
							// Row count is parsed as stored, e.g. "5" becomes "4".
							int p = Integer.parseInt(showData.get(row).getPraise_cnt());
							showData.get(row).setPraise_cnt((p - 1) + "");
							viewpointAdapter.setShowData(showData);
							viewpointAdapter.notifyDataSetChanged();
							ViewpointInfoActivity.item = -1;
						}
						break;
				}
			} else {
				Toast.makeText(ViewpointInfoActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	/**
	 * A page of size pageSize replaces any partial tail of showData. For example, with pageSize 10
	 * and 23 rows shown, page 3 returning 10 drops the last 3 rows and adds 10, giving 30 rows,
	 * and page becomes 4.
	 */
	private void sethomeView(ViewpiontList viewpiontList) {
		if (viewpiontList.getResult().size() == pageSize) {
			// 还有更多数据可加载
			page++;
			int removedata = showData.size() % pageSize;
			for (int i = 0; i < removedata; i++) {
				showData.remove(showData.size() - 1);
			}
			for (int i = 0; i < viewpiontList.getResult().size(); i++) {
				showData.add(viewpiontList.getResult().get(i));
			}
		} else {

			// A short page into an empty list is appended as is; an empty result adds nothing.
			if (showData.size() == 0) {
				for (int i = 0; i < viewpiontList.getResult().size(); i++) {
					showData.add(viewpiontList.getResult().get(i));
				}

			} else {

				int removedata = showData.size() % pageSize;
				int size = showData.size();
				// A multiple of pageSize means every loaded page was full, so the short page is
				// new and is appended.
				if (removedata == 0) {
					for (int i = 0; i < viewpiontList.getResult().size(); i++) {
						showData.add(viewpiontList.getResult().get(i));
					}
				} else {
					// Otherwise the partial last page is being sent again: e.g. 23 rows with page
					// 3 returning 5 drops 3 rows, leaving 20, then adds 5, giving 25.
					for (int i = 1; i <= removedata; i++) {

						showData.remove(size - i);

					}

					for (int i = 0; i < viewpiontList.getResult().size(); i++) {
						showData.add(viewpiontList.getResult().get(i));
					}
				}

			}
		}
		System.out.println("size === "+showData.size());
		lv_data.setEmptyView(ll_nodata);
		viewpointAdapter.setShowData(showData);
		viewpointAdapter.notifyDataSetChanged();
	}

	/**
	 * Link span for fund links in the viewpoint text: drawn blue without underline, and a tap
	 * opens a fund detail screen chosen from the link's query parameters.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;

			System.out.println("33333====" + mUrl);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#4a91d3"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			System.out.println("33333====" + mUrl);
			InputFund inputFund = getInputFund(mUrl);
			widget.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("name==" + inputFund.getFund_name());
			String fundtype = inputFund.getFund_money_type();
			String fundCode = inputFund.getCode();
			Intent intent;
			if ("1".equals(fundtype)) {
				intent = new Intent(ViewpointInfoActivity.this,
						FundinfoMoneyActivity.class);
			} else if ("2".equals(fundtype)) {
				intent = new Intent(ViewpointInfoActivity.this,
						FundBaobeninfoActivity.class);
				String baobenH5 = Constant.H5URI
						+ "/guarantee/GuaraFundDetail.html?code=" + fundCode;
				intent.putExtra("url", baobenH5);
			} else {
				intent = new Intent(ViewpointInfoActivity.this,
						FundinfoActivity.class);
			}
			intent.putExtra("fundCode", fundCode);
			startActivity(intent);
		}
	}

	/**
	 * Builds an InputFund from the query after the first "?", or from the whole string if there is
	 * none. Values are not URL-decoded; a later duplicate key overwrites an earlier one, and
	 * unknown keys are ignored.
	 */
	private InputFund getInputFund(String strfund) {
		// 取 "?" 之后的查询参数
		String kkkk = strfund.substring(strfund.indexOf("?") + 1, strfund.length());

		String[] strs = kkkk.split("&");
		InputFund inputFund = new InputFund();
		for (int i = 0; i < strs.length; i++) {
			// Limit -1 keeps an empty value, so "code=" gives code ""; a known key with no "="
			// leaves a single element, and reading strs1[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] strs1 = strs[i].split("=", -1);
			if (strs1[0].equals("fund_name")) {
				inputFund.setFund_name(strs1[1]);
			}
			if (strs1[0].equals("fund_id")) {
				inputFund.setFund_id(strs1[1]);
			}
			if (strs1[0].equals("fund_money_type")) {
				inputFund.setFund_money_type(strs1[1]);
			}
			if (strs1[0].equals("code")) {
				inputFund.setCode(strs1[1]);
			}
		}
		// For example "x?code=000001&fund_money_type=2" yields code "000001" and type "2", with
		// the name and id left unset.
		return inputFund;

	}

}
