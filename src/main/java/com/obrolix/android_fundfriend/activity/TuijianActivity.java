/*
 * Lists recommended users and lets each row be followed or unfollowed. initView binds the adapter
 * to showData, publishes a Handler through the static handler field and requests the default list.
 * onSuccess appends those users to showData and at once posts one batch follow for all of them. A
 * follow or unfollow starts from a Handler message: it reads the static item index, queues that
 * row and posts the request, and each reply dequeues the row for its path and writes the returned
 * relation back into showData. backdatetype holds the kind of the last posted request and picks
 * the branch onSuccess runs.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.adapter.TuijianAdapter;
import com.obrolix.android_fundfriend.model.Tuijian;
import com.obrolix.android_fundfriend.model.TuijianList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐关注界面
 */

public class TuijianActivity extends ActivityTheme {

	/**
	 * Row index that the handler reads when a follow or unfollow message arrives, so it must point
	 * into showData at that moment; a successful follow or unfollow reply resets it to -1.
	 */
	public static int item = 0;
	/**
	 * Rows whose follow or unfollow is not answered yet, oldest first. A reply names only its
	 * path, and Volley answers one path's requests in the order they were sent, so each reply
	 * takes the first row of its own path.
	 */
	private LinkedList<Integer> followItems = new LinkedList<Integer>();
	private LinkedList<Integer> unfollowItems = new LinkedList<Integer>();
	/**
	 * Published statically so code outside this activity can send what == 1 to follow or 2 to
	 * unfollow; ownHandler keeps this instance's own copy for onDestroy to compare against.
	 */
	public static Handler handler = null;
	private Handler ownHandler = null;

	private Button btn_titleleft;
	private TextView tv_title;
	private ListView lv_tuijian;
	private TuijianAdapter tuijianAdapter;
	private TextView tv_titleright;

	private SharedPreferences setting = null;

	// 保存返回数据类型
	private int backdatetype = 0;

	public String userid;
	public String userAuthStr;

	private List<Tuijian> showData = new ArrayList<Tuijian>();

	public void initView() {
		super.initView();
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		setContentView(R.layout.activity_tuijian);
		lv_tuijian = (ListView) findViewById(R.id.lv_tuijian);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("立即进入");
		tv_titleright.setVisibility(View.VISIBLE);
		tuijianAdapter = new TuijianAdapter(this, lv_tuijian);
		tuijianAdapter.setShowData(showData);
		System.out.println("tuijianAdapter====" + tuijianAdapter);
		System.out.println("lv_tuijian====" + lv_tuijian);
		lv_tuijian.setAdapter(tuijianAdapter);

		// The row comes from item when the message is handled, not when it is sent, and it is
		// queued before the request goes out so that the reply can find it; any other what value
		// sends nothing.
		handler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("msg.what" + msg.what);
				String fuserId = showData.get(item).getUserId();
				if (msg.what == 1) {
					followItems.add(item);
					addfollow(fuserId);
				} else if (msg.what == 2) {
					unfollowItems.add(item);
					unfollow(fuserId);
				}
			}
		};
		tv_title.setText("推荐关注");

		getfollowdata();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handler only if it still holds this instance's handler, so a handler
		// published since by another instance is left in place.
		if (handler == ownHandler) {
			handler = null;
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_titleleft) {
			bnetwork = false;
			finish();
		} else if (v.getId() == R.id.tv_titleright) {
			bnetwork = false;
			finish();
		}
	}

	// 获取默认关注用户数据
	private void getfollowdata() {
		// Kind 0 sends the reply's data to sethomeView.
		backdatetype = 0;
		RequestParams parms = new RequestParams();
		post("/account/GetDefaultFollow", parms, true);
	}

	// 批量关注
	private void seeddata(String fuserIds) {
		// Kind 3 has no case in onSuccess, so a successful batch reply changes nothing on screen.
		backdatetype = 3;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		parms.put("fuserIds", fuserIds);
		post("/Relate/Follows", parms, true);
	}

	// 添加关注
	private void addfollow(String fuserId) {
		backdatetype = 1;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("fuserId", fuserId);
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		post("/relate/follow", parms, false);

	}

	// 取消关注
	private void unfollow(String fuserId) {
		backdatetype = 2;
		userid = setting.getString("user_id", null);
		userAuthStr = setting.getString("userAuthStr", null);
		RequestParams parms = new RequestParams();
		parms.put("fuserId", fuserId);
		parms.put("userId", userid);
		parms.put("userAuthStr", userAuthStr);
		post("/relate/unfollow", parms, false);
	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);
		// erro is the failed request's path; its row is dropped as its reply would have taken it
		if (erro.equals("/relate/follow")) {
			followItems.poll();
		} else if (erro.equals("/relate/unfollow")) {
			unfollowItems.poll();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			System.out.println("response===" + response.toString());
			int code = response.getInt("code");
			String message = response.getString("message");
			String portkey = response.getString("portkey");
			// The row is dequeued before code is checked, so a reply with an error code still uses
			// up its row and the queue stays in step with later replies; replies on any other path
			// get null.
			Integer row = portkey.equals("/relate/follow") ? followItems.poll()
					: portkey.equals("/relate/unfollow") ? unfollowItems.poll() : null;
			if (code == 100) {
				JSONObject data = response.getJSONObject("data");
				// The branch follows backdatetype, the kind of the most recently posted request,
				// not the portkey of this reply.
				switch (backdatetype) {
				// 获取默认关注用户数据
				case 0:
					TuijianList tuijianList = Util.jsonStringToObject(
							data.toString(), TuijianList.class);
					sethomeView(tuijianList);
					break;
				// 添加关注
				case 1:
					String Is_follow = data.getJSONObject("result").getString(
							"relation");
					// row is the index the handler queued; the relation string from the server
					// replaces that row's attention value, and the list is redrawn.
					showData.get(row).setAttention(Is_follow);
					item = -1;
					tuijianAdapter.setShowData(showData);
					tuijianAdapter.notifyDataSetChanged();
					break;
				// 取消关注
				case 2:
					String Is_follows = data.getJSONObject("result").getString(
							"relation");
					showData.get(row).setAttention(Is_follows);
					item = -1;
					tuijianAdapter.setShowData(showData);
					tuijianAdapter.notifyDataSetChanged();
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
	 * Appends the fetched users after any rows already in showData and refreshes the list. It then
	 * joins every user id in showData with commas, so ids a, b and c give "a,b,c", and posts them
	 * as one batch follow; an empty list posts an empty string.
	 */
	private void sethomeView(TuijianList personList) {
		// 获取列表
		for (int i = 0; i < personList.getResult().size(); i++) {
			showData.add(personList.getResult().get(i));
		}
		tuijianAdapter.setShowData(showData);
		tuijianAdapter.notifyDataSetChanged();
		
		// 关注全部推荐用户
		String seeddata="";
		for (int i = 0; i < showData.size(); i++) {
			if(i==0){
				seeddata=showData.get(i).getUserId();
			}else{
				seeddata=seeddata+","+showData.get(i).getUserId();
			}
		}
		seeddata(seeddata);
	}

	

	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
	}

}
