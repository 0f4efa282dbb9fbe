/*
 * Binds a list of RecommendFund records to ListView rows, filling each row's texts, colours and
 * referrer avatar, and putting a login check in front of a tap on the row's detail area. The owner
 * must call setShowData before the ListView asks for its count, because getCount reads the list
 * directly. Rows are recycled through a ViewHolder stored as the row's tag, so getView sets
 * visibility, colour and text again on every bind. Avatars load asynchronously through
 * ImageDownloader. The URL stored as the image view's tag is how the callback finds the right row
 * later. When no user_id is stored, a tap opens a non-cancelable dialog that offers registration
 * or login.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.FundViewpointActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.RecommendFund;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/**
 * ListView 数据Adapter（推荐基金列表）
 */
public class HomefundAdapter extends BaseAdapter {

    private int[] downimg;
    private int[] downimgold = null;
    private List<RecommendFund> showData;
    /**
     * Holder for the row being bound; getView reassigns it on every call, so it only has meaning
     * during that call.
     */
    private ViewHolder viewholder = null;
    private ImageDownloader mDownloader;
    private int type = 0;
    private LayoutInflater inflater;
    private Context mycontext;
    /**
     * Login preferences; the click handler reads them again on each tap, so a login completed
     * after the adapter was built is noticed.
     */
    private SharedPreferences setting = null;
    private String userid;
    private int color_red;
    private int color_black;
    private int color_green;
    /**
     * Dialog opened by showlogindialog; it is null when no dialog is open, and dismisslogindialog
     * relies on that.
     */
    public Dialog logindialog ;
    /**
     * The ListView that owns the rows; the download callback searches it by tag to find the row
     * still waiting for a given URL.
     */
    private ListView listview;

    /**
     * Caches the three trend colours and the inflater once, so getView does not look them up for
     * each row. getView later casts the context to Activity for the image downloader, so it must
     * be an Activity.
     */
    public HomefundAdapter(Context context,ListView lv) {
        mycontext = context;
        setting = mycontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userid= setting.getString("user_id", null);
        color_red = mycontext.getResources().getColor(R.color.tv_red);
        color_black = mycontext.getResources().getColor(R.color.tv_black);
        color_green = mycontext.getResources().getColor(R.color.tv_green);
        inflater = LayoutInflater.from(context);
        listview = lv;
    }
    public void setdownimgold(){
        downimgold = null;
    }
    @Override
    public int getCount() {
        // Throws a NullPointerException if setShowData has not been called yet.
        return showData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once; otherwise the holder cached in the tag is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_itme_homefund, null);
            viewholder = new ViewHolder();
            viewholder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewholder.tv_fundname = (TextView) convertView.findViewById(R.id.tv_fundname);
            viewholder.tv_item_code = (TextView) convertView.findViewById(R.id.tv_item_code);
            viewholder.tv_itme_rate = (TextView) convertView.findViewById(R.id.tv_itme_rate);
            viewholder.tv_itme_extent = (TextView) convertView.findViewById(R.id.tv_itme_extent);
            viewholder.tv_itme_reason = (TextView) convertView.findViewById(R.id.tv_itme_reason);
            viewholder.tv_itme_referrer = (TextView) convertView.findViewById(R.id.tv_itme_referrer);
            viewholder.tv_itme_extenttitle = (TextView) convertView.findViewById(R.id.tv_itme_extenttitle);
            viewholder.tv_partition = (TextView) convertView.findViewById(R.id.tv_partition);
            viewholder.tv_volatility = (TextView) convertView.findViewById(R.id.tv_volatility);
            viewholder.ll_godaren = (LinearLayout) convertView.findViewById(R.id.ll_godaren);

            viewholder.img_item_referrer = (ImageView) convertView.findViewById(R.id.img_item_referrer);

            viewholder.img_long = (ImageView) convertView.findViewById(R.id.img_long);

            convertView.setTag(viewholder);
        } else
            viewholder = (ViewHolder) convertView.getTag();

        // The partition header ends up hidden for every row, the first row included.
        if (position==0){
            viewholder.tv_partition.setVisibility(View.GONE);
        }else{
            viewholder.tv_partition.setVisibility(View.GONE);
        }

        final RecommendFund recommendFund = showData.get(position);
        String bitTitle = recommendFund.getBigTitle();
        String fundname = recommendFund.getFundName();
        String fundcode = recommendFund.getFundCode();
        String whyrecommend = recommendFund.getWhyRecommend();
        String risename = recommendFund.getRiseName();
        String nickname = recommendFund.getNickname();
        // Any null or empty field is replaced with the "--" placeholder before it is displayed.
        if (TextUtils.isEmpty(bitTitle))bitTitle = "--";
        if (TextUtils.isEmpty(fundname))fundname = "--";
        if (TextUtils.isEmpty(fundcode))fundcode = "--";
        if (TextUtils.isEmpty(whyrecommend))whyrecommend = "--";
        if (TextUtils.isEmpty(risename))risename = "--";
        if (TextUtils.isEmpty(nickname))nickname = "--";
        viewholder.tv_item_name.setText(bitTitle);//重点推荐
        viewholder.tv_fundname.setText(fundname);//基金名称
        viewholder.tv_item_code.setText(fundcode);//编号
        viewholder.tv_itme_reason.setText(whyrecommend);//推荐理由
        viewholder.tv_itme_extenttitle.setText(risename);//近期走势

        // A nickname "abc" gives the label "abc推荐"; with no nickname the label reads "--推荐".
        viewholder.tv_itme_referrer.setText(nickname + "推荐");//推荐人

        // The server may send the text "null" as well as an empty value, so both count as missing.
        // In that case ditem1 stays 0.0, which hides the rate label below. A discount that is not
        // a number makes parseDouble throw.
        String item_1 = recommendFund.getDiscount();
        Double ditem1 = 0.0;
        if (item_1 != null && !item_1.equals("")&&!item_1.equals("null")){
            ditem1 = Double.parseDouble(item_1);
            item_1 = "费率"+item_1+"折";
        }else{
            item_1 = "费率--折";
        }

        viewholder.tv_itme_rate.setText(item_1);//费率
        System.out.println("fundtype=="+recommendFund.getFund_money_type());
        // Example: discount "8" with fund_money_type "2" shows "费率8折". Money type "1" hides the
        // label whatever the discount is.
        if (recommendFund.getFund_money_type().equals("1")||ditem1==0.0){
            //隐藏 ，当折扣为0时则隐藏折扣
            viewholder.tv_itme_rate.setVisibility(View.GONE);
        }else {
            viewholder.tv_itme_rate.setVisibility(View.VISIBLE);
        }

        String item_2 = recommendFund.getRiseNum();

        // The number check looks only at the second character, or at the only character of a
        // one-character value, which must be a digit or a dot (codes 48–57 or 46). For "-1.5" the
        // second character is '1', so the value parses to -1.5 and is shown in green with its own
        // minus sign. "2.3" gets a "+" prefix and red, and "0" becomes "0.00%" in black. If the
        // check fails, the raw text is shown and the row keeps the colour from its previous bind.
        if (item_2 != null && !item_2.equals("") && !item_2.equals("null")){
            String item2str = item_2.length() > 1 ? item_2.substring(1, 2) : item_2;
            char[] cstr = item2str.toCharArray();
            int transform = cstr[0];
            if( (transform>=48 && transform<=57) || transform ==46){
                double maxinum = Double.parseDouble(item_2);
                if(maxinum > 0){
                    item_2 = "+"+Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_extent.setTextColor(color_red);
                }else if(maxinum == 0){
                    item_2 = "0.00%";
                    viewholder.tv_itme_extent.setTextColor(color_black);
                }
                else{
                    item_2 = Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_extent.setTextColor(color_green);
                }
            }
        }else{
            item_2 = "--";
            viewholder.tv_itme_extent.setTextColor(color_black);
        }
        viewholder.tv_itme_extent.setText(item_2);//近期走势

        // The URL is stored as the image view's tag before the download starts. If the row is
        // recycled for another fund, the tag changes, the callback's lookup no longer matches, and
        // the old bitmap does not land in the wrong row.
        String url = recommendFund.getHeadimgurl();
        if (url != null && !url.equals("")){
            viewholder.img_item_referrer.setTag(url);

            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }

            // 设置默认头像
            viewholder.img_item_referrer.setImageResource(R.mipmap.other_head);
            // The default head image set just above stays until a download succeeds. After the
            // bitmap is applied, the tag is cleared so later lookups for the same URL do not match
            // this view again.
            mDownloader.imageDownload(url, viewholder.img_item_referrer,"/fundfriend", (Activity) mycontext, new OnImageDownload() {

                @Override
                public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
                    ImageView img_view = (ImageView)listview.findViewWithTag(c_url);
                    if (img_view != null) {
                        img_view.setImageBitmap(bitmap);
                        img_view.setTag("");
                    }
                }

            },recommendFund.getUserId(), Util.isHeadpic);

        }else{
            // Clearing the tag keeps a pending download for a URL this view showed earlier from
            // finding it.
            viewholder.img_item_referrer.setTag("");
            viewholder.img_item_referrer.setImageResource(R.mipmap.other_head);
        }

        // A new listener is attached on each bind, so the click uses the fund at the current
        // position and not the one the recycled row was first built for.
        viewholder.ll_godaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userid= setting.getString("user_id", null);
                if (userid == null) {
                    showlogin();
                }else{
                    // The extras carry the raw name and code from the model, not the "--"
                    // placeholders used for display.
                    Intent intent = new Intent(mycontext, FundViewpointActivity.class);
                    intent.putExtra("fundName", recommendFund.getFundName());
                    intent.putExtra("fundCode", recommendFund.getFundCode());
                    intent.putExtra("fund_money_type", recommendFund.getFund_money_type());
                    mycontext.startActivity(intent);
                }

            }
        });

        // The long divider line is shown under every row except the last.
        if (position<showData.size()-1){
            viewholder.img_long.setVisibility(View.VISIBLE);
        }else{
            viewholder.img_long.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<RecommendFund> getShowData() {
        return showData;

    }

    public void setShowData(List<RecommendFund> showData) {
        this.showData = showData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public class ViewHolder {
        TextView tv_item_name;
        TextView tv_fundname;
        TextView tv_item_code;
        TextView tv_itme_rate;
        TextView tv_itme_extent;//上涨幅度
        TextView tv_itme_extenttitle;//最近一周..
        TextView tv_itme_reason;
        TextView tv_itme_referrer;
        TextView tv_partition;//分区
        TextView tv_volatility;//平均涨幅
        LinearLayout ll_godaren;

        ImageView img_item_referrer;

        ImageView img_long;//长段分区线
    }

    /**
     * Each dialog action starts its activity first and then closes the dialog; the login screen
     * gets bWhatsnewAct set to false.
     */
    private void showlogin(){
        showlogindialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mycontext, RegisterActivity.class);
                mycontext.startActivity(intent);

                dismisslogindialog();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mycontext, LoginActivity.class);
                intent.putExtra("bWhatsnewAct", false);
                mycontext.startActivity(intent);

                dismisslogindialog();
            }
        });
    }
    /**
     * Builds a fresh dialog on each call and stores it in logindialog. Because it is not
     * cancelable, the back key does not close it; only the close button or the two passed
     * listeners end it. Those listeners are expected to call dismisslogindialog themselves, as
     * showlogin's listeners do.
     */
    public void showlogindialog(View.OnClickListener listenerregister, View.OnClickListener listenerlogin) {
        logindialog = new Dialog(mycontext,R.style.paySearch);
        logindialog.setContentView(R.layout.dialog_login);

        LinearLayout btn_close = (LinearLayout) logindialog.findViewById(R.id.btn_close);
        Button btn_register = (Button) logindialog.findViewById(R.id.btn_register);
        TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismisslogindialog();
            }
        });

        btn_register.setOnClickListener(listenerregister);
        tv_login.setOnClickListener(listenerlogin);

        logindialog.setCancelable(false);
        logindialog.show();

    }

    /**
     * Cancels and forgets the dialog; a second call, or a call with no dialog open, does nothing.
     */
    public void dismisslogindialog(){
        if (logindialog !=null){
            logindialog.cancel();
            logindialog = null;
        }
    }

}
