/*
 * Posts a status-bar notification for each pushed message and chooses which screen a tap opens.
 * onCreate reads the saved login data, then initNotify creates the "message" channel and the
 * single builder that inform reuses, so inform depends on onCreate having run. Each intent passes
 * through onStartCommand to onHandleIntent on the IntentService worker thread. inform maps
 * relate_type to a target activity, wraps it in a PendingIntent and posts the notification under
 * notifyId. Because the builder is shared, a message with no target keeps the content intent left
 * from initNotify or from an earlier message.
 */
package com.obrolix.android_fundfriend.connect;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.DynamicH5PageActivity;
import com.obrolix.android_fundfriend.activity.FundBaobeninfoActivity;
import com.obrolix.android_fundfriend.activity.FundGruopinfoAcitivty;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.GroupHoldDetailActivity;
import com.obrolix.android_fundfriend.activity.H5PageActivity;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intents carry JSON in a "customJson" string extra. onHandleIntent parses it from each intent
 * and turns it into a notification. sws holds the most recently created
 * instance for ReceiveData.
 */
public class FundService extends IntentService {
	/**
	 * Static, set in onCreate; it is null until the service has been created, so ReceiveData's
	 * call through it needs an instance that already exists.
	 */
	public static FundService sws = null;
	private Thread login;
	private Timer online;
	public NotificationCompat.Builder mBuilder;
	public NotificationManager mNotificationManager;
	/**
	 * Every notify call uses this id, so a new message replaces the one still shown rather than
	 * adding another.
	 */
	public int notifyId = 100;
	private  String userId = "";
	private boolean havebuy =false;
	private SharedPreferences setting = null;

	public FundService() {
		super("FundService");

	}

	@Override
	public void onCreate() {
		super.onCreate();
		sws = this;
		setting = this.getSharedPreferences("LoginMessage",MODE_PRIVATE);
		// Null when no user_id has been saved.
		userId = setting.getString("user_id",null);
		havebuy =setting.getBoolean("havebuy",false);
		initNotify();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound; it is only started.
		Log.i("MainService=sto=:", Util.isServiceWork(this,"StockWeatherService")+"");


		return null;
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {


   		 // Reads the JSON carried by this intent; a missing extra posts nothing.
   		 JSONObject intentJson = null;
   		 String intentJsonstr = intent.getStringExtra("customJson");
   		 if (!TextUtils.isEmpty(intentJsonstr)) {
   		 	try {
   		 		intentJson = new JSONObject(intentJsonstr);
   		 	} catch (JSONException e) {
   		 		e.printStackTrace();
   		 	}
   		 }
   		 // Malformed JSON also leaves intentJson null, and inform does nothing for null.
   		 inform(intentJson); //用户普通消息通知提示
		
		
	}
	private JSONObject customJson = null;
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void inform(JSONObject customJson) {
		if (customJson!=null){
			String message="";	//消息内容
			Intent resultIntent = null; //点击跳转目标Activity
			// Read again here instead of using userId from onCreate, so a login made after the
			// service started counts for relate_type "5".
			String userid = setting.getString("user_id",null);
			String relate_type=null;
			String url=null;
			try {
				if (!customJson.isNull("user_id"))
					 customJson.getString("user_id");
				if (!customJson.isNull("push_id"))
					 customJson.getString("push_id");
				if (!customJson.isNull("os_type"))
					 customJson.getString("os_type");
				if (!customJson.isNull("type"))
					 customJson.getString("type");
				if (!customJson.isNull("relate_type"))
					 relate_type=customJson.getString("relate_type");
				if (!customJson.isNull("relate_content"))
					 customJson.getString("relate_content");
				// description becomes both the ticker and the text; without it the notification
				// shows an empty string.
				if (!customJson.isNull("description"))
					 message=customJson.getString("description");
				// relate_content is the page URL that relate_type "4" opens; it stays null when
				// absent.
				if (!customJson.isNull("relate_content"))
					 url=customJson.getString("relate_content");
				JSONObject array=null;
				// A switch on a null String throws, so null is mapped to "". An unknown or missing
				// relate_type then matches no case and leaves resultIntent null.
				switch(relate_type==null?"":relate_type){
					case "1":
						// A missing "array" or key throws JSONException, caught below. The
						// notification is still posted with whatever resultIntent had been set by
						// then.
						array = customJson.getJSONObject("array");
						String feed_id=array.getString("feed_id");
						String feed_user_id=array.getString("feed_user_id");
						resultIntent = new Intent(FundService.this, DynamicH5PageActivity.class);
						String payUrl = Constant.H5URI  + "/Dynamic/Detail15";
						String postdata = "feedId=" + feed_id;
						String atitle = "动态详情";
						resultIntent.putExtra("TITLE", atitle);
						resultIntent.putExtra("Type", 0);
						resultIntent.putExtra("URL", payUrl);
						resultIntent.putExtra("POST", postdata);
						resultIntent.putExtra("FEEDUSERID", feed_user_id);
						resultIntent.putExtra("zhutieID", feed_id);
						break;
					case "2":
						array = customJson.getJSONObject("array");
						String fundname=array.getString("fund_name");
						String fundtype=array.getString("fund_money_type");
						String fundCode= array.getString("fund_code");
						String cahngeDatastr = "";
						if(cahngeDatastr!=null&&!cahngeDatastr.equals("")&&!cahngeDatastr.equals("null")){
							int	cahngeData  = Integer.parseInt(cahngeDatastr);
							if (fundtype.equals("1")){
								resultIntent = new Intent(FundService.this, FundinfoMoneyActivity.class);
								resultIntent.putExtra("changeDate", cahngeData);
							}else if (fundtype.equals("2")){
								resultIntent = new Intent(FundService.this, FundBaobeninfoActivity.class);
								String baobenH5 = Constant.H5URI+"/guarantee/GuaraFundDetail.html"+"?code="+fundCode;
								resultIntent.putExtra("url",baobenH5);
							}else{
								resultIntent = new Intent(FundService.this, FundinfoActivity.class);
								resultIntent.putExtra("changeDate", cahngeData);
							}

						}else{
							// With cahngeDatastr empty, this branch runs. fund_money_type "1"
							// opens FundinfoMoneyActivity and other values open FundinfoActivity,
							// both with changeDate 1, while "2" opens FundBaobeninfoActivity with
							// the guarantee page URL for fund_code.
							int	cahngeData  = 1;
							if (fundtype.equals("1")){
								resultIntent = new Intent(FundService.this, FundinfoMoneyActivity.class);
								resultIntent.putExtra("changeDate", cahngeData);
							}else if (fundtype.equals("2")){
								resultIntent = new Intent(FundService.this, FundBaobeninfoActivity.class);
								String baobenH5 = Constant.H5URI+"/guarantee/GuaraFundDetail.html"+"?code="+fundCode;
								resultIntent.putExtra("url",baobenH5);
							}else{
								resultIntent = new Intent(FundService.this, FundinfoActivity.class);
								resultIntent.putExtra("changeDate", cahngeData);
							}

						}

						resultIntent.putExtra("fundName",fundname);
						resultIntent.putExtra("fundCode", fundCode);
						break;
					case "3":
						array = customJson.getJSONObject("array");
						// The intent is created before group_id is read, so a missing group_id
						// still leaves a target, only without the groupId extra.
						resultIntent = new Intent(FundService.this, FundGruopinfoAcitivty.class);
						String groupId= array.getString("group_id");
						String cahngeDatastrt=  "";
						// Since cahngeDatastrt is empty, changeDate stays 1.
						int	cahngeDatat  = 1;
						if(cahngeDatastrt!=null&&!cahngeDatastrt.equals("")&&!cahngeDatastrt.equals("null")){
							cahngeDatat  = Integer.parseInt(cahngeDatastrt);
						}
						resultIntent.putExtra("groupId",groupId);
						resultIntent.putExtra("changeDate", cahngeDatat);
						break;
					case "4":
						resultIntent = new Intent(FundService.this, H5PageActivity.class);
						resultIntent.putExtra("URL", url);
						resultIntent.putExtra("TITLE", "");
						resultIntent.putExtra("POST", "");
						resultIntent.putExtra("PYTE", 0);
						break;
					case "5":
						// When no one is logged in (user_id null or empty), a tap opens the login
						// screen instead of the group holdings.
						if (TextUtils.isEmpty(userid)){
							resultIntent = new Intent(FundService.this, LoginActivity.class);
						}else {
							array = customJson.getJSONObject("array");
							String groupid ="";
							String groupname ="";
							groupid = array.getString("groupId");
							groupname = array.getString("groupName");
							resultIntent = new Intent(this, GroupHoldDetailActivity.class);
							resultIntent.putExtra("groupId", groupid);
							resultIntent.putExtra("groupName", groupname);
						}
						break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (resultIntent != null) {
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// NEW_TASK is needed because the activity is started from a service, outside any
				// task; SINGLE_TOP reuses the target if it is already on top.
				resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_UPDATE_CURRENT: a later message with an equal intent
				// (same target) reuses this PendingIntent and swaps in its extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
						resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				mBuilder.setContentIntent(pendingIntent);
			}


			//通知栏提示
			String messagetitle = getResources().getString(R.string.logindescrib);

			mBuilder.setAutoCancel(true)
					.setContentTitle(messagetitle)
					.setTicker(message)
					.setContentText(message);
			// 消息点击数据统计
			userId = setting.getString("user_id",null);
			// Called for every posted message; userId may be null when nobody is logged in.
			Util.seedyoumen(FundService.this,"MessageShowClick","通知栏跳转消息",userId);
			mNotificationManager.notify(notifyId,
					mBuilder.build());
		}

	}

	/**
	 * 初始化通知栏
	 */
	private void initNotify() {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8.0 a notification without a channel is not shown; the builder below uses
		// the same "message" id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 起通知须有渠道
			mNotificationManager.createNotificationChannel(new NotificationChannel("message",
					getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		mBuilder = new NotificationCompat.Builder(this, "message");
		// The title, text and ticker set here are replaced in inform before any notify call. The
		// content intent set here stays until a message sets its own.
		mBuilder.setContentTitle("测试标题")
				.setContentText("测试内容")
				.setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
				.setTicker("测试通知来啦")
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false)
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(R.mipmap.ic_launcher);
	}
	/**
	 * 获取默认intent，这里默认设置的是空的
	 */
	public PendingIntent getDefalutIntent(int flags) {
		// Wraps an empty Intent with request code 1, so it never collides with the code-0 intents
		// built in inform.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags | PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("TrafficService", "startCommand");
		System.out.println("onStartCommandflags======:" + flags);
		int startFlags = 0;
		// The JSON parsed here is kept in the customJson field; onHandleIntent parses the same
		// extra again for inform.
		String customJsonstr=intent.getStringExtra("customJson");
		// Both returns go through super.onStartCommand, which queues the intent for
		// onHandleIntent. Returning without it would drop the message.
		try {
			if(TextUtils.isEmpty(customJsonstr)){
				return super.onStartCommand(intent, startFlags, startId);
			}else {
				Log.i("FundService======:", customJsonstr);
				customJson = new JSONObject(customJsonstr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, startFlags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("------>>>>>onDestroy");
	}
}
