/*
 * Runs one payment screen whose mode comes from the integer "type" intent extra: fund and group
 * purchases, redemptions, order cancellation, balance top-up and withdrawal, and creating or
 * editing recurring investment plans. initView binds the views and reads the stored login, then
 * showInitialization lays out the mode and sends its first lookup. Each request method records
 * backdataType and posts a parameter map, and onSuccess dispatches on the echoed "portkey" path to
 * parsers that fill the shared limits minprice, maxprice, MaxValue and yamount. The text watchers
 * check every edit against those limits and enable or disable the confirm button through
 * selectColor. Confirming opens the fingerprint or password dialog, whose callbacks toFiexed and
 * fingerclick send the submit request for the type; its reply builds the next intent, which the
 * MyCount timer starts about half a second later.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.model.BuyBottomData;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.ETFGetData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.model.GroupMergeApiData;
import com.obrolix.android_fundfriend.model.GroupMergeApiDataChild;
import com.obrolix.android_fundfriend.model.GroupPauseData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.model.MergeInterfaceDataHQB;
import com.obrolix.android_fundfriend.model.PayGroupBuyData;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Type;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.RechargeTable;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen; the activity itself is the text watcher, the check-change listener and the
 * FixedClick and FingerCallBack callback, so these events all land in this class.
 *
 * Payment screen for buy, redeem, combination-follow and cancel orders, chosen by type. After a
 * success it shows a toast and waits for MyCount to finish before opening the result page.
 *
 * Payment screen. Builds the requests for fund purchases, recharge and withdrawal,
 * bank limits, fixed-investment plans and related checks.
 *
 * Payment screen for fund purchases. It fills its views from a merged fund/withdraw response or
 * from an ETF response, and listens to text and toggle changes.
 *
 * Purchase screen that watches the entered amount and checks it against the limits loaded from the
 * server.
 */
public class PayActivity extends ActivityTheme implements TextWatcher,
        CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {

    /**
     * Set to the newest instance in initView and not reset in onDestroy, so code reading
     * PayActivity.activity reaches whichever payment screen was created last.
     */
    public static PayActivity activity;
    /**
     * Despite the name, holds a colour read from the theme under "btn_login"; selectColor(0) and
     * the recharge delete button paint btn_bay's text with it to mark the disabled state.
     */
    private int btn_login;// 确定按钮点击后处理方式
    /**
     * Progress bar inside the inflated toast layout; each success handler hides it and shows
     * img_paysuccess before the toast appears.
     */
    private ProgressBar pb_pay;// 进度条
    private LinearLayout ln_pay;// 支付布局
    /**
     * The toast_view layout inflated once in initToastView and handed to selftoast.setView on
     * every success, so its child views keep whatever text the previous success wrote into them.
     */
    private View layout;// Toast布局
    /**
     * is_balane: sent as is_balane by fixedFundShare. It stays "1" unless changed elsewhere.
     * Defaults to "1", the value that turns the balance toggle on in getETFData.
     */
    private String fundCode, amountstr, is_balane = "1", fundname, share,
            selectdata, orderId, groupId, groupName;
    /**
     * Payment password taken from payShowDialog.getPsw or passwordDialog.getPw just before a
     * submit; every submit request sends it, and toSuccessDisplay and the plan-saved handler also
     * put it into the next screen's intent.
     */
    private String psw = "";
    /**
     * Read from the "ETF" extra and then overwritten with "11" in initView, so it is never empty;
     * amountQualified therefore takes its tv_etfbuycount branch whenever tv_etfmoney has text.
     */
    private String ETF = "";
    private ToggleButton mTogBtn;// 开关控件
    private EditText tv_money,// 金额，密码
            ed_psw1, edt_rechange;
    private TextView tv_title, tv_self, tv_maxsale;

    private Button btn_bay, btn_back;// 确定按钮，返回按钮
    private int pswL = 0;// 输入密码框的长度
    // 发送请求返回数据处理类标识
    private int backdataType = 0;
    /**
     * The "LoginMessage" preferences; user_id and userAuthStr are reread from it in onResume and
     * buyFundGroup, and fingerclick reads the stored "fingerkey" from it.
     */
    private SharedPreferences setting = null;
    /**
     * error_msg from the GetBankLimit reply, shown under the amount only on the withdrawal screen
     * (type 8).
     */
    private String error_msg = "";

    /**
     * Selects the flow. 0 buys; 1 and 11 use mergeBuyApiNew; 9 uses mergeBuyApiGroup; 2 uses
     * checkFundShare; 10 uses followSaleFundCheck; 3 loads withdraw data; 7 only recharges; 8
     * recharges and then transfers out.
     */
    private int type = 0;// 购买页面，赎回页面标准
    /**
     * Withdraw is the withdrawal threshold: when maxout is at or below it the whole amount must go
     * out, and a smaller positive entry keeps the confirm button grey. minsale and maxsale mirror
     * minShare and maxShare from the checkFundShare reply.
     */
    private double minsale, maxsale, Withdraw = 100;
    /**
     * minprice is the lowest allowed purchase, compared by amountQualified, etfNoteInput and
     * etfHQBInput; it comes from fundMinPrice, the merge replies, buyOtherPlan's min_pic or
     * getETFData, and is 0 until one arrives. maxprice is the fund or group cap from max_price or
     * maxGroup, falling back to MaxValue; amountQualified compares it with yamount and MaxValue to
     * pick the cap that applies.
     */
    private double minprice,// 基金最小购买金额
    maxprice;

    private TextView tv_inputname, tv_inputbank, tv_cancelbuysale,
            tv_salenote, tv_buycount, tv_oldrate, tv_newrate,
            tv_describerate, tv_dialognb,
            tv_dialogbc, tv_canceltype, tv_buystr;
    private ImageView img_bankimg;
    private LinearLayout ln_buysaleshow, ln_targshow, ln_targs, ln_maintoast,
            ln_cancell, ln_cancel;
    private TextView tv_canceltime;
    private Button btn_outsale, btn_saleall,
            btn_saleconfirm;
    private TextView tv_rechange1;
    private ImageView img_rechange;

    private LinearLayout ln_fundtype;
    /**
     * Result of the latest amount check; the agreement checkboxes read it when re-ticked so the
     * button is enabled only if the amount is still valid.
     */
    private boolean inputboolean = false;
    /**
     * Tick state of the first agreement checkbox, shared by radbtn, groupradbtn, etfradbtn and
     * rb_rechagne since only one of them is visible per type; amountQualified enables the button
     * on a valid amount only while it is true.
     */
    private boolean isshow = true;
    private BuyBottomData buybottom = null;
    /**
     * Custom toast carrying the success layout; its 1500 duration is longer than mycount's 500 ms
     * span, so the toast is still on screen when the next page opens.
     */
    private SelfToast selftoast = null;
    private LinearLayout ln_nomore;
    private LinearLayout ln_clause;
    private TextView tv_clause;

    private RadioButton ra_btnfund;
    private LinearLayout ln_groutop;
    private NotScrollListview lv_grouptop;
    /**
     * saleshare is the whole held share from checkFundShare, used as the all-out amount and as the
     * cap for the redemption estimate; holdratedb is the parsed holdRate.
     */
    private double saleshare, holdratedb;
    private TextView tv_groupclause, tv_rechange2;
    /**
     * Difference of the two group weights; for type 10 it is rebuilt from oldrate minus newrate
     * when both extras exist, for example 0.5 and 0.3 give 0.2 before Util.df2 formatting.
     */
    private String rateAccont;

    private LinearLayout ln_etfshow, ln_etfshowRate, ln_etfclause;
    private TextView tv_etfdialognb, tv_etfdialogbc,
            tv_etfoldrate, tv_etfnewrate;
    private EditText tv_etfmoney;
    private ImageView img_psw_6, img_etfbankimg;
    private LinearLayout ln_toastpay, ln_withdraw, ln_usedbank, ln_etfgrouptype,
            ln_etffundtype, ln_targ2;
    /**
     * fund_netdb is the net value per share behind the ±10% redemption estimate; buying is the
     * estimated fee and the two rates are percentages, so 1000 at a fee rate of 0.15 gives buying
     * = 1000 × 0.15 / 100 = 1.5.
     */
    private double fund_netdb, buying, old_ratedb, fee_ratedb;
    private String holdRate;
    private TextView tv_etfrechangeErro, tv_etfbuycount;
    /**
     * The first onItemSelected call from the cycle spinner only clears this flag, so the spinner's
     * initial selection does not swap the day adapter or reset the chosen day.
     */
    private boolean etffirst = true;

    private ArrayAdapter<String> arrcycle_adapter;
    private ArrayAdapter<String> arrday_adapter;
    private ArrayAdapter<String> arrweek_adapter;
    private TextView tv_salecount, tv_buymax, tv_buynote1, tv_buynote2,
            tv_buynote3, tv_grouprate, tv_groupbuycount;
    private Spinner sp_spinnercycle, sp_spinnerday;
    private LinearLayout ln_fundpayrate, ln_grouppayrate,
            ln_groupclause, ln_groupclause1, ln_prompting, ln_groupRate,
            ln_useringHQ;
    private RadioButton radbtn, groupradbtn;
    /**
     * Prefix for tv_grouprate; the current amount and "元" are appended to it whenever the group
     * amount changes.
     */
    private String groupstr = "使用活期宝支付，将只购买该组合相应比例的基金，不再重复购买活期宝，实际支付金额";
    private TextView tv_groupclause2;
    private RadioButton groupclause;
    /**
     * Card limit text kept from the GetBankLimit and MergeBuyApi replies after Util.df2
     * formatting.
     */
    private String maxpaystr;
    private FollowCombiningFundData funddata = null;
    /**
     * Funds of the followed group, appended from each buyOtherPlan reply; countData walks it to
     * sum the saving across the group's funds.
     */
    private List<FollowCombiningFundListData> buylist = new ArrayList<FollowCombiningFundListData>();
    private ETFGetData etfgetdata = null;

    /**
     * Plan kind from getUserFixed: "1" is validated like a single-fund purchase through
     * amountQualified and "2" shows the group layout; until that reply it is empty and the plan
     * watcher's afterTextChanged checks nothing.
     */
    private String ETFfundCode, Etftype = "";
    private PayGroupBuyData paygroupbuy = null;
    private MergeInterfaceDataHQB mergeInterfaceDataHQB = null;
    private List<GroupPauseData> pause = new ArrayList<GroupPauseData>();
    /**
     * The one timer used for every hand-off: built in initToastView with a 500 ms span and code 0,
     * it starts the pending intent when it ends and then finishes the screen unless senderro is
     * set.
     */
    private MyCount mycount = null;
    private MyCount mycountd = null;

    private static final int ZERO = 0;
    private int color_backgroudbg, color_green, color_grey,
            color_red, colortransparency, color_white, color_black;
    private static Context Pcontext;
    /**
     * Set on any failure code except 7 and cleared on code 100; while set, MyCount opens the
     * failure page without finishing this screen, so back returns to the filled form.
     */
    private boolean senderro = false;

    /**
     * Preset top-up amounts from money_list, appended on each GetWithdrawData reply and passed to
     * RechargeTable together with edt_rechange.
     */
    private List<String> countlist = new ArrayList<String>();

    private ImageDownloader mDownloader;
    private AsynImageLoader asynImageLoader = null;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    /**
     * Estimated saving, amount × (old rate − fee rate) / 100; countData replaces it with a sum
     * over buylist whenever buylist has entries.
     */
    private double count;
    /**
     * Next screen built by a reply handler; MyCount starts it when the timer ends, so it must be
     * assigned before mycount.start() runs.
     */
    private Intent intent = null;
    /**
     * Id is the recurring-plan id: for type 13 an empty Id means a new plan (HQBfixedFundShare)
     * and a non-empty one an edit (fixedFundShare); the editUserFixed reply replaces it with the
     * saved id.
     */
    public String userAuthStr, userid, Id;
    private PayShowDialog payShowDialog = null;
    /**
     * Withdrawable balance from the withdraw block; added to freezing_amount to give yamount.
     */
    private double amount;
    /**
     * From the "amountType" extra, -1 when absent; in the cancel flows 1 means the order was an
     * amount in 元 and anything else a number of shares.
     */
    private int amountType;

    /**
     * Balance usable for a purchase, amount plus freezing_amount; amountQualified caps balance
     * payments (payType 1) at it when the fund cap is higher. Example: amount 2000 and freezing
     * 500 give 2500.
     */
    private double yamount = 0.0;
    private String oldrate, newrate;
    /**
     * Empty unless fingerclick reads a stored key; once read it is sent with every later submit,
     * including password submits.
     */
    private String figerprint_key = "";

    private String third_part_order_id;

    private Button btn_rechang, btn_titleleft;
    private EditText edit_sale;
    private RadioButton etfradbtn, rb_rechagne;
    private ImageView img_buydel, img_inputdelip, img_intoyingmi,
            img_paysuccess, img_saledel, rb_selectbalance, rb_selectbank;
    private TextView inputmax, tail_nuber, tv_balance, tv_bankcount,
            tv_cancelunit, tv_discount, tv_etfnormal, tv_getAccount,
            tv_guangfa, tv_inputerro, tv_nomore1, tv_nomore2,
            tv_rechagecardname, tv_rechagemax, tv_rechangeErro,
            tv_rechangecardnb, tv_rechangeout, tv_rerro, tv_saleerro,
            tv_selfpay, tv_titlecode, tv_unpay, tv_unreceived, tv_withdraw;
    private LinearLayout ln_balance, ln_chargemessage, ln_grouptype, ln_list1,
            ln_list2, ln_list3, ln_out, ln_rechange, ln_saleview,
            ln_showRate, ln_showarrival;
    private String buynum, buytype, cycleindex, famount, followamount,
            maxpricestr, money, otherid, payment_name, rechangestr, snid;
    /**
     * maxout is the withdrawable amount after subtracting money still in transit; freezing_amount
     * is the frozen part that is added back for the displayed balance and for yamount.
     */
    private double buynumdb, freezing_amount, maxout;
    private PasswordDialog passwordDialog;
    private RechargeTable rechargeTable;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    /**
     * Filled from the reply's maxShare: the largest partial redemption allowed; entries above it
     * but below saleshare are refused. 0 when the key is missing or "null".
     */
    private double personLowestHoldingShare = 0.0;
    /**
     * Filled from minShare: the smallest redemption accepted; below it the button is disabled and
     * the "最少赎回" message shows.
     */
    private double personLowestRedeemShare = 0.0;
    /**
     * Bank card per-transaction limit (max_per_txn) rounded through Util.df2; it caps card
     * payments and top-up entries and is 0 until a reply sets it.
     */
    private double MaxValue = 0.0;
    /**
     * MinValue starts at 500, matching the 转入 hint "最少转入500元". The 转出 branch lowers it to 0.
     * MinValue keeps 500 until a response supplies min_price.
     */
    private double MinValue = 500.0;
    private double maxgroup = 0.0;
    /**
     * 1 pays from the balance account and 2 from the bank card; changeSelectType flips it, types
     * 12 and 13 start at 2, and it is sent as payType and pushed into rateCountTool.
     */
    private int payType = 1;
    private int rechaneto = 0;
    private int pass = 0;
    /**
     * True until the first code-100 reply, so onResume does not repeat the lookup that
     * showInitialization already sent.
     */
    private boolean isfirst = true;
    private boolean pay = false;
    /**
     * Tick state of the second agreement checkbox (ra_btnfund or groupclause); together with
     * isshow and inputboolean it decides whether re-ticking enables the button.
     */
    private boolean isshowclause = true;
    /**
     * Set when MergeBuyApi's fundMinPrice is an object; besides feeding MergeInterface, its
     * presence selects the daily-limit wording in amountQualified's card branch.
     */
    private MergeInterfaceData mergedata = null;
    private double oneoldrate = 0.0;
    private double onekeyfree = 0.0;
    /**
     * Fee calculator built from the MergeBuyApi reply; setRate and rateDescribe skip all rate
     * display while it is null, and afterTextChanged feeds it the current input and payType.
     */
    private RateCountTool rateCountTool = null;

	/**
	 * Order matters here: type is read before showInitialization because that method branches on
	 * it, and initToastView runs first because every success handler uses layout, pb_pay and
	 * mycount.
	 */
	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_pay);
		// Both statics point at this instance; the dialogs below are built with Pcontext.
		activity = this;
		Pcontext = this;
		initToastView();
		mImageLoader = VolleySingleton.getVolleySingleton(this)
				.getImageLoader();
		// Colours are looked up by name through ActivityTheme.getColor; the btn_login entry serves
		// as the disabled text colour.
		color_red = ActivityTheme.getColor(this, "buyred");
		color_grey = ActivityTheme.getColor(this, "grey");
		btn_login = ActivityTheme.getColor(this, "btn_login");
		color_green = ActivityTheme.getColor(this, "green");
		color_black = ActivityTheme.getColor(this, "black");
		color_white = ActivityTheme.getColor(this, "white");
		color_backgroudbg = ActivityTheme.getColor(this, "activitybg");
		colortransparency = ActivityTheme.getColor(this, "transparency");
		// -1 when the extra is absent, which no layout branch handles.
		type = getIntent().getIntExtra("type", -1);
		ETF = getIntent().getStringExtra("ETF");
		ETF = "11";
		asynImageLoader = new AsynImageLoader();
		// If no login has been stored, both user_id and
		// userAuthStr come back null, so later users of userid and userAuthStr must handle null.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		tv_titlecode = (TextView) findViewById(R.id.tv_titlecode);
		btn_bay = (Button) findViewById(R.id.btn_bay);
		btn_back = (Button) findViewById(R.id.btn_back);
		// The confirm button starts grey and unclickable; only a passed check or a reply handler
		// enables it.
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
		tv_buycount.setVisibility(View.GONE);
		tv_buynote1 = (TextView) findViewById(R.id.tv_buynote1);
		tv_buynote2 = (TextView) findViewById(R.id.tv_buynote2);
		tv_buynote3 = (TextView) findViewById(R.id.tv_buynote3);
		tv_oldrate = (TextView) findViewById(R.id.tv_oldrate);
		// Strike-through marks the old rate as replaced by the discounted one shown beside it.
		tv_oldrate.getPaint().setFlags(tv_oldrate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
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
		// changeTextView colours only the middle part, so the agreement title stands apart from
		// "我同意" or "和".
		changeTextView("我同意", "《基金组合服务协议》", "", tv_groupclause);
		changeTextView("和", "《委托支付协议》", "", tv_groupclause2);

		tv_rechange1 = (TextView) findViewById(R.id.tv_rechange1);
		tv_rechange2 = (TextView) findViewById(R.id.tv_rechange2);
		changeTextView("我同意", "《活期宝服务协议》", "", tv_rechange1);
		changeTextView("和", "《委托支付协议》", "", tv_rechange2);

		rb_rechagne = (RadioButton) findViewById(R.id.rb_rechagne);

		tv_nomore1 = (TextView) findViewById(R.id.tv_nomore1);
		tv_nomore2 = (TextView) findViewById(R.id.tv_nomore2);
		ln_nomore = (LinearLayout) findViewById(R.id.ln_nomore);
		ra_btnfund = (RadioButton) findViewById(R.id.ra_btnfund);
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
		tv_etfoldrate.getPaint().setFlags(tv_etfoldrate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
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
		// The fee-notes panel stays hidden until a reply brings notes.
		ln_prompting.setVisibility(View.GONE);
		ln_list1 = (LinearLayout) findViewById(R.id.ln_list1);
		ln_list2 = (LinearLayout) findViewById(R.id.ln_list2);
		ln_list3 = (LinearLayout) findViewById(R.id.ln_list3);
		// Lays out the screen for the type and sends its first request, so every view bound above
		// must exist by now.
		showInitialization();// 布局初始化
		// The dialogs are created after the first request goes out; they are needed only when the
		// user confirms.
		passwordDialog = new PasswordDialog(Pcontext, this);
		payShowDialog = new PayShowDialog(Pcontext, this, this);
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(this,
				this);
		// Texts for the fingerprint dialog; its outcome reaches fingerclick.
		DialogContentData sets = new DialogContentData();
		sets.setDialogTitle("指纹支付");
		sets.setDialogContent("指纹支付验证");
		sets.setDialogLeft("取消");
		sets.setDialogRight("确定");
		titleImageSingleButtonDialog.setSets(sets);
	}

	/**
	 * Every click goes to onClick, and the four amount fields share this activity as TextWatcher,
	 * so afterTextChanged decides by type rather than by which field changed. For types 12 and 13
	 * tv_etfmoney also gets its own watcher in showInitialization, so both run on each edit.
	 */
	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_bay.setOnClickListener(this);
		ln_balance.setOnClickListener(this);
		ln_usedbank.setOnClickListener(this);
		btn_rechang.setOnClickListener(this);
		radbtn.setOnClickListener(this);
		groupradbtn.setOnClickListener(this);
		etfradbtn.setOnClickListener(this);
		img_inputdelip.setOnClickListener(this);
		img_saledel.setOnClickListener(this);
		img_buydel.setOnClickListener(this);
		btn_saleall.setOnClickListener(this);
		tv_groupclause.setOnClickListener(this);
		tv_groupclause2.setOnClickListener(this);
		tv_money.addTextChangedListener(this);
		edit_sale.addTextChangedListener(this);
		edt_rechange.addTextChangedListener(this);
		tv_etfmoney.addTextChangedListener(this);
		mTogBtn.setOnCheckedChangeListener(this);
		rb_rechagne.setOnClickListener(this);
		tv_rechange1.setOnClickListener(this);
		tv_rechange2.setOnClickListener(this);
		tv_nomore1.setOnClickListener(this);
		tv_nomore2.setOnClickListener(this);
		tv_etfmoney.setOnClickListener(this);
		tv_guangfa.setOnClickListener(this);
		img_intoyingmi.setOnClickListener(this);
		btn_outsale.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		rb_selectbalance.setOnClickListener(this);

		ra_btnfund.setOnClickListener(this);
		groupclause.setOnClickListener(this);
		
	}

	/**
	 * Each time the screen returns, credentials are reread and, after the first successful reply,
	 * the lookup for the type is sent again while the inherited bnetwork is false;
	 * toSuccessDisplay clears bnetwork, and setting it true below stops further refreshes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pay = false;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		if (!isfirst) {
			// Types 7 and 8 never refresh here; the type 12 branch sends nothing, and types 3
			// aside, 4, 5 and 13 have no branch.
			if (!bnetwork && type != 7 && type != 8) {
				if (type == 0) {// 买入
					mergeBuyApi();
				} else if (type == 1 || type == 11) {
					mergeBuyApiNew();
				} else if (type == 9) {
					mergeBuyApiGroup();
				} else if (type == 2) {
					checkFundShare();
				} else if (type == 10) {
					followSaleFundCheck();
				} else if (type == 3) {
					getRechange();
				} else if (type == 12) {
				}
			}
			bnetwork = true;
		}
	}

/**
 * Clears the inherited dialogshow flag whenever the screen leaves the foreground.
 */
@Override
protected void onPause() {
	super.onPause();
	dialogshow = 0;
}

/**
 * Also drops rateCountTool, so any later setRate or rateDescribe call does nothing.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
	dialogshow = 0;
	rateCountTool = null;
}

	/**
	 * Configures views for the type and sends its first lookup: purchases call one of the merge
	 * endpoints, redemptions checkFundShare or followSaleFundCheck, type 3 and transfers
	 * getRechange, and plans getFixedDetail or mergeBuyApi. The cancel types 4 and 5 only lay out
	 * the order from extras and send nothing until confirm. Values read from the intent here, such
	 * as fundCode, groupId, share, oldrate and newrate, are what the later requests send.
	 */
	private void showInitialization()// 页面初始化
	{
		if (type == 0)// 买
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
			ln_grouppayrate.setVisibility(View.GONE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			// Type 0 buys one fund; an "Amount" extra prefills the field with the cursor at its
			// end, which also runs the activity's watcher before any limits are known.
			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			famount = getIntent().getStringExtra("Amount");
			if (!TextUtils.isEmpty(famount)) {
				tv_money.setText(famount);
				tv_money.setSelection(famount.length());
			} else {
				tv_money.setText("");
			}
			tv_titlecode.setText(fundCode);
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buystr.setText("购买金额");
			tv_clause.setText("该基金为高风险基金,本人同意并接受超出风险承受能力的投资行为。");
			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);

			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			// The reply is "/money/MergeBuyApi", parsed by MergeInterface or MergeHQBinterface
			// depending on the shape of fundMinPrice.
			mergeBuyApi();
		} else if (type == 11)//  普通基金的定投页面
		{
			tv_titlecode.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
			ln_grouppayrate.setVisibility(View.GONE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);

			// Type 11 keeps oldrate and newrate from the intent, but its lookup below sends only
			// groupId.
			fundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			oldrate = getIntent().getStringExtra("oldrate");
			newrate = getIntent().getStringExtra("newrate");

			tv_clause.setText("该基金为高风险基金,本人同意并接受超出风险承受能力的投资行为。");
			famount = getIntent().getStringExtra("Amount");

			if (!TextUtils.isEmpty(famount)) {
				tv_money.setText(famount);
				tv_money.setSelection(famount.length());
			} else {
				tv_money.setText("");
			}

			tv_titlecode.setText(fundCode);
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buystr.setText("购买金额");

			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);

			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			// Plain buy (type 0) uses mergeBuyApi and type 9 mergeBuyApiGroup. Types 11 and 1 use
			// mergeBuyApiNew.
			mergeBuyApiNew();
		}
		else if (type == 1)// 定存
		{
			// Type 1 confirms a follow order: the amount comes from "buynum" and cannot be edited.
			holdRate = getIntent().getStringExtra("holdRate");
			ln_grouppayrate.setVisibility(View.VISIBLE);
			fundCode = getIntent().getStringExtra("fundCode");
			otherid = getIntent().getStringExtra("otherid");
			groupId = getIntent().getStringExtra("groupId");
			buynum = getIntent().getStringExtra("buynum");
			famount = getIntent().getStringExtra("buynum");

			// An absent buynum becomes "0" so the parse below and tv_money.setSelection have a
			// value.
			if (TextUtils.isEmpty(buynum)) {
				buynum = "0";
			}

			if (!TextUtils.isEmpty(famount)) {
				famount = "0";
			}

			// holdRate must be present and numeric here; Double.parseDouble throws on null.
			double holdRatedb = Double.parseDouble(holdRate);
			double buydb = Double.parseDouble(buynum);
			// The group text shows buynum scaled by one minus holdRate, e.g. buynum 1000 and
			// holdRate 0.2 give 1000 × 0.8 = 800.
			String buystr = Util.df2.format(buydb * (1 - holdRatedb));

			tv_titlecode.setVisibility(View.GONE);
			tv_title.setText("确认订单");
			tv_money.setText(buynum);
			tv_money.setSelection(buynum.length());
			tv_grouprate.setText(groupstr + buystr + "元");
			// The field is not focusable and btn_bay starts unclickable; onSuccess makes the
			// button clickable again when the MergeBuyApiNew reply arrives.
			tv_money.setFocusable(false);
			btn_bay.setClickable(false);
			amountType = getIntent().getIntExtra("amountType", -1);
			orderId = getIntent().getStringExtra("orderId");
			fundname = getIntent().getStringExtra("fundname");
			tv_clause.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			snid = getIntent().getStringExtra("snid");
			tv_buystr.setText("购买金额");
			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);
			ln_pay.setVisibility(View.VISIBLE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			mergeBuyApiNew();
		} else if (type == 9)// 组合购买
		{
			// Type 9 buys a group at a typed amount; holdRate is only read in the type 1 branch,
			// so here it is null and holdratedb stays 0.
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("title");
			fundCode = getIntent().getStringExtra("fundCode");
			tv_title.setText(groupName);
			tv_titlecode.setVisibility(View.GONE);
			tv_money.setFocusable(true);
			holdratedb = 0;
			ln_grouptype.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.VISIBLE);
			ln_fundtype.setVisibility(View.GONE);
			ln_etffundtype.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(holdRate))
				holdratedb = Double.parseDouble(holdRate);
			tv_buystr.setText("购买金额");
			tv_clause.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			ln_groupclause.setVisibility(View.VISIBLE);
			ln_groupclause1.setVisibility(View.VISIBLE);
			ln_clause.setVisibility(View.GONE);
			ln_nomore.setVisibility(View.GONE);
			ln_grouppayrate.setVisibility(View.VISIBLE);// 显示份额
			ln_fundpayrate.setVisibility(View.GONE);// 隐藏基金小数点0.01

			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			// Sends MergeBuyApi with fundCode, defaulted inside when empty; its reply then calls
			// buyOtherPlan for the group minimum and fund list.
			mergeBuyApiGroup();
		} else if (type == 2)// 普通基金赎回
		{
			// Type 2 redeems one fund; tv_money is reused to show the fund title in black and
			// ln_saleview holds the share input.
			tv_titlecode.setVisibility(View.VISIBLE);
			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			tv_titlecode.setText(fundCode);
			share = getIntent().getStringExtra("share");

			String fundname = getIntent().getStringExtra("title");
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buymax.setVisibility(View.VISIBLE);
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname);
			tv_buystr.setText("赎回");

			ln_groupclause.setVisibility(View.GONE);
			ln_groupclause1.setVisibility(View.GONE);
			ln_clause.setVisibility(View.VISIBLE);
			ln_nomore.setVisibility(View.VISIBLE);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			selectColor(0);
			// The reply fills saleshare, the redemption bounds and the arrival date, then prefills
			// the "share" extra.
			checkFundShare();
		} else if (type == 10)//普通基金定赎
		{
			// Type 10 redeems a fund inside a followed group; followSaleFundCheck posts to the
			// same endpoint as checkFundShare, so the same reply case handles it.
			tv_titlecode.setVisibility(View.VISIBLE);

			amountType = getIntent().getIntExtra("amountType", -1);
			fundCode = getIntent().getStringExtra("fundCode");
			tv_titlecode.setText(fundCode);
			share = getIntent().getStringExtra("share");
			groupId = getIntent().getStringExtra("groupId");

			oldrate = getIntent().getStringExtra("oldrate");
			newrate = getIntent().getStringExtra("newrate");
			rateAccont = getIntent().getStringExtra("rateAccont");
			if (!TextUtils.isEmpty(oldrate) && !TextUtils.isEmpty(newrate)) {
				rateAccont = Util.df2.format(Double.parseDouble(oldrate) - Double.parseDouble(newrate));
			}
			String fundname = getIntent().getStringExtra("title");
			String title = getIntent().getStringExtra("title");
			tv_title.setText(title);
			tv_buymax.setVisibility(View.VISIBLE);
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname);
			tv_buystr.setText("赎回");

			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			selectColor(0);
			followSaleFundCheck();
		} else if (type == 3)// k快钱基金赎回
		{
			// Type 3 redeems from the balance product; tv_money shows fundname joined with snid,
			// and the reply is GetWithdrawData.
			tv_titlecode.setVisibility(View.VISIBLE);
			amountType = getIntent().getIntExtra("amountType", -1);
			orderId = getIntent().getStringExtra("orderId");
			fundname = getIntent().getStringExtra("fundname");
			snid = getIntent().getStringExtra("snid");
			tv_buymax.setVisibility(View.VISIBLE);
			tv_money.setTextColor(getResources().getColor(R.color.tv_black));
			tv_money.setText(fundname + snid);
			tv_buystr.setText("赎回");
			tv_title.setText("赎回");
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.VISIBLE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.GONE);

			getRechange();
		} else if (type == 4) {// 撤单基金
			// Type 4 cancels a fund order; getExtras() must be non-null here, and the order id is
			// read under the key "oderid".
			tv_titlecode.setVisibility(View.GONE);
			amountType = getIntent().getIntExtra("amountType", -1);
			third_part_order_id = this.getIntent().getExtras().getString("third_part_order_id");
			orderId = getIntent().getExtras().getString("oderid");
			share = this.getIntent().getExtras().getString("share");
			// share is reformatted through Util.df2 when present, otherwise blank.
			if (share != null && share.length() > 0) {
				share = Util.df2.format(Double.parseDouble(share));
			} else {
				share = "";
			}
			snid = this.getIntent().getExtras().getString("snid");
			buytype = this.getIntent().getExtras().getString("amountType");
			fundname = getIntent().getExtras().getString("fundname");
			String buystr, amouttype;
			// amountType 1 labels the order in 元 as a purchase; anything else as a redemption in
			// 份. buytype ends up as the word shown on the result page.
			if (amountType == 1) {
				buystr = "元";
				buytype = "买入";
				amouttype = "撤销金额";
			} else {
				buystr = "份";
				buytype = "赎回";
				amouttype = "撤销份额";
			}
			tv_canceltype.setText(amouttype);
			tv_cancelbuysale.setText(share);// share

			tv_cancelunit.setText(buystr);// 份额

			tv_buystr.setText(amouttype);
			tv_money.setText(share);
			tv_title.setText("撤销交易");
			selectColor(1);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.VISIBLE);
		} else if (type == 5) {// 撤单组合
			// Type 5 cancels a group order; it additionally reads groupId, which cancel() sends.
			tv_titlecode.setVisibility(View.GONE);
			amountType = getIntent().getIntExtra("amountType", -1);
			third_part_order_id = this.getIntent().getExtras().getString("third_part_order_id");
			orderId = getIntent().getExtras().getString("oderid");
			groupId = getIntent().getStringExtra("groupId");
			share = this.getIntent().getExtras().getString("share");
			if (share != null && share.length() > 0) {
				share = Util.df2.format(Double.parseDouble(share));
			} else {
				share = "";
			}
			snid = this.getIntent().getExtras().getString("snid");
			buytype = this.getIntent().getExtras().getString("amountType");
			fundname = this.getIntent().getExtras().getString("fundname");
			String buystr, amouttype;
			if (amountType == 1) {
				buystr = "元";
				buytype = "买入";
				amouttype = "撤销金额";
			} else {
				buystr = "份";
				buytype = "赎回";
				amouttype = "撤销份额";
			}
			tv_canceltype.setText(amouttype);
			tv_cancelbuysale.setText(share);// share

			tv_cancelunit.setText(buystr);// 份额

			tv_buystr.setText(amouttype);
			tv_money.setText(share);
			tv_title.setText("撤销交易");
			selectColor(1);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.GONE);
			ln_cancell.setVisibility(View.VISIBLE);
		} else if (type == 7) {// 转入
			// Type 7 tops up the balance account; btn_rechang replaces btn_bay and the soft
			// keyboard is requested for edt_rechange.
			ln_chargemessage.setVisibility(View.VISIBLE);
			ln_out.setVisibility(View.GONE);
			ln_targshow.setVisibility(View.VISIBLE);
			tv_inputerro.setVisibility(View.VISIBLE);
			ln_showarrival.setVisibility(View.GONE);
			img_inputdelip.setVisibility(View.GONE);
			btn_outsale.setVisibility(View.GONE);
			tv_titlecode.setVisibility(View.GONE);
			fundCode = getIntent().getStringExtra("fundCode");
			ln_rechange.setVisibility(View.VISIBLE);
			ln_withdraw.setVisibility(View.GONE);
			btn_rechang.setText("确认");
			btn_rechang.setVisibility(View.VISIBLE);
			btn_bay.setVisibility(View.GONE);
			ln_pay.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			edt_rechange.setFocusable(true);

			edt_rechange.setHint("最少转入500元");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edt_rechange, 0);
			rechaneto = 0;
			tv_title.setText("转入");
			getRechange();
		} else if (type == 8)// 转出
		{
			// Type 8 withdraws; MinValue 0 lets the onClick minimum check accept any entered
			// amount, while the 100 threshold in afterTextChanged still applies.
			MinValue = 0.00;
			ln_chargemessage.setVisibility(View.GONE);
			ln_out.setVisibility(View.VISIBLE);
			btn_outsale.setVisibility(View.VISIBLE);
			img_inputdelip.setVisibility(View.GONE);
			tv_inputerro.setVisibility(View.INVISIBLE);
			ln_targshow.setVisibility(View.GONE);
			tv_titlecode.setVisibility(View.GONE);
			ln_saleview.setVisibility(View.GONE);
			ln_rechange.setVisibility(View.VISIBLE);
			ln_withdraw.setVisibility(View.VISIBLE);
			ln_showarrival.setVisibility(View.VISIBLE);
			btn_rechang.setText("确认");
			btn_rechang.setVisibility(View.VISIBLE);
			btn_bay.setVisibility(View.GONE);
			ln_pay.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// This call takes the field's window token rather than the view itself.
			imm.showSoftInputFromInputMethod(edt_rechange.getWindowToken(), 0);
			rechaneto = 0;
			tv_title.setText("转出");
			getRechange();
		} else if (type == 12) {// etf购买页面
			ln_etfshow.setVisibility(View.VISIBLE);
			ln_buysaleshow.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfclause.setVisibility(View.VISIBLE);
			ln_useringHQ.setVisibility(View.VISIBLE);
			ETFfundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			String title = getIntent().getStringExtra("title");
			Id = getIntent().getStringExtra("Id");
			String inputStr = getIntent().getStringExtra("inputStr");
			arrcycle_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarr));
			arrday_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarrday));
			arrweek_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingweek));
			// 得到下拉列表的样式
			arrcycle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrday_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrweek_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Plans start as card payments; the balance toggle only changes is_balane.
			payType = 2;//定投

			// A prefilled amount enables the button before any limits are known; the getUserFixed
			// reply checks it again.
			if (!TextUtils.isEmpty(inputStr)) {
				tv_etfmoney.setText(inputStr);
				selectColor(1);
			} else {
				tv_etfmoney.setText("");
				selectColor(0);
			}
			// The rate row is only shown when a fund code was passed.
			if (TextUtils.isEmpty(ETFfundCode)) {
				ln_etfshowRate.setVisibility(View.GONE);
			} else {
				ln_etfshowRate.setVisibility(View.VISIBLE);
			}
			tv_titlecode.setText(ETFfundCode);

			tv_title.setText(title);
			// After the first call, a cycle change maps 每月, 每周 and 每两周 to cycleindex 1, 2 and 3,
			// swaps the day spinner to the month-day or weekday list and reselects the previous
			// day. Example: with selectdata "15", switching to 每周 gives index 14, which is above 4
			// and so becomes 0, the first weekday.
			sp_spinnercycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选到数据
					String cycle = sp_spinnercycle.getSelectedItem().toString();

					// 第一次回调只清除标记
					if (etffirst) {
						etffirst = false;
					} else {
						if (cycle.equals("每月")) {
							cycleindex = "1";
						} else if (cycle.equals("每周")) {
							cycleindex = "2";
						} else if (cycle.equals("每两周")) {
							cycleindex = "3";
						}

						// If the selected text matches none of the three names, cycleindex keeps
						// its previous value.
						if (cycleindex.equals("1"))//选中了月 时
						{
							sp_spinnerday.setAdapter(arrday_adapter);

						} else {
							sp_spinnerday.setAdapter(arrweek_adapter);

						}
						// selectdata counts from 1 while spinner positions count from 0; the
						// weekday list has five entries, so indexes above 4 fall back to 0.
						if (!TextUtils.isEmpty(selectdata)) {
							int typeindex = Integer.parseInt(selectdata) - 1;
							if (!cycleindex.equals("1")) {
								if (typeindex > 4)
									typeindex = 0;
							}
							sp_spinnerday.setSelection(typeindex, true);
						} else {
							sp_spinnerday.setSelection(0, true);
						}
					}
					if (cycle.contains("日")) {
						cycle = cycle.replaceAll("日", "");
						selectdata = cycle;
					}
					if (cycle.equals("周一")) {
						selectdata = "1";
					} else if (cycle.equals("周二")) {
						selectdata = "2";
					} else if (cycle.equals("周三")) {
						selectdata = "3";
					} else if (cycle.equals("周四")) {
						selectdata = "4";
					} else if (cycle.equals("周五")) {
						selectdata = "5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});
			// The chosen day label becomes selectdata through spinnerDay.
			sp_spinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选定数据
					String str = sp_spinnerday.getSelectedItem().toString();
					spinnerDay(str);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});

			// Keeps tv_etfmoney a money string: more than two decimals are cut, a lone "." becomes
			// "0." and a leading 0 not followed by "." is cut to "0". Examples: "12.345" becomes
			// "12.34" and "05" becomes "0". Each setText re-enters the watchers with the shortened
			// text.
			tv_etfmoney.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (s.toString().contains(".")) {
						// Digits after the dot are length − 1 − dot index; "12.345" gives 6 − 1 −
						// 2 = 3, more than 2, so the text is cut at dot index + 3.
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
							tv_etfmoney.setText(s);
							tv_etfmoney.setSelection(s.length());
						}
					}
					//不允许直接输入小数点.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						tv_etfmoney.setText(s);
						tv_etfmoney.setSelection(2);
					}
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							tv_etfmoney.setText(s.subSequence(0, 1));
							tv_etfmoney.setSelection(1);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

					// Until getUserFixed sets Etftype nothing is checked here; "1" reuses the
					// purchase check, and every other value uses etfNoteInput with minprice,
					// MaxValue and maxprice formatted through Util.df.
					if (!TextUtils.isEmpty(Etftype)) {
						if (Etftype.equals("1")) {
							String inputstr = tv_etfmoney.getText().toString();
							amountQualified(inputstr);
						} else if (Etftype.equals("2")) { //申购

							if (!TextUtils.isEmpty(tv_etfmoney.getText().toString())) {
								// Empty text is skipped because parseDouble would throw on it.
								double inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
								etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue), Util.df.format(maxprice), Util.df.format(inputdbs));
							}
						} else {// 申购与赎回
							if (!TextUtils.isEmpty(tv_etfmoney.getText().toString())) {
								double inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
								etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue), Util.df.format(maxprice), Util.df.format(inputdbs));
							}
						}
					}
				}
			});
			// The reply goes to getETFData, which fills the limits, the spinners and the amount.
			getFixedDetail();
		} else if (type == 13) {// 活期宝购买页面
			// Type 13 sets up a plan funded from the balance product; the clause, balance toggle
			// and rate rows are hidden, and fundCode and ETFfundCode both take the "fundCode"
			// extra.
			ln_etfshow.setVisibility(View.VISIBLE);
			ln_buysaleshow.setVisibility(View.GONE);
			ln_groupRate.setVisibility(View.GONE);
			ln_showRate.setVisibility(View.GONE);
			ln_etfclause.setVisibility(View.GONE);
			ln_useringHQ.setVisibility(View.GONE);
			ln_etfshowRate.setVisibility(View.GONE);
			ln_prompting.setVisibility(View.GONE);

			ETFfundCode = getIntent().getStringExtra("fundCode");
			fundCode = getIntent().getStringExtra("fundCode");
			groupId = getIntent().getStringExtra("groupId");
			fundname = getIntent().getStringExtra("title");

			Id = getIntent().getStringExtra("Id");

			// Defaults to monthly on day 1 so a new plan has values even if the spinners never
			// report a selection.
			cycleindex = "1";
			selectdata = "1";

			String inputStr = getIntent().getStringExtra("inputStr");
			arrcycle_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarr));
			arrday_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingarrday));
			arrweek_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.spingweek));
			// 得到下拉列表的样式
			arrcycle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrday_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			arrweek_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			payType = 2;//定投
			if (!TextUtils.isEmpty(inputStr)) {
				tv_etfmoney.setText(inputStr);
				selectColor(1);
			} else {
				tv_etfmoney.setText("");
				selectColor(0);
			}
			tv_titlecode.setVisibility(View.GONE);

			tv_title.setText(fundname);
			sp_spinnercycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选到数据
					String cycle = sp_spinnercycle.getSelectedItem().toString();

					// 第一次回调只清除标记
					if (etffirst) {
						etffirst = false;
					} else {
						if (cycle.equals("每月")) {
							cycleindex = "1";
						} else if (cycle.equals("每周")) {
							cycleindex = "2";
						} else if (cycle.equals("每两周")) {
							cycleindex = "3";
						}

						if (cycleindex.equals("1"))//选中了月 时
						{
							sp_spinnerday.setAdapter(arrday_adapter);

						} else {
							sp_spinnerday.setAdapter(arrweek_adapter);

						}
						if (!TextUtils.isEmpty(selectdata)) {
							int typeindex = Integer.parseInt(selectdata) - 1;
							if (!cycleindex.equals("1")) {
								if (typeindex > 4)
									typeindex = 0;
							}
							sp_spinnerday.setSelection(typeindex, true);
						} else {
							sp_spinnerday.setSelection(0, true);
						}

					}
					if (cycle.contains("日")) {
						cycle = cycle.replaceAll("日", "");
						selectdata = cycle;
					}
					if (cycle.equals("周一")) {
						selectdata = "1";
					} else if (cycle.equals("周二")) {
						selectdata = "2";
					} else if (cycle.equals("周三")) {
						selectdata = "3";
					} else if (cycle.equals("周四")) {
						selectdata = "4";
					} else if (cycle.equals("周五")) {
						selectdata = "5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});
			sp_spinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选定数据
					String str = sp_spinnerday.getSelectedItem().toString();
					spinnerDay(str);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// 未选的情况下
				}
			});

			tv_etfmoney.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
							tv_etfmoney.setText(s);
							tv_etfmoney.setSelection(s.length());
						}
					}
					//不允许直接输入小数点.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						tv_etfmoney.setText(s);
						tv_etfmoney.setSelection(2);
					}
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							tv_etfmoney.setText(s.subSequence(0, 1));
							tv_etfmoney.setSelection(1);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text counts as 0; the check is etfHQBInput, which has no balance
					// option, so before any reply (minprice and MaxValue both 0) any positive
					// amount shows the bank-limit error.
					double inputdbs = 0;
					if (TextUtils.isEmpty(s.toString()))
						inputdbs = 0;
					else
						inputdbs = Double.parseDouble(tv_etfmoney.getText().toString());
					etfHQBInput(minprice, MaxValue, inputdbs);
				}
			});
			// With no Id this is a new plan. It starts on monthly, day 1, paid by card as
			// HQBfixedFundShare sends it (is_balane "0"), and loads purchase data.
			// With an Id, the existing plan's details are loaded instead.
			if (TextUtils.isEmpty(Id)) {
				cycleindex = "1";
				selectdata = "1";
				is_balane = "0";
				// selectSpinner attaches the adapters and selects monthly, day 1 before
				// mergeBuyApi's reply supplies the limits.
				selectSpinner();
				mergeBuyApi();
			} else
				getFixedDetail();
		}
	}

	/**
	 * Builds the success toast once: the main text row is hidden and the payment row shown, so a
	 * success only has to hide pb_pay and show img_paysuccess. The MyCount built here (500 ms,
	 * code 0) is the timer that later opens the next page.
	 */
	private void initToastView() {
		layout = getLayoutInflater().inflate(R.layout.toast_view, null);
		tv_self = (TextView) layout.findViewById(R.id.tv_self);
		ln_maintoast = (LinearLayout) layout.findViewById(R.id.ln_maintoast);
		ln_maintoast.setVisibility(View.GONE);
		ln_toastpay = (LinearLayout) layout.findViewById(R.id.ln_toastpay);
		ln_toastpay.setVisibility(View.VISIBLE);
		pb_pay = (ProgressBar) layout.findViewById(R.id.pb_pay);
		img_paysuccess = (ImageView) layout.findViewById(R.id.img_paysuccess);
		tv_selfpay = (TextView) layout.findViewById(R.id.tv_selfpay);
		tv_selfpay.setText("");
		selftoast = new SelfToast(getApplicationContext());
		selftoast.setGravity(Gravity.CENTER, 0, 0);
		selftoast.setDuration(1500);
		mycount = new MyCount(500, 1000, 0);
	}

	/**
	 * Every target registered in initListener lands here after the inherited handler. Confirm
	 * buttons send nothing themselves: they open the fingerprint or password dialog, and the
	 * request goes out from toFiexed or fingerclick.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both views open the same page through the inherited intoYingmi.
		case R.id.tv_guangfa:
		case R.id.img_intoyingmi:
			intoYingmi(this);
			break;
		case R.id.btn_titleleft:
			// Hides the keyboard of the field that belongs to this type before closing.
			retract(type);
			finish();
			break;
		case R.id.etfradbtn:
			// Unticking disables the button at once; re-ticking enables it only when the amount
			// field has text and the last check passed.
			if (isshow) {
				isshow = false;
				etfradbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				etfradbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				String inputstrs = tv_etfmoney.getText().toString().trim();
				if (TextUtils.isEmpty(inputstrs) || !inputboolean) {
					selectColor(0);
				} else {
					selectColor(1);
				}
			}
			break;
		case R.id.btn_saleall:
			// Puts the whole held share into edit_sale; setText runs afterTextChanged first, and
			// the checks below then override its outcome. The last check wins: the button ends
			// enabled whenever saleshare does not format to zero through Util.df2.
			String share_str = "";
			if (!TextUtils.isEmpty(share)) {
				share_str = Util.df2.format(Double.parseDouble(share));
				edit_sale.setText(share_str);
				edit_sale.setSelection(share_str.length());
			}
			if (!TextUtils.isEmpty(share_str))
				if (Double.parseDouble(share_str) > 0) {
					selectColor(1);
				} else {
					selectColor(0);
				}
			if (Double.parseDouble(Util.df2.format(saleshare)) == 0) {
				selectColor(0);
			} else {
				selectColor(1);
			}
			break;
		case R.id.btn_rechang:
			rechaneto = 1;
			// Withdrawal checks the entry against MinValue, which type 8 sets to 0, while top-up
			// checks a fixed 500; an empty field returns without a dialog. When the check passes,
			// jundgeTo shows the fingerprint or password dialog and the request goes out from its
			// callback.
			if (type == 8) {
				// 充值后转出，需要先判断是否达到最小值
				if (edt_rechange.getText().toString().length() > 0) {
					if (Double.parseDouble(edt_rechange.getText().toString()
							.trim()) < MinValue) {
						Toast.makeText(this,
								"转出金额不能低于" + MinValue + "元",
								Toast.LENGTH_LONG).show();
						return;
					}
					mycountd = new MyCount(100, 500, 1);
					payShowDialog.jundgeTo(titleImageSingleButtonDialog,
							passwordDialog);
					mycountd = null;
				} else {
					return;
				}
			} else if (type == 7) // 只充值
			{
				if (edt_rechange.getText().toString().length() > 0) {
					if (Double.parseDouble(edt_rechange.getText().toString()
							.trim()) < 500) {
						Toast.makeText(this, "转入金额不能低于500元",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						btn_rechang.setClickable(true);
					}
					mycountd = new MyCount(100, 500, 1);
					payShowDialog.jundgeTo(titleImageSingleButtonDialog,
							passwordDialog);
					mycountd = null;
				} else {
					return;
				}
			}

			break;
		case R.id.btn_bay:
			String errostr = tv_rechangeErro.getText().toString();
			// Disabled first so a second tap cannot open another dialog; onSuccess, toFiexed,
			// fingerclick, isCancel and fingercancel make it clickable again.
			btn_bay.setClickable(false);
			if (!TextUtils.isEmpty(tv_money.getText().toString().trim())) {
				mycountd = new MyCount(100, 500, 1);
				mycountd = null;
			} else if (!TextUtils.isEmpty(edit_sale.getText().toString().trim())) {
				if (errostr.length() == 0) {
					mycountd = new MyCount(100, 500, 1);
					mycountd = null;
				}
			} else if (!TextUtils.isEmpty(tv_etfmoney.getText().toString()
					.trim())) {
				mycountd = new MyCount(100, 500, 1);
				// Stops mycount if it is still counting, so an earlier hand-off cannot open its
				// page while this confirmation is showing.
				if (mycount != null) {
					mycount.cancel();
				}
			} else if (type == 4 || type == 7) {

			} else if (type == 8) {

			}
			// Runs for every branch above, including when all amount fields are empty, as on the
			// cancel screens.
			payShowDialog.jundgeTo(titleImageSingleButtonDialog, passwordDialog);
			break;
		case R.id.btn_back:
			retract(type);
			finish();
			break;
		case R.id.img_inputdelip:
			// Clearing the text also runs afterTextChanged; on withdrawal the 全部 button returns,
			// on top-up rechargeTable.clickTarge(0) is called.
			edt_rechange.setText("");
			if (type == 8) {
				btn_outsale.setVisibility(View.VISIBLE);
			} else if (type == 7 && rechargeTable != null) {
				rechargeTable.clickTarge(0);
			}
			btn_bay.setTextColor(btn_login);
			btn_bay.setClickable(false);
			break;
		case R.id.btn_outsale:
			// Fills the full withdrawable amount; the watcher then validates it and the delete
			// icon replaces the 全部 button.
			edt_rechange.setText(Util.df2.format(maxout));
			edt_rechange.setSelection(edt_rechange.getText().toString()
					.length());
			btn_outsale.setVisibility(View.GONE);
			img_inputdelip.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_rechagne:// 充值时
			// 交易确认协议是否勾上
			boolean isok = false;
			// 获取充值的金额是否满足500
			String inputstr = edt_rechange.getText().toString().trim();
			// The tick enables the button only when the amount is at least 500, the same floor as
			// the top-up check on btn_rechang.
			if (!TextUtils.isEmpty(inputstr)) {
				double input = Double.parseDouble(inputstr);
				if (input >= 500) {
					isok = true;
				} else {
					isok = false;
				}
			}
			if (isshow) {
				isshow = false;
				rb_rechagne.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				rb_rechagne.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				if (isok) {
					selectColor(1);
				} else {
					selectColor(0);
				}
			}
			break;
		case R.id.tv_rechange1:
			// Agreement pages open in H5PageActivity with TITLE, URL, POST and PYTE extras; the
			// URL is Constant.H5URI plus a fixed path.
			Intent intent = new Intent(this, H5PageActivity.class);
			String payUrl = Constant.H5URI
					+ "/wx/agreementhqb";
			intent.putExtra("TITLE", "活期宝服务协议");
			intent.putExtra("URL", payUrl);
			intent.putExtra("POST", "");
			intent.putExtra("PYTE", 0);
			startActivity(intent);
			break;
		case R.id.tv_rechange2:
			Intent intent2 = new Intent(this, H5PageActivity.class);
			String payUrl2 = Constant.H5URI
					+ "/wx/agreementympayment";
			intent2.putExtra("TITLE", "委托支付协议");
			intent2.putExtra("URL", payUrl2);
			intent2.putExtra("POST", "");
			intent2.putExtra("PYTE", 0);
			startActivity(intent2);
			break;
		case R.id.img_buydel:
			tv_money.setText("");
			img_buydel.setVisibility(View.INVISIBLE);
			break;
		case R.id.ln_balance:
			// The balance and card rows switch payType through changeSelectType, which rechecks
			// the amount against the cap for the new source.
			changeSelectType(R.id.ln_balance);
			break;
		case R.id.rb_selectbalance:
			changeSelectType(R.id.rb_selectbalance);
			break;
		case R.id.ln_usedbank:
			changeSelectType(R.id.ln_usedbank);
			break;
		case R.id.rb_selectbank:
			changeSelectType(R.id.rb_selectbalance);
			break;
		case R.id.radbtn:
			// Unticking disables at once; re-ticking passes inputboolean and the other checkbox to
			// showjudge, so the button returns only when the amount is valid and both agreements
			// are ticked.
			if (isshow) {
				isshow = false;
				radbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				radbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				showjudge(inputboolean, isshowclause);
			}
			break;
		case R.id.ra_btnfund:
			// Second checkbox; mirror of radbtn with isshow as the other condition.
			if (isshowclause) {
				isshowclause = false;
				ra_btnfund.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				ra_btnfund.setBackgroundResource(R.mipmap.hook_frame);
				isshowclause = true;
				showjudge(inputboolean, isshow);
			}
			break;
		case R.id.tv_nomore1:
			Intent tv_nomore1In = new Intent(this, H5PageActivity.class);
			String tv_nomore1Url = Constant.H5URI + "/wx/agreementyingmi";
			tv_nomore1In.putExtra("TITLE", "基金交易远程服务协议");
			tv_nomore1In.putExtra("URL", tv_nomore1Url);
			tv_nomore1In.putExtra("POST", "");
			tv_nomore1In.putExtra("PYTE", 0);
			startActivity(tv_nomore1In);
			break;
		case R.id.tv_nomore2:
			Intent tv_nomore2In = new Intent(this, H5PageActivity.class);
			String tv_nomore2Url = Constant.H5URI
					+ "/wx/agreementympayment";
			tv_nomore2In.putExtra("TITLE", "委托支付协议");
			tv_nomore2In.putExtra("URL", tv_nomore2Url);
			tv_nomore2In.putExtra("POST", "");
			tv_nomore2In.putExtra("PYTE", 0);
			startActivity(tv_nomore2In);
			break;
		case R.id.groupradbtn:
			// Group version of the first checkbox; selectColor(0) alone makes the button
			// unclickable on untick.
			if (isshow) {
				isshow = false;
				groupradbtn.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
			} else {
				groupradbtn.setBackgroundResource(R.mipmap.hook_frame);
				isshow = true;
				showjudge(inputboolean, isshowclause);
			}
			break;
		case R.id.tv_groupclause:
			Intent groupclauseIn = new Intent(this, H5PageActivity.class);
			String groupclauseUrl = Constant.H5URI
					+ "/Wx/buyAgreement";
			groupclauseIn.putExtra("TITLE", "基金组合购买免责条款");
			groupclauseIn.putExtra("URL", groupclauseUrl);
			groupclauseIn.putExtra("POST", "");
			groupclauseIn.putExtra("PYTE", 0);
			startActivity(groupclauseIn);
			break;
		case R.id.tv_groupclause2:
			Intent groupclauseIn2 = new Intent(this, H5PageActivity.class);
			String groupclauseUrl2 = Constant.H5URI
					+ "/wx/agreementympayment";
			groupclauseIn2.putExtra("TITLE", "委托支付协议");
			groupclauseIn2.putExtra("URL", groupclauseUrl2);
			groupclauseIn2.putExtra("POST", "");
			groupclauseIn2.putExtra("PYTE", 0);
			startActivity(groupclauseIn2);
			break;
		case R.id.groupclause:
			// Group version of the second checkbox.
			if (isshowclause) {
				isshowclause = false;
				groupclause.setBackgroundResource(R.mipmap.nohook_frame);
				selectColor(0);
				btn_bay.setClickable(false);
			} else {
				groupclause.setBackgroundResource(R.mipmap.hook_frame);
				isshowclause = true;
				showjudge(inputboolean, isshow);
			}
			break;
		case R.id.img_saledel:
			// Clearing runs afterTextChanged, which shows the minimum-share message for the empty
			// field.
			edit_sale.setText("");
			selectColor(0);
			img_saledel.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	// 确认提交购买基金
	private void getpayfund() {
		// Sends the purchase for types 0 and 11; backdataType 1 marks a submit, so a failure code
		// opens the failure page. price is the trimmed tv_money text and payType picks balance or
		// card.
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("fundCode", fundCode);
		parms.put("price", tv_money.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("payType", String.valueOf(payType));
		parms.put("userId", userid);
		parms.put("groupId", groupId);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/fundInfo/UserBuyFund", parms, true);
	}

	// 赎回基金
	private void redemptionFund() {
		// Redeems the share typed in edit_sale for type 2, on the same endpoint as
		// postRedemptionOrderFund.
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("fundCode", fundCode);
		parms.put("share", edit_sale.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("figerprint_key", figerprint_key);
		parms.put("userId", userid);
		dialogshow = 1;
		post("/fundInfo/redemptionFund", parms, true);
	}

	// 赎回基金组合
	private void postRedemptionOrderFund() {
		// Type 10 redemption: adds groupId and the two weights from the intent to the plain
		// redemption parameters.
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("share", edit_sale.getText().toString().trim());
		parms.put("password", psw);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("groupId", groupId);
		parms.put("fundCode", fundCode);
		parms.put("now_rate", newrate);
		parms.put("old_rate", oldrate);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/fundInfo/redemptionFund", parms, true);
	}

	// 取消订单
	private void cancel() {
		// Cancels the order for types 4 and 5 using the ids read from the intent; amountType goes
		// as a number string.
		backdataType = 1;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("third_part_order_id", third_part_order_id);// 第三方订单号
		parms.put("amountType", String.valueOf(amountType));// 账户类型
		parms.put("password", psw);
		parms.put("groupId", groupId);
		parms.put("orderId", orderId);
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/userassets/cancel", parms, true);
	}

	// 获取可提现金额
	private void getRechange() {
		// Loads bank card, balance, in-transit money and preset amounts. For types other than 7
		// and 8 the reply chains getRate, whose reply chains getBankLimit, so those screens end up
		// sending three requests in sequence.
		backdataType = 3;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		parms.put("figerprint_key", figerprint_key);
		dialogshow = 1;
		post("/money/GetWithdrawData", parms, true);
	}

// userAuthStr	登录用户真实性验证密钥
// userId	用户ID
// fundCode	基金代码
    private void checkFundShare() {
        // backdataType 2 has no failure branch of its own, so a failure shows the server message
        // as a toast.
        backdataType = 2;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fundCode", fundCode);
        dialogshow=0;
        post("/fundinfo/checkFundShare", parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
    // reChargeMoney	充值金额
    // withdrawMoney	提现金额
    // 充值时传reChargeMoney，提现时传withdrawMoney。
    private void toRechangeWithDraw(String pwd) {
        // Sends the entered amount as reChargeMoney when type equals Type.Rechange's value and as
        // withdrawMoney otherwise; the replies "/money/ReCharge" and "/money/Withdraw" open the
        // record page.
        backdataType = 5;
        final String withdrawMoney = edt_rechange.getText().toString().trim();
        String possstr;
        String interfacestr;
        if(type == Type.Rechange.getValue()){
            possstr = "reChargeMoney";
            interfacestr = "/money/ReCharge";
        }else{
            possstr = "withdrawMoney";
            interfacestr = "/money/Withdraw";
        }

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put(possstr, withdrawMoney);
        parms.put("pwd", pwd);
        parms.put("figerprint_key", figerprint_key);
        dialogshow =1;
        post(interfacestr, parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
    // money	输入金额，为空时传空串
    private void getBankLimit() {
        // Asks for the card limit for the entered amount, sending an empty string when nothing is
        // typed; the reply sets MaxValue and pass and rechecks any prefilled purchase.
        backdataType = 4;
        String inputmoney = edt_rechange.getText().toString().trim();
        if(inputmoney == null || inputmoney.length() ==0){
            inputmoney = "";
        }
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("money", inputmoney);

        dialogshow =0;
        post("/Money/GetBankLimit", parms, false);
    }

// fundCode	基金代码
    private void getRate(String code) {
        // Fund fee and minimum lookup; backdataType 7 makes a failure only hide the fee notes.
        backdataType = 7;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("fundCode", code);
        dialogshow =0;
        post("/fundInfo/fundMinPrice", parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
// fundCode	基金代码
    private void mergeBuyApi() {
        // With an empty fundCode it shows a toast and returns without posting, though backdataType
        // is already 10.
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fundCode", fundCode);
        dialogshow=0;
        if(TextUtils.isEmpty(fundCode)){
            Toast.makeText(this,"基金code为空，请重试",Toast.LENGTH_SHORT).show();
            return;
        }
        post("/money/MergeBuyApi", parms, true);
    }

    // userAuthStr	登录用户真实性验证密钥
    // userId	用户ID
// groupId	组合ID
    private void mergeBuyApiNew() {
        // Group variant keyed only by groupId; its reply is parsed by mergeApiNew.
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("groupId", groupId);
        dialogshow=0;
        post("/money/MergeBuyApiNew", parms, true);
    }

    // userId	用户ID
    // groupId	组合ID
    // price	价格
    // password	用户密码
    private void buyFundGroup() {
        // Credentials are reread just before sending. Type 1 pays the fixed buynum and type 9 the
        // typed amount; vuserId carries otherid, which only the type 1 branch reads from the
        // intent.
        backdataType = 1;
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);

        String price =  buynum;
        if(type==9){
            price = tv_money.getText().toString().trim();
        }


        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userId", userid);
        parms.put("vuserId", otherid);
        parms.put("groupId", groupId);
        parms.put("payType", String.valueOf(payType));
        parms.put("price", price);
        parms.put("password", psw);
        parms.put("figerprint_key", figerprint_key);
        dialogshow = 1;

        post("/fundinfo/buyFundGroup", parms, true);
    }

    /**
     * Uses RequestParams instead of a map; its reply sets the group minimum and lists paused
     * funds.
     */
    private void buyOtherPlan() {
        backdataType = 11;
        RequestParams parms = new RequestParams();
        parms.put("groupId", groupId);
        dialogshow=0;
        post("/account/buyOtherPlan", parms, false);
    }

    //userAuthStr	登录用户真实性验证密钥
    //userId	用户ID
    //groupId	跟卖的跟单组合ID
    //old_rate	老组合权重
    //now_rate	新组合权重
    //fundCode	基金代码
    private void followSaleFundCheck() {
        // Same endpoint as checkFundShare with the group and both weights added, so the
        // "/fundinfo/checkFundShare" case handles both replies.
        backdataType = 12;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("groupId", groupId);
        parms.put("fundCode", fundCode);
        parms.put("now_rate",newrate);
        parms.put("old_rate",oldrate);

        dialogshow=0;
        post("/fundinfo/checkFundShare", parms, true);
    }

    //userAuthStr	登录用户真实性验证密钥
    //userId	用户ID
    //fundCode	基金代码，为空时使用默认基金
    private void mergeBuyApiGroup() {
        // An empty fundCode is replaced by a fixed default code before sending, and the replaced
        // value stays in the field for later requests.
        backdataType = 10;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        if(TextUtils.isEmpty(fundCode)){
            fundCode = "000509";
        }
        parms.put("fundCode", fundCode);
        parms.put("groupId", groupId);
        parms.put("now_rate",newrate);
        parms.put("old_rate",oldrate);
        parms.put("figerprint_key", figerprint_key);
        dialogshow = 1;
        post("/money/MergeBuyApi", parms, true);
    }

    //userId	用户ID
    //fixed_id	定投ID
    //money	投注金额
    //date_type	执行周期
    //day_type	周期时间点
    //is_balane 是否连续购买
    private void fixedFundShare() {
        // Edits plan Id with the spinner values (cycleindex, selectdata), the typed amount and the
        // balance toggle; backdataType 13 sends a failure to the "定投失败" page.
        backdataType = 13;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", Id);
        parms.put("money",tv_etfmoney.getText().toString().trim());
        parms.put("date_type",cycleindex);
        parms.put("day_type",selectdata);
        parms.put("is_balane",is_balane);
        parms.put("figerprint_key", figerprint_key);
        parms.put("password", psw);
        dialogshow=1;
        post("/fixed/editUserFixed", parms, true);
    }

    /**
     * Creates a new plan (fixed_id "0") for the balance product, always with is_balane "0"; the
     * plan's fund goes as "code".
     */
    private void HQBfixedFundShare() {
        backdataType = 15;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", "0");
        parms.put("money",tv_etfmoney.getText().toString().trim());
        parms.put("date_type",cycleindex);
        parms.put("day_type",selectdata);
        parms.put("is_balane","0");
        parms.put("password", psw);
        parms.put("code",ETFfundCode);
        parms.put("figerprint_key", figerprint_key);
        dialogshow=1;
        post("/fixed/editUserFixed", parms, true);
    }

    //userId	用户ID
    //fixed_id	定投ID
    //userAuthStr	登录用户真实性验证密钥
    private void getFixedDetail() {
        // Loads an existing plan by Id; the reply goes to getETFData.
        backdataType = 14;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("fixed_id", Id);
        dialogshow=0;
        post("/fixed/getUserFixed", parms, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * Handles every transport-level success. The response's "code" picks the outcome and, for 100,
     * "portkey" (the request path) picks the parser, so replies are routed by their own path even
     * though backdataType holds only the last request. A JSONException anywhere in a case abandons
     * the rest of that case.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        // dialogshow is cleared and both confirm buttons made clickable for any reply, failures
        // included.
        dialogshow = 0;
        //重新设置按钮是可点击状态
        btn_bay.setClickable(true);
        btn_rechang.setClickable(true);
        try {
            // If "code" cannot be read it stays 0, which falls into the generic failure branch.
            int code = 0;
            JSONObject data = null;
            String systemtime = "";
            String insertstr = "";
            String message = "";
            System.out.println("payactivityresponse===" + jsonObject.toString());
            // Fields are read in order, so a missing "message" or "data" leaves it and the later
            // ones at their defaults without aborting.
            try {
                code = jsonObject.getInt("code");
                systemtime = jsonObject.getString("systime");
                insertstr = jsonObject.getString("portkey");
                message = jsonObject.getString("message");
                data = jsonObject.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code == 100) {
                senderro = false;
                // Reading "data" again here throws when it is absent, and the outer catch then
                // ends handling.
                data = jsonObject.getJSONObject("data");
                if (isfirst) {
                    isfirst = false;
                }
                // Cases that only show a result share toSuccessDisplay, which branches on type
                // itself.
                switch (insertstr) {
                    case "/fundInfo/UserBuyFund":    //基金购买调数据
                    case "/fundinfo/buyFundGroup":    //组合投资调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/fundInfo/redemptionFund":   //基金赎回调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/userassets/cancel":   //基金撤单调数据
                        toSuccessDisplay(data, systemtime);
                        break;
                    case "/money/MergeBuyApiNew": {
                        GroupMergeApiData groupmergeapi = Util.jsonStringToObject(data.toString(), GroupMergeApiData.class);
                        if (groupmergeapi != null) {
                            mergeApiNew(groupmergeapi.getResult());
                        }
                    }
                    break;
                    case "/fundinfo/checkFundShare": {//获取基金最大可赎回份额
                        // Every getString below throws if its key is missing, skipping the rest of
                        // this case; a share text of "null" is later treated as no holding.
                        JSONObject result = data.getJSONObject("result");
                        share = result.getString("share");
                        String max_sale = result.getString("maxShare");
                        String min_sale = result.getString("minShare");
                        String fund_net = result.getString("fund_net");
                        String yDate = result.getString("yDate");
                        String depicts = result.getString("depict");
                        if (!TextUtils.isEmpty(fund_net)) {
                            fund_netdb = Double.parseDouble(fund_net);
                        } else {
                            fund_netdb = 0.00;
                        }
                        if (!TextUtils.isEmpty(depicts)) {
                            tv_salenote.setText(depicts);
                        } else {
                            tv_salenote.setText("");
                        }


                        if (!TextUtils.isEmpty(yDate)) {
                            // Keeps characters 5 to 9 of Util.serverToClientTimeYear's result;
                            // with no date "--" is shown.
                            yDate = Util.serverToClientTimeYear(yDate).substring(5, 10);
                        } else {
                            yDate = "--";
                        }

                        String stypestr = "预计";
                        String stylestr = "24点前到账活期宝";
                        String allstr = stypestr + yDate + getResources().getString(R.string.blank) + stylestr;
                        SpannableString ss = new SpannableString(allstr);
                        // Colours only the date, the span starting right after the two-character
                        // "预计" and as long as yDate.
                        ss.setSpan(new ForegroundColorSpan(0xffff0000), stypestr.length(), stypestr.length() + yDate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        tv_canceltime.setText(ss);
                        //赋值全部份额
                        if (share != null && share.length() > 0 && !share.equals("null")) {
                            saleshare = Double.parseDouble(share);
                            share = Util.df2.format(saleshare);
                            tv_maxsale.setText("最多可卖出份额" + Util.df2.format(saleshare) + "份");
                        } else {
                            saleshare = 0.00;
                            share = "0";
                            tv_maxsale.setText("最多可卖出份额" + Util.df2.format(saleshare) + "份");
                        }
                        // maxShare becomes personLowestHoldingShare, the largest partial
                        // redemption allowed.
                        if (max_sale != null && max_sale.length() > 0 && !max_sale.equals("null")) {
                            personLowestHoldingShare = Double.parseDouble(max_sale);
                            maxsale = Double.parseDouble(max_sale);
                            Util.df2.format(personLowestHoldingShare);
                        } else {
                            personLowestHoldingShare = 0.00;
                            maxsale = 0.00;
                        }
                        // With no holding the confirm button is disabled right away.
                        if (saleshare == 0.00) {
                            selectColor(0);
                        }
                        if (min_sale != null && min_sale.length() > 0 && !min_sale.equals("null")) {
                            personLowestRedeemShare = Double.parseDouble(min_sale);
                            minsale = Double.parseDouble(min_sale);
                        } else {
                            personLowestRedeemShare = 0.00;
                            minsale = 0.00;
                        }

                        //获取默认的份额
                        String salestr = getIntent().getStringExtra("share");
                        // A prefilled share gets the same checks as a typed one in
                        // afterTextChanged. With saleshare 1000, maxShare 900 and minShare 10: 5
                        // shows the minimum message, 500 passes, 950 shows the remaining-50
                        // warning and is refused, and 1000 passes as a full redemption.
                        if (!TextUtils.isEmpty(salestr)) {
                            edit_sale.setText(salestr);
                            edit_sale.setSelection(salestr.length());
                            double inputsale = 0;
                            double mincount = 0, maxcount = 0;
                            if (!TextUtils.isEmpty(salestr)) {
                                img_saledel.setVisibility(View.VISIBLE);
                                inputsale = Double.parseDouble(salestr);
                                if (inputsale > saleshare) {
                                    // The estimate caps the share at saleshare and applies ±10% to
                                    // the net value: 100 shares at net 1.5 give 135 to 165.
                                    mincount = saleshare * fund_netdb * 0.9;
                                    maxcount = saleshare * fund_netdb * 1.1;
                                } else {
                                    mincount = fund_netdb * inputsale * 0.9;
                                    maxcount = fund_netdb * inputsale * 1.1;
                                }
                                tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元" + "~" + Util.df2.format(maxcount) + "元" + ")");
                                tv_salecount.setVisibility(View.INVISIBLE);
                            } else {
                                img_saledel.setVisibility(View.INVISIBLE);
                                tv_salecount.setVisibility(View.INVISIBLE);
                                selectColor(0);
                            }
                            //当输入份额不小于最低赎回份额且不大于最高可赎回份额时，确认按钮可点击,否则不可点击
                            if (inputsale >= personLowestRedeemShare && inputsale <= personLowestHoldingShare) {
                                selectColor(1);
                            } else {
                                selectColor(0);
                            }
                            if (inputsale < personLowestRedeemShare || share.length() < 1) {
                                String[] ass = Util.df2.format(personLowestRedeemShare).split("\\.");
                                // Display form of the bound: the integer part goes through
                                // Util.getmoney and only the first two characters after the
                                // decimal point are kept.
                                String amountstrs = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                                tv_saleerro.setText("最少赎回" + amountstrs + "份");
                                tv_saleerro.setVisibility(View.VISIBLE);
                            } else {
                                tv_saleerro.setVisibility(View.INVISIBLE);
                            }

                            String[] ass = Util.df2.format(personLowestHoldingShare).split("\\.");
                            String holdStr = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                            if (inputsale > saleshare) {
                                tv_saleerro.setText("输入份额大于持有份额");
                                tv_saleerro.setVisibility(View.VISIBLE);
                                tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元" + "~" + Util.df2.format(maxcount) + "元" + ")");
                                selectColor(0);
                            } else if (inputsale > personLowestHoldingShare && inputsale < saleshare) {
                                String salestrd = Util.df2.format(saleshare - inputsale);
                                tv_saleerro.setText("剩余" + salestrd + ",已小于最低持有份额，需一起赎回");
                                tv_saleerro.setVisibility(View.VISIBLE);
                                selectColor(0);
                            }
                            // An exact full redemption is always accepted, overriding the messages
                            // above.
                            if (inputsale == saleshare) {
                                selectColor(1);
                                tv_saleerro.setVisibility(View.INVISIBLE);
                            }


                        } else {
                            // Without a "share" extra the field starts empty and the 全部 button is
                            // offered.
                            edit_sale.setText("");
                            btn_saleall.setVisibility(View.VISIBLE);
                        }

                        edit_sale.setHint("最低赎回" + Util.df2.format(minsale) + "份");

                        // SHOW_FORCED shows the keyboard for
                        // the share input once the limits are known.
                        InputMethodManager imms = (InputMethodManager) edit_sale.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imms.showSoftInput(edit_sale, InputMethodManager.SHOW_FORCED); // 显示输入法
                    }
                    break;
                    case "/money/GetWithdrawData": //获取银行卡与可转出金额数据
                    {
                        // For fund screens (types other than 7 and 8) this reply chains getRate,
                        // whose reply in turn sends getBankLimit.
                        if (type != 7 && type != 8) {
                            getRate(fundCode);
                        }
                        JSONObject result = data.getJSONObject("result");
                        url = result.getString("logo");
                        String tail_nuber = result.getString("tail_nuber");
                        payment_name = result.getString("payment_name");
                        String income_time = result.getString("income_time");
                        String income_time_one = result.getString("income_time");
                        String amount = result.getString("amount");
                        String passageAmount = result.getString("passageAmount");
                        String max_per_txn = result.getString("max_per_txn");
                        JSONArray moneyList = result.getJSONArray("money_list");
                        // Entries are appended to countlist and a new RechargeTable is built from
                        // the whole list on every reply.
                        for (int i = 0; i < moneyList.length(); i++) {
                            countlist.add((String) moneyList.get(i));
                        }
                        rechargeTable = new RechargeTable(this, countlist, edt_rechange, ln_targshow);

                        // The card limit is rounded through Util.df2 and shown as the top-up
                        // maximum.
                        if (!TextUtils.isEmpty(max_per_txn)) {
                            MaxValue = Double.parseDouble(max_per_txn);
                            MaxValue = Double.parseDouble(Util.df2.format(MaxValue));
                            inputmax.setText("该卡本次最多可转入" + Util.df2.format(Double.parseDouble(max_per_txn)) + "元");
                        }
                        tv_inputname.setText(payment_name);
                        tv_inputbank.setText("(" + tail_nuber + ")");
                        double passageAmountdb = 0.00;
                        // Money still in transit is shown separately and only when positive.
                        if (!TextUtils.isEmpty(passageAmount)) {
                            passageAmountdb = Double.parseDouble(passageAmount);
                            if (passageAmountdb > 0) {
                                tv_unreceived.setVisibility(View.VISIBLE);
                                tv_unreceived.setText("(" + Util.df2.format(passageAmountdb) + "元暂未到账)");
                            } else {
                                tv_unreceived.setVisibility(View.GONE);
                            }
                        } else {
                            tv_unreceived.setVisibility(View.GONE);
                            tv_unreceived.setText("");
                        }
                        // Withdrawable = amount − passageAmount, e.g. 1200 with 200 in transit
                        // gives maxout 1000; with no amount the label shows "--" and maxout keeps
                        // its old value.
                        if (!TextUtils.isEmpty(amount)) {
                            maxout = Double.parseDouble(amount);
                            maxout = maxout - passageAmountdb;
                            amount = Util.df2.format(maxout);
                            maxout = Double.parseDouble(amount);
                            String[] ass = amount.split("\\.");
                            amount = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                        } else {
                            amount = "--";
                        }


                        // At or below 100 the text says everything must go out; otherwise it
                        // states the 100 minimum and the maximum. Each setSpan covers one segment
                        // by summing the lengths of the segments before it, alternating
                        // color_black and color_red.
                        if (maxout <= 100) {
                            String outstr1 = "当前可转出金额为";
                            String outstr2 = amount;
                            String outstr3 = "元,小于100元,需";
                            String outstr4 = "全部";
                            String outstr5 = "转出";
                            String allstr = outstr1 + outstr2 + outstr3 + outstr4 + outstr5;
                            SpannableStringBuilder style = new SpannableStringBuilder(allstr);
                            style.setSpan(new ForegroundColorSpan(color_black), 0, outstr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length(), outstr1.length() + outstr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length(), outstr1.length() + outstr2.length() + outstr3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length() + outstr2.length() + outstr3.length(), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), allstr.length() - outstr5.length(), allstr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_rechangeout.setText(style);
                        } else {
                            String outstr1 = "最少转出";
                            String outstr2 = "100.00";
                            String outstr3 = "元,余额不足100.00元,需";
                            String outstr4 = "全部";
                            String outstr5 = "转出,最多可转出金额";
                            String outstr6 = amount;
                            String outstr7 = "元";
                            String allstr = outstr1 + outstr2 + outstr3 + outstr4 + outstr5 + outstr6 + outstr7;
                            SpannableStringBuilder style = new SpannableStringBuilder(allstr);
                            style.setSpan(new ForegroundColorSpan(color_black), 0, outstr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length(), outstr1.length() + outstr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length(), outstr1.length() + outstr2.length() + outstr3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), outstr1.length() + outstr2.length() + outstr3.length(), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), outstr1.length() + outstr2.length() + outstr3.length() + outstr4.length(), allstr.length() - outstr6.length() - outstr7.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_red), allstr.length() - outstr6.length() - outstr7.length(), allstr.length() - outstr7.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(color_black), allstr.length() - outstr7.length(), allstr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_rechangeout.setText(style);
                        }
                        tv_rechagemax.setText(amount + "元");
                        //给支付弹框赋值
                        tv_dialogbc.setText(payment_name);
                        tv_etfdialogbc.setText(payment_name);
                        tv_dialognb.setText("(尾号" + tail_nuber + ")");
                        tv_etfdialognb.setText("(尾号" + tail_nuber + ")");
                        // Characters 5 to 15 of the converted time are kept, "--" when none is
                        // sent.
                        if (income_time != null && income_time.length() > 0) {
                            income_time = Util.serverToClientTimeYear(income_time).substring(5, 16);
                        } else {
                            income_time = "--";
                        }

                        // The same logo URL is loaded into the three card images through Volley's
                        // ImageLoader, with bankimg as both placeholder and error image.
                        mImageLoader.get(url, ImageLoader.getImageListener(img_bankimg, R.mipmap.bankimg, R.mipmap.bankimg));
                        mImageLoader.get(url, ImageLoader.getImageListener(img_etfbankimg, R.mipmap.bankimg, R.mipmap.bankimg));
                        mImageLoader.get(url, ImageLoader.getImageListener(img_rechange, R.mipmap.bankimg, R.mipmap.bankimg));
                        mRequestQueue = VolleySingleton.getVolleySingleton(this).getRequestQueue();
                        if (type == Type.Rechange.getValue()) {
                            // tail_nuber must have at least four characters; only its last four
                            // are shown.
                            tv_rechangecardnb.setText("尾号(" + tail_nuber.substring(tail_nuber.length() - 4, tail_nuber.length()) + ")");
                            tv_rechagecardname.setText(payment_name);
                        }
                        //如果是转出页面显示银行卡提现日期
                        else if (type == Type.withDraw.getValue()) {
                            tv_rechangecardnb.setText("尾号" + tail_nuber.substring(tail_nuber.length() - 4, tail_nuber.length()));
                            tv_rechagecardname.setText(payment_name);
                            String timeup = (String) this.getResources().getText(R.string.text24);
                            // Drops the last six characters of income_time. For an 11-character
                            // "MM-dd HH:mm"-style value this leaves the first five. An empty
                            // income_time shows as "--".
                            Util.changeTextView("预计", income_time.length() > 6 ? income_time.substring(0, income_time.length() - 6) + timeup : income_time, "前到账", tv_getAccount);
                        } else if (type == 0 || type == 1 || type == 2) {
                            // Purchase and redemption screens also get the balance: yamount is
                            // amount plus freezing_amount, e.g. 2000 + 500 = 2500, shown with the
                            // integer part passed through Util.getmoney.
                            freezing_amount = result.getDouble("freezing_amount");
                            this.amount = result.getDouble("amount");
                            //如果输入的金额大于可用余额显示未付款
                            if (money != null && money.length() > 0) {
                                if (Double.parseDouble(money) > this.amount) {
                                    tv_unpay.setVisibility(View.VISIBLE);
                                } else {
                                    tv_unpay.setVisibility(View.GONE);
                                }
                            }
                            String freezing = Util.df2.format(freezing_amount);
                            //为冻结金额赋值
                            String[] freezingamount = freezing.split("\\.");
                            String freezingstr = Util.getmoney(freezingamount[0]) + "." + freezingamount[1].substring(0, 2);
                            //获取可用余额
                            yamount = this.amount + freezing_amount;
                            amountstr = Util.df2.format(this.amount + freezing_amount);
                            String[] ass = amountstr.split("\\.");
                            amountstr = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
                            tv_balance.setText(amountstr);
                        }
                        if (type == 0 || type != 2) {
                        }
                        // With little to withdraw (maxout ≤ 100) the field is prefilled with the
                        // whole amount, which the watcher then locks.
                        Withdraw = 100;
                        if (type == 8 && maxout <= Withdraw) {
                            edt_rechange.setText(Util.df2.format(maxout));
                        }
                    }
                    break;
                    case "/Money/GetBankLimit": //获取银行卡限额接口
                    {
                        // Sets the card limit and the pass flag, then rechecks any prefilled
                        // purchase amount; on fund screens this reply arrives after the
                        // fundMinPrice reply because that reply sends this request, so minprice
                        // and the rates are already set.
                        final JSONObject results = data.getJSONObject("result");
                        double max_per_txn = results.getDouble("max_per_txn");
                        MaxValue = Double.parseDouble(Util.df2.format(max_per_txn));
                        error_msg = results.getString("error_msg");
                        String passstr = results.getString("pass");
                        if (!TextUtils.isEmpty(passstr)) {
                            pass = Integer.parseInt(passstr);
                        }
                        String max = (Util.df2.format(MaxValue));
                        maxpaystr = Util.df2.format(MaxValue);
                        // Withdrawal shows the server's error text; top-up shows the limit with
                        // the figure coloured.
                        if (type == 8) {
                            if (error_msg != null && error_msg.length() > 0) {
                                tv_rerro.setVisibility(View.VISIBLE);
                            } else {
                                tv_rerro.setVisibility(View.GONE);
                            }
                            tv_rerro.setText(error_msg);
                        } else if (type == 7) {
                            String strs1 = "该卡本次最多可转入";
                            String strs2 = max;
                            String strs3 = "元";
                            String allstr = strs1 + strs2 + strs3;
                            SpannableString sps = new SpannableString(allstr);
                            sps.setSpan(new ForegroundColorSpan(0xffff0000), strs1.length(), strs1.length() + strs2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_getAccount.setText(sps);
                        }
                        //获取最多转入金额
                        tv_buymax.setText(max);
                        // The button state follows whether buynumdb fits the new card limit.
                        if (buynumdb > MaxValue) {
                            selectColor(0);
                        } else {
                            selectColor(1);
                        }
                        //收益跟随组合带过来的数据
                        followamount = getIntent().getStringExtra("Amount");
                        // The "Amount" extra wins; otherwise "buynum" is used. Over the card limit
                        // the fee is estimated at the limit: MaxValue 5000, fee 0.15 and old rate
                        // 1.5 give 5000 × 0.15 / 100 = 7.5 fee and 5000 × 1.35 / 100 = 67.5 saved.
                        if (!TextUtils.isEmpty(followamount)) {
                            double inputdb = Double.parseDouble(followamount);
                            tv_money.setText(followamount);
                            tv_money.setSelection(followamount.length());
                            if (inputdb < minprice) {
                                inputboolean = false;
                                tv_rechangeErro.setText("最低买入金额" + minprice + "元");
                                tv_rechangeErro.setVisibility(View.VISIBLE);
                                selectColor(0);
                            } else if (inputdb > MaxValue) {
                                inputboolean = false;
                                tv_rechangeErro.setText("买入金额超过银行卡限额");
                                buying = MaxValue * fee_ratedb / 100;
                                count = MaxValue * (old_ratedb - fee_ratedb) / 100;
                                describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                tv_groupbuycount.setText("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                tv_rechangeErro.setVisibility(View.VISIBLE);
                                selectColor(0);
                                tv_money.setSelection(tv_money.getText().toString().trim().length());
                            } else if (inputdb >= minprice && inputdb <= MaxValue) {
                                inputboolean = true;
                                tv_rechangeErro.setVisibility(View.INVISIBLE);
                                //设置确认按钮为蓝色可以点击
                                if (isshow) {
                                    selectColor(1);
                                }
                            }
                        } else {
                            famount = getIntent().getStringExtra("buynum");
                            if (!TextUtils.isEmpty(famount)) {
                                double inputdb = Double.parseDouble(famount);
                                tv_money.setText(famount);
                                tv_money.setSelection(famount.length());
                                if (inputdb < minprice) {
                                    inputboolean = false;
                                    tv_rechangeErro.setText("最低买入金额" + minprice + "元");
                                    tv_rechangeErro.setVisibility(View.VISIBLE);
                                    selectColor(0);
                                } else if (inputdb > MaxValue) {
                                    inputboolean = false;
                                    tv_rechangeErro.setText("买入金额超过银行卡限额");
                                    buying = MaxValue * fee_ratedb / 100;
                                    count = MaxValue * (old_ratedb - fee_ratedb) / 100;
                                    describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                                    tv_rechangeErro.setVisibility(View.VISIBLE);
                                    selectColor(0);
                                    tv_money.setSelection(tv_money.getText().toString().trim().length());
                                } else if (inputdb >= minprice && inputdb <= MaxValue) {
                                    inputboolean = true;
                                    tv_rechangeErro.setVisibility(View.INVISIBLE);
                                    //设置确认按钮为蓝色可以点击
                                    if (isshow) {
                                        selectColor(1);
                                    }
                                }
                            } else {
                                tv_money.setText("");
                            }
                        }
                        tv_grouprate.setText(groupstr + buynumdb + "元");
                        //弹出键盘
                        InputMethodManager imm = (InputMethodManager) tv_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(tv_money, InputMethodManager.SHOW_FORCED); // 显示输入法
                    }
                    break;
                    case "/money/Withdraw": {//转出成功
                        // result.data carries the new record's id and time for the detail page;
                        // the toast shows at once and mycount opens the page after 500 ms and then
                        // closes this screen.
                        JSONObject result = data.getJSONObject("result");
                        JSONObject mResult = result.getJSONObject("data");
                        String id = mResult.getString("id");
                        String createTime = mResult.getString("createDate");

                        intent = new Intent(this, CurrentListRecordDetialActivity.class);
                        intent.putExtra("title", "提现明细");
                        intent.putExtra("recordId", id);
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("type", Type.withDraw.getValue());
                        img_paysuccess.setVisibility(View.VISIBLE);
                        pb_pay.setVisibility(View.GONE);
                        tv_selfpay.setVisibility(View.VISIBLE);
                        tv_selfpay.setText("转出成功");
                        selftoast.setView(layout);
                        selftoast.show();
                        mycount.start();
                    }
                    break;
                    case "/money/ReCharge": {//转入成功
                        // Same hand-off as the withdrawal, titled as a recharge and typed with
                        // Type.Rechange's value.
                        JSONObject result = data.getJSONObject("result");
                        JSONObject mResult = result.getJSONObject("data");
                        String id = mResult.getString("id");
                        String createTime = mResult.getString("createDate");

                        intent = new Intent(this, CurrentListRecordDetialActivity.class);
                        intent.putExtra("title", "充值明细");
                        intent.putExtra("recordId", id);
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("type", Type.Rechange.getValue());
                        img_paysuccess.setVisibility(View.VISIBLE);
                        pb_pay.setVisibility(View.GONE);
                        tv_selfpay.setVisibility(View.VISIBLE);
                        tv_selfpay.setText("转入成功");
                        selftoast.setView(layout);
                        selftoast.show();
                        mycount.start();
                    }
                    break;
                    case "/fundInfo/fundMinPrice": {//获取单只基金申购最小金额
                        // getBankLimit is sent before this reply is parsed, so backdataType
                        // becomes 4 and the limit reply is handled after minprice and the rates
                        // below are set.
                        getBankLimit();
                        JSONObject result = data.getJSONObject("result");
                        List<String> list = new ArrayList<>();
                        buybottom = Util.jsonStringToObject(result.toString(), BuyBottomData.class);
                        if (buybottom != null) {
                            String min_price = buybottom.getMin_price();
                            maxpricestr = buybottom.getMax_price();
                            String fee_rate = buybottom.getFee_rate();
                            String old_rate = buybottom.getOld_rate();
                            String discount = buybottom.getDiscount();
                            List<String> lists = new ArrayList<>();
                            // Up to three notes fill their rows in order; with four or more the
                            // panel is shown but no row text is set here.
                            for (int i = 0; i < buybottom.getDepict().size(); i++) {
                                list.add(buybottom.getDepict().get(i));
                            }
                            if (list.size() > 0) {
                                if (list.size() == 3) {
                                    tv_buynote1.setText(list.get(0));
                                    tv_buynote2.setText(list.get(1));
                                    tv_buynote3.setText(list.get(2));
                                    ln_list1.setVisibility(View.VISIBLE);
                                    ln_list2.setVisibility(View.VISIBLE);
                                    ln_list3.setVisibility(View.VISIBLE);

                                } else if (list.size() == 2) {
                                    tv_buynote1.setText(list.get(0));
                                    tv_buynote2.setText(list.get(1));
                                    ln_list1.setVisibility(View.VISIBLE);
                                    ln_list2.setVisibility(View.VISIBLE);
                                } else if (list.size() == 1) {
                                    tv_buynote1.setText(list.get(0));
                                    ln_list1.setVisibility(View.VISIBLE);
                                }
                                ln_prompting.setVisibility(View.VISIBLE);
                            } else {
                                ln_prompting.setVisibility(View.GONE);
                            }
                            //判断原费率和最新费率是否为空
                            if (!TextUtils.isEmpty(old_rate) && !old_rate.equals("null")) {
                                old_ratedb = Double.parseDouble(old_rate);
                                old_rate = Util.df2.format(old_ratedb);
                                tv_oldrate.setText(old_rate + "%");
                                tv_etfoldrate.setText(old_rate + "%");
                            } else {
                                tv_oldrate.setText("--");
                                tv_etfoldrate.setText("--");
                                old_ratedb = 0.00;
                                ln_fundpayrate.setVisibility(View.GONE);
                            }
                            // For both rates the literal text "null" counts as missing; a missing
                            // old rate shows "--" and hides ln_fundpayrate, a missing fee rate
                            // hides both rate rows.
                            if (!TextUtils.isEmpty(fee_rate) && !fee_rate.equals("null")) {
                                fee_ratedb = Double.parseDouble(fee_rate);
                                fee_rate = Util.df2.format(fee_ratedb);
                                tv_newrate.setText(fee_rate + "%");
                                tv_etfnewrate.setText(fee_rate + "%");
                                ln_etfshowRate.setVisibility(View.VISIBLE);
                            } else {
                                tv_newrate.setText("--");
                                tv_etfnewrate.setText("--");
                                fee_ratedb = 0.00;
                                ln_showRate.setVisibility(View.GONE);
                                ln_etfshowRate.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(old_rate) && !TextUtils.isEmpty(fee_rate)) {
                                ln_showRate.setVisibility(View.VISIBLE);
                                ln_etfshowRate.setVisibility(View.VISIBLE);
                            } else {
                                ln_showRate.setVisibility(View.GONE);
                                ln_etfshowRate.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(discount)) {
                                tv_discount.setText(discount);
                            } else {
                                tv_discount.setText("--");
                            }
                            // min_price sets the hint; type 9 keeps minprice at 0 here because
                            // buyOtherPlan supplies the group minimum.
                            if (!TextUtils.isEmpty(min_price)) {
                                tv_money.setHint("最低买入金额" + min_price + "元");
                            } else {
                                tv_money.setHint("");
                            }
                            //当type=9时不需要赋值，手续费数据都是调用接口赋值的
                            if (!TextUtils.isEmpty(min_price) && type != 9) {
                                minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
                            } else {
                                minprice = 0.00;
                            }
                            // Without max_price the cap falls back to MaxValue, which still holds
                            // the previous limit because the GetBankLimit reply is handled later.
                            if (!TextUtils.isEmpty(maxpricestr)) {
                                maxprice = Double.parseDouble(maxpricestr);
                                maxprice = Double.parseDouble(Util.df2.format(maxprice));
                            } else {
                                maxprice = Double.parseDouble(Util.df2.format(MaxValue));
                            }
                            // A prefilled amount gets a fee estimate: 2000 at fee 0.15 and old
                            // rate 1.5 gives 2000 × 0.15 / 100 = 3 fee and 2000 × 1.35 / 100 = 27
                            // saved.
                            if (!TextUtils.isEmpty(famount)) {
                                double famountd = Double.parseDouble((famount));
                                buying = famountd * fee_ratedb / 100;
                                count = famountd * (old_ratedb - fee_ratedb) / 100;

                                describe("（估算费用" + Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）");
                            }
                        }
                    }
                    break;
                    case "/money/MergeBuyApi": {//获取21组合的最低买入金额和费率
                        // Gson decodes result into a map so the JSON type of fundMinPrice can be
                        // tested: a nested object selects MergeInterfaceData, otherwise its text
                        // is checked and normally parsed as MergeInterfaceDataHQB. getType reports
                        // "object" for a decoded JSON object because it is none of the listed
                        // boxed types; a JSON number arrives as a Double.
                        JSONObject result = data.getJSONObject("result");
                        Gson gson = new Gson();
                        Map<String, Object> mapType = new HashMap<String, Object>();
                        Map<String, Object> fundMap = gson.fromJson(result.toString(), mapType.getClass());
                        String ipstrs = getType(fundMap.get("fundMinPrice"));
                        if (ipstrs.equals("object")) {
                            mergedata = Util.jsonStringToObject(result.toString(), MergeInterfaceData.class);
                        } else {
                            String fundpricestr = (result.getString("fundMinPrice"));
                            if (!fundpricestr.contains("\\{")) {
                                mergeInterfaceDataHQB = Util.jsonStringToObject(result.toString(), MergeInterfaceDataHQB.class);
                            } else {
                                mergedata = Util.jsonStringToObject(result.toString(), MergeInterfaceData.class);
                            }
                        }
                        // rateCountTool has to exist before MergeInterface runs, because
                        // MergeInterface calls rateCountTool.oldRate() without a null check.
                        if (mergedata != null) {
                            rateCountTool = new RateCountTool(this, this.mergedata);
                            MergeInterface(mergedata);
                        }
                        if (mergeInterfaceDataHQB != null) {
                            rateCountTool = new RateCountTool(this, this.mergedata);
                            MergeHQBinterface(mergeInterfaceDataHQB);
                        }
                        // Type 9 then overrides maxprice with maxGroup when present (optString
                        // gives "" when missing), shows defaultAmount as the hint and requests
                        // buyOtherPlan; type 11 only reformats defaultAmount for the hint.
                        if (type == 9) {
                            String defaultAmount = (result.getString("defaultAmount"));
                            String maxGroup = (result.optString("maxGroup"));
                            if (!TextUtils.isEmpty(maxGroup)) {
                                maxprice = Double.parseDouble(maxGroup);
                                maxprice = Double.parseDouble(Util.df2.format(maxprice));
                            }
                            tv_money.setHint("最低买入金额" + defaultAmount + "元");
                            buyOtherPlan();
                        } else if (type == 11) {
                            String defaultAmount = (result.getString("defaultAmount"));
                            if (!TextUtils.isEmpty(defaultAmount)) {
                                double defaultAmountdb = Double.parseDouble(defaultAmount);
                                defaultAmount = Util.df2.format(defaultAmountdb);
                            } else {
                                defaultAmount = "";
                            }
                            tv_money.setHint("最低买入金额" + defaultAmount + "元");
                        }
                    }
                    break;
                    case "/account/buyOtherPlan": {//21组合计算费率
                        // min_pic becomes minprice and the hint; a missing key throws and ends
                        // this case.
                        JSONObject result = data.getJSONObject("result");
                        String min_pic = result.getString("min_pic");//买入最低金额
                        if (!TextUtils.isEmpty(min_pic)) {
                            minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_pic)));
                            String minstr = Util.df.format(Double.parseDouble(min_pic));
                            if (!TextUtils.isEmpty(min_pic)) {
                                tv_money.setHint("最低买入金额" + minstr + "元");
                            } else {
                                tv_money.setHint("最低买入金额" + "0元");
                            }

                        } else {
                            minprice = 0.00;
                        }
                        funddata = Util.jsonStringToObject(result.toString(), FollowCombiningFundData.class);
                        //组合中有暂停交易的基金时，列出这些基金提醒用户
                        if (!result.isNull("pauseFund")) {
                            // Paused funds are listed with a label for status 4, 5, 6, 8 or 9, and
                            // any other status gets an empty label; the list view is looked up
                            // only when such funds exist.
                            paygroupbuy = Util.jsonStringToObject(result.toString(), PayGroupBuyData.class);
                            if (paygroupbuy != null) {
                                if (paygroupbuy.getPauseFund().size() > 0) {
                                    pause = new ArrayList<>();
                                    for (int i = 0; i < paygroupbuy.getPauseFund().size(); i++) {
                                        pause.add(paygroupbuy.getPauseFund().get(i));
                                    }
                                    List<Map<String, Object>> listems = new ArrayList<>();
                                    if (pause != null) {
                                        if (pause.size() != 0) {
                                            ln_groutop.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < pause.size(); i++) {
                                                Map<String, Object> listem = new HashMap<>();
                                                listem.put("topname", pause.get(i).getSort_name());
                                                String content = "";
                                                switch (pause.get(i).getFund_status()) {
                                                    case "4":
                                                        content = ",停止申购赎回";
                                                        break;
                                                    case "5":
                                                        content = ",停止申购";
                                                        break;
                                                    case "6":
                                                        content = ",停止赎回";
                                                        break;
                                                    case "8":
                                                        content = ",基金终止";
                                                        break;
                                                    case "9":
                                                        content = ",基金封闭";
                                                        break;
                                                }
                                                listem.put("topcontent", content);
                                                listems.add(listem);
                                            }
                                        }
                                        lv_grouptop = (NotScrollListview) findViewById(R.id.lv_grouptop);
                                        SimpleAdapter simplead = new SimpleAdapter(this, listems, R.layout.list_simplelistonepay,
                                                new String[]{"topname", "topcontent"}, new int[]{R.id.tv_topname, R.id.tv_topcontent});
                                        lv_grouptop.setAdapter(simplead);
                                    }
                                }
                            }

                        }

                        double oldedb = 0.00;
                        double freesdb = 0.00;
                        // funddata must be non-null here; each of its funds is appended to
                        // buylist, which countData reads.
                        if (funddata.getFund_list().size() > 0) {
                            for (int i = 0; i < funddata.getFund_list().size(); i++) {
                                buylist.add(funddata.getFund_list().get(i));
                                String oldstr = funddata.getFund_list().get(i).getOld_rate();
                                String freestr = funddata.getFund_list().get(i).getFee_rate();
                                if (i == 0) {
                                    if (!TextUtils.isEmpty(oldstr)) {
                                        oldedb = Double.parseDouble(oldstr);
                                    }
                                    if (!TextUtils.isEmpty(freestr)) {
                                        freesdb = Double.parseDouble(freestr);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(oldstr)) {
                                        oldedb += Double.parseDouble(oldstr);
                                    }
                                    if (!TextUtils.isEmpty(freestr)) {
                                        freesdb += Double.parseDouble(freestr);
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case "/fixed/editUserFixed": {//定投设置成功
                        // The plan kind sent to the result page is 2 for type 13, 0 when a fund
                        // code was passed and 1 otherwise; the page URL carries userId and the
                        // saved plan id. This path opens the page and finishes at once, without
                        // the timer.
                        Toast.makeText(this, "定投设置成功", Toast.LENGTH_SHORT).show();
                        fundname = "定投成功";
                        int fundtype = 0;
                        if (type == 13) {
                            fundtype = 2;
                        } else if (!TextUtils.isEmpty(ETFfundCode)) {
                            fundtype = 0;
                        } else {
                            fundtype = 1;
                        }
                        JSONObject result = data.getJSONObject("result");
                        Id = result.getString("id");
                        String Url = Constant.H5URI + "/fixed/fixedResult?userId=" + userid + "&fixedId=" + Id;
                        intent = new Intent(this, ETFConfirmActivity.class);
                        intent.putExtra("URL", Url);
                        intent.putExtra("name", fundname);
                        intent.putExtra("password", psw);
                        intent.putExtra("FType", fundtype + "");
                        startActivity(intent);
                        finish();
                    }
                    break;
                    case "/fixed/getUserFixed": {//ETF获取定投信息
                        // The whole data object is mapped to ETFGetData and applied by getETFData.
                        etfgetdata = Util.jsonStringToObject(data.toString(), ETFGetData.class);
                        if (etfgetdata != null) {
                            getETFData(etfgetdata);
                        }
                    }
                }
            } else if (code == 1129) {
                // Codes 1129, 1300 and 1400 each open a different follow-up screen immediately and
                // close this one; 1300 and 1400 first read record details from data.result.
                intent = new Intent(this, PayingBankProgressActivity.class);
                startActivity(intent);
                finish();
            } else if (code == 1300) {
                intent = new Intent(this, FirstRechargeActivity.class);
                JSONObject result = data.getJSONObject("result");
                String id = result.getString("id");
                String createTime = result.getString("createDate");

                intent = new Intent(this, FirstRechargeActivity.class);
                intent.putExtra("title", "欢迎使用小帮投资");
                intent.putExtra("recordId", id);
                intent.putExtra("createTime", createTime);
                startActivity(intent);
                finish();
            } else if (code == 1400) {
                intent = new Intent(this, ClearAccountActivity.class);
                JSONObject result = data.getJSONObject("result");
                String amount = result.getString("amount");
                String createTime = result.getString("date");
                String bankName = result.getString("payment_name");
                String tail_number = result.getString("payment_no");
                intent.putExtra("payment_name", bankName);
                intent.putExtra("createTime", createTime);
                intent.putExtra("amount", amount);
                intent.putExtra("payment_no", tail_number);
                startActivity(intent);
                finish();
            } else if (code == 7) {
                // Code 7 only shows the message; senderro keeps its value.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                // All other codes set senderro, so MyCount shows the failure page without closing
                // this screen. Submits (backdataType 1 or 5) get a title by type, plan edits (13
                // or 15) get "定投失败", a fee lookup (7) hides the notes, and anything else is a
                // toast.
                senderro = true;
                if (backdataType == 1 || backdataType == 5) {
                    intent = new Intent(this, AttestationFalseActivity.class);
                    String Title;
                    if (type == 0 || type == 1 || type == 11 || type == 9) {
                        Title = "支付失败";
                    } else if (type == 2 || type == 3 || type == 10) {
                        Title = "赎回失败";
                    } else if (type == 4 || type == 5) {
                        Title = "撤销失败";
                    } else if (type == Type.Rechange.getValue()) {
                        Title = "充值失败";
                    } else if (type == Type.withDraw.getValue()) {
                        Title = "提现失败";
                    } else {
                        Title = "组合操作失败";
                    }
                    intent.putExtra("TITLE", Title);
                    intent.putExtra("type", type);
                    intent.putExtra("Message", message);
                    // The failure page opens after the same 500 ms delay used for successes.
                    mycount.start();
                } else if (backdataType == 7) {
                    ln_prompting.setVisibility(View.GONE);
                } else if (backdataType == 13 || backdataType == 15) {
                    intent = new Intent(this, AttestationFalseActivity.class);
                    String Title = "定投失败";
                    intent.putExtra("TITLE", Title);
                    intent.putExtra("type", type);
                    intent.putExtra("Message", message);
                    mycount.start();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Applies the MergeBuyApiNew reply for types 1 and 11: notes, card logo and limits. min_price
	 * sets both MinValue and minprice; when maxprice or MaxValue is 0 it takes the other, e.g. no
	 * max_price and max_per_txn 50000 give both 50000. Numbers here go through Util.df instead of
	 * Util.df2.
	 */
	private void mergeApiNew(GroupMergeApiDataChild mergedata){
		
		//最大限额
		String max_per_txn = mergedata.getMax_per_txn();
		//最小购买金额
		String min_price = mergedata.getMin_price();
		//最大购买金额
		String max_price = mergedata.getMax_price();
		//可提现金额
		String amount = mergedata.getWithdraw().getAmount();
		//冻结金额
		String freezing_amount = mergedata.getWithdraw().getFreezing_amount();
		//银行名
		String payment_name = mergedata.getWithdraw().getPayment_name();
		//银行卡号尾数
		String tail_nuber = mergedata.getWithdraw().getTail_nuber();
		String income_time = mergedata.getWithdraw().getIncome_time();
		String logo = mergedata.getWithdraw().getLogo();
		//提示
		List<String> list = new ArrayList<>(); 
		
		// Notes are copied into a local list; up to three fill the rows.
		for (int i = 0; i < mergedata.getDepict().size(); i++) {
			
			list.add(mergedata.getDepict().get(i));
		}
		//logo
		if (!TextUtils.isEmpty(logo)) {
			
			// The logo loads only when present, with other_head as placeholder and error image.
			mImageLoader.get(logo, ImageLoader.getImageListener(img_bankimg,
					R.mipmap.other_head, R.mipmap.other_head));
		}
		
		if (list.size()>0) {
			
			if (list.size()==3) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				tv_buynote3.setText(list.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
				
			}else if (list.size()==2) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);

			}else if (list.size()==1) {
				tv_buynote1.setText(list.get(0));
				ln_list1.setVisibility(View.VISIBLE);

			}
			
			ln_prompting.setVisibility(View.VISIBLE);
		}else{
			
			ln_prompting.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(max_price)) {
			maxprice=Double.parseDouble(Util.df.format(Double.parseDouble(max_price)));
		}
		if (!TextUtils.isEmpty(min_price)) {
			MinValue=Double.parseDouble(Util.df.format(Double.parseDouble(min_price)));
			minprice=MinValue;
		}
		if (!TextUtils.isEmpty(max_per_txn)) {
			max_per_txn=Util.df.format(Double.parseDouble(max_per_txn));
			MaxValue=Double.parseDouble(max_per_txn);
		}
		// maxprice keeps its previous value when max_price is empty, so this fallback applies only
		// while it is still 0.
		if (maxprice==0) {
			maxprice=MaxValue;
		}
		if (MaxValue==0) {
			MaxValue=maxprice;
		}
		tv_buymax.setText(max_per_txn+"元");
		
		double amountdb=0,freezingdb=0;
		
		if (!TextUtils.isEmpty(amount)) {
			amountdb=Double.parseDouble(amount);
		}
		
		if (!TextUtils.isEmpty(freezing_amount)) {
			freezingdb=Double.parseDouble(freezing_amount);
		}
		
		// Balance for purchases = withdrawable + frozen.
		yamount=amountdb+freezingdb;
		tv_balance.setText(Util.df2.format(amountdb+freezingdb));
		
		tv_money.setHint("最低买入金额"+Util.df2.format(MinValue)+"元");
		
		tv_dialogbc.setText(payment_name);
		
		tv_dialognb.setText("("+tail_nuber+")");
	}

	
	/**
	 * Applies the object-form MergeBuyApi reply for single-fund purchases: card details, balance,
	 * bank limit, fee notes and fund minimum, then picks maxprice and rechecks any prefilled
	 * amount. The withdraw block's amount must be present and numeric since it is parsed without a
	 * check, and rateCountTool must already be set.
	 */
	private void MergeInterface(MergeInterfaceData mergedata) {
		
		//银行卡logo
		url = mergedata.getWithdraw().getLogo();
		//用户账户的尾号
		String tail_nuber = mergedata.getWithdraw().getTail_nuber();
		//银行卡名称
		payment_name = mergedata.getWithdraw().getPayment_name();
		//收益到账的日期
		String income_time = mergedata.getWithdraw().getIncome_time();
		//收益到账的日期
		String income_longtime = mergedata.getWithdraw().getIncome_time();
		String amount1= mergedata.getWithdraw().getAmount();
		String maxGroup= mergedata.getMaxGroup();
		//冻结金额
		String freezing_amount = mergedata.getWithdraw().getFreezing_amount();

		// maxout takes the raw amount; the display string is regrouped through Util.getmoney with
		// two decimals.
		if (!TextUtils.isEmpty(amount1)) {
			maxout=Double.parseDouble(amount1);
			amount1=Util.df2.format(Double.parseDouble(amount1));
			String [] s= amount1.split("\\.");
			amount1=Util.getmoney(s[0])+"."+s[1].substring(0, 2);
		}
		
		String fundmoneytype=mergedata.getFundMinPrice().getFund_money_type();//快速到账得资金 block 1 开启 0 不开启
		
		// fund_money_type "1" hides the risk clause, any other value shows it, and an empty value
		// leaves it as it was.
		if (!TextUtils.isEmpty(fundmoneytype)) {
			if (fundmoneytype.equals("1")) {
				ln_clause.setVisibility(View.GONE);
			}else{
				ln_clause.setVisibility(View.VISIBLE);
			}
		}
		tv_rechagemax.setText(amount1+"元");
		tv_unreceived.setText("(元未到账)");
		tv_dialogbc.setText(payment_name);
		tv_etfdialogbc.setText(payment_name);
		tv_dialognb.setText("(尾号" + tail_nuber + ")");
		tv_etfdialognb.setText("(尾号" + tail_nuber + ")");

		if (income_time != null && income_time.length() > 0) {
			income_time = Util.serverToClientTimeYear(income_time);
			income_time = income_time.substring(5, 16);
		}
		if (!TextUtils.isEmpty(income_longtime)) {
			income_longtime=Util.serverToClientTimeYear(income_longtime);
		}
		
		ImageURLLoader(PayActivity.this, url, img_bankimg,
				R.mipmap.bankimg);
		ImageURLLoader(PayActivity.this, url, img_etfbankimg,
				R.mipmap.bankimg);

		ImageURLLoader(PayActivity.this, url, img_rechange,
				R.mipmap.bankimg);
		
		// A missing frozen amount counts as 0.
		if (!TextUtils.isEmpty(freezing_amount)) {
		this.freezing_amount=Double.parseDouble(freezing_amount);
		}else{
			this.freezing_amount=0;
		}
		
		amount=Double.parseDouble(mergedata.getWithdraw().getAmount());
		
		if (money!=null&&money.length()>0) {
			if (Double.parseDouble(money)>amount) {
				tv_unpay.setVisibility(View.VISIBLE);
			}else{
				tv_unpay.setVisibility(View.GONE);
			}
		}
		 
		
		String x=Util.df2.format(this.freezing_amount);

		String [] s= x.split("\\.");
		
		x=Util.getmoney(s[0])+"."+s[1].substring(0, 2);

		yamount=amount+this.freezing_amount;
		amountstr=Util.df2.format(amount+this.freezing_amount);
		
		String mon[]=amountstr.split("\\.");
		amountstr=Util.getmoney(mon[0])+"."+mon[1].substring(0, 2);
		
		tv_balance.setText(amountstr);
		
		String max_per_txn = mergedata.getGetBankLimit().getMax_per_txn();
		
		String maxpricestr= mergedata.getFundMinPrice().getMax_price();
		
		
		// Without max_per_txn MaxValue becomes 0, so in amountQualified's card branch any positive
		// amount then exceeds the card limit.
		if (!TextUtils.isEmpty(max_per_txn)) {
			MaxValue=Double.parseDouble(max_per_txn);
		}else{
			MaxValue=0;
		}
		
		MaxValue=Double.parseDouble(Util.df2.format(MaxValue));
		maxprice=Double.parseDouble(Util.df2.format(maxprice));
		
		max_per_txn=Util.df2.format(MaxValue);
		maxpaystr=max_per_txn;
		tv_buymax.setText(max_per_txn);
		
		//提示
		List<String> list = new ArrayList(); 
		
		String fee_rate=mergedata.getFundMinPrice().getFee_rate();//手续费
		String old_rate=mergedata.getFundMinPrice().getOld_rate();//原费率
		//折扣:5折 原价0.8%
		String discount=mergedata.getFundMinPrice().getDiscount();

		for (int i = 0; i < mergedata.getFundMinPrice().getDepict().size(); i++) {
			
			list.add(mergedata.getFundMinPrice().getDepict().get(i));
		}
		
		String note="";
	
		// The notes are first joined into tv_buynote1 and then written again one per row below, so
		// after both passes each of up to three notes sits in its own row.
		if (list.size()>0) {
			
			ln_list1.setVisibility(View.VISIBLE);
			
			if (list.size()==1) {
				note="•"+list.get(0);
			}else if (list.size()==2) {

				note="•"+list.get(0)+"\n"+list.get(1);
			}else if (list.size()==3) {
				note=list.get(0)+"\n"+list.get(1)+"\n"+list.get(2);
			}
			tv_buynote1.setText(note);
			ln_prompting.setVisibility(View.VISIBLE);
			
		}else{
			
			ln_prompting.setVisibility(View.GONE);
			ln_list1.setVisibility(View.GONE);
		}
		
		if (list.size()>0) {
			
			if (list.size()==3) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				tv_buynote3.setText(list.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
				
			}else if (list.size()==2) {
				tv_buynote1.setText(list.get(0));
				tv_buynote2.setText(list.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);

			}else if (list.size()==1) {
				tv_buynote1.setText(list.get(0));
				ln_list1.setVisibility(View.VISIBLE);

			}
			
			ln_prompting.setVisibility(View.VISIBLE);
		}else{
			
			ln_prompting.setVisibility(View.GONE);
		}
		
		
		//调整费率判断是否展示原费率
		if (!rateCountTool.oldRate().equals("0.00")&&!rateCountTool.discountRate().equals("0.00")) {
			// The old rate is shown only when both the old and discounted rates from rateCountTool
			// differ from "0.00".
			ln_showRate.setVisibility(View.VISIBLE);
		} else {
			ln_showRate.setVisibility(View.GONE);
		}

		setRate();
		
		//购买金额
		if (type != 9) {

			// Outside type 9 the fund minimum becomes minprice; type 0 only shows it as a hint,
			// while other types also put it in the field, which runs the watcher on it.
			String min_price = mergedata.getFundMinPrice().getMin_price();

			double min_pricedb=0;
			
			if (!TextUtils.isEmpty(min_price)) {
				min_pricedb=Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}
			
			if (!TextUtils.isEmpty(min_price)) {
					String minstr=Util.df.format(min_pricedb);
					if (type != 0) {
						tv_money.setText(minstr);
						tv_money.setHint("最低买入金额"+min_price+"元");
						tv_money.setSelection(minstr.length());
					}else{
						tv_money.setHint("最低买入金额"+min_price+"元");
					}
					
			}else{
				tv_money.setHint("最低买入金额0元");
			}
			
			if (!TextUtils.isEmpty(min_price)) {
				minprice=Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}else{
				minprice=0;
			}
		}else{
			
			tv_grouprate.setText(groupstr+buynumdb+"元");
		}

		if (!TextUtils.isEmpty(discount)) {
			tv_discount.setText(discount);
		}else{
			tv_discount.setText("--");
		}
		
		// maxprice priority: maxGroup, then the fund's max_price, then MaxValue. Example: empty
		// maxGroup and max_price 10000 give 10000; both empty give the card limit.
		if (!TextUtils.isEmpty(maxGroup)) {
			maxpricestr=mergedata.getMaxGroup();
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice=Double.parseDouble(maxpricestr);
				maxprice=Double.parseDouble(Util.df2.format(maxprice));
			}else{
				maxprice=Double.parseDouble(Util.df2.format(MaxValue));
			}
		}else{
			
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice=Double.parseDouble(maxpricestr);
				maxprice=Double.parseDouble(Util.df2.format(maxprice));
			}else{
				maxprice=Double.parseDouble(Util.df2.format(MaxValue));
			}
		}
		
		// A prefilled amount is checked again now that the limits are known.
		if (!TextUtils.isEmpty(famount)) {
			amountQualified(famount);
		}
	}

	
	/**
	 * 解析聚合接口数据
	 * @param intyDatas 数据源
	 */

	private void MergeHQBinterface(MergeInterfaceDataHQB intyDatas) {
		// Applies the MergeBuyApi reply when fundMinPrice is a plain value: same card, balance and
		// limit steps as MergeInterface, with fundMinPrice itself as the minimum. listData is not
		// filled in this method, so the notes panel and first row end up hidden. maxprice falls
		// back through the field maxpricestr, left by earlier fundMinPrice replies, then MaxValue.
		String tail_nuber, income_time, timedata, amount1, MaxGroup;

		url = intyDatas.getWithdraw().getLogo();
		tail_nuber = intyDatas.getWithdraw().getTail_nuber();
		payment_name = intyDatas.getWithdraw().getPayment_name();
		income_time = intyDatas.getWithdraw().getIncome_time();
		timedata = intyDatas.getWithdraw().getIncome_time();
		amount1 = intyDatas.getWithdraw().getAmount();
		MaxGroup = intyDatas.getMaxGroup();
		String freezingamount = intyDatas.getWithdraw().getFreezing_amount();
		String[] ss = null;
		if (!TextUtils.isEmpty(amount1)) {
			maxout = Double.parseDouble(amount1);
			amount1 = Util.df2.format(Double.parseDouble(amount1));
			ss = amount1.split("\\.");
			amount1 = Util.getmoney(ss[0]) + "." + ss[1].substring(0, 2);
		}
		tv_rechagemax.setText(amount1 + "元");
		tv_unreceived.setText("(元未到账)");
		tv_dialogbc.setText(payment_name);
		tv_etfdialogbc.setText(payment_name);
		tv_dialognb.setText("(尾号" + tail_nuber + ")");
		tv_etfdialognb.setText("(尾号" + tail_nuber + ")");
		if (income_time != null && income_time.length() > 0) {
			Util.serverToClientTimeYear(income_time).substring(5, 16);
		}
		if (!TextUtils.isEmpty(timedata)) {
			Util.serverToClientTimeYear(timedata);
		}
		// The three card images load through AsynImageLoader here rather than Volley.
		asynImageLoader.showImageAsyn(img_bankimg, url, R.mipmap.other_head);
		asynImageLoader.showImageAsyn(img_etfbankimg, url, R.mipmap.other_head);
		asynImageLoader.showImageAsyn(img_rechange, url, R.mipmap.other_head);
		
		if (!TextUtils.isEmpty(freezingamount)) {
			freezing_amount = Double.parseDouble(intyDatas.getWithdraw().getFreezing_amount());
		} else {
			freezing_amount = 0;
		}
		// amount must be numeric here; parseDouble throws on null.
		amount = Double.parseDouble(intyDatas.getWithdraw().getAmount());
		if (money != null && money.length() > 0) {
			if (Double.parseDouble(money) > amount) {
				tv_unpay.setVisibility(View.VISIBLE);
			} else {
				tv_unpay.setVisibility(View.GONE);
			}
		}
		String frase = Util.df2.format(freezing_amount);
		ss = frase.split("\\.");
		String namestr = Util.getmoney(ss[0]) + "." + ss[1].substring(0, 2);

		yamount = amount + freezing_amount;

		amountstr = Util.df2.format(amount + freezing_amount);
		String[] s = amountstr.split("\\.");
		amountstr = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);

		tv_balance.setText(amountstr);

		String max_per_txn = intyDatas.getGetBankLimit().getMax_per_txn();
		double maxdb = 0.0;
		if (!TextUtils.isEmpty(max_per_txn)) {
			maxdb = Double.parseDouble(max_per_txn);
		}
		MaxValue = Double.parseDouble(Util.df2.format(maxdb));

		maxprice = Double.parseDouble(Util.df2.format(maxprice));
		String maxdecmal = Util.df2.format(MaxValue);

		maxpaystr = Util.df2.format(MaxValue);

		tv_buymax.setText(maxdecmal);
		List<String> listData = new ArrayList<String>();

		String note = "";
		// 页面提示消息
		if (listData.size() > 0) {
			ln_list1.setVisibility(View.VISIBLE);
			if (listData.size() == 1) {
				note = "•" + listData.get(0);
			} else if (listData.size() == 2) {
				note = "•" + listData.get(0) + "\n" + listData.get(1);
			} else if (listData.size() == 3) {

				note = listData.get(0) + "\n" + listData.get(1) + "\n" + listData.get(2);
			}

			tv_buynote1.setText(note);

			ln_prompting.setVisibility(View.VISIBLE);
		} else {
			ln_prompting.setVisibility(View.GONE);
			ln_list1.setVisibility(View.GONE);
		}

		if (listData.size() > 0) {
			if (listData.size() == 3) {
				tv_buynote1.setText(listData.get(0));
				tv_buynote2.setText(listData.get(1));
				tv_buynote3.setText(listData.get(2));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
				ln_list3.setVisibility(View.VISIBLE);
			} else if (listData.size() == 2) {
				tv_buynote1.setText(listData.get(0));
				tv_buynote2.setText(listData.get(1));
				ln_list1.setVisibility(View.VISIBLE);
				ln_list2.setVisibility(View.VISIBLE);
			} else if (listData.size() == 1) {
				tv_buynote1.setText(listData.get(0));
				ln_list1.setVisibility(View.VISIBLE);
			}

			ln_prompting.setVisibility(View.VISIBLE);
		} else {
			ln_prompting.setVisibility(View.GONE);
		}

		// Needs rateCountTool, which onSuccess builds before calling this method.
		String oldrate = rateCountTool.oldRate();
		String newRate = rateCountTool.discountRate();
		// 有费率折扣降显示
		if (oldrate.equals("0.00") || newRate.equals("0.00")) {
			ln_showRate.setVisibility(View.GONE);
		} else {
			ln_showRate.setVisibility(View.VISIBLE);
		}
		setRate();
		String min_price = null;
		// Type 0 keeps the field empty with only a hint; other types prefill the minimum.
		if (type != 9 ) {
			double min_pricedb = 0;
		    min_price = intyDatas.getFundMinPrice();
			if (!TextUtils.isEmpty(min_price)) {
				min_pricedb = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
			}
			if (!TextUtils.isEmpty(min_price)) {
				
				String minstr = Util.df.format(min_pricedb);
				if (type == 0) {
					tv_money.setHint("最低买入金额" + min_price + "元");
				} else {
					tv_money.setText(minstr);
					tv_money.setHint("最低买入金额" + min_price + "元");
					tv_money.setSelection(minstr.length());
				}
			} else {
				tv_money.setHint("最低买入金额0元");
			}
			if (!TextUtils.isEmpty(min_price)) {
				minprice = Double.parseDouble(Util.df2.format(Double.parseDouble(min_price)));
				minprice = Double.parseDouble(Util.df2.format(minprice));
			} else {
				minprice = 0;
			}
			
		} else {
            
            tv_grouprate.setText(groupstr+buynumdb+"元");
            
        }
		
		if (!TextUtils.isEmpty(MaxGroup)) {
			maxpricestr = intyDatas.getMaxGroup();
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice = Double.parseDouble(maxpricestr);
				maxprice = Double.parseDouble(Util.df2.format(maxprice));
			} else {
				maxprice = Double.parseDouble(Util.df2.format(MaxValue));
			}
		} else {
			if (!TextUtils.isEmpty(maxpricestr)) {
				maxprice = Double.parseDouble(maxpricestr);
				maxprice = Double.parseDouble(Util.df2.format(maxprice));
			} else {
				maxprice = Double.parseDouble(Util.df2.format(MaxValue));
			}
		}
		if (!TextUtils.isEmpty(famount)) {
			amountQualified(famount);
		}
		// Plan-field hint: the minimum through Util.df followed by a fixed upper text.
		tv_etfmoney.setHint(Util.df.format(minprice) + "-100万元");
	}

	
	/**
	 * 获取ETF数据返回结果
	 * @param etfGetData 数据来源
	 */
	private void getETFData(ETFGetData etfGetData) {
		// Applies a stored plan: Id, amount, cycle, day, balance toggle and kind, then limits and
		// labels, and finally the spinners. A present min_price below 500 is raised to 500, so 100
		// gives 500 and 1000 stays 1000. money must be non-null, since its length positions the
		// cursor.
		Id = etfGetData.getResult().getId();

		String money = etfGetData.getResult().getMoney();

		cycleindex = etfGetData.getResult().getDate_type();
		selectdata = etfGetData.getResult().getDay_type();
		String fundcode = etfGetData.getResult().getFund_code();
		is_balane = etfGetData.getResult().getIs_balance();

		Etftype = etfGetData.getResult().getType();
		String max_per_txn = etfGetData.getResult().getGetBankLimit().getMax_per_txn();
		String min_price = etfGetData.getResult().getFundMinPrice().getMin_price();
		String max_price = etfGetData.getResult().getFundMinPrice().getMax_price();
		String freerate = etfGetData.getResult().getFundMinPrice().getFee_rate();
		String oldrate = etfGetData.getResult().getFundMinPrice().getOld_rate();
		String url = etfGetData.getResult().getWithdraw().getLogo();
		String payment_name = etfGetData.getResult().getWithdraw().getPayment_name();
		String tail_nuber = etfGetData.getResult().getWithdraw().getTail_nuber();
		String fund_money_type = etfGetData.getResult().getFundMinPrice().getFund_money_type();
		String title = etfGetData.getResult().getFundMinPrice()
				.getFund_name();
		tv_title.setText(title);
		ln_groupclause1.setVisibility(View.VISIBLE);
		// fund_money_type "1" hides the plan clause; empty or other values show it.
		if(!TextUtils.isEmpty(fund_money_type)){
			if(fund_money_type.equals("1")){
				ln_etfclause.setVisibility(View.GONE);
			}else{
				ln_etfclause.setVisibility(View.VISIBLE);
			}
		}else{
			ln_etfclause.setVisibility(View.VISIBLE);
		}
		// Kind "1" shows the fund code and the single-fund clause; other kinds hide the code and
		// use the group wording.
		if(!TextUtils.isEmpty(Etftype)){
			if(Etftype.equals("1")){
				tv_title.setVisibility(View.VISIBLE);
				tv_titlecode.setVisibility(View.VISIBLE);
				tv_etfnormal.setText("该基金为高风险基金，本人同意并接受超出风险承受能力的投资行为");
			}else{
				tv_title.setVisibility(View.VISIBLE);
				tv_titlecode.setVisibility(View.GONE);
				tv_etfnormal.setText("该产品包含高风险基金，本人同意并接受超出风险承受能力的投资行为");
			}
		}
		

		if (!TextUtils.isEmpty(fundcode)) {
			fundCode = fundcode;
		} else {
			fundCode = "--";
		}
		if (!TextUtils.isEmpty(min_price)) {
			double pricedb = Double.parseDouble(min_price);
			if (pricedb < 500) {
				minprice = 500;
			} else {
				minprice = Double.parseDouble(min_price);
				minprice = Double.parseDouble(Util.df2.format(minprice));
			}
		} else {
			minprice = 0;
		}

		if (!TextUtils.isEmpty(max_per_txn)) {
			MaxValue = Double.parseDouble(max_per_txn);
			MaxValue = Double.parseDouble(Util.df2.format(MaxValue));
		} else {
			MaxValue = 0;
		}
		// Without max_price the cap is the card limit.
		if (!TextUtils.isEmpty(max_price)) {
			maxprice = Double.parseDouble(max_price);
			maxprice = Double.parseDouble(Util.df2.format(maxprice));
		} else {
			maxprice = Double.parseDouble(Util.df2.format(MaxValue));
		}
		String freerates = "";
		if (!TextUtils.isEmpty(freerate)) {
			fee_ratedb = Double.parseDouble(freerate);
			freerates = Util.df2.format(Double.parseDouble(freerate)) + "";
		}
		tv_etfnewrate.setText(freerate + "%");
		String oldrats = "";

		if (!TextUtils.isEmpty(oldrate)) {
			old_ratedb = Double.parseDouble(oldrate);
			oldrats = Util.df2.format(Double.parseDouble(oldrate)) + "";
		}
		tv_etfoldrate.setText(oldrats + "%");
		// Kind "1" shows the fund rates when both are present; "2" hides them and shows the group
		// row.
		if (!TextUtils.isEmpty(Etftype)) {
			if (Etftype.equals("1")) {
				tv_etfbuycount.setVisibility(View.VISIBLE);
				ln_etfgrouptype.setVisibility(View.GONE);
				ln_etffundtype.setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(oldrate) || TextUtils.isEmpty(freerates)) {
					ln_etfshowRate.setVisibility(View.GONE);
				} else {
					ln_etfshowRate.setVisibility(View.VISIBLE);
				}
			} else if (Etftype.equals("2")) {
				ln_etfshowRate.setVisibility(View.GONE);
				ln_etffundtype.setVisibility(View.GONE);
				tv_etfbuycount.setVisibility(View.GONE);
				ln_etfgrouptype.setVisibility(View.VISIBLE);
			}
		}
		payment_name = Util.judgeStringNull(payment_name, 0);
		tail_nuber = Util.judgeStringNull(tail_nuber, 0);
		tv_etfdialogbc.setText(payment_name);
		tv_etfdialognb.setText("(" + tail_nuber + ")");
		double moneydb = 0.0;
		if (!TextUtils.isEmpty(money)) {
			moneydb = Double.parseDouble(money);
		}
		// The check runs before the text is set; setText then triggers both watchers, which check
		// the same number again.
		etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue),
				Util.df.format(maxprice), Util.df.format(moneydb));

		Util.df2.format(moneydb);

		tv_etfmoney.setText(money);
		tv_etfmoney.setSelection(money.length());

		// With MaxValue 50000 and maxprice 100000 the else branch applies and the hint ends in
		// 50000 / 10000 = 5 followed by 万.
		if (MaxValue > maxprice) {
			tv_etfmoney.setHint(Util.df.format(minprice) + "一" + Util.df2.format(maxprice) + "万");
		} else {
			tv_etfmoney.setHint(Util.df.format(minprice) + "一" + Util.df.format(MaxValue / 10000) + "万");
		}

		// Defaults are filled before selectSpinner, which calls equals on cycleindex and switches
		// on selectdata and would throw on null.
		if (TextUtils.isEmpty(cycleindex)) {
			cycleindex = "1";
		}
		if (TextUtils.isEmpty(selectdata)) {
			selectdata = "1";
		}
		// is_balane "1" ticks the toggle, which calls onCheckedChanged and rechecks with maxprice
		// as the cap; setChecked(false) on an already unchecked toggle does not call the listener.
		if (!TextUtils.isEmpty(is_balane)) {
			if (is_balane.equals("1")) {

				btn_bay.setClickable(true);
				btn_bay.setTextColor(color_white);
				mTogBtn.setChecked(true);
			} else {
				mTogBtn.setChecked(false);
			}
		}

		// Selections made here reach the spinner listeners; the first cycle callback only clears
		// etffirst.
		selectSpinner();

		if (!TextUtils.isEmpty(url)) {
			mImageLoader.get(url, ImageLoader.getImageListener(img_etfbankimg, R.mipmap.other_head, R.mipmap.other_head));
			mRequestQueue = VolleySingleton.getVolleySingleton(PayActivity.this).getRequestQueue();
		}
	}

	/**
	 * Only the first back press (repeat count 0) is handled: the progress dialog is dismissed and
	 * the screen closes without hiding the keyboard. Every other key returns false so the system
	 * handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (progrssdialog != null) {
				dismissprogrssdialog();
			}
			this.finish();
			return true;
		}

		return false;
	}

	/**
	 * Cancels the inherited dialog and clears the reference; MyCount calls it before finishing.
	 */
	@Override
	public void dismissMyDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Applies three rules to whichever watched field changed and writes the fix to the field for
	 * the current type: cut beyond two decimals, prefix a lone "." with 0, and reduce a leading 0
	 * not followed by "." to "0". Only types 0, 1, 2, 7, 8 and 9 are rewritten here; each setText
	 * calls this watcher again with the corrected text, which then passes.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 处理金额小数点后面两位数字
		if (s.toString().contains(".")) {
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				if (type == 1 || type == 0 || type == 9) {
					tv_money.setText(s);
					tv_money.setSelection(s.length());
				} else if (type == 2) {
					edit_sale.setText(s);
					edit_sale.setSelection(s.length());
				} else if (type == 7 || type == 8) {// 转账提现
					edt_rechange.setText(s);
					edt_rechange.setSelection(s.length());
				}
			}
		}
		// 只输入小数点时前面补0
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			if (type == 1 || type == 0 || type == 9) {
				tv_money.setText(s);
				tv_money.setSelection(2);
			} else if (type == 2) {
				edit_sale.setText(s);
				edit_sale.setSelection(2);
			} else if (type == 7 || type == 8) {
				edt_rechange.setText(s);
				edt_rechange.setSelection(2);

			}
		}

		// 如果第一个数字为0，第二个不为点，就不允许输入了
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				if (type == 1 || type == 0 || type == 9) {
					tv_money.setText(s.subSequence(0, 1));
					tv_money.setSelection(1);
				} else if (type == 2) {
					edit_sale.setText(s.subSequence(0, 1));
					edit_sale.setSelection(1);
				} else if (type == 7 || type == 8) {
					edt_rechange.setText(s.subSequence(0, 1));
					edt_rechange.setSelection(1);

				}
			}
		}
	}

	/**
	 * Checks a plan amount given as strings; empty input counts as 0 and a leading "." gets a 0.
	 * With is_balane "1" the cap is maxprice, otherwise the card limit. Example: minimum 500,
	 * MaxValue 5000, maxprice 100000 and input 8000 pass with the toggle on but show the
	 * bank-limit error with it off.
	 */
	private void etfNoteInput(String minpricestr, String maxvaluestr,
			String maxpricestr,String inputdbstr) {
		// 空输入按0处理，以小数点开头时前面补0
		if (!TextUtils.isEmpty(inputdbstr)) {
			if (inputdbstr.indexOf(".") == 0) {
				inputdbstr = "0" + inputdbstr;
			}
		} else {
			inputdbstr = "0";
		}
		
		// All values go through Util.df and back to double, so each string must be numeric or
		// parseDouble throws.
		double minprice = Double.parseDouble(Util.df.format(Double
				.parseDouble(minpricestr)));
		double maxvalue = Double.parseDouble(Util.df.format(Double
				.parseDouble(maxvaluestr)));
		double maxprice = Double.parseDouble(Util.df.format(Double
				.parseDouble(maxpricestr)));
		double inputdb = Double.parseDouble(Util.df.format(Double
				.parseDouble(inputdbstr)));
		Log.i("dfdfdf=====", maxprice + "**" + inputdb);
		if("1".equals(is_balane)){
			String errostr = "";
			if (inputdb < minprice) {
				inputboolean = false;
				errostr = "最低买入金额" + Util.df2.format(minprice) + "元";
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else if (inputdb > maxprice) {
				inputboolean = false;
				errostr = "定投金额大于单次购买金额";
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else {
				inputboolean = true;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				selectColor(1);
			}
			
			tv_etfrechangeErro.setText(errostr);
		}else{
			if (inputdb < minprice) {
				inputboolean = false;
				tv_etfrechangeErro.setText("最低买入金额" + Util.df2.format(minprice) + "元");
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else if (inputdb > maxvalue) {
				inputboolean = false;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				String errostr;
				if (type == 13) {
					errostr = "定投金额大于银行单次限额";
				} else {
					errostr = "定投金额大于银行单次限额，请开启'优先使用活期宝'";
				}
				tv_etfrechangeErro.setText(errostr);
				tv_etfrechangeErro.setVisibility(View.VISIBLE);
				selectColor(0);
			} else {
				inputboolean = true;
				tv_etfrechangeErro.setVisibility(View.INVISIBLE);
				selectColor(1);
			}

		}
	}

	/**
	 * Check for the balance-product plan (type 13): below minprice or above maxvalue disables the
	 * button with a message, and anything in between, bounds included, enables it. With both
	 * limits 0 only an input of 0 passes.
	 */
	private void etfHQBInput(double minprice, double maxvalue, double inputdb) {
		if (inputdb < minprice) {
			inputboolean = false;
			tv_etfrechangeErro.setText("最低买入金额" + Util.df2.format(minprice) + "元");
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
			selectColor(0);
		} else if (inputdb > maxvalue) {
			inputboolean = false;
			tv_etfrechangeErro.setText("定投金额大于银行单次限额");
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
			selectColor(0);
		} else {
			inputboolean = true;
			tv_etfrechangeErro.setVisibility(View.INVISIBLE);
			selectColor(1);
		}

	}

	// 判断输入是否大于限额，小于最小买入额，计算利率等
	private void judgeAcount(double min_pricedb) {
		// Checks buynumdb against the card limit and the given minimum, then writes the fee line
		// from famount: fee = fee_ratedb × famount / 100 and saving = (old_ratedb − fee_ratedb) ×
		// famount / 100, so 1000 at 0.15 and 1.5 gives 1.5 and 13.5. The "费率" prefix is drawn in
		// colortransparency.
		if (MaxValue < buynumdb) { // 最大限额小于购买金额
			tv_rechangeErro.setVisibility(View.VISIBLE); // 提示
			tv_rechangeErro.setText("买入金额超过银行卡限额");
			btn_bay.setClickable(false);
		} else if (min_pricedb > buynumdb) { // 基金最小购买金额 大于 购买金额
			tv_rechangeErro.setVisibility(View.VISIBLE);
			tv_rechangeErro.setText("最低买入金额" + min_pricedb + "元");
			btn_bay.setClickable(false);
		} else if (MaxValue >= buynumdb && buynumdb >= min_pricedb) // 基金最小购买金额
																	// 小于
																	// 购买金额 小于
																	// 最大限额
		{
			selectColor(1);
		} else {
			tv_rechangeErro.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(famount)) {
			double famountd = Double.parseDouble(famount);
			buying = fee_ratedb * (famountd) / 100; // 购买手续费
			count = (old_ratedb - fee_ratedb) * (famountd) / 100; // 节省费用

			String describe = "费率" + tv_oldrate.getText().toString()
					+ tv_newrate.getText().toString() + "      （估算费用"
					+ Util.df2.format(buying) + "元省" + Util.df2.format(count) + "元）";
			String[] strlengh = { "费率" + tv_oldrate.getText().toString()
					+ tv_newrate.getText().toString() };
			int[] colorsize = { colortransparency };
			Util.changeTextViewColor(tv_buycount, strlengh, colorsize, describe);

			tv_money.setSelection(famount.length());
		}
	}

/**
 * Records the toggle as is_balane "1" or "0", which fixedFundShare sends and etfNoteInput reads to
 * choose its cap. The plan amount must be empty or numeric, as parseDouble runs on it directly.
 */
@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	String input = tv_etfmoney.getText().toString().trim();
	double inputdb = 0;
	if(!TextUtils.isEmpty(input)){
		inputdb = Double.parseDouble(input);
	}
	String errostr = "";
	// Checking the box checks the amount again with maxprice as the cap, which removes the
	// over-limit error but keeps any other. Unchecking it brings the error back when the input is
	// above MaxValue.
	if (isChecked) {
		is_balane = "1";
		etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue), Util.df.format(maxprice), input);
		
	} else {
		is_balane = "0";
		if (inputdb > MaxValue) {
			inputboolean = false;
			if (type == 13) {
				errostr = "定投金额大于银行单次限额";
			} else {
				errostr = "定投金额大于银行单次限额，请开启'优先使用活期宝'";
			}
			tv_etfrechangeErro.setText(errostr);
			tv_etfrechangeErro.setVisibility(View.VISIBLE);
			selectColor(0);
		}
	}

}

/**
 * Shared afterTextChanged for the four amount fields. A leading "." gets a 0, rateCountTool
 * receives the input and payType before any check so the fee text follows the current amount, and
 * the type picks the check: purchases use amountQualified and setRate, redemptions the share
 * bounds, plans etfNoteInput, and the rest the top-up and withdrawal rules.
 */
@Override
public void afterTextChanged(Editable s) {
	String inputstr = s.toString();
	if(inputstr.indexOf(".") == 0){
		 inputstr = "0"+inputstr;
	}
	if(null != rateCountTool){
		rateCountTool.setInputstr(inputstr);
		rateCountTool.setPayType(payType);
	}
	if (type == 0|| type == 1||type==9 ||type == 11) { // 购买
		amountQualified(inputstr); // 判断输入额是否符合
		setRate();
	} else if (type == 2 || type == 10) { // 赎回

		double inputsale = 0;// 输入份额
		double mincount = 0;
		double maxcount = 0;

		// share must already hold a number, from the intent or the checkFundShare reply, since
		// this parse has no guard.
		Double.parseDouble(share);

		String salestr = edit_sale.getText().toString().trim();// 输入份额
		if (!TextUtils.isEmpty(salestr)){
			img_saledel.setVisibility(View.VISIBLE);
			
			
			if(salestr.indexOf(".") == 0){
				salestr = "0"+inputstr;
			}
			inputsale = Double.parseDouble(salestr);
			// Estimate as in the checkFundShare reply: the share is capped at saleshare and
			// multiplied by the net value and 0.9 or 1.1.
			if (inputsale > saleshare) {
				mincount = (saleshare) * fund_netdb * 0.9;
				maxcount = (saleshare) * fund_netdb * 1.1;
			} else {
				mincount = (inputsale) * fund_netdb * 0.9;
				maxcount = (inputsale) * fund_netdb * 1.1;
			}
			tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount) + "元~"
					+ Util.df2.format(maxcount) + "元)");
			tv_salecount.setVisibility(View.INVISIBLE);
		} else {
			img_saledel.setVisibility(View.INVISIBLE);
			tv_salecount.setVisibility(View.INVISIBLE);
			selectColor(0);
		}
		
		// Enabled only inside [minShare, maxShare], and the messages below can then override it.
		// With saleshare 1000 and bounds 10 and 900: 5 shows the minimum, 950 the remaining-50
		// warning, 1200 the over-holding warning with the estimate capped at 1000 shares, and 1000
		// passes.
		if(inputsale<personLowestRedeemShare||inputsale>personLowestHoldingShare){
			selectColor(0);
		}else{
			selectColor(1);
		}
		

		if (inputsale < personLowestRedeemShare    || salestr.length() < 1 ) { 
			
			// 输入为空或小于最低赎回份额

			String amountstrs = Util.df2.format(personLowestRedeemShare);
			String[] ass = amountstrs.split("\\.");

			amountstrs = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
			tv_saleerro.setText("最少赎回"+ amountstrs + "份");
			
			tv_saleerro.setVisibility(View.VISIBLE); // 提示出现
			
		}else{
			tv_saleerro.setVisibility(View.INVISIBLE);
		}
		
		
		String amountstr = Util.df2.format(personLowestHoldingShare);
		String[] ass = amountstr.split("\\.");

		amountstr = Util.getmoney(ass[0])
				+ "."
				+ ass[1].substring(0, 2);

		if (inputsale > saleshare) { // 高于持有份额
				tv_saleerro.setText("输入份额大于持有份额"); // erro
				tv_saleerro.setVisibility(View.VISIBLE);
				tv_salecount.setText("(预计到账金额" + Util.df2.format(mincount)
						+ "元~" + Util.df2.format(maxcount) + "元)"); // 估算到账金额
				selectColor(0);
			} else if(inputsale>personLowestHoldingShare &&inputsale<saleshare) {
				String salestrd = Util.df2.format(saleshare - inputsale); // 份额
				tv_saleerro.setText("剩余"
						+ salestrd
						+ ","
						+ "已小于最低持有份额，需一起赎回");
				tv_saleerro.setVisibility(View.VISIBLE);// 错误显示
				selectColor(0);
			}
		
		// A full redemption is always allowed, even when saleshare is above maxShare.
		if(inputsale==saleshare){//赎回全部
			selectColor(1);
			tv_saleerro.setVisibility(View.INVISIBLE);
		}

	} else if (type == 12||type==13) {// 定投管理

		// Plan screens check with etfNoteInput; tv_etfmoney's own watcher from showInitialization
		// runs as well.
		etfNoteInput(Util.df.format(minprice), Util.df.format(MaxValue),Util.df.format(maxprice),inputstr);
		
	} else {
		
		// Top-up, withdrawal and any remaining type land here; rechangestr holds the trimmed
		// entry.
		rechangestr = s.toString().trim();// 充值金额
		
		if(rechangestr.indexOf(".") == 0){
			rechangestr = "0"+inputstr;
		}
		
		// Top-up: every edit calls rechargeTable.clickTarge(0). Below MinValue (500) the button
		// turns grey; above MaxValue the text is replaced by MaxValue's Double text, e.g. 20000
		// becomes "20000.0", which re-enters this watcher and passes.
		if (type == 7) {
			if (rechargeTable != null)
				rechargeTable.clickTarge(0);
			double dbs = 0;
			if (!(TextUtils.isEmpty(rechangestr)) && rechangestr.length() > 0) {
				dbs = Double.parseDouble(rechangestr);
				img_inputdelip.setVisibility(View.VISIBLE);
				btn_outsale.setVisibility(View.GONE);
				if (dbs < MinValue) { // 最少转入金额
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					tv_inputerro.setText("最少转入500.00元");
					edt_rechange.setClickable(false);
					
				} else if (dbs > MaxValue) { // 最大限额
					tv_inputerro.setText("");
					edt_rechange.setText(MaxValue + "");
					edt_rechange.setSelection(edt_rechange.getText().toString().length());
				} else {
					tv_inputerro.setText("");
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					edt_rechange.setClickable(true);
				}
			} else {
				btn_rechang.setBackgroundResource(R.drawable.shape_grey); // 为空的时候转入按钮灰色
				edt_rechange.setClickable(false);
				img_inputdelip.setVisibility(View.INVISIBLE);
				btn_outsale.setVisibility(View.GONE);
			}
		} else if (type == 8) {// 提现
			// Withdrawal: when maxout is at most Withdraw (100) the field is locked and the button
			// enabled unless maxout is 0. Otherwise, with maxout 350: 50 keeps it grey, empty or 0
			// shows the 全部 button, 400 is replaced by 350, and 200 is accepted.
			rechangestr = s.toString().trim();// 充值金额
			double dbs = 0;
			if(!TextUtils.isEmpty(rechangestr)){
				dbs = Double.parseDouble(rechangestr);
			}
			// 最大可提现额度不超过最小提现金额时不可输入
			if (maxout <= Withdraw) {
				if (maxout == 0) {
					edt_rechange.setFocusable(false);
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else {
					edt_rechange.setFocusable(false);
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				}

			} else {
				if (dbs > 0 && dbs < Withdraw) { // 输入小于可提现最小额度
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else if (dbs == 0) {// 输入金额为0 ,
					img_inputdelip.setVisibility(View.INVISIBLE);
					btn_outsale.setVisibility(View.VISIBLE);
					btn_rechang.setBackgroundResource(R.drawable.shape_grey);
					btn_rechang.setClickable(false);
				} else if (dbs > maxout) {// 最大可提现额度
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					edt_rechange.setText(Util.df2.format(maxout));
					edt_rechange.setSelection(edt_rechange.getText()
							.toString().trim().length());
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				} else {
					img_inputdelip.setVisibility(View.VISIBLE);
					btn_outsale.setVisibility(View.GONE);
					btn_rechang.setBackgroundResource(R.drawable.btn_bg);
					btn_rechang.setClickable(true);
				}

			}

		}
		
		
	}
}

	
	/**
	 * Password-dialog callback: reads the password from payShowDialog and sends the request for
	 * the type, keeping whatever figerprint_key already holds. Type 3 has no branch, so nothing is
	 * sent for it here.
	 */
	@Override
	public void toFiexed() {
		btn_bay.setClickable(true);
		btn_rechang.setClickable(true);
		progressid = 1;
		psw = payShowDialog.getPsw();
		if (type == 0) {
			getpayfund();
		} else if (type == 1||type==9) {
			buyFundGroup();
		} else if (type == 2) {
			redemptionFund();
		} else if (type == 7||type==8) {
			toRechangeWithDraw(psw);
		} else if(type ==10){
			postRedemptionOrderFund();
		} else if(type==11){
			getpayfund();
		} else if (type == 4 || type == 5) {// 撤单
			cancel();
		} else if (type == 12) {// 定投
			fixedFundShare();
		} else if (type == 13) {
			if (!TextUtils.isEmpty(Id)) {
				fixedFundShare();
			} else {
				HQBfixedFundShare();
			}

		}
		
		btn_bay.setClickable(true);
	}

	/**
	 * Dialog dismissed without confirming; only the button is restored.
	 */
	@Override
	public void isCancel() {
		
		btn_bay.setClickable(true);
	}

	/**
	 * Fingerprint-dialog callback; getStr1 carries the outcome. "1" sends the request using the
	 * key stored under "fingerkey" and stops with a toast when none is stored; "0" shakes the
	 * dialog, "3" switches to the password dialog, and "2" does nothing.
	 */
	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		btn_bay.setClickable(true);
		if(h5DataSets != null){
			String index = h5DataSets.getStr1();
			if(index.equals("1")){
				figerprint_key = setting.getString("fingerkey", "");
				if(TextUtils.isEmpty(figerprint_key)){
					Toast.makeText(this, "指纹验证失败", Toast.LENGTH_SHORT).show();
					return;
				}
				titleImageSingleButtonDialog.dismiss();
				btn_bay.setClickable(true);
				btn_rechang.setClickable(true);
				progressid =1;
				// The password here comes from passwordDialog rather than payShowDialog, and
				// figerprint_key is sent alongside it.
				psw=passwordDialog.getPw();
				// The type field picks the request. Types 0 and 11 buy a fund, 1 and 9 buy a
				// group, 7 and 8 pass the password to toRechangeWithDraw, and 13 falls back to
				// HQBfixedFundShare when Id is empty; 4 and 5 cancel the order. Any other type sends
				// nothing.
				if (type == 0) {
					getpayfund();
				} else if(type == 1 || type == 9){
					buyFundGroup();//组合基金网络请求
				}else if(type == 2){
					redemptionFund();
				}else if(type==7||type==8){
					toRechangeWithDraw(psw);
				}else if(type==10){
					postRedemptionOrderFund();
				}else if(type==11){
					getpayfund();
				}else if(type==4||type==5){
					cancel();
				}else if(type==12){
					fixedFundShare();
				}else if(type==13){
					if(!TextUtils.isEmpty(Id)){
						fixedFundShare();
					}else {
						HQBfixedFundShare();
					}
				}
				btn_bay.setClickable(true);
			}else if(index.equals("2")){

			}else if(index.equals("0")){
				titleImageSingleButtonDialog.dialogShake();
			}else if(index.equals("3")){
				payShowDialog.showPassword(passwordDialog);
			}
		}
	}

	/**
	 * Cancelled fingerprint dialog; only the button is restored.
	 */
	@Override
	public void fingercancel() {
		btn_bay.setClickable(true);
	}

	
	//监听物理按键
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returns false for every key, so dialogs keep their default key handling.
		if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		return false;
	}

	//收起软键盘
	private void retract(int type){
		// Hides the soft keyboard of the field used by the type; types without a case, such as 3,
		// 4, 5, 10, 11 and 13, leave it open.
		switch (type) {
		case 0:
			InputMethodManager inputManager0 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager0.hideSoftInputFromWindow(tv_money.getWindowToken(),0);
			break;
		case 1:
			InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(edit_sale.getWindowToken(),0);
			break;
		case 2:
			InputMethodManager inputManager1 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager1.hideSoftInputFromWindow(edit_sale.getWindowToken(),0);
			break;
		case 7:
			InputMethodManager inputManagerz =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManagerz.hideSoftInputFromWindow(edt_rechange.getWindowToken(),0);
			break;
		case 8:
			InputMethodManager inputManager2 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager2.hideSoftInputFromWindow(edt_rechange.getWindowToken(), 0);
			break;
		case 9:
			InputMethodManager inputManager3 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager3.hideSoftInputFromWindow(tv_money.getWindowToken(), 0);
			break;
		case 12:
			InputMethodManager inputManager5 =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager5.hideSoftInputFromWindow(tv_etfmoney.getWindowToken(), 0);
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Main purchase check. It updates buynumdb and the group text, computes fee and saving at the
	 * entered amount, then picks the cap by payment source. Balance (payType 1): yamount when
	 * maxprice exceeds it, else maxprice. Card: maxprice when MaxValue exceeds it, else MaxValue.
	 * Over a cap the fee is recomputed at that cap and the button disabled.
	 */
	private void amountQualified(String inputstr){ //判断金额是否符合
		double moneys = 0;
		String str = "";
		if (!TextUtils.isEmpty(inputstr)) {
			Double.parseDouble(inputstr);
		}
		if(!TextUtils.isEmpty(inputstr)&&inputstr.length()>0){
			if (type==1) {
				img_buydel.setVisibility(View.INVISIBLE);
			}else {
				img_buydel.setVisibility(View.VISIBLE);
			}
			// The group line shows the raw double, so "12" appears as 12.0.
			buynumdb = Double.parseDouble(inputstr);
			tv_grouprate.setText(groupstr+buynumdb+"元");
		}else {
			tv_grouprate.setText(groupstr+"元");
			img_buydel.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(tv_money.getText().toString().trim())) {
			// moneys comes from inputstr only when tv_money has text; on plan screens it is set
			// from tv_etfmoney below, and it stays 0 when both are empty.
			moneys = Double.parseDouble(inputstr);
			buying = fee_ratedb * moneys/100;
			count = (old_ratedb-fee_ratedb)* moneys/100;
			countData(moneys,buying,count);
			// Types 1 and 9 set fundCode to a fixed default; when the group cap is below its
			// minimum the payerro text shows and the method returns before the cap checks, leaving
			// the button state as it was.
			if (type == 9||type==1) {
				fundCode="000509";
				if(maxprice<minprice)
				{
					str=getResources().getString(R.string.payerro);
					tv_rechangeErro.setText(str);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					return ;
				}else{
					tv_groupbuycount.setText(rateDescribe());
				}
				
			}else {
				describe(rateDescribe());
				tv_etfbuycount.setText(rateDescribe());
				tv_groupbuycount.setText(rateDescribe());
			}
			if (type==1) {
				tv_buycount.setVisibility(View.GONE);
			}else {
				tv_buycount.setVisibility(View.VISIBLE);
			}
		}else {
			tv_buycount.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tv_etfmoney.getText().toString().trim())) {
			if (!TextUtils.isEmpty(ETF)) {
				moneys = Double.parseDouble(tv_etfmoney.getText().toString().trim());
				buying = fee_ratedb * moneys/100;
				count = (old_ratedb-fee_ratedb)* moneys/100;
				Log.i("buyingbuying",buying+"**"+count);
				tv_etfbuycount.setText(rateDescribe());
			}else {
				describe(rateDescribe());
				tv_groupbuycount.setText(rateDescribe());
			}
		}
		// Balance example: yamount 3000, maxprice 10000 and minprice 100 take this branch, so 50
		// shows the minimum, 2000 passes and 3500 shows the over-balance message.
		if (payType==1) {//余额支付
			if (maxprice>yamount) {//最大购买量大于余额
				if (moneys>yamount) {
					inputboolean=false;
					str="您购买的金额已超出账户余额";
					tv_rechangeErro.setText(str);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if(moneys<minprice){
						inputboolean=false;
						tv_rechangeErro.setText("最低买入金额"+minprice+"元");
						tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						tv_rechangeErro.setVisibility(View.VISIBLE);
						selectColor(0);
					}else if(moneys > yamount){
							inputboolean=false;
							ln_maintoast.setVisibility(View.VISIBLE);
							str="您购买的金额已超出账户余额";
							tv_rechangeErro.setText(str);
							tv_self.setText(str);
							tv_rechangeErro.setText(str);
							tv_rechangeErro.setVisibility(View.VISIBLE);
							buying = yamount * fee_ratedb/100;
							count = yamount*(old_ratedb-fee_ratedb)/100;
							countData(moneys,buying,count);
							if(type==9){
								describe(rateDescribe());
								tv_groupbuycount.setText(rateDescribe());
							}else {
								describe(rateDescribe());
								tv_groupbuycount.setText(rateDescribe());
							}
							ln_toastpay.setVisibility(View.GONE);
							tv_money.setSelection(tv_money.getText().toString().length());
							selectColor(0);
					}else if(moneys>=minprice&&moneys<=yamount){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}else {
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>maxprice) {
						inputboolean=false;
						ln_maintoast.setVisibility(View.VISIBLE);
						// fundCode must be non-null; three fixed codes get the foreign-exchange
						// daily-limit wording.
						if (fundCode.equals("002400")
								|| fundCode.equals("002391")
								|| fundCode.equals("000290")) {
							// 这三个基金有单日投资额度限制
							str = "由于外汇管制，该基金单日投资上限"
									+ Util.df2.format(maxprice) + "元";
							tv_rechangeErro.setText(str);
						} else {
							if (type==0) {
								str = "该基金单日购买上限"
										+ Util.df2.format(maxprice)
										+ "元,如果您在其他平台购买过该基金，也会消耗您的单日购买额度";
							}else {
								str = "您购买的金额已超出最大购买金额"
										+ Util.df2.format(maxprice) + "元";
							}
							tv_rechangeErro.setText(str);
							tv_etfrechangeErro.setText(str);
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						buying = yamount * fee_ratedb/100;
						count = yamount*(old_ratedb-fee_ratedb)/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						ln_toastpay.setVisibility(View.GONE);
						tv_money.setSelection(tv_money.getText().toString().length());
						selectColor(0);
					}else if(moneys>=minprice&&moneys<=maxprice){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}
		}else{//银行卡支付
			// Card example: MaxValue 5000 and maxprice 100000 take the second branch, so 6000
			// shows the card-limit message and the fee is estimated on 5000, 5000 × 0.15 / 100 =
			// 7.5.
			if(MaxValue > maxprice){//银行卡最大购买量大于最大购买量
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>maxprice) {
						inputboolean=false;
						if (fundCode.equals("002400")
								|| fundCode.equals("002391")
								|| fundCode.equals("000290")) {
							// 这三个基金有单日投资额度限制
							str = "由于外汇管制，该基金单日投资上限"
									+ Util.df2.format(maxprice) + "元";
							tv_rechangeErro.setText(str);
						} else {
							// With an object-form merge reply, type 0 gets the daily-limit
							// wording; every other case gets the generic maximum message.
							if (mergedata!=null) {
								if (type==0) {
									str = "该基金单日购买上限"
											+ Util.df2.format(maxprice)
											+ "元,如果您在其他平台购买过该基金，也会消耗您的单日购买额度";
								}else {
									str = "您购买的金额已超出最大购买金额"
											+ Util.df2.format(maxprice) + "元";
								}
							}else {
								str = "您购买的金额已超出最大购买金额"
										+ Util.df2.format(maxprice) + "元";
							}
							tv_rechangeErro.setText(str);
							tv_etfrechangeErro.setText(str);
						}
						buying = maxprice * fee_ratedb/100;
						count = maxprice*(old_ratedb-fee_ratedb)/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						tv_money.setSelection(tv_money.getText().toString().length());
						selectColor(0);
					}else if(moneys>=minprice&&moneys<=maxprice){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}else if(MaxValue<=maxprice){//银行卡最大购买量小于等于最大购买量
				if (moneys<minprice) {
					inputboolean=false;
					tv_rechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setText("最低买入金额"+minprice+"元");
					tv_etfrechangeErro.setVisibility(View.VISIBLE);
					tv_rechangeErro.setVisibility(View.VISIBLE);
					selectColor(0);
				}else {
					if (moneys>MaxValue) {
						inputboolean=false;
						tv_rechangeErro.setText("买入金额超过银行卡限额");
						tv_etfrechangeErro.setText("买入金额超过银行卡限额");
						tv_etfrechangeErro.setVisibility(View.VISIBLE);
						buying = MaxValue * fee_ratedb/100;
						count = (old_ratedb-fee_ratedb)*MaxValue/100;
						countData(moneys,buying,count);
						if(type==9){
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}else {
							describe(rateDescribe());
							tv_groupbuycount.setText(rateDescribe());
						}
						tv_rechangeErro.setVisibility(View.VISIBLE);
						selectColor(0);
						tv_money.setSelection(tv_money.getText().toString().trim().length());
					}else if(moneys>=minprice&&moneys<=MaxValue){
						inputboolean=true;
						tv_rechangeErro.setVisibility(View.INVISIBLE);
						tv_etfrechangeErro.setVisibility(View.INVISIBLE);
						if(isshow){
							selectColor(1);
						}
					}
				}
			}
		}
	}

	//给说明半段添加颜色/参数1，参数2，参数3部分颜色改变  text 输入内容
	public static void changeTextView(String string1, String string2,String string3, TextView text){
		// Joins the three parts and colours the second with a fixed ARGB value; with "我同意" and a
		// title the span runs from 3 to 3 plus the title length. Static, so it needs no instance.
		String string = string1+string2+string3;
		SpannableString  sp = new SpannableString(string);
		//设置参数2部分的字体颜色

		sp.setSpan(new ForegroundColorSpan(0xff4fa0f1), string1.length(), (string1.length()+string2.length()),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		text.setText(sp);
	}

	//预估份额
	private void countData(double moneys,double buyingd2,double countstrd1){
		// Shows the fund or group fee rows by type, then, when buylist has entries, sets count to
		// the sum of amount × old rate/100 × hold rate/100. Example: 1000 with funds at 1.5%/60%
		// and 1.2%/40% gives 9 + 4.8 = 13.8.
		if (type==0) {
			ln_grouptype.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.VISIBLE);
			ln_fundpayrate.setVisibility(View.VISIBLE);
			ln_fundtype.setVisibility(View.VISIBLE);
			ln_etffundtype.setVisibility(View.GONE);
		}else {
			ln_grouptype.setVisibility(View.GONE);
			ln_etfgrouptype.setVisibility(View.GONE);
			ln_fundtype.setVisibility(View.VISIBLE);
			ln_etffundtype.setVisibility(View.VISIBLE);
		}
		String oldrate,freerate,hold;
		for(int i = 0;i < buylist.size();i++){
			oldrate = buylist.get(i).getOld_rate();
			freerate = buylist.get(i).getFee_rate();
			hold = buylist.get(i).getHold_rate();
			double olddb = 0,freedb = 0,holddb=0;
			if(!TextUtils.isEmpty(oldrate)){
				olddb = Double.parseDouble(oldrate)/100.0;
			}
			if(!TextUtils.isEmpty(freerate)){
				freedb = Double.parseDouble(freerate)/100.0;
			}
			if(!TextUtils.isEmpty(hold)){
				holddb = Double.parseDouble(hold)/100.0;
			}
			if(i==0){
				count = moneys*olddb*holddb;
			}else{
				count += moneys*olddb*holddb;
			}

		}
	}

	/**
	 * The single gate for btn_bay: 1 gives white text and clickable, any other value the btn_login
	 * colour and unclickable.
	 */
	private void selectColor(int which){
		if (which==1) {
			btn_bay.setTextColor(color_white);
            btn_bay.setClickable(true);
		}else {
			btn_bay.setTextColor(btn_login);
			btn_bay.setClickable(false);
		}
	}

    /**
     * Shows the plan schedule: cycleindex 1, 2 and 3 select positions 0, 1 and 2; monthly uses the
     * day list and other cycles the weekday list; selectdata n from 1 to 28 selects position n −
     * 1, and other values leave the adapter's default. Both fields must be non-null.
     */
    private void selectSpinner() {

        sp_spinnercycle.setAdapter(arrcycle_adapter);
        if (cycleindex.equals("1")) {
            sp_spinnercycle.setSelection(0, true);
        } else if (cycleindex.equals("2")) {
            sp_spinnercycle.setSelection(1, true);
        } else if (cycleindex.equals("3")) {
            sp_spinnercycle.setSelection(2, true);
        }
        if (cycleindex.equals("1"))
            sp_spinnerday.setAdapter(arrday_adapter);
        else
            sp_spinnerday.setAdapter(arrweek_adapter);
        switch (selectdata) {
            case "1":
                sp_spinnerday.setSelection(0, true);
                break;
            case "2":
                sp_spinnerday.setSelection(1, true);
                break;
            case "3":
                sp_spinnerday.setSelection(2, true);
                break;
            case "4":
                sp_spinnerday.setSelection(3, true);
                break;
            case "5":
                sp_spinnerday.setSelection(4, true);
                break;
            case "6":
                sp_spinnerday.setSelection(5, true);
                break;
            case "7":
                sp_spinnerday.setSelection(6, true);
                break;
            case "8":
                sp_spinnerday.setSelection(7, true);
                break;
            case "9":
                sp_spinnerday.setSelection(8, true);
                break;
            case "10":
                sp_spinnerday.setSelection(9, true);
                break;
            case "11":
                sp_spinnerday.setSelection(10, true);
                break;
            case "12":
                sp_spinnerday.setSelection(11, true);
                break;
            case "13":
                sp_spinnerday.setSelection(12, true);
                break;
            case "14":
                sp_spinnerday.setSelection(13, true);
                break;
            case "15":
                sp_spinnerday.setSelection(14, true);
                break;
            case "16":
                sp_spinnerday.setSelection(15, true);
                break;
            case "17":
                sp_spinnerday.setSelection(16, true);
                break;
            case "18":
                sp_spinnerday.setSelection(17, true);
                break;
            case "19":
                sp_spinnerday.setSelection(18, true);
                break;
            case "20":
                sp_spinnerday.setSelection(19, true);
                break;
            case "21":
                sp_spinnerday.setSelection(20, true);
                break;
            case "22":
                sp_spinnerday.setSelection(21, true);
                break;
            case "23":
                sp_spinnerday.setSelection(22, true);
                break;
            case "24":
                sp_spinnerday.setSelection(23, true);
                break;
            case "25":
                sp_spinnerday.setSelection(24, true);
                break;
            case "26":
                sp_spinnerday.setSelection(25, true);
                break;
            case "27":
                sp_spinnerday.setSelection(26, true);
                break;
            case "28":
                sp_spinnerday.setSelection(27, true);
                break;

        }
    }

    /**
     * Maps a day-spinner label to selectdata: 周一 to 周五 give 1 to 5 and "1日" to "28日" give 1 to 28,
     * so weekly and monthly plans share one field; any other label leaves it unchanged.
     */
    @SuppressWarnings("deprecation")
    private void spinnerDay(String spinner) {
        switch (spinner) {
            case "周一":
                selectdata = "1";
                break;
            case "周二":
                selectdata = "2";
                break;
            case "周三":
                selectdata = "3";
                break;
            case "周四":
                selectdata = "4";
                break;
            case "周五":
                selectdata = "5";
                break;

            case "1日":
                selectdata = "1";
                break;
            case "2日":
                selectdata = "2";
                break;
            case "3日":
                selectdata = "3";
                break;
            case "4日":
                selectdata = "4";
                break;
            case "5日":
                selectdata = "5";
                break;
            case "6日":
                selectdata = "6";
                break;
            case "7日":
                selectdata = "7";
                break;
            case "8日":
                selectdata = "8";
                break;
            case "9日":
                selectdata = "9";
                break;
            case "10日":
                selectdata = "10";
                break;
            case "11日":
                selectdata = "11";
                break;
            case "12日":
                selectdata = "12";
                break;
            case "13日":
                selectdata = "13";
                break;
            case "14日":
                selectdata = "14";
                break;
            case "15日":
                selectdata = "15";
                break;
            case "16日":
                selectdata = "16";
                break;
            case "17日":
                selectdata = "17";
                break;
            case "18日":
                selectdata = "18";
                break;
            case "19日":
                selectdata = "19";
                break;
            case "20日":
                selectdata = "20";
                break;
            case "21日":
                selectdata = "21";
                break;
            case "22日":
                selectdata = "22";
                break;
            case "23日":
                selectdata = "23";
                break;
            case "24日":
                selectdata = "24";
                break;
            case "25日":
                selectdata = "25";
                break;
            case "26日":
                selectdata = "26";
                break;
            case "27日":
                selectdata = "27";
                break;
            case "28日":
                selectdata = "28";
                break;
        }
    }

    /**
     * 判断数据类型
     */
    public static <T> String getType(T cls) {
        // Classifies a decoded JSON value: null is "other" because instanceof is false for null,
        // and the Object test comes last since every non-null value passes it. onSuccess uses it
        // on fundMinPrice to tell an object from a plain value.
        String d = "other";
        if (cls instanceof String) {
            d = "string";
        } else if (cls instanceof Double) {
            d = "double";
        } else if (cls instanceof Float) {
            d = "float";
        } else if (cls instanceof Boolean) {
            d = "boolean";
        } else if (cls instanceof Integer) {
            d = "int";
        } else if (cls instanceof Object) {
            d = "object";
        }
        return d;
    }

    /**
     * Switches the payment source and rechecks. Balance sets payType 1 and, for type 1, compares
     * buynumdb with yamount; card sets payType 2 and, for type 1, compares it with MaxValue.
     * setRate then hands payType to rateCountTool.
     */
    private void changeSelectType(int id) {
        switch (id) {
            case R.id.ln_balance:
            case R.id.rb_selectbalance:
                rb_selectbank.setImageDrawable(getResources().getDrawable(
                        R.mipmap.pay_noselect));
                rb_selectbalance.setImageDrawable(getResources().getDrawable(
                        R.mipmap.pay_select));
                if (type == 0) {
                    tv_buymax.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    tv_buymax.setVisibility(View.VISIBLE);
                    holdratedb = 0;
                    if (!TextUtils.isEmpty(holdRate)) {
                        holdratedb = Double.parseDouble(holdRate);
                    }
                    // buynum must be set here; showInitialization defaults it to "0" for type 1.
                    double buydb = Double.parseDouble(buynum);
                    Util.df2.format(holdratedb * buydb);
                    if (buynumdb > yamount) {
                        selectColor(0);
                        tv_rechangeErro.setText("买入金额超过余额宝金额");
                    } else {
                        selectColor(1);
                        tv_rechangeErro.setText("");
                    }
                }
                if (!TextUtils.isEmpty(amountstr)) {
                    String apstr = "可用余额" + amountstr + "一个yige";
                    String[] inner2 = {amountstr, "yige"};
                    int[] innercolor = {ContextCompat.getColor(this,R.color.tv_buyred),
                            ContextCompat.getColor(this,R.color.tv_buyred)};
                }
                payType = 1;
                amountQualified(tv_money.getText().toString().trim());
                break;
            case R.id.ln_usedbank:
            case R.id.rb_selectbank:
                rb_selectbank.setImageResource(R.mipmap.pay_select);
                rb_selectbalance.setImageResource(R.mipmap.pay_noselect);
                if (type != 0)
                    if (type == 1) {
                        if (buynumdb > MaxValue) {
                            selectColor(0);
                        } else {
                            selectColor(1);
                        }
                    }
                tv_buymax.setVisibility(View.VISIBLE);
                payType = 2;
                amountQualified(tv_money.getText().toString().trim());
                break;

        }
        setRate();
    }

    /**
     * The first argument is whether the amount passed, the second whether the other agreement is
     * ticked; with the other unticked only a toast appears and the button stays as it is.
     */
    private void showjudge(boolean buyrate, boolean buyuncheck) {
        if (buyuncheck) {
            if (buyrate) {
                selectColor(1);
            } else {
                selectColor(0);
            }
        } else {
            Toast.makeText(PayActivity.this, "请阅读并勾选相关声明条款", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * 操作成功后的提示与跳转设置
    * */
    private void toSuccessDisplay(JSONObject reason, String time) {
        // Builds the page that follows a successful submit and starts mycount, which opens it
        // after 500 ms. Types 0, 2, 4, 5, 10 and 11 show the success toast first; types 1, 3 and 9
        // go straight to their page. A JSONException leaves intent as far as it was built, and the
        // timer still starts.
        try {
            if (type == 0) {
                // Type 0 passes an event name and label chosen by payType, plus the user id, to
                // Util.seedyoumen.
                if (payType == 1) {
                    Util.seedyoumen(PayActivity.this, "PayTypeHB", "基金活期宝买入",userid);
                } else {
                    Util.seedyoumen(PayActivity.this, "PayTypeBank", "基金银行卡买入",userid);
                }
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("买入成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject msgob = reason.getJSONObject("result");
                String detailId = msgob.getString("detailId");
                String orderSn = msgob.getString("orderSn");
                String Amount = msgob.getString("amount");
                if (!TextUtils.isEmpty(Amount)){
                    Amount = Util.df2.format(Double.parseDouble(Amount));
                }else {
                    Amount = "";
                }
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);

                intent.putExtra("amountType", 1);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("type", "0");
                intent.putExtra("share", Amount);
                intent.putExtra("password", psw);
                intent.putExtra("isFinish", "0");
                intent.putExtra("snid", orderSn);
                intent.putExtra("detailId", detailId);
            } else if (type == 11) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("买入成功");
                selftoast.setView(layout);
                selftoast.show();

                JSONObject msg = reason.getJSONObject("result");
                String third_part_order_id = msg.getString("third_part_order_id");
                String detailId = msg.getString("detailId");
                String orderSn = msg.getString("orderSn");
                String Amount = msg.getString("amount");
                if (!TextUtils.isEmpty(Amount)){
                    Amount = Util.df2.format(Double.parseDouble(Amount));
                }else {
                    Amount = "";
                }
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("amountType", 1);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("password", psw);
                intent.putExtra("type", "0");
                intent.putExtra("share", Amount);
                intent.putExtra("isFinish", "0");
                intent.putExtra("snid", orderSn);
                intent.putExtra("detailId", detailId);
            } else if (type == 1) {
                String content = reason.getJSONObject("result").getString("orderFunds");
                intent = new Intent(PayActivity.this, FinishFollowCombiningFundActivity.class);
                intent.putExtra("orderFunds", content);
                intent.putExtra("otherid", otherid);
                intent.putExtra("password", psw);
            } else if (type == 2) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("赎回成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject data = reason.getJSONObject("result");
                share = getIntent().getStringExtra("share");
                String third_part_order_id = data.getString("third_part_order_id");
                String order_detail_id = data.getString("order_detail_id");
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("ttyId", third_part_order_id);
                intent.putExtra("isFinish", "0");
                intent.putExtra("password", psw);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("amountType", amountType);
                intent.putExtra("share", share);
                intent.putExtra("type", "0");
                intent.putExtra("detailId", order_detail_id);
            } else if (type == 10) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("赎回成功");
                selftoast.setView(layout);
                selftoast.show();
                JSONObject data = reason.getJSONObject("result");
                share = getIntent().getStringExtra("share");
                String third_part_order_id = data.getString("third_part_order_id");
                String order_detail_id = data.getString("order_detail_id");
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 0);
                intent.putExtra("ttyId", third_part_order_id);
                intent.putExtra("isFinish", "0");
                intent.putExtra("password", psw);
                intent.putExtra("inputtype", "1");
                intent.putExtra("intenttype", "1");
                intent.putExtra("amountType", 2);
                intent.putExtra("share", share);
                intent.putExtra("type", "0");
                intent.putExtra("detailId", order_detail_id);
            } else if (type == 3) {
                intent = new Intent(PayActivity.this, MyDealList.class);
                intent.putExtra("programmeId", 1);
                intent.putExtra("type", "1");
                intent.putExtra("amountType", amountType);
                intent.putExtra("inputtype", "1");
                intent.putExtra("snid", snid);
                intent.putExtra("isFinish", "0");
                intent.putExtra("titlename", fundname);
                intent.putExtra("password",psw);
                intent.putExtra("orderid",orderId);
            } else if (type == 4) {
                img_paysuccess.setVisibility(View.VISIBLE);
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("撤销成功");
                selftoast.setView(layout);
                selftoast.show();
                intent = new Intent(PayActivity.this, FinishDetailActivity.class);
                intent.putExtra("title", "撤销成功");
                intent.putExtra("amountType", amountType);
                intent.putExtra("buytype", buytype);
                intent.putExtra("name", fundname);
                intent.putExtra("programmId", 0);
                intent.putExtra("price", share);
                intent.putExtra("show", "交易已撤销");
                intent.putExtra("time", time);
            } else if (type == 5) {
                pb_pay.setVisibility(View.GONE);
                tv_selfpay.setVisibility(View.VISIBLE);
                tv_selfpay.setText("撤销成功");
                selftoast.setView(layout);
                selftoast.show();
                intent = new Intent(PayActivity.this, FinishDetailActivity.class);
                intent.putExtra("title", "撤销成功");
                intent.putExtra("amountType", amountType);
                intent.putExtra("programmId", 1);
                intent.putExtra("buytype", buytype);
                intent.putExtra("name", fundname);
                intent.putExtra("price", share);
                intent.putExtra("show", "交易已撤销");
                intent.putExtra("time", time);
            } else if (type == 9) {
                String content = reason.getJSONObject("result").getString("orderFunds");
                intent = new Intent(PayActivity.this, FinishFollowCombiningFundActivity.class);
                intent.putExtra("orderFunds", content);
                intent.putExtra("otherid", otherid);
                intent.putExtra("groupName", groupName);
                intent.putExtra("password", psw);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*
        * 倒计时结束（toast消失）后再跳转页面
        * */
        mycount.start();
        // Clearing bnetwork lets onResume repeat the lookup once if the user comes back to this
        // screen.
        bnetwork = false;

    }

    /**
     * @param trade,设置交易类型,说明文字
     */
    private void describe(String trade) {

        // Writes the fee line into tv_buycount as "费率", the two rate texts, padding and the given
        // text, drawing the prefix in colortransparency.
        String ds,constr="费率";
        ds="费率";
        ds+=tv_oldrate.getText().toString()+tv_newrate.getText().toString()
                +"                "+trade;
        String inner2[] = {constr+tv_oldrate.getText().toString()+tv_newrate.getText().toString()};
        int innercolor[] = {colortransparency};
        Util.changeTextViewColor(tv_buycount, inner2, innercolor,
                ds);
    }

    /**
     * Returns the fee text from rateCountTool, or "" while it is null. Above a MatrixingRate of 5
     * only the fee appears and it is also written to tv_describerate; otherwise the saving is
     * added.
     */
    private String rateDescribe() {
        String any = "";
        if (rateCountTool != null) {
            if (rateCountTool.MatrixingRate() > 5) {
                any = "（估算费用"+rateCountTool.forecast()+"元）";
                tv_describerate.setText(any);
            }else {
                any = "（估算费用"+rateCountTool.forecast()+"元省"+rateCountTool.spare()+"元）";
            }
        }
        return any;
    }

    /**
     * Hands payType to rateCountTool; above a MatrixingRate of 5 it hides the rate and fee views,
     * otherwise it shows them with the old and discounted rates and sets tv_describerate to "费率".
     * Nothing happens while rateCountTool is null.
     */
    private void setRate() {
        if (rateCountTool != null) {
            rateCountTool.setPayType(payType);

            if (rateCountTool.MatrixingRate() > 5) {

                tv_oldrate.setVisibility(View.GONE);
                tv_etfoldrate.setVisibility(View.GONE);
                tv_newrate.setVisibility(View.GONE);
                tv_etfnewrate.setVisibility(View.GONE);

                tv_groupbuycount.setVisibility(View.GONE);
                tv_buycount.setVisibility(View.GONE);
            }else  {
                tv_oldrate.setVisibility(View.VISIBLE);
                tv_etfoldrate.setVisibility(View.VISIBLE);
                tv_newrate.setVisibility(View.VISIBLE);
                tv_etfnewrate.setVisibility(View.VISIBLE);

                tv_groupbuycount.setVisibility(View.VISIBLE);
                tv_buycount.setVisibility(View.VISIBLE);
                tv_oldrate.setText(rateCountTool.oldRate()+"%");
                tv_etfoldrate.setText(rateCountTool.oldRate()+"%");
                tv_newrate.setText(rateCountTool.discountRate()+"%");
                tv_etfnewrate.setText(rateCountTool.discountRate()+"%");
                tv_describerate.setText("费率");
            }
            // Called here for its effect on tv_describerate; the returned text is dropped.
            rateDescribe();
        }
    }

    /**
     * Count-down whose end performs the hand-off: code 0 starts intent when set, dismisses the
     * dialog and finishes unless senderro is set; code 1 shows the keyboard for ed_psw1. Ticks do
     * nothing.
     */
    private class MyCount extends CountDownTimer {
        private int count=0;
        public MyCount(long millisInFuture, long countDownInterval, int in) {
            super(millisInFuture, countDownInterval);
            //利用构造传值区分计时结束后的操作：0为跳转并关闭页面，1为弹出密码输入键盘
            count=in;
        }

        @Override
        public void onFinish() {
            if (count==0) {
                if (intent != null) {
                    startActivity(intent);
                }
                dismissMyDialog();
                cancel();
                if (senderro) {
                } else {
                    finish();
                }
            } else if (count==1) {
                InputMethodManager imms = (InputMethodManager) ed_psw1
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imms.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
