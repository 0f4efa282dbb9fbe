/*
 * Lets the user type a query, fetches matching funds from the server on every edit, and returns
 * the chosen fund to the calling screen as a result. Two panels share the screen: the history
 * panel shows while the box is empty, and the suggestion panel shows once there is text or results
 * arrive. initView wires both lists and loads the saved history. Typing or tapping a history entry
 * calls searchInit, whose reply reaches onSuccess and then setView. Picking a suggestion records
 * the query in the history list, persists it through saveList as one comma-joined string, and
 * finishes with the fund in the FUND extra.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.InputSearchFundAdapter;
import com.obrolix.android_fundfriend.connect.VolleySingleton;
import com.obrolix.android_fundfriend.model.InputFund;
import com.obrolix.android_fundfriend.model.InputFunddata;
import com.obrolix.android_fundfriend.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索框（搜索基金）
 *
 */
public class SearchFundActivity extends ActivityTheme {
    private EditText ed_search;
    private Button btn_cancel;
    private ImageView img_del;
    private LinearLayout ll_search_fund;
    private LinearLayout ll_search_front;
    private ListView lv_search_fund;
    private InputSearchFundAdapter inputSearchFundAdapter = null;

    /**
     * Rows of the suggestion list; setView swaps in a new list from each reply and hands it to the
     * adapter, so the click handler reads the same rows the user sees.
     */
    private List<InputFund> showdata = new ArrayList<>();

    private TextView tv_hotsearchclear;
    private ListView lv_search_history;

    /**
     * The latest query text, whether typed or taken from history; this string, not the picked
     * fund, is what gets written to history when a suggestion is chosen.
     */
    private String inputstr = "";

    /**
     * Reused by saveList to hold the single joined history string handed to putStringSet; it is
     * cleared before each save.
     */
    private Set set=new HashSet();
    private List<String> temporary = new ArrayList<>(); //临时
    /**
     * The same list object is handed to historyNote, so edits here appear in the history rows
     * after notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<String>();//搜索历史
    private SharedPreferences setting=null; //搜索历史的保存
    private historyNote historyadapter; //搜索历史Adapter

    /**
     * Read from the launching intent in initView; it selects result code 100 or 124 when a
     * suggestion is chosen.
     */
    private int type = 1;//1基金搜索 2持有基金搜索

    /**
     * 初始化
     */
    @Override
    public void initView() {
        super.initView();
        historylist=new HashSet();
        // Must be assigned before gethistorysearch runs at the end of this method, because that
        // method reads the stored history from it.
        setting=getSharedPreferences("SaveinputHistory",MODE_PRIVATE);
        setContentView(R.layout.activity_searchfund);
        ed_search = (EditText) findViewById(R.id.ed_search);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        img_del = (ImageView) findViewById(R.id.img_del);
        ll_search_fund = (LinearLayout) findViewById(R.id.ll_search_fund);
        ll_search_fund.setVisibility(View.GONE);
        ll_search_front = (LinearLayout) findViewById(R.id.ll_search_front);
        ll_search_front.setVisibility(View.VISIBLE);

        tv_hotsearchclear = (TextView) findViewById(R.id.tv_hotsearchclear);
        lv_search_history = (ListView) findViewById(R.id.lv_search_history);

        //---历史List
        historyadapter =new historyNote(this);
        historyadapter.setHistorylist(list);
        lv_search_history.setAdapter(historyadapter);
        //---历史点击
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The query is rerun but the edit box is not filled, so the reply is shown through
                // setView rather than through afterTextChanged.
                inputstr = list.get(position);
                searchInit(inputstr);
            }
        });

        //联想List
        lv_search_fund = (ListView) findViewById(R.id.lv_search_fund);
        inputSearchFundAdapter = new InputSearchFundAdapter(this);
        inputSearchFundAdapter.setFundlist(showdata);
        lv_search_fund.setAdapter(inputSearchFundAdapter);
        //---联想点击
        lv_search_fund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.size() >= 5)
                    list.remove(list.size() - 1);//已满5条时先删除最后一个，再把新的搜索内容追加到末尾
                // ii is the size after any trim; setting i to ii ends the duplicate scan at the
                // first match. With history [a,b] and query b, hashave becomes true and nothing is
                // saved.
                int ii = list.size();
                boolean hashave=false;//搜索内容在搜索历史中未保存
                for (int i = 0; i < list.size(); i++) {
                    if (inputstr.equals(list.get(i))){
                        hashave = true;
                        i = ii;
                    }
                }
                if(!hashave){
                    // Both branches append the query after the existing entries; the second copies
                    // them into temporary and rebuilds list in the same order. For example, [a,b]
                    // with query c gives [a,b,c].
                    if (ii == 0) {
                        list.add(inputstr);
                    } else {
                        temporary.clear();
                        for (int i = 0; i < ii; i++) {
                            temporary.add(list.get(i));
                        }
                        list.clear();
                        for(int i=0;i<ii+1;i++){
                            if(i<ii)
                                list.add(temporary.get(i));
                            else
                                list.add(inputstr);
                        }
                    }
                    saveList(list);
                }
                // The picked fund travels as a Serializable extra under FUND; the caller tells the
                // two search kinds apart by the result code.
                Intent data = new Intent();
                data.putExtra("FUND", (Serializable) showdata.get(position));
                if (type == 1) {
                    SearchFundActivity.this.setResult(100, data);
                }else{
                    SearchFundActivity.this.setResult(124, data);
                }
                finish();
            }
        });

        //实时检测并初始化list
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that leaves text starts a new search, so each keystroke sends a
                // request; clearing the box switches back to the history panel and hides the
                // delete icon.
                int size = s.length();
                inputstr = s.toString();
                if (size > 0) {
                    searchInit(s.toString());
                    ll_search_fund.setVisibility(View.VISIBLE);
                    ll_search_front.setVisibility(View.GONE);
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    ll_search_fund.setVisibility(View.GONE);
                    ll_search_front.setVisibility(View.VISIBLE);
                    img_del.setVisibility(View.GONE);
                }
            }
        });

        // Read after the listeners are set but before any click can reach them; a missing extra
        // means fund search.
        type = getIntent().getIntExtra("type", 1);
        // Needs historyadapter and setting, both created above.
        gethistorysearch();
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        super.initListener();
        btn_cancel.setOnClickListener(this);
        img_del.setOnClickListener(this);
        tv_hotsearchclear.setOnClickListener(this);
    }

    /**
     * 监听回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel returns code 100 with an empty string under FUND whatever type is, so the
                // caller receives a String rather than a fund.
                Intent data = new Intent();
                data.putExtra("FUND", "");
                setResult(100, data);
                finish();
                break;
            case R.id.img_del:
                ed_search.setText("");
                break;
            case R.id.tv_hotsearchclear:
                // Clears the whole preferences file, not just the history key, then shows the
                // emptied list.
                list.clear();
                SharedPreferences.Editor editor=setting.edit();
                editor.clear();
                editor.commit();
                historyadapter.setHistorylist(list);
                historyadapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 实时搜索
     */
    private void searchInit(String text) {
        // The page size is fixed at 10 rows per reply; userAuthStr and userid are not declared
        // here and come from the base class.
        RequestParams params = new RequestParams();
        params.put("userAuthStr", userAuthStr);
        params.put("userId", userid);
        params.put("text", text);
        params.put("pageSize", 10);//固定大小
        // A search still on its way is cancelled, so its result can't arrive after this newer one.
        VolleySingleton.getVolleySingleton(getApplicationContext()).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getUrl().endsWith("/search/Fund");
            }
        });
        post("/search/Fund", params, false);
    }

    /**
     * 请求数据失败回调用
     *
     * @param erro
     */
    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);

    }

    /**
     * 请求数据返回调用
     *
     * @param response
     */
    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);

    }

    /**
     * 请求数据返回调用
     *
     * @param response
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            System.out.println("response===" + response.toString());
            // Code 100 marks a successful reply whose data object is mapped onto InputFunddata;
            // any other code shows the server's message as a toast. A reply missing code or
            // message throws and is only logged.
            int code = response.getInt("code");
            String message = response.getString("message");
            if (code == 100) {
                InputFunddata result = Util.jsonStringToObject(
                        response.getJSONObject("data").toString(), InputFunddata.class);
                setView(result);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示数据
     */
    private void setView(InputFunddata result) {
        // The old list is emptied before being replaced, and the adapter is pointed at the new
        // one. The suggestion panel is then forced visible, which also covers searches started
        // from history while the box is empty.
        showdata.clear();
        showdata = result.getResult();
        inputSearchFundAdapter.setFundlist(showdata);
        inputSearchFundAdapter.notifyDataSetChanged();
        ll_search_fund.setVisibility(View.VISIBLE);
        ll_search_front.setVisibility(View.GONE);
        lv_search_fund.setVisibility(View.VISIBLE);
    }
    private Set historylist;
    /**
     * 调用历史记录
     */
    @SuppressLint("NewApi")
    private void gethistorysearch(){
        // History is stored as a one-element set holding the comma-joined string written by
        // saveList. For a stored "a,b", toString gives "[a,b]", the substring strips the brackets,
        // and split yields a and b. With no saved set the list stays empty.
        historylist = setting.getStringSet("save", null);
        list.clear();
        if(historylist!=null){
            String s = historylist.toString();
            s = s.substring(1,s.length()-1);
            String[] listget = s.split(",");
            System.out.println("listsize======:"+listget.length);
            for(int i=0;i<listget.length;i++){
                list.add(listget[i]);
                System.out.println("listsize======:"+list.size()+"******"+listget);
            }
        }
        System.out.println("listsize======:"+list.size());
        historyadapter.setHistorylist(list);
        historyadapter.notifyDataSetChanged();
    }

    /**
     * 把搜索历史以逗号拼接后保存在SharedPreferences中
     */
    @SuppressLint("NewApi")
    private void saveList(List<String> list) {
        // Joins entries with commas, so [a,b,c] becomes "a,b,c". An empty list saves nothing, so
        // whatever is already stored stays unless the caller cleared it first.
        String save="";
        for(int i=0;i<list.size();i++){
            if(i==0)
                save = list.get(i);
            else
                save = save+","+list.get(i);
        }
        set.clear();
        if(save!=null&&save.length()>0){
            set.add(save);
            SharedPreferences.Editor editor=setting.edit();
            editor.putStringSet("save", set);
            editor.commit();
        }
    }

    /**
     * 搜索历史Adapter
     *
     */
    private class historyNote extends BaseAdapter{
        private Context hcontext;
        private LayoutInflater inflater;
        /**
         * Holds the activity's own list object, so setHistorylist must run before the ListView
         * calls getCount, or size() would be called on null.
         */
        private List<String> historylist;

        public historyNote(Context context){
            hcontext = context;
            inflater = LayoutInflater.from(context);
        }
        public List<String> getHistorylist() {
            return historylist;
        }
        public void setHistorylist(List<String> historylist) {
            this.historylist = historylist;
        }
        @Override
        public int getCount() {
            return historylist.size();
        }
        /**
         * Rows are read through the outer list in the click handler, not through getItem or
         * getItemId.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            viewHolder holder = null;
            // Rows are inflated once and then recycled; the holder kept in the row tag saves
            // repeated child lookups.
            if(convertView==null){
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.list_searchhistory, null);
                holder.delimage = (ImageView)convertView.findViewById(R.id.img_delimage);
                holder.name = (TextView)convertView.findViewById(R.id.tv_deltext);
                convertView.setTag(holder);
            }else{
                holder = (viewHolder)convertView.getTag();
            }
            holder.name.setText(historylist.get(position));
            // A new listener is attached on every bind so that it captures the current position.
            holder.delimage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    //从搜索历史中删除一条，再重新保存
                    list.remove(position);
                    SharedPreferences.Editor editor=setting.edit();
                    // Preferences are cleared first because saveList writes nothing for an empty
                    // list; without this, removing the last entry would leave it stored.
                    editor.clear();
                    editor.commit();

                    saveList(list);		//每次都把所有信息都保存一次

                    historyadapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
        private class viewHolder{
            ImageView delimage;
            TextView name;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns the same empty FUND result as the cancel button; repeated
        // key events fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent data = new Intent();
            data.putExtra("FUND", "");
            setResult(100, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
