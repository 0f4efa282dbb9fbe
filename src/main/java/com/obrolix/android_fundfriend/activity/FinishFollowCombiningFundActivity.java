/*
 * Completion screen shown after following another user's combined-fund purchase. onCreate reads
 * the Intent extras, builds the dialog and fingerprint helpers, binds the views and posts
 * /userassets/BuyGroupInfo. onSuccess dispatches on the response's "portkey": a details result
 * fills the header and the list through upData and may offer fingerprint payment, while a
 * fingerprint_register result saves the enabled flags. The fingerprint dialogs call back into
 * fingerclick and fingercancel, which write to SharedPreferences through one shared editor.
 * Closing through "完成" or the back key also finishes the earlier purchase screens that are held in
 * their static fields.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.FinishFollowCombiningData;
import com.obrolix.android_fundfriend.model.FinishFollowCombiningListData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.wrap.DoubleButtonDialog;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.CheckFingerIsUseable;
import com.obrolix.android_fundfriend.wrap.fingergesture.FingerAction;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟买组合基金完成页面
 */
public class FinishFollowCombiningFundActivity extends ActivityTheme implements FingerCallBack, FixedClick {
    /**
     * Prefix for the console print of every JSON response in onSuccess.
     */
    private static final String TAG = "finishfollowcombining";

    private TextView btn_back;//返回  跳转
    private TextView tv_titleright;//完成  跳转
    private TextView tv_title;//交易详情
    private LinearLayout ln_successpay;//进行交易的部分
    private TextView tv_success;//支付完成
    private TextView tv_groupname;//组合基金名称
    private TextView tv_allamount;//金额
    private TextView tv_time;//时间
    private TextView tv_holdfund;//买入三支基金  三支活期宝
    private Button btn_allrecord;//查看全部记录  跳转
    private ImageView img_intoyingmi;
    private NotScrollListview lv_flist;
    /**
     * Sent as "tuserId" in the details request.
     */
    private String otherid;
    /**
     * Sent as "recordId" in the details request.
     */
    private String orderFunds;
    /**
     * Password passed in from the payment step. fingerChecking sends it and uses it in the request
     * signature, and it refuses to register when it is empty.
     */
    private String password;
    private int redcolor;
    private int greencolor;
    private int greycolor;
    private int blackcolor;
    /**
     * This same list object is handed to the adapter. upData appends to it and getView reads it
     * directly, so both always see the same rows.
     */
    private List<FinishFollowCombiningListData> datalist = new ArrayList<FinishFollowCombiningListData>();
    private FollowAdapter adapter;
    private String groupName;
    /**
     * Set from the details response before upData runs. upData reads bbsum from this field rather
     * than from its parameter, so the assignment must happen first.
     */
    private FinishFollowCombiningData finishfollow = null;
    /**
     * Editor over the inherited setting preferences. Every write in this class is followed by
     * commit.
     */
    private SharedPreferences.Editor edit = null;
    private PayShowDialog payShowDialog = null;
    private String figerprint_key = "";
    private CheckFingerIsUseable checkFingerIsUseable;
    /**
     * Static handle to the live instance. onDestroy clears it only while it still points to this
     * instance, so an older instance being destroyed can't clear a newer one.
     */
    private static FinishFollowCombiningFundActivity fscactivity = null;
    private PasswordDialog passwordDialog;    //密码弹框
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private FingerAction fingerAction;//指纹操作类
    /**
     * Generated in fingerChecking and later stored as "fingerkey" once registration succeeds.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_finishfollowcombining);
        edit = setting.edit();
        // userid and userAuthStr come from preferences and are used only for the fingerprint
        // registration request.
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        checkFingerIsUseable = new CheckFingerIsUseable(FinishFollowCombiningFundActivity.this);
        otherid = getIntent().getStringExtra("otherid");
        orderFunds = getIntent().getStringExtra("orderFunds");
        //获取组合基金名称
        groupName = getIntent().getStringExtra("groupName");
        password = getIntent().getStringExtra("password");
        // Each dialog gets this activity as its callback. fingerAction shares
        // titleImageSingleButtonDialog so that it can drive that dialog.
        passwordDialog = new PasswordDialog(FinishFollowCombiningFundActivity.this, this);
        titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(FinishFollowCombiningFundActivity.this, this);
        payShowDialog = new PayShowDialog(FinishFollowCombiningFundActivity.this, this, this);
        fingerAction = new FingerAction(this, titleImageSingleButtonDialog, this);
        fscactivity = FinishFollowCombiningFundActivity.this;
        redcolor = ActivityTheme.getColor(this, "tv_red");
        greencolor = ActivityTheme.getColor(this, "green");
        greycolor = ActivityTheme.getColor(this, "grey");
        blackcolor = ActivityTheme.getColor(this, "black");
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_titleright.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (TextView) findViewById(R.id.btn_back);
        ln_successpay = (LinearLayout) findViewById(R.id.ln_successpay);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_groupname = (TextView) findViewById(R.id.tv_groupname);
        tv_allamount = (TextView) findViewById(R.id.tv_allamount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_holdfund = (TextView) findViewById(R.id.tv_holdfund);
        btn_allrecord = (Button) findViewById(R.id.btn_allrecord);
        img_intoyingmi = (ImageView) findViewById(R.id.img_intoyingmi);
        img_intoyingmi.setOnClickListener(this);
        tv_title.setText("交易详情");
        tv_titleright.setText("完成");
        //赋值给组合基金名称
        tv_groupname.setText(groupName);
        lv_flist = (NotScrollListview) findViewById(R.id.lv_flist);
        adapter = new FollowAdapter(FinishFollowCombiningFundActivity.this);
        adapter.setList(datalist);
        lv_flist.setAdapter(adapter);
        btn_allrecord.setOnClickListener(this);
        tv_titleright.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // The request is sent last, after the views and adapter exist, because its response writes
        // into them.
        buyGroupInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fscactivity == this) {
            fscactivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.img_intoyingmi:
                intoYingmi(this);
                break;
            case R.id.tv_titleright://完成
                //关闭购买相关界面
                if (MyBuyPropertyCombiningActivity.activity != null) {
                    MyBuyPropertyCombiningActivity.activity.finish();
                }
                if (PayActivity.activity != null) {
                    PayActivity.activity.finish();
                }
                finish();
                // The back button and the back key also set 1 here, so every exit from this screen
                // leaves the same value.
                MyApplication.getInstance().setFreshindex(1);
                break;
            case R.id.btn_back://返回
                //点击返回直接关闭当前界面
                finish();
                MyApplication.getInstance().setFreshindex(1);
                break;
            // Reached by btn_allrecord and any other id routed here. It opens MainActivity, sets
            // the home tab to 4 and then to 0, so 0 is the last value set, and closes this screen
            // and the purchase screens.
            default:
                Intent intent4 = new Intent(FinishFollowCombiningFundActivity.this, MainActivity.class);
                startActivity(intent4);
                bnetwork = false;
                MyApplication.getInstance().setHomeslogen(0);
                MyApplication.getInstance().setChangehometab(4);
                MyApplication.getInstance().setChangehometab(0);
                finish();
                if (MyBuyPropertyCombiningActivity.activity != null) {
                    MyBuyPropertyCombiningActivity.activity.finish();
                }
                if (PayActivity.activity != null) {
                    PayActivity.activity.finish();
                }
                break;
        }
    }

    //获取详情
    private void buyGroupInfo() {
        RequestParams params = new RequestParams();
        //赋值给orderfunds     recordid
        params.put("recordId", orderFunds);
        //tuserid
        params.put("tuserId", otherid);
        post("/userassets/BuyGroupInfo", params, true);
    }

    /**
     * The timestamp is formatted to whole seconds and parsed back, which drops the milliseconds. A
     * 13-digit millisecond value then keeps its first 10 digits, the seconds. If parsing fails,
     * datestr stays empty and both ts and the signature use "".
     */
    private void fingerChecking() {
        //获取系统时间戳(精确到秒)
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String datestr = "";
        try {
            Date date = formatter.parse(str);
            datestr = date.getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (datestr.length() > 10) {
            datestr = datestr.substring(0, 10);
        }
        //生成指纹注册用的key
        key = PswManageActivity.newFingerKey();
        edit.putString("key", key);
        edit.commit();
        if (!TextUtils.isEmpty(password)) {
            // With x = userid + password + key + ts, the signature is md5(md5(x) + md5(x)).
            String sign = Util.md5(Util.md5(userid + password + key + datestr) + Util.md5(userid + password + key + datestr));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userAuthStr", userAuthStr);
            params.put("user_id", userid);
            params.put("password", password);
            params.put("key", key);
            params.put("ts", datestr);
            params.put("sign", sign);
            dialogshow = 0;
            post("/account/fingerprint_register", params, true);
        } else {
            // No request is sent without a password; only this toast appears.
            Toast.makeText(FinishFollowCombiningFundActivity.this, "密码获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);

    }

    @Override
    public void post(String portkey, RequestParams params, boolean bshowoff) {
        super.post(portkey, params, bshowoff);
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println(TAG+response.toString());
        try {
            // Every response must carry code, systime, message and portkey. A missing one throws
            // JSONException, which is caught below, and the rest of the handling is skipped.
            int code = response.getInt("code");
            //获取返回的systime
            String creattime = response.getString("systime");
            String message = response.getString("message");
            String insertstr = response.getString("portkey");
            //统一的转换
            creattime = Util.serverToClientTimeYear(creattime);
            //转换后的时间
            tv_time.setText(creattime.substring(5, creattime.length()));
            // 100 is the only success code. Any other code shows the server message in a toast.
            if (code == 100) {
                if (insertstr.equals("/userassets/BuyGroupInfo")) {
                    //用户的详情     用户的相关数据
                    finishfollow = Util.jsonStringToObject(response.getJSONObject("data").getJSONObject("result").toString(), FinishFollowCombiningData.class);
                    //判断是否为空
                    if (finishfollow != null) {
                        upData(finishfollow);
                        //在显示完成页面的时候设置判断是否需要指纹
                        //设置第一次跟买支付的时候弹一次指纹
                        if (checkFingerIsUseable.showFirstFingerAuthentication()) {
                        } else {
                            final DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog(FinishFollowCombiningFundActivity.this, this);
                            DialogContentData sets = new DialogContentData();
                            sets.setDialogTitle(getResources().getString(R.string.tv_fingertitle));
                            //左边的按钮
                            sets.setDialogLeft("取消");
                            //右边的按钮
                            sets.setDialogRight("确定");
                            sets.setDialogContent(getResources().getString(R.string.tv_fingercontent));
                            doubleButtonDialog.setSets(sets);
                            doubleButtonDialog.show();

                        }
                    }
                } else if (insertstr.equals("/account/fingerprint_register")) {
                    //指纹注册成功，保存开启状态
                    edit.putBoolean("fingerOpen", true);
                    edit.putString("fingerkey", key);
                    edit.putBoolean("firstauthentication", true);
                    edit.commit();
                    Toast.makeText(FinishFollowCombiningFundActivity.this, "指纹支付已开启", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(FinishFollowCombiningFundActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //填充数据
    private void upData(FinishFollowCombiningData data) {
        //总金额：
        String allamount = data.getAllAmount();
        //组合基金名称
        String groupname = data.getHer_name();
        //购买总份数
        String sum = data.getSum();
        // Stays 0 when allAmount is empty, so the amount then shows as zero.
        double allamoutdb = 0;
        //有金额数
        if (!TextUtils.isEmpty(allamount)) {
            allamoutdb = Double.parseDouble(allamount);
        }
        //设置以哪个名字的组合基金
        if (!TextUtils.isEmpty(groupname)) {
            groupname = "买入" + groupname + "的组合";
        }
        String bbsum = finishfollow.getBbsum();
        String bbsumsummary = "";
        // The money-market part is added only when bbsum is non-empty and not "0". Example: sum
        // "3" with bbsum "2" gives "买入3只基金,2只活期宝", while bbsum "0" gives "买入3只基金".
        if (!TextUtils.isEmpty(bbsum) && !bbsum.equals("0")) {
            bbsumsummary = "," + bbsum + "只活期宝";
        }
        tv_holdfund.setText("买入" + sum + "只基金" + bbsumsummary);
        Util.changeTextView("", Util.moneySymbole(allamoutdb), "元", tv_allamount);
        //加载列表数据
        if (data.getInfo().size() > 0) {
            for (int i = 0; i < data.getInfo().size(); i++) {
                datalist.add(data.getInfo().get(i));
            }
            // Passes the same list again, then notifies the adapter so the non-scrolling list
            // redraws with the new rows.
            adapter.setList(datalist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fingerclick(H5DataSets h5DataSets) {
        if (h5DataSets != null) {
            //指纹操作返回的状态码
            String index = h5DataSets.getStr1();
            if (!TextUtils.isEmpty(index)) {
                if (index.equals("3")) {
                    //调取指纹登录
                    fingerAction.showFinger();
                } else if (index.equals("1")) {
                    //调取指纹注册接口
                    fingerChecking();
                } else if (index.equals("2")) {
                    // Even a failed attempt marks first authentication as done.
                    edit.putBoolean("firstauthentication", true);
                    edit.commit();
                    titleImageSingleButtonDialog.dismiss();
                    Toast.makeText(FinishFollowCombiningFundActivity.this, "指纹认证失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //当指纹操作时点击取消按钮
    @Override
    public void fingercancel() {
        fingerAction.cancelFinger();
        // Cancelling also marks first authentication as done, the same as a failure.
        edit.putBoolean("firstauthentication", true);
        edit.commit();
    }

    @Override
    public void toFiexed() {

    }

    @Override
    public void isCancel() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Requiring a repeat count of 0 makes a held back key act only once. This path then does
        // exactly what "完成" does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //点击返回直接关闭当前界面
            //关闭抢购界面
            if (MyBuyPropertyCombiningActivity.activity != null) {
                MyBuyPropertyCombiningActivity.activity.finish();
            }
            if (PayActivity.activity != null) {
                PayActivity.activity.finish();
            }
            finish();
            MyApplication.getInstance().setFreshindex(1);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;

    }

    //适配器
    private class FollowAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context fcontext;
        private List<FinishFollowCombiningListData> list;


        public List<FinishFollowCombiningListData> getList() {
            return list;
        }

        public void setList(List<FinishFollowCombiningListData> list) {
            this.list = list;
        }

        //默认构造方法   赋值给inflater   显示上下文
        public FollowAdapter(Context context) {
            super();
            this.fcontext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The list must be set before the ListView calls this, otherwise size() is called on
            // null. onCreate sets it at construction time.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = null;
            // Views are inflated once per recycled row, and their TextViews are cached in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_finishfollowcombining, null);
                viewholder.tv1 = (TextView) convertView.findViewById(R.id.tv_1s);
                viewholder.tv2 = (TextView) convertView.findViewById(R.id.tv_2s);
                viewholder.tv3 = (TextView) convertView.findViewById(R.id.tv_3s);
                viewholder.tv4 = (TextView) convertView.findViewById(R.id.tv_4s);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            //获取总的组合基金的数据
            final FinishFollowCombiningListData data = datalist.get(position);
            //一  基金名称
            String str1 = data.getFund_name();
            //二  金额
            String str2 = data.getAmount();
            //三  基金代码
            String str3 = data.getFund_code();
            //四  状态名称
            String str4 = data.getStatus_name();
            String status = data.getStatus();
            //拆分小数点  购买金额的处理
            double db2 = Double.parseDouble(str2);
            String[] ms = Util.df2.format(db2).split("\\.");
            str2 = Util.getmoney(ms[0]) + "." + ms[1].substring(0, 2);
            //判断是否成功状态码设置成功的颜色
            if (status.equals("1")) {
                viewholder.tv4.setTextColor(ActivityTheme.getColor(FinishFollowCombiningFundActivity.this, "green"));
            }
            //赋值
            viewholder.tv1.setText(str1);
            viewholder.tv2.setText(str2);
            viewholder.tv3.setText(str3);
            viewholder.tv4.setText(str4);
            return convertView;
        }

    }

    /*
    买入组合基金  界面定义
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
}
