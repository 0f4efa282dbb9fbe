/*
 * Drives a list whose rows all use one layout, and hands the filling of each row to a
 * HoldSearchAdapter built in the constructor with the same context, list and layout. getView
 * inflates or recycles a row, tags it with the EViewHolder the caller passes in, and then calls
 * the delegate's getData with the position, holder, view, id map and holder string. Reflection
 * helpers reach bean getters and setters, or public fields, by property name. This class's own
 * getData walks the holder's declared fields, reading each by name and looking up the view id
 * mapped to that name.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrolix.android_fundfriend.util.EViewHolder;
import com.obrolix.android_fundfriend.util.IAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterModel implements IAdapter{
	public List<Object> list=null;
	public  LayoutInflater inflater;
	public  Context mcontext;
	public  EViewHolder viewHolder=null;
	public Handler hander=null;
	public int layoutints;
	public List<Object> cachedata=new ArrayList();
	public IAdapter iadapter;
	
	public ImageView img1;
	public String tv1;
	public ImageView img2;
	public String tv2;
	public ImageView img3;
	public String tv3;
	public ImageView img4;
	public String tv4;
	public AdapterModel(Context context,List<Object> datalist,int layoutin)
	{
		mcontext=context;
	    inflater=LayoutInflater.from(mcontext);
	    layoutints=layoutin;
	    list=datalist;
	    
	    // Row binding goes through this delegate, not through this class's own getData.
	    iadapter=new HoldSearchAdapter(mcontext,list,layoutints);
	    // A no-argument Handler binds to the looper of the constructing thread, so construction
	    // must run on a thread with a looper, such as the main thread.
	    hander=new Handler();
	    
	}
	//加载列表项布局
   public View getLayout(View convertView,EViewHolder vHolder,Map<String, Integer> holder_id,int layouts)
   {
	    // All arguments are ignored; every row uses the layout id given at construction, inflated
	    // with no parent root.
	    return inflater.inflate(layoutints, null);
   }
	@Override
	public int getCount() {
		// Counts the list given at construction, read without a null check.
		return list.size();
	}
	/*
	 * 通过属性名获取属性值
	 */
	private Object getFieldValueByName(String fieldName, Object o) {
        try {    
            // Builds the JavaBean getter name, so "code" becomes getCode; any failure, including
            // an empty name that makes substring throw, yields null.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();    
            String getter = "get" + firstLetter + fieldName.substring(1);    
            Method method = o.getClass().getMethod(getter);    
            return method.invoke(o);    
        } catch (Exception e) {    
            return null;    
        }    
    }
	/*
	 * 通过属性名称设置属性值名
	 */
	private void setFieldValueByName(String fieldName, Object o,String fieldValue) {
        try {    
            String firstLetter = fieldName.substring(0, 1).toUpperCase();    
            // "code" resolves to setCode(String); unlike the getter helper, any reflection failure
            // is rethrown unchecked.
            String getter = "set" + firstLetter + fieldName.substring(1);   
            o.getClass().getMethod(getter, String.class);    
            String setter = "set" + firstLetter + fieldName.substring(1);   
            Method met = o.getClass().getMethod(setter,String.class);    
            met.invoke(o, fieldValue);
        } catch (Exception e) {    
            throw new RuntimeException(e);
        }    
    }
	/*
	 * 对每个String类型的属性，通过setter把指定属性设为新值
	 */
	private void changeValue(String key,Object model,String newvalue)
	{
		// The setter called depends only on key and not on the field being visited, so set<Key>
		// runs once for each String-typed declared field; with two String fields it runs twice.
		Field[] field=model.getClass().getDeclaredFields();
		for(int i=0;i<field.length;i++)
		{
			String name =key;
            name = name.substring(0,1).toUpperCase()+name.substring(1); //将属性的首字符大写，方便构造get，set方法  
            String type = field[i].getGenericType().toString(); //获取属性的类型  
            // For a plain String field, getGenericType().toString() returns "class
            // java.lang.String".
            if(type.equals("class java.lang.String"))
            {
            	 Method m = null;
            	try {
					m = model.getClass().getMethod("get" + name);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
            	// A missing getter is only logged, but a missing setter ends the method before any
            	// value is set.
            	try {
					m = model.getClass().getMethod("set" + name,String.class);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					return;
				}
            	try {
					m.invoke(model,newvalue);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
            }
            
		}
	}
	
	
	/* 
	  * 获取对象的属性值 
	  */  
	 public  Object  getProperty(Object owner, String fieldName)throws Exception {  
	  Class ownerClass = owner.getClass();    
	 
	  // getField finds public fields only, including inherited ones, so a non-public holder field
	  // raises NoSuchFieldException.
	  Field field = ownerClass.getField(fieldName);  
	 
	  return field.get(owner);  
	 }  

	@Override
	public View getView(int position, View convertView, ViewGroup parent,EViewHolder vHolder,Map<String, Integer> holder_id, String holders) {
	          // A new row gets the caller's holder as its tag; on reuse the tag replaces the
	          // passed holder, so the delegate sees the holder first attached to that view.
	          if(convertView == null){
	        	  convertView = getLayout(convertView,vHolder,holder_id,position);
		        	  convertView.setTag(vHolder);
		          }else
		          {
		        	  vHolder = (EViewHolder) convertView.getTag();
		          }
	          iadapter.getData(list, position, vHolder, convertView, holder_id, holders);//进行数据转换
	        return convertView;
	}
	
	@Override
	public void getData(List<Object> list, int postion,EViewHolder iholder, View convertView,Map<String, Integer> holder_id, String holders) {
		        final EViewHolder viewholder=iholder;
				// Each declared holder field is handled in its own try, so one failure is printed
				// and the loop goes on; a name missing from holder_id makes get return null, and
				// unboxing it throws inside that try.
				Field[]field=viewholder.getClass().getDeclaredFields(); 
				this.list.get(postion);
				for(int h=0;h<field.length;h++)
					{
					    try {
							getProperty(viewholder,field[h].getName());
							convertView.findViewById(holder_id.get(field[h].getName()));
							convertView.findViewById(holder_id.get(field[h].getName()));
							// split takes a regex, and "/." matches a slash followed by any
							// character, so "ab/cd" gives "ab".
							String states=holders.split("/.")[0];
							switch (states) {
								default:
									break;
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					   
					}
		
	}

	/**
	 * This no-argument overload returns no view.
	 */
	public  View getView() {
		return null;
	}

}
