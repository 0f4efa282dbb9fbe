/*
 * Binds a list of feed posts to ListView rows and wires each row's taps to a detail page, a
 * comment screen, an image viewer and a praise toggle sent over HTTP. getView fills a fresh row on
 * each call. It sets counts, the title and the body, turning their HTML links into clickable spans
 * that open in-app screens. It shows either a quoted earlier post or the post's own picture, and
 * uses a per-position line-count cache to decide whether to show the show-all link. A praise tap
 * stores the row position in item and the request kind in backdataType, then posts through
 * VolleyUtil; onSuccess reads both fields to update that row locally and redraw. setShowData has
 * to run before the list asks for its count, because getCount and the line cache both read what it
 * sets.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.DynamicH5PageActivity;
import com.obrolix.android_fundfriend.activity.FundBaobeninfoActivity;
import com.obrolix.android_fundfriend.activity.FundGruopinfoAcitivty;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.ImagePagerActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.PublisActivity;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.connect.HttpConnctInterface;
import com.obrolix.android_fundfriend.connect.VolleyUtil;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.model.Feed;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the list adapter and as the receiver of its own request results: the VolleyUtil
 * built in the constructor is handed this object, and replies come back through onSuccess and
 * onFailure below.
 */
public class DynamicAdapter extends BaseAdapter implements HttpConnctInterface {
    private LayoutInflater inflater;
    private Context mycontext;
    private List<Feed> showData;
    private int[] downimgold = null;
    private ListView listview;
    private AsynImageLoader asynImageLoader;
    /**
     * Position of the row whose praise request is pending, or -1 when none. onSuccess ignores a
     * reply while this is negative and resets it to -1 after applying one.
     */
    private int item = -1;
    private int headtype = 0;
    /**
     * The login prompt currently on screen, or null. showlogindialog replaces the reference and
     * dismisslogindialog cancels it and clears it.
     */
    public Dialog logindialog;
    private VolleyUtil volleyUtil = null;
    /**
     * Starts as the id given to the constructor. The comment and praise handlers reload it from
     * preferences on each tap, and getView reads it to choose the comment icon, so a login picked
     * up by a tap changes later binds.
     */
    private String userid;
    private String userAuthStr;
    private SharedPreferences setting = null;
    /**
     * 0 after a praise is added and 1 after one is removed. sendaddpraise sets it before posting,
     * and onSuccess reads it to choose whether to raise or lower the count.
     */
    private int backdataType = 0;
    private String level = "0";
    private String bigpicurl = "";
    /**
     * Per-position cache of measured body line counts, sized by setShowData. -1 means not measured
     * yet, and only counts of 4 or more are written back, so a short body is measured again on
     * each bind.
     */
    private int[] contentline = null;
    private int[] tcontentline = null;
    /**
     * Screen density read in the constructor; getView multiplies 16 by it to get the pixel size of
     * the quoted author's name.
     */
    public float density;
    private ImageDownloader mDownloader;
    private int[] downimg;

    /**
     * context has to be an Activity: the display metrics here, the login dialog and the image
     * viewer transition all cast it to one.
     */
    public DynamicAdapter(Context context, ListView listview, String user_id) {
        this.mycontext = context;
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mycontext).getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        density = metric.density;
        // The click handlers read user_id and userAuthStr from this file
        // when they fire, so a later login is picked up.
        setting = mycontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        // The application context is passed so the request helper does not hold the Activity,
        // while this adapter is registered to receive the replies.
        volleyUtil = new VolleyUtil(mycontext.getApplicationContext(), this);
        this.inflater = LayoutInflater.from(context);
        this.listview = listview;
        this.userid = user_id;
    }

    public void setdownimgold() {
        downimgold = null;
    }

    /**
     * showData starts null, so setShowData has to be called before the ListView asks for a count.
     */
    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Builds each row from scratch. convertView is not reused, so every call inflates a new layout
     * and a new holder. The holder is stored as the tag but is not read back here. Every listener
     * captures this call's position, feed and oldFeed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        final View view = inflater.inflate(R.layout.list_itme_dynamic, null);
        final ViewHolder viewholder = new ViewHolder();

        viewholder.tv_itemname = (TextView) view.findViewById(R.id.tv_itemname);
        viewholder.tv_item_datetime = (TextView) view
                .findViewById(R.id.tv_item_datetime);
        viewholder.tv_itemcontent = (TextView) view
                .findViewById(R.id.tv_itemcontent);
        viewholder.tv_itemcontent1 = (TextView) view
                .findViewById(R.id.tv_itemcontent1);
        viewholder.tv_itemcontent2 = (TextView) view
                .findViewById(R.id.tv_itemcontent2);
        viewholder.tv_itemtitle = (TextView) view
                .findViewById(R.id.tv_itemtitle);
        viewholder.tv_viewpoint_cnt = (TextView) view
                .findViewById(R.id.tv_viewpoint_cnt);
        viewholder.tv_praise_cnt = (TextView) view
                .findViewById(R.id.tv_praise_cnt);
        viewholder.tv_allto = (TextView) view.findViewById(R.id.tv_allto);
        viewholder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewholder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        viewholder.tv_oldname = (TextView) view.findViewById(R.id.tv_oldname);
        viewholder.tv_oldmoney = (TextView) view.findViewById(R.id.tv_oldmoney);
        viewholder.img_head = (RoundCornerImageView) view
                .findViewById(R.id.img_head);
        viewholder.img_zan = (ImageView) view.findViewById(R.id.img_zan);
        viewholder.img_ping = (ImageView) view.findViewById(R.id.img_ping);
        viewholder.img_type = (ImageView) view.findViewById(R.id.img_type);
        viewholder.img_pic = (ImageView) view.findViewById(R.id.img_pic);
        viewholder.img_oldpic = (ImageView) view.findViewById(R.id.img_oldpic);
        viewholder.oldimg_type = (ImageView) view
                .findViewById(R.id.img_oldtype);
        viewholder.img_v = (ImageView) view.findViewById(R.id.img_v);

        viewholder.ll_viewpoint = (LinearLayout) view
                .findViewById(R.id.ll_viewpoint);
        viewholder.ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
        viewholder.ll_simulation = (LinearLayout) view
                .findViewById(R.id.ll_simulation);
        viewholder.ll_oldsimulation = (LinearLayout) view
                .findViewById(R.id.ll_oldsimulation);
        viewholder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        viewholder.ll_old = (LinearLayout) view.findViewById(R.id.ll_old);
        view.setTag(viewholder);

        viewholder.ll_viewpoint.setVisibility(View.VISIBLE);
        final Feed feed = showData.get(position);
        // When the user has not praised the post, a count above 99 shows as 99+, a count from 1 to
        // 99 shows as is, and zero, empty or null shows the fixed label, all with the outline
        // icon. For example, "150" becomes 99+. When the user has praised it, the raw count and
        // the filled icon are shown with no cap.
        if (feed.getIs_praise() == 0) {
            String cnt = feed.getPraise_cnt();
            if (cnt != null && !cnt.equals("")) {
                int icnt = Integer.parseInt(cnt);
                if (icnt > 0) {
                    if (icnt > 99) {
                        viewholder.tv_praise_cnt.setText("99+");
                    } else
                        viewholder.tv_praise_cnt.setText(feed.getPraise_cnt());
                    viewholder.img_zan
                            .setBackgroundResource(R.mipmap.praise_cloce);
                } else {
                    viewholder.tv_praise_cnt.setText("赞");
                    viewholder.img_zan
                            .setBackgroundResource(R.mipmap.praise_cloce);
                }
            } else {
                viewholder.tv_praise_cnt.setText("赞");
                viewholder.img_zan.setBackgroundResource(R.mipmap.praise_cloce);
            }
        } else {
            viewholder.tv_praise_cnt.setText(feed.getPraise_cnt());
            viewholder.img_zan.setBackgroundResource(R.mipmap.praise);
        }

        viewholder.tv_itemname.setText(feed.getNickname());
        if (feed.getTitle() != null && !feed.getTitle().equals("")) {
            viewholder.tv_itemtitle.setVisibility(View.VISIBLE);
            viewholder.tv_itemtitle.setText(feed.getTitle());
        } else {
            viewholder.tv_itemtitle.setVisibility(View.GONE);
        }

        // Replaces the plain title set just above with an HTML rendering. Newlines become <br> so
        // Html.fromHtml keeps the line breaks. Each URLSpan is then swapped for a MyURLSpan over
        // the same range, so a tap on a link routes inside the app.
        if (feed.getTitle() != null && !feed.getTitle().equals("")) {
            viewholder.tv_itemtitle.setVisibility(View.VISIBLE);
            String texts = feed.getTitle();
            texts = texts.replace("\n", "<br>");
            viewholder.tv_itemtitle.setText(Html.fromHtml(texts));
            viewholder.tv_itemtitle.setMovementMethod(LinkMovementMethod
                    .getInstance());
            CharSequence text = viewholder.tv_itemtitle.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) viewholder.tv_itemtitle.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The URLSpans and their ranges were read from sp before this call. Clearing
                // removes every span copied from text, so the MyURLSpans added next are the only
                // clickable spans left.
                style.clearSpans();// should clear old spans
                for (URLSpan urlspan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                            sp.getSpanEnd(urlspan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                viewholder.tv_itemtitle.setText(style);
            }
        } else {
            viewholder.tv_itemtitle.setVisibility(View.GONE);
        }
        feed.getType();
        String leve = feed.getLevel();

        viewholder.ll_simulation.setVisibility(View.GONE);

        // The body goes through the same HTML and link-span rewrite as the title. An empty or null
        // body hides the view.
        String content = feed.getContent();
        if (content != null && !content.equals("")) {
            viewholder.tv_itemcontent.setVisibility(View.VISIBLE);
            String texts = content.replace("\n", "<br>");
            viewholder.tv_itemcontent.setText(Html.fromHtml(texts));
            viewholder.tv_itemcontent.setMovementMethod(LinkMovementMethod
                    .getInstance());
            CharSequence text = viewholder.tv_itemcontent.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) viewholder.tv_itemcontent.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (URLSpan urlspan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                            sp.getSpanEnd(urlspan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                viewholder.tv_itemcontent.setText(style);
            }
        } else {
            viewholder.tv_itemcontent.setVisibility(View.GONE);
        }

        // A tap on the body opens the feed detail web page. The feed id goes as the POST body and
        // as the zhutieID extra, and the author id goes as FEEDUSERID. The show-all link, the
        // quoted text and the whole row below open the same page in the same way.
        viewholder.tv_itemcontent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mycontext,
                        DynamicH5PageActivity.class);
                String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                String postdata = "feedId=" + feed.getFid();
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("FEEDUSERID", feed.getUser_id());
                intent.putExtra("zhutieID", feed.getFid());
                mycontext.startActivity(intent);

            }
        });

        viewholder.tv_item_datetime.setText(Util.serverToClientTimeYear(feed
                .getCreate_time()));
        // Uses the same 99+ capping as the praise count. The icon depends on login: only a user id
        // that is set together with a positive count gives the nomessage icon, and every other
        // case uses message1.
        viewholder.tv_viewpoint_cnt.setText(feed.getComment_cnt());
        String comment_cnt = feed.getComment_cnt();
        if (comment_cnt != null && !comment_cnt.equals("")) {
            int icomment_cnt = Integer.parseInt(comment_cnt);
            if (!TextUtils.isEmpty(userid)) {
                if (icomment_cnt > 0) {
                    if (icomment_cnt > 99) {
                        viewholder.tv_viewpoint_cnt.setText("99+");
                    } else
                        viewholder.tv_viewpoint_cnt.setText(feed
                                .getComment_cnt());
                    viewholder.img_ping
                            .setBackgroundResource(R.mipmap.nomessage);
                } else {
                    viewholder.tv_viewpoint_cnt.setText("点评");
                    viewholder.img_ping.setBackgroundResource(R.mipmap.message1);
                }
            } else {
                if (icomment_cnt > 0) {
                    if (icomment_cnt > 99) {
                        viewholder.tv_viewpoint_cnt.setText("99+");
                    } else
                        viewholder.tv_viewpoint_cnt.setText(feed
                                .getComment_cnt());
                    viewholder.img_ping.setBackgroundResource(R.mipmap.message1);
                } else {
                    viewholder.tv_viewpoint_cnt.setText("点评");
                    viewholder.img_ping.setBackgroundResource(R.mipmap.message1);
                }
            }
        } else {
            viewholder.tv_viewpoint_cnt.setText("点评");
            viewholder.img_ping.setBackgroundResource(R.mipmap.message1);
        }

        // The URL is stored as the view's tag before the load starts; ImageURLLoader does not read
        // the tag.
        String url = feed.getHeadimgurl();
        if (url != null && !url.equals("")) {

            viewholder.img_head.setTag(url);
            ImageURLLoader(mycontext, url, viewholder.img_head);
        } else {
            viewholder.img_head.setImageResource(R.mipmap.other_head);
        }

        // A quoted earlier post takes the place of the post's own picture. The quote block is
        // shown, and if the quoted post has a thumbnail it goes into img_oldpic while img_pic is
        // hidden.
        final Feed oldFeed = feed.getOld();
        if (oldFeed != null) {

            viewholder.ll_old.setVisibility(View.VISIBLE);

            String types = oldFeed.getType();
            String str1 = oldFeed.getNickname() + ":";
            if (types != null && !types.equals("")) {
                String textoldb = "";
                // Type 3 shows only the quoted author's name, a colon and a fixed suffix. The name
                // and colon are drawn dark gray at 16 times density pixels; on a density of 2 that
                // span is 32 px.
                if (types.equals("3")) {
                    textoldb = str1 + "最近交易";
                    SpannableString sp = new SpannableString(textoldb);
                    sp.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x33,
                                    0x33)), 0, str1.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan((int) (density * 16)), 0,
                            str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewholder.tv_itemcontent1.setText(sp);

                } else {

                    // When the quoted post has a title, the author prefix goes with that title
                    // into tv_itemcontent2, so the body here is shown without it. Without a title,
                    // the prefix is put in front of the body.
                    String str;
                    if (oldFeed.getTitle() != null
                            && !oldFeed.getTitle().equals(""))
                        str = oldFeed.getContent();
                    else
                        str = str1 + oldFeed.getContent();
                    String texts = str;
                    texts = texts.replace("\n", "<br>");
                    viewholder.tv_itemcontent1.setText(Html.fromHtml(texts));
                    viewholder.tv_itemcontent1.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    CharSequence text = viewholder.tv_itemcontent1.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) viewholder.tv_itemcontent1
                                .getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan urlspan : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(
                                    urlspan.getURL());
                            style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                                    sp.getSpanEnd(urlspan),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }

                        viewholder.tv_itemcontent1.setText(style);

                    }

                }
            } else {

                // An empty or null type is drawn the same way as any type other than 3.
                String str;
                if (oldFeed.getTitle() != null
                        && !oldFeed.getTitle().equals(""))
                    str = oldFeed.getContent();
                else
                    str = str1 + oldFeed.getContent();
                String texts = str;
                texts = texts.replace("\n", "<br>");
                viewholder.tv_itemcontent1.setText(Html.fromHtml(texts));
                viewholder.tv_itemcontent1.setMovementMethod(LinkMovementMethod
                        .getInstance());
                CharSequence text = viewholder.tv_itemcontent1.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) viewholder.tv_itemcontent1
                            .getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            text);
                    style.clearSpans();// should clear old spans
                    for (URLSpan urlspan : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());
                        style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                                sp.getSpanEnd(urlspan),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    viewholder.tv_itemcontent1.setText(style);

                }
            }
            if (oldFeed.getTitle() != null && !oldFeed.getTitle().equals("")) {
                viewholder.tv_itemcontent2.setText(oldFeed.getNickname() + ":"
                        + oldFeed.getTitle());
                viewholder.tv_itemcontent2.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_itemcontent2.setVisibility(View.GONE);
            }
            viewholder.tv_itemcontent1.setVisibility(View.VISIBLE);

            // Only a non-empty type other than 3 hides the quoted simulation block. For type 3 and
            // for an empty type, its visibility is left as the layout sets it.
            if (types != null && !types.equals("") && !types.equals("3")) {
                viewholder.ll_oldsimulation.setVisibility(View.GONE);
            }
            String picurl = oldFeed.getIndex_img_min();
            if (oldFeed.getIndex_img_min() == null
                    || oldFeed.getIndex_img_min().equals("")) {
                viewholder.img_oldpic.setVisibility(View.GONE);
            } else {
                viewholder.img_pic.setVisibility(View.GONE);
                viewholder.img_oldpic.setVisibility(View.VISIBLE);
                viewholder.img_oldpic.setTag(picurl);
                ImageURLLoader(mycontext, picurl, viewholder.img_oldpic);
            }

        } else {
            // With no quoted post, the quote views are hidden and the post's own thumbnail, if
            // any, is loaded into img_pic.
            viewholder.ll_old.setVisibility(View.GONE);
            viewholder.tv_itemcontent1.setVisibility(View.GONE);
            viewholder.ll_oldsimulation.setVisibility(View.GONE);

            String picurl = feed.getIndex_img_min();
            if (picurl == null || picurl.equals("")) {
                viewholder.img_pic.setVisibility(View.GONE);
            } else {
                viewholder.img_oldpic.setVisibility(View.GONE);
                viewholder.img_pic.setVisibility(View.VISIBLE);
                viewholder.img_pic.setTag(picurl);
                ImageURLLoader(mycontext, picurl, viewholder.img_pic);
            }
        }
        // Line counts are cached per position; "show all" appears from four lines on
        if (contentline == null || !(contentline.length > 0)) {

            // getLineCount is only meaningful once the text has been laid out, so the count is
            // read in a runnable posted to the view's queue, which runs after the current layout
            // pass.
            viewholder.tv_itemcontent.post(new Runnable() {

                @Override
                public void run() {
                    int lineCount = viewholder.tv_itemcontent.getLineCount();
                    if (lineCount >= 4) {
                        contentline[position] = lineCount;
                        viewholder.tv_allto.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.tv_allto.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } else {
            // A cached count skips measuring. For example, a stored 6 shows the link at once,
            // while -1 (never measured) or 0 measures again after layout.
            int tlineCount = contentline[position];
            System.out.println("tlineCount=11=" + tlineCount);
            if (tlineCount == -1 || tlineCount == 0) {
                viewholder.tv_itemcontent.post(new Runnable() {

                    @Override
                    public void run() {
                        int lineCount = viewholder.tv_itemcontent
                                .getLineCount();
                        System.out.println("lineCount=22=" + lineCount);
                        if (lineCount >= 4) {
                            contentline[position] = lineCount;
                            viewholder.tv_allto.setVisibility(View.VISIBLE);
                        } else {
                            viewholder.tv_allto.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                if (tlineCount >= 4) {
                    viewholder.tv_allto.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_allto.setVisibility(View.INVISIBLE);
                }
            }
        }

        viewholder.tv_allto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mycontext,
                        DynamicH5PageActivity.class);
                String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                String postdata = "feedId=" + feed.getFid();
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("FEEDUSERID", feed.getUser_id());
                intent.putExtra("zhutieID", feed.getFid());
                mycontext.startActivity(intent);
            }
        });

        viewholder.tv_itemcontent1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mycontext,
                        DynamicH5PageActivity.class);
                String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                String postdata = "feedId=" + feed.getFid();
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("FEEDUSERID", feed.getUser_id());
                intent.putExtra("zhutieID", feed.getFid());
                mycontext.startActivity(intent);
            }
        });
        viewholder.ll_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mycontext,
                        DynamicH5PageActivity.class);
                String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                String postdata = "feedId=" + feed.getFid();
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("FEEDUSERID", feed.getUser_id());
                intent.putExtra("zhutieID", feed.getFid());
                mycontext.startActivity(intent);
            }
        });
        // Re-reads the login from preferences on each tap. When logged in, it opens the publish
        // screen with type 1 and the quoted post's id if there is a quoted post, otherwise this
        // post's id. When not logged in, it shows the login dialog; its register and login buttons
        // open their screens and then dismiss it.
        viewholder.ll_viewpoint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                userid = setting.getString("user_id", null);
                if (userid != null) {
                    Intent intent = new Intent(mycontext, PublisActivity.class);
                    String feedId = showData.get(position).getFid();
                    if (showData.get(position).getOld() != null) {
                        feedId = showData.get(position).getOld().getFid();
                    }
                    intent.putExtra("feedId", feedId);
                    intent.putExtra("type", 1);

                    mycontext.startActivity(intent);
                } else {
                    showlogindialog(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mycontext,
                                    RegisterActivity.class);
                            mycontext.startActivity(intent);
                            dismisslogindialog();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mycontext,
                                    LoginActivity.class);
                            intent.putExtra("bWhatsnewAct", false);
                            MyApplication.getInstance().setMustRed(7);
                            mycontext.startActivity(intent);
                            dismisslogindialog();
                        }
                    });
                }
            }
        });
        // The position is stored in item before the request goes out so onSuccess knows which row
        // to change. is_praise 0 sends an add and any other value sends a removal.
        viewholder.ll_praise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                userid = setting.getString("user_id", null);
                if (userid != null) {
                    item = position;
                    if (feed.getIs_praise() == 0) {
                        sendaddpraise(feed.getFid(), 0);
                    } else
                        sendaddpraise(feed.getFid(), 1);
                } else {
                    showlogindialog(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mycontext,
                                    RegisterActivity.class);
                            mycontext.startActivity(intent);
                            dismisslogindialog();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mycontext,
                                    LoginActivity.class);
                            intent.putExtra("bWhatsnewAct", false);
                            MyApplication.getInstance().setMustRed(7);
                            mycontext.startActivity(intent);
                            dismisslogindialog();
                        }
                    });
                }
            }
        });

        // Opens the full-size image, not the thumbnail shown in the row, as a one-item list
        // starting at index 0, with a scale and fade transition.
        viewholder.img_pic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String url = feed.getIndex_img_big();
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                Intent intent = new Intent(mycontext, ImagePagerActivity.class);
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                mycontext.startActivity(intent);
                ((Activity) mycontext).overridePendingTransition(
                        R.anim.my_scale_action, R.anim.my_alpha_action);

            }
        });

        // Uses the quoted post captured when this row was bound and opens its full-size image the
        // same way.
        viewholder.img_oldpic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String url = oldFeed.getIndex_img_big();
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                Intent intent = new Intent(mycontext, ImagePagerActivity.class);
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                mycontext.startActivity(intent);
                ((Activity) mycontext).overridePendingTransition(
                        R.anim.my_scale_action, R.anim.my_alpha_action);

            }
        });

        // Only level "4" shows the badge. Every other level, empty or null, uses INVISIBLE rather
        // than GONE, so the badge's space stays in the row.
        if (leve != null && !TextUtils.isEmpty(leve)) {
            if (leve.equals("4")) {
                viewholder.img_v.setVisibility(View.VISIBLE);

            } else {

                viewholder.img_v.setVisibility(View.INVISIBLE);
            }

        } else {

            viewholder.img_v.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public List<Feed> getShowData() {
        return showData;
    }

    /**
     * Each call rebuilds the line-count cache with -1 for every position, so counts measured for
     * an earlier list are dropped. An empty list sets both caches to null instead.
     */
    public void setShowData(List<Feed> showData) {
        this.showData = showData;
        if (this.showData.size() > 0) {
            contentline = new int[this.showData.size()];
            for (int i = 0; i < contentline.length; i++) {
                contentline[i] = -1;
            }
        } else {
            contentline = null;
            tcontentline = null;
        }
    }

    public int getHeadtype() {
        return headtype;
    }

    public void setHeadtype(int headtype) {
        this.headtype = headtype;
    }

    public class ViewHolder {

        RoundCornerImageView img_head;
        ImageView img_zan;
        ImageView img_ping;
        ImageView img_type;
        ImageView img_oldpic;
        ImageView img_pic;
        ImageView oldimg_type;
        ImageView img_v;

        TextView tv_itemname;
        TextView tv_item_datetime;
        TextView tv_itemcontent;
        TextView tv_itemcontent1;
        TextView tv_itemcontent2;
        TextView tv_itemtitle;
        TextView tv_praise_cnt;
        TextView tv_viewpoint_cnt;
        TextView tv_allto;
        TextView tv_name;
        TextView tv_money;
        TextView tv_oldname;
        TextView tv_oldmoney;
        LinearLayout ll_viewpoint;
        LinearLayout ll_praise;
        LinearLayout ll_simulation;
        LinearLayout ll_oldsimulation;
        LinearLayout ll_all;
        LinearLayout ll_old;
    }


    /**
     * Turns the RequestParams text into a JSON-like string before sending. Each & becomes a
     * closing quote and a comma, each = becomes a colon and an opening quote, and the whole is
     * wrapped in braces. For example, a=1&b=2 becomes {a:"1",b:"2"}, which is handed to
     * Util.toHashMap. A value containing & or = would be split at that character as well.
     */
    @Override
    public void post(String interfacename, RequestParams param,
                     boolean bprogress) {
        String interfacenames = Constant.URI + interfacename;
        System.out.println("sysointerface====:" + interfacenames);
        String sendstr = param.toString().replaceAll("&", "\",")
                .replaceAll("=", ":\"");
        HashMap<String, String> sendHashMap = Util.toHashMap("{" + sendstr + "\"}");
        volleyUtil.jsonPost(interfacename, sendHashMap, Constant.URI);

    }

    /**
     * Sends the map as given to the same base URI as the other overload.
     */
    @Override
    public void post(String interfacename, HashMap<String, String> sendhasMap,
                     boolean bprogress) {
        String s = Constant.URI + interfacename;
        String sss = sendhasMap.toString();
        sss = sss.substring(1, sss.length() - 1).replaceAll(", ", "&");
        volleyUtil.jsonPost(interfacename, sendhasMap, Constant.URI);
    }

    /**
     * Shows the same fixed praise-failure message for any failed request. item and backdataType
     * are not reset here.
     */
    @Override
    public void onFailure(String erro) {
        Toast.makeText(mycontext, "点赞失败，请重试！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Code 100 means success; any other code shows the server's message. getJSONObject throws
     * JSONException when data is missing or is not an object, and that skips the row update and
     * goes to the catch.
     */
    @Override
    public void onSuccess(JSONObject response) {
        try {
            System.out.println("response===" + response.toString());
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                response.getJSONObject("data");
                // A reply that arrives when no praise tap is pending changes nothing.
                if (item < 0) {
                    return;
                }
                switch (backdataType) {
                    case 0:
                        // The counted praise is changed locally by one rather than taken from the
                        // reply. An empty count counts as 0, and item must still point at the
                        // clicked row.
                        showData.get(item).setIs_praise(1);
                        String cnt = showData.get(item).getPraise_cnt();
                        int pnut = (cnt == null || cnt.equals("")) ? 0 : Integer.parseInt(cnt);
                        showData.get(item).setPraise_cnt((pnut + 1) + "");
                        item = -1;
                        notifyDataSetChanged();
                        break;
                    case 1:

                        // Removing a praise sets is_praise back to 0 and lowers the count by one,
                        // so "5" becomes "4". The count has to be numeric here because it is
                        // parsed without an empty check.
                        showData.get(item).setIs_praise(0);
                        int pnut1 = Integer.parseInt(showData.get(item)
                                .getPraise_cnt());
                        showData.get(item).setPraise_cnt((pnut1 - 1) + "");
                        // Resetting item means a repeated reply does nothing until the next tap.
                        item = -1;
                        notifyDataSetChanged();
                        break;
                }
            } else {
                Toast.makeText(mycontext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeOut(Boolean timeout) {

    }

    @Override
    public void onSuccess(JSONArray response) {

    }

    /**
     * Reads the credentials from preferences each time. Type 0 posts to /feed/praisefeed and any
     * other type posts to /feed/delpraise. backdataType is set before posting so the reply is read
     * the right way. item and backdataType together track one pending request at a time.
     */
    private void sendaddpraise(String feedId, int type) {
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("feedId", feedId);
        String interfacename = "";
        if (type == 0) {
            backdataType = 0;
            interfacename = "/feed/praisefeed";
        } else {
            backdataType = 1;
            interfacename = "/feed/delpraise";
        }
        post(interfacename, parms, true);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Creates a new dialog on each call and replaces the field's reference. Because it is not
     * cancelable, the back key does not close it. The close button calls dismisslogindialog, and
     * the caller's two listeners are attached to the register and login buttons.
     */
    public void showlogindialog(OnClickListener listenerregister,
                                OnClickListener listenerlogin) {
        Activity view = (Activity) mycontext;
        if (view != null) {
            logindialog = new Dialog(view, R.style.paySearch);
        } else {
            logindialog = new Dialog(mycontext, R.style.paySearch);
        }

        logindialog.setContentView(R.layout.dialog_login);
        LinearLayout btn_close = (LinearLayout) logindialog
                .findViewById(R.id.btn_close);
        Button btn_register = (Button) logindialog
                .findViewById(R.id.btn_register);
        TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);

        btn_close.setOnClickListener(new OnClickListener() {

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
     * Does nothing when no dialog is stored. Clearing the field after cancelling makes a second
     * call do nothing.
     */
    public void dismisslogindialog() {
        if (logindialog != null) {
            logindialog.cancel();
            logindialog = null;
        }
    }

    /**
     * Parses the part after the first ?; with no ?, indexOf gives -1 and the whole string is
     * parsed. Splitting with limit -1 keeps an empty value, so fund_name= gives "". A known key
     * with no = has no second element to read. fCode and code both set the code, so the later one
     * wins. For example, ?fund_name=A&fund_money_type=2&code=001 gives name A, type 2 and code
     * 001.
     */
    private InputFund getInputFund(String strfund) {
        String[] strs = strfund.substring(strfund.indexOf("?") + 1,
                strfund.length()).split("&");
        InputFund inputFund = new InputFund();
        for (int i = 0; i < strs.length; i++) {
            String[] strs1 = strs[i].split("=", -1);

            if (strs1[0].equals("fund_name")) {
                inputFund.setFund_name(strs1[1]);
            }
            if (strs1[0].equals("fund_money_type")) {
                inputFund.setFund_money_type(strs1[1]);
            }
            if (strs1[0].equals("fCode")) {
                inputFund.setCode(strs1[1]);
            }
            if (strs1[0].equals("code")) {
                inputFund.setCode(strs1[1]);
            }

        }
        return inputFund;
    }

    /**
     * Expects the query to be exactly groupId=value. Splitting the whole query on = means
     * groupId=7 gives 7, but groupId=7&x=1 gives 7&x. Any other first key returns "".
     */
    private String getGroupId(String strdata) {
        String sback = "";
        String str = strdata
                .substring(strdata.indexOf("?") + 1, strdata.length());
        System.out.println("str====" + str);
        String[] strs = str.split("=");
        if (strs[0].equals("groupId")) {
            sback = strs[1];
        }
        return sback;
    }

    /**
     * Follows the same rule as getGroupId, with userId as the expected key: userId=5 gives 5, and
     * any other first key gives "".
     */
    private String getUserId(String strdata) {
        String sback = "";
        String str = strdata.substring(strdata.indexOf("?") + 1,
                strdata.length());
        System.out.println("str====" + str);
        String[] strs = str.split("=");
        if (strs[0].equals("userId")) {
            sback = strs[1];

        }
        return sback;
    }

    private void ImageURLLoader(Context context, String url,
                                ImageView img_headpic) {
        // All calls share the app's one queue, and the cache stores nothing and always misses, so
        // every bind issues a request. morenpic is shown while loading and on error.
        RequestQueue imageReuest = VolleySingleton.getVolleySingleton(context).getRequestQueue();
        // A new ImageLoader is built on each call, so rows asking for the same URL do not share an
        // in-flight request.
        ImageLoader imageLoader = new ImageLoader(imageReuest,
                new ImageLoader.ImageCache() {

                    @Override
                    public void putBitmap(String s, Bitmap bitmap) {

                    }

                    @Override
                    public Bitmap getBitmap(String s) {
                        return null;
                    }
                });
        ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(
                img_headpic, R.mipmap.morenpic, R.mipmap.morenpic);
        imageLoader.get(url, imgListener);
    }

    // 使用自定义的LinkMovementMethod
    class LinkMovementMethodOverride implements OnTouchListener {
        /**
         * On ACTION_UP, rebuilds the text with MyURLSpan in place of each URLSpan, the same
         * rewrite getView applies. Down and up events on Spanned text are consumed; other events
         * and non-Spanned text are passed on.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            TextView widget = (TextView) v;
            CharSequence text = widget.getText();

            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                List<ClickableSpan> list = new ArrayList<ClickableSpan>();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch point from view coordinates to layout coordinates by
                    // removing the padding and adding the scroll. For example, a tap at y 40 with
                    // 10 top padding and no scroll is looked up at y 30.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    layout.getOffsetForHorizontal(line, x);

                    if (action == MotionEvent.ACTION_UP) {
                        buffer = (Spanned) text;
                        int end = text.length();
                        Spannable sp = (Spannable) widget.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan urlspan : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(
                                    urlspan.getURL());
                            style.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                                    sp.getSpanEnd(urlspan),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        }

                        widget.setText(style);
                    }

                    // Returning true consumes the event, so the TextView's own touch handling does
                    // not receive down or up.
                    return true;
                }
            }

            return false;
        }

    }

    /**
     * Clickable span that keeps the raw link address. It draws the link in a fixed blue with no
     * underline and, on tap, picks an in-app screen by looking for a substring in the address
     * instead of opening it.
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
            widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // fund_money_type 1 opens FundinfoMoneyActivity. Type 2 opens FundBaobeninfoActivity
            // with an H5 address built from the fund code. Any other non-empty type opens
            // FundinfoActivity. An empty or null type opens nothing. Every screen that opens gets
            // fundCode.
            if (mUrl.indexOf("/fundInfo/fundInfoPc") != -1) {
                InputFund inputFund = getInputFund(mUrl);
                System.out.println("name==" + inputFund.getFund_name());
                String fundtype = inputFund.getFund_money_type();
                String fundCode = inputFund.getCode();
                if (!TextUtils.isEmpty(fundtype)) {
                    Intent intent;
                    if (fundtype.equals("1")) {
                        intent = new Intent(mycontext,
                                FundinfoMoneyActivity.class);
                    } else if (fundtype.equals("2")) {
                        intent = new Intent(mycontext,
                                FundBaobeninfoActivity.class);
                        String baobenH5 = Constant.H5URI
                                + "/guarantee/GuaraFundDetail.html?code="
                                + fundCode + "&src=android";
                        intent.putExtra("url", baobenH5);
                    } else
                        intent = new Intent(mycontext, FundinfoActivity.class);

                    intent.putExtra("fundCode", fundCode);
                    mycontext.startActivity(intent);
                }
            } else if (mUrl.indexOf("/groupInfo/groupInfoPc") != -1) {
                Intent intent = new Intent(mycontext, FundGruopinfoAcitivty.class);
                String groupId = getGroupId(mUrl);
                System.out.println("groupId====" + groupId);
                intent.putExtra("groupId", groupId);
                intent.putExtra("changeDate", 1);
                mycontext.startActivity(intent);
            } else if (mUrl.indexOf("/user/index") != -1) {
                getUserId(mUrl);
                userid = setting.getString("user_id", null);
            }
        }
    }
}
