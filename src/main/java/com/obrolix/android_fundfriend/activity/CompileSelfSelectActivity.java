/*
 * Edits the user's list of selected funds (type 2) or groups (any other type), copied from the
 * intent's "data" extra into a local list that SelfSelectAdapter displays. The adapter reports
 * deletions through the SelfSelectCallBack methods, which remove rows by position and refresh. On
 * the right title button, the remaining items' codes are joined in display order and posted to
 * /optional/EditOptional, the shared DragListAdapter.glist is cleared, and the screen closes.
 */
package com.obrolix.android_fundfriend.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.Interface.SelfSelectCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.DragListAdapter;
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.model.SelfFundlist;
import com.obrolix.android_fundfriend.model.SelfGroup;
import com.obrolix.android_fundfriend.model.SelfGrouplist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompileSelfSelectActivity extends ActivityTheme implements SelfSelectCallBack{

    private RecyclerView recylist;

    private SelfSelectAdapter selfSelectAdapter;

    /**
     * Only the list matching type is filled. Row removals edit it, and getOptionalProgramme reads
     * it to build the saved order.
     */
    private ArrayList<SelfFund> datalsit = new ArrayList<>();
    private ArrayList<SelfGroup> groupdatalsit = new ArrayList<>();


    public static DragListAdapter adapter;

    private SelfFundlist selffund = null;
    private SelfGrouplist selfGrouplists = null;

    /**
     * Defaults to -1 when the extra is missing. 2 selects the fund branch, any other value the
     * group branch in initView, but only 1 or 2 produce codes in getOptionalProgramme.
     */
    private int type = -1;

    private int sendtype;
    private int size;

    public static List<String> liststr = new ArrayList<>();


    private int selectindex = 0;


    private TextView tv_titleright;
    private TextView tv_title;
    private Button btn_titleleft;

    public static List<String> listcodes = new ArrayList<>();


    /**
     * setContentView runs before any findViewById here, since the lookups need the inflated
     * layout.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_compileselfselect);
        type = getIntent().getIntExtra("type",-1);
        tv_titleright = (TextView) findViewById(R.id.tv_titleright);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("编辑");
        tv_titleright.setVisibility(View.VISIBLE);
        tv_titleright.setText("完成");
        recylist = (RecyclerView) findViewById(R.id.recylist);
        recylist.setLayoutManager(new LinearLayoutManager(this));
        selfSelectAdapter = new SelfSelectAdapter(this,this);
        // A null extra or an empty result leaves the list empty, and the adapter still receives
        // it. The local size shadows the field of the same name.
        if(type==2){
            selffund = (SelfFundlist)getIntent().getSerializableExtra("data");
            if(selffund!=null){
                int size = selffund.getResult().size();
                if(size>0){
                    datalsit.clear();
                    for(int i=0;i<size;i++){
                        datalsit.add(selffund.getResult().get(i));
                    }
                }
            }
            selfSelectAdapter.setShowtype(type);
            selfSelectAdapter.setDatalsit(datalsit);
        }else {
            selfGrouplists = (SelfGrouplist) getIntent().getSerializableExtra("data");
            if(selfGrouplists!=null){
                int size = selfGrouplists.getResult().size();
                if(size>0){
                    groupdatalsit.clear();
                    for(int i=0;i<size;i++){
                        groupdatalsit.add(selfGrouplists.getResult().get(i));
                    }
                }
            }
            selfSelectAdapter.setShowtype(type);
            selfSelectAdapter.setGroupdatalsit(groupdatalsit);
        }
        recylist.setAdapter(selfSelectAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Joins codes with commas in list order. For items with codes A, B and C, idf becomes "A,B,C";
     * an empty list, or a type other than 1 or 2, sends "".
     */
    private void getOptionalProgramme(){
        List<String> listdddd = new ArrayList<>();
        String idf = "";
        if(type==2){
            for(int i=0;i<datalsit.size();i++){
                if(i==0){
                    idf = datalsit.get(i).getCode();
                }else{
                    idf = idf + "," + datalsit.get(i).getCode();
                }
            }
            System.out.println("println===syso:"+listdddd.toString());
        }else if(type==1){//分组编辑
            for(int b=0;b<groupdatalsit.size();b++){
                if(b==0){
                    idf = groupdatalsit.get(b).getCode();
                }else{
                    idf = idf + "," + groupdatalsit.get(b).getCode();
                }
            }
        }


        RequestParams parms = new RequestParams();
        parms.put("userAuthStr",userAuthStr);
        parms.put("userId",userid);
        // type is sent with the codes so the server can tell a fund list from a group list.
        parms.put("type",type);
        parms.put("codes",idf);
        System.out.println("println===syso:"+idf);
        post("/optional/EditOptional",parms,true);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_titleright.setOnClickListener(this);
        btn_titleleft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The request is posted before finish(), and glist is cleared because it is a static
            // shared with DragListAdapter and would otherwise outlive this screen.
            case R.id.tv_titleright://编辑完成点击事件
                bnetwork = false;
                getOptionalProgramme();
                if(DragListAdapter.glist!=null){
                    DragListAdapter.glist.clear();
                }
                finish();
                break;
            case R.id.btn_titleleft:
                finish();
                break;
        }
    }





    public ArrayList<SelfFund> getDatalsit() {
        return datalsit;
    }

    public void setDatalsit(ArrayList<SelfFund> datalsit) {
        this.datalsit = datalsit;
    }
    public ArrayList<SelfGroup> getGroupdatalsit() {
        return groupdatalsit;
    }

    public void setGroupdatalsit(ArrayList<SelfGroup> groupdatalsit) {
        this.groupdatalsit = groupdatalsit;
    }



    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    /**
     * Shows the server's message only when code is 100. Other codes are ignored, and a missing key
     * is only printed.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            int code = response.getInt("code");
            String message = response.getString("message");
            if(code==100){
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<String> getListstr() {
        return liststr;
    }

    /**
     * liststr is static, so this replaces the list seen by every instance and by any other class
     * reading it.
     */
    public void setListstr(List<String> liststr) {
        this.liststr = liststr;
    }

    /**
     * Removes the fund at the adapter-supplied position and redraws every row. A position outside
     * the list throws.
     */
    @Override
    public void notifyFundChangeData(int position) {
        datalsit.remove(position);
        selfSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyGroupChangeData(int postion) {
        groupdatalsit.remove(postion);
        selfSelectAdapter.notifyDataSetChanged();
    }
}
