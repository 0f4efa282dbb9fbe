/*
 * Shows a confirmation screen after a deposit, built from one server record. onCreate binds the
 * views, wires the clicks and posts the recordId and createTime extras to the record-info
 * endpoint. onSuccess turns the reply into a red-highlighted summary sentence and a clickable link
 * line, and keeps the reply's url. That url is then opened in H5PageActivity by btn1 or by the
 * link. The back button and btn2 both just close the screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.wrap.Clickable;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstRechargeActivity extends ActivityTheme {
    @InjectView(R.id.tv1)
    TextView tv1;
    @InjectView(R.id.tv2)
    TextView tv2;
    @InjectView(R.id.btn1)
    Button btn1;
    @InjectView(R.id.btn2)
    Button btn2;
    @InjectView(R.id.btn_titleleft)
    Button btn_titleleft;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    /**
     * Resolved once in onCreate and used both for the highlighted amount and for the link span's
     * color.
     */
    private int color_red;
    /**
     * Stays empty until onSuccess reads it, so btn1 pressed before the reply arrives passes an
     * empty URL.
     */
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstrecharge);
        // Must follow setContentView, because the injector looks the views up in the layout just
        // set.
        ButterKnife.inject(this);
        color_red=ActivityTheme.getColor(this, "red");
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.welcomeuse));
        btn_titleleft.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        getdate();
    }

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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId=view.getId();
        switch (viewId){
            case R.id.btn_titleleft:
                finish();
                break;
            // Same extras as textViewClick, so both entry points open the same article page.
            case R.id.btn1:
                Intent intent = new Intent(this, H5PageActivity.class);
                intent.putExtra("TITLE", "文章详情");
                intent.putExtra("URL", url);
                intent.putExtra("PYTE", 0);
                startActivity(intent);
                break;
            case R.id.btn2:
                finish();
                break;
        }
    }

    /**
     * userid, userAuthStr and setting are inherited from ActivityTheme; the credentials are read
     * fresh from settings on each call. The record is identified by the two intent extras, which
     * are null if the caller omitted them.
     */
    private void getdate() {
        String recordId=getIntent().getStringExtra("recordId");
        String createTime=getIntent().getStringExtra("createTime");
        userid=setting.getString("user_id",null);
        userAuthStr=setting.getString("userAuthStr",null);
        RequestParams parms=new RequestParams();
        parms.put("userAuthStr",userAuthStr);
        parms.put("userId",userid);
        parms.put("recordId",recordId);
        parms.put("createTime",createTime);
        post("/userassets/recordInfo",parms,true);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * Only code 100 updates the views; any other code leaves them as laid out. A missing key
     * throws JSONException, which is only printed.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code=response.getInt("code");
            // These reads produce no value, but a reply missing any of these keys throws before
            // code is checked.
            response.getString("systime");
            response.getString("portkey");
            response.getString("message");
            if(code==100){
                JSONObject MYdata=response.getJSONObject("data");
                JSONObject MYresult=MYdata.getJSONObject("result");
                String create_date=MYresult.getString("create_date");
                String amount=MYresult.getString("amount");
                String t1=MYresult.getString("t1");
                MYresult.getString("t1");
                String t2=MYresult.getString("t2");
                MYresult.getString("t2");
                url=MYresult.getString("url");

                // Util.df2 reformats the numeric amount; a non-numeric string throws
                // NumberFormatException, which this catch does not handle.
                if(!TextUtils.isEmpty(amount)){
                    amount=Util.df2.format(Double.parseDouble(amount));
                }
                if(!TextUtils.isEmpty(create_date)){
                    create_date=Util.serverToClientTimeYear1(create_date);
                }
                // The server may send the literal text "null"; both that and empty become "", so
                // the sentence simply omits that date.
                if(!TextUtils.isEmpty(t1)&&!t1.equals("null")){
                    t1=Util.serverToClientTimeYear(t1);
                }else{
                    t1="";
                }
                if(!TextUtils.isEmpty(t2)&&!t2.equals("null")){
                    t2=Util.serverToClientTimeYear(t2);
                }else{
                    t2="";
                }
                String  weekendstr1=Util.getWeek(t1);
                String  weekendstr2=Util.getWeek(t2);
                // For a non-empty date, subSequence(5,10) keeps characters 5 through 9 of the
                // formatted string, so it must be at least ten characters long.
                String showstr="您的"+amount+"元在"+create_date+"已成功转入。预计在"+(t1.isEmpty()?"":t1.subSequence(5,10))+weekendstr1+"开始计算收益，第一笔收益会在"+(t2.isEmpty()?"":t2.subSequence(5,10))+weekendstr2+"到账。";
                // Only the text amount+"元" is colored red inside showstr, e.g. "100.00元".
                String[] strs=new String[]{amount+"元"};
                int[] colors=new int[]{color_red};
                Util.changeTextViewColor(tv1,strs,colors,showstr);

                // A transparent highlight stops a colored background from flashing over the link
                // when it is pressed.
                tv2.setHighlightColor(getResources().getColor(android.R.color.transparent));
                SpannableString spanableInfo = new SpannableString
                        (getResources().getString(R.string.firstrechargegobuy));
                // The span starts at character 18 and ends at the length of the text tv2 shows
                // before setText replaces it.
                spanableInfo.setSpan(new Clickable(textViewClick, color_red), 18, tv2.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv2.setText(spanableInfo);
                // LinkMovementMethod is what routes touches on the text to the span's listener.
                tv2.setMovementMethod(LinkMovementMethod.getInstance());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created with the activity instance, so the listener already exists when onSuccess passes it
     * to Clickable.
     */
    private View.OnClickListener textViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FirstRechargeActivity.this, H5PageActivity.class);
            intent.putExtra("TITLE", "文章详情");
            intent.putExtra("URL", url);
            intent.putExtra("PYTE", 0);
            startActivity(intent);
        }
    };
}
