/*
 * Shows one fund's transaction records as a paged, pull-to-refresh list and opens a detail screen
 * when a record is tapped. onCreate binds the views, attaches ListViewAdapter to the shared result
 * list and sends the first request. RequestUserprogress posts the current page, and onSuccess
 * parses the reply and hands it to upData, which merges it into result and notifies the adapter.
 * The flags isfist, switchindex and freshdata are set by the header and footer refresh callbacks;
 * the reply handlers read them to choose which refresh indicator to close and how to merge. A
 * recycler adapter and its holder render the same row layout with the same labels.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.RecyclerCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.RecordHoldeData;
import com.obrolix.android_fundfriend.model.RecordHoldeListData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.PullToRefreshView;
import com.obrolix.android_fundfriend.wrap.SingleButtonDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 基金交易记录界面
 */
public class FundRecordList extends ActivityTheme implements RecyclerCallBack , PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener ,AdapterView.OnItemClickListener{

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Text colors are resolved once in onCreate, and both adapters reuse them to color the status
     * label.
     */
    private int color_black, color_666, color_red, color_blue, color_green, color_white, color_grey,colorpart_green;
    private RecyclerCallBack recyclerCallBack;

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.btn_titleleft)
    Button btn_titleleft;

    /**
     * Stays true until the first response or failure arrives.
     */
    private boolean isfist=true;

    @InjectView(R.id.ptr_view)
    PullToRefreshView ptr_view;

    /**
     * switchindex is true while a header refresh (reload from page 1) is pending, and it decides
     * whether upData replaces or extends result. freshdata is false only after a footer refresh,
     * and that enables the no-more-data toast.
     */
    private boolean switchindex=false,freshdata=true;
    /**
     * page is the next page number to request. It advances only when a full page of pageSize rows
     * arrives, so a short page is requested again on the next footer pull.
     */
    private int page=1,fundholdyellow;

    private static final int pageSize=10;

    @InjectView(R.id.lv_list)
    ListView lv_list;

    /**
     * Backing list for the ListView. The adapter holds this same instance, so upData changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<RecordHoldeListData> result=new ArrayList<RecordHoldeListData>();
    private ListViewAdapter adapter;

    private RecordHoldeData recordholde=null;

    /**
     * Month-day and 24-hour time pattern used for the header's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundrecordlist);
        // Must run after setContentView so the injected view ids can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        color_black = getColor(this, "black");
        color_blue = getColor(this, "color_blue");
        color_666 = getColor(this, "tv_666");
        color_red = getColor(this, "buyred");
        color_green = getColor(this, "green");
        color_white = getColor(this, "white");
        color_grey = getColor(this, "tv_zhibocontext");
        colorpart_green = getColor(this, "colorpartgreen");

        fundholdyellow= getColor(this, "fundholdyellow");

        ptr_view.setOnHeaderRefreshListener(this);
        ptr_view.setOnFooterRefreshListener(this);

        tv_title.setText("交易记录");
        btn_titleleft.setVisibility(View.VISIBLE);
        btn_titleleft.setOnClickListener(this);

        // The adapter is given result before the first request, so it starts with zero rows and
        // fills as upData adds records.
        adapter = new ListViewAdapter(this);
        adapter.setList(result);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(this);

        // Initial load of page 1. isfist stays true until its reply arrives, so no refresh
        // indicator is closed for it.
        RequestUserprogress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title's left button closes the screen; other clicks are left to the base class.
        if (v.getId() == R.id.btn_titleleft) {
            this.finish();

        }
    }

    /***********************************************************************************************
     * RequestData
     **/

    private void RequestUserprogress() {

        // Fund code passed in by the launching Intent and sent with every page request.
        String fundcode=getIntent().getStringExtra("fundCode");

        boolean isshow = true;
        RequestParams parms = new RequestParams();
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId",userid);
        // A fixed type of -1 is sent each time. page and pageSize (10) are the paging values that
        // upData relies on when it merges the reply.
        parms.put("type", -1);
        parms.put("page", page);
        parms.put("pageSize",pageSize);
        parms.put("fundCode", fundcode);

        // The path is the key that onSuccess matches against the reply's portkey field; isshow is
        // passed as true to the base post.
        post("/userAssets/GetBuyOrderFund", parms, isshow);
    }

    @Override
    public void onFailure(String str) {
        super.onFailure(str);
        // The first failure only clears isfist. Later failures close the header or the footer
        // indicator, depending on which pull started the request.
        if (isfist){
            isfist=false;
        }else if(switchindex){
            ptr_view.onHeaderRefreshComplete();
        }else {
            ptr_view.onFooterRefreshComplete();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        try {
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            // getString throws JSONException when code, message or portkey is missing, and the
            // catch below only prints it.
            String insertstr=jsonObject.getString("portkey");

            // Code 100 is the only reply treated as success; any other code shows the server
            // message as a toast.
            if (code == 100) {

                if (isfist){
                    isfist=false;
                }else {
                    if(switchindex){
                        ptr_view.onHeaderRefreshComplete();
                    }
                    else {
                        ptr_view.onFooterRefreshComplete();
                    }
                }

                // Dispatches on the path echoed in portkey, so replies for other paths are ignored
                // here.
                switch (insertstr){
                    case "/userAssets/GetBuyOrderFund":
                        // The data object is re-serialized and mapped to RecordHoldeData by
                        // Util.jsonStringToObject; a null result leaves the list unchanged.
                        recordholde = Util.jsonStringToObject(jsonObject.getJSONObject("data").toString(),
                                RecordHoldeData.class);
                        if (recordholde != null) {

                            upData(recordholde);
                        }

                        break;
                }

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // On an error code after the first load, only a footer pull's indicator is closed
                // here.
                if (!isfist && !switchindex)
                    ptr_view.onFooterRefreshComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBack(int CallBackPostion) {//RecyclerView的Item点击事件的回调

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Next-page load: existing rows are kept, and upData either appends or replaces the
        // trailing short page. Setting freshdata to false allows the end-of-data toast.
        switchindex = false;
        freshdata=false;
        RequestUserprogress();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        switchindex = true;
        freshdata=true;
        // A header pull restarts paging from page 1, and upData will replace the whole list.
        page = 1;

        // Closes the header indicator right away with a last-updated label; onSuccess closes it
        // again when the reply arrives, because switchindex is true.
        ptr_view.onHeaderRefreshComplete("更新于:" + formatDateTime());
        // While isfist is still true the initial request has not been answered yet, so no second
        // request is sent.
        if (!isfist)
            RequestUserprogress();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes result directly, which matches the ListView rows because the
            // adapter holds the same list.
            String orderid=result.get(position).getOrderId();
            String type=result.get(position).getAmountType();
            String fundname= result.get(position).getFundName();
            String ttyid= result.get(position).getTtyId();
            String orderSn= result.get(position).getOrderSn();
            String isFinish=result.get(position).getIsFinish();
            String programmeId=result.get(position).getProgrammeId();
            String amountType=result.get(position).getAmountType();
            String detailId=result.get(position).getDetailId();
            String share=result.get(position).getShare();
            Intent intent = new Intent(this, MyDealList.class);

        // Nothing happens for a record whose amount type is empty.
        if (!TextUtils.isEmpty(amountType))
            if (amountType.equals("5")||amountType.equals("6")){
                //特殊
                DialogContentData inputmap = new DialogContentData();
                // Types 5 and 6 show a single-button explanatory dialog and return before the
                // detail screen is launched.
                inputmap.setDialogTitle("强行调增/调减");
                inputmap.setDialogContent("基金公司遇到有基金份额拆分或合并、重仓股票停牌、货币基金升级等事件时，为更正持仓信息，基金公司对持有者基金的份额执行（强）增加、或（强）减少的调整。");
                inputmap.setDialogRight("确定");
                SingleButtonDialog dialogContentData=new SingleButtonDialog(this,inputmap);
                dialogContentData.show();

                return;
            }else {
                // Records whose isFinish is empty or "3" do not open the detail screen.
                if (!TextUtils.isEmpty(isFinish) &&!isFinish.equals("3")){
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("type", type);
                    intent.putExtra("titlename", fundname);
                    intent.putExtra("ttyId", ttyid);
                    intent.putExtra("snid", orderSn);
                    intent.putExtra("isFinish", isFinish);

                    // programmeId and amountType must be decimal integer strings here; otherwise
                    // Integer.parseInt throws NumberFormatException.
                    intent.putExtra("programmeId", Integer.parseInt(programmeId));
                    intent.putExtra("amountType", Integer.parseInt(amountType));
                    intent.putExtra("detailId", detailId);
                    intent.putExtra("inputtype", "0");
                    intent.putExtra("intenttype", "0");
                    intent.putExtra("share", share);
                    startActivity(intent);
                }
            }



    }

    /******************************************************************************************
     * RecyclerView初始化显示数据类
     ********************************************************************************************/

    public class NormalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts as an immutable empty list, so getItemCount is 0 until setList supplies data.
         */
        List<RecordHoldeListData> list = Collections.emptyList();
        Context nContext;
        RecyclerCallBack recyclerCallBack;

        public NormalRecyclerViewAdapter(Context context, RecyclerCallBack recyclerCallBack) {
            this.recyclerCallBack = recyclerCallBack;
            this.nContext = context;

        }

        public List<RecordHoldeListData> getList() {
            return list;
        }

        public void setList(List<RecordHoldeListData> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates the same row layout as ListViewAdapter, and the holder forwards row clicks
            // to the callback.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_holdeadetailrecord, viewGroup, false);
            return new View_Holder(v, recyclerCallBack);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

            if (viewholder instanceof View_Holder) {

                RecordHoldeListData detail = list.get(position);

                String amount = detail.getAmount();// 交易金额

                String type = detail.getAmountType();// 交易方式

                String createdate = detail.getCreateDate();// 创建时间

                String odstatus = detail.getIsFinish();// 订单状态

                detail.getShare();


                String tradetype = "";
                String tradeutil = "";


                // Maps the amount type code to a label and a unit. Types 1 and 3 get the currency
                // unit, and types 2, 5 and 6 get the share unit. Any other code leaves both empty.
                if (type.equals("1")) {
                    tradetype = "买入";
                    tradeutil = "元";
                } else if (type.equals("2")) {
                    tradetype = "卖出";
                    tradeutil = "份";
                }else  if (type.equals("3")){
                    tradetype = "定投";
                    tradeutil = "元";
                }else if (type.equals("5")){
                    tradetype = "强增";
                    tradeutil = "份";
                }else if (type.equals("6")){
                    tradetype = "强减";
                    tradeutil = "份";
                }


                String orderstatus = "";

                // An empty status or the literal text "null" shows "--" in black. The codes -2 to
                // 3 each set a label and a color. Any other code leaves the label empty and keeps
                // whatever color the reused view already had.
                if ( (!TextUtils.isEmpty(odstatus))  && (!odstatus.equals("null"))  ) {
                    switch (odstatus) {
                        case "-1":
                            orderstatus = "已撤销";
                            ((View_Holder) viewholder).tv_h4.setTextColor(color_grey);

                            break;
                        case "-2":
                            orderstatus = "交易失败";
                            ((View_Holder) viewholder).tv_h4.setTextColor(color_grey);

                            break;
                        case "0":
                            orderstatus = "确认中";
                            ((View_Holder) viewholder).tv_h4.setTextColor(color_red);
                            break;
                        case "1":
                            orderstatus = "确认成功";
                            ((View_Holder) viewholder).tv_h4.setTextColor(color_green);
                            break;
                        case "2":
                            orderstatus = "部分已确认";
                            ((View_Holder) viewholder).tv_h4.setTextColor(colorpart_green);
                            break;
                        case "3":
                            orderstatus = "银行处理中";
                            ((View_Holder) viewholder).tv_h4.setTextColor(color_red);
                            break;
                    }
                } else {
                    orderstatus = "--";
                    ((View_Holder) viewholder).tv_h4.setTextColor(color_black);
                }


                // Only the last row shows img_long; every other row shows img_short.
                if (position == list.size() - 1) {
                    ((View_Holder) viewholder).img_short.setVisibility(View.GONE);
                    ((View_Holder) viewholder).img_long.setVisibility(View.VISIBLE);
                } else {
                    ((View_Holder) viewholder).img_short.setVisibility(View.VISIBLE);
                    ((View_Holder) viewholder).img_long.setVisibility(View.GONE);
                }

                ((View_Holder) viewholder).tv_h1.setText(tradetype);
                ((View_Holder) viewholder).tv_h3.setText(doubleType(amount)+tradeutil);
                ((View_Holder) viewholder).tv_h2.setText(createdate);

                ((View_Holder) viewholder).tv_h4.setText(orderstatus);


            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class View_Holder extends RecyclerView.ViewHolder {
        TextView tv_h1, tv_h2,tv_h3,tv_h4;
        ImageView img_short,img_long;

        /**
         * Looks up the four text views and two images once per row view, so binding does not
         * repeat findViewById.
         */
        View_Holder(View itemView, final RecyclerCallBack recyclerCallBack) {
            super(itemView);

            tv_h1 = (TextView) itemView.findViewById(R.id.tv_h1);
            tv_h2 = (TextView) itemView.findViewById(R.id.tv_h2);
            tv_h3 = (TextView) itemView.findViewById(R.id.tv_h3);
            tv_h4 = (TextView) itemView.findViewById(R.id.tv_h4);


            img_short= (ImageView) itemView.findViewById(R.id.img_short);
            img_long= (ImageView) itemView.findViewById(R.id.img_long);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time. When the callback
                    // is null, clicks are ignored.
                    if (recyclerCallBack != null) {
                        recyclerCallBack.CallBack(getAdapterPosition());
                    }
                }
            });
        }

    }



    /**
     * Empty or "null" input becomes "0.00". Otherwise the text is parsed as a double and formatted
     * with Util.df2, then split at the dot. The integer part goes through Util.getmoney and the
     * fraction is cut to two characters. The formatted text therefore must contain a dot followed
     * by at least two characters.
     */
    private String doubleType(String str){
        String result;

        if (!TextUtils.isEmpty(str)&&!str.equals("null")){
            double money=Double.parseDouble(str);
            String moneynum[]=Util.df2.format(money).split("\\.");

            result= Util.getmoney(moneynum[0])+"."+moneynum[1].substring(0,2);

        }else {
            result= "0.00";
        }
        return result;
    }



    /**
     * Merges one reply into result. A header reload replaces the list. Otherwise any trailing
     * short page from the previous load is removed before appending, because page did not advance
     * for that short page and the same page was fetched again.
     */
    private void upData(RecordHoldeData recordholde){



        if (switchindex) {//重新加载数据
            result.clear();

            for (int a = 0; a < recordholde.getResult().size(); a++) {

                result.add(recordholde.getResult().get(a));

            }
            // A full first page means more rows may follow, so the next footer pull asks for page
            // 2.
            if (recordholde.getResult().size() == pageSize)
                page++;
            switchindex = false;


        } else {//加载下一页

            recordholde.getResult().size();

            if (recordholde.getResult().size() == pageSize) {//正常添加数据并刷新
                page++;
                // Drops the short page left from an earlier reply. Example: 13 rows are shown and
                // page 2 is pending. Page 2 now returns 10 rows, so 13 % 10 = 3 rows are removed
                // and 10 added, giving 20 rows and page 3.
                for (int a = result.size() % pageSize; a > 0; a--) {
                    result.remove(result.size() - 1);
                }
                for (int a = 0; a < recordholde.getResult().size(); a++) {

                    result.add(recordholde.getResult().get(a));

                }

            } else {//正常添加数据并刷新

                // With an empty list, the short reply is the whole data set so far.
                if (result.size() == 0) {

                    for (int a = 0; a < recordholde.getResult().size(); a++) {
                        result.add(recordholde.getResult().get(a));
                    }


                } else {

                    // 去掉上次加载的不满一页的数据，再加入本次结果
                    int removedata = result.size() % pageSize;

                    int size1 = result.size();

                    // No partial page sits at the end, so the short reply is entirely new and is
                    // appended.
                    if (removedata == 0) {

                        for (int a = 0; a < recordholde.getResult().size(); a++) {
                            result.add(recordholde.getResult().get(a));
                        }

                    } else {

                        // Removes indices size1-1 down to size1-removedata, the last removedata
                        // rows, working from the end backwards so the remaining indices stay
                        // valid.
                        for (int a = 1; a <= removedata; a++) {
                            result.remove(size1 - a);

                        }

                        for (int a = 0; a < recordholde.getResult().size(); a++) {
                            result.add(recordholde.getResult().get(a));
                        }

                        // A reply the same size as the removed tail means the re-fetched page
                        // brought no new rows. Example: 13 rows are shown and page 2 returns the
                        // same 3 rows; 3 are removed and 3 added, and a footer pull shows the
                        // no-more-data toast.
                        if (removedata==recordholde.getResult().size()) {
                            if (!freshdata)
                            Toast.makeText(this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

            }
        }


        // Passing result again keeps the adapter on the same list, and notifyDataSetChanged
        // redraws the rows.
        adapter.setList(result);
        adapter.notifyDataSetChanged();

    }

    private String formatDateTime() {
        long time = System.currentTimeMillis();
        // Formats the current time with mDateFormat; java.sql.Date is accepted because it extends
        // java.util.Date.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }


    public class ListViewAdapter extends BaseAdapter {
        List<RecordHoldeListData> list = Collections.emptyList();
        private LayoutInflater layoutInflater;
        private Context lcontext;



        public ListViewAdapter(Context context) {
            this.lcontext = context;

            layoutInflater = LayoutInflater.from(lcontext);

        }



        public List<RecordHoldeListData> getList() {
            return list;
        }

        public void setList(List<RecordHoldeListData> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
           ViewHolder viewHolder;
            // Inflates a row only when no recycled view is offered and stores its looked-up views
            // as the row's tag; recycled views reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.list_holdeadetailrecord, null);
                viewHolder.tv_h1 = (TextView) convertView.findViewById(R.id.tv_h1);
                viewHolder.tv_h2 = (TextView) convertView.findViewById(R.id.tv_h2);
                viewHolder.tv_h3 = (TextView) convertView.findViewById(R.id.tv_h3);
                viewHolder.tv_h4 = (TextView) convertView.findViewById(R.id.tv_h4);

               viewHolder.img_short= (ImageView) convertView.findViewById(R.id.img_short);
               viewHolder.img_long= (ImageView) convertView.findViewById(R.id.img_long);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position indexes the shared result list, so it is below getCount.
            RecordHoldeListData detail = list.get(position);

            String amount = detail.getAmount();// 交易金额

            String type = detail.getAmountType();// 交易方式

            String createdate = detail.getCreateDate();// 创建时间

            String odstatus = detail.getIsFinish();// 订单状态

            detail.getShare();


            String tradetype = "";
            String tradeutil = "";


            // Uses the same label and unit mapping as the recycler adapter; both must be kept in
            // step when a type is added.
            if (type.equals("1")) {
                tradetype = "买入";
                tradeutil = "元";
            } else if (type.equals("2")) {
                tradetype = "卖出";
                tradeutil = "份";
            }else  if (type.equals("3")){
                tradetype = "定投";
                tradeutil = "元";
            }else if (type.equals("5")){
                tradetype = "强增";
                tradeutil = "份";
            }else if (type.equals("6")){
                tradetype = "强减";
                tradeutil = "份";
            }


            String orderstatus = "";

            if ( (!TextUtils.isEmpty(odstatus))  && (!odstatus.equals("null"))  ) {
                switch (odstatus) {
                    case "-1":
                        orderstatus = "已撤销";
                        viewHolder.tv_h4.setTextColor(color_grey);

                        break;
                    case "-2":
                        orderstatus = "交易失败";
                        viewHolder.tv_h4.setTextColor(color_grey);

                        break;
                    case "0":
                        orderstatus = "确认中";
                        viewHolder.tv_h4.setTextColor(color_red);
                        break;
                    case "1":
                        orderstatus = "确认成功";
                        viewHolder.tv_h4.setTextColor(color_green);
                        break;
                    case "2":
                        orderstatus = "部分已确认";
                        viewHolder.tv_h4.setTextColor(colorpart_green);
                        break;
                    case "3":
                        orderstatus = "银行处理中";
                        viewHolder.tv_h4.setTextColor(color_red);
                        break;
                }
            } else {
                orderstatus = "--";
                viewHolder.tv_h4.setTextColor(color_black);
            }


            if (position == list.size() - 1) {
                viewHolder.img_short.setVisibility(View.GONE);
                viewHolder.img_long.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_short.setVisibility(View.VISIBLE);
                viewHolder.img_long.setVisibility(View.GONE);
            }

            viewHolder.tv_h1.setText(tradetype);
            viewHolder.tv_h3.setText(doubleType(amount)+tradeutil);
            viewHolder.tv_h2.setText(createdate);

            viewHolder.tv_h4.setText(orderstatus);

            return convertView;
        }


    }


    /**
     * Cache of one row's views, stored as the row view's tag by ListViewAdapter.getView.
     */
    class ViewHolder {
        TextView tv_h1, tv_h2,tv_h3,tv_h4;
        ImageView img_short,img_long;
    }

}
