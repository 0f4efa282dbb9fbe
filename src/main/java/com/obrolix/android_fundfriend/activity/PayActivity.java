package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.model.BuyBottomData;
import com.obrolix.android_fundfriend.model.ETFGetData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundData;
import com.obrolix.android_fundfriend.model.FollowCombiningFundListData;
import com.obrolix.android_fundfriend.model.GroupPauseData;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.model.MergeInterfaceDataHQB;
import com.obrolix.android_fundfriend.model.PayGroupBuyData;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.RechargeTable;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;
import com.obrolix.android_fundfriend.wrap.payActivity.RateCountTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment screen; the activity itself is the text watcher, the check-change listener and the
 * FixedClick and FingerCallBack callback, so these events all land in this class.
 */
public class PayActivity extends ActivityTheme implements TextWatcher,
        CompoundButton.OnCheckedChangeListener, FixedClick, FingerCallBack {
    public static PayActivity activity;
    private int btn_login;// 确定按钮点击后处理方式
    private ProgressBar pb_pay;// 进度条
    private LinearLayout ln_pay;// 支付布局
    private View layout;// Toast布局
    private String fundCode, amountstr, is_balane = "1", fundname, share,
            selectdata, orderId, groupId, groupName;
    private String psw = "";
    private String ETF = "";
    private ToggleButton mTogBtn;// 开关控件
    private EditText tv_money,// 金额，密码
            ed_psw1, edt_rechange;
    private TextView tv_title, tv_self, tv_maxsale;

    private Button btn_bay, btn_back;// 确定按钮，返回按钮
    private int pswL = 0;// 输入密码框的长度
    // 发送请求返回数据处理类标识
    private int backdataType = 0;
    private SharedPreferences setting = null;
    private String error_msg = "";

    private int type = 0;// 购买页面，赎回页面标准
    private double minsale, maxsale, Withdraw = 100;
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
    private boolean inputboolean = false;
    private boolean isshow = true;
    private BuyBottomData buybottom = null;
    private SelfToast selftoast = null;
    private LinearLayout ln_nomore;
    private LinearLayout ln_clause;
    private TextView tv_clause;

    private RadioButton ra_btnfund;
    private LinearLayout ln_groutop;
    private NotScrollListview lv_grouptop;
    private double saleshare, holdratedb;
    private TextView tv_groupclause, tv_rechange2;
    private String rateAccont;

    private LinearLayout ln_etfshow, ln_etfshowRate, ln_etfclause;
    private TextView tv_etfdialognb, tv_etfdialogbc,
            tv_etfoldrate, tv_etfnewrate;
    private EditText tv_etfmoney;
    private ImageView img_psw_6, img_etfbankimg;
    private LinearLayout ln_toastpay, ln_withdraw, ln_usedbank, ln_etfgrouptype,
            ln_etffundtype, ln_targ2;
    private double fund_netdb, buying, old_ratedb, fee_ratedb;
    private String holdRate;
    private TextView tv_etfrechangeErro, tv_etfbuycount;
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
    private String groupstr = "使用活期宝支付，将只购买该组合相应比例的基金，不再重复购买活期宝，实际支付金额";
    private TextView tv_groupclause2;
    private RadioButton groupclause;
    private String maxpaystr;
    private FollowCombiningFundData funddata = null;
    /**
     * Starts empty rather than null, so it can be iterated before any data arrives.
     */
    private List<FollowCombiningFundListData> buylist = new ArrayList<FollowCombiningFundListData>();
    private ETFGetData etfgetdata = null;

    private String ETFfundCode, Etftype = "";
    private PayGroupBuyData paygroupbuy = null;
    private MergeInterfaceDataHQB mergeInterfaceDataHQB = null;
    /**
     * Starts empty rather than null, so it can be iterated before any data arrives.
     */
    private List<GroupPauseData> pause = new ArrayList<GroupPauseData>();
    private MyCount mycount = null;
    private MyCount mycountd = null;

    private static final int ZERO = 0;
    private int color_backgroudbg, color_green, color_grey,
            color_red, colortransparency, color_white, color_black;
    private static Context Pcontext;
    private boolean senderro = false;

    /**
     * Starts empty rather than null, so it can be iterated before any data arrives.
     */
    private List<String> countlist = new ArrayList<String>();

    private ImageDownloader mDownloader;
    private AsynImageLoader asynImageLoader = null;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    private double count;
    private Intent intent = null;
    public String userAuthStr, userid, Id;
    private PayShowDialog payShowDialog = null;
    private double amount;
    private int amountType;

    private double yamount = 0.0;
    private String oldrate, newrate;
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
    private double buynumdb, freezing_amount, maxout;
    private PasswordDialog passwordDialog;
    private RechargeTable rechargeTable;
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private double personLowestHoldingShare = 0.0;
    private double personLowestRedeemShare = 0.0;
    private double MaxValue = 0.0;
    private double MinValue = 500.0;
    private double maxgroup = 0.0;
    private int payType = 1;
    private int rechaneto = 0;
    private int pass = 0;
    private boolean isfirst = true;
    private boolean pay = false;
    private boolean isshowclause = true;
    private MergeInterfaceData mergedata = null;
    private double oneoldrate = 0.0;
    private double onekeyfree = 0.0;
    private RateCountTool rateCountTool = null;

    /**
     * Delay timer whose only effect is in onFinish; the mode passed at construction decides what
     * happens when the time runs out.
     */
    private class MyCount extends CountDownTimer {
        /**
         * This field hides the outer double count, so inside this class count always means the
         * mode: 0 leaves the page, 1 raises the keyboard, and any other value makes onFinish do
         * nothing.
         */
        private int count=0;
        public MyCount(long millisInFuture, long countDownInterval, int in) {
            super(millisInFuture, countDownInterval);
            //利用构造传值区分计时结束后的操作：0为跳转并关闭页面，1为弹出密码输入键盘
            count=in;
        }

        @Override
        public void onFinish() {
            // Mode 0 runs in this order: open the next screen if one was prepared, close the
            // dialog, then close this page unless senderro is set.
            if (count==0) {
                // When intent is still null no screen is opened and only the dialog goes away.
                if (intent != null) {
                    startActivity(intent);
                }
                dismissMyDialog();
                cancel();
                // With senderro true the page stays open after the dialog is dismissed.
                if (senderro) {
                } else {
                    finish();
                }
            } else if (count==1) {
                // Mode 1 shows the keyboard for the password field only once the delay has
                // elapsed.
                InputMethodManager imms = (InputMethodManager) ed_psw1
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
                imms.showSoftInput(ed_psw1, InputMethodManager.SHOW_FORCED);
            }

        }

        /**
         * Ticks are ignored, so the interval given to the constructor has no visible effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
