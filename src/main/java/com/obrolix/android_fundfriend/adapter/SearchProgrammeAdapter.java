/*
 * Renders search results as rows with a name, a description and a toggle that adds the programme
 * to the user's optional list or removes it. A click first rereads "user_id" from the
 * "LoginMessage" preferences. With no user it opens a login dialog that cannot be cancelled.
 * Otherwise it records the row and its prior isAdd in the pending fields, posts the add or delete
 * request, and flips the model and icon at once. onFailure, or an onSuccess object without
 * "message", restores the recorded state and redraws; an onSuccess object with "message" clears
 * it. The row count comes from programmesize, which must not exceed programmelist's size.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ExtendsBaseAdapter;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.activity.SearchActivity;
import com.obrolix.android_fundfriend.model.SearchProgrammeResultData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProgrammeAdapter extends ExtendsBaseAdapter {

	/**
	 * Row models; getView indexes this list by position, and click handlers change isAdd on its
	 * entries in place.
	 */
	private List<SearchProgrammeResultData> programmelist;
	/**
	 * Returned as the row count instead of programmelist.size(), so set it together with the list
	 * or getView may ask for an index past the end.
	 */
	private int programmesize;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private viewHolder viewholder = null;
	private Context Pcontext;
	private SharedPreferences setting = null;
	private String userid;
	private String userAuthStr;
	private SearchActivity addsearch;
	/**
	 * Row whose toggle is awaiting a server answer, or -1 when none; only one toggle is tracked,
	 * so a later click replaces the earlier one.
	 */
	private int pendingPosition = -1;
	/**
	 * The isAdd value the pending row had before the click, written back if the request fails.
	 */
	private int pendingIsAdd;

	public SearchProgrammeAdapter(Context context) {
		this.Pcontext = context;
		this.inflater = LayoutInflater.from(Pcontext);
		addsearch = new SearchActivity();
		// Credentials are read once here, but the click handler and the request builders read them
		// again, so a login made later is picked up.
		setting = context.getSharedPreferences("LoginMessage",
				Context.MODE_PRIVATE);
		userAuthStr = setting.getString("userAuthStr", null);
		userid = setting.getString("user_id", null);
	}

	public List<SearchProgrammeResultData> getProgrammelist() {
		return programmelist;
	}

	public void setProgrammelist(List<SearchProgrammeResultData> programmelist) {
		this.programmelist = programmelist;
	}

	public int getProgrammesize() {
		return programmesize;
	}

	public void setProgrammesize(int programmesize) {
		this.programmesize = programmesize;
	}

	@Override
	public int getCount() {
		return programmesize;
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			viewholder = new viewHolder();
			convertView = inflater.inflate(R.layout.list_searchprogrammeview,
					null);
			viewholder.image_add = (TextView) convertView
					.findViewById(R.id.btn_add);
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_pro);
			viewholder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			viewholder.img_long = (ImageView) convertView.findViewById(R.id.ln_long);
			viewholder.img_short = (ImageView) convertView
					.findViewById(R.id.ln_short);
			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}
		SearchProgrammeResultData prolist = programmelist.get(position);
		String name = prolist.getName();
		String tag = prolist.getDescription();
		final String programmeid = prolist.getProgramme_id();
		final int isadd = prolist.getIsAdd();
		// isAdd 0 shows the add button; any other value shows the selected icon.
		if (isadd == 0) {
			viewholder.image_add
					.setBackgroundResource(R.drawable.btn_add_optional);
		} else {
			viewholder.image_add
					.setBackgroundResource(R.mipmap.allfund_selecticon);
		}
		// Compares with the list size, not programmesize, so only the row at the list's last index
		// gets img_long instead of img_short.
		if (position == programmelist.size() - 1) {
			viewholder.img_short.setVisibility(View.GONE);
			viewholder.img_long.setVisibility(View.VISIBLE);
		} else {
			viewholder.img_short.setVisibility(View.VISIBLE);
			viewholder.img_long.setVisibility(View.GONE);
		}

		viewholder.tv_name.setText(name);
		viewholder.tv_tag.setText(tag);
		// the shared field is rebound for other rows, so keep this row's holder
		final viewHolder holder = viewholder;
		// A recycled view gets a fresh listener here, replacing the one bound for its previous
		// position.
		viewholder.image_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				userid = setting.getString("user_id", null);
				if (userid != null) {
					pendingPosition = position;
					// Read from the model rather than the captured isadd, since an earlier click
					// on this row may have flipped it after binding.
					pendingIsAdd = programmelist.get(position).getIsAdd();
					if (pendingIsAdd == 0) {
						addOptional(programmeid);
						// The model and icon change before any response arrives; revertPending
						// undoes both if the request fails.
						programmelist.get(position).setIsAdd(1);
						holder.image_add
								.setBackgroundResource(R.mipmap.allfund_selecticon);
					} else {
						delOptional(programmeid);
						programmelist.get(position).setIsAdd(0);
						holder.image_add
								.setBackgroundResource(R.drawable.btn_add_optional);
					}
				} else {
					// The first listener goes to the register button and the second to the login
					// text; both close the dialog after starting their activity.
					showlogindialog(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Pcontext,
									RegisterActivity.class);
							Pcontext.startActivity(intent);
							dismisslogindialog();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(Pcontext,
									LoginActivity.class);
							intent.putExtra("bWhatsnewAct",
									false);
							Pcontext.startActivity(intent);
							dismisslogindialog();
						}
					});
				}
			}
		});
		return convertView;
	}

	private class viewHolder {
		TextView tv_name;
		TextView tv_tag;
		TextView image_add;
		ImageView img_short;
		ImageView img_long;
	}

	/**
	 * Both requests send the same four parameters, read fresh from preferences, with type fixed at
	 * 1; only the path differs.
	 */
	private void addOptional(String code) {
		userAuthStr = setting.getString("userAuthStr", null);
		userid = setting.getString("user_id", null);
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("code", code);
		params.put("type", 1);
		post("/optional/addoptional", params, false);

	}

	private void delOptional(String code) {
		userAuthStr = setting.getString("userAuthStr", null);
		userid = setting.getString("user_id", null);
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		params.put("userAuthStr", userAuthStr);
		params.put("code", code);
		params.put("type", 1);
		post("/optional/DelOptional", params, false);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		System.out.println("addselecterro=====:121213211212");
		revertPending();
	}

	/**
	 * Bounds-checked because the list may have been replaced or shortened before the response
	 * arrived; pendingPosition is reset in every case, so a second call does nothing.
	 */
	private void revertPending() {
		if (pendingPosition >= 0 && programmelist != null
				&& pendingPosition < programmelist.size()) {
			programmelist.get(pendingPosition).setIsAdd(pendingIsAdd);
			notifyDataSetChanged();
		}
		pendingPosition = -1;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			// getString throws JSONException when "message" is absent, which reverts the toggle.
			String message = response.getString("message");
			// Keeps the optimistic value; clearing the pending row stops a later failure from
			// reverting this toggle.
			pendingPosition = -1;
			notifyDataSetChanged();
			System.out.println("addselect=====:" + message);
		} catch (JSONException e) {
			e.printStackTrace();
			revertPending();
		}
	}

	public Dialog logindialog;

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

	public void showlogindialog(View.OnClickListener listenerregister,
			View.OnClickListener listenerlogin) {
		// The cast throws ClassCastException unless Pcontext is an Activity, so this adapter must
		// be built with one.
		Activity view = (Activity) Pcontext;
		if (view != null) {
			logindialog = new Dialog(view, R.style.paySearch);
		} else {
			logindialog = new Dialog(Pcontext, R.style.paySearch);
		}
		logindialog.setContentView(R.layout.dialog_login);
		LinearLayout btn_close = (LinearLayout) logindialog
				.findViewById(R.id.btn_close);
		Button btn_register = (Button) logindialog
				.findViewById(R.id.btn_register);
		TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismisslogindialog();
			}
		});

		btn_register.setOnClickListener(listenerregister);

		tv_login.setOnClickListener(listenerlogin);
		// Not cancelable, so Back does nothing; the close button or the two passed listeners must
		// call dismisslogindialog.
		logindialog.setCancelable(false);
		logindialog.show();

	}

	/**
	 * Nulls the field after cancel, so repeated calls are no-ops.
	 */
	public void dismisslogindialog() {
		if (logindialog != null) {
			logindialog.cancel();
			logindialog = null;
		}
	}
}
