/*
 * Renders a list of Viewpoint posts: getView inflates or reuses a row through ViewHolder, fills in
 * author, time, praise count and HTML content, and loads the author's head image through a lazily
 * created ImageDownloader. Links in the content are rebuilt as MyURLSpan, whose tap parses the
 * link's query with getInputFund and starts a fund detail screen. Row and praise taps do no work
 * here; they store the row index in ViewpointInfoActivity.item and message
 * ViewpointInfoActivity.handler. setShowData must supply the list first, since getCount and
 * getView read it directly.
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
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.model.Viewpoint;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class ViewpointAdapter1 extends BaseAdapter{
	private List<Viewpoint> showData;
	private LayoutInflater inflater;
	private ViewHolder viewholder = null;
	private Context mycontext;
	private ImageDownloader mDownloader;
	private int[] downimg;
	private AsynImageLoader asynImageLoader = null;
	/**
	 * The context starts detail activities and is cast to Activity for head image downloads, so it
	 * must be an Activity.
	 */
	public ViewpointAdapter1(Context context){
		this.mycontext=context;
		inflater=LayoutInflater.from(context);
	}
	/**
	 * Throws NullPointerException until setShowData has been called with a list.
	 */
	public int getCount() {
		return showData.size();
	}
	public Object getItem(int arg0) {
		return null;
	}
	public long getItemId(int arg0) {
		return 0;
	}
	public View getView(final int position, View view, ViewGroup arg2) {
		if(view==null){
			view=inflater.inflate(R.layout.list_itme_viewpoint1, null);
			viewholder= new ViewHolder();
			viewholder.tv_itemname = (TextView)view.findViewById(R.id.tv_itemname);
			viewholder.tv_item_datetime = (TextView)view.findViewById(R.id.tv_item_datetime);
			viewholder.tv_content = (TextView)view.findViewById(R.id.tv_content);
			viewholder.tv_praise_cnt = (TextView)view.findViewById(R.id.tv_praise_cnt);
			viewholder.img_head = (ImageView)view.findViewById(R.id.img_head);
			viewholder.img_zan = (ImageView)view.findViewById(R.id.img_zan);
			viewholder.img_line1 = (ImageView)view.findViewById(R.id.img_line1);
			viewholder.img_line2 = (ImageView)view.findViewById(R.id.img_line2);
			viewholder.ll_viewpoint = (LinearLayout)view.findViewById(R.id.ll_viewpoint);
			viewholder.ll_praise = (LinearLayout)view.findViewById(R.id.ll_praise);
			view.setTag(viewholder);
		}
		else{
			viewholder=(ViewHolder)view.getTag();
		}
		// Only the last row shows img_line2 and every other row shows img_line1; both branches set
		// both views because a reused row may carry either state.
		if(position == showData.size()-1){
			viewholder.img_line1.setVisibility(View.GONE);
			viewholder.img_line2.setVisibility(View.VISIBLE);
		}else{
			viewholder.img_line1.setVisibility(View.VISIBLE);
			viewholder.img_line2.setVisibility(View.GONE);
		}
		Viewpoint viewpoint=showData.get(position);
		String praise_cnt = viewpoint.getPraise_cnt();
		// A missing or empty count counts as zero, and a non-numeric string makes Integer.parseInt
		// throw NumberFormatException. Zero shows the fixed label with the praise_cloce icon; any
		// other count shows the string as stored.
		int zan_cnt = 0;
		if(praise_cnt != null && !praise_cnt.equals("")){
			zan_cnt = Integer.parseInt(praise_cnt);
		}
		if(zan_cnt == 0){
			viewholder.img_zan.setBackgroundResource(R.mipmap.praise_cloce);
			viewholder.tv_praise_cnt.setText("点赞");
		}else{
			viewholder.img_zan.setBackgroundResource(R.mipmap.praise);
			viewholder.tv_praise_cnt.setText(viewpoint.getPraise_cnt());
		}
		viewholder.tv_itemname.setText(viewpoint.getNickname());
		viewholder.tv_item_datetime.setText(viewpoint.getCreate_time());
		
		String content =viewpoint.getContent();
		if( content != null && !content.equals("")){
			viewholder.tv_content.setVisibility(View.VISIBLE);
			// HTML treats a raw newline as a space, so line breaks become <br> before
			// Html.fromHtml.
			content = content.replace("\n", "<br>");
			viewholder.tv_content.setText(Html.fromHtml(content));
			// Without LinkMovementMethod the TextView does not pass taps on to a ClickableSpan.
			viewholder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			// The URLSpans made by Html.fromHtml are collected, every span on a copy of the text
			// is cleared (other HTML styling is dropped too), and a MyURLSpan is laid over each
			// link's original start and end, so taps go to the fund handling below instead of
			// opening a browser.
			CharSequence text = viewholder.tv_content.getText();  
			if (text instanceof Spannable) {  
				int end = text.length();  
				Spannable sp = (Spannable) viewholder.tv_content.getText();  
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
				SpannableStringBuilder style = new SpannableStringBuilder(text);  
				style.clearSpans(); 
				for (URLSpan urlspan : urls) { 
					MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL()); 
					style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				} 
				viewholder.tv_content.setText(style);
			}
		}else{
			// Empty content clears the text as well as hiding it, so a reused row shows nothing of
			// the previous post.
			viewholder.tv_content.setText("");
			viewholder.tv_content.setVisibility(View.GONE);
		}
		
		String url = viewpoint.getHeadimgurl();
		if(url != null && !url.equals("")){
			// The URL goes into the ImageView's tag and the placeholder is set first, so a reused
			// row does not show the previous author's image while the download runs; the success
			// callback sets the bitmap and clears the tag to "".
			viewholder.img_head.setTag(url);
			if(mDownloader == null)
				mDownloader = new ImageDownloader();
			viewholder.img_head.setImageResource(R.mipmap.other_head);

			mDownloader.imageDownload(url, viewholder.img_head, "/fundfriend", (Activity) mycontext, new OnImageDownload() {
				@Override
				public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
					if(mimageView != null){
						mimageView.setImageBitmap(bitmap);
						mimageView.setTag("");
					}
				}
			},  viewpoint.getUser_id(), Util.isHeadpic);
		}else{
			viewholder.img_head.setImageResource(R.mipmap.other_head);
		}
		
		viewholder.ll_viewpoint.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The position is written to the static item field before the message is sent, so
				// the handler reads this row's index; 2 is sent for a row tap and 1 for a praise
				// tap.
				ViewpointInfoActivity.item = position;
				ViewpointInfoActivity.handler.sendEmptyMessage(2);
			}
		});
		viewholder.ll_praise.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ViewpointInfoActivity.item = position;
				ViewpointInfoActivity.handler.sendEmptyMessage(1);
			}
		});
		return view;
	}
	
	public class  ViewHolder{
		TextView tv_itemname ;
		TextView tv_item_datetime;
		TextView tv_content;
		TextView tv_praise_cnt;
		ImageView img_head;
		ImageView img_zan;
		ImageView img_line1;
		ImageView img_line2;
		LinearLayout ll_viewpoint;
		LinearLayout ll_praise;
	}
	public List<Viewpoint> getShowData() {
		return showData;
	}
	public void setShowData(List<Viewpoint> showData) {
		this.showData = showData;
	}
	
	/**
	 * Link span drawn in a blue colour with no underline. On a tap it opens a detail screen chosen
	 * by fund_money_type: "1" money fund, "2" guaranteed fund (fundCode appended straight after
	 * ".html" in the H5 URL), anything else general. A link without fund_money_type counts as
	 * any other type.
	 */
	private class MyURLSpan extends ClickableSpan { 
		private String mUrl; 
		MyURLSpan(String url) { 
			mUrl = url;
			System.out.println("33333===="+mUrl);
		}

		@Override
		public void updateDrawState(TextPaint ds) {             // 改变文字的颜色, 去掉超链接的下划滑
			ds.setColor(Color.parseColor("#4a91d3"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			System.out.println("33333===="+mUrl);
			// The query is parsed on every tap; keys absent from the link leave the matching
			// InputFund fields unset.
			InputFund inputFund = getInputFund(mUrl);
			widget.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("name=="+inputFund.getFund_name());
			String fundtype = inputFund.getFund_money_type();
			String fundCode = inputFund.getCode();
			Intent intent;
			if ("1".equals(fundtype)) {
				intent = new Intent(mycontext, FundinfoMoneyActivity.class);
			} else if("2".equals(fundtype)) {
				intent = new Intent(mycontext, FundBaobeninfoActivity.class);
				String baobenH5 = Constant.H5URI + "/guarantee/GuaraFundDetail.html?code=" + fundCode;
				intent.putExtra("url", baobenH5);
			} else {
				intent = new Intent(mycontext, FundinfoActivity.class);
			}
			intent.putExtra("fundCode", fundCode);
			mycontext.startActivity(intent);
		}
	}
	// Parses the query parameters of a fund link into an InputFund
	private InputFund getInputFund(String strfund){
		// Everything after the first '?' is the query; with no '?', indexOf gives -1 and the whole
		// string is split. Limit -1 makes "code=" yield an empty value instead of a one-element
		// array, values are kept without URL decoding, and a repeated key keeps its last value.
		// Example: "x.html?code=000001&fund_money_type=2" sets code "000001" and type "2", leaving
		// fund_name unset.
		String strs[] = strfund.substring(strfund.indexOf("?") + 1, strfund.length()).split("&");
		InputFund inputFund = new InputFund();
		for (int i=0; i<strs.length; i++){
			String strs1[] = strs[i].split("=", -1);
			if(strs1[0].equals("fund_name")){
				inputFund.setFund_name(strs1[1]);
			}
			if(strs1[0].equals("fund_id")){
				inputFund.setFund_id(strs1[1]);
			}
			if(strs1[0].equals("fund_money_type")){
				inputFund.setFund_money_type(strs1[1]);
			}
			if(strs1[0].equals("code")){
				inputFund.setCode(strs1[1]);
			}
		}
		return inputFund;
	}
}
