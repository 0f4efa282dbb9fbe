package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.HttpConnctInterface;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.connect.VolleyUtil;
import com.obrolix.android_fundfriend.sql.DiskLruCache;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.ShareUtil;
import com.obrolix.android_fundfriend.view.SelfToast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 所有界面的基类: 公共字段、网络请求、加载框和常用对话框。
 * onCreate 先准备字段, 再调用 initView(), 最后 initListener()。
 */
public class ActivityTheme extends Activity implements View.OnClickListener,
		DialogInterface.OnKeyListener, HttpConnctInterface {

	public static Context context;// 应用上下文
	public static boolean bnetwork = false;// 当前界面数据是否已加载

	public String TAG = getClass().getSimpleName();
	public SharedPreferences setting;
	public SharedPreferences.Editor editor;
	public String userid, userAuthStr;
	public String url;
	public Dialog dialog, dialogs, progrssdialog;
	private Dialog logindialog;
	// 1: 交易请求进行中, 加载框不能用返回键关闭; 0: 普通请求
	public int dialogshow = 0;
	public int progressid = 0;
	public float density;
	public MyApplication myApplication;
	public ImageLoader mImageLoader;
	public RequestQueue mRequestQueue;
	public DiskLruCache mDiskLruCache;
	public SaveObjectUtils saveObjectUtils;
	public SelfToast selftoast;
	public IWXAPI api;
	private VolleyUtil volleyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		density = getResources().getDisplayMetrics().density;
		myApplication = MyApplication.getInstance();
		setting = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		editor = setting.edit();
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		mImageLoader = VolleySingleton.getVolleySingleton(this).getImageLoader();
		saveObjectUtils = new SaveObjectUtils(this);
		api = WXAPIFactory.createWXAPI(this, "这里替换第一步申请的APP_ID", false);
		volleyUtil = new VolleyUtil(this, this);

		// 网络错误提示
		View layout = getLayoutInflater().inflate(R.layout.toast_view, null);
		layout.findViewById(R.id.ln_maintoast).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.ln_toastpay).setVisibility(View.GONE);
		((TextView) layout.findViewById(R.id.tv_self)).setText("网络不给力，请稍后再试");
		selftoast = new SelfToast(getApplicationContext());
		selftoast.setView(layout);
		selftoast.setGravity(Gravity.CENTER, 0, 0);
		selftoast.setDuration(Toast.LENGTH_SHORT);

		initView();
		initListener();
	}

	public void initView() {
	}

	public void initListener() {
	}

	@Override
	public void onClick(View v) {
	}

	// 加载框的返回键
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && dialogshow != 1) {
			dismissprogrssdialog();
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void post(String interfacename, RequestParams params, boolean isLoading) {
		// RequestParams 的参数放在 protected 字段里, 复制到 HashMap 后统一发送
		HashMap<String, String> sendHashMap = new HashMap<String, String>();
		try {
			for (String name : new String[] { "urlParams", "urlParamsWithObjects" }) {
				Field field = RequestParams.class.getDeclaredField(name);
				field.setAccessible(true);
				for (Map.Entry<String, Object> entry : ((Map<String, Object>) field.get(params)).entrySet()) {
					sendHashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(interfacename, sendHashMap, isLoading);
	}

	@Override
	public void post(String interfacename, HashMap<String, String> params, boolean isLoading) {
		if (isLoading) {
			progrssdialog();
		}
		volleyUtil.jsonPost(interfacename, params, Constant.URI);
	}

	@Override
	public void onSuccess(JSONObject response) {
		dismissprogrssdialog();
	}

	@Override
	public void onSuccess(JSONArray object) {
		dismissprogrssdialog();
	}

	// msg 是请求的路径
	@Override
	public void onFailure(String msg) {
		dismissprogrssdialog();
	}

	@Override
	public void onTimeOut(Boolean flag) {
	}

	public void setbnetwork(boolean b) {
		bnetwork = b;
	}

	// 加载框
	public void progrssdialog() {
		if (progrssdialog != null && progrssdialog.isShowing()) {
			return;
		}
		progrssdialog = new Dialog(this, R.style.paySearch);
		progrssdialog.setContentView(new ProgressBar(this));
		progrssdialog.setCancelable(false);
		progrssdialog.setOnKeyListener(this);
		progrssdialog.show();
	}

	public void dismissprogrssdialog() {
		if (progrssdialog != null) {
			if (progrssdialog.isShowing()) {
				progrssdialog.dismiss();
			}
			progrssdialog = null;
		}
	}

	/**
	 * @param message1
	 *            第一行提示文字
	 * @param message2
	 *            第二行提示文字可以为null
	 * @param lbtnname
	 *            左边按钮名称可以为空 默认取消
	 * @param rbtnname
	 *            右边按钮名称可以为空 默认确定
	 * @param bLbtnreturn
	 *            左边按钮是否将值返回 true 代表返回值，false代表直接隐藏
	 * @param listenerLift
	 *            回调事件左边 可以为null
	 * @param listenerRight
	 *            回调事件右边
	 */
	public void showMyDialog(String message1, String message2,
			String lbtnname, String rbtnname, boolean bLbtnreturn,
			View.OnClickListener listenerLift, View.OnClickListener listenerRight) {
		dismissMyDialog();
		dialog = new Dialog(this, R.style.paySearch);
		dialog.setContentView(R.layout.dialog_two_button);
		Button btnL = (Button) dialog.findViewById(R.id.btn_dailog_lift);
		Button btnR = (Button) dialog.findViewById(R.id.btn_dailog_reght);
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}
		if (rbtnname != null) {
			btnR.setText(rbtnname);
		}

		TextView tv0 = (TextView) dialog.findViewById(R.id.tv_dailoginfo);
		tv0.setText(message1);

		TextView tv1 = (TextView) dialog.findViewById(R.id.tv_dailoginfo1);
		if (message2 != null) {
			tv1.setVisibility(View.VISIBLE);
			tv1.setText(message2);
		} else {
			tv1.setVisibility(View.GONE);
		}

		if (!bLbtnreturn) {
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}
			});
		} else {
			btnL.setOnClickListener(listenerLift);
		}

		btnR.setOnClickListener(listenerRight);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 注销对话框
	 */
	public void dismissMyDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	// 提示登陆Dialog
	public void showlogindialog(View.OnClickListener listenerregister,
			View.OnClickListener listenerlogin) {
		logindialog = new Dialog(this, R.style.paySearch);
		logindialog.setContentView(R.layout.dialog_login);
		LinearLayout btn_close = (LinearLayout) logindialog.findViewById(R.id.btn_close);
		Button btn_register = (Button) logindialog.findViewById(R.id.btn_register);
		TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismisslogindialog();
			}
		});
		btn_register.setOnClickListener(listenerregister);
		tv_login.setOnClickListener(listenerlogin);
		logindialog.setCancelable(false);
		logindialog.show();
	}

	public void dismisslogindialog() {
		if (logindialog != null) {
			logindialog.cancel();
			logindialog = null;
		}
	}

	// 光标移到最后
	public void lastCursor(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	// 隐藏软键盘
	public void hideKeyBoard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// 进入盈米基金页面
	public void intoYingmi(Context sendcontext) {
		Intent intent = new Intent(sendcontext, H5PageActivity.class);
		intent.putExtra("TITLE", "");
		intent.putExtra("URL", Constant.H5URI + "/wx/yingmi");
		intent.putExtra("POST", "");
		intent.putExtra("PYTE", 0);
		sendcontext.startActivity(intent);
	}

	public boolean isWeixinAvilible(Context sendcontext) {
		return isInstalled(sendcontext, "com.tencent.mm");
	}

	public boolean isQQClientAvailable(Context sendcontext) {
		return isInstalled(sendcontext, "com.tencent.mobileqq");
	}

	public boolean isSinaClientAvailable(Context sendcontext) {
		return isInstalled(sendcontext, "com.sina.weibo");
	}

	public static boolean isAlipays(Context sendcontext) {
		return isInstalled(sendcontext, "com.eg.android.AlipayGphone");
	}

	private static boolean isInstalled(Context sendcontext, String packageName) {
		try {
			sendcontext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 分享面板
	public void showShare(String title, String content, String link) {
		new ShareUtil(this).showShare(title, content, link);
	}

	// 分享到微信好友
	public void showshared(String url, String title, String content) {
		shareToWechat(Wechat.NAME, url, title, content);
	}

	// 分享到微信朋友圈
	public void showWixinF(String url, String title, String content) {
		shareToWechat(WechatMoments.NAME, url, title, content);
	}

	private void shareToWechat(String platform, String url, String title, String content) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(content);
		oks.setImageUrl(Constant.IMAGEURI);
		oks.setUrl(url);
		oks.setPlatform(platform);
		oks.show(this);
	}

	public void ImageURLLoader(Context sendcontext, String url, ImageView imageView) {
		ImageURLLoader(sendcontext, url, imageView, R.mipmap.other_head);
	}

	public void ImageURLLoader(Context sendcontext, String url, ImageView imageView, int defaultImage) {
		VolleySingleton.getVolleySingleton(sendcontext).getImageLoader().get(url,
				ImageLoader.getImageListener(imageView, defaultImage, defaultImage));
	}

	// 从磁盘缓存取出图片, 没有则用 Volley 加载
	public void SaveImageDisk(String image_url, ImageView imageView, Context sendcontext) {
		if (TextUtils.isEmpty(image_url) || image_url.equals("null")) {
			return;
		}
		try {
			File cacheDir = ToDiskLruCache.getDiskCacheDir(sendcontext, "start");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			if (mDiskLruCache == null) {
				mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
			}
			DiskLruCache.Snapshot snapShot = mDiskLruCache.get(ToDiskLruCache.hashKeyForDisk(image_url));
			if (snapShot != null) {
				InputStream is = snapShot.getInputStream(0);
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					imageView.setImageBitmap(bitmap);
				} finally {
					is.close();
				}
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mImageLoader.get(image_url, ImageLoader.getImageListener(imageView,
				R.mipmap.other_head, R.mipmap.other_head));
	}

	// 按颜色资源名取颜色, 不是资源名时按 "#"+name 解析
	public static int getColor(Context sendcontext, String name) {
		int id = sendcontext.getResources().getIdentifier(name, "color", sendcontext.getPackageName());
		if (id != 0) {
			return sendcontext.getResources().getColor(id);
		}
		try {
			return Color.parseColor("#" + name);
		} catch (IllegalArgumentException e) {
			return Color.BLACK;
		}
	}

	/**
	 * 简单的对象存储: 对象以 Gson JSON 存在 SharedPreferences 里
	 */
	public static class SaveObjectUtils {
		private SharedPreferences preferences;
		private Gson gson = new Gson();

		public SaveObjectUtils(Context context) {
			preferences = context.getSharedPreferences("SaveObject", Context.MODE_PRIVATE);
		}

		public void setObject(String key, Object value) {
			preferences.edit().putString(key, gson.toJson(value)).commit();
		}

		// 没有或类型不符时返回 null
		public Object getObject(String key, Class<?> cls) {
			String json = preferences.getString(key, null);
			if (json == null) {
				return null;
			}
			try {
				return gson.fromJson(json, cls);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
