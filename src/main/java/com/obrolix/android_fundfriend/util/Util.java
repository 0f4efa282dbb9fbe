/*
 * Static helpers for an Android fund app: they format money and Unix-second timestamps, turn time
 * gaps into display labels, load plist assets into public static fields, open fund detail screens,
 * set up WebViews, request permissions and read device and screen data. The time helpers build on
 * serverToClientTimeYearnumber. Comparison, ComparisonHour and ComparisonSecends format both
 * timestamps with it and parse the text back, and JudgeDate and JudgeSuplusDates call those in
 * turn. getQuestionAndAnswer, getprovince, getCity and getArea must run before their matching
 * fields are read; until then, or after a parse error, those fields stay null. Formatters, parsed
 * data and flags are public static, so any caller can read or overwrite them.
 */
package com.obrolix.android_fundfriend.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.activity.FundBaobeninfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.H5PageNewFundActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.model.TextChangeColorData;
import com.obrolix.android_fundfriend.wrap.GetAndroidID;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class Util {

	/**
	 * Shared formats with zero to four fraction digits. df2 supplies the fixed two decimals that
	 * setMoney and moneySymbole split on.
	 */
	public static DecimalFormat df = new DecimalFormat("####0");
	public static DecimalFormat df1 = new DecimalFormat("###0.0");
	public static DecimalFormat df2 = new DecimalFormat("###0.00");
	public static DecimalFormat df3 = new DecimalFormat("###0.000");
	public static DecimalFormat df4 = new DecimalFormat("###0.0000");
	public static int WXEINDEX = 0;
	public static List<HashMap<String, String>> action = new ArrayList<>();
	public static String sysversion = "";
	public static String androidUrl = "";
	//是否更改内容 1 == 加载全部刷新  0 == 跳转任务页面后，给他改0  4 == 个人详情中，个人信息
	public static int isUpdate = 0;
	//1 == 上传过头像  0 == 没有上传过
	public static int isHeadpic = 0;
	public static int ispic = 1;
	public static String fundcode = "";
	public static int flag = 0;
	/**
	 * Lazily created by getInstance. The constructor is private, so getInstance is the only way to
	 * get an instance.
	 */
	private static Util util;

	private Context context;

	/**
	 * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
	 * charset. Null or empty input returns "", and so does a missing MD5 provider.
	 */
	public static String md5(String string) {

		if (TextUtils.isEmpty(string)) {
			return "";
		}
		MessageDigest md5 = null;
		String result = "";
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(string.getBytes());
			result = "";
			for (byte b : bytes) {
				String temp = Integer.toHexString(b & 0xff);
				// Integer.toHexString drops leading zeros, so the byte 0x0a gives "a" and is
				// padded to "0a". This keeps every byte at two characters.
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				result += temp;
			}
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A single Gson instance serves both JSON helpers below.
	 */
	private static Gson gson = new Gson();

	public static <T> T jsonStringToObject(String src, Class<T> dest) {
		return gson.fromJson(src, dest);
	}

	public static String objectToJsonString(Object src) {

		return gson.toJson(src);
	}

	/**
	 * The times argument is a count of seconds in decimal and is multiplied by 1000 to get
	 * milliseconds. The date is formatted in the device's default time zone. Null returns "", and
	 * non-numeric text throws NumberFormatException.
	 */
	public static String serverToClientTimeYear(String times) {// 时间戳转换

		String formatDate = "";
		if (times == null) {
			return formatDate;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt = new Date(Long.parseLong(times) * 1000);
		formatDate = sdf.format(dt);
		return formatDate;
	}

	/**
	 * Same conversion with a fixed layout: eight digits, a space, then HH:mm:ss. houresDValue's
	 * substring(9) and Comparison's substring(4, 8) depend on these character positions.
	 */
	public static String serverToClientTimeYearnumber(String times) {// 时间戳转换

		String formatDate = "";
		if (times == null) {
			return formatDate;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date dt = new Date(Long.parseLong(times) * 1000);
		formatDate = sdf.format(dt);
		return formatDate;
	}

	/**
	 * Same seconds-to-date conversion, using Chinese year, month and day labels.
	 */
	public static String serverToClientTimeYear1(String times) {// 时间戳转换
		String formatDate1 = "";
		if (times == null) {
			return formatDate1;
		}
		// 当前年的日期
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date dt1 = new Date(Long.parseLong(times) * 1000);
		formatDate1 = sdf1.format(dt1);
		return formatDate1;
	}

	/**
	 * 人民币符号
	 *
	 * @param s
	 * @return
	 */
	public static String getmoney(String s) {
		String ss = "";
		for (int i = 1; i <= s.length(); i++) {
			if (i % 3 == 0) {
				if (i < s.length()) {
					ss = "," + s.substring(s.length() - i, s.length() - i + 1)
							+ ss;
				} else {
					ss = s.substring(s.length() - i, s.length() - i + 1) + ss;
				}
			} else {
				if (i < s.length()) {
					ss = s.substring(s.length() - i, s.length() - i + 1) + ss;
				} else {
					ss = s.substring(0, 1) + ss;
				}
			}
		}
		return ss;
	}

	/**
	 * Parses the amount and picks "+", "-" or "" for zero. It then formats the absolute value with
	 * df2 and groups the integer part. "-1234.567" becomes 1234.57 and returns "-1,234.57".
	 */
	public static String setMoney(String unconfirm) {
		double unconfirmdb = Double.parseDouble(unconfirm);

		String symbol = "";
		if (unconfirmdb > 0) {
			symbol = "+";
		} else if (unconfirmdb < 0) {
			symbol = "-";
		}
		unconfirmdb = Math.abs(unconfirmdb);
        String[] ass = df2.format(unconfirmdb).split("\\.");
		return symbol + getmoney(ass[0]) + "." + ass[1].substring(0, 2);
	}

	/**
	 * 客户端当前的版本
	 * **/
	public static String getClientVersion(Context context) {
		String packageName = context.getPackageName();
		String version = null;
        System.out.println("=========packageName====" + packageName);
		try {
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
		return version;
	}


	/**
	 * 常见问题列表
	 * **/
	public static ArrayList<HashMap> questionAndAnswer ;
	/**
	 * Parses assets/questions.plist with PlistHandler and stores its array result in
	 * questionAndAnswer. The finally block closes the stream even when parsing throws. Any
	 * exception is printed, and the field keeps its previous value.
	 */
	public static  <T> void getQuestionAndAnswer(Context context){
		SAXParserFactory factorys = SAXParserFactory.newInstance();
		try {
			InputStream uri = context.getResources().getAssets().open(
					"questions.plist");
			try {
				SAXParser saxparser = factorys.newSAXParser();
				PlistHandler plistHandler = new PlistHandler();
				saxparser.parse(uri, plistHandler);
				questionAndAnswer  = (ArrayList<HashMap>) plistHandler
						.getArrayResult();
			} finally {
				uri.close();
			}
		} catch (ParserConfigurationException e) {
			
			e.printStackTrace();
		} catch (SAXException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * 省市区
	 * **/
	public static HashMap<String, Object> province;
	/**
	 * Same parse as getQuestionAndAnswer, but for province.plist, keeping the handler's map
	 * result.
	 */
	public static <T> void getprovince(Context context){
		SAXParserFactory factorys = SAXParserFactory.newInstance();
		try {
			InputStream uri = context.getResources().getAssets()
					.open("province.plist");
			try {
				SAXParser saxparser = factorys.newSAXParser();
				PlistHandler plistHandler = new PlistHandler();
				saxparser.parse(uri, plistHandler);
				province = plistHandler.getMapResult();
			} finally {
				uri.close();
			}
		} catch (ParserConfigurationException e) {
			
			e.printStackTrace();
		} catch (SAXException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap> city;
	/**
	 * Same parse for city.plist, keeping the handler's array result.
	 */
	public static <T> void getCity(Context context){
		SAXParserFactory factorys = SAXParserFactory.newInstance();
		try {
			InputStream uri = context.getResources().getAssets().open(
					"city.plist");
			try {
				SAXParser saxparser = factorys.newSAXParser();
				PlistHandler plistHandler = new PlistHandler();
				saxparser.parse(uri, plistHandler);
				city = (ArrayList<HashMap>) plistHandler.getArrayResult();
			} finally {
				uri.close();
			}
		} catch (ParserConfigurationException e) {
			
			e.printStackTrace();
		} catch (SAXException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	public static HashMap<String, Object> area;
	/**
	 * Same parse for area.plist, keeping the handler's map result.
	 */
	public static <T> void getArea(Context context){
		SAXParserFactory factorys = SAXParserFactory.newInstance();
		try {
			InputStream uri = context.getResources().getAssets()
					.open("area.plist");
			try {
				SAXParser saxparser = factorys.newSAXParser();
				PlistHandler plistHandler = new PlistHandler();
				saxparser.parse(uri, plistHandler);
				area = plistHandler.getMapResult();
			} finally {
				uri.close();
			}
		} catch (ParserConfigurationException e) {
			
			e.printStackTrace();
		} catch (SAXException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}


	/**
	 * 判断网络
	 */

	public static boolean checknetwork(Context mContext) {
		boolean bhave = false;
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager)
					mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				bhave = mNetworkInfo.isAvailable();
			}
		}

		return bhave;
	}

	private Util() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static Util getInstance() {
		if (util == null) {
			util = new Util();
		}
		return util;
	}

	/**
	 * ///SD判断
	 */
	public boolean hasSDCard() {
		// Only MEDIA_MOUNTED counts as present, so a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? true : false;
	}

	/**
	 * 获取SD卡路径
	 */
	public String getExtPath() {
		// Returns "" when external storage is not mounted.
		String path = "";
		if (hasSDCard()) {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}

	/**
	 * 获取应用的安装路径
	 */
	public String getPackagePath(Activity mActivity) {
		return mActivity.getFilesDir().toString();
	}

	/**
	 * 获取下载图片的名称
	 */
	public String getImageName(String url, String id) {

		String imageName = "";
		if (url != null) {
			imageName = id + url.substring(url.lastIndexOf("/") + 1);
		}
		return imageName;
	}

	/**
	 * 删除SD卡全选的文件
	 */
	public static void DeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {

				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
				} else {
					for (File f : childFile) {
						DeleteFile(f);
					}
					file.delete();
				}
			}
		}
	}

	/**
	 * Joins the three parts and colours only the middle one opaque red (ARGB 0xFFFF0000). With
	 * "a", "bc", "d", characters 1 to 3 are red.
	 */
	public static void changeTextView(String str1, String str2, String str3,
			TextView tx) {
		String strr = str1 + str2 + str3;
		SpannableString spr = new SpannableString(strr);

		spr.setSpan(new ForegroundColorSpan(0xFFFF0000), str1.length(),
				str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tx.setText(spr);
	}

	/**
	 * Same grouping and two decimals as setMoney, but the double is formatted as is, with no sign
	 * handling. For example, 1234.5 gives "1,234.50".
	 */
	public static String moneySymbole(double db) {
        String[] s = df2.format(db).split("\\.");
        return  getmoney(s[0]) + "." + s[1].substring(0, 2);
	}

	//根据年月日计算 星期
	public static String getWeek(String pTime) {
		String Week = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
	/**
	 * 友盟统计api
	 * @param context
	 * @param youmenkey
	 * @param form  格式为 来源*位置
	 * @param userID
	 */
	public static void seedyoumen(Context context, String youmenkey, String form,String userID){
		String index = "";
		String formstr = "";
		if(form.indexOf("*") != -1){
			int lengh = form.indexOf("*");
			index = form.substring(lengh + 1, form.length());
			formstr = form.substring(0, lengh);
		}
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("form", formstr);
		map.put("index", index);
		if(userID != null && !userID.equals("")){
			map.put("userID", userID);
		}
		youmenonEvent(context, youmenkey, map);
	}

	/**
	 * Forwards the event id and its attribute map to the Umeng analytics agent.
	 */
	public static void youmenonEvent(Context context, String eventId, HashMap map){
		MobclickAgent.onEvent(context, eventId, map);
	}


	/**
	 * 字符串转HashMap
	 *
	 * @param sjson
	 * @return
	 */
	public static HashMap<String, String> toHashMap(String sjson) {
		// Copies every top-level key, reading each value with getString, so nested objects and
		// numbers are stored as their text. If the JSON is invalid, it returns whatever was
		// collected before the exception, which is empty when the constructor itself fails.
		HashMap<String, String> data = new HashMap<>();
		try {
			JSONObject myJsonObject = new JSONObject(sjson);
			Iterator<String> it = myJsonObject.keys();
			while (it.hasNext()) {// 遍历JSONObject
				String key = String.valueOf(it.next());
				String value = myJsonObject.getString(key);
				data.put(key, value);
			}

		} catch (JSONException e) {
			e.toString();
		}
		return data;
	}

	/**
	 * Assumes the params' toString gives key=value pairs joined by "&". Tracing "a=1&b=2": "&"
	 * becomes a quote and a comma, "=" becomes a colon and a quote, and wrapping gives
	 * {a:"1",b:"2"}, which org.json accepts with unquoted keys. Keys and values must not contain
	 * "&", "=" or quotes, because every occurrence is rewritten.
	 */
	public static HashMap<String, String> requestParamstohashMap(RequestParams param) {
		HashMap<String,String> map = new HashMap<>();
		String sendstr = param.toString();
		String sendstr1 = sendstr.replaceAll("&","\",");
		String sendstr2 = sendstr1.replaceAll("=",":\"");
		map = toHashMap("{"+sendstr2+"\"}");
		return map;
	}

	// 字符串转换成Ascii码
	public static String stringToAscii(String value) {
		// Writes each UTF-16 char's numeric value with commas only between them: "Ab" gives
		// "65,98", and "" gives "".
		StringBuffer sbu = new StringBuffer();
		char[] chars = value.toCharArray(); // 将字符串转为字符数组
		for (int i = 0; i < chars.length; i++) {
			if (i != chars.length - 1) {
				sbu.append((int) chars[i]).append(",");
			} else {
				sbu.append((int) chars[i]);
			}
		}
		return sbu.toString();
	}
	/**
	 * 计算时间差返回时间差
	 * @param time1 时间1
	 * @param time2 时间2
	 * @return 时间1与时间2之间的时间差（例如：2天前，3小时前，1分钟前,刚刚）
	 */
	public static String getDistanceTime(long time1, long time2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		long diff = (time2)-(time1 );
		String flag = "前";
		day = diff / (24 * 60 * 60 * 1000);
		hour = (diff / (60 * 60 * 1000) - day * 24);
		min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		if (day != 0)
			return (day+"天"+flag);
		if (hour != 0)
			return (hour+"小时"+flag);
		if (min != 0)
			return (min+"分钟"+flag);
		return "刚刚";
	}

	//将已转码的url有效编码%%转为%
	public static String urlDecode(String sendtext){
		// Collapses "%%" to "%" before decoding: "a%%20b" becomes "a%20b" and then "a b".
		// URLDecoder also turns "+" into a space.
		String s = sendtext.replaceAll("\\%\\%","\\%");
		try {
			s = URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	//判断字符串是否为空
	public static String judgeStringNull(String str , int type){
		// Type 1 turns null or empty input into "". Type 0 and any other type return str
		// unchanged, so null stays null.
		String value = "";
		if(type == 0){
			if(TextUtils.isEmpty(str)){
			}
		}else if(type == 1){
			if(TextUtils.isEmpty(str)){
				str = value;
			}
		}
		return str;
	}

	/**
	 * 判断两个日期之间的间隔
	 * @param beginTime
	 * @param _endTime
	 */
	public static String Comparison(String beginTime,String _endTime)
	{
		// Each timestamp is formatted and parsed back, which leaves second-precision local Dates.
		String str1 = Util.serverToClientTimeYearnumber(beginTime);
		String str2 = Util.serverToClientTimeYearnumber(_endTime);
		System.out.println("\n结束时间:");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = simpleDateFormat.parse(str1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = simpleDateFormat.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Long division truncates to whole hours before the result widens to double, so 5,399,999
		// ms counts as 1 hour.
		double dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (3600 * 1000);
		String output = "";
		String include = "已创建";
        // Compares only the month-and-day characters of the yyyyMMdd text, so the year plays no
        // part in the "今天创建" result.
        if(str1.subSequence(4, 8).equals(str2.substring(4, 8))){
			output = "今天创建";
		} else if (dayCount > 0 && dayCount < 24) {
			output = include +1 + "天";
		} else if(dayCount >= 24){
			int count = (int) dayCount / 24;
			if (count < 30) {
				output = include + (count + 1) + "天";
			} else if (count > 30 && count < 365) {
				int coutm = count / 30, coutd = count - (coutm * 30);
				output = include + coutm + "个月" + coutd + "天";
			} else if (count == 30) {
				int coutm = count / 30;
				output = include + coutm + "个月";
			} else if (count > 365) {
				int couty = count / 365;
				int coutm = (count - couty * 365) / 30;
				output = include + couty + "年" + coutm + "月";
			}
		}
		return output;
	}
	/**
	 * 计算两个时间之间相差的小时数
	 * @param beginTime 时间1
	 * @param _endTime 时间2
	 * @return 时间1与时间2之间相差的小时数
	 */
	public static double ComparisonHour(String beginTime,String _endTime)
	{
		String str1 = Util.serverToClientTimeYearnumber(beginTime);
		String str2 = Util.serverToClientTimeYearnumber(_endTime);
		System.out.println("\n结束时间:");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = simpleDateFormat.parse(str1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = simpleDateFormat.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		return (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (3600 * 1000);
	}
	/**
	 * 计算两个时间之间相差的秒数
	 * @param beginTime 时间1
	 * @param _endTime 时间2
	 * @return 时间1与时间2之间相差的秒数
	 */
	public static double ComparisonSecends(String beginTime,String _endTime)
	{
		String str1 = Util.serverToClientTimeYearnumber(beginTime);
		String str2 = Util.serverToClientTimeYearnumber(_endTime);
		System.out.println("\n结束时间:");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = simpleDateFormat.parse(str1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = simpleDateFormat.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		return (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000);
	}

	//判断日期  lasttime = 0.00  返回的时间是昨天
	public static String JudgeDate(String lasttime,String systemtime){
		String tv_incomedatatv = "--";
		if(!TextUtils.isEmpty(lasttime)) {
			double lasttimedb = Double.parseDouble(lasttime);
			//lasttime距离当天结束的小时数
			double dvd = houresDValue(lasttime);
			double hours = ComparisonHour(lasttime, systemtime);
			if (hours < dvd) {
				tv_incomedatatv = "今日收益";
			} else if (hours <= dvd + 24) {
				tv_incomedatatv = "昨日收益";
			} else if (hours >= dvd +24) {
				tv_incomedatatv = serverToClientTimeYear(lasttime).substring(5, 10) + "收益";
			}
			//如果为0 则显示昨日收益
			if(lasttimedb == 0){
				tv_incomedatatv = "昨日收益";
			}
		}else{
			tv_incomedatatv = "";
		}
		return tv_incomedatatv;
	}

	/**
	 * lasttime距离当天结束的小时数
	 * @return
	 */
	public static Double houresDValue(String lasttime){
		double Day = 60 * 60 * 24 * 1000;
		String laststr = serverToClientTimeYearnumber(lasttime);
		// Index 9 follows the space in the yyyyMMdd HH:mm:ss layout, leaving hours, minutes and
		// seconds.
		String[] arr = laststr.substring(9,laststr.length()).split("\\:");
		// Milliseconds since midnight from the HH:mm:ss part. 18:30:00 gives 66,600,000, so the result is
		// (86,400,000 - 66,600,000) / 3,600,000 = 5.5 hours left in that day.
		double dayl = Long.parseLong(arr[0]) * 60 * 60 * 1000 + Long.parseLong(arr[1]) * 60 * 1000 + Long.parseLong(arr[2]) * 1000;
		return (Day - dayl) / (60*60*1000);
	}
	//计算两个时间之间相差的天数，不足一天按一天计
	public static int JudgeSuplusDates(String lasttime,String systemtime){
		double hours = 0;
		if(!TextUtils.isEmpty(lasttime)) {
			double lasttimedb = Double.parseDouble(lasttime);
			String stst = Util.serverToClientTimeYearnumber(lasttime);
			String s = Util.serverToClientTimeYearnumber(systemtime);
			hours = ComparisonSecends(lasttime, systemtime);
		}
		int tv_incomedatatv ;
		if (hours <= 24 * 60 * 60 && hours > 0) {
			tv_incomedatatv =  1;
		} else if (hours <= 0){
			tv_incomedatatv =  0;
		} else{
			tv_incomedatatv =  (int)hours / (60 * 60 * 24);
			if(hours % (24 * 3600) > 0){
				tv_incomedatatv +=1;
		    }
		}
		return tv_incomedatatv;
	}

	/**
	 * Picks the screen from fundtypestr: 1 opens the money fund screen, 2 the guarantee screen
	 * with an H5 URL that carries the device and channel query, 3 an H5 page for a new fund, and
	 * empty or anything else the plain fund screen. The intent argument is replaced in every
	 * branch, so only the extras set here reach the new screen. Non-numeric type text throws
	 * NumberFormatException.
	 */
	public static void fundDetailTypeInto(Context context, Intent intent, String fundtypestr, String fundname, String code, String userid, int changdata,
										  String shareTitle, String shareContent){
		String senduser;
		if(TextUtils.isEmpty(userid)){
			// An empty userid becomes "0" so the H5 URLs always carry a userId value.
			userid = "0";
		}
		int fundtype = 0;
		if(!TextUtils.isEmpty(fundtypestr)){
			fundtype = Integer.parseInt(fundtypestr);
		}
		if(fundtype == 1) {
			//理财
			intent = new Intent(context, FundinfoMoneyActivity.class);
		}else if(fundtype == 2) {
			GetAndroidID getAndroidID = new GetAndroidID(context);
			//保本
			intent = new Intent(context, FundBaobeninfoActivity.class);
			String baobenH5 = Constant.H5URI+"/guarantee/GuaraFundDetail.html?code="+code+"&userId="+userid+"&"+ getAndroidID.getDeviceIDChannelID();
			intent.putExtra("url", baobenH5);
		}else if(fundtype == 3){
			//推广基金
			if(!TextUtils.isEmpty(userid)){
				senduser ="userId="+userid;
			}else{
				senduser ="userId=0";
			}
			intent = new Intent(context, H5PageNewFundActivity.class);
			String newFund = Constant.H5URI+"/fundinfo/newfund?fCode="+ code +"&"+ senduser +"&src=android";
			intent.putExtra("url", newFund);
		}else{
			//普通基金
			intent = new Intent(context, FundinfoActivity.class);
		}
		if(!TextUtils.isEmpty(shareTitle)){
			intent.putExtra("shareTitle",shareTitle);
		}
		if(!TextUtils.isEmpty(shareContent)){
			intent.putExtra("shareContent",shareContent);
		}
		intent.putExtra("fundName", fundname);
		intent.putExtra("changeDate", changdata);//折线图 页面要显示的标记
		intent.putExtra("fundCode", code);
		// The type is passed on as text, for example "2".
		intent.putExtra("fundMoneytype",""+fundtype);
		context.startActivity(intent);
	}


	/**
	 * Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK lets it be started
	 * from a non-Activity context. Gingerbread and later use the public settings action with a
	 * package: URI, and older releases name the settings class directly.
	 */
	public static void getAppDetailSettingIntent(Context paramContext)
	{
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", paramContext.getPackageName(), null));
		}
		else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
		{
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", paramContext.getPackageName());
		}
		paramContext.startActivity(localIntent);
	}

	/**
	 * True when the active network is connected or connecting, and false when there is no active
	 * network.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * 基金状态常量定义
	 * 1：开放申购赎回,不可认购  2：开放申购赎回,可认购 3：封闭期销售,可认购 4：暂停申购赎回 5：暂停申购
	 * 6：暂停赎回 7：正常 8：基金终止 9：封闭 12：基金待成立 17：基金已成立 18：特殊开放
	 */
	public static String FundStatus(String statas,int id){
		String symbole = "";
		if(id == 0){
			symbole = "";
		}else if(id == 1){
			symbole = ",";
		}
		String content = "";
		switch (statas){
			case "1":
				break;
			case "2":
				break;
			case "3":
				break;
			case "4":
				if(id == 0){
					content = symbole+"(暂时不可转入、转出)";
				}else if(id == 1){
					content = symbole+"停止申购赎回";
				}else{
					content = symbole+"(暂时不可转入、转出)";
				}
				break;
			case "5":
				if(id == 0){
					content = symbole+"(暂停购买)";
				}else if(id == 1){
					content = symbole+"停止申购";
				}else{
					content = symbole+"(暂停购买)";
				}
				break;
			case "6":
				if(id == 0){
					content = symbole+"(暂时不可转出)";
				}else if(id == 1){
					content = symbole+"停止赎回";
				}else{
					content = symbole+"(暂停购买)";
				}
				break;
			case "7":
				break;
			case "8":
				if(id == 0){
					content = symbole+"(基金终止)";
				}else if(id == 1){
					content = symbole+"(基金终止)";
				}else{
					content = symbole+"(额度已售罄)";
				}
				break;
			case "9":
				if(id == 0) {
					content = symbole+"(暂时不可转入、转出)";
				}else if(id == 1){
					content = symbole+"(基金封闭)";
				}else{
					content = symbole+"(额度已售罄)";
				}
				break;
		}
		return content;
	}

	/**
	 * Android 6.0 动态权限
	 * @param type
	 */
	public static void Perssion(Context context,int type){
		if(type == 0){
			AndPermission.with((Activity) context)
					.requestCode(101)
					.permission(Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_SMS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE)
					.send();
		}else if(type == 1){
			AndPermission.with((Activity) context)
					.requestCode(101)
					.permission(Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_SMS,Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.send();
		}else if(type == 2){
			AndPermission.with((Activity) context)
					.requestCode(101)
					.permission(Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_SMS,Manifest.permission.CALL_PHONE)
					.send();
		}else if(type == 3){
			AndPermission.with((Activity) context)
					.requestCode(101)
					.permission(Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_SMS,Manifest.permission.CAMERA)
					.send();
		}else if(type == 4){
			AndPermission.with((Activity) context)
					.requestCode(101)
					.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
					.send();
		}
	}
	//获取手机IMEI，需要权限
	public static String getIMEI(Context context){
		// TelephonyManager.getDeviceId needs the phone-state permission to be granted.
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	//屏幕宽度
	public static int getScreenWidth(Context context){
		// getMetrics gives the app-usable display width. getBottomStatusHeight compares the height
		// version of this with the real size.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	//屏幕高度
	public static int getScreenHeight(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * dip转px
	 * @param context
	 * @param pxValue
	 * @param density
	 * @return
	 */
	public static int px2dip(Context context, float pxValue, float density) {
		// Multiplies by density, which converts dp to px, and adds 0.5 so the int cast rounds
		// positive values to the nearest integer. For example, 10.3 at density 2.0 gives 20.6 +
		// 0.5 = 21.1, which becomes 21. The context argument is not read.
		return (int) (pxValue*density+ 0.5f);
	}

	/**
	 * 将字符串中的<a>标签转为纯文本
	 * **/
	public static String htmlToString(String strs){
		String context = "";
		List<String> list = new ArrayList<>();
		if(strs.contains("<a")){
			while (strs.contains("<a")){
				int start = strs.indexOf("<a");
				int end = strs.indexOf("</a");
				list.add(strs.substring(0,start));
				list.add(Html.fromHtml(strs.substring(start,end+4)).toString());
				// end + 4 skips the four characters of "</a>" so the next pass starts after the
				// closed anchor.
				strs = strs.substring(end+4,strs.length());
			}
			list.add(strs);
			for(int i = 0;i < list.size();i ++){
				context = context + list.get(i);
			}
            System.out.println(context);
		}else {
			context = strs;
		}
		return context;
	}

	/**
	 * Enables JavaScript, DOM storage and databases, then sets the database path to the app files
	 * directory plus path. The path is appended directly, so it must begin with "/".
	 */
	public static void setWebViewCache(Context context, WebView webView, String path, int type) {

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Only a connected device with type 0 bypasses the cache. Otherwise pages load from the
		// cache, and from the network when they are not cached.
		if (Util.isNetworkConnected(context) && type == 0) {
			//不使用缓存
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		String cacheDirPath = context.getFilesDir().getAbsolutePath() +path;
		Log.i("Tag", "cacheDirPath="+cacheDirPath);
		settings.setDatabasePath(cacheDirPath);
		// setAppCachePath/setAppCacheEnabled: removed in API 33 (already no-ops), so not called
	}

	/**
	 * Recursively deletes both the app's webviewCache folder and the custom folder under the files
	 * directory, each only if it exists.
	 */
	public static void clearWebViewCache(Context context,String path) {
		//清理自定义缓存文件
		File  appCacheDir = new File(context.getFilesDir().getAbsolutePath()+path);
		File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath()+"/webviewCache");
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * Deletes depth-first: children go before their directory, and the final delete removes the
	 * file or the now-empty directory itself.
	 */
	public static void deleteFile(File file) {

		Log.i("delete==", "delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i1 = 0; i1 < files.length; i1++) {
					deleteFile(files[i1]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 进行解码
	 * */
	public static String deCode(String str) {
		String trenuserName = "";
		try {
			trenuserName = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return trenuserName;
	}

	/**
	 * Looks for an exact match of the fully qualified class name among at most 30 running services
	 * reported by the system.
	 */
	public static boolean isServiceWork(Context mContext, String className) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(30);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			Log.i("isService==:",myList.get(i).service.getClassName());
			if (myList.get(i).service.getClassName().equals(className)) {
				isWork = true;
				break;
			}
		}
		return isWork;

	}

	/**
	 * Builds a getter name from the field name, so "name" calls getName(). getMethod finds public
	 * no-argument methods, including inherited ones. Any exception, such as a missing method, an
	 * empty name or a null object, returns null.
	 */
	public static Object getFieldValueByName(String fieldName, Object o) {
		Object o1 = null;
		try {
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = o.getClass().getMethod(getter);
			o1 = method.invoke(o);
		} catch (Exception e) {
		}
		return o1;
	}


	/**
	 * 将%%转为%后进行解码
	 * */
	public static String enCode(String str){
		try {
			str = str.replaceAll("\\%\\%","\\%");
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 控制webview网络
	 * */
	public static void webViewErro(boolean network,LinearLayout ln_notwork,WebView webview){
		// A false flag shows the WebView and hides the error layout. A true flag disables and
		// hides the WebView and shows the error layout.
		if (!network) {
			ln_notwork.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		} else {
			webview.setEnabled(false);
			webview.setVisibility(View.GONE);
			ln_notwork.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 不使用缓存重新加载url
	 * */
	public static boolean freshWebview(WebView webview , LinearLayout ln_notwork , String url){
		// INVISIBLE keeps the WebView's layout space while the page reloads. The no-cache mode
		// stays on this WebView for later loads, and the method always returns false.
		webview.setVisibility(View.INVISIBLE);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		ln_notwork.setVisibility(View.GONE);
		webview.loadUrl(url);
		return false;
	}

	//修改url中的userid
	public static String freshChangeUrl(String url , String userid){
		// Marks userId= with "*" to find the value. For example, "a?x=1&userId=5&y=2" with "9"
		// returns "a?x=1&userId=9&y=2". It returns null when the URL has no userId, userid is
		// empty, or the value already matches. The URL must not contain "*" before the parameter,
		// because the first "*" is taken as the marker.
		String url1 = url.replaceAll("userId=","\\*");
		int start = url1.indexOf("*");
		if(start == -1){
			return null;
		}
		//userid为空则不修改
		if(TextUtils.isEmpty(userid)){
			return null;
		}else {
			String head = url1.substring(0, start);
			String middlestr = url1.substring(start, url1.length());
			int middle = middlestr.indexOf("&");
			String user;
			if(middle == -1){
				user = middlestr.substring(1, middlestr.length());
			}else{
				user = middlestr.substring(1, middle);
			}
			//url的userid与服务器传来的userid相同则不需要改变，否则改变
			if (!TextUtils.isEmpty(user) && userid.equals(user)) {
				return null;
			}else{
				if(middle == -1){
					middle = middlestr.length();
				}
				middlestr = middlestr.substring(middle,middlestr.length());
				return head +"userId="+userid+ middlestr;
			}
		}
	}
	/**
	 * 改变textview中的颜色
	 * textview
	 * String[]{"xio","xioxio"} 想要改变颜色的内容字符串
	 * int[]{}  颜色值
	 * allstr 整个文本的内容
	 * **/
	public static void changeTextViewColor(TextView tv , String[] strs , int[] ii , String allstr){
		// Each pass adds one text-and-colour pair and then rebuilds all spans from allstr, so
		// setText runs once per colour and the last call carries them all. Only the first
		// occurrence of each string is coloured. strs needs at least as many entries as ii, and
		// every string must occur in allstr. 33 is SPAN_EXCLUSIVE_INCLUSIVE.
		List<TextChangeColorData> ls = new ArrayList<>();
		for(int j = 0;j < ii.length;j++) {
			TextChangeColorData tcd = new TextChangeColorData();
			tcd.setColorid(ii[j]);
			tcd.setStr(strs[j]);
			ls.add(tcd);
			SpannableStringBuilder style = new SpannableStringBuilder(allstr);
			for (int i = 0; i < ls.size(); i++) {
				String strings = ls.get(i).getStr();
				int start = allstr.indexOf(strings);
				int end = start + strings.length();
				int color = ls.get(i).getColorid();
				style.setSpan(new ForegroundColorSpan(color), start, end, 33);
			}
			tv.setText(style);
		}
	}

	//double转String不四舍五入
	public static String df(double db){
		return format(db);
	}
	/**
	 * Cuts String.valueOf output one character after the point instead of rounding: 3.99 gives
	 * "3.9".
	 */
	private static String format(double db){
		String str = String.valueOf(db);
		int dfs = str.indexOf(".");
		int end = str.length();
		str = str.substring(0,dfs+2);
		return str;
	}

	//根据选择首页类型，传递到current=
	public static String H5FunctionIndex(String str){
		// "task" gives ["task","sevenday"], and empty or null input gives "".
		return !TextUtils.isEmpty(str) ? "[\""+str+"\",\"sevenday\"]" : "";
	}
	//根据选择首页类型，传递到 全部模块
	public static String H5FunctionAllIndex(){
		return "[\"study\",\"sevenday\",\"task\"]";
	}

	//返回 刷新h5页面哪个模块
	public static void insertFreshH5(WebView webView){
		// getPartFresh must not return null, because equals is called on its result. "task"
		// selects tab 0, and anything else selects tab 1 with the study module. The call becomes,
		// for example, javascript:freshOnBack(0,["task","sevenday"]).
		String partfreshindex = MyApplication.getInstance().getPartFresh();
		String tabIndex = "";
		String h5type = "";
		if(partfreshindex.equals("task")){
			tabIndex = "0";
			h5type = Util.H5FunctionIndex(partfreshindex);
		}else{
			tabIndex = "1";
			h5type = Util.H5FunctionIndex("study");
		}
		webView.loadUrl("javascript:freshOnBack("+tabIndex+","+
				h5type
				+")");
	}

	//获取当前app版本
	public static String packageName(Context context){
		// Returns this package's versionName, or null if the lookup throws.
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		String name = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	//弹出Toast
	public static void ToastShow(Context context,String str){
		Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
	}

	//顶部bar颜色适配
	public static void navigation(Activity activity,int backred){
		// Up to API 20 the status bar is only made translucent and backred is unused. From
		// Lollipop on, the window draws the system bar backgrounds and paints the status bar with
		// backred, an ARGB colour value.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}else{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(backred);
			}
		}
	}

	//顶部适配
	public static void MargiTop(LinearLayout Rl_webview, int density){
		// The cast requires the LinearLayout to sit inside a RelativeLayout. The top margin is set
		// to the density argument as raw pixels.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)Rl_webview.getLayoutParams();
		layout.setMargins(0,density,0,0);
		Rl_webview.setLayoutParams(layout);
	}

	/**
	 * 获取手机品牌
	 * @return
	 */
	public static String getDeviceBrand(){
		return android.os.Build.BRAND;
	}

	/**
	 * 获取尺寸
	 *
	 * @param context
	 * @return the height of the real size of the screen
	 */
	public static int getDpi(Context context) {
		// Calls Display.getRealMetrics through reflection and returns the full physical screen
		// height in pixels. It returns 0 if any step throws.
		int dpi = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			dpi=displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dpi;
	}

	public static int getBottomStatusHeight(Context context){
		// The full height minus the app-usable height is the space system bars take outside the
		// usable area, for example 2340 − 2200 = 140 px. If getDpi fails, the result is negative.
		int totalHeight  = getDpi(context);

		int contentHeight = getScreenHeight(context);

		return totalHeight - contentHeight;
	}
}
