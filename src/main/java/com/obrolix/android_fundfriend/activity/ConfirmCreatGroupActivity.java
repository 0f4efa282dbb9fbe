/*
 * Lets a user confirm the funds and percentages of a new fund group, or rebalance an existing one,
 * before the result is posted to the server. The intent's "type" picks the flow: 1 loads the
 * group's holdings and pending trades through /fundGroup/groupList, while 0 and 3 take the fund
 * tree from the intent and submit it through /fundGroup/add. All edits act on the shared tree in
 * parends. The seek-bar editor, the delete dialog and the search panel each change it, and
 * initializationComputeRate turns the tree, the pending trades and the removed funds into the
 * share that is still free. Requests go out through the inherited post method, and every reply
 * returns to onSuccess, which dispatches on the echoed "portkey" path.
 */
package com.obrolix.android_fundfriend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.Adapter;
import com.obrolix.android_fundfriend.adapter.AdapterModel;
import com.obrolix.android_fundfriend.adapter.CreatGroupAdapter;
import com.obrolix.android_fundfriend.adapter.HoldSearchAdapter;
import com.obrolix.android_fundfriend.adapter.MinGrouData;
import com.obrolix.android_fundfriend.adapter.MinGroupDataList;
import com.obrolix.android_fundfriend.adapter.NoConfirmAdapter;
import com.obrolix.android_fundfriend.adapter.NoConfirmAdapterSale;
import com.obrolix.android_fundfriend.adapter.ViewHolderHoldSearchFund;
import com.obrolix.android_fundfriend.adapter.ViewHolderHoldSearchSelf;
import com.obrolix.android_fundfriend.model.AjustmentConfirmData;
import com.obrolix.android_fundfriend.model.AjustmentConfirmDataAll;
import com.obrolix.android_fundfriend.model.AjustmentConfirmDataList;
import com.obrolix.android_fundfriend.model.AjustmentHoldData;
import com.obrolix.android_fundfriend.model.AjustmentHoldList;
import com.obrolix.android_fundfriend.model.ConfirmCreatChangeRate;
import com.obrolix.android_fundfriend.model.HoldSearchFund;
import com.obrolix.android_fundfriend.model.HoldSearchFundData;
import com.obrolix.android_fundfriend.model.MinHoldRateData;
import com.obrolix.android_fundfriend.model.MinHoldRateList;
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.model.SelfFundlist;
import com.obrolix.android_fundfriend.util.IAdapter;
import com.obrolix.android_fundfriend.util.Util;
import com.obrolix.android_fundfriend.view.NotScrollExpandableListView;
import com.obrolix.android_fundfriend.view.NotScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmCreatGroupActivity extends ActivityTheme implements
		TextWatcher, SeekBar.OnSeekBarChangeListener {
	// 创建ExpandableListView对象
	private NotScrollExpandableListView el_list;
	// 创建ExpandableListView控件的适配器
	private CreatGroupAdapter adapter;
	/**
	 * Public and static, so code outside this instance can post to it. Message 21 opens the
	 * proportion editor and 22 asks to delete a fund; both carry "groupposition" and
	 * "childposition" in their bundle. HoldSearchAdapter.MAXMESSAGE shows the max-fund notice. The
	 * handler is synchronized and runs on the main looper it was created on.
	 */
	public static Handler handler = null;
	/**
	 * The handler this instance created. onDestroy compares against it so it clears the static
	 * field only while that field still points at this instance, not at a handler set by a later
	 * instance.
	 */
	private Handler ownhandler = null;
	// 创建一级列表项
	public static List<AjustmentConfirmData> parends = new ArrayList<AjustmentConfirmData>();
	/**
	 * A second, separately parsed copy of the loaded holdings for the adjust flow. Share edits to
	 * parends do not reach it, so it supplies the original shares for sale amounts, slider limits
	 * and the unchanged-tree check.
	 */
	public List<AjustmentConfirmData> parendcopys = new ArrayList<AjustmentConfirmData>();
	// 创建二级列表项
	private List<AjustmentConfirmDataList> childs = new ArrayList<AjustmentConfirmDataList>();
	private AjustmentHoldData ajustmentholdall = null;
	private AjustmentConfirmDataAll ajustmenthold = null;
	/**
	 * Pending trades from the server. Entries of type "1" count as buys and any other type as
	 * sells, and both are subtracted from the free share.
	 */
	private List<AjustmentHoldList> noconfirmlist = new ArrayList<AjustmentHoldList>();
	/**
	 * Sales created locally in the adjust flow, kept at one entry per fund code by addSale and
	 * shown in lv_salse.
	 */
	private List<AjustmentHoldList> salefirmlist = new ArrayList<AjustmentHoldList>();

	private ImageView img_show;
	private LinearLayout ln_addfund, ln_searchfund, ln_selectiveshow,
			ln_confirm, ln_changehold, ln_aboutfund, ln_selffund,
			ln_showconfirm, ln_salse;
	private RelativeLayout ln_changposition, rl_huoqibao;
	private SeekBar seekbar;
	private ProgressBar pb_progressbar;
	private Button btn_titleleft, btn_confirm;
	private TextView tv_title, tv_resetting, tv_titleright, tv_buytype,
			tv_seekbarmax, tv_1, tv_2, tv_firsttype, tv_firstfundname,
			tv_firstrate, tv_change, tv_changerate, tv_morefund, tv_seekchange,
			tv_exceed, tv_finalchang, tv_comfirmming;
	private NotScrollListview selflist, relatedlist, lv_noconfirm, lv_salse;
	private EditText ed_search;
	private SharedPreferences setting = null;
	private String userid, userAuthStr;
	private int progressbar = 0;
	/**
	 * Which panel is active: 0 search, 1 proportion editor, 2 expanded pending list, 3 none.
	 * onTextChanged, the back key and both title buttons branch on it.
	 */
	private int edittexttype = 3;
	/**
	 * Indexes into parends of the fund being edited or deleted, -1 when none. The message handlers
	 * set them, and the editor, slider and dialog code index parends with them directly.
	 */
	private int groupposition = -1, childposition = -1;
	private int adjustType = 0;
	/**
	 * Flow selector from the intent: 1 adjusts an existing group, 0 and 3 create one, and 3 posts
	 * "activity" as "1".
	 */
	private int type = 0;
	/**
	 * Suffix of the tag handed to Adapter: 3 while showing search results, 4 while showing the
	 * user's own funds.
	 */
	private int sendtype = 3;
	private List<Object> selflated = new ArrayList<Object>();
	private List<Object> related = new ArrayList<Object>();
	private HoldSearchFundData holdsearchfunddata = null;
	private List<SelfFund> selfaddlist = new ArrayList<SelfFund>();
	private List<HoldSearchFund> fundlist = new ArrayList<HoldSearchFund>();
	private Adapter searchadapter;
	/**
	 * Fund entries already in the tree, plus in the create flow those passed from the previous
	 * screen. processList marks search rows whose code appears here as added. Static, so the exit
	 * paths clear it.
	 */
	public static List<HoldSearchFund> cachelist = new ArrayList<HoldSearchFund>();
	private String groupId = "";
	/**
	 * Set by getZeroHold when any fund has a zero share. It switches the delete dialog from
	 * removing one fund to removing every zero-share fund.
	 */
	private boolean showdialog = false;
	private MinHoldRateData minholdrate = null;
	/**
	 * Minimum shares returned by /fundGroup/getFund, appended on each reply. Message 21 checks a
	 * fund's minimum against the free share before opening the editor.
	 */
	private List<MinHoldRateList> minlist = new ArrayList<MinHoldRateList>();
	private List<MinGroupDataList> mingrouplist = new ArrayList<MinGroupDataList>();
	private MinGrouData minGroupdata = null;
	private int pagesize = 5;
	private int count = 1;
	/**
	 * Free balance share reported by the server as balance_proportion. It stays 100 until the
	 * group list arrives, and baseProgress adds it to a holding to test whether a buy minimum can
	 * be reached.
	 */
	private double huoqibao = 100;
	/**
	 * Slider progress at the moment the user touched it. onProgressChanged chooses its rule set
	 * from the band this start value falls in.
	 */
	private int seekstart = 0;
	private Bundle bd;
	private NoConfirmAdapter noadapter;
	private NoConfirmAdapterSale noConfirmAdapterSale;
	/**
	 * Set false by computeRate when the tree goes above 100%. The adjust submit then shows a toast
	 * instead of posting.
	 */
	private boolean finishable = true;
	private String balancestr = "";
	private List<ConfirmCreatChangeRate> changelist = new ArrayList<ConfirmCreatChangeRate>();
	private List<ConfirmCreatChangeRate> allchangelist = new ArrayList<ConfirmCreatChangeRate>();
	/**
	 * True from a reset until the group list reply arrives. Meanwhile initializationComputeRate
	 * ignores removed funds and its extra share argument.
	 */
	private boolean resetting = false;
	private SelfFundlist selfFundlists = null;
	private boolean shownote = false;
	/**
	 * Set to 2 by getReverseChange when a change nets to zero. While it is 2, getReverseChange
	 * cancels the matching pending trade on the server; slider moves and closing the editor set it
	 * back to 0.
	 */
	private int positionbt = 0;
	/**
	 * The last chosen share as text, written by every slider rule next to tv_seekchange.
	 */
	private String saveRate = "";
	/**
	 * Set when the delete message arrives. The create flow then submits even after the tree
	 * becomes empty instead of showing the no-fund toast.
	 */
	private boolean isdelet = false;
	private static final String TAG = "confirmcreatgroupactivity===";

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Only clear the static handler if no newer instance replaced it. Removing queued
		// callbacks stops messages from reaching views of a destroyed activity.
		if (handler == ownhandler) {
			handler = null;
		}
		if (ownhandler != null) {
			ownhandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		// 界面绑定布局
		super.initView();
		setContentView(R.layout.activity_creategroup);
		// User id and auth string saved at sign-in. Every request in this class sends both.
		setting = this.getSharedPreferences("LoginMessage", MODE_PRIVATE);
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		// Missing extras give -1. A type of -1 matches neither flow below, so no data is
		// requested, and an adjustType other than 1 hides the pending strip.
		adjustType = this.getIntent().getIntExtra("adjustType", -1);
		type = this.getIntent().getIntExtra("type", -1);
		groupId = this.getIntent().getStringExtra("groupId");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_resetting = (TextView) findViewById(R.id.tv_resetting);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_buytype = (TextView) findViewById(R.id.tv_buytype);
		tv_seekbarmax = (TextView) findViewById(R.id.tv_seekbarmax);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_firsttype = (TextView) findViewById(R.id.tv_firsttype);
		tv_firstfundname = (TextView) findViewById(R.id.tv_firstfundname);
		tv_firstrate = (TextView) findViewById(R.id.tv_firstrate);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_changerate = (TextView) findViewById(R.id.tv_changerate);
		tv_morefund = (TextView) findViewById(R.id.tv_morefund);
		tv_seekchange = (TextView) findViewById(R.id.tv_seekchange);
		tv_exceed = (TextView) findViewById(R.id.tv_exceed);
		tv_finalchang = (TextView) findViewById(R.id.tv_finalchang);

		ed_search = (EditText) findViewById(R.id.ed_search);
		ln_addfund = (LinearLayout) findViewById(R.id.ln_addfund);
		ln_searchfund = (LinearLayout) findViewById(R.id.ln_searchfund);
		ln_selectiveshow = (LinearLayout) findViewById(R.id.ln_selectiveshow);
		ln_confirm = (LinearLayout) findViewById(R.id.ln_confirm);
		ln_changehold = (LinearLayout) findViewById(R.id.ln_changehold);
		ln_aboutfund = (LinearLayout) findViewById(R.id.ln_aboutfund);
		ln_selffund = (LinearLayout) findViewById(R.id.ln_selffund);
		selflist = (NotScrollListview) findViewById(R.id.selflist);
		seekbar = (SeekBar) findViewById(R.id.skb_seekbar);
		pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
		ln_changposition = (RelativeLayout) findViewById(R.id.ln_changposition);
		el_list = (NotScrollExpandableListView) findViewById(R.id.el_list);
		relatedlist = (NotScrollListview) findViewById(R.id.relatedlist);
		selflist = (NotScrollListview) findViewById(R.id.selflist);
		lv_noconfirm = (NotScrollListview) findViewById(R.id.lv_noconfirm);
		lv_salse = (NotScrollListview) findViewById(R.id.lv_salse);
		ln_salse = (LinearLayout) findViewById(R.id.ln_salse);
		tv_comfirmming = (TextView) findViewById(R.id.tv_comfirmming);
		img_show = (ImageView) findViewById(R.id.img_show);
		ln_showconfirm = (LinearLayout) findViewById(R.id.ln_showconfirm);
		rl_huoqibao = (RelativeLayout) findViewById(R.id.rl_huoqibao);
		// 初始化设置
		setValue();
		el_list.setFocusable(false);
		el_list.setGroupIndicator(null);
		// Group clicks are consumed, so groups cannot be collapsed. Every adapter reset below
		// re-expands all groups.
		el_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				return true;
			}
		});
		// 创建适配器
		adapter = new CreatGroupAdapter(this);
		adapter.setParends(parends);
		el_list.setAdapter(adapter);
		// 确认中适配器
		noadapter = new NoConfirmAdapter(this);
		noadapter.setNoconfirmlist(noconfirmlist);
		lv_noconfirm.setAdapter(noadapter);
		noConfirmAdapterSale = new NoConfirmAdapterSale(this);
		noConfirmAdapterSale.setNoconfirmlist(salefirmlist);
		lv_salse.setAdapter(noConfirmAdapterSale);

		for (int i = 0; i < parends.size(); i++) {
			el_list.expandGroup(i);
		}
		handler = new Handler() {
			@Override
			public synchronized void handleMessage(Message msg) {
				super.handleMessage(msg);
				int id = msg.what;
				switch (id) {
					// Opens the proportion editor for one fund. Example: with a free share of 35
					// and this fund at 20, the slider maximum is 55, because the fund's own 20 is
					// freed while it is edited.
					case 21:
						edittexttype = 1;
						tv_finalchang.setVisibility(View.GONE);
						bd = msg.getData();
						groupposition = bd.getInt("groupposition", -1);
						childposition = bd.getInt("childposition", -1);
						String addfundcode = parends.get(groupposition).getHoldfund()
								.get(childposition).getFund_code();
						// Finds the fund's minimum share from the getFund reply; the last match
						// for the code wins. If that minimum exceeds the free share, a toast is
						// shown and the editor stays closed.
						if (minlist.size() > 0) {
							double addprogress = 0;
							for (int i = 0; i < minlist.size(); i++) {
								if (addfundcode.equals(minlist.get(i).getFundCode())) {
									String progress = minlist.get(i).getMinProportion();
									if (!TextUtils.isEmpty(progress)) {
										addprogress = Double.parseDouble(progress);
									}
								}
							}
							double pb = Double
									.parseDouble(initializationComputeRate(0));
							if (addprogress > pb) {
								Util.ToastShow(ConfirmCreatGroupActivity.this, "活期宝金额不足，无法购买该基金。");
								break;
							}
						}
						String rate = parends.get(groupposition).getHoldfund()
								.get(childposition).getProportion();
						double ratedb = Double.parseDouble(rate);
						String ratesdb = Util.df.format(ratedb);
						// Util.df output is parsed as an int, so the slider maximum and progress
						// are whole numbers, while tv_seekbarmax shows the Util.df2 form of the
						// same room.
						seekbar.setMax(Integer.parseInt(Util.df.format(Double
								.parseDouble(initializationComputeRate(ratedb)))));
						seekbar.setProgress(Integer.parseInt(ratesdb));
						tv_seekbarmax.setText(Util.df2.format(Double
								.parseDouble(initializationComputeRate(ratedb))));
						ln_changposition.setVisibility(View.VISIBLE);
						tv_change.setText(parends.get(groupposition)
								.getHoldfund().get(childposition).getFund_name());
						tv_changerate.setText("(最小持仓比例"
								+ parends.get(groupposition).getHoldfund()
								.get(childposition).getMinHold() + "%）");
						tv_seekchange.setText(Util.df2.format(ratedb));
						// saveRate starts at the current share so an untouched slider keeps the
						// stored value.
						saveRate = rate;

						break;
					// Stores the target fund and opens the confirm dialog. The removal itself
					// happens in the dialog's right-button handler.
					case 22:
						// 删除基金
						bd = msg.getData();
						isdelet = true;
						groupposition = bd.getInt("groupposition", -1);
						childposition = bd.getInt("childposition", -1);
						showMyDialog(false, false);
						break;
					case HoldSearchAdapter.MAXMESSAGE:
						showMyDialog(false);
						break;
					default:
						break;

				}
			}
		};
		ownhandler = handler;
		// Adjust flow: the group list reply fills parends and parendcopys, then requests per-fund
		// limits through checkRedemption.
		if (type == 1) {
			tv_title.setText("调仓");
			// 获取持仓列表
			getAdjustment();
			getIntent().getStringExtra("groupName");
			edittexttype = 1;
			tv_resetting.setVisibility(View.VISIBLE);
		} else if (type == 0 || type == 3) {
			tv_title.setText("确认创建组合");
			cachelist = (List<HoldSearchFund>) this.getIntent().getSerializableExtra(
					"cachelist");
			parends = (List<AjustmentConfirmData>) this.getIntent().getExtras()
					.getSerializable("expandableList");
			adapter.setParends(parends);
			el_list.setAdapter(adapter);
			for (int i = 0; i < parends.size(); i++) {
				el_list.expandGroup(i);
			}
			String codes = getCodes();
			getFundRate(codes);
			tv_resetting.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets up the title bar, binds the slider listener and shows the pending strip only when
	 * adjustType is 1. The progress bar shows the free share from initializationComputeRate(0),
	 * parsed through Util.df as an int, and tv_2 shows the balance share.
	 */
	private void setValue() {
		// 设置标题
		tv_titleright.setVisibility(View.VISIBLE);
		tv_titleright.setText("确定");
		// 设置左上角按钮栏
		btn_titleleft.setVisibility(View.VISIBLE);
		// 进度条
		tv_seekchange.setText(String.valueOf(progressbar));
		seekbar.setProgress(progressbar);
		seekbar.setOnSeekBarChangeListener(this);

		if (adjustType == 1) {
			ln_confirm.setVisibility(View.VISIBLE);
		} else {
			ln_confirm.setVisibility(View.GONE);
		}
		String hqb = Util.df2.format(huoqibao);
		tv_2.setText(hqb + "%");
		double value = Double.parseDouble(initializationComputeRate(0));
		String valuestr = Util.df.format(value);
		pb_progressbar.setProgress(Integer.parseInt(valuestr));
	}

	/**
	 * Routes clicks on every interactive control to onClick and typing in the search box to
	 * onTextChanged.
	 */
	@Override
	public void initListener() {
		// 界面事件绑定
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		ed_search.addTextChangedListener(this);
		ln_addfund.setOnClickListener(this);
		ln_confirm.setOnClickListener(this);
		ln_showconfirm.setOnClickListener(this);
		tv_morefund.setOnClickListener(this);
		ln_changposition.setOnClickListener(this);
		ln_changehold.setOnClickListener(this);
		tv_resetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// 事件绑定
		super.onClick(view);
		switch (view.getId()) {
			// Opens the search panel and hides the tree controls. cachelist is rebuilt from every
			// fund already in the tree so search and own-fund rows can be marked added, then the
			// user's own funds are requested.
			case R.id.ln_addfund:
				// 弹出页面，添加基金
				edittexttype = 0;
				related.clear();
				ed_search.setText("");
				cachelist.clear();
				ln_searchfund.setVisibility(View.VISIBLE);
				ln_selectiveshow.setVisibility(View.GONE);
				tv_resetting.setVisibility(View.GONE);
				rl_huoqibao.setVisibility(View.GONE);
				ln_confirm.setVisibility(View.GONE);
				for (int i = 0; i < parends.size(); i++) {
					for (int j = 0; j < parends.get(i).getHoldfund().size(); j++) {
						HoldSearchFund item = new HoldSearchFund();
						item.setCode(parends.get(i).getHoldfund().get(j).getFund_code());
						item.setFund_type_first_name(parends.get(i).getHoldfund().get(j).getFundTypeName());
						item.setFund_name(parends.get(i).getHoldfund().get(j).getFund_name());
						cachelist.add(item);
					}
				}
				selflated.clear();
				getOptionaldata();
				tv_morefund.setVisibility(View.GONE);

				break;
			// Adjust-flow reset: drops local edits, removed funds and sales, then reloads the
			// group. resetting keeps the free share from counting stale removals until the reply
			// arrives.
			case R.id.tv_resetting:
				// 刷新重置
				positionbt = 0;
				isdelet = false;
				resetting = true;
				ln_salse.setVisibility(View.GONE);
				parends.clear();
				salefirmlist.clear();
				childs.clear();
				noadapter.notifyDataSetChanged();
				adapter.setParends(parends);
				el_list.setAdapter(adapter);
				for (int i = 0; i < parends.size(); i++) {
					el_list.expandGroup(i);
				}
				adapter.notifyDataSetChanged();
				// Hiding and showing the list again makes it lay out anew with the emptied tree.
				el_list.setVisibility(View.GONE);
				el_list.setVisibility(View.VISIBLE);
				groupposition = -1;
				childposition = -1;
				getAdjustment();

				break;
			// Shows the rest of the search results. The first five are already in related, so the
			// loop starts at index 5.
			case R.id.tv_morefund:
				// 显示更多基金
				pagesize = 10;
				for (int i = 5; i < fundlist.size(); i++) {
					String getstr = fundlist.get(i).getCode();
					fundlist.get(i).setIsadd(processList(getstr));
					related.add(fundlist.get(i));
				}
				showRelatedFund(related, relatedlist);
				tv_morefund.setVisibility(View.GONE);
				break;
			// Closing the editor discards the slider value; only btn_confirm writes a share back
			// into the tree.
			case R.id.ln_changposition:
				// 点击关闭
				positionbt = 0;
				ln_changposition.setVisibility(View.GONE);
				break;
			// Applies the edited share to the selected fund. In the adjust flow a loaded holding
			// (type "0") becomes "1", and a cut against the original share is kept as a pending
			// sale.
			case R.id.btn_confirm:
				// 确定修改
				if (type == 1) {
					String proportionstr = parends.get(groupposition)
							.getHoldfund().get(childposition).getProportion();
					int dd = Integer.parseInt(String.valueOf(seekbar.getProgress()));
					double proportiondb = Double.parseDouble(proportionstr);
					String pcode = parends.get(groupposition).getHoldfund()
							.get(childposition).getFund_code();
					String names = parends.get(groupposition).getHoldfund()
							.get(childposition).getFund_name();
					// 默认为0
					String typestr = parends.get(groupposition).getHoldfund()
							.get(childposition).getType();
					// The stored share is the displayed text, which can carry decimals, while dd
					// is the whole-number bar position used for the sale amount.
					parends.get(groupposition).getHoldfund().get(childposition)
							.setProportion(tv_seekchange.getText().toString());
					if (typestr.equals("0")) {
						parends.get(groupposition).getHoldfund()
								.get(childposition).setType("1");
						typestr = "1";
					}
					// Compares with the original share in the snapshot. Example: original 30 with
					// the bar at 18 records a sale of 12 for that code, replacing any earlier one;
					// moving back to 30 or above removes the sale.
					if (typestr.equals("1")) {
						// 减少当前的，更改待确认
						int copy = parendcopys.size();
						for (int g = 0; g < copy; g++) {
							int childc = parendcopys.get(g).getHoldfund().size();
							for (int c = 0; c < childc; c++) {
								String gcode = parendcopys.get(g).getHoldfund()
										.get(c).getFund_code();

								if (pcode.equals(gcode)) {
									String gprogress = parendcopys.get(g)
											.getHoldfund().get(c).getProportion();
									double progressdb = Double
											.parseDouble(gprogress);
									System.out.println("nocomfirm======:"
											+ proportiondb + "/*/*" + progressdb
											+ "*******" + dd);
									if (progressdb - dd > 0) {

										addSale(salefirmlist, pcode, names,
												progressdb - dd);
									} else {
										deletList(salefirmlist, pcode);

									}
								}
							}

						}

					}

					// When there are sales but no server-pending trades, the header shows the
					// first sale, and the pending strip becomes visible.
					if (salefirmlist.size() == 0) {
						ln_salse.setVisibility(View.GONE);
					} else {
						ln_salse.setVisibility(View.VISIBLE);
						if (noconfirmlist.size() == 0) {
							salefirmlist.get(0).getFund_code();
							tv_firsttype.setText("卖出");
							tv_firstfundname.setText(salefirmlist.get(0)
									.getFund_name());
							tv_firstrate.setText(Util.df2.format(Double
									.parseDouble(salefirmlist.get(0)
											.getProportion())));
							tv_comfirmming.setText("待提交");
						}
						ln_confirm.setVisibility(View.VISIBLE);
					}
					noConfirmAdapterSale.setNoconfirmlist(salefirmlist);
					noConfirmAdapterSale.notifyDataSetChanged();

				} else {
					parends.get(groupposition).getHoldfund().get(childposition)
							.setProportion(tv_seekchange.getText().toString());
				}
				// The group's share becomes the sum of its children, with an empty first share
				// counted as 0. Example: children at 20 and 15 give the text "35.0" from string
				// concatenation of the double.
				int childsize = parends.get(groupposition).getHoldfund().size();
				double allamount = 0;
				for (int i = 0; i < childsize; i++) {
					double amount;
					if (i > 0) {
						amount = Double.parseDouble(parends.get(groupposition)
								.getHoldfund().get(i).getProportion());
						allamount += amount;
					} else {
						String str;
						if (!TextUtils.isEmpty(parends.get(groupposition)
								.getHoldfund().get(i).getProportion())) {
							str = parends.get(groupposition).getHoldfund()
									.get(i).getProportion();
						} else {
							str = "0";
						}
						amount = Double.parseDouble(str);
						allamount = amount;
					}
				}
				parends.get(groupposition).setProportion(allamount + "");
				ln_changposition.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				// tv_2 shows the free share after the edit and hides when it is negative; tv_1
				// gets the label or the over-100% warning from computeRate, which also sets
				// finishable.
				tv_2.setText(initializationComputeRate(0) + "%");
				double value = Double.parseDouble(initializationComputeRate(0));
				String valuestr = Util.df.format(value);
				int rateint = Integer.parseInt(valuestr);
				if (rateint < 0) {
					tv_2.setVisibility(View.INVISIBLE);
				} else if (rateint >= 0) {
					tv_2.setVisibility(View.VISIBLE);
				}
				tv_1.setText(computeRate());

				// 进度
				double pb = Double.parseDouble(initializationComputeRate(0));
				pb_progressbar.setProgress(Integer.parseInt(Util.df.format(pb)));

				break;
			case R.id.ln_confirm:
				// 待确认
				edittexttype = 2;
				ln_confirm.setVisibility(View.GONE);
				ln_showconfirm.setVisibility(View.VISIBLE);
				break;
			case R.id.ln_showconfirm:
				// 收起确认
				edittexttype = 3;
				ln_showconfirm.setVisibility(View.GONE);
				ln_confirm.setVisibility(View.VISIBLE);
				break;
			// Title-bar back: leaves the search panel and restores the tree controls if search is
			// open; otherwise clears the static lists and closes.
			case R.id.btn_titleleft:
				if (edittexttype == 0) {
					ed_search.setText("");
					// 关闭软键盘
					hideKeyBoard(ed_search);

					tv_resetting.setVisibility(View.VISIBLE);
					edittexttype = 3;
					ln_searchfund.setVisibility(View.GONE);
					ln_selectiveshow.setVisibility(View.VISIBLE);
					if (noconfirmlist.size() > 0) {
						ln_confirm.setVisibility(View.VISIBLE);
					} else {
						ln_confirm.setVisibility(View.GONE);
					}
					rl_huoqibao.setVisibility(View.VISIBLE);
				} else {
					cachelist.clear();
					parends.clear();
					finish();
				}
				break;
			// Title right button. In search mode it adds the picked funds to the tree; otherwise
			// it checks zero shares and limits and submits.
			case R.id.tv_titleright:
				// 搜索并添加
				InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0); //强制隐藏键盘
				if (edittexttype == 0) {
					parends.size();
					cachelist.size();
					if (edittexttype == 0) {
						edittexttype = 3;
						tv_resetting.setVisibility(View.VISIBLE);

						// 判断是否重复
						for (int c = 0; c < parends.size(); c++) {
							for (int d = 0; d < parends.get(c).getHoldfund()
									.size(); d++) {
								String codes = parends.get(c).getHoldfund()
										.get(d).getFund_code();
								for (int f = 0; f < cachelist.size(); f++) {
									if (codes.equals(cachelist.get(f).getCode())) {
										cachelist.remove(f);
									}
								}
							}
						}
						// Each remaining pick joins the group whose fund type name matches, as a
						// new fund with type "2" and share "0". With no matching group a new group
						// holding only that fund is created.
						for (int a = 0; a < cachelist.size(); a++) {
							String titletype = cachelist.get(a)
									.getFund_type_first_name();
							boolean isadd = false;
							for (int i = 0; i < parends.size(); i++) {
								String ptype = parends.get(i).getFundTypeName();
								AjustmentConfirmDataList sendchild = new AjustmentConfirmDataList();
								if (ptype.equals(titletype)) {
									isadd = true;

									sendchild.setProportion("0");
									sendchild.setFund_name(cachelist.get(a)
											.getFund_name());
									sendchild
											.setFund_code(cachelist.get(a).getCode());
									sendchild.setType("2");
									parends.get(i).getHoldfund().add(sendchild);
								}
							}
							if (!isadd) {
								AjustmentConfirmData parendata = new AjustmentConfirmData();
								List<AjustmentConfirmDataList> childss = new ArrayList<AjustmentConfirmDataList>();
								AjustmentConfirmDataList sendchilds = new AjustmentConfirmDataList();
								parendata.setFundTypeName(cachelist.get(a)
										.getFund_type_first_name());
								parendata.setProportion("0");
								sendchilds.setFund_name(cachelist.get(a)
										.getFund_name());
								sendchilds.setFund_code(cachelist.get(a)
										.getCode());
								sendchilds.setProportion("0");
								sendchilds.setType("2");
								childss.add(sendchilds);
								parendata.setHoldfund(childss);
								parends.add(parendata);
							}
						}

						// 加入
						adapter.setParends(parends);
						el_list.setVisibility(View.GONE);
						el_list.setVisibility(View.VISIBLE);
						ln_searchfund.setVisibility(View.GONE);
						ln_selectiveshow.setVisibility(View.VISIBLE);

						adapter.notifyDataSetChanged();
						for (int i = 0; i < parends.size(); i++) {
							el_list.expandGroup(i);
						}
						rl_huoqibao.setVisibility(View.VISIBLE);
						if (noconfirmlist.size() > 0) {
							ln_confirm.setVisibility(View.VISIBLE);
						}

					}
					// New codes need minimum shares, so getFund is requested for the whole tree.
					if (!TextUtils.isEmpty(getCodes())) {
						String codes = getCodes();
						getFundRate(codes);
					}

				} else {

					// 判断是否有零持仓

					if (type == 1) {
						getZeroHold();
						if (showdialog) {
							showMyDialog(false, false);
						} else {
							if (parends.size() == 0) {
								Toast.makeText(this, "未添加任何基金", Toast.LENGTH_LONG).show();
								break;
							}
							if (finishable) {
								// 判断是否相同
								boolean isSame = compareListSame(parends, parendcopys);
								if (isSame) {
									finish();
								} else {
									changeSend();
								}
							} else {
								Toast.makeText(this, "不可大于剩余可持仓百分比", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						getZeroHold();
						if (showdialog) {
							showMyDialog(false, false);
						} else {
							// After a deletion an empty tree is still submitted; otherwise an
							// empty tree shows a toast.
							if ((!isdelet) && parends.size() == 0) {
								Toast.makeText(this, "未添加任何基金", Toast.LENGTH_LONG).show();
							} else {
								String codes = getCodes();
								String rates = getRates();
								conmmitData(codes, rates);
							}
						}
					}

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when both trees have the same group count and every current fund code is
	 * found in the snapshot with an equal share string. Any snapshot group whose child count
	 * differs from the current group's also marks them different. Shares compare as text, so "20"
	 * and "20.00" count as a change.
	 */
	private boolean compareListSame(List<AjustmentConfirmData> parends, List<AjustmentConfirmData> parendcopy) {
		boolean isSame = true;
		int psize = parends.size();
		if (parends.size() != parendcopy.size()){
			isSame = false;
		}
		for (int i = 0; i < psize; i++) {
			int childs = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childs; j++) {
				String code = parends.get(i).getHoldfund().get(j).getFund_code();
				boolean found = false;
				int fsize = parendcopy.size();
				for (int a = 0; a < fsize; a++) {
					int fc = parendcopy.get(a).getHoldfund().size();
					if (childs != fc){
						isSame = false;
					}
					for (int b = 0; b < fc; b++) {
						String fcode = parendcopy.get(a).getHoldfund().get(b).getFund_code();
						if (code.equals(fcode)){
							found = true;
							String pp = parends.get(i).getHoldfund().get(j).getProportion();
							String fp = parendcopy.get(a).getHoldfund().get(b).getProportion();
							if (!pp.equals(fp)){
								isSame = false;
							}
						}
					}
				}
				if (!found) {
					isSame = false;
				}
			}
		}
		return isSame;
	}

	/**
	 * 确认提交数据
	 *
	 * @param codes
	 * @param rates
	 */
	private void conmmitData(String codes, String rates) {
		// activity is "0" for type 0 and "1" for type 3. Name and description come from the
		// intent; codes and rates are the parallel comma lists from getCodes and getRates.
		String activitystr = "0";
		if (type == 0) {
			activitystr = "0";
		} else if (type == 3) {
			activitystr = "1";
		}

		HashMap<String, String> map = new HashMap<String, String>();
		String name = this.getIntent().getExtras().getString("name");
		String content = this.getIntent().getExtras().getString("content");
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("name", name);
		map.put("describe", content);
		map.put("fundCodes", codes);
		map.put("proportions", rates);
		map.put("activity", activitystr);
		post("/fundGroup/add", map, true);
	}

	@SuppressWarnings("unchecked")
	private void showRelatedFund(List<Object> data, NotScrollListview listview) {
		sendtype = 3;
		int lt = R.layout.list_showsearchfund;
		IAdapter model = new AdapterModel(this, data, lt);
		Map testMap = new HashMap();
		testMap.put("fund_name", new Integer(R.id.fund_name));
		testMap.put("code", new Integer(R.id.code));
		testMap.put("isadd", new Integer(R.id.isadd));
		testMap.put("fund_type_first_name",
				new Integer(R.id.fund_type_first_name));
		testMap.put("tv4", new Integer(R.id.tv4));
		testMap.put("tv5", new Integer(R.id.tv5));
		ViewHolderHoldSearchFund case1 = new ViewHolderHoldSearchFund();

		searchadapter = new Adapter(ConfirmCreatGroupActivity.this, data, model,
				testMap, case1, "HoldSearchActivity." + sendtype);
		listview.setAdapter(searchadapter);
	}

	@SuppressWarnings("unchecked")
	private void showMyself(List<Object> data, NotScrollListview listview) {
		int lt = R.layout.list_showselffund;
		sendtype = 4;
		IAdapter model = new AdapterModel(this, data, lt);
		Map testMap = new HashMap();
		testMap.put("name", new Integer(R.id.name));
		testMap.put("code", new Integer(R.id.code));
		testMap.put("isadd", new Integer(R.id.isadd));
		testMap.put("fund_type_first_name",
				new Integer(R.id.fund_type_first_name));
		testMap.put("tv4", new Integer(R.id.tv4));
		testMap.put("tv5", new Integer(R.id.tv5));
		ViewHolderHoldSearchSelf case1 = new ViewHolderHoldSearchSelf();

		searchadapter = new Adapter(ConfirmCreatGroupActivity.this, data, model,
				testMap, case1, "HoldSearchActivity." + 4);
		ln_selffund.setVisibility(View.VISIBLE);
		ln_aboutfund.setVisibility(View.GONE);
		listview.setAdapter(searchadapter);
	}

	/**
	 * 获取自选基金
	 */
	private void getOptionaldata() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("userAuthStr", userAuthStr);
		parms.put("userId", userid);
		String interfacename = "/optional/GetOptionalFund";
		post(interfacename, parms, true);
	}

	/**
	 * 搜索基金
	 *
	 * @param str
	 */
	private void searchInit(String str) {
		// Asks for up to 10 matches; the reply shows five and keeps the rest behind tv_morefund.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("text", str);
		params.put("pageSize", String.valueOf(10));

		post("/search/Fund", params, false);
	}

	// 获取持仓列表
	private void getAdjustment() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("groupId", groupId);
		post("/fundGroup/groupList", map, true);
	}

	// 确认调仓
	private void changeSend() {
		// allchangelist is cleared because postList appends to it on every call.
		allchangelist.clear();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("groupId", groupId);
		String sendlist = postList();
		map.put("fundList", sendlist);
		post("/fundGroup/adjust", map, true);
	}

	/**
	 * 获取最小持仓值
	 *
	 * @param codes
	 */
	private void getFundRate(String codes) {
		// A new group has no id yet, so "0" is sent as the group id.
		if (TextUtils.isEmpty(groupId)) {
			groupId = "0";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("fundCodes", codes);
		map.put("groupId", groupId);
		post("/fundGroup/getFund", map, true);
	}

	/**
	 * 检查是否有赎回
	 *
	 * @param codes
	 */
	private void checkRedemption(String codes, String groupId) {
		// The reply carries minimum, buy-minimum and maximum shares per fund, which onSuccess
		// copies onto matching funds.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("fundCodes", codes);
		map.put("groupId", groupId);
		post("/fundGroup/chcekRedemption", map, false);
	}

	/**
	 * 撤单服务
	 */
	private void fundGroupCancel(String fundcode, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("userAuthStr", userAuthStr);
		map.put("fundCode", fundcode);
		map.put("groupId", groupId);
		map.put("type", type);
		post("/fundgroup/cancel", map, false);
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
		System.out.println(TAG + response.toString());

		// Every reply carries code, portkey (the requested path), message and data. Only code 100
		// is dispatched; other codes show the message. A missing key throws JSONException, which
		// is printed and the reply dropped.
		try {
			int code = response.getInt("code");
			String insertstr = response.getString("portkey");
			String message = response.getString("message");
			JSONObject data = response.getJSONObject("data");
			if (code == 100) {
				switch (insertstr) {
					// Own funds are listed with isadd set from cachelist, so funds already in the
					// tree appear marked.
					case "/optional/GetOptionalFund":
						selflated.clear();
						selfaddlist.clear();
						selfFundlists = Util.jsonStringToObject(data.toString(),
								SelfFundlist.class);
						if (selfFundlists != null) {
							for (int s = 0; s < selfFundlists.getResult().size(); s++) {
								selfaddlist.add(selfFundlists.getResult().get(s));
							}

							for (int i = 0; i < selfaddlist.size(); i++) {
								String getstr = selfaddlist.get(i).getCode();
								selfaddlist.get(i).setIsadd(processList(getstr));
								selflated.add(selfaddlist.get(i));
							}
							showMyself(selflated, selflist);
						}
						break;
					// Up to five results are shown, and more than five reveal tv_morefund for the
					// rest.
					case "/search/Fund":

						related.clear();
						fundlist.clear();
						holdsearchfunddata = Util.jsonStringToObject(
								data.toString(), HoldSearchFundData.class);
						if (holdsearchfunddata != null) {
							for (int f = 0; f < holdsearchfunddata.getResult()
									.size(); f++) {
								fundlist.add(holdsearchfunddata.getResult().get(
										f));
							}
						}

						if (fundlist.size() > 0) {
							int getsize = 0;
							if (fundlist.size() > 5) {
								getsize = 5;
								tv_morefund.setVisibility(View.VISIBLE);
							} else {
								getsize = fundlist.size();
								tv_morefund.setVisibility(View.GONE);
							}
							
							for (int i = 0; i < getsize; i++) {
								String getstr = fundlist.get(i).getCode();
								fundlist.get(i).setIsadd(processList(getstr));
								related.add(fundlist.get(i));
							}
							showRelatedFund(related, relatedlist);
							if (related.size() == 0) {
								tv_morefund.setVisibility(View.GONE);
							}
						}

						break;
					// Loads the group: balance share, pending trades, then holdings. Each held
					// fund is marked "0" and cached so search rows show it as added.
					case "/fundGroup/groupList":
						cachelist.clear();
						noconfirmlist.clear();
						// 确认中列表
						JSONObject result = data.getJSONObject("result");

						String balance_proportion = result
								.getString("balance_proportion");
						huoqibao = Double.parseDouble(balance_proportion);
						balancestr = Util.df2.format(huoqibao);
						ajustmentholdall = Util.jsonStringToObject(
								result.toString(), AjustmentHoldData.class);
						if (ajustmentholdall.getHavefund().size() > 0) {
							for (int i = 0; i < ajustmentholdall.getHavefund()
									.size(); i++) {
								noconfirmlist.add(ajustmentholdall.getHavefund()
										.get(i));
							}
							showCOnfirmFund(noconfirmlist);
						}
						// 持仓列表
						ajustmenthold = Util.jsonStringToObject(result.toString(),
								AjustmentConfirmDataAll.class);
						if (ajustmenthold.getHoldfund().size() > 0) {
							parends.clear();
							parendcopys.clear();
							for (int i = 0; i < ajustmenthold.getHoldfund().size(); i++) {
								int childsize = ajustmenthold.getHoldfund()
										.get(i).getHoldfund().size();
								for (int j = 0; j < childsize; j++) {
									// 初始化
									ajustmenthold.getHoldfund().get(i)
											.getHoldfund().get(j).setType("0");
									HoldSearchFund holdes = new HoldSearchFund();
									holdes.setFund_type_first_name(ajustmenthold
											.getHoldfund().get(i)
											.getFundTypeName());
									holdes.setFund_name(ajustmenthold
											.getHoldfund().get(i).getHoldfund()
											.get(j).getFund_name());
									holdes.setCode(ajustmenthold.getHoldfund()
											.get(i).getHoldfund().get(j)
											.getFund_code());
									cachelist.add(holdes);
								}
								parends.add(ajustmenthold.getHoldfund().get(i));
							}
							// A second parse gives parendcopys its own objects, so share edits in
							// parends leave the snapshot intact.
							AjustmentConfirmDataAll ajustmenthold = Util
									.jsonStringToObject(result.toString(),
											AjustmentConfirmDataAll.class);
							for (int i = 0; i < ajustmenthold.getHoldfund()
									.size(); i++) {
								int childsize = ajustmenthold.getHoldfund()
										.get(i).getHoldfund().size();
								for (int j = 0; j < childsize; j++) {
									ajustmenthold.getHoldfund().get(i)
											.getHoldfund().get(j).setType("0");
								}
								parendcopys.add(ajustmenthold.getHoldfund()
										.get(i));
							}
							// The progress bar and tv_2 are refreshed from the free share now that
							// holdings and pending trades are known.
							double value = Double
									.parseDouble(initializationComputeRate(0));
							String valuestr = Util.df.format(value);
							pb_progressbar.setProgress(Integer.parseInt(valuestr));

						}
						tv_2.setText(Util.df2.format(Double
								.parseDouble(initializationComputeRate(0)))
								+ "%");
						pb_progressbar.setProgress(Integer.parseInt(Util.df
								.format(Double
										.parseDouble(initializationComputeRate(0)))));
						if (resetting) {
							resetting = false;
						}
						// Limits for the loaded codes are fetched through checkRedemption; an
						// empty tree skips that request.
						String codes = getCodes();
						if (!TextUtils.isEmpty(codes)) {
							checkRedemption(codes, groupId);
						}
						break;
					// Appends the minimum shares to minlist and copies each onto matching funds in
					// the tree and the snapshot.
					case "/fundGroup/getFund":
						minholdrate = Util.jsonStringToObject(data.toString(),
								MinHoldRateData.class);
						if (minholdrate.getResult().size() > 0) {
							int minsize = minholdrate.getResult().size();
							for (int i = 0; i < minsize; i++) {
								minlist.add(minholdrate.getResult().get(i));
							}
							int parendsize = parends.size();
							if (parends.size() > 0) {
								for (int j = 0; j < minsize; j++) {
									String fundcode = minholdrate.getResult()
											.get(j).getFundCode();
									for (int k = 0; k < parendsize; k++) {
										int childsize = parends.get(k)
												.getHoldfund().size();
										for (int l = 0; l < childsize; l++) {
											String pfundcode = parends.get(k)
													.getHoldfund().get(l)
													.getFund_code();
											if (fundcode.equals(pfundcode)) {
												parends.get(k).getHoldfund()
														.get(l)
														.setMinHold(
																minholdrate
																		.getResult()
																		.get(j)
																		.getMinProportion());
											}
										}
										for (int d = 0; d < parendcopys.size(); d++) {
											int childsized = parendcopys.get(d)
													.getHoldfund().size();
											for (int l = 0; l < childsized; l++) {
												String pfundcode = parendcopys
														.get(d).getHoldfund()
														.get(l).getFund_code();
												if (fundcode.equals(pfundcode)) {
													parendcopys.get(d)
															.getHoldfund()
															.get(l)
															.setMinHold(
																	minholdrate
																			.getResult()
																			.get(j)
																			.getMinProportion());
												}
											}
										}
									}
								}
							}

						}
						break;
					// Opens the new group's page with its id and closes this screen after clearing
					// the static lists.
					case "/fundGroup/add":
						cachelist.clear();
						parends.clear();
						JSONObject resultadd = data.getJSONObject("result");
						String groupid = resultadd.getString("id");
						Intent intent = new Intent(
								ConfirmCreatGroupActivity.this,
								FundGruopinfoAcitivty.class);
						intent.putExtra("groupId", groupid);
						intent.putExtra("changeDate", "-1");
						startActivity(intent);
						cachelist.clear();
						parends.clear();
						finish();
						break;
					// On success opens the publish screen with type 7 for this group; otherwise
					// shows the server message.
					case "/fundGroup/adjust":
						int cods = response.getInt("code");
						String messages = response.getString("message");
						if (cods == 100) {
							Toast.makeText(this, "调仓成功",
									Toast.LENGTH_LONG).show();
							cachelist.clear();
							parends.clear();
							String groupName = this.getIntent().getStringExtra(
									"groupName");
							Intent intents = new Intent(this,
									PublisActivity.class);
							intents.putExtra("type", 7);
							intents.putExtra("groupName", groupName);
							intents.putExtra("groupId", groupId);
							startActivity(intents);
							finish();
						}else{
							Toast.makeText(this, messages,
									Toast.LENGTH_LONG).show();
						}
						break;
					// If search is still open, the cached picks are first added to the tree as new
					// funds. Then minimum, buy-minimum and maximum shares are copied onto matching
					// funds in both trees and the list is rebuilt.
					case "/fundGroup/chcekRedemption":
						if (edittexttype == 0) {
							edittexttype = 3;

							int addsize = cachelist.size();
							for (int a = 0; a < addsize; a++) {
								String titletype = cachelist.get(a)
										.getFund_type_first_name();
								boolean isadd = false;
								for (int i = 0; i < parends.size(); i++) {
									String ptype = parends.get(i).getFundTypeName();
									AjustmentConfirmDataList sendchild = new AjustmentConfirmDataList();
									if (ptype.equals(titletype)) {
										isadd = true;
										sendchild.setProportion("0");
										sendchild.setFund_name(cachelist.get(a).getFund_name());
										sendchild.setFund_code(cachelist.get(a).getCode());
										sendchild.setType("2");
										parends.get(i).getHoldfund().add(sendchild);
									}
								}
								if (!isadd) {
									AjustmentConfirmData parendata = new AjustmentConfirmData();
									List<AjustmentConfirmDataList> childss = new ArrayList<AjustmentConfirmDataList>();
									AjustmentConfirmDataList sendchilds = new AjustmentConfirmDataList();
									parendata.setFundTypeName(cachelist.get(a).getFund_type_first_name());
									parendata.setProportion("0");
									sendchilds.setFund_name(cachelist.get(a).getFund_name());
									sendchilds.setFund_code(cachelist.get(a).getCode());
									sendchilds.setProportion("0");
									sendchilds.setType("2");
									childss.add(sendchilds);
									parendata.setHoldfund(childss);
									parends.add(parendata);
								}
							}

							ln_selectiveshow.setVisibility(View.VISIBLE);
							postList();
							rl_huoqibao.setVisibility(View.VISIBLE);
							if (noconfirmlist.size() > 0) {
								ln_confirm.setVisibility(View.VISIBLE);
							}
							cachelist.clear();
						}
						minGroupdata = Util.jsonStringToObject(data.toString(),
								MinGrouData.class);
						if (minGroupdata != null) {
							int size = minGroupdata.getResult().size();
							if (size > 0) {
								for (int i = 0; i < size; i++) {
									String fundcode = minGroupdata.getResult()
											.get(i).getFundCode();
									String buyMinProportion = minGroupdata
											.getResult().get(i)
											.getBuyMinProportion();
									String minProportion = minGroupdata
											.getResult().get(i)
											.getMinProportion();
									String maxProportion = minGroupdata
											.getResult().get(i)
											.getMaxProportion();
									for (int j = 0; j < parends.size(); j++) {
										for (int k = 0; k < parends.get(j)
												.getHoldfund().size(); k++) {
											String childfund = parends.get(j)
													.getHoldfund().get(k)
													.getFund_code();
											if (fundcode.equals(childfund)) {
												parends.get(j).getHoldfund()
														.get(k)
														.setMinHold(
																minProportion);
												parends.get(j).getHoldfund()
														.get(k)
														.setBuyMinProportion(
																buyMinProportion);
												parends.get(j).getHoldfund()
														.get(k)
														.setMaxProportion(
																maxProportion);
											}
										}
									}
									for (int j = 0; j < parendcopys.size(); j++) {
										for (int k = 0; k < parendcopys.get(j)
												.getHoldfund().size(); k++) {
											String childfund = parendcopys
													.get(j).getHoldfund().get(k)
													.getFund_code();
											if (fundcode.equals(childfund)) {
												parendcopys.get(j)
														.getHoldfund().get(k)
														.setMinHold(
																minProportion);
												parendcopys.get(j)
														.getHoldfund().get(k)
														.setBuyMinProportion(
																buyMinProportion);
												parendcopys.get(j)
														.getHoldfund().get(k)
														.setMaxProportion(
																maxProportion);
											}
										}
									}
								}
							}
						}
						adapter.setParends(parends);
						adapter.notifyDataSetChanged();
						for (int i = 0; i < parends.size(); i++) {
							el_list.expandGroup(i);
						}
						el_list.setVisibility(View.GONE);
						el_list.setVisibility(View.VISIBLE);
						groupposition = -1;
						childposition = -1;
						break;
					case "/fundgroup/cancel":
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示框
	 */
	public void showMyDialog(boolean bLbtnreturn, boolean bRbtn) {
		// Builds the confirm dialog on the parent activity when hosted in one. With showdialog
		// set, the text and right button act on every zero-share fund; otherwise on the fund at
		// groupposition and childposition.
		Activity view = getParent();
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(this, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_deletview);
		Button btnL = (Button) dialog.findViewById(R.id.btn_dailogcancel);
		Button btnR = (Button) dialog.findViewById(R.id.btn_dailogconfirm);
		TextView tv_dailoginfo = (TextView) dialog
				.findViewById(R.id.tv_dailoginfo);
		if (showdialog) {
			tv_dailoginfo.setText("持仓中仓位0%的基金将被移除，确定继续吗？");
		} else {
			if (type == 1) {
				tv_dailoginfo.setText("确认从持仓中移除该基金？");
			} else {
				tv_dailoginfo.setText("确认删除？");
			}
			btnL.setVisibility(View.VISIBLE);
		}

		if (!bLbtnreturn) {
			btnL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismissMyDialog();
				}
			});
		}
		if (!bRbtn) {
			btnR.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					switch (ConfirmCreatGroupActivity.this.type) {
						case 0:
							// 新建组合

							// 移除零持仓基金
							if (showdialog) {
								System.out.println("sizesize======:" + parends.size());
								deletZero();
								String codes = getCodes();
								String rates = getRates();
								if (!TextUtils.isEmpty(codes)
										&& !TextUtils.isEmpty(rates)) {
									conmmitData(codes, rates);
									Intent intent = new Intent(
											ConfirmCreatGroupActivity.this,
											MyGroupActivity.class);
									intent.putExtra("type", "0");
									startActivity(intent);
									finish();
								} else {
									adapter.notifyDataSetChanged();
									dismissMyDialog();
								}
							} else {
								int groupsize = parends.size();
								int childsize = parends.get(groupposition)
										.getHoldfund().size();
								// 是否是具有搜索字段
								boolean isdelet = false;
								String deledtstr = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getFund_name();
								for (int b = 0; b < cachelist.size(); b++) {
									String delets = cachelist.get(b)
											.getFund_name();
									if (deledtstr.equals(delets)) {
										isdelet = true;
									}
								}
								if (!isdelet) {
									AjustmentConfirmDataList childitem = new AjustmentConfirmDataList();
									childitem.setFund_code(parends.get(
											groupposition).getHoldfund()
											.get(childposition).getFund_code());
									childitem.setProportion(parends.get(
											groupposition).getHoldfund()
											.get(childposition)
											.getProportion());
									childitem.setType("-1");
									childs.add(childitem);
								}

								// Removing the last fund of a group removes the group; with one
								// group holding one fund the tree is emptied.
								if (groupsize == 1) {
									if (childsize == 1) {
										parends.get(groupposition).getHoldfund()
												.remove(childposition);
										parends.clear();
									} else {
										parends.get(groupposition).getHoldfund()
												.remove(childposition);
									}
								} else if (childsize > 1) {
									parends.get(groupposition).getHoldfund()
											.remove(childposition);
								} else {
									parends.remove(groupposition);
								}
								adapter.setParends(parends);
								el_list.setAdapter(adapter);
								for (int i = 0; i < parends.size(); i++) {
									el_list.expandGroup(i);
								}
								adapter.notifyDataSetChanged();
								el_list.setVisibility(View.GONE);
								el_list.setVisibility(View.VISIBLE);
								groupposition = -1;
								childposition = -1;
								dismissMyDialog();
							}

							break;
						case 1:
							// 调仓

							// 移除零持仓基金
							if (showdialog) {
								System.out.println("sizesize======:" + parends.size());
								deletZero();
								adapter.setParends(parends);
								el_list.setAdapter(adapter);
								for (int i = 0; i < parends.size(); i++) {
									el_list.expandGroup(i);
								}
								adapter.notifyDataSetChanged();
								el_list.setVisibility(View.GONE);
								el_list.setVisibility(View.VISIBLE);
								groupposition = -1;
								childposition = -1;
								dismissMyDialog();
							} else {
								int groupsize = parends.size();
								int childsize = parends.get(groupposition)
										.getHoldfund().size();
								// 是否是具有搜索字段
								boolean isdelet = false;
								String deledtstr = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getFund_name();
								for (int b = 0; b < cachelist.size(); b++) {
									String delets = cachelist.get(b)
											.getFund_name();
									if (deledtstr.equals(delets)) {
										isdelet = true;
									}
								}
								// In the adjust flow a removal is recorded only for a cached fund
								// not added in this session (type other than "2"). Its whole
								// current share also becomes a pending sale.
								if (isdelet
										&& !parends
										.get(groupposition)
										.getHoldfund()
										.get(childposition)
										.getType()
										.equals("2")) {
									AjustmentConfirmDataList childitem = new AjustmentConfirmDataList();
									childitem.setFund_code(parends.get(
											groupposition).getHoldfund()
											.get(childposition).getFund_code());
									childitem.setProportion(parends.get(
											groupposition).getHoldfund()
											.get(childposition)
											.getProportion());
									childitem.setType("-1");
									childs.add(childitem);
								}
								String pcode = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getFund_code();
								String names = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getFund_name();
								String progress = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getProportion();
								addSale(salefirmlist, pcode, names,
										Double.parseDouble(progress));
								if (groupsize == 1 && childsize == 0) {
									parends.clear();
								} else if (childsize > 1) {
									parends.get(groupposition).getHoldfund()
											.remove(childposition);
								} else {
									parends.remove(groupposition);
								}

								ln_salse.setVisibility(View.VISIBLE);
								noConfirmAdapterSale
										.setNoconfirmlist(salefirmlist);
								noConfirmAdapterSale.notifyDataSetChanged();
								adapter.setParends(parends);
								el_list.setAdapter(adapter);
								for (int i = 0; i < parends.size(); i++) {
									el_list.expandGroup(i);
								}
								adapter.notifyDataSetChanged();
								el_list.setVisibility(View.GONE);
								el_list.setVisibility(View.VISIBLE);
								groupposition = -1;
								childposition = -1;
								dismissMyDialog();
							}

							break;
						// Type 3 follows the same steps as type 0.
						case 3:
							// 移除零持仓基金
							if (showdialog) {
								System.out.println("sizesize======:" + parends.size());
								deletZero();
								String codes = getCodes();
								String rates = getRates();
								if (!TextUtils.isEmpty(codes)
										&& !TextUtils.isEmpty(rates)) {
									conmmitData(codes, rates);
									Intent intent = new Intent(
											ConfirmCreatGroupActivity.this,
											MyGroupActivity.class);
									intent.putExtra("type", "0");
									startActivity(intent);
									finish();
								} else {
									adapter.notifyDataSetChanged();
									dismissMyDialog();
								}
							} else {
								int groupsize = parends.size();
								int childsize = parends.get(groupposition)
										.getHoldfund().size();
								// 是否是具有搜索字段
								boolean isdelet = false;
								String deledtstr = parends.get(groupposition)
										.getHoldfund().get(childposition)
										.getFund_name();
								for (int b = 0; b < cachelist.size(); b++) {
									String delets = cachelist.get(b)
											.getFund_name();
									if (deledtstr.equals(delets)) {
										isdelet = true;
									}
								}
								if (!isdelet) {
									AjustmentConfirmDataList childitem = new AjustmentConfirmDataList();
									childitem.setFund_code(parends.get(
											groupposition).getHoldfund()
											.get(childposition).getFund_code());
									childitem.setProportion(parends.get(
											groupposition).getHoldfund()
											.get(childposition)
											.getProportion());
									childitem.setType("-1");
									childs.add(childitem);
								}

								if (groupsize == 1) {
									if (childsize == 1) {
										parends.get(groupposition).getHoldfund()
												.remove(childposition);
										parends.clear();
									} else {
										parends.get(groupposition).getHoldfund()
												.remove(childposition);
									}
								} else if (childsize > 1) {
									parends.get(groupposition).getHoldfund()
											.remove(childposition);
								} else {
									parends.remove(groupposition);
								}
								adapter.setParends(parends);
								el_list.setAdapter(adapter);
								for (int i = 0; i < parends.size(); i++) {
									el_list.expandGroup(i);
								}
								adapter.notifyDataSetChanged();
								el_list.setVisibility(View.GONE);
								el_list.setVisibility(View.VISIBLE);
								groupposition = -1;
								childposition = -1;
								dismissMyDialog();
							}

							break;
						default:
							break;
					}

					// After any action the free-share text and progress bar are refreshed.
					tv_2.setText(Util.df2.format(Double
							.parseDouble(initializationComputeRate(0)))
							+ "%");
					pb_progressbar.setProgress(Integer.parseInt(Util.df
							.format(Double
									.parseDouble(initializationComputeRate(0)))));

				}
			});
		}

		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		// 判断最大值是否超出基金限制
		positionbt = 0;
		boolean minh = true;
		boolean mind = true;
		tv_exceed.setVisibility(View.GONE);
		double holdposition;
		// The original holding comes from the snapshot entry with the same fund code; a fund not
		// in the snapshot uses its current proportion.
		holdposition = Double.parseDouble(parends.get(groupposition).getHoldfund().get(childposition).getProportion());
		String holdcode = parends.get(groupposition).getHoldfund().get(childposition).getFund_code();
		for (AjustmentConfirmData copy : parendcopys) {
			for (AjustmentConfirmDataList old : copy.getHoldfund()) {
				if (old.getFund_code().equals(holdcode)) {
					holdposition = Double.parseDouble(old.getProportion());
				}
			}
		}
		double minhold = 0;
		String buyminstr = parends.get(groupposition).getHoldfund()
				.get(childposition).getBuyMinProportion();
		String minholdstr = parends.get(groupposition).getHoldfund()
				.get(childposition).getMinHold();
		String maxproportionstr = parends.get(groupposition).getHoldfund()
				.get(childposition).getMaxProportion();
		String properrtionstr = parends.get(groupposition).getHoldfund()
				.get(childposition).getProportion();
		String rate = parends.get(groupposition).getHoldfund()
				.get(childposition).getProportion();
		// Empty limit strings count as 0; filled ones are rounded through changeDouble.
		double buymin = 0, maxproportion = 0;
		if (!TextUtils.isEmpty(buyminstr)) {
			buymin = changeDouble(buyminstr);
		}
		if (!TextUtils.isEmpty(minholdstr)) {
			minhold = changeDouble(minholdstr);
		}
		if (!TextUtils.isEmpty(maxproportionstr)) {
			maxproportion = changeDouble(maxproportionstr);

		}
		if (!TextUtils.isEmpty(properrtionstr)) {
			Double.parseDouble(properrtionstr);
		}
		// Create flow: a value below the fund's minimum snaps to 0, otherwise the bar value is
		// taken. Example: minimum 5, bar at 3 gives 0 and bar at 7 gives 7.
		if (type == 0 || type == 3) {
			if (seekstart < minhold) {
				if (progress < minhold) {
					if (mind) {
						seekBar.setProgress(0);
						tv_seekchange.setText(String.valueOf(seekBar
								.getProgress()));
						saveRate = String.valueOf(seekBar.getProgress());
					} else {
						seekBar.setProgress(Integer.parseInt(Util.df
								.format(minhold)));
						tv_seekchange.setText(String.valueOf(seekBar
								.getProgress()));
						saveRate = String.valueOf(seekBar.getProgress());
					}
				} else {
					tv_seekchange.setText(String.valueOf(seekBar
							.getProgress()));
					saveRate = String.valueOf(seekBar.getProgress());
				}
			} else {
				minh = true;
				if (progress < minhold) {
					if (minh) {
						seekBar.setProgress(0);
						tv_seekchange.setText(String.valueOf(seekBar
								.getProgress()));
						saveRate = String.valueOf(seekBar.getProgress());
					} else {
						seekBar.setProgress(Integer.parseInt(Util.df
								.format(minhold)));
						tv_seekchange.setText(String.valueOf(seekBar
								.getProgress()));
						saveRate = String.valueOf(seekBar.getProgress());
					}
				} else {
					tv_seekchange.setText(String.valueOf(seekBar
							.getProgress()));
					saveRate = String.valueOf(seekBar.getProgress());
				}
			}
		} else if (type == 1) {
			tv_seekchange.setText(String.valueOf(progress));
			saveRate =  String.valueOf(seekbar.getProgress());
			String addstr = parends.get(groupposition).getHoldfund()
					.get(childposition).getType();
			// A fund added in this session uses its minimum as the buy minimum. If that minimum
			// exceeds the room (free share plus its own share, through Util.df), the warning shows
			// and the bar goes to 0.
			if (addstr.equals("2")) {
				// 新增的基金
				double minhod = minhold;
				buymin = minhold;
				if (minhod > Double.parseDouble(Util.df
						.format(Double
								.parseDouble(initializationComputeRate(Double
										.parseDouble(rate)))))) {
					tv_exceed.setVisibility(View.VISIBLE);
					seekbar.setProgress(Integer.parseInt(Util.df.format(0l)));
				} else {
					tv_exceed.setVisibility(View.GONE);
					if (seekstart < buymin) {
						if (progress < minhod) {
							if (minh) {
								seekbar.setProgress(Integer.parseInt(Util.df
										.format(0l)));
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
								tv_exceed.setVisibility(View.GONE);
							} else {
								tv_exceed.setVisibility(View.GONE);
								seekbar.setProgress(Integer.parseInt(Util.df
										.format(minhod)));
								tv_seekchange.setText(Util.df.format(minhod));
								saveRate = String.valueOf(minhod);
							}
						} else {
							// Between the minimum and the room the bar value is used, and at the
							// room the exact Util.df2 room is shown and saved. Example: minimum 5,
							// room 40: bar 3 gives 0, bar 12 gives 12, bar 40 gives the room text.
							if (progress >= minhod
									&& progress <= Double
									.parseDouble(Util.df
											.format(Double
													.parseDouble(initializationComputeRate(Double
															.parseDouble(rate)))))) {
								if (progress >= Double
										.parseDouble(Util.df.format(Double
												.parseDouble(initializationComputeRate(Double
														.parseDouble(rate)))))) {
									tv_seekchange
											.setText(Util.df2
													.format(Double
															.parseDouble(initializationComputeRate(Double
																	.parseDouble(rate)))));
									saveRate = initializationComputeRate(Double
											.parseDouble(rate));
								} else {
									tv_seekchange.setText(String.valueOf(seekbar
											.getProgress()));
									saveRate = String.valueOf(seekbar.getProgress());
								}
							} else if (minhod > Double.parseDouble(Util.df
									.format(Double
											.parseDouble(initializationComputeRate(Double
													.parseDouble(rate)))))) {
								tv_exceed.setVisibility(View.VISIBLE);
							}
						}
					} else {
						minh = true;
						if (progress < minhod) {
							if (minh) {
								seekbar.setProgress(Integer.parseInt(Util.df
										.format(0l)));
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
							} else {
								seekbar.setProgress(Integer.parseInt(Util.df
										.format(minhold)));
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
							}
						} else {
							if (progress >= minhod
									&& progress <= Double
									.parseDouble(Util.df
											.format(Double
													.parseDouble(initializationComputeRate(Double
															.parseDouble(rate)))))) {
								if (progress >= Double
										.parseDouble(Util.df.format(Double
												.parseDouble(initializationComputeRate(Double
														.parseDouble(rate)))))) {
									tv_seekchange
											.setText(Util.df2
													.format(Double
															.parseDouble(initializationComputeRate(Double
																	.parseDouble(rate)))));
									saveRate = initializationComputeRate(Double
											.parseDouble(rate));
								} else {
									tv_seekchange.setText(String.valueOf(seekbar
											.getProgress()));
									saveRate = String.valueOf(seekbar.getProgress());
								}
							} else if (minhod >= Double.parseDouble(Util.df
									.format(Double
											.parseDouble(initializationComputeRate(Double
													.parseDouble(rate)))))) {
								tv_exceed.setVisibility(View.VISIBLE);
							}
						}
					}

				}

			} else {
				// A loaded holding: the bar splits into bands below the minimum, minimum up to
				// maximum, maximum up to buy minimum, and from the buy minimum on.
				boolean notsection = true, buyb = true;
				int minholdint = Integer.parseInt(Util.df.format(minhold)), maxproint = Integer
						.parseInt(Util.df.format(maxproportion)), buyminint = Integer
						.parseInt(Util.df.format(buymin)), holdpositionint = Integer
						.parseInt(Util.df.format(holdposition));
				// Touch started at 0: below the minimum jumps to it. The gap between maximum and
				// buy minimum snaps to the original holding when that lies in the gap and above
				// maxproint, to maxproint when it lies in the gap otherwise, and to the buy
				// minimum when it is outside. Above the buy minimum the value is capped at the
				// room.
				if (seekstart == 0) {
					if (progress < minhold) {
						seekbar.setProgress(minholdint);
						tv_seekchange.setText(String.valueOf(seekbar
								.getProgress()));
						saveRate = String.valueOf(seekbar.getProgress());
					} else if (progress >= minhold
							&& progress <= maxproportion) {
						tv_seekchange.setText(String.valueOf(seekbar
								.getProgress()));
						saveRate = String.valueOf(seekbar.getProgress());
					} else if (progress > maxproportion
							&& progress < buymin) {
						if (holdposition > maxproportion
								&& holdposition < buymin) {
							if (buyb) {
								if (maxproint < holdposition) {
									seekbar.setProgress(holdpositionint);
									tv_seekchange.setText(Util.df2
											.format(holdposition));
									saveRate = String.valueOf(holdposition);
								} else {
									seekbar.setProgress(maxproint);
									tv_seekchange.setText(String.valueOf(seekbar
											.getProgress()));
									saveRate = String.valueOf(seekbar.getProgress());
								}
							} else {
								if (buymin > holdposition) {
									seekbar.setProgress(holdpositionint);
									tv_seekchange.setText(Util.df2
											.format(holdposition));
									saveRate = String.valueOf(holdposition);
								} else {
									seekbar.setProgress(maxproint);
									tv_seekchange.setText(String.valueOf(seekbar
											.getProgress()));
									saveRate = String.valueOf(seekbar.getProgress());
								}
							}

						} else {
							if (notsection) {
								seekbar.setProgress(buyminint);
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
							} else {
								seekbar.setProgress(maxproint);
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
							}
						}

					} else {
						if (progress >= buymin) {
							if (progress >= Double.parseDouble(Util.df2
									.format(Double
											.parseDouble(initializationComputeRate(holdposition))))) {
								seekbar.setProgress(Integer.parseInt(Util.df
										.format(Double
												.parseDouble(initializationComputeRate(holdposition)))));
								tv_seekchange.setText(Util.df2
										.format(Double
												.parseDouble(initializationComputeRate(holdposition))));
								saveRate = initializationComputeRate(holdposition);
							} else {
								tv_seekchange.setText(String.valueOf(seekbar
										.getProgress()));
								saveRate = String.valueOf(seekbar.getProgress());
							}
						}
					}
				} else if (seekstart > 0 && seekstart < minhold) {
					smallFund(progress, holdposition, minhold, maxproportion,
							buymin, seekbar, 1);
				} else if (seekstart >= minhold
						&& seekstart <= maxproportion) {
					smallFund(progress, holdposition, minhold, maxproportion,
                            buymin, seekbar,2);
				} else if (seekstart > maxproportion
						&& seekstart < buymin) {
					smallFund(progress, holdposition, minhold, maxproportion,
                            buymin, seekbar,3);
				} else if (seekstart >= buymin) {
					smallFund(progress, holdposition, minhold, maxproportion,
                            buymin, seekbar,4);
				}

			}

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		// Stored so onProgressChanged knows which band the drag began in.
		seekstart = seekBar.getProgress();

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	// 已存在返回"1"，否则返回"0"
	private String processList(String contrast) {

		// 默认
		String liststr = "0";
		int size = cachelist.size();
		for (int i = 0; i < size; i++) {
			String adstr = cachelist.get(i).getCode();
			if (contrast.equals(adstr)) {
				liststr = "1";
			}
		}
		return liststr;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Mode 0 sends a search on each non-empty change and shows the results section. Mode 1
		// reads the text as a share: up to the fund's current share it moves the bar, above it
		// shows the current share instead.
		String inputstr = s.toString();
		switch (edittexttype) {
			case 0:
				// 搜索基金
				if (!TextUtils.isEmpty(inputstr)) {
					searchInit(inputstr);
					ln_selffund.setVisibility(View.GONE);
					ln_aboutfund.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (!TextUtils.isEmpty(inputstr)) {
					double inputdb = Double.parseDouble(inputstr);
					double db = Double.parseDouble(parends.get(groupposition)
							.getHoldfund().get(childposition).getProportion());
					String changestr = parends.get(groupposition).getHoldfund()
							.get(childposition).getMinHold();
					if (TextUtils.isEmpty(changestr)) {
						changestr = "0";
					}
					double mindb = Double.parseDouble(changestr);
					if (inputdb <= db) {
                        String inputdstr = Util.df.format(inputdb);
						seekbar.setProgress(Integer.parseInt(inputdstr));
					} else {
						tv_seekchange.setText(Util.df.format(db));
						saveRate = String.valueOf(db);
					}
					if (inputdb < mindb) {
						int i = count + 1;
						if (!TextUtils.isEmpty(inputstr)) {
						}
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Shares are parsed, so "0", "0.0" and "0.00" all count as zero. An empty tree never asks.
	 */
	private void getZeroHold() {
		int groupsize = parends.size();
		showdialog = false;
		for (int i = 0; i < groupsize; i++) {
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				String rate = parends.get(i).getHoldfund().get(j)
						.getProportion();
				// 判断是否有数值为0
				if (Double.parseDouble(rate) == 0) {
					showdialog = true;
				}
			}
		}
		// 未添加任何基金
		if (groupsize == 0) {
			showdialog = false;
		}
	}

	/**
	 * Removes every fund whose proportion parses to 0 (a held one goes to childs as "-1" with its
	 * loaded share), then removes groups left empty. Returns parends itself.
	 */
	private List<AjustmentConfirmData> deletZero() {

		// 判断组合基金是否有零值
		int groupsize = parends.size();
		for (int i = 0; i < groupsize; i++) {
			// 组合下的基金
			int count = 0;
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				// count shifts the index back by the removals so far. Example: shares [0,10,0]:
				// j=0 removes index 0, j=1 reads index 0 (10), j=2 reads index 1 and removes it.
				String rate = parends.get(i).getHoldfund().get(j - count)
						.getProportion();
				// 判断是否有数值为0
				if (Double.parseDouble(rate) == 0) {
					AjustmentConfirmDataList zero = parends.get(i).getHoldfund().remove((j - count));
					// 持仓基金调到0%同删除：以原仓位记为"-1"
					for (AjustmentConfirmData copy : parendcopys) {
						for (AjustmentConfirmDataList old : copy.getHoldfund()) {
							if (old.getFund_code().equals(zero.getFund_code()) && !zero.getType().equals("2")) {
								zero.setProportion(old.getProportion());
								zero.setType("-1");
								childs.add(zero);
							}
						}
					}
					count++;
				}
			}
		}

		// 删除空分组
		for (int de = parends.size() - 1; de > -1; de--) {
			if (parends.get(de).getHoldfund().size() == 0) {
				parends.remove(de);
			}
		}

		return parends;
	}

	/**
	 * Joins codes with commas in tree order; getRates uses the same order so the nth code pairs
	 * with the nth rate. Example: groups [A,B] and [C] give "A,B,C", and an empty later group adds
	 * nothing.
	 */
	private String getCodes() {
		String codes = "";
		int groupsize = parends.size();
		for (int i = 0; i < groupsize; i++) {
			String childstr = "";
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				if (j == 0) {
					childstr = parends.get(i).getHoldfund().get(j)
							.getFund_code();
				} else {
					String df = parends.get(i).getHoldfund().get(j)
							.getFund_code();
					childstr = childstr + "," + df;
				}
			}
			if (i == 0) {
				codes = childstr;
			} else {
				codes = codes + (TextUtils.isEmpty(childstr) ? "" : ",")
						+ childstr;
			}
		}
		return codes;
	}

	/**
	 * Same walk as getCodes over share strings, so its list lines up with the codes.
	 */
	private String getRates() {

		// 基金比例

		String codes = "";
		int groupsize = parends.size();
		for (int i = 0; i < groupsize; i++) {
			String childstr = "";
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				if (j == 0) {
					childstr = parends.get(i).getHoldfund().get(j)
							.getProportion();
				} else {
					String df = parends.get(i).getHoldfund().get(j)
							.getProportion();
					childstr = childstr + "," + df;
				}
			}
			if (i == 0) {
				codes = childstr;
			} else {
				codes = codes + (TextUtils.isEmpty(childstr) ? "" : ",")
						+ childstr;
			}
		}
		return codes;
	}

	// 计算持仓比例

	private String computeRate() {
		// Example: a free share of -12 gives the over-100% text with 112 and sets finishable
		// false; 0 or more gives the label and sets it true.
		String rate;

		// 持仓加上待确认的和初始化零持仓
		double computeRate = Double
				.parseDouble(initializationComputeRate(0));
		double math = Math.abs(computeRate);
		if (computeRate < 0) {
			finishable = false;
			rate = "当前持仓已超过" + "100%(" + Util.df.format(100 + math) + "%)"
					+ ",请调整仓位";

		} else {
			rate = "活期宝";
			finishable = true;
		}

		return rate;
	}

	/**
	 * Free share equals 100 minus every fund share, every pending trade (buy and sell alike) and
	 * every removed fund, plus holdb. Example: funds at 30 and 20, a pending buy of 10, a removed
	 * 5 and holdb 0 give 35; passing a fund's own 20 as holdb gives 55, the most it may reach.
	 */
	private String initializationComputeRate(double holdb) {
		double computeRate = 0;
		int groupsize = parends.size();
		for (int i = 0; i < groupsize; i++) {
			double couputrate = 0;
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				double childamout;
				if (j == 0) {
					String df = parends.get(i).getHoldfund().get(j)
							.getProportion();
					// Entries that are exactly "0" are skipped; other zero spellings parse to 0
					// anyway.
					if (!df.equals("0")) {
						childamout = Double.parseDouble(df);
						couputrate = childamout;
					}
				} else {
					String df = parends.get(i).getHoldfund().get(j)
							.getProportion();
					if (!df.equals("0")) {
						childamout = Double.parseDouble(df);
						couputrate += childamout;
					}
				}
			}
			if (i == 0) {
				computeRate = couputrate;
			} else {
				computeRate += couputrate;
			}
		}
		// 待确认
		int noc = noconfirmlist.size();
		double buy = 0;
		double sale = 0;
		for (int n = 0; n < noc; n++) {
			String buyt = noconfirmlist.get(n).getType();
			double buyd;
			if (buyt.equals("1")) {
				buyd = Double.parseDouble(noconfirmlist.get(n).getProportion());
				buy += buyd;
			} else {
				buyd = Double.parseDouble(noconfirmlist.get(n).getProportion());
				sale += buyd;
			}
		}

		// 已删除基金的比例
		double deletdb = 0;
		if (childs.size() > 0) {
			int childsize = childs.size();
			for (int c = 0; c < childsize; c++) {
				if (c == 0) {
					deletdb = Double.parseDouble(childs.get(c).getProportion());
				} else {
					deletdb += Double.parseDouble(childs.get(c).getProportion());
				}
			}
		}
		// 排除删除数据
		int i = (int) (100 - buy - sale - computeRate);
		String count = Util.df2.format(100 - buy - sale - computeRate
				- deletdb + holdb);
		// During a reset removed funds and holdb are left out of the result.
		if (resetting) {
			count = Util.df2.format(100 - buy - sale - computeRate);
		} else if (Double.parseDouble(count) == 0) {
			count = Util.df2.format(Math.abs(Double.parseDouble(count)));
		}
		return count;
	}

	// 显示待确认
	private void showCOnfirmFund(List<AjustmentHoldList> data) {
		// Shows the first pending trade in the header, type "1" as a buy and anything else as a
		// sell, and the full list below. data must not be empty; the caller checks that.
		String type = data.get(0).getType();
		String fundname = data.get(0).getFund_name();
		String rate = data.get(0).getProportion();
		String buytype;
		if (type.equals("1")) {
			buytype = "买入";
		} else {
			buytype = "卖出";
		}
		tv_firsttype.setText(buytype);
		tv_firstfundname.setText(fundname);
		tv_firstrate.setText(Util.df2.format(Double.parseDouble(rate)) + "%");
		ln_confirm.setVisibility(View.VISIBLE);
		noadapter.setNoconfirmlist(noconfirmlist);
		noadapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the open panel according to edittexttype; with none open it clears the
		// static lists and closes. Every first press is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (edittexttype == 0) {
				ed_search.setText("");
				// 关闭软键盘
				hideKeyBoard(ed_search);

				tv_resetting.setVisibility(View.VISIBLE);
				edittexttype = 1;
				ln_searchfund.setVisibility(View.GONE);
				ln_selectiveshow.setVisibility(View.VISIBLE);
				if (noconfirmlist.size() > 0) {
					ln_confirm.setVisibility(View.VISIBLE);
				} else {
					ln_confirm.setVisibility(View.GONE);
				}
				rl_huoqibao.setVisibility(View.VISIBLE);
				edittexttype = 3;
			} else if (edittexttype == 1) {
				ln_changposition.setVisibility(View.GONE);
				edittexttype = 3;
			} else if (edittexttype == 2) {
				ln_showconfirm.setVisibility(View.GONE);
				edittexttype = 3;
			} else {
				if (edittexttype == 3) {
					cachelist.clear();
					parends.clear();
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 调仓post
	private String postList() {

		// Builds the JSON array text sent as fundList: each fund in the tree with its type and
		// share, then each removed fund with type "-1". Example:
		// [{"fundCode":"A","type":"1","proportion":"18"},{"fundCode":"B","type":"-1","proportion":"10"}].
		// Each entry is also appended to allchangelist.
		String strlist = "";
		String strchild = "";
		String alldeletstr = "";
		for (int i = 0; i < parends.size(); i++) {
			strchild = "";
			int childsize = parends.get(i).getHoldfund().size();
			for (int j = 0; j < childsize; j++) {
				String fundcode = parends.get(i).getHoldfund().get(j)
						.getFund_code();
				String proportionstr = parends.get(i).getHoldfund().get(j)
						.getProportion();
				String type = parends.get(i).getHoldfund().get(j).getType();
				String childst = "{" + add("fundCode") + ":" + add(fundcode)
						+ "," + add("type") + ":" + add(type) + ","
						+ add("proportion") + ":" + add(proportionstr) + "}";
				ConfirmCreatChangeRate item = new ConfirmCreatChangeRate();
				item.setType(type);
				item.setProportion(proportionstr);
				item.setFundCode(fundcode);
				allchangelist.add(item);
				if (j > 0) {
					strchild = strchild + "," + childst;
				} else {
					strchild = childst;
				}
			}
			if (i > 0) {
				strlist = strlist + "," + strchild;
			} else {
				strlist = strchild;
			}
		}
		Util.objectToJsonString(allchangelist);

		// 删除的数据
		if (childs.size() > 0) {
			for (int k = 0; k < childs.size(); k++) {
				String fundcode = childs.get(k).getFund_code();
				String proportionstr = childs.get(k).getProportion();
				String deletstr = "{" + add("fundCode") + ":" + add(fundcode)
						+ "," + add("type") + ":" + add("-1") + ","
						+ add("proportion") + ":" + add(proportionstr) + "}";
				ConfirmCreatChangeRate item = new ConfirmCreatChangeRate();
				item.setType("-1");
				item.setProportion(proportionstr);
				item.setFundCode(fundcode);
				allchangelist.add(item);
				if (k > 0) {
					alldeletstr = alldeletstr + "," + deletstr;
				} else {
					alldeletstr = deletstr;
				}
			}
		}
		cachelist.size();
		if (!TextUtils.isEmpty(alldeletstr)) {
			alldeletstr = "," + alldeletstr;
		}
		return "[" + strlist + alldeletstr + "]";
	}

	/**
	 * Wraps a value in double quotes; its characters pass through as they are.
	 */
	private String add(String str) {
		return "\"" + str + "\"";
	}

	/**
	 * 显示提示框
	 */
	public void showMyDialog(boolean bRbtn) {
		// Shows the max-fund notice, whose only button dismisses it.
		Activity view = getParent();
		if (view != null) {
			dialog = new Dialog(view, R.style.paySearch);
		} else {
			dialog = new Dialog(this, R.style.paySearch);
		}
		dialog.setContentView(R.layout.dialog_maxfund);
		Button btnR = (Button) dialog.findViewById(R.id.btn_dailogconfirm);

		if (!bRbtn) {
			btnR.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismissMyDialog();
				}
			});
		}
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Replaces the entry with the same code or appends a new one. Type "2" marks it as a sale, and
	 * the share is stored in the Util.df2 form.
	 */
	private void addSale(List<AjustmentHoldList> addlist, String code,
						 String name, double proportion) {
		AjustmentHoldList item = new AjustmentHoldList();
		item.setFund_name(name);
		item.setFund_code(code);
		item.setProportion(Util.df2.format(proportion));
		item.setType("2");
		boolean add = true;
		for (int i = 0; i < addlist.size(); i++) {
			String addcode = addlist.get(i).getFund_code();
			if (code.equals(addcode)) {
				add = false;
				addlist.set(i, item);
			}
		}
		if (add) {
			addlist.add(item);
		}
	}

	/**
	 * Removes entries whose code matches, compared by equals on the fund code.
	 */
	private void deletList(List<AjustmentHoldList> addlist, String code) {
		for (int i = 0; i < addlist.size(); i++) {
			String addcode = addlist.get(i).getFund_code();
			if (code.equals(addcode)) {
				addlist.remove(i);
			}
		}
	}

	/**
	 * Rounds through the Util.df2 format so limits compare at the same precision as displayed.
	 */
	private double changeDouble(String str) {
		double db = Double.parseDouble(str);
		String df2s = Util.df2.format(db);
		db = Double.parseDouble(df2s);

		return db;
	}

	// 按拖动起点所在区间（type）修正进度条的值
	private void baseProgress(int progress, double minhold,
							  double maxproportion, double buymin, double holdposition,
							  SeekBar seekBar,int type) {
		// Applies the band rules for a loaded holding after smallFund allowed it. minl is true for
		// bands 0 and 1, so below the minimum the bar goes to the minimum there and to 0 from
		// higher bands.
		boolean minl = true;
		double maxdb = Double.parseDouble(Util.df2
				.format(Double
						.parseDouble(initializationComputeRate(holdposition))));
		double maxdbs=Double.parseDouble(Util.df
				.format(Double
						.parseDouble(initializationComputeRate(holdposition))));
		// When the Util.df2 form of the room exceeds its Util.df form by more than 0 and less than
		// 0.5, progress is raised by one before the band checks.
		if (maxdb - maxdbs > 0&&maxdb - maxdbs<0.500) {
			progress++;
		} 
		switch (type) {
			case 0:
                minl = true;
                break;
            case 1:
                minl = true;
                break;
            case 2:
                minl = false;
                break;
            case 3:
                minl = false;
                break;
            case 4:
                minl = false;
                break;
			default:
				break;
		}
		int minholdint = Integer.parseInt(Util.df.format(minhold));
        Integer.parseInt(Util.df.format(maxproportion));
        Integer.parseInt(Util.df.format(buymin));
        int holdpositionint = Integer.parseInt(Util.df.format(holdposition));
		if (progress < minhold) {
			if (minl) {
				seekShowMine(minhold, maxproportion, buymin, holdposition,
                        seekBar, type);
				seekBar.setProgress(minholdint);
				tv_seekchange.setText(String.valueOf(seekBar
						.getProgress()));
				saveRate = String.valueOf(seekBar.getProgress());
			} else {
				seekBar.setProgress(0);
				tv_seekchange.setText(String.valueOf(seekBar
						.getProgress()));
				saveRate = String.valueOf(seekBar.getProgress());
			}
		} else if (progress >= minhold
				&& progress <= maxproportion) {
			// 原持仓
			if (progress == holdpositionint) {
				tv_seekchange.setText(Util.df2.format(holdposition));
				saveRate = String.valueOf(holdposition);
			}
			// tv_seekchange and saveRate end as the bar position after minBuyF has had its chance
			// to widen a small increase.
			minBuyF(progress, holdposition, minhold, maxproportion, buymin,
                    seekBar, true);
			tv_seekchange.setText(String.valueOf(seekBar
					.getProgress()));
			saveRate = String.valueOf(seekBar.getProgress());
		} else if (progress > maxproportion && progress < buymin) {
			double minholds = huoqibao + holdposition;
			if (minholds < buymin) {
				tv_exceed.setVisibility(View.VISIBLE);
			} else {
				seekShowMine(minhold, maxproportion, buymin, holdposition,
                        seekBar, type);
				minBuyF(progress, holdposition, minhold, maxproportion, buymin,
                        seekBar, true);
			}

		} else {
			// From the buy minimum up, a small increase is widened by minBuyF, and anything at or
			// above the room shows the exact room.
			if (progress >= buymin) {
				minBuyF(progress, holdposition, minhold, maxproportion, buymin,
                        seekBar, true);
				if (progress >= Double.parseDouble(Util.df2
						.format(Double
								.parseDouble(initializationComputeRate(holdposition))))) {
					tv_seekchange.setText(Util.df2.format(Double
							.parseDouble(initializationComputeRate(holdposition))));
					saveRate = initializationComputeRate(holdposition);
				} else {
					if (progress == holdpositionint) {
						tv_seekchange.setText(Util.df2.format(holdposition));
						saveRate = String.valueOf(holdposition);
					}
				}
			}
		}
	}

	// 持仓落在不可选区间时，把进度条定位到原持仓或边界
	private void seekShowMine(double minhold, double maxproportion,
							  double buymin, double holdposition, SeekBar seekBar, int type) {
		// Snaps the bar to the original holding when it lies strictly inside a band the rules
		// would otherwise skip: below the minimum or between maximum and buy minimum. Example:
		// minimum 5, holding 3, band 1: the bar goes to 3 and 3 is shown exactly.
		boolean minl = true, buyb = true;
		switch (type) {
            case 0:
                minl = true;
                buyb = true;
                break;
            case 1:

                minl = true;
                buyb = true;
                break;
            case 2:
                minl = false;
                buyb = true;
                break;
            case 3:
                minl = false;
                buyb = true;
                break;
            case 4:
                minl = false;
                buyb = false;
                break;
            default:
                break;
        }
		Integer.parseInt(Util.df.format(minhold));

        int maxproint = Integer.parseInt(Util.df.format(maxproportion));
        Integer.parseInt(Util.df.format(buymin));
        int holdpositionint = Integer.parseInt(Util
				.df.format(holdposition));
        if (holdposition > 0.00 && holdposition < minhold) {
            if (minl) {
                if (0.00 < holdposition) {
                    seekBar.setProgress(holdpositionint);
                    tv_seekchange.setText(Util.df2.format(holdposition));
                    saveRate = String.valueOf(holdposition);
                } else {
                    seekBar.setProgress(maxproint);
                    tv_seekchange.setText(String.valueOf(seekBar
                            .getProgress()));
                    saveRate = String.valueOf(seekBar
                            .getProgress());
                }
            } else {
                if (minhold < holdposition) {
                    seekBar.setProgress(holdpositionint);
                    tv_seekchange.setText(Util.df2
                            .format(holdposition));
                    saveRate = String.valueOf(holdposition);
                } else {
                    seekBar.setProgress(0);
                    tv_seekchange.setText(String.valueOf(seekBar
                            .getProgress()));
                    saveRate = String.valueOf(seekBar
                            .getProgress());
                }

            }
        } else if (holdposition > maxproportion
                && holdposition < buymin) {
            if (buyb) {
                if (maxproint < holdposition) {
                    seekBar.setProgress(holdpositionint);
                    tv_seekchange.setText(Util.df2
                            .format(holdposition));
                    saveRate = String.valueOf(holdposition);
                } else {
                    seekBar.setProgress(maxproint);
                    tv_seekchange.setText(String.valueOf(seekBar
                            .getProgress()));
                    saveRate = String.valueOf(seekBar
                            .getProgress());
                }
            } else {
                if (buymin > holdposition) {
                    seekBar.setProgress(holdpositionint);
                    tv_seekchange.setText(Util.df2
                            .format(holdposition));
                    saveRate = String.valueOf(holdposition);
                } else {
                    seekBar.setProgress(maxproint);
                    tv_seekchange.setText(String.valueOf(seekBar
                            .getProgress()));
                    saveRate = String.valueOf(seekBar
                            .getProgress());
                }

            }
        }

    }

	// 加仓幅度小于最小持仓时，跳到可买入的最小值
	private void minBuyF(int progress, double holdposition, double minhold,
						 double maxproportion, double minbuy, SeekBar seekBar, boolean manbuy) {
		// An increase smaller than the minimum is widened to holding plus minimum, or to the buy
		// minimum if that is larger. Example: holding 20, minimum 5, buy minimum 10: bar at 22
		// moves to 25. With manbuy false it returns to the holding; every call in baseProgress
		// passes true.
		if (progress > holdposition
				&& progress < holdposition + minhold) {

			if (manbuy) {
				if (holdposition + minhold < minbuy) {
					seekBar.setProgress(Integer.parseInt(Util
							.df.format(minbuy)));
				} else {
					seekBar.setProgress(Integer.parseInt(Util
							.df.format(holdposition + minhold)));
				}
				tv_seekchange.setText(String.valueOf(seekBar
						.getProgress()));
			} else {
                seekBar.setProgress(Integer.parseInt(Util.df
                        .format(holdposition)));
                tv_seekchange.setText(Util.df2.format(holdposition));
            }

		}
	}

	// 剩余可持仓不足以加仓时，限制进度不超过原持仓
	private void smallFund(int progress, double holdposition,
                           double minhold, double maxproportion, double minbuy, SeekBar seekBar, int type) {
        // When the room cannot fit the holding plus its minimum, the bar may not rise above the
        // holding and the warning shows. Example: holding 20, minimum 5, room 23: a bar at 24
        // returns to 20.
        if (holdposition + minhold > Double
                .parseDouble(initializationComputeRate(holdposition))) {
            if (progress > holdposition) {
                String holdpo = Util.df.format(holdposition);
                seekBar.setProgress(Integer.parseInt(holdpo));
                tv_seekchange.setText(Util.df2.format(holdposition));
                tv_exceed.setVisibility(View.VISIBLE);
            } else {
                tv_exceed.setVisibility(View.GONE);
                baseProgress(progress, minhold, maxproportion, minbuy,
                        holdposition, seekBar, type);
            }
        } else {
            tv_exceed.setVisibility(View.GONE);
            baseProgress(progress, minhold, maxproportion, minbuy, holdposition, seekBar, type);
        }
    }

	// 与确认中的交易对比，显示调仓变化提示
	private void getReverseChange(List<AjustmentHoldList> noconfirmlist,
								  String code, String str, String number) {
		// Compares the new share str with the original number and with any pending trade for the
		// same code. With neither a pending trade nor an earlier change, it just stores str. A net
		// change of zero sets positionbt to 2 and closes the editor; otherwise the hint shows both
		// amounts.
		boolean isSame = false;
		String noconfirm = "";
		double numberdb = Double.parseDouble(number);
		double changedb = Double.parseDouble(str);
		double savedata = Double.parseDouble(number);
		String savestr = parends.get(groupposition).getHoldfund()
				.get(childposition).getChange();
		if (!TextUtils.isEmpty(savestr)) {
			savedata = Double.parseDouble(parends.get(groupposition)
					.getHoldfund().get(childposition).getChange());
		}
		// While positionbt is 2 each matching pending trade is cancelled on the server.
		for (int i = 0; i < noconfirmlist.size(); i++) {
			String ncode = noconfirmlist.get(i).getFund_code();
			if (ncode.equals(code)) {
				savedata = Double.parseDouble(noconfirmlist.get(i)
						.getProportion());
				if (positionbt == 2) {
					fundGroupCancel(noconfirmlist.get(i).getFund_code(),
							noconfirmlist.get(i).getType());
				}
				noconfirm = noconfirmlist.get(i).getProportion();
				isSame = true;
			}
		}
		if (!isSame && TextUtils.isEmpty(parends.get(groupposition)
				.getHoldfund().get(childposition).getChange())) {
			tv_finalchang.setVisibility(View.GONE);
			parends.get(groupposition).getHoldfund().get(childposition)
					.setChange(str);
		} else {
			// count is the new change; count2 is the stored or pending amount, and a pending share
			// takes precedence.
			double count = changedb - numberdb;
			double count2 = savedata - numberdb;
			if (Double.parseDouble(Util.df2.format(count)) == 0
					&& TextUtils.isEmpty(noconfirm)) {
				positionbt = 2;
				ln_changposition.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(noconfirm)) {
				count2 = Double.parseDouble(noconfirm);
			}
			if (Double.parseDouble(Util.df2.format(count)) != 0) {
				setTextColor(count, count2, tv_finalchang);
			} else {
				positionbt = 2;
				ln_changposition.setVisibility(View.GONE);
			}
			tv_finalchang.setVisibility(View.VISIBLE);
			parends.get(groupposition).getHoldfund().get(childposition)
					.setChange(str);
		}
	}

	// 提示文字中买卖比例标红
	private void setTextColor(double strd2, double strd3, TextView tx) {
		// Builds the hint and colors its two amounts red; span bounds are the lengths of the
		// growing prefixes. Example: strd2 of -5 gives the sell word and "5" in the Util.df2 form
		// in the first span. Zero gives no direction word.
		String direct1 = "";
		String direct2 = "";
		if (strd2 > 0) {
			direct1 = "买入";
		} else if (strd2 < 0) {
			direct1 = "卖出";
		}
		if (strd3 > 0) {
			direct2 = "买入";
		} else if (strd3 < 0) {
			direct2 = "卖入";
		}
		String str1 = "您将";
		String str2 = direct1 + Util.df2.format(Math.abs(strd2)) + "%";
		String str3 = "此前有一笔";
		String str4 = direct2 + Util.df2.format(Math.abs(strd3)) + "%";
		String str5 = "的确认中交易，点击确认将撤销之前的交易，按此比例进行调仓";
		String str = str1 + str2 + str3 + str4 + str5;
		String stro = str1 + str2;
		String strt = str1 + str2 + str3;
		String strth = str1 + str2 + str3 + str4;
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				ActivityTheme.getColor(this, "bar_red"));
		ForegroundColorSpan redSpant = new ForegroundColorSpan(
				ActivityTheme.getColor(this, "bar_red"));
		builder.setSpan(redSpan, str1.length(), stro.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(redSpant, strt.length(), strth.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tx.setText(builder);
	}

}
