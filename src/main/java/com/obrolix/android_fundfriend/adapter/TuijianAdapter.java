/*
 * Binds a list of Tuijian entries (nickname, avatar, post and fan counts, follow state) to
 * ListView rows. getView inflates a row or reuses a recycled one, caches its views in the inner
 * ViewHolder, then fills the text, loads the avatar through ImageDownloader, sets the follow
 * button and picks a divider. The follow button is hidden on the signed-in user's own row, using
 * the user_id stored in the LoginMessage preferences. A tap on that button stores the row position
 * in TuijianActivity.item and posts message 1 or 2 to TuijianActivity.handler. setShowData must
 * supply the list before the ListView asks for getCount.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.TuijianActivity;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.Tuijian;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/**
 *类描述:推荐Adapter类
 */
public class TuijianAdapter extends BaseAdapter {

    private List<Tuijian> showData;                               // 显示的数据
    private ViewHolder viewholder = null;                         // ViewHolder
    private Context mycontext;                                    // app的内容
    private LayoutInflater inflater;                              // 转换器
    private int type = 0;
    private ImageDownloader mDownloader;                          //图片下载相关
    private SharedPreferences setting = null;
    private String userid;
    private ListView listview;
    /**
     * Reads the stored user id once here. getView reads it again for each row, so a change in the
     * LoginMessage preferences shows up without rebuilding the adapter. The ListView is kept so
     * the avatar callback can find a row by its tag.
     */
    public TuijianAdapter(Context context,ListView listview) {
        super();
        this.mycontext = context;
        setting = mycontext.getSharedPreferences("LoginMessage",
                Context.MODE_PRIVATE);
        userid = setting.getString("user_id",null);
        this.inflater = LayoutInflater.from(context);
        this.listview = listview;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException until setShowData has supplied a non-null list.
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
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. A recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            // 找到布局
            convertView = inflater.inflate(R.layout.list_itme_tuijian, null);
            // Within this class, ViewHolder names the inner class declared below, not the
            // package-level one.
            viewholder = new ViewHolder();
            // 设置控件集到convertView
            viewholder.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
            viewholder.tv_dongtaino = (TextView) convertView.findViewById(R.id.tv_dongtaino);
            viewholder.tv_fensino = (TextView) convertView.findViewById(R.id.tv_fensino);
            viewholder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
            viewholder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewholder.img_line1 = (ImageView) convertView.findViewById(R.id.img_line1);
            viewholder.img_line2 = (ImageView) convertView.findViewById(R.id.img_line2);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // 设置资源
        final Tuijian person = showData.get(position);
        viewholder.tv_itemname.setText(person.getNickname());

        // Maps the count to display text. Null, empty or the literal string "null" become "--",
        // and values above 99 become "99+". For example, "150" shows "99+" and "42" stays "42".
        // Any other non-numeric string makes parseInt throw NumberFormatException.
        String dongtaino = person.getPublicCnt();
        if(dongtaino!=null&&!dongtaino.equals("")){
            if(dongtaino.equals("null")){
                dongtaino = "--";
            }else{
                if (Integer.parseInt(dongtaino) > 99) {
                    dongtaino = "99+";
                }
            }
        }else{
            dongtaino = "--";
        }
        viewholder.tv_dongtaino.setText(dongtaino);


        // Fan count follows the same mapping as the post count above.
        String fensino = person.getFansCnt();
        if(fensino!=null&&!fensino.equals("")){
            if(fensino.equals("null")){
                fensino = "--";
            }else{
                if (Integer.parseInt(fensino) > 99) {
                    fensino = "99+";
                }
            }
        }else{
            fensino = "--";
        }
        viewholder.tv_fensino.setText(fensino);


        // 头像
        final String url = person.getHeadimgurl();
        // Tags the view with its URL so the download callback can find the row that still shows
        // this person. A recycled row that now shows someone else carries a different tag and is
        // not matched.
        if(url!=null&&!url.equals("")){
            viewholder.img_head.setTag(url);
            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }
            // Shows the placeholder first so a recycled row does not keep the previous person's
            // avatar while the download runs.
            viewholder.img_head.setImageResource(R.mipmap.other_head);
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context or this throws ClassCastException.
            mDownloader.imageDownload(url, viewholder.img_head,
                    "/fundfriend", (Activity) mycontext, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String c_url,
                                                   ImageView mimageView) {
                            // Looks the view up by URL instead of using mimageView. A null result
                            // means no row currently carries this URL, so the bitmap is dropped.
                            // Clearing the tag afterwards stops a later callback for the same URL
                            // from matching the view again.
                            final ImageView imageview = (ImageView) listview.findViewWithTag(c_url);
                            if(imageview!=null){
                                imageview.setImageBitmap(bitmap);
                                imageview.setTag("");
                            }
                        }
                    },person.getUserId(),Util.isHeadpic);
        }else{
            // An empty tag keeps an old URL on a recycled view from matching a late download
            // callback.
            viewholder.img_head.setTag("");
            viewholder.img_head.setImageResource(R.mipmap.other_head);
        }
        // Re-read on every bind so the own-row check below uses the current login.
        userid = setting.getString("user_id",null);
        String user_id = person.getUserId();
        // The button is hidden only on the user's own entry. If either id is missing, the
        // button is shown.
        if(userid!=null&&!TextUtils.isEmpty(user_id)){
            if(person.getUserId().equals(userid)){
                viewholder.tv_attention.setVisibility(View.GONE);
            }else{
                viewholder.tv_attention.setVisibility(View.VISIBLE);
            }
        }else{
            viewholder.tv_attention.setVisibility(View.VISIBLE);
        }

        // The attention code picks the button image. A value outside "0" to "3" leaves whatever
        // background the recycled row already had.
        if (person.getAttention().equals("0")) {
            viewholder.tv_attention.setBackgroundResource(R.mipmap.add_attention);  // 未关注
        } else if (person.getAttention().equals("1")) {
            viewholder.tv_attention.setBackgroundResource(R.mipmap.yes_attention);  // 已关注
        } else if (person.getAttention().equals("2")) {
            viewholder.tv_attention.setBackgroundResource(R.mipmap.attention);      // 已粉丝
        } else if (person.getAttention().equals("3")) {
            viewholder.tv_attention.setBackgroundResource(R.mipmap.together_attention);      // 相互关注
        }
        // The listener captures this row's person and position. item is set before the message is
        // sent so the handler reads the right row. Codes "0" and "1" send message 1, and every
        // other code sends 2.
        viewholder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (person.getAttention().equals("0") || person.getAttention().equals("1")) {
                    TuijianActivity.item = position;
                    TuijianActivity.handler.sendEmptyMessage(1);
                } else {
                    TuijianActivity.item = position;
                    TuijianActivity.handler.sendEmptyMessage(2);
                }
            }
        });
        // The last row shows img_line2 instead of img_line1. Both visibilities are set on every
        // bind because rows are recycled.
        if(position==showData.size()-1){
            viewholder.img_line1.setVisibility(View.GONE);
            viewholder.img_line2.setVisibility(View.VISIBLE);
        }else{
            viewholder.img_line1.setVisibility(View.VISIBLE);
            viewholder.img_line2.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<Tuijian> getShowData() {
        return showData;
    }

    public void setShowData(List<Tuijian> showData) {
        this.showData = showData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 带控件的视图
    public class ViewHolder {
        TextView tv_itemname;
        TextView tv_dongtaino;
        TextView tv_fensino;
        TextView tv_attention;
        ImageView img_head;
        ImageView img_line1;
        ImageView img_line2;
    }
}
