/*
 * Binds a two-level expandable list of feed posts, where each FeedFirst is a group row and its
 * second_list entries are the comment rows under it. Group rows show the author, time, avatar,
 * linked content, and praise and comment buttons. Links in both row types are rewritten into
 * MyURLSpan, which opens a fund screen chosen from the link's query. A praise tap checks the
 * stored login, records the row and direction in item and backdataType, and posts through
 * VolleyUtil. The reply arrives in onSuccess, which edits that FeedFirst locally and refreshes the
 * list. setDatas must be called before the list asks for counts, since every getter reads datas
 * directly.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.FundBaobeninfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.PublisActivity;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.connect.HttpConnctInterface;
import com.obrolix.android_fundfriend.connect.VolleyUtil;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.FeedFirst;
import com.obrolix.android_fundfriend.model.FeedSecond;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollExpandableListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedInfoAdapter extends BaseExpandableListAdapter implements HttpConnctInterface
{
	private List<FeedFirst> datas;
	/**
	 * Shared scratch holder for getChildView; it is reassigned on each call, so it is only valid
	 * within the current bind.
	 */
	private ViewHolder viewholder = null;
	private NotScrollExpandableListView listview;
	/**
	 * Screen density read once in the constructor from the hosting activity's display metrics.
	 */
	public float density;
    private LayoutInflater inflater;
    private Context mycontext;
    private AsynImageLoader asynImageLoader;
    private int color_red;
    private int color_black;
    private int color_green;
    /**
     * Only the value "1" shows the comment button in group rows; any other value hides it.
     */
    private String level = "0";
    /**
     * Created with this adapter as its callback, so every response or failure comes back to
     * onSuccess or onFailure here.
     */
    private VolleyUtil volleyUtil = null;  
    /**
     * The "LoginMessage" preferences; user_id decides whether actions proceed or the login dialog
     * is offered, and userAuthStr is sent with praise requests.
     */
    private SharedPreferences setting = null;
    private String userid,userAuthStr;
    /**
     * Direction of the praise request in flight: 0 adds a praise, 1 removes it. onSuccess reads it
     * to decide how to adjust the row.
     */
    private int backdataType = 0;
    /**
     * Group index of the row whose praise request is in flight, or -1 when none. A second tap
     * before the reply replaces it.
     */
    private int item = -1;
    /**
     * Created lazily on the first avatar that has a URL, then reused for all later rows.
     */
    private ImageDownloader mDownloader;
    public Dialog logindialog;
    
    /**
     * The context is cast to Activity for display metrics and image loading, so passing a
     * non-Activity context throws ClassCastException.
     */
    public FeedInfoAdapter(Context context, NotScrollExpandableListView listview)
    {
    	mycontext = context;
    	DisplayMetrics metric = new DisplayMetrics();    
    	((Activity) mycontext).getWindowManager().getDefaultDisplay() .getMetrics(metric);
    	density = metric.density;
        inflater = LayoutInflater.from(context);
        // 获取要绑定的颜色
        color_red = mycontext.getResources().getColor(R.color.tv_red);
        color_black = mycontext.getResources().getColor(R.color.tv_black);
        color_green = mycontext.getResources().getColor(R.color.tv_green);
        setting = mycontext.getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE); 
        // The application context is given to VolleyUtil, while this adapter stays the receiver of
        // its results.
        volleyUtil = new VolleyUtil(mycontext.getApplicationContext(),this);
    }

    public List<FeedFirst> getDatas()
    {
		return datas;
	}

	public void setDatas(List<FeedFirst> datalist)
	{
		datas = datalist;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		FeedFirst feedFirst = datas.get(groupPosition);
    	// Returns the comment model itself, not a copy.
    	return feedFirst.getSecond_list().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Every child reports id 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View view, ViewGroup parent)
	{
		// Recycled views keep their holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (view == null)
		{
			view = inflater.inflate(R.layout.list_itme_dynamicinfo2, null);
			viewholder = new ViewHolder();
			viewholder.tv_itemcontent1 = (TextView) view.findViewById(R.id.tv_itemcontent1);
			viewholder.tv_all = (TextView) view.findViewById(R.id.tv_all);
			viewholder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
			viewholder.img_b = (ImageView) view.findViewById(R.id.img_b);
			view.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder) view.getTag();
		}
		FeedFirst feedFirst = datas.get(groupPosition);
		final FeedSecond feedSecond = feedFirst.getSecond_list().get(childPosition);
		// 将最后一条设置一个背景
		if(childPosition == feedFirst.getSecond_list().size() - 1)
		{
			viewholder.img_b.setVisibility(View.VISIBLE);
		}
		else
		{
			viewholder.img_b.setVisibility(View.GONE);
		}
		String  comment_cnt = feedFirst.getComment_cnt();
		// The "view all" row appears only on the fifth loaded comment when the post has more than
		// five. For example, comment_cnt "8" with 5 loaded comments shows it on child index 4.
		// With "5", or with only 3 loaded, it stays hidden. A non-numeric count makes parseInt
		// throw NumberFormatException.
		if(comment_cnt != null && !comment_cnt.equals(""))
		{
			// 如果评论条数大于5条的情况下设置查看全部可见的
			if(Integer.parseInt(comment_cnt) > 5)
			{
				if(feedFirst.getSecond_list().size() == 5)
				{
					// 当item展开的时候最后一个item查看全部可见，其余不可见
					if(childPosition == 4)
					{
						viewholder.ll_all.setVisibility(View.VISIBLE);
					}else
					{
						viewholder.ll_all.setVisibility(View.GONE);
					}
				}else
				{
					viewholder.ll_all.setVisibility(View.GONE);
				}
			}else
			{
				viewholder.ll_all.setVisibility(View.GONE);
			}
		}else
		{
			viewholder.ll_all.setVisibility(View.GONE);
		}
		String nameToString = feedSecond.getNickname() + ":";
		String formatcontentstr = nameToString + feedSecond.getContent();
		// Html.fromHtml treats raw newlines as plain whitespace, so they are turned into <br> to
		// keep the line breaks.
		String content1 = formatcontentstr.replace("\n", "<br>");
		viewholder.tv_itemcontent1.setText(Html.fromHtml(content1));
		// The link movement method is what routes taps inside the text to the clickable spans set
		// below.
		viewholder.tv_itemcontent1.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = viewholder.tv_itemcontent1.getText();  
        if (text instanceof Spannable) 
        {  
            int end = text.length();  
            Spannable sp = (Spannable) viewholder.tv_itemcontent1.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class); 
            // The text is copied, and every span is cleared and then only the link ranges are
            // re-added as MyURLSpan. Any other styling from the HTML is dropped, and links open
            // fund screens instead of browser URLs.
            SpannableStringBuilder style = new SpannableStringBuilder(text);  
            style.clearSpans();// should clear old spans  
            for (URLSpan urlspan : urls) 
            {  
                MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
            } 
            viewholder.tv_itemcontent1.setText(style);  
        }
        viewholder.tv_all.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v)
			{
			}
		});
        
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		System.out.println("datas==2222==" + datas.size());
		FeedFirst group = datas.get(groupPosition);
		Log.i("child count:", String.valueOf(group.getSecond_list().size()));
		// A group's child count is the number of loaded comments, not comment_cnt, so a post with
		// more comments than loaded shows only the loaded ones.
		return group.getSecond_list().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		System.out.println("datas==3333==" + datas.size());
		return datas.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return datas.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		final DViewHolder leaseview;
		// The holder is final and local, unlike the child holder, because the click listeners
		// below capture it.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_itme_dynamicinfo1, null);
			leaseview = new DViewHolder();
			leaseview.tv_h = (TextView) convertView.findViewById(R.id.tv_h);
			leaseview.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
			leaseview.tv_itemtype = (TextView) convertView.findViewById(R.id.tv_itemtype);
			leaseview.tv_item_datetime = (TextView) convertView.findViewById(R.id.tv_item_datetime);
			leaseview.tv_praise_cnt = (TextView) convertView.findViewById(R.id.tv_praise_cnt);
			leaseview.tv_viewpoint_cnt = (TextView) convertView.findViewById(R.id.tv_viewpoint_cnt);
			leaseview.tv_itemcontent = (TextView) convertView.findViewById(R.id.tv_itemcontent);
			leaseview.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			leaseview.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
			leaseview.img_ping = (ImageView) convertView.findViewById(R.id.img_ping);
			leaseview.img_b = (ImageView) convertView.findViewById(R.id.img_b);
			leaseview.ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
			leaseview.ll_viewpoint=(LinearLayout)convertView.findViewById(R.id.ll_viewpoint);
			convertView.setTag(leaseview);
		}
		else
		{
			leaseview = (DViewHolder) convertView.getTag();
		}
		if(getLevel().equals("1"))
		{
			leaseview.ll_viewpoint.setVisibility(View.VISIBLE);
		}
		else
		{
			leaseview.ll_viewpoint.setVisibility(View.GONE);
		}
		final FeedFirst feedFirst = datas.get(groupPosition);
		//没有下一级数据将其背景设置成圆角
		if(feedFirst.getSecond_list().size() == 0)
		{
			leaseview.img_b.setVisibility(View.VISIBLE);
		}
		else
		{
			leaseview.img_b.setVisibility(View.GONE);
		}
		leaseview.tv_itemname.setText(feedFirst.getNickname());
		leaseview.tv_item_datetime.setText(Util.serverToClientTimeYear(feedFirst.getCreate_time()));
		// 第一次加载图片
        String url = feedFirst.getHeadimgurl();
        if(url != null && !url.equals(""))
        {
        	// The URL goes into the view's tag, and the placeholder is drawn before downloading. A
        	// recycled row therefore never shows the previous post's avatar while the new one
        	// loads.
        	leaseview.img_head.setTag(url);
             if(mDownloader==null){
                 mDownloader= new ImageDownloader();
             }
             leaseview.img_head.setImageResource(R.mipmap.other_head);
             mDownloader.imageDownload(url, leaseview.img_head, "/fundfriend", (Activity)mycontext,
                     new OnImageDownload() {
                         @Override
                         public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {

                             // On success the bitmap is shown and the tag is reset to an empty
                             // string.
                             if (mimageView != null) {
                                 mimageView.setImageBitmap(bitmap);
                                 mimageView.setTag("");
                             }
                         }
                     },feedFirst.getUser_id(), Util.isHeadpic);
        }else
        {
        	 leaseview.img_head.setImageResource(R.mipmap.other_head);
            
        }
		
		// The first group hides tv_h, and every later group shows it.
		if(groupPosition == 0 )
		{
			leaseview.tv_h.setVisibility(View.GONE);
		}else
		{
			leaseview.tv_h.setVisibility(View.VISIBLE);
		}
		String content = feedFirst.getContent();
		if(content != null && !content.equals(""))
		{
			leaseview.tv_itemcontent.setVisibility(View.VISIBLE);
			String content1 = content.replace("\n", "<br>");
			// 将分享的基金名设置一个可以点击的URL链接
			leaseview.tv_itemcontent.setText(Html.fromHtml(content1));
			leaseview.tv_itemcontent.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = leaseview.tv_itemcontent.getText();  
	        if (text instanceof Spannable) 
	        {  
	            int end = text.length();  
	            Spannable sp = (Spannable) leaseview.tv_itemcontent.getText();  
	            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
	            SpannableStringBuilder style = new SpannableStringBuilder(text);  
	            style.clearSpans();// should clear old spans  
	            for (URLSpan urlspan : urls) 
	            {  
	                MyURLSpan myURLSpan = new MyURLSpan(urlspan.getURL());  
	                style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
	            }  
	            leaseview.tv_itemcontent.setText(style);  
	        }
		}else
		{
			leaseview.tv_itemcontent.setVisibility(View.GONE);
		}
		//是否点赞
		if(feedFirst.getIs_praise() == 0)
		{
			String cnt = feedFirst.getPraise_cnt();
			if(cnt != null && !cnt.equals(""))
			{
				if(Integer.parseInt(cnt) > 0)
				{
					leaseview.tv_praise_cnt.setText(feedFirst.getPraise_cnt());
					leaseview.img_zan.setBackgroundResource(R.mipmap.praise_cloce);
				}else
				{
					leaseview.tv_praise_cnt.setText("\u8d5e");
					leaseview.img_zan.setBackgroundResource(R.mipmap.praise_cloce);
				}
			}else
			{
				leaseview.tv_praise_cnt.setText("\u8d5e");
				leaseview.img_zan.setBackgroundResource(R.mipmap.praise_cloce);
			}
		}
		else
		{
			leaseview.tv_praise_cnt.setText(feedFirst.getPraise_cnt());
			leaseview.img_zan.setBackgroundResource(R.mipmap.praise);
		}
		// Only type "4" gets a fixed action label; any other type clears it so recycled rows don't
		// keep it. A null type throws.
		if(feedFirst.getType().equals("4"))
		{
			leaseview.tv_itemtype.setText("\u8d5e\u4e86");
		}else
		{
			leaseview.tv_itemtype.setText("");
		}
		
		//设置评论条数
		String comment_cnt = feedFirst.getComment_cnt();
		// Same rule as the praise count: a positive number is shown with the message icon, and
		// zero or empty shows a fixed label with the other icon.
		if(comment_cnt != null && !comment_cnt.equals(""))
		{
			if(Integer.parseInt(comment_cnt) > 0)
			{
				leaseview.tv_viewpoint_cnt.setText(feedFirst.getComment_cnt());
				leaseview.img_ping.setBackgroundResource(R.mipmap.message);
			}else
			{
				leaseview.tv_viewpoint_cnt.setText("\u8bc4");
				leaseview.img_ping.setBackgroundResource(R.mipmap.message1);
			}
		}else
		{
			leaseview.tv_viewpoint_cnt.setText("\u8bc4");
			leaseview.img_ping.setBackgroundResource(R.mipmap.message1);
		}
		//评论
		leaseview.ll_viewpoint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// user_id is read at tap time rather than at bind time, so a login finished
				// elsewhere takes effect without refreshing the list.
				userid=setting.getString("user_id", null);
				if(userid!=null)
				{
					Intent intent = new Intent(mycontext, PublisActivity.class);
					intent.putExtra("feedId", datas.get(groupPosition).getFid());
					// type 1 is the only extra besides feedId that tells PublisActivity what is
					// being published.
					intent.putExtra("type", 1);
					mycontext.startActivity(intent);
				}
				else
				{
					// Not logged in: the first listener opens registration, the second opens
					// login, and both close the dialog afterwards.
					showlogindialog(
							new View.OnClickListener()
							{
								public void onClick(View v)
								{
									Intent intent = new Intent(mycontext, RegisterActivity.class);
									mycontext.startActivity(intent);
									dismisslogindialog();
								}
							} , new View.OnClickListener()
							{
								public void onClick(View v)
								{
									Intent intent = new Intent(mycontext, LoginActivity.class);
									intent.putExtra("bWhatsnewAct", false);
									mycontext.startActivity(intent);
									dismisslogindialog();
								}
							});
				}
				
			}
		});
		//点赞
		leaseview.ll_praise.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				userid=setting.getString("user_id", null);
				if(userid!=null)
				{
					// The row index must be stored before sending, because onSuccess uses it to
					// find which post to update.
					item = groupPosition;
					// The current praise state picks the request. Not yet praised sends an add
					// (0), and already praised sends a removal (1).
					if(feedFirst.getIs_praise() == 0)
					{
						sendaddpraise(feedFirst.getFid(),0);
					}else
					{
						sendaddpraise(feedFirst.getFid(),1);
					}
				}
				else
				{
					showlogindialog(
							new View.OnClickListener()
							{
								public void onClick(View v)
								{
									Intent intent = new Intent(mycontext, RegisterActivity.class);
									mycontext.startActivity(intent);
									dismisslogindialog();
								}
							} , new View.OnClickListener()
							{
								public void onClick(View v)
								{
									Intent intent = new Intent(mycontext, LoginActivity.class);
									intent.putExtra("bWhatsnewAct", false);
									mycontext.startActivity(intent);
									dismisslogindialog();
								}
							});
				}
			}
		});

		// Giving the group row its own click listener makes the row handle taps itself instead of
		// passing them to the list.
		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
			}
		});
		return convertView;
	}

	/**
	 * Holds the views of one comment row, stored in the row's tag.
	 */
	public class ViewHolder
	{
		TextView tv_itemcontent1;
		TextView tv_all;
		ImageView img_b;
		LinearLayout ll_all;
	}

	/**
	 * Holds the views of one post row, stored in the row's tag.
	 */
	public class DViewHolder
	{
		TextView tv_itemcontent;
		TextView tv_itemname;
		TextView tv_item_datetime;
		TextView tv_itemtype;
		TextView tv_praise_cnt;
		TextView tv_viewpoint_cnt;
		TextView tv_h;
		ImageView img_head;
		ImageView img_zan;
		ImageView img_ping;
		ImageView img_b;
		LinearLayout ll_praise;
		LinearLayout ll_viewpoint;

	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Compared with "1" in getGroupView to show or hide the comment button; a null level would
	 * throw there.
	 */
	public String getLevel()
	{
		return level;
	}

	/**
	 * Takes effect on the next bind, so callers need notifyDataSetChanged for rows already shown.
	 */
	public void setLevel(String level)
	{
		this.level = level;
	}

	@Override
	public void post(String interfacename, RequestParams param, boolean bprogress) 
	{
		  // Converts the params text into a JSON-like map. For example userId=7&feedId=9 becomes
		  // userId=7",feedId=9 after the first replace, then userId:"7",feedId:"9 after the
		  // second. It is then wrapped as {userId:"7",feedId:"9"}. A value that itself contains &
		  // or = would be split wrongly.
		  String interfacenames = Constant.URI + interfacename;
		  System.out.println("sysointerface====:"+interfacenames);
		  System.out.println("sysointerface====:"+interfacenames);
		  //转map
          String sendstr = param.toString().replaceAll("&", "\",");
          sendstr=sendstr.replaceAll("=", ":\"");
          HashMap<String, String> sendHashMap=Util.toHashMap("{"+sendstr+"\"}");
          // The relative interface name and the base URI are passed separately, so the
          // concatenated interfacenames is used only for printing.
          volleyUtil.jsonPost(interfacename,sendHashMap, Constant.URI);
	}

	@Override
	public void post(String interfacename, HashMap<String, String> sendhasMap,boolean bprogress)
	{
		  String interfacenames = Constant.URI + interfacename;
		  String paramsText = sendhasMap.toString();
		  paramsText = paramsText.substring(1, paramsText.length()-1);
		  paramsText = paramsText.replaceAll(", ", "&");
		  // The map is forwarded unchanged with the base URI.
		  volleyUtil.jsonPost(interfacename, sendhasMap, Constant.URI);
	}

	@Override
	public void onFailure(String erro) 
	{
		// The message is about a failed praise because sendaddpraise is the only sender in this
		// adapter. No local state is changed, so the row keeps its old praise state.
		Toast.makeText(mycontext, "点赞失败，请重试！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) 
	{   
		try 
		{
			System.out.println("response==="+response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			// Code 100 means success. Any other code shows the server's message and leaves the row
			// unchanged.
			if(code == 100)
			{
				// Requires a "data" object. If it is missing or not an object, the JSONException
				// skips all local updates and is only printed.
				response.getJSONObject("data");
				// Guards against a reply with no row recorded, such as one arriving after item was
				// already reset.
				if(item < 0)
				{
					return;
				}
				switch (backdataType)
				{
				case 0:
					datas.get(item).setIs_praise(1);
					// Adjusts the count locally instead of reloading, e.g. "3" becomes "4" after a
					// praise and "2" after a removal. An empty or missing count counts as 0.
					int pnut = praiseCount(datas.get(item).getPraise_cnt());
					datas.get(item).setPraise_cnt(""+(pnut+1));
					item = -1;
					notifyDataSetChanged();
					break;
				case 1:
					// Removal reverses the add. For example "1" becomes "0", and the next bind
					// then shows the fixed label and unpraised icon because the count is not
					// positive.
					datas.get(item).setIs_praise(0);
					int pnut1 = praiseCount(datas.get(item).getPraise_cnt());
					datas.get(item).setPraise_cnt(""+(pnut1-1));
					// Resetting item to -1 before refreshing stops a duplicate reply from
					// adjusting the same row twice.
					item = -1;
					notifyDataSetChanged();
					break;
				default:
					break;
				}
			}else
			{
				Toast.makeText(mycontext, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONArray response) 
	{
		
	}

	@Override
	public void onTimeOut(Boolean timeout) 
	{
		
	}
	
	private int praiseCount(String cnt)
	{
		// Non-numeric text throws NumberFormatException, which onSuccess's JSONException handler
		// does not catch.
		return (cnt == null || cnt.equals("")) ? 0 : Integer.parseInt(cnt);
	}

	private void sendaddpraise(String feedId,int type)
	{
		  // Credentials are read fresh from preferences for every request rather than taken from
		  // the cached fields.
		  userid=setting.getString("user_id", null);
		  userAuthStr=setting.getString("userAuthStr", null);

		  RequestParams parms = new RequestParams();
		  parms.put("userAuthStr", userAuthStr);
		  parms.put("userId", userid);
		  parms.put("feedId", feedId);
		  String interfacename = "";
		  if(type == 0)
		  {
			   //点赞
			  backdataType = 0;
			  interfacename ="/feed/praisefeed";
		  }else
		  {
			  //取消赞
			  backdataType = 1;
			  interfacename ="/feed/delpraise";
		  }
		  // Always goes through the RequestParams overload, so the params are turned into a map
		  // there.
		  post(interfacename,parms,true);
	  }
	
	  public void showlogindialog(View.OnClickListener listenerregister, View.OnClickListener listenerlogin)
		{
		}
		
		public void dismisslogindialog()
		{
			// Nulling the field after cancelling makes repeated calls do nothing.
			if(logindialog != null)
			{
				logindialog.cancel();
				logindialog = null; 
			}
		}
		
		private InputFund getInputFund(String strfund)
		{
			// 跳过"?"本身，只解析其后的参数
			String[] mparam = strfund.substring(strfund.indexOf("?") + 1,strfund.length()).split("&");
		    InputFund inputfund = new InputFund();
		  	 for (int j = 0; j <mparam.length;j++)
		  	 {
		  		 // The -1 limit keeps an empty value, so "fund_name=" yields "" instead of a
		  		 // one-element array. A pair with no "=" at all still has no value, and reading
		  		 // oparam[1] then throws ArrayIndexOutOfBoundsException. Values are used as
		  		 // written, without URL decoding.
		  		 String[] oparam = mparam[j].split("=", -1);
		  		 // Unknown keys are ignored, and a repeated key keeps its last value.
		  		 if(oparam[0].equals("fund_name"))
		  		 {
		  			inputfund.setFund_name(oparam[1]);
		  		 }
		  		 if(oparam[0].equals("fund_id"))
		  		 {
		  			inputfund.setFund_id(oparam[1]);
		  		 }
		  		 if(oparam[0].equals("fund_money_type"))
		  		 {
		  			inputfund.setFund_money_type(oparam[1]);
		  		 }
		  		 if(oparam[0].equals("fCode"))
		  		 {
		  			inputfund.setCode(oparam[1]);
		  		 }
		  		
		  	 }
			return inputfund;
		}

		/**
		 * Replaces each HTML link so that a tap opens a fund detail screen inside the app instead
		 * of a browser.
		 */
		private class MyURLSpan extends ClickableSpan 
		{  
		    private String mUrl;  
		  
		    MyURLSpan(String url) 
		    {  
		        mUrl = url; 
		        System.out.println("33333===="+mUrl);
		    }

		    @Override
		    public void updateDrawState(TextPaint ds) 
		    {
		        // Links are drawn in a fixed blue with no underline.
		        ds.setColor(Color.parseColor("#4a91d3"));
		        ds.setUnderlineText(false);
		    }  
		  
		    @Override  
		    public void onClick(View widget) 
		    { 
		    	System.out.println("33333===="+mUrl);
		    	InputFund inputfund = getInputFund(mUrl);
		    	// Clears the background on the tapped text view.
		    	widget.setBackgroundColor(Color.TRANSPARENT);
		    	System.out.println("name=="+inputfund.getFund_name());
		    	String fundtype = inputfund.getFund_money_type();
		    	String fundCode = inputfund.getCode();
		    	Intent intent ;
		    	// fund_money_type "1" opens the money fund screen and "2" opens the guarantee fund
		    	// page with the fund code in its query. Any other value opens the general fund screen.
		    	if("1".equals(fundtype))
		    	{
		    		intent = new Intent(mycontext, FundinfoMoneyActivity.class);
		    	}else if("2".equals(fundtype))
		    	{
		    		intent = new Intent(mycontext, FundBaobeninfoActivity.class);
		    		String baobenH5 = Constant.H5URI +"/guarantee/GuaraFundDetail.html?code=" + fundCode;
		    		intent.putExtra("url", baobenH5);
		    	}else
		    	{
		    		intent = new Intent(mycontext, FundinfoActivity.class);
		    	}
				// fundCode is added for all three screens; if the link has no fCode, the extra is
				// null.
				intent.putExtra("fundCode", fundCode);
				mycontext.startActivity(intent);
		    }  
		}  
}
