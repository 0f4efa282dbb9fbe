/*
 * Shows the detail of one order record. initView takes the record id, creation time and unit type
 * from the launching Intent, binds the views, and then calls getdate, which posts those values
 * with the stored login credentials to /userassets/recordInfo. The JSON reply arrives in
 * onSuccess(JSONObject). Only when its code is 100 does that method fill the name, date and amount
 * rows, set a status message, and draw a progress timeline whose wording, colours and visible rows
 * depend on amount_type and on the stage number in newhere. Both the title-bar button and the back
 * key finish the screen and set the application's fresh index to 1.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getdate assigns userid and userAuthStr without declaring them, so they come from the
 * ActivityTheme superclass chain, as do post and the onSuccess and onFailure callbacks overridden
 * here.
 */
public class CurrentListRecordDetialActivity extends ActivityTheme{

    private TextView tv_title;
    private TextView tv_funddata;
    private TextView tv_fundname2;
    private TextView tv_fundshare;
    private TextView tv_fundstr;
    private Button btn_titleleft;
    private LinearLayout ln_saletype;
    private LinearLayout ln_ln3;
    private TextView  tv_texttitle1;
    private TextView  tv_texttitle2;
    private TextView  tv_texttitle3;

    private TextView  tv_time1;
    private TextView  tv_time2;
    private TextView  tv_time3;
    private TextView  tv_time4;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private  ImageView line1;
    private  ImageView line2;
    private  ImageView line3;
    private  ImageView line4;

    private int type=0;
    private int    color_green;
    private int    color_black;
    private int    color_red;

    private  TextView tv_prosess;
    private TextView tv_erro;
    private LinearLayout ln_showlist;
    /**
     * recordId and createTime come from the Intent and are sent unchanged as request parameters.
     */
    private String recordId;
    private String createTime;
    /**
     * Selects the unit label next to the amount; see the branch near the end of initView.
     */
    private int gettype;

    private  static final String   TAG     = "currentlistrecorddetialActivity";
    /**
     * Stays null until initView assigns it, so getdate must not run before that assignment.
     */
    private SharedPreferences setting = null;

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_currentlistrecorddetail);
        // getIntExtra returns the default 0 when the launching Intent has no such extra.
        type=getIntent().getIntExtra("type",0);
        color_black=ActivityTheme.getColor(this,"black");
        color_green= ActivityTheme.getColor(this,"green");
        color_red= ActivityTheme.getColor(this,"tv_red");


        recordId=getIntent().getStringExtra("recordId");
        createTime=getIntent().getStringExtra("createTime");
        // A missing extra also gives 0, which selects the "元" label below.
        gettype=getIntent().getIntExtra("gettype",0);

        // The credentials used by getdate are read from this file.
        setting               = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        tv_title              = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单记录");

        btn_titleleft         = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        ln_ln3                = (LinearLayout) findViewById(R.id.ln_ln3);
        ln_saletype           = (LinearLayout) findViewById(R.id.ln_saletype);
        tv_fundname2          = (TextView) findViewById(R.id.tv_fundname2);
        tv_fundshare          = (TextView) findViewById(R.id.tv_fundshare);
        tv_funddata           = (TextView) findViewById(R.id.tv_funddata);
        tv_fundstr            = (TextView) findViewById(R.id.tv_fundstr);

        tv_texttitle1         =  (TextView) findViewById(R.id.tv_texttitle1);
        tv_texttitle2         =  (TextView) findViewById(R.id.tv_texttitle2);
        tv_texttitle3         =  (TextView) findViewById(R.id.tv_texttitle3);

        tv_time1              =  (TextView) findViewById(R.id.tv_time1);
        tv_time2              =  (TextView) findViewById(R.id.tv_time2);
        tv_time3              =  (TextView) findViewById(R.id.tv_time3);

        img1                   = (ImageView) findViewById(R.id.img1);
        img2                   = (ImageView) findViewById(R.id.img2);
        img3                   = (ImageView) findViewById(R.id.img3);

        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);
        line4 = (ImageView) findViewById(R.id.line4);

        tv_time4 = (TextView) findViewById(R.id.tv_time4);

        ln_showlist=(LinearLayout) findViewById(R.id.ln_showlist);
        // Kept hidden until a reply with code 100 arrives, so a failed or rejected request shows
        // none of the list's rows.
        ln_showlist.setVisibility(View.GONE);

        tv_prosess=(TextView) findViewById(R.id.tv_prosess);
        tv_erro=(TextView)findViewById(R.id.tv_erro);


        // gettype 0 gives "元", 1 gives "份", and any other value leaves the label empty.
        String str = "";
        if(gettype==0){
            str = "元";
        }else if (gettype==1){
            str = "份";
        }
        tv_fundstr.setText(str);

        // Called last, after setting has been assigned, because getdate reads the credentials from
        // it.
        getdate();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the back button is registered; onClick routes it by view id.
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.btn_titleleft:
                // finish only schedules the close, so the following setFreshindex call still runs.
                // The same pair is repeated in onKeyDown.
                finish();
                MyApplication.getInstance().setFreshindex(1);
                break;

            default:
                break;
        }
    }

    private void getdate(){

        // getString returns null when a key was never stored, so an absent login sends null values
        // into the request.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("recordId", recordId);
        parms.put("createTime", createTime);
        post("/userassets/recordInfo", parms, true);

    }

    /**
     * Adds nothing to the superclass handling, so after a failure ln_showlist stays hidden.
     */
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONArray response) {
        // Array replies get only the superclass handling; every rendering step is in the
        // JSONObject overload.
        super.onSuccess(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // Prints the whole reply, prefixed with TAG, to standard output.
        System.out.println(TAG+response.toString());

        int code;//状态码

        try {
            code = response.getInt("code");
            // The value is discarded. getString still throws JSONException when the key is
            // missing, so a reply without "message" skips all rendering.
            response.getString("message");
            // Any code other than 100 leaves the list hidden and fills nothing.
            if (code == 100) {
                ln_showlist.setVisibility(View.VISIBLE);

                JSONObject jsonObject_data = response.getJSONObject("data");
                JSONObject jsonObject_result = jsonObject_data.getJSONObject("result");

                // Each getString throws JSONException for an absent key, which jumps to the catch
                // with the list already visible but unfilled. Android's org.json returns a JSON
                // null as the text "null", which is why the checks below compare against that
                // string.
                String create_date=jsonObject_result.getString("create_date");
                String amount=jsonObject_result.getString("amount");
                String amount_type=jsonObject_result.getString("amount_type");
                String name=jsonObject_result.getString("name");

                String t1=jsonObject_result.getString("t1");
                String t2=jsonObject_result.getString("t2");
                String newhere=jsonObject_result.getString("newhere");
                String stats=jsonObject_result.getString("status");

                // "0" hides the list and shows a failure message. "1", "2" and "4" show the list
                // and hide the message, and "3" also sets the processing text. Any other value
                // leaves the list visible as set above and the message as the layout defines it.
                if(!TextUtils.isEmpty(stats)){
                    if(stats.equals("0")){
                        //0-失败
                        ln_showlist.setVisibility(View.GONE);
                        tv_erro.setText("交易失败");
                        tv_erro.setVisibility(View.VISIBLE);
                    }else if(stats.equals("1")){
                        ln_showlist.setVisibility(View.VISIBLE);
                        tv_erro.setVisibility(View.GONE);

                    }else if(stats.equals("2")){
                        ln_showlist.setVisibility(View.VISIBLE);
                        tv_erro.setVisibility(View.GONE);
                    }else if(stats.equals("3")){
                        //3-处理中
                        ln_showlist.setVisibility(View.VISIBLE);
                        tv_erro.setVisibility(View.GONE);
                        tv_prosess.setText("银行处理中");
                    }else if(stats.equals("4")){
                        ln_showlist.setVisibility(View.VISIBLE);
                        tv_erro.setVisibility(View.GONE);
                    }

                }


                // Empty or "null" names show the placeholder "--", the same rule used for the date
                // and amount rows.
                if(!TextUtils.isEmpty(name)&&!name.equals("null")){
                    tv_fundname2.setText(name);
                }else {
                    tv_fundname2.setText("--");
                }


                if(!TextUtils.isEmpty(create_date)&&!create_date.equals("null")){
                    create_date= Util.serverToClientTimeYear(create_date);
                    // Drops the last three characters of the converted date. For example, a
                    // 19-character result shows its first 16.
                    tv_funddata.setText(create_date.subSequence(0,create_date.length()-3));

                }else {
                    tv_funddata.setText("--");
                }

                if(!TextUtils.isEmpty(amount)&&!amount.equals("null")){
                    // If df2 produced "1234.50", the split would give "1234" and "50". The integer
                    // part then goes through Util.getmoney and the fraction keeps its first two
                    // digits.
                    amount=String.valueOf(Util.df2.format(Double.parseDouble(amount)));
                    // split takes a regular expression, so the dot must be escaped to split on a
                    // literal period.
                    String[] tempSz = amount.split("\\.");
                    // Needs the formatted text to contain a dot followed by at least two digits.
                    // Text that parseDouble cannot read throws NumberFormatException, which the
                    // JSONException catch below does not handle.
                    amount = Util.getmoney(tempSz[0])+"."+tempSz[1].substring(0,2);
                    tv_fundshare.setText(amount);
                }else {
                    tv_fundshare.setText("--");

                }

                if(!TextUtils.isEmpty(amount_type)&&!amount_type.equals("null")){

                }

                // A missing t1 or t2 becomes "", which the transfer-in timeline tests with
                // TextUtils.isEmpty to show "--".
                if(!TextUtils.isEmpty(t1)&&!t1.equals("null")){
                    t1=Util.serverToClientTimeYear(t1);
                }else {
                    t1="";
                }


                if(!TextUtils.isEmpty(t2)&&!t2.equals("null")){
                    t2=Util.serverToClientTimeYear(t2);
                }else {
                    t2="";
                }

                // A missing stage becomes "0", which matches no case in the switches below, so the
                // timeline keeps its layout defaults.
                if(TextUtils.isEmpty(newhere)||newhere.equals("null")){
                    newhere = "0";

                }

                // Types "2" and "4" draw a three-step transfer-in timeline that colours further
                // steps as newhere rises from 1 to 3. amount_type cannot be null here, because
                // getString never returns null.
                if(amount_type.equals("2")||amount_type.equals("4")){

                    switch (newhere){


                        case "1":
                            // create_date here is the converted value from above and must have at
                            // least 10 characters; characters 5 to 9 are shown. On the "--" path
                            // it is still "" or "null" and this throws. Empty t1 and t2 below
                            // show "--".
                            tv_texttitle1.setText(create_date.subSequence(5,10)+"转入活期宝" );
                            tv_texttitle1.setTextColor(color_green);
                            tv_time1.setVisibility(View.GONE);
                            img2.setImageResource(R.mipmap.confirmnetworthno);
                            tv_texttitle2.setText(TextUtils.isEmpty(t1)?"--":t1.subSequence(5,10)+ Util.getWeek(t1));
                            tv_time2.setText("开始计算收益");
                            tv_texttitle2.setTextColor(color_black);
                            img3.setImageResource(R.mipmap.checkearningno);
                            tv_texttitle3.setText(TextUtils.isEmpty(t2)?"--":t2.subSequence(5,10)+ Util.getWeek(t2));
                            tv_time3.setText("第一笔收益到账");
                            tv_texttitle3.setTextColor(color_black);
                            break;
                        // Stage 2 turns the second step green with the red icon and reddens the
                        // first two connector lines, while the third step stays black.
                        case "2":
                            tv_texttitle1.setText(create_date.subSequence(5,10)+"转入活期宝" );
                            tv_texttitle1.setTextColor(color_green);
                            tv_time1.setVisibility(View.GONE);
                            img2.setImageResource(R.mipmap.confirmnetworthred);
                            tv_texttitle2.setText(TextUtils.isEmpty(t1)?"--":t1.subSequence(5,10)+ Util.getWeek(t1));
                            tv_time2.setText(("开始计算收益"));
                            tv_texttitle2.setTextColor(color_green);
                            line1.setBackgroundColor(color_red);
                            line2.setBackgroundColor(color_red);

                            img3.setImageResource(R.mipmap.checkearningno);
                            tv_texttitle3.setText(TextUtils.isEmpty(t2)?"--":t2.subSequence(5,10)+ Util.getWeek(t2));
                            tv_time3.setText("第一笔收益到账");
                            tv_texttitle3.setTextColor(color_black);
                            break;
                        // Stage 3 turns every step green, makes both icons red and reddens all
                        // four connector lines.
                        case "3":
                            tv_texttitle1.setText(create_date.subSequence(5,10)+"转入活期宝" );
                            tv_texttitle1.setTextColor(color_green);
                            tv_time1.setVisibility(View.GONE);
                            img2.setImageResource(R.mipmap.confirmnetworthred);
                            tv_texttitle2.setText(TextUtils.isEmpty(t1)?"--":t1.subSequence(5,10)+ Util.getWeek(t1));
                            tv_time2.setText(("开始计算收益"));
                            tv_texttitle2.setTextColor(color_green);
                            line1.setBackgroundColor(color_red);
                            line2.setBackgroundColor(color_red);
                            line3.setBackgroundColor(color_red);
                            line4.setBackgroundColor(color_red);
                            img3.setImageResource(R.mipmap.checkearningred);
                            tv_texttitle3.setText(TextUtils.isEmpty(t2)?"--":t2.subSequence(5,10)+ Util.getWeek(t2));
                            tv_time3.setText("第一笔收益到账");
                            tv_texttitle3.setTextColor(color_green);
                            break;

                    }
                }else if(amount_type.equals("1")||amount_type.equals("5")){


                    if(amount_type.equals("5")){
                        // Read only for type "5". A missing key throws into the catch after the
                        // name, date and amount rows are already filled.
                        String bankname=jsonObject_result.getString("bankname");

                        switch (newhere){
                            // subSequence(5,16) shows characters 5 to 15 of t1, so t1 needs at
                            // least 16 characters. The "" fallback set above throws
                            // StringIndexOutOfBoundsException here, unlike the transfer-in branch,
                            // which tests for empty text.
                            case "1":
                                tv_texttitle1.setText("提交转出申请");
                                tv_texttitle1.setTextColor(color_green);
                                tv_time1.setText(bankname);
                                tv_time4.setText(t1.subSequence(5,16));
                                tv_time1.setVisibility(View.VISIBLE);
                                tv_time4.setVisibility(View.VISIBLE);
                                img3.setImageResource(R.mipmap.checkearningno);
                                // Keeps t2 from index 5 up to its length minus 8. For a
                                // 19-character value that is characters 5 to 10, so t2 needs at
                                // least 13 characters.
                                tv_time3.setText(t2.substring(5,t2.length()-8)+"24点前"+getResources().getString(R.string.blank)+Util.getWeek(t2));
                                tv_texttitle3.setText("到账时间");
                                tv_texttitle3.setTextColor(color_black);
                                line2.setVisibility(View.GONE);
                                line3.setVisibility(View.GONE);
                                ln_saletype.setVisibility(View.GONE);
                                img2.setVisibility(View.GONE);
                                tv_texttitle2.setVisibility(View.GONE);
                                tv_time2.setVisibility(View.GONE);
                                break;
                            case "2":
                                tv_texttitle1.setText("提交转出申请");
                                tv_texttitle1.setTextColor(color_green);
                                tv_time1.setText(bankname);
                                tv_time4.setText(t1.subSequence(5,16));
                                tv_time1.setVisibility(View.VISIBLE);
                                tv_time4.setVisibility(View.VISIBLE);
                                line1.setBackgroundColor(color_red);
                                line4.setBackgroundColor(color_red);
                                ln_saletype.setVisibility(View.GONE);
                                img3.setImageResource(R.mipmap.checkearningred);
                                tv_time3.setText(t2.substring(5,10)+"  24点前"+Util.getWeek(t2));
                                tv_texttitle3.setText("到账时间");
                                tv_texttitle3.setTextColor(color_green);
                                img2.setVisibility(View.GONE);
                                tv_texttitle2.setVisibility(View.GONE);
                                tv_time2.setVisibility(View.GONE);
                                break;
                            // Stage 3 shows t2 characters 5 to 15 without the "24点前" suffix.
                            case "3":
                                tv_texttitle1.setText("提交转出申请");
                                tv_texttitle1.setTextColor(color_green);
                                tv_time1.setText(bankname);
                                tv_time4.setText(t1.subSequence(5,16));
                                tv_time1.setVisibility(View.VISIBLE);
                                tv_time4.setVisibility(View.VISIBLE);
                                line1.setBackgroundColor(color_red);
                                line4.setBackgroundColor(color_red);
                                ln_saletype.setVisibility(View.GONE);
                                img3.setImageResource(R.mipmap.checkearningred);
                                tv_time3.setText(t2.substring(5,16)+Util.getWeek(t2));
                                tv_texttitle3.setText("到账时间");
                                tv_texttitle3.setTextColor(color_green);
                                img2.setVisibility(View.GONE);
                                tv_texttitle2.setVisibility(View.GONE);
                                tv_time2.setVisibility(View.GONE);
                                break;
                        }


                    }else {
                        // Type "1" shows a single "转出" step. The arrival time is t1 from index 5
                        // with its last three characters dropped, or "--" when t1 is empty.
                        tv_texttitle1.setText("转出");
                        tv_texttitle1.setTextColor(color_green);
                        tv_time1.setText("实际到账"+(TextUtils.isEmpty(t1)?"--":t1.substring(5,t1.length()-3)));
                        tv_time1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.GONE);
                        tv_texttitle2.setVisibility(View.GONE);
                        tv_time2.setVisibility(View.GONE);
                        ln_ln3.setVisibility(View.GONE);
                        ln_saletype.setVisibility(View.GONE);
                        // INVISIBLE keeps line1's space in the layout, whereas the GONE rows above
                        // collapse. Any amount_type other than 1, 2, 4 or 5 leaves the timeline as
                        // the layout defines it.
                        line1.setVisibility(View.INVISIBLE);
                    }

                }
                }




        } catch (JSONException e) {
            // The exception is only printed, so the screen keeps whatever had been set before the
            // failing read.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the key-down event of the back key, so the key-up event does not repeat
        // the work.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            MyApplication.getInstance().setFreshindex(1);

        }
        // Returns false for every key, including back, so the event is reported as unhandled and
        // the system's default handling still runs.
        return false;
    }

}
