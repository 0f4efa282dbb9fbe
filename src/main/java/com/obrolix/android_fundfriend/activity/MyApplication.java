/*
 * Holds app-wide state that screens share: integer, string and boolean flags, a window layout
 * object and a cached VIP data object, each read and written through plain getter/setter pairs
 * with no locking. Callers reach this state through the static getInstance accessor. When the
 * process starts, onCreate sets up crash reporting, configures the Universal Image Loader
 * singleton and stores a gesture-login preference. The image loader must be initialized here
 * because its display calls depend on the configuration passed to init. Every app start writes the
 * gesture preference again, so it is back to "1" after each launch.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.bugtags.library.BugtagsOptions;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.getVipData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {

    /**
     * Static, so it is one value per process and is not tied to any instance; it starts at 0.
     */
    public static int  addIndex = 0;

    public static final String SOBOT = "YOUR_SOBOT_APP_ID";

    public static final String SOBOTAPPKEY = "YOUR_SOBOT_APP_KEY";


    /**
     * Volatile so that a thread in the double-checked locking below sees a fully constructed
     * object once the reference is non-null.
     */
    private static volatile MyApplication myApplication;


    public static final String tag = MyApplication.class.getSimpleName();


    public Context context;

    private int intoindex = 0;

    public int startindex = 0;

    public String channelId = "";
    /**
     * 设置是否弹出手势登录的判断标志
     */

    private int gestureindex = 1;

    private int showlogen = 1;

    /**
     * Created once per instance, and getMywmParams returns this same object rather than a copy, so
     * changes made by one caller are seen by every later caller.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    /**
     * 设置是否元页面的手势
     */

    public int gestureshow = 0;

    private int loginindex = 1;

    /**
     * 判断启动页是否第一次进行跳转
     */
    private int homeslogen = 0;

    /**
     * 判断是否出现了红色提示的headviews
     */
    private int mustRed = 0;

    /**
     * 切换home页用户的刷新标志
     */
    private int changehometab = 0;

    /**
     * 刷新页面的刷新标志应用于fragmentmine
     */
    private int freshindex = 0;

    /**
     * 刷新页面的刷新标志应用于出现页面
     */
    private String partFresh = "";

    private int outfreshindex = 0;

    /**
     * 卖出订单成功或者取消，跳转页面的判断
     */
    private int ordercancel = 0;

    /**
     * 决定跳转到实名界面的数据
     */
    private int showActual = 0;
    private boolean out = false;

    /**
     * Starts at -1, unlike most flags here, which start at 0 or 1, so -1 can tell "never set"
     * apart from any value a setter has stored.
     */
    private int isstep = -1;

    /**
     * Double-checked locking. The first null check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * constructing an object.
     */
    public static MyApplication getInstance() {
        if (myApplication == null) {
            synchronized (MyApplication.class) {
                if (myApplication == null) {
                    myApplication = new MyApplication();
                }
            }
        }
        return myApplication;
    }

    public int getStartindex() {
        return startindex;
    }

    public void setStartindex(int startindex) {
        this.startindex = startindex;
    }


    public int getGestureindex() {
        return gestureindex;
    }

    public void setGestureindex(int gestureindex) {
        this.gestureindex = gestureindex;
    }


    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    public int getIntoindex() {
        return intoindex;
    }

    public void setIntoindex(int intoindex) {
        this.intoindex = intoindex;
    }

    public int getShowlogen() {
        return showlogen;
    }

    public void setShowlogen(int showlogen) {
        this.showlogen = showlogen;
    }

    public int getHomeslogen() {
        return homeslogen;
    }

    public void setHomeslogen(int homeslogen) {
        this.homeslogen = homeslogen;
    }

    public int getMustRed() {
        return mustRed;
    }

    public void setMustRed(int mustRed) {
        this.mustRed = mustRed;
    }

    public int getLoginindex() {
        return loginindex;
    }

    public void setLoginindex(int loginindex) {
        this.loginindex = loginindex;
    }

    public int getChangehometab() {
        return changehometab;
    }

    public int getOutfreshindex() {
        return outfreshindex;
    }

    public void setOutfreshindex(int outfreshindex) {
        this.outfreshindex = outfreshindex;
    }

    public int getFreshindex() {
        return freshindex;
    }

    public void setFreshindex(int freshindex) {
        this.freshindex = freshindex;
    }

    public void setChangehometab(int changehometab) {
        this.changehometab = changehometab;
    }

    public int getGestureshow() {
        return gestureshow;
    }

    public void setGestureshow(int gestureshow) {
        this.gestureshow = gestureshow;
    }

    public int getIsstep() {
        return isstep;
    }

    public void setIsstep(int isstep) {
        this.isstep = isstep;
    }

    public int getShowActual() {
        return showActual;
    }

    public void setShowActual(int showActual) {
        this.showActual = showActual;
    }

    public int getOrdercancel() {
        return ordercancel;
    }

    public void setOrdercancel(int ordercancel) {
        this.ordercancel = ordercancel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }

    public String getPartFresh() {
        return partFresh;
    }

    public void setPartFresh(String partFresh) {
        this.partFresh = partFresh;
    }

    /**
     * Paired with sevenVip, but the two are stored separately and no setter keeps them in step.
     */
    private int sevenVipint = 0;


    public int getSevenVipint() {
        return sevenVipint;
    }

    /**
     * Null until setSevenVip is called, so getSevenVip can return null.
     */
    private getVipData sevenVip;

    public getVipData getSevenVip() {
        return sevenVip;
    }

    public void setSevenVip(getVipData sevenVip) {
        this.sevenVip = sevenVip;
    }

    public void setSevenVipint(int sevenVipint) {
        this.sevenVipint = sevenVipint;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the rest of setup, so crashes during image loader or preference setup can
        // already be reported.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // Universal加载图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files; the
        // default options show the launcher icon when a URI is empty or a load fails.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                .writeDebugLogs().build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // display call in the app.
        ImageLoader.getInstance().init(config);

//        三方引入的集合bugtags

        BugtagsOptions options1 = new BugtagsOptions.Builder().
                trackingLocation(true).       //是否获取位置
                trackingCrashLog(true).       //是否收集crash
                        trackingConsoleLog(true).     //是否收集console log
                        trackingUserSteps(true).      //是否跟踪用户操作步骤
                        trackingNetworkURLFilter("(.*)").//自定义网络请求跟踪 URL 正则过滤
                        build();

        // 默认开启手势登录
        SharedPreferences setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);

        // The "LoginMessage" file is private to the app, and this editor collects changes until
        // commit.
        SharedPreferences.Editor edt = setting.edit();

        // Overwrites any "GestureOpen" value saved by an earlier run, so gesture login is on by
        // default at every start.
        edt.putString("GestureOpen", "1");

        // commit writes synchronously and returns a boolean, which is ignored here; the value is
        // stored before onCreate returns.
        edt.commit();
    }

    @Override
    public void onLowMemory() {
        // Only delegates to the framework, so no cached state here is released when memory is low.
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // Only delegates; no state held by this class is cleared or saved here.
        super.onTerminate();
    }


}
