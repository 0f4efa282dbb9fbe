/*
 * Binds a list of RecommendProgramme records to ListView rows: name, owner nickname, type,
 * follower count, total and period rise, creation date, a level badge, recommendation text and the
 * owner's avatar. setShowData must be called before the list is drawn, because getCount reads the
 * list directly. Rows are recycled through a ViewHolder stored as the row's tag, so each field,
 * colour and visibility is rewritten on every bind. Rise values are parsed and coloured by sign,
 * and missing values become "--". Avatars load asynchronously, with the URL as the image view's
 * tag so the callback can find the right row in the ListView.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.RecommendProgramme;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.RoundCornerImageView;

import java.util.List;

/**
 * ListView 数据Adapter（推荐组合列表）
 */
public class HomegroupAdapter extends BaseAdapter {

    private int[] downimg;
    private int[] downimgold = null;
    private List<RecommendProgramme> showData;
    /**
     * Holder for the row being bound; getView reassigns it on every call.
     */
    private ViewHolder viewholder = null;
    private ImageDownloader mDownloader;
    private int type = 0;
    private LayoutInflater inflater;
    private Context mycontext;
    private SharedPreferences setting = null;
    private String userid;
    private int color_red;
    private int color_black;
    private int color_green;
    /**
     * The ListView searched by the download callback for the view still tagged with a finished
     * URL.
     */
    private ListView listview;

    /**
     * Caches the trend colours and the inflater once per adapter. getView later casts the context
     * to Activity for the image downloader, so it must be an Activity.
     */
    public HomegroupAdapter(Context context,ListView lv) {
        mycontext = context;
        setting = mycontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userid = setting.getString("user_id", null);
        color_red = mycontext.getResources().getColor(R.color.tv_red);
        color_black = mycontext.getResources().getColor(R.color.tv_black);
        color_green = mycontext.getResources().getColor(R.color.tv_green);
        inflater = LayoutInflater.from(context);
        listview = lv;
    }

    public void setdownimgold() {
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
        // A new row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_itme_homegroup, null);
            viewholder = new ViewHolder();
            viewholder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewholder.tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
            viewholder.tv_itme_totalRise = (TextView) convertView.findViewById(R.id.tv_itme_totalRise);
            viewholder.tv_itme_monthRise = (TextView) convertView.findViewById(R.id.tv_itme_monthRise);

            viewholder.tv_itme_monthRise_name = (TextView) convertView.findViewById(R.id.tv_itme_monthRise_name);
            viewholder.tv_itme_createTime= (TextView) convertView.findViewById(R.id.tv_itme_createTime);
            viewholder.tv_itme_followNum = (TextView) convertView.findViewById(R.id.tv_itme_followNum);

            viewholder.tv_partition = (TextView) convertView.findViewById(R.id.tv_partition);
            viewholder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);

            viewholder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);

            viewholder.img_addv = (ImageView) convertView.findViewById(R.id.img_addv);

            viewholder.img_item_head = (RoundCornerImageView) convertView.findViewById(R.id.img_item_head);

            viewholder.img_long = (ImageView) convertView.findViewById(R.id.img_long);

            convertView.setTag(viewholder);
        } else
            viewholder = (ViewHolder) convertView.getTag();

        RecommendProgramme recommendProgramme = showData.get(position);
        viewholder.tv_item_name.setText(recommendProgramme.getGroupName());
        viewholder.tv_username.setText(recommendProgramme.getNickname());
        viewholder.tv_item_type.setText(recommendProgramme.getType());
        // Null, empty or the literal "null" all become "--". The value then gets the "人" suffix
        // through changeTextView, so "25" is shown as "25人" with the digits coloured.
        String item_1 = recommendProgramme.getFollowNum();
        if (item_1 != null && !item_1.equals("")){
            if (item_1.equals("null")){
                item_1 = "--";
            }
        }else{
            item_1 = "--";
        }
        changeTextView("",item_1,"人",viewholder.tv_itme_followNum);

        // Parsed as a float. A positive value gets a "+" prefix and red, zero becomes "0.00%" in
        // black, and a negative value keeps its own minus sign in green. Example: "-2.5" is shown
        // in green. A non-numeric value other than "null" makes parseFloat throw.
        String item_2 = recommendProgramme.getTotalRise();
        if (item_2 != null && !item_2.equals("")){
            if (!item_2.equals("null")){
                float maxinum = Float.parseFloat(item_2);
                if(maxinum > 0){
                    item_2= "+"+ Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_totalRise.setTextColor(color_red);
                }else if(maxinum == 0){
                    item_2 = "0.00%";
                    viewholder.tv_itme_totalRise.setTextColor(color_black);
                }
                else{
                    item_2 = ""+ Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_totalRise.setTextColor(color_green);
                }
            }else{
                item_2 = "--";
                viewholder.tv_itme_totalRise.setTextColor(color_black);
            }
        }else{
            item_2 = "--";
            viewholder.tv_itme_totalRise.setTextColor(color_black);
        }
        viewholder.tv_itme_totalRise.setText(item_2);

        viewholder.tv_itme_monthRise_name.setText(recommendProgramme.getRiseName());

        // Same sign-and-colour rule as the total rise, applied to the period rise whose label
        // comes from getRiseName.
        String item_3 = recommendProgramme.getRiseNum();
        if (item_3 != null && !item_3.equals("")){
            if (!item_3.equals("null")){
                float maxinum = Float.parseFloat(item_3);
                if(maxinum > 0){
                    item_3= "+"+Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_monthRise.setTextColor(color_red);
                }else if(maxinum == 0){
                    item_3 = "0.00%";
                    viewholder.tv_itme_monthRise.setTextColor(color_black);
                }
                else{
                    item_3 = ""+ Util.df2.format(maxinum)+"%";
                    viewholder.tv_itme_monthRise.setTextColor(color_green);
                }
            }else{
                item_3 = "--";
                viewholder.tv_itme_monthRise.setTextColor(color_black);
            }
        }else{
            item_3 = "--";
            viewholder.tv_itme_monthRise.setTextColor(color_black);
        }
        viewholder.tv_itme_monthRise.setText(item_3);

        //处理服务器返回时间转换为当前时区所属时间
        String item_4 = recommendProgramme.getCtime();
        // Besides null and empty, the strings "false" and "null" count as no time. A valid time is
        // converted to the device's time zone by Util and cut to its first ten characters, so it
        // throws if the converted text is shorter than ten characters.
        if (item_4 != null && !item_4.equals("")&&!item_4.equals("false")&&!item_4.equals("null")){
            if (!item_4.equals("null")){
                item_4 = Util.serverToClientTimeYear(item_4).substring(0,10);
            }else{
                item_4 = "--";
            }
        }else{
            item_4 = "--";
        }
        // Only level "4" shows the badge. Any other or missing level hides it, which also resets a
        // badge left visible on a recycled row.
        String level = recommendProgramme.getLevel();
        if (!TextUtils.isEmpty(level)){
            if (level.equals("4")){
                viewholder.img_addv.setVisibility(View.VISIBLE);
            }else{
                viewholder.img_addv.setVisibility(View.GONE);
            }
        }else{
            viewholder.img_addv.setVisibility(View.GONE);
        }
        viewholder.tv_itme_createTime.setText(item_4);

        // The URL is stored as the tag before the download starts, so a row recycled for another
        // record no longer matches the callback's lookup and does not get a stale avatar.
        String url = recommendProgramme.getHeadimgurl();
        if (url != null && !url.equals("")){
            viewholder.img_item_head.setTag(url);

            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }

            // 设置默认头像
            viewholder.img_item_head.setImageResource(R.mipmap.other_head);
            // The default head image stays until the download succeeds. After the bitmap is
            // applied, the tag is cleared so the same URL cannot match this view again.
            mDownloader.imageDownload(url, viewholder.img_item_head,"/fundfriend", (Activity) mycontext, new OnImageDownload() {

                @Override
                public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
                    ImageView img_view = (ImageView)listview.findViewWithTag(c_url);
                    if (img_view != null) {
                        img_view.setImageBitmap(bitmap);
                        img_view.setTag("");
                    }
                }

            }, recommendProgramme.getUserId(), Util.isHeadpic);

        }else{
            // With no URL, clearing the tag keeps an earlier pending download for this view from
            // finding it.
            viewholder.img_item_head.setTag("");
            viewholder.img_item_head.setImageResource(R.mipmap.other_head);
        }

        viewholder.tv_reason.setText(recommendProgramme.getRecommend_language());

        // The long divider line is hidden only on the last row.
        if (position == showData.size() - 1){
           viewholder.img_long.setVisibility(View.GONE);
        }else{
            viewholder.img_long.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    public List<RecommendProgramme> getShowData() {
        return showData;

    }

    public void setShowData(List<RecommendProgramme> showData) {
        this.showData = showData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Concatenates the three parts and colours only the middle one with the fully opaque ARGB
     * value 0xFF111F24. For ("", "12", "人") the text is "12人" and the span covers indexes 0 to 2.
     * Because the span is SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at its end would take the
     * colour too. None of the arguments may be null, since their lengths are read.
     */
    public static void changeTextView(String str1, String str2,String str3,TextView tx) {
        String s = str1+str2+str3;
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(0xFF111F24), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置颜色
        tx.setText(spannableString);
    }

    public class ViewHolder {
        ImageView img_addv;
        RoundCornerImageView img_item_head;

        TextView tv_username;
        TextView tv_reason;
        TextView tv_itme_followNum;//多少人围观
        TextView tv_itme_totalRise;//累积增长
        TextView tv_itme_monthRise;//年至今 上涨
        TextView tv_itme_monthRise_name;//展示上涨时间
        TextView tv_partition;//分区
        TextView tv_itme_createTime;//创建时间
        TextView tv_item_name;
        TextView tv_item_type;
        ImageView img_long;//长段分区线
    }

}
