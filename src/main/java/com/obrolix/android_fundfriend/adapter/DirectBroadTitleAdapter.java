/*
 * Fills grid cells with a nickname and an avatar loaded by URL through the Volley ImageLoader from
 * VolleySingleton. The owner sets the data with setTitlelist before the grid is drawn. Each
 * getView cancels any avatar request still attached to a recycled cell before starting a new one,
 * so a late response cannot draw an earlier row's image into it. A missing nickname shows "--",
 * and a missing URL shows the bundled other_head image.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.model.DirectBroadTitleDataList;

import java.util.List;

public class DirectBroadTitleAdapter extends BaseAdapter {
    private Context dcontext;
    private LayoutInflater inflater;
    private List<DirectBroadTitleDataList> titlelist;
    private GridView listview;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    @SuppressWarnings("unused")
    private ImageDownloader mDownloader;

    public DirectBroadTitleAdapter(Context context, GridView listview) {
        dcontext = context;
        this.listview = listview;
        inflater = LayoutInflater.from(context);
        // The loader is fetched once here and reused for every cell.
        mImageLoader = VolleySingleton.getVolleySingleton(dcontext)
                .getImageLoader();

    }

    public List<DirectBroadTitleDataList> getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(List<DirectBroadTitleDataList> titlelist) {
        this.titlelist = titlelist;
    }

    @Override
    public int getCount() {

        // titlelist has no default, so it must be set before the grid asks for its size.
        return titlelist.size();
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
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_directheda, null);
            viewholder = new ViewHolder();
            viewholder.img1 = (ImageView) convertView.findViewById(R.id.img_1);
            viewholder.text1 = (TextView) convertView.findViewById(R.id.tv_1);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        DirectBroadTitleDataList data = titlelist.get(position);
        String url = data.getHeadimgurl();
        String nickname = data.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "--";
        }

        viewholder.text1.setText(nickname);

        // Cancels first, since a recycled cell may still hold a request from the row it showed
        // before.
        if (viewholder.avatarRequest != null) {
            viewholder.avatarRequest.cancelRequest();
            viewholder.avatarRequest = null;
        }
        if (url != null && !url.equals("")) {
            // other_head serves as both the placeholder while loading and the image on error. The
            // returned container is kept so the next bind of this cell can cancel it.
            viewholder.avatarRequest = mImageLoader.get(
                    url,
                    ImageLoader.getImageListener(viewholder.img1,
                            R.mipmap.other_head,
                            R.mipmap.other_head));
            mRequestQueue = VolleySingleton.getVolleySingleton(dcontext)
                    .getRequestQueue();

        } else {
            // With no URL, the default image is set directly, replacing whatever the recycled cell
            // showed.
            viewholder.img1.setImageResource(R.mipmap.other_head);
        }

        return convertView;
    }

    class ViewHolder {
        TextView text1;
        ImageView img1;
        /**
         * The pending avatar load for this cell, or null when none is in progress.
         */
        ImageLoader.ImageContainer avatarRequest;
    }
}
