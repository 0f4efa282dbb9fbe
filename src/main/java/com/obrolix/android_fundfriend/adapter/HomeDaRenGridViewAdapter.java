/*
 * Fills grid cells with fund experts from showdaren: a fans count and a posts count, each shown as
 * "999+" above 999 and "0" when missing, plus a head picture. The picture starts as the other_head
 * placeholder and is replaced when the shared ImageDownloader reports success for that view.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.HomeFundDaren;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页基金达人
 */
public class HomeDaRenGridViewAdapter extends BaseAdapter {
private Context context;
	private LayoutInflater inflater;
	private List<HomeFundDaren> showdaren = new ArrayList<HomeFundDaren>();
	/**
	 * A single field reused by every getView call; it only ever holds the holder of the cell being
	 * filled.
	 */
	private ViewHolder viewholder = null;
	/**
	 * Created for the first cell that has a head URL, then shared by all later cells.
	 */
	private ImageDownloader mDownloader;
	public HomeDaRenGridViewAdapter(Context _context) {
		context=_context;
		 inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return showdaren.size();
	}

	@Override
	public Object getItem(int position) {
		return showdaren.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new cell looks up its three views; a recycled cell reuses the holder stored in
		// its tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_itme_homedaren, null);
			viewholder=new ViewHolder();
			viewholder.tv_fans_cnt=(TextView) convertView.findViewById(R.id.tv_fans_cnt);
			viewholder.tv_dynamic_cnt=(TextView) convertView.findViewById(R.id.tv_dynamic_cnt);
			viewholder.img_head=(ImageView) convertView.findViewById(R.id.img_head);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		HomeFundDaren homeFundDaren=showdaren.get(position);
		System.out.println("nickname==="+homeFundDaren.getNickname());
		String fans_cnt=homeFundDaren.getFansCnt();
		// Counts arrive as strings: "1500" shows "999+", "999" shows unchanged, and null or ""
		// shows "0".
		if(fans_cnt!=null&&!fans_cnt.equals("")){
			if(Integer.parseInt(fans_cnt)>999){
				fans_cnt="999+";
			}
		}else{
			fans_cnt="0";
		}
		viewholder.tv_fans_cnt.setText(fans_cnt);
		String publish_cnt=homeFundDaren.getPublishCnt();
		if(publish_cnt!=null&&!publish_cnt.equals("")){
			if(Integer.parseInt(publish_cnt)>999){
				publish_cnt="999+";
			}
		}else{
			publish_cnt="0";
		}
		viewholder.tv_dynamic_cnt.setText(publish_cnt);
		final String url=homeFundDaren.getHeadimgurl();
		if(url!=null&&!url.equals("")){
			
			// The view is tagged with the URL it waits for; the success callback resets the tag to
			// "".
			viewholder.img_head.setTag(url);
			if(mDownloader==null){
				mDownloader=new ImageDownloader();
			}
			// The placeholder goes in before every download, so a recycled cell does not keep the
			// previous expert's picture.
			viewholder.img_head.setImageResource(R.mipmap.other_head);
			// context is cast to Activity, so building this adapter with any other Context makes
			// this line throw ClassCastException.
			mDownloader.imageDownload(url, viewholder.img_head, "/fundfriend", (Activity) context, new OnImageDownload() {

				@Override
				public void onDownloadSucc(Bitmap bitmap, String c_url,
						ImageView mimageView) {

					if (mimageView != null) {
						mimageView.setImageBitmap(bitmap);
						mimageView.setTag("");
					}
				}
			}, homeFundDaren.getUserId(), Util.isHeadpic);
		}else{
			viewholder.img_head.setImageResource(R.mipmap.other_head);
		}
		return convertView;
	}
	
	public class ViewHolder{
		ImageView img_head;
		TextView tv_fans_cnt,tv_dynamic_cnt;
	}
	public List<HomeFundDaren> getShowdaren() {
		return showdaren;
	}

	/**
	 * Swaps the backing list; getCount, getItem and getView read the new list, and nothing here
	 * notifies the grid.
	 */
	public void setShowdaren(List<HomeFundDaren> showdaren) {
		this.showdaren = showdaren;
	}

}
