/*
 * Runs a three-step screen that sets up a recurring investment in one fund or one group, with
 * intoindex holding the current step (1 to 3). initView reads the fund code, or else the group id,
 * from the Intent, fills the spinner with cycle choices and posts /money/MergeBuyApi; onSuccess
 * passes the returned limits to MergeInterface, which stores them. The spinner listener, onClick
 * and onKeyDown share intoindex, cycleindex and selectdata: forward clicks swap the spinner to day
 * choices and then show the summary panel, and the back paths rebuild the previous step. Amount
 * edits go through afterTextChanged and noteMessage, which enable or disable the next button
 * against the stored limits. The third click posts saveFixed, and its success reply opens
 * PayActivity with the new plan id and closes this screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票etf基金
 */

public class ETFActivity extends ActivityTheme implements TextWatcher {

    private LinearLayout ln_etfshowRate;
    private EditText edt_input;
    /**
     * tv_erro carries the limit messages set by noteMessage; tv_notecommit holds the cycle/day
     * summary built on the step 2 click, and tv_notecommit2 the amount followed by 元.
     */
    private TextView tv_two, tv_etfmoney, tv_title, tv_titlecode, tv_erro, tv_message, tv_notecommit, tv_notecommit2, titlechange, tv_note;
    private ImageView imgbackgroud;
    private Button btn_next, btn_titleleft;
    private Spinner sp_etfspinnerday;
    /**
     * ln_changetwo is visible on steps 1 and 2 and hidden on step 3, where ln_commite is shown
     * instead; every forward and back path flips both together.
     */
    private LinearLayout ln_changetwo, ln_commite;
    private ArrayAdapter<String> arr_adapter;//下划线控件的适配器
    /**
     * intoindex is the current step and decides what next and back do. cycleindex is 1 for 每月, 2
     * for 每周 and 3 for 每两周; it picks the day list for step 2 and is sent as date_type.
     */
    private int intoindex = 1, cycleindex = 1;
    /**
     * selectdata is either a day of month with 日 removed or 1 to 5 for 周一 to 周五, and is sent as
     * day_type. maxbank, minprice and maxprice stay null until MergeBuyApi answers; noteMessage
     * counts an empty value as 0.
     */
    private String selectdata = "", fundCode, fundName, groupId, maxbank, minprice, maxprice;
    private MergeInterfaceData mergedata = null;

    /**
     * groupId is read only when fundCode is empty, so a fund code takes precedence here and in
     * saveFixed and the pay Intent.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_etf);
        fundCode = getIntent().getStringExtra("fundCode");
        fundName = getIntent().getStringExtra("fundName");
        titlechange = (TextView) findViewById(R.id.titlechange);
        ln_changetwo = (LinearLayout) findViewById(R.id.ln_changetwo);
        ln_commite = (LinearLayout) findViewById(R.id.ln_commite);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ln_etfshowRate = (LinearLayout) findViewById(R.id.ln_etfshowRate);
        tv_etfmoney = (TextView) findViewById(R.id.tv_etfmoney);
        Util.changeTextView("提示\n定投日上午8点扣款，如果银行卡余额不足会", "断档一次", "哦", tv_etfmoney);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_note = (TextView) findViewById(R.id.tv_note);
        edt_input = (EditText) findViewById(R.id.edt_input);
        imgbackgroud = (ImageView) findViewById(R.id.imgbackgroud);
        tv_notecommit = (TextView) findViewById(R.id.tv_notecommit);
        tv_notecommit2 = (TextView) findViewById(R.id.tv_notecommit2);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_titlecode = (TextView) findViewById(R.id.tv_titlecode);
        tv_erro = (TextView) findViewById(R.id.tv_erro);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        tv_title.setText(fundName);
        if (!TextUtils.isEmpty(fundCode)) {
            tv_titlecode.setText(fundCode);
        } else {
            groupId = getIntent().getStringExtra("groupId");
            tv_titlecode.setVisibility(View.GONE);
        }
        // With neither id no plan can be built, so the screen shows a toast and finishes before
        // the spinner is set up or any request is posted.
        if (TextUtils.isEmpty(fundCode) && TextUtils.isEmpty(groupId)) {
            if (TextUtils.isEmpty(fundCode)) {
                Toast.makeText(this, "基金信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(groupId)) {
                Toast.makeText(this, "组合信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            sp_etfspinnerday = (Spinner) findViewById(R.id.sp_etfspinnerday);
            //数据
            arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarr));
            //适配器
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //加载适配器
            sp_etfspinnerday.setAdapter(arr_adapter);
            sp_etfspinnerday.setSelection(0, true);
            // One listener serves both steps, because the adapter is swapped, not the spinner:
            // cycle names set cycleindex and day names set selectdata. For example 每周 on step 1
            // gives cycleindex 2, and 周三 on step 2 then gives selectdata "3".
            sp_etfspinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String cycle = sp_etfspinnerday.getSelectedItem().toString();
                    if (cycle.equals("每月")) {
                        cycleindex = 1;
                    } else if (cycle.equals("每周")) {
                        cycleindex = 2;
                    } else if (cycle.equals("每两周")) {
                        cycleindex = 3;
                    }
                    // An item containing 日 is a day of month, so stripping the character leaves
                    // its number, e.g. "15日" becomes "15".
                    if (cycle.contains("日")) {
                        selectdata = cycle.replaceAll("日", "");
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
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Limits are fetched even for a group, with a fixed fund code used in mergeBuyApi;
            // until the reply arrives noteMessage sees every limit as 0.
            mergeBuyApi();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_next and btn_titleleft both arrive here through initListener, and each case branches
        // on intoindex to move one step forward or back.
        switch (v.getId()) {
            case R.id.btn_next:
                // Going to step 2 swaps the spinner items to days: days of month when cycleindex
                // is 1, weekdays for 2 or 3. The listener then overwrites selectdata from the new
                // list.
                if (intoindex == 1) {
                    Util.seedyoumen(this, "FundRegularDateNext", "定投引导页第一步", userid);
                    intoindex = 2;
                    tv_message.setText("\n\n");
                    titlechange.setText(getResources().getText(R.string.tv_everymonth));
                    tv_two.setText(getResources().getText(R.string.tv_etfdata2));
                    tv_note.setVisibility(View.VISIBLE);
                    if (cycleindex == 1) {
                        arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarrday));
                    } else if (cycleindex == 2 || cycleindex == 3) {
                        arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingweek));
                    }
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_etfspinnerday.setAdapter(arr_adapter);
                    sp_etfspinnerday.setSelection(0, true);
                } else if (intoindex == 2) {
                    Util.seedyoumen(this, "FundRegularDayNext", "定投引导页第二步", userid);//记录点击事件
                    // The button state follows the same rule as afterTextChanged: it is clickable
                    // only when the trimmed amount is not empty and within the limits.
                    if (!TextUtils.isEmpty(edt_input.getText().toString().trim())) {
                        btn_next.setText(getResources().getText(R.string.btn_riskcommit));
                        btn_next.setClickable(true);
                        btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                        btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                        noteMessage(edt_input.getText().toString().trim());
                    }else {
                        btn_next.setText(getResources().getText(R.string.btn_riskcommit));
                        btn_next.setClickable(false);
                        btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
                        btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
                    }
                    // Builds the summary in three parts: cycle, day and 定投. cycleindex 1 with
                    // selectdata "15" gives 每月, 15日, 定投; cycleindex 2 with "3" gives 每周, 周三, 定投.
                    String notestr1 = "", notestr2 = "", notestr3 = "定投";
                    if (cycleindex == 1) {
                        notestr1 = "每月";
                        notestr2 = selectdata + "日";
                    } else if (cycleindex == 2) {
                        notestr1 = "每周";
                    } else if (cycleindex == 3) {
                        notestr1 = "每两周";
                    }
                    // Weekly cycles store the weekday as a digit, so it is mapped back to its
                    // name; a value outside 1 to 5 leaves notestr2 empty.
                    if (cycleindex != 1) {
                        switch (selectdata) {
                            case "1":
                                notestr2 = "周一";
                                break;
                            case "2":
                                notestr2 = "周二";
                                break;
                            case "3":
                                notestr2 = "周三";
                                break;
                            case "4":
                                notestr2 = "周四";
                                break;
                            case "5":
                                notestr2 = "周五";
                                break;
                        }
                    }
                    Util.changeTextView(notestr1, notestr2, notestr3, tv_notecommit);
                    Drawable img = ContextCompat.getDrawable(this, R.mipmap.etfthree);
                    btn_next.setText(getResources().getText(R.string.btn_riskcommit));
                    imgbackgroud.setImageDrawable(img);
                    ln_changetwo.setVisibility(View.GONE);
                    ln_commite.setVisibility(View.VISIBLE);
                    intoindex = 3;
                } else if (intoindex == 3) {//点击下单，去支付页
                    Util.seedyoumen(this, "FundRegularAmountNext", "定投引导页第三步", userid);
                    // The screen is left only after the success reply to this request in
                    // onSuccess; a failed request keeps step 3 on screen.
                    saveFixed();
                }
                break;
            // The title-bar back button moves one step back, or closes the screen on step 1.
            case R.id.btn_titleleft:
                if (intoindex == 1) {//第一个界面点击返回，就直接关闭
                    finish();
                } else if (intoindex == 2) {//第二个界面返回成第一个状态
                    tv_note.setVisibility(View.GONE);
                    ln_changetwo.setVisibility(View.VISIBLE);
                    ln_commite.setVisibility(View.GONE);
                    tv_message.setText(getResources().getText(R.string.tv_etffirst));
                    intoindex = 1;
                    titlechange.setText(getResources().getText(R.string.tv_longetf));
                    tv_two.setText(getResources().getText(R.string.tv_etfdata2));
                    btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                    btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                    btn_next.setText(getResources().getText(R.string.btn_actual));
                    btn_next.setClickable(true);
                    // Step 1 gets the cycle list again with its first item selected; the key-based
                    // back in onKeyDown selects position cycleindex - 1 instead.
                    arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarr));
                    //适配器
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //加载适配器
                    sp_etfspinnerday.setAdapter(arr_adapter);
                    sp_etfspinnerday.setSelection(0, true);
                } else if (intoindex == 3) {//第三个界面向前回推，返回成第二个状态，改变图片，改变按钮的颜色
                    Drawable img = ContextCompat.getDrawable(this, R.mipmap.etftwo);
                    imgbackgroud.setImageDrawable(img);
                    ln_changetwo.setVisibility(View.VISIBLE);
                    ln_commite.setVisibility(View.GONE);
                    intoindex = 2;
                    titlechange.setText(getResources().getText(R.string.tv_everymonth));
                    tv_two.setText(getResources().getText(R.string.tv_etfdata2));
                    tv_note.setVisibility(View.VISIBLE);
                    btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                    btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                    btn_next.setText(getResources().getText(R.string.btn_actual));
                    btn_next.setClickable(true);
                    // The day list must match the cycle chosen on step 1, so cycleindex picks it
                    // just as on the forward path.
                    if (cycleindex == 1) {
                        arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarrday));
                    } else if (cycleindex == 2 || cycleindex == 3) {
                        arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingweek));
                    }
                    //适配器
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //加载适配器
                    sp_etfspinnerday.setAdapter(arr_adapter);
                    sp_etfspinnerday.setSelection(0, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These lifecycle overrides only pass on to the base class; none of this screen's state is
     * saved or released in them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Relies on initView having assigned these views. The activity itself listens to both buttons,
     * through the id switch in onClick, and to amount edits, through its TextWatcher methods.
     */
    @Override
    public void initListener() {
        super.initListener();
        btn_next.setOnClickListener(this);
        edt_input.addTextChangedListener(this);
        btn_titleleft.setOnClickListener(this);
    }

    /**
     * 判断是否可以定投
     */
    private void mergeBuyApi() {
        String fundcode;
        if (TextUtils.isEmpty(fundCode)) {
            fundcode = "161725";
        } else {
            fundcode = fundCode;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userAuthStr", userAuthStr);//支付功能时提供
        map.put("userId", userid);//当前焦点用户ID
        map.put("fundCode", fundcode);//基金产品编号
        // The reply is handled in onSuccess under the portkey case for this same path.
        post("/money/MergeBuyApi", map, true);
    }

    /**
     * 判断组合是否可以定投
     */
    private void buyOtherPlan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);//组合Id
        post("/account/buyOtherPlan", map, false);
    }

    /**
     * 创建定投
     */
    private void saveFixed() {
        String fixedtype, pro;
        if(!TextUtils.isEmpty(fundCode)){
            fixedtype = "1";
            pro = fundCode;
        }else{
            fixedtype = "2";
            pro = groupId;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userAuthStr", userAuthStr);//支付功能时提供
        map.put("userId", userid);//当前焦点用户ID
        map.put("pro", pro);//基金产品编号
        map.put("money", edt_input.getText().toString().trim());//定投金额
        map.put("type", fixedtype);//是否为基金1组合2
        map.put("date_type", cycleindex + "");//定投类型1每月2每周
        map.put("day_type", selectdata);//每月扣款日期，每周星期几
        post("/fixed/saveFixed ", map, true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * Every request of this screen answers here. Code 100 means success; any other code shows the
     * server message as a toast. The portkey cases are written exactly as the paths given to post,
     * including the trailing space in the saveFixed path.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code = response.getInt("code");
            String message = response.getString("message");
            String portkey = response.getString("portkey");
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                switch (portkey) {
                    case "/money/MergeBuyApi":
                        // Limits are applied only when the result parses into an object; otherwise
                        // the hint and the stored limits stay as they were.
                        mergedata = Util.jsonStringToObject(data.getJSONObject("result").toString(), MergeInterfaceData.class);
                        if (mergedata != null) {
                            MergeInterface(mergedata);
                        }
                        break;
                    case "/fixed/saveFixed ":
                        // The new plan id and the chosen cycle, day and amount go to PayActivity;
                        // finish then closes this screen, so going back from payment does not
                        // return to the wizard.
                        String id = data.getJSONObject("result").getString("fixed_id");
                        Intent it = new Intent(this, PayActivity.class);
                        it.putExtra("type", 12);
                        it.putExtra("ETF", "1");
                        if (!TextUtils.isEmpty(fundCode)) {
                            it.putExtra("fundCode", fundCode);
                        } else {
                            it.putExtra("groupId",groupId);
                        }
                        it.putExtra("title", fundName);
                        it.putExtra("ETFCycle", cycleindex + "");
                        it.putExtra("ETFDay", selectdata);
                        it.putExtra("inputStr", edt_input.getText().toString().trim());
                        it.putExtra("Id", id);
                        Log.i("ETFActivity======:", cycleindex + "*log*" + selectdata + "***" + cycleindex + "**" + selectdata + "*code" + fundCode);
                        startActivity(it);
                        finish();
                        break;
                    case "/account/buyOtherPlan":
                        break;
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现接口内容
     *
     * @param mergedata
     */
    private void MergeInterface(MergeInterfaceData mergedata) {
        maxbank = mergedata.getGetBankLimit().getMax_per_txn();
        minprice = mergedata.getFundMinPrice().getMin_price();
        maxprice = mergedata.getFundMinPrice().getMax_price();
        String minpristr = "";
        if (!TextUtils.isEmpty(minprice)) {
            minpristr = "最低买入金额" + Util.df2.format(Double.parseDouble(minprice)) + "元";
        } else {
            minpristr = "最低买入金额0.00元";
        }
        edt_input.setHint(minpristr);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return super.onKey(dialog, keyCode, event);
    }

    /**
     * The back key follows the title-bar back button step by step, except that returning to step 1
     * selects position cycleindex - 1 instead of the first item.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (intoindex == 1) {//第一个界面点击返回，就直接关闭
                finish();
            } else if (intoindex == 2) {//第二个界面返回成第一个状态
                tv_note.setVisibility(View.GONE);
                ln_changetwo.setVisibility(View.VISIBLE);
                ln_commite.setVisibility(View.GONE);
                tv_message.setText(getResources().getText(R.string.tv_etffirst));
                intoindex = 1;
                titlechange.setText(getResources().getText(R.string.tv_longetf));
                tv_two.setText(getResources().getText(R.string.tv_etfdata2));
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                btn_next.setText(getResources().getText(R.string.btn_actual));
                btn_next.setClickable(true);
                arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarr));
                //适配器
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //加载适配器
                sp_etfspinnerday.setAdapter(arr_adapter);
                sp_etfspinnerday.setSelection(cycleindex - 1, true);
            } else if (intoindex == 3) {//第三个界面向前回推，返回成第二个状态，改变图片，改变按钮的颜色
                tv_note.setVisibility(View.VISIBLE);
                Drawable img = ContextCompat.getDrawable(this, R.mipmap.etftwo);
                imgbackgroud.setImageDrawable(img);
                ln_changetwo.setVisibility(View.VISIBLE);
                ln_commite.setVisibility(View.GONE);
                intoindex = 2;
                titlechange.setText(getResources().getText(R.string.tv_everymonth));
                tv_two.setText(getResources().getText(R.string.tv_etfdata2));
                tv_note.setVisibility(View.VISIBLE);
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                btn_next.setText(getResources().getText(R.string.btn_actual));
                btn_next.setClickable(true);
                if (cycleindex == 1) {
                    arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingarrday));
                } else if (cycleindex == 2 || cycleindex == 3) {
                    arr_adapter = new ArrayAdapter<String>(this, R.layout.list_textviewarray, getResources().getStringArray(R.array.spingweek));
                }
                //适配器
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //加载适配器
                sp_etfspinnerday.setAdapter(arr_adapter);
                sp_etfspinnerday.setSelection(0, true);
            }
        }
        // Returns false in every case, after closing the screen and after a step change alike.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * A non-empty amount first enables the button and updates tv_notecommit2, then noteMessage may
     * disable it again. An empty amount only disables the button and leaves tv_erro and
     * tv_notecommit2 as they were.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String input = editable.toString().trim();
        if (TextUtils.isEmpty(input)) {
            btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
            btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
            btn_next.setClickable(false);
        } else {
            btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
            btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
            btn_next.setClickable(true);
            tv_notecommit2.setText(input + "元");
            noteMessage(input);
        }
    }

    /**
     * The upper limit in effect is the lower of the bank cap and the fund maximum: when maxprice
     * >= maxbank the bank cap applies, otherwise the fund maximum. The minimum is checked before
     * either upper limit.
     */
    private void noteMessage(String input) {
        double maxbankdb = 0, maxpricedb = 0, minpricedb = 0, inputdb = 0;
        if (!TextUtils.isEmpty(maxbank)) {
            maxbankdb = Double.parseDouble(maxbank);
        }
        if (!TextUtils.isEmpty(maxprice)) {
            maxpricedb = Double.parseDouble(maxprice);
        }
        if (!TextUtils.isEmpty(minprice)) {
            minpricedb = Double.parseDouble(minprice);
        }

        if (!TextUtils.isEmpty(input)) {
            // A leading dot gets a zero in front, so ".5" is parsed as "0.5".
            if (input.indexOf(".") == 0) {
                input = "0" + input;
            }
            inputdb = Double.parseDouble(input);
        }

        // Example: min 10, maxbank 20000, maxprice 50000 takes this branch. 30000 shows
        // 买入金额超过银行卡限额, 5 shows the minimum message, and 800 clears the error and enables the
        // button. Before the limits arrive all three are 0, so this branch runs and any positive
        // amount counts as over the bank cap.
        if (maxpricedb >= maxbankdb) {//如果是银行卡小于基金
            if (inputdb < minpricedb) {
                tv_erro.setText("最低买入金额" + Util.df2.format(minpricedb) + "元");
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
                btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
                btn_next.setClickable(false);
            } else if (inputdb > maxbankdb) {
                // For these three fund codes the message names the fund's daily cap taken from
                // maxprice, in place of the bank-limit message; the button is disabled either way.
                if ("002400".equals(fundCode) || "002391".equals(fundCode) || "000290".equals(fundCode)) {
                    tv_erro.setText("由于外汇管制，该基金单日投资上限" + Util.df2.format(maxpricedb) + "元");
                } else {
                    tv_erro.setText("买入金额超过银行卡限额");
                }
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
                btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
                btn_next.setClickable(false);
            } else {
                tv_erro.setText("");
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                btn_next.setClickable(true);
            }
        } else {//如果卡比基金大
            if (inputdb < minpricedb) {
                tv_erro.setText("最低买入金额" + Util.df2.format(minpricedb) + "元");
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
                btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
                btn_next.setClickable(false);
            } else if (inputdb > maxpricedb) {
                // The same three fund codes get the daily-cap message here as well, so their
                // wording does not depend on which limit is lower.
                if ("002400".equals(fundCode) || "002391".equals(fundCode) || "000290".equals(fundCode)) {
                    tv_erro.setText("由于外汇管制，该基金单日投资上限" + Util.df2.format(maxpricedb) + "元");
                } else {
                    tv_erro.setText("买入金额超过最大购买金额");
                }
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.tv_grey));
                btn_next.setBackgroundResource(R.drawable.shape_frameredcircularno);
                btn_next.setClickable(false);
            } else {
                tv_erro.setText("");
                btn_next.setTextColor(ContextCompat.getColor(this, R.color.etf_1red));
                btn_next.setBackgroundResource(R.drawable.shap_frameredcircular);
                btn_next.setClickable(true);
            }
        }
    }
}
