/*
 * Shows the detail screen for one fund, identified by the fundCode intent extra, and sends the
 * user on to buying, regular investment, discussion and several web pages about the fund. initView
 * binds the views and fills them at once from the LruMemCache copy of the last fund-detail reply.
 * onResume then requests fresh details through the inherited post. Every reply returns to
 * onSuccess, which dispatches on the reply's portkey to setView, setTimeValue, setTrendView or the
 * watch-list icon. Trend data for the 1, 3, 6 and 12 month tabs is kept in fundBlendlist, and a
 * tab only goes to the network when no entry for its month count is stored yet. Purchases pass
 * through judgeUserMessage, which checks login, the saved real-name flag and the risk level before
 * opening the next screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.BlendFundInfo;
import com.obrolix.android_fundfriend.model.FundAssetInfo;
import com.obrolix.android_fundfriend.model.FundBlend;
import com.obrolix.android_fundfriend.model.FundCowInfo;
import com.obrolix.android_fundfriend.model.TenStock;
import com.obrolix.android_fundfriend.model.TimeValueData;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.LruMemCache;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.CustomView1;
import com.obrolix.android_fundfriend.view.CustomView3;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.obrolix.android_fundfriend.wrap.JumpShowActual;
import com.obrolix.android_fundfriend.wrap.JumpToAuthentication;
import com.obrolix.android_fundfriend.wrap.LoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金详情Activity
 */
public class FundinfoActivity extends ActivityTheme {

    /**
     * Used only when building the trading-notice URL, where getDeviceIDChannelID() is appended
     * after the fund code parameter.
     */
    private GetAndroidID getAndroidID;
    /**
     * Also the prefix of the memory-cache key TAG + fundCode, so each fund code gets its own
     * cached detail reply.
     */
    private static final String TAG = FundinfoActivity.class.getSimpleName();
    private LinearLayout ll_back, ll_buy, ll_discussion, ll_history_value, ll_more;
    /**
     * ll_mz_fund_updown_1..10 are the ten rows of the market-phase table; setView reveals rows 1
     * to 3 and pulldownorup toggles rows 4 and up.
     */
    private LinearLayout ll_fund_firmname, ll_managername, ll_record, ll_earnings_trend, ll_time_value, ll_pull, ll_knowned, ll_mz_fund_updown_1, ll_mz_fund_updown_2, ll_mz_fund_updown_3, ll_mz_fund_updown_4, ll_mz_fund_updown_5, ll_mz_fund_updown_6, ll_mz_fund_updown_7, ll_mz_fund_updown_8, ll_mz_fund_updown_9, ll_mz_fund_updown_10, ll_pinglun, ll_more_all, ln_rate, ll_ZZ;
    private ImageView img_earnings_trend, img_time_value, img_pinglunhead, img_more_pull, img_showmessage, img_intoyingmi;
    private TextView tv_fund_firmname, tv_managername, tv_1m, tv_3m, tv_6m, tv_1y, tv_fundbuy, tv_guangfa, tv_intoetf;
    private TextView tv_pinglunname, tv_pinglundate, tv_pinglun, tv_morepinglun;
    private TextView tv_earnings_trend, tv_time_value;
    private TextView tv_title, tv_title1, tv_titleright, tv_zerorate;
    private TextView tv_guimo, tv_label_1, tv_label_2, tv_label_3, tv_label_4, tv_label_5, tv_label_6, tv_label_7, tv_label_8, tv_label_9, tv_label_10, tv_d_updown, tv_d_updown_title, tv_7d_updown, tv_create_y, tv_year_earnings, tv_netvalue_title, tv_netvalue, tv_year_ranking, tv_goup, tv_goup_ranking, tv_max_back, tv_rate, tv_old_rate;
    private TextView tv_profit, tv_net_value, tv_net_value_date, tv_peopleNO;
    private Button btn_titleleft;
    /**
     * tv_attention is an ImageView despite its prefix; it shows the watch-list icon that setView
     * and the add/delete replies swap.
     */
    private ImageView btn_pull, tv_attention;
    /**
     * Shown by showlogin whenever an action needs a logged-in user.
     */
    private LoginDialog loginDialog;
    /**
     * Built once in initView as a 3000 ms countdown with 1000 ms ticks; started only on the type 1
     * path of judgeUserMessage.
     */
    private MyCount myCount;
    private WindowManager.LayoutParams param;

    /**
     * customView draws the profit curve in setTrendView; customView3 draws the intraday valuation
     * in setTimeValue.
     */
    private CustomView1 customView;
    private CustomView3 customView3;
    /**
     * ll_label_2 is the second row of fund tags; setView makes it visible only when a tag is
     * placed in tv_label_6 or later.
     */
    private LinearLayout ll_label_1, ll_label_2;
    private String fundid;
    /**
     * Starts as the fundName intent extra and is replaced by the server's name in setView; it
     * becomes the title and is passed to the buy and regular-investment screens.
     */
    private String fundname;
    private String[] stockname;
    /**
     * fund_status is parsed from the status string in setView and is 0 when that string is null or
     * empty; it decides whether the buy button and the regular-investment button are enabled.
     */
    private int fundTypeid, fund_status;
    private float density;
    /**
     * Resolved once in initView by resource name, and the names do not all match the fields:
     * color_black comes from "tv_666" and color_grey1 from "line3".
     */
    private int color_white, color_black, color_blue, color_red, color_green, color_black1, color_grey, color_grey1;
    private double[] values;
    /**
     * true means the next tap on btn_pull expands the extra market-phase rows; onClick flips it
     * after each call to pulldownorup.
     */
    private boolean bdown = true;
    /**
     * Holds the number of market-phase rows; it is 10 until setView replaces it with the size of
     * the reply's FundCowInfo list.
     */
    private int ipoint = 10; //二维数组有几个收益组合
    private float hcv_bondH = 0;
    private TextView tv_fund_profit, tv_HS300_profit, tv_ZZ_profit, tv_startdate_1, tv_startdate_2, tv_startdate_3, tv_startdate_4, tv_startdate_5, tv_startdate_6, tv_startdate_7, tv_startdate_8, tv_startdate_9, tv_startdate_10;
    private TextView tv_enddate_1, tv_enddate_2, tv_enddate_3, tv_enddate_4, tv_enddate_5, tv_enddate_6, tv_enddate_7, tv_enddate_8, tv_enddate_9, tv_enddate_10, tv_trait_1, tv_trait_2, tv_trait_3, tv_trait_4, tv_trait_5, tv_trait_6, tv_trait_7, tv_trait_8, tv_trait_9, tv_trait_10;
    private TextView tv_updoen_ratio_1, tv_updoen_ratio_2, tv_updoen_ratio_3, tv_updoen_ratio_4, tv_updoen_ratio_5, tv_updoen_ratio_6, tv_updoen_ratio_7, tv_updoen_ratio_8, tv_updoen_ratio_9, tv_updoen_ratio_10;
    private TextView tv_ranking_1, tv_ranking_2, tv_ranking_3, tv_ranking_4, tv_ranking_5, tv_ranking_6, tv_ranking_7, tv_ranking_8, tv_ranking_9, tv_ranking_10;
    /**
     * Overwritten from the fundCode intent extra in initView and again in every onResume that
     * reloads data.
     */
    private String fundCode = "";
    private ArrayList<FundAssetInfo> fundAssetInfos = new ArrayList<FundAssetInfo>();
    private ArrayList<TenStock> tenStock = new ArrayList<TenStock>();
    /**
     * Trend entries keyed by their changeDate month count; setView appends the one-month entry and
     * each GetHisData reply appends one more. Entries are only added, so setTrend uses it as a
     * cache of which month counts were already fetched.
     */
    private ArrayList<FundBlend> fundBlendlist = new ArrayList<FundBlend>();
    /**
     * startdate, enddate, trait, updoen_ratio and ranking are parallel lists of ten views each;
     * index i is table row i + 1, filled by setView from fundCowInfo.get(i).
     */
    private List<TextView> startdate = new ArrayList<TextView>();
    private List<TextView> enddate = new ArrayList<TextView>();
    private List<TextView> trait = new ArrayList<TextView>();
    private List<TextView> updoen_ratio = new ArrayList<TextView>();
    private List<TextView> ranking = new ArrayList<TextView>();
    /**
     * Initialised from the changeDate intent extra, then changed by the four tab taps; onSuccess
     * and setTrend read it to pick which entry to fetch or draw.
     */
    private int iTrendType = 1;// 走势月数：1、3、6、12
    /**
     * Assigned in initView and set to null in onDestroy, so the static field does not keep a
     * destroyed screen reachable.
     */
    public static Handler handler;
    /**
     * The "LoginMessage" preferences; this screen reads user_id, userAuthStr, certification and
     * risk_level and writes showsobo.
     */
    private SharedPreferences setting = null;
    /**
     * Re-read from preferences before most actions, so a login finished through loginDialog is
     * picked up without recreating the screen; null means logged out.
     */
    public String userid;
    public String userAuthStr;
    /**
     * Set from the fund-detail reply; when non-empty, regular investment goes straight to
     * PayActivity with this id, otherwise to ETFActivity.
     */
    public String fixed_id;
    /**
     * Set by setView from the reply and flipped by the add/delete replies; the icon tap sends the
     * add request when it is 0 and the delete request otherwise.
     */
    private int attention = 0; // 0 无关注 1 有关注
    private boolean first = true;
    /**
     * After setView this holds the formatted rate with a trailing "%", or "" when the reply had
     * none; setView reads it again for the zero-rate check.
     */
    private String fee_rate = "";
    private String min_price = "";
    /**
     * Read from preferences in judgeUserMessage just before it is checked.
     */
    private boolean certification = false; // 是否实名认证
    /**
     * feed_Id and feed_userid come from the detail reply and are passed to the dynamic-detail page
     * when the comment block is tapped.
     */
    private String feed_Id = "", feed_userid; // 动态ID
    private AsynImageLoader asynImageLoader = null;
    /**
     * true while the comment text is collapsed to 5 lines; ll_more taps flip it.
     */
    private boolean bdown1 = true;
    /**
     * "1" after a buy tap and "2" after a regular-investment tap; a message with what 1 on handler
     * repeats the action named here, and "0" repeats nothing.
     */
    private String buytype = "0";

    /**
     * Reads login state, builds the helpers and the handler, binds every view, reads the intent
     * extras and shows cached details, leaving the fresh network load to onResume.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_fundinfo);
        // Private preferences file shared with the login flow; user id and credentials are read
        // from here rather than kept only in memory.
        setting = this.getSharedPreferences("LoginMessage", android.content.Context.MODE_PRIVATE);
        userid = setting.getString("user_id", null);
        DisplayMetrics dm = new DisplayMetrics();
        density = this.getResources().getDisplayMetrics().density;
        getAndroidID = new GetAndroidID(FundinfoActivity.this);

        // The countdown length is what delays the automatic jump to PayActivity after the "go in"
        // dialog opens; onTick does nothing, so the 1000 ms interval has no visible effect.
        myCount = new MyCount(3000, 1000);
        asynImageLoader = new AsynImageLoader();

        // Created once and reused; showlogin only calls show() on it.
        loginDialog = new LoginDialog(FundinfoActivity.this);

        // 重置登录后是否回到实际页面的标志
        MyApplication.getInstance().setShowActual(0);


        // The handler reacts only to what == 1 and repeats the purchase step that buytype records,
        // building the same intents that onClick builds for ll_buy and tv_intoetf.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Same steps as the ll_buy case in onClick: it reloads the user id, logs the
                    // event and hands an AuthenticationData of type 0 with showTimer "1" to
                    // JumpToAuthentication.
                    if (buytype.equals("1")){
                        userid = setting.getString("user_id", null);
                        Util.seedyoumen(FundinfoActivity.this, "FundBuy", "基金详情立即买入", userid);
                        AuthenticationData authenticationData = new AuthenticationData();
                        authenticationData.setShowTimer("1");
                        authenticationData.setFundName(fundname);
                        authenticationData.setFundCode(fundCode);
                        authenticationData.setType(0);
                        JumpToAuthentication jumpToAuthentication = new JumpToAuthentication(FundinfoActivity.this, authenticationData);
                    }else if (buytype.equals("2")){
                        // Reloaded here because the message may arrive after a login made while
                        // this screen was open.
                        userid = setting.getString("user_id", null);
                        Util.seedyoumen(FundinfoActivity.this, "FundRegularBuy", "基金详情定投", userid);
                        Constant.intentindex = 1;
                        // Without a fund code there is nothing to invest in, so no intent is built
                        // and nothing happens.
                        if (!TextUtils.isEmpty(fundCode)) {
                            Intent intent;
                            // A non-empty fixed_id from the last detail reply means the fund
                            // already supports regular investment, so PayActivity opens with type
                            // 12 and that id; otherwise ETFActivity opens.
                            if (!TextUtils.isEmpty(fixed_id)) {
                                intent = new Intent(FundinfoActivity.this, PayActivity.class);
                                intent.putExtra("title", fundname);
                                intent.putExtra("fundCode", fundCode);
                                intent.putExtra("type", 12);
                                intent.putExtra("ETF", "1");
                                intent.putExtra("Id", fixed_id);
                            } else {
                                intent = new Intent(FundinfoActivity.this, ETFActivity.class);
                                intent.putExtra("fundCode", fundCode);
                                intent.putExtra("fundName", fundname);
                            }
                            // Type 2 makes judgeUserMessage start the intent directly once login,
                            // certification and risk level all pass.
                            judgeUserMessage(intent, 2);
                        }
                    }
                }
            }
        };

        // Colors are looked up by resource name so the theme can supply them; each lookup runs
        // once here.
        color_blue = ActivityTheme.getColor(this, "color_blue");
        color_black = ActivityTheme.getColor(this, "tv_666");
        color_red = ActivityTheme.getColor(this, "red");
        color_green = ActivityTheme.getColor(this, "green");
        color_white = ActivityTheme.getColor(this, "white");
        color_grey = ActivityTheme.getColor(this, "tv_zhibocontext");
        color_grey1 = ActivityTheme.getColor(this, "line3");
        color_black1 = ActivityTheme.getColor(this, "colorblack1");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        // The evaluation link starts visible; setView hides it when the fund's age in years is
        // below 0.5 or unknown.
        tv_titleright.setText("查看评测");
        tv_titleright.setVisibility(View.VISIBLE);
        btn_pull = (ImageView) findViewById(R.id.btn_pull);
        tv_intoetf = (TextView) findViewById(R.id.tv_intoetf);
        img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);

        //------------------------------------------二维数组控件开始------------------------------------------------------//
        tv_label_1 = (TextView) findViewById(R.id.tv_label_1);
        tv_label_2 = (TextView) findViewById(R.id.tv_label_2);
        tv_label_3 = (TextView) findViewById(R.id.tv_label_3);
        tv_label_4 = (TextView) findViewById(R.id.tv_label_4);
        tv_label_5 = (TextView) findViewById(R.id.tv_label_5);
        tv_label_6 = (TextView) findViewById(R.id.tv_label_6);
        tv_label_7 = (TextView) findViewById(R.id.tv_label_7);
        tv_label_8 = (TextView) findViewById(R.id.tv_label_8);
        tv_label_9 = (TextView) findViewById(R.id.tv_label_9);
        tv_label_10 = (TextView) findViewById(R.id.tv_label_10);
        tv_d_updown = (TextView) findViewById(R.id.tv_d_updown);
        tv_7d_updown = (TextView) findViewById(R.id.tv_7d_updown);
        tv_create_y = (TextView) findViewById(R.id.tv_create_y);
        tv_year_earnings = (TextView) findViewById(R.id.tv_year_earnings);
        tv_year_ranking = (TextView) findViewById(R.id.tv_year_ranking);
        tv_goup = (TextView) findViewById(R.id.tv_goup);
        tv_goup_ranking = (TextView) findViewById(R.id.tv_goup_ranking);
        tv_max_back = (TextView) findViewById(R.id.tv_max_back);
        tv_netvalue_title = (TextView) findViewById(R.id.tv_netvalue_title);
        tv_netvalue = (TextView) findViewById(R.id.tv_netvalue);
        tv_net_value = (TextView) findViewById(R.id.tv_net_value);
        tv_profit = (TextView) findViewById(R.id.tv_profit);
        tv_net_value_date = (TextView) findViewById(R.id.tv_net_value_date);
        tv_1m = (TextView) findViewById(R.id.tv_1m);
        tv_3m = (TextView) findViewById(R.id.tv_3m);
        tv_6m = (TextView) findViewById(R.id.tv_6m);
        tv_1y = (TextView) findViewById(R.id.tv_1y);
        tv_earnings_trend = (TextView) findViewById(R.id.tv_earnings_trend);//历史净值
        tv_time_value = (TextView) findViewById(R.id.tv_time_value); //实时估值
        tv_fund_profit = (TextView) findViewById(R.id.tv_fund_profit);
        tv_HS300_profit = (TextView) findViewById(R.id.tv_HS300_profit);
        tv_ZZ_profit = (TextView) findViewById(R.id.tv_ZZ_profit);
        tv_guimo = (TextView) findViewById(R.id.tv_guimo);


        //------------------------------------------二维数组控件------------------------------------------------------//
        tv_startdate_1 = (TextView) findViewById(R.id.tv_startdate_1);
        tv_startdate_2 = (TextView) findViewById(R.id.tv_startdate_2);
        tv_startdate_3 = (TextView) findViewById(R.id.tv_startdate_3);
        tv_startdate_4 = (TextView) findViewById(R.id.tv_startdate_4);
        tv_startdate_5 = (TextView) findViewById(R.id.tv_startdate_5);
        tv_startdate_6 = (TextView) findViewById(R.id.tv_startdate_6);
        tv_startdate_7 = (TextView) findViewById(R.id.tv_startdate_7);
        tv_startdate_8 = (TextView) findViewById(R.id.tv_startdate_8);
        tv_startdate_9 = (TextView) findViewById(R.id.tv_startdate_9);
        tv_startdate_10 = (TextView) findViewById(R.id.tv_startdate_10);
        tv_enddate_1 = (TextView) findViewById(R.id.tv_enddate_1);
        tv_enddate_2 = (TextView) findViewById(R.id.tv_enddate_2);
        tv_enddate_3 = (TextView) findViewById(R.id.tv_enddate_3);
        tv_enddate_4 = (TextView) findViewById(R.id.tv_enddate_4);
        tv_enddate_5 = (TextView) findViewById(R.id.tv_enddate_5);
        tv_enddate_6 = (TextView) findViewById(R.id.tv_enddate_6);
        tv_enddate_7 = (TextView) findViewById(R.id.tv_enddate_7);
        tv_enddate_8 = (TextView) findViewById(R.id.tv_enddate_8);
        tv_enddate_9 = (TextView) findViewById(R.id.tv_enddate_9);
        tv_enddate_10 = (TextView) findViewById(R.id.tv_enddate_10);
        tv_trait_1 = (TextView) findViewById(R.id.tv_trait_1);
        tv_trait_2 = (TextView) findViewById(R.id.tv_trait_2);
        tv_trait_3 = (TextView) findViewById(R.id.tv_trait_3);
        tv_trait_4 = (TextView) findViewById(R.id.tv_trait_4);
        tv_trait_5 = (TextView) findViewById(R.id.tv_trait_5);
        tv_trait_6 = (TextView) findViewById(R.id.tv_trait_6);
        tv_trait_7 = (TextView) findViewById(R.id.tv_trait_7);
        tv_trait_8 = (TextView) findViewById(R.id.tv_trait_8);
        tv_trait_9 = (TextView) findViewById(R.id.tv_trait_9);
        tv_trait_10 = (TextView) findViewById(R.id.tv_trait_10);
        tv_updoen_ratio_1 = (TextView) findViewById(R.id.tv_updoen_ratio_1);
        tv_updoen_ratio_2 = (TextView) findViewById(R.id.tv_updoen_ratio_2);
        tv_updoen_ratio_3 = (TextView) findViewById(R.id.tv_updoen_ratio_3);
        tv_updoen_ratio_4 = (TextView) findViewById(R.id.tv_updoen_ratio_4);
        tv_updoen_ratio_5 = (TextView) findViewById(R.id.tv_updoen_ratio_5);
        tv_updoen_ratio_6 = (TextView) findViewById(R.id.tv_updoen_ratio_6);
        tv_updoen_ratio_7 = (TextView) findViewById(R.id.tv_updoen_ratio_7);
        tv_updoen_ratio_8 = (TextView) findViewById(R.id.tv_updoen_ratio_8);
        tv_updoen_ratio_9 = (TextView) findViewById(R.id.tv_updoen_ratio_9);
        tv_updoen_ratio_10 = (TextView) findViewById(R.id.tv_updoen_ratio_10);
        tv_ranking_1 = (TextView) findViewById(R.id.tv_ranking_1);
        tv_ranking_2 = (TextView) findViewById(R.id.tv_ranking_2);
        tv_ranking_3 = (TextView) findViewById(R.id.tv_ranking_3);
        tv_ranking_4 = (TextView) findViewById(R.id.tv_ranking_4);
        tv_ranking_5 = (TextView) findViewById(R.id.tv_ranking_5);
        tv_ranking_6 = (TextView) findViewById(R.id.tv_ranking_6);
        tv_ranking_7 = (TextView) findViewById(R.id.tv_ranking_7);
        tv_ranking_8 = (TextView) findViewById(R.id.tv_ranking_8);
        tv_ranking_9 = (TextView) findViewById(R.id.tv_ranking_9);
        tv_ranking_10 = (TextView) findViewById(R.id.tv_ranking_10);

        // The order of adds matters: setView writes row i of the table into index i, so
        // tv_startdate_1 must be first and tv_startdate_10 last.
        startdate.add(tv_startdate_1);
        startdate.add(tv_startdate_2);
        startdate.add(tv_startdate_3);
        startdate.add(tv_startdate_4);
        startdate.add(tv_startdate_5);
        startdate.add(tv_startdate_6);
        startdate.add(tv_startdate_7);
        startdate.add(tv_startdate_8);
        startdate.add(tv_startdate_9);
        startdate.add(tv_startdate_10);

        enddate.add(tv_enddate_1);
        enddate.add(tv_enddate_2);
        enddate.add(tv_enddate_3);
        enddate.add(tv_enddate_4);
        enddate.add(tv_enddate_5);
        enddate.add(tv_enddate_6);
        enddate.add(tv_enddate_7);
        enddate.add(tv_enddate_8);
        enddate.add(tv_enddate_9);
        enddate.add(tv_enddate_10);

        trait.add(tv_trait_1);
        trait.add(tv_trait_2);
        trait.add(tv_trait_3);
        trait.add(tv_trait_4);
        trait.add(tv_trait_5);
        trait.add(tv_trait_6);
        trait.add(tv_trait_7);
        trait.add(tv_trait_8);
        trait.add(tv_trait_9);
        trait.add(tv_trait_10);

        updoen_ratio.add(tv_updoen_ratio_1);
        updoen_ratio.add(tv_updoen_ratio_2);
        updoen_ratio.add(tv_updoen_ratio_3);
        updoen_ratio.add(tv_updoen_ratio_4);
        updoen_ratio.add(tv_updoen_ratio_5);
        updoen_ratio.add(tv_updoen_ratio_6);
        updoen_ratio.add(tv_updoen_ratio_7);
        updoen_ratio.add(tv_updoen_ratio_8);
        updoen_ratio.add(tv_updoen_ratio_9);
        updoen_ratio.add(tv_updoen_ratio_10);

        ranking.add(tv_ranking_1);
        ranking.add(tv_ranking_2);
        ranking.add(tv_ranking_3);
        ranking.add(tv_ranking_4);
        ranking.add(tv_ranking_5);
        ranking.add(tv_ranking_6);
        ranking.add(tv_ranking_7);
        ranking.add(tv_ranking_8);
        ranking.add(tv_ranking_9);
        ranking.add(tv_ranking_10);
        //------------------------------------------二维数组控件------------------------------------------------------//
        //------------------------------------------经理公告控件开始------------------------------------------------------//
        tv_fund_firmname = (TextView) findViewById(R.id.tv_fund_firmname);
        tv_managername = (TextView) findViewById(R.id.tv_managername);
        tv_d_updown_title = (TextView) findViewById(R.id.tv_d_updown_title);

        //------------------------------------------经理公告控件------------------------------------------------------//
        //------------------------------------------最新评论控件------------------------------------------------------//
        tv_pinglunname = (TextView) findViewById(R.id.tv_pinglunname);
        tv_pinglundate = (TextView) findViewById(R.id.tv_pinglundate);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        tv_morepinglun = (TextView) findViewById(R.id.tv_morepinglun);
        //------------------------------------------最新评论控件------------------------------------------------------//
        img_earnings_trend = (ImageView) findViewById(R.id.img_earnings_trend);
        img_time_value = (ImageView) findViewById(R.id.img_time_value);
        img_pinglunhead = (ImageView) findViewById(R.id.img_pinglunhead);
        img_more_pull = (ImageView) findViewById(R.id.img_more_pull);
        img_showmessage = (ImageView) findViewById(R.id.img_showmessage);
        tv_peopleNO = (TextView) findViewById(R.id.tv_peopleNO);
        tv_rate= (TextView) findViewById(R.id.tv_rate);
        tv_old_rate= (TextView) findViewById(R.id.tv_old_rate);
        tv_attention = (ImageView) findViewById(R.id.tv_attention);
        ll_fund_firmname = (LinearLayout) findViewById(R.id.ll_fund_firmname);
        ll_managername = (LinearLayout) findViewById(R.id.ll_managername);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_discussion = (LinearLayout) findViewById(R.id.ll_discussion);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_history_value = (LinearLayout) findViewById(R.id.ll_history_value);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_mz_fund_updown_1 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_1);
        ll_mz_fund_updown_2 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_2);
        ll_mz_fund_updown_3 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_3);
        ll_mz_fund_updown_4 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_4);
        ll_mz_fund_updown_5 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_5);
        ll_mz_fund_updown_6 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_6);
        ll_mz_fund_updown_7 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_7);
        ll_mz_fund_updown_8 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_8);
        ll_mz_fund_updown_9 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_9);
        ll_mz_fund_updown_10 = (LinearLayout) findViewById(R.id.ll_mz_fund_updown_10);
        ll_earnings_trend = (LinearLayout) findViewById(R.id.ll_earnings_trend);
        ll_time_value = (LinearLayout) findViewById(R.id.ll_time_value);
        ll_label_1 = (LinearLayout) findViewById(R.id.ll_label_1);
        ll_label_2 = (LinearLayout) findViewById(R.id.ll_label_2);
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
        ll_more_all = (LinearLayout) findViewById(R.id.ll_more_all);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ln_rate = (LinearLayout) findViewById(R.id.ln_rate);
        tv_zerorate= (TextView) findViewById(R.id.tv_zerorate);
        ll_ZZ= (LinearLayout) findViewById(R.id.ll_ZZ);
        ll_pull = (LinearLayout) findViewById(R.id.ll_pull);
        //历史净值图表控件初始化
        customView = (CustomView1) findViewById(R.id.customView);
        //实时估值图表控件初始化
        customView3 = (CustomView3) findViewById(R.id.customView3);
        tv_guangfa = (TextView) findViewById(R.id.tv_guangfa);
        tv_fundbuy = (TextView) findViewById(R.id.tv_fundbuy);
        ll_knowned = (LinearLayout) findViewById(R.id.ll_knowned);
        // Defaults to 1 when the extra is absent; values above 1 make onSuccess switch to the
        // matching tab after the details arrive.
        iTrendType = getIntent().getIntExtra("changeDate", 1);
        // May be null if the caller sent no fundCode extra; it is still used as the cache key and
        // request parameter.
        fundCode = getIntent().getStringExtra("fundCode");
        fundname = getIntent().getStringExtra("fundName");
        // Shows the caller's name and code at once; setView later replaces the title with the
        // server's fund name.
        tv_title.setText(fundname);
        tv_title1.setText(fundCode);
        // 先用缓存的基金详情填充视图
        JSONObject response = (JSONObject) LruMemCache.getInstance().getObject(TAG + fundCode);
        if (response != null) {

            try {
                // Same data.result path that onSuccess uses, because the cached object is the
                // whole reply JSON.
                JSONObject result = response.getJSONObject("data").getJSONObject("result");
                BlendFundInfo blendFundInfo = null;
                blendFundInfo = Util.jsonStringToObject(
                        result.toString(), BlendFundInfo.class);
                // setView only runs on a non-null result; a malformed cached reply is printed and
                // the screen stays empty until the network reply.
                if (blendFundInfo != null) {
                    setView(blendFundInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the details on every resume unless a login from this screen has just finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed so that a login or logout done on another screen is seen before any request is
        // built.
        userid = setting.getString("user_id", null);
        //根据标示判断是否回到实际页面
        if (MyApplication.getInstance().getShowActual() == 1) {
            JumpShowActual jumpShowActual = new JumpShowActual(FundinfoActivity.this);
            MyApplication.getInstance().setShowActual(0);
        } else {
            //根据基金CODE来抓取数据
            fundCode = getIntent().getStringExtra("fundCode");
            getData(fundCode);
        }

    }

    /**
     * Clears shared state set by this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the inherited dialogshow flag that getData sets to 1.
        dialogshow = 0;
        // Any later sender must find handler null and cannot reach this destroyed screen through
        // it.
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset here as well, so the flag does not carry over while the screen is paused.
        dialogshow = 0;
    }


    /**
     * Every listener is this activity, so all taps arrive in onClick and are told apart by view
     * id.
     */
    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
        tv_1m.setOnClickListener(this);
        tv_3m.setOnClickListener(this);
        tv_6m.setOnClickListener(this);
        tv_1y.setOnClickListener(this);
        btn_pull.setOnClickListener(this);
        tv_earnings_trend.setOnClickListener(this);
        tv_time_value.setOnClickListener(this);
        ll_fund_firmname.setOnClickListener(this);
        ll_managername.setOnClickListener(this);
        ll_record.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
        ll_discussion.setOnClickListener(this);
        ll_history_value.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        img_pinglunhead.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_intoetf.setOnClickListener(this);
        img_intoyingmi.setOnClickListener(this);
        tv_guangfa.setOnClickListener(this);
        ll_knowned.setOnClickListener(this);
    }

    /**
     * Handles every registered tap by view id; each case either opens another screen, sends a
     * request whose reply lands in onSuccess, or toggles part of the layout.
     */
    @Override
    public void onClick(View v) {
        // A fresh editor is made on each tap but only the img_close case writes and commits
        // through it.
        SharedPreferences.Editor editor = setting.edit();
        // The superclass handler runs before the switch on the view id.
        super.onClick(v);
        switch (v.getId()) {
            // tv_guangfa and img_intoyingmi both lead to the same intoYingmi call.
            case R.id.tv_guangfa:
                intoYingmi(FundinfoActivity.this);
                break;
            case R.id.img_intoyingmi:
                intoYingmi(FundinfoActivity.this);
                break;
            case R.id.btn_titleleft:
                // When MainActivity.bCreate is false, a MainActivity is started on tab 0 with
                // blogin true before this screen finishes; otherwise only finish runs.
                if (!MainActivity.bCreate) {
                    setbnetwork(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("blogin", true);
                    MainActivity.setGopage(0);
                    MainActivity.setTabitem(0);
                    MainActivity.setCounter(0);
                    startActivity(intent);
                }
                finish();

                break;
            // Opens the full dynamic for the latest comment; feed_Id and feed_userid come from the
            // last detail reply and are empty before it arrives.
            case R.id.ll_pinglun:// 跳转到动态详情
                Intent intent = new Intent(FundinfoActivity.this, DynamicH5PageActivity.class);
                String payUrls = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                // The feed id is sent as form-encoded POST data, for example "feedId=" followed by
                // the id.
                String postdatas = "feedId=" + feed_Id;
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrls);
                intent.putExtra("POST", postdatas);
                intent.putExtra("FEEDUSERID", feed_userid);
                intent.putExtra("zhutieID", feed_Id);
                FundinfoActivity.this.startActivity(intent);
                break;
            // Opens the fund evaluation page; the share title is the fund name followed directly
            // by its code.
            case R.id.tv_titleright:
                Util.seedyoumen(FundinfoActivity.this, "FundEvaluation", "基金详情基金测评", userid);
                Intent intent1 = new Intent(FundinfoActivity.this, H5PageActivity.class);
                String payUrl1 = Constant.H5URI + "/wx/FundScore";
                String postdata1 = "fCode=" + fundCode;
                intent1.putExtra("TITLE", "基金评测");
                intent1.putExtra("URL", payUrl1);
                intent1.putExtra("POST", postdata1);
                intent1.putExtra("PYTE", 7);
                intent1.putExtra("sharetitle",fundname + fundCode);
                FundinfoActivity.this.startActivity(intent1);
                break;
            case R.id.ll_discussion:
                // Only logged-in users may open the discussion; otherwise the login dialog opens
                // and showActual is set.
                userid = setting.getString("user_id", null);
                if (userid != null) {
                    Intent intent2 = new Intent(FundinfoActivity.this, FundViewpointActivity.class);
                    intent2.putExtra("fundName", fundname);
                    intent2.putExtra("fundCode", fundCode);
                    intent2.putExtra("fund_money_type","0");
                    FundinfoActivity.this.startActivity(intent2);
                } else {
                    showlogin();
                }
                break;
            case R.id.ll_addattention://加号
            case R.id.tv_attention: // 关注
                // Watch-list add or delete needs a login; attention changes only when the add or
                // delete reply arrives, so it reflects the server's last confirmation.
                userid = setting.getString("user_id", null);
                if (userid != null) {
                    if (attention == 0) {
                        getaddattention(fundCode);
                    } else {
                        getdelattention(fundCode);
                    }
                } else {
                    showlogin();
                }
                break;
            case R.id.ll_buy: // 买入
                // Recorded so that handler can repeat this buy step later.
                buytype = "1";
                userid = setting.getString("user_id", null);
                Util.seedyoumen(FundinfoActivity.this, "FundBuy", "基金详情立即买入", userid);
                AuthenticationData authenticationData = new AuthenticationData();
                authenticationData.setShowTimer("1");
                authenticationData.setFundName(fundname);
                authenticationData.setFundCode(fundCode);
                authenticationData.setType(0);
                // The new object is not kept, so all of its work happens in its constructor.
                JumpToAuthentication jumpToAuthentication = new JumpToAuthentication(FundinfoActivity.this, authenticationData);
                break;
            case R.id.tv_intoetf:
                // Recorded so that handler can repeat this regular-investment step later.
                buytype = "2";
                userid = setting.getString("user_id", null);
                Util.seedyoumen(FundinfoActivity.this, "FundRegularBuy", "基金详情定投", userid);
                Constant.intentindex = 1;
                if (!TextUtils.isEmpty(fundCode)) {
                    Intent intent2E;
                    // fixed_id comes from the last detail reply; with it set, PayActivity opens
                    // with type 12, ETF "1" and the id, otherwise ETFActivity opens to apply.
                    if (!TextUtils.isEmpty(fixed_id)) {
                        intent2E = new Intent(FundinfoActivity.this, PayActivity.class);
                        intent2E.putExtra("title", fundname);
                        intent2E.putExtra("fundCode", fundCode);
                        intent2E.putExtra("type", 12);
                        intent2E.putExtra("ETF", "1");
                        intent2E.putExtra("Id", fixed_id);
                    } else {
                        intent2E = new Intent(FundinfoActivity.this, ETFActivity.class);
                        intent2E.putExtra("fundCode", fundCode);
                        intent2E.putExtra("fundName", fundname);
                    }
                    // Type 2 means the intent is started straight away once login, real-name and
                    // risk checks pass.
                    judgeUserMessage(intent2E, 2);
                }
                break;
            case R.id.ll_history_value://历史净值
                Intent intent4 = new Intent(FundinfoActivity.this, HistoryValueActivity.class);
                intent4.putExtra("fundname", fundname);
                intent4.putExtra("fundcode", fundCode);
                FundinfoActivity.this.startActivity(intent4);

                break;
            case R.id.ll_back: // 最大回撤说明
                Intent intentback = new Intent(FundinfoActivity.this, H5PageActivity.class);
                String H5url = Constant.H5URI + "/userassets/maxWithdrawal";
                intentback.putExtra("URL", H5url);
                intentback.putExtra("PYTE", 0);
                FundinfoActivity.this.startActivity(intentback);
                break;
            // Toggles the latest comment between 5 and 10 lines and swaps the label and arrow;
            // bdown1 tracks which state is shown.
            case R.id.ll_more: // 查看更多 一开始显示5行
                if (bdown1) {
                    tv_morepinglun.setText("收起");
                    tv_pinglun.setMaxLines(10);
                    img_more_pull.setBackgroundResource(R.mipmap.pull_up1);
                } else {
                    tv_morepinglun.setText("查看更多");
                    tv_pinglun.setMaxLines(5);
                    img_more_pull.setBackgroundResource(R.mipmap.pull_down1);
                }
                bdown1 = !bdown1;
                break;
            case R.id.tv_earnings_trend:
                setAsset(1);
                break;
            case R.id.tv_time_value:
                setAsset(2);
                break;
            // iTrendType is set before setTrend because setTrend reads the field to look for a
            // cached entry; for example tv_6m sets 6 and then selects tab 3.
            case R.id.tv_1m://1月
                iTrendType = 1;
                setTrend(1);
                break;
            case R.id.tv_3m://3月
                iTrendType = 3;
                setTrend(2);
                break;
            case R.id.tv_6m://6月
                iTrendType = 6;
                setTrend(3);
                break;
            case R.id.tv_1y://1年
                iTrendType = 12;
                setTrend(4);
                break;
            // The current bdown is passed in, then flipped, so taps alternate between expanding
            // and collapsing rows 4 and up.
            case R.id.btn_pull:// 下拉
                pulldownorup(bdown);  // true 向下拉 false 收起
                bdown = !bdown;
                break;
            // Opens the fund company web page with the code as POST data.
            case R.id.ll_fund_firmname:
                Intent intent3 = new Intent(FundinfoActivity.this,
                        H5PageActivity.class);
                String payUrl = Constant.H5URI + "/fundinfo/company";
                String postdata = "fCode=" + fundCode;
                intent3.putExtra("TITLE", "基金公司");
                intent3.putExtra("URL", payUrl);
                intent3.putExtra("POST", postdata);
                intent3.putExtra("PYTE", 0);
                FundinfoActivity.this.startActivity(intent3);
                break;
            case R.id.ll_managername:
                Intent intent4E = new Intent(FundinfoActivity.this,
                        FundManagerListActivity.class);
                intent4E.putExtra("fCode", fundCode); // 基金code
                // Uses the displayed title, which is the server's fund name after setView has run.
                intent4E.putExtra("fName", tv_title.getText().toString()); // 基金名字
                FundinfoActivity.this.startActivity(intent4E);
                break;
            case R.id.ll_record:
                Intent intent5E1 = new Intent(FundinfoActivity.this, FundRecordActivity.class);
                intent5E1.putExtra("fundtype", 0);
                intent5E1.putExtra("fundCode", fundCode); // 基金code
                FundinfoActivity.this.startActivity(intent5E1);
                break;
            case R.id.ll_knowned: // 基金交易须知
                // Builds a GET URL: the fund code query parameter followed by "&" and the device
                // and channel parameters from getDeviceIDChannelID().
                String H5urlknowned = Constant.H5URI + "/fundinfo/fundtransabout?fundCode=" + fundCode + "&" + getAndroidID.getDeviceIDChannelID();
                Intent intentknowned = new Intent(FundinfoActivity.this, H5PageActivity.class);
                intentknowned.putExtra("URL", H5urlknowned);
                intentknowned.putExtra("TITLE", tv_title.getText());
                intentknowned.putExtra("titlecode", "基金交易须知");
                intentknowned.putExtra("PYTE", 0);
                FundinfoActivity.this.startActivity(intentknowned);
                break;
            // Stores showsobo false in the login preferences.
            case R.id.img_close:
                editor.putBoolean("showsobo", false);
                editor.commit();
                break;
        }
    }

    /**
     * 展开：true，还是收起：false
     *
     * @param bdown
     */
    private void pulldownorup(boolean bdown) {
        // Rows 1 to 3 are revealed by setView; this touches only rows 4 to ipoint and then swaps
        // the arrow icon. For ipoint 6, expanding shows rows 4, 5 and 6; an ipoint below 4 or
        // above 10 matches no case, so only the icon changes.
        if (bdown) {
            switch (ipoint) {
                case 4:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_6.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_7.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_6.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_7.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_8.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_6.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_7.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_8.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_9.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    ll_mz_fund_updown_4.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_5.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_6.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_7.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_8.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_9.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_10.setVisibility(View.VISIBLE);
                    break;
            }
            btn_pull.setImageResource(R.mipmap.checkmoreup);
        } else {
            switch (ipoint) {
                case 4:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    break;
                case 5:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    break;
                case 6:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    ll_mz_fund_updown_6.setVisibility(View.GONE);
                    break;
                case 7:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    ll_mz_fund_updown_6.setVisibility(View.GONE);
                    ll_mz_fund_updown_7.setVisibility(View.GONE);
                    break;
                case 8:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    ll_mz_fund_updown_6.setVisibility(View.GONE);
                    ll_mz_fund_updown_7.setVisibility(View.GONE);
                    ll_mz_fund_updown_8.setVisibility(View.GONE);
                    break;
                case 9:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    ll_mz_fund_updown_6.setVisibility(View.GONE);
                    ll_mz_fund_updown_7.setVisibility(View.GONE);
                    ll_mz_fund_updown_8.setVisibility(View.GONE);
                    ll_mz_fund_updown_9.setVisibility(View.GONE);
                    break;
                case 10:
                    ll_mz_fund_updown_4.setVisibility(View.GONE);
                    ll_mz_fund_updown_5.setVisibility(View.GONE);
                    ll_mz_fund_updown_6.setVisibility(View.GONE);
                    ll_mz_fund_updown_7.setVisibility(View.GONE);
                    ll_mz_fund_updown_8.setVisibility(View.GONE);
                    ll_mz_fund_updown_9.setVisibility(View.GONE);
                    ll_mz_fund_updown_10.setVisibility(View.GONE);
                    break;
            }
            btn_pull.setImageResource(R.mipmap.checkmoredown);
        }
    }

    /**
     * 近1月,3月,6月,1年
     */
    private void setTrend(int tab) {
        // bget stays true when fundBlendlist has no entry whose changeDate equals iTrendType,
        // meaning the data must be fetched.
        boolean bget = true;
        // Each case paints the chosen tab white on the pressed shape and the other three red on
        // the normal shape, then draws from cache or requests data.
        switch (tab) {
            case 1: //近1月
                tv_1m.setTextColor(color_white);
                tv_3m.setTextColor(color_red);
                tv_6m.setTextColor(color_red);
                tv_1y.setTextColor(color_red);
                tv_1m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
                tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);
                // The whole list is scanned with no early exit; any match is enough to skip the
                // request.
                for (int i = 0; i < fundBlendlist.size(); i++) {  // 读取list 判断是否有此月份的数据
                    if (fundBlendlist.get(i).getChangeDate() == iTrendType) {
                        bget = false;
                    }
                }
                if (bget) {
                    // onSuccess appends getTrendData's reply and
                    // draws it with the current iTrendType, so iTrendType must not change before
                    // the reply arrives.
                    getTrendData(fundCode, iTrendType);
                } else {
                    // Cached data is drawn at once without a request.
                    setTrendView(iTrendType);
                }
                break;
            // Same pattern as case 1 for the 3-month tab; cases 3 and 4 repeat it for 6 and 12
            // months, and onClick sets iTrendType to 3, 6 or 12 before each.
            case 2: //近3月
                tv_1m.setTextColor(color_red);
                tv_3m.setTextColor(color_white);
                tv_6m.setTextColor(color_red);
                tv_1y.setTextColor(color_red);
                tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_3m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
                tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);
                for (int i = 0; i < fundBlendlist.size(); i++) {  // 读取list 判断是否有此月份的数据
                    if (fundBlendlist.get(i).getChangeDate() == iTrendType) {
                        bget = false;
                    }
                }
                if (bget) {
                    getTrendData(fundCode, iTrendType);
                } else {
                    setTrendView(iTrendType);
                }
                break;
            case 3://近6月
                tv_1m.setTextColor(color_red);
                tv_3m.setTextColor(color_red);
                tv_6m.setTextColor(color_white);
                tv_1y.setTextColor(color_red);
                tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_6m.setBackgroundResource(R.drawable.shape_fund_date_pressed);
                tv_1y.setBackgroundResource(R.drawable.shape_fund_date_normal);
                for (int i = 0; i < fundBlendlist.size(); i++) {  // 读取list 判断是否有此月份的数据
                    if (fundBlendlist.get(i).getChangeDate() == iTrendType) {
                        bget = false;
                    }
                }
                if (bget) {
                    getTrendData(fundCode, iTrendType);
                } else {
                    setTrendView(iTrendType);
                }
                break;
            case 4://近1年
                tv_1m.setTextColor(color_red);
                tv_3m.setTextColor(color_red);
                tv_6m.setTextColor(color_red);
                tv_1y.setTextColor(color_white);
                tv_1m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_3m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_6m.setBackgroundResource(R.drawable.shape_fund_date_normal);
                tv_1y.setBackgroundResource(R.drawable.shape_fund_date_pressed);
                for (int i = 0; i < fundBlendlist.size(); i++) {  // 读取list 判断是否有此月份的数据
                    if (fundBlendlist.get(i).getChangeDate() == iTrendType) {
                        bget = false;
                    }
                }
                if (bget) {
                    getTrendData(fundCode, iTrendType);
                } else {
                    setTrendView(iTrendType);
                }
                break;
        }

    }

    /**
     * 历史净值，实时估值
     *
     * @param itme 1 为历史净值  2为 实时估值
     */
    private void setAsset(int itme) {
        // Case 1 shows the history chart and hides the valuation area; case 2 does the reverse;
        // any other value changes nothing.
        switch (itme) {
            case 1:
                img_earnings_trend.setVisibility(View.VISIBLE);
                img_time_value.setVisibility(View.INVISIBLE);
                tv_earnings_trend.setTextColor(color_red);
                tv_time_value.setTextColor(color_black);
                ll_earnings_trend.setVisibility(View.VISIBLE);
                ll_time_value.setVisibility(View.GONE);
                break;
            case 2:
                img_earnings_trend.setVisibility(View.INVISIBLE);
                img_time_value.setVisibility(View.VISIBLE);
                tv_earnings_trend.setTextColor(color_black);
                tv_time_value.setTextColor(color_red);
                ll_earnings_trend.setVisibility(View.GONE);
                ll_time_value.setVisibility(View.VISIBLE);
                //实时估值请求接口
                gettimevalue(fundCode);
                break;
        }
    }

    /**
     * The flag is set before the dialog opens, so the next onResume after login runs
     * JumpShowActual instead of reloading.
     */
    private void showlogin() {
        MyApplication.getInstance().setShowActual(1);
        loginDialog.show();
    }


    /**
     * 获取基金详情数据
     *
     * @param fundCode
     */
    private void getData(String fundCode) {
        // getData is the only request here that sets dialogshow to 1; the others set 0.
        dialogshow = 1;

        // Credentials are re-read each time; when logged out both are null and are still sent.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);

        RequestParams parms = new RequestParams();
        parms.put("fCode", fundCode);
        parms.put("userId", userid);
        parms.put("userAuthStr", userAuthStr);
        // The reply reaches onSuccess with portkey "/fund/getFundInfo", which caches it and calls
        // setView.
        post("/fund/getFundInfo", parms, true);

    }

    /**
     * 实时估值接口
     */
    private void gettimevalue(String fundCode) {
        dialogshow = 0;

        RequestParams parms = new RequestParams();
        parms.put("fundCode", fundCode); // 基金编号
        // The reply is routed by portkey "/fund/getValue" to setTimeValue.
        post("/fund/getValue", parms, true);
    }


    /**
     * 获取近1月，3月，6月，1年数据
     *
     * @param fundCode
     * @param changeDate
     */
    private void getTrendData(String fundCode, int changeDate) {
        dialogshow = 0;
        RequestParams parms = new RequestParams();
        parms.put("fCode", fundCode);
        parms.put("changeDate", changeDate);
        // The reply is routed by portkey "/fund/GetHisData", appended to fundBlendlist and drawn
        // for the current iTrendType.
        post("/fund/GetHisData", parms, false);
    }

    /**
     * 添加自选/关注
     */
    private void getaddattention(String code) {
        dialogshow = 0;

        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        // type 2 is sent with both the add and the delete call. The two requests differ only in
        // endpoint.
        parms.put("type", 2);
        parms.put("code", code);
        // On success onSuccess sets attention to 1 and shows the watched icon.
        post("/optional/addoptional", parms, true);
    }

    /**
     * 删除自选/关注
     */
    private void getdelattention(String code) {
        dialogshow = 0;

        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("type", 2);
        parms.put("code", code);
        // On success onSuccess sets attention to 0 and shows the unwatched icon.
        post("/optional/DelOptional", parms, true);
    }


    /**
     * Every reply on this screen arrives here. code 100 is the success code. Any other code shows
     * the server message as a toast. "data" is read only after the code is checked, so a reply
     * without a "data" object still shows the message when the code is not 100.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // Prints every reply in full to standard output.
        System.out.println("fundinfo=======:" + response.toString());
        int code;
        String message;
        try {
            code = response.getInt("code");
            message = response.getString("message");
            // portkey is required in every reply: it is read before the code check, and if it is
            // absent the JSONException handler ends the call without any toast.
            String portkey = response.getString("portkey");
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                first = false;
                if (portkey.equals("/fund/getFundInfo")) { // 基金详情接口
                    dialogshow = 1;
                    // Any older cached reply for this fund code is removed before the new one is
                    // put.
                    if (LruMemCache.getInstance().getObject(TAG + fundCode) != null) {
                        LruMemCache.getInstance().removeObject(TAG + fundCode);
                    }
                    // The whole reply is cached, not just data.result, so initView reads
                    // data.result from it the same way as here.
                    LruMemCache.getInstance().putObject(TAG + fundCode, response);

                    BlendFundInfo blendFundInfo = null;
                    blendFundInfo = Util.jsonStringToObject(
                            data.getJSONObject("result").toString(), BlendFundInfo.class);
                    if (blendFundInfo != null) {
                        setView(blendFundInfo);
                    }
                    // Only an iTrendType above 1 switches tabs here; the 1-month view is already
                    // drawn by setView.
                    if (iTrendType > 1) {
                        int type = 1;
                        // Values above 12 are clamped to 12, so a changeDate extra of 24 ends on
                        // the 1-year tab.
                        if (iTrendType > 12) {
                            iTrendType = 12;
                        }
                        // Maps months to tab numbers: 3 to 2, 6 to 3, 12 to 4. Any other value
                        // keeps type 1, so for an extra of 2 the 1-month tab is highlighted while
                        // iTrendType stays 2 and the lookup uses 2.
                        switch (iTrendType) {
                            case 3:
                                type = 2;
                                break;
                            case 6:
                                type = 3;
                                break;
                            case 12:
                                type = 4;
                                break;
                        }
                        setTrend(type);
                    }
                } else if (portkey.equals("/fund/getValue")) { // 实时估值接口
                    TimeValueData timeValueData = null;
                    timeValueData = Util.jsonStringToObject(
                            data.getJSONObject("result").toString(), TimeValueData.class);
                    // setTimeValue reads fields from this object directly, so data.result must be
                    // present in a successful valuation reply.
                    setTimeValue(timeValueData);

                } else if (portkey.equals("/fund/GetHisData")) { // 走势数据接口
                    FundBlend fundBlend = null;
                    fundBlend = Util.jsonStringToObject(
                            data.getJSONObject("result").toString(), FundBlend.class);
                    // Appended without checking for an existing entry of the same month count;
                    // setTrendView picks the last match.
                    fundBlendlist.add(fundBlend);
                    // Draws for the current iTrendType, which is why that field must not change
                    // while the request is in flight.
                    setTrendView(iTrendType);

                } else if (portkey.equals("/optional/addoptional")) { // 添加关注
                    // The field and icon change only on the server's success reply, keeping them
                    // in step with the server.
                    attention = 1;
                    Drawable img = ContextCompat.getDrawable(this, R.mipmap.fundoption);
                    tv_attention.setImageDrawable(img);
                    Toast.makeText(FundinfoActivity.this, "加入自选成功", Toast.LENGTH_SHORT).show();
                } else if (portkey.equals("/optional/DelOptional")) { //删除关注
                    attention = 0;
                    Drawable img = ContextCompat.getDrawable(this, R.mipmap.fundnooption);
                    tv_attention.setImageDrawable(img);
                    Toast.makeText(FundinfoActivity.this, "删除自选成功", Toast.LENGTH_SHORT).show();
                }

            } else {
                // The server's message is shown as is for every non-100 code.
                Toast.makeText(FundinfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Array replies are passed to the superclass only; this screen does nothing with them.
     */
    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    /**
     * Failures are passed to the superclass only; no view on this screen changes.
     */
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * 存放数据填充整个视图
     *
     * @param blendFundInfo
     */
    private void setView(BlendFundInfo blendFundInfo) {
        // All filling depends on getFundTypeInfo(); when it is null the method returns with no
        // view changed.
        if (blendFundInfo.getFundTypeInfo() != null) {
            String status = blendFundInfo.getFundTypeInfo().getFund_status(); // 基金状态
            blendFundInfo.getFundTypeInfo().getFund_name();

            fixed_id = blendFundInfo.getFixed_id(); // id不为空 可定投，为空就跳到申请加入定投
            // A null or empty status becomes 0; otherwise the string is parsed as an int.
            if (status != null && !status.equals("")) {
                fund_status = Integer.parseInt(status);
            } else {
                fund_status = 0;
            }
            // Stored for the comment-block tap, which passes both to the dynamic-detail page.
            feed_userid = blendFundInfo.getFundTypeInfo().getRecommend_user_id();
            feed_Id = blendFundInfo.getFundTypeInfo().getFeed_id();
            // Status 0 enables the regular-investment button; 1, 4, 5, 8 and 9 disable and grey
            // it; any other value, such as 6, leaves it as it was.
            switch (fund_status) {
                case 0:
                    tv_intoetf.setClickable(true);
                    tv_intoetf.setTextColor(color_white);
                    break;
                case 1:
                    tv_intoetf.setClickable(false);
                    tv_intoetf.setTextColor(color_grey1);
                    break;
                case 4:
                    tv_intoetf.setClickable(false);
                    tv_intoetf.setTextColor(color_grey1);
                    break;
                case 5:
                    tv_intoetf.setClickable(false);
                    tv_intoetf.setTextColor(color_grey1);
                    break;
                case 8:
                    tv_intoetf.setClickable(false);
                    tv_intoetf.setTextColor(color_grey1);
                    break;
                case 9:
                    tv_intoetf.setClickable(false);
                    tv_intoetf.setTextColor(color_grey1);
                    break;
            }

            // Read from the server reply and replaces the intent's values for the rest of the
            // screen.
            fundid = blendFundInfo.getFundTypeInfo().getFundId();
            fundname = blendFundInfo.getFundTypeInfo().getFund_name();
            // Names up to 8 characters keep the layout's size, 9 or 10 characters get 14sp and
            // longer names 13sp; an 11-character name therefore shows at 13sp.
            if (fundname.length() > 8 && fundname.length() <= 10) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (fundname.length() > 10) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            tv_title.setText(fundname);
            // The tag array must be non-null; its length decides how many tags appear and on which
            // row.
            String[] type = blendFundInfo.getFundTypeInfo().getType();
            int length = type.length;
            // Up to three tags all go on the first row; a length of 0 shows none.
            if (length <= 3) {//最多3个标签
                if (length == 1) {
                    tv_label_1.setText(type[0]);
                    tv_label_1.setVisibility(View.VISIBLE);
                } else if (length == 2) {
                    tv_label_1.setText(type[0]);
                    tv_label_2.setText(type[1]);
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.VISIBLE);
                } else if (length == 3) {
                    tv_label_1.setText(type[0]);
                    tv_label_2.setText(type[1]);
                    tv_label_3.setText(type[2]);
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.VISIBLE);
                    tv_label_3.setVisibility(View.VISIBLE);
                }
            } else {
                // With more than three tags the first three always take the first row; where the
                // fourth and later tags go depends on how long the first three and the fourth are.
                tv_label_1.setText(type[0]);
                tv_label_2.setText(type[1]);
                tv_label_3.setText(type[2]);
                tv_label_1.setVisibility(View.VISIBLE);
                tv_label_2.setVisibility(View.VISIBLE);
                tv_label_3.setVisibility(View.VISIBLE);
                // Four tags: when the first three are all at least 7, or all at least 6,
                // characters long, a fourth tag of 3 or more characters moves to tv_label_6 on the
                // second row; otherwise it stays on the first row in tv_label_4. For lengths 7, 7,
                // 7 and 2 it stays in tv_label_4.
                if (length == 4) {
                    if (type[0].length() >= 7 && type[1].length() >= 7 && type[2].length() >= 7) {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0].length() >= 6 && type[1].length() >= 6 && type[2].length() >= 6) {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_label_4.setText(type[3]);
                        tv_label_4.setVisibility(View.VISIBLE);
                    }
                } else if (length == 5) {
                    // Five tags: the same idea with three length bands for the first three tags;
                    // the fourth moves to the second row when it reaches 3 characters in the 7
                    // band and the last band, and 4 characters in the 6 and 5 bands, and the fifth
                    // follows it.
                    if (type[0].length() >= 7 && type[1].length() >= 7 && type[2].length() >= 7) {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0].length() >= 6 && type[1].length() >= 6 && type[2].length() >= 6) {
                        // The cut-off for the fourth tag is 4 characters here, one more than in
                        // the 7-character band above.
                        if (type[3].length() >= 4) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0].length() >= 5 && type[1].length() >= 5 && type[2].length() >= 5) {
                        if (type[3].length() >= 4) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (length == 6) {
                    // Six tags follow the same bands as five; when the fourth moves down, tags
                    // four to six fill tv_label_6..8, otherwise the fourth stays in tv_label_4 and
                    // five and six fill tv_label_6 and 7.
                    if (type[0].length() >= 7 && type[1].length() >= 7 && type[2].length() >= 7) {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0].length() >= 6 && type[1].length() >= 6 && type[2].length() >= 6) {
                        if (type[3].length() >= 4) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0].length() >= 5 && type[1].length() >= 5 && type[2].length() >= 5) {
                        if (type[3].length() >= 4) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In the last band of six tags the fourth tag needs 5 characters to move
                        // to the second row.
                        if (type[3].length() >= 5) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        } else {
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (length >= 7) {
                    // Seven or more tags: only the first seven are shown, so for nine tags type[7]
                    // and type[8] never appear.
                    if (type[0].length() >= 7 && type[1].length() >= 7 && type[2].length() >= 7) {
                        if (type[3].length() >= 3) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                            tv_label_9.setText(type[6]);
                            tv_label_9.setVisibility(View.VISIBLE);
                        } else {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[6]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the first three are not all at least 7 characters, the fourth tag
                        // moves down only if it has 6 or more characters.
                        if (type[3].length() >= 6) {
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[3]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[4]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[5]);
                            tv_label_8.setVisibility(View.VISIBLE);
                            tv_label_9.setText(type[6]);
                            tv_label_9.setVisibility(View.VISIBLE);
                        } else {
                            // In this branch the fourth label stays on the first row and the rest
                            // go to tv_label_6..8 on the second row.
                            ll_label_2.setVisibility(View.VISIBLE);
                            tv_label_4.setText(type[3]);
                            tv_label_4.setVisibility(View.VISIBLE);
                            tv_label_6.setText(type[4]);
                            tv_label_6.setVisibility(View.VISIBLE);
                            tv_label_7.setText(type[5]);
                            tv_label_7.setVisibility(View.VISIBLE);
                            tv_label_8.setText(type[6]);
                            tv_label_8.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            String last_rise_name = blendFundInfo.getFundTypeInfo().getLast_rise_name();
            if (last_rise_name != null && !last_rise_name.equals("") && !last_rise_name.equals("null")) {
            }

            min_price = blendFundInfo.getFundTypeInfo().getMin_price();
            String d_updown = "";
            // Positive values get a leading "+" and red, zero is black, and negatives are green
            // with the sign from the formatter; for 1.5 the text is "+" followed by the formatted
            // 1.5 and "%".
            float lastDayProfit = blendFundInfo.getFundTypeInfo().getLast_rise();
            if (lastDayProfit > 0) {
                d_updown = "+" + Util.df2.format(lastDayProfit) + "%";
                tv_d_updown.setTextColor(color_red);
            } else if (lastDayProfit == 0) {
                d_updown = Util.df2.format(lastDayProfit) + "%";
                tv_d_updown.setTextColor(color_black);
            } else {
                tv_d_updown.setTextColor(color_green);
                d_updown = Util.df2.format(lastDayProfit) + "%";
            }
            tv_d_updown.setText(d_updown);  // 日涨跌幅

            String d7_updown = ""; // 七日涨跌幅
            // Same sign and color rule as the daily change, applied to the weekly change.
            float week_rise = blendFundInfo.getFundTypeInfo().getWeek_rise();
            if (week_rise > 0) {
                d7_updown = "+" + Util.df2.format(week_rise) + "%";
                tv_7d_updown.setTextColor(color_red);
            } else if (week_rise == 0) {
                d7_updown = Util.df2.format(week_rise) + "%";
                tv_7d_updown.setTextColor(color_black);
            } else {
                tv_7d_updown.setTextColor(color_green);
                d7_updown = Util.df2.format(week_rise) + "%";
            }
            tv_7d_updown.setText(d7_updown);

            String netvalue = "";
            float fund_net = blendFundInfo.getFundTypeInfo().getFund_net();
            netvalue = Util.df4.format(fund_net);
            tv_netvalue.setTextColor(color_black);
            tv_netvalue.setText(netvalue); // 单位净值

            // The date string must have at least 6 characters: characters 5 and 6 and the rest are
            // used, so an 8-character value "abcdefgh" gives "ef-gh" in the net value title and
            // "ef - gh" in the daily change title.
            String date = blendFundInfo.getFundTypeInfo().getFund_net_time();
            String title = "单位净值(" + date.substring(4, 6) + "-"
                    + date.substring(6, date.length()) + ")";
            tv_d_updown_title.setText("日涨跌幅(" + date.substring(4, 6) + " - "
                    + date.substring(6, date.length()) + ")");


            tv_netvalue_title.setText(title);

            String year_num = blendFundInfo.getFundTypeInfo().getYear_num();//n年标题
            if (year_num != null && !year_num.equals("") && !year_num.equals("null")) {
                // The evaluation link is shown only for funds whose age is at least half a year;
                // "0.4" hides it, "0.5" shows it.
                float fyear = Float.parseFloat(year_num);
                if (fyear >= 0.5) {
                    tv_titleright.setVisibility(View.VISIBLE);
                } else {
                    tv_titleright.setVisibility(View.INVISIBLE);
                }
            } else {
                year_num = "--";
                tv_titleright.setVisibility(View.INVISIBLE);
            }
            // A missing age shows as "--" inside the age text and also hides the evaluation link.
            tv_create_y.setText("(已成立" + year_num + "年)");
            String year_earnings = blendFundInfo.getFundTypeInfo().getYear_income();//成立以来收益
            // Positive income is shown with "+" in red, zero in black, negative in green; a null
            // or empty value shows "--" and keeps the previous color.
            if (year_earnings != null && !year_earnings.equals("")) {
                float Year_income = Float.parseFloat(blendFundInfo.getFundTypeInfo().getYear_income());
                if (Year_income > 0) {
                    year_earnings = "+" + Util.df2.format(Year_income) + "%";
                    tv_year_earnings.setTextColor(color_red);
                } else if (Year_income == 0.0) {
                    year_earnings = Util.df2.format(Year_income) + "%";
                    tv_year_earnings.setTextColor(color_black);
                } else {
                    tv_year_earnings.setTextColor(color_green);
                    year_earnings = Util.df2.format(Year_income) + "%";
                }
            } else {
                year_earnings = "--";
            }
            tv_year_earnings.setText(year_earnings);
            String guimo = blendFundInfo.getFundTypeInfo().getFNVSUM(); // 基金规模
            if (guimo != null && !guimo.equals("")) {
                guimo = "基金规模" + guimo;
            }
            tv_guimo.setText(guimo);
            // Shown as current rank and total joined by "/", for example 12/300.
            tv_year_ranking.setText(blendFundInfo.getFundTypeInfo().getIncome_curr_ranking() + "/" + blendFundInfo.getFundTypeInfo().getIncome_max_ranking());

            // Same sign and color rule as yearly income; a null or empty value shows "--".
            String goup = blendFundInfo.getFundTypeInfo().getMonth_rise_chance();//上涨几率
            if (goup != null && !goup.equals("")) {
                float Month_rise_chance = Float.parseFloat(goup);
                if (Month_rise_chance > 0) {
                    goup = Util.df2.format(Month_rise_chance) + "%";
                    tv_goup.setTextColor(color_red);
                } else if (Month_rise_chance == 0) {
                    goup = Util.df2.format(Month_rise_chance) + "%";
                    tv_goup.setTextColor(color_black);
                } else {
                    tv_goup.setTextColor(color_green);
                    goup = Util.df2.format(Month_rise_chance) + "%";
                }
            } else {
                goup = "--";
            }
            tv_goup.setText(goup);

            tv_goup_ranking.setText(blendFundInfo.getFundTypeInfo().getRise_curr_ranking() + "/" + blendFundInfo.getFundTypeInfo().getRise_max_ranking());
            String max_back = blendFundInfo.getFundTypeInfo().getMaxinum();// 最大回撤
            if (max_back != null && !max_back.equals("")) {
                float Maxinum = Float.parseFloat(max_back);
                max_back = Util.df2.format(Maxinum) + "%";
                // For a negative drawdown the first character of the formatted text, the minus
                // sign, is dropped, so the figure shows as its magnitude.
                if (Double.valueOf(Maxinum) < 0) {
                    max_back = max_back.substring(1, max_back.length());
                }
            } else {
                max_back = "--";
            }
            tv_max_back.setText(max_back);

            tv_fund_firmname.setText(blendFundInfo.getFundTypeInfo().getTa_name()); // 基金公司
            tv_managername.setText(blendFundInfo.getFundTypeInfo().getManager_name()); // 基金经理
            // Appended on every setView call, so the cached fill in initView and each detail reply
            // add another one-month entry; setTrendView(1) draws the last one added.
            fundBlendlist.add(blendFundInfo.getOneMonthData()); // 先初始化近1个月的数据
            setTrendView(1);

            List<FundCowInfo> fundCowInfo = blendFundInfo.getFundCowInfo();
            // The row count comes from the reply's list size; the row lists hold ten views, so
            // this count must not exceed 10.
            ipoint = fundCowInfo.size();
            // With more than three rows, rows 1 to 3 are shown and the pull button reveals the
            // rest; for 7 rows the button later shows rows 4 to 7. With three or fewer rows the
            // button is hidden.
            if (ipoint > 3) {
                ll_mz_fund_updown_1.setVisibility(View.VISIBLE);
                ll_mz_fund_updown_2.setVisibility(View.VISIBLE);
                ll_mz_fund_updown_3.setVisibility(View.VISIBLE);
                ll_pull.setVisibility(View.VISIBLE);
            } else {
                ll_pull.setVisibility(View.GONE);
                if (ipoint == 1) {
                    ll_mz_fund_updown_1.setVisibility(View.VISIBLE);
                } else if (ipoint == 2) {
                    ll_mz_fund_updown_1.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_2.setVisibility(View.VISIBLE);
                } else if (ipoint == 3) {
                    ll_mz_fund_updown_1.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_2.setVisibility(View.VISIBLE);
                    ll_mz_fund_updown_3.setVisibility(View.VISIBLE);
                }
            }
            String traits = "";//1 牛市 0 震荡市 -1熊市
            // Fills row i from entry i for every entry, including rows that stay hidden until
            // pulldownorup shows them.
            for (int i = 0; i < ipoint; i++) {
                FundCowInfo itmefundCowInfo = fundCowInfo.get(i);
                startdate.get(i).setText(itmefundCowInfo.getStart_time() + "-");
                enddate.get(i).setText(itmefundCowInfo.getEnd_time());
                // feature 1, -1 and 0 map to the bull, bear and range-bound texts; traits is
                // declared outside the loop, so any other value repeats the previous row's text,
                // or "" on the first row.
                int feature = Integer.parseInt(itmefundCowInfo.getFeature());
                if (feature == 1) {
                    traits = "牛市";
                } else if (feature == -1) {
                    traits = "熊市";
                } else if (feature == 0) {
                    traits = "震荡市";
                }
                trait.get(i).setText(traits);
                // Shown as rank and count joined by "/".
                ranking.get(i).setText(itmefundCowInfo.getRanking() + "/" + itmefundCowInfo.getCount_amount());
                String updoen_ratios = "";
                // Same sign and color rule as the daily change: "+" and red above zero, black at
                // zero, green below.
                float ratio = itmefundCowInfo.getProfit();
                if (ratio > 0) {
                    updoen_ratios = "+" + Util.df2.format(ratio) + "%";
                    updoen_ratio.get(i).setTextColor(color_red);
                } else if (ratio == 0) {
                    updoen_ratios = Util.df2.format(ratio) + "%";
                    updoen_ratio.get(i).setTextColor(color_black);
                } else {
                    updoen_ratios = Util.df2.format(ratio) + "%";
                    updoen_ratio.get(i).setTextColor(color_green);
                }
                updoen_ratio.get(i).setText(updoen_ratios);
            }

            String peopleNO = blendFundInfo.getFundTypeInfo().getMessageNum();
            if (!TextUtils.isEmpty(peopleNO)) {
                int messageint = Integer.parseInt(peopleNO);
                // Zero or a negative count leaves the number as received with the layout's default
                // color and icon.
                if (messageint > 0) {
                    // Counts above 99 are shortened, so 150 shows "99+".
                    if (messageint > 99) {
                        peopleNO = "99+";
                    }
                    tv_peopleNO.setTextColor(color_white);
                    img_showmessage.setImageDrawable(getResources().getDrawable(R.mipmap.message));
                }
            } else {
                peopleNO = "--";
            }

            tv_peopleNO.setText(peopleNO);
            // The field keeps the formatted text, with "%", because the buy-status check below
            // tests it again.
            fee_rate = blendFundInfo.getFundTypeInfo().getFee_rate(); // 当前费率
            if (fee_rate != null && !fee_rate.equals("")) {
                float Fee_rate = Float.parseFloat(fee_rate);
                fee_rate = Util.df2.format(Fee_rate) + "%";
            } else {
                fee_rate = "";
            }
            tv_rate.setText(fee_rate);
            String old_rate = blendFundInfo.getFundTypeInfo().getOld_rate(); // 原始费率
            if (old_rate != null && !old_rate.equals("")) {
                old_rate = "(原" + Util.df2.format(Double.valueOf(old_rate)) + "%)";
            } else {
                old_rate = "";
            }
            tv_old_rate.setText(old_rate);
            // The strike-through flag is OR-ed into the existing paint flags so other flags are
            // kept.
            tv_old_rate.getPaint().setFlags(tv_old_rate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG ); //中划线

            attention = blendFundInfo.getFundTypeInfo().getAttention(); // 0 无关注 1 有关注
            //买入按钮
            String buystatus = blendFundInfo.getBuyStatus();
            if (!TextUtils.isEmpty(buystatus)) {
                if (buystatus.equals("0")) {
                    tv_intoetf.setVisibility(View.GONE);
                    ln_rate.setVisibility(View.GONE);
                    ll_buy.setBackgroundResource(R.color.tv_fundgrey);
                    tv_fundbuy.setText("系统维护中");
                    tv_fundbuy.setTextColor(color_grey1);
                    ll_buy.setClickable(false);
                } else {
                    tv_intoetf.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(fee_rate) && !TextUtils.isEmpty(old_rate)) {
                        ln_rate.setVisibility(View.VISIBLE);
                        // Both rates are tested on their formatted strings with a substring check
                        // for "0.00"; when both pass, the zero-rate label replaces the rate row.
                        if (fee_rate.contains("0.00") && old_rate.contains("0.00")) {
                            tv_zerorate.setVisibility(View.VISIBLE);
                            ln_rate.setVisibility(View.GONE);
                        } else {
                            tv_zerorate.setVisibility(View.GONE);
                        }
                    } else {
                        ln_rate.setVisibility(View.GONE);
                    }
                    // Status 0, 1 or 6 enables the buy button; 8 or 9 shows the sold-out text;
                    // every other value shows the paused text.
                    if (fund_status == 1 || fund_status == 0 || fund_status == 6) {
                        ll_buy.setBackgroundResource(R.drawable.ll_btn_bg);
                        tv_fundbuy.setText("立即购买");
                        tv_fundbuy.setTextColor(color_white);
                        ll_buy.setClickable(true);
                    } else {
                        String fundstatus;
                        if (fund_status == 8 || fund_status == 9) {
                            fundstatus = "额度已售罄";
                        } else {
                            fundstatus = "暂停购买";
                        }
                        tv_intoetf.setVisibility(View.GONE);
                        ll_buy.setBackgroundResource(R.color.tv_fundgrey);
                        tv_fundbuy.setText(fundstatus);
                        tv_fundbuy.setTextColor(color_grey1);
                        ll_buy.setClickable(false);
                    }
                }
            } else {
                // With no buy status at all, the same status rule applies but tv_intoetf and
                // ln_rate keep their previous visibility.
                if (fund_status == 1 || fund_status == 0 || fund_status == 6) {
                    ll_buy.setBackgroundResource(R.drawable.ll_btn_bg);
                    tv_fundbuy.setText("立即购买");
                    tv_fundbuy.setTextColor(color_white);
                    ll_buy.setClickable(true);
                } else {
                    String fundstatus;
                    if (fund_status == 8 || fund_status == 9) {
                        fundstatus = "额度已售罄";
                    } else {
                        fundstatus = "暂停购买";
                    }
                    ll_buy.setBackgroundResource(R.color.tv_fundgrey);
                    tv_fundbuy.setText(fundstatus);
                    tv_fundbuy.setTextColor(color_grey1);
                    ll_buy.setClickable(false);
                }
            }

            // Sets the icon from the server's attention value so it matches what the tap will
            // send.
            if (attention == 0) { // 无关注
                Drawable img = ContextCompat.getDrawable(this, R.mipmap.fundnooption);
                tv_attention.setImageDrawable(img);
            } else {
                Drawable img = ContextCompat.getDrawable(this, R.mipmap.fundoption);
                tv_attention.setImageDrawable(img);
            }
            String feed_id = blendFundInfo.getFundTypeInfo().getFeed_id();
            if (feed_id != null && !feed_id.equals("") && !feed_id.equals("null")) {
                ll_pinglun.setVisibility(View.VISIBLE);
                String feedheadurl = blendFundInfo.getFundTypeInfo().getHeadimgurl();
                // An empty head URL shows the default head; any other URL is loaded asynchronously
                // with the default head as placeholder.
                if (feedheadurl.equals("")) {
                    img_pinglunhead.setBackgroundResource(R.mipmap.other_head);
                    img_pinglunhead.setImageResource(R.mipmap.other_head);
                } else {
                    asynImageLoader.showImageAsyn(
                            img_pinglunhead, feedheadurl, R.mipmap.other_head);
                }
                tv_pinglunname.setText(blendFundInfo.getFundTypeInfo().getNickname()); // 评论昵称
                String pinglundate = blendFundInfo.getFundTypeInfo().getComment_createtime(); // 评论时间
                if (pinglundate != null && !pinglundate.equals("") && !pinglundate.equals("null")) {
                    // The server time is converted and cut to its first 10 characters, so the
                    // converted text must have at least that many.
                    pinglundate = Util.serverToClientTimeYear(pinglundate);
                    pinglundate = pinglundate.substring(0, 10);
                } else {
                    pinglundate = "--";
                }
                tv_pinglundate.setText(pinglundate);
                tv_pinglun.setText(blendFundInfo.getFundTypeInfo().getFeedcontent()); // 评论内容
                // More than 5 lines shows the "see more" control in its collapsed state; 5 or
                // fewer hides it.
                if (tv_pinglun.getLineCount() <= 5) {
                    ll_more_all.setVisibility(View.GONE);
                } else {
                    ll_more_all.setVisibility(View.VISIBLE);
                    ll_more.setVisibility(View.VISIBLE);
                    tv_morepinglun.setText("查看更多");
                    img_more_pull.setBackgroundResource(R.mipmap.pull_down1);
                }
            } else {
                ll_pinglun.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the valuation date, value, rate and intraday chart from one getValue reply.
     */
    private void setTimeValue(TimeValueData timeValueData) {
        tv_net_value_date.setText(timeValueData.getDate());
        String net_value = timeValueData.getCurrentValue();
        if (net_value != null && !net_value.equals("")) {
            // The value is reformatted; exactly "0.0000" after formatting is shown black, anything
            // else red, and a null or empty value shows "--".
            net_value = Util.df4.format(Double.valueOf(net_value));
            if (net_value.equals("0.0000")) {
                tv_net_value.setTextColor(color_black);
            } else {
                tv_net_value.setTextColor(color_red);
            }
        } else {
            net_value = "--";
        }
        tv_net_value.setText(net_value);
        // Same sign and color rule as the other rates: "+" and red above zero, black at zero,
        // green below, "--" when missing.
        String pro = timeValueData.getCurrentRate();
        if (pro != null && !pro.equals("")) {
            float Year_income = Float.parseFloat(pro);
            if (Year_income > 0) {
                pro = "+" + Util.df2.format(Year_income) + "%";
                tv_profit.setTextColor(color_red);
            } else if (Year_income == 0.0) {
                pro = Util.df2.format(Year_income) + "%";
                tv_profit.setTextColor(color_black);
            } else {
                tv_profit.setTextColor(color_green);
                pro = Util.df2.format(Year_income) + "%";
            }
        } else {
            pro = "--";
        }
        tv_profit.setText(pro);

        // 刷新实时估值图表
        float fCurrent = 0.0f;
        // The second argument is always 0 here; the chart is redrawn with the reply's point list.
        customView3.setDatas(timeValueData.getList(), fCurrent);
        customView3.invalidate();
    }

    /**
     * 收益走势图
     */
    private void setTrendView(int types) {
        // Draws the entry whose changeDate equals types; with no match, or an empty list, no view
        // changes.
        FundBlend fundBlend = null;
        if (fundBlendlist.size() != 0) {
            for (int i = 0; i < fundBlendlist.size(); i++) {
                // There is no early exit, so the last match wins; for a list holding a 1-month, a
                // 3-month and another 1-month entry, types 1 draws the third.
                if (fundBlendlist.get(i).getChangeDate() == types) {
                    fundBlend = fundBlendlist.get(i);
                }
            }

            if (fundBlend != null) {
                String fund_Profitstr = fundBlend.getLjChangeProfit();
                double fund_Profit = 0;
                // A null or empty profit string counts as 0 and is shown in black.
                if (!TextUtils.isEmpty(fund_Profitstr)) {
                    fund_Profit = Double.parseDouble(fund_Profitstr);
                }
                String fund_profit;
                if (fund_Profit > 0) {
                    fund_profit = Util.df2.format(fund_Profit) + "%";
                    tv_fund_profit.setTextColor(color_red);
                } else if (fund_Profit == 0.0) {
                    fund_profit = Util.df2.format(fund_Profit) + "%";
                    tv_fund_profit.setTextColor(color_black);
                } else {
                    tv_fund_profit.setTextColor(color_green);
                    fund_profit = Util.df2.format(fund_Profit) + "%";
                }
                tv_fund_profit.setText(fund_profit); //基金收益率

                double hs_Profit = 0;
                // Same parsing and coloring as the fund profit, for the second comparison figure.
                String hs_profitstr = fundBlend.getHsChangeProfit();
                if (!TextUtils.isEmpty(hs_profitstr)) {
                    hs_Profit = Double.parseDouble(hs_profitstr);
                }
                String HS300_profit;
                if (hs_Profit > 0) {
                    HS300_profit = Util.df2.format(hs_Profit) + "%";
                    tv_HS300_profit.setTextColor(color_red);
                } else if (hs_Profit == 0.0) {
                    HS300_profit = Util.df2.format(hs_Profit) + "%";
                    tv_HS300_profit.setTextColor(color_black);
                } else {
                    tv_HS300_profit.setTextColor(color_green);
                    HS300_profit = Util.df2.format(hs_Profit) + "%";
                }
                tv_HS300_profit.setText(HS300_profit);

                double zz_Profit = 0;
                // Same parsing and coloring again, for the third comparison figure.
                String zz_profitstr = fundBlend.getTlChangeProfit();
                if (!TextUtils.isEmpty(zz_profitstr)) {
                    zz_Profit = Double.parseDouble(zz_profitstr);
                }
                String ZZ_profit;
                if (zz_Profit > 0) {
                    ZZ_profit = Util.df2.format(zz_Profit) + "%";
                    tv_ZZ_profit.setTextColor(color_red);
                } else if (zz_Profit == 0.0) {
                    ZZ_profit = Util.df2.format(zz_Profit) + "%";
                    tv_ZZ_profit.setTextColor(color_black);
                } else {
                    tv_ZZ_profit.setTextColor(color_green);
                    ZZ_profit = Util.df2.format(zz_Profit) + "%";
                }
                tv_ZZ_profit.setText(ZZ_profit);

                if (fundTypeid == 2) {
                    ll_ZZ.setVisibility(View.GONE);
                } else {
                    ll_ZZ.setVisibility(View.GONE);
                }
                // The chart receives the entry's profit array with a fixed type of 3 and is then
                // redrawn.
                int type = 3;
                customView.setDatas(fundBlend.getProfitArr(), type);
                customView.invalidate();
            }
        }
    }

    /**
     * 判断用户信息是否完整用于购买还是定投
     *
     * @param intent
     * @param type
     */
    private void judgeUserMessage(final Intent intent, int type) {
        // Checks run in a fixed order: login, then the saved real-name flag, then the saved risk
        // level; the first failing check shows its dialog or the login dialog and stops.
        if (userid != null) {
            certification = setting.getBoolean("certification", false);
            if (certification == false) { // 实名认证
                // Confirming opens the bank-card binding screen with isstep set to 1 and then
                // closes the dialog.
                showMyDialog("提示", "您还未实名认证，请先实名认证再购买", "取消",
                        "确认", false, null, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(FundinfoActivity.this, BingdingBankCardActivity.class);
                                MyApplication.getInstance().setIsstep(1);
                                startActivity(intent);
                                dismissMyDialog();
                            }
                        });
            } else {
                // risk_level is stored as a string; it is parsed only when non-null and non-empty.
                String risk_level = setting.getString("risk_level", null); // 风险测评
                if (risk_level != null && !risk_level.equals("")) {
                    // A level above 0 passes; 0, a negative value or a missing value leads to the
                    // risk-evaluation dialog.
                    int irisk_level = Integer.parseInt(risk_level);
                    if (irisk_level > 0) {
                        // Type 1 opens the "go in" dialog and starts the countdown that opens
                        // PayActivity; type 2 starts the given intent at once. The calls in this
                        // class pass 2.
                        if (type == 1) {
                            showMyDialogGoIn();
                            myCount.start();
                        } else if (type == 2) {
                            startActivity(intent);
                        }
                    } else {
                        showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消",
                                "评测", false, null, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(FundinfoActivity.this, AppraisalActivity.class);
                                        startActivity(intent);
                                        dismissMyDialog();
                                    }
                                });
                    }
                } else {
                    showMyDialog("提示", "您还未进行风险测评，请先进行风险评测在购买", "取消",
                            "评测", false, null, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(FundinfoActivity.this, AppraisalActivity.class);
                                    startActivity(intent);
                                    dismissMyDialog();
                                }
                            });
                }
            }
        } else {
            showlogin();
        }
    }

    /**
     * 弹出进入平台dialog
     */
    public void showMyDialogGoIn() {

        // Inside a parent activity the dialog is built on the parent's context, otherwise on this
        // screen.
        Activity view = this.getParent();
        if (view != null) {
            dialog = new Dialog(view, R.style.paySearch);
        } else {
            dialog = new Dialog(this, R.style.paySearch);
        }
        dialog.setContentView(R.layout.dialog_goupdetail);

        Button btn = (Button) dialog.findViewById(R.id.btn_goYingmi);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onFinish at once instead of waiting for the 3-second countdown; onFinish
                // then cancels the timer.
                myCount.onFinish();
            }
        });
        // Not cancelable, so the dialog closes only through the button or the countdown's
        // onFinish.
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Countdown whose only effect is onFinish: it opens PayActivity for this fund, closes the
     * inherited dialog and cancels itself.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Reached either when the 3000 ms run out or directly from the dialog button.
         */
        @Override
        public void onFinish() {
            // Opens PayActivity for this fund with amountType 1, type 0, fundType "0" and an empty
            // Amount.
            Intent intent = new Intent(FundinfoActivity.this, PayActivity.class);
            intent.putExtra("fundCode", fundCode);
            intent.putExtra("amountType", 1);
            intent.putExtra("title", fundname);
            intent.putExtra("type", 0);
            intent.putExtra("fundType", "0");
            intent.putExtra("Amount", "");
            FundinfoActivity.this.startActivity(intent);
            // Closes the "go in" dialog opened by showMyDialogGoIn.
            dismissMyDialog();
            // Cancelling after a direct call from the button stops the running countdown, so its
            // own finish does not open a second PayActivity.
            this.cancel();
        }
    }
}
