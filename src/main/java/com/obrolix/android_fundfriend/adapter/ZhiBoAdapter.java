/*
 * Binds a list of ZhiBoListData entries to the rows of a ListView, one row per entry. getView
 * reuses rows through a ViewHolder kept in each row's tag. It fills the nickname, a trimmed time,
 * and the content with links replaced by fund names, and it shows the img_vtype badge only for
 * level "4". Avatars load through the Volley ImageLoader. setZhibolist must be called before the
 * list asks for getCount, which reads the list's size directly.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.RoundCornerImageView;

import java.util.List;

public class ZhiBoAdapter extends BaseAdapter {
	private Context zcontext;
	private LayoutInflater inflater;
	private List<ZhiBoListData> zhibolist;
	private ListView listview;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private ImageDownloader mDownloader;
	/**
	 * The ImageLoader is taken once from VolleySingleton and reused for every row.
	 */
	public ZhiBoAdapter(Context context,ListView listview){
		this.zcontext=context;
		this.listview=listview;
		inflater=LayoutInflater.from(zcontext);
		mImageLoader=VolleySingleton.getVolleySingleton(zcontext).getImageLoader();
	}
	public List<ZhiBoListData> getZhibolist() {
		return zhibolist;
	}
	public void setZhibolist(List<ZhiBoListData> zhibolist) {
		this.zhibolist = zhibolist;
	}
	@Override
	public int getCount() {
		return zhibolist.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position; getView reads zhibolist itself.
	 */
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
		ViewHolder viewholder=null;
		if (convertView==null){
			convertView=inflater.inflate(R.layout.list_item_zhibo, null);
			viewholder=new ViewHolder();
			viewholder.tv_1=(TextView) convertView.findViewById(R.id.tv_1);
			viewholder.tv_2=(TextView) convertView.findViewById(R.id.tv_2);
			viewholder.tv_3=(TextView) convertView.findViewById(R.id.tv_3);
			viewholder.image1=(RoundCornerImageView) convertView.findViewById(R.id.img_img1);
			viewholder.img_vtype=(ImageView) convertView.findViewById(R.id.img_vtype);
			// The holder is stored in the tag so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		String nickname="";
		String create_time="";
		String content="";
		String url="";
		String leve="";
		if (zhibolist!=null&&zhibolist.size()>0){
			// The index wraps by the list size: with 3 entries, position 4 shows entry 1. With an
			// empty or null list every field stays empty.
			ZhiBoListData data=zhibolist.get(position%zhibolist.size());
			nickname=data.getNickname();
			create_time=data.getCreate_time();
			content=data.getContent();
			url=data.getHeadimgurl();
			leve=data.getLevel();
		}
		// Only level "4" shows the badge. INVISIBLE rather than GONE keeps the badge's space in
		// the layout.
		if(TextUtils.isEmpty(leve)){
			viewholder.img_vtype.setVisibility(View.INVISIBLE);
		}else{
			if(leve.equals("4")){
				viewholder.img_vtype.setVisibility(View.VISIBLE);
			}else{
				viewholder.img_vtype.setVisibility(View.INVISIBLE);
			}
		}
		
		// A recycled row may still have an avatar load running for an earlier entry; cancelling it
		// stops that image from landing on this row.
		if (viewholder.avatarRequest!=null){
			viewholder.avatarRequest.cancelRequest();
			viewholder.avatarRequest=null;
		}
		if (url!=null&&!url.equals("")){
			viewholder.avatarRequest=mImageLoader.get(url,ImageLoader.getImageListener(viewholder.image1, R.mipmap.other_head, R.mipmap.other_head));
			mRequestQueue = VolleySingleton.getVolleySingleton(zcontext).getRequestQueue();
		}else{
			// With no URL the default head is shown directly, which also replaces an avatar left
			// from the row's earlier entry.
			viewholder.image1.setImageResource(R.mipmap.other_head);
		}
		String times="";
		if (!TextUtils.isEmpty(create_time)){
			String timestr=Util.serverToClientTimeYear(create_time);
			// Drops the first 6 and the last 3 characters of the formatted time: a 19-character
			// string keeps characters 6 through 15.
			times=timestr.substring(6,timestr.length()-3);
		}
		String copystr="";
		if (!TextUtils.isEmpty(content)){
			// 将<a>链接替换为其中fund_name参数的值，保留链接后的文字
			String[] arr=content.split("\\<a");
			// Example: the piece ` href="x?fund_name=ABC&y">Fund</a> up` becomes "ABC up". One
			// character is dropped right after "fund_name" and right after "</a". A link without
			// fund_name before its first "&" keeps its own text instead: ` href="x">more</a> up`
			// becomes "more up".
			for (int i=0;i<arr.length;i++){
				String adb="";
				// A piece holding "</a" must have some text after "</a". Other pieces are copied as
				// they are.
				if (arr[i].contains("</a")){
					// arrdd is the text before the piece's first "&", split at "fund_name". arsr
					// splits the piece at "</a", so arsr[1] is the text after the link.
					String[] arrdd=arr[i].split("\\&")[0].split("fund_name");
					String[] arsr=arr[i].split("</a");
					adb=(arrdd.length > 1 ? arrdd[1].substring(1, arrdd[1].length()) : arsr[0].substring(arsr[0].lastIndexOf(">") + 1))+arsr[1].substring(1,arsr[1].length());
				}else{
					adb=arr[i];
				}
				copystr=copystr+adb;
			}
			System.out.println("zhibo=======zhibo===="+copystr);
		}

		viewholder.tv_1.setText(nickname);
		viewholder.tv_2.setText(times);
		viewholder.tv_3.setText(copystr);
		return convertView;
	}
	/**
	 * Per-row cache of views plus avatarRequest, the image load last started for that row, kept so
	 * getView can cancel it when the row is reused.
	 */
	class ViewHolder{
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		RoundCornerImageView image1;
		ImageView img_vtype;
		ImageLoader.ImageContainer avatarRequest;
	}
}
