/*
 * Shows the income history of a single order, whose id comes from the "orderid" int extra (-1 if
 * absent). The id is posted to "/userAssets/getUserAssetsDetail". On code 100, data.result is
 * mapped into IncomeDetaildata, and its detail rows are appended to icomelist. icomelist is the
 * same list the adapter holds, so a notifyDataSetChanged call refreshes the ListView. updata then
 * fills the header with the programme name, order number prefix and total profit.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.IncomeDetaildata;
import com.obrolix.android_fundfriend.model.IncomeListDetial;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益明细
 */
public class IncomeDetailActivity extends ActivityTheme {
	private Button btn_titleleft;
	private TextView tv_title, tv_singletop, tv_addup;
	private MyDealViewDown adapter;
	private ListView lst_income;
	/**
	 * Shared by reference with the adapter. Rows are appended in onSuccess and never cleared.
	 */
	private List<IncomeListDetial> icomelist = new ArrayList<IncomeListDetial>();
	private IncomeDetaildata incomedetail = null;
	private LinearLayout ln_incomline;

	private int orderid;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_incomedetail);
		lst_income = (ListView) this.findViewById(R.id.lst_income);
		orderid = getIntent().getIntExtra("orderid", -1);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		btn_titleleft = (Button) this.findViewById(R.id.btn_titleleft);
		tv_singletop = (TextView) this.findViewById(R.id.tv_singletop);
		tv_addup = (TextView) this.findViewById(R.id.tv_addup);
		tv_title.setText("收益明细");
		ln_incomline = (LinearLayout) this.findViewById(R.id.ln_incomline);

		btn_titleleft.setVisibility(View.VISIBLE);
		RequestPost(orderid);
		adapter = new MyDealViewDown(this);
		adapter.setList(icomelist);
		lst_income.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_titleleft:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		// Writes the order id and the raw response to standard output.
		System.out.println("incomedetail======:"
				+ "****" + orderid + response.toString());
		try {
			int code = response.getInt("code");
			if (code == 100) {
				String message = response.getString("message");
				JSONObject datajson = response.getJSONObject("data");
				JSONObject resultjson = datajson.getJSONObject("result");
				// Maps the result JSON object onto IncomeDetaildata fields.
				incomedetail = Util.jsonStringToObject(
						resultjson.toString(), IncomeDetaildata.class);
				if (incomedetail.getDetail().size() > 0) {
					for (int j = 0; j < incomedetail.getDetail().size(); j++) {
						icomelist.add(incomedetail.getDetail().get(j));
					}
					adapter.setList(icomelist);
					adapter.notifyDataSetChanged();
				}
				// Runs even when there are no detail rows, so the header is still filled and the
				// divider is hidden.
				updata(incomedetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updata(IncomeDetaildata incomedetail) {
		// The order number must be at least 11 characters long, or substring throws.
		tv_singletop.setText(incomedetail.getProgrammeName()
				+ incomedetail.getOrderSn().substring(0, 11));
		// The profit color follows its sign: red above zero, green below, black at zero. For
		// example, -3.5 is shown in green.
		if (incomedetail.getOrderProfit() > 0) {
			tv_addup.setTextColor(getResources().getColor(R.color.tv_red));
			tv_addup.setText(Util.df2.format(incomedetail.getOrderProfit()));
		} else if (incomedetail.getOrderProfit() < 0) {
			tv_addup.setTextColor(getResources().getColor(R.color.tv_green));
			tv_addup.setText(Util.df2.format(incomedetail.getOrderProfit()));
		} else {
			tv_addup.setTextColor(getResources().getColor(R.color.tv_black));
			tv_addup.setText(Util.df2.format(incomedetail.getOrderProfit()));
		}
		// The divider layout is visible only when at least one income row exists.
		if (icomelist.size() == 0) {
			ln_incomline.setVisibility(View.GONE);
		} else {
			ln_incomline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求订单收益明细
	 */
	private void RequestPost(int orderid) {
		RequestParams param = new RequestParams();
		param.put("userAuthStr", userAuthStr);
		param.put("userId", userid);
		// An order id of -1 is sent unchanged when the extra is missing.
		param.put("orderId", orderid);

		post("/userAssets/getUserAssetsDetail", param, true);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
	}

	/**
	 * Only lossname, lossprice, ln_backgroud and ln_downback are filled in getView.
	 */
	private class ViewHolder {
		TextView lossname;
		TextView lossprice;
		TextView name;
		TextView price;
		LinearLayout ln_backgroud;
		LinearLayout ln_downback;
		Button losspay;
	}

	/**
	 * setList must be called before the ListView asks for getCount, because list starts as null.
	 */
	private class MyDealViewDown extends BaseAdapter {
		private LayoutInflater inflater; // 动态布局映射
		private Context mcontext;
		private List<IncomeListDetial> list;

		public MyDealViewDown(Context mcontext) {
			super();
			this.mcontext = mcontext;
			inflater = LayoutInflater.from(mcontext);
		}

		public List<IncomeListDetial> getList() {
			return list;
		}

		public void setList(List<IncomeListDetial> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row view is inflated only when none is recycled. Otherwise the holder stored
			// in its tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_income, null);
				holder.lossname = (TextView) convertView
						.findViewById(R.id.tv_incometext);
				holder.lossprice = (TextView) convertView
						.findViewById(R.id.tv_incomevalue);

				holder.ln_backgroud = (LinearLayout) convertView
						.findViewById(R.id.ln_up);
				holder.ln_downback = (LinearLayout) convertView
						.findViewById(R.id.ln_down);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row shows ln_up. For example, with 3 rows, positions 0 and 1 show
			// ln_down and position 2 shows ln_up.
			if (arg0 < list.size() - 1) {
				holder.ln_backgroud.setVisibility(View.GONE);
				holder.ln_downback.setVisibility(View.VISIBLE);
			} else {
				holder.ln_backgroud.setVisibility(View.VISIBLE);
				holder.ln_downback.setVisibility(View.GONE);

			}
			IncomeListDetial bean = list.get(arg0);
			double prices = bean.getPrice();
			String time = bean.getProfit_time();

			// The amount color follows the sign of the price, as in the header.
			if (prices > 0) {
				holder.lossprice.setTextColor(getResources().getColor(
						R.color.tv_red));
			} else if (prices < 0) {
				holder.lossprice.setTextColor(getResources().getColor(
						R.color.tv_green));
			} else {
				holder.lossprice.setTextColor(getResources().getColor(
						R.color.tv_black));
			}
			// profit_time must have at least 11 characters, and only that prefix is shown.
			holder.lossname.setText(time.substring(0, 11));
			holder.lossprice.setText(Util.df2.format(prices));

			return convertView;
		}

	}

}
