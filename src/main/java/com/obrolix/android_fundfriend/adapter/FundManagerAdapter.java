/*
 * Fills a ListView with one row per FundManager from the list given to setShowData, which has to
 * be set before the ListView asks for getCount, since that reads its size directly. Each row shows
 * the manager's name, a tenure date range, a yield coloured by its sign, and a head picture
 * fetched by ImageDownloader. The head ImageView is tagged with its picture URL, and the download
 * callback looks that URL up through the ListView, so a bitmap lands only on a row that still
 * carries that URL. Row views are recycled, and their child views are cached in a ViewHolder kept
 * as the row's tag.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.FundManager;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class FundManagerAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context mycontext;// 自定义的上下文，主要是为写的适配器所添加的
	private ViewHolder viewholder = null;
	private ImageDownloader mDownloader;
	private int color_red, color_black, color_green;
	private List<FundManager> showData;
	private int downimg[];
	private ListView listview;

	/**
	 * Colours are resolved once here rather than on every row bind; the ListView is kept only so
	 * the download callback can search it by tag.
	 */
	public FundManagerAdapter(Context context, ListView listview) {
		mycontext = context;
		this.inflater = LayoutInflater.from(context);
		color_red = mycontext.getResources().getColor(R.color.back_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		this.listview = listview;
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_fund_manager,
					null);

			viewholder = new ViewHolder();

			viewholder.tv_itemname = (TextView) convertView
					.findViewById(R.id.tv_itemname);
			viewholder.tv_item_datetime = (TextView) convertView
					.findViewById(R.id.tv_item_datetime);
			viewholder.tv_itemvalue = (TextView) convertView
					.findViewById(R.id.tv_itemvalue);
			viewholder.img_head = (ImageView) convertView
					.findViewById(R.id.img_head);
			viewholder.img_line1 = (ImageView) convertView
					.findViewById(R.id.img_line1);
			viewholder.img_line2 = (ImageView) convertView
					.findViewById(R.id.img_line2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		FundManager fundManager = showData.get(position);

		// The last row shows img_line2 and every other row shows img_line1; both views are set on
		// every bind because a recycled row keeps the visibility it had before.
		if (position == showData.size() - 1) {
			viewholder.img_line2.setVisibility(View.VISIBLE);
			viewholder.img_line1.setVisibility(View.GONE);
		} else {
			viewholder.img_line1.setVisibility(View.VISIBLE);
			viewholder.img_line2.setVisibility(View.GONE);
		}

		// 加载基金经理头像
		String url = fundManager.getPICTURE();
		if (url != null && !url.equals("")) {

			// The tag has to be set before the download starts, because a row later recycled for
			// another URL gets a new tag and is then no longer found for this one.
			viewholder.img_head.setTag(url);

			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			// The placeholder is shown while the download is pending, so a recycled row never
			// keeps the previous manager's picture.
			viewholder.img_head.setImageResource(R.mipmap.other_head);
			mDownloader.imageDownload(url, viewholder.img_head, "/fundfriend",
					(Activity) mycontext, new OnImageDownload() {

						@Override
						public void onDownloadSucc(Bitmap bitmap, String c_url,
								ImageView mimageView) {
							// The view is looked up by URL instead of using mimageView, because by
							// the time the download finishes the original view may be showing a
							// different row.
							ImageView imageview = (ImageView) listview.findViewWithTag(c_url);
							if (imageview != null) {
								imageview.setImageBitmap(bitmap);
								// Clearing the tag after the bitmap is set means this view no
								// longer matches that URL in later lookups.
								imageview.setTag("");
							}
						}
					}, fundManager.getPERSONNAME(), Util.isHeadpic);

		} else {
			// An empty tag makes sure a pending download for this view's earlier URL no longer
			// finds it.
			viewholder.img_head.setTag("");
			viewholder.img_head.setImageResource(R.mipmap.other_head);
		}
		viewholder.tv_itemname.setText(fundManager.getPERSONNAME());

		String dataend = fundManager.getPOSTEDATE();
		String datasta = fundManager.getPOSTSDATE();
		String value = "";
		if (dataend != null && !dataend.equals("")) {
			// Each converted time must be at least 10 characters, or substring throws. The start
			// and end texts are joined with " 至 ".
			value = Util.serverToClientTimeYear(fundManager.getPOSTSDATE())
					.substring(0, 10) + " 至 "
					+ Util.serverToClientTimeYear(dataend).substring(0, 10);
		} else {
			// With no end date, " 至今" is appended to the start date, or shown alone when the start
			// date is empty or the literal text "null"; for example, a row with neither date shows
			// just " 至今".
			dataend = " 至今";
			if (TextUtils.isEmpty(datasta) || datasta.equals("null")) {
				value += dataend;
			} else {
				value = Util.serverToClientTimeYear(fundManager.getPOSTSDATE())
						.substring(0, 10) + dataend;
			}
		}
		viewholder.tv_item_datetime.setText(value);

		String totoal = fundManager.getYIELDSINCES();
		if (totoal == null || totoal.equals("")) {
			totoal = "--";
			viewholder.tv_itemvalue.setTextColor(color_black);
		} else {
			// A value that is not a number makes parseFloat throw NumberFormatException; for
			// example, "-1.2" is formatted by df2, keeps its minus sign from the formatter, turns
			// green and gets "%".
			float fvalue = Float.parseFloat(totoal);
			if (fvalue > 0) {
				// Only positive yields get an explicit "+" and red; zero stays black.
				totoal = "+" + Util.df2.format(fvalue);
				viewholder.tv_itemvalue.setTextColor(color_red);
			} else if (fvalue == 0) {
				totoal = Util.df2.format(fvalue);
				viewholder.tv_itemvalue.setTextColor(color_black);
			} else {
				totoal = Util.df2.format(fvalue);
				viewholder.tv_itemvalue.setTextColor(color_green);
			}
			totoal = totoal + '%';
		}

		viewholder.tv_itemvalue.setText(totoal);
		return convertView;
	}

	public List<FundManager> getShowData() {
		return showData;
	}

	public void setShowData(List<FundManager> showData) {
		this.showData = showData;
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		TextView tv_itemname;
		TextView tv_itemvalue;
		TextView tv_item_datetime;
		ImageView img_head;
		ImageView img_line1, img_line2;
	}

}
