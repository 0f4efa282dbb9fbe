/*
 * Binds each row of a fund search list to its views by reflection and keeps a list of picked funds
 * that lives in one of two activities. getData walks the row holder's fields, finds the view whose
 * id is mapped under the same name, and fills it from the row object's getter of that name. The
 * mode after the dot in the type string decides which activity's static cachelist a tap on the
 * "isadd" icon works against. A tap rewrites the row's isadd value with changeValue, then addOdds
 * adds or removes the fund in that list, and the static Adapter.adapter is refreshed. The limit on
 * picks is 20 minus the funds already held in ConfirmCreatGroupActivity.parends, fixed when the
 * adapter is built.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ConfirmCreatGroupActivity;
import com.obrolix.android_fundfriend.activity.HoldSearchActivity;
import com.obrolix.android_fundfriend.model.HoldSearchFund;
import com.obrolix.android_fundfriend.util.EViewHolder;
import com.obrolix.android_fundfriend.util.IAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HoldSearchAdapter implements IAdapter {
    /**
     * Built from the constructor's context; getLayout inflates every new row with it.
     */
    public LayoutInflater inflater;
    /**
     * Context for the toast that addOdds shows when a picked fund is already held.
     */
    public Context mcontext;
    public EViewHolder viewHolder=null;
    /**
     * Row objects: getData reads the bound row's object from this list and getCount reports its
     * size.
     */
    public List<Object> list;
    /**
     * Layout resource id inflated for each new row.
     */
    public int layoutints;
    public Handler hander=null;
    /**
     * The what value posted to the activity handler when no more funds can be picked.
     */
    public static final int MAXMESSAGE=101;
    /**
     * Starts as the adapter's own empty list; addOdds repoints it at
     * ConfirmCreatGroupActivity.cachelist or HoldSearchActivity.cachelist by mode, so every later
     * add or remove changes the activity's list itself.
     */
    public List<HoldSearchFund> cachelist=new ArrayList<HoldSearchFund>();
    public List<HoldSearchFund> cachelistadd=new ArrayList<HoldSearchFund>();
    public IAdapter iadapter;
    /**
     * Limit on picked funds; the constructor lowers it by the number of funds already held, so it
     * can end up zero or negative.
     */
    private  int MAXSIZE=20;
    private String savecode;
    private String savename;
    public String tv1, tv2,tv3, tv4;
    public ImageView img1, img2,img3,img4;
    /**
     * Mode parsed from the type string by the latest getData call; mode "4" taps pass this field,
     * not a literal, to addOdds.
     */
    private String typestr = "";
    public HoldSearchAdapter(Context context,List<Object> datalist,int layoutin) {
        mcontext=context;
        inflater=LayoutInflater.from(context);
        layoutints=layoutin;
        list=datalist;
        // Sums the holdings of every group in ConfirmCreatGroupActivity.parends so they count
        // against the limit: groups holding 3 and 5 funds leave MAXSIZE at 20 - 8 = 12. The sum is
        // taken once here, so later changes to parends do not move the limit.
        int size=ConfirmCreatGroupActivity.parends.size();
        int addsize=0;
        for (int j=0;j<size;j++)
        {//重复的最大数量
            int i=ConfirmCreatGroupActivity.parends.get(j).getHoldfund().size();

            addsize=addsize+i;
        }
        // If held funds total 20 or more, MAXSIZE is zero or below and every size < MAXSIZE check
        // fails.
        MAXSIZE=MAXSIZE-addsize;
        System.out.println("longlong====adapter==:"+MAXSIZE);
        hander=new Handler();
    }
    @Override
    public View getLayout(View views, EViewHolder viewHolder, Map<String, Integer> ids, int pos) {
        // Inflates a fresh row with no parent; the view, holder, ids and position arguments are
        // not used.
        return inflater.inflate(layoutints,null);
    }

    /**
     * Reads a bean property through its getter: "fund_status" becomes getFund_status(). Any
     * failure, such as a missing getter or an exception thrown by it, yields null instead of
     * throwing.
     */
    private Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter, new Class[]{});
            return method.invoke(o, new Object[]{});
        } catch (Exception e) {
            return null;
        }
    }
    private void setFieldValueByName(String fieldName, Object o, String str) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String setter = "set" + firstLetter + fieldName.substring(1);
            o.getClass().getMethod(setter);
            Method method1 = o.getClass().getMethod("set" + firstLetter, String.class);
            method1.invoke(o, str);
        } catch (Exception e) {
        }
    }
    /**
     * Sets the String property named by str to name through its setter, "isadd" becoming
     * setIsadd(String). The setter is found and invoked once per String-typed field declared on
     * model, so a model with no String fields is left as it is, and a missing setter makes the
     * call throw out of this method.
     */
    private void changeValue(String str, Object model, String name) {

        Field[] field = model.getClass().getDeclaredFields();

        for (int j = 0; j < field.length; j++) { //遍历所有属性
            // Upper-cases only the first letter; after the first pass the repeat leaves str
            // unchanged.
            str = str.substring(0, 1).toUpperCase() + str.substring(1);

            // Tests the field type through its toString form, which reads "class java.lang.String"
            // for a plain String field.
            if (field[j].getGenericType().toString().equals("class java.lang.String")) { //如果type是String类型,则modelGet
                Method m = null;
                try {
                    m = model.getClass().getMethod("get" +str);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                try {
                    m= model.getClass().getMethod("set" +str, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                try {
                    m.invoke(model,name);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * getField finds only public fields, so for a field that is not public this throws
     * NoSuchFieldException.
     */
    public Object getProperty(Object owner, String fieldName) throws Exception {
        Class ownerClass = owner.getClass();
        Field field = ownerClass.getField(fieldName);
        return field.get(owner);
    }

    @Override
    public View getView() {
        // The argument-free form builds nothing and returns null.
        return null;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent, EViewHolder viewHolder, Map<String, Integer> ids,String type) {
        // A new row is tagged with the holder passed in; a recycled row replaces that argument
        // with the holder stored in its tag, so getData reflects over the holder that came with
        // the view.
        if (view==null)
        {
            view=getLayout(view, viewHolder, ids, position);
            view.setTag(viewHolder);
        }else {
            viewHolder=(EViewHolder) view.getTag();
        }
        // Runs for new and recycled views alike, since a recycled view still shows the previous
        // row's values.
        getData(list, position, viewHolder, view, ids,type);
        return view;
    }

    @Override
    public void getData(List<Object> list, final int in, EViewHolder viewHolder, final View view, final Map<String, Integer> ids,final String type) {
        Field[]fields=viewHolder.getClass().getDeclaredFields();
        // The empty check and the last-row tests use the list argument, while the row object is
        // read from this.list at the same index.
        if (list != null && list.size() != 0) {
            final Object data = this.list.get(in);
            for (int i=0;i<fields.length;i++)
            {
                try {
                    // The value is not used; the call throws for a holder field that is not
                    // public, and the catch at the bottom then skips that field, so only public
                    // holder fields are bound.
                    getProperty(viewHolder,fields[i].getName());
                    // ids maps holder field names to view ids; a name with no entry makes intValue
                    // throw and that field is skipped. obj and objs are the same view, looked up
                    // twice; the tap handlers change objs.
                    final View obj = view.findViewById(ids.get(fields[i].getName()).intValue());
                    final View objs = view.findViewById(ids.get(fields[i].getName()).intValue());
                    final String wedige=fields[i].getName();
                    // The mode is the text after the first dot, e.g. "list.3" gives "3"; a type
                    // with no dot throws here, so every field of the row is skipped.
                    typestr=type.split("\\.")[1];
                    // Modes "3" and "4" check room in ConfirmCreatGroupActivity.cachelist, and "1"
                    // and "2" in HoldSearchActivity.cachelist; any other mode binds nothing.
                    switch (typestr)
                    {
                        case "4":
                            // A TextView gets the String returned by the row getter named after
                            // the holder field, e.g. holder field tv1 reads getTv1().
                            if (obj instanceof TextView)
                            {
                                ((TextView)obj).setText((String)getFieldValueByName(fields[i].getName(), data));
                            }
                            else if (obj instanceof ImageView)
                            {
                                switch (wedige)
                                {
                                    // tv5 shows on every row except the last and tv4 only on the
                                    // last: with 5 rows, index 4 shows tv4 and hides tv5, indexes
                                    // 0 to 3 the reverse.
                                    case "tv5":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case "tv4":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }
                                        break;
                                    case "isadd":
                                        // mo is true when the row's isadd is "1", meaning already
                                        // picked; a row whose isadd reads null throws here and its
                                        // icon is skipped.
                                        final boolean mo = getFieldValueByName(fields[i].getName(),data).equals("1");
                                        String fund_status= (String) getFieldValueByName("fund_status",data);
                                        // Only fund_status "0", "1" or "6" can be picked; any
                                        // other status gets the nosales icon and an empty
                                        // listener, which replaces a listener left on a recycled
                                        // view so a tap does nothing.
                                        if (!fund_status.equals("0")&&!fund_status.equals("1")&&!fund_status.equals("6")) {
                                            ((ImageView) obj).setImageResource(R.mipmap.nosales);
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                        } else {
                                            // The icon reflects mo: redaddself when not picked,
                                            // reallyadd when picked.
                                            if (!mo)
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.redaddself);
                                            } else
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.reallyadd);
                                            }
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle b = new Bundle();
                                                    Message msg=new Message();
                                                    // mo, data and in are captured when the row is
                                                    // bound, so a tap acts on the isadd state the row
                                                    // had then.
                                                    if (!mo) {
                                                        //add
                                                        String keys="0";
                                                        // cachelist is the adapter's own empty list until
                                                        // the first addOdds call points it at the activity's
                                                        // list, so this check reads the activity's list directly.
                                                        // isadd is flipped to "1" only when there is room.
                                                        // addOdds runs either way, and it posts MAXMESSAGE
                                                        // when the list is full.
                                                        if (ConfirmCreatGroupActivity.cachelist.size()<MAXSIZE) {
                                                            keys="1";
                                                            changeValue(wedige,data,keys);
                                                        }

                                                        addOdds(mo,list,in,typestr);
                                                    }
                                                    else{
                                                        ((ImageView)objs).setImageResource(R.mipmap.allfund_selecticon);
                                                        // Deselect path: the icon changes at once, isadd
                                                        // goes back to "0" and addOdds removes the fund by
                                                        // code.
                                                        String keys="0";
                                                        changeValue(wedige,data,keys);
                                                        addOdds(mo,list,in,typestr);
                                                    }
                                                    // After every tap, add or remove,
                                                    // notifyDataSetChanged is called on the static
                                                    // Adapter.adapter, not on this adapter.
                                                    Adapter.adapter.notifyDataSetChanged();

                                                }
                                            });
                                        }

                                }
                            }
                            break;
                        // Mode "3" binds like mode "4" but passes the literal "3" to addOdds,
                        // which also sends the limit message to ConfirmCreatGroupActivity.
                        case "3":
                            if (obj instanceof TextView)
                            {
                                ((TextView)obj).setText((String)getFieldValueByName(fields[i].getName(), data));
                            }
                            else if (obj instanceof ImageView)
                            {
                                switch (wedige)
                                {
                                    case "tv5":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case "tv4":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }
                                        break;
                                    case "isadd":
                                        final boolean mo = getFieldValueByName(fields[i].getName(),data).equals("1");
                                        String fund_status= (String) getFieldValueByName("fund_status",data);
                                        if (!fund_status.equals("0")&&!fund_status.equals("1")&&!fund_status.equals("6")) {
                                            ((ImageView) obj).setImageResource(R.mipmap.nosales);
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                        } else {
                                            if (!mo)
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.redaddself);
                                            } else
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.reallyadd);
                                            }
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle b = new Bundle();
                                                    Message msg=new Message();
                                                    if (!mo) {
                                                        //add
                                                        String keys="0";
                                                        if (ConfirmCreatGroupActivity.cachelist.size()<MAXSIZE) {
                                                            keys="1";
                                                            changeValue(wedige,data,keys);
                                                        }
                                                        addOdds(mo,list,in,"3");
                                                    }
                                                    else{
                                                        ((ImageView)objs).setImageResource(R.mipmap.allfund_selecticon);
                                                        String keys="0";
                                                        changeValue(wedige,data,keys);
                                                        addOdds(mo,list,in,"3");
                                                    }
                                                    Adapter.adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }

                                }
                            }
                            break;
                        // Mode "2" binds like mode "3"; on deselect it shows the reallyadd icon
                        // instead of allfund_selecticon.
                        case "2":
                            if (obj instanceof TextView)
                            {
                                ((TextView)obj).setText((String)getFieldValueByName(fields[i].getName(), data));
                            }
                            else if (obj instanceof ImageView)
                            {
                                switch (wedige)
                                {
                                    case "tv5":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case "tv4":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }
                                        break;
                                    case "isadd":
                                        final boolean mo = getFieldValueByName(fields[i].getName(),data).equals("1");
                                        String fund_status= (String) getFieldValueByName("fund_status",data);
                                        if (!fund_status.equals("0")&&!fund_status.equals("1")&&!fund_status.equals("6")) {
                                            ((ImageView) obj).setImageResource(R.mipmap.nosales);
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                        } else {
                                            if (!mo)
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.redaddself);
                                            } else
                                            {
                                                ((ImageView) obj).setImageResource(R.mipmap.reallyadd);
                                            }
                                        ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle b = new Bundle();
                                                Message msg=new Message();
                                                if (!mo) {
                                                    //add
                                                    String keys="0";
                                                    // In this mode both the room check and addOdds use
                                                    // HoldSearchActivity.cachelist, while MAXSIZE still
                                                    // counts the funds held in
                                                    // ConfirmCreatGroupActivity.parends.
                                                    if (HoldSearchActivity.cachelist.size()<MAXSIZE) {
                                                        keys="1";
                                                        changeValue(wedige,data,keys);
                                                    }
                                                    addOdds(mo,list,in,"2");
                                                }
                                                else{
                                                    ((ImageView)objs).setImageResource(R.mipmap.reallyadd);
                                                    String keys="0";
                                                    changeValue(wedige,data,keys);
                                                    addOdds(mo,list,in,"2");
                                                }
                                                Adapter.adapter.notifyDataSetChanged();
                                            }
                                        });
                                        }
                                }
                            }
                            break;
                        // Mode "1" binds like mode "2" except that fund_status is read before the
                        // switch and a deselect shows allfund_selecticon.
                        case "1":
                            if (obj instanceof TextView)
                            {
                                ((TextView)obj).setText((String)getFieldValueByName(fields[i].getName(), data));
                            }
                            else if (obj instanceof ImageView)
                            {
                                String fund_status= (String) getFieldValueByName("fund_status",data);
                                switch (wedige)
                                {
                                    case "tv4":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }
                                        break;
                                    case "tv5":
                                        if (in==list.size()-1)
                                        {
                                            ((ImageView)obj).setVisibility(View.GONE);
                                        }else
                                        {
                                            ((ImageView)obj).setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case "isadd":
                                        final boolean mo = getFieldValueByName(fields[i].getName(),data).equals("1");
                                        if (!fund_status.equals("0")&&!fund_status.equals("1")&&!fund_status.equals("6")) {
                                            ((ImageView) obj).setImageResource(R.mipmap.nosales);
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                        } else {
                                            if (!mo) {
                                                ((ImageView) obj).setImageResource(R.mipmap.redaddself);
                                            } else {
                                                ((ImageView) obj).setImageResource(R.mipmap.reallyadd);
                                                ((ImageView) obj).setClickable(false);
                                            }
                                            ((ImageView) obj).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle b = new Bundle();
                                                    if (!mo) {
                                                        //add
                                                        String keys="0";
                                                        if (HoldSearchActivity.cachelist.size()<MAXSIZE) {
                                                            keys="1";
                                                            changeValue(wedige,data,keys);
                                                        }
                                                        addOdds(mo,list,in,"1");
                                                    }
                                                    else{
                                                        ((ImageView)objs).setImageResource(R.mipmap.allfund_selecticon);
                                                        String keys="0";
                                                        changeValue(wedige,data,keys);
                                                        addOdds(mo,list,in,"1");
                                                    }
                                                    Adapter.adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                }
                            }

                    }
                } catch (Exception e) {
                    // An exception while binding one field is printed and the loop moves to the
                    // next field, so only that field's view stays unfilled.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Adds or removes the fund at index in of list in the picked list chosen by mode; select is
     * the row's isadd state before the tap, true meaning remove.
     */
    private void addOdds(boolean select, List<Object> list, int in,String typestr) {
        Object datas=list.get(in);
        int s=-1;
        String code="";
        String name="";
        String isadd="";
        // Modes "1" and "4" take the name from name, modes "2" and "3" from fund_name and also
        // read isadd, which stays "" in modes "1" and "4"; fund_type_first_name is copied in every
        // mode.
        if (typestr.equals("1")||typestr.equals("4"))
        {
            code = (String) getFieldValueByName("code", datas);
            name = (String) getFieldValueByName("name",datas);
        }else
        {
            code = (String) getFieldValueByName("code", datas);
            name = (String) getFieldValueByName("fund_name", datas);
            isadd= (String) getFieldValueByName("isadd",datas);
        }

        String fund_type_first_name = (String) getFieldValueByName("fund_type_first_name",datas);

        // In modes "3" and "4" a fund whose code matches any fund held in
        // ConfirmCreatGroupActivity.parends never enters the list.
        if (typestr.equals("3")||typestr.equals("4"))
        {
            cachelist=ConfirmCreatGroupActivity.cachelist;
            int hold=ConfirmCreatGroupActivity.parends.size();
            for (int h=0;h<hold;h++)
            {
                int holdchild=ConfirmCreatGroupActivity.parends.get(h).getHoldfund().size();
                for (int d=0;d<holdchild;d++)
                {
                    String codes=ConfirmCreatGroupActivity.parends.get(h).getHoldfund().get(d).getFund_code();
                    if (code.equals(codes))
                    {
                        // The tap handler writes isadd before calling here, so in mode "3" isadd
                        // is "1" after an add with room, which returns silently, and "0" after a
                        // deselect or a full list, which marks the row "1" and shows a toast
                        // saying the fund is already held and must be deleted by hand. Mode "4"
                        // always takes the silent return, since its isadd stays "".
                        if (isadd.equals("0"))
                        {
                            System.out.println("isadd====="+ConfirmCreatGroupActivity.parends.size());
                            changeValue("isadd",datas,"1");
                            Toast.makeText(mcontext,"该基金已持有，请手动删除",Toast.LENGTH_SHORT).show();
                            return;
                        }else
                        {
                            System.out.println("isadd===return=="+ConfirmCreatGroupActivity.parends.size());
                            return;
                        }
                    }
                }
            }

        }else {
            cachelist=HoldSearchActivity.cachelist;
        }
        // An empty list takes the fund whatever select is and without checking MAXSIZE, so with
        // MAXSIZE at 0 a first tap still adds one fund.
        if (cachelist.size() == 0)  {
            HoldSearchFund daren1 = new HoldSearchFund();
            daren1.setCode(code);
            daren1.setFund_type_first_name(fund_type_first_name);
            daren1.setFund_name(name);
            cachelist.add(daren1);
        }
        else if (select)
        {
            // Removal keeps the index of the last entry with this code; if none matches, s stays
            // -1 and the list is unchanged.
            for (int i = 0; i < cachelist.size(); i++)
            {
                if (cachelist.get(i).getCode().equals(code))
                {
                    s=i;
                }
            }
            if (s>=0) cachelist.remove(s);
            System.out.println("cachelist=======:"+cachelist.size());
        }
        else if (cachelist.size()<MAXSIZE) {
            // Adds only when there is room and no entry already has this code, so this branch
            // never stores a code twice.
            boolean confirm=true;
            for (int i = 0; i < cachelist.size(); i++)
            {
                if (cachelist.get(i).getCode().equals(code))
                {
                    confirm=false;
                }
            }
            if (confirm) {
                HoldSearchFund daren1 = new HoldSearchFund();
                daren1.setCode(code);
                daren1.setFund_name(name);
                daren1.setFund_type_first_name(fund_type_first_name);
                cachelist.add(daren1);
                // After each add in this branch cachelistadd points at
                // HoldSearchActivity.cachelist, whatever the mode.
                cachelistadd= HoldSearchActivity.cachelist;
                System.out.println("cachelist=======:"+cachelist.size());
            }
        }
        else
        {

           // This branch is reached only when adding while cachelist.size() >= MAXSIZE.
           // Only mode "3" signals ConfirmCreatGroupActivity; every other mode, "4"
           // included, signals HoldSearchActivity.
           if (typestr.equals("3"))
           {
               // Only the what value MAXMESSAGE is sent; the activity's handler decides how to
               // report the full list.
               ConfirmCreatGroupActivity.handler.sendEmptyMessage(MAXMESSAGE);
           }else
           {
               HoldSearchActivity.handler.sendEmptyMessage(MAXMESSAGE);
           }
        }

    }
    public List<Object> getList() {
        return list;
    }

    /**
     * Replaces the list getData reads row objects from and getCount counts; the list passed into
     * getData is a separate argument.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }
}
