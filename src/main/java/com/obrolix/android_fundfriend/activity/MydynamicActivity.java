/*
 * Shows the logged-in user's own feed posts ten at a time in a MyListView, requesting
 * /feed/getFeedByUserId with the stored id as both userId and tuserId. Each code-100 reply is
 * parsed into Dynamicdata and merged by setdynamicView into dynamicfeedData, the list the adapter
 * shares. The page number advances only after a full page. Pull-to-refresh clears the list and
 * starts again from page 1, while load-more asks for the current page again, so a partial last
 * page is re-fetched and replaced. Tapping a post opens its detail H5 page, and the publish button
 * opens PublisActivity.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.DynamicAdapter;
import com.obrolix.android_fundfriend.model.Dynamicdata;
import com.obrolix.android_fundfriend.model.Feed;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.MyListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MydynamicActivity extends ActivityTheme implements MyListView.IXListViewListener{
    private Button btn_titleleft,btn_titleright;
    private TextView tv_title;
    private MyListView lv_mydynamic;
    private DynamicAdapter dynamicAdapter;
    private List<Feed> dynamicfeedData = new ArrayList<>();
    /**
     * page is the next page to request and advances only in setdynamicView after a full page.
     * pageSize also drives the partial-page arithmetic there. backdataType picks the onSuccess
     * branch and is reset to 0 before each request.
     */
    private int page = 1, pageSize = 10, backdataType = 0;
    /**
     * True until the first code-100 reply; refreshes and load-mores after that must be ended
     * through onLoad.
     */
    private boolean bfristd = true;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String userid,userAuthStr;
    private LinearLayout ll_nodatas;
    private SharedPreferences setting = null;
    private String level = "0";
    @Override
    public void initView() {
        super.initView();
        setting = getSharedPreferences("LoginMessage",
                Context.MODE_PRIVATE);
        setContentView(R.layout.activity_mydynamic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的动态");
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        btn_titleright = (Button) findViewById(R.id.btn_titleright);
        btn_titleright.setBackgroundResource(R.mipmap.publish);
        level = setting.getString("level", "0");
        // A stored level of "0" hides the publish button (INVISIBLE keeps its space); any other
        // level shows it.
        if (level.equals("0")){
            btn_titleright.setVisibility(View.INVISIBLE);
        }else {
            btn_titleright.setVisibility(View.VISIBLE);
        }


        lv_mydynamic = (MyListView) findViewById(R.id.lv_mydynamic);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodata);
        lv_mydynamic.setPullLoadEnable(true);
        lv_mydynamic.setEmptyView(ll_nodatas);
        // userid is null when nothing is stored; the same value is handed to the adapter.
        userid = setting.getString("user_id", null);
        dynamicAdapter = new DynamicAdapter(this,lv_mydynamic,userid);
        dynamicAdapter.setShowData(dynamicfeedData);
        lv_mydynamic.setAdapter(dynamicAdapter);

        lv_mydynamic.setXListViewListener(this);

        lv_mydynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MydynamicActivity.this,DynamicH5PageActivity.class);
                String payUrl = Constant.H5URI + "/Dynamic/Detail16";
                String title = "动态详情";
                // the list has a header row, so item positions are shifted by one
                String postdata = "feedId=" + dynamicfeedData.get(position - 1).getFid();

                // The detail page receives the post body feedId=<fid>, plus the poster's id and
                // the feed id again as separate extras.
                intent.putExtra("TITLE", title);
                intent.putExtra("Type", 0);
                intent.putExtra("URL", payUrl);
                intent.putExtra("POST", postdata);
                intent.putExtra("FEEDUSERID",dynamicfeedData.get(position - 1).getUser_id());
                intent.putExtra("zhutieID",dynamicfeedData.get(position - 1).getFid());
                startActivity(intent);
            }
        });
        // The first load asks for page 1 while bfristd is still true.
        getdynamicdata(page);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the inherited bnetwork flag is false, the list is rebuilt from page 1. Clearing
        // first lets setdynamicView start from an empty list, and setting bnetwork afterwards
        // stops the next resume from reloading unless it becomes false again.
        if (!bnetwork) {
            page = 1;
            dynamicfeedData.clear();
            getdynamicdata(page);
            bnetwork = true;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        btn_titleright.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_titleleft:
                finish();
                break;
            case R.id.btn_titleright:
                Intent intent = new Intent(MydynamicActivity.this,PublisActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getdynamicdata(int page) {
        backdataType = 0;

        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);

        RequestParams parms = new RequestParams();
        // The stored user id is sent as both userId and tuserId, so the feed requested is the
        // user's own.
        parms.put("userAuthStr", userAuthStr);
        parms.put("userId", userid);
        parms.put("tuserId",userid);
        parms.put("pageSize", pageSize);
        parms.put("page", page);

        // bfristd is passed as post's third argument, true only until the first successful reply.
        post("/feed/getFeedByUserId", parms, bfristd);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            System.out.println("response===" + response.toString());
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                JSONObject data = response.getJSONObject("data");
                switch (backdataType) {
                    case 0:
                        // The first successful load only clears bfristd; later ones stop the
                        // list's refresh and load-more indicators through onLoad.
                        if (bfristd) {
                            bfristd = false;
                        } else {
                            onLoad();
                        }
                        // Both the posts and the level for the adapter come from data.result.
                        Dynamicdata dynamicdata = Util.jsonStringToObject(data.getJSONObject("result").toString(), Dynamicdata.class);
                        setdynamicView(dynamicdata.getList(),dynamicdata.getLevel());
                        break;
                    case 1:
                        data.getJSONObject("result");
                        break;
                }
            } else {
                // Error codes also end a pending refresh or load-more, except on the first load;
                // the server's message is shown as a toast.
                if (!bfristd) {
                    onLoad();
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            if (!bfristd) {
                onLoad();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        System.out.println("刷新------->>>>>");
        // Starting from page 1 with an empty list means a short first page takes setdynamicView's
        // empty-list branch.
        page = 1;
        dynamicfeedData.clear();
        getdynamicdata(page);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page without advancing it. After 23 posts (page 3) this asks for
        // page 3 again, and setdynamicView swaps the 3 cached posts for whatever page 3 now holds.
        getdynamicdata(page);
    }

    private void onLoad() {
        System.out.println("!!!!!!!!!!!!");
        // Both indicators are stopped, whichever one is active, and the refresh time is stamped.
        lv_mydynamic.stopRefresh();
        lv_mydynamic.stopLoadMore();
        lv_mydynamic.setRefreshTime(formatDateTime());
    }

    private String formatDateTime() {
        long time = System.currentTimeMillis();
        // The value is a java.sql.Date; SimpleDateFormat formats it from its millisecond value
        // with the month-day hour:minute pattern.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * Merges one page into the list. A full page replaces any partial page loaded before it, advances
     * page and is appended. A partial page is
     * appended, or replaces the partial page loaded before it.
     */
    private void setdynamicView(List<Feed> showData,String level){
        // Full page: with 23 posts cached and page 3, a reply of 10 for page 3 gives partial 3.
        // The 3 stale posts are removed and 10 appended for 30 in total, and page becomes 4.
        if (showData.size() == pageSize){
            page ++;
            int partial = dynamicfeedData.size() % pageSize;
            // Removing the last element each time keeps the index valid as the size shrinks.
            for (int i = 0; i < partial; i++) {
                dynamicfeedData.remove(dynamicfeedData.size() - 1);
            }
            for (int i = 0; i < showData.size(); i++) {
                dynamicfeedData.add(showData.get(i));
            }
        }else {
            // Short first page: 4 posts go into an empty list and page stays 1, so load-more asks
            // for page 1 again; an empty reply adds nothing and the empty view shows.
            if (dynamicfeedData.size() == 0){
                for (int i = 0; i < showData.size(); i++) {
                    dynamicfeedData.add(showData.get(i));
                }
            }else {
                // removedata counts cached posts past the last full page. With 20 cached and 4 new
                // it is 0, so the 4 are appended to make 24. A later reply of 6 for the same page
                // gives removedata 4, those 4 are removed and the 6 appended to make 26.
                int removedata = dynamicfeedData.size()%pageSize;
                if (removedata == 0){
                    for (int i = 0; i < showData.size(); i++) {
                        dynamicfeedData.add(showData.get(i));
                    }
                }else {
                    // drop the previously loaded partial page before adding it again
                    int size = dynamicfeedData.size();
                    // Removes indices size-1 down to size-removedata, the tail that the new reply
                    // supersedes.
                    for (int i = 1; i <= removedata; i++) {
                        dynamicfeedData.remove(size - i);
                    }
                    for (int i = 0; i < showData.size(); i++) {
                        dynamicfeedData.add(showData.get(i));
                    }
                }
            }
        }
        // The reply's level reaches the adapter together with the merged list before it redraws.
        dynamicAdapter.setLevel(level);
        dynamicAdapter.setShowData(dynamicfeedData);
        dynamicAdapter.notifyDataSetChanged();
    }
}
