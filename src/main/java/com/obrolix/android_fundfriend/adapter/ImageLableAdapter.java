/*
 * Feeds an ExpandableListView with groups of funds. Each group row shows a picture, and each child
 * row shows one fund's rise number, rise name, fund name and tag. Every getter reads the group
 * list passed to setParends. Because setParends empties the first group's funds, group 0 works as
 * a picture row with no children. Group 0 loads its picture through ImageDownloader and later
 * groups through Volley's ImageLoader from VolleySingleton, while rows are recycled through
 * ParendsView and ChildView holders kept in each row's tag.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.LableGroupData;
import com.obrolix.android_fundfriend.model.LableListData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageLableAdapter extends BaseExpandableListAdapter {
    /**
     * Starts as an empty list so the count and getters work before setParends is first called.
     * setParends then stores the caller's list reference itself.
     */
    private List<LableGroupData> parends = new ArrayList<LableGroupData>();
    private Context mycontext;
    private Context Leasecontext;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    private int redcolor;
    private int greencolor;
    private int blackcolor;
    private Handler hander=null;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    /**
     * Created on the first group-0 bind that has a url and reused for every later one.
     */
    private ImageDownloader mDownloader;

    /**
     * The context must be an Activity, because getGroupView casts it to one when it starts a
     * group-0 download; any other context makes that cast throw ClassCastException.
     */
    public ImageLableAdapter(Context leasecontext, ExpandableListView listView) {
        this.Leasecontext = leasecontext;
        this.mycontext = leasecontext;
        this.hander=new Handler();
        inflater = LayoutInflater.from(leasecontext);
        this.listView = listView;
        // Colour values are read from resources once here, so each child bind only picks red,
        // green or black.
        redcolor = leasecontext.getResources().getColor(
                R.color.tv_red);
        greencolor = leasecontext.getResources().getColor(
                R.color.tv_green);
        blackcolor = leasecontext.getResources().getColor(
                R.color.tv_black);
        mImageLoader = VolleySingleton.getVolleySingleton(Leasecontext).getImageLoader();
    }

    /**
     * @return the parends
     */
    public List<LableGroupData> getParends() {
        return parends;
    }

    /**
     * @param parends the parends to set
     */
    public void setParends(List<LableGroupData> parends) {
        // Removes every fund of the first group from the passed list in place, always taking index
        // 0, so a group 0 holding three funds ends with none and reports no children. An empty
        // list is stored as it is.
        if (parends.size() > 0) {
            int size = parends.get(0).getFunds().size();
            for (int i = 0; i < size; i++) {
                parends.get(0).getFunds().remove(0);
            }
        }
        this.parends = parends;
    }

    @Override
    public int getGroupCount() {
        return parends.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        System.out.println("cccccc===" + parends.get(groupPosition).getFunds().size());
        return parends.get(groupPosition).getFunds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parends.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        LableGroupData group = parends.get(groupPosition);
        group.getFunds().get(childPosition);

        return group.getFunds().get(childPosition);
    }

    /**
     * Every group and child reports id 0, so ids cannot tell rows apart, and hasStableIds returns
     * false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ParendsView parendsview=null;
        if (convertView == null) {
            parendsview=new ParendsView();
            convertView = inflater.inflate(R.layout.list_itemlableimage, null);
            parendsview.imgegroup = (ImageView)convertView.findViewById(R.id.img_group);
            parendsview.img_groupwidth=(ImageView) convertView.findViewById(R.id.img_groupwidth);
            parendsview.img_groupline=(LinearLayout) convertView.findViewById(R.id.img_groupline);
            parendsview.whiteline=(ImageView) convertView.findViewById(R.id.whiteline);
            parendsview.imgegroup.setFocusable(false);
            parendsview.imgegroup.setClickable(false);
            convertView.setTag(parendsview);
        }else{
            parendsview=(ParendsView) convertView.getTag();
        }
        String url=parends.get(groupPosition).getImage_url();
        parends.get(groupPosition).getType();
        // Group 0 shows img_groupwidth and hides imgegroup, and other groups do the reverse, so a
        // recycled row always ends with just one of the two visible.
        if(groupPosition==0){
            parendsview.imgegroup.setVisibility(View.GONE);
            parendsview.img_groupwidth.setVisibility(View.VISIBLE);
        }else{
            parendsview.imgegroup.setVisibility(View.VISIBLE);
            parendsview.img_groupwidth.setVisibility(View.GONE);
        }
        if(groupPosition==0){
            if(url!=null&&!url.equals("")) {

                // The url tag marks which download this view is waiting for. The callback below
                // looks the view up by this tag, so a view recycled for another url no longer
                // matches and keeps its new picture.
                parendsview.img_groupwidth.setTag(url);

            mDownloader=mDownloader==null?new ImageDownloader():mDownloader;
            // Placeholder shown until the download finishes.
            parendsview.img_groupwidth.setImageResource(R.mipmap.other_head);

            mDownloader.imageDownload(url,  parendsview.img_groupwidth,"/fundfriend",  (Activity)mycontext, new OnImageDownload() {
                @Override
                public void onDownloadSucc(Bitmap bitmap,String c_url,ImageView mimageView) {
                    //找到当前要显示的imageview上是否有保存上的url
                    ImageView dimageView=(ImageView)listView.findViewWithTag(c_url);
                    // If no view in the list still carries this url, the bitmap is dropped.
                    if(dimageView!=null){
                        dimageView.setImageBitmap(bitmap);
                        dimageView.setTag("");//置空防止复用
                      }
                    }
                },parends.get(groupPosition).getPicture_title(), Util.isHeadpic);

            }else{
                // Clearing the tag stops a pending download for an earlier url from finding this
                // recycled view.
                parendsview.img_groupwidth.setTag("");
                parendsview.img_groupwidth.setImageResource(R.mipmap.other_head);
            }
        }else {
            // A recycled row may still hold a Volley request for the group it showed before.
            // Cancelling it keeps that picture from landing on this row.
            if(parendsview.imageRequest!=null){
                parendsview.imageRequest.cancelRequest();
            }
            if(url!=null&&!url.equals("")) {//通过Volley的imageLoder加载
                // The listener shows other_head as the default and on error, then sets the loaded
                // bitmap on imgegroup. The returned container is kept so the next bind of this row
                // can cancel it.
                parendsview.imageRequest=mImageLoader.get(url, ImageLoader.getImageListener(parendsview.imgegroup,
                        R.mipmap.other_head, R.mipmap.other_head));
                mRequestQueue = VolleySingleton.getVolleySingleton(Leasecontext).getRequestQueue();

            }else {
                parendsview.imgegroup.setImageResource(R.mipmap.other_head);
            }
        }
        // The group divider lines appear only when there are at least two groups and this group
        // has no funds. For example, the emptied group 0 shows them once a second group exists.
        if(parends.size()>1&&parends.get(groupPosition).getFunds().size()==0){
            parendsview.img_groupline.setVisibility(View.VISIBLE);
            parendsview.whiteline.setVisibility(View.VISIBLE);
        }else{
            parendsview.img_groupline.setVisibility(View.GONE);
            parendsview.whiteline.setVisibility(View.GONE);
        }


        return convertView;
    }
    /**
     * Holder stored in each group row's tag. imageRequest keeps the row's current Volley request
     * so a rebind can cancel it.
     */
    public class ParendsView{
        ImageView imgegroup;
        ImageView img_groupwidth;
        LinearLayout img_groupline;
        ImageView whiteline;
        ImageLoader.ImageContainer imageRequest;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildView childview=null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_lablefund, null);
            childview=new ChildView();
            childview.tv1 = (TextView)convertView.findViewById(R.id.tv1);
            childview.tv2 = (TextView)convertView.findViewById(R.id.tv2);
            childview.tv3 = (TextView)convertView.findViewById(R.id.tv3);
            childview.tv4=(TextView)convertView.findViewById(R.id.tv4);
            childview.img_childline=(ImageView) convertView.findViewById(R.id.img_childline);
            convertView.setTag(childview);
        }else{
            childview=(ChildView) convertView.getTag();
        }
        //填充数据
        if(groupPosition!=0){
        // Only groups after the first reach this fill, and group 0 has no children once setParends
        // has emptied it.
        LableListData child = parends.get(groupPosition).getFunds().get(childPosition);

        String tv4 = child.getTag();
        String tv2 = child.getRiseName();
        String tv1 = child.getRiseNum();
        String tv3 = child.getFundName();

        if (!TextUtils.isEmpty(tv1)) {
            // parseDouble throws NumberFormatException if the rise number is not numeric text. The
            // sign picks the colour: 1.5 gives red, -0.3 green and 0 black, while the shown text
            // is Util.df2's format of the value.
            double tv1db = Double.parseDouble(tv1);
            tv1 = Util.df2.format(tv1db);
            if (tv1db > 0) {
                childview.tv1.setTextColor(redcolor);
            } else if (tv1db < 0) {
                childview.tv1.setTextColor(greencolor);
            } else {
                childview.tv1.setTextColor(blackcolor);
            }
        } else {
            // An empty rise number shows "0.00%" in black.
            tv1 = "0.00";
            childview.tv1.setTextColor(blackcolor);
        }
        if (TextUtils.isEmpty(tv2)) {
            tv2 = "--";
        }
        if (TextUtils.isEmpty(tv3)) {
            tv3 = "--";
        }
        if (TextUtils.isEmpty(tv4)) {
            tv4 = "--";
        }
        // Rows in the last group hide the child divider, and rows in every other group show it.
        if(groupPosition==parends.size()-1){
            childview.img_childline.setVisibility(View.GONE);
            }else{
                childview.img_childline.setVisibility(View.VISIBLE);
            }
        // The percent sign is added here to the formatted number.
        childview.tv1.setText(tv1 + "%");
        childview.tv2.setText(tv2);
        childview.tv3.setText(tv3);
        childview.tv4.setText(tv4);
        }
        return convertView;
    }
    /**
     * Holder stored in each child row's tag, holding the four text views and the divider that
     * getChildView sets.
     */
    public class ChildView{
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        ImageView img_1,img_2;
        ImageView img_long,img_short;
        ImageView img_childline;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
