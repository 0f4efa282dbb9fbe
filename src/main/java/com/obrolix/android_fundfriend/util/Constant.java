package com.obrolix.android_fundfriend.util;

/**
 * 服务器地址与全局标记。
 * URI points at the backend, here the stand-in server (stubs/server/standin/StandInServer.java,
 * port 8866 by default); set system property fundfriend.uri to use another one.
 */
public class Constant {
	//接口地址，请求发往 URI + 接口路径
	public static String URI = System.getProperty("fundfriend.uri", "http://127.0.0.1:8866");
	//H5页面地址，用法 H5URI + "/Dynamic/Detail15"
	public static String H5URI = URI + "/h5";
	//默认分享图片
	public static String IMAGEURI = URI + "/image/share.png";
	//渠道邀请码，由 UMENG_CHANNEL 决定
	public static String invite_code = "";
	//渠道名 UMENG_CHANNEL
	public static String invite_name = "";
	//登录/注册后返回哪里 0 == 默认 1 == 基金详情页
	public static int intentindex = 0;
}
