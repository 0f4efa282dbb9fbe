/*
 * Shows the detail of one fund buy or sell order. The screen reads order identifiers and mode
 * flags from the launching intent, posts a transaction-detail request, and lays out a step
 * timeline, amounts and the order number from the reply. Every JSON reply arrives in onSuccess,
 * which routes on the echoed "portkey": detail replies go to upData, cancel replies go to
 * cancelFund, and a fingerprint registration reply saves preference flags. The top-right button
 * either opens PayActivity to cancel or closes the screen, and inputtype, which upData and
 * cancelFund rewrite, decides which. Password or fingerprint confirmation reaches cancel() through
 * toFiexed and fingerclick, and onResume requests the detail again after the cancel page returns.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.MyDetailListChild;
import com.obrolix.android_fundfriend.model.MyDetailListData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.DoubleButtonDialog;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.CheckFingerIsUseable;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the listener for both kinds of dialog: FingerCallBack carries fingerprint
 * dialog results into fingerclick and fingercancel, and FixedClick carries password confirmation
 * into toFiexed. The members post, setting, userid, userAuthStr, bnetwork and dialogshow are used
 * without declaration here, so they are inherited, as are the onSuccess and onFailure callbacks
 * this class overrides.
 */
public class MyDealList extends ActivityTheme implements FingerCallBack,
		FixedClick {
	/**
	 * Prefix printed before every raw response in onSuccess, so this screen's replies can be
	 * picked out of the standard output log.
	 */
	private final static String MYDETAIL = "MyDealList";
	/**
	 * Static handle to the live instance. initView sets it, and onDestroy clears it only while it
	 * still points to this object, so destroying an older instance never wipes a newer one's
	 * handle.
	 */
	public static MyDealList myDealList = null;
	private LinearLayout ln_showlist;
	private ListView list_show;
	private MyDetailListData detail = null;
	/**
	 * Emptied in onResume just before the detail is requested again.
	 */
	private List<MyDetailListChild> childdetail = new ArrayList<MyDetailListChild>();
	private TextView tv_money, tv_groupname, tv_time, tv_transaction,
			tv_fundtype, tv_fundname2, tv_fundshare, tv_confirmprice,
			tv_confirmshare, tv_confirmcount, tv_cost, tv_snid,tv_tvprice;
	private ImageView img1, img2, img3, img4, img11, img12, img13,
			img_intoyingmi, line1, line2, line3, line4, line5, line6, line11,
			line12, line13, line14;
	private Button btn_titleleft, btn_back;
	private TextView tv_title, tv_titleright;
	private TextView tv_texttitle4, tv_sharetype;
	private TextView tv_time1, tv_time2, tv_time3, tv_time4, tv_time11,
			tv_time12, tv_time13;
	private ImageView img_bottomline, img_lineb;
	private LinearLayout ln_titleyingmi, ln_secondshow, ln_paysecond,
			ln_successpay;
	private TextView tv_texttitle1, tv_texttitle2, tv_texttitle3,
			tv_texttitle11, tv_texttitle12, tv_texttitle13;
	private LinearLayout ln_linear1, ln_linear2, ln_linear3, ln_linear4;
	private TextView tv_finishtext;
	private LinearLayout ln_paysuccess, ln_snid;
	private ImageView img_paysuccess;
	private TextView tv_finishtime, tv_transactionstate, tv_noteerro;
	private LinearLayout ln_isfinish;
	private LinearLayout ln_newbuyrecord, ln_fundshow;
	private TextView tv_paysuccess, tv_success;
	/**
	 * Theme colours resolved once by name in initView. crocicolor reads the same "color_blue"
	 * entry as bluecolor, so upData's buy and sell label colours come out identical.
	 */
	private int redcolor, greycolor, linecolor, bluecolor, crocicolor,
			greencolor, balckcolor;

	private LinearLayout ln_saletype;
	private LinearLayout ln_cancelview;
	private ImageView img_fundtype;
	private TextView tv_cancelfundname, tv_cancelshare;
	private LinearLayout ln_affirm, ln_cancelMessage, ln_fundMessage;
	private TextView tv_cancelcreated, tv_canceltime, tv_cancelarrival;

	/**
	 * The first group is copied from intent extras in initView. fund_net, confirm_date,
	 * confirm_share, confirm_amount and poundage are instead filled by upData with display-ready
	 * text, which listInto and paySuccess then print.
	 */
	private String oderid, fundName, share, createDate, titlename, snid,
			ttyid, intenttype, groupId,  isFinish, fund_net, confirm_date,
			confirm_share, confirm_amount, poundage;
	/**
	 * type comes from the "type" extra and is overwritten with 4 when a cancel fails. amountType
	 * falls back to -1 when its extra is absent. selectreturn becomes 1 when the cancel page is
	 * opened and goes back to 0 in onResume.
	 */
	private int type = 0, amountType, selectreturn = 0;
	/**
	 * third_part_order_id is refilled from each detail reply and sent with a cancel. inputtype "0"
	 * makes the top-right button open the cancel page; any other value makes it finish the
	 * activity.
	 */
	private String detailId = "", third_part_order_id = "", inputtype = "";
	private int index = 0;
	/**
	 * Stays true until the cancel page is opened, so the onResume that follows creation does not
	 * send a second detail request.
	 */
	private boolean isfirst = true;
	/**
	 * indextype becomes true for trade_type "020" and false for "022"; any other value keeps the
	 * previous setting. When true, the screen uses the ln_newbuyrecord layout instead of
	 * ln_showlist. isCancel is raised on each top-right tap and lowered after a
	 * fingerprint-confirmed cancel.
	 */
	private boolean isclick = false, indextype = false,
			isCancel = false;
	private PasswordDialog passwordDialog;
	/**
	 * psw is the password taken from payShowDialog in toFiexed and sent by cancel(). password is
	 * the intent extra used to sign fingerprint registration. key is the new fingerprint key from
	 * fingerChecking, which onSuccess promotes to "fingerkey" only after the server accepts it.
	 */
	private String psw = "", password = "", key = "";
	/**
	 * Editor over the inherited setting preferences. Every write made through it in this class is
	 * followed by commit().
	 */
	private SharedPreferences.Editor edit = null;
	private PayShowDialog payShowDialog = null;
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
	private FingerAction fingerAction;
	/**
	 * The stored fingerprint key, read once from "fingerkey" with an empty default and sent with
	 * every cancel request.
	 */
	private String figerprint_key = "";
	private CheckFingerIsUseable checkFingerIsUseable;

	/**
	 * Builds the screen and sets its initial state. The intent must carry extras, "type" must be
	 * integer text, and intenttype, inputtype and isFinish must be present, because equals() is
	 * later called on them. Extras are read before RequestTrasaction because the request sends
	 * detailId and ttyid. The reply arrives later and upData then overrides the title-bar button
	 * set up at the end of this method.
	 */
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_deallist);
		// Published before any other setup, so code elsewhere that reads MyDealList.myDealList
		// sees this instance as soon as its layout exists.
		myDealList = this;
		redcolor = ActivityTheme.getColor(this, "red");
		greycolor = ActivityTheme.getColor(this, "grey");
		linecolor = ActivityTheme.getColor(this, "line");
		bluecolor = ActivityTheme.getColor(this, "color_blue");
		crocicolor = ActivityTheme.getColor(this, "color_blue");
		greencolor = ActivityTheme.getColor(this, "green");
		balckcolor = ActivityTheme.getColor(this, "black");
		// Each dialog receives this activity as its callback target, which is how fingerprint and
		// password results reach fingerclick, fingercancel and toFiexed.
		payShowDialog = new PayShowDialog(this, this, MyDealList.this);
		passwordDialog = new PasswordDialog(this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this,
				this);
		fingerAction = new FingerAction(this, titleImageSingleButtonDialog,
				this);
		edit = setting.edit();
		// An empty string means no fingerprint key has been registered; cancel() still sends that
		// empty value.
		figerprint_key = setting.getString("fingerkey", "");
		checkFingerIsUseable = new CheckFingerIsUseable(this);
		oderid = this.getIntent().getExtras().getString("orderid");
		// Integer.parseInt throws NumberFormatException if "type" is missing or not numeric, and
		// creation of the screen stops there.
		type = Integer.parseInt(this.getIntent().getExtras().getString("type"));
		titlename = this.getIntent().getExtras().getString("titlename");
		snid = this.getIntent().getExtras().getString("snid");
		ttyid = this.getIntent().getExtras().getString("ttyId");
		intenttype = this.getIntent().getStringExtra("intenttype");
		isFinish = this.getIntent().getExtras().getString("isFinish");
		groupId = this.getIntent().getStringExtra("groupId");
		// With the default of -1, neither branch of the title choice below matches, so the title
		// and the success text keep whatever the layout holds.
		amountType = this.getIntent().getIntExtra("amountType", -1);
		detailId = this.getIntent().getExtras().getString("detailId");
		inputtype = this.getIntent().getExtras().getString("inputtype");
		password = this.getIntent().getStringExtra("password");
		ln_showlist = (LinearLayout) findViewById(R.id.ln_showlist);
		list_show = (ListView) findViewById(R.id.list_show);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_groupname = (TextView) findViewById(R.id.tv_groupname);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_transaction = (TextView) findViewById(R.id.tv_transaction);
		ln_titleyingmi = (LinearLayout) findViewById(R.id.ln_titleyingmi);
		ln_secondshow = (LinearLayout) findViewById(R.id.ln_secondshow);
		tv_fundtype = (TextView) findViewById(R.id.tv_fundtype);
		tv_fundname2 = (TextView) findViewById(R.id.tv_fundname2);
		tv_fundshare = (TextView) findViewById(R.id.tv_fundshare);
		tv_confirmprice = (TextView) findViewById(R.id.tv_confirmprice);
		tv_confirmshare = (TextView) findViewById(R.id.tv_confirmshare);
		tv_confirmcount = (TextView) findViewById(R.id.tv_confirmcount);
		tv_cost = (TextView) findViewById(R.id.tv_cost);
		tv_snid = (TextView) findViewById(R.id.tv_snid);
        tv_tvprice=(TextView) findViewById(R.id.tv_tvprice);
		tv_texttitle4 = (TextView) findViewById(R.id.tv_texttitle4);
		tv_sharetype = (TextView) findViewById(R.id.tv_sharetype);
		ln_fundshow = (LinearLayout) findViewById(R.id.ln_fundshow);
		tv_texttitle1 = (TextView) findViewById(R.id.tv_texttitle1);
		tv_texttitle2 = (TextView) findViewById(R.id.tv_texttitle2);
		tv_texttitle3 = (TextView) findViewById(R.id.tv_texttitle3);
		tv_texttitle11 = (TextView) findViewById(R.id.tv_texttitle11);
		tv_texttitle12 = (TextView) findViewById(R.id.tv_texttitle12);
		tv_texttitle13 = (TextView) findViewById(R.id.tv_texttitle13);
		tv_time12 = (TextView) findViewById(R.id.tv_time12);
		tv_time13 = (TextView) findViewById(R.id.tv_time13);
		tv_finishtext = (TextView) findViewById(R.id.tv_finishtext);
		tv_transactionstate = (TextView) findViewById(R.id.tv_transactionstate);
		ln_paysecond = (LinearLayout) findViewById(R.id.ln_paysecond);
		ln_successpay = (LinearLayout) findViewById(R.id.ln_successpay);
		ln_paysuccess = (LinearLayout) findViewById(R.id.ln_paysuccess);
		tv_paysuccess = (TextView) findViewById(R.id.tv_paysuccess);
		tv_success = (TextView) findViewById(R.id.tv_success);
		img_paysuccess = (ImageView) findViewById(R.id.img_paysuccess);
		ln_affirm = (LinearLayout) findViewById(R.id.ln_affirm);
		// Start from the confirmation view; cancelFund later hides ln_affirm and shows
		// ln_cancelview after a successful cancel.
		ln_affirm.setVisibility(View.VISIBLE);
		ln_cancelview = (LinearLayout) findViewById(R.id.ln_cancelview);
		ln_cancelview.setVisibility(View.GONE);
		tv_canceltime = (TextView) findViewById(R.id.tv_canceltime);
		tv_cancelarrival = (TextView) findViewById(R.id.tv_cancelarrival);
		ln_fundMessage = (LinearLayout) findViewById(R.id.ln_fundMessage);
		img_fundtype = (ImageView) findViewById(R.id.img_fundtype);
		tv_cancelfundname = (TextView) findViewById(R.id.tv_cancelfundname);
		tv_cancelshare = (TextView) findViewById(R.id.tv_cancelshare);
		ln_cancelMessage = (LinearLayout) findViewById(R.id.ln_cancelMessage);
		tv_cancelcreated = (TextView) findViewById(R.id.tv_cancelcreated);

		tv_time11 = (TextView) findViewById(R.id.tv_time11);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_time3 = (TextView) findViewById(R.id.tv_time3);
		tv_time4 = (TextView) findViewById(R.id.tv_time4);
		img_lineb = (ImageView) findViewById(R.id.img_lineb);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		line1 = (ImageView) findViewById(R.id.line1);
		line2 = (ImageView) findViewById(R.id.line2);
		line3 = (ImageView) findViewById(R.id.line3);
		line4 = (ImageView) findViewById(R.id.line4);
		line5 = (ImageView) findViewById(R.id.line5);
		line6 = (ImageView) findViewById(R.id.line6);

		img11 = (ImageView) findViewById(R.id.img11);
		line12 = (ImageView) findViewById(R.id.line12);
		line13 = (ImageView) findViewById(R.id.line13);
		line14 = (ImageView) findViewById(R.id.line14);
		img12 = (ImageView) findViewById(R.id.img12);
		img13 = (ImageView) findViewById(R.id.img13);
		img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);
		line11 = (ImageView) findViewById(R.id.line11);
		img_bottomline = (ImageView) findViewById(R.id.img_bottomline);
		ln_linear1 = (LinearLayout) findViewById(R.id.ln_linear1);
		ln_linear2 = (LinearLayout) findViewById(R.id.ln_linear2);
		ln_linear3 = (LinearLayout) findViewById(R.id.ln_linear3);
		ln_linear4 = (LinearLayout) findViewById(R.id.ln_linear4);

		ln_saletype = (LinearLayout) findViewById(R.id.ln_saletype);
		ln_newbuyrecord = (LinearLayout) findViewById(R.id.ln_newbuyrecord);
		ln_snid = (LinearLayout) findViewById(R.id.ln_snid);
		ln_isfinish = (LinearLayout) findViewById(R.id.ln_isfinish);
		tv_finishtime = (TextView) findViewById(R.id.tv_finishtime);

		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_noteerro = (TextView) findViewById(R.id.tv_noteerro);
		btn_titleleft.setVisibility(View.VISIBLE);
		btn_back = (Button) findViewById(R.id.btn_back);

		ln_fundshow.setVisibility(View.VISIBLE);

		String title = "";
		// amountType 1 or 3 selects the buy wording and 2 or 4 the sell wording. Inside each
		// branch, intenttype "0" picks the record title and any other value picks the result
		// title.
		if (amountType == 1 || amountType == 3) {

			if (intenttype.equals("0")) {
				title = "买入记录";
			} else {
				title = "买入结果";
			}
			tv_success.setText("买入成功");
			tv_title.setText(title);
		} else if (amountType == 2 || amountType == 4) {
			if (intenttype.equals("0")) {
				title = "卖出记录";
			} else {
				title = "卖出结果";
			}
			tv_success.setText("赎回成功");
			tv_title.setText(title);
		}

		fundName = getIntent().getExtras().getString("fundName");
		share = getIntent().getExtras().getString("share");
		createDate = getIntent().getExtras().getString("createDate");
		// The createDate extra is shown exactly as passed, with no conversion through Util.
		tv_finishtime.setText(createDate);
		// The request goes out before the button state below is set. Because the reply is
		// asynchronous, upData later rewrites the button's text and visibility from the server's
		// is_cancel flag.
		RequestTrasaction();

		// Initial label only. In record mode the button is hidden just below until upData decides
		// whether a cancel is possible.
		if (inputtype.equals("0")) {
			tv_titleright.setText("撤销");
		} else {
			tv_titleright.setText("完成");
			tv_titleright.setVisibility(View.VISIBLE);
		}
		// Record mode ("0") shows the order number with its bottom line and hides the
		// payment-success block; any other mode does the reverse and shows the title-bar button.
		if (intenttype.equals("0")) {
			tv_snid.setVisibility(View.VISIBLE);
			img_bottomline.setVisibility(View.VISIBLE);
			ln_paysuccess.setVisibility(View.GONE);
			img_paysuccess.setVisibility(View.GONE);
			tv_paysuccess.setVisibility(View.GONE);
			ln_titleyingmi.setVisibility(View.GONE);
			ln_successpay.setVisibility(View.GONE);
			btn_titleleft.setVisibility(View.VISIBLE);

			tv_titleright.setVisibility(View.GONE);
		} else {

			tv_snid.setVisibility(View.GONE);
			img_bottomline.setVisibility(View.GONE);
			ln_paysuccess.setVisibility(View.VISIBLE);
			img_paysuccess.setVisibility(View.VISIBLE);
			tv_paysuccess.setVisibility(View.VISIBLE);
			ln_titleyingmi.setVisibility(View.VISIBLE);
			ln_successpay.setVisibility(View.VISIBLE);
			btn_titleleft.setVisibility(View.VISIBLE);
			tv_titleright.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);

	}

	/**
	 * Raises the inherited bnetwork flag whenever the screen leaves the foreground; onKeyDown
	 * lowers it on back-press.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		bnetwork = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compares by identity, so destroying an older instance never clears the handle of a newer
		// one.
		if (myDealList == this) {
			myDealList = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The inherited handler runs first, then the ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_intoyingmi:
			intoYingmi(MyDealList.this);
			break;
		case R.id.btn_titleleft:
			finish();
			break;
		case R.id.tv_titleright:// 右上选择

			// Raised on every tap, whether the button opens the cancel page or only finishes.
			isCancel=true;
			if (inputtype.equals("0")) {
				// 撤单页：基金4，组合5；返回时重新请求详情
				Intent intent = new Intent(MyDealList.this, PayActivity.class);
				intent.putExtra("type", TextUtils.isEmpty(groupId) ? 4 : 5);
				intent.putExtra("third_part_order_id", third_part_order_id);
				intent.putExtra("oderid", oderid);
				intent.putExtra("share", share);
				intent.putExtra("snid", snid);
				intent.putExtra("amountType", amountType);
				intent.putExtra("fundname", titlename);
				intent.putExtra("groupId", groupId);
				// Setting these flags before startActivity makes the onResume after returning
				// re-request the detail. Example: a tap sets selectreturn to 1 and isfirst to
				// false; on return, onResume sees both, resets selectreturn to 0, clears
				// childdetail and calls RequestTrasaction.
				selectreturn = 1;
				isfirst = false;
				startActivity(intent);

			} else {
				finish();
			}
			break;
		case R.id.btn_back:
			// Clears the app-wide ordercancel flag to 0 on leaving. upData reads that flag and
			// hides the top-right button while it equals 1.
			finish();
			MyApplication.getInstance().setOrdercancel(0);
			break;

		default:
			break;
		}
	}

	private void newClass() {
	}

	/**
	 * Posts the cancel for this order. orderId carries detailId, and third_part_order_id must
	 * already hold the value from a detail reply. On the password path, toFiexed fills psw first.
	 * On the fingerprint path, psw keeps its previous value (empty unless toFiexed ran before) and
	 * figerprint_key carries the stored key. onSuccess hands the reply to cancelFund on success
	 * and opens the failure screen otherwise.
	 */
	private void cancel() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("third_part_order_id", third_part_order_id);
		parms.put("amountType", String.valueOf(amountType));
		parms.put("password", psw);
		parms.put("orderId", detailId);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("figerprint_key", figerprint_key);
		String sss = parms.toString();
		sss = sss.substring(1, sss.length() - 1);
		String sostr = sss.replaceAll(", ", "&");
		post("/userassets/cancel", parms, true);

	}

	/**
	 * Requests the order detail keyed by detailId and ttyId. initView calls it at creation and
	 * onResume calls it after returning from the cancel page; the reply is handled by upData.
	 */
	private void RequestTrasaction() {
		RequestParams parms = new RequestParams();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("detailId", detailId);
		parms.put("ttyId", ttyid);
		post("/userassets/transactionDetail", parms, true);
	}

	/**
	 * Registers fingerprint payment with the server. The timestamp is built by formatting the
	 * current time to whole seconds, parsing it back to milliseconds and keeping the first 10
	 * digits. Example: a 13-digit value such as 1234567890000 becomes "1234567890". If parsing
	 * fails, datestr stays empty and "ts" is sent empty.
	 */
	private void fingerChecking() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		String datestr = "";
		try {
			Date date = formatter.parse(str);
			datestr = date.getTime() + "";

		} catch (ParseException e) {

			e.printStackTrace();
		}
		if (datestr.length() > 10) {
			datestr = datestr.substring(0, 10);
		}
		// The new key is committed under "key" right away. It becomes "fingerkey", the value
		// cancel() sends, only when onSuccess sees the server accept the registration.
		key = PswManageActivity.newFingerKey();

		edit.putString("key", key);

		edit.commit();

		if (!TextUtils.isEmpty(password)) {
			// Two rounds of MD5: first over userid, password, key and ts concatenated in that
			// order, then over that digest written twice in a row. The server is given the same
			// four inputs, so the order must not change.
			String newpsw = Util.md5(userid + password + key + datestr);
			final String sign = Util.md5(newpsw + newpsw);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userAuthStr", userAuthStr);
			params.put("user_id", userid);
			params.put("password", password);
			params.put("key", key);
			params.put("ts", datestr);
			params.put("sign", sign);
			// Inherited flag, zeroed just before this request is posted.
			dialogshow = 0;
			post("/account/fingerprint_register", params, true);
		} else {
			// Without a password extra no request is sent; the user only sees a toast saying the
			// password could not be obtained.
			Toast.makeText(this, "密码获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receives every JSON reply for this screen. code 100 means success, and "portkey" echoes the
	 * endpoint path so the reply can be routed. If code, message, systime or portkey is missing,
	 * getInt or getString throws, the catch prints the stack trace, and nothing on screen changes.
	 * code defaults to 300, so it counts as a failure until it is read.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);

		System.out.println(MYDETAIL + "===++++===:" + response.toString());

		int code = 300;
		String message = "";
		try {

			code = response.getInt("code");
			message = response.getString("message");
			// Read only so that a reply without systime throws and is dropped.
			response.getString("systime");

			String insertstr = response.getString("portkey");
			if (code == 100) {

				if (insertstr.equals("/userassets/transactionDetail")) {

					upData(response);
					// Only in result mode, and only after the layout is filled: if
					// showFirstFingerAuthentication returns false, a two-button dialog built from
					// string resources offers fingerprint setup.
					if (intenttype.equals("1")) {

						if (!checkFingerIsUseable.showFirstFingerAuthentication()) {

							DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog(
									this, this);
							DialogContentData sets = new DialogContentData();
							sets.setDialogTitle(getResources().getString(
									R.string.tv_fingertitle));
							sets.setDialogLeft("取消");
							sets.setDialogRight("确定");
							sets.setDialogContent(getResources().getString(
									R.string.tv_fingercontent));

							doubleButtonDialog.setSets(sets);
							doubleButtonDialog.show();

						}
					}
				} else if (insertstr.equals("/userassets/cancel")) {
					cancelFund(response);

				} else if (insertstr.equals("/account/fingerprint_register")) {
					// Registration accepted: turns fingerprint payment on, promotes the key from
					// fingerChecking to "fingerkey" for later cancels, and marks first
					// authentication as done.
					edit.putBoolean("fingerOpen", true);
					edit.putString("fingerkey", key);
					edit.putBoolean("firstauthentication", true);
					edit.commit();
					Toast.makeText(MyDealList.this, "指纹支付已开启", Toast.LENGTH_SHORT).show();

				}
			} else {

				// A failed cancel opens AttestationFalseActivity with the server's message. It
				// also sets this.type to 4, which keeps later detail replies out of upData's type
				// == 3 branch.
				if (insertstr.equals("/userassets/cancel")) {
					Intent intent = new Intent(MyDealList.this,
							AttestationFalseActivity.class);
					String Title = "撤销失败";
					type = 4;
					intent.putExtra("TITLE", Title);
					intent.putExtra("type", type);
					intent.putExtra("Message", message);
					startActivity(intent);
				} else {
					Toast.makeText(MyDealList.this, "请求失败请重试", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the whole screen from data.result of a detail reply. The steps run in order: common
	 * fields, then the buy branch (amount_type "1" or "3") or the sell branch, then the timeline
	 * chosen by indextype and intenttype, then status overrides, then the title-bar button. Any
	 * required key missing makes getString throw, which abandons the layout midway and leaves
	 * earlier changes in place.
	 */
	private void upData(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			JSONObject result = data.getJSONObject("result");
			int is_cancel = result.getInt("is_cancel");
			String fund_name = result.getString("fund_name");
			String marking_status = result.getString("marking_status");
			String status = result.getString("status");
			String amount = result.getString("amount");
			// The share extra from the intent wins; the server amount is used only when the extra
			// is empty.
			if (TextUtils.isEmpty(share)) {
				share = amount;
			}
			String create_date = result.getString("create_date");
			String reckon_confirm_date = "";
			String amount_type = result.getString("amount_type");
			confirm_share = result.getString("confirm_share");
			confirm_amount = result.getString("confirm_amount");
			poundage = result.getString("poundage");
			String fundtype = "";

			String buyfail_ms = result.optString("buy_fail_msg");
			String part_message = result.optString("part_message");

			// With org.json, a JSON null read with getString comes back as the text "null", so
			// that text is treated like an empty value and shown as "- -". Otherwise the value is
			// formatted with Util.df2 and followed by the share unit.
			if (confirm_share != null && confirm_share.length() > 0
					&& !confirm_share.equals("null")) {
				confirm_share = Util.df2.format(Double.parseDouble(confirm_share))
						+ "份";
			} else {
				confirm_share = "- -";
			}

			// optString returns "" when the key is absent, and isDigitsOnly("") is true. So a
			// missing message hides the note, and so does a purely numeric one.
			if (!TextUtils.isDigitsOnly(part_message)) {
				tv_noteerro.setVisibility(View.VISIBLE);
				tv_noteerro.setText(part_message);
			} else {
				tv_noteerro.setVisibility(View.GONE);
			}

			// With no failure message, the text is set to "--" and the view is also hidden.
			if (!TextUtils.isEmpty(buyfail_ms)) {
				tv_finishtext.setText(buyfail_ms);
			} else {
				tv_finishtext.setText("--");
				tv_finishtext.setVisibility(View.GONE);
			}

			// The converted date is later cut with substring(5, 10) and passed to getWeek, so
			// Util.serverToClientTimeYear must return text of at least 10 characters.
			if (!result.isNull("reckon_confirm_date")) {
				reckon_confirm_date = result.getString("reckon_confirm_date");
				if (!TextUtils.isEmpty(reckon_confirm_date)) {
					reckon_confirm_date = Util.serverToClientTimeYear(reckon_confirm_date);
					String newsdate = reckon_confirm_date.substring(5, 10);
				}
			}

			String incomedate = "", incomelongdate = "";

			// The branch follows the server's amount_type, while listInto and paySuccess test the
			// intent's amountType field.
			if (amount_type.equals("1") || amount_type.equals("3")) {

				// Read only so that a reply without is_message throws and is dropped.
				result.getString("is_message");
				String status_msg = result.optString("status_msg");
				if (!TextUtils.isEmpty(status_msg)) {
					tv_transactionstate.setVisibility(View.VISIBLE);
					tv_transactionstate.setText(status_msg);
					String tv_applyrecord = getResources().getString(
							R.string.tv_applyrecord);
					tv_texttitle1.setText(tv_applyrecord);
				} else {
					tv_transactionstate.setVisibility(View.GONE);
					tv_transactionstate.setText("");
					tv_texttitle1.setText("申请已受理");
				}

				String trade_type = result.getString("trade_type");

				if (!TextUtils.isEmpty(trade_type)) {
					if (trade_type.equals("020")) {
						indextype = true;
					} else if (trade_type.equals("022")) {
						indextype = false;
					}
				}

				fundtype = "买入";

				ln_saletype.setVisibility(View.VISIBLE);

				tv_texttitle3.setText("确认净值和预估份额");
				tv_texttitle2.setText("份额确认，开始计算收益");
				tv_texttitle4.setText("查看收益");

				// substring(5, 10) keeps the characters after "yyyy-", for example "MM-dd" from a
				// "yyyy-MM-dd HH:mm:ss" string, and the weekday comes from Util.getWeek.
				if (!TextUtils.isEmpty(reckon_confirm_date)) {
					tv_time3.setText(reckon_confirm_date.substring(5, 10) + " "
							+ Util.getWeek(reckon_confirm_date));
				} else {
					tv_time3.setText("--");
				}

				String reckon_confirm_longdate = result
						.getString("reckon_confirm_date");
				if (!TextUtils.isEmpty(reckon_confirm_longdate)) {
					reckon_confirm_longdate = Util.serverToClientTimeYear(reckon_confirm_longdate);
				}
				// Uses the local getWeek, which parses "yyyy-MM-dd HH:mm:ss". If the converted
				// text has another shape, the weekday shown is today's.
				String profit_date = result.getString("reckon_profit_date");

				if (!TextUtils.isEmpty(profit_date)) {
					profit_date = Util.serverToClientTimeYear(profit_date);
					tv_time2.setText(profit_date.substring(5, 10)
							+ getWeek(profit_date));
				} else {
					tv_time2.setText("--");
				}

				String profitlongdate = result.getString("reckon_profit_date");
				if (!TextUtils.isEmpty(profitlongdate)) {
					profitlongdate = Util.serverToClientTimeYear(profitlongdate);
				}
				// An empty value stays "", and the check before tv_time4 is filled then blanks
				// that view.
				incomedate = result.getString("reckon_income_date");

				if (!TextUtils.isEmpty(incomedate)) {
					incomedate = Util.serverToClientTimeYear(incomedate);
				} else {
					incomedate = "";
				}
				incomelongdate = result.getString("reckon_income_date");
				if (!TextUtils.isEmpty(incomelongdate)) {
					incomelongdate = Util.serverToClientTimeYear(incomelongdate);
				} else {
					incomelongdate = "";
				}
				String reckon_fund_net_date = result
						.getString("reckon_fund_net_date");

				if (!TextUtils.isEmpty(reckon_fund_net_date)) {
					reckon_fund_net_date = Util.serverToClientTimeYear(reckon_fund_net_date);
				}
				String fund_net_datashort = result
						.getString("reckon_fund_net_date");
				if (!TextUtils.isEmpty(fund_net_datashort)) {
					fund_net_datashort = Util.serverToClientTimeYear(fund_net_datashort);
				}
				// Reduced to its month-day part for display in parentheses after fund_net, or "--"
				// when absent.
				confirm_date = result.getString("confirm_date");
				if (!TextUtils.isEmpty(confirm_date)) {
					confirm_date = Util.serverToClientTimeYear(confirm_date)
							.substring(5, 10);
				} else {
					confirm_date = "--";
				}

				String reckon_fund_net = result.getString("reckon_fund_net");
				if (reckon_fund_net != null && reckon_fund_net.length() > 0) {

					double reckon_fund_netdb = Double
							.parseDouble(reckon_fund_net);

					reckon_fund_net = Util.df4.format(reckon_fund_netdb);
				}
				String fund_net_share = result.getString("reckon_fund_net_share");

				if (!TextUtils.isEmpty(fund_net_share)
						&& !fund_net_share.equals("null")) {
					fund_net_share = Util.df2.format(Double
							.parseDouble(fund_net_share));
				}

				// Formatted with Util.df4 when present; an absent or null confirm_net is shown as
				// "0.0000".
				fund_net = result.getString("confirm_net");

				if (!TextUtils.isEmpty(fund_net)
						&& !fund_net.equals("null")) {
					fund_net = Util.df4.format(Double.parseDouble(fund_net));
				} else {
					fund_net = "0.0000";
				}

				// This step needs the Util.df2 text to contain a "." followed by at least two
				// digits. The integer part goes through Util.getmoney and exactly two fraction
				// digits are kept. Example: if df2 renders "12345.6" as "12345.60", the parts are
				// "12345" and "60", and the result is getmoney("12345") + ".60".
				String money = Util.df2.format(Double.parseDouble(amount));
				String[] s = money.split("\\.");

				money = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
				// Buy amounts are labelled in yuan; the sell branch below labels the same field in
				// shares.
				tv_fundshare.setText(money + "元");

				// The ln_paysecond block is hidden for buys and shown for sells.
				ln_paysecond.setVisibility(View.GONE);

			} else {

				fundtype = "卖出";

				ln_saletype.setVisibility(View.GONE);

				tv_texttitle2.setText("卖出金额确认");
				tv_texttitle3.setText("卖出金额确认");
				tv_texttitle4.setText("卖出金额到账（活期宝账户）");

				String status_msg = result.optString("status_msg");
				if (!TextUtils.isEmpty(status_msg)) {
					tv_transactionstate.setVisibility(View.VISIBLE);
					tv_transactionstate.setText(status_msg);
				} else {
					tv_transactionstate.setVisibility(View.GONE);
					tv_transactionstate.setText("");
				}

				String fund_net_share = result.getString("reckon_fund_money");
				if (!TextUtils.isEmpty(fund_net_share)
						&& !fund_net_share.equals("null")) {
					fund_net_share = Util.df2.format(Double
							.parseDouble(fund_net_share));
				}

				// Unlike the buy branch, this converts reckon_confirm_date without an empty check,
				// so the value must be present and convertible.
				reckon_confirm_date = Util.serverToClientTimeYear(result
						.getString("reckon_confirm_date"));
				Util.serverToClientTimeYear(result
						.getString("reckon_confirm_date"));
				Util.serverToClientTimeYear(result
						.getString("profit_date"));
				Util.serverToClientTimeYear(
						result.getString("reckon_fund_net_date"))
						.substring(5, 10);
				Util.serverToClientTimeYear(result
						.getString("profit_date"));

				fund_net = result.getString("confirm_net");

				if (!TextUtils.isEmpty(fund_net)
						&& !fund_net.equals("null")) {
					fund_net = Util.df4.format(Double.parseDouble(fund_net));
				} else {
					fund_net = "0.0000";
				}

				String reckon_fund_net = result.getString("reckon_fund_net");

				confirm_date = result.getString("confirm_date");
				if (!TextUtils.isEmpty(confirm_date)) {
					confirm_date = Util.serverToClientTimeYear(confirm_date)
							.substring(5, 10);
				} else {
					confirm_date = "--";
				}

				if (reckon_fund_net != null && reckon_fund_net.length() > 0) {
					double reckon_fund_netdb = Double
							.parseDouble(reckon_fund_net);
					reckon_fund_net = Util.df4.format(reckon_fund_netdb);
				}

				// Cuts from index 5 to eight characters before the end. For a 19-character
				// "yyyy-MM-dd HH:mm:ss" string, that is substring(5, 11), which gives "MM-dd "
				// with its trailing space, and the weekday follows.
				tv_time3.setText(reckon_confirm_date.substring(5,
						reckon_confirm_date.length() - 8)
						+ getWeek(reckon_confirm_date));

				// For sells, the arrival date shown in tv_time4 comes from profit_date.
				incomedate = Util.serverToClientTimeYear(result
						.getString("profit_date"));
				incomelongdate = Util.serverToClientTimeYear(result
						.getString("profit_date"));

				String money = Util.df2.format(Double.parseDouble(amount));
				String[] s4 = money.split("\\.");

				money = Util.getmoney(s4[0]) + "." + s4[1].substring(0, 2);

				tv_fundshare.setText(money + "份");

				ln_paysecond.setVisibility(View.VISIBLE);
			}

			// Uses the ...Year1 variant of the converter and drops the first five characters of
			// its result for both the classic and the new-buy timelines.
			if (create_date != null && create_date.length() > 0) {
				create_date = Util.serverToClientTimeYear1(create_date);
				tv_time1.setText(create_date.substring(5, create_date.length()));
				tv_time11.setText(create_date.substring(5, create_date.length()));
			} else {
				tv_time1.setText("");
			}
			// Normalised so that later string concatenation never prints "null".
			if (snid == null || snid.length() == 0) {
				snid = "";
			}

			tv_fundname2.setText(fund_name);
			// Text shorter than 10 characters cannot hold a month-day part, so tv_time4 is
			// blanked. Sells also get the before-midnight suffix.
			if (incomedate.length() < 10) {
				tv_time4.setText("");
			} else {
				if (amount_type.equals("1") || amount_type.equals("3")) {
					tv_time4.setText(incomedate.substring(5, 10) + "  "
							+ getWeek(incomelongdate));
				} else {
					tv_time4.setText(incomedate.substring(5, 10) + "  "
							+ getWeek(incomelongdate) + "  24点前");
				}

			}
			// trade_type "020" switches to the three-step new-buy timeline (img11 to img13, line11
			// to line14) driven by establish_date. Otherwise the four-step classic timeline is
			// drawn by listInto in record mode or by paySuccess in result mode.
			if (indextype) {
				ln_showlist.setVisibility(View.GONE);
				ln_newbuyrecord.setVisibility(View.VISIBLE);

				String establish_date = result.getString("establish_date");
				String reckon_income_date = result
						.getString("reckon_income_date");

				String weekestableish = "", weekreckon = "";
				// Both dates are reduced to month-day with a weekday from Util.getWeek; an empty
				// date shows "--" and no weekday.
				if (!TextUtils.isEmpty(establish_date)) {
					String establish_dates = Util.serverToClientTimeYear(establish_date);
					weekestableish = Util.getWeek(establish_dates);
					establish_date = Util.serverToClientTimeYear(establish_date)
							.substring(5, 10);

				} else {
					establish_date = "--";
				}
				if (!TextUtils.isEmpty(reckon_income_date)) {
					String reckon_income_dates = Util.serverToClientTimeYear(reckon_income_date);
					weekreckon = Util.getWeek(reckon_income_dates);
					reckon_income_date = Util.serverToClientTimeYear(
							reckon_income_date).substring(5, 10);

				} else {
					reckon_income_date = "--";
				}

				ln_newbuyrecord.setVisibility(View.VISIBLE);
				ln_showlist.setVisibility(View.GONE);
				if (intenttype.equals("0")) {

					// marking_status "1", "2" and "3" are successive stages, and each lights more
					// connector lines in redcolor. Any other value leaves the timeline exactly as
					// the layout or a previous reply drew it.
					switch (marking_status) {
					// Stage one: every connector stays in the neutral line colour and the
					// confirmation rows are hidden.
					case "1":
						img11.setImageResource(R.mipmap.transactionred);
						line1.setBackgroundColor(linecolor);

						tv_texttitle12.setTextColor(balckcolor);
						tv_time12.setText("以基金公司公告为准");
						img12.setImageResource(R.mipmap.confirmbigenno);
						tv_texttitle13.setTextColor(balckcolor);
						img13.setImageResource(R.mipmap.checkearningno);
						tv_time13.setText("基金成立次日");
						ln_linear1.setVisibility(View.GONE);
						ln_secondshow.setVisibility(View.GONE);
						line11.setBackgroundColor(linecolor);
						line12.setBackgroundColor(linecolor);
						line13.setBackgroundColor(linecolor);
						line14.setBackgroundColor(linecolor);

						break;

					// Stage two: the first two connectors turn red, the second title turns green
					// with the establish date, and the confirmation amounts are filled from the
					// fields set above.
					case "2":
						
						tv_texttitle12.setTextColor(greencolor);
						tv_texttitle12.setText("基金成立，确认份额");
						tv_time12.setText(establish_date + weekestableish);
						img12.setImageResource(R.mipmap.confirmbigenno);
						tv_texttitle13.setTextColor(balckcolor);
						img13.setImageResource(R.mipmap.checkearningno);
						tv_time13.setText("预计" + reckon_income_date
								+ weekreckon);
						
						
						ln_linear1.setVisibility(View.VISIBLE);
						ln_secondshow.setVisibility(View.VISIBLE);
						line11.setBackgroundColor(redcolor);
						line12.setBackgroundColor(redcolor);
						line13.setBackgroundColor(linecolor);
						line14.setBackgroundColor(linecolor);
						getMoneyType(confirm_amount,tv_confirmprice);
						tv_confirmshare.setText(confirm_share);
						tv_confirmcount.setText(fund_net + "(" + confirm_date
								+ ")");
						getMoneyType(poundage, tv_cost);
						break;

					// Stage three: all four connectors turn red and both later titles turn green.
					case "3":
						
						tv_texttitle12.setTextColor(greencolor);
						tv_texttitle12.setText("基金成立，确认份额");
						tv_time12.setText(establish_date + weekestableish);
						img12.setImageResource(R.mipmap.confirmbigenno);
						tv_texttitle13.setTextColor(greencolor);
						img13.setImageResource(R.mipmap.checkearningno);
						tv_time13.setText(reckon_income_date + weekreckon);
						line11.setBackgroundColor(redcolor);
						line12.setBackgroundColor(redcolor);
						line13.setBackgroundColor(redcolor);
						line14.setBackgroundColor(redcolor);
						ln_linear1.setVisibility(View.VISIBLE);
						ln_secondshow.setVisibility(View.VISIBLE);
						getMoneyType(confirm_amount,tv_confirmprice);
						tv_confirmshare.setText(confirm_share);
						tv_confirmcount.setText(fund_net + "(" + confirm_date
								+ ")");
						getMoneyType(poundage, tv_cost);
						break;

					default:
						break;
					}

				} else {
					// Result mode repeats the same three stages, but every step icon comes from
					// the "redother" image set.
					switch (marking_status) {
					case "1":
						img11.setImageResource(R.mipmap.transactionredother);
						line1.setBackgroundColor(linecolor);

						tv_texttitle12.setTextColor(balckcolor);
						tv_time12.setText("以基金公司公告为准");
						img12.setImageResource(R.mipmap.confirmnetworthredother);
						tv_texttitle13.setTextColor(balckcolor);
						img13.setImageResource(R.mipmap.confirmnetworthredother);
						tv_time13.setText("基金成立次日");
						ln_linear1.setVisibility(View.GONE);
						ln_secondshow.setVisibility(View.GONE);
						line11.setBackgroundColor(linecolor);
						line12.setBackgroundColor(linecolor);
						line13.setBackgroundColor(linecolor);
						line14.setBackgroundColor(linecolor);

						break;

					case "2":
						
						tv_texttitle12.setTextColor(greencolor);
						tv_texttitle12.setText("基金成立，确认份额");
						tv_time12.setText(establish_date + weekestableish);
						img12.setImageResource(R.mipmap.confirmnetworthredother);
						tv_texttitle13.setTextColor(balckcolor);
						img13.setImageResource(R.mipmap.confirmnetworthredother);
						tv_time13.setText("预计" + reckon_income_date
								+ weekreckon);
						
						ln_linear1.setVisibility(View.VISIBLE);
						ln_secondshow.setVisibility(View.VISIBLE);
						line11.setBackgroundColor(redcolor);
						line12.setBackgroundColor(redcolor);
						line13.setBackgroundColor(linecolor);
						line14.setBackgroundColor(linecolor);
						getMoneyType(confirm_amount,tv_confirmprice);
						tv_confirmshare.setText(confirm_share);
						tv_confirmcount.setText(fund_net + "(" + confirm_date
								+ ")");
						getMoneyType(poundage, tv_cost);
						break;

					case "3":
						
						tv_texttitle12.setTextColor(greencolor);
						tv_texttitle12.setText("基金成立，确认份额");
						tv_time12.setText(establish_date + weekestableish);
						img12.setImageResource(R.mipmap.confirmnetworthredother);
						tv_texttitle13.setTextColor(greencolor);
						img13.setImageResource(R.mipmap.confirmnetworthredother);
						tv_time13.setText(reckon_income_date + weekreckon);
						line11.setBackgroundColor(redcolor);
						line12.setBackgroundColor(redcolor);
						line13.setBackgroundColor(redcolor);
						line14.setBackgroundColor(redcolor);
						ln_linear1.setVisibility(View.VISIBLE);
						ln_secondshow.setVisibility(View.VISIBLE);
						getMoneyType(confirm_amount,tv_confirmprice);
						tv_confirmshare.setText(confirm_share);
						tv_confirmcount.setText(fund_net + "(" + confirm_date
								+ ")");
						getMoneyType(poundage, tv_cost);
						break;

					default:
						break;
					}

				}
			} else {

				// Classic layout. intenttype chooses between the record-screen drawing and the
				// result-screen drawing of the same views.
				ln_showlist.setVisibility(View.VISIBLE);
				ln_newbuyrecord.setVisibility(View.GONE);
				if (intenttype.equals("0")) {
					listInto(marking_status);
				} else {
					paySuccess(marking_status);
				}
			}

			// Status overrides the timeline after it is drawn. 0 hides it and shows a failed
			// message; 1 keeps it and shows the order number; any other number, for example "2",
			// hides it and shows a cancelled message.
			if (!TextUtils.isEmpty(status)) {

				int statuint = Integer.parseInt(status);
				if (statuint == 0) {

					ln_isfinish.setVisibility(View.VISIBLE);
					ln_showlist.setVisibility(View.GONE);
					ln_newbuyrecord.setVisibility(View.GONE);
					tv_transaction.setText("交易失败");
					ln_linear1.setVisibility(View.GONE);
					ln_snid.setVisibility(View.GONE);
					ln_secondshow.setVisibility(View.GONE);
				} else if (statuint == 1) {
					ln_isfinish.setVisibility(View.GONE);
					ln_snid.setVisibility(View.VISIBLE);
				} else {
					
					ln_isfinish.setVisibility(View.VISIBLE);
					ln_showlist.setVisibility(View.GONE);
					ln_newbuyrecord.setVisibility(View.GONE);
					tv_transaction.setText("交易已撤销");
					ln_snid.setVisibility(View.GONE);
					ln_linear1.setVisibility(View.GONE);
					ln_secondshow.setVisibility(View.GONE);
				}
			}

			// Read late, so an exception earlier in the method leaves the value from the previous
			// reply, and cancel() would then send that value.
			third_part_order_id = result.getString("third_part_order_id");

			tv_snid.setText("订单编号：" + third_part_order_id);
			tv_paysuccess.setText("订单编号：" + third_part_order_id);

			// Only is_cancel 1 with type other than 3 can set inputtype "0", and then only in
			// record mode. Every other path sets "1". Example: is_cancel 0 hides the button, but
			// inputtype "1" then makes the block below show it again with the done label.
			if (is_cancel == 1) {

				if (this.type == 3) {

					tv_titleright.setVisibility(View.INVISIBLE);
				} else {

					if (intenttype.equals("1")) {
						inputtype = "1";
					} else {
						inputtype = "0";
					}

					tv_titleright.setVisibility(View.VISIBLE);
				}
			} else {

				if (intenttype.equals("1")) {
					inputtype = "1";
				} else {
					inputtype = "1";
				}

				tv_titleright.setVisibility(View.INVISIBLE);
			}
			// The app-wide flag hides the button; this sticks only when inputtype stays "0",
			// because the "1" branch below makes it visible again.
			if (MyApplication.getInstance().getOrdercancel() == 1) {
				tv_titleright.setVisibility(View.INVISIBLE);
			}

			if (inputtype.equals("0")) {
				tv_titleright.setText("撤销");
			} else {
				tv_titleright.setText("完成");
				tv_titleright.setVisibility(View.VISIBLE);
			}

			// fundtype was set to the buy or sell word in the branches above, and only the buy
			// word selects bluecolor.
			if ((fundtype).equals("买入")) {

				tv_fundtype.setTextColor(bluecolor);
			} else {

				tv_fundtype.setTextColor(crocicolor);
			}

			tv_fundtype.setText(fundtype);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Redraws the screen for a successful cancel. It swaps the confirmation view for the cancel
	 * summary and hides both timeline layouts. The local amountType string shadows the int field
	 * and comes from the server's reply.
	 */
	private void cancelFund(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			JSONObject result = data.getJSONObject("result");
			String amountType = result.getString("amountType");
			String amount = result.getString("amount");
			result.getString("id");
			String createTime = result.getString("createTime");
			String whereGo = result.getString("whereGo");
			String paymentDate = result.getString("paymentDate");

			String cancelTime = result.getString("cancelTime");
			String fundName = result.getString("fundName");
			
			ln_affirm.setVisibility(View.GONE);
			ln_cancelview.setVisibility(View.VISIBLE);
			ln_fundMessage.setVisibility(View.GONE);
			
			
			ln_showlist.setVisibility(View.GONE);
			ln_newbuyrecord.setVisibility(View.GONE);

			// A createTime that is empty or the text "false" is shown as "--"; any other value is
			// converted for display.
			if (!TextUtils.isEmpty(createTime)) {
				if (createTime.equals("false")) {
					createTime = "--";
				} else {
					createTime = Util.serverToClientTimeYear(createTime);
				}
			} else {
				createTime = "--";
			}

			String goon = "";
			// "1" or "3" shows the buy icon with the yuan unit and anything else the sell icon
			// with the share unit. An empty type shows the buy icon with no unit.
			if (!TextUtils.isEmpty(amountType)) {

				if (amountType.equals("1") || amountType.equals("3")) {
					img_fundtype.setImageResource(R.mipmap.recordbuy);
					goon = "元";

				} else {
					img_fundtype.setImageResource(R.mipmap.recordsale);
					goon = "份";
				}

			} else {
				img_fundtype.setImageResource(R.mipmap.recordbuy);
			}

			if (!TextUtils.isEmpty(amount) && !amount.equals("null")) {
				amount = Util.df2.format(Double.parseDouble(amount));

			} else {
				amount = "0.00";

			}

			String canceaffirm = "";
			// Builds the refund line from the first 10 characters of the converted payment date,
			// its weekday and a before-midnight note. whereGo is appended when the text is set.
			if (!TextUtils.isEmpty(paymentDate)) {
				String paymentDatestr = Util.serverToClientTimeYear(paymentDate);

				canceaffirm = paymentDatestr.substring(0, 10) + "  "
						+ Util.getWeek(paymentDatestr) + "  24点前  退回到";
			} else {
				canceaffirm = "资金已退回";
			}
			if(!TextUtils.isEmpty(cancelTime)&&!cancelTime.equals("null")){
				cancelTime = Util.serverToClientTimeYear(cancelTime);
			}else{
				cancelTime="- -";
			}
			
			ln_cancelMessage.setVisibility(View.VISIBLE);
			tv_canceltime.setText(cancelTime);
			tv_cancelcreated.setText(createTime);
			tv_cancelfundname.setText(fundName);
			tv_cancelarrival.setText(canceaffirm + whereGo);
			tv_cancelshare.setText(amount + goon);
			// After a cancel, the top-right button only finishes the activity, so the cancel page
			// cannot be opened twice.
			inputtype = "1";
			tv_titleright.setText("完成");
			// For sells, the arrival line is made INVISIBLE rather than GONE, so it keeps its
			// space in the layout.
			if (amountType.equals("2") || amountType.equals("4")) {
				tv_cancelarrival.setVisibility(View.INVISIBLE);
			} else {
				tv_cancelarrival.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * getStr1 carries the dialog outcome: "1" success, "2" fall back to password, "0" failed
	 * attempt, "3" show again. On success, record mode sends cancel() and result mode registers
	 * fingerprint payment through fingerChecking. A null h5DataSets is ignored.
	 */
	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		if (h5DataSets != null) {
			String index = h5DataSets.getStr1();
			if (index.equals("1")) {// 验证成功
				titleImageSingleButtonDialog.dismiss();
				if (intenttype.equals("0")) {
					cancel();
					isCancel=false;
				} else {
					fingerChecking();
				}

			} else if (index.equals("2")) {// 输入密码
				// In result mode, falling back to a password abandons fingerprint setup. The user
				// sees a failure toast, the dialog closes, and firstauthentication is stored as
				// true.
				if (intenttype.equals("1")) {
					Toast.makeText(MyDealList.this, "指纹认证失败", Toast.LENGTH_SHORT).show();
					titleImageSingleButtonDialog.dismiss();
					edit.putBoolean("firstauthentication", true);
					edit.commit();
				} else {
					// In record mode, the same dialog switches its content to a password prompt
					// instead of closing.
					DialogContentData sets = new DialogContentData();
					sets.setDialogTitle("指纹支付");
					sets.setDialogContent("指纹支付验证失败，\n请输入密码");
					sets.setDialogLeft("取消");
					sets.setDialogRight("确定");

					titleImageSingleButtonDialog.changeView(sets);
				}
			} else if (index.equals("0")) {// 验证失败
				titleImageSingleButtonDialog.dialogShake();
			} else if (index.equals("3")) {
				// "3" shows the fingerprint prompt again in result mode; in record mode it opens
				// the password dialog through payShowDialog.
				if (intenttype.equals("1")) {
					fingerAction.showFinger();
				} else {
					payShowDialog.showPassword(passwordDialog);
				}

			}
		}

	}

	/**
	 * Dismissing the fingerprint prompt stops the sensor through FingerAction and also stores
	 * firstauthentication as true.
	 */
	@Override
	public void fingercancel() {
		fingerAction.cancelFinger();
		edit.putBoolean("firstauthentication", true);
		edit.commit();
	}

	/**
	 * psw must be copied before cancel() runs, because cancel() reads the field and not the
	 * dialog.
	 */
	@Override
	public void toFiexed() {
		psw=payShowDialog.getPsw();
		cancel();

	}

	@Override
	public void isCancel() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after creation is skipped because isfirst is still true. A later resume
		// runs only once per cancel-page visit, since selectreturn is reset before the request.
		if (isfirst == false && selectreturn != 0) {
			selectreturn = 0;
			childdetail.clear();
			RequestTrasaction();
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

	private class ViewHolder {
		TextView name;
		TextView price;
		TextView type;
		TextView lossname;
		TextView losspay;
		TextView lossprice;
		LinearLayout lineup;
		LinearLayout lindown;
	}
	
	/**
	 * Prints an amount in yuan on the given view. Absent, empty or "null" input shows "0.00".
	 * Otherwise the same split as the buy amount applies: integer part through Util.getmoney plus
	 * exactly two fraction digits.
	 */
	private void getMoneyType(String str,TextView v){
    	if (str != null && str.length() > 0 && !str.equals("null")) {
			String[] s = Util.df2.format(Double.parseDouble(str)).split(
					"\\.");
			String money = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
			 str=money;
		}else{
			str="0.00";
		}
    	v.setText(str+"元");
    }
	
	/**
	 * Returns the weekday prefix followed by the day character, where DAY_OF_WEEK 1 is Sunday and
	 * 7 is Saturday. The input must match "yyyy-MM-dd HH:mm:ss". On ParseException the Calendar
	 * keeps its creation time, so today's weekday is returned.
	 */
	private String getWeek(String pTime) {
		String Week = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;

	}
	
	/**
	 * Draws the four-step classic timeline in record mode. It tests the intent's amountType field:
	 * values other than 1 and 3 take the sell drawing and 1 or 3 take the buy drawing, with stages
	 * chosen by marking_status as in upData.
	 */
	private void listInto(String marking_status){
		if (amountType != 1 && amountType != 3) {

			switch (marking_status) {
			// Stage one of a sell: all icons are in their "no" state, every connector uses the
			// neutral colour, detail rows are hidden and the later titles are grey.
			case "1":
				img1.setImageResource(R.mipmap.transactionred);
				line1.setBackgroundColor(linecolor);
				img2.setImageResource(R.mipmap.confirmnetworthno);
				line2.setBackgroundColor(linecolor);
				line3.setBackgroundColor(linecolor);
				img3.setImageResource(R.mipmap.confirmbigenno);
				line4.setBackgroundColor(linecolor);
				line5.setBackgroundColor(linecolor);
				img4.setImageResource(R.mipmap.checkearningno);
				line6.setBackgroundColor(linecolor);
				ln_linear1.setVisibility(View.GONE);
				img_lineb.setVisibility(View.GONE);
				ln_linear2.setVisibility(View.GONE);
				ln_linear3.setVisibility(View.GONE);
				ln_linear4.setVisibility(View.GONE);
				ln_secondshow.setVisibility(View.GONE);
				tv_texttitle3.setTextColor(greycolor);
				tv_texttitle2.setTextColor(greycolor);
				tv_texttitle4.setTextColor(greycolor);

				break;

			// Stage two of a sell lights steps one and two and fills the confirmation amounts;
			// img3 and its connectors keep their previous state.
			case "2":
				img1.setImageResource(R.mipmap.transactionred);
				line1.setBackgroundColor(redcolor);
				img2.setImageResource(R.mipmap.confirmnetworthred);
				line2.setBackgroundColor(redcolor);
				line3.setBackgroundColor(linecolor);
				img4.setImageResource(R.mipmap.checkearningno);
				line6.setBackgroundColor(linecolor);
				tv_tvprice.setText("确认金额");
				getMoneyType(confirm_amount,tv_confirmprice);
				tv_confirmshare.setText(confirm_share);
				if (!TextUtils.isEmpty(fund_net)) {
					String[] s = Util.df4.format(Double.parseDouble(fund_net)).split("\\.");
					String s1 = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
				}
				tv_confirmcount.setText(fund_net + "(" + confirm_date + ")");
				getMoneyType(poundage,tv_cost);
				// An isFinish extra of "-1" hides the detail rows even when confirmation amounts
				// are filled.
				if (isFinish.equals("-1")) {
					ln_linear1.setVisibility(View.GONE);
					img_lineb.setVisibility(View.GONE);
					ln_linear2.setVisibility(View.GONE);
					ln_linear3.setVisibility(View.GONE);
					ln_linear4.setVisibility(View.GONE);
				} else {
					ln_linear1.setVisibility(View.VISIBLE);
					img_lineb.setVisibility(View.VISIBLE);
					ln_linear2.setVisibility(View.VISIBLE);
					ln_linear3.setVisibility(View.VISIBLE);
					ln_linear4.setVisibility(View.VISIBLE);
				}
				tv_texttitle4.setTextColor(greycolor);
				tv_texttitle3.setTextColor(greencolor);
				tv_texttitle2.setTextColor(greencolor);
				ln_secondshow.setVisibility(View.VISIBLE);
				break;

			// Stage three of a sell lights all four steps with their red icons and turns every
			// later title green.
			case "3":
				img1.setImageResource(R.mipmap.transactionred);
				line1.setBackgroundColor(redcolor);
				img2.setImageResource(R.mipmap.confirmnetworthred);
				line2.setBackgroundColor(redcolor);
				line3.setBackgroundColor(redcolor);
				img3.setImageResource(R.mipmap.confirmbigenred);
				line4.setBackgroundColor(redcolor);
				line5.setBackgroundColor(redcolor);
				img4.setImageResource(R.mipmap.checkearningred);
				line6.setBackgroundColor(redcolor);
				tv_tvprice.setText("确认金额");
				getMoneyType(confirm_amount,tv_confirmprice);
				tv_confirmshare.setText(confirm_share);
				tv_confirmcount.setText(fund_net + "(" + confirm_date + ")");
				getMoneyType(poundage,tv_cost);
				if (isFinish.equals("-1")) {
					ln_linear1.setVisibility(View.GONE);
					img_lineb.setVisibility(View.GONE);
					ln_linear2.setVisibility(View.GONE);
					ln_linear3.setVisibility(View.GONE);
					ln_linear4.setVisibility(View.GONE);
				} else {

					ln_linear1.setVisibility(View.VISIBLE);
					img_lineb.setVisibility(View.VISIBLE);
					ln_linear2.setVisibility(View.VISIBLE);
					ln_linear3.setVisibility(View.VISIBLE);
					ln_linear4.setVisibility(View.VISIBLE);
				}

				tv_confirmcount.setText(fund_net + "(" + confirm_date + ")");
				tv_texttitle3.setTextColor(greencolor);
				tv_texttitle2.setTextColor(greencolor);
				tv_texttitle4.setTextColor(greencolor);
				ln_secondshow.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		} else {
			// Buy drawing: the same three stages, keyed by marking_status and drawn with the same
			// views.
			switch (marking_status) {
			case "1":
				img1.setImageResource(R.mipmap.transactionred);
				line1.setBackgroundColor(linecolor);
				img2.setImageResource(R.mipmap.confirmnetworthno);
				line2.setBackgroundColor(linecolor);
				line3.setBackgroundColor(linecolor);
				img3.setImageResource(R.mipmap.confirmbigenno);
				line4.setBackgroundColor(linecolor);
				line5.setBackgroundColor(linecolor);
				img4.setImageResource(R.mipmap.checkearningno);
				line6.setBackgroundColor(linecolor);
				ln_linear1.setVisibility(View.GONE);
				img_lineb.setVisibility(View.GONE);
				ln_linear2.setVisibility(View.GONE);
				ln_linear3.setVisibility(View.GONE);
				ln_linear4.setVisibility(View.GONE);
				ln_secondshow.setVisibility(View.GONE);
				tv_texttitle3.setTextColor(greycolor);
				tv_texttitle2.setTextColor(greycolor);
				tv_texttitle4.setTextColor(greycolor);

				break;

			case "2":
				if (amountType != 1 && amountType != 3) {
					if (amountType == 2 || amountType == 4) {
						img1.setImageResource(R.mipmap.transactionred);
						line1.setBackgroundColor(redcolor);
						img2.setImageResource(R.mipmap.confirmnetworthred);
						line2.setBackgroundColor(redcolor);
						line3.setBackgroundColor(linecolor);
						img4.setImageResource(R.mipmap.checkearningno);
						line6.setBackgroundColor(linecolor);
						tv_tvprice.setText("确认金额");
						getMoneyType(confirm_amount,tv_confirmprice);
						tv_confirmshare.setText(confirm_share);
						if (!TextUtils.isEmpty(fund_net)) {
							String[] s = Util.df4.format(Double.parseDouble(fund_net)).split("\\.");
							String s1 = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
						}
						tv_confirmcount.setText(fund_net + "(" + confirm_date
								+ ")");
						getMoneyType(poundage, tv_cost);
						if (isFinish.equals("-1")) {
							ln_linear1.setVisibility(View.GONE);
							img_lineb.setVisibility(View.GONE);
							ln_linear2.setVisibility(View.GONE);
							ln_linear3.setVisibility(View.GONE);
							ln_linear4.setVisibility(View.GONE);
						} else {
							ln_linear1.setVisibility(View.VISIBLE);
							img_lineb.setVisibility(View.VISIBLE);
							ln_linear2.setVisibility(View.VISIBLE);
							ln_linear3.setVisibility(View.VISIBLE);
							ln_linear4.setVisibility(View.VISIBLE);
						}
						tv_texttitle4.setTextColor(greycolor);
					}
				} else {
					// Stage two of a buy lights img3 and the fourth connector but leaves img2
					// untouched.
					img1.setImageResource(R.mipmap.transactionred);
					line1.setBackgroundColor(redcolor);
					line3.setBackgroundColor(linecolor);
					img3.setImageResource(R.mipmap.confirmbigenred);
					line4.setBackgroundColor(redcolor);
					line5.setBackgroundColor(linecolor);
					img4.setImageResource(R.mipmap.checkearningno);
					line6.setBackgroundColor(linecolor);
					tv_tvprice.setText("确认金额");
					getMoneyType(confirm_amount,tv_confirmprice);
					tv_confirmshare.setText(confirm_share);
					tv_confirmcount.setText(fund_net + "(" + confirm_date
							+ ")");
					getMoneyType(poundage, tv_cost);
					if (isFinish.equals("-1")) {
						ln_linear1.setVisibility(View.GONE);
						img_lineb.setVisibility(View.GONE);
						ln_linear2.setVisibility(View.GONE);
						ln_linear3.setVisibility(View.GONE);
						ln_linear4.setVisibility(View.GONE);
					} else {
						ln_linear1.setVisibility(View.VISIBLE);
						img_lineb.setVisibility(View.VISIBLE);
						ln_linear2.setVisibility(View.VISIBLE);
						ln_linear3.setVisibility(View.VISIBLE);
						ln_linear4.setVisibility(View.VISIBLE);
					}
					tv_texttitle2.setTextColor(greencolor);
					tv_texttitle4.setTextColor(greycolor);
				}
				ln_secondshow.setVisibility(View.VISIBLE);
				tv_texttitle3.setTextColor(greencolor);
				tv_texttitle2.setTextColor(greencolor);
				break;

			// Stage three draws the same full red timeline whatever the amountType.
			case "3":
				if (amountType != 1 && amountType != 3) {
					img1.setImageResource(R.mipmap.transactionred);
					line1.setBackgroundColor(redcolor);
					img2.setImageResource(R.mipmap.confirmnetworthred);
					line2.setBackgroundColor(redcolor);
					line3.setBackgroundColor(redcolor);
					img3.setImageResource(R.mipmap.confirmbigenred);
					line4.setBackgroundColor(redcolor);
					line5.setBackgroundColor(redcolor);
					img4.setImageResource(R.mipmap.checkearningred);
					line6.setBackgroundColor(redcolor);
					tv_tvprice.setText("确认金额");
					getMoneyType(confirm_amount,tv_confirmprice);
					tv_confirmshare.setText(confirm_share);
					tv_confirmcount.setText(fund_net + "(" + confirm_date
							+ ")");
					getMoneyType(poundage, tv_cost);
					if (isFinish.equals("-1")) {
						ln_linear1.setVisibility(View.GONE);
						img_lineb.setVisibility(View.GONE);
						ln_linear2.setVisibility(View.GONE);
						ln_linear3.setVisibility(View.GONE);
						ln_linear4.setVisibility(View.GONE);
					} else {
						ln_linear1.setVisibility(View.VISIBLE);
						img_lineb.setVisibility(View.VISIBLE);
						ln_linear2.setVisibility(View.VISIBLE);
						ln_linear3.setVisibility(View.VISIBLE);
						ln_linear4.setVisibility(View.VISIBLE);
					}
				} else {
					img1.setImageResource(R.mipmap.transactionred);
					line1.setBackgroundColor(redcolor);
					img2.setImageResource(R.mipmap.confirmnetworthred);
					line2.setBackgroundColor(redcolor);
					line3.setBackgroundColor(redcolor);
					img3.setImageResource(R.mipmap.confirmbigenred);
					line4.setBackgroundColor(redcolor);
					line5.setBackgroundColor(redcolor);
					img4.setImageResource(R.mipmap.checkearningred);
					line6.setBackgroundColor(redcolor);
					tv_tvprice.setText("确认金额");
					getMoneyType(confirm_amount,tv_confirmprice);
					tv_confirmshare.setText(confirm_share);
					tv_confirmcount.setText(fund_net + "(" + confirm_date
							+ ")");
					getMoneyType(poundage, tv_cost);
					if (isFinish.equals("-1")) {
						ln_linear1.setVisibility(View.GONE);
						img_lineb.setVisibility(View.GONE);
						ln_linear2.setVisibility(View.GONE);
						ln_linear3.setVisibility(View.GONE);
						ln_linear4.setVisibility(View.GONE);
					} else {
						ln_linear1.setVisibility(View.VISIBLE);
						img_lineb.setVisibility(View.VISIBLE);
						ln_linear2.setVisibility(View.VISIBLE);
						ln_linear3.setVisibility(View.VISIBLE);
						ln_linear4.setVisibility(View.VISIBLE);
					}
				}

				tv_confirmcount.setText(fund_net + "(" + confirm_date + ")");
				tv_texttitle3.setTextColor(greencolor);
				tv_texttitle2.setTextColor(greencolor);
				tv_texttitle4.setTextColor(greencolor);
				ln_secondshow.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Result-mode counterpart of listInto, drawn with the "redother" icon set. For stage three,
	 * the icon reset and the confirmation amounts are applied only when amountType is 1 or 3;
	 * other types get only the title colours and the visible second block.
	 */
	private void paySuccess(String marking_status){
		switch (marking_status) {
		case "1":

			img1.setImageResource(R.mipmap.transactionredother);
			line1.setBackgroundColor(linecolor);
			img2.setImageResource(R.mipmap.confirmnetworthredother);
			line2.setBackgroundColor(linecolor);
			line3.setBackgroundColor(linecolor);
			img3.setImageResource(R.mipmap.confirmnetworthredother);
			line4.setBackgroundColor(linecolor);
			line5.setBackgroundColor(linecolor);
			img4.setImageResource(R.mipmap.confirmnetworthredother);
			line6.setBackgroundColor(linecolor);
			ln_linear1.setVisibility(View.GONE);
			img_lineb.setVisibility(View.GONE);
			ln_linear2.setVisibility(View.GONE);
			ln_linear3.setVisibility(View.GONE);
			ln_linear4.setVisibility(View.GONE);
			ln_secondshow.setVisibility(View.GONE);
			tv_texttitle3.setTextColor(greycolor);
			tv_texttitle2.setTextColor(greycolor);
			tv_texttitle4.setTextColor(greycolor);

			break;

		case "2":

			// Sell types 2 and 4 fill the confirmation block with step three's icon left
			// untouched; any other non-buy type skips the block and only recolours the titles.
			if (amountType != 1 && amountType != 3) {
				if (amountType == 2 || amountType == 4) {

					img1.setImageResource(R.mipmap.transactionredother);
					line1.setBackgroundColor(redcolor);
					img2.setImageResource(R.mipmap.transactionredother);
					line2.setBackgroundColor(redcolor);
					line3.setBackgroundColor(linecolor);
					img4.setImageResource(R.mipmap.transactionredother);
					line6.setBackgroundColor(linecolor);
					tv_tvprice.setText("确认金额");
					getMoneyType(confirm_amount,tv_confirmprice);
					tv_confirmshare.setText(confirm_share);

					if (!TextUtils.isEmpty(fund_net)) {
						String[] s = Util.df4.format(Double.parseDouble(fund_net)).split("\\.");
						String s1 = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
					}
					tv_confirmcount.setText(fund_net + "(" + confirm_date
							+ ")");
					getMoneyType(poundage, tv_cost);
					if (isFinish.equals("-1")) {
						ln_linear1.setVisibility(View.GONE);
						img_lineb.setVisibility(View.GONE);

						ln_linear2.setVisibility(View.GONE);

						ln_linear3.setVisibility(View.GONE);

						ln_linear4.setVisibility(View.GONE);
					} else {

						ln_linear1.setVisibility(View.VISIBLE);
						img_lineb.setVisibility(View.VISIBLE);

						ln_linear2.setVisibility(View.VISIBLE);

						ln_linear3.setVisibility(View.VISIBLE);

						ln_linear4.setVisibility(View.VISIBLE);
					}

					tv_texttitle4.setTextColor(greycolor);
				}
			} else {

				img1.setImageResource(R.mipmap.transactionredother);
				line1.setBackgroundColor(redcolor);
				img2.setImageResource(R.mipmap.transactionredother);
				line2.setBackgroundColor(redcolor);
				line3.setBackgroundColor(linecolor);
				img3.setImageResource(R.mipmap.transactionredother);
				line4.setBackgroundColor(redcolor);
				line5.setBackgroundColor(linecolor);
				img4.setImageResource(R.mipmap.confirmnetworthredother);
				line6.setBackgroundColor(linecolor);
				tv_tvprice.setText("确认金额");
				getMoneyType(confirm_amount,tv_confirmprice);
				tv_confirmshare.setText(confirm_share);
				tv_confirmcount.setText(fund_net + "(" + confirm_date
						+ ")");
				getMoneyType(poundage, tv_cost);
				if (isFinish.equals("-1")) {
					ln_linear1.setVisibility(View.GONE);
					img_lineb.setVisibility(View.GONE);

					ln_linear2.setVisibility(View.GONE);

					ln_linear3.setVisibility(View.GONE);

					ln_linear4.setVisibility(View.GONE);
				} else {

					ln_linear1.setVisibility(View.VISIBLE);
					img_lineb.setVisibility(View.VISIBLE);

					ln_linear2.setVisibility(View.VISIBLE);

					ln_linear3.setVisibility(View.VISIBLE);

					ln_linear4.setVisibility(View.VISIBLE);
				}

				tv_texttitle2.setTextColor(greencolor);
				tv_texttitle4.setTextColor(greycolor);
			}
			tv_texttitle3.setTextColor(greencolor);
			tv_texttitle2.setTextColor(greencolor);
			break;

		case "3":

			if (amountType == 1 || amountType == 3) {

				img1.setImageResource(R.mipmap.transactionredother);
				line1.setBackgroundColor(redcolor);
				img2.setImageResource(R.mipmap.transactionredother);
				line2.setBackgroundColor(redcolor);
				line3.setBackgroundColor(redcolor);
				img3.setImageResource(R.mipmap.transactionredother);
				line4.setBackgroundColor(redcolor);
				line5.setBackgroundColor(redcolor);
				img4.setImageResource(R.mipmap.transactionredother);
				line6.setBackgroundColor(redcolor);
				tv_tvprice.setText("确认金额");
				getMoneyType(confirm_amount,tv_confirmprice);
				tv_confirmshare.setText(confirm_share);
				tv_confirmcount.setText(fund_net + "(" + confirm_date
						+ ")");
				getMoneyType(poundage, tv_cost);
				if (isFinish.equals("-1")) {
					ln_linear1.setVisibility(View.GONE);
					img_lineb.setVisibility(View.GONE);

					ln_linear2.setVisibility(View.GONE);

					ln_linear3.setVisibility(View.GONE);

					ln_linear4.setVisibility(View.GONE);
				} else {

					ln_linear1.setVisibility(View.VISIBLE);
					img_lineb.setVisibility(View.VISIBLE);

					ln_linear2.setVisibility(View.VISIBLE);

					ln_linear3.setVisibility(View.VISIBLE);

					ln_linear4.setVisibility(View.VISIBLE);
				}

			}
			tv_confirmcount.setText(fund_net + "(" + confirm_date + ")");
			tv_texttitle3.setTextColor(greencolor);
			tv_texttitle2.setTextColor(greencolor);
			tv_texttitle4.setTextColor(greencolor);

			ln_secondshow.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ture=false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			bnetwork = false;
			MyApplication.getInstance().setOrdercancel(0);
			finish();
			ture=true;
		}
		return ture;
	}

}
