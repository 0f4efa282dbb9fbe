/*
 * Runs the launch screen. It records whether this app version has run before, sets up push and
 * analytics using the manifest channel, requests the guide image from "/home/guide ", and starts a
 * 1.5 second countdown. The reply reaches onSuccess, which fills homeguidedata and calls
 * setGuideImage; that method checks the disk cache for the image, downloads it in the background
 * when it is absent, and sets cach. When the countdown ends, MyCount.onFinish reads erroindex,
 * homeguidedata, image_url and cach to choose between the poster screen and goToNewActivity.
 * onPause and onResume cancel and restart the timer, so leaving the screen delays the redirect.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.baidu.Utils;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.HomeGuideData;
import com.obrolix.android_fundfriend.sql.DiskLruCache;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppstartActivity extends ActivityTheme {

	/**
	 * True when the saved version is empty or differs from the installed one; goToNewActivity then
	 * routes to WhatsnewActivity instead of MainActivity.
	 */
	private boolean guidance = false;
	private SharedPreferences setting=null;
	private String userid=null;
	private String loginby = null;
	private MyCount mycount;
	public Dialog dialog;

	/**
	 * Stays null until a code-100 reply to "/home/guide " arrives, so a reply slower than the
	 * countdown makes onFinish fall back to goToNewActivity.
	 */
	private HomeGuideData homeguidedata = null;
	private final static int ONLINEID = 1;
	private final static int YFBID = 2;
	private final static int OFFLINEID = 3;

	/**
	 * URL of the first guide entry, also saved in preferences under the key "/home/guide ".
	 */
	private String image_url ="";
	/**
	 * Set by onFailure for any failed request; when true, onFinish skips the poster checks
	 * entirely.
	 */
	private boolean erroindex = false;

	/**
	 * True only when setGuideImage finds the image already in the disk cache. A download started
	 * during this launch leaves it false, so a new poster first shows on a later launch.
	 */
	private boolean cach = false;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_appstartbegin);

		setting = this.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);  
		String saveVersion = setting.getString("version", "");
		editor = setting.edit();
		String version = Util.packageName(this);
		// For example, a saved "1.2" with an installed "1.3" gives true, as does an empty saved
		// value on a first install; only an exact match gives false.
		if (!TextUtils.isEmpty(saveVersion)) {
			if (version.equals(saveVersion)) {

				guidance = false;
			} else {

				guidance = true;
			}
		} else {//没有值

			guidance = true;
		}
		// Saves the current version so the next launch of the same version skips the what's-new
		// screen.
		if (guidance) {

			editor.putString("version", version);
			editor.commit();
		}
		//初始化MobSDK
		MobSDK.init(this, "MOB_APP_KEY_PLACEHOLDER", "MOB_APP_SECRET_PLACEHOLDER");
		
		// Must run before the analytics configuration below, because that configuration reads
		// Constant.invite_name, which getChannelName sets from the manifest.
		try {
			getChannelName(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.startWithConfigure(
				new MobclickAgent.UMAnalyticsConfig(context, "UMENG_APP_KEY_PLACEHOLDER",
						Constant.invite_name, MobclickAgent.EScenarioType.E_UM_NORMAL, false));
		//统计
		Util.seedyoumen(AppstartActivity.this, "startAPP", Constant.invite_name, "");
		//百度云初始化
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(AppstartActivity.this, "api_key"));
		
		mImageLoader = VolleySingleton.getVolleySingleton(AppstartActivity.this).getImageLoader(); 
		
		MyApplication.getInstance().setIsstep(-1);
		getSharedPreferences("weather", Context.MODE_PRIVATE);
		// Re-reads the login preferences; editor is kept in a field and reused by setGuideImage.
		setting = this.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);  
		editor = setting.edit();
		userid = setting.getString("user_id",null);
		loginby = setting.getString("loginby", null);
		// The request is sent before the timer starts; its reply only affects routing if it
		// arrives within the 1500 ms window.
		getGuideImage();

		// The countdown lasts 1500 ms and ticks every 1000 ms; onTick does nothing, so only
		// onFinish matters.
		mycount = new MyCount(1500, 1000);
		mycount.start();

		if (userid!=null) {

			MobclickAgent.onProfileSignIn(loginby, userid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling first and then starting gives a full 1500 ms after every resume, including a
		// return from the background, because onPause cancelled the timer.
		if (mycount != null) {
			mycount.cancel();
			mycount.start();
		}
	}
	@Override
	public void initListener() {
		super.initListener();
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	//检查更新
	private void getVersionCode(){
		// Posts no parameters to "/version/getVersion"; the reply is handled by case 0 in
		// onSuccess.
		RequestParams param = new RequestParams();
		post("/version/getVersion",param,false);
	}

	//获取图片
	private void getGuideImage(){
		// Re-reads the saved user id so the request carries the current value; with no saved login
		// the map holds null for "userId".
		userid = setting.getString("user_id", null);
		HashMap<String, String> parame = new HashMap<String, String>();
		parame.put("userId", userid);
		// The path ends with a space. onSuccess matches portkey against this exact string and
		// setGuideImage uses it as a preference key, so all three must stay identical.
		post("/home/guide ",parame,true);
	}

	@Override
	public  void onFailure(String erro){
		// Does not tell which request failed; a failure of either request routes past the poster.
		erroindex = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mycount != null) {
			mycount.cancel();
		}
	}
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The reply must carry code, message and portkey, where portkey echoes the request path. A
		// missing field throws JSONException, which clears Util.sysversion.
		super.onSuccess(response);
		System.out.println("response==="+response.toString());
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			String portkey = response.getString("portkey");
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				int whichone = -1;
				// Maps the echoed path to an index so each request's data is parsed by its own
				// case below; an unknown path gives -1 and nothing is parsed.
				switch (portkey) {
				case "/version/getVersion":
					whichone = 0;
					break;
				case "/home/guide ":
					whichone = 1;
					break;

				default:
					break;
				}
				switch (whichone) {
				case 0:
					JSONObject result = data.getJSONObject("result");
					String sysversion = result.getString("androidVersion");
					String androidUrl = result.getString("androidUrl");
					int isUpdate = result.getInt("isUpdate");

					// The update check's results are kept in static fields of Util for other
					// screens to read.
					Util.sysversion = sysversion;
					Util.androidUrl = androidUrl;
					Util.isUpdate = isUpdate;

					break;
				case 1:
					homeguidedata = Util.jsonStringToObject(data.toString(), HomeGuideData.class);
					if (homeguidedata != null) {
						// An empty result list leaves the poster flags untouched, and onFinish
						// then takes the normal route.
						if (homeguidedata.getResult().size()>0) {
							setGuideImage(homeguidedata);
						}
					}
					break;

				default:
					break;
				}
			}else {
				Util.sysversion = "";
				Toast.makeText(AppstartActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Util.sysversion = "";
			e.printStackTrace();
		}
	}

	private String type = "";
	private void setGuideImage(HomeGuideData homeguidedata) {
		// Only the first result entry is used.
		String time = homeguidedata.getResult().get(0).getTimeout();
		String h5_url = homeguidedata.getResult().get(0).getH5_url();
		type = homeguidedata.getResult().get(0).getType();
		image_url = homeguidedata.getResult().get(0).getImage_url();
		// Saved even when empty or the text "null"; the check below keeps such values away from
		// the cache.
		editor.putString("/home/guide ", image_url);
		editor.commit();
		if (!TextUtils.isEmpty(image_url)&&!image_url.equals("null")) {

			try {
				File cacheDir = ToDiskLruCache.getDiskCacheDir(AppstartActivity.this, "start");
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// Opens the "start" cache directory with app version 1, one value per entry and a
				// 10 * 1024 * 1024 = 10,485,760 byte limit. The instance replaces mDiskLruCache
				// each time.
				mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Hashing the URL gives a stable file name, so the lookup here and the background
				// writer below find the same entry for the same URL.
				String key = ToDiskLruCache.hashKeyForDisk(image_url);
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
				if (snapShot != null) {
					InputStream is = snapShot.getInputStream(0);
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					cach = true;
				}else {
					cach = false;
					// Downloads off the main thread. A null editor means the entry is already
					// being edited and is skipped; a failed download calls abort so no partial
					// file is kept, and flush writes out the cache journal.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								String key = ToDiskLruCache.hashKeyForDisk(image_url);
								DiskLruCache.Editor editor = mDiskLruCache.edit(key);
								if (editor != null) {
									OutputStream outputStream = editor.newOutputStream(0);
									if (ToDiskLruCache.downloadUrlToStream(image_url, outputStream)) {
										editor.commit();
									} else {
										editor.abort();
									}
								}
								mDiskLruCache.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}									
						}
					}).start();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both branches call finish, so Back does not return to the launch screen.
	 */
	private void goToNewActivity(){
		//跳转
		if (guidance) {
			Intent intent = new Intent(AppstartActivity.this,
					WhatsnewActivity.class);  
			startActivity(intent);  
			finish();  
		}else {
			//判断是否已登录
			Intent intent = new Intent(AppstartActivity.this,
					MainActivity.class);
			bnetwork =false;
			MyApplication.getInstance().setChangehometab(0);
			// MainActivity receives blogin true only when a user id was found in preferences.
			if(userid!=null)
			{
				intent.putExtra("blogin", true);
			}
			else{
				intent.putExtra("blogin", false);
			}
			startActivity(intent);  
			finish();  
		}
	}

	/**
	 * Same as the non-guide branch of goToNewActivity, but skips the version check.
	 */
	private void firstGoTo(){
		Intent intent = new Intent(AppstartActivity.this,
				MainActivity.class);
		bnetwork =false;
		MyApplication.getInstance().setChangehometab(0);
		if(userid!=null)
		{
			intent.putExtra("blogin", true);
		}
		else{
			intent.putExtra("blogin", false);
		}
		startActivity(intent);  
		finish();
	}

	//从缓存取出图片
	@Override
	public void SaveImageDisk(final String image_url,final ImageView imageView,final Context sendcontext){
		if (!TextUtils.isEmpty(image_url)&&!image_url.equals("null")) {

			mImageLoader = VolleySingleton.getVolleySingleton(sendcontext).getImageLoader();
			try {
				File cacheDir = ToDiskLruCache.getDiskCacheDir(sendcontext, "start");
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
				String key = ToDiskLruCache.hashKeyForDisk(image_url);
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
				if (snapShot != null) {
					InputStream is = snapShot.getInputStream(0);
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					imageView.setImageBitmap(bitmap);
				}else {
					mImageLoader.get(image_url, ImageLoader.getImageListener(imageView,
							R.mipmap.other_head, R.mipmap.other_head));
					mRequestQueue = VolleySingleton.getVolleySingleton(sendcontext).getRequestQueue();
					//缓存图片到磁盘
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								String key = ToDiskLruCache.hashKeyForDisk(image_url);
								DiskLruCache.Editor editor = mDiskLruCache.edit(key);
								if (editor != null) {
									OutputStream outputStream = editor.newOutputStream(0);
									if (ToDiskLruCache.downloadUrlToStream(image_url, outputStream)) {
										editor.commit();
									} else {
										editor.abort();
									}
								}
								mDiskLruCache.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}									
						}
					}).start();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 计时器
	 *
	 */
	private class MyCount extends CountDownTimer {

		private Toast toast = null;
		private MyCount getinstance = null;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public MyCount getIntance(long millisInFuture, long countDownInterval) {
			if (getinstance == null) {
				getinstance = new MyCount(millisInFuture, countDownInterval);
			}
			return mycount;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		/**
		 * The poster shows only when no request failed, the guide list is non-empty, image_url is
		 * set and cach is true. For example, a reply in time with a cache hit opens
		 * AppsPosterActivity with the "ImageUrl" extra; a cache miss goes to goToNewActivity.
		 */
		@Override
		public void onFinish() {
			if (erroindex) {
				goToNewActivity();
			}else {
				if (homeguidedata!=null) {
					if (homeguidedata.getResult().size()>0) {
						if (!TextUtils.isEmpty(image_url)&&cach) {
							Intent intent = new Intent(AppstartActivity.this,AppsPosterActivity.class);
							intent.putExtra("ImageUrl", image_url);
							startActivity(intent);
							finish();
						}else {
							goToNewActivity();
						}
					}else {
						goToNewActivity();
					}
				}else {
					goToNewActivity();
				}
				cancel();
			}
		}
	}

	/**
	 * Reads the UMENG_CHANNEL manifest meta-data into Constant.invite_name and maps it to
	 * Constant.invite_code. It returns early when any step is missing. An unlisted channel leaves
	 * invite_code unchanged, and "obrolix" sets it to empty.
	 */
	public void getChannelName(Activity ctx) throws PackageManager.NameNotFoundException {
		if (ctx == null) {
			return ;
		}
		PackageManager packageManager = ctx.getPackageManager();
		if (packageManager == null) {
			return ;
		}
		// Throws NameNotFoundException if the package cannot be found; initView catches it and
		// continues without a channel.
		ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		if (applicationInfo == null) {
			return ;
		}
		if (applicationInfo.metaData==null) {
			return ;
		}
		if(applicationInfo.metaData.getString("UMENG_CHANNEL")==null){

			return ;
		}
		String channelName = applicationInfo.metaData.getString("UMENG_CHANNEL").toString();
		// The name and channel id are set before the lookup, so an unlisted channel still records
		// its name.
		Constant.invite_name =channelName;
		MyApplication.getInstance().setChannelId(channelName);
		switch (channelName) {
		case "xiaomishangdian":
			Constant.invite_code= "298158";
			break;
		case "androidshichang":
			Constant.invite_code= "374060";
			break;
		case "jifengsihchang":
			Constant.invite_code= "253110";
			break;
		case "zhushou91":
			Constant.invite_code= "759489";
			break;
		case "baiduzhushou":
			Constant.invite_code= "877070";
			break;
		case "oppo":
			Constant.invite_code= "521141";
			break;
		case "yingyongbao":
			Constant.invite_code= "315587";
			break;
		case "yingyonghui":
			Constant.invite_code= "497083";
			break;
		case "huaweishichang":
			Constant.invite_code= "760023";
			break;
		case "sanxingshouji":
			Constant.invite_code= "735651";
			break;
		case "lianxiangleshangdian":
			Constant.invite_code= "258927";
			break;
		case "obrolix":
			Constant.invite_code= "";
			break;
		case "mumayi":
			Constant.invite_code= "360663";
			break;
		case "shichang360":
			Constant.invite_code= "685532";
			break;
		case "meizushichang":
			Constant.invite_code= "641101";
			break;
		case "chuizishouji":
			Constant.invite_code= "195376";
			break;
		case "jinliyiyonghui":
			Constant.invite_code= "367392";
			break;
		case "wandoujia":
			Constant.invite_code= "836996";
			break;
		case "youyishichang":
			Constant.invite_code= "456015";
			break;
		case "ucshichang":
			Constant.invite_code= "226009";
			break;
		case "anzhishichang":
			Constant.invite_code= "111788";
			break;
		case "sougoushichang":
			Constant.invite_code= "756144";
			break;
		case "aiqiyishichang":
			Constant.invite_code= "656389";
			break;
		case "vivoshoujishichang":
			Constant.invite_code= "579777";
			break;
		default:
			break;
		}
		return ;
	}
}
