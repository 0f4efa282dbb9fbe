package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

/**
 * This is the payment screen. It listens to text changes and check changes itself, and it receives
 * the callbacks from its password, pay and fingerprint dialogs.
 */
public class PayActivity extends ActivityTheme implements TextWatcher,
		CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {
	/**
	 * Static, so it holds the most recently created PayActivity. initView overwrites it on each
	 * new instance, and the dialogs below are built with it.
	 */
	private static Context Pcontext;
	private TextView tv_buystr, tv_clause, tv_oldrate, tv_unpay, tv_balance,
			tv_buycount, tv_rechangecardnb, tv_rechagecardname, tv_maxsale,
			tv_canceltype, tv_cancelbuysale, tv_cancelunit, tv_title,
			tv_buymax, tv_titlecode, tv_grouprate, tv_groupbuycount,
			tv_unreceived, tv_groupclause, tv_groupclause2, tv_etfdialogbc,
			tv_etfdialognb, tv_etfoldrate, tv_etfnewrate, tv_etfbuycount,
			tv_bankcount;
	private TextView tv_dialognb, tv_dialogbc;
	private TextView tv_rechange1, tv_rechange2, tv_nomore1, tv_nomore2,
			inputmax, tv_inputname, tv_inputbank, tv_inputerro;
	private TextView tv_getAccount;
	private TextView tv_describerate, tv_buynote1, tv_buynote2, tv_buynote3, tv_rerro,
			tv_saleerro, tv_rechangeErro, tv_rechangeout, tv_discount,
			tv_salecount;
	private TextView tv_newrate, tv_salenote, tv_rechagemax, tv_guangfa;
	private EditText tv_etfmoney;
	private TextView tv_etfrechangeErro, tv_etfnormal;
	private RadioButton rb_rechagne;

	private EditText tv_money;
	private EditText edit_sale, edt_rechange;
	private Button btn_bay, btn_outsale, btn_saleall, btn_back, btn_titleleft;
	/**
	 * Points to the most recently initialised instance, for code that has no reference of its own.
	 * A second PayActivity replaces the first one here.
	 */
	public static PayActivity activity;
	private LinearLayout ln_pay, ln_nomore, ln_rechange, ln_chargemessage,
			ln_balance, ln_usedbank, ln_withdraw, ln_showarrival, ln_etfshow,
			ln_etfshowRate, ln_targshow, ln_buysaleshow, ln_showRate,
			ln_cancell, ln_grouptype, ln_etffundtype, ln_fundtype, ln_list1, ln_list3;
	private LinearLayout ln_saleview;
	private LinearLayout ln_groupRate, ln_groupclause, ln_groupclause1,
			ln_clause, ln_groutop, ln_out, ln_etfgrouptype, ln_prompting,
			ln_grouppayrate, ln_fundpayrate, ln_etfclause, ln_list2;
	private LinearLayout ln_targs, ln_targ2, ln_useringHQ;
	private ImageView img_bankimg, img_intoyingmi, img_inputdelip, img_saledel,
			img_buydel, img_etfbankimg, img_rechange;
	private ImageView rb_selectbank, rb_selectbalance;// 银行卡，余额的回显图标
	private TextView tv_canceltime;
	private ToggleButton mTogBtn;
	private Spinner sp_spinnercycle, sp_spinnerday;
	private Button btn_rechang;
	private RadioButton radbtn, groupradbtn, groupclause, etfradbtn, ra_btnfund;
	public String userid, userAuthStr;
	@SuppressWarnings("unused")
	private int btn_login, color_black, color_grey, color_green, color_red,
			color_white, color_backgroudbg, colortransparency;
	private ImageLoader mImageLoader;
	private PasswordDialog passwordDialog;
	private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
	private String ETF = "";
	/**
	 * This stays null until initView reads the LoginMessage preferences.
	 */
	private SharedPreferences setting = null;
	private int type = 0;

	private AsynImageLoader asynImageLoader = null;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_pay);
		activity = this;
		Pcontext = this;
		initToastView();
		mImageLoader = VolleySingleton.getVolleySingleton(this)
				.getImageLoader();
		// The colours are looked up by name through ActivityTheme.getColor and stored as ints for
		// the later colour changes.
		color_red = ActivityTheme.getColor(this, "buyred");
		color_grey = ActivityTheme.getColor(this, "grey");
		btn_login = ActivityTheme.getColor(this, "btn_login");
		color_green = ActivityTheme.getColor(this, "green");
		color_black = ActivityTheme.getColor(this, "black");
		color_white = ActivityTheme.getColor(this, "white");
		color_backgroudbg = ActivityTheme.getColor(this, "activitybg");
		colortransparency = ActivityTheme.getColor(this, "transparency");
		// When the intent carries no "type" extra, type becomes -1, not the field default of 0.
		type = getIntent().getIntExtra("type", -1);
		ETF = getIntent().getStringExtra("ETF");
		ETF = "11";
		asynImageLoader = new AsynImageLoader();
		// Mode 0 is Context.MODE_PRIVATE. If no login has been stored, both user_id and
		// userAuthStr come back null, so later users of userid and userAuthStr must handle null.
		setting = getSharedPreferences("LoginMessage", 0);
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		// The title-bar left button is made visible explicitly rather than left to the layout
		// default.
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titlecode = (TextView) findViewById(R.id.tv_titlecode);
		btn_bay = (Button) findViewById(R.id.btn_bay);
		btn_back = (Button) findViewById(R.id.btn_back);
		selectColor(0);
		tv_money = (EditText) findViewById(R.id.tv_money);
		tv_buystr = (TextView) findViewById(R.id.tv_buystr);
		ln_rechange = (LinearLayout) findViewById(R.id.ln_rechange);
		tv_rechagecardname = (TextView) findViewById(R.id.tv_rechagecardname);
		tv_rechangecardnb = (TextView) findViewById(R.id.tv_rechangecardnb);
		edt_rechange = (EditText) findViewById(R.id.edt_rechange);
		img_rechange = (ImageView) findViewById(R.id.img_rechange);

		tv_rechagemax = (TextView) findViewById(R.id.tv_rechagemax);
		tv_rechangeErro = (TextView) findViewById(R.id.tv_rechangeErro);
		tv_buycount = (TextView) findViewById(R.id.tv_buycount);
		// The buy count starts hidden and is shown only when code elsewhere makes it visible.
		tv_buycount.setVisibility(View.GONE);
		tv_buynote1 = (TextView) findViewById(R.id.tv_buynote1);
		tv_buynote2 = (TextView) findViewById(R.id.tv_buynote2);
		tv_buynote3 = (TextView) findViewById(R.id.tv_buynote3);
		tv_oldrate = (TextView) findViewById(R.id.tv_oldrate);
		tv_oldrate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
		tv_newrate = (TextView) findViewById(R.id.tv_newrate);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		ln_pay = (LinearLayout) findViewById(R.id.ln_pay);
		btn_rechang = (Button) findViewById(R.id.btn_rechang);
		tv_getAccount = (TextView) findViewById(R.id.tv_getAccount);
		tv_rerro = (TextView) findViewById(R.id.tv_rerro);
		radbtn = (RadioButton) findViewById(R.id.radbtn);
		groupradbtn = (RadioButton) findViewById(R.id.groupradbtn);
		groupclause = (RadioButton) findViewById(R.id.groupclause);
		btn_saleall = (Button) findViewById(R.id.btn_saleall);
		tv_canceltime = (TextView) findViewById(R.id.tv_canceltime);
		tv_salenote = (TextView) findViewById(R.id.tv_salenote);
		tv_maxsale = (TextView) findViewById(R.id.tv_maxsale);
		edit_sale = (EditText) findViewById(R.id.edit_sale);
		tv_saleerro = (TextView) findViewById(R.id.tv_saleerro);
		tv_salecount = (TextView) findViewById(R.id.tv_salecount);
		tv_describerate = (TextView) findViewById(R.id.tv_describerate);
		ln_saleview = (LinearLayout) findViewById(R.id.ln_saleview);
		ln_balance = (LinearLayout) findViewById(R.id.ln_balance);
		ln_usedbank = (LinearLayout) findViewById(R.id.ln_usedbank);
		ln_withdraw = (LinearLayout) findViewById(R.id.ln_withdraw);
		ln_groupRate = (LinearLayout) findViewById(R.id.ln_groupRate);
		ln_groupclause = (LinearLayout) findViewById(R.id.ln_groupclause);
		ln_groupclause1 = (LinearLayout) findViewById(R.id.ln_groupclause1);
		ln_clause = (LinearLayout) findViewById(R.id.ln_clause);
		tv_clause = (TextView) findViewById(R.id.tv_clause);
		ln_groutop = (LinearLayout) findViewById(R.id.ln_groutop);
		ln_showarrival = (LinearLayout) findViewById(R.id.ln_showarrival);
		ln_targshow = (LinearLayout) findViewById(R.id.ln_targshow);
		ln_chargemessage = (LinearLayout) findViewById(R.id.ln_chargemessage);
		ln_out = (LinearLayout) findViewById(R.id.ln_out);
		tv_groupbuycount = (TextView) findViewById(R.id.tv_groupbuycount);
		img_bankimg = (ImageView) findViewById(R.id.img_bankimg);
		tv_buymax = (TextView) findViewById(R.id.tv_buymax);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_unpay = (TextView) findViewById(R.id.tv_unpay);
		tv_dialogbc = (TextView) findViewById(R.id.tv_dialogbc);
		tv_dialognb = (TextView) findViewById(R.id.tv_dialognb);
		tv_grouprate = (TextView) findViewById(R.id.tv_grouprate);
		tv_groupclause = (TextView) findViewById(R.id.tv_groupclause);
		tv_groupclause2 = (TextView) findViewById(R.id.tv_groupclause2);
		tv_guangfa = (TextView) findViewById(R.id.tv_guangfa);
		img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);
		tv_rechangeout = (TextView) findViewById(R.id.tv_rechangeout);
		btn_outsale = (Button) findViewById(R.id.btn_outsale);
		tv_etfnormal = (TextView) findViewById(R.id.tv_etfnormal);
		// Each agreement line is built from a lead-in word, a 《》 title and an empty third part.
		// The first line of each pair starts with 我同意 and the second with 和, so the two read as
		// one sentence.
		changeTextView("我同意", "《基金组合服务协议》", "", tv_groupclause);
		changeTextView("和", "《委托支付协议》", "", tv_groupclause2);

		tv_rechange1 = (TextView) findViewById(R.id.tv_rechange1);
		tv_rechange2 = (TextView) findViewById(R.id.tv_rechange2);
		// This is the same two-line agreement pattern as above, here for the 活期宝 recharge section.
		changeTextView("我同意", "《活期宝服务协议》", "", tv_rechange1);
		changeTextView("和", "《委托支付协议》", "", tv_rechange2);

		rb_rechagne = (RadioButton) findViewById(R.id.rb_rechagne);

		tv_nomore1 = (TextView) findViewById(R.id.tv_nomore1);
		tv_nomore2 = (TextView) findViewById(R.id.tv_nomore2);
		ln_nomore = (LinearLayout) findViewById(R.id.ln_nomore);
		ra_btnfund = (RadioButton) findViewById(R.id.ra_btnfund);
		// This is the same two-line agreement pattern again, for the plain fund purchase section.
		changeTextView("我同意", "《基金电子交易远程服务协议》", "",
				tv_nomore1);
		changeTextView("和", "《委托支付协议》", "", tv_nomore2);
		ln_cancell = (LinearLayout) findViewById(R.id.ln_cancell);
		tv_cancelunit = (TextView) findViewById(R.id.tv_cancelunit);
		tv_cancelbuysale = (TextView) findViewById(R.id.tv_cancelbuysale);
		tv_canceltype = (TextView) findViewById(R.id.tv_canceltype);
		img_inputdelip = (ImageView) findViewById(R.id.img_inputdelip);
		img_saledel = (ImageView) findViewById(R.id.img_saledel);
		img_buydel = (ImageView) findViewById(R.id.img_buydel);
		ln_showRate = (LinearLayout) findViewById(R.id.ln_showRate);
		ln_grouppayrate = (LinearLayout) findViewById(R.id.ln_grouppayrate);
		ln_fundpayrate = (LinearLayout) findViewById(R.id.ln_fundpayrate);
		ln_prompting = (LinearLayout) findViewById(R.id.ln_prompting);
		rb_selectbank = (ImageView) findViewById(R.id.rb_selectbank);
		rb_selectbalance = (ImageView) findViewById(R.id.rb_selectbalance);
		tv_bankcount = (TextView) findViewById(R.id.tv_bankcount);
		tv_unreceived = (TextView) findViewById(R.id.tv_unreceived);
		ln_grouptype = (LinearLayout) findViewById(R.id.ln_grouptype);
		ln_fundtype = (LinearLayout) findViewById(R.id.ln_fundtype);
		ln_buysaleshow = (LinearLayout) findViewById(R.id.ln_buysaleshow);

		// ETF购买的东西
		img_etfbankimg = (ImageView) findViewById(R.id.img_etfbankimg);
		tv_etfdialogbc = (TextView) findViewById(R.id.tv_etfdialogbc);
		tv_etfdialognb = (TextView) findViewById(R.id.tv_etfdialognb);
		sp_spinnercycle = (Spinner) findViewById(R.id.sp_etfspinnercycle);
		sp_spinnerday = (Spinner) findViewById(R.id.sp_etfspinnerday);
		tv_etfoldrate = (TextView) findViewById(R.id.tv_etfoldrate);
		tv_etfoldrate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
		tv_etfnewrate = (TextView) findViewById(R.id.tv_etfnewrate);
		tv_etfbuycount = (TextView) findViewById(R.id.tv_etfbuycount);
		ln_etffundtype = (LinearLayout) findViewById(R.id.ln_etffundtype);
		ln_etfgrouptype = (LinearLayout) findViewById(R.id.ln_etfgrouptype);
		ln_etfshow = (LinearLayout) findViewById(R.id.ln_etfshow);
		ln_etfshowRate = (LinearLayout) findViewById(R.id.ln_etfshowRate);
		tv_etfmoney = (EditText) findViewById(R.id.tv_etfmoney);
		tv_etfrechangeErro = (TextView) findViewById(R.id.tv_etfrechangeErro);
		etfradbtn = (RadioButton) findViewById(R.id.etfradbtn);
		ln_etfclause = (LinearLayout) findViewById(R.id.ln_etfclause);
		ln_useringHQ = (LinearLayout) findViewById(R.id.ln_useringHQ);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		ln_targs = (LinearLayout) findViewById(R.id.ln_targs);
		inputmax = (TextView) findViewById(R.id.inputmax);
		tv_inputname = (TextView) findViewById(R.id.tv_inputname);
		tv_inputbank = (TextView) findViewById(R.id.tv_inputbank);
		ln_targ2 = (LinearLayout) findViewById(R.id.ln_targ2);
		tv_inputerro = (TextView) findViewById(R.id.tv_inputerro);
		// The prompt row starts hidden, and this happens before showInitialization runs.
		ln_prompting.setVisibility(View.GONE);
		ln_list1 = (LinearLayout) findViewById(R.id.ln_list1);
		ln_list2 = (LinearLayout) findViewById(R.id.ln_list2);
		ln_list3 = (LinearLayout) findViewById(R.id.ln_list3);
		// This call comes after every view field above has been bound and after ln_prompting and
		// tv_buycount have been hidden. The dialogs are created only after it returns.
		showInitialization();// 布局初始化
		// All three dialogs are built once per initView and reused. Each one is also handed this
		// activity, which implements FixedClick and FingerCallBack.
		passwordDialog = new PasswordDialog(Pcontext, this);
		payShowDialog = new PayShowDialog(Pcontext, this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this,
				this);
		// The fingerprint dialog gets its fixed texts once, here. The left button is cancel (取消)
		// and the right button is confirm (确定).
		DialogContentData sets = new DialogContentData();
		sets.setDialogTitle("指纹支付");
		sets.setDialogContent("指纹支付验证");
		sets.setDialogLeft("取消");
		sets.setDialogRight("确定");
		titleImageSingleButtonDialog.setSets(sets);
	}

}
