/*
 * Binds Viewpoint posts to ListView rows, showing author, time, avatar, praise and comment counts,
 * and HTML content. Links in the content are rewritten into MyURLSpan spans. Tapping such a link
 * parses its query with getInputFund and opens a fund detail screen chosen by fund_money_type.
 * Tapping the row or the content opens ViewpointInfoActivity with the post. Tapping the avatar,
 * ll_viewpoint or ll_praise writes the row position to the static item of ViewpointListActivity or
 * ViewpointInfoActivity, chosen by type, and posts message 3, 2 or 1 to that activity's handler.
 * setShowData must be called before the list is shown.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.FundBaobeninfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.ViewpointInfoActivity;
import com.obrolix.android_fundfriend.activity.ViewpointListActivity;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.model.Viewpoint;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.io.Serializable;
import java.util.List;

/**
 *类描述:观点Adapter类
 */
public class ViewpointAdapter extends BaseAdapter {
    private List<Viewpoint> showData;                             // 显示的数据
    private ViewHolder viewholder = null;                         // ViewHolder
    private Context mycontext;                                    // app的内容
    private LayoutInflater inflater;                              // 转换器
    private int type = 0;                                         // 0观点列表 其他观点详情
    private AsynImageLoader asynImageLoader = null;               // 下载图片类
    private ImageDownloader mDownloader;                          //图片下载相关
    private int[] downimg;
    /**
     * Sets only the context and inflater; showData comes from setShowData. type stays 0, so
     * handler messages go to ViewpointListActivity until setType changes it.
     */
    public ViewpointAdapter(Context context) {
        super();
        this.mycontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setShowData has not supplied a list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 找到布局
            convertView = inflater.inflate(R.layout.list_itme_viewpoint, null);
            // Within this class, ViewHolder names the inner class declared at the end of the file,
            // not the package-level one.
            viewholder = new ViewHolder();
            // 设置控件集到convertView
            viewholder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            viewholder.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
            viewholder.tv_item_datetime = (TextView) convertView.findViewById(R.id.tv_item_datetime);
            viewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewholder.tv_comment_cnt = (TextView) convertView.findViewById(R.id.tv_comment_cnt);
            viewholder.tv_praise_cnt = (TextView) convertView.findViewById(R.id.tv_praise_cnt);
            viewholder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewholder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
            viewholder.ll_viewpoint = (LinearLayout) convertView.findViewById(R.id.ll_viewpoint);
            viewholder.ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
            viewholder.ll_page_skip = (LinearLayout) convertView.findViewById(R.id.ll_page_skip);
            viewholder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows tv_head. Every row sets this visibility because a recycled view
        // may have been bound at either position before.
        if(position==0){
            viewholder.tv_head.setVisibility(View.VISIBLE);
        }else{
            viewholder.tv_head.setVisibility(View.GONE);
        }
        // 设置资源
        final Viewpoint viewpoint = showData.get(position);
        // 赞次数
        int zan_cnt = 0;
        // A null or empty count is treated as zero. Zero shows the placeholder label with the
        // unpraised icon, and any other number shows the raw string, so "5" shows "5". A
        // non-numeric value makes parseInt throw NumberFormatException.
        String praise_cnt = viewpoint.getPraise_cnt();
        if(praise_cnt!=null&&!praise_cnt.equals("")){
            zan_cnt = Integer.parseInt(praise_cnt);
        }
        if (zan_cnt == 0) {
            viewholder.img_zan.setBackgroundResource(R.mipmap.praise_cloce); // 未赞
            viewholder.tv_praise_cnt.setText("点赞");
        } else {
            viewholder.img_zan.setBackgroundResource(R.mipmap.praise);  // 已赞
            viewholder.tv_praise_cnt.setText(viewpoint.getPraise_cnt());
        }
        // 评论次数
        int ping_cnt = 0;
        // Comment count follows the same rule as praise: zero or missing shows the placeholder
        // label instead of a number.
        String comment_cnt = viewpoint.getComment_cnt();
        if(comment_cnt!=null&&!comment_cnt.equals("")){
            ping_cnt = Integer.parseInt(comment_cnt);
        }
        if (ping_cnt == 0) {
            viewholder.tv_comment_cnt.setText("评论");
        } else {
            viewholder.tv_comment_cnt.setText(viewpoint.getComment_cnt());
        }

        viewholder.tv_itemname.setText(viewpoint.getNickname());
        viewholder.tv_item_datetime.setText(viewpoint.getCreate_time());
        String content = viewpoint.getContent();
        if(content!=null&&!content.equals("")){
            viewholder.tv_content.setVisibility(View.VISIBLE);
            // Html.fromHtml treats raw newlines as plain whitespace, so they are turned into <br>
            // first to keep the line breaks.
            String texts = content.replace("\n","<br>");
            viewholder.tv_content.setText(Html.fromHtml(texts));
            // LinkMovementMethod routes touches on ClickableSpan ranges to their onClick; without
            // it, the rewritten links below would not respond.
            viewholder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以连接点击
            CharSequence text = viewholder.tv_content.getText();
            if (text instanceof Spannable) {

                int end = text.length();
                // Replaces each URLSpan that the HTML produced. The text is copied and all of its
                // spans are cleared, including any styling from the HTML. A MyURLSpan with the
                // same href is then set over the same start and end offsets, so a link over
                // characters 4 to 9 becomes a MyURLSpan over 4 to 9.
                Spannable sp = (Spannable) viewholder.tv_content.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                // 用自定义的链接替换原有链接
                for (final URLSpan urlspan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewholder.tv_content.setText(style);
            }
        }else{
            // Clears and hides the text so a recycled row does not keep the previous post's
            // content.
            viewholder.tv_content.setText("");
            viewholder.tv_content.setVisibility(View.GONE);
        }

        // 头像
        final String url = viewpoint.getHeadimgurl();
        if(url!=null&&!url.equals("")){
            viewholder.img_head.setTag(url);
            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }
            // Shows the placeholder until the download finishes. Unlike the tag lookup in
            // TuijianAdapter, the callback below writes straight to the ImageView it is handed.
            viewholder.img_head.setImageResource(R.mipmap.other_head);
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context or this throws ClassCastException.
            mDownloader.imageDownload(url, viewholder.img_head,
                    "/fundfriend", (Activity) mycontext, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String c_url,
                                                   ImageView mimageView) {
                            if(mimageView!=null){
                                mimageView.setImageBitmap(bitmap);
                                mimageView.setTag("");
                            }
                        }
                    },viewpoint.getUser_id(),Util.isHeadpic);
        }else{
            viewholder.img_head.setImageResource(R.mipmap.other_head);
        }
        // The row and the content text both open the detail screen. The post is read from showData
        // at click time, so the list held then decides which post opens. The cast requires
        // Viewpoint to be Serializable.
        viewholder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mycontext, ViewpointInfoActivity.class);
                intent.putExtra("viewpoint",
                        (Serializable) showData.get(position));
                mycontext.startActivity(intent);
            }
        });
        viewholder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mycontext, ViewpointInfoActivity.class);
                intent.putExtra("viewpoint",
                        (Serializable) showData.get(position));
                mycontext.startActivity(intent);
            }
        });
        // The position goes into the static item field before the message is posted, so the
        // handler reads this row. type selects the list or the detail activity, and the message
        // code (3 for the avatar, 2 for ll_viewpoint, 1 for ll_praise) tells the handler which
        // action to take.
        viewholder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    ViewpointListActivity.item = position;
                    ViewpointListActivity.handler.sendEmptyMessage(3);
                } else {
                    ViewpointInfoActivity.item = position;
                    ViewpointInfoActivity.handler.sendEmptyMessage(3);
                }
            }
        });
        viewholder.ll_viewpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    ViewpointListActivity.item = position;
                    ViewpointListActivity.handler.sendEmptyMessage(2);
                } else {
                    ViewpointInfoActivity.item = position;
                    ViewpointInfoActivity.handler.sendEmptyMessage(2);
                }
            }
        });
        viewholder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    ViewpointListActivity.item = position;
                    ViewpointListActivity.handler.sendEmptyMessage(1);
                } else {
                    ViewpointInfoActivity.item = position;
                    ViewpointInfoActivity.handler.sendEmptyMessage(1);
                }
            }
        });

        return convertView;
    }

    public List<Viewpoint> getShowData() {
        return showData;
    }

    public void setShowData(List<Viewpoint> showData) {
        this.showData = showData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parses a link's query string into an InputFund. Everything after the first '?' is used; if
     * there is no '?', indexOf gives -1 and the whole string is parsed. Pairs split on '&',
     * unknown keys are ignored, a repeated key keeps its last value, and values are not
     * URL-decoded. For example, "x?fund_id=7&code=000001&fund_money_type=1" yields fund_id "7",
     * code "000001" and fund_money_type "1".
     */
    private InputFund getInputFund(String strfund) {
        //只取?后面的查询部分
        String parame=strfund.substring(strfund.indexOf("?") + 1,strfund.length());
        //然后根据&分割字符串，获取参数
        String strs[]=parame.split("&");
        InputFund inputFund=new InputFund();
        //然后添加
        for (int i = 0; i < strs.length; i++) {
            // A matched key needs '=': "code=" keeps an empty value, but a bare "code" throws.
            String strs1[] = strs[i].split("=", -1);
            // A value that itself contains '=' keeps only the text before the second '=', so
            // "code=a=b" sets code to "a".
            if (strs1[0].equals("fund_name")) {
                inputFund.setFund_name(strs1[1]);
            }
            if (strs1[0].equals("fund_id")) {
                inputFund.setFund_id(strs1[1]);
            }
            if (strs1[0].equals("fund_money_type")) {
                inputFund.setFund_money_type(strs1[1]);
            }
            if (strs1[0].equals("code")) {
                inputFund.setCode(strs1[1]);
            }
        }
        return inputFund;
    }

    /**
     * ClickableSpan used in place of URLSpan. Instead of opening the href, it reads fund
     * parameters from it and opens an in-app screen.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
            System.out.println("33333====" + mUrl);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4a91d3"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            System.out.println("33333====" + mUrl);
            InputFund inputFund = getInputFund(mUrl);
            // widget is the whole TextView holding the span, so the entire view's background
            // becomes transparent.
            widget.setBackgroundColor(Color.TRANSPARENT);
            System.out.println("name==" + inputFund.getFund_name());
            // A link without fund_money_type is treated as any other type. "1" opens
            // FundinfoMoneyActivity, "2" opens FundBaobeninfoActivity with an H5 page, and
            // anything else opens FundinfoActivity.
            String fundtype=inputFund.getFund_money_type();
            String fundCode = inputFund.getCode();
            Intent intent;
            // 根据基金类型打开对应的详情页
            if ("1".equals(fundtype)) {
                intent = new Intent(mycontext,
                        FundinfoMoneyActivity.class);
            } else if ("2".equals(fundtype)) {
                intent =  new Intent(mycontext,
                        FundBaobeninfoActivity.class);
                // The H5 address is Constant.H5URI plus a fixed path, with the code appended
                // without encoding.
                String baobenH5 = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundCode;
                intent.putExtra("url", baobenH5);
            } else {
                intent = new Intent(mycontext, FundinfoActivity.class);
            }
            // fundCode is added in every branch, so each detail screen receives it under
            // "fundCode".
            intent.putExtra("fundCode", fundCode);
            mycontext.startActivity(intent);
        }
    }
    // 带控件的视图
    public class ViewHolder {
        TextView tv_head;
        TextView tv_itemname;
        TextView tv_item_datetime;
        TextView tv_comment_cnt;
        TextView tv_praise_cnt;
        TextView tv_content;
        ImageView img_head;
        ImageView img_zan;
        LinearLayout ll_viewpoint;
        LinearLayout ll_praise;
        LinearLayout ll_page_skip;
        LinearLayout ll_all;
    }
}
