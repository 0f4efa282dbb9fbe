/*
 * Loads a fund group's redemption details, shows its totals, profit rate and notes, and lets the
 * user sell either all of it or a percentage picked on a wheel. initView reads groupId and
 * groupName from the Intent and posts the list request. onSuccess then sorts each reply by its
 * portkey: the list reply fills the views and sets the wheel range, and the sell reply closes the
 * screen. Each button stores saleType and hands off to payShowDialog. The confirmation comes back
 * through toFiexed, or through fingerclick with "1", and both call getSaleAll(saleType). amountdb,
 * minint, birthday and saleType are the state shared between these steps.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.FingerCallBack;
import com.obrolix.android_fundfriend.Interface.FixedClick;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.RedemptionData;
import com.obrolix.android_fundfriend.model.RedemptionMainData;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollListview;
import com.obrolix.android_fundfriend.view.NumericWheelAdapter;
import com.obrolix.android_fundfriend.view.OnWheelChangedListener;
import com.obrolix.android_fundfriend.view.WheelView;
import com.obrolix.android_fundfriend.wrap.PasswordDialog;
import com.obrolix.android_fundfriend.wrap.PayShowDialog;
import com.obrolix.android_fundfriend.wrap.fingergesture.TitleImageSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金组合全部卖出   全部贖回
 *
 */
public class GroupSaleAllActivity extends ActivityTheme implements OnWheelChangedListener, FixedClick,FingerCallBack {
	
	//定部控件
	private TextView tv_title;
	private Button btn_titleleft, commit, btn_saleall;
	private ImageView img_psw_11, img_psw_22, img_psw_33, img_psw_44, img_psw_55, img_psw_66  ;
	private String password = "";
	private TextView tv_total,tv_marketvalue,tv_note,tv_beginrate, tv_finalrate,tv_marketrate,tv_buynote1,tv_buynote2,
	                 tv_buynote3,tv_absolutely;
	

	private TextView symble;
	
	//购买份额滑块控制变量
	private WheelView cycle;
	
	//持有最小赎回回份额变量
	private int minint;

	//购买滑块变量
	private String birthday;
	
	//全部卖出金额变量
	private double amountdb = 0;
	
	//获取从上头传递的变量
	private String figerprint_key="";
	private String salerate;
	private String groupId;
	private String groupName;
	
	private MyCount mycount = null;
	
	//组合列表布局
	private LinearLayout ln_list1,ln_list2,ln_list3,ln_prompting;
	
	private ImageView img_help;
	private List<RedemptionData> notelist = new ArrayList<RedemptionData>();
	
	//主对象包
	private RedemptionMainData redemption = null;
	
	//判断是全部卖出还是部分卖出 0是全部卖出，1是部分卖出
	private int saleType = 1;
	
	//设置指纹支付
    private TitleImageSingleButtonDialog titleImageSingleButtonDialog;
    private PasswordDialog passwordDialog ;
    private PayShowDialog payShowDialog = null;
    
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
	}
	
	@Override 
	@SuppressWarnings("deprecation")
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_groupsaleall);
		
		
		// All three dialogs are built once here and get this activity as their callback, which is
		// how toFiexed and fingerclick are reached later.
		titleImageSingleButtonDialog = new TitleImageSingleButtonDialog(GroupSaleAllActivity.this, this);
		passwordDialog = new PasswordDialog(GroupSaleAllActivity.this, this);
		payShowDialog = new PayShowDialog(GroupSaleAllActivity.this, this,this);
		
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		commit = (Button) findViewById(R.id.commit);
		btn_saleall = (Button) findViewById(R.id.btn_saleall);
		
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_marketvalue = (TextView) findViewById(R.id.tv_marketvalue);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_marketrate = (TextView) findViewById(R.id.tv_marketrate);
		
		tv_beginrate = (TextView) findViewById(R.id.tv_beginrate);
		tv_finalrate = (TextView) findViewById(R.id.tv_finalrate);
		tv_buynote1 = (TextView) findViewById(R.id.tv_buynote1);

		tv_buynote2 = (TextView) findViewById(R.id.tv_buynote2);
		tv_buynote3 = (TextView) findViewById(R.id.tv_buynote3);
		
		img_help = (ImageView) findViewById(R.id.img_help);

		symble = (TextView) findViewById(R.id.symble);

		tv_absolutely = (TextView) findViewById(R.id.tv_absolutely);
		
		ln_prompting = (LinearLayout) findViewById(R.id.ln_prompting);
		ln_list1 = (LinearLayout) findViewById(R.id.ln_list1);
		ln_list2 = (LinearLayout) findViewById(R.id.ln_list2);
		ln_list3 = (LinearLayout) findViewById(R.id.ln_list3);
		
		//购买滑块控件初始化
		cycle = (WheelView) findViewById(R.id.cycle);
		// The wheel starts with a 0..0 range; the list reply replaces it with the real min..max
		// range.
		cycle.setViewAdapter(new NumericWheelAdapter(GroupSaleAllActivity.this, (0), (0)));
		
		cycle.setCurrentItem(0);
		// 设置不可循环  
		cycle.setCyclic(false);
		// 添加change事件  
		cycle.addChangingListener(GroupSaleAllActivity.this);
		
		// groupId is sent with both the list request and the sell request, so it must be present
		// in the Intent.
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		
		tv_title.setText(groupName);
		btn_titleleft.setVisibility(View.VISIBLE);
        // The list request is posted only here; all later screen content depends on its reply.
        getnitializationI();
    
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		commit.setOnClickListener(this);
		btn_saleall.setOnClickListener(this);
		img_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_titleleft:
			//返回
			this.finish();
			break;
		case R.id.img_help:
			// The help icon reopens the notes on paused funds that the list reply stored in
			// notelist.
			showMyDialogs("重要提醒", notelist, "确定", true, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismissMyDialogs();
					img_help.setClickable(true);
				}
			});
			// The icon stays unclickable while the dialog is open, so repeated taps can't stack
			// dialogs; the button listener turns it back on.
			img_help.setClickable(false);
			break;
		case R.id.btn_saleall:
			//全部卖出
			if(amountdb==0.00){
				Toast.makeText(this, "可卖出金额为0", Toast.LENGTH_SHORT).show();
			}else {
				// saleType 0 makes getSaleAll send rate "100"; it has to be set before jundgeTo,
				// because the confirmation callbacks read it later.
				saleType=0;
				payShowDialog.jundgeTo(titleImageSingleButtonDialog,passwordDialog);
			}
			break;
		case R.id.commit:
			if(amountdb==0.00){
				Toast.makeText(this, "可卖出金额为0", Toast.LENGTH_SHORT).show();
			}else {
				//部分赎回选中相应的份额
				saleType=1;
				payShowDialog.jundgeTo(titleImageSingleButtonDialog,passwordDialog);
			}
			break;
		default:
			break;
		}
	}
	
	//初始化
	private void getnitializationI(){
		// The reply's portkey is "/fundinfo/redemptionGroupList", and onSuccess switches on that
		// to fill the screen.
		HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
		stringStringHashMap.put("userId", userid);
		stringStringHashMap.put("userAuthStr", userAuthStr);
		stringStringHashMap.put("groupId", groupId );
		post("/fundinfo/redemptionGroupList", stringStringHashMap, true);
	}
	
	//组合卖出全部赎回份额
	private void getSaleAll(int arg){
		// The fingerprint key is read again from settings on each submit; if none is stored, an
		// empty string is sent.
		figerprint_key = setting.getString("fingerkey", "");
		String rate;
		// Example: arg 0 sends "100"; arg 1 with the wheel at 25 sends "25".
		if (arg==0) {
			rate = "100";
		} else {
			rate = birthday;
		}
		
		HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
		// dialogshow is set to 1 before the request and set back to 0 in the success branch for
		// this portkey.
		dialogshow=1;
		stringStringHashMap.put("userId", userid);
		stringStringHashMap.put("userAuthStr", userAuthStr);
		stringStringHashMap.put("groupId", groupId);
		// The password comes from passwordDialog even on the fingerprint path, where it may not
		// have been entered.
		stringStringHashMap.put("password", passwordDialog.getPw());
		stringStringHashMap.put("figerprint_key", figerprint_key);
		// 赎回比例
		stringStringHashMap.put("rate", rate);
		post("/fundinfo/redemptionGroup", stringStringHashMap, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	@Override
	public void onSuccess(JSONObject str) {
		super.onSuccess(str);
		try {
			// Every reply, failures included, must carry code, message, portkey and a data object.
			// If any is missing, the JSONException is caught below and only its stack trace is
			// printed.
			int code = str.getInt("code");
			String message = str.getString("message");
			String portKey = str.getString("portkey");
			JSONObject data = str.getJSONObject("data");
			
			switch (code) {
			// Code 100 is success; any other code goes to the error screen in the default branch.
			case 100:
				switch (portKey) {
				case "/fundinfo/redemptionGroupList":
					//	 	组合总额
//					组合赎回可用份额（保留2位小数）
					JSONObject result= data.getJSONObject("result");
					String count_amount=result.getString("count_amount");
					String count_profit = result.getString("count_profit");
					String amount=result.getString("amount");
					JSONArray depict=result.getJSONArray("depict");
					
					//主对象转换
					redemption = Util.jsonStringToObject(result.toString(),RedemptionMainData.class);

					
					// Funds in pauseFund are appended to notelist and shown at once. If the list
					// exists but is empty, the help icon is hidden. If redemption or its list is
					// null, nothing here changes.
					if(redemption!=null&&redemption.getPauseFund()!=null){
						if(redemption.getPauseFund().size()>0){
							for (RedemptionData string : redemption.getPauseFund()) {
								notelist.add(string);
							}
							
							showMyDialogs("重要提醒", notelist, "确定", true, new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									dismissMyDialogs();
									img_help.setClickable(true);
								}
							});
						}else {
							img_help.setVisibility(View.GONE);
						}
					}
					
					String min = result.getString("min");
					String max = result.getString("max");
					
					double mindb = 0.00,maxdb = 100.00;
					
					int maxint = 0;
					minint = 0;
					
					String fratestr;
					
					// Profit rate is count_profit / amount * 100. Example: profit 50, amount 1000
					// gives 0.05, which becomes 5 before df2 formatting. A zero amount gives "0"
					// so the division never runs, and an empty field gives "--".
					if (!TextUtils.isEmpty(count_profit)&&!TextUtils.isEmpty(amount)) {
						if (Double.parseDouble(amount)==0) {
							fratestr = "0";
						} else {
							double frate = Double.parseDouble(count_profit)/Double.parseDouble(amount);
							fratestr = Util.df2.format(100*frate);
						}
					} else {
						fratestr = "--";
					}
				
					
					if (!TextUtils.isEmpty(amount)) {
						if (Double.parseDouble(amount)>0) {
							// Values whose absolute size exceeds 1,000,000 shrink the text so that
							// long figures fit.
							if (Double.parseDouble(amount)>1000000) {
								tv_marketvalue.setTextSize(16);
							}
						} else if (Double.parseDouble(amount)<-1000000) {
							tv_marketvalue.setTextSize(16);
						}
						
						// amountdb keeps the raw number for the zero check in onClick, before
						// amount is replaced by its display string.
						amountdb = Double.parseDouble(amount);
						amount=getMoneyType(Double.parseDouble(amount));
						
					} else {
						amount="--";
					}
					
					
					if (!TextUtils.isEmpty(count_amount)) {
						if (Double.parseDouble(count_amount)>0) {
							if (Double.parseDouble(count_amount)>1000000) {
								tv_total.setTextSize(22);
							}
						} else if (Double.parseDouble(count_amount)<-1000000) {
							tv_total.setTextSize(22);
						}
						
						count_amount = getMoneyType(Double.parseDouble(count_amount));

					} 
					// Profit also shrinks tv_marketvalue, the same view the amount checks resize,
					// and it is the value that ends up displayed there.
					if (!TextUtils.isEmpty(count_profit)) {
						if (Double.parseDouble(count_profit)>0) {
							if (Double.parseDouble(count_profit)>1000000) {
								tv_marketvalue.setTextSize(16);
							}
						} else if (Double.parseDouble(count_profit)<0) {
							if (Double.parseDouble(count_profit)<-1000000) {
								tv_marketvalue.setTextSize(16);
							}
						}
						
						count_profit = getMoneyType(Double.parseDouble(count_profit));
					} else {
						count_profit = "--";
					}
					
					List<String> list = new ArrayList<String>();
					
					for (int i = 0; i < depict.length(); i++) {
						list.add((String) depict.get(i));
					}
					
					// A list of one, two or three entries fills and shows that many rows; an empty
					// list hides the whole prompt panel.
					if (list.size()>0) {
						if (list.size()==3) {
							tv_buynote1.setText(list.get(0));
							tv_buynote2.setText(list.get(1));
							tv_buynote3.setText(list.get(2));
							ln_list1.setVisibility(View.VISIBLE);
							ln_list2.setVisibility(View.VISIBLE);
							ln_list3.setVisibility(View.VISIBLE);
						} else if (list.size()==2) {
							tv_buynote1.setText(list.get(0));
							tv_buynote2.setText(list.get(1));
							ln_list1.setVisibility(View.VISIBLE);
							ln_list2.setVisibility(View.VISIBLE);
						} else if (list.size()==1) {
							tv_buynote1.setText(list.get(0));
							ln_list1.setVisibility(View.VISIBLE);
						}
						ln_prompting.setVisibility(View.VISIBLE);
					}  else {
						ln_prompting.setVisibility(View.GONE);
					}
					
				
					
					//赎回最小份额
					
					if(!TextUtils.isEmpty(min)) {
						// minint also seeds birthday, so a sale submitted without touching the
						// wheel uses the minimum.
						mindb = Double.parseDouble(min);
						minint = Integer.parseInt(Util.df.format(mindb));
						birthday =""+minint;
					}
					
					//购买滑块设置
					if (!TextUtils.isEmpty(max)) {
						maxdb = Double.parseDouble(max);
						maxint = Integer.parseInt(Util.df.format(maxdb));
						// If max has a decimal part, the integer part before the dot replaces the
						// df result; for example "85.7" gives 85.
						if(max.contains(".")){
							String[] countstr = max.split("\\.");
							maxint = Integer.parseInt(countstr[0]);
						}
					} 

					// mindb and maxdb default to 0 and 100 when min or max are empty. Min 100
					// means only a full sale is allowed. Min different from max shows the range,
					// for example "10%" to "90%". Equal values below 100 show only the single
					// value.
					if ( mindb == 100) {
						tv_beginrate.setText("");
						tv_finalrate.setText("");
						tv_absolutely.setText("100%)");
						
						symble.setVisibility(View.GONE);
					} else if(mindb!=maxdb || mindb==100){
						tv_beginrate.setText(Util.df.format(mindb)+"%");
						tv_finalrate.setText(Util.df.format(maxdb)+"%");
						tv_absolutely.setText("或100%)");
						
						symble.setVisibility(View.VISIBLE);
					}else if(mindb==maxdb && mindb!=100){
						tv_beginrate.setText(Util.df.format(mindb)+"%");
						tv_absolutely.setText("或100%)");
					
						symble.setVisibility(View.GONE);
					} 
					
					//当多余赎回份额时不显示请填正数
					if (minint <=0) {
						// The minimum is forced to at least 1, so the wheel never offers 0%.
						minint = 1;
					}
					
					birthday =""+minint;
					// Wheel item 0 stands for minint, so the item index is an offset from it;
					// onChanged depends on this.
					cycle.setViewAdapter(new NumericWheelAdapter(GroupSaleAllActivity.this, (minint), (maxint)));
					cycle.setCurrentItem(0);
					
					tv_total.setText(count_amount);
					tv_marketvalue.setText(count_profit);
					tv_marketrate.setText("("+fratestr+"%)");
					
					break;
				case "/fundinfo/redemptionGroup":
					//组合卖出返回结果
					dialogshow =0;
					Toast.makeText(this, "卖出成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				default:
					break;
				}
				break; 

			default:
				// On failure the server message is shown both as a toast and on
				// AttestationFalseActivity, opened with type 3 and a fixed title.
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				//重定向错误信息
				Intent intent = new Intent(GroupSaleAllActivity.this, AttestationFalseActivity.class);
				String Title = "卖出失败";
				intent.putExtra("TITLE", Title);
				intent.putExtra("type", 3);
				intent.putExtra("Message", message);
				startActivity(intent);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	//单位转换
	private String getMoneyType(Double db) {
		// The sign comes from db and the digits from its absolute value, so zero gets no sign.
		// Example: -1234.5 gives "-", and the digits "1234.5" go through df2 and getmoney.
		String str = "";
		if (db > 0) {
			str = "";
		} else if (db < 0) {
			str = "-";
		}
		
		String[] countstr;
		
		double dlarg = Math.abs(db);

		// This needs the df2 output to contain a dot with at least two digits after it; otherwise
		// the index or the substring throws.
		countstr = Util.df2.format(dlarg).split("\\.");
		str = str + Util.getmoney(countstr[0]) + "."
			+ countstr[1].substring(0, 2) ;
		
		return str;
	}

	@Override
	public void dismissMyDialog() { 
        // Nulling the field makes a second call a no-op.
        if (dialog != null) { 
            dialog.cancel(); 
            dialog = null; 
        } 
    } 

	@Override
	//返回参数
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return super.onKey(dialog, keyCode, event);
	}

	@Override
	//参数变化
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
		// The wheel value is rebuilt from the item index plus minint. Example: minint 10 and item
		// 5 give "15".
		birthday =""+(cycle.getCurrentItem()+minint);
	}
	
	//缺省
	private class MyCount extends CountDownTimer {
 
		/**
		 * The countdown ends by forcing the soft keyboard up for this field; onTick does nothing.
		 */
		private EditText editText;
		private int count = 0;
        public MyCount(long millisInFuture, long countDownInterval ,  EditText ed_psw1) {
            super(millisInFuture, countDownInterval);
            this.editText = ed_psw1;
        }
        @Override
        public void onTick(long millisUntilFinished) {
 
        }
        @Override
        public void onFinish() {
        	InputMethodManager imms = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    		imms.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
	

	
	/* 消息提示 */
	@SuppressWarnings("deprecation")
	public void showMyDialogs(String message1, List<RedemptionData> notelist, String lbtnname, boolean bLbtnreturn, View.OnClickListener listenerLift) {
		// When the activity is hosted inside a parent activity, the dialog is built on the
		// parent's context.
		Activity view = GroupSaleAllActivity.this.getParent();
		if(view!=null){
			dialogs = new Dialog(view, R.style.paySearch);
		}else {
			dialogs = new Dialog(GroupSaleAllActivity.this, R.style.paySearch);
		}
		dialogs.setContentView(R.layout.dialog_onegroup_button);// 添加自定义样式文件
		
		Button btnL = (Button) dialogs.findViewById(R.id.btn_dailog);
		if (lbtnname != null) {
			btnL.setText(lbtnname);
		}
		TextView tvDailoginfo = (TextView) dialogs.findViewById(R.id.tv_dailoginfo);
		tvDailoginfo.setText(message1);
		
		NotScrollListview dialist = (NotScrollListview) dialogs.findViewById(R.id.lv_grouptop);
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		
		// Each paused fund becomes a row with its sort name and a status text from
		// Util.FundStatus(status, 1); with an empty list, no adapter is set.
		if(notelist.size() != 0){
			for (int i = 0; i < notelist.size(); i++) {
				Map<String, Object> listem = new HashMap<String, Object>();
				listem.put("topname", notelist.get(i).getSort_name());
				listem.put("topcontent", Util.FundStatus(notelist.get(i).getFund_status(),1));
				listems.add(listem);
			}
			SimpleAdapter simplead = new SimpleAdapter(GroupSaleAllActivity.this, listems, R.layout.list_simplelistonepay,
					new String[] {"topname","topcontent"},
					new int[] {R.id.tv_topname,R.id.tv_topcontent});
			dialist.setAdapter(simplead);
		}
        
		// false wires the button to dismissMyDialog; true uses the caller's listener, which is
		// what both callers here pass.
		if (bLbtnreturn == false) {
			btnL.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMyDialog();
				}

			});
		} else {
			btnL.setOnClickListener(listenerLift);
		}
		// 取消监听
		dialogs.setCancelable(false);

		dialogs.show();

	}
	
	/* 消息对话框关闭 */
	public void dismissMyDialogs() {
		// The null check makes repeated calls harmless, and clearing the field lets the next
		// showMyDialogs create a fresh dialog.
		if (dialogs != null) {
			dialogs.cancel();
			dialogs = null;
		}
	}

	@Override
	public void toFiexed() {
		getSaleAll(saleType);
	}

	@Override
	public void isCancel() {

	}

	@Override
	public void fingerclick(H5DataSets h5DataSets) {
		// The callback is ignored when h5DataSets is null. str1 selects the case: "1" submits, "2"
		// turns the fingerprint dialog into a password prompt, "0" shakes it, and "3" opens the
		// password dialog.
		if(h5DataSets!=null){
			String index = h5DataSets.getStr1();
			if(index.equals("1")){
				figerprint_key = setting.getString("fingerkey", "");
				getSaleAll(saleType);
			}else if(index.equals("2")){
				DialogContentData sets = new DialogContentData();
				sets.setDialogTitle("指纹支付");
				sets.setDialogContent("指纹支付验证失败，\n请输入密码");
				sets.setDialogLeft("取消");
				sets.setDialogRight("确定");
				titleImageSingleButtonDialog.changeView(sets);
			}else if(index.equals("0")){
				titleImageSingleButtonDialog.dialogShake();
			}else if(index.equals("3")){
			    payShowDialog.showPassword(passwordDialog);
			}
		}
	}

	@Override
	public void fingercancel() {
		
	}
}
