/*
 * Shows a startup poster with a countdown badge, then moves on to the intro screen or the main
 * screen. initView reads saved preferences, posts a version check and a guide request, and then
 * does one of two things: it starts a 3-second countdown over an image passed in the launching
 * intent, or it navigates away at once. onSuccess stores the version reply in Util statics and
 * hands a non-empty guide reply to setGuideImage. setGuideImage shows the first entry's image from
 * a disk cache or the network, and may start the countdown with the server's timeout. The
 * countdown's end, a skip tap while online, any request failure and a tap on a poster of a handled
 * type can each start another activity and finish this one.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.HomeGuideData;
import com.obrolix.android_fundfriend.model.HomeGuideDataSubstance;
import com.obrolix.android_fundfriend.sql.DiskLruCache;
import com.obrolix.android_fundfriend.sql.ToDiskLruCache;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsPosterActivity extends ActivityTheme {
    private static final int OFFLINEID = 3;
    private static final int YFBID = 2;
    private static final int ONLINEID = 1;
    private static final int IMGAGEHEIGHT = 1100;
    private ImageView imageView = null;
    private TextView tv_time = null;
    private LinearLayout ln_time = null;
    private Context context = null;
    private AlphaAnimation animation = null;
    private AlphaAnimation animationcancel = null;
    private String guidance = null;
    /**
     * The active countdown, created in initView when the intent carries an image or in
     * setGuideImage otherwise; it stays null until one of those runs, which is why the skip and
     * failure paths check it before cancelling.
     */
    private MyCount mycount = null;
    private boolean homefirst = true;
    private String servicedate = "";
    private String savedate = null;
    private SharedPreferences setting = null;
    public Dialog dialog;
    private boolean havebuy = false;
    private String userid = null;
    private String loginby = null;
    /**
     * Type of the first guide entry, set by setGuideImage; while it stays empty, a tap on the
     * poster does nothing.
     */
    private String type = "";
    private HomeGuideData homeguidedata = null;
    /**
     * Holds the first guide entry's image URL; the background download thread in setGuideImage
     * reads this field rather than a local copy.
     */
    private String image_url = "";
    private boolean isfirst = true;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_appstart);
        Util.getScreenWidth(this);
        Util.getScreenHeight(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ln_time = (LinearLayout) findViewById(R.id.ln_time);
        ln_time.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.imageView);
        // "guidance" stays null until the intro has been
        // seen, which decides the target in goToNewActivity.
        setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        guidance = setting.getString("guidance", null);
        // An image URL passed by the launcher decides the flow: with one, a fixed countdown runs
        // over that image; without one, the activity navigates at once.
        url = getIntent().getStringExtra("ImageUrl");
        animation();
        getVersionCode();
        getGuideImage();
        if (!TextUtils.isEmpty(url)) {
            // MyCount(3000, 1000) ticks about once a second for three seconds, so the badge counts
            // 3, 2, 1 before onFinish moves on.
            mycount = new MyCount(3000, 1000);
            mycount.start();
            ln_time.setVisibility(View.VISIBLE);
            SaveImageDisk(url, imageView, this);
            imageView.setAnimation(animation);
        } else {
            goToNewActivity();
        }

    }

    /**
     * Builds two fades: a 600 ms fade-in from transparent for a newly shown poster, and a 500 ms
     * fade-out to 10% opacity after a 100 ms delay, used by MyCount.onFinish. setFillAfter keeps
     * each end state, and this must run before any image is shown because both fields start null.
     */
    private void animation() {
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        animationcancel = new AlphaAnimation(1.0f, 0.1f);
        animationcancel.setDuration(500);
        animationcancel.setFillAfter(true);
        animationcancel.setStartOffset(100);
    }

    @Override
    public void initListener() {
        super.initListener();
        ln_time.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // Re-read on every click, so the blogin extra passed by firstGoTo and goToNewActivity
        // reflects the currently stored user id.
        userid = setting.getString("user_id", null);
        switch (v.getId()) {
            case R.id.ln_time:
                // Skipping works only while online; offline the tap is ignored and the countdown
                // keeps running.
                if (Util.isNetworkConnected(this)) {
                    myApplication.setStartindex(1);
                    if (mycount != null)
                        mycount.cancel();
                    goToNewActivity();
                }
                break;
            case R.id.imageView:
                // type is filled only after a guide reply with at least one entry, so
                // homeguidedata is non-null whenever this branch runs.
                if (!TextUtils.isEmpty(type)) {
                    // Always the first entry, the same one setGuideImage displayed.
                    int i = 0;
                    String title = homeguidedata.getResult().get(i).getTitle();
                    String model = homeguidedata.getResult().get(i).getModel();
                    String code = homeguidedata.getResult().get(i).getCode();
                    type = homeguidedata.getResult().get(i).getType();
                    String web_image_url = homeguidedata.getResult().get(i).getWeb_image_url();
                    String image_url = homeguidedata.getResult().get(i).getImage_url();
                    String h5_url = homeguidedata.getResult().get(i).getH5_url();
                    String fund_name = homeguidedata.getResult().get(i).getFund_name();
                    String fund_money_type = homeguidedata.getResult().get(i).getFund_money_type();
                    String timeout = homeguidedata.getResult().get(i).getTimeout();
                    String shareTitle = homeguidedata.getResult().get(i).getShareTitle();
                    String shareContent = homeguidedata.getResult().get(i).getShareContent();

                    // Each handled type first calls firstGoTo, which starts MainActivity and
                    // finishes this activity, and then starts its own target after it. Any other
                    // type value leaves the tap without effect.
                    switch (type) {
                        case "1":
                            firstGoTo();
                           /*详情页分享标题*/
                            Util.fundDetailTypeInto(this, intent, fund_money_type, fund_name, code, userid, 1, shareTitle, shareContent);
                            mycount.cancel();
                            break;

                        case "3":
                            firstGoTo();
                            intent = new Intent(this, DynamicH5PageActivity.class);
                            String url1 = Constant.H5URI + "/Dynamic/Detail15";
                            if (TextUtils.isEmpty(userid)) {
                                userid = "0";
                            }
                            String title1="动态详情";
                            // The feed id travels as a form body in the POST extra; for example,
                            // code 42 gives feedId=42.
                            String postdata="feedId="+code;
                            intent.putExtra("TITLE",title1);
                            intent.putExtra("Type", 1);
                            intent.putExtra("URL", url1);
                            intent.putExtra("POST",postdata);
                            intent.putExtra("FEEDUSERID", "0");
                            intent.putExtra("zhutieID",code);
                            startActivity(intent);
                            mycount.cancel();
                            break;

                        case "2":
                            firstGoTo();
                            // An empty h5_url means the entry is a fund group opened natively by
                            // its code; otherwise the link opens in H5PageActivity.
                            if (TextUtils.isEmpty(h5_url)) {
                                userid = setting.getString("user_id", null);
                                intent = new Intent(this, FundGruopinfoAcitivty.class);
                                intent.putExtra("groupId", code);
                                intent.putExtra("changeDate", "-1");
                                startActivity(intent);
                            } else {
                                intent = new Intent(this, H5PageActivity.class);
                                intent.putExtra("PYTE", 4);
                                intent.putExtra("URL", h5_url);
                                startActivity(intent);
                            }
                            mycount.cancel();
                            break;

                        // Types 6 and 4 behave identically: they open the entry's h5_url in
                        // H5PageActivity with PYTE 4, as in type 2's web branch.
                        case "6":
                            firstGoTo();
                            intent = new Intent(this, H5PageActivity.class);
                            intent.putExtra("PYTE", 4);
                            intent.putExtra("URL", h5_url);
                            startActivity(intent);
                            mycount.cancel();
                            break;
                        case "4":
                            firstGoTo();
                            intent = new Intent(this, H5PageActivity.class);
                            intent.putExtra("PYTE", 4);
                            intent.putExtra("URL", h5_url);
                            startActivity(intent);
                            mycount.cancel();
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /*获取启动引导图信息*/
    private void getGuideImage() {
        // The stored user id, which may be null, is sent as userId and also left in the field for
        // the later blogin extra.
        userid = setting.getString("user_id", null);
        HashMap<String, String> parame = new HashMap<>();
        parame.put("userId", userid);
        // The path ends in a space; onSuccess and the preferences key in setGuideImage use this
        // exact string, so all three must change together.
        post("/home/guide ", parame, true);
    }

    /**
     * 判断是否有新的版本
     */
    private void getVersionCode() {
        // Sent with empty parameters; the reply is handled in onSuccess under case 0.
        RequestParams param = new RequestParams();
        post("/version/getVersion", param, false);
    }

    @Override
    public void onFailure(String content) {
        // Any failure, whether of the version check or of the guide request, cancels the countdown
        // and navigates on unless the activity is already finishing, so a failed version check
        // alone can end the poster early.
        super.onFailure(content);
        if (mycount != null)
            mycount.cancel();
        if (!isFinishing())
            goToNewActivity();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println("response===" + response.toString());
        // -1 stands for a portkey that matches neither case below, and such a reply is ignored.
        int responsestatu = -1;
        try {
            int code = response.getInt("code");
            String message = response.getString("message");
            String portkey = response.getString("portkey");
            // Only code 100 carries usable data; any other code clears Util.sysversion and shows
            // the server's message.
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                switch (portkey) {
                    case "/version/getVersion":
                        responsestatu = 0;
                        break;

                    case "/home/guide ":
                        responsestatu = 1;
                        break;
                }

                switch (responsestatu) {
                    case 0:
                        /**
                         * 版本更新信息
                         */
                        JSONObject result = data.getJSONObject("result");
                        String sysversion = result.getString("androidVersion");
                        String androidUrl = result.getString("androidUrl");
                        int isUpdate = result.getInt("isUpdate");
                        // The version reply is only stored in Util statics; nothing in this class
                        // acts on the values after storing them.
                        Util.sysversion = sysversion;
                        Util.androidUrl = androidUrl;
                        Util.isUpdate = isUpdate;
                        break;
                    case 1:
                        // When parsing yields null, nothing changes; an empty result list hides
                        // the skip badge and shows no poster.
                        homeguidedata = Util.jsonStringToObject(data.toString(), HomeGuideData.class);
                        if (homeguidedata != null) {
                            int SIZE = homeguidedata.getResult().size();
                            if (SIZE > 0) {
                                ln_time.setVisibility(View.VISIBLE);
                                setGuideImage(homeguidedata);
                            } else {
                                ln_time.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            } else {
                Util.sysversion = "";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Util.sysversion = "";
            e.printStackTrace();
        }

    }

    private void setGuideImage(HomeGuideData homeguidedata) {
        // setGuideImage is only called when the result list is non-empty, so get(0) is always in
        // range.
        String timeout = homeguidedata.getResult().get(0).getTimeout();
        String h5_url = homeguidedata.getResult().get(0).getH5_url();
        type = homeguidedata.getResult().get(0).getType();
        image_url = homeguidedata.getResult().get(0).getImage_url();
        // The image URL is saved under the same string as the request path, replacing any earlier
        // value; commit writes synchronously.
        editor = setting.edit();
        editor.putString("/home/guide ", image_url);
        editor.commit();

        // An empty string and the literal text "null" both count as no image, and in that case no
        // cache or network work happens.
        if (!TextUtils.isEmpty(image_url) && !image_url.equals("null")) {
            try {
                // The cache lives in a "start" subdirectory and is opened once per activity with
                // app version 1, one value per key and a cap of 10 * 1024 * 1024 = 10,485,760
                // bytes.
                File cacheDir = ToDiskLruCache.getDiskCacheDir(this, "start");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                if (mDiskLruCache == null) {
                    mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Keys are hashes of the URL, so the same URL maps to the same cache entry on
                // every launch.
                String key = ToDiskLruCache.hashKeyForDisk(image_url);
                DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
                // A cache hit decodes the stored bytes straight into the ImageView without a
                // network request.
                if (snapShot != null) {

                    InputStream is = snapShot.getInputStream(0);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    imageView.setImageBitmap(bitmap);
                    imageView.setAnimation(animation);
                } else {

                    // On a cache miss, the bankimg placeholder shows while Volley loads the image,
                    // and it also stays in place if the load fails.
                    mImageLoader.get(image_url, ImageLoader.getImageListener(imageView, R.mipmap.bankimg, R.mipmap.bankimg));
                    mRequestQueue = VolleySingleton.getVolleySingleton(context).getRequestQueue();
                    imageView.setAnimation(animation);
                    // 后台下载图片写入磁盘缓存
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String key = ToDiskLruCache.hashKeyForDisk(image_url);
                                DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                                if (editor != null) {
                                    OutputStream outputStream = editor.newOutputStream(0);
                                    if (ToDiskLruCache.downloadUrlToStream(image_url,
                                            outputStream)) {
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
        // Only when the launcher gave no image does the guide start its own countdown; with an
        // image, initView's 3-second timer is already running.
        url = getIntent().getStringExtra("ImageUrl");
        // initView navigates at once when no image was passed, so by the time this reply arrives
        // the activity may already be finishing; in that case no timer is started.
        if (TextUtils.isEmpty(url) && !isFinishing()) {
            ln_time.setVisibility(View.VISIBLE);

            // timeout is in seconds: "5" gives 5 * 1000 = 5000 ms, while an empty value or "0"
            // keeps the 3000 ms default. A non-numeric value makes parseLong throw
            // NumberFormatException, which is not caught here.
            long timeoutint = 3000;
            if (!TextUtils.isEmpty(timeout) && !timeout.equals("0")) {
                timeoutint = Long.parseLong(timeout) * 1000;
            }
            mycount = new MyCount(timeoutint, 1000);
            mycount.start();
        }

    }

    /**
     * 倒计时
     */
    private class MyCount extends CountDownTimer {
        private Toast toast = null;
        private MyCount getinstance = null;

        /**
         * Ticks every countDownInterval ms to refresh the badge and leaves the screen when
         * millisInFuture has elapsed.
         */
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
        public void onFinish() {

            // Forces the badge to 1, starts the fade-out, and then navigates away.
            tv_time.setText("1");
            imageView.setAnimation(animationcancel);
            animationcancel.start();
            goToNewActivity();
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Each tick blocks the thread running the callback for 300 ms before updating the
                // badge.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("CountDown", millisUntilFinished + "");
            // Seconds are rounded up for display: with 2,998 ms left, 2998 / 1000 = 2 and adding 1
            // shows 3; at 998 ms left it shows 1.
            tv_time.setText((millisUntilFinished / 1000 + 1) + "");

        }

    }

    /**
     * 跳转界面
     */
    private void goToNewActivity() {

        // Both branches finish this activity, so it is left off the back stack whichever screen
        // comes next.
        if (guidance == null) {
            Intent intent = new Intent(AppsPosterActivity.this, WhatsnewActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(AppsPosterActivity.this, MainActivity.class);
            bnetwork = false;
            MyApplication.getInstance().setChangehometab(0);
            // blogin is true only when the last preferences read in getGuideImage or onClick found
            // a user id.
            if (userid != null) {
                intent.putExtra("blogin", true);
            } else {
                intent.putExtra("blogin", false);
            }
            startActivity(intent);
            finish();
        }
    }

    private void firstGoTo() {
        // Same MainActivity launch as goToNewActivity's second branch, but without checking
        // guidance, so a poster tap skips the intro screen even on a first launch.
        Intent intent = new Intent(AppsPosterActivity.this, MainActivity.class);
        bnetwork = false;
        MyApplication.getInstance().setChangehometab(0);
        if (userid != null) {
            intent.putExtra("blogin", true);
        } else {
            intent.putExtra("blogin", false);
        }
        startActivity(intent);
        finish();
    }
}
